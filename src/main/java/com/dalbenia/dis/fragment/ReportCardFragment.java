/*
 * Loads the student's report card terms and lists their names; tapping a term opens the report
 * card screen for it. onActivityCreated reads the stored enrollment, academic year and branch ids,
 * binds the views and starts GetTermsAsyncTask only when a network connection is up. The task's
 * background step calls getTerms. Its UI step reads the getResultName property as a JSON array and
 * fills two parallel lists. onItemClick relies on those lists sharing indexes with the adapter
 * rows, so they are filled together in one loop and cleared just before refilling.
 */
package com.dalbenia.dis.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbenia.dis.activity.R;
import com.dalbenia.dis.activity.ReportCardActivity;
import com.dalbenia.dis.activity.SoapObjectProvider;
import com.dalbenia.dis.utils.TransparentProgressDialog;
import com.dalbenia.dis.utils.Utility;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * Drawer section "reportcard": lists the student's report card terms (Get_StudentCCEReportCardTerms,
 * an array of TermID and TermName); tapping a term opens ReportCardActivity for it.
 */
public class ReportCardFragment extends Fragment implements AdapterView.OnItemClickListener {

    private static final String TAG = ReportCardFragment.class.getName();
    Activity activity;
    Context context;
    ListView mTermsList;
    TextView mNoData;
    TransparentProgressDialog mProgressbar;
    String mStudentEnrollmentID, mAcademicYearId, mBranchId;
    /**
     * Term ids and names kept side by side: index i of each belongs to row i of the list, because
     * both are added in the same loop and the adapter is built on mTermNames.
     */
    ArrayList<Integer> mTermIds = new ArrayList<>();
    ArrayList<String> mTermNames = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onCreateOptionsMenu to be called, which hides the search action on this
        // screen.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_report_card, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        context = activity.getApplicationContext();

        SharedPreferences mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        // Missing keys fall back to "0", which still parses as a number in getTerms.
        mStudentEnrollmentID = mSharedPref.getString("studentEnrollmentIdKey", "0");
        mAcademicYearId = mSharedPref.getString("AcademicyearIdKey", "0");
        mBranchId = mSharedPref.getString("BranchIdKey", "0");

        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        mTermsList = (ListView) getView().findViewById(R.id.lst_terms);
        mNoData = (TextView) getView().findViewById(R.id.txv_no_data);
        mNoData.setVisibility(View.GONE);
        mTermsList.setOnItemClickListener(this);

        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The task starts only when there is an active, available and connected network; otherwise
        // only a toast shows and the list stays empty.
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetTermsAsyncTask().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The SOAP call that gives the terms; runs in the background.
     */
    protected SoapObject getTerms() {
        // Integer.parseInt throws on a non-numeric stored id; doInBackground catches that, leaving
        // soapObject null so the UI step shows the alert dialog.
        return SoapObjectProvider.GetStudentAcademicDetails(context, Integer.parseInt(mStudentEnrollmentID),
                Integer.parseInt(mAcademicYearId), Integer.parseInt(mBranchId));
    }

    /**
     * The reply property holding the terms JSON.
     */
    protected String getResultName() {
        return "Get_StudentCCEReportCardTermsResult";
    }

    public class GetTermsAsyncTask extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // Any exception, from parsing the ids or from the call, is swallowed here so
                // soapObject stays null and onPostExecute reports it.
                soapObject = getTerms();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            // The dialog is dismissed before the isAdded check, so it does not stay up if the
            // fragment has left its activity in the meantime.
            if (mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            // A detached fragment has no usable views or activity, so the reply is dropped.
            if (!isAdded()) {
                return;
            }
            if (soapObject == null) {
                Utility.showAlertDialog(activity);
                return;
            }
            try {
                String result = soapObject.getProperty(getResultName()).toString();
                Log.e(TAG, getResultName() + ":: " + result);
                // A reply such as [{"TermID":3,"TermName":"Term 1"}] gives mTermIds [3] and
                // mTermNames ["Term 1"]; "[]" gives empty lists and shows the no-data text.
                JSONArray jsonArray = new JSONArray(result);
                mTermIds.clear();
                mTermNames.clear();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject term = jsonArray.getJSONObject(i);
                    // getInt and getString throw on a missing or wrongly typed key, which sends
                    // the whole reply to the catch below and the no-data text.
                    mTermIds.add(term.getInt("TermID"));
                    mTermNames.add(term.getString("TermName"));
                }
                mTermsList.setAdapter(new ArrayAdapter<String>(context, R.layout.list_item_report_card_term, mTermNames));
                mNoData.setVisibility(mTermNames.size() > 0 ? View.GONE : View.VISIBLE);
                mTermsList.setVisibility(mTermNames.size() > 0 ? View.VISIBLE : View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
                mNoData.setVisibility(View.VISIBLE);
                mTermsList.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The year id goes as a String extra while the term id goes as an Integer, so the
        // receiving activity must read each with the matching getter.
        Intent intent = new Intent(activity, ReportCardActivity.class);
        intent.putExtra("academicyearId", mAcademicYearId);
        intent.putExtra("TermId", mTermIds.get(position));
        intent.putExtra("TermName", mTermNames.get(position));
        startActivity(intent);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        MenuItem item = menu.findItem(R.id.action_search);
        // The search item is only found when the host's menu has inflated it, hence the null
        // check.
        if (item != null) {
            item.setVisible(false);
        }
    }
}
