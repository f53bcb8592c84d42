/*
 * Shows the items of one school-store sale, grouped by vendor and category, and hands the amounts
 * on to a payment-gateway screen. onCreate reads the sale id, amounts, transaction id and
 * delivery-charge label from the launching Intent. initializations then loads user ids from shared
 * preferences, binds the views, shows the amount summary and wires the Pay Now button. Each
 * onResume checks connectivity and runs GetSchoolStoreOrderItems, which fetches the sale over SOAP
 * off the UI thread and parses the JSON into a vendor, category and item tree in itemVendorsList
 * for SchoolStoreVendorAdapter. proceedToPay reads that same list to build one payment row per
 * vendor, so it sends whatever the last completed load left there.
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
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbenia.dis.R;
import com.dalbenia.dis.adapter.SchoolStoreVendorAdapter;
import com.dalbenia.dis.db.MyClassBoardDB;
import com.dalbenia.dis.model.SchoolStoreItemsVendorCatItemsModelClass;
import com.dalbenia.dis.model.SchoolStoreItemsVendorCatsModelClass;
import com.dalbenia.dis.model.SchoolStoreItemsVendorsModelClass;
import com.dalbenia.dis.utils.NonScrollListView;
import com.dalbenia.dis.utils.TransparentProgressDialog;
import com.dalbenia.dis.utils.Utility;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class MySchoolStoreOrdersItemsToPayActivity extends AppCompatActivity {
    boolean isKit;
    double saleAmount, deliveryCharges;
    int schoolStoreSaleId;
    int paymentId;
    String date = "", receiptNo = "",deliveryChargesDisplayName= "", paidDate = "";
    /**
     * Filled only by GetSchoolStoreOrderItems.onPostExecute, which clears it first, and read by
     * proceedToPay and the adapter, so it holds one entry per vendor from the latest successful
     * load.
     */
    ArrayList<SchoolStoreItemsVendorsModelClass> itemVendorsList = new ArrayList<>();
    private Typeface fontFace;
    private ScrollView mScrl;
    private TextView mTransactionId, mNoData, mPayNow,mAmountToBePaid, mAmount,mDeliveryCharges,mDeliveryChargesDisplayName;
    private NonScrollListView mOrderItems;
    private TransparentProgressDialog mProgressbar;
    private static final String TAG = "com.dalbenia.dis.activity.MySchoolStoreOrdersItemsToPayActivity";
    MyClassBoardDB db;
    /**
     * Static reference to the most recently created instance, set in onCreate; onPostExecute
     * passes it to Utility.showAlertDialog when the SOAP call yields nothing.
     */
    public static Activity activity;
    private ConnectivityManager conMgr;
    /**
     * Each id keeps the string "0" when its shared-preference key is absent.
     */
    String userId = "0", organizationId = "0", branchId = "0", academicYearId = "0";
    String studentEnrollmentId = "0", transactionId = "";
    private View mView;
    private RelativeLayout mActualAmountRL,mDeliveryChargesRL;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_school_store_order_items_to_pay);
        activity = this;
        getSupportActionBar().setTitle("Order Items");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        db = new MyClassBoardDB(MySchoolStoreOrdersItemsToPayActivity.this);
        Bundle bundle = getIntent().getExtras();
        // The bundle is used without a null check, so the launching Intent must carry extras or
        // onCreate fails here.
        transactionId = bundle.getString("TransactionId", "");
        date = bundle.getString("Date", "");
        receiptNo = bundle.getString("ReceiptNo", "");
        paidDate = bundle.getString("PaidDate", "");
        schoolStoreSaleId = bundle.getInt("SchoolStoreSaleId", 0);
        isKit = bundle.getBoolean("IsKit", false);
        saleAmount = bundle.getDouble("SaleTotal", 0);
        deliveryCharges = bundle.getDouble("DeliveryCharges", 0);
        deliveryChargesDisplayName = bundle.getString("DeliveryChargesDisplayName","");
        // Passing the current value as the default keeps "0" when the extra is missing.
        academicYearId = bundle.getString("AcademicYearId",academicYearId);


        // Falls back to a fixed label when the name is null, blank, or the literal text "null"
        // (any case), so the delivery row never shows an empty or "null" caption.
        if(deliveryChargesDisplayName == null || deliveryChargesDisplayName.trim().length() == 0 || deliveryChargesDisplayName.equalsIgnoreCase("null"))
            deliveryChargesDisplayName = "Delivery Charges";
        // The typeface must be loaded before initializations, which applies it to the amount and
        // transaction views.
        fontFace = Utility.getFontStyle(MySchoolStoreOrdersItemsToPayActivity.this);
        initializations();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void initializations() {
        SharedPreferences sharedPreferences = Utility.getSharedPrefs(MySchoolStoreOrdersItemsToPayActivity.this);
        userId = sharedPreferences.getString("UseridKey", userId);
        organizationId = sharedPreferences.getString("orgnizationIdKey", organizationId);
        branchId = sharedPreferences.getString("BranchIdKey", branchId);
        studentEnrollmentId = sharedPreferences.getString("studentEnrollmentIdKey", studentEnrollmentId);

        // Shown in onPreExecute and dismissed in onPostExecute of the loading task.
        mProgressbar = new TransparentProgressDialog(MySchoolStoreOrdersItemsToPayActivity.this, R.drawable.spinner_loading_imag);

        mActualAmountRL = (RelativeLayout) findViewById(R.id.rl_actual_amount);
        mDeliveryChargesRL = (RelativeLayout) findViewById(R.id.rl_delivery_charges);
        mView = (View) findViewById(R.id.view);
        mScrl = (ScrollView) findViewById(R.id.scrl);
        mTransactionId = (TextView) findViewById(R.id.txv_transaction_id);
        mNoData = (TextView) findViewById(R.id.txv_no_data);
        mPayNow = (TextView) findViewById(R.id.txv_pay_now);
        mAmount = (TextView) findViewById(R.id.txv_amount);
        mDeliveryCharges = (TextView) findViewById(R.id.txv_delivery_charges);
        mDeliveryChargesDisplayName = (TextView) findViewById(R.id.txv_delivery_charges_text);
        mAmountToBePaid = (TextView) findViewById(R.id.txv_amount_to_be_paid);

        mOrderItems = (NonScrollListView) findViewById(R.id.lst_orders);
        mOrderItems.setDividerHeight(0);

        // Both the list area and the empty message start hidden; onPostExecute shows exactly one
        // of them once a result arrives.
        mNoData.setVisibility(View.GONE);
        mScrl.setVisibility(View.GONE);

        mTransactionId.setTypeface(fontFace, Typeface.BOLD);
        mAmount.setTypeface(fontFace);
        mDeliveryCharges.setTypeface(fontFace);
        mAmountToBePaid.setTypeface(fontFace, Typeface.BOLD);


        // The transaction id is shown only when it is non-empty and not the literal text "null".
        if (transactionId != null && transactionId.length() > 0 && !transactionId.equalsIgnoreCase("null")) {
            mTransactionId.setVisibility(View.VISIBLE);
            mTransactionId.setText(transactionId);
        } else {
            mTransactionId.setVisibility(View.GONE);
        }
        // "#0.##" prints at most two decimals, drops trailing zeros and has no grouping. Examples:
        // 1250.0 gives "Rs.1250", 450.5 gives "Rs.450.5", 99.999 gives "Rs.100".
        mAmount.setText("Rs." + new DecimalFormat("#0.##").format(saleAmount));
        // The total adds the two amounts before formatting: sale 1250 and delivery 50.5 give
        // "Rs.1300.5".
        mDeliveryCharges.setText("Rs." + new DecimalFormat("#0.##").format(deliveryCharges));
        mDeliveryChargesDisplayName.setText(deliveryChargesDisplayName);
        mAmountToBePaid.setText("Rs." + new DecimalFormat("#0.##").format(saleAmount + deliveryCharges));

        // The actual-amount and delivery rows and their separator appear only for positive
        // delivery charges; with zero charges the total already equals the sale amount, so only
        // the total is shown.
        if(deliveryCharges > 0)
        {
            mActualAmountRL.setVisibility(View.VISIBLE);
            mDeliveryChargesRL.setVisibility(View.VISIBLE);
            mView.setVisibility(View.VISIBLE);
        }
        else
        {
            mActualAmountRL.setVisibility(View.GONE);
            mDeliveryChargesRL.setVisibility(View.GONE);
            mView.setVisibility(View.GONE);
        }

        mPayNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                proceedToPay();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, including the first one after onCreate and a return from the
        // payment screen; the list is cleared before refilling, so entries do not pile up.
        getOrderItems();
    }

    private void getOrderItems() {
        // The task starts only when an active network is both available and connected; otherwise a
        // toast is shown and the current list stays as it is.
        conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {

            new GetSchoolStoreOrderItems().execute();

        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void proceedToPay() {
        // One JSON object per vendor, in list order; a row whose building throws is left out, and
        // the loop carries on with the next vendor.
        JSONArray jArray = new JSONArray();
        for (int i = 0; i < itemVendorsList.size(); i++) {
            SchoolStoreItemsVendorsModelClass ssivmc = itemVendorsList.get(i);
            try {
                JSONObject jo = new JSONObject();
                jo.put("FeeAccountID", ssivmc.getFeeAccountId());
                // Delivery charges are paid together with the first vendor's amount
                if(i==0){
                    // Example: vendors at 800 and 450 with 50 delivery give rows of 850 and 450,
                    // which add up to the 1300 sent below as payingAmount, as long as the vendor
                    // totals add up to saleAmount.
                    jo.put("PaidAmount", ssivmc.getTotalSaleAmount()+deliveryCharges);
                }
                else{
                    jo.put("PaidAmount", ssivmc.getTotalSaleAmount());
                }


                // Fine, quantity, group flag and misc-fee id are fixed at zero, and PaymentTypeID
                // is fixed, for every row.
                jo.put("FineAmount", 0);
                jo.put("PaymentTypeID", 12);
                // The store's sale id and payment id are carried in the fee-oriented
                // AssignFeeTypeID and FeeInstallmentID fields of the payment row.
                jo.put("AssignFeeTypeID", ssivmc.getSchoolStoreSaleId());
                jo.put("FeeInstallmentID", ssivmc.getSchoolStorePaymentId());
                jo.put("Quantity", 0);
                jo.put("IsGroupWise", 0);
                jo.put("StudentMiscFeeDetailsID", 0);
                jArray.put(jo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Intent payNow = new Intent(getApplicationContext(), SelectPaymentGateWayActivity.class);
        // NEW_TASK is needed because the Intent is built on and started from the application
        // context, not this activity.
        payNow.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        payNow.putExtra("AcademicYearId",String.valueOf(academicYearId));
        payNow.putExtra("transactionId", transactionId);
        payNow.putExtra("jsonarray", jArray.toString());
        // The second array extra is always an empty JSON array here; only "jsonarray" carries the
        // rows.
        payNow.putExtra("array", "[]");
        // The paying amount comes from the Intent's sale total plus delivery, not from summing the
        // vendor rows.
        payNow.putExtra("payingAmount", String.valueOf(saleAmount + deliveryCharges));
        startActivity(payNow);
    }

    /**
     * Loads the sale's vendor tree: shows the spinner, calls the SOAP service in the background,
     * then parses and binds on the UI thread.
     */
    public class GetSchoolStoreOrderItems extends AsyncTask<String, String, String> {

        /**
         * Written in doInBackground and read in onPostExecute; it stays null when the call throws.
         */
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // Any exception is only logged, leaving soapObject null so that onPostExecute
                // shows the alert dialog.
                soapObject = SoapObjectProvider.GetSchoolStoreOrderItems(getApplicationContext(), schoolStoreSaleId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The String result is unused; onPostExecute works from soapObject.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // The spinner is dismissed before parsing, so it closes even when parsing throws.
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            try {
                if (soapObject != null) {
                    if (soapObject.getProperty("GET_SchoolStoreOrderItemsResult") != null) {
                        // The property text is a JSON array with one object per vendor, each
                        // holding "venderCats", whose entries hold "venderitems"; the keys are
                        // read exactly as spelled.
                        String ss = soapObject.getProperty("GET_SchoolStoreOrderItemsResult").toString();
                        // Cleared before parsing, so a failure partway leaves only the vendors
                        // parsed so far and skips the adapter update.
                        itemVendorsList.clear();
                        JSONArray jsonArray = new JSONArray(ss);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            // paymentId is overwritten on each vendor, so after the loop it holds
                            // the last vendor's payment id.
                            paymentId = jsonObject.getInt("SchoolStorePaymentID");
                            SchoolStoreItemsVendorsModelClass ssivmc = new SchoolStoreItemsVendorsModelClass();
                            ssivmc.setVendorName(jsonObject.getString("VendorName"));
                            ssivmc.setVendorId(jsonObject.getInt("VendorID"));
                            ssivmc.setSchoolStoreSaleId(jsonObject.getInt("SchoolStoreSaleID"));
                            ssivmc.setSchoolStorePaymentId(jsonObject.getInt("SchoolStorePaymentID"));
                            ssivmc.setTotalSaleAmount(jsonObject.getDouble("TotalSaleAmount"));
                            ssivmc.setFeeAccountId(jsonObject.getInt("FeeAccountID"));
                            ssivmc.setPaymentModeId(jsonObject.getInt("PaymentModeID"));
                            // Every key read with getInt, getString, getDouble or getBoolean must
                            // be present, or a JSONException ends the whole parse in the catch
                            // below.
                            JSONArray jNodeArray = jsonObject.getJSONArray("venderCats");
                            ArrayList<SchoolStoreItemsVendorCatsModelClass> schoolStoreItemVendorCats = new ArrayList<>();
                            for (int j = 0; j < jNodeArray.length(); j++) {
                                JSONObject jNodeObject = jNodeArray.getJSONObject(j);
                                String categoryName = jNodeObject.getString("SchoolStoreCategoryName");
                                SchoolStoreItemsVendorCatsModelClass ssivcmc = new SchoolStoreItemsVendorCatsModelClass();
                                ssivcmc.setSchoolStoreCategoryId(jNodeObject.getInt("SchoolStoreCategoryID"));
                                ssivcmc.setSchoolStoreCategoryName(categoryName);
                                JSONArray jChildNodeArray = jNodeObject.getJSONArray("venderitems");
                                ArrayList<SchoolStoreItemsVendorCatItemsModelClass> itemsArrayList = new ArrayList<>();
                                for (int a = 0; a < jChildNodeArray.length(); a++) {
                                    JSONObject jChildObject = jChildNodeArray.getJSONObject(a);
                                    SchoolStoreItemsVendorCatItemsModelClass ssivcimc = new SchoolStoreItemsVendorCatItemsModelClass();
                                    ssivcimc.setItemName(jChildObject.getString("ItemName"));
                                    ssivcimc.setColour(jChildObject.getString("Colour"));
                                    ssivcimc.setSaleQuantity(jChildObject.getInt("SaleQuantity"));
                                    ssivcimc.setIsGenderSpecific(jChildObject.getInt("IsGenderSpecific"));
                                    ssivcimc.setSalePrice(jChildObject.getDouble("SalePrice"));
                                    ssivcimc.setSize(jChildObject.getString("Size"));
                                    ssivcimc.setSchoolStoreItemCategoryName(jChildObject.getString("SchoolStoreItemCategoryName"));
                                    ssivcimc.setImagePath(jChildObject.getString("ImagePath"));
                                    ssivcimc.setItemDesctiption(jChildObject.getString("ItemDescription"));
                                    ssivcimc.setLanguage(jChildObject.getBoolean("IsLanguage"));
                                    // ItemBrandName is the only optional item key; when absent the
                                    // brand setter is not called.
                                    if (jChildObject.has("ItemBrandName")) {
                                        String brand = jChildObject.getString("ItemBrandName");
                                        ssivcimc.setBrand(brand);
                                    }
                                    itemsArrayList.add(ssivcimc);
                                }
                                ssivcmc.setSchoolStoreVendorCatItems(itemsArrayList);
                                schoolStoreItemVendorCats.add(ssivcmc);
                            }
                            ssivmc.setSchoolStoreItemVendorCats(schoolStoreItemVendorCats);
                            itemVendorsList.add(ssivmc);
                        }
                        // A new adapter is built on each load from the refilled list, along with
                        // the kit flag, transaction id and academic year.
                        SchoolStoreVendorAdapter adapter = new SchoolStoreVendorAdapter(getApplicationContext(), MySchoolStoreOrdersItemsToPayActivity.this, itemVendorsList, isKit,transactionId,academicYearId);
                        mOrderItems.setAdapter(adapter);
                        // An empty JSON array from the server shows the no-data message instead of
                        // the list.
                        if (itemVendorsList.size() > 0) {
                            mNoData.setVisibility(View.GONE);
                            mScrl.setVisibility(View.VISIBLE);
                        } else {
                            mNoData.setVisibility(View.VISIBLE);
                            mScrl.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // Reached when the SOAP call failed or returned nothing.
                    Utility.showAlertDialog(MySchoolStoreOrdersItemsToPayActivity.activity);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any parse or binding error ends here with a retry message; the views keep their
                // previous state.
                Toast.makeText(getApplicationContext(), "Something went wrong, please try again!!", Toast.LENGTH_LONG).show();
            }
        }
    }
}
