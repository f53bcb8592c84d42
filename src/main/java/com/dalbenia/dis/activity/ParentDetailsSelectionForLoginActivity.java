/*
 * Lets a parent pick one registered contact, gets a one-time code sent to it, and finishes the
 * sign-in once the code is confirmed. onCreate turns the father's and mother's phone and e-mail
 * extras into radio choices through addContact; each choice keeps the raw value in its tag. The
 * send button reads that tag into mSelectedEmail or mSelectedPhone and starts SendOtpTask, which
 * posts the request and, on success, opens MCBScannerActivity with the code to compare.
 * onActivityResult then either sends the user to change an expired password or marks the session
 * signed in and opens ProfileActivity, and in both cases closes this screen.
 */
package com.dalbenia.dis.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbenia.dis.utils.TransparentProgressDialog;
import com.dalbenia.dis.utils.Utility;

import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * Second step of a sign-in for an account with OTP security. The parent picks the father's or the
 * mother's phone or e-mail; the service sends a one-time code there (SendOTPForParentLogin), the
 * code is checked on MCBScannerActivity (scan_type 1), and the sign-in then goes on as a plain one.
 */
public class ParentDetailsSelectionForLoginActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Request code that ties the MCBScannerActivity answer to this screen in onActivityResult.
     */
    private static final int REQUEST_VERIFY_OTP = 200;
    private RadioGroup mContactsGroup;
    private Button mSendButton;
    private TransparentProgressDialog mProgressbar;
    private String mUserId;
    /**
     * Passed in by the first sign-in step; mIsChangePassword equal to 1 diverts the user to
     * ChangePasswordActivity after the code is verified.
     */
    private int mStudentEnrollmentId, mOrgId, mIsChangePassword;
    /**
     * Exactly one of the two holds the chosen contact and the other stays empty, which is how the
     * service and MCBScannerActivity learn which channel was picked.
     */
    private String mSelectedEmail = "", mSelectedPhone = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parent_details_selection);
        Intent intent = getIntent();
        mUserId = intent.getStringExtra("UserId");
        mStudentEnrollmentId = intent.getIntExtra("StudentEnrollmentId", 0);
        mOrgId = intent.getIntExtra("OrgId", 0);
        mIsChangePassword = intent.getIntExtra("IsChangePassword", 0);
        // When a flag is set, the choices show a masked phone or e-mail, while the unmasked value
        // is still what gets sent.
        boolean maskEmail = intent.getBooleanExtra("MaskEmail", false);
        boolean maskMobile = intent.getBooleanExtra("MaskMobile", false);

        mProgressbar = new TransparentProgressDialog(this, R.drawable.spinner_loading_imag);
        mContactsGroup = (RadioGroup) findViewById(R.id.contacts_group);
        mSendButton = (Button) findViewById(R.id.send_otp_button);
        mSendButton.setOnClickListener(this);
        // The choices appear in the order father's phone, father's e-mail, mother's phone,
        // mother's e-mail; any that addContact skips leave no gap.
        addContact(intent.getStringExtra("FatherName"), intent.getStringExtra("FatherPhone"), false, maskMobile);
        addContact(intent.getStringExtra("FatherName"), intent.getStringExtra("FatherEmail"), true, maskEmail);
        addContact(intent.getStringExtra("MotherName"), intent.getStringExtra("MotherPhone"), false, maskMobile);
        addContact(intent.getStringExtra("MotherName"), intent.getStringExtra("MotherEmail"), true, maskEmail);
        // No usable contact at all means no code can be sent, so the button is disabled and the
        // title explains why.
        if (mContactsGroup.getChildCount() == 0) {
            ((TextView) findViewById(R.id.contacts_title)).setText("No phone number or e-mail is registered for this account. Please contact the school.");
            mSendButton.setEnabled(false);
        }
    }

    /** One choice a contact; its tag holds the real value and whether it is an e-mail. */
    private void addContact(String name, String value, boolean isEmail, boolean masked) {
        // Skips contacts that are missing, blank or the literal text "null", so a reply with e.g.
        // MotherEmail "null" adds no choice for it.
        if (value == null || value.trim().length() == 0 || value.equalsIgnoreCase("null")) {
            return;
        }
        String shown = masked ? (isEmail ? Utility.maskEmail(value) : Utility.maskPhoneNo(value)) : value;
        RadioButton button = new RadioButton(this);
        // A generated id gives every added button its own id, which RadioGroup needs to keep the
        // choice single and to report it through getCheckedRadioButtonId.
        button.setId(View.generateViewId());
        // A usable name becomes a prefix, e.g. "Father X: " before the shown value; without one
        // only the value shows.
        button.setText((name != null && !name.equalsIgnoreCase("null") ? name + ": " : "") + shown);
        button.setTag(new String[]{value, isEmail ? "email" : "phone"});
        mContactsGroup.addView(button);
    }

    @Override
    public void onClick(View view) {
        if (view == mSendButton) {
            // getCheckedRadioButtonId is -1 with nothing picked, and findViewById then returns
            // null, which the next check turns into a prompt.
            View checked = mContactsGroup.findViewById(mContactsGroup.getCheckedRadioButtonId());
            if (checked == null) {
                Toast.makeText(this, "Select where to send the code", Toast.LENGTH_SHORT).show();
                return;
            }
            String[] contact = (String[]) checked.getTag();
            // The tag's second entry decides the channel: "email" fills mSelectedEmail and clears
            // mSelectedPhone, "phone" does the opposite, so a choice made after an earlier one
            // leaves no stale value behind.
            mSelectedEmail = contact[1].equals("email") ? contact[0] : "";
            mSelectedPhone = contact[1].equals("phone") ? contact[0] : "";
            ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            // The task starts only while a network is connected; otherwise the user is told and
            // can tap again.
            if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isConnected()) {
                new SendOtpTask().execute();
            } else {
                Toast.makeText(this, "Check your Network Connection", Toast.LENGTH_LONG).show();
            }
        }
    }

    public class SendOtpTask extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // A null or non-numeric mUserId makes parseInt throw here; the exception is
                // caught, soapObject stays null and onPostExecute shows the generic alert.
                soapObject = SoapObjectProvider.SendOTPForParentLogin(getApplicationContext(), Integer.parseInt(mUserId),
                        mSelectedEmail, mSelectedPhone, mOrgId, mStudentEnrollmentId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            if (mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            // soapObject is null when the call or the id parse failed in the background.
            if (soapObject == null) {
                Utility.showAlertDialog(ParentDetailsSelectionForLoginActivity.this);
                return;
            }
            try {
                JSONObject reply = new JSONObject(soapObject.getProperty("Send_OTP_ParentLoginResult").toString());
                // Status 0 means the service declined to send a code; its Message is shown and the
                // user stays here to pick again.
                if (reply.getInt("Status") == 0) {
                    Toast.makeText(getApplicationContext(), reply.optString("Message"), Toast.LENGTH_LONG).show();
                    return;
                }
                Intent intent = new Intent(getApplicationContext(), MCBScannerActivity.class);
                intent.putExtra("scan_type", 1);
                // The code from the reply goes to MCBScannerActivity to compare with what the user
                // types, along with the destination shown there: the phone when one was chosen,
                // else the e-mail.
                intent.putExtra("sent_otp", reply.getString("OTP"));
                intent.putExtra("mobile_number", mSelectedPhone.length() > 0 ? mSelectedPhone : mSelectedEmail);
                startActivityForResult(intent, REQUEST_VERIFY_OTP);
            } catch (Exception e) {
                e.printStackTrace();
                Utility.showAlertDialog(ParentDetailsSelectionForLoginActivity.this);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // MCBScannerActivity answers with result code 0 and scan_type 1 once the code matched.
        if (requestCode != REQUEST_VERIFY_OTP || data == null || data.getIntExtra("scan_type", 0) != 1) {
            return;
        }
        // An expired password skips the signed-in flag and goes to ChangePasswordActivity;
        // otherwise isloggedin is committed before ProfileActivity opens so later launches treat
        // the session as signed in.
        if (mIsChangePassword == 1) {
            Toast.makeText(getApplicationContext(), "Your password has expired. Please set a new password.", Toast.LENGTH_LONG).show();
            startActivity(new Intent(getApplicationContext(), ChangePasswordActivity.class));
        } else {
            SharedPreferences.Editor editor = getSharedPreferences("", MODE_PRIVATE).edit();
            editor.putBoolean("isloggedin", true);
            editor.commit();
            Intent intent = new Intent(getApplicationContext(), ProfileActivity.class);
            intent.putExtra("UserId", Integer.parseInt(mUserId));
            intent.putExtra("StudentEnrollmentId", mStudentEnrollmentId);
            startActivity(intent);
        }
        // Finishing in both branches means Back from the next screen does not return to the
        // contact choice.
        finish();
    }
}
