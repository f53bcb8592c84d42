/*
 * Shows a student's uniform and shoe measurements, fetched from a SOAP service and bound into the
 * layout through data binding. onCreate inflates the binding, stores the application context in a
 * static field and starts the fetch if a network is connected. The AsyncTask calls the service on
 * a background thread with the enrollment id from shared preferences. It then parses the JSON
 * reply with Gson and binds the first uniform entry and the first shoe entry. The static setFont
 * adapter uses the same static context, so it depends on onCreate having run first.
 */
package com.dalbenia.dis.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.databinding.BindingAdapter;
import android.databinding.DataBindingUtil;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalbenia.dis.activity.databinding.ActivityBaseLineMeasurementsBinding;
import com.dalbenia.dis.model.SchoolStoreStudentMeasurementsModel;
import com.dalbenia.dis.model.SchoolStoreStudentShoeMeasurementsModel;
import com.dalbenia.dis.model.SchoolStoreStudentUniFormMeasurementsModel;
import com.dalbenia.dis.utils.TransparentProgressDialog;
import com.dalbenia.dis.utils.Utility;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

public class BaseLineMeasurementsActivity extends AppCompatActivity{


    /**
     * Static so the static binding adapter setFont can reach it; it holds the application context
     * and is set again on every onCreate.
     */
    private static Context context;
    private SharedPreferences mSharedPref;

    private TransparentProgressDialog mProgressbar;
    private Activity activity;
    ActivityBaseLineMeasurementsBinding binding;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding= DataBindingUtil.setContentView(this,R.layout.activity_base_line_measurements);
        activity=this;
        context=getApplicationContext();
        mSharedPref=Utility.getSharedPrefs(context);

        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        getSupportActionBar().setTitle("Measurements");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Runs last, after the progress dialog exists, because the task's onPreExecute shows that
        // dialog at once.
        getSchoolStoreStudentBaseLine();

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id==android.R.id.home){
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Layout attribute bind:font: "bold", in any letter case, gives the bold style of the app
     * font; any other value gives the plain style.
     */
    @BindingAdapter("bind:font")
    public static void setFont(TextView textView, String fontType) {
        Typeface myriadProFont=Utility.getFontStyle(context);
        if (fontType.equalsIgnoreCase("bold")){
            textView.setTypeface(myriadProFont, Typeface.BOLD);
        }else {
            textView.setTypeface(myriadProFont);
        }
    }

    private void getSchoolStoreStudentBaseLine()
    {
        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The fetch starts only when an active network is both available and connected; otherwise
        // a toast is shown and nothing is loaded.
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo()
                .isConnected())
        {

            new GetSchoolStoreStudentBaseLine().execute();
        }
        else
        {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_LONG).show();
        }

    }

    public class GetSchoolStoreStudentBaseLine extends AsyncTask<String, String, String> {

        SoapObject soapObject;
        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {

            try {

                // A missing key yields "0", which is sent as enrollment id 0; a stored value that
                // is not a number makes parseInt throw, leaving soapObject null.
                String mEnrollmentId=mSharedPref.getString("studentEnrollmentIdKey", "0");
                soapObject= SoapObjectProvider.GetSchoolStoreStudentBaseLine(context,Integer.parseInt(mEnrollmentId));
            }catch (Exception e){
                // Errors are only logged here; onPostExecute then sees a null soapObject and shows
                // the alert dialog.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {

            if (mProgressbar.isShowing())
                mProgressbar.dismiss();

            if (soapObject!=null)
            {
                try {

                if(soapObject.getProperty("Get_SchoolStore_StudentBaseLineResult")!=null)
                {
                   String mResult=soapObject.getProperty("Get_SchoolStore_StudentBaseLineResult").toString();
                   // A reply of "0" leaves both bindings unset, so the screen keeps its empty
                   // layout.
                   if(!mResult.equals("0")) {
                        SchoolStoreStudentMeasurementsModel mResponse = new Gson().fromJson(mResult, new TypeToken<SchoolStoreStudentMeasurementsModel>() {
                        }.getType());
                        ArrayList<SchoolStoreStudentUniFormMeasurementsModel> uniformMeasurements = mResponse.getUniformMeasurements();
                        ArrayList<SchoolStoreStudentShoeMeasurementsModel>  shoeMeasurements= mResponse.getShoeMeasurements();
                        // Only the first entry of each list is shown; an empty list leaves that
                        // binding unset.
                        if(uniformMeasurements.size()>0)
                        {
                            SchoolStoreStudentUniFormMeasurementsModel uniformMeasurementsModel = uniformMeasurements.get(0);
                            binding.setUniformMeasurements(uniformMeasurementsModel);
                        }

                       if(shoeMeasurements.size()>0)
                       {
                           SchoolStoreStudentShoeMeasurementsModel measurementsModel = shoeMeasurements.get(0);
                           binding.setShoeMeasurements(measurementsModel);
                       }

                    }
                }
                }catch (Exception e){
                    // Any failure in reading or parsing the reply, such as malformed JSON, ends in
                    // the same alert as a missing reply.
                    Utility.showAlertDialog(activity);
                    e.printStackTrace();
                }

            }else{
                Utility.showAlertDialog(activity);
            }
        }
    }
}
