/*
 * Runs an online exam. A background SOAP call fetches the questions, and Gson turns the JSON reply
 * into a list that a ViewPager shows with a page indicator. The save menu item reads the answered
 * list back from OnlineExamQuestionsAdapter and confirms only when every question has a selected
 * answer. On Submit it sends one JSON object per question through a second SOAP task. The server's
 * reply is shown in a dialog, and its OK button opens OnlineExamResultActivity with the same exam
 * extras and closes this screen. Both tasks share the progress dialog and the ids read in
 * onCreate, and each checks for a network connection before starting.
 */
package com.dalbenia.dis.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalbenia.dis.adapter.OnlineExamQuestionsAdapter;
import com.dalbenia.dis.model.OnlineExamQuestionModelClass;
import com.dalbenia.dis.utils.TransparentProgressDialog;
import com.dalbenia.dis.utils.Utility;
import com.viewpagerindicator.PageIndicator;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class OnlineExamQuestionsActivity extends AppCompatActivity {
    private static final String TAG = OnlineExamQuestionsActivity.class.getName();

    /**
     * Filled from preferences with the null field values as defaults, so missing keys stay null;
     * the tasks later parse the enrollment id and the user id with Integer.parseInt.
     */
    String studentEnrollmentId,userId,academicYearId,examDate,examName;
    int examId;
    Context context;
    private ViewPager viewPager;
    private PageIndicator pageIndicator;
    private TransparentProgressDialog mProgressbar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_exam_questions);
        getSupportActionBar().setTitle("Questions");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The application context is used for preferences, toasts, the adapter and the result
        // intent; dialogs are built with the activity itself.
        context = getApplicationContext();
        // A single dialog serves both tasks: each shows it in onPreExecute and dismisses it in
        // onPostExecute.
        mProgressbar = new TransparentProgressDialog(OnlineExamQuestionsActivity.this, R.drawable.spinner_loading_imag);

        SharedPreferences sp = context.getSharedPreferences("", Context.MODE_PRIVATE);
        studentEnrollmentId = sp.getString("studentEnrollmentIdKey",studentEnrollmentId);
        userId = sp.getString("UseridKey",userId);
        academicYearId = sp.getString("AcademicyearIdKey",academicYearId);

        Bundle bundle = getIntent().getExtras();
        // A missing exam id reads as 0 and a missing name or date as an empty string, but the
        // extras bundle itself must be present.
        examId = bundle.getInt("OnlineExaminationId",0);
        examName = bundle.getString("ExamName","");
        examDate = bundle.getString("ExamDate","");

        viewPager = (ViewPager) findViewById(R.id.pager);
        pageIndicator = (PageIndicator) findViewById(R.id.pageIndicator);
        // The pager and indicator are looked up before the fetch starts because onPostExecute
        // attaches the questions to them.
        getExamsQuestions();
    }

    /**
     * The task runs only when an active network exists, is available and is connected; otherwise a
     * toast appears and the pager stays empty.
     */
    private void getExamsQuestions() {
        final ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetStudentOnlineExaminationsQuestions().execute();
        } else
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
    }

    /**
     * The generic types carry nothing: doInBackground stores the reply in soapObject and returns
     * null, and onPostExecute reads that field back on the main thread.
     */
    public class GetStudentOnlineExaminationsQuestions extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // A null or non-numeric enrollment id makes parseInt throw; the catch leaves
                // soapObject null, so onPostExecute shows the alert dialog.
                soapObject = SoapObjectProvider.GetStudentOnlineExaminationsQuestions(context, Integer.parseInt(studentEnrollmentId), examId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            // The spinner is dismissed first, so that either the questions or the alert appear
            // without it.
            if (mProgressbar.isShowing()) mProgressbar.dismiss();
            if(soapObject != null) {
                try {
                    // Any exception thrown by the property lookup or the JSON parsing falls to the
                    // catch below, which shows the same alert as a missing result.
                    if(soapObject.getProperty("GET_StudentOnlineExaminations_QuestionsResult") != null) {
                        String getResult = soapObject.getProperty("GET_StudentOnlineExaminations_QuestionsResult").toString();
                        // The TypeToken keeps the element type for Gson, so a reply of
                        // "[{...},{...},{...}]" becomes a three-element list and three pages.
                        ArrayList<OnlineExamQuestionModelClass> list = new Gson().fromJson(getResult, new TypeToken<ArrayList<OnlineExamQuestionModelClass>>() {}.getType());
                        viewPager.setAdapter(new OnlineExamQuestionsAdapter(context,list));
                        // The indicator is bound only after the pager has its adapter, so it can
                        // size itself to the question pages.
                        pageIndicator.setViewPager(viewPager);
                    } else Utility.showAlertDialog(OnlineExamQuestionsActivity.this);

                } catch (Exception e) {
                    e.printStackTrace();
                    Utility.showAlertDialog(OnlineExamQuestionsActivity.this);
                }
            } else Utility.showAlertDialog(OnlineExamQuestionsActivity.this);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.save_menu,menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both cases break out of the switch and still return the superclass result.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.action_save:
                boolean flag = true;
                // The answers that are checked and submitted come from this list.
                final ArrayList<OnlineExamQuestionModelClass> questionsList = OnlineExamQuestionsAdapter.getQuestionsList();
                for (OnlineExamQuestionModelClass list: questionsList) {
                    // A selected answer number of 0 counts as unanswered. For example, with ten
                    // questions where the third is 0, the loop stops there and the "attempt all
                    // questions" dialog is shown.
                    if(list.getSelectedAnswerNo() == 0){
                        flag = false;
                        break;
                    }
                }
                // An empty list leaves flag true, so the submit confirmation also appears when no
                // questions were loaded.
                if (flag){
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    // Submit sends the answers; Verify only closes the dialog so the student can
                    // review the pages.
                    builder.setMessage("Please verify all answers before submitting the exam.")
                            .setPositiveButton("Submit", new DialogInterface.OnClickListener() {
                                @SuppressLint("NewApi")
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                    // Each question becomes one object whose values are all
                                    // strings through String.valueOf; for example, a selected
                                    // answer 2 is sent as "GivenAnswer":"2".
                                    JSONArray array = new JSONArray();
                                    try {
                                        for (OnlineExamQuestionModelClass list: questionsList) {
                                            JSONObject jsonObject = new JSONObject();
                                            jsonObject.put("OnlineExaminationID", String.valueOf(list.getOnlineExaminationId()));
                                            jsonObject.put("OnlineExaminationSegementID", String.valueOf(list.getOnlineExaminationSegementId()));
                                            jsonObject.put("OnlineExaminationQuestionID", String.valueOf(list.getOnlineExaminationQuestionId()));
                                            jsonObject.put("QuestionBankQuestionID", String.valueOf(list.getQuestionBankQuestionId()));
                                            jsonObject.put("CorrectAnsCarries", String.valueOf(list.getCorrectAnsCarries()));
                                            jsonObject.put("WrongAnsCarries", String.valueOf(list.getWrongAnsCarries()));
                                            jsonObject.put("DifficultyLevel", String.valueOf(list.getDifficultyLevel()));
                                            jsonObject.put("CorrectAnswerNo", String.valueOf(list.getAnswerNo()));
                                            jsonObject.put("GivenAnswer", String.valueOf(list.getSelectedAnswerNo()));
                                            jsonObject.put("StudentEnrollmentID",studentEnrollmentId);

                                            array.put(jsonObject);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    saveOnlineExaminationAnswers(array.toString());
                                }
                            })
                            .setNegativeButton("Verify", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            })
                            .setCancelable(false);
                    builder.create().show();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage("Please attempt all questions to finish the exam.")
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @SuppressLint("NewApi")
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            })
                            .setCancelable(false);
                    builder.create().show();
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Offline, nothing is sent and only a toast appears; the answers remain in the list, so saving
     * can be tried again.
     */
    private void saveOnlineExaminationAnswers(String ans) {
        final ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new SaveOnlineExaminationAnswers(ans).execute();

        } else
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
    }

    /**
     * The JSON payload is passed to the constructor because execute() is called without arguments.
     */
    public class SaveOnlineExaminationAnswers extends AsyncTask<String, String, String> {
        SoapObject soapObject;
        String json;
        SaveOnlineExaminationAnswers(String json){
            this.json = json;
        }

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // The user id from preferences is parsed here; if it is null or non-numeric,
                // soapObject stays null and the alert dialog is shown.
                soapObject = SoapObjectProvider.SaveOnlineExaminationAnswers(context, Integer.parseInt(userId), json);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            if (mProgressbar.isShowing()) mProgressbar.dismiss();
            if(soapObject != null) {
                try {
                    // The server's result text is shown verbatim as the dialog message.
                    if(soapObject.getProperty("Save_OnlineExaminationAnswersResult") != null) {
                        String getResult = soapObject.getProperty("Save_OnlineExaminationAnswersResult").toString();
                        AlertDialog.Builder builder = new AlertDialog.Builder(OnlineExamQuestionsActivity.this);
                        builder.setMessage(getResult)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @SuppressLint("NewApi")
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                        // OK opens the result screen with the same exam id, name
                                        // and date, and finish() removes this screen so that back
                                        // does not return to the submitted questions.
                                        Intent intent = new Intent(context,OnlineExamResultActivity.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent.putExtra("OnlineExaminationId",examId);
                                        intent.putExtra("ExamName", examName);
                                        intent.putExtra("ExamDate", examDate);
                                        startActivity(intent);
                                        finish();
                                    }
                                })
                                .setCancelable(false);
                        builder.create().show();
                    } else Utility.showAlertDialog(OnlineExamQuestionsActivity.this);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else Utility.showAlertDialog(OnlineExamQuestionsActivity.this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Preferences are read directly here rather than from a field; a missing user name is
        // logged as an empty string.
        String username = getSharedPreferences("", Context.MODE_PRIVATE).getString("usernamekey", "");
        Bundle bundle = new Bundle();
        bundle.putString("user_name", username);
        FirebaseAnalytics.getInstance(this).logEvent("PAGE_ONLINE_EXAM_QUESTIONS", bundle);
    }
}
