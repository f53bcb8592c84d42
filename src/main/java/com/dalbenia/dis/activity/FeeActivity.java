/*
 * Shows a student's fee summary for an academic year and class picked from the action bar
 * dropdown. initializations reads stored ids from shared preferences, binds the views, hides the
 * main content and starts GetAcademicYearClassesResult. That task fills academicYearList, installs
 * it as the action bar list navigation and selects the stored year. Choosing an entry in
 * onNavigationItemSelected saves the year and class ids and runs GetFeePayOfferDetails. If that
 * task parses its reply, it starts GetFeeDuesDetails, which fills the account list and balance and
 * reveals mMainRL. The three tasks share mProgressbar, and the offer and dues tasks read
 * academicYearId and classId, so a selection must happen before they run.
 */
package com.dalbenia.dis.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalbenia.dis.R;
import com.dalbenia.dis.adapter.FeeAccountsAdapter;
import com.dalbenia.dis.model.AcademicYearsClassesModel;
import com.dalbenia.dis.model.FeeAccountsModelClass;
import com.dalbenia.dis.utils.Constants;
import com.dalbenia.dis.utils.NonScrollListView;
import com.dalbenia.dis.utils.TransparentProgressDialog;
import com.dalbenia.dis.utils.Utility;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * The dropdown selection callback (OnNavigationListener) and the click handler for the four link
 * texts are both implemented here.
 */
public class FeeActivity extends AppCompatActivity implements ActionBar.OnNavigationListener, View.OnClickListener {

    private static final String TAG = FeeActivity.class.getName();
    /**
     * The preferences and editor are static, so they are shared across instances and reassigned on
     * every initializations call. The editor is later used by onNavigationItemSelected and the
     * logout confirmation.
     */
    private static SharedPreferences mSharedPref;
    private static SharedPreferences.Editor mEditor;
    private static Typeface font;
    /**
     * context holds the application context and is used for toasts, services and intents. activity
     * holds this screen and is used for dialogs and the accounts adapter.
     */
    Context context;
    Activity activity;

    private ConnectivityManager conMgr;

    RelativeLayout mMainRL;
    TextView mTotalBalanceText;
    TextView mTotalBalance;
    TextView mViewFeeDetails;
    TextView mAvailOfferText;
    TextView mOfferName;
    TextView mOfferProceed;
    TextView mViewTransactions;
    TextView mOnlineTransactionsStatus;
    TextView mNoData;
    CardView mOfferCV;

    NonScrollListView mFeeAccounts;
    private TransparentProgressDialog mProgressbar;

    /**
     * These "0" defaults are the fallbacks when a preference key is missing. They are later read
     * with Integer.parseInt, so a non-numeric stored value throws inside the tasks' try blocks.
     */
    String branchId = "0";
    String studentEnrollmentId = "0";
    String organisationId = "0";
    String mAcademicYearID = "0";
    /**
     * Filled by GetAcademicYearClassesResult and backing the dropdown adapter, so a dropdown
     * position indexes straight into this list.
     */
    private List<AcademicYearsClassesModel> academicYearList = new ArrayList<AcademicYearsClassesModel>();
    /**
     * Both ids stay 0 until the first dropdown selection, and the offer and dues requests read
     * them.
     */
    int academicYearId;
    int classId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fee);

        initializations();

    }

    public void initializations(){
        // onResume opens the preferences under the same name, so both places see the same stored
        // values.
        mSharedPref = getSharedPreferences("", MODE_PRIVATE);
        mEditor = mSharedPref.edit();

        activity = FeeActivity.this;
        context = getApplicationContext();

        // Each read falls back to the field's current "0" when the key is absent.
        studentEnrollmentId = mSharedPref.getString("studentEnrollmentIdKey", studentEnrollmentId);
        branchId = mSharedPref.getString("BranchIdKey", branchId);
        organisationId = mSharedPref.getString("orgnizationIdKey", organisationId);
        mAcademicYearID = mSharedPref.getString("AcademicyearIdKey", mAcademicYearID);

        // One dialog is shared by all three tasks: each shows it in onPreExecute and dismisses it
        // in onPostExecute if it is still showing.
        mProgressbar = new TransparentProgressDialog(FeeActivity.this, R.drawable.spinner_loading_imag);

        font = Typeface.createFromAsset(getAssets(), "myriadpro.ttf");

        // The first call's result is discarded. List navigation mode makes the action bar show a
        // dropdown whose items are supplied later by setListNavigationCallbacks.
        getSupportActionBar();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);

        mMainRL = (RelativeLayout) findViewById(R.id.rl_main);
        mTotalBalanceText = (TextView) findViewById(R.id.txv_total_balance_text);
        mTotalBalance = (TextView) findViewById(R.id.txv_total_balance);
        mViewFeeDetails = (TextView) findViewById(R.id.txv_view_fee_details);
        mAvailOfferText = (TextView) findViewById(R.id.txv_avail_offer_text);
        mOfferName = (TextView) findViewById(R.id.txv_offer_name);
        mOfferProceed = (TextView) findViewById(R.id.txv_offer_proceed);
        mViewTransactions = (TextView) findViewById(R.id.txv_view_transactions);
        mOnlineTransactionsStatus = (TextView) findViewById(R.id.txv_online_transactions_status);
        mNoData = (TextView) findViewById(R.id.txv_no_data);

        mFeeAccounts = (NonScrollListView) findViewById(R.id.lst_fee_accounts);
        mFeeAccounts.setDividerHeight(0);
        mOfferCV = (CardView) findViewById(R.id.cv_offer);

        // Everything stays hidden until GetFeeDuesDetails succeeds, so a failed or partial load
        // never shows stale or empty totals.
        mMainRL.setVisibility(View.GONE);
        mFeeAccounts.setVisibility(View.GONE);
        mNoData.setVisibility(View.GONE);

        mTotalBalanceText.setTypeface(font);
        mTotalBalance.setTypeface(font);
        mViewFeeDetails.setTypeface(font, Typeface.BOLD);
        mAvailOfferText.setTypeface(font);
        mOfferName.setTypeface(font);
        mOfferProceed.setTypeface(font, Typeface.BOLD);
        mViewTransactions.setTypeface(font);
        mOnlineTransactionsStatus.setTypeface(font);
        mNoData.setTypeface(font);


        // All four links route through onClick, which tells them apart by view identity.
        mViewFeeDetails.setOnClickListener(this);
        mOfferProceed.setOnClickListener(this);
        mViewTransactions.setOnClickListener(this);
        mOnlineTransactionsStatus.setOnClickListener(this);

        // This starts the loading chain. Nothing else in this class starts it, so if it is skipped
        // for lack of network, the content stays hidden.
        loadAcademicYearClasses();
    }

    /**
     * Checks for an active, available, connected network before starting the classes task. With no
     * network it only shows a toast.
     */
    private void loadAcademicYearClasses() {

        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {

            new GetAcademicYearClassesResult().execute();

        } else {

            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();

        }
    }

    @Override
    public void onClick(View v) {
        // The fee details and transaction status links open the same tab screen and differ only in
        // the "TabPosition" extra, 0 or 3.
        if(v == mViewFeeDetails){

            startActivity(new Intent(context, FeeDetailsTabsActivity.class).putExtra("TabPosition", 0));

        }else if(v == mOfferProceed){

            startActivity(new Intent(context, OfferFeeDueDetailsActivity.class));

        }else if(v == mViewTransactions){

            startActivity(new Intent(context, FeeTransactionDetailsActivity.class));

        }else if(v == mOnlineTransactionsStatus){

            startActivity(new Intent(context, FeeDetailsTabsActivity.class).putExtra("TabPosition", 3));

        }
    }

    @Override
    public boolean onNavigationItemSelected(int i, long l) {
        // The position i comes from the adapter built over academicYearList, so both ids come from
        // the same list entry.
        academicYearId = academicYearList.get(i).getAcademicYearID();
        classId = academicYearList.get(i).getClassID();

        // The ids are stored as ints under new keys. commit writes synchronously before the offer
        // request is started.
        mEditor.putInt("AcademicYearId", academicYearId);
        mEditor.putInt("AcademicClassId", classId);
        mEditor.commit();

        getFeePayOfferDetails();
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.logout_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Home goes through onBackPressed. Logout shows a YES/NO confirmation, and only YES
        // changes state.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        if (id == R.id.action_logout) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Are you sure you want logout?");
            builder.setPositiveButton("YES",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                            int id) {
                            // Clears the login flag and starts the login screen with NEW_TASK and
                            // CLEAR_TASK. Those flags remove the existing task's activities, so
                            // Back cannot return here.
                            mEditor.putBoolean("isloggedin",false);
                            mEditor.commit();
                            Intent intent = new Intent(FeeActivity.this, LoginActivity.class);
                            intent.putExtra("From", "FromSplash");
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            finish();
                        }
                    });

            builder.setNegativeButton("NO",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                            int id) {
                            dialog.cancel();
                        }
                    });

            builder.show();


        }
        // The logout branch does not return early, so super also handles that item after the
        // dialog is shown.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Called only from onNavigationItemSelected. It has the same connectivity check as
     * loadAcademicYearClasses and shows a toast instead of requesting.
     */
    private void getFeePayOfferDetails(){

        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connManager.getActiveNetworkInfo() != null && connManager.getActiveNetworkInfo().isAvailable()
                && connManager.getActiveNetworkInfo().isConnected()) {

            new GetFeePayOfferDetails().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Called only after GetFeePayOfferDetails has parsed its reply, so the dues load always
     * follows a successful offer load.
     */
    private void getFeeDuesDetails(){

        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connManager.getActiveNetworkInfo() != null && connManager.getActiveNetworkInfo().isAvailable()
                && connManager.getActiveNetworkInfo().isConnected()) {

            new GetFeeDuesDetails().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Passes its reply through the soapObject field rather than the return value. doInBackground
     * returns null, and onPostExecute reads the field on the main thread.
     */
    public class GetFeePayOfferDetails extends AsyncTask<String, String, String> {

        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // A parse failure on the stored ids, or a failed call, is caught here and leaves
                // soapObject null, which onPostExecute reports with an alert.
                soapObject = SoapObjectProvider.GetFeePayOfferDetails(context, Integer.parseInt(organisationId), academicYearId, Integer.parseInt(branchId));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            if (mProgressbar != null && mProgressbar.isShowing())
                mProgressbar.dismiss();

            try {

                // A null reply or a missing result property shows the alert and stops the chain,
                // so the dues are never requested and the content stays hidden.
                if(soapObject != null){
                    if (soapObject.getProperty("Get_FeePayOfferDetailsResult") != null) {

                        String offerResult = soapObject.getProperty("Get_FeePayOfferDetailsResult").toString();

                        try {

                            // getInt and getString throw JSONException when a key is missing,
                            // which ends in a toast and closes the screen.
                            JSONObject offerJsonObject = new JSONObject(offerResult);

                            int offerVisible = offerJsonObject.getInt("OfferVisible");
                            String expiryDate = offerJsonObject.getString("ExpiryDate");
                            String description = offerJsonObject.getString("Description");

                            // Only the value 1 shows the offer card; any other value hides it.
                            if (offerVisible == 1) {

                                mOfferCV.setVisibility(View.VISIBLE);
                            } else {

                                mOfferCV.setVisibility(View.GONE);
                            }

                            // For example, ExpiryDate "X" with Description "Pay early" gives "Pay
                            // early Offer Expires on X". A JSON null description arrives as the
                            // text "null" and is skipped, leaving "Offer Expires on X".
                            String offer = "Offer Expires on " + expiryDate;

                            if (description != null && description.length() > 0 && !description.equalsIgnoreCase("null")) {

                                offer = description + " " + offer;
                            }

                            mOfferName.setText(offer);

                            getFeeDuesDetails();

                        } catch (JSONException e) {
                            e.printStackTrace();

                            Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                            finish();
                        }

                    } else {

                        Constants.showAlertDialog(activity);
                    }

                } else {

                    Constants.showAlertDialog(activity);
                }

            } catch (Exception e) {
                Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                finish();
                e.printStackTrace();
            }
        }
    }

    /**
     * Loads the fee accounts for the selected year and class. Its result, soapObject and error
     * handling follow the same pattern as GetFeePayOfferDetails.
     */
    public class GetFeeDuesDetails extends AsyncTask<String, String, String> {

        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // Uses the stored enrollment id together with the year and class chosen in the
                // dropdown.
                soapObject = SoapObjectProvider.GetStudentFeeDueDetails(context, Integer.parseInt(studentEnrollmentId), academicYearId, classId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            if (mProgressbar != null && mProgressbar.isShowing())
                mProgressbar.dismiss();

            try {

                if(soapObject != null) {
                    if (soapObject.getProperty("Get_StudentFee_MakePayResult") != null) {

                        String stringResult = soapObject.getProperty("Get_StudentFee_MakePayResult").toString();

                        List<FeeAccountsModelClass> accountsList = new ArrayList<FeeAccountsModelClass>();
                        Gson gson = new Gson();
                        // The anonymous TypeToken subclass keeps the generic element type, so Gson
                        // builds FeeAccountsModelClass objects instead of plain maps.
                        Type feeAccountsListType = new TypeToken<ArrayList<FeeAccountsModelClass>>() {
                        }.getType();
                        accountsList = gson.fromJson(stringResult, feeAccountsListType);

                        // The adapter receives its own ArrayList built from the parsed list.
                        FeeAccountsAdapter feeAccountsAdapter = new FeeAccountsAdapter(context, activity, new ArrayList<FeeAccountsModelClass>(accountsList));
                        mFeeAccounts.setAdapter(feeAccountsAdapter);

                        // The overall balance is taken from the first account only. An empty list
                        // keeps 0, which shows "Rs.0" together with the no-data text.
                        double tmpOverallBalance = 0;
                        if (accountsList.size() > 0) {

                            tmpOverallBalance = accountsList.get(0).getOverAllBalance();
                            mFeeAccounts.setVisibility(View.VISIBLE);
                            mNoData.setVisibility(View.GONE);
                        } else {

                            mFeeAccounts.setVisibility(View.GONE);
                            mNoData.setVisibility(View.VISIBLE);
                        }

                        // "##0.##" prints at most two decimals, with no grouping and no trailing
                        // zeros. For example, 1234.5 gives "1234.5", 1500.0 gives "1500" and
                        // 12.346 gives "12.35".
                        DecimalFormat decimalFormat = new DecimalFormat("##0.##");
                        mTotalBalance.setText("Rs." + decimalFormat.format(tmpOverallBalance));

                        // The main layout is revealed only here, after both the offer and dues
                        // replies were parsed.
                        mMainRL.setVisibility(View.VISIBLE);

                    } else {

                        Constants.showAlertDialog(activity);
                    }

                } else {

                    Constants.showAlertDialog(activity);
                }

            } catch (Exception e) {
                Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                finish();
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {

        this.finish();
        super.onBackPressed();

    }

    /**
     * Fetches the year and class entries that populate the dropdown. Its selection then triggers
     * the offer and dues chain.
     */
    public class GetAcademicYearClassesResult extends AsyncTask<String, String, String> {

        ProgressDialog dialog;
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // If either parse throws, the request is skipped and soapObject stays null, which
            // onPostExecute reports with Utility's alert.
            int selectedStudentEnrollmentId = 0;
            int selectedBrachID = 0;

            try {

                selectedStudentEnrollmentId = Integer.parseInt(studentEnrollmentId);
                selectedBrachID = Integer.parseInt(branchId);


                soapObject = SoapObjectProvider.GetAcademicYearClasses(getApplicationContext(), selectedStudentEnrollmentId, selectedBrachID);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            if (mProgressbar != null && mProgressbar.isShowing())
                mProgressbar.dismiss();

            if (soapObject != null) {
                try {

                    if (soapObject.getProperty("Get_ClassesForMakePaymentResult") != null) {
                        String resTRes = soapObject.getProperty("Get_ClassesForMakePaymentResult").toString();

                        // Each element becomes one dropdown entry. A missing key keeps its default
                        // of "", 0 or 0.0, but a present key of the wrong type throws and closes
                        // the screen.
                        JSONArray academicYearClassesArrayJsonObject = new JSONArray(resTRes);

                        // An empty array installs no adapter and selects nothing, so the offer and
                        // dues are never requested.
                        if (academicYearClassesArrayJsonObject.length() > 0) {
                            for (int i = 0; i < academicYearClassesArrayJsonObject.length(); i++) {
                                JSONObject academicJsonObject = academicYearClassesArrayJsonObject.getJSONObject(i);
                                AcademicYearsClassesModel year = new AcademicYearsClassesModel();
                                String academicYear = "";
                                int academicYearID = 0;
                                int branchSectionID = 0;
                                int classID = 0;
                                String className = "";
                                double prevBalance = 0;
                                String section = "";
                                int sectionID = 0;
                                if (academicJsonObject.has("AcademicYear")) {
                                    academicYear = academicJsonObject.getString("AcademicYear");
                                }
                                if (academicJsonObject.has("AcademicYearID")) {
                                    academicYearID = academicJsonObject.getInt("AcademicYearID");
                                }
                                if (academicJsonObject.has("BranchSectionID")) {
                                    branchSectionID = academicJsonObject.getInt("BranchSectionID");
                                }
                                if (academicJsonObject.has("ClassID")) {
                                    classID = academicJsonObject.getInt("ClassID");
                                }
                                if (academicJsonObject.has("ClassName")) {
                                    className = academicJsonObject.getString("ClassName");
                                }
                                if (academicJsonObject.has("PrevBalance")) {
                                    prevBalance = academicJsonObject.getDouble("PrevBalance");
                                }
                                if (academicJsonObject.has("Section")) {
                                    section = academicJsonObject.getString("Section");
                                }
                                if (academicJsonObject.has("SectionID")) {
                                    sectionID = academicJsonObject.getInt("SectionID");
                                }

                                year.setAcademicYear(academicYear);
                                year.setAcademicYearID(academicYearID);
                                year.setBranchSectionID(branchSectionID);
                                year.setClassID(classID);
                                year.setClassName(className);
                                year.setPrevBalance(prevBalance);
                                year.setSection(section);
                                year.setSectionID(sectionID);
                                academicYearList.add(year);
                            }

                            // ArrayAdapter shows each entry's toString() in the text1 view of the
                            // navigation_drop_list layout.
                            ArrayAdapter<AcademicYearsClassesModel> courseAdapter = new ArrayAdapter<AcademicYearsClassesModel>(getApplicationContext(), R.layout.navigation_drop_list, R.id.text1, academicYearList);
                            getSupportActionBar().setListNavigationCallbacks(courseAdapter, FeeActivity.this);

                            if (academicYearList.size() > 0) {

                                // Selects the stored academic year's position, or the first entry
                                // if it is absent.
                                getSupportActionBar().setSelectedNavigationItem(setCurrentAcademicYear(academicYearList));
                            }


                        }
                    } else {
                        // A reply without the result property only shows a toast. The screen stays
                        // open with its content hidden.
                        Toast.makeText(getApplicationContext(), "Something went wrong, Try again", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                    finish();
                }
            } else {
                Utility.showAlertDialog(FeeActivity.this);
            }
        }
    }

    // Position of the stored academic year in the list, or the first entry if it is not present.
    private int setCurrentAcademicYear(List<AcademicYearsClassesModel> showSpinnerList) {
        // It returns the first match, so several classes in the same year resolve to the earliest
        // one. For example, stored "5" with year ids [3, 5, 5] returns 1, and stored "7" returns
        // 0. A non-numeric stored id throws into the caller's catch.
        int pos = 0;
        for (int count = 0; count < showSpinnerList.size(); count++) {
            if (Integer.parseInt(mAcademicYearID) == showSpinnerList.get(count).getAcademicYearID()) {
                return count;
            }
        }
        return pos;
    }

    @Override
    protected void onResume() {
        // Logs a page event on every resume, carrying the stored user name, or "" when none is
        // stored.
        super.onResume();

        SharedPreferences mSettings = getSharedPreferences("", Context.MODE_PRIVATE);
        String user_name = mSettings.getString("usernamekey", "");

        Bundle user_name_bundle = new Bundle();
        user_name_bundle.putString("user_name", user_name);

        FirebaseAnalytics.getInstance(this).logEvent("PAGE_FEE_ACCOUNTS", user_name_bundle);
    }
}
