/*
 * The screen loads the teacher list once in onCreate and keeps two parallel views of it. teachers
 * holds each JSON record, and the spinner adapter holds a display label at the same index. send
 * validates the form, takes the record at the spinner's selected position and passes its UserID to
 * ComposeMessageResult. Both tasks make their SOAP call off the main thread, share one progress
 * dialog and return early if the activity is finishing. Ids come from shared preferences as
 * strings and are parsed to ints inside the background calls.
 */
package com.dalbenia.dis.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.dalbenia.dis.utils.TransparentProgressDialog;
import com.dalbenia.dis.utils.Utility;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * A new message from the parent to one of the student's teachers, opened by the compose button of
 * the chat screen. The teachers come from GeClassTeacherAndSubjectTeachers; the message is sent
 * with ComposeMessage.
 */
public class ComposeMessageActivity extends AppCompatActivity {

    private TransparentProgressDialog mProgressbar;
    private Spinner mTeacherSpn;
    private EditText mSubjectEt, mMessageEt;
    private Button mSendBtn;
    /**
     * Index i matches spinner position i, because GetTeachersResult fills both in the same loop.
     */
    private ArrayList<JSONObject> teachers = new ArrayList<JSONObject>();
    /**
     * Each default of "0" is kept when its key is missing from preferences and is then sent as id
     * 0.
     */
    private String userId = "0", orgId = "0", academicYearId = "0", sectionId = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compose_message);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Compose Message");

        SharedPreferences preferences = getSharedPreferences("", MODE_PRIVATE);
        userId = preferences.getString("UseridKey", userId);
        orgId = preferences.getString("orgnizationIdKey", orgId);
        academicYearId = preferences.getString("AcademicyearIdKey", academicYearId);
        sectionId = preferences.getString("BranchSectionIDKey", sectionId);

        mProgressbar = new TransparentProgressDialog(this, R.drawable.spinner_loading_imag);
        mTeacherSpn = (Spinner) findViewById(R.id.spn_teacher);
        mSubjectEt = (EditText) findViewById(R.id.edt_subject);
        mMessageEt = (EditText) findViewById(R.id.edt_message);
        mSendBtn = (Button) findViewById(R.id.btn_send);
        mSendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });

        // Without a network the spinner stays empty, and send then stops with "Select a teacher".
        if (isConnected()) {
            new GetTeachersResult().execute();
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private boolean isConnected() {
        ConnectivityManager conMgr = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        return conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected();
    }

    private void send() {
        String subject = mSubjectEt.getText().toString().trim();
        String message = mMessageEt.getText().toString().trim();
        int position = mTeacherSpn.getSelectedItemPosition();
        // An empty list or no selection (position -1) stops the send before any field is checked.
        if (teachers.size() == 0 || position < 0) {
            Toast.makeText(getApplicationContext(), "Select a teacher", Toast.LENGTH_SHORT).show();
            return;
        }
        if (subject.length() == 0) {
            mSubjectEt.setError("Enter a subject");
            mSubjectEt.requestFocus();
            return;
        }
        if (message.length() == 0) {
            mMessageEt.setError("Enter a message");
            mMessageEt.requestFocus();
            return;
        }
        if (isConnected()) {
            // A teacher record without a UserID is sent to "0".
            new ComposeMessageResult(teachers.get(position).optString("UserID", "0"), subject, message).execute();
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private class GetTeachersResult extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            // Shown only if it is not already showing, since both tasks share this one dialog.
            if (mProgressbar != null && !mProgressbar.isShowing()) {
                mProgressbar.show();
            }
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // parseInt throws for a stored id that is not a number; the catch leaves
                // soapObject null, and the alert is shown.
                soapObject = SoapObjectProvider.GeClassTeacherAndSubjectTeachers(getApplicationContext(),
                        Integer.parseInt(sectionId), Integer.parseInt(academicYearId), Integer.parseInt(userId));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            // Returns here if the screen is closing, so no dialog or adapter is set on a finishing
            // activity.
            if (isFinishing()) {
                return;
            }
            if (soapObject == null) {
                Utility.showAlertDialog(ComposeMessageActivity.this);
                return;
            }
            try {
                JSONArray array = new JSONArray(soapObject.getProperty("GeClassTeacherAndSubjectTeachersResult").toString());
                // Cleared first so that a repeated load does not append duplicates and break the
                // index match with the spinner.
                teachers.clear();
                ArrayList<String> names = new ArrayList<String>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject teacher = array.getJSONObject(i);
                    teachers.add(teacher);
                    String subject = teacher.optString("SubjectName", "");
                    // The label is the staff name followed by the subject in brackets, so a
                    // SubjectName of "Maths" gives "<staffname> (Maths)"; an empty subject gives
                    // the name alone.
                    names.add(teacher.optString("staffname", "") + (subject.length() > 0 ? " (" + subject + ")" : ""));
                }
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(ComposeMessageActivity.this,
                        android.R.layout.simple_spinner_item, names);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                mTeacherSpn.setAdapter(adapter);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private class ComposeMessageResult extends AsyncTask<String, String, String> {
        SoapObject soapObject;
        final String to, subject, message;

        ComposeMessageResult(String to, String subject, String message) {
            this.to = to;
            this.subject = subject;
            this.message = message;
        }

        @Override
        protected void onPreExecute() {
            // Disabled until the reply arrives, so repeated taps cannot send the same message
            // twice.
            mSendBtn.setEnabled(false);
            if (mProgressbar != null && !mProgressbar.isShowing()) {
                mProgressbar.show();
            }
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // The second argument goes out as OrganisationID.
                soapObject = SoapObjectProvider.ComposeMessage(getApplicationContext(), to,
                        Integer.parseInt(orgId), Integer.parseInt(userId), subject, message);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            // Re-enabled before the isFinishing check, on every path, so a failed send can be
            // retried.
            mSendBtn.setEnabled(true);
            if (isFinishing()) {
                return;
            }
            if (soapObject == null) {
                Utility.showAlertDialog(ComposeMessageActivity.this);
                return;
            }
            try {
                // "0" means the service did not save the message; any other reply means it was sent.
                if (soapObject.getProperty("ComposeMessageResult").toString().equals("0")) {
                    Toast.makeText(getApplicationContext(), "Message not sent, Try again", Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(getApplicationContext(), "Message sent", Toast.LENGTH_SHORT).show();
                // Closes the screen only on success; on failure the form keeps its text for
                // another try.
                finish();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Message not sent, Try again", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStop() {
        // Dismissed in onStop so the dialog is not left showing after the screen leaves view; both
        // tasks check isShowing before dismissing it later.
        if (mProgressbar != null && mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }
        super.onStop();
    }
}
