/*
 * Stand-in for the Umeng social SDK (com.umeng.socialize, not served here). No platform is reached
 * here (sharing is a sign-in-like service and is not rebuilt), so the platform keys are not needed.
 */
package com.umeng.socialize;

public class PlatformConfig {

    public static void setSinaWeibo(String key, String secret) {
    }
}
