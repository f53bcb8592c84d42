/*
 * Shows the child's personal details as a column of label and value pairs. onActivityCreated reads
 * the user id and enrolment id from shared preferences and asks
 * MyClassBoardDB.getProfileDataBasedOnId for the matching profile row. For each entry of FIELDS in
 * order, it reads that column from the first row and passes the label and value to addRow. addRow
 * appends two TextViews to mDetailsLayout. The screen is built once from local data, with no
 * network call.
 */
package com.dalbenia.dis.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbenia.dis.activity.R;
import com.dalbenia.dis.db.MyClassBoardDB;

/**
 * The "Personal Details" tab of ProfileTabsActivity: the child's details from the profile row that
 * ProfileTabsActivity stores after each GetStudentProfile call, for the current user and enrolment.
 */
public class PersonalDetailsFragment extends Fragment {

    /** Label, then the Profile table column shown under it. */
    private static final String[][] FIELDS = {
            {"Name", MyClassBoardDB.KEY_NAME},
            {"Admission Number", MyClassBoardDB.KEY_ADMISSION_NUMBER},
            {"Enrollment Code", MyClassBoardDB.KEY_ENROLLMENTCODE},
            {"Class", MyClassBoardDB.KEY_CLASS},
            {"Section", MyClassBoardDB.KEY_SECTION_NAME},
            {"Class Teacher", MyClassBoardDB.KEY_CLASS_TEACHER},
            {"Academic Year", MyClassBoardDB.KEY_ACADEMIC_YEAR},
            {"Date of Birth", MyClassBoardDB.KEY_DATE_OF_BIRTH},
            {"Gender", MyClassBoardDB.KEY_GENDER},
            {"Blood Group", MyClassBoardDB.KEY_BLOOD_GROUP},
            {"Class Group", MyClassBoardDB.KEY_CLASS_GROUP},
            {"Branch", MyClassBoardDB.KEY_BRANCH_NAME},
            {"Transport", MyClassBoardDB.KEY_TRANSPORT_INFO},
            {"Driver Name", MyClassBoardDB.KEY_DRIVER_NAME},
            {"Driver Contact", MyClassBoardDB.KEY_DRIVER_CONTACT_NUM},
            {"Aadhaar Number", MyClassBoardDB.KEY_AADHAR_NUMBER}};

    /**
     * The container that addRow fills; each field adds two children to it.
     */
    LinearLayout mDetailsLayout;
    /**
     * Must be loaded before any addRow call, because every row uses it.
     */
    Typeface fontMuseo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_personal_details, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Context context = getActivity().getApplicationContext();
        fontMuseo = Typeface.createFromAsset(context.getAssets(), "myriadpro.ttf");
        mDetailsLayout = (LinearLayout) getView().findViewById(R.id.personal_details_layout);
        SharedPreferences mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        String userId = mSharedPref.getString("UseridKey", "");
        String studentEnrolmentId = mSharedPref.getString("studentEnrollmentIdKey", "");

        MyClassBoardDB db = new MyClassBoardDB(context);
        Cursor cursor = db.getProfileDataBasedOnId(userId, studentEnrolmentId);
        // Clears any children the layout already holds, so each field appears only once.
        mDetailsLayout.removeAllViews();
        // With no matching profile row, the layout is left empty.
        if (cursor.moveToFirst()) {
            for (String[] field : FIELDS) {
                String value = cursor.getString(cursor.getColumnIndex(field[1]));
                // Null, blank, whitespace-only or a literal "null" (in any case) become "-NA-";
                // for example "  " shows as "-NA-".
                if (value == null || value.trim().length() == 0 || value.equalsIgnoreCase("null")) {
                    value = "-NA-";
                }
                addRow(field[0], value);
            }
        }
        // Closed on both paths, whether or not a row was found.
        cursor.close();
    }

    /**
     * Adds a grey 13sp label with 16 px of top padding, then a dark 16sp value. The order of the
     * calls, which follows FIELDS, is the order on screen.
     */
    private void addRow(String label, String value) {
        TextView txtLabel = new TextView(getActivity());
        txtLabel.setText(label);
        txtLabel.setTextSize(13);
        txtLabel.setTextColor(0xFF757575);
        txtLabel.setTypeface(fontMuseo);
        txtLabel.setPadding(0, 16, 0, 0);
        TextView txtValue = new TextView(getActivity());
        txtValue.setText(value);
        txtValue.setTextSize(16);
        txtValue.setTextColor(0xFF212121);
        txtValue.setTypeface(fontMuseo);
        mDetailsLayout.addView(txtLabel);
        mDetailsLayout.addView(txtValue);
    }
}
