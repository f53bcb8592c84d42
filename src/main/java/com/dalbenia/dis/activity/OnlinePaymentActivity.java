package com.dalbenia.dis.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.dalbenia.dis.R;

/**
 * Shows the payment gateway page whose address the caller passes in the PayOnlineUrl extra, and
 * reports the outcome that the page returns. The page returns it by going to an address whose
 * query carries "status" (and optionally "message" and "transactionId"); "paid" or "success"
 * means paid, anything else means the payment was not made. Nothing is assumed: until the page
 * sends a status, the payment counts as not made.
 */
@SuppressLint("SetJavaScriptEnabled")
public class OnlinePaymentActivity extends AppCompatActivity {

    WebView mWebView;
    TextView mStatusText;
    String payOnlineUrl;
    /** The status the page returned, or null while none has come back. */
    String paymentStatus;
    boolean resultShown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_payment);
        getSupportActionBar().setTitle("Online Payment");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mWebView = (WebView) findViewById(R.id.webview);
        mStatusText = (TextView) findViewById(R.id.txv_payment_status);
        mStatusText.setVisibility(View.GONE);

        payOnlineUrl = getIntent().getStringExtra("PayOnlineUrl");

        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The result address is not loaded; its status is reported instead.
                return checkForResult(url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                checkForResult(url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                if (request == null || request.isForMainFrame()) {
                    showResult(null, "The payment page could not be loaded. No payment was made.");
                }
            }
        });

        if (payOnlineUrl == null || payOnlineUrl.length() == 0) {
            showResult(null, "The payment page address is missing. No payment was made.");
        } else {
            mWebView.loadUrl(payOnlineUrl);
        }
    }

    /**
     * Returns true when the address carries the payment result, after reporting it.
     */
    boolean checkForResult(String url) {
        if (url == null || resultShown) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String status = null, message = null, transactionId = null;
        if (uri.isHierarchical()) {
            for (String name : uri.getQueryParameterNames()) {
                if (name.equalsIgnoreCase("status")) {
                    status = uri.getQueryParameter(name);
                } else if (name.equalsIgnoreCase("message")) {
                    message = uri.getQueryParameter(name);
                } else if (name.equalsIgnoreCase("transactionId")) {
                    transactionId = uri.getQueryParameter(name);
                }
            }
        }
        if (status == null) {
            return false;
        }
        paymentStatus = status;
        String text;
        if (isPaid(status)) {
            text = "Payment successful.";
        } else {
            text = "Payment not completed (" + status + ").";
        }
        if (message != null && message.length() > 0) {
            text = text + "\n" + message;
        }
        if (transactionId != null && transactionId.length() > 0) {
            text = text + "\nTransaction Id: " + transactionId;
        }
        showResult(status, text);
        return true;
    }

    static boolean isPaid(String status) {
        return status != null && (status.equalsIgnoreCase("paid") || status.equalsIgnoreCase("success"));
    }

    private void showResult(final String status, String text) {
        if (resultShown || isFinishing()) {
            return;
        }
        resultShown = true;
        mStatusText.setText(text);
        mStatusText.setVisibility(View.VISIBLE);
        setResult(isPaid(status) ? RESULT_OK : RESULT_CANCELED);
        new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.MyDialogTheme))
                .setTitle("Payment")
                .setMessage(text)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // After a payment the gateway choice is over; otherwise the user is back
                        // on it and may try again.
                        if (isPaid(status) && SelectPaymentGateWayActivity.mActivityObj != null) {
                            SelectPaymentGateWayActivity.mActivityObj.finish();
                        }
                        finish();
                    }
                })
                .show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack() && !resultShown) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
