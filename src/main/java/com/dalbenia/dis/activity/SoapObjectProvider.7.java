package com.dalbenia.dis.activity;

import android.content.Context;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * Static helpers that each build one SOAP request for a named service operation, attach an API
 * key, and send it to the URL held in the string resource service_url. Every helper returns null
 * if any exception is thrown on the way, so callers must check for null before reading the result.
 */
public class SoapObjectProvider {
    /**
     * Each SOAP action is this namespace followed directly by the method name, so the value keeps
     * its trailing slash. Without it the action would run the namespace and the operation name
     * together.
     */
    static String namespace = "http://tempuri.org/";
    /**
     * Sent as the "apikey" property, always as the last property of every request in this class.
     */
    static String accesToken = "YOUR_API_KEY";

    /**
     * Shared static state that only GetStudentAttendanceByMonth writes. It keeps its value between
     * calls and across threads, so a concurrent attendance call can replace it before another
     * caller reads it.
     */
    static SoapObject results;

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

        // The key goes last here, as in every other request built by this class.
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
     * Requests one month of attendance. Unlike the other helpers, this one writes its result into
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
        // There is no local result reset to null here. If the call throws, this returns whatever
        // results held from an earlier attendance call, or null if none has succeeded yet.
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

        // Prefix is the first property of this request, unlike the other helpers, which start with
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

}
