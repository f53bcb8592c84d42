/*
 * Adds a student account by reading a username and password, checking the local profile database,
 * and calling a login service on a background task. The fields username, password, deviceid,
 * regId, versionName and packageName are filled in onCreate and onClick and read later by
 * GetLoginResult. setUpUI must run before any click, because onClick, loadLoginData and the task
 * all use the views, dialog and spinner it creates. The reply's Status picks one of three
 * outcomes: an in-app message, an upgrade prompt that opens the store page, or saving every
 * returned student row and closing the screen. The "From" extra decides whether stored profiles
 * are replaced and whether ProfileActivity opens next.
 */
package com.dalbenia.dis.activity;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.dis.R;
import com.dalbenia.dis.db.MyClassBoardDB;
import com.dalbenia.dis.utils.TransparentProgressDialog;
import com.dalbenia.dis.utils.WakeLocker;
import com.scottyab.showhidepasswordedittext.ShowHidePasswordEditText;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * Login screen for adding an account; it also listens to its own button and its alert's OK view
 * through onClick.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class AddAccountActivity extends AppCompatActivity implements
		View.OnClickListener {

	CheckBox checkb;
	/**
	 * Value of the "From" intent extra, compared case-insensitively with "FromSplash" and
	 * "FromProfile" in onClick, onKeyDown and onPostExecute, so it must not be null once a click
	 * or back press happens.
	 */
	String from;
	private RadioButton radioButton;
	/**
	 * Static, so the typeface loaded here is shared by every instance and by any code reading it
	 * through the class.
	 */
	public static Typeface mMuseoSlab500;
	/**
	 * Set in onClick with every space removed, then read on the background thread and stored with
	 * each saved profile row.
	 */
	String username, password;
	private EditText mUsernameET;
	ShowHidePasswordEditText mPasswordET;
	Button mLoginTextView;
	String versionName = "";
	String packageName = "";
	String playstoreURL = "";
	/**
	 * Read from shared preferences under "RegisterId"; the default passed is this field itself,
	 * which is still null then, so a missing key leaves it null.
	 */
	String regId;
	String imgPath = "";
	FirebaseAnalytics mFirebaseAnalytics;
	private ConnectivityManager conMgr;
	MyClassBoardDB db = null;
	private TextView mDialogeAlertYes, mAlertText, mRemembermeTextview,
			mForgotPWTextView;
	private Dialog mDialogAlert;
	SharedPreferences mSharedPref;
	SharedPreferences.Editor mEditor;
	public String TAG = AddAccountActivity.class.getName();

	String deviceName = "";
	String deviceMan = "";
	/**
	 * Built in onCreate as "Android,<manufacturer>,<model>" and sent with the login request.
	 */
	String mAboutdeviceTotal = "";
	/**
	 * Cancelled in onDestroy whenever it is not null.
	 */
	AsyncTask<String, String, String> mRegisterTask;
	private TransparentProgressDialog mProgressbar;
	public static AppCompatActivity myActivity;
	/**
	 * Static device id computed once in onCreate by getDeviceId and sent with every login call.
	 */
	public static String deviceid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addaccount);
		mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
		deviceid = getDeviceId(this);
		Bundle extras = getIntent().getExtras();
		// Requires the starting intent to carry extras; with none, getExtras returns null and this
		// line throws.
		from = extras.getString("From");

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			mMuseoSlab500 = Typeface.createFromAsset(getAssets(),
					"myriadpro.ttf");
		} else {
			mMuseoSlab500 = Typeface.createFromAsset(getAssets(),
					"myriadpro.ttf");
		}

		// Assumes the theme supplies an action bar; getSupportActionBar returns null otherwise.
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle("Add Student");

		db = new MyClassBoardDB(this);
		mSharedPref = getSharedPreferences("", 0);
		mEditor = mSharedPref.edit();
		regId = mSharedPref.getString("RegisterId", regId);

		deviceName = android.os.Build.MODEL;
		deviceMan = android.os.Build.MANUFACTURER;
		// For manufacturer "Acme" and model "X1" this yields "Android,Acme,X1".
		mAboutdeviceTotal = "Android," + deviceMan + "," + deviceName;
		// Must run before the setText calls below, which use the edit fields it looks up.
		setUpUI();

		try {
			packageName = getApplicationContext().getPackageName();
			// packageName is assigned before this lookup, so on NameNotFoundException packageName
			// stays set while versionName and playstoreURL remain empty strings.
			versionName = getPackageManager().getPackageInfo(packageName, 0).versionName;

			playstoreURL = "https://play.google.com/store/apps/details?id="
					+ packageName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		mUsernameET.setText("");
		mPasswordET.setText("");
	}

	/**
	 * Binds the views, sets the shared typeface, wires clicks to onClick, and builds the spinner
	 * and the reusable alert dialog that the status-0 reply fills.
	 */
	private void setUpUI() {
		mLoginTextView = (Button) findViewById(R.id.login_textview);
		mForgotPWTextView = (TextView) findViewById(R.id.forgot_password_textview);
		mLoginTextView.setTypeface(mMuseoSlab500);
		mForgotPWTextView.setTypeface(mMuseoSlab500);
		mUsernameET = (EditText) findViewById(R.id.username_edit);
		mPasswordET = (ShowHidePasswordEditText) findViewById(R.id.password_edit);
		mUsernameET.setTypeface(mMuseoSlab500);
		mPasswordET.setTypeface(mMuseoSlab500);

		mLoginTextView.setOnClickListener(this);
		mForgotPWTextView.setOnClickListener(this);
		// One spinner instance is reused by onPreExecute, onPostExecute and onPause.
		mProgressbar = new TransparentProgressDialog(AddAccountActivity.this,
				R.drawable.spinner_loading_imag);

		mRemembermeTextview = (TextView) findViewById(R.id.rememberme_text);
		mRemembermeTextview.setTypeface(mMuseoSlab500);

		mDialogAlert = new Dialog(AddAccountActivity.this, R.style.Theme_Dialog);

		WindowManager.LayoutParams lpAlert = mDialogAlert.getWindow()
				.getAttributes();
		// FLAG_DIM_BEHIND, added just below, is what makes this dim amount apply to the window
		// behind the dialog.
		lpAlert.dimAmount = 5.0f;
		mDialogAlert.getWindow().setAttributes(lpAlert);
		mDialogAlert.getWindow().addFlags(
				android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		mDialogAlert.setContentView(R.layout.dialog_alert);
		mDialogAlert.setCanceledOnTouchOutside(true);

		mAlertText = (TextView) mDialogAlert.findViewById(R.id.alert_text);
		mDialogeAlertYes = (TextView) mDialogAlert.findViewById(R.id.ok_alert_dialog);
		// The dialog's OK view routes to this activity's onClick, where it only dismisses the
		// dialog.
		mDialogeAlertYes.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Handles two sources: the login button starts validation, and the alert's OK view closes
		// the alert.
		if (v == mLoginTextView) {
			username = mUsernameET.getText().toString();
			// All spaces are stripped, not just the ends: "ab c" becomes "abc", and input of only
			// spaces becomes empty and gets the "Enter Username" toast.
			username = username.replace(" ", "");
			password = mPasswordET.getText().toString();
			password = password.replace(" ", "");
			if (username == null || username.length() <= 0
					|| username.equals("")) {
				Toast.makeText(getApplicationContext(), "Enter Username", 0)
						.show();
			} else if (password == null || password.length() <= 0
					|| password.equals("")) {
				Toast.makeText(getApplicationContext(), "Enter Password", 0)
						.show();
			} else {
				// Proceeds while the stored count is at most 4: a count of 4 continues to the
				// login, and a count of 5 shows the limit toast.
				if (db.getProfileCount() <= 4) {
					// The splash path skips the duplicate check because a successful splash login
					// clears the profile table before inserting.
					if (from.equalsIgnoreCase("FromSplash")){
						loadLoginData();
					} else {
						// Matches on both username and password; on a match showAlertDialog closes
						// this screen once its button is pressed.
						boolean isAccountAdded = db.checkUserExists(username,password);
						if (isAccountAdded){
							showAlertDialog("Account already exists!!");
						} else {
							loadLoginData();
						}
					}
				} else {
					Toast.makeText(getApplicationContext(), "You can not add more than 4 accounts!", Toast.LENGTH_SHORT).show();
				}

			}

		} else if (v == mDialogeAlertYes) {
			if (mDialogAlert != null && mDialogAlert.isShowing()) {
				mDialogAlert.dismiss();
			}
		}

	}

	/**
	 * Starts the login task only when an active network exists, is available and is connected;
	 * otherwise it only shows a toast.
	 */
	private void loadLoginData() {
		conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		if (conMgr.getActiveNetworkInfo() != null
				&& conMgr.getActiveNetworkInfo().isAvailable()
				&& conMgr.getActiveNetworkInfo().isConnected()) {
			// A fresh task is created on each call because an AsyncTask instance can execute only
			// once.
			new GetLoginResult().execute();
		} else {
			Toast.makeText(getApplicationContext(),"Check your Network Connection", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Non-cancelable alert whose only button also finishes the activity; used for the
	 * duplicate-account case and both network-error cases.
	 */
	private void showAlertDialog(String errorMessage) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(new ContextThemeWrapper(AddAccountActivity.this, R.style.MyDialogTheme));
		dialog.setMessage(errorMessage)
				.setCancelable(false)
				.setPositiveButton(android.R.string.yes,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
												int whichButton) {
								dialog.cancel();
								finish();
							}
						}).setIcon(android.R.drawable.ic_dialog_alert).show();
	}

	/**
	 * Returns the telephony device id if one was obtained, else the Android ID, else the build
	 * serial, each tagged with the prefix noted below.
	 */
	@SuppressLint("NewApi")
	public static String getDeviceId(Context context) {
		String deviceId = null;
		String serialno = null;
		try {
			TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(TELEPHONY_SERVICE);
			// Any exception here, such as a missing permission or no telephony service, is
			// swallowed and leaves deviceId null for the fallbacks.
			deviceId = telephonyManager.getDeviceId();
		} catch (Exception exception) {
		}
		try {
			String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			// Build.SERIAL is read only when the SDK level is above 8; on older levels serialno
			// stays null.
			if (Build.VERSION.SDK_INT > 8) {
				serialno = Build.SERIAL;
			}
			// Prefix marks the source of the id: 01 IMEI, 02 Android ID, 03 serial
			if (null != deviceId) {
				// For a telephony id "123" the result is "01123".
				deviceId = "01" + deviceId;
			} else if (null != androidId) {
				deviceId = "02" + androidId;
			} else if (null != serialno) {
				deviceId = "03" + serialno;
			}
		} catch (Exception exception) {
		}

		// Returns null when all three sources are null; if the second block throws before tagging,
		// the untagged telephony id or null is returned.
		return deviceId;
	}

	@Override
	protected void onDestroy() {
		if (null != mRegisterTask) {
			// Passing true lets a running background call be interrupted.
			mRegisterTask.cancel(true);
		}
		super.onDestroy();
	}

	public static String getUsername(Context context) {
		List<String> result = new LinkedList<String>();
		try {
			Account[] accounts = AccountManager.get(context)
					.getAccountsByType("com.google");
			for (Account account : accounts) {
				result.add(account.name);
			}
		} catch (Exception e) {

		}

		if (!result.isEmpty() && result.get(0) != null) {
			// A name without "@" splits into one element, so the whole name is returned.
			String[] splitemail = result.get(0).split("@");
			if (splitemail.length > 0 && splitemail[0] != null) {
				return splitemail[0];
			}
			return null;
		}
		return null;
	}

	/**
	 * Dismisses the spinner when the screen pauses so it is not left attached to a window;
	 * onPostExecute checks isShowing before dismissing again.
	 */
	@Override
	public void onPause() {
		if (mProgressbar.isShowing()) {
			mProgressbar.dismiss();
		}

		super.onPause();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes this screen for any "From" value and is consumed by returning true.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (from.equalsIgnoreCase("FromProfile")){
			}
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Reads the "message" extra and briefly acquires and then releases the wake lock through
	 * WakeLocker; an intent without extras makes getExtras return null and this throws.
	 */
	private final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {

			String newMessage = intent.getExtras().getString("message");
			// Waking up mobile if it is sleeping
			WakeLocker.acquire(getApplicationContext());

			// Releasing wake lock
			WakeLocker.release();
		}
	};

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
			// Respond to the action bar's Up/Home button
			case android.R.id.home:
				onBackPressed();
				return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onResume() {

		super.onResume();

		// Reports the screen name on each resume, so returning to this screen logs it again.
		mFirebaseAnalytics.setCurrentScreen(this, "PAGE_ADD_ACCOUNT", null /* class override */);
	}

	/**
	 * Runs the login call off the UI thread; the reply is passed from doInBackground to
	 * onPostExecute through the soapObject field, not through the String result, which is always
	 * null.
	 */
	public class GetLoginResult extends AsyncTask<String, String, String> {
		SoapObject soapObject = null;
		ProgressDialog dialog;


		@Override
		protected void onPreExecute() {
			// Runs on the UI thread before the background work, showing the spinner that
			// onPostExecute dismisses.
			mProgressbar.show();

		}

		@Override
		protected String doInBackground(String... args) {
			try {
				// Reset first so a failed call leaves null, which onPostExecute turns into the
				// network error dialog.
				soapObject = null;
				// Any exception is printed and swallowed, leaving soapObject null.
				soapObject = SoapObjectProvider.ParentLogin(getApplicationContext(),
						username, password, deviceid, regId, mAboutdeviceTotal,
						versionName, packageName);

			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(String fileContent) {
			// A null reply leads to the network error dialog; a reply without the result property
			// leads to the same dialog.
			if (soapObject != null) {
				try {
					if (soapObject.getProperty("CHK_Parentlogin_LatestResult") != null) {

						String result = soapObject.getProperty(
								"CHK_Parentlogin_LatestResult").toString();

						// The result must be JSON with "Status" and "Message"; a missing key
						// throws JSONException, which the outer catch turns into a toast.
						JSONObject jsonObject = new JSONObject(result);
						int statusNumber = jsonObject.getInt("Status");
						String messageContent = jsonObject.getString("Message");
						// Status 0 shows the server's message in the custom alert and keeps the
						// screen open so the user can retry.
						if (statusNumber == 0) {
							mProgressbar.dismiss();
							mAlertText.setText("" + messageContent);
							mDialogAlert.show();
						} else if (statusNumber == -1) {
							mProgressbar.dismiss();
							AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(AddAccountActivity.this, R.style.MyDialogTheme));
							alertDialogBuilder.setMessage("There is newer version of this application available, click OK to upgrade now?")
									.setPositiveButton("OK", new DialogInterface.OnClickListener() {
										@Override
										@SuppressLint("NewApi")
										public void onClick(DialogInterface arg0, int arg1) {
											Intent intent = new Intent(
													Intent.ACTION_VIEW,
													Uri.parse(playstoreURL));
											startActivity(intent);
											finish();
										}
									}).setCancelable(false);

							alertDialogBuilder.create().show();
						} else {
							try {
								Bundle params = new Bundle();
								params.putString("user_name",username);
								mFirebaseAnalytics.logEvent("EVENT_ADD_ACCOUNT",params);

								// The array is parsed before the splash-path delete, so a
								// malformed array leaves the stored profiles untouched.
								JSONArray arr = new JSONArray(messageContent);
								// On the splash path the login replaces every stored profile
								// rather than adding to them.
								if (from.equalsIgnoreCase("FromSplash"))
									db.deleteProfileTable();

								for (int i = 0; i < arr.length(); i++) {

									JSONObject info = arr.getJSONObject(i);
									// Every field starts as an empty string, so a key absent from
									// a record is stored as "".
									String name = "";
									String locName = "";
									String orgName = "";
									String brName = "";
									String brAddress = "";
									String section = "";
									String className = "";
									String accadmicYear = "";
									String enrollmentCode = "";
									String dob = "";
									String gender = "";
									String transportInfo = "";
									String fName = "";
									String mName = "";
									String fPHnum = "";
									String fEmail = "";
									String mPHnum = "";
									String mEmail = "";
									String studRefNum = "";
									String classGroup = "";
									String studAddress = "";
									String studImagePath = "";
									String studEnrollID = "";
									String userId = "";
									String studentRefCode = "";
									String aadhaarNumber = "";
									String classTeacherName = "";
									String bloodGroup = "";
									String acdYearId = "";
									String classId = "";
									String brSecId = "";
									String orgId = "";
									String locId = "";
									String brId = "";
									String busDriverNo = "";
									String busDrName = "";
									String usertypeID = "";
									String studentGUID = "";
									String branchGUID = "";

									if (info.has("FullName")) {
										name = info.getString("FullName");
									}

									if (info.has("LocationName")) {
										locName = info.getString("LocationName");
									}
									if (info.has("LocationID")) {
										locId = info.getString("LocationID");
									}

									if (info.has("OrganisationName")) {
										orgName = info.getString("OrganisationName");
									}
									if (info.has("OrganisationID")) {
										orgId = info.getString("OrganisationID");
									}

									if (info.has("BranchName")) {
										brName = info.getString("BranchName");
									}
									if (info.has("BranchID")) {
										brId = info.getString("BranchID");
									}
									if (info.has("BranchAddress")) {
										brAddress = info.getString("BranchAddress");
									}
									if (info.has("Section")) {
										section = info.getString("Section");
									}
									if (info.has("ClassName")) {
										className = info.getString("ClassName");
									}

									if (info.has("AcademicYear")) {
										accadmicYear = info.getString("AcademicYear");
									}

									if (info.has("StudentEnrollmentCode")) {
										enrollmentCode = info.getString("StudentEnrollmentCode");
									}

									if (info.has("DateOfBirth")) {
										dob = info.getString("DateOfBirth");
									}

									if (info.has("Gender")) {
										gender = info.getString("Gender");
									}
									if (info.has("TransportInfo")) {
										transportInfo = info.getString("TransportInfo");
									}
									if (info.has("FatherName")) {
										fName = info.getString("FatherName");
									}

									if (info.has("MotherName")) {
										mName = info.getString("MotherName");
									}

									if (info.has("FatherPhone")) {
										fPHnum = info.getString("FatherPhone");
									}
									if (info.has("FatherEmailID")) {
										fEmail = info.getString("FatherEmailID");
									}
									if (info.has("MotherPhone")) {
										mPHnum = info.getString("MotherPhone");
									}
									if (info.has("MotherEmailID")) {
										mEmail = info.getString("MotherEmailID");
									}
									if (info.has("StudentReferencesCode")) {
										studRefNum = info.getString("StudentReferencesCode");
									}

									if (info.has("ClassGroupName")) {
										classGroup = info.getString("ClassGroupName");
									}

									if (info.has("Address")) {
										studAddress = info.getString("Address");
									}

									if (info.has("PhotoUpload")) {
										studImagePath = info.getString("PhotoUpload");
									}


									if (info.has("AcademicYearID")) {
										acdYearId = info.getString("AcademicYearID");
									}

									if (info.has("ClassID")) {
										classId = info.getString("ClassID");
									}
									if (info.has("BranchSectionID")) {
										brSecId = info.getString("BranchSectionID");
									}

									if (info.has("BusDriverContactNo")) {
										busDriverNo = info.getString("BusDriverContactNo");
									}

									if (info.has("BusDriverName")) {
										busDrName = info.getString("BusDriverName");
									}

									// Turns backslashes into slashes and spaces into "%20", e.g.
									// "img\a b.jpg" becomes "img/a%20b.jpg".
									studImagePath = studImagePath.replace("\\", "/");
									studImagePath = studImagePath.replace(" ", "%20");

									if (info.has("StudentEnrollmentId"))
										studEnrollID = info.getString("StudentEnrollmentId");

									if (info.has("UserID"))
										userId = info.getString("UserID");

									// Reads the same key as studRefNum, so both columns receive
									// the same value.
									if (info.has("StudentReferencesCode"))
										studentRefCode = info.getString("StudentReferencesCode");

									if (info.has("ClassTeacherName")) {
										classTeacherName = info.getString("ClassTeacherName");
									}

									if (info.has("BloodGroup")) {
										bloodGroup = info.getString("BloodGroup");
									}

									if (info.has("AadhaarNumber")) {
										aadhaarNumber = info.getString("AadhaarNumber");
									}

									if (info.has("UserTypeID")) {
										usertypeID = info.getString("UserTypeID");
									}

									if (info.has("StudentGUID")) {
										studentGUID = info.getString("StudentGUID");
									}

									if (info.has("BranchGUID")) {
										branchGUID = info.getString("BranchGUID");
									}

									// Each record overwrites the same two keys, so after the loop
									// the editor holds the values from the last record.
									mEditor.putString("StudentGUID",
											studentGUID);
									mEditor.putString("BranchGUID",
											branchGUID);
									// One row per student record, with the entered username and
									// password stored in each row so later duplicate checks can
									// match them.
									db.addProfileData(name, locName, orgName,
											brName, brAddress, section,
											className, accadmicYear,
											enrollmentCode, dob, gender,
											transportInfo, fName, mName, fPHnum,
											fEmail, mPHnum, mEmail, studRefNum,
											classGroup, studAddress,
                                            studImagePath, userId,
											studEnrollID, acdYearId, classId,brSecId,username,password,orgId,
											locId,brId,busDriverNo,busDrName,classTeacherName,
											studentRefCode,aadhaarNumber,bloodGroup,usertypeID,studentGUID,branchGUID);

								}
								// From the splash screen the profile list opens next; in every
								// success case this screen then finishes.
								if (from.equalsIgnoreCase("FromSplash")){
									Intent intent = new Intent(AddAccountActivity.this,ProfileActivity.class);
									startActivity(intent);
								} else if (from.equalsIgnoreCase("FromProfile")){

								}

								finish();
							} catch (JSONException e) {
								Toast.makeText(AddAccountActivity.this,
										"Something went wrong, please try again!!",
										Toast.LENGTH_LONG).show();
								e.printStackTrace();
							}

						}

					} else {
						showAlertDialog("A network error occurred while communicating with the server. Please check your internet connection!");
					}

				} catch (Exception e) {
					Toast.makeText(AddAccountActivity.this,
							"Something went wrong, please try again!!",
							Toast.LENGTH_LONG).show();
					e.printStackTrace();
				}

			} else {
				showAlertDialog("A network error occurred while communicating with the server. Please check your internet connection!");

			}
			// Final dismiss for the paths that did not dismiss earlier; the isShowing guard covers
			// the status 0 and -1 paths, which already dismissed the spinner.
			if (mProgressbar.isShowing()) {
				mProgressbar.dismiss();
			}
		}

	}

}
