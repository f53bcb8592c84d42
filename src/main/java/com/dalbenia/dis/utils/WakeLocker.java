package com.dalbenia.dis.utils;

import android.content.Context;
import android.os.PowerManager;

/**
 * Holds one wake lock that turns the screen on, used to wake the device when a push message
 * arrives.
 */
public abstract class WakeLocker {

    private static final String TAG = "DISParent:WakeLock";
    /** Longest time the lock is held if release() is never called. */
    private static final long MAX_HOLD_MS = 10 * 1000L;

    private static PowerManager.WakeLock wakeLock;

    @SuppressWarnings("deprecation")
    public static synchronized void acquire(Context context) {
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (pm == null) {
            wakeLock = null;
            return;
        }
        wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK
                | PowerManager.ACQUIRE_CAUSES_WAKEUP
                | PowerManager.ON_AFTER_RELEASE, TAG);
        wakeLock.acquire(MAX_HOLD_MS);
    }

    public static synchronized void release() {
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        wakeLock = null;
    }
}
