/*
 * A licence activation screen that identifies the device, refuses rooted devices and sends a
 * registration request to a licence server. onCreate inflates the layout, opens a DatabaseHelper
 * and calls bindViews, which looks up the views, builds deviceId from the serial number and Wi-Fi
 * MAC address, starts RootCheckTask and wires the activate button. RootCheckTask tries to run su,
 * write a marker file at the filesystem root and remove it again; whenever su can be started it
 * shows a non-cancelable alert whose Ok button finishes the activity. Pressing activate while
 * online runs RegisterTask, which POSTs a JSON array holding one registration object and toasts
 * the raw response.
 */
package com.dm.eurekacontainerservice;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DatabaseHelper;
import unnamed.NetworkUtil;

public class ActivationActivityOnline extends Activity {

    private TextView versionText;
    private EditText licenceIdEdit;
    private EditText licenceIdEditAlt;

    private EditText lastnameEdit;
    private EditText mobileNoEdit;
    private EditText emailEdit;
    private EditText newPasswordEdit;
    private EditText confirmPasswordEdit;


    private LinearLayout firstnameLayout;
    private LinearLayout lastnameLayout;
    private LinearLayout displaynameLayout;
    private LinearLayout mobileNoLayout;
    private LinearLayout emailLayout;
    private LinearLayout newPasswordLayout;
    private LinearLayout confirmPasswordLayout;

    private Button activateButton;

    private DatabaseHelper database;

    private String lastError = null;
    private String licenceKey = "";
    private String userName = "";
    /**
     * Filled in by bindViews; empty until then.
     */
    private String deviceId = "";
    private boolean isDeviceVerified = false;
    private boolean isRegistered = false;
    private boolean isActivated = false;
    private String errorMessage = "";

    private String[] securityQuestions = {"Security Question",
            "What is your nick name?",
            "Who is your favorite player?",
            "Who is  your favorite teacher?",
            "Who is your best friend?",
            "Name of your favorite book?"};

    /**
     * Checked by allPermissionsGranted; all six must be granted for checkPermissions to bind the
     * views.
     */
    String[] requiredPermissions = {"android.permission.ACCESS_WIFI_STATE",
            "android.permission.INTERNET",
            "android.permission.ACCESS_NETWORK_STATE",
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.RECEIVE_BOOT_COMPLETED"};
    /**
     * Expects setContentView and the database field to be set first. Everything runs in one try
     * block, so an exception at any step stops the remaining steps, including attaching the button
     * listener, and is only printed.
     */
    private void bindViews() {
        try {
             versionText = (TextView) findViewById(R.id.activity_licence_txtVersion);

            licenceIdEdit = (EditText) findViewById(R.id.activity_licence_edtLicenceID);

            licenceIdEditAlt = (EditText) findViewById(R.id.activity_licence_edtLicenceID);

            lastnameEdit = (EditText) findViewById(R.id.activity_licence_edtLastname);
            mobileNoEdit = (EditText) findViewById(R.id.activity_licence_edtMobileNo);
            emailEdit = (EditText) findViewById(R.id.activity_licence_edtEmailid);

            newPasswordEdit = (EditText) findViewById(R.id.activity_licence_edtNewpassword);
            confirmPasswordEdit = (EditText) findViewById(R.id.activity_licence_edtConfirmpassword);


            firstnameLayout = (LinearLayout) findViewById(R.id.activity_licence_llFirstname);
            lastnameLayout = (LinearLayout) findViewById(R.id.activity_licence_llLastname);
            displaynameLayout = (LinearLayout) findViewById(R.id.activity_licence_llDisplayname);
            mobileNoLayout = (LinearLayout) findViewById(R.id.activity_licence_llMobileNo);
            emailLayout = (LinearLayout) findViewById(R.id.activity_licence_llEmail);
            newPasswordLayout = (LinearLayout) findViewById(R.id.activity_licence_llNewPassword);
            confirmPasswordLayout = (LinearLayout) findViewById(R.id.activity_licence_llConfirmPassword);


            // The version label is fixed text, not read from the package.
            versionText.setText(""+"1.1");


            activateButton = (Button) findViewById(R.id.activity_licence_btnActivate);


            String macId;
            // Any exception while reading Wi-Fi info leaves macId empty, which later keeps
            // deviceId as the bare serial.
            try {
                WifiManager wifiMan = (WifiManager)this.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = wifiMan.getConnectionInfo();
                macId = wifiInfo.getMacAddress();
                if (macId.equals(null))
                    macId = "";
            } catch (Exception ex) {
                macId = "";
            }
            // The device id is the serial number; when a usable MAC address exists,
            // it is the serial padded to 16 characters followed by the MAC address.
            deviceId = Build.SERIAL;
            String paddedSerial = Build.SERIAL;
            // Example: a 10-character serial gives diff 6, so six "0" characters are appended to
            // make 16; a serial of 16 or more characters is left as it is.
            int diff = (16 - Build.SERIAL.length());

            if (diff > 0) {
                String zeroStr = "";
                for (int i = 0; i < diff; i++) {
                    zeroStr = zeroStr + "0";
                }

                paddedSerial = Build.SERIAL + zeroStr;
            }
            // Placeholder values (empty, all zeros, "unavailable", "unknown") are skipped, so the
            // padded serial is used only when a real MAC address is appended after it.
            if (!(macId.equals("") || macId.equalsIgnoreCase("00:00:00:00:00:00") || macId.equalsIgnoreCase("unavailable") || macId.equalsIgnoreCase("unknown") || macId.equals(null))) {
                deviceId = paddedSerial + macId;
            }




            // The root check runs in the background; bindViews goes on at once without waiting for
            // its result.
            new RootCheckTask().execute();


            database.query("select * from licence_detail").getCount();

            activateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    activate();
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showToast(String message) {
        Toast toast = Toast.makeText(getBaseContext(), message,
                Toast.LENGTH_SHORT);
        toast.show();

    }

    /**
     * The online check happens before any request is started; when offline, only a toast is shown
     * and RegisterTask does not run.
     */
    private void activate() {
        try {
            if (NetworkUtil.isOnline(this)) {
                new RegisterTask().execute();
            } else {
                showToast(getResources().getString(R.string.internet_error_lic));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * checkSelfPermission exists only from API 23; the annotation silences the lint warning for
     * older target levels.
     */
    @SuppressLint("NewApi")
    private boolean hasPermission(String permission) {
        return checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Counts as available when starting "su" does not throw, meaning an su binary could be
     * launched; that process is destroyed at once. Any exception gives false.
     */
    private boolean isRootAvailable() {
        try {
            Runtime.getRuntime().exec("su").destroy();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Checks for /abc.txt directly; if a SecurityException blocks that, it lists the root with "ls
     * /" and scans each line for the name. An IOException from starting ls propagates to the
     * caller.
     */
    private boolean hasRootMarkerFile() throws IOException {
        try {
            File test = new File("/abc.txt");
            return test.exists();
        } catch (SecurityException ex) {
            Process p = Runtime.getRuntime().exec("ls /");
            Scanner in = new Scanner(p.getInputStream());
            boolean found = false;
            while (in.hasNextLine()) {
                if (in.nextLine().contains("abc.txt")) {
                    found = true;
                    break;
                }
            }
            in.close();
            return found;
        }
    }


    /**
     * Reached from onRequestPermissionsResult; it binds the views only when every permission is
     * granted, otherwise it shows a toast and finishes the activity.
     */
    private void checkPermissions() {
        if (allPermissionsGranted()) {
            bindViews();
        } else {
            showToast(getString(R.string.req_permission_denied));
            finish();
        }
    }

    /**
     * Checks every entry without stopping early; a single denied permission makes the result
     * false.
     */
    private boolean allPermissionsGranted() {
        boolean granted = true;
        for (int i = 0; i < requiredPermissions.length; i++) {
            if (!hasPermission(requiredPermissions[i]))
                granted = false;
        }

        return granted;

    }

    /**
     * onPreExecute shows a non-cancelable progress dialog, doInBackground delegates to verifyRoot,
     * and onPostExecute passes the result to showRootResult, which closes the dialog.
     */
    class RootCheckTask extends AsyncTask<Void, Void, Boolean> {
        ProgressDialog progressDialog;
        String resultMessage = "";

        /**
         * Returns whether su could be started, not whether the marker was written; resultMessage
         * records the detail: rooted if the marker was found, permission_denied if it was not or a
         * step threw, and not_rooted if su is unavailable.
         */
        protected Boolean verifyRoot(Void... params) {
            boolean rootAvailable = isRootAvailable();
            if (rootAvailable) {
                try {
                    // Create abc.txt on the root of the file system
                    Process p = Runtime.getRuntime().exec("su");
                    // Autoflush sends each command to su's input as it is written; closing the
                    // writer ends that input, so waitFor returns once the shell exits.
                    PrintWriter pw = new PrintWriter(p.getOutputStream(), true);
                    pw.println("mount -o remount,rw /");
                    pw.println("cd /");
                    pw.println("echo \"ABC\" > abc.txt");
                    pw.println("exit");
                    pw.close();
                    p.waitFor();

                    // Checked only after waitFor, so the write commands have already finished.
                    boolean markerFound = hasRootMarkerFile();
                    if (markerFound) {
                        resultMessage = getString(R.string.rooted);
                    } else
                        resultMessage = getString(R.string.permission_denied);

                    // Delete abc.txt from the root of the file system
                    p = Runtime.getRuntime().exec("su");
                    pw = new PrintWriter(p.getOutputStream());
                    pw.println("cd /");
                    pw.println("rm abc.txt");
                    pw.println("mount -o ro,remount /");
                    pw.println("exit");
                    pw.close();
                    p.waitFor();
                    p.destroy();

                } catch (Exception e) {
                    resultMessage = getString(R.string.permission_denied);
                }
            } else {
                resultMessage = getString(R.string.not_rooted);
            }

            return rootAvailable;


        }


        /**
         * The alert appears whenever su was available, even if the marker test only produced
         * permission_denied; a false result closes the progress dialog and nothing more.
         */
        protected void showRootResult(Boolean result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            if (!result) {
                return;
            }
            showAlert(ActivationActivityOnline.this, resultMessage + "\n" + getResources().getString(R.string.service_app_name) + " is not supported rooted device");
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            return verifyRoot(params);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            showRootResult(result);
        }

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            progressDialog = ProgressDialog.show(ActivationActivityOnline.this,
                    "Verify Device", "Please wait", false, false);
        }

    }

    /**
     * Builds an untitled, non-cancelable dialog from a custom layout and hides its rate button. Ok
     * dismisses the dialog and finishes this activity, not the context passed in.
     */
    public void showAlert(Context context, String message) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.aletdialog_lms);
        dialog.setCancelable(false);

        TextView text_TitleTv = (TextView) dialog.findViewById(R.id.txt_alert_eurekaTitle);
        text_TitleTv.setText(getResources().getString(R.string.service_app_name));
        text_TitleTv.setTextAppearance(this, R.style.largeText);

        TextView text_MessageTv = (TextView) dialog.findViewById(R.id.txt_alert_eurekaMessage);
        text_MessageTv.setText(message);
        text_MessageTv.setTextAppearance(this, R.style.normalText);

        ImageView boy1ImageBtn = (ImageView) dialog.findViewById(R.id.img_alert_eurekaImage);
        boy1ImageBtn.setBackgroundResource(R.drawable.eureka_service_icon);

        Button optionRate = (Button) dialog.findViewById(R.id.btnRate);
        optionRate.setVisibility(View.GONE);

        Button optionOk = (Button) dialog.findViewById(R.id.btn_Ok);
        optionOk.setText("Ok");
        optionOk.setTextAppearance(this, R.style.normalText);
        optionOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
                dialog.cancel();
                finish();
            }
        });
        dialog.show();

    }

    /**
     * The layout must be set before bindViews so its view lookups succeed, and the database must
     * be created first because bindViews queries it. An exception from the action bar calls skips
     * both steps, since they share one try block.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);
        try {
            getActionBar().setTitle("License Activation");
            getActionBar().setIcon(R.drawable.eureka_service_icon);

            database = new DatabaseHelper(this);
            bindViews();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * This variant only calls super; it neither inflates a layout nor binds views.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }



    /**
     * Only request code 1 is handled; results for any other code are ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                checkPermissions();
                break;
        }
    }



    /**
     * onPreExecute shows a non-cancelable progress dialog, doInBackground runs registerUser off
     * the main thread, and onPostExecute hands the response to showResult.
     */
    class RegisterTask extends AsyncTask<Void, Void, String> {
        ProgressDialog progressDialog;
        String response = "";

        /**
         * Returns the response body with line breaks removed, or "" when building the JSON or a
         * connection step fails. If only reading the response fails, that error is printed and
         * whatever had been read so far, often nothing, is returned.
         */
        protected String registerUser(Void... params) {
            String str_userId = "", str_firstname = "", str_lastname = "", str_password = "", str_phonenumber = "",
                    str_token = "", str_userAgent = "";
            int int_dealerId = 0, int_coursepack_id = 0, int_Licdays = 0, int_syllabusId = 0, int_lang_id = 0, int_pi_amount = 0;

            try {
                // The endpoint is the licence_server_url string resource followed by a fixed path.
                URL url = new URL(getString(R.string.licence_server_url) + "/ValidateRequest/RegisterNewUser");
                HttpURLConnection httpCon = (HttpURLConnection) url.openConnection();
                String line = null;
                StringBuffer sb = new StringBuffer();
                JSONArray inputArray = new JSONArray();
                JSONObject inputObj = new JSONObject();

                // The request body is built only from these literal values.
                str_userId = "test.user@example.com";
                str_firstname = "user1";
                str_lastname = "user";
                str_password = "PASSWORD_PLACEHOLDER";
                int_dealerId = 1;
                int_coursepack_id =5806;
                int_Licdays = 30;
                int_syllabusId = 5806;
                int_lang_id = 102;
                int_pi_amount = 0;
                str_token = "Register";
                str_userAgent = "crome";
                str_phonenumber = "1234567890";


                inputObj.put("user_id", str_userId);
                inputObj.put("firstname", str_firstname);
                inputObj.put("lastname", str_lastname);
                inputObj.put("Password", str_password);
                inputObj.put("dealerId", int_dealerId);
                inputObj.put("coursepack_id", int_coursepack_id);
                inputObj.put("Licdays", int_Licdays);
                inputObj.put("syllabusId", int_syllabusId);
                inputObj.put("lang_id", int_lang_id);
                inputObj.put("pi_amount", int_pi_amount);

                inputObj.put("pi_paymentmode", "online");
                inputObj.put("phonenumber", str_phonenumber);
                inputObj.put("token", str_token);
                inputObj.put("userAgent", str_userAgent);

                // The single object is sent wrapped in a one-element JSON array.
                inputArray.put(inputObj);
                httpCon.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                httpCon.setRequestMethod("POST");
                httpCon.setDoInput(true);
                httpCon.setDoOutput(true);
                // Redirects are not followed, so a redirect reply is read as the response itself.
                httpCon.setInstanceFollowRedirects(false);

                httpCon.connect();

                OutputStreamWriter wr = new OutputStreamWriter(httpCon.getOutputStream(), "UTF-8");
                wr.write(inputArray.toString());
                wr.close();

                try {

                    // HttpURLConnection throws from getInputStream for error status codes; the
                    // inner catch swallows that, so an error reply yields an empty or partial
                    // result instead of "".
                    BufferedReader rd = new BufferedReader(new InputStreamReader(httpCon.getInputStream()));

                    while ((line = rd.readLine()) != null) {
                        sb.append(line);

                    }
                    rd.close();
                } catch (Exception e) {
                    e.printStackTrace();

                }
                // Disconnects whether or not reading the response succeeded.
                httpCon.disconnect();

                return sb.toString();
            } catch (ClientProtocolException e) {
            } catch (JSONException e) {
            } catch (IOException e) {
            }
            return "";
        }

        /**
         * Closes the progress dialog, then shows the raw server response, or an empty string on
         * failure, in a long toast after the " result " prefix.
         */
        protected void showResult(String result) {
            super.onPostExecute(result);
            progressDialog.dismiss();

            Toast.makeText(ActivationActivityOnline.this, " result "+result, Toast.LENGTH_LONG).show();
        }

        @Override
        protected String doInBackground(Void... params) {
            return registerUser(params);
        }

        @Override
        protected void onPostExecute(String result) {
            showResult(result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = ProgressDialog.show(ActivationActivityOnline.this,
                    "Activation", "Please wait", false, false);
        }

    }


}
