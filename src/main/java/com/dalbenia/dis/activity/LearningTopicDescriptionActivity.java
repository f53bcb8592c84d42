/*
 * onCreate records the start time, reads the ids and extras, and hands over to initializations,
 * which wires the buttons and starts loading. GetLearningContentDetails parses the reply into
 * contentItems and draws it, then starts GetLearningNotes, which fills notes and draws them.
 * Saving or deleting a note reloads the notes the same way. editingNoteId is shared by the editor,
 * the edit links and the save and delete tasks: 0 means a new note, and any other value is the
 * note being edited. Opening content starts SaveViewLog, and onPause sends the visit's start and
 * end times when the screen is finishing.
 */
package com.dalbenia.dis.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.dis.R;
import com.dalbenia.dis.utils.TransparentProgressDialog;
import com.dalbenia.dis.utils.Utility;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * One learning topic: its description, its content (videos, files and links from
 * Get_TopicContentDetails), the student's notes on it (Get/Save/Delete_LearningNotes) and a button
 * to its exercise. Opening a content item is logged with Save_VideoViewLog, Save_FileViewLog or
 * Save_LinkViewLog; the time spent on the topic is logged with Save_SubjectTopicsViewLog when the
 * screen is closed.
 * Extras: TopicId (int), TopicName, Description, SubjectName, SubjectGUID, ChapterId (int).
 */
public class LearningTopicDescriptionActivity extends AppCompatActivity {
    private static final String TAG = LearningTopicDescriptionActivity.class.getCanonicalName();

    /**
     * Stored in ContentItem.type and used by SaveViewLog to pick the log call. addContentRows
     * takes 0 to mean the type is read from each row.
     */
    static final int TYPE_VIDEO = 1, TYPE_FILE = 2, TYPE_LINK = 3;

    /** One video, file or link of the topic. */
    static class ContentItem {
        /**
         * id is 0 when the reply gives none; path can be empty, which openContent refuses to open.
         */
        int type, id;
        String title, path;
    }

    /** One of the student's notes on the topic. */
    static class NoteItem {
        /**
         * noteId is the value used for editing and deleting; 0 when the reply gives none.
         */
        int noteId;
        String note, date;
    }

    Activity activity;
    Context context;
    private TransparentProgressDialog mProgressbar;
    private LinearLayout mContentLL, mNotesLL;
    private TextView mNoContent, mNoNotes;
    private EditText mNoteEdt;
    private Button mCancelNoteBtn;

    /**
     * editingNoteId is 0 for a new note. While a note is being edited it holds that note's id and
     * is sent by SaveLearningNotes.
     */
    private int topicId, chapterId, editingNoteId = 0;
    private String topicName = "", description = "", subjectName = "", subjectGUID = "";
    private String studentEnrollmentId = "0", userId = "0", organizationId = "0", classId = "0";
    /**
     * Set once in onCreate and sent with the end time when the screen finishes.
     */
    private String startDate;

    /**
     * Rebuilt by parseContent and drawn by showContent; notes is rebuilt by GetLearningNotes and
     * drawn by showNotes.
     */
    ArrayList<ContentItem> contentItems = new ArrayList<ContentItem>();
    ArrayList<NoteItem> notes = new ArrayList<NoteItem>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learning_topic_description);

        activity = this;
        context = getApplicationContext();
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);

        SharedPreferences pref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        studentEnrollmentId = pref.getString("studentEnrollmentIdKey", studentEnrollmentId);
        userId = pref.getString("UseridKey", userId);
        organizationId = pref.getString("orgnizationIdKey", organizationId);
        classId = pref.getString("ClassidKey", classId);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            topicId = bundle.getInt("TopicId", 0);
            chapterId = bundle.getInt("ChapterId", 0);
            topicName = bundle.getString("TopicName", "");
            description = bundle.getString("Description", "");
            subjectName = bundle.getString("SubjectName", "");
            subjectGUID = bundle.getString("SubjectGUID", "");
        }
        // Taken before any loading starts, so the logged time includes the load.
        startDate = now();

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(topicName);
            getSupportActionBar().setSubtitle(subjectName);
        }

        initializations();
    }

    /**
     * Finds the views, fills the header, wires the exercise, save and cancel buttons, and starts
     * the content load, which in turn loads the notes.
     */
    private void initializations() {
        TextView subjectTxv = (TextView) findViewById(R.id.txv_topic_subject);
        TextView descriptionTxv = (TextView) findViewById(R.id.txv_topic_description);
        Button exerciseBtn = (Button) findViewById(R.id.btn_topic_exercise);
        Button saveNoteBtn = (Button) findViewById(R.id.btn_save_note);
        mCancelNoteBtn = (Button) findViewById(R.id.btn_cancel_note);
        mNoteEdt = (EditText) findViewById(R.id.edt_topic_note);
        mContentLL = (LinearLayout) findViewById(R.id.ll_topic_content);
        mNotesLL = (LinearLayout) findViewById(R.id.ll_topic_notes);
        mNoContent = (TextView) findViewById(R.id.txv_no_content);
        mNoNotes = (TextView) findViewById(R.id.txv_no_notes);

        subjectTxv.setText(subjectName + " >> " + topicName);
        // A description that is empty or the text "null" hides its view.
        if (description != null && description.length() > 0 && !description.equalsIgnoreCase("null")) {
            descriptionTxv.setText(Utility.fromHtml(description));
        } else {
            descriptionTxv.setVisibility(View.GONE);
        }

        exerciseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the exercise on top of this screen without finishing it, so the visit's
                // timer keeps running during the exercise.
                Intent intent = new Intent(activity, LearningAssessmentQuestionsActivity.class);
                intent.putExtra("ChapterId", chapterId);
                intent.putExtra("SubjectName", subjectName);
                intent.putExtra("SubjectGUID", subjectGUID);
                intent.putExtra("TopicId", topicId);
                intent.putExtra("TopicName", topicName);
                startActivity(intent);
            }
        });

        saveNoteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String note = mNoteEdt.getText().toString().trim();
                if (note.length() == 0) {
                    Toast.makeText(context, "Please write a note", Toast.LENGTH_SHORT).show();
                } else if (Utility.hasNetworkConnection(context)) {
                    // Sends the current editingNoteId, so the same button both adds a note and
                    // updates one.
                    new SaveLearningNotes(note, editingNoteId).execute();
                } else {
                    Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });

        mCancelNoteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetNoteEditor();
            }
        });

        if (Utility.hasNetworkConnection(context)) {
            new GetLearningContentDetails().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Local device time as yyyy-MM-dd HH:mm:ss in 24-hour form, so five past nine in the evening
     * gives "21:05:00" as the time part; Locale.US keeps the digits ASCII.
     */
    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    /**
     * Returns 0 for null or non-numeric text, so the view logs are still sent with a bad stored
     * id, while the loads parse strictly and fail.
     */
    private static int toInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Returns the first key that is present and not JSON null, or "". Unlike the result screen's
     * helper, the value is not trimmed.
     */
    private static String text(JSONObject object, String... keys) {
        for (String key : keys) {
            if (object.has(key) && !object.isNull(key)) {
                return object.optString(key, "");
            }
        }
        return "";
    }

    /**
     * Returns to new-note mode: id 0, empty text, cancel button hidden.
     */
    private void resetNoteEditor() {
        editingNoteId = 0;
        mNoteEdt.setText("");
        mCancelNoteBtn.setVisibility(View.GONE);
    }

    /**
     * Reads the content reply: an object with the arrays Videos, Files and Links, or one array
     * whose rows are told apart by their id key (VideoLinkID, SubjectFileID or SubjectLinkID).
     */
    private void parseContent(String json) throws Exception {
        // Cleared first, so a reply in neither shape leaves the list empty.
        contentItems.clear();
        String trimmed = json.trim();
        if (trimmed.startsWith("[")) {
            // Type 0 makes addContentRows read each row's own id key.
            addContentRows(new JSONArray(trimmed), 0);
        } else if (trimmed.startsWith("{")) {
            JSONObject object = new JSONObject(trimmed);
            // optJSONArray gives null for a missing array, which addContentRows ignores.
            addContentRows(object.optJSONArray("Videos"), TYPE_VIDEO);
            addContentRows(object.optJSONArray("Files"), TYPE_FILE);
            addContentRows(object.optJSONArray("Links"), TYPE_LINK);
        }
    }

    /**
     * Adds one ContentItem per object row, using the given type, or each row's own type when type
     * is 0. Null arrays and entries that are not objects are skipped.
     */
    private void addContentRows(JSONArray array, int type) {
        if (array == null) {
            return;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject row = array.optJSONObject(i);
            if (row == null) {
                continue;
            }
            int rowType = type;
            // Key order matters: a row with VideoLinkID is a video even if it also has
            // SubjectFileID. Rows with none of the three keys are dropped.
            if (rowType == 0) {
                if (row.has("VideoLinkID")) rowType = TYPE_VIDEO;
                else if (row.has("SubjectFileID")) rowType = TYPE_FILE;
                else if (row.has("SubjectLinkID")) rowType = TYPE_LINK;
                else continue;
            }
            ContentItem item = new ContentItem();
            item.type = rowType;
            if (rowType == TYPE_VIDEO) {
                // optInt gives 0 when the key is absent or not a number. This id is what the view
                // log sends.
                item.id = row.optInt("VideoLinkID", 0);
                item.title = text(row, "VideoTitle", "Title", "VideoName");
                item.path = text(row, "VideoLink", "VideoPath", "VideoURL", "Path");
            } else if (rowType == TYPE_FILE) {
                item.id = row.optInt("SubjectFileID", 0);
                item.title = text(row, "FileName", "Title");
                item.path = text(row, "FilePath", "Path");
            } else {
                item.id = row.optInt("SubjectLinkID", 0);
                item.title = text(row, "LinkName", "Title", "LinkTitle");
                item.path = text(row, "LinkURL", "Link", "URL", "Path");
            }
            // An untitled item shows its path instead; if both are empty the row text is empty.
            if (item.title.length() == 0) {
                item.title = item.path;
            }
            contentItems.add(item);
        }
    }

    /**
     * Redraws every content row from contentItems; tapping a row opens its item.
     */
    private void showContent() {
        mContentLL.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (final ContentItem item : contentItems) {
            View row = inflater.inflate(R.layout.list_item_learning_topic_content, mContentLL, false);
            ImageView icon = (ImageView) row.findViewById(R.id.img_content_type);
            TextView title = (TextView) row.findViewById(R.id.txv_content_title);
            TextView kind = (TextView) row.findViewById(R.id.txv_content_kind);
            title.setText(item.title);
            if (item.type == TYPE_VIDEO) {
                icon.setImageResource(R.drawable.video_icon);
                kind.setText("Video");
            } else if (item.type == TYPE_FILE) {
                // A path ending in .pdf, in any letter case, gets the PDF icon; every other file
                // gets the document icon.
                icon.setImageResource(item.path.toLowerCase().endsWith(".pdf") ? R.drawable.pdf_icon : R.drawable.doc_icon);
                kind.setText("File");
            } else {
                icon.setImageResource(R.drawable.image_link_icon);
                kind.setText("Link");
            }
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openContent(item);
                }
            });
            mContentLL.addView(row);
        }
        mNoContent.setVisibility(contentItems.size() > 0 ? View.GONE : View.VISIBLE);
    }

    /** Opens a video, file or link and logs that it was viewed. */
    void openContent(ContentItem item) {
        // Paths that are empty or the text "null" are neither opened nor logged.
        if (item.path == null || item.path.length() == 0 || item.path.equalsIgnoreCase("null")) {
            Toast.makeText(context, "Not available", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            if (item.type == TYPE_VIDEO) {
                String lower = item.path.toLowerCase();
                Intent intent;
                // YouTube links go to VideoViewActivity as VIDEO_URL; other video paths go to
                // LearningVideoWebViewActivity as Path.
                if (lower.contains("youtube") || lower.contains("youtu.be")) {
                    intent = new Intent(activity, VideoViewActivity.class);
                    intent.putExtra("VIDEO_URL", item.path);
                } else {
                    intent = new Intent(activity, LearningVideoWebViewActivity.class);
                    intent.putExtra("Path", item.path);
                }
                startActivity(intent);
            } else {
                // Files and links are handed through a chooser to any app that can view the URI.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.path));
                startActivity(Intent.createChooser(intent, "Open with"));
            }
        } catch (Exception e) {
            // On failure the toast is shown, but the view log below is still sent.
            e.printStackTrace();
            Toast.makeText(context, "Unable to open", Toast.LENGTH_SHORT).show();
        }
        if (Utility.hasNetworkConnection(context)) {
            new SaveViewLog(item.type, item.id).execute();
        }
    }

    /**
     * Redraws the notes. Each row's edit link loads the note into the editor and records its id;
     * the delete link asks for confirmation first.
     */
    private void showNotes() {
        mNotesLL.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (final NoteItem note : notes) {
            View row = inflater.inflate(R.layout.list_item_learning_topic_note, mNotesLL, false);
            ((TextView) row.findViewById(R.id.txv_note_text)).setText(note.note);
            ((TextView) row.findViewById(R.id.txv_note_date)).setText(note.date);
            row.findViewById(R.id.txv_note_edit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // From here on, saving sends this note's id instead of 0.
                    editingNoteId = note.noteId;
                    mNoteEdt.setText(note.note);
                    mNoteEdt.setSelection(mNoteEdt.getText().length());
                    mNoteEdt.requestFocus();
                    mCancelNoteBtn.setVisibility(View.VISIBLE);
                }
            });
            row.findViewById(R.id.txv_note_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new AlertDialog.Builder(activity)
                            .setMessage("Delete this note?")
                            .setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    if (Utility.hasNetworkConnection(context)) {
                                        // Deletes by the row's own note id, whatever note is open
                                        // in the editor.
                                        new DeleteLearningNotes(note.noteId).execute();
                                    } else {
                                        Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            })
                            .setNegativeButton("Cancel", null)
                            .show();
                }
            });
            mNotesLL.addView(row);
        }
        mNoNotes.setVisibility(notes.size() > 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The time spent on the topic is logged once, when the screen is closed.
        if (isFinishing() && Utility.hasNetworkConnection(context)) {
            new SaveSubjectTopicsViewLog(startDate, now()).execute();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        SharedPreferences pref = getSharedPreferences("", Context.MODE_PRIVATE);
        String username = pref.getString("usernamekey", "");

        Bundle params = new Bundle();
        params.putString("user_name", username);
        FirebaseAnalytics.getInstance(this).logEvent("PAGE_LEARNING_TOPIC_DESCRIPTION", params);
    }

    /*CONTENT*/
    public class GetLearningContentDetails extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                // Any exception, including parsing the enrollment id, leaves soapObject null.
                soapObject = SoapObjectProvider.GetLearningContentDetails(context, topicId,
                        Integer.parseInt(studentEnrollmentId));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            if (mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            if (soapObject != null) {
                try {
                    // A null result property leaves contentItems unchanged. On first load the list
                    // is empty, so showContent shows the no-content text.
                    if (soapObject.getProperty("Get_TopicContentDetailsResult") != null) {
                        parseContent(soapObject.getProperty("Get_TopicContentDetailsResult").toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Utility.showAlertDialog(activity);
                }
                // Runs even after a parse error and draws whatever rows were added before it.
                showContent();
            } else {
                Utility.showAlertDialog(activity);
            }
            // The notes are loaded after the content, so only one request runs at a time.
            if (Utility.hasNetworkConnection(context)) {
                new GetLearningNotes().execute();
            }
        }
    }

    /*NOTES*/
    public class GetLearningNotes extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                // Any exception leaves soapObject null; the notes on screen then stay as they
                // were.
                soapObject = SoapObjectProvider.GetLearningNotes(context,
                        Integer.parseInt(studentEnrollmentId), topicId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            if (mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            if (soapObject != null) {
                // Cleared only when a reply arrived, so a failed call keeps the previous notes on
                // screen.
                notes.clear();
                try {
                    if (soapObject.getProperty("Get_LearningNotesResult") != null) {
                        String json = soapObject.getProperty("Get_LearningNotesResult").toString().trim();
                        if (json.startsWith("[")) {
                            JSONArray array = new JSONArray(json);
                            for (int i = 0; i < array.length(); i++) {
                                // getJSONObject throws on an entry that is not an object, which
                                // ends the loop; the notes read so far are still drawn.
                                JSONObject row = array.getJSONObject(i);
                                NoteItem note = new NoteItem();
                                // Accepts either NoteID or NoteId, and gives 0 when neither is
                                // present.
                                note.noteId = row.optInt("NoteID", row.optInt("NoteId", 0));
                                note.note = text(row, "Note", "Notes");
                                // The first date key present is shown as it arrives, without
                                // reformatting.
                                note.date = text(row, "CreatedDate", "ModifiedDate", "Date");
                                notes.add(note);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Utility.showAlertDialog(activity);
                }
                showNotes();
            } else {
                Utility.showAlertDialog(activity);
            }
        }
    }

    public class SaveLearningNotes extends AsyncTask<String, String, String> {
        SoapObject soapObject;
        String note;
        int noteId;

        /**
         * noteId is editingNoteId at the moment of the tap, so it is 0 in new-note mode.
         */
        SaveLearningNotes(String note, int noteId) {
            this.note = note;
            this.noteId = noteId;
        }

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                soapObject = SoapObjectProvider.SaveLearningNotes(context,
                        Integer.parseInt(studentEnrollmentId), subjectGUID, chapterId, topicId, note, noteId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            if (mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            if (soapObject != null) {
                try {
                    // Any non-null result counts as saved; its value is not checked.
                    if (soapObject.getProperty("Save_LearningNotesResult") != null) {
                        Toast.makeText(context, "Note saved", Toast.LENGTH_SHORT).show();
                        // Leaves edit mode before reloading, so the editor is empty when the new
                        // list appears.
                        resetNoteEditor();
                        new GetLearningNotes().execute();
                    } else {
                        Utility.showAlertDialog(activity);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Utility.showAlertDialog(activity);
                }
            } else {
                Utility.showAlertDialog(activity);
            }
        }
    }

    public class DeleteLearningNotes extends AsyncTask<String, String, String> {
        SoapObject soapObject;
        int noteId;

        DeleteLearningNotes(int noteId) {
            this.noteId = noteId;
        }

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                // Only the note id is sent.
                soapObject = SoapObjectProvider.DeleteLearningNotes(context, noteId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            if (mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            if (soapObject != null) {
                try {
                    if (soapObject.getProperty("Delete_LearningNotesResult") != null) {
                        Toast.makeText(context, "Note deleted", Toast.LENGTH_SHORT).show();
                        // If the deleted note was open in the editor, edit mode ends so a later
                        // save does not send the deleted note's id.
                        if (editingNoteId == noteId) {
                            resetNoteEditor();
                        }
                        new GetLearningNotes().execute();
                    } else {
                        Utility.showAlertDialog(activity);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Utility.showAlertDialog(activity);
                }
            } else {
                Utility.showAlertDialog(activity);
            }
        }
    }

    /*VIEW LOGS: the reply is not used.*/
    public class SaveViewLog extends AsyncTask<String, String, String> {
        /**
         * type is one of the TYPE_ constants; itemId is the item's id, 0 when the reply had none.
         * No spinner is shown, so the log runs behind the opened content.
         */
        int type, itemId;

        SaveViewLog(int type, int itemId) {
            this.type = type;
            this.itemId = itemId;
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                // A missing or non-numeric stored id becomes 0 rather than stopping the log.
                int user = toInt(userId), enrollment = toInt(studentEnrollmentId),
                        org = toInt(organizationId), cls = toInt(classId);
                if (type == TYPE_VIDEO) {
                    SoapObjectProvider.SaveVideoViewLog(context, user, enrollment, org, cls, chapterId, topicId, subjectGUID, itemId);
                } else if (type == TYPE_FILE) {
                    SoapObjectProvider.SaveFileViewLog(context, user, enrollment, org, cls, chapterId, topicId, subjectGUID, itemId);
                } else {
                    SoapObjectProvider.SaveLinkViewLog(context, user, enrollment, org, cls, chapterId, topicId, subjectGUID, itemId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Sends the visit's start and end times as yyyy-MM-dd HH:mm:ss strings. It shows no spinner
     * because the screen is already closing.
     */
    public class SaveSubjectTopicsViewLog extends AsyncTask<String, String, String> {
        String start, end;

        SaveSubjectTopicsViewLog(String start, String end) {
            this.start = start;
            this.end = end;
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                // Nothing is shown to the user; a failure only prints a stack trace.
                SoapObjectProvider.SaveSubjectTopicsViewLog(context, toInt(studentEnrollmentId), chapterId, topicId, start, end);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }
}
