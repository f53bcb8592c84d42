/*
 * Lists the student's IPE exams, fetched once when the screen is created. onActivityCreated reads
 * five ids from shared preferences and hides the no-data text. It then starts GetIPEExamsAsyncTask
 * only on an active connection, and the task asks the exam service for type 1 exams across all
 * months. onPostExecute parses the returned JSON array into MonthObjectiveExamsModelClass items,
 * gives them to ExamsDetailsAdapter, and shows either the list or the no-data text. The fragment
 * also hides the search action while it is shown.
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbenia.dis.activity.R;
import com.dalbenia.dis.activity.SoapObjectProvider;
import com.dalbenia.dis.adapter.ExamsDetailsAdapter;
import com.dalbenia.dis.model.MonthObjectiveExamsModelClass;
import com.dalbenia.dis.utils.TransparentProgressDialog;
import com.dalbenia.dis.utils.Utility;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * Drawer section "ipeexams": the student's IPE exams (GetObjectiveExamDetailsByExamType with Type 1,
 * an array of ExaminationID, ExamName, ExamType and Date), shown with ExamsDetailsAdapter, whose
 * cards open IPEDetailActivity.
 */
public class IPEFragment extends Fragment {

    private static final String TAG = IPEFragment.class.getName();
    /** IPE exams are exam type 1; ExamsDetailsAdapter opens IPEDetailActivity for this type. */
    static final int IPE_TYPE_ID = 1;
    /** Month 0 asks for the exams of every month. */
    static final int ALL_MONTHS = 0;

    Activity activity;
    Context context;
    ListView mExamsList;
    TextView mNoData;
    TransparentProgressDialog mProgressbar;
    /**
     * All five ids default to "0" when a key is absent. They are parsed with Integer.parseInt in
     * the background step, where a non-numeric value throws, leaves soapObject null, and ends in
     * the alert.
     */
    String mStudentEnrollmentID, mClassId, mBranchId, mAcademicYearId, mOrgId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ipe, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        context = activity.getApplicationContext();

        SharedPreferences mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        mStudentEnrollmentID = mSharedPref.getString("studentEnrollmentIdKey", "0");
        mClassId = mSharedPref.getString("ClassidKey", "0");
        mBranchId = mSharedPref.getString("BranchIdKey", "0");
        mAcademicYearId = mSharedPref.getString("AcademicyearIdKey", "0");
        mOrgId = mSharedPref.getString("orgnizationIdKey", "0");

        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        mExamsList = (ListView) getView().findViewById(R.id.lst_exams);
        mNoData = (TextView) getView().findViewById(R.id.txv_no_data);
        // Only the no-data text is hidden here. The list keeps its layout visibility until a reply
        // sets both views.
        mNoData.setVisibility(View.GONE);

        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetIPEExamsAsyncTask().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    public class GetIPEExamsAsyncTask extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // The ids are converted inside the try, so a bad stored value is caught here
                // instead of crashing the background thread.
                soapObject = SoapObjectProvider.GetObjectiveExamDetailsByExamType(context,
                        Integer.parseInt(mClassId), Integer.parseInt(mBranchId),
                        Integer.parseInt(mAcademicYearId), Integer.parseInt(mOrgId), ALL_MONTHS,
                        Integer.parseInt(mStudentEnrollmentID), IPE_TYPE_ID, 0);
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
            // A detached fragment cannot show views or dialogs, so the reply is dropped once the
            // spinner is gone.
            if (!isAdded()) {
                return;
            }
            if (soapObject == null) {
                Utility.showAlertDialog(activity);
                return;
            }
            try {
                String result = soapObject.getProperty("GetObjectiveExamDetailsByExamTypeResult").toString();
                Log.e(TAG, "GetObjectiveExamDetailsByExamTypeResult:: " + result);
                JSONArray jsonArray = new JSONArray(result);
                // A fresh list is built on every load, so earlier results are never mixed in.
                ArrayList<MonthObjectiveExamsModelClass> exams = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    MonthObjectiveExamsModelClass exam = new MonthObjectiveExamsModelClass();
                    // getInt and getString throw when ExaminationID or ExamName is missing, which
                    // aborts the whole parse and shows the no-data text. Type and date fall back
                    // to "".
                    exam.setExamId(jsonObject.getInt("ExaminationID"));
                    exam.setExamName(jsonObject.getString("ExamName"));
                    exam.setExamType(jsonObject.optString("ExamType", ""));
                    exam.setExamDate(jsonObject.optString("Date", ""));
                    exams.add(exam);
                }
                mExamsList.setAdapter(new ExamsDetailsAdapter(context, exams, IPE_TYPE_ID));
                // The two views always take opposite states. Zero exams shows the no-data text and
                // hides the list, and one or more exams does the reverse.
                mNoData.setVisibility(exams.size() > 0 ? View.GONE : View.VISIBLE);
                mExamsList.setVisibility(exams.size() > 0 ? View.VISIBLE : View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
                // A parse failure shows the no-data text, while a null reply shows the alert
                // instead, so the two failure kinds look different to the user.
                mNoData.setVisibility(View.VISIBLE);
                mExamsList.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // This fragment does not inflate the menu, so the search item may be missing. It is hidden
        // only when present.
        MenuItem item = menu.findItem(R.id.action_search);
        if (item != null) {
            item.setVisible(false);
        }
    }
}
