/*
 * Loads the student's deposit (impress) account transactions in the background and shows them in a
 * list with deposited, spent and balance totals that are summed here from the rows. The student
 * enrolment id and branch id come from shared preferences; the task calls the service, parses the
 * JSON array into rows, then fills the totals and the list. The rows list is shared: the task
 * fills it and TransactionsAdapter reads it, so the adapter is only set after the list has been
 * refilled.
 */
package com.dalbenia.dis.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbenia.dis.activity.R;
import com.dalbenia.dis.activity.SoapObjectProvider;
import com.dalbenia.dis.utils.Constants;
import com.dalbenia.dis.utils.TransparentProgressDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * The "impressaccount" drawer section: the student's deposit (impress) account transactions from
 * get_StudentDepositsTransactions, with the totals deposited and spent and the balance, which are
 * computed here from the rows.
 */
public class ImpressAccountFragment extends Fragment {

    Activity activity;
    Context context;
    ListView mTransactions;
    TextView mCredits, mDebits, mBalance, mNoData;
    private TransparentProgressDialog mProgressbar;
    /**
     * Both ids default to "0" and are read as integers, so a stored value that is not a number
     * makes the call throw. The task catches that, and the screen then shows the failure alert.
     */
    String mStudentEnrollmentID = "0", mBranchId = "0";
    /**
     * Filled only by onPostExecute on the main thread, which is also where the adapter reads it,
     * so no locking is needed.
     */
    final ArrayList<JSONObject> rows = new ArrayList<>();
    /**
     * Prints at most two decimals, no trailing zeros and no grouping: 1200.0 shows as "1200",
     * 379.5 as "379.5" and 0.5 as "0.5".
     */
    final DecimalFormat df = new DecimalFormat("##0.##");

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_impress_account, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        context = activity.getApplicationContext();
        SharedPreferences mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        mStudentEnrollmentID = mSharedPref.getString("studentEnrollmentIdKey", mStudentEnrollmentID);
        mBranchId = mSharedPref.getString("BranchIdKey", mBranchId);

        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        View view = getView();
        mTransactions = (ListView) view.findViewById(R.id.lst_impress_transactions);
        mCredits = (TextView) view.findViewById(R.id.txv_total_credits);
        mDebits = (TextView) view.findViewById(R.id.txv_total_debits);
        mBalance = (TextView) view.findViewById(R.id.txv_impress_balance);
        mNoData = (TextView) view.findViewById(R.id.txv_no_data);
        mNoData.setVisibility(View.GONE);

        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without a connected network no request is made and the views stay empty apart from the
        // toast.
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetImpressAccountDetails().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    public class GetImpressAccountDetails extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // Any failure here, including a bad id, leaves soapObject null, and onPostExecute
                // handles that as a failed call.
                soapObject = SoapObjectProvider.GetImpressAccountDetailsResult(context, Integer.parseInt(mStudentEnrollmentID), Integer.parseInt(mBranchId));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // The spinner is dismissed before the isAdded check so it does not stay up when the
            // fragment has been detached in the meantime.
            if (mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            if (!isAdded()) {
                return;
            }
            try {
                if (soapObject == null || soapObject.getProperty("get_StudentDepositsTransactionsResult") == null) {
                    Constants.showAlertDialog(activity);
                    return;
                }
                JSONArray array = new JSONArray(soapObject.getProperty("get_StudentDepositsTransactionsResult").toString());
                // Cleared first so that a repeated load does not append the same transactions
                // twice.
                rows.clear();
                double credits = 0, debits = 0;
                for (int i = 0; i < array.length(); i++) {
                    JSONObject row = array.getJSONObject(i);
                    // optDouble gives 0 when the key is missing or not numeric, so such a row adds
                    // nothing to either total.
                    credits += row.optDouble("Credit", 0);
                    debits += row.optDouble("Debit", 0);
                    rows.add(row);
                }
                // For example, one row with Credit 500 and one with Debit 120.5 give "Deposited:
                // Rs.500", "Spent: Rs.120.5" and "Balance: Rs.379.5".
                mCredits.setText("Deposited: Rs." + df.format(credits));
                mDebits.setText("Spent: Rs." + df.format(debits));
                mBalance.setText("Balance: Rs." + df.format(credits - debits));
                mTransactions.setAdapter(new TransactionsAdapter());
                // An empty array still sets the totals, all "Rs.0", and shows the no-data text.
                mNoData.setVisibility(rows.size() > 0 ? View.GONE : View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /** One row per transaction: date, description, and the amount deposited or spent. */
    class TransactionsAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return rows.size();
        }

        @Override
        public Object getItem(int position) {
            return rows.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.list_item_impress_account, parent, false);
            }
            // All three texts are set on every call, so a recycled row never keeps another row's
            // values.
            JSONObject row = rows.get(position);
            double credit = row.optDouble("Credit", 0);
            double debit = row.optDouble("Debit", 0);
            ((TextView) convertView.findViewById(R.id.txv_date)).setText(row.optString("Date", ""));
            ((TextView) convertView.findViewById(R.id.txv_description)).setText(row.optString("Description", ""));
            ((TextView) convertView.findViewById(R.id.txv_amount)).setText(credit > 0
                    ? "+ Rs." + df.format(credit) : "- Rs." + df.format(debit));
            return convertView;
        }
    }

    @Override
    public void onPause() {
        // If the task finishes after this, its own isShowing check keeps it from dismissing again.
        if (mProgressbar != null && mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }
        super.onPause();
    }
}
