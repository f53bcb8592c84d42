/*
 * Shows one announcement. Its heading and date come from the launching intent, and a background
 * task fetches the message body and attachment list from a SOAP service. The body is shown both as
 * HTML in a video-capable WebView and as formatted text. Attachments are split by extension into a
 * media list and a files list, each backed by a DetailAdapter. The content layout stays hidden
 * until a response parses, and any failure ends in a shared alert dialog. The media adapter's
 * player follows the activity lifecycle, and a share menu sends the announcement as plain text.
 */
package com.dalbenia.dis.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.dalbenia.dis.R;
import com.dalbenia.dis.adapter.DetailAdapter;
import com.dalbenia.dis.model.FilePathModelClass;
import com.dalbenia.dis.utils.ExpandedListViewCustom;
import com.dalbenia.dis.utils.Filename;
import com.dalbenia.dis.utils.TransparentProgressDialog;
import com.dalbenia.dis.utils.Utility;
import com.dalbenia.dis.utils.VideoEnabledWebChromeClient;
import com.dalbenia.dis.utils.VideoEnabledWebView;

import java.lang.reflect.Method;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * Implements StopPlayingClickable so a DetailAdapter can hand a player back to this activity to be
 * stopped.
 */
public class DetailAnnouncementActivity extends BaseActivity implements DetailAdapter.StopPlayingClickable{
    private SharedPreferences mSharedPref;

    /**
     * The default "0" is kept when no "UseridKey" preference is stored, and the value is parsed to
     * an int for the service call.
     */
    private String userId = "0";
    private String announcementId;

    private Typeface mLatoFont;
    private TextView mHeadingText;
    private TextView mDescriptionText;
    private TextView mMessageDate;
    private TransparentProgressDialog mProgressbar;

    private String heading;
    private String description;
    private String date;

    /**
     * Raw FilePath values from the last parsed response, stored before any slash or space
     * rewriting; the share action lists them.
     */
    private ArrayList<String> pdfPathsList;

    private ExpandedListViewCustom mAttachedFiles;
    private ExpandedListViewCustom mAttachedImagesVideos;
    private AppCompatActivity myActivity;

    private LinearLayout mMainLL;
    private VideoEnabledWebChromeClient webChromeClient;
    VideoEnabledWebView webView;
    SimpleExoPlayer player;
    /**
     * Adapter for the image and video list. It stays null until a response parses, so every
     * lifecycle hook below checks it before calling its player methods.
     */
    DetailAdapter adapter2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_announcements_detail);

        // Keeps the screen on for the whole life of the activity, not only during fullscreen
        // video.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getSupportActionBar().setTitle("Announcement");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        pdfPathsList = new ArrayList<>();
        mLatoFont = Typeface.createFromAsset(getAssets(), "myriadpro.ttf");
        mSharedPref = getSharedPreferences("", Context.MODE_PRIVATE);
        userId = mSharedPref.getString("UseridKey", userId);
        myActivity = this;
        // Views are bound before the fetch starts because onPostExecute writes into them and shows
        // the progress dialog created here.
        setUpIds();
        // The launching intent must carry extras with these three keys. When there are no extras,
        // getExtras() returns null and this line throws before anything loads.
        announcementId = getIntent().getExtras().getString("AnnouncementId");
        heading = getIntent().getExtras().getString("Heading");
        date = getIntent().getExtras().getString("Date");
        getAnnouncementsDetails();

        // getMultiplePermissions is called only on Android 6.0 (API 23) and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getMultiplePermissions();
        }
    }

    private void setUpIds() {

        mMainLL = (LinearLayout) findViewById(R.id.ll_main);

        mHeadingText = (TextView) findViewById(R.id.announcements_heading_detail);
        mDescriptionText = (TextView) findViewById(R.id.announcements_description_detail);
        mMessageDate = (TextView) findViewById(R.id.announcements_date_detail);

        webView = (VideoEnabledWebView) findViewById(R.id.webview);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultFontSize(16);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Bundled asset URLs are loaded by the WebView itself
                if(url.contains("android_asset")) {
                    return false;
                }

                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                }
                return true;
            }
        });


        // The content stays hidden until onPostExecute parses a response, so a failed or offline
        // load never shows a half-filled screen.
        mMainLL.setVisibility(View.GONE);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultFontSize(16);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        // Every link tapped in the WebView goes to an app that can view it, and true is returned,
        // so the WebView never navigates itself. If no app resolves the URL, the tap does nothing,
        // and a malformed URL is only logged.
        webView.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivity(intent);
                    }
                }
                catch (Exception e){
                    e.printStackTrace();
                }
                return true;
            }
        });

        // Initialize the VideoEnabledWebChromeClient and set event handlers
        ViewGroup nonVideoLayout = (ViewGroup) findViewById(R.id.videoLayout);
        @SuppressLint("InflateParams") View videoLayout = getLayoutInflater().inflate(R.layout.view_loading_video, null);
        webChromeClient = new VideoEnabledWebChromeClient(mMainLL, nonVideoLayout, videoLayout, webView)
        {
            // Progress updates from page loading are ignored.
            @Override
            public void onProgressChanged(WebView view, int progress)
            {
            }
        };
        webChromeClient.setOnToggledFullscreen(new VideoEnabledWebChromeClient.ToggledFullscreenCallback()
        {
            @Override
            public void toggledFullscreen(boolean fullscreen)
            {
                // Go full screen and keep the screen on while a video is shown full screen
                if (fullscreen)
                {
                    WindowManager.LayoutParams attrs = getWindow().getAttributes();
                    attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    getWindow().setAttributes(attrs);
                    // SYSTEM_UI_FLAG_LOW_PROFILE dims the system bars, and the flag exists only
                    // from API 14, hence the version check.
                    if (android.os.Build.VERSION.SDK_INT >= 14)
                    {
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
                    }
                }
                else
                {
                    // FLAG_KEEP_SCREEN_ON stays set, as added in onCreate for the whole activity.
                    WindowManager.LayoutParams attrs = getWindow().getAttributes();
                    attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    getWindow().setAttributes(attrs);
                    if (android.os.Build.VERSION.SDK_INT >= 14)
                    {
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                    }
                }

            }
        });
        webView.setWebChromeClient(webChromeClient);

        mHeadingText.setTypeface(mLatoFont, Typeface.BOLD);
        mDescriptionText.setTypeface(mLatoFont);
        mMessageDate.setTypeface(mLatoFont);
        // Shown by the task's onPreExecute and dismissed in onPostExecute or onPause.
        mProgressbar = new TransparentProgressDialog(this, R.drawable.spinner_loading_imag);

        mAttachedFiles = (ExpandedListViewCustom) findViewById(R.id.listview_announcements_files);
        mAttachedImagesVideos = (ExpandedListViewCustom) findViewById(R.id.listview_announcements_images_videos);
    }

    private void getAnnouncementsDetails() {
        // The fetch starts only when an active network exists, is available and is connected.
        // Otherwise a short toast appears, the content stays hidden and nothing retries.
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetAnnouncementsDetails().execute();
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection",
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void stopPlaying(SimpleExoPlayer simpleExoPlayer) {
        // Tolerates null, so the adapter may call this before its player is created.
        if(simpleExoPlayer != null)
            simpleExoPlayer.stop();
    }

    /**
     * The task's String result is always null. doInBackground stores the response in soapObject,
     * and onPostExecute reads it on the UI thread after AsyncTask hands the work back.
     */
    public class GetAnnouncementsDetails extends AsyncTask<String, String, String> {

        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {

            try {

                // A non-numeric announcementId or userId, such as "12a", throws
                // NumberFormatException here. It is caught like a service failure, so soapObject
                // stays null and onPostExecute shows the alert dialog.
                soapObject = SoapObjectProvider.GetAnnouncementsDetails(getApplicationContext(),
                        Integer.parseInt(announcementId),
                        Integer.parseInt(userId));

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // The dialog is dismissed before parsing so it closes on every path, success or error.
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            try {
                if(soapObject != null) {
                    if(soapObject.getProperty("Get_AnnouncementMessageByIDResult") != null) {
                        String resultJson = soapObject.getProperty("Get_AnnouncementMessageByIDResult").toString();
                        // Cleared before re-filling so repeated loads do not duplicate paths in
                        // the shared text.
                        pdfPathsList.clear();
                        JSONObject json = new JSONObject(resultJson);

                        // getString and getJSONArray throw JSONException when a key is missing. A
                        // response without "AnnouncementMessage" or "attachments" therefore lands
                        // in the catch below and shows the alert dialog.
                        description = json.getString("AnnouncementMessage");

                        // The same HTML body feeds the WebView here and the TextView below through
                        // Html.fromHtml.
                        webView.loadDataWithBaseURL(null, description, "text/html", "UTF-8", null);

                        mHeadingText.setText(Html.fromHtml(heading));
                        mDescriptionText.setText(Html.fromHtml(description));
                        mMessageDate.setText(Html.fromHtml(date));


                        JSONArray jsonArray = json.getJSONArray("attachments");

                        ArrayList<FilePathModelClass> fileNamesList = new ArrayList<>();
                        ArrayList<FilePathModelClass> imagesNamesList = new ArrayList<>();

                        for(int i = 0; i<jsonArray.length(); i++) {
                            JSONObject jsonLevel1 = jsonArray.getJSONObject(i);
                            String filePath = jsonLevel1.getString("FilePath");
                            // The path is stored as received, so shared text shows the server's
                            // form rather than the rewritten one.
                            pdfPathsList.add(filePath);
                            String displayFileName = "";
                            // FileName is optional and falls back to an empty display name.
                            if(jsonLevel1.has("FileName")) {
                                displayFileName = jsonLevel1.getString("FileName");
                            }
                            // Backslashes become slashes and spaces become %20. For example,
                            // "Uploads\Term Notes.pdf" becomes "Uploads/Term%20Notes.pdf", and the
                            // substring after the last slash gives the file name
                            // "Term%20Notes.pdf".
                            filePath = filePath.replace("\\", "/");
                            filePath = filePath.replace(" ", "%20");
                            String fileName = filePath;
                            // When the path has no slash, lastIndexOf returns -1, so the substring
                            // starts at 0 and the whole path becomes the name.
                            fileName = fileName.substring(fileName.lastIndexOf("/") + 1);

                            FilePathModelClass filePathModelClass = new FilePathModelClass();
                            filePathModelClass.setFileName(fileName);
                            filePathModelClass.setFilePath(filePath);
                            filePathModelClass.setDisplayFileName(displayFileName);

                            Filename filename = new Filename(filePath, '/', '.');
                            String extension = filename.extension();

                            // The comparison ignores case. The listed video types plus png, jpg
                            // and jpeg go to the media list, and every other extension goes to the
                            // files list.
                            if(extension.equalsIgnoreCase("AVI") || extension.equalsIgnoreCase("MP4") ||
                                    extension.equalsIgnoreCase("M4P") || extension.equalsIgnoreCase("M4V") ||
                                    extension.equalsIgnoreCase("WMV") || extension.equalsIgnoreCase("MOV") ||
                                    extension.equalsIgnoreCase("WEBM") || extension.equalsIgnoreCase("MPG") ||
                                    extension.equalsIgnoreCase("MP2") || extension.equalsIgnoreCase("MPEG") ||
                                    extension.equalsIgnoreCase("MPE") || extension.equalsIgnoreCase("MPV") ||
                                    extension.equalsIgnoreCase("OGG") || extension.equalsIgnoreCase("FLV") ||
                                    extension.equalsIgnoreCase("MKV") || extension.equalsIgnoreCase("png") ||
                                    extension.equalsIgnoreCase("jpg") || extension.equalsIgnoreCase("jpeg")) {
                                imagesNamesList.add(filePathModelClass);
                            }
                            else {
                                fileNamesList.add(filePathModelClass);
                            }

                        }

                        // Both adapters are built even when their list is empty, replacing any
                        // adapters from an earlier load.
                        DetailAdapter adapter = new DetailAdapter(DetailAnnouncementActivity.this, DetailAnnouncementActivity.this, fileNamesList,"Announcements");
                        mAttachedFiles.setAdapter(adapter);

                        adapter2 = new DetailAdapter(DetailAnnouncementActivity.this, DetailAnnouncementActivity.this, imagesNamesList,"Announcements");
                        mAttachedImagesVideos.setAdapter(adapter2);

                        // The content is revealed only after both lists are attached.
                        mMainLL.setVisibility(View.VISIBLE);

                    }
                    else {
                        // The service answered, but without the expected result property.
                        Utility.showAlertDialog(myActivity);
                    }
                }
                else {
                    // soapObject is null when the call or the id parsing threw in doInBackground.
                    Utility.showAlertDialog(myActivity);
                }
            }
            catch (JSONException ex) {
                ex.printStackTrace();
                Utility.showAlertDialog(myActivity);
            }
            catch (Exception e) {
                e.printStackTrace();
                Utility.showAlertDialog(myActivity);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if(event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // The back key is first offered to the chrome client. When it reports true, the key is
            // consumed and the activity stays open.
            if (webChromeClient != null && webChromeClient.onBackPressed()) {
                return true;
            }
            setResult(565, new Intent());
            finish();
            // Called after finish so the slide-out animation replaces the default exit transition.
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

    //Force to show icons on overflow menu
    @Override
    public boolean onMenuOpened( int featureId, Menu menu ) {
        // Only a menu whose class is named MenuBuilder is touched, and reflection turns on its
        // optional icons. NoSuchMethodException is ignored so such a menu still opens, while any
        // other reflection failure is rethrown unchecked.
        if ( menu != null && menu.getClass().getSimpleName().equals("MenuBuilder") ) {
            try{
                Method m = menu.getClass().getDeclaredMethod( "setOptionalIconsVisible", Boolean.TYPE );
                m.setAccessible( true );
                m.invoke( menu, true );
            }
            catch( NoSuchMethodException e ){
            }
            catch( Exception e ){
                throw new RuntimeException( e );
            }
        }
        return super.onMenuOpened( featureId, menu );
    }

    /**
     * The share text is built from the heading, date, description and attachment paths, each
     * passed through Html.fromHtml so tags are stripped. Each path is followed by two <br /> tags,
     * which become line breaks. Any exception is only logged, and the method always returns true.
     */
    public boolean share(MenuItem item) {
        try {
            Intent emailIntent = new Intent(Intent.ACTION_SEND);
            StringBuffer pdfpath = new StringBuffer();
            for (int i = 0; i < pdfPathsList.size(); i++) {

                pdfpath.append(pdfPathsList.get(i));
                pdfpath.append("<br />");
                pdfpath.append("<br />");
            }

            // The store link is the playstore_url string resource with the package name appended
            // directly.
            emailIntent.putExtra(Intent.EXTRA_TEXT, "\n Using Campusnote : GREENFIELD ACADEMY Parent Mobile App \n"
                    + Html.fromHtml(heading) + "\n" + Html.fromHtml(date) + "\n" + Html.fromHtml(description) + "\n"
                    + Html.fromHtml(pdfpath.toString()) + "\n App available at \n " + getResources().getString(R.string.playstore_url)
                    + getApplicationContext().getPackageName());
            emailIntent.setType("text/plain");
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Using Campusnote : GREENFIELD ACADEMY Parent Mobile App");
            startActivity(Intent.createChooser(emailIntent, "Share via.."));

        }catch (Exception e){
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public void onPause(){
        // The spinner is closed when the activity pauses, so it cannot stay up if the task is
        // still running.
        if (mProgressbar != null && mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }
        // Pauses the media adapter's player while the activity is not in front; onResume restarts
        // it.
        if(adapter2!=null){adapter2.pausePlayer();}
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the media player on return. Before the first successful load, adapter2 is null
        // and nothing happens.
        if(adapter2!=null){adapter2.startPlayer();}
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the media player when the activity is destroyed.
        if(adapter2!=null){adapter2.stopPlayer();}
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The default handling runs first, then the media player is stopped.
        if(adapter2!=null){adapter2.stopPlayer();}
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The action bar's Up arrow behaves exactly like the back button.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
