/*
 * Robolectric tests that sign in before each case, open MonitorActivity and wait for its first
 * page of ten cameras. They cover loading a second page, tapping a camera to start MonPlayActivity
 * with an ezopen address, and switching the player between standard and high definition. They also
 * check that a failed offline load keeps the page and that a refresh goes back to the first page.
 * The last two cases test the accessToken and expireTime values kept through SharedPreUtils: a
 * token is reused while more than a day is left, and a token the server refuses lists nothing.
 */
package com.sellenex.zhineng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sellenex.cailehui.Fixtures;
import com.sellenex.cailehui.R;
import com.sellenex.util.SharedPreUtils;
import com.sellenex.zhineng.activity.MonPlayActivity;
import com.sellenex.zhineng.activity.MonitorActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

/** The estate cameras through the Ezviz open API stand-in, and the player it hands a camera to. */
@RunWith(RobolectricTestRunner.class)
public class MonitorActivityTest {

    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    private static final long DAY = 86400000L;
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Fixtures.signIn();
    }

    /**
     * Builds and sets up the activity, then polls until the adapter holds the first page of 10,
     * which arrives after setup returns. The refused-token test cannot use this, because it
     * expects 0 items and this wait would never be met.
     */
    private MonitorActivity open() {
        MonitorActivity a = Robolectric.buildActivity(MonitorActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.list);
        Fixtures.waitFor(() -> list.getAdapter().getItemCount() == 10);
        return a;
    }

    @Test
    public void listsCamerasLoadsMoreAndPlaysTheTappedOne() {
        MonitorActivity a = open();
        assertEquals(View.GONE, a.findViewById(R.id.miss).getVisibility());
        RecyclerView list = a.findViewById(R.id.list);
        // Scrolling to the end loads the next page, which adds 2 items for a total of 12.
        KaiMenJiLuActivityTest.dragToEnd(list);
        Fixtures.waitFor(() -> list.getAdapter().getItemCount() == 12);

        // Position 9 is the last item of the first page.
        list.findViewHolderForAdapterPosition(9).itemView.performClick();
        Intent play = shadowOf(a).getNextStartedActivity();
        // The address has no ".hd" part, so the player starts in standard definition, as the text
        // below shows.
        assertEquals("ezopen://open.ys7.com/C78001002/2.live", play.getStringExtra("url"));
        // The player is built from the very intent the list started, so the "url" extra reaches it
        // unchanged.
        MonPlayActivity p = Robolectric.buildActivity(MonPlayActivity.class, play).setup().get();
        TextView player = p.findViewById(R.id.player);
        assertEquals("将播放设备 C78001002 通道 2 的标清直播", player.getText().toString());
        p.findViewById(R.id.quality).performClick();
        assertEquals("将播放设备 C78001002 通道 2 的高清直播", player.getText().toString());
    }

    @Test
    public void offlineAPullAndAFlickEndAndKeepThePage() {
        MonitorActivity a = open();
        BGARefreshLayout refresh = a.findViewById(R.id.refresh);
        RecyclerView list = a.findViewById(R.id.list);

        // After the offline attempts and their toast, the flick made online loads the second page.
        // The refresh then drops the list back to the first 10 rather than adding to it.
        Fixtures.pullAndFlickOfflineThenFlickOnline(refresh, "请检查网络连接");
        Fixtures.waitFor(() -> list.getAdapter().getItemCount() == 12);
        refresh.beginRefreshing();
        Fixtures.waitFor(() -> list.getAdapter().getItemCount() == 10);
    }

    @Test
    public void theTokenIsReusedWhileMoreThanADayIsLeft() {
        open();
        String token = SharedPreUtils.getString("accessToken", context);
        // A newly fetched token must have more than 6 × 86,400,000 = 518,400,000 ms left.
        assertTrue(SharedPreUtils.getLong("expireTime", context) - System.currentTimeMillis() > 6 * DAY);
        // A second open while six days remain must keep the same stored token.
        open();
        assertEquals(token, SharedPreUtils.getString("accessToken", context));

        // The stored expiry becomes now + 86,400,000 − 60,000 = now + 86,340,000, one minute short
        // of a day, so the next open must fetch a new token with a fresh expiry of more than six
        // days.
        SharedPreUtils.putLong("expireTime", System.currentTimeMillis() + DAY - 60000, context);
        open();
        assertNotEquals(token, SharedPreUtils.getString("accessToken", context));
        assertTrue(SharedPreUtils.getLong("expireTime", context) - System.currentTimeMillis() > 6 * DAY);
    }

    /** A stored token the server no longer honours (expired there, or never issued) gets no cameras. */
    @Test
    public void aTokenTheServerRefusesListsNothing() {
        SharedPreUtils.putString("accessToken", "expired-token", context);
        // Three days left is more than a day, so the activity reuses this token without fetching a
        // new one; only the server can refuse it.
        SharedPreUtils.putLong("expireTime", System.currentTimeMillis() + 3 * DAY, context);
        MonitorActivity a = Robolectric.buildActivity(MonitorActivity.class).setup().get();
        // Polls for the error toast, since the refusal arrives after setup.
        Fixtures.waitFor(() -> "获取摄像头列表异常".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, ((RecyclerView) a.findViewById(R.id.list)).getAdapter().getItemCount());
    }
}
