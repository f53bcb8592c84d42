/*
 * Robolectric tests for the signed-in home screen: its module tiles, favourites pager, drawer
 * rows, options menu, notifications, DesignMate entry and the older ProfileMenuActivity home. Each
 * test starts the StandIn server with sample data and permissions granted. A test that needs other
 * data overrides replies with StandIn.reply or serve before HubTest.signInToHome, because the home
 * screen asks for its menus while signing in. tile, favourite and drawerRow find a view by the
 * menu name in the MenuModelClass tag its adapter set. next() polls the application for started
 * activities, which lets one test open a screen and then build it with that intent.
 */
package com.dalbenia.dis;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalbenia.dis.activity.AddSiblingsActivity;
import com.dalbenia.dis.activity.ChangePasswordActivity;
import com.dalbenia.dis.activity.DesignMateContentActivity;
import com.dalbenia.dis.activity.FeeActivity;
import com.dalbenia.dis.activity.GatePassTabbedActivity;
import com.dalbenia.dis.activity.InfoActivity;
import com.dalbenia.dis.activity.NavigationActivity;
import com.dalbenia.dis.activity.NotificationsActivity;
import com.dalbenia.dis.activity.ProfileMenuActivity;
import com.dalbenia.dis.activity.ProfileTabsActivity;
import com.dalbenia.dis.activity.R;
import com.dalbenia.dis.activity.WebViewActivity;
import com.dalbenia.dis.db.MyClassBoardDB;
import com.dalbenia.dis.fragment.ClassDiaryFragment;
import com.dalbenia.dis.fragment.MenuHomeFragment;
import com.dalbenia.dis.model.MenuModelClass;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen, the drawer, the options menu, notifications and the DesignMate entry. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Two modules with five menus. classdiary carries no address and opens in place. website has a
     * WebViewURL and opens WebViewActivity. portal has a RedirectURL and opens a chooser.
     */
    private static final String MENU = "[{\"Module\":\"Academics\",\"IsVisitorManagementEnabled\":0,\"Menus\":["
            + "{\"MenuName\":\"classdiary\",\"MenuTitle\":\"Daily Diary\",\"IconURL\":\"\",\"RedirectURL\":\"\",\"WebViewURL\":\"\"},"
            + "{\"MenuName\":\"feedetails\",\"MenuTitle\":\"Fee Details\",\"IconURL\":\"\",\"RedirectURL\":\"\",\"WebViewURL\":\"\"},"
            + "{\"MenuName\":\"designmatecontent\",\"MenuTitle\":\"DesignMate Content\",\"IconURL\":\"\",\"RedirectURL\":\"\",\"WebViewURL\":\"\"}]},"
            + "{\"Module\":\"School\",\"IsVisitorManagementEnabled\":0,\"Menus\":["
            + "{\"MenuName\":\"website\",\"MenuTitle\":\"School Website\",\"IconURL\":\"\",\"RedirectURL\":\"\",\"WebViewURL\":\"http://127.0.0.1:8765/files/site.html\"},"
            + "{\"MenuName\":\"portal\",\"MenuTitle\":\"Parent Portal\",\"IconURL\":\"\",\"RedirectURL\":\"http://portal.example/login\",\"WebViewURL\":\"\"}]}]";
    /**
     * Four favourites, so they fill a single pager page.
     */
    private static final String FAVOURITES = "[{\"MenuName\":\"website\",\"MenuTitle\":\"School Website\",\"IconURL\":\"\",\"RedirectURL\":\"\",\"WebViewURL\":\"http://127.0.0.1:8765/files/site.html\"},"
            + "{\"MenuName\":\"feedetails\",\"MenuTitle\":\"Fee Details\",\"IconURL\":\"\",\"RedirectURL\":\"\",\"WebViewURL\":\"\"},"
            + "{\"MenuName\":\"designmatecontent\",\"MenuTitle\":\"DesignMate Content\",\"IconURL\":\"\",\"RedirectURL\":\"\",\"WebViewURL\":\"\"},"
            + "{\"MenuName\":\"portal\",\"MenuTitle\":\"Parent Portal\",\"IconURL\":\"\",\"RedirectURL\":\"http://portal.example/login\",\"WebViewURL\":\"\"}]";

    @Before
    public void setUp() throws Exception {
        StandIn.startWithSampleData();
        HubTest.grantAppPermissions();
    }

    @After
    public void tearDown() throws Exception {
        StandIn.stop();
    }

    private static Intent next() throws Exception {
        final Intent[] started = new Intent[1];
        // Reads started activities at the application level, so intents from any activity are
        // caught, including activities the test built itself.
        StandIn.await(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return started[0];
    }

    private static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void awaitModules(final NavigationActivity home, final int count) throws Exception {
        StandIn.await(() -> {
            // The list may not exist until the home fragment is attached, hence the null checks.
            ListView modules = (ListView) home.findViewById(R.id.lst_menus);
            return modules != null && modules.getAdapter() != null && modules.getAdapter().getCount() == count;
        });
    }

    /** The tiles of one module on the home screen. */
    private static GridView tiles(NavigationActivity home, int module) {
        ListView modules = (ListView) home.findViewById(R.id.lst_menus);
        // Builds a fresh row for the module from the adapter, passing no convert view, and returns
        // the grid inside that row rather than the one on screen.
        return (GridView) modules.getAdapter().getView(module, null, modules).findViewById(R.id.grd_menus);
    }

    /** The home tile of a menu, as its module's grid makes it. */
    private static View tile(NavigationActivity home, String name) {
        ListView modules = (ListView) home.findViewById(R.id.lst_menus);
        for (int i = 0; i < modules.getAdapter().getCount(); i++) {
            GridView grid = tiles(home, i);
            for (int j = 0; j < grid.getAdapter().getCount(); j++) {
                View cell = grid.getAdapter().getView(j, null, grid);
                // Each tile's main_ll carries its MenuModelClass as the tag, and the match is made
                // on menu name.
                if (((MenuModelClass) cell.findViewById(R.id.main_ll).getTag()).getMenuName().equals(name)) {
                    return cell;
                }
            }
        }
        throw new AssertionError("no tile " + name);
    }

    private static View favourite(NavigationActivity home, String name) {
        ViewPager pager = (ViewPager) home.findViewById(R.id.pager);
        for (int page = 0; page < pager.getAdapter().getCount(); page++) {
            // instantiateItem builds the page view, and the favourite cells sit inside its
            // ll_main_menu.
            ViewGroup cells = (ViewGroup) ((View) pager.getAdapter().instantiateItem(pager, page)).findViewById(R.id.ll_main_menu);
            for (int i = 0; i < cells.getChildCount(); i++) {
                View cell = cells.getChildAt(i).findViewById(R.id.ll_main);
                if (((MenuModelClass) cell.getTag()).getMenuName().equals(name)) {
                    return cell;
                }
            }
        }
        throw new AssertionError("no favourite " + name);
    }

    private static View drawerRow(NavigationActivity home, String name) {
        // The drawer pane holds one child per module, and each child lists that module's rows.
        ViewGroup pane = (ViewGroup) home.findViewById(R.id.nav_view).findViewById(R.id.lst_menu_items);
        for (int i = 0; i < pane.getChildCount(); i++) {
            ViewGroup menus = (ViewGroup) pane.getChildAt(i).findViewById(R.id.ll_menu_items);
            for (int j = 0; j < menus.getChildCount(); j++) {
                View row = menus.getChildAt(j).findViewById(R.id.ll_main);
                if (((MenuModelClass) row.getTag()).getMenuName().equals(name)) {
                    return row;
                }
            }
        }
        throw new AssertionError("no drawer row " + name);
    }

    private static Fragment shown(NavigationActivity home) {
        // Runs the fragment transaction a click committed, so the lookup sees the new fragment.
        home.getSupportFragmentManager().executePendingTransactions();
        return home.getSupportFragmentManager().findFragmentById(R.id.content_navigation);
    }

    /** The options menu as the toolbar holds it. */
    private static Menu options(Activity activity) throws Exception {
        // Forces the menu to be rebuilt. The toolbar fills it later, so the test waits for
        // action_info to appear.
        activity.invalidateOptionsMenu();
        StandIn.await(() -> ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_info) != null);
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
    }

    @Test
    public void homeShowsTheChildTheFavouritesAndTheBadgeCounts() throws Exception {
        NavigationActivity home = HubTest.signInToHome();
        // The sample data has three modules.
        awaitModules(home, 3);
        assertEquals("Chidera Okoro", text(home, R.id.txv_name));
        assertEquals("Grade 5 - A", text(home, R.id.txv_class));
        assertEquals("Dalbenia International School, Lekki", text(home, R.id.txv_branch_name));
        // Six favourites, four a page.
        assertEquals(View.VISIBLE, home.findViewById(R.id.rl_favourites).getVisibility());
        // Six favourites at four per page round up to two pages.
        assertEquals(2, ((ViewPager) home.findViewById(R.id.pager)).getAdapter().getCount());
        assertEquals("Attendance", text(favourite(home, "attendance"), R.id.grid_item_label));

        assertEquals("2", text(tile(home, "announcements"), R.id.badge_notification_tv));
        assertEquals("3", text(tile(home, "messages"), R.id.badge_notification_tv));
        assertEquals("1", text(tile(home, "assignments"), R.id.badge_notification_tv));
        // Communication: announcements (2 unread), messages, chat. A recycled cell shows its new menu's count.
        GridView communication = tiles(home, 1);
        // The announcements cell shows a badge of 2. It is reused as the convert view for position
        // 2, so the chat cell must hide the badge instead of keeping 2.
        View announcements = communication.getAdapter().getView(0, null, communication);
        View chat = communication.getAdapter().getView(2, announcements, communication);
        assertEquals("Chat with Teachers", text(chat, R.id.grid_item_label));
        assertEquals(View.GONE, chat.findViewById(R.id.badge_notification_tv).getVisibility());
    }

    @Test
    public void tilesAndFavouritesOpenTheirSections() throws Exception {
        // These replies must be in place before sign-in, which is when the home screen requests
        // them.
        StandIn.reply("GetMobileAppMenuList_New", MENU);
        StandIn.reply("Get_MobileApp_FavouriteMenuList", FAVOURITES);
        NavigationActivity home = HubTest.signInToHome();
        awaitModules(home, 2);

        tile(home, "feedetails").findViewById(R.id.main_ll).performClick();
        assertEquals(FeeActivity.class.getName(), screen(next()));
        tile(home, "website").findViewById(R.id.main_ll).performClick();
        Intent page = next();
        assertEquals(WebViewActivity.class.getName(), screen(page));
        // The web view address keeps the configured URL and has an OrgName query appended.
        assertTrue(page.getStringExtra("URL"), page.getStringExtra("URL").startsWith("http://127.0.0.1:8765/files/site.html?OrgName="));
        assertEquals("School Website", page.getStringExtra("Title"));
        tile(home, "portal").findViewById(R.id.main_ll).performClick();
        Intent link = next();
        assertEquals(Intent.ACTION_CHOOSER, link.getAction());
        // The portal link is wrapped in a chooser, and the address it views carries an appended
        // query.
        assertTrue(((Intent) link.getParcelableExtra(Intent.EXTRA_INTENT)).getData().toString().startsWith("http://portal.example/login?"));

        favourite(home, "website").performClick();
        assertEquals(WebViewActivity.class.getName(), screen(next()));
        favourite(home, "feedetails").performClick();
        assertEquals(FeeActivity.class.getName(), screen(next()));
        // The stored password contains '#' and '&'. Reading it back unchanged from the query shows
        // both were escaped in the link.
        home.getSharedPreferences("", 0).edit().putString("passwordkey", "se#cret&1").commit();
        favourite(home, "portal").performClick();
        Uri portal = ((Intent) next().getParcelableExtra(Intent.EXTRA_INTENT)).getData();
        assertEquals("se#cret&1", portal.getQueryParameter("Password"));
        // The username comes from the sample sign-in.
        assertEquals("okoro", portal.getQueryParameter("Username"));

        assertFalse(home.isFinishing());
        // Until now home stayed open. A section tile instead starts a new NavigationActivity with
        // ToActivity set and finishes home.
        tile(home, "classdiary").findViewById(R.id.main_ll).performClick();
        Intent section = next();
        assertEquals("classdiary", section.getStringExtra("ToActivity"));
        assertTrue(home.isFinishing());
        // Building the activity from that intent shows the diary fragment and takes its title from
        // the menu.
        NavigationActivity diary = Robolectric.buildActivity(NavigationActivity.class, section).setup().get();
        assertTrue(shown(diary) instanceof ClassDiaryFragment);
        assertEquals("Daily Diary", diary.getTitle().toString());
    }

    @Test
    public void drawerRowsOpenSectionsPagesAndLinksAndBackGoesHomeThenLeaves() throws Exception {
        StandIn.reply("GetMobileAppMenuList_New", MENU);
        NavigationActivity home = HubTest.signInToHome();
        // Waits until both modules' row groups are in the drawer.
        StandIn.await(() -> ((ViewGroup) home.findViewById(R.id.lst_menu_items)).getChildCount() == 2);

        drawerRow(home, "portal").performClick();
        Intent link = next();
        assertEquals(Intent.ACTION_CHOOSER, link.getAction());
        assertTrue(((Intent) link.getParcelableExtra(Intent.EXTRA_INTENT)).getData().toString().startsWith("http://portal.example/login?"));

        // A page opens over the home screen, which stays for Back to return to.
        drawerRow(home, "website").performClick();
        Intent page = next();
        assertEquals(WebViewActivity.class.getName(), screen(page));
        assertTrue(page.getStringExtra("URL").startsWith("http://127.0.0.1:8765/files/site.html?OrgName="));
        assertEquals("School Website", page.getStringExtra("Title"));
        assertFalse(home.isFinishing());

        // A section chosen from the drawer replaces the fragment inside the same activity, so Back
        // first returns to the home fragment and only the second Back finishes.
        drawerRow(home, "classdiary").performClick();
        assertTrue(shown(home) instanceof ClassDiaryFragment);
        assertEquals("Daily Diary", home.getTitle().toString());
        home.onBackPressed();
        assertTrue(shown(home) instanceof MenuHomeFragment);
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void homeOpensWhenTheServiceHasNoMenu() throws Exception {
        // "0" is the reply the service gives when there is no menu.
        StandIn.reply("GetMobileAppMenuList_New", "0");
        NavigationActivity home = HubTest.signInToHome();
        // Waits for two menu requests, so the checks run after the later one has been handled.
        StandIn.await(() -> StandIn.requests("GetMobileAppMenuList_New").size() >= 2);
        assertTrue(shown(home) instanceof MenuHomeFragment);
        // With no menu, the drawer has no module groups.
        assertEquals(0, ((ViewGroup) home.findViewById(R.id.lst_menu_items)).getChildCount());
    }

    /** The older home screen, for the child that the preferences hold. */
    private static ProfileMenuActivity olderHome() {
        // These ids match the user and enrolment that the stored messages are filed under.
        RuntimeEnvironment.getApplication().getSharedPreferences("", 0).edit()
                .putString("UseridKey", "1042").putString("studentEnrollmentIdKey", "2087").commit();
        return Robolectric.buildActivity(ProfileMenuActivity.class).setup().get();
    }

    @Test
    public void olderHomeListsTheStoredMessagesNewestFirst() throws Exception {
        MyClassBoardDB db = new MyClassBoardDB(RuntimeEnvironment.getApplication());
        db.addMessagesData("8830", "PTA Meeting", "The PTA meeting holds on Saturday.", "12 Dec 2026", 0, "1042", "2087");
        // The second message has the later date, so it must come first.
        db.addMessagesData("8841", "Reading Week", "Please read every evening.", "16 Dec 2026", 0, "1042", "2087");
        olderHome().getMessagesdata();
        // mMessagesList is static, so it is read from the class after getMessagesdata fills it.
        assertEquals(2, ProfileMenuActivity.mMessagesList.size());
        assertEquals("16 Dec 2026", ProfileMenuActivity.mMessagesList.get(0).getDuration());
        assertEquals("Please read every evening.", ProfileMenuActivity.mMessagesList.get(0).getDescription());
    }

    @Test
    public void olderHomeStoresEachAnnouncementOnceOverTwoSyncs() throws Exception {
        ProfileMenuActivity menu = olderHome();
        for (int sync = 0; sync < 2; sync++) {
            // GetUserDetailResult is an inner class, so each instance is created from the
            // activity.
            ProfileMenuActivity.GetUserDetailResult task = menu.new GetUserDetailResult();
            task.execute();
            // Each sync must finish before the next one starts, so the two cannot interleave.
            StandIn.await(() -> task.getStatus() == android.os.AsyncTask.Status.FINISHED);
        }
        assertEquals(2, StandIn.requests("Parent_getData_New").size());
        // Both syncs fetched the same data, yet the table holds three announcements, not twice
        // that many.
        assertEquals(3, new MyClassBoardDB(RuntimeEnvironment.getApplication()).getAnnouncementsData().getCount());
    }

    @Test
    public void optionsMenuItemsOpenTheirScreens() throws Exception {
        NavigationActivity home = HubTest.signInToHome();
        awaitModules(home, 3);
        Menu menu = options(home);
        // The sample menu enables visitor management; home hides its own Home item.
        assertTrue(menu.findItem(R.id.gate_pass).isVisible());
        // On the home fragment, the Home item is hidden.
        assertFalse(menu.findItem(R.id.action_home).isVisible());
        // Pairs each option id with the activity it must start. Each action's intent is consumed
        // by next() before the next item is tried.
        Object[][] items = {{R.id.change_password, ChangePasswordActivity.class}, {R.id.action_profile, ProfileTabsActivity.class},
                {R.id.action_add_account, AddSiblingsActivity.class}, {R.id.action_info, InfoActivity.class},
                {R.id.gate_pass, GatePassTabbedActivity.class}, {R.id.action_notifications, NotificationsActivity.class}};
        for (Object[] item : items) {
            menu.performIdentifierAction((Integer) item[0], 0);
            assertEquals(((Class<?>) item[1]).getName(), screen(next()));
        }
        menu.performIdentifierAction(R.id.action_rate, 0);
        // Rate opens the store page for this package.
        assertEquals("https://play.google.com/store/apps/details?id=" + home.getPackageName(), next().getData().toString());

        // Moving to a section shows the Home item again, and choosing it brings back the home
        // fragment.
        drawerRow(home, "classdiary").performClick();
        menu = options(home);
        assertTrue(menu.findItem(R.id.action_home).isVisible());
        menu.performIdentifierAction(R.id.action_home, 0);
        assertTrue(shown(home) instanceof MenuHomeFragment);
    }

    @Test
    public void manageAccountsAndGatePassShowOnlyWhenAllowed() throws Exception {
        awaitModules(HubTest.signInToHome(), 3);
        android.content.SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("", 0);
        // One sibling and visitor management switched off hide both items. The values are written
        // before the activity below is built.
        prefs.edit().putInt("siblings_count", 1).putInt("IsVisitorManagementEnabled", 0).commit();
        NavigationActivity diary = Robolectric.buildActivity(NavigationActivity.class,
                new Intent().putExtra("ToActivity", "classdiary")).setup().get();
        Menu menu = options(diary);
        assertFalse(menu.findItem(R.id.action_manage_accounts).isVisible());
        assertFalse(menu.findItem(R.id.gate_pass).isVisible());

        // Two siblings and visitor management switched on show both items once the menu is
        // rebuilt.
        prefs.edit().putInt("siblings_count", 2).putInt("IsVisitorManagementEnabled", 1).commit();
        menu = options(diary);
        assertTrue(menu.findItem(R.id.action_manage_accounts).isVisible());
        assertTrue(menu.findItem(R.id.gate_pass).isVisible());
        menu.performIdentifierAction(R.id.action_manage_accounts, 0);
        // Manage accounts finishes the current activity.
        assertTrue(diary.isFinishing());
    }

    @Test
    public void notificationsAreListedByType() throws Exception {
        NavigationActivity home = HubTest.signInToHome();
        awaitModules(home, 3);
        options(home).performIdentifierAction(R.id.action_notifications, 0);
        NotificationsActivity notifications = Robolectric.buildActivity(NotificationsActivity.class, next()).setup().get();
        final ListView list = (ListView) notifications.findViewById(R.id.lst_notifications);
        // The sample data has six notifications, requested with user id 1042.
        StandIn.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 6);
        assertEquals("1042", StandIn.requests("Get_StudentNotifications").get(0).params.get("UserID"));

        TabLayout tabs = (TabLayout) notifications.findViewById(R.id.tabs);
        tabs.getTabAt(1).select();
        // Tab 1 filters the list to the two notifications of one type.
        assertEquals(2, list.getAdapter().getCount());
        View general = list.getAdapter().getView(0, null, list);
        assertEquals("Announcement", text(general, R.id.txv_notification_type));
        assertEquals("New announcement: End of Term Christmas Concert", text(general, R.id.txv_message));
        tabs.getTabAt(2).select();
        View attendance = list.getAdapter().getView(0, null, list);
        assertEquals("Chidera Okoro was marked absent today.", text(attendance, R.id.txv_message));
        // In the attendance tab, the type label is hidden.
        assertEquals(View.GONE, attendance.findViewById(R.id.txv_notification_type).getVisibility());
        tabs.getTabAt(3).select();
        assertEquals(2, list.getAdapter().getCount());

        // A "0" reply means no notifications, and the new screen shows its no-data view.
        StandIn.reply("Get_StudentNotifications", "0");
        NotificationsActivity none = Robolectric.buildActivity(NotificationsActivity.class).setup().get();
        StandIn.await(() -> none.findViewById(R.id.txv_no_data).getVisibility() == View.VISIBLE);
    }

    @Test
    public void designMateOpensSubscribedOrAllCoursePacks() throws Exception {
        StandIn.reply("GetMobileAppMenuList_New", MENU);
        StandIn.reply("Get_MobileApp_FavouriteMenuList", FAVOURITES);
        // The learning details must be answerable before DesignMate can ask for course packs.
        StandIn.reply("GetStudentDetails_Learning", "[{\"MasterClassID\":14,\"DBName\":\"dm_school\"}]");
        // Status 1 with packs listed makes the entry open DesignMateContentActivity with To set to
        // "Subscribed".
        StandIn.serve("api/designmate/subscribed-course-packs", "{\"status\":1,\"result\":[{\"CoursePackID\":1,\"CoursePackName\":\"Maths Grade 5\"},"
                + "{\"CoursePackID\":2,\"CoursePackName\":\"Science Grade 5\"}]}");
        NavigationActivity home = HubTest.signInToHome();
        awaitModules(home, 2);

        // A favourite sends the menu to NavigationActivity as ToActivity.
        favourite(home, "designmatecontent").performClick();
        Intent entry = next();
        assertEquals("designmatecontent", entry.getStringExtra("ToActivity"));
        // A NavigationActivity opened for designmatecontent starts the packs screen and finishes
        // itself.
        NavigationActivity navigation = Robolectric.buildActivity(NavigationActivity.class, entry).setup().get();
        Intent content = next();
        assertEquals(DesignMateContentActivity.class.getName(), screen(content));
        assertEquals("Subscribed", content.getStringExtra("To"));
        assertTrue(navigation.isFinishing());
        // Back goes to the home screen, though the one that opened the packs is gone.
        DesignMateContentActivity packs = Robolectric.buildActivity(DesignMateContentActivity.class, content).setup().get();
        packs.onBackPressed();
        Intent back = next();
        assertEquals(NavigationActivity.class.getName(), screen(back));
        assertEquals(null, back.getStringExtra("ToActivity"));
        // Back from the packs starts a plain NavigationActivity with CLEAR_TOP and no ToActivity,
        // and finishes the packs screen.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 && packs.isFinishing());

        // The home tile asks itself; no subscription opens every pack.
        StandIn.serve("api/designmate/subscribed-course-packs", "{\"status\":0,\"result\":[]}");
        tile(home, "designmatecontent").findViewById(R.id.main_ll).performClick();
        content = next();
        assertEquals(DesignMateContentActivity.class.getName(), screen(content));
        assertEquals("All", content.getStringExtra("To"));
    }

    @Test
    public void leavingHomeWhileDesignMateLoadsOpensNothing() throws Exception {
        StandIn.reply("GetMobileAppMenuList_New", MENU);
        StandIn.reply("GetStudentDetails_Learning", "[{\"MasterClassID\":14,\"DBName\":\"dm_school\"}]");
        StandIn.serve("api/designmate/subscribed-course-packs", "{\"status\":0,\"result\":[]}");
        NavigationActivity home = HubTest.signInToHome();
        awaitModules(home, 2);

        // The user goes on to the diary before the course packs have come back.
        tile(home, "designmatecontent").findViewById(R.id.main_ll).performClick();
        drawerRow(home, "classdiary").performClick();
        assertTrue(shown(home) instanceof ClassDiaryFragment);
        // The learning request has been made. The loop below then idles the main looper for about
        // a second so that its reply and any follow-up work can run.
        StandIn.await(() -> StandIn.requests("GetStudentDetails_Learning").size() == 1);
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        Intent started;
        // Drains every started intent and fails if any of them opens the packs screen, since the
        // user has already moved to the diary.
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            assertFalse(DesignMateContentActivity.class.getName().equals(screen(started)));
        }
        assertTrue(shown(home) instanceof ClassDiaryFragment);
    }

    @Test
    public void homeLeftBeforeItsMenuRequestFailsShowsNoAlert() throws Exception {
        // Stopping the server before the fragment opens makes its requests fail.
        StandIn.stop();
        Host.assertNoAlertAfterLeaving(new MenuHomeFragment());
    }
}
