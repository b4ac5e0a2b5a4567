/*
 * Tests LookMeActivity, the list of who viewed the user: a first page of twenty with the newest
 * viewer on top, load-more to the end, pull to refresh, the back button, the empty view after a
 * refused request, and the offline path. It reuses Lists from the contacts tests for pulls and
 * scrolls, and takes the refresh spinner stopping as the sign that a request has been handled.
 */
package com.sellenex.yunchart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sellenex.cailehui.Fixtures;
import com.sellenex.cailehui.R;
import com.sellenex.util.SharedPreUtils;
import com.sellenex.yunchart.ovactivity.LookMeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 谁看过我: twenty a page, newest first; load-more, pull, back, and the empty view on a refusal. */
@RunWith(RobolectricTestRunner.class)
public class LookMeActivityTest {

    @Test
    public void listsViewersTwentyAPageAndShowsTheEmptyViewOnARefusal() throws Exception {
        Fixtures.signIn();
        LookMeActivity a = Robolectric.buildActivity(LookMeActivity.class).setup().get();
        SwipeRefreshLayout refresh = a.findViewById(R.id.sr_shuxin);
        RecyclerView list = a.findViewById(R.id.qingqiu_liebiao);
        Fixtures.waitFor(() -> !refresh.isRefreshing());
        // Twenty rows, then 25 after one load-more; the next scroll gets nothing and toasts, and a
        // pull brings back only the first twenty.
        assertEquals(20, list.getAdapter().getItemCount());
        assertEquals("阿强", Lists.names(list).get(0));
        Lists.scrollToEnd(refresh, list);
        assertEquals(25, list.getAdapter().getItemCount());
        Lists.scrollToEnd(refresh, list);
        assertEquals("没有更多数据", ShadowToast.getTextOfLatestToast());
        Lists.pull(refresh);
        assertEquals(20, list.getAdapter().getItemCount());
        // Back finishes the activity.
        a.findViewById(R.id.iv_lookme_back).performClick();
        assertTrue(a.isFinishing());

        // a refusal (here: an expired session) shows the empty view
        SharedPreUtils.putString("session_key", "expired", a);
        // A new instance is built so its first request goes out with the expired key.
        LookMeActivity b = Robolectric.buildActivity(LookMeActivity.class).setup().get();
        Fixtures.waitFor(() -> !((SwipeRefreshLayout) b.findViewById(R.id.sr_shuxin)).isRefreshing());
        assertEquals(View.VISIBLE, b.findViewById(R.id.ll_misi).getVisibility());
    }

    @Test
    public void offlineTheSpinnerStopsAndItToasts() {
        Fixtures.signIn();
        Fixtures.goOffline();
        LookMeActivity a = Robolectric.buildActivity(LookMeActivity.class).setup().get();
        // Offline, the spinner is already off right after setup, so no wait is needed before
        // reading the toast.
        assertFalse(((SwipeRefreshLayout) a.findViewById(R.id.sr_shuxin)).isRefreshing());
        assertEquals("请检查网络", ShadowToast.getTextOfLatestToast());
    }
}
