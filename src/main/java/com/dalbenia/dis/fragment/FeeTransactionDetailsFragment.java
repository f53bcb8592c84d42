/*
 * Shows a student's fee payment history as a list and opens a receipt for a chosen payment.
 * onActivityCreated reads the student, branch, class and academic year ids from shared
 * preferences, binds the views in setUpIds, then loadFeeTransactionDetails starts
 * GetFeeDetailsResult when a network connection is up; onResume starts it again. The task calls
 * SoapObjectProvider.GetFeePaidDetails off the main thread, and onPostExecute parses the JSON
 * reply into FeeTransactionDetailsModelClass items, each with its FeeChequeModelClass line items,
 * stores them in the static mFeeDetailsList and hands them to FeeTransactionAdapter. The fragment
 * passes itself to that adapter as the GetFeeReceipt callback, and sendFeeReceipt builds the
 * receipt URL and starts FeeTransactionReceiptActivity.
 */
package com.dalbenia.dis.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dalbenia.dis.GetFeeReceipt;
import com.dalbenia.dis.activity.FeeTransactionReceiptActivity;
import com.dalbenia.dis.activity.R;
import com.dalbenia.dis.activity.SoapObjectProvider;
import com.dalbenia.dis.adapter.FeeTransactionAdapter;
import com.dalbenia.dis.model.FeeChequeModelClass;
import com.dalbenia.dis.model.FeeTransactionDetailsModelClass;
import com.dalbenia.dis.utils.Constants;
import com.dalbenia.dis.utils.TransparentProgressDialog;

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

public class FeeTransactionDetailsFragment extends Fragment implements GetFeeReceipt {
    public String TAG = FeeTransactionDetailsFragment.class.getName();
    /**
     * Created in setUpIds, so it is null until onActivityCreated has run; onPostExecute and
     * onPause both dismiss it only when it is showing.
     */
    private TransparentProgressDialog mProgressbar;
    private ConnectivityManager conMgr;
    private FeeTransactionAdapter mFeeTransactionAdapter;
    SharedPreferences mSharedPref;
    SharedPreferences.Editor mEditor;
    Context context;
    ListView mListView;
    Activity activity;
    TextView mShowNodataText;
    /**
     * Static, so one typeface is shared by every instance; it is reloaded from the asset on each
     * onActivityCreated and applied to the no-data text in setUpIds.
     */
    public static Typeface mLatoFont;
    /**
     * mStudentEnrollmentID and mBranchId are kept as strings and parsed to int only when the
     * request is built; mUserId is only logged here.
     */
    String mUserId, datePaid, mStudentEnrollmentID, mBranchId, orgId;
    int mAcademicYearId, mClassId;
    /**
     * Static, so the last loaded list is shared by every instance of this fragment; onPostExecute
     * clears it and assigns a fresh list on each parsed reply.
     */
    public static ArrayList<FeeTransactionDetailsModelClass> mFeeDetailsList = new ArrayList<FeeTransactionDetailsModelClass>();
    GetFeeReceipt getFeeReceipt;
    public static ArrayList<FeeTransactionDetailsModelClass> mFeeDetailsListDup = new ArrayList<FeeTransactionDetailsModelClass>();
    PullToRefreshListView mPullRefreshListView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // setUpIds later finds its views through getView(), which returns this inflated layout.
        View view = inflater.inflate(R.layout.fragment_feetransactiondetails, container, false);
        return view;

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        // The application context serves preferences, toasts, the adapter and the request, while
        // the activity field is kept for the progress dialog, the alert dialog and finish().
        context = activity.getApplicationContext();
        getFeeReceipt = this;
        mSharedPref = context.getSharedPreferences("", context.MODE_PRIVATE);
        mEditor = mSharedPref.edit();
        // Each read falls back to the field's current value, which is null or 0 on a fresh
        // instance, so a missing key leaves the id unset and the integer parse in doInBackground
        // then fails.
        mUserId = mSharedPref.getString("UseridKey", mUserId);
        mStudentEnrollmentID = mSharedPref.getString("studentEnrollmentIdKey", mStudentEnrollmentID);
        mBranchId = mSharedPref.getString("BranchIdKey", mBranchId);
        orgId = mSharedPref.getString("orgnizationIdKey", orgId);
        mClassId = mSharedPref.getInt("AcademicClassId", mClassId);
        mAcademicYearId = mSharedPref.getInt("AcademicYearId", mAcademicYearId);
        Log.v(TAG, "StudentEnrollmentID ::" + mStudentEnrollmentID);
        mLatoFont = Typeface.createFromAsset(context.getAssets(), "myriadpro.ttf");
        // setUpIds must run before loading, because loadFeeTransactionDetails touches
        // mShowNodataText and the task shows mProgressbar.
        setUpIds();
        loadFeeTransactionDetails();
    }


    /**
     * Hides the no-data text, then starts one request only when the active network is non-null,
     * available and connected; otherwise it shows a toast and leaves the list as it was. Since
     * onResume also calls it, the first display starts two tasks.
     */
    private void loadFeeTransactionDetails() {
        mShowNodataText.setVisibility(View.GONE);
        conMgr = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetFeeDetailsResult().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }

    }

    private void setUpIds() {
        // getView() is valid here because onActivityCreated runs after onCreateView has returned
        // the inflated layout.
        mPullRefreshListView = (PullToRefreshListView) getView().findViewById(R.id.tl_feepaiddetails);
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        mShowNodataText = (TextView) getView().findViewById(R.id.alert_message_text);
        mShowNodataText.setText("No Data Available");
        mShowNodataText.setVisibility(View.GONE);
        mShowNodataText.setTypeface(mLatoFont);

        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The listener only stamps the current date and time as the last-updated label; it
                // starts no reload.
                String label = DateUtils.formatDateTime(FeeTransactionDetailsFragment.this.context, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            }
        });

        // With the mode disabled, user pulls do not trigger the listener above; onRefreshComplete
        // in onPostExecute just resets the widget state.
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        mListView = mPullRefreshListView.getRefreshableView();
        mPullRefreshListView.setVisibility(View.VISIBLE);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches again each time the fragment returns to the foreground.
        loadFeeTransactionDetails();
    }

    /**
     * Fetches and parses the fee history. The String result of doInBackground is always null; the
     * reply reaches onPostExecute through the soapObject field instead.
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
                Log.e(TAG, "mUserId:: " + mUserId + " mClassId:: " + mClassId + " mStudentEnrollmentID:: " + mStudentEnrollmentID);
                // Integer.parseInt throws if either id is null or not numeric, and any exception
                // here is only printed, leaving soapObject null so onPostExecute shows the alert
                // dialog.
                soapObject = SoapObjectProvider.GetFeePaidDetails(context, Integer.parseInt(mStudentEnrollmentID), mAcademicYearId, mClassId, Integer.parseInt(mBranchId));
                Log.v(TAG, "soapObject ::" + soapObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                if (mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                // A null reply and a reply without the result property both end in
                // Constants.showAlertDialog; only a present property is parsed.
                if (soapObject != null) {
                    mPullRefreshListView.onRefreshComplete();
                    if (soapObject.getProperty("GetStudentFeeTransactions_AppResult") != null) {
                        String str = soapObject.getProperty("GetStudentFeeTransactions_AppResult").toString();
                        // The property text must be a JSON object holding a
                        // StudentFeeTransactionsData array; a missing key or malformed JSON throws
                        // JSONException, which shows a toast and finishes the host activity.
                        JSONObject jsonObjResultData = new JSONObject(str);
                        JSONArray jsonArrayData = jsonObjResultData.getJSONArray("StudentFeeTransactionsData");
                        // The shared list is emptied and replaced before refilling, so items from
                        // an earlier load never mix with this reply.
                        mFeeDetailsList.clear();
                        mFeeDetailsList = null;
                        mFeeDetailsList = new ArrayList<FeeTransactionDetailsModelClass>();
                        if (jsonArrayData.length() > 0) {
                            for (int i = 0; i < jsonArrayData.length(); i++) {
                                JSONObject object = jsonArrayData.getJSONObject(i);
                                // getString and getInt throw for any missing key, so every field
                                // read here must be present in each record; the amount is read
                                // from the key spelled PaidAmmount.
                                String MCBTransactionID = object.getString("MCBTransactionID");
                                String PaymentMode = object.getString("PaymentMode");
                                String PaidDate = object.getString("PaidDate");
                                String ReceiptNo = object.getString("ReceiptNo");
                                String PaidAmount = object.getString("PaidAmmount");
                                int PType = object.getInt("PType");
                                int PaymentModeID = object.getInt("PaymentModeID");
                                String BankName = object.getString("BankName");
                                String ChequeNo = object.getString("ChequeNo");
                                String Date = object.getString("Date");
                                String SWBankName = object.getString("SWBankName");
                                String MID = object.getString("MID");
                                String TID = object.getString("TID");
                                String SWDate = object.getString("SWDate");
                                String NetDate = object.getString("NetDate");
                                String NetRemarks = object.getString("NetRemarks");
                                String TransactionID = object.getString("TransactionID");

                                FeeTransactionDetailsModelClass feeTransactionDetailsModelClass = new FeeTransactionDetailsModelClass();
                                feeTransactionDetailsModelClass.setMcbTransactionID(MCBTransactionID);
                                feeTransactionDetailsModelClass.setPaymentMode(PaymentMode);
                                feeTransactionDetailsModelClass.setPaidDate(PaidDate);
                                feeTransactionDetailsModelClass.setReceiptNo(ReceiptNo);
                                feeTransactionDetailsModelClass.setPaidAmount(PaidAmount);
                                feeTransactionDetailsModelClass.setpType(PType);
                                feeTransactionDetailsModelClass.setPaymentModeID(PaymentModeID);
                                feeTransactionDetailsModelClass.setBankName(BankName);
                                // Some keys go to setters with other names: ChequeNo to setDdNo,
                                // Date to setChequeDate and, below, TID to setaCode.
                                feeTransactionDetailsModelClass.setDdNo(ChequeNo);
                                feeTransactionDetailsModelClass.setChequeDate(Date);
                                feeTransactionDetailsModelClass.setSWBankName(SWBankName);
                                feeTransactionDetailsModelClass.setMID(MID);
                                feeTransactionDetailsModelClass.setaCode(TID);
                                feeTransactionDetailsModelClass.setSWDate(SWDate);
                                feeTransactionDetailsModelClass.setNetDate(NetDate);
                                feeTransactionDetailsModelClass.setNetRemarks(NetRemarks);
                                feeTransactionDetailsModelClass.setTransactionID(TransactionID);

                                // Each payment's TransactionDetailsData array becomes its list of
                                // FeeChequeModelClass items holding period, type and instalment
                                // amount; an empty array gives an empty list.
                                JSONArray jsonArrayTransactionDetails = object.getJSONArray("TransactionDetailsData");
                                ArrayList<FeeChequeModelClass> feeChequeModelClasses = new ArrayList<FeeChequeModelClass>();

                                for (int j = 0; j < jsonArrayTransactionDetails.length(); j++) {
                                    JSONObject transcationDetailsJsonObject = jsonArrayTransactionDetails.getJSONObject(j);
                                    String FeePeriod = transcationDetailsJsonObject.getString("FeePeriod");
                                    String FeeType = transcationDetailsJsonObject.getString("FeeType");
                                    String InstallmentAmount = transcationDetailsJsonObject.getString("InstallmentAmount");

                                    FeeChequeModelClass feeChequeModelClass = new FeeChequeModelClass();
                                    feeChequeModelClass.setFeePeriod(FeePeriod);
                                    feeChequeModelClass.setFeeType(FeeType);
                                    feeChequeModelClass.setInstallmentAmount(InstallmentAmount);
                                    feeChequeModelClasses.add(feeChequeModelClass);
                                }
                                feeTransactionDetailsModelClass.setChequeModelClasses(feeChequeModelClasses);
                                mFeeDetailsList.add(feeTransactionDetailsModelClass);
                                Log.e(TAG, "----" + mFeeDetailsList.toString());
                            }
                            // The adapter receives the same list object that is sorted just below,
                            // plus this fragment as the GetFeeReceipt callback.
                            mFeeTransactionAdapter = new FeeTransactionAdapter(context, mFeeDetailsList, getFeeReceipt);
                            mPullRefreshListView.setAdapter(mFeeTransactionAdapter);
                            mPullRefreshListView.setVisibility(View.VISIBLE);
                            mShowNodataText.setVisibility(View.GONE);
                            // Newest payment first
                            Collections.sort(mFeeDetailsList, new Comparator<FeeTransactionDetailsModelClass>() {
                                // One formatter is made per sort and used only on the main thread
                                // inside onPostExecute; Locale.US supplies English month
                                // abbreviations for the dd MMM yyyy pattern.
                                SimpleDateFormat f = new SimpleDateFormat("dd MMM yyyy", Locale.US);

                                @Override
                                public int compare(FeeTransactionDetailsModelClass o1, FeeTransactionDetailsModelClass o2) {
                                    try {
                                        // Comparing o2 against o1 reverses natural date order, so
                                        // a later PaidDate sorts before an earlier one. A PaidDate
                                        // that does not match the pattern makes compare throw
                                        // IllegalArgumentException, which the generic catch below
                                        // turns into a toast and finish().
                                        return f.parse(o2.getPaidDate()).compareTo(f.parse(o1.getPaidDate()));
                                    } catch (ParseException e) {
                                        throw new IllegalArgumentException(e);
                                    }
                                }
                            });
                        } else {
                            // An empty StudentFeeTransactionsData array hides the list and shows
                            // the no-data text; the previous adapter stays attached while hidden.
                            mPullRefreshListView.setVisibility(View.GONE);
                            mShowNodataText.setVisibility(View.VISIBLE);
                        }
                    } else {
                        Constants. showAlertDialog(activity);
                    }
                } else {
                    Constants. showAlertDialog(activity);
                }
            } catch (JSONException e) {
                // JSON errors and any other exception, including a date parse failure in the sort,
                // are handled the same way: a toast, then finish() on the host activity.
                e.printStackTrace();
                Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                activity.finish();
            } catch (Exception ex) {
                ex.printStackTrace();
                Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                activity.finish();
            }
        }
    }

    @Override
    public void sendFeeReceipt(FeeTransactionDetailsModelClass feeTransactionDetailsModelClass) {
        // The link joins the payonline_url string resource with query parameters from the stored
        // branch, enrollment and academic year ids and from the chosen item's MCB transaction id
        // and payment mode id; receipttype and MainReceiptType are fixed at 1 and iscancel at
        // false.
        String RECEIPT_URL = getString(R.string.payonline_url) + "/Receipt/PrintReceipt?bid=" + mBranchId + "&mcbtransactionid=" + feeTransactionDetailsModelClass.getMcbTransactionID() + "&sid=" + mStudentEnrollmentID + "&receipttype=" + 1 + "&aid=" + mAcademicYearId + "&iscancel=false&PaymentModeID=" + feeTransactionDetailsModelClass.getPaymentModeID() + "&MainReceiptType=" + 1 + "&ismapp=1";
        // FeeTransactionReceiptActivity receives the URL under PaymentReceiptDownloadUrl and the
        // MCB transaction id under TransactionId.
        Intent intent = new Intent(context, FeeTransactionReceiptActivity.class);
        intent.putExtra("PaymentReceiptDownloadUrl", RECEIPT_URL);
        intent.putExtra("TransactionId", feeTransactionDetailsModelClass.getMcbTransactionID());
        startActivity(intent);
    }

    @Override
    public void onPause() {
        // The task keeps running after pause, so onPostExecute checks isShowing again before its
        // own dismiss.
        if (mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }
        super.onPause();
    }
}
