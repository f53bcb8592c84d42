/*
 * Robolectric tests for the daily screens (attendance, assignments, class diary, hand book,
 * anecdotes, timetable), run against canned server replies. Each test registers the replies with
 * StandIn.reply, hosts a fragment with Host.host and waits with StandIn.await until the views
 * fill. It then checks the rows shown and the parameters the screen sent, as read back through
 * StandIn.requests, and often follows a click into a detail activity built from the captured
 * Intent. setUp has to run before any screen is built: it clears FileProvider's cache and writes
 * the ids the screens send as request parameters. The helpers read table cells, count data rows
 * and synthesise taps and drags as MotionEvents.
 */
package com.dalbenia.dis;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.dalbenia.dis.activity.DetailAssignmentActivity;
import com.dalbenia.dis.activity.DetailAttendanceActivity;
import com.dalbenia.dis.activity.DetailDairyActivity;
import com.dalbenia.dis.activity.R;
import com.dalbenia.dis.fragment.AnecdotesFragment;
import com.dalbenia.dis.fragment.AssignmentsFragment;
import com.dalbenia.dis.fragment.AttendanceFragment;
import com.dalbenia.dis.fragment.ClassDiaryFragment;
import com.dalbenia.dis.fragment.HandBookFragment;
import com.dalbenia.dis.fragment.TimetableFragment;
import com.github.mikephil.charting.charts.PieChart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.lang.reflect.Field;

import static com.dalbenia.dis.Host.host;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Attendance, assignments, class diary, hand book, anecdotes and the timetable. */
@RunWith(RobolectricTestRunner.class)
public class DailyTest {

    @Before
    public void setUp() throws Exception {
        // Paired with StandIn.stop in tearDown, so replies and recorded requests are set up and
        // ended around each test.
        StandIn.start();
        // FileProvider keeps each authority's roots in a static cache, which would hold an earlier
        // test's external-storage folder (Robolectric gives each test its own).
        Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        // sCache is a private static field, so it must be made accessible, and get(null) reads it
        // without an instance.
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        // The screens send these values as request parameters: AcademicyearIdKey 9 arrives as
        // AcademicYearID "9", UseridKey 1042 as UserId and BranchSectionIDKey 6 as
        // BranchSectionID. commit() writes synchronously, so the values are in place before the
        // first screen reads them.
        Application app = RuntimeEnvironment.getApplication();
        // The ids ProfileActivity stores from Get_StudentProfile.
        app.getSharedPreferences("", 0).edit().putString("UseridKey", "1042").putString("studentEnrollmentIdKey", "2087")
                .putString("orgnizationIdKey", "3").putString("BranchIdKey", "4").putString("AcademicyearIdKey", "9")
                .putString("AcademicYearKey", "2026-2027").putString("ClassidKey", "5").putString("BranchSectionIDKey", "6").commit();
    }

    @After
    public void tearDown() throws Exception {
        StandIn.stop();
    }

    /**
     * getDeclaredField searches only the owner's own class, not its superclasses, so a field
     * declared in a parent class throws NoSuchFieldException.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    /** The next ACTION_VIEW started, past the screen's permission requests. */
    private static Intent viewed() {
        Intent next;
        // Pops started activities from the application's queue and discards each one whose action
        // is not ACTION_VIEW. If the queue runs dry, next is null and the assertion below fails
        // the test.
        do {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (next != null && !Intent.ACTION_VIEW.equals(next.getAction()));
        assertTrue(next != null);
        return next;
    }

    /**
     * Assumes the row is a TableRow and the child a TextView; any other view type throws
     * ClassCastException.
     */
    private static String text(View row, int child) {
        return ((TextView) ((TableRow) row).getChildAt(child)).getText().toString();
    }

    /**
     * The down and up events land on the same point 50 ms apart, well under the long-press
     * timeout, so the parent treats them as a click. The coordinates are relative to the parent.
     */
    private static void tap(View parent, float x, float y) {
        long now = android.os.SystemClock.uptimeMillis();
        parent.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        parent.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * NATIVE graphics mode makes header.draw paint real pixels, which the bitmap check below
     * needs.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void attendanceShowsTheYearAndAMonthOpensItsDays() throws Exception {
        // Two months of day counts. The total row adds them: present 19 + 11 = 30 and working days
        // 21 + 12 = 33, and 30 / 33 × 100 = 90.909…, shown as "90.91".
        StandIn.reply("GetStudentAttendance_DayStatus", "[{\"IsMonthlyAtt\":0,\"Month\":11,\"MonthName\":\"November\",\"MonthYear\":\"Nov 2026\",\"Year\":2026,\"pwp\":19,\"twp\":21},"
                + "{\"IsMonthlyAtt\":0,\"Month\":12,\"MonthName\":\"December\",\"MonthYear\":\"Dec 2026\",\"Year\":2026,\"pwp\":11,\"twp\":12}]");
        StandIn.reply("GetStudentAttendanceByMonth_New", "{\"Columns\":\"Date,Morning\",\"Attendance\":[{\"Date\":\"01 Dec 2026\",\"Morning\":\"Present\"},"
                + "{\"Date\":\"02 Dec 2026\",\"Morning\":\"Absent\"}]}");
        Host host = host(new AttendanceFragment());
        final TableLayout table = (TableLayout) host.findViewById(R.id.tl_attendance);
        // Four rows: header, November, December and the total.
        StandIn.await(() -> table.getChildCount() == 4);
        assertEquals("November", text(table.getChildAt(1), 0));
        assertEquals("19/21", text(table.getChildAt(1), 1));
        assertEquals("30/33", text(table.getChildAt(3), 1));
        assertEquals("90.91", text(table.getChildAt(3), 2));
        // The header's white text stands on the row's colour: the cells' border is their edge only.
        TableRow header = (TableRow) table.getChildAt(0);
        Bitmap drawn = Bitmap.createBitmap(header.getWidth(), header.getHeight(), Bitmap.Config.ARGB_8888);
        header.draw(new Canvas(drawn));
        // Samples 3 px inside the first header cell. The pixel must be ColorPrimary, which shows
        // that the cell's border does not paint over its interior.
        assertEquals(host.getResources().getColor(R.color.ColorPrimary), drawn.getPixel(header.getChildAt(0).getLeft() + 3, 3));
        PieChart pie = (PieChart) host.findViewById(R.id.piechart);
        assertTrue(pie.isShown() && pie.getData() != null);
        // The 9 comes from AcademicyearIdKey in setUp.
        assertEquals("9", StandIn.requests("GetStudentAttendance_DayStatus").get(0).params.get("AcademicYearID"));

        ((TableRow) table.getChildAt(2)).getChildAt(0).performClick();
        // Row 2 is December. The detail activity sends its month and year, 12 and 2026, which are
        // checked at the end.
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(DetailAttendanceActivity.class.getName(), next.getComponent().getClassName());
        DetailAttendanceActivity days = Robolectric.buildActivity(DetailAttendanceActivity.class, next).setup().get();
        final TableLayout daily = (TableLayout) days.findViewById(R.id.tl_daily_attendance);
        // The daily table holds one nested TableLayout with three rows: a header and the two days
        // in the reply.
        StandIn.await(() -> daily.getChildCount() == 1 && ((TableLayout) daily.getChildAt(0)).getChildCount() == 3);
        assertEquals("02 Dec 2026", text(((TableLayout) daily.getChildAt(0)).getChildAt(2), 0));
        assertEquals("12", StandIn.requests("GetStudentAttendanceByMonth_New").get(0).params.get("month"));
        assertEquals("2026", StandIn.requests("GetStudentAttendanceByMonth_New").get(0).params.get("year"));
    }

    /**
     * Builds one assignment's JSON. A null subject leaves out the SubjectName key altogether
     * rather than sending an empty value, and fileStatus "Yes" marks an entry that has files.
     */
    private static String assignment(int id, String title, String subject, String fileStatus) {
        return "{\"AssignmentID\":" + id + ",\"Title\":\"" + title + "\",\"Description\":\"<p>" + title + " notes</p>\",\"D\":\"08 Jan 2027\","
                + (subject == null ? "" : "\"SubjectName\":\"" + subject + "\",") + "\"A\":\"14 Dec 2026\",\"Status1\":\"Pending\","
                + "\"MaxMarks\":\"20\",\"AssignmentCategoryName\":\"Project\",\"FileStatus\":\"" + fileStatus + "\"}";
    }

    /**
     * Returns 0 before an adapter is set. Otherwise it subtracts header and footer views from the
     * adapter count, so that only data rows are counted.
     */
    private static int items(ListView list) {
        return list.getAdapter() == null ? 0
                : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /**
     * Drags in ten evenly spaced moves 10 ms apart, then lifts at 200 ms. From 50 to 450 the moves
     * fall at y = 90, 130 … 450. Dragging downward at the top asks for newer items, and dragging
     * upward at the bottom asks for older ones.
     */
    private static void pull(View wrapper, float fromY, float toY) {
        long now = android.os.SystemClock.uptimeMillis();
        wrapper.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            wrapper.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 10, MotionEvent.ACTION_MOVE, 100, fromY + (toY - fromY) * i / 10, 0));
        }
        wrapper.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    @Test
    public void assignmentsLoadNewerAndOlderPagesAndSearch() throws Exception {
        // The first page holds ids 3307 and 3302. The second has no subject, which the search
        // check at the end relies on.
        StandIn.reply("Parent_get_assignments", "[" + assignment(3307, "Water cycle poster", "Basic Science", "Yes") + ","
                + assignment(3302, "Fractions worksheet", null, "No") + "]");
        AssignmentsFragment fragment = new AssignmentsFragment();
        Host host = host(fragment);
        View wrapper = host.findViewById(R.id.listview_assignments);
        final ListView list = (ListView) wrapper.findViewById(android.R.id.list);
        StandIn.await(() -> items(list) == 2);
        assertTrue(list.isShown());

        // The newer-page reply. The request must carry MaxAssignmentID 3307, the highest id shown,
        // and the single row it returns makes three.
        StandIn.reply("Parent_get_assignments", "[" + assignment(3310, "Reading log", "English Language", "No") + "]");
        pull(wrapper, 50, 450);
        StandIn.await(() -> items(list) == 3);
        assertEquals("3307", StandIn.requests("Parent_get_assignments").get(1).params.get("MaxAssignmentID"));

        // The older-page reply. The request must carry MinAssignmentID 3302, the lowest id shown,
        // with MaxAssignmentID "0".
        StandIn.reply("Parent_get_assignments", "[" + assignment(3290, "Map of the town", "Social Studies", "No") + "]");
        list.scrollListBy(5000);
        // The older load starts only once the list cannot scroll further down, so the drag must
        // wait for the bottom to be reached.
        StandIn.await(() -> !list.canScrollVertically(1));
        pull(wrapper, 450, 50);
        StandIn.await(() -> items(list) == 4);
        assertEquals("3302", StandIn.requests("Parent_get_assignments").get(2).params.get("MinAssignmentID"));
        assertEquals("0", StandIn.requests("Parent_get_assignments").get(2).params.get("MaxAssignmentID"));

        // The worksheet has no subject: searching must still go through every row.
        SearchView search = (SearchView) field(fragment, "searchView");
        // "science" matches only the Basic Science row. "worksheet" matches only the subject-less
        // row, by its title, which shows that rows without a subject are still searched. Clearing
        // the query restores all four rows.
        search.setQuery("science", false);
        assertEquals(1, items(list));
        search.setQuery("worksheet", false);
        assertEquals(1, items(list));
        search.setQuery("", false);
        assertEquals(4, items(list));
    }

    @Test
    public void anAssignmentOpensAndItsAttachmentDownloadsAndOpens() throws Exception {
        StandIn.reply("Parent_get_assignments", "[" + assignment(3307, "Water cycle poster", "Basic Science", "Yes") + ","
                + assignment(3302, "Fractions worksheet", "Mathematics", "No") + "]");
        StandIn.reply("get_assignmentFilesByID", "[{\"DirectoryPath\":\"http://127.0.0.1:8765/poster_brief.txt\",\"FileName\":\"Poster brief\"},"
                + "{\"DirectoryPath\":\"http://127.0.0.1:8765/sample.png\",\"FileName\":\"Sample\"}]");
        StandIn.reply("poster_brief", "Use recycled card, A3 size.");
        Host host = host(new AssignmentsFragment());
        final ListView list = (ListView) host.findViewById(R.id.listview_assignments).findViewById(android.R.id.list);
        // Waits for laid-out children so that the label has a width. Child 1 holds the 3307 row,
        // whose FileStatus "Yes" shows its file label.
        StandIn.await(() -> items(list) == 2 && list.getChildCount() > 1);
        View label = list.getChildAt(1).findViewById(R.id.filestatus_image);
        assertTrue(label.isShown() && label.getWidth() > 0);
        label.performClick();
        // The click starts its activity through the application context, so the Intent is read
        // from the application's shadow.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DetailAssignmentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("3307", next.getStringExtra("id"));

        DetailAssignmentActivity detail = Robolectric.buildActivity(DetailAssignmentActivity.class, next).setup().get();
        final ListView files = (ListView) detail.findViewById(R.id.listview_assignments_filepath);
        final ListView media = (ListView) detail.findViewById(R.id.listview_video_assignments_filepath);
        // Of the two files returned, the .txt goes to the files list and the .png to the media
        // list, one in each.
        StandIn.await(() -> files.getAdapter() != null && files.getAdapter().getCount() == 1 && media.getAdapter().getCount() == 1);
        assertEquals("3307", StandIn.requests("get_assignmentFilesByID").get(0).params.get("Id"));
        View row = files.getAdapter().getView(0, null, files);
        assertEquals("Poster brief", ((TextView) row.findViewById(R.id.txv_file_name)).getText().toString());
        // The download is saved under MyClassBoard/Assignments with the last segment of its URL as
        // the file name. Its body is the reply registered under poster_brief.
        final File saved = new File(Environment.getExternalStorageDirectory(), "MyClassBoard/Assignments/poster_brief.txt");
        row.findViewById(R.id.img_file_download).performClick();
        // The download runs in the background, so the test polls until the file has content.
        StandIn.await(() -> saved.length() > 0);
        assertEquals("Use recycled card, A3 size.", new String(java.nio.file.Files.readAllBytes(saved.toPath()), "UTF-8"));
        // Tapping the card once the file is saved opens it. viewed() skips any permission requests
        // started before the ACTION_VIEW.
        row.findViewById(R.id.cv_files).performClick();
        Intent open = viewed();
        assertTrue(open.getData().toString().endsWith("poster_brief.txt"));
    }

    @Test
    public void diaryOfAPickedDateOpensAnEntryWithItsSectionAndAttachment() throws Exception {
        // Two entries for one day. 9912 has homework and one file (FileStatus 1). 9910 has class
        // work and dairyfiles given as the string "null".
        StandIn.reply("Get_StudentDairy", "[{\"StaffDairyID\":9912,\"CreatedDate\":\"17 Dec 2026\",\"date1\":\"12/17/2026\",\"SubjectName\":\"Mathematics\","
                + "\"Title\":\"Fractions\",\"ClassWork\":\"\",\"HomeWork\":\"Workbook page 44\",\"Assignment\":\"\",\"ProjectWork\":\"\","
                + "\"Description\":\"\",\"FileStatus\":1,\"dairyfiles\":[{\"FilePath\":\"http://127.0.0.1:8765/page44.txt\",\"FileName\":\"Page 44\"}]},"
                + "{\"StaffDairyID\":9910,\"CreatedDate\":\"17 Dec 2026\",\"date1\":\"12/17/2026\",\"SubjectName\":\"English\",\"Title\":\"Adjectives\","
                + "\"ClassWork\":\"Adjectives in a passage\",\"HomeWork\":\"\",\"Assignment\":\"\",\"ProjectWork\":\"\",\"Description\":\"\",\"FileStatus\":0,\"dairyfiles\":\"null\"}]");
        StandIn.reply("get_StaffDiaryFilesByID", "[{\"FilePath\":\"http://127.0.0.1:8765/page44.txt\",\"FileName\":\"Page 44\"},"
                + "{\"FilePath\":\"http://127.0.0.1:8765/gallery3.png\",\"FileName\":\"Gallery\"}]");
        StandIn.reply("page44", "Exercises 1 to 10.");
        ClassDiaryFragment fragment = new ClassDiaryFragment();
        Host host = host(fragment);
        final RecyclerView cards = (RecyclerView) host.findViewById(R.id.listview_dairy);
        StandIn.await(() -> cards.getAdapter() != null && cards.getAdapter().getItemCount() == 2);

        // Today is the last day the arrows reach.
        host.findViewById(R.id.img_right_arrow).performClick();
        // The count staying at 1 shows that the refused date sent no request.
        assertEquals("Future dates are not allowed", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(1, StandIn.requests("Get_StudentDairy").size());

        // Three days back, a date the screen accepts.
        java.util.Calendar day = java.util.Calendar.getInstance();
        day.add(java.util.Calendar.DATE, -3);
        // The date the picker hands back. (Showing the picker needs its library's font asset,
        // fonts/Roboto-Medium.ttf, which build-res.sh does not package.)
        com.wdullaer.materialdatetimepicker.date.DatePickerDialog picker =
                (com.wdullaer.materialdatetimepicker.date.DatePickerDialog) field(fragment, "dateDialog");
        // Calls the picker's listener directly with the chosen year, month and day, which gives
        // the same result as picking the date.
        picker.getOnDateSetListener().onDateSet(picker, day.get(java.util.Calendar.YEAR), day.get(java.util.Calendar.MONTH),
                day.get(java.util.Calendar.DAY_OF_MONTH));
        StandIn.await(() -> StandIn.requests("Get_StudentDairy").size() == 2 && cards.getAdapter().getItemCount() == 2 && cards.getChildCount() > 0);
        // The Date parameter is MM/dd/yyyy in US digits. A day three days before today is sent as
        // that day's month, day and year in this form.
        assertEquals(new java.text.SimpleDateFormat("MM/dd/yyyy", java.util.Locale.US).format(day.getTime()),
                StandIn.requests("Get_StudentDairy").get(1).params.get("Date"));
        assertEquals("1042", StandIn.requests("Get_StudentDairy").get(1).params.get("UserId"));

        View card = cards.getChildAt(0);
        // The card is reached through touch events on the RecyclerView rather than performClick,
        // 20 px inside its top-left corner. Card 0 is entry 9912.
        tap(cards, card.getLeft() + 20, card.getTop() + 20);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(DetailDairyActivity.class.getName(), next.getComponent().getClassName());
        DetailDairyActivity detail = Robolectric.buildActivity(DetailDairyActivity.class, next).setup().get();
        // The homework section is visible because 9912's HomeWork is non-empty.
        assertTrue(detail.findViewById(R.id.ll_home_work).getVisibility() == View.VISIBLE);
        assertEquals("Workbook page 44", ((TextView) detail.findViewById(R.id.txv_home_work)).getText().toString());
        final ListView files = (ListView) detail.findViewById(R.id.lst_dairy_attachments);
        // Unlike the assignment screen, both the .txt and the .png land in this single list.
        StandIn.await(() -> files.getAdapter() != null && files.getAdapter().getCount() == 2);
        // The detail screen asks for files by the entry's StaffDairyID, 9912.
        assertEquals("9912", StandIn.requests("get_StaffDiaryFilesByID").get(0).params.get("StaffDairyID"));
        View row = files.getAdapter().getView(0, null, files);
        final File saved = new File(Environment.getExternalStorageDirectory(), "MyClassBoard/ClassDiary/page44.txt");
        // The list binds another row before the tapped one's download starts (the task queue is
        // held meanwhile): the file keeps its own name.
        final java.util.concurrent.CountDownLatch held = new java.util.concurrent.CountDownLatch(1);
        new android.os.AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... none) {
                try {
                    held.await();
                } catch (InterruptedException e) {
                    // Restores the interrupt flag that await cleared.
                    Thread.currentThread().interrupt();
                }
                return null;
            }
        }.execute();
        row.findViewById(R.id.detail_event_imageview_listitem).performClick();
        // Binds row 1 (gallery3.png) while the row 0 download is still queued.
        files.getAdapter().getView(1, null, files);
        // Releasing the latch lets the queued download run. The saved file must be page44.txt, and
        // no gallery3.png may appear.
        held.countDown();
        StandIn.await(() -> saved.length() > 0);
        assertFalse(new File(saved.getParentFile(), "gallery3.png").exists());
        // A second tap on the same icon, now that the file exists, opens it instead of downloading
        // it.
        row.findViewById(R.id.detail_event_imageview_listitem).performClick();
        Intent open = viewed();
        assertTrue(open.getData().toString().endsWith("page44.txt"));
    }

    @Test
    public void handBookListsTheYearsEntriesWithTheirAttachments() throws Exception {
        // Years are listed 12 then 9, so the spinner must land on index 1, the year matching
        // AcademicyearIdKey 9.
        StandIn.reply("get_AcademicYears_HandBooks", "[{\"AcademicYearID\":12,\"AcademicYearName\":\"2027-2028\"},"
                + "{\"AcademicYearID\":9,\"AcademicYearName\":\"2026-2027\"}]");
        StandIn.reply("GetStudentHandBooks_App", "[{\"StudentHandBookID\":41,\"StudentHandBookName\":\"Parent Handbook\",\"Description\":\"Rules and term dates\","
                + "\"CreatedDate\":\"01 Sep 2026\",\"StudentHandBookImages\":\"http://127.0.0.1:8765/handbook.txt\"},"
                + "{\"StudentHandBookID\":42,\"StudentHandBookName\":\"Uniform Guide\",\"Description\":\"\",\"CreatedDate\":\"01 Sep 2026\","
                + "\"StudentHandBookImages\":\"http://127.0.0.1:8765/u1.png,http://127.0.0.1:8765/u2.png\"}]");
        Host host = host(new HandBookFragment());
        final RecyclerView list = (RecyclerView) host.findViewById(R.id.listview_announcements);
        StandIn.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);
        assertEquals(1, ((Spinner) host.findViewById(R.id.year_spinner)).getSelectedItemPosition());
        assertEquals("9", StandIn.requests("GetStudentHandBooks_App").get(0).params.get("AcademicYearID"));
        View first = list.getChildAt(0);
        assertEquals("Parent Handbook", ((TextView) first.findViewById(R.id.txv_subject)).getText().toString());
        // The single .txt attachment goes to the document list. The second entry's comma-separated
        // value splits into two .png entries in the media list.
        assertEquals(1, ((LinearLayout) first.findViewById(R.id.lst_dairy_attachments)).getChildCount());
        assertEquals(2, ((LinearLayout) list.getChildAt(1).findViewById(R.id.lst_dairy_video_attachments)).getChildCount());

        // A year with no entries says so.
        StandIn.reply("GetStudentHandBooks_App", "[]");
        ((Spinner) host.findViewById(R.id.year_spinner)).setSelection(0);
        StandIn.await(() -> host.findViewById(R.id.alert_message_text_alert).isShown());
        assertFalse(list.isShown());
    }

    @Test
    public void aHandBookVideoPlayedAgainAfterItsRowIsBoundAgainReleasesTheOldPlayer() throws Exception {
        StandIn.reply("get_AcademicYears_HandBooks", "[{\"AcademicYearID\":9,\"AcademicYearName\":\"2026-2027\"}]");
        StandIn.reply("GetStudentHandBooks_App", "[{\"StudentHandBookID\":43,\"StudentHandBookName\":\"Sports Day\",\"Description\":\"\","
                + "\"CreatedDate\":\"01 Sep 2026\",\"StudentHandBookImages\":\"http://127.0.0.1:8765/relay.mp4\"}]");
        Host host = host(new HandBookFragment());
        final RecyclerView list = (RecyclerView) host.findViewById(R.id.listview_announcements);
        StandIn.await(() -> list.getAdapter() != null && list.getChildCount() == 1);
        final View play = list.getChildAt(0).findViewById(R.id.img_play);
        play.performClick();
        com.google.android.exoplayer2.SimpleExoPlayer first =
                ((com.google.android.exoplayer2.ui.SimpleExoPlayerView) list.getChildAt(0).findViewById(R.id.exoplayer)).getPlayer();
        // The first tap prepares the player up to STATE_READY.
        assertEquals(com.google.android.exoplayer2.Player.STATE_READY, first.getPlaybackState());
        // Binding the row again gives it new views; the player of the old ones must not keep running.
        list.getAdapter().notifyItemChanged(0);
        StandIn.await(() -> list.getChildCount() == 1 && list.getChildAt(0).findViewById(R.id.img_play) != play);
        list.getChildAt(0).findViewById(R.id.img_play).performClick();
        // Playing from the new views must leave the first player in STATE_IDLE, so that only one
        // player runs.
        assertEquals(com.google.android.exoplayer2.Player.STATE_IDLE, first.getPlaybackState());
    }

    @Test
    public void anecdotesAreListed() throws Exception {
        // The second entry has an empty FullName, which the row shows as "Student: whole class".
        StandIn.reply("Get_StudentAnecdotes", "[{\"ID\":271,\"StudentEnrollmentID\":2087,\"AnecdotesName\":\"Helpful Behaviour\",\"Remarks\":\"Helped a classmate\","
                + "\"UserName\":\"ngozi.eze\",\"FullName\":\"Chidera Okoro\",\"Date\":\"14 Dec 2026\",\"ImageURL\":\"\"},"
                + "{\"ID\":265,\"StudentEnrollmentID\":2087,\"AnecdotesName\":\"Class Participation\",\"Remarks\":\"Spelling bee\","
                + "\"UserName\":\"ngozi.eze\",\"FullName\":\"\",\"Date\":\"30 Nov 2026\",\"ImageURL\":\"\"}]");
        Host host = host(new AnecdotesFragment());
        final ListView list = (ListView) host.findViewById(R.id.lst_anecdotal_details);
        StandIn.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2 && list.isShown());
        View second = list.getAdapter().getView(1, null, list);
        assertEquals("Class Participation", ((TextView) second.findViewById(R.id.txv_anecdote_name)).getText().toString());
        assertEquals("Student: whole class", ((TextView) second.findViewById(R.id.txv_anecdote_student)).getText().toString());
        // The 6 comes from BranchSectionIDKey in setUp.
        assertEquals("6", StandIn.requests("Get_StudentAnecdotes").get(0).params.get("BranchSectionID"));
    }

    @Test
    public void timetableShowsEachDaysPeriods() throws Exception {
        // Monday has two periods and Tuesday one, so the day spinner lists two days.
        StandIn.reply("Get_StudentTimeTable_New", "[{\"DayName\":\"Monday\",\"PeriodName\":\"Period 1\",\"StartTime\":\"08:00 AM\",\"EndTime\":\"08:40 AM\","
                + "\"SubjectName\":\"Mathematics\",\"TeacherName\":\"Mr. Adeyemi\"},"
                + "{\"DayName\":\"Monday\",\"PeriodName\":\"Period 2\",\"StartTime\":\"08:40 AM\",\"EndTime\":\"09:20 AM\",\"SubjectName\":\"English\",\"TeacherName\":\"Ms. Obi\"},"
                + "{\"DayName\":\"Tuesday\",\"PeriodName\":\"Period 1\",\"StartTime\":\"08:00 AM\",\"EndTime\":\"08:40 AM\",\"SubjectName\":\"French\",\"TeacherName\":\"Mme. Dubois\"}]");
        Host host = host(new TimetableFragment());
        final Spinner days = (Spinner) host.findViewById(R.id.spinner_day);
        final ListView periods = (ListView) host.findViewById(R.id.lst_timetable);
        // Only once the days are in does selecting index 0 (Monday) load its two periods.
        StandIn.await(() -> days.getAdapter() != null && days.getAdapter().getCount() == 2);
        days.setSelection(0);
        StandIn.await(() -> periods.getAdapter() != null && periods.getAdapter().getCount() == 2);
        View row = periods.getAdapter().getView(1, null, periods);
        // The time label joins StartTime and EndTime with " - ".
        assertEquals("08:40 AM - 09:20 AM", ((TextView) row.findViewById(R.id.txv_period_time)).getText().toString());
        days.setSelection(1);
        // Switching to Tuesday replaces the list with its single period.
        StandIn.await(() -> periods.getAdapter().getCount() == 1);
        assertEquals("9", StandIn.requests("Get_StudentTimeTable_New").get(0).params.get("AcademicYearID"));
    }
}
