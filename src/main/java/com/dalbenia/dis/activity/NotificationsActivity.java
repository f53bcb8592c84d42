/*
 * Fetches the stored user's notifications in a background task and parses the JSON reply with Gson
 * into three typed lists. It then merges those lists into one list of NotificationsModel rows. The
 * tab listener and the task both call showType, which builds a new adapter over the chosen list
 * and swaps between the list and the no-data text. The task starts only when a network is
 * connected; onDestroy cancels it and dismisses the progress dialog.
 */
package com.dalbenia.dis.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbenia.dis.activity.databinding.ListItemNotificationsBinding;
import com.dalbenia.dis.adapter.NotificationsTypesAdapter;
import com.dalbenia.dis.model.Attendance;
import com.dalbenia.dis.model.General;
import com.dalbenia.dis.model.NotificationsModel;
import com.dalbenia.dis.model.Transport;
import com.dalbenia.dis.utils.Constants;
import com.dalbenia.dis.utils.TransparentProgressDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * The parent's notifications (Get_StudentNotifications), listed by type. The reply is a JSON
 * object with one array per type: General, Attendance and Transport. The "All" tab shows every
 * notification in ListItemNotificationsBinding rows; the other tabs show one type through
 * NotificationsTypesAdapter.
 */
public class NotificationsActivity extends AppCompatActivity {
    private TransparentProgressDialog mProgressbar;
    private GetStudentNotifications mTask;
    SharedPreferences mSharedPref;
    /**
     * Kept as "0" when the preference is missing; doInBackground parses it, so a non-numeric
     * stored value ends in the alert dialog.
     */
    String userId = "0";
    TabLayout mTabs;
    ListView mNotifications;
    TextView mNoData;
    /**
     * When the reply holds their keys, these three fields get new list objects from Gson rather
     * than being filled, so showType must rebuild its adapter to show fresh data.
     */
    ArrayList<General> generalList = new ArrayList<>();
    ArrayList<Attendance> attendanceList = new ArrayList<>();
    ArrayList<Transport> transportList = new ArrayList<>();
    ArrayList<NotificationsModel> allList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications);
        getSupportActionBar().setTitle("Notifications");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mSharedPref = getSharedPreferences("", Context.MODE_PRIVATE);
        userId = mSharedPref.getString("UseridKey", userId);
        mProgressbar = new TransparentProgressDialog(this, R.drawable.spinner_loading_imag);

        mNotifications = (ListView) findViewById(R.id.lst_notifications);
        mNoData = (TextView) findViewById(R.id.txv_no_data);
        mTabs = (TabLayout) findViewById(R.id.tabs);
        mTabs.addTab(mTabs.newTab().setText("All"));
        mTabs.addTab(mTabs.newTab().setText("General"));
        mTabs.addTab(mTabs.newTab().setText("Attendance"));
        mTabs.addTab(mTabs.newTab().setText("Transport"));
        // Only a selection change redraws; unselecting or reselecting a tab does nothing because
        // its list is already shown.
        mTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showType(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without a connection no task runs, so showType is never reached from it and all four
        // lists stay empty.
        if (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable()
                && cm.getActiveNetworkInfo().isConnected())
            (mTask = new GetStudentNotifications()).execute();
        else
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows the list of one tab: 0 all, 1 general, 2 attendance, 3 transport.
     */
    private void showType(int position) {
        // Every position other than 1 to 3 falls to the combined list, so 0 or any unexpected
        // value shows all notifications.
        int count;
        if (position == 1) {
            mNotifications.setAdapter(new NotificationsTypesAdapter(this, General.class.getName(), generalList));
            count = generalList.size();
        } else if (position == 2) {
            mNotifications.setAdapter(new NotificationsTypesAdapter(this, Attendance.class.getName(), attendanceList));
            count = attendanceList.size();
        } else if (position == 3) {
            mNotifications.setAdapter(new NotificationsTypesAdapter(this, Transport.class.getName(), transportList));
            count = transportList.size();
        } else {
            mNotifications.setAdapter(new AllNotificationsAdapter());
            count = allList.size();
        }
        // Picks which view is shown: for example the Attendance tab with three items shows the
        // list, and with none it shows mNoData in place of an empty list.
        if (count > 0) {
            mNotifications.setVisibility(View.VISIBLE);
            mNoData.setVisibility(View.GONE);
        } else {
            mNotifications.setVisibility(View.GONE);
            mNoData.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Gives every type the same type, date and message shape for the combined tab.
     */
    private NotificationsModel toModel(String type, String date, String message) {
        NotificationsModel model = new NotificationsModel();
        model.setType(type);
        model.setDate(date);
        model.setMessage(message);
        return model;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // cancel(false) lets a running request finish, but the task then reports through
        // onCancelled instead of onPostExecute, so a closed screen's views are not updated.
        if (mTask != null)
            mTask.cancel(false);
        if (mProgressbar != null && mProgressbar.isShowing())
            mProgressbar.dismiss();
        super.onDestroy();
    }

    /**
     * Rows of the "All" tab, one ListItemNotificationsBinding each.
     */
    class AllNotificationsAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return allList.size();
        }

        @Override
        public Object getItem(int position) {
            return allList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            ListItemNotificationsBinding binding;
            // A new row inflates its binding and keeps it in the view's tag; a recycled row reuses
            // that binding instead of inflating again.
            if (view == null) {
                binding = ListItemNotificationsBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                view = binding.getRoot();
                view.setTag(binding);
            } else {
                binding = (ListItemNotificationsBinding) view.getTag();
            }
            binding.setNotification(allList.get(position));
            // Bindings are applied at once so a recycled row does not briefly show the previous
            // item's values.
            binding.executePendingBindings();
            return view;
        }
    }

    /**
     * Started once from onCreate; its result feeds all four tabs through the shared lists.
     */
    public class GetStudentNotifications extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... args) {
            try {
                // Any failure, including parsing userId, leaves soapObject null, and onPostExecute
                // then shows the alert dialog.
                soapObject = SoapObjectProvider.GetStudentNotifications(getApplicationContext(), Integer.parseInt(userId));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            if (mProgressbar != null && mProgressbar.isShowing())
                mProgressbar.dismiss();
            if (soapObject != null) {
                try {
                    String notifications = soapObject.getProperty("Get_StudentNotificationsResult").toString();
                    // Cleared first so the combined list never keeps rows from an earlier result.
                    generalList.clear();
                    attendanceList.clear();
                    transportList.clear();
                    allList.clear();
                    // "0" means the parent has no notifications.
                    if (!notifications.equals("0")) {
                        // Each key is parsed only when present; a missing key leaves that type's
                        // list empty after the clear.
                        JSONObject mainObj = new JSONObject(notifications);
                        Gson gson = new Gson();
                        if (mainObj.has("General"))
                            generalList = gson.fromJson(mainObj.getJSONArray("General").toString(), new TypeToken<ArrayList<General>>() {
                            }.getType());
                        if (mainObj.has("Attendance"))
                            attendanceList = gson.fromJson(mainObj.getJSONArray("Attendance").toString(), new TypeToken<ArrayList<Attendance>>() {
                            }.getType());
                        if (mainObj.has("Transport"))
                            transportList = gson.fromJson(mainObj.getJSONArray("Transport").toString(), new TypeToken<ArrayList<Transport>>() {
                            }.getType());
                    }
                    // The combined list holds general, then attendance, then transport rows, each
                    // in reply order; general rows use their own type text, or "General" when it
                    // is null.
                    for (General g : generalList)
                        allList.add(toModel(g.getNotificationType() != null ? g.getNotificationType() : "General", g.getCreatedDate1(), g.getNotificationMessage()));
                    for (Attendance a : attendanceList)
                        allList.add(toModel("Attendance", a.getCreatedDate1(), a.getNotificationMessage()));
                    for (Transport t : transportList)
                        allList.add(toModel("Transport", t.getCreatedDate1(), t.getNotificationMessage()));
                    // getSelectedTabPosition gives -1 when no tab is selected, which is shown as
                    // tab 0; otherwise the current tab is redrawn with the new data.
                    showType(mTabs.getSelectedTabPosition() < 0 ? 0 : mTabs.getSelectedTabPosition());
                } catch (Exception e) {
                    // A JSON or Gson error on the reply ends with a retry toast instead of a
                    // crash.
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                }
            } else
                Constants.showAlertDialog(NotificationsActivity.this);
        }
    }
}
