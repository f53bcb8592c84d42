/*
 * Shows a student's per-subject result for one exam as a bar chart of percentage scores and a
 * marks table. After the activity is created, it reads the enrollment and section ids from shared
 * preferences and the exam id, type, name and date from the hosting ObjectiveDetailActivity. If a
 * network connection is up, it runs an AsyncTask that fetches the marks through a SOAP call. On
 * the UI thread, the task parses the returned JSON into the static subject list, sorts it by
 * subject id, draws the chart, appends a TOTAL row and builds the table. A missing response shows
 * a dialog that closes the activity once confirmed, and each resume logs an analytics event.
 */
package com.dalbenia.dis.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.dis.activity.ObjectiveDetailActivity;
import com.dalbenia.dis.activity.R;
import com.dalbenia.dis.activity.SoapObjectProvider;
import com.dalbenia.dis.model.ResultModelClass;
import com.dalbenia.dis.utils.TransparentProgressDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class SubjectResultFragment extends Fragment {

    /**
     * Tag used when logging the raw server result.
     */
    private static final String TAG = SubjectResultFragment.class.getName();
    Context context;
    Activity activity;
    int mExamId, mTypeId;
    String mStudentEnrollmentID,mBranchSectionId,mExamName,mExamDate;
    LinearLayout mMain;
    TextView mShowNodataText;
    /**
     * Static, so one list is shared by every instance of this fragment and is reachable from other
     * classes. It is cleared and refilled only when a response holds at least one subject, and
     * after the table is built its last element is the synthetic TOTAL row.
     */
    public static ArrayList<ResultModelClass> mSubjectList = new ArrayList<ResultModelClass>();
    TableLayout mMarks;

    BarChart mChart;
    /**
     * Holds one percentage entry per subject; entry i pairs with label i in barEntryLabels.
     */
    ArrayList<BarEntry> BARENTRY;
    ArrayList<String> barEntryLabels;
    BarDataSet Bardataset;
    BarData BARDATA;

    private SharedPreferences mSharedPref;
    SharedPreferences.Editor mEditor;
    private TransparentProgressDialog mProgressbar;
    Typeface fontMuseo;
    private ConnectivityManager conMgr;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout holds the main container, the chart, the marks table and the no-data
        // text that setUpIds looks up.
        View root = inflater.inflate(R.layout.fragment_marks_result, container, false);
        return root;

    }

    /**
     * Runs after onCreateView, so getView() in setUpIds is non-null. The order matters: ids and
     * exam fields must be set and views and the progress dialog created before the fetch starts.
     */
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        activity = getActivity();
        // The application context serves assets, preferences and system services, while the
        // activity is used for views and dialogs.
        context = activity.getApplicationContext();
        setHasOptionsMenu(true);
        activity.overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_top);

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            fontMuseo = Typeface.createFromAsset(context.getAssets(), "myriadpro.ttf");
        } else {
            fontMuseo = Typeface.createFromAsset(context.getAssets(), "myriadpro.ttf");
        }

        mSharedPref = context.getSharedPreferences("", 0);
        mEditor = mSharedPref.edit();//for storing and retriving performance details
        // If a key is absent, the default is the field's current value, which is null on a fresh
        // instance.
        mStudentEnrollmentID = mSharedPref.getString("studentEnrollmentIdKey", mStudentEnrollmentID);
        mBranchSectionId = mSharedPref.getString("BranchSectionIDKey",mBranchSectionId);

        Log.e("MARKS DETAILS IDS:",mBranchSectionId+":"+mExamName+":"+Integer.toString(mExamId) +":"+Integer.toString(mTypeId));
        // The cast requires the host to be ObjectiveDetailActivity; any other host throws
        // ClassCastException.
        mTypeId = ((ObjectiveDetailActivity)activity).mTypeId;
        mExamName = ((ObjectiveDetailActivity)activity).mExamName;
        mExamId =  ((ObjectiveDetailActivity)activity).mExamId;
        mExamDate = ((ObjectiveDetailActivity)activity).mExamDate;

        // Must run before GetStudentMarksDetails, because the task's onPreExecute shows
        // mProgressbar.
        setUpIds();

        GetStudentMarksDetails();
    }

    private void setUpIds() {
        // Spinner dialog shown for the length of the SOAP request.
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);

        mMain = (LinearLayout)getView().findViewById(R.id.ll_main);
        mChart = (BarChart) getView().findViewById(R.id.objResultBarChart);
        mMarks = (TableLayout) getView().findViewById(R.id.marks_table);

        mShowNodataText = (TextView)getView().findViewById(R.id.alert_message_text_assessment);
        mShowNodataText.setText("No Data Available");
        mShowNodataText.setTypeface(fontMuseo);
        mShowNodataText.setVisibility(View.GONE);
        // The content stays hidden until a response with at least one subject arrives.
        mMain.setVisibility(View.GONE);

        // These lists are created once here; displayBarChat appends to them.
        barEntryLabels = new ArrayList<>();
        BARENTRY = new ArrayList<>();
    }

    /**
     * Fills entries and labels from mSubjectList, fixes both Y axes to 0–100 because every value
     * is a percentage, binds the data set and animates the bars over 3000 ms. It is called before
     * the TOTAL row is appended, so the chart shows only real subjects.
     */
    private void displayBarChat() {
        addValuesToBARENTRY();
        addValuesToBarEntryLabels();

        mChart.setDescription("");
        YAxis yAxis = mChart.getAxisLeft();
        yAxis.setAxisMaxValue(100);
        yAxis.setAxisMinValue(0);
        YAxis yAxis1 = mChart.getAxisRight();
        yAxis1.setAxisMaxValue(100);
        yAxis1.setAxisMinValue(0);

        Bardataset = new BarDataSet(BARENTRY, "Result");
        // The labels list and the data set line up by index, so bar x = i is labelled with subject
        // i.
        BARDATA = new BarData(barEntryLabels, Bardataset);
        Bardataset.setColors(ColorTemplate.COLORFUL_COLORS);
        mChart.setData(BARDATA);



        mChart.animateY(3000);
    }

    public void addValuesToBarEntryLabels() {

        for (int i = 0; i < mSubjectList.size(); i++) {
            // The label index matches the x index used in addValuesToBARENTRY.
            barEntryLabels.add(i, mSubjectList.get(i).getSubjectName());
        }

    }

    public void addValuesToBARENTRY() {
        for (int i = 0; i < mSubjectList.size(); i++) {
            // Percentage = marks × 100 / max marks; for example 45 of 60 gives 4500 / 60 = 75.0. A
            // non-numeric value throws NumberFormatException, which the outer catch in
            // onPostExecute absorbs.
            float per = ((Float.parseFloat(mSubjectList.get(i).getSubMarks())) * 100) / (Float.parseFloat(mSubjectList.get(i).getMaxMarks()));
            BARENTRY.add(new BarEntry(per, i));
        }

    }

    /**
     * Checks for an active, connected network first; without one it only shows a toast, no task
     * runs and the content stays hidden.
     */
    private void GetStudentMarksDetails() {

        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // getActiveNetworkInfo returns null when no network is active, so the null check must come
        // first.
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {

            new GetStudentMarksDetailsAsyncTask().execute();

        } else {

            Toast.makeText(activity, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * The SOAP result is passed to onPostExecute through the soapObject field, not the return
     * value.
     */
    public class GetStudentMarksDetailsAsyncTask extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {

            // Runs on the UI thread before doInBackground starts.
            mProgressbar.show();

        }

        @Override
        protected String doInBackground(String... arg0) {
            try {
                Log.e("SubjectResultFragment","Sending data===========" +Integer.toString(mExamId) +":"+mBranchSectionId+":"+mStudentEnrollmentID+":"+Integer.toString(mTypeId));
                // If either stored id is null or non-numeric, parseInt throws. The catch leaves
                // soapObject null, and onPostExecute then shows the network error dialog.
                soapObject = SoapObjectProvider.GetStudentMarks(context,mExamId,Integer.parseInt(mBranchSectionId) , Integer.parseInt(mStudentEnrollmentID),mTypeId);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            // The spinner is dismissed before the attachment check, so it is closed even when the
            // fragment is gone.
            if (mProgressbar.isShowing())
                mProgressbar.dismiss();
            // Stops if the fragment is detached, because getResources() and view access below need
            // an attached fragment.
            if (!isAdded())
                return;

            if (soapObject != null) {
                try {

                    // This property carries the result as a JSON string; when it is absent, the
                    // error dialog is shown.
                    if (soapObject.getProperty("get_StudentMarksResult") != null) {
                        String result = soapObject.getProperty("get_StudentMarksResult").toString();
                        Log.e(TAG, "get_StudentMarksResult:: " + result);

                        JSONObject jsonObject = new JSONObject(result);
                        try {
                            // Throws JSONException if the key is missing or not an array; the
                            // catch below only logs it, so nothing becomes visible.
                            JSONArray jsonArray = jsonObject.getJSONArray("OverallexamResult");

                            // An empty array leaves the previous list untouched and the content
                            // hidden, with no message.
                            if (jsonArray.length() > 0) {
                                mSubjectList.clear();
                                // Running totals across subjects, used only for the TOTAL row.
                                int correct=0,inCorrect=0,unAttempted=0,wrongQns=0;
                                float marks=0;
                                String subCorrect,subInCorrect,subUnAttempted, wrongQns1,subMarks,subRank,subORank;
                                for (int i = 0; i < jsonArray.length(); i++) {

                                    JSONObject object = jsonArray.getJSONObject(i);
                                    String subName = object.getString("SubjectName");

                                    subCorrect =object.getString("SubCorrect");
                                    subInCorrect =object.getString("SubInCorrect");
                                    subUnAttempted =object.getString("SubUnAttempted");
                                    wrongQns1 =object.getString("WrongQns");
                                    subMarks =object.getString("SubMarks");
                                    subRank =object.getString("SubRank");
                                    subORank =object.getString("SubORank");
                                    String subMaxMarks =object.getString("SubMaxMarks");
                                    String totRank =object.getString("TotalRank");
                                    String totORank =object.getString("TotalORank");
                                    // Defaults to "0" when SubjectID is absent, so the sort's
                                    // parseInt still succeeds; such subjects sort before any with
                                    // a positive id.
                                    String subjectId = "0";
                                    if(object.has("SubjectID")) {
                                        subjectId = object.getString("SubjectID");
                                    }

                                    ResultModelClass resultModelClass = new ResultModelClass();
                                    resultModelClass.setSubjectName(subName);
                                    resultModelClass.setSubCorrect(subCorrect);
                                    resultModelClass.setSubInCorrect(subInCorrect);
                                    resultModelClass.setSubUnAttempted(subUnAttempted);
                                    resultModelClass.setWrongQns(wrongQns1);
                                    resultModelClass.setSubMarks(subMarks);
                                    resultModelClass.setSubRank(subRank);
                                    resultModelClass.setSubORank(subORank);
                                    resultModelClass.setMaxMarks(subMaxMarks);
                                    resultModelClass.setSubjectId(subjectId);
                                    resultModelClass.setTotalRank(totRank);
                                    resultModelClass.setTotalORank(totORank);
                                    // A non-integer count throws NumberFormatException, which
                                    // escapes the inner JSONException catch. The outer catch then
                                    // absorbs it, leaving the list partly filled and the content
                                    // hidden.
                                    correct +=Integer.parseInt(subCorrect);
                                    inCorrect +=Integer.parseInt(subInCorrect);
                                    unAttempted +=Integer.parseInt(subUnAttempted);
                                    wrongQns +=Integer.parseInt(wrongQns1);
                                    marks += Float.parseFloat(subMarks);

                                    mSubjectList.add(resultModelClass);
                                }

                                // Sorts ascending by numeric SubjectID; for example, ids 3 and 7
                                // give 3 − 7 = −4, so 3 comes first.
                                Collections.sort(mSubjectList, new Comparator<ResultModelClass>() {
                                    @Override
                                    public int compare(ResultModelClass lhs, ResultModelClass rhs) {
                                        return (Integer.parseInt(lhs.getSubjectId())) - (Integer.parseInt(rhs.getSubjectId()));
                                    }
                                });

                                // for displaying Barchart
                                displayBarChat();

                                // The TOTAL row takes its class and overall ranks from the first
                                // subject after sorting. It sets no max marks or subject id, so it
                                // must never reach code that reads those fields.
                                ResultModelClass resultModelClass = new ResultModelClass();
                                resultModelClass.setSubjectName("TOTAL");
                                resultModelClass.setSubORank(mSubjectList.get(0).getTotalORank());
                                resultModelClass.setSubRank(mSubjectList.get(0).getTotalRank());
                                resultModelClass.setSubCorrect(String.valueOf(correct));
                                resultModelClass.setSubInCorrect(String.valueOf(inCorrect));
                                resultModelClass.setSubUnAttempted(String.valueOf(unAttempted));
                                resultModelClass.setWrongQns(String.valueOf(wrongQns));
                                // String.valueOf on a float yields text such as "152.5", which the
                                // table then reformats.
                                resultModelClass.setSubMarks(String.valueOf(marks));
                                mSubjectList.add(resultModelClass);

                                // Built after TOTAL is appended, so TOTAL is the last table row.
                                DisplayObjectiveTable();

                                mMain.setVisibility(View.VISIBLE);

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    } else {
                        // Reached when the response lacks the result property; the same dialog
                        // also covers a request that failed outright.
                        showAlertDialog("A network error occurred while communicating with the server. Please check your internet connection!");
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                // if method not hit at all
                showAlertDialog("A network error occurred while communicating with the server. Please check your internet connection!");
            }
        }
    }




    /**
     * Rebuilds the table from scratch each time: clears old views, adds the header row, then adds
     * one row per list element, including TOTAL.
     */
    private void DisplayObjectiveTable() {
        mMarks.removeAllViews();
        TableLayout innerTableLayout = new TableLayout(activity);


        // header row
        TableRow outer_innerTableRow = new TableRow(activity);
        // Name, marks and rank columns take weight 2 and count columns weight 1, for 12 in total,
        // so the name gets 2/12 of the width. Header and body rows use the same weights so their
        // columns line up.
        TextView subjectNameTextView = getHeaderElementTextView("Subject Name", 2); //weight=2
        TextView Txt_C = getHeaderElementTextView("C", 1);
        TextView Txt_W = getHeaderElementTextView("W", 1);
        TextView Txt_U = getHeaderElementTextView("U", 1);
        TextView Txt_D = getHeaderElementTextView("D", 1);
        TextView Txt_Marks = getHeaderElementTextView("Marks", 2);
        TextView classRankTxtView = getHeaderElementTextView("Class Rank", 2);
        TextView ocerallRankTxtView = getHeaderElementTextView("Overall Rank", 2);
        outer_innerTableRow.addView(subjectNameTextView);
        outer_innerTableRow.addView(Txt_C);
        outer_innerTableRow.addView(Txt_W);
        outer_innerTableRow.addView(Txt_U);
        outer_innerTableRow.addView(Txt_D);
        outer_innerTableRow.addView(Txt_Marks);
        outer_innerTableRow.addView(classRankTxtView);
        outer_innerTableRow.addView(ocerallRankTxtView);
        outer_innerTableRow.setBackgroundColor(getResources().getColor(R.color.ColorPrimary));
        innerTableLayout.addView(outer_innerTableRow);

        for (int i = 0; i < mSubjectList.size(); i++) {

            // table row inside loop
            TableRow tbrow = new TableRow(activity);

            TextView Txt_SubName = getElementTextView(mSubjectList.get(i).getSubjectName(), 2); //weight=2
            TextView Txt_SubCorrect = getElementTextView(mSubjectList.get(i).getSubCorrect(), 1);
            TextView Txt_SubInCorrect = getElementTextView(mSubjectList.get(i).getSubInCorrect(), 1);
            TextView Txt_SubUnAttempted = getElementTextView(mSubjectList.get(i).getSubUnAttempted(), 1);
            TextView Txt_WrongQns = getElementTextView(mSubjectList.get(i).getWrongQns(), 1);
            // DecimalFormat "##.##" keeps at most two decimals and drops trailing zeros, so
            // "75.456" becomes "75.46" and "80.0" becomes "80".
            TextView Txt_SubMarks = getElementTextView(new DecimalFormat("##.##").format(Double.parseDouble(mSubjectList.get(i).getSubMarks())),2);
            TextView Txt_SubRank = getElementTextView(mSubjectList.get(i).getSubRank(), 2);
            TextView Txt_SubORank = getElementTextView(mSubjectList.get(i).getSubORank(), 2);

            tbrow.addView(Txt_SubName);
            tbrow.addView(Txt_SubCorrect);
            tbrow.addView(Txt_SubInCorrect);
            tbrow.addView(Txt_SubUnAttempted);
            tbrow.addView(Txt_WrongQns);
            tbrow.addView(Txt_SubMarks);
            tbrow.addView(Txt_SubRank);
            tbrow.addView(Txt_SubORank);


            // The index counts data rows only, not the header, so the first subject row is white
            // and rows alternate from there.
            if (i % 2 == 0) {
                tbrow.setBackgroundColor(Color.WHITE);

            } else {
                tbrow.setBackgroundColor(getResources().getColor(R.color.gray_accentlite));
            }

            innerTableLayout.addView(tbrow);
        }
        mMarks.addView(innerTableLayout);
    }

    TextView getHeaderElementTextView(String data, int weight) {
        TextView tv = new TextView(activity);
        // A width of 0 with a weight makes TableRow share the row width among cells in proportion
        // to their weights.
        tv.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, weight));
        tv.setText(data);
        tv.setTextSize(12);
        tv.setTextColor(Color.WHITE);
        tv.setTypeface(fontMuseo);
        tv.setGravity(Gravity.CENTER);
        tv.setBackgroundResource(noman.weekcalendar.R.drawable.border);
        tv.setPadding(5, 7, 5, 7);
        return tv;
    }

    TextView getElementTextView(String data, int weight) {
        TextView tv = new TextView(activity);
        tv.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, weight));
        tv.setText(data);
        tv.setTextSize(12);
        tv.setTextColor(Color.BLACK);
        tv.setTypeface(fontMuseo);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(5, 10, 5, 10);
        tv.setBackgroundResource(noman.weekcalendar.R.drawable.border);
        return tv;
    }

    private void showAlertDialog(String msg) {
        // Uses the activity wrapped in a dialog theme, because the application context cannot host
        // a dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.MyDialogTheme));
        builder.setMessage(msg);
        // The dialog is non-cancelable, so its only button both closes it and finishes the host
        // activity, leaving the screen after a failed load.
        builder.setCancelable(false);
        builder.setPositiveButton(
                android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        activity.finish();
                    }
                });

        AlertDialog alert11 = builder.create();
        alert11.show();
    }

    /**
     * Logs a PAGE_SUBJECT_RESULT event with the stored user name each time the fragment resumes;
     * the name is empty if none is stored.
     */
    public void onResume() {
        super.onResume();

        // starting FireBase Analytics
        String mUserName = context.getSharedPreferences("", 0).getString("usernamekey", "");
        Bundle bundle = new Bundle();
        bundle.putString("user_name", mUserName);
        FirebaseAnalytics.getInstance(activity).logEvent("PAGE_SUBJECT_RESULT", bundle);

    }

}
