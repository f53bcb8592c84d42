package com.dalbenia.dis;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalbenia.dis.activity.LoginActivity;
import com.dalbenia.dis.activity.NavigationActivity;
import com.dalbenia.dis.activity.ProfileActivity;
import com.dalbenia.dis.activity.R;
import com.dalbenia.dis.model.MenuModelClass;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The hub on the sample data: sign-in leads to the home screen, whose drawer opens every section. */
@RunWith(RobolectricTestRunner.class)
public class HubTest {

    @Before
    public void setUp() throws Exception {
        // The first test reads the served menu straight from stubs/data, so its expected titles
        // follow that file.
        StandIn.startWithSampleData();
        // Granted before any activity is built, so the home screen does not stop at a permission
        // request.
        grantAppPermissions();
    }

    @After
    public void tearDown() throws Exception {
        StandIn.stop();
    }

    /** Grants the permissions the app asks for at home, so no permission request comes first. */
    static void grantAppPermissions() {
        // Five permissions are granted on the application's shadow; the method is package-visible
        // and static so other tests can reuse it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * Robolectric records started activities instead of launching them, and getNextStartedActivity
     * removes one per call. The one-element array lets the lambda keep the intent it took, because
     * a captured local must be effectively final.
     */
    private static Intent awaitStarted(final Activity activity) throws Exception {
        final Intent[] started = new Intent[1];
        StandIn.await(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    private static Activity open(Intent intent) throws Exception {
        // The activity class is looked up from the intent's component and built with that intent,
        // so its extras reach it. setup runs create, start and resume. asSubclass fails with
        // ClassCastException if the class is not an Activity.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    /** Signs in as a user would and follows the app to the home screen. */
    static NavigationActivity signInToHome() throws Exception {
        // The extra marks the login as launched from the splash screen.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("From", "FromSplash")).setup().get();
        ((EditText) login.findViewById(R.id.username_edit)).setText("okoro");
        ((EditText) login.findViewById(R.id.password_edit)).setText("secret1");
        // The click only sends the sign-in; the next screen starts later, which is why it is
        // awaited.
        login.findViewById(R.id.login_textview).performClick();
        // Login must lead to the profile screen, which in turn starts the home screen; the cast
        // below throws if it starts anything else.
        Activity profile = open(awaitStarted(login));
        assertTrue(profile instanceof ProfileActivity);
        return (NavigationActivity) open(awaitStarted(profile));
    }

    /** The drawer's rows, module by module. */
    private static List<ViewGroup> drawerRows(NavigationActivity home) {
        List<ViewGroup> rows = new ArrayList<>();
        // Each child of the drawer list is a module. Its ll_menu_items holds one view per menu,
        // and the ll_main row is the clickable part that carries the menu as its tag.
        ViewGroup pane = (ViewGroup) home.findViewById(R.id.nav_view).findViewById(R.id.lst_menu_items);
        for (int i = 0; i < pane.getChildCount(); i++) {
            ViewGroup menus = (ViewGroup) pane.getChildAt(i).findViewById(R.id.ll_menu_items);
            for (int j = 0; j < menus.getChildCount(); j++) {
                rows.add((ViewGroup) menus.getChildAt(j).findViewById(R.id.ll_main));
            }
        }
        return rows;
    }

    private static void settle() throws Exception {
        // Fifteen rounds of idling the main looper, each followed by a 20 ms sleep, give
        // background work about 300 ms to post its results. It waits a fixed time and checks no
        // condition.
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void homeShowsTheServedMenuAndTheDrawerListsTheSameEntries() throws Exception {
        // Titles are collected module by module, then menu by menu, the same order drawerRows
        // walks the views.
        JSONArray modules = new JSONArray(new String(Files.readAllBytes(Paths.get("stubs/data/GetMobileAppMenuList_New.txt")), StandardCharsets.UTF_8));
        List<String> served = new ArrayList<>();
        for (int i = 0; i < modules.length(); i++) {
            JSONArray menus = modules.getJSONObject(i).getJSONArray("Menus");
            for (int j = 0; j < menus.length(); j++) {
                served.add(menus.getJSONObject(j).getString("MenuTitle"));
            }
        }
        final NavigationActivity home = signInToHome();
        // The wait ends only when there is one home tile per module and one drawer row per served
        // title.
        StandIn.await(() -> {
            ListView tiles = (ListView) home.findViewById(R.id.lst_menus);
            return tiles != null && tiles.getAdapter() != null && tiles.getAdapter().getCount() == modules.length()
                    && drawerRows(home).size() == served.size();
        });
        // With at least two modules, the flattening across module boundaries is really exercised.
        assertTrue(modules.length() >= 2);
        List<String> listed = new ArrayList<>();
        for (ViewGroup row : drawerRows(home)) {
            listed.add(((TextView) row.findViewById(R.id.nav_item_label)).getText().toString());
        }
        // The list comparison checks order as well as content.
        assertEquals(served, listed);
    }

    @Test
    public void everyDrawerEntryOpensItsScreen() throws Exception {
        final NavigationActivity home = signInToHome();
        // The threshold of more than 30 rows is what the sample data must produce before the walk
        // starts.
        StandIn.await(() -> drawerRows(home).size() > 30);
        for (ViewGroup row : drawerRows(home)) {
            // The menu name from the row's tag is also the tag under which a section fragment is
            // expected.
            String name = ((MenuModelClass) row.getTag()).getMenuName();
            row.performClick();
            settle();
            // An entry either starts an activity or shows a fragment in place; at most one started
            // intent is taken per click.
            Intent started = shadowOf(home).getNextStartedActivity();
            if (started != null) {
                assertTrue(name + " " + started, started.getComponent() != null);
                // Building the started screen checks that it opens without throwing.
                open(started);
                settle();
            } else {
                // Without an intent, the entry must have added a fragment tagged with its menu
                // name that has a view.
                Fragment shown = home.getSupportFragmentManager().findFragmentByTag(name);
                assertTrue(name, shown != null && shown.getView() != null);
            }
        }
    }
}
