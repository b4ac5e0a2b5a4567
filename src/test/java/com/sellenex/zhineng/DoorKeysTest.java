/*
 * Tests key applications in ShenQingYaoShiActivity and their records in ShenQingJiLuActivity, each
 * on the signed-in user's stored communities. Both screens keep fragments in a ViewPager through
 * MyPagerAdapter, and page reaches a fragment's view by index: tab 0 for phone keys, tab 1 for
 * face recognition. apply clears the answer text before clicking, so its wait ends only on the new
 * reply, and states joins the status value of each map row in a record list.
 */
package com.sellenex.zhineng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sellenex.cailehui.Fixtures;
import com.sellenex.cailehui.R;
import com.sellenex.yunchart.adapter.MyPagerAdapter;
import com.sellenex.zhineng.activity.ShenQingJiLuActivity;
import com.sellenex.zhineng.activity.ShenQingYaoShiActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** Applying for door keys and their records, on the stand-in server with the user's communities stored. */
@RunWith(RobolectricTestRunner.class)
public class DoorKeysTest {

    @Before
    public void setUp() {
        Fixtures.signIn();
    }

    private static View page(AppCompatActivity a, int i) {
        ViewPager pager = a.findViewById(R.id.viewpager);
        return ((MyPagerAdapter) pager.getAdapter()).getItem(i).getView();
    }

    private static String apply(View page) {
        TextView answer = page.findViewById(R.id.apply_answer);
        // Without clearing, an answer left by an earlier apply would end the wait at once.
        answer.setText("");
        page.findViewById(R.id.apply_button).performClick();
        Fixtures.waitFor(() -> answer.length() > 0);
        return answer.getText().toString();
    }

    /** The review states on that tab of the records. */
    private static String states(AppCompatActivity a, int i) {
        ListView list = page(a, i).findViewById(R.id.key_list);
        // The records load from the server, so reading starts only once rows exist.
        Fixtures.waitFor(() -> list.getCount() > 0);
        StringBuilder out = new StringBuilder();
        for (int row = 0; row < list.getCount(); row++) {
            // Each row is a map with a "status" entry; values are joined with spaces and the
            // trailing one trimmed.
            out.append(((Map<?, ?>) list.getItemAtPosition(row)).get("status")).append(' ');
        }
        return out.toString().trim();
    }

    @Test
    public void aPhoneKeyApplicationShowsUpInTheRecordsOnItsTab() {
        ShenQingYaoShiActivity a = Robolectric.buildActivity(ShenQingYaoShiActivity.class).setup().get();
        assertEquals("人脸识别", ((TabLayout) a.findViewById(R.id.tab)).getTabAt(1).getText());
        // The community shown comes from the stored communities.
        assertEquals("申请小区：彩乐花园", ((TextView) page(a, 0).findViewById(R.id.apply_community)).getText().toString());

        // A granted application opens the records on the tab it was made from, passed as the
        // string "0" in pos.
        assertEquals("申请已提交，请等待物业审核", apply(page(a, 0)));
        Intent records = shadowOf(a).getNextStartedActivity();
        assertEquals(ShenQingJiLuActivity.class.getName(), records.getComponent().getClassName());
        assertEquals("0", records.getStringExtra("pos"));

        ShenQingJiLuActivity r = Robolectric.buildActivity(ShenQingJiLuActivity.class, records).setup().get();
        assertEquals(0, ((ViewPager) r.findViewById(R.id.viewpager)).getCurrentItem());
        // The phone-key tab lists three records: in review, rejected and approved.
        assertEquals("审核中 未通过 已通过", states(r, 0));

        // face recognition the room already has: refused, nothing opens
        assertEquals("该房间已开通，无需再次申请", apply(page(a, 1)));
        // The earlier start was already taken off the queue, so null here means the refusal
        // started nothing.
        assertNull(shadowOf(a).getNextStartedActivity());

        a.findViewById(R.id.shenqingjilu).performClick();
        // shenqingjilu opens the records directly too.
        assertEquals(ShenQingJiLuActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void recordsStartOnThePosTabAndBackCloses() {
        // pos is read as a string; "1" opens the face-recognition tab.
        Intent intent = new Intent().putExtra("pos", "1");
        ShenQingJiLuActivity r = Robolectric.buildActivity(ShenQingJiLuActivity.class, intent).setup().get();
        assertEquals(1, ((ViewPager) r.findViewById(R.id.viewpager)).getCurrentItem());
        // That tab holds a single approved record.
        assertEquals("已通过", states(r, 1));
        r.findViewById(R.id.back).performClick();
        assertTrue(r.isFinishing());
    }
}
