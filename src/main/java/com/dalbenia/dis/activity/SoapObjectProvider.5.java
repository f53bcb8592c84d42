package com.dalbenia.dis.activity;

import android.content.Context;
import android.widget.Toast;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * Builds one SOAP request per remote operation. Each method adds its parameters to a SoapObject
 * under the shared namespace, appends the "apikey" property last, and sends the request to the URL
 * held in R.string.service_url. Methods that show a Toast on failure return the shared results
 * field. The rest return a local that is null on failure.
 */
public class SoapObjectProvider {

    /**
     * Used both as the namespace of every property and as the prefix of every SOAP action.
     * Changing it changes both the element namespace and the action sent.
     */
    static String namespace = "http://tempuri.org/";
    /**
     * Only the Toast-showing methods assign this field. A call that throws leaves it holding
     * whatever it held before, which is null until one of those methods first succeeds.
     */
    static SoapObject results;
    /**
     * Sent as the "apikey" property in every request built here, always as the final property.
     */
    static String accesToken = "YOUR_API_KEY";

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
     * Calls get_StudentDepositsTransactions. studentId is sent as StudentEnrollmentID and parentId
     * as BranchID. Failure handling matches GetServiceTicketStatus.
     */
    public static SoapObject GetImpressAccountDetailsResult(Context context, int studentId, int parentId) {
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
        pi2.setValue(parentId);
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
     * Unlike the Toast variants, any exception yields null and nothing is shown, so callers must
     * check for null.
     */
    public static SoapObject getEventCalendar(Context context, int branchId, String studentId, int academicYearId) {
        SoapObject addMethod = new SoapObject(namespace, "Get_EventsList");

        PropertyInfo pi1 = new PropertyInfo();
        pi1.setNamespace(namespace);
        pi1.setName("OrganisationID");
        pi1.setValue(branchId);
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
     * Calls Get_ServiceRequests_New. branchId is sent as OrganisationID and serviceId as
     * ConcernTypeCategoryID. Failure handling matches GetServiceTicketStatus and returns the
     * shared field.
     */
    public static SoapObject GetServiceCategories(Context context, int branchId, int serviceId) {
        SoapObject addMethod = new SoapObject(namespace, "Get_ServiceRequests_New");

        PropertyInfo pi1 = new PropertyInfo();
        pi1.setNamespace(namespace);
        pi1.setName("OrganisationID");
        pi1.setValue(branchId);
        pi1.setType(Integer.class);
        addMethod.addProperty(pi1);


        PropertyInfo pi2 = new PropertyInfo();
        pi2.setNamespace(namespace);
        pi2.setName("ConcernTypeCategoryID");
        pi2.setValue(serviceId);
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
     * Sends StudentEnrollmentID then OrganisationID, with parentId supplying OrganisationID.
     * Returns null on any exception.
     */
    public static SoapObject GetStudentEditSettings(Context context, int studentId, int parentId) {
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
        pi2.setValue(parentId);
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
    public static SoapObject GetMasterDataStudentEdit(Context context, int studentId, int parentId) {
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
        pi2.setValue(parentId);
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
        
        // The key is still added after all six ids, the same position it takes in every other
        // request.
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
     * containerId is sent as To, branchId as OrganisationID, userId as UserId, reason as Subject
     * and comment as Message, in that order. Returns null on any exception.
     */
    public static SoapObject ComposeMessage(Context context, String containerId, int branchId, int userId, String reason, String comment) {
        SoapObject addMethod = new SoapObject(namespace, "ComposeMessage");

        PropertyInfo pi1 = new PropertyInfo();
        pi1.setNamespace(namespace);
        pi1.setName("To");
        pi1.setValue(containerId);
        pi1.setType(Integer.class);
        addMethod.addProperty(pi1);


        PropertyInfo pi2 = new PropertyInfo();
        pi2.setNamespace(namespace);
        pi2.setName("OrganisationID");
        pi2.setValue(branchId);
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
        pi4.setValue(reason);
        pi4.setType(Integer.class);
        addMethod.addProperty(pi4);

        PropertyInfo pi5 = new PropertyInfo();
        pi5.setNamespace(namespace);
        pi5.setName("Message");
        pi5.setValue(comment);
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
     * Calls Update_StudentData. userId is sent as StudentEnrollmentID and jsonData is passed
     * through as the "jsondata" string without being parsed or checked here. Returns null on any
     * exception.
     */
    public static SoapObject UpdateStudentData(Context context, int userId, String jsonData) {
        SoapObject addMethod = new SoapObject(namespace, "Update_StudentData");

        PropertyInfo pi1 = new PropertyInfo();
        pi1.setNamespace(namespace);
        pi1.setName("StudentEnrollmentID");
        pi1.setValue(userId);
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
     * Sends ExaminationID, BranchSectionID, StudentEnrollmentID and Type in that order. classId
     * supplies StudentEnrollmentID and param supplies Type. Returns null on any exception.
     */
    public static SoapObject GetStudentMarks(Context context, int examinationId, int sectionId, int classId, int param) {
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
        pi3.setValue(classId);
        pi3.setType(Integer.class);
        addMethod.addProperty(pi3);
        
        PropertyInfo pi4 = new PropertyInfo();
        pi4.setNamespace(namespace);
        pi4.setName("Type");
        pi4.setValue(param);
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

}
