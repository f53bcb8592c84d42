/*
 * Reads the user, enrollment, organization and academic-year ids from preferences. Fills a spinner
 * with the passed group names, preselecting the launching group. On Post it checks the fields and
 * the network, then runs SaveTopicResult. The task locks the button, calls the service off the
 * main thread and closes the screen once the reply carries the expected result property. A null
 * reply shows an alert; a reply without that property leaves the form open for another try.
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

import com.dalbenia.dis.model.GroupsConversationModel;
import com.dalbenia.dis.utils.TransparentProgressDialog;
import com.dalbenia.dis.utils.Utility;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

/**
 * Starts a topic in a conversation group, opened from ViewGroupConversationsActivity with the
 * "groups" list and the current "group_id". The topic goes to the service as
 * SAVE_SchoolConversationTopics through SoapObjectProvider.saveSchoolConversationTopics; the
 * group screen reloads its topics when this one closes.
 */
public class NewConversationActivity extends AppCompatActivity {

    /**
     * onPostExecute looks up this name plus "Result", giving
     * "SAVE_SchoolConversationTopicsResult".
     */
    private static final String OPERATION = "SAVE_SchoolConversationTopics";

    private TransparentProgressDialog mProgressbar;
    private Spinner mGroupSpn;
    private EditText mTopicEt, mDescriptionEt;
    private Button mPostBtn;
    private ArrayList<GroupsConversationModel> groups = new ArrayList<GroupsConversationModel>();
    /**
     * Each "0" is kept when its preference is missing, so Integer.parseInt still gets a number; a
     * stored non-numeric value makes parsing throw in doInBackground, which leaves soapObject
     * null.
     */
    private String userId = "0", studentEnrollmentId = "0", orgId = "0", academicYearId = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_conversation);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("New Conversation");

        SharedPreferences preferences = getSharedPreferences("", MODE_PRIVATE);
        userId = preferences.getString("UseridKey", userId);
        studentEnrollmentId = preferences.getString("studentEnrollmentIdKey", studentEnrollmentId);
        orgId = preferences.getString("orgnizationIdKey", orgId);
        academicYearId = preferences.getString("AcademicyearIdKey", academicYearId);

        // Without the extra the empty field list stays, and post() then refuses to send.
        ArrayList<GroupsConversationModel> passedGroups = getIntent().getParcelableArrayListExtra("groups");
        if (passedGroups != null) {
            groups = passedGroups;
        }
        // With the default 0 or an id matching no group, selected stays 0 and the first group is
        // preselected.
        int groupId = getIntent().getIntExtra("group_id", 0);

        mProgressbar = new TransparentProgressDialog(this, R.drawable.spinner_loading_imag);
        mGroupSpn = (Spinner) findViewById(R.id.spn_group);
        mTopicEt = (EditText) findViewById(R.id.edt_topic);
        mDescriptionEt = (EditText) findViewById(R.id.edt_description);
        mPostBtn = (Button) findViewById(R.id.btn_post);

        ArrayList<String> names = new ArrayList<String>();
        int selected = 0;
        // Spinner position i and groups.get(i) share indices, which post() relies on to map the
        // choice back to an id; if two groups share groupId, the later one is preselected.
        for (int i = 0; i < groups.size(); i++) {
            // String.valueOf turns a null name into the text "null" instead of passing null to the
            // adapter.
            names.add(String.valueOf(groups.get(i).getGroupName()));
            if (groups.get(i).getGroupId() == groupId) {
                selected = i;
            }
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, names);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mGroupSpn.setAdapter(adapter);
        mGroupSpn.setSelection(selected);

        mPostBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                post();
            }
        });
    }

    private void post() {
        String topic = mTopicEt.getText().toString().trim();
        String description = mDescriptionEt.getText().toString().trim();
        // Checks run in order (group list, topic, description), and the first failure stops the
        // post, marking and focusing the empty field.
        if (groups.size() == 0) {
            Toast.makeText(getApplicationContext(), "No group to post in", Toast.LENGTH_SHORT).show();
            return;
        }
        if (topic.length() == 0) {
            mTopicEt.setError("Enter a topic");
            mTopicEt.requestFocus();
            return;
        }
        if (description.length() == 0) {
            mDescriptionEt.setError("Enter a description");
            mDescriptionEt.requestFocus();
            return;
        }
        ConnectivityManager conMgr = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            // getSelectedItemPosition gives -1 when nothing is selected; Math.max clamps that to
            // 0, so the first group is used, e.g. -1 becomes groups.get(0).
            int groupId = groups.get(Math.max(mGroupSpn.getSelectedItemPosition(), 0)).getGroupId();
            new SaveTopicResult(groupId, topic, description).execute();
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The group id and texts are captured on the main thread in the constructor, so the background
     * step never reads views.
     */
    private class SaveTopicResult extends AsyncTask<String, String, String> {
        SoapObject soapObject;
        final int groupId;
        final String topic, description;

        SaveTopicResult(int groupId, String topic, String description) {
            this.groupId = groupId;
            this.topic = topic;
            this.description = description;
        }

        @Override
        protected void onPreExecute() {
            // The disabled button blocks a second tap from sending the same topic again while the
            // request runs.
            mPostBtn.setEnabled(false);
            if (mProgressbar != null && !mProgressbar.isShowing()) {
                mProgressbar.show();
            }
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // Any failure here, including a bad stored id, is swallowed and leaves soapObject
                // null, which onPostExecute treats as no reply.
                soapObject = SoapObjectProvider.saveSchoolConversationTopics(NewConversationActivity.this, groupId,
                        Integer.parseInt(studentEnrollmentId), Integer.parseInt(orgId),
                        Integer.parseInt(academicYearId), Integer.parseInt(userId), topic, description);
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
            // The button and dialog are restored before the finishing check, so they are reset
            // even when no message is shown.
            mPostBtn.setEnabled(true);
            // When the screen is already closing, for example after Up, no alert or toast is
            // raised for it.
            if (isFinishing()) {
                return;
            }
            if (soapObject == null) {
                Utility.showAlertDialog(NewConversationActivity.this);
                return;
            }
            try {
                // Only the property's presence counts as success; its value is not read, and
                // getProperty throws when the name is absent, which leads to the catch.
                soapObject.getProperty(OPERATION + "Result");
                Toast.makeText(getApplicationContext(), "Conversation posted", Toast.LENGTH_SHORT).show();
                finish();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Not posted, Try again", Toast.LENGTH_SHORT).show();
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
        // The dialog is dismissed when the screen stops; the task keeps running, and onPostExecute
        // checks isShowing before dismissing again.
        if (mProgressbar != null && mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }
        super.onStop();
    }
}
