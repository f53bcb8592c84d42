/*
 * Shows one assignment's details. Header fields come from intent extras, and the description is
 * rendered as HTML in a WebView that can play video full screen. Attached files are fetched over
 * SOAP in a background task, whose JSON result is split by file extension into two static lists,
 * each bound to its own DetailAdapter. Only the media list's adapter is kept in a field, so the
 * lifecycle callbacks can start, pause and stop its player. Scrolling more than 150 pixels, or
 * pausing the activity, runs resetVideos to stop inline videos and restore their thumbnails.
 */
package com.dalbenia.dis.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.dis.R;
import com.dalbenia.dis.adapter.DetailAdapter;
import com.dalbenia.dis.db.MyClassBoardDB;
import com.dalbenia.dis.model.FilePathModelClass;
import com.dalbenia.dis.utils.Constants;
import com.dalbenia.dis.utils.ExpandedListViewCustom;
import com.dalbenia.dis.utils.Filename;
import com.dalbenia.dis.utils.TransparentProgressDialog;
import com.dalbenia.dis.utils.VideoEnabledWebChromeClient;
import com.dalbenia.dis.utils.VideoEnabledWebView;

import java.lang.reflect.Method;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class DetailAssignmentActivity extends BaseActivity {
    TextView mHeadingText;
    TextView mDescriptionText;
    TextView mSubject_Text;
    TextView mAssignementDueText;
    TextView mAssignStartText;
    TextView mAssgnStatusText;
    TextView mMaxmarksText;
    TextView mDownloadPDFText;
    TextView mAssgnCatgryTxt;
    String subject;
    String heading;
    String description;
    ScrollView mScroll;
    ExpandedListViewCustom mListViewFilePath,mVideoOrImgListView;
    /**
     * Static, so these lists outlive a single instance. GetDetailAssignmentResult clears and
     * refills them on each successful load, and onDestroy empties them.
     */
    public static ArrayList<FilePathModelClass> mFilePathList = new ArrayList<>();
    public static ArrayList<FilePathModelClass> mVideoOrImgPathList = new ArrayList<>();
    private ConnectivityManager conMgr;
    String mAssinId;
    String extension;
    SharedPreferences mSharedPref;
    SharedPreferences.Editor mEditor;
    MyClassBoardDB db = null;
    private Typeface fontMuseo;
    String mBranchName = "";
    String userId = "";
    String studentEnrolmentId = "";
    private String TAG=DetailAssignmentActivity.class.getSimpleName();
    private TransparentProgressDialog mProgressbar;
    private VideoEnabledWebView webview;
    LinearLayout mMainLL;
    private VideoEnabledWebChromeClient webChromeClient;
    DetailAdapter adapter;
    /**
     * Scroll offset at which videos were last reset. It starts at 0 and changes only when the
     * scroll listener sees a move above its threshold.
     */
    int lastScrollPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assignments_details);
        // Both branches load the same asset font. It must exist before setUpIds runs, because
        // setUpIds applies it to every text view.
        if (Build.VERSION.SDK_INT >= 16) {
            fontMuseo = Typeface.createFromAsset(getAssets(), "museo_sans_500.ttf");
        } else {
            fontMuseo = Typeface.createFromAsset(getAssets(), "museo_sans_500.ttf");
        }
        getSupportActionBar().setTitle("Assignments");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // Must run before the lines below, which use webview and the text views.
        // loadDetailAssignmentData also needs mProgressbar, which setUpIds creates.
        setUpIds();
        // Preferences file with an empty name. The user id, enrolment id and branch name are read
        // from it with the current field values as defaults.
        mSharedPref = getSharedPreferences("", Context.MODE_PRIVATE);
        mEditor = mSharedPref.edit();
        db = new MyClassBoardDB(this);
        userId = mSharedPref.getString("UseridKey", userId);
        studentEnrolmentId = mSharedPref.getString("studentEnrollmentIdKey", studentEnrolmentId);
        mBranchName = mSharedPref.getString("branchnameKey", mBranchName);
        if(mBranchName.length() == 0 || mBranchName == null)
            mBranchName = getBranchName();

        // Wraps branch names longer than 27 characters. "Central Public School North Campus" has a
        // space at index 27, so it breaks after "North". "Riverside International Academy" has no
        // space at index 26 or 27, so it breaks at the last space before index 27, giving
        // "Riverside International " and "Academy".
        if(mBranchName.length() > 27) {
            if(("" + mBranchName.charAt(27)).equalsIgnoreCase(" ") || ("" + mBranchName.charAt(26)).equalsIgnoreCase(" "))
                mBranchName = mBranchName.substring(0,27) + "\n" + mBranchName.substring(27);
            else {
                int index  = mBranchName.substring(0,27).lastIndexOf(" ");
                mBranchName = mBranchName.substring(0,index+1) + "\n" + mBranchName.substring(index+1);
            }
        }

        // getExtras must be non-null. "id" must also parse as an int in doInBackground; if it
        // doesn't, the task ends with a null result and shows the alert dialog.
        mAssinId = getIntent().getExtras().getString("id");
        heading = getIntent().getExtras().getString("heading");
        String due = getIntent().getExtras().getString("due");
        description = getIntent().getExtras().getString("description");
        subject = getIntent().getExtras().getString("subject");
        String start = getIntent().getExtras().getString("start");
        String status = getIntent().getExtras().getString("status");
        String maxMarks = getIntent().getExtras().getString("maxmarks");
        String category = getIntent().getExtras().getString("category");
        // The task's result reaches onPostExecute on the UI thread only after onCreate returns, so
        // the views set below are ready before any file list is bound.
        loadDetailAssignmentData();
        // Html.fromHtml drops the tags. Where a label is concatenated, the Spanned result becomes
        // a plain string, so any styling is lost.
        mHeadingText.setText(Html.fromHtml(heading));
        mAssignementDueText.setText("Submission Last Date : " + Html.fromHtml(due));
        mSubject_Text.setText("Subject : " + Html.fromHtml(subject));
        mAssignStartText.setText("Assignment Date : " + Html.fromHtml(start));
        mAssgnStatusText.setText("Status : " + Html.fromHtml(status));
        mMaxmarksText.setText("MaxMarks : " + Html.fromHtml(maxMarks));
        // Still filled, although setUpIds hides this view.
        mAssgnCatgryTxt.setText("Assignment Category Type : " + Html.fromHtml(category));

        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setDefaultFontSize(16);
        // Replaces the client installed in setUpIds. Asset URLs load inside the WebView. Any other
        // URL is handed to an external app if one can handle it, and returning true keeps the
        // WebView from navigating there.
        webview.setWebViewClient(new WebViewClient()
        {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if(url.contains("android_asset")) {
                    return false;
                }
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                if (i.resolveActivity(getPackageManager()) != null) {
                    startActivity(i);
                }
                return true;
            }

        });
        // With a null base URL, the description string is rendered directly as HTML.
        webview.loadDataWithBaseURL(null, description, "text/html", "UTF-8", null);
        // Runtime permissions exist only from API 23, so the request is skipped on older devices.
        if (Build.VERSION.SDK_INT >= 23) {
            getMultiplePermissions();
        }
    }
    /**
     * Returns an empty string when the key is missing.
     */
    private String getBranchName() {
        return mSharedPref.getString("branchnameKey", "");
    }

    /**
     * Binds the views, sets fonts and WebView settings, wires full-screen video handling, creates
     * the progress dialog and list views, and installs the scroll listener that resets videos.
     */
    private  void setUpIds(){
        mMainLL = (LinearLayout) findViewById(R.id.ll_main);
        mAssignementDueText = (TextView) findViewById(R.id.assignment_due_detail);
        mSubject_Text = (TextView) findViewById(R.id.assignment_subject_detail);
        mHeadingText = (TextView) findViewById(R.id.assignment_heading_detail);
        mDescriptionText = (TextView) findViewById(R.id.assignment_description_detail);
        mAssignStartText = (TextView) findViewById(R.id.assignment_start_date);
        mAssgnStatusText = (TextView) findViewById(R.id.assignment_status);
        mMaxmarksText = (TextView) findViewById(R.id.assignment_maxmarks);
        mAssgnCatgryTxt = (TextView) findViewById(R.id.assignment_category);
        webview = (VideoEnabledWebView) findViewById(R.id.webview);

        mAssgnCatgryTxt.setVisibility(View.GONE);
        mScroll = (ScrollView) findViewById(R.id.scrl);
        mAssignementDueText.setTypeface(fontMuseo);
        mSubject_Text.setTypeface(fontMuseo);
        mHeadingText.setTypeface(fontMuseo);
        mDescriptionText.setTypeface(fontMuseo);
        mAssignStartText.setTypeface(fontMuseo);
        mAssgnStatusText.setTypeface(fontMuseo);
        mMaxmarksText.setTypeface(fontMuseo);
        mAssgnCatgryTxt.setTypeface(fontMuseo);

        // onCreate applies the same settings again and then replaces this WebViewClient.
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setDefaultFontSize(16);
        webview.setHorizontalScrollBarEnabled(false);
        webview.setVerticalScrollBarEnabled(false);

        // This client sends every URL to an external app, catching failures so a bad URI can't
        // crash the page.
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    if (i.resolveActivity(getPackageManager()) != null) {
                        startActivity(i);
                    }
                }
                catch(Exception e) {e.printStackTrace();}

                return true;

            }

        });
        // The chrome client gets the main layout, the video container, an inflated loading view
        // and the WebView. It uses these to swap the page for full-screen video.
        ViewGroup video = (ViewGroup) findViewById(R.id.videoLayout);
        View loading = getLayoutInflater().inflate(R.layout.view_loading_video, null);
        // Init new WebChromeClient
        webChromeClient = new VideoEnabledWebChromeClient(mMainLL, video,loading, webview) {
            // Overridden with an empty body, so load progress is ignored.
            @Override
            public void onProgressChanged(WebView view, int progress) {
            }
        };
        webChromeClient.setOnToggledFullscreen(new VideoEnabledWebChromeClient.ToggledFullscreenCallback() {
            @Override
            public void toggledFullscreen(boolean fullscreen) {
                // Entering full screen hides the status bar, keeps the screen on and dims system
                // UI. Leaving clears both window flags and makes system UI visible again.
                if (fullscreen) {
                    WindowManager.LayoutParams attrs = getWindow().getAttributes();
                    attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    getWindow().setAttributes(attrs);
                    if (android.os.Build.VERSION.SDK_INT >= 14) {
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
                    }
                } else {
                    WindowManager.LayoutParams attrs = getWindow().getAttributes();
                    attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    attrs.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    getWindow().setAttributes(attrs);
                    if (android.os.Build.VERSION.SDK_INT >= 14) {
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                    }

                }

            }
        });
        webview.setWebChromeClient(webChromeClient);
        // Created here because GetDetailAssignmentResult.onPreExecute shows it as soon as onCreate
        // starts the task.
        mProgressbar = new TransparentProgressDialog(DetailAssignmentActivity.this, R.drawable.spinner_loading_imag);
        mListViewFilePath = (ExpandedListViewCustom) findViewById(R.id.listview_assignments_filepath);
        mVideoOrImgListView = (ExpandedListViewCustom) findViewById(R.id.listview_video_assignments_filepath);
        mScroll.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {

                // The code below computes val, the absolute distance from lastScrollPosition. For
                // example, with last at 0 and scrollY at 200, val is 200, which is over 150, so
                // videos reset and last becomes 200. Scrolling back to 100 then gives val 100, so
                // nothing happens.
                int scrollY = mScroll.getScrollY(); // For ScrollView

                // If statement to see if we've scrolled past the threshold
                int dy = 0;
                if(lastScrollPosition > scrollY) {

                    dy = lastScrollPosition - scrollY;

                }

                int val = 0;
                if(scrollY > lastScrollPosition)
                    val = scrollY - lastScrollPosition;
                else
                    val = dy;
                if(val > 150) {

                    lastScrollPosition = scrollY;
                    resetVideos();
                }
            }
        });
    }

    /**
     * Only entries whose video view is set are touched. For each one, playback stops, the download
     * and image views reappear, and the video view is hidden. Other entries are skipped.
     */
    private void resetVideos() {
        for(FilePathModelClass fpmc : mVideoOrImgPathList) {
            if(fpmc.getVideoView()!=null) {
                fpmc.getVideoView().stopPlayback();
                fpmc.getDownloadImage().setVisibility(View.VISIBLE);
                fpmc.getImage().setVisibility(View.VISIBLE);
                fpmc.getVideoView().setVisibility(View.GONE);
            }
        }
    }

    /**
     * Starts the fetch only when an active network is available and connected. Otherwise it shows
     * a toast, and the lists and adapters stay unset.
     */
    private void loadDetailAssignmentData(){
        conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {

            new GetDetailAssignmentResult().execute();
        } else { Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show(); }
    }
    /**
     * The back key is first offered to the chrome client, which can use it to leave full-screen
     * video. If the client doesn't use it, the activity sets result code 565 with an empty intent
     * and finishes with a slide animation.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(event.getKeyCode()==KeyEvent.KEYCODE_BACK && event.getAction()==KeyEvent.ACTION_DOWN) {
            if (webChromeClient != null && webChromeClient.onBackPressed()) {
                return true;
            }

            Intent assignmentListIntent = new Intent();
            setResult(565, assignmentListIntent);
            finish();//finishing activity
            overridePendingTransition(R.anim.left_in, R.anim.right_out);
            return true;
        }
        return false;
    }
    /**
     * Home finishes without setting a result. Share sends the subject, heading and plain-text
     * description, followed by the store URL with the package name appended. Both cases then fall
     * through to super.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.action_share :
                try {
                    Intent i = new Intent(android.content.Intent.ACTION_SEND);
                    i.putExtra(android.content.Intent.EXTRA_TEXT, "\nUsing Edupad : NORTHFIELD ACADEMY Parent Portal Mobile App\n" +
                            Html.fromHtml(subject) + "\n" + Html.fromHtml(heading) +
                            "\n" + Html.fromHtml(description) + "\nApp available at \n " +
                            getResources().getString(R.string.playstore_url) + getApplicationContext().getPackageName());
                    i.setType("text/plain");
                    i.putExtra(Intent.EXTRA_SUBJECT, "Using Edupad : NORTHFIELD ACADEMY Parent Portal Mobile App");
                    startActivity(Intent.createChooser(i, "Share via..."));

                } catch(Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;

        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.share_menu,menu);
        return true;
    }
    /**
     * On a MenuBuilder, reflection turns on icons for overflow items. A missing method is ignored
     * silently, and any other reflection failure is rethrown unchecked.
     */
    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        if (menu != null) {
            String clsName = menu.getClass().getSimpleName();
            if (clsName.equals("MenuBuilder")) {
                try {
                    Method m = menu.getClass().getDeclaredMethod(
                            "setOptionalIconsVisible", boolean.class);
                    m.setAccessible(true);
                    m.invoke(menu, true);
                } catch (NoSuchMethodException e) {

                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        }

        return super.onMenuOpened(featureId, menu);
    }
    /**
     * Same share text as the menu action, but without the subject. It always returns true, even if
     * the chooser fails to start.
     */
    public boolean share(MenuItem item) {
        try {
            Intent i = new Intent(android.content.Intent.ACTION_SEND);
            i.putExtra(android.content.Intent.EXTRA_TEXT, "\n Using Edupad : NORTHFIELD ACADEMY Parent Portal Mobile App\n" + Html.fromHtml(heading) + "\n" + Html.fromHtml(description) + "\n App available at \n " + getResources().getString(R.string.playstore_url) + getApplicationContext().getPackageName());
            i.setType("text/plain");
            i.putExtra(Intent.EXTRA_SUBJECT, "Using Edupad : NORTHFIELD ACADEMY Parent Portal Mobile App");
            startActivity(Intent.createChooser(i, "Share via..."));

        } catch(Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    // #########################################################################################################
    // retrieve assignment details.
    public class GetDetailAssignmentResult extends AsyncTask<String, String, String> {
        /**
         * Written on the background thread and read in onPostExecute. AsyncTask makes the write
         * visible to the UI thread, so the result travels through this field rather than the
         * return value.
         */
        SoapObject soapObject = null;
        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }
        @Override
        protected String doInBackground(String... arg0) {
            try {
                // Any failure, including a non-numeric id, leaves soapObject null.
                soapObject = SoapObjectProvider.GetAssignmentDetails(getApplicationContext(),Integer.parseInt(mAssinId));
            } catch (Exception ignored) {ignored.printStackTrace();}
            return null;
        }

        @Override
        protected void onPostExecute(String getResult) {
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            if (soapObject != null) {
                try {
                    // The property holds a JSON array string whose objects carry DirectoryPath and
                    // FileName.
                    if (soapObject.getProperty("get_assignmentFilesByIDResult") != null) {
                        String filePathListStr = soapObject.getProperty("get_assignmentFilesByIDResult").toString();
                        mFilePathList.clear();
                        mVideoOrImgPathList.clear();
                        try {
                            JSONArray filePathArray = new JSONArray(filePathListStr);
                            for(int i = 0; i < filePathArray.length(); i++) {
                                JSONObject dataobj = filePathArray.getJSONObject(i);
                                String mPath = dataobj.getString("DirectoryPath");
                                dataobj.getString("FileName");
                                String mDisplayFileName = dataobj.getString("FileName");
                                // Only backslashes and spaces are rewritten. For example,
                                // "uploads\hw 1\notes file.pdf" becomes
                                // "uploads/hw%201/notes%20file.pdf", with download name
                                // "notes%20file.pdf".
                                mPath = mPath.replace("\\","/");
                                mPath = mPath.replace(" ", "%20");
                                String mDownloadPath = mPath.substring(mPath.lastIndexOf("/")+1);
                                FilePathModelClass pathModelClass  = new FilePathModelClass();
                                pathModelClass.setFileName(mDownloadPath);
                                pathModelClass.setFilePath(mPath);
                                pathModelClass.setDisplayFileName(mDisplayFileName);
                                // The extension is read from the path using '/' as the separator
                                // and '.' as the extension mark. The shown display name is not
                                // used for this.
                                Filename oFile = new Filename(mPath, '/', '.');
                                String extension = oFile.extension();
                                // Video and image extensions, compared case-insensitively, go to
                                // the media list, and everything else goes to the file list. For
                                // example, "photo.JPG" lands in the media list and "sheet.pdf" in
                                // the file list.
                                if(extension.equalsIgnoreCase("AVI")|| extension.equalsIgnoreCase("MP4")
                                        || extension.equalsIgnoreCase("M4P")|| extension.equalsIgnoreCase("M4V")|| extension.equalsIgnoreCase("WMV")
                                        || extension.equalsIgnoreCase("MOV")|| extension.equalsIgnoreCase("WEBM")|| extension.equalsIgnoreCase("MPG")
                                        || extension.equalsIgnoreCase("MP2")|| extension.equalsIgnoreCase("MPEG")|| extension.equalsIgnoreCase("MPE")
                                        || extension.equalsIgnoreCase("MPV")|| extension.equalsIgnoreCase("OGG")|| extension.equalsIgnoreCase("FLV")
                                        || extension.equalsIgnoreCase("MKV")||extension.equalsIgnoreCase("png")||extension.equalsIgnoreCase("jpg")||extension.equalsIgnoreCase("jpeg"))
                                    mVideoOrImgPathList.add(pathModelClass);
                                else
                                    mFilePathList.add(pathModelClass);
                            }

                            // The file adapter is kept only by its list view. The media adapter is
                            // stored in the field used by onResume, onPause, onDestroy and
                            // onBackPressed.
                            DetailAdapter mDetailAdapter = new DetailAdapter(DetailAssignmentActivity.this,DetailAssignmentActivity.this,mFilePathList,"Assignments");
                            mListViewFilePath.setAdapter(mDetailAdapter);
                            adapter = new DetailAdapter(DetailAssignmentActivity.this,DetailAssignmentActivity.this,mVideoOrImgPathList,"Assignments");

                            mVideoOrImgListView.setAdapter(adapter);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                            finish();
                        }

                    } else {
                        Constants.showAlertDialog(DetailAssignmentActivity.this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                    finish();
                }
            } else {
                Constants.showAlertDialog(DetailAssignmentActivity.this);
            }
        }

    }


    /**
     * Logs a page event with the stored user name. adapter stays null until the first successful
     * load, so the player resumes only after that.
     */
    @Override
    protected void onResume() {
        super.onResume();

        String username = getSharedPreferences("", MODE_PRIVATE)
                .getString("usernamekey", "");
        Bundle params = new Bundle();
        params.putString("user_name", username );
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.logEvent("PAGE_DETAIL_ASSIGNMENT", params);
        if (adapter!=null)
            adapter.startPlayer();
    }

    /**
     * Dismisses the spinner so it isn't left showing, resets inline videos and pauses the
     * adapter's player before calling super.
     */
    @Override
    public void onPause() {
        if(mProgressbar!=null&&mProgressbar.isShowing())
            mProgressbar.dismiss();
        resetVideos();
        if (adapter!=null)
            adapter.pausePlayer();
        super.onPause();
    }

    /**
     * Stops the player and empties the static lists. Their entries can hold views from this
     * activity, and the next instance refills them anyway.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adapter!=null)
            adapter.stopPlayer();
        mFilePathList.clear();
        mVideoOrImgPathList.clear();
    }



    /**
     * Stops the player first. Then back is offered to the chrome client, then to the WebView's
     * history, and only after that to the default handler.
     */
    @Override
    public void onBackPressed() {
        if (adapter!=null)
            adapter.stopPlayer();
        // Notify the VideoEnabledWebChromeClient, and handle it ourselves if it doesn't handle it
        if (!webChromeClient.onBackPressed()) {
            if (webview.canGoBack()) {
                webview.goBack();
            } else {
                // Standard back button implementation (for example this could close the app)
                super.onBackPressed();
            }
        }
    }

}
