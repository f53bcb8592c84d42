/*
 * Loads in two stages. First GetStudentDetailsLearning, a SOAP call on an AsyncTask, fills
 * masterClassId and dbName and sets detailsLoaded. Then the subscribed packs are fetched over
 * Retrofit, and only after that can a tab show anything. showSelectedTab is the single entry point
 * for both tab changes and finished downloads: it shows a cached list or starts the fetch for the
 * missing one, and each fetch's callback calls it again. subscribedIds, rebuilt from the
 * subscribed answer, lets the list adapter mark subscribed packs on either tab.
 */
package com.dalbenia.dis.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.dis.R;
import com.dalbenia.dis.model.ApiResponse;
import com.dalbenia.dis.model.DesignMateCoursePacksModel;
import com.dalbenia.dis.network.ApiClient;
import com.dalbenia.dis.network.ApiInterface;
import com.dalbenia.dis.utils.TransparentProgressDialog;
import com.dalbenia.dis.utils.Utility;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * DesignMate content: the student's subscribed course packs ("Subscribed" tab) and every course
 * pack of the class ("All" tab). The extra "To" ("Subscribed" or "All") picks the first tab.
 * The student's DesignMate class and database come from GetStudentDetails_Learning (first row:
 * MasterClassID, DBName), as on the home screen; the packs come from the REST service. Tapping
 * a pack opens its content address.
 */
public class DesignMateContentActivity extends AppCompatActivity {
    private static final String TAG = DesignMateContentActivity.class.getCanonicalName();

    /** The REST call for every course pack of a DesignMate class. */
    public interface DesignMateAllCoursePacksApi {
        /**
         * Unlike the subscribed call in ApiInterface, this one sends no enrollment id. Both calls
         * use the class id and database name read by GetStudentDetailsLearning.
         */
        @GET("api/designmate/course-packs")
        Call<ApiResponse<DesignMateCoursePacksModel>> getDesignmateCoursePacks(
                @Query("MasterClassID") int masterClassId,
                @Query("DBName") String dbName);
    }

    Activity activity;
    Context context;
    private TransparentProgressDialog mProgressbar;
    private TabLayout mTabs;
    private ListView mPacksLV;
    private TextView mNoData;

    /**
     * Both ids come from the empty-named preference file; "0" is kept when a key is missing.
     */
    private String studentEnrollmentId = "0", academicYearId = "0";
    /**
     * These stay 0 and "" when the details reply has no rows, and the pack requests are still made
     * with those values.
     */
    private int masterClassId = 0;
    private String dbName = "";
    /**
     * Guards showSelectedTab, so a tab tapped before the details arrive does nothing. It is set
     * only once the details reply carries its result property.
     */
    private boolean detailsLoaded = false;

    /** Null until loaded. */
    private List<DesignMateCoursePacksModel> subscribedPacks, allPacks;
    /**
     * Holds the course pack ids of the subscribed answer. The adapter shows a row's status text
     * when its id is in this set, so on the Subscribed tab every row shows it and on the All tab
     * only subscribed packs do.
     */
    private HashSet<Integer> subscribedIds = new HashSet<Integer>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_design_mate_content);

        activity = this;
        context = getApplicationContext();
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);

        SharedPreferences pref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        studentEnrollmentId = pref.getString("studentEnrollmentIdKey", studentEnrollmentId);
        academicYearId = pref.getString("AcademicyearIdKey", academicYearId);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("DesignMate Content");
        }

        mTabs = (TabLayout) findViewById(R.id.tabs_design_mate);
        mPacksLV = (ListView) findViewById(R.id.lst_design_mate_packs);
        mNoData = (TextView) findViewById(R.id.txv_design_mate_no_data);

        String to = getIntent().getStringExtra("To");
        mTabs.addTab(mTabs.newTab().setText("Subscribed"));
        mTabs.addTab(mTabs.newTab().setText("All"));
        // Adding the first tab selects it by default. With "To" equal to "All" (any case), the
        // second tab is selected here, before the listener is added, so no fetch starts yet. The
        // All list loads later, when the subscribed answer calls showSelectedTab and finds tab 1
        // selected with allPacks still null.
        if ("All".equalsIgnoreCase(to)) {
            mTabs.getTabAt(1).select();
        }
        mTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showSelectedTab();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        mPacksLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter's getItem returns the pack object itself, so this cast holds.
                openPack((DesignMateCoursePacksModel) parent.getItemAtPosition(position));
            }
        });

        // Offline, nothing loads. Tab changes do nothing either, because detailsLoaded stays
        // false.
        if (Utility.hasNetworkConnection(context)) {
            new GetStudentDetailsLearning().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private boolean allTabSelected() {
        return mTabs.getSelectedTabPosition() == 1;
    }

    /** Shows the selected tab's packs, loading them first when they are not loaded yet. */
    private void showSelectedTab() {
        if (!detailsLoaded) {
            return;
        }
        if (allTabSelected()) {
            // Null and empty mean different things here. Null makes this method start a fetch,
            // while an empty list (also stored when the status is not 1) shows the no-data text
            // and is never fetched again.
            if (allPacks == null) {
                getAllCoursePacks();
                return;
            }
            showPacks(allPacks);
        } else {
            if (subscribedPacks == null) {
                getSubscribedCoursePacks();
                return;
            }
            showPacks(subscribedPacks);
        }
    }

    private void showPacks(List<DesignMateCoursePacksModel> packs) {
        mPacksLV.setAdapter(new CoursePacksAdapter(packs));
        // The no-data text and the list are toggled from the same count, so exactly one of them is
        // visible.
        mNoData.setVisibility(packs.size() > 0 ? View.GONE : View.VISIBLE);
        mPacksLV.setVisibility(packs.size() > 0 ? View.VISIBLE : View.GONE);
    }

    private void openPack(DesignMateCoursePacksModel pack) {
        String url = pack.getContentURL();
        // The text "null" in any case is treated like a missing address, as is a blank one such as
        // "  ".
        if (url == null || url.trim().length() == 0 || url.equalsIgnoreCase("null")) {
            Toast.makeText(context, "Content not available", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // The address is trimmed before parsing. The chooser lets the user pick the app, and
            // when no activity can be started the catch shows "Unable to open".
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url.trim()));
            startActivity(Intent.createChooser(intent, "Open with"));
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "Unable to open", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Falls back to 0 when the stored id is not a number, so the subscribed request is still sent.
     */
    private int enrollmentId() {
        try {
            return Integer.parseInt(studentEnrollmentId);
        } catch (Exception e) {
            return 0;
        }
    }

    private void getSubscribedCoursePacks() {
        // The spinner is shown only when hidden, so repeated fetches do not call show on an open
        // dialog.
        if (!mProgressbar.isShowing()) {
            mProgressbar.show();
        }
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        apiInterface.getDesginmateSubscribedCoursePacks(masterClassId, enrollmentId(), dbName)
                .enqueue(new Callback<ApiResponse<DesignMateCoursePacksModel>>() {
                    @Override
                    public void onResponse(Call<ApiResponse<DesignMateCoursePacksModel>> call,
                                           Response<ApiResponse<DesignMateCoursePacksModel>> response) {
                        if (mProgressbar.isShowing()) {
                            mProgressbar.dismiss();
                        }
                        // body() is null for an unsuccessful HTTP response. That case shows the
                        // alert and leaves subscribedPacks null, so the next showSelectedTab for
                        // this tab fetches again.
                        ApiResponse<DesignMateCoursePacksModel> body = response.body();
                        if (body != null) {
                            subscribedPacks = new ArrayList<DesignMateCoursePacksModel>();
                            // A status other than 1 still stores an empty list. The tab then shows
                            // the no-data text, and the request is not repeated.
                            if (body.getStatus() == 1 && body.getResult() != null) {
                                subscribedPacks.addAll(body.getResult());
                            }
                            // The set is rebuilt from scratch so it always matches the latest
                            // subscribed answer, with duplicate ids collapsing into one entry.
                            subscribedIds.clear();
                            for (DesignMateCoursePacksModel pack : subscribedPacks) {
                                subscribedIds.add(pack.getCoursePackId());
                            }
                            // Calling showSelectedTab rather than showPacks follows whichever tab
                            // is selected now. If that is All and allPacks is null, this call is
                            // what starts the All fetch.
                            showSelectedTab();
                        } else {
                            Utility.showAlertDialog(activity);
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResponse<DesignMateCoursePacksModel>> call, Throwable t) {
                        if (mProgressbar.isShowing()) {
                            mProgressbar.dismiss();
                        }
                        // A failed call leaves subscribedPacks null, so choosing the Subscribed
                        // tab again retries.
                        Utility.showAlertDialog(activity);
                    }
                });
    }

    private void getAllCoursePacks() {
        if (!mProgressbar.isShowing()) {
            mProgressbar.show();
        }
        DesignMateAllCoursePacksApi api = ApiClient.getClient().create(DesignMateAllCoursePacksApi.class);
        api.getDesignmateCoursePacks(masterClassId, dbName)
                .enqueue(new Callback<ApiResponse<DesignMateCoursePacksModel>>() {
                    @Override
                    public void onResponse(Call<ApiResponse<DesignMateCoursePacksModel>> call,
                                           Response<ApiResponse<DesignMateCoursePacksModel>> response) {
                        if (mProgressbar.isShowing()) {
                            mProgressbar.dismiss();
                        }
                        ApiResponse<DesignMateCoursePacksModel> body = response.body();
                        if (body != null) {
                            // The same rules apply as for the subscribed answer: any non-null body
                            // is cached, as an empty list when the status is not 1 or there is no
                            // result.
                            allPacks = new ArrayList<DesignMateCoursePacksModel>();
                            if (body.getStatus() == 1 && body.getResult() != null) {
                                allPacks.addAll(body.getResult());
                            }
                            showSelectedTab();
                        } else {
                            Utility.showAlertDialog(activity);
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResponse<DesignMateCoursePacksModel>> call, Throwable t) {
                        if (mProgressbar.isShowing()) {
                            mProgressbar.dismiss();
                        }
                        Utility.showAlertDialog(activity);
                    }
                });
    }

    /**
     * Keeps the list it was given; showPacks builds a new adapter instead of changing this one.
     */
    class CoursePacksAdapter extends BaseAdapter {
        private List<DesignMateCoursePacksModel> packs;

        CoursePacksAdapter(List<DesignMateCoursePacksModel> packs) {
            this.packs = packs;
        }

        @Override
        public int getCount() {
            return packs.size();
        }

        @Override
        public Object getItem(int position) {
            return packs.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are reused through convertView, so every view in a row is set on each call,
            // including hiding the description and status.
            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.list_item_design_mate_course_pack, parent, false);
            }
            DesignMateCoursePacksModel pack = packs.get(position);
            TextView name = (TextView) convertView.findViewById(R.id.txv_pack_name);
            TextView description = (TextView) convertView.findViewById(R.id.txv_pack_description);
            TextView status = (TextView) convertView.findViewById(R.id.txv_pack_status);
            name.setText(pack.getCoursePackName());
            String desc = pack.getDescription();
            // An empty description or the text "null" hides the field; otherwise the text is
            // rendered as HTML through Utility.fromHtml.
            if (desc != null && desc.length() > 0 && !desc.equalsIgnoreCase("null")) {
                description.setText(Utility.fromHtml(desc));
                description.setVisibility(View.VISIBLE);
            } else {
                description.setVisibility(View.GONE);
            }
            status.setVisibility(subscribedIds.contains(pack.getCoursePackId()) ? View.VISIBLE : View.GONE);
            return convertView;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The navigation screen may have finished itself when it opened this one: Back goes to
        // the home screen, the one still open or a new one.
        startActivity(new Intent(activity, NavigationActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The analytics event is logged on every resume, not only the first opening, with the
        // stored user name, which is empty when the key is missing.
        SharedPreferences pref = getSharedPreferences("", Context.MODE_PRIVATE);
        String username = pref.getString("usernamekey", "");

        Bundle params = new Bundle();
        params.putString("user_name", username);
        FirebaseAnalytics.getInstance(this).logEvent("PAGE_DESIGNMATE_CONTENT", params);
    }

    /** Reads the student's DesignMate class (MasterClassID) and database (DBName). */
    public class GetStudentDetailsLearning extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            // A stored id that is not a number throws here and, being caught, ends in the alert.
            // Unlike enrollmentId(), there is no fallback to 0.
            try {
                soapObject = SoapObjectProvider.GetStudentDetailsLearning(context,
                        Integer.parseInt(studentEnrollmentId), Integer.parseInt(academicYearId));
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
                    // A missing result property shows the alert and leaves detailsLoaded false, so
                    // the tabs stay inert.
                    if (soapObject.getProperty("GetStudentDetails_LearningResult") != null) {
                        JSONArray jsonArray = new JSONArray(soapObject.getProperty("GetStudentDetails_LearningResult").toString());
                        // Only the first row is read. An empty array keeps class id 0 and an empty
                        // database name, yet still goes on to the pack requests.
                        if (jsonArray.length() > 0) {
                            JSONObject jsonObject = jsonArray.getJSONObject(0);
                            // getInt and getString throw when a field is missing. That lands in
                            // the catch and shows the alert before detailsLoaded is set.
                            masterClassId = jsonObject.getInt("MasterClassID");
                            dbName = jsonObject.getString("DBName");
                        }
                        detailsLoaded = true;
                        // The subscribed packs are loaded first: the All tab marks them.
                        getSubscribedCoursePacks();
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
}
