package com.jalrito.utils.wifi;

/** Wifi相关的数据结构 */
public class WifiConstant {

    /**
     * These three are instance fields, so reading them needs a WifiConstant object, unlike the
     * static constants below.
     */
    public final String DEFAULT_WIFI_PASSPHRASE = "abcdefghijklm";

    public final String DEFAULT_WIFI_LANNETWORK = "192.168.2.0/24";


    public final String DEFAULT_WIFI_ENCSETUP = "wpa_supplicant";

    public static final String DEFAULT_WIFI_SSID = "AndroidAP";

    public static final String DEFUALT_WIFI_PRESHAREDKEY = "abcdefgh";

    /**
     * Broadcast intent action indicating that the state of Wi-Fi AP has
     * changed.
     */

    public static final String WIFI_AP_STATE_CHANGED_ACTION = "android.net.wifi.WIFI_AP_STATE_CHANGED";

    /** Wi-Fi AP is currently being disabled. */
    public static final int WIFI_AP_NEW_STATE_DISABLING = 10;
    /**
     * Wi-Fi AP is disabled.
     */
    public static final int WIFI_AP_NEW_STATE_DISABLED = 11;
    /**
     * Wi-Fi AP is currently being enabled.
     */
    public static final int WIFI_AP_NEW_STATE_ENABLING = 12;
    /**
     * Wi-Fi AP is enabled.
     */
    public static final int WIFI_AP_NEW_STATE_ENABLED = 13;
    /**
     * Wi-Fi AP is in a failed state. This state will occur when an error occurs
     * during enabling or disabling
     */
    public static final int WIFI_AP_NEW_STATE_FAILED = 14;


    /**
     * Counterparts of the AP states above in the same order, numbered 0 to 4 instead of 10 to 14.
     */
    public static final int WIFI_AP_OLD_STATE_DISABLING = 0;

    public static final int WIFI_AP_OLD_STATE_DISABLED = 1;

    public static final int WIFI_AP_OLD_STATE_ENABLING = 2;

    public static final int WIFI_AP_OLD_STATE_ENABLED = 3;

    public static final int WIFI_AP_OLD_STATE_FAILED = 4;

}
