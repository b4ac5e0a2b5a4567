/*
 * Checks three car screens that need no sign-in. The coupon button records a start of the
 * expired-coupons screen, the rent-out screen shows its confirm label, and each screen's back
 * arrow finishes it. The back helper is package-visible and is also used by AddCarActivityTest.
 */
package com.sellenex.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.sellenex.cailehui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** The coupon, rent-out and booking screens: their layouts, the coupon button, the back arrows. */
@RunWith(RobolectricTestRunner.class)
public class CarScreensTest {

    @Test
    public void couponsOpenTheExpiredCoupons() {
        CarYouHuiQuan a = Robolectric.buildActivity(CarYouHuiQuan.class).setup().get();
        // The click only records the start. Robolectric does not create the started Activity, so
        // the class is read from the recorded intent's component.
        a.findViewById(R.id.querenchuzu).performClick();
        assertEquals(CarYouHuiShiXiaoActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        back(a);
        assertTrue(a.isFinishing());
    }

    @Test
    public void theOtherScreensShowTheirLayoutsAndCloseWithTheBackArrow() {
        ChuZuActivity chuZu = Robolectric.buildActivity(ChuZuActivity.class).setup().get();
        assertEquals("确认出租", ((android.widget.TextView) chuZu.findViewById(R.id.querenchuzu)).getText().toString());
        for (Activity a : new Activity[]{chuZu,
                Robolectric.buildActivity(YuYueActivity.class).setup().get(),
                Robolectric.buildActivity(CarYouHuiShiXiaoActivity.class).setup().get()}) {
            back(a);
            assertTrue(a.getClass().getSimpleName(), a.isFinishing());
        }
    }

    /** Clicks the back arrow of the screen's title row. */
    static void back(Activity a) {
        ArrayList<View> found = new ArrayList<>();
        // The arrow is found by its text 返回. A screen with none, or with more than one such view,
        // fails here before any click.
        a.getWindow().getDecorView().findViewsWithText(found, "返回", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
        found.get(0).performClick();
    }
}
