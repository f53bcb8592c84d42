/*
 * Runs a topic exercise one question at a time. On start it fetches the question list as JSON over
 * SOAP, parses it into questionsList and shows the question at index position. Each option is a
 * radio button whose tag encodes the question index and option number, and checking one writes the
 * answer back into that question's model. The save menu item sends the current question's answer
 * and correctness in a background task. On success it advances position and redraws, or after the
 * last question opens the result screen and finishes.
 */
package com.dalbenia.dis.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalbenia.dis.R;
import com.dalbenia.dis.model.LearningAssessmentQuestionModelClass;
import com.dalbenia.dis.utils.ToggleButtonGroupTableLayout;
import com.dalbenia.dis.utils.TransparentProgressDialog;
import com.dalbenia.dis.utils.Utility;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

public class LearningAssessmentQuestionsActivity extends AppCompatActivity {
    private static final String TAG = LearningAssessmentQuestionsActivity.class.getCanonicalName();

    private ImageView mQuestionImg;
    private TextView mQuestionNoTxv;
    private ToggleButtonGroupTableLayout mOptionsTL;
    private WebView mQuestionTxv;

    private Context context;
    /**
     * position is the index into questionsList of the question on screen; loadQuestion, both
     * background tasks and the radio-button tags all depend on it.
     */
    private int position = 0, chapterId, topicId;
    /**
     * The ids are kept as strings from shared preferences and parsed with Integer.parseInt inside
     * the background tasks, so a non-numeric value fails the request rather than onCreate.
     */
    private String studentEnrollmentId = "0", academicYearId = "0",
            userId = "0", organizationId = "0", classId = "0",
            topicName = "", subject = "", subjectGUID = "";

    private TransparentProgressDialog mProgressbar;

    private ArrayList<LearningAssessmentQuestionModelClass> questionsList = new ArrayList<LearningAssessmentQuestionModelClass>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learning_assessment_questions);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        context = getApplicationContext();
        mProgressbar = new TransparentProgressDialog(this, R.drawable.spinner_loading_imag);
        SharedPreferences pref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        studentEnrollmentId = pref.getString("studentEnrollmentIdKey", studentEnrollmentId);
        userId = pref.getString("UseridKey", userId);
        academicYearId = pref.getString("AcademicyearIdKey", academicYearId);
        organizationId = pref.getString("orgnizationIdKey", "0");
        classId = pref.getString("ClassidKey", "0");

        Bundle bundle = getIntent().getExtras();
        // Chapter, subject and topic identifiers come from the launching intent and are forwarded
        // unchanged to both SOAP calls and to the result screen.
        chapterId = bundle.getInt("ChapterId", 0);
        subject = bundle.getString("SubjectName", "");
        subjectGUID = bundle.getString("SubjectGUID", "");
        topicId = bundle.getInt("TopicId", 0);
        topicName = bundle.getString("TopicName", "");

        getSupportActionBar().setTitle(topicName);
        getSupportActionBar().setSubtitle("Questions");

        initializations();
    }

    private void initializations() {
        mQuestionImg = (ImageView) findViewById(R.id.img_question);
        mQuestionNoTxv = (TextView) findViewById(R.id.txv_question_no);
        mQuestionTxv = (WebView) findViewById(R.id.txv_question);
        mQuestionTxv.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        mQuestionTxv.setScrollbarFadingEnabled(false);
        mQuestionTxv.setVerticalScrollBarEnabled(true);
        mQuestionTxv.setHorizontalScrollBarEnabled(true);

        mOptionsTL = (ToggleButtonGroupTableLayout) findViewById(R.id.tl_options);

        getExamsQuestions();
    }

    /**
     * @param value
     * @param weight
     * @param question index of the question the option belongs to
     * @return RadioButton with given text and weight
     */
    RadioButton getElementRadioButton(final String value, float weight, int question) {

        // Inflate the RadioButton from its layout
        final RadioButton btn = (RadioButton)
                LayoutInflater.from(context).inflate(R.layout.radio_button, null);

        // Initialize a new TableRow.LayoutParams for RadioButton
        TableRow.LayoutParams params = new TableRow.LayoutParams(
                0,
                TableRow.LayoutParams.WRAP_CONTENT, weight);
        params.gravity = Gravity.CENTER;
        btn.setLayoutParams(params);

        btn.setText(value);
        // The tag is "questionIndex_optionNumber", e.g. "2_3" for option 3 of the third question;
        // the listener parses it back instead of capturing the loop values.
        btn.setTag(question + "_" + value);

        // Set the radio button checked if it is the already selected answer
        if (questionsList.get(question).getSelectedAnswer() != null &&
                questionsList.get(question).getSelectedAnswer().equalsIgnoreCase(value)) {
            // The checked state is restored before the listener is attached below, so redrawing a
            // question does not rewrite its stored answer.
            btn.setChecked(true);
        }

        // Store the selected answer when the radio button gets checked
        btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    String tagValue = btn.getTag().toString().trim();
                    // For tag "2_3", the text before the underscore gives index 2 and the text
                    // after it gives answer "3", which is stored on questionsList.get(2).
                    int index = Integer.parseInt(
                            tagValue.substring(0, tagValue.indexOf("_")).trim());
                    String answer = tagValue.substring(tagValue.indexOf("_") + 1).trim();
                    questionsList.get(index).setSelectedAnswer(answer);
                }
            }
        });

        return btn;
    }

    private void getExamsQuestions() {
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();

        // Connected means an active network exists and reports itself both available and
        // connected; otherwise only a toast is shown and no questions load.
        boolean isConnected = networkInfo != null &&
                connMgr.getActiveNetworkInfo().isAvailable() &&
                connMgr.getActiveNetworkInfo().isConnected();
        if (isConnected) {
            new GetTopicExerciseQuestionsForLearning().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void loadQuestion() {
        // Both question views start hidden so that exactly one of image or HTML text ends up
        // visible for the new question.
        mQuestionImg.setVisibility(View.GONE);
        mQuestionTxv.setVisibility(View.GONE);

        LearningAssessmentQuestionModelClass question = questionsList.get(position);
        mQuestionNoTxv.setText((position + 1) + ".");
        // An image is shown only for a non-empty value that is not the literal text "null";
        // otherwise the question text is rendered as HTML in the WebView.
        if (question.getQuestionImage() != null && question.getQuestionImage().length() > 0 &&
                !question.getQuestionImage().equalsIgnoreCase("null")) {
            mQuestionImg.setVisibility(View.VISIBLE);
            Picasso.get().load(question.getQuestionImage()).into(mQuestionImg);
        } else {
            mQuestionTxv.loadDataWithBaseURL(null, question.getQuestionText(), "text/html", "UTF-8", null);
            mQuestionTxv.setVisibility(View.VISIBLE);
        }

        // Old option rows are removed first, because loadQuestion runs again for every question on
        // the same table.
        mOptionsTL.removeAllViews();
        int totalRows, noOfOptions, optionNo = 1;
        noOfOptions = question.getNoOfOptions();
        // Up to four options per row
        if (noOfOptions > 4) {
            // Rows are filled four at a time, so this is a ceiling division: 6 options give
            // (6+3)/4 = 2 rows. Four or fewer options, including zero, give one row.
            totalRows = (noOfOptions + 3) / 4;
        } else
            totalRows = 1;

        // Each row always adds option optionNo, then up to three more while optionNo <
        // noOfOptions. With 6 options, row one gets 1 to 4 and optionNo becomes 5 after the
        // trailing increment, and row two gets 5 and 6.
        for (int i = 0; i < totalRows; i++) {
            TableRow row = new TableRow(context);
            row.addView(getElementRadioButton(optionNo + "", 1.0f, position));
            if (optionNo < noOfOptions) {
                optionNo++;
                row.addView(getElementRadioButton(optionNo + "", 1.0f, position));
            }
            if (optionNo < noOfOptions) {
                optionNo++;
                row.addView(getElementRadioButton(optionNo + "", 1.0f, position));
            }
            if (optionNo < noOfOptions) {
                optionNo++;
                row.addView(getElementRadioButton(optionNo + "", 1.0f, position));
            }

            mOptionsTL.addView(row);
            // Moves past the last option placed in this row so the next row starts on a new
            // number.
            optionNo++;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.save_icon_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            // Saving sends only the question currently shown; moving to the next question happens
            // in the save task once the server responds.
            case R.id.action_save:
                saveOnlineExaminationAnswers();
                break;
            case android.R.id.home:
                finish();
                break;
        }

        // Both handled cases still fall through to the superclass, whose return value is passed
        // back.
        return super.onOptionsItemSelected(item);
    }

    private void saveOnlineExaminationAnswers() {
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();

        boolean isConnected = networkInfo != null &&
                connMgr.getActiveNetworkInfo().isAvailable() &&
                connMgr.getActiveNetworkInfo().isConnected();
        if (isConnected) {
            new SaveOnlineExaminationAnswers().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /*SAVE EXAM ANSWERS*/
    public class SaveOnlineExaminationAnswers extends AsyncTask<String, String, String> {

        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                // Reads the shown question through the shared position field, which onPostExecute
                // increments after a successful save.
                LearningAssessmentQuestionModelClass laqmc = questionsList.get(position);
                String answer = "0", correct = "0";
                // An unanswered question is sent with answer "0" and correct "0". Otherwise
                // correct is "1" only when the selection equals the answer number ignoring case,
                // e.g. selected "3" against answer "3".
                if (laqmc.getSelectedAnswer() != null && laqmc.getSelectedAnswer().length() > 0 &&
                        !laqmc.getSelectedAnswer().equalsIgnoreCase("null")) {
                    answer = laqmc.getSelectedAnswer();
                    if (answer.equalsIgnoreCase(laqmc.getAnswerNo()))
                        correct = "1";
                }

                soapObject = SoapObjectProvider.SaveTopicExerciseAnswers(context,
                        Integer.parseInt(organizationId),
                        Integer.parseInt(classId),
                        chapterId,
                        topicId,
                        subjectGUID,
                        Integer.parseInt(studentEnrollmentId),
                        laqmc.getExerciseNo(),
                        laqmc.getExerciseId(),
                        laqmc.getQuestionBankQuestionId(),
                        laqmc.getDifficultyLevel(),
                        laqmc.getAnswerNo(),
                        answer,
                        correct,
                        Integer.parseInt(userId));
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
                    if (soapObject.getProperty("Save_TopicExerciseAnswersResult") != null) {
                        soapObject.getProperty("Save_TopicExerciseAnswersResult").toString();

                        // Before the last question, the next one is drawn in place. After the
                        // last, the result screen gets the same topic, subject and chapter extras,
                        // and this activity finishes so back does not return to it.
                        if (position < questionsList.size() - 1) {
                            position++;
                            loadQuestion();
                        } else {
                            Intent intent = new Intent(LearningAssessmentQuestionsActivity.this, LearningAssessmentResultActivity.class);
                            intent.putExtra("TopicId", topicId);
                            intent.putExtra("TopicName", topicName);
                            intent.putExtra("SubjectName", subject);
                            intent.putExtra("SubjectGUID", subjectGUID);
                            intent.putExtra("ChapterId", chapterId);
                            startActivity(intent);
                            finish();
                        }
                    } else {
                        Utility.showAlertDialog(LearningAssessmentQuestionsActivity.this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Utility.showAlertDialog(LearningAssessmentQuestionsActivity.this);
            }
        }
    }

    /*QUESTIONS*/
    public class GetTopicExerciseQuestionsForLearning extends AsyncTask<String, String, String> {

        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                soapObject = SoapObjectProvider.GetTopicExerciseQuestionsForLearning(context,
                        Integer.parseInt(organizationId),
                        Integer.parseInt(classId),
                        chapterId,
                        topicId,
                        subjectGUID);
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
                    if (soapObject.getProperty("Get_TopicExerciseForLearningResult") != null) {
                        String getQuestionsJSON = soapObject.getProperty("Get_TopicExerciseForLearningResult").toString();

                        // Resets to the first question of the new list; if the list is empty,
                        // loadQuestion's get(0) throws and the catch below shows the alert.
                        questionsList.clear();
                        Gson gson1 = new Gson();
                        Type type1 = new TypeToken<ArrayList<LearningAssessmentQuestionModelClass>>() {
                        }.getType();
                        questionsList = gson1.fromJson(getQuestionsJSON, type1);

                        position = 0;
                        loadQuestion();
                    } else {
                        Utility.showAlertDialog(LearningAssessmentQuestionsActivity.this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Utility.showAlertDialog(LearningAssessmentQuestionsActivity.this);
                }
            } else {
                Utility.showAlertDialog(LearningAssessmentQuestionsActivity.this);
            }
        }
    }

    /**
     * Logs a PAGE_LEARNING_EXAM_QUESTIONS analytics event on every resume, tagged with the stored
     * user name or an empty string.
     */
    @Override
    protected void onResume() {
        super.onResume();
        SharedPreferences pref = getSharedPreferences("", Context.MODE_PRIVATE);
        String username = pref.getString("usernamekey", "");

        Bundle params = new Bundle();
        params.putString("user_name", username);
        FirebaseAnalytics.getInstance(this).logEvent("PAGE_LEARNING_EXAM_QUESTIONS", params);
    }
}
