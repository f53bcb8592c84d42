/*
 * Shows one student's attendance for a single month as a table built at runtime. onCreate reads
 * the student's ids from shared preferences and the month and year from the intent extras, then
 * starts the fetch only when a connected network exists. The inner AsyncTask calls
 * SoapObjectProvider off the UI thread and leaves the reply in its soapObject field. Its
 * onPostExecute turns the JSON inside that reply into a header row plus one row per record, using
 * the cell factory methods further down. Every cell factory gives zero width with weight 1, so the
 * columns share the row width equally.
 */
package com.dalbenia.dis.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.dis.R;
import com.dalbenia.dis.utils.TransparentProgressDialog;
import com.dalbenia.dis.utils.Utility;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class DetailAttendanceActivity extends AppCompatActivity {

    public String TAG=DetailAttendanceActivity.class.getName();
    private AppCompatActivity myActivity;
    private ConnectivityManager conMgr;
    String date;
    /**
     * Month and year ids come from the intent extras and go straight to the SOAP request; a
     * missing extra reads as 0.
     */
    int monthId,yearId;
    String monthName;
    /**
     * These ids are stored as strings; the enrollment and academic-year ids are parsed to int only
     * inside doInBackground.
     */
    String mStudentEnrollmentID,mAcadamicYearId,mClassId,mUserId;
    SharedPreferences mSharedPref;
    SharedPreferences.Editor mEditor;

    private TransparentProgressDialog mProgressbar;
    private TableLayout mListView;
    TextView nodata;

    private Typeface fontMuseo;

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance_detail);
        myActivity=DetailAttendanceActivity.this;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Mode 0 is MODE_PRIVATE; DetailDairyActivity opens a preference file with the same name.
        mSharedPref = this.getSharedPreferences("", 0);
        mEditor = mSharedPref.edit();

        // The default is the field itself, which is still null here, so a missing key yields null.
        // A null enrollment or academic-year id makes Integer.parseInt throw later, which leaves
        // soapObject null and leads to the alert dialog.
        mUserId = mSharedPref.getString("UseridKey", mUserId);
        mClassId = mSharedPref.getString("ClassidKey", mClassId);
        mStudentEnrollmentID = mSharedPref.getString("studentEnrollmentIdKey", mStudentEnrollmentID);
        mAcadamicYearId = mSharedPref.getString("AcademicyearIdKey", mAcadamicYearId);

        // The launching intent must carry extras, since extra is used without a null check.
        Bundle extra = getIntent().getExtras();
        monthName =extra.getString("MonthName");
        monthId =extra.getInt("MonthID");
        yearId =extra.getInt("YearId");

        getSupportActionBar().setTitle(monthName);

        // The font must be loaded before setUpIds, because setUpIds applies it to the no-data
        // label.
        fontMuseo = Typeface.createFromAsset(getAssets(), "myriadpro.ttf");
        setUpIds();
        getStudentAttendanceByMonth();

    }

    private void getStudentAttendanceByMonth() {
        conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no network, so it is checked first. When
        // offline only a toast appears; the spinner never shows and no request is made.
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetStudentAttendanceByMonthResult().execute();
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void setUpIds() {
        mProgressbar = new TransparentProgressDialog(this, R.drawable.spinner_loading_imag);
        mListView = (TableLayout)findViewById(R.id.tl_daily_attendance);
        nodata = (TextView)findViewById(R.id.nodata_text);
        nodata.setVisibility(View.GONE);
        nodata.setTypeface(fontMuseo);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        int id = item.getItemId();
        switch (id) {

            case android.R.id.home:
                // The action-bar up arrow acts exactly like the back button.
                super.onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }


    /**
     * The generic parameters are not used for data: doInBackground returns null. The reply is
     * passed to onPostExecute through the soapObject field, and AsyncTask makes the background
     * write visible on the UI thread.
     */
    public class GetStudentAttendanceByMonthResult extends AsyncTask<String, String, String> {
        SoapObject soapObject=null;


        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... param) {

            try {

                // Any exception here, including NumberFormatException from a null or non-numeric
                // id, is swallowed, so soapObject stays null.
                soapObject = SoapObjectProvider.GetStudentAttendanceByMonth(getApplicationContext(), Integer.parseInt(mStudentEnrollmentID),
                        Integer.parseInt(mAcadamicYearId),monthId,yearId);

            } catch (Exception ex) {
                ex.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // The spinner is dismissed before any parsing, so it also closes on every error path
            // below.
            if (mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }

            try {
                if (soapObject != null) {
                    if (soapObject.getProperty("GetStudentAttendanceByMonth_NewResult") != null) {
                        String json = soapObject.getProperty("GetStudentAttendanceByMonth_NewResult").toString();
                        try
                        {
                            // The reply is expected to be an object holding an "Attendance" array
                            // and a comma-separated "Columns" string. For example, Columns
                            // "Date,P1,P2" and a record {"Date":"01","P1":"Present","P2":"Absent"}
                            // give a header of three cells and a row showing "01", the right icon
                            // and the wrong icon.
                            JSONObject mainJsonObject = new JSONObject(json);
                            JSONArray jsonArray = mainJsonObject.getJSONArray("Attendance");
                            if(jsonArray.length()>0)
                            {
                                nodata.setVisibility(View.GONE);
                                mListView.setVisibility(View.VISIBLE);
                                // Old content is cleared so that a later result replaces the table
                                // instead of stacking under it.
                                mListView.removeAllViews();

                                String mColumnString=mainJsonObject.getString("Columns");
                                // The names are not trimmed, so each must match a JSON key
                                // exactly, spaces included.
                                String[] mColumnArray=mColumnString.split(",");

                                // A fresh inner TableLayout is built and then added as the single
                                // child of mListView.
                                TableLayout tableLayout = new TableLayout(DetailAttendanceActivity.this);

                                TableRow tbrow0 = new TableRow(DetailAttendanceActivity.this);

                                for(int i=0;i<mColumnArray.length;i++)
                                {
                                    tbrow0.addView(getHeaderElementTextView(mColumnArray[i],1));
                                }
                                tbrow0.setBackgroundColor(getResources().getColor(R.color.ColorPrimary));
                                tableLayout.addView(tbrow0);

                                for (int i = 0; i < jsonArray.length(); i++)
                                {
                                    JSONObject json_data = jsonArray.getJSONObject(i);
                                    TableRow tbrow = new TableRow(DetailAttendanceActivity.this);

                                    for(int k=0;k<mColumnArray.length;k++)
                                    {
                                        // Only the first column shows the raw text; every other
                                        // column shows a status icon.
                                        if(k==0)
                                        {
                                            String checkValue="";
                                            // A key missing from a record gives an empty cell
                                            // instead of a JSONException.
                                            if(json_data.has(mColumnArray[k]))
                                            {
                                                checkValue=json_data.getString(mColumnArray[k]);
                                            }
                                            tbrow.addView(getElementTextView(checkValue));
                                        }
                                        else
                                        {
                                            RelativeLayout tvVillage = getElementRelativeLayout();
                                            String checkValue="";
                                            if(json_data.has(mColumnArray[k]))
                                            {
                                                checkValue=json_data.getString(mColumnArray[k]);
                                            }
                                            // The match is a case-sensitive substring test.
                                            // "Present (late)" shows the right icon, while
                                            // "present", an empty string or any other value falls
                                            // through to the dash icon.
                                            if(checkValue!=null&&checkValue.contains("Present"))
                                            {
                                                tvVillage.addView(getElementImageView(R.drawable.ic_action_right));
                                            }
                                            else if(checkValue!=null&&checkValue.contains("Absent"))
                                            {
                                                tvVillage.addView(getElementImageView(R.drawable.ic_action_wrong));
                                            }
                                            else
                                            {
                                                tvVillage.addView(getElementImageView(R.drawable.ic_action_dash));
                                            }
                                            tbrow.addView(tvVillage);
                                        }
                                    }
                                    tableLayout.addView(tbrow);
                                }
                                mListView.addView(tableLayout);
                            }
                            else
                            {
                                // With an empty array the "Columns" value is never read; only the
                                // no-data label is shown.
                                nodata.setVisibility(View.VISIBLE);
                                mListView.setVisibility(View.GONE);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                            DetailAttendanceActivity.this.finish();
                        }

                    } else
                    {
                        Utility.showAlertDialog(DetailAttendanceActivity.this);
                    }
                }
                else {
                    Utility.showAlertDialog(DetailAttendanceActivity.this);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                DetailAttendanceActivity.this.finish();
            }
        }
    }

    /**
     * Zero width with weight 1 gives equal column widths, and FILL_PARENT height makes the cells
     * in a row stretch to the tallest one.
     */
    TextView getElementTextView(String textValue)
    {
        TextView txv = new TextView(this);
        TableRow.LayoutParams params = new TableRow.LayoutParams(0,TableRow.LayoutParams.FILL_PARENT,1);
        txv.setLayoutParams(params);
        txv.setText(textValue);
        txv.setTextSize(14);
        txv.setTextColor(Color.BLACK);
        txv.setTypeface(fontMuseo);
        txv.setGravity(Gravity.CENTER);
        txv.setPadding(5, 10, 5, 10);
        txv.setBackgroundResource(R.drawable.border);
        return txv;
    }

    /**
     * The weight is a parameter, but the only caller passes 1, so header cells line up with the
     * body cells.
     */
    TextView getHeaderElementTextView(String textValue,float mWeight)
    {
        TextView txv = new TextView(this);
        TableRow.LayoutParams params = new TableRow.LayoutParams(0,TableRow.LayoutParams.FILL_PARENT,mWeight);
        txv.setLayoutParams(params);
        txv.setText(textValue);
        txv.setTextSize(16);
        txv.setTextColor(Color.WHITE);
        txv.setTypeface(Typeface.SERIF);
        txv.setGravity(Gravity.CENTER);
        txv.setBackgroundResource(R.drawable.border);
        txv.setPadding(5, 7, 5, 7);
        return txv;
    }


    /**
     * The drawable is set as the background, not as the image source.
     */
    ImageView getElementImageView(int ImageId)
    {
        ImageView img = new ImageView(this);
        TableRow.LayoutParams params = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT,TableRow.LayoutParams.WRAP_CONTENT);
        img.setLayoutParams(params);
        img.setMaxHeight(10);
        img.setMaxWidth(10);
        img.setPadding(5, 7, 5, 7);
        img.setBackgroundResource(ImageId);
        return img;
    }

    /**
     * The icon is wrapped in this weighted, centred container so that it takes a full equal-width
     * cell with the same border as the text cells.
     */
    RelativeLayout getElementRelativeLayout()
    {
        RelativeLayout view = new RelativeLayout(this);
        TableRow.LayoutParams params = new TableRow.LayoutParams(0,TableRow.LayoutParams.FILL_PARENT,1);
        view.setLayoutParams(params);
        view.setPadding(5, 10, 5, 10);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundResource(R.drawable.border);
        return view;
    }

    @Override
    protected void onResume() {
        super.onResume();
        String analyticsTrackingId = mSharedPref.getString("usernamekey", "");
        Bundle analyticsBundle = new Bundle();
        analyticsBundle.putString("user_name", analyticsTrackingId);
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.logEvent("PAGE_DETAIL_ATTENDANCE", analyticsBundle);

    }
}
