/*
 * Lists the child's gate passes for one tab, each with its approval. Three overridable hooks
 * choose the layout, the SOAP operation and the name of the result property.
 * PreviousGatePassesFragment overrides all three to show earlier passes with the same flow.
 * onActivityCreated reads the ids from preferences, sets up the views and a
 * GatePassRecyclerViewAdapter that gets this fragment as its GatePassListener. It then runs
 * GetGatePasses when online. The task calls loadGatePasses in the background, reads resultName()
 * from the reply and parses the JSON with Gson. It then updates the adapter and switches between
 * the list and the no-data text.
 */
package com.dalbenia.dis.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbenia.dis.activity.R;
import com.dalbenia.dis.activity.SoapObjectProvider;
import com.dalbenia.dis.adapter.GatePassRecyclerViewAdapter;
import com.dalbenia.dis.interfaces.GatePassListener;
import com.dalbenia.dis.model.StudentGatePassModel;
import com.dalbenia.dis.utils.Constants;
import com.dalbenia.dis.utils.TransparentProgressDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

/**
 * Gate pass tab 0: today's gate passes of the child (GET_Today_StudentGatePass), shown with their approval.
 */
public class PreApprovedGatePassFragment extends Fragment implements GatePassListener {
    private TransparentProgressDialog mProgressbar;
    private Activity myActivity;
    private RecyclerView mGatePasses;
    private TextView mNoData;
    private ArrayList<StudentGatePassModel> gatePassList = new ArrayList<>();
    GatePassRecyclerViewAdapter adapter;
    String studentEnrollmentId = "0", academicYearId = "0";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // layout() is called here so a subclass inflates its own layout; that layout must still
        // hold rv_gate_passes and txv_no_data, which onActivityCreated looks up.
        return inflater.inflate(layout(), container, false);
    }

    /** The tab's layout; PreviousGatePassesFragment shows its own. */
    protected int layout() {
        return R.layout.fragment_pre_approved_gate_pass;
    }

    /** The operation that gives this tab's gate passes, and the name of its result. */
    protected SoapObject loadGatePasses(Context context, int studentEnrollmentId, int academicYearId) {
        // Runs on the background thread from doInBackground, so overrides must not touch views; it
        // receives the application context.
        return SoapObjectProvider.getTodayStudentGatePass(context, studentEnrollmentId, academicYearId);
    }

    protected String resultName() {
        // Must match the property name that the reply of loadGatePasses carries, because
        // onPostExecute reads the list under this name.
        return "GET_Today_StudentGatePassResult";
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        myActivity = getActivity();
        SharedPreferences mSharedPref = myActivity.getSharedPreferences("", Context.MODE_PRIVATE);
        // The current value "0" is the default when the key is absent.
        studentEnrollmentId = mSharedPref.getString("studentEnrollmentIdKey", studentEnrollmentId);
        academicYearId = mSharedPref.getString("AcademicyearIdKey", academicYearId);
        mProgressbar = new TransparentProgressDialog(myActivity, R.drawable.spinner_loading_imag);

        mGatePasses = (RecyclerView) getView().findViewById(R.id.rv_gate_passes);
        mNoData = (TextView) getView().findViewById(R.id.txv_no_data);
        mGatePasses.setLayoutManager(new LinearLayoutManager(myActivity));
        // The adapter gets this fragment as its GatePassListener as well as the list it starts
        // with.
        adapter = new GatePassRecyclerViewAdapter(myActivity, gatePassList, this);
        mGatePasses.setAdapter(adapter);

        ConnectivityManager cm = (ConnectivityManager) myActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The task is started only with an active, available and connected network; otherwise a
        // toast is shown and the list stays empty.
        if (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable()
                && cm.getActiveNetworkInfo().isConnected())
            new GetGatePasses().execute();
        else
            Toast.makeText(myActivity, "Check your Network Connection", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPause() {
        // Only the dialog is dismissed; the running task still finishes and reaches onPostExecute.
        if (mProgressbar != null && mProgressbar.isShowing())
            mProgressbar.dismiss();
        super.onPause();
    }

    public class GetGatePasses extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... args) {
            try {
                // Going through the hook lets a subclass choose the operation. A parse or network
                // exception is caught and leaves soapObject null, which onPostExecute turns into
                // an alert dialog.
                soapObject = loadGatePasses(myActivity.getApplicationContext(),
                        Integer.parseInt(studentEnrollmentId), Integer.parseInt(academicYearId));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            if (mProgressbar != null && mProgressbar.isShowing())
                mProgressbar.dismiss();
            // Stops after dismissing the dialog if the fragment is detached, so no views or toasts
            // are used.
            if (!isAdded())
                return;
            if (soapObject != null) {
                try {
                    // The name comes from the same class as loadGatePasses, so operation and
                    // result name stay paired for each tab.
                    String gatePasses = soapObject.getProperty(resultName()).toString();
                    gatePassList = new ArrayList<>();
                    // "0" means no gate passes.
                    if (!gatePasses.equals("0")) {
                        // A JSON array of three objects becomes three StudentGatePassModel items.
                        gatePassList = new Gson().fromJson(gatePasses, new TypeToken<ArrayList<StudentGatePassModel>>() {
                        }.getType());
                    }
                    adapter.updateList(gatePassList);
                    // For example, a reply of "0" leaves an empty list, which hides the
                    // RecyclerView and shows the no-data text.
                    if (gatePassList.size() > 0) {
                        mGatePasses.setVisibility(View.VISIBLE);
                        mNoData.setVisibility(View.GONE);
                    } else {
                        mGatePasses.setVisibility(View.GONE);
                        mNoData.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A missing property or malformed JSON ends here; the adapter keeps its
                    // previous list.
                    Toast.makeText(myActivity, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                }
            } else
                Constants.showAlertDialog(myActivity);
        }
    }
}
