package com.dalbenia.dis.activity;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * This class Handles the Web service calling and Returns the SoapObject
 */
public class SoapObjectProvider {

    /**
     * Log tag is the fully qualified class name.
     */
    static String TAG = SoapObjectProvider.class.getCanonicalName();

    /**
     * Every request and every parameter here is placed in this namespace. A parameter given
     * another namespace would be a different XML element as far as the service is concerned.
     */
    static String namespace = "http://tempuri.org/";
    /**
     * Class-wide result slot, written only by GetConcernTypeCategories and TimetableNew. It is
     * never reset, so when a call in either method fails, that method returns whatever either of
     * them last stored, which may be the other service's response. It is null only before the
     * first success. Every thread calling these two methods shares this one field.
     */
    static SoapObject results;
    static String accesToken = "YOUR_API_KEY";

    /**
     * Records a like on a conversation topic. IsLike is sent unchanged as an int, and this method
     * gives its values no meaning. Returns the service response, or null on any failure.
     */
    public static SoapObject saveSchoolConversationLikes(Context context, int studentEnrollID, int userId,
                                                        int organisationID, int SchoolConversationTopicID, int IsLike) {
        SoapObject result = null;
        String SOAP_ACTION = namespace + "SAVE_SchoolConversationLikes";
        SoapObject request = new SoapObject(namespace, "SAVE_SchoolConversationLikes");

        PropertyInfo StudentEnrollmentID = new PropertyInfo();
        StudentEnrollmentID.namespace = namespace;
        StudentEnrollmentID.setName("StudentEnrollmentID");
        StudentEnrollmentID.setValue(studentEnrollID);
        // Each int argument is boxed and declared as Integer so ksoap2 writes it as an integer.
        // Text parameters are declared as String.class instead.
        StudentEnrollmentID.setType(Integer.class);
        request.addProperty(StudentEnrollmentID);

        PropertyInfo OrganisationID = new PropertyInfo();
        OrganisationID.namespace = namespace;
        OrganisationID.setName("OrganisationID");
        OrganisationID.setValue(organisationID);
        OrganisationID.setType(Integer.class);
        request.addProperty(OrganisationID);

        PropertyInfo UserID = new PropertyInfo();
        UserID.namespace = namespace;
        UserID.setName("UserID");
        UserID.setValue(userId);
        UserID.setType(Integer.class);
        request.addProperty(UserID);

        PropertyInfo SchoolConversationTopicIDInfo = new PropertyInfo();
        SchoolConversationTopicIDInfo.namespace = namespace;
        SchoolConversationTopicIDInfo.setName("SchoolConversationTopicID");
        SchoolConversationTopicIDInfo.setValue(SchoolConversationTopicID);
        SchoolConversationTopicIDInfo.setType(Integer.class);
        request.addProperty(SchoolConversationTopicIDInfo);

        PropertyInfo IsLikeInfo = new PropertyInfo();
        IsLikeInfo.namespace = namespace;
        IsLikeInfo.setName("IsLike");
        IsLikeInfo.setValue(IsLike);
        IsLikeInfo.setType(Integer.class);
        request.addProperty(IsLikeInfo);

        // The API key travels in the body as an ordinary string parameter named "apikey", added
        // last in every request in this class.
        PropertyInfo apiKey = new PropertyInfo();
        apiKey.namespace = namespace;
        apiKey.setName("apikey");
        apiKey.setValue(accesToken);
        apiKey.setType(String.class);
        request.addProperty(apiKey);

        // the api key is masked so it never reaches the log
        Log.e(TAG, "SAVE_SchoolConversationLikes Request==========" + request.toString().replace(accesToken, "****"));

        try {
            // Any exception ends up as a null result, including runtime ones such as a null
            // context while the service URL is read. Callers must check for null rather than
            // expect an exception. The URL is read from resources again on every call.
            result = callWebService(SOAP_ACTION, request, context.getResources().getString(R.string.service_url));
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    /**
     * Same as saveSchoolConversationLikes but aimed at one comment. It still carries the topic ID,
     * and the comment ID goes out as SchoolConversationCommentID. Returns the response, or null on
     * any failure.
     */
    public static SoapObject saveSchoolConversationCommentLikes(Context context, int studentEnrollID, int userId,
                                                               int organisationID, int SchoolConversationTopicID, int commentID, int IsLike) {

        SoapObject result = null;
        String SOAP_ACTION = namespace + "SAVE_SchoolConversationCommentLikes";
        SoapObject request = new SoapObject(namespace, "SAVE_SchoolConversationCommentLikes");

        PropertyInfo StudentEnrollmentID = new PropertyInfo();
        StudentEnrollmentID.namespace = namespace;
        StudentEnrollmentID.setName("StudentEnrollmentID");
        StudentEnrollmentID.setValue(studentEnrollID);
        StudentEnrollmentID.setType(Integer.class);
        request.addProperty(StudentEnrollmentID);

        PropertyInfo OrganisationID = new PropertyInfo();
        OrganisationID.namespace = namespace;
        OrganisationID.setName("OrganisationID");
        OrganisationID.setValue(organisationID);
        OrganisationID.setType(Integer.class);
        request.addProperty(OrganisationID);

        PropertyInfo UserID = new PropertyInfo();
        UserID.namespace = namespace;
        UserID.setName("UserID");
        UserID.setValue(userId);
        UserID.setType(Integer.class);
        request.addProperty(UserID);

        PropertyInfo SchoolConversationTopicIDInfo = new PropertyInfo();
        SchoolConversationTopicIDInfo.namespace = namespace;
        SchoolConversationTopicIDInfo.setName("SchoolConversationTopicID");
        SchoolConversationTopicIDInfo.setValue(SchoolConversationTopicID);
        SchoolConversationTopicIDInfo.setType(Integer.class);
        request.addProperty(SchoolConversationTopicIDInfo);

        PropertyInfo commentIDInfo = new PropertyInfo();
        commentIDInfo.namespace = namespace;
        commentIDInfo.setName("SchoolConversationCommentID");
        commentIDInfo.setValue(commentID);
        commentIDInfo.setType(Integer.class);
        request.addProperty(commentIDInfo);

        PropertyInfo IsLikeInfo = new PropertyInfo();
        IsLikeInfo.namespace = namespace;
        IsLikeInfo.setName("IsLike");
        IsLikeInfo.setValue(IsLike);
        IsLikeInfo.setType(Integer.class);
        request.addProperty(IsLikeInfo);

        PropertyInfo apiKey = new PropertyInfo();
        apiKey.namespace = namespace;
        apiKey.setName("apikey");
        apiKey.setValue(accesToken);
        apiKey.setType(String.class);
        request.addProperty(apiKey);

        Log.e(TAG, "SAVE_SchoolConversationCommentLikes Request==========" + request.toString().replace(accesToken, "****"));

        try {
            result = callWebService(SOAP_ACTION, request, context.getResources().getString(R.string.service_url));
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    /**
     * Reads the likes of one topic within an academic year. Returns the response, or null on any
     * failure.
     */
    public static SoapObject getSchoolConversationLikes(Context context, int academicYearID, int schoolConversationTopicID) {
        SoapObject result = null;
        String SOAP_ACTION = namespace + "GET_SchoolConversationLikes";
        SoapObject request = new SoapObject(namespace, "GET_SchoolConversationLikes");

        PropertyInfo academicYear = new PropertyInfo();
        academicYear.namespace = namespace;
        academicYear.setName("AcademicYearID");
        academicYear.setValue(academicYearID);
        academicYear.setType(Integer.class);
        request.addProperty(academicYear);

        PropertyInfo schoolConversationInfo = new PropertyInfo();
        schoolConversationInfo.namespace = namespace;
        schoolConversationInfo.setName("SchoolConversationTopicID");
        schoolConversationInfo.setValue(schoolConversationTopicID);
        schoolConversationInfo.setType(Integer.class);
        request.addProperty(schoolConversationInfo);

        PropertyInfo apiKey = new PropertyInfo();
        apiKey.namespace = namespace;
        apiKey.setName("apikey");
        apiKey.setValue(accesToken);
        apiKey.setType(String.class);
        request.addProperty(apiKey);

        Log.e(TAG, "SAVE_SchoolConversationCommentLikes Request==========" + request.toString().replace(accesToken, "****"));

        try {
            result = callWebService(SOAP_ACTION, request, context.getResources().getString(R.string.service_url));
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    /**
     * Reads the likes of one comment within an academic year. The comment ID goes out as
     * SchoolConversationCommentID. Returns the response, or null on any failure.
     */
    public static SoapObject getSchoolConversationCommentLikes(Context context, int academicYearID, int schoolConversationCommentID) {
        SoapObject result = null;
        String SOAP_ACTION = namespace + "GET_SchoolConversationCommentLikes";
        SoapObject request = new SoapObject(namespace, "GET_SchoolConversationCommentLikes");

        PropertyInfo academicYear = new PropertyInfo();
        academicYear.namespace = namespace;
        academicYear.setName("AcademicYearID");
        academicYear.setValue(academicYearID);
        academicYear.setType(Integer.class);
        request.addProperty(academicYear);

        PropertyInfo commentIDInfo = new PropertyInfo();
        commentIDInfo.namespace = namespace;
        commentIDInfo.setName("SchoolConversationCommentID");
        commentIDInfo.setValue(schoolConversationCommentID);
        commentIDInfo.setType(Integer.class);
        request.addProperty(commentIDInfo);

        PropertyInfo apiKey = new PropertyInfo();
        apiKey.namespace = namespace;
        apiKey.setName("apikey");
        apiKey.setValue(accesToken);
        apiKey.setType(String.class);
        request.addProperty(apiKey);

        Log.e(TAG, "SAVE_SchoolConversationCommentLikes Request==========" + request.toString().replace(accesToken, "****"));

        try {
            result = callWebService(SOAP_ACTION, request, context.getResources().getString(R.string.service_url));
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    /**
     * Files a gate pass request. date, time and endDate are sent as strings exactly as given;
     * nothing here parses or formats them, so callers must already use the form the service
     * accepts. goingWith and IsBulk pass through unchanged. Unlike the conversation methods, this
     * request is not logged. Returns the response, or null on any failure.
     */
    public static SoapObject requestStudentGatePass(Context context, int studentEnrollmentID, int academicYearID, int userId, String userName, String date, String time
            , String reason, String relation, String name, int goingWith, int IsBulk, String endDate) {
        SoapObject result = null;

        String SOAP_ACTION = namespace + "Request_StudentGatePass";
        SoapObject request = new SoapObject(namespace, "Request_StudentGatePass");

        PropertyInfo StudentEnrollmentID = new PropertyInfo();
        StudentEnrollmentID.namespace = namespace;
        StudentEnrollmentID.setName("StudentEnrollmentID");
        StudentEnrollmentID.setValue(studentEnrollmentID);
        StudentEnrollmentID.setType(Integer.class);
        request.addProperty(StudentEnrollmentID);

        PropertyInfo AcademicYearID = new PropertyInfo();
        AcademicYearID.namespace = namespace;
        AcademicYearID.setName("AcademicYearID");
        AcademicYearID.setValue(academicYearID);
        AcademicYearID.setType(Integer.class);
        request.addProperty(AcademicYearID);

        PropertyInfo UserID = new PropertyInfo();
        UserID.namespace = namespace;
        UserID.setName("UserID");
        UserID.setValue(userId);
        UserID.setType(Integer.class);
        request.addProperty(UserID);

        PropertyInfo USERNAME = new PropertyInfo();
        USERNAME.namespace = namespace;
        USERNAME.setName("UserName");
        USERNAME.setValue(userName);
        USERNAME.setType(String.class);
        request.addProperty(USERNAME);

        PropertyInfo Date = new PropertyInfo();
        Date.namespace = namespace;
        Date.setName("date");
        Date.setValue(date);
        Date.setType(String.class);
        request.addProperty(Date);

        PropertyInfo Time = new PropertyInfo();
        Time.namespace = namespace;
        Time.setName("time");
        Time.setValue(time);
        Time.setType(String.class);
        request.addProperty(Time);

        PropertyInfo Reason = new PropertyInfo();
        Reason.namespace = namespace;
        Reason.setName("Reason");
        Reason.setValue(reason);
        Reason.setType(String.class);
        request.addProperty(Reason);

        PropertyInfo Relation = new PropertyInfo();
        Relation.namespace = namespace;
        Relation.setName("Relation");
        Relation.setValue(relation);
        Relation.setType(String.class);
        request.addProperty(Relation);

        PropertyInfo GoingWith = new PropertyInfo();
        GoingWith.namespace = namespace;
        // The element is spelled "Goingwith" with a lower-case w. XML names are case-sensitive, so
        // this spelling must match the service exactly, as must the lower-case "date" and "time"
        // above.
        GoingWith.setName("Goingwith");
        GoingWith.setValue(goingWith);
        GoingWith.setType(Integer.class);
        request.addProperty(GoingWith);

        PropertyInfo name2 = new PropertyInfo();
        name2.namespace = namespace;
        name2.setName("Name");
        name2.setValue(name);
        name2.setType(String.class);
        request.addProperty(name2);

        PropertyInfo EndDate = new PropertyInfo();
        EndDate.namespace = namespace;
        EndDate.setName("EndDate");
        EndDate.setValue(endDate);
        EndDate.setType(String.class);
        request.addProperty(EndDate);

        PropertyInfo isios1 = new PropertyInfo();
        isios1.namespace = namespace;
        isios1.setName("IsIOS");
        // IsIOS is always sent as 0 from this method, and no caller can change it.
        isios1.setValue(0);
        isios1.setType(Integer.class);
        request.addProperty(isios1);

        PropertyInfo IsBulk1 = new PropertyInfo();
        IsBulk1.namespace = namespace;
        IsBulk1.setName("IsBulk");
        IsBulk1.setValue(IsBulk);
        IsBulk1.setType(Integer.class);
        request.addProperty(IsBulk1);

        PropertyInfo apiKey = new PropertyInfo();
        apiKey.namespace = namespace;
        apiKey.setName("apikey");
        apiKey.setValue(accesToken);
        apiKey.setType(String.class);
        request.addProperty(apiKey);

        try {
            result = callWebService(SOAP_ACTION, request, context.getResources().getString(R.string.service_url));
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    /**
     * Reads pending gate passes for one enrolment and academic year. Returns the response, or null
     * on any failure.
     */
    public static SoapObject getStudentPendingGatePass(Context context, int studentEnrollmentID, int academicYearID) {
        SoapObject result = null;

        String SOAP_ACTION = namespace + "GET_StudentGatePass_Pending";
        SoapObject request = new SoapObject(namespace, "GET_StudentGatePass_Pending");

        PropertyInfo StudentEnrollmentID = new PropertyInfo();
        StudentEnrollmentID.namespace = namespace;
        StudentEnrollmentID.setName("StudentEnrollmentID");
        StudentEnrollmentID.setValue(studentEnrollmentID);
        StudentEnrollmentID.setType(Integer.class);
        request.addProperty(StudentEnrollmentID);

        PropertyInfo AcademicYearID = new PropertyInfo();
        AcademicYearID.namespace = namespace;
        AcademicYearID.setName("AcademicYearID");
        AcademicYearID.setValue(academicYearID);
        AcademicYearID.setType(Integer.class);
        request.addProperty(AcademicYearID);

        PropertyInfo apiKey = new PropertyInfo();
        apiKey.namespace = namespace;
        apiKey.setName("apikey");
        apiKey.setValue(accesToken);
        apiKey.setType(String.class);
        request.addProperty(apiKey);

        try {

            result = callWebService(SOAP_ACTION, request, context.getResources().getString(R.string.service_url));

        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }

        return result;
    }

    /**
     * Same inputs as getStudentPendingGatePass but calls GET_StudentGatePass. Returns the
     * response, or null on any failure.
     */
    public static SoapObject getStudentGatePass(Context context, int studentEnrollmentID, int academicYearID) {
        SoapObject result = null;

        String SOAP_ACTION = namespace + "GET_StudentGatePass";
        SoapObject request = new SoapObject(namespace, "GET_StudentGatePass");

        PropertyInfo StudentEnrollmentID = new PropertyInfo();
        StudentEnrollmentID.namespace = namespace;
        StudentEnrollmentID.setName("StudentEnrollmentID");
        StudentEnrollmentID.setValue(studentEnrollmentID);
        StudentEnrollmentID.setType(Integer.class);
        request.addProperty(StudentEnrollmentID);

        PropertyInfo AcademicYearID = new PropertyInfo();
        AcademicYearID.namespace = namespace;
        AcademicYearID.setName("AcademicYearID");
        AcademicYearID.setValue(academicYearID);
        AcademicYearID.setType(Integer.class);
        request.addProperty(AcademicYearID);

        PropertyInfo apiKey = new PropertyInfo();
        apiKey.namespace = namespace;
        apiKey.setName("apikey");
        apiKey.setValue(accesToken);
        apiKey.setType(String.class);
        request.addProperty(apiKey);

        try {

            result = callWebService(SOAP_ACTION, request, context.getResources().getString(R.string.service_url));

        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }

        return result;
    }

    /**
     * Same inputs as getStudentPendingGatePass but calls GET_Today_StudentGatePass. Returns the
     * response, or null on any failure.
     */
    public static SoapObject getTodayStudentGatePass(Context context, int studentEnrollmentID, int academicYearID) {
        SoapObject result = null;

        String SOAP_ACTION = namespace + "GET_Today_StudentGatePass";
        SoapObject request = new SoapObject(namespace, "GET_Today_StudentGatePass");

        PropertyInfo StudentEnrollmentID = new PropertyInfo();
        StudentEnrollmentID.namespace = namespace;
        StudentEnrollmentID.setName("StudentEnrollmentID");
        StudentEnrollmentID.setValue(studentEnrollmentID);
        StudentEnrollmentID.setType(Integer.class);
        request.addProperty(StudentEnrollmentID);

        PropertyInfo AcademicYearID = new PropertyInfo();
        AcademicYearID.namespace = namespace;
        AcademicYearID.setName("AcademicYearID");
        AcademicYearID.setValue(academicYearID);
        AcademicYearID.setType(Integer.class);
        request.addProperty(AcademicYearID);

        PropertyInfo apiKey = new PropertyInfo();
        apiKey.namespace = namespace;
        apiKey.setName("apikey");
        apiKey.setValue(accesToken);
        apiKey.setType(String.class);
        request.addProperty(apiKey);

        try {
            result = callWebService(SOAP_ACTION, request, context.getResources().getString(R.string.service_url));

        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    /**
     * Asks for a student pick-up visit through the Request_StudentPickUp_Visits operation. It
     * sends one primary visitor with relationship and mobile number, three further visitor name
     * and number pairs, remarks and the creating user. Returns the response, or null on any
     * failure.
     */
    public static SoapObject SaveStudentParentVisitsNew(Context context,int organisationId, int branchID, int academicYearID, int StudentEnrollmentID,
                                                        String visitorname, String relationship, String mobileno, String remarks, int createdBy, String visitorName1, String mobileno1, String visitorName2, String mobileno2, String visitorName3, String mobileno3) {
        SoapObject result = null;

        String SOAP_ACTION = namespace + "Request_StudentPickUp_Visits";
        SoapObject request = new SoapObject(namespace, "Request_StudentPickUp_Visits");

        PropertyInfo OrganisationIDInfo = new PropertyInfo();
        OrganisationIDInfo.namespace = namespace;
        OrganisationIDInfo.setName("OrganisationID");
        OrganisationIDInfo.setValue(organisationId);
        OrganisationIDInfo.setType(Integer.class);
        request.addProperty(OrganisationIDInfo);

        PropertyInfo BranchID = new PropertyInfo();
        BranchID.namespace = namespace;
        BranchID.setName("BranchID");
        BranchID.setValue(branchID);
        BranchID.setType(Integer.class);
        request.addProperty(BranchID);

        PropertyInfo AcademicYearID = new PropertyInfo();
        AcademicYearID.namespace = namespace;
        AcademicYearID.setName("AcademicYearID");
        AcademicYearID.setValue(academicYearID);
        AcademicYearID.setType(Integer.class);
        request.addProperty(AcademicYearID);

        PropertyInfo StudentEnrollID = new PropertyInfo();
        StudentEnrollID.namespace = namespace;
        StudentEnrollID.setName("StudentEnrollmentID");
        StudentEnrollID.setValue(StudentEnrollmentID);
        StudentEnrollID.setType(Integer.class);
        request.addProperty(StudentEnrollID);

        // Relationship is added before VisitorName, although the signature lists them the other
        // way round. ksoap2 writes elements in the order they are added, so this order is the one
        // the service receives.
        PropertyInfo Relationship = new PropertyInfo();
        Relationship.namespace = namespace;
        Relationship.setName("Relationship");
        Relationship.setValue(relationship);
        Relationship.setType(String.class);
        request.addProperty(Relationship);

        PropertyInfo VisitorName = new PropertyInfo();
        VisitorName.namespace = namespace;
        VisitorName.setName("VisitorName");
        VisitorName.setValue(visitorname);
        VisitorName.setType(String.class);
        request.addProperty(VisitorName);

        PropertyInfo MobileNoInfo = new PropertyInfo();
        MobileNoInfo.namespace = namespace;
        MobileNoInfo.setName("MobileNo");
        MobileNoInfo.setValue(mobileno);
        MobileNoInfo.setType(String.class);
        request.addProperty(MobileNoInfo);

        // Three more visitors follow, each name followed by its mobile number. Every call sends
        // all six of these elements, whatever the caller passes.
        PropertyInfo visitorName1Info = new PropertyInfo();
        visitorName1Info.namespace = namespace;
        visitorName1Info.setName("VisitorName1");
        visitorName1Info.setValue(visitorName1);
        visitorName1Info.setType(String.class);
        request.addProperty(visitorName1Info);

        PropertyInfo mobileNo1Info = new PropertyInfo();
        mobileNo1Info.namespace = namespace;
        mobileNo1Info.setName("MobileNo1");
        mobileNo1Info.setValue(mobileno1);
        mobileNo1Info.setType(String.class);
        request.addProperty(mobileNo1Info);

        PropertyInfo visitorName2Info = new PropertyInfo();
        visitorName2Info.namespace = namespace;
        visitorName2Info.setName("VisitorName2");
        visitorName2Info.setValue(visitorName2);
        visitorName2Info.setType(String.class);
        request.addProperty(visitorName2Info);

        PropertyInfo mobileNo2Info = new PropertyInfo();
        mobileNo2Info.namespace = namespace;
        mobileNo2Info.setName("MobileNo2");
        mobileNo2Info.setValue(mobileno2);
        mobileNo2Info.setType(String.class);
        request.addProperty(mobileNo2Info);

        PropertyInfo visitorName3Info = new PropertyInfo();
        visitorName3Info.namespace = namespace;
        visitorName3Info.setName("VisitorName3");
        visitorName3Info.setValue(visitorName3);
        visitorName3Info.setType(String.class);
        request.addProperty(visitorName3Info);

        PropertyInfo mobileNo3Info = new PropertyInfo();
        mobileNo3Info.namespace = namespace;
        mobileNo3Info.setName("MobileNo3");
        mobileNo3Info.setValue(mobileno3);
        mobileNo3Info.setType(String.class);
        request.addProperty(mobileNo3Info);

        PropertyInfo Remarks = new PropertyInfo();
        Remarks.namespace = namespace;
        Remarks.setName("Remarks");
        Remarks.setValue(remarks);
        Remarks.setType(String.class);
        request.addProperty(Remarks);

        PropertyInfo CreatedBy = new PropertyInfo();
        CreatedBy.namespace = namespace;
        CreatedBy.setName("CreatedBy");
        CreatedBy.setValue(createdBy);
        CreatedBy.setType(Integer.class);
        request.addProperty(CreatedBy);

        PropertyInfo isios = new PropertyInfo();
        isios.namespace = namespace;
        isios.setName("IsIOS");
        // IsIOS is always sent as 0 from this method, and no caller can change it.
        isios.setValue(0);
        isios.setType(Integer.class);
        request.addProperty(isios);

        PropertyInfo apiKey = new PropertyInfo();
        apiKey.namespace = namespace;
        apiKey.setName("apikey");
        apiKey.setValue(accesToken);
        apiKey.setType(String.class);
        request.addProperty(apiKey);

        try {
            result = callWebService(SOAP_ACTION, request, context.getResources().getString(R.string.service_url));

        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    /**
     * Reads concern type categories for an organisation. A failure shows a "Try again" toast, so
     * mContext must be able to show one. The return value comes from the shared results field.
     */
    public static SoapObject GetConcernTypeCategories(Context mContext, int organisationID) {

        String SOAP_ACTION = namespace + "Get_ConcernTypeCategories";
        SoapObject request = new SoapObject(namespace, "Get_ConcernTypeCategories");

        PropertyInfo organisationIDInfo = new PropertyInfo();
        organisationIDInfo.namespace = namespace;
        organisationIDInfo.setName("OrganisationID");
        organisationIDInfo.setValue(organisationID);
        organisationIDInfo.setType(Integer.class);
        request.addProperty(organisationIDInfo);

        PropertyInfo apiKey = new PropertyInfo();
        apiKey.namespace = namespace;
        apiKey.setName("apikey");
        apiKey.setValue(accesToken);
        apiKey.setType(String.class);
        request.addProperty(apiKey);

        try {

            // Assigns the shared class-wide field, not a local, so a failure leaves the previous
            // value in place to be returned.
            results = callWebService(SOAP_ACTION, request, mContext.getResources().getString(R.string.service_url));

        } catch (Exception e) {
            e.printStackTrace();
            // Toast.makeText needs a thread with a Looper. If this method runs on a plain worker
            // thread, the toast call itself throws, and that exception leaves the method instead
            // of a result.
            Toast.makeText(mContext, "Try again", Toast.LENGTH_SHORT).show();
        }
        return results;
    }

    /**
     * Reads other exams for a student enrolment. A failure shows a "Try again" toast and returns
     * null.
     */
    public static SoapObject GetOtherExamsDetails(Context mContext, int enrollmentID) {
        // This local hides the class-wide results field, so a failed call here returns null rather
        // than an earlier response.
        SoapObject results = null;
        String SOAP_ACTION = namespace + "Get_OtherExamsByClassGroup";
        SoapObject request = new SoapObject(namespace, "Get_OtherExamsByClassGroup");

        PropertyInfo enrollmentIDInfo = new PropertyInfo();
        enrollmentIDInfo.namespace = namespace;
        enrollmentIDInfo.setName("StudentEnrollmentID");
        enrollmentIDInfo.setValue(enrollmentID);
        enrollmentIDInfo.setType(Integer.class);
        request.addProperty(enrollmentIDInfo);

        PropertyInfo apiKey = new PropertyInfo();
        apiKey.namespace = namespace;
        apiKey.setName("apikey");
        apiKey.setValue(accesToken);
        apiKey.setType(String.class);
        request.addProperty(apiKey);

        try {
            results = callWebService(SOAP_ACTION, request, mContext.getResources().getString(R.string.service_url));

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(mContext, "Try again", Toast.LENGTH_SHORT).show();
        }
        return results;
    }

    /**
     * Reads notifications for a user. A failure shows a "Try again" toast and returns null.
     */
    public static SoapObject GetStudentNotifications(Context mContext, int userId) {
        // This local hides the class-wide results field, so a failed call here returns null rather
        // than an earlier response.
        SoapObject results = null;
        String SOAP_ACTION = namespace + "Get_StudentNotifications";
        SoapObject request = new SoapObject(namespace, "Get_StudentNotifications");

        PropertyInfo userIdInfo = new PropertyInfo();
        userIdInfo.namespace = namespace;
        userIdInfo.setName("UserID");
        userIdInfo.setValue(userId);
        userIdInfo.setType(Integer.class);
        request.addProperty(userIdInfo);

        PropertyInfo apiKey = new PropertyInfo();
        apiKey.namespace = namespace;
        apiKey.setName("apikey");
        apiKey.setValue(accesToken);
        apiKey.setType(String.class);
        request.addProperty(apiKey);

        try {
            results = callWebService(SOAP_ACTION, request, mContext.getResources().getString(R.string.service_url));

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(mContext, "Try again", Toast.LENGTH_SHORT).show();
        }
        return results;
    }

    /**
     * Reads the timetable for one enrolment and academic year. The result goes through the shared
     * results field, so after a failure an earlier response is returned.
     */
    public static SoapObject TimetableNew(Context mContext, int studentEnrollmentID, int academicYearID) {
        String SOAP_ACTION = namespace + "Get_StudentTimeTable_New";
        SoapObject request = new SoapObject(namespace, "Get_StudentTimeTable_New");

        PropertyInfo studentEnrollmentIDInfo = new PropertyInfo();
        studentEnrollmentIDInfo.namespace = namespace;
        studentEnrollmentIDInfo.setName("StudentEnrollmentID");
        studentEnrollmentIDInfo.setValue(studentEnrollmentID);
        studentEnrollmentIDInfo.setType(Integer.class);
        request.addProperty(studentEnrollmentIDInfo);

        PropertyInfo academicYearIDInfo = new PropertyInfo();
        academicYearIDInfo.namespace = namespace;
        academicYearIDInfo.setName("AcademicYearID");
        academicYearIDInfo.setValue(academicYearID);
        academicYearIDInfo.setType(Integer.class);
        request.addProperty(academicYearIDInfo);

        PropertyInfo apiKey = new PropertyInfo();
        apiKey.namespace = namespace;
        apiKey.setName("apikey");
        apiKey.setValue(accesToken);
        apiKey.setType(String.class);
        request.addProperty(apiKey);

        try {

            // Also assigns the shared class-wide field. Unlike the other readers here, the failure
            // path only prints the stack trace and shows no toast.
            results = callWebService(SOAP_ACTION, request, mContext.getResources().getString(R.string.service_url));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return results;
    }
}
