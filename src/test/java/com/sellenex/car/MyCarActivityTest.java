/*
 * Builds MyCarActivity after a full sign-in and waits for the list to hold the server's two cars.
 * It then calls the screen's handler directly with a state 2 reply and checks that the list is
 * kept. Finally it switches the member id, so a pause and resume loads again and empties the list.
 */
package com.sellenex.car;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;

import com.sellenex.cailehui.Fixtures;
import com.sellenex.cailehui.R;
import com.sellenex.util.SharedPreUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** My cars: the member's cars from get_my_cars, loaded again on resume; the add button. */
@RunWith(RobolectricTestRunner.class)
public class MyCarActivityTest {

    @Test
    public void listsTheMembersCarsAndOpensAddCar() {
        Fixtures.signIn();
        MyCarActivity a = Robolectric.buildActivity(MyCarActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.listview);
        Fixtures.waitFor(() -> list.getAdapter().getItemCount() == 2);

        a.findViewById(R.id.querenchuzu).performClick();
        assertEquals(AddCarActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anotherStateKeepsTheListAndStateZeroOnResumeEmptiesIt() throws Exception {
        Fixtures.signIn();
        ActivityController<MyCarActivity> c = Robolectric.buildActivity(MyCarActivity.class).setup();
        RecyclerView list = c.get().findViewById(R.id.listview);
        Fixtures.waitFor(() -> list.getAdapter().getItemCount() == 2);
        // The sleep gives the second reply time to reach the looper. The always-true condition
        // makes waitFor idle exactly once more.
        Thread.sleep(300);
        Fixtures.waitFor(() -> true); // the start loads twice (onCreate, onResume): let the second land too

        // mHandler is read by reflection and handleMessage is called directly, bypassing the
        // queue, so the count right after already reflects the message.
        Handler h = ReflectionHelpers.getField(c.get(), "mHandler");
        h.handleMessage(Message.obtain(h, -241, new JSONObject("{\"state\":2,\"return_data\":\"请先登录\"}")));
        assertEquals(2, list.getAdapter().getItemCount());

        SharedPreUtils.putString("member_id", "10000", c.get());
        c.pause().resume();
        Fixtures.waitFor(() -> list.getAdapter().getItemCount() == 0);
    }
}
