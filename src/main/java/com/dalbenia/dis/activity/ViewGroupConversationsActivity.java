/*
 * Shows the conversation topics of one group as a scrolling column of cards, with a search box
 * that narrows them. onCreate takes the group and the full group list from the launching intent,
 * and setUpIds reads the enrollment, organization and academic-year IDs from shared preferences
 * and wires the new-conversation button. Every onResume starts GetConversationsResult, which makes
 * a SOAP call in the background and parses the JSON reply with Gson into two parallel lists.
 * addDataToUI then inflates one card per topic. Typing in the search box filters one of those
 * lists and rebuilds the cards, while the other restores the full set.
 */
package com.dalbenia.dis.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalbenia.dis.R;
import com.dalbenia.dis.adapter.DetailAdapter;
import com.dalbenia.dis.model.Doc;
import com.dalbenia.dis.model.FilePathModelClass;
import com.dalbenia.dis.model.GroupsConversationModel;
import com.dalbenia.dis.model.ViewGroupConversationModel;
import com.dalbenia.dis.utils.Constants;
import com.dalbenia.dis.utils.ExpandedListViewCustom;
import com.dalbenia.dis.utils.Filename;
import com.dalbenia.dis.utils.RoundedTransformation;
import com.dalbenia.dis.utils.SmartTextView;
import com.dalbenia.dis.utils.TransparentProgressDialog;
import com.dalbenia.dis.utils.Utility;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

/**
 * Registers itself as the SearchView query listener in onCreateOptionsMenu, so onQueryTextChange
 * runs on every keystroke.
 */
public class ViewGroupConversationsActivity extends AppCompatActivity implements SearchView.OnQueryTextListener{
    Intent intent;
    GroupsConversationModel groupInfoModel;
    FloatingActionButton mNewConversionFab;
    private ConnectivityManager conMgr;
    TransparentProgressDialog mProgressbar;
    SharedPreferences mSharedPref;
    SharedPreferences.Editor mEditor;
    LinearLayout mGroupConversationsList;
    /**
     * Unfiltered snapshot of the last parsed reply, used to restore the cards when the query
     * becomes empty. It stays null until a reply has been parsed.
     */
    ArrayList<ViewGroupConversationModel> groupConversationList1;
    /**
     * Holds the same elements as groupConversationList1 and is the source that onQueryTextChange
     * filters, so filtering never shrinks the stored data.
     */
    ArrayList<ViewGroupConversationModel> groupConversationListDup;
    ArrayList<GroupsConversationModel> groupsList;
    String mStudentEnrollmentID;
    String mOrgId;
    /**
     * Parsed from a preference string that defaults to "0", so a missing key gives 0, while a
     * non-numeric stored value would throw NumberFormatException in setUpIds.
     */
    int academicYearId;
    TextView mNoDataTv;

    SearchView searchView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_group_conversations);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        intent = getIntent();
        // Both extras are read only here. The group's ID is used later by the fetch and by the
        // new-conversation button.
        groupInfoModel = intent.getParcelableExtra("group_info");
        groupsList = intent.getParcelableArrayListExtra("groups");
        if (groupInfoModel != null) {
            // String concatenation turns a null group name into the text "null" rather than
            // throwing.
            setTitle("" + groupInfoModel.getGroupName());
        }
        setUpIds();
    }

    private void setUpIds() {
        mSharedPref = getApplicationContext().getSharedPreferences("", 0);
        mEditor = mSharedPref.edit();
        // The default is the field's own value, which is still null on first run, so a missing key
        // yields null. Integer.parseInt on null in doInBackground then throws, the catch leaves
        // soapObject null, and the user sees the alert dialog.
        mStudentEnrollmentID = mSharedPref.getString("studentEnrollmentIdKey", mStudentEnrollmentID);
        mOrgId = mSharedPref.getString("orgnizationIdKey", mOrgId);
        academicYearId = Integer.parseInt(mSharedPref.getString("AcademicyearIdKey", "0"));

        // A single dialog instance is kept so onPreExecute, onPostExecute and onStop can all check
        // isShowing on the same object.
        mProgressbar = new TransparentProgressDialog(ViewGroupConversationsActivity.this, R.drawable.spinner_loading_imag);
        mNewConversionFab = (FloatingActionButton) findViewById(R.id.new_conversion_fab);
        mGroupConversationsList = (LinearLayout) findViewById(R.id.lst_conversations);
        mNoDataTv = (TextView) findViewById(R.id.no_data_tv);
        mNewConversionFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                conMgr = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                // Requires an active network that reports both available and connected. Otherwise
                // only a toast is shown and nothing is launched.
                if(conMgr.getActiveNetworkInfo() != null
                        && conMgr.getActiveNetworkInfo().isAvailable()
                        && conMgr.getActiveNetworkInfo().isConnected()) {
                    // Passes on the whole group list and the current group's ID so the next screen
                    // can preselect this group.
                    Intent intent = new Intent(getApplicationContext(), NewConversationActivity.class);
                    intent.putParcelableArrayListExtra("groups", groupsList);
                    intent.putExtra("group_id", groupInfoModel.getGroupId());
                    startActivity(intent);
                }else {
                    Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate means the list reloads each time the screen
        // returns to the foreground, for example after posting a new conversation.
        getConversations();
    }

    private void getConversations() {
        conMgr = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if(conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            // Applies the same three-part connectivity test before starting the background fetch.
            new GetConversationsResult().execute();
        }else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    public class GetConversationsResult extends AsyncTask<String, String, String> {
        /**
         * Written by doInBackground and read by onPostExecute. It carries the reply between
         * threads instead of the String result, which is always null.
         */
        SoapObject soapObject;
        ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            // The isShowing guard avoids calling show twice when an earlier fetch is still
            // displaying the spinner.
            if (mProgressbar!=null && !mProgressbar.isShowing()) {
                mProgressbar.show();
            }
        }
        @Override
        protected String doInBackground(String... strings) {
            try {
                // Parses the preference strings to int on the worker thread. Any failure, whether
                // parsing, network or SOAP, is caught, and soapObject stays null.
                soapObject = SoapObjectProvider.getSchoolConversationTopics( getApplicationContext(),
                        Integer.parseInt(mStudentEnrollmentID), academicYearId, Integer.parseInt(mOrgId),groupInfoModel.getGroupId());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            // The spinner is dismissed before any branch runs, so every outcome below leaves it
            // hidden.
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            try {
                // There are four outcomes. A null reply shows the shared alert dialog. A missing
                // result property shows a toast and the empty view. A parse failure shows a toast
                // and closes the screen. An empty array shows only the empty view.
                if (soapObject != null) {
                    try {
                        if (soapObject.getProperty("GET_SchoolConversationTopicsResult") != null) {
                            String jsonResult = soapObject.getProperty("GET_SchoolConversationTopicsResult").toString();
                            if (jsonResult != null) {
                                List<ViewGroupConversationModel> viewGroupConversationList = new ArrayList<>();
                                Gson gson = new Gson();
                                // The anonymous TypeToken subclass keeps the generic type at
                                // runtime, so Gson builds an ArrayList of
                                // ViewGroupConversationModel rather than raw maps.
                                Type listType = new TypeToken<ArrayList<ViewGroupConversationModel>>() {
                                }.getType();
                                // A reply of the JSON literal null makes fromJson return null, so
                                // size() below throws and the inner catch toasts and finishes the
                                // activity.
                                viewGroupConversationList = gson.fromJson(jsonResult, listType);
                                // Fresh lists replace the previous fetch's data each time, so a
                                // search typed after a reload filters the new reply.
                                groupConversationList1 = new ArrayList<ViewGroupConversationModel>();
                                groupConversationList1.clear();

                                groupConversationListDup = new ArrayList<ViewGroupConversationModel>();
                                groupConversationListDup.clear();


                                if (viewGroupConversationList.size() > 0) {
                                    groupConversationList1.addAll(viewGroupConversationList);
                                    groupConversationListDup.addAll(viewGroupConversationList);
                                    // The cast holds because the TypeToken asks Gson for an
                                    // ArrayList.
                                    addDataToUI((ArrayList<ViewGroupConversationModel>) viewGroupConversationList);
                                    mGroupConversationsList.setVisibility(View.VISIBLE);
                                    mNoDataTv.setVisibility(View.GONE);
                                } else {
                                    mGroupConversationsList.setVisibility(View.GONE);
                                    mNoDataTv.setVisibility(View.VISIBLE);
                                }
                            } else {
                                mGroupConversationsList.setVisibility(View.GONE);
                                mNoDataTv.setVisibility(View.VISIBLE);
                                Toast.makeText(getApplicationContext(), "Something went wrong, Try again", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            mGroupConversationsList.setVisibility(View.GONE);
                            mNoDataTv.setVisibility(View.VISIBLE);
                            Toast.makeText(getApplicationContext(), "Something went wrong, Try again", Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                        // Leaves the screen on any parse or binding error instead of showing a
                        // partial list.
                        finish();
                    }
                } else {
                    mGroupConversationsList.setVisibility(View.GONE);
                    mNoDataTv.setVisibility(View.VISIBLE);
                    // The null reply is usually caused by the caught exception in doInBackground.
                    Constants.showAlertDialog(ViewGroupConversationsActivity.this);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Removes every existing card and inflates one per model in list order. It is called both
     * after a fetch and on each query change, so the cards are rebuilt from scratch each time.
     * Inflating with a null parent means the item root's layout_* attributes are not applied.
     */
    private void addDataToUI(ArrayList<ViewGroupConversationModel> viewGroupConversationList) {
        mGroupConversationsList.removeAllViews();
        for (ViewGroupConversationModel modelClass : viewGroupConversationList) {
            View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.conversation_list_item,null);

            ImageView ivProfile = (ImageView) view.findViewById(R.id.img);

            TextView txvName = (TextView) view.findViewById(R.id.txv_Name);
            // Concatenation with "" prints "null" for a missing name or user detail instead of
            // throwing.
            txvName.setText(""+modelClass.getName());
            TextView txvClass = (TextView) view.findViewById(R.id.txv_class);
            txvClass.setText(""+modelClass.getUserDetails());
            // A non-empty photo URL is loaded from the network. Otherwise the placeholder drawable
            // is loaded through the same pipeline, so both paths give a rounded, 40 by 40,
            // center-cropped image, and a failed load falls back to the placeholder.
            if (modelClass.getPhoto() != null && modelClass.getPhoto().length()>0) {
                Picasso.get()
                        .load(modelClass.getPhoto())
                        .error(R.drawable.nopicture)
                        .transform(new RoundedTransformation(100, 2))
                        .resize(40, 40)
                        .centerCrop()
                        .into(ivProfile);
            }else {
                Picasso.get()
                        .load(R.drawable.nopicture)
                        .error(R.drawable.nopicture)
                        .transform(new RoundedTransformation(100, 2))
                        .resize(40, 40)
                        .centerCrop()
                        .into(ivProfile);
            }

            CardView cvMain = (CardView) view.findViewById(R.id.cv_main);
            TextView txvTopic = (TextView) view.findViewById(R.id.txv_topic);
            SmartTextView smartTextView = (SmartTextView) view.findViewById(R.id.txv_desc);
            TextView txvLike = (TextView) view.findViewById(R.id.txv_like);
            TextView txvLikeCount = (TextView) view.findViewById(R.id.txv_like_count);
            TextView txvComments = (TextView) view.findViewById(R.id.txv_comments);
            TextView txvCommentsCount = (TextView) view.findViewById(R.id.txv_comments_count);
            TextView txvDateTime = (TextView) view.findViewById(R.id.txv_date_time);
            txvDateTime.setText(""+modelClass.getCreatedDate());
            // User type IDs 5 and 6 get the primary colour behind the date. Every other type gets
            // red.
            if(modelClass.getUserTypeID() == 5 || modelClass.getUserTypeID() == 6) {
                txvDateTime.setBackgroundColor(getResources().getColor(R.color.ColorPrimary));
            }else {
                txvDateTime.setBackgroundColor(getResources().getColor(R.color.red));
            }
            ExpandedListViewCustom listViewFiles = (ExpandedListViewCustom) view.findViewById(R.id.listview_files);
            ExpandedListViewCustom listViewVideos = (ExpandedListViewCustom) view.findViewById(R.id.listview__videos);


            // Splits this topic's attachments into a media list and a files list, each bound to
            // its own expanding list view inside the card.
            addMainAttachmentsToUI(modelClass.getDocs(),listViewFiles,listViewVideos);

            txvTopic.setText(modelClass.getSchoolConversationTopicName());
            smartTextView.setSmartText(modelClass.getTopicDescription());
            smartTextView.setDetectMentions(false);
            smartTextView.setDetectHashTags(false);
            // The counts are shown as plain text, for example 3 likes becomes "3 Likes".
            txvLikeCount.setText(modelClass.getNoOfLikes()+" Likes");
            txvCommentsCount.setText(modelClass.getNoOfComments()+" Comments");


            // The model is stored as the view tag, so each listener reads back the topic of the
            // view that was clicked rather than capturing the loop variable.
            cvMain.setTag(modelClass);
            txvLikeCount.setTag(modelClass);
            txvCommentsCount.setTag(modelClass);


            // The like count, the comment count and the card itself all open the same detail
            // screen with the topic ID.
            txvLikeCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewGroupConversationModel viewGroupConversationModel = (ViewGroupConversationModel) v.getTag();
                    startActivity(new Intent(getApplicationContext(), DetailedConversationActivity.class).putExtra("topic_id", viewGroupConversationModel.getSchoolConversationTopicID()));
                }
            });
            txvCommentsCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewGroupConversationModel viewGroupConversationModel = (ViewGroupConversationModel) v.getTag();
                    startActivity(new Intent(getApplicationContext(), DetailedConversationActivity.class).putExtra("topic_id", viewGroupConversationModel.getSchoolConversationTopicID()));
                }
            });

            cvMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewGroupConversationModel viewGroupConversationModel = (ViewGroupConversationModel) v.getTag();

                 Intent   intent= new Intent(getApplicationContext(), DetailedConversationActivity.class);
                    intent.putExtra("topic_id",viewGroupConversationModel.getSchoolConversationTopicID());
                    startActivity(intent);
                }
            });

            mGroupConversationsList.addView(view);

        }
    }
    /**
     * Copies each Doc into a FilePathModelClass, with the display name set to the raw file name,
     * and sorts it by the extension that Filename extracts from the path, using '/' and '.' as
     * separators. The extension check is case-insensitive. If extension() returns "MP4" for a path
     * ending in clip.MP4, the entry goes to videosList. A path ending in notes.pdf goes to
     * filesList.
     */
    private void addMainAttachmentsToUI(List<Doc> docs, ExpandedListViewCustom listViewFiles, ExpandedListViewCustom listViewVideos){

        ArrayList<FilePathModelClass> filesList = new ArrayList<>();
        filesList.clear();
        ArrayList<FilePathModelClass> videosList = new ArrayList<>();
        videosList.clear();
        for (Doc docModel:docs){
            FilePathModelClass modelClass = new FilePathModelClass();
            modelClass.setFileName(docModel.getFileName());
            modelClass.setFilePath(docModel.getFilePath());
            modelClass.setDisplayFileName(docModel.getFileName());

            Filename fileName =new Filename(docModel.getFilePath(),'/','.');
            String ext=fileName.extension();
            // Video and image attachments go to the media list, everything else to the files list
            if (ext.equalsIgnoreCase("AVI") || ext.equalsIgnoreCase("MP4")
                    || ext.equalsIgnoreCase("M4P") || ext.equalsIgnoreCase("M4V")
                    || ext.equalsIgnoreCase("WMV") || ext.equalsIgnoreCase("MOV")
                    || ext.equalsIgnoreCase("WEBM") || ext.equalsIgnoreCase("MPG")
                    || ext.equalsIgnoreCase("MP2") || ext.equalsIgnoreCase("MPEG")
                    || ext.equalsIgnoreCase("MPE") || ext.equalsIgnoreCase("MPV")
                    || ext.equalsIgnoreCase("OGG") || ext.equalsIgnoreCase("FLV")
                    || ext.equalsIgnoreCase("MKV") || ext.equalsIgnoreCase("png")
                    || ext.equalsIgnoreCase("jpg") || ext.equalsIgnoreCase("jpeg")) {
videosList.add(modelClass);
            }else {
                filesList.add(modelClass);
            }
        }
        // Each list gets its own adapter instance, and both receive the same label string.
        DetailAdapter detailAdapter = new DetailAdapter(getApplicationContext(), ViewGroupConversationsActivity.this, filesList,"Announcements");
        listViewFiles.setAdapter(detailAdapter);
        DetailAdapter detailAdapter1 = new DetailAdapter(getApplicationContext(), ViewGroupConversationsActivity.this, videosList,"Announcements");
        listViewVideos.setAdapter(detailAdapter1);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        // The action bar's up arrow closes this screen and returns to whatever launched it.
        if (id == android.R.id.home)
        {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_menu, menu);

        MenuItem searchItem = menu.findItem(R.id.action_search);
          // The search item is made visible explicitly after inflation.
          searchItem.setVisible(true);

        searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        // Colours the text, the hint and the cursor of the SearchView's inner field white.
        EditText txtSearch = (EditText) searchView.findViewById(R.id.search_src_text);
        txtSearch.setTextColor(Utility.getColor(getApplicationContext(), R.color.white));
        txtSearch.setHintTextColor(Utility.getColor(getApplicationContext(), R.color.white));
        Utility.setCursorColor(txtSearch, getResources().getColor(R.color.white));


        // Routes query events to onQueryTextSubmit and onQueryTextChange below.
        searchView.setOnQueryTextListener(this);


        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {

        // Returning false lets the SearchView perform its default submit action. Filtering already
        // happens on each change.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Nothing loaded yet, nothing to filter
        if (groupConversationListDup == null || groupConversationList1 == null) {
            return false;
        }

        // A non-empty query keeps topics whose name or description contains it, ignoring case, and
        // scans groupConversationListDup in order. For example, "exam" matches a topic named
        // "Final Exams". An empty query rebuilds the cards from the unfiltered
        // groupConversationList1.
        if (newText.length()>0){
            ArrayList<ViewGroupConversationModel> finalFilteredList=new ArrayList<ViewGroupConversationModel>();
            for (int i=0;i<groupConversationListDup.size();i++){
                ViewGroupConversationModel filteredModel=groupConversationListDup.get(i);
                String name=filteredModel.getSchoolConversationTopicName();
                String topicDescription=filteredModel.getTopicDescription();

                if (name.toLowerCase().contains(newText.toLowerCase())
                        || topicDescription.toLowerCase().contains(newText.toLowerCase())){
                finalFilteredList.add(filteredModel);

                }
            }
            addDataToUI(finalFilteredList);
        }else {
            addDataToUI(groupConversationList1);
        }
        // Returning false leaves the SearchView's default handling of the change in place.
        return false;
    }

    @Override
    protected void onStop() {
        // Dismisses the spinner when the screen leaves the foreground so it is not left attached.
        // The fetch in onResume shows it again.
        if (mProgressbar != null && mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }
        super.onStop();
    }
}
