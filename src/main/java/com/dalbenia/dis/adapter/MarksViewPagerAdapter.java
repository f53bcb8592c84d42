package com.dalbenia.dis.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dalbenia.dis.fragment.QuestionResultFragment;
import com.dalbenia.dis.fragment.SubjectResultFragment;

public class MarksViewPagerAdapter extends FragmentStatePagerAdapter {
	 
	   //Integer to count number of tabs
	    int NumbOfTabs;
	 
	    //Constructor to the class
	    public MarksViewPagerAdapter(FragmentManager fm, CharSequence mTitles[], int mNumbOfTabsumb) {
	        super(fm);
	        //Initializing tab Titles
	        this.Titles = mTitles;
	 
	        //Initializing number of tabs
	        this.NumbOfTabs = mNumbOfTabsumb;
	    }
	 
	    //Overriding method getItem
	    @Override
	    public Fragment getItem(int position) {
	 
	        if(position == 0) // if the position is 0 we are returning the First tab
	        {
	        	SubjectResultFragment tab1 = new SubjectResultFragment();
	            return tab1;
	        }             
	        else             // any other position returns the second tab
	        {
	        	QuestionResultFragment tab2 = new QuestionResultFragment();
	            return tab2;
	        }
	    }
	 
	    //Overriden method getPageTitle
	    @Override
	    public CharSequence getPageTitle(int position) {
	        return Titles[position];
	    }
	 
	    //Overriden method getCount to get the number of tabs
	    @Override
	    public int getCount() {
	        return NumbOfTabs;
	    }

	CharSequence Titles[]; // This will Store the Titles of the Tabs which are Going to be passed when ViewPagerAdapter is created
}
