/*
 * Loads the signed-in child's profile, copies its fields into shared preferences under the names
 * the other screens read, and then opens NavigationActivity. One GetStudentProfileResult task
 * fetches both the sibling accounts and the profile, fills the accounts list and writes every
 * value in a single commit. The activity stays underneath the home screen and is reachable through
 * the static mActivityObj. Tapping a listed child swaps mUserId and mStudentEnrollmentId and runs
 * the same task again, so the stored ids and the home screen switch to that child.
 */
package com.dalbenia.dis.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbenia.dis.adapter.AccountsAdapter;
import com.dalbenia.dis.model.UserModelClass;
import com.dalbenia.dis.utils.Utility;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

import java.util.ArrayList;

/**
 * First screen after sign-in. Started with the extras UserId and StudentEnrollmentId (and Type, a
 * notification type to open). It loads the child's profile (GetStudentProfile) and stores the ids
 * that every other screen reads, under the names those screens read, then opens the home screen
 * (NavigationActivity). It stays under it: a log-out finishes it through mActivityObj.
 * It also lists the children linked to this sign-in (GetStudentSiblingAccounts, their number kept
 * as siblings_count). NavigationActivity's "Manage Accounts" finishes the home screen and comes
 * back here, where tapping a child loads that child's profile and opens the home screen again.
 */
public class ProfileActivity extends AppCompatActivity {
    /**
     * Points at the live instance so other screens can finish it, e.g. on log-out; onDestroy
     * clears it only when it still points at this instance.
     */
    public static Activity mActivityObj;

    /** Profile reply key, then the preference name the other screens read it under. */
    private static final String[][] PROFILE_KEYS = {
            {"UserID", "UseridKey"}, {"StudentEnrollmentId", "studentEnrollmentIdKey"},
            {"OrganisationID", "orgnizationIdKey"}, {"OrganisationName", "OrganisationNameKey"},
            {"BranchID", "BranchIdKey"}, {"BranchName", "branchnameKey"}, {"LocationID", "LocationIDKey"},
            {"LocationName", "LocationName"}, {"AcademicYearID", "AcademicyearIdKey"},
            {"AcademicYear", "AcademicYearKey"}, {"ClassID", "ClassidKey"}, {"ClassName", "Class"},
            {"BranchSectionID", "BranchSectionIDKey"}, {"Section", "SectionNameKey"},
            {"UserTypeID", "UserTypeIdKey"}, {"FullName", "Name"}, {"StudentEnrollmentCode", "EnrollmentCode"},
            {"Address", "AddressKey"}, {"FatherName", "Father_name"}, {"FatherPhone", "Father_phone"},
            {"MotherName", "Mother_name"}, {"MotherPhone", "Mother_phone"}, {"StudentGUID", "StudentGUID"},
            {"BranchGUID", "BranchGUID"}};

    /**
     * Start with the intent extras and are replaced on a child tap, before the task that reads
     * them runs.
     */
    private int mUserId, mStudentEnrollmentId;
    private TextView mNameText, mDetailsText;
    private ProgressBar mProgressBar;
    private ListView mAccountsList;
    /**
     * Replaced wholesale by each sibling reply; list positions index into it on a tap.
     */
    private ArrayList<UserModelClass> mChildren = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_profile);
        mActivityObj = this;
        mUserId = getIntent().getIntExtra("UserId", 0);
        mStudentEnrollmentId = getIntent().getIntExtra("StudentEnrollmentId", 0);
        mNameText = (TextView) findViewById(R.id.profile_name);
        mDetailsText = (TextView) findViewById(R.id.profile_details);
        mProgressBar = (ProgressBar) findViewById(R.id.profile_progress);
        mAccountsList = (ListView) findViewById(R.id.lst_accounts);
        mAccountsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Both ids come from the tapped child's row and are parsed from strings, so the
                // next task loads that child's profile and siblings.
                mUserId = Integer.parseInt(mChildren.get(position).getUserId());
                mStudentEnrollmentId = Integer.parseInt(mChildren.get(position).getStudentEnrolmentId());
                mProgressBar.setVisibility(View.VISIBLE);
                new GetStudentProfileResult().execute();
            }
        });
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only the first load checks the network; without one the screen stays empty apart from
        // the toast.
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetStudentProfileResult().execute();
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    public class GetStudentProfileResult extends AsyncTask<String, String, String> {
        SoapObject soapObject, siblingsObject;

        @Override
        protected String doInBackground(String... strings) {
            try {
                // Siblings are fetched first, so an exception there skips the profile call and
                // leaves soapObject null, which onPostExecute reports with the alert.
                siblingsObject = SoapObjectProvider.GetStudentSiblingAccounts(getApplicationContext(), mStudentEnrollmentId, mUserId);
                soapObject = SoapObjectProvider.GetStudentProfile(getApplicationContext(), mUserId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            mProgressBar.setVisibility(View.GONE);
            // One editor gathers both the sibling count and the profile fields; nothing is saved
            // until the commit after the profile loop, so siblings_count is stored only when the
            // profile reaches that commit.
            SharedPreferences.Editor editor = getSharedPreferences("", MODE_PRIVATE).edit();
            try {
                // A null or unreadable sibling reply is caught here on its own, so the profile
                // below can still be stored and opened.
                mChildren = AddSiblingsActivity.parseSiblings(siblingsObject.getProperty("Get_Student_SiblingAccountsResult").toString());
                editor.putInt("siblings_count", mChildren.size());
                mAccountsList.setAdapter(new AccountsAdapter(ProfileActivity.this, mChildren));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                JSONArray profiles = new JSONArray(soapObject.getProperty("Get_StudentProfileResult").toString());
                // Only the first profile in the reply array is used.
                JSONObject profile = profiles.getJSONObject(0);
                for (String[] key : PROFILE_KEYS) {
                    if (profile.has(key[0])) {
                        editor.putString(key[1], profile.getString(key[0]));
                    }
                }
                // The parent the forms prefill: the father, or the mother where his value is empty.
                editor.putString("ParentNameKey", fatherOrMother(profile, "FatherName", "MotherName"));
                editor.putString("ParentMobileKey", fatherOrMother(profile, "FatherPhone", "MotherPhone"));
                editor.putString("ParentEmailIdKey", fatherOrMother(profile, "FatherEmailID", "MotherEmailID"));
                // The stored photo path becomes a URL-style path, e.g. "~\Uploads\my pic.jpg"
                // turns into "/Uploads/my%20pic.jpg".
                editor.putString("ProfilePicPath", profile.optString("PhotoUpload").replace("\\", "/").replace(" ", "%20").replace("~", ""));
                editor.commit();
                mNameText.setText(profile.optString("FullName"));
                mDetailsText.setText(profile.optString("ClassName") + " " + profile.optString("Section")
                        + "\n" + profile.optString("BranchName"));
                // The home screen opens only after the commit, so it and the screens it leads to
                // read the new child's values.
                startActivity(new Intent(ProfileActivity.this, NavigationActivity.class));
            } catch (Exception e) {
                e.printStackTrace();
                // A missing or unreadable profile reply leaves the previous values and shows the
                // generic alert instead of opening the home screen.
                Utility.showAlertDialog(ProfileActivity.this);
            }
        }
    }

    /**
     * optString gives "" for an absent key, so e.g. FatherPhone absent and MotherPhone "98..."
     * yields the mother's number; both absent yields "".
     */
    private static String fatherOrMother(JSONObject profile, String fatherKey, String motherKey) {
        String value = profile.optString(fatherKey);
        return value.length() > 0 ? value : profile.optString(motherKey);
    }

    @Override
    protected void onDestroy() {
        // A newer ProfileActivity may already have replaced the reference, and clearing it here
        // would lose that one.
        if (mActivityObj == this) {
            mActivityObj = null;
        }
        super.onDestroy();
    }
}
