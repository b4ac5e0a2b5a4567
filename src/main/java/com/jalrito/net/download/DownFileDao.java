package com.jalrito.net.download;

import android.content.Context;

/**
 * Holds the application context (set by the Application at start) for code that has no Context of
 * its own at hand, e.g. to read the preferences.
 */
public class DownFileDao {

    public static Context mContext;
}
