package com.dalbenia.dis.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * A WebView that works with {@link VideoEnabledWebChromeClient} to show HTML5 videos full
 * screen. When such a client is set, a small JavaScript bridge is added so that the end of a
 * full-screen video (the page's "ended" event) also leaves full screen.
 */
public class VideoEnabledWebView extends WebView {

    /** Name of the JavaScript bridge object added to the page. */
    static final String JS_BRIDGE_NAME = "_VideoEnabledWebView";

    private VideoEnabledWebChromeClient videoEnabledWebChromeClient;
    private boolean bridgeAdded;

    public VideoEnabledWebView(Context context) {
        super(context);
    }

    public VideoEnabledWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoEnabledWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void setWebChromeClient(WebChromeClient client) {
        if (client instanceof VideoEnabledWebChromeClient) {
            videoEnabledWebChromeClient = (VideoEnabledWebChromeClient) client;
            getSettings().setJavaScriptEnabled(true);
            addBridge();
        }
        super.setWebChromeClient(client);
    }

    @SuppressLint("AddJavascriptInterface")
    private void addBridge() {
        if (bridgeAdded) {
            return;
        }
        addJavascriptInterface(new VideoBridge(), JS_BRIDGE_NAME);
        bridgeAdded = true;
    }

    /**
     * Called from the page's JavaScript when the full-screen video ends.
     */
    private class VideoBridge {
        @JavascriptInterface
        @SuppressWarnings("unused")
        public void notifyVideoEnd() {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (videoEnabledWebChromeClient != null) {
                        videoEnabledWebChromeClient.onHideCustomView();
                    }
                }
            });
        }
    }
}
