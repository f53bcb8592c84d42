package com.dalbenia.dis.utils;

import android.media.MediaPlayer;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;
import android.widget.VideoView;

/**
 * WebChromeClient that plays HTML5 videos of a {@link VideoEnabledWebView} full screen: the
 * page's normal layout (activityNonVideoView) is hidden and the video view is placed in
 * activityVideoView. Back (see {@link #onBackPressed()}) or the end of the video returns to the
 * page. While the video is loading, the optional loadingView is shown.
 */
public class VideoEnabledWebChromeClient extends WebChromeClient
        implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    /**
     * Told when full screen video starts (true) or ends (false), e.g. to hide the status bar.
     */
    public interface ToggledFullscreenCallback {
        void toggledFullscreen(boolean fullscreen);
    }

    private final View activityNonVideoView;
    private final ViewGroup activityVideoView;
    private final View loadingView;
    private final VideoEnabledWebView webView;

    private boolean isVideoFullscreen;
    private FrameLayout videoViewContainer;
    private CustomViewCallback videoViewCallback;
    private ToggledFullscreenCallback toggledFullscreenCallback;

    /**
     * @param activityNonVideoView the layout shown normally, hidden during full screen video
     * @param activityVideoView    an (initially empty, hidden) layout that receives the video
     * @param loadingView          shown while the video loads; may be null
     * @param webView              the web view showing the page
     */
    public VideoEnabledWebChromeClient(View activityNonVideoView, ViewGroup activityVideoView,
                                       View loadingView, VideoEnabledWebView webView) {
        this.activityNonVideoView = activityNonVideoView;
        this.activityVideoView = activityVideoView;
        this.loadingView = loadingView;
        this.webView = webView;
        this.isVideoFullscreen = false;
    }

    public void setOnToggledFullscreen(ToggledFullscreenCallback callback) {
        this.toggledFullscreenCallback = callback;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        if (!(view instanceof FrameLayout) || activityVideoView == null) {
            // Nothing to host the video in: let the page keep playing inline.
            callback.onCustomViewHidden();
            return;
        }
        FrameLayout frameLayout = (FrameLayout) view;
        View focusedChild = frameLayout.getFocusedChild();

        isVideoFullscreen = true;
        videoViewContainer = frameLayout;
        videoViewCallback = callback;

        if (activityNonVideoView != null) {
            activityNonVideoView.setVisibility(View.INVISIBLE);
        }
        activityVideoView.addView(videoViewContainer, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        activityVideoView.setVisibility(View.VISIBLE);

        if (focusedChild instanceof VideoView) {
            // Native video view (older WebViews): listen to it directly.
            VideoView videoView = (VideoView) focusedChild;
            videoView.setOnPreparedListener(this);
            videoView.setOnCompletionListener(this);
            videoView.setOnErrorListener(this);
        } else if (webView != null && webView.getSettings().getJavaScriptEnabled()
                && focusedChild instanceof SurfaceView) {
            // HTML5 video rendered by the page: ask the page to report the end of the video.
            String js = "javascript:(function() {"
                    + "var v = document.getElementsByTagName('video')[0];"
                    + "if (v && !v.dataset.disEndHooked) {"
                    + "v.dataset.disEndHooked = '1';"
                    + "v.addEventListener('ended', function() {"
                    + VideoEnabledWebView.JS_BRIDGE_NAME + ".notifyVideoEnd();"
                    + "});"
                    + "}"
                    + "})()";
            webView.loadUrl(js);
        }

        if (toggledFullscreenCallback != null) {
            toggledFullscreenCallback.toggledFullscreen(true);
        }
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
        onShowCustomView(view, callback);
    }

    @Override
    public void onHideCustomView() {
        if (!isVideoFullscreen) {
            return;
        }
        isVideoFullscreen = false;

        if (activityVideoView != null) {
            activityVideoView.setVisibility(View.INVISIBLE);
            activityVideoView.removeView(videoViewContainer);
        }
        if (activityNonVideoView != null) {
            activityNonVideoView.setVisibility(View.VISIBLE);
        }
        if (videoViewCallback != null) {
            // Tells the WebView the full screen view is gone (harmless if it already knows).
            videoViewCallback.onCustomViewHidden();
        }
        videoViewContainer = null;
        videoViewCallback = null;

        if (toggledFullscreenCallback != null) {
            toggledFullscreenCallback.toggledFullscreen(false);
        }
    }

    @Override
    public View getVideoLoadingProgressView() {
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
            return loadingView;
        }
        return super.getVideoLoadingProgressView();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        onHideCustomView();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning false lets the VideoView report the error and call onCompletion.
        return false;
    }

    /**
     * Leaves full screen video if it is showing. Call from the activity's onBackPressed.
     *
     * @return true if the back press was used to leave full screen, false otherwise
     */
    public boolean onBackPressed() {
        if (isVideoFullscreen) {
            onHideCustomView();
            return true;
        }
        return false;
    }
}
