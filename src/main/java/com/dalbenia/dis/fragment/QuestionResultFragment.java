/*
 * Shows the question-wise result of one objective exam as a table. onActivityCreated takes the
 * enrolment and branch section ids from preferences and the exam id and type from the hosting
 * ObjectiveDetailActivity. It then starts GetQuestionResultAsyncTask when a connected network
 * exists. The task calls SoapObjectProvider.GetStudentMarks in the background and parses the reply
 * as a JSON object. It builds a header row and one row per "QuestionWiseResult" entry through
 * cell. The task is kept in mTask, so onDestroyView can cancel it and dismiss the progress dialog
 * before the views go away.
 */
package com.dalbenia.dis.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbenia.dis.activity.ObjectiveDetailActivity;
import com.dalbenia.dis.activity.R;
import com.dalbenia.dis.activity.SoapObjectProvider;
import com.dalbenia.dis.utils.TransparentProgressDialog;
import com.dalbenia.dis.utils.Utility;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * Tab 2 of ObjectiveDetailActivity: the question-wise result of one objective exam. It reads the
 * "QuestionWiseResult" array of the same get_StudentMarks reply whose "OverallexamResult" array
 * SubjectResultFragment shows (keys QuestionNo, SubjectName, CorrectAnswer, GivenAnswer, Marks).
 */
public class QuestionResultFragment extends Fragment {

    private static final String TAG = QuestionResultFragment.class.getName();
    Context context;
    Activity activity;
    /**
     * Copied from the host activity once, in onActivityCreated, and sent unchanged to
     * GetStudentMarks.
     */
    int mExamId, mTypeId;
    String mStudentEnrollmentID, mBranchSectionId;
    TableLayout mQuestionsTable;
    TextView mShowNodataText;
    private TransparentProgressDialog mProgressbar;
    /**
     * Held only so onDestroyView can cancel a request that is still running.
     */
    private GetQuestionResultAsyncTask mTask;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_question_result, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        context = activity.getApplicationContext();

        SharedPreferences mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        mStudentEnrollmentID = mSharedPref.getString("studentEnrollmentIdKey", "0");
        mBranchSectionId = mSharedPref.getString("BranchSectionIDKey", "0");
        // The cast means this fragment works only inside ObjectiveDetailActivity; any other host
        // throws a ClassCastException.
        mExamId = ((ObjectiveDetailActivity) activity).mExamId;
        mTypeId = ((ObjectiveDetailActivity) activity).mTypeId;

        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        mQuestionsTable = (TableLayout) getView().findViewById(R.id.questions_table);
        mShowNodataText = (TextView) getView().findViewById(R.id.txv_no_data);
        // Kept hidden until the reply shows there is nothing to list.
        mShowNodataText.setVisibility(View.GONE);

        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            mTask = new GetQuestionResultAsyncTask();
            mTask.execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroyView() {
        if (mTask != null) {
            // cancel(false) lets the running call finish, but AsyncTask then runs onCancelled
            // instead of onPostExecute, so the table is not built for a destroyed view.
            mTask.cancel(false);
        }
        if (mProgressbar != null && mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }
        super.onDestroyView();
    }

    public class GetQuestionResultAsyncTask extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // Arguments go in the order exam id, branch section id, enrolment id, type id. A
                // non-numeric id or a network failure is caught and leaves soapObject null.
                soapObject = SoapObjectProvider.GetStudentMarks(context, mExamId, Integer.parseInt(mBranchSectionId),
                        Integer.parseInt(mStudentEnrollmentID), mTypeId);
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
            // A null reply shows the alert dialog and leaves the table as it is.
            if (soapObject == null) {
                Utility.showAlertDialog(activity);
                return;
            }
            try {
                String result = soapObject.getProperty("get_StudentMarksResult").toString();
                Log.e(TAG, "get_StudentMarksResult:: " + result);
                JSONObject jsonObject = new JSONObject(result);
                // optJSONArray gives null for a missing or non-array key, so a missing array and
                // an empty one both show the no-data text.
                JSONArray questions = jsonObject.optJSONArray("QuestionWiseResult");
                if (questions == null || questions.length() == 0) {
                    mShowNodataText.setVisibility(View.VISIBLE);
                    mQuestionsTable.setVisibility(View.GONE);
                    return;
                }
                // Clears earlier rows so the header and data rows are not duplicated.
                mQuestionsTable.removeAllViews();
                TableRow header = new TableRow(activity);
                header.setBackgroundColor(getResources().getColor(R.color.ColorPrimary));
                // Column weights 1, 2, 2, 2, 1 add up to 8, so Q.No takes 1/8 of the row and
                // Subject 2/8. Data rows use the same weights, which keeps their columns under the
                // header.
                header.addView(cell("Q.No", 1, Color.WHITE));
                header.addView(cell("Subject", 2, Color.WHITE));
                header.addView(cell("Correct Answer", 2, Color.WHITE));
                header.addView(cell("Your Answer", 2, Color.WHITE));
                header.addView(cell("Marks", 1, Color.WHITE));
                mQuestionsTable.addView(header);
                for (int i = 0; i < questions.length(); i++) {
                    JSONObject q = questions.getJSONObject(i);
                    TableRow row = new TableRow(activity);
                    // If "QuestionNo" is absent, the position is shown instead; for example, the
                    // third entry shows "3". Other missing keys show an empty cell.
                    row.addView(cell(q.optString("QuestionNo", String.valueOf(i + 1)), 1, Color.BLACK));
                    row.addView(cell(q.optString("SubjectName"), 2, Color.BLACK));
                    row.addView(cell(q.optString("CorrectAnswer"), 2, Color.BLACK));
                    row.addView(cell(q.optString("GivenAnswer"), 2, Color.BLACK));
                    row.addView(cell(q.optString("Marks"), 1, Color.BLACK));
                    // Even indexes are white and odd ones light grey; the first data row, at i =
                    // 0, is white.
                    row.setBackgroundColor(i % 2 == 0 ? Color.WHITE : getResources().getColor(R.color.gray_accentlite));
                    mQuestionsTable.addView(row);
                }
                mShowNodataText.setVisibility(View.GONE);
                mQuestionsTable.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
                // A JSON error shows the no-data text but leaves the table's visibility and any
                // rows already added as they were.
                mShowNodataText.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The width is 0 with a weight, so each cell's width is its weight's share of the row; the
     * text is centred with 5 px side padding and 10 px top and bottom padding.
     */
    TextView cell(String text, int weight, int color) {
        TextView tv = new TextView(activity);
        tv.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, weight));
        tv.setText(text);
        tv.setTextSize(12);
        tv.setTextColor(color);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(5, 10, 5, 10);
        return tv;
    }
}
