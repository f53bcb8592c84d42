/*
 * Shows one page inside the app, with JavaScript and DOM storage turned on. A progress bar shows
 * while each page loads. When no title extra was given, the action bar takes the page's title once
 * it finishes loading. Back and the up arrow both step through the page history before leaving.
 */
package com.dalbenia.dis.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

/**
 * Shows a web page inside the app. Started with the extras "URL" (the page) and "Title" (shown in
 * the action bar; the page's own title when empty).
 */
public class WebViewActivity extends AppCompatActivity {
    private WebView mWebView;
    private ProgressBar mProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        // A null URL leaves the WebView blank, because loadUrl is skipped below.
        String url = getIntent().getStringExtra("URL");
        // final so the anonymous client can read it. It is checked again in onPageFinished, where
        // an empty title lets the page's own title replace it.
        final String title = getIntent().getStringExtra("Title");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(title);
        }
        mProgressBar = (ProgressBar) findViewById(R.id.web_progress);
        mWebView = (WebView) findViewById(R.id.web_view);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        // Setting a WebViewClient keeps link taps inside this WebView. The callbacks fire for
        // every navigation, so the progress bar reappears on each new page.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                mProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                mProgressBar.setVisibility(View.GONE);
                if ((title == null || title.length() == 0) && getSupportActionBar() != null) {
                    getSupportActionBar().setTitle(view.getTitle());
                }
            }
        });
        if (url != null) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Routes the up arrow through onBackPressed so it goes back through page history, the
            // same as the hardware back key.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Only when there is no earlier page does the activity close.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
