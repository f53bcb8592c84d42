/*
 * Shows a pull-to-refresh list of synopsis entries for the student whose IDs are stored in shared
 * preferences, backed by a local database cache and a SOAP service. On start it reads cached rows
 * when any exist, and otherwise fetches from the service. Pulling down fetches with the highest
 * known ID as bound, while pulling up or tapping the load-more bar fetches with the lowest known
 * ID. Each reply is parsed from JSON, appended after copies of the rows already held, written to
 * the database and shown sorted by descending numeric ID. Two static lists are shared: one holds
 * every row, the other holds the rows on screen, which a search box filters by name, class names
 * or date.
 */
package com.dalbenia.dis.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SearchView;
import android.text.format.DateUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dalbenia.dis.activity.DetailEventActivity;
import com.dalbenia.dis.activity.R;
import com.dalbenia.dis.activity.SoapObjectProvider;
import com.dalbenia.dis.adapter.EventAdapter;
import com.dalbenia.dis.db.MyClassBoardDB;
import com.dalbenia.dis.model.EventModelClass;
import com.dalbenia.dis.utils.TransparentProgressDialog;
import com.dalbenia.dis.utils.Utility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * Fragment that is also its own list click listener, search query listener and menu item click
 * listener. Lifecycle order matters here: onActivityCreated sets context, preferences and views
 * before onResume and before any task runs.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class SynopsisFragment extends Fragment implements AdapterView.OnItemClickListener,SearchView.OnQueryTextListener,MenuItem.OnMenuItemClickListener {
    public static final String TAG = "com.dalbenia.dis.fragment.SynopsisFragment";
    /**
     * Both constants are passed unchanged as the last two arguments of every service call made by
     * the two tasks.
     */
    private static final int SYNOPSIS_ID = 2;
    private static final int ACADAMIC_ID = -1;
    /**
     * Static, so its contents outlive this fragment instance. It holds the rows currently
     * displayed, possibly filtered by search, and is often reassigned to a new list rather than
     * changed in place. The adapter and onItemClick both read it.
     */
    public static ArrayList<EventModelClass> mSynopsisList = new ArrayList<>();
    /**
     * Static full, unfiltered set of rows. Search filters from it, and each network reply starts
     * its merge from copies of it, so it must be cleared before a fresh load.
     */
    public static ArrayList<EventModelClass> mSynopsisListDup = new ArrayList<>();
    EventAdapter mAdapter;
    Context context;
    SearchView searchView;
    private ListView mListView;
    RelativeLayout mMoreLl;
    MyClassBoardDB db = null;
/**
 * Lowest and highest event IDs known so far, both 0 until rows are loaded. The pull-up task sends
 * minId and the pull-down task sends maxId as the bound of its request.
 */
long minId=0L;
    long maxId = 0L;
    /**
     * True only while the first network load is pending. It makes the pull-down task show the
     * progress dialog and set minId, and that task resets it after its reply.
     */
    private boolean isFirstHit = false;
    SharedPreferences mSharedPref;
    String mUserId;
    FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Shown in place of the list and the load-more bar whenever there are no rows to display.
     */
    TextView mShowNodataText;
    String mStudentEnrollmentID;
    private PullToRefreshListView mPullRefreshListView;
    private TransparentProgressDialog mProgressbar;
    private Activity activity;
    private Typeface fontMuseo;
    private ConnectivityManager conMgr;

    @Override
public void onCreate(@Nullable Bundle savedInstanceState) {
super.onCreate(savedInstanceState);
        // Only stored here; onResume fetches its own instance from the activity for logging.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());

        }

    @Override
public View onCreateView(LayoutInflater mInflater, ViewGroup container, Bundle savedInstanceState) {
    return mInflater.inflate(R.layout.fragment_synopsis, container, false);
}

    @Override
public void onResume() {
super.onResume();
        // context is assigned in onActivityCreated, which runs before onResume, so it is set here.
        // The stored user name is sent with the PAGE_SYNOPSIS analytics event.
        String userName = context
                .getSharedPreferences("", 0).getString("usernamekey", "");
        Bundle bundle = new Bundle();
        bundle.putString("user_name",userName);
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(activity);
        analytics.logEvent("PAGE_SYNOPSIS", bundle);

        }

    @Override
public void onActivityCreated(Bundle savedInstanceState) {
super.onActivityCreated(savedInstanceState);
// Needed so onCreateOptionsMenu is called and the search item gets shown.
setHasOptionsMenu(true);
        activity = getActivity();
        context = activity.getApplicationContext();
        // The font must exist before setUpIds runs, because setUpIds applies it to the no-data
        // text.
        fontMuseo = Typeface.createFromAsset(context.getAssets(), "myriadpro.ttf");
        mSharedPref =context.getSharedPreferences("", 0);
        // The default is the field's current value, which is null on the first run, so a missing
        // key leaves the ID null. Both tasks pass the enrollment ID through Integer.parseInt, so a
        // null or non-numeric value throws inside doInBackground and ends in the network error
        // dialog.
        mUserId =mSharedPref.getString("UseridKey", mUserId);
        mStudentEnrollmentID =mSharedPref.getString("studentEnrollmentIdKey", mStudentEnrollmentID);

        // setUpIds finds views through getView(), so it must run after onCreateView has inflated
        // the layout.
        setUpIds();
        db = new MyClassBoardDB(context);
        // Use cached rows when present, otherwise fetch from the server
        Cursor data=db.getSynopsisDataBasedOnId(mUserId,mStudentEnrollmentID);
        int cachedCount=data.getCount();
        // This cursor only supplies the count and is closed here; getSynopsisData opens its own.
        data.close();
        if(cachedCount>0) {
            // Both static lists are cleared because they survive from earlier instances, and the
            // tasks would otherwise merge stale rows back in.
            mSynopsisList.clear();
            mSynopsisListDup.clear();
            getSynopsisData();
        }else{
            // Marks the first load so the progress dialog shows and minId is taken from the reply.
            isFirstHit=true;
            mSynopsisList.clear();
            mSynopsisListDup.clear();
            loadSynopsisData();

        }

        }


    /**
     * Fetches rows bounded by the current maxId. The list and load-more bar are made visible
     * first. Without an active, available and connected network it shows a toast and ends the
     * refresh animation instead of starting GetSynopsisResult.
     */
    private void loadSynopsisData()
    {
        mShowNodataText.setVisibility(View.GONE);
        mPullRefreshListView.setVisibility(View.VISIBLE);
        mMoreLl.setVisibility(View.VISIBLE);
        conMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected())
        {
         GetSynopsisResult mGetSynopsisResult = new GetSynopsisResult();
         mGetSynopsisResult.execute();
        }
        else
        {
            Toast.makeText(context,
                    "Check your Network Connection", Toast.LENGTH_SHORT).show();
            mPullRefreshListView.onRefreshComplete();
        }
    }


    /**
     * Same as loadSynopsisData but runs GetOldSynopsisResult, which sends minId. Used by the
     * pull-up gesture and by the load-more bar.
     */
    private void loadOldSynopsisData()
    {
        mShowNodataText.setVisibility(View.GONE);
        mPullRefreshListView.setVisibility(View.VISIBLE);
        mMoreLl.setVisibility(View.VISIBLE);
        conMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected())
        {
          GetOldSynopsisResult mGetSynopsisResult = new GetOldSynopsisResult();
          mGetSynopsisResult.execute();
        }
        else
        {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
            mPullRefreshListView.onRefreshComplete();
        }
    }
    /**
     * Finds the views and wires the listeners. mProgressbar is created here but is shown only by
     * the pull-down task during the first load.
     */
    private void setUpIds() {
        mProgressbar = new TransparentProgressDialog(activity,
                R.drawable.spinner_loading_imag);
        mPullRefreshListView = (PullToRefreshListView) getView()
                .findViewById(
                        R.id.listview_synopsis);

        mMoreLl = (RelativeLayout) getView()
                .findViewById(
                        R.id.load_more_ll);
        // Tapping the load-more bar does the same as pulling up.
        mMoreLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadOldSynopsisData();
            }
        });

        // Pulling down stamps the header's last-updated label with the current abbreviated date
        // and time, then loads newer rows. Pulling up loads older rows.
        mPullRefreshListView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // Do work to refresh the list here.
                        String label = DateUtils.formatDateTime(context,
                                System.currentTimeMillis(),
                                DateUtils.FORMAT_SHOW_TIME
                                        | DateUtils.FORMAT_SHOW_DATE
                                        | DateUtils.FORMAT_ABBREV_ALL);
                        // Update the LastUpdatedLabel
                        refreshView.getLoadingLayoutProxy()
                                .setLastUpdatedLabel(label);
                        // get recent Data
                        loadSynopsisData();
                    }
                    @Override
                    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                        loadOldSynopsisData();
                    }
                });
        // BOTH enables the pull-down and pull-up gestures handled above.
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        // Item clicks are registered on the inner ListView rather than on the pull-to-refresh
        // wrapper.
        mListView = mPullRefreshListView.getRefreshableView();
        mListView.setOnItemClickListener(this);
        mShowNodataText=(TextView)getView().findViewById(R.id.alert_message_text);
        mShowNodataText.setText("No Data Available");
        mShowNodataText.setVisibility(View.GONE);
        mPullRefreshListView.setVisibility(View.VISIBLE);
        mMoreLl.setVisibility(View.VISIBLE);
        mShowNodataText.setTypeface(fontMuseo);
    }

    /**
     * Shows a non-cancelable dialog whose single button closes it and finishes the host activity,
     * so a network failure ends the screen. Any exception while building or showing it is printed
     * and otherwise ignored.
     */
    private void  showAlertDialog(String msg)
    {

        try
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(
                    new ContextThemeWrapper(activity,
                            R.style.MyDialogTheme));
            builder.setMessage(msg)
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.yes,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.cancel();

                                activity.finish();
                                }
                            }).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds mSynopsisList from cached rows for the stored user and enrollment IDs and
     * recomputes minId and maxId from them. It then mirrors the result into mSynopsisListDup and
     * sets a new adapter. Cursor and database are closed on both the normal and the exception
     * path.
     */
    private void getSynopsisData() {
        Cursor data = null;
        try
        {
          data = db.getSynopsisDataBasedOnId(mUserId, mStudentEnrollmentID);
          // An empty cursor leaves mSynopsisList as it was and shows the no-data text. The size
          // check below then decides between displaying that list and fetching from the network.
          if(data.getCount()!=0) {
            mSynopsisList = null;
            mSynopsisList = new ArrayList<>();

            if (data.moveToFirst()) {
                ArrayList<Long> ids=new ArrayList<>();
                do {

                    // IDs are gathered separately so the bounds come from a plain numeric sort,
                    // independent of the display order.
                    ids.add(Long.parseLong(data.getString(data.getColumnIndex("id"))));
                    EventModelClass evtobj = new EventModelClass();
                    evtobj.setEventID(data.getString(data.getColumnIndex("id")));
                    evtobj.setEventName(data.getString(data.getColumnIndex("Heading")));
                    evtobj.setClassNames(data.getString(data.getColumnIndex("classname")));
                    evtobj.setCreatedDate(data.getString(data.getColumnIndex("Date")));
                    evtobj.setFilePath(data.getString(data.getColumnIndex("Filepath")));
                    mSynopsisList.add(evtobj);


                } while (data.moveToNext());
                Collections.sort(ids);
                // After the ascending sort the last ID is the highest and the first is the lowest.
                // Cached IDs 12, 30 and 7 sort to 7, 12, 30, giving minId 7 and maxId 30.
                maxId = ids.get(ids.size() - 1);
                minId=ids.get(0);
                // Newest first: the comparator returns b minus a, so for a=12 and b=30 it yields
                // 18 and places 30 before 12.
                Collections.sort(mSynopsisList, new Comparator<EventModelClass>() {
                    @Override
                    public int compare(EventModelClass a, EventModelClass b) {
                        return Integer.parseInt(b.getEventID())-Integer.parseInt(a.getEventID());
                    }
                });

            }
        }
        else
        {
            mShowNodataText.setVisibility(View.VISIBLE);
            mPullRefreshListView.setVisibility(View.GONE);
            mMoreLl.setVisibility(View.GONE);
        }

        data.close();
        db.close();

        if (mSynopsisList.size()>0) {
            mSynopsisListDup.clear();
            mSynopsisListDup.addAll(mSynopsisList);
            mAdapter = new EventAdapter(this.context,mSynopsisList);
            mListView.setAdapter(mAdapter);
        }
        else
        {
            // With nothing cached to show, it falls back to a first network load with the progress
            // dialog.
            isFirstHit=true;
            loadSynopsisData();
        }
    }
    catch (Exception e)
    {
        // Any failure while reading, such as a non-numeric id column making Long.parseLong throw,
        // closes the cursor and database and shows the no-data text instead of the list.
        if (data != null) data.close();
        db.close();
        mShowNodataText.setVisibility(View.VISIBLE);
        mPullRefreshListView.setVisibility(View.GONE);
        mMoreLl.setVisibility(View.GONE);
    }
}

    /**
     * Opens DetailEventActivity for the tapped row. The row comes from mSynopsisList, the same
     * list the current adapter was built from, so filtered results map to the right row. The row's
     * id, class names, name, created date and file path go in as extras.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
       // The pull-to-refresh header occupies position 0
       EventModelClass evt= (EventModelClass)mSynopsisList.get(position-1);
        String id1 = evt.getEventID();
        String eventname = evt.getEventName();
        String classnames = evt.getClassNames();
        String createdDate = evt.getCreatedDate();
        evt.getDate();
        String filepath = evt.getFilePath();
        Intent startIntent=new Intent(activity,DetailEventActivity.class);
        startIntent.putExtra("id",id1);
        startIntent.putExtra("className",classnames);
        startIntent.putExtra("eventName",eventname);
        startIntent.putExtra("createdDate", createdDate);
        startIntent.putExtra("filepath", filepath);
        startActivity(startIntent);
    }

    /**
     * Expects the passed menu to already contain action_search; otherwise findItem returns null
     * and setVisible throws. The query text, hint and cursor are colored white, and this fragment
     * receives query changes.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu,
                                    MenuInflater inflater) {

        MenuItem search = menu.findItem(R.id.action_search);
        search.setVisible(true);
        searchView = (SearchView) MenuItemCompat.getActionView(search);
        // Looks up the SearchView's inner text field by resource id so it can be styled.
        EditText searchEditText = (EditText) searchView.findViewById(com.mukesh.R.id.search_src_text);

        searchEditText.setTextColor(Utility.getColor(context, R.color.white));
        searchEditText.setHintTextColor(Utility.getColor(context, R.color.white));
        Utility.setCursorColor(searchEditText, ContextCompat.getColor(context, R.color.white));

        searchView.setOnQueryTextListener(this);
    }

    /**
     * Returning false lets the SearchView run its default submit handling; filtering already
     * happens on every change.
     */
    @Override
    public boolean onQueryTextSubmit(String s) {
        return false;
    }

    /**
     * Filters mSynopsisListDup with a case-insensitive substring match on name, class names or
     * created date, so the query "sci" keeps a row named "Science Synopsis". An empty query points
     * mSynopsisList at mSynopsisListDup itself, so the sort that follows reorders the full list in
     * place.
     */
    @Override
    public boolean onQueryTextChange(String query) {
        if (query.length() > 0) {
            ArrayList<EventModelClass> filteredSyynopsisList = new ArrayList<>();

            for (int k = 0; k < mSynopsisListDup.size(); k++) {
                EventModelClass evt=mSynopsisListDup.get(k);

                String event = evt.getEventName();
                String classNames = evt.getClassNames();
                String date = evt.getCreatedDate();
                // The name, class names and created date must all be non-null for these calls.
                if(event.toLowerCase().contains(query.toLowerCase())||classNames.toLowerCase().contains(query.toLowerCase())||date.toLowerCase().contains(query.toLowerCase())) {
                    filteredSyynopsisList.add(evt);
                }
            }
            mSynopsisList = filteredSyynopsisList;

        } else {
            mSynopsisList = mSynopsisListDup;

        }
        addAnnounsmentsToView();
        // Returning false leaves the SearchView's default handling in place.
        return false;
    }

    /**
     * Sorts the current list newest first and shows it through a new adapter. The check is made on
     * the full list, so a search matching nothing still shows an empty adapter, while an empty
     * full list hides the ListView.
     */
    private void addAnnounsmentsToView() {
        if (mSynopsisListDup.size()>0) {
            Collections.sort(mSynopsisList, new Comparator<EventModelClass>() {
                @Override
                public int compare(EventModelClass a, EventModelClass b) {
                    return Integer.parseInt(b.getEventID())-Integer.parseInt(a.getEventID());
                }
            });
            mListView.setVisibility(View.VISIBLE);
            mAdapter = new EventAdapter(context,mSynopsisList);
            mAdapter.notifyDataSetChanged();
            mListView.setAdapter(mAdapter);
        } else {
            mListView.setVisibility(View.GONE);
        }
    }

    /**
     * Passes the item to the fragment's onOptionsItemSelected and returns its result.
     */
    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
         menuItem.getItemId();
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Handles the first load and pull-down. It calls the service off the main thread with maxId as
     * bound, then, on the main thread, merges the reply into the lists, caches it and redraws. Any
     * exception during the call leaves soapObject null, which onPostExecute treats as a network
     * error.
     */
    public class GetSynopsisResult extends AsyncTask<String, String, String> {

       /**
        * Set in doInBackground and read in onPostExecute; AsyncTask runs these calls in that
        * order.
        */
       SoapObject soapObject;
        @Override
        protected void onPreExecute() {

            // The progress dialog appears only for the first load; later pull-downs rely on the
            // pull-to-refresh header.
            if(isFirstHit)
                mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... arg0) {

            try
            {
                // The third argument is 0 and the fourth is maxId; GetOldSynopsisResult sends
                // minId third and 0 fourth instead.
                soapObject = SoapObjectProvider.GetMonthlyEventsDetails(
                        context,
                        Integer.parseInt(mStudentEnrollmentID), 0L, maxId, SYNOPSIS_ID, ACADAMIC_ID);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // The progress dialog is dismissed before the reply is checked, so it is gone on every
            // outcome.
            if(mProgressbar!=null && mProgressbar.isShowing())
                mProgressbar.dismiss();

            if (soapObject != null)
            {
                try
                {
                    // Ends the pull animation for any non-null reply. When the result property is
                    // absent, this task does nothing else except reset isFirstHit.
                    mPullRefreshListView.onRefreshComplete();

                    if (soapObject
                            .getProperty("get_MonthlyEventsListResult") != null) {
                        String eventsResponse = soapObject.getProperty(
                                "get_MonthlyEventsListResult")
                                .toString();
                        try {
                            JSONArray eventsArray = new JSONArray(
                                    eventsResponse);
                            mSynopsisList = null;
                            mSynopsisList = new ArrayList<>();
                            // The new list starts with field-by-field copies of every row in
                            // mSynopsisListDup, and the reply rows are appended after them. No ID
                            // check is made, so a row that is already held and returned again
                            // appears twice.
                            for (int j = 0; j < mSynopsisListDup.size(); j++) {
                                EventModelClass tempEventObj = new EventModelClass();
                                tempEventObj.setEventID(mSynopsisListDup
                                        .get(j).getEventID());
                                tempEventObj
                                        .setEventName(mSynopsisListDup
                                                .get(j).getEventName());
                                tempEventObj
                                        .setClassNames(mSynopsisListDup
                                                .get(j).getClassNames());
                                tempEventObj
                                        .setCreatedDate(mSynopsisListDup
                                                .get(j).getCreatedDate());
                                tempEventObj
                                        .setFilePath(mSynopsisListDup
                                                .get(j).getFilePath());

                                mSynopsisList.add(tempEventObj);
                            }
                            if ((null != eventsArray)
                                    && (eventsArray.length() > 0)) {


                                for (int k = 0; k < eventsArray.length(); k++) {
                                    JSONObject jsonObject = eventsArray
                                            .getJSONObject(k);

                                    String className = "";
                                    String eventId = "";
                                    String eventName = "";
                                    String creationDate = "";
                                    String filePath = "";
                                    // Each missing JSON key leaves its field as an empty string.
                                    if (jsonObject.has("ClassNames")) {
                                        className = jsonObject
                                                .getString("ClassNames");

                                    }
                                    if (jsonObject.has("MonthlyEventID")) {
                                        eventId = jsonObject
                                                .getString("MonthlyEventID");
                                    }
                                    if (jsonObject
                                            .has("EventName")) {
                                        eventName = jsonObject
                                                .getString("EventName");
                                    }

                                    if (jsonObject
                                            .has("CreatedDate")) {
                                        creationDate = jsonObject
                                                .getString("CreatedDate");
                                    }
                                    if(jsonObject.has("FilePath"))
                                    {
                                        if(jsonObject.getString("FilePath") != null)
                                        {
                                            filePath = jsonObject.getString("FilePath");
                                        }
                                    }

                                    EventModelClass tempEventObj = new EventModelClass();
                                    tempEventObj.setEventID(eventId);
                                    tempEventObj.setEventName(eventName);
                                    tempEventObj.setClassNames(className);
                                    tempEventObj.setCreatedDate(creationDate);
                                    tempEventObj.setFilePath(filePath);
                                    mSynopsisList.add(tempEventObj);
                                    // Each parsed row is written to the database with the user and
                                    // enrollment IDs, which are the values getSynopsisData later
                                    // filters on.
                                    db.addSynopsisData(eventId, eventName, className, creationDate, filePath,mUserId, mStudentEnrollmentID);
                                }
                                if (mSynopsisList.size() > 0)
                                {
                                    // The full list is refreshed before sorting, so it holds the
                                    // earlier rows followed by the reply rows in arrival order.
                                    // Views that need an order sort again.
                                    mSynopsisListDup.clear();
                                    mSynopsisListDup.addAll(mSynopsisList);
                                    Collections.sort(mSynopsisList, new Comparator<EventModelClass>() {
                                        @Override
                                        public int compare(EventModelClass a, EventModelClass b) {
                                            return Integer.parseInt(b.getEventID())-Integer.parseInt(a.getEventID());
                                        }
                                    });
                                    // After the descending sort the first row has the highest ID
                                    // and the last the lowest. Reply IDs 41, 57 and 50 on the
                                    // first load give maxId 57 and minId 41; later pull-downs move
                                    // only maxId.
                                    maxId=Integer.parseInt(mSynopsisList.get(0).getEventID());
                                    if(isFirstHit)
                                    {
                                        minId=Integer.parseInt(mSynopsisList.get(mSynopsisList.size() - 1).getEventID());
                                    }
                                    mAdapter = new EventAdapter(SynopsisFragment.this.context,mSynopsisList);
                                    mAdapter.notifyDataSetChanged();
                                    mListView.setAdapter(mAdapter);

                                    mShowNodataText.setVisibility(View.GONE);
                                    mPullRefreshListView.setVisibility(View.VISIBLE);
                                    mMoreLl.setVisibility(View.VISIBLE);
                                }
                                else
                                {
                                    mShowNodataText.setVisibility(View.VISIBLE);
                                    mPullRefreshListView.setVisibility(View.GONE);
                                    mMoreLl.setVisibility(View.GONE);
                                }

                            } else {
                                // An empty reply redisplays the copied rows through
                                // addAnnounsmentsToView.
                                addAnnounsmentsToView();
                            }

                            // Visibility is settled again from the final list size, whichever
                            // branch ran above.
                            if (null !=mSynopsisList && mSynopsisList.size()>0)
                            {
                                mListView.setSelection(0);
                                mShowNodataText.setVisibility(View.GONE);
                                mPullRefreshListView.setVisibility(View.VISIBLE);
                                mMoreLl.setVisibility(View.VISIBLE);
                            }
                            else
                            {
                                mShowNodataText.setVisibility(View.VISIBLE);
                                mPullRefreshListView.setVisibility(View.GONE);
                                mMoreLl.setVisibility(View.GONE);
                            }
                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                            // A reply that is not a JSON array falls back to the cached rows.
                            getSynopsisData();
                        }
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            else
            {
                // Reached when doInBackground threw or the service returned null; the dialog
                // finishes the activity when its button is pressed.
                showAlertDialog
                        ("A network error occurred while communicating with the server. Please try again!");
            }
            // Cleared after every reply, so later pull-downs skip the progress dialog and leave
            // minId alone.
            if(isFirstHit) {
                isFirstHit=false;
            }
        }
    }

    /**
     * Handles pull-up and the load-more bar. The flow matches GetSynopsisResult but is bounded by
     * minId, shows no progress dialog, and gives a toast for an empty reply. After merging it
     * rebuilds from the database, and it shows the error dialog when the result property is
     * absent. isFirstHit is never touched here; maxId changes only through the getSynopsisData
     * rebuild.
     */
    public class GetOldSynopsisResult extends AsyncTask<String, String, String> {

        SoapObject soapObject;

        /**
         * Nothing to prepare, because older-row loads show no progress dialog.
         */
        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(String... arg0) {

            try
            {
                // Sends minId as the third argument and 0 as the fourth.
                soapObject = SoapObjectProvider.GetMonthlyEventsDetails(
                        context,
                        Integer.parseInt(mStudentEnrollmentID),minId,0L, SYNOPSIS_ID, ACADAMIC_ID);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {


            if (soapObject != null)
            {
                try
                {
                    mPullRefreshListView.onRefreshComplete();

                    if (soapObject
                            .getProperty("get_MonthlyEventsListResult") != null) {
                        String eventsResponse = soapObject.getProperty(
                                "get_MonthlyEventsListResult")
                                .toString();
                        try {
                            JSONArray eventsArray = new JSONArray(
                                    eventsResponse);
                            mSynopsisList = null;
                            mSynopsisList = new ArrayList<>();
                            // An empty array only triggers this toast; the copied rows are still
                            // redisplayed below.
                            if (eventsArray != null && eventsArray.length() == 0)
                            {
                                Toast.makeText(getActivity(), "No new records found!", Toast.LENGTH_SHORT).show();
                            }
                            for (int j = 0; j < mSynopsisListDup.size(); j++) {
                                EventModelClass tempEventObj = new EventModelClass();
                                tempEventObj.setEventID(mSynopsisListDup
                                        .get(j).getEventID());
                                tempEventObj
                                        .setEventName(mSynopsisListDup
                                                .get(j).getEventName());
                                tempEventObj
                                        .setClassNames(mSynopsisListDup
                                                .get(j).getClassNames());
                                tempEventObj
                                        .setCreatedDate(mSynopsisListDup
                                                .get(j).getCreatedDate());
                                tempEventObj
                                        .setFilePath(mSynopsisListDup
                                                .get(j).getFilePath());

                                mSynopsisList.add(tempEventObj);
                            }
                            if ((null != eventsArray)
                                    && (eventsArray.length() > 0)) {

                                for (int k = 0; k < eventsArray.length(); k++) {
                                    JSONObject jsonObject = eventsArray
                                            .getJSONObject(k);

                                    String className = "";
                                    String eventId = "";
                                    String eventName = "";
                                    String creationDate = "";
                                    String filePath = "";
                                    if (jsonObject.has("ClassNames")) {
                                        className = jsonObject
                                                .getString("ClassNames");

                                    }
                                    if (jsonObject.has("MonthlyEventID")) {
                                        eventId = jsonObject
                                                .getString("MonthlyEventID");
                                    }
                                    if (jsonObject
                                            .has("EventName")) {
                                        eventName = jsonObject
                                                .getString("EventName");
                                    }

                                    if (jsonObject
                                            .has("CreatedDate")) {
                                        creationDate = jsonObject
                                                .getString("CreatedDate");
                                    }
                                    if(jsonObject.has("FilePath"))
                                    {
                                        if(jsonObject.getString("FilePath") != null)
                                        {
                                            filePath = jsonObject.getString("FilePath");
                                        }
                                    }

                                    EventModelClass tempEventObj = new EventModelClass();
                                    tempEventObj.setEventID(eventId);
                                    tempEventObj.setEventName(eventName);
                                    tempEventObj.setClassNames(className);
                                    tempEventObj.setCreatedDate(creationDate);
                                    tempEventObj.setFilePath(filePath);
                                    // Written to the database like the pull-down task does, so the
                                    // getSynopsisData() rebuild below keeps the older rows.
                                    mSynopsisList.add(tempEventObj);
                                    db.addSynopsisData(eventId, eventName, className, creationDate, filePath,mUserId, mStudentEnrollmentID);

                                }
                                if (mSynopsisList.size() > 0)
                                {
                                    mSynopsisListDup.clear();
                                    mSynopsisListDup.addAll(mSynopsisList);
                                    Collections.sort(mSynopsisList, new Comparator<EventModelClass>() {
                                        @Override
                                        public int compare(EventModelClass a, EventModelClass b) {
                                            return Integer.parseInt(b.getEventID())-Integer.parseInt(a.getEventID());
                                        }
                                    });
                                    // minId moves to the lowest ID now held, so the next pull-up
                                    // sends that value.
                                    minId=Integer.parseInt(mSynopsisList.get(mSynopsisList.size() - 1).getEventID());
                                    mAdapter = new EventAdapter(SynopsisFragment.this.context,mSynopsisList);

                                    mListView.setAdapter(mAdapter);
                                    // Replaces mSynopsisList, mSynopsisListDup and the adapter
                                    // again from all cached rows and recomputes minId and maxId
                                    // from them.
                                    getSynopsisData();
                                }
                                else
                                {
                                    mShowNodataText.setVisibility(View.VISIBLE);
                                    mPullRefreshListView.setVisibility(View.GONE);
                                    mMoreLl.setVisibility(View.GONE);
                                }

                            } else {
                                addAnnounsmentsToView();
                            }

                            if (null !=mSynopsisList) {
                                if (mSynopsisList.size()>0)
                                {
                                    // Scrolls to where the appended rows begin. With 20 rows held
                                    // and 10 returned, the list has 30 rows and the selection goes
                                    // to index 20, which is the first new row when the returned
                                    // IDs are lower than those held.
                                    mListView.setSelection(mSynopsisList.size()-eventsArray.length());
                                }
                            }
                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                            getSynopsisData();
                        }
                    }
                    else
                    {
                        // Unlike the pull-down task, a reply without the result property shows the
                        // error dialog here.
                        showAlertDialog
                                ("A network error occurred while communicating with the server. Please try again!");
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            else
            {
                showAlertDialog
                        ("A network error occurred while communicating with the server. Please try again!");
            }
        }
    }

}
