package com.sellenex.fragment;

import static org.junit.Assert.assertEquals;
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

import com.sellenex.bean.CommunitDao;
import com.sellenex.cailehui.Fixtures;
import com.sellenex.cailehui.MainActivity;
import com.sellenex.cailehui.R;
import com.sellenex.loginactivity.IdChangeActivity;
import com.sellenex.my.district.CellList;
import com.sellenex.util.ShareConfig;
import com.sellenex.util.SharedPreUtils;
import com.sellenex.wuye.KuaidiActivity;
import com.sellenex.wuye.NoticeDetailActivity;
import com.sellenex.wuye.RepairsActivity;
import com.sellenex.wuye.ShequxinwenActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The property service page, as the launcher shows it, on the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ServiceFragmentTest {
    private MainActivity main;

    @Before
    public void reset() {
        ShareConfig.mCityid = "";
    }

    private void start() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private String notice() {
        TextSwitcher notice = main.findViewById(R.id.tv_notice_content);
        return ((TextView) notice.getCurrentView()).getText().toString();
    }

    private void waitForCard(String name) {
        Fixtures.waitFor(() -> text(R.id.tv_property_name).equals(name));
    }

    private static void after(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void showsCommunityCardAndRollingNotices() {
        Fixtures.signIn();
        start();
        waitForCard("彩乐物业服务有限公司");
        assertEquals("彩乐花园", text(R.id.title_tv));
        assertEquals("电话:0591-87650001", text(R.id.tv_Business_Hours));
        assertEquals("物业管家:林晓东", text(R.id.tv_address));
        TextSwitcher n0 = main.findViewById(R.id.tv_notice_content);
        System.out.println("DBG0 " + n0.getChildCount() + " " + n0.getDisplayedChild() + " " + ((TextView) n0.getChildAt(0)).getText() + " | " + ((TextView) n0.getChildAt(1)).getText());
        assertEquals("本周六上午小区停水检修", notice());
        for (int i = 0; i < 2; i++) { final int k = i; ((TextView) n0.getChildAt(i)).addTextChangedListener(new android.text.TextWatcher() {
            public void beforeTextChanged(CharSequence a, int b, int c, int d) {}
            public void onTextChanged(CharSequence a, int b, int c, int d) {}
            public void afterTextChanged(android.text.Editable e) { System.out.println("DBGT " + k + " " + e + " w=" + n0.getDisplayedChild() + " " + n0.getChildAt(0).hashCode() + " " + n0.getChildAt(1).hashCode()); new Throwable().printStackTrace(System.out); }
        }); }
        after(3);
        TextSwitcher n = main.findViewById(R.id.tv_notice_content);
        System.out.println("DBGV " + n.getChildAt(0).getVisibility() + " " + n.getChildAt(1).getVisibility() + " " + n0.getChildAt(0).hashCode() + " " + n0.getChildAt(1).hashCode());
        System.out.println("DBG " + n.getDisplayedChild() + " " + ((TextView) n.getChildAt(0)).getText() + " | " + ((TextView) n.getChildAt(1)).getText());
        assertEquals("电梯年检通知", notice());

        main.findViewById(R.id.tv_notice_content).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals("9002", open.getStringExtra("article_id"));
        Activity detail = Robolectric.buildActivity(NoticeDetailActivity.class, open).setup().get();
        TextView body = detail.findViewById(R.id.tv_notice_text);
        Fixtures.waitFor(() -> body.length() > 0);
        assertEquals("5 月 10 日起各栋电梯依次年检，每部约两小时。", body.getText().toString().trim());
    }

    /** Picking another community in CellList reloads the page; its notices roll once every 3 s. */
    @Test
    public void pickedCommunityBecomesThePagesOne() {
        Fixtures.signIn();
        start();
        waitForCard("彩乐物业服务有限公司");
        main.findViewById(R.id.wdfw).performClick();
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        Activity cells = Robolectric.buildActivity(CellList.class, pick).setup().get();
        ListView list = cells.findViewById(R.id.lv_cell);
        shadowOf(list).performItemClick(2);
        assertEquals("1003", shadowOf(cells).getResultIntent().getStringExtra("room_id"));

        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, shadowOf(cells).getResultIntent());
        assertEquals("江滨公寓", text(R.id.title_tv));
        waitForCard("江滨物业有限公司");
        assertEquals("防台风安全提示", notice());
        after(3);
        assertEquals("地下车库照明改造", notice());
        after(3);
        assertEquals("防台风安全提示", notice());
    }

    @Test
    public void servicesOpenOnlyForRealNameCommunities() throws Exception {
        Fixtures.signIn();
        start();
        main.findViewById(R.id.bsbx).performClick();
        assertEquals(RepairsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.fjkd).performClick();
        Intent kuaidi = shadowOf(main).getNextStartedActivity();
        assertEquals(KuaidiActivity.class.getName(), kuaidi.getComponent().getClassName());
        assertEquals("101", kuaidi.getStringExtra("community_id"));

        CommunitDao dao = CommunitDao.getInstance(main);
        dao.save(dao.getall("1002").get(0));   // 阳光小区: not verified
        start();
        main.findViewById(R.id.bsbx).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("只有通过实名认证才能使用此功能", ((TextView) dialog.findViewById(R.id.tv_villagename)).getText());
        dialog.findViewById(R.id.tv_njoinvillage).performClick();
        assertEquals(IdChangeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("102", SharedPreUtils.getString("Village_id", main));
        assertEquals("阳光小区", SharedPreUtils.getString("homes", main));
        // community news needs no verification
        main.findViewById(R.id.xqxw).performClick();
        Intent news = shadowOf(main).getNextStartedActivity();
        assertEquals(ShequxinwenActivity.class.getName(), news.getComponent().getClassName());
        assertEquals("202", news.getStringExtra("property_id"));
    }

    @Test
    public void inviteOpensShareDialogAndEveryPlatformIsAbsent() {
        Fixtures.signIn();
        start();
        main.findViewById(R.id.yqjr).performClick();
        Fixtures.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.quxiao) != null);
        Dialog share = ShadowDialog.getLatestDialog();
        share.findViewById(R.id.app_share_sina).performClick();
        assertEquals("SINA 分享失败啦", ShadowToast.getTextOfLatestToast());
        share.findViewById(R.id.quxiao).performClick();
        assertFalse(share.isShowing());
    }

    @Test
    public void withoutCommunityNothingLoads() {
        Fixtures.signInWithoutCommunity();
        start();
        assertEquals("未添加小区", ShadowToast.getTextOfLatestToast());
        main.findViewById(R.id.wdfw).performClick();
        assertEquals("暂未添加小区", ShadowToast.getTextOfLatestToast());
    }
}
