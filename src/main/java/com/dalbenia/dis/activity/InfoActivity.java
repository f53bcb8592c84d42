/*
 * The screen first fills from local sources: the app name resource, the package's version name,
 * and the school and branch names stored in shared preferences. It then fetches the branch
 * settings in the background when a network is up. The terms link stays hidden until
 * GetBranchSettings confirms a usable URL. onClick checks termsUrl again, so a tap with no URL
 * does nothing. With no network only a toast appears and the link never shows.
 */
package com.dalbenia.dis.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbenia.dis.utils.Constants;
import com.dalbenia.dis.utils.TransparentProgressDialog;

import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * About the app: its name and version, the school and branch the parent is signed in to, and the
 * branch's terms and conditions (Get_BranchSettings, TermsAndConditionsUrl), opened in
 * WebViewActivity.
 */
public class InfoActivity extends AppCompatActivity implements View.OnClickListener {
    private TransparentProgressDialog mProgressbar;
    SharedPreferences mSharedPref;
    /**
     * Kept as a string and parsed only in doInBackground; a non-numeric value ends in
     * Constants.showAlertDialog.
     */
    String branchId = "0";
    /**
     * Stays empty until the reply holds a usable URL; onClick relies on this.
     */
    String termsUrl = "";
    TextView mAppName, mVersion, mSchool, mBranch, mTerms;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
        getSupportActionBar().setTitle("Info");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mSharedPref = getSharedPreferences("", MODE_PRIVATE);
        branchId = mSharedPref.getString("BranchIdKey", branchId);
        mProgressbar = new TransparentProgressDialog(this, R.drawable.spinner_loading_imag);

        mAppName = (TextView) findViewById(R.id.txv_app_name);
        mVersion = (TextView) findViewById(R.id.txv_version);
        mSchool = (TextView) findViewById(R.id.txv_school);
        mBranch = (TextView) findViewById(R.id.txv_branch);
        mTerms = (TextView) findViewById(R.id.txv_terms);

        mAppName.setText(getString(R.string.app_name));
        String versionName = "";
        try {
            // Reads the version of this app's own package. On failure the label reads "Version "
            // with nothing after it.
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        mVersion.setText("Version " + versionName);
        mSchool.setText(mSharedPref.getString("OrganisationNameKey", ""));
        mBranch.setText(mSharedPref.getString("branchnameKey", ""));
        mTerms.setOnClickListener(this);
        // Hidden until the settings reply confirms a terms URL.
        mTerms.setVisibility(View.GONE);

        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable()
                && cm.getActiveNetworkInfo().isConnected())
            new GetBranchSettings().execute();
        else
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View view) {
        // Both the view and a non-empty URL are required before the web view is opened.
        if (view == mTerms && termsUrl.length() > 0) {
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("URL", termsUrl);
            intent.putExtra("Title", "Terms and Conditions");
            startActivity(intent);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public class GetBranchSettings extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... args) {
            try {
                // Any exception, including parsing the branch id, leaves soapObject null and leads
                // to the alert.
                soapObject = SoapObjectProvider.GetBranchSettings(getApplicationContext(), Integer.parseInt(branchId));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            if (mProgressbar != null && mProgressbar.isShowing())
                mProgressbar.dismiss();
            if (soapObject != null) {
                try {
                    String branchSettings = soapObject.getProperty("Get_BranchSettingsResult").toString();
                    JSONObject mainObj = new JSONObject(branchSettings);
                    // The result is a JSON object string. optString gives "" when the key is
                    // absent.
                    termsUrl = mainObj.optString("TermsAndConditionsUrl", "");
                    // A JSON null comes back from optString as the text "null", so it is treated
                    // as no URL and the link stays hidden.
                    if (termsUrl.length() > 0 && !termsUrl.equalsIgnoreCase("null"))
                        mTerms.setVisibility(View.VISIBLE);
                    else
                        termsUrl = "";
                } catch (Exception e) {
                    // Invalid JSON or a missing result property lands here. The link stays hidden
                    // and termsUrl keeps its earlier value.
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                }
            } else
                Constants.showAlertDialog(InfoActivity.this);
        }
    }
}
