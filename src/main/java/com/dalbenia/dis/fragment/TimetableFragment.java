/*
 * Loads the student's weekly timetable once and shows one day at a time, with a spinner to change
 * the day. onActivityCreated reads the stored enrollment and academic year ids, binds the views
 * hidden, wires the spinner to showDay and starts GetTimetableResult when a network is up. The
 * task's UI step groups the reply's periods by day name into mPeriodsByDay. It then fills the
 * spinner with those day names and selects today's when present. showDay only reads mPeriodsByDay,
 * so it depends on the task having filled the map.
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
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbenia.dis.activity.R;
import com.dalbenia.dis.activity.SoapObjectProvider;
import com.dalbenia.dis.utils.TransparentProgressDialog;
import com.dalbenia.dis.utils.Utility;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;

/**
 * The "timetable" section: the week's periods of the student's class (Get_StudentTimeTable_New).
 * The spinner picks the day (today's when the timetable has it) and the list shows that day's
 * periods: name, time, subject and teacher.
 */
public class TimetableFragment extends Fragment {

    public static final String TAG = TimetableFragment.class.getName();

    Context context;
    Activity activity;
    private Spinner mDaySpinner;
    private ListView mListView;
    private TextView mShowNodataText;
    private TransparentProgressDialog mProgressbar;
    private ConnectivityManager conMgr;
    /** The periods of each day, days in the order the reply gives them. */
    LinkedHashMap<String, ArrayList<HashMap<String, String>>> mPeriodsByDay = new LinkedHashMap<>();

    /**
     * Both ids default to "0" when the preference is missing and are parsed to int in
     * doInBackground.
     */
    String mStudentEnrollmentID = "0";
    String mAcadamicYearId = "0";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Required for onCreateOptionsMenu to be called, where the search action is hidden.
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_timetable, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        context = activity.getApplicationContext();

        SharedPreferences mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        mStudentEnrollmentID = mSharedPref.getString("studentEnrollmentIdKey", mStudentEnrollmentID);
        mAcadamicYearId = mSharedPref.getString("AcademicyearIdKey", mAcadamicYearId);

        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        mDaySpinner = (Spinner) getView().findViewById(R.id.spinner_day);
        mListView = (ListView) getView().findViewById(R.id.lst_timetable);
        mShowNodataText = (TextView) getView().findViewById(R.id.alert_message_text);
        // All three stay hidden until a reply decides between the spinner with its list and the
        // no-data text.
        mDaySpinner.setVisibility(View.GONE);
        mListView.setVisibility(View.GONE);
        mShowNodataText.setVisibility(View.GONE);
        mDaySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Redraws the list for the picked day name, which is the spinner row's text.
                showDay((String) parent.getItemAtPosition(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetTimetableResult().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void showDay(String day) {
        // A day name missing from the map shows an empty list instead of failing.
        ArrayList<HashMap<String, String>> periods = mPeriodsByDay.get(day);
        if (periods == null) {
            periods = new ArrayList<>();
        }
        // SimpleAdapter copies each map value to the view at the same array index: PeriodName to
        // txv_period_name, Time to txv_period_time and so on. The two arrays must therefore stay
        // the same length and order.
        mListView.setAdapter(new SimpleAdapter(context, periods, R.layout.list_item_timetable,
                new String[]{"PeriodName", "Time", "SubjectName", "TeacherName"},
                new int[]{R.id.txv_period_name, R.id.txv_period_time, R.id.txv_period_subject, R.id.txv_period_teacher}));
        // The list is made visible here, so showing a day reveals it even when that day has no
        // periods.
        mListView.setVisibility(View.VISIBLE);
    }

    public class GetTimetableResult extends AsyncTask<String, String, String> {

        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // parseInt on a non-numeric stored id throws into the catch, leaving soapObject
                // null and leading to the alert dialog.
                soapObject = SoapObjectProvider.TimetableNew(context, Integer.parseInt(mStudentEnrollmentID),
                        Integer.parseInt(mAcadamicYearId));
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
            // The reply is dropped when the fragment has been detached.
            if (!isAdded()) {
                return;
            }
            if (soapObject == null) {
                Utility.showAlertDialog(activity);
                return;
            }
            try {
                String resultJson = soapObject.getProperty("Get_StudentTimeTable_NewResult").toString();
                Log.v(TAG, "Get_StudentTimeTable_NewResult ::" + resultJson);
                // Cleared first so a reply replaces the earlier grouping rather than extending it.
                mPeriodsByDay.clear();
                JSONArray jsonArray = new JSONArray(resultJson);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    // optString gives "" for a missing DayName, so such periods are grouped under
                    // an empty day name.
                    String day = object.optString("DayName");
                    HashMap<String, String> period = new HashMap<>();
                    period.put("PeriodName", object.optString("PeriodName"));
                    String start = object.optString("StartTime");
                    String end = object.optString("EndTime");
                    // A start of "08:00" with an end of "08:45" gives "08:00 - 08:45"; an empty
                    // end leaves just "08:00".
                    period.put("Time", end.length() > 0 ? start + " - " + end : start);
                    period.put("SubjectName", object.optString("SubjectName"));
                    period.put("TeacherName", object.optString("TeacherName"));
                    // The first period of a day creates its list; because the map is linked, days
                    // keep the order in which they first appear in the reply.
                    if (!mPeriodsByDay.containsKey(day)) {
                        mPeriodsByDay.put(day, new ArrayList<HashMap<String, String>>());
                    }
                    mPeriodsByDay.get(day).add(period);
                }
                if (mPeriodsByDay.size() > 0) {
                    // For periods arriving as Monday P1, Tuesday P1, Monday P2, days is [Monday,
                    // Tuesday] and Monday holds [P1, P2].
                    ArrayList<String> days = new ArrayList<>(mPeriodsByDay.keySet());
                    ArrayAdapter<String> dayAdapter = new ArrayAdapter<>(activity,
                            android.R.layout.simple_spinner_item, days);
                    dayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    mDaySpinner.setAdapter(dayAdapter);
                    // Today's full English weekday name, such as "Tuesday", is matched
                    // case-insensitively against the reply's day names. With no match the first
                    // day is used; with several matches the last one wins.
                    String today = new SimpleDateFormat("EEEE", Locale.US).format(new Date());
                    int selection = 0;
                    for (int i = 0; i < days.size(); i++) {
                        if (days.get(i).equalsIgnoreCase(today)) {
                            selection = i;
                        }
                    }
                    mDaySpinner.setSelection(selection);
                    // Called directly so the list is filled for the chosen day right away, without
                    // waiting for the spinner's listener.
                    showDay(days.get(selection));
                    mDaySpinner.setVisibility(View.VISIBLE);
                    mShowNodataText.setVisibility(View.GONE);
                } else {
                    // An empty array hides both the spinner and the list and shows the no-data
                    // text.
                    mDaySpinner.setVisibility(View.GONE);
                    mListView.setVisibility(View.GONE);
                    mShowNodataText.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Malformed JSON or a non-object element lands here; the spinner and list keep
                // what they showed before, since they are only set after the loop.
                Utility.showAlertDialog(activity);
            }
        }
    }

    @Override
    public void onPause() {
        // Keeps the dialog from outliving the paused screen; onPostExecute then finds it not
        // showing.
        if (mProgressbar != null && mProgressbar.isShowing())
            mProgressbar.dismiss();
        super.onPause();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        MenuItem item = menu.findItem(R.id.action_search);
        // Hides the search action when the host's menu has it.
        if (item != null) {
            item.setVisible(false);
        }
    }
}
