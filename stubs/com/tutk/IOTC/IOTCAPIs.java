/*
 * Stand-in for the TUTK IOTC native SDK (a device SDK, not served here). It plays a small network of
 * devices: the UIDs in DEVICES answer a connect and a session check as listed, any other well-formed
 * UID (20 letters or digits) is not found (-15), anything else is refused as a bad UID (-1).
 * Connects answer at once; session IDs are handed out from MAX_SESSIONS slots.
 */
package com.tutk.IOTC;

import java.util.HashMap;
import java.util.Map;

public class IOTCAPIs {

    private static final int OK = 0;
    private static final int BAD_UID = -1;
    private static final int UNLICENSED = -10;
    private static final int CONNECT_TIMEOUT = -13;
    private static final int INVALID_SID = -14;
    private static final int NOT_FOUND = -15;
    private static final int NO_FREE_SESSION = -18;
    private static final int NOT_LISTENING = -19;
    private static final int RELAY_FAILED = -20;
    private static final int SESSION_TIMEOUT = -23;
    private static final int REFUSED = -36;
    private static final int DEVICE_OFFLINE = -37;

    private static final int MAX_SESSIONS = 8;

    /** UID -> {answer to a connect (0: accepted), answer to a session check, session mode}. */
    private static final Map<String, int[]> DEVICES = new HashMap<>();

    static {
        DEVICES.put("CLHDOORCAM0000000001", new int[]{OK, OK, 0});
        DEVICES.put("CLHDOORCAM0000000002", new int[]{OK, SESSION_TIMEOUT, 1});
        DEVICES.put("CLHDOORCAM0000000003", new int[]{NOT_LISTENING, 0, 0});
        DEVICES.put("CLHDOORCAM0000000004", new int[]{UNLICENSED, 0, 0});
        DEVICES.put("CLHDOORCAM0000000005", new int[]{CONNECT_TIMEOUT, 0, 0});
        DEVICES.put("CLHDOORCAM0000000006", new int[]{RELAY_FAILED, 0, 0});
        DEVICES.put("CLHDOORCAM0000000007", new int[]{REFUSED, 0, 0});
        DEVICES.put("CLHDOORCAM0000000008", new int[]{DEVICE_OFFLINE, 0, 0});
    }

    /** Slot i: null when free, "" when reserved, else the UID of the session's device. */
    private static final String[] SESSIONS = new String[MAX_SESSIONS];

    public static synchronized int IOTC_Get_SessionID() {
        for (int i = 0; i < MAX_SESSIONS; i++) {
            if (SESSIONS[i] == null) {
                SESSIONS[i] = "";
                return i;
            }
        }
        return NO_FREE_SESSION;
    }

    public static synchronized int IOTC_Connect_ByUID_Parallel(String uid, int sid) {
        if (sid < 0 || sid >= MAX_SESSIONS || SESSIONS[sid] == null) {
            return INVALID_SID;
        }
        if (uid == null || !uid.matches("[A-Za-z0-9]{20}")) {
            return BAD_UID;
        }
        int[] device = DEVICES.get(uid);
        int answer = device == null ? NOT_FOUND : device[0];
        if (answer < 0) {
            return answer;
        }
        SESSIONS[sid] = uid;
        return sid;
    }

    /** Connects answer at once here, so there is never one in progress to stop. */
    public static void IOTC_Connect_Stop() {
    }

    /** As IOTC_Connect_Stop: nothing in progress. */
    public static void IOTC_Connect_Stop_BySID(int sid) {
    }

    public static synchronized void IOTC_Session_Close(int sid) {
        if (sid >= 0 && sid < MAX_SESSIONS) {
            SESSIONS[sid] = null;
        }
    }

    public static synchronized int IOTC_Session_Check(int sid, St_SInfo info) {
        if (sid < 0 || sid >= MAX_SESSIONS || SESSIONS[sid] == null || SESSIONS[sid].isEmpty()) {
            return INVALID_SID;
        }
        int[] device = DEVICES.get(SESSIONS[sid]);
        if (device[1] < 0) {
            return device[1];
        }
        info.Mode = device[2];
        return OK;
    }
}
