/*
 * Shows a user's messages in a pull-to-refresh list and keeps a local database copy of the newest
 * page. On each resume, GetMessagesResult fetches messages from the SOAP service, replaces the
 * stored rows for the user and enrollment, and getMessagesData reloads them sorted by date with
 * the newest first. Pulling up runs GetOldMessagesResult, which asks for messages below minId and
 * appends them in memory only. mMessagesListDup holds the full loaded set, and mMessagesList holds
 * what is displayed, which the search box filters. A long press stores the chosen row's fields in
 * shared fields and opens a contextual action bar that copies or shares them. onActivityCreated
 * must build the views and the database before onResume starts a load.
 */
package com.dalbenia.dis.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.text.ClipboardManager;
import android.text.Html;
import android.text.format.DateUtils;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dalbenia.dis.activity.R;
import com.dalbenia.dis.activity.SoapObjectProvider;
import com.dalbenia.dis.adapter.MessagesAdapter;
import com.dalbenia.dis.db.MyClassBoardDB;
import com.dalbenia.dis.model.MessagesModelClass;
import com.dalbenia.dis.utils.TransparentProgressDialog;
import com.dalbenia.dis.utils.Utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * This is an Messages Fragment Class.
 * which is extends Fragment. Using this class making a Messages Screen.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class MessagesFragment extends Fragment implements AdapterView.OnItemClickListener, SearchView.OnQueryTextListener, AdapterView.OnItemLongClickListener {

    public static final String TAG = "com.dalbenia.dis.fragment.MessagesFragment";
    private PullToRefreshListView mPullRefreshListView;
    private ListView mListView;
    Context context;
    private TransparentProgressDialog mProgressbar;
    Activity activity;
    private Typeface fontMuseo;

    /**
     * Rows currently handed to the adapter. Search replaces this with a filtered list, so it can
     * be smaller than mMessagesListDup.
     */
    private ArrayList<MessagesModelClass> mMessagesList = new ArrayList<MessagesModelClass>();
    /**
     * Full set of loaded rows. Search filters from it, and an old-message load rebuilds
     * mMessagesList from it before appending.
     */
    private ArrayList<MessagesModelClass> mMessagesListDup = new ArrayList<MessagesModelClass>();
    TextView mShowNodataText;
    private ConnectivityManager conMgr;
    MessagesAdapter mMessageAdapter;
    SearchView searchView;
    SharedPreferences mSharedPref;

    SharedPreferences.Editor mEditor;
    String mUserId, mStudentEnrollmentID, mStudentName;

    // Heading, Description, Date
    String heading, description, date;
    /**
     * The selected row's values. onItemClick and onItemLongClick write them, and the action mode
     * callback reads them to copy or share.
     */
    String messageFrom, messageTo, fromId, toId, messageId, replyId;
    /**
     * Row view highlighted by the last long press, so the callback and onItemClick can reset its
     * background.
     */
    View mView;

    MyClassBoardDB db = null;

    /**
     * Lowest and highest message id read from the database by getMessagesData; for example, ids
     * 12, 40 and 7 give minId 7 and maxId 40. Old loads lower minId further, and maxId is sent
     * with new-message requests.
     */
    long minId = 0;
    long maxId = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_messages, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        // The views, preferences and database are set up here rather than in onCreateView because
        // setUpIds needs getView(), and onResume (which runs later) relies on db and the widgets
        // existing.
        super.onActivityCreated(savedInstanceState);
        // Allow data to be populated to the ActionBar
        setHasOptionsMenu(true);

        activity = getActivity();
        context = activity.getApplicationContext();

        // Both branches load the same asset, which is used for the no-data text.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            fontMuseo = Typeface.createFromAsset(context.getAssets(),
                    "myriadpro.ttf");
        } else {
            fontMuseo = Typeface.createFromAsset(context.getAssets(),
                    "myriadpro.ttf");
        }

        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        mEditor = mSharedPref.edit();
        // The current field value is the fallback, so the id stays null if the key was never
        // stored. A null or non-numeric id later makes parseInt fail inside the background tasks.
        mUserId = mSharedPref.getString("UseridKey", mUserId);
        mStudentEnrollmentID = mSharedPref.getString("studentEnrollmentIdKey", mStudentEnrollmentID);

        setUpIds();

        db = new MyClassBoardDB(context);

    }

    /**
     * This method used to initialize the widgets used in this page
     */
    private void setUpIds() {
        // Also referenced by the pull listeners, which use searchView; that field is only set once
        // onCreateOptionsMenu has run.
        mProgressbar = new TransparentProgressDialog(getActivity(), R.drawable.spinner_loading_imag);
        mShowNodataText = (TextView) getView().findViewById(R.id.alert_message_text);
        mShowNodataText.setText("No Data Available");
        mShowNodataText.setTypeface(fontMuseo);
        mPullRefreshListView = (PullToRefreshListView) getView().findViewById(R.id.listview_messages);

        // OnRefreshListener2 separates the two gestures: pulling down reloads the newest page,
        // pulling up pages back through older messages.
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(context, System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

                // Clearing the query first means the reload is shown unfiltered, and the search
                // field does not keep filtering rows it no longer matches.
                searchView.setQuery("", false);
                searchView.clearFocus();
                searchView.onActionViewCollapsed();

                // Resetting maxId to 0 means this request carries 0 rather than the highest id
                // from the previous database read.
                maxId = 0;
                loadMessagesData();

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {

                // Clear Searched things
                searchView.setQuery("", false);
                searchView.clearFocus();
                searchView.onActionViewCollapsed();

                loadOldMessagesData();
            }

        });

        // BOTH enables the pull-down and pull-up gestures handled above.
        mPullRefreshListView.setMode(PullToRefreshListView.Mode.BOTH);
        mListView = mPullRefreshListView.getRefreshableView();

        mPullRefreshListView.setOnItemClickListener(this);
        mListView.setOnItemLongClickListener(this);

        // Both views stay hidden until a load decides whether the list or the no-data message is
        // shown.
        mPullRefreshListView.setVisibility(View.GONE);
        mShowNodataText.setVisibility(View.GONE);

    }

    private void loadMessagesData() {
        // Only starts the request when an active, connected network exists. Otherwise it stops the
        // refresh spinner, because no task will call onRefreshComplete.
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetMessagesResult().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
            mPullRefreshListView.onRefreshComplete();
        }
    }

    private void loadOldMessagesData() {
        // Same network check as loadMessagesData, but starts the task that fetches messages older
        // than minId.
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetOldMessagesResult().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
            mPullRefreshListView.onRefreshComplete();
        }
    }

    /**
     * Rebuilds both lists from the rows the database holds for this user and enrollment. Columns 0
     * to 4 are read as id, heading, description, date and status.
     */
    private void getMessagesData() {
        mMessagesList.clear();
        mMessagesListDup.clear();
        Cursor notificationsData = null;
        try {
            notificationsData = db.getMessagesDataBasedOnId(mUserId, mStudentEnrollmentID);
            if (notificationsData.getCount() != 0) {
                if (notificationsData.moveToFirst()) {

                    ArrayList<Long> checkMessageIds = new ArrayList<>();
                    do {
                        // Ids are collected separately so sorting them gives the extreme values; a
                        // non-numeric id throws and lands in the catch below, which shows the
                        // no-data message.
                        checkMessageIds.add(Long.parseLong(notificationsData.getString(0)));
                        MessagesModelClass MessagesModelClass;
                        MessagesModelClass = new MessagesModelClass();

                        MessagesModelClass.setIDs(notificationsData.getString(0));
                        MessagesModelClass.setHeading(notificationsData.getString(1));
                        MessagesModelClass.setDescription(notificationsData.getString(2));
                        MessagesModelClass.setDuration(notificationsData.getString(3));
                        MessagesModelClass.setStatus(notificationsData.getInt(4));
                        mMessagesList.add(MessagesModelClass);

                    } while (notificationsData.moveToNext());

                    Collections.sort(checkMessageIds);

                    // Reached only when at least one row was read, so the list is non-empty and
                    // both indexes are valid. With no rows, minId and maxId keep their previous
                    // values.
                    maxId = checkMessageIds.get(checkMessageIds.size() - 1);
                    minId = checkMessageIds.get(0);
                }
            }
            notificationsData.close();
            db.close();

            if (mMessagesList.size() > 0) {

                // Sorts by the date text in dd MMM yyyy form, comparing rhs to lhs, so later dates
                // come first. A date that does not parse throws IllegalArgumentException, which
                // the outer catch turns into the no-data view.
                Collections.sort(mMessagesList, new Comparator<MessagesModelClass>() {
                    SimpleDateFormat f = new SimpleDateFormat("dd MMM yyyy", Locale.US);

                    @Override
                    public int compare(MessagesModelClass lhs, MessagesModelClass rhs) {
                        try {
                            return f.parse(rhs.getDuration()).compareTo(f.parse(lhs.getDuration()));
                        } catch (ParseException e) {
                            throw new IllegalArgumentException(e);
                        }
                    }
                });

                // The sorted copy becomes the base for search and for later old-message appends.
                mMessagesListDup.clear();
                mMessagesListDup.addAll(mMessagesList);

                mMessageAdapter = new MessagesAdapter(context, mMessagesList);
                mMessageAdapter.notifyDataSetChanged();
                mPullRefreshListView.setAdapter(mMessageAdapter);

                mShowNodataText.setVisibility(View.GONE);
                mPullRefreshListView.setVisibility(View.VISIBLE);

            } else {
                mShowNodataText.setVisibility(View.VISIBLE);
                mPullRefreshListView.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            // Any failure, including a failed date parse during sorting, hides the list and shows
            // the no-data message.
            if (notificationsData != null) notificationsData.close();
            db.close();
            mShowNodataText.setVisibility(View.VISIBLE);
            mPullRefreshListView.setVisibility(View.GONE);
        }
    }

    //Calling web service asynchronously to get old messages
    public class GetOldMessagesResult extends AsyncTask<String, String, String> {

        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            // The same dialog instance is shared with GetMessagesResult, so the isShowing check
            // avoids showing it twice.
            if (mProgressbar != null && !mProgressbar.isShowing()) {
                mProgressbar.show();
            }
        }

        @Override
        protected String doInBackground(String... params) {

            // Accessing WebServices and Getting the JSON object
            try {
                // minId is the lowest loaded ID, so the request continues below what is already
                // shown. If mUserId is null or not numeric, parseInt throws, soapObject stays null
                // and the alert dialog is shown.
                soapObject = SoapObjectProvider.getParentMessages(context, Integer.parseInt(mUserId), minId, 0);
            } catch (Exception e) {
                e.printStackTrace();

            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {

            // Dismiss the progress bar after loading page is done.
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }

            try {

                // The spinner is stopped before parsing so it ends even if parsing fails below.
                mPullRefreshListView.onRefreshComplete();
                // Configuring Data to UI
                if (soapObject != null) {
                    // Both a null response and a missing result property fall back to
                    // Utility.showAlertDialog without touching the lists.
                    if (soapObject.getProperty("Parent_get_messagesResult") != null) {

                        String object = soapObject.getProperty("Parent_get_messagesResult").toString();

                        try {
                            // Creating JSON Array
                            // from (API Object)
                            JSONArray jsonArray = new JSONArray(object);
                            // Entries are copied from mMessagesListDup rather than reused, and any
                            // search filter is dropped because only the full set is rebuilt.
                            mMessagesList.clear();
                            // Adding Old Data to list
                            for (MessagesModelClass items : mMessagesListDup) {
                                MessagesModelClass MessagesModelClass;
                                MessagesModelClass = new MessagesModelClass();
                                MessagesModelClass.setIDs(items.getIds());
                                MessagesModelClass.setHeading(items.getHeading());
                                MessagesModelClass.setDescription(items.getDescription());
                                MessagesModelClass.setDuration(items.getDuration());
                                MessagesModelClass.setStatus(items.getStatus());
                                mMessagesList.add(MessagesModelClass);
                            }


                            // Adding API Data to list
                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject items = jsonArray.getJSONObject(i);
                                String descriptionStr, heading, messageId, date;
                                descriptionStr = items.getString("Message");
                                messageId = items.getString("MessageID");
                                heading = items.getString("Subject");
                                date = items.getString("CreatedDate");
                                // These values are discarded, but getString throws JSONException
                                // when a key is missing, so one such item stops the whole load
                                // with a toast and closes the activity.
                                items.getString("MessageFROM");
                                items.getString("To");
                                items.getString("FROM");
                                items.getString("ReplyOrForwardedMessageID");
                                MessagesModelClass messagesModelClass = new MessagesModelClass();
                                messagesModelClass.setIDs(messageId);
                                messagesModelClass.setHeading(heading);
                                messagesModelClass.setDescription(descriptionStr);
                                messagesModelClass.setDuration(date);
                                // Rows from this request are kept only in memory with status 0;
                                // nothing is written to the database, so the next onResume reload
                                // shows only the newest page again.
                                messagesModelClass.setStatus(0);
                                mMessagesList.add(messagesModelClass);
                                // Keeps minId at the smallest id loaded so the next pull-up
                                // continues below it; for example, minId 7 and loaded ids 6, 5 and
                                // 3 leave minId at 3.
                                long loadedId = Long.parseLong(messageId);
                                if (loadedId < minId) {
                                    minId = loadedId;
                                }
                            }


                            if (mMessagesList.size() > 0) {

                                mMessagesListDup.clear();
                                mMessagesListDup.addAll(mMessagesList);

                                mMessageAdapter = new MessagesAdapter(context, mMessagesList);
                                mMessageAdapter.notifyDataSetChanged();
                                mPullRefreshListView.setAdapter(mMessageAdapter);

                                // Scrolls to the number of rows held before this load; for
                                // example, 20 kept rows plus 5 new ones give 25 rows and position
                                // 20, so the list does not jump back to the top.
                                mListView.setSelection(mMessagesList.size() - jsonArray.length());

                                mShowNodataText.setVisibility(View.GONE);
                                mPullRefreshListView.setVisibility(View.VISIBLE);
                            } else {
                                mShowNodataText.setVisibility(View.VISIBLE);
                                mPullRefreshListView.setVisibility(View.GONE);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                            // A JSON failure closes the host activity instead of leaving a partly
                            // filled list.
                            activity.finish();
                        }

                    } else {
                        Utility.showAlertDialog(activity);
                    }
                } else {
                    Utility.showAlertDialog(activity);
                }

            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                activity.finish();
            }
        }
    }

    //Calling web service asynchronously to get new messages
    public class GetMessagesResult extends AsyncTask<String, String, String> {

        SoapObject soapObject;

        @Override
        protected void onPreExecute() {

            // Showing progress bar before loading page
            if (mProgressbar != null && !mProgressbar.isShowing()) {
                mProgressbar.show();
            }

        }

        @Override
        protected String doInBackground(String... params) {

            // Accessing WebServices and Getting the JSON object
            try {
                // Passes -1 where the old-message request passes minId, and passes maxId (0 after
                // a pull-down) as the last argument.
                soapObject = SoapObjectProvider.getParentMessages(context, Integer.parseInt(mUserId), -1, maxId);
            } catch (Exception e) {
                e.printStackTrace();

            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // Dismiss the progress bar after loading page is done.
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }

            try {
                // Stop RefreshView Loading
                mPullRefreshListView.onRefreshComplete();

                // Setting data to UI
                if (soapObject != null) {

                    if (soapObject.getProperty("Parent_get_messagesResult") != null) {

                        String object = soapObject.getProperty("Parent_get_messagesResult").toString();

                        try {
                            // Creating JSON Array
                            // from (API Object)
                            JSONArray jsonArray = new JSONArray(object);

                            // The array is parsed before this delete, so a malformed response
                            // fails while the stored rows are still there. A bad item inside the
                            // loop leaves only the items before it stored.
                            db.deleteMessagesTable(mUserId, mStudentEnrollmentID);

                            // Adding API Data to list
                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject items = jsonArray.getJSONObject(i);

                                String descriptionStr, heading, messageId, date;
                                descriptionStr = items.getString("Message");
                                messageId = items.getString("MessageID");
                                heading = items.getString("Subject");
                                date = items.getString("CreatedDate");
                                items.getString("MessageFROM");
                                items.getString("To");
                                items.getString("FROM");
                                items.getString("ReplyOrForwardedMessageID");

                                // Every stored row starts with status 0, and the id and date go in
                                // as the raw strings from the response.
                                db.addMessagesData(messageId, heading, descriptionStr, date, 0, mUserId, mStudentEnrollmentID);

                            }

                            //Calling method after completion of db operation
                            getMessagesData();

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                            activity.finish();
                        }

                    } else {
                        Utility.showAlertDialog(activity);
                    }
                } else {
                    Utility.showAlertDialog(activity);
                }

            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                activity.finish();
            }

        }
    }

    /**
     * Non-null while the contextual action bar is open; onDestroyActionMode sets it back to null.
     */
    ActionMode mActionMode;

    //When user taps on list item
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Positions from the pull-to-refresh list include its header row, so 1 is subtracted to
        // index mMessagesList. After a search this indexes the filtered list, which matches what
        // the adapter shows.
        MessagesModelClass messagesModelClass = mMessagesList.get(position - 1);
        heading = messagesModelClass.getHeading();
        description = messagesModelClass.getDescription();
        date = messagesModelClass.getDuration();
        messageFrom = messagesModelClass.getMessageFrom();
        messageTo = messagesModelClass.getMessageTo();
        fromId = messagesModelClass.getFromId();
        toId = messagesModelClass.getToId();
        messageId = messagesModelClass.getIds();
        replyId = messagesModelClass.getReplyId();

        // A tap while the action bar is open clears the highlighted row and closes the bar.
        if (mActionMode != null) {
            mView.setBackgroundColor(Color.TRANSPARENT);
            mActionMode.finish();
        }
    }

    //When user long taps an item
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, final View view, int position, long id) {
        // While a mode is already open, another long press only clears that row's background and
        // returns false, so the event is not consumed and no second mode starts.
        if (mActionMode != null) {
            view.setBackgroundColor(Color.TRANSPARENT);
            return false;
        }
        // Clears any view the models hold so only one row stays highlighted.
        for(int i=0;i<mMessagesList.size();i++){
            if(mMessagesList.get(i).getView()!=null){
                mMessagesList.get(i).getView().setBackgroundColor(Color.TRANSPARENT);
            }
        }
        mView=view;
        MessagesModelClass messagesModelClass = mMessagesList.get(position - 1);
        heading = messagesModelClass.getHeading();
        description = messagesModelClass.getDescription();
        date = messagesModelClass.getDuration();
        messageFrom = messagesModelClass.getMessageFrom();
        messageTo = messagesModelClass.getMessageTo();
        fromId = messagesModelClass.getFromId();
        toId = messagesModelClass.getToId();
        messageId = messagesModelClass.getIds();
        replyId = messagesModelClass.getReplyId();
        // Start the CAB using the ActionMode.Callback defined above
        mView.setBackgroundColor(getResources().getColor(R.color.ColorPrimary));
        // The callback below reads the fields stored just above, so they must be set before the
        // mode starts.
        mActionMode = getActivity().startActionMode(mActionModeCallback);

        view.setSelected(true);
        return true;
    }

    private ActionMode.Callback mActionModeCallback = new ActionMode.Callback() {

        // Called when the action mode is created; startActionMode() was called
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // Inflate a menu resource providing context menu items
            MenuInflater inflater = mode.getMenuInflater();
            inflater.inflate(R.menu.contextual_menu, menu);
            return true;
        }

        // Called each time the action mode is shown. Always called after onCreateActionMode, but
        // may be called multiple times if the mode is invalidated.
        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            mode.setTitle("Selected");
            return false; // Return false if nothing is done
        }

        // Called when the user selects a contextual menu item
        @Override
        public boolean onActionItemClicked(final ActionMode mode, MenuItem item) {

            switch (item.getItemId()) {
                case R.id.item_copy:
                    // When messageId is empty, nothing is copied, but the toast still shows and
                    // the mode still closes.
                    if (messageId.length() > 0) {
                        // Before HONEYCOMB only the text ClipboardManager exists. Newer versions
                        // use ClipData, and both put heading, date and description on separate
                        // lines with the HTML converted to text.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                            android.text.ClipboardManager clipboard = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                            clipboard.setText(Html.fromHtml(heading) + "\n" + Html.fromHtml(date) + "\n" + Html.fromHtml(description));
                        } else {
                            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                            android.content.ClipData clip = ClipData.newPlainText("Copied text", Html.fromHtml(heading) + "\n" + Html.fromHtml(date) + "\n" + Html.fromHtml(description));
                            clipboard.setPrimaryClip(clip);
                        }
                    }
                    Toast.makeText(getActivity(), "Message Copied", Toast.LENGTH_SHORT).show();

                    mView.setBackgroundColor(Color.TRANSPARENT);
                    mode.finish(); // Action picked, so close the CAB
                    return true;
                case R.id.item_share:

                    try {
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        // The shared text wraps the message's heading, date and description with
                        // app text and a store link built from the playstore_url string plus this
                        // package name.
                        intent.putExtra(Intent.EXTRA_TEXT, "\n Using ExampleBoard : SAMPLE ACADEMY Parent Mobile App \n"
                                + Html.fromHtml(heading) + "\n"
                                + Html.fromHtml(date) + "\n"
                                + Html.fromHtml(description) + "\n App available at \n "
                                + getResources().getString(R.string.playstore_url) + getActivity().getPackageName());
                        intent.setType("text/plain");
                        intent.putExtra(Intent.EXTRA_SUBJECT, "Using ExampleBoard :SAMPLE ACADEMY Parent Mobile App");

                        Intent choose = Intent.createChooser(intent, "Share via..");
                        startActivity(choose);

                        // If the share fails, the exception is printed and the mode stays open,
                        // but the item still counts as handled.
                        mode.finish(); // Action picked, so close the CAB
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                default:
                    return false;
            }
        }

        // Called when the user exits the action mode
        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Clearing mActionMode here is what lets the next long press start a new mode.
            mView.setBackgroundColor(Color.TRANSPARENT);
            mActionMode = null;
        }
    };

    @Override
    public void onPause() {
        // Dismiss the progress bar after loading page is done.
        if (mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }

        super.onPause();
    }

    //This method called when ever text entered in search box
    @Override
    public boolean onQueryTextChange(String newText) {
        // Matching is a case-insensitive substring test on heading, description and date text. For
        // example, typing exam keeps a row whose heading is Exam Schedule.
        if (newText.length() > 0) {// only perform if the user has entered some search text
            // Comparing text with original data
            ArrayList<MessagesModelClass> tempList = new ArrayList<MessagesModelClass>();
            for (int i = 0; i < mMessagesListDup.size(); i++) {
                MessagesModelClass messagesModelClass = mMessagesListDup.get(i);
                String nameString = messagesModelClass.getHeading();
                String descriptionString = messagesModelClass.getDescription();
                String dateString = messagesModelClass.getDuration();
                if ((nameString.toLowerCase().contains(newText.toLowerCase()))
                        || (descriptionString.toLowerCase().contains(newText.toString().toLowerCase()))
                        || (dateString.toLowerCase().contains(newText.toLowerCase()))) {
                    tempList.add(messagesModelClass);
                }
            }
            // Assigns a new list instead of clearing, so mMessagesListDup and earlier adapters
            // keep the full data.
            mMessagesList = tempList;
        } else {
            // Updating old Data, if search box is empty
            mMessagesList.clear();
            mMessagesList.addAll(mMessagesListDup);
        }
        addMessagesToView();
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    /**
     * Rebuilds the adapter from mMessagesList after a search change and switches between the list
     * and the no-data text depending on whether any rows remain.
     */
    private void addMessagesToView() {
        if (mMessagesList.size() > 0) {

            // Orders rows by numeric id, highest first, which can differ from the date order used
            // by getMessagesData. For ids 9 and 15, compare gives 15 - 9 = 6 for (9, 15), so 15
            // comes first.
            Collections.sort(mMessagesList, new Comparator<MessagesModelClass>() {
                @Override
                public int compare(MessagesModelClass o1, MessagesModelClass o2) {
                    return (Integer.parseInt(o2.getIds()) - Integer.parseInt(o1.getIds()));
                }
            });
            mMessageAdapter = new MessagesAdapter(context, mMessagesList);
            mMessageAdapter.notifyDataSetChanged();
            mPullRefreshListView.setAdapter(mMessageAdapter);

            mShowNodataText.setVisibility(View.GONE);
            mPullRefreshListView.setVisibility(View.VISIBLE);
        } else {
            mShowNodataText.setVisibility(View.VISIBLE);
            mPullRefreshListView.setVisibility(View.GONE);

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs a page view event with the stored user name to Firebase Analytics each time the
        // screen resumes.
        String username = (context.getSharedPreferences("", Context.MODE_PRIVATE)).getString("usernamekey", "");
        Bundle bundle = new Bundle();
        bundle.putString("user_name", username);
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        firebaseAnalytics.logEvent("PAGE_MESSAGES", bundle);
        // Both lists are emptied, and every resume refetches from the network, so the screen
        // always reflects the server's latest page.
        mMessagesList.clear();
        mMessagesListDup.clear();
        loadMessagesData();
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Without this the fragment would not receive onCreateOptionsMenu, and searchView would
        // stay unset.
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
    }
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu is not inflated here, so action_search must already be in the menu the activity
        // supplies.
        final MenuItem searchItem = menu.findItem(R.id.action_search);
        searchItem.setVisible(true);

        searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        // The inner text field is looked up so its text, hint and cursor can be recolored white.
        EditText textView = (EditText) searchView.findViewById(com.mukesh.R.id.search_src_text);
        textView.setTextColor(Utility.getColor(context, R.color.white));
        textView.setHintTextColor(Utility.getColor(context, R.color.white));
        Utility.setCursorColor(textView, getResources().getColor(R.color.white));
        // Registering this fragment routes every query change to onQueryTextChange, which filters
        // the list as the user types.
        searchView.setOnQueryTextListener(this);


    }
}
