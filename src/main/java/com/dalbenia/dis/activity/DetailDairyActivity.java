/*
 * Shows one diary entry passed in through intent extras and lists its attachments fetched from a
 * SOAP service. onCreate copies the text fields from the extras and lets setUpIds reveal only the
 * section named by "From". It then starts GetDairyAttachmentsResult when a connected network
 * exists. That task's onPostExecute parses the reply into FilePathModelClass items in the static
 * mFilepthList and binds them to the list through DetailDiaryAdapter. The share menu item builds
 * plain text from every non-empty section, whatever "From" says, and opens the system chooser.
 */
package com.dalbenia.dis.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbenia.dis.R;
import com.dalbenia.dis.adapter.DetailDiaryAdapter;
import com.dalbenia.dis.model.FilePathModelClass;
import com.dalbenia.dis.utils.ExpandedListViewCustom;
import com.dalbenia.dis.utils.Filename;
import com.dalbenia.dis.utils.TransparentProgressDialog;

import java.lang.reflect.Method;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class DetailDairyActivity extends BaseActivity {
    /**
     * Being static, this list outlives the activity instance. Each successful reply assigns a new
     * list rather than clearing the old one.
     */
    public static ArrayList<FilePathModelClass> mFilepthList=new ArrayList<FilePathModelClass>();
    Context mContext;
    /**
     * Each string field defaults to "" when its extra is absent or null, so the length() checks
     * below never see null.
     */
    String title, date, desc, from,classWork,homeWork,projectWork,assignment,subject;
    int dairyId;
    TextView mDate,mClassWorkHeading,mClassWork,mHomeWorkHeading,mHomeWork,mProjectWorkHeading,mProjectWork,mAssignmentHeading,mAssignment,mRemarksHeading,mRemarks;
    private ConnectivityManager conMgr;
    LinearLayout mClassWorkLL,mHomeWorkLL,mProjectWorkLL,mAssignmentLL,mRemarksLL;
    SharedPreferences mSharedPref;
    SharedPreferences.Editor mEditor;
    private Typeface mLatoFont;
    private TransparentProgressDialog mProgressbar;
    ExpandedListViewCustom mListViewFilePath;
    AppCompatActivity myActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classdairy_detail);
        // This title is replaced by the subject name once the extras are read.
        getSupportActionBar().setTitle("Diary");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mContext = getApplicationContext();
        mLatoFont = Typeface.createFromAsset(mContext.getAssets(), "museo_sans_500.ttf");
        mSharedPref = this.getSharedPreferences("", 0);
        mEditor = mSharedPref.edit();
        Bundle extras = getIntent().getExtras();
        from = extras.getString("From","");
        classWork = extras.getString("ClassWork","");
        homeWork = extras.getString("HomeWork","");
        projectWork = extras.getString("ProjectWork","");
        assignment = extras.getString("Assignment","");
        title = extras.getString("Title","");
        subject=extras.getString("SubjectName","");
        date = extras.getString("CreatedDate","");
        desc = extras.getString("Description","");
        // A missing DairyId extra sends id 0 to the attachments service.
        dairyId = extras.getInt("DairyId",0);
        getSupportActionBar().setTitle(subject);
        setUpIds();
        loadDairyAttachments();

        // This runs only on API 23 and above, where runtime permissions exist.
        if (Build.VERSION.SDK_INT >= 23) {
//      Ask for permissions
           getMultiplePermissions();
        }

    }

    private void setUpIds()
    {
        mProgressbar = new TransparentProgressDialog(this, R.drawable.spinner_loading_imag);
        mListViewFilePath = (ExpandedListViewCustom)findViewById(R.id.lst_dairy_attachments);
        mDate = (TextView) findViewById(R.id.txv_date);
        mClassWorkHeading = (TextView) findViewById(R.id.txv_class_work_heading);
        mClassWork = (TextView) findViewById(R.id.txv_class_work);
        mHomeWorkHeading = (TextView) findViewById(R.id.txv_home_work_heading);
        mHomeWork = (TextView) findViewById(R.id.txv_home_work);
        mProjectWorkHeading = (TextView) findViewById(R.id.txv_project_work_heading);
        mProjectWork = (TextView) findViewById(R.id.txv_project_work);
        mAssignmentHeading = (TextView) findViewById(R.id.txv_assignment_work_heading);
        mAssignment = (TextView) findViewById(R.id.txv_assignment_work);
        mRemarksHeading = (TextView) findViewById(R.id.txv_general_work_heading);
        mRemarks = (TextView) findViewById(R.id.txv_general_work);
        mClassWorkLL = (LinearLayout)findViewById(R.id.ll_class_work);
        mHomeWorkLL = (LinearLayout)findViewById(R.id.ll_home_work);
        mProjectWorkLL = (LinearLayout)findViewById(R.id.ll_project_work);
        mAssignmentLL = (LinearLayout)findViewById(R.id.ll_assignment_work);
        mRemarksLL = (LinearLayout)findViewById(R.id.ll_general_work);

        mDate.setTypeface(mLatoFont,Typeface.BOLD);
        mClassWorkHeading.setTypeface(mLatoFont);
        mClassWork.setTypeface(mLatoFont);
        mHomeWorkHeading.setTypeface(mLatoFont);
        mHomeWork.setTypeface(mLatoFont);
        mProjectWorkHeading.setTypeface(mLatoFont);
        mProjectWork.setTypeface(mLatoFont);
        mAssignmentHeading.setTypeface(mLatoFont);
        mAssignment.setTypeface(mLatoFont);
        mRemarksHeading.setTypeface(mLatoFont);
        mRemarks.setTypeface(mLatoFont);
        // The date extra may contain HTML markup, so it is rendered through Html.fromHtml like the
        // section bodies.
        mDate.setText(Html.fromHtml(date));

        // Every section is hidden first, so at most one section is ever visible.
        mClassWorkLL.setVisibility(View.GONE);
        mHomeWorkLL.setVisibility(View.GONE);
        mProjectWorkLL.setVisibility(View.GONE);
        mAssignmentLL.setVisibility(View.GONE);
        mRemarksLL.setVisibility(View.GONE);

        // "From" is compared ignoring case. For example, "homework" with homeWork "<p>Read ch
        // 2</p>" reveals only the home-work section. An unknown "From" value leaves only the date
        // visible.
        if(from.equalsIgnoreCase("ClassWork"))
        {
            if(classWork.length()>0)
            {
                mClassWorkLL.setVisibility(View.VISIBLE);
                mClassWork.setText(Html.fromHtml(classWork));
            }
            else
            {
                mClassWorkLL.setVisibility(View.GONE);
            }
        }
        else if(from.equalsIgnoreCase("HomeWork"))
        {
            if(homeWork.length()>0)
            {
                mHomeWorkLL.setVisibility(View.VISIBLE);
                mHomeWork.setText(Html.fromHtml(homeWork));
            }
            else
            {
                mHomeWorkLL.setVisibility(View.GONE);
            }
        }
        else if(from.equalsIgnoreCase("ProjectWork"))
        {
            if(projectWork.length()>0)
            {
                mProjectWorkLL.setVisibility(View.VISIBLE);
                mProjectWork.setText(Html.fromHtml(projectWork));
            }
            else
            {
                mProjectWorkLL.setVisibility(View.GONE);
            }
        }
        else if(from.equalsIgnoreCase("Assignment"))
        {
            if(assignment.length()>0)
            {
                mAssignmentLL.setVisibility(View.VISIBLE);
                mAssignment.setText(Html.fromHtml(assignment));
            }
            else
            {
                mAssignmentLL.setVisibility(View.GONE);
            }
        }
        else if(from.equalsIgnoreCase("General"))
        {
            // The "General" section shows the Title extra; the Description extra is never
            // displayed.
            if(title.length()>0)
            {
                mRemarksLL.setVisibility(View.VISIBLE);
                mRemarks.setText(Html.fromHtml(title));
            }
            else
            {
                mRemarksLL.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Only the back key press (ACTION_DOWN) is handled here. It returns result code 565 with an
     * empty intent to the caller and finishes with a slide animation. Every other key returns
     * false without calling super.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            setResult(565, new Intent());
            finish();
            overridePendingTransition(R.anim.left_in, R.anim.right_out);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.share_menu, menu);
        return true;
    }

    /**
     * Reflection calls setOptionalIconsVisible(true) on MenuBuilder so that overflow items show
     * their icons. A missing method is ignored, and any other reflection failure is rethrown as a
     * RuntimeException.
     */
    public boolean onMenuOpened(int featureId, Menu menu)
    {
        if (menu != null && menu.getClass().getSimpleName().equals("MenuBuilder"))
        {
            try {
                Method m = menu.getClass().getDeclaredMethod(
                        "setOptionalIconsVisible", Boolean.TYPE);
                m.setAccessible(true);
                m.invoke(menu, true);
            } catch (NoSuchMethodException e) {
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        return super.onMenuOpened(featureId, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        int id = item.getItemId();
        switch (id) {

            case android.R.id.home:
                super.onBackPressed();
                return true;

            // share() runs first, and then the superclass still gets the item.
            case R.id.action_share:
                share();
                return super.onOptionsItemSelected(item);

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void share()
    {
        try
        {
            // String concatenation turns each Spanned from Html.fromHtml into plain text. So
            // "<b>Class Work:</b>" ends up as "Class Work:" without bold, and tags in the body are
            // stripped.
            String mMesasage= "\n" + Html.fromHtml(subject) + " \n"
                    + Html.fromHtml(date);

            if (classWork.length() > 0)
            {
                mMesasage += " \n\n"+Html.fromHtml("<b>Class Work:</b>" + classWork);
            }
            if (homeWork.length() > 0)
            {
                mMesasage += " \n\n"+Html.fromHtml("<b>Home Work:</b>" +
                        homeWork);
            }
            if (projectWork.length() > 0)
            {
                mMesasage += " \n\n"+Html.fromHtml("<b>Project Work:</b>" +
                        projectWork);
            }
            if (assignment.length() > 0)
            {
                mMesasage += " \n\n"+Html.fromHtml("<b>Assignment Work:</b>" +
                        assignment);
            }
            // The title is labelled "General", matching the section setUpIds shows for From
            // "General".
            if (title.length() > 0)
            {
                mMesasage += " \n\n"+Html.fromHtml("<b>General:</b>" +
                        title);
            }

            // A text/plain ACTION_SEND goes through a chooser; any exception is only printed and
            // no share sheet appears.
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT,"\nUsing Campusnote : NORTHFIELD ACADEMY Parent Mobile App\n" + mMesasage+"\nApp available at \n " +
                    getResources().getString(R.string.playstore_url)+getApplicationContext().getPackageName());
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, "Using CampusNote : NORTHFIELD ACADEMY Parent Portal Mobile App ");
            startActivity(Intent.createChooser(intent, "Share via..."));

        }catch(Exception e)
        {
            e.printStackTrace();
        }
    }


    /**
     * Delegates to share() and always reports the event as handled.
     */
    public boolean share(MenuItem item) {
        share();
        return true;
    }

    private void loadDairyAttachments() {
        conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no network, so it is checked first. When
        // offline only a toast appears and the attachment list stays empty.
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetDairyAttachmentsResult().execute();
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The dialog cannot be cancelled; its only button closes it and finishes the activity, so a
     * failed fetch always ends the screen.
     */
    private void showAlertDialog(String mText)
    {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(DetailDairyActivity.this, R.style.MyDialogTheme));
        alertDialogBuilder.setMessage(mText).setCancelable(false).setPositiveButton(android.R.string.yes,
                new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog,
                                        int id)
                    {
                        dialog.cancel();
                        DetailDairyActivity.this.finish();
                    }
                }).show();
    }

    /**
     * Same pattern as the attendance task: the reply is handed from doInBackground to
     * onPostExecute through the soapObject field, and the String result is always null.
     */
    public class GetDairyAttachmentsResult extends AsyncTask<String, String, String> {
        SoapObject soapObject = null;


        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... param) {

            try {
                // Any exception leaves soapObject null, which leads to the network-error dialog.
                soapObject = SoapObjectProvider.GetDiaryAttachemts(getApplicationContext(), dairyId);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            try {

                if (soapObject != null) {
                    if (soapObject.getProperty("get_StaffDiaryFilesByIDResult") != null) {
                        String json = soapObject.getProperty("get_StaffDiaryFilesByIDResult").toString();

                        // The list is replaced before parsing, so a parse failure leaves it empty
                        // instead of holding entries from an earlier entry.
                        mFilepthList=null;
                        mFilepthList=new ArrayList<FilePathModelClass>();

                        // The reply must be a top-level JSON array of objects, each with a
                        // "FilePath" string.
                        JSONArray mAttachmentArray = new JSONArray(json);

                        if(mAttachmentArray.length() > 0){
                            for(int j = 0; j < mAttachmentArray.length(); j++) {

                                JSONObject mDataObj = mAttachmentArray.getJSONObject(j);

                                String filePath=mDataObj.getString("FilePath");

                                // Backslashes become slashes first so that Filename, built with
                                // '/' and '.' as separators, can split the path. For example,
                                // "Uploads\Diary\my file.pdf" becomes
                                // "Uploads/Diary/my%20file.pdf".
                                filePath=filePath.replace("\\","/");
                                filePath=filePath.replace(" ", "%20");

                                Filename file=new Filename(filePath,'/', '.');

                                String name="";

                                if(name.length()==0)
                                {
                                    // The display name is file.filename() plus "." plus
                                    // file.extension(), while the stored path keeps the full
                                    // %20-encoded string.
                                    name=file.filename()+"."+file.extension();
                                }
                                FilePathModelClass mFilePathObj=new FilePathModelClass();
                                mFilePathObj.setFileName(name);
                                mFilePathObj.setFilePath(filePath);

                                mFilepthList.add(mFilePathObj);
                            }
                        }
                        // With no attachments no adapter is set, and no empty-list message is
                        // shown.
                        if(mFilepthList.size()>0)
                        {
                             DetailDiaryAdapter mAdapter=new DetailDiaryAdapter(DetailDairyActivity.this,mFilepthList);
                            mListViewFilePath.setAdapter(mAdapter);
                        }
                    }
                    else {
                        // A reply without the expected property is treated the same as no reply at
                        // all.
                        showAlertDialog("A network error occurred while communicating with the server. Please check your internet connection!");
                    }
                }
                else {
                    showAlertDialog("A network error occurred while communicating with the server. Please check your internet connection!");
                }

                // The spinner is dismissed here after every branch above has completed, or in the
                // JSON error handler below.
                if (mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                if (mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                Toast.makeText(getApplicationContext(), "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                DetailDairyActivity.this.finish();
            }
            catch (Exception e)
            {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                DetailDairyActivity.this.finish();
            }

        }
    }
}
