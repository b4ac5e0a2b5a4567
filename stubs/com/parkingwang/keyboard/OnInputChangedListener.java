/* Stand-in for the parkingwang plate keyboard (com.parkingwang.keyboard, not served here): own code. */
package com.parkingwang.keyboard;

/**
 * Told of every change of the plate typed into the InputView.
 */
public interface OnInputChangedListener {

    /** The plate as it is now, and whether every cell is filled. */
    void onChanged(String number, boolean isCompleted);

    /** Every cell is filled: by typing the last cell (isAutoCompleted) or by the OK key. */
    void onCompleted(String number, boolean isAutoCompleted);
}
