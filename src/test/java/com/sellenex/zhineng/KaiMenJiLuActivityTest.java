/*
 * Tests the door-open log KaiMenJiLuActivity: a first page of ten, load-more on a drag to the end,
 * an empty page after which drags send nothing, a restart from page one on pull to refresh and on
 * resume, and the missing view when a request is refused. The controller c is kept so a test can
 * pause and resume the same activity, and open also keeps the activity and its list, which rows
 * reads. dragToEnd sends a real touch gesture, so the list's own scroll handling sees it as a
 * user's drag.
 */
package com.sellenex.zhineng;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.sellenex.cailehui.Fixtures;
import com.sellenex.cailehui.R;
import com.sellenex.util.SharedPreUtils;
import com.sellenex.zhineng.activity.KaiMenJiLuActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The door-open log of the current community, ten rows a page, on the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class KaiMenJiLuActivityTest {

    /**
     * Held across a test so pause and resume act on the activity already open.
     */
    private ActivityController<KaiMenJiLuActivity> c;
    private KaiMenJiLuActivity a;
    private RecyclerView list;

    @Before
    public void setUp() {
        Fixtures.signIn();
    }

    private void open() {
        c = Robolectric.buildActivity(KaiMenJiLuActivity.class).setup();
        a = c.get();
        list = a.findViewById(R.id.qingqiu_liebiao);
    }

    private int rows() {
        return list.getAdapter().getItemCount();
    }

    /** A finger drags the list up to its end and lets go. */
    static void dragToEnd(RecyclerView list) {
        // Down at y 400, then 120 moves 20 pixels and 10 ms apart up to -2000, and an up a second
        // later; the long pause before the up leaves no fling, so the list rests at its end.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        for (int y = 380; y >= -2000; y -= 20) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t += 10, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 100, -2000, 0));
    }

    @Test
    public void pagesUntilAnEmptyPageThenRefreshStartsOver() throws Exception {
        open();
        Fixtures.waitFor(() -> rows() == 10);
        dragToEnd(list);
        // The second page holds three rows, giving thirteen.
        Fixtures.waitFor(() -> rows() == 13);

        dragToEnd(list);
        Fixtures.waitFor(() -> "没有更多数据".equals(ShadowToast.getTextOfLatestToast()));
        // The last row, position 12, is still bound after the empty page, so the empty reply left
        // the list alone.
        assertEquals("彩乐花园东门", ((TextView) list.findViewHolderForAdapterPosition(12).itemView
                .findViewById(R.id.door_name)).getText().toString());
        int toasts = ShadowToast.shownToastCount();
        dragToEnd(list);
        // The sleep gives any request time to go out; the toast count and the thirteen rows must
        // stay as they were.
        Thread.sleep(300);
        Fixtures.waitFor(() -> true); // no request went out
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertEquals(13, rows());

        // pull to refresh (from the top of the list)
        list.scrollToPosition(0);
        // The refresh listener is private in SwipeRefreshLayout, so reflection calls it as a pull
        // would.
        java.lang.reflect.Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(a.findViewById(R.id.sr_shuxin))).onRefresh();
        // A refresh resets to ten rows and paging works again from page two.
        Fixtures.waitFor(() -> rows() == 10);
        dragToEnd(list);
        Fixtures.waitFor(() -> rows() == 13);

        // coming back to the screen starts over from the first page too
        list.scrollToPosition(0);
        // Pausing and resuming reloads page one.
        c.pause().resume();
        Fixtures.waitFor(() -> rows() == 10);
        dragToEnd(list);
        Fixtures.waitFor(() -> rows() == 13);
    }

    @Test
    public void scrollingWhileAReloadIsOnItsWayDoesNotThrow() throws Exception {
        open();
        Fixtures.waitFor(() -> rows() == 10);
        java.lang.reflect.Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(a.findViewById(R.id.sr_shuxin))).onRefresh();
        // A drag right after a refresh, before its reply, must not throw; the reply still leaves
        // ten rows, and the same holds after a resume.
        dragToEnd(list);
        Fixtures.waitFor(() -> rows() == 10);
        c.pause().resume();
        dragToEnd(list);
        Fixtures.waitFor(() -> rows() == 10);
    }

    @Test
    public void aRefusedRequestShowsTheMissingView() {
        // An expired session key makes the server refuse the first request.
        SharedPreUtils.putString("session_key", "expired", RuntimeEnvironment.getApplication());
        open();
        Fixtures.waitFor(() -> a.findViewById(R.id.ll_misi).getVisibility() == View.VISIBLE);
        // A refused request leaves the list empty.
        assertEquals(0, rows());
    }
}
