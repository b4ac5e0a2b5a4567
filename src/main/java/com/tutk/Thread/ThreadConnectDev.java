/*
 * Background thread that opens an IOTC session to a camera by its UID and stores the resulting
 * session id in the camera. Each pass reports 1 to every listener, reserves a session id, connects
 * with it, and closes the reserved id if the connect fails. Success reports 2 and notifies the
 * camera's connected lock, which ThreadCheckDevStatus waits on. Some error codes lead to a retry
 * after a pause, while others report to the listeners and end the loop. SafeStop cancels a connect
 * still in progress and wakes any pause.
 */
package com.tutk.Thread;

import com.tutk.IOTC.Camera;
import com.tutk.IOTC.IOTCAPIs;
import com.tutk.IOTC.MonLog;

public class ThreadConnectDev extends SafeThread {
    private static final String TAG = "ConnectDev";

    private Camera mCamera;
    /**
     * Selects the connect path: types 0 and 1 run the same steps, type 2 also tracks its reserved
     * id in mSIDing, and any other value makes run return on its first pass.
     */
    private int mConnType = -1;
    /**
     * Session id reserved by a type-2 attempt that is still in progress, or -1; SafeStop uses it
     * to stop just that connect.
     */
    private int mSIDing = -1;

    /**
     * Lock for every pause in run, so that SafeStop can end a pause early.
     */
    private Object m_waitForStopConnectThread = new Object();

    public ThreadConnectDev(int connType, Camera c) {
        mConnType = connType;
        mCamera = c;
    }

    @Override
    public void SafeStop() {
        super.SafeStop();

        // Types 0 and 1 stop pending connects with the stop call that takes no id, and only while
        // no session is open yet; type 2 stops only its own reserved id.
        switch (mConnType) {
            case 0:
            case 1:
                if (mCamera.mSID < 0) {
                    IOTCAPIs.IOTC_Connect_Stop();
                }
                break;

            case 2:
                if (mSIDing >= 0) {
                    IOTCAPIs.IOTC_Connect_Stop_BySID(mSIDing);
                }
                mSIDing = -1;
                break;
        }

        synchronized (m_waitForStopConnectThread) {
            m_waitForStopConnectThread.notify();
        }
    }

    @Override
    public void run() {
        isRunFlg = true;

        int retryCnt = 0;

        while (isRunFlg) {
            // An id that is already non-negative ends the loop before any new attempt is made.
            if (mCamera.mSID >= 0) {
                break;
            }

            // Listeners get 1 before each attempt, including every retry.
            for (int i = 0; i < mCamera.mIOTCListeners.size(); i++) {
                mCamera.mIOTCListeners.get(i).receiveSessionInfo(mCamera, 1);
            }

            switch (mConnType) {
                case 0:
                {
                    // If no id can be reserved, mSID keeps its previous negative value, and the
                    // checks after the switch act on that value.
                    int SID = IOTCAPIs.IOTC_Get_SessionID();
                    MonLog.I(TAG, "IOTC_Get_SessionID(" + mCamera.mDevUID + ") returns " + mCamera.mSID);

                    if (SID >= 0){
                        mCamera.mSID = IOTCAPIs.IOTC_Connect_ByUID_Parallel(mCamera.mDevUID, SID);
                        // A failed connect closes the session ID it reserved, as type 2 does.
                        if (mCamera.mSID < 0) {
                            IOTCAPIs.IOTC_Session_Close(SID);
                        }
                    }
                }
                    break;
                case 1:
                {
                    int SID = IOTCAPIs.IOTC_Get_SessionID();
                    MonLog.I(TAG, "IOTC_Get_SessionID(" + mCamera.mDevUID + ") returns " + mCamera.mSID);

                    if (SID >= 0){
                        mCamera.mSID = IOTCAPIs.IOTC_Connect_ByUID_Parallel(mCamera.mDevUID, SID);
                        if (mCamera.mSID < 0) {
                            IOTCAPIs.IOTC_Session_Close(SID);
                        }
                    }
                }
                    break;

                case 2:
                    {
                        mSIDing = IOTCAPIs.IOTC_Get_SessionID();
                        // Unlike types 0 and 1, a failed reservation here returns at once, with no
                        // listener report.
                        if (mSIDing < 0) {
                            MonLog.I(TAG, "IOTC_Get_SessionID(" + mCamera.mDevUID + ") returns " + mSIDing);
                            return;
                        }

                        mCamera.mSID = IOTCAPIs.IOTC_Connect_ByUID_Parallel(mCamera.mDevUID, mSIDing);
                        MonLog.I(TAG, "IOTC_Connect_ByUID_Parallel(" + mCamera.mDevUID + ") returns " + mCamera.mSID);

                        if (mCamera.mSID < 0) {
                            IOTCAPIs.IOTC_Session_Close(mSIDing);
                            mSIDing = -1;
                        }
                    }
                    break;

                default:
                    return;
            }

            // Success reports 2 and wakes any thread waiting for the connection, such as the
            // status checker's first loop; the loop then ends at the top of the next pass.
            if (mCamera.mSID >= 0) {
                for (int i = 0; i < mCamera.mIOTCListeners.size(); i++) {
                    mCamera.mIOTCListeners.get(i).receiveSessionInfo(mCamera, 2);
                }

                synchronized (mCamera.mWaitObjectForConnected) {
                    mCamera.mWaitObjectForConnected.notify();
                }
            } else if (mCamera.mSID == -20) {
                try {
                    synchronized (m_waitForStopConnectThread) {
                        m_waitForStopConnectThread.wait(1000);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else if (mCamera.mSID == -13 || mCamera.mSID == -15 || mCamera.mSID == -10 || mCamera.mSID == -19) {
                // A result of -13 retries without a report, while -15, -10 and -19 first report 4
                // to listeners.
                if (mCamera.mSID != -13) {
                    for (int i = 0; i < mCamera.mIOTCListeners.size(); i++) {
                        mCamera.mIOTCListeners.get(i).receiveSessionInfo(mCamera, 4);
                    }
                }

                // Retry with a delay growing by one second per attempt, at most one minute
                ++retryCnt;
                // For example, the third such failure waits 3000 ms, and the 60th and every later
                // one waits 60000 ms.
                long sleeptime = retryCnt>60? 60*1000 : 1000*retryCnt;
                try {
                    synchronized (m_waitForStopConnectThread) {
                        m_waitForStopConnectThread.wait(sleeptime);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else if (mCamera.mSID == -36 || mCamera.mSID == -37) {
                // A result of -36 or -37 reports 7 and stops further attempts.
                for (int i = 0; i < mCamera.mIOTCListeners.size(); i++) {
                    mCamera.mIOTCListeners.get(i).receiveSessionInfo(mCamera, 7);
                }
                break;
            } else {
                // Any other error reports 8 and ends the loop without a retry.
                for (int i = 0; i < mCamera.mIOTCListeners.size(); i++) {
                    mCamera.mIOTCListeners.get(i).receiveSessionInfo(mCamera, 8);
                }

                break;
            }
        }

        // Printed when the loop ends, but not after the early returns for a failed type-2
        // reservation or an unknown type.
        MonLog.I(TAG, "===ThreadConnectDev exit===");
    }

}
