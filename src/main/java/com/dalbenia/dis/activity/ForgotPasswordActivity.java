/*
 * Handles a password-recovery request: the user enters a username plus either an email or a mobile
 * number, switched by a radio group that sets searchBy. The input is checked locally and network
 * availability is confirmed. GetForgotPAsswordResult then calls a SOAP service off the main thread
 * and reads a JSON reply holding "bit" and "msg". The message appears in a custom dialog, and when
 * bit is 1, dismissing it closes the screen. Firebase Analytics events are logged for page views
 * and for each answered request.
 */
package com.dalbenia.dis.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.dis.utils.Constants;
import com.dalbenia.dis.utils.TransparentProgressDialog;

import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class ForgotPasswordActivity extends AppCompatActivity implements View.OnClickListener {

    private Button mRequestForNewPWTV, mBacktoLoginTV;
    private EditText mUsername, mMobile, mEmail;
    private TextInputLayout mMobileTIL, mEmailTIL;
    private RadioGroup mSearchBy;
    private RadioButton mSearchByEmail, mSearchByMobile;
    private Typeface mMuseoSlab500;
    String username = "";
    String mobileNo = "";
    String email = "";
    /**
     * 0 means recover by email and 1 by mobile number; the radio listener keeps this in step with
     * which input field is visible.
     */
    int searchBy = 0;
    SharedPreferences mSharedPref;
    SharedPreferences.Editor mEditor;
    private TransparentProgressDialog mProgressbar;
    private Dialog mDialogAlert;
    private TextView mAlertText;
    /**
     * Status code from the last server reply; only 1 makes the alert's OK button close the
     * activity.
     */
    int bit;
    private TextView mDialogeAlertYes;
    /**
     * Firebase object
     */
    FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);

        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this.getApplicationContext());

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Forgot Password");
        mSharedPref = getSharedPreferences("", Context.MODE_PRIVATE);
        mEditor = mSharedPref.edit();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mMuseoSlab500 = Typeface.createFromAsset(getAssets(), "myriadpro.ttf");
        } else {
            mMuseoSlab500 = Typeface.createFromAsset(getAssets(), "myriadpro.ttf");
        }
        setUpUI();
    }

    private void setUpUI() {
        mRequestForNewPWTV = (Button) findViewById(R.id.request_new_pw_textview);
        mBacktoLoginTV = (Button) findViewById(R.id.backto_login_textview);
        mUsername = (EditText) findViewById(R.id.emailid_edit);
        mMobile = (EditText) findViewById(R.id.edt_mobile);
        mEmail = (EditText) findViewById(R.id.edt_email);
        mMobileTIL = (TextInputLayout) findViewById(R.id.til_mobile);
        mEmailTIL = (TextInputLayout) findViewById(R.id.til_email);
        mSearchBy = (RadioGroup) findViewById(R.id.rgrp_search_by);
        mSearchByEmail = (RadioButton) findViewById(R.id.rbtn_search_by_email);
        mSearchByMobile = (RadioButton) findViewById(R.id.rbtn_search_by_mobile);
        mSearchByEmail.isChecked();
        // Initial field visibility matches the default searchBy of 0, so email is the starting
        // mode.
        mEmailTIL.setVisibility(View.VISIBLE);
        mMobileTIL.setVisibility(View.GONE);
        mRequestForNewPWTV.setOnClickListener(this);
        mBacktoLoginTV.setOnClickListener(this);
        mRequestForNewPWTV.setTypeface(mMuseoSlab500);
        mBacktoLoginTV.setTypeface(mMuseoSlab500);
        mUsername.setTypeface(mMuseoSlab500);
        mMobile.setTypeface(mMuseoSlab500);
        mEmail.setTypeface(mMuseoSlab500);
        mSearchByEmail.setTypeface(mMuseoSlab500);
        mSearchByMobile.setTypeface(mMuseoSlab500);
        // Swaps the visible input and sets searchBy whenever the selection changes.
        mSearchBy.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (mSearchByEmail.isChecked()) {
                    searchBy = 0;
                    mEmailTIL.setVisibility(View.VISIBLE);
                    mMobileTIL.setVisibility(View.GONE);
                } else {
                    searchBy = 1;
                    mEmailTIL.setVisibility(View.GONE);
                    mMobileTIL.setVisibility(View.VISIBLE);
                }
            }
        });
        // Shared alert dialog built once and reused for every server message; its OK view routes
        // back to onClick.
        mProgressbar = new TransparentProgressDialog(ForgotPasswordActivity.this, R.drawable.spinner_loading_imag);
        mDialogAlert = new Dialog(ForgotPasswordActivity.this, R.style.Theme_Dialog);
        WindowManager.LayoutParams lp = mDialogAlert.getWindow().getAttributes();
        lp.dimAmount = 5.0f;
        mDialogAlert.getWindow().setAttributes(lp);
        mDialogAlert.getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mDialogAlert.setContentView(R.layout.dialog_alert);
        mDialogAlert.setCanceledOnTouchOutside(true);
        mAlertText = (TextView) mDialogAlert.findViewById(R.id.alert_text);
        mDialogeAlertYes = (TextView) mDialogAlert.findViewById(R.id.ok_alert_dialog);
        mDialogeAlertYes.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == mRequestForNewPWTV) {
            username = mUsername.getText().toString().trim();
            mobileNo = mMobile.getText().toString().trim();
            email = mEmail.getText().toString().trim();
            // Trimmed input is rejected when empty or when it is the literal text "null", in any
            // case.
            if (username == null || username.length() <= 0 || username.equalsIgnoreCase("null")) {
                Toast.makeText(getApplicationContext(), "Enter Username", Toast.LENGTH_LONG).show();
            } else if ((searchBy == 0 && (email == null || email.length() <= 0 || email.equalsIgnoreCase("null") || !Constants.isValidEmail(email)))
                    || (searchBy != 0 && (mobileNo == null || mobileNo.length() <= 0 || mobileNo.equalsIgnoreCase("null") || !Constants.isValidPhoneNum(mobileNo)))) {
                if (searchBy == 0) {
                    Toast.makeText(getApplicationContext(), "Enter Valid Email", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getApplicationContext(), "Enter Valid Mobile No", Toast.LENGTH_LONG).show();
                }
            } else {
                loadForgotPasswordData();
            }
        }
        if (view == mBacktoLoginTV) {
            Intent intent = new Intent();
            // Result code 565 tells the caller the user chose to go back to login; the slide
            // animation runs as the activity closes.
            setResult(565, intent);
            finish();
            overridePendingTransition(R.anim.left_in, R.anim.right_out);
        }
        if (view == mDialogeAlertYes) {
            if (mDialogAlert != null && mDialogAlert.isShowing()) {
                mDialogAlert.dismiss();
            }
            // bit keeps its value from the latest reply, so a reply with any other value leaves
            // the user here to try again.
            if (bit == 1) {
                finish();
            }
        }
    }

    /**
     * Starts the request only when there is an active network that reports both available and
     * connected; otherwise it shows a toast.
     */
    private void loadForgotPasswordData() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null && cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected()) {
            new GetForgotPAsswordResult().execute();
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    public class GetForgotPAsswordResult extends AsyncTask<String, String, String> {

        /**
         * Stays null when the call throws, which onPostExecute treats as a network failure.
         */
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // Sends the mobile number in mobile mode and the email otherwise, along with
                // searchBy so the service knows which one it received.
                String mThis = searchBy == 1 ? mobileNo : email;
                soapObject = SoapObjectProvider.GetForgotPassword(getApplicationContext(), username, mThis, searchBy);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            if (soapObject != null) {
                try {
                    // The analytics event is logged before the JSON is parsed. If parsing or a
                    // missing "bit" or "msg" key throws, the exception is only printed and no
                    // dialog appears.
                    if (soapObject.getProperty("GetForgotUserInfo_AppResult") != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("user_name", username);
                        mFirebaseAnalytics.logEvent("EVENT_FORGOT_PASSWORD", bundle);
                        String result = soapObject.getProperty("GetForgotUserInfo_AppResult").toString();
                        JSONObject jsonObject = new JSONObject(result);
                        bit = jsonObject.getInt("bit");
                        mAlertText.setText(jsonObject.getString("msg"));
                        mDialogAlert.show();
                    } else {
                        // A response without this property is reported to the user as an unknown
                        // username.
                        Toast.makeText(getApplicationContext(), "Enter Valid Username", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // This dialog cannot be cancelled, and its OK button closes the whole activity.
                showAlertDialog("A network error occurred while communicating with the server. Please try again!");
            }
        }
    }

    private void showAlertDialog(String message) {
        new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.MyDialogTheme))
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.yes,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.cancel();
                                finish();
                            }
                        }
                ).show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The Up arrow behaves like the back button.
                super.onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logs a page view tagged with the stored username, or an empty string when none is saved.
        String user_name = mSharedPref.getString("usernamekey", "");
        Bundle bundle = new Bundle();
        bundle.putString("user_name", user_name);
        FirebaseAnalytics.getInstance(this).logEvent("PAGE_FORGOT_PASSWORD", bundle);
    }
}
