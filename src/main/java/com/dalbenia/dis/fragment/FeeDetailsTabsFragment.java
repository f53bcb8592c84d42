/*
 * Hosts the fee screens as swipeable tabs. initializations adds four labelled tabs and builds a
 * ViewPager whose FeeDetailsViewPagerAdapter is sized from the tab count, then links the two so
 * that swiping moves the tab indicator and tapping a tab moves the pager. Setup runs from
 * onActivityCreated because it needs getView() to find the tab layout and pager.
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

import com.dalbenia.dis.activity.R;
import com.dalbenia.dis.adapter.FeeDetailsViewPagerAdapter;

//Tabs for Fee Details
public class FeeDetailsTabsFragment extends Fragment {
	
	// Declaring Your View and Variables
	  
    Context context;
    private static final String TAG = "FeeDetailsTabsFragmentNew";
    CharSequence[] titles = {"FEE DUES","FEE TRANSACTIONS"};
    public static Typeface mMuseoSlab500;
    public static SharedPreferences mSharedPref;
    SharedPreferences.Editor mEditor;
    FeeDetailsViewPagerAdapter adapter;
    @SuppressLint("NewApi")
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
         
    	return inflater.inflate(R.layout.fragment_maintabs_new,container,false);
    }
    
    @Override
    public void onStart() {
    	super.onStart();
    }
  
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The application context is kept rather than the activity, and it is used only to open
		// shared preferences.
		context = getActivity().getApplicationContext();
		initializations();
	}
	
    
  
	@SuppressLint("NewApi")
	private void initializations() {
		
		mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
		mEditor = mSharedPref.edit();
		      
        TabLayout tabLayout = (TabLayout) getView().findViewById(R.id.tabs);
		tabLayout.addTab(tabLayout.newTab().setText("Fee Details"));
		tabLayout.addTab(tabLayout.newTab().setText("Make Payment"));
		tabLayout.addTab(tabLayout.newTab().setText("Transactions"));
		tabLayout.addTab(tabLayout.newTab().setText("Online Transactions Status"));
		// Scrollable mode lets the four labels keep their natural width instead of being squeezed
		// to fit the screen.
		tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
  
         final ViewPager viewPager = (ViewPager) getView().findViewById(R.id.pager);
       // Page count comes from the tabs added just above, so the tabs must be added first. The
       // pages use this fragment's child fragment manager.
       final FeeDetailsViewPagerAdapter adapter = new FeeDetailsViewPagerAdapter(getChildFragmentManager(), tabLayout.getTabCount());
         viewPager.setAdapter(adapter);
         // Keeps the tab indicator in step with swipes; the tab listener below handles the
         // opposite direction.
         viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
         // The screen opens on index 1, the "Make Payment" tab, not on the first tab.
         viewPager.setCurrentItem(1);
         // Only selection moves the pager; unselect and reselect events do nothing.
         tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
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
  
    
}
