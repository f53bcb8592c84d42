/*
 * Hosts the two health screens as swipeable tabs and keeps the tab strip and the pager in step.
 * onActivityCreated adds the two tabs, gives the pager an adapter that is sized by the tab count
 * and runs on the child fragment manager, and then links swipes to tabs and taps to pages. The
 * fragment also removes the search action from the options menu while it is shown.
 */
package com.dalbenia.dis.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.dalbenia.dis.activity.R;
import com.dalbenia.dis.adapter.HealthViewPagerAdapter;

/**
 * The "health" section: two tabs, the check-up details (HealthDetailsFragment) and the medical
 * history (HealthHistoryFragment), over a ViewPager.
 */
public class HealthTabsFragment extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Without this call, onCreateOptionsMenu below is never invoked, and the search item would
        // stay visible.
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_feetabs, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        final TabLayout tabLayout = (TabLayout) getView().findViewById(R.id.tabs);
        // Tab positions are used directly as pager positions, so tab 0 opens page 0 and tab 1
        // opens page 1. The order the tabs are added here therefore decides which page each label
        // opens.
        tabLayout.addTab(tabLayout.newTab().setText("Health Details"));
        tabLayout.addTab(tabLayout.newTab().setText("Health History"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        final ViewPager viewPager = (ViewPager) getView().findViewById(R.id.pager);
        // The child fragment manager keeps the pages inside this fragment, so they go away with it.
        viewPager.setAdapter(new HealthViewPagerAdapter(getChildFragmentManager(), tabLayout.getTabCount()));
        // This syncs one direction only, so that a swipe updates the selected tab. The tab
        // listener below handles the other direction, where a tap moves the pager.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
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
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The search item comes from a menu this fragment does not inflate, so it may be absent.
        // The null check avoids a crash in that case.
        MenuItem item = menu.findItem(R.id.action_search);
        if (item != null) {
            item.setVisible(false);
        }
    }
}
