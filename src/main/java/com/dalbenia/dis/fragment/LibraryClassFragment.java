/*
 * Fetches the books issued to the student this academic year, using enrolment, academic year and
 * organisation ids from shared preferences, and lists each book's title, author, status and dates.
 * The reply is parsed into mBookList, one map per book, and a SimpleAdapter shows that same list,
 * so a tapped position indexes mBookList directly. A tap copies the book's BOOK_KEYS values into
 * the intent extras for DetailLibraryActivity. The fragment also hides the host's search menu
 * item.
 */
package com.dalbenia.dis.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbenia.dis.activity.DetailLibraryActivity;
import com.dalbenia.dis.activity.R;
import com.dalbenia.dis.activity.SoapObjectProvider;
import com.dalbenia.dis.utils.TransparentProgressDialog;
import com.dalbenia.dis.utils.Utility;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The "library" section: the books issued to the student this academic year and whether they are
 * returned (GetBooksLog_App). A tap opens DetailLibraryActivity with the book's details.
 */
public class LibraryClassFragment extends Fragment implements AdapterView.OnItemClickListener {

    /**
     * Used as the log tag for the raw reply.
     */
    public static final String TAG = LibraryClassFragment.class.getName();

    /** The reply keys of a book; each is also the extra DetailLibraryActivity reads. */
    static final String[] BOOK_KEYS = {"BookTitle", "Author", "BookStatus", "IssueDate", "ReturnDate", "AccessNumber"};

    Context context;
    Activity activity;
    private ListView mListView;
    private TextView mShowNodataText;
    private TransparentProgressDialog mProgressbar;
    private ConnectivityManager conMgr;
    /**
     * The list the adapter shows and the click handler reads; the two stay in step because the
     * adapter is built over this same instance after it has been refilled.
     */
    ArrayList<HashMap<String, String>> mBookList = new ArrayList<>();

    String mStudentEnrollmentID = "0";
    String mAcadamicYearId = "0";
    String organisationId = "0";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Without this, onCreateOptionsMenu is never called and the search item would stay
        // visible.
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_library_class, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        context = activity.getApplicationContext();

        SharedPreferences mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        mStudentEnrollmentID = mSharedPref.getString("studentEnrollmentIdKey", mStudentEnrollmentID);
        mAcadamicYearId = mSharedPref.getString("AcademicyearIdKey", mAcadamicYearId);
        organisationId = mSharedPref.getString("orgnizationIdKey", organisationId);

        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        mListView = (ListView) getView().findViewById(R.id.lst_library_books);
        mShowNodataText = (TextView) getView().findViewById(R.id.alert_message_text);
        // Both stay hidden until a reply decides which of the two to show.
        mListView.setVisibility(View.GONE);
        mShowNodataText.setVisibility(View.GONE);
        mListView.setOnItemClickListener(this);

        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetLibraryResult().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Valid only because the adapter is built over mBookList and nothing changes the list
        // between the bind and a tap.
        HashMap<String, String> book = mBookList.get(position);
        Intent intent = new Intent(activity, DetailLibraryActivity.class);
        for (String key : BOOK_KEYS) {
            // A missing reply key was stored as an empty string by optString, so each extra is
            // present, possibly empty.
            intent.putExtra(key, book.get(key));
        }
        startActivity(intent);
    }

    public class GetLibraryResult extends AsyncTask<String, String, String> {

        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // Any failure, including a stored id that is not a number, leaves soapObject null
                // and shows the alert below.
                soapObject = SoapObjectProvider.getLibraryResult(context, Integer.parseInt(mStudentEnrollmentID),
                        Integer.parseInt(mAcadamicYearId), Integer.parseInt(organisationId));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // Dismissed before the isAdded check so the spinner is not left showing after a
            // detach.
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
                // Any failure in this block, such as a reply that is not a JSON array, falls to
                // the catch and shows the same alert.
                String resultJson = soapObject.getProperty("GetBooksLog_AppResult").toString();
                Log.v(TAG, "GetBooksLog_AppResult ::" + resultJson);
                // Cleared before parsing so a reload does not add the same books twice.
                mBookList.clear();
                JSONArray jsonArray = new JSONArray(resultJson);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    HashMap<String, String> book = new HashMap<>();
                    for (String key : BOOK_KEYS) {
                        // optString gives "" for a missing key, so each value is non-null and the
                        // ReturnDate length check below cannot fail on null.
                        book.put(key, object.optString(key));
                    }
                    // A book with IssueDate A and ReturnDate B shows "Issued: A   Return: B"; with
                    // an empty ReturnDate it shows only "Issued: A".
                    book.put("Dates", "Issued: " + book.get("IssueDate")
                            + (book.get("ReturnDate").length() > 0 ? "   Return: " + book.get("ReturnDate") : ""));
                    mBookList.add(book);
                }
                // The four keys fill the four row views in order; "Dates" is the combined line
                // built above, and AccessNumber is only passed on to the detail screen.
                mListView.setAdapter(new SimpleAdapter(context, mBookList, R.layout.list_item_library_book,
                        new String[]{"BookTitle", "Author", "BookStatus", "Dates"},
                        new int[]{R.id.txv_book_title, R.id.txv_book_author, R.id.txv_book_status, R.id.txv_book_dates}));
                // An empty reply array hides the list and shows the no-data text.
                if (mBookList.size() > 0) {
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
        // Keeps the spinner from staying on screen while the fragment is paused.
        if (mProgressbar != null && mProgressbar.isShowing())
            mProgressbar.dismiss();
        super.onPause();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The item comes from the host's menu and may be absent, so it is hidden only when it is
        // found.
        MenuItem item = menu.findItem(R.id.action_search);
        if (item != null) {
            item.setVisible(false);
        }
    }
}
