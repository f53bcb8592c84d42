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
 * Static helpers, one per service operation. Each builds a request, sends it to the URL in
 * R.string.service_url and returns the response body. It returns null after a SOAP fault or any
 * exception, so callers must check for null.
 */
public class SoapObjectProvider {

	/**
	 * Sent as the "apikey" parameter, which is always the last property of every request built
	 * here.
	 */
	static String accesToken="YOUR_API_KEY";
	static SoapObject results;
	/**
	 * Used both as the request element namespace and as the prefix of every SOAP action, so
	 * changing it changes both.
	 */
	static String namespace = "http://tempuri.org/";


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
	 * The only lookup here keyed by UserID alone.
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

			// Unlike the other methods, a failure here also shows a toast. Toast.makeText needs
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
			// like any other failure and return null.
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



}
