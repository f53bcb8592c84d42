/*
 * Supplies pages to a tab pager: position 0 is EventCalenderFragment and any other position is a
 * new HolidaysCalenderFragment. The page count is the number passed in, so a count above 2 would
 * add more holiday pages. The state adapter recreates a fragment through getItem whenever that
 * page is rebuilt.
 */
package com.dalbenia.dis.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dalbenia.dis.fragment.EventCalenderFragment;
import com.dalbenia.dis.fragment.HolidaysCalenderFragment;

/**
 * Pages of EventCalendarTabsFragment: 0 is the "School Calendar" (working-day events), any other
 * position is "Holidays".
 */
public class EventCalendarViewPagerAdapter extends FragmentStatePagerAdapter {

    int NumbOfTabs;

    public EventCalendarViewPagerAdapter(FragmentManager fm, int NumbOfTabs) {
        super(fm);
        this.NumbOfTabs = NumbOfTabs;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0)
            return new EventCalenderFragment();
        else
            return new HolidaysCalenderFragment();
    }

    @Override
    public int getCount() {
        return NumbOfTabs;
    }
}
