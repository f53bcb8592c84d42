/*
 * Stand-in for ExoPlayer 2's Player interface: the constants the app uses. See SimpleExoPlayer for
 * what the stand-in player does.
 */
package com.google.android.exoplayer2;

public interface Player {

    /** Playback state: no media prepared, or stopped. */
    int STATE_IDLE = 1;
    /** Playback state: prepared, can play at once. */
    int STATE_READY = 3;

    /** Repeat mode: play the current item over and over. */
    int REPEAT_MODE_ONE = 1;
    /** Repeat mode: play the whole playlist over and over. */
    int REPEAT_MODE_ALL = 2;
}
