/*
 * Shows a student's profile: a header with photo, name, branch and class-section read from shared
 * preferences, and two tabs shown through a view pager. Each time the screen resumes, it checks
 * connectivity and starts a background SOAP request for the profile of the stored user id. The
 * response's JSON array is copied field by field into the same preferences and into a local
 * database. The pager adapter is then attached and the header refilled. onCreate must run setUpIDs
 * before getProfileData, because the latter uses the preferences and views that setUpIDs assigns.
 */
package com.dalbenia.dis.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.dis.R;
import com.dalbenia.dis.adapter.ProfileViewPagerAdapter;
import com.dalbenia.dis.db.MyClassBoardDB;
import com.dalbenia.dis.utils.RoundedTransformation;
import com.dalbenia.dis.utils.TransparentProgressDialog;
import com.dalbenia.dis.utils.Utility;
import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * The inner task reads this activity's userId, db, mEditor, mSharedPref, tabLayout, viewPager and
 * mProgressbar directly, so they must all be set in onCreate before onResume starts the first
 * request.
 */
public class ProfileTabsActivity extends AppCompatActivity{
    Context context;
    private static final String TAG = "com.dalbenia.dis.activity.ProfileTabsActivity";
    private TransparentProgressDialog mProgressbar;
    /**
     * Both are assigned in setUpIDs. The editor is shared by every loop iteration of the task and
     * committed once per JSON entry.
     */
    SharedPreferences mSharedPref;
    SharedPreferences.Editor mEditor;
    private Typeface fontMuseo;
    private android.support.v7.app.AppCompatActivity myActivity;
    private ConnectivityManager conMgr;
    ImageView imgIcon;
    /**
     * Holds the normalised picture location that getProfileData builds before handing it to
     * Picasso.
     */
    String path = "";
    String name = "";
    String className = "", enrolmentCode = "";
    TextView txtName, txtClassText, txtBranch;
    TabLayout tabLayout;
    ViewPager viewPager;
    int isFather;
    String branchStr = "";
    MyClassBoardDB db = null;

    private String[] titles = {"Personal Details", "Parent Details"};

    /**
     * Both start empty and are overwritten from preferences in setUpIDs. userId must hold an
     * integer, because doInBackground parses it.
     */
    String userId = "", studentEnrolmentId = "";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_profile_details);
        //initialize referances
        context = getApplicationContext();
        myActivity = this;
        // Both branches load the same font asset, so the typeface is the same on every API level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            fontMuseo = Typeface.createFromAsset(getAssets(), "myriadpro.ttf");
        } else {
            fontMuseo = Typeface.createFromAsset(getAssets(), "myriadpro.ttf");
        }
        //setting toolbar
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        this.getSupportActionBar().setTitle("Profile");
        //creating progress dialog
        mProgressbar = new TransparentProgressDialog(this, R.drawable.spinner_loading_imag);
        setUpIDs();
        getProfileData();
    }

    /**
     * Binds the header views, opens the database helper and preferences, loads the stored ids and
     * builds the two tabs. The tab-to-pager wiring is set up here, but the pager gets no adapter
     * until a profile response succeeds.
     */
    private void setUpIDs() {
        imgIcon = (ImageView) findViewById(R.id.icon);
        db = new MyClassBoardDB(context);
        // This is the same preferences file that the task later writes to, so values refreshed
        // from the server show up in getProfileData.
        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        mEditor = mSharedPref.edit();
        // When a key is missing, the current field value (empty) is kept as the default.
        userId = mSharedPref.getString("UseridKey", userId);
        studentEnrolmentId = mSharedPref.getString("studentEnrollmentIdKey", studentEnrolmentId);
        txtName = (TextView) findViewById(R.id.title);
        txtClassText = (TextView) findViewById(R.id.profile_classname_text);
        txtBranch = (TextView) findViewById(R.id.branchname);


        txtName.setTypeface(Typeface.SERIF);
        txtClassText.setTypeface(fontMuseo);
        txtBranch.setTypeface(fontMuseo);
        // Initializing the TabLayout
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        // These two tabs set the tab count that the adapter is later sized with through
        // getTabCount.
        tabLayout.addTab(tabLayout.newTab().setText("Personal Details"));
        tabLayout.addTab(tabLayout.newTab().setText("Parent Details"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);


        viewPager = (ViewPager) findViewById(R.id.pager);


        // Pager swipes move the tab indicator. The listener below covers the other direction,
        // where tapping a tab moves the pager.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        // Only selection changes the page. Unselecting and reselecting a tab do nothing.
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

    /**
     * Fills the header from cached preferences without any network access. It runs once at
     * creation and again after a successful refresh, so the header shows the values just
     * committed.
     */
    private void getProfileData() {

        path = mSharedPref.getString("ProfilePicPath", "");
        // Tildes are stripped, so a stored "~/Photos/a.jpg" becomes "/Photos/a.jpg".
        path = path.replace("~", "");
        // Only paths containing "NoPicture" get the payonline_url string resource prefixed, and
        // only when it is not already present. Other paths are loaded exactly as stored.
        if (path.contains("NoPicture")) {
            if (!path.contains(getResources().getString(R.string.payonline_url))) {
                path = getResources().getString(R.string.payonline_url) + path;
            }
        }
        // The literal text "null" (in any case) or an empty path falls back to the bundled
        // drawable. Both branches crop to 100x100 and round the image the same way.
        if (!path.equalsIgnoreCase("null") && path.length() > 0) {
            Picasso.get().load(path).transform(new RoundedTransformation(100, 2)).resize(100, 100).centerCrop().into(imgIcon);
        } else {
            Picasso.get().load(R.drawable.nopicture).transform(new RoundedTransformation(100, 2)).resize(100, 100).centerCrop().into(imgIcon);
        }


        name = mSharedPref.getString("Name", "");
        txtName.setText(name);

        branchStr = mSharedPref.getString("branchnameKey", "");
        txtBranch.setText(branchStr);

        String classStr = mSharedPref.getString("Class", "");

        String sectionStr = mSharedPref.getString("SectionNameKey", "");
        // For class "5" and section "A" this shows "5 - A". With both keys missing it shows " - ".
        txtClassText.setText(classStr + " - " + sectionStr);
    }

    /**
     * Starts the fetch only when there is an active network that reports both available and
     * connected. Otherwise a toast is shown and the pager keeps its current adapter, which is none
     * on first open.
     */
    private void getStudentProfile() {
        conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetStudentProfileResult().execute();
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        String username = mSharedPref.getString("usernamekey", "");
        Bundle bundle_profile = new Bundle();
        bundle_profile.putString("user_name", username);
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        firebaseAnalytics.logEvent("PAGE_PROFILE", bundle_profile);

        getStudentProfile();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.settings_menu, menu);
        return true;
    }

    /**
     * The settings case breaks out of the switch and returns the superclass result. The QR and
     * home cases return true directly.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.settings:
                Intent i = new Intent(this, SettingsActivity.class);
                startActivity(i);
                break;
            case R.id.qr_code:
                Intent intent = new Intent(getApplicationContext(), StudentQRAndBarCodeActivity.class);
                startActivity(intent);
                return true;
            case android.R.id.home:
                // The home arrow acts like the back button and closes this screen.
                super.onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The result travels through the soapObject field, not the String return value. AsyncTask
     * makes the field written in doInBackground visible to onPostExecute on the main thread.
     */
    public class GetStudentProfileResult extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            // The dialog is shown only if it is not already up, so overlapping resumes do not
            // stack dialogs.
            if (mProgressbar != null)
                if (!mProgressbar.isShowing()) {
                    mProgressbar.show();
                }
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                // Any exception here, such as a non-numeric userId making parseInt throw, is
                // swallowed and leaves soapObject null. onPostExecute then takes the alert-dialog
                // branch.
                soapObject = SoapObjectProvider.GetStudentProfile(getApplicationContext(), Integer.parseInt(userId));

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            if (mProgressbar != null)
                if (mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }

            // Outcomes: a null response shows the utility alert. An "Error" attribute shows a
            // toast and finishes the screen. A missing Get_StudentProfileResult property does
            // nothing, so the pager stays without an adapter. Bad JSON shows a toast and finishes
            // the screen.
            if (soapObject != null) {
                if (!soapObject.hasAttribute("Error")) {
                    try {
                        if (soapObject.getProperty("Get_StudentProfileResult") != null) {
                            String profileStr = soapObject.getProperty("Get_StudentProfileResult").toString();

                            try {
                                JSONArray jsonArray = new JSONArray(profileStr);
                                // The stored profile row for the current userId is deleted only
                                // after the response parses and holds at least one entry.
                                if (jsonArray.length() > 0) {
                                    db.deleteProfileBasedOnId(userId);
                                }
                                // Stored credentials are saved into each database row alongside
                                // the server fields.
                                String userName = mSharedPref.getString("usernamekey", "");
                                String passwordStr = mSharedPref.getString("passwordkey", "");
                                // Each entry writes to the same preference keys, so with several
                                // entries the preferences keep the last entry. The database gets
                                // one row per entry.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);


                                    // Fields start empty for each entry. A key absent from the
                                    // JSON leaves the database column empty but keeps the old
                                    // preference value, because putString is only called when the
                                    // key exists. ProfilePicPath, StudentGUID and BranchGUID are
                                    // the exceptions: they are written unconditionally, so a
                                    // missing key resets them to empty.
                                    String fullnameStr = "";
                                    String locationStr = "";
                                    String orgStr = "";
                                    // This local branchStr hides the activity field of the same
                                    // name. The field changes only when getProfileData runs at the
                                    // end.
                                    String branchStr = "";
                                    String brachAddressStr = "";
                                    String sectionStr = "";
                                    String classnameStr = "";
                                    String academicYearstr = "";
                                    String enrolmentCodeStr = "";
                                    String dob = "";
                                    String studentType = "";
                                    String busnoStr = "", fatherNameStr = "", motherNameStr = "", fatherphoneStr = "", fatherEmailStr = "";
                                    String motherphoneStr = "", motherEmailStr = "", admissionNumberStr = "", classGroupStr = "";
                                    String addressStr = "", busDriverContactNo = "", busDriverName = "", classTeacherName = "", admissionCode = "";
                                    String profileImage = "", studentEnrollmentIdStr = "", userIdStr = "", classIdStr = "", orgnizationIdStr = "", locationIdStr = "", branchIdStr = "", AadharNumber = "";
                                    String branchSectionIdStr = "", academicYearIdStr = "";
                                    String BloodGroupStr = "", UserTypeIDStr = "", studentGuidStr = "", branchGuidStr = "", facebookUrlStr="";
                                    if (jsonObject.has("FullName")) {
                                        fullnameStr = jsonObject.getString("FullName");
                                        mEditor.putString("Name", fullnameStr);
                                    }
                                    if (jsonObject.has("LocationName")) {
                                        locationStr = jsonObject.getString("LocationName");
                                    }
                                    if (jsonObject.has("OrganisationName")) {
                                        orgStr = jsonObject.getString("OrganisationName");
                                        mEditor.putString("OrganisationNameKey", orgStr);
                                    }
                                    if (jsonObject.has("BranchName")) {
                                        branchStr = jsonObject.getString("BranchName");
                                        mEditor.putString("branchnameKey", branchStr);
                                    }

                                    if (jsonObject.has("BranchAddress")) {
                                        brachAddressStr = jsonObject.getString("BranchAddress");
                                    }


                                    if (jsonObject.has("Section")) {
                                        sectionStr = jsonObject.getString("Section");
                                        mEditor.putString("SectionNameKey", sectionStr);
                                    }


                                    if (jsonObject.has("ClassName")) {
                                        classnameStr = jsonObject.getString("ClassName");
                                        mEditor.putString("Class", classnameStr);
                                    }


                                    if (jsonObject.has("AcademicYear")) {
                                        academicYearstr = jsonObject.getString("AcademicYear");
                                        mEditor.putString("AcademicYearKey", academicYearstr);
                                    }


                                    if (jsonObject.has("StudentEnrollmentCode")) {
                                        enrolmentCodeStr = jsonObject.getString("StudentEnrollmentCode");
                                        mEditor.putString("EnrollmentCode", enrolmentCodeStr);
                                    }


                                    if (jsonObject.has("DateOfBirth")) {
                                        dob = jsonObject.getString("DateOfBirth");
                                        mEditor.putString("Date_of_birth", dob);
                                    }


                                    if (jsonObject.has("Gender")) {
                                        studentType = jsonObject.getString("Gender");
                                    }

                                    if (jsonObject.has("TransportInfo")) {
                                        busnoStr = jsonObject.getString("TransportInfo");
                                        mEditor.putString("TransportInfo", busnoStr);
                                    }


                                    if (jsonObject.has("FatherName")) {
                                        fatherNameStr = jsonObject.getString("FatherName");
                                        mEditor.putString("Father_name", fatherNameStr);
                                    }


                                    if (jsonObject.has("MotherName")) {
                                        motherNameStr = jsonObject.getString("MotherName");
                                        mEditor.putString("Mother_name", motherNameStr);
                                    }


                                    if (jsonObject.has("FatherPhone")) {
                                        fatherphoneStr = jsonObject.getString("FatherPhone");
                                        mEditor.putString("Father_phone", fatherphoneStr);
                                    }


                                    if (jsonObject.has("FatherEmailID")) {
                                        fatherEmailStr = jsonObject.getString("FatherEmailID");
                                        mEditor.putString("Father_email_id", fatherEmailStr);
                                    }

                                    if (jsonObject.has("MotherPhone")) {
                                        motherphoneStr = jsonObject.getString("MotherPhone");
                                        mEditor.putString("Mother_phone", motherphoneStr);
                                    }

                                    if (jsonObject.has("MotherEmailID")) {
                                        motherEmailStr = jsonObject.getString("MotherEmailID");
                                        mEditor.putString("Mother_email_id", motherEmailStr);
                                    }
                                    // StudentReferencesCode is read again further down into
                                    // admissionCode, so the same value fills two database columns.
                                    if (jsonObject.has("StudentReferencesCode")) {
                                        admissionNumberStr = jsonObject.getString("StudentReferencesCode");
                                        mEditor.putString("Admission_number", admissionNumberStr);
                                    }
                                    if (jsonObject.has("ClassGroupName")) {
                                        classGroupStr = jsonObject.getString("ClassGroupName");
                                        mEditor.putString("Class_group", classGroupStr);
                                    }
                                    if (jsonObject.has("Address")) {
                                        addressStr = jsonObject.getString("Address");
                                        mEditor.putString("AddressKey", addressStr);
                                    }


                                    if (jsonObject.has("BusDriverContactNo")) {
                                        busDriverContactNo = jsonObject.getString("BusDriverContactNo");
                                        mEditor.putString("BusDriverContactNo", busDriverContactNo);
                                    }

                                    if (jsonObject.has("PhotoUpload")) {
                                        profileImage = jsonObject.getString("PhotoUpload");

                                    }

                                    if (jsonObject.has("BranchID")) {
                                        branchIdStr = jsonObject.getString("BranchID");
                                        mEditor.putString("BranchIdKey", branchIdStr);
                                    }
                                    if (jsonObject.has("BusDriverName")) {
                                        busDriverName = jsonObject.getString("BusDriverName");
                                        mEditor.putString("BusDriverName", busDriverName);
                                    }
                                    // Backslashes become forward slashes and spaces become %20.
                                    // For example, "~\Photos\my pic.jpg" becomes
                                    // "~/Photos/my%20pic.jpg", which the database receives, while
                                    // preferences get "/Photos/my%20pic.jpg" without the tilde.
                                    profileImage = profileImage.replace("\\", "/");
                                    profileImage = profileImage.replace(" ", "%20");

                                    mEditor.putString("ProfilePicPath", profileImage.replace("~", ""));

                                    if (jsonObject.has("StudentEnrollmentId")) {
                                        studentEnrollmentIdStr = jsonObject.getString("StudentEnrollmentId");
                                        mEditor.putString("studentEnrollmentIdKey", jsonObject.getString("StudentEnrollmentId"));
                                    }
                                    // Only the preference is updated here. The activity's userId
                                    // field keeps the value read in setUpIDs, and later resumes
                                    // send that value.
                                    if (jsonObject.has("UserID")) {
                                        userIdStr = jsonObject.getString("UserID");
                                        mEditor.putString("UseridKey", jsonObject.getString("UserID"));
                                    }
                                    if (jsonObject.has("ClassID")) {
                                        classIdStr = jsonObject.getString("ClassID");
                                        mEditor.putString("ClassidKey", jsonObject.getString("ClassID"));
                                    }
                                    if (jsonObject.has("BranchSectionID")) {
                                        branchSectionIdStr = jsonObject.getString("BranchSectionID");
                                        mEditor.putString("BranchSectionIDKey", jsonObject.getString("BranchSectionID"));
                                    }
                                    if (jsonObject.has("AcademicYearID")) {
                                        academicYearIdStr = jsonObject.getString("AcademicYearID");
                                        mEditor.putString("AcademicyearIdKey", jsonObject.getString("AcademicYearID"));
                                    }
                                    if (jsonObject.has("LocationID")) {
                                        locationIdStr = jsonObject.getString("LocationID");
                                        mEditor.putString("LocationIDKey", locationIdStr);
                                    }
                                    if (jsonObject.has("OrganisationID")) {
                                        orgnizationIdStr = jsonObject.getString("OrganisationID");
                                        mEditor.putString("orgnizationIdKey", orgnizationIdStr);
                                    }
                                    if (jsonObject.has("StudentReferencesCode")) {
                                        admissionCode = jsonObject.getString("StudentReferencesCode");
                                    }
                                    if (jsonObject.has("ClassTeacherName")) {
                                        classTeacherName = jsonObject.getString("ClassTeacherName");
                                    }
                                    if (jsonObject.has("BloodGroup")) {
                                        BloodGroupStr = jsonObject.getString("BloodGroup");
                                        mEditor.putString("Blood_Group", BloodGroupStr);
                                    }
                                    if (jsonObject.has("AadhaarNumber")) {
                                        AadharNumber = jsonObject.getString("AadhaarNumber");
                                        mEditor.putString("Aadhar_Number", AadharNumber);
                                    }
                                    if (jsonObject.has("FacebookURL")) {
                                        facebookUrlStr = jsonObject.getString("FacebookURL");
                                    }
                                    if (jsonObject.has("UserTypeID")) {
                                        UserTypeIDStr = jsonObject.getString("UserTypeID");
                                    }
                                    if (jsonObject.has("StudentGUID")) {
                                        studentGuidStr = jsonObject.getString("StudentGUID");
                                    }
                                    if (jsonObject.has("BranchGUID")) {
                                        branchGuidStr = jsonObject.getString("BranchGUID");
                                    }
                                    // Written even when absent, so the previous GUIDs are cleared
                                    // to empty.
                                    mEditor.putString("StudentGUID", studentGuidStr);
                                    mEditor.putString("BranchGUID", branchGuidStr);
                                    // commit writes synchronously for each entry, so the
                                    // getProfileData call after the loop reads the new values.
                                    mEditor.commit();
                                    // Every value is passed positionally, so the order here must
                                    // match the parameter order of addProfileData.
                                    db.addProfileData(fullnameStr, locationStr, orgStr, branchStr, brachAddressStr, sectionStr, classnameStr, academicYearstr,
                                            enrolmentCodeStr, dob, studentType, busnoStr, fatherNameStr, motherNameStr, fatherphoneStr, fatherEmailStr,
                                            motherphoneStr, motherEmailStr, admissionNumberStr, classGroupStr, addressStr, profileImage, userIdStr, studentEnrollmentIdStr,
                                            academicYearIdStr, classIdStr, branchSectionIdStr, userName, passwordStr, orgnizationIdStr, locationIdStr, branchIdStr, busDriverContactNo,
                                            busDriverName, classTeacherName, admissionCode, AadharNumber, BloodGroupStr, UserTypeIDStr, studentGuidStr, branchGuidStr);
                                }

                                // The adapter is built only after a successful parse and sized by
                                // the two tabs. Each refresh replaces it with a new one and
                                // restores the currently selected tab position.
                                ProfileViewPagerAdapter adapter = new ProfileViewPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
                                viewPager.setAdapter(adapter);
                                viewPager.setCurrentItem(tabLayout.getSelectedTabPosition());
                                // Refreshes the header from the preferences just committed in the
                                // loop.
                                getProfileData();
                            } catch (JSONException e) {
                                // A response that is not a JSON array closes the screen after the
                                // toast.
                                e.printStackTrace();
                                Toast.makeText(ProfileTabsActivity.this, "Something went wrong, Try again!!", Toast.LENGTH_LONG).show();
                                ProfileTabsActivity.this.finish();
                            }
                        }

                    } catch (Exception e) {
                        // Catches failures outside JSON parsing, such as an exception from
                        // getProperty or from the database calls, and closes the screen in the
                        // same way.
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                        ProfileTabsActivity.this.finish();
                    }
                } else {
                    // Reached when the SOAP response carries an "Error" attribute.
                    Toast.makeText(getApplicationContext(), "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                    ProfileTabsActivity.this.finish();
                }

            } else {
                // Reached when the request threw or returned nothing. The alert is shown and the
                // screen stays open.
                Utility.showAlertDialog(ProfileTabsActivity.this);
            }


        }
    }
}
