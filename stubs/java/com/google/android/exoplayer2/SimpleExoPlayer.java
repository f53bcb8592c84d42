/*
 * Stand-in for ExoPlayer 2's SimpleExoPlayer. Decoding and rendering media is device work this
 * build does not do: the player only keeps its state (the prepared media source, play-when-ready,
 * repeat mode and playback state) and shows nothing.
 */
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.TrackSelector;

public class SimpleExoPlayer implements Player {

    private final TrackSelector mTrackSelector;
    private MediaSource mMediaSource;
    private boolean mPlayWhenReady;
    private int mRepeatMode;
    private int mPlaybackState = STATE_IDLE;

    SimpleExoPlayer(TrackSelector trackSelector) {
        mTrackSelector = trackSelector;
    }

    /** Takes the media to play; the player counts as ready straight away. */
    public void prepare(MediaSource mediaSource) {
        mMediaSource = mediaSource;
        mPlaybackState = STATE_READY;
    }

    /** Whether playback runs as soon as the player is ready (play) or waits (pause). */
    public void setPlayWhenReady(boolean playWhenReady) {
        mPlayWhenReady = playWhenReady;
    }

    /** One of REPEAT_MODE_ONE or REPEAT_MODE_ALL, or 0 for no repeat. */
    public void setRepeatMode(int repeatMode) {
        mRepeatMode = repeatMode;
    }

    /** STATE_IDLE before prepare() and after stop(), STATE_READY in between. */
    public int getPlaybackState() {
        return mPlaybackState;
    }

    /** Stops playback and drops the prepared media. */
    public void stop() {
        mMediaSource = null;
        mPlaybackState = STATE_IDLE;
    }

    /** Stops the player for good; the stand-in holds no decoders or threads to free. */
    public void release() {
        stop();
    }
}
