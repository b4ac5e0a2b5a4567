/*
 * Stand-in for the Ezviz EZUIKit player library (a device SDK, not served here): keeps the access
 * token the players use.
 */
package com.ezvizuikit.open;

public class EZUIKit {

    private static volatile String sAccessToken;

    public static void setAccessToken(String accessToken) {
        sAccessToken = accessToken;
    }

    static String getAccessToken() {
        return sAccessToken;
    }
}
