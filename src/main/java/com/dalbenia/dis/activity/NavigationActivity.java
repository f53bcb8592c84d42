/*
 * Runs the main signed-in screen. It has a navigation drawer, whose header shows the stored
 * student profile and account controls, and a content area that shows one section fragment at a
 * time. onCreate reads the session from shared preferences, fills the header, opens the start
 * section named by the launching intent, then fetches the menu over SOAP. The JSON reply becomes
 * modules, which createMenus turns into drawer rows. A tapped row opens a web view or an external
 * link, or goes through onNavigationItemSelected, which maps a menu name to a fragment or an
 * activity and hands fragments to replaceFragment. The learning-content entry chains a SOAP lookup
 * and a Retrofit call before it moves to another activity.
 */
package com.dalbenia.dis.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalbenia.dis.R;
import com.dalbenia.dis.adapter.AccountsAdapter;
import com.dalbenia.dis.adapter.NavDrawerListAdapter;
import com.dalbenia.dis.db.MyClassBoardDB;
import com.dalbenia.dis.fragment.AdmissionEnquireyFormFragment;
import com.dalbenia.dis.fragment.AlertsFragment;
import com.dalbenia.dis.fragment.AnecdotesFragment;
import com.dalbenia.dis.fragment.AssignmentsFragment;
import com.dalbenia.dis.fragment.AttendanceFragment;
import com.dalbenia.dis.fragment.ClassDiaryFragment;
import com.dalbenia.dis.fragment.ConversationGroupFragment;
import com.dalbenia.dis.fragment.DisciplineFragment;
import com.dalbenia.dis.fragment.DynamicFormsFragment;
import com.dalbenia.dis.fragment.EvaluationReportCardFragment;
import com.dalbenia.dis.fragment.EventCalendarFragment;
import com.dalbenia.dis.fragment.EventsFragment;
import com.dalbenia.dis.fragment.FeedbackFormsFragment;
import com.dalbenia.dis.fragment.HandBookFragment;
import com.dalbenia.dis.fragment.HealthTabsFragment;
import com.dalbenia.dis.fragment.IPEFragment;
import com.dalbenia.dis.fragment.ImpressAccountFragment;
import com.dalbenia.dis.fragment.LearningFragment;
import com.dalbenia.dis.fragment.LibraryClassFragment;
import com.dalbenia.dis.fragment.LunchMenuFragment;
import com.dalbenia.dis.fragment.MenuHomeFragment;
import com.dalbenia.dis.fragment.MessagesTabsFragment;
import com.dalbenia.dis.fragment.NewGalleryFragment;
import com.dalbenia.dis.fragment.ObjectiveFragment;
import com.dalbenia.dis.fragment.OnlineExamsFragment;
import com.dalbenia.dis.fragment.OtherExamsReportCardFragment;
import com.dalbenia.dis.fragment.ParentChatFragment;
import com.dalbenia.dis.fragment.ParentConcernFormFragment;
import com.dalbenia.dis.fragment.ReportCardFragment;
import com.dalbenia.dis.fragment.TimetableFragment;
import com.dalbenia.dis.fragment.TransportInfoFragment;
import com.dalbenia.dis.model.ApiResponse;
import com.dalbenia.dis.model.DesignMateCoursePacksModel;
import com.dalbenia.dis.model.MenuModelClass;
import com.dalbenia.dis.model.ModuleModelClass;
import com.dalbenia.dis.model.UserModelClass;
import com.dalbenia.dis.network.ApiClient;
import com.dalbenia.dis.network.ApiInterface;
import com.dalbenia.dis.utils.Constants;
import com.dalbenia.dis.utils.RoundedTransformation;
import com.dalbenia.dis.utils.TransparentProgressDialog;
import com.dalbenia.dis.utils.Utility;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the NavigationView item listener, which serves the Menu-based drawer that
 * createMenus1 builds. It also implements View.OnClickListener, which serves only the OK button of
 * the alert dialog set up in onCreate.
 */
public class NavigationActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener {

    private static final String TAG = NavigationActivity.class.getName();
    /**
     * Set to the newest instance in onCreate and cleared in onDestroy. showManageAccounts and
     * logout finish whatever it points to, and the failure alerts of the network tasks use it as
     * their host. A second instance overwrites the first, and destroying any instance sets it to
     * null.
     */
    public static Activity mActivityObj;
    String ServiceURL = "";
    /**
     * The session ids are kept as strings that default to "0". The Integer.parseInt calls in the
     * background tasks therefore still get a number when a preference was never stored.
     */
    String userId = "0";
    String organizationName = "";
    String studentEnrolmentId = "0";
    String menuTitle = "";
    String toActivity = null;
    String orgId = "0";
    String userTypeId = "0";
    String branchId = "0";
    String dbName = "";
    String locationName = "";
    String academicYearId = "0";
    boolean showMenu = true;
    FirebaseAnalytics mFirebaseAnalytics;
    Dialog dialog = null;
    AccountsAdapter adapter = null;
    /**
     * Replaced as a whole by the Gson result of the menu request. createMenus reads it to build
     * one drawer block per module, and createMenus1 reads it to build one submenu per module.
     */
    ArrayList<ModuleModelClass> modules = new ArrayList<>();
    NavigationView navigationView;
    /**
     * Static, so the preferences handle and its editor are shared by every instance. Both are
     * reassigned in each onCreate, and both logout paths write the isloggedin flag through
     * mEditor.
     */
    static SharedPreferences mSharedPref;
    static SharedPreferences.Editor mEditor;
    String regId;
    int primaryColor;
    Typeface tf;
    private TransparentProgressDialog mProgressbar;
    ImageView imgArrow;
    String mAboutdeviceTotal = "";
    String versionName = "";
    String packageName = "";
    String deviceid = "";
    static MyClassBoardDB db;
    String branchNameStr;
    /**
     * Holds the application context set in onCreate. The static helpers getElementTextView and
     * getElementImageView build their views with it, so they need onCreate to have run at least
     * once.
     */
    private static Context context;
    LinearLayout llAccounts;
    /**
     * Filled, together with dbName, from the first row of the learning-details reply and passed to
     * the course-pack request. When that reply is an empty array, both keep their earlier values.
     */
    private int masterClassId;
    String playstoreURL = "", deviceName = "", deviceMan = "";
    static TableLayout tlAccounts;
    ScrollView mScrl;
    MenuItem manageAccountsMenuItem;

    static RelativeLayout rlManageAccount;
    static ArrayList<UserModelClass> siblingsList = new ArrayList<>();
    private static ConnectivityManager conMgr;
    private Dialog mDialogAlert;
    private TextView mDialogeAlertYes;
    private TextView mAlertText;

    int siblingsCount = 1;

    boolean isAllMenus = true;

    private TextView toolbarText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.setCurrentScreen(this, "Slider Home Screen", null);
        mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);
        // Published before anything else runs, so the later alert calls that take mActivityObj
        // have a host even when they fire during this first load.
        mActivityObj = this;
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setElevation(0);

        // Any work that outlives this screen, such as the database helper and the static view
        // helpers, gets the application context instead of the activity.
        context = this.getApplicationContext();
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // ToActivity names the section to open first and MenuTitle gives its title. Without
        // extras, toActivity stays null and loadPage opens home. With extras but no MenuTitle, the
        // title falls back to "".
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            toActivity = bundle.getString("ToActivity");
            menuTitle = bundle.getString("MenuTitle", "");
        }

        db = new MyClassBoardDB(context);
        mProgressbar = new TransparentProgressDialog(this, R.drawable.spinner_loading_imag);
        mSharedPref = context.getSharedPreferences("", MODE_PRIVATE);
        mEditor = mSharedPref.edit();

        // Each session value is read with the field's current value as its default, so a missing
        // key keeps the default that the field declares.
        organizationName = mSharedPref.getString("OrganisationNameKey", organizationName);
        studentEnrolmentId = mSharedPref.getString("studentEnrollmentIdKey", studentEnrolmentId);
        userId = mSharedPref.getString("UseridKey", userId);
        orgId = mSharedPref.getString("orgnizationIdKey", orgId);
        userTypeId = mSharedPref.getString("UserTypeIdKey", userTypeId);
        branchId = mSharedPref.getString("BranchIdKey", branchId);
        locationName = mSharedPref.getString("LocationName", locationName);
        academicYearId = mSharedPref.getString("AcademicyearIdKey", academicYearId);
        // The typeface must exist before getHeadLayout, which applies it to the header texts, and
        // before createMenus, which applies it to each drawer row.
        tf = Typeface.createFromAsset(context.getAssets(), "Tahoma.ttf");
        branchNameStr = mSharedPref.getString("branchnameKey", branchNameStr);
        getHeadLayout();
        // Runtime permissions exist only from Marshmallow on. Older versions grant at install
        // time, so no request is made for them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getMultiplePermissions();
        }
        regId = mSharedPref.getString("regId", "");
        deviceName = android.os.Build.MODEL;
        deviceMan = android.os.Build.MANUFACTURER;

        // Joins platform, manufacturer and model with commas, for example
        // "Android,<maker>,<model>".
        mAboutdeviceTotal = "Android" + "," + deviceMan + "," + deviceName;

        // A failure in any of these steps only logs. Values set before the failing step stay set,
        // and the later ones keep their earlier values; for example, if the package lookup throws,
        // playstoreURL is not updated.
        try {
            deviceid = getDeviceId(NavigationActivity.this);
            packageName = getApplicationContext().getPackageName();
            versionName = getPackageManager().getPackageInfo(packageName, 0).versionName;
            Log.v("", "versionName:: " + versionName);
            playstoreURL = "https://play.google.com/store/apps/details?id=" + packageName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Builds the alert dialog once and reuses it. Its OK button routes to this activity's
        // onClick, which ends the session view and opens the login screen.
        mDialogAlert = new Dialog(this, R.style.Theme_Dialog);
        WindowManager.LayoutParams lp = mDialogAlert.getWindow().getAttributes();
        lp.dimAmount = 5.0f;
        mDialogAlert.getWindow().setAttributes(lp);
        mDialogAlert.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mDialogAlert.setContentView(R.layout.dialog_alert);
        mDialogAlert.setCanceledOnTouchOutside(true);
        mAlertText = (TextView) mDialogAlert.findViewById(R.id.alert_text);
        mDialogeAlertYes = (TextView) mDialogAlert.findViewById(R.id.ok_alert_dialog);
        mDialogeAlertYes.setOnClickListener(this);
        // The start page does not depend on the drawer's menu, so it opens even when the menu
        // request fails. The menu response then builds the drawer.
        loadPage();
        loadMenuData();
    }

    private void loadPage() {
        // The start section comes from ToActivity, matched without regard to case. For example,
        // ToActivity "gallery" with an empty MenuTitle places NewGalleryFragment titled "Photo
        // Gallery" under tag "gallery". A null, empty or literal "null" value opens home under tag
        // "Home". A name with no branch places no fragment. The feedetails and schoolstore names
        // start their own activities instead, and designmatecontent goes through the string-based
        // onNavigationItemSelected.
        if (toActivity == null || toActivity.length() == 0 || toActivity.equalsIgnoreCase("null")) {
            String dtitle = "" + Html.fromHtml("<small>" + branchNameStr + "</small>");
            replaceFragment(new MenuHomeFragment(), dtitle, "Home");
        } else {
            if (toActivity.equalsIgnoreCase("announcements"))
                replaceFragment(new AlertsFragment(), menuTitle.length() > 0 ? menuTitle : "Announcements", "announcements");
            else if (toActivity.equalsIgnoreCase("otherexams"))
                replaceFragment(new OtherExamsReportCardFragment(), menuTitle.length() > 0 ? menuTitle : "Other Exams", "otherexams");
            else if (toActivity.equalsIgnoreCase("siblingenquiry"))
               replaceFragment(new AdmissionEnquireyFormFragment(), menuTitle.length() > 0 ? menuTitle : "Siblings Enquiry", "siblingenquiry");
            else if (toActivity.equalsIgnoreCase("eventcalendar"))
                replaceFragment(new EventCalendarFragment(), menuTitle.length() > 0 ? menuTitle : "Event Calendar", "eventcalendar");
            else if (toActivity.equalsIgnoreCase("gallery"))
                replaceFragment(new NewGalleryFragment(), menuTitle.length() > 0 ? menuTitle : "Photo Gallery", "gallery");
            else if (toActivity.equalsIgnoreCase("assignments"))
                replaceFragment(new AssignmentsFragment(), menuTitle.length() > 0 ? menuTitle : "Assignments", "assignments");
            else if (toActivity.equalsIgnoreCase("feedetails"))
               startActivity(new Intent(this, FeeActivity.class));
            else if (toActivity.equalsIgnoreCase("reportcard"))
                replaceFragment(new ReportCardFragment(), menuTitle.length() > 0 ? menuTitle : "Report Card", "reportcard");
            else if (toActivity.equalsIgnoreCase("classdiary"))
                replaceFragment(new ClassDiaryFragment(), menuTitle.length() > 0 ? menuTitle : "Daily Diary", "classdiary");
            else if (toActivity.equalsIgnoreCase("timetable"))
                replaceFragment(new TimetableFragment(), menuTitle.length() > 0 ? menuTitle : "Timetable", "timetable");
            else if (toActivity.equalsIgnoreCase("messages"))
                replaceFragment(new MessagesTabsFragment(), menuTitle.length() > 0 ? menuTitle : "Messages", "messages");
            else if (toActivity.equalsIgnoreCase("attendance"))
                replaceFragment(new AttendanceFragment(), menuTitle.length() > 0 ? menuTitle : "Attendance", "attendance");
            else if (toActivity.equalsIgnoreCase("monthlyevents"))
                replaceFragment(new EventsFragment(), menuTitle.length() > 0 ? menuTitle : "Monthly Events", "monthlyevents");
            else if (toActivity.equalsIgnoreCase("transportinfo"))
                replaceFragment(new TransportInfoFragment(), menuTitle.length() > 0 ? menuTitle : "Transport", "transportinfo");
            else if (toActivity.equalsIgnoreCase("lunchmenu"))
                replaceFragment(new LunchMenuFragment(), menuTitle.length() > 0 ? menuTitle : "Lunch Menu", "lunchmenu");
            else if (toActivity.equalsIgnoreCase("library"))
                replaceFragment(new LibraryClassFragment(), menuTitle.length() > 0 ? menuTitle : "Library", "library");
            else if (toActivity.equalsIgnoreCase("health"))
                replaceFragment(new HealthTabsFragment(), menuTitle.length() > 0 ? menuTitle : "Health", "health");
            else if (toActivity.equalsIgnoreCase("objectiveexams"))
               replaceFragment(new ObjectiveFragment(), menuTitle.length() > 0 ? menuTitle : "Objective Exams", "objectiveexams");
            else if (toActivity.equalsIgnoreCase("learning"))
                replaceFragment(new LearningFragment(), menuTitle.length() > 0 ? menuTitle : "Learning", "learning");
            else if (toActivity.equalsIgnoreCase("onlineexam"))
                replaceFragment(new OnlineExamsFragment(), menuTitle.length() > 0 ? menuTitle : "Online Exams", "onlineexam");
            else if (toActivity.equalsIgnoreCase("anecdotes"))
              replaceFragment(new AnecdotesFragment(), menuTitle.length() > 0 ? menuTitle : "Anecdotes", "anecdotes");
            else if (toActivity.equalsIgnoreCase("chat"))
                replaceFragment(new ParentChatFragment(), menuTitle.length() > 0 ? menuTitle : "Chat", "chat");
            else if (toActivity.equalsIgnoreCase("parentconcernform"))
                replaceFragment(new ParentConcernFormFragment(), menuTitle.length() > 0 ? menuTitle : "Parent Concern Form", "parentconcernform");
            else if (toActivity.equalsIgnoreCase("schoolstore"))
                startActivity(new Intent(this, SchoolStoreHomeActivity.class));
            else if (toActivity.equalsIgnoreCase("dynamicforms"))
                replaceFragment(new DynamicFormsFragment(), menuTitle.length() > 0 ? menuTitle : "Student Forms", "dynamicforms");
            else if (toActivity.equalsIgnoreCase("feedbackforms"))
                replaceFragment(new FeedbackFormsFragment(), menuTitle.length() > 0 ? menuTitle : "Feedback Forms", "feedbackforms");
            else if (toActivity.equalsIgnoreCase("evaluationreportcard"))
                replaceFragment(new EvaluationReportCardFragment(), menuTitle.length() > 0 ? menuTitle : "Evaluation Report Card", "evaluationreportcard");
            else if (toActivity.equalsIgnoreCase("impressaccount"))
                replaceFragment(new ImpressAccountFragment(), menuTitle.length() > 0 ? menuTitle : "Impress Account", "impressaccount");
            else if (toActivity.equalsIgnoreCase("hand_book"))
                replaceFragment(new HandBookFragment(), menuTitle.length() > 0 ? menuTitle : "Hand Book", "hand_book");
            else if (toActivity.equalsIgnoreCase("ipeexams"))
               replaceFragment(new IPEFragment(), menuTitle.length() > 0 ? menuTitle : "IPE Exams", "ipeexams");
            else if (toActivity.equalsIgnoreCase("discipline"))
                replaceFragment(new DisciplineFragment(), menuTitle.length() > 0 ? menuTitle : "Discipline", "discipline");
            else if (toActivity.equalsIgnoreCase("conversations"))
                replaceFragment(new ConversationGroupFragment(), menuTitle.length() > 0 ? menuTitle : "Conversation", "conversations");
            else if (toActivity.equalsIgnoreCase("designmatecontent"))
                onNavigationItemSelected("designmatecontent", menuTitle);

        }
    }


    /**
     * Fills the drawer header from shared preferences and wires its controls. It must run after
     * navigationView is found and after mSharedPref and tf are set, as the order in onCreate
     * ensures. It also loads ServiceURL from the schoolNameURLkey preference.
     */
    private void getHeadLayout() {
        mScrl = (ScrollView) navigationView.findViewById(R.id.scrl);
        imgArrow = (ImageView) navigationView.findViewById(R.id.downarrow);
        TextView userName = (TextView) navigationView.findViewById(R.id.title);
        TextView enrollmentid = (TextView) navigationView.findViewById(R.id.enrollmentid);
        TextView classname = (TextView) navigationView.findViewById(R.id.classname);
        final ImageView profilePic = (ImageView) navigationView.findViewById(R.id.icon);
        RelativeLayout rl_icon = (RelativeLayout) navigationView.findViewById(R.id.rl_icon);
        llAccounts = (LinearLayout) navigationView.findViewById(R.id.ll_accounts);
        tlAccounts = (TableLayout) navigationView.findViewById(R.id.tl_accounts);
        RelativeLayout rlAddAccount = (RelativeLayout) navigationView.findViewById(R.id.rl_addaccount);
        rlManageAccount = (RelativeLayout) navigationView.findViewById(R.id.rl_manageaccount);
        RelativeLayout rlEnrollmentId = (RelativeLayout) navigationView.findViewById(R.id.rl_enrollmentid);
        RelativeLayout rlLogout = (RelativeLayout) navigationView.findViewById(R.id.rl_logout);
        String imageURL = mSharedPref.getString("ProfilePicPath", "");
        String name = mSharedPref.getString("Name", "");
        String className = mSharedPref.getString("Class", "");
        ServiceURL = mSharedPref.getString("schoolNameURLkey", ServiceURL);

        String sectionName = mSharedPref.getString("SectionNameKey", "");

        String enrollCode = mSharedPref.getString("EnrollmentCode", "");

        // Without a stored photo path, the bundled nopicture image goes through the same rounded
        // 100 by 100 pipeline, so both cases look alike. A failing remote load also falls back to
        // nopicture through error().
        if (imageURL.length() > 0)
            Picasso.get().load(imageURL).error(R.drawable.nopicture).transform(
                    new RoundedTransformation(100, 2)).resize(100, 100).centerCrop()
                    .into(profilePic);
        else
            Picasso.get().load(R.drawable.nopicture).transform(
                    new RoundedTransformation(100, 2)).resize(100, 100).centerCrop()
                    .into(profilePic);
        userName.setTypeface(tf);
        enrollmentid.setTypeface(tf);
        classname.setTypeface(tf);

        userName.setText(name);
        enrollmentid.setText(enrollCode);
        classname.setText(className);
        // This second setText replaces the first. The class line reads class and section joined by
        // " - ", for example "V - A".
        classname.setText(className + " - " + sectionName);

        // The accounts block has the rows of NavDrawerListAdapter's profile row and works as
        // there: the other stored accounts (a tap switches to one), add account and the
        // accounts dialog.
        final NavDrawerListAdapter accounts = NavDrawerListAdapter.forAccounts(this, tlAccounts, rlManageAccount);
        rlAddAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The From extra tells AddAccountActivity that it was opened to add an account.
                startActivity(new Intent(NavigationActivity.this, AddAccountActivity.class).putExtra("From", "FromAddAccount"));
            }
        });
        // The header (photo, arrow) shows or hides the accounts block.
        View.OnClickListener toggleAccounts = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap flips the block between VISIBLE and GONE.
                // NavDrawerListAdapter.getProfileData is called on every flip, whether the block
                // opens or closes.
                llAccounts.setVisibility(llAccounts.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                NavDrawerListAdapter.getProfileData();
            }
        };
        rl_icon.setOnClickListener(toggleAccounts);
        imgArrow.setOnClickListener(toggleAccounts);
        rlEnrollmentId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // showProfile does not read its MenuItem, so null is safe here. The same holds for
                // logout(null) below.
                showProfile(null);
            }
        });
        rlManageAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                accounts.addLocationsToDialog();
            }
        });
        rlLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logout(null);
            }
        });
    }


    @Override
    protected void onResume() {

        // Clears only the NavigationView's Menu items, such as those that createMenus1 adds. The
        // rows that createMenus inflates into lst_menu_items are plain views and stay in place.
        navigationView.getMenu().clear();
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer. Otherwise it leaves the activity from home, or returns
        // to home from any other section.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            Fragment f = getSupportFragmentManager().findFragmentById(R.id.content_navigation);
            // The check ignores case, so both "Home" from loadPage and navigateToHome and "home"
            // from the drawer's home row count as home. Every fragment here is placed through
            // replaceFragment, which always passes a tag.
            if (f != null && f.getTag().equalsIgnoreCase("Home"))
                finish();
            else {
                String dtitle = "" + Html.fromHtml("<small>" + branchNameStr + "</small>");
                replaceFragment(new MenuHomeFragment(), dtitle, "Home");

            }
        }


    }


    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        Fragment fragment = null;

        String title = "";
        int position = 0;
        // The condensed title carries the menu name that createMenus1 stores on each item. The
        // visible title is only used for display.
        String menuName = item.getTitleCondensed().toString();

        // These three names are handled before the table below. Two of them start activities, and
        // designmatecontent starts the learning lookup chain, which needs the network.
        if (menuName.equalsIgnoreCase("designmatecontent")) {
            if (Utility.hasNetworkConnection(context))
                new GetStudentDetailsLearning().execute();
            else
                Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        } else if (menuName.equalsIgnoreCase("feedetails")) {
            startActivity(new Intent(this, FeeActivity.class));
        } else if (menuName.equalsIgnoreCase("schoolstore")) {
            startActivity(new Intent(this, SchoolStoreHomeActivity.class));
        } else {
            // Maps a menu name to a position, and the next switch maps the position to a screen.
            // For example, "gallery" gives position 4 and then NewGalleryFragment. Any name that
            // is not listed gives -1, which matches no case and leaves fragment null.
            switch (menuName) {
                case "home":
                    position = 0;
                    break;
                case "announcements":
                    position = 1;
                    break;
                case "otherexams":
                    position = 2;
                    break;
                case "siblingenquiry":
                    position = 6;
                    break;
                case "eventcalendar":
                    position = 3;
                    break;
                case "gallery":
                    position = 4;
                    break;
                case "assignments":
                    position = 5;
                    break;
                case "feedetails":
                    position = 7;
                    break;
                case "reportcard":
                    position = 8;
                    break;
                case "classdiary":
                    position = 9;
                    break;
                case "timetable":
                    position = 10;
                    break;
                case "messages":
                    position = 11;
                    break;
                case "attendance":
                    position = 12;
                    break;
                case "monthlyevents":
                    position = 13;
                    break;
                case "transportinfo":
                    position = 14;
                    break;
                case "lunchmenu":
                    position = 15;
                    break;
                case "library":
                    position = 16;
                    break;
                case "health":
                    position = 17;
                    break;
                case "objectiveexams":
                    position = 18;
                    break;
                case "learning":
                    position = 19;
                    break;
                case "onlineexam":
                    position = 20;
                    break;
                case "anecdotes":
                    position = 21;
                    break;
                case "chat":
                    position = 22;
                    break;
                case "parentconcernform":
                    position = 23;
                    break;
                case "schoolstore":
                    position = 24;
                    break;
                case "dynamicforms":
                    position = 25;
                    break;
                case "feedbackforms":
                    position = 26;
                    break;
                case "evaluationreportcard":
                    position = 27;
                    break;
                case "impressaccount":
                    position = 28;
                    break;
                case "hand_book":
                    position = 29;
                    break;
                case "ipeexams":
                    position = 30;
                    break;
                case "conversations":
                    position = 31;
                    break;
                default:
                    position = -1;
                    break;
            }
            // A position whose case opens an activity, or a position of -1, leaves fragment null.
            // replaceFragment then changes nothing, although the item is still marked checked
            // below.
            switch (position) {
                case 0:
                    title = "" + Html.fromHtml("<small>" + branchNameStr + "</small>");
                    setTitle(title);
                    fragment = new MenuHomeFragment();
                    break;
                case 1:
                    fragment = new AlertsFragment();
                    break;
                case 2:
                    fragment = new OtherExamsReportCardFragment();
                    break;
                case 3:
                    fragment = new EventCalendarFragment();
                    break;
                case 4:
                    fragment = new NewGalleryFragment();
                    break;
                case 5:
                    fragment = new AssignmentsFragment();
                    break;
                case 6:
                    fragment = new AdmissionEnquireyFormFragment();
                    break;
                case 7:
                    startActivity(new Intent(this, FeeActivity.class));
                    break;
                case 8:
                    fragment = new ReportCardFragment();
                    break;
                case 9:
                    fragment = new ClassDiaryFragment();
                    break;
                case 10:
                    fragment = new TimetableFragment();
                    break;
                case 11:
                    fragment = new MessagesTabsFragment();
                    break;
                case 12:
                    fragment = new AttendanceFragment();
                    break;
                case 13:
                    fragment = new EventsFragment();
                    break;
                case 14:
                    fragment = new TransportInfoFragment();
                    break;
                case 15:
                    fragment = new LunchMenuFragment();
                    break;
                case 16:
                    fragment = new LibraryClassFragment();
                    break;
                case 17:
                    fragment = new HealthTabsFragment();
                    break;
                case 18:
                    fragment = new ObjectiveFragment();
                    break;
                case 19:
                    fragment = new LearningFragment();
                    break;
                case 20:
                    fragment = new OnlineExamsFragment();
                    break;
                case 21:
                    fragment = new AnecdotesFragment();
                    break;
                case 22:
                    fragment = new ParentChatFragment();
                    break;
                case 23:
                    fragment = new ParentConcernFormFragment();
                    break;
                case 24:
                    startActivity(new Intent(this, SchoolStoreHomeActivity.class));
                    break;
                case 25:
                    fragment = new DynamicFormsFragment();
                    break;
                case 26:
                    fragment = new FeedbackFormsFragment();
                    break;
                case 27:
                    fragment = new EvaluationReportCardFragment();
                    break;
                case 28:
                    fragment = new ImpressAccountFragment();
                    break;
                case 29:
                    fragment = new HandBookFragment();
                    break;
                case 30:
                    fragment = new IPEFragment();
                    break;
                case 31:
                    fragment = new ConversationGroupFragment();
                    break;
            }
            item.setChecked(true);
            title = item.getTitle().toString();
            replaceFragment(fragment, title, menuName);
        }
        return true;
    }

    /**
     * A null fragment is a no-op: the title, the content and the drawer all stay as they were.
     * Otherwise the content is replaced, the title is set and the drawer closes.
     */
    private void replaceFragment(Fragment fragment, String title, String tag) {
        if (fragment != null) {
            setTitle(title);
            FragmentManager fragmentManager = getSupportFragmentManager();
            // The tag given here is what onBackPressed reads to tell home from other sections.
            // commit() schedules the change, so the new fragment appears after this call returns.
            fragmentManager.beginTransaction()
                    .replace(R.id.content_navigation, fragment, tag).commit();
            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            drawer.closeDrawer(GravityCompat.START);
        }
    }


    /**
     * Builds a device id with a two-character source prefix. "01" marks the telephony device id,
     * "02" marks ANDROID_ID and "03" marks the build serial. For example, if READ_PHONE_STATE is
     * not granted on Marshmallow or later and ANDROID_ID is "abc", the result is "02abc". If all
     * three sources are null, the method returns null.
     */
    public String getDeviceId(Context context) {
        String deviceId = null;
        String androidId = null;
        String serial = null;
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // From Marshmallow on, the telephony id is read only when READ_PHONE_STATE is already
        // granted. A SecurityException is swallowed and leaves deviceId null, so the next source
        // is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                try {
                    deviceId = telephonyManager.getDeviceId();
                } catch (SecurityException e) {
                }
            }
        } else deviceId = telephonyManager.getDeviceId();
        androidId = android.provider.Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Build.SERIAL is read only above Froyo, that is, from API 9 on. On older versions serial
        // stays null.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
            serial = Build.SERIAL;
        }
        if (deviceId != null) {
            return "01" + deviceId;
        } else if (androidId != null) {
            return "02" + androidId;
        } else if (serial != null) {
            return "03" + serial;
        } else {
            return deviceId;
        }

    }

    @Override
    public void onClick(View view) {
        // Reacts only to the alert dialog's OK button, and only while that dialog is showing. It
        // finishes any open ProfileActivity, opens the login screen marked FromSplash, and
        // finishes this screen.
        if (view == mDialogeAlertYes) {
            if (mDialogAlert != null && mDialogAlert.isShowing()) {
                mDialogAlert.dismiss();
                Intent loginIntent = new Intent(this, LoginActivity.class);
                loginIntent.putExtra("From", "FromSplash");
                if (ProfileActivity.mActivityObj != null)
                    ProfileActivity.mActivityObj.finish();
                startActivity(loginIntent);
                finish();
            }
        }

    }

    /**
     * Shows a blocking notice about an outstanding fee. It cannot be cancelled, and its only
     * button opens FeeDetailsTabsActivity.
     */
    private void displayAlertDailog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.MyDialogTheme));
        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton("Proceed",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        Intent intent = new Intent(NavigationActivity.this, FeeDetailsTabsActivity.class);
                        NavigationActivity.this.startActivity(intent);
                    }
                });
        alertDialog.setIcon(R.drawable.alert);
        alertDialog.setTitle("Attention");
        alertDialog.setMessage("Dear Parent Please Clear the Outstanding Fee Due for your ward to access other Menus. Thank You");
        alertDialog.create().show();
    }

    private void loadMenuData() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // The request runs only when an active network is both available and connected. Otherwise
        // a toast is shown and the drawer list stays unbuilt.
        if (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable()
                && cm.getActiveNetworkInfo().isConnected())
            new GetMenuDetailResult().execute();
        else
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();

    }

    /**
     * Builds the drawer list from modules. Each module inflates a nav_menu_item block with its
     * heading, and each menu in the module inflates a nav_item row inside that block. The home row
     * is wired separately because it is not part of modules.
     */
    private void createMenus() {

        LinearLayout llHome = (LinearLayout) navigationView.findViewById(R.id.ll_main_home);
        llHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The title passed here does not matter, because the "home" branch of
                // onNavigationItemSelected replaces it with the branch name.
                onNavigationItemSelected("home", organizationName + "," + locationName);
            }
        });

        LinearLayout pane = (LinearLayout) navigationView.findViewById(R.id.lst_menu_items);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Clearing the pane first lets a repeated menu response rebuild the list without
        // duplicating rows.
        pane.removeAllViews();
        LinearLayout mItem;
        for (int i = 0; i < modules.size(); i++) {
            ModuleModelClass moduleModelClass = modules.get(i);
            mItem = (LinearLayout) inflater.inflate(R.layout.nav_menu_item, null);
            TextView menuItemModule = (TextView) mItem.findViewById(R.id.nav_item_module);
            LinearLayout menuItems = (LinearLayout) mItem.findViewById(R.id.ll_menu_items);
            menuItemModule.setText(moduleModelClass.getModule());

            ArrayList<MenuModelClass> menus = moduleModelClass.getMenus();
            for (int j = 0; j < menus.size(); j++) {

                MenuModelClass menuModelClass = menus.get(j);

                LinearLayout mSubItem = (LinearLayout) inflater.inflate(R.layout.nav_item, null);
                TextView menuTitle = (TextView) mSubItem.findViewById(R.id.nav_item_label);
                ImageView menuIcon = (ImageView) mSubItem.findViewById(R.id.nav_item_image);
                LinearLayout navItem = (LinearLayout) mSubItem.findViewById(R.id.ll_main);
                // The row's MenuModelClass travels as its view tag, so the click listener reads
                // the data from the clicked view instead of from loop variables.
                navItem.setTag(menuModelClass);

                menuTitle.setText(menuModelClass.getMenuTitle());
                menuTitle.setTypeface(tf);

                String iconUrl = menuModelClass.getIconURL();

                // A missing icon URL, an empty one or the literal "null" shows the bundled noimage
                // picture. Any other URL is loaded by Glide.
                if (iconUrl == null || iconUrl.length() == 0 || iconUrl.equalsIgnoreCase("null"))
                    menuIcon.setImageResource(R.drawable.noimage);
                else
                    Glide.with(context).load(iconUrl).into(menuIcon);

                navItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MenuModelClass tag = (MenuModelClass) view.getTag();
                        String mRedirectURL = tag.getRedirectURL();
                        String mWebviewURL = tag.getWebViewURL();
                        String menuName = tag.getMenuName();
                        // A web-view URL wins over a redirect URL, and either wins over the
                        // built-in section named by menuName. A literal "null" counts as absent.
                        if (mWebviewURL != null && mWebviewURL.length() > 0 && !mWebviewURL.equalsIgnoreCase("null")) {
                            // Utility.formURL turns the configured address into the URL that is
                            // opened. WebViewActivity receives that URL together with the menu
                            // title.
                            String mURL = Utility.formURL(context, mWebviewURL);
                            Intent webViewIntent = new Intent(context, WebViewActivity.class);
                            webViewIntent.putExtra("URL", mURL);
                            webViewIntent.putExtra("Title", tag.getMenuTitle());
                            NavigationActivity.this.startActivity(webViewIntent);
                        } else if (mRedirectURL != null && mRedirectURL.length() > 0 && !mRedirectURL.equalsIgnoreCase("null")) {
                            String mURL = Utility.formURL(context, mRedirectURL);
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(mURL));
                            // Wrapping the view intent in a chooser lets the user pick the app
                            // that opens the link.
                            Intent mRedirectURLIntent = Intent.createChooser(intent, "Choose");
                            NavigationActivity.this.startActivity(mRedirectURLIntent);
                        } else
                            NavigationActivity.this.onNavigationItemSelected(menuName, tag.getMenuTitle());
                    }
                });

                menuItems.addView(mSubItem);
            }
            pane.addView(mItem);
        }
    }

    /**
     * Drives navigation by menu name for the custom drawer rows, the home row and loadPage.
     * Fragments are tagged with the menu name itself. For example, menu "timetable" with title
     * "Timetable" places TimetableFragment under tag "timetable". Unlike the MenuItem overload,
     * this one also knows "discipline". It always returns true.
     */
    public boolean onNavigationItemSelected(String menu, String title) {

        Fragment fragment = null;

        // These three names are handled before the switch, so their later cases are never reached
        // from here.
        if (menu.equalsIgnoreCase("designmatecontent")) {
            if (Utility.hasNetworkConnection(context))
                new GetStudentDetailsLearning().execute();
            else
                Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        } else if (menu.equalsIgnoreCase("feedetails")) {
            startActivity(new Intent(this, FeeActivity.class));
        } else if (menu.equalsIgnoreCase("schoolstore")) {
            startActivity(new Intent(this, SchoolStoreHomeActivity.class));
        } else {
            switch (menu) {
                case "home":
                    // Home ignores the given title and shows the branch name. Converting the
                    // Html.fromHtml result to a String keeps the text and drops the small-text
                    // markup.
                    title = "" + Html.fromHtml("<small>" + branchNameStr + "</small>");
                    fragment = new MenuHomeFragment();
                    break;
                case "announcements":
                    fragment = new AlertsFragment();
                    break;
                case "otherexams":
                    fragment = new OtherExamsReportCardFragment();
                    break;
                case "siblingenquiry":
                    fragment = new AdmissionEnquireyFormFragment();
                    break;
                case "eventcalendar":
                    fragment = new EventCalendarFragment();
                    break;
                case "gallery":
                    fragment = new NewGalleryFragment();
                    break;
                case "assignments":
                    fragment = new AssignmentsFragment();
                    break;
                case "feedetails":
                    startActivity(new Intent(this, FeeActivity.class));
                    break;
                case "reportcard":
                    fragment = new ReportCardFragment();
                    break;
                case "classdiary":
                    fragment = new ClassDiaryFragment();
                    break;
                case "timetable":
                    fragment = new TimetableFragment();
                    break;
                case "messages":
                    fragment = new MessagesTabsFragment();
                    break;
                case "attendance":
                    fragment = new AttendanceFragment();
                    break;
                case "monthlyevents":
                    fragment = new EventsFragment();
                    break;
                case "transportinfo":
                    fragment = new TransportInfoFragment();
                    break;
                case "lunchmenu":
                    fragment = new LunchMenuFragment();
                    break;
                case "library":
                    fragment = new LibraryClassFragment();
                    break;
                case "health":
                    fragment = new HealthTabsFragment();
                    break;
                case "objectiveexams":
                    fragment = new ObjectiveFragment();
                    break;
                case "learning":
                    fragment = new LearningFragment();
                    break;
                case "onlineexam":
                    fragment = new OnlineExamsFragment();
                    break;
                case "anecdotes":
                    fragment = new AnecdotesFragment();
                    break;
                case "chat":
                    fragment = new ParentChatFragment();
                    break;
                case "parentconcernform":
                    fragment = new ParentConcernFormFragment();
                    break;
                case "schoolstore":
                    startActivity(new Intent(this, SchoolStoreHomeActivity.class));
                    break;
                case "dynamicforms":
                    fragment = new DynamicFormsFragment();
                    break;
                case "feedbackforms":
                    fragment = new FeedbackFormsFragment();
                    break;
                case "evaluationreportcard":
                    fragment = new EvaluationReportCardFragment();
                    break;
                case "impressaccount":
                    fragment = new ImpressAccountFragment();
                    break;
                case "hand_book":
                    fragment = new HandBookFragment();
                    break;
                case "ipeexams":
                    fragment = new IPEFragment();
                    break;
                case "discipline":
                    fragment = new DisciplineFragment();
                    break;
                case "conversations":
                    fragment = new ConversationGroupFragment();
                    break;
                case "designmatecontent":
                    if (Utility.hasNetworkConnection(context))
                        new GetStudentDetailsLearning().execute();
                    else
                        Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
                    break;
            }
            // A name without a fragment case, or one that started an activity, leaves fragment
            // null, and replaceFragment then does nothing.
            replaceFragment(fragment, title, menu);
        }
        return true;
    }

    /**
     * Builds the drawer as NavigationView Menu items instead of inflated views. A fixed Home item
     * comes first, followed by one submenu per module with its menus. Each item's condensed title
     * holds the menu name that onNavigationItemSelected(MenuItem) switches on.
     */
    private void createMenus1() {
        navigationView.getMenu().clear();
        Menu navView = navigationView.getMenu();
        // The Home item uses group 0, id 0 and order 0, and its condensed title "home" maps to
        // position 0.
        MenuItem homeItem = navView.add(0, 0, 0, "Home");
        homeItem.setTitleCondensed("home");
        homeItem.setIcon(R.drawable.home);

        for (int module = 0; module < modules.size(); module++) {
            int i = module;
            // The module index serves as the group, the id and the order. Items use their index
            // within the module as the id, so ids repeat across modules, while the group keeps
            // them apart.
            SubMenu subMenu = navView.addSubMenu(module, i, i, modules.get(module).getModule());
            ArrayList<MenuModelClass> menus = modules.get(module).getMenus();

            for (int j = 0; j < menus.size(); j++) {
                String translateCondensed = menus.get(j).getMenuName();
                int k = j;
                MenuItem item = subMenu.add(module, k, k, menus.get(j).getMenuTitle());
                item.setTitleCondensed(translateCondensed);

                final MenuItem finalItem = item;
                // The fallback icon is looked up by resource name. For example, menu name
                // "gallery" looks for the drawable nav_gallery_icon. getIdentifier returns 0 when
                // no such drawable exists.
                int identifier = context.getResources().getIdentifier("nav_" + translateCondensed + "_icon", "drawable", context.getPackageName());
                String iconUrl = menus.get(j).getIconURL();
                if (iconUrl == null || iconUrl.length() == 0 || iconUrl.equalsIgnoreCase("null"))
                    item.setIcon(identifier);
                else {
                    // The Picasso target sets the item's icon at each load stage: the placeholder
                    // first, then the loaded bitmap wrapped as a drawable, or the error drawable
                    // on failure.
                    Target target = new Target() {
                        @Override
                        public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
                            Log.d("DEBUG", "onBitmapLoaded");
                            BitmapDrawable background = new BitmapDrawable(getResources(), bitmap);
                            finalItem.setIcon(background);
                        }

                        @Override
                        public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                            finalItem.setIcon(errorDrawable);
                            Log.d("DEBUG", "onBitmapFailed");
                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {
                            finalItem.setIcon(placeHolderDrawable);

                            Log.d("DEBUG", "onPrepareLoad");
                        }
                    };
                    Picasso.get().load(iconUrl).into(target);
                }
            }
        }
    }

    /**
     * Builds a text cell for a TableRow in the accounts table. It wraps its width, fills the row
     * height, uses black 16sp text centred vertically on the left, and has a wider left padding of
     * 15 pixels.
     */
    static TextView getElementTextView(String name) {
        TextView et = new TextView(context);

        TableRow.LayoutParams params = new TableRow.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        et.setLayoutParams(params);
        et.setText(name);
        et.setTextColor(Color.BLACK);
        et.setTextSize(16);
        et.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        et.setPadding(15, 10, 5, 10);
        return et;
    }


    /**
     * Builds an image cell for a TableRow. An empty URL gives a blank image view. Any other URL
     * loads a 100 by 100 rounded, centre-cropped picture. A null URL throws at length().
     */
    static ImageView getElementImageView(String imageUrl) {
        ImageView imageView = new ImageView(context);
        TableRow.LayoutParams params = new TableRow.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.LEFT;
        imageView.setLayoutParams(params);
        imageView.setPadding(0, 10, 0, 10);
        if (imageUrl.length() > 0)
            Picasso.get().load(imageUrl).transform(new RoundedTransformation(100, 2)).resize(100, 100).centerCrop().into(imageView);
        return imageView;
    }

    @Override
    protected void onDestroy() {
        // Clearing the static reference lets other screens that test mActivityObj for null see
        // that this screen is gone.
        mActivityObj = null;
        super.onDestroy();
    }

    @SuppressLint("RestrictedApi")
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        // The support MenuBuilder hides icons in overflow menus by default. Turning optional icons
        // on shows the icons that R.menu.main declares.
        if (menu instanceof MenuBuilder) {
            MenuBuilder m = (MenuBuilder) menu;
            m.setOptionalIconsVisible(true);
        }
        MenuItem item = menu.findItem(R.id.gate_pass);
        if (item != null) {
            // The gate-pass entry shows only when the stored IsVisitorManagementEnabled flag
            // equals 1. A missing flag reads as 0 and hides it.
            int isVisitorManagement = mSharedPref.getInt("IsVisitorManagementEnabled", 0);
            if (isVisitorManagement == 1)
                item.setVisible(true);
            else
                item.setVisible(false);
        }

        manageAccountsMenuItem = menu.findItem(R.id.action_manage_accounts);

        // Manage accounts shows only when more than one sibling is stored. For example, a count of
        // 2 shows it, while a count of 1 or a missing key hides it.
        int siblingsCount = mSharedPref.getInt("siblings_count", 0);
        if (siblingsCount > 1)
            manageAccountsMenuItem.setVisible(true);
        else
            manageAccountsMenuItem.setVisible(false);

        return true;
    }


    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        // Turns menu icons on by reflection for menus whose class is simply named MenuBuilder. A
        // missing method is ignored, and any other reflection failure is rethrown unchecked.
        if(menu != null) {
            if(menu.getClass().getSimpleName().equals("MenuBuilder")){
                try{
                    Method m = menu.getClass().getDeclaredMethod(
                            "setOptionalIconsVisible", Boolean.TYPE);
                    m.setAccessible(true);
                    m.invoke(menu, true);
                }
                catch(NoSuchMethodException e){

                } catch(Exception e){
                    throw new RuntimeException(e);
                }

            }
        }

        return super.onMenuOpened(featureId, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Only change password and logout are handled here. Every item still reaches the
        // superclass afterwards.
        switch (id) {
            case R.id.change_password:
                Intent iPaymentActivity = new Intent(this, ChangePasswordActivity.class);
                startActivity(iPaymentActivity);
                break;
            case R.id.action_logout:
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.MyDialogTheme));
                dialogBuilder.setMessage("Are you sure you want logout");
                dialogBuilder.setPositiveButton("YES", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // commit() writes the logged-out flag synchronously, before the login
                        // screen starts.
                        mEditor.putBoolean("isloggedin", false);
                        mEditor.commit();

                        Intent loginIntent = new Intent(NavigationActivity.this, LoginActivity.class);
                        loginIntent.putExtra("From", "FromSplash");
                        // CLEAR_TASK with NEW_TASK removes every activity in the task, so no
                        // screen from the session stays on the back stack.
                        loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                                | Intent.FLAG_ACTIVITY_NEW_TASK);
                        SharedPreferences sharedPrefs = getSharedPreferences("", 0);
                        String username = sharedPrefs.getString("usernamekey", "");

                        Bundle params = new Bundle();
                        params.putString("user_name", username);
                        // Logs the logout to Firebase with the stored user name, or with "" when
                        // no user name is stored.
                        mFirebaseAnalytics.logEvent("EVENT_USER_LOGOUT", params);
                        startActivity(loginIntent);
                        finish();
                    }
                });

                dialogBuilder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                dialogBuilder.show();
                break;


        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The MenuItem parameter and the boolean return fit the signature Android requires for a menu
     * item's onClick handler. The parameter is never read, which is why the header passes null.
     */
    public boolean showProfile(MenuItem item) {
        Intent profileIntent = new Intent(this, ProfileTabsActivity.class);
        startActivity(profileIntent);
        return true;
    }

    /**
     * Finishes the instance recorded in mActivityObj, which may be this one, and then this
     * instance as well. The user lands on whatever screen sits below in the task.
     */
    public boolean showManageAccounts(MenuItem item) {
        if (mActivityObj != null)
            mActivityObj.finish();
        finish();
        return true;
    }

    public boolean addAccount(MenuItem item) {
        startActivity(new Intent(getApplicationContext(), AddSiblingsActivity.class));
        return true;
    }

    public boolean navigateToHome(MenuItem item) {
        String dtitle = "" + Html.fromHtml("<small>" + branchNameStr + "</small>");
        replaceFragment(new MenuHomeFragment(), dtitle, "Home");
        return true;
    }
    public boolean showInfo(MenuItem item) {
        Intent in= new Intent(this,InfoActivity.class);
        startActivity(in);
        return true;
    }
    public boolean rateTheApp(MenuItem item) {
        // The store address is the playstore_url string resource followed by the package name.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.playstore_url) + getPackageName())));
        return true;
    }


    /**
     * Asks for confirmation before logging out. On YES it clears the isloggedin flag, finishes the
     * recorded instance, any open ProfileActivity and this screen by hand, and opens the login
     * screen. Unlike the options-menu logout, it sets no task flags and logs no analytics event.
     */
    public boolean logout(MenuItem item) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.MyDialogTheme));
        dialogBuilder.setMessage("Are you sure you want logout");
        dialogBuilder.setPositiveButton("YES", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {


                mEditor.putBoolean("isloggedin", false);
                mEditor.commit();

                Intent loginIntent = new Intent(NavigationActivity.this, LoginActivity.class);
                loginIntent.putExtra("From", "FromSplash");
                if (mActivityObj != null)
                    mActivityObj.finish();
                if (ProfileActivity.mActivityObj != null)
                    ProfileActivity.mActivityObj.finish();
                startActivity(loginIntent);
                finish();

            }
        });

        dialogBuilder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        dialogBuilder.show();
        return true;
    }

    /**
     * Fetches the drawer menu. onPreExecute shows the spinner, doInBackground makes the SOAP call
     * off the main thread, and onPostExecute parses the reply and builds the drawer on the main
     * thread.
     */
    public class GetMenuDetailResult extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... args) {

            try {
                // A non-numeric id makes parseInt throw. The exception is caught, soapObject stays
                // null, and onPostExecute shows the generic alert.
                soapObject = SoapObjectProvider.GetMenuList(context, Integer.parseInt(orgId), Integer.parseInt(userTypeId), Integer.parseInt(branchId));

            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {

            if (mProgressbar != null && mProgressbar.isShowing())
                mProgressbar.dismiss();

            if (soapObject != null) {
                try {
                    if (soapObject.getProperty("GetMobileAppMenuList_NewResult") != null) {
                        String jsonString = soapObject.getProperty("GetMobileAppMenuList_NewResult").toString();
                        // A result of "0" means no menu. The drawer list is not rebuilt.
                        if (!jsonString.equals("0")) {

                            Gson gson = new Gson();
                            Type listType = new TypeToken<ArrayList<ModuleModelClass>>() {
                            }.getType();
                            // Clearing the old list does not matter to the result, because the
                            // field is then replaced by the new Gson list. Any parse or build
                            // error, including a null list from Gson when the reply is "null",
                            // lands in the catch and shows the alert.
                            modules.clear();
                            modules = gson.fromJson(jsonString, listType);
                            createMenus();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Constants.showAlertDialog(mActivityObj);
                }
            } else
                Constants.showAlertDialog(mActivityObj);
        }
    }


    /**
     * Second step of the learning chain. It needs masterClassId and dbName from
     * GetStudentDetailsLearning, so it runs only from that task's onPostExecute. Retrofit delivers
     * the callback on the main thread, where the spinner is dismissed and the next activity is
     * started.
     */
    private void getCoursePacks() {
        if (mProgressbar != null && !mProgressbar.isShowing())
            mProgressbar.show();
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<ApiResponse<DesignMateCoursePacksModel>> call = apiService.getDesginmateSubscribedCoursePacks(masterClassId, Integer.parseInt(studentEnrolmentId), dbName);
        call.enqueue(new Callback<ApiResponse<DesignMateCoursePacksModel>>() {
            @Override
            public void onResponse(Call<ApiResponse<DesignMateCoursePacksModel>> call, Response<ApiResponse<DesignMateCoursePacksModel>> response) {
                if (mProgressbar != null && mProgressbar.isShowing())
                    mProgressbar.dismiss();

                // Retrofit gives a null body for an unsuccessful HTTP response, and that case
                // shows the generic alert instead of navigating.
                ApiResponse<DesignMateCoursePacksModel> body = response.body();
                if (body != null) {
                    int status = body.getStatus();
                    Intent intent = new Intent(context, DesignMateContentActivity.class);
                    // Opens the subscribed view only when status is 1 and at least one pack comes
                    // back. Status 1 with no packs, or any other status, opens the "All" view.
                    if (status == 1) {
                        if (body.getResult().size() > 0)
                            intent.putExtra("To", "Subscribed");
                        else
                            intent.putExtra("To", "All");
                    } else
                        intent.putExtra("To", "All");

                    startActivity(intent);
                    // This screen finishes once the content activity starts, so back from that
                    // activity does not return here.
                    NavigationActivity.this.finish();
                } else
                    Utility.showAlertDialog(mActivityObj);
            }

            @Override
            public void onFailure(Call<ApiResponse<DesignMateCoursePacksModel>> call, Throwable t) {

                if (mProgressbar != null && mProgressbar.isShowing())
                    mProgressbar.dismiss();

                Utility.showAlertDialog(mActivityObj);

            }
        });
    }

    /**
     * First step of the learning chain. It looks up the student's master class and database name
     * by enrolment and academic year, then starts getCoursePacks if the network is still up.
     */
    public class GetStudentDetailsLearning extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            // The spinner may already be showing from an earlier step, so it is shown only if it
            // is hidden.
            if (!mProgressbar.isShowing())
                mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... args) {

            try {
                soapObject = SoapObjectProvider.GetStudentDetailsLearning(context, Integer.parseInt(studentEnrolmentId), Integer.parseInt(academicYearId));

            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {

            if (mProgressbar.isShowing())
                mProgressbar.dismiss();

            if (soapObject != null) {
                try {
                    if (soapObject.getProperty("GetStudentDetails_LearningResult") != null) {
                        String jsonString = soapObject.getProperty("GetStudentDetails_LearningResult").toString();
                        JSONArray jsonArray = new JSONArray(jsonString);
                        // Only the first row is read. An empty array keeps the earlier
                        // masterClassId and dbName, and the chain still continues to the
                        // course-pack request.
                        if (jsonArray.length() > 0) {
                            JSONObject jsonObject = jsonArray.getJSONObject(0);
                            masterClassId = jsonObject.getInt("MasterClassID");
                            dbName = jsonObject.getString("DBName");
                        }
                        // The network is checked again before the second call. Without it, a toast
                        // appears and the chain stops with the spinner already dismissed.
                        if (Utility.hasNetworkConnection(context))
                            getCoursePacks();
                        else
                            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
                    } else
                        Utility.showAlertDialog(mActivityObj);
                } catch (Exception e) {
                    Utility.showAlertDialog(mActivityObj);
                    e.printStackTrace();
                }
            } else
                Utility.showAlertDialog(mActivityObj);
        }
    }

    /**
     * Opens the gate-pass screen. Its menu entry shows only when visitor management is enabled.
     */
    public boolean requestGatePass(MenuItem item) {
        startActivity(new Intent(getApplicationContext(), GatePassTabbedActivity.class));
        return true;
    }

    /**
     * Opens the notifications list. Like the other menu handlers, it ignores its MenuItem and
     * always returns true.
     */
    public boolean allNotifications(MenuItem item) {
        startActivity(new Intent(this, NotificationsActivity.class));
        return true;
    }


}
