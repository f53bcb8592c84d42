/*
 * Drives the school store screens against StandIn. Setup seeds student, user, organisation,
 * branch, class, academic year and enrollment identifiers in the preferences, and writes replies
 * for the kit, order and address operations the store home loads. storeHome builds the home screen
 * and waits until both of its lists hold two rows. Tests then follow each click by building the
 * started activity with its intent. The checks cover list rows, the parameters each operation
 * received, and results passed back to the caller.
 */
package com.dalbenia.dis;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dalbenia.dis.activity.AddDeliveryAddressActivity;
import com.dalbenia.dis.activity.BaseLineMeasurementsActivity;
import com.dalbenia.dis.activity.MySchoolStoreOrdersItemsToPayActivity;
import com.dalbenia.dis.activity.OnlinePaymentActivity;
import com.dalbenia.dis.activity.ProfileTabsActivity;
import com.dalbenia.dis.activity.R;
import com.dalbenia.dis.activity.SchoolStoreHomeActivity;
import com.dalbenia.dis.activity.SchoolStoreNotificationsActivity;
import com.dalbenia.dis.activity.SelectPaymentGateWayActivity;
import com.dalbenia.dis.activity.databinding.ListItemSchoolStoreNotificationsBinding;
import com.dalbenia.dis.utils.TransparentProgressDialog;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The school store from its home screen: delivery address, measurements, notifications, paying an order. */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {
    /**
     * Two saved addresses with IDs 501 and 502, so the address list starts with two rows.
     */
    private static final String ADDRESSES = "[" + address(501, "Home", "Daniel", "22 Palm Grove Close") + ","
            + address(502, "Work", "Grace", "5 Adeola Odeku Street") + "]";

    /**
     * The preferences file with the empty name, which setUp seeds with the student's identifiers.
     */
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("", 0);
        prefs.edit().putString("studentEnrollmentIdKey", "2087").putString("UseridKey", "1042")
                .putString("orgnizationIdKey", "3").putString("BranchIdKey", "4").putString("ClassidKey", "6")
                .putString("AcademicyearIdKey", "9").putString("EnrollmentCode", "DIS2087").commit();
        StandIn.reply("GET_SchoolStoreKits_FeeDueCheck", "[{\"KitName\":\"Class VI books\",\"KitPrice\":4500},{\"KitName\":\"Class VI uniform\",\"KitPrice\":3200}]");
        // Order 501 has a SaleTotal of 4500 and DeliveryCharges of 50, and the payment test pays
        // it; order 502 carries a receipt number.
        StandIn.reply("GET_SchoolStoreOrderDetails", "[{\"SchoolStoreSaleID\":501,\"TransactionID\":\"SS-501\",\"Date\":\"02 Apr 2026\",\"IsKit\":true,"
                + "\"SaleTotal\":4500,\"DeliveryCharges\":50,\"ReceiptNo\":\"\"},"
                + "{\"SchoolStoreSaleID\":502,\"TransactionID\":\"SS-502\",\"Date\":\"01 Mar 2026\",\"IsKit\":false,\"SaleTotal\":800,"
                + "\"DeliveryCharges\":0,\"ReceiptNo\":\"SR-9\"}]");
        StandIn.reply("GET_SchoolStoreStudentAddress", ADDRESSES);
    }

    @After
    public void tearDown() throws Exception {
        StandIn.stop();
    }

    /**
     * Builds one address record in which only the ID, title, first name and first line vary.
     * Latitude and Langitude are both 0, and the keys are spelled as the service replies them.
     */
    private static String address(int id, String title, String first, String line1) {
        return "{\"SchoolStoreStudentAddressDetailsID\":" + id + ",\"AddressTitle\":\"" + title + "\",\"FirstName\":\"" + first
                + "\",\"LastName\":\"Okoro\",\"MobileNo\":\"0803 555 0142\",\"Address1\":\"" + line1 + "\",\"Address2\":\"Lekki Phase 1\","
                + "\"CityName\":\"Lagos\",\"StateName\":\"Lagos State\",\"Pincode\":\"106104\",\"Latitude\":0,\"Langitude\":0,"
                + "\"SelectedLocality\":\"Lekki\"}";
    }

    private static SchoolStoreHomeActivity storeHome() throws Exception {
        SchoolStoreHomeActivity home = Robolectric.buildActivity(SchoolStoreHomeActivity.class).setup().get();
        final ListView addresses = (ListView) home.findViewById(R.id.lst_addresses);
        final ListView orders = (ListView) home.findViewById(R.id.lst_orders);
        // Both lists load in the background, so the home is only returned once each adapter
        // reports its two rows.
        StandIn.await(() -> addresses.getAdapter().getCount() == 2 && orders.getAdapter().getCount() == 2);
        return home;
    }

    private static Intent awaitStarted(final Activity activity) throws Exception {
        final Intent[] started = new Intent[1];
        StandIn.await(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    /**
     * Reads a TextView inside a view, such as a list row the adapter built.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * The same lookup, made on an activity's own views.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void newDeliveryAddressIsPrefilledFromTheProfileSavedAndListed() throws Exception {
        // The profile screen stores the parent's details; the father's are empty, so the mother's are used.
        StandIn.reply("Get_StudentProfile", "[{\"FullName\":\"Chidera Okoro\",\"FatherName\":\"\",\"FatherPhone\":\"\","
                + "\"MotherName\":\"Grace Okoro\",\"MotherPhone\":\"0803 555 0187\",\"Address\":\"22 Palm Grove Close\"}]");
        Robolectric.buildActivity(ProfileTabsActivity.class).setup();
        // Mother_phone appearing shows that the profile screen has stored the parent's details.
        StandIn.await(() -> prefs.getString("Mother_phone", null) != null);

        SchoolStoreHomeActivity home = storeHome();
        home.findViewById(R.id.txv_add_address).performClick();
        // The form is started for a result, and the returned wrapper holds the intent that is fed
        // back below.
        Intent add = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(AddDeliveryAddressActivity.class.getName(), add.getComponent().getClassName());
        AddDeliveryAddressActivity form = Robolectric.buildActivity(AddDeliveryAddressActivity.class, add).setup().get();
        // These fields come prefilled from the details the profile screen stored.
        assertEquals("22 Palm Grove Close", text(form, R.id.edt_flat_address));
        assertEquals("Grace Okoro", text(form, R.id.edt_first_name_address));
        assertEquals("0803 555 0187", text(form, R.id.edt_mobileno_address));

        ((RadioGroup) form.findViewById(R.id.rgp_title_address)).check(R.id.rbtn_work);
        ((EditText) form.findViewById(R.id.edt_first_name_address)).setText("Grace");
        ((EditText) form.findViewById(R.id.edt_last_name_address)).setText("Okoro");
        ((EditText) form.findViewById(R.id.edt_street_address)).setText("Admiralty Way");
        // The typed text narrows the places the Places stand-in serves (stubs/data/places.json) to the
        // ones in India; the picked one gives the coordinates.
        StandIn.serve("places.json", new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("stubs/data/places.json")), "UTF-8"));
        // The locality field looks places up in the background as text is typed.
        final AutoCompleteTextView locality = (AutoCompleteTextView) form.findViewById(R.id.edt_location_address);
        locality.setText("hills");
        StandIn.await(() -> locality.getAdapter().getCount() == 2);
        // Showing the drop-down and then idling the looper lets the list build before a row is
        // picked.
        locality.showDropDown();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("Banjara Hills, Hyderabad, Telangana, India", locality.getAdapter().getItem(0));
        locality.setListSelection(0);
        // performCompletion puts the picked row's text into the field.
        locality.performCompletion();
        assertEquals("Banjara Hills, Hyderabad, Telangana, India", locality.getText().toString());
        // lat is private, so it is read by reflection. It is filled in the background after the
        // pick, so the test waits until it is non-zero.
        final java.lang.reflect.Field latitude = AddDeliveryAddressActivity.class.getDeclaredField("lat");
        latitude.setAccessible(true);
        StandIn.await(() -> latitude.getDouble(form) != 0);
        shadowOf(form).clickMenuItem(R.id.action_save);
        // Every other field is filled, so saving stops at the empty pincode, and no request is
        // made.
        assertEquals("Enter Pincode", ShadowToast.getTextOfLatestToast());
        assertTrue(StandIn.requests("SAVE_SchoolStoreStudentAddress_New").isEmpty());

        // The save reply returns the stored address, with ID 503.
        StandIn.reply("SAVE_SchoolStoreStudentAddress_New", "[" + address(503, "Work", "Grace", "22 Palm Grove Close") + "]");
        ((EditText) form.findViewById(R.id.edt_pincode_address)).setText("106104");
        shadowOf(form).clickMenuItem(R.id.action_save);
        // After a successful save the form finishes.
        StandIn.await(form::isFinishing);
        java.util.Map<String, String> sent = StandIn.requests("SAVE_SchoolStoreStudentAddress_New").get(0).params;
        assertEquals("Work", sent.get("AddressTitle"));
        assertEquals("22 Palm Grove Close", sent.get("Address1"));
        assertEquals("Admiralty Way", sent.get("Address2"));
        assertEquals("Banjara Hills, Hyderabad, Telangana, India", sent.get("selectedLocation"));
        // The coordinates of the picked place are sent as strings.
        assertEquals("17.4156", sent.get("Latitude"));
        assertEquals("78.4347", sent.get("Langitude"));
        // -1 marks a new address, not an edit of a saved one.
        assertEquals("-1", sent.get("SchoolStoreStudentAddressDetailsID"));
        // 200 is the result code the form returns after saving.
        assertEquals(200, shadowOf(form).getResultCode());

        // Passing the form's result back to the home adds the saved address to the list.
        shadowOf(home).receiveResult(add, 200, shadowOf(form).getResultIntent());
        ListView addresses = (ListView) home.findViewById(R.id.lst_addresses);
        assertEquals(3, addresses.getAdapter().getCount());
        // The new address is listed first, and its title joins the address title and the full name
        // with a dash.
        assertEquals("Work - Grace Okoro", text(addresses.getAdapter().getView(0, null, addresses), R.id.txv_title));
    }

    @Test
    public void addressTheServiceDoesNotServeIsRefused() throws Exception {
        // A reply of -1 means the service refused the address.
        StandIn.reply("SAVE_SchoolStoreStudentAddress_New", "-1");
        AddDeliveryAddressActivity form = Robolectric.buildActivity(AddDeliveryAddressActivity.class,
                new Intent().putExtra("addressId", -1)).setup().get();
        // Every field the save needs gets a value, so the request is actually sent.
        int[] fields = {R.id.edt_first_name_address, R.id.edt_last_name_address, R.id.edt_mobileno_address,
                R.id.edt_flat_address, R.id.edt_street_address, R.id.edt_location_address, R.id.edt_pincode_address};
        for (int id : fields) {
            EditText field = (EditText) form.findViewById(id);
            // Passing false sets the text without starting a place lookup.
            if (field instanceof AutoCompleteTextView) {
                ((AutoCompleteTextView) field).setText("x1", false);
            } else {
                field.setText("x1");
            }
        }
        shadowOf(form).clickMenuItem(R.id.action_save);
        // After the refusal the locality field is cleared, so the test waits for both the request
        // and the empty field.
        StandIn.await(() -> !StandIn.requests("SAVE_SchoolStoreStudentAddress_New").isEmpty()
                && "".equals(text(form, R.id.edt_location_address)));
        // A refused address leaves the form open.
        assertFalse(form.isFinishing());
    }

    @Test
    public void measurementsShowTheUniformAndShoeSizes() throws Exception {
        // One entry each for uniform and shoe sizes; each key becomes a label on the screen.
        StandIn.reply("Get_SchoolStore_StudentBaseLine", "{\"UniformMeasurements\":[{\"ShirtSize\":\"30\",\"Chest\":\"68 cm\"}],"
                + "\"ShoeMeasurements\":[{\"ShoeSize\":\"34 (EU)\",\"FootLength\":\"21 cm\"}]}");
        SchoolStoreHomeActivity home = storeHome();
        home.findViewById(R.id.txv_measurements).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(BaseLineMeasurementsActivity.class.getName(), next.getComponent().getClassName());
        BaseLineMeasurementsActivity screen = Robolectric.buildActivity(BaseLineMeasurementsActivity.class, next).setup().get();
        // The shoe text is filled last, so its label shows that loading has ended.
        StandIn.await(() -> text(screen, R.id.txv_shoe_measurements).startsWith("Shoe Size"));
        // Each field is shown as its label and value, and the lines are joined by a newline.
        assertEquals("Shirt Size: 30\nChest: 68 cm", text(screen, R.id.txv_uniform_measurements));
        assertEquals("Shoe Size: 34 (EU)\nFoot Length: 21 cm", text(screen, R.id.txv_shoe_measurements));
        // StudentEnrollmentID is the value seeded in the preferences by setUp.
        assertEquals("2087", StandIn.requests("Get_SchoolStore_StudentBaseLine").get(0).params.get("StudentEnrollmentID"));
    }

    @Test
    public void measurementsWithoutAReplyTakeTheSpinnerDown() throws Exception {
        // No reply file: the stand-in answers a fault, so the screen gets no result.
        BaseLineMeasurementsActivity screen = Robolectric.buildActivity(BaseLineMeasurementsActivity.class).setup().get();
        StandIn.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // The progress dialog must be dismissed even though the request failed.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog instanceof TransparentProgressDialog && dialog.isShowing());
        }
        // The text shown when no measurements came back.
        assertEquals("No measurements available", text(screen, R.id.txv_uniform_measurements));
    }

    @Test
    public void storeNotificationsAreListedFromTheStoreHome() throws Exception {
        // Two notifications; the second has an empty MobileNo.
        StandIn.reply("GET_SMSToStudent_SchoolStore", "[{\"Type\":\"Order\",\"Date\":\"02 Apr 2026\",\"MobileNo\":\"0803 555 0142\","
                + "\"Message\":\"Your order SS-501 is packed\"},{\"Type\":\"Delivery\",\"Date\":\"04 Apr 2026\",\"MobileNo\":\"\","
                + "\"Message\":\"Your order SS-501 was delivered\"}]");
        SchoolStoreHomeActivity home = storeHome();
        home.findViewById(R.id.txv_store_notifications).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(SchoolStoreNotificationsActivity.class.getName(), next.getComponent().getClassName());
        SchoolStoreNotificationsActivity screen = Robolectric.buildActivity(SchoolStoreNotificationsActivity.class, next).setup().get();
        final ListView list = (ListView) screen.findViewById(R.id.lst_notifications);
        StandIn.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals("2087", StandIn.requests("GET_SMSToStudent_SchoolStore").get(0).params.get("StudentEnrollmentID"));
        // Each row keeps its data binding in the view tag, which gives the test direct access to
        // the row's fields.
        ListItemSchoolStoreNotificationsBinding first = (ListItemSchoolStoreNotificationsBinding) list.getAdapter().getView(0, null, list).getTag();
        ListItemSchoolStoreNotificationsBinding second = (ListItemSchoolStoreNotificationsBinding) list.getAdapter().getView(1, null, list).getTag();
        assertEquals("Your order SS-501 is packed", first.txvMessage.getText().toString());
        assertEquals(View.VISIBLE, first.txvMobileNo.getVisibility());
        // An empty mobile number hides the field on that row.
        assertEquals(View.GONE, second.txvMobileNo.getVisibility());
        // The no-data message stays hidden while there are rows.
        assertEquals(View.GONE, screen.findViewById(R.id.txv_no_data).getVisibility());
    }

    @Test
    public void orderPaidFromTheStoreHomeGoesToTheGatewayAndComesBackUnpaid() throws Exception {
        // Order 501 splits into two vendors, at 3000 and 1500.
        StandIn.reply("GET_SchoolStoreOrderItems", "[" + vendor(1, "Book House", 3000) + "," + vendor(2, "Uniform Co", 1500) + "]");
        StandIn.reply("GetPaymentGateWays", "[{\"PaymentGatewayID\":11,\"PaymentGatewayName\":\"Cards\"},{\"PaymentGatewayID\":12,\"PaymentGatewayName\":\"Net banking\"}]");
        StandIn.reply("PayOnline_SchoolStore", "{\"status\":1,\"message\":\"SS-TX9\"}");
        SchoolStoreHomeActivity home = storeHome();
        ListView orders = (ListView) home.findViewById(R.id.lst_orders);
        // Pay now on the first row pays order 501.
        orders.getAdapter().getView(0, null, orders).findViewById(R.id.txv_pay_now).performClick();
        Intent toPay = shadowOf(home).getNextStartedActivity();

        MySchoolStoreOrdersItemsToPayActivity order = Robolectric.buildActivity(MySchoolStoreOrdersItemsToPayActivity.class, toPay).setup().get();
        final ListView vendors = (ListView) order.findViewById(R.id.lst_orders);
        StandIn.await(() -> vendors.getAdapter() != null && vendors.getAdapter().getCount() == 2);
        order.findViewById(R.id.txv_pay_now).performClick();
        // The gateway screen is started through the application, so its intent is read from the
        // application's shadow.
        Intent pay = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SelectPaymentGateWayActivity.class.getName(), pay.getComponent().getClassName());

        SelectPaymentGateWayActivity gateways = Robolectric.buildActivity(SelectPaymentGateWayActivity.class, pay).setup().get();
        final RadioGroup group = (RadioGroup) gateways.findViewById(R.id.paymenttype);
        StandIn.await(() -> group.getChildCount() == 2);
        // The second button is the gateway with ID 12.
        group.check(group.getChildAt(1).getId());
        gateways.findViewById(R.id.proceed_pay_tv).performClick();
        Intent online = awaitStarted(gateways);
        assertEquals(OnlinePaymentActivity.class.getName(), online.getComponent().getClassName());
        java.util.Map<String, String> sent = StandIn.requests("PayOnline_SchoolStore").get(0).params;
        assertEquals("12", sent.get("PaymentGatewayID"));
        // 4500 sale total plus 50 delivery gives 4550, sent in double form.
        assertEquals("4550.0", sent.get("Amount"));
        JSONArray rows = new JSONArray(sent.get("dtfeejson"));
        assertEquals(2, rows.length());
        // The first vendor row carries the delivery charge: 3000 plus 50 gives 3050.
        assertEquals(3050, rows.getJSONObject(0).getInt("PaidAmount"));
        // The store payment does not use either fee-payment operation.
        assertTrue(StandIn.requests("PayOnline_AllFee").isEmpty() && StandIn.requests("PayOnline_New_AllFee").isEmpty());

        OnlinePaymentActivity page = Robolectric.buildActivity(OnlinePaymentActivity.class, online).setup().get();
        android.webkit.WebView web = (android.webkit.WebView) page.findViewById(R.id.webview);
        assertEquals("http://127.0.0.1:8765/PayOnline/OnlinePayment_App.aspx?postData=SS-TX9", shadowOf(web).getLastLoadedUrl());
        StandIn.followRedirect(web);
        assertEquals("Payment not completed (unpaid).\nTransaction Id: SS-TX9", text(page, R.id.txv_payment_status));
    }

    /**
     * Builds one vendor payment with SchoolStorePaymentID 900 plus id, for sale 501. Each vendor
     * has one category holding one item, priced at the vendor's whole amount.
     */
    private static String vendor(int id, String name, int amount) {
        return "{\"SchoolStorePaymentID\":" + (900 + id) + ",\"VendorName\":\"" + name + "\",\"VendorID\":" + id + ",\"SchoolStoreSaleID\":501,"
                + "\"TotalSaleAmount\":" + amount + ",\"FeeAccountID\":20,\"PaymentModeID\":12,\"venderCats\":[{\"SchoolStoreCategoryID\":3,"
                + "\"SchoolStoreCategoryName\":\"Books\",\"venderitems\":[{\"ItemName\":\"Maths\",\"Colour\":\"\",\"SaleQuantity\":1,\"IsGenderSpecific\":0,"
                + "\"SalePrice\":" + amount + ",\"Size\":\"\",\"SchoolStoreItemCategoryName\":\"Books\",\"ImagePath\":\"\",\"ItemDescription\":\"\",\"IsLanguage\":false}]}]}";
    }
}
