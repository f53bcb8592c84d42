/*
 * Fetches the signed-in student's online exams from a SOAP service each time the fragment resumes,
 * and shows them in a vertical list or, when the list is empty, a no-data message.
 * onActivityCreated reads the enrollment and academic-year ids from shared preferences and sets up
 * the views as hidden. onResume logs an analytics page event and, if a network connection is up,
 * starts the background task. The task's onPostExecute runs on the UI thread: it parses the JSON
 * text held in the result property into exam models, each with a Gson-built subject list, and
 * binds them to the adapter. onPause cancels a running task and closes the spinner.
 */
package com.dalbenia.dis.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalbenia.dis.activity.R;
import com.dalbenia.dis.activity.SoapObjectProvider;
import com.dalbenia.dis.adapter.OnlineExamListAdapter;
import com.dalbenia.dis.model.OnlineExamModelClass;
import com.dalbenia.dis.model.OnlineExamSubjectModelClass;
import com.dalbenia.dis.utils.TransparentProgressDialog;
import com.dalbenia.dis.utils.Utility;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class OnlineExamsFragment extends Fragment {
    private static final String TAG = OnlineExamsFragment.class.getName();
    Activity myActivity;
    Context context;
    private TransparentProgressDialog mProgressbar;
    /**
     * Kept so onPause can cancel the request; a new task replaces it on every resume.
     */
    private GetStudentOnlineExaminations mExamsTask;
    TextView mNoData;
    RecyclerView mExamsList;
    /**
     * Both are kept as strings and parsed to int only in doInBackground. If a key is missing they
     * stay null, parseInt throws, the catch leaves soapObject null, and the alert dialog is shown.
     */
    String studentEnrollmentId, academicYearId;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_online_exams, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        myActivity = getActivity();
        // The application context serves preferences, the connectivity service, toasts and the
        // adapter, while the activity itself is kept for the spinner and alert dialogs.
        context = myActivity.getApplicationContext();
        mProgressbar = new TransparentProgressDialog(myActivity, R.drawable.spinner_loading_imag);
        SharedPreferences sharedPreferences = context.getSharedPreferences("", Context.MODE_PRIVATE);
        // The fallback is the field's own current value, which is null on the first run.
        studentEnrollmentId = sharedPreferences.getString("studentEnrollmentIdKey", studentEnrollmentId);
        academicYearId = sharedPreferences.getString("AcademicyearIdKey", academicYearId);
        // getView() already returns the layout inflated by onCreateView, so the views can be
        // looked up here.
        initializations();
    }

    private void initializations() {
        mNoData = (TextView) getView().findViewById(R.id.txv_no_data);
        mExamsList = (RecyclerView) getView().findViewById(R.id.rcv_students);
        LinearLayoutManager mLayoutManagerCommonList = new LinearLayoutManager(context);
        mLayoutManagerCommonList.setOrientation(LinearLayoutManager.VERTICAL);
        mExamsList.setLayoutManager(mLayoutManagerCommonList);
        // Both views stay hidden until the first result decides which one to show.
        mNoData.setVisibility(View.GONE);
        mExamsList.setVisibility(View.GONE);
    }

    private void getExams() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Requires an active network that reports both available and connected; otherwise only a
        // toast appears and the list is left as it was.
        if (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected()) {
            mExamsTask = new GetStudentOnlineExaminations();
            mExamsTask.execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences settings = context.getSharedPreferences("", Context.MODE_PRIVATE);
        String userNamekey = settings.getString("usernamekey", "");
        Bundle params = new Bundle();
        params.putString("user_name", userNamekey);
        FirebaseAnalytics.getInstance(getActivity()).logEvent("PAGE_ONLINE_EXAMS", params);
        // Runs on every resume, so coming back to the screen fetches the list again.
        getExams();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mExamsTask != null) {
            // cancel(true) may interrupt the worker thread, and a cancelled AsyncTask skips
            // onPostExecute, so the views are not touched after the pause.
            mExamsTask.cancel(true);
            mExamsTask = null;
        }
        if (mProgressbar != null && mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Without this flag onCreateOptionsMenu below would not be called.
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Expects the menu already inflated by the host to contain action_search, and hides it for
        // this screen.
        menu.findItem(R.id.action_search).setVisible(false);
    }

    public class GetStudentOnlineExaminations extends AsyncTask<String, String, String> {

        /**
         * Written on the worker thread and read in onPostExecute; the result travels through this
         * field, not through the return value.
         */
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // The ids go through parseInt here, so stored values such as "42" and "3" become
                // 42 and 3. Any exception is swallowed and is seen later as a null soapObject.
                soapObject = SoapObjectProvider.GetStudentOnlineExaminations(context, Integer.parseInt(studentEnrollmentId), Integer.parseInt(academicYearId));
                Log.e(TAG, "soapObject:: " + soapObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            if (soapObject != null) {
                try {
                    // If the property is missing, the user gets the generic alert instead of a
                    // list.
                    if (soapObject.getProperty("GET_StudentOnlineExaminationsResult") != null) {
                        String examListString = soapObject.getProperty("GET_StudentOnlineExaminationsResult").toString();

                        Log.e(TAG, "GET_StudentOnlineExaminationsResult" + examListString);
                        JSONArray jsonArray = new JSONArray(examListString);
                        ArrayList<OnlineExamModelClass> mExamList = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            Gson gson = new Gson();
                            // The anonymous TypeToken subclass keeps the generic type
                            // ArrayList<OnlineExamSubjectModelClass>, which erasure would
                            // otherwise drop, so Gson builds typed elements.
                            Type type = new TypeToken<ArrayList<OnlineExamSubjectModelClass>>() {
                            }.getType();
                            // onlineExamSubjects is read as a string holding JSON text and parsed
                            // separately by Gson.
                            ArrayList<OnlineExamSubjectModelClass> mOnlineExamSubjectsList = gson.fromJson(jsonObject.getString("onlineExamSubjects"), type);
                            OnlineExamModelClass mOnlineExamModelClass = new OnlineExamModelClass();
                            // getString and getInt throw when a key is absent. The outer catch
                            // then drops the whole list, nothing is bound, and the views stay as
                            // they were.
                            mOnlineExamModelClass.setExamDate(jsonObject.getString("ExamDate"));
                            mOnlineExamModelClass.setExamName(jsonObject.getString("ExamName"));
                            mOnlineExamModelClass.setIsExamDone(jsonObject.getInt("IsExamDone"));
                            mOnlineExamModelClass.setIsValidExamDate(jsonObject.getInt("IsValidExamDate"));
                            mOnlineExamModelClass.setOnlineExaminationId(jsonObject.getInt("OnlineExaminationID"));
                            mOnlineExamModelClass.setOnlineExamSubjects(mOnlineExamSubjectsList);
                            mExamList.add(mOnlineExamModelClass);
                        }
                        OnlineExamListAdapter onlineExamListAdapter = new OnlineExamListAdapter(context, mExamList);
                        mExamsList.setAdapter(onlineExamListAdapter);
                        // An empty JSON array "[]" produces an empty adapter and shows the no-data
                        // text instead.
                        if (mExamList.size() > 0) {
                            mExamsList.setVisibility(View.VISIBLE);
                            mNoData.setVisibility(View.GONE);
                        } else {
                            mExamsList.setVisibility(View.GONE);
                            mNoData.setVisibility(View.VISIBLE);
                        }
                    } else {
                        Utility.showAlertDialog(myActivity);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Utility.showAlertDialog(myActivity);
            }
            // Reached after both branches and after a caught parse error, so the spinner never
            // outlives the request.
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
        }
    }
}
