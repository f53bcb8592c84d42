/*
 * Shows an exam's objective result on two tabs, subject-wise and question-wise. onCreate loads the
 * layout and records this instance and its preferences in static fields. It then reads the
 * student's enrollment and branch-section ids from preferences and the exam name, id, type and
 * date from the launching intent. setUpIds puts a MarksViewPagerAdapter built from the two titles
 * on the ViewPager and binds the sliding tab strip to it. onResume reads the user name from the
 * preferences that onCreate stored and logs a page-view analytics event.
 */
package com.dalbenia.dis.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.dis.adapter.FeeDetailsViewPagerAdapter;
import com.dalbenia.dis.adapter.MarksViewPagerAdapter;
import com.dalbenia.dis.model.ResultModelClass;
import com.dalbenia.dis.utils.TransparentProgressDialog;

import java.util.ArrayList;

public class ObjectiveDetailActivity extends AppCompatActivity {
    private static final String TAG=ObjectiveDetailActivity.class.getName();

    /**
     * Public and static, so it holds the preferences of the most recently created instance;
     * onCreate assigns it and onResume reads it.
     */
    public static SharedPreferences mSharedPref;
    /**
     * Set to this in onCreate, so it always refers to the last instance created.
     */
    public static AppCompatActivity myActivity;
    public static ArrayList<ResultModelClass> mSubjectList=new ArrayList<>();
    public static ArrayList<ResultModelClass> mQuestionList=new ArrayList<>();
    public static ArrayList<ResultModelClass> mSubList=new ArrayList<>();

    public int  mExamId, mTypeId;
    public String mExamName, mExamDate;
    SharedPreferences.Editor mEditor;
    String mStudentEnrollmentID,  mBranchSectionId;
    FeeDetailsViewPagerAdapter adapter ;
    SlidingTabLayout tabs;
    /**
     * The two titles and Numboftabs are passed to the adapter together; the count of 2 matches the
     * two titles.
     */
    CharSequence Titles[]={"Subject Wise Result","Question Wise Result"};
    int Numboftabs =2;
    Typeface fontMuseo;
    TransparentProgressDialog mProgressbar;
    ViewPager pager;
    private ConnectivityManager conMgr;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_marks_detail);

        if (Build.VERSION.SDK_INT >= 16) {
            fontMuseo = Typeface.createFromAsset(getAssets(), "myriadpro.ttf");
        } else {
            fontMuseo = Typeface.createFromAsset(getAssets(), "myriadpro.ttf");
        }

        myActivity = this;
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Objective Result");

        mSharedPref = getSharedPreferences("", Context.MODE_PRIVATE);
        mEditor = mSharedPref.edit();
        // The fields are still null here, so a missing key yields null rather than an empty
        // string.
        mStudentEnrollmentID = mSharedPref.getString("studentEnrollmentIdKey", mStudentEnrollmentID);
        mBranchSectionId = mSharedPref.getString("BranchSectionIDKey", mBranchSectionId);
        // The launching intent must carry extras, since getExtras() is used without a null check;
        // absent int keys read as 0 and absent strings as null.
        mExamName = getIntent().getExtras().getString("ExamName");
        mExamId = getIntent().getExtras().getInt("ExaminationID");
        mTypeId = getIntent().getExtras().getInt("TypeId");
        mExamDate = getIntent().getExtras().getString("Date");
        // Runs after setContentView so that findViewById can resolve the tab strip and pager.
        setUpIds();
    }



    private void setUpIds() {
        tabs = (SlidingTabLayout) findViewById(R.id.tabs);
       pager = (ViewPager) findViewById(R.id.pager);

        // The pager gets its adapter before the tab strip is bound to it at the end of this
        // method.
        pager.setAdapter(new MarksViewPagerAdapter(getSupportFragmentManager(),Titles,Numboftabs));
        tabs.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
            @Override
            public int getIndicatorColor(int position) {
                // Every tab position gets the same white indicator.
                return getResources().getColor(R.color.white);
            }

            public int getDividerColor(int position) {
                return position;
            }
        });
        tabs.setViewPager(pager);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The action-bar up arrow behaves like the back button; other items go to the superclass.
        switch (id) {
            case android.R.id.home:
                onBackPressed();
                return true;

        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // mSharedPref is set in onCreate, which the activity lifecycle always runs before
        // onResume; a missing user name is logged as an empty string.
        String username = mSharedPref.getString("usernamekey", "");
        Bundle bundle = new Bundle();
        bundle.putString("user_name", username);
        FirebaseAnalytics.getInstance(this).logEvent("PAGE_OBJECTIVE_EXAM_DETAILS", bundle);
    }
}
