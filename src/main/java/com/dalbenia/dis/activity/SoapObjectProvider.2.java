package com.dalbenia.dis.activity;

import android.content.Context;
import android.widget.Toast;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * Builds one ksoap2 request per web method, calls callWebService with it and hands the reply back
 * as a SoapObject. Every request carries the same namespace and ends with an apikey parameter
 * taken from accesToken.
 */
public class SoapObjectProvider {

    /**
     * Sent as the apikey parameter, always the last property of each request built below.
     */
    static String accesToken = "YOUR_API_KEY";
    /**
     * Used for the request element, for every parameter's namespace and as the prefix of the
     * action string passed to callWebService. Changing it changes all three at once.
     */
    static String namespace = "http://tempuri.org/";

    /**
     * Holds the reply for the methods that store into it rather than into a local. A value stays
     * here until a later successful call from any of those methods overwrites it, so it is null
     * only before the first success.
     */
    static SoapObject results;

    /**
     * Looks up one announcement for a user. Returns the shared results field, so a thrown call
     * returns whatever that field last held.
     */
    public static SoapObject GetAnnouncementsDetails(Context context, int AnnouncementID, int UserID )
    {
        // The method name must match the service operation exactly, including case. It forms both
        // the request element name and the action suffix.
        String methodName = "Get_AnnouncementMessageByID";

        // Properties are written in the order they are added below. Keep this order when adding or
        // removing parameters.
        SoapObject request = new SoapObject(namespace, methodName);

        // Ints are boxed to Integer and typed as Integer so they are sent as integer values.
        PropertyInfo AnnouncementID_Vals = new PropertyInfo();
        // Setting the namespace on each PropertyInfo puts the parameter element in the same
        // namespace as the request. Leaving it unset would send it unqualified.
        AnnouncementID_Vals.namespace = namespace;
        AnnouncementID_Vals.setName("AnnouncementID");
        AnnouncementID_Vals.setValue(AnnouncementID);
        AnnouncementID_Vals.setType(Integer.class);
        request.addProperty(AnnouncementID_Vals);

        PropertyInfo UserID_Vals = new PropertyInfo();
        UserID_Vals.namespace = namespace;
        UserID_Vals.setName("UserID");
        UserID_Vals.setValue(UserID);
        UserID_Vals.setType(Integer.class);
        request.addProperty(UserID_Vals);

        // The key is added last here and in every other method. It is read from the static field
        // on each call, so a change to accesToken affects the next request built.
        PropertyInfo apikey_Vals = new PropertyInfo();
        apikey_Vals.namespace = namespace;
        apikey_Vals.setName("apikey");
        apikey_Vals.setValue(accesToken);
        apikey_Vals.setType(String.class);
        request.addProperty(apikey_Vals);

        // Any exception from the call, network or parsing, is caught here and only printed. The
        // caller never sees it.
        try {
            SoapObject result  = callWebService(namespace + methodName, request, context.getResources().getString(R.string.service_url));
            // Copying into the shared field is what makes the reply visible to the return below. A
            // failed call skips this line.
            results = result;
        } catch (Exception e) {
            // Only logs. Execution falls through to return the shared field unchanged.
            e.printStackTrace();
        }

        return results;
    }

    /**
     * Fetches the files for one event. The event id goes out under the name "Id", not "EventId".
     */
    public static SoapObject GetEventsDetails(Context context, int pEventId)
    {
        String methodName = "get_EventFilesByID";

        SoapObject request = new SoapObject(namespace, methodName);

        PropertyInfo EventId_Vals = new PropertyInfo();
        EventId_Vals.namespace = namespace;
        // The wire name is "Id" even though the Java parameter is pEventId.
        EventId_Vals.setName("Id");
        EventId_Vals.setValue(pEventId);
        EventId_Vals.setType(Integer.class);
        request.addProperty(EventId_Vals);

        PropertyInfo apikey_Vals = new PropertyInfo();
        apikey_Vals.namespace = namespace;
        apikey_Vals.setName("apikey");
        apikey_Vals.setValue(accesToken);
        apikey_Vals.setType(String.class);
        request.addProperty(apikey_Vals);

        // Same failure rule as the other shared-field methods: a thrown call leaves results as it
        // was.
        try {
            SoapObject result  = callWebService(namespace + methodName,request, context.getResources().getString(R.string.service_url));
            results = result;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return results;

    }

    /**
     * Sends a password change request with the username, current, new and confirm values as given.
     * This method does not compare the new and confirm strings before sending. Returns null if the
     * call throws.
     */
    public static SoapObject GetChangePassword(Context context, String pUname,String pCurrentPwd,String pNewPwd,String pConfirmPwd)
    {

        String methodName = "ChangepasswordRequest";

        SoapObject request = new SoapObject(namespace, methodName);

        PropertyInfo Uname_Vals = new PropertyInfo();
        Uname_Vals.namespace = namespace;
        Uname_Vals.setName("username");
        Uname_Vals.setValue(pUname);
        Uname_Vals.setType(String.class);
        request.addProperty(Uname_Vals);

        PropertyInfo CurrentPWD_Vals = new PropertyInfo();
        CurrentPWD_Vals.namespace = namespace;
        CurrentPWD_Vals.setName("CurrentPassword");
        CurrentPWD_Vals.setValue(pCurrentPwd);
        CurrentPWD_Vals.setType(String.class);
        request.addProperty(CurrentPWD_Vals);

        PropertyInfo NewPWD_Vals = new PropertyInfo();
        NewPWD_Vals.namespace = namespace;
        NewPWD_Vals.setName("NewPassword");
        NewPWD_Vals.setValue(pNewPwd);
        NewPWD_Vals.setType(String.class);
        request.addProperty(NewPWD_Vals);

        PropertyInfo ConfirmPWD_Vals = new PropertyInfo();
        ConfirmPWD_Vals.namespace = namespace;
        ConfirmPWD_Vals.setName("ConfirmPassword");
        ConfirmPWD_Vals.setValue(pConfirmPwd);
        ConfirmPWD_Vals.setType(String.class);
        request.addProperty(ConfirmPWD_Vals);

        // The key follows the four password fields. Element order is username, CurrentPassword,
        // NewPassword, ConfirmPassword, apikey.
        PropertyInfo apikey_Vals = new PropertyInfo();
        apikey_Vals.namespace = namespace;
        apikey_Vals.setName("apikey");
        apikey_Vals.setValue(accesToken);
        apikey_Vals.setType(String.class);
        request.addProperty(apikey_Vals);

        // A local starting at null, unlike the shared field, so a failure here always returns
        // null.
        SoapObject result = null;
        try {
            // Passwords travel as plain string properties inside the SOAP body.
            result  = callWebService(namespace + methodName, request, context.getResources().getString(R.string.service_url));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Null means the call threw. Callers must check before reading properties.
        return result;
    }

    /**
     * Looks up user data by mobile number and date of birth. Both are sent as strings exactly as
     * passed, so any date format must already match what the service reads.
     */
    public static SoapObject CheckForgotUserCredentials(Context context, String mobileNo, String dob)
    {

        // Initialised to null so a thrown call returns null rather than an earlier reply.
        SoapObject result = null;

        String methodName = "GetEmailForUserData_App";

        SoapObject request = new SoapObject(namespace, methodName);

        // Element order is Mobile, DOB, apikey.
        PropertyInfo pmobileNo = new PropertyInfo();
        pmobileNo.namespace = namespace;
        pmobileNo.setName("Mobile");
        pmobileNo.setValue(mobileNo);
        pmobileNo.setType(String.class);
        request.addProperty(pmobileNo);

        PropertyInfo pDob = new PropertyInfo();
        pDob.namespace = namespace;
        pDob.setName("DOB");
        pDob.setValue(dob);
        pDob.setType(String.class);
        request.addProperty(pDob);

        PropertyInfo apikey_Vals = new PropertyInfo();
        apikey_Vals.namespace = namespace;
        apikey_Vals.setName("apikey");
        apikey_Vals.setValue(accesToken);
        apikey_Vals.setType(String.class);
        request.addProperty(apikey_Vals);

        try {
            result  = callWebService(namespace + methodName,request, context.getResources().getString(R.string.service_url));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Null only when callWebService threw.
        return result;
    }

    /**
     * Sends the email and user id to SentEmailForUserData_App. Returns null if the call throws.
     */
    public static SoapObject SentEmailForUserData(Context context, String email, int Userid)
    {

        SoapObject result = null;

        String methodName = "SentEmailForUserData_App";

        SoapObject request = new SoapObject(namespace, methodName);

        PropertyInfo pEmail = new PropertyInfo();
        pEmail.namespace = namespace;
        pEmail.setName("Email");
        pEmail.setValue(email);
        pEmail.setType(String.class);
        request.addProperty(pEmail);

        // The wire name is "Userid" with a lowercase i, matching the Java parameter rather than
        // the UserID used elsewhere.
        PropertyInfo pUserId = new PropertyInfo();
        pUserId.namespace = namespace;
        pUserId.setName("Userid");
        pUserId.setValue(Userid);
        pUserId.setType(Integer.class);
        request.addProperty(pUserId);

        PropertyInfo apikey_Vals = new PropertyInfo();
        apikey_Vals.namespace = namespace;
        apikey_Vals.setName("apikey");
        apikey_Vals.setValue(accesToken);
        apikey_Vals.setType(String.class);
        request.addProperty(apikey_Vals);

        try {
            result  = callWebService(namespace + methodName,request, context.getResources().getString(R.string.service_url));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Null means the call threw. No earlier reply is ever returned here.
        return result;
    }

    /**
     * Sends the username, a mobile-or-mail string and rbtnType to GetForgotUserInfo_App. Returns
     * null if the call throws.
     */
    public static SoapObject GetForgotPassword(Context context, String UserName, String MobileOrMail, int rbtnType)
    {
        String methodName = "GetForgotUserInfo_App";

        SoapObject request = new SoapObject(namespace, methodName);

        PropertyInfo UserName_Vals = new PropertyInfo();
        UserName_Vals.namespace = namespace;
        // "Usename" is the exact wire name sent. Keep the spelling as written when touching this
        // property.
        UserName_Vals.setName("Usename");
        UserName_Vals.setValue(UserName);
        UserName_Vals.setType(String.class);
        request.addProperty(UserName_Vals);

        PropertyInfo MobileOrMail_Vals = new PropertyInfo();
        MobileOrMail_Vals.namespace = namespace;
        MobileOrMail_Vals.setName("MobileOrMail");
        MobileOrMail_Vals.setValue(MobileOrMail);
        MobileOrMail_Vals.setType(String.class);
        request.addProperty(MobileOrMail_Vals);

        // rbtnType is passed as the Java int it arrives as.
        PropertyInfo rbtntype_Vals = new PropertyInfo();
        rbtntype_Vals.namespace = namespace;
        rbtntype_Vals.setName("rbtntype");
        rbtntype_Vals.setValue(rbtnType);
        rbtntype_Vals.setType(String.class);
        request.addProperty(rbtntype_Vals);

        PropertyInfo apikey_Vals = new PropertyInfo();
        apikey_Vals.namespace = namespace;
        apikey_Vals.setName("apikey");
        apikey_Vals.setValue(accesToken);
        apikey_Vals.setType(String.class);
        request.addProperty(apikey_Vals);

        SoapObject result = null;
        try {
            result  = callWebService(namespace + methodName, request, context.getResources().getString(R.string.service_url));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Null means the call threw.
        return result;
    }

    /**
     * Saves one service request. Sixteen values are sent, followed by apikey, in the order added
     * below, which follows the Java parameter order. Returns the shared results field.
     */
    public static SoapObject PostServiceRequests(Context context,int OrganisationID, int LocationID, int BranchID, String p_HeadEmailID , String p_ParentEmailID,String p_ParentUserName, String p_ParentName ,
                                                 String p_ParentMobile , String p_ClassName ,String p_SectionName,
                                                 String p_OrganisationName,String p_ServiceRequestName, int p_ServiceID,String p_requestmessage, int pUserId, int p_StudentEnrollmentID)
    {
        // The operation name starts with "get_" although this call saves data. It must stay
        // exactly as written to reach the operation.
        String methodName = "get_SaveServiceRequests";

        SoapObject request = new SoapObject(namespace, methodName);

        // The three ids go first as integers, then the string fields from HeadEmailID to
        // ServiceRequestName.
        PropertyInfo OrganisationID_Vals = new PropertyInfo();
        OrganisationID_Vals.namespace = namespace;
        OrganisationID_Vals.setName("OrganisationID");
        OrganisationID_Vals.setValue(OrganisationID);
        OrganisationID_Vals.setType(Integer.class);
        request.addProperty(OrganisationID_Vals);

        PropertyInfo LocationID_Vals = new PropertyInfo();
        LocationID_Vals.namespace = namespace;
        LocationID_Vals.setName("LocationID");
        LocationID_Vals.setValue(LocationID);
        LocationID_Vals.setType(Integer.class);
        request.addProperty(LocationID_Vals);

        PropertyInfo BranchID_Vals = new PropertyInfo();
        BranchID_Vals.namespace = namespace;
        BranchID_Vals.setName("BranchID");
        BranchID_Vals.setValue(BranchID);
        BranchID_Vals.setType(Integer.class);
        request.addProperty(BranchID_Vals);

        PropertyInfo HeadEmailID_Vals = new PropertyInfo();
        HeadEmailID_Vals.namespace = namespace;
        HeadEmailID_Vals.setName("HeadEmailID");
        HeadEmailID_Vals.setValue(p_HeadEmailID);
        HeadEmailID_Vals.setType(String.class);
        request.addProperty(HeadEmailID_Vals);

        PropertyInfo ParentEmailID_Vals = new PropertyInfo();
        ParentEmailID_Vals.namespace = namespace;
        ParentEmailID_Vals.setName("ParentEmailID");
        ParentEmailID_Vals.setValue(p_ParentEmailID);
        ParentEmailID_Vals.setType(String.class);
        request.addProperty(ParentEmailID_Vals);

        PropertyInfo ParentUserName_Vals = new PropertyInfo();
        ParentUserName_Vals.namespace = namespace;
        ParentUserName_Vals.setName("ParentUserName");
        ParentUserName_Vals.setValue(p_ParentUserName);
        ParentUserName_Vals.setType(String.class);
        request.addProperty(ParentUserName_Vals);


        PropertyInfo ParentName_Vals = new PropertyInfo();
        ParentName_Vals.namespace = namespace;
        ParentName_Vals.setName("ParentName");
        ParentName_Vals.setValue(p_ParentName);
        ParentName_Vals.setType(String.class);
        request.addProperty(ParentName_Vals);

        PropertyInfo ParentMobile_Vals = new PropertyInfo();
        ParentMobile_Vals.namespace = namespace;
        ParentMobile_Vals.setName("ParentMobile");
        ParentMobile_Vals.setValue(p_ParentMobile);
        ParentMobile_Vals.setType(String.class);
        request.addProperty(ParentMobile_Vals);

        PropertyInfo ClassName_Vals = new PropertyInfo();
        ClassName_Vals.namespace = namespace;
        ClassName_Vals.setName("ClassName");
        ClassName_Vals.setValue(p_ClassName);
        ClassName_Vals.setType(String.class);
        request.addProperty(ClassName_Vals);

        PropertyInfo SectionName_Vals = new PropertyInfo();
        SectionName_Vals.namespace = namespace;
        SectionName_Vals.setName("SectionName");
        SectionName_Vals.setValue(p_SectionName);
        SectionName_Vals.setType(String.class);
        request.addProperty(SectionName_Vals);

        PropertyInfo OrganisationName_Vals = new PropertyInfo();
        OrganisationName_Vals.namespace = namespace;
        OrganisationName_Vals.setName("OrganisationName");
        OrganisationName_Vals.setValue(p_OrganisationName);
        OrganisationName_Vals.setType(String.class);
        request.addProperty(OrganisationName_Vals);

        PropertyInfo ServiceRequestName_Vals = new PropertyInfo();
        ServiceRequestName_Vals.namespace = namespace;
        ServiceRequestName_Vals.setName("ServiceRequestName");
        ServiceRequestName_Vals.setValue(p_ServiceRequestName);
        ServiceRequestName_Vals.setType(String.class);
        request.addProperty(ServiceRequestName_Vals);

        PropertyInfo ServiceID_Vals = new PropertyInfo();
        ServiceID_Vals.namespace = namespace;
        ServiceID_Vals.setName("ServiceID");
        ServiceID_Vals.setValue(p_ServiceID);
        ServiceID_Vals.setType(Integer.class);
        request.addProperty(ServiceID_Vals);

        PropertyInfo requestmessage_Vals = new PropertyInfo();
        requestmessage_Vals.namespace = namespace;
        requestmessage_Vals.setName("requestmessage");
        requestmessage_Vals.setValue(p_requestmessage);
        requestmessage_Vals.setType(String.class);
        request.addProperty(requestmessage_Vals);

        // UserID and StudentEnrollmentID come after requestmessage on the wire, matching their
        // place at the end of the Java signature.
        PropertyInfo UserID_Vals = new PropertyInfo();
        UserID_Vals.namespace = namespace;
        UserID_Vals.setName("UserID");
        UserID_Vals.setValue(pUserId);
        UserID_Vals.setType(Integer.class);
        request.addProperty(UserID_Vals);

        // The last data property. Only apikey follows it.
        PropertyInfo StudentEnrollmentID_Vals = new PropertyInfo();
        StudentEnrollmentID_Vals.namespace = namespace;
        StudentEnrollmentID_Vals.setName("StudentEnrollmentID");
        StudentEnrollmentID_Vals.setValue(p_StudentEnrollmentID);
        StudentEnrollmentID_Vals.setType(Integer.class);
        request.addProperty(StudentEnrollmentID_Vals);

        PropertyInfo apikey_Vals = new PropertyInfo();
        apikey_Vals.namespace = namespace;
        apikey_Vals.setName("apikey");
        apikey_Vals.setValue(accesToken);
        apikey_Vals.setType(String.class);
        request.addProperty(apikey_Vals);

        // The reply is stored in the shared field, so a failure returns the previous value.
        try {
            SoapObject result  = callWebService(namespace + methodName,request, context.getResources().getString(R.string.service_url));
            results = result;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // May be a reply from an earlier, different method if this call threw.
        return results;
    }

    /**
     * Lists service requests for one organisation. Sends OrganisationID and apikey only.
     */
    public static SoapObject GetServiceRequests(Context context, int OrganisationID) {
        String methodName = "get_GetServiceRequests";

        SoapObject request = new SoapObject(namespace, methodName);

        PropertyInfo OrganisationID_Vals = new PropertyInfo();
        OrganisationID_Vals.namespace = namespace;
        OrganisationID_Vals.setName("OrganisationID");
        OrganisationID_Vals.setValue(OrganisationID);
        OrganisationID_Vals.setType(Integer.class);
        request.addProperty(OrganisationID_Vals);

        PropertyInfo apikey_Vals = new PropertyInfo();
        apikey_Vals.namespace = namespace;
        apikey_Vals.setName("apikey");
        apikey_Vals.setValue(accesToken);
        apikey_Vals.setType(String.class);
        request.addProperty(apikey_Vals);

        // Same shared-field rule: results changes only when the call succeeds.
        try {
            SoapObject result  = callWebService(namespace + methodName,request , context.getResources().getString(R.string.service_url));
            results = result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null only if no shared-field method has succeeded yet and this one threw.
        return results;
    }

    /**
     * Pages through a user's diary. CurrentPageNo and RecordsCount are sent unchecked, so zero or
     * negative values reach the service unchanged.
     */
    public static SoapObject GetDairy(Context context, int UserId,int CurrentPageNo,int RecordsCount)
    {

        String methodName = "GetStudentDairy_app";

        SoapObject request = new SoapObject(namespace, methodName);

        PropertyInfo UserId_Vals = new PropertyInfo();
        UserId_Vals.namespace = namespace;
        UserId_Vals.setName("UserId");
        UserId_Vals.setValue(UserId);
        UserId_Vals.setType(Integer.class);
        request.addProperty(UserId_Vals);

        // Element order is UserId, CurrentPageNo, RecordsCount, apikey.
        PropertyInfo CurrentPageNo_Vals = new PropertyInfo();
        CurrentPageNo_Vals.namespace = namespace;
        CurrentPageNo_Vals.setName("CurrentPageNo");
        CurrentPageNo_Vals.setValue(CurrentPageNo);
        CurrentPageNo_Vals.setType(Integer.class);
        request.addProperty(CurrentPageNo_Vals);

        PropertyInfo RecordsCount_Vals = new PropertyInfo();
        RecordsCount_Vals.namespace = namespace;
        RecordsCount_Vals.setName("RecordsCount");
        RecordsCount_Vals.setValue(RecordsCount);
        RecordsCount_Vals.setType(Integer.class);
        request.addProperty(RecordsCount_Vals);

        PropertyInfo apikey_Vals = new PropertyInfo();
        apikey_Vals.namespace = namespace;
        apikey_Vals.setName("apikey");
        apikey_Vals.setValue(accesToken);
        apikey_Vals.setType(String.class);
        request.addProperty(apikey_Vals);

        try {
            SoapObject result  = callWebService(namespace + methodName,request , context.getResources().getString(R.string.service_url));
            results = result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns the shared field, as GetDairy stores into it.
        return results;
    }

    /**
     * Fetches a user's diary for one month of one year. Month and Year are sent as given, with no
     * range check on the client.
     */
    public static SoapObject GetDairyNew(Context context, int UserId,int Month,int Year)
    {

        String methodName = "GetStudentDairy_appNew";

        SoapObject request = new SoapObject(namespace, methodName);

        PropertyInfo UserId_Vals = new PropertyInfo();
        UserId_Vals.namespace = namespace;
        UserId_Vals.setName("UserId");
        UserId_Vals.setValue(UserId);
        UserId_Vals.setType(Integer.class);
        request.addProperty(UserId_Vals);

        // The Month and Year elements follow UserId in that order.
        PropertyInfo Month_Vals = new PropertyInfo();
        Month_Vals.namespace = namespace;
        Month_Vals.setName("Month");
        Month_Vals.setValue(Month);
        Month_Vals.setType(Integer.class);
        request.addProperty(Month_Vals);

        PropertyInfo Year_Vals = new PropertyInfo();
        Year_Vals.namespace = namespace;
        Year_Vals.setName("Year");
        Year_Vals.setValue(Year);
        Year_Vals.setType(Integer.class);
        request.addProperty(Year_Vals);

        PropertyInfo apikey_Vals = new PropertyInfo();
        apikey_Vals.namespace = namespace;
        apikey_Vals.setName("apikey");
        apikey_Vals.setValue(accesToken);
        apikey_Vals.setType(String.class);
        request.addProperty(apikey_Vals);

        try {
            SoapObject result  = callWebService(namespace + methodName,request , context.getResources().getString(R.string.service_url));
            results = result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Shared-field result. On failure this is the last stored reply.
        return results;
    }

    /**
     * Fetches diary entries for one date within an academic year. Date is a string, so its format
     * is whatever the caller passes. Returns null on failure.
     */
    public static SoapObject GetDairyByDate(Context context, int UserId,int AcademicYearID,String Date)
    {
        String methodName = "Get_StudentDairy";

        SoapObject request = new SoapObject(namespace, methodName);

        PropertyInfo UserId_Vals = new PropertyInfo();
        UserId_Vals.namespace = namespace;
        UserId_Vals.setName("UserId");
        UserId_Vals.setValue(UserId);
        UserId_Vals.setType(Integer.class);
        request.addProperty(UserId_Vals);

        PropertyInfo AcademicYearID_Vals = new PropertyInfo();
        AcademicYearID_Vals.namespace = namespace;
        AcademicYearID_Vals.setName("AcademicYearID");
        AcademicYearID_Vals.setValue(AcademicYearID);
        AcademicYearID_Vals.setType(Integer.class);
        request.addProperty(AcademicYearID_Vals);

        // The wire name is "Date". The Java parameter of the same name shadows nothing here, since
        // no java.util.Date is imported.
        PropertyInfo Date_Vals = new PropertyInfo();
        Date_Vals.namespace = namespace;
        Date_Vals.setName("Date");
        Date_Vals.setValue(Date);
        Date_Vals.setType(String.class);
        request.addProperty(Date_Vals);

        PropertyInfo apikey_Vals = new PropertyInfo();
        apikey_Vals.namespace = namespace;
        apikey_Vals.setName("apikey");
        apikey_Vals.setValue(accesToken);
        apikey_Vals.setType(String.class);
        request.addProperty(apikey_Vals);

        // A local starting at null, so this method never returns another call's reply.
        SoapObject result = null;
        try {
            result  = callWebService(namespace + methodName,request , context.getResources().getString(R.string.service_url));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null means the call threw.
        return result;
    }

    /**
     * Fetches attachments for one staff diary entry. Returns null on failure.
     */
    public static SoapObject GetDiaryAttachemts(Context context, int pStaffDiaryId)
    {
        String methodName = "get_StaffDiaryFilesByID";
        SoapObject request = new SoapObject(namespace, methodName);

        PropertyInfo StaffDairyID_Vals = new PropertyInfo();
        StaffDairyID_Vals.namespace = namespace;
        // The wire name is "StaffDairyID" with "Dairy", while the Java parameter says "Diary". The
        // string sent is the one on this line.
        StaffDairyID_Vals.setName("StaffDairyID");
        StaffDairyID_Vals.setValue(pStaffDiaryId);
        StaffDairyID_Vals.setType(Integer.class);
        request.addProperty(StaffDairyID_Vals);

        PropertyInfo apikey_Vals = new PropertyInfo();
        apikey_Vals.namespace = namespace;
        apikey_Vals.setName("apikey");
        apikey_Vals.setValue(accesToken);
        apikey_Vals.setType(String.class);
        request.addProperty(apikey_Vals);

        SoapObject result = null;
        try {
            result  = callWebService(namespace + methodName, request, context.getResources().getString(R.string.service_url));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null means the call threw.
        return result;
    }

    /**
     * Updates parent phone and email details for a student enrollment. IsFather is an int sent as
     * given, and UserID is sent last before apikey. Returns the shared field.
     */
    public static SoapObject updateProfileData(Context context, int StudentEnrollmentID, String FatherPhone, String FatherEmailID,
                                               String MotherPhone,String MotherEmailID, int IsFather, int UserID)
    {
        String methodName = "UpdateParentdetails_App";

        SoapObject request = new SoapObject(namespace, methodName);

        PropertyInfo StudentEnrollmentID_Vals = new PropertyInfo();
        StudentEnrollmentID_Vals.namespace = namespace;
        StudentEnrollmentID_Vals.setName("StudentEnrollmentID");
        StudentEnrollmentID_Vals.setValue(StudentEnrollmentID);
        StudentEnrollmentID_Vals.setType(Integer.class);
        request.addProperty(StudentEnrollmentID_Vals);

        PropertyInfo FatherPhone_Vals = new PropertyInfo();
        FatherPhone_Vals.namespace = namespace;
        FatherPhone_Vals.setName("FatherPhone");
        FatherPhone_Vals.setValue(FatherPhone);
        FatherPhone_Vals.setType(String.class);
        request.addProperty(FatherPhone_Vals);

        PropertyInfo FatherEmailID_Vals = new PropertyInfo();
        FatherEmailID_Vals.namespace = namespace;
        FatherEmailID_Vals.setName("FatherEmailID");
        FatherEmailID_Vals.setValue(FatherEmailID);
        FatherEmailID_Vals.setType(String.class);
        request.addProperty(FatherEmailID_Vals);

        PropertyInfo MotherPhone_Vals = new PropertyInfo();
        MotherPhone_Vals.namespace = namespace;
        MotherPhone_Vals.setName("MotherPhone");
        MotherPhone_Vals.setValue(MotherPhone);
        MotherPhone_Vals.setType(String.class);
        request.addProperty(MotherPhone_Vals);

        PropertyInfo MotherEmailID_Vals = new PropertyInfo();
        MotherEmailID_Vals.namespace = namespace;
        MotherEmailID_Vals.setName("MotherEmailID");
        MotherEmailID_Vals.setValue(MotherEmailID);
        MotherEmailID_Vals.setType(String.class);
        request.addProperty(MotherEmailID_Vals);

        // Sent as an Integer, not a boolean, so callers pass the numeric value the service reads.
        PropertyInfo IsFather_Vals = new PropertyInfo();
        IsFather_Vals.namespace = namespace;
        IsFather_Vals.setName("IsFather");
        IsFather_Vals.setValue(IsFather);
        IsFather_Vals.setType(Integer.class);
        request.addProperty(IsFather_Vals);

        PropertyInfo UserID_Vals = new PropertyInfo();
        UserID_Vals.namespace = namespace;
        UserID_Vals.setName("UserID");
        UserID_Vals.setValue(UserID);
        UserID_Vals.setType(Integer.class);
        request.addProperty(UserID_Vals);

        PropertyInfo apikey_Vals = new PropertyInfo();
        apikey_Vals.namespace = namespace;
        apikey_Vals.setName("apikey");
        apikey_Vals.setValue(accesToken);
        apikey_Vals.setType(String.class);
        request.addProperty(apikey_Vals);

        try {
            SoapObject result  = callWebService(namespace + methodName,request , context.getResources().getString(R.string.service_url));
            results = result;
        } catch (Exception e) {
            e.printStackTrace();
            // Shows a short toast with the passed context after logging. This needs a context that
            // can show toasts, and it runs on the thread that made the call.
            Toast.makeText(context, "Try again", Toast.LENGTH_SHORT).show();
        }
        // On failure this is the last stored reply, not null, unless nothing has succeeded yet.
        return results;
    }

    /**
     * Fetches report card terms for a student. Returns the shared field.
     */
    public static SoapObject GetStudentAcademicDetails(Context context, int StudentEnrollmentID,int AcademicYearID, int BranchID)
    {
        String methodName = "Get_StudentCCEReportCardTerms";

        SoapObject request = new SoapObject(namespace, methodName);

        PropertyInfo StudentEnrollmentID_Vals = new PropertyInfo();
        StudentEnrollmentID_Vals.namespace = namespace;
        StudentEnrollmentID_Vals.setName("StudentEnrollmentID");
        StudentEnrollmentID_Vals.setValue(StudentEnrollmentID);
        StudentEnrollmentID_Vals.setType(Integer.class);
        request.addProperty(StudentEnrollmentID_Vals);

        // BranchID is added before AcademicYearID, the reverse of the Java parameter order. Keep
        // the element order as written rather than reordering to match the signature.
        PropertyInfo BranchID_Vals = new PropertyInfo();
        BranchID_Vals.namespace = namespace;
        BranchID_Vals.setName("BranchID");
        BranchID_Vals.setValue(BranchID);
        BranchID_Vals.setType(Integer.class);
        request.addProperty(BranchID_Vals);

        // AcademicYearID goes third on the wire even though it is the second Java argument.
        PropertyInfo AcademicYearID_Vals = new PropertyInfo();
        AcademicYearID_Vals.namespace = namespace;
        AcademicYearID_Vals.setName("AcademicYearID");
        AcademicYearID_Vals.setValue(AcademicYearID);
        AcademicYearID_Vals.setType(Integer.class);
        request.addProperty(AcademicYearID_Vals);

        PropertyInfo apikey_Vals = new PropertyInfo();
        apikey_Vals.namespace = namespace;
        apikey_Vals.setName("apikey");
        apikey_Vals.setValue(accesToken);
        apikey_Vals.setType(String.class);
        request.addProperty(apikey_Vals);

        try {
            SoapObject result  = callWebService(namespace + methodName,request , context.getResources().getString(R.string.service_url));
            results = result;
        } catch (Exception e) {
            e.printStackTrace();
            // Same toast as the other reporting methods. It is shown only when the call throws.
            Toast.makeText(context, "Try again", Toast.LENGTH_SHORT).show();
        }

        // Shared-field result. A failed call returns the previous reply.
        return results;
    }

    /**
     * Lists academic years. The request carries only apikey.
     */
    public static SoapObject GetAcademicYearsDetails(Context context){
        String methodName = "get_AcademicYears";

        SoapObject request = new SoapObject(namespace, methodName);

        // apikey is the only property, so the request body holds a single element.
        PropertyInfo apikey_Vals = new PropertyInfo();
        apikey_Vals.namespace = namespace;
        apikey_Vals.setName("apikey");
        apikey_Vals.setValue(accesToken);
        apikey_Vals.setType(String.class);
        request.addProperty(apikey_Vals);

        try {
            SoapObject result  = callWebService(namespace + methodName,request , context.getResources().getString(R.string.service_url));
            results = result;
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "Try again", Toast.LENGTH_SHORT).show();
        }

        // Returns the shared field. On failure it holds whatever an earlier method stored.
        return results;
    }

    /**
     * Fetches term-wise evaluation results. pSectionId goes out as "BranchSectionID" and
     * pAcademicPlanningTermID as "AcademicPlaningTermID", and the strings are sent exactly as
     * written.
     */
    public static SoapObject GetCCEEvalBestDetails(Context context, int pStudentEnrollmentID, int pSectionId, int pAcademicYearId, int pAcademicPlanningTermID) {
        String methodName = "GetCCEEvaluationResultsTermWise_App";
        SoapObject request = new SoapObject(namespace, methodName);

        PropertyInfo StudentEnrollmentID_Vals = new PropertyInfo();
        StudentEnrollmentID_Vals.namespace = namespace;
        StudentEnrollmentID_Vals.setName("StudentEnrollmentID");
        StudentEnrollmentID_Vals.setValue(pStudentEnrollmentID);
        StudentEnrollmentID_Vals.setType(Integer.class);
        request.addProperty(StudentEnrollmentID_Vals);

        // The wire name is BranchSectionID, not SectionId. The value is the pSectionId argument.
        PropertyInfo BranchSectionID_Vals = new PropertyInfo();
        BranchSectionID_Vals.namespace = namespace;
        BranchSectionID_Vals.setName("BranchSectionID");
        BranchSectionID_Vals.setValue(pSectionId);
        BranchSectionID_Vals.setType(Integer.class);
        request.addProperty(BranchSectionID_Vals);

        PropertyInfo AcademicYearID_Vals = new PropertyInfo();
        AcademicYearID_Vals.namespace = namespace;
        AcademicYearID_Vals.setName("AcademicYearID");
        AcademicYearID_Vals.setValue(pAcademicYearId);
        AcademicYearID_Vals.setType(Integer.class);
        request.addProperty(AcademicYearID_Vals);

        // "AcademicPlaningTermID" is spelled with one n on the wire. Keep it as written.
        PropertyInfo AcademicPlaningTermID_Vals = new PropertyInfo();
        AcademicPlaningTermID_Vals.namespace = namespace;
        AcademicPlaningTermID_Vals.setName("AcademicPlaningTermID");
        AcademicPlaningTermID_Vals.setValue(pAcademicPlanningTermID);
        AcademicPlaningTermID_Vals.setType(Integer.class);
        request.addProperty(AcademicPlaningTermID_Vals);

        PropertyInfo apikey_Vals = new PropertyInfo();
        apikey_Vals.namespace = namespace;
        apikey_Vals.setName("apikey");
        apikey_Vals.setValue(accesToken);
        apikey_Vals.setType(String.class);
        request.addProperty(apikey_Vals);

        try {
            SoapObject result  = callWebService(namespace + methodName,request , context.getResources().getString(R.string.service_url));
            results = result;
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "Try again", Toast.LENGTH_SHORT).show();
        }

        // Shared-field result, as in the other methods that assign results.
        return results;
    }
}
