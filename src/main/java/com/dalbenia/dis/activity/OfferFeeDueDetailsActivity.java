/*
 * Lists the fee dues that a fee-pay offer covers and forwards them for payment. onCreate reads the
 * enrollment id, academic year and class from shared preferences, and starts GetOfferFeeDues only
 * when a network is connected. Its onPostExecute parses the returned JSON rows into mOfferDuesList
 * and sums payable for each row into totalPayable. onClick later reads that same list and total to
 * build the payment extras. The proceed button is shown only after a load that yields rows and a
 * positive total, so onClick always works on loaded data.
 */
package com.dalbenia.dis.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbenia.dis.R;
import com.dalbenia.dis.adapter.OfferFeeDuesAdapter;
import com.dalbenia.dis.model.FeeDueDetailsModelClass;
import com.dalbenia.dis.utils.Constants;
import com.dalbenia.dis.utils.TransparentProgressDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * The fee dues the fee-pay offer covers (from FeeActivity's offer card): each fee with its balance
 * and the amount payable after the offer's concession, the total payable, and a button that takes
 * these lines to SelectPaymentGateWayActivity.
 */
public class OfferFeeDueDetailsActivity extends AppCompatActivity implements View.OnClickListener {

    Context context;
    ListView mOfferDues;
    TextView mTotalPayable, mNoData;
    Button mProceedToPay;
    private TransparentProgressDialog mProgressbar;
    /**
     * The default "0" is kept when the preference is absent. It is parsed as an int in
     * doInBackground, so a non-numeric value makes that call throw, which leaves soapObject null
     * and leads to the alert dialog.
     */
    String mStudentEnrollmentID = "0";
    int mAcademicYearId, mClassId;
    ArrayList<FeeDueDetailsModelClass> mOfferDuesList = new ArrayList<>();
    /**
     * The sum of payable(due) over all loaded rows. It is reset before each parse and sent as
     * payingAmount.
     */
    double totalPayable = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offer_fee_due_details);
        context = getApplicationContext();
        getSupportActionBar().setTitle("Offer");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        SharedPreferences mSharedPref = getSharedPreferences("", MODE_PRIVATE);
        mStudentEnrollmentID = mSharedPref.getString("studentEnrollmentIdKey", mStudentEnrollmentID);
        // Written by FeeActivity when the year was chosen.
        mAcademicYearId = mSharedPref.getInt("AcademicYearId", 0);
        mClassId = mSharedPref.getInt("AcademicClassId", 0);

        mProgressbar = new TransparentProgressDialog(this, R.drawable.spinner_loading_imag);
        mOfferDues = (ListView) findViewById(R.id.lst_offer_fee_dues);
        mTotalPayable = (TextView) findViewById(R.id.txv_total_payable);
        mNoData = (TextView) findViewById(R.id.txv_no_data);
        mProceedToPay = (Button) findViewById(R.id.btn_proceed_pay);
        mProceedToPay.setOnClickListener(this);
        mNoData.setVisibility(View.GONE);
        mProceedToPay.setVisibility(View.GONE);

        // The task runs only when an active network is both available and connected. Otherwise
        // only a toast appears, and the list stays empty with the button hidden.
        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetOfferFeeDues().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    public class GetOfferFeeDues extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // Any failure here, including a non-numeric enrollment id, is printed and
                // swallowed. onPostExecute then sees a null soapObject.
                soapObject = SoapObjectProvider.GetStudentFeeTypeOfferDetails(context, Integer.parseInt(mStudentEnrollmentID), mAcademicYearId, mClassId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            if (mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            try {
                // A missing response and a missing result property both end with the alert, before
                // any JSON parsing starts.
                if (soapObject == null || soapObject.getProperty("Get_StudentFeeTypeOfferDetailsResult") == null) {
                    Constants.showAlertDialog(OfferFeeDueDetailsActivity.this);
                    return;
                }
                JSONArray rows = new JSONArray(soapObject.getProperty("Get_StudentFeeTypeOfferDetailsResult").toString());
                // Clearing the list and the total means a repeated load does not add its rows
                // twice.
                mOfferDuesList.clear();
                totalPayable = 0;
                for (int i = 0; i < rows.length(); i++) {
                    JSONObject row = rows.getJSONObject(i);
                    FeeDueDetailsModelClass due = new FeeDueDetailsModelClass();
                    due.setFeeType(row.optString("FeeType", ""));
                    due.setInstallmentName(row.optString("InstallmentName", ""));
                    // The money fields fall back to "0" when absent, so payable can parse them.
                    due.setBalance(row.optString("Balance", "0"));
                    due.setConcession(row.optString("Concession", "0"));
                    due.setFineAmount(row.optString("FineAmount", "0"));
                    due.setFeeAccountId(row.optString("FeeAccountID", "0"));
                    due.setAssignFeeTypeId(row.optString("AssignFeeTypeID", "0"));
                    due.setFeeInstallmentStudentID(row.optString("FeeInstallmentStudentID", "0"));
                    due.setFeePlanFeeTypeID(row.optString("FeePlanFeeTypeID", "0"));
                    due.setPaymentTypeId(row.optString("PType", "0"));
                    // For example, Balance "500" and Concession "100" add 400 to the total.
                    totalPayable += payable(due);
                    mOfferDuesList.add(due);
                }
                mOfferDues.setAdapter(new OfferFeeDuesAdapter(context, mOfferDuesList));
                // "#0.##" rounds to at most two decimals and drops trailing zeros, so 400.0 shows
                // "400" and 1234.567 shows "1234.57".
                mTotalPayable.setText("Total payable: Rs." + new DecimalFormat("#0.##").format(totalPayable));
                if (mOfferDuesList.size() > 0) {
                    mNoData.setVisibility(View.GONE);
                    mOfferDues.setVisibility(View.VISIBLE);
                    // The pay button needs at least one row and also a positive total. Dues whose
                    // concession equals their balance give a total of 0 and keep the button
                    // hidden.
                    mProceedToPay.setVisibility(totalPayable > 0 ? View.VISIBLE : View.GONE);
                } else {
                    mNoData.setVisibility(View.VISIBLE);
                    mOfferDues.setVisibility(View.GONE);
                    mProceedToPay.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                // A parse failure, such as a present but non-numeric Balance that makes
                // parseDouble throw, ends with the toast and closes the screen.
                finish();
            }
        }
    }

    /** Balance minus the offer's concession, as OfferFeeDuesAdapter shows it. */
    static double payable(FeeDueDetailsModelClass due) {
        // Both strings are parsed on every call, so onClick recomputes the same per-line amount
        // that went into the total. The result is negative when the concession exceeds the
        // balance.
        return Double.parseDouble(due.getBalance()) - Double.parseDouble(due.getConcession());
    }

    @Override
    public void onClick(View v) {
        // Clicks from any view other than the proceed button are ignored.
        if (v != mProceedToPay) {
            return;
        }
        // The same lines and summary as the other fee payments send (FeeDueDetailsFragment).
        JSONArray selectedJsonArray = new JSONArray();
        // Holds one summary per due, in the same order as selectedJsonArray. Its Balance is the
        // payable amount, not the raw balance.
        JSONArray balanceJsonArray = new JSONArray();
        try {
            for (FeeDueDetailsModelClass due : mOfferDuesList) {
                JSONObject feeJson = new JSONObject();
                feeJson.put("FeeAccountID", due.getFeeAccountId());
                feeJson.put("FineAmount", due.getFineAmount());
                feeJson.put("PaymentTypeID", due.getPaymentTypeId());
                feeJson.put("AssignFeeTypeID", due.getAssignFeeTypeId());
                feeJson.put("FeeInstallmentID", due.getFeeInstallmentStudentID());
                // String.valueOf on a double gives forms such as "400.0".
                feeJson.put("PaidAmount", String.valueOf(payable(due)));
                feeJson.put("Quantity", 0);
                feeJson.put("IsGroupWise", 0);
                // The plan fee type id is sent under the StudentMiscFeeDetailsID key.
                feeJson.put("StudentMiscFeeDetailsID", due.getFeePlanFeeTypeID());
                selectedJsonArray.put(feeJson);

                JSONObject summary = new JSONObject();
                summary.put("FeeType", due.getFeeType());
                summary.put("InstallmentName", due.getInstallmentName());
                summary.put("Balance", String.valueOf(payable(due)));
                summary.put("FeeInstallmentID", due.getFeeInstallmentStudentID());
                balanceJsonArray.put(summary);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Every extra is a string except transport, which is the int 0. payingAmount is the total
        // computed when the list was loaded, not recomputed here.
        Intent intent = new Intent(this, SelectPaymentGateWayActivity.class);
        intent.putExtra("AcademicYearId", String.valueOf(mAcademicYearId));
        intent.putExtra("jsonarray", selectedJsonArray.toString());
        intent.putExtra("array", balanceJsonArray.toString());
        intent.putExtra("payingAmount", String.valueOf(totalPayable));
        intent.putExtra("transport", 0);
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up button behaves like Back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
