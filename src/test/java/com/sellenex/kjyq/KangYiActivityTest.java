/*
 * Opens KangYiActivity after sign-in and waits until the headline list holds ten items and the
 * time field is filled, since both come from server replies. It checks the figures and update
 * times. Tapping the second headline records an intent for HeadlinesActivity5 carrying the
 * parcelled item, and that screen is built from the intent to check its title, time and loaded
 * page. Finally the more and back buttons are checked.
 */
package com.sellenex.kjyq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import com.sellenex.cailehui.Fixtures;
import com.sellenex.cailehui.R;
import com.sellenex.kjyq.ui.KangYiActivity;
import com.sellenex.kjyq.ui.KangYiNewsActivity;
import com.sellenex.wuye.HeadlinesActivity5;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

/** 抗击疫情: the covid figures, the first headlines, a headline's own screen, "more" and back. */
@RunWith(RobolectricTestRunner.class)
public class KangYiActivityTest {

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheFiguresAndHeadlinesAndATappedHeadline() {
        Fixtures.signIn();
        KangYiActivity a = Robolectric.buildActivity(KangYiActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.list);
        Fixtures.waitFor(() -> list.getAdapter().getItemCount() == 10 && !text(a, R.id.time).isEmpty());
        // still ill = confirmed - cured - dead
        assertEquals("56707", text(a, R.id.now_tv));
        assertEquals("75101", text(a, R.id.all_tv));
        assertEquals("2239", text(a, R.id.die_tv));
        assertEquals("942", text(a, R.id.now_tv1));
        // Formatted in the JVM's default time zone, so the expected text follows whatever zone the
        // tests run in. Both time fields must show it.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(1582171200_000L));
        assertEquals(time, text(a, R.id.time));
        assertEquals(time, text(a, R.id.time1));

        list.measure(0, 0);
        // Laid out at its full measured height, the list makes every row a child, so getChildAt(1)
        // is the second headline.
        list.layout(0, 0, 720, list.getMeasuredHeight());
        TextView title = list.getChildAt(1).findViewById(R.id.content);
        assertEquals("社区防控：进出小区请主动出示通行证", title.getText().toString());
        list.getChildAt(1).performClick();
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(HeadlinesActivity5.class.getName(), open.getComponent().getClassName());
        KangYiBean bean = open.getParcelableExtra("data");
        // The item keeps its article id through the Parcelable round-trip. The same id 3002
        // appears in the page URL loaded below.
        assertEquals("3002", bean.getArticle_id());

        HeadlinesActivity5 h = Robolectric.buildActivity(HeadlinesActivity5.class, open).setup().get();
        assertEquals("社区防控：进出小区请主动出示通行证", text(h, R.id.article_title));
        assertEquals("2020-02-20 15:30", text(h, R.id.time));
        assertEquals("http://api.example/news/article.html?id=3002",
                shadowOf((WebView) h.findViewById(R.id.web)).getLastLoadedUrl());

        a.findViewById(R.id.more).performClick();
        assertEquals(KangYiNewsActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click per frame
        a.findViewById(R.id.back).performClick();
        assertTrue(a.isFinishing());
    }
}
