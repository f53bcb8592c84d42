/*
 * Fetches the organisation's event calendar through a SOAP call on a background task, keeps only
 * the entries flagged as holidays, and lists those matching the month and year picked in two
 * spinners. onActivityCreated reads the stored ids, SetUpUI builds the views and spinners, and
 * loadEventCalendarData then starts GetTimeTableResult, whose onPostExecute refills the lists and
 * applies the month-year filter. The static mCalenderListDup holds every holiday from the last
 * fetch, while mCalenderList is reassigned to whatever subset is on screen. Spinner changes and
 * search text both rebuild mCalenderList from mCalenderListDup and hand it to addDiaryToView.
 */
package com.dalbenia.dis.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dalbenia.dis.activity.R;
import com.dalbenia.dis.activity.SoapObjectProvider;
import com.dalbenia.dis.adapter.CalenderAdapter;
import com.dalbenia.dis.model.CalenderModelClass;
import com.dalbenia.dis.utils.Constants;
import com.dalbenia.dis.utils.TransparentProgressDialog;
import com.dalbenia.dis.utils.Utility;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

@SuppressLint("SimpleDateFormat")
public class HolidaysCalenderFragment extends Fragment implements
		SearchView.OnQueryTextListener{
	public static final String TAG = HolidaysCalenderFragment.class.getName();
	Activity activity;
	Context context;
	private Typeface fontMuseo;
	CalenderAdapter mCalenderAdapter;
	/**
	 * List currently bound to the adapter; filtering replaces this reference with a new list
	 * instead of editing it in place. Being static, it is shared by every instance of this
	 * fragment.
	 */
	public static ArrayList<CalenderModelClass> mCalenderList = new ArrayList<CalenderModelClass>();
	/**
	 * Full set of holiday entries from the most recent successful fetch, and the source that every
	 * filter reads from.
	 */
	public static ArrayList<CalenderModelClass> mCalenderListDup = new ArrayList<CalenderModelClass>();
	SearchView searchView;
	private ConnectivityManager conMgr;

	private ListView mListView;
	private PullToRefreshListView mPullRefreshListView;
	private TransparentProgressDialog mProgressbar;
	TextView mShowNodataText;
	/**
	 * Each id keeps "0" when its preference key is absent, so Integer.parseInt in the background
	 * task yields 0 rather than failing.
	 */
	String studentEnrollmentId = "0";
	String OrganizationId = "0";
	String BranchId = "0";
	String ClassId = "0";
	String academicYearId = "0";
	String branchSectionId = "0";
	String academicYear = "";	
	/**
	 * Month and year joined by one space, for example "Mar 2024". It is compared against the part
	 * of each entry's date after its first space.
	 */
	String SpinnerdateStr;
	String monthStr;
	String yearStr;
	private String[] academicYearsArray;

	SharedPreferences mSharedPref;
	SharedPreferences.Editor mEditor;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		// Needed so that onCreateOptionsMenu is called and the search view gets wired to this
		// listener.
		setHasOptionsMenu(true);
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_eventcalender, container,
				false);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setHasOptionsMenu(true);

		activity = getActivity();
		context = activity.getApplicationContext();
		fontMuseo = Typeface.createFromAsset(context.getAssets(),
				"myriadpro.ttf");

		mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
		mEditor = mSharedPref.edit();
		studentEnrollmentId = mSharedPref.getString(
				"studentEnrollmentIdKey", studentEnrollmentId);
		OrganizationId = mSharedPref.getString("orgnizationIdKey",
				OrganizationId);
		academicYearId = mSharedPref.getString("AcademicyearIdKey",
				academicYearId);
		BranchId = mSharedPref.getString("BranchIdKey", BranchId);
		ClassId = mSharedPref.getString("ClassidKey",
				ClassId);
		branchSectionId = mSharedPref.getString("BranchSectionIDKey",
				branchSectionId);
		academicYear = mSharedPref.getString(
				"AcademicYearKey", academicYear);

		// Splits a range such as "2023-2024" into {"2023","2024"}, which become the year spinner's
		// options.
		academicYearsArray = academicYear.split("-");
		
		// SetUpUI has to run before the fetch, because onPostExecute uses the list view, the
		// no-data text and the progress dialog that it creates.
		SetUpUI();
		loadEventCalendarData();
		
	}

	private void SetUpUI() {
		mProgressbar = new TransparentProgressDialog(activity,
				R.drawable.spinner_loading_imag);
		mShowNodataText = (TextView) getView().findViewById(
				R.id.alert_message_text);
		mShowNodataText.setText("No Data Available");
		mShowNodataText.setVisibility(View.GONE);
		mShowNodataText.setTypeface(fontMuseo);

		mPullRefreshListView = (PullToRefreshListView) getView().findViewById(
				R.id.listview_eventcalender);
		mPullRefreshListView.setVisibility(View.VISIBLE);
		mListView = (ListView) getView().findViewById(R.id.listview_messages);

		mPullRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
		mListView = mPullRefreshListView.getRefreshableView();

		DateFormat dateFormat = new SimpleDateFormat("MMM",Locale.US);
		Date date = new Date();

		String currentMonth = dateFormat.format(date);	
		// Gives SpinnerdateStr a non-null value before either spinner listener has run, so
		// getListBasedOnDate can call length() on it safely.
		SpinnerdateStr = monthStr + " " + yearStr;

		Spinner spinner1 = (Spinner) getView().findViewById(R.id.static_spinner);

		ArrayAdapter<CharSequence> adapter1 = ArrayAdapter.createFromResource(activity,
				R.array.mon_array, android.R.layout.simple_spinner_item);
		adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner1.setAdapter(adapter1);	
		// Selects the month by matching the current US-locale abbreviation against the mon_array
		// entries; the line further down then sets the selection again by numeric month.
		spinner1.setSelection(Arrays.asList(getResources().getStringArray(R.array.mon_array)).indexOf(currentMonth));
		
		spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
				monthStr = parent.getItemAtPosition(pos).toString();
				Log.v("monthStr1",monthStr);
				SpinnerdateStr = monthStr + " " + yearStr;
				Log.v("SpinnerdateStr",SpinnerdateStr);
				getListBasedOnDate();
			}
			public void onNothingSelected(AdapterView<?> parent) {

			}
		}); 
		Spinner spinner = (Spinner) getView().findViewById(R.id.date_spinner);

		spinner.setAdapter(new ArrayAdapter<String>(context,R.layout.custom_textview,academicYearsArray));

		Calendar cal = Calendar.getInstance();
		int month = cal.get(Calendar.MONTH);
		// Calendar.MONTH is zero-based, so in March this selects index 2 of mon_array.
		spinner1.setSelection(month);	
		int year = cal.get(Calendar.YEAR);

		// Picks the year entry equal to the current year. If none matches, the spinner stays at
		// its first entry.
		for(int i=0;i<academicYearsArray.length;i++){
			if(String.valueOf(year).equalsIgnoreCase(academicYearsArray[i])){
				spinner.setSelection(i);
				break;
			}
		}	
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
				yearStr = parent.getItemAtPosition(pos).toString();
				Log.v("yearStr",yearStr);
				SpinnerdateStr = monthStr + " " + yearStr;
				Log.v("SpinnerdateStr",SpinnerdateStr);
				getListBasedOnDate();
			}
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});  
	}

	/**
	 * Rebuilds mCalenderList from mCalenderListDup, keeping only entries whose month-year suffix
	 * equals SpinnerdateStr, then refreshes the list. Spinner changes and the end of a fetch both
	 * call it.
	 */
	private void getListBasedOnDate() {

		if(SpinnerdateStr.length() > 0) {  
			ArrayList<CalenderModelClass> dateeventList = new ArrayList<CalenderModelClass>();
			CalenderModelClass cmc = null;

			for (int i = 0; i < mCalenderListDup.size(); i++) {


				cmc = mCalenderListDup.get(i);
				String title = cmc.getdate();
				// With a date such as "05 Mar 2024" this takes "Mar 2024". If there is no space,
				// indexOf returns -1 and the whole string is compared.
				String Newdate = title.substring(title.indexOf(" ")+1);
				Log.v("NewDate",Newdate);

				if(SpinnerdateStr.equalsIgnoreCase(Newdate)) {

					dateeventList.add(cmc);
				}
			}


			mCalenderList= dateeventList;
		}else{
			mCalenderList= mCalenderListDup;
		}  
		addDiaryToView();

	}


	/**
	 * Creates a new adapter on every call and shows either the list or the "No Data Available"
	 * text, depending on whether mCalenderList is empty.
	 */
	private void addDiaryToView() {

		if (mCalenderList.size() > 0) {
			mPullRefreshListView.setVisibility(View.VISIBLE);
			mShowNodataText.setVisibility(View.GONE);
			mCalenderAdapter = new CalenderAdapter(context, mCalenderList);
			mCalenderAdapter.notifyDataSetChanged();
			mListView.setAdapter(mCalenderAdapter);
		} else {
			mPullRefreshListView.setVisibility(View.GONE);
			mShowNodataText.setVisibility(View.VISIBLE);
		}

	}

	private void loadEventCalendarData() {
		// Both views stay hidden until the fetch finishes. If there is no network, only a toast
		// appears and both remain hidden.
		mShowNodataText.setVisibility(View.GONE);
		mPullRefreshListView.setVisibility(View.GONE);
		// check network connection
		conMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (conMgr.getActiveNetworkInfo() != null
				&& conMgr.getActiveNetworkInfo().isAvailable()
				&& conMgr.getActiveNetworkInfo().isConnected()) {

			new GetTimeTableResult().execute();
		} else {
			Toast.makeText(context, "Check your Network Connection",
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Runs the calendar SOAP request off the main thread and parses its JSON result on the main
	 * thread. The String result is never used; the response travels through the soapObject field
	 * instead.
	 */
	public class GetTimeTableResult extends AsyncTask<String, String, String> {
		SoapObject soapObject;

		@Override
		protected void onPreExecute() {
			mProgressbar.show();
		}
		@Override
		protected String doInBackground(String... params) {
			try {
				// A NumberFormatException from a non-numeric stored id is caught below. soapObject
				// then stays null, and onPostExecute shows the alert dialog.
				soapObject = SoapObjectProvider
						.getEventCalendar(
								context,
								Integer.parseInt(OrganizationId),
								studentEnrollmentId,
								Integer.parseInt(academicYearId));
			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			// The progress dialog is dismissed before any parsing, so it also closes on every
			// error path.
			if (mProgressbar != null && mProgressbar.isShowing())
				mProgressbar.dismiss();
			try {
				if (soapObject != null) {
					mPullRefreshListView.onRefreshComplete();

					// The property must hold a JSON array string. Each element needs all eight
					// keys, because getString throws JSONException for a missing key, which shows
					// a toast and closes the activity.
					if (soapObject.getProperty("Get_EventsListResult") != null) {
						String JSON = soapObject.getProperty("Get_EventsListResult").toString();
						try {
							JSONArray jsonArray = new JSONArray(JSON);
							if (jsonArray.length() > 0) {

								// Clearing here empties whatever list mCalenderList currently
								// points to, which after an earlier filter is that filtered list
								// rather than the original one.
								mCalenderList.clear();

								for (int j = 0; j < jsonArray.length(); j++) {
									JSONObject job = jsonArray.getJSONObject(j);
									String title =job.getString("Title");	
									String desc = job.getString("Description");
									String eventtype = job.getString("EventTypeName");
									String eventID = job.getString("MessageID");
									String isholiday = job.getString("IsHoliday");
									String date = job.getString("FromDate");
									String FileName = job.getString("FileName");
									String FilePath = job.getString("FilePath");

									// Entries are kept only when IsHoliday equals "true" ignoring
									// case; all other events are skipped. For example, ten events
									// with three holidays leave three beans.
									if(isholiday.equalsIgnoreCase("true")){
										CalenderModelClass bean = new CalenderModelClass();
										bean.setdate(date);
										bean.setholiday("Holiday");
										bean.setids(eventID);
										bean.setdescriptionss(desc);
										bean.settitles(title);
										bean.setFileName(FileName);
										bean.setFilePath(FilePath);
										bean.setEventType(eventtype);
										mCalenderList.add(bean);
									}
								}

								// mCalenderListDup receives a separate copy of the holidays, so
								// later reassignments of mCalenderList do not change it.
								mCalenderListDup.clear();
								mCalenderListDup.addAll(mCalenderList);

								if (mCalenderList != null && mCalenderList.size() > 0) {
									mListView.setSelection(mCalenderList.size() - jsonArray.length());
									mShowNodataText.setVisibility(View.GONE);									
									mPullRefreshListView.setVisibility(View.VISIBLE);
								} else {
									mShowNodataText.setVisibility(View.VISIBLE);
									mPullRefreshListView.setVisibility(View.GONE);
								}
								// The visibility set just above is then overridden by
								// addDiaryToView, according to the month-year subset rather than
								// the whole list.
								getListBasedOnDate();
							} else {
								mPullRefreshListView.setVisibility(View.GONE);
								mShowNodataText.setVisibility(View.VISIBLE);
							}

						} catch (JSONException e) {
							e.printStackTrace();
							Toast.makeText(context,
									"Something went wrong, Try again",
									Toast.LENGTH_SHORT).show();
							activity.finish();
						}
					}else{
						// Reached when the response lacks the result property. The branch below
						// handles a missing SOAP response or an exception during the call.
						Constants.showAlertDialog(activity);
					}
				}else{
					Constants.showAlertDialog(activity);
				}
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(context, "Something went wrong, Try again",
						Toast.LENGTH_SHORT).show();
				activity.finish();
			}
		}
	}

	/**
	 * With text, keeps entries whose date or title contains the text ignoring case, and still
	 * requires the selected month-year. Empty text falls back to the month-year filter alone, as
	 * in getListBasedOnDate.
	 */
	@Override
	public boolean onQueryTextChange(String newText) {

		if(newText.length() > 0) {  

			ArrayList<CalenderModelClass> newbeans = new ArrayList<CalenderModelClass>();
			CalenderModelClass cmc = null;
			for (int i = 0; i < mCalenderListDup.size(); i++) {


				cmc = mCalenderListDup.get(i);
				String title = cmc.getdate();
				String title1 = cmc.gettitles();
				String Newdate = title.substring(title.indexOf(" ")+1);

				if(title.toLowerCase().contains(newText.toLowerCase())  || (title1.toLowerCase().contains(newText.toLowerCase()))  ){
					if(SpinnerdateStr.equalsIgnoreCase(Newdate)) {
						newbeans.add(cmc);
					}
				}
			}


			mCalenderList= newbeans;
		}else{

			ArrayList<CalenderModelClass> newbeans = new ArrayList<CalenderModelClass> ();
			CalenderModelClass cmc = null;

			for (int i = 0; i < mCalenderListDup.size(); i++) {


				cmc = mCalenderListDup.get(i);
				String title = cmc.getdate();
				String Newdate = title.substring(title.indexOf(" ")+1);
				Log.v("NewDate",Newdate);

				if(SpinnerdateStr.equalsIgnoreCase(Newdate)) {

					newbeans.add(cmc);
				}
			}


			mCalenderList= newbeans;
		}  
		addDiaryToView();
		// Returning false leaves the change to SearchView's default handling, in addition to the
		// filtering done here.
		return false;
	}
	@Override
	public boolean onQueryTextSubmit(String query) {
		return false;
	}
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// The menu is not inflated here, so this relies on the host's menu already containing
		// action_search; otherwise item is null.
		MenuItem item = menu.findItem(R.id.action_search);
		item.setVisible(true);
		searchView = (SearchView) MenuItemCompat.getActionView(item); 
		// The search text field is found by an id from another library's R class, and its text,
		// hint and cursor are coloured white.
		int searchEditId = com.mukesh.R.id.search_src_text;
		EditText et = (EditText) searchView.findViewById(searchEditId);
		et.setTextColor(Utility.getColor(context, R.color.white));
		et.setHintTextColor(Utility.getColor(context, R.color.white));
		Utility.setCursorColor( et, getResources().getColor(R.color.white));
		searchView.setOnQueryTextListener(this); 
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reads the same preferences file as onActivityCreated. If no user name is stored, the
		// analytics event carries an empty string.
		SharedPreferences	sharedpreferences = context.getSharedPreferences(
				"", Context.MODE_PRIVATE);
		String	UserID = sharedpreferences.getString("usernamekey", "");

		Bundle bundle = new Bundle();
		bundle.putString("user_name", UserID);
		FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
		mFirebaseAnalytics.logEvent("PAGE_HOLIDAYS_CALENDAR", bundle);
	}

}
