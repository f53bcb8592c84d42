/*
 * Decides where a launch goes and then hands off to another screen. Below API level M it reads the
 * saved login state at once; on M and above it first makes sure phone state permission is granted.
 * With a saved logged-in flag and non-empty stored credentials, it checks connectivity and runs a
 * background SOAP login. The JSON reply either shows a server message, forces an upgrade through
 * the store page, or saves the profile to shared preferences and opens the OTP, change-password or
 * profile screen. Otherwise it opens the login screen. checkLogin fills fields such as username,
 * password, deviceid, regId and versionName, and the background tasks read them later, so it must
 * run before any task starts.
 */
package com.dalbenia.dis.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.dis.db.MyClassBoardDB;
import com.dalbenia.dis.utils.TransparentProgressDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class SplashActivity extends Activity implements View.OnClickListener {
    SharedPreferences.Editor mEditor;
    SharedPreferences mSharedPref;
    private Dialog mDialogAlert;
    private TextView mDialogeAlertYes, mAlertText;
    /**
     * Static, so the value is shared by every instance for the life of the process; checkLogin
     * overwrites it from preferences, using the current value only as the default.
     */
    public static boolean mIsLoggedin = false;
    /**
     * Start empty and are replaced by the stored credentials in checkLogin; the login branch
     * requires both to be non-empty.
     */
    String username = "", password = "";
    private ConnectivityManager conMgr;
    MyClassBoardDB db = null;
    //Request code used for the runtime READ_PHONE_STATE permission request
    private final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 124;
    private TransparentProgressDialog mProgressbar;
    /**
     * Holds the "NotificationType" extra from the launching intent and is forwarded unchanged to
     * ProfileActivity; it stays null when the extra is absent or the launch came from history.
     */
    String type = null;
    /**
     * mAboutdeviceTotal is built as "Android,<manufacturer>,<model>", for example
     * "Android,Acme,X1", and sent with the login request.
     */
    String deviceName = "", deviceMan = "", mAboutdeviceTotal = "", deviceid = "";
    String versionName = "", packageName = "", playstoreURL = "";
    /**
     * Loaded from the "RegisterId" preference with its own current value as the default, so it
     * stays null when nothing was stored.
     */
    String regId;
    String imgPath = "";
    String userID = "", studentEnrollmentID = "";
    private String TAG = SplashActivity.class.getName();

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_splash_screen);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            type = extras.getString("NotificationType");
        }
        FirebaseAnalytics mProfirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mProfirebaseAnalytics.setCurrentScreen(this, "Splash Screen", null);
        mProfirebaseAnalytics.setAnalyticsCollectionEnabled(true);
        Intent intent = getIntent();
        int flags = intent.getFlags();
        // The flags must equal one of these two combinations exactly, and any extra flag means no
        // match. On a match the app was reopened from the recent-apps list, so the notification
        // type carried by the original launch intent is dropped rather than acted on again.
        if (flags == (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) || flags == (Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_TASK)) {
            type = null;
        }
        // Every read and write in this class goes through this same private preference file.
        mSharedPref = getSharedPreferences("", MODE_PRIVATE);
        mEditor = mSharedPref.edit();
        // Created before the permission branch because checkLogin may start a task that shows it;
        // checkLogin replaces it with a new instance anyway.
        mProgressbar = new TransparentProgressDialog(this, R.drawable.spinner_loading_imag);
        // Below M, permissions are granted at install, so the login check runs directly. On M and
        // above, getMultiplePermissions calls checkLogin only if the permission is already
        // granted; otherwise onRequestPermissionsResult does it later.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
            checkLogin();
        } else {
            getMultiplePermissions();
        }
        // Built after the branch above, but it is still ready before it is needed: the task
        // callbacks that show it run on the main thread only after onCreate returns.
        mDialogAlert = new Dialog(this, R.style.Theme_Dialog);
        WindowManager.LayoutParams params = mDialogAlert.getWindow().getAttributes();
        params.dimAmount = 5.0f;
        mDialogAlert.getWindow().setAttributes(params);
        mDialogAlert.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mDialogAlert.setContentView(R.layout.dialog_alert);
        mDialogAlert.setCanceledOnTouchOutside(false);
        mAlertText = (TextView) mDialogAlert.findViewById(R.id.alert_text);
        mDialogeAlertYes = (TextView) mDialogAlert.findViewById(R.id.ok_alert_dialog);
        // The OK view is the only view routed to onClick, where it leads to the login screen.
        mDialogeAlertYes.setOnClickListener(this);
    }

    /**
     * Collects the device identity and app version, then reads the stored session and credentials.
     * It starts the background login only when both are present; every other case opens
     * LoginActivity and finishes the splash.
     */
    private void checkLogin() {
        deviceid = getDeviceId(this);
        db = new MyClassBoardDB(this);
        mSharedPref = getSharedPreferences("", MODE_PRIVATE);
        mEditor = mSharedPref.edit();
        // The FCM registration id is sent with the login request; reading it falls back to the
        // field's current value, which is null on first use.
        regId = mSharedPref.getString("RegisterId", regId);
        Log.e(TAG, "fcm=====" + regId);
        deviceName = Build.MODEL;
        deviceMan = Build.MANUFACTURER;
        mAboutdeviceTotal = "Android" + "," + deviceMan + "," + deviceName;
        System.out.println("mAboutdeviceTotal  " + mAboutdeviceTotal);
        mSharedPref = getSharedPreferences("", MODE_PRIVATE);
        mEditor = mSharedPref.edit();
        userID = mSharedPref.getString("UseridKey", "0");
        // Both default to "0" when no profile has been saved yet; GetLoginResult overwrites them
        // with values from the server.
        studentEnrollmentID = mSharedPref.getString("studentEnrollmentIdKey", "0");
        mProgressbar = new TransparentProgressDialog(SplashActivity.this, R.drawable.spinner_loading_imag);
        // A missing key keeps whatever the static flag already held in this process.
        mIsLoggedin = mSharedPref.getBoolean("isloggedin", mIsLoggedin);
        username = mSharedPref.getString("usernamekey", username);
        password = mSharedPref.getString("passwordkey", password);
        mAboutdeviceTotal = "Android" + "," + deviceMan + "," + deviceName;
        try {
            packageName = getApplicationContext().getPackageName();
            // If the package lookup throws, packageName is already set but versionName stays
            // empty, and the login request is still sent with that empty version.
            versionName = getPackageManager().getPackageInfo(packageName, 0).versionName;
            // This store page is what both upgrade dialogs open when their OK button is pressed.
            playstoreURL = "https://play.google.com/store/apps/details?id=" + packageName;
        }
        catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Both fallback paths pass "From"="FromSplash" and call finish, so Back from the login
        // screen does not return to the splash.
        if (mIsLoggedin) {
            if (username.length() > 0 && password.length() > 0 && username != null && password != null) {
                loadLoginData();
            }
            else {
                Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                intent.putExtra("From", "FromSplash");
                startActivity(intent);
                finish();
            }
        }
        else {
            Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
            intent.putExtra("From", "FromSplash");
            startActivity(intent);
            finish();
        }
    }

    @SuppressLint("NewApi")
    public static String getDeviceId(Context context) {
        String deviceId = null;
        try {
            // Throws SecurityException when phone state permission is missing; the empty catch
            // leaves deviceId null so the next source is tried.
            deviceId = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        }
        catch (SecurityException e) {
        }
        String android_id = Settings.Secure.getString(
                context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        String serial = null;
        // Build.SERIAL is read only on API levels above FROYO; on older levels the serial source
        // stays null.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
            serial = Build.SERIAL;
        }
        if (deviceId != null) {
            return ("01" + deviceId);
        }
        else if (android_id != null) {
            return ("02" + android_id);
        }
        else if (serial != null) {
            return ("03" + serial);
        }
        return deviceId;
    }

    /**
     * Starts CheckVersionResult only when an active network reports both available and connected;
     * otherwise it shows a long toast and stays on the splash.
     */
    private void checkVersion() {
        conMgr = (ConnectivityManager) SplashActivity.this.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            new CheckVersionResult().execute();
        }
        else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Asks the server whether this version and package may continue. It stores the reply in
     * soapObject for onPostExecute, which either shows a mandatory upgrade prompt or continues to
     * loadLoginData.
     */
    public class CheckVersionResult extends AsyncTask<String, String, String> {
        SoapObject soapObject;
        ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                // Any exception is printed and swallowed, which leaves soapObject null;
                // onPostExecute then shows the network-error dialog.
                soapObject = SoapObjectProvider.parentVersionCheck(getApplicationContext(), versionName, packageName);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            if (soapObject != null) {
                mProgressbar.dismiss();
                try {
                    if (soapObject.getProperty("Parent_login_versioncheckResult") != null) {
                        String str = soapObject.getProperty("Parent_login_versioncheckResult").toString();
                        // Only the exact string "0" triggers the upgrade prompt; any other value
                        // goes on to the login. A missing property only dismisses the spinner.
                        if (str.equals("0")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(SplashActivity.this, R.style.MyDialogTheme));
                            builder.setMessage("There is newer version of this application available, click OK to upgrade now?")
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        @SuppressLint("NewApi")
                                        public void onClick(DialogInterface dialog, int id) {
                                            // Opens the store page with a plain VIEW intent and
                                            // closes the splash, so the user cannot continue with
                                            // this version.
                                            Intent in = new Intent("android.intent.action.VIEW", Uri.parse(playstoreURL));
                                            startActivity(in);
                                            finish();
                                        }
                                    }).setCancelable(false);
                            // The builder was made non-cancelable, so Back and outside taps do not
                            // close the prompt; only OK does.
                            AlertDialog alert = builder.create();
                            alert.show();
                        }
                        else {
                            loadLoginData();
                        }
                    }
                }
                catch (Exception e) {
                    Toast.makeText(SplashActivity.this, "Something went wrong, Please try again!!", Toast.LENGTH_LONG).show();
                    finish();
                    e.printStackTrace();
                }
            }
            else {
                showAlertDialog("A network error occurred while communicating with the server. Please check your internet connection!");
            }
            // Covers the null-reply path, where the spinner is still showing because only the
            // non-null branch dismissed it earlier.
            if (mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view == mDialogeAlertYes) {
            if (mDialogAlert != null && mDialogAlert.isShowing()) {
                mDialogAlert.dismiss();
                Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                intent.putExtra("From", "FromSplash");
                startActivity(intent);
                finish();
            }
        }
    }

    /**
     * Without a connected network this shows a short toast and finishes, closing the splash
     * instead of falling back to the login screen.
     */
    private void loadLoginData() {
        conMgr = (ConnectivityManager) SplashActivity.this.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetLoginResult().execute();
        }
        else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Sends the stored credentials together with the device id, FCM id, device description,
     * version and package to the login service. onPostExecute branches on the JSON "Status" in the
     * reply: 0 shows the server message, -1 forces an upgrade, and any other value treats
     * "Message" as the profile JSON.
     */
    public class GetLoginResult extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                // Exceptions are swallowed here, and a null soapObject is reported as a network
                // error in onPostExecute.
                soapObject = SoapObjectProvider.ParentLogin(getApplicationContext(), username, password, deviceid, regId, mAboutdeviceTotal, versionName, packageName);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            // The spinner is dismissed before any branch, so no dialog or screen that follows
            // appears under it.
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            if (soapObject != null) {
                try {
                    if (soapObject.getProperty("CHK_Parentlogin_LatestResult") != null) {
                        String lobjERF = soapObject.getProperty("CHK_Parentlogin_LatestResult").toString();
                        // The property is itself a JSON string, such as
                        // {"Status":0,"Message":"..."}. A missing Status or Message makes getInt
                        // or getString throw, and the outer catch then shows a toast and finishes.
                        JSONObject checklogin = new JSONObject(lobjERF);
                        int status = checklogin.getInt("Status");
                        String message = checklogin.getString("Message");
                        // Status 0 puts the server text into the custom alert, whose OK leads to
                        // LoginActivity.
                        if (status == 0) {
                            mAlertText.setText(message);
                            mDialogAlert.show();
                        }
                        else if (status == -1) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(SplashActivity.this, R.style.MyDialogTheme));
                            builder.setMessage("There is newer version of this application available, click OK to upgrade now?")
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        @SuppressLint("NewApi")
                                        public void onClick(DialogInterface dialog, int id) {
                                            Intent in = new Intent("android.intent.action.VIEW", Uri.parse(playstoreURL));
                                            startActivity(in);
                                            finish();
                                        }
                                    }).setCancelable(false);
                            AlertDialog alert = builder.create();
                            alert.show();
                        }
                        else {
                            try {

                                // For a status other than 0 or -1, Message holds a nested JSON
                                // profile. The optional fields read below keep their defaults of
                                // 0, empty or false when absent.
                                JSONObject profileObject = new JSONObject(message);
                                int stuenrollmentid = 0;
                                if (profileObject.has("StudentEnrollmentID")) {
                                    stuenrollmentid = profileObject.getInt("StudentEnrollmentID");
                                }
                                int organisationid = 0;
                                if (profileObject.has("OrganisationID")) {
                                    organisationid = profileObject.getInt("OrganisationID");
                                }
                                String BranchLogo_App = "";
                                if (profileObject.has("BranchLogo_App")) {
                                    BranchLogo_App = profileObject.getString("BranchLogo_App");
                                }
                                int ischangepwd = 0;
                                if (profileObject.has("ischangepwd")) {
                                    ischangepwd = profileObject.getInt("ischangepwd");
                                }
                                boolean isOTPRequired = false;
                                if (profileObject.has("IsOTPSecurityEnabled")) {
                                    isOTPRequired = profileObject.getBoolean("IsOTPSecurityEnabled");
                                }
                                boolean isEmailMasked = false;
                                if (profileObject.has("MaskEmail")) {
                                    isEmailMasked = profileObject.getBoolean("MaskEmail");
                                }
                                boolean isMNoMasked = false;
                                if (profileObject.has("MaskMobile")) {
                                    isMNoMasked = profileObject.getBoolean("MaskMobile");
                                }
                                int UserTypeId = 0;
                                if (profileObject.has("UserTypeID")) {
                                    UserTypeId = profileObject.getInt("UserTypeID");
                                }
                                mEditor.putString("BranchLogo", BranchLogo_App);
                                // UserID and StudentEnrollmentID are required. If either is
                                // absent, getString throws and the inner catch finishes the
                                // activity before commit is reached, so none of these edits are
                                // saved.
                                mEditor.putString("UseridKey", profileObject.getString("UserID"));
                                // The enrollment id is stored here as a string and again as an int
                                // under "MainStudentEnrollmentId"; getString also returns numeric
                                // JSON values as text.
                                mEditor.putString("studentEnrollmentIdKey", profileObject.getString("StudentEnrollmentID"));
                                mEditor.putInt("MainOrganisationId", organisationid);
                                mEditor.putInt("MainUserTypeId", UserTypeId);
                                // Without an OrganisationName in the reply, the app name is stored
                                // instead, so the key always has a value after a successful parse.
                                if (profileObject.has("OrganisationName")) {
                                    mEditor.putString("OrganisationNameKey", profileObject.getString("OrganisationName"));
                                }
                                else {
                                    mEditor.putString("OrganisationNameKey", getString(R.string.app_name));
                                }
                                mEditor.putInt("MainStudentEnrollmentId", stuenrollmentid);
                                mEditor.putBoolean("MaskEmail", isEmailMasked);
                                mEditor.putBoolean("MaskMobile", isMNoMasked);
                                // commit writes synchronously, so the next screen reads the
                                // updated profile values.
                                mEditor.commit();
                                // The checks run in a fixed order: OTP first, then password
                                // change, then the profile screen. For example, OTP true with
                                // ischangepwd 1 opens the OTP screen with IsChangePassword=1
                                // rather than the password dialog.
                                if (isOTPRequired) {
                                    Intent intent = new Intent(SplashActivity.this, ParentDetailsSelectionForLoginActivity.class);
                                    // These parent fields are read with getString, so any that is
                                    // missing throws and ends in the toast and finish below.
                                    intent.putExtra("FatherName", profileObject.getString("FatherName"));
                                    intent.putExtra("FatherPhone", profileObject.getString("FatherPhone"));
                                    intent.putExtra("FatherEmail", profileObject.getString("FatherEmailID"));
                                    intent.putExtra("MotherName", profileObject.getString("MotherName"));
                                    intent.putExtra("MotherPhone", profileObject.getString("MotherPhone"));
                                    intent.putExtra("MotherEmail", profileObject.getString("MotherEmailID"));
                                    intent.putExtra("UserId", profileObject.getString("UserID"));
                                    intent.putExtra("StudentEnrollmentId", stuenrollmentid);
                                    intent.putExtra("OrgId", organisationid);
                                    intent.putExtra("IsChangePassword", ischangepwd);
                                    intent.putExtra("MaskEmail", isEmailMasked);
                                    intent.putExtra("MaskMobile", isMNoMasked);
                                    startActivity(intent);
                                    finish();
                                }
                                else if (ischangepwd == 1) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(SplashActivity.this);
                                    builder.setMessage("Your password has expired. Please set a new password.")
                                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    Intent intent = new Intent(getApplicationContext(), ChangePasswordActivity.class);
                                                    startActivity(intent);
                                                    finish();
                                                }
                                            }).setCancelable(false);
                                    AlertDialog alert = builder.create();
                                    alert.show();
                                }
                                else {
                                    Intent intent = new Intent(SplashActivity.this, ProfileActivity.class);
                                    // UserId is passed as an int on this path but as a string on
                                    // the OTP path; getInt also accepts a numeric string.
                                    intent.putExtra("UserId", profileObject.getInt("UserID"));
                                    // type may be null when the launch had no notification extra
                                    // or came from history.
                                    intent.putExtra("Type", type);
                                    intent.putExtra("StudentEnrollmentId", stuenrollmentid);
                                    startActivity(intent);
                                    finish();
                                }
                            }
                            catch (Exception e) {
                                Toast.makeText(SplashActivity.this, "Something went wrong, Please try again!!", Toast.LENGTH_LONG).show();
                                finish();
                                e.printStackTrace();
                            }
                        }
                    }
                    else {
                        showAlertDialog("A network error occurred while communicating with the server. Please check your internet connection!");
                    }
                }
                catch (Exception e) {
                    Toast.makeText(SplashActivity.this, "Something went wrong, Please try again!!", Toast.LENGTH_LONG).show();
                    finish();
                    e.printStackTrace();
                }
            }
            else {
                showAlertDialog("A network error occurred while communicating with the server. Please check your internet connection!");
            }
        }
    }

    /**
     * Shows a non-cancelable message whose single button closes the dialog and finishes the
     * splash. Both null-reply paths use it.
     */
    private void showAlertDialog(String s) {
        new AlertDialog.Builder(new ContextThemeWrapper(SplashActivity.this, R.style.MyDialogTheme))
                .setMessage(s)
                .setCancelable(false)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        finish();
                    }
                }).show();
    }

    /**
     * This method is used to request the permission at run time for phone state
     **/
    @TargetApi(Build.VERSION_CODES.M)
    private void getMultiplePermissions() {
        // Adds each permission that is not yet granted to permissionsList. If the list is
        // non-empty it requests them and returns, and the answer arrives in
        // onRequestPermissionsResult; otherwise it calls checkLogin at once.
        List<String> permissionsNeeded = new ArrayList<String>();

        final List<String> permissionsList = new ArrayList<String>();
        if (!addPermission(permissionsList, Manifest.permission.READ_PHONE_STATE))
            permissionsNeeded.add("Read Phone State");

        // Returning after the request keeps checkLogin from running until the user has answered
        // the permission prompt.
        if (permissionsList.size() > 0) {
            requestPermissions(permissionsList.toArray(new String[permissionsList.size()]),
                    REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
            return;
        }
        checkLogin();
    }

    @TargetApi(23)
    private boolean addPermission(List<String> permissionsList, String permission) {
        if (ActivityCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission);
            if (!shouldShowRequestPermissionRationale(permission))
                return false;
        }
        return true;
    }

    /**
     * Shows a message whose OK button runs okListener; the dialog is not marked non-cancelable,
     * and no other button is attached.
     */
    private void showDialogOK(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.MyDialogTheme))
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .create()
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS: {
                Map<String, Integer> perms = new HashMap<String, Integer>();
                // Seeding the map with DENIED means an interrupted request, which returns empty
                // arrays, is treated as a denial instead of producing a missing entry.
                perms.put(Manifest.permission.READ_PHONE_STATE, PackageManager.PERMISSION_DENIED);
                for (int i = 0; i < permissions.length; i++)
                    perms.put(permissions[i], grantResults[i]);

                if (perms.get(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                    checkLogin();
                }
                else {
                    // A true rationale means the user denied without choosing "don't ask again".
                    // OK then re-runs getMultiplePermissions, so this can repeat until the
                    // permission is granted.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.READ_PHONE_STATE)) {
                        showDialogOK("Phone State Permission required for this app. Please grant permissions",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        switch (which) {
                                            case DialogInterface.BUTTON_POSITIVE:
                                                getMultiplePermissions();
                                                break;
                                        }
                                    }
                                });
                    }
                    else {
                        // Here the system will not ask again, so the splash stays open with only
                        // this toast, and the login check does not run.
                        Toast.makeText(this, "Go to settings-->Apps-->" + getResources().getString(R.string.app_name) + " and enable permissions", Toast.LENGTH_LONG).show();
                    }
                }
            }
            // Ends the handled case so the default branch only forwards request codes that this
            // activity did not issue.
            break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This local variable shadows the field and reads the stored value fresh, so the event
        // does not depend on whether checkLogin has run yet.
        String username = getSharedPreferences("", MODE_PRIVATE).getString("usernamekey", "");
        Bundle bundle = new Bundle();
        bundle.putString("user_name", username);
        FirebaseAnalytics mProfirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mProfirebaseAnalytics.logEvent("PAGE_SPLASH_SCREEN", bundle);
    }
}
