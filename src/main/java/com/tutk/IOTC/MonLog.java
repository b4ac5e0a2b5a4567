package com.tutk.IOTC;

import android.util.Log;

/** Log lines of the P2P camera layer. */
public class MonLog {

    public static void I(String tag, String msg) {
        Log.i(tag, msg);
    }
}
