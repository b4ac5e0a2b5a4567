/*
 * Stand-in for the TUTK IOTC native SDK's session info (a device SDK, not served here): the mode
 * IOTC_Session_Check reports.
 */
package com.tutk.IOTC;

public class St_SInfo {
    /** 0 P2P, 1 relay, 2 LAN. */
    public int Mode;
}
