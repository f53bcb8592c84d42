/*
 * Shows a month spinner and, below it, the objective exams of the logged-in student for the chosen
 * month, fetched over SOAP. Once the host activity exists, the ids stored in shared preferences
 * are read, the views are wired, and the academic-months request starts. Its result fills the
 * spinner up to the current month and selects the last entry. The spinner's selection listener
 * then stores that month's number in mMonthStr and requests the exams, whose result fills the
 * list. Tapping a row opens the detail screen with that exam's id, name, date and typeId.
 */
package com.dalbenia.dis.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.dis.activity.ObjectiveDetailActivity;
import com.dalbenia.dis.activity.R;
import com.dalbenia.dis.activity.SoapObjectProvider;
import com.dalbenia.dis.adapter.ExamsAdapter;
import com.dalbenia.dis.db.MyClassBoardDB;
import com.dalbenia.dis.model.ExamMonthModelClass;
import com.dalbenia.dis.utils.Constants;
import com.dalbenia.dis.utils.TransparentProgressDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class ObjectiveFragment extends Fragment implements AdapterView.OnItemClickListener {

	Activity activity;

	MyClassBoardDB db = null;

	public static final String TAG = ObjectiveFragment.class.getName();

	private TransparentProgressDialog mProgressbar;
	private TextView mShowNodataText;

	Context context;

	ListView mListView;

	ExamsAdapter mExamAdapter;

	/**
	 * Static and replaced on every months response; the spinner listener reads it by position, so
	 * its order must match Academicmonths item for item.
	 */
	public static ArrayList<ExamMonthModelClass> mMonthsList = new ArrayList<>();

	/**
	 * Static and replaced on every exams response; onItemClick reads it by row position, which
	 * works because the list adapter is built from this same list.
	 */
	public static ArrayList<ExamMonthModelClass> mExamList = new ArrayList<>();

	private Typeface fontMuseo;
	SharedPreferences mSharedPref;
	SharedPreferences.Editor mEditor;
	/**
	 * Read from shared preferences in onActivityCreated and parsed to int only inside the
	 * background tasks, so a missing or non-numeric value fails there, not here.
	 */
	String mUserId, mStudentEnrollmentID, classId, mAcadamicYearId,
			mOrgId, mBranchId;

	private ConnectivityManager conMgr;

	String AcademicYear;

	Spinner staticMonths;
	/**
	 * monthName is the current month's full name in the default locale; monthStr holds the
	 * selected spinner label in the form "<MonthName> <Year>".
	 */
	String monthName, monthStr = "", Year , SpinnerdateStr , Date;

	int yearInt;
	/**
	 * Sent unchanged to the exams service and passed to the detail screen as "TypeId".
	 */
	int typeId = 0;

	String monthDb;

	/**
	 * Month number 1–12 sent to the exams service; it starts as the current month and is
	 * overwritten by the month of each spinner selection.
	 */
	int mMonthStr;

	Calendar myCalendar = Calendar.getInstance();

	/**
	 * Spinner labels, kept parallel to mMonthsList so that one position means the same month in
	 * both.
	 */
	ArrayList<String> Academicmonths = new ArrayList<>();
	/**
	 * Day numbers 1..n of the selected month, rebuilt on each selection.
	 */
	ArrayList<String> NewArrayList = new ArrayList<>();
	int yearCompare , monthCompare , monthId;
	String type;

	int dayinCalender;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_exams, container, false);

		return view;
		
	}

	@Override
	public void onStart() {
		super.onStart();

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// Setup happens here rather than in onCreateView because setUpIds reads views through
		// getView(), which needs the inflated layout.
		super.onActivityCreated(savedInstanceState);

		activity = getActivity();
		context = activity.getApplicationContext();

		setHasOptionsMenu(true);
		if (Build.VERSION.SDK_INT >= 16) {
			fontMuseo = Typeface.createFromAsset(context.getAssets(),
					"myriadpro.ttf");
		} else {
			fontMuseo = Typeface.createFromAsset(context.getAssets(),
					"myriadpro.ttf");
		}

		// Reading Preference Values
		mSharedPref = context.getSharedPreferences("", 0);
		mEditor = mSharedPref.edit();
		// Each key falls back to the field's current value, which is null on first creation, so an
		// absent key leaves the field null.
		mUserId = mSharedPref.getString("UseridKey", mUserId);
		mStudentEnrollmentID = mSharedPref.getString("studentEnrollmentIdKey",
				mStudentEnrollmentID);
		classId = mSharedPref.getString("ClassidKey", classId);
		mAcadamicYearId = mSharedPref.getString("AcademicyearIdKey",
				mAcadamicYearId);
		mOrgId = mSharedPref.getString("orgnizationIdKey", mOrgId);
		mBranchId = mSharedPref.getString("BranchIdKey", mBranchId);

		Log.v(TAG, "UserID ::" + mUserId);

		// setUpIds must run first: the months task shows mProgressbar and fills staticMonths, both
		// created there.
		setUpIds();
		GetAcadamicMonths();
	}

	private void setUpIds() {

		mProgressbar = new TransparentProgressDialog(activity,
				R.drawable.spinner_loading_imag);

		mShowNodataText = (TextView) getView().findViewById(
				R.id.alert_message_text);
		mShowNodataText.setText("No Data Available");
		mShowNodataText.setTypeface(fontMuseo);
		mShowNodataText.setVisibility(View.GONE);

		mListView = (ListView) getView().findViewById(R.id.exams_list);

		staticMonths = (Spinner) getView().findViewById(R.id.static_months);

		// Formatted with the default locale; later matched case-insensitively against the spinner
		// array and the server's month names.
		monthName = new SimpleDateFormat("MMMM").format(myCalendar.getTime());
		monthDb = new SimpleDateFormat("MM").format(myCalendar.getTime());
		// "MM" gives a zero-padded number, so "03" parses to 3, i.e. a 1-based month.
		mMonthStr = Integer.parseInt(monthDb);

		Calendar c = Calendar.getInstance();
		yearCompare = c.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, unlike mMonthStr.
		monthCompare = c.get(Calendar.MONTH);

		Log.e("mMonthStr",String.valueOf(mMonthStr));
		Year = String.valueOf(Calendar.getInstance().get(
				Calendar.YEAR));

		Log.v("dayofmonth", String.valueOf(Calendar.getInstance().get(
				Calendar.DATE)));
		Log.v("monthDb", monthDb);
		Log.v("CurrentMonth", monthName);
		Log.v("CurrentYear", Year);


		// Copies the resource entries up to and including the current month's name; if no entry
		// matches, every entry is copied.
		String[] static_array = getResources().getStringArray(R.array.brew_array);
		ArrayList<String> staticArray = new ArrayList<String>();
		for (int i = 0; i < static_array.length; i++) {

			staticArray.add(static_array[i]);

			if(static_array[i].equalsIgnoreCase(monthName)){

				break;

			}

		}

		staticMonths.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
									   int position, long arg3) {

			   // The label's year is the text after the first space and the month name is the text
			   // before it. A label with no space makes indexOf return -1, so the year parse sees
			   // the whole label and throws.
			   monthStr = arg0.getItemAtPosition(position).toString();
			   Log.v("monthStr1",monthStr);

				yearInt =Integer.parseInt(monthStr.substring(monthStr.indexOf(" ")+1));
				 String monthInt =monthStr.substring(0,monthStr.indexOf(" "));

				// The month number comes from the model at the same position, not from the label
				// text.
				mMonthStr = mMonthsList.get(position).getMonth();

				Log.v("Monthposition",String.valueOf(mMonthStr));

				// GregorianCalendar months are zero-based, hence the minus one; getActualMaximum
				// then gives the month's length, e.g. server month 2 in a leap year gives 29 days.
				GregorianCalendar cal = new GregorianCalendar(Integer.parseInt(monthStr.substring(monthStr.indexOf(" ")+1)), mMonthsList.get(position).getMonth() - 1, 1);
				int daysInMonth = cal.getActualMaximum(Calendar.DATE);

				NewArrayList.clear();

				for (int i = 1; i <= daysInMonth; i++) {

					NewArrayList.add(String.valueOf(i));
				}

				ArrayAdapter<String> daysdataAdapter  = new ArrayAdapter<String>(context,
						R.layout.customlayout, NewArrayList);

				Date = NewArrayList.get(0);
				Calendar c = Calendar.getInstance();
				dayinCalender = c.get(Calendar.DATE);

				// Combines today's day of month with the selected label, whatever month is
				// selected.
				SpinnerdateStr = dayinCalender+" "+monthStr;

				Log.v("SpinnerdateatMonthSpin",SpinnerdateStr);

				if (monthInt.equalsIgnoreCase(monthName) && monthStr.substring(monthStr.indexOf(" ")+1).equalsIgnoreCase(Year)) {

					GetExams();

				} else {


					GetExams();

				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}

		});

		mListView.setOnItemClickListener(this);// For objective details


	}

	/**
	 * Fetches the exams for the selected month: the SOAP call runs on a worker thread and the
	 * parsing and view updates run on the main thread.
	 */
	public class GetExamsAsyncTask extends AsyncTask<String, String, String> {

		SoapObject soapObject;

		@Override
		protected void onPreExecute() {
			mProgressbar.show();
		}

		@Override
		protected String doInBackground(String... params) {
			try {

				Log.e("SOAPOBJECT::",classId+":"+mBranchId+":"+mAcadamicYearId+":"+mOrgId+":"+ Integer.toString(mMonthStr)+
						":"+mStudentEnrollmentID+":"+Integer.toString(typeId));

				// For SOAP Call
				soapObject = SoapObjectProvider.GetExams(context,
						Integer.parseInt(classId), Integer.parseInt(mBranchId),
						Integer.parseInt(mAcadamicYearId),
						Integer.parseInt(mOrgId), mMonthStr,
						Integer.parseInt(mStudentEnrollmentID),typeId);

			} catch (Exception e) {
				e.printStackTrace();
			}
			// The result travels through the soapObject field, not the return value.
			return null;
		}

		@Override
		protected void onPostExecute(String s) {

			// Closed before any outcome is handled, so the dialog does not stay open on the error
			// paths either.
			if(mProgressbar!=null&&mProgressbar.isShowing()){
				mProgressbar.dismiss();}

			if (soapObject != null) {
				try {
					if (soapObject.getProperty("get_ExamsResult") != null) {
						// JSON Parsing..
						String res = soapObject.getProperty("get_ExamsResult")
								.toString();
						Log.e(TAG, "get_ExamsResult:: " + res);
						try {
							// JSON Array Response
							JSONArray jsonArray = new JSONArray(res);

							// A fresh list is made for each response, and a new adapter is built
							// from it below.
							mExamList=null;
							mExamList = new ArrayList<ExamMonthModelClass>();

							mExamList.clear();
							// An empty array hides the list and shows the no-data text, leaving
							// the previous adapter in place but not visible.
							if (jsonArray.length() > 0) {
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject jsonObject = jsonArray
											.getJSONObject(i);
									int examId = jsonObject
											.getInt("ExaminationID");
									String examName = jsonObject
											.getString("ExamName");
									
									// The date is kept as the raw string the service returned and
									// passed on unchanged to the detail screen.
									String dateOfExam = jsonObject.getString("Date");

									ExamMonthModelClass emmc = new ExamMonthModelClass();
									emmc.setExamId(examId);
									emmc.setExamName(examName);
									emmc.setDateOfExam(dateOfExam);
									mExamList.add(emmc);

								}
							} else {
								mShowNodataText.setVisibility(View.VISIBLE);
								mListView.setVisibility(View.GONE);
							}

							if (mExamList.size() > 0) {

								mExamAdapter = new ExamsAdapter(context,
										mExamList);
								mListView.setAdapter(mExamAdapter);
								mShowNodataText.setVisibility(View.GONE);
								mListView.setVisibility(View.VISIBLE);
							}

						} catch (JSONException e) {
							// Malformed JSON shows a toast and closes the whole host activity, not
							// just this screen.
							e.printStackTrace();

							Toast.makeText(
									context,
									"Something went wrong, Try again",
									Toast.LENGTH_SHORT).show();
							activity.finish();

						}

					} else {

						// A response without the result property is reported through the shared
						// alert dialog.
						Constants.showAlertDialog(activity);
					}

				} catch (Exception e) {
					e.printStackTrace();

					Toast.makeText(context,
							"Something went wrong, Try again",
							Toast.LENGTH_SHORT).show();
					activity.finish();

				}
			} else {

				Constants.showAlertDialog(activity);
			}
			
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {

		// The position indexes the static mExamList, which holds the rows of the most recent exams
		// response.
		ExamMonthModelClass emc = mExamList.get(position);
		int examID = emc.getExamId();
		String examName = emc.getExamName();

		String dateOfExam= emc.getDateOfExam();
		
		Intent detailsIntent = new Intent(activity,
				ObjectiveDetailActivity.class);
		detailsIntent.putExtra("ExaminationID", examID);
		detailsIntent.putExtra("ExamName", examName);
		detailsIntent.putExtra("Date", dateOfExam);
		detailsIntent.putExtra("TypeId", typeId);
		startActivity(detailsIntent);
	}

	/**
	 * Fetches the academic year's months for the organisation and class and turns them into
	 * spinner labels; selecting the last label then starts the exams request.
	 */
	public class GetAcadamicMonthsAsyncTask extends AsyncTask<String, String, String> {

		SoapObject soapObject;

		@Override
		protected void onPreExecute() {
			mProgressbar.show();
		}

		@Override
		protected String doInBackground(String... params) {
			// As in the exams task, a bad id or call failure leaves soapObject null.
			try {
				// For SOAP Call
				soapObject = SoapObjectProvider.GetAcademicMonthsExam(context,
						Integer.parseInt(mAcadamicYearId),
						Integer.parseInt(mOrgId),
						Integer.parseInt(classId));
				Log.e(TAG, "soapObject:: " + soapObject);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String s) {

			// A null soapObject here shows no alert; only the progress dialog is closed below.
			if (soapObject != null) {
				try {
					if (soapObject.getProperty("get_AcademicMonthsExamResult") != null) {
						// JSON Parsing..
						String res = soapObject.getProperty(
								"get_AcademicMonthsExamResult").toString();
						Log.e(TAG, "get_AcademicMonthsExamResult:: " + res);
						try {
							// JSON Array Response
							JSONArray jsonArray = new JSONArray(res);

							mMonthsList=null;
							mMonthsList = new ArrayList<ExamMonthModelClass>();
							mMonthsList.clear();
							Academicmonths.clear();

							// An empty array hides the list, shows the no-data text and leaves the
							// spinner without items.
							if (jsonArray.length() > 0) {

								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject jsonObject = jsonArray
											.getJSONObject(i);
									String monthName = jsonObject
											.getString("MonthName");
									String year = jsonObject.getString("Year");
									int month = jsonObject
											.getInt("Month");

									// Label format "<MonthName> <Year>", which the spinner
									// listener later splits at the first space.
									AcademicYear = monthName+" "+year;
									Academicmonths.add(AcademicYear);
									Calendar c = Calendar.getInstance();

									Log.e("AcademicYear",AcademicYear);
										ExamMonthModelClass emmc = new ExamMonthModelClass();
										emmc.setMonthName(monthName);
										emmc.setYear(year);
										emmc.setMonth(month);
										// Added at the same index as its label in Academicmonths,
										// which keeps the two lists aligned.
										mMonthsList.add(emmc);

										// Stop at the current month of the current year
										if (monthName
												.equalsIgnoreCase(ObjectiveFragment.this.monthName)
												&& Year.equalsIgnoreCase(year)) {

											break;
										}
									}

								ArrayAdapter<String> monthsdataAdapter  = new ArrayAdapter<String>(context,
										R.layout.customlayout, Academicmonths);
								staticMonths.setAdapter(monthsdataAdapter);
								// Selects the last label, i.e. the current month when present, so
								// the spinner's listener requests that month's exams.
								staticMonths.setSelection(Academicmonths.size()-1);

								monthStr = Academicmonths.get(Academicmonths.size()-1);
								Calendar c = Calendar.getInstance();
								dayinCalender = c.get(Calendar.DATE);

								SpinnerdateStr = dayinCalender+" "+monthStr;

								Log.e("SpinnerdateStratAsynctask::",SpinnerdateStr);

							}
							else {
								mListView.setVisibility(View.GONE);
								mShowNodataText.setVisibility(View.VISIBLE);
							}


						} catch (JSONException e) {
							e.printStackTrace();

							Toast.makeText(
									context,
									"Something went wrong, Try again",
									Toast.LENGTH_SHORT).show();
							activity.finish();

						}

					} else {

						Constants.showAlertDialog(activity);
					}

				} catch (Exception e) {
					e.printStackTrace();

					Toast.makeText(context,
							"Something went wrong, Try again",
							Toast.LENGTH_SHORT).show();
					activity.finish();

				}
			}

			// Dismissed after parsing, so the dialog stays up while the spinner is filled.
			if (mProgressbar != null && mProgressbar.isShowing()) {
				mProgressbar.dismiss();
			}
		}
	}

	/**
	 * Starts the months request only when a network is reported active, available and connected;
	 * otherwise it shows a toast and nothing is fetched.
	 */
	private void GetAcadamicMonths() {

		conMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (conMgr.getActiveNetworkInfo() != null
				&& conMgr.getActiveNetworkInfo().isAvailable()
				&& conMgr.getActiveNetworkInfo().isConnected()) {


			new GetAcadamicMonthsAsyncTask().execute();
			


		} else{
			Toast.makeText(activity, "Check your Network Connection",
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Same network check as GetAcadamicMonths; it is called from the spinner listener on each
	 * selection.
	 */
	private void GetExams() {

		conMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (conMgr.getActiveNetworkInfo() != null
				&& conMgr.getActiveNetworkInfo().isAvailable()
				&& conMgr.getActiveNetworkInfo().isConnected()) {


			new GetExamsAsyncTask().execute();


		} else{
			Toast.makeText(activity, "Check your Network Connection",
					Toast.LENGTH_SHORT).show();
		}
	}


	@Override
	public void onResume() {
		super.onResume();

		// The user name falls back to an empty string when the key is absent, so the event is
		// always logged.
		SharedPreferences sharedpreferences = context.getSharedPreferences("",0);
		String user_name=sharedpreferences.getString("usernamekey","");

		Bundle bundle=new Bundle();
		bundle.putString("user_name",user_name);

		// Logged on every resume, not only on first display.
		FirebaseAnalytics.getInstance(getActivity()).logEvent("PAGE_OBJECTIVE_EXAMS",bundle);

	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		setHasOptionsMenu(true);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		// Hides the host menu's search action while this screen is shown.
		MenuItem item = menu.findItem(R.id.action_search);
		item.setVisible(false);
	}
}
