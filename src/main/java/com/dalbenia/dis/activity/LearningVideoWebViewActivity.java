/*
 * Loads a web address passed by the launching intent into a WebView that runs scripts, keeps DOM
 * storage and may start media without a tap. The WebViewClient callbacks show the progress bar
 * while a page loads. Back presses walk the WebView's own history before the activity closes.
 * Pause, resume and destroy are passed on to the WebView.
 */
package com.dalbenia.dis.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.dalbenia.dis.R;

/**
 * Plays a video that is only reachable as a web page (for example a Vimeo link) in a WebView.
 * The page's address comes in the extra "Path".
 */
public class LearningVideoWebViewActivity extends AppCompatActivity {

    private WebView mWebView;
    private ProgressBar mProgress;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learning_video_web_view);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Video");
        }

        mWebView = (WebView) findViewById(R.id.web_learning_video);
        mProgress = (ProgressBar) findViewById(R.id.pb_learning_video);

        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Playback can start without a user gesture, so an embedded player may begin as soon as
        // its page script asks it to.
        settings.setMediaPlaybackRequiresUserGesture(false);
        mWebView.setWebChromeClient(new WebChromeClient());
        // With a WebViewClient set, links open inside this WebView rather than another app; the
        // bar is shown at each page start and hidden at each finish, redirects included.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                mProgress.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                mProgress.setVisibility(View.GONE);
            }
        });

        String path = getIntent().getStringExtra("Path");
        if (path != null && path.trim().length() > 0 && !path.equalsIgnoreCase("null")) {
            mWebView.loadUrl(path.trim());
        } else {
            // Hidden here because no page will load to trigger onPageFinished.
            mProgress.setVisibility(View.GONE);
            Toast.makeText(this, "Video not found", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back first steps through pages visited inside the WebView; the activity closes only when
        // that history is empty.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mWebView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mWebView.onResume();
    }

    @Override
    protected void onDestroy() {
        // After destroy the WebView must not be touched, so it comes before the activity's own
        // teardown.
        mWebView.destroy();
        super.onDestroy();
    }
}
