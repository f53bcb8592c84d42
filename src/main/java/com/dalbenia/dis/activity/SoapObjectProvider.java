package com.dalbenia.dis.activity;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Static helpers that each build one ksoap2 request under the shared namespace, send it through
 * callWebService and hand back the reply. Every method that writes the static results field shares
 * it, so calls made from different threads can return each other's replies, or null.
 */
public class SoapObjectProvider {

    /**
     * Holds the last reply from any method that writes it. callWebService sets it to null before
     * each request, so if the request fails the caller gets null, not the reply to an earlier
     * request. ParentLogin, GetLogin, GetStudentSiblingsToAdd, GetStudentSiblingAccounts,
     * AddStudentSiblingAccount, RemoveStudentSiblingAccount and GetChangePasswordSettings also set
     * it to null on failure.
     */
    static SoapObject results;
    static String TAG = "com.dalbenia.dis.activity.SoapObjectProvider";

    /**
     * Used three ways: as the request element namespace, as each property's namespace, and as the
     * prefix of the SOAP action string. Changing it changes all three together.
     */
    static String namespace="http://tempuri.org/";
    /**
     * Sent as the "apikey" property in every request in this class.
     */
    static String accesToken="YOUR_API_KEY";

    /**
     * Fetches the report card for one enrollment, term and academic year. This is the only method
     * that uses report_card_service_url instead of service_url.
     */
    public static SoapObject GetCCEReportCardHTML(Context context, int StudentEnrollmentID, int TermID, int AcademicYearID)
    {

        // This operation name must match the suffix of the action string passed to callWebService
        // below.
        SoapObject request = new SoapObject(namespace, "CCEReportCard_App");

        // ksoap2 writes properties as child elements in the order they are added, and the element
        // name is the string given to setName. Renaming a property changes the element the service
        // receives.
        PropertyInfo p = new PropertyInfo();
        p.namespace = namespace;
        p.setName("StudentEnrollmentID");
        p.setValue(StudentEnrollmentID);
        p.setType(Integer.class);
        request.addProperty(p);

        p = new PropertyInfo();
        p.namespace = namespace;
        p.setName("TermID");
        p.setValue(TermID);
        p.setType(Integer.class);
        request.addProperty(p);

        p = new PropertyInfo();
        p.namespace = namespace;
        p.setName("AcademicYearID");
        p.setValue(AcademicYearID);
        p.setType(Integer.class);
        request.addProperty(p);

        p = new PropertyInfo();
        p.namespace = namespace;
        p.setName("apikey");
        p.setValue(accesToken);
        p.setType(String.class);
        request.addProperty(p);

        try
        {
            // The URL lookup sits inside the try block, so a missing string resource is caught
            // here like a failed call.
            results = callWebService(namespace+"CCEReportCard_App", request, context.getResources().getString(R.string.report_card_service_url));
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // Toast.makeText must run on a thread with a Looper. Called from a plain worker thread
            // it throws from inside this catch block, and that exception reaches the caller.
            Toast.makeText(context, "Try again", Toast.LENGTH_SHORT).show();
        }


        // On failure this is null, as callWebService cleared it first.
        return results;
    }

    /**
     * Sends the installed version and package name to the version-check operation. Here apikey is
     * the first property, not the last.
     */
    public static SoapObject parentVersionCheck(Context context, String currentVersion, String packageName){

        SoapObject request = new SoapObject(namespace, "Parent_login_versioncheck");
        PropertyInfo p = new PropertyInfo();
        p.namespace = namespace;
        p.setName("apikey");
        p.setValue(accesToken);
        p.setType(String.class);
        request.addProperty(p);

        p = new PropertyInfo();
        p.namespace = namespace;
        p.setName("usercurrentversion");
        p.setValue(currentVersion);
        p.setType(String.class);
        request.addProperty(p);

        p = new PropertyInfo();
        p.namespace = namespace;
        p.setName("packagename");
        p.setValue(packageName);
        p.setType(String.class);
        request.addProperty(p);

        try {
            results = callWebService(namespace+"Parent_login_versioncheck", request, context.getResources().getString(R.string.service_url));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return results;

    }

    /**
     * Parent login. Unlike GetLogin, it also sends the app version, the package name and a fixed
     * organisation ID.
     */
    public static SoapObject ParentLogin(Context context, String username, String password, String deviceId, String deviceToken, String deviceType, String currentVersion, String packageName)
    {
        SoapObject request = new SoapObject(namespace, "CHK_Parentlogin_Latest");

        PropertyInfo p = new PropertyInfo();
        p.namespace = namespace;
        p.setName("username");
        p.setValue(username);
        p.setType(String.class);
        request.addProperty(p);

        p = new PropertyInfo();
        p.namespace = namespace;
        p.setName("pwd");
        p.setValue(password);
        p.setType(String.class);
        request.addProperty(p);

        p = new PropertyInfo();
        p.namespace = namespace;
        p.setName("apikey");
        p.setValue(accesToken);
        p.setType(String.class);
        request.addProperty(p);

        p = new PropertyInfo();
        p.namespace = namespace;
        p.setName("device_type");
        p.setValue(deviceType);
        p.setType(String.class);
        request.addProperty(p);

        p = new PropertyInfo();
        p.namespace = namespace;
        p.setName("device_id");
        p.setValue(deviceId);
        p.setType(String.class);
        request.addProperty(p);

        p = new PropertyInfo();
        p.namespace = namespace;
        p.setName("device_token");
        p.setValue(deviceToken);
        p.setType(String.class);
        request.addProperty(p);

        p = new PropertyInfo();
        p.namespace = namespace;
        p.setName("usercurrentversion");
        p.setValue(currentVersion);
        p.setType(String.class);
        request.addProperty(p);

        p = new PropertyInfo();
        p.namespace = namespace;
        p.setName("packagename");
        p.setValue(packageName);
        p.setType(String.class);
        request.addProperty(p);

        // Always sends 5, declared as String, so callers cannot choose the organisation for this
        // login.
        p = new PropertyInfo();
        p.namespace = namespace;
        p.setName("OrganisationID");
        p.setValue(5);
        p.setType(String.class);
        request.addProperty(p);

        try {
            results = callWebService(namespace+"CHK_Parentlogin_Latest", request, context.getResources().getString(R.string.service_url));
        }
        catch (Exception e)
        {
            e.printStackTrace();
            results = null;
        }

        return results;
    }

    /**
     * Always requests page 1 with 20 records, so only that first slice is ever returned for this
     * user and enrollment.
     */
    public static SoapObject ParentData(Context context, int userId , int StudentEnrollmentId)
    {
        SoapObject request = new SoapObject(namespace, "Parent_getData_New");

        PropertyInfo p = new PropertyInfo();
        p.namespace = namespace;
        p.setName("UserID");
        p.setValue(userId);
        p.setType(Integer.class);
        request.addProperty(p);

        p = new PropertyInfo();
        p.namespace = namespace;
        p.setName("StudentEnrollmentID");
        p.setValue(StudentEnrollmentId);
        p.setType(Integer.class);
        request.addProperty(p);

        p = new PropertyInfo();
        p.namespace = namespace;
        p.setName("CurrentPageNo");
        p.setValue(1);
        p.setType(Integer.class);
        request.addProperty(p);

        p = new PropertyInfo();
        p.namespace = namespace;
        p.setName("RecordsCount");
        p.setValue(20);
        p.setType(Integer.class);
        request.addProperty(p);

        p = new PropertyInfo();
        p.namespace = namespace;
        p.setName("apikey");
        p.setValue(accesToken);
        p.setType(String.class);
        request.addProperty(p);

        try {
            results = callWebService(namespace+"Parent_getData_New", request, context.getResources().getString(R.string.service_url));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return results;
    }

    /**
     * Older-style login. It has the same credential and device fields as ParentLogin but no
     * version, package or organisation properties.
     */
    public static SoapObject GetLogin(Context context, String username, String password, String deviceId, String deviceToken, String deviceType)
    {
        SoapObject request = new SoapObject(namespace, "user_login");

        PropertyInfo p = new PropertyInfo();
        p.namespace = namespace;
        p.setName("username");
        p.setValue(username);
        p.setType(String.class);
        request.addProperty(p);

        p = new PropertyInfo();
        p.namespace = namespace;
        p.setName("pwd");
        p.setValue(password);
        p.setType(String.class);
        request.addProperty(p);

        p = new PropertyInfo();
        p.namespace = namespace;
        p.setName("apikey");
        p.setValue(accesToken);
        p.setType(String.class);
        request.addProperty(p);

        p = new PropertyInfo();
        p.namespace = namespace;
        p.setName("device_type");
        p.setValue(deviceType);
        p.setType(String.class);
        request.addProperty(p);

        p = new PropertyInfo();
        p.namespace = namespace;
        p.setName("device_id");
        p.setValue(deviceId);
        p.setType(String.class);
        request.addProperty(p);

        p = new PropertyInfo();
        p.namespace = namespace;
        p.setName("device_token");
        p.setValue(deviceToken);
        p.setType(String.class);
        request.addProperty(p);

        try {
            results = callWebService(namespace+"user_login", request, context.getResources().getString(R.string.service_url));
        }
        catch (Exception e)
        {
            e.printStackTrace();
            results = null;
        }

        return results;
    }

    /**
     * Requests announcements for a user between MinAnnouncementID and MaxAnnouncementID, inclusive
     * or exclusive as the service decides. The long IDs are boxed as Long even though the declared
     * type is Integer.
     */
    public static SoapObject GetAnnouncementDetails(Context context, int UserId, long MinAnnouncementID,long MaxAnnouncementID, int AcademicYearId)
    {
        SoapObject request = new SoapObject(namespace, "Get_StudentAnnouncements");

        PropertyInfo p = new PropertyInfo();
        p.namespace = namespace;
        p.setName("UserId");
        p.setValue(UserId);
        p.setType(Integer.class);
        request.addProperty(p);

        p = new PropertyInfo();
        p.namespace = namespace;
        p.setName("MinAnnouncementID");
        p.setValue(MinAnnouncementID);
        p.setType(Integer.class);
        request.addProperty(p);

        p = new PropertyInfo();
        p.namespace = namespace;
        p.setName("MaxAnnouncementID");
        p.setValue(MaxAnnouncementID);
        p.setType(Integer.class);
        request.addProperty(p);

        p = new PropertyInfo();
        p.namespace = namespace;
        // The parameter AcademicYearId goes out under the element name AcademicYearID.
        p.setName("AcademicYearID");
        p.setValue(AcademicYearId);
        p.setType(Integer.class);
        request.addProperty(p);

        p = new PropertyInfo();
        p.namespace = namespace;
        p.setName("apikey");
        p.setValue(accesToken);
        p.setType(String.class);
        request.addProperty(p);

        try {
            results = callWebService(namespace+"Get_StudentAnnouncements", request, context.getResources().getString(R.string.service_url));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return results;
    }

    /**
     * MinAnnouncementID and MaxAnnouncementID are sent as MinAssignmentID and MaxAssignmentID, so
     * callers must pass assignment bounds here.
     */
    public static SoapObject GetAssignmentDetails(Context context, int studentEnrollmentId, long MinAnnouncementID,long MaxAnnouncementID)
    {
        SoapObject request = new SoapObject(namespace, "Parent_get_assignments");

        PropertyInfo p = new PropertyInfo();
        p.namespace = namespace;
        p.setName("StudentEnrollmentID");
        p.setValue(studentEnrollmentId);
        p.setType(Integer.class);
        request.addProperty(p);

        p = new PropertyInfo();
        p.namespace = namespace;
        p.setName("MinAssignmentID");
        p.setValue(MinAnnouncementID);
        p.setType(Integer.class);
        request.addProperty(p);

        p = new PropertyInfo();
        p.namespace = namespace;
        p.setName("MaxAssignmentID");
        p.setValue(MaxAnnouncementID);
        p.setType(Integer.class);
        request.addProperty(p);


        p = new PropertyInfo();
        p.namespace = namespace;
        p.setName("apikey");
        p.setValue(accesToken);
        p.setType(String.class);
        request.addProperty(p);

        try {
            results = callWebService(namespace+"Parent_get_assignments", request, context.getResources().getString(R.string.service_url));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return results;
    }

    /**
     * The two bounds are sent as MinID and MaxID. EventTypeID and IsAcademicRelated are passed
     * through unchanged.
     */
    public static SoapObject GetMonthlyEventsDetails(Context context, int studentEnrollmentId, long MinAnnouncementID,long MaxAnnouncementID,
                                               int EventTypeID, int IsAcademicRelated)
    {
        SoapObject request = new SoapObject(namespace, "get_MonthlyEventsList");

        PropertyInfo p = new PropertyInfo();
        p.namespace = namespace;
        p.setName("StudentEnrollmentID");
        p.setValue(studentEnrollmentId);
        p.setType(Integer.class);
        request.addProperty(p);

        p = new PropertyInfo();
        p.namespace = namespace;
        p.setName("MinID");
        p.setValue(MinAnnouncementID);
        p.setType(Integer.class);
        request.addProperty(p);

        p = new PropertyInfo();
        p.namespace = namespace;
        p.setName("MaxID");
        p.setValue(MaxAnnouncementID);
        p.setType(Integer.class);
        request.addProperty(p);

        p = new PropertyInfo();
        p.namespace = namespace;
        p.setName("EventTypeID");
        p.setValue(EventTypeID);
        p.setType(Integer.class);
        request.addProperty(p);

        p = new PropertyInfo();
        p.namespace = namespace;
        p.setName("IsAcademicRelated");
        p.setValue(IsAcademicRelated);
        p.setType(Integer.class);
        request.addProperty(p);

        p = new PropertyInfo();
        p.namespace = namespace;
        p.setName("apikey");
        p.setValue(accesToken);
        p.setType(String.class);
        request.addProperty(p);

        try {
            results = callWebService(namespace+"get_MonthlyEventsList", request, context.getResources().getString(R.string.service_url));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return results;
    }

    /**
     * Page-based fetch. CurrentPageNo and Records_Count are passed through unchecked, so zero or
     * negative values reach the service as given.
     */
    public static SoapObject GetAnnouncements(Context context, int userId, int CurrentPageNo, int Records_Count)
    {
        SoapObject request = new SoapObject(namespace, "get_announcements");

        PropertyInfo p = new PropertyInfo();
        p.namespace = namespace;
        p.setName("UserId");
        p.setValue(userId);
        p.setType(Integer.class);
        request.addProperty(p);

        p = new PropertyInfo();
        p.namespace = namespace;
        p.setName("CurrentPageNo");
        p.setValue(CurrentPageNo);
        p.setType(Integer.class);
        request.addProperty(p);

        p = new PropertyInfo();
        p.namespace = namespace;
        p.setName("RecordsCount");
        p.setValue(Records_Count);
        p.setType(Integer.class);
        request.addProperty(p);

        p = new PropertyInfo();
        p.namespace = namespace;
        p.setName("apikey");
        p.setValue(accesToken);
        p.setType(String.class);
        request.addProperty(p);

        try {
            results = callWebService(namespace+"get_announcements", request, context.getResources().getString(R.string.service_url));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return results;
    }

    /**
     * Same paging shape as GetAnnouncements, but the id is sent as StudentEnrollmentID rather than
     * UserId.
     */
    public static SoapObject GetAssignment(Context context, int studentEnrollmentId, int CurrentPageNo, int Records_Count)
    {
        SoapObject request = new SoapObject(namespace, "get_assignments");

        PropertyInfo p = new PropertyInfo();
        p.namespace = namespace;
        p.setName("StudentEnrollmentID");
        p.setValue(studentEnrollmentId);
        p.setType(Integer.class);
        request.addProperty(p);

        p = new PropertyInfo();
        p.namespace = namespace;
        p.setName("CurrentPageNo");
        p.setValue(CurrentPageNo);
        p.setType(Integer.class);
        request.addProperty(p);

        p = new PropertyInfo();
        p.namespace = namespace;
        p.setName("RecordsCount");
        p.setValue(Records_Count);
        p.setType(Integer.class);
        request.addProperty(p);

        p = new PropertyInfo();
        p.namespace = namespace;
        p.setName("apikey");
        p.setValue(accesToken);
        p.setType(String.class);
        request.addProperty(p);

        try {
            results = callWebService(namespace+"get_assignments", request, context.getResources().getString(R.string.service_url));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return results;
    }

    /**
     * Paged messages. The property names match GetAnnouncements, with UserId spelled with a
     * lowercase d.
     */
    public static SoapObject GetMessages(Context context, int userId, int CurrentPageNo, int Records_Count)
    {
        SoapObject request = new SoapObject(namespace, "get_Messages");

        PropertyInfo p = new PropertyInfo();
        p.namespace = namespace;
        p.setName("UserId");
        p.setValue(userId);
        p.setType(Integer.class);
        request.addProperty(p);

        p = new PropertyInfo();
        p.namespace = namespace;
        p.setName("CurrentPageNo");
        p.setValue(CurrentPageNo);
        p.setType(Integer.class);
        request.addProperty(p);

        p = new PropertyInfo();
        p.namespace = namespace;
        p.setName("RecordsCount");
        p.setValue(Records_Count);
        p.setType(Integer.class);
        request.addProperty(p);

        p = new PropertyInfo();
        p.namespace = namespace;
        p.setName("apikey");
        p.setValue(accesToken);
        p.setType(String.class);
        request.addProperty(p);

        try {
            results = callWebService(namespace+"get_Messages", request, context.getResources().getString(R.string.service_url));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return results;
    }

    /**
     * Fetches messages between two IDs. The long bounds are boxed as Long under an Integer
     * declared type, as in the other range methods.
     */
    public static SoapObject getParentMessages(Context context, int userId, long MinMessage, long MaxMessage)
    {
        SoapObject request = new SoapObject(namespace, "Parent_get_messages");

        PropertyInfo p = new PropertyInfo();
        p.namespace = namespace;
        p.setName("UserId");
        p.setValue(userId);
        p.setType(Integer.class);
        request.addProperty(p);

        p = new PropertyInfo();
        p.namespace = namespace;
        p.setName("MinMessageID");
        p.setValue(MinMessage);
        p.setType(Integer.class);
        request.addProperty(p);

        p = new PropertyInfo();
        p.namespace = namespace;
        p.setName("MaxMessageID");
        p.setValue(MaxMessage);
        p.setType(Integer.class);
        request.addProperty(p);


        p = new PropertyInfo();
        p.namespace = namespace;
        p.setName("apikey");
        p.setValue(accesToken);
        p.setType(String.class);
        request.addProperty(p);

        try {
            results = callWebService(namespace+"Parent_get_messages", request, context.getResources().getString(R.string.service_url));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return results;
    }

    /**
     * Paged PTA messages. The parameter layout is identical to GetMessages, and only the operation
     * name differs.
     */
    public static SoapObject GetPTAMessages(Context context, int userId, int CurrentPageNo, int Records_Count)
    {
        SoapObject request = new SoapObject(namespace, "get_PTAMessages");

        PropertyInfo p = new PropertyInfo();
        p.namespace = namespace;
        p.setName("UserId");
        p.setValue(userId);
        p.setType(Integer.class);
        request.addProperty(p);

        p = new PropertyInfo();
        p.namespace = namespace;
        p.setName("CurrentPageNo");
        p.setValue(CurrentPageNo);
        p.setType(Integer.class);
        request.addProperty(p);

        p = new PropertyInfo();
        p.namespace = namespace;
        p.setName("RecordsCount");
        p.setValue(Records_Count);
        p.setType(Integer.class);
        request.addProperty(p);

        p = new PropertyInfo();
        p.namespace = namespace;
        p.setName("apikey");
        p.setValue(accesToken);
        p.setType(String.class);
        request.addProperty(p);

        try {
            results = callWebService(namespace+"get_PTAMessages", request, context.getResources().getString(R.string.service_url));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return results;
    }

    /**
     * Posts one PTA message. The reply shares the results field with the read methods, and a failed
     * post returns null.
     */
    public static SoapObject composePTAMessage(Context context, int OrganisationID, int BranchSectionID, int AcademicYearID, int BranchID, int UserId,
                                               String subject, String message)
    {
        SoapObject request = new SoapObject(namespace, "ComposePTAMessages");

        PropertyInfo p = new PropertyInfo();
        p.namespace = namespace;
        p.setName("OrganisationID");
        p.setValue(OrganisationID);
        p.setType(Integer.class);
        request.addProperty(p);

        p = new PropertyInfo();
        p.namespace = namespace;
        p.setName("BranchSectionID");
        p.setValue(BranchSectionID);
        p.setType(Integer.class);
        request.addProperty(p);

        p = new PropertyInfo();
        p.namespace = namespace;
        p.setName("AcademicYearID");
        p.setValue(AcademicYearID);
        p.setType(Integer.class);
        request.addProperty(p);

        p = new PropertyInfo();
        p.namespace = namespace;
        p.setName("BranchID");
        p.setValue(BranchID);
        p.setType(Integer.class);
        request.addProperty(p);

        p = new PropertyInfo();
        p.namespace = namespace;
        p.setName("UserId");
        p.setValue(UserId);
        p.setType(Integer.class);
        request.addProperty(p);

        p = new PropertyInfo();
        p.namespace = namespace;
        p.setName("subject");
        p.setValue(subject);
        p.setType(String.class);
        request.addProperty(p);

        p = new PropertyInfo();
        p.namespace = namespace;
        p.setName("message");
        p.setValue(message);
        p.setType(String.class);
        request.addProperty(p);

        p = new PropertyInfo();
        p.namespace = namespace;
        p.setName("apikey");
        p.setValue(accesToken);
        p.setType(String.class);
        request.addProperty(p);

        try
        {
            results = callWebService(namespace+"ComposePTAMessages", request, context.getResources().getString(R.string.service_url));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return results;
    }

    /**
     * This operation spells the key UserID with a capital D. The other paged methods use UserId,
     * and each spelling must stay as the service expects it.
     */
    public static SoapObject GetEvents(Context context, int userId, int CurrentPageNo, int Records_Count)
    {
        SoapObject request = new SoapObject(namespace, "get_EventsForStudentNew");

        PropertyInfo p = new PropertyInfo();
        p.namespace = namespace;
        p.setName("UserID");
        p.setValue(userId);
        p.setType(Integer.class);
        request.addProperty(p);

        p = new PropertyInfo();
        p.namespace = namespace;
        p.setName("CurrentPageNo");
        p.setValue(CurrentPageNo);
        p.setType(Integer.class);
        request.addProperty(p);

        p = new PropertyInfo();
        p.namespace = namespace;
        p.setName("RecordsCount");
        p.setValue(Records_Count);
        p.setType(Integer.class);
        request.addProperty(p);

        p = new PropertyInfo();
        p.namespace = namespace;
        p.setName("apikey");
        p.setValue(accesToken);
        p.setType(String.class);
        request.addProperty(p);

        try {
            results = callWebService(namespace+"get_EventsForStudentNew", request, context.getResources().getString(R.string.service_url));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return results;
    }

    /**
     * Overload by arity. The single id goes out as "Id" to a different operation than the
     * four-argument GetAssignmentDetails.
     */
    public static SoapObject GetAssignmentDetails(Context context, int id)
    {
        SoapObject request = new SoapObject(namespace, "get_assignmentFilesByID");

        PropertyInfo p = new PropertyInfo();
        p.namespace = namespace;
        p.setName("Id");
        p.setValue(id);
        p.setType(Integer.class);
        request.addProperty(p);

        p = new PropertyInfo();
        p.namespace = namespace;
        p.setName("apikey");
        p.setValue(accesToken);
        p.setType(String.class);
        request.addProperty(p);

        try {
            results = callWebService(namespace+"get_assignmentFilesByID", request, context.getResources().getString(R.string.service_url));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return results;
    }

    /**
     * Looks up one announcement for a user. Returns the shared results field, which callWebService
     * clears first, so a thrown call returns null.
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

        // The key is added last here. It is read from the static field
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
            // Only logs. Execution falls through to return the shared field, which is null.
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

        // Same failure rule as the other shared-field methods: a thrown call leaves results null.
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

        // The reply is stored in the shared field, and a failure returns null.
        try {
            SoapObject result  = callWebService(namespace + methodName,request, context.getResources().getString(R.string.service_url));
            results = result;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Null if this call threw.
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

        // Same shared-field rule: results is null when the call throws.
        try {
            SoapObject result  = callWebService(namespace + methodName,request , context.getResources().getString(R.string.service_url));
            results = result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null if this call threw.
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
        // Shared-field result. On failure this is null.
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
        // On failure this is null.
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

        // Shared-field result. A failed call returns null.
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

        // Returns the shared field. On failure it is null.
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

    /**
     * Calls GetStudentCoscholasticResultsTermWise_App with StudentEnrollmentID, AcademicYearID and
     * AcademicPlaningTermID, then apikey, and returns the response object.
     */
    public static SoapObject GetCoscholasticDetails(Context context, int StudentEnrollmentID, int AcademicYearID, int AcademicPlaningTermID) {
        // The operation name is written out again in the action string below, so renaming it means
        // changing both places.
        SoapObject request = new SoapObject(namespace, "GetStudentCoscholasticResultsTermWise_App");

        // The local variable names do not describe what they carry. Only the setName string is the
        // element name the service receives.
        PropertyInfo mAppVersion = new PropertyInfo();
        // Setting the namespace on each property qualifies every child element with the same
        // namespace as the request.
        mAppVersion.namespace = namespace;
        mAppVersion.setName("StudentEnrollmentID");
        mAppVersion.setValue(StudentEnrollmentID);
        mAppVersion.setType(Integer.class);
        request.addProperty(mAppVersion);

        PropertyInfo mAppType = new PropertyInfo();
        mAppType.namespace = namespace;
        mAppType.setName("AcademicYearID");
        mAppType.setValue(AcademicYearID);
        mAppType.setType(Integer.class);
        request.addProperty(mAppType);

        PropertyInfo MobileID = new PropertyInfo();
        MobileID.namespace = namespace;
        MobileID.setName("AcademicPlaningTermID");
        MobileID.setValue(AcademicPlaningTermID);
        MobileID.setType(Integer.class);
        request.addProperty(MobileID);

        // ksoap2 writes properties in the order they are added. The body therefore holds
        // StudentEnrollmentID, AcademicYearID, AcademicPlaningTermID, apikey, in that order.
        PropertyInfo mApiKey = new PropertyInfo();
        mApiKey.namespace = namespace;
        mApiKey.setName("apikey");
        mApiKey.setValue(accesToken);
        mApiKey.setType(String.class);
        request.addProperty(mApiKey);
        try {
            // The service URL is read inside the try, so a failed resource lookup ends in the same
            // catch as a failed call.
            results = callWebService(namespace + "GetStudentCoscholasticResultsTermWise_App", request, context.getResources().getString(R.string.service_url));
        } catch (Exception e) {
            e.printStackTrace();
            // Toast.makeText needs a thread with a Looper, so a caller that reaches this catch
            // must be running on such a thread.
            Toast.makeText(context, "Try again", Toast.LENGTH_SHORT).show();
        }
        return results;
    }

    /**
     * Calls GetStudentTransportInfo_App with StudentEnrollmentID, ClassID and apikey.
     */
    public static SoapObject GetStudentTransportInfo_App(Context context, int StudentEnrollmentID, int ClassID) {
        SoapObject request = new SoapObject(namespace, "GetStudentTransportInfo_App");

        PropertyInfo mAppVersion = new PropertyInfo();
        mAppVersion.namespace = namespace;
        mAppVersion.setName("StudentEnrollmentID");
        mAppVersion.setValue(StudentEnrollmentID);
        mAppVersion.setType(Integer.class);
        request.addProperty(mAppVersion);

        PropertyInfo mAppType = new PropertyInfo();
        mAppType.namespace = namespace;
        mAppType.setName("ClassID");
        mAppType.setValue(ClassID);
        mAppType.setType(Integer.class);
        request.addProperty(mAppType);

        PropertyInfo mApiKey = new PropertyInfo();
        mApiKey.namespace = namespace;
        mApiKey.setName("apikey");
        mApiKey.setValue(accesToken);
        mApiKey.setType(String.class);
        request.addProperty(mApiKey);
        try {
            results = callWebService(namespace + "GetStudentTransportInfo_App", request, context.getResources().getString(R.string.service_url));
        } catch (Exception e) {
            // On failure this method only prints the stack trace and shows nothing to the user.
            e.printStackTrace();

        }
        return results;
    }


    /**
     * This overload with two ints calls get_StudentFeePaidDetails. The overload with four ints
     * below calls GetStudentFeeTransactions_App. STUDID is sent under the element name
     * StudentEnrollmentID.
     */
    public static SoapObject GetFeePaidDetails(Context context, int STUDID, int ACADEMICYEARID) {
        SoapObject request = new SoapObject(namespace, "get_StudentFeePaidDetails");

        PropertyInfo mAppVersion = new PropertyInfo();
        mAppVersion.namespace = namespace;
        mAppVersion.setName("StudentEnrollmentID");
        mAppVersion.setValue(STUDID);
        mAppVersion.setType(Integer.class);
        request.addProperty(mAppVersion);

        PropertyInfo mAppType = new PropertyInfo();
        mAppType.namespace = namespace;
        mAppType.setName("AcademicYearID");
        mAppType.setValue(ACADEMICYEARID);
        mAppType.setType(Integer.class);
        request.addProperty(mAppType);


        PropertyInfo mApiKey = new PropertyInfo();
        mApiKey.namespace = namespace;
        mApiKey.setName("apikey");
        mApiKey.setValue(accesToken);
        mApiKey.setType(String.class);
        request.addProperty(mApiKey);
        try {
            results = callWebService(namespace + "get_StudentFeePaidDetails", request, context.getResources().getString(R.string.service_url));
        } catch (Exception e) {
            e.printStackTrace();
            // A Toast is shown on failure here, as in the other GetFeePaidDetails overload and
            // GetCoscholasticDetails, so the thread rule noted there applies too.
            Toast.makeText(context, "Try again", Toast.LENGTH_SHORT).show();
        }
        return results;
    }

    /**
     * Calls GetStudentFeeTransactions_App with StudentEnrollmentID, AcademicYearID, ClassID, the
     * BranchSectionID argument and apikey.
     */
    public static SoapObject GetFeePaidDetails(Context context, int StudentEnrollmentID, int AcademicYearID, int ClassID, int BranchSectionID) {
        SoapObject request = new SoapObject(namespace, "GetStudentFeeTransactions_App");

        PropertyInfo mAppVersion = new PropertyInfo();
        mAppVersion.namespace = namespace;
        mAppVersion.setName("StudentEnrollmentID");
        mAppVersion.setValue(StudentEnrollmentID);
        mAppVersion.setType(Integer.class);
        request.addProperty(mAppVersion);

        PropertyInfo mAppType = new PropertyInfo();
        mAppType.namespace = namespace;
        mAppType.setName("AcademicYearID");
        mAppType.setValue(AcademicYearID);
        mAppType.setType(Integer.class);
        request.addProperty(mAppType);

        PropertyInfo MobileID = new PropertyInfo();
        MobileID.namespace = namespace;
        MobileID.setName("ClassID");
        MobileID.setValue(ClassID);
        MobileID.setType(Integer.class);
        request.addProperty(MobileID);

        PropertyInfo SectionID = new PropertyInfo();
        SectionID.namespace = namespace;
        // The element is named BranchID, and its value comes from the BranchSectionID parameter.
        SectionID.setName("BranchID");
        SectionID.setValue(BranchSectionID);
        SectionID.setType(Integer.class);
        request.addProperty(SectionID);

        PropertyInfo mApiKey = new PropertyInfo();
        mApiKey.namespace = namespace;
        mApiKey.setName("apikey");
        mApiKey.setValue(accesToken);
        mApiKey.setType(String.class);
        request.addProperty(mApiKey);
        try {
            results = callWebService(namespace + "GetStudentFeeTransactions_App", request, context.getResources().getString(R.string.service_url));
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "Try again", Toast.LENGTH_SHORT).show();
        }
        return results;
    }

    /**
     * Calls P_get_MessagesListByMessageId. The first argument is sent as ReplyMessageID, then
     * OrganisationID and apikey follow.
     */
    public static SoapObject GetReplyMessages(Context context, int replyMessageId, int OrganisationID) {
        SoapObject request = new SoapObject(namespace, "P_get_MessagesListByMessageId");

        PropertyInfo mReplyMessageId = new PropertyInfo();
        mReplyMessageId.namespace = namespace;
        mReplyMessageId.setName("ReplyMessageID");
        mReplyMessageId.setValue(replyMessageId);
        mReplyMessageId.setType(Integer.class);
        request.addProperty(mReplyMessageId);

        PropertyInfo mOrganisationId = new PropertyInfo();
        mOrganisationId.namespace = namespace;
        mOrganisationId.setName("OrganisationID");
        mOrganisationId.setValue(OrganisationID);
        mOrganisationId.setType(Integer.class);
        request.addProperty(mOrganisationId);


        PropertyInfo mApiKey = new PropertyInfo();
        mApiKey.namespace = namespace;
        mApiKey.setName("apikey");
        mApiKey.setValue(accesToken);
        mApiKey.setType(String.class);
        request.addProperty(mApiKey);
        try {
            results = callWebService(namespace + "P_get_MessagesListByMessageId", request, context.getResources().getString(R.string.service_url));
        } catch (Exception e) {
            e.printStackTrace();

        }
        return results;
    }

    /**
     * Calls P_get_PTAMessagesListByMessageId. MessageType is sent as ReplyMessageID, then
     * OrganisationID and apikey follow.
     */
    public static SoapObject GetPTAReplyMessages(Context context, int MessageType, int OrganisationID) {
        SoapObject request = new SoapObject(namespace, "P_get_PTAMessagesListByMessageId");

        PropertyInfo mAppVersion = new PropertyInfo();
        mAppVersion.namespace = namespace;
        mAppVersion.setName("ReplyMessageID");
        mAppVersion.setValue(MessageType);
        mAppVersion.setType(Integer.class);
        request.addProperty(mAppVersion);

        PropertyInfo mAppType = new PropertyInfo();
        mAppType.namespace = namespace;
        mAppType.setName("OrganisationID");
        mAppType.setValue(OrganisationID);
        mAppType.setType(Integer.class);
        request.addProperty(mAppType);


        PropertyInfo mApiKey = new PropertyInfo();
        mApiKey.namespace = namespace;
        mApiKey.setName("apikey");
        mApiKey.setValue(accesToken);
        mApiKey.setType(String.class);
        request.addProperty(mApiKey);
        try {
            results = callWebService(namespace + "P_get_PTAMessagesListByMessageId", request, context.getResources().getString(R.string.service_url));
        } catch (Exception e) {
            e.printStackTrace();

        }
        return results;
    }

    /**
     * Calls SendReplyMessage. The order is OrganisationID, ToUserID, ReplyMessageID, FromUserID,
     * message, apikey, which does not match the order of the parameters. ToUserID is taken as a
     * String here, while SendPTAReplyMessage takes it as an int.
     */
    public static SoapObject SendReplyMessage(Context context, int OrganisationID, int FromUserID, String ToUserID, String ReplyMessageID, String message) {
        SoapObject request = new SoapObject(namespace, "SendReplyMessage");

        PropertyInfo mAppVersion = new PropertyInfo();
        mAppVersion.namespace = namespace;
        mAppVersion.setName("OrganisationID");
        mAppVersion.setValue(OrganisationID);
        mAppVersion.setType(Integer.class);
        request.addProperty(mAppVersion);

        PropertyInfo mAppType = new PropertyInfo();
        mAppType.namespace = namespace;
        mAppType.setName("ToUserID");
        mAppType.setValue(ToUserID);
        mAppType.setType(Integer.class);
        request.addProperty(mAppType);

        PropertyInfo MobileID = new PropertyInfo();
        MobileID.namespace = namespace;
        MobileID.setName("ReplyMessageID");
        MobileID.setValue(ReplyMessageID);
        MobileID.setType(Integer.class);
        request.addProperty(MobileID);

        PropertyInfo SectionID = new PropertyInfo();
        SectionID.namespace = namespace;
        SectionID.setName("FromUserID");
        SectionID.setValue(FromUserID);
        SectionID.setType(Integer.class);
        request.addProperty(SectionID);


        // The message text goes out as a String property. The variable name has no bearing on the
        // element name.
        PropertyInfo TransactionID = new PropertyInfo();
        TransactionID.namespace = namespace;
        TransactionID.setName("message");
        TransactionID.setValue(message);
        TransactionID.setType(String.class);
        request.addProperty(TransactionID);


        PropertyInfo mApiKey = new PropertyInfo();
        mApiKey.namespace = namespace;
        mApiKey.setName("apikey");
        mApiKey.setValue(accesToken);
        mApiKey.setType(String.class);
        request.addProperty(mApiKey);
        try {
            results = callWebService(namespace + "SendReplyMessage", request, context.getResources().getString(R.string.service_url));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return results;
    }

    /**
     * Calls SendReplyPTAMessage with the same element order as SendReplyMessage. Note that the
     * operation name puts PTA after Reply, the reverse of this method's name.
     */
    public static SoapObject SendPTAReplyMessage(Context context, int OrganisationID, int FromUserID, int ToUserID,
                                                 String ReplyMessageID, String message) {
        SoapObject request = new SoapObject(namespace, "SendReplyPTAMessage");

        PropertyInfo mAppVersion = new PropertyInfo();
        mAppVersion.namespace = namespace;
        mAppVersion.setName("OrganisationID");
        mAppVersion.setValue(OrganisationID);
        mAppVersion.setType(Integer.class);
        request.addProperty(mAppVersion);

        PropertyInfo mAppType = new PropertyInfo();
        mAppType.namespace = namespace;
        mAppType.setName("ToUserID");
        mAppType.setValue(ToUserID);
        mAppType.setType(Integer.class);
        request.addProperty(mAppType);

        PropertyInfo MobileID = new PropertyInfo();
        MobileID.namespace = namespace;
        MobileID.setName("ReplyMessageID");
        MobileID.setValue(ReplyMessageID);
        MobileID.setType(Integer.class);
        request.addProperty(MobileID);

        PropertyInfo SectionID = new PropertyInfo();
        SectionID.namespace = namespace;
        SectionID.setName("FromUserID");
        SectionID.setValue(FromUserID);
        SectionID.setType(Integer.class);
        request.addProperty(SectionID);


        PropertyInfo TransactionID = new PropertyInfo();
        TransactionID.namespace = namespace;
        TransactionID.setName("message");
        TransactionID.setValue(message);
        TransactionID.setType(String.class);
        request.addProperty(TransactionID);


        PropertyInfo mApiKey = new PropertyInfo();
        mApiKey.namespace = namespace;
        mApiKey.setName("apikey");
        mApiKey.setValue(accesToken);
        mApiKey.setType(String.class);
        request.addProperty(mApiKey);
        try {
            results = callWebService(namespace + "SendReplyPTAMessage", request, context.getResources().getString(R.string.service_url));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return results;
    }


    /**
     * Calls get_GetClassEventsListBySection with OrganisationID, BranchID, ClassID,
     * BranchSectionID and apikey.
     */
    public static SoapObject EventCalender(Context context, int OrganisationID, int BranchID, int ClassID, int BranchSectionID) {
        SoapObject request = new SoapObject(namespace, "get_GetClassEventsListBySection");

        PropertyInfo mAppVersion = new PropertyInfo();
        mAppVersion.namespace = namespace;
        mAppVersion.setName("OrganisationID");
        mAppVersion.setValue(OrganisationID);
        mAppVersion.setType(Integer.class);
        request.addProperty(mAppVersion);

        PropertyInfo mAppType = new PropertyInfo();
        mAppType.namespace = namespace;
        mAppType.setName("BranchID");
        mAppType.setValue(BranchID);
        mAppType.setType(Integer.class);
        request.addProperty(mAppType);

        PropertyInfo Classdata = new PropertyInfo();
        Classdata.namespace = namespace;
        Classdata.setName("ClassID");
        Classdata.setValue(ClassID);
        Classdata.setType(Integer.class);
        request.addProperty(Classdata);

        PropertyInfo Sectiondata = new PropertyInfo();
        Sectiondata.namespace = namespace;
        Sectiondata.setName("BranchSectionID");
        Sectiondata.setValue(BranchSectionID);
        Sectiondata.setType(Integer.class);
        request.addProperty(Sectiondata);

        PropertyInfo mApiKey = new PropertyInfo();
        mApiKey.namespace = namespace;
        mApiKey.setName("apikey");
        mApiKey.setValue(accesToken);
        mApiKey.setType(String.class);
        request.addProperty(mApiKey);
        try {
            results = callWebService(namespace + "get_GetClassEventsListBySection", request, context.getResources().getString(R.string.service_url));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return results;
    }

    /**
     * Calls get_GetClassTimeTable with BranchSectionID, AcademicYearID and apikey.
     */
    public static SoapObject Timetable(Context context, int BranchSectionID, int AcademicYearID) {
        SoapObject request = new SoapObject(namespace, "get_GetClassTimeTable");

        PropertyInfo mAppVersion = new PropertyInfo();
        mAppVersion.namespace = namespace;
        mAppVersion.setName("BranchSectionID");
        mAppVersion.setValue(BranchSectionID);
        mAppVersion.setType(Integer.class);
        request.addProperty(mAppVersion);

        PropertyInfo mAppType = new PropertyInfo();
        mAppType.namespace = namespace;
        mAppType.setName("AcademicYearID");
        mAppType.setValue(AcademicYearID);
        mAppType.setType(Integer.class);
        request.addProperty(mAppType);


        PropertyInfo mApiKey = new PropertyInfo();
        mApiKey.namespace = namespace;
        mApiKey.setName("apikey");
        mApiKey.setValue(accesToken);
        mApiKey.setType(String.class);
        request.addProperty(mApiKey);
        try {
            results = callWebService(namespace + "get_GetClassTimeTable", request, context.getResources().getString(R.string.service_url));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return results;
    }


    /**
     * Calls get_AcademicMonths with AcademicYearID, OrganisationID, BranchID and apikey.
     */
    public static SoapObject AcademicMonths(Context context, int AcademicYearID, int OrganisationID, int BranchID) {
        SoapObject request = new SoapObject(namespace, "get_AcademicMonths");

        PropertyInfo mAppVersion = new PropertyInfo();
        mAppVersion.namespace = namespace;
        mAppVersion.setName("AcademicYearID");
        mAppVersion.setValue(AcademicYearID);
        mAppVersion.setType(Integer.class);
        request.addProperty(mAppVersion);

        PropertyInfo mAppType = new PropertyInfo();
        mAppType.namespace = namespace;
        mAppType.setName("OrganisationID");
        mAppType.setValue(OrganisationID);
        mAppType.setType(Integer.class);
        request.addProperty(mAppType);


        // This local is named mApiKey but carries BranchID. The real apikey property is mApiKeys
        // just below.
        PropertyInfo mApiKey = new PropertyInfo();
        mApiKey.namespace = namespace;
        mApiKey.setName("BranchID");
        mApiKey.setValue(BranchID);
        mApiKey.setType(Integer.class);
        request.addProperty(mApiKey);

        PropertyInfo mApiKeys = new PropertyInfo();
        mApiKeys.namespace = namespace;
        mApiKeys.setName("apikey");
        mApiKeys.setValue(accesToken);
        mApiKeys.setType(String.class);
        request.addProperty(mApiKeys);
        try {
            results = callWebService(namespace + "get_AcademicMonths", request, context.getResources().getString(R.string.service_url));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return results;
    }


    /**
     * Calls GetStudentFeeDetails_App with StudentEnrollmentID, AcademicYearID, ClassID and apikey.
     */
    public static SoapObject GetFeeDetails(Context context, int StudentEnrollmentID, int AcademicYearID, int ClassID) {
        SoapObject request = new SoapObject(namespace, "GetStudentFeeDetails_App");

        PropertyInfo mAppVersion = new PropertyInfo();
        mAppVersion.namespace = namespace;
        mAppVersion.setName("StudentEnrollmentID");
        mAppVersion.setValue(StudentEnrollmentID);
        mAppVersion.setType(Integer.class);
        request.addProperty(mAppVersion);

        PropertyInfo mAppType = new PropertyInfo();
        mAppType.namespace = namespace;
        mAppType.setName("AcademicYearID");
        mAppType.setValue(AcademicYearID);
        mAppType.setType(Integer.class);
        request.addProperty(mAppType);

        // Here mApiKey carries ClassID, and the apikey property is mApiKeys.
        PropertyInfo mApiKey = new PropertyInfo();
        mApiKey.namespace = namespace;
        mApiKey.setName("ClassID");
        mApiKey.setValue(ClassID);
        mApiKey.setType(Integer.class);
        request.addProperty(mApiKey);


        PropertyInfo mApiKeys = new PropertyInfo();
        mApiKeys.namespace = namespace;
        mApiKeys.setName("apikey");
        mApiKeys.setValue(accesToken);
        mApiKeys.setType(String.class);
        request.addProperty(mApiKeys);
        try {
            results = callWebService(namespace + "GetStudentFeeDetails_App", request, context.getResources().getString(R.string.service_url));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return results;
    }

    /**
     * Calls GetStudentInstallment_AppRyan with the same parameters and element order as
     * GetFeeDetails. Only the operation differs.
     */
    public static SoapObject GetFeeDueDetails(Context context, int StudentEnrollmentID, int AcademicYearID, int ClassID) {
        SoapObject request = new SoapObject(namespace, "GetStudentInstallment_AppRyan");

        PropertyInfo mAppVersion = new PropertyInfo();
        mAppVersion.namespace = namespace;
        mAppVersion.setName("StudentEnrollmentID");
        mAppVersion.setValue(StudentEnrollmentID);
        mAppVersion.setType(Integer.class);
        request.addProperty(mAppVersion);

        PropertyInfo mAppType = new PropertyInfo();
        mAppType.namespace = namespace;
        mAppType.setName("AcademicYearID");
        mAppType.setValue(AcademicYearID);
        mAppType.setType(Integer.class);
        request.addProperty(mAppType);

        PropertyInfo mApiKey = new PropertyInfo();
        mApiKey.namespace = namespace;
        mApiKey.setName("ClassID");
        mApiKey.setValue(ClassID);
        mApiKey.setType(Integer.class);
        request.addProperty(mApiKey);


        PropertyInfo mApiKeys = new PropertyInfo();
        mApiKeys.namespace = namespace;
        mApiKeys.setName("apikey");
        mApiKeys.setValue(accesToken);
        mApiKeys.setType(String.class);
        request.addProperty(mApiKeys);
        try {
            results = callWebService(namespace + "GetStudentInstallment_AppRyan", request, context.getResources().getString(R.string.service_url));
        } catch (Exception e) {
            e.printStackTrace();
        }


        return results;
    }

    /**
     * Calls GetStudentFeeDues_App with the same parameters and element order as GetFeeDueDetails.
     */
    public static SoapObject GetFeeDueDetailsNew(Context context, int StudentEnrollmentID, int AcademicYearID,
                                                 int ClassID) {
        SoapObject request = new SoapObject(namespace, "GetStudentFeeDues_App");

        PropertyInfo mAppVersion = new PropertyInfo();
        mAppVersion.namespace = namespace;
        mAppVersion.setName("StudentEnrollmentID");
        mAppVersion.setValue(StudentEnrollmentID);
        mAppVersion.setType(Integer.class);
        request.addProperty(mAppVersion);

        PropertyInfo mAppType = new PropertyInfo();
        mAppType.namespace = namespace;
        mAppType.setName("AcademicYearID");
        mAppType.setValue(AcademicYearID);
        mAppType.setType(Integer.class);
        request.addProperty(mAppType);

        PropertyInfo mApiKey = new PropertyInfo();
        mApiKey.namespace = namespace;
        mApiKey.setName("ClassID");
        mApiKey.setValue(ClassID);
        mApiKey.setType(Integer.class);
        request.addProperty(mApiKey);


        PropertyInfo mApiKeys = new PropertyInfo();
        mApiKeys.namespace = namespace;
        mApiKeys.setName("apikey");
        mApiKeys.setValue(accesToken);
        mApiKeys.setType(String.class);
        request.addProperty(mApiKeys);

        // Logs only the request name so the api key stays out of the log
        Log.v("get_StudentFeeDueDetails Request :", request.getName());
        // Logging happens before the call, so the log line appears even when the call fails.
        try {
            results = callWebService(namespace + "GetStudentFeeDues_App", request, context.getResources().getString(R.string.service_url));
        } catch (Exception e) {
            e.printStackTrace();

        }


        return results;
    }


    /**
     * Calls Get_StudentFee_Types with apikey as its only property. Returns null on any exception
     * instead of using the shared results field.
     */
    public static SoapObject GetStudentFeeTypes(Context context) {
        SoapObject request = new SoapObject(namespace, "Get_StudentFee_Types");


        PropertyInfo mApiKey = new PropertyInfo();
        mApiKey.namespace = namespace;
        mApiKey.setName("apikey");

        mApiKey.setValue(accesToken);
        mApiKey.setType(String.class);
        request.addProperty(mApiKey);


        // A local variable keeps this response apart from the shared results field.
        SoapObject response;
        try {
            response = callWebService(namespace + "Get_StudentFee_Types", request, context.getResources().getString(R.string.service_url));
        } catch (Exception e) {
            e.printStackTrace();
            // Callers must check for null, since every exception in the try ends here.
            response = null;
        }
        return response;
    }

    /**
     * Calls GetStudentFeeDetailsForPayOnline_App with StudentEnrollmentID, AcademicYearID,
     * ClassID, BranchSectionID and apikey. Returns null on any exception.
     */
    public static SoapObject GetFeeTypeWiseFeeDetails(Context context, int StudentEnrollmentID, int AcademicYearID, int ClassID, int BranchSectionID) {
        SoapObject request = new SoapObject(namespace, "GetStudentFeeDetailsForPayOnline_App");

        PropertyInfo mAppVersion = new PropertyInfo();
        mAppVersion.namespace = namespace;
        mAppVersion.setName("StudentEnrollmentID");
        mAppVersion.setValue(StudentEnrollmentID);
        mAppVersion.setType(Integer.class);
        request.addProperty(mAppVersion);

        PropertyInfo mAppType = new PropertyInfo();
        mAppType.namespace = namespace;
        mAppType.setName("AcademicYearID");
        mAppType.setValue(AcademicYearID);
        mAppType.setType(Integer.class);
        request.addProperty(mAppType);

        PropertyInfo mApiKey = new PropertyInfo();
        mApiKey.namespace = namespace;
        mApiKey.setName("ClassID");
        mApiKey.setValue(ClassID);
        mApiKey.setType(Integer.class);
        request.addProperty(mApiKey);

        // mApiKeyss carries BranchSectionID, mApiKey carries ClassID, and only mApiKeys below
        // holds the apikey.
        PropertyInfo mApiKeyss = new PropertyInfo();
        mApiKeyss.namespace = namespace;
        mApiKeyss.setName("BranchSectionID");
        mApiKeyss.setValue(BranchSectionID);
        mApiKeyss.setType(Integer.class);
        request.addProperty(mApiKeyss);


        PropertyInfo mApiKeys = new PropertyInfo();
        mApiKeys.namespace = namespace;
        mApiKeys.setName("apikey");


        mApiKeys.setValue(accesToken);
        mApiKeys.setType(String.class);
        request.addProperty(mApiKeys);


        SoapObject response;
        try {
            response = callWebService(namespace + "GetStudentFeeDetailsForPayOnline_App", request, context.getResources().getString(R.string.service_url));
        } catch (Exception e) {
            e.printStackTrace();
            response = null;
        }
        return response;
    }

    /**
     * Calls FeeDetails_InstallmentWise_App with StudentEnrollmentID, AcademicYearID,
     * OrganisationID, BranchSectionID and apikey. Returns null on any exception.
     */
    public static SoapObject GetInstallmentWiseFeeDetails(Context context, int StudentEnrollmentID, int AcademicYearID,
                                                          int OrganisationID, int BranchSectionID) {
        SoapObject request = new SoapObject(namespace, "FeeDetails_InstallmentWise_App");

        PropertyInfo mAppVersion = new PropertyInfo();
        mAppVersion.namespace = namespace;
        mAppVersion.setName("StudentEnrollmentID");
        mAppVersion.setValue(StudentEnrollmentID);
        mAppVersion.setType(Integer.class);
        request.addProperty(mAppVersion);

        PropertyInfo mAppType = new PropertyInfo();
        mAppType.namespace = namespace;
        mAppType.setName("AcademicYearID");
        mAppType.setValue(AcademicYearID);
        mAppType.setType(Integer.class);
        request.addProperty(mAppType);

        // In this method mApiKey carries OrganisationID, not ClassID as it does in
        // GetFeeTypeWiseFeeDetails.
        PropertyInfo mApiKey = new PropertyInfo();
        mApiKey.namespace = namespace;
        mApiKey.setName("OrganisationID");
        mApiKey.setValue(OrganisationID);
        mApiKey.setType(Integer.class);
        request.addProperty(mApiKey);


        PropertyInfo mApiKeyss = new PropertyInfo();
        mApiKeyss.namespace = namespace;
        mApiKeyss.setName("BranchSectionID");
        mApiKeyss.setValue(BranchSectionID);
        mApiKeyss.setType(Integer.class);
        request.addProperty(mApiKeyss);


        PropertyInfo mApiKeys = new PropertyInfo();
        mApiKeys.namespace = namespace;
        mApiKeys.setName("apikey");


        mApiKeys.setValue(accesToken);
        mApiKeys.setType(String.class);
        request.addProperty(mApiKeys);


        // As in the two methods above, the response is held locally and set to null on failure.
        SoapObject response;
        try {
            response = callWebService(namespace + "FeeDetails_InstallmentWise_App", request, context.getResources().getString(R.string.service_url));
        } catch (Exception e) {
            e.printStackTrace();
            response = null;
        }
        return response;
    }

	/**
	 * Sends StudentEnrollmentID, AcademicYearID, OrganisationID, BranchSectionID and apikey, in
	 * that order. Returns null if anything in the try throws.
	 */
	public static SoapObject GetDueMonthWiseFeeDetails(final Context context, final int studentEnrollmentID, final int academicYearID, final int organizationID, final int branchSectionID)
	{
		SoapObject request = new SoapObject(namespace, "FeeDetails_MonthWise_App");
		PropertyInfo studentEnrl = new PropertyInfo();
		studentEnrl.namespace= namespace;
		studentEnrl.setName("StudentEnrollmentID");
		studentEnrl.setValue(studentEnrollmentID);
		studentEnrl.setType(Integer.class);
		request.addProperty(studentEnrl);
		
		PropertyInfo acadyearid = new PropertyInfo();
		acadyearid.namespace= namespace;
		acadyearid.setName("AcademicYearID");
		acadyearid.setValue(academicYearID);
		acadyearid.setType(Integer.class);
		request.addProperty(acadyearid);


		PropertyInfo orgid = new PropertyInfo();
		orgid.namespace= namespace;
		// The wire name uses the spelling "OrganisationID" while the Java parameter is
		// organizationID. Keep the server's spelling.
		orgid.setName("OrganisationID");
		orgid.setValue(organizationID);
		orgid.setType(Integer.class);
		request.addProperty(orgid);

		PropertyInfo branchsecid = new PropertyInfo();
		branchsecid.namespace= namespace;
		branchsecid.setName("BranchSectionID");
		branchsecid.setValue(branchSectionID);
		branchsecid.setType(Integer.class);
		request.addProperty(branchsecid);
		
		PropertyInfo apikey = new PropertyInfo();
		apikey.namespace= namespace;
		apikey.setName("apikey");
		apikey.setValue(accesToken);
		apikey.setType(String.class);
		request.addProperty(apikey);
			
		
		// Starts as null so that the catch branch returns null rather than a partial result.
		SoapObject response = null;
		try {
					
			// The resource lookup sits inside the try, so a null context or a missing service_url
			// string is caught like a network failure. The method then returns null, because
			// response is assigned only when callWebService returns.
			response = callWebService(namespace+"FeeDetails_MonthWise_App",request,context.getResources().getString(R.string.service_url));	
			
			return response;
		} catch (Exception e) {
			e.printStackTrace();
			return response;
		}
		
	}
	
	
	/**
	 * Fetches the dues for one student and year. The classSectionID argument goes out under the
	 * name "ClassID". Returns null on any exception.
	 */
	public static SoapObject GetStudentFeeDueDetails(final Context context, final int studentEnrollmentID, final int academicYearID, final int classSectionID)
	{
		SoapObject request = new SoapObject(namespace, "Get_StudentFee_MakePay");
		PropertyInfo studentEnrl = new PropertyInfo();
		studentEnrl.namespace= namespace;
		studentEnrl.setName("StudentEnrollmentID");
		studentEnrl.setValue(studentEnrollmentID);
		studentEnrl.setType(Integer.class);
		request.addProperty(studentEnrl);
		
		PropertyInfo acadyearid = new PropertyInfo();
		acadyearid.namespace= namespace;
		acadyearid.setName("AcademicYearID");
		acadyearid.setValue(academicYearID);
		acadyearid.setType(Integer.class);
		request.addProperty(acadyearid);


		PropertyInfo classseid = new PropertyInfo();
		classseid.namespace= namespace;
		// The value of classSectionID is sent as "ClassID"; the server receives it under that name
		// only.
		classseid.setName("ClassID");
		classseid.setValue(classSectionID);
		classseid.setType(Integer.class);
		request.addProperty(classseid);
		
		PropertyInfo apikey = new PropertyInfo();
		apikey.namespace= namespace;
		apikey.setName("apikey");
		apikey.setValue(accesToken);
		apikey.setType(String.class);
		request.addProperty(apikey);
		
		SoapObject response = null;
		try {
					
			response = callWebService(namespace+"Get_StudentFee_MakePay",request,context.getResources().getString(R.string.service_url));
			
			return response;
		} catch (Exception e) {
			e.printStackTrace();
			return response;
		}
		
	}
	
	
	
	
	/**
	 * Same request as GetStudentFeeDueDetails plus a FeeAccountID, added after ClassID and before
	 * apikey. Calls the separate operation "Get_StudentFee_FeeAccountwise" and returns null on
	 * failure.
	 */
	public static SoapObject GetStudentFeeDueDetailsFeeAccountWise(final Context context, final int studentEnrollmentID, final int academicYearID, final int classSectionID, final int feeAccountID)
	{
		SoapObject request = new SoapObject(namespace, "Get_StudentFee_FeeAccountwise");
		PropertyInfo studentEnrl = new PropertyInfo();
		studentEnrl.namespace= namespace;
		studentEnrl.setName("StudentEnrollmentID");
		studentEnrl.setValue(studentEnrollmentID);
		studentEnrl.setType(Integer.class);
		request.addProperty(studentEnrl);
		
		PropertyInfo acadyearid = new PropertyInfo();
		acadyearid.namespace= namespace;
		acadyearid.setName("AcademicYearID");
		acadyearid.setValue(academicYearID);
		acadyearid.setType(Integer.class);
		request.addProperty(acadyearid);


		PropertyInfo classseid = new PropertyInfo();
		classseid.namespace= namespace;
		classseid.setName("ClassID");
		classseid.setValue(classSectionID);
		classseid.setType(Integer.class);
		request.addProperty(classseid);
	
		
		PropertyInfo feeAccid = new PropertyInfo();
		feeAccid.namespace= namespace;
		feeAccid.setName("FeeAccountID");
		feeAccid.setValue(feeAccountID);
		feeAccid.setType(Integer.class);
		request.addProperty(feeAccid);
		
		PropertyInfo apikey = new PropertyInfo();
		apikey.namespace= namespace;
		apikey.setName("apikey");
		apikey.setValue(accesToken);
		apikey.setType(String.class);
		request.addProperty(apikey);
		
		SoapObject response = null;
		try {
					
			response = callWebService(namespace+"Get_StudentFee_FeeAccountwise",request,context.getResources().getString(R.string.service_url));
			
			return response;
		} catch (Exception e) {
			e.printStackTrace();
			return response;
		}
		
	}
	
	
	
	/**
	 * Takes organisation, year and branch only; no student ID is sent. Returns null on failure.
	 */
	public static SoapObject GetFeePayOfferDetails(final Context context, final int organizationID, final int academicYearID, final int branchID)
	{
		SoapObject request = new SoapObject(namespace, "Get_FeePayOfferDetails");
		PropertyInfo orgID = new PropertyInfo();
		orgID.namespace= namespace;
		orgID.setName("OrganisationID");
		orgID.setValue(organizationID);
		orgID.setType(Integer.class);
		request.addProperty(orgID);
		
		PropertyInfo acadyearid = new PropertyInfo();
		acadyearid.namespace= namespace;
		acadyearid.setName("AcademicYearID");
		acadyearid.setValue(academicYearID);
		acadyearid.setType(Integer.class);
		request.addProperty(acadyearid);

	    PropertyInfo branchid = new PropertyInfo();
		branchid.namespace= namespace;
		branchid.setName("BranchID");
		branchid.setValue(branchID);
		branchid.setType(Integer.class);
		request.addProperty(branchid);

		PropertyInfo apikey = new PropertyInfo();
		apikey.namespace= namespace;
		apikey.setName("apikey");
		apikey.setValue(accesToken);
		apikey.setType(String.class);
		request.addProperty(apikey);
		
		SoapObject response = null;
		try {
					
			response = callWebService(namespace+"Get_FeePayOfferDetails",request,context.getResources().getString(R.string.service_url));
			
			return response;
		} catch (Exception e) {
			e.printStackTrace();
			return response;
		}
		
	}
	
	
	/**
	 * Student-level counterpart of GetFeePayOfferDetails, keyed by enrollment, year and class.
	 * Returns null on failure.
	 */
	public static SoapObject GetStudentFeeTypeOfferDetails(final Context context, final int studentenrollmentID, final int academicYearID, final int classID)
	{
		SoapObject request = new SoapObject(namespace, "Get_StudentFeeTypeOfferDetails");
		PropertyInfo studentenrid = new PropertyInfo();
		studentenrid.namespace= namespace;
		studentenrid.setName("StudentEnrollmentID");
		studentenrid.setValue(studentenrollmentID);
		studentenrid.setType(Integer.class);
		request.addProperty(studentenrid);
		
		PropertyInfo acadyearid = new PropertyInfo();
		acadyearid.namespace= namespace;
		acadyearid.setName("AcademicYearID");
		acadyearid.setValue(academicYearID);
		acadyearid.setType(Integer.class);
		request.addProperty(acadyearid);

	    PropertyInfo classid = new PropertyInfo();
		classid.namespace= namespace;
		classid.setName("ClassID");
		classid.setValue(classID);
		classid.setType(Integer.class);
		request.addProperty(classid);

		PropertyInfo apikey = new PropertyInfo();
		apikey.namespace= namespace;
		apikey.setName("apikey");
		apikey.setValue(accesToken);
		apikey.setType(String.class);
		request.addProperty(apikey);
		
		SoapObject response = null;
		try {
					
			response = callWebService(namespace+"Get_StudentFeeTypeOfferDetails",request,context.getResources().getString(R.string.service_url));
			return response;
		} catch (Exception e) {
			e.printStackTrace();
			return response;
		}
		
	}
	
	
	/**
	 * Unlike most methods here, this stores its response in the static results field instead of a
	 * local variable. It still returns null on failure; see the catch below.
	 */
	public static SoapObject GetPaymentGateWays(final Context context, final int orgID, final int branchID, final int feeAccountID)
	{
		SoapObject request = new SoapObject(namespace, "GetPaymentGateWays");
		PropertyInfo organisationID = new PropertyInfo();
		organisationID.namespace= namespace;
		organisationID.setName("OrganisationID");
		organisationID.setValue(orgID);
		organisationID.setType(Integer.class);
		request.addProperty(organisationID);
		
		PropertyInfo branchid = new PropertyInfo();
		branchid.namespace= namespace;
		branchid.setName("BranchID");
		branchid.setValue(branchID);
		branchid.setType(Integer.class);
		request.addProperty(branchid);

		PropertyInfo feeaccID = new PropertyInfo();
		feeaccID.namespace= namespace;
		feeaccID.setName("FeeAccountID");
		feeaccID.setValue(feeAccountID);
		feeaccID.setType(Integer.class);
		request.addProperty(feeaccID);

		PropertyInfo apikey = new PropertyInfo();
		apikey.namespace= namespace;
		apikey.setName("apikey");
		apikey.setValue(accesToken);
		apikey.setType(String.class);
		request.addProperty(apikey);
		
		
		try {
					
			results = callWebService(namespace+"GetPaymentGateWays",request,context.getResources().getString(R.string.service_url));
			return results;
		} catch (Exception e) {
			e.printStackTrace();
			// callWebService threw before the assignment, so this returns null, as callWebService
			// cleared results first.
			return results;
		}
		
	}
	
	
	/**
	 * Sends only StudentEnrollmentID and AcademicYearID before apikey. Returns null on failure.
	 */
	public static SoapObject GetViewTransactionsStatus(final Context context, final int studentenrollmentID, final int academicYearID)
	{
		SoapObject request = new SoapObject(namespace, "GetViewTransactionsStatusForPayOnline_App");
		PropertyInfo studentenrid = new PropertyInfo();
		studentenrid.namespace= namespace;
		studentenrid.setName("StudentEnrollmentID");
		studentenrid.setValue(studentenrollmentID);
		studentenrid.setType(Integer.class);
		request.addProperty(studentenrid);
		
		PropertyInfo acadyearid = new PropertyInfo();
		acadyearid.namespace= namespace;
		acadyearid.setName("AcademicYearID");
		acadyearid.setValue(academicYearID);
		acadyearid.setType(Integer.class);
		request.addProperty(acadyearid);

	

		PropertyInfo apikey = new PropertyInfo();
		apikey.namespace= namespace;
		apikey.setName("apikey");
		apikey.setValue(accesToken);
		apikey.setType(String.class);
		request.addProperty(apikey);
		
		SoapObject response = null;
		try {
					
			response = callWebService(namespace+"GetViewTransactionsStatusForPayOnline_App",request,context.getResources().getString(R.string.service_url));
			return response;
		} catch (Exception e) {
			e.printStackTrace();
			return response;
		}
		
	}
	
	
	/**
	 * The three pay methods share one parameter list and one property order. They differ only in
	 * the operation name, here "PayOnline_New_AllFee". A change to the order or names in one
	 * usually has to be mirrored in the other two.
	 */
	public static SoapObject getPayonlineWithStatusCheckingResult(final Context context, final int organizationID, final int userID, final String userName, final int paymentGateID, final int SID, final int branchID, final int acadYearID, final String totalAMountToPay, final String dtfeejson)
	{
		SoapObject request = new SoapObject(namespace, "PayOnline_New_AllFee");
		PropertyInfo uName = new PropertyInfo();
		uName.namespace= namespace;
		uName.setName("UserName");
		uName.setValue(userName);
		uName.setType(String.class);
		request.addProperty(uName);
		
		PropertyInfo organisationID = new PropertyInfo();
		organisationID.namespace= namespace;
		organisationID.setName("OrganisationID");
		organisationID.setValue(organizationID);
		organisationID.setType(Integer.class);
		request.addProperty(organisationID);
		
		PropertyInfo userId = new PropertyInfo();
		userId.namespace= namespace;
		userId.setName("UserId");
		userId.setValue(userID);
		userId.setType(Integer.class);
		request.addProperty(userId);
		

		PropertyInfo paymentGatewayID = new PropertyInfo();
		paymentGatewayID.namespace= namespace;
		paymentGatewayID.setName("PaymentGatewayID");
		paymentGatewayID.setValue(paymentGateID);
		paymentGatewayID.setType(Integer.class);
		request.addProperty(paymentGatewayID);
		
		
		// Sent under the name "SID" exactly as given; the same name is used by all three pay
		// operations.
		PropertyInfo sID = new PropertyInfo();
		sID.namespace= namespace;
		sID.setName("SID");
		sID.setValue(SID);
		sID.setType(Integer.class);
		request.addProperty(sID);
		

		// The JSON text is sent as one string property without parsing or checks here, so its
		// shape is set entirely by the caller.
		PropertyInfo dtfeeJson = new PropertyInfo();
		dtfeeJson.namespace= namespace;
		dtfeeJson.setName("dtfeejson");
		dtfeeJson.setValue(dtfeejson);
		dtfeeJson.setType(String.class);
		request.addProperty(dtfeeJson);
		
		
		// Amount travels as a string, not a number, and is passed through unchanged. Its decimal
		// format is whatever the caller produced.
		PropertyInfo totalAmountToPay = new PropertyInfo();
		totalAmountToPay.namespace= namespace;
		totalAmountToPay.setName("Amount");
		totalAmountToPay.setValue(totalAMountToPay);
		totalAmountToPay.setType(String.class);
		request.addProperty(totalAmountToPay);
		
		
		PropertyInfo branchid = new PropertyInfo();
		branchid.namespace= namespace;
		branchid.setName("BranchID");
		branchid.setValue(branchID);
		branchid.setType(Integer.class);
		request.addProperty(branchid);
		
		PropertyInfo acadyearid = new PropertyInfo();
		acadyearid.namespace= namespace;
		acadyearid.setName("AcademicYearID");
		acadyearid.setValue(acadYearID);
		acadyearid.setType(Integer.class);
		request.addProperty(acadyearid);

		PropertyInfo apikey = new PropertyInfo();
		apikey.namespace= namespace;
		apikey.setName("apikey");
		apikey.setValue(accesToken);
		apikey.setType(String.class);
		request.addProperty(apikey);
		
		SoapObject response = null;
		try {
					
			response = callWebService(namespace+"PayOnline_New_AllFee",request,context.getResources().getString(R.string.service_url));
			
			return response;
		} catch (Exception e) {
			e.printStackTrace();
			return response;
		}
		
	}
	
	
	/**
	 * Identical to getPayonlineWithStatusCheckingResult except that it calls
	 * "PayOnline_SchoolStore". Returns null on failure.
	 */
	public static SoapObject getPayOnlineWithStatusCheckingSchoolStoreResult(final Context context, final int organizationID, final int userID, final String userName, final int paymentGateID, final int SID, final int branchID, final int acadYearID, final String totalAMountToPay, final String dtfeejson)
	{
		SoapObject request = new SoapObject(namespace, "PayOnline_SchoolStore");
		PropertyInfo uName = new PropertyInfo();
		uName.namespace= namespace;
		uName.setName("UserName");
		uName.setValue(userName);
		uName.setType(String.class);
		request.addProperty(uName);
		
		PropertyInfo organisationID = new PropertyInfo();
		organisationID.namespace= namespace;
		organisationID.setName("OrganisationID");
		organisationID.setValue(organizationID);
		organisationID.setType(Integer.class);
		request.addProperty(organisationID);
		
		PropertyInfo userId = new PropertyInfo();
		userId.namespace= namespace;
		userId.setName("UserId");
		userId.setValue(userID);
		userId.setType(Integer.class);
		request.addProperty(userId);
		

		PropertyInfo paymentGatewayID = new PropertyInfo();
		paymentGatewayID.namespace= namespace;
		paymentGatewayID.setName("PaymentGatewayID");
		paymentGatewayID.setValue(paymentGateID);
		paymentGatewayID.setType(Integer.class);
		request.addProperty(paymentGatewayID);
		
		
		PropertyInfo sID = new PropertyInfo();
		sID.namespace= namespace;
		sID.setName("SID");
		sID.setValue(SID);
		sID.setType(Integer.class);
		request.addProperty(sID);
		

		PropertyInfo dtfeeJson = new PropertyInfo();
		dtfeeJson.namespace= namespace;
		dtfeeJson.setName("dtfeejson");
		dtfeeJson.setValue(dtfeejson);
		dtfeeJson.setType(String.class);
		request.addProperty(dtfeeJson);
		
		
		PropertyInfo totalAmountToPay = new PropertyInfo();
		totalAmountToPay.namespace= namespace;
		totalAmountToPay.setName("Amount");
		totalAmountToPay.setValue(totalAMountToPay);
		totalAmountToPay.setType(String.class);
		request.addProperty(totalAmountToPay);
		
		
		PropertyInfo branchid = new PropertyInfo();
		branchid.namespace= namespace;
		branchid.setName("BranchID");
		branchid.setValue(branchID);
		branchid.setType(Integer.class);
		request.addProperty(branchid);
		
		PropertyInfo acadyearid = new PropertyInfo();
		acadyearid.namespace= namespace;
		acadyearid.setName("AcademicYearID");
		acadyearid.setValue(acadYearID);
		acadyearid.setType(Integer.class);
		request.addProperty(acadyearid);
		
		
		PropertyInfo apikey = new PropertyInfo();
		apikey.namespace= namespace;
		apikey.setName("apikey");
		apikey.setValue(accesToken);
		apikey.setType(String.class);
		request.addProperty(apikey);
		
		SoapObject response = null;
		try {
					
			response = callWebService(namespace+"PayOnline_SchoolStore",request,context.getResources().getString(R.string.service_url));
			
			return response;
		} catch (Exception e) {
			e.printStackTrace();
			return response;
		}
		
	}
	
	
	/**
	 * Identical to the other two pay methods except that it calls "PayOnline_AllFee". Returns null
	 * on failure.
	 */
	public static SoapObject getPayonlineResult(final Context context, final int organizationID, final int userID, final String userName, final int paymentGateID, final int SID, final int branchID, final int acadYearID,final String totalAMountToPay,final String dtfeejson)
	{
		
		
		SoapObject request = new SoapObject(namespace, "PayOnline_AllFee");
		PropertyInfo uName = new PropertyInfo();
		uName.namespace= namespace;
		uName.setName("UserName");
		uName.setValue(userName);
		uName.setType(String.class);
		request.addProperty(uName);
		
		PropertyInfo organisationID = new PropertyInfo();
		organisationID.namespace= namespace;
		organisationID.setName("OrganisationID");
		organisationID.setValue(organizationID);
		organisationID.setType(Integer.class);
		request.addProperty(organisationID);
		
	
		
		PropertyInfo userId = new PropertyInfo();
		userId.namespace= namespace;
		userId.setName("UserId");
		userId.setValue(userID);
		userId.setType(Integer.class);
		request.addProperty(userId);
		

		PropertyInfo paymentGatewayID = new PropertyInfo();
		paymentGatewayID.namespace= namespace;
		paymentGatewayID.setName("PaymentGatewayID");
		paymentGatewayID.setValue(paymentGateID);
		paymentGatewayID.setType(Integer.class);
		request.addProperty(paymentGatewayID);
		
		
		PropertyInfo sID = new PropertyInfo();
		sID.namespace= namespace;
		sID.setName("SID");
		sID.setValue(SID);
		sID.setType(Integer.class);
		request.addProperty(sID);
		

		PropertyInfo dtfeeJson = new PropertyInfo();
		dtfeeJson.namespace= namespace;
		dtfeeJson.setName("dtfeejson");
		dtfeeJson.setValue(dtfeejson);
		dtfeeJson.setType(String.class);
		request.addProperty(dtfeeJson);
		
		
		PropertyInfo totalAmountToPay = new PropertyInfo();
		totalAmountToPay.namespace= namespace;
		totalAmountToPay.setName("Amount");
		totalAmountToPay.setValue(totalAMountToPay);
		totalAmountToPay.setType(String.class);
		request.addProperty(totalAmountToPay);
		
		
		PropertyInfo branchid = new PropertyInfo();
		branchid.namespace= namespace;
		branchid.setName("BranchID");
		branchid.setValue(branchID);
		branchid.setType(Integer.class);
		request.addProperty(branchid);
		
		PropertyInfo acadyearid = new PropertyInfo();
		acadyearid.namespace= namespace;
		acadyearid.setName("AcademicYearID");
		acadyearid.setValue(acadYearID);
		acadyearid.setType(Integer.class);
		request.addProperty(acadyearid);
		
		
		PropertyInfo apikey = new PropertyInfo();
		apikey.namespace= namespace;
		apikey.setName("apikey");
		apikey.setValue(accesToken);
		apikey.setType(String.class);
		request.addProperty(apikey);
		SoapObject response = null;
	
		try {
					
			response  = callWebService(namespace+"PayOnline_AllFee",request,context.getResources().getString(R.string.service_url));
				
			return response;
		} catch (Exception e) {
			e.printStackTrace();
			return response;
		
		
			
		}
		
	}
	
	
	/**
	 * Unlike the fee calls, this sends both BranchID and BranchSectionID. Returns null on failure.
	 */
	public static SoapObject GetStudentHealthandMedicalHistory(final Context context, final int studentenrollmentID, final int academicYearID, final int branchID, final int branchSectionID)
	{
		SoapObject request = new SoapObject(namespace, "GetStudentHealthandMedicalHistory_App");
		PropertyInfo studentenrid = new PropertyInfo();
		studentenrid.namespace= namespace;
		studentenrid.setName("StudentEnrollmentID");
		studentenrid.setValue(studentenrollmentID);
		studentenrid.setType(Integer.class);
		request.addProperty(studentenrid);
		
		PropertyInfo acadyearid = new PropertyInfo();
		acadyearid.namespace= namespace;
		acadyearid.setName("AcademicYearID");
		acadyearid.setValue(academicYearID);
		acadyearid.setType(Integer.class);
		request.addProperty(acadyearid);

		PropertyInfo branchid = new PropertyInfo();
		branchid.namespace= namespace;
		branchid.setName("BranchID");
		branchid.setValue(branchID);
		branchid.setType(Integer.class);
		request.addProperty(branchid);
		
    	PropertyInfo branchSecid = new PropertyInfo();
		branchSecid.namespace= namespace;
		branchSecid.setName("BranchSectionID");
		branchSecid.setValue(branchSectionID);
		branchSecid.setType(Integer.class);
		request.addProperty(branchSecid);

		PropertyInfo apikey = new PropertyInfo();
		apikey.namespace= namespace;
		apikey.setName("apikey");
		apikey.setValue(accesToken);
		apikey.setType(String.class);
		request.addProperty(apikey);
		
		SoapObject response = null;
		try {
					
			response = callWebService(namespace+"GetStudentHealthandMedicalHistory_App",request,context.getResources().getString(R.string.service_url));
			
			return response;
		} catch (Exception e) {
			e.printStackTrace();
			return response;
		}
		
	}
	
	
	/**
	 * Sends only enrollment and branch; the academic year is not a parameter. Returns null on
	 * failure.
	 */
	public static SoapObject GetAcademicYearClasses(final Context context, final int studentenrollmentID, final int branchID)
	{
		SoapObject request = new SoapObject(namespace, "Get_ClassesForMakePayment");
		PropertyInfo studentenrid = new PropertyInfo();
		studentenrid.namespace= namespace;
		studentenrid.setName("StudentEnrollmentID");
		studentenrid.setValue(studentenrollmentID);
		studentenrid.setType(Integer.class);
		request.addProperty(studentenrid);

		PropertyInfo branchid = new PropertyInfo();
		branchid.namespace= namespace;
		branchid.setName("BranchID");
		branchid.setValue(branchID);
		branchid.setType(Integer.class);
		request.addProperty(branchid);
		
    	PropertyInfo apikey = new PropertyInfo();
		apikey.namespace= namespace;
		apikey.setName("apikey");
		apikey.setValue(accesToken);
		apikey.setType(String.class);
		request.addProperty(apikey);
		
		SoapObject response = null;
		try {
					
			response = callWebService(namespace+"Get_ClassesForMakePayment",request,context.getResources().getString(R.string.service_url));
			return response;
		} catch (Exception e) {
			e.printStackTrace();
			return response;
		}
		
	}
	
	
	/**
	 * The local variable names here do not match what is sent. The wire names are
	 * MCBTransactionID, FileName and FileBytes, taken from the setName calls.
	 */
	public static SoapObject SendReceiptEmail(final Context context, final String MCBTransactionID,final String FileName, final String imageBytesLarge)
	{
		SoapObject request = new SoapObject(namespace, "SendEmail_FeeReceipt");
		PropertyInfo studName = new PropertyInfo();
		studName.namespace= namespace;
		studName.setName("MCBTransactionID");
		studName.setValue(MCBTransactionID);
		studName.setType(String.class);
		request.addProperty(studName);

		PropertyInfo schoolId = new PropertyInfo();
		schoolId.namespace= namespace;
		schoolId.setName("FileName");
		schoolId.setValue(FileName);
		schoolId.setType(String.class);
		request.addProperty(schoolId);
		
	
		
		
		// The file content is typed as a String property, so the caller must pass the bytes
		// already encoded as text. Large content makes the whole SOAP body large, because it is
		// sent inline.
		PropertyInfo studpic = new PropertyInfo();
		studpic.namespace= namespace;
		studpic.setName("FileBytes");
		studpic.setValue(imageBytesLarge);
		studpic.setType(String.class);
		request.addProperty(studpic);
		
		PropertyInfo apikey = new PropertyInfo();
		apikey.namespace= namespace;
		apikey.setName("apikey");
		apikey.setValue(accesToken);
		apikey.setType(String.class);
		request.addProperty(apikey);
		
		SoapObject response = null;
		try {
					
			response = callWebService(namespace+"SendEmail_FeeReceipt",request,context.getResources().getString(R.string.service_url));
			
			return response;
		} catch (Exception e) {
			e.printStackTrace();
			return response;
		}
		
	}
	
	
	
	
	
	/**
	 * The order here is BranchSectionID before AcademicYearID, which differs from some other
	 * methods. Keep it if the server depends on element order.
	 */
	public static SoapObject GetStudentAnecdotes(final Context context, final int studentenrollmentID, final int branchSectionID, final int academicYearID)
	{
		SoapObject request = new SoapObject(namespace, "Get_StudentAnecdotes");
		PropertyInfo studentenrid = new PropertyInfo();
		studentenrid.namespace= namespace;
		studentenrid.setName("StudentEnrollmentID");
		studentenrid.setValue(studentenrollmentID);
		studentenrid.setType(Integer.class);
		request.addProperty(studentenrid);

		PropertyInfo branchsecid = new PropertyInfo();
		branchsecid.namespace= namespace;
		branchsecid.setName("BranchSectionID");
		branchsecid.setValue(branchSectionID);
		branchsecid.setType(Integer.class);
		request.addProperty(branchsecid);
		
    	PropertyInfo acadyearid = new PropertyInfo();
		acadyearid.namespace= namespace;
		acadyearid.setName("AcademicYearID");
		acadyearid.setValue(academicYearID);
		acadyearid.setType(Integer.class);
		request.addProperty(acadyearid);

		PropertyInfo apikey = new PropertyInfo();
		apikey.namespace= namespace;
		apikey.setName("apikey");
		apikey.setValue(accesToken);
		apikey.setType(String.class);
		request.addProperty(apikey);
	    
		try {
			results = callWebService(namespace+"Get_StudentAnecdotes",request,context.getResources().getString(R.string.service_url));
			return results;
		} catch (Exception e) {
			e.printStackTrace();
			// This method also shows a short "Try again" message on failure.
			Toast.makeText(context, "Try again", Toast.LENGTH_SHORT).show();
			// As in GetPaymentGateWays, callWebService cleared results, so this returns null.
			return results;
		}
		
	}

    /**
     * Sends only the key. On any exception the stack trace is printed and "Try again" is shown, so
     * the context must be one that can show a Toast. The value returned is the shared results
     * field.
     */
    public static SoapObject GetServiceTicketStatus(Context context) {
        // The operation name here must match the suffix of the SOAP action passed below. Keep the
        // two strings identical when renaming.
        SoapObject addMethod = new SoapObject(namespace, "Get_ServiceTicketStatus");


        PropertyInfo propertyInfoBuilder4 = new PropertyInfo();
        propertyInfoBuilder4.setNamespace(namespace);
        propertyInfoBuilder4.setName("apikey");
        propertyInfoBuilder4.setValue(accesToken);
        propertyInfoBuilder4.setType(String.class);
        addMethod.addProperty(propertyInfoBuilder4);

        try {
            results = callWebService(namespace + "Get_ServiceTicketStatus", addMethod, context.getResources().getString(R.string.service_url));

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "Try again", Toast.LENGTH_SHORT).show();
        }

        return results;
    }

    /**
     * Calls get_StudentDepositsTransactions. studentId is sent as StudentEnrollmentID and branchId
     * as BranchID. Failure handling matches GetServiceTicketStatus.
     */
    public static SoapObject GetImpressAccountDetailsResult(Context context, int studentId, int branchId) {
        SoapObject addMethod = new SoapObject(namespace, "get_StudentDepositsTransactions");

        // ksoap2 serializes properties in the order they are added, so this sequence fixes the
        // order of the request's child elements.
        PropertyInfo pi1 = new PropertyInfo();
        pi1.setNamespace(namespace);
        pi1.setName("StudentEnrollmentID");
        pi1.setValue(studentId);
        pi1.setType(Integer.class);
        addMethod.addProperty(pi1);

        PropertyInfo pi2 = new PropertyInfo();
        pi2.setNamespace(namespace);
        pi2.setName("BranchID");
        pi2.setValue(branchId);
        pi2.setType(Integer.class);
        addMethod.addProperty(pi2);

        PropertyInfo propertyInfoBuilder4 = new PropertyInfo();
        propertyInfoBuilder4.setNamespace(namespace);
        propertyInfoBuilder4.setName("apikey");
        propertyInfoBuilder4.setValue(accesToken);
        propertyInfoBuilder4.setType(String.class);
        addMethod.addProperty(propertyInfoBuilder4);

        try {
            results = callWebService(namespace + "get_StudentDepositsTransactions", addMethod, context.getResources().getString(R.string.service_url));

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "Try again", Toast.LENGTH_SHORT).show();
        }

        return results;
    }

    /**
     * Sends only the key. Failure handling matches GetServiceTicketStatus.
     */
    public static SoapObject GetServiceRequestReasons(Context context) {
        SoapObject addMethod = new SoapObject(namespace, "Get_ServiceRequestReasons");


        PropertyInfo propertyInfoBuilder4 = new PropertyInfo();
        propertyInfoBuilder4.setNamespace(namespace);
        propertyInfoBuilder4.setName("apikey");
        propertyInfoBuilder4.setValue(accesToken);
        propertyInfoBuilder4.setType(String.class);
        addMethod.addProperty(propertyInfoBuilder4);

        try {
            results = callWebService(namespace + "Get_ServiceRequestReasons", addMethod, context.getResources().getString(R.string.service_url));

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "Try again", Toast.LENGTH_SHORT).show();
        }

        return results;
    }

    /**
     * Sends OrganisationID, StudentEnrollmentID and AcademicYearID in that order, then the key.
     * Unlike the Toast variants above, any exception yields null and nothing is shown, so callers must
     * check for null.
     */
    public static SoapObject getEventCalendar(Context context, int organisationId, String studentId, int academicYearId) {
        SoapObject addMethod = new SoapObject(namespace, "Get_EventsList");

        PropertyInfo pi1 = new PropertyInfo();
        pi1.setNamespace(namespace);
        pi1.setName("OrganisationID");
        pi1.setValue(organisationId);
        pi1.setType(Integer.class);
        addMethod.addProperty(pi1);

        PropertyInfo pi4 = new PropertyInfo();
        pi4.setNamespace(namespace);
        pi4.setName("StudentEnrollmentID");
        pi4.setValue(studentId);
        pi4.setType(Integer.class);
        addMethod.addProperty(pi4);

        PropertyInfo pi2 = new PropertyInfo();
        pi2.setNamespace(namespace);
        pi2.setName("AcademicYearID");
        pi2.setValue(academicYearId);
        pi2.setType(Integer.class);
        addMethod.addProperty(pi2);

        PropertyInfo propertyInfoBuilder4 = new PropertyInfo();
        propertyInfoBuilder4.setNamespace(namespace);
        propertyInfoBuilder4.setName("apikey");
        propertyInfoBuilder4.setValue(accesToken);
        propertyInfoBuilder4.setType(String.class);
        addMethod.addProperty(propertyInfoBuilder4);

        // A local rather than the shared field, so a failure here never returns another call's
        // response.
        SoapObject result;
        try {
            result = callWebService(namespace + "Get_EventsList", addMethod, context.getResources().getString(R.string.service_url));

        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }

        return result;
    }

    /**
     * Calls Get_ServiceRequests_New. Failure handling matches GetServiceTicketStatus and returns
     * the shared field.
     */
    public static SoapObject GetServiceCategories(Context context, int organisationId, int concernTypeCategoryId) {
        SoapObject addMethod = new SoapObject(namespace, "Get_ServiceRequests_New");

        PropertyInfo pi1 = new PropertyInfo();
        pi1.setNamespace(namespace);
        pi1.setName("OrganisationID");
        pi1.setValue(organisationId);
        pi1.setType(Integer.class);
        addMethod.addProperty(pi1);


        PropertyInfo pi2 = new PropertyInfo();
        pi2.setNamespace(namespace);
        pi2.setName("ConcernTypeCategoryID");
        pi2.setValue(concernTypeCategoryId);
        pi2.setType(Integer.class);
        addMethod.addProperty(pi2);


        PropertyInfo propertyInfoBuilder4 = new PropertyInfo();
        propertyInfoBuilder4.setNamespace(namespace);
        propertyInfoBuilder4.setName("apikey");
        propertyInfoBuilder4.setValue(accesToken);
        propertyInfoBuilder4.setType(String.class);
        addMethod.addProperty(propertyInfoBuilder4);

        try {
            results = callWebService(namespace + "Get_ServiceRequests_New", addMethod, context.getResources().getString(R.string.service_url));

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "Try again", Toast.LENGTH_SHORT).show();
        }

        return results;
    }

    /**
     * Sends BranchID then ServiceRequestID, then the key. Failure handling matches
     * GetServiceTicketStatus.
     */
    public static SoapObject GetServiceRequestOwner(Context context, int branchId, int serviceRequestId) {
        SoapObject addMethod = new SoapObject(namespace, "Get_ServiceRequestOwner");
        PropertyInfo pi1 = new PropertyInfo();
        pi1.setNamespace(namespace);
        pi1.setName("BranchID");
        pi1.setValue(branchId);
        pi1.setType(Integer.class);
        addMethod.addProperty(pi1);


        PropertyInfo pi2 = new PropertyInfo();
        pi2.setNamespace(namespace);
        pi2.setName("ServiceRequestID");
        pi2.setValue(serviceRequestId);
        pi2.setType(Integer.class);
        addMethod.addProperty(pi2);


        PropertyInfo propertyInfoBuilder4 = new PropertyInfo();
        propertyInfoBuilder4.setNamespace(namespace);
        propertyInfoBuilder4.setName("apikey");
        propertyInfoBuilder4.setValue(accesToken);
        propertyInfoBuilder4.setType(String.class);
        addMethod.addProperty(propertyInfoBuilder4);

        try {
            results = callWebService(namespace + "Get_ServiceRequestOwner", addMethod, context.getResources().getString(R.string.service_url));

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "Try again", Toast.LENGTH_SHORT).show();
        }

        return results;
    }

    /**
     * Sends StudentEnrollmentID then OrganisationID. Returns null on any exception.
     */
    public static SoapObject GetStudentEditSettings(Context context, int studentId, int organisationId) {
        SoapObject addMethod = new SoapObject(namespace, "Get_StudentEditSettings");

        PropertyInfo pi1 = new PropertyInfo();
        pi1.setNamespace(namespace);
        pi1.setName("StudentEnrollmentID");
        pi1.setValue(studentId);
        pi1.setType(Integer.class);
        addMethod.addProperty(pi1);


        PropertyInfo pi2 = new PropertyInfo();
        pi2.setNamespace(namespace);
        pi2.setName("OrganisationID");
        pi2.setValue(organisationId);
        pi2.setType(Integer.class);
        addMethod.addProperty(pi2);

        PropertyInfo propertyInfoBuilder4 = new PropertyInfo();
        propertyInfoBuilder4.setNamespace(namespace);
        propertyInfoBuilder4.setName("apikey");
        propertyInfoBuilder4.setValue(accesToken);
        propertyInfoBuilder4.setType(String.class);
        addMethod.addProperty(propertyInfoBuilder4);

        SoapObject result;
        try {
            result = callWebService(namespace + "Get_StudentEditSettings", addMethod, context.getResources().getString(R.string.service_url));

        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }

        return result;
    }

    /**
     * Same two parameters and order as GetStudentEditSettings, against Get_MasterData_StudentEdit.
     * Returns null on any exception.
     */
    public static SoapObject GetMasterDataStudentEdit(Context context, int studentId, int organisationId) {
        SoapObject addMethod = new SoapObject(namespace, "Get_MasterData_StudentEdit");

        PropertyInfo pi1 = new PropertyInfo();
        pi1.setNamespace(namespace);
        pi1.setName("StudentEnrollmentID");
        pi1.setValue(studentId);
        pi1.setType(Integer.class);
        addMethod.addProperty(pi1);


        PropertyInfo pi2 = new PropertyInfo();
        pi2.setNamespace(namespace);
        pi2.setName("OrganisationID");
        pi2.setValue(organisationId);
        pi2.setType(Integer.class);
        addMethod.addProperty(pi2);

        PropertyInfo propertyInfoBuilder4 = new PropertyInfo();
        propertyInfoBuilder4.setNamespace(namespace);
        propertyInfoBuilder4.setName("apikey");
        propertyInfoBuilder4.setValue(accesToken);
        propertyInfoBuilder4.setType(String.class);
        addMethod.addProperty(propertyInfoBuilder4);

        SoapObject result;
        try {
            result = callWebService(namespace + "Get_MasterData_StudentEdit", addMethod, context.getResources().getString(R.string.service_url));

        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }

        return result;
    }

    /**
     * Sends six integers in this fixed order: FromUserID, ToUserID, BranchID, OrganisationID,
     * ClassID, BranchSectionID, then the key. The Java parameter order matches the element order,
     * so new parameters should keep the two aligned. Returns null on any exception.
     */
    public static SoapObject GetInBoxMessages(Context context, int userId, int toId, int branchId, int organisationId, int classId, int sectionId) {
        SoapObject addMethod = new SoapObject(namespace, "GetInBoxMessages");

        PropertyInfo pi1 = new PropertyInfo();
        pi1.setNamespace(namespace);
        pi1.setName("FromUserID");
        pi1.setValue(userId);
        pi1.setType(Integer.class);
        addMethod.addProperty(pi1);


        PropertyInfo pi2 = new PropertyInfo();
        pi2.setNamespace(namespace);
        pi2.setName("ToUserID");
        pi2.setValue(toId);
        pi2.setType(Integer.class);
        addMethod.addProperty(pi2);


        PropertyInfo pi3 = new PropertyInfo();
        pi3.setNamespace(namespace);
        pi3.setName("BranchID");
        pi3.setValue(branchId);
        pi3.setType(Integer.class);
        addMethod.addProperty(pi3);


        PropertyInfo pi4 = new PropertyInfo();
        pi4.setNamespace(namespace);
        pi4.setName("OrganisationID");
        pi4.setValue(organisationId);
        pi4.setType(Integer.class);
        addMethod.addProperty(pi4);
        
        PropertyInfo pi5 = new PropertyInfo();
        pi5.setNamespace(namespace);
        pi5.setName("ClassID");
        pi5.setValue(classId);
        pi5.setType(Integer.class);
        addMethod.addProperty(pi5);
        
        PropertyInfo pi6 = new PropertyInfo();
        pi6.setNamespace(namespace);
        pi6.setName("BranchSectionID");
        pi6.setValue(sectionId);
        pi6.setType(Integer.class);
        addMethod.addProperty(pi6);
        
        // The key is still added after all six ids, the same position it takes in most other
        // requests.
        PropertyInfo propertyInfoBuilder3 = new PropertyInfo();
        propertyInfoBuilder3.setNamespace(namespace);
        propertyInfoBuilder3.setName("apikey");
        propertyInfoBuilder3.setValue(accesToken);
        propertyInfoBuilder3.setType(String.class);
        addMethod.addProperty(propertyInfoBuilder3);

        SoapObject result;
        try {
            result = callWebService(namespace + "GetInBoxMessages", addMethod, context.getResources().getString(R.string.service_url));

        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }

        return result;
    }

    /**
     * The method name and the operation string are spelled the same. The string alone decides
     * which remote operation is called. Sends BranchSectionID, AcademicYearID and StudentUserID,
     * and returns null on any exception.
     */
    public static SoapObject GeClassTeacherAndSubjectTeachers(Context context, int sectionId, int academicId, int userId) {
        SoapObject addMethod = new SoapObject(namespace, "GeClassTeacherAndSubjectTeachers");

        PropertyInfo pi1 = new PropertyInfo();
        pi1.setNamespace(namespace);
        pi1.setName("BranchSectionID");
        pi1.setValue(sectionId);
        pi1.setType(Integer.class);
        addMethod.addProperty(pi1);


        PropertyInfo pi2 = new PropertyInfo();
        pi2.setNamespace(namespace);
        pi2.setName("AcademicYearID");
        pi2.setValue(academicId);
        pi2.setType(Integer.class);
        addMethod.addProperty(pi2);


        PropertyInfo pi3 = new PropertyInfo();
        pi3.setNamespace(namespace);
        pi3.setName("StudentUserID");
        pi3.setValue(userId);
        pi3.setType(Integer.class);
        addMethod.addProperty(pi3);

        PropertyInfo propertyInfoBuilder4 = new PropertyInfo();
        propertyInfoBuilder4.setNamespace(namespace);
        propertyInfoBuilder4.setName("apikey");
        propertyInfoBuilder4.setValue(accesToken);
        propertyInfoBuilder4.setType(String.class);
        addMethod.addProperty(propertyInfoBuilder4);

        SoapObject result;
        try {
            result = callWebService(namespace + "GeClassTeacherAndSubjectTeachers", addMethod, context.getResources().getString(R.string.service_url));

        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }

        return result;
    }

    /**
     * Sends To, OrganisationID, UserId, Subject and Message, in that order. Returns null on any
     * exception.
     */
    public static SoapObject ComposeMessage(Context context, String to, int organisationId, int userId, String subject, String message) {
        SoapObject addMethod = new SoapObject(namespace, "ComposeMessage");

        PropertyInfo pi1 = new PropertyInfo();
        pi1.setNamespace(namespace);
        pi1.setName("To");
        pi1.setValue(to);
        pi1.setType(Integer.class);
        addMethod.addProperty(pi1);


        PropertyInfo pi2 = new PropertyInfo();
        pi2.setNamespace(namespace);
        pi2.setName("OrganisationID");
        pi2.setValue(organisationId);
        pi2.setType(Integer.class);
        addMethod.addProperty(pi2);


        PropertyInfo pi3 = new PropertyInfo();
        pi3.setNamespace(namespace);
        pi3.setName("UserId");
        pi3.setValue(userId);
        pi3.setType(Integer.class);
        addMethod.addProperty(pi3);


        PropertyInfo pi4 = new PropertyInfo();
        pi4.setNamespace(namespace);
        pi4.setName("Subject");
        pi4.setValue(subject);
        pi4.setType(Integer.class);
        addMethod.addProperty(pi4);

        PropertyInfo pi5 = new PropertyInfo();
        pi5.setNamespace(namespace);
        pi5.setName("Message");
        pi5.setValue(message);
        pi5.setType(Integer.class);
        addMethod.addProperty(pi5);

        PropertyInfo propertyInfoBuilder4 = new PropertyInfo();
        propertyInfoBuilder4.setNamespace(namespace);
        propertyInfoBuilder4.setName("apikey");
        propertyInfoBuilder4.setValue(accesToken);
        propertyInfoBuilder4.setType(String.class);
        addMethod.addProperty(propertyInfoBuilder4);

        SoapObject result;
        try {
            result = callWebService(namespace + "ComposeMessage", addMethod, context.getResources().getString(R.string.service_url));

        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }

        return result;
    }


    /**
     * Calls Update_StudentData. jsonData is passed through as the "jsondata" string without being
     * parsed or checked here. Returns null on any exception.
     */
    public static SoapObject UpdateStudentData(Context context, int studentEnrollmentId, String jsonData) {
        SoapObject addMethod = new SoapObject(namespace, "Update_StudentData");

        PropertyInfo pi1 = new PropertyInfo();
        pi1.setNamespace(namespace);
        pi1.setName("StudentEnrollmentID");
        pi1.setValue(studentEnrollmentId);
        pi1.setType(Integer.class);
        addMethod.addProperty(pi1);


        PropertyInfo pi2 = new PropertyInfo();
        pi2.setNamespace(namespace);
        pi2.setName("jsondata");
        pi2.setValue(jsonData);
        pi2.setType(String.class);
        addMethod.addProperty(pi2);

        PropertyInfo propertyInfoBuilder4 = new PropertyInfo();
        propertyInfoBuilder4.setNamespace(namespace);
        propertyInfoBuilder4.setName("apikey");
        propertyInfoBuilder4.setValue(accesToken);
        propertyInfoBuilder4.setType(String.class);
        addMethod.addProperty(propertyInfoBuilder4);

        SoapObject result;
        try {
            result = callWebService(namespace + "Update_StudentData", addMethod, context.getResources().getString(R.string.service_url));

        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }

        return result;
    }

    /**
     * Sends StudentEnrollmentID then OnlineExaminationID. It shares its parameter pair with
     * GetStudentOnlineExaminationsQuestions, and only the operation name differs. Returns null on
     * any exception.
     */
    public static SoapObject GetStudentOnlineExaminationsAnswers(Context context, int studentId, int examinationId) {
        SoapObject addMethod = new SoapObject(namespace, "GET_StudentOnlineExaminations_Answers");

        PropertyInfo pi1 = new PropertyInfo();
        pi1.setNamespace(namespace);
        pi1.setName("StudentEnrollmentID");
        pi1.setValue(studentId);
        pi1.setType(Integer.class);
        addMethod.addProperty(pi1);


        PropertyInfo pi2 = new PropertyInfo();
        pi2.setNamespace(namespace);
        pi2.setName("OnlineExaminationID");
        pi2.setValue(examinationId);
        pi2.setType(Integer.class);
        addMethod.addProperty(pi2);

        PropertyInfo propertyInfoBuilder4 = new PropertyInfo();
        propertyInfoBuilder4.setNamespace(namespace);
        propertyInfoBuilder4.setName("apikey");
        propertyInfoBuilder4.setValue(accesToken);
        propertyInfoBuilder4.setType(String.class);
        addMethod.addProperty(propertyInfoBuilder4);

        SoapObject result;
        try {
            result = callWebService(namespace + "GET_StudentOnlineExaminations_Answers", addMethod, context.getResources().getString(R.string.service_url));

        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }

        return result;
    }

    /**
     * Sends ClassID then AcademicYearID. Returns null on any exception.
     */
    public static SoapObject GetClassSubjects(Context context, int classId, int academicId) {
        SoapObject addMethod = new SoapObject(namespace, "Get_ClassSubjects");

        PropertyInfo pi1 = new PropertyInfo();
        pi1.setNamespace(namespace);
        pi1.setName("ClassID");
        pi1.setValue(classId);
        pi1.setType(Integer.class);
        addMethod.addProperty(pi1);


        PropertyInfo pi2 = new PropertyInfo();
        pi2.setNamespace(namespace);
        pi2.setName("AcademicYearID");
        pi2.setValue(academicId);
        pi2.setType(Integer.class);
        addMethod.addProperty(pi2);


        PropertyInfo propertyInfoBuilder4 = new PropertyInfo();
        propertyInfoBuilder4.setNamespace(namespace);
        propertyInfoBuilder4.setName("apikey");
        propertyInfoBuilder4.setValue(accesToken);
        propertyInfoBuilder4.setType(String.class);
        addMethod.addProperty(propertyInfoBuilder4);

        SoapObject result;
        try {
            result = callWebService(namespace + "Get_ClassSubjects", addMethod, context.getResources().getString(R.string.service_url));

        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }

        return result;
    }

    /**
     * The Java parameter order (orgId, userTypeId, branchId) differs from the element order
     * (OrganisationID, BranchID, UserTypeID). Match arguments by name, not by position, when
     * calling or extending. Returns null on any exception.
     */
    public static SoapObject GetMenuList(Context context, int orgId, int userTypeId, int branchId) {
        SoapObject addMethod = new SoapObject(namespace, "GetMobileAppMenuList_New");

        PropertyInfo pi1 = new PropertyInfo();
        pi1.setNamespace(namespace);
        pi1.setName("OrganisationID");
        pi1.setValue(orgId);
        pi1.setType(Integer.class);
        addMethod.addProperty(pi1);


        PropertyInfo pi2 = new PropertyInfo();
        pi2.setNamespace(namespace);
        pi2.setName("BranchID");
        pi2.setValue(branchId);
        pi2.setType(Integer.class);
        addMethod.addProperty(pi2);


        PropertyInfo pi3 = new PropertyInfo();
        pi3.setNamespace(namespace);
        pi3.setName("UserTypeID");
        pi3.setValue(userTypeId);
        pi3.setType(Integer.class);
        addMethod.addProperty(pi3);

        // Here the key property is named pi4 but is still added last.
        PropertyInfo pi4 = new PropertyInfo();
        pi4.setNamespace(namespace);
        pi4.setName("apikey");
        pi4.setValue(accesToken);
        pi4.setType(String.class);
        addMethod.addProperty(pi4);

        SoapObject result;
        try {
            result = callWebService(namespace + "GetMobileAppMenuList_New", addMethod, context.getResources().getString(R.string.service_url));

        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }

        return result;
    }


    /**
     * Sends ExaminationID, BranchSectionID, StudentEnrollmentID and Type in that order. Returns
     * null on any exception.
     */
    public static SoapObject GetStudentMarks(Context context, int examinationId, int sectionId, int studentEnrollmentId, int typeId) {
        SoapObject addMethod = new SoapObject(namespace, "get_StudentMarks");
        
        PropertyInfo pi1 = new PropertyInfo();
        pi1.setNamespace(namespace);
        pi1.setName("ExaminationID");
        pi1.setValue(examinationId);
        pi1.setType(Integer.class);
        addMethod.addProperty(pi1);

        PropertyInfo pi2 = new PropertyInfo();
        pi2.setNamespace(namespace);
        pi2.setName("BranchSectionID");
        pi2.setValue(sectionId);
        pi2.setType(Integer.class);
        addMethod.addProperty(pi2);

        PropertyInfo pi3 = new PropertyInfo();
        pi3.setNamespace(namespace);
        pi3.setName("StudentEnrollmentID");
        pi3.setValue(studentEnrollmentId);
        pi3.setType(Integer.class);
        addMethod.addProperty(pi3);
        
        PropertyInfo pi4 = new PropertyInfo();
        pi4.setNamespace(namespace);
        pi4.setName("Type");
        pi4.setValue(typeId);
        pi4.setType(Integer.class);
        addMethod.addProperty(pi4);
        
        PropertyInfo propertyInfoBuilder5 = new PropertyInfo();
        propertyInfoBuilder5.setNamespace(namespace);
        propertyInfoBuilder5.setName("apikey");
        propertyInfoBuilder5.setValue(accesToken);
        propertyInfoBuilder5.setType(String.class);
        addMethod.addProperty(propertyInfoBuilder5);

        SoapObject result;
        try {
            result = callWebService(namespace + "get_StudentMarks", addMethod, context.getResources().getString(R.string.service_url));

        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }

        return result;
    }
    
    
    /**
     * Calls Get_ChapterTopics_New with SubjectSyllabusID then StudentEnrollmentID. Returns null on
     * any exception.
     */
    public static SoapObject GetChapterTopics(Context context, int subjectId, int studentId) {
        SoapObject addMethod = new SoapObject(namespace, "Get_ChapterTopics_New");
        
        PropertyInfo pi1 = new PropertyInfo();
        pi1.setNamespace(namespace);
        pi1.setName("SubjectSyllabusID");
        pi1.setValue(subjectId);
        pi1.setType(Integer.class);
        addMethod.addProperty(pi1);

        PropertyInfo pi2 = new PropertyInfo();
        pi2.setNamespace(namespace);
        pi2.setName("StudentEnrollmentID");
        pi2.setValue(studentId);
        pi2.setType(Integer.class);
        addMethod.addProperty(pi2);
        
        PropertyInfo pi4 = new PropertyInfo();
        pi4.setNamespace(namespace);
        pi4.setName("apikey");
        pi4.setValue(accesToken);
        pi4.setType(String.class);
        addMethod.addProperty(pi4);
        
        SoapObject result;
        try {
            result = callWebService(namespace + "Get_ChapterTopics_New", addMethod, context.getResources().getString(R.string.service_url));

        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }

        return result;
    }
    
    
    
    /**
     * Sends a single TopicID before the key. Returns null on any exception.
     */
    public static SoapObject GetLearningContentByTopic(Context context, int topicId) {
        SoapObject addMethod = new SoapObject(namespace, "Get_LearningContentByTopic");
        
        PropertyInfo pi1 = new PropertyInfo();
        pi1.setNamespace(namespace);
        pi1.setName("TopicID");
        pi1.setValue(topicId);
        pi1.setType(Integer.class);
        addMethod.addProperty(pi1);
        
        PropertyInfo pi4 = new PropertyInfo();
        pi4.setNamespace(namespace);
        pi4.setName("apikey");
        pi4.setValue(accesToken);
        pi4.setType(String.class);
        addMethod.addProperty(pi4);
        
        SoapObject result;
        try {
            result = callWebService(namespace + "Get_LearningContentByTopic", addMethod, context.getResources().getString(R.string.service_url));
            
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        
        return result;
    }
    
    /**
     * Same parameters and order as GetStudentOnlineExaminationsAnswers, against the Questions
     * operation. Returns null on any exception.
     */
    public static SoapObject GetStudentOnlineExaminationsQuestions(Context context, int studentId, int examinationId) {
        SoapObject addMethod = new SoapObject(namespace, "GET_StudentOnlineExaminations_Questions");
        
        PropertyInfo pi1 = new PropertyInfo();
        pi1.setNamespace(namespace);
        pi1.setName("StudentEnrollmentID");
        pi1.setValue(studentId);
        pi1.setType(Integer.class);
        addMethod.addProperty(pi1);
        
        
        PropertyInfo pi2 = new PropertyInfo();
        pi2.setNamespace(namespace);
        pi2.setName("OnlineExaminationID");
        pi2.setValue(examinationId);
        pi2.setType(Integer.class);
        addMethod.addProperty(pi2);
        
        PropertyInfo propertyInfoBuilder4 = new PropertyInfo();
        propertyInfoBuilder4.setNamespace(namespace);
        propertyInfoBuilder4.setName("apikey");
        propertyInfoBuilder4.setValue(accesToken);
        propertyInfoBuilder4.setType(String.class);
        addMethod.addProperty(propertyInfoBuilder4);
        
        SoapObject result;
        try {
            result = callWebService(namespace + "GET_StudentOnlineExaminations_Questions", addMethod, context.getResources().getString(R.string.service_url));
            
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        
        return result;
    }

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

        // ksoap2 writes properties in the order they are added, so "apikey" is the last
        // element of this request.
        PropertyInfo Secure = new PropertyInfo();
        Secure.setNamespace(namespace);
        Secure.setName("apikey");
        Secure.setValue(accesToken);
        Secure.setType(String.class);
        request.addProperty(Secure);
        // Stays null when callWebService throws, so a null return is the only failure signal
        // callers get from this method.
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
        // This element is named "UserId" with a lower-case d, unlike "UserID" in most other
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

    /**
     * Requests the store categories for one student enrollment. All six ids go out as integers, in
     * the order the service lists its parameters.
     */
    public static SoapObject GetSchoolStoreIndividualItemCategories(Context context,int OrganisationID, int BranchID, int StudentEnrollmentID, int ClassID, int AcademicYearID, int SaleAcademicYearID) {
        // The operation name is case-sensitive and also forms the SOAP action through namespace +
        // methodName.
        String methodName = "GET_SchoolStoreCategories";
        SoapObject request = new SoapObject(namespace, methodName);

        // Properties are serialized in the order they are added. Reordering these blocks changes
        // the order of the elements in the outgoing request.
        PropertyInfo prop1 = new PropertyInfo();
        prop1.namespace = namespace;
        prop1.setName("OrganisationID");
        prop1.setValue(OrganisationID);
        prop1.setType(Integer.class);
        request.addProperty(prop1);

        PropertyInfo prop2 = new PropertyInfo();
        prop2.namespace = namespace;
        prop2.setName("BranchID");
        prop2.setValue(BranchID);
        prop2.setType(Integer.class);
        request.addProperty(prop2);

        PropertyInfo prop3 = new PropertyInfo();
        prop3.namespace = namespace;
        prop3.setName("StudentEnrollmentID");
        prop3.setValue(StudentEnrollmentID);
        prop3.setType(Integer.class);
        request.addProperty(prop3);

        PropertyInfo prop4 = new PropertyInfo();
        prop4.namespace = namespace;
        prop4.setName("ClassID");
        prop4.setValue(ClassID);
        prop4.setType(Integer.class);
        request.addProperty(prop4);

        PropertyInfo prop5 = new PropertyInfo();
        prop5.namespace = namespace;
        prop5.setName("AcademicYearID");
        prop5.setValue(AcademicYearID);
        prop5.setType(Integer.class);
        request.addProperty(prop5);

        PropertyInfo prop6 = new PropertyInfo();
        prop6.namespace = namespace;
        prop6.setName("SaleAcademicYearID");
        prop6.setValue(SaleAcademicYearID);
        prop6.setType(Integer.class);
        request.addProperty(prop6);

        // The key goes last here, as in most requests built by this class.
        PropertyInfo prop9 = new PropertyInfo();
        prop9.namespace = namespace;
        prop9.setName("apikey");
        prop9.setValue(accesToken);
        prop9.setType(String.class);
        request.addProperty(prop9);


        // Stays null if anything below throws, and null is what the caller receives.
        SoapObject result = null;
        try {
            // The URL is read from resources on every call. A null context fails inside the try,
            // so it yields a null result instead of an exception.
            String Url = context.getResources().getString(R.string.service_url);
            // The first argument is the full SOAP action, for example the namespace followed by
            // "GET_SchoolStoreCategories".
            result = callWebService(namespace+methodName, request,Url);
        } catch (Exception e) {
            // Failures are only printed. No exception reaches the caller, so null is the only
            // failure signal.
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Like GetSchoolStoreIndividualItemCategories, but adds SchoolStoreSubCategoryID as the
     * seventh property to narrow the items to one subcategory.
     */
    public static SoapObject GetSchoolStoreIndividualItemsByCatID(Context context,int OrganisationID, int BranchID, int StudentEnrollmentID, int ClassID, int AcademicYearID, int SaleAcademicYearID, int SchoolStoreSubCategoryID) {
        String methodName = "GET_SchoolStoreIndividualItemsByCatID";
        SoapObject request = new SoapObject(namespace, methodName);

        PropertyInfo prop1 = new PropertyInfo();
        prop1.namespace = namespace;
        prop1.setName("OrganisationID");
        prop1.setValue(OrganisationID);
        prop1.setType(Integer.class);
        request.addProperty(prop1);

        PropertyInfo prop2 = new PropertyInfo();
        prop2.namespace = namespace;
        prop2.setName("BranchID");
        prop2.setValue(BranchID);
        prop2.setType(Integer.class);
        request.addProperty(prop2);

        PropertyInfo prop3 = new PropertyInfo();
        prop3.namespace = namespace;
        prop3.setName("StudentEnrollmentID");
        prop3.setValue(StudentEnrollmentID);
        prop3.setType(Integer.class);
        request.addProperty(prop3);

        PropertyInfo prop4 = new PropertyInfo();
        prop4.namespace = namespace;
        prop4.setName("ClassID");
        prop4.setValue(ClassID);
        prop4.setType(Integer.class);
        request.addProperty(prop4);

        PropertyInfo prop5 = new PropertyInfo();
        prop5.namespace = namespace;
        prop5.setName("AcademicYearID");
        prop5.setValue(AcademicYearID);
        prop5.setType(Integer.class);
        request.addProperty(prop5);

        PropertyInfo prop6 = new PropertyInfo();
        prop6.namespace = namespace;
        prop6.setName("SaleAcademicYearID");
        prop6.setValue(SaleAcademicYearID);
        prop6.setType(Integer.class);
        request.addProperty(prop6);

        // Added after SaleAcademicYearID and before the key, so it goes out seventh.
        PropertyInfo prop8 = new PropertyInfo();
        prop8.namespace = namespace;
        prop8.setName("SchoolStoreSubCategoryID");
        prop8.setValue(SchoolStoreSubCategoryID);
        prop8.setType(Integer.class);
        request.addProperty(prop8);

        PropertyInfo prop9 = new PropertyInfo();
        prop9.namespace = namespace;
        prop9.setName("apikey");
        prop9.setValue(accesToken);
        prop9.setType(String.class);
        request.addProperty(prop9);

        SoapObject result = null;
        try {
            String Url = context.getResources().getString(R.string.service_url);
            result = callWebService(namespace+methodName, request,Url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    /**
     * Requests kit items. AssignedLevel and SchoolStoreItemGroupID follow the six common ids, in
     * that order.
     */
    public static SoapObject GetSchoolStoreItemsByKit(Context context, int OrganisationID, int BranchID, int StudentEnrollmentID, int ClassID, int AcademicYearID, int SaleAcademicYearID, int AssignedLevel, int SchoolStoreItemGroupID) {
        String methodName = "GET_SchoolStoreItemsByKit";
        SoapObject request = new SoapObject(namespace, methodName);

        PropertyInfo prop1 = new PropertyInfo();
        prop1.namespace = namespace;
        prop1.setName("OrganisationID");
        prop1.setValue(OrganisationID);
        prop1.setType(Integer.class);
        request.addProperty(prop1);

        PropertyInfo prop2 = new PropertyInfo();
        prop2.namespace = namespace;
        prop2.setName("BranchID");
        prop2.setValue(BranchID);
        prop2.setType(Integer.class);
        request.addProperty(prop2);

        PropertyInfo prop3 = new PropertyInfo();
        prop3.namespace = namespace;
        prop3.setName("StudentEnrollmentID");
        prop3.setValue(StudentEnrollmentID);
        prop3.setType(Integer.class);
        request.addProperty(prop3);

        PropertyInfo prop4 = new PropertyInfo();
        prop4.namespace = namespace;
        prop4.setName("ClassID");
        prop4.setValue(ClassID);
        prop4.setType(Integer.class);
        request.addProperty(prop4);

        PropertyInfo prop5 = new PropertyInfo();
        prop5.namespace = namespace;
        prop5.setName("AcademicYearID");
        prop5.setValue(AcademicYearID);
        prop5.setType(Integer.class);
        request.addProperty(prop5);

        PropertyInfo prop6 = new PropertyInfo();
        prop6.namespace = namespace;
        prop6.setName("SaleAcademicYearID");
        prop6.setValue(SaleAcademicYearID);
        prop6.setType(Integer.class);
        request.addProperty(prop6);

        PropertyInfo prop7 = new PropertyInfo();
        prop7.namespace = namespace;
        // The element name on the wire is "AssignedLeval" and differs from the Java parameter
        // name. Elements are matched by name, so renaming this string changes which parameter the
        // service receives.
        prop7.setName("AssignedLeval");
        prop7.setValue(AssignedLevel);
        prop7.setType(Integer.class);
        request.addProperty(prop7);

        PropertyInfo prop8 = new PropertyInfo();
        prop8.namespace = namespace;
        prop8.setName("SchoolStoreItemGroupID");
        prop8.setValue(SchoolStoreItemGroupID);
        prop8.setType(Integer.class);
        request.addProperty(prop8);

        PropertyInfo prop9 = new PropertyInfo();
        prop9.namespace = namespace;
        prop9.setName("apikey");
        prop9.setValue(accesToken);
        prop9.setType(String.class);
        request.addProperty(prop9);

        SoapObject result = null;
        try {
            String Url = context.getResources().getString(R.string.service_url);
            result = callWebService(namespace+methodName, request,Url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Requests one month of attendance. Unlike most helpers, this one writes its result into
     * the static results field.
     */
    public static SoapObject GetStudentAttendanceByMonth(Context context, int StudentEnrollmentID, int AcademicYearID, int month, int year) {
        // The "_New" suffix is part of the operation name and must be kept exactly as written.
        String methodName = "GetStudentAttendanceByMonth_New";
        SoapObject request = new SoapObject(namespace, methodName);

        PropertyInfo prop1 = new PropertyInfo();
        prop1.namespace = namespace;
        prop1.setName("StudentEnrollmentID");
        prop1.setValue(StudentEnrollmentID);
        prop1.setType(Integer.class);
        request.addProperty(prop1);

        PropertyInfo prop2 = new PropertyInfo();
        prop2.namespace = namespace;
        prop2.setName("AcademicYearID");
        prop2.setValue(AcademicYearID);
        prop2.setType(Integer.class);
        request.addProperty(prop2);

        // The month and year are passed through unchanged. Nothing here checks their range or
        // converts between 0-based and 1-based months.
        PropertyInfo prop3 = new PropertyInfo();
        prop3.namespace = namespace;
        prop3.setName("month");
        prop3.setValue(month);
        prop3.setType(Integer.class);
        request.addProperty(prop3);

        PropertyInfo prop4 = new PropertyInfo();
        prop4.namespace = namespace;
        prop4.setName("year");
        prop4.setValue(year);
        prop4.setType(Integer.class);
        request.addProperty(prop4);


        PropertyInfo prop5 = new PropertyInfo();
        prop5.namespace = namespace;
        prop5.setName("apikey");
        prop5.setValue(accesToken);
        prop5.setType(String.class);
        request.addProperty(prop5);
        // There is no local result reset to null here, but callWebService clears results first, so
        // if the call throws this returns null.
        try {
            String Url = context.getResources().getString(R.string.service_url);
            results = callWebService(namespace+methodName, request,Url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return results;
    }

    /**
     * The kit request narrowed by subcategory. It has nine integer properties followed by the key,
     * ten in all.
     */
    public static SoapObject GetSchoolStoreItemsByKitCategory(Context context,int OrganisationID, int BranchID, int StudentEnrollmentID, int ClassID, int AcademicYearID, int SaleAcademicYearID, int AssignedLevel, int SchoolStoreItemGroupID, int SchoolStoreSubCategoryID) {
        String methodName = "GET_SchoolStoreItemsByKitCategory";
        SoapObject request = new SoapObject(namespace, methodName);

        PropertyInfo prop1 = new PropertyInfo();
        prop1.namespace = namespace;
        prop1.setName("OrganisationID");
        prop1.setValue(OrganisationID);
        prop1.setType(Integer.class);
        request.addProperty(prop1);

        PropertyInfo prop2 = new PropertyInfo();
        prop2.namespace = namespace;
        prop2.setName("BranchID");
        prop2.setValue(BranchID);
        prop2.setType(Integer.class);
        request.addProperty(prop2);

        PropertyInfo prop3 = new PropertyInfo();
        prop3.namespace = namespace;
        prop3.setName("StudentEnrollmentID");
        prop3.setValue(StudentEnrollmentID);
        prop3.setType(Integer.class);
        request.addProperty(prop3);

        PropertyInfo prop4 = new PropertyInfo();
        prop4.namespace = namespace;
        prop4.setName("ClassID");
        prop4.setValue(ClassID);
        prop4.setType(Integer.class);
        request.addProperty(prop4);

        PropertyInfo prop5 = new PropertyInfo();
        prop5.namespace = namespace;
        prop5.setName("AcademicYearID");
        prop5.setValue(AcademicYearID);
        prop5.setType(Integer.class);
        request.addProperty(prop5);

        PropertyInfo prop6 = new PropertyInfo();
        prop6.namespace = namespace;
        prop6.setName("SaleAcademicYearID");
        prop6.setValue(SaleAcademicYearID);
        prop6.setType(Integer.class);
        request.addProperty(prop6);

        PropertyInfo prop7 = new PropertyInfo();
        prop7.namespace = namespace;
        // Uses the same "AssignedLeval" wire name as GetSchoolStoreItemsByKit, and the two must
        // stay identical to each other.
        prop7.setName("AssignedLeval");
        prop7.setValue(AssignedLevel);
        prop7.setType(Integer.class);
        request.addProperty(prop7);

        PropertyInfo prop8 = new PropertyInfo();
        prop8.namespace = namespace;
        prop8.setName("SchoolStoreItemGroupID");
        prop8.setValue(SchoolStoreItemGroupID);
        prop8.setType(Integer.class);
        request.addProperty(prop8);

        PropertyInfo prop9 = new PropertyInfo();
        prop9.namespace = namespace;
        prop9.setName("SchoolStoreSubCategoryID");
        prop9.setValue(SchoolStoreSubCategoryID);
        prop9.setType(Integer.class);
        request.addProperty(prop9);

        PropertyInfo prop10 = new PropertyInfo();
        prop10.namespace = namespace;
        prop10.setName("apikey");
        prop10.setValue(accesToken);
        prop10.setType(String.class);
        request.addProperty(prop10);

        SoapObject result = null;
        try {
            String Url = context.getResources().getString(R.string.service_url);
            result = callWebService(namespace+methodName, request,Url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Submits a store order with nineteen properties plus the key. The order of the addProperty
     * blocks below matches the parameter list. Amountttl is the only numeric parameter turned into
     * a string before sending.
     */
    public static SoapObject SaveOrderSchoolStoreItems(Context context,String Prefix,int SaleSourceID,int SaleTypeID,
            int OrganisationID,int UserID,int BranchID,int StudentEnrollmentID,int ClassID,int AcademicYearID,
            int SaleAcademicYearID,String itemsjson,double Amountttl,String CouponValues,String WalletAmount,int SchoolstroeID,int FeeAccountID,int PaymentModeID,
            int SchoolStoreStudentAddressDetailsID,int IsCashDelivery) {
        // The "_New" suffix is part of the operation name and must be kept exactly as written.
        String methodName = "Save_SchoolStore_Order_New"  ;
        SoapObject request = new SoapObject(namespace, methodName);

        // Prefix is the first property of this request, unlike most helpers, which start with
        // an id.
        PropertyInfo prop = new PropertyInfo();
        prop.namespace = namespace;
        prop.setName("Prefix");
        prop.setValue(Prefix);
        prop.setType(String.class);
        request.addProperty(prop);

        PropertyInfo prop1 = new PropertyInfo();
        prop1.namespace = namespace;
        prop1.setName("SaleSourceID");
        prop1.setValue(SaleSourceID);
        prop1.setType(Integer.class);
        request.addProperty(prop1);

        PropertyInfo prop2 = new PropertyInfo();
        prop2.namespace = namespace;
        prop2.setName("SaleTypeID");
        prop2.setValue(SaleTypeID);
        prop2.setType(Integer.class);
        request.addProperty(prop2);

        PropertyInfo prop3 = new PropertyInfo();
        prop3.namespace = namespace;
        prop3.setName("OrganisationID");
        prop3.setValue(OrganisationID);
        prop3.setType(Integer.class);
        request.addProperty(prop3);

        PropertyInfo prop4 = new PropertyInfo();
        prop4.namespace = namespace;
        prop4.setName("UserID");
        prop4.setValue(UserID);
        prop4.setType(Integer.class);
        request.addProperty(prop4);

        PropertyInfo prop5 = new PropertyInfo();
        prop5.namespace = namespace;
        prop5.setName("BranchID");
        prop5.setValue(BranchID);
        prop5.setType(Integer.class);
        request.addProperty(prop5);

        PropertyInfo prop6 = new PropertyInfo();
        prop6.namespace = namespace;
        prop6.setName("StudentEnrollmentID");
        prop6.setValue(StudentEnrollmentID);
        prop6.setType(Integer.class);
        request.addProperty(prop6);

        PropertyInfo prop7 = new PropertyInfo();
        prop7.namespace = namespace;
        prop7.setName("ClassID");
        prop7.setValue(ClassID);
        prop7.setType(Integer.class);
        request.addProperty(prop7);

        PropertyInfo prop8 = new PropertyInfo();
        prop8.namespace = namespace;
        prop8.setName("AcademicYearID");
        prop8.setValue(AcademicYearID);
        prop8.setType(Integer.class);
        request.addProperty(prop8);

        PropertyInfo prop9 = new PropertyInfo();
        prop9.namespace = namespace;
        prop9.setName("SaleAcademicYearID");
        prop9.setValue(SaleAcademicYearID);
        prop9.setType(Integer.class);
        request.addProperty(prop9);

        // itemsjson is sent as an opaque string. Its structure is neither built nor checked here.
        PropertyInfo prop10 = new PropertyInfo();
        prop10.namespace = namespace;
        prop10.setName("itemsjson");
        prop10.setValue(itemsjson);
        prop10.setType(String.class);
        request.addProperty(prop10);

        PropertyInfo prop11 = new PropertyInfo();
        prop11.namespace = namespace;
        prop11.setName("Amountttl");
        // Double.toString formatting applies here. 250.5 becomes "250.5" and 250 becomes "250.0",
        // but 10000000 becomes "1.0E7". The service therefore has to accept exponent notation for
        // amounts of ten million or more.
        prop11.setValue(String.valueOf(Amountttl));
        prop11.setType(String.class);
        request.addProperty(prop11);

        PropertyInfo prop12 = new PropertyInfo();
        prop12.namespace = namespace;
        prop12.setName("CouponValues");
        prop12.setValue(CouponValues);
        prop12.setType(String.class);
        request.addProperty(prop12);

        PropertyInfo prop13 = new PropertyInfo();
        prop13.namespace = namespace;
        // The wallet amount arrives already as a string and is forwarded as-is, with no numeric
        // formatting applied.
        prop13.setName("WalletAmount");
        prop13.setValue(WalletAmount);
        prop13.setType(String.class);
        request.addProperty(prop13);

        PropertyInfo prop14 = new PropertyInfo();
        prop14.namespace = namespace;
        // The wire name is "SchoolstroeID" exactly as spelled. Correcting the string would send a
        // different element name.
        prop14.setName("SchoolstroeID");
        prop14.setValue(SchoolstroeID);
        prop14.setType(Integer.class);
        request.addProperty(prop14);

        PropertyInfo prop15 = new PropertyInfo();
        prop15.namespace = namespace;
        prop15.setName("FeeAccountID");
        prop15.setValue(FeeAccountID);
        prop15.setType(Integer.class);
        request.addProperty(prop15);

        PropertyInfo prop16 = new PropertyInfo();
        prop16.namespace = namespace;
        prop16.setName("PaymentModeID");
        prop16.setValue(PaymentModeID);
        prop16.setType(Integer.class);
        request.addProperty(prop16);

        PropertyInfo prop17 = new PropertyInfo();
        prop17.namespace = namespace;
        prop17.setName("SchoolStoreStudentAddressDetailsID");
        prop17.setValue(SchoolStoreStudentAddressDetailsID);
        prop17.setType(Integer.class);
        request.addProperty(prop17);

        PropertyInfo prop18 = new PropertyInfo();
        prop18.namespace = namespace;
        // This is sent as an integer, not a boolean, so whatever values the service expects must
        // be passed in as ints.
        prop18.setName("IsCashDelivery");
        prop18.setValue(IsCashDelivery);
        prop18.setType(Integer.class);
        request.addProperty(prop18);

        PropertyInfo prop19 = new PropertyInfo();
        prop19.namespace = namespace;
        prop19.setName("apikey");
        prop19.setValue(accesToken);
        prop19.setType(String.class);
        request.addProperty(prop19);

        SoapObject result = null;
        try {
            String Url = context.getResources().getString(R.string.service_url);
            result = callWebService(namespace + methodName, request,Url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Lists the orders for one enrollment and academic year within an organisation.
     */
    public static SoapObject GetSchoolStoreOrders(Context context,int OrganisationID, int StudentEnrollmentID, int AcademicYearID) {
        String methodName = "GET_SchoolStoreOrderDetails"  ;
        SoapObject request = new SoapObject(namespace, methodName);

        PropertyInfo prop1 = new PropertyInfo();
        prop1.namespace = namespace;
        prop1.setName("OrganisationID");
        prop1.setValue(OrganisationID);
        prop1.setType(Integer.class);
        request.addProperty(prop1);

        PropertyInfo prop2 = new PropertyInfo();
        prop2.namespace = namespace;
        prop2.setName("StudentEnrollmentID");
        prop2.setValue(StudentEnrollmentID);
        prop2.setType(Integer.class);
        request.addProperty(prop2);

        PropertyInfo prop3 = new PropertyInfo();
        prop3.namespace = namespace;
        prop3.setName("AcademicYearID");
        prop3.setValue(AcademicYearID);
        prop3.setType(Integer.class);
        request.addProperty(prop3);

        PropertyInfo prop4 = new PropertyInfo();
        prop4.namespace = namespace;
        prop4.setName("apikey");
        prop4.setValue(accesToken);
        prop4.setType(String.class);
        request.addProperty(prop4);

        SoapObject result = null;
        try {
            String Url = context.getResources().getString(R.string.service_url);
            result = callWebService(namespace+methodName, request,Url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Fetches the line items of one sale, identified only by SchoolStoreSaleID.
     */
    public static SoapObject GetSchoolStoreOrderItems(Context context,int SchoolStoreSaleID) {
        String methodName = "GET_SchoolStoreOrderItems"  ;
        SoapObject request = new SoapObject(namespace, methodName);

        PropertyInfo prop = new PropertyInfo();
        prop.namespace = namespace;
        prop.setName("SchoolStoreSaleID");
        prop.setValue(SchoolStoreSaleID);
        prop.setType(Integer.class);
        request.addProperty(prop);

        PropertyInfo prop1 = new PropertyInfo();
        prop1.namespace = namespace;
        prop1.setName("apikey");
        prop1.setValue(accesToken);
        prop1.setType(String.class);
        request.addProperty(prop1);

        SoapObject result = null;
        try {
            String Url = context.getResources().getString(R.string.service_url);
            result = callWebService(namespace+methodName, request,Url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Takes the same single id as GetSchoolStoreOrderItems but calls a different operation,
     * GET_SchoolStoreOrderItemsByCat.
     */
    public static SoapObject GetSchoolStoreOrderItemsByCat(Context context,int SchoolStoreSaleID) {
        String methodName = "GET_SchoolStoreOrderItemsByCat"  ;
        SoapObject request = new SoapObject(namespace, methodName);

        PropertyInfo prop = new PropertyInfo();
        prop.namespace = namespace;
        prop.setName("SchoolStoreSaleID");
        prop.setValue(SchoolStoreSaleID);
        prop.setType(Integer.class);
        request.addProperty(prop);

        PropertyInfo prop1 = new PropertyInfo();
        prop1.namespace = namespace;
        prop1.setName("apikey");
        prop1.setValue(accesToken);
        prop1.setType(String.class);
        request.addProperty(prop1);

        SoapObject result = null;
        try {
            String Url = context.getResources().getString(R.string.service_url);
            result = callWebService(namespace+methodName, request,Url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Lists the saved delivery addresses for one enrollment. The ids it returns are what
     * DeleteSchoolStoreAddressById and SaveOrderSchoolStoreItems take as
     * SchoolStoreStudentAddressDetailsID.
     */
    public static SoapObject GetSchoolStoreAddresses(Context context,int StudentEnrollmentID) {
        String methodName = "GET_SchoolStoreStudentAddress"  ;
        SoapObject request = new SoapObject(namespace, methodName);

        PropertyInfo prop = new PropertyInfo();
        prop.namespace = namespace;
        prop.setName("StudentEnrollmentID");
        prop.setValue(StudentEnrollmentID);
        prop.setType(Integer.class);
        request.addProperty(prop);

        PropertyInfo prop1 = new PropertyInfo();
        prop1.namespace = namespace;
        prop1.setName("apikey");
        prop1.setValue(accesToken);
        prop1.setType(String.class);
        request.addProperty(prop1);

        SoapObject result = null;
        try {
            String Url = context.getResources().getString(R.string.service_url);
            result = callWebService(namespace+methodName, request,Url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

/**
 * Requests the report card terms for one enrollment and academic year. It has two ids and then the
 * key.
 */
public static SoapObject GetEvaluationReportCardTerms(Context context, int studentEnrollmentID, int academicYearID) {
    // The lowercase "get_" prefix differs from the "GET_" used by the store operations. The name
    // is sent verbatim, so the case must match the service.
    String methodName = "get_EvaluationReportCardTerms";


    SoapObject request = new SoapObject(namespace, methodName);

    PropertyInfo property1 = new PropertyInfo();
    property1.namespace = namespace;
    property1.setName("StudentEnrollmentID");
    property1.setValue(studentEnrollmentID);
    property1.setType(Integer.class);
    request.addProperty(property1);

    PropertyInfo property2 = new PropertyInfo();
    property2.namespace = namespace;
    property2.setName("AcademicYearID");
    property2.setValue(academicYearID);
    property2.setType(Integer.class);
    request.addProperty(property2);

    PropertyInfo property4 = new PropertyInfo();
    property4.namespace = namespace;
    property4.setName("apikey");
    property4.setValue(accesToken);
    property4.setType(String.class);
    request.addProperty(property4);

    SoapObject result = null;
    try {
        String Url = context.getResources().getString(R.string.service_url);
        result = callWebService(namespace + methodName, request, Url);

    } catch (Exception e) {
        e.printStackTrace();
    }
    return result;
}

    /**
     * Deletes one address. The enrollment id is sent alongside the address id, in that order.
     */
    public static SoapObject DeleteSchoolStoreAddressById(Context context,int StudentEnrollmentID,int SchoolStoreStudentAddressDetailsID) {
        String methodName = "DeleteSchoolStoreStudentAddress"  ;
        SoapObject request = new SoapObject(namespace, methodName);

        PropertyInfo prop = new PropertyInfo();
        prop.namespace = namespace;
        prop.setName("StudentEnrollmentID");
        prop.setValue(StudentEnrollmentID);
        prop.setType(Integer.class);
        request.addProperty(prop);

        PropertyInfo prop1 = new PropertyInfo();
        prop1.namespace = namespace;
        prop1.setName("SchoolStoreStudentAddressDetailsID");
        prop1.setValue(SchoolStoreStudentAddressDetailsID);
        prop1.setType(Integer.class);
        request.addProperty(prop1);

        PropertyInfo prop2 = new PropertyInfo();
        prop2.namespace = namespace;
        prop2.setName("apikey");
        prop2.setValue(accesToken);
        prop2.setType(String.class);
        request.addProperty(prop2);

        SoapObject result = null;
        try {
            String Url = context.getResources().getString(R.string.service_url);
            result = callWebService(namespace + methodName, request,Url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

	// SCHOOLSTORE
	public static SoapObject SaveSchoolStoreAddresses(Context context,
			int StudentEnrollmentID, String Address1, String Address2,
			int CityID, int StateId, String Pincode, String Mobile,
			String FirstName, String LastName, String MiddleName, int IsDefault,
			int SchoolStoreStudentAddressDetailsID, String Locality,
			double Latitude, double Langitude, String AddressTitle,
			String selectedLocation) {
		SoapObject result = null;
		// The method name here must match webMethName further down, because the same text names
		// the body element and forms the SOAP action. Change both together.
		SoapObject sopequest1 = new SoapObject(namespace,
				"SAVE_SchoolStoreStudentAddress_New");
		// A new PropertyInfo is created for each argument, so each addProperty call keeps its own
		// name, value and type.
		PropertyInfo pi = null;

		pi = new PropertyInfo();
		pi.namespace = namespace;
		pi.setName("StudentEnrollmentID");
		pi.setValue(StudentEnrollmentID);
		pi.setType(Integer.class);
		sopequest1.addProperty(pi);

		pi = new PropertyInfo();
		pi.namespace = namespace;
		pi.setName("Address1");
		pi.setValue(Address1);
		pi.setType(String.class);
		sopequest1.addProperty(pi);

		pi = new PropertyInfo();
		pi.namespace = namespace;
		pi.setName("Address2");
		pi.setValue(Address2);
		pi.setType(String.class);
		sopequest1.addProperty(pi);

		pi = new PropertyInfo();
		pi.namespace = namespace;
		pi.setName("CityID");
		pi.setValue(CityID);
		pi.setType(Integer.class);
		sopequest1.addProperty(pi);

		pi = new PropertyInfo();
		pi.namespace = namespace;
		pi.setName("StateId");
		pi.setValue(StateId);
		pi.setType(Integer.class);
		sopequest1.addProperty(pi);

		pi = new PropertyInfo();
		pi.namespace = namespace;
		pi.setName("Pincode");
		pi.setValue(Pincode);
		pi.setType(String.class);
		sopequest1.addProperty(pi);

		pi = new PropertyInfo();
		pi.namespace = namespace;
		pi.setName("Mobile");
		pi.setValue(Mobile);
		pi.setType(String.class);
		sopequest1.addProperty(pi);

		pi = new PropertyInfo();
		pi.namespace = namespace;
		pi.setName("FirstName");
		pi.setValue(FirstName);
		pi.setType(String.class);
		sopequest1.addProperty(pi);

		pi = new PropertyInfo();
		pi.namespace = namespace;
		pi.setName("LastName");
		pi.setValue(LastName);
		pi.setType(String.class);
		sopequest1.addProperty(pi);

		pi = new PropertyInfo();
		pi.namespace = namespace;
		pi.setName("MiddleName");
		pi.setValue(MiddleName);
		pi.setType(String.class);
		sopequest1.addProperty(pi);

		pi = new PropertyInfo();
		pi.namespace = namespace;
		pi.setName("IsDefault");
		pi.setValue(IsDefault);
		pi.setType(Integer.class);
		sopequest1.addProperty(pi);

		pi = new PropertyInfo();
		pi.namespace = namespace;
		pi.setName("SchoolStoreStudentAddressDetailsID");
		pi.setValue(SchoolStoreStudentAddressDetailsID);
		pi.setType(Integer.class);
		sopequest1.addProperty(pi);

		pi = new PropertyInfo();
		pi.namespace = namespace;
		pi.setName("Locality");
		pi.setValue(Locality);
		pi.setType(String.class);
		sopequest1.addProperty(pi);

		// The double values are sent as text from String.valueOf. 12.97 becomes "12.97", but
		// magnitudes below 0.001 use exponent form, so 0.0001 becomes "1.0E-4".
		pi = new PropertyInfo();
		pi.namespace = namespace;
		pi.setName("Latitude");
		pi.setValue(String.valueOf(Latitude));
		pi.setType(String.class);
		sopequest1.addProperty(pi);

		// The property name becomes the element name in the request and is sent exactly as
		// spelled.
		pi = new PropertyInfo();
		pi.namespace = namespace;
		pi.setName("Langitude");
		pi.setValue(String.valueOf(Langitude));
		pi.setType(String.class);
		sopequest1.addProperty(pi);

		pi = new PropertyInfo();
		pi.namespace = namespace;
		pi.setName("AddressTitle");
		pi.setValue(AddressTitle);
		pi.setType(String.class);
		sopequest1.addProperty(pi);

		pi = new PropertyInfo();
		pi.namespace = namespace;
		pi.setName("selectedLocation");
		pi.setValue(selectedLocation);
		pi.setType(String.class);
		sopequest1.addProperty(pi);

		// Properties are serialized in the order they are added, so apikey always comes after the
		// call's own parameters.
		pi = new PropertyInfo();
		pi.namespace = namespace;
		pi.setName("apikey");
		pi.setValue(accesToken);
		pi.setType(String.class);
		sopequest1.addProperty(pi);
		// Only the network call is inside the try block, so problems while building the request
		// are not caught here.
		try {
			String webMethName = "SAVE_SchoolStoreStudentAddress_New";
			String soapaction = namespace + webMethName;

			// The context is only used to read the service URL. If context is null, the
			// NullPointerException is thrown inside the try block, so the method returns null.
			result = callWebService(soapaction, sopequest1, context
					.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			// Every exception is swallowed after its stack trace is printed, and the local result
			// is still null. Callers must treat a null return as a failed call.
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Requests the delivery charges for each source, for one organisation and branch at the given
	 * AssignLevel.
	 */
	public static SoapObject GetSchoolStoreDeliverySources(Context context,
			int OrganisationID, int BranchID, int AssignLevel) {
		SoapObject result = null;
		SoapObject sopequest1 = new SoapObject(namespace,
				"GET_SchoolStore_SourceWiseDeliveryCharges");
		PropertyInfo pi = null;

		pi = new PropertyInfo();
		pi.namespace = namespace;
		pi.setName("OrganisationID");
		pi.setValue(OrganisationID);
		pi.setType(Integer.class);
		sopequest1.addProperty(pi);

		pi = new PropertyInfo();
		pi.namespace = namespace;
		pi.setName("BranchID");
		pi.setValue(BranchID);
		pi.setType(Integer.class);
		sopequest1.addProperty(pi);

		pi = new PropertyInfo();
		pi.namespace = namespace;
		pi.setName("AssignLevel");
		pi.setValue(AssignLevel);
		pi.setType(Integer.class);
		sopequest1.addProperty(pi);

		pi = new PropertyInfo();
		pi.namespace = namespace;
		pi.setName("apikey");
		pi.setValue(accesToken);
		pi.setType(String.class);
		sopequest1.addProperty(pi);
		try {
			String webMethName = "GET_SchoolStore_SourceWiseDeliveryCharges";
			String soapaction = namespace + webMethName;

			result = callWebService(soapaction, sopequest1, context
					.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Links a sale to an address, payment and delivery source, and records the delivery charge.
	 * DeliveryCharges is sent as text, so 45.0 goes out as "45.0".
	 */
	public static SoapObject SaveSchoolStoreOrderAddressDetails(
			Context context, int StudentEnrollmentID, int SchoolStoreSaleID,
			int SchoolStoreStudentAddressDetailsID, int SchoolStorePaymentID,
			int DeliverySourceID, double DeliveryCharges) {
		SoapObject result = null;
		SoapObject sopequest1 = new SoapObject(namespace,
				"SAVE_SchoolStoreOrderAddressDetails");
		PropertyInfo pi = null;

		pi = new PropertyInfo();
		pi.namespace = namespace;
		pi.setName("StudentEnrollmentID");
		pi.setValue(StudentEnrollmentID);
		pi.setType(Integer.class);
		sopequest1.addProperty(pi);

		pi = new PropertyInfo();
		pi.namespace = namespace;
		pi.setName("SchoolStoreSaleID");
		pi.setValue(SchoolStoreSaleID);
		pi.setType(Integer.class);
		sopequest1.addProperty(pi);

		pi = new PropertyInfo();
		pi.namespace = namespace;
		pi.setName("SchoolStoreStudentAddressDetailsID");
		pi.setValue(SchoolStoreStudentAddressDetailsID);
		pi.setType(Integer.class);
		sopequest1.addProperty(pi);

		pi = new PropertyInfo();
		pi.namespace = namespace;
		pi.setName("SchoolStorePaymentID");
		pi.setValue(SchoolStorePaymentID);
		pi.setType(Integer.class);
		sopequest1.addProperty(pi);

		pi = new PropertyInfo();
		pi.namespace = namespace;
		pi.setName("DeliverySourceID");
		pi.setValue(DeliverySourceID);
		pi.setType(Integer.class);
		sopequest1.addProperty(pi);

		// Sent as a String rather than a double, the same way as Latitude and Langitude.
		pi = new PropertyInfo();
		pi.namespace = namespace;
		pi.setName("DeliveryCharges");
		pi.setValue(String.valueOf(DeliveryCharges));
		pi.setType(String.class);
		sopequest1.addProperty(pi);

		pi = new PropertyInfo();
		pi.namespace = namespace;
		pi.setName("apikey");
		pi.setValue(accesToken);
		pi.setType(String.class);
		sopequest1.addProperty(pi);
		try {
			String webMethName = "SAVE_SchoolStoreOrderAddressDetails";
			String soapaction = namespace + webMethName;

			result = callWebService(soapaction, sopequest1, context
					.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Requests the school store languages for one student, class and academic year in an
	 * organisation.
	 */
	public static SoapObject GetSchoolStoreLanguages(Context context,
			int OrganisationID, int StudentEnrollmentID, int ClassID,
			int AcademicYearID) {
		SoapObject result = null;
		SoapObject sopequest1 = new SoapObject(namespace,
				"GET_Language_SchoolStore");
		PropertyInfo pi = null;

		pi = new PropertyInfo();
		pi.namespace = namespace;
		pi.setName("OrganisationID");
		pi.setValue(OrganisationID);
		pi.setType(Integer.class);
		sopequest1.addProperty(pi);

		pi = new PropertyInfo();
		pi.namespace = namespace;
		pi.setName("StudentEnrollmentID");
		pi.setValue(StudentEnrollmentID);
		pi.setType(Integer.class);
		sopequest1.addProperty(pi);

		pi = new PropertyInfo();
		pi.namespace = namespace;
		pi.setName("ClassID");
		pi.setValue(ClassID);
		pi.setType(Integer.class);
		sopequest1.addProperty(pi);

		pi = new PropertyInfo();
		pi.namespace = namespace;
		pi.setName("AcademicYearID");
		pi.setValue(AcademicYearID);
		pi.setType(Integer.class);
		sopequest1.addProperty(pi);

		pi = new PropertyInfo();
		pi.namespace = namespace;
		pi.setName("apikey");
		pi.setValue(accesToken);
		pi.setType(String.class);
		sopequest1.addProperty(pi);
		try {
			String webMethName = "GET_Language_SchoolStore";
			String soapaction = namespace + webMethName;

			result = callWebService(soapaction, sopequest1, context
					.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Sends the student's language choices for one academic year. tabledata is passed through as a
	 * single string and is not parsed here.
	 */
	public static SoapObject UpdateSchoolStoreStudentLanguages(
			Context context, int StudentEnrollmentID, int AcademicYearID,
			String tabledata) {
		SoapObject result = null;
		SoapObject sopequest1 = new SoapObject(namespace,
				"Update_SchoolStoreStudentLanguages");
		PropertyInfo pi = null;

		pi = new PropertyInfo();
		pi.namespace = namespace;
		pi.setName("StudentEnrollmentID");
		pi.setValue(StudentEnrollmentID);
		pi.setType(Integer.class);
		sopequest1.addProperty(pi);

		pi = new PropertyInfo();
		pi.namespace = namespace;
		pi.setName("AcademicYearID");
		pi.setValue(AcademicYearID);
		pi.setType(Integer.class);
		sopequest1.addProperty(pi);

		pi = new PropertyInfo();
		pi.namespace = namespace;
		pi.setName("tabledata");
		pi.setValue(tabledata);
		pi.setType(String.class);
		sopequest1.addProperty(pi);

		pi = new PropertyInfo();
		pi.namespace = namespace;
		pi.setName("apikey");
		pi.setValue(accesToken);
		pi.setType(String.class);
		sopequest1.addProperty(pi);
		try {
			String webMethName = "Update_SchoolStoreStudentLanguages";
			String soapaction = namespace + webMethName;

			result = callWebService(soapaction, sopequest1, context
					.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Requests the SMS messages for one enrolment. The enrolment ID is the only argument besides
	 * apikey.
	 */
	public static SoapObject getSMSMessages(Context context,
			int StudentEnrollmentID) {
		SoapObject result = null;
		SoapObject sopequest1 = new SoapObject(namespace, "GET_SMSToStudent");
		PropertyInfo pi = null;

		pi = new PropertyInfo();
		pi.namespace = namespace;
		pi.setName("StudentEnrollmentID");
		pi.setValue(StudentEnrollmentID);
		pi.setType(Integer.class);
		sopequest1.addProperty(pi);

		pi = new PropertyInfo();
		pi.namespace = namespace;
		pi.setName("apikey");
		pi.setValue(accesToken);
		pi.setType(String.class);
		sopequest1.addProperty(pi);
		try {
			String webMethName = "GET_SMSToStudent";
			String soapaction = namespace + webMethName;

			result = callWebService(soapaction, sopequest1, context
					.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Unlike most methods, this one has no local result. Its return value is whatever the
	 * shared results field holds after the try block.
	 */
	public static SoapObject GetServiceTicketsRaisings(Context context,
			int UserID, int StudentEnrollmentID, int StatusType) {
		SoapObject sopequest1 = new SoapObject(namespace,
				"Get_ServiceTicketsRaisings");
		PropertyInfo pi = null;

		pi = new PropertyInfo();
		pi.namespace = namespace;
		pi.setName("UserID");
		pi.setValue(UserID);
		pi.setType(Integer.class);
		sopequest1.addProperty(pi);

		pi = new PropertyInfo();
		pi.namespace = namespace;
		pi.setName("StudentEnrollmentID");
		pi.setValue(StudentEnrollmentID);
		pi.setType(Integer.class);
		sopequest1.addProperty(pi);

		pi = new PropertyInfo();
		pi.namespace = namespace;
		pi.setName("StatusType");
		pi.setValue(StatusType);
		pi.setType(Integer.class);
		sopequest1.addProperty(pi);

		pi = new PropertyInfo();
		pi.namespace = namespace;
		pi.setName("apikey");
		pi.setValue(accesToken);
		pi.setType(String.class);
		sopequest1.addProperty(pi);

		try {
			String webMethName = "Get_ServiceTicketsRaisings";
			String soapaction = namespace + webMethName;

			// The response is written to the shared static field. Concurrent ticket calls
			// overwrite the same field.
			results = callWebService(soapaction, sopequest1, context
					.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return results;
	}

	/**
	 * Creates a service ticket. FileName and FileBytes are both sent unchanged as strings, so any
	 * encoding of the file content has to be applied by the caller.
	 */
	public static SoapObject SaveServiceTicket(Context context, int UserID,
			int StudentEnrollmentID, int OrganisationID, int BranchID,
			int ServiceRequestID, String ServiceReqText, String Message,
			int NotifyUsers, String FileName, String FileBytes) {
		SoapObject sopequest1 = new SoapObject(namespace, "Save_ServiceTicket");
		PropertyInfo pi = null;

		pi = new PropertyInfo();
		pi.namespace = namespace;
		pi.setName("UserID");
		pi.setValue(UserID);
		pi.setType(Integer.class);
		sopequest1.addProperty(pi);

		pi = new PropertyInfo();
		pi.namespace = namespace;
		pi.setName("StudentEnrollmentID");
		pi.setValue(StudentEnrollmentID);
		pi.setType(Integer.class);
		sopequest1.addProperty(pi);

		pi = new PropertyInfo();
		pi.namespace = namespace;
		pi.setName("OrganisationID");
		pi.setValue(OrganisationID);
		pi.setType(Integer.class);
		sopequest1.addProperty(pi);

		pi = new PropertyInfo();
		pi.namespace = namespace;
		pi.setName("BranchID");
		pi.setValue(BranchID);
		pi.setType(Integer.class);
		sopequest1.addProperty(pi);

		pi = new PropertyInfo();
		pi.namespace = namespace;
		pi.setName("ServiceRequestID");
		pi.setValue(ServiceRequestID);
		pi.setType(Integer.class);
		sopequest1.addProperty(pi);

		pi = new PropertyInfo();
		pi.namespace = namespace;
		pi.setName("ServiceReqText");
		pi.setValue(ServiceReqText);
		pi.setType(String.class);
		sopequest1.addProperty(pi);

		pi = new PropertyInfo();
		pi.namespace = namespace;
		pi.setName("Message");
		pi.setValue(Message);
		pi.setType(String.class);
		sopequest1.addProperty(pi);

		pi = new PropertyInfo();
		pi.namespace = namespace;
		pi.setName("NotifyUsers");
		pi.setValue(NotifyUsers);
		pi.setType(Integer.class);
		sopequest1.addProperty(pi);

		pi = new PropertyInfo();
		pi.namespace = namespace;
		pi.setName("FileName");
		pi.setValue(FileName);
		pi.setType(String.class);
		sopequest1.addProperty(pi);

		// FileBytes is typed as String.class, so the whole attachment travels as one text property
		// in the request body.
		pi = new PropertyInfo();
		pi.namespace = namespace;
		pi.setName("FileBytes");
		pi.setValue(FileBytes);
		pi.setType(String.class);
		sopequest1.addProperty(pi);

		pi = new PropertyInfo();
		pi.namespace = namespace;
		pi.setName("apikey");
		pi.setValue(accesToken);
		pi.setType(String.class);

		sopequest1.addProperty(pi);

		try {
			String webMethName = "Save_ServiceTicket";
			String soapaction = namespace + webMethName;

			// Stores the response in the shared results field, the same as
			// GetServiceTicketsRaisings.
			results = callWebService(soapaction, sopequest1, context
					.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return results;
	}

	/**
	 * Requests the health details for one enrolment in the given academic year and organisation.
	 */
	public static SoapObject GetStudentHealthDetails(Context context,
			int StudentEnrollmentID, int AcademicYearID, int OrganisationID) {
		SoapObject result = null;
		SoapObject sopequest1 = new SoapObject(namespace,
				"GET_StudentHealthDetails");
		PropertyInfo pi = null;

		pi = new PropertyInfo();
		pi.namespace = namespace;
		pi.setName("StudentEnrollmentID");
		pi.setValue(StudentEnrollmentID);
		pi.setType(Integer.class);
		sopequest1.addProperty(pi);

		pi = new PropertyInfo();
		pi.namespace = namespace;
		pi.setName("AcademicYearID");
		pi.setValue(AcademicYearID);
		pi.setType(Integer.class);
		sopequest1.addProperty(pi);

		pi = new PropertyInfo();
		pi.namespace = namespace;
		pi.setName("OrganisationID");
		pi.setValue(OrganisationID);
		pi.setType(Integer.class);
		sopequest1.addProperty(pi);

		pi = new PropertyInfo();
		pi.namespace = namespace;
		pi.setName("apikey");
		pi.setValue(accesToken);
		pi.setType(String.class);
		sopequest1.addProperty(pi);
		try {
			String webMethName = "GET_StudentHealthDetails";
			String soapaction = namespace + webMethName;

			result = callWebService(soapaction, sopequest1, context
					.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Records the user's satisfaction with a ticket. IsSatisfied is sent as an Integer, next to
	 * the reason and the remarks strings.
	 */
	public static SoapObject UpdateServiceTicket(Context context,
			int UserID, int ServiceRequestTicketID, int IsSatisfied,
			String NotSatisfiedReason, String Remarks) {
		SoapObject sopequest1 = new SoapObject(namespace, "Update_ServiceTicket");
		PropertyInfo pi = null;

		pi = new PropertyInfo();
		pi.namespace = namespace;
		pi.setName("UserID");
		pi.setValue(UserID);
		pi.setType(Integer.class);
		sopequest1.addProperty(pi);

		pi = new PropertyInfo();
		pi.namespace = namespace;
		pi.setName("ServiceRequestTicketID");
		pi.setValue(ServiceRequestTicketID);
		pi.setType(Integer.class);
		sopequest1.addProperty(pi);

		pi = new PropertyInfo();
		pi.namespace = namespace;
		pi.setName("IsSatisfied");
		pi.setValue(IsSatisfied);
		pi.setType(Integer.class);
		sopequest1.addProperty(pi);

		pi = new PropertyInfo();
		pi.namespace = namespace;
		pi.setName("NotSatisfiedReason");
		pi.setValue(NotSatisfiedReason);
		pi.setType(String.class);
		sopequest1.addProperty(pi);

		pi = new PropertyInfo();
		pi.namespace = namespace;
		pi.setName("Remarks");
		pi.setValue(Remarks);
		pi.setType(String.class);
		sopequest1.addProperty(pi);

		pi = new PropertyInfo();
		pi.namespace = namespace;
		pi.setName("apikey");
		pi.setValue(accesToken);
		pi.setType(String.class);

		sopequest1.addProperty(pi);

		try {
			String webMethName = "Update_ServiceTicket";
			String soapaction = namespace + webMethName;

			// Writes the response to the shared results field, so this method shares the return
			// behaviour of the other ticket calls.
			results = callWebService(soapaction, sopequest1, context
					.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return results;
	}

	// DYNAMIC FORM
	public static SoapObject GetDynamicFormColumnsData(Context context,
			int StudentEnrollmentID, int FormID) {
		SoapObject result = null;
		SoapObject sopequest1 = new SoapObject(namespace,
				"Get_DynamicFormColumnsData");
		PropertyInfo pi = null;

		pi = new PropertyInfo();
		pi.namespace = namespace;
		pi.setName("StudentEnrollmentID");
		pi.setValue(StudentEnrollmentID);
		pi.setType(Integer.class);
		sopequest1.addProperty(pi);

		pi = new PropertyInfo();
		pi.namespace = namespace;
		pi.setName("FormID");
		pi.setValue(FormID);
		pi.setType(Integer.class);
		sopequest1.addProperty(pi);

		pi = new PropertyInfo();
		pi.namespace = namespace;
		pi.setName("apikey");
		pi.setValue(accesToken);
		pi.setType(String.class);
		sopequest1.addProperty(pi);
		try {
			String webMethName = "Get_DynamicFormColumnsData";
			String soapaction = namespace + webMethName;

			result = callWebService(soapaction, sopequest1, context
					.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}
	/**
	 * Requests a student's saved data for one dynamic form, scoped by branch and academic year.
	 */
	public static SoapObject GetStudentDynamicFormData(Context context,
			int StudentEnrollmentID, int BranchID, int AcademicYearID,
			int DynamicFormID) {
		SoapObject result = null;
		SoapObject sopequest1 = new SoapObject(namespace,
				"Get_StudentDynamicFormData");
		PropertyInfo pi = null;

		pi = new PropertyInfo();
		pi.namespace = namespace;
		pi.setName("StudentEnrollmentID");
		pi.setValue(StudentEnrollmentID);
		pi.setType(Integer.class);
		sopequest1.addProperty(pi);

		pi = new PropertyInfo();
		pi.namespace = namespace;
		pi.setName("BranchID");
		pi.setValue(BranchID);
		pi.setType(Integer.class);
		sopequest1.addProperty(pi);

		pi = new PropertyInfo();
		pi.namespace = namespace;
		pi.setName("AcademicYearID");
		pi.setValue(AcademicYearID);
		pi.setType(Integer.class);
		sopequest1.addProperty(pi);

		pi = new PropertyInfo();
		pi.namespace = namespace;
		pi.setName("DynamicFormID");
		pi.setValue(DynamicFormID);
		pi.setType(Integer.class);
		sopequest1.addProperty(pi);

		pi = new PropertyInfo();
		pi.namespace = namespace;
		pi.setName("apikey");
		pi.setValue(accesToken);
		pi.setType(String.class);
		sopequest1.addProperty(pi);
		try {
			String webMethName = "Get_StudentDynamicFormData";
			String soapaction = namespace + webMethName;

			result = callWebService(soapaction, sopequest1, context
					.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}


	public static SoapObject SaveStudentDynamicFormData(Context mContext, int StudentEnrollmentID, int OrganisationID, int AcademicYearID, int UserID, String Values){
		SoapObject response = null;
		// The property names and their order form the request body. Names are matched against the
		// service's parameter names, and XML names are case-sensitive.
		SoapObject request = new SoapObject(namespace, "Save_StudentDynamicFormData");

		PropertyInfo p1 = new PropertyInfo();
		p1.namespace = namespace;
		p1.setName("StudentEnrollmentID");
		p1.setValue(StudentEnrollmentID);
		p1.setType(Integer.class);
		request.addProperty(p1);

		PropertyInfo p2 = new PropertyInfo();
		p2.namespace = namespace;
		p2.setName("OrganisationID");
		p2.setValue(OrganisationID);
		p2.setType(Integer.class);
		request.addProperty(p2);

		PropertyInfo p3 = new PropertyInfo();
		p3.namespace = namespace;
		p3.setName("AcademicYearID");
		p3.setValue(AcademicYearID);
		p3.setType(Integer.class);
		request.addProperty(p3);

		PropertyInfo p4 = new PropertyInfo();
		p4.namespace = namespace;
		p4.setName("UserID");
		p4.setValue(UserID);
		p4.setType(Integer.class);
		request.addProperty(p4);

		PropertyInfo p5 = new PropertyInfo();
		p5.namespace = namespace;
		p5.setName("Values");
		// Values goes out as one string parameter, unchanged by this method.
		p5.setValue(Values);
		p5.setType(String.class);
		request.addProperty(p5);

		PropertyInfo p6 = new PropertyInfo();
		p6.namespace = namespace;
		p6.setName("apikey");
		p6.setValue(accesToken);
		p6.setType(String.class);
		request.addProperty(p6);


		try {
			// The endpoint is read from resources on every call rather than cached.
			response =  callWebService(namespace + "Save_StudentDynamicFormData", request, mContext.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			// The exception is printed and dropped. The caller gets only null and cannot tell a
			// fault from a network error.
			e.printStackTrace();
		}
		return response;
	}


	/**
	 * Parameters are sent in signature order: enrollment, academic year, organisation, then
	 * apikey.
	 */
	public static SoapObject GetStudentHealthHistory(Context mContext, int StudentEnrollmentID, int AcademicYearID, int OrganisationID){
		SoapObject response = null;
		SoapObject request = new SoapObject(namespace, "GET_StudentHealthHistory");

		PropertyInfo p1 = new PropertyInfo();
		p1.namespace = namespace;
		p1.setName("StudentEnrollmentID");
		p1.setValue(StudentEnrollmentID);
		p1.setType(Integer.class);
		request.addProperty(p1);

		PropertyInfo p2 = new PropertyInfo();
		p2.namespace = namespace;
		p2.setName("AcademicYearID");
		p2.setValue(AcademicYearID);
		p2.setType(Integer.class);
		request.addProperty(p2);

		PropertyInfo p3 = new PropertyInfo();
		p3.namespace = namespace;
		p3.setName("OrganisationID");
		p3.setValue(OrganisationID);
		p3.setType(Integer.class);
		request.addProperty(p3);

		PropertyInfo p4 = new PropertyInfo();
		p4.namespace = namespace;
		p4.setName("apikey");
		p4.setValue(accesToken);
		p4.setType(String.class);
		request.addProperty(p4);


		try {
			response =  callWebService(namespace + "GET_StudentHealthHistory", request, mContext.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	/**
	 * Sends only the enrollment and organisation IDs; there is no academic year in this request.
	 */
	public static SoapObject GetStudentDynamicForms(Context mContext, int StudentEnrollmentID,int OrganisationID){
		SoapObject response = null;
		SoapObject request = new SoapObject(namespace, "Get_StudentDynamicForms");

		PropertyInfo p1 = new PropertyInfo();
		p1.namespace = namespace;
		p1.setName("StudentEnrollmentID");
		p1.setValue(StudentEnrollmentID);
		p1.setType(Integer.class);
		request.addProperty(p1);


		PropertyInfo p2 = new PropertyInfo();
		p2.namespace = namespace;
		p2.setName("OrganisationID");
		p2.setValue(OrganisationID);
		p2.setType(Integer.class);
		request.addProperty(p2);

		PropertyInfo p3 = new PropertyInfo();
		p3.namespace = namespace;
		p3.setName("apikey");
		p3.setValue(accesToken);
		p3.setType(String.class);
		request.addProperty(p3);


		try {
			response =  callWebService(namespace + "Get_StudentDynamicForms", request, mContext.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	/**
	 * Keyed by UserID alone.
	 */
	public static SoapObject GetStudentProfile(Context mContext, int UserID)
	{
		SoapObject response = null;


		SoapObject request=new SoapObject(namespace,"Get_StudentProfile");
		PropertyInfo p1=new PropertyInfo();
		p1.namespace = namespace ;
		p1.setName("UserID");
		p1.setValue(UserID);
		p1.setType(Integer.class);
		request.addProperty(p1);

		PropertyInfo p2 = new PropertyInfo();
		p2.namespace = namespace;
		p2.setName("apikey");
		p2.setValue(accesToken);
		p2.setType(String.class);
		request.addProperty(p2);

		try {
			response =  callWebService(namespace + "Get_StudentProfile", request, mContext.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	public static SoapObject getTimeTableData(Context mContext, String StudentEnrollmentID,int AcademicYearID)
	{
		SoapObject response = null;
		SoapObject request = new SoapObject(namespace,"Get_StudentTimeTable");
		PropertyInfo p1=new PropertyInfo();
		p1.namespace = namespace ;
		p1.setName("StudentEnrollmentID");
		p1.setValue(StudentEnrollmentID);
		p1.setType(Integer.class);
		request.addProperty(p1);

		PropertyInfo p2=new PropertyInfo();
		p2.namespace = namespace ;
		p2.setName("AcademicYearID");
		p2.setValue(AcademicYearID);
		p2.setType(Integer.class);
		request.addProperty(p2);

		PropertyInfo p3 = new PropertyInfo();
		p3.namespace = namespace;
		p3.setName("apikey");
		p3.setValue(accesToken);
		p3.setType(String.class);
		request.addProperty(p3);


		try {
			response = callWebService(namespace + "Get_StudentTimeTable", request, mContext.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	/**
	 * Same inputs as GetHandBookDetails but a different operation. The reply comes back in the
	 * local response, not the shared field.
	 */
	public static SoapObject GetAcademicYearsForHandBook(Context mContext, int StudentEnrollmentID, int AcademicYearID){
		SoapObject response = null;
		SoapObject request = new SoapObject(namespace, "get_AcademicYears_HandBooks");

		PropertyInfo p1=new PropertyInfo();
		p1.namespace = namespace ;
		p1.setName("StudentEnrollmentID");
		p1.setValue(StudentEnrollmentID);
		p1.setType(Integer.class);
		request.addProperty(p1);

		PropertyInfo p2=new PropertyInfo();
		p2.namespace = namespace ;
		p2.setName("AcademicYearID");
		p2.setValue(AcademicYearID);
		p2.setType(Integer.class);
		request.addProperty(p2);

		PropertyInfo p3 = new PropertyInfo();
		p3.namespace = namespace;
		p3.setName("apikey");
		p3.setValue(accesToken);
		p3.setType(String.class);
		request.addProperty(p3);


		try {
			response = callWebService(namespace + "get_AcademicYears_HandBooks", request, mContext.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return response;
	}


	/**
	 * Writes the static results field, which GetAttendance also writes, and returns that field's
	 * value.
	 */
	public static SoapObject GetHandBookDetails(Context mContext, int StudentEnrollmentID, int AcademicYearID)
	{
		SoapObject request = new SoapObject(namespace,"GetStudentHandBooks_App");

		PropertyInfo p1=new PropertyInfo();
		p1.namespace = namespace ;
		p1.setName("StudentEnrollmentID");
		p1.setValue(StudentEnrollmentID);
		p1.setType(Integer.class);
		request.addProperty(p1);

		PropertyInfo p2=new PropertyInfo();
		p2.namespace = namespace ;
		p2.setName("AcademicYearID");
		p2.setValue(AcademicYearID);
		p2.setType(Integer.class);
		request.addProperty(p2);

		PropertyInfo p3 = new PropertyInfo();
		p3.namespace = namespace;
		p3.setName("apikey");
		p3.setValue(accesToken);
		p3.setType(String.class);
		request.addProperty(p3);


		try {
			results = callWebService(namespace + "GetStudentHandBooks_App", request, mContext.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return results;
	}

	/**
	 * month and year are forwarded as given; no range check is made here.
	 */
	public static SoapObject GetAttendance(Context mContext,int StudentEnrollmentID,int AcademicYearID,int month, int year)
	{

		SoapObject request = new SoapObject(namespace,"GetStudentAttendance_DayStatus");


		PropertyInfo p1=new PropertyInfo();
		p1.namespace = namespace ;
		p1.setName("StudentEnrollmentID");
		p1.setValue(StudentEnrollmentID);
		p1.setType(Integer.class);
		request.addProperty(p1);

		PropertyInfo p2=new PropertyInfo();
		p2.namespace = namespace ;
		p2.setName("AcademicYearID");
		p2.setValue(AcademicYearID);
		p2.setType(Integer.class);
		request.addProperty(p2);

		PropertyInfo p3=new PropertyInfo();
		p3.namespace = namespace ;
		p3.setName("month");
		p3.setValue(month);
		p3.setType(Integer.class);
		request.addProperty(p3);

		PropertyInfo p4=new PropertyInfo();
		p4.namespace = namespace ;
		p4.setName("year");
		p4.setValue(year);
		p4.setType(Integer.class);
		request.addProperty(p4);

		PropertyInfo p5 = new PropertyInfo();
		p5.namespace = namespace;
		p5.setName("apikey");
		p5.setValue(accesToken);
		p5.setType(String.class);
		request.addProperty(p5);



		try {
			results = callWebService(namespace + "GetStudentAttendance_DayStatus", request, mContext.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			e.printStackTrace();

			// Unlike most methods, a failure here also shows a toast. Toast.makeText needs
			// the calling thread to have a Looper.
			Toast.makeText(mContext,"Try again",Toast.LENGTH_SHORT).show();
		}
		return results;
	}

	/**
	 * Carries Month but no Year, unlike the two marks methods below.
	 */
	public static SoapObject GetObjectiveExamDetailsByExamType(Context mContext, int ClassID,int BranchID,int AcademicYearID,int OrganisationID,int Month,
															   int StudentEnrollmentID,int Type,int ObjectiveExamTypeID)
	{
		SoapObject response = null;
		SoapObject request = new SoapObject(namespace,"GetObjectiveExamDetailsByExamType");

		PropertyInfo p1=new PropertyInfo();
		p1.namespace = namespace ;
		p1.setName("ClassID");
		p1.setValue(ClassID);
		p1.setType(Integer.class);
		request.addProperty(p1);

		PropertyInfo p2=new PropertyInfo();
		p2.namespace = namespace ;
		p2.setName("BranchID");
		p2.setValue(BranchID);
		p2.setType(Integer.class);
		request.addProperty(p2);

		PropertyInfo p3=new PropertyInfo();
		p3.namespace = namespace ;
		p3.setName("AcademicYearID");
		p3.setValue(AcademicYearID);
		p3.setType(Integer.class);
		request.addProperty(p3);

		PropertyInfo p4=new PropertyInfo();
		p4.namespace = namespace ;
		p4.setName("OrganisationID");
		p4.setValue(OrganisationID);
		p4.setType(Integer.class);
		request.addProperty(p4);

		PropertyInfo p5=new PropertyInfo();
		p5.namespace = namespace ;
		p5.setName("Month");
		p5.setValue(Month);
		p5.setType(Integer.class);
		request.addProperty(p5);

		PropertyInfo p6=new PropertyInfo();
		p6.namespace = namespace ;
		p6.setName("StudentEnrollmentID");
		p6.setValue(StudentEnrollmentID);
		p6.setType(Integer.class);
		request.addProperty(p6);

		PropertyInfo p7=new PropertyInfo();
		p7.namespace = namespace ;
		p7.setName("Type");
		p7.setValue(Type);
		p7.setType(Integer.class);
		request.addProperty(p7);

		PropertyInfo p8=new PropertyInfo();
		p8.namespace = namespace ;
		p8.setName("ObjectiveExamTypeID");
		p8.setValue(ObjectiveExamTypeID);
		p8.setType(Integer.class);
		request.addProperty(p8);

		PropertyInfo p9 = new PropertyInfo();
		p9.namespace = namespace;
		p9.setName("apikey");
		p9.setValue(accesToken);
		p9.setType(String.class);
		request.addProperty(p9);


		try {
			response = callWebService(namespace + "GetObjectiveExamDetailsByExamType", request, mContext.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}
	/**
	 * Same parameters as GetObjectiveExamDetailsByExamType plus Year, which is sent between Month
	 * and StudentEnrollmentID.
	 */
	public static SoapObject GetStudentObjectiveExamMarksDetailsByExamType(Context mContext,int ClassID,int BranchID,
																		   int AcademicYearID,int OrganisationID,int Month,int Year,int StudentEnrollmentID,
																		   int Type,int ObjectiveExamTypeID)
	{
		SoapObject response = null;
		SoapObject request = new SoapObject(namespace,"GetStudentObjectiveExamMarksDetailsByExamType");

		PropertyInfo p1=new PropertyInfo();
		p1.namespace = namespace ;
		p1.setName("ClassID");
		p1.setValue(ClassID);
		p1.setType(Integer.class);
		request.addProperty(p1);

		PropertyInfo p2=new PropertyInfo();
		p2.namespace = namespace ;
		p2.setName("BranchID");
		p2.setValue(BranchID);
		p2.setType(Integer.class);
		request.addProperty(p2);

		PropertyInfo p3=new PropertyInfo();
		p3.namespace = namespace ;
		p3.setName("AcademicYearID");
		p3.setValue(AcademicYearID);
		p3.setType(Integer.class);
		request.addProperty(p3);

		PropertyInfo p4=new PropertyInfo();
		p4.namespace = namespace ;
		p4.setName("OrganisationID");
		p4.setValue(OrganisationID);
		p4.setType(Integer.class);
		request.addProperty(p4);

		PropertyInfo p5=new PropertyInfo();
		p5.namespace = namespace ;
		p5.setName("Month");
		p5.setValue(Month);
		p5.setType(Integer.class);
		request.addProperty(p5);

		PropertyInfo p6=new PropertyInfo();
		p6.namespace = namespace ;
		p6.setName("Year");
		p6.setValue(Year);
		p6.setType(Integer.class);
		request.addProperty(p6);

		PropertyInfo p7=new PropertyInfo();
		p7.namespace = namespace ;
		p7.setName("StudentEnrollmentID");
		p7.setValue(StudentEnrollmentID);
		p7.setType(Integer.class);
		request.addProperty(p7);

		PropertyInfo p8=new PropertyInfo();
		p8.namespace = namespace ;
		p8.setName("Type");
		p8.setValue(Type);
		p8.setType(Integer.class);
		request.addProperty(p8);

		PropertyInfo p9=new PropertyInfo();
		p9.namespace = namespace ;
		p9.setName("ObjectiveExamTypeID");
		p9.setValue(ObjectiveExamTypeID);
		p9.setType(Integer.class);
		request.addProperty(p9);

		PropertyInfo p10 = new PropertyInfo();
		p10.namespace = namespace;
		p10.setName("apikey");
		p10.setValue(accesToken);
		p10.setType(String.class);
		request.addProperty(p10);


		try {
			response = callWebService(namespace + "GetStudentObjectiveExamMarksDetailsByExamType", request, mContext.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	/**
	 * Type and UploadFormat are forwarded as plain integers; their meaning belongs to the service.
	 */
	public static SoapObject GetSubjectDetails(Context mContext,int ClassID,int AcademicYearID, int Type,int UploadFormat)
	{
		SoapObject response = null;
		SoapObject request = new SoapObject(namespace,"GetSubjectDetails");

		PropertyInfo p1=new PropertyInfo();
		p1.namespace = namespace ;
		p1.setName("ClassID");
		p1.setValue(ClassID);
		p1.setType(Integer.class);
		request.addProperty(p1);

		PropertyInfo p2=new PropertyInfo();
		p2.namespace = namespace ;
		p2.setName("AcademicYearID");
		p2.setValue(AcademicYearID);
		p2.setType(Integer.class);
		request.addProperty(p2);

		PropertyInfo p3=new PropertyInfo();
		p3.namespace = namespace ;
		p3.setName("Type");
		p3.setValue(Type);
		p3.setType(Integer.class);
		request.addProperty(p3);

		PropertyInfo p4=new PropertyInfo();
		p4.namespace = namespace ;
		p4.setName("UploadFormat");
		p4.setValue(UploadFormat);
		p4.setType(Integer.class);
		request.addProperty(p4);

		PropertyInfo p5 = new PropertyInfo();
		p5.namespace = namespace;
		p5.setName("apikey");
		p5.setValue(accesToken);
		p5.setType(String.class);
		request.addProperty(p5);


		try {
			response = callWebService(namespace + "GetSubjectDetails", request, mContext.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	private static SoapObject callWebService(String SOAP_ACTION, SoapObject request, String SoapURL) throws Exception {

		// Cleared first, so a method that returns the shared field gives null when this call throws.
		results = null;
		SoapObject objet_result = null;
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		// With dotNet set, ksoap2 writes parameter elements in the request's namespace. That is
		// why each PropertyInfo also gets the same namespace as the request.
		envelope.dotNet = true;
		envelope.bodyOut = request;
		envelope.encodingStyle = SoapSerializationEnvelope.XSD;
		HttpTransportSE androidHttpTransport = new HttpTransportSE(SoapURL);
		androidHttpTransport.debug = true;
		// This is blocking network I/O. Android throws NetworkOnMainThreadException when it runs
		// on the main thread, so every public method here must be called from a background thread.
		androidHttpTransport.call(SOAP_ACTION, envelope);

		// A fault body yields null; otherwise the response body is returned
		if (envelope.bodyIn instanceof SoapFault) {
			String str = ((SoapFault) envelope.bodyIn).faultstring;
			Log.i("if ", str);
		} else {
			// If the body is not a SoapObject, this cast throws. The public methods catch that
			// like any other failure.
			objet_result = (SoapObject) envelope.bodyIn;
		}
		return objet_result;
	}
	/**
	 * Same parameters as GetStudentObjectiveExamMarksDetailsByExamType, with SubjectName added
	 * just before apikey.
	 */
	public static SoapObject GetStudentObjectiveExamMarksDetailsBySubjectWise(Context mContext,int ClassID,int BranchID,
																			   int AcademicYearID,int OrganisationID,int Month,int Year,int StudentEnrollmentID,
																			   int Type,int ObjectiveExamTypeID,String SubjectName)
	{
		SoapObject response = null;
		SoapObject request = new SoapObject(namespace,"GetStudentObjectiveExamMarksDetailsBySubjectWise");

		PropertyInfo p1=new PropertyInfo();
		p1.namespace = namespace ;
		p1.setName("ClassID");
		p1.setValue(ClassID);
		p1.setType(Integer.class);
		request.addProperty(p1);

		PropertyInfo p2=new PropertyInfo();
		p2.namespace = namespace ;
		p2.setName("BranchID");
		p2.setValue(BranchID);
		p2.setType(Integer.class);
		request.addProperty(p2);

		PropertyInfo p3=new PropertyInfo();
		p3.namespace = namespace ;
		p3.setName("AcademicYearID");
		p3.setValue(AcademicYearID);
		p3.setType(Integer.class);
		request.addProperty(p3);

		PropertyInfo p4=new PropertyInfo();
		p4.namespace = namespace ;
		p4.setName("OrganisationID");
		p4.setValue(OrganisationID);
		p4.setType(Integer.class);
		request.addProperty(p4);

		PropertyInfo p5=new PropertyInfo();
		p5.namespace = namespace ;
		p5.setName("Month");
		p5.setValue(Month);
		p5.setType(Integer.class);
		request.addProperty(p5);

		PropertyInfo p6=new PropertyInfo();
		p6.namespace = namespace ;
		p6.setName("Year");
		p6.setValue(Year);
		p6.setType(Integer.class);
		request.addProperty(p6);

		PropertyInfo p7=new PropertyInfo();
		p7.namespace = namespace ;
		p7.setName("StudentEnrollmentID");
		p7.setValue(StudentEnrollmentID);
		p7.setType(Integer.class);
		request.addProperty(p7);

		PropertyInfo p8=new PropertyInfo();
		p8.namespace = namespace ;
		p8.setName("Type");
		p8.setValue(Type);
		p8.setType(Integer.class);
		request.addProperty(p8);

		PropertyInfo p9=new PropertyInfo();
		p9.namespace = namespace ;
		p9.setName("ObjectiveExamTypeID");
		p9.setValue(ObjectiveExamTypeID);
		p9.setType(Integer.class);
		request.addProperty(p9);

		PropertyInfo p10=new PropertyInfo();
		p10.namespace = namespace ;
		p10.setName("SubjectName");
		p10.setValue(SubjectName);
		p10.setType(Integer.class);
		request.addProperty(p10);

		PropertyInfo p11 = new PropertyInfo();
		p11.namespace = namespace;
		p11.setName("apikey");
		p11.setValue(accesToken);
		p11.setType(String.class);
		request.addProperty(p11);

		try {
			response = callWebService(namespace + "GetStudentObjectiveExamMarksDetailsBySubjectWise", request, mContext.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	/**
	 * One ID plus apikey; the reply is the branch's settings object or null.
	 */
	public static SoapObject GetBranchSettings(Context mContext,int BranchID)
	{
		SoapObject response = null;
		SoapObject request=new SoapObject(namespace,"Get_BranchSettings");
		PropertyInfo p1=new PropertyInfo();
		p1.namespace = namespace ;
		p1.setName("BranchID");
		p1.setValue(BranchID);
		p1.setType(Integer.class);
		request.addProperty(p1);

		PropertyInfo p3 = new PropertyInfo();
		p3.namespace = namespace;
		p3.setName("apikey");
		p3.setValue(accesToken);
		p3.setType(String.class);
		request.addProperty(p3);


		try {
			response = callWebService(namespace + "Get_BranchSettings", request, mContext.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	/**
	 * One ID plus apikey; the reply is returned as received, or null on failure.
	 */
	public static SoapObject GetSchoolStoreStudentBaseLine(Context mContext,int StudentEnrollmentID)
	{
		SoapObject response = null;
		SoapObject request=new SoapObject(namespace,"Get_SchoolStore_StudentBaseLine");
		PropertyInfo p1=new PropertyInfo();
		p1.namespace = namespace ;
		p1.setName("StudentEnrollmentID");
		p1.setValue(StudentEnrollmentID);
		p1.setType(Integer.class);
		request.addProperty(p1);

		PropertyInfo p3 = new PropertyInfo();
		p3.namespace = namespace;
		p3.setName("apikey");
		p3.setValue(accesToken);
		p3.setType(String.class);
		request.addProperty(p3);


		try {
			response = callWebService(namespace + "Get_SchoolStore_StudentBaseLine", request, mContext.getResources().getString(R.string.service_url));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	/**
	 * Requests the academic years for an organisation and student enrollment. Returns null if
	 * anything inside the try throws.
	 */
	public static SoapObject GetSchoolStoreOrderAcademicYears(Context cnnt,int orgID, int stdenrlID)
	{
		SoapObject Result = null;
		String methodName="GET_SchoolStoreOrderAcademicYears";
		SoapObject request = new SoapObject(namespace,methodName);
		PropertyInfo propOrgID = new PropertyInfo();
		propOrgID.namespace = namespace;
		propOrgID.setName("OrganisationID");
		propOrgID.setValue(orgID);
		propOrgID.setType(Integer.class);
		request.addProperty(propOrgID);

		PropertyInfo propStdEnrolID = new PropertyInfo();
		propStdEnrolID.namespace = namespace;
		propStdEnrolID.setName("StudentEnrollmentID");
		propStdEnrolID.setValue(stdenrlID);
		propStdEnrolID.setType(Integer.class);
		request.addProperty(propStdEnrolID);

		PropertyInfo apiKey = new PropertyInfo();
		apiKey.namespace = namespace;
		apiKey.setName("apikey");
		apiKey.setValue(accesToken);
		apiKey.setType(String.class);
		request.addProperty(apiKey);
		// The context is read inside the try. A null cnnt therefore ends in a caught exception and
		// a null result, not a crash at the caller.
		try {
			Result = callWebService(namespace+methodName, request, cnnt.getResources().getString(R.string.service_url));
		} catch (Exception e1) {

			e1.printStackTrace();
		}

		return Result;


	}

	/**
	 * Requests the items of one store category. Each value is sent under a fixed element name.
	 * locationSpunitID goes out as "ClassID" and itemCategoryID as "SchoolStoreSubCategoryID", so
	 * rename a parameter freely but not the setName strings. Returns null when the call throws.
	 */
	public static SoapObject GetSchoolStoreSubCategoryWiseItems(Context cnnt,int organisationid,int branchid,int stdentenrlid,int locationSpunitID,int schoolAcademicYearID
			,int saleAcademicYearID,int itemCategoryID)
	{

		SoapObject Result = null;
		String methodName="GET_SchoolStore_ItemCatWiseItems";
		SoapObject request = new SoapObject(namespace,methodName);
		PropertyInfo propOrganisationID = new PropertyInfo();
		propOrganisationID.namespace = namespace;
		propOrganisationID.setName("OrganisationID");
		propOrganisationID.setValue(organisationid);
		propOrganisationID.setType(Integer.class);
		request.addProperty(propOrganisationID);

		PropertyInfo propBranchID = new PropertyInfo();
		propBranchID.namespace = namespace;
		propBranchID.setName("BranchID");
		propBranchID.setValue(branchid);
		propBranchID.setType(Integer.class);
		request.addProperty(propBranchID);

		PropertyInfo propStudentEnrollmentID = new PropertyInfo();
		propStudentEnrollmentID.namespace = namespace;
		propStudentEnrollmentID.setName("StudentEnrollmentID");
		propStudentEnrollmentID.setValue(stdentenrlid);
		propStudentEnrollmentID.setType(Integer.class);
		request.addProperty(propStudentEnrollmentID);

		PropertyInfo propclassId= new PropertyInfo();
		propclassId.namespace = namespace;
		propclassId.setName("ClassID");
		// The Java parameter name differs from the element name sent. The service sees only
		// "ClassID".
		propclassId.setValue(locationSpunitID);
		propclassId.setType(Integer.class);
		request.addProperty(propclassId);

		PropertyInfo propschoolaublicyearID= new PropertyInfo();
		propschoolaublicyearID.namespace = namespace;
		propschoolaublicyearID.setName("AcademicYearID");
		propschoolaublicyearID.setValue(schoolAcademicYearID);
		propschoolaublicyearID.setType(Integer.class);
		request.addProperty(propschoolaublicyearID);

		PropertyInfo propsalePublicyearID= new PropertyInfo();
		propsalePublicyearID.namespace = namespace;
		propsalePublicyearID.setName("SaleAcademicYearID");
		propsalePublicyearID.setValue(saleAcademicYearID);
		propsalePublicyearID.setType(Integer.class);
		request.addProperty(propsalePublicyearID);

		PropertyInfo propschoolstoreSubcategoryID= new PropertyInfo();
		propschoolstoreSubcategoryID.namespace = namespace;
		propschoolstoreSubcategoryID.setName("SchoolStoreSubCategoryID");
		propschoolstoreSubcategoryID.setValue(itemCategoryID);
		propschoolstoreSubcategoryID.setType(Integer.class);
		request.addProperty(propschoolstoreSubcategoryID);

		PropertyInfo apiKey = new PropertyInfo();
		apiKey.namespace = namespace;
		apiKey.setName("apikey");
		apiKey.setValue(accesToken);
		apiKey.setType(String.class);
		request.addProperty(apiKey);
		try {
			Result = callWebService(namespace+methodName, request, cnnt.getResources().getString(R.string.service_url));
		} catch (Exception e) {

			e.printStackTrace();
		}
		return Result;
	}
	/**
	 * Requests the size chart for one item in a store category. This method stores its response in
	 * the shared results field, not in a local.
	 */
	public static SoapObject GetSchoolStoreCategorySizeChart(Context cnnt,int organisationID,int academicYearID,int schoolstoreID,int schoolstoreItemCategoryID,int schoolstoreItemid)
	{
		String methodName="GET_SchoolStore_CategorySizeChart_New";
		SoapObject request = new SoapObject(namespace,methodName);
		PropertyInfo propOrganisationID = new PropertyInfo();
		propOrganisationID.namespace = namespace;
		propOrganisationID.setName("OrganisationID");
		propOrganisationID.setValue(organisationID);
		propOrganisationID.setType(Integer.class);
		request.addProperty(propOrganisationID);

		PropertyInfo propAcademicYearID = new PropertyInfo();
		propAcademicYearID.namespace = namespace;
		propAcademicYearID.setName("AcademicYearID");
		propAcademicYearID.setValue(academicYearID);
		propAcademicYearID.setType(Integer.class);
		request.addProperty(propAcademicYearID);

		PropertyInfo propSchoolStoreID = new PropertyInfo();
		propSchoolStoreID.namespace = namespace;
		propSchoolStoreID.setName("SchoolStoreID");
		propSchoolStoreID.setValue(schoolstoreID);
		propSchoolStoreID.setType(Integer.class);
		request.addProperty(propSchoolStoreID);

		PropertyInfo propSchoolStoreItemCategoryID = new PropertyInfo();
		propSchoolStoreItemCategoryID.namespace = namespace;
		propSchoolStoreItemCategoryID.setName("SchoolStoreItemCategoryID");
		propSchoolStoreItemCategoryID.setValue(schoolstoreItemCategoryID);
		propSchoolStoreItemCategoryID.setType(Integer.class);
		request.addProperty(propSchoolStoreItemCategoryID);

		PropertyInfo propSchoolStoreItemID = new PropertyInfo();
		propSchoolStoreItemID.namespace = namespace;
		propSchoolStoreItemID.setName("SchoolStoreItemID");
		propSchoolStoreItemID.setValue(schoolstoreItemid);
		propSchoolStoreItemID.setType(Integer.class);
		request.addProperty(propSchoolStoreItemID);

		PropertyInfo apiKey = new PropertyInfo();
		apiKey.namespace = namespace;
		apiKey.setName("apikey");
		apiKey.setValue(accesToken);
		apiKey.setType(String.class);
		request.addProperty(apiKey);
		// When this call throws, results is null, as callWebService cleared it first.
		try {
			results = callWebService(namespace+methodName, request, cnnt.getResources().getString(R.string.service_url));
		} catch (Exception e) {

			e.printStackTrace();
		}
		return results;
	}

	/**
	 * Adds an item and quantity to a student's cart. The response goes through the shared results
	 * field, and a failed call returns null.
	 */
	public static SoapObject SaveSchoolStoreCartItems(Context cnnt,int itemID,int Quantity,int stdEnrollmentID,int organisationid)
	{
		String methodName="Save_SchoolStore_CartItems";
		SoapObject request = new SoapObject(namespace,methodName);
		PropertyInfo propItemID = new PropertyInfo();
		propItemID.namespace = namespace;
		propItemID.setName("ItemID");
		propItemID.setValue(itemID);
		propItemID.setType(Integer.class);
		request.addProperty(propItemID);

		PropertyInfo propQuantity = new PropertyInfo();
		propQuantity.namespace = namespace;
		propQuantity.setName("Quantity");
		propQuantity.setValue(Quantity);
		propQuantity.setType(Integer.class);
		request.addProperty(propQuantity);

		PropertyInfo propStudentEnrollmentID = new PropertyInfo();
		propStudentEnrollmentID.namespace = namespace;
		propStudentEnrollmentID.setName("StudentEnrollmentID");
		propStudentEnrollmentID.setValue(stdEnrollmentID);
		propStudentEnrollmentID.setType(Integer.class);
		request.addProperty(propStudentEnrollmentID);

		PropertyInfo propAcademicYearID = new PropertyInfo();
		propAcademicYearID.namespace = namespace;
		propAcademicYearID.setName("AcademicYearID");
		propAcademicYearID.setValue(organisationid);
		propAcademicYearID.setType(Integer.class);
		request.addProperty(propAcademicYearID);

		PropertyInfo apiKey = new PropertyInfo();
		apiKey.namespace = namespace;
		apiKey.setName("apikey");
		apiKey.setValue(accesToken);
		apiKey.setType(String.class);
		request.addProperty(apiKey);

		// On failure the return value is null.
		try {
			results = callWebService(namespace+methodName, request, cnnt.getResources().getString(R.string.service_url));
		} catch (Exception e) {

			e.printStackTrace();
		}
		return results;

	}
	/**
	 * Removes one cart item, identified by its CartItemID together with the student GUID. The
	 * response goes through the shared results field, as in the other cart methods.
	 */
	public static SoapObject DeleteSchoolStoreCartItem(Context cnnt,int cartItemID,String studentGuid)
	{
		String methodName="Delete_SchoolStore_CartItems";
		SoapObject request = new SoapObject(namespace,methodName);
		PropertyInfo propEnrollmentID = new PropertyInfo();
		propEnrollmentID.namespace = namespace;
		propEnrollmentID.setName("CartItemID");
		propEnrollmentID.setValue(cartItemID);
		propEnrollmentID.setType(Integer.class);
		request.addProperty(propEnrollmentID);

		PropertyInfo propStudentGuid = new PropertyInfo();
		propStudentGuid.namespace = namespace;
		propStudentGuid.setName("StudentGUID");
		propStudentGuid.setValue(studentGuid);
		propStudentGuid.setType(String.class);
		request.addProperty(propStudentGuid);

		PropertyInfo apiKey = new PropertyInfo();
		apiKey.namespace = namespace;
		apiKey.setName("apikey");
		apiKey.setValue(accesToken);
		apiKey.setType(String.class);
		request.addProperty(apiKey);
		try {
			results = callWebService(namespace+methodName, request, cnnt.getResources().getString(R.string.service_url));
		} catch (Exception e) {

			e.printStackTrace();
		}
		return results;
	}

	/**
	 * Fetches the cart for a student, keyed by both GUID and enrollment ID. The response goes
	 * through the shared results field.
	 */
	public static SoapObject GetSchoolStoreCartItems(Context cnnt,String studentGuid,int studentEnrollmentid)
	{
		String methodName="Get_SchoolStore_CartItems";
		SoapObject request = new SoapObject(namespace,methodName);
		PropertyInfo propstudentGuid = new PropertyInfo();
		propstudentGuid.namespace = namespace;
		propstudentGuid.setName("StudentGUID");
		propstudentGuid.setValue(studentGuid);
		propstudentGuid.setType(String.class);
		request.addProperty(propstudentGuid);
		PropertyInfo propStudentEnrollmentID = new PropertyInfo();
		propStudentEnrollmentID.namespace =namespace;
		propStudentEnrollmentID.setName("StudentEnrollmentID");
		propStudentEnrollmentID.setValue(studentEnrollmentid);
		propStudentEnrollmentID.setType(String.class);
		request.addProperty(propStudentEnrollmentID);
		PropertyInfo apiKey = new PropertyInfo();
		apiKey.namespace = namespace;
		apiKey.setName("apikey");
		apiKey.setValue(accesToken);
		apiKey.setType(String.class);
		request.addProperty(apiKey);
		// A failure here returns null.
		try {
			results = callWebService(namespace+methodName, request, cnnt.getResources().getString(R.string.service_url));
		} catch (Exception e) {

			e.printStackTrace();
		}
		return results;
	}
	/**
	 * Requests tracking details for one sale. Returns null when the call throws.
	 */
	public static SoapObject TrackSchoolStoreOrder(Context cnnt,int schoolStoreSaleId)
	{
		SoapObject Result = null;
		String methodName="Track_SchoolStore_Order";
		SoapObject request = new SoapObject(namespace,methodName);
		PropertyInfo propschoolStoresaleid = new PropertyInfo();
		propschoolStoresaleid.namespace = namespace;
		propschoolStoresaleid.setName("SchoolStoreSaleID");
		propschoolStoresaleid.setValue(schoolStoreSaleId);
		propschoolStoresaleid.setType(Integer.class);
		request.addProperty(propschoolStoresaleid);

		PropertyInfo apiKey = new PropertyInfo();
		apiKey.namespace = namespace;
		apiKey.setName("apikey");
		apiKey.setValue(accesToken);
		apiKey.setType(String.class);
		request.addProperty(apiKey);
		try {
			Result = callWebService(namespace+methodName, request, cnnt.getResources().getString(R.string.service_url));
		} catch (Exception e) {

			e.printStackTrace();
		}
		return Result;
	}
	/**
	 * Cancels a sale on behalf of a user with a free-text reason. The reason is passed through as
	 * given. Returns null when the call throws.
	 */
	public static SoapObject CancelSchoolStoreOrder(Context cnnt,int schoolStoreSaleId,int userID,String reason)
	{
		SoapObject Result = null;
		String methodName="Cancel_SchoolStore_Order";
		SoapObject request = new SoapObject(namespace,methodName);
		PropertyInfo propschoolStoresaleid = new PropertyInfo();
		propschoolStoresaleid.namespace = namespace;
		propschoolStoresaleid.setName("SchoolStoreSaleID");
		propschoolStoresaleid.setValue(schoolStoreSaleId);
		propschoolStoresaleid.setType(Integer.class);
		request.addProperty(propschoolStoresaleid);

		PropertyInfo propschoolUserid = new PropertyInfo();
		propschoolUserid.namespace = namespace;
		propschoolUserid.setName("UserID");
		propschoolUserid.setValue(userID);
		propschoolUserid.setType(Integer.class);
		request.addProperty(propschoolUserid);

		PropertyInfo msg = new PropertyInfo();

		msg.namespace = namespace;
		msg.setName("CancelledReason");
		msg.setValue(reason);
		msg.setType(String.class);
		request.addProperty(msg);



		PropertyInfo apiKey = new PropertyInfo();
		apiKey.namespace = namespace;
		apiKey.setName("apikey");
		apiKey.setValue(accesToken);
		apiKey.setType(String.class);
		request.addProperty(apiKey);

		try {
			Result = callWebService(namespace+methodName, request, cnnt.getResources().getString(R.string.service_url));
		} catch (Exception e) {

			e.printStackTrace();
		}
		return Result;
	}

	/**
	 * Requests store settings for a student enrollment. Returns null when the call throws.
	 */
	public static SoapObject GetSchoolStoreSettings(Context cnnt,int studentEnrollmentid,int organisationID)
	{
		SoapObject Result = null;
		String methodName="GET_SchoolStoreSettings";
		SoapObject request = new SoapObject(namespace,methodName);
		PropertyInfo propstudentid = new PropertyInfo();
		propstudentid.namespace = namespace;
		propstudentid.setName("StudentEnrollmentID");
		propstudentid.setValue(studentEnrollmentid);
		propstudentid.setType(Integer.class);
		request.addProperty(propstudentid);

		PropertyInfo propAcademicYearID = new PropertyInfo();
		propAcademicYearID.namespace = namespace;
		propAcademicYearID.setName("AcademicYearID");
		propAcademicYearID.setValue(organisationID);
		propAcademicYearID.setType(Integer.class);
		request.addProperty(propAcademicYearID);

		PropertyInfo apiKey = new PropertyInfo();
		apiKey.namespace = namespace;
		apiKey.setName("apikey");
		apiKey.setValue(accesToken);
		apiKey.setType(String.class);
		request.addProperty(apiKey);
		try {
			Result = callWebService(namespace+methodName, request, cnnt.getResources().getString(R.string.service_url));
		} catch (Exception e) {

			e.printStackTrace();
		}
		return Result;
	}

	/**
	 * Requests the kits available to a student enrollment. Returns null when the call throws.
	 */
	public static SoapObject GetSchoolStoreAcademicYearWiseKits(Context cnnt,int studentEnrollmentid)
	{
		SoapObject Result = null;
		String methodName="GET_SchoolStore_StudentKits";
		SoapObject request = new SoapObject(namespace,methodName);
		PropertyInfo propstudentid = new PropertyInfo();
		propstudentid.namespace = namespace;
		propstudentid.setName("StudentEnrollmentID");
		propstudentid.setValue(studentEnrollmentid);
		propstudentid.setType(Integer.class);
		request.addProperty(propstudentid);

		PropertyInfo apiKey = new PropertyInfo();
		apiKey.namespace = namespace;
		apiKey.setName("apikey");
		apiKey.setValue(accesToken);
		apiKey.setType(String.class);
		request.addProperty(apiKey);
		try {
			Result = callWebService(namespace+methodName, request, cnnt.getResources().getString(R.string.service_url));
		} catch (Exception e) {

			e.printStackTrace();
		}
		return Result;
	}

	/**
	 * Requests the item categories available to a student enrollment. Returns null when the call
	 * throws.
	 */
	public static SoapObject GetSchoolStoreItemCategories(Context cnnt,int studentEnrollmentid)
	{
		SoapObject Result = null;
		String methodName="GET_SchoolStore_StudentItemCategories";
		SoapObject request = new SoapObject(namespace,methodName);
		PropertyInfo propstudentid = new PropertyInfo();
		propstudentid.namespace = namespace;
		propstudentid.setName("StudentEnrollmentID");
		propstudentid.setValue(studentEnrollmentid);
		propstudentid.setType(Integer.class);
		request.addProperty(propstudentid);

		PropertyInfo apiKey = new PropertyInfo();
		apiKey.namespace = namespace;
		apiKey.setName("apikey");
		apiKey.setValue(accesToken);
		apiKey.setType(String.class);
		request.addProperty(apiKey);
		try {
			Result = callWebService(namespace+methodName, request, cnnt.getResources().getString(R.string.service_url));
		} catch (Exception e) {

			e.printStackTrace();
		}
		return Result;
	}

	/**
	 * Requests language subjects for one kit. Returns null when the call throws.
	 */
	public static SoapObject GetSchoolStoreLanguageSubjectsByKit(Context cnnt,int kitID,int studentEnrollmentid,int academicYearID)
	{
		SoapObject Result = null;
		String methodName="GET_LanguageSubjectsByKit";
		SoapObject request = new SoapObject(namespace,methodName);
		PropertyInfo prokitID= new PropertyInfo();
		prokitID.namespace = namespace;
		// The kit is identified to the service as "SchoolStoreItemGroupID".
		prokitID.setName("SchoolStoreItemGroupID");
		prokitID.setValue(kitID);
		prokitID.setType(Integer.class);
		request.addProperty(prokitID);

		PropertyInfo propstudentid = new PropertyInfo();
		propstudentid.namespace = namespace;
		propstudentid.setName("StudentEnrollmentID");
		propstudentid.setValue(studentEnrollmentid);
		propstudentid.setType(Integer.class);
		request.addProperty(propstudentid);

		PropertyInfo propAcademicYearID = new PropertyInfo();
		propAcademicYearID.namespace = namespace;
		propAcademicYearID.setName("AcademicYearID");
		propAcademicYearID.setValue(academicYearID);
		propAcademicYearID.setType(Integer.class);
		request.addProperty(propAcademicYearID);

		PropertyInfo apiKey = new PropertyInfo();
		apiKey.namespace = namespace;
		apiKey.setName("apikey");
		apiKey.setValue(accesToken);
		apiKey.setType(String.class);
		request.addProperty(apiKey);
		try {
			Result = callWebService(namespace+methodName, request, cnnt.getResources().getString(R.string.service_url));
		} catch (Exception e) {

			e.printStackTrace();
		}
		return Result;
	}

	/**
	 * Requests store notifications for a student enrollment. Returns null when the call throws.
	 */
	public static SoapObject GetSchoolStoreNotifications(Context cnnt,int studentenrollmentID)
	{
		SoapObject Result = null;
		String methodName="GET_SMSToStudent_SchoolStore";
		SoapObject request = new SoapObject(namespace,methodName);
		PropertyInfo propenrollmentid = new PropertyInfo();
		propenrollmentid.namespace = namespace;
		propenrollmentid.setName("StudentEnrollmentID");
		propenrollmentid.setValue(studentenrollmentID);
		propenrollmentid.setType(Integer.class);
		request.addProperty(propenrollmentid);

		PropertyInfo apiKey = new PropertyInfo();
		apiKey.namespace = namespace;
		apiKey.setName("apikey");
		apiKey.setValue(accesToken);
		apiKey.setType(String.class);
		request.addProperty(apiKey);
		try {
			Result = callWebService(namespace+methodName, request, cnnt.getResources().getString(R.string.service_url));
		} catch (Exception e) {

			e.printStackTrace();
		}
		return Result;
	}

	/**
	 * Asks whether cash delivery applies to a given store. Returns null when the call throws.
	 */
	public static SoapObject GetSchoolStoreIsCashDelivery(Context cnnt,int schoolstoreID)
	{
		SoapObject Result = null;
		String methodName="Get_SchoolStoreIsCashDelivery";
		SoapObject request = new SoapObject(namespace,methodName);
		PropertyInfo propschoolstoreID= new PropertyInfo();
		propschoolstoreID.namespace = namespace;
		propschoolstoreID.setName("SchoolStoreID");
		propschoolstoreID.setValue(schoolstoreID);
		propschoolstoreID.setType(Integer.class);
		request.addProperty(propschoolstoreID);

		PropertyInfo apiKey = new PropertyInfo();
		apiKey.namespace = namespace;
		apiKey.setName("apikey");
		apiKey.setValue(accesToken);
		apiKey.setType(String.class);
		request.addProperty(apiKey);
		try {
			Result = callWebService(namespace+methodName, request, cnnt.getResources().getString(R.string.service_url));
		} catch (Exception e) {

			e.printStackTrace();
		}
		return Result;
	}


	/**
	 * Requests the favourite menu list for an organisation, branch and user type. Returns null
	 * when the call throws.
	 */
	public static SoapObject GetFavouriteMenuList(Context cnnt,int OrganisationID,int UserTypeID,int BranchID)
	{
		SoapObject Result = null;
		String methodName="Get_MobileApp_FavouriteMenuList";
		SoapObject request = new SoapObject(namespace,methodName);
		PropertyInfo propOrgid = new PropertyInfo();
		propOrgid.namespace = namespace;
		propOrgid.setName("OrganisationID");
		propOrgid.setValue(OrganisationID);
		propOrgid.setType(Integer.class);
		request.addProperty(propOrgid);

		// Properties go into the request body in addProperty order. BranchID is added before
		// UserTypeID here, unlike the parameter list.
		PropertyInfo propbranchid = new PropertyInfo();
		propbranchid.namespace = namespace;
		propbranchid.setName("BranchID");
		propbranchid.setValue(BranchID);
		propbranchid.setType(Integer.class);
		request.addProperty(propbranchid);

		PropertyInfo propUserTypeId = new PropertyInfo();
		propUserTypeId.namespace = namespace;
		propUserTypeId.setName("UserTypeID");
		propUserTypeId.setValue(UserTypeID);
		propUserTypeId.setType(Integer.class);
		request.addProperty(propUserTypeId);

		PropertyInfo apiKey = new PropertyInfo();
		apiKey.namespace = namespace;
		apiKey.setName("apikey");
		apiKey.setValue(accesToken);
		apiKey.setType(String.class);
		request.addProperty(apiKey);
		try {
			Result = callWebService(namespace+methodName, request, cnnt.getResources().getString(R.string.service_url));
		} catch (Exception e) {

			e.printStackTrace();
		}
		return Result;
	}

	/**
	 * Requests the academic years recorded for a student enrollment. Returns null when the call
	 * throws.
	 */
	public static SoapObject GetAcademicYears(Context cnnt,int studEnrID) {
		SoapObject Result = null;
		String methodName = "Get_Student_AcademicYears";
		SoapObject request = new SoapObject(namespace, methodName);
		PropertyInfo propOrg = new PropertyInfo();
		propOrg.namespace = namespace;
		propOrg.setName("StudentEnrollmentID");
		propOrg.setValue(studEnrID);
		propOrg.setType(Integer.class);
		request.addProperty(propOrg);


		PropertyInfo aKey = new PropertyInfo();
		aKey.namespace = namespace;
		aKey.setName("apikey");
		aKey.setValue(accesToken);
		aKey.setType(String.class);
		request.addProperty(aKey);

		try {
			Result = callWebService(namespace + methodName, request, cnnt.getResources().getString(R.string.service_url));

		} catch (Exception ex) {

			ex.printStackTrace();
		}
		return Result;
	}

	/**
	 * Requests the code-of-conduct records for a student in one organisation and academic year.
	 * Returns null when the call throws.
	 */
	public static SoapObject getDesciplan(Context cnnt,int orgid,int acayearid,int studentenroid)

	{
		SoapObject Result = null;
		String methodName="GET_StudentCodeOfConduct";
		SoapObject request = new SoapObject(namespace,methodName);
		PropertyInfo prOgID = new PropertyInfo();
		prOgID.namespace = namespace;
		prOgID.setName("OrganisationID");
		prOgID.setValue(orgid);
		prOgID.setType(Integer.class);
		request.addProperty(prOgID);

		PropertyInfo aYearID = new PropertyInfo();
		aYearID.namespace = namespace;
		aYearID.setName("AcademicYearID");
		aYearID.setValue(acayearid);
		aYearID.setType(Integer.class);
		request.addProperty(aYearID);

		// This enrollment ID is passed as an int but declared with type String.
		PropertyInfo stdenroID = new PropertyInfo();
		stdenroID.namespace = namespace;
		stdenroID.setName("StudentEnrollmentID");
		stdenroID.setValue(studentenroid);
		stdenroID.setType(String.class);
		request.addProperty(stdenroID);

		PropertyInfo aKey = new PropertyInfo();
		aKey.namespace = namespace;
		aKey.setName("apikey");
		aKey.setValue(accesToken);
		aKey.setType(String.class);
		request.addProperty(aKey);
		try {
			Result = callWebService(namespace+methodName, request, cnnt.getResources().getString(R.string.service_url));
		} catch (Exception e) {

			e.printStackTrace();
		}
		return Result;
	}
	/**
	 * Requests the details of one conduct record. Returns null when the call throws.
	 */
	public static SoapObject getDesciplanDetails(Context cnnt,int cocid,int acayear,int stdenrolment,String dayofincident,String tranid )
	{
		SoapObject Result = null;
		String methodName="GET_DiscipilineDetails";
		SoapObject request = new SoapObject(namespace,methodName);
		// The incident date is sent exactly as the caller formats it. No parsing or formatting
		// happens here.
		PropertyInfo dayOfIncident = new PropertyInfo();
		dayOfIncident.namespace = namespace;
		dayOfIncident.setName("DateOfIncident");
		dayOfIncident.setValue(dayofincident);
		dayOfIncident.setType(String.class);
		request.addProperty(dayOfIncident);

		PropertyInfo aYearID = new PropertyInfo();
		aYearID.namespace = namespace;
		aYearID.setName("AcademicYearID");
		aYearID.setValue(acayear);
		aYearID.setType(Integer.class);
		request.addProperty(aYearID);

		PropertyInfo stdenroID = new PropertyInfo();
		stdenroID.namespace = namespace;
		stdenroID.setName("StudentEnrollmentID");
		stdenroID.setValue(stdenrolment);
		stdenroID.setType(String.class);
		request.addProperty(stdenroID);

		// Unlike most methods, the apikey is added before CocMainID and TransactionID. Body
		// elements follow addProperty order, so it is not the last element of this request.
		PropertyInfo aKey = new PropertyInfo();
		aKey.namespace = namespace;
		aKey.setName("apikey");
		aKey.setValue(accesToken);
		aKey.setType(String.class);
		request.addProperty(aKey);

		PropertyInfo cocID = new PropertyInfo();
		cocID.namespace = namespace;
		cocID.setName("CocMainID");
		cocID.setValue(cocid);
		cocID.setType(Integer.class);
		request.addProperty(cocID);

		// The transaction ID is a String and is passed through unchanged.
		PropertyInfo tranacID = new PropertyInfo();
		tranacID.namespace = namespace;
		tranacID.setName("TransactionID");
		tranacID.setValue(tranid);
		tranacID.setType(String.class);
		request.addProperty(tranacID);

		try {
			Result = callWebService(namespace+methodName, request, cnnt.getResources().getString(R.string.service_url));
		} catch (Exception e) {

			e.printStackTrace();
		}
		return Result;
	}

    /**
     * Builds a Get_TopicContentDetails request with TopicID, StudentEnrollmentID and apikey, in
     * that order. Returns the service's SoapObject, or null if anything inside the try throws.
     */
    public static SoapObject GetLearningContentDetails(Context context, int p_topicId,int p_studentid){

        // The operation name here and the action suffix passed to callWebService are separate
        // literals. They must be kept identical by hand.
        SoapObject webServiceRequest = new SoapObject(namespace, "Get_TopicContentDetails");

        PropertyInfo TopicIDPI = new PropertyInfo();
        // Setting the namespace on each PropertyInfo makes the child element namespace-qualified
        // like the request. Every property in this class does this.
        TopicIDPI.namespace = namespace;
        TopicIDPI.setName("TopicID");
        TopicIDPI.setValue(p_topicId);
        // The int argument is boxed to Integer by setValue. The declared type tells the serializer
        // to write it as an integer, not a string.
        TopicIDPI.setType(Integer.class);
        webServiceRequest.addProperty(TopicIDPI);

        PropertyInfo StudEnrollmentPI = new PropertyInfo();
        StudEnrollmentPI.namespace = namespace;
        StudEnrollmentPI.setName("StudentEnrollmentID");
        StudEnrollmentPI.setValue(p_studentid);
        StudEnrollmentPI.setType(Integer.class);
        webServiceRequest.addProperty(StudEnrollmentPI);

        PropertyInfo apikeyPI = new PropertyInfo();
        apikeyPI.namespace = namespace;
        apikeyPI.setName("apikey");
        apikeyPI.setValue(accesToken);
        apikeyPI.setType(String.class);
        webServiceRequest.addProperty(apikeyPI);

        SoapObject response = null;

        // The try also covers reading service_url from resources. A null context or a missing
        // resource therefore ends in a null return, not an exception.
        try {
          response = callWebService(
                    namespace + "Get_TopicContentDetails",
                    webServiceRequest, context.getResources().getString(R.string.service_url));
        } catch (Exception e1) {
            // The failure is only printed. The caller receives null and cannot tell a network
            // failure from any other exception.
            e1.printStackTrace();
        }

        return  response;
    }

    /**
     * The arguments are student then topic, the reverse of GetLearningContentDetails. Both are
     * int, so passing them swapped still compiles. The request itself sends StudentEnrollmentID
     * before TopicID.
     */
    public static SoapObject GetLearningNotes(Context context,int p_studentid, int p_topicId){

        SoapObject webServiceRequest = new SoapObject(namespace, "Get_LearningNotes");

        PropertyInfo StudEnrollmentIDPI = new PropertyInfo();
        StudEnrollmentIDPI.namespace = namespace;
        StudEnrollmentIDPI.setName("StudentEnrollmentID");
        StudEnrollmentIDPI.setValue(p_studentid);
        StudEnrollmentIDPI.setType(Integer.class);
        webServiceRequest.addProperty(StudEnrollmentIDPI);

        PropertyInfo TopicIdPI = new PropertyInfo();
        TopicIdPI.namespace = namespace;
        TopicIdPI.setName("TopicID");
        TopicIdPI.setValue(p_topicId);
        TopicIdPI.setType(Integer.class);
        webServiceRequest.addProperty(TopicIdPI);

        PropertyInfo apikeyPI = new PropertyInfo();
        apikeyPI.namespace = namespace;
        apikeyPI.setName("apikey");
        apikeyPI.setValue(accesToken);
        apikeyPI.setType(String.class);
        webServiceRequest.addProperty(apikeyPI);

        SoapObject response = null;
        try {
            response = callWebService(namespace + "Get_LearningNotes",webServiceRequest, context.getResources().getString(R.string.service_url));
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        return response;
    }

    /**
     * Sends only NoteID and apikey. Returns null on any exception, like most other calls.
     */
    public static SoapObject DeleteLearningNotes(Context context,int NoteIdpara){
        SoapObject webServiceRequest = new SoapObject(namespace, "Delete_LearningNotes");

        PropertyInfo NoteIdPI = new PropertyInfo();
        NoteIdPI.namespace = namespace;
        // The element name is "NoteID" with a capital N. SaveLearningNotes sends "noteID". Names
        // go out exactly as written, so each must keep its own spelling.
        NoteIdPI.setName("NoteID");
        NoteIdPI.setValue(NoteIdpara);
        NoteIdPI.setType(Integer.class);
        webServiceRequest.addProperty(NoteIdPI);

        PropertyInfo apikeyPI = new PropertyInfo();
        apikeyPI.namespace = namespace;
        apikeyPI.setName("apikey");
        apikeyPI.setValue(accesToken);
        apikeyPI.setType(String.class);
        webServiceRequest.addProperty(apikeyPI);

        SoapObject response = null;
        try {
            response = callWebService(namespace + "Delete_LearningNotes",webServiceRequest, context.getResources().getString(R.string.service_url));
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        return response;
    }

    /**
     * Builds Save_LearningNotes from seven values: StudentEnrollmentID, SubjectGUID,
     * SubjectSyllabusID, TopicID, noteID, Note, then apikey. NoteIDPara is placed after TopicID
     * but before Note, which differs from the parameter order.
     */
    public static SoapObject SaveLearningNotes(Context context,int StudentEnrollmentID, String subjectgui, int SubjectSyllabusID, int TopicID, String Note, int NoteIDPara){

        SoapObject webServiceRequest = new SoapObject(namespace, "Save_LearningNotes");

        PropertyInfo StudEnrollmentPI = new PropertyInfo();
        StudEnrollmentPI.namespace = namespace;
        StudEnrollmentPI.setName("StudentEnrollmentID");
        StudEnrollmentPI.setValue(StudentEnrollmentID);
        StudEnrollmentPI.setType(Integer.class);
        webServiceRequest.addProperty(StudEnrollmentPI);

        PropertyInfo SubjectGUIDPI = new PropertyInfo();
        SubjectGUIDPI.namespace = namespace;
        SubjectGUIDPI.setName("SubjectGUID");
        // subjectgui and Note are passed on as given. No trimming or length check happens here.
        SubjectGUIDPI.setValue(subjectgui);
        SubjectGUIDPI.setType(String.class);
        webServiceRequest.addProperty(SubjectGUIDPI);

        PropertyInfo SubjectSyllabusIDPI = new PropertyInfo();
        SubjectSyllabusIDPI.namespace = namespace;
        SubjectSyllabusIDPI.setName("SubjectSyllabusID");
        SubjectSyllabusIDPI.setValue(SubjectSyllabusID);
        SubjectSyllabusIDPI.setType(Integer.class);
        webServiceRequest.addProperty(SubjectSyllabusIDPI);

        PropertyInfo TopicIDPI = new PropertyInfo();
        TopicIDPI.namespace = namespace;
        TopicIDPI.setName("TopicID");
        TopicIDPI.setValue(TopicID);
        TopicIDPI.setType(Integer.class);
        webServiceRequest.addProperty(TopicIDPI);

        PropertyInfo noteIDPI = new PropertyInfo();
        noteIDPI.namespace = namespace;
        // Lower-case "noteID" here. The delete request uses "NoteID".
        noteIDPI.setName("noteID");
        noteIDPI.setValue(NoteIDPara);
        noteIDPI.setType(Integer.class);
        webServiceRequest.addProperty(noteIDPI);

        PropertyInfo NotePI = new PropertyInfo();
        NotePI.namespace = namespace;
        NotePI.setName("Note");
        NotePI.setValue(Note);
        NotePI.setType(String.class);
        webServiceRequest.addProperty(NotePI);

        PropertyInfo apikeyPI = new PropertyInfo();
        apikeyPI.namespace = namespace;
        apikeyPI.setName("apikey");
        apikeyPI.setValue(accesToken);
        apikeyPI.setType(String.class);
        webServiceRequest.addProperty(apikeyPI);

        SoapObject response = null;
        try {
            response = callWebService(namespace + "Save_LearningNotes",
                    webServiceRequest, context.getResources().getString(R.string.service_url));
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        return response;
    }

    /**
     * The Java method name differs from the operation it calls, Get_TopicExerciseForLearning.
     * Search by the operation string when tracing server calls.
     */
    public static SoapObject GetTopicExerciseQuestionsForLearning(Context context,int OrganisationID,int ClassID,int SubjectSyllabusID,int TopicID,String SubjectGUID){
        SoapObject webServiceRequest = new SoapObject(namespace, "Get_TopicExerciseForLearning");

        PropertyInfo OrganisationIDPI = new PropertyInfo();
        OrganisationIDPI.namespace = namespace;
        OrganisationIDPI.setName("OrganisationID");
        OrganisationIDPI.setValue(OrganisationID);
        OrganisationIDPI.setType(Integer.class);
        webServiceRequest.addProperty(OrganisationIDPI);

        PropertyInfo ClassIDPI = new PropertyInfo();
        ClassIDPI.namespace = namespace;
        ClassIDPI.setName("ClassID");
        ClassIDPI.setValue(ClassID);
        ClassIDPI.setType(Integer.class);
        webServiceRequest.addProperty(ClassIDPI);

        // SubjectGUID is the last parameter but is added before SubjectSyllabusID and TopicID.
        // Element order follows the addProperty calls, not the parameter list.
        PropertyInfo SubjectGUIDPI = new PropertyInfo();
        SubjectGUIDPI.namespace = namespace;
        SubjectGUIDPI.setName("SubjectGUID");
        SubjectGUIDPI.setValue(SubjectGUID);
        SubjectGUIDPI.setType(String.class);
        webServiceRequest.addProperty(SubjectGUIDPI);

        PropertyInfo SubjectSyllabusIDPI = new PropertyInfo();
        SubjectSyllabusIDPI.namespace = namespace;
        SubjectSyllabusIDPI.setName("SubjectSyllabusID");
        SubjectSyllabusIDPI.setValue(SubjectSyllabusID);
        SubjectSyllabusIDPI.setType(Integer.class);
        webServiceRequest.addProperty(SubjectSyllabusIDPI);

        PropertyInfo TopicIDPI = new PropertyInfo();
        TopicIDPI.namespace = namespace;
        TopicIDPI.setName("TopicID");
        TopicIDPI.setValue(TopicID);
        TopicIDPI.setType(Integer.class);
        webServiceRequest.addProperty(TopicIDPI);

        PropertyInfo apikeyPI = new PropertyInfo();
        apikeyPI.namespace = namespace;
        apikeyPI.setName("apikey");
        apikeyPI.setValue(accesToken);
        apikeyPI.setType(String.class);
        webServiceRequest.addProperty(apikeyPI);

        SoapObject response = null;
        try {
            response = callWebService(namespace + "Get_TopicExerciseForLearning",
                    webServiceRequest, context.getResources().getString(R.string.service_url));
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        return response;
    }

    /**
     * The operation is spelled "GET_TopicExerciseAnswers" with an upper-case prefix, unlike the
     * "Get_" calls. The action string below repeats that spelling.
     */
    public static SoapObject GetTopicExerciseAnswers(Context context, int OrganisationID,int ClassID,int SubjectSyllabusID,int TopicID,String SubjectGUID,int StudentEnrollID){
        // Same elements as GetTopicExerciseQuestionsForLearning, plus StudentEnrollmentID after
        // TopicID.
        SoapObject webServiceRequest = new SoapObject(namespace, "GET_TopicExerciseAnswers");

        PropertyInfo OrganisationIDPI = new PropertyInfo();
        OrganisationIDPI.namespace = namespace;
        OrganisationIDPI.setName("OrganisationID");
        OrganisationIDPI.setValue(OrganisationID);
        OrganisationIDPI.setType(Integer.class);
        webServiceRequest.addProperty(OrganisationIDPI);

        PropertyInfo ClassIDPI = new PropertyInfo();
        ClassIDPI.namespace = namespace;
        ClassIDPI.setName("ClassID");
        ClassIDPI.setValue(ClassID);
        ClassIDPI.setType(Integer.class);
        webServiceRequest.addProperty(ClassIDPI);

        PropertyInfo SubjectGUIDPI = new PropertyInfo();
        SubjectGUIDPI.namespace = namespace;
        SubjectGUIDPI.setName("SubjectGUID");
        SubjectGUIDPI.setValue(SubjectGUID);
        SubjectGUIDPI.setType(String.class);
        webServiceRequest.addProperty(SubjectGUIDPI);

        PropertyInfo SubjectSyllabusIDPI = new PropertyInfo();
        SubjectSyllabusIDPI.namespace = namespace;
        SubjectSyllabusIDPI.setName("SubjectSyllabusID");
        SubjectSyllabusIDPI.setValue(SubjectSyllabusID);
        SubjectSyllabusIDPI.setType(Integer.class);
        webServiceRequest.addProperty(SubjectSyllabusIDPI);

        PropertyInfo TopicIDPI = new PropertyInfo();
        TopicIDPI.namespace = namespace;
        TopicIDPI.setName("TopicID");
        TopicIDPI.setValue(TopicID);
        TopicIDPI.setType(Integer.class);
        webServiceRequest.addProperty(TopicIDPI);

        PropertyInfo StudentEnrollmentIDPI = new PropertyInfo();
        StudentEnrollmentIDPI.namespace = namespace;
        StudentEnrollmentIDPI.setName("StudentEnrollmentID");
        StudentEnrollmentIDPI.setValue(StudentEnrollID);
        StudentEnrollmentIDPI.setType(Integer.class);
        webServiceRequest.addProperty(StudentEnrollmentIDPI);

        PropertyInfo apikeyPI = new PropertyInfo();
        apikeyPI.namespace = namespace;
        apikeyPI.setName("apikey");
        apikeyPI.setValue(accesToken);
        apikeyPI.setType(String.class);
        webServiceRequest.addProperty(apikeyPI);

        SoapObject response = null;
        try {
            response = callWebService(namespace + "GET_TopicExerciseAnswers",
                    webServiceRequest, context.getResources().getString(R.string.service_url));
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        return response;
    }

    /**
     * Sends fourteen properties: thirteen answer fields, then apikey. CorrectAnswerNo, GivenAnswer
     * and Marks go out as strings exactly as passed, with no parsing or comparison done here.
     */
    public static SoapObject SaveTopicExerciseAnswers(Context context,int OrganisationID,int ClassID,int SubjectSyllabusID,int TopicID,
                                                      String SubjectGUID,int StudentEnrollmentID,int ExerciseNo,int TopicExerciseID,
                                                      int QuestionBankQuestionID,int DifficultyLevel,String CorrectAnswerNo,
                                                      String GivenAnswer,String Marks,int UserID){

        SoapObject webServiceRequest = new SoapObject(namespace, "Save_TopicExerciseAnswers");

        PropertyInfo OrganisationIDPI = new PropertyInfo();
        OrganisationIDPI.namespace = namespace;
        OrganisationIDPI.setName("OrganisationID");
        OrganisationIDPI.setValue(OrganisationID);
        OrganisationIDPI.setType(Integer.class);
        webServiceRequest.addProperty(OrganisationIDPI);

        PropertyInfo ClassIDPI = new PropertyInfo();
        ClassIDPI.namespace = namespace;
        ClassIDPI.setName("ClassID");
        ClassIDPI.setValue(ClassID);
        ClassIDPI.setType(Integer.class);
        webServiceRequest.addProperty(ClassIDPI);

        PropertyInfo SubjectGUIDPI = new PropertyInfo();
        SubjectGUIDPI.namespace = namespace;
        SubjectGUIDPI.setName("SubjectGUID");
        SubjectGUIDPI.setValue(SubjectGUID);
        SubjectGUIDPI.setType(String.class);
        webServiceRequest.addProperty(SubjectGUIDPI);

        PropertyInfo SubjectSyllabusIDPI = new PropertyInfo();
        SubjectSyllabusIDPI.namespace = namespace;
        SubjectSyllabusIDPI.setName("SubjectSyllabusID");
        SubjectSyllabusIDPI.setValue(SubjectSyllabusID);
        SubjectSyllabusIDPI.setType(Integer.class);
        webServiceRequest.addProperty(SubjectSyllabusIDPI);

        PropertyInfo TopicIDPI = new PropertyInfo();
        TopicIDPI.namespace = namespace;
        TopicIDPI.setName("TopicID");
        TopicIDPI.setValue(TopicID);
        TopicIDPI.setType(Integer.class);
        webServiceRequest.addProperty(TopicIDPI);

        PropertyInfo StudentEnrollmentIDPI = new PropertyInfo();
        StudentEnrollmentIDPI.namespace = namespace;
        StudentEnrollmentIDPI.setName("StudentEnrollmentID");
        StudentEnrollmentIDPI.setValue(StudentEnrollmentID);
        StudentEnrollmentIDPI.setType(Integer.class);
        webServiceRequest.addProperty(StudentEnrollmentIDPI);

        // ExerciseNo, TopicExerciseID, QuestionBankQuestionID and DifficultyLevel follow
        // StudentEnrollmentID, in the same order as the parameters.
        PropertyInfo ExerciseNoPI = new PropertyInfo();
        ExerciseNoPI.namespace = namespace;
        ExerciseNoPI.setName("ExerciseNo");
        ExerciseNoPI.setValue(ExerciseNo);
        ExerciseNoPI.setType(Integer.class);
        webServiceRequest.addProperty(ExerciseNoPI);

        PropertyInfo TopicExerciseIDPI = new PropertyInfo();
        TopicExerciseIDPI.namespace = namespace;
        TopicExerciseIDPI.setName("TopicExerciseID");
        TopicExerciseIDPI.setValue(TopicExerciseID);
        TopicExerciseIDPI.setType(Integer.class);
        webServiceRequest.addProperty(TopicExerciseIDPI);

        PropertyInfo QuestionBankQuestionIDPI = new PropertyInfo();
        QuestionBankQuestionIDPI.namespace = namespace;
        QuestionBankQuestionIDPI.setName("QuestionBankQuestionID");
        QuestionBankQuestionIDPI.setValue(QuestionBankQuestionID);
        QuestionBankQuestionIDPI.setType(Integer.class);
        webServiceRequest.addProperty(QuestionBankQuestionIDPI);

        PropertyInfo DifficultyLevelPI = new PropertyInfo();
        DifficultyLevelPI.namespace = namespace;
        DifficultyLevelPI.setName("DifficultyLevel");
        DifficultyLevelPI.setValue(DifficultyLevel);
        DifficultyLevelPI.setType(Integer.class);
        webServiceRequest.addProperty(DifficultyLevelPI);

        PropertyInfo CorrectAnswerNoPI = new PropertyInfo();
        CorrectAnswerNoPI.namespace = namespace;
        CorrectAnswerNoPI.setName("CorrectAnswerNo");
        CorrectAnswerNoPI.setValue(CorrectAnswerNo);
        CorrectAnswerNoPI.setType(String.class);
        webServiceRequest.addProperty(CorrectAnswerNoPI);

        PropertyInfo GivenAnswerPI = new PropertyInfo();
        GivenAnswerPI.namespace = namespace;
        GivenAnswerPI.setName("GivenAnswer");
        GivenAnswerPI.setValue(GivenAnswer);
        GivenAnswerPI.setType(String.class);
        webServiceRequest.addProperty(GivenAnswerPI);

        PropertyInfo MarksPI = new PropertyInfo();
        MarksPI.namespace = namespace;
        MarksPI.setName("Marks");
        MarksPI.setValue(Marks);
        MarksPI.setType(String.class);
        webServiceRequest.addProperty(MarksPI);

        // UserID is the last element before apikey, matching its place as the final parameter.
        PropertyInfo UserIDPIPI = new PropertyInfo();
        UserIDPIPI.namespace = namespace;
        UserIDPIPI.setName("UserID");
        UserIDPIPI.setValue(UserID);
        UserIDPIPI.setType(Integer.class);
        webServiceRequest.addProperty(UserIDPIPI);

        PropertyInfo apikeyPI = new PropertyInfo();
        apikeyPI.namespace = namespace;
        apikeyPI.setName("apikey");
        apikeyPI.setValue(accesToken);
        apikeyPI.setType(String.class);
        webServiceRequest.addProperty(apikeyPI);

        SoapObject response = null;
        try {
            response = callWebService(namespace + "Save_TopicExerciseAnswers",
                    webServiceRequest, context.getResources().getString(R.string.service_url));
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        return response;
    }

    /**
     * Sends StudentEnrollmentID and AcademicYearID, then apikey.
     */
    public static SoapObject GetStudentDetailsLearning(Context context, int StudentEnrollmentID, int AcademicYearID){

        SoapObject webServiceRequest = new SoapObject(namespace, "GetStudentDetails_Learning");

        PropertyInfo StudentEnrollmentIDPI = new PropertyInfo();
        StudentEnrollmentIDPI.namespace = namespace;
        StudentEnrollmentIDPI.setName("StudentEnrollmentID");
        StudentEnrollmentIDPI.setValue(StudentEnrollmentID);
        StudentEnrollmentIDPI.setType(Integer.class);
        webServiceRequest.addProperty(StudentEnrollmentIDPI);

        PropertyInfo AcademicYearIDPI = new PropertyInfo();
        AcademicYearIDPI.namespace = namespace;
        AcademicYearIDPI.setName("AcademicYearID");
        AcademicYearIDPI.setValue(AcademicYearID);
        AcademicYearIDPI.setType(Integer.class);
        webServiceRequest.addProperty(AcademicYearIDPI);

        PropertyInfo apikeyPI = new PropertyInfo();
        apikeyPI.namespace = namespace;
        apikeyPI.setName("apikey");
        apikeyPI.setValue(accesToken);
        apikeyPI.setType(String.class);
        webServiceRequest.addProperty(apikeyPI);

        SoapObject response = null;
        try {
            response = callWebService(namespace + "GetStudentDetails_Learning",
                    webServiceRequest, context.getResources().getString(R.string.service_url));
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        return response;
    }

    /**
     * UserID is the first parameter but is added after VideoLinkID, just before apikey.
     * OrganisationID is added before StudentEnrollmentID, so element order here does not match the
     * parameter list.
     */
    public static SoapObject SaveVideoViewLog(Context context, int UserID, int StudentEnrollmentID, int OrganisationID,
                                              int ClassID, int ChapterID, int TopicID, String SubjectGuid, int VideoLinkID){

        // SaveVideoViewLog, SaveFileViewLog and SaveLinkViewLog build the same element sequence.
        // They differ only in the operation name and the item ID: VideoLinkID, SubjectFileID or
        // SubjectLinkID.
        SoapObject webServiceRequest = new SoapObject(namespace, "Save_VideoViewLog");

        PropertyInfo OrganisationIDPI = new PropertyInfo();
        OrganisationIDPI.namespace = namespace;
        OrganisationIDPI.setName("OrganisationID");
        OrganisationIDPI.setValue(OrganisationID);
        OrganisationIDPI.setType(Integer.class);
        webServiceRequest.addProperty(OrganisationIDPI);

        PropertyInfo StudentEnrollmentIDPI = new PropertyInfo();
        StudentEnrollmentIDPI.namespace = namespace;
        StudentEnrollmentIDPI.setName("StudentEnrollmentID");
        StudentEnrollmentIDPI.setValue(StudentEnrollmentID);
        StudentEnrollmentIDPI.setType(Integer.class);
        webServiceRequest.addProperty(StudentEnrollmentIDPI);

        PropertyInfo ClassIDPI = new PropertyInfo();
        ClassIDPI.namespace = namespace;
        ClassIDPI.setName("ClassID");
        ClassIDPI.setValue(ClassID);
        ClassIDPI.setType(Integer.class);
        webServiceRequest.addProperty(ClassIDPI);

        // ChapterID goes between ClassID and SubjectGUID. TopicID comes after SubjectGUID.
        PropertyInfo ChapterIDPI = new PropertyInfo();
        ChapterIDPI.namespace = namespace;
        ChapterIDPI.setName("ChapterID");
        ChapterIDPI.setValue(ChapterID);
        ChapterIDPI.setType(Integer.class);
        webServiceRequest.addProperty(ChapterIDPI);

        PropertyInfo SubjectGuidPI = new PropertyInfo();
        SubjectGuidPI.namespace = namespace;
        SubjectGuidPI.setName("SubjectGUID");
        SubjectGuidPI.setValue(SubjectGuid);
        SubjectGuidPI.setType(String.class);
        webServiceRequest.addProperty(SubjectGuidPI);

        PropertyInfo TopicIDPI = new PropertyInfo();
        TopicIDPI.namespace = namespace;
        TopicIDPI.setName("TopicID");
        TopicIDPI.setValue(TopicID);
        TopicIDPI.setType(Integer.class);
        webServiceRequest.addProperty(TopicIDPI);

        PropertyInfo VideoLinkIDPI = new PropertyInfo();
        VideoLinkIDPI.namespace = namespace;
        VideoLinkIDPI.setName("VideoLinkID");
        VideoLinkIDPI.setValue(VideoLinkID);
        VideoLinkIDPI.setType(Integer.class);
        webServiceRequest.addProperty(VideoLinkIDPI);

        PropertyInfo UserIDPI = new PropertyInfo();
        UserIDPI.namespace = namespace;
        UserIDPI.setName("UserID");
        UserIDPI.setValue(UserID);
        UserIDPI.setType(Integer.class);
        webServiceRequest.addProperty(UserIDPI);

        PropertyInfo apikeyPI = new PropertyInfo();
        apikeyPI.namespace = namespace;
        apikeyPI.setName("apikey");
        apikeyPI.setValue(accesToken);
        apikeyPI.setType(String.class);
        webServiceRequest.addProperty(apikeyPI);

        SoapObject response = null;
        try {
            response = callWebService(namespace + "Save_VideoViewLog",
                    webServiceRequest, context.getResources().getString(R.string.service_url));
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        return response;
    }

    /**
     * Same shape as SaveVideoViewLog, but the item element is SubjectFileID.
     */
    public static SoapObject SaveFileViewLog(Context context, int UserID, int StudentEnrollmentID, int OrganisationID,
                                             int ClassID, int ChapterID, int TopicID, String SubjectGuid, int SubjectFileID){

        SoapObject webServiceRequest = new SoapObject(namespace, "Save_FileViewLog");

        PropertyInfo OrganisationIDPI = new PropertyInfo();
        OrganisationIDPI.namespace = namespace;
        OrganisationIDPI.setName("OrganisationID");
        OrganisationIDPI.setValue(OrganisationID);
        OrganisationIDPI.setType(Integer.class);
        webServiceRequest.addProperty(OrganisationIDPI);

        PropertyInfo StudentEnrollmentIDPI = new PropertyInfo();
        StudentEnrollmentIDPI.namespace = namespace;
        StudentEnrollmentIDPI.setName("StudentEnrollmentID");
        StudentEnrollmentIDPI.setValue(StudentEnrollmentID);
        StudentEnrollmentIDPI.setType(Integer.class);
        webServiceRequest.addProperty(StudentEnrollmentIDPI);

        PropertyInfo ClassIDPI = new PropertyInfo();
        ClassIDPI.namespace = namespace;
        ClassIDPI.setName("ClassID");
        ClassIDPI.setValue(ClassID);
        ClassIDPI.setType(Integer.class);
        webServiceRequest.addProperty(ClassIDPI);

        PropertyInfo ChapterIDPI = new PropertyInfo();
        ChapterIDPI.namespace = namespace;
        ChapterIDPI.setName("ChapterID");
        ChapterIDPI.setValue(ChapterID);
        ChapterIDPI.setType(Integer.class);
        webServiceRequest.addProperty(ChapterIDPI);

        PropertyInfo SubjectGuidPI = new PropertyInfo();
        SubjectGuidPI.namespace = namespace;
        SubjectGuidPI.setName("SubjectGUID");
        SubjectGuidPI.setValue(SubjectGuid);
        SubjectGuidPI.setType(String.class);
        webServiceRequest.addProperty(SubjectGuidPI);

        PropertyInfo TopicIDPI = new PropertyInfo();
        TopicIDPI.namespace = namespace;
        TopicIDPI.setName("TopicID");
        TopicIDPI.setValue(TopicID);
        TopicIDPI.setType(Integer.class);
        webServiceRequest.addProperty(TopicIDPI);

        PropertyInfo SubjectFileIDPI = new PropertyInfo();
        SubjectFileIDPI.namespace = namespace;
        SubjectFileIDPI.setName("SubjectFileID");
        SubjectFileIDPI.setValue(SubjectFileID);
        SubjectFileIDPI.setType(Integer.class);
        webServiceRequest.addProperty(SubjectFileIDPI);

        PropertyInfo UserIDPI = new PropertyInfo();
        UserIDPI.namespace = namespace;
        UserIDPI.setName("UserID");
        UserIDPI.setValue(UserID);
        UserIDPI.setType(Integer.class);
        webServiceRequest.addProperty(UserIDPI);

        PropertyInfo apikeyPI = new PropertyInfo();
        apikeyPI.namespace = namespace;
        apikeyPI.setName("apikey");
        apikeyPI.setValue(accesToken);
        apikeyPI.setType(String.class);
        webServiceRequest.addProperty(apikeyPI);

        SoapObject response = null;
        try {
            response = callWebService(namespace + "Save_FileViewLog",
                    webServiceRequest, context.getResources().getString(R.string.service_url));
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        return response;
    }

    /**
     * Same shape as SaveVideoViewLog, but the item element is SubjectLinkID.
     */
    public static SoapObject SaveLinkViewLog(Context context, int UserID, int StudentEnrollmentID, int OrganisationID,
                                             int ClassID, int ChapterID, int TopicID, String SubjectGuid, int SubjectLinkID){

        SoapObject webServiceRequest = new SoapObject(namespace, "Save_LinkViewLog");

        PropertyInfo OrganisationIDPI = new PropertyInfo();
        OrganisationIDPI.namespace = namespace;
        OrganisationIDPI.setName("OrganisationID");
        OrganisationIDPI.setValue(OrganisationID);
        OrganisationIDPI.setType(Integer.class);
        webServiceRequest.addProperty(OrganisationIDPI);

        PropertyInfo StudentEnrollmentIDPI = new PropertyInfo();
        StudentEnrollmentIDPI.namespace = namespace;
        StudentEnrollmentIDPI.setName("StudentEnrollmentID");
        StudentEnrollmentIDPI.setValue(StudentEnrollmentID);
        StudentEnrollmentIDPI.setType(Integer.class);
        webServiceRequest.addProperty(StudentEnrollmentIDPI);

        PropertyInfo ClassIDPI = new PropertyInfo();
        ClassIDPI.namespace = namespace;
        ClassIDPI.setName("ClassID");
        ClassIDPI.setValue(ClassID);
        ClassIDPI.setType(Integer.class);
        webServiceRequest.addProperty(ClassIDPI);

        PropertyInfo ChapterIDPI = new PropertyInfo();
        ChapterIDPI.namespace = namespace;
        ChapterIDPI.setName("ChapterID");
        ChapterIDPI.setValue(ChapterID);
        ChapterIDPI.setType(Integer.class);
        webServiceRequest.addProperty(ChapterIDPI);

        PropertyInfo SubjectGuidPI = new PropertyInfo();
        SubjectGuidPI.namespace = namespace;
        SubjectGuidPI.setName("SubjectGUID");
        SubjectGuidPI.setValue(SubjectGuid);
        SubjectGuidPI.setType(String.class);
        webServiceRequest.addProperty(SubjectGuidPI);

        PropertyInfo TopicIDPI = new PropertyInfo();
        TopicIDPI.namespace = namespace;
        TopicIDPI.setName("TopicID");
        TopicIDPI.setValue(TopicID);
        TopicIDPI.setType(Integer.class);
        webServiceRequest.addProperty(TopicIDPI);

        PropertyInfo SubjectLinkIDPI = new PropertyInfo();
        SubjectLinkIDPI.namespace = namespace;
        SubjectLinkIDPI.setName("SubjectLinkID");
        SubjectLinkIDPI.setValue(SubjectLinkID);
        SubjectLinkIDPI.setType(Integer.class);
        webServiceRequest.addProperty(SubjectLinkIDPI);

        PropertyInfo UserIDPI = new PropertyInfo();
        UserIDPI.namespace = namespace;
        UserIDPI.setName("UserID");
        UserIDPI.setValue(UserID);
        UserIDPI.setType(Integer.class);
        webServiceRequest.addProperty(UserIDPI);

        PropertyInfo apikeyPI = new PropertyInfo();
        apikeyPI.namespace = namespace;
        apikeyPI.setName("apikey");
        apikeyPI.setValue(accesToken);
        apikeyPI.setType(String.class);
        webServiceRequest.addProperty(apikeyPI);

        SoapObject response = null;
        try {
            response = callWebService(namespace + "Save_LinkViewLog",
                    webServiceRequest, context.getResources().getString(R.string.service_url));
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        return response;
    }

    /**
     * StartDate and EndDate are strings sent unchanged. Whatever format the caller supplies is
     * what the service receives, since no date parsing or formatting happens here.
     */
    public static SoapObject SaveSubjectTopicsViewLog(Context context, int StudentEnrollmentID, int SubjectSyllabusID, int TopicID, String StartDate, String EndDate){
        SoapObject webServiceRequest = new SoapObject(namespace, "Save_SubjectTopicsViewLog");

        PropertyInfo StudentEnrollmentIDPI = new PropertyInfo();
        StudentEnrollmentIDPI.namespace = namespace;
        StudentEnrollmentIDPI.setName("StudentEnrollmentID");
        StudentEnrollmentIDPI.setValue(StudentEnrollmentID);
        StudentEnrollmentIDPI.setType(Integer.class);
        webServiceRequest.addProperty(StudentEnrollmentIDPI);

        PropertyInfo SubjectSyllabusIDPI = new PropertyInfo();
        SubjectSyllabusIDPI.namespace = namespace;
        SubjectSyllabusIDPI.setName("SubjectSyllabusID");
        SubjectSyllabusIDPI.setValue(SubjectSyllabusID);
        SubjectSyllabusIDPI.setType(Integer.class);
        webServiceRequest.addProperty(SubjectSyllabusIDPI);

        PropertyInfo TopicIDPI = new PropertyInfo();
        TopicIDPI.namespace = namespace;
        TopicIDPI.setName("TopicID");
        TopicIDPI.setValue(TopicID);
        TopicIDPI.setType(Integer.class);
        webServiceRequest.addProperty(TopicIDPI);

        PropertyInfo StartDatePI = new PropertyInfo();
        StartDatePI.namespace = namespace;
        StartDatePI.setName("StartDate");
        StartDatePI.setValue(StartDate);
        StartDatePI.setType(String.class);
        webServiceRequest.addProperty(StartDatePI);

        PropertyInfo EndDatePI = new PropertyInfo();
        EndDatePI.namespace = namespace;
        // The element name is lower-case "endDate", while the start element is "StartDate". The
        // two must stay spelled this way independently.
        EndDatePI.setName("endDate");
        EndDatePI.setValue(EndDate);
        EndDatePI.setType(String.class);
        webServiceRequest.addProperty(EndDatePI);

        PropertyInfo apikeyPI = new PropertyInfo();
        apikeyPI.namespace = namespace;
        apikeyPI.setName("apikey");
        apikeyPI.setValue(accesToken);
        apikeyPI.setType(String.class);
        webServiceRequest.addProperty(apikeyPI);

        SoapObject response = null;
        try {
            response = callWebService(namespace + "Save_SubjectTopicsViewLog",
                    webServiceRequest, context.getResources().getString(R.string.service_url));
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        return response;

    }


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


        // The key is the last property in most requests in this class.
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
            // Unlike the six methods above, this one and the three after it also show a short toast on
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

    /**
     * Starts a topic in one chat group: SAVE_SchoolConversationTopics with the group, enrolment,
     * organisation, year, the creating user, the topic name and its description. Returns the
     * service response, or null on any failure.
     */
    public static SoapObject saveSchoolConversationTopics(Context context, int schoolChatGroupID, int studentEnrollID, int organisationID,
                                                          int academicYearID, int userId, String topicName, String topicDescription) {
        SoapObject result = null;
        String SOAP_ACTION = namespace + "SAVE_SchoolConversationTopics";
        SoapObject request = new SoapObject(namespace, "SAVE_SchoolConversationTopics");

        PropertyInfo SchoolChatGroupIDInfo = new PropertyInfo();
        SchoolChatGroupIDInfo.namespace = namespace;
        SchoolChatGroupIDInfo.setName("SchoolChatGroupID");
        SchoolChatGroupIDInfo.setValue(schoolChatGroupID);
        SchoolChatGroupIDInfo.setType(Integer.class);
        request.addProperty(SchoolChatGroupIDInfo);

        PropertyInfo StudentEnrollmentIDInfo = new PropertyInfo();
        StudentEnrollmentIDInfo.namespace = namespace;
        StudentEnrollmentIDInfo.setName("StudentEnrollmentID");
        StudentEnrollmentIDInfo.setValue(studentEnrollID);
        StudentEnrollmentIDInfo.setType(Integer.class);
        request.addProperty(StudentEnrollmentIDInfo);

        PropertyInfo OrganisationIDInfo = new PropertyInfo();
        OrganisationIDInfo.namespace = namespace;
        OrganisationIDInfo.setName("OrganisationID");
        OrganisationIDInfo.setValue(organisationID);
        OrganisationIDInfo.setType(Integer.class);
        request.addProperty(OrganisationIDInfo);

        PropertyInfo AcademicYearIDInfo = new PropertyInfo();
        AcademicYearIDInfo.namespace = namespace;
        AcademicYearIDInfo.setName("AcademicYearID");
        AcademicYearIDInfo.setValue(academicYearID);
        AcademicYearIDInfo.setType(Integer.class);
        request.addProperty(AcademicYearIDInfo);

        PropertyInfo CreatedByInfo = new PropertyInfo();
        CreatedByInfo.namespace = namespace;
        CreatedByInfo.setName("CreatedBy");
        CreatedByInfo.setValue(userId);
        CreatedByInfo.setType(Integer.class);
        request.addProperty(CreatedByInfo);

        PropertyInfo SchoolConversationTopicNameInfo = new PropertyInfo();
        SchoolConversationTopicNameInfo.namespace = namespace;
        SchoolConversationTopicNameInfo.setName("SchoolConversationTopicName");
        SchoolConversationTopicNameInfo.setValue(topicName);
        SchoolConversationTopicNameInfo.setType(String.class);
        request.addProperty(SchoolConversationTopicNameInfo);

        PropertyInfo TopicDescriptionInfo = new PropertyInfo();
        TopicDescriptionInfo.namespace = namespace;
        TopicDescriptionInfo.setName("TopicDescription");
        TopicDescriptionInfo.setValue(topicDescription);
        TopicDescriptionInfo.setType(String.class);
        request.addProperty(TopicDescriptionInfo);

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
        // last in most requests in this class.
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

            // Assigns the shared class-wide field, not a local. callWebService clears it first, so
            // a failure returns null.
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
     * results field, which is null after a failure.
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

            // Also assigns the shared class-wide field. Unlike the three readers above, the failure
            // path only prints the stack trace and shows no toast.
            results = callWebService(SOAP_ACTION, request, mContext.getResources().getString(R.string.service_url));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return results;
    }
}
