/*
 * Loads the student's non-online exams from a SOAP service once the activity is created and lists
 * them as multi-choice rows. The report button starts OtherExamsReportActivity with the chosen
 * exam ids joined by commas. An "All" checkbox and the rows share the isAll flag: ticking All
 * checks every row, and tapping a row clears All without unchecking the other rows. While isAll is
 * set, the button sends the precomputed allExamIDS string instead of reading the checked
 * positions. The background task rebuilds both the model list and that string, so row positions
 * and ids always match the last successful load.
 */
package com.dalbenia.dis.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbenia.dis.activity.OtherExamsReportActivity;
import com.dalbenia.dis.activity.R;
import com.dalbenia.dis.activity.SoapObjectProvider;
import com.dalbenia.dis.model.OtherExamsDetailsModel;
import com.dalbenia.dis.utils.TransparentProgressDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class OtherExamsReportCardFragment extends Fragment {
    private static final String TAG = OtherExamsReportCardFragment.class.getName();
    Activity activity;
    private Context context;
    private TransparentProgressDialog mProgressbar;

    ListView mExamsListView;
    LinearLayout mMainLl;
    Button getReportBt;
    CheckBox mAllCb;
    SharedPreferences mSharedPref;
    SharedPreferences.Editor mEditor;
    /**
     * Filled during parsing, with a comma after each id; its trimmed text becomes allExamIDS.
     */
    private StringBuilder allExamIdsb;
    private String mStudentEnrollmentID;

    /**
     * Follows the All checkbox: true only after the box was ticked and no row has been tapped
     * since.
     */
    boolean isAll=false;
    /**
     * Row position i maps to element i because the adapter is built directly on this list.
     */
    private ArrayList<OtherExamsDetailsModel> otherExamsDetailsModelArrayList = new ArrayList<OtherExamsDetailsModel>();


    TextView noDataAvailable;
    /**
     * For exams with ids 5, 7 and 9 this holds "5,7,9", which is sent as-is when All is chosen.
     */
    String allExamIDS="";

    private ConnectivityManager conMgr;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_other_exams_report, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
        activity = getActivity();
        context = activity.getApplicationContext();
        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        mEditor = mSharedPref.edit();
        // The fallback is the field itself, null on first use. parseInt on null then throws in the
        // task, soapObject stays null, and the "Unable to load" toast is shown.
        mStudentEnrollmentID = mSharedPref.getString("studentEnrollmentIdKey", mStudentEnrollmentID);
        setupIds();
        // The exams load once per activity creation, not on every resume.
        loadOtherExamsDetails();
    }

    private void setupIds() {
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);

        noDataAvailable=(TextView)getView().findViewById(R.id.nodata_available);
        mExamsListView = (ListView) getView().findViewById(R.id.lst_exams);
        mMainLl = (LinearLayout) getView().findViewById(R.id.main_layout);
        // The whole selection area stays hidden and the no-data text shows until a load returns at
        // least one exam.
        mMainLl.setVisibility(View.GONE);
        noDataAvailable.setVisibility(View.VISIBLE);
        mExamsListView.setDividerHeight(0);
        getReportBt = (Button) getView().findViewById(R.id.get_report_bt);
        mAllCb = (CheckBox) getView().findViewById(R.id.all_cb);
        mAllCb.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unticking All clears the rows only when All was ticked; a row tap resets isAll
                // first, so the other rows stay ticked.
                if(isChecked){
                    selectAll();
                }else if (isAll) {
                    unSelectAll();
                }
                isAll = isChecked;
            }
        });

        mExamsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Multi-choice mode has already toggled the row. All is unticked without clearing
                // the other rows.
                isAll = false;
                // setChecked only notifies the listener when the state actually changes. That call
                // sees isAll already false, so unSelectAll is skipped.
                mAllCb.setChecked(false);
            }
        });

        getReportBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SparseBooleanArray checkedItemPositions=mExamsListView.getCheckedItemPositions();
                // getCheckedItemPositions can hold positions whose value is false after a row is
                // unticked, so a non-empty array does not prove a selection. The loop and the
                // length check below settle that.
                if((checkedItemPositions!=null && checkedItemPositions.size()>0)||isAll){
                    Intent intent = new Intent(context, OtherExamsReportActivity.class);
                    if (isAll) {
                        intent.putExtra("Examination_IDs", allExamIDS);
                        intent.putExtra("ExamName","All Exams");
                        startActivity(intent);
                    } else {
                        StringBuilder sb = new StringBuilder();
                        SparseBooleanArray ss = mExamsListView.getCheckedItemPositions();
                        if (ss != null && ss.size() > 0) {
                            // For rows 0 and 2 checked with ids 5 and 9, this builds "5,9," and
                            // the trim below leaves "5,9".
                            for (int i = 0; i < otherExamsDetailsModelArrayList.size(); i++) {
                                if (ss.get(i)) {
                                    sb.append(otherExamsDetailsModelArrayList.get(i).getExaminationID());
                                    sb.append(",");
                                }
                            }

                            if (sb.length() > 0) {
                                // Drops the trailing comma left by the loop.
                                sb.setLength(sb.length() - 1);
                                intent.putExtra("Examination_IDs", "" + sb);
                                intent.putExtra("ExamName","Exam Report");
                                startActivity(intent);
                            }else {
                                Toast.makeText(context, "please select atleast one", Toast.LENGTH_SHORT).show();
                            }
                        }else {
                            Toast.makeText(context, "please select atleast one", Toast.LENGTH_SHORT).show();
                        }

                    }
                }else {
                    Toast.makeText(context, "please select atleast one", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Clears each row by index; it only runs when All is unticked while isAll was true.
     */
    void unSelectAll() {
        for (int i = 0; i < otherExamsDetailsModelArrayList.size(); i++) {
            mExamsListView.setItemChecked(i, false);
        }

    }

    /**
     * Checks every row, which in CHOICE_MODE_MULTIPLE updates the checked-positions array that the
     * report button reads.
     */
    void selectAll() {
        for (int i = 0; i < otherExamsDetailsModelArrayList.size(); i++) {
            mExamsListView.setItemChecked(i, true);
        }
    }

    private void loadOtherExamsDetails() {
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            // A fresh task is started on each call; it is not kept, so no lifecycle method cancels
            // it.
            new GetOtherExamsDetails().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    public class GetOtherExamsDetails extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The guard avoids a second show() if the dialog is already up.
            if (!mProgressbar.isShowing()) {
                mProgressbar.show();
            }
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                soapObject = SoapObjectProvider.GetOtherExamsDetails(context, Integer.parseInt(mStudentEnrollmentID));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Dismissed before parsing, so a parse error cannot leave the spinner on screen.
            if (mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            if (soapObject != null) {
                try {
                    // If the property is missing, nothing is shown and the views keep their
                    // earlier state.
                    if (soapObject.getProperty("Get_OtherExamsByClassGroupResult") != null) {
                        String examList = soapObject.getProperty("Get_OtherExamsByClassGroupResult").toString();

                        // Cleared before refilling so a reload does not duplicate rows or ids.
                        otherExamsDetailsModelArrayList.clear();
                        allExamIdsb = new StringBuilder();
                        JSONArray jsonArray = new JSONArray(examList);
                        if (jsonArray.length() > 0) {

                            OtherExamsDetailsModel allExamModel = new OtherExamsDetailsModel();
                            allExamModel.setExamName("All Exams");
                            allExamModel.setExaminationID("0");
                            // Declared outside the loop, so an entry lacking ExaminationID or
                            // ExamName keeps the previous entry's value; the first entry falls
                            // back to "0" and an empty name.
                            String examId = "0";
                            String examName = "";
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                OtherExamsDetailsModel otherExamsDetailsModel = new OtherExamsDetailsModel();
                                if (jsonObject.has("ExamName")) {
                                    examName = jsonObject.getString("ExamName");
                                }
                                if (jsonObject.has("ExaminationID")) {
                                    examId = jsonObject.getString("ExaminationID");
                                }
                                otherExamsDetailsModel.setExamName(examName);
                                otherExamsDetailsModel.setExaminationID(examId);
                                otherExamsDetailsModelArrayList.add(otherExamsDetailsModel);
                                allExamIdsb.append(examId);
                                allExamIdsb.append(",");
                            }


                            allExamIDS = allExamIdsb.toString();
                            // Removes the trailing separator, turning "5,7,9," into "5,7,9". The
                            // length is always at least one here because the array is non-empty.
                            allExamIDS = allExamIdsb.substring(0, allExamIdsb.length() - ",".length());

                            // ArrayAdapter shows each row using the model's toString().
                            ArrayAdapter adapter = new ArrayAdapter(context, android.R.layout.simple_list_item_multiple_choice, otherExamsDetailsModelArrayList);
                            mExamsListView.setAdapter(adapter);
                            // Multiple choice mode makes each row tap toggle its checked state
                            // before onItemClick runs.
                            mExamsListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
                            noDataAvailable.setVisibility(View.GONE);
                            mMainLl.setVisibility(View.VISIBLE);
                        } else {
                            // An empty array keeps the selection area hidden and shows the no-data
                            // text.
                            mMainLl.setVisibility(View.GONE);
                            noDataAvailable.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Covers both network failure and a missing or unparsable enrollment id, since
                // either leaves soapObject null.
                Toast.makeText(context, "Unable to load exams, please try again", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onDestroyView() {
        // The dialog belongs to the activity, so it is closed here to keep it from outliving the
        // fragment's view.
        if (mProgressbar != null && mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }
        super.onDestroyView();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Needed so that onCreateOptionsMenu below is called.
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Expects the host-inflated menu to contain action_search, and hides it on this screen.
        menu.findItem(R.id.action_search).setVisible(false);
    }

}
