/*
 * Shows a dialog whose layout holds a player view. It reads the link from the fragment arguments
 * and resolves it on a background extraction through YouTubeExtractor. In the completion callback
 * it attaches the ExoPlayerManager player to that view and starts the stream. onCreateView must
 * run first, since it sets exoPlayerView and videoURL, which the later steps read. onPause stops
 * and onDestroyView destroys that one player, so any other screen using the manager is affected
 * too.
 */
package com.dalbenia.dis.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.Toast;

import at.huber.youtubeExtractor.VideoMeta;
import at.huber.youtubeExtractor.YouTubeExtractor;
import at.huber.youtubeExtractor.YtFile;

import com.dalbenia.dis.activity.R;
import com.dalbenia.dis.utils.ExoPlayerManager;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;

/**
 * Plays the YouTube link given as argument "VIDEO_URL" in a dialog, through the player shared by
 * ExoPlayerManager (the same way VideoViewActivity does). Closing the dialog stops the player.
 */
public class VideoPlayDialogFragment extends DialogFragment {

    /**
     * Callers put the link in the fragment's Bundle under this key before showing the dialog.
     */
    public static final String VIDEO_URL = "VIDEO_URL";

    private SimpleExoPlayerView exoPlayerView;
    private String videoURL;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_play_dialog, container, false);
        exoPlayerView = (SimpleExoPlayerView) view.findViewById(R.id.exo_player_view);
        ImageButton closeBtn = (ImageButton) view.findViewById(R.id.btn_close);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Without arguments videoURL stays null, and extractYoutubeUrl then shows the "not
        // available" toast instead of extracting.
        if (getArguments() != null) {
            videoURL = getArguments().getString(VIDEO_URL);
        }
        // Extraction starts once the view is inflated, and its callback uses exoPlayerView, so the
        // view lookup above has to come first.
        extractYoutubeUrl();
        return view;
    }

    /**
     * Resolves the YouTube link to a stream (itag 18, as VideoViewActivity does) and plays it.
     */
    private void extractYoutubeUrl() {
        // Null and empty links both stop here with a toast, and no extraction starts.
        if (videoURL == null || videoURL.length() == 0) {
            Toast.makeText(getActivity(), "Video not available", Toast.LENGTH_SHORT).show();
            return;
        }
        new YouTubeExtractor(getActivity()) {
            @Override
            protected void onExtractionComplete(SparseArray<YtFile> ytFiles, VideoMeta vMeta) {
                // The result may be null or lack the itag-18 entry, and both cases reach the error
                // toast. isAdded() is checked because the result arrives later, possibly after the
                // dialog was closed, when getActivity() would be null.
                YtFile ytFile = ytFiles != null ? ytFiles.get(18) : null;
                if (ytFile != null && isAdded()) {
                    playVideo(ytFile.getUrl());
                } else if (isAdded()) {
                    Toast.makeText(getActivity(), "Unable to play this video", Toast.LENGTH_SHORT).show();
                }
            }
        }.extract(videoURL, true, true);
    }

    private void playVideo(String streamUrl) {
        // The manager's player is attached to this dialog's view before the stream URL is handed
        // to it.
        exoPlayerView.setPlayer(ExoPlayerManager.getSharedInstance(getActivity()).getPlayerView().getPlayer());
        ExoPlayerManager.getSharedInstance(getActivity()).playStream(streamUrl);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getActivity() != null) {
            // Guarded because getActivity() can be null once the fragment is detached.
            ExoPlayerManager.getSharedInstance(getActivity()).stopPlayer(true);
        }
    }

    @Override
    public void onDestroyView() {
        if (getActivity() != null) {
            // Runs before super.onDestroyView() so the activity is still reachable when the player
            // is released.
            ExoPlayerManager.getSharedInstance(getActivity()).destroyPlayer();
        }
        super.onDestroyView();
    }
}
