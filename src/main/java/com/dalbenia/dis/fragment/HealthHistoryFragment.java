/*
 * Fetches the student's medical-history entries in the background and lists them, mirroring the
 * check-up tab. onActivityCreated takes the enrolment, academic-year and organisation ids from
 * shared preferences, hides the list and the no-data text, and runs GetHealthHistory only on an
 * active connection. The task stores the service reply in soapObject from its background step.
 * onPostExecute, on the main thread, turns the result string into GeneralHealthModelClass rows in
 * mHistoryList and picks which view to show.
 */
package com.dalbenia.dis.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbenia.dis.activity.R;
import com.dalbenia.dis.activity.SoapObjectProvider;
import com.dalbenia.dis.adapter.HealthHistoryAdapter;
import com.dalbenia.dis.model.GeneralHealthModelClass;
import com.dalbenia.dis.utils.TransparentProgressDialog;
import com.dalbenia.dis.utils.Utility;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

import java.util.ArrayList;

/**
 * Second tab of HealthTabsFragment: the student's medical history (sick-room visits and the like)
 * from GET_StudentHealthHistory, shown with HealthHistoryAdapter.
 */
public class HealthHistoryFragment extends Fragment {

    public static final String TAG = HealthHistoryFragment.class.getName();

    Context context;
    Activity activity;
    private ListView mListView;
    private TextView mShowNodataText;
    private TransparentProgressDialog mProgressbar;
    private ConnectivityManager conMgr;
    /**
     * This is the list instance handed to HealthHistoryAdapter. It is emptied before every parse
     * so entries never accumulate across loads.
     */
    ArrayList<GeneralHealthModelClass> mHistoryList = new ArrayList<>();

    /**
     * The ids fall back to "0" when the preferences lack them. Integer.parseInt runs on them
     * inside doInBackground, where a bad value is caught and ends as the generic alert.
     */
    String mStudentEnrollmentID = "0";
    String mAcadamicYearId = "0";
    String organisationId = "0";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_health_history, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        context = activity.getApplicationContext();

        SharedPreferences mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        mStudentEnrollmentID = mSharedPref.getString("studentEnrollmentIdKey", mStudentEnrollmentID);
        mAcadamicYearId = mSharedPref.getString("AcademicyearIdKey", mAcadamicYearId);
        organisationId = mSharedPref.getString("orgnizationIdKey", organisationId);

        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        mListView = (ListView) getView().findViewById(R.id.lst_health_history);
        mShowNodataText = (TextView) getView().findViewById(R.id.alert_message_text);
        // Neither view is visible until the reply arrives. Without a network the toast is the only
        // feedback.
        mListView.setVisibility(View.GONE);
        mShowNodataText.setVisibility(View.GONE);

        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetHealthHistory().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    public class GetHealthHistory extends AsyncTask<String, String, String> {

        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            // This is matched by the dismiss in onPostExecute, or by onPause if the screen is left
            // before the reply comes back.
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // An exception here is only printed. soapObject stays null, and onPostExecute
                // shows the alert for it.
                soapObject = SoapObjectProvider.GetStudentHealthHistory(context, Integer.parseInt(mStudentEnrollmentID),
                        Integer.parseInt(mAcadamicYearId), Integer.parseInt(organisationId));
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
            // Once the fragment is detached, the reply is ignored so no view or dialog is touched.
            if (!isAdded()) {
                return;
            }
            if (soapObject == null) {
                Utility.showAlertDialog(activity);
                return;
            }
            try {
                // A missing property or malformed JSON throws into the catch, which shows the
                // alert rather than an empty list.
                String resultJson = soapObject.getProperty("GET_StudentHealthHistoryResult").toString();
                Log.v(TAG, "GET_StudentHealthHistoryResult ::" + resultJson);
                mHistoryList.clear();
                JSONArray jsonArray = new JSONArray(resultJson);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    GeneralHealthModelClass ghmc = new GeneralHealthModelClass();
                    // Each field uses optString, so an absent key becomes "" and the entry is
                    // still listed.
                    ghmc.setStudentMedicalHistoryType(object.optString("StudentMedicalHistoryType"));
                    ghmc.setCreatedDate(object.optString("CreatedDate"));
                    ghmc.setObservedAt(object.optString("ObservedAt"));
                    ghmc.setMedicineGiven(object.optString("MedicineGiven"));
                    ghmc.setWhatMedicine(object.optString("WhatMedicine"));
                    ghmc.setDoctorName(object.optString("DoctorName"));
                    ghmc.setDescription(object.optString("Description"));
                    mHistoryList.add(ghmc);
                }
                mListView.setAdapter(new HealthHistoryAdapter(context, mHistoryList));
                // For example, a reply of "[]" leaves the list empty, so the no-data text is shown
                // instead of the list.
                if (mHistoryList.size() > 0) {
                    mListView.setVisibility(View.VISIBLE);
                    mShowNodataText.setVisibility(View.GONE);
                } else {
                    mListView.setVisibility(View.GONE);
                    mShowNodataText.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Utility.showAlertDialog(activity);
            }
        }
    }

    @Override
    public void onPause() {
        // Prevents the spinner from outliving the paused screen.
        if (mProgressbar != null && mProgressbar.isShowing())
            mProgressbar.dismiss();
        super.onPause();
    }
}
