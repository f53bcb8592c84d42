package com.dalbenia.dis.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbenia.dis.activity.R;
import com.dalbenia.dis.activity.SoapObjectProvider;
import com.dalbenia.dis.adapter.LunchMenuAdapter;
import com.dalbenia.dis.model.MessagesModelClass;
import com.dalbenia.dis.utils.TransparentProgressDialog;
import com.dalbenia.dis.utils.Utility;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * The "lunchmenu" section: the school's lunch menu for one month (GetStudentLunchDetails_App),
 * one row per day with LunchMenuAdapter. The arrows beside the month step to the month before or
 * after.
 */
public class LunchMenuFragment extends Fragment implements View.OnClickListener {

    public static final String TAG = LunchMenuFragment.class.getName();

    Context context;
    Activity activity;
    private ListView mListView;
    private TextView mShowNodataText;
    private TextView mMonthText;
    private TransparentProgressDialog mProgressbar;
    private ConnectivityManager conMgr;
    ArrayList<MessagesModelClass> mMenuList = new ArrayList<>();
    /** The month shown; only its month and year are used. */
    Calendar mMonth = Calendar.getInstance();

    String mStudentEnrollmentID = "0";
    String branchId = "0";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_lunch_menu, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        context = activity.getApplicationContext();

        SharedPreferences mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        mStudentEnrollmentID = mSharedPref.getString("studentEnrollmentIdKey", mStudentEnrollmentID);
        branchId = mSharedPref.getString("BranchIdKey", branchId);

        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        mListView = (ListView) getView().findViewById(R.id.lst_lunch_menu);
        mShowNodataText = (TextView) getView().findViewById(R.id.alert_message_text);
        mMonthText = (TextView) getView().findViewById(R.id.txv_lunch_month);
        getView().findViewById(R.id.txv_previous_month).setOnClickListener(this);
        getView().findViewById(R.id.txv_next_month).setOnClickListener(this);
        mListView.setVisibility(View.GONE);
        mShowNodataText.setVisibility(View.GONE);

        loadLunchMenu();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.txv_previous_month) {
            mMonth.add(Calendar.MONTH, -1);
        } else {
            mMonth.add(Calendar.MONTH, 1);
        }
        loadLunchMenu();
    }

    private void loadLunchMenu() {
        mMonthText.setText(new SimpleDateFormat("MMMM yyyy", Locale.US).format(mMonth.getTime()));
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetLunchMenuResult(mMonth.get(Calendar.MONTH) + 1, mMonth.get(Calendar.YEAR)).execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * LunchMenuAdapter takes the day of month from the text before the first space of the
     * duration, so "05 Jan 2019" is turned into "5 Jan 2019".
     */
    static String toDuration(String lunchDate) {
        String date = lunchDate == null ? "" : lunchDate.trim();
        int space = date.indexOf(" ");
        String day = space > 0 ? date.substring(0, space) : date;
        String rest = space > 0 ? date.substring(space) : " ";
        try {
            day = String.valueOf(Integer.parseInt(day));
        } catch (NumberFormatException e) {
            // Kept as it came.
        }
        return day + rest;
    }

    public class GetLunchMenuResult extends AsyncTask<String, String, String> {

        SoapObject soapObject;
        final int month, year;

        GetLunchMenuResult(int month, int year) {
            this.month = month;
            this.year = year;
        }

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                soapObject = SoapObjectProvider.GetLunchMenu(context, Integer.parseInt(branchId),
                        Integer.parseInt(mStudentEnrollmentID), month, year);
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
            if (!isAdded()) {
                return;
            }
            if (soapObject == null) {
                Utility.showAlertDialog(activity);
                return;
            }
            try {
                String resultJson = soapObject.getProperty("GetStudentLunchDetails_AppResult").toString();
                Log.v(TAG, "GetStudentLunchDetails_AppResult ::" + resultJson);
                mMenuList.clear();
                JSONArray jsonArray = new JSONArray(resultJson);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    MessagesModelClass mmc = new MessagesModelClass();
                    mmc.setDuration(toDuration(object.optString("LunchDate")));
                    mmc.setDescription(object.optString("MenuItems"));
                    mMenuList.add(mmc);
                }
                mListView.setAdapter(new LunchMenuAdapter(context, mMenuList));
                if (mMenuList.size() > 0) {
                    mListView.setVisibility(View.VISIBLE);
                    mShowNodataText.setVisibility(View.GONE);
                } else {
                    mListView.setVisibility(View.GONE);
                    mShowNodataText.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Utility.showAlertDialog(activity);
            }
        }
    }

    @Override
    public void onPause() {
        if (mProgressbar != null && mProgressbar.isShowing())
            mProgressbar.dismiss();
        super.onPause();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        MenuItem item = menu.findItem(R.id.action_search);
        if (item != null) {
            item.setVisible(false);
        }
    }
}
