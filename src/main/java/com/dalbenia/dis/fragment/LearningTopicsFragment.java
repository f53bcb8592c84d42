/*
 * Lists the topics of one chapter in a grid, lets the user filter them by name from the action bar
 * search box, and opens a topic's detail screen on tap. The chapter id, subject name and subject
 * GUID are read back from the arguments in onCreate; the enrollment and academic year ids come
 * from shared preferences in onActivityCreated. initializations wires the click handler and, when
 * online, starts GetChapterTopics. That task fetches the topics over SOAP, parses the JSON into
 * topics with a copy in topicsDup, and binds the grid. onQueryTextChange then rebuilds topics from
 * topicsDup on each edit and rebinds the adapter.
 */
package com.dalbenia.dis.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalbenia.dis.activity.LearningTopicDescriptionActivity;
import com.dalbenia.dis.activity.R;
import com.dalbenia.dis.activity.SoapObjectProvider;
import com.dalbenia.dis.adapter.LearningTopicsAdapter;
import com.dalbenia.dis.model.LearningTopicModelClass;
import com.dalbenia.dis.utils.TransparentProgressDialog;
import com.dalbenia.dis.utils.Utility;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

/**
 * The chapter and subject are passed through this constructor, which keeps them in the arguments
 * Bundle; the framework re-creates the fragment with the empty constructor and restores them from
 * there. The lint check that flags the non-empty constructor is suppressed.
 */
@SuppressLint("ValidFragment")
public class LearningTopicsFragment extends Fragment implements
        SearchView.OnQueryTextListener {

    private static final String TAG = LearningTopicsFragment.class.getName();
    /**
     * The list currently bound to the grid; while searching it is replaced by the filtered list,
     * and click positions index into it.
     */
    ArrayList<LearningTopicModelClass> topics = new ArrayList<LearningTopicModelClass>();
    /**
     * Full unfiltered copy from the last load; filtering reads only from here, so narrowing and
     * then widening a query can bring back topics that were filtered out.
     */
    ArrayList<LearningTopicModelClass> topicsDup = new ArrayList<LearningTopicModelClass>();
    SearchView searchView;
    String topicsJson = "";

    GridView mTopics;
    SharedPreferences mSharedPref = null;
    Context context;
    Activity activity;

    String studentEnrollmentId, academicYearId;
    private TransparentProgressDialog mProgressbar;
    int chapterId;
    String subjectName, subjectGUID;

    /**
     * The framework calls this empty constructor when re-creating the fragment, after which
     * onCreate reads the saved arguments.
     */
    public LearningTopicsFragment() {
    }

    public LearningTopicsFragment(int mChapterId, String mSubjectName, String mSubjectGUID) {
        Bundle args = new Bundle();
        args.putInt("ChapterId", mChapterId);
        args.putString("SubjectName", mSubjectName);
        args.putString("SubjectGUID", mSubjectGUID);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        View view = inflater.inflate(R.layout.fragment_learning_topics, container, false);


        return view;


    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
        // Requires arguments to be set, as the three-argument constructor does; a key absent from
        // the Bundle yields 0 for ChapterId and null for the two strings.
        chapterId = getArguments().getInt("ChapterId");
        subjectName = getArguments().getString("SubjectName");
        subjectGUID = getArguments().getString("SubjectGUID");


    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        context = activity.getApplicationContext();


        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);

        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        // The current field is the fallback, null at first, so a missing key leaves the id null;
        // Integer.parseInt in the task then throws, the exception is caught, and the user sees an
        // alert.
        studentEnrollmentId = mSharedPref.getString("studentEnrollmentIdKey", studentEnrollmentId);
        academicYearId = mSharedPref.getString("AcademicyearIdKey", academicYearId);

        initializations();
    }

    private void initializations() {

        mTopics = (GridView)getView().findViewById(R.id.grid_topics);

        // position indexes topics, the same list the adapter was last built from, so a tap maps to
        // the right topic even while a filter is active.
        mTopics.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent topic = new Intent(context, LearningTopicDescriptionActivity.class);
                topic.putExtra("TopicId", topics.get(position).getTopicId());
                topic.putExtra("TopicName", topics.get(position).getTopicName());
                topic.putExtra("Description", topics.get(position).getDescription());
                topic.putExtra("SubjectName", subjectName);
                topic.putExtra("SubjectGUID", subjectGUID);
                topic.putExtra("ChapterId", chapterId);

                topic.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(topic);
            }
        });

        // Offline, only a toast is shown and the grid is left without an adapter.
        if (Utility.hasNetworkConnection(context)) {
            new GetChapterTopics().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void setAdapter() {
        // A new adapter is built on every load and on every query change, taking whatever list
        // topics currently points to.
        LearningTopicsAdapter adapter = new LearningTopicsAdapter(context, activity, topics, subjectName, subjectGUID, chapterId);
        mTopics.setAdapter(adapter);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // No menu is inflated here, so action_search must already be in menu; it is made visible
        // because this screen supports filtering.
        MenuItem myActionMenuItem = menu.findItem(R.id.action_search);
        myActionMenuItem.setVisible(true);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(myActionMenuItem);
        // The query field's text, hint and cursor are all set to white.
        EditText searchEditText = (EditText) searchView.findViewById(com.mukesh.R.id.search_src_text);
        searchEditText.setTextColor(Utility.getColor(context, R.color.white));
        searchEditText.setHintTextColor(Utility.getColor(context, R.color.white));

        Utility.setCursorColor(searchEditText, getResources().getColor(R.color.white));

        // Registers this fragment so that each edit in the box reaches onQueryTextChange.
        searchView.setOnQueryTextListener(this);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false lets the SearchView run its default submit action; filtering already
        // happens as the text changes.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Non-empty text keeps the topics whose name contains it, ignoring case: typing "alg"
        // keeps "Linear Algebra" and "ALGORITHMS" but drops "Geometry".
        if (newText.length() > 0) {
            ArrayList<LearningTopicModelClass> filtartedArray = new ArrayList<LearningTopicModelClass>();
            int len = topicsDup.size();
            for (int x = 0; x < len; x++) {
                LearningTopicModelClass modelClass = topicsDup.get(x);
                if (modelClass.getTopicName().toLowerCase().contains(newText.toLowerCase())) {
                    filtartedArray.add(modelClass);
                }
            }
            // topics now points to a new list, so topicsDup is left untouched and can refill it
            // later.
            topics = filtartedArray;
        } else {
            // An empty query restores the full list in place by copying it back from topicsDup.
            topics.clear();
            topics.addAll(topicsDup);
        }
        // Returning false leaves any default handling of the change to the SearchView.
        setAdapter();
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();

        SharedPreferences pref = context.getSharedPreferences("", Context.MODE_PRIVATE);

        String username = pref.getString("usernamekey", "");

        Bundle bundle = new Bundle();
        bundle.putString("user_name", username);

        FirebaseAnalytics mFirebaseAnalytics;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        // Logged on every resume, with the stored user name as a parameter.
        mFirebaseAnalytics.logEvent("PAGE_LEARNING_TOPICS", bundle);

    }

    /**
     * Returns null; the response is passed through the soapObject field from the background thread
     * to onPostExecute.
     */
    public class GetChapterTopics extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {


            try {


                // A null or non-numeric enrollment id or a network error is caught here and leaves
                // soapObject null.
                soapObject = SoapObjectProvider.GetChapterTopics(context, chapterId,
                        Integer.parseInt(studentEnrollmentId));


            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            if (soapObject != null) {
                try {
                    // A missing result property, like a null soapObject, shows an alert only while
                    // isAdded reports that the fragment is attached to an activity.
                    if (soapObject.getProperty("Get_ChapterTopics_NewResult") != null) {
                        topicsJson = soapObject.getProperty("Get_ChapterTopics_NewResult").toString();
                        topics.clear();
                        Gson gson = new Gson();
                        Type listType = new TypeToken<ArrayList<LearningTopicModelClass>>() {
                        }.getType();

                        // Replaces topics with the parsed list and then copies it into topicsDup,
                        // so a search starts from the full set.
                        topics = gson.fromJson(topicsJson, listType);

                        topicsDup.clear();
                        topicsDup.addAll(topics);

                        setAdapter();



                    } else if (isAdded())
                        Utility.showAlertDialog(activity);
                } catch (Exception e) {
                    // A parse failure is only logged: no alert appears, and the grid keeps its
                    // previous adapter.
                    e.printStackTrace();
                }
            } else if (isAdded())

                Utility.showAlertDialog(activity);
            // Runs after each branch above, so the dialog from onPreExecute is closed whether or
            // not the load worked.
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }

        }
    }
}
