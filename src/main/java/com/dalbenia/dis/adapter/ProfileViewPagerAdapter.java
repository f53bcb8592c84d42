package com.dalbenia.dis.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dalbenia.dis.fragment.ParentFragment;
import com.dalbenia.dis.fragment.PersonalDetailsFragment;

/**
 * The pages of ProfileTabsActivity, in the order of its tabs: the child's personal details, then
 * the parents' details.
 */
public class ProfileViewPagerAdapter extends FragmentStatePagerAdapter {

    int NumbOfTabs;

    public ProfileViewPagerAdapter(FragmentManager fm, int NumberOfTabs) {
        super(fm);
        this.NumbOfTabs = NumberOfTabs;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return new PersonalDetailsFragment();
        } else {
            return new ParentFragment();
        }
    }

    @Override
    public int getCount() {
        return NumbOfTabs;
    }
}
