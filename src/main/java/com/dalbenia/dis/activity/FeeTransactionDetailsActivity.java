/*
 * Shows a student's fee payment history, fetched from a SOAP service, and lets the user open a
 * receipt for any entry. onCreate reads student and branch identifiers from shared preferences,
 * builds the views in setUpIds, then calls loadFeeTransactionDetails, which starts
 * GetFeeDetailsResult when a network connection is active. onResume calls it again, so a fresh
 * launch requests the data from both callbacks. onPostExecute parses the JSON result into the
 * static mFeeDetailsList and hands it to FeeTransactionAdapter, with this activity as the
 * GetFeeReceipt callback. When the adapter calls sendFeeReceipt, a receipt URL is built from the
 * row and the stored identifiers and opened in FeeTransactionReceiptActivity.
 */
package com.dalbenia.dis.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dalbenia.dis.GetFeeReceipt;
import com.dalbenia.dis.R;
import com.dalbenia.dis.adapter.FeeTransactionAdapter;
import com.dalbenia.dis.model.FeeChequeModelClass;
import com.dalbenia.dis.model.FeeTransactionDetailsModelClass;
import com.dalbenia.dis.utils.TransparentProgressDialog;
import com.dalbenia.dis.utils.Utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * Implements GetFeeReceipt so the list adapter can call back into sendFeeReceipt when a row's
 * receipt is requested.
 */
public class FeeTransactionDetailsActivity extends AppCompatActivity implements GetFeeReceipt{

    Activity activity;
    ListView mListView;
    TextView mShowNodataText;
    public String TAG = FeeTransactionDetailsActivity.class.getName();
    Context context;
    String mStudentGuid;
    GetFeeReceipt getFeeReceipt;
    private TransparentProgressDialog mProgressbar;
    /**
     * Static, so the list is shared by every instance of this screen; onPostExecute clears it
     * before each refill, so a reload replaces the entries rather than appending to them.
     */
    public static ArrayList<FeeTransactionDetailsModelClass> mFeeDetailsList = new ArrayList<FeeTransactionDetailsModelClass>();
    /**
     * Assigned in onCreate before setUpIds runs, because setUpIds applies it to the no-data text.
     */
    public static Typeface mLatoFont;
    SharedPreferences.Editor mEditor;
    String mUserId;
    String mStudentEnrollmentID;
    String mBranchId;
    /**
     * Defaults to 0 and is used as its own fallback in getInt, so a missing preference leaves it
     * at 0.
     */
    int mAcademicYearId;
    String mBranchGuid;
    int mClassId;
    private ConnectivityManager conMgr;
    String datePaid;

    SharedPreferences mSharedPref;
    private FeeTransactionAdapter mFeeTransactionAdapter;
    PullToRefreshListView mPullRefreshListView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_feetransactiondetails);
        activity = this;
        context = activity.getApplicationContext();
        getFeeReceipt = this;

        getSupportActionBar().setTitle("Fee Transactions");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        // Each getString passes the field's current value as its default, and those fields are
        // still null here, so a missing key leaves the field null; the branch and student GUIDs
        // fall back to mUserId instead.
        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        mEditor = mSharedPref.edit();
        mUserId = mSharedPref.getString("UseridKey", mUserId);
        mStudentEnrollmentID = mSharedPref.getString("studentEnrollmentIdKey", mStudentEnrollmentID);
        mBranchId = mSharedPref.getString("BranchIdKey", mBranchId);
        mBranchGuid = mSharedPref.getString("BranchGUID", mUserId);
        mStudentGuid = mSharedPref.getString("StudentGUID", mUserId);
        mAcademicYearId = mSharedPref.getInt("AcademicYearId", mAcademicYearId);
        mClassId = mSharedPref.getInt("AcademicClassId",mClassId);
        Log.v(TAG,"StudentEnrollmentID ::"+mStudentEnrollmentID);

        // Must run before setUpIds, which calls setTypeface with this font.
        mLatoFont = Typeface.createFromAsset(context.getAssets(), "myriadpro.ttf");

        // Views are bound first because loadFeeTransactionDetails immediately touches
        // mShowNodataText.
        setUpIds();
        loadFeeTransactionDetails();

    }

    /**
     * Hides the no-data message, then starts the background fetch only if the active network is
     * non-null, available and connected; otherwise it shows a toast and leaves the list showing
     * whatever it held before.
     */
    private void loadFeeTransactionDetails() {
        mShowNodataText.setVisibility(View.GONE);
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetFeeDetailsResult().execute();
        } else {
            Toast.makeText(context,"Check your Network Connection",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Binds the progress dialog, the pull-to-refresh list and the no-data label, which starts
     * hidden and gets its fixed text and font here.
     */
    private void setUpIds() {
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.tl_feepaiddetails);

        mShowNodataText = (TextView) findViewById(R.id.alert_message_text);
        mShowNodataText.setText("No Data Available");
        mShowNodataText.setVisibility(View.GONE);
        mShowNodataText.setTypeface(mLatoFont);

        // The pull-down handler only stamps the loading header with the current date and time in
        // abbreviated form; the pull-up handler does nothing.
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                String label = DateUtils.formatDateTime(context, System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                pullToRefreshBase.getLoadingLayoutProxy().setLastUpdatedLabel(label);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {

            }
        });
        // Disable pulling in both directions
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);

        mListView = mPullRefreshListView.getRefreshableView();
        mPullRefreshListView.setVisibility(View.VISIBLE);
    }

    /**
     * The SOAP response is kept in the soapObject field rather than passed as the task's result:
     * doInBackground always returns null, and onPostExecute reads the field instead.
     */
    public class GetFeeDetailsResult extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {

            try {
                // Integer.parseInt throws if the enrollment or branch ID is null or not numeric;
                // the catch below swallows it, soapObject stays null, and onPostExecute then shows
                // the alert dialog.
                soapObject = SoapObjectProvider.GetFeePaidDetails(context, Integer.parseInt(mStudentEnrollmentID), mAcademicYearId,mClassId , Integer.parseInt(mBranchId));

                Log.v(TAG,"soapObject ::"+soapObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {

            try {
                // Dismissing first guarantees the spinner goes away on every outcome, including
                // the parse failures caught below.
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }

                if (soapObject != null) {
                // Resets the pull-to-refresh header so it does not stay in its refreshing state.
                mPullRefreshListView.onRefreshComplete();
                 // The result property holds JSON text whose StudentFeeTransactionsData array
                 // lists one object per payment.
                 if(soapObject.getProperty("GetStudentFeeTransactions_AppResult") != null) {
                     String jsonString = soapObject.getProperty("GetStudentFeeTransactions_AppResult").toString();
                     JSONObject jsonObject = new JSONObject(jsonString);
                     JSONArray jsonArray = jsonObject.getJSONArray("StudentFeeTransactionsData");

                     // Cleared only after the response has parsed this far, so a missing or
                     // unparsable result leaves the previous entries in the static list.
                     mFeeDetailsList.clear();

                     if (jsonArray.length() > 0) {

                         for (int i = 0; i < jsonArray.length(); i++) {
                             JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                             // getString and getInt throw JSONException for a missing key, so a
                             // single malformed entry aborts the whole list and closes the screen
                             // through the catch below.
                             String MCBTransactionID = jsonObject1.getString("MCBTransactionID");
                             String PaymentMode = jsonObject1.getString("PaymentMode");
                             String PaidDate = jsonObject1.getString("PaidDate");
                             String ReceiptNo = jsonObject1.getString("ReceiptNo");
                             String PaidAmmount = jsonObject1.getString("PaidAmmount");
                             int PType = jsonObject1.getInt("PType");
                             int PaymentModeID = jsonObject1.getInt("PaymentModeID");
                             String BankName = jsonObject1.getString("BankName");
                             String ChequeNo = jsonObject1.getString("ChequeNo");
                             String Date = jsonObject1.getString("Date");
                             String SWBankName = jsonObject1.getString("SWBankName");
                             String MID = jsonObject1.getString("MID");
                             String TID = jsonObject1.getString("TID");
                             String SWDate = jsonObject1.getString("SWDate");
                             String NetDate = jsonObject1.getString("NetDate");
                             String NetRemarks = jsonObject1.getString("NetRemarks");
                             String TransactionID = jsonObject1.getString("TransactionID");

                             FeeTransactionDetailsModelClass feeDetailsModelClass = new FeeTransactionDetailsModelClass();
                             feeDetailsModelClass.setMcbTransactionID(MCBTransactionID);
                             feeDetailsModelClass.setPaymentMode(PaymentMode);
                             feeDetailsModelClass.setPaidDate(PaidDate);
                             feeDetailsModelClass.setReceiptNo(ReceiptNo);
                             feeDetailsModelClass.setPaidAmount(PaidAmmount);
                             feeDetailsModelClass.setpType(PType);
                             feeDetailsModelClass.setPaymentModeID(PaymentModeID);
                             feeDetailsModelClass.setBankName(BankName);
                             feeDetailsModelClass.setDdNo(ChequeNo);
                             feeDetailsModelClass.setChequeDate(Date);
                             feeDetailsModelClass.setSWBankName(SWBankName);
                             feeDetailsModelClass.setMID(MID);
                             feeDetailsModelClass.setaCode(TID);
                             feeDetailsModelClass.setSWDate(SWDate);
                             feeDetailsModelClass.setNetDate(NetDate);
                             feeDetailsModelClass.setNetRemarks(NetRemarks);
                             feeDetailsModelClass.setTransactionID(TransactionID);

                             // Each payment carries its own array of installment lines (period,
                             // type, amount), and each line becomes a FeeChequeModelClass attached
                             // to the payment.
                             JSONArray mTransactionDetailsData = jsonObject1.getJSONArray("TransactionDetailsData");

                             ArrayList<FeeChequeModelClass> feeChequeModelClassArrayList = new ArrayList<FeeChequeModelClass>();

                             for(int j=0; j<mTransactionDetailsData.length(); j++){

                                 JSONObject feeObject = mTransactionDetailsData.getJSONObject(j);
                                 String FeePeriod=feeObject.getString("FeePeriod");
                                 String FeeType=feeObject.getString("FeeType");
                                 String InstallmentAmount=feeObject.getString("InstallmentAmount");

                                 FeeChequeModelClass feeChequeModelClass=new FeeChequeModelClass();
                                 feeChequeModelClass.setFeePeriod(FeePeriod);
                                 feeChequeModelClass.setFeeType(FeeType);
                                 feeChequeModelClass.setInstallmentAmount(InstallmentAmount);
                                 feeChequeModelClassArrayList.add(feeChequeModelClass);
                             }

                             // Kept per row because sendFeeReceipt puts this value in the receipt
                             // URL rather than the GUID read from preferences.
                             String branchGUID = jsonObject1.getString("BranchGUID");
                             feeDetailsModelClass.setBranchGUID(branchGUID);

                             feeDetailsModelClass.setChequeModelClasses(feeChequeModelClassArrayList);

                             mFeeDetailsList.add(feeDetailsModelClass);
                         }

                         // A new adapter is created on every load, wired to this activity through
                         // getFeeReceipt so row taps reach sendFeeReceipt.
                         mFeeTransactionAdapter = new FeeTransactionAdapter(context, mFeeDetailsList, getFeeReceipt);
                         mPullRefreshListView.setAdapter(mFeeTransactionAdapter);
                         mPullRefreshListView.setVisibility(View.VISIBLE);
                         mShowNodataText.setVisibility(View.GONE);

                         // Sorts the list in place, newest payment first. The parameters are
                         // declared as o2, o1, so compare parses o1's date against o2's, which
                         // reverses natural order: an entry paid in a later month lands ahead of
                         // one paid earlier.
                         Collections.sort(mFeeDetailsList, new Comparator<FeeTransactionDetailsModelClass>() {
                             // With the pattern dd MMM yyyy and a US locale, PaidDate must carry
                             // an English month abbreviation. Any other shape throws
                             // ParseException, which is rethrown as IllegalArgumentException,
                             // reaches the generic catch below, shows the toast and finishes the
                             // activity.
                             final SimpleDateFormat f = new SimpleDateFormat("dd MMM yyyy", Locale.US);

                             public int compare(FeeTransactionDetailsModelClass o2,FeeTransactionDetailsModelClass o1) {
                                 try {
                                     return f.parse(o1.getPaidDate()).compareTo(f.parse(o2.getPaidDate()));
                                 } catch (ParseException e) {
                                     throw new IllegalArgumentException(e);
                                 }
                             }
                         });


                     } else {
                         // An empty array swaps the list for the "No Data Available" label.
                         mPullRefreshListView.setVisibility(View.GONE);
                         mShowNodataText.setVisibility(View.VISIBLE);
                     }
                 } else {
                        // The response arrived but lacked the expected result property.
                        Utility.showAlertDialog(activity);
                    }

                } else {
                    // Reached when the SOAP call failed or threw in doInBackground, leaving
                    // soapObject null.
                    Utility.showAlertDialog(activity);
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



        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's up arrow, enabled in onCreate, behaves exactly like the back button.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void sendFeeReceipt(FeeTransactionDetailsModelClass feeTransactionDetailsModelClass) {
        String mNewBaseUrl=context.getString(R.string.payonline_url);
        String downloadUrl = mNewBaseUrl+"/Receipt/PrintReceipt_NewWeb?bid="+feeTransactionDetailsModelClass.getBranchGUID()+"&mcbtransactionid="+
                feeTransactionDetailsModelClass.getMcbTransactionID()+"&sid="+ mStudentGuid+"&receipttype=1&aid="+mAcademicYearId+"&iscancel=false"+"&PaymentModeID="+feeTransactionDetailsModelClass.getPaymentModeID()+"&MainReceiptType=1"+"&ismapp=1";

        Intent intent = new Intent(context, FeeTransactionReceiptActivity.class);
        intent.putExtra("PaymentReceiptDownloadUrl", downloadUrl);
        intent.putExtra("TransactionId",feeTransactionDetailsModelClass.getMcbTransactionID());
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        String userName = mSharedPref.getString("usernamekey", "");
        Bundle params = new Bundle();
        params.putString("user_name", userName);
        FirebaseAnalytics.getInstance(this).logEvent("PAGE_FEE_TRANSACTIONS", params);
        loadFeeTransactionDetails();
    }
}
