/*
 * Drives the calendar, event, gallery, lunch menu, transport, library, health and discipline
 * screens under Robolectric against canned JSON replies, checking both what each screen shows and
 * what it sends. Each test registers replies with StandIn under a service method name, mounts a
 * fragment through Host.host or builds an activity from an Intent, and waits with StandIn.await
 * until rows appear. It then reads the request parameters StandIn recorded and follows taps into
 * the next started activity. setUp starts StandIn and writes the profile ids before any screen
 * reads them, and tearDown stops it; those ids come back in the parameter assertions. Fixture
 * dates are built from the current month so screens that filter by month keep them.
 */
package com.dalbenia.dis;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalbenia.dis.activity.DetailEventActivity;
import com.dalbenia.dis.activity.DetailGalleryActivity;
import com.dalbenia.dis.activity.DetailLibraryActivity;
import com.dalbenia.dis.activity.GalleryImageViewPagerActivity;
import com.dalbenia.dis.activity.R;
import com.dalbenia.dis.activity.TransportNotificationsActivity;
import com.dalbenia.dis.activity.VideoViewActivity;
import com.dalbenia.dis.db.MyClassBoardDB;
import com.dalbenia.dis.fragment.DisciplineFragment;
import com.dalbenia.dis.fragment.EventCalendarFragment;
import com.dalbenia.dis.fragment.EventCalendarTabsFragment;
import com.dalbenia.dis.fragment.EventsFragment;
import com.dalbenia.dis.fragment.HealthTabsFragment;
import com.dalbenia.dis.fragment.LibraryClassFragment;
import com.dalbenia.dis.fragment.LunchMenuFragment;
import com.dalbenia.dis.fragment.NewGalleryFragment;
import com.dalbenia.dis.fragment.SynopsisFragment;
import com.dalbenia.dis.fragment.TransportInfoFragment;
import com.dalbenia.dis.fragment.VideoPlayDialogFragment;
import com.dalbenia.dis.quiltview.QuiltView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import static com.dalbenia.dis.Host.host;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Event calendar, monthly events, gallery, lunch menu, transport, library, health and discipline. */
@RunWith(RobolectricTestRunner.class)
public class CalendarAndServicesTest {

    /**
     * Read once when the instance is built, and JUnit builds one instance per test, so thisMonth,
     * setUp's academic year and the lunch-menu month checks all share one instant within a test.
     */
    private final Calendar today = Calendar.getInstance();
    /** "MMM yyyy" of this month, as the calendar's month and year pickers start on it. */
    private final String thisMonth = new SimpleDateFormat("MMM yyyy", Locale.US).format(today.getTime());

    /**
     * StandIn must be running before any test mounts a screen, because fragments start their
     * service calls as soon as they are hosted.
     */
    @Before
    public void setUp() throws Exception {
        StandIn.start();
        Application app = RuntimeEnvironment.getApplication();
        // The academic year string is built from this, e.g. 2026 gives "2026-2027".
        int year = today.get(Calendar.YEAR);
        // The ids ProfileActivity stores from the profile.
        app.getSharedPreferences("", 0).edit().putString("UseridKey", "1042").putString("studentEnrollmentIdKey", "2087")
                .putString("orgnizationIdKey", "3").putString("BranchIdKey", "4").putString("AcademicyearIdKey", "9")
                .putString("AcademicYearKey", year + "-" + (year + 1)).putString("ClassidKey", "5")
                .putString("BranchSectionIDKey", "6").commit();
    }

    /**
     * Stops StandIn after every test, including failed ones, so the next test's setUp starts it
     * afresh.
     */
    @After
    public void tearDown() throws Exception {
        StandIn.stop();
    }

    /**
     * Takes the next Intent recorded by the Robolectric shadow of the application, or null if
     * nothing was started; each call consumes one entry, so a test reads it once per expected
     * launch.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Counts data rows only, removing the header and footer views that the adapter count includes.
     * An adapter of 3 entries with one header and no footer gives 2. With no adapter yet it gives
     * 0, so await conditions can poll before the screen has loaded.
     */
    private static int items(ListView list) {
        return list.getAdapter() == null ? 0
                : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /**
     * Sends a real down and up pair at the child's centre, in the parent's coordinates, for views
     * that react to touch events rather than performClick. A child at 0..480 by 0..300 is hit at
     * (240, 150). The parent must already be measured and laid out, or the child's bounds are zero
     * and the tap lands at the origin. The up comes 50 ms after the down, well inside the
     * long-press timeout.
     */
    private static void tap(View view, View child) {
        float x = child.getLeft() + child.getWidth() / 2f;
        float y = child.getTop() + child.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Builds one Get_EventsList row as JSON text with the values pasted in unescaped, so they must
     * not contain quotes. An empty file name also leaves FilePath empty; a non-empty one points
     * FilePath at a loopback address under /files/.
     */
    private static String event(String id, String title, String holiday, String date, String file) {
        return "{\"Title\":\"" + title + "\",\"Description\":\"About " + title + "\",\"EventTypeName\":\"School Event\","
                + "\"MessageID\":\"" + id + "\",\"IsHoliday\":\"" + holiday + "\",\"FromDate\":\"" + date + "\","
                + "\"FileName\":\"" + file + "\",\"FilePath\":\"" + (file.isEmpty() ? "" : "http://127.0.0.1:8765/files/" + file) + "\"}";
    }

    /**
     * Three events are served, but the one dated last month must be left out, so the list should
     * hold two; the first row's attachment link then opens Sports Day with its one file.
     */
    @Test
    public void eventCalendarShowsTheMonthAndOpensAnEventWithItsAttachment() throws Exception {
        // Calendar.add carries across the year, so in January this gives December of the previous
        // year.
        Calendar last = (Calendar) today.clone();
        last.add(Calendar.MONTH, -1);
        String lastMonth = new SimpleDateFormat("MMM yyyy", Locale.US).format(last.getTime());
        StandIn.reply("Get_EventsList", "[" + event("701", "Sports Day", "false", "05 " + thisMonth, "programme.pdf") + ","
                + event("702", "Founders Day", "true", "20 " + thisMonth, "") + ","
                + event("690", "Science Fair", "false", "12 " + lastMonth, "") + "]");
        Host host = host(new EventCalendarFragment());
        final ListView list = ((PullToRefreshListView) host.findViewById(R.id.listview_eventcalender)).getRefreshableView();
        // The second part waits until a data row is laid out as a child, because the attachment
        // view is read from the list's children and not from the adapter.
        StandIn.await(() -> items(list) == 2 && list.getChildCount() > list.getHeaderViewsCount());
        // "3" is the organisation id written in setUp.
        assertEquals("3", StandIn.requests("Get_EventsList").get(0).params.get("OrganisationID"));

        // The child at the header count is the first data row, the 05th-of-month Sports Day.
        View attachment = list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.attachment_tv);
        // Checks that the link is visible and has been laid out, not merely present in the row.
        assertTrue(attachment.isShown() && attachment.getWidth() > 0);
        attachment.performClick();
        Intent next = nextStarted();
        assertEquals(DetailEventActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Sports Day", next.getStringExtra("eventName"));
        // Builds the detail screen from the same Intent the list started, so it reads the same
        // extras.
        DetailEventActivity detail = Robolectric.buildActivity(DetailEventActivity.class, next).setup().get();
        assertEquals("Sports Day", ((TextView) detail.findViewById(R.id.event_heading_detail)).getText().toString());
        assertEquals(1, ((ListView) detail.findViewById(R.id.listview_event_filepath)).getAdapter().getCount());
    }

    /**
     * The 1999 event matches "sports" but lies outside the month, so it must never be counted.
     * "sports d" matches only Sports Day, "sports" still gives 1 because of the month limit, and
     * "s" gives 2, which shows each query filters the whole month again and not the previous
     * result. The lower-case queries finding capitalised titles show the match ignores case.
     */
    @Test
    public void eventCalendarSearchStaysInTheMonthAndWidensAgain() throws Exception {
        StandIn.reply("Get_EventsList", "[" + event("701", "Sports Day", "false", "05 " + thisMonth, "") + ","
                + event("702", "Swimming Gala", "false", "20 " + thisMonth, "") + ","
                + event("500", "Sports Clinic", "false", "12 Jan 1999", "") + "]");
        EventCalendarFragment calendar = new EventCalendarFragment();
        Host host = host(calendar);
        final ListView list = ((PullToRefreshListView) host.findViewById(R.id.listview_eventcalender)).getRefreshableView();
        StandIn.await(() -> items(list) == 2);
        calendar.onQueryTextChange("sports d");
        assertEquals(1, items(list));
        calendar.onQueryTextChange("sports");
        assertEquals(1, items(list));
        calendar.onQueryTextChange("s");
        assertEquals(2, items(list));
    }

    @Test
    public void eventCalendarTabsShowTheSchoolCalendarAndTheHolidays() throws Exception {
        // The School Calendar page picks months by their full names (brew_array).
        String longMonth = new SimpleDateFormat("MMMM yyyy", Locale.US).format(today.getTime());
        // The section calendar reply uses the field datet and full month names, unlike the
        // Get_EventsList rows.
        StandIn.reply("get_GetClassEventsListBySection", "[{\"Title\":\"Sports Day\",\"Description\":\"Field\",\"ID\":\"801\",\"Uploads\":\"\","
                + "\"IsHoliday\":\"false\",\"datet\":\"05 " + longMonth + "\",\"FileName\":\"\",\"FilePath\":\"\"},"
                + "{\"Title\":\"Open Day\",\"Description\":\"Hall\",\"ID\":\"802\",\"Uploads\":\"\","
                + "\"IsHoliday\":\"false\",\"datet\":\"12 " + longMonth + "\",\"FileName\":\"\",\"FilePath\":\"\"}]");
        // Two of these three rows are holidays, which is what the Holidays page should list.
        StandIn.reply("Get_EventsList", "[" + event("701", "Sports Day", "false", "05 " + thisMonth, "") + ","
                + event("702", "Founders Day", "true", "20 " + thisMonth, "") + ","
                + event("703", "Boxing Day", "true", "26 " + thisMonth, "") + "]");
        Host host = host(new EventCalendarTabsFragment());
        assertEquals("Holidays", ((TabLayout) host.findViewById(R.id.tabs)).getTabAt(1).getText().toString());
        final ViewPager pager = (ViewPager) host.findViewById(R.id.pager);
        // Waits until both pages are attached, the first with both section events and the second
        // with the two IsHoliday rows out of three.
        StandIn.await(() -> pager.getChildCount() == 2
                && items(((PullToRefreshListView) pager.getChildAt(0).findViewById(R.id.listview_eventcalender)).getRefreshableView()) == 2
                && items(((PullToRefreshListView) pager.getChildAt(1).findViewById(R.id.listview_eventcalender)).getRefreshableView()) == 2);
        // "6" is the section id written in setUp.
        assertEquals("6", StandIn.requests("get_GetClassEventsListBySection").get(0).params.get("BranchSectionID"));
    }

    @Test
    public void monthlyEventsOpenTheEventDetail() throws Exception {
        // These rows carry no FileName field, so the FileName extra asserted later must come from
        // the end of FilePath.
        StandIn.reply("get_MonthlyEventsList", "[{\"MonthlyEventID\":412,\"EventName\":\"December Events\",\"ClassNames\":\"Grade 1 - 6\","
                + "\"CreatedDate\":\"01 Dec 2026\",\"FilePath\":\"http://127.0.0.1:8765/files/december.pdf\"},"
                + "{\"MonthlyEventID\":407,\"EventName\":\"November Events\",\"ClassNames\":\"Grade 1 - 6\","
                + "\"CreatedDate\":\"02 Nov 2026\",\"FilePath\":\"http://127.0.0.1:8765/files/november.pdf\"}]");
        Host host = host(new EventsFragment());
        final ListView list = (ListView) host.findViewById(R.id.listview_events);
        StandIn.await(() -> items(list) == 2);
        // "2087" is the enrollment id written in setUp.
        assertEquals("2087", StandIn.requests("get_MonthlyEventsList").get(0).params.get("StudentEnrollmentID"));
        // Position 1 is the second row, November Events; this plain ListView has no header to
        // skip.
        list.performItemClick(null, 1, 1);
        Intent next = nextStarted();
        assertEquals(DetailEventActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("November Events", next.getStringExtra("eventName"));
        assertEquals("november.pdf", next.getStringExtra("FileName"));
    }

    @Test
    public void anEventStoredForTheChildIsReadBack() throws Exception {
        MyClassBoardDB db = new MyClassBoardDB(RuntimeEnvironment.getApplication());
        // The last two arguments, "1042" and "2087", are the user and enrollment ids that the read
        // below selects by.
        db.addEventsData("71", "Inter-house Sports", "Sports day on the school field.", "20 Jan 2027", "09:00 AM", "", "0", "1042", "2087");
        android.database.Cursor events = db.getEventsDataBasedOnId("1042", "2087");
        assertTrue(events.moveToFirst());
        assertEquals("Inter-house Sports", events.getString(events.getColumnIndex("Events_Heading")));
        assertEquals("09:00 AM", events.getString(events.getColumnIndex("Events_time")));
        // Closing the cursor releases it before the database is dropped with the test.
        events.close();
    }

    @Test
    public void synopsisKeepsTheOlderEntriesItFetches() throws Exception {
        // The first page holds ids 30 and 29, so 29 is the lowest id loaded.
        StandIn.reply("get_MonthlyEventsList", "[{\"MonthlyEventID\":30,\"EventName\":\"Term 2 synopsis\",\"ClassNames\":\"Grade 5\",\"CreatedDate\":\"01 Dec 2026\",\"FilePath\":\"\"},"
                + "{\"MonthlyEventID\":29,\"EventName\":\"Term 1 synopsis\",\"ClassNames\":\"Grade 5\",\"CreatedDate\":\"01 Sep 2026\",\"FilePath\":\"\"}]");
        Host host = host(new SynopsisFragment());
        final ListView list = ((PullToRefreshListView) host.findViewById(R.id.listview_synopsis)).getRefreshableView();
        StandIn.await(() -> items(list) == 2);
        // The reply is swapped before load more is tapped, so only the second request receives the
        // older entries.
        StandIn.reply("get_MonthlyEventsList", "[{\"MonthlyEventID\":12,\"EventName\":\"Last year synopsis\",\"ClassNames\":\"Grade 4\",\"CreatedDate\":\"01 Dec 2025\",\"FilePath\":\"\"},"
                + "{\"MonthlyEventID\":7,\"EventName\":\"Older synopsis\",\"ClassNames\":\"Grade 4\",\"CreatedDate\":\"01 Sep 2025\",\"FilePath\":\"\"}]");
        host.findViewById(R.id.load_more_ll).performClick();
        // Four rows show that the older page is appended to the first, not put in its place.
        StandIn.await(() -> items(list) == 4);
        // Request 1 is the load-more call; it sends the lowest loaded id, 29, as MinID.
        assertEquals("29", StandIn.requests("get_MonthlyEventsList").get(1).params.get("MinID"));
    }

    @Test
    public void galleryCardOpensItsPhotosAndVideos() throws Exception {
        // The first card holds two attachments, an image of type 1 and a video of type 2; the
        // second card holds one image.
        StandIn.reply("GET_StudentActivities", "[{\"CoCurricularActivityId\":\"611\",\"CoCurricularActivityName\":\"Sports Meet\","
                + "\"Description\":\"Highlights\",\"ActivityDate1\":\"04 Dec 2026\",\"attachments\":["
                + "{\"CoCurricularActivityUploadedImageID\":1,\"AttachmentType\":1,\"FileName\":\"relay.png\",\"FilePath\":\"http://127.0.0.1:8765/files/relay.png\"},"
                + "{\"CoCurricularActivityUploadedImageID\":2,\"AttachmentType\":2,\"FileName\":\"race\",\"FilePath\":\"https://www.youtube.com/watch?v=abcdefghijk\"}]},"
                + "{\"CoCurricularActivityId\":\"605\",\"CoCurricularActivityName\":\"Cultural Day\",\"Description\":\"Dance\","
                + "\"ActivityDate1\":\"20 Nov 2026\",\"attachments\":["
                + "{\"CoCurricularActivityUploadedImageID\":3,\"AttachmentType\":1,\"FileName\":\"dance.png\",\"FilePath\":\"http://127.0.0.1:8765/files/dance.png\"}]}]");
        Host host = host(new NewGalleryFragment());
        final RecyclerView cards = (RecyclerView) host.findViewById(R.id.new_gallery_recycler_view);
        StandIn.await(() -> cards.getAdapter() != null && cards.getAdapter().getItemCount() == 2);
        // A RecyclerView only creates child views during layout, and tap needs real bounds, so the
        // list is measured and laid out at 480 by 1600 first.
        cards.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        cards.layout(0, 0, 480, 1600);
        tap(cards, cards.getChildAt(0));
        Intent next = nextStarted();
        assertEquals(DetailGalleryActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("611", next.getStringExtra("id"));

        DetailGalleryActivity detail = Robolectric.buildActivity(DetailGalleryActivity.class, next).setup().get();
        QuiltView quilt = (QuiltView) detail.findViewById(R.id.quilt_view);
        // One quilt tile per attachment of the first card: the image and the video.
        assertEquals(2, quilt.getChildCount());
        quilt.getChildAt(0).performClick();
        Intent photo = nextStarted();
        assertEquals(GalleryImageViewPagerActivity.class.getName(), photo.getComponent().getClassName());
        GalleryImageViewPagerActivity pager = Robolectric.buildActivity(GalleryImageViewPagerActivity.class, photo).setup().get();
        // The counter reads "1 / 2" on opening from the first tile of this two-attachment card.
        assertEquals("1 / 2", ((TextView) pager.findViewById(R.id.txv_image_count)).getText().toString());
        assertEquals("Sports Meet", pager.getSupportActionBar().getTitle().toString());

        quilt.getChildAt(1).performClick();
        // Running the main looper lets the pending fragment transaction commit, so the dialog can
        // be found by its tag.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(detail.getSupportFragmentManager().findFragmentByTag("dialog") instanceof VideoPlayDialogFragment);
        // onCreateOptionsMenu fills a fresh MenuBuilder so the test can confirm the share item
        // exists before clicking it.
        Menu menu = new android.support.v7.view.menu.MenuBuilder(detail);
        detail.onCreateOptionsMenu(menu);
        assertTrue(menu.findItem(R.id.action_share) != null);
        shadowOf(detail).clickMenuItem(R.id.action_share);
        // Sharing wraps its Intent in a chooser, so the started action is ACTION_CHOOSER.
        assertEquals(Intent.ACTION_CHOOSER, nextStarted().getAction());
    }

    @Test
    public void videoCloseButtonLeavesThePlayer() throws Exception {
        // Only VIDEO_URL is passed; the activity is built straight from it without any earlier
        // screen.
        VideoViewActivity video = Robolectric.buildActivity(VideoViewActivity.class,
                new Intent().putExtra("VIDEO_URL", "https://www.youtube.com/watch?v=abcdefghijk")).setup().get();
        video.findViewById(R.id.btn_close).performClick();
        assertTrue(video.isFinishing());
    }

    @Test
    public void lunchMenuShowsTheMonthAndStepsBack() throws Exception {
        StandIn.reply("GetStudentLunchDetails_App", "[{\"LunchDate\":\"01 Dec 2026\",\"MenuItems\":\"Jollof rice\"},"
                + "{\"LunchDate\":\"02 Dec 2026\",\"MenuItems\":\"Yam porridge\"}]");
        Host host = host(new LunchMenuFragment());
        final ListView list = (ListView) host.findViewById(R.id.lst_lunch_menu);
        StandIn.await(() -> items(list) == 2);
        View second = list.getAdapter().getView(1, null, list);
        // The day of 02 Dec is shown with its ordinal suffix, "2nd".
        assertEquals("2nd", ((TextView) second.findViewById(R.id.time_duration)).getText().toString());
        // Calendar.MONTH counts from 0, so the request's 1-based month is one more, e.g. December
        // (11) is sent as "12".
        assertEquals(String.valueOf(today.get(Calendar.MONTH) + 1), StandIn.requests("GetStudentLunchDetails_App").get(0).params.get("Month"));
        // Stepping back from January gives a request for month 12, as the clone below computes.
        host.findViewById(R.id.txv_previous_month).performClick();
        // A second recorded request proves the previous-month tap fetched again.
        StandIn.await(() -> StandIn.requests("GetStudentLunchDetails_App").size() == 2);
        Calendar last = (Calendar) today.clone();
        last.add(Calendar.MONTH, -1);
        assertEquals(String.valueOf(last.get(Calendar.MONTH) + 1), StandIn.requests("GetStudentLunchDetails_App").get(1).params.get("Month"));
    }

    @Test
    public void transportShowsTheBusAndOpensItsNotifications() throws Exception {
        StandIn.reply("GetStudentTransportInfo_App", "[{\"TransportType\":\"Pick-up\",\"VehicleNo\":\"Bus 3\",\"RouteName\":\"Lekki Route\",\"DriverName\":\"Mr. Bakare\"},"
                + "{\"TransportType\":\"Drop\",\"VehicleNo\":\"Bus 3\",\"RouteName\":\"Lekki Route\",\"DriverName\":\"Mr. Bakare\"}]");
        Host host = host(new TransportInfoFragment());
        final LinearLayout info = (LinearLayout) host.findViewById(R.id.transport_info_container);
        StandIn.await(() -> info.getChildCount() == 2);
        // One child per reply row; the third view of the first row holds the route with its
        // "Route: " label.
        assertEquals("Route: Lekki Route", ((TextView) ((ViewGroup) info.getChildAt(0)).getChildAt(2)).getText().toString());
        // "5" is the class id written in setUp.
        assertEquals("5", StandIn.requests("GetStudentTransportInfo_App").get(0).params.get("ClassID"));
        host.findViewById(R.id.btn_transport_notifications).performClick();
        Intent next = nextStarted();
        assertEquals(TransportNotificationsActivity.class.getName(), next.getComponent().getClassName());

        // The reply is registered before the activity is built, because it fetches its
        // notifications during setup.
        StandIn.reply("GetTransportNotifications_GPS", "[{\"NotificationMessage\":\"Bus 3 has left\",\"CreatedDate1\":\"17 Dec 2026 07:05 AM\"},"
                + "{\"NotificationMessage\":\"Boarded Bus 3\",\"CreatedDate1\":\"17 Dec 2026 06:57 AM\"}]");
        TransportNotificationsActivity screen = Robolectric.buildActivity(TransportNotificationsActivity.class, next).setup().get();
        final ListView list = (ListView) screen.findViewById(R.id.lst_notification);
        StandIn.await(() -> items(list) == 2);
    }

    @Test
    public void libraryListsBooksAndOpensOne() throws Exception {
        StandIn.reply("GetBooksLog_App", "[{\"BookTitle\":\"Matilda\",\"Author\":\"Roald Dahl\",\"BookStatus\":\"Issued\",\"IssueDate\":\"10 Dec 2026\","
                + "\"ReturnDate\":\"\",\"AccessNumber\":\"L-1\"},{\"BookTitle\":\"The BFG\",\"Author\":\"Roald Dahl\",\"BookStatus\":\"Returned\","
                + "\"IssueDate\":\"19 Nov 2026\",\"ReturnDate\":\"03 Dec 2026\",\"AccessNumber\":\"L-2\"}]");
        Host host = host(new LibraryClassFragment());
        final ListView list = (ListView) host.findViewById(R.id.lst_library_books);
        StandIn.await(() -> items(list) == 2);
        // "9" is the academic year id written in setUp.
        assertEquals("9", StandIn.requests("GetBooksLog_App").get(0).params.get("AcademicYearID"));
        // Position 1 is The BFG, the returned book, so the detail screen shows a return date.
        list.performItemClick(null, 1, 1);
        Intent next = nextStarted();
        assertEquals(DetailLibraryActivity.class.getName(), next.getComponent().getClassName());
        DetailLibraryActivity book = Robolectric.buildActivity(DetailLibraryActivity.class, next).setup().get();
        assertEquals("Status: Returned", ((TextView) book.findViewById(R.id.book_status)).getText().toString());
        assertEquals("Return Date: 03 Dec 2026", ((TextView) book.findViewById(R.id.returned_date)).getText().toString());
    }

    @Test
    public void healthTabsShowDetailsAndHistory() throws Exception {
        StandIn.reply("GET_StudentHealthDetails", "[{\"Name\":\"Term 1 check-up\",\"Height\":\"138 cm\",\"Weight\":\"32 kg\",\"BMI\":\"16.8\"},"
                + "{\"Name\":\"Term 3 check-up\",\"Height\":\"135 cm\",\"Weight\":\"30 kg\",\"BMI\":\"16.5\"}]");
        StandIn.reply("GET_StudentHealthHistory", "[{\"StudentMedicalHistoryType\":\"Sick bay visit\",\"CreatedDate\":\"26 Nov 2026\",\"Description\":\"Mild fever\"},"
                + "{\"StudentMedicalHistoryType\":\"Minor injury\",\"CreatedDate\":\"04 Dec 2026\",\"Description\":\"Grazed knee\"}]");
        Host host = host(new HealthTabsFragment());
        // The health screen has exactly two tabs: details and history.
        assertEquals(2, ((TabLayout) host.findViewById(R.id.tabs)).getTabCount());
        final ViewPager pager = (ViewPager) host.findViewById(R.id.pager);
        // pager.findViewById searches both attached pages, so each list is found whichever page it
        // sits on.
        StandIn.await(() -> pager.getChildCount() == 2
                && items((ListView) pager.findViewById(R.id.lst_health_details)) == 2
                && items((ListView) pager.findViewById(R.id.lst_health_history)) == 2);
        // "2087" is the enrollment id written in setUp.
        assertEquals("2087", StandIn.requests("GET_StudentHealthHistory").get(0).params.get("StudentEnrollmentID"));
    }

    @Test
    public void disciplineListsIncidentsAndShowsTheirDetails() throws Exception {
        StandIn.reply("GET_StudentCodeOfConduct", "[{\"CocMainID\":55,\"CategoryName\":\"Appreciation\",\"DateOfIncident\":\"11 Dec 2026\","
                + "\"TransactionID\":\"9001\",\"Remarks\":\"Returned a lost purse\"},{\"CocMainID\":48,\"CategoryName\":\"Uniform\","
                + "\"DateOfIncident\":\"18 Nov 2026\",\"TransactionID\":\"8874\",\"Remarks\":\"No tie\"}]");
        // Unlike the other list replies, this one is an object holding its rows under
        // CodeOfConductdata.
        StandIn.reply("GET_DiscipilineDetails", "{\"CodeOfConductdata\":[{\"SubCategoryName\":\"Honesty\",\"CreatedDate\":\"11 Dec 2026\",\"Remarks\":\"Well done\"},"
                + "{\"SubCategoryName\":\"Kindness\",\"CreatedDate\":\"11 Dec 2026\",\"Remarks\":\"Commended\"}]}");
        Host host = host(new DisciplineFragment());
        final ListView list = (ListView) host.findViewById(R.id.lst_discipline);
        StandIn.await(() -> items(list) == 2);
        // Position 0 is the Appreciation incident, CocMainID 55 and TransactionID 9001.
        list.performItemClick(null, 0, 0);
        // The details arrive by a service call before the dialog opens, so the test waits for a
        // showing AlertDialog instead of checking right away.
        StandIn.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("55", StandIn.requests("GET_DiscipilineDetails").get(0).params.get("CocMainID"));
        assertEquals("9001", StandIn.requests("GET_DiscipilineDetails").get(0).params.get("TransactionID"));
        ArrayList<View> found = new ArrayList<>();
        // Searches the dialog's whole view tree for text equal to "Kindness"; exactly one hit
        // shows the second detail row was drawn once.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, "Kindness", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
    }
}
