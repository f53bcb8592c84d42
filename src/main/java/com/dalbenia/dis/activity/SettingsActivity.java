/*
 * Lists the parent app settings for the signed-in user and child. onCreate reads four ids from
 * shared preferences, each defaulting to "0", and starts GetParentAppSettingsResult only when the
 * active network is available and connected. The task makes the SOAP call off the UI thread. It
 * then flattens the JSON reply into "key: value" strings through addRows and shows them in a plain
 * ArrayAdapter list, or shows the no-data text when there are none. A reply that cannot be read
 * closes the activity after a toast.
 */
package com.dalbenia.dis.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbenia.dis.R;
import com.dalbenia.dis.utils.Constants;
import com.dalbenia.dis.utils.TransparentProgressDialog;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.ksoap2.serialization.SoapObject;

/**
 * The parent app's settings for the current child (GetParentAppSettings), one "name: value" row per
 * setting. Started from ProfileTabsActivity's options menu.
 */
public class SettingsActivity extends AppCompatActivity {

    private TransparentProgressDialog mProgressbar;
    SharedPreferences mSharedPref;
    private ConnectivityManager conMgr;
    /**
     * The ids are kept as strings and parsed to int only inside the task, so a bad stored value
     * fails there rather than in onCreate.
     */
    String userId = "0", studentEnrollmentId = "0", orgId = "0", branchId = "0";
    ListView mSettingsList;
    TextView mNoData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        getSupportActionBar().setTitle("Settings");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mSharedPref = getSharedPreferences("", Context.MODE_PRIVATE);
        userId = mSharedPref.getString("UseridKey", userId);
        studentEnrollmentId = mSharedPref.getString("studentEnrollmentIdKey", studentEnrollmentId);
        orgId = mSharedPref.getString("orgnizationIdKey", orgId);
        branchId = mSharedPref.getString("BranchIdKey", branchId);

        mProgressbar = new TransparentProgressDialog(this, R.drawable.spinner_loading_imag);
        mSettingsList = (ListView) findViewById(R.id.lst_settings);
        mNoData = (TextView) findViewById(R.id.txv_no_settings);

        conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetParentAppSettingsResult().execute();
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up simply finishes this activity, returning to the screen below it in the back
            // stack.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Appends one row per key of a single object, in the order keys() yields them; optString
     * renders numbers, booleans and nested values as text. For {"Theme":"Dark","Alerts":true} it
     * adds "Theme: Dark" and "Alerts: true".
     */
    private static void addRows(JSONObject jsonObject, ArrayList<String> rows) {
        Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            rows.add(key + ": " + jsonObject.optString(key));
        }
    }

    /** Reads Get_ParentApp_SettingsResult: a JSON object, or an array of objects. */
    public class GetParentAppSettingsResult extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                // All four ids are parsed inside the try. A non-numeric id, like a failed call,
                // leaves soapObject null and leads to the alert dialog.
                soapObject = SoapObjectProvider.GetParentAppSettings(getApplicationContext(), Integer.parseInt(orgId),
                        Integer.parseInt(branchId), Integer.parseInt(userId), Integer.parseInt(studentEnrollmentId));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            if (soapObject != null) {
                try {
                    String result = soapObject.getProperty("Get_ParentApp_SettingsResult").toString();
                    ArrayList<String> rows = new ArrayList<>();
                    // nextValue decides the shape. An array of objects is flattened element by
                    // element into one list, a single object goes in directly, and any other value
                    // such as a bare string or number adds no rows. For example, [{"a":1},{"b":2}]
                    // gives "a: 1" and "b: 2".
                    Object json = new JSONTokener(result).nextValue();
                    if (json instanceof JSONArray) {
                        JSONArray jsonArray = (JSONArray) json;
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // getJSONObject throws if an element is not an object; the catch below
                            // turns that into a toast and finish.
                            addRows(jsonArray.getJSONObject(i), rows);
                        }
                    } else if (json instanceof JSONObject) {
                        addRows((JSONObject) json, rows);
                    }
                    mSettingsList.setAdapter(new ArrayAdapter<String>(SettingsActivity.this,
                            android.R.layout.simple_list_item_1, rows));
                    // An empty object or an empty array reaches here with no rows and shows the
                    // no-data text instead of an empty list.
                    if (rows.size() > 0) {
                        mSettingsList.setVisibility(View.VISIBLE);
                        mNoData.setVisibility(View.GONE);
                    } else {
                        mSettingsList.setVisibility(View.GONE);
                        mNoData.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                    // A failed call leaves the screen open behind the alert, but a reply that
                    // cannot be parsed closes the activity.
                    finish();
                }
            } else {
                Constants.showAlertDialog(SettingsActivity.this);
            }
        }
    }
}
