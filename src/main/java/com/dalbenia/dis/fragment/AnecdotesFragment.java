/*
 * Shows one student's anecdote records in a list. When the activity is created, it reads the
 * enrollment, branch section and academic year ids from private shared preferences and binds the
 * list and empty-message views. If a network connection is active, it then runs a background task
 * that fetches the records through SoapObjectProvider. The task parses the returned JSON array on
 * the UI thread into model objects, gives them to AnecdotalDetailsAdapter and shows either the
 * list or the "No Data Available" text. onResume logs a page-view analytics event with the stored
 * user name.
 */
package com.dalbenia.dis.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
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

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.dis.activity.R;
import com.dalbenia.dis.activity.SoapObjectProvider;
import com.dalbenia.dis.adapter.AnecdotalDetailsAdapter;
import com.dalbenia.dis.db.MyClassBoardDB;
import com.dalbenia.dis.model.AnecdotalDetailModelClass;
import com.dalbenia.dis.utils.TransparentProgressDialog;
import com.dalbenia.dis.utils.Utility;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class AnecdotesFragment extends Fragment {

    public static final String TAG = AnecdotesFragment.class.getName();

    Context context;
    Activity activity;
    SharedPreferences mSharedPref;
    SharedPreferences.Editor mEditor;
    /**
     * Created once in the constructor and refilled on each response; the adapter is handed this
     * same list instance.
     */
    ArrayList<AnecdotalDetailModelClass> mAnecdotalDetailsList;
    AnecdotalDetailsAdapter anecdotalDetailsAdapter = null;
    private TextView mShowNodataText;
    private ListView mListView;
    private ConnectivityManager conMgr;
    MyClassBoardDB db = null;
    private Typeface fontMuseo;
    private TransparentProgressDialog mProgressbar;

    // Data from sharedpref
    String mUserId = "0";
    /**
     * These "0" defaults are kept when a preference key is absent. doInBackground parses them as
     * ints, so a non-numeric stored value throws there, is caught, leaves soapObject null and ends
     * in the alert dialog.
     */
    String mStudentEnrollmentID = "0";
    String branchSectionId = "0";
    String mAcadamicYearId = "0";

    public AnecdotesFragment() {

        mAnecdotalDetailsList = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_anecdotes, container, false);
    }


    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Without this, onCreateOptionsMenu is never called, so the search item could not be
        // hidden.
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        context = getActivity().getApplicationContext();

        fontMuseo = Typeface.createFromAsset(context.getAssets(), "myriadpro.ttf");
        // onResume opens the same preference file name, so both read one store.
        mSharedPref = context.getSharedPreferences("", context.MODE_PRIVATE);
        mEditor = mSharedPref.edit();
        mUserId = mSharedPref.getString("UseridKey", mUserId);
        mStudentEnrollmentID = mSharedPref.getString("studentEnrollmentIdKey", mStudentEnrollmentID);
        mAcadamicYearId = mSharedPref.getString("AcademicyearIdKey", mAcadamicYearId);
        branchSectionId = mSharedPref.getString("BranchSectionIDKey", branchSectionId);

        Log.v(TAG, "UserID ::" + mUserId);
        // Must run before getStudentAnecdotesDetails, because onPreExecute shows mProgressbar and
        // onPostExecute writes to the views. getView() is non-null here because onCreateView has
        // already returned the layout.
        setUpIds();

        db = new MyClassBoardDB(context);
        getStudentAnecdotesDetails();
    }

    private void setUpIds() {
        mProgressbar = new TransparentProgressDialog(getActivity(), R.drawable.spinner_loading_imag);
        mListView = (ListView) getView().findViewById(R.id.lst_anecdotal_details);
        mListView.setDividerHeight(0);

        // No data
        mShowNodataText = (TextView) getView().findViewById(R.id.alert_message_text);
        mShowNodataText.setText("No Data Available");
        mShowNodataText.setTypeface(fontMuseo);
        mShowNodataText.setVisibility(View.GONE);
        // Both views start hidden, so nothing shows until the response picks one.
        mListView.setVisibility(View.GONE);

    }

    private void getStudentAnecdotesDetails() {
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // All three checks must pass. When offline only a toast appears: the progress dialog is
        // never shown and both views stay hidden.
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetStudentsAnecdotesDetails().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    public class GetStudentsAnecdotesDetails extends AsyncTask<String, String, String> {

        /**
         * The response is kept in a field so onPostExecute can read it; it stays null when the
         * call throws.
         */
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... arg0) {

            try {
                // Runs off the UI thread; only the network call happens here, and all parsing and
                // view updates wait for onPostExecute.
                soapObject = SoapObjectProvider.GetStudentAnecdotes(context, Integer.parseInt(mStudentEnrollmentID), Integer.parseInt(branchSectionId), Integer.parseInt(mAcadamicYearId));
                Log.v(TAG, "soapObject ::" + soapObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The String result is unused; the outcome reaches onPostExecute only through
            // soapObject.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (mProgressbar != null && mProgressbar.isShowing()) {

                mProgressbar.dismiss();
            }

            // Three failure paths each end in Utility.showAlertDialog: no response, no result
            // property, or unparsable JSON.
            if (soapObject != null) {
                if (soapObject.getProperty("Get_StudentAnecdotesResult") != null) {
                    String resultJson = soapObject.getProperty("Get_StudentAnecdotesResult").toString();
                    Log.e(TAG, "Get_StudentAnecdotesResult ::" + resultJson);

                    /**
                     * "Get_StudentAnecdotesResult": "[ { "AnecdotesName": "SuperTest",
                     * "StudentEnrollmentID": 2765, "ID": 34, "Remarks": "TestTest",
                     * "UserName": "...", "FullName": "", "Date": "24 Oct 2016",
                     * "ImageURL": "www.youtube.com" } ]" }
                     */
                    try {
                        JSONArray jsonArray = new JSONArray(resultJson);
                        // Cleared before refilling so a repeated run does not append duplicates to
                        // the previous records.
                        mAnecdotalDetailsList.clear();
                        if (jsonArray.length() > 0) {

                            for (int i = 0; i < jsonArray.length(); i++) {

                                // getString and getInt throw JSONException when a key is missing
                                // or has the wrong type. That aborts the loop and skips the
                                // adapter setup, leaving any items already added in the list, and
                                // the catch shows the alert.
                                JSONObject jsonObject = jsonArray.getJSONObject(i);

                                String AnecdotesName = jsonObject.getString("AnecdotesName");
                                int studentEnrollmentID = jsonObject.getInt("StudentEnrollmentID");
                                int ID = jsonObject.getInt("ID");
                                String Remarks = jsonObject.getString("Remarks");
                                String UserName = jsonObject.getString("UserName");
                                String FullName = jsonObject.getString("FullName");
                                String Date = jsonObject.getString("Date");
                                String imageURL = jsonObject.getString("ImageURL");
                                // An empty FullName stands for a record aimed at everyone, so ""
                                // is displayed as "whole class".
                                if (FullName.length() == 0) {
                                    FullName = "whole class";
                                }
                                AnecdotalDetailModelClass admc = new AnecdotalDetailModelClass();
                                admc.setAnecdotesId(ID);
                                admc.setAnecdotesName(AnecdotesName);
                                // The record's UserName is what the adapter receives as the person
                                // who applied the anecdote.
                                admc.setAppliedBy(UserName);
                                admc.setDate(Date);
                                admc.setImageURL(imageURL);
                                admc.setRemaks(Remarks);
                                admc.setStudentEnrollmentId(studentEnrollmentID);
                                admc.setStudentName(FullName);

                                mAnecdotalDetailsList.add(admc);
                            }
                        }

                        // A new adapter is built on every response instead of notifying an
                        // existing one.
                        anecdotalDetailsAdapter = new AnecdotalDetailsAdapter(context, activity, mAnecdotalDetailsList);
                        mListView.setAdapter(anecdotalDetailsAdapter);

                        // A response of "[]" leaves the list empty, so the no-data text becomes
                        // visible and the list stays hidden.
                        if (mAnecdotalDetailsList.size() > 0) {
                            mShowNodataText.setVisibility(View.GONE);
                            mListView.setVisibility(View.VISIBLE);
                        } else {
                            mShowNodataText.setVisibility(View.VISIBLE);
                            mListView.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Utility.showAlertDialog(activity);
                    }

                } else {
                    Utility.showAlertDialog(activity);
                }

            } else {
                Utility.showAlertDialog(activity);
            }
        }
    }

    @Override
    public void onPause() {
        // Dismissing here keeps the dialog from staying attached when the fragment leaves the
        // screen. mProgressbar is created in setUpIds, so this relies on onActivityCreated having
        // run.
        if (mProgressbar.isShowing())
            mProgressbar.dismiss();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reads the user name under "usernamekey", falling back to an empty string when it is
        // absent.
        SharedPreferences sharedPref = context.getSharedPreferences("", context.MODE_PRIVATE);
        String userName = sharedPref.getString("usernamekey", "");

        Bundle bundle = new Bundle();
        bundle.putString("user_name", userName);
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        // The event is logged on every resume, not just the first display.
        mFirebaseAnalytics.logEvent("PAGE_ANECDOTES", bundle);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // This assumes the host's menu already contains action_search; findItem returns null
        // otherwise, and setVisible would then throw.
        MenuItem item = menu.findItem(R.id.action_search);
        item.setVisible(false);
    }
}
