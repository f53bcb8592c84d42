/*
 * Robolectric tests for the sibling admission enquiry form, the gate pass screens and the code
 * scanner, each run against the StandIn server that setUp fills with sample data and tearDown
 * stops. Tests first register replies with StandIn.serve or StandIn.reply, then open the screen,
 * because the screen asks for its data as soon as it opens. They then drive the views and check
 * two things: what the screens show, and the parameters the app sent. rest() filters the server's
 * recorded REST calls by path, and StandIn.requests gives the calls for a named operation.
 * Asynchronous work is waited on by polling with StandIn.await, so no assertion runs before a
 * reply has arrived.
 */
package com.dalbenia.dis;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.dalbenia.dis.activity.GatePassTabbedActivity;
import com.dalbenia.dis.activity.LoginActivity;
import com.dalbenia.dis.activity.MCBScannerActivity;
import com.dalbenia.dis.activity.NavigationActivity;
import com.dalbenia.dis.activity.ParentDetailsSelectionForLoginActivity;
import com.dalbenia.dis.activity.ProfileActivity;
import com.dalbenia.dis.activity.R;
import com.dalbenia.dis.activity.WebViewActivity;
import com.dalbenia.dis.fragment.AdmissionEnquireyFormFragment;
import com.google.android.gms.vision.CameraSource;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.SchoolServiceStandIn;

import static com.dalbenia.dis.Host.host;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Admission enquiry for a sibling, gate pass and the scanner. */
@RunWith(RobolectricTestRunner.class)
public class FormsTest {
    /**
     * Path prefix of the enquiry REST endpoints. The server records paths with a leading slash, so
     * rest() compares against "/" plus this prefix.
     */
    private static final String ENQUIRY = "PayOnline/api/admission/";

    /**
     * The application's preferences under the empty name. The enquiry test seeds ids here, and the
     * form shows the stored branch name and phone. The OTP test reads the login flag back from it.
     */
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        // Every test starts from the same sample data. tearDown stops the server so that none
        // outlives a test.
        StandIn.startWithSampleData();
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("", 0);
    }

    @After
    public void tearDown() throws Exception {
        StandIn.stop();
    }

    /** The REST requests (not SOAP) made to path. */
    private static List<SchoolServiceStandIn.Request> rest(String path) throws Exception {
        // The server field is private to StandIn, so it is reached by reflection. get(null) works
        // because the field is static.
        Field field = StandIn.class.getDeclaredField("server");
        field.setAccessible(true);
        List<SchoolServiceStandIn.Request> found = new ArrayList<>();
        for (SchoolServiceStandIn.Request r : ((SchoolServiceStandIn) field.get(null)).requests()) {
            // A null operation marks a REST call, since SOAP calls carry an operation name. The
            // path must match exactly, and matches are kept in recorded order, which is what the
            // get(0) and get(1) lookups rely on.
            if (r.operation == null && r.path.equals("/" + path)) {
                found.add(r);
            }
        }
        return found;
    }

    private static Intent awaitStarted(final Activity activity) throws Exception {
        // A one-slot array lets the lambda hand back the intent it found, because captured locals
        // must be effectively final.
        final Intent[] started = new Intent[1];
        // getNextStartedActivity consumes the intent, so the check and the capture happen in one
        // call. A second call would return the next intent, or null.
        StandIn.await(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Lets a spinner's new selection reach its listener (it is reported on the next layout). */
    private static void select(Spinner spinner, int position) {
        spinner.setSelection(position);
        // Running the main looper for 100 ms lets the pending layout report the selection to the
        // spinner's listener. Without it the form would not react to the new position.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static String text(Activity screen, int id) {
        // The view with this id must be a TextView, or the cast fails.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void siblingEnquiryIsSentWithThePickedYearDateAndGrade() throws Exception {
        // Seeds organisation 3, branch 7, year 11, the branch name and the father's phone. The
        // later assertions show the form reading them: the title, the contact field,
        // OrganisationID "3" and BranchID "7".
        prefs.edit().putString("orgnizationIdKey", "3").putString("BranchIdKey", "7").putString("AcademicyearIdKey", "11")
                .putString("branchnameKey", "Dalbenia Lekki").putString("Father_phone", "0803 555 0142").commit();
        // Two years, newest first, so spinner position 1 is year 12 and position 0 is year 13.
        StandIn.serve(ENQUIRY + "academic-years", "{\"AcademicYears\":[{\"AcademicYearID\":13,\"AcademicYear\":\"2027-2028\"},"
                + "{\"AcademicYearID\":12,\"AcademicYear\":\"2026-2027\"}]}");
        StandIn.serve(ENQUIRY + "grades-by-dob", "{\"Classes\":[{\"ClassID\":1,\"ClassName\":\"Nursery 1\"},{\"ClassID\":2,\"ClassName\":\"Nursery 2\"}]}");
        // The reply is plain text, and the form shows it as the message of its alert.
        StandIn.serve(ENQUIRY + "enquiry", "Thank you. Your admission enquiry has been received.");
        AdmissionEnquireyFormFragment form = new AdmissionEnquireyFormFragment();
        Host host = host(form);
        assertEquals("Siblings Enquiry In Dalbenia Lekki", text(host, R.id.branch_name_tv));
        assertEquals("0803 555 0142", text(host, R.id.et_point_of_contact));
        final Spinner years = (Spinner) host.findViewById(R.id.sp_academic_year);
        // Waits until both served years are in the spinner's adapter before anything is selected.
        StandIn.await(() -> years.getAdapter() != null && years.getAdapter().getCount() == 2);
        assertEquals("3", rest(ENQUIRY + "academic-years").get(0).params.get("OrganisationID"));
        // Position 1 selects year 12, which the first grades request must carry.
        select(years, 1);
        // Gender position 1 is what the body later sends as Gender "false".
        select((Spinner) host.findViewById(R.id.sp_gender), 1);

        host.findViewById(R.id.btn_submit).performClick();
        // With no date of birth the form asks for one first, before it checks any name.
        assertEquals("Select DOB To get Grades", ShadowToast.getTextOfLatestToast());

        // The picked date, as the date picker hands it over (the picker itself can't open here: the
        // build doesn't pack the picker library's font assets).
        form.onDateSet(null, 2022, 2, 14);
        // Months are zero-based, so month 2 becomes March. The date is shown as "14 Mar 2022" and
        // sent as "14/Mar/2022".
        assertEquals("14 Mar 2022", text(host, R.id.et_date_of_birth));
        final Spinner grades = (Spinner) host.findViewById(R.id.sp_grade);
        // Picking a date triggers the grades request. The test waits until both served classes are
        // listed.
        StandIn.await(() -> grades.getAdapter() != null && grades.getAdapter().getCount() == 2);
        SchoolServiceStandIn.Request gradesAsked = rest(ENQUIRY + "grades-by-dob").get(0);
        assertEquals("12", gradesAsked.params.get("AcademicYearID"));
        assertEquals("14/Mar/2022", gradesAsked.params.get("DOB"));
        // Another year chosen after the date: its own grades are asked for and offered.
        StandIn.serve(ENQUIRY + "grades-by-dob", "{\"Classes\":[{\"ClassID\":3,\"ClassName\":\"KG 1\"},{\"ClassID\":4,\"ClassName\":\"KG 2\"}]}");
        // A reload installs a new adapter instance, so the old reference is kept to detect that
        // the grades changed.
        final Object firstGrades = grades.getAdapter();
        select(years, 0);
        StandIn.await(() -> grades.getAdapter() != firstGrades);
        // The second grades request, at index 1, carries year 13 from spinner position 0.
        assertEquals("13", rest(ENQUIRY + "grades-by-dob").get(1).params.get("AcademicYearID"));
        // Position 1 of the reloaded list is class 4, which is the ClassID the body must carry.
        select(grades, 1);

        // The form's own check: a first name is required.
        host.findViewById(R.id.btn_submit).performClick();
        assertEquals("Enter First Name", ShadowToast.getTextOfLatestToast());
        // While validation fails, nothing is posted to the enquiry endpoint.
        assertTrue(rest(ENQUIRY + "enquiry").isEmpty());

        ((EditText) host.findViewById(R.id.et_first_name)).setText("Ada");
        ((EditText) host.findViewById(R.id.et_last_name)).setText("Okoro");
        host.findViewById(R.id.btn_submit).performClick();
        // The alert only shows after the asynchronous post returns, so the test polls until it is
        // visible.
        StandIn.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("Thank you. Your admission enquiry has been received.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The enquiry is posted as JSON, recorded under the "body" parameter.
        JSONObject sent = new JSONObject(rest(ENQUIRY + "enquiry").get(0).params.get("body"));
        assertEquals("13", sent.getString("AcademicYearID"));
        assertEquals("4", sent.getString("ClassID"));
        assertEquals("14/Mar/2022", sent.getString("DOB"));
        assertEquals("false", sent.getString("Gender"));
        // The test pins the exact string the form sends, including the trailing space.
        assertEquals("Ada Okoro ", sent.getString("StudentName"));
        // The phone stored in the preferences is sent as ResidentialNo.
        assertEquals("0803 555 0142", sent.getString("ResidentialNo"));
        assertEquals("7", sent.getString("BranchID"));
        // After a successful submit the first name field is cleared.
        assertEquals("", text(host, R.id.et_first_name));
    }

    @Test
    public void siblingEnquiryOpensBeforeTheSchoolIdsAreStored() throws Exception {
        // No preferences are seeded here, and the server replies with an empty year list.
        StandIn.serve(ENQUIRY + "academic-years", "{\"AcademicYears\":[]}");
        host(new AdmissionEnquireyFormFragment());
        StandIn.await(() -> !rest(ENQUIRY + "academic-years").isEmpty());
        // With no branch stored, the form still asks for the years and sends BranchID "0".
        assertEquals("0", rest(ENQUIRY + "academic-years").get(0).params.get("BranchID"));
    }

    @Test
    public void gatePassFromTheOptionsMenuListsThreeTabsAndRequestsAPass() throws Exception {
        // Both permissions are granted before sign-in, so the flow runs with them available.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION);
        final NavigationActivity home = HubTest.signInToHome();
        final Toolbar toolbar = (Toolbar) home.findViewById(R.id.toolbar);
        // The gate pass item becomes visible only after the home screen has loaded its data, so
        // the test polls until then.
        StandIn.await(() -> toolbar.getMenu().findItem(R.id.gate_pass) != null && toolbar.getMenu().findItem(R.id.gate_pass).isVisible());
        toolbar.getMenu().performIdentifierAction(R.id.gate_pass, 0);
        Intent next = awaitStarted(home);
        assertEquals(GatePassTabbedActivity.class.getName(), next.getComponent().getClassName());

        // The gate pass screen is built from the intent the menu started, so it gets that intent's
        // extras.
        final GatePassTabbedActivity screen = Robolectric.buildActivity(GatePassTabbedActivity.class, next).setup().get();
        final ViewPager pager = (ViewPager) screen.findViewById(R.id.pager);
        // A ViewPager keeps only the neighbouring page alive, so the first two tabs load at once
        // and the third loads only after the pager moves to it.
        StandIn.await(() -> passes(screen, 0) == 2 && passes(screen, 1) == 2);
        pager.setCurrentItem(2);
        StandIn.await(() -> passes(screen, 2) == 2);
        // The pass list is requested for academic year 12 from the sample data.
        assertEquals("12", StandIn.requests("GET_StudentGatePass").get(0).params.get("AcademicYearID"));

        screen.findViewById(R.id.btn_request_gate_pass).performClick();
        // The request form is the newest dialog.
        final AlertDialog form = (AlertDialog) ShadowDialog.getLatestDialog();
        form.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // With every field empty, the positive button only shows a toast and leaves the form open.
        assertEquals("Please fill date, time, reason, name and relation", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isShowing());

        form.findViewById(R.id.edt_date).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Month 11 is December, which is why the request later carries "18/12/2026".
        date.updateDate(2026, 11, 18);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the date listener's posted work finish before the time field is opened.
        shadowOf(Looper.getMainLooper()).idle();
        form.findViewById(R.id.edt_time).performClick();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // 15:05 in 24-hour time is sent as "03:05 PM".
        time.updateTime(15, 5);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) form.findViewById(R.id.edt_reason)).setText("Dentist");
        ((EditText) form.findViewById(R.id.edt_name)).setText("Femi Okoro");
        ((EditText) form.findViewById(R.id.edt_relation)).setText("Uncle");
        form.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Success needs three signs: the request was made, the pending list was fetched again (at
        // least two calls in total), and the pager switched to tab 1.
        StandIn.await(() -> !StandIn.requests("Request_StudentGatePass").isEmpty()
                && StandIn.requests("GET_StudentGatePass_Pending").size() >= 2 && pager.getCurrentItem() == 1);
        java.util.Map<String, String> sent = StandIn.requests("Request_StudentGatePass").get(0).params;
        assertEquals("18/12/2026", sent.get("date"));
        assertEquals("03:05 PM", sent.get("time"));
        assertEquals("Dentist", sent.get("Reason"));
        assertEquals("Femi Okoro", sent.get("Name"));
        assertEquals("Uncle", sent.get("Relation"));
        // A request for one child is sent with IsBulk "0".
        assertEquals("0", sent.get("IsBulk"));
        assertFalse(form.isShowing());
    }

    /** The number of gate passes the tab at position lists. */
    private static int passes(GatePassTabbedActivity screen, int position) {
        // Counts items only in a tab fragment that has a view. If none matches, the method returns
        // -1, so "not created yet" is distinct from an empty list (0).
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            // Tab 0 needs the exact class, so a subclass would not match it. Tabs 1 and 2 accept
            // subclasses through instanceof.
            boolean tab = position == 0 ? f.getClass() == com.dalbenia.dis.fragment.PreApprovedGatePassFragment.class
                    : position == 1 ? f instanceof com.dalbenia.dis.fragment.PendingGatePassFragment
                    : f instanceof com.dalbenia.dis.fragment.PreviousGatePassesFragment;
            if (tab && f.getView() != null) {
                RecyclerView list = (RecyclerView) f.getView().findViewById(R.id.rv_gate_passes);
                // An adapter that is not set yet counts as zero passes.
                return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
            }
        }
        return -1;
    }

    /** Opens the scanner as intent starts it and, once its preview runs, holds code in front of the camera. */
    private static MCBScannerActivity scan(Intent intent, String code) {
        // setup() takes the scanner through create, start and resume.
        ActivityController<MCBScannerActivity> controller = Robolectric.buildActivity(MCBScannerActivity.class, intent).setup();
        SurfaceView preview = (SurfaceView) controller.get().findViewById(R.id.surface);
        SurfaceHolder holder = preview.getHolder();
        // The fake surface holder collects the scanner's callbacks. Calling surfaceCreated on each
        // one starts the preview the way a real surface would.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        // The test fails here unless showCode reports true for the code.
        assertTrue(CameraSource.showCode(code));
        // The lifecycle goes through pause and stop before the caller reads the scanner's result.
        controller.pause().stop();
        return controller.get();
    }

    @Test
    public void scannerFromTheSignInScreenOpensASchoolLinkAndShowsOtherCodes() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("From", "FromSplash")).setup().get();
        login.findViewById(R.id.scan_tv).performClick();
        // The scanner is started for a result, so the same intent is used later to deliver that
        // result back to the login screen.
        Intent open = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals(MCBScannerActivity.class.getName(), open.getComponent().getClassName());

        MCBScannerActivity scanner = scan(open, "https://www.schoolportal.example/dis/admissions");
        assertTrue(scanner.isFinishing());
        Intent result = shadowOf(scanner).getResultIntent();
        // The login scanner returns scan_type 0, unlike the OTP flow, which opens it with 1.
        assertEquals(0, result.getIntExtra("scan_type", -1));
        // Passing the scanner's result code and intent to the login screen is how the test
        // triggers the login screen's result handling.
        shadowOf(login).receiveResult(open, shadowOf(scanner).getResultCode(), result);
        Intent web = shadowOf(login).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // A code that is a web address opens WebViewActivity with that address as the URL extra.
        assertEquals("https://www.schoolportal.example/dis/admissions", web.getStringExtra("URL"));

        // A code that is not a web address returns no page to open. The login screen shows the
        // code in a dialog instead.
        scanner = scan(open, "DIS-2019-0457");
        shadowOf(login).receiveResult(open, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        assertEquals("DIS-2019-0457", ((TextView) shown.findViewById(R.id.scan_data_tv)).getText().toString());
    }

    @Test
    public void oneTimeCodeIsCheckedOnTheScannerScreenAndSignsIn() throws Exception {
        Intent selection = new Intent().putExtra("FatherName", "Daniel Okoro").putExtra("FatherPhone", "0803 555 0142")
                .putExtra("UserId", "1042").putExtra("StudentEnrollmentId", 2087).putExtra("OrgId", 3);
        ParentDetailsSelectionForLoginActivity contacts = Robolectric.buildActivity(ParentDetailsSelectionForLoginActivity.class, selection).setup().get();
        RadioGroup group = (RadioGroup) contacts.findViewById(R.id.contacts_group);
        // Picks the first contact, which must be checked before sending the OTP.
        group.check(group.getChildAt(0).getId());
        contacts.findViewById(R.id.send_otp_button).performClick();
        final Intent[] started = new Intent[1];
        // The scanner starts only after the OTP request completes, so this polls until a
        // start-for-result appears.
        StandIn.await(() -> {
            org.robolectric.shadows.ShadowActivity.IntentForResult next = shadowOf(contacts).getNextStartedActivityForResult();
            return (started[0] = next == null ? null : next.intent) != null;
        });
        // scan_type 1 opens the scanner in its one-time code mode.
        assertEquals(1, started[0].getIntExtra("scan_type", 0));

        MCBScannerActivity scanner = Robolectric.buildActivity(MCBScannerActivity.class, started[0]).setup().get();
        assertEquals("0803 555 0142", text(scanner, R.id.txv_mobilenumber));
        ((EditText) scanner.findViewById(R.id.edt_code)).setText("111111");
        scanner.findViewById(R.id.txv_verifyme).performClick();
        assertEquals("Invalid OTP!", ShadowToast.getTextOfLatestToast());
        // A wrong code clears the field and keeps the scanner open.
        assertEquals("", text(scanner, R.id.edt_code));
        assertFalse(scanner.isFinishing());

        ((EditText) scanner.findViewById(R.id.edt_code)).setText(" 482913 ");
        scanner.findViewById(R.id.txv_verifyme).performClick();
        assertTrue(scanner.isFinishing());
        shadowOf(contacts).receiveResult(started[0], shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        assertEquals(ProfileActivity.class.getName(), shadowOf(contacts).getNextStartedActivity().getComponent().getClassName());
        // Signing in through the code sets the isloggedin flag in the preferences.
        assertTrue(prefs.getBoolean("isloggedin", false));
    }
}
