/* Stand-in for the parkingwang plate keyboard (com.parkingwang.keyboard, not served here): own code. */
package com.parkingwang.keyboard;

import java.util.ArrayList;
import java.util.List;

/**
 * Which keys the keyboard offers for a plate cell: the province first, the city letter second, then
 * letters and digits (I and O are never used on plates); and whether the OK key is shown.
 */
public class KeyboardEngine {

    static final String PROVINCES = "京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼";
    static final String LETTERS = "ABCDEFGHJKLMNPQRSTUVWXYZ";
    static final String DIGITS = "0123456789";

    private boolean mHideOKKey;

    public void setHideOKKey(boolean hideOKKey) {
        mHideOKKey = hideOKKey;
    }

    boolean isHideOKKey() {
        return mHideOKKey;
    }

    /** The keys for the cell at position (0 = first cell). */
    List<String> keysFor(int position) {
        String chars;
        if (position == 0) {
            chars = PROVINCES;
        } else if (position == 1) {
            chars = LETTERS;
        } else {
            chars = DIGITS + LETTERS;
        }
        List<String> keys = new ArrayList<>();
        for (int i = 0; i < chars.length(); i++) {
            keys.add(String.valueOf(chars.charAt(i)));
        }
        return keys;
    }
}
