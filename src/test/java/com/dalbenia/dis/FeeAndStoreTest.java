/*
 * Robolectric tests that drive the fee, payment, impress-account and school-store screens against
 * replies queued by name through StandIn, which is started before each test and stopped after it.
 * Each test queues the JSON a screen will ask for, builds the activity (or hosts a fragment in
 * Host), and waits with StandIn.await until the loaded data shows. It then checks the text shown,
 * the activity started next with its extras, and the parameters recorded on each named request.
 * setUp writes the student's ids into shared preferences first, and the requests carry those ids
 * back. The small helpers build reply JSON and unwrap or search views.
 */
package com.dalbenia.dis;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dalbenia.dis.activity.FeeActivity;
import com.dalbenia.dis.activity.FeeDetailsTabsActivity;
import com.dalbenia.dis.activity.FeeTransactionDetailsActivity;
import com.dalbenia.dis.activity.FeeTransactionReceiptActivity;
import com.dalbenia.dis.activity.FeeTypewiseFeeDueDetailsActivity;
import com.dalbenia.dis.activity.MySchoolStoreOrdersItemsToPayActivity;
import com.dalbenia.dis.activity.OfferFeeDueDetailsActivity;
import com.dalbenia.dis.activity.OnlinePaymentActivity;
import com.dalbenia.dis.activity.R;
import com.dalbenia.dis.activity.SchoolStoreHomeActivity;
import com.dalbenia.dis.activity.SelectPaymentGateWayActivity;
import com.dalbenia.dis.fragment.FeeDueDetailsFragment;
import com.dalbenia.dis.fragment.ImpressAccountFragment;
import com.dalbenia.dis.utils.NonScrollListView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Fees and payments, the impress account, and the school store. */
@RunWith(RobolectricTestRunner.class)
public class FeeAndStoreTest {
    /**
     * Two academic years, with ids 8 and 9, answered for Get_ClassesForMakePayment; 9 is the year
     * that setUp stores as current.
     */
    private static final String YEARS = "[{\"AcademicYear\":\"2025-26\",\"AcademicYearID\":8,\"ClassID\":5,\"ClassName\":\"V\"},"
            + "{\"AcademicYear\":\"2026-27\",\"AcademicYearID\":9,\"ClassID\":6,\"ClassName\":\"VI\"}]";

    /**
     * Runs before every test, so each screen starts with a fresh StandIn and the same student ids.
     */
    @Before
    public void setUp() throws Exception {
        // Must come before any activity is built, because the screens ask for their data as soon
        // as they are set up.
        StandIn.start();
        // Writes the student, user, organisation, branch, class and year ids that the screens put
        // into their requests. For example, 2087 and 9 come back as StudentEnrollmentID and
        // AcademicYearID. commit() writes at once, so the values are in place before the activity
        // reads them.
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("", 0);
        prefs.edit().putString("studentEnrollmentIdKey", "2087").putString("UseridKey", "1042")
                .putString("orgnizationIdKey", "3").putString("BranchIdKey", "4").putString("ClassidKey", "6")
                .putString("AcademicyearIdKey", "9").putString("EnrollmentCode", "DIS2087")
                .putInt("AcademicYearId", 9).putInt("AcademicClassId", 6).commit();
    }

    /**
     * Stops StandIn after every test, so queued replies and recorded requests do not carry over
     * into the next test.
     */
    @After
    public void tearDown() throws Exception {
        StandIn.stop();
    }

    /**
     * Checks the fee overview: the two fee accounts, the overall balance, the offer card, and the
     * three ways out to the other fee screens.
     */
    @Test
    public void feeOverviewListsAccountsAndLeadsToTheFeeScreens() throws Exception {
        StandIn.reply("Get_ClassesForMakePayment", YEARS);
        StandIn.reply("Get_FeePayOfferDetails", "{\"OfferVisible\":1,\"ExpiryDate\":\"31 Jan 2027\",\"Description\":\"Early bird\"}");
        StandIn.reply("Get_StudentFee_MakePay", "[{\"FeeAccountID\":7,\"FeeAccount\":\"School Fee\",\"FeeAccountBalance\":30000,"
                + "\"ImmediateBalance\":10000,\"OverAllBalance\":36000,\"FeeTypedata\":[{\"FeeTypeID\":1,\"FeeType\":\"Tuition\",\"TotalBalance\":30000,"
                + "\"Installmentdata\":[{\"InstallmentName\":\"Term 1\",\"InstallBalance\":10000},{\"InstallmentName\":\"Term 2\",\"InstallBalance\":20000}]}]},"
                + "{\"FeeAccountID\":8,\"FeeAccount\":\"Transport\",\"FeeAccountBalance\":6000,\"ImmediateBalance\":0,\"OverAllBalance\":36000,\"FeeTypedata\":[]}]");
        FeeActivity screen = Robolectric.buildActivity(FeeActivity.class).setup().get();
        final ListView accounts = (ListView) screen.findViewById(R.id.lst_fee_accounts);
        // Loading is asynchronous, so the test waits until the adapter exists and holds both
        // accounts before it asserts anything.
        StandIn.await(() -> accounts.getAdapter() != null && accounts.getAdapter().getCount() == 2);
        // The total shows OverAllBalance (36000), which is the same on both accounts, not the sum
        // of the per-account balances (30000 + 6000 happens to match).
        assertEquals("Rs.36000", ((TextView) screen.findViewById(R.id.txv_total_balance)).getText().toString());
        // The offer card shows because the offer reply has OfferVisible set to 1.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.cv_offer).getVisibility());
        // The fee request carries year 9, the year in setUp's preferences.
        assertEquals("9", StandIn.requests("Get_StudentFee_MakePay").get(0).params.get("AcademicYearID"));

        // Builds the first account's row directly from the adapter, so its nested fee-type list
        // and buttons can be reached without laying out the ListView.
        View first = accounts.getAdapter().getView(0, null, accounts);
        NonScrollListView types = (NonScrollListView) first.findViewById(R.id.lst_fee_types);
        assertEquals("Tuition", ((TextView) types.getAdapter().getView(0, null, types).findViewById(R.id.txv_fee_type)).getText().toString());
        first.findViewById(R.id.txv_make_payment).performClick();
        // The row's click is read from the application's queue of started activities, not from the
        // screen's own queue.
        Intent pay = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FeeTypewiseFeeDueDetailsActivity.class.getName(), pay.getComponent().getClassName());
        // The row passes its own FeeAccountID (7, the first account) on to the due-details screen.
        assertEquals(7, pay.getIntExtra("FeeAccountID", 0));

        screen.findViewById(R.id.txv_online_transactions_status).performClick();
        Intent status = shadowOf(screen).getNextStartedActivity();
        assertEquals(FeeDetailsTabsActivity.class.getName(), status.getComponent().getClassName());
        // The transaction-status link opens the fee tabs on tab 3.
        assertEquals(3, status.getIntExtra("TabPosition", -1));
        screen.findViewById(R.id.txv_offer_proceed).performClick();
        assertEquals(OfferFeeDueDetailsActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Checks that offer dues total each balance less its concession, and that this total is passed
     * on as the amount to pay.
     */
    @Test
    public void offerDuesShowThePayableAmountAndGoToPayment() throws Exception {
        StandIn.reply("Get_StudentFeeTypeOfferDetails", "[{\"FeeType\":\"Tuition\",\"InstallmentName\":\"Term 2\",\"Balance\":20000,\"Concession\":2000,\"FeeAccountID\":7},"
                + "{\"FeeType\":\"Library\",\"InstallmentName\":\"Term 2\",\"Balance\":1000,\"Concession\":100,\"FeeAccountID\":7}]");
        OfferFeeDueDetailsActivity screen = Robolectric.buildActivity(OfferFeeDueDetailsActivity.class).setup().get();
        final ListView dues = (ListView) screen.findViewById(R.id.lst_offer_fee_dues);
        StandIn.await(() -> dues.getAdapter() != null && dues.getAdapter().getCount() == 2);
        // (20000 - 2000) + (1000 - 100) = 18000 + 900 = 18900.
        assertEquals("Total payable: Rs.18900", ((TextView) screen.findViewById(R.id.txv_total_payable)).getText().toString());
        screen.findViewById(R.id.btn_proceed_pay).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(SelectPaymentGateWayActivity.class.getName(), next.getComponent().getClassName());
        // The amount travels as a string holding a double, hence the trailing ".0".
        assertEquals("18900.0", next.getStringExtra("payingAmount"));
    }

    @Test
    public void feeTabsOpenOnTheAskedTabAndTotalTheDetails() throws Exception {
        StandIn.reply("Get_ClassesForMakePayment", YEARS);
        StandIn.reply("GetStudentFeeDetails_App", "[{\"FeeType\":\"Tuition\",\"FeeTypeAmmount\":\"30000\",\"Concession\":\"1000\",\"Paid\":\"9000\",\"Balance\":\"20000\"},"
                + "{\"FeeType\":\"Library\",\"FeeTypeAmmount\":\"2000\",\"Concession\":\"0\",\"Paid\":\"2000\",\"Balance\":\"0\"}]");
        // Fee Details is tab 0; without the asked tab the screen opens on Make Payment (1).
        Intent intent = new Intent().putExtra("TabPosition", 0);
        // The screen is built with the TabPosition 0 intent, so it opens on the Fee Details tab.
        FeeDetailsTabsActivity screen = Robolectric.buildActivity(FeeDetailsTabsActivity.class, intent).setup().get();
        // Waits until both requests have been made, the pager sits on tab 0, and the total has
        // been written. The total can be filled in after the pager settles, so all four conditions
        // are waited on together.
        StandIn.await(() -> !StandIn.requests("Get_ClassesForMakePayment").isEmpty() && !StandIn.requests("GetStudentFeeDetails_App").isEmpty()
                && ((ViewPager) screen.findViewById(R.id.pager)).getCurrentItem() == 0
                && "TOTAL: 31000".equals(((TextView) screen.findViewById(R.id.totalAmount_tv)).getText().toString()));
        // The totals fit the rows: 30000 + 2000 less the 1000 concession is 31000; paid is 9000 +
        // 2000 = 11000; balance is 20000 + 0 = 20000.
        assertEquals("11000", ((TextView) screen.findViewById(R.id.totalPaid_tv)).getText().toString());
        assertEquals("20000", ((TextView) screen.findViewById(R.id.totalBalance_tv)).getText().toString());
    }

    @Test
    public void duesTabPutsTransportDuesInTheirOwnPanel() throws Exception {
        // Four installments: two school ones and two flagged IsTransportFee. The first bus one
        // falls due long ago and the second far ahead, so only the first is overdue.
        StandIn.reply("GetStudentInstallment_AppRyan", "{\"SchoolFeeInstallmentsData\":["
                + installment("Term 1", "04/01/2026 12:00:00 AM", "Tuition", false, 10000)
                + "," + installment("Term 2", "10/01/2026 12:00:00 AM", "Tuition", false, 20000)
                + "," + installment("Bus Term 1", "04/01/2026 12:00:00 AM", "Bus", true, 3000)
                + "," + installment("Bus Term 2", "04/01/2030 12:00:00 AM", "Bus", true, 1500) + "]}");
        // Hosts FeeDueDetailsFragment in Host's android.R.id.custom container; commitNow attaches
        // it at once, so its views exist on the next line.
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.custom, new FeeDueDetailsFragment()).commitNow();
        final LinearLayout school = (LinearLayout) host.findViewById(R.id.ll_fee_dues);
        // School installments are added as child views of ll_fee_dues, so two children means the
        // two non-transport ones arrived.
        StandIn.await(() -> school.getChildCount() == 2);
        final ListView transport = ((PullToRefreshListView) host.findViewById(R.id.transport_feepaiddetails)).getRefreshableView();
        // The transport list sits under a pull-to-refresh header, so it is counted through items()
        // to get only its two rows.
        assertEquals(2, items(transport).getCount());
        // Ticking the second school installment ticks the first too: 10000 + 20000.
        school.getChildAt(1).findViewById(R.id.feeDueCheck_cb).performClick();
        // Ticking Term 2 also ticks Term 1, so the total is 10000 + 20000 = 30000.
        assertEquals("Pay (30000)", ((TextView) host.findViewById(R.id.payingTotalAmount_tv)).getText().toString());
        host.findViewById(R.id.proceed_pay_tv).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(SelectPaymentGateWayActivity.class.getName(), next.getComponent().getClassName());
        // The school payment carries only the school total; the transport rows are not included.
        assertEquals("30000.0", next.getStringExtra("payingAmount"));

        // The overdue transport installment is ticked when shown, and paid on its own.
        items(transport).getView(0, null, transport);
        // Transport installments have their own pay button and total.
        host.findViewById(R.id.proceed_pay_tv_transport).performClick();
        Intent bus = shadowOf(host).getNextStartedActivity();
        assertEquals("3000.0", bus.getStringExtra("payingAmount"));
        // The transport payment carries 3000, the overdue bus installment only, and is marked with
        // transport 1.
        assertEquals(1, bus.getIntExtra("transport", 0));

        // A later installment the user ticks stays ticked when its row is shown again (scrolling).
        View later = items(transport).getView(1, null, transport);
        later.findViewById(R.id.feeDueCheck_cb).performClick();
        // Binds row 1 again, passing its own view back as the recycled one, as scrolling would;
        // the tick must survive this re-bind.
        items(transport).getView(1, later, transport);
        // Both transport installments are now ticked: 3000 + 1500 = 4500.
        assertEquals("Pay (4500)", ((TextView) host.findViewById(R.id.payingTotalAmount_tv_transport)).getText().toString());
        host.findViewById(R.id.proceed_pay_tv_transport).performClick();
        assertEquals("4500.0", shadowOf(host).getNextStartedActivity().getStringExtra("payingAmount"));
    }

    /**
     * Runs with the device in Korean. The order only comes out right if the English AM/PM in the
     * service's dates is parsed whatever the device language is.
     */
    @Test
    @Config(qualifiers = "ko")
    public void duesTabSortsTheServiceDatesInAnyDeviceLanguage() throws Exception {
        // The service writes AM/PM in English; Korean writes them otherwise.
        StandIn.reply("GetStudentInstallment_AppRyan", "{\"SchoolFeeInstallmentsData\":["
                + installment("Term 2", "10/01/2026 12:00:00 AM", "Tuition", false, 20000)
                + "," + installment("Term 1", "04/01/2026 12:00:00 AM", "Tuition", false, 10000) + "]}");
        // Host.host builds the host and adds the given fragment, in one call.
        Host host = Host.host(new FeeDueDetailsFragment());
        final LinearLayout school = (LinearLayout) host.findViewById(R.id.ll_fee_dues);
        StandIn.await(() -> school.getChildCount() == 2);
        // The reply lists Term 2 first, but the earlier Term 1 is shown first, so the rows are
        // sorted by their parsed dates.
        assertEquals("Term 1", ((TextView) school.getChildAt(0).findViewById(R.id.feeDueType_tv)).getText().toString());
    }

    /**
     * Checks that an installment due today counts as overdue only once its time has passed,
     * whichever half of the day the test runs in.
     */
    @Test
    public void transportInstallmentDueTodayIsOverdueOnceItsTimePasses() throws Exception {
        // Due today, 11h59m away: in the afternoon a morning time gone by, in the morning an evening one to come.
        Calendar due = Calendar.getInstance();
        // Before noon, 719 minutes are added (11h59m later, still before midnight); from noon on,
        // 719 are taken away (still after midnight). Either way the due time stays on today's
        // date: later today in the morning, earlier today in the afternoon.
        due.add(Calendar.MINUTE, due.get(Calendar.HOUR_OF_DAY) < 12 ? 719 : -719);
        // Locale.US writes AM/PM in English, the form the service uses, whatever the default
        // locale is.
        String date = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US).format(due.getTime());
        StandIn.reply("GetStudentInstallment_AppRyan", "{\"SchoolFeeInstallmentsData\":[" + installment("Bus Term 1", date, "Bus", true, 3000) + "]}");
        Host host = Host.host(new FeeDueDetailsFragment());
        final ListView transport = ((PullToRefreshListView) host.findViewById(R.id.transport_feepaiddetails)).getRefreshableView();
        // The adapter is unset until the data arrives, so the null check guards the count.
        StandIn.await(() -> items(transport) != null && items(transport).getCount() == 1);
        // An overdue installment is ticked and locked; one still to come can be ticked or not.
        View row = items(transport).getView(0, null, transport);
        // The checkbox is disabled exactly when the due time has passed: true in the afternoon
        // case, false in the morning case.
        assertEquals(due.before(Calendar.getInstance()), !row.findViewById(R.id.feeDueCheck_cb).isEnabled());
    }

    /**
     * Builds one installment of the GetStudentInstallment_AppRyan reply, with one detail line on
     * account 7. The same date fills DueDate1 and EffectStartDate; the same balance fills Balance
     * and FeeTypeAmmount; fine, concession and paid are zero.
     */
    private static String installment(String name, String date, String type, boolean transport, int balance) {
        return "{\"InstallmentName\":\"" + name + "\",\"DueDate1\":\"" + date + "\",\"InstallmentsDetailsData\":[{\"FeeType\":\"" + type
                + "\",\"InstallmentName\":\"" + name + "\",\"FeeAccountID\":\"7\",\"Balance\":\"" + balance + "\",\"FineAmount\":\"0\","
                + "\"FeeTypeAmmount\":\"" + balance + "\",\"Concession\":\"0\",\"Paid\":\"0\",\"PType\":1,\"IsTransportFee\":" + transport
                + ",\"EffectStartDate\":\"" + date + "\"}]}";
    }

    /**
     * Checks that the due-details screen shows only the account it was opened for, and that it
     * reloads after returning from a payment.
     */
    @Test
    public void duesOfOneAccountOnly() throws Exception {
        // Three dues: two on account 7 and one bus due on account 8.
        StandIn.reply("GetStudentFeeDues_App", "[{\"FeeType\":\"Tuition\",\"InstallmentName\":\"Term 1\",\"FeeAccountID\":7,\"Balance\":10000,\"FeeTypeAmmount\":10000,\"FineAmount\":0,\"DueDate\":\"04/01/2026 12:00:00 AM\"},"
                + "{\"FeeType\":\"Tuition\",\"InstallmentName\":\"Term 2\",\"FeeAccountID\":7,\"Balance\":20000,\"FeeTypeAmmount\":20000,\"FineAmount\":0,\"DueDate\":\"10/01/2026 12:00:00 AM\"},"
                + "{\"FeeType\":\"Bus\",\"InstallmentName\":\"Term 1\",\"FeeAccountID\":8,\"Balance\":3000,\"FeeTypeAmmount\":3000,\"FineAmount\":0,\"DueDate\":\"04/01/2026 12:00:00 AM\"}]");
        Intent intent = new Intent().putExtra("FeeAccountID", 7);
        ActivityController<FeeTypewiseFeeDueDetailsActivity> shown = Robolectric.buildActivity(FeeTypewiseFeeDueDetailsActivity.class, intent).setup();
        FeeTypewiseFeeDueDetailsActivity screen = shown.get();
        final LinearLayout dues = (LinearLayout) screen.findViewById(R.id.ll_fee_dues);
        // The screen is opened for account 7, so only its two dues become rows; the account-8 bus
        // due is left out.
        StandIn.await(() -> !StandIn.requests("GetStudentFeeDues_App").isEmpty() && dues.getChildCount() == 2);
        // Ticking the second installment ticks the first too: 10000 + 20000.
        dues.getChildAt(1).findViewById(R.id.feeDueCheck_cb).performClick();
        // As on the dues tab, ticking Term 2 ticks Term 1 too: 10000 + 20000 = 30000.
        assertEquals("Pay (30000)", ((TextView) screen.findViewById(R.id.payingTotalAmount_tv)).getText().toString());

        // Back from paying them, the server has no dues left: the ticked ones are not offered again.
        StandIn.reply("GetStudentFeeDues_App", "[]");
        // Pausing and resuming makes the screen ask for its dues again. The second recorded
        // request proves this, and the empty reply brings up the no-dues message.
        shown.pause().resume();
        StandIn.await(() -> StandIn.requests("GetStudentFeeDues_App").size() == 2
                && screen.findViewById(R.id.alert_message_text).getVisibility() == View.VISIBLE);
        // The earlier ticks went with the old rows, so pressing pay now brings up a warning
        // instead of a payment.
        screen.findViewById(R.id.proceed_pay_tv).performClick();
        AlertDialog told = ShadowAlertDialog.getLatestAlertDialog();
        // A missing dialog compares as null and fails the assertion cleanly, without a
        // NullPointerException.
        assertEquals("Please select installment to pay", told == null ? null : shadowOf(told).getMessage().toString());
    }

    /**
     * Follows a fee payment from choosing a gateway to the web page that reports the payment as
     * unpaid.
     */
    @Test
    public void paymentThatComesBackUnpaidIsReported() throws Exception {
        StandIn.reply("GetPaymentGateWays", "[{\"PaymentGatewayID\":11,\"PaymentGatewayName\":\"Cards\"},{\"PaymentGatewayID\":12,\"PaymentGatewayName\":\"Net banking\"}]");
        // status 1 accepts the payment; the message (TX123) becomes the postData of the payment
        // page URL.
        StandIn.reply("PayOnline_New_AllFee", "{\"status\":1,\"message\":\"TX123\"}");
        Intent intent = new Intent().putExtra("AcademicYearId", "9").putExtra("payingAmount", "30000.0")
                .putExtra("jsonarray", "[{\"FeeAccountID\":7,\"PaidAmount\":\"30000\"}]")
                .putExtra("array", "[{\"FeeType\":\"Tuition\",\"InstallmentName\":\"Term 1\",\"Balance\":\"30000\"}]");
        SelectPaymentGateWayActivity gateways = Robolectric.buildActivity(SelectPaymentGateWayActivity.class, intent).setup().get();
        final RadioGroup group = (RadioGroup) gateways.findViewById(R.id.paymenttype);
        // Waits until one radio button per gateway has been added before pressing pay.
        StandIn.await(() -> group.getChildCount() == 2);
        gateways.findViewById(R.id.proceed_pay_tv).performClick();
        // A one-element array lets the lambda store the intent it finds, since a lambda can only
        // capture effectively final locals.
        final Intent[] started = new Intent[1];
        StandIn.await(() -> (started[0] = shadowOf(gateways).getNextStartedActivity()) != null);
        assertEquals(OnlinePaymentActivity.class.getName(), started[0].getComponent().getClassName());
        String url = started[0].getStringExtra("PayOnlineUrl");
        assertEquals("http://127.0.0.1:8765/PayOnline/OnlinePayment_App.aspx?postData=TX123", url);
        // No radio button is clicked, so the first gateway (11) is the one sent.
        assertEquals("11", StandIn.requests("PayOnline_New_AllFee").get(0).params.get("PaymentGatewayID"));

        // Opens the payment page with the intent the gateway screen started, which carries the
        // URL.
        OnlinePaymentActivity page = Robolectric.buildActivity(OnlinePaymentActivity.class, started[0]).setup().get();
        WebView web = (WebView) page.findViewById(R.id.webview);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // The gateway page returns its result by going to an address with a status.
        StandIn.followRedirect(web);
        TextView result = (TextView) page.findViewById(R.id.txv_payment_status);
        assertEquals("Payment not completed (unpaid).\nTransaction Id: TX123", result.getText().toString());
        // An unpaid result also shows a dialog.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void transactionsListAndTheReceiptCanBeEmailed() throws Exception {
        // Two transactions on different days; the later one, R-2, is listed second in the reply.
        StandIn.reply("GetStudentFeeTransactions_App", "{\"StudentFeeTransactionsData\":[" + transaction("MCB1", "01 Apr 2026", "R-1")
                + "," + transaction("MCB2", "05 May 2026", "R-2") + "]}");
        FeeTransactionDetailsActivity screen = Robolectric.buildActivity(FeeTransactionDetailsActivity.class).setup().get();
        final ListView list = ((PullToRefreshListView) screen.findViewById(R.id.tl_feepaiddetails)).getRefreshableView();
        StandIn.await(() -> items(list) != null && items(list).getCount() == 2);
        // Row 0 holds R-2, the later payment, so the list shows the newest first.
        View newest = items(list).getView(0, null, list);
        assertEquals("Receipt No: R-2", ((TextView) newest.findViewById(R.id.txv_receiptno)).getText().toString());
        newest.findViewById(R.id.txv_view_receipt).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(FeeTransactionReceiptActivity.class.getName(), next.getComponent().getClassName());
        // The receipt screen is keyed by MCBTransactionID, not by the TransactionID field (PG-…).
        assertEquals("MCB2", next.getStringExtra("TransactionId"));

        // The receipt HTML is served at this path; the e-mail request below must carry exactly
        // these bytes.
        StandIn.serve("PayOnline/Receipt/PrintReceipt_NewWeb", "<html>Receipt R-2</html>");
        StandIn.reply("SendEmail_FeeReceipt", "Receipt sent to your e-mail");
        FeeTransactionReceiptActivity receipt = Robolectric.buildActivity(FeeTransactionReceiptActivity.class, next).setup().get();
        receipt.findViewById(R.id.img_email).performClick();
        // A progress dialog shows while the mail is sent, so the wait skips
        // TransparentProgressDialog and stops only when the result dialog shows.
        StandIn.await(() -> !StandIn.requests("SendEmail_FeeReceipt").isEmpty() && ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing() && !(ShadowDialog.getLatestDialog() instanceof com.dalbenia.dis.utils.TransparentProgressDialog));
        assertEquals("MCB2", StandIn.requests("SendEmail_FeeReceipt").get(0).params.get("MCBTransactionID"));
        // FileBytes is the served HTML as UTF-8 bytes, Base64-encoded on a single line (NO_WRAP).
        assertEquals(android.util.Base64.encodeToString("<html>Receipt R-2</html>".getBytes(StandardCharsets.UTF_8), android.util.Base64.NO_WRAP),
                StandIn.requests("SendEmail_FeeReceipt").get(0).params.get("FileBytes"));
    }

    /** The list's own adapter, without the pull-to-refresh header and footer. */
    private static ListAdapter items(ListView list) {
        // A pull-to-refresh list wraps its adapter in a HeaderViewListAdapter. Counting through
        // the wrapper would include the header and footer rows. Returns null when no adapter is
        // set yet.
        ListAdapter adapter = list.getAdapter();
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    private static String transaction(String id, String date, String receipt) {
        // One StudentFeeTransactionsData entry paid online for 10000, with one Term 1 tuition
        // detail line. The date fills both PaidDate and NetDate, and TransactionID is the id
        // prefixed with PG-.
        return "{\"MCBTransactionID\":\"" + id + "\",\"PaymentMode\":\"Online\",\"PaidDate\":\"" + date + "\",\"ReceiptNo\":\"" + receipt
                + "\",\"PaidAmmount\":\"10000\",\"PType\":1,\"PaymentModeID\":5,\"BankName\":\"\",\"ChequeNo\":\"\",\"Date\":\"\",\"SWBankName\":\"\","
                + "\"MID\":\"\",\"TID\":\"\",\"SWDate\":\"\",\"NetDate\":\"" + date + "\",\"NetRemarks\":\"\",\"TransactionID\":\"PG-" + id + "\","
                + "\"BranchGUID\":\"b-guid\",\"TransactionDetailsData\":[{\"FeePeriod\":\"Term 1\",\"FeeType\":\"Tuition\",\"InstallmentAmount\":\"10000\"}]}";
    }

    @Test
    public void impressAccountShowsTransactionsAndBalance() throws Exception {
        StandIn.reply("get_StudentDepositsTransactions", "[{\"Date\":\"01 Apr 2026\",\"Description\":\"Deposit\",\"Credit\":5000,\"Debit\":0},"
                + "{\"Date\":\"10 Apr 2026\",\"Description\":\"Stationery\",\"Credit\":0,\"Debit\":1200}]");
        // The impress-account fragment is hosted the same way as the dues fragment.
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.custom, new ImpressAccountFragment()).commitNow();
        final ListView list = (ListView) host.findViewById(R.id.lst_impress_transactions);
        StandIn.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // The balance is credits less debits: 5000 - 1200 = 3800.
        assertEquals("Balance: Rs.3800", ((TextView) host.findViewById(R.id.txv_impress_balance)).getText().toString());
        // The enrollment id comes from setUp's preferences.
        assertEquals("2087", StandIn.requests("get_StudentDepositsTransactions").get(0).params.get("StudentEnrollmentID"));
    }

    /**
     * Checks the store home screen: kits, orders and addresses load; only an unpaid order can be
     * paid; and a cancel sends the typed reason.
     */
    @Test
    public void storeHomeListsKitsOrdersAndCancelsAnOrderWithAReason() throws Exception {
        StandIn.reply("GET_SchoolStoreKits_FeeDueCheck", "[{\"KitName\":\"Class VI books\",\"KitPrice\":4500},{\"KitName\":\"Class VI uniform\",\"KitPrice\":3200}]");
        // Order 501 has an empty ReceiptNo and no PaidDate; order 502 has receipt SR-9 and a paid
        // date.
        StandIn.reply("GET_SchoolStoreOrderDetails", "[{\"SchoolStoreSaleID\":501,\"TransactionID\":\"SS-501\",\"Date\":\"02 Apr 2026\",\"IsKit\":true,"
                + "\"SaleTotal\":4500,\"DeliveryCharges\":50,\"ReceiptNo\":\"\"},"
                + "{\"SchoolStoreSaleID\":502,\"TransactionID\":\"SS-502\",\"Date\":\"01 Mar 2026\",\"IsKit\":false,\"SaleTotal\":800,"
                + "\"DeliveryCharges\":0,\"ReceiptNo\":\"SR-9\",\"PaidDate\":\"02 Mar 2026\"}]");
        StandIn.reply("GET_SchoolStoreStudentAddress", "[{\"SchoolStoreStudentAddressDetailsID\":31,\"AddressTitle\":\"Home\",\"FirstName\":\"Asha\","
                + "\"LastName\":\"Rao\",\"Address1\":\"12 Lake Road\",\"CityName\":\"Pune\",\"Pincode\":\"411001\"}]");
        StandIn.reply("Cancel_SchoolStore_Order", "1");
        SchoolStoreHomeActivity screen = Robolectric.buildActivity(SchoolStoreHomeActivity.class).setup().get();
        final ListView kits = (ListView) screen.findViewById(R.id.lst_kits);
        final ListView orders = (ListView) screen.findViewById(R.id.lst_orders);
        final ListView addresses = (ListView) screen.findViewById(R.id.lst_addresses);
        // All three lists fill from separate requests, so the wait covers all of them. The
        // adapters are dereferenced without a null check, so they are set before their data
        // arrives.
        StandIn.await(() -> kits.getAdapter().getCount() == 2 && orders.getAdapter().getCount() == 2 && addresses.getAdapter().getCount() == 1);

        View unpaid = orders.getAdapter().getView(0, null, orders);
        View paid = orders.getAdapter().getView(1, null, orders);
        // An order with a receipt hides Pay Now; order 501, without one, keeps it.
        assertEquals(View.GONE, paid.findViewById(R.id.txv_pay_now).getVisibility());
        unpaid.findViewById(R.id.txv_pay_now).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(MySchoolStoreOrdersItemsToPayActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(501, next.getIntExtra("SchoolStoreSaleId", 0));
        assertEquals("SS-501", next.getStringExtra("TransactionId"));

        unpaid.findViewById(R.id.txv_cancel_order).performClick();
        // The cancel prompt is a support-library AlertDialog. Its reason box is found by searching
        // the dialog's view tree.
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        EditText reason = findEditText(dialog.getWindow().getDecorView());
        reason.setText("Ordered twice");
        // Pressing the positive button sends the cancel request with the reason.
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.await(() -> !StandIn.requests("Cancel_SchoolStore_Order").isEmpty());
        // The reason is sent exactly as typed, and the sale id is sent as a string.
        assertEquals("Ordered twice", StandIn.requests("Cancel_SchoolStore_Order").get(0).params.get("CancelledReason"));
        assertEquals("501", StandIn.requests("Cancel_SchoolStore_Order").get(0).params.get("SchoolStoreSaleID"));
    }

    /**
     * Depth-first search that returns the first EditText met in pre-order. A plain view that is
     * not an EditText, or a group with none inside, gives null.
     */
    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = findEditText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Checks that a store order is priced with its delivery charge, and that a refusal from the
     * store payment is shown without the Proceed Anyway button.
     */
    @Test
    public void storeOrderToPayIsRefusedWithoutTheFeeFallback() throws Exception {
        // Two vendors for sale 501: 3000 + 1500 = 4500, the SaleTotal passed in the intent.
        StandIn.reply("GET_SchoolStoreOrderItems", "[" + vendor(1, "Book House", 3000) + "," + vendor(2, "Uniform Co", 1500) + "]");
        Intent intent = new Intent().putExtra("TransactionId", "SS-501").putExtra("SchoolStoreSaleId", 501).putExtra("IsKit", true)
                .putExtra("SaleTotal", 4500.0).putExtra("DeliveryCharges", 50.0).putExtra("AcademicYearId", "9");
        MySchoolStoreOrdersItemsToPayActivity order = Robolectric.buildActivity(MySchoolStoreOrdersItemsToPayActivity.class, intent).setup().get();
        final ListView vendors = (ListView) order.findViewById(R.id.lst_orders);
        StandIn.await(() -> vendors.getAdapter() != null && vendors.getAdapter().getCount() == 2);
        order.findViewById(R.id.txv_pay_now).performClick();
        // Pay Now here is read from the application's queue of started activities.
        Intent pay = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SelectPaymentGateWayActivity.class.getName(), pay.getComponent().getClassName());
        // Sale total plus delivery: 4500 + 50 = 4550.
        assertEquals("4550.0", pay.getStringExtra("payingAmount"));

        StandIn.reply("GetPaymentGateWays", "[{\"PaymentGatewayID\":11,\"PaymentGatewayName\":\"Cards\"},{\"PaymentGatewayID\":12,\"PaymentGatewayName\":\"Net banking\"}]");
        // status 0 refuses the payment; its message is what the dialog must show.
        StandIn.reply("PayOnline_SchoolStore", "{\"status\":0,\"message\":\"A payment for this order is already in progress\"}");
        // The gateway screen is opened with the intent the order screen started, so it takes the
        // store payment request rather than the fee one.
        SelectPaymentGateWayActivity gateways = Robolectric.buildActivity(SelectPaymentGateWayActivity.class, pay).setup().get();
        final RadioGroup group = (RadioGroup) gateways.findViewById(R.id.paymenttype);
        StandIn.await(() -> group.getChildCount() == 2);
        gateways.findViewById(R.id.proceed_pay_tv).performClick();
        // Waits for the refusal dialog, recognised by its btn_proceed_anyway view, since other
        // dialogs may be latest before it.
        StandIn.await(() -> !StandIn.requests("PayOnline_SchoolStore").isEmpty() && ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_proceed_anyway) != null);
        Dialog refused = ShadowDialog.getLatestDialog();
        // The dialog can exist before it is shown, so the test waits for isShowing.
        StandIn.await(refused::isShowing);
        assertEquals("A payment for this order is already in progress", ((TextView) refused.findViewById(R.id.txv_text)).getText().toString());
        // The button is in the layout but hidden, so the refusal cannot be overridden from here.
        assertEquals(View.GONE, ((Button) refused.findViewById(R.id.btn_proceed_anyway)).getVisibility());
    }

    private static String vendor(int id, String name, int amount) {
        // Builds one vendor of the order items reply: the payment id is 900 + id (901, 902), on
        // sale 501 and fee account 20, with one Books item priced at the vendor's whole amount.
        return "{\"SchoolStorePaymentID\":" + (900 + id) + ",\"VendorName\":\"" + name + "\",\"VendorID\":" + id + ",\"SchoolStoreSaleID\":501,"
                + "\"TotalSaleAmount\":" + amount + ",\"FeeAccountID\":20,\"PaymentModeID\":12,\"venderCats\":[{\"SchoolStoreCategoryID\":3,"
                + "\"SchoolStoreCategoryName\":\"Books\",\"venderitems\":[{\"ItemName\":\"Maths\",\"Colour\":\"\",\"SaleQuantity\":1,\"IsGenderSpecific\":0,"
                + "\"SalePrice\":" + amount + ",\"Size\":\"\",\"SchoolStoreItemCategoryName\":\"Books\",\"ImagePath\":\"\",\"ItemDescription\":\"\",\"IsLanguage\":false}]}]}";
    }
}
