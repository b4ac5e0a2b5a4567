/*
 * Tests the contacts screen LianXiRenActivity: ordering by pinyin with a header above the first
 * name of each letter, the side letter strip that scrolls the list, pages of ten with load-more
 * and pull to refresh, and the server's two refusals. Each test signs in and waits for the refresh
 * spinner to stop, which marks the end of the first load. Lists fixes the list size before layout,
 * so decorations and strip touches land on the same rows in every run.
 */
package com.sellenex.yunchart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.sellenex.cailehui.Fixtures;
import com.sellenex.cailehui.R;
import com.sellenex.util.SharedPreUtils;
import com.sellenex.yunchart.ovactivity.FriRequestActivity;
import com.sellenex.yunchart.ovactivity.LianXiRenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** 联系人: friends by pinyin with letter headers and strip, ten a page; the server's other answers. */
@RunWith(RobolectricTestRunner.class)
public class LianXiRenActivityTest {

    private static LianXiRenActivity start() {
        return Robolectric.buildActivity(LianXiRenActivity.class).setup().get();
    }

    @Test
    public void listsFriendsByPinyinWithTheirLetters() {
        Fixtures.signIn();
        LianXiRenActivity a = start();
        SwipeRefreshLayout refresh = a.findViewById(R.id.sr_shuxin);
        RecyclerView list = a.findViewById(R.id.lianxiren_liebiao);
        // The spinner stops once the reply is handled, so the rows are bound after this.
        Fixtures.waitFor(() -> !refresh.isRefreshing());
        // mixed Chinese and Latin names; a name that starts with no letter goes under # at the end
        assertEquals(Arrays.asList("Alice", "阿强", "bob", "陈静", "Kevin", "李娜", "欧阳锋", "张伟", "周杰", "007特工"),
                Lists.names(list));
        // a header above the first of each letter: A B C K L O Z #
        StringBuilder headers = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            // A row whose top decoration is taller than zero carries a letter header: H marks it,
            // - marks a row without one.
            headers.append(list.getLayoutManager().getTopDecorationHeight(list.getChildAt(i)) > 0 ? 'H' : '-');
        }
        // Alice H, 阿强 -, bob H, 陈静 H, Kevin H, 李娜 H, 欧阳锋 H, 张伟 H, 周杰 -, 007特工 H: the second A and
        // the second Z name share their letter's header.
        assertEquals("H-HHHHHH-H", headers.toString());
        // touching C on the strip (A..Z #) brings 陈静 to the top
        Lists.lay(list);
        View strip = a.findViewById(R.id.indexBar);
        // 270 pixels for 27 entries (A to Z and #) gives each entry 10 pixels, so y 25 falls in
        // the third band, C.
        strip.layout(0, 0, 24, 270);
        strip.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 12, 25, 0));
        Lists.lay(list);
        // 陈静 is adapter position 3, after Alice, 阿强 and bob.
        assertEquals(3, list.getChildAdapterPosition(list.getChildAt(0)));

        a.findViewById(R.id.qingqiu_rl).performClick();
        // qingqiu_rl opens the friend request screen.
        assertEquals(FriRequestActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.iv_lianxiren_back).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void pagesOfTenThenAnEmptyPageAndPullStartsOver() throws Exception {
        Fixtures.signIn();
        LianXiRenActivity a = start();
        SwipeRefreshLayout refresh = a.findViewById(R.id.sr_shuxin);
        RecyclerView list = a.findViewById(R.id.lianxiren_liebiao);
        Fixtures.waitFor(() -> !refresh.isRefreshing());
        // Each scroll to the end loads the next page: 10, then 20, then 23 when the third page has
        // only three; the fourth page is empty, toasts, and leaves 23.
        Lists.scrollToEnd(refresh, list);
        assertEquals(20, list.getAdapter().getItemCount());
        Lists.scrollToEnd(refresh, list);
        assertEquals(23, list.getAdapter().getItemCount());
        Lists.scrollToEnd(refresh, list);
        assertEquals("没有更多数据", ShadowToast.getTextOfLatestToast());
        assertEquals(23, list.getAdapter().getItemCount());
        Lists.pull(refresh);
        // A pull asks for page one again and replaces the list, so the count drops back to ten.
        assertEquals(10, list.getAdapter().getItemCount());
    }

    @Test
    public void noFriendsYetToastsAndAnotherRefusalShowsTheEmptyView() {
        Fixtures.signIn();
        Context c = RuntimeEnvironment.getApplication();
        // The member is switched to one with no friends on the server; that answer only toasts and
        // leaves the empty view hidden.
        SharedPreUtils.putString("member_id", "10087", c);
        SharedPreUtils.putString("session_key", "sk-10087-2b41d0", c);
        LianXiRenActivity a = start();
        Fixtures.waitFor(() -> !((SwipeRefreshLayout) a.findViewById(R.id.sr_shuxin)).isRefreshing());
        assertEquals("无更多好友", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, a.findViewById(R.id.ll_misi).getVisibility());

        // An expired session key gets the login-expired refusal, and that one shows the empty view
        // ll_misi.
        SharedPreUtils.putString("session_key", "expired", c);
        LianXiRenActivity b = start();
        Fixtures.waitFor(() -> !((SwipeRefreshLayout) b.findViewById(R.id.sr_shuxin)).isRefreshing());
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, b.findViewById(R.id.ll_misi).getVisibility());
    }
}
