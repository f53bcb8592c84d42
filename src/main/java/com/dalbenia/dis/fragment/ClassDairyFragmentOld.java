/*
 * Shows a student's class diary entries for one academic month, taken either from a SOAP service
 * or from a local SQLite cache. onActivityCreated reads the IDs from shared preferences, wires the
 * views, and starts GetAcademicMonthsResult. That task fills the month spinner with the academic
 * year's months up to the current one. Picking a month runs either GetDairyResult, which fetches
 * from the network and rewrites the month's cache rows, or getDairyData, which reads the cache.
 * mDairyListDup holds the month's full list and mDairyList holds what the adapter shows. Search,
 * day and month filters rebuild mDairyList from mDairyListDup, and addDiaryToView sorts it newest
 * first and rebinds.
 */
package com.dalbenia.dis.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbenia.dis.activity.DetailDairyActivityOld;
import com.dalbenia.dis.activity.R;
import com.dalbenia.dis.activity.SoapObjectProvider;
import com.dalbenia.dis.adapter.ClassDairyAdapterOld;
import com.dalbenia.dis.db.MyClassBoardDB;
import com.dalbenia.dis.model.AcademicMonthsModelClass;
import com.dalbenia.dis.model.MessagesModelClass;
import com.dalbenia.dis.utils.TransparentProgressDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

@SuppressWarnings("deprecation")
public class ClassDairyFragmentOld extends Fragment implements AdapterView.OnItemClickListener, SearchView.OnQueryTextListener {
	/**
	 * Tag used in the log calls below.
	 */
	public static final String TAG = ClassDairyFragmentOld.class.getName();

	Context context;
	Activity activity;
	private ConnectivityManager conMgr;
	private TransparentProgressDialog mProgressbar;
	private ListView mListView;
	private Typeface fontMuseo;
	ClassDairyAdapterOld mDairyAdapter;
	/**
	 * Static, so the list is kept across instances of this fragment; onItemClick indexes into it,
	 * so it must match the list bound to the adapter.
	 */
	public static ArrayList<MessagesModelClass> mDairyList = new ArrayList<MessagesModelClass>();
	/**
	 * Full, unfiltered list for the selected month that every filter reads from; getDairyData
	 * makes it the same object as mDairyList, while GetDairyResult copies entries into it.
	 */
	public static ArrayList<MessagesModelClass> mDairyListDup = new ArrayList<MessagesModelClass>();


	/**
	 * Months returned by the server, in the same order as the spinner labels in Academicmonths, so
	 * a spinner position indexes both.
	 */
	public static ArrayList<AcademicMonthsModelClass> mMonthsList = new ArrayList<AcademicMonthsModelClass>();


	SharedPreferences mSharedPref;
	SharedPreferences.Editor mEditor;
	String mUserId, mAcademicYearId,mOrganizationId,mStudentName,mStudentEnrollmentID,SpinnerdateStr,monthName, Date,Year,monthDb,AcademicYear,
	AStartdate,duration;
	ArrayList<String> monthYears = new ArrayList<String>();
	ArrayList<String> Academicmonths = new ArrayList<String>();
	ArrayList<String> NewArrayList = new ArrayList<String>();
	MyClassBoardDB db = null;
	SearchView searchView;
	String mBranchID="",monthStr="";
	int mCurrentPageNo = 1;
	TextView mShowNodataText;
	Spinner staticSpinner,dateSpinner;
	private boolean isFirstHit = false;
	int dayinCalender,mMonthStr,monthCompare,yearCompare,mYearStr;
	int yearInt;
	/**
	 * Holds the current date at construction; setUpIds reads the month from it, and the date
	 * picker overwrites it with the picked date.
	 */
	Calendar myCalendar = Calendar.getInstance();
	Calendar myMonth = Calendar.getInstance();
	DatePickerDialog fromDateDialog;
	private boolean isRefresh = false;

	/**
	 * Stores the picked date and keeps only entries whose date text begins with that day number;
	 * picking the 5th compares the text "5" to the first space-separated token of each date.
	 */
	DatePickerDialog.OnDateSetListener datePickListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			myCalendar.set(Calendar.YEAR, year);
			myCalendar.set(Calendar.MONTH, monthOfYear);
			myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
			Log.v(TAG, "Current day " + String.valueOf(dayOfMonth));
			Log.v(TAG, "Current month " + String.valueOf(monthOfYear + 1));
			String day = String.valueOf(dayOfMonth);
			fromDateDialog.setTitle("");
			getListBasedOnDay(day);
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_classdairy_old, container, false);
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
		// The application context is used for preferences, the database, toasts and adapters, so
		// these don't hold on to the activity.
		context = activity.getApplicationContext();
		fontMuseo = Typeface.createFromAsset(context.getAssets(), "myriadpro.ttf");
		mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
		mEditor = mSharedPref.edit();
		// Each lookup falls back to the field's current value, which is null unless it was set
		// earlier.
		mUserId =  mSharedPref.getString("UseridKey", mUserId);
		mAcademicYearId = mSharedPref.getString("AcademicyearIdKey", mAcademicYearId);
		Log.v("mAcademicYearId", mAcademicYearId+ " ");
		mOrganizationId = mSharedPref.getString("orgnizationIdKey", mOrganizationId);
		Log.v("mOrganizationId", mOrganizationId+ " ");
		mBranchID =  mSharedPref.getString("BranchIdKey", mBranchID);
		Log.v("mBranchID", mBranchID);
		mStudentEnrollmentID =  mSharedPref.getString("studentEnrollmentIdKey", mStudentEnrollmentID);
		// setUpIds must run first, because loadAcademicYearData touches mShowNodataText and
		// mListView, which it finds.
		setUpIds();
		loadAcademicYearData();
		// The database is opened only after the months task starts; the task's result is posted
		// later on the main thread, and that is what fires the spinner listener that uses db.
		db=new MyClassBoardDB(context);

	}

	private void loadDairyData() {
		mShowNodataText.setVisibility(View.GONE);
		mListView.setVisibility(View.VISIBLE);
		conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE); 
		// Fetches only when an active network is both available and connected; otherwise it shows
		// a toast and leaves the list as it is.
		if (conMgr.getActiveNetworkInfo() != null	&& conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
			new GetDairyResult().execute();
		}else {
			Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
		}
	}
	
	private void loadAcademicYearData() {
		mShowNodataText.setVisibility(View.GONE);
		mListView.setVisibility(View.VISIBLE);
		conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE); 
		if (conMgr.getActiveNetworkInfo() != null	&& conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
			new GetAcademicMonthsResult().execute();
		} else {
			Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
		}
	}

	private void setUpIds() {
		mListView = (ListView) getView().findViewById(R.id.listview_dairy);
		mListView.setOnItemClickListener(this);

		mProgressbar = new TransparentProgressDialog(activity, 	R.drawable.spinner_loading_imag);
		mShowNodataText = (TextView) getView().findViewById(R.id.alert_message_text);
		mShowNodataText.setText("No Data Available");
		mShowNodataText.setVisibility(View.GONE);
		mListView.setVisibility(View.VISIBLE);
		mShowNodataText.setTypeface(fontMuseo);
         // Full English name of the current month, for example "March"; the month task and the
         // spinner listener compare it to find the current month.
         monthName = new SimpleDateFormat("MMMM", Locale.US).format(myCalendar.getTime());
		monthDb = new SimpleDateFormat("MM", Locale.US).format(myCalendar.getTime());
		// Month number from 1 to 12, for example "03" becomes 3; the spinner listener overwrites
		// it with the selected month.
		mMonthStr=Integer.parseInt(monthDb);
		Calendar cal=Calendar.getInstance();
		yearCompare = cal.get(Calendar.YEAR);
		monthCompare = cal.get(Calendar.MONTH);
		Log.v("mMonthStr", String.valueOf(mMonthStr));
		Year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
		Log.v("dayofmonth", String.valueOf(Calendar.getInstance()
				.get(Calendar.DAY_OF_MONTH)));
		Log.v("monthDb", monthDb);
		Log.v("CurrentMonth", monthName);
		Log.v("CurrentYear", Year);
		String[] monthArray = getResources().getStringArray(R.array.brew_array);
		ArrayList<String> list = new ArrayList<String>();
		for (int i = 0; i < monthArray.length; i++) {
			list.add(monthArray[i]);
			if (monthArray[i].equalsIgnoreCase(monthName)) break;
		}
		staticSpinner = (Spinner) getView().findViewById(R.id.static_spinner);
		staticSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Spinner labels look like "March 2017": the text after the first space becomes
				// monthsYear ("2017") and the text before it becomes monthsMonth ("March").
				monthStr = parent.getItemAtPosition(position).toString();
				Log.v("monthStr1", monthStr);
				String monthsYear=monthStr.substring(monthStr.indexOf(" ") + 1);
				yearInt = Integer.parseInt(monthsYear);
				String monthsMonth=monthStr.substring(0, monthStr.indexOf(" "));
				// The month number comes from mMonthsList at the same position, because the
				// spinner adapter is built from Academicmonths in that same order.
				mMonthStr=mMonthsList.get(position).getMonth();
				Log.v("Monthposition", String.valueOf(mMonthStr));
				int daysof_Month=0;

				// GregorianCalendar counts months from 0, so one is subtracted; February 2016
				// gives 29, so NewArrayList holds "1" to "29".
				Calendar c = new GregorianCalendar(Integer.parseInt(monthsYear), (mMonthsList.get(position).getMonth()-1), 1);
				daysof_Month = c.getActualMaximum(Calendar.DAY_OF_MONTH);
				NewArrayList.clear();
				for (int k = 1; k <= daysof_Month; k++) {
					NewArrayList.add(String.valueOf(k));
				}
				ArrayAdapter<String> newAdapter = new ArrayAdapter<String>(context, R.layout.customlayout, NewArrayList);
				Date =	NewArrayList.get(0);
		        Calendar c1 = Calendar.getInstance(); 
		        dayinCalender =	c1.get(Calendar.DAY_OF_MONTH);
				// Today's day combined with the selected label, for example "14 March 2017".
				SpinnerdateStr = dayinCalender+" "+monthStr;
				Log.v("SpinnerdateatMonthSpin", SpinnerdateStr);
				// The current month is always fetched from the server; other months come from the local cache when present
				if(monthsMonth.equalsIgnoreCase(monthName)&&monthsYear.equalsIgnoreCase(Year)){
					loadDairyData();
				}else{
					// Only counts the cached rows for this user, enrollment, month and year;
					// getDairyData runs the query again to read them.
					Cursor c2 = db.getDiaryDataBasedOnId(mUserId, mStudentEnrollmentID,String.valueOf(mMonthStr),String.valueOf(yearInt));
					int rowCount = c2.getCount();
					c2.close();
					if(rowCount>0){
						mDairyList.clear();
						getDairyData();
					}else{
						mDairyList.clear();
						loadDairyData();
					}
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}

	/**
	 * The dialog can't be dismissed without its button, and confirming closes the host activity.
	 */
	private void showAlertDialog(String msg) {
		AlertDialog.Builder builder;
		builder = new AlertDialog.Builder(new ContextThemeWrapper(
				activity, R.style.MyDialogTheme));

		builder.setMessage(msg)
		.setCancelable(false)
		.setPositiveButton(android.R.string.yes,
				new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog,
					int which) {
				dialog.cancel();
				activity.finish();
			}
		}).show();
	}


	/**
	 * Builds the list from cache rows whose columns are, in order: id, heading, description, date,
	 * month, year. It then sorts the list newest first and binds it, or falls back to a server
	 * fetch when nothing was loaded.
	 */
	private void getDairyData() {
		try{
			Cursor	c = db.getDiaryDataBasedOnId(mUserId, mStudentEnrollmentID,String.valueOf(mMonthStr),String.valueOf(yearInt));
			if(c.getCount() != 0) {
				mDairyList = null;
				mDairyList = new ArrayList<MessagesModelClass>();
				if (c.moveToFirst()) {
					do{			
						MessagesModelClass mmc=new MessagesModelClass();
						mmc.setIDs(c.getString(0));
						mmc.setHeading(c.getString(1));
						mmc.setDescription(c.getString(2));
						mmc.setDuration(c.getString(3));
						mmc.setMonth(c.getString(4));
						mmc.setYear(c.getString(5));
						
						mDairyList.add(mmc);

					}while (c.moveToNext());
					mShowNodataText.setVisibility(View.GONE);
					mListView.setVisibility(View.VISIBLE);

				}
			}else {
				mShowNodataText.setVisibility(View.VISIBLE);
				mListView.setVisibility(View.GONE);
			}
			// The cursor and the database are closed before the list is used.
			c.close();
			db.close();
			int count = mDairyList.size();
			if (count > 0) {
				mCurrentPageNo = 2;
				// From here on, both fields point to the same list object.
				mDairyListDup = mDairyList;
				Collections.sort(mDairyList,new Comparator<MessagesModelClass>() {
					SimpleDateFormat f = new SimpleDateFormat("dd MMM yyyy", Locale.US); 
					public int compare(MessagesModelClass mmc, MessagesModelClass mmc1) {
						try {

							// The arguments are swapped to sort in descending order, so "12 Mar
							// 2017" comes before "03 Mar 2017". A date that can't be parsed
							// throws, and the outer catch then shows the no-data text.
							return f.parse(mmc1.getDuration()).compareTo(f.parse(mmc.getDuration()));
						} catch (Exception e) {
							throw new IllegalArgumentException(e);
						}

					}
				});            
				mDairyAdapter = new ClassDairyAdapterOld(context, mDairyList);
				mListView.setAdapter(mDairyAdapter);
			}else{
				// An empty result after reading the cache falls back to the network fetch.
				isFirstHit = true;
				loadDairyData();
			}
		}catch(Exception e){
			e.printStackTrace();
			mShowNodataText.setVisibility(View.VISIBLE);
			mListView.setVisibility(View.GONE);
		}
	}

	/**
	 * Keeps the entries whose date text contains monthStr, for example "March 2017". An empty
	 * monthStr restores the full list; either way, the list is then sorted and rebound.
	 */
	private void getListBasedOnDate(){
		if(monthStr.length()>0){
			ArrayList<MessagesModelClass> mNewArray = new ArrayList<MessagesModelClass>();
			for(int i=0;i<mDairyListDup.size();i++){		
				MessagesModelClass mmc = mDairyListDup.get(i);
				String strDuration = mmc.getDuration();
				Log.v("Duration", strDuration);
				Log.v("SpinnerdateStr", SpinnerdateStr);
				if(strDuration.contains(monthStr)){
					mNewArray.add(mmc);
				}
			}
			mDairyList = mNewArray;

		}else{
			mDairyList = mDairyListDup;
		}
		addDiaryToView();
	}

	private void getListBasedOnDay(String named){
		if(named.length()>0){
			ArrayList<MessagesModelClass> mNewArray = new ArrayList<MessagesModelClass>();
			for(int i=0;i<mDairyListDup.size();i++){		
				MessagesModelClass mmc = mDairyListDup.get(i);
				String strDuration = mmc.getDuration();
				// Splits the date into at most three tokens, so "05 Mar 2017" gives "05" as the
				// day. The match is exact text, so "5" doesn't match "05".
				String [] myStr = strDuration.split(" ",3);
				String dayOfTheMonth = myStr[0];
				Log.v("dayOfTheMonth", dayOfTheMonth);
				if(dayOfTheMonth.equals(named)){
					mNewArray.add(mmc);
				}
			}
			mDairyList = mNewArray;
		}
		// An empty day leaves mDairyList unchanged but still sorts and rebinds it.
		addDiaryToView();
	}


	/**
	 * Fetches the diary for mMonthStr and yearInt off the main thread, then on the main thread
	 * rebuilds both lists, rewrites the cache and applies the month filter.
	 */
	public class GetDairyResult extends AsyncTask<String, String, String> {

		SoapObject so;

		@Override
		protected void onPreExecute() {

			mProgressbar.show();
			mShowNodataText.setVisibility(View.GONE);
		}

		@Override
		protected String doInBackground(String... uri) {

			try {
				// If mUserId is null or not a number, parseInt throws here; so then stays null and
				// onPostExecute shows the alert.
				so = SoapObjectProvider.GetDairyNew(context, Integer.parseInt(mUserId),mMonthStr,yearInt);
				Log.e(TAG,"soapObject:: "+so);
				
				
			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(String result) {

			if (so != null) {
				// Both lists are emptied before the response is parsed, so a failed parse leaves
				// nothing shown.
				mDairyList.clear();
				mDairyListDup.clear();
				String studentdairy = "GetStudentDairy_appNewResult";
				if (so.getProperty(studentdairy) != null) {
					String sodasd = so.getProperty(studentdairy).toString();
					Log.e(TAG, "GetStudentDairy_appNewResult:: " + sodasd);
					try {
						JSONArray jsonArray = new JSONArray(sodasd);

						mDairyList = null;
						mDairyList = new ArrayList<MessagesModelClass>();
						if(mDairyListDup!=null){
							for (int k = 0; k < mDairyListDup.size(); k++) {
								MessagesModelClass mcmc=new MessagesModelClass();
								mcmc.setIDs(mDairyListDup.get(k).getIds());
								mcmc.setHeading(mDairyListDup.get(k).getHeading());
								mcmc.setDescription(mDairyListDup.get(k).getDescription());
								mcmc.setDuration(mDairyListDup.get(k).getDuration());		
								mDairyList.add(mcmc);
							}
						}
						
						if (jsonArray.length() > 0) {
							// The month's cached rows are replaced only when the server returned
							// at least one entry; an empty response leaves the cache untouched.
							db.deleteDiaryTable(mUserId, mStudentEnrollmentID, String.valueOf(mMonthStr),String.valueOf(yearInt));
							monthYears.clear();
							for (int i = 0; i < jsonArray.length(); i++) {
								
								
								JSONObject jsonObject = jsonArray
										.getJSONObject(i);
								String Message = jsonObject.getString("Message");
								String	RNo = jsonObject.getString("RNo");
								AStartdate = jsonObject.getString("CreatedDate");
									// The text after the first space of CreatedDate, so "12 Mar
									// 2017" becomes "Mar 2017".
									duration=AStartdate.substring(AStartdate.indexOf(" ") + 1);
									monthYears.add(duration);
									// Each row is cached under the selected month and year, so a
									// later selection of that month finds it through
									// getDiaryDataBasedOnId.
									db.addDiaryData(RNo, "Staff Dairy", Message, AStartdate, mUserId, mStudentEnrollmentID,String.valueOf(mMonthStr),String.valueOf(yearInt));
									MessagesModelClass mmc=new MessagesModelClass();
									mmc.setIDs(RNo);
									mmc.setHeading("Staff Dairy");
									mmc.setDescription(Message);
									mmc.setDuration(AStartdate);
									mmc.setMonth(String.valueOf(mMonthStr));
									mmc.setYear(String.valueOf(yearInt));
									
									mDairyList.add(mmc);						
									Log.v("mDairyList",mDairyList.toString());
							}

							if(mDairyList.size()>0){
								mDairyListDup.clear();
								// These are copied rather than shared, so mDairyListDup keeps the
								// full month when a filter replaces mDairyList.
								mDairyListDup.addAll(mDairyList);
								mDairyAdapter = new ClassDairyAdapterOld(context,mDairyList);	
								mListView.setAdapter(mDairyAdapter);
							}
						} 
						
						if ((mDairyList != null)&& (mDairyList.size() > 0)) {
							mListView.setSelection(mDairyList.size()- jsonArray.length());
							mShowNodataText.setVisibility(View.GONE);
							mListView.setVisibility(View.VISIBLE);
						} else {
							mShowNodataText.setVisibility(View.VISIBLE);
							mListView.setVisibility(View.GONE);

						}
						// Applies the month filter, then sorts and rebinds the list through
						// addDiaryToView.
						getListBasedOnDate();
						
					} catch (JSONException e) {
						e.printStackTrace();
						mShowNodataText.setVisibility(View.VISIBLE);
						mListView.setVisibility(View.GONE);
					}

				} else {
					showAlertDialog("A network error occurred while communicating with the server. Please check your internet connection!");

				}
			} else {
				showAlertDialog("A network error occurred while communicating with the server. Please check your internet connection!");
			}
			// The progress dialog is dismissed on every path, including after an alert.
			if (mProgressbar.isShowing()) {
				mProgressbar.dismiss();
			}

		}

	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position indexes mDairyList, which is the list passed to the current adapter by
		// every rebind.
		MessagesModelClass mcmc = mDairyList.get(position);
		String heading = mcmc.getHeading();
		String description = mcmc.getDescription();
		String duration = mcmc.getDuration();
		Intent details = new Intent(activity,DetailDairyActivityOld.class);
		details.putExtra("heading", heading);
		details.putExtra("description", description);
		details.putExtra("date", duration);
		startActivity(details);
	}

	@Override
	public void onPause() {
		// Keeps the loading dialog from staying on screen while the fragment is paused.
		if (mProgressbar.isShowing())
			mProgressbar.dismiss();
		super.onPause();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Uses the search item already in the menu, makes it visible, and colors its text and hint
		// white; typing then filters through onQueryTextChange.
		MenuItem searchItem = menu.findItem(R.id.action_search);
		searchItem.setVisible(true);
		searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
		EditText searchPlate = (EditText) searchView.findViewById(com.mukesh.R.id.search_src_text);
		searchPlate.setTextColor(getResources().getColor(R.color.white));
		searchPlate.setHintTextColor(getResources().getColor(R.color.white)); 
		searchView.setOnQueryTextListener(this);
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		// Returning false leaves submit to the SearchView's default handling; filtering already
		// happens on each change.
		return false;
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		// Case-insensitive substring match on heading, description or date, so "exam" matches
		// "Exam tomorrow". Empty text restores the full list.
		if (newText.length() > 0) {
			ArrayList<MessagesModelClass> mNewArray = new ArrayList<MessagesModelClass>();
			for(int i=0;i<mDairyListDup.size();i++){		
				MessagesModelClass mmc = mDairyListDup.get(i);
				String heading = mmc.getHeading();
				String description = mmc.getDescription();
				String duration = mmc.getDuration();
				if ((heading.toLowerCase().contains(newText.toLowerCase()) || (description.toLowerCase().contains(newText.toString().toLowerCase())) || duration.toLowerCase().contains(newText.toLowerCase()))) {
						mNewArray.add(mmc);
				}
			}
			mDairyList = mNewArray;

		}else{
			mDairyList = mDairyListDup;
		}
		addDiaryToView();
		return false;
	}

	/**
	 * Sorts mDairyList in place, newest first, and binds a new adapter. If no filter is active,
	 * mDairyList may be the same object as mDairyListDup, so that list is sorted too. An empty
	 * list hides the list view and shows the no-data text.
	 */
	private void addDiaryToView(){
		if(mDairyList.size()>0){
			Collections.sort(mDairyList,new Comparator<MessagesModelClass>() {
				SimpleDateFormat f = new SimpleDateFormat("dd MMM yyyy",Locale.US);
				public int compare(MessagesModelClass mmc,
						MessagesModelClass mmc1) {
					try {

						return f.parse(mmc1.getDuration()).compareTo(
								f.parse(mmc.getDuration()));
					} catch (Exception e) {
						throw new IllegalArgumentException(e);
					}

				}
			});
			mListView.setVisibility(View.VISIBLE);
			mShowNodataText.setVisibility(View.GONE);
			mDairyAdapter = new ClassDairyAdapterOld(context, mDairyList);
			mDairyAdapter.notifyDataSetChanged();
			mListView.setAdapter(mDairyAdapter);
		}else{
			mListView.setVisibility(View.GONE);
			mShowNodataText.setVisibility(View.VISIBLE);
		}
	}

	///get month years.
	public class GetAcademicMonthsResult extends AsyncTask<String, String, String> {

		/**
		 * Stays null if the call throws, which leads to the alert in onPostExecute.
		 */
		SoapObject so;
		@Override
		protected void onPreExecute() {
			mProgressbar.show();
		}

		@Override
		protected String doInBackground(String... uri) {
			try {
				// The three IDs are parsed here; a null or non-numeric ID throws inside the try,
				// leaving so null.
				Log.e(TAG,"mAcadamicYearId:: "+Integer.parseInt(mAcademicYearId)+" mOrganizationID:: "+Integer.parseInt(mOrganizationId)+" mBranchId:: "+Integer.parseInt(mBranchID));
				
				so = SoapObjectProvider.AcademicMonths(context,Integer.parseInt(mAcademicYearId),Integer.parseInt(mOrganizationId),Integer.parseInt(mBranchID));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			if (mProgressbar.isShowing()) {
				mProgressbar.dismiss();
			}
			
			if (so != null) {
				try{
					String academicdevelopment = "get_AcademicMonthsResult";
					if(so.getProperty(academicdevelopment)!= null){
						String academicYear = so.getProperty(academicdevelopment).toString();
						Log.e(TAG,academicdevelopment+" ::"+academicYear);

						try{

							JSONArray jsonArray = new JSONArray(academicYear);
							// An empty month list leaves the spinner and mMonthsList as they were.
							if (jsonArray.length() > 0) {
								mMonthsList.clear();
								Academicmonths.clear();
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject jsonObject = jsonArray.getJSONObject(i);
									String monthName=jsonObject.getString("MonthName");
									String year=jsonObject.getString("Year");
									int month=jsonObject.getInt("Month");						
									// Label such as "March 2017"; the spinner listener splits it
									// back into month and year at the first space.
									AcademicYear=monthName+" "+year;						
									Academicmonths.add(AcademicYear);
									Calendar c = Calendar.getInstance(); 
									Log.v("AcademicYear", AcademicYear);
									AcademicMonthsModelClass ammc=new AcademicMonthsModelClass();
									ammc.setMonthName(monthName);
									ammc.setYear(year);
									ammc.setMonth(month);	
									mMonthsList.add(ammc);
									// Stop at the current month
									if(monthName.equalsIgnoreCase(ClassDairyFragmentOld.this.monthName)&&Year.equalsIgnoreCase(year)){
										break;
									}

								}


								ArrayAdapter<String> Adapter = new ArrayAdapter<String>(context, R.layout.customlayout, Academicmonths);
								staticSpinner.setAdapter(Adapter);
								// Selects the last month, which is the current month when the loop
								// stopped there. Setting the adapter and selection fires
								// onItemSelected, which loads that month's entries.
								staticSpinner.setSelection(Academicmonths.size()-1);
								// Sets the month text that getListBasedOnDate filters by after the
								// diary is fetched.
								monthStr=Academicmonths.get(Academicmonths.size()-1);
		        				Calendar c1 = Calendar.getInstance(); 
		        				dayinCalender = c1.get(Calendar.DAY_OF_MONTH);
		        				SpinnerdateStr = dayinCalender+" "+monthStr;
		        				Log.v("SpinnerdateStratAsynctask::", SpinnerdateStr);
							}
						}catch(Exception ex){
							ex.printStackTrace();
							Toast.makeText(context,"Something went wrong, please try again!!",Toast.LENGTH_LONG).show();
						}
					} else {
						showAlertDialog("A network error occurred while communicating with the server. Please check your internet connection!");
					}
				}catch(Exception e){
					e.printStackTrace();
					Toast.makeText(context,"Something went wrong, please try again!!",Toast.LENGTH_LONG).show();
				}
			}else{
				showAlertDialog("A network error occurred while communicating with the server. Please check your internet connection!");
			}
		} 
		
	}

	
}
