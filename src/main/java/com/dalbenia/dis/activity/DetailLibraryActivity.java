/*
 * Shows the details of one library book passed in through Intent extras: title, author, status,
 * issue and return dates, and access number, each as a labelled line in a custom typeface. All
 * setup happens once in setUpIds, called from onCreate. The up arrow goes back, and onResume logs
 * a page-view analytics event.
 */
package com.dalbenia.dis.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;

public class DetailLibraryActivity extends AppCompatActivity {

    private static final String TAG = DetailLibraryActivity.class.getCanonicalName();
    private TextView bookTitle_tv, author_tv, status_tv, reservedDate_tv,
            returnDate_tv, accessNum_tv;
    private TextView tittle;
    private String bookTitle = "", author = "", status = "", reservedDate = "",
            returnDate = "", accessNum = "";
    Context context;
    private Typeface fontMuseo;
    private AppCompatActivity myActivity;

    SharedPreferences mSharedPref;
    SharedPreferences.Editor mEditor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_library_details);
        setUpIds();
    }

    private void setUpIds() {
        context = getApplicationContext();
        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        mEditor = mSharedPref.edit();
        myActivity = this;

        // The extras BookTitle, Author, BookStatus, IssueDate, ReturnDate and AccessNumber are
        // read as strings; a missing title, author, date or access number reads as null and shows
        // as the text null after its label.
        Intent intent = getIntent();
        bookTitle = intent.getStringExtra("BookTitle");
        author = intent.getStringExtra("Author");
        status = intent.getStringExtra("BookStatus");
        reservedDate = intent.getStringExtra("IssueDate");
        returnDate = intent.getStringExtra("ReturnDate");
        accessNum = intent.getStringExtra("AccessNumber");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(bookTitle);

        fontMuseo = Typeface.createFromAsset(getAssets(), "myriadpro.ttf");

        bookTitle_tv = (TextView) findViewById(R.id.book_title);
        author_tv = (TextView) findViewById(R.id.author_name);
        status_tv = (TextView) findViewById(R.id.book_status);
        reservedDate_tv = (TextView) findViewById(R.id.reserved_date);
        returnDate_tv = (TextView) findViewById(R.id.returned_date);
        accessNum_tv = (TextView) findViewById(R.id.access_num);//Access Number

        bookTitle_tv.setTypeface(fontMuseo);
        author_tv.setTypeface(fontMuseo);
        status_tv.setTypeface(fontMuseo);
        reservedDate_tv.setTypeface(fontMuseo);
        returnDate_tv.setTypeface(fontMuseo);
        accessNum_tv.setTypeface(fontMuseo);

        bookTitle_tv.setText("Book Title: " + bookTitle);
        author_tv.setText("Author: " + author);
        // The status text is the same in both branches and only its color differs: the primary
        // color for returned in any letter case, and red for any other value.
        if (status.equalsIgnoreCase("returned")) {
            status_tv.setText("Status: " + status);
            status_tv.setTextColor(context.getResources().getColor(R.color.ColorPrimary));
        } else {
            status_tv.setText("Status: " + status);
            status_tv.setTextColor(context.getResources().getColor(R.color.red));
        }
        reservedDate_tv.setText("Issue Date: " + reservedDate);
        returnDate_tv.setText("Return Date: " + returnDate);
        accessNum_tv.setText("Access Number: " + accessNum);

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        switch (itemId) {
            // The up arrow acts like the back button.
            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Logs a PAGE_DETAIL_LIBRARY analytics event with the stored user name on every resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        SharedPreferences prefs=  getSharedPreferences("", MODE_PRIVATE);
        String userName = prefs.getString("usernamekey", "");
        Bundle params = new Bundle();
        params.putString("user_name", userName); // The name of the user who logged in
        FirebaseAnalytics.getInstance(this).logEvent("PAGE_DETAIL_LIBRARY",params);
    }



}
