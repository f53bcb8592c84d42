/*
 * Holds the thread as raw JSON objects in messages. GetInBoxMessagesResult fills them, and they
 * are read by ThreadAdapter for display and by lastMessageId for the id a reply answers. A send
 * runs SendReplyResult, which on success clears the input and calls loadMessages, so the thread is
 * redrawn from the service rather than by appending the sent text. The teacher's ids come from the
 * intent extras and the parent's own ids from the empty-named preference file; a stored id that
 * fails to parse on the worker thread ends in the alert dialog.
 */
package com.dalbenia.dis.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbenia.dis.utils.TransparentProgressDialog;
import com.dalbenia.dis.utils.Utility;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * The thread between the parent and one teacher (GetInBoxMessages), opened from the chat list with
 * the teacher's StaffName, SubjectName, UserID and BranchSectionID extras. The box at the bottom
 * sends a reply (SendReplyMessage) and the thread is reloaded.
 */
public class DetailReplyMessageActivity extends AppCompatActivity {

    private TransparentProgressDialog mProgressbar;
    private ListView mMessagesLv;
    private TextView mNoDataTv;
    private EditText mReplyEt;
    private Button mSendBtn;

    private String staffName = "", subjectName = "";
    /**
     * Both default to 0 when the extras are missing; branchSectionId then falls back to the stored
     * preference.
     */
    private int staffUserId, branchSectionId;
    private String userId = "0", orgId = "0", branchId = "0", classId = "0";
    private ArrayList<JSONObject> messages = new ArrayList<JSONObject>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_reply_message);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            staffName = bundle.getString("StaffName", staffName);
            subjectName = bundle.getString("SubjectName", subjectName);
            staffUserId = bundle.getInt("UserID", 0);
            branchSectionId = bundle.getInt("BranchSectionID", 0);
        }
        SharedPreferences preferences = getSharedPreferences("", MODE_PRIVATE);
        userId = preferences.getString("UseridKey", userId);
        orgId = preferences.getString("orgnizationIdKey", orgId);
        branchId = preferences.getString("BranchIdKey", branchId);
        classId = preferences.getString("ClassidKey", classId);
        // A non-zero extra wins. Otherwise the stored "BranchSectionIDKey" is parsed, and a value
        // that is not a number leaves 0 rather than failing.
        if (branchSectionId == 0) {
            try {
                branchSectionId = Integer.parseInt(preferences.getString("BranchSectionIDKey", "0"));
            } catch (NumberFormatException e) {
                branchSectionId = 0;
            }
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(staffName);
        if (subjectName != null && subjectName.length() > 0) {
            getSupportActionBar().setSubtitle(subjectName);
        }

        mProgressbar = new TransparentProgressDialog(this, R.drawable.spinner_loading_imag);
        mMessagesLv = (ListView) findViewById(R.id.lst_messages);
        mNoDataTv = (TextView) findViewById(R.id.txv_no_data);
        mReplyEt = (EditText) findViewById(R.id.edt_reply);
        mSendBtn = (Button) findViewById(R.id.btn_send);
        mSendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed first, so a message of only spaces gets the field error and
                // nothing is sent. The trimmed text is what gets sent.
                String text = mReplyEt.getText().toString().trim();
                if (text.length() == 0) {
                    mReplyEt.setError("Enter a message");
                    return;
                }
                if (isConnected()) {
                    new SendReplyResult(text).execute();
                } else {
                    Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });

        loadMessages();
    }

    /**
     * This check only answers; the callers show the network toast themselves.
     */
    private boolean isConnected() {
        ConnectivityManager conMgr = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        return conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected();
    }

    private void loadMessages() {
        if (isConnected()) {
            new GetInBoxMessagesResult().execute();
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /** The id of the latest message of the thread, which a reply answers; "0" for a new thread. */
    private String lastMessageId() {
        // Walks from the end, so the newest message with a non-empty MessageID wins and rows
        // without one are skipped. For example, ids "5", "9", "" give "9", and an empty thread
        // gives "0".
        for (int i = messages.size() - 1; i >= 0; i--) {
            String id = messages.get(i).optString("MessageID", "");
            if (id.length() > 0) {
                return id;
            }
        }
        return "0";
    }

    private class GetInBoxMessagesResult extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            if (mProgressbar != null && !mProgressbar.isShowing()) {
                mProgressbar.show();
            }
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // The teacher's user id and the section are ints already. The other ids are stored
                // strings parsed here, so a non-numeric one throws, the reply stays null and
                // onPostExecute shows the alert.
                soapObject = SoapObjectProvider.GetInBoxMessages(getApplicationContext(), Integer.parseInt(userId),
                        staffUserId, Integer.parseInt(branchId), Integer.parseInt(orgId),
                        Integer.parseInt(classId), branchSectionId);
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
            // Once the screen is finishing, the result is dropped instead of touching views or
            // showing a dialog.
            if (isFinishing()) {
                return;
            }
            if (soapObject == null) {
                Utility.showAlertDialog(DetailReplyMessageActivity.this);
                return;
            }
            try {
                // The old thread is cleared only after the reply parses as a JSON array, so a
                // reply of another shape keeps the previous messages on screen.
                JSONArray array = new JSONArray(soapObject.getProperty("GetInBoxMessagesResult").toString());
                messages.clear();
                for (int i = 0; i < array.length(); i++) {
                    messages.add(array.getJSONObject(i));
                }
                // A new adapter is set on each load, and setSelection then jumps to the last row
                // of the thread.
                mMessagesLv.setAdapter(new ThreadAdapter());
                mNoDataTv.setVisibility(messages.size() > 0 ? View.GONE : View.VISIBLE);
                if (messages.size() > 0) {
                    mMessagesLv.setSelection(messages.size() - 1);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private class SendReplyResult extends AsyncTask<String, String, String> {
        SoapObject soapObject;
        final String message;

        SendReplyResult(String message) {
            this.message = message;
        }

        @Override
        protected void onPreExecute() {
            // The send button stays disabled until the reply arrives, so a second tap cannot send
            // the same text twice.
            mSendBtn.setEnabled(false);
            if (mProgressbar != null && !mProgressbar.isShowing()) {
                mProgressbar.show();
            }
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // The reply is tied to lastMessageId(), read when the task runs, and the teacher's
                // id is passed as a string.
                soapObject = SoapObjectProvider.SendReplyMessage(getApplicationContext(), Integer.parseInt(orgId),
                        Integer.parseInt(userId), String.valueOf(staffUserId), lastMessageId(), message);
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
            // The button is re-enabled before the isFinishing check, so it comes back on every
            // outcome.
            mSendBtn.setEnabled(true);
            if (isFinishing()) {
                return;
            }
            if (soapObject == null) {
                Utility.showAlertDialog(DetailReplyMessageActivity.this);
                return;
            }
            try {
                // "0" means the service did not save the reply; the typed text stays.
                if (soapObject.getProperty("SendReplyMessageResult").toString().equals("0")) {
                    Toast.makeText(getApplicationContext(), "Message not sent, Try again", Toast.LENGTH_SHORT).show();
                    return;
                }
                // On success the box is cleared and the thread reloaded. That brings in the new
                // message and its id, which the next reply will answer.
                mReplyEt.setText("");
                Toast.makeText(getApplicationContext(), "Message sent", Toast.LENGTH_SHORT).show();
                loadMessages();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Message not sent, Try again", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /** One row per message: the parent's own messages on the right, the teacher's on the left. */
    private class ThreadAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(DetailReplyMessageActivity.this).inflate(R.layout.list_item_reply_message, parent, false);
            }
            JSONObject message = messages.get(position);
            // Ownership compares FromUserID with the stored user id as strings, so "12" matches
            // "12" but not "012".
            boolean mine = message.optString("FromUserID", "").equals(userId);
            LinearLayout row = (LinearLayout) convertView.findViewById(R.id.ll_message);
            row.setGravity(mine ? Gravity.RIGHT : Gravity.LEFT);
            TextView from = (TextView) convertView.findViewById(R.id.txv_from);
            TextView text = (TextView) convertView.findViewById(R.id.txv_message);
            TextView date = (TextView) convertView.findViewById(R.id.txv_date);
            // The teacher's rows fall back to the screen's staff name when FromName is missing.
            from.setText(mine ? "You" : message.optString("FromName", staffName));
            // Message bodies are rendered as HTML, so markup sent by the service shows as
            // formatting.
            text.setText(Html.fromHtml(message.optString("Message", "")));
            date.setText(message.optString("CreatedDate", ""));
            return convertView;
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
        // The spinner is closed when the screen stops, so it is not left showing over a window
        // that is going away.
        if (mProgressbar != null && mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }
        super.onStop();
    }
}
