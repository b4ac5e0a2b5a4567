package com.sellenex.kjyq;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.sellenex.cailehui.Fixtures;
import com.sellenex.cailehui.R;
import com.sellenex.kjyq.ui.KangYiNewsActivity;
import com.sellenex.util.SharedPreUtils;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

/**
 * 疫情新闻: load-more appends the next page of ten, pull-to-refresh replaces all with the first;
 * offline both end at once and the page stays.
 */
@RunWith(RobolectricTestRunner.class)
public class KangYiNewsActivityTest {

    private BGARefreshLayout refresh;
    private RecyclerView list;

    /** Signed in, the screen shows its first page. */
    private void open() {
        Fixtures.signIn();
        KangYiNewsActivity a = Robolectric.buildActivity(KangYiNewsActivity.class).setup().get();
        refresh = a.findViewById(R.id.refresh);
        list = a.findViewById(R.id.list);
        Fixtures.waitFor(() -> list.getAdapter().getItemCount() == 10);
    }

    @Test
    public void loadMoreAppendsTheNextPageAndRefreshStartsOver() throws Exception {
        open();
        refresh.beginLoadingMore();
        refresh.beginLoadingMore(); // a second flick while the page is on its way asks for nothing
        Fixtures.waitFor(() -> list.getAdapter().getItemCount() == 20);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); // the footer hides 300 ms after a page
        assertEquals(20, list.getAdapter().getItemCount());
        refresh.beginLoadingMore();
        Fixtures.waitFor(() -> list.getAdapter().getItemCount() == 23);
        refresh.beginRefreshing();
        Fixtures.waitFor(() -> list.getAdapter().getItemCount() == 10);
    }

    @Test
    public void offlineAPullAndAFlickEndAndKeepThePage() {
        open();
        Fixtures.pullAndFlickOfflineThenFlickOnline(refresh, "无网络");
        Fixtures.waitFor(() -> list.getAdapter().getItemCount() == 20);
        refresh.beginRefreshing();
        Fixtures.waitFor(() -> list.getAdapter().getItemCount() == 10);
    }

    @Test
    public void aFailedReplyToastsItsMessage() {
        Fixtures.signIn();
        SharedPreUtils.putString("session_key", "expired", org.robolectric.RuntimeEnvironment.getApplication());
        Robolectric.buildActivity(KangYiNewsActivity.class).setup();
        Fixtures.waitFor(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
    }
}
