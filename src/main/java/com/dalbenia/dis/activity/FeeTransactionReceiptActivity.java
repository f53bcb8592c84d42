/*
 * Displays a fee receipt page in a WebView and offers two actions on the same document: e-mailing
 * it through the SOAP service or saving it on the device. Both actions pass a connectivity check
 * in onClick, then run a background task that downloads the raw receipt with fetchReceipt. That
 * call records the response's content type, which receiptFileName uses to choose the extension, so
 * the name must be built after the fetch. Outcomes are reported in dialogs once the progress
 * spinner is dismissed.
 */
package com.dalbenia.dis.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

import com.dalbenia.dis.R;
import com.dalbenia.dis.utils.TransparentProgressDialog;
import com.dalbenia.dis.utils.Utility;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.ksoap2.serialization.SoapObject;

/**
 * Shows the receipt of one fee transaction (the PaymentReceiptDownloadUrl extra) in a WebView.
 * The e-mail button sends the receipt file to the parent through SendEmail_FeeReceipt; the
 * download button saves it on the device.
 */
@SuppressLint("SetJavaScriptEnabled")
public class FeeTransactionReceiptActivity extends AppCompatActivity implements View.OnClickListener {

    WebView mReceiptView;
    ImageView mEmail, mDownload;
    /**
     * Both stay empty when the extras are missing. transactionId goes into the file name and the
     * e-mail request.
     */
    String receiptUrl = "", transactionId = "";
    private TransparentProgressDialog mProgressbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fee_transaction_receipt);
        getSupportActionBar().setTitle("Fee Receipt");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            receiptUrl = extras.getString("PaymentReceiptDownloadUrl", "");
            transactionId = extras.getString("TransactionId", "");
        }

        mProgressbar = new TransparentProgressDialog(this, R.drawable.spinner_loading_imag);
        mEmail = (ImageView) findViewById(R.id.img_email);
        mDownload = (ImageView) findViewById(R.id.img_download);
        mReceiptView = (WebView) findViewById(R.id.webview);
        mEmail.setOnClickListener(this);
        mDownload.setOnClickListener(this);

        WebSettings settings = mReceiptView.getSettings();
        // JavaScript, pinch zoom without on-screen buttons, and wide-viewport overview mode let
        // the receipt page render scaled to the screen width.
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        mReceiptView.setWebViewClient(new WebViewClient());

        // With no URL, only the info dialog appears and the WebView stays blank.
        if (receiptUrl == null || receiptUrl.length() == 0) {
            Utility.showInfoDialog(this, "Receipt is not available.");
        } else {
            mReceiptView.loadUrl(receiptUrl);
        }
    }

    @Override
    public void onClick(View v) {
        // Checked once for both buttons, so neither task starts while offline.
        if (!isConnected()) {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
            return;
        }
        if (v == mEmail) {
            new SendFeeReceipt().execute();
        } else if (v == mDownload) {
            new DownloadFeeReceipt().execute();
        }
    }

    private boolean isConnected() {
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected();
    }

    /** Content type of the last fetched receipt. */
    String contentType = "";

    /**
     * Downloads the receipt on the calling thread, so it is called only from the tasks'
     * doInBackground. Any status other than 200 throws. Connect and read each time out after 30
     * seconds, and the finally block disconnects on every path.
     */
    byte[] fetchReceipt() throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(receiptUrl).openConnection();
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(30000);
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new Exception("receipt not served: HTTP " + connection.getResponseCode());
            }
            // Stored as a side effect for receiptFileName. A missing header becomes empty, which
            // gives the .html extension.
            contentType = connection.getContentType() == null ? "" : connection.getContentType();
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks until read signals the end of the stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toByteArray();
        } finally {
            connection.disconnect();
        }
    }

    String receiptFileName() {
        // Example: transactionId "T42" with content type "application/pdf" gives
        // "Receipt_T42.pdf". Any type without "pdf" gives "Receipt_T42.html".
        return "Receipt_" + transactionId + (contentType.contains("pdf") ? ".pdf" : ".html");
    }

    /** Fetches the receipt and sends it through SendEmail_FeeReceipt; shows the service's answer. */
    public class SendFeeReceipt extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                byte[] receipt = fetchReceipt();
                // NO_WRAP yields a single Base64 line, with no newlines inside the value placed in
                // the request.
                String encoded = Base64.encodeToString(receipt, Base64.NO_WRAP);
                soapObject = SoapObjectProvider.SendReceiptEmail(getApplicationContext(), transactionId, receiptFileName(), encoded);
            } catch (Exception e) {
                // A failed fetch or request leaves soapObject null, so onPostExecute shows
                // Utility's alert dialog.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            if (mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            try {
                if (soapObject != null && soapObject.getProperty("SendEmail_FeeReceiptResult") != null) {
                    String result = soapObject.getProperty("SendEmail_FeeReceiptResult").toString();
                    // The service's text is shown as it is, in a dialog that only the OK button
                    // closes.
                    new AlertDialog.Builder(new ContextThemeWrapper(FeeTransactionReceiptActivity.this, R.style.MyDialogTheme))
                            .setMessage(result)
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).show();
                } else {
                    Utility.showAlertDialog(FeeTransactionReceiptActivity.this);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Utility.showAlertDialog(FeeTransactionReceiptActivity.this);
            }
        }
    }

    /** Fetches the receipt and saves it in the app's Downloads folder. */
    public class DownloadFeeReceipt extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                byte[] receipt = fetchReceipt();
                // getExternalFilesDir returns null when external storage is unavailable. In that
                // case the internal files directory is used instead.
                File dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
                if (dir == null) {
                    dir = getFilesDir();
                }
                dir.mkdirs();
                File file = new File(dir, receiptFileName());
                // Opened without append, so downloading the same transaction again overwrites the
                // earlier file of that name.
                FileOutputStream os = new FileOutputStream(file, false);
                try {
                    os.write(receipt);
                } finally {
                    os.close();
                }
                // This path is what onPostExecute reports. A null return signals any failure along
                // the way.
                return file.getAbsolutePath();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(String path) {
            if (mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            if (path != null) {
                Utility.showInfoDialog(FeeTransactionReceiptActivity.this, "Receipt saved to " + path);
            } else {
                Utility.showInfoDialog(FeeTransactionReceiptActivity.this, "Unable to download now!");
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up behaves the same as the Back button.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
