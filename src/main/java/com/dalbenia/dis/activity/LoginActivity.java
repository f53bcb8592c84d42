/*
 * Signs a user in against a SOAP login service and, as a side path, scans a barcode to open an
 * allowed web address. onCreate reads saved preferences and fills the form. A login click
 * validates and stores the credentials, then runs GetLoginResult in the background. Its
 * onPostExecute parses the JSON reply, saves the returned ids in the same SharedPreferences file,
 * and routes to OTP selection, password change or ProfileActivity. A scan click asks for camera
 * permission, starts MCBScannerActivity, and onActivityResult checks the scanned host and location
 * state before opening WebViewActivity. The Google API client is connected in onResume and
 * disconnected in onStop.
 */
package com.dalbenia.dis.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityOptions;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.dis.db.MyClassBoardDB;
import com.dalbenia.dis.utils.AlertDialogManager;
import com.dalbenia.dis.utils.SmartTextView;
import com.dalbenia.dis.utils.TransparentProgressDialog;
import com.dalbenia.dis.utils.Utility;
import com.scottyab.showhidepasswordedittext.ShowHidePasswordEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class LoginActivity extends AppCompatActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Static handles set in onCreate: the current activity (used to build the password-expiry
     * dialog) and a typeface applied to the button and fields in setUpUI.
     */
    public static Activity activity;
    public static Typeface mMuseoSlab500;
    Button mLoginTextView;
    private TextView mForgotPWTextView;
    private TextView mForgotUsername;
    CheckBox checkb;
    private TextView mRemembermeTextview;
    private EditText mUsernameET;
    ShowHidePasswordEditText mPasswordET;
    private TransparentProgressDialog mProgressbar;
    private Dialog mDialogAlert;
    private TextView mAlertText;
    private TextView mDialogeAlertYes;
    private GoogleApiClient mGoogleApiClient;
    /**
     * Static mirrors of the saved "flaglogin" (remember me) and "isloggedin" preferences, loaded
     * in onCreate; mFlagLogin is refreshed whenever the checkbox changes.
     */
    public static boolean mFlagLogin = false;
    public static boolean mIsLoggedin = false;
    SharedPreferences mSharedPref;
    SharedPreferences.Editor mEditor;
    private ConnectivityManager conMgr;
    /**
     * Application context kept statically so getContext and the nested task can start activities
     * and reach system services after onCreate has run.
     */
    private static Context context;

    String username;
    String password;
    /**
     * Set in onCreate from getDeviceId and sent with every login request; may be null when no
     * identifier could be read.
     */
    public static String deviceid;
    String regId;
    public static String email;
    /**
     * Holds the typed username until a successful reply replaces it with the server's UserID,
     * which must then parse as an int for ProfileActivity.
     */
    public static String userId = "";
    String versionName = "";
    String packageName = "";
    String playstoreURL = "";
    String imgPath = "";
    MyClassBoardDB db = null;
    AlertDialogManager alert = new AlertDialogManager();
    String deviceName = "";
    String deviceMan = "";
    /**
     * Device description sent to the login service, built as "Android,<manufacturer>,<model>".
     */
    String mAboutdeviceTotal = "";
    String from;
    /**
     * Request code that ties requestPermissions to the matching case in
     * onRequestPermissionsResult.
     */
    private final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 124;
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    private TextView scanTv;
    private String scanValue = "";
    private Dialog dialog;
    AsyncTask<String, String, String> mRegisterTask;
    String mUsernameSave, mPasswordSave;
    public String TAG = LoginActivity.class.getName();
    FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Returns the application context stored by onCreate; it is null if no LoginActivity has been
     * created yet.
     */
    public static Context getContext() {
        return context;
    }

    @SuppressLint("NewApi")
    public static String getDeviceId(final Context context) {
        String deviceId = null;
        String androidId = null;

        String serial = null;
        try {
            try {
                deviceId = ((TelephonyManager) context
                        .getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            } catch (SecurityException e) {
            }
            androidId = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);

            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
                serial = android.os.Build.SERIAL;
            }

            if (deviceId != null) {
                return "01" + deviceId;
            } else if (androidId != null) {
                return "02" + androidId;
            } else if (serial != null) {
                return "03" + serial;
            }
        } catch (Exception e) {
        }

        return deviceId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView, so the no-title and fullscreen
        // settings come first.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_login);
        activity = this;
        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());
        // Computed before the context field is set; getDeviceId only needs this activity as its
        // context.
        deviceid = getDeviceId(this);
        context = getApplicationContext();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            mMuseoSlab500 = Typeface.createFromAsset(getAssets(), "myriadpro.ttf");
        else
            mMuseoSlab500 = Typeface.createFromAsset(getAssets(), "myriadpro.ttf");

        buildGoogleApiClient();
        // Every preference in this screen lives in the file opened here, so keys written in
        // onClick and onPostExecute are read back from the same place on the next launch.
        mSharedPref = LoginActivity.this.getSharedPreferences("", MODE_PRIVATE);
        mEditor = mSharedPref.edit();
        mFlagLogin = mSharedPref.getBoolean("flaglogin", mFlagLogin);
        mIsLoggedin = mSharedPref.getBoolean("isloggedin", mIsLoggedin);

        db = new MyClassBoardDB(LoginActivity.this);

        mSharedPref = LoginActivity.this.getSharedPreferences("", MODE_PRIVATE);
        mEditor = mSharedPref.edit();

        // Keeps the previous regId value when no "RegisterId" has been saved; it is passed
        // unchanged to the login request.
        regId = mSharedPref.getString("RegisterId", regId);

        deviceName = android.os.Build.MODEL;
        deviceMan = android.os.Build.MANUFACTURER;

        // The launching intent must carry extras; without them getExtras() returns null and this
        // line throws. The "From" value decides in onClick whether a local duplicate-account check
        // runs.
        from = this.getIntent().getExtras().getString("From");
        mAboutdeviceTotal = "Android" + "," + deviceMan + "," + deviceName;

        // setUpUI must run before the saved credentials are written into the fields below, since
        // it binds mUsernameET and mPasswordET.
        setUpUI();
        mUsernameSave = mSharedPref.getString("usernamekey", mUsernameSave);
        mPasswordSave = mSharedPref.getString("passwordkey", mPasswordSave);

        // Package name and version are sent with the login request, and the Play Store address is
        // built for the upgrade prompt shown when the server returns status -1.
        try {
            packageName = getApplicationContext().getPackageName();
            versionName = getPackageManager().getPackageInfo(packageName, 0).versionName;
            playstoreURL = "https://play.google.com/store/apps/details?id=" + packageName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Saved credentials are restored only when "remember me" was on; otherwise both fields
        // start empty.
        if (mFlagLogin) {
            mUsernameET.setText(mUsernameSave);
            mPasswordET.setText(mPasswordSave);

        } else {
            mUsernameET.setText("");
            mPasswordET.setText("");
        }
    }


    /**
     * Builds the client with location and Places APIs but does not connect it; onResume connects
     * it and Utility.locationChecker uses it in the scan flow.
     */
    protected synchronized void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(LocationServices.API)
                .addApi(Places.GEO_DATA_API)
                .addApi(Places.PLACE_DETECTION_API)
                .build();
    }

    private void setUpUI() {

        mLoginTextView = (Button) findViewById(R.id.login_textview);
        mForgotPWTextView = (TextView) findViewById(R.id.forgot_password_textview);
        mForgotUsername = (TextView) findViewById(R.id.forgot_username_textview);

        mLoginTextView.setTypeface(mMuseoSlab500);
        mForgotPWTextView.setTypeface(null, Typeface.BOLD);
        mForgotUsername.setTypeface(null, Typeface.BOLD);

        scanTv = (TextView) findViewById(R.id.scan_tv);
        scanTv.setPaintFlags(scanTv.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        scanTv.setOnClickListener(this);

        mUsernameET = (EditText) findViewById(R.id.username_edit);
        mPasswordET = (ShowHidePasswordEditText) findViewById(R.id.password_edit);
        mUsernameET.setTypeface(mMuseoSlab500);
        mPasswordET.setTypeface(mMuseoSlab500);

        mLoginTextView.setOnClickListener(this);
        mForgotPWTextView.setOnClickListener(this);
        mForgotUsername.setOnClickListener(this);
        mProgressbar = new TransparentProgressDialog(this, R.drawable.spinner_loading_imag);

        mRemembermeTextview = (TextView) findViewById(R.id.rememberme_text);
        mRemembermeTextview.setTypeface(null, Typeface.BOLD);
        checkb = (CheckBox) findViewById(R.id.checkb);

        // The checkbox starts in the state read from "flaglogin". Its listener is attached only
        // afterwards, so this initial setChecked does not write the preference again.
        if (mFlagLogin) {
            checkb.setChecked(true);
        } else {
            checkb.setChecked(false);
        }

        checkb.setOnCheckedChangeListener(this);

        // Reusable alert used for status-0 login replies. Its OK button is routed through this
        // activity's onClick, which dismisses it.
        mDialogAlert = new Dialog(this, R.style.Theme_Dialog);
        WindowManager.LayoutParams lp = mDialogAlert.getWindow().getAttributes();
        lp.dimAmount = 5.0f;
        mDialogAlert.getWindow().setAttributes(lp);
        mDialogAlert.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mDialogAlert.setContentView(R.layout.dialog_alert);
        mDialogAlert.setCanceledOnTouchOutside(true);
        mAlertText = (TextView) mDialogAlert.findViewById(R.id.alert_text);
        mDialogeAlertYes = (TextView) mDialogAlert.findViewById(R.id.ok_alert_dialog);
        mDialogeAlertYes.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == mLoginTextView) {
            // Spaces are stripped from both values, so "john doe" is sent as "johndoe".
            username = mUsernameET.getText().toString();
            username = username.replace(" ", "");

            password = mPasswordET.getText().toString();
            password = password.replace(" ", "");

            userId = username;

            // The typed credentials are saved before they are validated, so an empty entry also
            // overwrites the saved values shown on the next launch.
            mEditor.putString("usernamekey", username);
            mEditor.putString("passwordkey", password);
            mEditor.commit();

            if (username != null && username.length() > 0 && !username.equals("")) {
                if (password != null && password.length() > 0 && !password.equals("")) {
                    // When opened from the splash screen the request goes straight to the server.
                    // From anywhere else, a username and password pair already in the local
                    // database stops the login with a dialog that closes this screen.
                    if (from.equalsIgnoreCase("FromSplash")) {
                        loadLoginData();
                    } else {
                        if (db.checkUserExists(username, password)) {
                            showAlertDialog("Account already exists!!");
                        } else {
                            loadLoginData();
                        }
                    }
                } else {
                    Toast.makeText(getApplicationContext(),
                            "Enter Password", Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(getApplicationContext(),
                        "Enter Username", Toast.LENGTH_LONG).show();
            }
        } else if (v == mForgotPWTextView) {
            Intent forgotpw = new Intent(this, ForgotPasswordActivity.class);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                ActivityOptions options =
                        ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.right_in, R.anim.left_out);
                startActivity(forgotpw, options.toBundle());
            } else {
                startActivity(forgotpw);
            }
        } else if (v == mForgotUsername) {
            Intent forgotUsername = new Intent(this, ForgotUsernameActivity.class);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                ActivityOptions options =
                        ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.right_in, R.anim.left_out);
                startActivity(forgotUsername, options.toBundle());
            } else {
                startActivity(forgotUsername);
            }
        } else if (v == mDialogeAlertYes) {
            if (mDialogAlert != null && mDialogAlert.isShowing()) {
                mDialogAlert.dismiss();
            }
        } else if (v == scanTv) {
            // On API 23 and up camera access is checked at run time first. Older versions open the
            // scanner directly, because the permission is granted at install.
            if (Build.VERSION.SDK_INT >= 23) {
                requestCameraPermission();
            } else {
                openScanner();
            }
        }
    }


    /**
     * Starts the login task only when an active network is available and connected; otherwise it
     * shows a toast and sends no request.
     */
    private void loadLoginData() {
        conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            mRegisterTask = new GetLoginResult().execute();
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Non-cancelable dialog whose only button closes the dialog and finishes this activity.
     */
    private void showAlertDialog(String message) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.yes,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                                arg0.cancel();
                                finish();
                            }
                        }).setIcon(android.R.drawable.ic_dialog_alert).show();
    }

    @Override
    protected void onDestroy() {
        // Cancels any running login task with interruption, so a destroyed activity does not keep
        // waiting on the SOAP call.
        if (mRegisterTask != null) {
            mRegisterTask.cancel(true);
        }
        super.onDestroy();
    }

    /**
     * Runs the SOAP login off the main thread and handles the reply on the main thread. It reads
     * the username, password and device fields of the outer activity as they are when
     * doInBackground runs.
     */
    public class GetLoginResult extends AsyncTask<String, String, String> {

        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // Any exception leaves soapObject null, which onPostExecute turns into Utility's
                // generic alert.
                soapObject = SoapObjectProvider.ParentLogin(getApplicationContext(), username, password, deviceid, regId, mAboutdeviceTotal, versionName, packageName);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String file_url) {
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            if (soapObject != null) {
                try {
                    // A reply without the result property produces no dialog or navigation; the
                    // progress dialog is simply dismissed.
                    if (soapObject.getProperty("CHK_Parentlogin_LatestResult") != null) {
                        String loginResult = soapObject.getProperty("CHK_Parentlogin_LatestResult").toString();
                        JSONObject loginJson = new JSONObject(loginResult);
                        int status = loginJson.getInt("Status");
                        final String message = loginJson.getString("Message");
                        // Status 0 shows the server's Message text in mDialogAlert, and status -1
                        // offers the Play Store upgrade. Any other status is treated as success,
                        // and Message is parsed as a second JSON object holding the account
                        // details.
                        if (status == 0) {
                            mAlertText.setText(message);
                            mDialogAlert.show();
                        } else if (status == -1) {
                            //If New Version of App is available in playstore
                            AlertDialog.Builder versionBuilder = new AlertDialog.Builder(
                                    new ContextThemeWrapper(LoginActivity.this, R.style.MyDialogTheme));
                            // The prompt cannot be dismissed; OK opens the Play Store listing
                            // built in onCreate and finishes this activity.
                            versionBuilder.setMessage("There is newer version of this application available, click OK to upgrade now?")
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        @SuppressLint("NewApi")
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {

                                            // To update the application with new version available in Play store
                                            Intent goToMarket = new Intent(Intent.ACTION_VIEW)
                                                    .setData(Uri.parse(playstoreURL));
                                            startActivity(goToMarket);
                                            LoginActivity.this.finish();

                                        }
                                    }).setCancelable(false);
                            AlertDialog alertUpdate = versionBuilder.create();
                            alertUpdate.show();
                        } else {
                            Bundle params = new Bundle();
                            params.putString("user_name", username);
                            mFirebaseAnalytics.logEvent("Users_Login", params);
                            JSONObject jsonobj = new JSONObject(message);
                            // Optional fields keep these defaults when the reply omits them, e.g.
                            // a missing UserTypeID stores 0 under "MainUserTypeId".
                            int studentEnrollmentId = 0, organisationId = 0, isChangePassword = 0, userTypeId = 0;
                            String branchLogo = "";
                            boolean isOtpSecurityEnabled = false, maskMobile = false, maskEmail = false;
                            if (jsonobj.has("StudentEnrollmentID")) {
                                studentEnrollmentId = jsonobj.getInt("StudentEnrollmentID");
                            }
                            if (jsonobj.has("OrganisationID")) {
                                organisationId = jsonobj.getInt("OrganisationID");
                            }
                            if (jsonobj.has("BranchLogo_App")) {
                                branchLogo = jsonobj.getString("BranchLogo_App");
                            }
                            if (jsonobj.has("ischangepwd")) {
                                isChangePassword = jsonobj.getInt("ischangepwd");
                            }
                            if (jsonobj.has("IsOTPSecurityEnabled")) {
                                isOtpSecurityEnabled = jsonobj.getBoolean("IsOTPSecurityEnabled");
                            }
                            if (jsonobj.has("MaskEmail")) {
                                maskEmail = jsonobj.getBoolean("MaskEmail");
                            }
                            if (jsonobj.has("MaskMobile")) {
                                maskMobile = jsonobj.getBoolean("MaskMobile");
                            }
                            if (jsonobj.has("UserTypeID")) {
                                userTypeId = jsonobj.getInt("UserTypeID");
                            }
                            // Unlike the optional reads above, these getString calls need UserID
                            // and StudentEnrollmentID to be present. A missing key throws
                            // JSONException, which the catch below turns into Utility's alert.
                            userId = jsonobj.getString("UserID");
                            mEditor.putString("BranchLogo", branchLogo);
                            mEditor.putString("UseridKey",
                                    jsonobj.getString("UserID"));
                            mEditor.putString("studentEnrollmentIdKey",
                                    jsonobj.getString("StudentEnrollmentID"));
                            mEditor.putInt("MainOrganisationId", organisationId);
                            mEditor.putInt("MainUserTypeId", userTypeId);
                            if (jsonobj.has("OrganisationName")) {
                                mEditor.putString("OrganisationNameKey",
                                        jsonobj.getString("OrganisationName"));
                            } else {
                                // Falls back to the app name when the reply has no organisation
                                // name.
                                mEditor.putString("OrganisationNameKey", getString(R.string.app_name));
                            }
                            mEditor.putInt("MainStudentEnrollmentId", studentEnrollmentId);
                            mEditor.putBoolean("MaskEmail", maskEmail);
                            mEditor.putBoolean("MaskMobile", maskMobile);
                            mEditor.commit();
                            // Routing order: OTP security wins over a password change, and only
                            // when neither applies is "isloggedin" saved and the profile opened.
                            // The OTP screen gets both parents' contact details plus the ids and
                            // mask flags.
                            if (isOtpSecurityEnabled) {
                                Intent intent = new Intent(context, ParentDetailsSelectionForLoginActivity.class);
                                intent.putExtra("FatherName", jsonobj.getString("FatherName"));
                                intent.putExtra("FatherPhone", jsonobj.getString("FatherPhone"));
                                intent.putExtra("FatherEmail", jsonobj.getString("FatherEmailID"));
                                intent.putExtra("MotherName", jsonobj.getString("MotherName"));
                                intent.putExtra("MotherPhone", jsonobj.getString("MotherPhone"));
                                intent.putExtra("MotherEmail", jsonobj.getString("MotherEmailID"));
                                intent.putExtra("UserId", userId);
                                intent.putExtra("StudentEnrollmentId", studentEnrollmentId);
                                intent.putExtra("OrgId", organisationId);
                                intent.putExtra("IsChangePassword", isChangePassword);
                                intent.putExtra("MaskEmail", maskEmail);
                                intent.putExtra("MaskMobile", maskMobile);
                                startActivity(intent);
                                finish();
                            } else if (isChangePassword == 1) {
                                // On an expired password this activity stays open and "isloggedin"
                                // is not set; OK only starts ChangePasswordActivity on top.
                                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                builder.setMessage("Your password has expired. Please set a new password.")
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                Intent intent = new Intent(getApplicationContext(), ChangePasswordActivity.class);
                                                startActivity(intent);
                                            }
                                        }).setCancelable(false);
                                AlertDialog alert = builder.create();
                                alert.show();
                            } else {
                                mEditor.putBoolean("isloggedin", true);
                                mEditor.commit();

                                Intent bendText = new Intent(LoginActivity.context, ProfileActivity.class);
                                // UserID is passed as an int, so a non-numeric value throws
                                // NumberFormatException here and ends in the catch below.
                                bendText.putExtra("UserId", Integer.parseInt(userId));
                                bendText.putExtra("StudentEnrollmentId", studentEnrollmentId);
                                startActivity(bendText);
                                finish();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Utility.showAlertDialog(LoginActivity.this);
                }
            } else {
                Utility.showAlertDialog(LoginActivity.this);
            }
        }

    }


    /**
     * Called when the state of the button is changed
     */
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Persists the checkbox state and then rereads it into the static mFlagLogin, so onCreate
        // and setUpUI see the same value on the next launch.
        if (isChecked) {

            mEditor.putBoolean("flaglogin", true);
            mEditor.commit();
        } else {

            mEditor.putBoolean("flaglogin", false);
            mEditor.commit();
        }
        mFlagLogin = mSharedPref.getBoolean("flaglogin", mFlagLogin);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The client is connected for every visible period and disconnected again in onStop.
        mGoogleApiClient.connect();
        mFirebaseAnalytics.setCurrentScreen(this, "PAGE_LOGIN", null);
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void requestCameraPermission() {
        // Builds the list of missing permissions. If the camera is already granted the list stays
        // empty and the scanner opens at once; otherwise the system prompt is shown and the result
        // arrives in onRequestPermissionsResult.
        final List<String> permissionsList = new ArrayList<>();
        final List<String> permissionNamesList = new ArrayList<>();
        if (!addPermission(permissionsList, Manifest.permission.CAMERA))
            permissionNamesList.add("Camera");
        if (permissionsList.size() > 0) {
            requestPermissions(permissionsList.toArray(new String[permissionsList.size()]),
                    REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
            return;
        }
        openScanner();
    }

    @TargetApi(Build.VERSION_CODES.M)
    private boolean addPermission(final List<String> permissionsList, final String permission) {
        if (ActivityCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission);
            // Check for Rationale Option
            if (!shouldShowRequestPermissionRationale(permission))
                return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS:
                // Camera starts as granted and is overwritten by the returned results. So if the
                // result arrays are empty, for example after an interrupted request, the scanner
                // still opens.
                final Map<String, Integer> perms = new HashMap<>();
                // Initial
                perms.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
                // Fill with results
                for (int i = 0; i < permissions.length; i++)
                    perms.put(permissions[i], grantResults[i]);

                if (perms.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    openScanner();
                } else {
                    // After a denial the request is repeated when Android says a rationale should
                    // be shown, and the denial toast appears in either case.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA))
                        requestCameraPermission();
                    Toast.makeText(this, "Camera Permission is Denied", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Starts the scanner for a result; request code 100 is matched in onActivityResult.
     */
    private void openScanner() {
        Intent intent = new Intent(getApplicationContext(), MCBScannerActivity.class);
        startActivityForResult(intent, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        try {

            // Scanner results are handled only for request 100 with result code 0. The scanned
            // Barcode is read from the "ScanValue" extra, and its displayValue is kept in
            // scanValue for redirectToWebPage and showScanDialog.
            if (requestCode == 100 && resultCode == 0) {
                if (data == null)
                    return;

                Barcode barcode = data.getParcelableExtra("ScanValue");
                scanValue = barcode.displayValue;
                if (scanValue != null && scanValue.length() > 0) {
                    // Values containing "GetSchoolsByGPS" are templates. "@ORGID" becomes 5, and
                    // "@WEBURL" becomes the service URL with "/MCBMobileAppService.asmx" cut out,
                    // so a service URL ending in that path is reduced to its base. The result
                    // opens only if its host is the school portal or the service host, and only
                    // with GPS on. Without GPS it asks the location helper when Play Services is
                    // available, or shows a toast when it is not.
                    if (scanValue.contains("GetSchoolsByGPS")) {
                        String webUrl = context.getResources().getString(R.string.service_url);
                        String removeString = "/MCBMobileAppService.asmx";
                        webUrl = webUrl.replace(removeString, "");
                        scanValue = scanValue.replace("@ORGID", String.valueOf(5));
                        scanValue = scanValue.replace("@WEBURL", webUrl);
                        if (!isSchoolPortalUrl(scanValue) && !isServiceUrl(scanValue, webUrl)) {
                            showScanDialog();
                        } else if (isLocationEnabled()) {
                            redirectToWebPage();
                        } else if (checkPlayServices()) {
                            // If this check succeeds, proceed with normal processing.
                            Utility.locationChecker(mGoogleApiClient, this);
                        } else {
                            Toast.makeText(getApplicationContext(),
                                    "Location not supported in this device", Toast.LENGTH_SHORT).show();
                        }
                    } else if (isSchoolPortalUrl(scanValue)) {
                        redirectToWebPage();
                    } else {
                        showScanDialog();
                    }
                }
            } else if (requestCode == 1000) {
                if (isLocationEnabled()) {
                    redirectToWebPage();
                } else {
                    Utility.showInfoDialog(this, "You should enable location to use this service.");
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static boolean isSchoolPortalUrl(String value) {
        String host = webHost(value);
        if (host == null) {
            return false;
        }
        host = host.toLowerCase(Locale.US);
        return host.equals("schoolportal.example") || host.endsWith(".schoolportal.example");
    }

    /**
     * True when the scanned web address has the same host, ignoring case, as the service base URL
     * built in onActivityResult.
     */
    private static boolean isServiceUrl(String value, String webUrl) {
        String host = webHost(value);
        return host != null && host.equalsIgnoreCase(Uri.parse(webUrl).getHost());
    }

    /** The host of an http or https address; null for any other value. */
    private static String webHost(String value) {
        Uri uri = Uri.parse(value.trim());
        String scheme = uri.getScheme();
        if (!"https".equalsIgnoreCase(scheme) && !"http".equalsIgnoreCase(scheme)) {
            return null;
        }
        return uri.getHost();
    }

    /**
     * The result reflects the GPS provider alone; a provider check that throws counts as disabled.
     */
    private boolean isLocationEnabled() {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gpsEnabled = false;
        boolean networkEnabled = false;
        try {
            gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
        }
        try {
            networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ex) {
        }

        return gpsEnabled;
    }

    /**
     * Opens the current scanValue in WebViewActivity with an empty title, so scanValue must be set
     * before this is called.
     */
    private void redirectToWebPage() {
        Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);
        intent.putExtra("URL", scanValue);
        intent.putExtra("Title", "");
        startActivity(intent);
    }

    /**
     * Returns false on any result other than SUCCESS. The resolution dialog is shown only for
     * errors the user can recover from.
     */
    private boolean checkPlayServices() {
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil.getErrorDialog(resultCode, this,
                        PLAY_SERVICES_RESOLUTION_REQUEST).show();
            }
            return false;
        }
        return true;
    }

    private void showScanDialog() {
        // A new dialog replaces the field on each call. The close button dismisses whichever
        // dialog the field holds at click time.
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.scan_dialog);
        dialog.setCancelable(true);
        SmartTextView scannedTv = (SmartTextView) dialog.findViewById(R.id.scan_data_tv);
        // Shows the raw scanned text through SmartTextView for values that are not opened as web
        // pages.
        scannedTv.setSmartText(scanValue);
        Button closeButton = (Button) dialog.findViewById(R.id.buttonOk);
        closeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        try {
            if (dialog != null)
                dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        // Releases the Google API connection made in onResume, and removes the progress dialog so
        // it is not left showing while the activity is stopped.
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected())
            mGoogleApiClient.disconnect();
        if (mProgressbar != null && mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }
        super.onStop();
    }


}
