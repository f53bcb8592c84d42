/*
 * Stand-in for ExoPlayer 2's SimpleExoPlayerView, the view that shows a player's video with
 * playback controls. The stand-in player renders nothing, so this is an empty FrameLayout that
 * remembers the player attached to it.
 */
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.SimpleExoPlayer;

public class SimpleExoPlayerView extends FrameLayout {

    private SimpleExoPlayer mPlayer;

    public SimpleExoPlayerView(Context context) {
        super(context);
    }

    public SimpleExoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The attached player, or null. */
    public SimpleExoPlayer getPlayer() {
        return mPlayer;
    }

    /** Attaches a player, replacing the previous one; null detaches. */
    public void setPlayer(SimpleExoPlayer player) {
        mPlayer = player;
    }
}
