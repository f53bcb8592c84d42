/*
 * Lets a signed-in user change their password through a SOAP service, checking the new password
 * against a policy fetched from the same service. On creation it reads the user and organisation
 * ids from shared preferences and builds the form and an alert dialog. It then starts
 * GetChangePasswordSettings, which fills in the complexity rule and the minimum and maximum
 * lengths. The submit click validates the form against those fields and then runs
 * GetChangePasswordResult, whose reply text is shown in the alert dialog. Tapping that dialog's
 * button sends the user to the login screen only when the reply matches the stored success
 * message.
 */
package com.dalbenia.dis.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.dis.db.MyClassBoardDB;
import com.dalbenia.dis.utils.Constants;
import com.dalbenia.dis.utils.TransparentProgressDialog;
import com.dalbenia.dis.utils.Utility;
import com.scottyab.showhidepasswordedittext.ShowHidePasswordEditText;

import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class ChangePasswordActivity extends AppCompatActivity implements View.OnClickListener{

    private TextView userName_et;
    private Button submit;
    private TextView mAlertText;
    /**
     * Holds the last reply text from the change request; onClick compares it with response to
     * decide whether to log the user out.
     */
    private String resultStr = "";
    /**
     * Must match the service's success reply, ignoring case, for the logout and redirect to run.
     */
    private String response = "Password Changed Successfully. Please Login with your new Password and Password sent to registered email.";
    private boolean isValid;
    private Typeface mMuseoSlab500;
    private String username;
    private String oldpassword;
    private String newpassword;
    private String confirmpassword;
    private Context context;
    String usernameStr;
    private MyClassBoardDB db;
    private String studentEnrollmentId;
    private TransparentProgressDialog mProgressbar;
    SharedPreferences.Editor mEditor;
    ShowHidePasswordEditText oldPassword_et,newPassword_et,confirmNewPassword_et;
    private Dialog mDialogAlert;
    private TextView mDialogeAlertYes;
    private Activity activity;
    /**
     * Complexity rule from the settings reply; while it is empty, or for any value onClick does
     * not know, no character check is made.
     */
    private String passwordComplex="";
    /**
     * Both lengths stay 0 until the settings reply arrives, so a submit made before then fails the
     * length check for any non-empty password.
     */
    private int minLength;
    private int maxLength;
    private ConnectivityManager conMgr;
    private static final String TAG = ChangePasswordActivity.class.getName();
    FirebaseAnalytics mFirebaseAnalytics;
    String passwordStr;
    SharedPreferences mSharedPref;
    private String userId;
    private int userTypeId=0;
    private int orgId=0;
    private AppCompatActivity myActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        activity=this;
        mFirebaseAnalytics=FirebaseAnalytics.getInstance(getApplicationContext());
        context=getApplicationContext();
        // All ids come from this preferences file; each default is the field's current value,
        // which is null for the strings and 0 for the ints.
        mSharedPref=context.getSharedPreferences("", Context.MODE_PRIVATE);
        mEditor=mSharedPref.edit();
        userId=mSharedPref.getString("UseridKey",userId);
        orgId=mSharedPref.getInt("MainOrganisationId",orgId);
        userTypeId=   mSharedPref.getInt("MainUserTypeId",userTypeId);
        myActivity=this;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Change Password");
        studentEnrollmentId=mSharedPref.getString("studentEnrollmentIdKey",studentEnrollmentId);
        db=new MyClassBoardDB(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            mMuseoSlab500 = Typeface.createFromAsset(context.getAssets(), "myriadpro.ttf");
        else
            mMuseoSlab500 = Typeface.createFromAsset(context.getAssets(), "myriadpro.ttf");
        mFirebaseAnalytics= FirebaseAnalytics.getInstance(this);
        setUpIds();
    }
    private void setUpIds()
    {
        // Must run before setText below so that usernameStr is already filled.
        getProfileData();
        userName_et=(TextView) findViewById(R.id.username_et);
        oldPassword_et=(ShowHidePasswordEditText) findViewById(R.id.old_password_et);
        newPassword_et=(ShowHidePasswordEditText) findViewById(R.id.new_password_et);
        confirmNewPassword_et=(ShowHidePasswordEditText) findViewById(R.id.confirm_password_et);
        submit=(Button) findViewById(R.id.submit_tv);
        userName_et.setText(usernameStr);
        userName_et.setTypeface(mMuseoSlab500);
        oldPassword_et.setTypeface(mMuseoSlab500);
        newPassword_et.setTypeface(mMuseoSlab500);
        confirmNewPassword_et.setTypeface(mMuseoSlab500);
        submit.setTypeface(mMuseoSlab500);
        submit.setOnClickListener(this);
        // Created before getChangePasswordSettings is called, because that task shows it in
        // onPreExecute.
        mProgressbar = new TransparentProgressDialog(this, R.drawable.spinner_loading_imag);
        mDialogAlert = new Dialog(this, R.style.Theme_Dialog);
        WindowManager.LayoutParams lp = mDialogAlert.getWindow().getAttributes();
        lp.dimAmount = 5f;
        mDialogAlert.getWindow().setAttributes(lp);
        // FLAG_DIM_BEHIND turns on darkening of the window behind the dialog, using the dimAmount
        // set above.
        mDialogAlert.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mDialogAlert.setContentView(R.layout.dialog_alert);
        mDialogAlert.setCanceledOnTouchOutside(true);
        mAlertText=(TextView) mDialogAlert.findViewById(R.id.alert_text);
        mDialogeAlertYes=(TextView) mDialogAlert.findViewById(R.id.ok_alert_dialog);
        // The same click handler serves both the submit button and this OK label; onClick tells
        // them apart by comparing the view.
        mDialogeAlertYes.setOnClickListener(this);
        getChangePasswordSettings();
    }

    @Override
    public void onClick(View v) {
        if (v == submit){
            username=userName_et.getText().toString();
            oldpassword=oldPassword_et.getText().toString();
            newpassword=newPassword_et.getText().toString();
            confirmpassword=confirmNewPassword_et.getText().toString();
            // The checks run in order and stop at the first failure: the username, old, new and
            // confirm fields must each be non-empty and not the text "null".
            if((username.length() <= 0) || (username == null)||(username.equals(""))||(username.equals("null"))) {
                Utility.showInfoDialog(activity,"Enter Valid Username");
            }else if ((oldpassword.length() <= 0) || (oldpassword == null)||(oldpassword.equals(""))||(oldpassword.equals("null"))) {
                Utility.showInfoDialog(activity,"Enter Old Password");
            }else if ((newpassword.length() <= 0) || (newpassword == null)||(newpassword.equals(""))||(newpassword.equals("null"))) {
                Utility.showInfoDialog(activity,"Enter New Password");
            }else if ((confirmpassword.length() <= 0) || (confirmpassword == null)||(confirmpassword.equals(""))||(confirmpassword.equals("null"))) {
                Utility.showInfoDialog(activity,"Enter Confirm New Password");
            }else if (oldpassword.equalsIgnoreCase(newpassword)) {
                Utility.showInfoDialog(activity,"Old password and new password should not be same.");
            }else if (!newpassword.equals(confirmpassword)) {
                Utility.showInfoDialog(activity,"New password and confirm password should be the same.");
            }else{
                // The length bounds are inclusive: with a minimum of 6 and a maximum of 12, a
                // password of 6 or 12 characters passes and one of 13 fails.
                if (newpassword.length()>=minLength&&newpassword.length()<=maxLength)
                {
                    // Rule names match ignoring case; each known rule runs a Constants check
                    // before the request is sent.
                    if (passwordComplex.equalsIgnoreCase("Only Numerics"))
                    {
                        if (Constants.isValidNumber(newpassword))
                        {
                            loadChangePasswordData();
                        }else{
                            Utility.showInfoDialog(activity,"Please enter numbers only");
                        }
                    }else if (passwordComplex.equalsIgnoreCase("Only Alphabets"))
                    {
                        if (Constants.isValidAlphabets(newpassword))
                        {
                            loadChangePasswordData();
                        }else{
                            Utility.showInfoDialog(activity,"Please enter alphabets only");
                        }
                    }
                    else if (passwordComplex.equalsIgnoreCase("Alphabets and Numerics"))
                    {
                        if (Constants.isValidNumChar(newpassword))
                        {
                            loadChangePasswordData();
                        }else{
                            Utility.showInfoDialog(activity,"Please enter alphanumeric characters only");
                        }
                    }else{
                        // An unknown or empty rule gets no character check, so any password within
                        // the length bounds is sent.
                        loadChangePasswordData();
                    }

                }else{
                    Utility.showInfoDialog(activity,"Your new password must have at least minimum "+minLength+" and maximum "+maxLength+" characters");
                }

            }
        }

        if (v==mDialogeAlertYes)
        {
            mDialogAlert.dismiss();
            // Only the success reply logs the user out: isloggedin is cleared, and the login
            // screen starts in a new task that replaces this one, so Back cannot return here.
            if(resultStr.equalsIgnoreCase(response)){
                mEditor.putBoolean("isloggedin",false);
                // commit writes synchronously, so the cleared flag is stored before the login
                // screen starts.
                mEditor.commit();
                Intent intentOne=new Intent(context,LoginActivity.class);
                intentOne.putExtra("From","FromSplash");
                intentOne.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intentOne);
                finish();
            }
        }

    }



    private void getChangePasswordSettings()
    {
        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo()
                .isConnected())
        {

            new GetChangePasswordSettings().execute();
        }
        else
        {
            Utility.showInfoDialog(activity,"Please check your internet connection");

        }

    }

    // check for internet
    private void loadChangePasswordData()
    {

        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo()
                .isConnected())
        {

            // The change request is sent only when an active network is available and connected;
            // otherwise a short toast is shown and the form stays as it is.
            new GetChangePasswordResult().execute();
        }
        else
        {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();

        }

    }
    public class GetChangePasswordResult extends AsyncTask<String, String, String>
    {
        ProgressDialog dialog;
        SoapObject soapObject;

        @Override
        protected void onPreExecute()
        {
            mProgressbar.show();
        }
        @Override
        protected String doInBackground(String... params) {

            try {


                // Sends the four values onClick copied from the form; any exception leaves
                // soapObject null.
                soapObject= SoapObjectProvider.GetChangePassword(context,username,oldpassword,newpassword,confirmpassword);

            }catch (Exception e){
                e.printStackTrace();
            }
            return null;
        }
        @Override
        protected void onPostExecute(String result)
        {
            if(soapObject!=null){
            try {

                if(soapObject.getProperty("ChangepasswordRequestResult")!=null)
                {

                    String mResult=soapObject.getProperty("ChangepasswordRequestResult").toString();
                    // Kept so the dialog's OK handler can tell success from failure; the dialog
                    // shows the service text as is, whatever it says.
                    resultStr = mResult;
                    mAlertText.setText(mResult);
                    mDialogAlert.show();
                    Bundle params = new Bundle();
                    params.putString("user_name", usernameStr);
                    // Logged for every reply, successful or not, with the user name stored in
                    // preferences rather than the one typed into the form.
                    mFirebaseAnalytics.logEvent("EVENT_CHANGE_PASSWORD", params);

                }else
                {

                    Toast.makeText(context, "Enter Valid Details", Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(context, "Unable to change password. Please try again.", Toast.LENGTH_LONG).show();
            }

            }
            else
            {
                // A null reply means the call failed; this dialog closes the screen when the user
                // confirms it.
                showAlertDialog("A network error occurred while communicating with the server. Please check your internet connection!");
            }
            // Dismissed after the result is handled, on every path.
            if(mProgressbar.isShowing())
                mProgressbar.dismiss();
        }
    }

    private void showAlertDialog(String msg)
    {
        new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.MyDialogTheme)
        )
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // The dialog cannot be cancelled, so this button is the only way out, and
                        // it also finishes the activity.
                        dialog.cancel();
                        finish();
                    }
                })
                .show();
    }
    private  void  getProfileData(){

        usernameStr = mSharedPref.getString("usernamekey", "");
    }
    public class GetChangePasswordSettings extends AsyncTask<String, String, String>
    {
        SoapObject soapObject;

        @Override
        protected void onPreExecute()
        {
            mProgressbar.show();
        }
        @Override
        protected String doInBackground(String... params) {

            try {


                // orgId and userTypeId come from preferences read in onCreate and default to 0.
                soapObject= SoapObjectProvider.GetChangePasswordSettings(context,orgId,userTypeId);

            }catch (Exception e){
                e.printStackTrace();
            }
            return null;
        }
        @Override
        protected void onPostExecute(String result)
        {
            if(mProgressbar!=null&&mProgressbar.isShowing())
                mProgressbar.dismiss();

            // A null reply or a parse failure leaves the rule empty and both lengths at 0, with no
            // message to the user.
            if (soapObject!=null){

            try {

                if(soapObject.getProperty("Get_ChangePassword_SettingsResult")!=null)
                {
                    String mResultSetting=soapObject.getProperty("Get_ChangePassword_SettingsResult").toString();
                JSONObject mObject=new JSONObject(mResultSetting);
                    passwordComplex=mObject.getString("Passwordcomplex");
                // Keys are read exactly as "MinLegth" and "Maxlength". A missing key throws and
                // skips the reads after it, so for example a reply with Passwordcomplex but no
                // MinLegth sets the rule and keeps both lengths at 0.
                minLength=mObject.getInt("MinLegth");
                maxLength=mObject.getInt("Maxlength");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            }

        }
    }

    @Override
    public void onPause() {
        // Dismissed on pause so the dialog is not left over a paused screen;
        // GetChangePasswordResult checks isShowing before it dismisses the dialog later.
        if (mProgressbar.isShowing()){
            mProgressbar.dismiss();
        }
        super.onPause();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {    // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                // The Up button behaves like Back.
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);

        }

    }


    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        finish();

    }

    @Override
    protected void onResume() {
        super.onResume();
        SharedPreferences prefs = mSharedPref;
        // Read again here because onResume runs on every return to the screen, and the page view
        // is logged each time.
        String usernameStr = prefs.getString("usernamekey", "");
        Bundle params = new Bundle();
        params.putString("user_name", usernameStr);
        FirebaseAnalytics.getInstance(this).logEvent("PAGE_CHANGE_PASSWORD", params);

    }
}
