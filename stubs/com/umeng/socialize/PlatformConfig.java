/*
 * Stand-in for the Umeng social SDK (com.umeng.socialize, not served here): keeps the platform keys the
 * app sets. Sharing itself is a sign-in-like service and is not rebuilt.
 */
package com.umeng.socialize;

public class PlatformConfig {
    private static String sinaKey;
    private static String sinaSecret;

    public static void setSinaWeibo(String key, String secret) {
        sinaKey = key;
        sinaSecret = secret;
    }
}
