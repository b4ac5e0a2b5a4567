/*
 * Writes each message to the verbose log under one fixed app tag.
 */
package com.sellenex.util;

import android.util.Log;

public class LogG {

    private static final String TAG = "cailehui";

    public static void V(String msg) {
        Log.v(TAG, msg);
    }
}
