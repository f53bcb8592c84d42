/*
 * Shows one conversation topic with its author, description, attachments, like count and comments,
 * and lets the user like the topic or a comment, see who liked, and post a comment with an
 * optional single file. Reads, likes and liker lists go through AsyncTasks that call
 * SoapObjectProvider on a background thread and parse the JSON string property of the SoapObject
 * with Gson, while posting a comment is a Retrofit multipart call. The topic is fetched again on
 * every onResume and after each successful comment post or comment like, and updateUI redraws the
 * whole screen from the result. The field mainModel holds the last fetched topic and is read by
 * the topic like toggle and the comment post, so those need one successful fetch first. The fields
 * filePart and isComment carry state between the file picker, the comment post and the next
 * redraw.
 */
package com.dalbenia.dis.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalbenia.dis.R;
import com.dalbenia.dis.adapter.DetailAdapter;
import com.dalbenia.dis.adapter.StudentCommentsListAdapter;
import com.dalbenia.dis.adapter.StudentLikesListAdapter;
import com.dalbenia.dis.model.Commdatum;
import com.dalbenia.dis.model.ConversationLikesStudentModel;
import com.dalbenia.dis.model.DetailedConversionModel;
import com.dalbenia.dis.model.Doc;
import com.dalbenia.dis.model.FilePathModelClass;
import com.dalbenia.dis.network.ApiClient;
import com.dalbenia.dis.network.ApiInterface;
import com.dalbenia.dis.utils.Constants;
import com.dalbenia.dis.utils.ExpandedListViewCustom;
import com.dalbenia.dis.utils.Filename;
import com.dalbenia.dis.utils.RoundedTransformation;
import com.dalbenia.dis.utils.SmartTextView;
import com.dalbenia.dis.utils.TransparentProgressDialog;
import com.dalbenia.dis.utils.Utility;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.ksoap2.serialization.SoapObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Activity that is its own click listener for the like label, the attachment icon and the send
 * button; onClick tells them apart by view id.
 */
public class DetailedConversationActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Read from the "topic_id" intent extra, 0 when absent, and sent with the topic fetch, the
     * comment like save and the topic likers request.
     */
    int topicId = 0;
    /**
     * Parsed once in setUpIds from the string stored under "AcademicyearIdKey"; the two likers
     * tasks read that key again instead of using this field.
     */
    int academicYearId;
    private ConnectivityManager conMgr;
    TextView mTopicTv;
    SmartTextView mDescTv;
    TextView mLikeTv;
    TextView mLikesCountTv;
    TextView mCommentsCountTv;

    LinearLayout mCommentsListLl;
    EditText mCommentEt;
    ImageView mAttachmentsIv;
    ImageButton mSendIb;
    ScrollView mScrollView;
    /**
     * Path of the last file returned by the picker, starting as ""; it is handed back to the
     * picker as the already selected path.
     */
    String filePath = "";
    /**
     * Pending attachment for the next comment post, null when there is none; it is cleared when
     * the attachment icon is tapped and after a post returns HTTP 200.
     */
    MultipartBody.Part filePart = null;
    /**
     * Set only after a successful comment post so the next updateUI scrolls to the newest comment,
     * and reset there so later refreshes keep the scroll position.
     */
    boolean isComment = false;
    Dialog mAttachmentDialog;
    TransparentProgressDialog mProgressbar;
    ApiInterface apiService;
    LinearLayout mMainAttachmentsLl;
    LinearLayout mMainVideoAttachmentsLl;
    ImageView mDialogAttachmentIv;
    EditText messageEt;
    SharedPreferences mSharedPref;
    SharedPreferences.Editor mEditor;
    /**
     * First element of the last parsed topic response, or null before any fetch succeeds;
     * updateUI, the topic like toggle and the comment post all read it.
     */
    DetailedConversionModel mainModel;
    /**
     * Kept as strings from preferences and parsed with Integer.parseInt inside each request, so a
     * non-numeric or missing value fails there and not here.
     */
    String mStudentEnrollmentID, mUserId, mOrgId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detailed_conversation);
        // The up arrow this enables is handled in onOptionsItemSelected, which finishes the
        // activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Comments");
        setUpIds();
    }

    /**
     * Loads ids from preferences, builds the Retrofit service and binds views and listeners; every
     * request path reads what is set here, so it must run before any of them.
     */
    private void setUpIds() {
        topicId = getIntent().getIntExtra("topic_id", 0);

        mSharedPref = getApplicationContext().getSharedPreferences("",
                MODE_PRIVATE);
        mEditor = mSharedPref.edit();
        // The Retrofit service is used only by the comment post; all other requests go through
        // SoapObjectProvider.
        apiService = ApiClient.getClient1(getResources().getString(R.string.payonline_url)).create(ApiInterface.class);
        // The user id falls back to "0" when the key is missing.
        mUserId = mSharedPref.getString("UseridKey", "0");
        // The fallback is the field itself, which is still null here, so a missing key leaves the
        // enrollment id null and each request that parses it goes to its catch block.
        mStudentEnrollmentID = mSharedPref.getString("studentEnrollmentIdKey", mStudentEnrollmentID);
        mOrgId = mSharedPref.getString("orgnizationIdKey", mOrgId);
        // The stored value must be a decimal integer string; the "0" default gives academic year
        // 0.
        academicYearId = Integer.parseInt(mSharedPref.getString("AcademicyearIdKey", "0"));
        // One progress dialog is shared by every task and the comment post; each show checks
        // isShowing except the post, and whichever finishes first dismisses it.
        mProgressbar = new TransparentProgressDialog(DetailedConversationActivity.this, R.drawable.spinner_loading_imag);
        mScrollView = (ScrollView) findViewById(R.id.scroll_view);
        mTopicTv = (TextView) findViewById(R.id.txv_topic);
        mDescTv = (SmartTextView) findViewById(R.id.txv_desc);
        mLikesCountTv = (TextView) findViewById(R.id.txv_like_count);
        mCommentsCountTv = (TextView) findViewById(R.id.txv_comments_count);
        mLikeTv = (TextView) findViewById(R.id.txv_like);
        mLikeTv.setOnClickListener(this);
        mCommentsListLl = (LinearLayout) findViewById(R.id.lst_comments);
        mCommentEt = (EditText) findViewById(R.id.edt_comment);
        mAttachmentsIv = (ImageView) findViewById(R.id.img_attachment);
        mAttachmentsIv.setOnClickListener(this);
        mSendIb = (ImageButton) findViewById(R.id.img_send);
        mSendIb.setOnClickListener(this);
        // The attachment dialog is built once here and reused for every pick, so its views keep
        // state between uses.
        createAttachmentDialog();
    }

    /**
     * Builds a centered, untitled dialog with a transparent background that previews the picked
     * file and takes the message to send with it; its send button posts through
     * saveSchoolConversationComment, which uses the current filePart.
     */
    private void createAttachmentDialog() {
        mAttachmentDialog = new Dialog(DetailedConversationActivity.this, android.R.style.Theme_Dialog);
        mAttachmentDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mAttachmentDialog.getWindow().setGravity(Gravity.CENTER);
        // Android requires requestWindowFeature before setContentView, so these two calls must
        // stay in this order.
        mAttachmentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mAttachmentDialog.setContentView(R.layout.dialog_chat_attachement);
        mDialogAttachmentIv = (ImageView) mAttachmentDialog.findViewById(R.id.img_attached);
        // Starts the preview empty; onActivityResult fills it each time a file is picked.
        mDialogAttachmentIv.setImageBitmap(null);
        messageEt = (EditText) mAttachmentDialog.findViewById(R.id.edt_message);
        ImageButton sendIb = (ImageButton) mAttachmentDialog.findViewById(R.id.imgb_send);

        sendIb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The message is trimmed before the check and the trimmed text is what gets sent,
                // so a message of only spaces is rejected with "Enter Message".
                String message = messageEt.getText().toString().trim();
                if (message.length() > 0) {
                    // This path checks the network with Utility.hasNetworkConnection, while the
                    // main send button checks ConnectivityManager directly.
                    if (Utility.hasNetworkConnection(getApplicationContext())) {
                        Constants.hideKeyboard(DetailedConversationActivity.this);
                        // Clears the main box because its text was copied into this dialog when
                        // the file was picked, and would otherwise be sent again later.
                        mCommentEt.setText("");
                        // The dialog is dismissed inside saveSchoolConversationComment, not here.
                        saveSchoolConversationComment(message);
                    } else {
                        Toast.makeText(getApplicationContext(), "Please check your internet connection", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Enter Message", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handles only the up arrow; the item still goes to super afterwards.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.txv_like:
                saveSchoolConversationLikes();
                break;
            case R.id.img_attachment:
                // Drops any earlier attachment before opening the picker, so if the picker returns
                // nothing the next comment goes without a file.
                filePart = null;
                ArrayList<String> filePaths = new ArrayList<String>();
                // The previous path goes to the picker under "AlreadySelectedFilePaths"; on the
                // first pick filePath is "" and the list stays empty.
                if (filePath != null && filePath.length() > 0) {
                    filePaths.add(filePath);
                }
                Intent intent1 = new Intent(getApplicationContext(), FilePickerActivity.class);
                intent1.putStringArrayListExtra("AlreadySelectedFilePaths", filePaths);
                intent1.putExtra("ALLOW_MULTIPLE", false);
                // Request code 100 must match the check in onActivityResult, which also needs the
                // picker to answer with result code 100.
                startActivityForResult(intent1, 100);
                break;
            case R.id.img_send:
                // The check uses the trimmed text, but cmmt keeps the untrimmed text, so leading
                // and trailing spaces are sent.
                if (mCommentEt.getText().toString().trim().length() > 0) {
                    String cmmt = mCommentEt.getText().toString();
                    mCommentEt.setText("");
                    Constants.hideKeyboard(DetailedConversationActivity.this);
                    // Network counts as usable only when there is an active network that reports
                    // both available and connected; the same test guards every request started
                    // from this class.
                    conMgr = (ConnectivityManager) getApplicationContext()
                            .getSystemService(Context.CONNECTIVITY_SERVICE);
                    if (conMgr.getActiveNetworkInfo() != null
                            && conMgr.getActiveNetworkInfo().isAvailable()
                            && conMgr.getActiveNetworkInfo().isConnected()) {
                        // The post sends whatever filePart holds at this moment, or no file part
                        // when it is null.
                        saveSchoolConversationComment(cmmt);
                    } else {
                        Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Enter Message", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent mData) {
        if (requestCode == 100 && resultCode == 100 && mData != null) {
            ArrayList<String> returnFilePaths = mData.getStringArrayListExtra("FilePaths");
            if (returnFilePaths.size() > 0) {
                filePath = "";
            }
            // Only the first returned path is used, since the picker was opened with
            // ALLOW_MULTIPLE false.
            filePath = returnFilePaths.get(0);
            File file = new File(filePath);
            filePart = MultipartBody.Part.createFormData("file", file.getName(), RequestBody.create(MediaType.parse("*/*"), file));
            // Filename gets '/' as path separator and '.' as extension separator; the extension is
            // compared ignoring case, so "notes.PDF" gets the pdf icon.
            Filename baseName = new Filename(filePath, '/', '.');
            String actualFileName = baseName.filename();
            String ext = baseName.extension();
            // Clears any earlier bitmap before choosing the new preview.
            mDialogAttachmentIv.setImageBitmap(null);
            if (ext.equalsIgnoreCase("pdf")) {
                mDialogAttachmentIv.setBackgroundResource(R.drawable.pdf_icon);
            } else if (ext.equalsIgnoreCase("xls") || ext.equalsIgnoreCase("xlsx")) {
                mDialogAttachmentIv.setBackgroundResource(R.drawable.excel_icon);
            } else if (ext.equalsIgnoreCase("doc") || ext.equalsIgnoreCase("docx")) {
                mDialogAttachmentIv.setBackgroundResource(R.drawable.doc_icon);
            } else if (ext.equalsIgnoreCase("ppt") || ext.equalsIgnoreCase("pptx")) {
                mDialogAttachmentIv.setBackgroundResource(R.drawable.ppt_icon);
            } else {
                // Any extension not matched above is decoded from disk as a bitmap; getBitmap
                // returns null when the file cannot be read or decoded.
                Bitmap bmp = getBitmap(filePath);
                Glide.with(DetailedConversationActivity.this).load(bmp).into(mDialogAttachmentIv);
            }
            try {
                // The dialog is filled and shown only when it is not already showing, so a second
                // result while it is open does not reset its message.
                if (mAttachmentDialog != null && !mAttachmentDialog.isShowing()) {
                    // Text already typed in the main box moves into the dialog with the cursor at
                    // its end; otherwise the dialog message is cleared so text from an earlier
                    // dialog does not stay.
                    if (mCommentEt.getText().toString().trim().length() > 0) {
                        messageEt.setText("" + mCommentEt.getText().toString());
                        messageEt.setSelection(messageEt.getText().length());
                    } else {
                        messageEt.setText("");
                    }
                    mAttachmentDialog.show();
                }
            } catch (Exception ex) {
                // A failure to show the dialog is only logged.
                ex.printStackTrace();
            }
        }
    }

    /**
     * Decodes the whole image at full size as ARGB_8888, four bytes per pixel, so a 4000 x 3000
     * photo takes 4000 * 3000 * 4 = 48,000,000 bytes; any exception, such as a missing file, gives
     * null.
     */
    public Bitmap getBitmap(String ImagePath) {
        Bitmap bitmap;
        try {
            File f = new File(ImagePath);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            FileInputStream fis = new FileInputStream(f);
            try {
                bitmap = BitmapFactory.decodeStream(fis, null, options);
            } finally {
                fis.close();
            }
            return bitmap;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        getSchoolConversationTopicsView();
    }

    /**
     * Starts the topic fetch when the network check passes; when it fails only a toast shows and
     * the screen keeps its last contents.
     */
    private void getSchoolConversationTopicsView() {
        conMgr = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetSchoolConversationTopicsViewResult().execute();
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetches the topic in the background; doInBackground leaves the response in soapObject and
     * onPostExecute reads it on the main thread, so soapObject stays null when the call or an id
     * parse threw.
     */
    public class GetSchoolConversationTopicsViewResult extends AsyncTask<String, String, String> {

        ProgressDialog dialog;
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            // Shows the shared spinner only if another task has not already shown it.
            if (mProgressbar != null && !mProgressbar.isShowing()) {
                mProgressbar.show();
            }
        }

        @Override
        protected String doInBackground(String... param) {
            try {
                // parseInt of the enrollment and organization ids throws on null or non-numeric
                // values; the catch then leaves soapObject null and onPostExecute shows the alert.
                soapObject = SoapObjectProvider
                        .getSchoolConversationTopicsView(getApplicationContext(), Integer.parseInt(mStudentEnrollmentID), academicYearId, Integer.parseInt(mOrgId), topicId);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // The task's result is carried by the soapObject field, so the return value is always
            // null.
            return null;
        }

        @Override
        protected void onPostExecute(String unused) {
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            try {
                // A null soapObject means the call did not produce a response, and
                // Constants.showAlertDialog is shown instead of a toast.
                if (soapObject != null) {
                    try {
                        // The response JSON is read from the property named
                        // "GET_SchoolConversationTopics_ViewResult"; a null property gives a retry
                        // toast.
                        if (soapObject.getProperty("GET_SchoolConversationTopics_ViewResult") != null) {
                            String str = soapObject.getProperty("GET_SchoolConversationTopics_ViewResult").toString();
                            if (str != null) {
                                ArrayList<DetailedConversionModel> listData = new ArrayList<>();
                                Gson gson = new Gson();
                                Type listType = new TypeToken<ArrayList<DetailedConversionModel>>() {
                                }.getType();
                                // Gson parses the string as a JSON array of topics.
                                listData = gson.fromJson(str, listType);
                                // Only the first topic is used, and an empty array leaves the
                                // screen and mainModel as they were.
                                if (listData.size() > 0) {
                                    mainModel = listData.get(0);
                                    updateUI(mainModel);
                                }
                            } else {
                                Toast.makeText(getApplicationContext(), "Something went wrong, Try again", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), "Something went wrong, Try again", Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                        // Any exception while reading or parsing the response toasts and closes
                        // the screen.
                        finish();
                    }
                } else {
                    Constants.showAlertDialog(DetailedConversationActivity.this);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Fills the header, description, counters, attachments and comment rows from one topic, and
     * sets the counter listeners again on each refresh.
     */
    private void updateUI(DetailedConversionModel mainModel) {
        if (mainModel != null) {
            ImageView photoIv = (ImageView) findViewById(R.id.img);
            final TextView nameTv = (TextView) findViewById(R.id.txv_Name);
            final TextView studentIdTv = (TextView) findViewById(R.id.txv_class);
            final TextView dateTv = (TextView) findViewById(R.id.txv_date_time);
            // String concatenation turns a null field into the text "null".
            nameTv.setText("" + mainModel.getName());
            studentIdTv.setText("" + mainModel.getUserDetails());
            dateTv.setText("" + mainModel.getCreatedDate());
            // A non-empty photo URL loads from the network with the placeholder on error;
            // otherwise the placeholder itself loads, so both branches get the same 40 x 40
            // rounded look.
            if (mainModel.getPhoto() != null && mainModel.getPhoto().length() > 0) {
                Picasso.get()
                        .load(mainModel.getPhoto())
                        .error(R.drawable.nopicture)
                        .transform(new RoundedTransformation(100, 2))
                        .resize(40, 40)
                        .centerCrop()
                        .into(photoIv);
            } else {
                Picasso.get()
                        .load(R.drawable.nopicture)
                        .error(R.drawable.nopicture)
                        .transform(new RoundedTransformation(100, 2))
                        .resize(40, 40)
                        .centerCrop()
                        .into(photoIv);
            }
            mTopicTv.setText("" + mainModel.getSchoolConversationTopicName());
            mDescTv.setSmartText("" + mainModel.getTopicDescription());
            mDescTv.setDetectMentions(false);
            mDescTv.setDetectHashTags(false);
            // The counters are plain number plus word, so one like shows "1 Likes".
            mLikesCountTv.setText(mainModel.getNoOfLikes() + " Likes");
            mCommentsCountTv.setText(mainModel.getNoOfComments() + " Comments");

            // The parameter shadows the field, but both refer to the same object, so count changes
            // made by the like toggle are seen here.
            mCommentsCountTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mainModel.getNoOfComments() > 0) {
                        // The comments dialog uses comment data already loaded with the topic,
                        // with no new request.
                        showConversationCommentStudentDialog(mainModel.getCommdata());
                    }
                }
            });
            mLikesCountTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mainModel.getNoOfLikes() > 0) {
                        // The likers list is fetched from the server each time the counter is
                        // tapped, and only when the count is above zero.
                        getConversionLikesStudents();
                    }
                }
            });
            // The like icon follows the server flag for this user.
            if (!mainModel.getIsStudentLiked()) {
                mLikeTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.like, 0, 0, 0);
            } else {
                mLikeTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.selected_like, 0, 0, 0);
            }
            addMainAttachmentsToUI(mainModel.getDocs());
            addCommentsToUI(mainModel.getCommdata());
            // Scrolls only after a comment post, so other refreshes keep the reader's position.
            if (isComment) {
                try {
                    // Posting to the view queue lets the new comment rows be laid out first, so
                    // fullScroll measures the full height and reaches the newest row.
                    mScrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            mScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                        }
                    });
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                isComment = false;
            }
        }
    }

    /**
     * Splits the topic's documents into two lists by extension and gives each to its own list
     * view; video types and png, jpg and jpeg go to the second list and all others to the first.
     */
    private void addMainAttachmentsToUI(List<Doc> docs) {
        ExpandedListViewCustom lstFiles = (ExpandedListViewCustom) findViewById(R.id.listview_files);
        ExpandedListViewCustom lsvideotFiles = (ExpandedListViewCustom) findViewById(R.id.listview__videos);
        ArrayList<FilePathModelClass> FilesList = new ArrayList<>();
        FilesList.clear();
        ArrayList<FilePathModelClass> VideoList = new ArrayList<>();
        VideoList.clear();
        // For example, "files/clip.MP4" and "files/photo.jpg" go to the second list, while
        // "files/plan.docx" goes to the first.
        for (Doc arr : docs) {
            FilePathModelClass fileObj = new FilePathModelClass();
            fileObj.setFileName(arr.getFileName());
            fileObj.setFilePath(arr.getFilePath());
            // The display name is the same stored file name, with no change.
            fileObj.setDisplayFileName(arr.getFileName());
            Filename baseName = new Filename(arr.getFilePath(), '/', '.');
            String ext = baseName.extension();
            if (ext.equalsIgnoreCase("AVI") || ext.equalsIgnoreCase("MP4") || ext.equalsIgnoreCase("M4P") || ext.equalsIgnoreCase("M4V")
                    || ext.equalsIgnoreCase("WMV") || ext.equalsIgnoreCase("MOV") || ext.equalsIgnoreCase("WEBM") || ext.equalsIgnoreCase("MPG")
                    || ext.equalsIgnoreCase("MP2") || ext.equalsIgnoreCase("MPEG") || ext.equalsIgnoreCase("MPE") || ext.equalsIgnoreCase("MPV") ||
                    ext.equalsIgnoreCase("OGG") || ext.equalsIgnoreCase("FLV") || ext.equalsIgnoreCase("MKV") || ext.equalsIgnoreCase("png") ||
                    ext.equalsIgnoreCase("jpg") || ext.equalsIgnoreCase("jpeg")) {
                VideoList.add(fileObj);
            } else {
                FilesList.add(fileObj);
            }
        }
        // Both adapters are replaced on each refresh, so old entries do not stay in the lists.
        lstFiles.setAdapter(new DetailAdapter(getApplicationContext(), this, FilesList, "Announcements"));
        lsvideotFiles.setAdapter(new DetailAdapter(getApplicationContext(), this, VideoList, "Announcements"));
    }

    /**
     * Starts the topic like toggle only when the network is usable; the task decides like or
     * unlike from mainModel.
     */
    private void saveSchoolConversationLikes() {
        conMgr = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new SaveSchoolConversationLikesResult().execute();
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends a like or unlike for the topic and, once the server answers, updates mainModel and the
     * label in place without a new fetch.
     */
    public class SaveSchoolConversationLikesResult extends AsyncTask<String, String, String> {

        ProgressDialog dialog;
        SoapObject soapObject;
        /**
         * 1 means like and 0 means unlike; it is decided in doInBackground from the current
         * mainModel state.
         */
        int isLike = 0;

        @Override
        protected void onPreExecute() {
            if (mProgressbar != null && !mProgressbar.isShowing()) {
                mProgressbar.show();
            }
        }

        @Override
        protected String doInBackground(String... param) {
            try {
                // mainModel must already be loaded; a tap before the first fetch throws here, the
                // catch leaves soapObject null and onPostExecute shows the alert.
                if (!mainModel.getIsStudentLiked()) {
                    isLike = 1;
                }
                soapObject = SoapObjectProvider
                        .saveSchoolConversationLikes(getApplicationContext(), Integer.parseInt(mStudentEnrollmentID), Integer.parseInt(mUserId),
                                Integer.parseInt(mOrgId), mainModel.getSchoolConversationTopicID(), isLike);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String unused) {
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            try {
                if (soapObject != null) {
                    try {
                        // Success means only that the result property is present; its content is
                        // not checked.
                        if (soapObject.getProperty("SAVE_SchoolConversationLikesResult") != null) {
                            String str = soapObject.getProperty("SAVE_SchoolConversationLikesResult").toString();
                            if (str != null) {
                                // For example, with 4 likes and not yet liked, isLike is 1, so the
                                // flag turns true, the icon becomes selected and the label shows
                                // "5 Likes".
                                if (isLike == 1) {
                                    mainModel.setIsStudentLiked(true);
                                    mLikeTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.selected_like, 0, 0, 0);
                                    mainModel.setNoOfLikes(mainModel.getNoOfLikes() + 1);
                                } else {
                                    mainModel.setIsStudentLiked(false);
                                    mLikeTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.like, 0, 0, 0);
                                    mainModel.setNoOfLikes(mainModel.getNoOfLikes() - 1);
                                }
                                mLikesCountTv.setText(mainModel.getNoOfLikes() + " Likes");
                            } else {
                                Toast.makeText(getApplicationContext(), "Something went wrong, Try again", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), "Something went wrong, Try again", Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                        // A parse or update exception closes the screen, as in the other tasks.
                        finish();
                    }
                } else {
                    Constants.showAlertDialog(DetailedConversationActivity.this);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Dismisses the attachment dialog, wraps each field as a text/plain part, shows the spinner
     * and enqueues the Retrofit post; on HTTP 200 it clears the attachment and fetches the topic
     * again.
     */
    private void saveSchoolConversationComment(final String comment) {
        try {
            if (mAttachmentDialog != null && mAttachmentDialog.isShowing()) {
                mAttachmentDialog.dismiss();
            }
            // The topic id comes from mainModel, so a topic must have loaded; an exception here
            // goes to the outer catch and no request is sent.
            RequestBody topicIdBody = RequestBody.create(MediaType.parse("text/plain"), ("" + mainModel.getSchoolConversationTopicID()).toString());
            RequestBody commentBody = RequestBody.create(MediaType.parse("text/plain"), comment);
            // Concatenating with "" turns a null id into the text "null" instead of failing.
            RequestBody createdByBody = RequestBody.create(MediaType.parse("text/plain"), ("" + mUserId).toString());
            RequestBody orgBody = RequestBody.create(MediaType.parse("text/plain"), ("" + mOrgId).toString());
            RequestBody stdBody = RequestBody.create(MediaType.parse("text/plain"), ("" + mStudentEnrollmentID).toString());
            RequestBody deviceBbody = RequestBody.create(MediaType.parse("text/plain"), "API_KEY_PLACEHOLDER".toString());
            // Unlike the tasks, this shows the spinner without checking isShowing.
            if (mProgressbar != null) {
                mProgressbar.show();
            }
            // Retrofit runs these callbacks on the main thread on Android, so they can touch views
            // directly.
            apiService.saveSchoolConversationComment(filePart, createdByBody, orgBody, topicIdBody, stdBody, commentBody, deviceBbody).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (mProgressbar != null && mProgressbar.isShowing()) {
                        mProgressbar.dismiss();
                    }
                    try {
                        // Only HTTP 200 counts as success; any other code, including another 2xx
                        // such as 201, shows the server's status message.
                        if (response.code() == 200) {
                            mCommentEt.setText("");
                            filePart = null;
                            // Setting isComment before the fetch makes the next updateUI scroll to
                            // the new comment.
                            isComment = true;
                            getSchoolConversationTopicsView();
                        } else {
                            Toast.makeText(getApplicationContext(), "" + response.message(), Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception ex) {
                        Toast.makeText(getApplicationContext(), "Unable to get Server Response,Retry!", Toast.LENGTH_SHORT).show();
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    if (mProgressbar != null && mProgressbar.isShowing()) {
                        mProgressbar.dismiss();
                    }
                    // On a network failure the comment text goes back into the main box so it can
                    // be sent again; filePart is left as it was.
                    mCommentEt.setText(comment);
                    Toast.makeText(getApplicationContext(), "Unable to get Server Response,Retry!", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
        }
    }

    /**
     * Rebuilds every comment row from the list; removeAllViews runs first so a refresh does not
     * add the rows a second time.
     */
    private void addCommentsToUI(List<Commdatum> commdata) {
        mCommentsListLl.removeAllViews();
        for (final Commdatum commData : commdata) {
            // Inflating with a null parent means the layout params of the item's root are not
            // applied.
            View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.list_item_conversation_comment, null);
            ImageView photoIv = (ImageView) view.findViewById(R.id.img);
            final TextView nameTv = (TextView) view.findViewById(R.id.txv_Name);
            if (commData.getPhotoUpload() != null && commData.getPhotoUpload().length() > 0) {
                Picasso.get()
                        .load(commData.getPhotoUpload())
                        .error(R.drawable.nopicture)
                        .transform(new RoundedTransformation(100, 2))
                        .resize(40, 40)
                        .centerCrop()
                        .into(photoIv);
            } else {
                Picasso.get()
                        .load(R.drawable.nopicture)
                        .error(R.drawable.nopicture)
                        .transform(new RoundedTransformation(100, 2))
                        .resize(40, 40)
                        .centerCrop()
                        .into(photoIv);
            }
            final TextView dateTv = (TextView) view.findViewById(R.id.txv_date_time);
            final TextView studentIdTv = (TextView) view.findViewById(R.id.txv_student_code);
            nameTv.setText("" + commData.getStudentName());
            dateTv.setText("" + commData.getCommentCreatedDate());
            // The class and section are joined with two spaces.
            studentIdTv.setText("" + commData.getClassName() + "  " + commData.getSection());
            final SmartTextView commentText = (SmartTextView) view.findViewById(R.id.txv_desc);
            commentText.setSmartText("" + commData.getComments());
            commentText.setDetectMentions(false);
            commentText.setDetectHashTags(false);
            //attachments
            ExpandedListViewCustom lvFilenames = (ExpandedListViewCustom) view.findViewById(R.id.listview_files);
            ExpandedListViewCustom lvVideoFileNames = (ExpandedListViewCustom) view.findViewById(R.id.listview__videos);
            ArrayList<FilePathModelClass> FilesList = new ArrayList<>();
            FilesList.clear();
            ArrayList<FilePathModelClass> VideoList = new ArrayList<>();
            VideoList.clear();

            String FileName = commData.getFileName();
            String FilePath = commData.getFilePath();
            // A null, empty or literal "null" file name means the comment has no attachment.
            if (FileName != null && !FileName.equalsIgnoreCase("null") && FileName.length() > 0) {
                FilePathModelClass fileObj = new FilePathModelClass();
                fileObj.setFileName(commData.getFileName());
                fileObj.setFilePath(commData.getFilePath());
                fileObj.setDisplayFileName(commData.getFileName());
                Filename baseName = new Filename(commData.getFilePath(), '/', '.');
                String ext = baseName.extension();
                // The same extension split as the topic attachments: video types and png, jpg and
                // jpeg go to the second list.
                if (ext.equalsIgnoreCase("AVI") || ext.equalsIgnoreCase("MP4") || ext.equalsIgnoreCase("M4P") || ext.equalsIgnoreCase("M4V")
                        || ext.equalsIgnoreCase("WMV") || ext.equalsIgnoreCase("MOV") || ext.equalsIgnoreCase("WEBM") || ext.equalsIgnoreCase("MPG")
                        || ext.equalsIgnoreCase("MP2") || ext.equalsIgnoreCase("MPEG") || ext.equalsIgnoreCase("MPE") || ext.equalsIgnoreCase("MPV") ||
                        ext.equalsIgnoreCase("OGG") || ext.equalsIgnoreCase("FLV") || ext.equalsIgnoreCase("MKV") || ext.equalsIgnoreCase("png") ||
                        ext.equalsIgnoreCase("jpg") || ext.equalsIgnoreCase("jpeg")) {
                    VideoList.add(fileObj);
                } else {
                    FilesList.add(fileObj);
                }
                // Adapters are set only when the comment has an attachment, one list getting the
                // file and the other an empty list.
                lvFilenames.setAdapter(new DetailAdapter(getApplicationContext(), this, FilesList, "Announcements"));
                lvVideoFileNames.setAdapter(new DetailAdapter(getApplicationContext(), this, VideoList, "Announcements"));
            }
            final TextView mIsLikeTv = (TextView) view.findViewById(R.id.txv_like);

            if (!commData.getIsStudentLikedComment()) {
                mIsLikeTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.like, 0, 0, 0);
            } else {
                mIsLikeTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.selected_like, 0, 0, 0);
            }
            final TextView mCommentLikesCountTv = (TextView) view.findViewById(R.id.txv_like_count);

            mCommentLikesCountTv.setText(commData.getNoOfCommentLikes() + " Likes");
            // The row's comment object is kept as the view tag so the click listener reads it from
            // the tapped view.
            mCommentLikesCountTv.setTag(commData);
            mCommentLikesCountTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Commdatum commdatum = (Commdatum) view.getTag();
                    // The likers request is made only when the comment has at least one like.
                    if (commdatum.getNoOfCommentLikes() > 0) {
                        getConversionCommentLikesStudents(commdatum.getSchoolConversationCommentID());
                    }
                }
            });
            mIsLikeTv.setTag(commData);
            // Updates the icon and count at once, then sends the request; for example, a comment
            // with 3 likes that the user has not liked shows "4 Likes" and sends isLk 1.
            mIsLikeTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Commdatum commdatum = (Commdatum) view.getTag();
                    boolean isStdLiked = commdatum.getIsStudentLikedComment();
                    int isLk = 1;
                    if (!isStdLiked) {
                        mIsLikeTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.selected_like, 0, 0, 0);
                        mCommentLikesCountTv.setText((commData.getNoOfCommentLikes() + 1) + " Likes");
                    } else {
                        mIsLikeTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.like, 0, 0, 0);
                        mCommentLikesCountTv.setText((commData.getNoOfCommentLikes() - 1) + " Likes");
                        isLk = 0;
                    }
                    // The successful save fetches the topic again, which rebuilds this row from
                    // the server's counts and flag.
                    saveSchoolConversationCommentLikes(isLk, commdatum.getSchoolConversationCommentID());
                }
            });
            mCommentsListLl.addView(view);
        }
    }

    /**
     * Starts the comment like save only when the network is usable; otherwise the icon and count
     * changed by the tap stay as they are until the next fetch.
     */
    private void saveSchoolConversationCommentLikes(int isLk, int schoolConversationCommentID) {
        conMgr = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new SaveSchoolConversationCommentLikesResult(isLk, schoolConversationCommentID).execute();
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Saves a like or unlike for one comment; on success it fetches the whole topic again instead
     * of updating the row itself.
     */
    public class SaveSchoolConversationCommentLikesResult extends AsyncTask<String, String, String> {

        ProgressDialog dialog;
        SoapObject soapObject;
        int isLik;
        int conversationCommentID;

        /**
         * Takes the like value (1 like, 0 unlike) and the comment id from the row that was tapped.
         */
        SaveSchoolConversationCommentLikesResult(int isLk, int schoolConversationCommentID) {
            this.isLik = isLk;
            this.conversationCommentID = schoolConversationCommentID;
        }

        @Override
        protected void onPreExecute() {
            if (mProgressbar != null && !mProgressbar.isShowing()) {
                mProgressbar.show();
            }
        }

        @Override
        protected String doInBackground(String... param) {
            try {
                // The topic id here comes from the intent, not from mainModel.
                soapObject = SoapObjectProvider.saveSchoolConversationCommentLikes(getApplicationContext(), Integer.parseInt(mStudentEnrollmentID),
                        Integer.parseInt(mUserId), Integer.parseInt(mOrgId), topicId, conversationCommentID, isLik);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String unused) {
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            try {
                if (soapObject != null) {
                    try {
                        if (soapObject.getProperty("SAVE_SchoolConversationCommentLikesResult") != null) {
                            String str = soapObject.getProperty("SAVE_SchoolConversationCommentLikesResult").toString();
                            if (str != null) {
                                // Success reloads the topic, so every comment row is rebuilt with
                                // the server's counts.
                                getSchoolConversationTopicsView();
                            } else {
                                Toast.makeText(getApplicationContext(), "Something went wrong, Try again", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), "Something went wrong, Try again", Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                } else {
                    Constants.showAlertDialog(DetailedConversationActivity.this);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Starts the topic likers request only when the network is usable.
     */
    private void getConversionLikesStudents() {
        conMgr = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetConversionLikesStudentsResult().execute();
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetches the users who liked the topic and shows them in a dialog.
     */
    public class GetConversionLikesStudentsResult extends AsyncTask<String, String, String> {
        ProgressDialog dialog;
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            if (mProgressbar != null && !mProgressbar.isShowing()) {
                mProgressbar.show();
            }
        }

        @Override
        protected String doInBackground(String... param) {
            try {
                // Reads the academic year from preferences again, the same key that filled
                // academicYearId.
                String acId = mSharedPref.getString("AcademicyearIdKey", "0");
                soapObject = SoapObjectProvider.getSchoolConversationLikes(getApplicationContext(), Integer.parseInt(acId), topicId);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String unused) {
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            try {
                if (soapObject != null) {
                    try {
                        if (soapObject.getProperty("GET_SchoolConversationLikesResult") != null) {
                            String str = soapObject.getProperty("GET_SchoolConversationLikesResult").toString();
                            if (str != null) {
                                ArrayList<ConversationLikesStudentModel> listData = new ArrayList<>();
                                listData.clear();
                                Gson gson = new Gson();
                                Type listType = new TypeToken<ArrayList<ConversationLikesStudentModel>>() {
                                }.getType();
                                // Gson parses the string as a JSON array of liker entries, which
                                // goes straight to the dialog.
                                listData = gson.fromJson(str, listType);
                                showConversationLikeStudentDialog(listData);
                            } else {
                                Toast.makeText(getApplicationContext(), "Something went wrong, Try again", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), "Something went wrong, Try again", Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                } else {
                    Constants.showAlertDialog(DetailedConversationActivity.this);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Starts the likers request for one comment only when the network is usable.
     */
    private void getConversionCommentLikesStudents(int schoolConversationCommentID) {
        conMgr = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetConversionCommentLikesStudentsResult(schoolConversationCommentID).execute();
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetches the users who liked one comment and shows them in the same dialog as the topic
     * likers.
     */
    public class GetConversionCommentLikesStudentsResult extends AsyncTask<String, String, String> {
        ProgressDialog dialog;
        SoapObject soapObject;
        int schoolConversationCommentID;

        GetConversionCommentLikesStudentsResult(int schoolConversationCommentID) {
            this.schoolConversationCommentID = schoolConversationCommentID;
        }

        @Override
        protected void onPreExecute() {
            if (mProgressbar != null && !mProgressbar.isShowing()) {
                mProgressbar.show();
            }
        }

        @Override
        protected String doInBackground(String... param) {
            try {
                // Like the topic likers task, it rereads the academic year from preferences.
                String acId = mSharedPref.getString("AcademicyearIdKey", "0");
                soapObject = SoapObjectProvider.getSchoolConversationCommentLikes(getApplicationContext(), Integer.parseInt(acId),
                        schoolConversationCommentID);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String unused) {
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            try {
                if (soapObject != null) {
                    try {
                        if (soapObject.getProperty("GET_SchoolConversationCommentLikesResult") != null) {
                            String str = soapObject.getProperty("GET_SchoolConversationCommentLikesResult").toString();
                            if (str != null) {
                                ArrayList<ConversationLikesStudentModel> listData = new ArrayList<>();
                                listData.clear();
                                Gson gson = new Gson();
                                Type listType = new TypeToken<ArrayList<ConversationLikesStudentModel>>() {
                                }.getType();
                                listData = gson.fromJson(str, listType);
                                showConversationLikeStudentDialog(listData);
                            } else {
                                Toast.makeText(getApplicationContext(), "Something went wrong, Try again", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), "Something went wrong, Try again", Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                } else {
                    Constants.showAlertDialog(DetailedConversationActivity.this);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Builds a new dialog on each call from the shared list layout, titled "Likes"; a failure to
     * show it is only logged.
     */
    private void showConversationLikeStudentDialog(ArrayList<ConversationLikesStudentModel> studentList) {
        Dialog dialog = new Dialog(DetailedConversationActivity.this);
        View view = getLayoutInflater().inflate(R.layout.comment_list_dialog, null);
        TextView titleTv = (TextView) view.findViewById(R.id.txv_title);
        titleTv.setText("Likes");
        ListView listview = (ListView) view.findViewById(R.id.lst_list);
        listview.setAdapter(new StudentLikesListAdapter(getApplicationContext(), studentList));
        dialog.setContentView(view);

        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the comments already held by the topic in a new dialog titled "Comments", using the
     * same layout as the likes dialog.
     */
    private void showConversationCommentStudentDialog(List<Commdatum> commentsList) {
        Dialog dialog = new Dialog(DetailedConversationActivity.this);
        View view = getLayoutInflater().inflate(R.layout.comment_list_dialog, null);
        TextView titleTv = (TextView) view.findViewById(R.id.txv_title);
        titleTv.setText("Comments");
        ListView listview = (ListView) view.findViewById(R.id.lst_list);
        listview.setAdapter(new StudentCommentsListAdapter(getApplicationContext(), commentsList));
        dialog.setContentView(view);
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        if (mProgressbar != null && mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }
        super.onStop();
    }
}
