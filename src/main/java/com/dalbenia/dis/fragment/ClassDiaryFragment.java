/*
 * Shows a student's class diary entries for one selected day and lets the user step between days,
 * pick a date and search the loaded entries. The flow is onActivityCreated, which reads stored IDs
 * and builds the date picker, then setUpIds, which binds views and calls loadData. loadData fills
 * the date header and calls loadDairyData, which starts GetDairyResult only when a network is
 * connected. GetDairyResult fetches a SOAP response off the main thread, parses its JSON into
 * DiaryModelClass objects in the two static lists, and calls addDiaryToView to show them. Search
 * filters a copy of the loaded list, and a tap opens DetailDairyActivity for that entry.
 */
package com.dalbenia.dis.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.ContextThemeWrapper;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.dis.activity.DetailDairyActivity;
import com.dalbenia.dis.activity.R;
import com.dalbenia.dis.activity.SoapObjectProvider;
import com.dalbenia.dis.adapter.ClassDiaryRecyclerAdapter;
import com.dalbenia.dis.db.MyClassBoardDB;
import com.dalbenia.dis.model.DiaryModelClass;
import com.dalbenia.dis.model.FilePathModelClass;
import com.dalbenia.dis.utils.Filename;
import com.dalbenia.dis.utils.RecyclerTouchListener;
import com.dalbenia.dis.utils.RecyclerViewClickListener;
import com.dalbenia.dis.utils.TransparentProgressDialog;
import com.dalbenia.dis.utils.Utility;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * The fragment itself is the listener for arrow and date-label clicks, list taps, search text
 * changes and date-picker results, so each handler below works on the same fields.
 */
public class ClassDiaryFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener, SearchView.OnQueryTextListener, DatePickerDialog
        .OnDateSetListener {

    public static final String TAG = ClassDiaryFragment.class.getName();
    /**
     * mDairyList is the list the adapter shows and the list onItemClick indexes into, and search
     * replaces it with a filtered list. mDairyListDup keeps the whole day's result so an empty
     * query can restore it. Both are static, so they are shared by every instance of this
     * fragment.
     */
    public static ArrayList<DiaryModelClass> mDairyList = new ArrayList<>();
    public static ArrayList<DiaryModelClass> mDairyListDup = new ArrayList<>();

    private RecyclerView mListView;
    private TextView mNoDataTxv;
    SharedPreferences mSharedPref;
    SharedPreferences.Editor mEditor;
    Context context;
    private ConnectivityManager conMgr;

    private Typeface mLatoFont;

    /**
     * Captured once in onActivityCreated, it is the upper limit when stepping forward with the
     * right arrow or next-date label.
     */
    Calendar currentCalendar;

    String mUserId, mStudentEnrollmentID, mAcademicYearId, mOrganizationId;

    MyClassBoardDB db = null;
    String mBranchID = "";

    private TextView mPrevDate, mCurrentDate, mNextDate, mCurrentDay;
    private ImageView mLeftArrow, mRightArrow, mCalendar;

    DatePickerDialog dateDialog;
    /**
     * The selected day. It starts at the current time when the fragment object is built, and the
     * arrows and the date picker then change it in place.
     */
    Calendar myCalendar = Calendar.getInstance();
    private Activity activity;

    private TransparentProgressDialog mProgressbar;

    private SearchView searchView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_classdairy, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without this call onCreateOptionsMenu would not be invoked and the search field would
        // not be set up.
        setHasOptionsMenu(true);

        activity = getActivity();
        context = activity.getApplicationContext();
        currentCalendar = Calendar.getInstance();
        mLatoFont = Typeface.createFromAsset(context.getAssets(), "myriadpro.ttf");

        mSharedPref = context.getSharedPreferences("", 0);
        mEditor = mSharedPref.edit();
        // Each default is the field's current value, which is null for these four IDs and "" for
        // the branch. A missing user or academic-year key therefore reaches Integer.parseInt in
        // GetDairyResult as null, which throws, and the error dialog is shown.
        mUserId = mSharedPref.getString("UseridKey", mUserId);
        mStudentEnrollmentID = mSharedPref.getString("studentEnrollmentIdKey", mStudentEnrollmentID);
        mAcademicYearId = mSharedPref.getString("AcademicyearIdKey", mAcademicYearId);
        mOrganizationId = mSharedPref.getString("orgnizationIdKey", mOrganizationId);
        mBranchID = mSharedPref.getString("BranchIdKey", mBranchID);

        db = new MyClassBoardDB(context);

        // The picker opens on the starting day. Its maximum date comes from the same calendar, so
        // the user cannot pick a day after that one.
        dateDialog = DatePickerDialog.newInstance(this, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get
                (Calendar.DAY_OF_MONTH));
        dateDialog.setMaxDate(myCalendar);

        setUpIds();

    }

    /**
     * Reads views through getView(), so it must run after onCreateView has returned a layout,
     * which is why it is called from onActivityCreated. It ends with loadData, which triggers the
     * first fetch.
     */
    private void setUpIds() {
        mListView = (RecyclerView) getView().findViewById(R.id.listview_dairy);
        mListView.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mListView.setLayoutManager(manager);
        // A tap on a card opens it through onItemClick; the RecyclerView has no item-click listener.
        mListView.addOnItemTouchListener(new RecyclerTouchListener(context, mListView, new RecyclerViewClickListener() {
            @Override
            public void onClick(View view, int position) {
                onItemClick(null, view, position, position);
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));

        mNoDataTxv = (TextView) getView().findViewById(R.id.txv_no_data);
        mNoDataTxv.setTypeface(mLatoFont);
        mNoDataTxv.setText("No Diary Data");

        mPrevDate = (TextView) getView().findViewById(R.id.txv_prev_date);
        mCurrentDate = (TextView) getView().findViewById(R.id.txv_current_date);
        mCurrentDay = (TextView) getView().findViewById(R.id.txv_current_day);
        mNextDate = (TextView) getView().findViewById(R.id.txv_next_date);

        mLeftArrow = (ImageView) getView().findViewById(R.id.img_left_arrow);
        mRightArrow = (ImageView) getView().findViewById(R.id.img_right_arrow);
        mCalendar = (ImageView) getView().findViewById(R.id.img_calendar);

        mPrevDate.setTypeface(mLatoFont);
        mCurrentDate.setTypeface(mLatoFont);
        mCurrentDay.setTypeface(mLatoFont);
        mNextDate.setTypeface(mLatoFont);

        mPrevDate.setOnClickListener(this);
        mNextDate.setOnClickListener(this);
        mLeftArrow.setOnClickListener(this);
        mRightArrow.setOnClickListener(this);

        mCalendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDateDialog();
            }
        });

        // Created once here and shared by every GetDairyResult, which shows it in onPreExecute.
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);

        // The list starts visible and the no-data text hidden. addDiaryToView switches them once a
        // result arrives.
        mNoDataTxv.setVisibility(View.GONE);
        mListView.setVisibility(View.VISIBLE);

        loadData();
    }

    /**
     * The theme and accent colour are set again before every show, and the same dialog instance is
     * reused each time.
     */
    private void showDateDialog() {
        dateDialog.setThemeDark(false);
        dateDialog.setAccentColor(ContextCompat.getColor(context, R.color.ColorPrimary));
        dateDialog.show(activity.getFragmentManager(), "Datepickerdialog");
    }

    /**
     * Fills the header with the selected day's full date and weekday name, fills the neighbouring
     * labels with the day before and after, and then requests that day's entries.
     */
    private void loadData() {
        // Uses the device's default locale, so the weekday name follows the device language.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEEE");
        String strName = simpleDateFormat.format(myCalendar.getTime());

        mCurrentDate.setText(getDateStr(myCalendar));
        mCurrentDay.setText(strName);

        // Copies are made through the millisecond value so that adding or subtracting a day does
        // not move myCalendar. Calendar.add rolls over month and year ends.
        Calendar prevCalendar = Calendar.getInstance();
        prevCalendar.setTimeInMillis(myCalendar.getTimeInMillis());

        Calendar nextCalendar = Calendar.getInstance();
        nextCalendar.setTimeInMillis(myCalendar.getTimeInMillis());

        prevCalendar.add(Calendar.DATE, -1);
        nextCalendar.add(Calendar.DATE, 1);

        mPrevDate.setText(getDateStr(prevCalendar));
        mNextDate.setText(getDateStr(nextCalendar));

        // Locale.US keeps the request date in ASCII digits whatever the device language. For
        // example, month 3, day 5 gives "03/05/" followed by the four-digit year.
        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        String dateInString = format.format(myCalendar.getTime());

        loadDairyData(dateInString);
    }

    /**
     * Chooses the ordinal suffix from the day number's last digit, and sends 11, 12 and 13 to
     * "th". For example, 1 gives "1st", 22 gives "22nd", 13 gives "13th" and 31 gives "31st", each
     * followed by the short month name and the year.
     */
    private String getDateStr(Calendar calendar) {
        String dateStr = "";
        SimpleDateFormat df = new SimpleDateFormat("d");
        String day = df.format(calendar.getTime());

        if (day.endsWith("1") && !day.endsWith("11")) {
            df = new SimpleDateFormat("d'st' MMM, yyyy");
        } else if (day.endsWith("2") && !day.endsWith("12")) {
            df = new SimpleDateFormat("d'nd' MMM, yyyy");
        } else if (day.endsWith("3") && !day.endsWith("13")) {
            df = new SimpleDateFormat("d'rd' MMM, yyyy");
        } else {
            df = new SimpleDateFormat("d'th' MMM, yyyy");
        }

        dateStr = df.format(calendar.getTime());
        return dateStr;
    }


    /**
     * i is the year, i1 the month and i2 the day of the month. The month goes straight into
     * Calendar.MONTH, the same field that was passed to newInstance, and the time of day in
     * myCalendar is kept.
     */
    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int i, int i1, int i2) {
        myCalendar.set(Calendar.YEAR, i);
        myCalendar.set(Calendar.MONTH, i1);
        myCalendar.set(Calendar.DAY_OF_MONTH, i2);
        loadData();
    }

    /**
     * A fetch needs active network info that is non-null, available and connected. Otherwise only
     * a toast appears: the lists and the list view keep their previous contents, while loadData
     * has already changed the header to the new date.
     */
    private void loadDairyData(String date) {
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if ((conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected())) {
            new GetDairyResult(date).execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The SOAP result is kept in the soapObject field, not passed as the task's result.
     * doInBackground returns null on every path, and onPostExecute reads the field on the main
     * thread.
     */
    public class GetDairyResult extends AsyncTask<String, String, String> {

        SoapObject soapObject;
        String date;

        GetDairyResult(String date) {
            this.date = date;
        }


        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... args1) {

            try {
                // If an ID is null or not numeric, or the call throws, the exception is caught and
                // soapObject stays null, which leads to the error dialog in onPostExecute.
                soapObject = SoapObjectProvider.GetDairyByDate(context, Integer.parseInt(mUserId), Integer.parseInt(mAcademicYearId), date);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            return null;
        }

        @Override
        protected void onPostExecute(String file_url) {

            if (mProgressbar != null && mProgressbar.isShowing())
                mProgressbar.dismiss();

            try {
                if (soapObject != null) {

                    // Both lists are emptied only when a response exists. A failed call leaves
                    // them unchanged and closes the activity through the dialog.
                    mDairyList.clear();
                    mDairyListDup.clear();

                    // The property holds a JSON array string, and each element becomes one
                    // DiaryModelClass. A missing key makes getInt or getString throw, and the
                    // outer catch then shows a toast and finishes the activity.
                    if (soapObject.getProperty("Get_StudentDairyResult") != null) {
                        String dairyJson = soapObject.getProperty("Get_StudentDairyResult").toString();
                        JSONArray mainArray = new JSONArray(dairyJson);

                        for (int i = 0; i < mainArray.length(); i++) {
                            JSONObject jsonObject = mainArray.getJSONObject(i);

                            DiaryModelClass dmc = new DiaryModelClass();
                            dmc.setDairyId(jsonObject.getInt("StaffDairyID"));
                            dmc.setCreatedDate(jsonObject.getString("CreatedDate").trim());
                            dmc.setDate1(jsonObject.getString("date1").trim());
                            dmc.setClassWork(jsonObject.getString("ClassWork").trim());
                            dmc.setHomeWork(jsonObject.getString("HomeWork").trim());
                            dmc.setAssignment(jsonObject.getString("Assignment").trim());
                            dmc.setProjectWork(jsonObject.getString("ProjectWork").trim());
                            dmc.setSubjectName(jsonObject.getString("SubjectName").trim());
                            dmc.setTitle(jsonObject.getString("Title").trim());
                            dmc.setDescription(jsonObject.getString("Description").trim());
                            dmc.setFileStatus(jsonObject.getInt("FileStatus"));

                            ArrayList<FilePathModelClass> fileList = new ArrayList<>();
                            ArrayList<FilePathModelClass> videoOrImgList = new ArrayList<>();

                            // The files field can be empty, can be the text "null" when the JSON
                            // value is null, or can hold a nested JSON array string. Only the last
                            // case is parsed.
                            String dairyFiles = jsonObject.getString("dairyfiles");
                            if (dairyFiles != null && dairyFiles.length() > 0 && !dairyFiles.equalsIgnoreCase("null")) {
                                JSONArray dairyFilesArray = new JSONArray(dairyFiles);

                                for (int j = 0; j < dairyFilesArray.length(); j++) {
                                    JSONObject fpcJsonObj = dairyFilesArray.getJSONObject(j);

                                    String filePathName = fpcJsonObj.getString("FilePath");
                                    String displayFileName = "";
                                    if (fpcJsonObj.has("FileName")) {
                                        displayFileName = fpcJsonObj.getString("FileName");
                                    }
                                    // Backslashes become slashes and spaces become %20. For
                                    // example, "a\b c.pdf" becomes "a/b%20c.pdf" and the file name
                                    // is "b%20c.pdf". With no slash, lastIndexOf gives -1, so the
                                    // whole path is the name.
                                    String filePath = filePathName.replace("\\", "/").replace(" ", "%20");
                                    String fileName = filePath.substring(filePath.lastIndexOf("/") + 1);

                                    FilePathModelClass fpmc = new FilePathModelClass();
                                    fpmc.setFileName(fileName);
                                    fpmc.setFilePath(filePath);
                                    fpmc.setDisplayFileName(displayFileName);

                                    // The extension is compared without regard to case, so "JPG"
                                    // and "jpg" both go to the video-or-image list.
                                    Filename filename = new Filename(filePath, '/', '.');
                                    String temp = filename.extension();

                                    // Videos and images go to their own list, everything else is a plain file
                                    if (temp.equalsIgnoreCase("AVI") || temp.equalsIgnoreCase("MP4") || temp.equalsIgnoreCase("M4P") || temp.equalsIgnoreCase
                                            ("M4V")
                                            || temp.equalsIgnoreCase("WMV") || temp.equalsIgnoreCase("MOV") || temp.equalsIgnoreCase("WEBM") || temp
                                            .equalsIgnoreCase("MPG") || temp
                                            .equalsIgnoreCase("MP2") || temp.equalsIgnoreCase("MPEG") || temp.equalsIgnoreCase("MPE") || temp
                                            .equalsIgnoreCase("MPV")
                                            || temp.equalsIgnoreCase("OGG") || temp.equalsIgnoreCase("FLV") || temp.equalsIgnoreCase("MKV") || temp
                                            .equalsIgnoreCase("png")
                                            || temp.equalsIgnoreCase("jpg") || temp.equalsIgnoreCase("jpeg")) {
                                        videoOrImgList.add(fpmc);
                                    } else {
                                        fileList.add(fpmc);
                                    }
                                }
                            }

                            dmc.setFileList(fileList);
                            dmc.setVideoOrImgList(videoOrImgList);
                            mDairyList.add(dmc);
                        }

                        // Copies the references after the whole response is parsed, so the search
                        // always starts from the complete day.
                        mDairyListDup.addAll(mDairyList);

                        addDiaryToView();
                    } else {
                        // A response without the diary property is treated as a server error. The
                        // dialog closes the host activity when the user confirms.
                        showAlertDialog("Error while fetching data from server.Please try again later.");
                    }

                } else {
                    showAlertDialog("Error while fetching data from server.Please try again later.");
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                activity.finish();
            }
        }
    }

    /**
     * The dialog cannot be cancelled, so back does not dismiss it. Its only button finishes the
     * host activity.
     */
    @SuppressLint("RestrictedApi")
    private void showAlertDialog(String message) {

        new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.MyDialogTheme))
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        activity.finish();
                    }
                })
                .show();
    }

    /**
     * Stepping back has no lower limit. Stepping forward adds a day first and removes it again if
     * the result falls after currentCalendar, so loadData runs only for days up to that moment.
     */
    @Override
    public void onClick(View view) {
        if (view == mLeftArrow || view == mPrevDate) {
            myCalendar.add(Calendar.DATE, -1);
            loadData();
        } else if (view == mRightArrow || view == mNextDate) {
            myCalendar.add(Calendar.DATE, 1);
            if (myCalendar.getTime().after(currentCalendar.getTime())) {
                myCalendar.add(Calendar.DATE, -1);
                Toast.makeText(context, "Future dates are not allowed", Toast.LENGTH_SHORT).show();
            } else loadData();
        }
    }

    /**
     * The position indexes the current mDairyList, which is the same list addDiaryToView gave the
     * adapter, so positions still match after a search. The adapterView and id arguments are not
     * used.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        DiaryModelClass dmc = mDairyList.get(i);
        Intent intent = new Intent(activity, DetailDairyActivity.class);
        intent.putExtra("Assignment", dmc.getAssignment());
        intent.putExtra("ClassWork", dmc.getClassWork());
        intent.putExtra("HomeWork", dmc.getHomeWork());
        intent.putExtra("ProjectWork", dmc.getProjectWork());
        intent.putExtra("SubjectName", dmc.getSubjectName());
        intent.putExtra("Title", dmc.getTitle());
        intent.putExtra("Description", dmc.getDescription());
        intent.putExtra("CreatedDate", dmc.getCreatedDate());
        intent.putExtra("DairyId", dmc.getDairyId());
        // DetailDairyActivity shows only the section named by From: the first one with text.
        String from = "General";
        if (dmc.getClassWork() != null && dmc.getClassWork().length() > 0) from = "ClassWork";
        else if (dmc.getHomeWork() != null && dmc.getHomeWork().length() > 0) from = "HomeWork";
        else if (dmc.getProjectWork() != null && dmc.getProjectWork().length() > 0) from = "ProjectWork";
        else if (dmc.getAssignment() != null && dmc.getAssignment().length() > 0) from = "Assignment";
        intent.putExtra("From", from);
        startActivity(intent);
    }

    /**
     * Dismisses the shared progress dialog when the fragment leaves the screen. onPostExecute
     * checks isShowing before dismissing, so a task that finishes later does not dismiss it twice.
     */
    @Override
    public void onPause() {
        if (mProgressbar != null && mProgressbar.isShowing())
            mProgressbar.dismiss();
        super.onPause();
    }

    /**
     * Returning false leaves submit handling to the SearchView. Filtering already happens on every
     * text change.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }


    /**
     * Keeps entries whose subject, class work, homework, project work or assignment contains the
     * query, ignoring case. Title and description are not searched. For example, "math" matches a
     * subject of "Mathematics". mDairyList is given a new list and not changed in place, so
     * mDairyListDup stays complete. An empty query restores a fresh copy of the whole day.
     */
    @Override
    public boolean onQueryTextChange(String s) {
        if (s.length() > 0) {
            ArrayList<DiaryModelClass> mDairyList1 = new ArrayList<>();
            String lowerCaseStr = s.toLowerCase();

            for (int i = 0; i < mDairyListDup.size(); i++) {
                DiaryModelClass dmc = mDairyListDup.get(i);
                String subjectName = dmc.getSubjectName();
                String classWork = dmc.getClassWork();
                String homeWork = dmc.getHomeWork();
                String projWork = dmc.getProjectWork();
                String assignment = dmc.getAssignment();

                if (subjectName.toLowerCase().contains(lowerCaseStr) || classWork.toLowerCase().contains(lowerCaseStr) || homeWork.toLowerCase()
                        .contains(lowerCaseStr) ||
                        projWork.toLowerCase().contains(lowerCaseStr) || assignment.toLowerCase().contains(lowerCaseStr)) {
                    mDairyList1.add(dmc);
                }
            }

            mDairyList = mDairyList1;
        } else {
            mDairyList = new ArrayList<>(mDairyListDup);
        }

        addDiaryToView();

        return false;
    }

    /**
     * Builds a new adapter over the current mDairyList on every call. An empty list hides the
     * RecyclerView and shows the "No Diary Data" text instead.
     */
    private void addDiaryToView() {
        ClassDiaryRecyclerAdapter diaryAdapter = new ClassDiaryRecyclerAdapter(context, activity, mDairyList);
        mListView.setAdapter(diaryAdapter);
        diaryAdapter.notifyDataSetChanged();

        if (mDairyList.size() > 0) {
            mListView.setVisibility(View.VISIBLE);
            mNoDataTxv.setVisibility(View.GONE);
        } else {
            mListView.setVisibility(View.GONE);
            mNoDataTxv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Logs a page event on every resume, including a return from DetailDairyActivity. The stored
     * user name is sent, or "" when none is saved.
     */
    @Override
    public void onResume() {
        super.onResume();

        SharedPreferences preferences = context.getSharedPreferences("", 0);
        String userName = preferences.getString("usernamekey", "");

        Bundle params = new Bundle();
        params.putString("user_name", userName);

        FirebaseAnalytics.getInstance(activity).logEvent("PAGE_CLASS_DIARY", params);
    }

    /**
     * Does not inflate a menu. It expects the host's menu to contain action_search already and
     * makes that item visible, sets the search text, hint and cursor colours to white, and
     * registers this fragment as the query listener.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        MenuItem item = menu.findItem(R.id.action_search);
        item.setVisible(true);
        searchView = (SearchView) MenuItemCompat.getActionView(item);

        EditText searchEditText = (EditText) searchView.findViewById(com.mukesh.R.id.search_src_text);
        searchEditText.setTextColor(Utility.getColor(context, R.color.white));
        searchEditText.setHintTextColor(Utility.getColor(context, R.color.white));
        Utility.setCursorColor(searchEditText, getResources().getColor(R.color.white));

        searchView.setOnQueryTextListener(this);
    }
}
