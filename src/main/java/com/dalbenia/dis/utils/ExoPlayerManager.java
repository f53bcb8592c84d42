package com.dalbenia.dis.utils;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

/**
 * One shared ExoPlayer for streaming a video URL, with a player view bound to it. Screens show
 * the stream by binding their own player view to getPlayerView().getPlayer() and calling
 * playStream(url). destroyPlayer() releases everything; the next getSharedInstance() starts
 * afresh.
 */
public class ExoPlayerManager {

    private static final String USER_AGENT_NAME = "DISParent";

    private static ExoPlayerManager sharedInstance;

    private final Context context;
    private SimpleExoPlayerView playerView;
    private SimpleExoPlayer player;
    /** Last play/pause request made through this manager. */
    private boolean playWhenReady;

    private ExoPlayerManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized ExoPlayerManager getSharedInstance(Context context) {
        if (sharedInstance == null) {
            sharedInstance = new ExoPlayerManager(context);
        }
        return sharedInstance;
    }

    /** The player view bound to the shared player (both are created on first use). */
    public SimpleExoPlayerView getPlayerView() {
        ensurePlayer();
        return playerView;
    }

    /** Prepares the stream at the URL and starts playing it as soon as it is ready. */
    public void playStream(String url) {
        ensurePlayer();
        if (url == null || url.trim().length() == 0) {
            return;
        }
        DefaultDataSourceFactory dataSourceFactory =
                new DefaultDataSourceFactory(context, Util.getUserAgent(context, USER_AGENT_NAME));
        MediaSource mediaSource = new ExtractorMediaSource(Uri.parse(url.trim()), dataSourceFactory,
                new DefaultExtractorsFactory(), null, null);
        player.prepare(mediaSource);
        setPlayWhenReady(true);
    }

    /**
     * Pauses (true) or resumes (false) playback.
     */
    public void stopPlayer(boolean state) {
        if (player != null) {
            setPlayWhenReady(!state);
        }
    }

    private void setPlayWhenReady(boolean play) {
        playWhenReady = play;
        player.setPlayWhenReady(play);
    }

    /** True while the player has media prepared and is set to play (not paused or stopped). */
    public boolean isPlayerPlaying() {
        return player != null && playWhenReady && player.getPlaybackState() != Player.STATE_IDLE;
    }

    /** Stops the player, drops it and forgets the shared instance. */
    public void destroyPlayer() {
        synchronized (ExoPlayerManager.class) {
            if (player != null) {
                player.stop();
                player.release();
                player = null;
                playWhenReady = false;
            }
            if (playerView != null) {
                playerView.setPlayer(null);
                playerView = null;
            }
            if (sharedInstance == this) {
                sharedInstance = null;
            }
        }
    }

    private void ensurePlayer() {
        if (player == null) {
            DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
            AdaptiveTrackSelection.Factory trackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
            DefaultTrackSelector trackSelector = new DefaultTrackSelector(trackSelectionFactory);
            player = ExoPlayerFactory.newSimpleInstance(context, trackSelector);
        }
        if (playerView == null) {
            playerView = new SimpleExoPlayerView(context);
        }
        playerView.setPlayer(player);
    }
}
