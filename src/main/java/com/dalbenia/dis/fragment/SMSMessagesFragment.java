/*
 * Shows the SMS texts sent for the student in a pull-to-refresh list and reloads them on each pull
 * down. onActivityCreated reads the stored enrollment id, binds the views, sets the refresh
 * listener and calls loadSMSMessages once; after that, loads come only from the pull gesture.
 * loadSMSMessages checks the network and runs GetSMSMessagesResult. That task's UI step ends the
 * pull indicator, rebuilds mSmsList from the GET_SMSToStudentResult JSON and sets a new
 * MessagesAdapter. The progress dialog is shared by the task and onPause, so each show and dismiss
 * checks isShowing first.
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
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dalbenia.dis.activity.R;
import com.dalbenia.dis.activity.SoapObjectProvider;
import com.dalbenia.dis.adapter.MessagesAdapter;
import com.dalbenia.dis.model.MessagesModelClass;
import com.dalbenia.dis.utils.TransparentProgressDialog;
import com.dalbenia.dis.utils.Utility;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * The SMS tab of the messages section: the text messages the school sent for the student
 * (GET_SMSToStudent), newest as the service orders them; pull down to reload.
 */
public class SMSMessagesFragment extends Fragment {

    private Context context;
    private Activity activity;
    private TransparentProgressDialog mProgressbar;
    private PullToRefreshListView mPullRefreshListView;
    private TextView mShowNodataText;
    /**
     * Refilled in place on each successful load and cleared before parsing, so rows do not
     * accumulate across refreshes.
     */
    private ArrayList<MessagesModelClass> mSmsList = new ArrayList<MessagesModelClass>();
    /**
     * Kept when the preference is missing; it parses as 0 in doInBackground.
     */
    private String mStudentEnrollmentID = "0";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sms_messages, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        context = activity.getApplicationContext();

        SharedPreferences mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        mStudentEnrollmentID = mSharedPref.getString("studentEnrollmentIdKey", mStudentEnrollmentID);

        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        mShowNodataText = (TextView) getView().findViewById(R.id.alert_message_text);
        mShowNodataText.setText("No SMS Available");
        mShowNodataText.setVisibility(View.GONE);
        mPullRefreshListView = (PullToRefreshListView) getView().findViewById(R.id.listview_messages);
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Stamps the pull header with the current date and time before reloading.
                String label = DateUtils.formatDateTime(context, System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                loadSMSMessages();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            }
        });

        loadSMSMessages();
    }

    private void loadSMSMessages() {
        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetSMSMessagesResult().execute();
        } else {
            // Without this the pull header would stay in its refreshing state, since no task runs
            // to end it.
            mPullRefreshListView.onRefreshComplete();
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private class GetSMSMessagesResult extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            // Guarded so that a pull while the dialog is already up does not show it again.
            if (mProgressbar != null && !mProgressbar.isShowing()) {
                mProgressbar.show();
            }
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // A non-numeric stored id or a failing call leaves soapObject null; the exception
                // is caught here and onPostExecute shows the alert.
                soapObject = SoapObjectProvider.getSMSMessages(context, Integer.parseInt(mStudentEnrollmentID));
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
            // A detached fragment's views are not touched, so the pull indicator is left as it is.
            if (!isAdded()) {
                return;
            }
            // Ends the pull animation for both a failed and a successful reply, because it runs
            // before the null check.
            mPullRefreshListView.onRefreshComplete();
            if (soapObject == null) {
                Utility.showAlertDialog(activity);
                return;
            }
            try {
                String json = soapObject.getProperty("GET_SMSToStudentResult").toString();
                JSONArray smsArray = new JSONArray(json);
                mSmsList.clear();
                for (int i = 0; i < smsArray.length(); i++) {
                    JSONObject sms = smsArray.getJSONObject(i);
                    MessagesModelClass model = new MessagesModelClass();
                    // IDs are the row index as text and the heading is always "SMS"; optString
                    // with "" keeps a row for an entry that lacks Message or CreatedDate, with
                    // empty text.
                    model.setIDs(String.valueOf(i));
                    model.setHeading("SMS");
                    model.setDescription(sms.optString("Message", ""));
                    model.setDuration(sms.optString("CreatedDate", ""));
                    mSmsList.add(model);
                }
                // An empty array hides the list and shows "No SMS Available"; the earlier adapter
                // stays on the hidden list.
                if (mSmsList.size() > 0) {
                    mPullRefreshListView.setAdapter(new MessagesAdapter(context, mSmsList));
                    mPullRefreshListView.setVisibility(View.VISIBLE);
                    mShowNodataText.setVisibility(View.GONE);
                } else {
                    mPullRefreshListView.setVisibility(View.GONE);
                    mShowNodataText.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A reply that is not a JSON array, or whose elements are not objects, ends here
                // with a toast; this branch does not change which view is visible.
                Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onPause() {
        // Dismissing here keeps the dialog from outliving the paused screen; the task's own
        // dismiss then finds it not showing and skips.
        if (mProgressbar != null && mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }
        super.onPause();
    }
}
