package com.dalbenia.dis.activity;

import android.content.Context;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/*
 * Builds SOAP requests for learning content, notes, exercises and view logs,
 * and sends each one to the service URL through callWebService.
 */
public class SoapObjectProvider {

    static String namespace = "http://tempuri.org/";
    /**
     * Every request in this class sends this as the "apikey" property, always added last. The
     * field is not final, so reassigning it affects every request built afterwards.
     */
    static String accesToken = "YOUR_API_KEY";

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
     * Sends only NoteID and apikey. Returns null on any exception, like the other calls.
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

}
