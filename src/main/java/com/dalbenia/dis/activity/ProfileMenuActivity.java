/*
 * Builds the home menu for one student from rows cached in the local MyClassBoardDB database, and
 * turns taps on its tiles and icons into launches of other screens. onCreate reads the user and
 * enrollment IDs from shared preferences. It then calls initializations, which binds the views and
 * ends with getProfileData to fill the header and siblingsList; onResume runs that query again.
 * GetUserDetailResult fetches the student's data over SOAP and rewrites the assignment,
 * announcement, gallery and message tables. It then refreshes the announcement fields and the
 * static mMessagesList through getAnnouncements and getMessagesdata. Static fields expose the
 * latest created instance and its typeface to other code.
 */
package com.dalbenia.dis.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbenia.dis.R;
import com.dalbenia.dis.adapter.SiblingsAdapter;
import com.dalbenia.dis.db.MyClassBoardDB;
import com.dalbenia.dis.model.MessagesModelClass;
import com.dalbenia.dis.model.UserModelClass;
import com.dalbenia.dis.utils.RoundedTransformation;
import com.dalbenia.dis.utils.TransparentProgressDialog;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * Home menu for one student's profile. It shows the student header, sends each tile to
 * NavigationActivity or ProfileTabsActivity, and handles password change and logout from the
 * options menu.
 */
public class ProfileMenuActivity extends AppCompatActivity implements View.OnClickListener {
    public static final String TAG = ProfileMenuActivity.class.getName();
    /**
     * Set to the current instance in onCreate; the logout handler calls finish() on it, so it must
     * point at a live instance by then.
     */
    private static AppCompatActivity myActivity;
    /**
     * Public static handle to the most recently created instance, assigned in onCreate alongside
     * myActivity.
     */
    static public Activity mActivityObj;
    /**
     * Shared typeface, loaded again on every onCreate and applied to the header and every tile
     * label in initializations.
     */
    public static Typeface mMuseoSlab500;
    ImageView facebook, blog, youtube, icon, gallery, feedetails, eventcalender;
    TextView title, classname, branch, mDiary, mMessages, mSynopsis, mAttendance, mTimeTable, mAnnouncements,
            mAssignments, mReportCard, mTransport, mCalendar, mPTA, mAssignment;
    /**
     * Replaced by a new MyClassBoardDB each time a loader method runs; GetUserDetailResult writes
     * through whichever instance was assigned last.
     */
    MyClassBoardDB db = null;
    LinearLayout Diarylayout, Messageslayout, assignmentsLayout, Attaindancelayout, Announcementslayout, timetebleLayout, profileLayout, reportCardlayout, transportLayout;
    RelativeLayout profile;
    /**
     * userID and studentEnrollmentID come from shared preferences and scope every profile, message
     * and announcement query below.
     */
    String userID, studentEnrollmentID, mOrgnizationName, mBranchName, name, path, branchSectionId, classId, academicYearId;
    String classnameStr, branchStr, dateStr, facebookStr, messageStr, announcementsStr, announcementsdateStr, imgPath;
    /**
     * Holds one UserModelClass per profile row; getProfileData clears it first, so repeated calls
     * do not pile up duplicates.
     */
    ArrayList<UserModelClass> siblingsList = new ArrayList<UserModelClass>();
    SharedPreferences mSharedPref;
    SharedPreferences.Editor mEditor;
    private ConnectivityManager conMgr;
    private TransparentProgressDialog mProgressbar;
    String fromActivity, mBranchId;
    /**
     * Static list, cleared and rebuilt by getMessagesdata and sorted newest first; being static,
     * its contents outlive this activity instance.
     */
    public static ArrayList<MessagesModelClass> mMessagesList = new ArrayList<MessagesModelClass>();
    SiblingsAdapter siblingsAdapter;
    LinearLayout lunchLayout;

    public ProfileMenuActivity() {
    }

    /**
     * Tests whether the Facebook app is installed: getPackageInfo throws when the package is
     * absent, so the catch returns a browser URL instead of the app's page scheme.
     */
    public static Intent getOpenFacebookIntent(Context context) {

        try {
            context.getPackageManager().getPackageInfo("com.facebook.katana", 0);
            return new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/100000000000001"));
        } catch (Exception e) {
            return new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/Example-School-100000000000001/"));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        myActivity = this;
        mActivityObj = this;
        // Preferences are opened before anything else, because getProfileData, reached from
        // initializations, reads the IDs from them.
        mSharedPref = getSharedPreferences("", Context.MODE_PRIVATE);
        mEditor = mSharedPref.edit();
        // The field itself is passed as the default; on a fresh instance it is still null, so a
        // missing key leaves the ID null.
        userID = mSharedPref.getString("UseridKey", userID);
        studentEnrollmentID = mSharedPref.getString("studentEnrollmentIdKey", studentEnrollmentID);
        mOrgnizationName = mSharedPref.getString("OrganisationNameKey", mOrgnizationName);
        mBranchName = mSharedPref.getString("branchnameKey", mBranchName);

        // Up navigation is handled in onOptionsItemSelected under android.R.id.home; the bar title
        // is the organisation name from preferences.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(mOrgnizationName);

        if (Build.VERSION.SDK_INT >= 16) {
            mMuseoSlab500 = Typeface.createFromAsset(getAssets(), "myriadpro.ttf");
        } else {
            mMuseoSlab500 = Typeface.createFromAsset(getAssets(), "myriadpro.ttf");
        }

        // Must run after the preference reads above, since its last step queries the database with
        // those IDs.
        initializations();

    } // end of OnCreate Method

    /**
     * Binds every view, applies the shared typeface, registers this activity as the single click
     * listener, then loads the profile.
     */
    private void initializations() {
        // Created once per instance; onPause and GetUserDetailResult both rely on it being
        // non-null.
        mProgressbar = new TransparentProgressDialog(this, R.drawable.spinner_loading_imag);
        facebook = (ImageView) findViewById(R.id.facebook);
        blog = (ImageView) findViewById(R.id.blog);
        youtube = (ImageView) findViewById(R.id.youtube);
        icon = (ImageView) findViewById(R.id.icon);
        gallery = (ImageView) findViewById(R.id.gallery);
        feedetails = (ImageView) findViewById(R.id.feedetails);
        eventcalender = (ImageView) findViewById(R.id.eventcalender);
        title = (TextView) findViewById(R.id.title);
        classname = (TextView) findViewById(R.id.classname);
        branch = (TextView) findViewById(R.id.branchname);
        Diarylayout = (LinearLayout) findViewById(R.id.diarylayout);
        Messageslayout = (LinearLayout) findViewById(R.id.messages_layout);
        assignmentsLayout = (LinearLayout) findViewById(R.id.assignments_layout);
        Attaindancelayout = (LinearLayout) findViewById(R.id.attaindance_layout);
        Announcementslayout = (LinearLayout) findViewById(R.id.announcements_layout);
        timetebleLayout = (LinearLayout) findViewById(R.id.timetable_layout);
        profileLayout = (LinearLayout) findViewById(R.id.profile_layout);
        reportCardlayout = (LinearLayout) findViewById(R.id.reportlayout);
        transportLayout = (LinearLayout) findViewById(R.id.transportlayout);
        profile = (RelativeLayout) findViewById(R.id.rl_icon);
        // Typefaces can only be set once findViewById has returned the views, so these calls
        // follow the lookups.
        classname.setTypeface(mMuseoSlab500);
        branch.setTypeface(mMuseoSlab500);
        mDiary = (TextView) findViewById(R.id.txv_dailydairy_text);
        mMessages = (TextView) findViewById(R.id.txv_messages_text);
        mSynopsis = (TextView) findViewById(R.id.txv_synopsis_text);
        mAttendance = (TextView) findViewById(R.id.txv_attendance_text);
        mTimeTable = (TextView) findViewById(R.id.txv_timetable_text);
        mAnnouncements = (TextView) findViewById(R.id.txv_announcements_text);
        mAssignments = (TextView) findViewById(R.id.txv_assignments_text);
        mReportCard = (TextView) findViewById(R.id.txv_reportcard_text);
        mTransport = (TextView) findViewById(R.id.txv_transport_info);


        mDiary.setTypeface(mMuseoSlab500);
        mMessages.setTypeface(mMuseoSlab500);
        mSynopsis.setTypeface(mMuseoSlab500);
        mAttendance.setTypeface(mMuseoSlab500);
        mTimeTable.setTypeface(mMuseoSlab500);
        mAnnouncements.setTypeface(mMuseoSlab500);
        mAssignments.setTypeface(mMuseoSlab500);
        mReportCard.setTypeface(mMuseoSlab500);
        mTransport.setTypeface(mMuseoSlab500);

        //Set click listeners for all images and menu layouts...
        facebook.setOnClickListener(this);
        // Every view registered here is dispatched by identity comparison in onClick; a view not
        // registered never reaches it.
        youtube.setOnClickListener(this);
        blog.setOnClickListener(this);
        Diarylayout.setOnClickListener(this);
        Messageslayout.setOnClickListener(this);
        assignmentsLayout.setOnClickListener(this);
        Attaindancelayout.setOnClickListener(this);
        Announcementslayout.setOnClickListener(this);
        gallery.setOnClickListener(this);
        feedetails.setOnClickListener(this);
        eventcalender.setOnClickListener(this);
        timetebleLayout.setOnClickListener(this);
        profileLayout.setOnClickListener(this);
        reportCardlayout.setOnClickListener(this);
        profile.setOnClickListener(this);
        transportLayout.setOnClickListener(this);
        // Called last because it writes into title, classname, branch and icon, which are bound
        // above.
        getProfileData();
    }

    /**
     * Queries the profile rows for the current user and enrollment and reads each column by fixed
     * position. The query's column order must therefore stay in step with these indexes. Each row
     * sets the header views and adds one UserModelClass to siblingsList.
     */
    private void getProfileData() {
        db = new MyClassBoardDB(this);
        // The IDs are read again here so that a call from onResume uses whatever the preferences
        // hold at that moment.
        userID = mSharedPref.getString("UseridKey", userID);
        studentEnrollmentID = mSharedPref.getString("studentEnrollmentIdKey", studentEnrollmentID);
        Cursor mCur = db.getProfileDataBasedOnId(userID, studentEnrollmentID);

        // Cleared before reading so that the list mirrors the current cursor exactly, even after
        // many resumes.
        siblingsList.clear();
        // With zero rows the header keeps whatever it showed before, and siblingsList stays empty.
        if (mCur.getCount() != 0) {
            if (mCur.moveToFirst()) {
                do {
                    name = mCur.getString(0);
                    // Joins column 6 and column 5 with " >> ", e.g. "Grade 5" and "A" become
                    // "Grade 5 >> A"; column 5 is also stored as the section name below.
                    classnameStr = mCur.getString(6) + " >> " + mCur.getString(5);
                    branchStr = mCur.getString(3);
                    path = mCur.getString(21);

                    String mUserIdStr = mCur.getString(22);
                    String mStudentEnrollmentID = mCur.getString(23);
                    String mClassIdStr = mCur.getString(25);
                    String mBranchSectionId = mCur.getString(26);
                    String mAcademicYearIdStr = mCur.getString(24);
                    String mEnrollmentCodeStr = mCur.getString(8);
                    String mOrganizationIdStr = mCur.getString(29);
                    String mLocationIdStr = mCur.getString(30);
                    String mBranchIdStr = mCur.getString(31);

                    String mParentUserNameStr = mCur.getString(27);
                    String mParentNameStr;
                    String mParentemailId;
                    String mParentMobile;
                    // Each parent field takes the first non-empty of two columns and falls back to
                    // "": name from 12 then 13, email from 15 then 17, mobile from 14 then 16.
                    if (mCur.getString(12).length() > 0) {
                        mParentNameStr = mCur.getString(12);
                    } else if (mCur.getString(13).length() > 0) {
                        mParentNameStr = mCur.getString(13);
                    } else {
                        mParentNameStr = "";
                    }
                    if (mCur.getString(15).length() > 0) {
                        mParentemailId = mCur.getString(15);
                    } else if (mCur.getString(17).length() > 0) {
                        mParentemailId = mCur.getString(17);
                    } else {
                        mParentemailId = "";
                    }
                    if (mCur.getString(14).length() > 0) {
                        mParentMobile = mCur.getString(14);
                    } else if (mCur.getString(16).length() > 0) {
                        mParentMobile = mCur.getString(16);
                    } else {
                        mParentMobile = "";
                    }
                    String mSectionNameStr = mCur.getString(5);
                    String mOrgNameStr = mCur.getString(2);
                    // The picture is requested only for a non-empty path; otherwise icon keeps
                    // whatever image it already had. Picasso loads it off the main thread and sets
                    // it on icon when done.
                    if (path.length() > 0) {
                        Picasso.get().load(path).transform(new RoundedTransformation(100, 2)).resize(100, 100).centerCrop().into(icon);
                    }

                    // These views are overwritten on every row, so with several rows the header
                    // ends up showing the last one.
                    title.setText(name);
                    classname.setText(classnameStr);
                    branch.setText(branchStr);

                    // Copies the row's display strings and IDs into a model so that siblingsList
                    // keeps every row, not just the one shown in the header.
                    UserModelClass mUserModelClass = new UserModelClass();
                    mUserModelClass.setName(name);
                    mUserModelClass.setClassName(classnameStr);
                    mUserModelClass.setBranchName(branchStr);
                    mUserModelClass.setProfilePicPath(path);

                    mUserModelClass.setUserId(mUserIdStr);
                    mUserModelClass.setStudentEnrolmentId(mStudentEnrollmentID);
                    mUserModelClass.setClassId(mClassIdStr);
                    mUserModelClass.setBranchSectionId(mBranchSectionId);
                    mUserModelClass.setAcademicYearId(mAcademicYearIdStr);
                    mUserModelClass.setEnrollmentCode(mEnrollmentCodeStr);
                    mUserModelClass.setOrgId(mOrganizationIdStr);
                    mUserModelClass.setLocId(mLocationIdStr);
                    mUserModelClass.setBranchId(mBranchIdStr);

                    mUserModelClass.setParentUserName(mParentUserNameStr);
                    mUserModelClass.setParentName(mParentNameStr);
                    mUserModelClass.setParentEmailId(mParentemailId);
                    mUserModelClass.setParentMobile(mParentMobile);
                    mUserModelClass.setSectionName(mSectionNameStr);
                    mUserModelClass.setOrganisationName(mOrgNameStr);
                    siblingsList.add(mUserModelClass);
                } while (mCur.moveToNext());
            }
        }
        // The cursor is closed on both paths, including when it had no rows.
        mCur.close();
    }

    /**
     * Rebuilds the static mMessagesList from the stored messages for the current user and
     * enrollment. Column 2 becomes the description and column 3 the date string used for sorting.
     */
    public void getMessagesdata() {
        db = new MyClassBoardDB(this);
        Cursor mCur = db.getMessagesDataBasedOnId(userID, studentEnrollmentID);
        // Cleared up front, so a cursor with no rows leaves the list empty instead of stale.
        mMessagesList.clear();
        if (mCur.getCount() != 0) {
            if (mCur.moveToFirst()) {
                do {
                    messageStr = mCur.getString(2);
                    dateStr = mCur.getString(3);
                    MessagesModelClass mMessagesModelClass = new MessagesModelClass();
                    mMessagesModelClass.setDescription(messageStr);
                    mMessagesModelClass.setDuration(dateStr);
                    mMessagesList.add(mMessagesModelClass);

                } while (mCur.moveToNext());

                // newest messages first
                Collections.sort(mMessagesList, new Comparator<MessagesModelClass>() {
                    // Parses day, abbreviated month and four-digit year; Locale.US keeps English
                    // month abbreviations parseable whatever the device language.
                    SimpleDateFormat f = new SimpleDateFormat("dd MMM yyyy", Locale.US);

                    @Override
                    public int compare(MessagesModelClass left, MessagesModelClass right) {
                        try {
                            // Comparing right against left rather than left against right reverses
                            // the natural order, so later dates sort first.
                            return f.parse(right.getDuration()).compareTo(f.parse(left.getDuration()));
                        } catch (ParseException e) {
                            // A date that does not match the pattern throws out of the sort and
                            // out of getMessagesdata, leaving the list unsorted.
                            throw new IllegalArgumentException(e);
                        }
                    }
                });
            }
        }
        mCur.close();
    }

    /**
     * Keeps only the first row of the announcements query in announcementsStr (column 1) and
     * announcementsdateStr (column 3); with no rows both fields keep their previous values.
     */
    public void getAnnouncements() {
        db = new MyClassBoardDB(this);
        Cursor mCur = db.getAnnouncementsData();
        if (mCur.getCount() != 0) {
            if (mCur.moveToFirst()) {
                announcementsStr = mCur.getString(1);
                announcementsdateStr = mCur.getString(3);
            }
        }
        mCur.close();
    }

    /**
     * Starts GetUserDetailResult only when an active network exists and reports itself both
     * available and connected; otherwise it shows a short toast and does nothing.
     */
    private void loadUserData() {
        conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, so the null check must come
        // first to short-circuit the two calls after it.
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetUserDetailResult().execute();
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    //----------------method will show an alert dialog---------------//
    private void showAlertDialog(final String message) {
        // Shows a dialog that cannot be cancelled by Back or by an outside tap, so its single
        // button is the only way to close it.
        AlertDialog.Builder dialog = new AlertDialog.Builder(
                new ContextThemeWrapper(this, R.style.MyDialogTheme));
        dialog.setMessage(message).setCancelable(false)
                .setPositiveButton(android.R.string.yes,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.cancel();
                            }
                        }).show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onResume() {
        // Reloads the header and siblingsList on every resume. On first launch this repeats the
        // load already done in onCreate, which is harmless because the list is cleared first.
        getProfileData();
        super.onResume();
    }

    @Override
    public void onPause() {
        // Closes the spinner when the activity leaves the foreground, so it is not left attached
        // to a paused window; the task's onPostExecute dismisses it again when it finishes.
        if (mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }
        super.onPause();
    }

    @Override
    public void onClick(View view) {
        // Views are matched by reference against the bound fields, so each branch covers exactly
        // one registered view.
        if (view == facebook) {
            // ACTION_VIEW hands the URL to whatever app handles it; if no app resolves it,
            // startActivity throws ActivityNotFoundException.
            Uri uri = Uri.parse("https://www.facebook.com/");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        } else if (view == youtube) {
            Uri uri = Uri.parse("https://www.youtube.com/");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        } else if (view == blog) {
            Uri uri = Uri.parse("");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        } else if (view == Diarylayout) {
            // NavigationActivity picks its screen from the "ToActivity" extra. finish() removes
            // this menu, so Back from that screen does not return here.
            Intent i = new Intent(this, NavigationActivity.class);
            i.putExtra("ToActivity", "classdiary");
            i.putExtra("FromActivity", "");
            startActivity(i);
            finish();
        } else if (view == Messageslayout) {
            Intent i = new Intent(this, NavigationActivity.class);
            i.putExtra("ToActivity", "messages");
            i.putExtra("FromActivity", "");
            startActivity(i);
            finish();
        } else if (view == assignmentsLayout) {
            Intent i = new Intent(this, NavigationActivity.class);
            i.putExtra("ToActivity", "assignments");
            i.putExtra("FromActivity", "");
            startActivity(i);
            finish();
        } else if (view == Attaindancelayout) {
            Intent i = new Intent(this, NavigationActivity.class);
            i.putExtra("ToActivity", "attendance");
            i.putExtra("FromActivity", "");
            startActivity(i);
            finish();
        } else if (view == Announcementslayout) {
            Intent i = new Intent(this, NavigationActivity.class);
            i.putExtra("ToActivity", "announcements");
            i.putExtra("FromActivity", "");
            startActivity(i);
            finish();
        } else if (view == reportCardlayout) {
            Intent i = new Intent(this, NavigationActivity.class);
            i.putExtra("ToActivity", "reportcard");
            i.putExtra("FromActivity", "");
            startActivity(i);
            finish();
        } else if (view == gallery) {
            Intent i = new Intent(this, NavigationActivity.class);
            i.putExtra("ToActivity", "gallery");
            i.putExtra("FromActivity", "");
            startActivity(i);
            finish();
        } else if (view == feedetails) {
            Intent i = new Intent(this, NavigationActivity.class);
            i.putExtra("ToActivity", "feedetails");
            i.putExtra("FromActivity", "");
            startActivity(i);
            finish();
        } else if (view == eventcalender) {
            Intent i = new Intent(this, NavigationActivity.class);
            i.putExtra("ToActivity", "eventcalendar");
            i.putExtra("FromActivity", "");
            startActivity(i);
            finish();
        } else if (view == timetebleLayout) {
            Intent i = new Intent(this, NavigationActivity.class);
            i.putExtra("ToActivity", "timetable");
            i.putExtra("FromActivity", "");
            startActivity(i);
            finish();
        } else if (view == profile) {
            // The profile icon and the profile tile both open ProfileTabsActivity without
            // finish(), so Back returns to this menu.
            Intent i = new Intent(this, ProfileTabsActivity.class);
            startActivity(i);
        } else if (view == profileLayout) {
            Intent i = new Intent(this, ProfileTabsActivity.class);
            startActivity(i);
        } else if (view == transportLayout) {
            // Unlike the other NavigationActivity tiles, transport keeps this menu on the back
            // stack.
            Intent i = new Intent(this, NavigationActivity.class);
            i.putExtra("ToActivity", "Transport");
            i.putExtra("FromActivity", "");
            startActivity(i);

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the inflated items (change password and logout) visible in the
        // action bar.
        getMenuInflater().inflate(R.menu.log_profile, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                // Calls the superclass back handling directly, skipping this class's onBackPressed
                // override.
                super.onBackPressed();
                return true;

            case R.id.change_password:
                // After break, control reaches super.onOptionsItemSelected at the end, whose
                // result becomes the return value.
                startActivity(new Intent(this,
                        ChangePasswordActivity.class));
                break;
            case R.id.action_logout:
                {
                    // Logout is confirmed first; only the YES handler changes state, while NO just
                    // closes the dialog.
                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            new ContextThemeWrapper(
                                    this, R.style.MyDialogTheme));
                    builder.setMessage("Do you want logout?");
                    builder.setPositiveButton("YES",
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    // commit() writes synchronously, so the logged-out flag is on
                                    // disk before the login screen starts.
                                    mEditor.putBoolean("isloggedin", false);
                                    mEditor.commit();
                                    Intent mIntent = new Intent(ProfileMenuActivity.this,
                                            LoginActivity.class);
                                    mIntent.putExtra("From", "FromSplash");
                                    // Both menu screens are finished so that none is left on the
                                    // back stack behind the login screen. This needs
                                    // ProfileActivity.mActivityObj to have been set by that
                                    // activity.
                                    myActivity.finish();
                                    ProfileActivity.mActivityObj.finish();
                                    // The "From" extra tells LoginActivity which path opened it;
                                    // here it reuses the value "FromSplash".
                                    startActivity(mIntent);
                                    finish();
                                }
                            });

                    builder.setNegativeButton("NO",
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.cancel();
                                }
                            });
                    builder.show();
                }
                break;
        }

        // Reached for change password, logout and unknown items; only home returns early.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Fetches the student's data from the server on a background thread and stores it in the local
     * tables. The soapObject field carries the response from doInBackground to onPostExecute; the
     * String result is always null.
     */
    public class GetUserDetailResult extends AsyncTask<String, String, String> {
        ProgressDialog dialog;
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before the background work, so the spinner is visible for the
            // whole request.
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... arg0) {
            try {
                // Both IDs are parsed as integers; a null or non-numeric ID, or a failing call, is
                // caught here and leaves soapObject null.
                soapObject = SoapObjectProvider.ParentData(getApplicationContext(), Integer.parseInt(userID), Integer.parseInt(studentEnrollmentID));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // Runs on the UI thread, so the database writes and toasts below happen there. A null
            // soapObject means the request failed and shows the network alert.
            if (soapObject != null) {
                try {
                    if (soapObject.getProperty("Parent_getData_NewResult") != null) {
                        String mUserDetails = soapObject.getProperty("Parent_getData_NewResult").toString();
                        // A result of "0" skips every update with no message to the user; any
                        // other value is parsed as a JSON object.
                        if (!mUserDetails.equals("0")) {

                            try {
                                JSONObject object = new JSONObject(mUserDetails);
                                // The arrays are handled in order: Assignments, Announcements,
                                // Events, Messages. If a later array is missing, getJSONArray
                                // throws, and the tables already rewritten stay rewritten.
                                JSONArray listArray = object.getJSONArray("Assignments");
                                // The whole assignments table is emptied first, not just this
                                // user's rows, and then refilled from the response.
                                db.deleteAssignmentsTable();
                                for (int i = 0; i < listArray.length(); i++) {
                                    JSONObject jasonobj = listArray.getJSONObject(i);
                                    String assignmentId = "";
                                    String title = "";
                                    String description = "";
                                    String d = "";
                                    String subjectName = "";
                                    String a = "";
                                    String Status1 = "";
                                    String maxMarks = "";
                                    String assignmentCategoryName = "";
                                    String fileStatus = "";

                                    // Each optional key defaults to "" when absent, so every
                                    // insert receives all ten fields.
                                    if (jasonobj.has("AssignmentID")) {
                                        assignmentId = jasonobj.getString("AssignmentID") != null
                                                ? jasonobj.getString("AssignmentID") : " ";
                                    }
                                    if (jasonobj.has("Title")) {
                                        title = jasonobj.getString("Title") != null
                                                ? jasonobj.getString("Title") : " ";
                                    }
                                    if (jasonobj.has("Description")) {
                                        description = jasonobj.getString("Description") != null
                                                ? jasonobj.getString("Description") : " ";
                                    }
                                    if (jasonobj.has("D")) {
                                        d = jasonobj.getString("D") != null
                                                ? jasonobj.getString("D") : " ";
                                    }
                                    if (jasonobj.has("SubjectName")) {
                                        subjectName = jasonobj.getString("SubjectName") != null
                                                ? jasonobj.getString("SubjectName") : " ";
                                    }
                                    if (jasonobj.has("A")) {
                                        a = jasonobj.getString("A") != null
                                                ? jasonobj.getString("A") : " ";
                                    }
                                    if (jasonobj.has("Status1")) {
                                        Status1 = jasonobj.getString("Status1") != null
                                                ? jasonobj.getString("Status1") : " ";
                                    }
                                    if (jasonobj.has("MaxMarks")) {
                                        maxMarks = jasonobj.getString("MaxMarks") != null
                                                ? jasonobj.getString("MaxMarks") : " ";
                                    }
                                    if (jasonobj.has("AssignmentCategoryName")) {
                                        assignmentCategoryName = jasonobj.getString("AssignmentCategoryName") != null
                                                ? jasonobj.getString("AssignmentCategoryName") : " ";
                                    }
                                    if (jasonobj.has("FileStatus")) {
                                        fileStatus = jasonobj.getString("FileStatus") != null
                                                ? jasonobj.getString("FileStatus") : " ";
                                    }

                                    // Each assignment row is tagged with the current user and
                                    // enrollment IDs so that later queries can scope to them.
                                    db.addAssignmentsData(assignmentId, title, description, d, subjectName, a,
                                            Status1, maxMarks, assignmentCategoryName,
                                            fileStatus, userID, studentEnrollmentID);
                                }


                                JSONArray jsonArray = object.getJSONArray("Announcements");
                                // Only this user's and enrollment's announcements are deleted,
                                // unlike the assignments and gallery tables, which are emptied
                                // wholesale.
                                db.deleteAnnouncementsTable(userID, studentEnrollmentID);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jasonobj = jsonArray.getJSONObject(i);
                                    String messageStr = "";
                                    String announcementIDStr = "";
                                    String titleStr = "";
                                    String sDateStr = "";
                                    String fromStr = "";
                                    String fileStatusStr = "";
                                    if (jasonobj.has("AnnouncementMessage")) {
                                        messageStr = jasonobj.getString("AnnouncementMessage") != null
                                                ? jasonobj.getString("AnnouncementMessage") : "";
                                    }
                                    if (jasonobj.has("AnnouncementID")) {
                                        announcementIDStr = jasonobj.getString("AnnouncementID") != null
                                                ? jasonobj.getString("AnnouncementID") : "";
                                    }
                                    if (jasonobj.has("Title")) {
                                        titleStr = jasonobj.getString("Title") != null
                                                ? jasonobj.getString("Title") : "";
                                    }
                                    if (jasonobj.has("sdate")) {
                                        sDateStr = jasonobj.getString("sdate") != null
                                                ? jasonobj.getString("sdate") : "";
                                    }
                                    if (jasonobj.has("From")) {
                                        fromStr = jasonobj.getString("From") != null
                                                ? jasonobj.getString("From") : "";
                                    }
                                    if (jasonobj.has("FileStatus")) {
                                        fileStatusStr = jasonobj.getString("FileStatus") != null
                                                ? jasonobj.getString("FileStatus") : "";
                                    }
                                    // This user's announcements were cleared before this loop, so
                                    // after a sync the table holds the server's rows once.
                                    db.addAnnouncementsData(announcementIDStr, titleStr, messageStr, sDateStr, "", "", fromStr,
                                            fileStatusStr, userID, studentEnrollmentID);
                                    // Reloads the first stored announcement into the fields after
                                    // each insert; after the last insert they reflect the final
                                    // table.
                                    getAnnouncements();
                                }

                                JSONArray mGallArray = object.getJSONArray("Events");
                                // The gallery table is emptied wholesale before the Events array
                                // refills it.
                                db.deleteGalleryTable();
                                for (int j = 0; j < mGallArray.length(); j++) {
                                    String mDescriptionStr = "";
                                    String mAchievementIdStr = "";
                                    String mCurriculorActivityStr = "";
                                    String mNotesStr = "";
                                    String mFileStatus = "";
                                    JSONObject ImagesObject = mGallArray.getJSONObject(j);
                                    if (ImagesObject.has("Description")) {
                                        mDescriptionStr = ImagesObject.getString("Description") != null
                                                ? ImagesObject.getString("Description") : "";
                                    }
                                    if (ImagesObject.has("AchievementsID")) {
                                        mAchievementIdStr = ImagesObject.getString("AchievementsID") != null
                                                ? ImagesObject.getString("AchievementsID") : "";
                                    }
                                    if (ImagesObject.has("CoCurricularActivityName")) {
                                        mCurriculorActivityStr = ImagesObject.getString("CoCurricularActivityName") != null
                                                ? ImagesObject.getString("CoCurricularActivityName") : "";
                                    }
                                    if (ImagesObject.has("Date")) {
                                        mNotesStr = ImagesObject.getString("Date") != null
                                                ? ImagesObject.getString("Date") : "";
                                    }
                                    if (ImagesObject.has("FileStatus")) {
                                        mFileStatus = ImagesObject.getString("FileStatus") != null
                                                ? ImagesObject.getString("FileStatus").replace("\\", "/").replace(" ", "%20") : "";
                                    }
                                    db.addGalleryData(mAchievementIdStr, mCurriculorActivityStr, mDescriptionStr,
                                            mNotesStr, "", mFileStatus,"", userID, studentEnrollmentID);
                                }

                                // Messages are not cleared first; each one is inserted only when
                                // its ID is not already stored for this user and enrollment.
                                JSONArray mMessagesArray = object.getJSONArray("Messages");
                                for (int j = 0; j < mMessagesArray.length(); j++) {
                                    JSONObject ImagesObject = mMessagesArray.getJSONObject(j);
                                    // Unlike the fields below, "Message" is read without a has()
                                    // check; an entry without it throws JSONException and ends in
                                    // the error toast.
                                    String mMessageStr = ImagesObject.getString("Message") != null
                                            ? ImagesObject.getString("Message") : "";
                                    String messageId = "";
                                    if (ImagesObject.has("MessageID")) {
                                        messageId = ImagesObject.getString("MessageID");
                                    }
                                    String mSubjectName = "";
                                    if (ImagesObject.has("Subject")) {
                                        mSubjectName = ImagesObject.getString("Subject");
                                    }
                                    String mCreatedDate = "";
                                    if (ImagesObject.has("CreatedDate")) {
                                        mCreatedDate = ImagesObject.getString("CreatedDate");
                                    }
                                    // only store messages that are not saved yet
                                    Cursor mMessagesCur = db.getMessagesDataBasedOnMsgId(messageId,
                                            userID, studentEnrollmentID);
                                    if (!(mMessagesCur.getCount() > 0)) {
                                        db.addMessagesData(messageId, mSubjectName, mMessageStr, mCreatedDate, 0,
                                                userID, studentEnrollmentID);
                                    }
                                    // Closed on both paths, whether or not the insert happened.
                                    mMessagesCur.close();
                                    // Rebuilds mMessagesList after each message; once the loop
                                    // ends it holds every stored message, newest first.
                                    getMessagesdata();
                                }

                            } catch (JSONException e) {
                                // Malformed JSON shows a long toast and closes this activity; rows
                                // already written before the failure remain.
                                e.printStackTrace();
                                Toast.makeText(ProfileMenuActivity.this, "Something went wrong, Please try again!!", Toast.LENGTH_LONG).show();
                                finish();
                            }

                        }
                    } else {
                        // Reached when the response lacks the Parent_getData_NewResult property.
                        showAlertDialog("A network error occurred while communicating with the " +
                                "server. Please check your internet connection!");
                    }
                } catch (Exception e) {
                    // Catches any other failure during handling, such as a database error, with
                    // the same toast and finish as the JSON case.
                    e.printStackTrace();
                    Toast.makeText(ProfileMenuActivity.this, "Something went wrong, Please try again!!", Toast.LENGTH_LONG).show();
                    finish();
                }

            } else {
                showAlertDialog("A network error occurred while communicating " +
                        "with the server. Please check your internet connection!");
            }
            // Runs on every path, including after finish(), so the spinner never stays up once the
            // task ends.
            mProgressbar.dismiss();
        }
    }
}
