/*
 * Reads the signed-in user's ids once in onCreate and keeps them as strings, parsing them to int
 * only inside the background tasks. GetSiblingsResult fills both lists through showList, and each
 * row's button calls back into removeListener or addListener. Those start a ChangeSiblingResult,
 * whose onPostExecute calls loadSiblings again, so the lists are always rebuilt from the service
 * rather than edited in place. Every network step first goes through isConnected, and each task
 * shows the shared spinner until its onPostExecute.
 */
package com.dalbenia.dis.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbenia.dis.R;
import com.dalbenia.dis.adapter.SiblingsAdapter;
import com.dalbenia.dis.model.UserModelClass;
import com.dalbenia.dis.utils.Constants;
import com.dalbenia.dis.utils.TransparentProgressDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * Links the current child's siblings to this sign-in. The upper list shows the siblings already
 * linked (GetStudentSiblingAccounts), each with "Remove" (RemoveStudentSiblingAccount); the lower
 * list shows the siblings that can be linked (GetStudentSiblingsToAdd), each with "Add"
 * (AddStudentSiblingAccount). Both lists are reloaded after every change. Started from
 * NavigationActivity's "add account" menu item, with no extras.
 */
public class AddSiblingsActivity extends AppCompatActivity {

    private TransparentProgressDialog mProgressbar;
    SharedPreferences mSharedPref;
    private ConnectivityManager conMgr;
    /**
     * Each id defaults to "0" and keeps that value when its preference key is missing. A stored
     * value that does not parse as an int makes the background call throw; that is caught, the
     * reply stays null and the alert dialog is shown.
     */
    String userId = "0", studentEnrollmentId = "0", orgId = "0", branchId = "0", academicYearId = "0";
    ListView mLinkedList, mToAddList;
    TextView mNoLinked, mNoToAdd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_siblings);
        getSupportActionBar().setTitle("Siblings");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The ids come from the preference file with the empty name, and the key strings, spelling
        // included ("orgnizationIdKey"), must match exactly or the "0" defaults are used.
        mSharedPref = getSharedPreferences("", Context.MODE_PRIVATE);
        userId = mSharedPref.getString("UseridKey", userId);
        studentEnrollmentId = mSharedPref.getString("studentEnrollmentIdKey", studentEnrollmentId);
        orgId = mSharedPref.getString("orgnizationIdKey", orgId);
        branchId = mSharedPref.getString("BranchIdKey", branchId);
        academicYearId = mSharedPref.getString("AcademicyearIdKey", academicYearId);

        mProgressbar = new TransparentProgressDialog(this, R.drawable.spinner_loading_imag);
        mLinkedList = (ListView) findViewById(R.id.lst_linked_siblings);
        mToAddList = (ListView) findViewById(R.id.lst_siblings_to_add);
        mNoLinked = (TextView) findViewById(R.id.txv_no_linked_siblings);
        mNoToAdd = (TextView) findViewById(R.id.txv_no_siblings_to_add);

        // The lists are loaded once here; in this class the only later reload comes from
        // ChangeSiblingResult, so returning to the screen does not refresh them.
        loadSiblings();
    }

    /**
     * Returns false and shows the network toast when there is no active network, or it is not both
     * available and connected, so callers need no message of their own.
     */
    private boolean isConnected() {
        conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            return true;
        }
        Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        return false;
    }

    private void loadSiblings() {
        if (isConnected()) {
            new GetSiblingsResult().execute();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * One sibling per object of a JSON array: FullName, ClassName, Section, PhotoUpload,
     * StudentEnrollmentID, UserID, StudentEnrollmentCode.
     */
    static ArrayList<UserModelClass> parseSiblings(String result) throws JSONException {
        // Missing fields become empty strings through optString. An empty or non-array result
        // makes the JSONArray constructor throw JSONException, which the caller turns into the
        // "Something went wrong" toast.
        ArrayList<UserModelClass> siblings = new ArrayList<>();
        JSONArray jsonArray = new JSONArray(result);
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            UserModelClass sibling = new UserModelClass();
            sibling.setName(jsonObject.optString("FullName"));
            String className = jsonObject.optString("ClassName");
            // With ClassName "5" and Section "A" the row shows "5 >> A"; with an empty Section it
            // shows just "5".
            if (jsonObject.optString("Section").length() > 0) {
                className = className + " >> " + jsonObject.optString("Section");
            }
            sibling.setClassName(className);
            // Backslashes become forward slashes and spaces become %20, so "Photos\my pic.jpg"
            // turns into "Photos/my%20pic.jpg".
            sibling.setProfilePicPath(jsonObject.optString("PhotoUpload").replace("\\", "/").replace(" ", "%20"));
            // This enrollment id is what the Add and Remove actions later send as
            // siblingEnrollmentId.
            sibling.setStudentEnrolmentId(jsonObject.optString("StudentEnrollmentID"));
            sibling.setUserId(jsonObject.optString("UserID"));
            sibling.setEnrollmentCode(jsonObject.optString("StudentEnrollmentCode"));
            siblings.add(sibling);
        }
        return siblings;
    }

    private void showList(ListView listView, TextView noData, ArrayList<UserModelClass> siblings,
                          String actionText, SiblingsAdapter.OnSiblingActionListener listener) {
        // A new adapter is built on every call, so each reload replaces the whole list rather than
        // updating rows.
        listView.setAdapter(new SiblingsAdapter(this, siblings, actionText, listener));
        // An empty list hides the ListView and shows its "no data" text instead; the two views are
        // always toggled as a pair.
        if (siblings.size() > 0) {
            listView.setVisibility(View.VISIBLE);
            noData.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.GONE);
            noData.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Removing asks for confirmation first. Only YES starts the call, and the network check
     * happens at that moment, not when the dialog opens.
     */
    private final SiblingsAdapter.OnSiblingActionListener removeListener = new SiblingsAdapter.OnSiblingActionListener() {
        @Override
        public void onSiblingAction(final UserModelClass sibling) {
            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(AddSiblingsActivity.this, R.style.MyDialogTheme));
            builder.setMessage("Remove " + sibling.getName() + "?");
            builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (isConnected()) {
                        // false selects the remove call and its reply property.
                        new ChangeSiblingResult(false, sibling.getStudentEnrolmentId()).execute();
                    }
                }
            });
            builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            builder.show();
        }
    };

    /**
     * Adding starts at once, with no confirmation dialog.
     */
    private final SiblingsAdapter.OnSiblingActionListener addListener = new SiblingsAdapter.OnSiblingActionListener() {
        @Override
        public void onSiblingAction(UserModelClass sibling) {
            if (isConnected()) {
                new ChangeSiblingResult(true, sibling.getStudentEnrolmentId()).execute();
            }
        }
    };

    /**
     * Fetches both lists, one call after the other: Get_Student_SiblingAccounts, then
     * Get_Student_SiblingsToAdd.
     */
    public class GetSiblingsResult extends AsyncTask<String, String, String> {
        /**
         * Both replies are fields because doInBackground sets them on the worker thread and
         * onPostExecute reads them on the UI thread.
         */
        SoapObject linkedObject, toAddObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            // The two calls run in sequence inside one try. If the first throws, or a stored id
            // fails to parse, the second call is skipped and one or both objects stay null.
            try {
                linkedObject = SoapObjectProvider.GetStudentSiblingAccounts(getApplicationContext(),
                        Integer.parseInt(studentEnrollmentId), Integer.parseInt(userId));
                toAddObject = SoapObjectProvider.GetStudentSiblingsToAdd(getApplicationContext(),
                        Integer.parseInt(orgId), Integer.parseInt(branchId), Integer.parseInt(academicYearId),
                        Integer.parseInt(studentEnrollmentId));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            // Both replies are required. If either is missing, neither list is touched and the
            // shared alert dialog is shown instead.
            if (linkedObject != null && toAddObject != null) {
                try {
                    String linked = linkedObject.getProperty("Get_Student_SiblingAccountsResult").toString();
                    String toAdd = toAddObject.getProperty("Get_Student_SiblingsToAddResult").toString();
                    // Linked siblings get "Remove" and linkable ones get "Add", so each listener
                    // only ever receives rows from its own list.
                    showList(mLinkedList, mNoLinked, parseSiblings(linked), "Remove", removeListener);
                    showList(mToAddList, mNoToAdd, parseSiblings(toAdd), "Add", addListener);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                }
            } else {
                Constants.showAlertDialog(AddSiblingsActivity.this);
            }
        }
    }

    /**
     * Links (Add_Student_SiblingAccount) or unlinks (Remove_Student_SiblingAccount) one sibling.
     * The reply is plain text: "0" or "-1" is a refusal, anything else a success.
     */
    public class ChangeSiblingResult extends AsyncTask<String, String, String> {
        SoapObject soapObject;
        boolean isAdd;
        String siblingEnrollmentId;

        /**
         * isAdd picks both the service method and the reply property read back in onPostExecute,
         * so the two must stay paired.
         */
        ChangeSiblingResult(boolean isAdd, String siblingEnrollmentId) {
            this.isAdd = isAdd;
            this.siblingEnrollmentId = siblingEnrollmentId;
        }

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                if (isAdd) {
                    // Adding also sends the organisation id and the app's package name; removing
                    // needs only the two enrollment ids.
                    soapObject = SoapObjectProvider.AddStudentSiblingAccount(getApplicationContext(), Integer.parseInt(orgId),
                            Integer.parseInt(studentEnrollmentId), Integer.parseInt(siblingEnrollmentId), getPackageName());
                } else {
                    soapObject = SoapObjectProvider.RemoveStudentSiblingAccount(getApplicationContext(),
                            Integer.parseInt(studentEnrollmentId), Integer.parseInt(siblingEnrollmentId));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            if (soapObject != null) {
                try {
                    String result = soapObject.getProperty(isAdd ? "Add_Student_SiblingAccountResult"
                            : "Remove_Student_SiblingAccountResult").toString().trim();
                    // The trimmed reply counts as a refusal when it is empty, "0" or "-1". For
                    // example, " 12 " trims to "12" and counts as success.
                    if (result.length() == 0 || result.equals("0") || result.equals("-1")) {
                        Toast.makeText(getApplicationContext(), "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getApplicationContext(), isAdd ? "Sibling added" : "Sibling removed", Toast.LENGTH_SHORT).show();
                    }
                    // The lists are reloaded after both outcomes, so even a refused change
                    // refreshes what the screen shows.
                    loadSiblings();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                }
            } else {
                Constants.showAlertDialog(AddSiblingsActivity.this);
            }
        }
    }
}
