/*
 * Shows the attachments of one gallery item as a tiled grid of thumbnails, with the item's date
 * and an optional description above it. onCreate parses the attachment JSON from the launching
 * Intent into the shared static mFilepthList. addImagesQuilts then turns each entry into an
 * ImageView patch for the QuiltView, and wires its tap to an image pager, a video player or an
 * external viewer, chosen by attachment type and file extension. GetDetailAssignmentResult
 * rebuilds the same list from a SOAP response and feeds it to addImagesQuilts again. The share
 * menu item sends the heading and description as plain text, and onResume logs a page-view
 * analytics event.
 */
package com.dalbenia.dis.activity;

import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalbenia.dis.fragment.VideoPlayDialogFragment;
import com.dalbenia.dis.model.AttachmentModel;
import com.dalbenia.dis.model.FilePathModelClass;
import com.dalbenia.dis.quiltview.QuiltView;
import com.dalbenia.dis.utils.TransparentProgressDialog;
import com.dalbenia.dis.utils.Utility;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class DetailGalleryActivity extends BaseActivity{

    /**
     * Item id from the "id" extra; GetDetailAssignmentResult parses it with Integer.parseInt, so a
     * non-numeric value makes that request fail and leaves its response null.
     */
    private String mAssinId;
    private TransparentProgressDialog mProgressbar;
    private AppCompatActivity myActivity;
    /**
     * Static and public, so the list outlives this instance and can be read by other code;
     * onCreate clears it before refilling it, and GetDetailAssignmentResult replaces it with a new
     * list.
     */
    public static ArrayList<FilePathModelClass> mFilepthList = new ArrayList<>();
    RecyclerView galImgsRv;
    private ConnectivityManager conMgr;
    TableLayout mGallery;
    String description="";
    /**
     * Copy of the heading, used as the first line of the shared text.
     */
    private String name;
    QuiltView quiltView;
    PopupWindow popupWindow;
    TextView mEventDateText;
    TextView mHeadingText;
    TextView mDescriptionText;
    boolean isMinimized;
    /**
     * Set only when a video that does not open in the web view is played; onBackPressed dismisses
     * it if present.
     */
    VideoPlayDialogFragment dialogFragment;
    public  static final String TAG = DetailGalleryActivity.class.getCanonicalName();
    /**
     * Id passed to onCreateDialog to build the horizontal download progress dialog.
     */
    public static final int DIALOG_DOWNLOAD_PROGRESS = 0;
    private ProgressDialog mProgressDialog;
    private Context mContext;

    private String heading;

    private Typeface fontMuseo;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_gallery_detail);



       //Element Keep Screen On
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


        // Application context used to bind Glide loads and to start activities from thumbnail
        // taps; those starts add FLAG_ACTIVITY_NEW_TASK because this context is not an Activity.
        mContext = getApplicationContext();
        // The typeface must exist before setUpIds, which applies it to the three text views.
        fontMuseo = Typeface.createFromAsset(getAssets(), "Tahoma.ttf");
        // Views must be bound before addImagesQuilts runs further down, because it writes into
        // quiltView.
        setUpIds();
         myActivity = this;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Bundle extras = getIntent().getExtras();

        // Expects the extras id, heading, date, description and AttachmentsStr; AttachmentsStr
        // must be a JSON array of AttachmentModel objects for the Gson parse below.
        mAssinId  = extras.getString("id");
         heading = extras.getString("heading");
        String date = extras.getString("date");
        description = extras.getString("description");

        String strJson = extras.getString("AttachmentsStr");

        Gson gson = new Gson();
        Type type = new TypeToken<ArrayList<AttachmentModel>>() {}.getType();
       ArrayList<AttachmentModel> aList = gson.fromJson(strJson, type);

        // The static list is emptied first so entries from an earlier gallery do not remain.
        mFilepthList.clear();
        for (AttachmentModel el : aList) {
            int type1 = el.getAttachmentType();
            String fileName="";
            // Only type 1 entries with a path get a derived file name, for example a\b c\d e.jpg
            // becomes a/b%20c/d%20e.jpg and then d%20e.jpg, the text after the last slash; with no
            // slash, lastIndexOf gives -1 and the whole string is kept. All other entries keep an
            // empty fileName.
            if (type1==1 && el.getFilePath() != null){
                fileName = el.getFilePath().replace("\\", "/");
                fileName = fileName.replace(" ", "%20");
                fileName = fileName.substring(fileName.lastIndexOf("/") + 1);
            }

            FilePathModelClass attachmentObj = new FilePathModelClass();
            attachmentObj.setFileName(fileName);
            attachmentObj.setDisplayFileName(el.getFileName());
            attachmentObj.setFilePath(el.getFilePath());
            attachmentObj.setAttachmentType(type1);

            mFilepthList.add(attachmentObj);

        }


        addImagesQuilts(mFilepthList);

        name = heading;
        getSupportActionBar().setTitle(heading);
        mEventDateText.setText(Html.fromHtml(date));

        // The description is hidden when it is null, empty, or the literal text null in any letter
        // case.
        if (description != null && !description.equalsIgnoreCase("null")
                && !description.equals("")) {
            mDescriptionText.setText(Html.fromHtml(description));
        } else
            mDescriptionText.setVisibility(View.GONE);
        // Runtime permission requests apply only from API 23 onward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getMultiplePermissions();
        }

    }

    private void setUpIds() {

        galImgsRv = (RecyclerView) findViewById(R.id.gal_imgs_rv);
        galImgsRv.setLayoutManager(new LinearLayoutManager(this));
        // Nested scrolling is turned off so the list scrolls with its parent rather than on its
        // own.
        galImgsRv.setNestedScrollingEnabled(false);

        mEventDateText = (TextView) findViewById(R.id.event_date_detail);
        mHeadingText = (TextView) findViewById(R.id.event_heading_detail);
        mDescriptionText = (TextView) findViewById(R.id.event_description_detail);
        mEventDateText.setTypeface(fontMuseo);
        mHeadingText.setTypeface(fontMuseo);
        mDescriptionText.setTypeface(fontMuseo);
        mProgressbar = new TransparentProgressDialog(this,
                R.drawable.spinner_loading_imag);
        mGallery = (TableLayout) findViewById(R.id.tl_gallery);
        quiltView = (QuiltView) findViewById(R.id.quilt_view);
        quiltView.setChildPadding(5);
    }


    /**
     * For DIALOG_DOWNLOAD_PROGRESS, builds, shows and stores in mProgressDialog a horizontal
     * progress dialog that cannot be cancelled; any other id yields null.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case DIALOG_DOWNLOAD_PROGRESS:
                mProgressDialog = new ProgressDialog(this);
                mProgressDialog.setMessage("Downloading file..");
                mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                mProgressDialog.setCancelable(false);
                mProgressDialog.show();
                return mProgressDialog;
            default:
                return null;
        }
    }

    /**
     * Consumes only the back key's down event: it returns result code 565 to the caller, finishes,
     * and plays the slide-out animation. Every other key returns false without being passed to the
     * superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {

            Intent intent = new Intent();
            setResult(565, intent);
            finish();
            // overridePendingTransition must follow finish to replace the default exit animation.
            overridePendingTransition(R.anim.left_in, R.anim.right_out);
            return true;

        }
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int itemId = item.getItemId();
        switch (itemId) {
            // The toolbar up arrow goes straight to the superclass back handling.
            case android.R.id.home:
                super.onBackPressed();
                return true;
            case R.id.action_share:
                try {
                    Intent i = new Intent(android.content.Intent.ACTION_SEND);
                    // The share text combines the heading and the description with their HTML
                    // stripped by Html.fromHtml, then the store URL resource with this package
                    // name appended.
                    String shareBody = "\n Using ExampleBoard : EXAMPLE SCHOOLS Parent Mobile App\n" + Html.fromHtml(name) + "\n" + Html.fromHtml(description) + "\n App available at \n " + getResources().getString(R.string.playstore_url) + getApplicationContext().getPackageName();
                    i.putExtra(Intent.EXTRA_TEXT, shareBody);
                    i.setType("text/plain");
                    i.putExtra(Intent.EXTRA_SUBJECT, "Using ExampleBoard : EXAMPLE SCHOOLS Parent Mobile App");
                    startActivity(Intent.createChooser(i, "Share via..."));
                } catch (Exception e) {
                    e.printStackTrace();
                }


            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Fetches the item's files over SOAP on a background thread and rebuilds mFilepthList from the
     * JSON array in the get_EventFilesByIDResult property. The spinner is shown before the call
     * and dismissed after onPostExecute has handled the outcome.
     */
    public class GetDetailAssignmentResult extends AsyncTask<String, String, String> {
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
                // Any failure, including a non-numeric mAssinId, is printed and leaves soapObject
                // null, which onPostExecute reports as a network error; the returned String is
                // always null.
                soapObject = SoapObjectProvider.GetEventsDetails(getApplicationContext(), Integer.parseInt(mAssinId));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {


            // Outcomes: a missing response or a missing result property shows an alert that closes
            // the screen; malformed JSON shows a toast; an empty array replaces the list but adds
            // no tiles.
            if (soapObject != null) {
                try {
                    if (soapObject.getProperty("get_EventFilesByIDResult") != null) {
                        String resultString = soapObject.getProperty("get_EventFilesByIDResult").toString();
                        mFilepthList = null;
                        mFilepthList = new ArrayList<>();
                        try {
                            JSONArray jsonArray = new JSONArray(resultString);
                            if (jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject obj = jsonArray.getJSONObject(i);
                                    String filePath = obj.getString("FilePath");
                                    String fileName = obj.getString("FileName");
                                    filePath = filePath.replace("\\", "/");
                                    filePath = filePath.replace(" ", "%20");
                                    // The FileName value read above is replaced by the last path
                                    // segment, after the same slash and space rewriting used in
                                    // onCreate; entries built here carry no attachment type.
                                    fileName = filePath.substring(filePath.lastIndexOf("/") + 1);

                                    FilePathModelClass attachmentObj = new FilePathModelClass();
                                    attachmentObj.setFileName(fileName);
                                    attachmentObj.setFilePath(filePath);
                                    mFilepthList.add(attachmentObj);
                                }

                                addImagesQuilts(mFilepthList);

                            }
                        } catch (JSONException je) {
                            je.printStackTrace();
                            Toast.makeText(DetailGalleryActivity.this, "Something went wrong, Please try again!!", Toast.LENGTH_LONG).show();
                        }

                    } else {
                        showAlertDialog("A network error occurred while communicating with the server. Please check your internet connection!");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(DetailGalleryActivity.this, "Something went wrong, Please try again!!", Toast.LENGTH_LONG).show();
                }
            } else {
                showAlertDialog("A network error occurred while communicating with the server. Please check your internet connection!");

            }
            // Runs after every branch above, because exceptions are caught inside, so the spinner
            // is dismissed whichever branch ran.
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
        }
    }

    /**
     * Shows a themed alert that cannot be cancelled; its only button closes the dialog and then
     * finishes this activity.
     */
    private void showAlertDialog(String message) {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                new ContextThemeWrapper(DetailGalleryActivity.this, R.style.MyDialogTheme));
        alertDialogBuilder
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        DetailGalleryActivity.this.finish();
                    }
                });
        alertDialogBuilder.show();

    }


    /**
     * Builds one ImageView patch per entry, in list order, and hands them all to quiltView at
     * once. Each view is tagged with its index, which the click handler reads back to look up the
     * entry in filePathModelClasses; patches carry only the view and the attachment type.
     */
    public void addImagesQuilts(final ArrayList<FilePathModelClass> filePathModelClasses) {
        int size = filePathModelClasses.size();
        ArrayList<FilePathModelClass> patches = new ArrayList<>();

        for (int i = 0; i < size; i++) {

            final FilePathModelClass myModelObj = new FilePathModelClass();

            ImageView child = new ImageView(getApplicationContext());


            child.setTag(R.id.glide_tag, i);
            final int index = i;

            child.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Entries without a path do nothing on tap.
                    int pos = (int) v.getTag(R.id.glide_tag);
                    if (filePathModelClasses.get(pos).getFilePath() != null) {

                        // Type 2 is treated as video: paths containing the checked substring open
                        // in the web view activity, and others play in VideoPlayDialogFragment
                        // under the tag dialog.
                        if (filePathModelClasses.get(pos).getAttachmentType() == 2) {
                            String filePath = filePathModelClasses.get(pos).getFilePath();
                            if (filePath.contains("vimeo")) {
                                Intent myIntent = new Intent(mContext,
                                        LearningVideoWebViewActivity.class);
                                myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                myIntent.putExtra("Path", filePathModelClasses.get(pos).getFilePath());
                                mContext.startActivity(myIntent);
                            } else {
                                FragmentTransaction ft = getFragmentManager().beginTransaction();
                                Fragment prev = getFragmentManager().findFragmentByTag("dialog");
                                if (prev != null) {
                                    ft.remove(prev);
                                }
                                ft.addToBackStack(null);
                                Bundle bundle = new Bundle();
                                bundle.putString("VIDEO_URL", filePathModelClasses.get(pos).getFilePath());
                                // Create and show the dialog.
                                dialogFragment = new VideoPlayDialogFragment();
                                dialogFragment.setArguments(bundle);
                                dialogFragment.show(getSupportFragmentManager(), "dialog");
                            }
                        } else {
                            String filePath = filePathModelClasses.get(pos).getFilePath();
                            // Extensions are compared in lower case, so PHOTO.JPG counts as an
                            // image. Images open the pager at this tile's index with the whole
                            // list; anything else goes to whichever app handles ACTION_VIEW for
                            // the URI.
                            if (filePath.toLowerCase().endsWith(".gif") ||
                                    filePath.toLowerCase().endsWith(".jpg") ||
                                    filePath.toLowerCase().endsWith(".jpeg") ||
                                    filePath.toLowerCase().endsWith(".png")) {
                                Intent intent = new Intent(getApplicationContext(), GalleryImageViewPagerActivity.class);
                                intent.putParcelableArrayListExtra("array", filePathModelClasses);
                                intent.putExtra("position",index);
                                intent.putExtra("title",heading);
                                startActivity(intent);
                            }else {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(filePathModelClasses.get(pos).getFilePath()));
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                mContext.startActivity(intent);
                            }
                        }

                    }
                }

            });
            child.setScaleType(ImageView.ScaleType.CENTER_CROP);


            // Video tiles get a play icon overlay and a thumbnail URL that Utility derives from
            // the path, with a placeholder while it loads.
            if (filePathModelClasses.get(i).getFilePath() != null && filePathModelClasses.get(i).getAttachmentType() == 2) {
                child.getOverlay().add(getResources().getDrawable(R.drawable.play));
                Glide.with(mContext)
                        .load(Utility.getThumbnailFromYoutubeURL(filePathModelClasses.get(i).getFilePath()))
                        .apply(new RequestOptions().placeholder(R.drawable.default_image))
                        .into(child);

            } else {

                String filePath = filePathModelClasses.get(i).getFilePath();
                // Image tiles load the file itself with placeholder and error drawables; null
                // paths and other extensions show a link icon instead.
                if (filePath != null && (filePath.toLowerCase().endsWith(".gif") ||
                        filePath.toLowerCase().endsWith(".jpg") ||
                        filePath.toLowerCase().endsWith(".jpeg") ||
                        filePath.toLowerCase().endsWith(".png"))) {
                    Glide.with(getApplicationContext())
                            .load(filePath)
                            .apply(new RequestOptions()
                                    .placeholder(R.drawable.default_image)
                                    .error(R.drawable.error_images))
                            .into(child);
                } else {
                    child.setImageResource(R.drawable.image_link_icon);
                }
            }

            myModelObj.setImage(child);
            myModelObj.setAttachmentType(filePathModelClasses.get(i).getAttachmentType());
            patches.add(myModelObj);
        }
        quiltView.addPatchImages(patches);

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Logs a page-view event tagged with the stored user name on each resume, so returning
        // from a viewer counts again.
        SharedPreferences prefs=  getSharedPreferences("", MODE_PRIVATE);
        String userName = prefs.getString("usernamekey", "");
        Bundle params = new Bundle();
        params.putString("user_name", userName); // The name of the user who logged in
        FirebaseAnalytics.getInstance(this).logEvent("PAGE_DETAIL_GALLERY",params);
    }

    /**
     * Back is handled by the superclass first, then any open video dialog is dismissed.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (dialogFragment != null) {
            dialogFragment.dismiss();
        }
    }
    /**
     * Adds the Share item handled in onOptionsItemSelected.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.share_menu, menu);
        return true;
    }
}
