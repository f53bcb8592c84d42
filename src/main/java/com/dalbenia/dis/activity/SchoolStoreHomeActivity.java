/*
 * The school store's home screen: three lists, kits on offer, the child's orders and the delivery
 * addresses, drawn by one RowsAdapter type chosen by a row kind. GetKits and GetAddresses load
 * once in onCreate, GetOrders on every onResume, and all tasks share one spinner through the
 * counter kept by taskStarted and taskFinished. Each task refills its list in onPostExecute and
 * tells the adapter. Unpaid, uncancelled orders offer Pay now and Cancel; a cancellation asks for
 * a reason, runs CancelOrder and reloads the orders. A saved address from
 * AddDeliveryAddressActivity is merged into the list without a reload.
 */
package com.dalbenia.dis.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbenia.dis.R;
import com.dalbenia.dis.adapter.interfaces.CancelSchoolStoreOrder;
import com.dalbenia.dis.model.AddressModel;
import com.dalbenia.dis.utils.NonScrollListView;
import com.dalbenia.dis.utils.TransparentProgressDialog;
import com.dalbenia.dis.utils.Utility;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * The school store home: what the store offers the child (the kits, GET_SchoolStoreKits_FeeDueCheck,
 * or the message the store sends instead, e.g. about a fee due), the child's orders
 * (GET_SchoolStoreOrderDetails) with Pay now (MySchoolStoreOrdersItemsToPayActivity) and Cancel
 * (Cancel_SchoolStore_Order, with a reason) for an unpaid order, the delivery addresses
 * (GET_SchoolStoreStudentAddress) with Add address (AddDeliveryAddressActivity), the child's
 * measurements (BaseLineMeasurementsActivity) and the store's notifications
 * (SchoolStoreNotificationsActivity).
 */
public class SchoolStoreHomeActivity extends AppCompatActivity implements CancelSchoolStoreOrder, View.OnClickListener {

    /**
     * Request code that lets onActivityResult pick out the answer of AddDeliveryAddressActivity.
     */
    static final int REQUEST_ADD_ADDRESS = 301;

    /**
     * Non-scrolling lists so the three can sit one under another, each showing all its rows.
     */
    NonScrollListView mKits, mOrders, mAddresses;
    TextView mKitsMessage, mNoOrders, mNoAddresses, mAddAddress, mMeasurements, mNotifications;
    private TransparentProgressDialog mProgressbar;
    /**
     * Number of tasks between onPreExecute and onPostExecute; the spinner stays up while it is
     * above zero.
     */
    private int runningTasks;
    /**
     * Ids from the preferences, kept as strings; id() turns each into an int for a call, with 0
     * for a value that does not parse.
     */
    String userId = "0", organisationId = "0", branchId = "0", studentEnrollmentId = "0", classId = "0", academicYearId = "0";

    /**
     * The three backing lists are cleared and refilled in place, never replaced, so the adapters
     * made in onCreate keep seeing them.
     */
    final ArrayList<JSONObject> kits = new ArrayList<>();
    final ArrayList<JSONObject> orders = new ArrayList<>();
    final ArrayList<AddressModel> addresses = new ArrayList<>();
    /**
     * Prints at most two decimals and drops trailing zeros, e.g. 12.0 as "12", 12.5 as "12.5",
     * 0.456 as "0.46".
     */
    final DecimalFormat df = new DecimalFormat("#0.##");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_store_home);
        getSupportActionBar().setTitle("School Store");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Each id keeps "0" when it is missing from the preferences.
        SharedPreferences prefs = Utility.getSharedPrefs(this);
        userId = prefs.getString("UseridKey", userId);
        organisationId = prefs.getString("orgnizationIdKey", organisationId);
        branchId = prefs.getString("BranchIdKey", branchId);
        studentEnrollmentId = prefs.getString("studentEnrollmentIdKey", studentEnrollmentId);
        classId = prefs.getString("ClassidKey", classId);
        academicYearId = prefs.getString("AcademicyearIdKey", academicYearId);

        mProgressbar = new TransparentProgressDialog(this, R.drawable.spinner_loading_imag);
        mKits = (NonScrollListView) findViewById(R.id.lst_kits);
        mOrders = (NonScrollListView) findViewById(R.id.lst_orders);
        mAddresses = (NonScrollListView) findViewById(R.id.lst_addresses);
        mKitsMessage = (TextView) findViewById(R.id.txv_kits_message);
        mNoOrders = (TextView) findViewById(R.id.txv_no_orders);
        mNoAddresses = (TextView) findViewById(R.id.txv_no_addresses);
        mAddAddress = (TextView) findViewById(R.id.txv_add_address);
        mMeasurements = (TextView) findViewById(R.id.txv_measurements);
        mNotifications = (TextView) findViewById(R.id.txv_store_notifications);
        mAddAddress.setOnClickListener(this);
        mMeasurements.setOnClickListener(this);
        mNotifications.setOnClickListener(this);

        // All three lists use RowsAdapter; the kind given decides which backing list a row reads
        // and how it is drawn.
        mKits.setAdapter(new RowsAdapter(ROW_KIT));
        mOrders.setAdapter(new RowsAdapter(ROW_ORDER));
        mAddresses.setAdapter(new RowsAdapter(ROW_ADDRESS));
        mOrders.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a row opens payment only for a payable order; paid and cancelled rows do
                // nothing.
                if (isPayable(orders.get(position))) {
                    openOrderToPay(orders.get(position));
                }
            }
        });

        // Kits and addresses load once here; orders are left to onResume, which also runs on first
        // open, so three tasks start and the spinner waits for all of them.
        if (Utility.hasNetworkConnection(this)) {
            new GetKits().execute();
            new GetAddresses().execute();
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Orders are reloaded on every return, e.g. after a payment attempt or a cancellation.
        if (Utility.hasNetworkConnection(this)) {
            new GetOrders().execute();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mAddAddress) {
            Intent intent = new Intent(this, AddDeliveryAddressActivity.class);
            // -1: a new address, nothing to prefill.
            intent.putExtra("addressId", -1);
            startActivityForResult(intent, REQUEST_ADD_ADDRESS);
        } else if (v == mMeasurements) {
            startActivity(new Intent(this, BaseLineMeasurementsActivity.class));
        } else if (v == mNotifications) {
            startActivity(new Intent(this, SchoolStoreNotificationsActivity.class));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // AddDeliveryAddressActivity answers 200 with the saved address.
        if (requestCode == REQUEST_ADD_ADDRESS && resultCode == 200 && data != null) {
            // The returned extras become an AddressModel here instead of reloading from the
            // server; the name goes to FirstName with an empty LastName.
            AddressModel saved = new AddressModel();
            saved.setAddressId(data.getIntExtra("addressId", 0));
            saved.setAddressTitle(data.getStringExtra("title"));
            saved.setFirstName(data.getStringExtra("name"));
            saved.setLastName("");
            saved.setMobileNo(data.getStringExtra("mobileNo"));
            saved.setAddress1(data.getStringExtra("address1"));
            saved.setAddress2(data.getStringExtra("address2"));
            saved.setCityName(data.getStringExtra("city"));
            saved.setStateName(data.getStringExtra("state"));
            saved.setPincode(data.getStringExtra("pincode"));
            // Walking backwards lets remove(i) drop every entry with the same id without skipping
            // the one after it, so an edited address replaces its old copy.
            for (int i = addresses.size() - 1; i >= 0; i--) {
                if (addresses.get(i).getAddressId() == saved.getAddressId()) {
                    addresses.remove(i);
                }
            }
            // The saved address goes to the top, e.g. list [7, 9] plus saved id 9 becomes [9, 7].
            addresses.add(0, saved);
            showAddresses();
        }
    }

    /**
     * Counts null, whitespace-only and the literal text "null" as blank, e.g. a ReceiptNo of
     * "null" is no receipt.
     */
    static boolean notBlank(String s) {
        return s != null && s.trim().length() > 0 && !s.equalsIgnoreCase("null");
    }

    static boolean isCancelled(JSONObject order) {
        return order.optString("OrderStatus", "").equalsIgnoreCase("Cancelled");
    }

    /**
     * An order counts as paid when either the flag is set or a receipt number is present.
     */
    static boolean isPaid(JSONObject order) {
        return order.optBoolean("IsPaid", false) || notBlank(order.optString("ReceiptNo", ""));
    }

    /**
     * Payable means neither cancelled nor paid; this decides the row click and, through the same
     * two checks, the Pay now and Cancel buttons in getView.
     */
    static boolean isPayable(JSONObject order) {
        return !isCancelled(order) && !isPaid(order);
    }

    /**
     * Each field falls back to an empty string, 0 or false when missing, so the payment screen
     * always gets every extra.
     */
    void openOrderToPay(JSONObject order) {
        Intent intent = new Intent(this, MySchoolStoreOrdersItemsToPayActivity.class);
        intent.putExtra("TransactionId", order.optString("TransactionID", ""));
        intent.putExtra("Date", order.optString("Date", ""));
        intent.putExtra("ReceiptNo", order.optString("ReceiptNo", ""));
        intent.putExtra("PaidDate", order.optString("PaidDate", ""));
        intent.putExtra("SchoolStoreSaleId", order.optInt("SchoolStoreSaleID", 0));
        intent.putExtra("IsKit", order.optBoolean("IsKit", false));
        intent.putExtra("SaleTotal", order.optDouble("SaleTotal", 0));
        intent.putExtra("DeliveryCharges", order.optDouble("DeliveryCharges", 0));
        intent.putExtra("DeliveryChargesDisplayName", order.optString("DeliveryChargesDisplayName", ""));
        intent.putExtra("AcademicYearId", academicYearId);
        startActivity(intent);
    }

    /** Asks for the reason, then cancels the order with it. */
    @Override
    public void cancelSchoolStoreOrder(int position, final String orderId) {
        // The dialog's own field holds the reason; it is read only when the positive button is
        // pressed.
        final EditText reason = new EditText(this);
        reason.setHint("Reason for cancelling");
        new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.MyDialogTheme))
                .setTitle("Cancel order")
                .setView(reason)
                .setPositiveButton("Cancel order", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String text = reason.getText().toString().trim();
                        // The dialog closes on the button press even when the reason is empty, so
                        // the user must tap Cancel again to retry.
                        if (text.length() == 0) {
                            Toast.makeText(getApplicationContext(), "Please enter the reason", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (Utility.hasNetworkConnection(SchoolStoreHomeActivity.this)) {
                            // orderId comes from String.valueOf of an int in getView, so parseInt
                            // gets back that sale id.
                            new CancelOrder(Integer.parseInt(orderId), text).execute();
                        } else {
                            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .setNegativeButton("Close", null)
                .show();
    }

    /**
     * Only the first of overlapping tasks shows the spinner, e.g. three tasks: the count goes 0 to
     * 3 and show runs once.
     */
    private void taskStarted() {
        if (runningTasks++ == 0) {
            mProgressbar.show();
        }
    }

    private void taskFinished() {
        // The last task to finish hides the spinner; a count that would go below zero is reset to
        // 0.
        if (--runningTasks <= 0) {
            runningTasks = 0;
            if (mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
        }
    }

    /**
     * Any unparseable id, including null, becomes 0 instead of throwing in the background task.
     */
    private int id(String value) {
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            return 0;
        }
    }

    /** The kits on offer, or the store's message (e.g. a fee due) when the reply is an object. */
    public class GetKits extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            taskStarted();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // The academic year id is sent for two of the call's parameters.
                soapObject = SoapObjectProvider.GetSchoolStoreKitsWithFeeDueCheck(getApplicationContext(), id(organisationId), id(branchId),
                        id(studentEnrollmentId), id(classId), id(academicYearId), id(academicYearId));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            taskFinished();
            try {
                // A failed call or a reply without the result property shows the generic alert and
                // leaves the kits list as it was.
                if (soapObject == null || soapObject.getProperty("GET_SchoolStoreKits_FeeDueCheckResult") == null) {
                    Utility.showAlertDialog(SchoolStoreHomeActivity.this);
                    return;
                }
                String result = soapObject.getProperty("GET_SchoolStoreKits_FeeDueCheckResult").toString().trim();
                // The old kits are dropped before parsing, so the list shows only this reply.
                kits.clear();
                String message = null;
                // An array reply is the kit list, and an empty one gets a "no kits" line; any
                // other reply is read as an object whose Message replaces the kits, e.g. a fee-due
                // notice.
                if (result.startsWith("[")) {
                    JSONArray array = new JSONArray(result);
                    for (int i = 0; i < array.length(); i++) {
                        kits.add(array.getJSONObject(i));
                    }
                    if (kits.isEmpty()) {
                        message = "No kits are available now.";
                    }
                } else {
                    message = new JSONObject(result).optString("Message", "The store is not available now.");
                }
                // The message line shows only when there is a message; with kits to list it is
                // hidden.
                mKitsMessage.setText(message == null ? "" : message);
                mKitsMessage.setVisibility(message == null ? View.GONE : View.VISIBLE);
                ((BaseAdapter) mKits.getAdapter()).notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public class GetOrders extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            taskStarted();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                soapObject = SoapObjectProvider.GetSchoolStoreOrders(getApplicationContext(), id(organisationId), id(studentEnrollmentId), id(academicYearId));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            taskFinished();
            try {
                // On a failed call the previous orders stay on screen.
                if (soapObject == null || soapObject.getProperty("GET_SchoolStoreOrderDetailsResult") == null) {
                    Utility.showAlertDialog(SchoolStoreHomeActivity.this);
                    return;
                }
                JSONArray array = new JSONArray(soapObject.getProperty("GET_SchoolStoreOrderDetailsResult").toString());
                // The list is rebuilt from each reply, so a status change after a payment or
                // cancellation shows on return.
                orders.clear();
                for (int i = 0; i < array.length(); i++) {
                    orders.add(array.getJSONObject(i));
                }
                // The "no orders" line shows only for an empty reply.
                mNoOrders.setVisibility(orders.isEmpty() ? View.VISIBLE : View.GONE);
                ((BaseAdapter) mOrders.getAdapter()).notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public class GetAddresses extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            taskStarted();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                soapObject = SoapObjectProvider.GetSchoolStoreAddresses(getApplicationContext(), id(studentEnrollmentId));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            taskFinished();
            try {
                if (soapObject == null || soapObject.getProperty("GET_SchoolStoreStudentAddressResult") == null) {
                    Utility.showAlertDialog(SchoolStoreHomeActivity.this);
                    return;
                }
                // Gson maps the reply array straight onto AddressModel objects; a reply of JSON
                // null gives a null list, which the check below turns into an empty one.
                ArrayList<AddressModel> list = new Gson().fromJson(soapObject.getProperty("GET_SchoolStoreStudentAddressResult").toString(),
                        new TypeToken<ArrayList<AddressModel>>() {
                        }.getType());
                addresses.clear();
                if (list != null) {
                    addresses.addAll(list);
                }
                showAddresses();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Shared by the load and the add-address path so both update the empty line and the rows
     * together.
     */
    void showAddresses() {
        mNoAddresses.setVisibility(addresses.isEmpty() ? View.VISIBLE : View.GONE);
        ((BaseAdapter) mAddresses.getAdapter()).notifyDataSetChanged();
    }

    public class CancelOrder extends AsyncTask<String, String, String> {
        SoapObject soapObject;
        final int saleId;
        final String reason;

        /**
         * Carries the sale id and the typed reason into the background call.
         */
        CancelOrder(int saleId, String reason) {
            this.saleId = saleId;
            this.reason = reason;
        }

        @Override
        protected void onPreExecute() {
            taskStarted();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // The signed-in user id goes with the sale id and reason so the service knows who
                // cancelled.
                soapObject = SoapObjectProvider.CancelSchoolStoreOrder(getApplicationContext(), saleId, id(userId), reason);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            taskFinished();
            try {
                if (soapObject == null || soapObject.getProperty("Cancel_SchoolStore_OrderResult") == null) {
                    Utility.showAlertDialog(SchoolStoreHomeActivity.this);
                    return;
                }
                String result = soapObject.getProperty("Cancel_SchoolStore_OrderResult").toString();
                // "1" and "0" get fixed texts; any other reply is shown as it is, e.g. a message
                // from the service.
                String message = result.equals("1") ? "Your order has been cancelled."
                        : result.equals("0") ? "The order could not be cancelled." : result;
                Utility.showInfoDialog(SchoolStoreHomeActivity.this, message);
                // The orders are reloaded after every answer, cancelled or not, so the row shows
                // the server's current status; the spinner closes and reopens for it.
                new GetOrders().execute();
            } catch (Exception e) {
                e.printStackTrace();
                Utility.showAlertDialog(SchoolStoreHomeActivity.this);
            }
        }
    }

    /**
     * Row kinds for RowsAdapter; each selects one of the three backing lists.
     */
    static final int ROW_KIT = 0, ROW_ORDER = 1, ROW_ADDRESS = 2;

    /** Rows of the three lists, all in list_item_school_store_home. */
    class RowsAdapter extends BaseAdapter {
        /**
         * Fixed at construction; every method below branches on it.
         */
        final int kind;

        RowsAdapter(int kind) {
            this.kind = kind;
        }

        @Override
        public int getCount() {
            // Anything that is neither a kit nor an order is treated as an address row.
            return kind == ROW_KIT ? kits.size() : kind == ROW_ORDER ? orders.size() : addresses.size();
        }

        @Override
        public Object getItem(int position) {
            return kind == ROW_KIT ? kits.get(position) : kind == ROW_ORDER ? orders.get(position) : addresses.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            // Rows are recycled, so a view may arrive filled for another position.
            if (view == null) {
                view = LayoutInflater.from(SchoolStoreHomeActivity.this).inflate(R.layout.list_item_school_store_home, parent, false);
            }
            TextView title = (TextView) view.findViewById(R.id.txv_title);
            TextView subtitle = (TextView) view.findViewById(R.id.txv_subtitle);
            TextView amount = (TextView) view.findViewById(R.id.txv_amount);
            TextView payNow = (TextView) view.findViewById(R.id.txv_pay_now);
            TextView cancel = (TextView) view.findViewById(R.id.txv_cancel_order);
            // Buttons are hidden and the amount shown on every bind, so a recycled row from a
            // pending order does not keep its buttons on a paid order or an address.
            payNow.setVisibility(View.GONE);
            cancel.setVisibility(View.GONE);
            amount.setVisibility(View.VISIBLE);

            if (kind == ROW_KIT) {
                JSONObject kit = kits.get(position);
                title.setText(kit.optString("KitName", ""));
                subtitle.setText(kit.optString("Description", ""));
                subtitle.setVisibility(notBlank(kit.optString("Description", "")) ? View.VISIBLE : View.GONE);
                // Kit price printed through df, e.g. 1250.0 as "Rs.1250".
                amount.setText("Rs." + df.format(kit.optDouble("KitPrice", 0)));
            } else if (kind == ROW_ORDER) {
                final JSONObject order = orders.get(position);
                title.setText("Order " + order.optString("TransactionID", "") + "  " + order.optString("Date", ""));
                // The amount is the sale plus delivery, e.g. 450 + 50 as "Rs.500".
                amount.setText("Rs." + df.format(order.optDouble("SaleTotal", 0) + order.optDouble("DeliveryCharges", 0)));
                String status;
                // Cancelled is checked before paid, so a cancelled order with a receipt still
                // reads "Cancelled".
                if (isCancelled(order)) {
                    status = "Cancelled";
                } else if (isPaid(order)) {
                    // Date and receipt are added only when not blank, e.g. "Paid on 02-05, Receipt
                    // R12" or just "Paid".
                    status = "Paid" + (notBlank(order.optString("PaidDate", "")) ? " on " + order.optString("PaidDate") : "")
                            + (notBlank(order.optString("ReceiptNo", "")) ? ", Receipt " + order.optString("ReceiptNo") : "");
                } else {
                    status = "Payment pending";
                    payNow.setVisibility(View.VISIBLE);
                    cancel.setVisibility(View.VISIBLE);
                    // The listeners are set anew on every bind so they act on this row's order,
                    // not on the order the recycled view last showed.
                    payNow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openOrderToPay(order);
                        }
                    });
                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The sale id, not the transaction id, is what CancelOrder sends.
                            cancelSchoolStoreOrder(position, String.valueOf(order.optInt("SchoolStoreSaleID", 0)));
                        }
                    });
                }
                subtitle.setText(status);
                subtitle.setVisibility(View.VISIBLE);
            } else {
                AddressModel address = addresses.get(position);
                // A last name is appended only when present, so an address added on this screen,
                // stored with an empty last name, shows no trailing space.
                title.setText(address.getAddressTitle() + " - " + address.getFirstName()
                        + (notBlank(address.getLastName()) ? " " + address.getLastName() : ""));
                // Only non-blank parts are joined, with ", " between them, e.g. address1, city and
                // pincode give "12 Main St, Pune, 411001".
                StringBuilder sb = new StringBuilder();
                for (String part : new String[]{address.getAddress1(), address.getAddress2(), address.getCityName(),
                        address.getStateName(), address.getPincode(), address.getMobileNo()}) {
                    if (notBlank(part)) {
                        sb.append(sb.length() > 0 ? ", " : "").append(part);
                    }
                }
                subtitle.setText(sb.toString());
                subtitle.setVisibility(View.VISIBLE);
                // Address rows have no price.
                amount.setVisibility(View.GONE);
            }
            return view;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow behaves like Back, so it goes through the same back handling as the
            // system button.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
