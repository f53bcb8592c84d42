/*
 * Shows one student's answers for an online exam. onCreate takes the exam id, name and date from
 * the intent extras and the enrollment id from shared preferences. It then starts
 * GetStudentOnlineExaminationsAnswers when a network is connected. That task's onPostExecute walks
 * the returned JSON rows once, building the list rows for a SimpleAdapter and at the same time
 * counting correct answers and summing marks for the summary line.
 */
package com.dalbenia.dis.activity;

import android.content.Context;
import android.content.SharedPreferences;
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

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * The student's result of one online exam: a summary (correct answers and marks) and each question
 * with the given and the correct option. Opened from OnlineExamListAdapter ("View results") and
 * after submitting in OnlineExamQuestionsActivity, with the extras OnlineExaminationId (int),
 * ExamName and ExamDate. It reads GET_StudentOnlineExaminations_AnswersResult, an array of
 * SubjectName, QuestionText, CorrectAnswerNo, GivenAnswer and Marks.
 */
public class OnlineExamResultActivity extends AppCompatActivity {

    private static final String TAG = OnlineExamResultActivity.class.getName();
    Context context;
    int examId;
    String examName, examDate, studentEnrollmentId;
    ListView mAnswersList;
    TextView mExamTitle, mSummary, mNoData;
    TransparentProgressDialog mProgressbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_exam_result);
        getSupportActionBar().setTitle("Result");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        context = getApplicationContext();
        mProgressbar = new TransparentProgressDialog(this, R.drawable.spinner_loading_imag);

        SharedPreferences sp = context.getSharedPreferences("", Context.MODE_PRIVATE);
        // Falls back to "0" when absent. It is parsed as an int in doInBackground, where a failure
        // is caught and leads to the alert.
        studentEnrollmentId = sp.getString("studentEnrollmentIdKey", "0");

        Bundle bundle = getIntent().getExtras();
        // Missing extras fall back to 0 and empty strings. An empty date leaves the title as the
        // bare exam name, with no parentheses.
        examId = bundle.getInt("OnlineExaminationId", 0);
        examName = bundle.getString("ExamName", "");
        examDate = bundle.getString("ExamDate", "");

        mExamTitle = (TextView) findViewById(R.id.txv_exam_name);
        mSummary = (TextView) findViewById(R.id.txv_summary);
        mNoData = (TextView) findViewById(R.id.txv_no_data);
        mAnswersList = (ListView) findViewById(R.id.lst_answers);
        mExamTitle.setText(examName + (examDate.length() > 0 ? "  (" + examDate + ")" : ""));
        mNoData.setVisibility(View.GONE);

        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetStudentOnlineExaminationsAnswers().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    public class GetStudentOnlineExaminationsAnswers extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // Exceptions are printed and swallowed, so onPostExecute then sees a null
                // soapObject.
                soapObject = SoapObjectProvider.GetStudentOnlineExaminationsAnswers(context,
                        Integer.parseInt(studentEnrollmentId), examId);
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
            // A null response shows the alert and skips parsing, which leaves the list empty and
            // the no-data text hidden.
            if (soapObject == null) {
                Utility.showAlertDialog(OnlineExamResultActivity.this);
                return;
            }
            try {
                String result = soapObject.getProperty("GET_StudentOnlineExaminations_AnswersResult").toString();
                // The whole raw response is logged at error level.
                Log.e(TAG, "GET_StudentOnlineExaminations_AnswersResult:: " + result);
                JSONArray jsonArray = new JSONArray(result);
                ArrayList<Map<String, String>> rows = new ArrayList<>();
                int correct = 0;
                double marks = 0;
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String given = jsonObject.optString("GivenAnswer");
                    String right = jsonObject.optString("CorrectAnswerNo");
                    // A question counts as correct only when an answer was given and its text
                    // exactly equals CorrectAnswerNo. An empty GivenAnswer never counts.
                    if (given.length() > 0 && given.equals(right)) {
                        correct++;
                    }
                    // A missing or non-numeric Marks value adds 0 to the total.
                    marks += jsonObject.optDouble("Marks", 0);
                    Map<String, String> row = new HashMap<>();
                    // Rows are numbered from 1 in response order. QuestionText is converted from
                    // HTML to plain text and trimmed.
                    row.put("Question", (i + 1) + ". " + jsonObject.optString("SubjectName") + ": "
                            + Utility.fromHtml(jsonObject.optString("QuestionText")).toString().trim());
                    // An empty answer or "0" is shown as "-".
                    row.put("Answers", "Your answer: " + (given.length() > 0 && !given.equals("0") ? given : "-")
                            + "    Correct answer: " + right);
                    rows.add(row);
                }
                mAnswersList.setAdapter(new SimpleAdapter(context, rows, R.layout.list_item_online_exam_result,
                        new String[]{"Question", "Answers"}, new int[]{R.id.txv_question, R.id.txv_answers}));
                // For example, 3 rows with 2 matching answers and marks of 1, 1 and 0.5 show
                // "Correct: 2 / 3    Marks: 2.5". The "##.##" pattern keeps at most two decimals.
                if (rows.size() > 0) {
                    mSummary.setText("Correct: " + correct + " / " + rows.size()
                            + "    Marks: " + new DecimalFormat("##.##").format(marks));
                    mSummary.setVisibility(View.VISIBLE);
                    mNoData.setVisibility(View.GONE);
                } else {
                    mSummary.setVisibility(View.GONE);
                    mNoData.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A missing result property or malformed JSON shows the no-data text instead of
                // the list.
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
