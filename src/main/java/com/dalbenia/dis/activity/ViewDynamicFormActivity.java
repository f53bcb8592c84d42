/*
 * Displays one previously submitted dynamic form for the current student. onCreate reads the form
 * name, entry date and form id from the intent extras and shows the name and date in the action
 * bar. It also loads the enrollment, branch and academic-year ids from shared preferences.
 * initializations then binds the list, and getDynamicForms starts the GetDynamicForms task when a
 * network is connected. The task fetches the SOAP response in the background, parses its result
 * property into ViewDynamicFormModelClass items for ViewDynamicFormsAdapter, and shows an alert
 * for a missing or failing response. onDestroy cancels the task and dismisses the spinner, so
 * neither outlives the activity.
 */
package com.dalbenia.dis.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalbenia.dis.R;
import com.dalbenia.dis.adapter.ViewDynamicFormsAdapter;
import com.dalbenia.dis.model.ViewDynamicFormModelClass;
import com.dalbenia.dis.utils.TransparentProgressDialog;
import com.dalbenia.dis.utils.Utility;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

public class ViewDynamicFormActivity extends AppCompatActivity {

    /**
     * Each id defaults to "0" and is turned into an int with Integer.parseInt in doInBackground,
     * so a stored non-numeric value makes the request fail and ends in an alert.
     */
    String
            formName = "",
            userId = "0",
            studentEnrolmentId = "0",
            orgId = "0",
            academicYearId = "0",
            branchId = "0",
            entryDate="";

    /**
     * Stays 0 when the intent carries no FormId extra.
     */
    int formId;
    ListView mDynamicForm;
    private Activity activity;
    private Context context;
    private TransparentProgressDialog mProgressbar;
    private GetDynamicForms mGetDynamicFormsTask;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_dynamic_form);
        activity = this;
        // The application context serves toasts, preferences and the adapter, while the activity
        // itself is kept because the alert dialog needs a window.
        context = activity.getApplicationContext();

        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        Bundle bundle = getIntent().getExtras();
        formName = bundle.getString("FormName", formName);
        entryDate = bundle.getString("EntryDate", entryDate);
        formId = bundle.getInt("FormId", formId);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(formName);
        // For example, an EntryDate extra of "12/03" gives the subtitle "Form filled on 12/03".
        getSupportActionBar().setSubtitle("Form filled on "+entryDate);

        SharedPreferences preferences = context.getSharedPreferences("", Context.MODE_PRIVATE);
        userId = preferences.getString("UseridKey", userId);
        studentEnrolmentId = preferences.getString("studentEnrollmentIdKey", studentEnrolmentId);
        orgId = preferences.getString("orgnizationIdKey", orgId);
        branchId = preferences.getString("BranchIdKey", branchId);
        academicYearId = preferences.getString("AcademicyearIdKey", academicYearId);

        initializations();
    }

    /**
     * Initialize all views and fetch the dynamic form data
     */
    private void initializations() {
        mDynamicForm = (ListView) findViewById(R.id.lst_view_dynamic_form);
        mDynamicForm.setDividerHeight(0);

        getDynamicForms();

    }

    /**
     * Get the dynamic form data
     */
    private void getDynamicForms() {
        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            mGetDynamicFormsTask = new GetDynamicForms();
            mGetDynamicFormsTask.execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        String userName = this.getSharedPreferences("", Context.MODE_PRIVATE).getString("usernamekey", "");
        Bundle bundle = new Bundle();
        bundle.putString("user_name", userName);
        FirebaseAnalytics.getInstance(this).logEvent("PAGE_VIEW_DYNAMIC_FORMS", bundle);
    }

    @Override
    protected void onDestroy() {
        // With cancel(true), AsyncTask calls onCancelled instead of onPostExecute, so the
        // destroyed activity's list and dialogs are never touched.
        if (mGetDynamicFormsTask != null) {
            mGetDynamicFormsTask.cancel(true);
        }
        if (mProgressbar != null && mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }
        super.onDestroy();
    }

    //---------------------------------------- Async Task ---------------------------------------

    public class GetDynamicForms extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            // Guarded so that a dialog which is already showing is not shown a second time.
            if (mProgressbar != null && !mProgressbar.isShowing()) {
                mProgressbar.show();
            }
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // The request depends on the ids loaded in onCreate and on formId from the intent;
                // any exception, including a parse failure, leaves soapObject null.
                soapObject = SoapObjectProvider.GetStudentDynamicFormData(context,
                        Integer.parseInt(studentEnrolmentId),
                        Integer.parseInt(branchId),
                        Integer.parseInt(academicYearId),
                        formId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }

            if (soapObject != null) {

                try {
                    if (soapObject.getProperty("Get_StudentDynamicFormDataResult") != null) {

                        String results = soapObject.getProperty("Get_StudentDynamicFormDataResult").toString();
                        ArrayList<ViewDynamicFormModelClass> dynamicFormList = new ArrayList<>();
                        Gson gson = new Gson();
                        // Each element of the JSON array becomes one row; for example, 4 answered
                        // fields give 4 rows. This screen has no empty-state view, so "[]" simply
                        // leaves the list blank.
                        dynamicFormList = gson.fromJson(results, new TypeToken<ArrayList<ViewDynamicFormModelClass>>() {
                        }.getType());

                        ViewDynamicFormsAdapter dynamicFormsAdapter =
                                new ViewDynamicFormsAdapter(context, dynamicFormList);
                        mDynamicForm.setAdapter(dynamicFormsAdapter);

                    } else {
                        Utility.showAlertDialog(activity);
                    }
                } catch (Exception e) {
                    // Malformed JSON also ends in the alert dialog, and the activity stays open,
                    // unlike the transport screen, which closes.
                    e.printStackTrace();
                    Utility.showAlertDialog(activity);
                }
            } else {
                Utility.showAlertDialog(activity);
            }
        }
    }
}
