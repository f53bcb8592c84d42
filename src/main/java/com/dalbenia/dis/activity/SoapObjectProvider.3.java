package com.dalbenia.dis.activity;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * Builds SOAP requests for the school web service and returns their results.
 */
public class SoapObjectProvider {
    /**
     * Serves as the element namespace and as the SOAP action prefix. The action is this string
     * followed directly by the operation name, with no separator, so the trailing slash here is
     * what divides the two.
     */
    static String namespace = "http://tempuri.org/";
    /**
     * Most request methods write their response here and then return it. GetStudentFeeTypes,
     * GetFeeTypeWiseFeeDetails and GetInstallmentWiseFeeDetails keep their response in a local
     * variable and never touch this field.
     */
    static SoapObject results;
    /**
     * Sent as the "apikey" string property, which is added last in every request built below.
     */
    static String accesToken = "YOUR_API_KEY";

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
    public static SoapObject GetReplyMessages(Context context, int StudType, int OrganisationID) {
        SoapObject request = new SoapObject(namespace, "P_get_MessagesListByMessageId");

        PropertyInfo mAppVersion = new PropertyInfo();
        mAppVersion.namespace = namespace;
        mAppVersion.setName("ReplyMessageID");
        mAppVersion.setValue(StudType);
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
}
