package com.dalbenia.dis.activity;

import android.content.Context;
import android.widget.Toast;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * Builds one ksoap2 request per server operation and sends it through callWebService to the URL in
 * R.string.service_url. Properties are serialized in the order they are added, and each setName
 * string is the exact parameter name the server expects. Renaming a Java parameter or variable
 * changes nothing on the wire, but renaming a setName string does.
 */
public class SoapObjectProvider {
	/**
	 * Shared by GetPaymentGateWays and GetStudentAnecdotes, which both write their response here.
	 * It is never reset before a call, so it keeps whatever the most recent successful call of
	 * either method stored.
	 */
	static SoapObject results;
	/**
	 * Sent as the "apikey" property, which every method adds as the last child of its request.
	 */
	static String accesToken="YOUR_API_KEY";
	/**
	 * The SOAP action is this string followed directly by the operation name, so the trailing
	 * slash is the only separator. For "FeeDetails_MonthWise_App" the action is this namespace
	 * with that name appended. Every PropertyInfo is also set to this namespace, so request
	 * children are qualified the same way as the operation.
	 */
	static String namespace="http://tempuri.org/";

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
	 * local variable. The failure return therefore differs; see the catch below.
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
			// callWebService threw before the assignment, so this returns the value held from an
			// earlier call, which may be a GetStudentAnecdotes response. It is null only if
			// nothing was stored before.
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
	 * The order here is BranchSectionID before AcademicYearID, which differs from the other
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
			// This is the only method that also shows a short "Try again" message on failure.
			Toast.makeText(context, "Try again", Toast.LENGTH_SHORT).show();
			// As in GetPaymentGateWays, results is not cleared on failure, so this may return an
			// earlier response of a different operation, or null if none was stored.
			return results;
		}
		
	}
	
}
