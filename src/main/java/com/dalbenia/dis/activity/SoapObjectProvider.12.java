package com.dalbenia.dis.activity;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * Static helpers, one per service operation. Each builds a SoapObject under namespace and adds one
 * PropertyInfo per argument, with the apikey last. It sends the request through callWebService to
 * the URL in R.string.service_url. It returns the reply, or null when any exception is thrown on
 * the way.
 */
public class SoapObjectProvider {
    /**
     * The log tag is the fully qualified class name, com.dalbenia.dis.activity.SoapObjectProvider.
     */
    static String TAG = SoapObjectProvider.class.getName();


    /**
     * Sent as the apikey property on every request built here, so changing it affects every call
     * at once.
     */
    static String accesToken = "YOUR_API_KEY";

    /**
     * Each call uses this value three ways: as the request element's namespace, as every
     * property's namespace, and as the prefix of the SOAP action. A change here must suit all
     * three at once.
     */
    static String namespace = "http://tempuri.org/";
    /**
     * Shared by GetStudentSiblingsToAdd, GetStudentSiblingAccounts, AddStudentSiblingAccount,
     * RemoveStudentSiblingAccount and GetChangePasswordSettings. Each of them overwrites it, with
     * null on failure, so it only holds the outcome of the latest of those calls. Use the returned
     * value instead.
     */
    static SoapObject results;


    /**
     * Calls GET_StudentBadgeCounts for one enrolment in one academic year. The properties go out
     * as StudentEnrollmentID, OrganisationID, AcademicYearID, apikey, which is not the parameter
     * order. SoapObject keeps insertion order, so the XML follows the addProperty calls, not the
     * signature. Returns null on any exception.
     */
    public static SoapObject GetStudentBadgeCounts(Context context, int StudentEnrollmentID, int AcademicYearID, int OrganisationID) {
        // The SOAP action is namespace plus the exact operation name, so both constants must keep
        // the same spelling, including prefix and underscores. The operations in this class mix
        // GET_, Get_ and no prefix, so none can be derived from another.
        final String SOAP_ACTION = namespace + "GET_StudentBadgeCounts";
        final String METHOD_NAME = "GET_StudentBadgeCounts";
        SoapObject request = new SoapObject(namespace, METHOD_NAME);

        PropertyInfo PD_StudentEnrollmentID = new PropertyInfo();
        // Each parameter element is qualified with the same namespace as the request element.
        PD_StudentEnrollmentID.namespace = namespace;
        PD_StudentEnrollmentID.setName("StudentEnrollmentID");
        // The int is boxed to Integer here, and setType(Integer.class) makes ksoap2 write it as an
        // int value rather than a string.
        PD_StudentEnrollmentID.setValue(StudentEnrollmentID);
        PD_StudentEnrollmentID.setType(Integer.class);
        request.addProperty(PD_StudentEnrollmentID);

        PropertyInfo PD_OrganisationID = new PropertyInfo();
        PD_OrganisationID.namespace = namespace;
        PD_OrganisationID.setName("OrganisationID");
        PD_OrganisationID.setValue(OrganisationID);
        PD_OrganisationID.setType(Integer.class);
        request.addProperty(PD_OrganisationID);

        PropertyInfo PD_AcademicYearID = new PropertyInfo();
        PD_AcademicYearID.namespace = namespace;
        PD_AcademicYearID.setName("AcademicYearID");
        PD_AcademicYearID.setValue(AcademicYearID);
        PD_AcademicYearID.setType(Integer.class);
        request.addProperty(PD_AcademicYearID);


        // The key is always the last property in every request in this class.
        PropertyInfo PD_apikey = new PropertyInfo();
        PD_apikey.namespace = namespace;
        PD_apikey.setName("apikey");
        PD_apikey.setValue(accesToken);
        PD_apikey.setType(String.class);
        request.addProperty(PD_apikey);

        SoapObject response;
        try {
            // The resource lookup sits inside the try as well. A failure there or in the call
            // itself yields null rather than an exception, so callers must check for null.
            response = callWebService(SOAP_ACTION, request, context.getResources().getString(R.string.service_url));
        } catch (Exception e) {
            e.printStackTrace();
            response = null;
        }
        return response;
    }


    /**
     * Calls GetStudentIdentifications for one enrolment and academic year; no organisation id is
     * sent. Returns null on any exception.
     */
    public static SoapObject GetStudentIdentifications(Context context, int StudentEnrollmentID, int AcademicYearID) {
        final String SOAP_ACTION = namespace + "GetStudentIdentifications";
        final String METHOD_NAME = "GetStudentIdentifications";
        SoapObject request = new SoapObject(namespace, METHOD_NAME);


        PropertyInfo PD_StudentEnrollmentID = new PropertyInfo();
        PD_StudentEnrollmentID.namespace = namespace;
        PD_StudentEnrollmentID.setName("StudentEnrollmentID");
        PD_StudentEnrollmentID.setValue(StudentEnrollmentID);
        PD_StudentEnrollmentID.setType(Integer.class);
        request.addProperty(PD_StudentEnrollmentID);

        PropertyInfo PD_AcademicYearID = new PropertyInfo();
        PD_AcademicYearID.namespace = namespace;
        PD_AcademicYearID.setName("AcademicYearID");
        PD_AcademicYearID.setValue(AcademicYearID);
        PD_AcademicYearID.setType(Integer.class);
        request.addProperty(PD_AcademicYearID);


        PropertyInfo PD_apikey = new PropertyInfo();
        PD_apikey.namespace = namespace;
        PD_apikey.setName("apikey");
        PD_apikey.setValue(accesToken);
        PD_apikey.setType(String.class);
        request.addProperty(PD_apikey);

        SoapObject response;
        try {
            response = callWebService(SOAP_ACTION, request, context.getResources().getString(R.string.service_url));
        } catch (Exception e) {
            e.printStackTrace();
            response = null;
        }


        return response;
    }


    /**
     * Calls Get_Student_SiblingsToAdd scoped by organisation, branch, academic year and enrolment.
     * The reply is also left in the shared results field.
     */
    public static SoapObject GetStudentSiblingsToAdd(Context context, int OrganisationID, int BranchID, int AcademicYearID, int StudentEnrollmentID) {
        final String SOAP_ACTION = namespace + "Get_Student_SiblingsToAdd";
        final String METHOD_NAME = "Get_Student_SiblingsToAdd";
        SoapObject request = new SoapObject(namespace, METHOD_NAME);

        PropertyInfo PD_OrganisationID = new PropertyInfo();
        PD_OrganisationID.namespace = namespace;
        PD_OrganisationID.setName("OrganisationID");
        PD_OrganisationID.setValue(OrganisationID);
        PD_OrganisationID.setType(Integer.class);
        request.addProperty(PD_OrganisationID);

        PropertyInfo PD_BranchID = new PropertyInfo();
        PD_BranchID.namespace = namespace;
        PD_BranchID.setName("BranchID");
        PD_BranchID.setValue(BranchID);
        PD_BranchID.setType(Integer.class);
        request.addProperty(PD_BranchID);


        PropertyInfo PD_AcademicYearID = new PropertyInfo();
        PD_AcademicYearID.namespace = namespace;
        PD_AcademicYearID.setName("AcademicYearID");
        PD_AcademicYearID.setValue(AcademicYearID);
        PD_AcademicYearID.setType(Integer.class);
        request.addProperty(PD_AcademicYearID);


        PropertyInfo PD_StudentEnrollmentID = new PropertyInfo();
        PD_StudentEnrollmentID.namespace = namespace;
        PD_StudentEnrollmentID.setName("StudentEnrollmentID");
        PD_StudentEnrollmentID.setValue(StudentEnrollmentID);
        PD_StudentEnrollmentID.setType(Integer.class);
        request.addProperty(PD_StudentEnrollmentID);


        PropertyInfo PD_apikey = new PropertyInfo();
        PD_apikey.namespace = namespace;
        PD_apikey.setName("apikey");
        PD_apikey.setValue(accesToken);
        PD_apikey.setType(String.class);
        request.addProperty(PD_apikey);


        try {
            // This writes the shared field instead of a local; the reference returned is the same
            // one stored.
            results = callWebService(SOAP_ACTION, request, context.getResources().getString(R.string.service_url));
        } catch (Exception e) {
            e.printStackTrace();
            results = null;
        }
        return results;
    }

    /**
     * Calls Get_Student_SiblingAccounts for one enrolment and one user. The shared-field and null
     * rules are the same as in GetStudentSiblingsToAdd.
     */
    public static SoapObject GetStudentSiblingAccounts(Context context, int StudentEnrollmentID, int UserID) {
        final String SOAP_ACTION = namespace + "Get_Student_SiblingAccounts";
        final String METHOD_NAME = "Get_Student_SiblingAccounts";
        SoapObject request = new SoapObject(namespace, METHOD_NAME);

        PropertyInfo PD_StudentEnrollmentID = new PropertyInfo();
        PD_StudentEnrollmentID.namespace = namespace;
        PD_StudentEnrollmentID.setName("StudentEnrollmentID");
        PD_StudentEnrollmentID.setValue(StudentEnrollmentID);
        PD_StudentEnrollmentID.setType(Integer.class);
        request.addProperty(PD_StudentEnrollmentID);

        PropertyInfo PD_UserID = new PropertyInfo();
        PD_UserID.namespace = namespace;
        PD_UserID.setName("UserID");
        PD_UserID.setValue(UserID);
        PD_UserID.setType(Integer.class);
        request.addProperty(PD_UserID);

        PropertyInfo PD_apikey = new PropertyInfo();
        PD_apikey.namespace = namespace;
        PD_apikey.setName("apikey");
        PD_apikey.setValue(accesToken);
        PD_apikey.setType(String.class);
        request.addProperty(PD_apikey);

        try {
            results = callWebService(SOAP_ACTION, request, context.getResources().getString(R.string.service_url));
        } catch (Exception e) {
            e.printStackTrace();
            results = null;
        }
        return results;
    }


    /**
     * Calls Add_Student_SiblingAccount with two enrolment ids within one organisation, plus
     * PackageName sent as a string. Returns null on any exception.
     */
    public static SoapObject AddStudentSiblingAccount(Context mContext, int OrganisationID, int StudentEnrollmentID, int SiblingStudentEnrollmentID, String PackageName) {
        final String SOAP_ACTION = namespace + "Add_Student_SiblingAccount";
        final String METHOD_NAME = "Add_Student_SiblingAccount";
        SoapObject request = new SoapObject(namespace, METHOD_NAME);


        PropertyInfo PD_OrganisationID = new PropertyInfo();
        PD_OrganisationID.namespace = namespace;
        PD_OrganisationID.setName("OrganisationID");
        PD_OrganisationID.setValue(OrganisationID);
        PD_OrganisationID.setType(Integer.class);
        request.addProperty(PD_OrganisationID);

        PropertyInfo PD_StudentEnrollmentID = new PropertyInfo();
        PD_StudentEnrollmentID.namespace = namespace;
        PD_StudentEnrollmentID.setName("StudentEnrollmentID");
        PD_StudentEnrollmentID.setValue(StudentEnrollmentID);
        PD_StudentEnrollmentID.setType(Integer.class);
        request.addProperty(PD_StudentEnrollmentID);

        PropertyInfo PD_SiblingStudentEnrollmentID = new PropertyInfo();
        PD_SiblingStudentEnrollmentID.namespace = namespace;
        PD_SiblingStudentEnrollmentID.setName("SiblingStudentEnrollmentID");
        PD_SiblingStudentEnrollmentID.setValue(SiblingStudentEnrollmentID);
        PD_SiblingStudentEnrollmentID.setType(Integer.class);
        request.addProperty(PD_SiblingStudentEnrollmentID);


        PropertyInfo PD_PackageName = new PropertyInfo();
        PD_PackageName.namespace = namespace;
        PD_PackageName.setName("PackageName");
        PD_PackageName.setValue(PackageName);
        PD_PackageName.setType(String.class);
        request.addProperty(PD_PackageName);


        PropertyInfo PD_apikey = new PropertyInfo();
        PD_apikey.namespace = namespace;
        PD_apikey.setName("apikey");
        PD_apikey.setValue(accesToken);
        PD_apikey.setType(String.class);
        request.addProperty(PD_apikey);


        try {
            results = callWebService(SOAP_ACTION, request, mContext.getResources().getString(R.string.service_url));
        } catch (Exception e) {
            e.printStackTrace();
            results = null;
        }
        return results;
    }


    /**
     * Calls Remove_Student_SiblingAccount. Only the two enrolment ids and the key are sent; there
     * is no organisation id, unlike the add call.
     */
    public static SoapObject RemoveStudentSiblingAccount(Context mContext, int StudentEnrollmentID, int SiblingStudentEnrollmentID) {
        final String SOAP_ACTION = namespace + "Remove_Student_SiblingAccount";
        final String METHOD_NAME = "Remove_Student_SiblingAccount";
        SoapObject request = new SoapObject(namespace, METHOD_NAME);


        PropertyInfo PD_StudentEnrollmentID = new PropertyInfo();
        PD_StudentEnrollmentID.namespace = namespace;
        PD_StudentEnrollmentID.setName("StudentEnrollmentID");
        PD_StudentEnrollmentID.setValue(StudentEnrollmentID);
        PD_StudentEnrollmentID.setType(Integer.class);
        request.addProperty(PD_StudentEnrollmentID);

        PropertyInfo PD_SiblingStudentEnrollmentID = new PropertyInfo();
        PD_SiblingStudentEnrollmentID.namespace = namespace;
        PD_SiblingStudentEnrollmentID.setName("SiblingStudentEnrollmentID");
        PD_SiblingStudentEnrollmentID.setValue(SiblingStudentEnrollmentID);
        PD_SiblingStudentEnrollmentID.setType(Integer.class);
        request.addProperty(PD_SiblingStudentEnrollmentID);


        PropertyInfo PD_apikey = new PropertyInfo();
        PD_apikey.namespace = namespace;
        PD_apikey.setName("apikey");
        PD_apikey.setValue(accesToken);
        PD_apikey.setType(String.class);
        request.addProperty(PD_apikey);


        try {
            results = callWebService(SOAP_ACTION, request, mContext.getResources().getString(R.string.service_url));
        } catch (Exception e) {
            e.printStackTrace();
            results = null;
        }
        return results;
    }


    /**
     * Calls Get_ChangePassword_Settings for one organisation and user type.
     */
    public static SoapObject GetChangePasswordSettings(Context mContext, int OrganisationID, int UserTypeID) {
        final String SOAP_ACTION = namespace + "Get_ChangePassword_Settings";
        final String METHOD_NAME = "Get_ChangePassword_Settings";
        SoapObject request = new SoapObject(namespace, METHOD_NAME);

        PropertyInfo PD_OrganisationID = new PropertyInfo();
        PD_OrganisationID.namespace = namespace;
        PD_OrganisationID.setName("OrganisationID");
        PD_OrganisationID.setValue(OrganisationID);
        PD_OrganisationID.setType(Integer.class);
        request.addProperty(PD_OrganisationID);


        PropertyInfo PD_UserTypeID = new PropertyInfo();
        PD_UserTypeID.namespace = namespace;
        PD_UserTypeID.setName("UserTypeID");
        PD_UserTypeID.setValue(UserTypeID);
        PD_UserTypeID.setType(Integer.class);
        request.addProperty(PD_UserTypeID);


        PropertyInfo PD_apikey = new PropertyInfo();
        PD_apikey.namespace = namespace;
        PD_apikey.setName("apikey");
        PD_apikey.setValue(accesToken);
        PD_apikey.setType(String.class);
        request.addProperty(PD_apikey);


        try {
            results = callWebService(SOAP_ACTION, request, mContext.getResources().getString(R.string.service_url));
        } catch (Exception e) {
            e.printStackTrace();
            // Unlike the methods above, this one and the three after it also show a short toast on
            // failure. The toast is built from the passed Context, and the return value is still
            // null.
            Toast.makeText(mContext, "Try again", Toast.LENGTH_SHORT).show();
            results = null;
        }
        return results;
    }


    /**
     * Calls Send_OTP_ParentLogin with a user, an enrolment, an organisation and two contact
     * strings. EmailID and MobileNumber are sent as given, with no checks here. Shows a toast and
     * returns null on failure.
     */
    public static SoapObject SendOTPForParentLogin(Context mContext, int UserID, String EmailID, String MobileNumber, int OrganisationID, int StudentEnrollmentID) {
        final String SOAP_ACTION = namespace + "Send_OTP_ParentLogin";
        final String METHOD_NAME = "Send_OTP_ParentLogin";
        SoapObject request = new SoapObject(namespace, METHOD_NAME);


        PropertyInfo PD_UserID = new PropertyInfo();
        PD_UserID.namespace = namespace;
        PD_UserID.setName("UserID");
        PD_UserID.setValue(UserID);
        PD_UserID.setType(Integer.class);
        request.addProperty(PD_UserID);

        PropertyInfo PD_EmailID = new PropertyInfo();
        PD_EmailID.namespace = namespace;
        PD_EmailID.setName("EmailID");
        PD_EmailID.setValue(EmailID);
        PD_EmailID.setType(String.class);
        request.addProperty(PD_EmailID);


        PropertyInfo PD_MobileNumber = new PropertyInfo();
        PD_MobileNumber.namespace = namespace;
        PD_MobileNumber.setName("MobileNumber");
        PD_MobileNumber.setValue(MobileNumber);
        PD_MobileNumber.setType(String.class);
        request.addProperty(PD_MobileNumber);


        PropertyInfo PD_OrganisationID = new PropertyInfo();
        PD_OrganisationID.namespace = namespace;
        PD_OrganisationID.setName("OrganisationID");
        PD_OrganisationID.setValue(OrganisationID);
        PD_OrganisationID.setType(Integer.class);
        request.addProperty(PD_OrganisationID);


        PropertyInfo PD_StudentEnrollmentID = new PropertyInfo();
        PD_StudentEnrollmentID.namespace = namespace;
        PD_StudentEnrollmentID.setName("StudentEnrollmentID");
        PD_StudentEnrollmentID.setValue(StudentEnrollmentID);
        PD_StudentEnrollmentID.setType(Integer.class);
        request.addProperty(PD_StudentEnrollmentID);


        PropertyInfo PD_apikey = new PropertyInfo();
        PD_apikey.namespace = namespace;
        PD_apikey.setName("apikey");
        PD_apikey.setValue(accesToken);
        PD_apikey.setType(String.class);
        request.addProperty(PD_apikey);


        SoapObject response;
        try {
            response = callWebService(SOAP_ACTION, request, mContext.getResources().getString(R.string.service_url));
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(mContext, "Try again", Toast.LENGTH_SHORT).show();
            response = null;
        }
        return response;
    }


    /**
     * Calls Save_StudentReviewsRatings. The rating is sent as an int with no range check here, and
     * the free-text fields are sent as strings. The properties are added in an order unlike the
     * parameters: BranchID, rating, Email, OrganisationID, RatingGivenByName, Phone, comments.
     */
    public static SoapObject SaveStudentReviewAndRatings(Context mContext, int OrganisationID, int BranchID, String RatingGivenByName, String Phone, String Email, String comments, int rating) {
        final String SOAP_ACTION = namespace + "Save_StudentReviewsRatings";
        final String METHOD_NAME = "Save_StudentReviewsRatings";

        SoapObject request = new SoapObject(namespace, METHOD_NAME);

        PropertyInfo PD_BranchID = new PropertyInfo();
        PD_BranchID.namespace = namespace;
        PD_BranchID.setName("BranchID");
        PD_BranchID.setValue(BranchID);
        PD_BranchID.setType(Integer.class);
        request.addProperty(PD_BranchID);


        PropertyInfo PD_rating = new PropertyInfo();
        PD_rating.namespace = namespace;
        // The lower-case names rating and comments differ from the capitalised names around them.
        // XML element names are case-sensitive, so they must not be recapitalised without the same
        // change on the service side.
        PD_rating.setName("rating");
        PD_rating.setValue(rating);
        PD_rating.setType(Integer.class);
        request.addProperty(PD_rating);


        PropertyInfo PD_Email = new PropertyInfo();
        PD_Email.namespace = namespace;
        PD_Email.setName("Email");
        PD_Email.setValue(Email);
        PD_Email.setType(String.class);
        request.addProperty(PD_Email);


        PropertyInfo PD_OrganisationID = new PropertyInfo();
        PD_OrganisationID.namespace = namespace;
        PD_OrganisationID.setName("OrganisationID");
        PD_OrganisationID.setValue(OrganisationID);
        PD_OrganisationID.setType(Integer.class);
        request.addProperty(PD_OrganisationID);


        PropertyInfo PD_RatingGivenByName = new PropertyInfo();
        PD_RatingGivenByName.namespace = namespace;
        PD_RatingGivenByName.setName("RatingGivenByName");
        PD_RatingGivenByName.setValue(RatingGivenByName);
        PD_RatingGivenByName.setType(String.class);
        request.addProperty(PD_RatingGivenByName);


        PropertyInfo PD_Phone = new PropertyInfo();
        PD_Phone.namespace = namespace;
        PD_Phone.setName("Phone");
        PD_Phone.setValue(Phone);
        PD_Phone.setType(String.class);
        request.addProperty(PD_Phone);


        PropertyInfo PD_comments = new PropertyInfo();
        PD_comments.namespace = namespace;
        PD_comments.setName("comments");
        PD_comments.setValue(comments);
        PD_comments.setType(String.class);
        request.addProperty(PD_comments);


        PropertyInfo PD_apikey = new PropertyInfo();
        PD_apikey.namespace = namespace;
        PD_apikey.setName("apikey");
        PD_apikey.setValue(accesToken);
        PD_apikey.setType(String.class);
        request.addProperty(PD_apikey);


        SoapObject response;
        try {
            response = callWebService(SOAP_ACTION, request, mContext.getResources().getString(R.string.service_url));
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(mContext, "Try again", Toast.LENGTH_SHORT).show();
            response = null;
        }
        return response;
    }


    /**
     * Calls Get_ParentApp_Settings for one user, enrolment, branch and organisation. Shows a toast
     * and returns null on failure.
     */
    public static SoapObject GetParentAppSettings(Context mContext, int OrganisationID, int BranchID, int UserID, int StudentEnrollmentID) {
        final String SOAP_ACTION = namespace + "Get_ParentApp_Settings";
        final String METHOD_NAME = "Get_ParentApp_Settings";

        SoapObject request = new SoapObject(namespace, METHOD_NAME);

        PropertyInfo PD_UserID = new PropertyInfo();
        PD_UserID.namespace = namespace;
        PD_UserID.setName("UserID");
        PD_UserID.setValue(UserID);
        PD_UserID.setType(Integer.class);
        request.addProperty(PD_UserID);


        PropertyInfo PD_StudentEnrollmentID = new PropertyInfo();
        PD_StudentEnrollmentID.namespace = namespace;
        PD_StudentEnrollmentID.setName("StudentEnrollmentID");
        PD_StudentEnrollmentID.setValue(StudentEnrollmentID);
        PD_StudentEnrollmentID.setType(Integer.class);
        request.addProperty(PD_StudentEnrollmentID);


        PropertyInfo PD_BranchID = new PropertyInfo();
        PD_BranchID.namespace = namespace;
        PD_BranchID.setName("BranchID");
        PD_BranchID.setValue(BranchID);
        PD_BranchID.setType(Integer.class);
        request.addProperty(PD_BranchID);


        PropertyInfo PD_OrganisationID = new PropertyInfo();
        PD_OrganisationID.namespace = namespace;
        PD_OrganisationID.setName("OrganisationID");
        PD_OrganisationID.setValue(OrganisationID);
        PD_OrganisationID.setType(Integer.class);
        request.addProperty(PD_OrganisationID);


        PropertyInfo PD_apikey = new PropertyInfo();
        PD_apikey.namespace = namespace;
        PD_apikey.setName("apikey");
        PD_apikey.setValue(accesToken);
        PD_apikey.setType(String.class);
        request.addProperty(PD_apikey);


        SoapObject response;
        try {
            response = callWebService(SOAP_ACTION, request, mContext.getResources().getString(R.string.service_url));
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(mContext, "Try again", Toast.LENGTH_SHORT).show();
            response = null;
        }
        return response;
    }


    /**
     * Calls GET_StudentActivities with the student's full placement as ints: organisation, branch,
     * class, section, enrolment and year. No toast is shown on failure, only a null return.
     */
    public static SoapObject GetStudentActivities(Context mContext, int OrganisationID, int BranchID, int ClassID, int BranchSectionID, int StudentEnrollmentID, int AcademicYearID) {
        final String SOAP_ACTION = namespace + "GET_StudentActivities";
        final String METHOD_NAME = "GET_StudentActivities";
        SoapObject request = new SoapObject(namespace, METHOD_NAME);


        PropertyInfo PD_OrganisationID = new PropertyInfo();
        PD_OrganisationID.namespace = namespace;
        PD_OrganisationID.setName("OrganisationID");
        PD_OrganisationID.setValue(OrganisationID);
        PD_OrganisationID.setType(Integer.class);
        request.addProperty(PD_OrganisationID);

        PropertyInfo PD_BranchID = new PropertyInfo();
        PD_BranchID.namespace = namespace;
        PD_BranchID.setName("BranchID");
        PD_BranchID.setValue(BranchID);
        PD_BranchID.setType(Integer.class);
        request.addProperty(PD_BranchID);


        PropertyInfo PD_ClassID = new PropertyInfo();
        PD_ClassID.namespace = namespace;
        PD_ClassID.setName("ClassID");
        PD_ClassID.setValue(ClassID);
        PD_ClassID.setType(Integer.class);
        request.addProperty(PD_ClassID);


        PropertyInfo PD_BranchSectionID = new PropertyInfo();
        PD_BranchSectionID.namespace = namespace;
        PD_BranchSectionID.setName("BranchSectionID");
        PD_BranchSectionID.setValue(BranchSectionID);
        PD_BranchSectionID.setType(Integer.class);
        request.addProperty(PD_BranchSectionID);


        PropertyInfo PD_StudentEnrollmentID = new PropertyInfo();
        PD_StudentEnrollmentID.namespace = namespace;
        PD_StudentEnrollmentID.setName("StudentEnrollmentID");
        PD_StudentEnrollmentID.setValue(StudentEnrollmentID);
        PD_StudentEnrollmentID.setType(Integer.class);
        request.addProperty(PD_StudentEnrollmentID);

        PropertyInfo PD_AcademicYearID = new PropertyInfo();
        PD_AcademicYearID.namespace = namespace;
        PD_AcademicYearID.setName("AcademicYearID");
        PD_AcademicYearID.setValue(AcademicYearID);
        PD_AcademicYearID.setType(Integer.class);
        request.addProperty(PD_AcademicYearID);


        PropertyInfo PD_apikey = new PropertyInfo();
        PD_apikey.namespace = namespace;
        PD_apikey.setName("apikey");
        PD_apikey.setValue(accesToken);
        PD_apikey.setType(String.class);
        request.addProperty(PD_apikey);


        SoapObject response;
        try {
            response = callWebService(SOAP_ACTION, request, mContext.getResources().getString(R.string.service_url));
        } catch (Exception e) {
            e.printStackTrace();
            response = null;
        }
        return response;
    }


    /**
     * Calls GET_SchoolConversationGroups. The request is logged at error level before it is sent.
     * Returns null on any exception.
     */
    public static SoapObject getSchoolConversationGroups(Context mContext, int StudentEnrollmentID, int AcademicYearID, int OrganisationID) {
        final String SOAP_ACTION = namespace + "GET_SchoolConversationGroups";
        final String METHOD_NAME = "GET_SchoolConversationGroups";
        SoapObject request = new SoapObject(namespace, METHOD_NAME);


        PropertyInfo PD_StudentEnrollmentID = new PropertyInfo();
        PD_StudentEnrollmentID.namespace = namespace;
        PD_StudentEnrollmentID.setName("StudentEnrollmentID");
        PD_StudentEnrollmentID.setValue(StudentEnrollmentID);
        PD_StudentEnrollmentID.setType(Integer.class);
        request.addProperty(PD_StudentEnrollmentID);

        PropertyInfo PD_OrganisationID = new PropertyInfo();
        PD_OrganisationID.namespace = namespace;
        PD_OrganisationID.setName("OrganisationID");
        PD_OrganisationID.setValue(OrganisationID);
        PD_OrganisationID.setType(Integer.class);
        request.addProperty(PD_OrganisationID);

        PropertyInfo PD_AcademicYearID = new PropertyInfo();
        PD_AcademicYearID.namespace = namespace;
        PD_AcademicYearID.setName("AcademicYearID");
        PD_AcademicYearID.setValue(AcademicYearID);
        PD_AcademicYearID.setType(Integer.class);
        request.addProperty(PD_AcademicYearID);

        // logged before the api key is added so the key stays out of the log
        Log.e(TAG, "GET_SchoolConversationGroups Request==========" + request.toString());

        PropertyInfo PD_apikey = new PropertyInfo();
        PD_apikey.namespace = namespace;
        PD_apikey.setName("apikey");
        PD_apikey.setValue(accesToken);
        PD_apikey.setType(String.class);
        request.addProperty(PD_apikey);

        SoapObject response;
        try {
            response = callWebService(SOAP_ACTION, request, mContext.getResources().getString(R.string.service_url));
        } catch (Exception e) {
            e.printStackTrace();
            response = null;
        }
        return response;
    }


    /**
     * Calls GET_SchoolConversationTopics for one chat group, given by SchoolChatGroupID, in
     * addition to the enrolment, organisation and year.
     */
    public static SoapObject getSchoolConversationTopics(Context mContext, int StudentEnrollmentID, int AcademicYearID, int OrganisationID, int SchoolChatGroupID) {
        final String SOAP_ACTION = namespace + "GET_SchoolConversationTopics";
        final String METHOD_NAME = "GET_SchoolConversationTopics";
        SoapObject request = new SoapObject(namespace, METHOD_NAME);


        PropertyInfo PD_StudentEnrollmentID = new PropertyInfo();
        PD_StudentEnrollmentID.namespace = namespace;
        PD_StudentEnrollmentID.setName("StudentEnrollmentID");
        PD_StudentEnrollmentID.setValue(StudentEnrollmentID);
        PD_StudentEnrollmentID.setType(Integer.class);
        request.addProperty(PD_StudentEnrollmentID);

        PropertyInfo PD_OrganisationID = new PropertyInfo();
        PD_OrganisationID.namespace = namespace;
        PD_OrganisationID.setName("OrganisationID");
        PD_OrganisationID.setValue(OrganisationID);
        PD_OrganisationID.setType(Integer.class);
        request.addProperty(PD_OrganisationID);

        PropertyInfo PD_AcademicYearID = new PropertyInfo();
        PD_AcademicYearID.namespace = namespace;
        PD_AcademicYearID.setName("AcademicYearID");
        PD_AcademicYearID.setValue(AcademicYearID);
        PD_AcademicYearID.setType(Integer.class);
        request.addProperty(PD_AcademicYearID);


        PropertyInfo PD_SchoolChatGroupID = new PropertyInfo();
        PD_SchoolChatGroupID.namespace = namespace;
        PD_SchoolChatGroupID.setName("SchoolChatGroupID");
        PD_SchoolChatGroupID.setValue(SchoolChatGroupID);
        PD_SchoolChatGroupID.setType(Integer.class);
        request.addProperty(PD_SchoolChatGroupID);

        // logged before the api key is added so the key stays out of the log
        Log.e(TAG, "GET_SchoolConversationTopics Request==========" + request.toString());

        PropertyInfo PD_apikey = new PropertyInfo();
        PD_apikey.namespace = namespace;
        PD_apikey.setName("apikey");
        PD_apikey.setValue(accesToken);
        PD_apikey.setType(String.class);
        request.addProperty(PD_apikey);

        SoapObject response;
        try {
            response = callWebService(SOAP_ACTION, request, mContext.getResources().getString(R.string.service_url));
        } catch (Exception e) {
            e.printStackTrace();
            response = null;
        }
        return response;
    }


    /**
     * Calls GET_SchoolConversationTopics_View for one topic, given by SchoolConversationTopicID.
     * Its log line uses the same GET_SchoolConversationTopics label as the topics call, so the
     * label alone does not tell the two apart in the log.
     */
    public static SoapObject getSchoolConversationTopicsView(Context mContext, int StudentEnrollmentID, int AcademicYearID, int OrganisationID, int SchoolConversationTopicID) {
        final String SOAP_ACTION = namespace + "GET_SchoolConversationTopics_View";
        final String METHOD_NAME = "GET_SchoolConversationTopics_View";
        SoapObject request = new SoapObject(namespace, METHOD_NAME);


        PropertyInfo PD_StudentEnrollmentID = new PropertyInfo();
        PD_StudentEnrollmentID.namespace = namespace;
        PD_StudentEnrollmentID.setName("StudentEnrollmentID");
        PD_StudentEnrollmentID.setValue(StudentEnrollmentID);
        PD_StudentEnrollmentID.setType(Integer.class);
        request.addProperty(PD_StudentEnrollmentID);

        PropertyInfo PD_OrganisationID = new PropertyInfo();
        PD_OrganisationID.namespace = namespace;
        PD_OrganisationID.setName("OrganisationID");
        PD_OrganisationID.setValue(OrganisationID);
        PD_OrganisationID.setType(Integer.class);
        request.addProperty(PD_OrganisationID);

        PropertyInfo PD_AcademicYearID = new PropertyInfo();
        PD_AcademicYearID.namespace = namespace;
        PD_AcademicYearID.setName("AcademicYearID");
        PD_AcademicYearID.setValue(AcademicYearID);
        PD_AcademicYearID.setType(Integer.class);
        request.addProperty(PD_AcademicYearID);


        PropertyInfo PD_SchoolConversationTopicID = new PropertyInfo();
        PD_SchoolConversationTopicID.namespace = namespace;
        PD_SchoolConversationTopicID.setName("SchoolConversationTopicID");
        PD_SchoolConversationTopicID.setValue(SchoolConversationTopicID);
        PD_SchoolConversationTopicID.setType(Integer.class);
        request.addProperty(PD_SchoolConversationTopicID);

        // logged before the api key is added so the key stays out of the log
        Log.e(TAG, "GET_SchoolConversationTopics Request==========" + request.toString());

        PropertyInfo PD_apikey = new PropertyInfo();
        PD_apikey.namespace = namespace;
        PD_apikey.setName("apikey");
        PD_apikey.setValue(accesToken);
        PD_apikey.setType(String.class);
        request.addProperty(PD_apikey);

        SoapObject response;
        try {
            response = callWebService(SOAP_ACTION, request, mContext.getResources().getString(R.string.service_url));
        } catch (Exception e) {
            e.printStackTrace();
            response = null;
        }
        return response;
    }
}
