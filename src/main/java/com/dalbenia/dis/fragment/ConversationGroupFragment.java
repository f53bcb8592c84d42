/*
 * Loads the student's conversation groups once, when the fragment's activity is created, and lists
 * them in a RecyclerView. Enrollment, organization and academic-year ids come from shared
 * preferences. GetConversationGroupsResult runs the SOAP call in the background and, on the main
 * thread, uses Gson to turn its JSON into GroupsConversationModel objects. The fragment passes
 * itself to ConversationRecyclerAdapter as the GroupConversationListener, so a tapped group comes
 * back to groupOnItemClick, which opens ViewGroupConversationsActivity with that group and the
 * whole list. Loading runs only from onActivityCreated; there is no pull-to-refresh.
 */
package com.dalbenia.dis.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalbenia.dis.activity.R;
import com.dalbenia.dis.activity.SoapObjectProvider;
import com.dalbenia.dis.activity.ViewGroupConversationsActivity;
import com.dalbenia.dis.adapter.ConversationRecyclerAdapter;
import com.dalbenia.dis.interfaces.GroupConversationListener;
import com.dalbenia.dis.model.GroupsConversationModel;
import com.dalbenia.dis.utils.TransparentProgressDialog;
import com.dalbenia.dis.utils.Utility;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

/**
 * The "conversations" drawer section: the school conversation groups the student belongs to
 * (GET_SchoolConversationGroups). A tap opens the group's topics in ViewGroupConversationsActivity.
 */
public class ConversationGroupFragment extends Fragment implements GroupConversationListener {

    private Context context;
    private Activity activity;
    private TransparentProgressDialog mProgressbar;
    private RecyclerView mGroupsRv;
    private TextView mNoDataTv;
    private ArrayList<GroupsConversationModel> mGroupsList = new ArrayList<GroupsConversationModel>();
    /**
     * These stay "0" if the keys are missing from the preferences.
     */
    private String mStudentEnrollmentID = "0", mOrgId = "0", mAcademicYearId = "0";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_conversation_group, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        context = activity.getApplicationContext();

        SharedPreferences mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        mStudentEnrollmentID = mSharedPref.getString("studentEnrollmentIdKey", mStudentEnrollmentID);
        mOrgId = mSharedPref.getString("orgnizationIdKey", mOrgId);
        mAcademicYearId = mSharedPref.getString("AcademicyearIdKey", mAcademicYearId);

        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        mNoDataTv = (TextView) getView().findViewById(R.id.no_data_tv);
        mGroupsRv = (RecyclerView) getView().findViewById(R.id.rv_groups);
        mGroupsRv.setLayoutManager(new LinearLayoutManager(activity));

        // Without a connection only a toast appears and the list stays empty; this fragment does
        // not try again.
        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetConversationGroupsResult().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void groupOnItemClick(GroupsConversationModel model) {
        // Both extras go into the Intent as Parcelables, so GroupsConversationModel must be
        // Parcelable; the whole list is sent along with the tapped group.
        Intent intent = new Intent(activity, ViewGroupConversationsActivity.class);
        intent.putExtra("group_info", model);
        intent.putParcelableArrayListExtra("groups", mGroupsList);
        startActivity(intent);
    }

    private class GetConversationGroupsResult extends AsyncTask<String, String, String> {
        /**
         * Carries the response from doInBackground to onPostExecute and stays null when the call
         * throws.
         */
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            if (mProgressbar != null && !mProgressbar.isShowing()) {
                mProgressbar.show();
            }
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // The ids are parsed to int here, inside the try, so a non-numeric stored value
                // makes the call fail into the alert below instead of crashing the task.
                soapObject = SoapObjectProvider.getSchoolConversationGroups(context,
                        Integer.parseInt(mStudentEnrollmentID), Integer.parseInt(mAcademicYearId),
                        Integer.parseInt(mOrgId));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // The dialog is dismissed before the isAdded check, so it is not left showing after
            // the fragment detaches.
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            // Once detached, the fragment must not touch its views or activity.
            if (!isAdded()) {
                return;
            }
            if (soapObject == null) {
                Utility.showAlertDialog(activity);
                return;
            }
            try {
                String json = soapObject.getProperty("GET_SchoolConversationGroupsResult").toString();
                // The TypeToken keeps the list's element type, which a plain ArrayList.class would
                // lose, so Gson builds GroupsConversationModel objects rather than generic maps.
                ArrayList<GroupsConversationModel> groups = new Gson().fromJson(json,
                        new TypeToken<ArrayList<GroupsConversationModel>>() {
                        }.getType());
                mGroupsList.clear();
                // Gson returns null for empty input; the guard leaves the list empty, so the
                // no-data text shows.
                if (groups != null) {
                    mGroupsList.addAll(groups);
                }
                if (mGroupsList.size() > 0) {
                    // A new adapter is built on every load, with this fragment as the listener for
                    // taps.
                    mGroupsRv.setAdapter(new ConversationRecyclerAdapter(context, mGroupsList, ConversationGroupFragment.this));
                    mGroupsRv.setVisibility(View.VISIBLE);
                    mNoDataTv.setVisibility(View.GONE);
                } else {
                    mGroupsRv.setVisibility(View.GONE);
                    mNoDataTv.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                // Malformed JSON ends up here with a toast, and the views are left as they were.
                e.printStackTrace();
                Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onPause() {
        // Dismissed on pause so the dialog does not stay on a window that is going away.
        if (mProgressbar != null && mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }
        super.onPause();
    }
}
