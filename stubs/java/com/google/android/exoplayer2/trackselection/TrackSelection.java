/*
 * Stand-in for ExoPlayer 2's TrackSelection: only its Factory type is used by the app.
 */
package com.google.android.exoplayer2.trackselection;

public interface TrackSelection {

    /** Makes track selections for a DefaultTrackSelector. */
    interface Factory {
    }
}
