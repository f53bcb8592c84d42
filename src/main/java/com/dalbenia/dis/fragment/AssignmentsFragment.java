/*
 * Shows a student's assignments in a pull-to-refresh list, fetched through SoapObjectProvider as a
 * JSON string and kept in two static lists: mAssignmentListdup holds every loaded row, and
 * mAssignmentList holds what is displayed, either all rows or a search-filtered subset.
 * onActivityCreated binds the views, clears both lists and starts GetAssignmentResult. Pulling
 * down reruns that task with maxId, and pulling up runs GetOldAssignmentResult with minId. Each
 * task copies mAssignmentListdup into a fresh list, appends the returned rows, stores the merged
 * list back as the full set, sorts the display list by numeric id from highest to lowest and
 * updates the paging ids. A long press loads shared fields from the pressed row and opens a
 * contextual action mode that copies or shares them.
 */
package com.dalbenia.dis.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.text.Html;
import android.text.format.DateUtils;
import android.view.ActionMode;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dalbenia.dis.activity.R;
import com.dalbenia.dis.activity.SoapObjectProvider;
import com.dalbenia.dis.adapter.AssignmentsAdapter;
import com.dalbenia.dis.db.MyClassBoardDB;
import com.dalbenia.dis.model.AssignmentModelClass;
import com.dalbenia.dis.utils.TransparentProgressDialog;
import com.dalbenia.dis.utils.Utility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * The fragment is itself the list's click, long-click and search listener; its
 * View.OnClickListener method does nothing.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class AssignmentsFragment extends Fragment implements AdapterView.OnItemLongClickListener,
		AdapterView.OnItemClickListener, SearchView.OnQueryTextListener,View.OnClickListener{
	public static final String TAG = "com.dalbenia.dis.fragment.AssignmentsFragment";
	private ListView mListView;
	TextView mShowNodataText;
	private PullToRefreshListView mPullRefreshListView;
	private ConnectivityManager conMgr;
	private Typeface fontMuseo;
	private TransparentProgressDialog mProgressbar;

	Context context;

	MyClassBoardDB db = null;
	/**
	 * Static, so both lists outlive any single fragment instance, which is why onActivityCreated
	 * clears them. After an empty search this field is the very same object as mAssignmentListdup,
	 * so sorting one reorders the other.
	 */
	public static ArrayList<AssignmentModelClass> mAssignmentList = new ArrayList<AssignmentModelClass>();
	/**
	 * Full set of loaded rows and the source for search filtering and for the merge at the start
	 * of each reply; it is refilled before the display list is sorted, so its order can differ
	 * from mAssignmentList.
	 */
	public static ArrayList<AssignmentModelClass> mAssignmentListdup = new ArrayList<AssignmentModelClass>();
	/**
	 * Paging bounds, both 0 until a reply brings rows: maxId is the highest loaded id and is the
	 * fourth argument of the newer-data request, minId is the lowest and is the third argument of
	 * the older-data request.
	 */
	long minId = 0;
	long maxId = 0;
	/**
	 * True from onActivityCreated until the first GetAssignmentResult finishes; only while it is
	 * true does that task show and dismiss mProgressbar.
	 */
	private boolean isFirstHit = false;
	SharedPreferences mSharedPref;
	SharedPreferences.Editor mEditor;
	String mUserId, mStudentEnrollmentId;
	AssignmentsAdapter mAssignmentAdapter;
	private SearchView searchView;
	ActionMode mActionMode;
	View mView;
	/**
	 * Values of the row last tapped or long-pressed, read by the action mode callback; only ids,
	 * heading, due and description are used there.
	 */
	String description,heading,due,ids,maxmarks,subject,start,status,category,fileStatus;
	/**
	 * Relies on onItemLongClick having set mView and the text fields before startActionMode.
	 * Clearing mActionMode on destroy is what lets the next long press open a new mode.
	 */
	private ActionMode.Callback mActionModeCallback = new ActionMode.Callback() {

		@SuppressWarnings("deprecation")
		@Override
		public boolean onCreateActionMode(ActionMode mode, Menu menu) {
			// Inflate a menu resource providing context menu items
			MenuInflater inflater = mode.getMenuInflater();
			inflater.inflate(R.menu.contextual_menu, menu);
			return true;
		}

		@Override
		public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
			mode.setTitle( "Selected");
			// False tells the framework the menu was not changed here.
			return false;
		}

		@SuppressLint("NewApi")
		@Override
		public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
			

			switch (item.getItemId()) {
			case R.id.item_copy:
				// With an empty id nothing goes to the clipboard, yet the toast, highlight reset
				// and finish below still run.
				if(ids.length()>0)
				{
					// Below Honeycomb only the older text clipboard exists, which takes a
					// CharSequence instead of a ClipData.
					if(android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB)
					{
						android.text.ClipboardManager clipboardA = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
						// Html.fromHtml turns each field's markup into styled text; the result
						// puts heading, due and description one per line.
						clipboardA.setText(Html.fromHtml(heading)+"\n"+Html.fromHtml(due)+"\n"+Html.fromHtml(description));
					}
					else
					{
						android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

						android.content.ClipData clip = android.content.ClipData.newPlainText("Copied text", Html.fromHtml(heading)+"\n"+Html.fromHtml(due)+"\n"+Html.fromHtml(description));
						clipboard.setPrimaryClip(clip);
					}
				}
				Toast.makeText(activity, "Assignment Copied", Toast.LENGTH_SHORT).show();
				mView.setBackgroundColor(Color.TRANSPARENT);
				mode.finish();
				return true;
			case R.id.item_share:
				try {
					Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);

					// The shared text is a fixed banner line, the same three fields as the copy
					// action, then the store address string followed by this app's package name.
					shareIntent.putExtra(android.content.Intent.EXTRA_TEXT,
							"\n Using Myclassboard : DREAM INDIA SCHOOLS Parent Mobile App \n"
									+ Html.fromHtml(heading) + "\n" + Html.fromHtml(due) + "\n"
									+ Html.fromHtml(description)
									+ "\n App available at \n "+getResources().getString(R.string.playstore_url)+activity.getPackageName());
					shareIntent.setType("text/plain");
					shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
							"Using Myclassboard : DREAM INDIA SCHOOLS Parent Mobile App");

					// Any failure building or launching the chooser is only logged, and this
					// branch leaves the action mode open.
					Intent chooserIntent = Intent.createChooser(shareIntent, "Share via..");
					startActivity(chooserIntent);
				} catch (Exception e2) {
					e2.printStackTrace();
				}
				return true;
			default:
				return false;
			}
		}

		// Called when the action mode is about to be destroyed

		@Override
		public void onDestroyActionMode(ActionMode mode) {
			// Runs after either menu action finishes the mode and when the user dismisses it, so
			// the pressed row loses its highlight.
			mView.setBackgroundColor(Color.TRANSPARENT);
			mActionMode = null;
		}
	};
	Activity activity;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {

		return inflater.inflate(R.layout.fragment_assignments, container, false);
	}

	@Override
	public void onStart() {
		super.onStart();



	}


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Makes onCreateOptionsMenu run, which is where searchView, used by the pull handlers,
		// gets assigned.
		setHasOptionsMenu(true);
		activity = getActivity();
		// The application context serves toasts, preferences, the database and the network check;
		// activity serves dialogs, action mode and most adapters.
		context = activity.getApplicationContext();
		// Both branches load the same asset font, which must exist before setUpIds applies it.
		if (Build.VERSION.SDK_INT >= 16) {
			fontMuseo = Typeface.createFromAsset(context.getAssets(),"myriadpro.ttf");
		} else {
			fontMuseo = Typeface.createFromAsset(context.getAssets(),"myriadpro.ttf");
		}

		mSharedPref = context.getSharedPreferences("", 0);
		mEditor = mSharedPref.edit();
		// Each lookup falls back to the field's current value, null on a fresh fragment; a missing
		// enrollment id makes Integer.parseInt throw in doInBackground, leaving soapObject null
		// and ending in the error toast.
		mUserId = mSharedPref.getString("UseridKey", mUserId);
		mStudentEnrollmentId = mSharedPref.getString("studentEnrollmentIdKey", mStudentEnrollmentId);

		// Must precede loadAssignmentData, which touches mShowNodataText and mPullRefreshListView;
		// db must likewise exist before a reply writes to it.
		setUpIds();

		db = new MyClassBoardDB(context);
		isFirstHit = true; // Variable to show the progress dialog only for
		// first time
		mAssignmentList.clear();
		// Emptied so rows from an earlier fragment instance are not merged into the first reply.
		mAssignmentListdup.clear();
		loadAssignmentData();

	}

	/** This will call the load data asynctask */
	private void loadAssignmentData() {
		// Without an active, available and connected network it only shows a toast and ends the
		// pull animation so the refresh indicator stops.
		mShowNodataText.setVisibility(View.GONE);
		mPullRefreshListView.setVisibility(View.VISIBLE);
		conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if ((conMgr.getActiveNetworkInfo() != null) && conMgr.getActiveNetworkInfo().isAvailable()
				&& conMgr.getActiveNetworkInfo().isConnected()) {
			new GetAssignmentResult().execute();
		} else {
			Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
			mPullRefreshListView.onRefreshComplete();
		}
	}

	/**
	 * Load More data
	 */
	private void loadOldAssignmentData() {

		// Same checks as loadAssignmentData, but starts the older-data task.
		mShowNodataText.setVisibility(View.GONE);
		mPullRefreshListView.setVisibility(View.VISIBLE);
		conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if ((conMgr.getActiveNetworkInfo() != null) && conMgr.getActiveNetworkInfo().isAvailable()
				&& conMgr.getActiveNetworkInfo().isConnected()) {
			new GetOldAssignmentResult().execute();
		} else {
			Toast.makeText(context, "Check your Network Connection",
					Toast.LENGTH_SHORT).show();
			mPullRefreshListView.onRefreshComplete();
		}
	}



	/**
	 * Set Up All Ids here
	 */
	private void setUpIds() {

		mProgressbar = new TransparentProgressDialog(activity,R.drawable.spinner_loading_imag);
		// getView() returns the root only after onCreateView, so this method runs from
		// onActivityCreated.
		mPullRefreshListView = (PullToRefreshListView) getView().findViewById(R.id.listview_assignments);

		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime( context, System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME| DateUtils.FORMAT_SHOW_DATE| DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				
				// The reply handlers rebuild the display from mAssignmentListdup without applying
				// a query, so the search box is emptied and collapsed first to match what will be
				// shown.
				searchView.setQuery("", false);
				searchView.clearFocus();
				searchView.onActionViewCollapsed();
				
				
				loadAssignmentData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				
				searchView.setQuery("", false);
				searchView.clearFocus();
				searchView.onActionViewCollapsed();
				
				
				loadOldAssignmentData();
			}
		});

		// BOTH enables the pull-down handler for newer rows and the pull-up handler for older
		// rows.
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		mListView = mPullRefreshListView.getRefreshableView();
		mListView.setOnItemClickListener(this);

		mListView.setOnItemLongClickListener(this);
		mShowNodataText = (TextView) getView().findViewById(R.id.alert_message_text);
		mShowNodataText.setText("No Data Available");
		mShowNodataText.setVisibility(View.GONE);
		mPullRefreshListView.setVisibility(View.VISIBLE);
		mShowNodataText.setTypeface(fontMuseo);

	}

	/**
	 * Setting dialog box for network check
	 */
	private void showAlertDialog(String message) {
		// The dialog cannot be cancelled by back or outside touch, and its only button finishes
		// the host activity, not just the dialog.
		android.support.v7.app.AlertDialog.Builder alertDialog = new android.support.v7.app.AlertDialog.Builder(
				new ContextThemeWrapper(activity, R.style.MyDialogTheme));
		alertDialog.setMessage(message)
				.setCancelable(false)
				.setPositiveButton(android.R.string.yes,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.cancel();
								AssignmentsFragment.this.activity.finish();

							}
						})
				.setIcon(android.R.drawable.ic_dialog_alert).show();
	}

	/**
	 * Stores the clicked assignment and closes any open action mode
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// Index is shifted by one: a tap on list position 1 reads mAssignmentList.get(0). A plain
		// tap only records the row and ends any open action mode.
		AssignmentModelClass amc = mAssignmentList.get(position - 1);

		ids=amc.getIds();
		due = amc.getDue();
		heading = amc.getHeading();
		description = amc.getDescription();
		subject = amc.getSubject();
		start = amc.getAssgnmentStart();
		status = amc.getAssgnmentStatus();
		maxmarks =amc.getMaxMarks();
		category=amc.getAssgnmentCategory();
		fileStatus=amc.getFileStatus();
		// mView is set here because an action mode exists only after onItemLongClick assigned it.
		if (mActionMode != null) {

			mView.setBackgroundColor(Color.TRANSPARENT);
			mActionMode.finish();
		}

	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
								   int position, long id) {

		// While a mode is open, another long press only clears that row's background and reports
		// the event as unhandled, so the open mode keeps its single row.
		if (mActionMode != null) {
			view.setBackgroundColor(Color.TRANSPARENT);
			return false;
		}
		// Clears highlights left on rows' stored views before marking the new one.
		for(int i=0;i<AssignmentsFragment.mAssignmentList.size();i++){
			if(mAssignmentList.get(i).getView()!=null){
				mAssignmentList.get(i).getView().setBackgroundColor(Color.TRANSPARENT);
			}
		}
		mView=view;
		// Same one-position offset as onItemClick.
		AssignmentModelClass amc = mAssignmentList.get(position - 1);

		ids=amc.getIds();
		due = amc.getDue();
		heading = amc.getHeading();
		description = amc.getDescription();
		subject = amc.getSubject();
		start = amc.getAssgnmentStart();
		status = amc.getAssgnmentStatus();
		maxmarks = amc.getMaxMarks();
		category=amc.getAssgnmentCategory();
		fileStatus=amc.getFileStatus();
		// Start the CAB using the ActionMode.Callback defined above
		view.setBackgroundColor(getResources().getColor(R.color.ColorPrimary));
		// The returned mode is kept so taps and later long presses can detect or finish it.
		mActionMode = activity.startActionMode(mActionModeCallback);
		view.setSelected(true);
		return true;

	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

		// Shows the search item from the menu, styles its text field white and routes text changes
		// to onQueryTextChange.
		MenuItem item = menu.findItem(R.id.action_search);
		item.setVisible(true);

		searchView = (SearchView) MenuItemCompat.getActionView(item);
		EditText searchEditText = (EditText) searchView
				.findViewById(com.mukesh.R.id.search_src_text);
		searchEditText.setTextColor(Utility.getColor(context, R.color.white));
		searchEditText.setHintTextColor(Utility.getColor(context, R.color.white));

		Utility.setCursorColor(searchEditText, getResources().getColor(R.color.white));
		searchView.setOnQueryTextListener(this);

	}

	@Override
	public boolean onQueryTextSubmit(String query) {

		// Filtering already happens on every text change; false leaves submit handling to the
		// SearchView.
		return false;
	}

	@Override
	public boolean onQueryTextChange(String query) {
		// A non-empty query keeps rows from mAssignmentListdup whose heading, description, subject
		// or start value contains it, ignoring case: "math" keeps a row with subject
		// "Mathematics". An empty query points mAssignmentList at the full list itself, not a
		// copy.
		if (query.length() > 0) {

			ArrayList<AssignmentModelClass> mSearchAssignmentList = new ArrayList<AssignmentModelClass>();
			for(int i=0;i<mAssignmentListdup.size();i++){
				AssignmentModelClass amc = mAssignmentListdup.get(i);
				String subject = amc.getHeading();
				String Message = amc.getDescription();
				String category = amc.getSubject();
				String StartDate = amc.getAssgnmentStart();
				if((subject.toLowerCase()).contains(query.toLowerCase())
						|| (Message.toLowerCase()).contains(query.toString().toLowerCase())
						|| (category.toLowerCase()).contains(query.toLowerCase())
						|| (StartDate.toLowerCase()).contains(query.toLowerCase()))
				{
					mSearchAssignmentList.add(amc);
				}
			}
			mAssignmentList = mSearchAssignmentList;
		} else {
			mAssignmentList = mAssignmentListdup;
		}
		addAssignmentsToView();
		
		

		return false;
	}

	/** add the assignments data to the listview */
	private void addAssignmentsToView() {

		// Sorts by numeric id, highest first: for ids "12" and "7" the comparator returns 7 - 12 =
		// -5, so 12 goes first. A fresh adapter is built on every call; an empty list hides only
		// the inner ListView without showing the no-data text.
		if (mAssignmentList.size() > 0) {
			Collections.sort(mAssignmentList, new Comparator<AssignmentModelClass>() {

				@Override
				public int compare(AssignmentModelClass object1, AssignmentModelClass object2) {

					return (Integer.parseInt(object2.getIds()) - Integer.parseInt(object1.getIds()));

				}

			});
			mListView.setVisibility(View.VISIBLE);
			mAssignmentAdapter = new AssignmentsAdapter(activity,mAssignmentList);

			mAssignmentAdapter.notifyDataSetChanged();
			mListView.setAdapter(mAssignmentAdapter);
			
			
			
		} else {
			mListView.setVisibility(View.GONE);
		}
	}

	/** Asynctask to load the newer assignments */
	public class GetAssignmentResult extends AsyncTask<String, String, String> {
		/**
		 * Reply for rows newer than maxId; stays null when the call throws, including when
		 * mStudentEnrollmentId does not parse as an int.
		 */
		SoapObject soapObject;

		@Override
		protected void onPreExecute() {
			if (isFirstHit) {
				mProgressbar.show();
			}
		}

		@Override
		protected String doInBackground(String... params) {

			try {
				// Runs off the main thread; the third argument is fixed at 0 and the fourth is
				// maxId, which is 0 on the first load.
				soapObject = SoapObjectProvider.GetAssignmentDetails(
						context,Integer.parseInt(mStudentEnrollmentId),
						0L, maxId);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			// A null reply ends the pull animation with a toast, a reply without the result
			// property opens the dialog that finishes the activity, and a bad JSON string shows a
			// toast.
			if (soapObject != null) {
				try {
					/** Stops the refresh indicator */
					mPullRefreshListView.onRefreshComplete();

					if (soapObject.getProperty("Parent_get_assignmentsResult") != null) {
						String stringResult = soapObject.getProperty("Parent_get_assignmentsResult").toString();

						try {
							JSONArray jsonArray = new JSONArray(stringResult);

							// A fresh list replaces the displayed one, so any filtered subset is
							// dropped and the merge starts from every stored row.
							mAssignmentList = null;
							mAssignmentList = new ArrayList<AssignmentModelClass>();

							// Copying the already stored data
							// for refreshing

							for (int j = 0; j < mAssignmentListdup.size(); j++) {
								// Each stored row is copied field by field, so the rebuilt list
								// shares no instances with mAssignmentListdup.
								AssignmentModelClass amc = new AssignmentModelClass();
								amc.setIDs(mAssignmentListdup.get(j).getIds());
								amc.setHeading(mAssignmentListdup.get(j).getHeading());
								amc.setDescription(mAssignmentListdup.get(j).getDescription());
								amc.setDue(mAssignmentListdup.get(j).getDue());
								amc.setSubject(mAssignmentListdup.get(j).getSubject());
								amc.setAssgnmentStart(mAssignmentListdup.get(j).getAssgnmentStart());
								amc.setAssgnmentStatus(mAssignmentListdup.get(j).getAssgnmentStatus());
								amc.setMaxMarks(mAssignmentListdup.get(j).getMaxMarks());
								amc.setAssgnmentCategory(mAssignmentListdup.get(j).getAssgnmentCategory());
								amc.setFileStatus(mAssignmentListdup.get(j).getFileStatus());
								mAssignmentList.add(amc);

							}
							// A missing key leaves its field as the empty string; AssignmentID,
							// Title, Description, D, SubjectName, A, Status1, MaxMarks,
							// AssignmentCategoryName and FileStatus fill ids, heading,
							// description, due, subject, start, status, maxmarks, category and
							// file status.
							if (jsonArray.length() > 0) {
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject jObj = jsonArray.getJSONObject(i);
									String ids="";
									String heading="";
									String description="";
									String due="";
									String start="";
									String status="";
									String subject="";
									String maxmarks="";
									String category="";
									String fileStauts = "";
									if (jObj.has("AssignmentID") && ids!=null) {
										ids = jObj.getString("AssignmentID");

									}

									if (jObj.has("Title")&& jObj.getString("Title")!=null) {
										heading = jObj.getString("Title");


									}
								
									if (jObj.has("Description")) {
										description = jObj.getString("Description");

									}
									if (jObj.has("D")) {
										due = jObj.getString("D");

									}
								
										
									if (jObj.has("SubjectName")) {
										subject = jObj.getString("SubjectName");

									}
									if (jObj.has("A")) {
										start = jObj.getString("A");

									}
									if (jObj.has("Status1")) {
										status = jObj.getString("Status1");

									}
									if (jObj.has("MaxMarks")) {
										maxmarks = jObj.getString("MaxMarks");

									}
									if (jObj.has("AssignmentCategoryName")) {
										category = jObj.getString("AssignmentCategoryName");

									}
									if (jObj.has("FileStatus")&& jObj.getString("FileStatus")!=null) {
										fileStauts = jObj.getString("FileStatus");

									}
									AssignmentModelClass amc = new AssignmentModelClass();
									amc.setIDs(ids);
									amc.setHeading(heading);
									amc.setDescription(description);
									amc.setDue(due);
									amc.setSubject(subject);
									amc.setAssgnmentStart(start);
									amc.setAssgnmentStatus(status);
									amc.setMaxMarks(maxmarks);
									amc.setAssgnmentCategory(category);
									amc.setFileStatus(fileStauts);
									// Each new row is also written through
									// MyClassBoardDB.addAssignmentsData together with the user and
									// enrollment ids.
									mAssignmentList.add(amc);	
									// Adding to Database
									db.addAssignmentsData(ids, heading, description, due, subject, start, status, maxmarks, category, fileStauts, mUserId, mStudentEnrollmentId);

								}

								// mAssignmentListdup is refilled before sorting, so it holds the
								// stored rows first and the new rows after them.
								if (mAssignmentList != null && mAssignmentList.size() > 0) {
									// Clearing the previous data
									mAssignmentListdup.clear();
									// Adding all the values to the duplicate
									// arraylist
									mAssignmentListdup.addAll(mAssignmentList);

									Collections.sort(mAssignmentList, new Comparator<AssignmentModelClass>() {
										@Override
										public int compare(AssignmentModelClass object1, AssignmentModelClass object2) {
											return (Integer.parseInt(object2.getIds()) - Integer.parseInt(object1.getIds()));
										}
									});

									// After the descending sort, ids 40, 35 and 31 give maxId 40
									// and, on the first load, minId 31.
									maxId = Integer.parseInt(mAssignmentList.get(0).getIds());

									if (isFirstHit || minId == 0) {

										// minId is taken from the last (lowest) id only on the
										// first load that brings rows. After that, only the older-data task moves
										// it, so a pull-down never shifts the paging point for
										// older data.
										minId = Integer.parseInt(mAssignmentList.get(mAssignmentList.size() - 1).getIds());
									}

									mAssignmentAdapter = new AssignmentsAdapter(context, mAssignmentList);
									mListView.setAdapter(mAssignmentAdapter);
									mShowNodataText.setVisibility(View.GONE);
									mPullRefreshListView.setVisibility(View.VISIBLE);
								} else {
									mShowNodataText.setVisibility(View.VISIBLE);
									mPullRefreshListView.setVisibility(View.GONE);
								}
							}

							// Runs even when the reply array is empty, so stored rows stay visible
							// and the list scrolls to the top; the no-data text appears only when
							// nothing has loaded.
							if (mAssignmentList != null && mAssignmentList.size() > 0) {
								mListView.setSelection(0);
								mShowNodataText.setVisibility(View.GONE);
								mPullRefreshListView.setVisibility(View.VISIBLE);
								mListView.setVisibility(View.VISIBLE); // an empty search before the first reply hid it
							} else {
								mShowNodataText.setVisibility(View.VISIBLE);
								mPullRefreshListView.setVisibility(View.GONE);
							}


						} catch (JSONException e) {
							e.printStackTrace();
							Toast.makeText(context,"Something went wrong, please try again!!",Toast.LENGTH_LONG ).show();
						}

					} else {
						showAlertDialog("A network error occurred while communicating with the server. Please check your internet connection!");
					}
				} catch (Exception e2) {
					e2.printStackTrace();
					Toast.makeText(context, "Something went wrong, please try again!!", Toast.LENGTH_LONG).show();
				}
			} else {
				mPullRefreshListView.onRefreshComplete();
				Toast.makeText(context, "Something went wrong, please try again!!", Toast.LENGTH_LONG).show();
			}

			// The first-load dialog closes whatever the outcome, and later pulls never show it.
			if (isFirstHit) {
				mProgressbar.dismiss();

				isFirstHit = false;
			}

		}

	}

	/**
	 * Merges rows older than minId the same way as GetAssignmentResult, but shows no progress
	 * dialog, writes nothing to the database, leaves maxId alone and moves minId after a non-empty
	 * reply.
	 */
	public class GetOldAssignmentResult extends AsyncTask<String, String, String>{
		SoapObject soapObject;

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected String doInBackground(String... params) {
			try {
				// Third argument is minId and the fourth is fixed at 0, mirroring the newer-data
				// request.
				soapObject = SoapObjectProvider.GetAssignmentDetails(
						context, Integer.parseInt(mStudentEnrollmentId),
						minId, 0L);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			return null;

		}

		@Override
		protected void onPostExecute(String result) {
			// Here a null reply opens the activity-finishing dialog, while a reply without the
			// result property only ends the pull animation.
			if (soapObject != null) {
				try {
					/**
					 * Stops the refresh indicator
					 */
					mPullRefreshListView.onRefreshComplete();

					if (soapObject.getProperty("Parent_get_assignmentsResult") != null) {
						String stringResult = soapObject.getProperty("Parent_get_assignmentsResult").toString();

						try {
							JSONArray jsonArray = new JSONArray(stringResult);
							mAssignmentList = null;
							mAssignmentList = new ArrayList<AssignmentModelClass>();

							// Copying the already stored data
							// for refreshing

							for (int j = 0; j < mAssignmentListdup.size(); j++) {
								AssignmentModelClass amc = new AssignmentModelClass();
								amc.setIDs(mAssignmentListdup.get(j).getIds());
								amc.setHeading(mAssignmentListdup.get(j).getHeading());
								amc.setDescription(mAssignmentListdup.get(j).getDescription());
								amc.setDue(mAssignmentListdup.get(j).getDue());
								amc.setSubject(mAssignmentListdup.get(j).getSubject());
								amc.setAssgnmentStart(mAssignmentListdup.get(j).getAssgnmentStart());
								amc.setAssgnmentStatus(mAssignmentListdup.get(j).getAssgnmentStatus());
								amc.setMaxMarks(mAssignmentListdup.get(j).getMaxMarks());
								amc.setAssgnmentCategory(mAssignmentListdup.get(j).getAssgnmentCategory());
								amc.setFileStatus(mAssignmentListdup.get(j).getFileStatus());
								mAssignmentList.add(amc);

							}

							if (jsonArray.length() > 0) {
								for (int i = 0; i < jsonArray.length(); i++) {

									JSONObject jObj = jsonArray.getJSONObject(i);

									String ids="";
									String heading="";
									String description="";
									String due="";
									String start="";
									String status="";
									String subject="";
									String maxmarks="";
									String category="";
									String fileStauts = "";
									if (jObj.has("AssignmentID") ) {
										ids = jObj.getString("AssignmentID");

									}

									if (jObj.has("Title")&& jObj.getString("Title")!=null) {
										heading = jObj.getString("Title");


									}
									
									if (jObj.has("Description")) {
										description = jObj.getString("Description");

									}
									if (jObj.has("D")) {
										due = jObj.getString("D");

									}
									
										
									if (jObj.has("SubjectName")) {
										subject = jObj.getString("SubjectName");

									}
									if (jObj.has("A")) {
										start = jObj.getString("A");

									}
									if (jObj.has("Status1")) {
										status = jObj.getString("Status1");

									}
									if (jObj.has("MaxMarks")) {
										maxmarks = jObj.getString("MaxMarks");

									}
									if (jObj.has("AssignmentCategoryName")) {
										category = jObj.getString("AssignmentCategoryName");

									}
									if (jObj.has("FileStatus")&& jObj.getString("FileStatus")!= null) {
										fileStauts = jObj.getString("FileStatus");

									}
									AssignmentModelClass amc = new AssignmentModelClass();
									amc.setIDs(ids);
									amc.setHeading(heading);
									amc.setDescription(description);
									amc.setDue(due);
									amc.setSubject(subject);
									amc.setAssgnmentStart(start);
									amc.setAssgnmentStatus(status);
									amc.setMaxMarks(maxmarks);
									amc.setAssgnmentCategory(category);
									amc.setFileStatus(fileStauts);
									mAssignmentList.add(amc);	

								}

								if (mAssignmentList != null && mAssignmentList.size() > 0) {
									// Clearing the previous data
									mAssignmentListdup.clear();
									// Adding all the values to the duplicate
									// arraylist
									mAssignmentListdup.addAll(mAssignmentList);

									Collections.sort(mAssignmentList, new Comparator<AssignmentModelClass>() {
										@Override
										public int compare(AssignmentModelClass object1, AssignmentModelClass object2) {
											return (Integer.parseInt(object2.getIds()) - Integer.parseInt(object1.getIds()));
										}
									});

									// The last element after the descending sort has the lowest
									// id: with ids 30 down to 11, minId becomes 11 for the next
									// pull-up.
									minId = Integer.parseInt(mAssignmentList.get(mAssignmentList.size() - 1).getIds());

									mAssignmentAdapter = new AssignmentsAdapter(activity, mAssignmentList);
									mListView.setAdapter(mAssignmentAdapter);
									mShowNodataText.setVisibility(View.GONE);
									mPullRefreshListView.setVisibility(View.VISIBLE);
								} else {
									mShowNodataText.setVisibility(View.VISIBLE);
									mPullRefreshListView.setVisibility(View.GONE);
								}

							}
							if (mAssignmentList != null	&& mAssignmentList.size() > 0) {
								// With 20 stored rows and 10 returned, size is 30 and the
								// selection lands on index 20.
								mListView.setSelection(mAssignmentList.size()- jsonArray.length());
							}
						} catch (JSONException e) {
							e.printStackTrace();
							
							Toast.makeText(context,"Something went wrong, please try again!!",Toast.LENGTH_LONG ).show();
						}

					}
				} catch (Exception e2) {
					e2.printStackTrace();
					Toast.makeText(context,"Something went wrong, please try again!!",Toast.LENGTH_LONG ).show();
				}
			} else {
				showAlertDialog("A network error occurred while communicating with the server. Please check your internet connection!");
			}
			// This task never shows the dialog but closes it if the first-load one is still up.
			if (mProgressbar.isShowing()) {
				mProgressbar.dismiss();
			}
		}

	}

	
	@Override
	public void onPause() {
		// Closes the dialog so it does not stay on screen while the fragment is paused.
		if (mProgressbar.isShowing()) {
			mProgressbar.dismiss();
		}
		super.onPause();
	}
	
	
	
	@Override
	public void onResume() {
		super.onResume();
		// Each time the fragment resumes, PAGE_ASSIGNMENTS is logged with the stored user name, or
		// an empty string when none is saved.
		SharedPreferences mSharedPref = context.getSharedPreferences("", 0);

		String username = mSharedPref.getString("usernamekey", "");
		
		Bundle params = new Bundle();	    		
		params.putString("user_name", username);
		
		FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
		   
		mFirebaseAnalytics.logEvent("PAGE_ASSIGNMENTS", params);
		
	}
	

	/**
	 * Required by View.OnClickListener; performs no action.
	 */
	@Override
	public void onClick(View v) {
		
		
	}


}
