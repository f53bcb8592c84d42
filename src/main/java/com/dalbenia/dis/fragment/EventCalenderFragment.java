/*
 * Shows a class's event calendar as a list, filtered by a month spinner and an academic-year
 * spinner, and fetches the events from a SOAP service. onActivityCreated reads the organization,
 * branch, class, section and academic-year values from shared preferences, builds the views in
 * SetUpUI, then starts GetTimeTableResult through loadEventCalendarData. That task's onPostExecute
 * parses the JSON array inside the SOAP result into CalenderModelClass rows and keeps them in the
 * static mCalenderListDup. It then lets getListBasedOnDate put the rows matching the selected "MMM
 * yyyy" into mCalenderList for display. Spinner changes and search-text changes re-filter
 * mCalenderListDup without a new network call.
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
import android.support.v4.app.Fragment;
import android.support.v7.widget.SearchView;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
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
import com.dalbenia.dis.db.MyClassBoardDB;
import com.dalbenia.dis.model.CalenderModelClass;
import com.dalbenia.dis.utils.TransparentProgressDialog;
import com.dalbenia.dis.utils.Utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * Implements the SearchView text listener so query changes narrow the current month's events. The
 * two list fields are static, so their contents are shared by every instance and outlive a single
 * fragment.
 */
@SuppressLint("SimpleDateFormat") public class EventCalenderFragment extends Fragment implements
		android.support.v7.widget.SearchView.OnQueryTextListener {

	private TransparentProgressDialog mProgressbar;
	/**
	 * Rows currently handed to the adapter. The filter methods assign a fresh list to this field
	 * rather than changing the old one in place.
	 */
	public static ArrayList<CalenderModelClass> mCalenderList = new ArrayList<CalenderModelClass>();
	CalenderAdapter mCalenderAdapter;
	public static final String TAG = EventCalenderFragment.class.getName();

	private ConnectivityManager conMgr;
	TextView mShowNodataText;
	/**
	 * Holds the full set of rows from the last response that produced at least one row, and every
	 * filter reads from it. GetTimeTableResult makes it the same list object as mCalenderList,
	 * while GetOldTimeTableResult copies rows into it.
	 */
	public static ArrayList<CalenderModelClass> mCalenderListDup = new ArrayList<CalenderModelClass>();
	private PullToRefreshListView mPullRefreshListView;
	private ListView mListView;
	private boolean isRefresh=false;
	MyClassBoardDB db=null;
	SearchView searchView;

	Context context;
	Activity activity;
	SharedPreferences mSharedPref;
	SharedPreferences.Editor mEditor;
	private Typeface fontMuseo;
	/**
	 * Month and year to match, built from the two spinners as month, a space, then year. It is
	 * compared case-insensitively with the part of each row's date after its first space.
	 */
	String SpinnerdateStr;
	String yearStr;
	String monthStr;
	String OrganizationId, BranchId;
	/**
	 * Label of the last parsed row. Because it is a field, a row in GetOldTimeTableResult whose
	 * IsHoliday is neither "true" nor "false" inherits the previous row's label, or null for the
	 * first row.
	 */
	String ClassId, holiday;
	String branchSectionId, academicYear="";
	/**
	 * Entries of the year spinner: the stored academic year split on '-'. A value without a hyphen
	 * gives a single entry holding the whole string.
	 */
	private String[] academicYearsArray;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_eventcalender, container, false);
		return view;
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
		// onResume reads preferences through this field, so it relies on this method running
		// first, which the fragment lifecycle provides.
		context = activity.getApplicationContext();
		fontMuseo = Typeface.createFromAsset(context.getAssets(), "myriadpro.ttf");
		mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
		mEditor = mSharedPref.edit();
		// Each default is the field's current value, which is null on a fresh instance. A missing
		// key then makes Integer.parseInt fail inside doInBackground, soapObject stays null, and
		// onPostExecute shows Utility's alert dialog.
		OrganizationId = mSharedPref.getString("orgnizationIdKey", OrganizationId);
		BranchId = mSharedPref.getString("BranchIdKey", BranchId);
		ClassId = mSharedPref.getString("ClassidKey", ClassId);
		branchSectionId = mSharedPref.getString("BranchSectionIDKey", branchSectionId);
		academicYear = mSharedPref.getString("AcademicYearKey", academicYear);
		academicYearsArray = academicYear.split("-");
		// SetUpUI must run before loading, because loadEventCalendarData and the task callbacks
		// use the views and the progress dialog it creates.
		SetUpUI();
		loadEventCalendarData();
	}

	private void SetUpUI() {
		mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);

		mShowNodataText=(TextView)getView().findViewById(R.id.alert_message_text);
		mShowNodataText.setText("No Data Available");
		mShowNodataText.setVisibility(View.GONE);
		mShowNodataText.setTypeface(fontMuseo);
		mPullRefreshListView = (PullToRefreshListView) getView().findViewById(
				R.id.listview_eventcalender);
		mPullRefreshListView.setVisibility(View.VISIBLE);
		// This reference is replaced below by the pull-to-refresh list's inner ListView, which is
		// the one the adapters are set on.
		mListView = (ListView) getView().findViewById(R.id.listview_messages);
		// Pull-down stamps the last-updated label and re-fetches the list; pull-up runs the
		// older-data task instead.
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {

				String label = DateUtils.formatDateTime(context,
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
                                | DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
						label);
				loadEventCalendarData();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {

				loadOldTimeTableData();
			}

		});
		// Mode DISABLED turns off the pull gestures, so the listener above runs only if the mode
		// is changed.
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);

		mListView = mPullRefreshListView.getRefreshableView();

		SimpleDateFormat month_date = new SimpleDateFormat("MMM", Locale.US);
		String month_name = month_date.format(new Date());
// monthStr and yearStr are still null here, so the key reads "null null" until each spinner's
// first selection callback rebuilds it.
SpinnerdateStr=monthStr + " " + yearStr;
		Spinner spinner = (Spinner) getView().findViewById(R.id.static_spinner);

		ArrayAdapter<CharSequence> adapter= ArrayAdapter.createFromResource(activity, R.array.brew_array, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
		List<String> list_month   = Arrays.asList(getResources().getStringArray(R.array.brew_array));
		// Preselects the current month by its US three-letter name. This finds a position only if
		// brew_array uses the same spelling; otherwise indexOf returns -1.
		spinner.setSelection(list_month.indexOf(month_name));

		// Each month choice rebuilds the match key and re-filters the cached rows; no network call
		// is made.
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
				Object item = parent.getItemAtPosition(pos);
				monthStr=item.toString();
				SpinnerdateStr=monthStr+" "+yearStr;
				getListBasedOnDate();
			}
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		Spinner spinner2 = (Spinner) getView().findViewById(R.id.date_spinner);

		ArrayAdapter<String> dataAdapter2;

		// The year spinner lists the parts of the stored academic-year string, using the custom
		// item layout.
		dataAdapter2 = new ArrayAdapter<String>(context, R.layout.customlayout, academicYearsArray);

		// attaching data adapter to spinner
		spinner2.setAdapter(dataAdapter2);
		Calendar calendar = Calendar.getInstance();
		int selected_month = calendar.get(Calendar.MONTH);
		int selectedFragmentYear1 = calendar.get(Calendar.YEAR);
		// Selects again by Calendar.MONTH, which counts from zero, so January maps to position 0.
		// This call overrides the name-based selection made above.
		spinner.setSelection(selected_month);
		// Picks the year entry whose text equals the current year. If none matches, the spinner
		// keeps its first entry.
		for (int i = 0; i < academicYearsArray.length; i++) {
			String years = String.valueOf(selectedFragmentYear1);
			if (years.equalsIgnoreCase(academicYearsArray[i])) {
				spinner2.setSelection(i);
				break;
			}
		}

		// A year choice rebuilds the key from the current month text and re-filters, in the same
		// way as the month spinner.
		spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
				Object item = parent.getItemAtPosition(pos);
				yearStr=item.toString();
				SpinnerdateStr=monthStr+" "+yearStr;
				getListBasedOnDate();
			}
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

	}

	/**
	 * Filters mCalenderListDup by month and year. For a date stored as dd MMM yyyy, the text after
	 * the first space is its MMM yyyy part, and it must equal SpinnerdateStr ignoring case. A date
	 * with no space gives indexOf -1, so substring(0) compares the whole string.
	 */
	private void getListBasedOnDate() {
		if (SpinnerdateStr.length() > 0) {
			ArrayList<CalenderModelClass> calculatedList = new ArrayList<CalenderModelClass>();
			for (int summIndex = 0; summIndex < mCalenderListDup.size(); summIndex++) {
				CalenderModelClass bean = mCalenderListDup.get(summIndex);
				String summTittle = bean.getdate();
				int index = summTittle.indexOf(" ");
				String SpinnerDateStr = summTittle.substring(index + 1);
				if (SpinnerdateStr.equalsIgnoreCase(SpinnerDateStr)) {
					calculatedList.add(bean);
				}
			}
			mCalenderList = calculatedList;
		} else {
			// Here the cached list itself becomes the shown list, so the sort below also reorders
			// mCalenderListDup.
			mCalenderList = mCalenderListDup;
		}

		addDiaryToView();
	}

	/**
	 * Sorts the shown rows by date, oldest first, and sets a new adapter on the list. When nothing
	 * matched, it hides the list and shows the no-data text instead.
	 */
	private void addDiaryToView() {
		if (mCalenderList.size() > 0) {

			Collections.sort(mCalenderList, new Comparator<CalenderModelClass>() {
				// One formatter parses both dates of each comparison. A date that does not fit dd
				// MMM yyyy is rethrown as IllegalArgumentException and aborts the sort. When this
				// runs from GetTimeTableResult, the task's outer catch turns that into a toast and
				// closes the activity.
				SimpleDateFormat f = new SimpleDateFormat("dd MMM yyyy", Locale.US);

				@Override
				public int compare(CalenderModelClass lhs, CalenderModelClass rhs) {
					try {
						return f.parse(lhs.getdate()).compareTo(f.parse(rhs.getdate()));

					} catch (Exception e) {
						throw new IllegalArgumentException(e);
					}
				}
			});

			mPullRefreshListView.setVisibility(View.VISIBLE);
			mShowNodataText.setVisibility(View.GONE);
			mCalenderAdapter = new CalenderAdapter(context, mCalenderList);
			mCalenderAdapter.notifyDataSetChanged();
			mListView.setAdapter(mCalenderAdapter);
		}else{
			mPullRefreshListView.setVisibility(View.GONE);
			mShowNodataText.setVisibility(View.VISIBLE);
		}
	}

	private void loadEventCalendarData() {

		// Both views are hidden before the fetch. Offline, the screen then stays blank apart from
		// the toast; online, the task decides what becomes visible.
		mShowNodataText.setVisibility(View.GONE);
		mPullRefreshListView.setVisibility(View.GONE);
		conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo returns null when there is no active network, so the null check has
		// to come before the other two calls.
		if(conMgr.getActiveNetworkInfo()!=null&&conMgr.getActiveNetworkInfo().isAvailable()&&conMgr.getActiveNetworkInfo().isConnected()){
			new GetTimeTableResult().execute();
		}else{
			Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
		}
	}

	/*
	 * loadOldTimeTableData() function is used to load the old data
	 */
	private void loadOldTimeTableData() {
		// Same guard and hiding as loadEventCalendarData, but starts GetOldTimeTableResult. That
		// task copies rows into the cache instead of sharing the list, and applies no month
		// filter.
		mShowNodataText.setVisibility(View.GONE);
		mPullRefreshListView.setVisibility(View.GONE);
		conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if(conMgr.getActiveNetworkInfo()!=null&&conMgr.getActiveNetworkInfo().isAvailable()&&conMgr.getActiveNetworkInfo().isConnected()){
			new GetOldTimeTableResult().execute();
		}else{
			Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * With text, keeps rows whose date or title contains the query, ignoring case, and whose month
	 * and year match the spinners. An empty query falls back to the month-and-year match alone. It
	 * always returns false, leaving the SearchView's default handling in place.
	 */
	@Override
	public boolean onQueryTextChange(String query) {
		if (query.length() > 0) {
			ArrayList<CalenderModelClass> calculatedList = new ArrayList<CalenderModelClass>();
			for (int summIndex = 0; summIndex < mCalenderListDup.size(); summIndex++) {
				CalenderModelClass bean = mCalenderListDup.get(summIndex);
				String summTittle = bean.getdate();
				String summDesc = bean.gettitles();
				int index = summTittle.indexOf(" ");
				// Uses the same month-and-year key as getListBasedOnDate, so a search never
				// reaches rows outside the selected month.
				String SpinnerDateStr = summTittle.substring(index + 1);
				if ((summTittle.toLowerCase().contains(query.toLowerCase())
					|| summDesc.toLowerCase().contains(query.toLowerCase()))
						&& SpinnerdateStr.equalsIgnoreCase(SpinnerDateStr)) {
					calculatedList.add(bean);
				}
			}
			mCalenderList = calculatedList;
		} else {
			ArrayList<CalenderModelClass> calculatedList = new ArrayList<CalenderModelClass>();
			for (int summIndex = 0; summIndex < mCalenderListDup.size(); summIndex++) {
				CalenderModelClass bean = mCalenderListDup.get(summIndex);
				String summTittle = bean.getdate();
				int index = summTittle.indexOf(" ");
				String SpinnerDateStr = summTittle.substring(index + 1);
				if (SpinnerdateStr.equalsIgnoreCase(SpinnerDateStr)) {
					calculatedList.add(bean);
				}
			}
			mCalenderList = calculatedList;
		}

		// Unlike addDiaryToView, this path sorts by ID and toggles only mListView, not the no-data
		// text or the pull-to-refresh wrapper.
		addAnnounsmentsToView();
		return false;
	}
	/**
	 * Orders rows by numeric ID, largest first. For IDs 3 and 7 the comparator returns 7 - 3 = 4,
	 * which places 7 ahead.
	 */
	private void addAnnounsmentsToView() {
		if (mCalenderList.size() > 0) {
			Collections.sort(mCalenderList, new Comparator<CalenderModelClass>() {
				@Override
				public int compare(CalenderModelClass lhs, CalenderModelClass rhs) {
					// A non-numeric ID makes parseInt throw NumberFormatException during the sort.
					return Integer.parseInt(rhs.getids()) - Integer.parseInt(lhs.getids());

				}
			});
			mListView.setVisibility(View.VISIBLE);

			mCalenderAdapter = new CalenderAdapter(context, mCalenderList);
			mCalenderAdapter.notifyDataSetChanged();
			mListView.setAdapter(mCalenderAdapter);

		}else{
			mListView.setVisibility(View.GONE);

		}
	}
	/**
	 * Both tasks append every parsed JSON object here, and nothing shown removes them, so the list
	 * grows with each response.
	 */
	private ArrayList<JSONObject> jsonObjList = new ArrayList<JSONObject>();
	/**
	 * Makes the same SOAP call as GetTimeTableResult but keeps holiday rows, and shows them
	 * unfiltered in response order. The progress dialog is shown before the call and dismissed
	 * when the result arrives.
	 */
	public class GetOldTimeTableResult extends AsyncTask<String, String, String> {
		SoapObject soapObject;
		@Override
		protected void onPreExecute() {
			mProgressbar.show();
		}
		@Override
		protected String doInBackground(String... arg0) {
			try {
				// All four IDs come from preferences as strings. A null or non-numeric one throws
				// here, the exception is only printed, and soapObject stays null.
				soapObject = SoapObjectProvider.EventCalender(context,Integer.parseInt(OrganizationId), Integer.parseInt(BranchId),
						Integer.parseInt(ClassId), Integer.parseInt(branchSectionId));

			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
		@Override
		protected void onPostExecute(String result) {
			if (mProgressbar != null && mProgressbar.isShowing()) {
				mProgressbar.dismiss();
			}
			try{
				if(soapObject!=null){
					// Ends any pull animation before the result is examined further.
					mPullRefreshListView.onRefreshComplete();
					// The events arrive as JSON array text inside this single SOAP property.
					if(soapObject.getProperty("get_GetClassEventsListBySectionResult")!=null) {
						String temp = soapObject.getProperty("get_GetClassEventsListBySectionResult").toString();

						try {
							JSONArray jArray = new JSONArray(temp);
							// An empty array changes nothing, so both views stay hidden as
							// loadOldTimeTableData left them.
							if (jArray.length() > 0) {
								mCalenderList = null;
								mCalenderList = new ArrayList<CalenderModelClass>();

								if (mCalenderListDup != null) {
									for (int i = 0; i < mCalenderListDup.size(); i++) {
										CalenderModelClass bean = new CalenderModelClass();
										bean.setdate(mCalenderListDup.get(i).getdate());
										bean.setholiday(mCalenderListDup.get(i).getholiday());
										bean.setuploads(mCalenderListDup.get(i).getuploads());
										bean.setids(mCalenderListDup.get(i).getids());
										bean.setdescriptionss(mCalenderListDup.get(i).getdescriptions());
										bean.settitles(mCalenderListDup.get(i).gettitles());
										bean.setFileName(mCalenderListDup.get(i).getFileName());
										bean.setFilePath(mCalenderListDup.get(i).getFilePath());
										mCalenderList.add(bean);
									}
								}

								if (isRefresh) {
									db.deleteMessagesTable();
								}

								// The clear discards the rows copied in above, so the list ends up
								// holding only this response's rows.
								mCalenderList.clear();
								for (int i = 0; i < jArray.length(); i++) {

									JSONObject object = jArray.getJSONObject(i);
									jsonObjList.add(object);
									// getString throws JSONException when a key is absent. The
									// catch below answers that with a toast and by closing the
									// activity.
									String title = object.getString("Title");
									String desc = object.getString("Description");
									String id = object.getString("ID");
									String uploads = object.getString("Uploads");
									String ishols = object.getString("IsHoliday");
									String date = object.getString("datet");
									String filename = object.getString("FileName");
									String filepath = object.getString("FilePath");

									// Only the exact texts "true" and "false" set the label; any
									// other value keeps the label of the previous row.
									if("true".equals(ishols)){
										holiday="Holiday";
									}
									else if ("false".equals(ishols)){
										holiday="WorkingDay";

									}

									CalenderModelClass bean = new CalenderModelClass();
									bean.setdate(date);
									bean.setholiday(holiday);
									bean.setuploads(uploads);
									bean.setids(id);
									bean.setdescriptionss(desc);
									bean.settitles(title);
									bean.setFileName(filename);
									bean.setFilePath(filepath);
									mCalenderList.add(bean);

								}

								if (mCalenderList.size() > 0) {
									// Copies into the existing static list rather than sharing the
									// object, so later filtering of mCalenderList leaves
									// mCalenderListDup intact.
									mCalenderListDup.clear();
									mCalenderListDup.addAll(mCalenderList);

									mCalenderAdapter = new CalenderAdapter(context,
											mCalenderList);
									mListView.setAdapter(mCalenderAdapter);
								}
								if (mCalenderList != null && mCalenderList.size() > 0) {
									// The list holds exactly jArray.length() rows here, so this
									// selects position 0, the top.
									mListView.setSelection(mCalenderList.size()
											- jArray.length());
									mShowNodataText.setVisibility(View.GONE);
									mPullRefreshListView.setVisibility(View.VISIBLE);
								} else {
									mShowNodataText.setVisibility(View.VISIBLE);
									mPullRefreshListView.setVisibility(View.GONE);
								}

							}
						} catch (JSONException e) {
							e.printStackTrace();
							Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
							// finish closes the whole hosting activity, not just this fragment.
							activity.finish();
						}
					}else{
						Utility.showAlertDialog(activity);
					}
				}else{
					// A missing SOAP object, most often from a failed call or an unparsable ID,
					// ends in Utility's alert dialog.
					Utility.showAlertDialog(activity);

				}
			}catch(Exception e){
				e.printStackTrace();
				Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
				activity.finish();

			}

		}
	}

	/**
	 * Main loader: fetches the section's events and keeps only rows whose IsHoliday is "false". It
	 * stores them as the cached set, then filters them to the selected month and year through
	 * getListBasedOnDate.
	 */
	public class GetTimeTableResult extends AsyncTask<String, String, String> {

		SoapObject soapObject;

		@Override
		protected void onPreExecute() {
			mProgressbar.show();
		}

		@Override
		protected String doInBackground(String... arg0) {
			try {

				soapObject = SoapObjectProvider.EventCalender(context,
						Integer.parseInt(OrganizationId), Integer.parseInt(BranchId),
						Integer.parseInt(ClassId), Integer.parseInt(branchSectionId));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			if (mProgressbar != null && mProgressbar.isShowing()) {
				mProgressbar.dismiss();
			}

			try {
				if (soapObject != null) {
					mPullRefreshListView.onRefreshComplete();
					if (soapObject.getProperty("get_GetClassEventsListBySectionResult") != null) {
						String temp = soapObject.getProperty("get_GetClassEventsListBySectionResult").toString();


						try {
							JSONArray jArray = new JSONArray(temp);
							if (jArray.length() > 0) {
								mCalenderList = null;
								mCalenderList = new ArrayList<CalenderModelClass>();

								if (mCalenderListDup != null) {
									for (int i = 0; i < mCalenderListDup.size(); i++) {
										CalenderModelClass bean = new CalenderModelClass();
										bean.setdate(mCalenderListDup.get(i).getdate());
										bean.setholiday(mCalenderListDup.get(i).getholiday());
										bean.setuploads(mCalenderListDup.get(i).getuploads());
										bean.setids(mCalenderListDup.get(i).getids());
										bean.setdescriptionss(mCalenderListDup.get(i).getdescriptions());
										bean.settitles(mCalenderListDup.get(i).gettitles());
										bean.setFileName(mCalenderListDup.get(i).getFileName());
										bean.setFilePath(mCalenderListDup.get(i).getFilePath());
										mCalenderList.add(bean);
									}
								}

								if (isRefresh) {
									db.deleteMessagesTable();
								}

								mCalenderList.clear();
								for (int i = 0; i < jArray.length(); i++) {

									JSONObject object = jArray.getJSONObject(i);
									jsonObjList.add(object);
									String title = object.getString("Title");
									String desc = object.getString("Description");
									String id = object.getString("ID");
									String uploads = object.getString("Uploads");
									String ishols = object.getString("IsHoliday");
									String date = object.getString("datet");
									String filename = object.getString("FileName");
									String filepath = object.getString("FilePath");


									SimpleDateFormat s = new SimpleDateFormat("dd MMM yyyy", Locale.US);
									Calendar cal = Calendar.getInstance();
									SimpleDateFormat month_date = new SimpleDateFormat("MMM yyyy", Locale.US);
									String month_name1 = month_date.format(cal.getTime());

									int currentMonth = 0;
									int currentyear = 0;
									try {
										Date date1 = month_date.parse(month_name1);
										currentMonth = date1.getMonth();
										currentyear = date1.getYear();
									} catch (ParseException e) {
										e.printStackTrace();
									}
									Date dateCheckInDate = null;
									try {
										dateCheckInDate = s.parse(date);
									} catch (ParseException e1) {
										e1.printStackTrace();
									}

									// A row with IsHoliday "true" only sets the label and is not
									// added. Any text other than "true" or "false" skips the row
									// as well.
									if("true".equals(ishols)){
										holiday="Holiday";
									}
									else if ("false".equals(ishols)){
										holiday="WorkingDay";
									// only working days are listed
									CalenderModelClass bean = new CalenderModelClass();
									bean.setdate(date);
									bean.setholiday(holiday);
									bean.setuploads(uploads);
									bean.setids(id);
									bean.setdescriptionss(desc);
									bean.settitles(title);
									bean.setFileName(filename);
									bean.setFilePath(filepath);
									mCalenderList.add(bean);

								}

								}

								if (mCalenderList.size() > 0) {
									// Assigns the same list object, so the cache and the shown
									// list are one list until getListBasedOnDate replaces
									// mCalenderList. If every row was a holiday, the cache keeps
									// its earlier contents, and those are what get filtered below.
									mCalenderListDup=mCalenderList;
								}
								if (mCalenderList != null && mCalenderList.size() > 0) {
									// Here size counts only working-day rows while jArray.length()
									// counts all rows, so the position is zero only when no row
									// was a holiday.
									mListView.setSelection(mCalenderList.size()
											- jArray.length());
									mShowNodataText.setVisibility(View.GONE);
									mPullRefreshListView.setVisibility(View.VISIBLE);
								} else {
									mShowNodataText.setVisibility(View.VISIBLE);
									mPullRefreshListView.setVisibility(View.GONE);
								}
								// Re-applies the month-and-year filter, which rebuilds the adapter
								// and sets the final visibility, overriding the choices just made.
								getListBasedOnDate();
							} else {
								// An empty response shows the no-data text instead of leaving the
								// screen blank.
								mPullRefreshListView.setVisibility(View.GONE);
								mShowNodataText.setVisibility(View.VISIBLE);

							}
						} catch (JSONException e) {
							e.printStackTrace();
							Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
							activity.finish();
						}
					}else{
						Utility.showAlertDialog(activity);
					}
				}else {
					Utility.showAlertDialog(activity);
				}
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
				activity.finish();
			}
		}
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		// Submitting adds nothing, because filtering already happens on each text change.
		return false;
	}

	/**
	 * Logs a page-view event to Firebase Analytics on every resume, tagged with the stored user
	 * name, or an empty string when none is saved.
	 */
	@Override public void onResume() {
		super.onResume();
		SharedPreferences preferences = context.getSharedPreferences("", Context.MODE_PRIVATE);
		String username = preferences.getString("usernamekey", "");
		Bundle bundle = new Bundle();
		bundle.putString("user_name", username);
		FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
		mFirebaseAnalytics.logEvent("PAGE_EVENT_CALENDAR", bundle);
	}

}
