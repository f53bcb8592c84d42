/*
 * Shows the per-subject syllabus of one online exam. onCreate takes the exam id, name and date
 * from the intent extras, shows the title, and starts GetOnlineExaminationSyllabus when a network
 * is connected. Its onPostExecute turns each JSON row into a map of subject name and plain-text
 * syllabus, and hands the list of maps to a SimpleAdapter.
 */
package com.dalbenia.dis.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbenia.dis.utils.TransparentProgressDialog;
import com.dalbenia.dis.utils.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * The syllabus of one online exam, per subject. Opened from OnlineExamListAdapter with the extras
 * OnlineExaminationId (int), ExamName and ExamDate. It reads GET_OnlineExaminationSyllabusResult,
 * an array of SubjectName and Syllabus (text or HTML).
 */
public class OnlineExamSyllabusActivity extends AppCompatActivity {

    private static final String TAG = OnlineExamSyllabusActivity.class.getName();
    Context context;
    int examId;
    String examName, examDate;
    ListView mSyllabusList;
    TextView mExamTitle, mNoData;
    TransparentProgressDialog mProgressbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_exam_syllabus);
        getSupportActionBar().setTitle("Syllabus");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        context = getApplicationContext();
        mProgressbar = new TransparentProgressDialog(this, R.drawable.spinner_loading_imag);

        Bundle bundle = getIntent().getExtras();
        // A missing id falls back to 0 and is sent to the service unchanged. The request carries
        // only the exam id, with no student data.
        examId = bundle.getInt("OnlineExaminationId", 0);
        examName = bundle.getString("ExamName", "");
        examDate = bundle.getString("ExamDate", "");

        mExamTitle = (TextView) findViewById(R.id.txv_exam_name);
        mNoData = (TextView) findViewById(R.id.txv_no_data);
        mSyllabusList = (ListView) findViewById(R.id.lst_syllabus);
        // The date is appended in parentheses only when it is non-empty.
        mExamTitle.setText(examName + (examDate.length() > 0 ? "  (" + examDate + ")" : ""));
        mNoData.setVisibility(View.GONE);

        // Without a connected network only a toast appears, and the list stays empty.
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetOnlineExaminationSyllabus().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    public class GetOnlineExaminationSyllabus extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // Exceptions are printed and swallowed, so a failed call reaches onPostExecute as
                // a null soapObject.
                soapObject = SoapObjectProvider.GetOnlineExaminationSyllabus(context, examId);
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
            // A null response shows the alert and returns before the list or the no-data text
            // changes.
            if (soapObject == null) {
                Utility.showAlertDialog(OnlineExamSyllabusActivity.this);
                return;
            }
            try {
                String result = soapObject.getProperty("GET_OnlineExaminationSyllabusResult").toString();
                Log.e(TAG, "GET_OnlineExaminationSyllabusResult:: " + result);
                JSONArray jsonArray = new JSONArray(result);
                ArrayList<Map<String, String>> rows = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    Map<String, String> row = new HashMap<>();
                    row.put("SubjectName", jsonObject.optString("SubjectName"));
                    // Syllabus HTML becomes plain text and is trimmed, so the list shows no
                    // markup.
                    row.put("Syllabus", Utility.fromHtml(jsonObject.optString("Syllabus")).toString().trim());
                    rows.add(row);
                }
                // The "SubjectName" and "Syllabus" keys must match the from array for
                // SimpleAdapter to bind them to the two text views, in that order.
                mSyllabusList.setAdapter(new SimpleAdapter(context, rows, R.layout.list_item_online_exam_syllabus,
                        new String[]{"SubjectName", "Syllabus"}, new int[]{R.id.txv_subject_name, R.id.txv_syllabus_text}));
                // An empty array shows the no-data text over an empty list.
                mNoData.setVisibility(rows.size() > 0 ? View.GONE : View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
                // A missing result property or malformed JSON also ends with the no-data text.
                mNoData.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The Up button closes the screen directly.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
