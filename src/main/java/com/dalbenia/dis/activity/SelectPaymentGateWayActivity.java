/*
 * Shows a student's fees and payment gateways, then starts an online payment for the gateway the
 * user picks. onCreate reads saved login values and the intent extras, and builds the views and
 * the fee table in setUps. It then loads the gateways through an AsyncTask that fills a radio
 * group. Pay now runs one of two status-checked server calls, chosen by whether a transaction id
 * was passed; a good reply opens OnlinePaymentActivity with the payment address. A refused reply
 * opens a dialog whose Proceed button, when shown, repeats the request through the call without
 * status checking.
 */
package com.dalbenia.dis.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbenia.dis.R;
import com.dalbenia.dis.db.MyClassBoardDB;
import com.dalbenia.dis.model.GatewayModelClass;
import com.dalbenia.dis.model.JsonModelClass;
import com.dalbenia.dis.utils.TransparentProgressDialog;
import com.dalbenia.dis.utils.Utility;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class SelectPaymentGateWayActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = SelectPaymentGateWayActivity.class.getName();
    MyClassBoardDB db = null;
    TextView studentName, className, enrollmentCode, amount,  branchName,mTransactionId;
    RadioGroup gatewayGroup;
    Button paynow,mCancel, mProceedAnyway;
    private ConnectivityManager conMgr;
    String username, dbUrl;
    String organisationId, branchId, mUserId, mClassId,mAcademicYearId;
    String mBranch, mEnrollmentCode, mName, mClass, mSection, studentEnrollmentCode;
    String mStudentEnrollmentID, transactionId;
    String gatewayName, jsonarray,array, installmentName, feeType, balance;
    String payingAmount;
    /**
     * Only gateWayID has an explicit 0 here; onClick reads 0 as "no gateway chosen", and the radio
     * group's listener replaces it with the checked button's id.
     */
    int isTransport,feeAccountID, gateWayID = 0;
    private TransparentProgressDialog mProgressbar;
    /**
     * Holds the most recently created instance of this screen in a static field, set at the start
     * of onCreate.
     */
    public static Activity mActivityObj;
    SharedPreferences mSharedPref;
    SharedPreferences.Editor mEditor;
    TableLayout tl_feedetails;
    private Typeface mLatoFont;
    private SpannableString content;
    LinearLayout mTransactionIdLL,mInclusiveTaxesLL;
    TextView mShowNodataText,mPayOnlineAlertText;
    /**
     * Gateways parsed from the server reply; cleared before each parse so it only ever holds the
     * latest reply.
     */
    ArrayList<GatewayModelClass> mGatewayList = new ArrayList<>();
    /**
     * Filled in onCreate with the resource base address plus the page path and the open postData
     * parameter, so each server reply string can be appended directly.
     */
    private String payOnLineUrl = "";
    /**
     * Shows at most one decimal and drops a zero fraction: "1500.00" shows as 1500 and "1234.56"
     * as 1234.6.
     */
    DecimalFormat df = new DecimalFormat("##0.#");
    /**
     * Fee lines parsed from the "array" extra in setUps, used only to build the fee table.
     */
    ArrayList<JsonModelClass> mList = new ArrayList<>();
    /**
     * Built once in setUps and reused for every refused payment reply, so any change to its
     * buttons lasts for the life of this screen.
     */
    Dialog mPayOnlineDialog;
    /**
     * Reads the saved values and extras, then builds the views before loading gateways. setUps
     * must run first because the gateway task shows mProgressbar, which setUps creates. The
     * FeeAccountID must also be parsed first, since it is sent with the gateway request.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gateways);
        mActivityObj = SelectPaymentGateWayActivity.this;

        mLatoFont = Utility.getFontStyle(this);


        getSupportActionBar().setTitle("Online Payment");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mSharedPref=Utility.getSharedPrefs(SelectPaymentGateWayActivity.this);
        mEditor=mSharedPref.edit();
        // Each default is the field's own value, which is still null at this point, so a missing
        // key leaves the field null and a later Integer.parseInt on it fails inside the task's
        // try.
        dbUrl=mSharedPref.getString("DatabaseURL", dbUrl);
        mUserId=mSharedPref.getString("UseridKey", mUserId);
        mClassId=mSharedPref.getString("ClassidKey", mClassId);
        mStudentEnrollmentID=mSharedPref.getString("studentEnrollmentIdKey", mStudentEnrollmentID);
        studentEnrollmentCode=mSharedPref.getString("EnrollmentCode", studentEnrollmentCode);
        branchId=mSharedPref.getString("BranchIdKey", branchId);
        organisationId=mSharedPref.getString("orgnizationIdKey", organisationId);
        mBranch=mSharedPref.getString("branchnameKey", mBranch);
        mEnrollmentCode=mSharedPref.getString("EnrollmentCode", mEnrollmentCode);
        mName=mSharedPref.getString("Name", mName);
        mClass=mSharedPref.getString("Class", mClass);
        mSection=mSharedPref.getString("SectionNameKey", mSection);
        // The server reply is appended after postData= to form the page address that
        // OnlinePaymentActivity receives.
        payOnLineUrl =getResources().getString(R.string.payonline_url) + "/OnlinePayment_App.aspx?postData=";

        Bundle extras=getIntent().getExtras();

        // A missing AcademicYearId becomes "0", which parses to 0 for the payment calls. A missing
        // transactionId becomes "", which sends Pay now down the plain fee path.
        mAcademicYearId=extras.getString("AcademicYearId","0");
        transactionId=extras.getString("transactionId","");
        payingAmount=extras.getString("payingAmount",payingAmount);
        isTransport=extras.getInt("transport",isTransport);
        jsonarray=extras.getString("jsonarray",jsonarray);
        array=extras.getString("array",array);

        // Only the first entry's FeeAccountID is read. If the JSON fails to parse, feeAccountID
        // keeps its default 0, and that 0 is what the gateway request sends.
        JSONArray jsonArray;
        try {
            jsonArray = new JSONArray(jsonarray);
            JSONObject jsonObject = jsonArray.getJSONObject(0);
            feeAccountID=jsonObject.getInt("FeeAccountID");

        } catch (JSONException e) {
            e.printStackTrace();
        }

      setUps();
        GetPaymentGateways();

    }

    /**
     * Builds the payment alert dialog, looks up the screen's views, fills the fee table and the
     * student summary, and attaches this activity as click listener for Pay now and both dialog
     * buttons.
     */
    private void setUps(){
        mPayOnlineDialog = new Dialog(SelectPaymentGateWayActivity.this);
        mPayOnlineDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mPayOnlineDialog.setContentView(R.layout.dialog_payonline);
        // Not cancelable, so the dialog closes only through its Cancel or Proceed button, both
        // handled in onClick.
        mPayOnlineDialog.setCancelable(false);


        mPayOnlineAlertText=(TextView)mPayOnlineDialog.findViewById(R.id.txv_text);
        mCancel = (Button)mPayOnlineDialog.findViewById(R.id.btn_cancel);
        mProceedAnyway = (Button)mPayOnlineDialog.findViewById(R.id.btn_proceed_anyway);

        mPayOnlineAlertText.setTypeface(mLatoFont);
        mCancel.setTypeface(mLatoFont, Typeface.BOLD);
        mProceedAnyway.setTypeface(mLatoFont, Typeface.BOLD);

        mCancel.setOnClickListener(this);
        mProceedAnyway.setOnClickListener(this);

        // Hidden until the gateway reply comes back as an empty list.
        mShowNodataText = (TextView) findViewById(R.id.alert_message_text);
        mShowNodataText.setText("Currently Online payment facility is not available.Please pay at school.");
        mShowNodataText.setVisibility(View.GONE);
        mShowNodataText.setTypeface(mLatoFont);
        tl_feedetails = (TableLayout) findViewById(R.id.tl_feedetails);
        paynow = (Button) findViewById(R.id.proceed_pay_tv);
        mProgressbar = new TransparentProgressDialog(SelectPaymentGateWayActivity.this, R.drawable.spinner_loading_imag);

        branchName = (TextView) findViewById(R.id.branch);
        studentName = (TextView) findViewById(R.id.studentname);
        className = (TextView) findViewById(R.id.classname);
        enrollmentCode = (TextView) findViewById(R.id.enrollmentcode);
        amount = (TextView) findViewById(R.id.amount);
        mTransactionId = (TextView) findViewById(R.id.txv_transaction_id);
        gatewayGroup = (RadioGroup) findViewById(R.id.paymenttype);
        mTransactionIdLL = (LinearLayout) findViewById(R.id.ll_transaction_id);
        mInclusiveTaxesLL = (LinearLayout) findViewById(R.id.ll_inclusive_taxes);


        // Both loops share one try, and rows are added only after every entry has parsed. A
        // JSONException on any entry therefore leaves the table empty, because removeAllViews
        // already ran.
        try {
            tl_feedetails.removeAllViews();
            JSONArray jsonArray = new JSONArray(array);
            mList.clear();

            // Each entry must carry InstallmentName, FeeType and Balance; getString throws if any
            // of them is missing.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String installmentName=jsonObject.getString("InstallmentName");
                String feeType=jsonObject.getString("FeeType");
                String balance=jsonObject.getString("Balance");
                JsonModelClass jmc=new JsonModelClass();
                jmc.setInstallmentName(installmentName);
                jmc.setFeeType(feeType);
                jmc.setBalance(balance);
                mList.add(jmc);
            }

            // Each fee becomes one full-width row; for example, "Term 1", "Tuition" and "1500.00"
            // show as "Term 1-Tuition :1500". The loop writes into the class fields, which end up
            // holding the last entry's values.
            for (int j=0;j<mList.size();j++) {
                feeType=mList.get(j).getFeeType();
                installmentName = mList.get(j).getInstallmentName();
                balance = mList.get(j).getBalance();
                float feAmount = Float.parseFloat(balance);
                TableRow tr = new TableRow(this);
                tr.addView(getElementTextView(installmentName + "-" + feeType + " :" + df.format(feAmount), 1F));
                tl_feedetails.addView(tr);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        content = new SpannableString("Note");
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);


        // Parsed with no catch around it, so the payingAmount extra must hold a number or onCreate
        // fails here.
        float payingValue = Float.parseFloat(payingAmount);
        branchName.setText(mBranch);
        studentName.setText(": "+mName);
        enrollmentCode.setText(": "+mEnrollmentCode);
        className.setText(": "+mClass);

        // A non-empty transactionId shows the transaction id and inclusive-taxes rows. The same
        // test in onClick picks the school store call over the fee call.
        if(transactionId!=null && transactionId.length()>0){
            mTransactionId.setText(": "+transactionId);
            mTransactionIdLL.setVisibility(View.VISIBLE);
            mInclusiveTaxesLL.setVisibility(View.VISIBLE);
        }else{
            mTransactionIdLL.setVisibility(View.GONE);
            mInclusiveTaxesLL.setVisibility(View.GONE);
        }

        amount.setText(": Rs."+df.format(payingValue));

        branchName.setTypeface(mLatoFont);
        studentName.setTypeface(mLatoFont);
        enrollmentCode.setTypeface(mLatoFont);
        className.setTypeface(mLatoFont);
        mTransactionId.setTypeface(mLatoFont);
        amount.setTypeface(mLatoFont);
        paynow.setTypeface(mLatoFont);

        paynow.setOnClickListener(this);

    }

    /**
     * Starts the gateway task only when there is an active network that is both available and
     * connected; otherwise it shows a toast and nothing loads, so Pay now keeps gateWayID 0.
     */
    private void GetPaymentGateways() {
        conMgr = (ConnectivityManager) this
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {

            new GetPaymentGatewaysResult().execute();
        } else {

            Toast.makeText(getApplicationContext(), "Check your Network Connection",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same network test as GetPaymentGateways, then runs the payment call without status checking;
     * only the dialog's Proceed button reaches it.
     */
    private void payOnline() {
        conMgr = (ConnectivityManager) this
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {

            new GetPayOnlineResult().execute();
        } else {

            Toast.makeText(getApplicationContext(), "Check your Network Connection",
                    Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * The toolbar's up arrow acts as back and closes this screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                super.onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    /**
     * Builds one table cell. With a weight of 1, the cell takes the whole row width.
     */
    TextView getElementTextView(String textvalue, float wt) {
        TextView tv = new TextView(this);

        TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(
                0,  // width comes from the weight
                TableRow.LayoutParams.MATCH_PARENT,
                wt
        );


        tv.setLayoutParams(layoutParams);
        tv.setText(textvalue);
        tv.setTextSize(15);
        tv.setTextColor(getResources().getColor(
                R.color.black));
        tv.setTypeface(mLatoFont);
        tv.setGravity(Gravity.LEFT);
        tv.setPadding(10, 10, 10, 10);

        return tv;

    }

    /**
     * Pay now stops at an alert until a gateway is selected, then chooses the call by transaction
     * id. Cancel closes the dialog and leaves the screen. Proceed closes the dialog before its
     * request starts.
     */
    @Override
    public void onClick(View view) {
        if(view==paynow) {

            // gateWayID stays 0 only if no gateway was checked; once the gateway list loads, the
            // first gateway is checked automatically.
            if (gateWayID==0) {
                new AlertDialog.Builder(SelectPaymentGateWayActivity.this)
                        .setMessage("Please select card Type/Bank")
                        .setCancelable(false)
                        .setPositiveButton(android.R.string.yes,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                    }
                                }).show();

            }else{
                if(transactionId!=null && transactionId.length()>0) {
                    payOnlineWithStatusCheckingSchoolStoreResult();
                }else {
                    payOnlineWithStatusChecking();

                }

            }

        }else if(view == mCancel){
            if (mPayOnlineDialog != null && mPayOnlineDialog.isShowing()) {
                mPayOnlineDialog.dismiss();
            }
            // Finishing returns the user to the previous screen rather than leaving them here with
            // no payment started.
            finish();
        }else if(view == mProceedAnyway){
            if (mPayOnlineDialog != null && mPayOnlineDialog.isShowing()) {
                mPayOnlineDialog.dismiss();
            }
            // Proceed anyway uses the call without status checking. Its reply is appended to the
            // payment address as-is, and nothing is shown if the reply holds no result.
            payOnline();
        }

    }

    /**
     * Network-checked start of the fee payment call whose reply carries a status and a message.
     */
    private void payOnlineWithStatusChecking() {
        conMgr = (ConnectivityManager) this
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {

            new GetPayOnlineWithStatusCheckingResult().execute();
        } else {

            Toast.makeText(getApplicationContext(), "Check your Network Connection",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Network-checked start of the school store payment call, used when a transactionId extra was
     * passed.
     */
    private void payOnlineWithStatusCheckingSchoolStoreResult() {
        conMgr = (ConnectivityManager) this
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {

            new GetPayOnlineWithStatusCheckingSchoolStoreResult().execute();
        } else {

            Toast.makeText(getApplicationContext(), "Check your Network Connection",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Loads gateways for the organisation, branch and fee account. doInBackground returns nothing;
     * the reply travels to onPostExecute in soapObject1, which stays null if the call throws.
     */
    public class GetPaymentGatewaysResult extends AsyncTask<String, String, String> {

        SoapObject soapObject1;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        /**
         * Any exception, including NumberFormatException from a null or non-numeric organisationId
         * or branchId, is caught here and shows up later as a null soapObject1.
         */
        @Override
        protected String doInBackground(String... strings) {
            try {

                soapObject1 = SoapObjectProvider.GetPaymentGateWays(getApplicationContext(),Integer.parseInt(organisationId),Integer.parseInt(branchId),feeAccountID);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Runs on the UI thread: hides the spinner, then either builds the gateway buttons or
         * reports failure.
         */
        @Override
        protected void onPostExecute(String s) {

            if (mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }

            // A null reply or a missing GetPaymentGateWaysResult property both lead to
            // Utility.showAlertDialog; a reply that is not a JSON array shows a "Try again" toast
            // instead.
            if (soapObject1 != null) {
                try {
                    if (soapObject1.getProperty("GetPaymentGateWaysResult") != null) {
                        String s1 = soapObject1.getProperty("GetPaymentGateWaysResult").toString();

                        try {
                            // The result must be a JSON array of objects, each holding
                            // PaymentGatewayID and PaymentGatewayName.
                            JSONArray jsonArray = new JSONArray(s1);
                            mGatewayList.clear();
                            if (jsonArray.length() > 0) {

                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonobject = jsonArray
                                            .getJSONObject(i);
                                    int gateWayID = jsonobject.getInt("PaymentGatewayID");
                                    String gateway_name = jsonobject.getString("PaymentGatewayName");
                                    GatewayModelClass gmc = new GatewayModelClass();
                                    gmc.setPaymentGatewayName(gateway_name);
                                    gmc.setPaymentGatewayID(gateWayID);

                                    mGatewayList.add(gmc);
                                }
                                for (int i = 0; i < mGatewayList.size(); i++) {
                                    GatewayModelClass gmc = mGatewayList.get(i);
                                    String name = gmc.getPaymentGatewayName();
                                    int id = gmc.getPaymentGatewayID();
                                    // Each button's view id is the gateway's own id.
                                    // getCheckedRadioButtonId therefore returns the
                                    // PaymentGatewayID directly, and the payment calls send that
                                    // id.
                                    RadioButton mButton = new RadioButton(new ContextThemeWrapper(SelectPaymentGateWayActivity.this, R.style.MyRadioButton));
                                    mButton.setText(name);
                                    mButton.setId(id);
                                    mButton.setTextColor(getResources().getColor(R.color.ColorPrimary));
                                    mButton.setTypeface(mLatoFont);
                                    mButton.setTextSize(16);

                                    gatewayGroup.addView(mButton);
                                }

                                // The listener is attached before the first gateway is checked, so
                                // the automatic check also sets gateWayID and shows Pay now.
                                // Reversing this order would leave gateWayID at 0 until the user
                                // taps a button.
                                gatewayGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                                        // gatewayName receives the id as text, for example "3" for
                                        // gateway id 3, not the gateway's display name.
                                        gateWayID = gatewayGroup.getCheckedRadioButtonId();
                                        gatewayName = String.valueOf(gatewayGroup.getCheckedRadioButtonId());
                                        paynow.setVisibility(View.VISIBLE);
                                    }
                                });
                                if (mGatewayList.size()>0){
                                gatewayGroup.check(mGatewayList.get(0).getPaymentGatewayID());
                                }
                            }else{
                                // An empty list means no online gateway is set up for this
                                // account; the message is shown and Pay now is hidden, so no
                                // payment can start.
                                mShowNodataText.setVisibility(View.VISIBLE);
                                paynow.setVisibility(View.GONE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), "Try again", Toast.LENGTH_SHORT).show();
                        }
                    } else {


                        // The reply arrived but carried no gateway result.
                        Utility.showAlertDialog(SelectPaymentGateWayActivity.this);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            } else {


                // The call failed or threw, so soapObject1 is still null.
                Utility.showAlertDialog(SelectPaymentGateWayActivity.this);
            }
        }
    }



    /**
     * Sends the fee payment without status checking, with the ids, enrollment code, chosen
     * gateway, amount and the raw jsonarray extra as sale details.
     */
    public class GetPayOnlineResult extends AsyncTask<String, String, String> {

        SoapObject soapObject1;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... strings) {

            try {

                String saleDetails = jsonarray;

                // Integer.parseInt on mUserId, mStudentEnrollmentID or the other ids throws for
                // null or non-numeric text. The catch then leaves soapObject1 null, which
                // onPostExecute reports through Utility.showAlertDialog.
                soapObject1 = SoapObjectProvider.getPayonlineResult(getApplicationContext(),Integer.parseInt(organisationId),Integer.parseInt(mUserId),studentEnrollmentCode,gateWayID,Integer.parseInt(mStudentEnrollmentID),Integer.parseInt(branchId),Integer.parseInt(mAcademicYearId),String.valueOf(payingAmount),saleDetails);



           } catch (Exception e) {
                e.printStackTrace();
            }


            return null;
        }

        @Override
        protected void onPostExecute(String s) {

            if (mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }

            if (soapObject1 != null) {
                try {
                    if (soapObject1.getProperty("PayOnline_AllFeeResult") != null) {
                        String s1 = soapObject1.getProperty("PayOnline_AllFeeResult").toString();

                        Intent intent = new Intent(getApplicationContext(),OnlinePaymentActivity.class);
                        intent.putExtra("PayOnlineUrl",payOnLineUrl+s1);
                        startActivity(intent);

                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            } else {
                Utility.showAlertDialog(SelectPaymentGateWayActivity.this);
            }

        }
    }

    /**
     * Sends the same fee payment data as GetPayOnlineResult, but expects a JSON reply with a
     * status and a message.
     */
    public class GetPayOnlineWithStatusCheckingResult extends AsyncTask<String, String, String> {

        SoapObject soapObject1;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... strings) {

            try {

                String saleDetails = jsonarray;
                soapObject1 = SoapObjectProvider.getPayonlineWithStatusCheckingResult(getApplicationContext(),Integer.parseInt(organisationId),Integer.parseInt(mUserId),studentEnrollmentCode,gateWayID,Integer.parseInt(mStudentEnrollmentID),Integer.parseInt(branchId),Integer.parseInt(mAcademicYearId),String.valueOf(payingAmount),saleDetails);

        } catch (Exception e) {
                e.printStackTrace();
            }


            return null;
        }

        @Override
        protected void onPostExecute(String s) {

            if (mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }

            if (soapObject1 != null) {
                try {
                    // A missing result property ends the task with no message, like the call
                    // without status checking.
                    if (soapObject1.getProperty("PayOnline_New_AllFeeResult") != null) {
                        String s1 = soapObject1.getProperty("PayOnline_New_AllFeeResult").toString();
                        // The reply must be a JSON object with an int "status" and a string
                        // "message". A malformed reply throws inside the try and is only logged,
                        // so nothing is shown.
                        JSONObject jsonObject=new JSONObject(s1);
                        int status=jsonObject.getInt("status");
                        String message=jsonObject.getString("message");
                        // Only status 1 counts as accepted; the message is then the postData value
                        // appended to the payment address, not text for the user.
                        if(status==1) {
                            Intent intent = new Intent(getApplicationContext(), OnlinePaymentActivity.class);
                            intent.putExtra("PayOnlineUrl", payOnLineUrl + message);
                            startActivity(intent);
                        }else {
                            // Any other status treats the message as text for the user, shown in
                            // the dialog where Cancel leaves the screen and Proceed retries
                            // through the call without status checking.
                            mPayOnlineAlertText.setText(message);
                            if (mPayOnlineDialog != null && !mPayOnlineDialog.isShowing()) {
                                mPayOnlineDialog.show();
                            }
                        }

                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            } else {
                Utility.showAlertDialog(SelectPaymentGateWayActivity.this);
            }

        }
    }

    /**
     * School store counterpart of the status-checked call, chosen in onClick when a transaction id
     * was passed; it sends the same arguments to a different service call.
     */
    public class GetPayOnlineWithStatusCheckingSchoolStoreResult extends AsyncTask<String, String, String> {

        SoapObject soapObject1;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... strings) {

            try {

                String saleDetails = jsonarray;
                soapObject1 = SoapObjectProvider.getPayOnlineWithStatusCheckingSchoolStoreResult(getApplicationContext(),Integer.parseInt(organisationId),Integer.parseInt(mUserId),studentEnrollmentCode,gateWayID,Integer.parseInt(mStudentEnrollmentID),Integer.parseInt(branchId),Integer.parseInt(mAcademicYearId),String.valueOf(payingAmount),saleDetails);

            } catch (Exception e) {
                e.printStackTrace();
            }


            return null;
        }

        @Override
        protected void onPostExecute(String s) {

            if (mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }

            if (soapObject1 != null) {
                try {
                    // The reply is read the same way as the fee reply: status 1 opens the payment
                    // page with the message as postData, and any other status shows the message.
                    if (soapObject1.getProperty("PayOnline_SchoolStoreResult") != null) {
                        String s1 = soapObject1.getProperty("PayOnline_SchoolStoreResult").toString();
                            JSONObject jsonObject=new JSONObject(s1);
                            int status=jsonObject.getInt("status");
                            String message=jsonObject.getString("message");
                            if(status==1) {
                                Intent intent = new Intent(getApplicationContext(), OnlinePaymentActivity.class);
                                intent.putExtra("PayOnlineUrl", payOnLineUrl + message);
                                startActivity(intent);
                            }else {
                                mPayOnlineAlertText.setText(message);
                                // "Proceed anyway" posts through the fee call, so a store order is not offered it.
                                mProceedAnyway.setVisibility(View.GONE);
                                if (mPayOnlineDialog != null && !mPayOnlineDialog.isShowing()) {
                                    mPayOnlineDialog.show();
                                }
                            }

                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            } else {
                Utility.showAlertDialog(SelectPaymentGateWayActivity.this);
            }

        }
    }

}
