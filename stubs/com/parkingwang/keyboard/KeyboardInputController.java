/* Stand-in for the parkingwang plate keyboard (com.parkingwang.keyboard, not served here): own code. */
package com.parkingwang.keyboard;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.parkingwang.keyboard.view.InputView;
import com.parkingwang.keyboard.view.KeyboardView;

import java.util.ArrayList;
import java.util.List;

/**
 * Joins the keyboard to the InputView: a key fills the selected cell and selects the next one, the
 * delete key clears the last filled cell, the lock-type button switches between a regular (7 cells)
 * and a new-energy (8 cells) plate. Listeners hear of every change.
 */
public class KeyboardInputController {

    private static final String TAG = "KeyboardInput";

    private final KeyboardView mKeyboardView;
    private final InputView mInputView;
    private final KeyboardEngine mEngine;
    private final List<OnInputChangedListener> mListeners = new ArrayList<>();
    private boolean mDebug;

    KeyboardInputController(KeyboardView keyboardView, InputView inputView, KeyboardEngine engine) {
        mKeyboardView = keyboardView;
        mInputView = inputView;
        mEngine = engine;
        mInputView.addOnFieldViewSelectedListener(new InputView.OnFieldViewSelectedListener() {
            @Override
            public void onSelectedAt(int index) {
                refreshKeys();
            }
        });
        mKeyboardView.setOnKeyPressedListener(new KeyboardView.OnKeyPressedListener() {
            @Override
            public void onKey(String key) {
                boolean lastCell = mInputView.getSelectedIndex() == mInputView.getFieldCount() - 1;
                mInputView.updateSelectedCharAndSelectNext(key);
                refreshKeys();
                notifyChanged();
                if (lastCell && mInputView.isCompleted()) {
                    notifyCompleted(true);
                }
            }

            @Override
            public void onDelete() {
                mInputView.removeLastCharOfNumber();
                refreshKeys();
                notifyChanged();
            }

            @Override
            public void onConfirm() {
                if (mInputView.isCompleted()) {
                    notifyCompleted(false);
                }
            }
        });
    }

    public KeyboardInputController setDebugEnabled(boolean debug) {
        mDebug = debug;
        return this;
    }

    /** The button switches the plate type; it is told the type at once and at every switch. */
    public KeyboardInputController bindLockTypeProxy(final ButtonProxyImpl proxy) {
        proxy.mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean newEnergy = !mInputView.isNewEnergy();
                mInputView.setNewEnergy(newEnergy);
                proxy.onNumberTypeChanged(newEnergy);
                refreshKeys();
                notifyChanged();
            }
        });
        proxy.onNumberTypeChanged(mInputView.isNewEnergy());
        return this;
    }

    public KeyboardInputController addOnInputChangedListener(OnInputChangedListener listener) {
        mListeners.add(listener);
        return this;
    }

    private void refreshKeys() {
        mKeyboardView.setKeys(mEngine.keysFor(mInputView.getSelectedIndex()), !mEngine.isHideOKKey());
    }

    private void notifyChanged() {
        String number = mInputView.getNumber();
        boolean completed = mInputView.isCompleted();
        if (mDebug) {
            Log.d(TAG, "number=" + number + " completed=" + completed);
        }
        for (OnInputChangedListener listener : mListeners) {
            listener.onChanged(number, completed);
        }
    }

    private void notifyCompleted(boolean isAutoCompleted) {
        String number = mInputView.getNumber();
        for (OnInputChangedListener listener : mListeners) {
            listener.onCompleted(number, isAutoCompleted);
        }
    }

    /**
     * The lock-type button: a TextView that switches the plate type when clicked. The default
     * handling marks it selected for a new-energy plate.
     */
    public static class ButtonProxyImpl {

        private final TextView mButton;

        public ButtonProxyImpl(TextView button) {
            mButton = button;
        }

        public void onNumberTypeChanged(boolean isNewEnergyType) {
            mButton.setSelected(isNewEnergyType);
        }
    }
}
