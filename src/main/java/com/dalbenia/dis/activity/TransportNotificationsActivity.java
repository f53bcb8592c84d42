/*
 * Shows the transport notifications for the student whose enrollment id is stored in shared
 * preferences. onCreate reads that id, initializations binds the list and its empty-state text,
 * and getTransportNotificationsGPS starts the GetTransportNotificationsGPS task only when a
 * network is connected. The task makes the SOAP call off the main thread. Back on the main thread
 * it parses the result property from JSON into model objects, fills the list through
 * TransportNotificationsAdapter and switches between the list and the no-data text. Each time the
 * screen resumes, an analytics event is logged with the stored user name.
 */
package com.dalbenia.dis.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalbenia.dis.R;
import com.dalbenia.dis.adapter.TransportNotificationsAdapter;
import com.dalbenia.dis.model.TransportNotificationsModelClass;
import com.dalbenia.dis.utils.Constants;
import com.dalbenia.dis.utils.TransparentProgressDialog;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

public class TransportNotificationsActivity extends AppCompatActivity {
    private Typeface fontFace;
    private TransparentProgressDialog mProgressbar;
    /**
     * Stays "0" when no id is stored; the background task parses it with Integer.parseInt, so a
     * non-numeric value throws there, which leaves the response null and ends in the alert dialog.
     */
    String studentEnrollmentId = "0";
    SharedPreferences mSharedPref;
    ListView mNotifications;
    private ConnectivityManager conMgr;
    TextView mNoData;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transport_notifications);
        // Loaded before initializations runs, because that method applies the typeface to the
        // no-data text.
        fontFace = Typeface.createFromAsset(getAssets(), "myriadpro.ttf");
        getSupportActionBar().setTitle("Transport Notifications");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mSharedPref = getSharedPreferences("", Context.MODE_PRIVATE);
        studentEnrollmentId = mSharedPref.getString("studentEnrollmentIdKey", studentEnrollmentId);

        initializations();
    }

    /**
     * Initialize all views and fetch the notifications
     */
    private void initializations() {
        // The dialog must exist before the task starts, since onPreExecute calls show on it
        // without a null check.
        mProgressbar = new TransparentProgressDialog(this, R.drawable.spinner_loading_imag);
        mNotifications = (ListView) findViewById(R.id.lst_notification);
        mNoData = (TextView) findViewById(R.id.txv_no_data);

        mNotifications.setDividerHeight(0);
        mNoData.setTypeface(fontFace);

        getTransportNotificationsGPS();
    }

    /**
     * Get the transport notifications
     */
    private void getTransportNotificationsGPS() {
        conMgr = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A request is sent only when there is active network info that is both available and
        // connected; a missing NetworkInfo also counts as offline.
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetTransportNotificationsGPS().execute();
        } else {
            // No task starts, so the list and no-data text keep the visibility the layout gives
            // them.
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The action-bar up arrow behaves exactly like the back key and consumes the event; every
        // other item goes to the default handling.
        if (id == android.R.id.home) {
            onBackPressed();
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        String userName = this.getSharedPreferences("", Context.MODE_PRIVATE).getString("usernamekey", "");
        Bundle bundle = new Bundle();
        bundle.putString("user_name", userName);
        FirebaseAnalytics.getInstance(this).logEvent("PAGE_TRANSPORT_NOTIFICATIONS", bundle);
    }

    //---------------------------------------- Async Task ---------------------------------------

    public class GetTransportNotificationsGPS extends AsyncTask<String, String, String> {
        /**
         * Written in doInBackground and read in onPostExecute; it stays null when the SOAP call
         * throws.
         */
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                soapObject = SoapObjectProvider.GetTransportNotificationsGPS(getApplicationContext(),
                        Integer.parseInt(studentEnrollmentId));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The return value is unused; the outcome reaches onPostExecute only through
            // soapObject.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // The spinner is dismissed before any branch, so it goes away on success, empty data
            // and errors alike.
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }

            if (soapObject != null) {
                try {
                    // A response without this property is handled the same as no response: an
                    // alert, with the screen left as it is.
                    if (soapObject.getProperty("GetTransportNotifications_GPSResult") != null) {
                        String results = soapObject.getProperty("GetTransportNotifications_GPSResult").toString();
                        ArrayList<TransportNotificationsModelClass> studentEnrollmentList = new ArrayList<>();
                        Gson gson = new Gson();
                        // Gson replaces the empty list created above with a new list built from
                        // the JSON array, one model object per element.
                        studentEnrollmentList = gson.fromJson(results, new TypeToken<ArrayList<TransportNotificationsModelClass>>() {
                        }.getType());

                        TransportNotificationsAdapter studentNameAdapter =
                                new TransportNotificationsAdapter(getApplicationContext(), studentEnrollmentList);
                        mNotifications.setAdapter(studentNameAdapter);

                        // For example, a JSON array of 3 notifications shows the list, while "[]"
                        // gives size 0, hides the list and shows the no-data text.
                        if (studentEnrollmentList.size() > 0) {
                            mNotifications.setVisibility(View.VISIBLE);
                            mNoData.setVisibility(View.GONE);
                        } else {
                            mNotifications.setVisibility(View.GONE);
                            mNoData.setVisibility(View.VISIBLE);
                        }
                    } else {
                        Constants.showAlertDialog(TransportNotificationsActivity.this);
                    }
                } catch (Exception e) {
                    // Malformed JSON or an unexpected response shape ends here: the user sees a
                    // toast and the screen closes instead of showing partial data.
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                    finish();
                }
            } else {
                Constants.showAlertDialog(TransportNotificationsActivity.this);
            }
        }
    }

}
