/*
 * Shows a learning screen for one subject, with the subject picked from an action-bar drop-down
 * list and its chapters shown as scrollable tabs over a ViewPager. The subject list arrives as
 * JSON in the launching intent. The enrollment id comes from the app's shared preferences.
 * Choosing a subject stores its id, name and GUID in fields. It then starts GetSubjectChapters,
 * which fetches the chapter JSON over SOAP in the background and, back on the UI thread, builds
 * one tab per chapter and a pager adapter from the parsed list.
 */
package com.dalbenia.dis.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalbenia.dis.R;
import com.dalbenia.dis.adapter.LearningChaptersPagerAdapter;
import com.dalbenia.dis.model.LearningChapterModelClass;
import com.dalbenia.dis.model.LearningSubjectsModelClass;
import com.dalbenia.dis.utils.TransparentProgressDialog;
import com.dalbenia.dis.utils.Utility;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

public class LearningActivity extends AppCompatActivity implements ActionBar.OnNavigationListener {
    private static final String TAG = LearningActivity.class.getCanonicalName();
    Context context;
    int subjectId;
    /**
     * subjectName and subjectGUID are written by onNavigationItemSelected and read later by
     * GetSubjectChapters when it builds the pager adapter, so they always describe the most
     * recently chosen subject.
     */
    String academicYearId,subjectGUID, studentEnrollmentId, subjectName;
    ArrayList<LearningSubjectsModelClass> subjects = new ArrayList<LearningSubjectsModelClass>();
    ArrayList<LearningChapterModelClass> chapters = new ArrayList<LearningChapterModelClass>();
    FirebaseAnalytics mFirebaseAnalytics;
    private TransparentProgressDialog mProgressbar;
    ViewPager viewPager;
    TabLayout tabLayout;
    /**
     * Static handle to the live instance, used as the context for dialogs and action-bar calls;
     * onDestroy clears it only when it still points at this instance.
     */
    public static Activity activity;
    /**
     * Kept so the listener added for the previous subject can be removed before a new one is
     * attached, leaving at most one TabLayout page listener on the pager.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learning);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        activity = this;
        context = activity.getApplicationContext();
        SharedPreferences pref = context.getSharedPreferences("", Context.MODE_PRIVATE);

        // The fallback is the field's own value, which is still null here, so a missing key leaves
        // studentEnrollmentId null and Integer.parseInt in the chapter task then throws.
        studentEnrollmentId = pref.getString("studentEnrollmentIdKey", studentEnrollmentId);
        academicYearId = pref.getString("AcademicyearIdKey", academicYearId);

        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);

        initializations();
    }

    private void initializations() {
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.pager);

        Bundle bundle = getIntent().getExtras();

        // SubjectPos is the drop-down entry to select first, and SubjectsJson is the serialized
        // subject list; a missing SubjectsJson falls back to an empty string.
        int subjectPos = bundle.getInt("SubjectPos", 0);
        String getSubjectsJSON = bundle.getString("SubjectsJson", "");

        subjects.clear();
        Gson gson1 = new Gson();
        Type type1 = new TypeToken<ArrayList<LearningSubjectsModelClass>>() {
        }.getType();
        // Gson returns a new list here, so the clear() above only empties the old instance and the
        // adapter below is built on this returned list.
        subjects = gson1.fromJson(getSubjectsJSON, type1);

        ((AppCompatActivity) activity).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) activity).getSupportActionBar().setDisplayUseLogoEnabled(false);
        ((AppCompatActivity) activity).getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((AppCompatActivity) activity).getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
        // ArrayAdapter renders each subject through its toString() into the text1 view of the
        // drop-down row layout.
        ArrayAdapter arrayAdapter = new ArrayAdapter(context, R.layout.navigation_drop_list,
                R.id.text1, subjects);
        ((AppCompatActivity) activity).getSupportActionBar().setListNavigationCallbacks(arrayAdapter, this);

        ((AppCompatActivity) activity).getSupportActionBar().setSelectedNavigationItem(subjectPos);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // LearningTopicsFragment looks up action_search in this menu.
        getMenuInflater().inflate(R.menu.search_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                LearningActivity.super.onBackPressed();
                break;
            default:
                return super.onOptionsItemSelected(item);

        }
        return true;
    }

    @Override
    public boolean onNavigationItemSelected(int itemPosition, long itemId) {
        // itemPosition indexes the same subjects list the drop-down adapter was built from, so the
        // three values describe the chosen entry.
        subjectId = subjects.get(itemPosition).getSubjectId();
        subjectName = subjects.get(itemPosition).getSubjectName();
        subjectGUID = subjects.get(itemPosition).getSubjectGUID();
        // Without a connection only a toast is shown, and the tabs and pager keep whatever the
        // previous subject loaded.
        if (Utility.hasNetworkConnection(context)) {
            new GetSubjectChapters().execute();
        } else
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();

        return true;
    }

    /**
     * Runs the chapter request off the UI thread and then rebuilds the tabs and pager on the UI
     * thread; result strings are unused and data passes through the soapObject field.
     */
    public class GetSubjectChapters extends AsyncTask<String, String, String> {

        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                // Any failure, including parseInt on a null or non-numeric enrollment id, is
                // caught and leaves soapObject null, which onPostExecute turns into the alert
                // dialog.
                soapObject = SoapObjectProvider.GetSubjectChapters(context, subjectGUID, Integer.parseInt(studentEnrollmentId));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            if (mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            if (soapObject != null) {
                try {
                    if (soapObject.getProperty("Get_SubjectChapters_NewResult") != null) {
                        String getChaptersJSON = soapObject.getProperty("Get_SubjectChapters_NewResult").toString();

                        chapters.clear();
                        Gson gson = new Gson();
                        Type type = new TypeToken<ArrayList<LearningChapterModelClass>>(){}.getType();
                        // Replaces the chapters field with the freshly parsed list, which both the
                        // tab loop and the pager adapter below read.
                        chapters = gson.fromJson(getChaptersJSON, type);

                        // Adds one tab per chapter, labelled with the chapter name, in the order
                        // the JSON lists them.
                        for (LearningChapterModelClass tempChapter : chapters) {
                            TabLayout.Tab tab = tabLayout.newTab().setText(tempChapter.getChapterName());
                            tabLayout.addTab(tab);
                        }
                        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.ColorPrimary));
                        tabLayout.setTabTextColors(getResources().getColor(R.color.dark_gray), getResources().getColor(R.color.ColorPrimary));
                        // Detaches the listener from the previous load before creating a new one,
                        // so repeated subject changes do not stack page listeners.
                        viewPager.removeOnPageChangeListener(pageChangeListener);
                        pageChangeListener = new TabLayout.TabLayoutOnPageChangeListener(tabLayout);
                        viewPager.addOnPageChangeListener(pageChangeListener);
                        tabLayout.setupWithViewPager(viewPager);

                        // Keeps tab taps and pager position in step: selecting a tab moves the
                        // pager to the same index.
                        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                            @Override
                            public void onTabSelected(TabLayout.Tab tab) {
                                viewPager.setCurrentItem(tab.getPosition());
                            }

                            @Override
                            public void onTabUnselected(TabLayout.Tab tab) {

                            }

                            @Override
                            public void onTabReselected(TabLayout.Tab tab) {

                            }
                        });

                        // The adapter receives the subject name and GUID alongside the chapters so
                        // each chapter page knows which subject it belongs to.
                        LearningChaptersPagerAdapter adapter = new LearningChaptersPagerAdapter
                                (getSupportFragmentManager(), chapters, subjectName, subjectGUID);
                        viewPager.setAdapter(adapter);
                        viewPager.setCurrentItem(0);
                    } else {
                        // A response without the Get_SubjectChapters_NewResult property is treated
                        // the same as a failed call.
                        Utility.showAlertDialog(activity);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Utility.showAlertDialog(activity);
                }
            } else {
                Utility.showAlertDialog(activity);
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        SharedPreferences pref = getSharedPreferences("", Context.MODE_PRIVATE);
        // Logs a PAGE_LEARNING analytics event on every resume, tagged with the stored user name,
        // or an empty string if none is stored.
        String username = pref.getString("usernamekey", "");

        Bundle params = new Bundle();
        params.putString("user_name", username);
        FirebaseAnalytics.getInstance(this).logEvent("PAGE_LEARNING", params);
    }

    @Override
    protected void onDestroy() {
        // Only clears the static reference if no newer instance has replaced it, so destroying an
        // old instance cannot null out the current one.
        if (activity == this) {
            activity = null;
        }
        super.onDestroy();
    }

}
