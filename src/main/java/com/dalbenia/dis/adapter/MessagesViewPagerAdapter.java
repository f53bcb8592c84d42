package com.dalbenia.dis.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dalbenia.dis.fragment.MessagesFragment;
import com.dalbenia.dis.fragment.SMSMessagesFragment;

public class MessagesViewPagerAdapter extends FragmentStatePagerAdapter {
	 
	   //Integer to count number of tabs
	    int NumbOfTabs;
	 
	    //Constructor to the class
	    public MessagesViewPagerAdapter(FragmentManager fm, int mNumbOfTabsumb) {
	        super(fm);
	 
	        //Initializing number of tabs
	        this.NumbOfTabs = mNumbOfTabsumb;
	    }
	 
	    //Overriding method getItem
	    @Override
	    public Fragment getItem(int position) {
	 
	        if(position == 0) // if the position is 0 we are returning the First tab
	        {
	        	MessagesFragment tab1 = new MessagesFragment();
	            return tab1;
	        }             
	        else             // any other position returns the second tab
	        {
	        	SMSMessagesFragment tab2 = new SMSMessagesFragment();
	            return tab2;
	        }
	    }

	    //Overriden method getCount to get the number of tabs
	    @Override
	    public int getCount() {
	        return NumbOfTabs;
	    }
}
