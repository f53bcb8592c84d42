/*
 * Shows the student's code-of-conduct incidents and, on a tap, that incident's remarks in a
 * dialog. onActivityCreated reads the organisation, academic year and enrolment IDs from shared
 * preferences, finds the views and, if a network is up, starts GetDisciplineResult. That task
 * fills mIncidentList and binds it to the list. onItemClick passes the incident map at the tapped
 * position to GetDisciplineDetailsResult, which parses the remarks and hands them to
 * showDetailsDialog. Both tasks share mProgressbar and the ID fields, so onActivityCreated must
 * run before either task starts.
 */
package com.dalbenia.dis.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbenia.dis.activity.R;
import com.dalbenia.dis.activity.SoapObjectProvider;
import com.dalbenia.dis.adapter.DisciplineDetailsRecyclerAdapter;
import com.dalbenia.dis.model.CodeOfConductdatum;
import com.dalbenia.dis.utils.TransparentProgressDialog;
import com.dalbenia.dis.utils.Utility;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.ksoap2.serialization.SoapObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The "discipline" section: the student's code-of-conduct incidents for the academic year
 * (GET_StudentCodeOfConduct). A tap fetches that incident's remarks (GET_DiscipilineDetails) and
 * shows them in a dialog with DisciplineDetailsRecyclerAdapter.
 */
public class DisciplineFragment extends Fragment implements AdapterView.OnItemClickListener {

    /**
     * Log tag for the raw JSON replies of both web calls.
     */
    public static final String TAG = DisciplineFragment.class.getName();

    Context context;
    Activity activity;
    private ListView mListView;
    private TextView mShowNodataText;
    private TransparentProgressDialog mProgressbar;
    private ConnectivityManager conMgr;
    /**
     * Each map holds the keys CocMainID, CategoryName, DateOfIncident, TransactionID and Remarks.
     * This one list is both the SimpleAdapter data and the lookup in onItemClick, so list rows and
     * click positions line up.
     */
    ArrayList<HashMap<String, String>> mIncidentList = new ArrayList<>();

    /**
     * These stay "0" when the preference key is absent. Both tasks parse them with
     * Integer.parseInt on the background thread.
     */
    String mStudentEnrollmentID = "0";
    String mAcadamicYearId = "0";
    String organisationId = "0";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Without this, onCreateOptionsMenu is never called and the search action would stay
        // visible.
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_discipline, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        // The application context serves toasts, system services and adapters. The activity is
        // kept for dialogs, which need an activity window.
        context = activity.getApplicationContext();

        // A stored value replaces the "0" default only when its key exists.
        SharedPreferences mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        mStudentEnrollmentID = mSharedPref.getString("studentEnrollmentIdKey", mStudentEnrollmentID);
        mAcadamicYearId = mSharedPref.getString("AcademicyearIdKey", mAcadamicYearId);
        organisationId = mSharedPref.getString("orgnizationIdKey", organisationId);

        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        mListView = (ListView) getView().findViewById(R.id.lst_discipline);
        mShowNodataText = (TextView) getView().findViewById(R.id.alert_message_text);
        // Both views start hidden, and the first reply decides which one to show. The list loads
        // only here, once per activity creation, not on resume.
        mListView.setVisibility(View.GONE);
        mShowNodataText.setVisibility(View.GONE);
        mListView.setOnItemClickListener(this);

        if (isConnected()) {
            new GetDisciplineResult().execute();
        }
    }

    /**
     * True only when there is an active network that is both available and connected. On failure
     * it shows the toast itself, so callers just skip the request.
     */
    private boolean isConnected() {
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            return true;
        }
        Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (isConnected()) {
            // The map is looked up by the clicked position in mIncidentList, so it is the same row
            // that SimpleAdapter drew.
            new GetDisciplineDetailsResult(mIncidentList.get(position)).execute();
        }
    }

    /**
     * The RecyclerView is built in code and used as the whole dialog body. The OK button has no
     * listener, so it only closes the dialog.
     */
    private void showDetailsDialog(String title, List<CodeOfConductdatum> details) {
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(new DisciplineDetailsRecyclerAdapter(context, details));
        new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.MyDialogTheme))
                .setTitle(title)
                .setView(recyclerView)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * The parameters and result string are unused; doInBackground returns null. The reply travels
     * to onPostExecute through the soapObject field.
     */
    public class GetDisciplineResult extends AsyncTask<String, String, String> {

        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // A non-numeric ID throws NumberFormatException, as does a failed call. Either is
                // caught here, leaving soapObject null, and onPostExecute reports it with the
                // alert.
                soapObject = SoapObjectProvider.getDesciplan(context, Integer.parseInt(organisationId),
                        Integer.parseInt(mAcadamicYearId), Integer.parseInt(mStudentEnrollmentID));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // The spinner is dismissed before the isAdded check, so it never stays on screen after
            // the fragment has gone.
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            // The fragment may have been removed while the call ran, so its views and activity
            // must not be touched.
            if (!isAdded()) {
                return;
            }
            if (soapObject == null) {
                Utility.showAlertDialog(activity);
                return;
            }
            try {
                String resultJson = soapObject.getProperty("GET_StudentCodeOfConductResult").toString();
                Log.v(TAG, "GET_StudentCodeOfConductResult ::" + resultJson);
                // The list is cleared before parsing, so a reload replaces rows instead of
                // appending to them.
                mIncidentList.clear();
                JSONArray jsonArray = new JSONArray(resultJson);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    HashMap<String, String> incident = new HashMap<>();
                    // CocMainID defaults to "0" because the details task parses it as an int. The
                    // other keys fall back to optString's empty string.
                    incident.put("CocMainID", object.optString("CocMainID", "0"));
                    incident.put("CategoryName", object.optString("CategoryName"));
                    incident.put("DateOfIncident", object.optString("DateOfIncident"));
                    incident.put("TransactionID", object.optString("TransactionID"));
                    incident.put("Remarks", object.optString("Remarks"));
                    mIncidentList.add(incident);
                }
                // Only three keys are shown, matched in order to the three text views. CocMainID
                // and TransactionID are kept just for the details request.
                mListView.setAdapter(new SimpleAdapter(context, mIncidentList, R.layout.list_item_discipline,
                        new String[]{"CategoryName", "DateOfIncident", "Remarks"},
                        new int[]{R.id.txv_discipline_category, R.id.txv_discipline_date, R.id.txv_discipline_remarks}));
                // An empty array ([]) hides the list and shows the no-data text instead.
                if (mIncidentList.size() > 0) {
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

    /**
     * Fetches the remarks for the one incident map it was built with. It uses the same soapObject
     * hand-off as GetDisciplineResult.
     */
    public class GetDisciplineDetailsResult extends AsyncTask<String, String, String> {

        SoapObject soapObject;
        final HashMap<String, String> incident;

        GetDisciplineDetailsResult(HashMap<String, String> incident) {
            this.incident = incident;
        }

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // CocMainID is parsed to an int, while DateOfIncident and TransactionID are sent
                // as the strings received in the incident list.
                soapObject = SoapObjectProvider.getDesciplanDetails(context, Integer.parseInt(incident.get("CocMainID")),
                        Integer.parseInt(mAcadamicYearId), Integer.parseInt(mStudentEnrollmentID),
                        incident.get("DateOfIncident"), incident.get("TransactionID"));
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
            if (!isAdded()) {
                return;
            }
            if (soapObject == null) {
                Utility.showAlertDialog(activity);
                return;
            }
            try {
                String resultJson = soapObject.getProperty("GET_DiscipilineDetailsResult").toString();
                Log.v(TAG, "GET_DiscipilineDetailsResult ::" + resultJson);
                // Either the array of remarks itself or an object holding it as CodeOfConductdata.
                Object parsed = new JSONTokener(resultJson).nextValue();
                // For a reply like [{...}], resultJson is used as is. For
                // {"CodeOfConductdata":[...]}, the inner array is used. If that key is missing,
                // String.valueOf(null) gives "null", and Gson then returns null, which leads to
                // the toast below.
                String detailsJson = parsed instanceof JSONObject
                        ? String.valueOf(((JSONObject) parsed).optJSONArray("CodeOfConductdata"))
                        : resultJson;
                List<CodeOfConductdatum> details = new Gson().fromJson(detailsJson,
                        new TypeToken<List<CodeOfConductdatum>>() {
                        }.getType());
                // A null or empty list shows a toast instead of an empty dialog.
                if (details == null || details.isEmpty()) {
                    Toast.makeText(context, "No details available", Toast.LENGTH_SHORT).show();
                } else {
                    showDetailsDialog(incident.get("CategoryName"), details);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Utility.showAlertDialog(activity);
            }
        }
    }

    @Override
    public void onPause() {
        // The spinner is closed when the fragment pauses. The tasks' own isShowing checks then
        // skip the dismiss.
        if (mProgressbar != null && mProgressbar.isShowing())
            mProgressbar.dismiss();
        super.onPause();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The search action may not be in this menu, so a null result is skipped.
        MenuItem item = menu.findItem(R.id.action_search);
        if (item != null) {
            item.setVisible(false);
        }
    }
}
