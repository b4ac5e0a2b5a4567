/* Stand-in for the parkingwang plate keyboard (com.parkingwang.keyboard, not served here): own code. */
package com.parkingwang.keyboard;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.parkingwang.keyboard.view.InputView;
import com.parkingwang.keyboard.view.KeyboardView;

/**
 * A plate keyboard that appears at the bottom of the Activity as soon as a cell of the attached
 * InputView is selected.
 */
public class PopupKeyboard {

    private final KeyboardView mKeyboardView;
    private final KeyboardEngine mKeyboardEngine = new KeyboardEngine();
    private KeyboardInputController mController;

    public PopupKeyboard(Context context) {
        mKeyboardView = new KeyboardView(context);
    }

    public void attach(InputView inputView, final Activity activity) {
        mController = new KeyboardInputController(mKeyboardView, inputView, mKeyboardEngine);
        inputView.addOnFieldViewSelectedListener(new InputView.OnFieldViewSelectedListener() {
            @Override
            public void onSelectedAt(int index) {
                show(activity);
            }
        });
    }

    private void show(Activity activity) {
        if (mKeyboardView.getParent() != null) {
            return;
        }
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        content.addView(mKeyboardView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public KeyboardEngine getKeyboardEngine() {
        return mKeyboardEngine;
    }

    public KeyboardInputController getController() {
        return mController;
    }

    public KeyboardView getKeyboardView() {
        return mKeyboardView;
    }
}
