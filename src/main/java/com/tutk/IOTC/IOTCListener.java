package com.tutk.IOTC;

/**
 * Told of the session state of a Camera: 1 connecting, 2 connected, 4 device not reachable (retrying),
 * 6 session timed out, 7 connection refused, 8 failed.
 */
public interface IOTCListener {

    void receiveSessionInfo(Camera camera, int resultCode);
}
