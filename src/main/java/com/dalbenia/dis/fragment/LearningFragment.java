/*
 * Shows the signed-in student's class subjects in a grid, under a profile header filled from
 * shared preferences. Once the activity exists, onActivityCreated reads the class, academic year
 * and user ids, builds the progress dialog and calls initializations. initializations fills the
 * header and, when a network connection is present, starts GetClassSubjects. That task makes a
 * SOAP call on a background thread, then on the UI thread parses the JSON result into subjects,
 * binds the grid and switches between the grid and the no-data label. onResume logs a page-view
 * analytics event with the stored user name.
 */
package com.dalbenia.dis.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalbenia.dis.activity.R;
import com.dalbenia.dis.activity.SoapObjectProvider;
import com.dalbenia.dis.adapter.LearningSubjectsAdapter;
import com.dalbenia.dis.db.MyClassBoardDB;
import com.dalbenia.dis.model.LearningSubjectsModelClass;
import com.dalbenia.dis.utils.MyGridView;
import com.dalbenia.dis.utils.RoundedTransformation;
import com.dalbenia.dis.utils.TransparentProgressDialog;
import com.dalbenia.dis.utils.Utility;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

public class LearningFragment extends Fragment {
    private static final String TAG = LearningFragment.class.getName();
    /**
     * Replaced wholesale by the Gson result in GetClassSubjects.onPostExecute, so the adapter gets
     * the freshly parsed list rather than this initial one.
     */
    ArrayList<LearningSubjectsModelClass> subjects = new ArrayList<LearningSubjectsModelClass>();
    /**
     * Raw JSON from the last successful call; it is handed to the adapter along with the parsed
     * list.
     */
    String subjectsJson = "";
    MyClassBoardDB db = null;
    TextView txtClassText, txtName, mNoData;
    ImageView imgIcon;
    Context context;
    Activity activity;
    MyGridView mSubjects;

    SharedPreferences mSharedPref;
    SharedPreferences.Editor mEditor;
    String classId, academicYearId, userId;
    private TransparentProgressDialog mProgressbar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_learning, container, false);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Without this flag the framework does not call onCreateOptionsMenu for this fragment.
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // No menu is inflated here, so action_search must already be in menu; the search box is
        // hidden because this screen has nothing to filter.
        MenuItem item = menu.findItem(R.id.action_search);
        item.setVisible(false);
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


        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        mEditor = mSharedPref.edit();

        db = new MyClassBoardDB(context);

        SharedPreferences pref = context.getSharedPreferences("", Context.MODE_PRIVATE);

        // The current field value is the fallback, and it is null at first, so a missing key
        // leaves the id null; Integer.parseInt then fails in the background task, the exception is
        // caught, and an alert dialog is shown.
        classId = pref.getString("ClassidKey", classId);
        academicYearId = pref.getString("AcademicyearIdKey", academicYearId);
        userId = pref.getString("UseridKey", userId);
        // Created before initializations, because that call may start the task whose onPreExecute
        // shows this dialog.
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        initializations();

    }

    private void initializations() {
        imgIcon = (ImageView) getView().findViewById(com.mukesh.R.id.icon);
        txtName = (TextView) getView().findViewById(com.mukesh.R.id.title);
        txtClassText = (TextView) getView().findViewById(R.id.profile_classname_text);
        mNoData = (TextView) getView().findViewById(R.id.txv_no_data);


        mSubjects = (MyGridView) getView().findViewById(R.id.grd_subjects);


        // Both the grid and the no-data label stay hidden until the task finishes, so neither
        // shows while loading or when offline.
        mNoData.setVisibility(View.GONE);
        mSubjects.setVisibility(View.GONE);
        getProfileData();
        // Offline, only a toast appears and no request is made, though the header has already been
        // filled from preferences.
        if (Utility.hasNetworkConnection(context)) {
            new GetClassSubjects().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void getProfileData() {

        // An empty path skips loading and leaves whatever image the layout sets.
        String profilePicPath = mSharedPref.getString("ProfilePicPath", "");
        if (profilePicPath.length() > 0) {
            // Picasso loads the image asynchronously, resizes it to 100x100, center-crops it and
            // rounds the corners before placing it in imgIcon.
            Picasso.get()
                    .load(profilePicPath)
                    .transform(new RoundedTransformation(100, 2))
                    .resize(100, 100)
                    .centerCrop()
                    .into(imgIcon);
        }

        String label_name = mSharedPref.getString("Name", "");
        txtName.setText(label_name);
        String cname = mSharedPref.getString("Class", "");
        String sname = mSharedPref.getString("SectionNameKey", "");

        // For example, class "5" and section "A" read as "5 >> A"; if both keys are missing the
        // text is " >> ".
        txtClassText.setText(cname + " >> " + sname);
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
        mFirebaseAnalytics.logEvent("PAGE_LEARNING", bundle);

    }

    /**
     * Takes no parameters and returns null; the response travels in the soapObject field, written
     * on the background thread and read in onPostExecute on the UI thread.
     */
    public class GetClassSubjects extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {


            try {


                // Any failure here, such as a null or non-numeric id or a network error, is caught
                // and leaves soapObject null.
                soapObject = SoapObjectProvider.GetClassSubjects(context, Integer.parseInt(classId), Integer.parseInt(academicYearId));


            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            if (soapObject != null) {
                try {
                    // A missing result property, a null soapObject or a parse exception each end
                    // in the same alert dialog.
                    if (soapObject.getProperty("Get_ClassSubjectsResult") != null) {
                        subjectsJson = soapObject.getProperty("Get_ClassSubjectsResult").toString();
                        subjects.clear();
                        Gson gson = new Gson();
                        Type listType = new TypeToken<ArrayList<LearningSubjectsModelClass>>() {
                        }.getType();
                        // A JSON array becomes the new list; an empty array gives size 0, which
                        // shows the no-data label below.
                        subjects = gson.fromJson(subjectsJson, listType);
                        LearningSubjectsAdapter adapter = new LearningSubjectsAdapter(context, activity, subjects, subjectsJson);
                        mSubjects.setAdapter(adapter);


                        if (subjects.size() > 0) {
                            mNoData.setVisibility(View.GONE);
                            mSubjects.setVisibility(View.VISIBLE);
                        } else {
                            mNoData.setVisibility(View.VISIBLE);
                            mSubjects.setVisibility(View.GONE);
                        }
                    } else
                        Utility.showAlertDialog(activity);
                } catch (Exception e) {
                    e.printStackTrace();
                    Utility.showAlertDialog(activity);
                }
            } else

                Utility.showAlertDialog(activity);
            // Runs after each branch above, so the dialog opened in onPreExecute is closed whether
            // or not the load succeeded.
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
        }
    }
}
