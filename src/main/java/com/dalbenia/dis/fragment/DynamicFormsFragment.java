/*
 * Lists the student's dynamic forms and lets the user either view a filled form or fill in an
 * unfilled one. onActivityCreated reads the user, enrolment, organisation and academic year IDs
 * and wires the list. onResume then loads the forms with GetDynamicFormsResult into mForms, which
 * FormsAdapter draws. A tap on an unfilled form runs GetFormColumnsResult, which builds the dialog
 * in showFillDialog. Its Save button validates the answers and starts SaveFormResult, which
 * reloads the list when it finishes. All tasks share mProgressbar and pass their reply through a
 * soapObject field from doInBackground to onPostExecute.
 */
package com.dalbenia.dis.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbenia.dis.activity.R;
import com.dalbenia.dis.activity.SoapObjectProvider;
import com.dalbenia.dis.activity.ViewDynamicFormActivity;
import com.dalbenia.dis.utils.TransparentProgressDialog;
import com.dalbenia.dis.utils.Utility;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * The "dynamicforms" drawer section: the forms the school asks the parent to fill
 * (Get_StudentDynamicForms). A filled form opens its answers in ViewDynamicFormActivity; a form not
 * yet filled loads its fields (Get_DynamicFormColumnsData) into a dialog whose answers are saved
 * with Save_StudentDynamicFormData.
 */
public class DynamicFormsFragment extends Fragment implements AdapterView.OnItemClickListener {

    private Context context;
    private Activity activity;
    private TransparentProgressDialog mProgressbar;
    private ListView mFormsLv;
    private TextView mNoDataTv;
    /**
     * Raw form objects from the server. FormsAdapter and onItemClick both index this list by
     * position.
     */
    private ArrayList<JSONObject> mForms = new ArrayList<JSONObject>();
    /**
     * Each ID stays "0" when its preference key is absent. The tasks parse them with
     * Integer.parseInt.
     */
    private String userId = "0", studentEnrolmentId = "0", orgId = "0", academicYearId = "0";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dynamic_forms, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        context = activity.getApplicationContext();

        SharedPreferences preferences = context.getSharedPreferences("", Context.MODE_PRIVATE);
        userId = preferences.getString("UseridKey", userId);
        studentEnrolmentId = preferences.getString("studentEnrollmentIdKey", studentEnrolmentId);
        orgId = preferences.getString("orgnizationIdKey", orgId);
        academicYearId = preferences.getString("AcademicyearIdKey", academicYearId);

        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        mNoDataTv = (TextView) getView().findViewById(R.id.txv_no_data);
        mFormsLv = (ListView) getView().findViewById(R.id.lst_dynamic_forms);
        // Nothing is loaded here; onResume, which runs after this, starts the first load.
        mFormsLv.setOnItemClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on every return, so a form saved here or elsewhere shows as filled.
        if (isConnected()) {
            new GetDynamicFormsResult().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Unlike the other fragments' checks, this one shows no toast, so each caller shows its own
     * message.
     */
    private boolean isConnected() {
        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected();
    }

    /**
     * A form counts as filled only when EntryDate is present, non-empty and not the text "null",
     * which is how optString returns a JSON null. So "" and "null" mean not filled, and any other
     * text means filled.
     */
    private static boolean isFilled(JSONObject form) {
        String entryDate = form.optString("EntryDate", "");
        return entryDate.length() > 0 && !entryDate.equals("null");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        JSONObject form = mForms.get(position);
        // A filled form opens read-only in another activity. An unfilled one fetches its fields
        // first, which needs the network.
        if (isFilled(form)) {
            Intent intent = new Intent(activity, ViewDynamicFormActivity.class);
            intent.putExtra("FormName", form.optString("FormName", ""));
            intent.putExtra("EntryDate", form.optString("EntryDate", ""));
            // FormId is sent as an int, defaulting to 0 when DynamicFormID is missing.
            intent.putExtra("FormId", form.optInt("DynamicFormID", 0));
            startActivity(intent);
        } else if (isConnected()) {
            new GetFormColumnsResult(form).execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private class GetDynamicFormsResult extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            // The spinner is shown only if it is not already up, because SaveFormResult starts
            // this task right after its own dismiss.
            if (mProgressbar != null && !mProgressbar.isShowing()) {
                mProgressbar.show();
            }
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                soapObject = SoapObjectProvider.GetStudentDynamicForms(context,
                        Integer.parseInt(studentEnrolmentId), Integer.parseInt(orgId));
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
            if (!isAdded()) {
                return;
            }
            if (soapObject == null) {
                Utility.showAlertDialog(activity);
                return;
            }
            try {
                // The whole array is parsed before mForms is cleared. If the parse throws, the
                // previous list stays as it was.
                JSONArray array = new JSONArray(soapObject.getProperty("Get_StudentDynamicFormsResult").toString());
                mForms.clear();
                for (int i = 0; i < array.length(); i++) {
                    mForms.add(array.getJSONObject(i));
                }
                // A new adapter is set each time, so the list redraws from the refilled mForms.
                mFormsLv.setAdapter(new FormsAdapter());
                mFormsLv.setVisibility(mForms.size() > 0 ? View.VISIBLE : View.GONE);
                mNoDataTv.setVisibility(mForms.size() > 0 ? View.GONE : View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Loads the field definitions of one unfilled form, then opens the fill dialog for them.
     */
    private class GetFormColumnsResult extends AsyncTask<String, String, String> {
        SoapObject soapObject;
        final JSONObject form;

        GetFormColumnsResult(JSONObject form) {
            this.form = form;
        }

        @Override
        protected void onPreExecute() {
            if (mProgressbar != null && !mProgressbar.isShowing()) {
                mProgressbar.show();
            }
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // The form ID comes from DynamicFormID, which is 0 if missing.
                soapObject = SoapObjectProvider.GetDynamicFormColumnsData(context,
                        Integer.parseInt(studentEnrolmentId), form.optInt("DynamicFormID", 0));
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
            if (!isAdded()) {
                return;
            }
            if (soapObject == null) {
                Utility.showAlertDialog(activity);
                return;
            }
            try {
                JSONArray columns = new JSONArray(soapObject.getProperty("Get_DynamicFormColumnsDataResult").toString());
                // Each column object supplies ColumnName, IsMandatory, Value and ColumnID to
                // showFillDialog. Errors from there are caught below as well.
                showFillDialog(form, columns);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * One labelled box per field of the form. Save checks the mandatory fields, then sends every
     * answer as a JSON array of {ColumnID, Value}.
     */
    private void showFillDialog(final JSONObject form, final JSONArray columns) throws Exception {
        // A form with no columns shows a toast and no dialog.
        if (columns.length() == 0) {
            Toast.makeText(context, "This form has no fields", Toast.LENGTH_SHORT).show();
            return;
        }
        ScrollView scrollView = new ScrollView(activity);
        LinearLayout container = new LinearLayout(activity);
        container.setOrientation(LinearLayout.VERTICAL);
        // Converts 16dp to pixels. For example, at density 2.0 this gives 32px sides and 16px top
        // padding.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        container.setPadding(padding, padding / 2, padding, 0);
        scrollView.addView(container);

        // fields.get(i) belongs to columns.getJSONObject(i). The save loop depends on this index
        // match.
        final ArrayList<EditText> fields = new ArrayList<EditText>();
        for (int i = 0; i < columns.length(); i++) {
            JSONObject column = columns.getJSONObject(i);
            TextView label = new TextView(activity);
            // Mandatory columns get a trailing " *" on their label.
            label.setText(column.optString("ColumnName", "") + (column.optBoolean("IsMandatory", false) ? " *" : ""));
            container.addView(label);
            EditText field = new EditText(activity);
            String value = column.optString("Value", "");
            // Any existing value is prefilled, and a JSON null, which arrives as "null", shows as
            // empty.
            field.setText(value.equals("null") ? "" : value);
            container.addView(field);
            fields.add(field);
        }

        // The Save listener is null here and replaced in onShow.
        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(form.optString("FormName", "Form"))
                .setView(scrollView)
                .setPositiveButton("Save", null)
                .setNegativeButton("Cancel", null)
                .create();
        // The stock positive-button handler always closes the dialog. Setting the button's own
        // click listener after show keeps the dialog open when validation fails. getButton only
        // returns the button once the dialog is shown.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            JSONArray values = new JSONArray();
                            for (int i = 0; i < columns.length(); i++) {
                                JSONObject column = columns.getJSONObject(i);
                                String text = fields.get(i).getText().toString().trim();
                                // The first empty mandatory field stops the save. It gets an error
                                // and focus, and nothing is sent.
                                if (column.optBoolean("IsMandatory", false) && text.length() == 0) {
                                    fields.get(i).setError("Required");
                                    fields.get(i).requestFocus();
                                    return;
                                }
                                JSONObject value = new JSONObject();
                                // Each answer becomes an entry like {"ColumnID":5,"Value":"abc"},
                                // with the text trimmed.
                                value.put("ColumnID", column.optInt("ColumnID", 0));
                                value.put("Value", text);
                                values.put(value);
                            }
                            // The network is checked after validation, so when offline the dialog
                            // stays open with the answers kept.
                            if (!isConnected()) {
                                Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            dialog.dismiss();
                            new SaveFormResult(values.toString()).execute();
                        } catch (Exception e) {
                            // A JSON error is only logged, and the dialog stays open.
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
        dialog.show();
    }

    /**
     * Sends the answers, already serialized as a JSON array string, for this student.
     */
    private class SaveFormResult extends AsyncTask<String, String, String> {
        SoapObject soapObject;
        final String values;

        SaveFormResult(String values) {
            this.values = values;
        }

        @Override
        protected void onPreExecute() {
            if (mProgressbar != null && !mProgressbar.isShowing()) {
                mProgressbar.show();
            }
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // userId is parsed here too, so this is the only task that needs all four IDs to
                // be numeric.
                soapObject = SoapObjectProvider.SaveStudentDynamicFormData(context,
                        Integer.parseInt(studentEnrolmentId), Integer.parseInt(orgId),
                        Integer.parseInt(academicYearId), Integer.parseInt(userId), values);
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
            if (!isAdded()) {
                return;
            }
            if (soapObject == null) {
                Utility.showAlertDialog(activity);
                return;
            }
            try {
                String reply = soapObject.getProperty("Save_StudentDynamicFormDataResult").toString();
                // Any reply other than empty or "0" counts as saved.
                Toast.makeText(context, reply.length() > 0 && !reply.equals("0") ? "Form saved" : "Form not saved, Try again",
                        Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(context, "Form not saved, Try again", Toast.LENGTH_SHORT).show();
            }
            // The list reloads after every save attempt, successful or not, so each form's status
            // matches the server.
            new GetDynamicFormsResult().execute();
        }
    }

    /**
     * Reads mForms directly on each call, so it always reflects the latest reload. Item IDs are
     * just positions.
     */
    private class FormsAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mForms.size();
        }

        @Override
        public Object getItem(int position) {
            return mForms.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused, and only the two texts are rewritten.
            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.list_item_dynamic_form, parent, false);
            }
            // The status line uses isFilled, the same check onItemClick uses, so the text matches
            // what a tap will do.
            JSONObject form = mForms.get(position);
            ((TextView) convertView.findViewById(R.id.txv_form_name)).setText(form.optString("FormName", ""));
            ((TextView) convertView.findViewById(R.id.txv_form_status)).setText(isFilled(form)
                    ? "Filled on " + form.optString("EntryDate", "") : "Not filled yet - tap to fill");
            return convertView;
        }
    }

    @Override
    public void onPause() {
        // The spinner is closed when the fragment pauses. The onPostExecute dismiss checks then
        // find it already closed.
        if (mProgressbar != null && mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }
        super.onPause();
    }
}
