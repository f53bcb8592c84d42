package com.dalbenia.dis.network;

import com.dalbenia.dis.model.AcademicYearsModel;
import com.dalbenia.dis.model.ApiResponse;
import com.dalbenia.dis.model.ClassesModel;
import com.dalbenia.dis.model.DesignMateCoursePacksModel;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * The REST endpoints the app calls. Paths are relative to the client's base URL (see ApiClient).
 */
public interface ApiInterface {

    /**
     * The DesignMate course packs the student has subscribed to (ApiClient.getClient()).
     * Status 1 with a non-empty result means there are subscriptions.
     */
    @GET("api/designmate/subscribed-course-packs")
    Call<ApiResponse<DesignMateCoursePacksModel>> getDesginmateSubscribedCoursePacks(
            @Query("MasterClassID") int masterClassId,
            @Query("StudentEnrollmentID") int studentEnrollmentId,
            @Query("DBName") String dbName);

    /** The academic years of a branch, for the admission enquiry form. */
    @GET("api/admission/academic-years")
    Call<AcademicYearsModel> getAcademicYears(
            @Query("OrganisationID") int organisationId,
            @Query("BranchID") int branchId);

    /** The grades (classes) open for a date of birth in an academic year. */
    @GET("api/admission/grades-by-dob")
    Call<ClassesModel> getGradesByDob(
            @Query("BranchID") int branchId,
            @Query("AcademicYearID") int academicYearId,
            @Query("DOB") String dateOfBirth);

    /**
     * Saves an admission enquiry. The form fields are sent as a JSON object; the reply is the
     * server's message text.
     */
    @POST("api/admission/enquiry")
    Call<String> saveEnquiry(@Body Map<String, String> enquiry);

    /**
     * Posts a comment on a school conversation topic, with an optional attachment (the "file"
     * part; null sends no file). The reply is the server's message text.
     */
    @Multipart
    @POST("api/conversation/comment")
    Call<String> saveSchoolConversationComment(
            @Part MultipartBody.Part file,
            @Part("CreatedBy") RequestBody createdBy,
            @Part("OrganisationID") RequestBody organisationId,
            @Part("SchoolConversationTopicID") RequestBody topicId,
            @Part("StudentEnrollmentID") RequestBody studentEnrollmentId,
            @Part("Comments") RequestBody comment,
            @Part("apikey") RequestBody apiKey);
}
