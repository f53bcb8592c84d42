package com.dalbenia.dis.activity;

import android.content.Context;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * Static builders for the SOAP calls. Each one creates a request object, adds one property per
 * argument, adds "apikey" last, and posts the request to the URL in R.string.service_url through
 * callWebService.
 */
public class SoapObjectProvider {
	static String namespace = "http://tempuri.org/";
	/**
	 * Sent as the "apikey" property at the end of every request built here.
	 */
	static String accesToken = "YOUR_API_KEY";
	/**
	 * Shared by GetServiceTicketsRaisings, SaveServiceTicket and UpdateServiceTicket, which store
	 * their response here and return this field instead of a local result.
	 */
	static SoapObject results;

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
	 * Unlike the methods above, this one has no local result. Its return value is whatever the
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
}
