/*
 * Loads the editable profile fields for the group named by the EntryGroupType extra, renders one
 * label and input per field, and sends the edited values back. GetEditableFieldsResult fills
 * mFields and calls showFields, which builds mInputs in the same order. saveDetails and
 * UpdateStudentDataResult then read both lists by the same index, so the two must stay parallel.
 * The enrollment and organization ids come from shared preferences and are parsed as integers on
 * the background thread. After a successful update the changed values are copied into preferences
 * and the screen closes.
 */
package com.dalbenia.dis.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbenia.dis.R;
import com.dalbenia.dis.model.EditableProfileFieldsModelClass;
import com.dalbenia.dis.utils.Constants;
import com.dalbenia.dis.utils.TransparentProgressDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * Edits one parent's details. ParentFragment starts it with the extra EntryGroupType ("Father" or
 * "Mother"). It loads the editable fields (GetStudentEditSettings), shows those of that group as
 * labelled inputs filled with their current values, and on Save sends them back
 * (UpdateStudentData) as the same objects with ActualData set to the new values.
 */
public class EditProfileDetailsActivity extends AppCompatActivity {

    /** Profile column, then the preference ProfileTabsActivity and ParentFragment keep it under. */
    private static final String[][] PREF_KEYS = {
            {"FatherName", "Father_name"}, {"FatherPhone", "Father_phone"}, {"FatherEmailID", "Father_email_id"},
            {"MotherName", "Mother_name"}, {"MotherPhone", "Mother_phone"}, {"MotherEmailID", "Mother_email_id"},
            {"Address", "AddressKey"}};

    private TransparentProgressDialog mProgressbar;
    SharedPreferences mSharedPref;
    private ConnectivityManager conMgr;
    Typeface fontMuseo;
    /**
     * Compared case-insensitively with each field's EntryGroupType. It stays empty when the extra
     * is missing, so the title reads "Edit  Details" and only entries whose group is empty or
     * absent match.
     */
    String entryGroupType = "";
    /**
     * These defaults are used when the preference is absent. The tasks parse them with
     * Integer.parseInt, and a non-numeric value throws inside doInBackground, leaving soapObject
     * null so onPostExecute shows Constants' alert dialog.
     */
    String studentEnrollmentId = "0", orgId = "0";
    LinearLayout mFieldsLayout;
    TextView mNoData;
    Button mSave;
    /**
     * Fields of the selected group in the order the server listed them. Element i is edited by
     * element i of mInputs.
     */
    ArrayList<EditableProfileFieldsModelClass> mFields = new ArrayList<>();
    /**
     * One input per entry of mFields, at the same index. It is rebuilt from scratch on every
     * showFields call.
     */
    ArrayList<EditText> mInputs = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile_details);
        if (getIntent().getStringExtra("EntryGroupType") != null) {
            entryGroupType = getIntent().getStringExtra("EntryGroupType");
        }
        getSupportActionBar().setTitle("Edit " + entryGroupType + " Details");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        fontMuseo = Typeface.createFromAsset(getAssets(), "myriadpro.ttf");

        mSharedPref = getSharedPreferences("", Context.MODE_PRIVATE);
        studentEnrollmentId = mSharedPref.getString("studentEnrollmentIdKey", studentEnrollmentId);
        orgId = mSharedPref.getString("orgnizationIdKey", orgId);

        mProgressbar = new TransparentProgressDialog(this, R.drawable.spinner_loading_imag);
        mFieldsLayout = (LinearLayout) findViewById(R.id.edit_fields_layout);
        mNoData = (TextView) findViewById(R.id.txv_no_editable_fields);
        mSave = (Button) findViewById(R.id.btn_save_profile);
        mSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveDetails();
            }
        });

        // Without a connection the fields are never requested. isConnected has already shown its
        // toast, and the layout keeps whatever state it was inflated with.
        if (isConnected()) {
            new GetEditableFieldsResult().execute();
        }
    }

    /**
     * Reads the active network on each call and returns true only when it is both available and
     * connected. Otherwise it shows the network toast itself, so callers add no message of their
     * own.
     */
    private boolean isConnected() {
        conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            return true;
        }
        Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void showFields() {
        // Clearing the layout and mInputs before rebuilding keeps input indexes aligned with
        // mFields when this runs again.
        mFieldsLayout.removeAllViews();
        mInputs.clear();
        for (EditableProfileFieldsModelClass field : mFields) {
            TextView label = new TextView(this);
            label.setText(field.getColumnDisplayText());
            label.setTypeface(fontMuseo);
            label.setTextColor(0xFF757575);
            label.setPadding(0, 16, 0, 0);
            EditText input = new EditText(this);
            input.setTypeface(fontMuseo);
            String value = field.getActualData();
            // A missing value, or the literal text "null" in any letter case (which optString
            // yields for a JSON null), shows as an empty input.
            input.setText(value == null || value.equalsIgnoreCase("null") ? "" : value);
            String dataType = field.getDataType() == null ? "" : field.getDataType().toLowerCase();
            String column = field.getColumnName() == null ? "" : field.getColumnName().toLowerCase();
            // The column name is checked before the data type. So a column "MotherPhone" with
            // data_type "bigint" gets the phone keyboard, not the number one. Fields matching none
            // of the checks keep the default text input.
            if (column.contains("email")) {
                input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            } else if (column.contains("phone") || column.contains("mobile")) {
                input.setInputType(InputType.TYPE_CLASS_PHONE);
            } else if (dataType.contains("int") || dataType.contains("numeric") || dataType.contains("decimal")) {
                input.setInputType(InputType.TYPE_CLASS_NUMBER);
            }
            // A character_maximum_length of "50" limits the input to 50 characters. An empty,
            // non-numeric, zero or negative value leaves it unlimited.
            try {
                int maxLength = Integer.parseInt(field.getMaxLength());
                if (maxLength > 0) {
                    input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
                }
            } catch (Exception e) {
                // no usable length: the input is not limited
            }
            mFieldsLayout.addView(label);
            mFieldsLayout.addView(input);
            mInputs.add(input);
        }
        // When no field matched the group, the no-data text is shown and Save is hidden.
        if (mFields.size() > 0) {
            mNoData.setVisibility(View.GONE);
            mSave.setVisibility(View.VISIBLE);
        } else {
            mNoData.setVisibility(View.VISIBLE);
            mSave.setVisibility(View.GONE);
        }
    }

    /**
     * Builds one JSON object per field, copying table, column, type and group from the loaded
     * field and taking ActualData from the trimmed input at the same index. Email columns are
     * checked as the loop goes. An empty value passes, but a single invalid address aborts the
     * whole save with a toast, and no request is made.
     */
    private void saveDetails() {
        JSONArray jsonArray = new JSONArray();
        try {
            for (int i = 0; i < mFields.size(); i++) {
                EditableProfileFieldsModelClass field = mFields.get(i);
                String value = mInputs.get(i).getText().toString().trim();
                if (field.getColumnName().toLowerCase().contains("email") && value.length() > 0
                        && !Patterns.EMAIL_ADDRESS.matcher(value).matches()) {
                    Toast.makeText(getApplicationContext(), "Enter Valid Email", Toast.LENGTH_SHORT).show();
                    return;
                }
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("TableName", field.getTableName());
                jsonObject.put("ColumnName", field.getColumnName());
                jsonObject.put("data_type", field.getDataType());
                jsonObject.put("EntryGroupType", field.getEntryGroupType());
                jsonObject.put("ActualData", value);
                jsonArray.put(jsonObject);
            }
        } catch (Exception e) {
            // Any exception while building the array stops the save before a request is made.
            e.printStackTrace();
            return;
        }
        if (isConnected()) {
            // The array goes to the task as text and is passed to the service unchanged.
            new UpdateStudentDataResult(jsonArray.toString()).execute();
        }
    }

    /** Reads Get_StudentEditSettingsResult, a JSON array, as ParentFragment does. */
    public class GetEditableFieldsResult extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                // Any failure here, including a non-numeric id, is caught and leaves soapObject
                // null. onPostExecute treats that as the alert case.
                soapObject = SoapObjectProvider.GetStudentEditSettings(getApplicationContext(),
                        Integer.parseInt(studentEnrollmentId), Integer.parseInt(orgId));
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
                    // The result property holds the JSON array as text. A missing property or
                    // malformed JSON lands in the catch, which shows a toast and closes the
                    // screen.
                    JSONArray jArray = new JSONArray(soapObject.getProperty("Get_StudentEditSettingsResult").toString());
                    // Cleared before refilling, so a second load replaces the earlier fields
                    // rather than appending to them.
                    mFields.clear();
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject jObject = jArray.getJSONObject(i);
                        // Entries of the other group are skipped. The match ignores case, so
                        // "father" in the data matches the extra "Father".
                        if (!jObject.optString("EntryGroupType").equalsIgnoreCase(entryGroupType)) {
                            continue;
                        }
                        EditableProfileFieldsModelClass epfmc = new EditableProfileFieldsModelClass();
                        epfmc.setActualData(jObject.optString("ActualData"));
                        epfmc.setColumnName(jObject.optString("ColumnName"));
                        epfmc.setDataType(jObject.optString("data_type"));
                        epfmc.setMaxLength(jObject.optString("character_maximum_length"));
                        epfmc.setTableName(jObject.optString("TableName"));
                        epfmc.setColumnDisplayText(jObject.optString("ColumnDisplayText"));
                        epfmc.setEntryGroupType(jObject.optString("EntryGroupType"));
                        mFields.add(epfmc);
                    }
                    // Runs even when nothing matched, so the no-data state is shown.
                    showFields();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                    finish();
                }
            } else {
                Constants.showAlertDialog(EditProfileDetailsActivity.this);
            }
        }
    }

    /**
     * Sends the edited fields. Update_StudentDataResult is plain text: "0" or "-1" is a refusal,
     * anything else a success, after which the new values are stored under the preference names
     * the profile screens read, and the screen closes.
     */
    public class UpdateStudentDataResult extends AsyncTask<String, String, String> {
        SoapObject soapObject;
        String jsonData;

        UpdateStudentDataResult(String jsonData) {
            this.jsonData = jsonData;
        }

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                // The method's first parameter is sent as StudentEnrollmentID.
                soapObject = SoapObjectProvider.UpdateStudentData(getApplicationContext(),
                        Integer.parseInt(studentEnrollmentId), jsonData);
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
                    String result = soapObject.getProperty("Update_StudentDataResult").toString().trim();
                    // A result that is empty after trimming is refused as well as "0" and "-1".
                    // Nothing is stored and the screen stays open for another try.
                    if (result.length() == 0 || result.equals("0") || result.equals("-1")) {
                        Toast.makeText(getApplicationContext(), "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Preferences are written only after the service accepts the update. Each
                    // field's column is matched against PREF_KEYS ignoring case: column
                    // "fatherphone" with input " 555 " stores "555" under Father_phone. Columns
                    // not in the table are still sent to the service but are not cached.
                    SharedPreferences.Editor editor = mSharedPref.edit();
                    for (int i = 0; i < mFields.size(); i++) {
                        for (String[] key : PREF_KEYS) {
                            if (key[0].equalsIgnoreCase(mFields.get(i).getColumnName())) {
                                editor.putString(key[1], mInputs.get(i).getText().toString().trim());
                            }
                        }
                    }
                    // commit writes synchronously, so the values are persisted before finish
                    // closes the screen.
                    editor.commit();
                    Toast.makeText(getApplicationContext(), "Details updated", Toast.LENGTH_SHORT).show();
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                }
            } else {
                Constants.showAlertDialog(EditProfileDetailsActivity.this);
            }
        }
    }
}
