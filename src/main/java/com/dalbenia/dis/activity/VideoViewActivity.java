/*
 * Plays a YouTube video, whose link arrives as the VIDEO_URL intent extra, in an ExoPlayer view
 * that can shrink into picture-in-picture. initializations reads the extra, binds the buttons and
 * player view, and calls extractYoutubeUrl, whose asynchronous callback picks one stream and
 * passes its direct URL to playVideo. Playback runs through the shared ExoPlayerManager instance,
 * and the lifecycle methods control it. Pausing stops the stream unless the activity is in
 * picture-in-picture, stopping halts a playing stream, and leaving or destroying the activity
 * tears the player down.
 */
package com.dalbenia.dis.activity;

import android.app.PictureInPictureParams;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.util.Rational;
import android.util.SparseArray;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.Toast;

import at.huber.youtubeExtractor.VideoMeta;
import at.huber.youtubeExtractor.YouTubeExtractor;
import at.huber.youtubeExtractor.YtFile;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.dalbenia.dis.R;
import com.dalbenia.dis.utils.ExoPlayerManager;

public class VideoViewActivity extends AppCompatActivity {

    private ImageButton btminimize;
    private ImageButton closeBtn;
    private String videoURL;
    private final static String TAG = VideoViewActivity.class.getName();
    SimpleExoPlayer exoPlayer;
    SimpleExoPlayerView exoPlayerView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_view);
        // Keeps the display awake for as long as this window is visible, so the screen does not
        // turn off during playback.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        initializations();
    }

    /**
     * Initialize all views and extract the video url
     */
    private void initializations() {
        videoURL = getIntent().getStringExtra("VIDEO_URL");

        btminimize = (ImageButton) findViewById(R.id.btn_minimize);
        closeBtn = (ImageButton) findViewById(R.id.btn_close);
        exoPlayerView = (SimpleExoPlayerView) findViewById(R.id.exo_player_view);
        extractYoutubeUrl();
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        btminimize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    try {
                        // 192:108 reduces to 16:9, so the floating window matches a widescreen
                        // video.
                        Rational aspectRatio = new Rational(192, 108);
                        PictureInPictureParams pictureInPictureParams = new PictureInPictureParams.Builder()
                                .setAspectRatio(aspectRatio).build();
                        enterPictureInPictureMode(pictureInPictureParams);
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Picture-in-picture needs Android O (API 26), so older devices get only this
                    // toast.
                    Toast.makeText(VideoViewActivity.this, "API 26 needed to perform PiP", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode);
        // The minimize button is hidden while the activity is already in picture-in-picture and
        // shown again when it returns to full size.
        if (!isInPictureInPictureMode) {
            btminimize.setVisibility(View.VISIBLE);
        } else {
            btminimize.setVisibility(View.GONE);
        }
    }

    /**
     * After extracting youtube url it will call playVideo method
     */
    private void extractYoutubeUrl() {
        new YouTubeExtractor(this) {
            @Override
            protected void onExtractionComplete(SparseArray<YtFile> ytFiles, VideoMeta vMeta) {
                // If extraction fails or the stream at key 18 is absent, nothing plays and the
                // user sees no message.
                if (ytFiles != null) {
                    YtFile ytFile = ytFiles.get(18);
                    if (ytFile != null) {
                        String videourl = ytFile.getUrl();
                        playVideo(videourl);
                    }
                }
            }
        }.extract(videoURL, true, true);
    }

    private void playVideo(String videoURL) {
        // The shared player is attached to this view before the stream starts, so playback renders
        // here rather than in a view used elsewhere.
        exoPlayerView.setPlayer(ExoPlayerManager.getSharedInstance(this).getPlayerView().getPlayer());
        ExoPlayerManager.getSharedInstance(this).playStream(videoURL);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ExoPlayerManager.getSharedInstance(this).destroyPlayer();
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ExoPlayerManager.getSharedInstance(this).destroyPlayer();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // On API 24 and above, picture-in-picture keeps the video visible while paused, so
        // playback continues; in every other case the stream is stopped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && isInPictureInPictureMode()) {

        } else {
            ExoPlayerManager.getSharedInstance(this).stopPlayer(true);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onStop() {
        // Stopping is skipped when nothing is playing.
        if (ExoPlayerManager.getSharedInstance(this).isPlayerPlaying()) {
            ExoPlayerManager.getSharedInstance(this).stopPlayer(true);
        }
        super.onStop();
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
    }
}
