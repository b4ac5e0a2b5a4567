package com.sellenex.util;

/**
 * Values shared between screens while the app runs.
 */
public class ShareConfig {

    /** The community whose property page was last loaded ("" when none). */
    public static String mCityid = "";
}
