/*
 * Shows a student's fee information in four swipeable tabs and lets the user pick an academic year
 * from a drop-down list in the action bar. Start-up reads the enrollment, branch and year ids from
 * shared preferences, starts a background SOAP request for the student's years and classes if a
 * network is connected, and builds the tabs over a view pager. When the request returns, its JSON
 * array becomes models plus matching labels that fill the drop-down. Picking an entry stores that
 * year and class id back in preferences and installs a fresh pager adapter at the current tab.
 * Menu handlers cover profile, info, rating, account switching and a confirmed logout.
 */
package com.dalbenia.dis.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.dalbenia.dis.R;
import com.dalbenia.dis.adapter.FeeDetailsViewPagerAdapter;
import com.dalbenia.dis.db.MyClassBoardDB;
import com.dalbenia.dis.model.AcademicYearsClassesModel;
import com.dalbenia.dis.utils.TransparentProgressDialog;
import com.dalbenia.dis.utils.Utility;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * Registered as the action bar's list-navigation listener in onPostExecute, so every drop-down
 * selection arrives at onNavigationItemSelected.
 */
public class FeeDetailsTabsActivity extends AppCompatActivity implements ActionBar.OnNavigationListener {
    Context context;
    /**
     * Assigned in initializations, and mEditor is created from it, so every later write goes to
     * this same preference file.
     */
    public static SharedPreferences mSharedPref;
    SharedPreferences.Editor mEditor;
    int scrollPosition;
    MyClassBoardDB db;
    private TransparentProgressDialog mProgressbar;
    private final static String TAG = FeeDetailsTabsActivity.class.getName();
    private ConnectivityManager conMgr;
    /**
     * Kept so that onDestroy can cancel a request that is still running; it stays null when no
     * network was found.
     */
    private GetAcademicYearClassesResult mAcademicYearTask;
    /**
     * Filled in step with academicYearList, so label i always describes model i, and a drop-down
     * position can index either list.
     */
    private ArrayList<String> academicYearsStringList = new ArrayList<String>();
    private List<AcademicYearsClassesModel> academicYearList = new ArrayList<>();
    /**
     * Tab index: it starts as 1, the payment tab, unless the intent supplies TabPosition. Tab
     * clicks update it, and the adapter rebuild in onNavigationItemSelected reuses it.
     */
    private int currentPosition = 1;
    /**
     * The ids are kept as text and parsed with Integer.parseInt before use, so the stored values
     * must be numeric. Each "0" is only the fallback for a missing preference key.
     */
    String mBranchId = "0", mStudentEnrollmentId = "0", mAcademicYearID = "0";

    FeeDetailsViewPagerAdapter adapter;
    TabLayout tabLayout;
    ViewPager viewPager;

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_maintabs_new);
        initializations();
    }

    /**
     * Order matters here. context must be set before loadAcademicYearClasses calls
     * getSystemService on it, and mProgressbar must exist before the task's onPreExecute shows it.
     * onPostExecute is posted to the main thread, so it cannot run before this method returns, and
     * tabLayout is assigned by then.
     */
    public void initializations() {
        mSharedPref = getSharedPreferences("", MODE_PRIVATE);
        mEditor = mSharedPref.edit();
        context = getApplicationContext();
        db = new MyClassBoardDB(this);

        mStudentEnrollmentId = mSharedPref.getString("studentEnrollmentIdKey", mStudentEnrollmentId);
        mBranchId = mSharedPref.getString("BranchIdKey", mBranchId);
        mAcademicYearID = mSharedPref.getString("AcademicyearIdKey", mAcademicYearID);

        mProgressbar = new TransparentProgressDialog(FeeDetailsTabsActivity.this, R.drawable.spinner_loading_imag);
        getSupportActionBar();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        // List mode turns the title area into a drop-down, which stays empty until onPostExecute
        // gives it an adapter.
        getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
        loadAcademicYearClasses();

        //  Setting up Tabs
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.addTab(tabLayout.newTab().setText("Fee Details"));
        tabLayout.addTab(tabLayout.newTab().setText("Make Payment"));
        tabLayout.addTab(tabLayout.newTab().setText("Transactions"));
        tabLayout.addTab(tabLayout.newTab().setText("Online Transactions Status"));
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        viewPager = (ViewPager) findViewById(R.id.pager);

        // The adapter is sized by the tab count, which is four after the addTab calls above.
        adapter = new FeeDetailsViewPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        // Swiping the pager moves the tab indicator, and the tab listener below does the reverse,
        // so the two stay in step in both directions.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));


        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Stored so that a rebuilt adapter after a year change reopens this same tab.
                currentPosition = tab.getPosition();
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // A caller may ask for a tab (0 details, 1 payment, 2 transactions, 3 status).
        currentPosition = getIntent().getIntExtra("TabPosition", currentPosition);
        // With no extra, currentPosition is still 1, so the screen opens on Make Payment.
        viewPager.setCurrentItem(currentPosition);

    }

    /**
     * The request starts only if an active network exists and reports itself both available and
     * connected. Otherwise a toast is shown and no task is created, so the year list stays empty.
     */
    private void loadAcademicYearClasses() {
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            mAcademicYearTask = new GetAcademicYearClassesResult();
            mAcademicYearTask.execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Linear search that returns the index of the first model whose AcademicYearID equals the
     * stored year id, or 0 if none match. For example, a stored "7" with model ids [5, 7] gives 1.
     */
    private int setCurrentAcademicYear(List<AcademicYearsClassesModel> listModel) {
        int position = 0;
        for (int i = 0; i < listModel.size(); i++) {
            if (Integer.parseInt(mAcademicYearID) == listModel.get(i).getAcademicYearID()) {
                position = i;
                break;
            }
        }

        return position;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.logout_menu, menu);
        return true;
    }

    /**
     * The home arrow behaves like back. Every other item, including logout after its dialog is
     * shown, falls through to the superclass result.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        switch (item.getItemId()) {
            case R.id.action_logout:

                final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(FeeDetailsTabsActivity.this);
                alertDialogBuilder.setMessage("Are you sure you want logout?");

                alertDialogBuilder.setPositiveButton("YES",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface arg0, int arg1) {
                                // commit writes the logged-out flag synchronously, before the
                                // login screen starts. The clear-task flags then drop this task's
                                // existing activities.
                                mEditor.putBoolean("isloggedin", false);
                                mEditor.commit();
                                Intent login_intent = new Intent(FeeDetailsTabsActivity.this, LoginActivity.class);
                                login_intent.putExtra("From", "FromSplash");
                                login_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(login_intent);
                                finish();
                            }
                        });

                alertDialogBuilder.setNegativeButton("NO",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });

                alertDialogBuilder.show();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * itemPosition is valid for academicYearList because the drop-down adapter was built from
     * academicYearsStringList in the same order. The ids are stored as ints under AcademicYearId
     * and AcademicClassId, which are not the string key read at start-up. Then a new adapter is
     * installed and the pager returns to currentPosition.
     */
    @Override
    public boolean onNavigationItemSelected(int itemPosition, long l) {
        mEditor.putInt("AcademicYearId", academicYearList.get(itemPosition).getAcademicYearID());
        mEditor.putInt("AcademicClassId", academicYearList.get(itemPosition).getClassID());
        mEditor.commit();

        adapter = new FeeDetailsViewPagerAdapter(FeeDetailsTabsActivity.this.getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(currentPosition);
        return true;
    }

    /**
     * Changing the selection this way is still handled by onNavigationItemSelected, the registered
     * listener.
     */
    public void setNavigationSpinnerItem(int itemPosition) {
        getSupportActionBar().setSelectedNavigationItem(itemPosition);
    }

    /**
     * The generic parameters and the String result are unused. The SOAP reply is passed from
     * doInBackground to onPostExecute through the soapObject field.
     */
    public class GetAcademicYearClassesResult extends AsyncTask<String, String, String> {

        SoapObject soapObject;
        ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread; the spinner is dismissed at the end of onPostExecute or in
            // onDestroy.
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // Any exception, including an id that is not numeric, leaves soapObject null, and
                // onPostExecute then takes the alert branch.
                soapObject = SoapObjectProvider.GetAcademicYearClasses(getApplicationContext(), Integer.parseInt(mStudentEnrollmentId), Integer.parseInt(mBranchId));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {

            String json = null;

            if (soapObject != null) {

                try {

                    // A reply without this property gives a toast and leaves the drop-down
                    // unfilled.
                    if (soapObject.getProperty("Get_ClassesForMakePaymentResult") != null) {

                        json = soapObject.getProperty("Get_ClassesForMakePaymentResult").toString();
                        JSONArray jsonArray = new JSONArray(json);

                        // An empty array adds nothing and installs no adapter, so the drop-down
                        // stays empty.
                        if (jsonArray.length() > 0) {

                            for (int i = 0; i < jsonArray.length(); i++) {

                                // Per-row defaults: a missing key leaves "" for text, 0 for ids
                                // and 0.0 for the balance.
                                String academicYear = "", className = "", section = "";
                                double prevBalance = 0.0;
                                int sectionID = 0, classID = 0, branchSectionID = 0, academicYearID = 0;

                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                AcademicYearsClassesModel model = new AcademicYearsClassesModel();

                                if (jsonObject.has("AcademicYear")) {
                                    academicYear = jsonObject.getString("AcademicYear");
                                }
                                if (jsonObject.has("AcademicYearID")) {
                                    academicYearID = jsonObject.getInt("AcademicYearID");
                                }
                                if (jsonObject.has("BranchSectionID")) {
                                    branchSectionID = jsonObject.getInt("BranchSectionID");
                                }
                                if (jsonObject.has("ClassID")) {
                                    classID = jsonObject.getInt("ClassID");
                                }
                                if (jsonObject.has("ClassName")) {
                                    className = jsonObject.getString("ClassName");
                                }
                                if (jsonObject.has("PrevBalance")) {
                                    prevBalance = jsonObject.getDouble("PrevBalance");
                                }
                                if (jsonObject.has("Section")) {
                                    section = jsonObject.getString("Section");
                                }
                                if (jsonObject.has("SectionID")) {
                                    sectionID = jsonObject.getInt("SectionID");
                                }


                                model.setAcademicYear(academicYear);
                                model.setAcademicYearID(academicYearID);
                                model.setBranchSectionID(branchSectionID);
                                model.setClassID(classID);
                                model.setClassName(className);
                                model.setPrevBalance(prevBalance);
                                model.setSection(section);
                                model.setSectionID(sectionID);

                                // Both lists are appended together so their indexes stay aligned
                                // for the drop-down.
                                academicYearsStringList.add(academicYear);
                                academicYearList.add(model);

                            }

                            // Each row uses the navigation_drop_list layout, with the year label
                            // placed in its text1 view.
                            ArrayAdapter<String> listClassesAdapter = new ArrayAdapter<>(FeeDetailsTabsActivity.this.getApplicationContext(), R.layout.navigation_drop_list, R.id.text1, academicYearsStringList);
                            getSupportActionBar().setListNavigationCallbacks(listClassesAdapter, FeeDetailsTabsActivity.this);

                            if (academicYearList.size() > 0) {
                                // Preselects the year that matches the stored id, or the first
                                // entry if none matches.
                                getSupportActionBar().setSelectedNavigationItem(setCurrentAcademicYear(academicYearList));
                            }

                        }

                    } else {
                        Toast.makeText(getApplicationContext(), "Something went wrong, Try again", Toast.LENGTH_LONG).show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                    finish();
                }

            } else {
                // A null reply, from a failed request or an exception, gets the shared utility
                // alert instead of a toast.
                Utility.showAlertDialog(FeeDetailsTabsActivity.this);
            }
            // Reached on every path, so the spinner is dismissed whether or not parsing succeeded.
            if (mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
        }
    }

    /**
     * When the menu's class is named MenuBuilder, setOptionalIconsVisible(true) is called on it
     * through reflection so that item icons are shown. A missing method is only logged; any other
     * reflection failure is rethrown as a RuntimeException.
     */
    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        if (menu != null) {
            if (menu.getClass().getSimpleName().equals("MenuBuilder")) {

                try {
                    Method m = menu.getClass().getDeclaredMethod("setOptionalIconsVisible", Boolean.TYPE);
                    m.setAccessible(true);
                    m.invoke(menu, true);

                } catch (NoSuchMethodException e) {
                    Log.e(TAG, "onMenuOpened", e);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        }
        return super.onMenuOpened(featureId, menu);
    }

    public boolean showProfile(MenuItem menuItem) {
        startActivity(new Intent(this, ProfileTabsActivity.class));
        return true;
    }

    public boolean showManageAccounts(MenuItem menuItem) {
        // Finishes the activity held in NavigationActivity's static mActivityObj as well as this
        // one, so both screens close.
        NavigationActivity.mActivityObj.finish();
        finish();
        return true;
    }

    public boolean showInfo(MenuItem menuItem) {
        startActivity(new Intent(this, InfoActivity.class));
        return true;
    }

    public boolean rateTheApp(MenuItem menuItem) {
        // The store link is the string resource followed by this app's package name.
        startActivity(new Intent(
                Intent.ACTION_VIEW,
                Uri.parse(getResources().getString(R.string.playstore_url)
                        + getPackageName())));
        return true;
    }

    /**
     * Same confirmation and logout steps as the action_logout case, but the dialog is built with
     * MyDialogTheme through a ContextThemeWrapper.
     */
    public boolean logout(MenuItem menuItem) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                new ContextThemeWrapper(this, R.style.MyDialogTheme));
        alertDialogBuilder.setMessage("Are you sure you want logout");
        alertDialogBuilder.setPositiveButton("YES",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                        mEditor.putBoolean("isloggedin", false);
                        mEditor.commit();
                        Intent login_intent = new Intent(FeeDetailsTabsActivity.this, LoginActivity.class);
                        login_intent.putExtra("From", "FromSplash");
                        login_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(login_intent);
                        finish();
                    }
                });

        alertDialogBuilder.setNegativeButton("NO",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

        alertDialogBuilder.show();
        return true;
    }

    @Override
    public void onBackPressed() {

        // finish runs before the superclass back handling.
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // cancel(false) does not interrupt a request already in progress, but once cancelled,
        // AsyncTask calls onCancelled instead of onPostExecute, so the finished request does not
        // run onPostExecute.
        if (mAcademicYearTask != null) {
            mAcademicYearTask.cancel(false);
        }
        if (mProgressbar != null && mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Consumes the click and returns true without taking any action.
     */
    public boolean addAccount(MenuItem menuItem) {
        return true;
    }
}
