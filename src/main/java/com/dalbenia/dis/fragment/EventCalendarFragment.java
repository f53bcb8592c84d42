/*
 * Shows a school's event calendar for one month and year. It reads student and organization ids
 * from shared preferences, fetches the event list from a SOAP service in a background task, and
 * parses the returned JSON into model objects. The parsed events are kept in two static lists: a
 * full copy that every filter reads, and a visible list handed to the list adapter. The month
 * spinner, the year spinner and the action-bar search box each rebuild the visible list from the
 * full copy and then redraw it through addDiaryToView. onActivityCreated must set the fields
 * before SetUpUI runs, and SetUpUI must find the views before loadEventCalendarData runs, because
 * the task's callback writes into those views.
 */
package com.dalbenia.dis.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dalbenia.dis.activity.R;
import com.dalbenia.dis.activity.SoapObjectProvider;
import com.dalbenia.dis.adapter.CalenderAdapter;
import com.dalbenia.dis.db.MyClassBoardDB;
import com.dalbenia.dis.model.CalenderModelClass;
import com.dalbenia.dis.utils.TransparentProgressDialog;
import com.dalbenia.dis.utils.Utility;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

@SuppressLint("SimpleDateFormat")
public class EventCalendarFragment extends Fragment implements SearchView.OnQueryTextListener {
    public static final String TAG = "com.dalbenia.dis.fragment.EventCalendarFragment";
    /**
     * Static, so it outlives this fragment and is shared by every instance. The adapter is given
     * this same list object, so clearing or refilling it changes what the adapter holds.
     */
    public static ArrayList<CalenderModelClass> mCalenderList = new ArrayList<CalenderModelClass>();
    /**
     * Unfiltered copy, refilled after a non-empty JSON array is parsed and emptied after an empty
     * one. Every filter starts from it so a narrowed view can be widened again.
     */
    public static ArrayList<CalenderModelClass> mCalenderListDup = new ArrayList<CalenderModelClass>();
    /**
     * Holds the current adapter; here only the UI thread sets and reads it, in addDiaryToView.
     */
    final ThreadLocal<CalenderAdapter> mCalenderAdapter = new ThreadLocal<CalenderAdapter>();
    /**
     * SpinnerdateStr is "month year" as picked in the two spinners, for example "Jun yyyy". It is
     * compared with the part of each event date after its first space.
     */
    String SpinnerdateStr, monthStr, yearStr;
    EditText searchEditText;
    Activity activity;
    SharedPreferences mSharedPref;
    SharedPreferences.Editor mEditor;
    Context context;
    /**
     * These are the defaults used when a key is missing from the preferences; OrganizationId and
     * academicYearId must parse as integers for the service call.
     */
    String studentEnrollmentId = "0", OrganizationId = "0", BranchId = "0", ClassId = "0", academicYearId = "0", academicYear = "", branchSectionId = "0";
    private TransparentProgressDialog mProgressbar;
    private Typeface fontMuseo;
    private ListView mListView;
    private PullToRefreshListView mPullRefreshListView;
    private ConnectivityManager conMgr;
    private String[] academicYearsArray;
    MyClassBoardDB db = null;
    private ArrayList<JSONObject> jsonObjList = new ArrayList<JSONObject>();
    TextView mShowNodataText;

    private boolean isRefresh = false;

    SearchView searchView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_eventcalender, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        // The application context is used below for assets, preferences, adapters and toasts.
        context = activity.getApplicationContext();
        fontMuseo = Typeface.createFromAsset(context.getAssets(), "museo_sans_500.ttf");
        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        mEditor = mSharedPref.edit();
        studentEnrollmentId = mSharedPref.getString("studentEnrollmentIdKey", studentEnrollmentId);
        academicYearId = mSharedPref.getString("AcademicyearIdKey", academicYearId);
        OrganizationId = mSharedPref.getString("orgnizationIdKey", OrganizationId);
        BranchId = mSharedPref.getString("BranchIdKey", BranchId);
        ClassId = mSharedPref.getString("ClassidKey", ClassId);
        branchSectionId = mSharedPref.getString("BranchSectionIDKey", branchSectionId);
        academicYear = mSharedPref.getString("AcademicYearKey", academicYear);
        // Splits a hyphenated academic year into its year values, which become the year spinner's
        // items; a value with no hyphen gives a single item.
        academicYearsArray = academicYear.split("-");

        // SetUpUI must run first, since loadEventCalendarData and its callback use the views it
        // looks up.
        SetUpUI();
        loadEventCalendarData();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Without this call onCreateOptionsMenu is not invoked, so the search box would never be
        // wired to this fragment.
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
    }

    private void SetUpUI() {
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        mShowNodataText = (TextView) getView().findViewById(R.id.alert_message_text);
        mShowNodataText.setText("No Data Available");
        mShowNodataText.setVisibility(View.GONE);
        mShowNodataText.setTypeface(fontMuseo);
        mPullRefreshListView = (PullToRefreshListView) getView().findViewById(R.id.listview_eventcalender);
        mPullRefreshListView.setVisibility(View.VISIBLE);
        // Pull-to-refresh is turned off; the widget serves only as a container for the list.
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        mListView = mPullRefreshListView.getRefreshableView();

            // This is the current month's short English name, used below to preselect the month
            // spinner when the array holds that exact text.
            String monthName = new SimpleDateFormat("MMM", Locale.US).format(new Date());
            // monthStr and yearStr are still unset here; the spinner listeners rebuild this string
            // once they fire.
            SpinnerdateStr = monthStr+" "+yearStr;

        final Spinner staticSpinner = (Spinner) getView().findViewById(R.id.static_spinner);

// Create an ArrayAdapter using the string array and a default spinner layout
        ArrayAdapter<CharSequence> staticAdapter = ArrayAdapter
                .createFromResource(activity, R.array.brew_array1,
                        android.R.layout.simple_spinner_item);

// Specify the layout to use when the list of choices appears
        staticAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

// Apply the adapter to the spinner
        staticSpinner.setAdapter(staticAdapter);
        // indexOf returns -1 when the month name is not in the array.
        int spinnerPosition = Arrays.asList(getResources().getStringArray(R.array.brew_array1)).indexOf(monthName);
        staticSpinner.setSelection(spinnerPosition);
        staticSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Clearing the search box means a month change shows every event of that month
                // rather than the subset matching an old query.
                if (searchEditText != null){
                    searchEditText.setText("");
                }
                monthStr = adapterView.getItemAtPosition(i).toString();
                SpinnerdateStr = monthStr+" "+yearStr;
                getListBasedOnDate();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }

        });

        final Spinner datespinner = (Spinner) getView().findViewById(R.id.date_spinner);
        datespinner.setAdapter(new ArrayAdapter<String>(context, R.layout.custom_textview, academicYearsArray));

            // Calendar.MONTH is zero-based (January is 0), so setSelection(month) picks the right
            // item only if the array lists months in calendar order. This call overrides the
            // name-based selection above.
            Calendar cal = Calendar.getInstance();
            int month=cal.get(Calendar.MONTH);
            int year=cal.get(Calendar.YEAR);
            staticSpinner.setSelection(month);
            // Preselects the year item that equals the current year; if no item matches, the
            // spinner keeps its first item.
            for (int i = 0; i < academicYearsArray.length; i++) {
                if (String.valueOf(year).equalsIgnoreCase(academicYearsArray[i])) {
                    datespinner.setSelection(i);
                    break;
                }
            }

        datespinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (searchEditText != null){
                    searchEditText.setText("");
                }
                yearStr = adapterView.getItemAtPosition(i).toString();
                SpinnerdateStr = monthStr+" "+yearStr;
                getListBasedOnDate();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Rebuilds the visible list from the full copy, keeping only events whose month and year match
     * the spinners, and then redraws. A date "dd Mon yyyy" becomes "Mon yyyy" by dropping
     * everything up to the first space. A date with no space is compared whole, because indexOf
     * gives -1 and the substring then starts at 0.
     */
    private void getListBasedOnDate() {
        if (SpinnerdateStr.length()>0) {
            ArrayList<CalenderModelClass> listCalendarTemp = new ArrayList<CalenderModelClass>();
            for (int i = 0; i < mCalenderListDup.size(); i++) {
                CalenderModelClass calenderModelClass = mCalenderListDup.get(i);
                String dateStr = calenderModelClass.getdate();
                String s = dateStr.substring(dateStr.indexOf(" ")+1);
                if (SpinnerdateStr.equalsIgnoreCase(s)) {
                    listCalendarTemp.add(calenderModelClass);
                }
            }
            // The list is cleared and refilled rather than replaced, so the shared static list
            // object the adapter holds stays the same.
            mCalenderList.clear();
            mCalenderList.addAll(listCalendarTemp);
        }else{
            mCalenderList.clear();
            mCalenderList.addAll(mCalenderListDup);
        }
        addDiaryToView();
    }

    /**
     * Shows the list when it has items and the no-data text otherwise. Each call builds a fresh
     * adapter over the visible list, so the list view reflects the latest filter.
     */
    private void addDiaryToView() {
        if (mCalenderList.size() > 0) {
            mPullRefreshListView.setVisibility(View.VISIBLE);
            mShowNodataText.setVisibility(View.GONE);
            mCalenderAdapter.set(new CalenderAdapter(context, mCalenderList));
            mCalenderAdapter.get().notifyDataSetChanged();
            mListView.setAdapter(mCalenderAdapter.get());
        } else {
            mPullRefreshListView.setVisibility(View.GONE);
            mShowNodataText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Both views stay hidden until the task's callback decides which one to show. With no active
     * connection only a toast appears and nothing is fetched.
     */
    private void loadEventCalendarData() {
        mShowNodataText.setVisibility(View.GONE);
        mPullRefreshListView.setVisibility(View.GONE);
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            GetTimeTableResult getTimeTableResult = new GetTimeTableResult();
            getTimeTableResult.execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetches the events off the UI thread and parses them on it. The string result is unused; the
     * SOAP response is passed through the soapObject field instead.
     */
    public class GetTimeTableResult extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... arg0) {

            try {
                // A failed parse of either id, or a failed call, leaves soapObject null, and
                // onPostExecute then shows the alert dialog.
                soapObject = SoapObjectProvider.getEventCalendar(context, Integer.parseInt(OrganizationId), studentEnrollmentId, Integer.parseInt(academicYearId));

            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // The progress dialog is dismissed first so it closes on every outcome below.
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            try {
                if (soapObject != null) {
                    mPullRefreshListView.onRefreshComplete();
                    if (soapObject.getProperty("Get_EventsListResult") != null) {

                        String str = soapObject.getProperty("Get_EventsListResult").toString();
                        try {
                            JSONArray jsonArray = new JSONArray(str);
                            // The list is cleared before parsing, so a response replaces the
                            // previous events instead of adding to them.
                            mCalenderList.clear();
                            if (jsonArray.length() > 0) {


                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsoneobject = jsonArray.getJSONObject(i);
                                    // getString throws JSONException when a key is missing. That
                                    // ends parsing, shows a toast and finishes the activity.
                                    String Title = jsoneobject.getString("Title");
                                    String Description = jsoneobject.getString("Description");
                                    String EventTypeName = jsoneobject.getString("EventTypeName");
                                    String MessageID = jsoneobject.getString("MessageID");
                                    String isHoliday = jsoneobject.getString("IsHoliday");
                                    String FromDate = jsoneobject.getString("FromDate");
                                    String filename = jsoneobject.getString("FileName");
                                    String filepath = jsoneobject.getString("FilePath");
                                    // The display name is the same FileName value stored in
                                    // filename.
                                    String displayFileName = jsoneobject.getString("FileName");
                                    String classStatus = "";
                                    // IsHoliday "true" maps to Holiday and "false" to WorkingDay;
                                    // any other text leaves the status empty.
                                    if ("true".equals(isHoliday)) {
                                        classStatus = "Holiday";
                                    } else if ("false".equals(isHoliday)) {
                                        classStatus = "WorkingDay";
                                    }
                                    CalenderModelClass diaryDetails = new CalenderModelClass();
                                    diaryDetails.setdate(FromDate);
                                    diaryDetails.setholiday(classStatus);
                                    diaryDetails.setids(MessageID);
                                    diaryDetails.setdescriptionss(Description);
                                    diaryDetails.settitles(Title);
                                    diaryDetails.setFileName(filename);
                                    diaryDetails.setFilePath(filepath);
                                    diaryDetails.setEventType(EventTypeName);
                                    diaryDetails.setDisplayFileName(displayFileName);
                                    mCalenderList.add(diaryDetails);

                                }

                                // The full copy is refilled only after the whole array has parsed,
                                // so filters start from the complete response.
                                mCalenderListDup.clear();
                                mCalenderListDup.addAll(mCalenderList);

                                if (mCalenderList != null && mCalenderList.size() > 0) {
                                    // The visible list was cleared before the loop, so its size
                                    // equals the array length and this selects position 0 (for
                                    // example 12 - 12).
                                    mListView.setSelection(mCalenderList.size() - jsonArray.length());
                                    mShowNodataText.setVisibility(View.GONE);
                                    mPullRefreshListView.setVisibility(View.VISIBLE);
                                } else {
                                    mShowNodataText.setVisibility(View.VISIBLE);
                                    mPullRefreshListView.setVisibility(View.GONE);
                                }
                                // Applies the current month and year to the new data and draws it.
                                // The visibility set just above is overridden when no event falls
                                // in that month.
                                getListBasedOnDate();
                            } else {
                                // An empty array empties the full copy as well, so later spinner
                                // or search changes find nothing.
                                mCalenderListDup.clear();
                                mPullRefreshListView.setVisibility(View.GONE);
                                mShowNodataText.setVisibility(View.VISIBLE);
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                            // A malformed response closes the whole screen, not just this
                            // fragment.
                            activity.finish();
                        }


                    } else {
                        // Shown when the response lacks the events property; the else branch below
                        // covers the case where no response arrived.
                        Utility.showAlertDialog(activity);
                    }

                } else {
                    Utility.showAlertDialog(activity);
                }
            } catch (Exception e) {
                // Any other failure while handling the response, including in the view updates,
                // also finishes the activity.
                e.printStackTrace();
                Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                activity.finish();
            }
        }
    }
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // The search item must already be in the menu; it is made visible for this screen.
        MenuItem item = menu.findItem(R.id.action_search);
        item.setVisible(true);
        searchView = (SearchView) MenuItemCompat.getActionView(item);

        // The search view's text field is kept so the spinner listeners can clear it, and so its
        // text, hint and cursor can be colored white.
        searchEditText = (EditText) searchView.findViewById(com.mukesh.R.id.search_src_text);
        searchEditText.setTextColor(Utility.getColor(context, R.color.white));
        searchEditText.setHintTextColor(Utility.getColor(context, R.color.white));
        Utility.setCursorColor(searchEditText, getResources().getColor(R.color.white));

        // Registering this fragment routes typing to onQueryTextChange below.
        searchView.setOnQueryTextListener(this);
    }
    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit handling to the search view.
        return false;
    }

    /**
     * Non-empty text filters the month's events of the full copy by date, title, description or
     * event type, ignoring case, so deleting characters widens the results again. Empty text restores the month and year view from the full copy, using the
     * same rule as getListBasedOnDate.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        if (newText.length() > 0){
            ArrayList<CalenderModelClass> listCalendarTemp = new ArrayList<CalenderModelClass>();

            for (int i = 0; i < mCalenderListDup.size(); i++) {
                CalenderModelClass calenderModelClass = mCalenderListDup.get(i);
                String dateStr = calenderModelClass.getdate();
                String titlestr = calenderModelClass.gettitles();
                String descriptionstr = calenderModelClass.getdescriptions();
                String eventtypestr = calenderModelClass.getEventType();
                String s = dateStr.substring(dateStr.indexOf(" ")+1);
                 // The query must appear in one of the four fields, and the event must also fall
                 // in the spinners' month, so searching never leaves the chosen month. For
                 // example, the query "exam" with "Jun yyyy" selected keeps only June events
                 // containing "exam" in any letter case.
                 if ((dateStr.toLowerCase().contains(newText.toLowerCase()) ||
                         titlestr.toLowerCase().contains(newText.toLowerCase()) ||
                         descriptionstr.toLowerCase().contains(newText.toLowerCase()) ||
                         eventtypestr.toLowerCase().contains(newText.toLowerCase())) && SpinnerdateStr.equalsIgnoreCase(s)
                         ) {
                     listCalendarTemp.add(calenderModelClass);
                 }
            }
            mCalenderList.clear();
            mCalenderList.addAll(listCalendarTemp);
        }else{
            ArrayList<CalenderModelClass> listCalendarTemp = new ArrayList<CalenderModelClass>();
            for (int i = 0; i < mCalenderListDup.size(); i++) {
                CalenderModelClass calenderModelClass = mCalenderListDup.get(i);
                String dateStr = calenderModelClass.getdate();
                String s = dateStr.substring(dateStr.indexOf(" ")+1);
                if (SpinnerdateStr.equalsIgnoreCase(s)) {
                    listCalendarTemp.add(calenderModelClass);
                }
            }
            mCalenderList.clear();
            mCalenderList.addAll(listCalendarTemp);
        }
        addDiaryToView();
        // Returning false lets the search view go on to show suggestions, if it has any.
        return false;
    }


    /**
     * Each time the screen resumes, this logs a page-view analytics event with the stored user
     * name, or an empty name when none is saved.
     */
    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        String userName =  sharedPref.getString("usernamekey", "");

        Bundle params = new Bundle();
        params.putString("user_name", userName);

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        mFirebaseAnalytics.logEvent("PAGE_EVENT_CALENDAR", params);
    }
}
