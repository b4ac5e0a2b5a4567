/*
 * Tests ParkActivity after sign-in. Each check waits for the refresh spinner to stop, which marks
 * a handled reply, then reads the two car rows and the screens the three buttons start. Refreshes
 * are driven by switching the spinner on and calling the layout's stored listener. Offline, the
 * first load ends with the spinner off and a toast.
 */
package com.sellenex.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.sellenex.cailehui.Fixtures;
import com.sellenex.cailehui.R;
import com.sellenex.qr_codescan.MipcaActivityCapture;
import com.sellenex.util.SharedPreUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The parking screen: the member's car states from get_car_state, refresh, the three buttons. */
@RunWith(RobolectricTestRunner.class)
public class ParkActivityTest {

    @Test
    public void showsTheMembersCarStatesAndOpensItsScreens() {
        Fixtures.signIn();
        ParkActivity a = Robolectric.buildActivity(ParkActivity.class).setup().get();
        SwipeRefreshLayout refresh = a.findViewById(R.id.refresh);
        RecyclerView list = a.findViewById(R.id.list);
        Fixtures.waitFor(() -> !refresh.isRefreshing());
        assertEquals(2, list.getAdapter().getItemCount());
        // measure(0, 0) is an UNSPECIFIED spec. The 1000-pixel layout gives room for both rows, so
        // getChildAt(1) exists.
        list.measure(0, 0);
        list.layout(0, 0, 720, 1000);
        assertEquals("粤B12345", ((TextView) list.getChildAt(0).findViewById(R.id.car_number)).getText().toString());
        assertEquals("在场", ((TextView) list.getChildAt(0).findViewById(R.id.car_state)).getText().toString());
        assertEquals("未入场", ((TextView) list.getChildAt(1).findViewById(R.id.car_state)).getText().toString());

        a.findViewById(R.id.myCar).performClick();
        assertEquals(MyCarActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.saoyisao).performClick();
        Intent scan = shadowOf(a).getNextStartedActivity();
        assertEquals(MipcaActivityCapture.class.getName(), scan.getComponent().getClassName());
        // getIntExtra falls back to 0, so an intent without the id extra fails here rather than
        // passing.
        assertEquals(520, scan.getIntExtra("id", 0));
        a.findViewById(R.id.tiqianjiaofei).performClick();
        assertEquals(TiQianJiaoFeiActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRefreshWithAnotherStateKeepsTheRowsAndStateZeroEmptiesThem() {
        Fixtures.signIn();
        ParkActivity a = Robolectric.buildActivity(ParkActivity.class).setup().get();
        SwipeRefreshLayout refresh = a.findViewById(R.id.refresh);
        RecyclerView list = a.findViewById(R.id.list);
        Fixtures.waitFor(() -> !refresh.isRefreshing());

        // signed out: the server answers state 2
        SharedPreUtils.putString("member_id", "", a);
        pull(refresh);
        assertEquals(2, list.getAdapter().getItemCount());

        // a member without cars: state 0
        SharedPreUtils.putString("member_id", "10000", a);
        pull(refresh);
        // State 0 clears the rows, whereas the state 2 reply above left the previous two in place.
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void offlineTheSpinnerStopsAndItToasts() {
        Fixtures.signIn();
        Fixtures.goOffline();
        ParkActivity a = Robolectric.buildActivity(ParkActivity.class).setup().get();
        SwipeRefreshLayout refresh = a.findViewById(R.id.refresh);
        // Checked right after setup with no waitFor: offline, the spinner is already off and the
        // toast already shown once setup returns.
        assertFalse(refresh.isRefreshing());
        assertEquals("请检查网络", ShadowToast.getTextOfLatestToast());
    }

    /** What a pull does: the spinner starts and the screen's refresh listener loads again. */
    private static void pull(SwipeRefreshLayout refresh) {
        // setRefreshing(true) does not call the listener, so the listener is taken from the
        // private mListener field and called by hand. Waiting for the spinner to stop means the
        // reply has been handled.
        refresh.setRefreshing(true);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(refresh, "mListener").onRefresh();
        Fixtures.waitFor(() -> !refresh.isRefreshing());
    }
}
