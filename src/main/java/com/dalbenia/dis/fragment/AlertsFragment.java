/*
 * Loads the student's announcements into a RecyclerView inside a pull-to-refresh layout.
 * onActivityCreated reads the user and academic-year ids from shared preferences, wires the views
 * and calls loadAnnouncements; the swipe listener calls it again. Each call checks connectivity
 * and starts a GetAnnouncementsResult task. The task fetches the SOAP result in the background,
 * then, on the main thread, parses the JSON array into mAnnouncementList and hands it to a new
 * AnnouncementsRecyclerAdapter, or shows the no-data text. The progress dialog appears only for
 * non-swipe loads and closes when a load ends or the fragment pauses.
 */
package com.dalbenia.dis.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbenia.dis.activity.R;
import com.dalbenia.dis.activity.SoapObjectProvider;
import com.dalbenia.dis.adapter.AnnouncementsRecyclerAdapter;
import com.dalbenia.dis.model.MessagesModelClass;
import com.dalbenia.dis.utils.TransparentProgressDialog;
import com.dalbenia.dis.utils.Utility;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * The "announcements" drawer section: the student's announcements (Get_StudentAnnouncements) as
 * cards; a tap opens DetailAnnouncementActivity, which loads the text and attachments. Pull down to
 * reload.
 */
public class AlertsFragment extends Fragment {

    private Context context;
    private Activity activity;
    private TransparentProgressDialog mProgressbar;
    private SwipeRefreshLayout mSwipeRefresh;
    private RecyclerView mAnnouncementsRv;
    private TextView mShowNodataText;
    private ArrayList<MessagesModelClass> mAnnouncementList = new ArrayList<MessagesModelClass>();
    /**
     * These stay "0" if the keys are missing from the preferences.
     */
    private String mUserId = "0", mAcademicYearId = "0";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_alerts, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        // The application context serves toasts, preferences and system services; the activity is
        // kept for the dialogs, layout manager and adapter.
        context = activity.getApplicationContext();

        SharedPreferences mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        mUserId = mSharedPref.getString("UseridKey", mUserId);
        mAcademicYearId = mSharedPref.getString("AcademicyearIdKey", mAcademicYearId);

        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        mShowNodataText = (TextView) getView().findViewById(R.id.alert_message_text);
        mAnnouncementsRv = (RecyclerView) getView().findViewById(R.id.rv_announcements);
        mAnnouncementsRv.setLayoutManager(new LinearLayoutManager(activity));
        mSwipeRefresh = (SwipeRefreshLayout) getView().findViewById(R.id.swipe_refresh);
        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh re-runs the same load; the swipe indicator is already spinning, so
                // onPreExecute skips the dialog.
                loadAnnouncements();
            }
        });

        loadAnnouncements();
    }

    private void loadAnnouncements() {
        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetAnnouncementsResult().execute();
        } else {
            // Without this, the pull-to-refresh spinner would keep turning when there is no
            // network.
            mSwipeRefresh.setRefreshing(false);
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private class GetAnnouncementsResult extends AsyncTask<String, String, String> {
        /**
         * The task returns null; the response travels in this field from the background thread to
         * onPostExecute and stays null if the call throws.
         */
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            // During a swipe refresh, the swipe indicator is the only progress shown.
            if (!mSwipeRefresh.isRefreshing() && mProgressbar != null && !mProgressbar.isShowing()) {
                mProgressbar.show();
            }
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // 0 and 0 as the id bounds ask for the whole list.
                soapObject = SoapObjectProvider.GetAnnouncementDetails(context, Integer.parseInt(mUserId),
                        0, 0, Integer.parseInt(mAcademicYearId));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // The dialog is dismissed before the isAdded check, so it cannot outlive a fragment
            // that has been detached.
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            // Once detached, the fragment must not touch its views or activity.
            if (!isAdded()) {
                return;
            }
            mSwipeRefresh.setRefreshing(false);
            // Null means the call threw, for example because a stored id was not a number.
            if (soapObject == null) {
                Utility.showAlertDialog(activity);
                return;
            }
            try {
                String json = soapObject.getProperty("Get_StudentAnnouncementsResult").toString();
                JSONArray array = new JSONArray(json);
                // Cleared only after a response has arrived, so a failed reload leaves the
                // previous announcements on screen.
                mAnnouncementList.clear();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    MessagesModelClass model = new MessagesModelClass();
                    // optString with "" turns a missing key into an empty field instead of an
                    // exception.
                    model.setIDs(item.optString("AnnouncementID", ""));
                    model.setHeading(item.optString("Title", ""));
                    model.setDescription(item.optString("AnnouncementMessage", ""));
                    model.setDuration(item.optString("sdate", ""));
                    model.setAnnounceFrom(item.optString("From", ""));
                    model.setFileStatus(item.optString("FileStatus", ""));
                    mAnnouncementList.add(model);
                }
                if (mAnnouncementList.size() > 0) {
                    mAnnouncementsRv.setAdapter(new AnnouncementsRecyclerAdapter(context, activity, mAnnouncementList));
                    mAnnouncementsRv.setVisibility(View.VISIBLE);
                    mSwipeRefresh.setVisibility(View.VISIBLE);
                    mShowNodataText.setVisibility(View.GONE);
                } else {
                    mAnnouncementsRv.setVisibility(View.GONE);
                    // The swipe layout stays visible even when there is nothing to show, so the
                    // user can pull again to retry.
                    mSwipeRefresh.setVisibility(View.VISIBLE);
                    mShowNodataText.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                // A result that is not a JSON array of objects ends up here, and only a toast is
                // shown.
                e.printStackTrace();
                Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onPause() {
        // Dismissed on pause so the dialog does not stay on a window that is going away; a task
        // that finishes later finds it closed and skips the dismiss.
        if (mProgressbar != null && mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }
        super.onPause();
    }
}
