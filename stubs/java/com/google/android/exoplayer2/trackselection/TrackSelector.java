/*
 * Stand-in for ExoPlayer 2's TrackSelector, which picks the audio/video tracks to play. The
 * stand-in player plays nothing, so this is only the type it is built with.
 */
package com.google.android.exoplayer2.trackselection;

public abstract class TrackSelector {
}
