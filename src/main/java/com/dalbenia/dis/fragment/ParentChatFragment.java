/*
 * Shows the class teacher and subject teachers of the user's section in a pull-to-refresh list,
 * and opens a message thread for the teacher the user taps. IDs read from shared preferences feed
 * a SOAP call made in a background task. Its JSON array result is parsed into StaffModelClass rows
 * in the static mStaffList, which backs a StaffAdapter. A load starts when the activity is
 * created, on each resume and on a pull-down, and each load first checks for an active connection.
 * setUpId must run before any load, because the load paths use the views and progress dialog it
 * binds.
 */
package com.dalbenia.dis.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dalbenia.dis.activity.ComposeMessageActivity;
import com.dalbenia.dis.activity.DetailReplyMessageActivity;
import com.dalbenia.dis.activity.R;
import com.dalbenia.dis.activity.SoapObjectProvider;
import com.dalbenia.dis.adapter.StaffAdapter;
import com.dalbenia.dis.db.MyClassBoardDB;
import com.dalbenia.dis.model.StaffModelClass;
import com.dalbenia.dis.utils.TransparentProgressDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class ParentChatFragment extends Fragment implements AdapterView.OnItemClickListener {

	public static final String TAG = ParentChatFragment.class.getName();
	Context context;
	private Typeface mMuseoSlab500;
	private ConnectivityManager conMgr;
	private TransparentProgressDialog mProgressbar;
	private TextView mShowNodataText;
	SharedPreferences mSharedPref;
	SharedPreferences.Editor mEditor;

	String mUserID,mClassId,mSectionid;

	Activity activity;
	MyClassBoardDB db;
	/**
	 * Static, so one list is shared by every instance of this fragment and outlives the fragment
	 * itself; each successful load clears and refills it.
	 */
	public static ArrayList<StaffModelClass> mStaffList = new ArrayList<StaffModelClass>();//Main Arraylist
	/**
	 * Cleared alongside mStaffList; after a load that parses a result it is made to refer to the
	 * same list object.
	 */
	public static ArrayList<StaffModelClass> mStaffListDup = new ArrayList<StaffModelClass>();
	FloatingActionButton compose_fab;
	private StaffAdapter mAdapter;
	PullToRefreshListView mPullRefreshListView;
	ListView mListView;
	String academicYearId,orgId,locId,branchId;

	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

		// Inflate the layout for this fragment
		return inflater.inflate(R.layout.fragment_parent_chat, container, false);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		activity=getActivity();
		// Everything below, including the preference reads, the database and the network checks,
		// uses the application context, not the activity.
		context=activity.getApplicationContext();
		mMuseoSlab500 = Typeface.createFromAsset(context.getAssets(), "myriadpro.ttf");

		mSharedPref = context.getSharedPreferences("", 0);
		mEditor = mSharedPref.edit();
		// Each read falls back to the field's current value, which is null for a new fragment, so
		// a missing key leaves the field null; a null ID later makes Integer.parseInt throw in the
		// background task.
		mUserID = mSharedPref.getString("UseridKey", mUserID);
		mClassId = mSharedPref.getString("ClassidKey",mClassId);
		mSectionid = mSharedPref.getString("BranchSectionIDKey", mSectionid);
		academicYearId = mSharedPref.getString("AcademicyearIdKey", academicYearId);
		orgId = mSharedPref.getString("orgnizationIdKey", orgId);
		locId = mSharedPref.getString("LocationIDKey", locId);
		branchId = mSharedPref.getString("BranchIdKey", branchId);

		db = new MyClassBoardDB(context);
		// Views must be bound before the first load, because the offline branch and onPostExecute
		// both use mPullRefreshListView and mProgressbar.
		setUpId();
		GeClassTeacherAndSubjectTeachers();

	}

	private void setUpId() {

		compose_fab=(FloatingActionButton)getView().findViewById(R.id.class_compose_fab);
		compose_fab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				Intent compose=new Intent(context,ComposeMessageActivity.class);
				startActivity(compose);
			}
		});

		//No data Alert
		mShowNodataText = (TextView) getView().findViewById(R.id.alert_message_text);
		mShowNodataText.setVisibility(View.GONE);
		mShowNodataText.setTypeface(mMuseoSlab500);
		mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);

		mPullRefreshListView = (PullToRefreshListView) getView().findViewById(R.id.listview_messages);
		// Only pull-down is enabled (see setMode below), so the pull-up callback is never needed
		// and stays empty.
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(context, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// The refresh spinner keeps running until onRefreshComplete is called, either in
				// the offline branch or at the end of onPostExecute.
				GeClassTeacherAndSubjectTeachers();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

			}
		});
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
		mListView = mPullRefreshListView.getRefreshableView();
		mPullRefreshListView.setOnItemClickListener(this);
		mPullRefreshListView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions reported by the pull-to-refresh list run one ahead of mStaffList, so position
		// 1 reads index 0.
		StaffModelClass smc = mStaffList.get(position-1);
		String staffname = smc.getStaffname();
		String staffCode1 = smc.getStaffCode1();
		String staffCode = smc.getStaffCode();
		String subjectName = smc.getSubjectName();
		String type = smc.getType();
		int userID = smc.getUserID();
		int branchSectionID = smc.getBranchSectionID();

		Intent intent = new Intent(activity, DetailReplyMessageActivity.class);
		intent.putExtra("StaffName", staffname);
		intent.putExtra("StaffCode", staffCode);
		intent.putExtra("StaffCode1", staffCode1);
		intent.putExtra("SubjectName", subjectName);
		intent.putExtra("BranchSectionID", branchSectionID);
		intent.putExtra("UserID", userID);
		intent.putExtra("Type", type);
		Log.e("ParentOnClick", "StaffName-" + staffname + "StaffCode1-" + staffCode1 + "SubjectName-" + subjectName + "BranchSectionID-" + Integer.toString(branchSectionID) + "StaffUserID-" + Integer.toString(userID) + "type-" + type);
		startActivity(intent);
	}

	private void GeClassTeacherAndSubjectTeachers() {

		conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo returns null when no network is active, so the null check must come
		// first. Offline, a toast is shown and any running pull-down spinner is stopped without a
		// request.
		if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
			new GeClassTeacherAndSubjectTeachersResult().execute();
		} else {
			Toast.makeText(activity, "Check your Network Connection", Toast.LENGTH_SHORT).show();
			mPullRefreshListView.onRefreshComplete();
		}
	}

	/**
	 * doInBackground makes the SOAP call and keeps the reply in soapObject, then onPostExecute
	 * reads that field on the UI thread. The String result is always null and is not used.
	 */
	private class GeClassTeacherAndSubjectTeachersResult extends AsyncTask<String, String, String> {

		SoapObject soapObject;

		@Override
		protected void onPreExecute() {
			mProgressbar.show();
		}

		@Override
		protected String doInBackground(String... params) {

			try {

				Log.e("Staff::","acadmicid"+academicYearId+"sec"+mSectionid);
				// A null or non-numeric section, year or user ID throws NumberFormatException
				// here. The catch leaves soapObject null, which onPostExecute reports with the
				// network-error dialog.
				soapObject = SoapObjectProvider.GeClassTeacherAndSubjectTeachers(context, Integer.parseInt(mSectionid), Integer.parseInt(academicYearId), Integer.parseInt(mUserID));

			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {

			try {
				if (soapObject!= null) {
					// A missing reply, a missing result property and any parse exception all lead
					// to the same network-error dialog.
					if (soapObject.getProperty("GeClassTeacherAndSubjectTeachersResult") != null) {

						String staffObj = soapObject.getProperty("GeClassTeacherAndSubjectTeachersResult").toString();
						Log.e(TAG,"GeClassTeacherAndSubjectTeachersResult:: "+staffObj);
						JSONArray staffArr = new JSONArray(staffObj);
						// An empty array empties the list and shows the no-data message.
						if (staffArr.length() == 0) {
							mStaffList.clear();
							mStaffListDup.clear();
							mShowNodataText.setVisibility(View.VISIBLE);
							mPullRefreshListView.setVisibility(View.GONE);

						} else if (staffArr.length() > 0) {
							mStaffList.clear();
							mStaffListDup.clear();

							for (int i = 0; i < staffArr.length(); i++) {

								// getString and getInt throw JSONException when a key is absent.
								// That stops the loop and jumps to the catch, which shows the
								// alert, while rows already added stay in mStaffList.
								JSONObject eachLeaveTypeObj = staffArr.getJSONObject(i);
								String staffname = eachLeaveTypeObj.getString("staffname");
								String subjectName = eachLeaveTypeObj.getString("SubjectName");
								String type = eachLeaveTypeObj.getString("Type");
								String staffCode1 = eachLeaveTypeObj.getString("StaffCode1");
								String staffCode = eachLeaveTypeObj.getString("StaffCode");
								int branchSectionID = eachLeaveTypeObj.getInt("BranchSectionID");
								int userID = eachLeaveTypeObj.getInt("UserID");
								String photo_url = eachLeaveTypeObj.getString("photo_url");

								// Backslashes become slashes and spaces become %20, so a value
								// such as a\b c.jpg turns into a/b%20c.jpg.
								photo_url = photo_url.replace("\\", "/");
								photo_url = photo_url.replace(" ", "%20");

								String messagecount = eachLeaveTypeObj.getString("MessagesCount");


								StaffModelClass smc = new StaffModelClass();

								smc.setStaffname(staffname);
								smc.setSubjectName(subjectName);
								smc.setType(type);
								smc.setStaffCode(staffCode);
								smc.setStaffCode1(staffCode1);
								smc.setBranchSectionID(branchSectionID);
								smc.setUserID(userID);
								smc.setPhotoUpload(photo_url);
								smc.setMessageCount(messagecount);
								mStaffList.add(smc);

							}
						}
						// From here both static fields point to the same list object, so clearing
						// either one clears both.
						mStaffListDup = mStaffList;
						// A new adapter is built on every load rather than reusing mAdapter;
						// onResume only notifies whichever adapter exists.
						mAdapter = new StaffAdapter(context, mStaffList);
						mPullRefreshListView.setAdapter(mAdapter);
						mAdapter.notifyDataSetChanged();

						if (mStaffList != null && mStaffList.size() > 0) {
							// The list is cleared before it is filled, so its size equals
							// staffArr.length() and the selection is row 0; for example, 5 rows
							// give 5 - 5 = 0.
							mListView.setSelection(mStaffList.size() - staffArr.length());
							mShowNodataText.setVisibility(View.GONE);
							mPullRefreshListView.setVisibility(View.VISIBLE);
						} else {
							mShowNodataText.setVisibility(View.VISIBLE);
							mPullRefreshListView.setVisibility(View.GONE);

						}
					} else {
						showAlertDialog("A network error occurred while communicating with the server. Please check your internet connection!");
					}
				} else {
					showAlertDialog("A network error occurred while communicating with the server. Please check your internet connection!");

				}
			} catch (Exception ex) {
				showAlertDialog("A network error occurred while communicating with the server. Please check your internet connection!");
				ex.printStackTrace();
			}
			// Runs on every path, success or error, so the pull spinner and the progress dialog
			// shown in onPreExecute are always closed.
			mPullRefreshListView.onRefreshComplete();
			if (mProgressbar != null) {

				if (mProgressbar.isShowing()) {
					mProgressbar.dismiss();

				}
			}
		}
	}

	private void showAlertDialog(String alert)
	{
		// Showing a dialog on a finishing or detached activity would fail, so the alert is skipped
		// there.
		if (activity == null || activity.isFinishing()) {
			return;
		}
		// The dialog cannot be cancelled by back or an outside tap; only the positive button
		// closes it.
		new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.MyDialogTheme))
				.setMessage(alert)
				.setCancelable(false)
				.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {

						dialog.cancel();

					}
				})
				.show();
	}

	@Override
	public void onResume() {
		super.onResume();

		// Shadows the mSharedPref field but reads the same preferences file.
		SharedPreferences mSharedPref = context.getSharedPreferences("", 0);
		String username=mSharedPref.getString("usernamekey", "");
		Bundle params = new Bundle();
		params.putString("user_name", username);
		FirebaseAnalytics.getInstance(activity).logEvent("PAGE_CHAT", params);

		// Empties the shared list and refreshes the old adapter before reloading, so stale rows
		// are not shown while the request runs. This also runs right after onActivityCreated,
		// which has already started a load.
		mStaffList.clear();
		mStaffListDup.clear();
		if (mAdapter != null) {
			mAdapter.notifyDataSetChanged();
		}
		GeClassTeacherAndSubjectTeachers();

	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		// Needed so the host calls onCreateOptionsMenu for this fragment.
		setHasOptionsMenu(true);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);

		MenuItem SearchItem;
		// The menu must already contain action_search; findItem returns null otherwise, and
		// setVisible would throw.
		SearchItem = menu.findItem(R.id.action_search);
		SearchItem.setVisible(false);
	}


}
