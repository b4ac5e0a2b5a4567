/*
 * Checks the repair order list of RepairsActivity for the signed-in user, then drives the cancel,
 * delete, accept and contact buttons of single rows. The helpers look a row up by repair number
 * each time, because the list changes after every action. tap asks the adapter for a fresh view of
 * that row and clicks the button in it, so the click goes through the adapter's own listeners.
 */
package com.sellenex.wuye;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.sellenex.bean.BaoXiuBean.ReturnDataBean.RepairDataBean;
import com.sellenex.cailehui.Fixtures;
import com.sellenex.cailehui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 报事报修 on the stand-in server: the user's orders, and the actions their rows offer. */
@RunWith(RobolectricTestRunner.class)
public class RepairsActivityTest {
    private ListView list;

    /**
     * Returns -1 when no row has that number, as after a delete.
     */
    private int row(String no) {
        for (int i = 0; i < list.getCount(); i++) {
            if (((RepairDataBean) list.getItemAtPosition(i)).getRepair_no().equals(no)) {
                return i;
            }
        }
        return -1;
    }

    private String status(String no) {
        // "gone" marks an order no longer in the list, which lets waits read it like any other
        // status.
        return row(no) < 0 ? "gone" : ((RepairDataBean) list.getItemAtPosition(row(no))).getRepair_status();
    }

    private void tap(String no, int button) {
        // The order must still be listed; with -1 the adapter would be asked for a position
        // outside the list.
        list.getAdapter().getView(row(no), null, list).findViewById(button).performClick();
    }

    @Test
    public void listsTheUsersOrdersAndSendsTheirActions() {
        Fixtures.signIn();
        RepairsActivity repairs = Robolectric.buildActivity(RepairsActivity.class).setup().get();
        list = repairs.findViewById(R.id.lv_repairs);
        Fixtures.waitFor(() -> list.getCount() > 0);
        assertEquals(5, list.getCount());   // not the other user's order

        tap("BX20240501001", R.id.quxiaodingdan);
        Fixtures.waitFor(() -> status("BX20240501001").equals("已取消"));
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
        // Deleting the cancelled order takes the list from five rows to four.
        tap("BX20240501001", R.id.shanshudingdan);
        Fixtures.waitFor(() -> list.getCount() == 4);
        tap("BX20240501005", R.id.yanshouhuokuan);
        Fixtures.waitFor(() -> status("BX20240501005").equals("已完成"));

        tap("BX20240501002", R.id.lianxishifu);
        // Contacting the worker starts an intent whose data is a tel: URI with the worker's
        // number.
        assertEquals("tel:13800000001", shadowOf(repairs).getNextStartedActivity().getDataString());
    }
}
