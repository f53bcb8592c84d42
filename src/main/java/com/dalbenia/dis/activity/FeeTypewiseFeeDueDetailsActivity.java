/*
 * Shows a student's outstanding fee dues fetched from a SOAP service, lets the user pick which
 * ones to pay, and hands the chosen items to the payment gateway screen. Both onResume and
 * pull-down refresh call loadFeeDetails, which checks connectivity and runs
 * GetFeeDueDetailsResult. That task parses the returned JSON array into the static
 * mFeeDetailsList, and addFeeDuesToView then inflates one row per entry. The row checkboxes and
 * the partial-amount dialog change entries of that list in place, and getFinalAmount recomputes
 * the total on the pay label. payFee builds two JSON arrays from the selected entries, then
 * GetBranchSettings fetches a terms link and shows the terms dialog, whose Continue button starts
 * SelectPaymentGateWayActivity with both arrays and the total.
 */
package com.dalbenia.dis.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dalbenia.dis.R;
import com.dalbenia.dis.db.MyClassBoardDB;
import com.dalbenia.dis.model.FeeDueDetailsModelClass;
import com.dalbenia.dis.model.FeeTypewiseFeeDueDetailModel;
import com.dalbenia.dis.utils.Constants;
import com.dalbenia.dis.utils.ConvolutionMatrix;
import com.dalbenia.dis.utils.TransparentProgressDialog;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * All screen state lives in instance fields shared by the listeners and both AsyncTasks. The
 * exception is mFeeDetailsList, which is static, so its entries outlive a single instance until a
 * fetch returns an array and replaces or clears it.
 */
public class FeeTypewiseFeeDueDetailsActivity extends AppCompatActivity {

    private static final String TAG = FeeTypewiseFeeDueDetailsActivity.class.getCanonicalName();
    /**
     * Loaded in initializations and applied to the no-data text, the total label and the pay
     * button.
     */
    public static Typeface mMuseoSlab500;
    /**
     * Row i in mFeeDues always shows entry i, because rows are added in list order and each row's
     * views are tagged with that index. Each entry also keeps a reference to its row's checkbox
     * image, and onDestroy clears those references.
     */
    public static ArrayList<FeeTypewiseFeeDueDetailModel> mFeeDetailsList = new ArrayList<FeeTypewiseFeeDueDetailModel>();
    MyClassBoardDB db = null;
    TextView payingTotalAmount_tv, mShowNodataText;
    Button proceedToPay;
    int paymentTypeid = 1;
    Context context;
    SharedPreferences.Editor mEditor;
    /**
     * Holds a fresh copy of mFeeDetailsList made at each payFee call. The entries are the same
     * objects, so their selection state and edited amounts carry over.
     */
    ArrayList<FeeTypewiseFeeDueDetailModel> selectedFeeDetailsArrayList;
    ArrayList<FeeDueDetailsModelClass> payingFeeDuesArrayList;
    ArrayList<ListItem> payingFeeDuesBalArrayList;
    ArrayList<FeeTypewiseFeeDueDetailModel> balArrayList;
    /**
     * Built by payFee: jsonarray holds payment line items (fee rows plus tax rows), and array
     * holds one summary row per selected due. The Continue button serializes both, so payFee must
     * run before the terms dialog is shown, and it does, because the dialog only opens from
     * GetBranchSettings, which payFee starts.
     */
    JSONArray jsonarray, array;
    private TransparentProgressDialog mProgressbar;
    private ConnectivityManager conMgr;
    private int mClassId;
    private int mAcademicYearId;
    private double amount = 0;
    LinearLayout mFeeDues;
    /**
     * payingAmount is the unrounded total as text, e.g. "1049.5", set by setPayAmount. url is the
     * terms link read from branch settings; it stays empty until GetBranchSettings succeeds.
     */
    String payingAmount = "0", url = "", branchId, organisationId;
    SharedPreferences mSharedPref;
    /**
     * isPaymentChecked is recomputed by each payFee pass and is true when at least one entry in
     * the copy is selected.
     */
    private boolean isRefresh = false, isPaymentChecked;
    String mUserId, mStudentEnrollmentID, studentEnrollmentCode, username;
    /**
     * The partial-amount dialog; it is rebuilt and reassigned on every edit-icon click.
     */
    private Dialog dialog;
    /**
     * A warning inside that dialog, shown while the typed amount exceeds the row's balance.
     */
    TextView amountVal_tv;
    PullToRefreshListView mPullToRefreshListView;
    private int gateWayID = 5;
    private String payOnLineUrl;
    Dialog mTermsConditionsDialog;
    TextView mCancel, mContinue, mAccept;
    CheckBox mAcceptChk;
    double paymentAmount1, paymentAmount2, paymentAmount3;

    /**
     * Only builds the views here. The first data load happens in onResume, which the lifecycle
     * runs after onCreate and again every time the screen returns to the foreground.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fee_typewise_fee_due_details);
        initializations();
    }

    /**
     * Reads the signed-in student's ids from shared preferences and prepares the dialogs and
     * views; context must be set first because setUpIds resolves colors through it.
     */
    private void initializations() {
        context = getApplicationContext();
        getSupportActionBar().setTitle("Fee Due Details");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        mEditor = mSharedPref.edit();
        selectedFeeDetailsArrayList = new ArrayList<FeeTypewiseFeeDueDetailModel>();
        balArrayList = new ArrayList<FeeTypewiseFeeDueDetailModel>();
        // Each lookup falls back to the field's current value, which is still null or 0 here, so a
        // missing key leaves the id null or 0. The background tasks later parse
        // mStudentEnrollmentID and branchId inside a try, so a null makes the SOAP result null and
        // the failure path runs.
        mUserId = mSharedPref.getString("UseridKey", mUserId);
        mStudentEnrollmentID = mSharedPref.getString("studentEnrollmentIdKey", mStudentEnrollmentID);
        studentEnrollmentCode = mSharedPref.getString("EnrollmentCode", studentEnrollmentCode);
        mClassId = mSharedPref.getInt("AcademicClassId", mClassId);
        mAcademicYearId = mSharedPref.getInt("AcademicYearId", mAcademicYearId);
        branchId = mSharedPref.getString("BranchIdKey", branchId);
        organisationId = mSharedPref.getString("orgnizationIdKey", organisationId);
        payOnLineUrl = context.getResources().getString(R.string.payonline_url) + "/OnlinePayment_App.aspx?postData=";
        // One progress dialog is shared by both AsyncTasks; each task shows it in onPreExecute and
        // dismisses it in onPostExecute, and onPause also dismisses it.
        mProgressbar = new TransparentProgressDialog(FeeTypewiseFeeDueDetailsActivity.this, R.drawable.spinner_loading_imag);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mMuseoSlab500 = Typeface.createFromAsset(context.getAssets(), "museo_sans_500.ttf");
        } else {
            mMuseoSlab500 = Typeface.createFromAsset(context.getAssets(), "museo_sans_500.ttf");
        }
        // Must follow the typeface load, because setUpIds applies mMuseoSlab500 to several views.
        setUpIds();
        db = new MyClassBoardDB(context);
    }

    /**
     * Builds the terms dialog once and reuses it for every payment attempt, then binds the main
     * views and their listeners.
     */
    private void setUpIds() {
        mTermsConditionsDialog = new Dialog(FeeTypewiseFeeDueDetailsActivity.this);
        mTermsConditionsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mTermsConditionsDialog.setContentView(R.layout.dialog_fee_terms_conditions);
        // Not cancelable, so only Cancel or Continue closes it; back presses and outside touches
        // are ignored.
        mTermsConditionsDialog.setCancelable(false);
        mAcceptChk = (CheckBox) mTermsConditionsDialog.findViewById(R.id.chk_accept_terms_conditions);
        mAccept = (TextView) mTermsConditionsDialog.findViewById(R.id.txv_accept_terms_conditions);
        mCancel = (TextView) mTermsConditionsDialog.findViewById(R.id.btn_cancel);
        mContinue = (TextView) mTermsConditionsDialog.findViewById(R.id.btn_continue);
        mAcceptChk.setChecked(false);
        // Continue starts gray, and the checkbox listener below switches it between the primary
        // color and gray. The color is only a cue, because Continue checks the box itself before
        // it proceeds.
        mContinue.setBackgroundColor(ContextCompat.getColor(context, R.color.dark_gray));
        mAcceptChk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mContinue.setBackgroundColor(ContextCompat.getColor(context, R.color.ColorPrimary));
                } else {
                    mContinue.setBackgroundColor(ContextCompat.getColor(context, R.color.dark_gray));
                }
            }
        });
        // Opens the terms link in a browser, but only when url is non-empty and not the text
        // "null"; before branch settings load, tapping does nothing.
        mAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (url != null && url.length() > 0 && !url.equalsIgnoreCase("null")) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(browserIntent);
                }
            }
        });
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTermsConditionsDialog != null && mTermsConditionsDialog.isShowing()) {
                    mTermsConditionsDialog.dismiss();
                }
            }
        });
        // Proceeds only with the box ticked; otherwise it shows a toast and keeps the dialog open.
        // The gateway screen receives the year id as text, both JSON arrays as strings and the
        // total text from payingAmount.
        mContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAcceptChk.isChecked()) {
                    if (mTermsConditionsDialog != null && mTermsConditionsDialog.isShowing()) {
                        mTermsConditionsDialog.dismiss();
                    }
                    Intent intent = new Intent(FeeTypewiseFeeDueDetailsActivity.this, SelectPaymentGateWayActivity.class);
                    intent.putExtra("AcademicYearId", String.valueOf(mAcademicYearId));
                    intent.putExtra("jsonarray", jsonarray.toString());
                    intent.putExtra("array", array.toString());
                    intent.putExtra("payingAmount", payingAmount);
                    startActivity(intent);
                } else {
                    Toast.makeText(context, "Please accept terms and conditions", Toast.LENGTH_SHORT).show();
                }
            }
        });
        payingTotalAmount_tv = (TextView) findViewById(R.id.payingTotalAmount_tv);
        // No adapter is set on this list here; the fee rows are added to mFeeDues. The list
        // supplies the pull gesture, and its visibility is toggled with the no-data text.
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.list_feepaiddetails);
        proceedToPay = (Button) findViewById(R.id.proceed_pay_tv);

        mShowNodataText = (TextView) findViewById(R.id.alert_message_text);
        mShowNodataText.setText("No Data Available");
        mShowNodataText.setVisibility(View.GONE);
        mShowNodataText.setTypeface(mMuseoSlab500);

        payingTotalAmount_tv.setTypeface(mMuseoSlab500);
        proceedToPay.setTypeface(mMuseoSlab500);

        mFeeDues = (LinearLayout) findViewById(R.id.ll_fee_dues);

        // A pull stamps the current date and time as the last-updated label, blanks the total, and
        // reloads. getFinalAmount sets the total again once the rows are rebuilt.
        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(context, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                isRefresh = true;
                payingTotalAmount_tv.setText("");
                loadFeeDetails();
            }

            // Left empty, because the mode set below allows only pull-down.
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            }
        });
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        mPullToRefreshListView.setVisibility(View.VISIBLE);
        proceedToPay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                payFee();
            }
        });
    }

    /**
     * Makes two passes over a copy of the list. The first builds jsonarray, giving each selected
     * entry one fee line item and, when its tax is positive, a second tax line item. Any exception
     * in that pass shows a toast and returns before any network call. The second pass builds the
     * summary array; an exception there only drops that summary row. Nothing selected gives an
     * alert instead of a payment.
     */
    private void payFee() {
        // New arrays on every call, so line items from an earlier attempt are never resent.
        jsonarray = new JSONArray();
        array = new JSONArray();
        selectedFeeDetailsArrayList.clear();
        selectedFeeDetailsArrayList.addAll(mFeeDetailsList);
        // An empty list means there is nothing to pay; showAlertDialogContext reports it with the
        // same message as the nothing-selected case.
        if (selectedFeeDetailsArrayList.size() > 0) {
            isPaymentChecked = false;
            if (selectedFeeDetailsArrayList != null && selectedFeeDetailsArrayList.size() > 0) {
                for (int i = 0; i < selectedFeeDetailsArrayList.size(); i++) {
                    try {
                        if (selectedFeeDetailsArrayList.get(i).isSelected()) {
                            isPaymentChecked = true;
                            String feeInstallmentStudentID = selectedFeeDetailsArrayList.get(i).getFeeInstallmentStudentID();
                            // One fee line item. FeeInstallmentID carries the entry's
                            // FeeInstallmentStudentID, and StudentMiscFeeDetailsID carries its
                            // FeePlanFeeTypeID.
                            JSONObject obj = new JSONObject();
                            obj.put("FeeAccountID", selectedFeeDetailsArrayList.get(i).getFeeAccountId());
                            obj.put("FineAmount", selectedFeeDetailsArrayList.get(i).getFineAmount());
                            obj.put("PaymentTypeID", selectedFeeDetailsArrayList.get(i).getPaymentTypeId());
                            obj.put("AssignFeeTypeID", selectedFeeDetailsArrayList.get(i).getAssignFeeTypeId());
                            obj.put("FeeInstallmentID", feeInstallmentStudentID);
                            obj.put("Quantity", 0);
                            obj.put("IsGroupWise", 0);
                            obj.put("StudentMiscFeeDetailsID", selectedFeeDetailsArrayList.get(i).getFeePlanFeeTypeID());
                            // A row carrying a fine above zero is sent with PaidAmount "0.00"
                            // instead of its balance. A FineAmount that does not parse throws
                            // here, and the catch below then stops the payment.
                            if (Double.valueOf(selectedFeeDetailsArrayList.get(i).getFineAmount()) > 0) {
                                obj.put("PaidAmount", "0.00");
                            } else {
                                obj.put("PaidAmount", selectedFeeDetailsArrayList.get(i).getBalance());
                            }
                            jsonarray.put(obj);

                            // Add Tax Details Below this line
                            double amountToAdd = Double.valueOf(selectedFeeDetailsArrayList.get(i).getBalance()) * (selectedFeeDetailsArrayList.get(i).getGstPercentage() / 100);

                            // The tax line uses the same balance-times-percentage value. For
                            // example, a balance of "1000" with a GST percentage of 18.0 gives
                            // 1000 × 0.18 = 180.0. A zero percentage or a zero balance adds no tax
                            // line.
                            if (amountToAdd > 0) {
                                JSONObject obj2 = new JSONObject();
                                obj2.put("FeeAccountID", selectedFeeDetailsArrayList.get(i).getFeeAccountId());
                                obj2.put("FineAmount", 0);
                                obj2.put("PaymentTypeID", 10);
                                obj2.put("AssignFeeTypeID", selectedFeeDetailsArrayList.get(i).getAssignFeeTypeId());
                                obj2.put("FeeInstallmentID", selectedFeeDetailsArrayList.get(i).getFeeInstallmentStudentID());
                                obj2.put("PaidAmount", amountToAdd);
                                // The tax line sends the entry's integer pType as Quantity, while
                                // the fee line sends the same value as text in PaymentTypeID.
                                obj2.put("Quantity", selectedFeeDetailsArrayList.get(i).getpType());
                                obj2.put("IsGroupWise", 0);
                                obj2.put("StudentMiscFeeDetailsID", selectedFeeDetailsArrayList.get(i).getFeePlanFeeTypeID());

                                jsonarray.put(obj2);

                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
            }
            // This second pass runs only when the first found a selection. It re-derives
            // isPaymentChecked from the same entries, so it ends true.
            if (isPaymentChecked) {
                isPaymentChecked = false;
                for (int i = 0; i < selectedFeeDetailsArrayList.size(); i++) {
                    if (selectedFeeDetailsArrayList.get(i).isSelected()) {
                        isPaymentChecked = true;
                        try {
                            FeeTypewiseFeeDueDetailModel feeDueDetailsModelClass = selectedFeeDetailsArrayList.get(i);
                            JSONObject obj = new JSONObject();
                            obj.put("FeeType", feeDueDetailsModelClass.getFeeType());
                            obj.put("InstallmentName", feeDueDetailsModelClass.getInstallmentName());
                            // The summary balance adds the fine to the balance; for example,
                            // "1000" plus "50" gives 1050.0.
                            obj.put("Balance", (Double.parseDouble(feeDueDetailsModelClass.getBalance())) + (Double.parseDouble(feeDueDetailsModelClass.getFineAmount())));
                            obj.put("FeeInstallmentID", feeDueDetailsModelClass.getFeeInstallmentStudentID());
                            // The same tax formula as the tax line item, so the summary and the
                            // line items agree, e.g. 180.0 for the example above.
                            obj.put("GST", (Double.valueOf(feeDueDetailsModelClass.getBalance()) * (feeDueDetailsModelClass.getGstPercentage() / 100)));
                            array.put(obj);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // The terms dialog, and with it the hand-off to the gateway, appears only after
                // this network step succeeds.
                getBranchSettings();
            } else {
                // Reached when the list has entries but none is selected.
                Constants.showAlertDialog(FeeTypewiseFeeDueDetailsActivity.this, "Payment",
                        "Please select installment to pay");
            }
        } else {
            Constants.showAlertDialogContext(FeeTypewiseFeeDueDetailsActivity.this, "Payment",
                    "Please select installment to pay");
        }
    }

    /**
     * Resets the view to list mode, then fetches only when an active network is both available and
     * connected.
     */
    private void loadFeeDetails() {
        mPullToRefreshListView.setVisibility(View.VISIBLE);
        mShowNodataText.setVisibility(View.GONE);
        conMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            // Each call starts a new task, so a pull made while a load is still running starts a
            // second request.
            new GetFeeDueDetailsResult().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection",
                    Toast.LENGTH_SHORT).show();
            // Without this, the pull indicator would keep spinning after a refresh with no
            // network.
            mPullToRefreshListView.onRefreshComplete();
        }
    }

    /**
     * A non-cancelable alert whose only button closes this screen with finish(); both failure
     * paths of the fee fetch use it.
     */
    private void showAlertDialog(String message) {
        new AlertDialog.Builder(new ContextThemeWrapper(FeeTypewiseFeeDueDetailsActivity.this, R.style.MyDialogTheme))
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.yes,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                                finish();
                            }
                        })
                .show();
    }


    /**
     * Rebuilds every row from mFeeDetailsList. Each row gets its list index as a tag, a checkbox
     * image that reflects isSelected, and an edit icon for dues that allow partial payment.
     */
    private void addFeeDuesToView() {
        NumberFormat decimalFormatter;
        Calendar mcurrentDate = Calendar.getInstance();
        SimpleDateFormat mySimpleDateFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss");
        String currentDate = mySimpleDateFormat.format(mcurrentDate.getTime());
        Date d1 = null;
        try {
            d1 = mySimpleDateFormat.parse(currentDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Cleared first, because this method runs after every fetch and after every accepted edit,
        // and would otherwise stack duplicate rows.
        mFeeDues.removeAllViews();
        LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (mFeeDetailsList.size() > 0) {
            mShowNodataText.setVisibility(View.GONE);
            for (int i = 0; i < mFeeDetailsList.size(); i++) {
                TableLayout feeDueInfo = null;
                feeDueInfo = (TableLayout) vi.inflate(R.layout.list_item_fee_dues_new, null, false);

                ImageView checkBox = (ImageView) feeDueInfo.findViewById(R.id.feeDueCheck_cb);
                final ImageView editAmount = (ImageView) feeDueInfo.findViewById(R.id.edit_amount_img);

                TextView feeDueType = (TextView) feeDueInfo.findViewById(R.id.feeDueType_tv);
                TextView feeDueAmount = (TextView) feeDueInfo.findViewById(R.id.feeDueBalance_tv);
                TableLayout instView = (TableLayout) feeDueInfo.findViewById(R.id.installments);
                // Only the value 1 shows the edit icon; any other value, including the default 0
                // when the key is absent, hides it.
                if (mFeeDetailsList.get(i).getIsAllowPartialPayment() == 1) {
                    editAmount.setVisibility(View.VISIBLE);
                } else {
                    editAmount.setVisibility(View.GONE);
                }
                // The listeners are created inside the loop, so they read the row index back from
                // the tag instead of capturing i.
                checkBox.setTag(i);
                editAmount.setTag(i);
                // Unchecking a selected row k deselects rows k to the end, and checking an
                // unselected row k selects rows 0 to k. If the selected rows start as a leading
                // run, they stay one. For example, with four rows, tapping row 2 selects 0–2, and
                // then tapping row 1 leaves only row 0.
                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int mPosition = (int) v.getTag();
                        if (mFeeDetailsList.get(mPosition).isSelected()) {
                            for (int j = mPosition; j < mFeeDetailsList.size(); j++) {
                                mFeeDetailsList.get(j).setSelected(false);
                                // Guarded because an entry's image reference can be null, as
                                // onDestroy sets them all to null.
                                if (mFeeDetailsList.get(j).getCheckboxImg() != null) {
                                    mFeeDetailsList.get(j).getCheckboxImg().setImageDrawable(context.getResources().getDrawable(R.drawable.uncheck));
                                }
                            }
                        } else {
                            for (int j = mPosition; j >= 0; j--) {
                                mFeeDetailsList.get(j).setSelected(true);
                                if (mFeeDetailsList.get(j).getCheckboxImg() != null) {
                                    mFeeDetailsList.get(j).getCheckboxImg().setImageDrawable(context.getResources().getDrawable(R.drawable.check));
                                }
                            }
                        }
                        // Recomputes the total after every cascade so the pay label matches the
                        // new selection.
                        getFinalAmount();
                    }
                });

                editAmount.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final int getBalPosition = (int) v.getTag();
                        dialog = new Dialog(FeeTypewiseFeeDueDetailsActivity.this);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.dialog_enter_amount);

                        final EditText userInput = (EditText) dialog.findViewById(R.id.editAmount_et);
                        amountVal_tv = (TextView) dialog.findViewById(R.id.amountVal_tv);

                        // Empty input counts as 0.0, and unparsable input also falls back to 0.0.
                        // With a balance of "500", typing "600" shows the warning and typing "450"
                        // hides it.
                        userInput.addTextChangedListener(new TextWatcher() {
                            public void afterTextChanged(Editable s) {

                            }

                            public void beforeTextChanged(CharSequence s, int start,
                                                          int count, int after) {
                            }

                            public void onTextChanged(CharSequence s, int start,
                                                      int before, int count) {
                                String value = s.toString();

                                if (value.equals("")) {
                                    value = "0.0";
                                }

                                double bal = Double.parseDouble(mFeeDetailsList.get(getBalPosition).getBalance());

                                double typed;
                                try {
                                    typed = Double.parseDouble(value);
                                } catch (NumberFormatException e) {
                                    typed = 0.0;
                                }
                                if (bal < typed) {
                                    amountVal_tv.setVisibility(View.VISIBLE);
                                } else {
                                    amountVal_tv.setVisibility(View.GONE);
                                }
                            }
                        });

                        TextView feeInfo = (TextView) dialog.findViewById(R.id.amountInfo);
                        feeInfo.setText("Fee Type : " + mFeeDetailsList.get(getBalPosition).getFeeType() +
                                "\n\nInstallment Name: " + mFeeDetailsList.get(getBalPosition).getInstallmentName() +
                                "\n\nDue Amount: " + mFeeDetailsList.get(getBalPosition).getBalance());
                        Log.e(TAG, "edit text value==============" + mFeeDetailsList.get(getBalPosition).getBalance());

                        // setText fires the watcher above, so the warning already matches the
                        // prefilled amount when the dialog opens; the cursor is then moved to the
                        // end.
                        userInput.setText("" + ConvolutionMatrix.roundBalance(mFeeDetailsList.get(getBalPosition).getBalance()));
                        userInput.setSelection(userInput.getText().length());

                        TextView dialogButton = (TextView) dialog.findViewById(R.id.dialogOkButton);
                        TextView mCancel = (TextView) dialog.findViewById(R.id.dialogCancelButton);
                        // An amount above the balance returns early and leaves the dialog open
                        // with nothing changed. Otherwise the amount replaces the fine on fine
                        // rows or the balance on other rows, then the rows and total are rebuilt
                        // and the dialog closes. Input that does not parse, such as an empty
                        // field, is caught, and the dialog also stays open.
                        dialogButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    if (Double.parseDouble(mFeeDetailsList.get(getBalPosition).getBalance().toString()) < Double.parseDouble(userInput.getText().toString())) {
                                        return;
                                    } else {
                                        // A fee type that contains "Late Fee/Fine Amount", or
                                        // equals it ignoring case, marks a fine row. Such rows
                                        // keep their payable amount in FineAmount rather than
                                        // Balance, and the display and total code use the same
                                        // test.
                                        if (mFeeDetailsList.get(getBalPosition).getFeeType().contains("Late Fee/Fine Amount") || mFeeDetailsList.get(getBalPosition).getFeeType().equalsIgnoreCase("Late Fee/Fine Amount")) {
                                            mFeeDetailsList.get(getBalPosition).setFineAmount(userInput.getText().toString());
                                        } else {
                                            mFeeDetailsList.get(getBalPosition).setBalance(userInput.getText().toString());
                                        }
                                        // The row's amount text is set only when rows are built,
                                        // so the whole view is rebuilt to show the edited value.
                                        addFeeDuesToView();
                                        getFinalAmount();
                                        dialog.dismiss();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        mCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.cancel();
                            }
                        });
                        dialog.show();
                    }
                });

                decimalFormatter = new DecimalFormat("###.#");
                // Fine rows display their fine amount, and all other rows display their balance.
                if (mFeeDetailsList.get(i).getFeeType().contains("Late Fee/Fine Amount") || mFeeDetailsList.get(i).getFeeType().equalsIgnoreCase("Late Fee/Fine Amount")) {
                    float totalAmount = Float.parseFloat(mFeeDetailsList.get(i).getBalance().toString());
                    feeDueAmount.setText(mFeeDetailsList.get(i).getFineAmount());
                } else {
                    float totalAmount = Float.parseFloat(mFeeDetailsList.get(i).getAmountToBePaid().toString());
                    feeDueAmount.setText(mFeeDetailsList.get(i).getBalance());
                }
                // The label joins fee type and installment name with a hyphen, e.g. "Tuition-Term
                // 1".
                feeDueType.setText(mFeeDetailsList.get(i).getFeeType() + "-" + mFeeDetailsList.get(i).getInstallmentName());
                instView.removeAllViews();
                // Stored on the entry so a click on another row's checkbox can update this image
                // during a cascade.
                mFeeDetailsList.get(i).setCheckboxImg(checkBox);
                if (mFeeDetailsList.get(i).isSelected()) {
                    checkBox.setImageDrawable(context.getResources().getDrawable(R.drawable.check));
                } else {
                    checkBox.setImageDrawable(context.getResources().getDrawable(R.drawable.uncheck));
                }
                // Runs after each row is added, so the total left on the label is the one from the
                // last iteration, covering the whole list.
                getFinalAmount();
                mFeeDues.addView(feeDueInfo);
            }
        } else {
            // The old rows were already removed above, so only the no-data text remains.
            mShowNodataText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Adds up the selected entries, using FineAmount for fine rows and Balance for the rest. For
     * example, a selected tuition balance of "1000" plus a selected fine of "50" gives 1050.0,
     * which becomes the label "Pay (1050)".
     */
    private void getFinalAmount() {
        Double totalAmount = 0.0;
        for (int i = 0; i < mFeeDetailsList.size(); i++) {
            if (mFeeDetailsList.get(i).isSelected()) {
                FeeTypewiseFeeDueDetailModel feeDueDetailsModelClass = mFeeDetailsList.get(i);
                if (mFeeDetailsList.get(i).getFeeType().contains("Late Fee/Fine Amount") || mFeeDetailsList.get(i).getFeeType().equalsIgnoreCase("Late Fee/Fine Amount")) {
                    totalAmount += Double.valueOf(feeDueDetailsModelClass.getFineAmount());
                } else {
                    totalAmount += Double.valueOf(feeDueDetailsModelClass.getBalance());
                }
            }
        }
        setPayAmount(totalAmount);
    }

    /**
     * Returns the field itself rather than a copy.
     */
    public ArrayList<FeeDueDetailsModelClass> getFeeDetailsArray() {
        return payingFeeDuesArrayList;
    }

    /**
     * Appends one new model per ListItem, carrying only its bal as the balance, to balArrayList
     * and returns that same list.
     */
    public ArrayList<FeeTypewiseFeeDueDetailModel> getFeeDetailsBalArray() {
        for (int i = 0; i < payingFeeDuesBalArrayList.size(); i++) {
            FeeTypewiseFeeDueDetailModel feeDueDetailsModelClass = new FeeTypewiseFeeDueDetailModel();
            feeDueDetailsModelClass.setBalance(payingFeeDuesBalArrayList.get(i).bal);
            balArrayList.add(feeDueDetailsModelClass);
        }
        return balArrayList;
    }

    /**
     * Builds a table cell with zero width and the given weight, so the cells of a TableRow share
     * its width by weight; the text is 16sp, black, centered and padded.
     */
    TextView getElementTextView(String text, float weight) {

        TextView textElement = new TextView(context);
        textElement.setLayoutParams(new TableRow.LayoutParams(0,
                TableRow.LayoutParams.MATCH_PARENT, weight));
        textElement.setText(text);
        textElement.setTextSize(16);
        textElement.setTextColor(context.getResources().getColor(R.color.black));
        textElement.setGravity(Gravity.CENTER);
        textElement.setPadding(10, 5, 10, 5);
        return textElement;
    }

    /**
     * Builds a cell exactly as getElementTextView does.
     */
    TextView getElementAmountTextView(String text, float weight) {

        TextView textElement = new TextView(context);
        textElement.setLayoutParams(new TableRow.LayoutParams(0,
                TableRow.LayoutParams.MATCH_PARENT, weight));
        textElement.setText(text);
        textElement.setTextSize(16);
        textElement.setTextColor(context.getResources().getColor(R.color.black));
        textElement.setGravity(Gravity.CENTER);
        textElement.setPadding(10, 5, 10, 5);
        return textElement;
    }

    /**
     * payingAmount keeps the unrounded value while the label shows it rounded. For example, 1049.5
     * stores "1049.5" and shows "Pay (1050)", since Math.round rounds halves up. A zero total
     * blanks the label.
     */
    public void setPayAmount(Double amount) {
        payingAmount = "" + amount;
        if (amount == 0.0) {
            payingTotalAmount_tv.setText("");
        } else {
            payingTotalAmount_tv.setText("Pay (" + (int) Math.round(amount) + ")");
        }
    }

    public String getPayAmount() {
        return payingAmount;
    }

    /**
     * Dismisses the shared spinner so it is not left showing while the screen is away, and blanks
     * the total, which the reload in onResume sets again.
     */
    @Override
    public void onPause() {
        if (mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }
        payingTotalAmount_tv.setText("");
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        payingTotalAmount_tv.setText("");
        loadFeeDetails();
    }

    /**
     * mFeeDetailsList is static and outlives this activity, so its entries' checkbox references
     * are cleared here rather than left holding this screen's views.
     */
    @Override
    protected void onDestroy() {
        for (int i = 0; i < mFeeDetailsList.size(); i++) {
            mFeeDetailsList.get(i).setCheckboxImg(null);
        }
        super.onDestroy();
    }


    /**
     * The action-bar up arrow behaves exactly like the back button.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * A holder for one balance string, read by getFeeDetailsBalArray.
     */
    public class ListItem {
        public String bal;
    }

    /**
     * Uses the same connectivity test as loadFeeDetails. With no network it only shows a toast, so
     * the terms dialog never appears and nothing is sent.
     */
    private void getBranchSettings() {
        ConnectivityManager conMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetBranchSettings().execute();
        } else {
            Toast.makeText(context,
                    "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetches the branch settings for the parsed branchId. Any exception, including a branchId
     * that does not parse, leaves soapObject null, and onPostExecute then shows the Constants
     * alert.
     */
    public class GetBranchSettings extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected String doInBackground(String... arg0) {
            try {
                soapObject = SoapObjectProvider.GetBranchSettings(context, Integer.parseInt(branchId));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        /**
         * A result JSON without TermsAndConditionsUrl throws JSONException, which shows a toast
         * and closes the screen. A null result, or a missing result property, shows the Constants
         * alert instead. Any other exception also shows a toast and closes the screen.
         */
        @Override
        protected void onPostExecute(String result) {
            if (mProgressbar != null
                    && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            try {
                if (soapObject != null) {
                    if (soapObject
                            .getProperty("Get_BranchSettingsResult") != null) {
                        String branchSettingsResult = soapObject
                                .getProperty("Get_BranchSettingsResult").toString();
                        try {
                            JSONObject mainObj = new JSONObject(branchSettingsResult);
                            url = mainObj.getString("TermsAndConditionsUrl");
                            // The checkbox and the Continue color are reset on every attempt, so
                            // the terms must be accepted again each time the dialog opens.
                            mAcceptChk.setChecked(false);
                            mContinue.setBackgroundColor(ContextCompat.getColor(context, R.color.dark_gray));
                            if (mTermsConditionsDialog != null && !mTermsConditionsDialog.isShowing()) {
                                mTermsConditionsDialog.show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    } else {
                        Constants.showAlertDialog(FeeTypewiseFeeDueDetailsActivity.this);
                    }
                } else {
                    Constants.showAlertDialog(FeeTypewiseFeeDueDetailsActivity.this);
                }
            } catch (Exception e) {
                Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                finish();
                e.printStackTrace();
            }
        }
    }

    /**
     * Fetches the student's dues on a background thread and rebuilds mFeeDetailsList and the rows
     * on the UI thread.
     */
    public class GetFeeDueDetailsResult extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // The enrollment id is parsed here inside the try, so a null or non-numeric id
                // fails before the call and leaves soapObject null.
                Log.e(TAG,"mAcademicYearID:: " + mAcademicYearId + " mClassId:: " + mClassId + " mStudentEnrollmentID:: " + Integer.parseInt(mStudentEnrollmentID));
                soapObject = SoapObjectProvider.GetFeeDueDetailsNew(context, Integer.parseInt(mStudentEnrollmentID), mAcademicYearId, mClassId);
                Log.v(TAG, "soapObject ::" + soapObject);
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
            if (soapObject != null) {
                JSONObject jsonObject;
                // Ends the pull indicator once a result has arrived.
                mPullToRefreshListView.onRefreshComplete();
                if (soapObject
                        .getProperty("GetStudentFeeDues_AppResult") != null) {
                    String feeDetailsDatas = soapObject
                            .getProperty("GetStudentFeeDues_AppResult").toString();

                    JSONArray feeDetailsArray;
                    try {
                        feeDetailsArray = new JSONArray(feeDetailsDatas);
                        // An empty array empties mFeeDetailsList and swaps the list view for the
                        // no-data text.
                        if (feeDetailsArray.length() > 0) {
                            // Replaced by a new list, so the selections, edited amounts and
                            // checkbox references from the previous fetch are all dropped. Each
                            // fetch starts again from the server's values.
                            mFeeDetailsList.clear();
                            mFeeDetailsList = null;
                            mFeeDetailsList = new ArrayList<FeeTypewiseFeeDueDetailModel>();
                            for (int j = 0; j < feeDetailsArray.length(); j++) {
                                jsonObject = feeDetailsArray.getJSONObject(j);

                                // Any key absent from an item leaves its default: "" for the text
                                // fields and 0 for the numbers.
                                String DueDate = "", Paid = "", FineStatus = "", PostponedDate = "",
                                        FeeAccountName = "", FeeType = "", InstallmentName = "", FeeAccountID = "",
                                        Balance = "", FineAmount = "", AssignFeeTypeID = "",
                                        InstallmentID = "", FeeTypeAmmount = "", Concession = "",
                                        FeePlanFeeTypeID = "", FeeInstallmentStudentID = "", OccuranceID = "";
                                int PType = 0, isTransportFee = 0, isAllowPartialPayment = 0;
                                double gstPercentage = 0;

                                // Each has() guard only handles a missing key. A present key with
                                // the wrong type, such as non-numeric text for PType, throws
                                // JSONException and ends the whole loop. The entries added so far
                                // stay in mFeeDetailsList, and addFeeDuesToView is not called.
                                if (jsonObject.has("DueDate")) {
                                    DueDate = jsonObject.getString("DueDate");
                                }
                                if (jsonObject.has("FeeType")) {
                                    FeeType = jsonObject.getString("FeeType");
                                }
                                if (jsonObject.has("InstallmentName")) {
                                    InstallmentName = jsonObject.getString("InstallmentName");
                                }
                                if (jsonObject.has("FeeAccountID")) {
                                    FeeAccountID = jsonObject.getString("FeeAccountID");
                                }
                                if (jsonObject.has("Balance")) {
                                    Balance = jsonObject.getString("Balance");
                                }
                                if (jsonObject.has("FineAmount")) {
                                    FineAmount = jsonObject.getString("FineAmount");
                                }
                                if (jsonObject.has("AssignFeeTypeID")) {
                                    AssignFeeTypeID = jsonObject.getString("AssignFeeTypeID");
                                }
                                if (jsonObject.has("InstallmentID")) {
                                    InstallmentID = jsonObject.getString("InstallmentID");
                                }
                                if (jsonObject.has("FeeTypeAmmount")) {
                                    FeeTypeAmmount = jsonObject.getString("FeeTypeAmmount");
                                }
                                if (jsonObject.has("Concession")) {
                                    Concession = jsonObject.getString("Concession");
                                }
                                if (jsonObject.has("Paid")) {
                                    Paid = jsonObject.getString("Paid");
                                }
                                if (jsonObject.has("FeePlanFeeTypeID")) {
                                    FeePlanFeeTypeID = jsonObject.getString("FeePlanFeeTypeID");
                                }
                                if (jsonObject.has("FeeInstallmentStudentID")) {
                                    FeeInstallmentStudentID = jsonObject.getString("FeeInstallmentStudentID");
                                }
                                if (jsonObject.has("OccuranceID")) {
                                    OccuranceID = jsonObject.getString("OccuranceID");
                                }
                                if (jsonObject.has("FineStatus")) {
                                    FineStatus = jsonObject.getString("FineStatus");
                                }
                                if (jsonObject.has("PostponedDate")) {
                                    PostponedDate = jsonObject.getString("PostponedDate");
                                }
                                if (jsonObject.has("FeeAccountName")) {
                                    FeeAccountName = jsonObject.getString("FeeAccountName");
                                }
                                if (jsonObject.has("PType")) {
                                    PType = jsonObject.getInt("PType");
                                }
                                if (jsonObject.has("IsTransportFee")) {
                                    // Read as a boolean and stored as 1 or 0.
                                    isTransportFee = jsonObject.getBoolean("IsTransportFee") ? 1 : 0;
                                }
                                if (jsonObject.has("IsAllowPartialPayment")) {
                                    isAllowPartialPayment = jsonObject.getInt("IsAllowPartialPayment");
                                }
                                if (jsonObject.has("GST_Percentage")) {
                                    gstPercentage = jsonObject.getDouble("GST_Percentage");
                                }

                                // Only the dues of the account tapped on the fee overview, when one was passed.
                                int feeAccountFilter = getIntent().getIntExtra("FeeAccountID", 0);
                                // For example, an extra of 12 keeps only items whose FeeAccountID
                                // text is exactly "12". Without the extra, the default 0 keeps
                                // every item.
                                if (feeAccountFilter != 0 && !FeeAccountID.equals(String.valueOf(feeAccountFilter))) {
                                    continue;
                                }
                                FeeTypewiseFeeDueDetailModel feeDueDetailModel = new FeeTypewiseFeeDueDetailModel();
                                feeDueDetailModel.setDueDate(DueDate);
                                feeDueDetailModel.setFeeType(FeeType);
                                feeDueDetailModel.setInstallmentName(InstallmentName);
                                feeDueDetailModel.setFeeAccountId(FeeAccountID);
                                feeDueDetailModel.setBalance(Balance);
                                feeDueDetailModel.setFineAmount(FineAmount);
                                feeDueDetailModel.setAssignFeeTypeId(AssignFeeTypeID);
                                feeDueDetailModel.setInstallmentId(InstallmentID);
                                // PType is stored twice: as text in the payment type id, which
                                // payFee sends as PaymentTypeID, and as the int pType, which it
                                // sends as Quantity on tax lines.
                                feeDueDetailModel.setPaymentTypeId(String.valueOf(PType));
                                // FeeTypeAmmount becomes the amount to be paid, Concession the
                                // discount, and Paid the amount paid.
                                feeDueDetailModel.setAmountToBePaid(FeeTypeAmmount);
                                feeDueDetailModel.setDiscount(Concession);
                                feeDueDetailModel.setAmountPaid(Paid);
                                feeDueDetailModel.setFeePlanFeeTypeID(FeePlanFeeTypeID);
                                feeDueDetailModel.setFeeInstallmentStudentID(FeeInstallmentStudentID);
                                feeDueDetailModel.setOccuranceID(OccuranceID);
                                feeDueDetailModel.setFineStatus(FineStatus);
                                feeDueDetailModel.setPostponedDate(PostponedDate);
                                feeDueDetailModel.setFeeAccountName(FeeAccountName);
                                feeDueDetailModel.setpType(PType);
                                feeDueDetailModel.setIsTransportFee(isTransportFee);
                                feeDueDetailModel.setIsAllowPartialPayment(isAllowPartialPayment);
                                feeDueDetailModel.setGstPercentage(gstPercentage);

                                mFeeDetailsList.add(feeDueDetailModel);
                            }
                            // If the account filter skipped every item, the list is empty here,
                            // and addFeeDuesToView shows the no-data text.
                            addFeeDuesToView();
                        } else {
                            mFeeDetailsList.clear();
                            mPullToRefreshListView.setVisibility(View.GONE);
                            mShowNodataText.setVisibility(View.VISIBLE);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // A missing result property takes the same path as a null result: an alert
                    // whose OK button closes this screen.
                    showAlertDialog("A network error occurred while communicating with the server. Please check your internet connection!");
                }
            } else {
                showAlertDialog("A network error occurred while communicating with the server. Please check your internet connection!");
            }
        }
    }
}
