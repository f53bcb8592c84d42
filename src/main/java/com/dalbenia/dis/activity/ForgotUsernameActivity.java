/*
 * Recovers a username in two steps through a SOAP service. First the parent's mobile number and
 * the student's date of birth are checked, and the server answers with the parent's registered
 * email and a user id. Then a second call asks the server to send the user data to that email.
 * onClick validates input and starts CheckDetailseResult, which stores regMail and userId in
 * fields and reveals the send step. SentEmailForUserData reads those fields, so it depends on an
 * earlier successful check. Both tasks report through one shared alert dialog, and isSuccess
 * decides whether its OK button also closes the screen.
 */
package com.dalbenia.dis.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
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
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.dis.utils.Constants;
import com.dalbenia.dis.utils.TransparentProgressDialog;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * Acts as the click listener for every button, the alert's OK text and the DOB field, and as the
 * date-set listener for the DOB picker.
 */
public class ForgotUsernameActivity extends AppCompatActivity implements View.OnClickListener,
        DatePickerDialog.OnDateSetListener{

    private EditText mStudentDOB,mFatherMotherEmail,mFatherMotherMobile;
    private Button mCheckDetails,mSend,mBackToLogin;
    private TextInputLayout mFatherMotherEmailTIL;
    private Typeface mMuseoSlab500;
    /**
     * Kept so onDateSet can check by identity that a callback came from this picker.
     */
    private DatePickerDialog dateOfBirthDialog;
    private TransparentProgressDialog mProgressbar;
    FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Filled from the input fields on each click and read later by the background tasks, so they
     * hold the values as they were at the last click.
     */
    String dob, mobileNo, email;
    /**
     * Stays empty until a check succeeds, then holds the father's email, or the mother's if the
     * father has none.
     */
    String regMail = "";
    /**
     * Holds the last picked date and seeds the picker's initial date, so reopening the picker
     * starts at the previous choice; it starts at the current time.
     */
    Calendar myCalendar = Calendar.getInstance();
    private Dialog mDialogAlert;
    private TextView mAlertText, mDialogeAlertYes;
    /**
     * Taken from the check response and sent with the email request.
     */
    int userId;
    /**
     * Set true only after the send task gets a result; the OK button then finishes the activity,
     * while each failed check sets it false so OK just closes the alert.
     */
    boolean isSuccess = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_username);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Forgot Username");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mMuseoSlab500 = Typeface.createFromAsset(getAssets(), "myriadpro.ttf");
        }else {
            mMuseoSlab500 = Typeface.createFromAsset(getAssets(), "myriadpro.ttf");
        }
        setUpUI();

    }

    /**
     * Binds the views, registers this activity as their click listener, builds the reusable alert
     * dialog and sets the first-step visibility.
     */
    private void setUpUI() {
        mSend = (Button)findViewById(R.id.btn_send_username);
        mCheckDetails = (Button)findViewById(R.id.btn_check_details);
        mBackToLogin = (Button)findViewById(R.id.btn_back_to_login);

        mFatherMotherMobile = (EditText)findViewById(R.id.edt_father_mother_mobile);
        mStudentDOB = (EditText)findViewById(R.id.edt_student_dob);
        mFatherMotherEmail = (EditText)findViewById(R.id.edt_father_mother_email);
        mFatherMotherEmailTIL = (TextInputLayout)findViewById(R.id.til_father_mother_email);

        mSend.setOnClickListener(this);
        mCheckDetails.setOnClickListener(this);
        mBackToLogin.setOnClickListener(this);
        // The DOB field listens for clicks so that tapping it opens the date picker.
        mStudentDOB.setOnClickListener(this);

        mSend.setTypeface(mMuseoSlab500);
        mBackToLogin.setTypeface(mMuseoSlab500);
        mFatherMotherMobile.setTypeface(mMuseoSlab500);
        mStudentDOB.setTypeface(mMuseoSlab500);
        mFatherMotherEmail.setTypeface(mMuseoSlab500);

        mProgressbar = new TransparentProgressDialog(this, R.drawable.spinner_loading_imag);

        // Built once and reused: callers set mAlertText and then call show, and mDialogeAlertYes
        // routes back through onClick.
        mDialogAlert = new Dialog(this, R.style.Theme_Dialog);
        WindowManager.LayoutParams params = mDialogAlert.getWindow().getAttributes();
        params.dimAmount = 5.0f;
        mDialogAlert.getWindow().setAttributes(params);
        // FLAG_DIM_BEHIND is added so the dim amount set above takes effect.
        mDialogAlert.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mDialogAlert.setContentView(R.layout.dialog_alert);
        mDialogAlert.setCanceledOnTouchOutside(true);
        mAlertText = (TextView) mDialogAlert.findViewById(R.id.alert_text);
        mDialogeAlertYes = (TextView)mDialogAlert.findViewById(R.id.ok_alert_dialog);
        mDialogeAlertYes.setOnClickListener(this);

        // Only the check step shows at first; the email field and send button stay hidden until
        // CheckDetailseResult finds a registered email.
        mFatherMotherEmailTIL.setVisibility(View.GONE);
        mSend.setVisibility(View.GONE);
        mCheckDetails.setVisibility(View.VISIBLE);

    }

    @Override
    public void onClick(View v) {
        // Each field must be non-empty and not the literal text "null" in any case. After that the
        // phone number is validated first, then the email, with a toast for the first that fails.
        if (v == mSend){
            mobileNo = mFatherMotherMobile.getText().toString().trim();
            dob = mStudentDOB.getText().toString().trim();
            email = mFatherMotherEmail.getText().toString().trim();
            if ((mobileNo != null && mobileNo.length() > 0 && !mobileNo.equalsIgnoreCase("null")) &&
                    (dob != null && dob.length() > 0 && !dob.equalsIgnoreCase("null")) &&
                    (email != null && email.length() > 0 && !email.equalsIgnoreCase("null"))){

                if (Constants.isValidPhoneNum(mobileNo)){
                    if (Constants.isValidEmail(email)){
                        sentEmailForUserData();
                    }else {
                        Toast.makeText(getApplicationContext(), "Enter Valid Email", Toast.LENGTH_LONG).show();
                    }
                }else {
                    Toast.makeText(getApplicationContext(), "Enter Valid Mobile No", Toast.LENGTH_LONG).show();
                }
            }else{
                // Reports only the first missing field, in the order mobile, DOB, email: if both
                // mobile and DOB are empty, only the mobile toast appears.
                if (mobileNo == null || mobileNo.length() == 0 || mobileNo.equalsIgnoreCase("null")){
                    Toast.makeText(getApplicationContext(), "Enter Father/Mother Mobile No", Toast.LENGTH_LONG).show();
                }else if (dob == null || dob.length() == 0 || dob.equalsIgnoreCase("null")){
                    Toast.makeText(getApplicationContext(), "Enter Student DOB", Toast.LENGTH_LONG).show();
                }else if (email == null || email.length() == 0 || email.equalsIgnoreCase("null")){
                    Toast.makeText(getApplicationContext(), "Enter Father/Mother Email", Toast.LENGTH_LONG).show();
                }
            }
        }else if (v == mCheckDetails){
            // The check step needs only mobile and DOB, since the email is not known yet.
            mobileNo = mFatherMotherMobile.getText().toString().trim();
            dob = mStudentDOB.getText().toString().trim();
            if ((mobileNo != null && mobileNo.length() > 0 && !mobileNo.equalsIgnoreCase("null")) &&
                    (dob != null && dob.length() > 0 && !dob.equalsIgnoreCase("null"))){
                if (Constants.isValidPhoneNum(mobileNo)){
                    checkDetailsResult();
                }else {
                    Toast.makeText(getApplicationContext(), "Enter Valid Mobile No", Toast.LENGTH_LONG).show();
                }
            }else{
                if (mobileNo == null || mobileNo.length() == 0 || mobileNo.equalsIgnoreCase("null")){
                    Toast.makeText(getApplicationContext(), "Enter Father/Mother Mobile No", Toast.LENGTH_LONG).show();
                }else if (dob == null || dob.length() == 0 || dob.equalsIgnoreCase("null")){
                    Toast.makeText(getApplicationContext(), "Enter Student DOB", Toast.LENGTH_LONG).show();
                }
            }
        }else if (v == mBackToLogin){
            // Returns result code 565 with an empty intent to the caller, then slides out.
            Intent returnIntent = new Intent();
            setResult(565,returnIntent);
            ForgotUsernameActivity.this.finish();
            overridePendingTransition(R.anim.left_in, R.anim.right_out);
        }else if (v == mDialogeAlertYes){
            // The alert's OK: dismissing happens always, but finishing only after a successful
            // send.
            if (mDialogAlert != null && mDialogAlert.isShowing())
                mDialogAlert.dismiss();
            if (isSuccess){
                ForgotUsernameActivity.this.finish();
            }
        }else if (v == mStudentDOB){
            showDOBDialog();
        }
    }

    private void showDOBDialog() {
        // The picker opens on the date held in myCalendar.
        dateOfBirthDialog = DatePickerDialog.newInstance(this, myCalendar.get(Calendar.YEAR),
                myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH));
        dateOfBirthDialog.setVersion(DatePickerDialog.Version.VERSION_2);

        Calendar calendar = Calendar.getInstance();
        // The latest selectable date is the same day and month one year before today.
        calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) - 1);
        dateOfBirthDialog.setMaxDate(calendar);
        dateOfBirthDialog.setThemeDark(false);
        dateOfBirthDialog.setAccentColor(Color.parseColor("#009688"));
        dateOfBirthDialog.show(getFragmentManager(), "Datepickerdialog");
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // Ignores callbacks from any picker other than dateOfBirthDialog.
        if (view == dateOfBirthDialog) {
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateDOBLabel();
        }
    }

    private void updateDOBLabel() {
        // Shows a two-digit day, short English month and four-digit year; Locale.US keeps month
        // names in English whatever the device language. For example, day 5 of month index 0 shows
        // as "05 Jan".
        String myFormat = "dd MMM yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        mStudentDOB.setText(sdf.format(myCalendar.getTime()));
    }

    /**
     * Starts the check only when an active network exists and is both available and connected;
     * otherwise a short toast is shown and nothing is sent.
     */
    private void checkDetailsResult() {
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new CheckDetailseResult().execute();
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same network gate as checkDetailsResult, for the send step.
     */
    private void sentEmailForUserData() {
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new SentEmailForUserData().execute();
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A non-cancelable alert whose button also finishes the activity, so a network error in either
     * task ends the screen.
     */
    private void showAlertDialog(String message) {
        new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.MyDialogTheme))
                .setMessage(message).setCancelable(false)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.cancel();
                        ForgotUsernameActivity.this.finish();
                    }
                })
                .show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // The Up button behaves like Back, so no 565 result is set on this path.
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs the check call off the UI thread; onPreExecute and onPostExecute run on the UI thread,
     * so they may touch views.
     */
    public class CheckDetailseResult extends AsyncTask <String,String,String> {

        /**
         * Stays null if the call throws, and onPostExecute then treats the result as a network
         * error.
         */
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // dob holds text in the "dd MMM yyyy" form written by updateDOBLabel. new
                // Date(String) parses it and it is reformatted as month/day/year, so "05 Jan" of
                // year Y becomes "01/05/Y". A parse failure is caught below and leaves soapObject
                // null.
                SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
                soapObject = SoapObjectProvider.CheckForgotUserCredentials(getApplicationContext(),
                        mobileNo, sdf.format(new Date(dob).getTime()));
            }catch (Exception e){
                e.printStackTrace();
            }
            // The result travels through the soapObject field, not through this return value.
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            // The progress dialog is dismissed before any result handling, so it closes on every
            // outcome.
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            if (soapObject != null){
                try {
                    // If the response lacks this property, the user sees an "Enter Valid Username"
                    // toast instead of the alert.
                    if (soapObject.getProperty("GetEmailForUserData_AppResult") != null){
                        String str = soapObject.getProperty("GetEmailForUserData_AppResult").toString();

                        JSONObject jsonObject = new JSONObject(str);

                        // A "bit" of 1 marks a match. Only the first entry of "data11" is read and
                        // any further entries are ignored.
                        if (jsonObject.getInt("bit") == 1){

                            JSONArray jsonArray = jsonObject.getJSONArray("data11");

                            if (jsonArray.length() > 0){

                                JSONObject jsonObject1 = jsonArray.getJSONObject(0);

                                String FatherEmail = jsonObject1.getString("FatherEmailID");
                                String MotherEmail = jsonObject1.getString("MotherEmailID");
                                userId = jsonObject1.getInt("UserID");

                                // The father's email is preferred and the mother's is the
                                // fallback; a literal "null" string counts as absent. Either match
                                // moves the screen to the send step and stores the address in
                                // regMail.
                                if (FatherEmail != null && FatherEmail.length() > 0 && !FatherEmail.equalsIgnoreCase("null")){
                                    mFatherMotherEmail.setText(FatherEmail);
                                    mFatherMotherEmailTIL.setVisibility(View.VISIBLE);
                                    mSend.setVisibility(View.VISIBLE);
                                    mCheckDetails.setVisibility(View.GONE);
                                    regMail = FatherEmail;
                                }else if (MotherEmail != null && MotherEmail.length() > 0 && !MotherEmail.equalsIgnoreCase("null")){
                                    mFatherMotherEmail.setText(MotherEmail);
                                    mFatherMotherEmailTIL.setVisibility(View.VISIBLE);
                                    mSend.setVisibility(View.VISIBLE);
                                    mCheckDetails.setVisibility(View.GONE);
                                    regMail = MotherEmail;
                                }else {
                                    // No registered email: the alert is shown with isSuccess
                                    // false, so OK only closes the alert.
                                    isSuccess = false;
                                    mAlertText.setText("Father/Mother email not registered");
                                    mDialogAlert.show();
                                }
                            }else {
                                isSuccess = false;
                                mAlertText.setText("Invalid details");
                                mDialogAlert.show();
                            }
                        }else {
                            isSuccess = false;
                            mAlertText.setText("Invalid details");
                            mDialogAlert.show();
                        }
                    }else {
                        Toast.makeText(getApplicationContext(), "Enter Valid Username", Toast.LENGTH_LONG).show();
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }else {
                showAlertDialog("A network error occurred while communicating with the server. Please try again!");
            }
        }
    }

    /**
     * Runs the send call off the UI thread, using the state left by a successful check.
     */
    public class SentEmailForUserData extends AsyncTask <String,String,String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {

            try {
                // Sends regMail and userId from the check step, not the text currently in the
                // email field.
                soapObject = SoapObjectProvider.SentEmailForUserData(getApplicationContext(), regMail, userId);
            }catch (Exception e){
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            if (soapObject != null){
                try {
                    // Any non-null result counts as success: the server's text is shown and OK
                    // then finishes the activity.
                    if (soapObject.getProperty("SentEmailForUserData_AppResult") != null){
                        String res = soapObject.getProperty("SentEmailForUserData_AppResult").toString();
                        isSuccess = true;
                        mAlertText.setText(res);
                        mDialogAlert.show();
                    }else {
                        Toast.makeText(getApplicationContext(), "Enter Valid Username", Toast.LENGTH_LONG).show();
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }else {
                showAlertDialog("A network error occurred while communicating with the server. Please try again!");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logs the screen name to analytics each time the activity resumes, including returns from
        // other screens.
        mFirebaseAnalytics.setCurrentScreen(this, "PAGE_FORGOT_USERNAME", null /* class override */);
    }
}
