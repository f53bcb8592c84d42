/*
 * Each test drives real screens under Robolectric against StandIn, which setUp starts with sample
 * data and tearDown stops. A test may first override one service reply with StandIn.reply, then
 * clicks views, waits with StandIn.await, and follows screen changes by taking the next started
 * intent and building that activity with open. Results are checked three ways: the parameters of
 * requests StandIn recorded under a service name, the keys the app wrote to the shared preferences
 * held in prefs, and the text the screens show. HubTest.signInToHome is the usual starting point,
 * so most tests begin with the sample child signed in on the home screen.
 */
package com.dalbenia.dis;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import com.dalbenia.dis.activity.AddAccountActivity;
import com.dalbenia.dis.activity.AddSiblingsActivity;
import com.dalbenia.dis.activity.EditProfileDetailsActivity;
import com.dalbenia.dis.activity.LoginActivity;
import com.dalbenia.dis.activity.MCBScannerActivity;
import com.dalbenia.dis.activity.NavigationActivity;
import com.dalbenia.dis.activity.ParentDetailsSelectionForLoginActivity;
import com.dalbenia.dis.activity.ProfileActivity;
import com.dalbenia.dis.activity.ProfileTabsActivity;
import com.dalbenia.dis.activity.R;
import com.dalbenia.dis.activity.SplashActivity;
import com.dalbenia.dis.db.MyClassBoardDB;
import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import standin.SchoolServiceStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Accounts and profile: after sign-in, OTP sign-in, the profile and its edits, switching child, accounts, siblings, logout. */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {
    /**
     * The preferences file with the empty name; the assertions show the app writes its sign-in
     * state and the chosen child's ids here, so tests read and seed it directly.
     */
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        // Started before any activity is built, because every screen the tests open calls the
        // service during its setup.
        StandIn.startWithSampleData();
        HubTest.grantAppPermissions();
        // Mode 0 is Context.MODE_PRIVATE; the same file the app uses is returned, so edits made
        // here are seen by the app.
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("", 0);
    }

    @After
    public void tearDown() throws Exception {
        // Stops what setUp started, so the next test's StandIn.startWithSampleData runs against a
        // fresh instance.
        StandIn.stop();
    }

    /**
     * Waits until the activity has started another one and returns that intent;
     * getNextStartedActivity removes the intent it returns, so the first non-null one must be
     * kept.
     */
    private static Intent awaitStarted(final Activity activity) throws Exception {
        // One-element array because the lambda cannot assign a local variable of the enclosing
        // method.
        final Intent[] started = new Intent[1];
        StandIn.await(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    private static <T extends Activity> T open(Intent intent, Class<T> type) {
        // Fails early with both class names if the app went to a different screen than the test
        // expects.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, so its views exist and its
        // first service calls have been made.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Picks an entry of the home screen's options menu, as a tap on it does. */
    private static void menu(NavigationActivity home, int id) throws Exception {
        // The menu is read from the toolbar, where the home screen puts it.
        final Toolbar toolbar = (Toolbar) home.findViewById(R.id.toolbar);
        // The item may not be in the menu yet when the screen first shows, so the test waits for
        // it rather than failing at once.
        StandIn.await(() -> toolbar.getMenu().findItem(id) != null);
        // Flags 0 run the item's action as a normal selection.
        toolbar.getMenu().performIdentifierAction(id, 0);
    }

    /**
     * Clicks the positive button of the alert dialog that is showing, as a user confirming a
     * question would.
     */
    private static void confirm() throws Exception {
        final AlertDialog[] shown = new AlertDialog[1];
        StandIn.await(() -> {
            // The loop does not stop at a match, so when several alert dialogs are showing the one
            // latest in the shown list wins.
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog instanceof AlertDialog && dialog.isShowing()) {
                    shown[0] = (AlertDialog) dialog;
                }
            }
            return shown[0] != null;
        });
        shown[0].getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the click posted to the main thread before the test checks its effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        // Throws if the view is missing or is not a TextView, which fails the test at the point of
        // the wrong id.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The sample profile with the given fields changed: another child of the same family. */
    private static String otherChild(String... fields) throws Exception {
        // Reads the first profile in the sample file Get_StudentProfile.txt, so every field not
        // overridden stays that of the signed-in child.
        JSONObject child = new JSONArray(new String(Files.readAllBytes(Paths.get("stubs/data/Get_StudentProfile.txt")),
                StandardCharsets.UTF_8)).getJSONObject(0);
        // Fields come as name/value pairs, so an odd count throws ArrayIndexOutOfBoundsException;
        // for example ("FullName", "X") replaces only FullName.
        for (int i = 0; i < fields.length; i += 2) {
            child.put(fields[i], fields[i + 1]);
        }
        // Wrapped in an array again to have the same shape as the sample reply.
        return new JSONArray().put(child).toString();
    }

    private static ProfileTabsActivity openProfile(NavigationActivity home) throws Exception {
        // Opens the profile from the home screen's menu, then builds the screen it started.
        menu(home, R.id.action_profile);
        ProfileTabsActivity profile = open(awaitStarted(home), ProfileTabsActivity.class);
        final ViewPager pager = (ViewPager) profile.findViewById(R.id.pager);
        // The father's name being non-empty shows the profile data has reached the tabs, not just
        // that the pager exists.
        StandIn.await(() -> pager.getAdapter() != null && profile.findViewById(R.id.profile_fathername_text) != null
                && ((TextView) profile.findViewById(R.id.profile_fathername_text)).length() > 0);
        return profile;
    }

    @Test
    public void signInStoresTheChildsIdsUnderTheNamesTheHubReads() throws Exception {
        NavigationActivity home = HubTest.signInToHome();
        // Key names are checked exactly as written, since other screens read them by these names.
        assertEquals("3", prefs.getString("orgnizationIdKey", null));
        assertEquals("7", prefs.getString("BranchIdKey", null));
        assertEquals("12", prefs.getString("AcademicyearIdKey", null));
        assertEquals("5", prefs.getString("ClassidKey", null));
        assertEquals("9", prefs.getString("BranchSectionIDKey", null));
        assertEquals("2087", prefs.getString("studentEnrollmentIdKey", null));
        // The sample sign-in has two children linked to the parent, stored as a count.
        assertEquals(2, prefs.getInt("siblings_count", 0));
        // What the forms prefill and the fee receipt's address read.
        assertEquals("0803 555 0142", prefs.getString("Father_phone", null));
        assertEquals("Daniel Okoro", prefs.getString("ParentNameKey", null));
        assertEquals("0803 555 0142", prefs.getString("ParentMobileKey", null));
        assertEquals("daniel.okoro@example.com", prefs.getString("ParentEmailIdKey", null));
        assertEquals("6f1c2a9e-3b7d-4e21-9a55-2087a0c0d042", prefs.getString("StudentGUID", null));
        assertEquals("b7e0a1c4-5d2f-4c8e-8f11-000000000007", prefs.getString("BranchGUID", null));
        // The menu list is requested asynchronously after sign-in, so the test waits for the
        // request before reading its parameters.
        StandIn.await(() -> !StandIn.requests("GetMobileAppMenuList_New").isEmpty());
        // The user type and branch sent come from the signed-in account.
        assertEquals("4", StandIn.requests("GetMobileAppMenuList_New").get(0).params.get("UserTypeID"));
        assertEquals("7", StandIn.requests("GetMobileAppMenuList_New").get(0).params.get("BranchID"));
        assertEquals("Chidera Okoro", text(home, R.id.title));
        assertEquals("Grade 5 - A", text(home, R.id.classname));
    }

    @Test
    public void otpSignInSendsTheCodeToTheChosenContactThenGoesOn() throws Exception {
        // Makes the sign-in reply say the account needs a one-time code, which sends the login
        // screen to the contact chooser instead of the home screen.
        StandIn.reply("CHK_Parentlogin_Latest", StartPathTest.loginReply("IsOTPSecurityEnabled", "true"));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("From", "FromSplash")).setup().get();
        ((EditText) login.findViewById(R.id.username_edit)).setText("okoro");
        ((EditText) login.findViewById(R.id.password_edit)).setText("secret1");
        login.findViewById(R.id.login_textview).performClick();
        ParentDetailsSelectionForLoginActivity choose = open(awaitStarted(login), ParentDetailsSelectionForLoginActivity.class);
        RadioGroup contacts = (RadioGroup) choose.findViewById(R.id.contacts_group);
        // Four contacts are offered for the sample parent; index 2 picks the third, whose number
        // the next assertion expects in the request.
        assertEquals(4, contacts.getChildCount());
        contacts.check(contacts.getChildAt(2).getId());
        choose.findViewById(R.id.send_otp_button).performClick();
        Intent verify = awaitStarted(choose);
        // The code request carries the chosen number and the user id of the account that signed
        // in.
        assertEquals("9876500000", StandIn.requests("Send_OTP_ParentLogin").get(0).params.get("MobileNumber"));
        assertEquals("1042", StandIn.requests("Send_OTP_ParentLogin").get(0).params.get("UserID"));
        MCBScannerActivity scanner = open(verify, MCBScannerActivity.class);
        ((EditText) scanner.findViewById(R.id.edt_code)).setText("482913");
        scanner.findViewById(R.id.txv_verifyme).performClick();
        // Verifying the code finishes the code screen with a result.
        assertTrue(scanner.isFinishing());
        // Robolectric does not hand the result back by itself, so it is delivered to the chooser
        // here with request code 0, as the finished screen set it.
        shadowOf(choose).receiveResult(verify, 0, shadowOf(scanner).getResultIntent());
        Intent next = shadowOf(choose).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), next.getComponent().getClassName());
        // After a verified code the chooser moves on to the child list for the signed-in user id
        // and marks the sign-in as kept.
        assertEquals(1042, next.getIntExtra("UserId", 0));
        assertTrue(prefs.getBoolean("isloggedin", false));
    }

    @Test
    public void launchWithSavedSignInAsksForTheCodeWhenTheAccountNeedsOne() throws Exception {
        // Seeds a kept sign-in, so the launch screen signs in again with the stored name and
        // password instead of showing the login screen.
        prefs.edit().putBoolean("isloggedin", true).putString("usernamekey", "okoro").putString("passwordkey", "secret1").commit();
        StandIn.reply("CHK_Parentlogin_Latest", StartPathTest.loginReply("IsOTPSecurityEnabled", "true"));
        Intent next = awaitStarted(Robolectric.buildActivity(SplashActivity.class).setup().get());
        assertEquals(ParentDetailsSelectionForLoginActivity.class.getName(), next.getComponent().getClassName());
        // The chooser receives the father's phone and the child's enrollment id as extras taken
        // from the sign-in reply.
        assertEquals("9876543210", next.getStringExtra("FatherPhone"));
        assertEquals(2087, next.getIntExtra("StudentEnrollmentId", 0));
    }

    @Test
    public void profileShowsTheChildTheParentsAndThePhoto() throws Exception {
        // Removes any cached copy so the home screen has to fetch the photo from StandIn, which
        // makes the served count grow.
        Picasso.get().invalidate("http://127.0.0.1:8765/files/photo1.png");
        NavigationActivity home = HubTest.signInToHome();
        StandIn.await(() -> served("/files/photo1.png") > 0);
        // Count after the home screen's load, used as the baseline for the profile screen's own
        // load.
        final int photoLoads = served("/files/photo1.png");
        // Cleared again so the profile screen cannot take the photo from Picasso's cache and must
        // request it anew.
        Picasso.get().invalidate("http://127.0.0.1:8765/files/photo1.png");
        ProfileTabsActivity profile = openProfile(home);
        assertEquals("Chidera Okoro", text(profile, R.id.title));
        assertEquals("Grade 5 - A", text(profile, R.id.profile_classname_text));
        // The first argument is the message shown on failure, so a failing run prints the whole
        // joined list.
        assertTrue(personalDetails(profile), personalDetails(profile).contains("Admission Number|ADM/2019/0457|"));
        assertEquals("Daniel Okoro", text(profile, R.id.profile_fathername_text));
        assertEquals("grace.okoro@example.com", text(profile, R.id.profile_mother_email_id_text));
        assertEquals("22 Palm Grove Close, Lekki, Lagos", text(profile, R.id.profile_address_text));
        StandIn.await(() -> served("/files/photo1.png") > photoLoads);
        // An empty reply keeps the stored profile.
        StandIn.reply("Get_StudentProfile", "[]");
        profile = openProfile(home);
        assertTrue(personalDetails(profile), personalDetails(profile).contains("Admission Number|ADM/2019/0457|"));
    }

    /**
     * Joins the text of every row in the personal details layout with '|', so a label and its
     * value can be matched as neighbours, for example "Admission Number|ADM/2019/0457|".
     */
    private static String personalDetails(ProfileTabsActivity profile) {
        LinearLayout personal = (LinearLayout) profile.findViewById(R.id.personal_details_layout);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < personal.getChildCount(); i++) {
            // Assumes each child of the layout is a TextView; any other view fails the cast.
            shown.append(((TextView) personal.getChildAt(i)).getText()).append('|');
        }
        return shown.toString();
    }

    /** How many times the stand-in served the file at path (a photo, say). */
    private static int served(String path) throws Exception {
        // The server field of StandIn is private and static, so it is read by reflection;
        // get(null) works only because the field is static.
        Field field = StandIn.class.getDeclaredField("server");
        field.setAccessible(true);
        int count = 0;
        // Counts every recorded request whose path equals the given one, whatever service name it
        // was made under.
        for (SchoolServiceStandIn.Request r : ((SchoolServiceStandIn) field.get(null)).requests()) {
            if (path.equals(r.path)) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void parentsPhoneEditedInlineReachesTheServiceAndShows() throws Exception {
        ProfileTabsActivity profile = openProfile(HubTest.signInToHome());
        profile.findViewById(R.id.edit_father_phone_img).performClick();
        // The edit dialog is created after the click, so the test waits until it exists and has
        // its input field.
        StandIn.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.userInput) != null);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.userInput)).setText("8035559999");
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogOkButton).performClick();
        StandIn.await(() -> !StandIn.requests("UpdateParentdetails_App").isEmpty());
        // The update sends the new father's phone together with the stored email and mother's
        // phone, so unchanged fields are sent with their current values.
        assertEquals("8035559999", StandIn.requests("UpdateParentdetails_App").get(0).params.get("FatherPhone"));
        assertEquals("daniel.okoro@example.com", StandIn.requests("UpdateParentdetails_App").get(0).params.get("FatherEmailID"));
        assertEquals("0803 555 0187", StandIn.requests("UpdateParentdetails_App").get(0).params.get("MotherPhone"));
        // The screen shows the new number only after the reply arrives, hence the wait.
        StandIn.await(() -> text(profile, R.id.profile_father_phone_text).equals("8035559999"));
        assertEquals("grace.okoro@example.com", text(profile, R.id.profile_mother_email_id_text));
    }

    @Test
    public void parentsPhoneTheServiceRefusesGoesBackToTheStoredOne() throws Exception {
        // A reply of "0" makes the service refuse the update.
        StandIn.reply("UpdateParentdetails_App", "0");
        ProfileTabsActivity profile = openProfile(HubTest.signInToHome());
        // Read before the edit, so the test can check the screen goes back to exactly this value.
        final String stored = text(profile, R.id.profile_father_phone_text);
        profile.findViewById(R.id.edit_father_phone_img).performClick();
        StandIn.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.userInput) != null);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.userInput)).setText("8035559999");
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogOkButton).performClick();
        StandIn.await(() -> !StandIn.requests("UpdateParentdetails_App").isEmpty());
        StandIn.await(() -> text(profile, R.id.profile_father_phone_text).equals(stored));
        // The refusal is also reported to the user with this toast.
        assertEquals("Something went wrong, Try again", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void parentsDetailsEditedOnTheEditScreenReachTheService() throws Exception {
        ProfileTabsActivity profile = openProfile(HubTest.signInToHome());
        // The edit icon for the mother's details becomes visible only once the profile has loaded.
        StandIn.await(() -> profile.findViewById(R.id.img_edit_mother_details).getVisibility() == View.VISIBLE);
        profile.findViewById(R.id.img_edit_mother_details).performClick();
        // The edit screen is started through the application, so the intent is taken from the
        // application's shadow rather than the profile activity's.
        Intent edit = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("Mother", edit.getStringExtra("EntryGroupType"));
        EditProfileDetailsActivity screen = open(edit, EditProfileDetailsActivity.class);
        final ViewGroup fields = (ViewGroup) screen.findViewById(R.id.edit_fields_layout);
        // Four children are expected: two label and field pairs, the email label at index 2 and
        // its field at index 3.
        StandIn.await(() -> fields.getChildCount() == 4);
        assertEquals("Mother's Email", ((TextView) fields.getChildAt(2)).getText().toString());
        ((EditText) fields.getChildAt(3)).setText("grace@example.org");
        screen.findViewById(R.id.btn_save_profile).performClick();
        // Saving finishes the screen once the update call completes.
        StandIn.await(screen::isFinishing);
        JSONArray sent = new JSONArray(StandIn.requests("Update_StudentData").get(0).params.get("jsondata"));
        // The data is sent as a JSON array of column and value objects, here two entries with the
        // email at index 1.
        assertEquals(2, sent.length());
        assertEquals("MotherEmailID", sent.getJSONObject(1).getString("ColumnName"));
        assertEquals("grace@example.org", sent.getJSONObject(1).getString("ActualData"));
        assertEquals("2087", StandIn.requests("Update_StudentData").get(0).params.get("StudentEnrollmentID"));
        // The new email is also written to the preferences so later screens show it without
        // another fetch.
        assertEquals("grace@example.org", prefs.getString("Mother_email_id", null));
    }

    @Test
    public void manageAccountsSwitchesToTheOtherChild() throws Exception {
        NavigationActivity home = HubTest.signInToHome();
        final Toolbar toolbar = (Toolbar) home.findViewById(R.id.toolbar);
        StandIn.await(() -> toolbar.getMenu().findItem(R.id.action_manage_accounts) != null);
        // The entry is expected to be visible for the sample parent with two children.
        assertTrue(toolbar.getMenu().findItem(R.id.action_manage_accounts).isVisible());
        menu(home, R.id.action_manage_accounts);
        // Choosing it finishes the home screen.
        assertTrue(home.isFinishing());
        // The child list screen is reached through its static mActivityObj field, which the
        // assertions here rely on being set when it opens.
        ProfileActivity children = (ProfileActivity) ProfileActivity.mActivityObj;
        ListView list = (ListView) children.findViewById(R.id.lst_accounts);
        assertEquals(2, list.getAdapter().getCount());
        // Set before the tap, so the profile request the switch makes returns the second child's
        // details.
        StandIn.reply("Get_StudentProfile", otherChild("FullName", "Ebuka Okoro", "UserID", "1048", "StudentEnrollmentId", "2093",
                "ClassName", "Grade 2", "Section", "B", "ClassID", "2", "BranchSectionID", "4", "StudentEnrollmentCode", "DIS-2022-0611"));
        // Index 1 picks the second child in the list.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        NavigationActivity next = open(awaitStarted(children), NavigationActivity.class);
        // Request index 1: the earlier sign-in made the first profile request, the switch made the
        // second.
        assertEquals("1048", StandIn.requests("Get_StudentProfile").get(1).params.get("UserID"));
        assertEquals("2093", prefs.getString("studentEnrollmentIdKey", null));
        assertEquals("1048", prefs.getString("UseridKey", null));
        assertEquals("2", prefs.getString("ClassidKey", null));
        assertEquals("Ebuka Okoro", text(next, R.id.title));
        assertEquals("Grade 2 - B", text(next, R.id.classname));
        assertEquals("DIS-2022-0611", text(next, R.id.enrollmentid));
    }

    @Test
    public void addedAccountIsListedInTheDrawerAndATapSwitchesToIt() throws Exception {
        // The device kept the database of an older version of the app.
        SQLiteDatabase old = new MyClassBoardDB(RuntimeEnvironment.getApplication()).getWritableDatabase();
        // Lowering the stored version makes SQLiteOpenHelper call onUpgrade on the next open, so
        // sign-in runs against a database that is upgraded first.
        old.setVersion(MyClassBoardDB.DATABASE_VERSION - 1);
        old.close();
        NavigationActivity home = HubTest.signInToHome();
        // The icon opens the drawer's account list, which is empty at first because no other
        // account has been added.
        home.findViewById(R.id.rl_icon).performClick();
        TableLayout accounts = (TableLayout) home.findViewById(R.id.tl_accounts);
        assertEquals(0, accounts.getChildCount());
        home.findViewById(R.id.rl_addaccount).performClick();
        Intent add = shadowOf(home).getNextStartedActivity();
        // The add screen is told where it was opened from through the "From" extra.
        assertEquals("FromAddAccount", add.getStringExtra("From"));
        AddAccountActivity screen = open(add, AddAccountActivity.class);
        JSONObject student = new JSONObject().put("FullName", "Amara Obi").put("ClassName", "Grade 3").put("Section", "C")
                .put("UserID", "2001").put("StudentEnrollmentId", "3001").put("ClassID", "3").put("BranchSectionID", "6")
                .put("AcademicYearID", "12").put("OrganisationID", "3").put("BranchID", "7").put("StudentEnrollmentCode", "DIS-2023-0777");
        // The sign-in reply for the added account: Status 1 and a Message that is a JSON string of
        // an array with one student.
        StandIn.reply("CHK_Parentlogin_Latest", new JSONObject().put("Status", 1).put("Message", new JSONArray().put(student).toString()).toString());
        ((EditText) screen.findViewById(R.id.username_edit)).setText("obi");
        ((EditText) screen.findViewById(R.id.password_edit)).setText("secret2");
        screen.findViewById(R.id.login_textview).performClick();
        StandIn.await(screen::isFinishing);
        // Index 1 is the add screen's sign-in, the second recorded; its user name is the one
        // typed.
        assertEquals("obi", StandIn.requests("CHK_Parentlogin_Latest").get(1).params.get("username"));

        home.findViewById(R.id.rl_icon).performClick();
        // Two more taps leave the list in the open state it had after the first tap, and the table
        // keeps the view found above, which now holds the new row.
        home.findViewById(R.id.rl_icon).performClick();
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_accounts).getVisibility());
        assertEquals(1, accounts.getChildCount());
        ViewGroup row = (ViewGroup) accounts.getChildAt(0);
        // In each row the name is the second child view.
        assertEquals("Amara Obi", ((TextView) row.getChildAt(1)).getText().toString());
        row.performClick();
        // Tapping the row writes the added child's ids to the preferences at once, before the new
        // home screen starts.
        assertEquals("3001", prefs.getString("studentEnrollmentIdKey", null));
        assertEquals("C", prefs.getString("SectionNameKey", null));
        NavigationActivity next = open(awaitStarted(home), NavigationActivity.class);
        // The new home screen loads the added child's data by its user id.
        assertEquals("2001", StandIn.requests("Parent_getData_New").get(0).params.get("UserID"));
        assertEquals("Amara Obi", text(next, R.id.title));
        assertEquals("DIS-2023-0777", text(next, R.id.enrollmentid));
    }

    @Test
    public void accountPickedInTheDrawerBringsItsParentsContacts() throws Exception {
        NavigationActivity home = HubTest.signInToHome();
        // Stores a second account row directly in the database, with its mother's name, phone and
        // email among the positional values, so the drawer lists it.
        new MyClassBoardDB(RuntimeEnvironment.getApplication()).addProfileData("Amara Obi", "Lekki", "Example School", "Lekki", "",
                "C", "Grade 3", "2026-2027", "DIS-2023-0777", "", "", "", "", "Ada Obi", "", "", "08031112222", "ada.obi@example.com", "",
                "", "", "", "2001", "3001", "12", "3", "6", "obi", "secret2", "3", "1", "7", "", "", "", "", "", "", "1", "", "");
        home.findViewById(R.id.rl_icon).performClick();
        ((TableLayout) home.findViewById(R.id.tl_accounts)).getChildAt(0).performClick();
        // Picking an account copies that account's parent contact into the keys the forms and fee
        // receipt read.
        assertEquals("Ada Obi", prefs.getString("ParentNameKey", null));
        assertEquals("08031112222", prefs.getString("ParentMobileKey", null));
        assertEquals("ada.obi@example.com", prefs.getString("ParentEmailIdKey", null));
        open(awaitStarted(home), NavigationActivity.class);
    }

    @Test
    public void siblingsAreListedAddedAndRemoved() throws Exception {
        NavigationActivity home = HubTest.signInToHome();
        menu(home, R.id.action_add_account);
        AddSiblingsActivity screen = open(awaitStarted(home), AddSiblingsActivity.class);
        final ListView linked = (ListView) screen.findViewById(R.id.lst_linked_siblings);
        final ListView toAdd = (ListView) screen.findViewById(R.id.lst_siblings_to_add);
        // Both lists are filled only after their replies arrive, hence the wait for both adapters.
        StandIn.await(() -> linked.getAdapter() != null && toAdd.getAdapter() != null);
        assertEquals(2, linked.getAdapter().getCount());
        assertEquals(2, toAdd.getAdapter().getCount());
        View adaeze = toAdd.getAdapter().getView(0, null, toAdd);
        assertEquals("Adaeze Okoro", ((TextView) adaeze.findViewById(R.id.txv_sibling_name)).getText().toString());
        // Tapping the action of the first sibling to add sends the add request.
        adaeze.findViewById(R.id.txv_sibling_action).performClick();
        // A second request for siblings to add shows the list was fetched again after the add.
        StandIn.await(() -> StandIn.requests("Get_Student_SiblingsToAdd").size() == 2);
        // The add request names the sibling, the signed-in child and the organisation.
        assertEquals("2110", StandIn.requests("Add_Student_SiblingAccount").get(0).params.get("SiblingStudentEnrollmentID"));
        assertEquals("2087", StandIn.requests("Add_Student_SiblingAccount").get(0).params.get("StudentEnrollmentID"));
        assertEquals("3", StandIn.requests("Add_Student_SiblingAccount").get(0).params.get("OrganisationID"));

        // The action in the second linked row removes that sibling, which is confirmed in a dialog
        // first.
        linked.getAdapter().getView(1, null, linked).findViewById(R.id.txv_sibling_action).performClick();
        confirm();
        StandIn.await(() -> !StandIn.requests("Remove_Student_SiblingAccount").isEmpty());
        assertEquals("2093", StandIn.requests("Remove_Student_SiblingAccount").get(0).params.get("SiblingStudentEnrollmentID"));
    }

    @Test
    public void logoutFromTheDrawerAndTheMenuClearsTheSignIn() throws Exception {
        NavigationActivity home = HubTest.signInToHome();
        // Logout from the drawer first, then from the menu after signing in again; each asks for
        // confirmation.
        home.findViewById(R.id.rl_logout).performClick();
        confirm();
        // The kept sign-in flag is cleared, so a fresh launch goes to the login screen rather than
        // signing in again.
        assertFalse(prefs.getBoolean("isloggedin", true));
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
        SplashActivity launch = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), shadowOf(launch).getNextStartedActivity().getComponent().getClassName());

        // Signing in again after logout must restore the flag before the menu logout is checked.
        home = HubTest.signInToHome();
        assertTrue(prefs.getBoolean("isloggedin", false));
        menu(home, R.id.action_logout);
        confirm();
        assertFalse(prefs.getBoolean("isloggedin", true));
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        launch = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), shadowOf(launch).getNextStartedActivity().getComponent().getClassName());
    }
}
