/*
 * Reads the student, academic year and user ids from shared preferences, then links a three-page
 * ViewPager to the tab strip so that swiping and tapping follow each other. The request button
 * opens a form dialog. Its Submit handler checks the required fields and the network, and only
 * then starts RequestGatePass. That task calls the service on a background thread and hands the
 * reply to onPostExecute on the main thread. A reply other than "0" rebuilds the pager and moves
 * to the second page. The stored ids stay strings until the background call parses them, so a
 * non-numeric id ends in Constants.showAlertDialog.
 */
package com.dalbenia.dis.activity;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TimePicker;
import android.widget.Toast;

import com.dalbenia.dis.adapter.GatePassViewPagerAdapter;
import com.dalbenia.dis.utils.Constants;
import com.dalbenia.dis.utils.TransparentProgressDialog;

import java.util.Calendar;
import java.util.Locale;

import org.ksoap2.serialization.SoapObject;

/**
 * Gate passes of the child in three tabs (pre-approved for today, pending, previous) and a button
 * to request a new one (Request_StudentGatePass). Dates are sent as dd/MM/yyyy and times as
 * hh:mm AM/PM; an end date makes the request a bulk (date range) one.
 */
public class GatePassTabbedActivity extends AppCompatActivity {
    /**
     * Shared by every request: shown in onPreExecute and dismissed in onPostExecute.
     */
    private TransparentProgressDialog mProgressbar;
    SharedPreferences mSharedPref;
    /**
     * These defaults are kept when a key is missing from the preferences. The ids are parsed with
     * Integer.parseInt only inside doInBackground.
     */
    String studentEnrollmentId = "0", academicYearId = "0", userId = "0", userName = "";
    TabLayout tabLayout;
    ViewPager viewPager;
    Button mRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gate_pass_tabbed);
        getSupportActionBar().setTitle("Gate Pass");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setElevation(0);

        // The values are read once per onCreate, so preference changes made while this screen is
        // open are not picked up.
        mSharedPref = getSharedPreferences("", MODE_PRIVATE);
        studentEnrollmentId = mSharedPref.getString("studentEnrollmentIdKey", studentEnrollmentId);
        academicYearId = mSharedPref.getString("AcademicyearIdKey", academicYearId);
        userId = mSharedPref.getString("UseridKey", userId);
        userName = mSharedPref.getString("usernamekey", userName);
        mProgressbar = new TransparentProgressDialog(this, R.drawable.spinner_loading_imag);

        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.addTab(tabLayout.newTab().setText("Pre-Approved"));
        tabLayout.addTab(tabLayout.newTab().setText("Pending"));
        tabLayout.addTab(tabLayout.newTab().setText("Previous"));
        viewPager = (ViewPager) findViewById(R.id.pager);
        // The adapter gets the tab count, 3, so it builds one page per tab. The same construction
        // is repeated after a successful request.
        viewPager.setAdapter(new GatePassViewPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount()));
        // Moves the tab indicator when the user swipes. The tab listener below does the reverse,
        // so the pager and the tabs stay on the same index.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        mRequest = (Button) findViewById(R.id.btn_request_gate_pass);
        mRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showRequestDialog();
            }
        });
    }

    /**
     * Opens a date picker preset to today and writes the chosen date into target as dd/MM/yyyy.
     * The picker's months are 0-based, hence month + 1: day 5 with month index 2 gives "05/03/"
     * followed by the four-digit year.
     */
    private void pickDate(final EditText target) {
        Calendar c = Calendar.getInstance();
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                // Locale.US keeps the digits ASCII whatever the device language, so the service
                // always gets the same format.
                target.setText(String.format(Locale.US, "%02d/%02d/%04d", day, month + 1, year));
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * Opens a 12-hour time picker preset to the current time and writes the choice into target as
     * hh:mm followed by AM or PM.
     */
    private void pickTime(final EditText target) {
        Calendar c = Calendar.getInstance();
        new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hour, int minute) {
                // Converts the picker's 24-hour value to 12-hour. Hour 0 becomes 12 AM, 12 stays
                // 12 PM and 13 becomes 1 PM, so 13:05 is written as "01:05 PM".
                int h = hour % 12 == 0 ? 12 : hour % 12;
                target.setText(String.format(Locale.US, "%02d:%02d %s", h, minute, hour < 12 ? "AM" : "PM"));
            }
        }, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), false).show();
    }

    /**
     * Builds the request form inside a dialog. The date, end date and time fields are filled by
     * pickers when tapped; reason, name and relation are typed. Submit validates and sends, and
     * Cancel only closes the dialog.
     */
    private void showRequestDialog() {
        View form = LayoutInflater.from(this).inflate(R.layout.dialog_request_gate_pass, null);
        final EditText date = (EditText) form.findViewById(R.id.edt_date);
        final EditText endDate = (EditText) form.findViewById(R.id.edt_end_date);
        final EditText time = (EditText) form.findViewById(R.id.edt_time);
        final EditText reason = (EditText) form.findViewById(R.id.edt_reason);
        final EditText name = (EditText) form.findViewById(R.id.edt_name);
        final EditText relation = (EditText) form.findViewById(R.id.edt_relation);
        final CheckBox withParent = (CheckBox) form.findViewById(R.id.chk_going_with_parent);
        date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickDate(date);
            }
        });
        endDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickDate(endDate);
            }
        });
        time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickTime(time);
            }
        });

        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("Request Gate Pass")
                .setView(form)
                .setPositiveButton("Submit", null)
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        d.cancel();
                    }
                })
                .create();
        dialog.show();
        // Set after show() so that a form with missing fields keeps the dialog open.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every value is trimmed, so a field holding only spaces counts as empty.
                String d = date.getText().toString().trim();
                String t = time.getText().toString().trim();
                String r = reason.getText().toString().trim();
                String n = name.getText().toString().trim();
                String rel = relation.getText().toString().trim();
                String e = endDate.getText().toString().trim();
                // The end date is optional, so it is left out of this check. A missing required
                // field keeps the dialog and its text as they are.
                if (d.length() == 0 || t.length() == 0 || r.length() == 0 || n.length() == 0 || rel.length() == 0) {
                    Toast.makeText(getApplicationContext(), "Please fill date, time, reason, name and relation", Toast.LENGTH_SHORT).show();
                    return;
                }
                ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                // Needs an active network that is both available and connected. Otherwise only a
                // toast is shown and the filled form stays open for another try.
                if (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable()
                        && cm.getActiveNetworkInfo().isConnected()) {
                    // The field values are already copied into strings, so the dialog can close
                    // before the task starts.
                    dialog.dismiss();
                    // goingWith is 1 when the checkbox is ticked. isBulk is 1 only when an end
                    // date was entered; otherwise the empty end date string is sent with isBulk 0.
                    // Relation comes before name, matching the constructor's order.
                    new RequestGatePass(d, t, r, rel, n, withParent.isChecked() ? 1 : 0, e.length() > 0 ? 1 : 0, e).execute();
                } else
                    Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's up arrow behaves like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Carries one request. The form values are fixed at construction. doInBackground stores the
     * service reply in soapObject, which onPostExecute reads; the AsyncTask arguments and result
     * carry nothing.
     */
    public class RequestGatePass extends AsyncTask<String, String, String> {
        SoapObject soapObject;
        String date, time, reason, relation, name, endDate;
        int goingWith, isBulk;

        RequestGatePass(String date, String time, String reason, String relation, String name, int goingWith, int isBulk, String endDate) {
            this.date = date;
            this.time = time;
            this.reason = reason;
            this.relation = relation;
            this.name = name;
            this.goingWith = goingWith;
            this.isBulk = isBulk;
            this.endDate = endDate;
        }

        @Override
        protected void onPreExecute() {
            // Runs on the main thread before doInBackground starts.
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... args) {
            // Any exception, including a NumberFormatException from a stored id, leaves soapObject
            // null. onPostExecute then falls through to Constants.showAlertDialog.
            try {
                soapObject = SoapObjectProvider.requestStudentGatePass(getApplicationContext(),
                        Integer.parseInt(studentEnrollmentId), Integer.parseInt(academicYearId), Integer.parseInt(userId),
                        userName, date, time, reason, relation, name, goingWith, isBulk, endDate);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // Checking isShowing avoids dismissing a spinner that is not on screen.
            if (mProgressbar != null && mProgressbar.isShowing())
                mProgressbar.dismiss();
            // soapObject is null only when the call returned nothing or threw.
            if (soapObject != null) {
                try {
                    // Any exception while reading or comparing the reply is caught below and
                    // turned into the "Something went wrong" toast.
                    String reply = soapObject.getProperty("Request_StudentGatePassResult").toString();
                    // "0" means the service refused the request; any other reply means it was saved.
                    if (reply.equals("0")) {
                        Toast.makeText(getApplicationContext(), "Gate pass request failed, Try again", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getApplicationContext(), "Gate pass requested", Toast.LENGTH_SHORT).show();
                        // A new adapter recreates the tabs, so the pending list is read again.
                        viewPager.setAdapter(new GatePassViewPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount()));
                        // Page index 1 is the Pending tab, the second of the three added in
                        // onCreate.
                        viewPager.setCurrentItem(1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                }
            } else
                Constants.showAlertDialog(GatePassTabbedActivity.this);
        }
    }
}
