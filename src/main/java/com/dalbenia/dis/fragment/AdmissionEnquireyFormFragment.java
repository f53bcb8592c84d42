/*
 * Collects a sibling admission enquiry in a fragment. onActivityCreated loads stored ids from
 * shared preferences, wires the views and asks the server for the academic years of the stored
 * organisation and branch. Picking a date of birth, or changing the academic year once grades have
 * been loaded, asks for the grades open to that branch, year and birth date, and fills the grade
 * spinner. Listeners store the chosen year, grade and gender in fields that the grade request and
 * the submit request read. Submit checks the form in order and posts it as a string map; on
 * success the name fields are cleared.
 */
package com.dalbenia.dis.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbenia.dis.activity.R;
import com.dalbenia.dis.model.AcademicYear;
import com.dalbenia.dis.model.AcademicYearsModel;
import com.dalbenia.dis.model.ClassesModel;
import com.dalbenia.dis.model.GradesModelClass;
import com.dalbenia.dis.network.ApiClient;
import com.dalbenia.dis.network.ApiInterface;
import com.dalbenia.dis.utils.TransparentProgressDialog;
import com.dalbenia.dis.utils.Utility;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Also acts as the date picker's listener, so a picked date comes back through onDateSet.
 */
public class AdmissionEnquireyFormFragment extends Fragment implements DatePickerDialog.OnDateSetListener{

    Activity activity;
    Context context;
    EditText dateOfBirthEt,firstNameEt,middleNameEt,lastNameEt,pointOfContactEt;
    /**
     * Set to today's date in setUpIds and replaced on each pick. It is kept in "dd MMM yyyy" form
     * and sent with its spaces turned into slashes.
     */
    String dobStr = "";
    Spinner gradeSp,genderSp,academicYearSp;
    /**
     * Null until the first grade response arrives. Submit and the academic year listener both
     * treat null or empty as "no grades yet".
     */
    List<GradesModelClass> gradeList;
    /**
     * Set from the academic year response. The spinner position indexes into this list, so the two
     * must stay in step.
     */
    List<AcademicYear> academicYearList;
    private DatePickerDialog dateOfBirthDialog;
    /**
     * Holds the last picked birth date, so the dialog reopens on it. Until a date is picked it
     * holds the current date.
     */
    Calendar myCalendar = Calendar.getInstance();
    SharedPreferences.Editor mEditor;
    SharedPreferences mSharedPref;
    private ConnectivityManager conMgr;
    private TransparentProgressDialog mProgressbar;
    /**
     * These ids keep "0" when the stored preferences have no value under their keys.
     */
    String mUserId = "0";
    String mStudentEnrollmentID = "0";
    String branchSectionId = "0";
    String mAcadamicYearId = "0";
    String mBranchID = "0";
    String mOrganizationId = "0";
    /**
     * Stays empty until a grade is selected in the grade spinner. It is sent as ClassID.
     */
    String classOrGradeId = "";
    /**
     * Null until the gender spinner reports a selection. Position 0 maps to "true", any other
     * position to "false".
     */
    String genderStr ;
    Button mSubmitBt;
    /**
     * Stays 0 until the academic year spinner reports a selection, so a grade request made before
     * that sends 0 as the year.
     */
    int  mSelectedAcademicYearId = 0;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.admission_enquiry_form, container, false);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();


    }
    /**
     * Shown in the heading when it is non-empty.
     */
    String branchName="";
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // This runs after onCreateView, so getView() inside setUpIds already returns the inflated
        // layout.
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        context = getActivity().getApplicationContext();
        mSharedPref = context.getSharedPreferences("",Context.MODE_PRIVATE);
        mEditor = mSharedPref.edit();
        // Each value keeps its field default when its key is missing.
        mUserId=mSharedPref.getString("UseridKey",mUserId);
        mStudentEnrollmentID=mSharedPref.getString("studentEnrollmentIdKey",mStudentEnrollmentID);
        mAcadamicYearId=mSharedPref.getString("AcademicyearIdKey",mAcadamicYearId);
        branchSectionId=mSharedPref.getString("BranchSectionIDKey",branchSectionId);
        branchName=mSharedPref.getString("branchnameKey",branchName);
        mOrganizationId=mSharedPref.getString("orgnizationIdKey",mOrganizationId);
        mBranchID=mSharedPref.getString("BranchIdKey",mBranchID);
        // setUpIds reads mSharedPref and branchName, so it has to run after the reads above.
        setUpIds();
    }

    private void setUpIds() {
        // Shared by all three requests; each one dismisses it in both of its callbacks.
        mProgressbar = new TransparentProgressDialog(getActivity(), R.drawable.spinner_loading_imag);
        dateOfBirthEt = getView().findViewById(R.id.et_date_of_birth);
        firstNameEt = getView().findViewById(R.id.et_first_name);
        middleNameEt = getView().findViewById(R.id.et_middle_name);
        lastNameEt = getView().findViewById(R.id.et_last_name);
        pointOfContactEt = getView().findViewById(R.id.et_point_of_contact);
        // Pre-fills the contact number with the stored phone value, or leaves it empty when none
        // is stored.
        pointOfContactEt.setText(mSharedPref.getString("Father_phone",""));
        gradeSp = getView().findViewById(R.id.sp_grade);
        genderSp = getView().findViewById(R.id.sp_gender);
        academicYearSp = getView().findViewById(R.id.sp_academic_year);
        TextView branch_name_tv = getView().findViewById(R.id.branch_name_tv);
        if (branchName.length()>0)
        {
            branch_name_tv.setText("Siblings Enquiry In "+branchName);
        }
        // The field starts at today's date. No grade request is made until a date is picked,
        // because gradeList is only filled by getCoursePacks.
        final SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);
        dobStr = dateFormat.format(new Date().getTime());
        dateOfBirthEt.setText(dobStr);
        // Without focus in touch mode, a tap fires the click listener and opens the picker instead
        // of the keyboard.
        dateOfBirthEt.setFocusableInTouchMode(false);
        dateOfBirthEt.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                showDOBDialog();
            }
        });

        mSubmitBt = getView().findViewById(R.id.btn_submit);

        mSubmitBt.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Checks run in this order: contact number, loaded grades, first name, last name.
                // Only the first failing check shows a toast. The middle name is optional.
                if (pointOfContactEt.getText().length()>0) {
                    // An empty list from a date with no grades also fails here, which asks the
                    // user to pick another date.
                    if (gradeList != null && gradeList.size() > 0) {
                        if (firstNameEt.getText().length() > 0) {
                            if (lastNameEt.getText().length() > 0) {
                                saveEnquiry();
                            } else {
                                Toast.makeText(getActivity(), "Enter Last Name",
                                        Toast.LENGTH_SHORT).show();

                            }
                        } else
                        {
                            Toast.makeText(getActivity(), "Enter First Name",
                                    Toast.LENGTH_SHORT).show();

                        }
                    } else {
                        Toast.makeText(getActivity(), "Select DOB To get Grades",
                                Toast.LENGTH_SHORT).show();

                    }
                }else {
                    Toast.makeText(getActivity(), "Please Enter Number", Toast.LENGTH_SHORT).show();
                }
            }
        });

        academicYearSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l)
            {
                if (academicYearList!=null&&academicYearList.size()>0)
                {
                    // Grades are fetched again only if grades were loaded before and the year
                    // really changed. For example, when the adapter first selects a year with id
                    // 5, gradeList is still null, so nothing is fetched; moving later from 5 to 6
                    // fetches again using 6.
                    int previousAcademicYearId = mSelectedAcademicYearId;
                    mSelectedAcademicYearId = academicYearList.get(i).getAcademicYearId();
                    if (gradeList != null && previousAcademicYearId != mSelectedAcademicYearId)
                    {
                        getCoursePacks();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView)
            {

            }
        });

        genderSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l)
            {
                // Relies on the gender spinner's entry order.
                if (i==0)
                {
                    genderStr = "true";
                }else
                    {
                    genderStr = "false";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView)
            {

            }
        });
        gradeSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l)
            {
                // The position indexes gradeList, which is the list backing the current adapter.
                if (gradeList != null && gradeList.size() > 0) {

                    // The int id becomes a string, for example 12 becomes "12".
                    classOrGradeId =gradeList.get(i).getClassID()+"";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView)
            {

            }
        });


        // Started last, so the academic year listener is already attached when the adapter
        // arrives.
        getAcademic();
    }

    private void showDOBDialog() {

        // Opens on myCalendar's date, which is today at first and the last pick after that.
        dateOfBirthDialog = DatePickerDialog
                .newInstance(AdmissionEnquireyFormFragment.this, myCalendar.get(Calendar.YEAR),
                        myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH));
        // Dates after today cannot be chosen.
        dateOfBirthDialog.setMaxDate(Calendar.getInstance());
        dateOfBirthDialog.setThemeDark(false);
        dateOfBirthDialog.setAccentColor(ContextCompat.getColor(context, R.color.colorPrimary));
        // show takes the activity's framework FragmentManager, not this support fragment's.
        dateOfBirthDialog.show(activity.getFragmentManager(), "Datepickerdialog");
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear is zero-based, which matches Calendar.MONTH.
        myCalendar.set(Calendar.YEAR, year);
        myCalendar.set(Calendar.MONTH, monthOfYear);
        myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        updateDOBLabel();
    }

    private void updateDOBLabel() {
        final SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy", Locale.US);
        dateOfBirthEt.setText(sdf.format(myCalendar.getTime()));
        // dobStr is read back from the field in the same format, so every request uses the
        // displayed date.
        dobStr = dateOfBirthEt.getText().toString().trim();
        // Each pick starts a grade request for the year held in mSelectedAcademicYearId.
        getCoursePacks();
    }

    private void getAcademic() {


        // The isShowing check keeps the dialog from being shown a second time when it is already
        // up.
        if (mProgressbar != null && ! mProgressbar.isShowing()) {
            mProgressbar.show();
        }

        // The base URL comes from a string resource. The same client setup is repeated in each
        // request method.
        ApiInterface apiInterface = ApiClient.getClient1(getResources().getString(R.string.payonline_url)).create(ApiInterface.class);
        String date = dobStr.replace(" ", "/");
        // Both ids must be numeric strings. Integer.parseInt throws NumberFormatException on
        // anything else stored under their keys.
        int  organisationId=Integer.parseInt(mOrganizationId);
        int  mBranchId=Integer.parseInt(mBranchID);

        // Only the organisation and branch are sent; the birth date is not part of this request.
        Call<AcademicYearsModel> call = apiInterface.getAcademicYears(organisationId,mBranchId);
        call.enqueue(new Callback<AcademicYearsModel>() {
            @Override
            public void onResponse(@NonNull Call<AcademicYearsModel> call, @NonNull Response<AcademicYearsModel> response) {

                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }

                if (response.body() != null) {
                    academicYearList = response.body().getAcademicYears();
                    // An empty list leaves the spinner's earlier adapter, if any, in place.
                    if (academicYearList.size() > 0) {
                        ArrayAdapter<AcademicYear> arrayAdapter1 = new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, academicYearList);
                        academicYearSp.setAdapter(arrayAdapter1);
                    }
                }


            }

            @Override
            public void onFailure(@NonNull Call<AcademicYearsModel> call, @NonNull Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                // Any transport failure shows the shared alert dialog and leaves the year list as
                // it was.
                Utility.showAlertDialog(activity);

            }
        });

    }

    private void getCoursePacks() {


        if (mProgressbar != null && ! mProgressbar.isShowing()) {
            mProgressbar.show();
        }

        ApiInterface apiInterface = ApiClient.getClient1(getResources().getString(R.string.payonline_url)).create(ApiInterface.class);
        // For example, a dobStr in "dd MMM yyyy" form becomes "dd/MMM/yyyy".
        String date = dobStr.replace(" ", "/");
        // mBranchID is parsed here again, so a non-numeric stored value throws at this point.
        Call<ClassesModel> call = apiInterface.getGradesByDob(Integer.parseInt(mBranchID), mSelectedAcademicYearId, date);
        call.enqueue(new Callback<ClassesModel>() {
            @Override
            public void onResponse(@NonNull Call<ClassesModel> call, @NonNull Response<ClassesModel> response) {

                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }

                if (response.body() != null) {
                    // gradeList is replaced even when the new list is empty, which makes submit
                    // reject the form until another date gives grades.
                    gradeList = response.body().getClasses();
                    if (gradeList.size() > 0) {
                        // A new adapter makes the spinner report a selection again, which
                        // refreshes classOrGradeId from the new list.
                        ArrayAdapter<GradesModelClass> arrayAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, gradeList);
                        gradeSp.setAdapter(arrayAdapter);
                    } else {
                        // On an empty result the spinner keeps its old adapter, but gradeList is
                        // now empty, so submit is blocked.
                        Toast.makeText(getActivity(), "No grades Found,Please Choose another Dob!", Toast.LENGTH_SHORT).show();
                    }
                }


            }

            @Override
            public void onFailure(@NonNull Call<ClassesModel> call, @NonNull Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                Utility.showAlertDialog(activity);

            }
        });

    }

    private void saveEnquiry() {


        // Converted the same way as in the grade request, so the server gets the date that the
        // grades were fetched for.
        String date = dobStr.replace(" ", "/");
        HashMap<String,String> map = new HashMap<>();
        map.put("OrganisationID",mOrganizationId);
        map.put("BranchID",mBranchID);
        // Concatenation turns the int id into its decimal string.
        map.put("AcademicYearID",""+mSelectedAcademicYearId+"");
        // The parts are joined first, last, middle with single spaces, so an empty middle name
        // leaves a trailing space.
        map.put("StudentName",firstNameEt.getText()+" "+lastNameEt.getText()+" "+middleNameEt.getText());
        map.put("ClassID",classOrGradeId);
        // genderStr may still be null if the gender spinner has not reported a selection yet.
        map.put("Gender",genderStr);
        map.put("DOB",date);
        map.put("ResidentialNo",pointOfContactEt.getText().toString());



        // Unlike the other requests, this shows the dialog without checking whether it is already
        // showing.
        if (mProgressbar != null) {
            mProgressbar.show();
        }

        ApiInterface apiInterface = ApiClient.getClient1(getResources().getString(R.string.payonline_url)).create(ApiInterface.class);
        Call<String> call = apiInterface.saveEnquiry(map);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {

                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }

                if (response!= null) {
                    // Only status 200 counts as success; the plain string body is shown to the
                    // user as it is.
                    if (response.code()== 200)
                    {
                        Utility.showInfoDialog(activity, ""+response.body());
                        // The name fields are cleared, while the contact number, date, year and
                        // grade are kept for a further enquiry.
                        firstNameEt.setText("");
                        middleNameEt.setText("");
                        lastNameEt.setText("");
                    }else
                    {
                        // String concatenation gives "null" when there is no body, and the error
                        // body's text replaces it when one can be read.
                        String message = ""+response.body();
                        try {
                            if (response.errorBody() != null) {
                                message = response.errorBody().string();
                            }
                        } catch (IOException e) {
                            // The body text is kept when the error body cannot be read.
                        }
                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                    }

                }
                else
                {
                    Toast.makeText(getActivity(), "check your data connection!", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                // A failed transport keeps every field as it is, so the user can submit again.
                Utility.showAlertDialog(activity);

            }
        });

    }



}
