/*
 * Shows the parent contact details of the signed-in student (names, father and mother phone and
 * email, address) from stored preferences, and lets the user change any one phone number or email
 * through a small dialog. onActivityCreated reads the ids, binds the views in setUpIds, fills the
 * labels in getProfileData, and starts GetEditableFieldsResult, whose reply decides whether the
 * father and mother edit icons show; those icons open EditProfileDetailsActivity. A confirmed
 * dialog sets one contact field and isFather, then editProfileData copies all four contact fields
 * and starts SendEditProfileData. On success that task redraws the labels and writes the values to
 * the local database and preferences; on failure it calls getProfileData to put the stored values
 * back. Both tasks share mProgressbar and the preference objects, so setUpIds must run before
 * either task or getProfileData.
 */
package com.dalbenia.dis.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.dis.activity.EditProfileDetailsActivity;
import com.dalbenia.dis.activity.R;
import com.dalbenia.dis.activity.SoapObjectProvider;
import com.dalbenia.dis.db.MyClassBoardDB;
import com.dalbenia.dis.model.EditableProfileFieldsModelClass;
import com.dalbenia.dis.utils.Constants;
import com.dalbenia.dis.utils.TransparentProgressDialog;
import com.dalbenia.dis.utils.Utility;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * A single onClick serves all six edit icons by comparing the clicked view against each field, so
 * every icon must be bound in setUpIds before it can be tapped.
 */
public class ParentFragment extends Fragment implements OnClickListener {

    private static final String TAG = ParentFragment.class.getName();
    /**
     * Holds the ids, contact values and mask flags this screen reads, and receives the new contact
     * values after a successful update; mEditor writes to the same preferences.
     */
    private SharedPreferences mSharedPref;
    SharedPreferences.Editor mEditor;
    Activity activity;
    Context context;
    Typeface fontMuseo;
    ImageView imgIcon;
    /**
     * Created in setUpIds and shown by both tasks' onPreExecute, so it must exist before
     * getEditableFields or editProfileData starts a task.
     */
    private TransparentProgressDialog mProgressbar;
    /**
     * Working copies of the contact values: getProfileData loads all six from preferences, each
     * dialog replaces one, and editProfileData sends all four contact values, so the ones not
     * edited carry their stored values.
     */
    String fatherName;
    String motherName;
    String fatherPhone;
    String motherPhone;
    String fatherEmail;
    String motherEmail;
    TextView txtFatherDetails;
    TextView txtFatherNameText;
    TextView txtFatherPhoneText;
    TextView txtFatherEmailText;
    TextView txtMotherDetails;
    TextView txtMotherNameText;
    TextView txtMotherPhoneText;
    TextView txtMotherEmailText;
    TextView txtAddress;
    TextView txtAddressText;
    ImageView editFatherPhoneImg;
    ImageView editFatherEmailImg;
    ImageView editMotherPhoneImg;
    ImageView editMotherEmailImg;
    ImageView mEditFather,mEditMother;
    /**
     * Set to 1 by a father dialog and 0 by a mother dialog just before editProfileData, and passed
     * as is to updateProfileData; it reflects only the most recent edit.
     */
    int isFather;
    private ConnectivityManager conMgr;
    /**
     * editProfileData() fills these from the stored values, with the one just edited, before the
     * update is sent. Once the server accepts them, they are copied back into the labels, the
     * local database and the stored preferences.
     */
    String fatherPhoneNumber="";
    String fatherEmailId="";
    String motherPhoneNumber="";
    String motherEmailId="";
    /**
     * These defaults stay when the key is missing; the tasks run them through Integer.parseInt,
     * and a non-numeric value throws inside the try, leaving soapObject null.
     */
    String userId="0";
    String orgId="0";
    String studentEnrolmentId="0";
    /**
     * Created in onActivityCreated; it is used only after a successful update in
     * SendEditProfileData.
     */
    MyClassBoardDB db = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The views are looked up later through getView() in setUpIds, which works because
        // onActivityCreated runs after this method has returned the layout.
        return inflater.inflate(R.layout.fragment_parent, container, false);
    }
    @Override
    public void onStart(){
        super.onStart();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The application context serves toasts, preferences, intents and the font; dialogs and
        // the progress dialog take the activity, since a Dialog needs an activity window.
        activity = getActivity();
        context = activity.getApplicationContext();
        setHasOptionsMenu(true);
        fontMuseo = Typeface.createFromAsset(context.getAssets(), "myriadpro.ttf");
        db=new MyClassBoardDB(context);
        mSharedPref = context.getSharedPreferences("", 0);
        mEditor = mSharedPref.edit();
        // Ids are read before any task starts, because both tasks parse them in doInBackground.
        orgId = mSharedPref.getString("orgnizationIdKey", orgId);
        userId =  mSharedPref.getString("UseridKey", userId);
        studentEnrolmentId=mSharedPref.getString("studentEnrollmentIdKey",studentEnrolmentId);
        // Order matters: setUpIds binds the labels that getProfileData writes and creates the
        // progress dialog that getEditableFields shows.
        setUpIds();
        getProfileData();
        getEditableFields();
    }

    private void setUpIds() {
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        editFatherPhoneImg = (ImageView)getView().findViewById(R.id.edit_father_phone_img);
        editFatherEmailImg = (ImageView)getView().findViewById(R.id.edit_father_email_img);
        editMotherPhoneImg = (ImageView)getView().findViewById(R.id.edit_mother_phone_img);
        editMotherEmailImg = (ImageView)getView().findViewById(R.id.edit_mother_email_img);
        txtFatherDetails = (TextView) getView().findViewById(R.id.profile_fatherdetails);
        txtFatherNameText = (TextView) getView().findViewById(R.id.profile_fathername_text);
        txtFatherPhoneText = (TextView) getView().findViewById(R.id.profile_father_phone_text);
        txtFatherEmailText = (TextView) getView().findViewById(R.id.profile_father_email_id_text);
        txtMotherDetails = (TextView) getView().findViewById(R.id.profile_motherdetails);
        txtMotherNameText = (TextView) getView().findViewById(R.id.profile_mothername_text);
        txtMotherPhoneText = (TextView) getView().findViewById(R.id.profile_mother_phone_text);
        txtMotherEmailText = (TextView) getView().findViewById(R.id.profile_mother_email_id_text);
        mEditFather=(ImageView)getView().findViewById(R.id.img_edit_father_details);
        mEditMother=(ImageView)getView().findViewById(R.id.img_edit_mother_details);
        txtAddress =(TextView) getView().findViewById(R.id.profile_address);
        txtAddressText = (TextView) getView().findViewById(R.id.profile_address_text);

        // The address shows only when it is non-empty and not the literal text "null" (any case);
        // with the MaskEmail flag set it is replaced by a fixed X string, otherwise it is shown as
        // stored, and anything else shows -NA-.
        String address = mSharedPref.getString("AddressKey","");
        if (address!=null && address.length()>0 && !address.equalsIgnoreCase("null")) {
            txtAddress.setVisibility(View.VISIBLE);
            boolean isMaskEmail = mSharedPref.getBoolean("MaskEmail", false);
            if(isMaskEmail){
                txtAddressText.setText("XXXXXX");
            }else{
                txtAddressText.setText(address);
            }
        }else {
            txtAddressText.setText("-NA-");
        }

        // All six icons route to this fragment's onClick.
        mEditFather.setOnClickListener(this);
        mEditMother.setOnClickListener(this);
        editFatherPhoneImg.setOnClickListener(this);
        editFatherEmailImg.setOnClickListener(this);
        editMotherPhoneImg.setOnClickListener(this);
        editMotherEmailImg.setOnClickListener(this);
        txtFatherDetails.setTypeface(fontMuseo);
        txtFatherNameText.setTypeface(fontMuseo);
        txtFatherPhoneText.setTypeface(fontMuseo);
        txtFatherEmailText.setTypeface(fontMuseo);
        txtMotherDetails.setTypeface(fontMuseo);
        txtMotherNameText.setTypeface(fontMuseo);
        txtMotherPhoneText.setTypeface(fontMuseo);
        txtMotherEmailText.setTypeface(fontMuseo);
    }

    public final static boolean isValidEmail(CharSequence target) {
        if (target == null)
            return false;

        return android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    @Override
    public void onClick(View v) {

        // The father and mother icons open the full edit screen, passing as EntryGroupType the
        // same values GetEditableFieldsResult uses to split the settings list.
        if(v==mEditFather){
            Intent i=new Intent(context,EditProfileDetailsActivity.class);
            i.putExtra("EntryGroupType","Father");
            startActivity(i);
        }
        else if(v==mEditMother){
            Intent i=new Intent(context,EditProfileDetailsActivity.class);
            i.putExtra("EntryGroupType","Mother");
            startActivity(i);
        }
        else if (v == editFatherPhoneImg) {
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.edit_dialog_box);
            TextView txtTitle = (TextView) dialog.findViewById(com.mukesh.R.id.title);
            txtTitle.setText("Enter Father Mobile Number");
            final EditText userInput = (EditText) dialog.findViewById(R.id.userInput);
            userInput.setHint("Enter Mobile Number");
            userInput.setHintTextColor(ContextCompat.getColor(context, R.color.colorAccentLite));
            userInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            String numberList = "0123456789";
            userInput.setKeyListener(DigitsKeyListener.getInstance(numberList));
            userInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
            userInput.setText(txtFatherPhoneText.getText());
            userInput.setSelection(userInput.getText().length());
            TextView ok = (TextView) dialog.findViewById(R.id.dialogOkButton);
            ok.setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                    if (!userInput.getText().toString().trim().isEmpty()) {
                        // With the 10-character cap, length >= 10 means exactly 10 digits: "98765"
                        // gets the toast and keeps the dialog open, while "9876543210" is
                        // accepted.
                        if (userInput.getText().toString().trim().length() >= 10) {
                            // isFather and fatherPhone must be set before editProfileData, which
                            // copies the working fields into the values it sends; the label
                            // changes at once, and a rejected update resets it through
                            // getProfileData.
                            isFather = 1;
                            fatherPhone = userInput.getText().toString().trim();
                            txtFatherPhoneText.setText(userInput.getText().toString());
                            editProfileData();
                            // The dialog closes only on accepted input, so an invalid entry can be
                            // corrected in place.
                            dialog.dismiss();
                        } else {
                            Toast.makeText(context, "Enter Valid Mobile Number", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(context, "Enter Mobile Number", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            TextView cancel = (TextView) dialog.findViewById(R.id.dialogCancelButton);
            cancel.setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.show();

        } else if (v == editFatherEmailImg) {
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.edit_dialog_box);
            TextView txtTitle = (TextView) dialog.findViewById(com.mukesh.R.id.title);
            txtTitle.setText("Enter Father Email Id");
            final EditText userInput = (EditText) dialog.findViewById(R.id.userInput);
            userInput.setHint("Enter Email Number");
            userInput.setHintTextColor(ContextCompat.getColor(context, R.color.colorAccentLite));
            userInput.setText(txtFatherEmailText.getText());
            userInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            userInput.setSelection(userInput.getText().length());
            TextView ok = (TextView) dialog.findViewById(R.id.dialogOkButton);
            ok.setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                    if (!userInput.getText().toString().trim().isEmpty()) {
                        if (isValidEmail(userInput.getText().toString().trim())) {
                            isFather = 1;
                            fatherEmail = userInput.getText().toString().trim();
                            txtFatherEmailText.setText(userInput.getText().toString());
                            editProfileData();
                            dialog.dismiss();
                        } else {
                            Toast.makeText(context, "Enter Valid Email", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(context, "Enter Email", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            TextView cancel = (TextView) dialog.findViewById(R.id.dialogCancelButton);
            cancel.setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.show();

        } else if (v == editMotherPhoneImg) {
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.edit_dialog_box);
            TextView txtTitle = (TextView) dialog.findViewById(com.mukesh.R.id.title);
            txtTitle.setText("Enter Mother Mobile Number");
            final EditText userInput = (EditText) dialog.findViewById(R.id.userInput);
            userInput.setHint("Enter Mobile Number");
            userInput.setHintTextColor(ContextCompat.getColor(context, R.color.colorAccentLite));
            userInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            String numberList = "0123456789";
            userInput.setKeyListener(DigitsKeyListener.getInstance(numberList));
            userInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
            userInput.setText(txtMotherPhoneText.getText());
            userInput.setSelection(userInput.getText().length());
            TextView ok = (TextView) dialog.findViewById(R.id.dialogOkButton);
            ok.setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                    if (!userInput.getText().toString().trim().isEmpty()) {
                        if (userInput.getText().toString().trim().length() >= 10) {
                            isFather = 0;
                            motherPhone = userInput.getText().toString().trim();
                            txtMotherPhoneText.setText(userInput.getText().toString());
                            editProfileData();
                            dialog.dismiss();
                        } else {
                            Toast.makeText(context, "Enter Valid Mobile Number", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(context, "Enter Mobile Number", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            TextView cancel = (TextView) dialog.findViewById(R.id.dialogCancelButton);
            cancel.setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.show();

        } else if (v == editMotherEmailImg) {
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.edit_dialog_box);
            TextView txtTitle = (TextView) dialog.findViewById(com.mukesh.R.id.title);
            txtTitle.setText("Enter Mother Email Id");
            final EditText userInput = (EditText) dialog.findViewById(R.id.userInput);
            userInput.setHint("Enter Email Number");
            userInput.setHintTextColor(ContextCompat.getColor(context, R.color.colorAccentLite));
            userInput.setText(txtMotherEmailText.getText());
            userInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            userInput.setSelection(userInput.getText().length());
            TextView ok = (TextView) dialog.findViewById(R.id.dialogOkButton);
            ok.setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                    if (!userInput.getText().toString().trim().isEmpty()) {
                        if (isValidEmail(userInput.getText().toString().trim())) {
                            isFather = 0;
                            motherEmail = userInput.getText().toString().trim();
                            txtMotherEmailText.setText(userInput.getText().toString());
                            editProfileData();
                            dialog.dismiss();
                        } else {
                            Toast.makeText(context, "Enter Valid Email", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(context, "Enter Email", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            TextView cancel = (TextView) dialog.findViewById(R.id.dialogCancelButton);
            cancel.setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }


    }

    /**
     * Sends only when a network is active, available and connected; otherwise it shows a toast and
     * starts no task.
     */
    private void editProfileData() {
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            // All four values are sent together, so the server receives the edited one alongside
            // the current values of the other three.
            fatherPhoneNumber = fatherPhone;
            fatherEmailId = fatherEmail;
            motherPhoneNumber = motherPhone;
            motherEmailId = motherEmail;
            new SendEditProfileData().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Makes the update call off the main thread and handles the reply on it; the reply reaches
     * onPostExecute through the soapObject field, not through the return value.
     */
    public class SendEditProfileData extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                // Any exception, including a non-numeric id, is caught here and leaves soapObject
                // null, which onPostExecute treats as a failed update.
                soapObject = SoapObjectProvider.updateProfileData(context, Integer.parseInt(studentEnrolmentId), fatherPhoneNumber, fatherEmailId, motherPhoneNumber, motherEmailId, isFather, Integer.parseInt(userId));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            String finalResult="";
            // The progress dialog is dismissed before the reply is checked, so it closes on
            // success and on failure alike.
            if(mProgressbar.isShowing()){
                mProgressbar.dismiss();
            }
            // A missing reply or a missing UpdateParentdetails_AppResult property leaves
            // finalResult empty, which leads to the failure branch below.
            if (soapObject != null && soapObject.getProperty("UpdateParentdetails_AppResult") != null) {
                finalResult=soapObject.getProperty("UpdateParentdetails_AppResult").toString();
            }
            // No reply, an empty one or "0" means the server did not take the update: the labels
            // and fields go back to the stored values and nothing is saved.
            if (finalResult.length() == 0 || finalResult.equals("0")) {
                Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                getProfileData();
                return;
            }
            // Once the server accepts it, the four labels are redrawn from the field values that
            // were sent: a typed value as typed, a stored one with the same masking and -NA- rule
            // as getProfileData(). The same values are then written to the local database under
            // userId and stored in preferences, where getProfileData() reads them.
            setContactText(txtFatherPhoneText, fatherPhoneNumber, "Father_phone", true);
            setContactText(txtFatherEmailText, fatherEmailId, "Father_email_id", false);
            setContactText(txtMotherPhoneText, motherPhoneNumber, "Mother_phone", true);
            setContactText(txtMotherEmailText, motherEmailId, "Mother_email_id", false);
            // These writes must follow the setContactText calls, because setContactText compares
            // each value against the old stored one; written first, every typed value would match
            // the store and be masked.
            db.updateEditedProfileData(userId, fatherPhoneNumber, fatherEmailId, motherPhoneNumber, motherEmailId);
            // commit() writes synchronously, so a later getProfileData reads the new values.
            mEditor.putString("Father_phone", fatherPhoneNumber).putString("Father_email_id", fatherEmailId)
                    .putString("Mother_phone", motherPhoneNumber).putString("Mother_email_id", motherEmailId).commit();
        }
    }

    /**
     * Reloads all six working fields from preferences, which is why the failure path calls it to
     * drop an unsent edit. Names are shown as stored. Each contact value shows only when it is
     * non-null, non-empty and not "null" in any case, so a stored "NULL" shows -NA-. Phones pass
     * through Utility.maskPhoneNo when MaskMobile is set, and emails through Utility.maskEmail
     * when MaskEmail is set; both flags default to false.
     */
    private void getProfileData() {
        fatherName = mSharedPref.getString("Father_name", "");
        motherName = mSharedPref.getString("Mother_name", "");
        fatherPhone = mSharedPref.getString("Father_phone", "");
        motherPhone = mSharedPref.getString("Mother_phone", "");
        fatherEmail = mSharedPref.getString("Father_email_id", "");
        motherEmail = mSharedPref.getString("Mother_email_id", "");
        txtFatherNameText.setText(fatherName);
        txtMotherNameText.setText(motherName);

        if (fatherPhone!=null && fatherPhone.length()>0 && !fatherPhone.equalsIgnoreCase("null")) {
            txtFatherPhoneText.setVisibility(View.VISIBLE);
            boolean isMaskPhone = mSharedPref.getBoolean("MaskMobile", false);
            if(isMaskPhone){
                txtFatherPhoneText.setText(Utility.maskPhoneNo(fatherPhone));
            }else{
                txtFatherPhoneText.setText(fatherPhone);
            }
        }else {
            txtFatherPhoneText.setText("-NA-");
        }
        if (fatherEmail!=null && fatherEmail.length()>0 && !fatherEmail.equalsIgnoreCase("null")) {
            txtFatherEmailText.setVisibility(View.VISIBLE);
            boolean isMaskEmail = mSharedPref.getBoolean("MaskEmail", false);
            if(isMaskEmail){
                txtFatherEmailText.setText(Utility.maskEmail(fatherEmail));
            }else{
                txtFatherEmailText.setText(fatherEmail);
            }
        }else {
            txtFatherEmailText.setText("-NA-");
        }
        if (motherPhone!=null && motherPhone.length()>0 && !motherPhone.equalsIgnoreCase("null")) {
            txtMotherPhoneText.setVisibility(View.VISIBLE);
            boolean isMaskPhone = mSharedPref.getBoolean("MaskMobile", false);
            if(isMaskPhone){
                txtMotherPhoneText.setText(Utility.maskPhoneNo(motherPhone));
            }else{
                txtMotherPhoneText.setText(motherPhone);
            }
        }else {
            txtMotherPhoneText.setText("-NA-");
        }
        if (motherEmail!=null && motherEmail.length()>0 && !motherEmail.equalsIgnoreCase("null")) {
            txtMotherEmailText.setVisibility(View.VISIBLE);
            boolean isMaskEmail = mSharedPref.getBoolean("MaskEmail", false);
            if(isMaskEmail){
                txtMotherEmailText.setText(Utility.maskEmail(motherEmail));
            }else{
                txtMotherEmailText.setText(motherEmail);
            }
        }else {
            txtMotherEmailText.setText("-NA-");
        }
    }

    /**
     * A value that differs from the stored one is shown raw; an equal value follows the masking
     * rules; null shows -NA-. For example, with MaskMobile set and "9876543210" stored, a typed
     * "9123456780" shows unmasked, while an unchanged "9876543210" shows Utility.maskPhoneNo's
     * result. An empty value that differs from a non-empty stored one shows blank, not -NA-.
     */
    private void setContactText(TextView label, String value, String storedKey, boolean isPhone) {
        if (value != null && !value.equals(mSharedPref.getString(storedKey, ""))) {
            label.setText(value);
        } else if (value != null && value.length() > 0 && !value.equalsIgnoreCase("null")) {
            if (mSharedPref.getBoolean(isPhone ? "MaskMobile" : "MaskEmail", false)) {
                label.setText(isPhone ? Utility.maskPhoneNo(value) : Utility.maskEmail(value));
            } else {
                label.setText(value);
            }
        } else {
            label.setText("-NA-");
        }
    }


    /**
     * Uses the same network check as editProfileData; when offline it shows only a toast, and the
     * edit icons keep whatever visibility the layout gives them.
     */
    private void getEditableFields() {
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetEditableFieldsResult().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetches which profile fields may be edited and shows the father or mother edit icon only
     * when at least one field for that group comes back.
     */
    public class GetEditableFieldsResult extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                // The settings are requested per enrolment and organisation; a parse or call
                // failure leaves soapObject null and leads to the alert in onPostExecute.
                soapObject = SoapObjectProvider.GetStudentEditSettings(context, Integer.parseInt(studentEnrolmentId), Integer.parseInt(orgId));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            String finalResult="";
            // Unlike SendEditProfileData, this null-checks the progress dialog before dismissing
            // it.
            if(mProgressbar!=null && mProgressbar.isShowing()){
                mProgressbar.dismiss();
            }
            if(soapObject!=null) {
                try {
                    if (soapObject.getProperty("Get_StudentEditSettingsResult") != null) {
                        finalResult = soapObject.getProperty("Get_StudentEditSettingsResult").toString();
                        // The result must be a JSON array whose elements each carry all eight keys
                        // read below; a missing key or bad JSON throws, the catch shows a toast,
                        // and the icon visibility is left unchanged.
                        JSONArray jArray = new JSONArray(finalResult);
                        List<EditableProfileFieldsModelClass> fatherList = new ArrayList<>();
                        List<EditableProfileFieldsModelClass> motherList = new ArrayList<>();
                        for (int i = 0; i < jArray.length(); i++) {
                            JSONObject jObject = jArray.getJSONObject(i);
                            String column_name = jObject.getString("ColumnName");
                            String dataType = jObject.getString("data_type");
                            String tableName = jObject.getString("TableName");
                            String columnDisplayText = jObject.getString("ColumnDisplayText");
                            String entryGroupType = jObject.getString("EntryGroupType");
                            EditableProfileFieldsModelClass epfmc = new EditableProfileFieldsModelClass();
                            epfmc.setActualData(jObject.getString("ActualData"));
                            epfmc.setColumnName(column_name);
                            epfmc.setDataType(dataType);
                            epfmc.setMaxLength(jObject.getString("character_maximum_length"));
                            epfmc.setTableName(tableName);
                            epfmc.setColumnDisplayText(columnDisplayText);
                            epfmc.setEntryGroupType(entryGroupType);
                            // Only "Father" and "Mother" (any case) are kept; other groups are
                            // dropped. For example, entries Father, Father and Guardian give a
                            // visible father icon and a hidden mother icon.
                            if (entryGroupType.equalsIgnoreCase("Father")) {
                                fatherList.add(epfmc);
                            } else if (entryGroupType.equalsIgnoreCase("Mother")) {
                                motherList.add(epfmc);
                            }
                        }
                        if (fatherList.size() > 0) {
                            mEditFather.setVisibility(View.VISIBLE);
                        } else {
                            mEditFather.setVisibility(View.GONE);
                        }
                        if (motherList.size() > 0) {
                            mEditMother.setVisibility(View.VISIBLE);
                        } else {
                            mEditMother.setVisibility(View.GONE);
                        }

                    } else {
                        // A reply without Get_StudentEditSettingsResult, like a null reply, shows
                        // the alert from Constants.showAlertDialog rather than a toast.
                        Constants.showAlertDialog(activity);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                }
            }else{
                Constants.showAlertDialog(activity);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // context was set in onActivityCreated, which runs before onResume; the stored user name
        // is logged with a PAGE_PARENT_DETAILS event each time the fragment resumes.
        SharedPreferences sharedpref = context.getSharedPreferences("", 0);
        String userName = sharedpref.getString("usernamekey", "");
        //logging parent details screen into firebase
        Bundle bundle = new Bundle();
        bundle.putString("user_name", userName);
        FirebaseAnalytics.getInstance(activity).logEvent("PAGE_PARENT_DETAILS", bundle);
    }

}
