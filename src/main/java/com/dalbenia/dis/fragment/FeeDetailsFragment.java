/*
 * Shows a student's fee dues in a pull-to-refresh list, loaded from a SOAP service.
 * onActivityCreated reads the student's enrollment, class and academic year ids from shared
 * preferences, binds the views in setUpIds, and then calls loadFeeDetails. loadFeeDetails checks
 * connectivity and starts GetStudentFeeDetails_AppResult. Its background step fetches a
 * SoapObject, and its UI step parses the JSON array text inside it into FeeDetailsModelClass
 * items, fills the static list and attaches a fresh adapter, or shows the "No Data Available"
 * text. A pull-down gesture reruns the same path, and the static instance reference lets other
 * code reach the fragment once it has been created.
 */
package com.dalbenia.dis.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dalbenia.dis.activity.R;
import com.dalbenia.dis.activity.SoapObjectProvider;
import com.dalbenia.dis.adapter.FeeDetailsAdapter;
import com.dalbenia.dis.db.MyClassBoardDB;
import com.dalbenia.dis.model.FeeDetailsModelClass;
import com.dalbenia.dis.utils.TransparentProgressDialog;
import com.dalbenia.dis.utils.Utility;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class FeeDetailsFragment extends Fragment {
	Context context;
	private ListView mListView;
	MyClassBoardDB db = null;
	/**
	 * Assigned in onActivityCreated, so getInstance returns null before the first creation and
	 * afterwards returns the most recently created instance.
	 */
	public static FeeDetailsFragment feeDetailsFragment;
	private static final String TAG = FeeDetailsFragment.class.getName();
	private FeeDetailsAdapter mFeeDetailsAdapter;
	public static Typeface mMuseoSlab500;
	/**
	 * Static and shared across instances; it is rebuilt from scratch on each successful parse and
	 * handed to the adapter.
	 */
	public static ArrayList<FeeDetailsModelClass> mFeeDetailsList = new ArrayList<FeeDetailsModelClass>();
	public static ArrayList<FeeDetailsModelClass> mFeeDetailsListDup = new ArrayList<FeeDetailsModelClass>();

	private boolean isRefresh = false;
	private int mAcademicYearId, mClassId;
	SharedPreferences mSharedPref;
	SharedPreferences.Editor mEditor;
	private ConnectivityManager conMgr;
	String mStudentEnrollmentID, mUserId;
	Activity activity;
	PullToRefreshListView mPullToRefreshListView;
	TextView mShowNodataText, totalAmount_tv, totalBalance_tv, totalPaid_tv;
	private TransparentProgressDialog mProgressbar;
	String organisationId, studentEnrollmentCode, branchId, username;


	public static FeeDetailsFragment getInstance() {
		return feeDetailsFragment;
	}

	public FeeDetailsFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Retaining the instance keeps this fragment object, and so its fields, across
		// configuration changes such as rotation.
		setRetainInstance(true);
		return inflater.inflate(R.layout.fragment_fee_details, container, false);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		activity = getActivity();
		context = activity.getApplicationContext();
		feeDetailsFragment = this;
		// The current field value is passed as each default, so a missing key leaves the int ids
		// at 0 and the strings at null. A null enrollment id later makes Integer.parseInt throw in
		// doInBackground, which ends in the alert dialog.
		mSharedPref = context.getSharedPreferences("", 0);
		mEditor = mSharedPref.edit();
		mUserId = mSharedPref.getString("UseridKey", mUserId);
		mClassId = mSharedPref.getInt("AcademicClassId", mClassId);
		mStudentEnrollmentID = mSharedPref.getString("studentEnrollmentIdKey", mStudentEnrollmentID);
		studentEnrollmentCode = mSharedPref.getString("EnrollmentCode", studentEnrollmentCode);
		mAcademicYearId = mSharedPref.getInt("AcademicYearId", mAcademicYearId);
		branchId = mSharedPref.getString("BranchIdKey", branchId);
		organisationId = mSharedPref.getString("orgnizationIdKey", organisationId);

		Log.v(TAG, "StudentEnrollmentID ::" + mStudentEnrollmentID);
		mProgressbar = new TransparentProgressDialog(getActivity(), R.drawable.spinner_loading_imag);
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
			mMuseoSlab500 = Typeface.createFromAsset(context.getAssets(), "myriadpro.ttf");
		} else {
			mMuseoSlab500 = Typeface.createFromAsset(context.getAssets(), "myriadpro.ttf");
		}
		// setUpIds must run before loadFeeDetails, because loadFeeDetails immediately touches
		// mPullToRefreshListView and mShowNodataText.
		setUpIds();
		db = new MyClassBoardDB(context);
		loadFeeDetails();
	}

	/**
	 * getView() is non-null here because this is only called from onActivityCreated, after
	 * onCreateView has returned the inflated layout.
	 */
	private void setUpIds() {
		totalAmount_tv = (TextView) getView().findViewById(R.id.totalAmount_tv);
		totalBalance_tv = (TextView) getView().findViewById(R.id.totalBalance_tv);
		totalPaid_tv = (TextView) getView().findViewById(R.id.totalPaid_tv);
		mPullToRefreshListView = (PullToRefreshListView) getView().findViewById(R.id.list_feedetails);
		mProgressbar = new TransparentProgressDialog(getActivity(), R.drawable.spinner_loading_imag);
		mShowNodataText = (TextView) getView().findViewById(R.id.alert_message_text);
		mShowNodataText.setText("No Data Available");
		mShowNodataText.setVisibility(View.GONE);
		mShowNodataText.setTypeface(mMuseoSlab500);
		totalAmount_tv.setTypeface(mMuseoSlab500);
		totalBalance_tv.setTypeface(mMuseoSlab500);
		totalPaid_tv.setTypeface(mMuseoSlab500);

		// A pull-down stamps the current date and time as the last-updated label and reloads
		// through the same loadFeeDetails path as the first load.
		mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Do work to refresh the list here.
				String label = DateUtils.formatDateTime(context, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				isRefresh = true;
				loadFeeDetails();
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

			}
		});

		// Only the pull-down gesture is enabled, which matches the empty pull-up handler.
		mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
		mListView = mPullToRefreshListView.getRefreshableView();
		mPullToRefreshListView.setVisibility(View.VISIBLE);
	}

	/**
	 * Only the amount gets a prefix: for example, ("1500", "500", "1000") shows "TOTAL: 1500",
	 * "500" and "1000".
	 */
	public void setTotals(String amount, String paid, String balance) {
		totalAmount_tv.setText("TOTAL: "+amount);
		totalBalance_tv.setText(balance);
		totalPaid_tv.setText(paid);
	}

	/**
	 * Each call first restores the list and hides the no-data text, so a previous empty result
	 * does not stay on screen while reloading.
	 */
	private void loadFeeDetails() {
		mPullToRefreshListView.setVisibility(View.VISIBLE);
		mShowNodataText.setVisibility(View.GONE);
		conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A network counts only when there is an active network that is both available and
		// connected.
		if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
			new GetStudentFeeDetails_AppResult().execute();
		} else {
			Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
			// Ends the pull-to-refresh spinner even though no request was started; otherwise a
			// pull with no network would keep spinning.
			mPullToRefreshListView.onRefreshComplete();
		}
	}

	@Override
	public void onPause() {
		// The progress dialog is dismissed on pause so that it is not left showing over a paused
		// screen while the task is still running.
		if(mProgressbar.isShowing())
			mProgressbar.dismiss();
		super.onPause();
	}

	/** Logs the page view for analytics**/
	@Override
	public void onResume() {
		super.onResume();
		// Logs the fee details page view to Firebase Analytics, tagged with the stored user name.
		SharedPreferences prefs = getContext().getSharedPreferences("", Context.MODE_PRIVATE);
		String personName = prefs.getString("usernamekey", "");

		Bundle params = new Bundle();
		params.putString("user_name", personName);
		FirebaseAnalytics.getInstance(getActivity()).logEvent("PAGE_FEE_DETAILS", params);
	}

	/**
	 * The String parameters and result are not used. Data passes from the background thread to
	 * onPostExecute through the soapObject field, which stays null if the fetch throws.
	 */
	public class GetStudentFeeDetails_AppResult extends AsyncTask<String, String, String> {
		SoapObject soapObject;

		@Override
		protected void onPreExecute() {
			mProgressbar.show();
		}

		@Override
		protected String doInBackground(String... urls) {
			try {
				// Integer.parseInt on this line and the next throws on a null or non-numeric
				// enrollment id. The catch below only prints the trace, so soapObject stays null.
				Log.e(TAG, "mAcademicYearID:: " + String.valueOf(mAcademicYearId) + " mClassId:: " + String.valueOf(mClassId) + " mStudentEnrollmentID:: " + Integer.parseInt(mStudentEnrollmentID));
				soapObject = SoapObjectProvider.GetFeeDetails(context, Integer.parseInt(mStudentEnrollmentID), mAcademicYearId, mClassId);
				Log.v(TAG, "soapObject ::" + soapObject);

			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			// The spinner and refresh indicator are stopped before any parsing, so they end on
			// every outcome, including the error branches below.
			if (mProgressbar.isShowing()) mProgressbar.dismiss();
			mPullToRefreshListView.onRefreshComplete();
			try {
				if (soapObject != null) {
					if (soapObject.getProperty("GetStudentFeeDetails_AppResult") != null) {
						// The property holds the fee rows as JSON array text.
						String str = soapObject.getProperty("GetStudentFeeDetails_AppResult").toString();
						JSONArray jsonArray = null;
						try {
							// The array is parsed before the lists are cleared, so malformed text
							// throws a JSONException while the previously loaded items are still
							// in the lists.
							jsonArray = new JSONArray(str);
							mFeeDetailsList.clear();
							mFeeDetailsListDup.clear();
							mFeeDetailsList = null;
							mFeeDetailsList = new ArrayList<>();

							final int size = jsonArray.length();
							// For an empty array, the list is hidden and the no-data text is
							// shown, and the method returns without touching the adapter.
							if (size <= 0) {
								mPullToRefreshListView.setVisibility(View.GONE);
								mShowNodataText.setVisibility(View.VISIBLE);
								return;
							}
							for (int i = 0; i < size; i++) {
								JSONObject jsonObject = jsonArray.getJSONObject(i);
								// Every field defaults to an empty string when its key is absent.
								// getString turns non-string JSON values into text, so a numeric
								// Balance of 250 becomes "250".
								String DOA = "", FeeType = "", Balance = "", Concession = "";
								String AssignFeeTypeID = "", ConcessionSettingID = "", ConcessionType = "";
								String FeePlanFeeTypeID = "", FeePlanName = "", Paid = "";
								String PlanAmount = "", FeeTypeID = "", IsConcessionApplicable = "";
								String OccuranceID = "", FeeTypeAmmount = "";
								if (jsonObject.has("DOA")) {
									DOA = jsonObject.getString("DOA");
								}
								if (jsonObject.has("FeeType")) {
									FeeType = jsonObject.getString("FeeType");
								}
								if (jsonObject.has("Balance")) {
									Balance = jsonObject.getString("Balance");
								}
								if (jsonObject.has("AssignFeeTypeID")) {
									AssignFeeTypeID = jsonObject.getString("AssignFeeTypeID");
								}
								if (jsonObject.has("Concession")) {
									Concession = jsonObject.getString("Concession");
								}
								if (jsonObject.has("ConcessionSettingID")) {
									ConcessionSettingID = jsonObject.getString("ConcessionSettingID");
								}
								if (jsonObject.has("ConcessionType")) {
									ConcessionType = jsonObject.getString("ConcessionType");
								}
								if (jsonObject.has("FeePlanFeeTypeID")) {
									FeePlanFeeTypeID = jsonObject.getString("FeePlanFeeTypeID");
								}
								if (jsonObject.has("FeePlanName")) {
									FeePlanName = jsonObject.getString("FeePlanName");
								}
								if (jsonObject.has("FeeTypeAmmount")) {
									FeeTypeAmmount = jsonObject.getString("FeeTypeAmmount");
								}
								if (jsonObject.has("FeeTypeID")) {
									FeeTypeID = jsonObject.getString("FeeTypeID");
								}
								if (jsonObject.has("IsConcessionApplicable")) {
									IsConcessionApplicable = jsonObject.getString("IsConcessionApplicable");
								}
								if (jsonObject.has("OccuranceID")) {
									OccuranceID = jsonObject.getString("OccuranceID");
								}
								if (jsonObject.has("Paid")) {
									Paid = jsonObject.getString("Paid");
								}
								if (jsonObject.has("PlanAmount")) {
									PlanAmount = jsonObject.getString("PlanAmount");
								}

								FeeDetailsModelClass feeDetailsModelClass = new FeeDetailsModelClass();
								feeDetailsModelClass.setdOA(DOA);
								feeDetailsModelClass.setFeeType(FeeType);
								feeDetailsModelClass.setBalance(Balance);
								// The fine amount is always set to blank here because the response
								// has no field for it.
								feeDetailsModelClass.setFineAmount("");
								feeDetailsModelClass.setAssignFeeTypeId(AssignFeeTypeID);
								feeDetailsModelClass.setConcession(Concession);
								feeDetailsModelClass.setConcessionSettingID(ConcessionSettingID);
								feeDetailsModelClass.setFeePlanFeeTypeID(FeePlanFeeTypeID);
								feeDetailsModelClass.setFeeTypeID(FeeTypeID);
								feeDetailsModelClass.setPaid(Paid);
								feeDetailsModelClass.setPlanAmount(PlanAmount);
								feeDetailsModelClass.setFeePlanName(FeePlanName);
								feeDetailsModelClass.setOccuranceID(OccuranceID);
								feeDetailsModelClass.setIsConcessionApplicable(IsConcessionApplicable);
								feeDetailsModelClass.setFeeTypeAmmount(FeeTypeAmmount);
								feeDetailsModelClass.setConcessionType(ConcessionType);

								mFeeDetailsList.add(feeDetailsModelClass);
							}

							if (mFeeDetailsList.size() > 0) {
								// Both static fields then point to the same list, and a new
								// adapter wraps it on every successful load.
								mFeeDetailsListDup = mFeeDetailsList;

								mFeeDetailsAdapter = new FeeDetailsAdapter(context, mFeeDetailsList);
								mPullToRefreshListView.setAdapter(mFeeDetailsAdapter);
								mPullToRefreshListView.setVisibility(View.VISIBLE);
								mShowNodataText.setVisibility(View.GONE);
							} else {
								mPullToRefreshListView.setVisibility(View.GONE);
								mShowNodataText.setVisibility(View.VISIBLE);
							}

						} catch (JSONException e) {
							e.printStackTrace();
							Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
							activity.finish();
						} catch (Exception e) {
							e.printStackTrace();
							Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
							activity.finish();
						}
					} else {
						Utility.showAlertDialog(activity);
					}
				} else {
					Utility.showAlertDialog(activity);
				}
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
				activity.finish();
			}
		}
	}
}
