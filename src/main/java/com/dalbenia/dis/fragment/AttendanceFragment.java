/*
 * Fetches a student's attendance for the academic year through a SOAP call off the UI thread and
 * shows it as a table and a present/absent pie chart. onActivityCreated reads the enrollment and
 * academic-year ids from shared preferences, binds views in setUpIds and, when the network is
 * connected, starts GetAttendanceDetailsResult. That task's onPostExecute parses the JSON result
 * into AttendanceModelClass items kept in the static mAttendanceDetailsList, builds one row per
 * month plus a Total row, and fills the chart from the summed present and absent counts. Month
 * cells whose IsMonthlyAtt is 0 are underlined and open DetailAttendanceActivity for that month
 * and year.
 */
package com.dalbenia.dis.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.dis.activity.DetailAttendanceActivity;
import com.dalbenia.dis.activity.R;
import com.dalbenia.dis.activity.SoapObjectProvider;
import com.dalbenia.dis.model.AttendanceModelClass;
import com.dalbenia.dis.utils.Graph;
import com.dalbenia.dis.utils.TransparentProgressDialog;
import com.dalbenia.dis.utils.Utility;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * Fragment that owns the attendance table, the pie chart and the async load; the fields below are
 * shared between the lifecycle callbacks and the inner task, which reads and writes them directly.
 */
public class AttendanceFragment extends Fragment {

    public String TAG = AttendanceFragment.class.getName();
    LinearLayout frmGraph, mainLL, graphLL;
    /**
     * Static, so one list is shared by every instance of this fragment; each successful parse
     * clears it before refilling, so it holds only the latest response.
     */
    public static ArrayList<AttendanceModelClass> mAttendanceDetailsList = new ArrayList<>();
    /**
     * Static typeface loaded in onActivityCreated; each cell builder and the no-data text read it,
     * so it must be set before setUpIds runs.
     */
    public static Typeface mMuseoSlab500;
    /**
     * Running values used while parsing: pwps and twps hold the current month's present and
     * working days, and pwpsNew, weekDaysNew and subNew hold the sums passed to the chart.
     */
    double pwps, twps, pwpsNew, weekDaysNew, subNew, absent, subtract;
    /**
     * totalPresentDays and totalWorkingDays are reset to zero at the start of each parse and
     * summed over every month for the Total row.
     */
    double percentages, totalPresentDays, totalWorkingDays;
    String mStudentEnrollmentID, mAcadamicYearId, mUserId, mClassId, acadamicYear, monthYear, yearStr, MonthYear;
    SharedPreferences mSharedPref;
    SharedPreferences.Editor mEditor;
    String spinnerMonth;
    TableLayout mAttendance;
    Activity activity;
    Context context;
    private TransparentProgressDialog mProgressbar;
    Calendar myCalendar = Calendar.getInstance();
    String currentMonth, currentDay, dayOfMonthStr;
    TextView mShowNodataText, monthName;
    private ConnectivityManager conMgr;
    /**
     * Month names collected during parsing, headed by "All Months"; rebuilt on each successful
     * load.
     */
    ArrayList<String> monthYears = new ArrayList<>();
    PieChart pieChart;
    Graph graph;

    /**
     * Only inflates the layout; views are looked up later in setUpIds, once getView() is non-null.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_attendance, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Drives the whole load: ids first, then the typeface, then the views, then the network call.
     * The order matters because setUpIds applies mMuseoSlab500 and the task needs the progress
     * dialog, currentMonth and dayOfMonthStr that setUpIds creates.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        context = activity.getApplicationContext();
        setHasOptionsMenu(true);
        // Each id falls back to the field's current value, which is null on a fresh fragment; a
        // null enrollment or year id later fails Integer.parseInt inside doInBackground, where the
        // exception is caught and leads to the alert dialog.
        mSharedPref = context.getSharedPreferences("", 0);
        mEditor = mSharedPref.edit();
        mUserId = mSharedPref.getString("UseridKey", mUserId);
        mClassId = mSharedPref.getString("ClassidKey", mClassId);
        mStudentEnrollmentID = mSharedPref.getString("studentEnrollmentIdKey", mStudentEnrollmentID);
        mAcadamicYearId = mSharedPref.getString("AcademicyearIdKey", mAcadamicYearId);

        mMuseoSlab500 = Typeface.createFromAsset(context.getAssets(), "myriadpro.ttf");
        setUpIds();
        loadAttendanceDetails();
    }

    /**
     * Starts the fetch only when an active network is available and connected; otherwise it only
     * shows a toast, and nothing retries the load.
     */
    private void loadAttendanceDetails() {
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetAttendanceDetailsResult().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Binds every view and prepares the shared helpers; getView() is only valid after
     * onCreateView, which is why this is called from onActivityCreated.
     */
    private void setUpIds() {
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        mAttendance = (TableLayout) getView().findViewById(R.id.tl_attendance);
        frmGraph = (LinearLayout) getView().findViewById(R.id.frmGraph);
        mainLL = (LinearLayout) getView().findViewById(R.id.ll_main);
        graphLL = (LinearLayout) getView().findViewById(R.id.ll_graph);
        mainLL.setVisibility(View.VISIBLE);
        pieChart = (PieChart) getView().findViewById(R.id.piechart);
        mShowNodataText = (TextView) getView().findViewById(R.id.alert_message_text);
        monthName = (TextView) getView().findViewById(R.id.month_name);
        monthName.setTypeface(Typeface.SERIF);
        mShowNodataText.setText("Attendance not Available");
        mShowNodataText.setTypeface(mMuseoSlab500);
        // The no-data message stays hidden until a response turns out to contain no months.
        mShowNodataText.setVisibility(View.GONE);
        Calendar cal = Calendar.getInstance();
        // Month name in the default locale, compared later without regard to case against each
        // record's MonthName to pick out the current month.
        currentMonth = cal.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault());
        // Today's day of the month as text, for example "15"; parsed back to a number when
        // computing weekdays for the current month.
        dayOfMonthStr = String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        currentDay = cal.getDisplayName(Calendar.DAY_OF_MONTH, Calendar.LONG, Locale.getDefault());
        graph = new Graph(context);
    }

    /**
     * Builds a black, centered, bordered table cell; the width of 0 with a weight makes cells
     * share the row width by weight, so 1.5f, 1f and 1f give the month column 1.5 of 3.5 parts.
     */
    TextView getElementTextView(String text, float weight) {
        TextView textView = new TextView(activity);
        TableRow.LayoutParams tableRowParams = new TableRow.LayoutParams(0,
                LinearLayout.LayoutParams.MATCH_PARENT, weight);
        textView.setLayoutParams(tableRowParams);
        textView.setText(text);
        textView.setTextSize(16);
        textView.setTextColor(Color.BLACK);
        textView.setTypeface(mMuseoSlab500);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(0, 10, 0, 20);
        textView.setBackgroundResource(noman.weekcalendar.R.drawable.border);
        return textView;
    }

    /**
     * Same cell as getElementTextView, but when isMonthlyAtt is 0 the text is underlined and blue,
     * marking the cells that the table loop makes clickable; any other value gives plain black
     * text.
     */
    TextView getElementMonthTextView(String text, float weight, int isMonthlyAtt) {
        TextView textView = new TextView(activity);
        TableRow.LayoutParams tableRowParams = new TableRow.LayoutParams(0,
                LinearLayout.LayoutParams.MATCH_PARENT, weight);
        textView.setLayoutParams(tableRowParams);
        textView.setText(text);
        textView.setTextSize(16);
        if (isMonthlyAtt == 0) {
            textView.setPaintFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            textView.setTextColor(Color.BLUE);
        } else {
            textView.setTextColor(Color.BLACK);
        }
        textView.setTypeface(mMuseoSlab500);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(0, 10, 0, 20);
        textView.setBackgroundResource(noman.weekcalendar.R.drawable.border);
        return textView;
    }

    /**
     * Header cell: white serif text on the row's primary colour, with smaller padding than the
     * data cells.
     */
    TextView getHeaderElementTextView(String text, float weight) {
        TextView textView = new TextView(activity);
        TableRow.LayoutParams tableRowParams = new TableRow.LayoutParams(0,
                LinearLayout.LayoutParams.MATCH_PARENT, weight);
        textView.setLayoutParams(tableRowParams);
        textView.setText(text);
        textView.setTextSize(16);
        textView.setTextColor(Color.WHITE);
        textView.setTypeface(Typeface.SERIF);
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundResource(noman.weekcalendar.R.drawable.border);
        textView.setPadding(5, 7, 5, 7);
        return textView;
    }

    /**
     * Formatter contract with the same signature as the chart library's getFormattedValue: given a
     * value and its entry, it returns the label text.
     */
    public interface IValueFormatter {
        String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler);
    }

    /**
     * Formats a value to one decimal place with grouping and appends " $", so 1234.5 becomes
     * "1,234.5 $" and 7 becomes "7.0 $".
     */
    public class MyValueFormatter implements IValueFormatter {
        private DecimalFormat mFormat;

        MyValueFormatter() {
            mFormat = new DecimalFormat("###,###,##0.0");
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            return mFormat.format(value) + " $";
        }
    }


    /**
     * AsyncTask that fetches attendance in doInBackground and builds every view in onPostExecute
     * on the UI thread; the response travels between the two through the soapObject field.
     */
    public class GetAttendanceDetailsResult extends AsyncTask<String, String, String> {
        /**
         * Stays null when the request throws, which onPostExecute treats the same as a missing
         * result.
         */
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            // Shown on the UI thread before the request; dismissed at the start of onPostExecute
            // or in onPause.
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {

            try {
                // The two trailing zeros are passed as fixed arguments. A NumberFormatException
                // from a null or non-numeric id is caught here, so the task still finishes with
                // soapObject null.
                soapObject = SoapObjectProvider.GetAttendance(context, Integer.parseInt(mStudentEnrollmentID), Integer.parseInt(mAcadamicYearId), 0, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {

            // Dismissed before any parsing, so the dialog closes on every branch, including the
            // error paths below.
            if (mProgressbar.isShowing())
                mProgressbar.dismiss();


            try {
                if (soapObject != null) {
                    // The response must carry this property as a JSON array string; if it is
                    // absent, or the request failed, the user sees Utility.showAlertDialog instead
                    // of a table.
                    if (soapObject.getProperty("GetStudentAttendance_DayStatusResult") != null) {
                        String result = soapObject.getProperty("GetStudentAttendance_DayStatusResult").toString();
                        try {
                            JSONArray mJsonArray = new JSONArray(result);

                            // Clearing the table, the list and the totals first means a repeated
                            // load replaces the earlier rows instead of appending to them.
                            mAttendance.removeAllViews();
                            mAttendanceDetailsList.clear();
                            totalPresentDays = 0;
                            totalWorkingDays = 0;

                            // An empty array goes to the no-data branch: the message is shown and
                            // mainLL is made invisible.
                            if (mJsonArray.length() > 0) {

                                TableRow tableRowHeader = new TableRow(activity);
                                TextView mMonthHeaderText = getHeaderElementTextView("Month", 1.5f);
                                TextView mPresentDaysHeaderText = getHeaderElementTextView("Present", 1f);
                                TextView mPercentageHeaderText = getHeaderElementTextView("Percentage", 1f);

                                tableRowHeader.addView(mMonthHeaderText);
                                tableRowHeader.addView(mPresentDaysHeaderText);
                                tableRowHeader.addView(mPercentageHeaderText);
                                tableRowHeader.setBackgroundColor(getResources().getColor(R.color.ColorPrimary));
                                mAttendance.addView(tableRowHeader);

                                // Rebuilt each load; the first entry is the "All Months" choice,
                                // then one month name per record, since the inner loop below runs
                                // exactly once.
                                monthYears.clear();
                                monthYears.add("All Months");

                                for (int i = 0; i < mJsonArray.length(); i++) {

                                    JSONObject mJsonObject = mJsonArray.getJSONObject(i);

                                    // Each record must carry IsMonthlyAtt, Month, MonthName,
                                    // MonthYear, Year, pwp and twp; a missing key throws
                                    // JSONException, which shows a toast and finishes the
                                    // activity.
                                    final int isMonthlyAtt = mJsonObject.getInt("IsMonthlyAtt");
                                    final int month = mJsonObject.getInt("Month");
                                    acadamicYear = mJsonObject.getString("MonthName");
                                    monthYear = mJsonObject.getString("MonthYear");
                                    yearStr = mJsonObject.getString("Year");


                                    for (int k = 0; k < 1; k++) {
                                        String month_name = acadamicYear;
                                        monthYears.add(month_name);
                                    }

                                    // pwp and twp are read as the present and working days for the
                                    // month and are added to the running totals for the Total row.
                                    pwps = mJsonObject.getDouble("pwp");
                                    twps = mJsonObject.getDouble("twp");
                                    int yearStr = mJsonObject.getInt("Year");

                                    totalPresentDays += pwps;
                                    totalWorkingDays += twps;

                                    // Rounds to two decimals by scaling by 100, rounding and
                                    // dividing back: 17 of 22 gives 77.2727…, then 7727.27, then
                                    // 7727, then 77.27. With 0 of 0 the ratio is NaN, and
                                    // Math.round(NaN) returns 0, so the cell shows 0.0.
                                    percentages = Math.round((pwps / twps * 100) * 100.0) / 100.0;

                                    // Whole values are shown without a fractional part
                                    long l2 = (long) pwps;
                                    double d1 = pwps - l2;
                                    long l3 = (long) twps;
                                    double d2 = twps - l3;
                                    long l4 = (long) percentages;
                                    double d3 = percentages - l4;

                                    // A whole value is printed without its fraction, so 18.0
                                    // becomes "18" while 18.5 stays "18.5"; the same applies to
                                    // TWPS and PERCENTAGES.
                                    String PWPS = (d1 == 0)
                                            ? String.valueOf(l2)
                                            : String.valueOf(pwps);
                                    String TWPS = (d2 == 0)
                                            ? String.valueOf(l3)
                                            : String.valueOf(twps);
                                    String PERCENTAGES = (d3 == 0)
                                            ? String.valueOf(l4)
                                            : String.valueOf(percentages);
                                    // Days not present in the month, for example 22 working minus
                                    // 17 present gives 5; summed into subNew, this becomes the
                                    // Absent slice of the pie chart.
                                    subtract = Double.parseDouble(TWPS) - Double.parseDouble(PWPS);
                                    // Calendar months are zero-based, so the 1-based Month from
                                    // the record is shifted down by one before asking for the
                                    // month's length.
                                    Calendar mycal = new GregorianCalendar(yearStr, month - 1, 1);
                                    int daysInMonth = mycal.getActualMaximum(Calendar.DAY_OF_MONTH);
                                    // For the current month, weekdays is today's day minus working
                                    // days (day 15 with 10 working days gives 5); for any other
                                    // month it is the month's length minus working days (30 − 22 =
                                    // 8).
                                    double weekdays = (acadamicYear.equalsIgnoreCase(currentMonth))
                                            ? (Double.parseDouble(dayOfMonthStr) - Double.parseDouble(TWPS))
                                            : (daysInMonth - Double.parseDouble(TWPS));

                                    AttendanceModelClass itemModelClass = new AttendanceModelClass();
                                    itemModelClass.setMonth(month);
                                    itemModelClass.setMonthName(acadamicYear);
                                    // MonthYear is set to the month name, so the table's first
                                    // column, which reads getMonthYear, shows names such as the
                                    // record's MonthName.
                                    itemModelClass.setMonthYear(acadamicYear);
                                    itemModelClass.setPwp(pwps);
                                    itemModelClass.setTwp(twps);
                                    itemModelClass.setYear(yearStr);
                                    itemModelClass.setPercentages(Double.parseDouble(PERCENTAGES));
                                    itemModelClass.setpwps(Double.parseDouble(PWPS));
                                    itemModelClass.settwps(Double.parseDouble(TWPS));
                                    itemModelClass.setsubstract(subtract);
                                    itemModelClass.setWeekdays(weekdays);
                                    itemModelClass.setIsMonthlyAttendance(isMonthlyAtt);
                                    mAttendanceDetailsList.add(itemModelClass);
                                }

                                // Fixed to "All Months" here, so the rows are built through the
                                // first branch below.
                                spinnerMonth = "All Months";

                                pwpsNew = 0;
                                weekDaysNew = 0.0;
                                subNew = 0;

                                for (int j = 0; j < mAttendanceDetailsList.size(); j++) {


                                    final AttendanceModelClass model = mAttendanceDetailsList.get(j);

                                    // In the "All Months" branch, present days, weekdays and
                                    // absences are summed across months for the chart, and every
                                    // month gets a row.
                                    if (spinnerMonth.equalsIgnoreCase("All Months")) {
                                        pwpsNew = pwpsNew + model.getpwps();
                                        weekDaysNew = weekDaysNew + model.getWeekdays();
                                        subNew = subNew + model.getsubstract();
                                        monthName.setText("Attendance for " + spinnerMonth);
                                        monthName.setVisibility(View.VISIBLE);

                                        String attMonth = model.getMonthYear();
                                        double pwps = model.getpwps();
                                        double twps = model.gettwps();
                                        double percentages = model.getPercentages();
                                        percentages = (Math.round(percentages * 100) / 100.00);

                                        TableRow tr = new TableRow(activity);
                                        TextView monthTextView = getElementMonthTextView(attMonth, 1.5f, model.getIsMonthlyAttendance());
                                        // String.valueOf of a whole double ends in ".0", which
                                        // replace strips, so 20.0 of 22.0 is shown as "20/22".
                                        TextView presentTextView = getElementTextView(String.valueOf(pwps).replace(".0", "") + "/" + String.valueOf(twps).replace(".0", ""), 1f);
                                        TextView percentageTextView = getElementTextView(String.valueOf(percentages), 1f);

                                        tr.addView(monthTextView);
                                        tr.addView(presentTextView);
                                        tr.addView(percentageTextView);
                                        // Rows alternate between white and light grey by position,
                                        // starting with white for the first month.
                                        if (j % 2 == 0) {
                                            tr.setBackgroundColor(Color.WHITE);
                                        } else {
                                            tr.setBackgroundColor(Color.parseColor("#D8D8D8"));
                                        }
                                        mAttendance.addView(tr);

                                        // Only months whose IsMonthlyAtt is 0 get a click handler,
                                        // matching the underlined blue text set by
                                        // getElementMonthTextView.
                                        if (model.getIsMonthlyAttendance() == 0) {
                                            monthTextView.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // Reads the final model captured for this row, so
                                                    // each cell opens the detail screen for its own
                                                    // month number, month name and year.
                                                    String mont_name = model.getMonthName();
                                                    int month = model.getMonth();
                                                    int yr = model.getYear();

                                                    Intent intent = new Intent(activity, DetailAttendanceActivity.class);
                                                    intent.putExtra("MonthName", mont_name);
                                                    intent.putExtra("MonthID", month);
                                                    intent.putExtra("YearId", yr);
                                                    startActivity(intent);
                                                }
                                            });
                                        }
                                    } else if (model.getMonthYear().equalsIgnoreCase(spinnerMonth)) {
                                        // For a single chosen month, the chart values are that
                                        // month's own numbers rather than sums, and one white row
                                        // is added.
                                        pwpsNew = model.getpwps();
                                        weekDaysNew = model.getWeekdays();
                                        subNew = model.getsubstract();
                                        monthName.setText("Attendance for the Month of " + spinnerMonth);

                                        String attMonth = model.getMonthYear();
                                        double pwps = model.getpwps();
                                        double twps = model.gettwps();
                                        double percentages = model.getPercentages();
                                        percentages = (Math.round(percentages * 100) / 100.00);

                                        TableRow tr = new TableRow(activity);
                                        TextView monthTextView = getElementMonthTextView(attMonth, 1.5f, model.getIsMonthlyAttendance());
                                        TextView presentTextView = getElementTextView(String.valueOf(pwps).replace(".0", "") + "/" + String.valueOf(twps).replace(".0", ""), 1f);
                                        TextView percentageTextView = getElementTextView(String.valueOf(percentages), 1f);

                                        tr.addView(monthTextView);
                                        tr.addView(presentTextView);
                                        tr.addView(percentageTextView);
                                        tr.setBackgroundColor(Color.WHITE);
                                        mAttendance.addView(tr);
                                    }
                                }

                                TableRow tr = new TableRow(activity);
                                tr.setBackgroundColor(getResources().getColor(R.color.yellow));
                                // Overall percentage from the totals gathered while parsing,
                                // rounded to two decimals the same way as the monthly cells: 170
                                // of 200 gives 85.0.
                                double percentages = totalPresentDays / totalWorkingDays * 100.0;
                                percentages = (Math.round(percentages * 100) / 100.00);

                                // Passing 1 as isMonthlyAtt keeps the Total cell black and not
                                // underlined; no click handler is attached to it.
                                TextView monthTextView = getElementMonthTextView("Total", 1.5f, 1);
                                TextView presentTextView = getElementTextView(String.valueOf(totalPresentDays).replace(".0", "") + "/" + String.valueOf(totalWorkingDays).replace(".0", ""), 1f);
                                TextView percentageTextView = getElementTextView(String.valueOf(percentages), 1f);

                                tr.addView(monthTextView);
                                tr.addView(presentTextView);
                                tr.addView(percentageTextView);
                                mAttendance.addView(tr);

                                pieChart.setVisibility(View.VISIBLE);
                                pieChart.clear();
                                pieChart.setUsePercentValues(false);
                                pieChart.setDescription("");
                                ArrayList<Entry> vals = new ArrayList<>();
                                // The chart takes whole numbers, so fractional sums are cut toward
                                // zero: 17.5 present days shows as 17.
                                int values[] = new int[]{(int) pwpsNew, (int) subNew};
                                vals.add(new Entry(values[0], 0));
                                vals.add(new Entry(values[1], 1));

                                PieDataSet dataSet = new PieDataSet(vals, "");


                                // Labels each slice with its integer value only, for example "17"
                                // rather than "17.0".
                                dataSet.setValueFormatter(new ValueFormatter() {
                                    @Override
                                    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                                        return "" + (int) value;
                                    }
                                });


                                int colors[] = null;
                                // When one slice is zero a single colour is supplied, so the one
                                // visible slice gets red when only absences exist and green-grey
                                // when only present days exist; otherwise present is green-grey
                                // and absent red.
                                if (values[0] == 0 && values[1] > 0) {
                                    colors = new int[]{Color.RED};
                                } else if (values[1] == 0 && values[0] > 0) {
                                    colors = new int[]{Color.rgb(139, 158, 109)};
                                } else {
                                    colors = new int[]{Color.rgb(139, 158, 109), Color.RED};
                                }

                                ArrayList<Integer> colorList = new ArrayList<>();

                                for (int c : colors) {
                                    colorList.add(c);
                                }

                                dataSet.setColors(colorList);

                                ArrayList<String> labels = new ArrayList<String>();
                                labels.add("Present");
                                labels.add("Absent");

                                dataSet.setHighlightEnabled(true);

                                // Labels are matched to entries by x index, so index 0 is Present
                                // and index 1 is Absent.
                                PieData data = new PieData(labels, dataSet);
                                data.setValueTextSize(13f);

                                pieChart.setData(data);
                                pieChart.getData().setHighlightEnabled(true);
                                // Highlights the entry at x index 1 in data set 0, which is the
                                // Absent slice.
                                pieChart.highlightValue(new Highlight(1, 0));
                                pieChart.invalidate();

                                // Hands the summed weekdays, present days and absences to the
                                // Graph helper.
                                graph.getPieGraph(weekDaysNew, pwpsNew, subNew, true).removeZoomListener(null);
                                if(pwpsNew==0&&subNew==0){
                                    graphLL.setVisibility(View.GONE);
                                }
                                else {
                                    graphLL.setVisibility(View.VISIBLE);
                                }
                                // After this block frmGraph, graphLL and the no-data text are
                                // hidden and mainLL shows the table and pie chart.
                                frmGraph.setVisibility(View.GONE);
                                graphLL.setVisibility(View.GONE);
                                mShowNodataText.setVisibility(View.GONE);
                                mainLL.setVisibility(View.VISIBLE);
                            } else {
                                mShowNodataText.setVisibility(View.VISIBLE);
                                mainLL.setVisibility(View.INVISIBLE);
                            }
                        } catch (JSONException e) {
                            // A malformed JSON string shows a toast and closes the host activity
                            // instead of leaving a half-built table.
                            e.printStackTrace();
                            Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                            activity.finish();
                        }
                    } else {
                        // Reached when the response has no GetStudentAttendance_DayStatusResult
                        // property.
                        Utility.showAlertDialog(activity);
                    }
                } else {
                    // Reached when the request threw or returned nothing, including the failed id
                    // parse in doInBackground.
                    Utility.showAlertDialog(activity);
                }
            } catch (Exception e) {
                // Any other failure while building the views also shows the toast and finishes the
                // activity.
                e.printStackTrace();
                Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                activity.finish();
            }
        }
    }

    @Override
    public void onPause() {
        // Dismissing here keeps the dialog from staying attached to a window that is leaving the
        // foreground.
        if (mProgressbar.isShowing())
            mProgressbar.dismiss();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reads the same unnamed preferences file as onActivityCreated; an empty string is logged
        // when no user name is stored.
        SharedPreferences mSharedPrefer = context.getSharedPreferences("", 0);
        String userNames = mSharedPrefer.getString("usernamekey", "");
        Bundle bundle = new Bundle();
        bundle.putString("user_name", userNames);
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        mFirebaseAnalytics.logEvent("PAGE_ATTENDANCE", bundle);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Declares that this fragment changes the options menu, so onCreateOptionsMenu is called
        // for it.
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Expects the menu to contain action_search, since findItem returns null otherwise; the
        // search action is hidden while this screen is shown.
        MenuItem item = menu.findItem(R.id.action_search);
        item.setVisible(false);
    }

}
