/*
 * Supplies the two health tab pages to a ViewPager. Position 0 gives the details page, and any
 * other position the history page. The count comes from the constructor, so more than 2 tabs
 * repeat the history page.
 */
package com.dalbenia.dis.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dalbenia.dis.fragment.HealthDetailsFragment;
import com.dalbenia.dis.fragment.HealthHistoryFragment;

public class HealthViewPagerAdapter extends FragmentStatePagerAdapter{

	int NumbOfTabs;

	public HealthViewPagerAdapter(FragmentManager f, int NumbOfTabs) {
		super(f);
		this.NumbOfTabs = NumbOfTabs;
	}

	@Override
	public Fragment getItem(int position) {

		if(position == 0)
			return new HealthDetailsFragment();
		else
		return new HealthHistoryFragment();
	}
	
	@Override
	public int getCount() {
		return NumbOfTabs;
	}
}
