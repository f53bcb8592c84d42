package com.dalbenia.dis;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.TextView;

import com.dalbenia.dis.activity.ChangePasswordActivity;
import com.dalbenia.dis.activity.ForgotPasswordActivity;
import com.dalbenia.dis.activity.ForgotUsernameActivity;
import com.dalbenia.dis.activity.LoginActivity;
import com.dalbenia.dis.activity.ProfileActivity;
import com.dalbenia.dis.activity.R;
import com.dalbenia.dis.activity.SplashActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's start: launch, sign-in and its outcomes, forgotten password and username, change password. */
@RunWith(RobolectricTestRunner.class)
public class StartPathTest {
    /**
     * The preferences file with the empty name. Tests use it to seed a saved sign-in and to read
     * back what a sign-in stored.
     */
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        prefs = app.getSharedPreferences("", 0);
    }

    @After
    public void tearDown() throws Exception {
        StandIn.stop();
        // One test refuses the phone-state permission, so it is set back after every test.
        phone().setReadPhoneStatePermission(true);
    }

    private static ShadowTelephonyManager phone() {
        // The shadow of the system telephony service, through which a test can switch the
        // phone-state permission off.
        return shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE));
    }

    /** ParentLogin's reply: Status 1 and the account as a JSON string, with the given fields changed. */
    static String loginReply(String... fields) throws Exception {
        // The default account: UserID 1042, StudentEnrollmentID 2087, OrganisationID 3, and
        // ischangepwd 0, so no password change is asked for.
        JSONObject account = new JSONObject("{\"UserID\":1042,\"StudentEnrollmentID\":2087,\"OrganisationID\":3,"
                + "\"OrganisationName\":\"Dalbenia International School\",\"UserTypeID\":4,\"ischangepwd\":0,"
                + "\"IsOTPSecurityEnabled\":false,\"MaskEmail\":false,\"MaskMobile\":false,\"BranchLogo_App\":\"\","
                + "\"FatherName\":\"Daniel\",\"FatherPhone\":\"9876543210\",\"FatherEmailID\":\"daniel@example.com\","
                + "\"MotherName\":\"Grace\",\"MotherPhone\":\"9876500000\",\"MotherEmailID\":\"grace@example.com\"}");
        // fields holds key and value pairs, and each value is a JSON literal. Wrapping it as
        // {"v":...} and reading v back gives a typed value, so ("ischangepwd", "1") puts the
        // number 1. A string value has to carry its own quotes.
        for (int i = 0; i < fields.length; i += 2) {
            account.put(fields[i], new JSONObject("{\"v\":" + fields[i + 1] + "}").get("v"));
        }
        // Message holds the account serialized as a string, not as a nested object, so the reply
        // is JSON inside JSON.
        return new JSONObject().put("Status", 1).put("Message", account.toString()).toString();
    }

    /**
     * Builds LoginActivity with the From extra the splash screen sends, types the credentials and
     * clicks sign-in. It returns at once; the request runs in the background and the caller waits
     * for its outcome.
     */
    private LoginActivity signIn(String username, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent().putExtra("From", "FromSplash")).setup().get();
        ((EditText) login.findViewById(R.id.username_edit)).setText(username);
        ((EditText) login.findViewById(R.id.password_edit)).setText(password);
        login.findViewById(R.id.login_textview).performClick();
        return login;
    }

    private static Intent awaitStarted(final Activity activity) throws Exception {
        final Intent[] started = new Intent[1];
        // The lambda stores into an array because captured locals must be effectively final. The
        // intent is consumed when read, so the array holds the only copy.
        StandIn.await(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Waits for the app's own alert dialog (layout dialog_alert) and gives its text. */
    private static String awaitAlertText() throws Exception {
        // Requiring alert_text inside the latest dialog keeps a progress or system dialog from
        // being taken for the app's own alert.
        StandIn.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.alert_text) != null);
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.alert_text)).getText().toString();
    }

    @Test
    public void launchWithoutSavedSignInOpensLogin() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // With no saved sign-in the splash starts the login screen during setup, so the intent is
        // there without waiting.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("FromSplash", next.getStringExtra("From"));
    }

    @Test
    public void launchWithSavedSignInSignsInAndOpensProfile() throws Exception {
        // A saved sign-in: the flag plus username and password under the keys the splash uses for
        // its automatic sign-in.
        prefs.edit().putBoolean("isloggedin", true).putString("usernamekey", "okoro")
                .putString("passwordkey", "secret1").commit();
        StandIn.reply("CHK_Parentlogin_Latest", loginReply());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = awaitStarted(splash);
        assertEquals(ProfileActivity.class.getName(), next.getComponent().getClassName());
        // 1042 is the UserID from loginReply's default account.
        assertEquals(1042, next.getIntExtra("UserId", 0));
        assertEquals("okoro", StandIn.requests("CHK_Parentlogin_Latest").get(0).params.get("username"));
    }

    @Test
    public void signInWhenThePhoneIdIsRefusedSendsTheFallbackId() throws Exception {
        phone().setReadPhoneStatePermission(false);
        // With the permission refused, this ANDROID_ID value is what the app falls back on.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        prefs.edit().putBoolean("isloggedin", true).putString("usernamekey", "okoro")
                .putString("passwordkey", "secret1").commit();
        StandIn.reply("CHK_Parentlogin_Latest", loginReply());
        Intent next = awaitStarted(Robolectric.buildActivity(SplashActivity.class).setup().get());
        assertEquals(ProfileActivity.class.getName(), next.getComponent().getClassName());
        // A second sign-in through the login screen covers the typed path as well as the automatic
        // one.
        awaitStarted(signIn("okoro", "secret1"));
        // Both requests send the ANDROID_ID value set above with 02 put in front of it.
        assertEquals("029774d56d682e549c", StandIn.requests("CHK_Parentlogin_Latest").get(0).params.get("device_id"));
        assertEquals("029774d56d682e549c", StandIn.requests("CHK_Parentlogin_Latest").get(1).params.get("device_id"));
    }

    @Test
    public void signInStoresIdsAndOpensProfile() throws Exception {
        StandIn.reply("CHK_Parentlogin_Latest", loginReply());
        LoginActivity login = signIn("okoro", "secret1");
        Intent next = awaitStarted(login);
        assertEquals(ProfileActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2087, next.getIntExtra("StudentEnrollmentId", 0));
        // UserID is stored as a string, while OrganisationID is stored as an int.
        assertEquals("1042", prefs.getString("UseridKey", null));
        assertEquals(3, prefs.getInt("MainOrganisationId", 0));
        assertTrue(prefs.getBoolean("isloggedin", false));
        assertEquals("secret1", StandIn.requests("CHK_Parentlogin_Latest").get(0).params.get("pwd"));
    }

    @Test
    public void signInRefusedShowsServerMessage() throws Exception {
        StandIn.reply("CHK_Parentlogin_Latest", "{\"Status\":0,\"Message\":\"Invalid username or password\"}");
        signIn("okoro", "wrong");
        assertEquals("Invalid username or password", awaitAlertText());
        // The default false means a missing key also counts as not signed in.
        assertFalse(prefs.getBoolean("isloggedin", false));
    }

    @Test
    public void signInThatCannotReachTheServiceShowsTheAlertNotAnEarlierReply() throws Exception {
        StandIn.reply("CHK_Parentlogin_Latest", loginReply());
        awaitStarted(signIn("okoro", "secret1"));
        // Stopping here drains the first sign-in's tasks and shuts the server down, so the second
        // sign-in cannot connect. tearDown's second stop does nothing more, because the server
        // field is null by then.
        StandIn.stop();
        LoginActivity login = signIn("obi", "secret2");
        // Waits for either outcome, so that a wrongly opened screen fails the assertion below
        // rather than timing out. peekNextStartedActivity leaves the intent for the next line to
        // read.
        StandIn.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null || shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(null, shadowOf(login).getNextStartedActivity());
        // This failure is reported in a platform AlertDialog, not in the app's dialog_alert
        // layout.
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("Unable to get a response"));
    }

    @Test
    public void signInWithEmptyFieldIsCaughtBeforeAnyRequest() {
        signIn("", "secret1");
        assertEquals("Enter Username", ShadowToast.getTextOfLatestToast());
        // A password of a single space is refused like an empty one.
        signIn("okoro", " ");
        assertEquals("Enter Password", ShadowToast.getTextOfLatestToast());
        // Neither refused input reaches the service.
        assertTrue(StandIn.requests("CHK_Parentlogin_Latest").isEmpty());
    }

    @Test
    public void signInWithExpiredPasswordGoesToChangePassword() throws Exception {
        // ischangepwd 1 marks the password as needing a change.
        StandIn.reply("CHK_Parentlogin_Latest", loginReply("ischangepwd", "1"));
        LoginActivity login = signIn("okoro", "secret1");
        // The change-password prompt is a support AlertDialog, and its positive button leads on to
        // the next screen.
        StandIn.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent next = awaitStarted(login);
        assertEquals(ChangePasswordActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void forgotPasswordSendsTheRequestAndShowsTheReply() throws Exception {
        StandIn.reply("GetForgotUserInfo_App", "{\"bit\":1,\"msg\":\"A new password was sent to your e-mail\"}");
        ForgotPasswordActivity screen = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.emailid_edit)).setText("okoro");
        ((EditText) screen.findViewById(R.id.edt_email)).setText("not-an-email");
        // A value without the shape of an e-mail address is refused by a toast before any request
        // is made.
        screen.findViewById(R.id.request_new_pw_textview).performClick();
        assertEquals("Enter Valid Email", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.edt_email)).setText("daniel@example.com");
        screen.findViewById(R.id.request_new_pw_textview).performClick();
        assertEquals("A new password was sent to your e-mail", awaitAlertText());
        // The e-mail field is sent as MobileOrMail; the username typed above is not checked here.
        assertEquals("daniel@example.com", StandIn.requests("GetForgotUserInfo_App").get(0).params.get("MobileOrMail"));
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_alert_dialog).performClick();
        // Confirming the app's alert closes the screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void forgotUsernameFindsTheEmailThenSendsTheDetails() throws Exception {
        // data11 carries the matched account; its e-mail fills the screen's e-mail field, and its
        // UserID is sent later.
        StandIn.reply("GetEmailForUserData_App", "{\"bit\":1,\"data11\":[{\"UserID\":1042,"
                + "\"FatherEmailID\":\"daniel@example.com\",\"MotherEmailID\":\"grace@example.com\"}]}");
        StandIn.reply("SentEmailForUserData_App", "Your sign-in details were sent to daniel@example.com");
        ForgotUsernameActivity screen = Robolectric.buildActivity(ForgotUsernameActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.edt_father_mother_mobile)).setText("9876543210");
        ((EditText) screen.findViewById(R.id.edt_student_dob)).setText("05 Mar 2012");
        screen.findViewById(R.id.btn_check_details).performClick();
        final EditText email = (EditText) screen.findViewById(R.id.edt_father_mother_email);
        // The e-mail field is filled only once the background lookup returns, so the test waits
        // for any text in it.
        StandIn.await(() -> email.getText().length() > 0);
        assertEquals("daniel@example.com", email.getText().toString());
        // The typed date is sent as month/day/year with two-digit day and month.
        assertEquals("03/05/2012", StandIn.requests("GetEmailForUserData_App").get(0).params.get("DOB"));
        screen.findViewById(R.id.btn_send_username).performClick();
        assertEquals("Your sign-in details were sent to daniel@example.com", awaitAlertText());
        // Userid is the UserID from the first data11 entry, sent as a string.
        assertEquals("1042", StandIn.requests("SentEmailForUserData_App").get(0).params.get("Userid"));
    }

    @Test
    public void changePasswordFollowsTheServiceRulesThenSignsOut() throws Exception {
        prefs.edit().putString("usernamekey", "okoro").putBoolean("isloggedin", true).commit();
        // The service's rules: letters and digits, from 6 to 12 characters.
        StandIn.reply("Get_ChangePassword_Settings", "{\"Passwordcomplex\":\"Alphabets and Numerics\",\"MinLegth\":6,\"Maxlength\":12}");
        StandIn.reply("ChangepasswordRequest", "Password Changed Successfully. Please Login with your new Password and Password sent to registered email.");
        ChangePasswordActivity screen = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        StandIn.await(() -> !StandIn.requests("Get_ChangePassword_Settings").isEmpty());
        ((EditText) screen.findViewById(R.id.old_password_et)).setText("secret1");
        ((EditText) screen.findViewById(R.id.new_password_et)).setText("abc1");
        ((EditText) screen.findViewById(R.id.confirm_password_et)).setText("abc1");
        // abc1 has 4 characters, fewer than the minimum of 6, so no change request is sent.
        screen.findViewById(R.id.submit_tv).performClick();
        assertTrue(StandIn.requests("ChangepasswordRequest").isEmpty());
        ((EditText) screen.findViewById(R.id.new_password_et)).setText("Newpass7");
        ((EditText) screen.findViewById(R.id.confirm_password_et)).setText("newpass7");
        screen.findViewById(R.id.submit_tv).performClick();
        assertEquals("New password and confirm password should be the same.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ((EditText) screen.findViewById(R.id.new_password_et)).setText("newpass7");
        ((EditText) screen.findViewById(R.id.confirm_password_et)).setText("newpass7");
        screen.findViewById(R.id.submit_tv).performClick();
        assertTrue(awaitAlertText().startsWith("Password Changed"));
        assertEquals("newpass7", StandIn.requests("ChangepasswordRequest").get(0).params.get("NewPassword"));
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_alert_dialog).performClick();
        // A default of true makes the check pass only if sign-out explicitly stored false.
        assertFalse(prefs.getBoolean("isloggedin", true));
        // After sign-out the screen opens the login screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
