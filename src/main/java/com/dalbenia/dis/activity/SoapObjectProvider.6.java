package com.dalbenia.dis.activity;

import android.content.Context;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/*
 * Static helpers that build SOAP requests for the web service and return the response objects.
 */
public class SoapObjectProvider {

    /**
     * Sent as the "apikey" property on every request this class builds, so changing it here
     * changes it for every web-service call at once.
     */
    static String accesToken ="YOUR_API_KEY";

    /**
     * Only GetLunchMenu assigns and returns this field. Every other method keeps its response in a
     * local variable.
     */
    static SoapObject results=null;
    /**
     * Used both as the namespace of each request and its properties and as the prefix of the SOAP
     * action. For example, namespace + "get_Exams" is the action for GetExams. A change here moves
     * every method to a different action string.
     */
    static String namespace = "http://tempuri.org/";

    /**
     * Sends the user's answers as one JSON string under "answersjson" and returns the service
     * response. Returns null if building or sending the request throws. Answerjson is passed
     * through unchanged.
     */
    public static SoapObject SaveOnlineExaminationAnswers(Context context,int userId, String Answerjson){
        String METHOD_NAME = "Save_OnlineExaminationAnswers";
        // The METHOD_NAME string must match the web method name exactly. It is both the request
        // element name and the suffix of the SOAP action.
        SoapObject request = new SoapObject(namespace, METHOD_NAME);

        // The element name comes from the setName string, not the Java variable name. Here the
        // variable fromDateProp carries "UserID".
        PropertyInfo fromDateProp = new PropertyInfo();
        fromDateProp.setNamespace(namespace);
        fromDateProp.setName("UserID");
        fromDateProp.setValue(userId);
        fromDateProp.setType(Integer.class);
        request.addProperty(fromDateProp);

        PropertyInfo toDateProf = new PropertyInfo();
        toDateProf.setNamespace(namespace);
        toDateProf.setName("answersjson");
        toDateProf.setValue(Answerjson);
        toDateProf.setType(String.class);
        request.addProperty(toDateProf);

        // ksoap2 writes properties in the order they are added, so "apikey" is always the last
        // element of the request in every method of this class.
        PropertyInfo Secure = new PropertyInfo();
        Secure.setNamespace(namespace);
        Secure.setName("apikey");
        Secure.setValue(accesToken);
        Secure.setType(String.class);
        request.addProperty(Secure);
        // Stays null when callWebService throws, so a null return is the only failure signal
        // callers get from these methods.
        SoapObject res=null;
        try {
            // The service URL is read from the R.string.service_url resource on each call. This
            // happens inside the try, so a null context causes an exception that is caught, and
            // the method returns null instead of throwing.
            res= callWebService(namespace+METHOD_NAME,request,context.getResources().getString(R.string.service_url));
        }catch (Exception e){
            // Every exception is printed and swallowed, including ones thrown while reading the
            // resource. Callers must check for null rather than catch.
            e.printStackTrace();;
        }
        return res;
    }
    /**
     * Requests the syllabus for one online examination by its id. Returns null on any exception.
     */
    public static SoapObject GetOnlineExaminationSyllabus(Context context,int OnlineExamID){
        String METHOD_NAME = "GET_OnlineExaminationSyllabus";
        SoapObject request = new SoapObject(namespace, METHOD_NAME);

        PropertyInfo examID = new PropertyInfo();
        examID.setNamespace(namespace);
        examID.setName("OnlineExaminationID");
        examID.setValue(OnlineExamID);
        examID.setType(Integer.class);
        request.addProperty(examID);

        PropertyInfo Secure = new PropertyInfo();
        Secure.setNamespace(namespace);
        Secure.setName("apikey");
        Secure.setValue(accesToken);
        Secure.setType(String.class);
        request.addProperty(Secure);
        SoapObject res=null;
        try {
            res= callWebService(namespace+METHOD_NAME,request,context.getResources().getString(R.string.service_url));
        }catch (Exception e){
            e.printStackTrace();;
        }
        return res;
    }



    /**
     * Sends seven integer filters in a fixed order, followed by the key. Every argument is sent as
     * given, with no range or zero check. The service receives whatever Month and Type values the
     * caller passes.
     */
    public static SoapObject GetExams(Context context, int ClassId, int BranchID, int AcademicYearID, int OrganisationID, int Month,int StudentEnrollmentID, int Type){

        String METHOD_NAME = "get_Exams";
        SoapObject request = new SoapObject(namespace, METHOD_NAME);

        PropertyInfo classId = new PropertyInfo();
        classId.setNamespace(namespace);
        classId.setName("ClassID");
        classId.setValue(ClassId);
        classId.setType(Integer.class);
        request.addProperty(classId);


        PropertyInfo branchId = new PropertyInfo();
        branchId.setNamespace(namespace);
        branchId.setName("BranchID");
        branchId.setValue(BranchID);
        branchId.setType(Integer.class);
        request.addProperty(branchId);

        PropertyInfo academicYearId = new PropertyInfo();
        academicYearId.setNamespace(namespace);
        academicYearId.setName("AcademicYearID");
        academicYearId.setValue(AcademicYearID);
        academicYearId.setType(Integer.class);
        request.addProperty(academicYearId);

        PropertyInfo orgId = new PropertyInfo();
        orgId.setNamespace(namespace);
        orgId.setName("OrganisationID");
        orgId.setValue(OrganisationID);
        orgId.setType(Integer.class);
        request.addProperty(orgId);

        PropertyInfo month = new PropertyInfo();
        month.setNamespace(namespace);
        month.setName("Month");
        month.setValue(Month);
        month.setType(Integer.class);
        request.addProperty(month);

        PropertyInfo studentEnrollmentId = new PropertyInfo();
        studentEnrollmentId.setNamespace(namespace);
        studentEnrollmentId.setName("StudentEnrollmentID");
        studentEnrollmentId.setValue(StudentEnrollmentID);
        studentEnrollmentId.setType(Integer.class);
        request.addProperty(studentEnrollmentId);

        PropertyInfo type = new PropertyInfo();
        type.setNamespace(namespace);
        type.setName("Type");
        type.setValue(Type);
        type.setType(Integer.class);
        request.addProperty(type);

        PropertyInfo Secure = new PropertyInfo();
        Secure.setNamespace(namespace);
        Secure.setName("apikey");
        Secure.setValue(accesToken);
        Secure.setType(String.class);
        request.addProperty(Secure);
        SoapObject res=null;
        try {
            res= callWebService(namespace+METHOD_NAME,request,context.getResources().getString(R.string.service_url));
        }catch (Exception e){
            e.printStackTrace();;
        }
        return res;

    }
    /**
     * Fetches event types for one organisation. Returns null on any exception.
     */
    public static SoapObject getEventTypes(Context context, int organisationID){
        String METHOD_NAME = "get_EventTypes";
        SoapObject request = new SoapObject(namespace, METHOD_NAME);

        PropertyInfo onOrganisationID = new PropertyInfo();
        onOrganisationID.setNamespace(namespace);
        onOrganisationID.setName("OrganisationID");
        onOrganisationID.setValue(organisationID);
        onOrganisationID.setType(Integer.class);
        request.addProperty(onOrganisationID);
        PropertyInfo Secure = new PropertyInfo();
        Secure.setNamespace(namespace);
        Secure.setName("apikey");
        Secure.setValue(accesToken);
        Secure.setType(String.class);
        request.addProperty(Secure);
        SoapObject res=null;
        try {
            res= callWebService(namespace+METHOD_NAME,request,context.getResources().getString(R.string.service_url));
        }catch (Exception e){
            e.printStackTrace();;
        }
        return res;

    }
    /**
     * Calls "GetBooksLog_App" with the enrollment, academic year and organisation ids. The method
     * name does not follow the Java name, so a search by service name must use the string.
     */
    public static SoapObject getLibraryResult(Context context, int studentEnrollmentID, int academicYearID, int organisationID){

        String METHOD_NAME = "GetBooksLog_App";
        SoapObject request = new SoapObject(namespace, METHOD_NAME);

        PropertyInfo studentEnrollmentId = new PropertyInfo();
        studentEnrollmentId.setNamespace(namespace);
        studentEnrollmentId.setName("StudentEnrollmentID");
        studentEnrollmentId.setValue(studentEnrollmentID);
        studentEnrollmentId.setType(Integer.class);
        request.addProperty(studentEnrollmentId);

        PropertyInfo academicYearId = new PropertyInfo();
        academicYearId.setNamespace(namespace);
        academicYearId.setName("AcademicYearID");
        academicYearId.setValue(academicYearID);
        academicYearId.setType(Integer.class);
        request.addProperty(academicYearId);

        PropertyInfo organisationId = new PropertyInfo();
        organisationId.setNamespace(namespace);
        organisationId.setName("OrganisationID");
        organisationId.setValue(organisationID);
        organisationId.setType(Integer.class);
        request.addProperty(organisationId);

        PropertyInfo Secure = new PropertyInfo();
        Secure.setNamespace(namespace);
        Secure.setName("apikey");
        Secure.setValue(accesToken);
        Secure.setType(String.class);
        request.addProperty(Secure);
        SoapObject res=null;
        try {
            res= callWebService(namespace+METHOD_NAME,request,context.getResources().getString(R.string.service_url));
        }catch (Exception e){
            e.printStackTrace();;
        }
        return res;

    }

    /**
     * Sends AcademicYearID, OrganisationID and ClassID in that order, plus the key. Returns null
     * on any exception.
     */
    public static SoapObject GetAcademicMonthsExam(Context context, int AcademicYearID, int OrganisationID, int ClassID){

        String METHOD_NAME = "get_AcademicMonthsExam";
        SoapObject request = new SoapObject(namespace, METHOD_NAME);

        PropertyInfo academicYearId = new PropertyInfo();
        academicYearId.setNamespace(namespace);
        academicYearId.setName("AcademicYearID");
        academicYearId.setValue(AcademicYearID);
        academicYearId.setType(Integer.class);
        request.addProperty(academicYearId);

        PropertyInfo orgId = new PropertyInfo();
        orgId.setNamespace(namespace);
        orgId.setName("OrganisationID");
        orgId.setValue(OrganisationID);
        orgId.setType(Integer.class);
        request.addProperty(orgId);

        PropertyInfo classId = new PropertyInfo();
        classId.setNamespace(namespace);
        classId.setName("ClassID");
        classId.setValue(ClassID);
        classId.setType(Integer.class);
        request.addProperty(classId);


        PropertyInfo Secure = new PropertyInfo();
        Secure.setNamespace(namespace);
        Secure.setName("apikey");
        Secure.setValue(accesToken);
        Secure.setType(String.class);
        request.addProperty(Secure);
        SoapObject res=null;
        try {
            res= callWebService(namespace+METHOD_NAME,request,context.getResources().getString(R.string.service_url));
        }catch (Exception e){
            e.printStackTrace();;
        }
        return res;

    }

    /**
     * subjectGuid is passed as a String value, while StudentEnrollmentId is passed as an int.
     */
    public static SoapObject GetSubjectChapters(Context context, String subjectGuid, int StudentEnrollmentId){

        String METHOD_NAME = "Get_SubjectChapters_New";
        SoapObject request = new SoapObject(namespace, METHOD_NAME);

        PropertyInfo subject = new PropertyInfo();
        subject.setNamespace(namespace);
        subject.setName("SubjectGUID");
        subject.setValue(subjectGuid);
        subject.setType(Integer.class);
        request.addProperty(subject);

        PropertyInfo studentEnrollmentId = new PropertyInfo();
        studentEnrollmentId.setNamespace(namespace);
        studentEnrollmentId.setName("StudentEnrollmentID");
        studentEnrollmentId.setValue(StudentEnrollmentId);
        studentEnrollmentId.setType(Integer.class);
        request.addProperty(studentEnrollmentId);


        PropertyInfo Secure = new PropertyInfo();
        Secure.setNamespace(namespace);
        Secure.setName("apikey");
        Secure.setValue(accesToken);
        Secure.setType(String.class);
        request.addProperty(Secure);
        SoapObject res=null;
        try {
            res= callWebService(namespace+METHOD_NAME,request,context.getResources().getString(R.string.service_url));
        }catch (Exception e){
            e.printStackTrace();;
        }
        return res;

    }

    /**
     * Lists online examinations for one enrollment within one academic year. Returns null on any
     * exception.
     */
    public static SoapObject GetStudentOnlineExaminations(Context context, int StudentEnrollmentID,int AcademicYearID){

        String METHOD_NAME = "GET_StudentOnlineExaminations";
        SoapObject request = new SoapObject(namespace, METHOD_NAME);

        PropertyInfo studentEnrollmentId = new PropertyInfo();
        studentEnrollmentId.setNamespace(namespace);
        studentEnrollmentId.setName("StudentEnrollmentID");
        studentEnrollmentId.setValue(StudentEnrollmentID);
        studentEnrollmentId.setType(Integer.class);
        request.addProperty(studentEnrollmentId);

        PropertyInfo academicYearId = new PropertyInfo();
        academicYearId.setNamespace(namespace);
        academicYearId.setName("AcademicYearID");
        academicYearId.setValue(AcademicYearID);
        academicYearId.setType(Integer.class);
        request.addProperty(academicYearId);


        PropertyInfo Secure = new PropertyInfo();
        Secure.setNamespace(namespace);
        Secure.setName("apikey");
        Secure.setValue(accesToken);
        Secure.setType(String.class);
        request.addProperty(Secure);
        SoapObject res=null;
        try {
            res= callWebService(namespace+METHOD_NAME,request,context.getResources().getString(R.string.service_url));
        }catch (Exception e){
            e.printStackTrace();;
        }
        return res;

    }

    /**
     * Both arguments are sent as integers under "UserID" and "IsRead". The method calls
     * "UpdateMessage_App" even though its Java name starts with Get.
     */
    public static SoapObject GetUpdateMessage(Context context, int UserID, int IsRead){

        String METHOD_NAME = "UpdateMessage_App";
        SoapObject request = new SoapObject(namespace, METHOD_NAME);

        PropertyInfo userId = new PropertyInfo();
        userId.setNamespace(namespace);
        userId.setName("UserID");
        userId.setValue(UserID);
        userId.setType(Integer.class);
        request.addProperty(userId);

        PropertyInfo isRead = new PropertyInfo();
        isRead.setNamespace(namespace);
        isRead.setName("IsRead");
        isRead.setValue(IsRead);
        isRead.setType(Integer.class);
        request.addProperty(isRead);

        PropertyInfo Secure = new PropertyInfo();
        Secure.setNamespace(namespace);
        Secure.setName("apikey");
        Secure.setValue(accesToken);
        Secure.setType(String.class);
        request.addProperty(Secure);
        SoapObject res=null;
        try {
            res= callWebService(namespace+METHOD_NAME,request,context.getResources().getString(R.string.service_url));
        }catch (Exception e){
            e.printStackTrace();;
        }
        return res;

    }

    /**
     * Calls "ReplyMessage" with six values plus the key. Subject, Message and ToID are String
     * arguments passed through unchanged.
     */
    public static SoapObject GetReplyMessage(Context context, int MessageID, int UserId, String Subject, String Message,String ToID,int OrganisationId){

        String METHOD_NAME = "ReplyMessage";
        SoapObject request = new SoapObject(namespace, METHOD_NAME);

        // The variable names in this method do not match what they carry. userId holds "MessageID"
        // and isRead holds "UserId". Only the setName strings reach the service.
        PropertyInfo userId = new PropertyInfo();
        userId.setNamespace(namespace);
        userId.setName("MessageID");
        userId.setValue(MessageID);
        userId.setType(Integer.class);
        request.addProperty(userId);

        PropertyInfo isRead = new PropertyInfo();
        isRead.setNamespace(namespace);
        // This element is named "UserId" with a lower-case d, unlike "UserID" in the other
        // methods. The service sees the name exactly as written.
        isRead.setName("UserId");
        isRead.setValue(UserId);
        isRead.setType(Integer.class);
        request.addProperty(isRead);

        PropertyInfo subject = new PropertyInfo();
        subject.setNamespace(namespace);
        subject.setName("Subject");
        subject.setValue(Subject);
        subject.setType(Integer.class);
        request.addProperty(subject);

        PropertyInfo message = new PropertyInfo();
        message.setNamespace(namespace);
        message.setName("Message");
        message.setValue(Message);
        message.setType(Integer.class);
        request.addProperty(message);

        PropertyInfo toID = new PropertyInfo();
        toID.setNamespace(namespace);
        toID.setName("ToID");
        toID.setValue(ToID);
        toID.setType(Integer.class);
        request.addProperty(toID);

        PropertyInfo organisationId = new PropertyInfo();
        organisationId.setNamespace(namespace);
        organisationId.setName("OrganisationID");
        organisationId.setValue(OrganisationId);
        organisationId.setType(Integer.class);
        request.addProperty(organisationId);

        PropertyInfo Secure = new PropertyInfo();
        Secure.setNamespace(namespace);
        Secure.setName("apikey");
        Secure.setValue(accesToken);
        Secure.setType(String.class);
        request.addProperty(Secure);
        SoapObject res=null;
        try {
            res= callWebService(namespace+METHOD_NAME,request,context.getResources().getString(R.string.service_url));
        }catch (Exception e){
            e.printStackTrace();;
        }
        return res;

    }

    /**
     * Sends BranchID, StudentEnrollmentID, Month and Year in that order. month and year go out as
     * the raw ints the caller passes.
     */
    public static SoapObject GetLunchMenu(Context context, int BranchID, int StudentEnrollmentID, int month, int year) {
        String METHOD_NAME = "GetStudentLunchDetails_App";
        SoapObject request = new SoapObject(namespace, METHOD_NAME);

        PropertyInfo branchID = new PropertyInfo();
        branchID.setNamespace(namespace);
        branchID.setName("BranchID");
        branchID.setValue(BranchID);
        branchID.setType(Integer.class);
        request.addProperty(branchID);

        PropertyInfo studentEnrollmentID = new PropertyInfo();
        studentEnrollmentID.setNamespace(namespace);
        studentEnrollmentID.setName("StudentEnrollmentID");
        studentEnrollmentID.setValue(StudentEnrollmentID);
        studentEnrollmentID.setType(Integer.class);
        request.addProperty(studentEnrollmentID);

        PropertyInfo monthOf = new PropertyInfo();
        monthOf.setNamespace(namespace);
        monthOf.setName("Month");
        monthOf.setValue(month);
        monthOf.setType(Integer.class);
        request.addProperty(monthOf);

        PropertyInfo yearOf = new PropertyInfo();
        yearOf.setNamespace(namespace);
        yearOf.setName("Year");
        yearOf.setValue(year);
        yearOf.setType(Integer.class);
        request.addProperty(yearOf);

        PropertyInfo Secure = new PropertyInfo();
        Secure.setNamespace(namespace);
        Secure.setName("apikey");
        Secure.setValue(accesToken);
        Secure.setType(String.class);
        request.addProperty(Secure);

        try {
            results = callWebService(namespace + METHOD_NAME,request,context.getResources().getString(R.string.service_url));
        }catch (Exception e){
            e.printStackTrace();
        }
        return results;
    }

    /**
     * Fetches transport notifications for one enrollment. Returns null on any exception.
     */
    public static SoapObject GetTransportNotificationsGPS(Context context, int StudentEnrollmentID){

        String METHOD_NAME = "GetTransportNotifications_GPS";
        SoapObject request = new SoapObject(namespace, METHOD_NAME);

        PropertyInfo studentEnrollmentId = new PropertyInfo();
        studentEnrollmentId.setNamespace(namespace);
        studentEnrollmentId.setName("StudentEnrollmentID");
        studentEnrollmentId.setValue(StudentEnrollmentID);
        studentEnrollmentId.setType(Integer.class);
        request.addProperty(studentEnrollmentId);


        PropertyInfo Secure = new PropertyInfo();
        Secure.setNamespace(namespace);
        Secure.setName("apikey");
        Secure.setValue(accesToken);
        Secure.setType(String.class);
        request.addProperty(Secure);
        SoapObject res=null;
        try {
            res= callWebService(namespace+METHOD_NAME,request,context.getResources().getString(R.string.service_url));
        }catch (Exception e){
            e.printStackTrace();;
        }
        return res;
    }

    /**
     * Sends six integer ids in the same order as GetSchoolStoreIndividualItems. The two methods
     * differ only in METHOD_NAME.
     */
    public static SoapObject GetSchoolStoreKitsWithFeeDueCheck(Context context,int organisationId,int BranchId,int studentEnrollmentID,int ClassId,int academicYearID,int SaleAcademicYearID) {

        String METHOD_NAME = "GET_SchoolStoreKits_FeeDueCheck";
        SoapObject request = new SoapObject(namespace, METHOD_NAME);

        PropertyInfo organisationID = new PropertyInfo();
        organisationID.setNamespace(namespace);
        organisationID.setName("OrganisationID");
        organisationID.setValue(organisationId);
        organisationID.setType(Integer.class);
        request.addProperty(organisationID);

        // In the three school-store methods, the variables regOn, status and type carry
        // "BranchID", "StudentEnrollmentID" and "ClassID". The names do not describe the values.
        PropertyInfo regOn = new PropertyInfo();
        regOn.setNamespace(namespace);
        regOn.setName("BranchID");
        regOn.setValue(BranchId);
        regOn.setType(Integer.class);
        request.addProperty(regOn);

        PropertyInfo status = new PropertyInfo();
        status.setNamespace(namespace);
        status.setName("StudentEnrollmentID");
        status.setValue(studentEnrollmentID);
        status.setType(Integer.class);
        request.addProperty(status);

        PropertyInfo type = new PropertyInfo();
        type.setNamespace(namespace);
        type.setName("ClassID");
        type.setValue(ClassId);
        type.setType(Integer.class);
        request.addProperty(type);

        PropertyInfo getAcademicYearID = new PropertyInfo();
        getAcademicYearID.setNamespace(namespace);
        getAcademicYearID.setName("AcademicYearID");
        getAcademicYearID.setValue(academicYearID);
        getAcademicYearID.setType(Integer.class);
        request.addProperty(getAcademicYearID);

        // AcademicYearID and SaleAcademicYearID are sent as two separate properties. Passing the
        // same year in both is allowed here and is sent as given.
        PropertyInfo saleYearId = new PropertyInfo();
        saleYearId.setNamespace(namespace);
        saleYearId.setName("SaleAcademicYearID");
        saleYearId.setValue(SaleAcademicYearID);
        saleYearId.setType(Integer.class);
        request.addProperty(saleYearId);

        PropertyInfo Secure = new PropertyInfo();
        Secure.setNamespace(namespace);
        Secure.setName("apikey");
        Secure.setValue(accesToken);
        Secure.setType(String.class);
        request.addProperty(Secure);
        SoapObject res = null;
        try {
            res = callWebService(namespace + METHOD_NAME, request, context.getResources().getString(R.string.service_url));
        } catch (Exception e) {
            e.printStackTrace();
            ;
        }
        return res;
    }
    /**
     * Takes the same six ids as GetSchoolStoreKitsWithFeeDueCheck, then "AssignedLeval" and
     * "SchoolStoreItemGroupID". That makes eight integers plus the key.
     */
    public static SoapObject GetSchoolStoreItemCategoriesByKit(Context context,int organisationId,int BranchId,int studentEnrollmentID,int ClassId,int academicYearID,int SaleAcademicYearID,int AssignedLeval,int SchoolStoreItemGroupID) {

        String METHOD_NAME = "GET_SchoolStoreItemCategoriesByKit";
        SoapObject request = new SoapObject(namespace, METHOD_NAME);

        PropertyInfo organisationID = new PropertyInfo();
        organisationID.setNamespace(namespace);
        organisationID.setName("OrganisationID");
        organisationID.setValue(organisationId);
        organisationID.setType(Integer.class);
        request.addProperty(organisationID);

        PropertyInfo regOn = new PropertyInfo();
        regOn.setNamespace(namespace);
        regOn.setName("BranchID");
        regOn.setValue(BranchId);
        regOn.setType(Integer.class);
        request.addProperty(regOn);

        PropertyInfo status = new PropertyInfo();
        status.setNamespace(namespace);
        status.setName("StudentEnrollmentID");
        status.setValue(studentEnrollmentID);
        status.setType(Integer.class);
        request.addProperty(status);

        PropertyInfo type = new PropertyInfo();
        type.setNamespace(namespace);
        type.setName("ClassID");
        type.setValue(ClassId);
        type.setType(Integer.class);
        request.addProperty(type);

        PropertyInfo getAcademicYearID = new PropertyInfo();
        getAcademicYearID.setNamespace(namespace);
        getAcademicYearID.setName("AcademicYearID");
        getAcademicYearID.setValue(academicYearID);
        getAcademicYearID.setType(Integer.class);
        request.addProperty(getAcademicYearID);

        PropertyInfo saleYearId = new PropertyInfo();
        saleYearId.setNamespace(namespace);
        saleYearId.setName("SaleAcademicYearID");
        saleYearId.setValue(SaleAcademicYearID);
        saleYearId.setType(Integer.class);
        request.addProperty(saleYearId);

        PropertyInfo levels = new PropertyInfo();
        levels.setNamespace(namespace);
        // The element name is spelled "AssignedLeval". The service sees it exactly as written, so
        // correcting the spelling here would send a different parameter name.
        levels.setName("AssignedLeval");
        levels.setValue(AssignedLeval);
        levels.setType(Integer.class);
        request.addProperty(levels);

        PropertyInfo groupId = new PropertyInfo();
        groupId.setNamespace(namespace);
        groupId.setName("SchoolStoreItemGroupID");
        groupId.setValue(SchoolStoreItemGroupID);
        groupId.setType(Integer.class);
        request.addProperty(groupId);

        PropertyInfo Secure = new PropertyInfo();
        Secure.setNamespace(namespace);
        Secure.setName("apikey");
        Secure.setValue(accesToken);
        Secure.setType(String.class);
        request.addProperty(Secure);
        SoapObject res = null;
        try {
            res = callWebService(namespace + METHOD_NAME, request, context.getResources().getString(R.string.service_url));
        } catch (Exception e) {
            e.printStackTrace();
            ;
        }
        return res;
    }
    /**
     * Uses the same parameter list and order as GetSchoolStoreKitsWithFeeDueCheck but calls
     * "GET_SchoolStoreIndividualItems". Returns null on any exception.
     */
    public static SoapObject GetSchoolStoreIndividualItems(Context context,int organisationId,int BranchId,int studentEnrollmentID,int ClassId,int academicYearID,int SaleAcademicYearID) {

        String METHOD_NAME = "GET_SchoolStoreIndividualItems";
        SoapObject request = new SoapObject(namespace, METHOD_NAME);

        PropertyInfo organisationID = new PropertyInfo();
        organisationID.setNamespace(namespace);
        organisationID.setName("OrganisationID");
        organisationID.setValue(organisationId);
        organisationID.setType(Integer.class);
        request.addProperty(organisationID);

        PropertyInfo regOn = new PropertyInfo();
        regOn.setNamespace(namespace);
        regOn.setName("BranchID");
        regOn.setValue(BranchId);
        regOn.setType(Integer.class);
        request.addProperty(regOn);

        PropertyInfo status = new PropertyInfo();
        status.setNamespace(namespace);
        status.setName("StudentEnrollmentID");
        status.setValue(studentEnrollmentID);
        status.setType(Integer.class);
        request.addProperty(status);

        PropertyInfo type = new PropertyInfo();
        type.setNamespace(namespace);
        type.setName("ClassID");
        type.setValue(ClassId);
        type.setType(Integer.class);
        request.addProperty(type);

        PropertyInfo getAcademicYearID = new PropertyInfo();
        getAcademicYearID.setNamespace(namespace);
        getAcademicYearID.setName("AcademicYearID");
        getAcademicYearID.setValue(academicYearID);
        getAcademicYearID.setType(Integer.class);
        request.addProperty(getAcademicYearID);

        PropertyInfo saleYearId = new PropertyInfo();
        saleYearId.setNamespace(namespace);
        saleYearId.setName("SaleAcademicYearID");
        saleYearId.setValue(SaleAcademicYearID);
        saleYearId.setType(Integer.class);
        request.addProperty(saleYearId);

        PropertyInfo Secure = new PropertyInfo();
        Secure.setNamespace(namespace);
        Secure.setName("apikey");
        Secure.setValue(accesToken);
        Secure.setType(String.class);
        request.addProperty(Secure);
        SoapObject res = null;
        try {
            res = callWebService(namespace + METHOD_NAME, request, context.getResources().getString(R.string.service_url));
        } catch (Exception e) {
            e.printStackTrace();
            ;
        }
        return res;
    }

}
