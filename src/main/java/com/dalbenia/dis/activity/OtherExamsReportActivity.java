/*
 * Shows one report page from the school's web server for the exams picked on the previous screen,
 * built from the Examination_IDs and ExamName extras plus the stored enrollment and academic-year
 * ids. onCreate sets up the WebView, shows the spinner and loads the page; the WebViewClient hides
 * the spinner once the page finishes. Back steps through the WebView's own history before leaving
 * the screen, and onDestroy closes a spinner that is still up.
 */
package com.dalbenia.dis.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalbenia.dis.utils.TransparentProgressDialog;

/**
 * The report of the "other exams" ticked in OtherExamsReportCardFragment. Extras: Examination_IDs
 * (comma-separated ids) and ExamName (the title). Like ReportCardActivity it shows the school's
 * report page, here R.string.report_card_main_url + "OtherExams/OtherExamsReport_App?
 * StudentEnrollmentID=..&AcademicYearID=..&ExaminationIDs=..", in a WebView.
 */
public class OtherExamsReportActivity extends AppCompatActivity {

    /**
     * Holds the loaded report; onBackPressed asks it for history before letting the activity go.
     */
    WebView mReportView;
    /**
     * Shown just before loadUrl and dismissed in onPageFinished or onDestroy, whichever comes
     * first.
     */
    TransparentProgressDialog mProgressbar;
    String reportUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_exams_report);

        Bundle bundle = getIntent().getExtras();
        // An empty default makes the query end in "ExaminationIDs=" instead of holding the text
        // "null" when the extra is absent.
        String examIds = bundle.getString("Examination_IDs", "");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(bundle.getString("ExamName", "Exam Report"));

        SharedPreferences sp = getSharedPreferences("", Context.MODE_PRIVATE);
        // Both ids fall back to "0" when no sign-in has stored them, so the URL is always well
        // formed.
        String studentEnrollmentId = sp.getString("studentEnrollmentIdKey", "0");
        String academicYearId = sp.getString("AcademicyearIdKey", "0");

        mProgressbar = new TransparentProgressDialog(this, R.drawable.spinner_loading_imag);
        mReportView = (WebView) findViewById(R.id.webview);
        WebSettings settings = mReportView.getSettings();
        // JavaScript, zoom gestures without on-screen buttons, and a wide viewport zoomed out to
        // fit let a desktop-sized report page be read and pinched on a phone.
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        mReportView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // onPageFinished can fire more than once, e.g. after a redirect or a back step, so
                // the dialog is dismissed only while it is still showing.
                if (mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
            }
        });

        // With ids "3,5", enrollment 12 and year 4, this yields report_card_main_url +
        // "OtherExams/OtherExamsReport_App?StudentEnrollmentID=12&AcademicYearID=4&ExaminationIDs=3,5";
        // the ids go in as they are, without URL encoding.
        reportUrl = getString(R.string.report_card_main_url) + "OtherExams/OtherExamsReport_App?"
                + "StudentEnrollmentID=" + studentEnrollmentId
                + "&AcademicYearID=" + academicYearId
                + "&ExaminationIDs=" + examIds;
        mProgressbar.show();
        mReportView.loadUrl(reportUrl);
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
        // Pages opened from links inside the report are stepped back first; only at the first page
        // does Back close the activity.
        if (mReportView.canGoBack()) {
            mReportView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // A dialog still showing when the activity is destroyed would outlive its window, so it is
        // closed here first.
        if (mProgressbar != null && mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }
        super.onDestroy();
    }
}
