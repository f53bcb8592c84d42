/*
 * Shows the store notifications for the enrollment id saved in shared preferences. onCreate reads
 * the id and starts GetSchoolStoreNotifications only when the active network reports available and
 * connected; without a network it shows a toast and loads nothing. The task shows the spinner and
 * makes the SOAP call on a background thread. Back on the UI thread it parses the JSON reply into
 * the notifications field, attaches a NotificationsAdapter that reads that field directly, and
 * switches between the list and the no-data text. The id stays "0" when nothing was saved under
 * its key.
 */
package com.dalbenia.dis.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.dalbenia.dis.activity.databinding.ActivitySchoolStoreNotificationsBinding;
import com.dalbenia.dis.activity.databinding.ListItemSchoolStoreNotificationsBinding;
import com.dalbenia.dis.model.NotificationsModel;
import com.dalbenia.dis.utils.Constants;
import com.dalbenia.dis.utils.TransparentProgressDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

/**
 * The school store's messages to the parent (GET_SMSToStudent_SchoolStore), one
 * ListItemSchoolStoreNotificationsBinding row each. Started from SchoolStoreHomeActivity.
 */
public class SchoolStoreNotificationsActivity extends AppCompatActivity {
    private TransparentProgressDialog mProgressbar;
    String studentEnrollmentId = "0";
    ActivitySchoolStoreNotificationsBinding binding;
    /**
     * Each finished request replaces this list rather than appending to it. The adapter reads this
     * field on every call, so it must hold the new list before the adapter is attached.
     */
    ArrayList<NotificationsModel> notifications = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_school_store_notifications);
        getSupportActionBar().setTitle("Store Notifications");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        SharedPreferences mSharedPref = getSharedPreferences("", Context.MODE_PRIVATE);
        // The id is kept as a string and parsed to int only inside the task; a non-numeric value
        // throws there, is caught, and ends in the alert dialog.
        studentEnrollmentId = mSharedPref.getString("studentEnrollmentIdKey", studentEnrollmentId);
        mProgressbar = new TransparentProgressDialog(this, R.drawable.spinner_loading_imag);
        binding.lstNotifications.setDividerHeight(0);

        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable()
                && cm.getActiveNetworkInfo().isConnected())
            new GetSchoolStoreNotifications().execute();
        else
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Serves rows straight from the activity's notifications field and uses the position as the
     * item id.
     */
    class NotificationsAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return notifications.size();
        }

        @Override
        public Object getItem(int position) {
            return notifications.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            ListItemSchoolStoreNotificationsBinding row;
            // A recycled row carries its binding in its tag, so a row is inflated only when there
            // is no view to reuse; both branches must set and read the same tag type.
            if (view == null) {
                row = ListItemSchoolStoreNotificationsBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                view = row.getRoot();
                view.setTag(row);
            } else {
                row = (ListItemSchoolStoreNotificationsBinding) view.getTag();
            }
            row.setNotification(notifications.get(position));
            // Applies the new model now rather than on the next frame, so a recycled row never
            // briefly shows the previous item's text.
            row.executePendingBindings();
            return view;
        }
    }

    public class GetSchoolStoreNotifications extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... args) {
            try {
                // Any exception here, including a failed parse of the id, leaves soapObject null,
                // which onPostExecute treats as a failed request.
                soapObject = SoapObjectProvider.GetSchoolStoreNotifications(getApplicationContext(), Integer.parseInt(studentEnrollmentId));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The returned string is unused; the reply travels through the soapObject field, which
            // onPostExecute reads after this method returns.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            if (mProgressbar != null && mProgressbar.isShowing())
                mProgressbar.dismiss();
            if (soapObject != null) {
                try {
                    String reply = soapObject.getProperty("GET_SMSToStudent_SchoolStoreResult").toString();
                    // Starting from an empty list means a "0" reply ends with zero rows, the list
                    // hidden and the no-data text shown.
                    notifications = new ArrayList<>();
                    // "0" means the store has sent nothing.
                    if (!reply.equals("0")) {
                        notifications = new Gson().fromJson(reply, new TypeToken<ArrayList<NotificationsModel>>() {
                        }.getType());
                    }
                    binding.lstNotifications.setAdapter(new NotificationsAdapter());
                    // For example, a reply holding two items shows the list and hides txvNoData; a
                    // "0" reply does the reverse.
                    binding.lstNotifications.setVisibility(notifications.size() > 0 ? View.VISIBLE : View.GONE);
                    binding.txvNoData.setVisibility(notifications.size() > 0 ? View.GONE : View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                }
            } else
                Constants.showAlertDialog(SchoolStoreNotificationsActivity.this);
        }
    }
}
