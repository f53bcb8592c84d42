/*
 * Loads the monthly events for the student's class and opens one in detail on tap.
 * onActivityCreated reads the enrolment ID, wires the views and, if a network is up, runs
 * GetEventsResult once. That task turns the reply into EventModelClass items in mEventList and
 * binds them with EventAdapter. onItemClick reads the tapped event from the same list and derives
 * a file name from its path for DetailEventActivity.
 */
package com.dalbenia.dis.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbenia.dis.activity.DetailEventActivity;
import com.dalbenia.dis.activity.R;
import com.dalbenia.dis.activity.SoapObjectProvider;
import com.dalbenia.dis.adapter.EventAdapter;
import com.dalbenia.dis.model.EventModelClass;
import com.dalbenia.dis.utils.TransparentProgressDialog;
import com.dalbenia.dis.utils.Utility;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

import java.util.ArrayList;

/**
 * The "monthlyevents" section: the monthly events sent to the student's class (get_MonthlyEventsList
 * with event type 1; SynopsisFragment reads type 2 the same way), shown with EventAdapter. A tap
 * opens DetailEventActivity with the event and its attachment.
 */
public class EventsFragment extends Fragment implements AdapterView.OnItemClickListener {

    /**
     * Log tag for the raw events reply.
     */
    public static final String TAG = EventsFragment.class.getName();
    /** EventTypeID of the monthly events. */
    static final int MONTHLY_EVENTS_TYPE = 1;

    Context context;
    Activity activity;
    private ListView mListView;
    private TextView mShowNodataText;
    private TransparentProgressDialog mProgressbar;
    private ConnectivityManager conMgr;
    /**
     * This list is both the EventAdapter data and the lookup in onItemClick, so positions line up.
     */
    ArrayList<EventModelClass> mEventList = new ArrayList<>();

    /**
     * The ID stays "0" if the preference key is absent. It is parsed with Integer.parseInt in the
     * task.
     */
    String mStudentEnrollmentID = "0";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Needed so that onCreateOptionsMenu is called and can hide the search action.
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_events, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        context = activity.getApplicationContext();

        SharedPreferences mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        mStudentEnrollmentID = mSharedPref.getString("studentEnrollmentIdKey", mStudentEnrollmentID);

        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        mListView = (ListView) getView().findViewById(R.id.listview_events);
        mShowNodataText = (TextView) getView().findViewById(R.id.alert_message_text);
        // Both views start hidden until the reply decides which one to show.
        mListView.setVisibility(View.GONE);
        mShowNodataText.setVisibility(View.GONE);
        mListView.setOnItemClickListener(this);

        // The connectivity check is inline, and the list loads only once per activity creation.
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetEventsResult().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        EventModelClass evt = mEventList.get(position);
        // The file name is whatever follows the last slash, after backslashes are turned into
        // slashes. For example, uploads\events\notice.pdf gives notice.pdf. A path with no slash
        // gives lastIndexOf -1, so substring(0) returns the whole path.
        String filepath = evt.getFilePath();
        String fileName = "";
        if (filepath != null) {
            fileName = filepath.replace("\\", "/");
            fileName = fileName.substring(fileName.lastIndexOf("/") + 1);
        }
        Intent startIntent = new Intent(activity, DetailEventActivity.class);
        // DetailEventActivity receives both the full path and the bare file name.
        startIntent.putExtra("id", evt.getEventID());
        startIntent.putExtra("className", evt.getClassNames());
        startIntent.putExtra("eventName", evt.getEventName());
        startIntent.putExtra("createdDate", evt.getCreatedDate());
        startIntent.putExtra("filepath", filepath);
        startIntent.putExtra("FileName", fileName);
        startActivity(startIntent);
    }

    /**
     * The parameters and result string are unused. The reply passes to onPostExecute through
     * soapObject.
     */
    public class GetEventsResult extends AsyncTask<String, String, String> {

        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // MinID and MaxID 0 ask for the latest events.
                soapObject = SoapObjectProvider.GetMonthlyEventsDetails(context, Integer.parseInt(mStudentEnrollmentID),
                        0, 0, MONTHLY_EVENTS_TYPE, -1);
            } catch (Exception e) {
                // A non-numeric enrolment ID or a failed call leaves soapObject null, and
                // onPostExecute shows the alert.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // The spinner is dismissed before the isAdded check, so it closes even if the fragment
            // has gone.
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            // The fragment may have been removed while the call ran, so its views must not be
            // touched.
            if (!isAdded()) {
                return;
            }
            if (soapObject == null) {
                Utility.showAlertDialog(activity);
                return;
            }
            try {
                String resultJson = soapObject.getProperty("get_MonthlyEventsListResult").toString();
                Log.v(TAG, "get_MonthlyEventsListResult ::" + resultJson);
                // The list is cleared before parsing, so rows are replaced rather than appended.
                mEventList.clear();
                JSONArray eventsArray = new JSONArray(resultJson);
                for (int i = 0; i < eventsArray.length(); i++) {
                    JSONObject jsonObject = eventsArray.getJSONObject(i);
                    EventModelClass emc = new EventModelClass();
                    // Each field uses optString, so a missing key becomes an empty string and
                    // FilePath is never null from here.
                    emc.setEventID(jsonObject.optString("MonthlyEventID"));
                    emc.setEventName(jsonObject.optString("EventName"));
                    emc.setClassNames(jsonObject.optString("ClassNames"));
                    emc.setCreatedDate(jsonObject.optString("CreatedDate"));
                    emc.setFilePath(jsonObject.optString("FilePath"));
                    mEventList.add(emc);
                }
                mListView.setAdapter(new EventAdapter(context, mEventList));
                // An empty array hides the list and shows the no-data text.
                if (mEventList.size() > 0) {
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
        // The spinner is closed when the fragment pauses.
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
