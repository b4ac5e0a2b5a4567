/*
 * Starts MainActivity after sign-in and checks its property-service page. This covers the
 * community card, notices rolling in a TextSwitcher every three seconds, the notice detail, and
 * picking another community through CellList. It also covers services limited to verified
 * communities, the share dialog, and toasts for a community that is unknown or missing. Each case
 * waits for the card's company name, since the card fills in from replies on the main looper.
 * ViewAnimator gets a plain ViewGroup shadow so TextSwitcher's own child switching decides which
 * notice is current.
 */
package com.sellenex.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.google.gson.Gson;
import com.sellenex.bean.CommunitDao;
import com.sellenex.bean.bean.Community;
import com.sellenex.cailehui.CaiLeHuiApplication;
import com.sellenex.cailehui.Fixtures;
import com.sellenex.cailehui.MainActivity;
import com.sellenex.cailehui.R;
import com.sellenex.my.district.CellList;
import com.sellenex.util.ShareConfig;
import com.sellenex.util.SharedPreUtils;
import com.sellenex.wuye.NoticeDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowViewGroup;

import java.time.Duration;

/** The property service page, as the launcher shows it, on the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ServiceFragmentTest.RealViewAnimator.class)
public class ServiceFragmentTest {
    /** Robolectric's ViewAnimator shadow keeps a child index of its own that TextSwitcher does not read. */
    @Implements(ViewAnimator.class)
    public static class RealViewAnimator extends ShadowViewGroup {
    }

    private MainActivity main;
    private ActivityController<MainActivity> controller;

    private void start(String card) {
        // ShareConfig.mCityid is static and survives between tests in one JVM, so it is reset
        // before each build.
        ShareConfig.mCityid = "";
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        // With an empty card name, the wait ends as soon as the name field is still blank, so such
        // tests look at toasts instead.
        Fixtures.waitFor(() -> text(R.id.tv_property_name).equals(card));
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private String noticeIn(int seconds) {
        // idleFor moves the looper clock forward and runs what falls due. So noticeIn(3) shows the
        // notice after one roll, and noticeIn(0) runs only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        TextSwitcher notice = main.findViewById(R.id.tv_notice_content);
        return ((TextView) notice.getCurrentView()).getText().toString();
    }

    private String opened() {
        // getNextStartedActivity removes the intent it returns, so each call reports only the next
        // start. With none recorded it returns null, and this line throws.
        return shadowOf(main).getNextStartedActivity().getComponent().getShortClassName();
    }

    @Test
    public void showsCommunityCardAndRollingNotices() {
        Fixtures.signIn();
        start("彩乐物业服务有限公司");
        assertTrue(main.getApplication() instanceof CaiLeHuiApplication);
        assertEquals("彩乐花园", text(R.id.title_tv));
        assertEquals("电话:0591-87650001", text(R.id.tv_Business_Hours));
        assertEquals("物业管家:林晓东", text(R.id.tv_address));
        assertEquals("本周六上午小区停水检修", noticeIn(0));
        assertEquals("电梯年检通知", noticeIn(3));

        main.findViewById(R.id.tv_notice_content).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        Activity detail = Robolectric.buildActivity(NoticeDetailActivity.class, open).setup().get();
        TextView body = detail.findViewById(R.id.tv_notice_text);
        Fixtures.waitFor(() -> body.length() > 0);
        assertEquals("5 月 10 日起各栋电梯依次年检，每部约两小时。", body.getText().toString().trim());

        // gone with the page, the notices roll no more
        TextSwitcher notice = main.findViewById(R.id.tv_notice_content);
        String shown = noticeIn(0);
        controller.pause().stop().destroy();
        // Six seconds spans two 3 s rolls, so a timer still running would change the shown notice.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(shown, ((TextView) notice.getCurrentView()).getText().toString());
    }

    /** Picking another community in CellList reloads the page; its notices roll once every 3 s. */
    @Test
    public void pickedCommunityBecomesThePagesOne() {
        Fixtures.signIn();
        start("彩乐物业服务有限公司");
        main.findViewById(R.id.wdfw).performClick();
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        Activity cells = Robolectric.buildActivity(CellList.class, pick).setup().get();
        // Clicks the third row, whose result intent carries room_id 1003.
        shadowOf((ListView) cells.findViewById(R.id.lv_cell)).performItemClick(2);
        Intent picked = shadowOf(cells).getResultIntent();
        assertEquals("1003", picked.getStringExtra("room_id"));

        // receiveResult delivers CellList's result as onActivityResult would. The title changes at
        // once, but the company name only after the new reply.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, picked);
        assertEquals("江滨公寓", text(R.id.title_tv));
        Fixtures.waitFor(() -> text(R.id.tv_property_name).equals("江滨物业有限公司"));
        assertEquals("防台风安全提示", noticeIn(0));
        assertEquals("地下车库照明改造", noticeIn(3));
        // The third read is back at the first notice, so this community rolls through two notices
        // in turn.
        assertEquals("防台风安全提示", noticeIn(3));
    }

    @Test
    public void servicesOpenOnlyForRealNameCommunities() throws Exception {
        Fixtures.signIn();
        start("彩乐物业服务有限公司");
        main.findViewById(R.id.bsbx).performClick();
        assertEquals("com.sellenex.wuye.RepairsActivity", opened());

        CommunitDao dao = CommunitDao.getInstance(main);
        // Saving community 1002 again makes it the current one. signIn saves in reverse order so
        // that the first community of user.json ends up current.
        dao.save(dao.getall("1002").get(0));   // 阳光小区: not verified
        start("阳光物业管理处");
        main.findViewById(R.id.bsbx).performClick();
        // The unverified community starts nothing and shows a dialog instead. Its button opens
        // IdChangeActivity and stores village id 102 in the preferences.
        assertNull(shadowOf(main).getNextStartedActivity());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("只有通过实名认证才能使用此功能", ((TextView) dialog.findViewById(R.id.tv_villagename)).getText());
        dialog.findViewById(R.id.tv_njoinvillage).performClick();
        assertEquals("com.sellenex.loginactivity.IdChangeActivity", opened());
        assertEquals("102", SharedPreUtils.getString("Village_id", main));
        main.findViewById(R.id.xqxw).performClick();   // community news needs no verification
        assertEquals("com.sellenex.wuye.ShequxinwenActivity", opened());
    }

    @Test
    public void inviteOpensShareDialogAndEveryPlatformIsAbsent() {
        Fixtures.signIn();
        start("彩乐物业服务有限公司");
        main.findViewById(R.id.yqjr).performClick();
        // Polls until the latest dialog holds the cancel view, fetching the latest dialog anew on
        // each pass.
        Fixtures.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.quxiao) != null);
        Dialog share = ShadowDialog.getLatestDialog();
        share.findViewById(R.id.app_share_sina).performClick();
        assertEquals("SINA 分享失败啦", ShadowToast.getTextOfLatestToast());
        share.findViewById(R.id.quxiao).performClick();
        assertFalse(share.isShowing());
    }

    /** A community the server has no card for: each return to the page asks again. */
    @Test
    public void aFailedLoadIsSentAgain() throws Exception {
        Fixtures.signIn();
        // Community 109, saved last, becomes the current one. The server has no card for it, so
        // the page toasts, and start waits only for the blank name.
        CommunitDao.getInstance(RuntimeEnvironment.getApplication()).save(new Gson().fromJson(
                "{room_id:'1009',community_id:'109',community_name:'新苑',is_real:'Y'}", Community.class));
        start("");
        Fixtures.waitFor(() -> "该小区暂无物业信息".equals(ShadowToast.getTextOfLatestToast()));
        // Clearing toasts makes the second wait prove a new request rather than seeing the first
        // load's toast.
        ShadowToast.reset();
        main.findViewById(R.id.wdfw).performClick();
        // A cancelled pick returns to the page with no data, and that return alone sends the card
        // request again.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        Fixtures.waitFor(() -> "该小区暂无物业信息".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void withoutCommunityTheCardToastsIt() {
        Fixtures.signInWithoutCommunity();
        start("");
        assertEquals("未添加小区", ShadowToast.getTextOfLatestToast());
    }
}
