package com.tutk.IOTC;

import com.tutk.Thread.SafeThread;
import com.tutk.Thread.ThreadCheckDevStatus;
import com.tutk.Thread.ThreadConnectDev;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One P2P camera (a device UID). connect(uid) starts the connect thread and the session check thread;
 * disconnect() stops them and closes the session. Listeners get the session states the threads send.
 */
public class Camera {

    /** The connect thread reserves a session ID per attempt and stops just that one. */
    private static final int CONNECT_TYPE = 2;

    /** The session ID, negative while not connected (or the last connect error). */
    public volatile int mSID = -1;
    public volatile String mDevUID;
    public volatile int mSessionMode = -1;
    public final List<IOTCListener> mIOTCListeners = new CopyOnWriteArrayList<>();
    /** Notified by the connect thread once mSID is valid; the check thread waits on it. */
    public final Object mWaitObjectForConnected = new Object();

    private ThreadConnectDev mThreadConnectDev;
    private ThreadCheckDevStatus mThreadChkDevStatus;

    /** Connects to the device with this UID; does nothing while a connection is already running. */
    public synchronized void connect(String uid) {
        if (mThreadConnectDev != null) {
            return;
        }
        mDevUID = uid;
        mSID = -1;
        mSessionMode = -1;
        mThreadConnectDev = new ThreadConnectDev(CONNECT_TYPE, this);
        mThreadConnectDev.start();
        mThreadChkDevStatus = new ThreadCheckDevStatus(this);
        mThreadChkDevStatus.start();
    }

    /** Stops both threads, waits for them to end and closes the session. */
    public synchronized void disconnect() {
        if (mThreadConnectDev == null) {
            return;
        }
        stop(mThreadConnectDev);
        stop(mThreadChkDevStatus);
        mThreadConnectDev = null;
        mThreadChkDevStatus = null;
        if (mSID >= 0) {
            IOTCAPIs.IOTC_Session_Close(mSID);
            MonLog.I("Camera", "disconnect(" + mDevUID + ") closed session " + mSID);
        }
        mSID = -1;
    }

    /**
     * A thread sets isRunFlg when its run() begins, so a stop that comes before that is lost: stop
     * again until it has ended.
     */
    private void stop(SafeThread thread) {
        try {
            while (thread.isAlive()) {
                thread.SafeStop();
                // the check thread may still be waiting for a session that never came
                synchronized (mWaitObjectForConnected) {
                    mWaitObjectForConnected.notifyAll();
                }
                thread.join(200);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
