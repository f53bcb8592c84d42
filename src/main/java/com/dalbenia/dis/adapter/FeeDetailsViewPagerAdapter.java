/*
 * Supplies the fee section's tabbed pages. The tab count is fixed at construction, and each
 * position builds a new fragment: 0 fee details, 1 due details, 2 transaction details, and any
 * other position transaction status.
 */
package com.dalbenia.dis.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dalbenia.dis.fragment.FeeDetailsFragment;
import com.dalbenia.dis.fragment.FeeDueDetailsFragment;
import com.dalbenia.dis.fragment.FeeTransactionDetailsFragment;
import com.dalbenia.dis.fragment.FeeTransactionStatusFragment;

public class FeeDetailsViewPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Returned by getCount, so it alone sets the number of tabs; positions 3 and above all get a
     * FeeTransactionStatusFragment.
     */
    int NumbOfTabs;

    public FeeDetailsViewPagerAdapter(FragmentManager fm, int NumberOfTabs) {
        super(fm);
        this.NumbOfTabs = NumberOfTabs;
    }

    @Override
    public Fragment getItem(int position){
        if (position == 0) {
            return new FeeDetailsFragment();
        } else if (position == 1) {
            return new FeeDueDetailsFragment();
        } else if(position == 2){
            return new FeeTransactionDetailsFragment();
        } else{
            return new FeeTransactionStatusFragment();
        }
    }


    @Override
    public int getCount() {
        return NumbOfTabs;

    }
}
