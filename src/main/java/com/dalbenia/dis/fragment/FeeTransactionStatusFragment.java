/*
 * Shows the status of a student's online fee payment transactions in a list. onActivityCreated
 * reads ids from shared preferences, binds views in setUpIds and calls loadFeeTransactionDetails,
 * which onResume also calls; that method starts GetFeeDetailsResult only when a network connection
 * is up. The task calls SoapObjectProvider.GetViewTransactionsStatus off the main thread, and
 * onPostExecute deserializes the JSON reply with Gson into FeeTransactionStatusModelClass items
 * for FeeTransactionStatusAdapter, or shows the no-data text when the list is empty.
 */
package com.dalbenia.dis.fragment;

import android.app.Activity;
import android.content.Context;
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

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dalbenia.dis.activity.R;
import com.dalbenia.dis.activity.SoapObjectProvider;
import com.dalbenia.dis.adapter.FeeTransactionStatusAdapter;
import com.dalbenia.dis.model.FeeTransactionStatusModelClass;
import com.dalbenia.dis.utils.TransparentProgressDialog;
import com.dalbenia.dis.utils.Utility;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

public class FeeTransactionStatusFragment extends Fragment {
    public String TAG = FeeTransactionStatusFragment.class.getName();
    private TransparentProgressDialog mProgressbar;
    private ConnectivityManager conMgr;
    SharedPreferences mSharedPref;
    SharedPreferences.Editor mEditor;
    Context context;
    ListView mListView;
    Activity activity;
    TextView mShowNodataText;
    public static Typeface mLatoFont;
    String mUserId, datePaid, mStudentEnrollmentID, mBranchId;
    int mAcademicYearId, mClassId;

    PullToRefreshListView mPullRefreshListView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the fee transaction details layout, so setUpIds looks up the same tl_feepaiddetails
        // list and alert_message_text views.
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
        context = activity.getApplicationContext();
        mSharedPref = context.getSharedPreferences("", context.MODE_PRIVATE);
        mEditor = mSharedPref.edit();
        // Each read falls back to the field's current value, null or 0 on a fresh instance; only
        // the enrollment and academic year ids go into the request.
        mUserId = mSharedPref.getString("UseridKey", mUserId);
        mStudentEnrollmentID = mSharedPref.getString("studentEnrollmentIdKey", mStudentEnrollmentID);
        mBranchId = mSharedPref.getString("BranchIdKey", mBranchId);
        Log.v(TAG, "StudentEnrollmentID ::" + mStudentEnrollmentID);
        mClassId = mSharedPref.getInt("AcademicClassId", mClassId);
        mAcademicYearId = mSharedPref.getInt("AcademicYearId", mAcademicYearId);
        mLatoFont = Typeface.createFromAsset(context.getAssets(), "myriadpro.ttf");
        setUpIds();
        loadFeeTransactionDetails();
    }


    /**
     * Hides the no-data text and starts a request only when the active network is non-null,
     * available and connected; otherwise it shows a toast and leaves the list as is. Both
     * onActivityCreated and onResume call it, so the first display starts two tasks.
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
        mPullRefreshListView = (PullToRefreshListView) getView().findViewById(R.id.tl_feepaiddetails);
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        mShowNodataText = (TextView) getView().findViewById(R.id.alert_message_text);
        mShowNodataText.setText("No Data Available");
        mShowNodataText.setVisibility(View.GONE);
        mShowNodataText.setTypeface(mLatoFont);

        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(FeeTransactionStatusFragment.this.context, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            }
        });

        // With pulls disabled, the refresh listener above does not fire from user gestures; it
        // would only stamp a last-updated label.
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        mListView = mPullRefreshListView.getRefreshableView();
        mPullRefreshListView.setVisibility(View.VISIBLE);

    }

    @Override
    public void onResume() {
        super.onResume();
        loadFeeTransactionDetails();
    }

    @Override
    public void onPause() {
        // The task keeps running after pause, so onPostExecute checks isShowing again before
        // dismissing.
        if (mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }
        super.onPause();
    }

    /**
     * The String result is always null; the SOAP reply reaches onPostExecute through the
     * soapObject field.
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
                // A null or non-numeric enrollment id makes parseInt throw; the exception is
                // printed and soapObject stays null, so onPostExecute shows the alert dialog.
                soapObject = SoapObjectProvider.GetViewTransactionsStatus(context, Integer.parseInt(mStudentEnrollmentID), mAcademicYearId);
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
                if (soapObject != null) {
                    mPullRefreshListView.onRefreshComplete();
                    if (soapObject.getProperty("GetViewTransactionsStatusForPayOnline_AppResult") != null) {
                        String str = soapObject.getProperty("GetViewTransactionsStatusForPayOnline_AppResult").toString();
                        // The property text must be a JSON array of objects matching
                        // FeeTransactionStatusModelClass; the anonymous TypeToken subclass carries
                        // the generic list type Gson needs. Malformed JSON throws into the catch
                        // below, which shows a toast and finishes the activity.
                        ArrayList<FeeTransactionStatusModelClass> feeTransactions = new ArrayList<FeeTransactionStatusModelClass>();
                        Gson gson = new Gson();
                        feeTransactions = gson.fromJson(str, new TypeToken<ArrayList<FeeTransactionStatusModelClass>>() {
                        }.getType());

                        // The adapter is attached before the size check, so an empty reply still
                        // replaces any earlier adapter while the list is hidden.
                        FeeTransactionStatusAdapter feeTransactionStatusAdapter = new FeeTransactionStatusAdapter(context, feeTransactions);
                        mPullRefreshListView.setAdapter(feeTransactionStatusAdapter);

                        if (feeTransactions.size() > 0) {
                            mPullRefreshListView.setVisibility(View.VISIBLE);
                            mShowNodataText.setVisibility(View.GONE);

                        } else {
                            mPullRefreshListView.setVisibility(View.GONE);
                            mShowNodataText.setVisibility(View.VISIBLE);
                        }

                    } else {
                        // Both the missing-property path and the null-reply path show this alert,
                        // passing getActivity() rather than the stored activity field.
                        Utility.showAlertDialog(getActivity());
                    }
                } else {
                    Utility.showAlertDialog(getActivity());
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                activity.finish();
            }
        }
    }

}
