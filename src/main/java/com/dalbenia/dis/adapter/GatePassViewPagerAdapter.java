/*
 * Supplies the gate-pass tab pages to a ViewPager. Position 0 gives the pre-approved page, 1 the
 * pending page, and every higher position the previous-passes page. The page count is the number
 * given at construction, so a count above 3 repeats the last page.
 */
package com.dalbenia.dis.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dalbenia.dis.fragment.PendingGatePassFragment;
import com.dalbenia.dis.fragment.PreApprovedGatePassFragment;
import com.dalbenia.dis.fragment.PreviousGatePassesFragment;

public class GatePassViewPagerAdapter extends FragmentStatePagerAdapter{

    int NumbOfTabs;

    public GatePassViewPagerAdapter(FragmentManager f, int NumbOfTabs) {
        super(f);
        this.NumbOfTabs = NumbOfTabs;
    }

    @Override
    public Fragment getItem(int position) {

        if(position == 0)
            return new PreApprovedGatePassFragment();
        else if(position == 1)
            return new PendingGatePassFragment();
        else
            return new PreviousGatePassesFragment();
    }

    @Override
    public int getCount() {
        return NumbOfTabs;
    }
}
