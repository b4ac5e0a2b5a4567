/*
 * Types on the plate keyboard by clicking its on-screen Buttons. Seven characters complete a
 * regular plate. The type button then asks for an eighth character, switching back drops it, and
 * the delete key removes the last character. Finally the back arrow finishes the screen.
 */
package com.sellenex.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.parkingwang.keyboard.view.InputView;
import com.sellenex.cailehui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** Adding a car: a plate typed on the plate keyboard, the plate-type button, the back arrow. */
@RunWith(RobolectricTestRunner.class)
public class AddCarActivityTest {

    @Test
    public void typesARegularAndANewEnergyPlate() {
        AddCarActivity a = Robolectric.buildActivity(AddCarActivity.class).setup().get();
        InputView input = a.findViewById(R.id.input_view);
        TextView lockType = a.findViewById(R.id.chage_car_lan);
        type(a, "粤", "B", "1", "2", "3", "4", "5");
        assertEquals("粤B12345", input.getNumber());
        assertTrue(input.isCompleted());

        // After the switch the seven-character number is no longer complete, so one more key is
        // needed.
        lockType.performClick();
        assertEquals("新能源车牌", lockType.getText().toString());
        assertEquals(a.getResources().getColor(android.R.color.holo_green_light), lockType.getCurrentTextColor());
        assertEquals(false, input.isCompleted());
        type(a, "6");
        assertEquals("粤B123456", input.getNumber());
        assertTrue(input.isCompleted());

        lockType.performClick();
        assertEquals("普通车牌", lockType.getText().toString());
        assertEquals(Color.BLACK, lockType.getCurrentTextColor());
        // Switching back trims the number to seven characters, so the 6 is already gone before the
        // delete key runs.
        assertEquals("粤B12345", input.getNumber());
        type(a, "删除");
        assertEquals("粤B1234", input.getNumber());

        CarScreensTest.back(a);
        assertTrue(a.isFinishing());
    }

    /** Presses the keyboard's keys with these words. */
    private static void type(Activity a, String... keys) {
        for (String key : keys) {
            ArrayList<View> found = new ArrayList<>();
            a.getWindow().getDecorView().findViewsWithText(found, key, View.FIND_VIEWS_WITH_TEXT);
            // findViewsWithText matches substrings regardless of case, so only Buttons whose text
            // equals the key exactly are kept. Exactly one must remain, or the assertion names the
            // key that is missing or ambiguous.
            found.removeIf(v -> !(v instanceof Button) || !((Button) v).getText().toString().equals(key));
            assertEquals(key, 1, found.size());
            found.get(0).performClick();
        }
    }
}
