/*
 * Stand-in for Firebase Analytics. There is no analytics backend to report to, so events are
 * written to the log (tag "FirebaseAnalytics") and the most recent ones, together with the current
 * screen and the collection switch, are kept in memory.
 */
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayDeque;
import java.util.Deque;

public final class FirebaseAnalytics {

    private static final String TAG = "FirebaseAnalytics";
    /** How many logged events are kept; older ones are dropped first. */
    private static final int KEPT_EVENTS = 50;

    private static FirebaseAnalytics sInstance;

    private final Deque<Event> mEvents = new ArrayDeque<>();
    private boolean mCollectionEnabled = true;
    private String mScreenName;
    private String mScreenClass;

    private FirebaseAnalytics() {
    }

    /** The one instance of the process; the context is not needed by the stand-in. */
    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new FirebaseAnalytics();
        }
        return sInstance;
    }

    /**
     * Records an event with a copy of its parameters (params may be null). Ignored while
     * collection is switched off.
     */
    public synchronized void logEvent(String name, Bundle params) {
        if (!mCollectionEnabled) {
            return;
        }
        Bundle copy = params == null ? null : new Bundle(params);
        if (mEvents.size() == KEPT_EVENTS) {
            mEvents.removeFirst();
        }
        mEvents.addLast(new Event(name, copy));
        Log.d(TAG, "event " + name + " " + copy);
    }

    /**
     * Names the screen the user is on. screenClassOverride may be null, in which case the
     * activity's class name is used.
     */
    public synchronized void setCurrentScreen(Activity activity, String screenName, String screenClassOverride) {
        mScreenName = screenName;
        mScreenClass = screenClassOverride != null ? screenClassOverride : activity.getClass().getSimpleName();
        Log.d(TAG, "screen " + mScreenName + " (" + mScreenClass + ")");
    }

    /** Switches recording of events on or off for this process. */
    public synchronized void setAnalyticsCollectionEnabled(boolean enabled) {
        mCollectionEnabled = enabled;
    }

    private static final class Event {
        final String name;
        final Bundle params;

        Event(String name, Bundle params) {
            this.name = name;
            this.params = params;
        }
    }
}
