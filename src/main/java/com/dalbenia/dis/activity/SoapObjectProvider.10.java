package com.dalbenia.dis.activity;

import android.content.Context;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * Static helpers for the school store, favourites, academic year and conduct services. Each one
 * builds a SoapObject in the shared namespace, adds its parameters and the apikey, and posts it to
 * the URL in R.string.service_url. Exceptions are caught and printed, not thrown.
 */
public class SoapObjectProvider {

	/**
	 * Sent with every request as the "apikey" property. Changing it affects every call in this
	 * class.
	 */
	static String accesToken = "YOUR_API_KEY";

	static String namespace ="http://tempuri.org/";

	// shared response holder; keeps the last successful response when a later call fails
	static SoapObject results;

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
		// When this call throws, results keeps whatever an earlier call stored. That may come from
		// GetSchoolStoreCategorySizeChart, SaveSchoolStoreCartItems, DeleteSchoolStoreCartItem or
		// GetSchoolStoreCartItems, or it may be null if none has succeeded yet.
		try {
			results = callWebService(namespace+methodName, request, cnnt.getResources().getString(R.string.service_url));
		} catch (Exception e) {

			e.printStackTrace();
		}
		return results;
	}

	/**
	 * Adds an item and quantity to a student's cart. The response goes through the shared results
	 * field, so a failed call returns the previous stored response rather than null.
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

		// On failure the return value is the last response stored by any of the four
		// results-writing methods.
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
		// A failure here can return the previous stored response, for example the result of the
		// last save or delete.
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

		// Unlike the other methods, the apikey is added before CocMainID and TransactionID. Body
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
}
