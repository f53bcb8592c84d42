/*
 * Reads the ids from shared preferences and the topic from the intent extras, then requests the
 * saved answers once in onCreate. GetTopicExerciseAnswers passes the reply to showAnswers.
 * showAnswers inflates one row per answer into a LinearLayout and counts the correct rows for the
 * score line. The retake button starts LearningAssessmentQuestionsActivity with the same five
 * extras and finishes this screen, so back does not return to the old result. Each time the screen
 * resumes, a Firebase Analytics page event is logged.
 */
package com.dalbenia.dis.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.dis.R;
import com.dalbenia.dis.utils.TransparentProgressDialog;
import com.dalbenia.dis.utils.Utility;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * The result of a topic's exercise: the saved answers (GET_TopicExerciseAnswers), each with the
 * given and the correct option, and the score. "Try Again" reopens the exercise.
 * Extras: TopicId (int), TopicName, SubjectName, SubjectGUID, ChapterId (int).
 */
public class LearningAssessmentResultActivity extends AppCompatActivity {
    private static final String TAG = LearningAssessmentResultActivity.class.getCanonicalName();

    Activity activity;
    Context context;
    private TransparentProgressDialog mProgressbar;
    private TextView mScoreTxv, mNoDataTxv;
    private LinearLayout mAnswersLL;

    /**
     * Zero when the extra is missing; passed to the service as it is.
     */
    private int topicId, chapterId;
    private String topicName = "", subjectName = "", subjectGUID = "";
    /**
     * Defaults used when a key is absent. All three are parsed with Integer.parseInt in
     * doInBackground.
     */
    private String studentEnrollmentId = "0", organizationId = "0", classId = "0";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learning_assessment_result);

        activity = this;
        context = getApplicationContext();
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);

        SharedPreferences pref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        studentEnrollmentId = pref.getString("studentEnrollmentIdKey", studentEnrollmentId);
        organizationId = pref.getString("orgnizationIdKey", organizationId);
        classId = pref.getString("ClassidKey", classId);

        // Without extras every topic field keeps its default, and the action bar title is empty.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            topicId = bundle.getInt("TopicId", 0);
            chapterId = bundle.getInt("ChapterId", 0);
            topicName = bundle.getString("TopicName", "");
            subjectName = bundle.getString("SubjectName", "");
            subjectGUID = bundle.getString("SubjectGUID", "");
        }

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(topicName);
            getSupportActionBar().setSubtitle("Result");
        }

        mScoreTxv = (TextView) findViewById(R.id.txv_result_score);
        mNoDataTxv = (TextView) findViewById(R.id.txv_result_no_data);
        mAnswersLL = (LinearLayout) findViewById(R.id.ll_result_answers);
        // The retake button finishes this screen, so back returns to whatever opened the result.
        Button retakeBtn = (Button) findViewById(R.id.btn_result_retake);
        retakeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, LearningAssessmentQuestionsActivity.class);
                intent.putExtra("ChapterId", chapterId);
                intent.putExtra("SubjectName", subjectName);
                intent.putExtra("SubjectGUID", subjectGUID);
                intent.putExtra("TopicId", topicId);
                intent.putExtra("TopicName", topicName);
                startActivity(intent);
                finish();
            }
        });

        // The answers are requested only here, so coming back to this screen does not reload them.
        if (Utility.hasNetworkConnection(context)) {
            new GetTopicExerciseAnswers().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Tries the keys in order and returns the trimmed value of the first one that is present and
     * not JSON null, or "" when none match. This lets one row format carry several field names for
     * the same value.
     */
    private static String text(JSONObject object, String... keys) {
        for (String key : keys) {
            if (object.has(key) && !object.isNull(key)) {
                return object.optString(key, "").trim();
            }
        }
        return "";
    }

    /**
     * Clears any earlier rows and draws one row per object entry. A row is correct when Marks, or
     * failing that IsCorrect, is "1" or "true". If neither key is present, the given answer must
     * equal the correct one, ignoring case. So Marks "0" is wrong even when the answers match,
     * while no Marks with GivenAnswer "b" and CorrectAnswerNo "B" is right.
     */
    private void showAnswers(JSONArray answers) {
        mAnswersLL.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(activity);
        int correctCount = 0;
        for (int i = 0; i < answers.length(); i++) {
            JSONObject row = answers.optJSONObject(i);
            // Entries that are not objects are skipped but still count in the total on the score
            // line.
            if (row == null) {
                continue;
            }
            String given = text(row, "GivenAnswer");
            String correctAnswer = text(row, "CorrectAnswerNo", "AnswerNo");
            String marks = text(row, "Marks", "IsCorrect");
            boolean correct = marks.equals("1") || marks.equalsIgnoreCase("true")
                    || (marks.length() == 0 && given.length() > 0 && given.equalsIgnoreCase(correctAnswer));
            if (correct) {
                correctCount++;
            }

            View view = inflater.inflate(R.layout.list_item_learning_assessment_result, mAnswersLL, false);
            TextView question = (TextView) view.findViewById(R.id.txv_result_question);
            TextView answersTxv = (TextView) view.findViewById(R.id.txv_result_answers);
            ImageView mark = (ImageView) view.findViewById(R.id.img_result_mark);

            String questionText = text(row, "QuestionText", "Question");
            // Rows without ExerciseNo are numbered by position, starting at 1. Skipped entries
            // still use up a number.
            String number = text(row, "ExerciseNo");
            if (number.length() == 0) {
                number = String.valueOf(i + 1);
            }
            question.setText(Utility.fromHtml(number + ". " + questionText));
            // An empty answer or "0" is shown as not answered.
            String givenLabel = (given.length() == 0 || given.equals("0")) ? "Not answered" : given;
            answersTxv.setText("Your answer: " + givenLabel + "    Correct answer: " + correctAnswer);
            mark.setImageResource(correct ? R.drawable.ic_action_right : R.drawable.ic_action_wrong);
            mAnswersLL.addView(view);
        }
        // The total is the array length, so 10 entries with 7 correct rows read "Score: 7 / 10".
        mScoreTxv.setText("Score: " + correctCount + " / " + answers.length());
        // An empty array shows the no-data text together with "Score: 0 / 0".
        mNoDataTxv.setVisibility(answers.length() > 0 ? View.GONE : View.VISIBLE);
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
    protected void onResume() {
        // Runs each time the screen comes to the front, so one visit can log the event more than
        // once.
        super.onResume();
        SharedPreferences pref = getSharedPreferences("", Context.MODE_PRIVATE);
        String username = pref.getString("usernamekey", "");

        Bundle params = new Bundle();
        params.putString("user_name", username);
        FirebaseAnalytics.getInstance(this).logEvent("PAGE_LEARNING_EXAM_RESULT", params);
    }

    public class GetTopicExerciseAnswers extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                // Any exception, including parsing a stored id, leaves soapObject null and ends in
                // the alert.
                soapObject = SoapObjectProvider.GetTopicExerciseAnswers(context,
                        Integer.parseInt(organizationId),
                        Integer.parseInt(classId),
                        chapterId,
                        topicId,
                        subjectGUID,
                        Integer.parseInt(studentEnrollmentId));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            if (mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            if (soapObject != null) {
                try {
                    if (soapObject.getProperty("GET_TopicExerciseAnswersResult") != null) {
                        // A reply that does not start with "[", such as an empty string or an
                        // object, is drawn as an empty list rather than treated as an error.
                        String json = soapObject.getProperty("GET_TopicExerciseAnswersResult").toString().trim();
                        showAnswers(json.startsWith("[") ? new JSONArray(json) : new JSONArray());
                    } else {
                        Utility.showAlertDialog(activity);
                    }
                } catch (Exception e) {
                    // An array that fails to parse lands here before showAnswers runs, so the rows
                    // already on screen stay.
                    e.printStackTrace();
                    Utility.showAlertDialog(activity);
                }
            } else {
                Utility.showAlertDialog(activity);
            }
        }
    }
}
