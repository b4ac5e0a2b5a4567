package com.tutk.Thread;

/**
 * A worker thread that runs while isRunFlg is true; SafeStop() clears the flag so the run loop ends
 * at its next check (subclasses also wake their waits there).
 */
public class SafeThread extends Thread {

    protected volatile boolean isRunFlg = false;

    public void SafeStop() {
        isRunFlg = false;
    }
}
