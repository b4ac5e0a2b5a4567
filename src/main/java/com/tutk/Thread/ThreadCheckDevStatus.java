/*
 * Background thread that watches a camera's session once one exists. It first polls about once a
 * second on the camera's connected lock until the camera's session id is non-negative, then checks
 * that session through IOTC_Session_Check every five seconds. Failures are reported to each of the
 * camera's listeners, and on success the session mode is copied into the camera. SafeStop, after
 * the base stop, wakes the five-second pause so the loop rechecks its run flag without waiting out
 * the interval.
 */
package com.tutk.Thread;

import com.tutk.IOTC.Camera;
import com.tutk.IOTC.IOTCAPIs;
import com.tutk.IOTC.MonLog;
import com.tutk.IOTC.St_SInfo;

public class ThreadCheckDevStatus extends SafeThread {

    private static final String TAG = "CheckDevStatus";
    private Camera mCamera;
    /**
     * Lock used only for the pause between checks, so that SafeStop can cut that pause short.
     */
    private Object m_waitObjForCheckDevStatus = new Object();

    public ThreadCheckDevStatus(Camera camera) {
        mCamera = camera;
    }

    @Override
    public void SafeStop() {
        super.SafeStop();

        synchronized (m_waitObjForCheckDevStatus) {
            m_waitObjForCheckDevStatus.notify();
        }
    }

    @Override
    public void run() {
        super.run();

        isRunFlg = true;

        // One info struct is reused for every check; IOTC_Session_Check fills it, and its Mode is
        // read only when the check succeeds.
        St_SInfo sInfo = new St_SInfo();

        // Wait until a session has been connected
        while (isRunFlg) {
            if (mCamera.mSID < 0) {
                try {
                    synchronized (mCamera.mWaitObjectForConnected) {
                        // The one-second timeout makes the loop recheck the id even if no connect
                        // thread ever notifies this lock.
                        mCamera.mWaitObjectForConnected.wait(1000);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                continue;
            }

            break;
        }

        while (isRunFlg) {
            // If the id has gone negative since the first loop, the check is skipped but the
            // thread keeps pausing and looping.
            if (mCamera.mSID >= 0) {
                int ret = IOTCAPIs.IOTC_Session_Check(mCamera.mSID, sInfo);

                if (ret < 0) {
                    // Session is invalid
                    if (ret == -23 || ret == -13) {
                        // A result of -23 or -13 is reported to listeners as 6, and any other
                        // negative result as 8.
                        MonLog.I(TAG, "IOTC_Session_Check(" + mCamera.mSID + ") timeout");

                        for (int i = 0; i < mCamera.mIOTCListeners.size(); i++) {
                            mCamera.mIOTCListeners.get(i).receiveSessionInfo(mCamera, 6);
                        }
                    } else {
                        MonLog.I(TAG, "IOTC_Session_Check(" + mCamera.mSID + ") Failed return " + ret);

                        for (int i = 0; i < mCamera.mIOTCListeners.size(); i++) {
                            mCamera.mIOTCListeners.get(i).receiveSessionInfo(mCamera, 8);
                        }
                    }

                } else {
                    // Only a changed mode is written back, so an unchanged session leaves the
                    // camera field as it is.
                    if (mCamera.mSessionMode != sInfo.Mode) {
                        mCamera.mSessionMode = sInfo.Mode;
                    }
                }
            }

            // Check session status in every 5 seconds
            synchronized (m_waitObjForCheckDevStatus) {
                try {
                    // The thread keeps checking after a failure; this loop ends only when the run
                    // flag is cleared.
                    m_waitObjForCheckDevStatus.wait(5000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        MonLog.I(TAG, "===ThreadCheckDevStatus exit===");
    }

}
