/*
 * Hosts the event calendar as two tabs, "School Calendar" and "Holidays", over a view pager whose
 * pages come from EventCalendarViewPagerAdapter. Once the activity exists, initializations builds
 * the tabs and links them to the pager in both directions: swiping the pager moves the tab
 * indicator, and tapping a tab moves the pager. Each resume logs the same analytics event name as
 * the calendar list screen.
 */
package com.dalbenia.dis.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.dis.activity.R;
import com.dalbenia.dis.adapter.EventCalendarViewPagerAdapter;

public class EventCalendarTabsFragment extends Fragment {
        Context context;
    /**
     * Static, so the preferences handle is shared by all instances; it is reassigned on each call
     * to initializations.
     */
    public static SharedPreferences mSharedPref;
    SharedPreferences.Editor mEditor;
    public static Typeface mMuseoSlab500;
    @SuppressLint("NewApi")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_feetabs, container, false);
    }
    @Override
    public void onStart() {
        super.onStart();
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity().getApplicationContext();
        // This runs here rather than in onCreateView because it needs both getView() and the
        // context set on the line above.
        initializations();
    }

    @SuppressLint("NewApi")
    private void initializations()
    {
        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        mEditor = mSharedPref.edit();

        final TabLayout tabLayout = (TabLayout) getView().findViewById(R.id.tabs);

        tabLayout.addTab(tabLayout.newTab().setText("School Calendar"));
        tabLayout.addTab(tabLayout.newTab().setText("Holidays"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);


        final ViewPager viewPager = (ViewPager)getView().findViewById(R.id.pager);

        // The tab count is read after both tabs are added, so the adapter is told there are two
        // pages.
        viewPager.setAdapter(new EventCalendarViewPagerAdapter(getChildFragmentManager(), tabLayout.getTabCount()));

        // Keeps the selected tab in step when the user swipes between pages.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));


        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab positions match page positions because both follow the order in which the
                // tabs were added.
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        String userName =  sharedPref.getString("usernamekey", "");

        Bundle params = new Bundle();
        params.putString("user_name", userName);

        // Logs "PAGE_EVENT_CALENDAR" with the stored user name, the same event name
        // EventCalendarFragment logs, so both screens are counted under one name.
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        mFirebaseAnalytics.logEvent("PAGE_EVENT_CALENDAR", params);
    }

}
