/*
 * Shows a student's report card for a chosen academic year and term in a WebView, and lets the
 * user save a PDF that the page produces. onCreate shows a progress dialog and calls setUpIds,
 * which reads the intent extras and stored IDs, configures the WebView and, when a network is
 * active, starts GetCCEReportCardHTML. That task fetches the report HTML over SOAP on a background
 * thread, rewrites relative "../" paths against the stored DatabaseURL and loads the result. When
 * the page starts a download, injected script reads the blob and hands its Base64 text to
 * JavaScriptInterface through the shared static base64String. Tapping the download icon then
 * decodes that text into a file in Downloads and opens it in a viewer.
 */
package com.dalbenia.dis.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.MimeTypeMap;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.dis.R;
import com.dalbenia.dis.utils.Utility;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.util.Date;

import org.ksoap2.serialization.SoapObject;

@SuppressLint("SetJavaScriptEnabled")
public class ReportCardActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = ReportCardActivity.class.getCanonicalName();
    /**
     * Set in onCreate and used as the host for the info and alert dialogs shown from click
     * handlers and task callbacks; being static, it holds the most recently created instance.
     */
    public static AppCompatActivity myActivity;
    /**
     * This is the application context, used for preferences, system services, the FileProvider and
     * startActivity, which is why showPdf must add FLAG_ACTIVITY_NEW_TASK to its intent.
     */
    Context context;
    WebView mreportCardView;
    ImageView mEmail, mDownload;
    private String reportCardUrl = "", yearId, termName;
    /**
     * term comes from the "TermId" extra with a default of 0. The two IDs are parsed from
     * preference strings, so a missing key gives 0 and a non-numeric value throws
     * NumberFormatException in setUpIds.
     */
    private int term, branchSectionId, studentEnrollmentId;
    private SharedPreferences mSharedPref;
    private SharedPreferences.Editor mEditor;
    /**
     * This holds the most recent PDF payload. Each download start clears it, and the next
     * callback fills it.
     */
    static String base64String = "";
    private ProgressDialog mProgress;
    private ConnectivityManager conMgr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must provide the img_email, img_download and webview views that setUpIds
        // looks up.
        setContentView(R.layout.activity_fee_transaction_receipt);

        context = getApplicationContext();
        myActivity = ReportCardActivity.this;

        // Needs the activity theme to supply an action bar; setUpIds later sets its title.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // The dialog stays up until the page finishes, a download starts or an error path
        // dismisses it.
        mProgress = ProgressDialog.show(myActivity, "", "Please wait for a moment...");
        // Runtime permission requests exist only from API 23, so older releases skip this step.
        if (Build.VERSION.SDK_INT >= 23) {
            getMultiplePermissions();
        }
        // Must run after mProgress is created, because GetCCEReportCardHTML.onPreExecute shows the
        // dialog and the no-network path dismisses it.
        setUpIds();
    }

    private void setUpIds() {
        // The same preference file is read again in onResume; the ID keys and DatabaseURL used
        // here all come from it.
        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        mEditor = mSharedPref.edit();

        Bundle bundle = getIntent().getExtras();
        // Kept as a string and parsed only in doInBackground. A missing or non-numeric value then
        // throws inside the caught block, leaving soapObject null, so the user sees the alert
        // dialog instead of a crash.
        yearId = bundle.getString("academicyearId");
        term = bundle.getInt("TermId", 0);
        // The title falls back to "Report Card" when the caller sends no TermName.
        getSupportActionBar().setTitle(bundle.getString("TermName", "Report Card"));

        branchSectionId = Integer.parseInt(mSharedPref.getString("BranchSectionIDKey", "0"));
        studentEnrollmentId = Integer.parseInt(mSharedPref.getString("studentEnrollmentIdKey", "0"));
        reportCardUrl = getString(R.string.report_card_main_url) + "CCE/CCEReportCard_App_New?";
        mEmail = (ImageView) findViewById(R.id.img_email);
        mDownload = (ImageView) findViewById(R.id.img_download);
        mreportCardView = (WebView) findViewById(R.id.webview);

        // Both icons start hidden; only mDownload is shown again, by the download listener once a
        // download starts.
        mEmail.setVisibility(View.GONE);
        mDownload.setVisibility(View.GONE);

        mEmail.setOnClickListener(this);
        mDownload.setOnClickListener(this);

        WebSettings settings = mreportCardView.getSettings();
        settings.setLoadsImagesAutomatically(true);
        // JavaScript must be on, both for the page itself and for the blob-reading script that
        // onDownloadStart injects.
        settings.setJavaScriptEnabled(true);
        settings.getAllowContentAccess();
        settings.setDomStorageEnabled(true);
        settings.setSupportMultipleWindows(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(true);
        // Built-in zoom with the display controls off allows pinch zoom without on-screen buttons;
        // wide viewport plus overview mode fit the page to the screen width.
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setSupportZoom(true);
        settings.setDefaultTextEncodingName("utf-8");

        //ENABLE SCALING
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        // Exposes JavaScriptInterface to page script as "app", the name the injected script calls.
        // Only methods annotated @JavascriptInterface are reachable from script, so the static
        // helper is not exposed.
        mreportCardView.addJavascriptInterface(new JavaScriptInterface(), "app");
        mreportCardView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        //WebView Client
        mreportCardView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The isShowing check makes repeated page-finish callbacks harmless, since a page
                // can finish more than once.
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }
            }
        });

        mreportCardView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Consumes the back key while the WebView has history, so it steps back a page
                // instead of closing the activity.
                if (keyCode == KeyEvent.KEYCODE_BACK && mreportCardView.canGoBack()) {
                    mreportCardView.goBack();
                    return true;
                }
                return false;
            }
        });

        mreportCardView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {

                return super.onJsAlert(view, url, message, result);

            }
        });

        //Set DownloadListener
        mreportCardView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // The icon appears before the payload arrives. A tap in that gap finds
                // base64String empty and shows "Unable to download now!".
                mDownload.setVisibility(View.VISIBLE);
                base64String = "";
                // Any URL not starting with "blob" gets a script that only logs to the console, so
                // base64String stays empty.
                String javascriptFn = JavaScriptInterface.getBase64StringFromBlobUrl(url);
                // A "javascript:" URL runs the script in the current page instead of navigating
                // away from it.
                mreportCardView.loadUrl(javascriptFn);
                // The dialog from onCreate is dismissed here, in onPageFinished or on the error
                // paths in GetCCEReportCardHTML.
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }
            }
        });

        // The report HTML comes from CCEReportCard_App (report_card_service_url) and is loaded
        // into the WebView in GetCCEReportCardHTML.onPostExecute.
        getCCEReportCardHTML();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // Up goes straight to the superclass back handling, so it closes the screen
                // without stepping back through WebView history, unlike the system back key.
                super.onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        // Only the download icon has an action here; an IOException from writing the file ends in
        // an info dialog.
        if (view == mDownload) {
            try {
                convertBase64StringToPdfAndStoreIt();
            } catch (IOException e) {
                e.printStackTrace();
                Utility.showInfoDialog(myActivity, "Unable to download now!");
            }
        }
    }

    //Convert Base64 to Pdf and store it in the public Downloads directory
    private void convertBase64StringToPdfAndStoreIt() throws IOException {
        // The string is empty when no download has started, when the page callback has not arrived
        // yet, or when the download URL was not a blob.
        if (base64String.length() != 0) {
            // Each of the characters \ / : * ? " < > | becomes an underscore, so a time such as
            // "3:07:09" becomes "3_07_09". Two saves in the same second share a name, and the
            // second overwrites the first because of the false append flag.
            String timeStamp = DateFormat.getDateTimeInstance().format(new Date())
                    .replaceAll("[\\\\/:*?\"<>|]", "_");
            File dwldsPath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                    + "/" + timeStamp + ".pdf");
            //Create bytes using base64 string
            byte[] decodedString = Base64.decode(base64String, Base64.DEFAULT);
            FileOutputStream os = new FileOutputStream(dwldsPath, false);
            // The finally block closes the stream even when the write fails, and the IOException
            // still reaches onClick.
            try {
                os.write(decodedString);
                os.flush();
            } finally {
                os.close();
            }
            if (dwldsPath.exists()) {
                showPdf(dwldsPath.getAbsolutePath());
            }
        } else {
            Utility.showInfoDialog(myActivity, "Unable to download now!");
        }
    }

    //Open the Pdf in Pdf Viewer if available in the current Android Device
    private void showPdf(String childPath) {
        try {
            // Takes the text after the last dot, so "….pdf" gives "pdf", which MimeTypeMap maps to
            // "application/pdf".
            String extension = childPath.substring(childPath.lastIndexOf(".") + 1).toLowerCase();
            File file = new File(childPath);
            MimeTypeMap myMime = MimeTypeMap.getSingleton();
            Intent newIntent = new Intent(Intent.ACTION_VIEW);
            String mimeType = myMime.getMimeTypeFromExtension(extension);
            // The authority is the package name plus ".fileprovider" and must match the manifest's
            // provider. getUriForFile throws IllegalArgumentException for paths the provider does
            // not cover, and the outer catch handles that.
            Uri fileUri = FileProvider.getUriForFile(
                    context,
                    context.getPackageName() + ".fileprovider",
                    file);
            context.grantUriPermission(context.getPackageName() + ".fileprovider", fileUri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // NEW_TASK is needed because the intent starts from the application context; the read
            // grant lets the viewer open the content URI.
            newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            newIntent.setDataAndType(fileUri, mimeType);
            try {
                // Throws ActivityNotFoundException when no installed app handles the MIME type,
                // and the inner catch reports that case.
                context.startActivity(newIntent);
            } catch (Exception e) {
                Utility.showInfoDialog(myActivity, "No handler for this type of file./ No file has found. Please download the docs supported App from Play store to view the file.");
            }
        } catch (Exception e) {
            Utility.showInfoDialog(myActivity, "Please download the Docs supported App from Play store to view the file./ No file has found");
        }
    }

    @Override
    public void onBackPressed() {
        // Steps back through WebView history before leaving the activity.
        if (mreportCardView.canGoBack()) {
            mreportCardView.goBack();
        } else {
            super.onBackPressed();
        }
    }


    private void emailFeeReceipt() {
        final ConnectivityManager connectivityManager = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager.getActiveNetworkInfo() != null &&
                connectivityManager.getActiveNetworkInfo().isAvailable() &&
                connectivityManager.getActiveNetworkInfo().isConnected()) {
            new SendFeeReceipt().execute();
        } else
            Utility.showInfoDialog(myActivity, "Please check your internet connection");
    }

    //Fetch the report card HTML
    private void getCCEReportCardHTML() {
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // check Internet connection
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetCCEReportCardHTML().execute();
        } else {
            if (mProgress != null && mProgress.isShowing()) {
                mProgress.dismiss();
            }
            Utility.showInfoDialog(myActivity, "Please check your internet connection");
        }
    }

    /**
     * soapObject is written in doInBackground and read in onPostExecute. AsyncTask runs these in
     * that order and makes the write visible on the main thread. Any failure leaves soapObject
     * null.
     */
    public class GetCCEReportCardHTML extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgress.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                // The ID read from preferences, the term extra and the parsed year extra go to the
                // SOAP request.
                soapObject = SoapObjectProvider.GetCCEReportCardHTML(context, studentEnrollmentId,
                        term, Integer.parseInt(yearId));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The return value is not used; the result travels through soapObject.
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            try {
                if (soapObject != null) {
                    if (soapObject.getProperty("CCEReportCard_AppResult") != null) {
                        String resultMethodCall = soapObject.getProperty("CCEReportCard_AppResult").toString();
                        // Relative links in the HTML are rewritten to absolute ones. With
                        // DatabaseURL "X", "../img/a.png" becomes "X/img/a.png". replace changes
                        // every occurrence, so "../../a" becomes "X/X/a".
                        String replaceStr = mSharedPref.getString("DatabaseURL", "https://school.example");
                        replaceStr = replaceStr + "/";
                        resultMethodCall = resultMethodCall.replace("../", replaceStr);
                        // With a null base URL only absolute paths resolve, which is why the "../"
                        // prefixes are rewritten first. The dialog closes in onPageFinished.
                        mreportCardView.loadDataWithBaseURL(null, resultMethodCall, "text/html", "UTF-8", null);
                    } else {
                        // The response arrived but carried no CCEReportCard_AppResult property.
                        if (mProgress != null && mProgress.isShowing()) {
                            mProgress.dismiss();
                        }
                        Utility.showAlertDialog(myActivity);
                    }
                } else {
                    if (mProgress != null && mProgress.isShowing()) {
                        mProgress.dismiss();
                    }
                    Utility.showAlertDialog(myActivity);
                }

            } catch (Exception ex) {
                ex.printStackTrace();
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }
                Utility.showAlertDialog(myActivity);
            }
        }
    }

    public class SendFeeReceipt extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgress.show();
        }

        @Override
        protected String doInBackground(String... strings) {

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (mProgress.isShowing()) {
                mProgress.dismiss();
            }
            try {
                if (soapObject != null) {
                    if (soapObject.getProperty("SendEmail_FeeReceiptResult") != null) {
                        String resultMethodCall = soapObject.getProperty("SendEmail_FeeReceiptResult").toString();
                        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(myActivity, R.style.MyDialogTheme));
                        builder.setMessage(resultMethodCall)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @SuppressLint("NewApi")
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                    }
                                }).setCancelable(false);
                        AlertDialog alert = builder.create();
                        alert.show();
                    } else {
                        Utility.showAlertDialog(myActivity);
                    }
                } else {
                    Utility.showAlertDialog(myActivity);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                Utility.showAlertDialog(myActivity);
            }
        }
    }

    //Blob Javascript Interface
    public static class JavaScriptInterface {
        public JavaScriptInterface() {
        }

        /**
         * WebView calls this on its own background thread, not the UI thread.
         */
        @JavascriptInterface
        public void getBase64FromBlobData(String base64Data) throws IOException {
            // Strips the data-URL prefix, so "data:application/pdf;base64,XYZ" becomes "XYZ".
            base64String = base64Data.replaceFirst("^data:application/pdf;base64,", "");
        }

        /**
         * The script fetches the blob URL with an XHR as a blob, turns it into a data URL with
         * FileReader and passes that to app.getBase64FromBlobData. The URL is spliced into a
         * single-quoted JS string. A status other than 200 calls nothing, so base64String stays
         * empty.
         */
        public static String getBase64StringFromBlobUrl(String blobUrl) {
            if (blobUrl.startsWith("blob")) {
                return "javascript: var xhr = new XMLHttpRequest();" +
                        "xhr.open('GET', '" + blobUrl + "', true);" +
                        "xhr.setRequestHeader('Access-Control-Allow-Origin','*');" +
                        "xhr.setRequestHeader('Content-type','application/pdf');" +
                        "xhr.responseType = 'blob';" +
                        "xhr.onload = function(e) {" +
                        "    if (this.status == 200) {" +
                        "        var blobPdf = this.response;" +
                        "        var reader = new FileReader();" +
                        "        reader.readAsDataURL(blobPdf);" +
                        "        reader.onloadend = function() {" +
                        "            base64data = reader.result;" +
                        "            app.getBase64FromBlobData(base64data);" +
                        "        }" +
                        "    }" +
                        "};" +
                        "xhr.send();";
            }
            return "javascript: console.log('It is not a Blob URL');";
        }
    }

    @Override
    protected void onResume() {
        // Logs the page event on every resume, including a return from the PDF viewer, tagged with
        // the stored user name, or an empty name when none is stored.
        super.onResume();
        SharedPreferences preferences = getSharedPreferences("", Context.MODE_PRIVATE);
        String userName = preferences.getString("usernamekey", "");
        Bundle bundle = new Bundle();
        bundle.putString("user_name", userName);
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        firebaseAnalytics.logEvent("PAGE_REPORT_CARD", bundle);
    }

}
