/*
 * Shows a student's unpaid fee installments, fetched from a SOAP service, in two panels: school
 * and transport. A radio group switches between the panels, and each panel can send its selected
 * installments to SelectPaymentGateWayActivity. onActivityCreated reads the stored ids, binds the
 * views in setUpIds and calls loadFeeDetails. loadFeeDetails checks the network and starts
 * GetFeeDueDetailsResult, whose onPostExecute parses the JSON into the static installment lists,
 * sorts them by date and moves transport installments into their own list. School rows are then
 * drawn by addFeeDuesToView, and each checkbox click recomputes the total through getFinalAmount
 * and setPayAmount. The pay buttons turn the selected details into two JSON arrays passed as
 * intent extras.
 */
package com.dalbenia.dis.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dalbenia.dis.activity.R;
import com.dalbenia.dis.activity.SelectPaymentGateWayActivity;
import com.dalbenia.dis.activity.SoapObjectProvider;
import com.dalbenia.dis.adapter.FeeDuesAdapter;
import com.dalbenia.dis.adapter.FeeTransportDuesAdapter;
import com.dalbenia.dis.db.MyClassBoardDB;
import com.dalbenia.dis.model.FeeDueDetailsModelClass;
import com.dalbenia.dis.model.FeeDueInstallmentModelClass;
import com.dalbenia.dis.utils.Constants;
import com.dalbenia.dis.utils.TransparentProgressDialog;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * The static members (feeDuesFragment, both installment lists, mLatoFont) outlive any one
 * instance. feeDuesFragment is assigned in onActivityCreated, so getInstance returns null until a
 * fragment reaches that point, and afterwards it returns the fragment created most recently.
 */
public class FeeDueDetailsFragment extends Fragment {

    private static final String TAG = FeeDueDetailsFragment.class.getName();

    Activity activity;
    Context context;
    String branchId;
    String organisationId;
    RadioGroup radioGroup;

    LinearLayout schoolLayout;
    LinearLayout transportLayout;

    TextView payingTotalAmount_tv;
    TextView payingTransTotalAmount_tv;

    PullToRefreshListView mPullToRefreshListView;
    PullToRefreshListView mPullToRefreshListViewTrans;

    LinearLayout mFeeDues;
    Button proceedToPay;
    Button transportProceedToPay;

    TextView mShowNodataText;
    TextView mShowNodataTextTrans;
    String mStudentEnrollmentID;
    String studentEnrollmentCode;

    SharedPreferences.Editor mEditor;
    SharedPreferences mSharedPref;
    String username;
    String mUserId;
    int mClassId;
    int mAcademicYearId;
    int paymentTypeid = 1;
    private FeeDuesAdapter mFeeDueAdapter;
    private FeeTransportDuesAdapter mFeeTransportAdapter;
    private double amount = 0;
    public static Typeface mLatoFont;
    /**
     * The school total as the text form of a double; for example 850.0 is stored as "850.0". It
     * starts as "0" so that parsing it succeeds before any total exists, and the pay button passes
     * it unchanged as the payingAmount extra.
     */
    String payingAmount = "0";
    /**
     * Transport counterpart of payingAmount. Only setTransportPayAmount changes it, and this class
     * never calls that method itself.
     */
    String transportPayingAmount = "0";

    private ConnectivityManager conMgr;

    private TransparentProgressDialog mProgressbar;
    private boolean isRefresh;

    /**
     * Set to this in onActivityCreated. getFinalAmount writes the school total through it rather
     * than through this.
     */
    public static FeeDueDetailsFragment feeDuesFragment;

    public static FeeDueDetailsFragment getInstance() {
        return feeDuesFragment;
    }
    /**
     * School installments currently on screen. Each successful response assigns a new list, so a
     * reference taken before a reload keeps pointing at the old object.
     */
    public static ArrayList<FeeDueInstallmentModelClass> mFeeDetailsList = new ArrayList<>();
    /**
     * Transport installments, split off the school list after sorting. This list is handed to
     * FeeTransportDuesAdapter and is read by the transport pay button.
     */
    public static ArrayList<FeeDueInstallmentModelClass> mFeetransportList = new ArrayList<>();
    /**
     * Shared by both pay handlers. It is set when any installment is selected and reset to false
     * just before the gateway screen starts.
     */
    private boolean isInstallmentChecked;
    ArrayList<FeeDueDetailsModelClass> selectedFeeDetailsArrayList;
    ArrayList<FeeDueDetailsModelClass> balArrayList;
    ArrayList<FeeDueDetailsModelClass> selectedTransportDetailsArrayList;
    ArrayList<FeeDueDetailsModelClass> balTransportArrayList;


    ArrayList<FeeDueDetailsModelClass> payingFeeDuesArrayList;
    ArrayList<ListItem> payingFeeDuesBalArrayList;
    /**
     * Holds one balance string. getFeeDetailsBalArray copies each bal into a new
     * FeeDueDetailsModelClass.
     */
    public class ListItem {
        public String bal;
    }




    MyClassBoardDB db = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View rootView = inflater.inflate(R.layout.fragment_fee_due_details, container, false);
        return rootView;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        context = activity.getApplicationContext();
        // Published before anything else runs, because getFinalAmount reaches the fragment only
        // through getInstance().
        feeDuesFragment = this;

        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        mEditor = mSharedPref.edit();
        selectedFeeDetailsArrayList = new ArrayList<>();
        balArrayList = new ArrayList<>();
        selectedTransportDetailsArrayList = new ArrayList<>();
        balTransportArrayList = new ArrayList<>();

        // Each lookup falls back to the field's current value, which is null or 0 on first
        // creation. A missing key therefore leaves mStudentEnrollmentID null, and the background
        // call then fails to parse it.
        mUserId = mSharedPref.getString("UseridKey", mUserId);
        mStudentEnrollmentID = mSharedPref.getString("studentEnrollmentIdKey", mStudentEnrollmentID);
        studentEnrollmentCode = mSharedPref.getString("EnrollmentCode", studentEnrollmentCode);
        branchId = mSharedPref.getString("BranchIdKey", branchId);
        organisationId = mSharedPref.getString("orgnizationIdKey", organisationId);
        mClassId = mSharedPref.getInt("AcademicClassId", mClassId);
        mAcademicYearId = mSharedPref.getInt("AcademicYearId", mAcademicYearId);

        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        // The font is created before setUpIds because setUpIds applies it to the texts and
        // buttons. createFromAsset throws if the asset file is missing.
        mLatoFont = Typeface.createFromAsset(context.getAssets(), "myriadpro.ttf");
        // setUpIds must bind the views before loadFeeDetails, which changes their visibility
        // straight away.
        setUpIds();
        db = new MyClassBoardDB(context);


        loadFeeDetails();

    }

    /**
     * Looks up every view through getView(), so it must run after onCreateView has returned the
     * layout. Besides binding, it installs the pull-down listeners, both pay handlers and the
     * panel switch, and it replaces the progress dialog built in onActivityCreated.
     */
    private void setUpIds() {
        schoolLayout = (LinearLayout) getView().findViewById(R.id.school_fee);
        transportLayout = (LinearLayout) getView().findViewById(R.id.transport_fee);
        payingTotalAmount_tv = (TextView) getView().findViewById(R.id.payingTotalAmount_tv);
        payingTransTotalAmount_tv = (TextView) getView().findViewById(R.id.payingTotalAmount_tv_transport);
        mFeeDues = (LinearLayout) getView().findViewById(R.id.ll_fee_dues);
        mPullToRefreshListView = (PullToRefreshListView) getView().findViewById(R.id.list_feepaiddetails);
        mPullToRefreshListViewTrans = (PullToRefreshListView) getView().findViewById(R.id.transport_feepaiddetails);
        proceedToPay = (Button) getView().findViewById(R.id.proceed_pay_tv);
        transportProceedToPay = (Button) getView().findViewById(R.id.proceed_pay_tv_transport);
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);

        mShowNodataText = (TextView) getView().findViewById(R.id.alert_message_text);
        mShowNodataText.setText("No Data Available");
        mShowNodataText.setVisibility(View.GONE);
        mShowNodataText.setTypeface(mLatoFont);
        payingTotalAmount_tv.setTypeface(mLatoFont);
        proceedToPay.setTypeface(mLatoFont);

        mShowNodataTextTrans = (TextView) getView().findViewById(R.id.alert_message_text1);
        mShowNodataTextTrans.setText("No Data Available");
        mShowNodataTextTrans.setVisibility(View.GONE);
        mShowNodataTextTrans.setTypeface(mLatoFont);
        payingTransTotalAmount_tv.setTypeface(mLatoFont);
        transportProceedToPay.setTypeface(mLatoFont);

        // Pulling either list reloads both panels, because one request returns the school and
        // transport data together. The label shows the time of the pull as an abbreviated date and
        // time.
        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(context, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                isRefresh = true;
                // The previous total stays hidden until the rebuilt rows call getFinalAmount,
                // which sets the label again.
                payingTotalAmount_tv.setText(" ");
                loadFeeDetails();

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });
        // Only pull-down is enabled, so the empty onPullUpToRefresh is not reached in this mode.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        mPullToRefreshListView.setVisibility(View.VISIBLE);

        mPullToRefreshListViewTrans.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(context, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                isRefresh = true;
                payingTransTotalAmount_tv.setText("");
                loadFeeDetails();

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });
        mPullToRefreshListViewTrans.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        mPullToRefreshListViewTrans.setVisibility(View.VISIBLE);

        // The request is built from the selection flags on mFeeDetailsList. When the school list
        // is empty, the outer size check skips everything and the click does nothing.
        proceedToPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(FeeDuesAdapter.getInstance()!=null) {
                    selectedFeeDetailsArrayList = getFeeDetailsArray();
                    balArrayList = getFeeDetailsBalArray();
                }
                if(mFeeDetailsList.size()!=0) {
                    if (mFeeDetailsList != null && mFeeDetailsList.size() > 0) {
                        JSONArray selectedJsonArray = new JSONArray();
                        JSONArray balanceJsonArray = new JSONArray();
                        // First pass: one JSON object for each fee detail of each selected
                        // installment. PaidAmount carries the balance alone and the fine goes
                        // separately in FineAmount. If a put throws, only that detail is skipped
                        // and the loop continues.
                        for (int i = 0; i < mFeeDetailsList.size(); i++) {
                            if (mFeeDetailsList.get(i).isSelected()) {
                                isInstallmentChecked = true;
                                for (int j = 0; j < mFeeDetailsList.get(i).getFeeDuesDetails().size(); j++) {
                                    try {{
                                        JSONObject feeJson = new JSONObject();
                                        feeJson.put("FeeAccountID", mFeeDetailsList.get(i).getFeeDuesDetails().get(j).getFeeAccountId());
                                        feeJson.put("FineAmount", mFeeDetailsList.get(i).getFeeDuesDetails().get(j).getFineAmount());
                                        feeJson.put("PaymentTypeID", mFeeDetailsList.get(i).getFeeDuesDetails().get(j).getPaymentTypeId());
                                        feeJson.put("AssignFeeTypeID", mFeeDetailsList.get(i).getFeeDuesDetails().get(j).getAssignFeeTypeId());
                                        feeJson.put("FeeInstallmentID", mFeeDetailsList.get(i).getFeeDuesDetails().get(j).getFeeInstallmentStudentID());
                                        feeJson.put("PaidAmount", mFeeDetailsList.get(i).getFeeDuesDetails().get(j).getBalance());
                                        // Quantity and IsGroupWise are sent as 0 for every detail
                                        // from this screen.
                                        feeJson.put("Quantity", 0);
                                        feeJson.put("IsGroupWise", 0);
                                        feeJson.put("StudentMiscFeeDetailsID", mFeeDetailsList.get(i).getFeeDuesDetails().get(j).getFeePlanFeeTypeID());

                                        selectedJsonArray.put(feeJson);
                                    }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }

                        // The second pass builds the summary array. Here Balance is balance plus
                        // fine: Balance "500" with FineAmount "50" gives "550.0". A value that is
                        // not numeric throws NumberFormatException, which is caught and drops only
                        // that detail.
                        if (isInstallmentChecked) {
                            // Reset before launching, so the next click on either button starts
                            // again from false.
                            isInstallmentChecked = false;
                            for (int i = 0; i < mFeeDetailsList.size(); i++) {
                                if (mFeeDetailsList.get(i).isSelected()) {
                                    for (int j = 0; j < mFeeDetailsList.get(i).getFeeDuesDetails().size(); j++) {
                                        try {
                                            JSONObject feeJson = new JSONObject();
                                            feeJson.put("FeeType", mFeeDetailsList.get(i).getFeeDuesDetails().get(j).getFeeType());
                                            feeJson.put("InstallmentName", mFeeDetailsList.get(i).getFeeDuesDetails().get(j).getInstallmentName());
                                            feeJson.put("Balance", String.valueOf(Double.parseDouble(mFeeDetailsList.get(i).getFeeDuesDetails().get(j).getBalance())
                                                    + Double.parseDouble(mFeeDetailsList.get(i).getFeeDuesDetails().get(j).getFineAmount())));
                                            feeJson.put("FeeInstallmentID", mFeeDetailsList.get(i).getFeeDuesDetails().get(j).getFeeInstallmentStudentID());
                                            balanceJsonArray.put(feeJson);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }

                            // Extras sent: AcademicYearId as text, both arrays as JSON strings,
                            // the total text kept by setPayAmount, and transport set to 0 to mark
                            // school fees.
                            Intent intent = new Intent(activity, SelectPaymentGateWayActivity.class);
                            intent.putExtra("AcademicYearId", String.valueOf(mAcademicYearId));
                            intent.putExtra("jsonarray", selectedJsonArray.toString());
                            intent.putExtra("array", balanceJsonArray.toString());
                            intent.putExtra("payingAmount", payingAmount);
                            intent.putExtra("transport",0);

                            startActivity(intent);
                        } else {
                            Constants.showAlertDialog(activity, "Payment", "Please select installment to pay");
                        }

                    } else {
                        Constants.showAlertDialog(activity, "Payment", "Please select installment to pay");

                    }
                }
            }
        });

        // Mirrors the school handler, but over mFeetransportList. The checkbox handlers in this
        // class only change mFeeDetailsList, so the selection flags read here are set outside this
        // class.
        transportProceedToPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(FeeTransportDuesAdapter.getInstance()!=null) {
                    selectedTransportDetailsArrayList = FeeTransportDuesAdapter.getInstance().getFeeDetailsArray();
                    balTransportArrayList = FeeTransportDuesAdapter.getInstance().getFeeDetailsBalArray();
                }

                // With an empty transport list the outer check fails and the click does nothing.
                if(mFeetransportList.size()!=0){
                if (mFeetransportList != null && mFeetransportList.size() > 0) {
                    JSONArray selectedJsonArray = new JSONArray();
                    JSONArray balanceJsonArray = new JSONArray();
                    for (int i = 0; i < mFeetransportList.size(); i++) {
                        if (mFeetransportList.get(i).isSelected()) {
                            isInstallmentChecked = true;
                            for (int j = 0; j < mFeetransportList.get(i).getFeeDuesDetails().size(); j++) {
                                try {{
                                    JSONObject feeJson = new JSONObject();
                                    feeJson.put("FeeAccountID", mFeetransportList.get(i).getFeeDuesDetails().get(j).getFeeAccountId());
                                    feeJson.put("FineAmount", mFeetransportList.get(i).getFeeDuesDetails().get(j).getFineAmount());
                                    feeJson.put("PaymentTypeID", mFeetransportList.get(i).getFeeDuesDetails().get(j).getPaymentTypeId());
                                    feeJson.put("AssignFeeTypeID", mFeetransportList.get(i).getFeeDuesDetails().get(j).getAssignFeeTypeId());
                                    feeJson.put("FeeInstallmentID", mFeetransportList.get(i).getFeeDuesDetails().get(j).getFeeInstallmentStudentID());
                                    feeJson.put("PaidAmount", mFeetransportList.get(i).getFeeDuesDetails().get(j).getBalance());
                                    feeJson.put("Quantity", 0);
                                    feeJson.put("IsGroupWise", 0);
                                    feeJson.put("StudentMiscFeeDetailsID", mFeetransportList.get(i).getFeeDuesDetails().get(j).getFeePlanFeeTypeID());
                                    selectedJsonArray.put(feeJson);
                                }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }


                    if (isInstallmentChecked) {
                        isInstallmentChecked = false;
                        for (int i = 0; i < mFeetransportList.size(); i++) {
                            if (mFeetransportList.get(i).isSelected()) {
                                for (int j = 0; j < mFeetransportList.get(i).getFeeDuesDetails().size(); j++) {
                                    try {
                                        JSONObject feeJson = new JSONObject();
                                        feeJson.put("FeeType", mFeetransportList.get(i).getFeeDuesDetails().get(j).getFeeType());
                                        feeJson.put("InstallmentName", mFeetransportList.get(i).getFeeDuesDetails().get(j).getInstallmentName());
                                        // Unlike the school path, Balance here is the raw balance
                                        // without the fine: balance "500" with fine "50" stays
                                        // "500".
                                        feeJson.put("Balance", mFeetransportList.get(i).getFeeDuesDetails().get(j).getBalance());
                                        feeJson.put("FeeInstallmentID", mFeetransportList.get(i).getFeeDuesDetails().get(j).getFeeInstallmentStudentID());
                                        balanceJsonArray.put(feeJson);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                        Intent intent = new Intent(activity, SelectPaymentGateWayActivity.class);
                        intent.putExtra("AcademicYearId", String.valueOf(mAcademicYearId));
                        intent.putExtra("jsonarray", selectedJsonArray.toString());
                        intent.putExtra("array", balanceJsonArray.toString());
                        // The amount is transportPayingAmount, not the school total, and transport
                        // set to 1 marks these as transport fees.
                        intent.putExtra("payingAmount", transportPayingAmount);
                        intent.putExtra("transport", 1);
                        startActivity(intent);
                    } else {
                        Constants.showAlertDialog(activity, "Payment", "Please select installment to pay");
                    }

                }else {
                    Constants.showAlertDialog(activity, "Payment", "Please select installment to pay");

                }
            }}
        });

        // Any checked id other than R.id.school shows the transport panel, so a radio button added
        // to this group would land in that branch.
        radioGroup =(RadioGroup)getView().findViewById(R.id.paymenttype_group);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                if(id == R.id.school){
                    schoolLayout.setVisibility(View.VISIBLE);
                    transportLayout.setVisibility(View.GONE);
                }else{
                    schoolLayout.setVisibility(View.GONE);
                    transportLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Fetches the dues off the main thread and rebuilds both panels on the main thread. As an
     * inner class it holds this fragment and reads its fields directly.
     */
    @SuppressLint("StaticFieldLeak")
    public class GetFeeDueDetailsResult extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {

            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                // Any exception here, including parseInt on a null or non-numeric
                // mStudentEnrollmentID, leaves soapObject null. onPostExecute then reports that
                // with an alert.
                soapObject = SoapObjectProvider.GetFeeDueDetails(context, Integer.parseInt(mStudentEnrollmentID), mAcademicYearId, mClassId);

            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            try {
                if (mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }

                // A null result means doInBackground caught an exception, so only the alert is
                // shown and nothing is parsed.
                if (soapObject == null) {
                    Constants.showAlertDialog(getActivity());
                    return;
                }
                mPullToRefreshListView.onRefreshComplete();
                mPullToRefreshListViewTrans.onRefreshComplete();

                if (soapObject.getProperty("GetStudentInstallment_AppRyanResult") == null) {
                    Constants.showAlertDialog(getActivity());
                    return;
                }

                // The property holds a JSON object as text, and only its SchoolFeeInstallmentsData
                // array is read. A missing key throws JSONException, which the handler below turns
                // into a toast and closes the activity.
                String typeEventResult = soapObject.getProperty("GetStudentInstallment_AppRyanResult").toString();
                JSONObject GetStudentInstallment_AppRyanResult = new JSONObject(typeEventResult);
                JSONArray schoolFeeJSONArray = GetStudentInstallment_AppRyanResult.getJSONArray("SchoolFeeInstallmentsData");
                // The old list object is emptied before the field gets a new list, so any holder
                // of the old reference sees an empty list, not the new data.
                mFeeDetailsList.clear();

                mFeeDetailsList = null;
                mFeeDetailsList = new ArrayList<>();
                ArrayList<FeeDueDetailsModelClass> feeDuesDetailsList;
                FeeDueDetailsModelClass feeDuesDetailsObj;
                FeeDueInstallmentModelClass feeDuesObj;
                if (schoolFeeJSONArray.length() > 0) {
                    for (int i = 0; i < schoolFeeJSONArray.length(); i++) {
                        JSONObject GetStudentInstallment_AppRyanResultObject = schoolFeeJSONArray.getJSONObject(i);
                        // These defaults are declared once per installment, so each installment
                        // starts from empty strings and zero flags. Within one installment, a key
                        // missing from a detail keeps the value read from the previous detail.
                        String dueDate = "";
                        String effectStartDate = "";
                        String feeType = "";
                        String installmentName = "";
                        String feeAccountId = "";
                        String balance = "";
                        String fineAmount = "";
                        String assignFeeTypeId = "";
                        String installmentId = "";
                        String amountToBePaid = "";
                        String discount = "";
                        String amountPaid = "";
                        String feePlanFeeTypeID = "";
                        String feeInstallmentStudentID = "";
                        String occuranceID = "";
                        String fineStatus = "";
                        String postponedDate = "";
                        String feeAccountName = "";

                        String dueDate1="";
                        String headerInstallmentName = "";
                        int ptype =0;
                        // Keeps the previous detail's value when the flag is missing
                        int isTransport = 0;

                        // Header values. The DueDate1 set from this key is replaced at the end of
                        // the installment by the effect start date.
                        if (GetStudentInstallment_AppRyanResultObject.has("DueDate1")) {
                            dueDate1 = GetStudentInstallment_AppRyanResultObject.getString("DueDate1");
                        }

                        if (GetStudentInstallment_AppRyanResultObject.has("InstallmentName")) {
                            headerInstallmentName = GetStudentInstallment_AppRyanResultObject.getString("InstallmentName");
                        }
                        feeDuesObj = new FeeDueInstallmentModelClass();
                        feeDuesObj.setDueDate1(dueDate1);
                        feeDuesObj.setInstallmentName(headerInstallmentName);
                        // getJSONArray throws when InstallmentsDetailsData is absent, and that
                        // aborts the handling of the whole response.
                        JSONArray feeDuesJSONArray = GetStudentInstallment_AppRyanResultObject.getJSONArray("InstallmentsDetailsData");
                        feeDuesDetailsList = new ArrayList<>();

                        for (int j = 0; j < feeDuesJSONArray.length(); j++) {

                            JSONObject feeDuesJSONObject= feeDuesJSONArray.getJSONObject(j);
                            if (feeDuesJSONObject.has("DueDate")) {
                                dueDate = feeDuesJSONObject.getString("DueDate");
                            }

                            if (feeDuesJSONObject.has("FeeType")) {
                                feeType = feeDuesJSONObject.getString("FeeType");
                            }

                            if (feeDuesJSONObject.has("InstallmentName")) {
                                installmentName = feeDuesJSONObject.getString("InstallmentName");
                            }

                            if (feeDuesJSONObject.has("FeeAccountID")) {
                                feeAccountId = feeDuesJSONObject.getString("FeeAccountID");
                            }

                            if (feeDuesJSONObject.has("Balance")) {
                                balance = feeDuesJSONObject.getString("Balance");
                            }

                            if (feeDuesJSONObject.has("FineAmount")) {
                                fineAmount = feeDuesJSONObject.getString("FineAmount");
                            }

                            if (feeDuesJSONObject.has("AssignFeeTypeID")) {
                                assignFeeTypeId = feeDuesJSONObject.getString("AssignFeeTypeID");
                            }

                            if (feeDuesJSONObject.has("InstallmentID")) {
                                installmentId = feeDuesJSONObject.getString("InstallmentID");
                            }

                            if (feeDuesJSONObject.has("FeeTypeAmmount")) {
                                amountToBePaid = feeDuesJSONObject.getString("FeeTypeAmmount");
                            }
                            if (feeDuesJSONObject.has("Concession")) {
                                discount = feeDuesJSONObject.getString("Concession");
                            }
                            if (feeDuesJSONObject.has("Paid")) {
                                amountPaid = feeDuesJSONObject.getString("Paid");
                            }
                            if (feeDuesJSONObject.has("FeePlanFeeTypeID")) {
                                feePlanFeeTypeID = feeDuesJSONObject.getString("FeePlanFeeTypeID");
                            }
                            if (feeDuesJSONObject.has("FeeInstallmentStudentID")) {
                                feeInstallmentStudentID = feeDuesJSONObject.getString("FeeInstallmentStudentID");
                            }
                            if (feeDuesJSONObject.has("OccuranceID")) {
                                occuranceID = feeDuesJSONObject.getString("OccuranceID");
                            }
                            if (feeDuesJSONObject.has("FineStatus")) {
                                fineStatus = feeDuesJSONObject.getString("FineStatus");
                            }
                            if (feeDuesJSONObject.has("PostponedDate")) {
                                postponedDate = feeDuesJSONObject.getString("PostponedDate");
                            }
                            if (feeDuesJSONObject.has("FeeAccountName")) {
                                feeAccountName = feeDuesJSONObject.getString("FeeAccountName");
                            }
                            // PType is read as an int and stored twice: as the text payment type
                            // id and as pType.
                            if (feeDuesJSONObject.has("PType")) {
                                ptype = feeDuesJSONObject.getInt("PType");
                            }
                            if (feeDuesJSONObject.has("IsTransportFee")) {
                                // org.json getBoolean accepts a boolean or the strings true/false.
                                // The result is stored as 1 or 0 and read later by the transport
                                // split.
                                isTransport = feeDuesJSONObject.getBoolean("IsTransportFee")?1:0;
                            }
                            if (feeDuesJSONObject.has("EffectStartDate")) {
                                effectStartDate = feeDuesJSONObject.getString("EffectStartDate");
                            }

                            // setDueDate is called twice on this object. The second call, with
                            // effectStartDate, sets the value the detail keeps.
                            feeDuesDetailsObj = new FeeDueDetailsModelClass();
                            feeDuesDetailsObj.setDueDate(dueDate);
                            feeDuesDetailsObj.setFeeType(feeType);
                            feeDuesDetailsObj.setInstallmentName(installmentName);
                            feeDuesDetailsObj.setFeeAccountId(feeAccountId);
                            feeDuesDetailsObj.setBalance(balance);
                            feeDuesDetailsObj.setFineAmount(fineAmount);
                            feeDuesDetailsObj.setAssignFeeTypeId(assignFeeTypeId);
                            feeDuesDetailsObj.setInstallmentId(installmentId);
                            feeDuesDetailsObj.setPaymentTypeId(String.valueOf(ptype));
                            feeDuesDetailsObj.setAmountToBePaid(amountToBePaid);
                            feeDuesDetailsObj.setDiscount(discount);
                            feeDuesDetailsObj.setAmountPaid(amountPaid);
                            feeDuesDetailsObj.setFeePlanFeeTypeID(feePlanFeeTypeID);
                            feeDuesDetailsObj.setFeeInstallmentStudentID(feeInstallmentStudentID);
                            feeDuesDetailsObj.setOccuranceID(occuranceID);
                            feeDuesDetailsObj.setFineStatus(fineStatus);
                            feeDuesDetailsObj.setPostponedDate(postponedDate);
                            feeDuesDetailsObj.setFeeAccountName(feeAccountName);
                            feeDuesDetailsObj.setpType(ptype);
                            feeDuesDetailsObj.setIsTransportFee(isTransport);
                            feeDuesDetailsObj.setDueDate(effectStartDate);

                            feeDuesDetailsList.add(feeDuesDetailsObj);


                        }
                        // The installment's sort key becomes the EffectStartDate of its last
                        // detail (possibly carried over), replacing the header DueDate1. With no
                        // details it stays empty, and the comparator's parse then fails.
                        feeDuesObj.setDueDate1(effectStartDate);
                        feeDuesObj.setFeeDuesDetails(feeDuesDetailsList);

                        mFeeDetailsList.add(feeDuesObj);
                    }

                }
                // Sorts oldest first by parsing DueDate1 as month/day/year with a 12-hour time and
                // AM/PM marker in the US locale. A value that does not match becomes
                // IllegalArgumentException, which the general handler turns into a toast and
                // closes the activity. Sorting before the split keeps both panels in date order,
                // which the checkbox cascade relies on.
                Collections.sort(mFeeDetailsList, new Comparator<FeeDueInstallmentModelClass>() {
                    SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US);
                    @Override
                    public int compare(FeeDueInstallmentModelClass feeDueInstallmentModelClass1, FeeDueInstallmentModelClass feeDueInstallmentModelClass2) {
                        try {
                            return sdf.parse(feeDueInstallmentModelClass1.getDueDate1()).compareTo(sdf.parse(feeDueInstallmentModelClass2.getDueDate1()));
                        } catch (ParseException e) {
                            throw new IllegalArgumentException(e);
                        }
                    }
                });

                // Transport installments go to their own panel (FeeTransportDuesAdapter).
                mFeetransportList = new ArrayList<>();
                // Walks backward so that removing index i does not shift entries not yet visited,
                // and add(0, …) keeps date order. For sorted [A school, B transport, C transport]:
                // i=2 moves C, i=1 puts B in front giving [B, C], and A stays. Only the first
                // detail's flag decides the panel.
                for (int i = mFeeDetailsList.size() - 1; i >= 0; i--) {
                    ArrayList<FeeDueDetailsModelClass> details = mFeeDetailsList.get(i).getFeeDuesDetails();
                    if (details.size() > 0 && details.get(0).getIsTransportFee() == 1) {
                        mFeetransportList.add(0, mFeeDetailsList.remove(i));
                    }
                }
                // School rows are built by hand inside mFeeDues, while the transport panel uses an
                // adapter on its pull list.
                addFeeDuesToView();
                mFeeTransportAdapter = new FeeTransportDuesAdapter(context, mFeetransportList);
                mPullToRefreshListViewTrans.setAdapter(mFeeTransportAdapter);
                // The school panel's no-data text is handled inside addFeeDuesToView.
                mShowNodataTextTrans.setVisibility(mFeetransportList.size() > 0 ? View.GONE : View.VISIBLE);
            } catch (JSONException e) {

                // Both handlers end the same way, with a toast and finishing the host activity, so
                // a malformed response closes the screen.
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

    /**
     * Called from onActivityCreated, onResume and both pull-down listeners. The lists are shown
     * and the no-data texts hidden before the request, and the no-data texts come back only if the
     * result is empty. Without a connected network nothing is fetched and the current rows stay.
     */
    private void loadFeeDetails() {
        mPullToRefreshListView.setVisibility(View.VISIBLE);
        mShowNodataText.setVisibility(View.GONE);

        mPullToRefreshListViewTrans.setVisibility(View.VISIBLE);
        mShowNodataTextTrans.setVisibility(View.GONE);


        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetFeeDueDetailsResult().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    @SuppressLint("SetTextI18n")
    private void addFeeDuesToView() {
        Calendar ct = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss");
        String currentDateTime = sdf.format(ct.getTime());
        try {
            sdf.parse(currentDateTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        mFeeDues.removeAllViews();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (mFeeDetailsList.size() > 0) {
            mShowNodataText.setVisibility(View.GONE);
            for (int i = 0; i < mFeeDetailsList.size(); i++) {
                TableLayout itemLayout = (TableLayout) inflater.inflate(R.layout.list_item_fee_dues, null);

                ArrayList<FeeDueDetailsModelClass> feeDues = mFeeDetailsList.get(i).getFeeDuesDetails();
                ImageView checkBox = (ImageView) itemLayout.findViewById(R.id.feeDueCheck_cb);
                TextView feeDueType = (TextView) itemLayout.findViewById(R.id.feeDueType_tv);
                TableLayout installments = (TableLayout)itemLayout.findViewById(R.id.installments);

                feeDueType.setTypeface(mLatoFont);
                // The tag carries the installment index for the click logic. Indexes stay valid
                // only until the list changes, and every reload runs this method again.
                checkBox.setTag(i);
                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Example with installments 0, 1 and 2, none selected: clicking 1 selects
                        // 1 and 0, then clicking 0 clears 0, 1 and 2. The selection thus runs from
                        // the oldest installment.
                        Integer pos = (Integer) v.getTag();
                        // Unchecking clears this and all later installments; checking selects this and all earlier ones
                        if (mFeeDetailsList.get(pos).isSelected()) {
                            for (int i = pos; i < mFeeDetailsList.size(); i++) {
                                mFeeDetailsList.get(i).setSelected(false);
                                // The image is null after onDestroyView has cleared it, and in
                                // that case only the flag changes.
                                if(mFeeDetailsList.get(i).getCheckboxImg()!=null) {
                                    mFeeDetailsList.get(i).getCheckboxImg().setImageDrawable(context.getResources().getDrawable(R.drawable.uncheck));
                                }
                            }

                        } else {
                            for (int i = pos; i >= 0; i--) {
                                mFeeDetailsList.get(i).setSelected(true);
                                if(mFeeDetailsList.get(i).getCheckboxImg()!=null) {
                                    mFeeDetailsList.get(i).getCheckboxImg().setImageDrawable(context.getResources().getDrawable(R.drawable.check));
                                }
                            }

                        }
                        // Recomputes after every click so the Pay label matches the current
                        // selection.
                        getFinalAmount();

                    }
                });

                feeDueType.setText(mFeeDetailsList.get(i).getInstallmentName());
                installments.removeAllViews();

                // Kept on the model so that a click on another installment can change this image
                // too.
                mFeeDetailsList.get(i).setCheckboxImg(checkBox);

                for (int j = 0; j < feeDues.size(); j++) {
                    String amountToBePaid = feeDues.get(j).getAmountToBePaid();
                    String discount = feeDues.get(j).getDiscount();
                    String amountPaid = feeDues.get(j).getAmountPaid();

                    Float.parseFloat(amountToBePaid);
                    Float.parseFloat(discount);
                    Float.parseFloat(amountPaid);
                    // The pattern ###.# shows at most one decimal: 550.0 shows as "550" and 12.5
                    // as "12.5".
                    DecimalFormat df=new DecimalFormat("###.#");

                    String feeAccName = feeDues.get(j).getFeeType();
                    // The shown amount is balance plus fine. An empty or non-numeric value throws
                    // NumberFormatException, which reaches the general handler in onPostExecute.
                    float balAmount = Float.parseFloat(feeDues.get(j).getBalance())+Float.parseFloat(feeDues.get(j).getFineAmount());

                    TableRow tableItemRow = new TableRow(context);
                    // Padding values are in pixels.
                    tableItemRow.setPadding(40, 0, 40, 0);

                    getElementTextView("", 3f);
                    // Both cells have zero width and weight 2, so the fee type and the amount
                    // split the row in half.
                    TextView feeAccNameTv = getElementTextView(feeAccName, 2f);
                    getElementTextView("", 2f);
                    TextView balAmountTv = getElementAmountTextView(df.format(balAmount),2f);

                    feeAccNameTv.setGravity(Gravity.LEFT);
                    balAmountTv.setGravity(Gravity.RIGHT);

                    tableItemRow.addView(feeAccNameTv);

                    tableItemRow.addView(balAmountTv);

                    installments.addView(tableItemRow);
                }

                Double.valueOf(Double.parseDouble(FeeDueDetailsFragment.getInstance().getPayAmount()));

              // The views are new on every rebuild, so the image is set from the model's selection
              // flag.
              if (mFeeDetailsList.get(i).isSelected()) {
                    checkBox.setImageDrawable(context.getResources().getDrawable(R.drawable.check));
                } else {
                  checkBox.setImageDrawable(context.getResources().getDrawable(R.drawable.uncheck));
               }

                String effectStartDate = mFeeDetailsList.get(i).getDueDate1();

                try {
                    sdf.parse(effectStartDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Runs once per installment inside the loop. Each call sums over the whole list,
                // so the last call leaves the final total.
                getFinalAmount();

                mFeeDues.addView(itemLayout);
            }
        } else {
            // With an empty school list only the no-data text shows, and no rows are added.
            mShowNodataText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sums balance plus fine over every detail of each selected installment; for example, selected
     * details (500, 50) and (300, 0) give 850.0. Double.valueOf throws NumberFormatException on
     * empty or non-numeric strings.
     */
    private void getFinalAmount() {
        Double amount = 0.0;
        for (int i = 0; i < mFeeDetailsList.size(); i++) {
            if (mFeeDetailsList.get(i).isSelected()) {
                for (int j = 0; j < mFeeDetailsList.get(i).getFeeDuesDetails().size(); j++) {
                    FeeDueDetailsModelClass fModelClass = mFeeDetailsList.get(i).getFeeDuesDetails().get(j);
                    amount = amount + Double.valueOf(fModelClass.getBalance())+Double.valueOf(fModelClass.getFineAmount());

                }
            }
        }

        // Goes through the static instance, the fragment created most recently, rather than
        // through this.
        getInstance().setPayAmount(amount);
    }

    public ArrayList<FeeDueDetailsModelClass> getFeeDetailsArray(){
        return payingFeeDuesArrayList;
    }



    /**
     * Appends one FeeDueDetailsModelClass per ListItem, holding only its balance, to the existing
     * balArrayList and returns that same list, so entries from earlier calls remain. With no
     * ListItem list it returns balArrayList unchanged.
     */
    public ArrayList<FeeDueDetailsModelClass> getFeeDetailsBalArray(){

        if (payingFeeDuesBalArrayList != null) {
            for (int i = 0; i < payingFeeDuesBalArrayList.size(); i++){
                FeeDueDetailsModelClass fM = new FeeDueDetailsModelClass();
                fM.setBalance(payingFeeDuesBalArrayList.get(i).bal);
                balArrayList.add(fM);
            }
        }
        return balArrayList;
    }


    /**
     * Builds a weighted table cell: width 0 with the given weight, so TableRow shares the space by
     * weight, plus 16sp text in the shared font, centred and black.
     */
    TextView getElementTextView(String text, float weightFloat) {
        TextView tv = new TextView(context);
        TableRow.LayoutParams tableRowParams1 = new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, weightFloat);
        tv.setLayoutParams(tableRowParams1);
        tv.setText(text);
        tv.setTextSize(16);
        tv.setTypeface(mLatoFont);
        tv.setTextColor(context.getResources().getColor(R.color.black));
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(10, 5, 10, 5);
        return tv;
    }

    /**
     * Set up exactly like getElementTextView. Callers change the gravity afterwards, as
     * addFeeDuesToView does to right-align amounts.
     */
    TextView getElementAmountTextView(String text, float weightFloat) {
        TextView tv = new TextView(context);
        TableRow.LayoutParams tableRowParams1 = new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, weightFloat);
        tv.setLayoutParams(tableRowParams1);
        tv.setText(text);
        tv.setTextSize(16);
        tv.setTypeface(mLatoFont);
        tv.setTextColor(context.getResources().getColor(R.color.black));
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(10, 5, 10, 5);
        return tv;
    }

    /**
     * Stores the total as text and shows it rounded to a whole number: 849.6 gives "Pay (850)". A
     * total of exactly 0 clears the label instead of showing "Pay (0)". setUpIds must have bound
     * the label first.
     */
    public void setPayAmount(Double amount) {
        payingAmount = ""+amount;
        if(amount==0) {
            payingTotalAmount_tv.setText("");
        }else{
        payingTotalAmount_tv.setText("Pay (" + String.valueOf((int)Math.round(amount))+")");}
    }

    /**
     * Same rule for the transport label and transportPayingAmount: 0 clears the label, and any
     * other amount shows rounded.
     */
    public void setTransportPayAmount(Double amount) {

        transportPayingAmount = ""+amount;
        if(amount==0) {
            payingTransTotalAmount_tv.setText("");
        }else{
        payingTransTotalAmount_tv.setText("Pay (" + String.valueOf((int)Math.round(amount))+")");}
    }

    /**
     * Returns the stored text, such as "850.0", which callers parse back with Double.parseDouble.
     */
    public String getPayAmount(){
        return payingAmount;
    }

    public String getTransportPayAmount(){
        return transportPayingAmount;
    }

    @Override
    public void onPause() {
        // Dismisses the loading dialog when the fragment leaves the foreground. onPostExecute
        // checks isShowing first, so a task that finishes later does not dismiss it again.
        if (mProgressbar.isShowing())
            mProgressbar.dismiss();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // The static lists outlive this view, so their references to its check images are dropped
        // here. This is why the click handler null-checks the image.
        for (int i = 0; i < mFeeDetailsList.size(); i++) {
            mFeeDetailsList.get(i).setCheckboxImg(null);
        }
        for (int i = 0; i < mFeetransportList.size(); i++) {
            mFeetransportList.get(i).setCheckboxImg(null);
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        // Logs a PAGE_FEE_DUES analytics event with the stored username, clears both pay labels
        // and reloads, so every return to the screen fetches fresh dues. onActivityCreated also
        // loads, so the first display starts two requests.
        super.onResume();
        SharedPreferences sPref1 = this.getContext().getSharedPreferences("", Context.MODE_PRIVATE);
        String usn1 = sPref1.getString("usernamekey", "");
        Bundle bundle = new Bundle();
        bundle.putString("user_name", usn1);
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        mFirebaseAnalytics.logEvent("PAGE_FEE_DUES", bundle);
        payingTotalAmount_tv.setText("");
        payingTransTotalAmount_tv.setText("");
        loadFeeDetails();
    }
}
