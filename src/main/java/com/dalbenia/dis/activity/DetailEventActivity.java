/*
 * Shows one calendar event passed in through intent extras: the event and class names are rendered
 * as HTML, and an optional attachment path becomes a single-entry list displayed by DetailAdapter
 * in an expanding list view. The attachment list is a public static field, so it outlives the
 * activity; getFileDetails empties it before filling it, onDestroy empties it again, and onPause
 * walks it to stop any video the adapter attached to an entry. The share menu item and the share
 * method each build the same kind of plain-text send intent from the stored extras. onResume logs
 * a page-view analytics event tagged with the stored username.
 */
package com.dalbenia.dis.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.dis.R;
import com.dalbenia.dis.adapter.DetailAdapter;
import com.dalbenia.dis.model.FilePathModelClass;
import com.dalbenia.dis.utils.ExpandedListViewCustom;
import com.dalbenia.dis.utils.Utility;

import java.util.ArrayList;

public class DetailEventActivity extends BaseActivity {
    TextView mHeadingText, mClassText;
    ExpandedListViewCustom mListViewFilePath;
    private Typeface fontMuseo;
    /**
     * Static, so every instance of this screen reads and clears the same list; entries carry view
     * references set elsewhere that resetVideos relies on.
     */
    public static ArrayList<FilePathModelClass> mFilePathList = new ArrayList<>();

    /**
     * Variables for share
     **/
    private String className, eventName, createdDate;

    /**
     * filepath is rewritten in place by getFileDetails, so after loading it holds the URL-ready
     * form rather than the raw extra.
     */
    private String filepath, displayFileName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_events_detail);
        fontMuseo = Typeface.createFromAsset(getAssets(), "myriadpro.ttf");
        getSupportActionBar().setTitle("Details");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Called before the extras are read because it only finds views and sets the font; the
        // texts are filled at the end of onCreate.
        setUpIds();
        className = getIntent().getExtras().getString("className");
        eventName = getIntent().getExtras().getString("eventName");
        createdDate = getIntent().getExtras().getString("createdDate");
        filepath = getIntent().getExtras().getString("filepath");
        displayFileName = getIntent().getExtras().getString("FileName");
        getIntent().getExtras().getString("id");
        // getMultiplePermissions comes from BaseActivity and is only called on API 23 and above,
        // before the attachment list is built.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getMultiplePermissions();
        }
        getFileDetails();
        mHeadingText.setText(Utility.fromHtml(eventName));
        mClassText.setText(Utility.fromHtml(className));
    }

    /*****
     * Initialize IDs
     ******/
    private void setUpIds() {

        mHeadingText = (TextView) findViewById(R.id.event_heading_detail);
        mClassText = (TextView) findViewById(R.id.event_class);
        mHeadingText.setTypeface(fontMuseo);
        mClassText.setTypeface(fontMuseo);
        mListViewFilePath = (ExpandedListViewCustom) findViewById(R.id.listview_event_filepath);
    }

    /****
     * Containing all entries of file path
     *******/
    public void getFileDetails() {

        DetailAdapter detailAdapter;
        mFilePathList.clear();
        String fileName;
        // A null or blank path adds no entry, which leaves the list empty so no adapter is set
        // below.
        if (filepath != null && filepath.trim().length() > 0) {
            // Backslashes become slashes and spaces become %20, so docs\Term Plan.pdf turns into
            // docs/Term%20Plan.pdf and the file name is Term%20Plan.pdf; with no slash at all
            // lastIndexOf gives -1 and the whole path is used as the name.
            filepath = filepath.replace("\\", "/");
            filepath = filepath.replace(" ", "%20");
            fileName = filepath.substring(filepath.lastIndexOf("/") + 1);
            FilePathModelClass fpmc = new FilePathModelClass();
            fpmc.setFileName(fileName);
            fpmc.setFilePath(filepath);
            fpmc.setDisplayFileName(displayFileName);
            mFilePathList.add(fpmc);
        }

        // listview of file path

        if (mFilePathList.size() > 0) {
            detailAdapter = new DetailAdapter(this, this, mFilePathList, "EventCalendar");
            mListViewFilePath.setAdapter(detailAdapter);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key-down phase of back is consumed here, so the caller receives result code 565 with
        // an empty intent and the slide-out animation plays.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            Intent I = new Intent();
            setResult(565, I);
            finish();
            overridePendingTransition(R.anim.left_in, R.anim.right_out);
            return true;
        }
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.share_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        if (item.getItemId() == android.R.id.home) {
            // The up arrow uses the superclass back handling instead, so this path sets no 565
            // result.
            super.onBackPressed();
            return true;
        } else if (item.getItemId() == R.id.action_share) {

            // This is the code to provide a sharable link
            // Create the text message with a string
            try {
                // The store link is the playstore_url resource followed by this app's package
                // name.
                String shareUrl = getResources().getString(R.string.playstore_url) + getApplicationContext().getPackageName();

                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // The lines run header, class, created date, event name, then the link; a missing
                // extra is concatenated as the text null.
                sendIntent.putExtra(
                        Intent.EXTRA_TEXT,
                        "\n" +
                                "Using SchoolPad :MAPLE GROVE ACADEMY Parent Portal Mobile App" + "\n"
                                + className + "\n"
                                + createdDate + "\n"
                                + eventName + "\n" +
                                "app available at" + "\n" + shareUrl);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(
                        android.content.Intent.EXTRA_SUBJECT,
                        "Using SchoolPad : MAPLE GROVE ACADEMY Parent Portal Mobile App ");

                // Create intent to show the chooser dialog
                Intent shareIntent = Intent.createChooser(sendIntent, "Share via...");
                startActivity(shareIntent);
            } catch (Exception e) {
                // Failures are only printed; either way control falls through to the superclass
                // call below.
                e.printStackTrace();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds the same share text as the menu handler, apart from spacing in the header, ignores
     * its MenuItem argument and returns true whether or not the chooser opened.
     */
    public boolean share(MenuItem item) {
        try {
            String shareUrl = getResources().getString(R.string.playstore_url) + getApplicationContext().getPackageName();
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(
                    Intent.EXTRA_TEXT,
                    "\n" +
                            "Using SchoolPad : MAPLE GROVE ACADEMY Parent Portal Mobile App" + "\n"
                            + className + "\n"
                            + createdDate + "\n"
                            + eventName + "\n"
                            + "app available at" + "\n" + shareUrl);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(
                    android.content.Intent.EXTRA_SUBJECT,
                    "Using SchoolPad : MAPLE GROVE ACADEMY Parent Portal Mobile App ");

            // Create intent to show the chooser dialog
            Intent shareIntent = Intent.createChooser(sendIntent, "Share via...");
            startActivity(shareIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    protected void onPause() {
        // Videos are stopped before the superclass pause so playback does not continue after the
        // screen leaves the foreground.
        resetVideos();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing after destruction drops the static list's references to this activity's views.
        mFilePathList.clear();
    }

    private void resetVideos() {
        // Entries without a VideoView are skipped; for the rest, playback stops, the download icon
        // and preview image are shown again and the video view is hidden, returning each entry to
        // its unplayed look.
        for (FilePathModelClass fpmc : mFilePathList) {
            if (fpmc.getVideoView() != null) {
                fpmc.getVideoView().stopPlayback();
                fpmc.getDownloadImage().setVisibility(View.VISIBLE);
                fpmc.getImage().setVisibility(View.VISIBLE);
                fpmc.getVideoView().setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        SharedPreferences prefecth = getSharedPreferences("", 0);
        // A missing username key falls back to an empty string, so the event is still logged with
        // an empty user_name.
        String str_username = prefecth.getString("usernamekey", "");
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle1 = new Bundle();
        bundle1.putString("user_name", str_username);
        mFirebaseAnalytics.logEvent("PAGE_DETAIL_EVENT", bundle1);
    }
}
