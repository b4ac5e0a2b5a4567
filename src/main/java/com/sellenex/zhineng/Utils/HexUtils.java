/*
 * Two static helpers: one turns a string into a small check value by summing its character codes,
 * the other formats how many whole minutes have passed since a millisecond timestamp.
 */
package com.sellenex.zhineng.Utils;

import android.text.TextUtils;

import java.math.BigInteger;
import java.util.Calendar;

public class HexUtils {
    /**
     * Returns -1 for a null or empty string; otherwise the check value.
     */
    public static int getHex(String address) {
        if (TextUtils.isEmpty(address)) {
            return -1;
        } else {
            return bytesToHexInt(address.toCharArray());
        }
    }

    private static int bytesToHexInt(char[] c) {
        if (c == null || c.length <= 0) {
            return -1;
        }

        // Example: "AB" sums to 65 + 66 = 131, plus 500 gives 631, and 631 % 9 is 1.
        int checkcode = 0;
        for (int i = 0; i < c.length; i++) {
            checkcode += c[i];
        }
        checkcode += 500;

        return checkcode % 9;
    }

    /**
     * Minutes elapsed since the given time, zero-padded to seven digits.
     */
    public static String getTimeHex(long time) {
        if (time < 0) {
            return "";
        }
        long timestamp = Calendar.getInstance().getTimeInMillis() / 1000 - time / 1000;
        long minutes = timestamp / 60;
        try {
            String s = String.valueOf(minutes);
            String hex = "";
            // Pads on the left to seven digits, e.g. 42 minutes becomes "0000042"; longer values
            // get no padding.
            for (int i = 0; i < 7 - s.length(); i++) {
                hex += "0";
            }
            hex += s;
            return hex;
        } catch (Exception e) {
            return Long.toHexString(new BigInteger(String.valueOf(timestamp), 16).longValue());
        }
    }
}
