/*
 * Shows a student's handbook entries for one academic year, with a year spinner, pull-to-refresh
 * and a search box in the options menu. After the activity is created, it reads the enrollment and
 * year values from shared preferences, wires the views, and starts a background task that fills
 * the year spinner. Selecting a spinner item, including the selection made when the spinner is
 * filled, starts a second task that fetches and parses the handbook entries. Parsed entries go
 * into a displayed list and an unfiltered copy; search rebuilds the displayed list from the copy.
 * Scrolling and destruction stop any video players attached to the media items.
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
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.dis.activity.R;
import com.dalbenia.dis.activity.SoapObjectProvider;
import com.dalbenia.dis.adapter.HandBookRecyclerAdapter;
import com.dalbenia.dis.model.AcademicYearsModelClass;
import com.dalbenia.dis.model.FilePathModelClass;
import com.dalbenia.dis.model.HandBookDetailsModel;
import com.dalbenia.dis.utils.Constants;
import com.dalbenia.dis.utils.Filename;
import com.dalbenia.dis.utils.TransparentProgressDialog;
import com.dalbenia.dis.utils.Utility;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * Registers itself as the search view's query listener so typing filters the list; the click
 * callback has an empty body.
 */
public class HandBookFragment extends Fragment
        implements View.OnClickListener, SearchView.OnQueryTextListener {
    Activity activity;
    private Typeface fontMuseo;

    private TextView mShowNodataText;
    Context context;
    private ConnectivityManager conMgr;
    SharedPreferences mSharedPref;
    SharedPreferences.Editor mEditor;
    String mUserId, mStudentEnrollmentID;
    HandBookRecyclerAdapter mAdapter;
    private RecyclerView mAnnouncements;
    private RelativeLayout mDataRL;
    private TransparentProgressDialog mProgressbar;
    /**
     * List handed to the adapter; the parse step refills it, and search clears and refills it with
     * matching entries.
     */
    private ArrayList<HandBookDetailsModel> mHandBookList = new ArrayList<>();
    /**
     * Full result of the last successful fetch, kept unchanged by search so that clearing the
     * query can restore every entry.
     */
    private ArrayList<HandBookDetailsModel> mHandBookListDup = new ArrayList<>();
    Calendar myCalendar;
    String heading, date;
    private Spinner year_sp;
    SearchView searchView;
    /**
     * Starts as "0", is replaced by the stored value if one exists, and is sent with the years
     * request.
     */
    String currentAcademicYearId = "0";
    /**
     * Stored year name used to preselect the matching spinner item once the years arrive.
     */
    String academicYearStr = "";
    /**
     * Id of the item picked in the spinner and sent with the handbook request; it is null until
     * the first selection.
     */
    String academicYearId;
    /**
     * Holds the dy of the last scroll event that caused a video reset, not an absolute scroll
     * offset.
     */
    int lastScrollPosition;
    private SwipeRefreshLayout mSwipeRefreshLayout = null;
    /**
     * Backs the spinner adapter, so a spinner position is also an index into this list.
     */
    private ArrayList<AcademicYearsModelClass> yearsModelClassList = new ArrayList<>();

    private static final String TAG = "com.dalbenia.dis.fragment.HandBookFragment";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_hand_book, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Views are looked up through getView here, which works only because onCreateView has
        // already returned the inflated layout.
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        context = activity.getApplicationContext();
        setHasOptionsMenu(true);
        myCalendar = Calendar.getInstance();
        fontMuseo = Typeface.createFromAsset(context.getAssets(),
                "myriadpro.ttf");
        mSharedPref = context.getSharedPreferences(
                "", Context.MODE_PRIVATE);
        mEditor = mSharedPref.edit();
        // Each read falls back to the field's current value, so an absent key leaves mUserId and
        // mStudentEnrollmentID null and the year id at "0".
        mUserId = mSharedPref.getString("UseridKey", mUserId);
        mStudentEnrollmentID = mSharedPref.getString("studentEnrollmentIdKey", mStudentEnrollmentID);
        academicYearStr = mSharedPref.getString("AcademicYearKey", academicYearStr);
        currentAcademicYearId = mSharedPref.getString("AcademicyearIdKey", currentAcademicYearId);
        // Runs after the preference reads because it starts the years request, which parses the
        // enrollment and year ids.
        setUpIds();
    }

    /**
     * Finds the views, attaches the refresh, spinner and scroll listeners, and finally starts the
     * years fetch.
     */
    private void setUpIds() {
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        year_sp = (Spinner) getView().findViewById(R.id.year_spinner);
        mAnnouncements = (RecyclerView) getView().findViewById(R.id.listview_announcements);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity);
        mAnnouncements.setLayoutManager(mLayoutManager);
        mDataRL = (RelativeLayout) getView().findViewById(R.id.rl_data);
        mSwipeRefreshLayout = (SwipeRefreshLayout) getView().findViewById(R.id.swipeRefreshLayout);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clears and collapses the search box first, so the reloaded list is not shown
                // through an old query.
                searchView.setQuery("", false);
                searchView.clearFocus();
                searchView.onActionViewCollapsed();
                getHandBookDetails();
            }
        });
        mShowNodataText = (TextView) getView().findViewById(R.id.alert_message_text_alert);
        mShowNodataText.setText("No Data Available");
        mShowNodataText.setVisibility(View.GONE);
        mShowNodataText.setTypeface(fontMuseo);
        year_sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner position indexes yearsModelClassList directly, since that list backs
                // the adapter.
                academicYearId = yearsModelClassList.get(position).getAcademicYearId();
                getHandBookDetails();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        mAnnouncements.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                //dy -- +ve down side
                //dy -- -ve up side
                int yDiff = 0;
                // yDiff is the absolute difference between this event's dy and the stored one:
                // e.g. stored 0 and dy 15 give 15, which triggers a reset and stores 15; a
                // following dy of 20 gives only 5, so nothing happens.
                if (lastScrollPosition > dy) {
                    yDiff = lastScrollPosition - dy;
                }

                if (dy > lastScrollPosition) {
                    yDiff = dy - lastScrollPosition;
                }

                if (yDiff > 10) {
                    lastScrollPosition = dy;
                    // Stops playing videos whenever the scroll step changes by more than 10 pixels
                    // from the last reset.
                    resetVideos();
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        loadAcademicYears();
    }

    private void loadAcademicYears() {
        conMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Checks for an active, available and connected network; if there is none, it only shows a
        // toast and never retries.
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetAcademicYearsDetails().execute();
        } else {
            Toast.makeText(context,
                    "Check your Network Connection", Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * Starts the handbook fetch for the current enrollment and selected year when a network is
     * connected.
     */
    private void getHandBookDetails() {
        conMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetHandBookDetails().execute();
        } else {
            // The offline branch stops the refresh indicator itself, since no task will run to
            // stop it.
            if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
            Toast.makeText(context,
                    "Check your Network Connection", Toast.LENGTH_SHORT)
                    .show();
        }
    }

    @Override
    public void onPause() {
        // Closes the progress dialog when the fragment pauses so it does not stay shown after the
        // fragment leaves.
        if (mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }
        super.onPause();
    }

    /**
     * Fetches the academic years in the background and fills the spinner; the response is passed
     * to onPostExecute through the soapObject field, not the return value.
     */
    public class GetAcademicYearsDetails extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            // Show is guarded because the dialog may already be visible.
            if (!mProgressbar.isShowing()) {
                mProgressbar.show();
            }
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                // Any exception here, including a failed parse of the stored ids, is caught and
                // leaves soapObject null, which onPostExecute reports with an alert dialog.
                soapObject = SoapObjectProvider.GetAcademicYearsForHandBook(context,
                        Integer.parseInt(mStudentEnrollmentID), Integer.parseInt(currentAcademicYearId));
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
            // Null response, missing result property, bad JSON or any other exception all end in
            // the same alert dialog.
            if (soapObject != null) {
                try {
                    if (soapObject.getProperty("get_AcademicYears_HandBooksResult") != null) {
                        String jsonArrayData = soapObject.getProperty("get_AcademicYears_HandBooksResult").toString();
                        try {
                            JSONArray mjsonArray = new JSONArray(jsonArrayData);
                            yearsModelClassList.clear();
                            // Defaults to the first year when no name matches; e.g. names "A",
                            // "B", "C" and a stored " b " match at index 1, because both sides are
                            // trimmed and compared case-insensitively, and a later duplicate would
                            // win.
                            int position = 0;
                            for (int i = 0; i < mjsonArray.length(); i++) {
                                JSONObject itemobj = mjsonArray.getJSONObject(i);
                                String desc = itemobj.getString("AcademicYearName").trim();
                                String academicYearId = itemobj.getString("AcademicYearID");
                                AcademicYearsModelClass model = new AcademicYearsModelClass();
                                model.setAcademicYear(desc);
                                model.setAcademicYearId(academicYearId);
                                yearsModelClassList.add(model);
                                if (desc.equalsIgnoreCase(academicYearStr.trim())) {
                                    position = i;
                                }
                            }
                            // ArrayAdapter shows each model through its toString result in the
                            // custom text view.
                            ArrayAdapter<AcademicYearsModelClass> arrayAdapter = new ArrayAdapter<AcademicYearsModelClass>(context, R.layout.custom_textview, yearsModelClassList);
                            year_sp.setAdapter(arrayAdapter);
                            // Setting the selection leads to the spinner's item-selected listener,
                            // which starts the handbook fetch for that year.
                            year_sp.setSelection(position);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Utility.showAlertDialog(activity);
                        }
                    } else {
                        Utility.showAlertDialog(activity);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Utility.showAlertDialog(activity);
                }
            } else {
                Utility.showAlertDialog(activity);
            }
        }
    }

    /**
     * Fetches the handbook entries for the selected year, turns them into models and shows them or
     * the no-data message.
     */
    public class GetHandBookDetails extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            // Shown without a check, unlike the years task; every branch of onPostExecute
            // dismisses it.
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                soapObject = SoapObjectProvider.GetHandBookDetails(context,
                        Integer.parseInt(mStudentEnrollmentID), Integer.parseInt(academicYearId));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            if (soapObject != null) {
                try {
                    // Stops the pull-to-refresh indicator as soon as a response object exists,
                    // before parsing.
                    if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                    if (soapObject.getProperty("GetStudentHandBooks_AppResult") != null) {
                        String jsonArrayData = soapObject.getProperty("GetStudentHandBooks_AppResult").toString();
                        try {
                            JSONArray mjsonArray = new JSONArray(jsonArrayData);
                            mHandBookList.clear();
                            mHandBookListDup.clear();
                            for (int i = 0; i < mjsonArray.length(); i++) {
                                JSONObject itemobj = mjsonArray.getJSONObject(i);
                                // Each field keeps its default (0 or an empty string) when its key
                                // is missing from the JSON object.
                                int handBookId = 0;
                                String handBookName = "";
                                String handBookDescription = "";
                                String handBookDate = "";
                                String handBookImages = "";
                                if (itemobj.has("StudentHandBookID")) {
                                    handBookId = itemobj.getInt("StudentHandBookID");
                                }
                                if (itemobj.has("StudentHandBookName")) {
                                    handBookName = itemobj.getString("StudentHandBookName");
                                }
                                if (itemobj.has("Description")) {
                                    handBookDescription = itemobj.getString("Description");
                                }
                                if (itemobj.has("CreatedDate")) {
                                    handBookDate = itemobj.getString("CreatedDate");
                                }
                                if (itemobj.has("StudentHandBookImages")) {
                                    handBookImages = itemobj.getString("StudentHandBookImages");
                                }
                                ArrayList<FilePathModelClass> mFileList = new ArrayList<>();
                                ArrayList<FilePathModelClass> mVideoOrImgList = new ArrayList<>();
                                // Attachments arrive as one comma-separated string of paths; an
                                // empty string or the literal text "null" means no attachments.
                                if (handBookImages != null && handBookImages.length() > 0 && !handBookImages.equalsIgnoreCase("null")) {
                                    String[] images = handBookImages.split(",");
                                    for (int j = 0; j < images.length; j++) {
                                        String img = images[j];
                                        if (img != null) {
                                            img = img.trim();
                                        }
                                        // Normalizes each path: e.g. "Docs\My File.pdf" becomes
                                        // "Docs/My%20File.pdf", and the text after the last slash,
                                        // "My%20File.pdf", becomes the file name.
                                        img = img.replace("\\", "/").replace(" ", "%20");
                                        int index = img.lastIndexOf("/");
                                        String fileName = img.substring(index + 1);
                                        FilePathModelClass model = new FilePathModelClass();
                                        model.setFileName(fileName);
                                        model.setFilePath(img);
                                        // The extension comes from the Filename helper, built with
                                        // '/' as the path separator and '.' as the extension
                                        // separator.
                                        Filename fileNameObj = new Filename(img, '/', '.');
                                        String extension = fileNameObj.extension();
                                        // A case-insensitive match on the listed video and image
                                        // extensions puts the attachment in the media list; any
                                        // other extension, such as pdf, goes to the plain file
                                        // list.
                                        if (extension.equalsIgnoreCase("AVI")
                                                || extension.equalsIgnoreCase("MP4")
                                                || extension.equalsIgnoreCase("M4P")
                                                || extension.equalsIgnoreCase("M4V")
                                                || extension.equalsIgnoreCase("WMV")
                                                || extension.equalsIgnoreCase("MOV")
                                                || extension.equalsIgnoreCase("WEBM")
                                                || extension.equalsIgnoreCase("MPG")
                                                || extension.equalsIgnoreCase("MP2")
                                                || extension.equalsIgnoreCase("MPEG")
                                                || extension.equalsIgnoreCase("MPE")
                                                || extension.equalsIgnoreCase("MPV")
                                                || extension.equalsIgnoreCase("OGG")
                                                || extension.equalsIgnoreCase("FLV")
                                                || extension.equalsIgnoreCase("MKV")
                                                || extension.equalsIgnoreCase("png")
                                                || extension.equalsIgnoreCase("jpg")
                                                || extension.equalsIgnoreCase("jpeg")) {
                                            mVideoOrImgList.add(model);
                                        } else {
                                            mFileList.add(model);
                                        }
                                    }
                                }
                                HandBookDetailsModel handBookDetailsModel = new HandBookDetailsModel();
                                handBookDetailsModel.setHandBookId(handBookId);
                                handBookDetailsModel.setHandBookName(handBookName);
                                handBookDetailsModel.setHandBookDesc(handBookDescription);
                                handBookDetailsModel.setHandBookDate(handBookDate);
                                handBookDetailsModel.setFileList(mFileList);
                                handBookDetailsModel.setVideoOrImgList(mVideoOrImgList);
                                mHandBookList.add(handBookDetailsModel);
                            }
                            // The copy is taken after the loop so that search filters the complete
                            // parsed set.
                            mHandBookListDup.clear();
                            mHandBookListDup.addAll(mHandBookList);
                            // An adapter is created only when there are entries; otherwise the
                            // list area is hidden and the no-data text shown.
                            if (mHandBookList.size() > 0) {
                                mAdapter = new HandBookRecyclerAdapter(context, activity, mHandBookList);
                                mAnnouncements.setAdapter(mAdapter);
                                mShowNodataText.setVisibility(View.GONE);
                                mDataRL.setVisibility(View.VISIBLE);
                            } else {
                                mShowNodataText.setVisibility(View.VISIBLE);
                                mDataRL.setVisibility(View.GONE);
                            }
                            if (mProgressbar != null && mProgressbar.isShowing()) {
                                mProgressbar.dismiss();
                            }
                        } catch (JSONException e) {
                            // Bad JSON dismisses the dialog, shows a toast and finishes the
                            // hosting activity.
                            if (mProgressbar != null && mProgressbar.isShowing()) {
                                mProgressbar.dismiss();
                            }
                            e.printStackTrace();
                            Toast.makeText(context, "Something went wrong, Try again",
                                    Toast.LENGTH_SHORT).show();
                            activity.finish();
                        }
                    } else {
                        // A response without the result property gets the alert dialog from
                        // Constants, not a toast.
                        if (mProgressbar != null && mProgressbar.isShowing()) {
                            mProgressbar.dismiss();
                        }
                        Constants.showAlertDialog(activity);
                    }
                } catch (Exception ex) {
                    if (mProgressbar != null && mProgressbar.isShowing()) {
                        mProgressbar.dismiss();
                    }
                    ex.printStackTrace();
                    Toast.makeText(context, "Something went wrong, Try again",
                            Toast.LENGTH_SHORT).show();
                    activity.finish();
                }
            } else {
                // No response at all also has to stop the refresh indicator, since the earlier
                // stop is inside the non-null branch.
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                Constants.showAlertDialog(activity);
            }
        }
    }

    /**
     * Filters the full copy by a case-insensitive substring match on name, description or date;
     * e.g. the query "rules" keeps an entry named "School Rules". An empty query restores every
     * entry.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        if (newText.length() > 0) {
            ArrayList<HandBookDetailsModel> tempArray = new ArrayList<>();
            for (int i = 0; i < mHandBookListDup.size(); i++) {
                HandBookDetailsModel model = mHandBookListDup.get(i);
                String title = model.getHandBookName();
                String desc = model.getHandBookDesc();
                String date = model.getHandBookDate();
                if (title.toLowerCase().contains(newText.toLowerCase())
                        || desc.toLowerCase().contains(newText.toString().toLowerCase())
                        || date.toLowerCase().contains(newText.toLowerCase())) {
                    tempArray.add(model);
                }
            }
            // The displayed list is changed in place, and a new adapter is built over it when the
            // result is not empty.
            mHandBookList.clear();
            mHandBookList.addAll(tempArray);
        } else {
            mHandBookList.clear();
            mHandBookList.addAll(mHandBookListDup);
        }
        if (mHandBookList.size() > 0) {
            mAdapter = new HandBookRecyclerAdapter(context, activity, mHandBookList);
            mAnnouncements.setAdapter(mAdapter);
            mDataRL.setVisibility(View.VISIBLE);
            mShowNodataText.setVisibility(View.GONE);
        } else {
            mDataRL.setVisibility(View.GONE);
            mShowNodataText.setVisibility(View.VISIBLE);
        }
        // Returning false leaves the search view to handle the text change in its default way.
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Does nothing on submit, because filtering already happens on every text change.
        return false;
    }

    @Override
    public void onDestroy() {
        // Stops players before destruction so videos do not keep playing after the fragment is
        // gone.
        resetVideos();
        super.onDestroy();
    }

    /**
     * For each media item of the displayed entries that has a player view with a player, stops
     * playback, shows the thumbnail and download icons again, and hides both video views.
     */
    private void resetVideos() {
        for (HandBookDetailsModel model : mHandBookList) {
            ArrayList<FilePathModelClass> videoOrImgList = model.getVideoOrImgList();
            if (videoOrImgList != null) {
                for (FilePathModelClass fileModel : videoOrImgList) {
                    if (fileModel.getPlayerView() != null && fileModel.getPlayerView().getPlayer() != null) {
                        fileModel.getPlayerView().getPlayer().stop();
                        fileModel.getDownloadImage().setVisibility(View.VISIBLE);
                        fileModel.getImage().setVisibility(View.VISIBLE);
                        fileModel.getVideoView().setVisibility(View.GONE);
                        fileModel.getPlayerView().setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reads the stored user name, empty if absent, and logs it with a PAGE_HAND_BOOK analytics
        // event on every resume.
        SharedPreferences prefs = context.getSharedPreferences("",
                Context.MODE_PRIVATE);
        String userName = prefs.getString("usernamekey", "");
//        Firebase Analytics
        Bundle bundle = new Bundle();
        bundle.putString("user_name", userName);
        FirebaseAnalytics.getInstance(activity).logEvent("PAGE_HAND_BOOK", bundle);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Requests options-menu callbacks so that onCreateOptionsMenu runs and sets up the search
        // view.
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Does not inflate a menu; it shows the search item already present in the menu and keeps
        // its action view in searchView, which the refresh listener uses.
        MenuItem searchItem = menu.findItem(R.id.action_search);
        searchItem.setVisible(true);
        searchView = (SearchView) MenuItemCompat
                .getActionView(searchItem);
        EditText searchText = (EditText) searchView
                .findViewById(com.mukesh.R.id.search_src_text);
        // Text, hint and cursor are set to white.
        searchText.setTextColor(Utility.getColor(context, R.color.white));
        searchText.setHintTextColor(Utility.getColor(context, R.color.white));
        Utility.setCursorColor(searchText, getResources().getColor(R.color.white));
        searchView.setOnQueryTextListener(this);
    }

    @Override
    public void onClick(View v) {
    }

}
