/*
 * Stand-in for Firebase Analytics. There is no analytics backend to report to, so events, screen
 * names and the collection switch are accepted and dropped.
 */
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public final class FirebaseAnalytics {

    private static FirebaseAnalytics sInstance;

    private FirebaseAnalytics() {
    }

    /** The one instance of the process; the context is not needed by the stand-in. */
    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new FirebaseAnalytics();
        }
        return sInstance;
    }

    /** Logs an event (params may be null); the stand-in drops it. */
    public void logEvent(String name, Bundle params) {
    }

    /** Names the screen the user is on; the stand-in drops it. */
    public void setCurrentScreen(Activity activity, String screenName, String screenClassOverride) {
    }

    /** Switches recording of events on or off; the stand-in records nothing either way. */
    public void setAnalyticsCollectionEnabled(boolean enabled) {
    }
}
