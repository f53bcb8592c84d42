package com.dalbenia.dis.activity;

import android.content.Context;
import android.widget.Toast;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * Static helpers that each build one ksoap2 request under the shared namespace, send it through
 * callWebService and hand back the reply. Every method writes the same static results field, so
 * calls made from different threads can return each other's replies.
 */
public class SoapObjectProvider {

    /**
     * Holds the last reply from any method in this class. If a call throws, this field keeps its
     * previous value, so the caller gets the reply to an earlier request (possibly for a different
     * operation), or null if no call has yet returned a reply.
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
     * that shows a message to the user on failure, and the only one that uses
     * report_card_service_url instead of service_url.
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


        // On failure this is the earlier shared value, not null.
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
     * The UserId argument is sent as StudentEnrollmentID. MinAnnouncementID and MaxAnnouncementID
     * are sent as MinAssignmentID and MaxAssignmentID, so callers must pass assignment bounds
     * here.
     */
    public static SoapObject GetAssignmentDetails(Context context, int UserId, long MinAnnouncementID,long MaxAnnouncementID)
    {
        SoapObject request = new SoapObject(namespace, "Parent_get_assignments");

        PropertyInfo p = new PropertyInfo();
        p.namespace = namespace;
        p.setName("StudentEnrollmentID");
        p.setValue(UserId);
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
     * The UserId argument is sent as StudentEnrollmentID, and the two bounds are sent as MinID and
     * MaxID. EventTypeID and IsAcademicRelated are passed through unchanged.
     */
    public static SoapObject GetMonthlyEventsDetails(Context context, int UserId, long MinAnnouncementID,long MaxAnnouncementID,
                                               int EventTypeID, int IsAcademicRelated)
    {
        SoapObject request = new SoapObject(namespace, "get_MonthlyEventsList");

        PropertyInfo p = new PropertyInfo();
        p.namespace = namespace;
        p.setName("StudentEnrollmentID");
        p.setValue(UserId);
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
     * Same paging shape as GetAnnouncements, but userId is sent as StudentEnrollmentID rather than
     * UserId.
     */
    public static SoapObject GetAssignment(Context context, int userId, int CurrentPageNo, int Records_Count)
    {
        SoapObject request = new SoapObject(namespace, "get_assignments");

        PropertyInfo p = new PropertyInfo();
        p.namespace = namespace;
        p.setName("StudentEnrollmentID");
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
     * Posts one PTA message. The reply shares the results field with the read methods, so a failed
     * post returns whatever an earlier call stored.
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

}
