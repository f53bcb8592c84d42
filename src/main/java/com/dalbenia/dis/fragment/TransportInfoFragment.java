/*
 * Shows the student's transport details as blocks of labeled lines and offers a button that opens
 * the transport notifications screen. onActivityCreated loads the typeface, reads the stored
 * enrollment and class ids, binds the views and starts GetTransportInfo when a network is up. The
 * task's UI step accepts either a JSON array or a single JSON object. For each entry,
 * addTransportBlock appends a vertical block built from FIELDS. The blocks are created in code
 * rather than inflated, so their padding, font, size and color are all set in addTransportBlock.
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
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbenia.dis.activity.R;
import com.dalbenia.dis.activity.SoapObjectProvider;
import com.dalbenia.dis.activity.TransportNotificationsActivity;
import com.dalbenia.dis.utils.TransparentProgressDialog;
import com.dalbenia.dis.utils.Utility;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.ksoap2.serialization.SoapObject;

/**
 * The "transportinfo" section: the child's bus, route, stop, timings and driver from
 * GetStudentTransportInfo_App (one block per entry of the reply), and a button that opens
 * TransportNotificationsActivity.
 */
public class TransportInfoFragment extends Fragment {

    public static final String TAG = TransportInfoFragment.class.getName();

    /** Reply keys shown, in order, with their labels. */
    static final String[][] FIELDS = {
            {"TransportType", "Type"},
            {"VehicleNo", "Bus No"},
            {"RouteName", "Route"},
            {"StopName", "Stop"},
            {"PickupTime", "Pick-up Time"},
            {"DropTime", "Drop Time"},
            {"DriverName", "Driver"},
            {"DriverMobileNo", "Driver Mobile"},
            {"AttenderName", "Attender"},
            {"AttenderMobileNo", "Attender Mobile"},
    };

    Context context;
    Activity activity;
    Typeface fontMuseo;
    private LinearLayout mInfoContainer;
    private TextView mShowNodataText;
    private TransparentProgressDialog mProgressbar;
    private ConnectivityManager conMgr;

    /**
     * Kept when the preferences lack the keys; both are parsed to int in doInBackground.
     */
    String mStudentEnrollmentID = "0";
    String classId = "0";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_transport_info, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        context = activity.getApplicationContext();
        // Loaded once here and applied to every line that addTransportBlock creates.
        fontMuseo = Typeface.createFromAsset(context.getAssets(), "myriadpro.ttf");

        SharedPreferences mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        mStudentEnrollmentID = mSharedPref.getString("studentEnrollmentIdKey", mStudentEnrollmentID);
        classId = mSharedPref.getString("ClassidKey", classId);

        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        mInfoContainer = (LinearLayout) getView().findViewById(R.id.transport_info_container);
        mShowNodataText = (TextView) getView().findViewById(R.id.alert_message_text);
        mShowNodataText.setVisibility(View.GONE);
        Button notificationsButton = (Button) getView().findViewById(R.id.btn_transport_notifications);
        notificationsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button works whether or not the transport reply has arrived.
                startActivity(new Intent(activity, TransportNotificationsActivity.class));
            }
        });

        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetTransportInfo().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /** Adds one block of "label: value" lines for an entry; keys that are absent or empty are skipped. */
    private void addTransportBlock(JSONObject object) {
        LinearLayout block = new LinearLayout(activity);
        block.setOrientation(LinearLayout.VERTICAL);
        // 10 dp converted to pixels for this screen; at a density of 2.0 it gives 20 px on each
        // side.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        block.setPadding(padding, padding, padding, padding);
        for (String[] field : FIELDS) {
            // optString returns "" for an absent key and "null" for a JSON null, which is why the
            // next check drops both along with empty strings.
            String value = object.optString(field[0]);
            if (value != null && value.length() > 0 && !value.equalsIgnoreCase("null")) {
                TextView line = new TextView(activity);
                line.setTypeface(fontMuseo);
                line.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                line.setTextColor(Utility.getColor(context, R.color.text_dark));
                // Each line reads as a bold label followed by its value, for example "Bus No: 12"
                // with "Bus No:" in bold.
                line.setText(Html.fromHtml("<b>" + field[1] + ": </b>" + value));
                block.addView(line);
            }
        }
        // A block whose fields are all empty is still added with no lines and only takes up its
        // padding.
        mInfoContainer.addView(block);
    }

    public class GetTransportInfo extends AsyncTask<String, String, String> {

        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // A non-numeric stored id or a failing call leaves soapObject null through the
                // catch, so the UI step shows the alert.
                soapObject = SoapObjectProvider.GetStudentTransportInfo_App(context, Integer.parseInt(mStudentEnrollmentID),
                        Integer.parseInt(classId));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            // A detached fragment's views are not touched.
            if (!isAdded()) {
                return;
            }
            if (soapObject == null) {
                Utility.showAlertDialog(activity);
                return;
            }
            try {
                String resultJson = soapObject.getProperty("GetStudentTransportInfo_AppResult").toString();
                Log.v(TAG, "GetStudentTransportInfo_AppResult ::" + resultJson);
                // Earlier blocks are removed so the container holds only this reply's entries.
                mInfoContainer.removeAllViews();
                // The reply is an array of entries; a single object is taken as one entry.
                Object parsed = new JSONTokener(resultJson).nextValue();
                JSONArray entries;
                // A reply of {"VehicleNo":"12","RouteName":"R5"} becomes a one-entry array and
                // yields one block with the lines Bus No: 12 and Route: R5. A string, number or
                // null reply becomes an empty array and shows the no-data text.
                if (parsed instanceof JSONArray) {
                    entries = (JSONArray) parsed;
                } else if (parsed instanceof JSONObject) {
                    entries = new JSONArray().put(parsed);
                } else {
                    entries = new JSONArray();
                }
                for (int i = 0; i < entries.length(); i++) {
                    // getJSONObject throws on an element that is not an object; that ends in the
                    // alert dialog, with any blocks added so far left in place.
                    addTransportBlock(entries.getJSONObject(i));
                }
                // Shown only when there are no entries; entries whose fields are all empty still
                // count as entries.
                mShowNodataText.setVisibility(entries.length() > 0 ? View.GONE : View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
                Utility.showAlertDialog(activity);
            }
        }
    }

    @Override
    public void onPause() {
        // Keeps the dialog from outliving the paused screen; onPostExecute then finds it not
        // showing.
        if (mProgressbar != null && mProgressbar.isShowing())
            mProgressbar.dismiss();
        super.onPause();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        MenuItem item = menu.findItem(R.id.action_search);
        // Hides the search action when the host's menu includes it.
        if (item != null) {
            item.setVisible(false);
        }
    }
}
