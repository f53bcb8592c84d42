/*
 * Exercises the parent messaging and form screens under Robolectric. Each test scripts service
 * replies through StandIn, shows an activity or a fragment inside Host, and waits with
 * StandIn.await until asynchronous loading has settled. It then acts on views and checks both what
 * the screen shows and the parameters of the requests StandIn recorded. setUp fills a
 * shared-preferences file with the session keys that the screens copy into their requests, and
 * tearDown stops StandIn, so each test starts from the same session. The private helpers count
 * list rows without headers or footers and build the JSON for one conversation topic.
 */
package com.dalbenia.dis;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.dalbenia.dis.activity.ComposeMessageActivity;
import com.dalbenia.dis.activity.DetailAnnouncementActivity;
import com.dalbenia.dis.activity.DetailReplyMessageActivity;
import com.dalbenia.dis.activity.DetailedConversationActivity;
import com.dalbenia.dis.activity.NewConversationActivity;
import com.dalbenia.dis.activity.R;
import com.dalbenia.dis.activity.ViewDynamicFormActivity;
import com.dalbenia.dis.activity.ViewGroupConversationsActivity;
import com.dalbenia.dis.db.MyClassBoardDB;
import com.dalbenia.dis.fragment.AlertsFragment;
import com.dalbenia.dis.fragment.ConversationGroupFragment;
import com.dalbenia.dis.fragment.DynamicFormsFragment;
import com.dalbenia.dis.fragment.FeedbackFormsFragment;
import com.dalbenia.dis.fragment.MessagesTabsFragment;
import com.dalbenia.dis.fragment.ParentChatFragment;
import com.dalbenia.dis.fragment.ParentConcernFormFragment;
import com.dalbenia.dis.model.GroupsConversationModel;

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

import java.io.File;
import java.util.ArrayList;

import static com.dalbenia.dis.Host.host;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Messages and SMS, announcements, chat with teachers, conversations; dynamic, feedback and concern forms. */
@RunWith(RobolectricTestRunner.class)
public class MessagesAndFormsTest {

    @Before
    public void setUp() throws Exception {
        // StandIn starts before any screen is built, because screens issue their first requests as
        // soon as they are set up.
        StandIn.start();
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = app.getSharedPreferences("", 0);
        // commit writes synchronously, so the values are readable before a test builds its first
        // screen; later assertions look for them, e.g. 2087 as StudentEnrollmentID, 1042 as UserId
        // and 4 as BranchID.
        prefs.edit().putString("UseridKey", "1042").putString("studentEnrollmentIdKey", "2087")
                .putString("orgnizationIdKey", "3").putString("BranchIdKey", "4").putString("AcademicyearIdKey", "9")
                .putString("ClassidKey", "5").putString("BranchSectionIDKey", "6")
                .putString("ParentNameKey", "Ravi Kumar").putString("ParentMobileKey", "9800000000")
                .putString("ParentEmailIdKey", "ravi@example.com").commit();
    }

    @After
    public void tearDown() throws Exception {
        // Runs after every test, including one that has already called StandIn.stop itself.
        StandIn.stop();
    }

    /**
     * Polls the activity's shadow until it reports a started intent and returns that intent. The
     * one-element array lets the lambda keep the value, since a lambda cannot assign a local
     * variable. getNextStartedActivity removes the intent it returns, so the same launch is not
     * reported twice.
     */
    private static Intent awaitStarted(final android.app.Activity activity) throws Exception {
        final Intent[] started = new Intent[1];
        StandIn.await(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    /**
     * Counts data rows only. A list with no adapter yet counts as 0; otherwise header and footer
     * views are subtracted, e.g. an adapter count of 3 with one header and no footer gives 2.
     */
    private static int items(ListView list) {
        return list.getAdapter() == null ? 0
                : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    @Test
    public void messagesTabsShowMessagesAndSms() throws Exception {
        // The messages reply and the SMS reply hold two entries each, so each tab is expected to
        // settle at exactly two rows.
        StandIn.reply("Parent_get_messages", "[{\"MessageID\":\"12\",\"Subject\":\"PTM\",\"Message\":\"Meeting on Friday\",\"CreatedDate\":\"02 Dec 2026\","
                + "\"MessageFROM\":\"Office\",\"To\":\"Parent\",\"FROM\":\"1\",\"ReplyOrForwardedMessageID\":\"0\"},"
                + "{\"MessageID\":\"11\",\"Subject\":\"Holiday\",\"Message\":\"School closed Monday\",\"CreatedDate\":\"01 Dec 2026\","
                + "\"MessageFROM\":\"Office\",\"To\":\"Parent\",\"FROM\":\"1\",\"ReplyOrForwardedMessageID\":\"0\"}]");
        StandIn.reply("GET_SMSToStudent", "[{\"Message\":\"Bus late by 10 minutes\",\"CreatedDate\":\"03 Dec 2026\"},"
                + "{\"Message\":\"Fee due on 10th\",\"CreatedDate\":\"01 Dec 2026\"}]");
        // A message kept from an earlier visit that the service no longer sends.
        new MyClassBoardDB(RuntimeEnvironment.getApplication()).addMessagesData("13", "Old", "Removed", "03 Dec 2026", 0, "1042", "2087");
        // The wait below requires two rows in the messages tab, so the message stored only in the
        // local database must not appear beside the two the service returned.
        Host host = host(new MessagesTabsFragment());
        TabLayout tabs = (TabLayout) host.findViewById(R.id.tabs);
        // One tab for messages and one for SMS; the pager's child 0 is used as the messages list
        // and child 1 as the SMS list.
        assertEquals(2, tabs.getTabCount());
        final ViewPager pager = (ViewPager) host.findViewById(R.id.pager);
        // Waits for both pages and both lists together, since the ViewPager creates its pages and
        // the two requests complete asynchronously.
        StandIn.await(() -> pager.getChildCount() == 2
                && items((ListView) pager.getChildAt(0).findViewById(android.R.id.list)) == 2
                && items((ListView) pager.getChildAt(1).findViewById(android.R.id.list)) == 2);
        // The SMS request is keyed by the enrollment id from setUp.
        assertEquals("2087", StandIn.requests("GET_SMSToStudent").get(0).params.get("StudentEnrollmentID"));

        // Long-press the second message, then Copy.
        ListView messages = (ListView) pager.getChildAt(0).findViewById(android.R.id.list);
        // In this adapter position 2 holds the second message (subject Holiday), as the clipboard
        // text below confirms; the same value is passed to the long-click listener as both
        // position and id.
        View row = messages.getAdapter().getView(2, null, messages);
        messages.getOnItemLongClickListener().onItemLongClick(messages, row, 2, 2);
        // The long press opens a menu, and its Copy item is looked up in the host window's whole
        // view tree rather than in the list row.
        host.getWindow().getDecorView().findViewById(R.id.item_copy).performClick();
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) host.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        // The copied text is subject, date and message body joined by newlines, in that order.
        assertEquals("Holiday\n01 Dec 2026\nSchool closed Monday", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // The row shows the message's text.
        android.webkit.WebView web = (android.webkit.WebView) row.findViewById(R.id.webview);
        assertEquals(View.VISIBLE, web.getVisibility());
        // The shadow records the data last passed to loadDataWithBaseURL, which is expected to be
        // the plain message body.
        assertEquals("School closed Monday", shadowOf(web).getLastLoadDataWithBaseURL().data);
        // A link in a message opens in another app.
        Intent browse = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("https://example.com/ptm"));
        // Registers an app that resolves the link's ACTION_VIEW intent, so the package manager has
        // a handler for it when the link is followed.
        android.content.pm.ResolveInfo browser = new android.content.pm.ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(host.getPackageManager()).addResolveInfoForIntent(browse, browser);
        // Calls the WebView client directly as if a link in the message were tapped; the launched
        // intent is then read from the application's shadow and must carry the tapped address as
        // its data.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://example.com/ptm");
        assertEquals("https://example.com/ptm", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }

    @Test
    public void announcementsListOpensTheDetail() throws Exception {
        // Two announcements; the second card is expected to open announcement 502.
        StandIn.reply("Get_StudentAnnouncements", "[{\"AnnouncementID\":\"501\",\"Title\":\"Sports day\",\"AnnouncementMessage\":\"On 20th\",\"sdate\":\"05 Dec 2026\"},"
                + "{\"AnnouncementID\":\"502\",\"Title\":\"Exams\",\"AnnouncementMessage\":\"From 1st\",\"sdate\":\"04 Dec 2026\"}]");
        Host host = host(new AlertsFragment());
        final RecyclerView list = (RecyclerView) host.findViewById(R.id.rv_announcements);
        StandIn.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // A RecyclerView creates no child views until it is measured and laid out, so it is given
        // a 480 by 1600 area first; after that, getChildAt(1) is the second card.
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        // Tapping the second card's view starts DetailAnnouncementActivity with AnnouncementId 502
        // as a string extra.
        list.getChildAt(1).findViewById(R.id.cv).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DetailAnnouncementActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("502", next.getStringExtra("AnnouncementId"));
        // The list request carries the UserId stored in setUp.
        assertEquals("1042", StandIn.requests("Get_StudentAnnouncements").get(0).params.get("UserId"));

        // The detail lists its attachments; the first downloads from the stand-in, then opens.
        StandIn.reply("Get_AnnouncementMessageByID", "{\"AnnouncementMessage\":\"From 1st\",\"attachments\":["
                + "{\"FilePath\":\"http://127.0.0.1:8765/files/Timetable.pdf\",\"FileName\":\"Timetable\"},"
                + "{\"FilePath\":\"http://127.0.0.1:8765/files/Syllabus.docx\",\"FileName\":\"Syllabus\"}]}");
        // Only the timetable file is served, so only the first of the two attachments in the reply
        // above can be downloaded.
        StandIn.serve("files/Timetable.pdf", "%PDF-1.4 timetable");
        // The detail is built from the intent the list started, so its request repeats
        // AnnouncementID 502.
        DetailAnnouncementActivity detail = Robolectric.buildActivity(DetailAnnouncementActivity.class, next).setup().get();
        final ListView files = (ListView) detail.findViewById(R.id.listview_announcements_files);
        StandIn.await(() -> files.getAdapter() != null && files.getAdapter().getCount() == 2);
        assertEquals("502", StandIn.requests("Get_AnnouncementMessageByID").get(0).params.get("AnnouncementID"));
        View first = files.getAdapter().getView(0, null, files);
        // The first tap on the download icon fetches the file. The wait requires both a non-empty
        // file under external storage at MyClassBoard/Announcements and the row's progress bar
        // gone, so the download has finished before the next tap.
        first.findViewById(R.id.img_file_download).performClick();
        final File saved = new File(android.os.Environment.getExternalStorageDirectory(), "MyClassBoard/Announcements/Timetable.pdf");
        StandIn.await(() -> saved.length() > 0 && first.findViewById(R.id.pb_file).getVisibility() == View.GONE);
        // A second tap on the same icon, once the file exists, opens it with an ACTION_VIEW intent
        // that is expected to carry the PDF MIME type.
        first.findViewById(R.id.img_file_download).performClick();
        Intent open = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("application/pdf", open.getType());
    }

    @Test
    public void chatListsTeachersAndTheThreadSendsReplies() throws Exception {
        // Two teachers; the second, Mathematics, has UserID 302 and a message count of 0.
        StandIn.reply("GeClassTeacherAndSubjectTeachers", "[{\"staffname\":\"Anita Rao\",\"SubjectName\":\"Class Teacher\",\"Type\":\"CT\","
                + "\"StaffCode1\":\"T1\",\"StaffCode\":\"S1\",\"BranchSectionID\":6,\"UserID\":301,\"photo_url\":\"\",\"MessagesCount\":\"2\"},"
                + "{\"staffname\":\"Vikram Shah\",\"SubjectName\":\"Mathematics\",\"Type\":\"ST\","
                + "\"StaffCode1\":\"T2\",\"StaffCode\":\"S2\",\"BranchSectionID\":6,\"UserID\":302,\"photo_url\":\"\",\"MessagesCount\":\"0\"}]");
        // The fragment is added by hand into android.R.id.custom of a Host built through an
        // ActivityController, because the controller is needed later to pause and resume the host.
        ActivityController<Host> shown = Robolectric.buildActivity(Host.class).setup();
        Host host = shown.get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.custom, new ParentChatFragment()).commitNow();
        final ListView list = (ListView) host.findViewById(android.R.id.list);
        StandIn.await(() -> items(list) == 2);
        // Position 2 selects the second teacher, and the thread opens with that teacher's UserID,
        // 302, as an int extra.
        list.performItemClick(null, 2, 2);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(DetailReplyMessageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(302, next.getIntExtra("UserID", 0));

        // Two inbox messages; 72 is the last one and comes from the teacher.
        StandIn.reply("GetInBoxMessages", "[{\"MessageID\":\"71\",\"Message\":\"How is Arjun doing?\",\"FromUserID\":\"1042\",\"CreatedDate\":\"01 Dec 2026\"},"
                + "{\"MessageID\":\"72\",\"Message\":\"Doing well.\",\"FromUserID\":\"302\",\"CreatedDate\":\"02 Dec 2026\"}]");
        // SendReplyMessage answers 1 now and 0 later, so both the sent and the not-sent paths are
        // reached.
        StandIn.reply("SendReplyMessage", "1");
        DetailReplyMessageActivity thread = Robolectric.buildActivity(DetailReplyMessageActivity.class, next).setup().get();
        final ListView messages = (ListView) thread.findViewById(R.id.lst_messages);
        StandIn.await(() -> items(messages) == 2);
        // The inbox is requested for the teacher passed in the intent, 302, sent as ToUserID.
        assertEquals("302", StandIn.requests("GetInBoxMessages").get(0).params.get("ToUserID"));
        ((EditText) thread.findViewById(R.id.edt_reply)).setText("Thank you");
        // A successful send reloads the inbox, so a second GetInBoxMessages request marks it done.
        // The reply is sent as message with ReplyMessageID 72, the id of the last message in the
        // thread.
        thread.findViewById(R.id.btn_send).performClick();
        StandIn.await(() -> StandIn.requests("GetInBoxMessages").size() == 2);
        assertEquals("Thank you", StandIn.requests("SendReplyMessage").get(0).params.get("message"));
        assertEquals("72", StandIn.requests("SendReplyMessage").get(0).params.get("ReplyMessageID"));
        // From here the service answers 0, which the screen treats as not sent.
        StandIn.reply("SendReplyMessage", "0");
        ((EditText) thread.findViewById(R.id.edt_reply)).setText("See you");
        thread.findViewById(R.id.btn_send).performClick();
        // Waits for the second send and the not-sent toast; the typed text is kept in the field so
        // it can be sent again.
        StandIn.await(() -> StandIn.requests("SendReplyMessage").size() == 2 && "Message not sent, Try again".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("See you", ((EditText) thread.findViewById(R.id.edt_reply)).getText().toString());

        // Back on the teachers, a tap on a row while they reload.
        View second = list.getChildAt(2 - list.getFirstVisiblePosition());
        // The tap lands on the row's vertical middle, e.g. a row with top 100 and height 60 gives
        // y 130.
        int y = second.getTop() + second.getHeight() / 2;
        // The touch pair goes through dispatchTouchEvent rather than performItemClick, so it takes
        // the same path as a finger tap; the wait then requires the list to settle back at two
        // rows.
        shown.pause().resume();
        long now = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 20, y, 0));
        StandIn.await(() -> items(list) == 2);
    }

    @Test
    public void composeSendsToTheChosenTeacher() throws Exception {
        // Teachers here carry only name, subject and UserID.
        StandIn.reply("GeClassTeacherAndSubjectTeachers", "[{\"staffname\":\"Anita Rao\",\"SubjectName\":\"Class Teacher\",\"UserID\":301},"
                + "{\"staffname\":\"Vikram Shah\",\"SubjectName\":\"Mathematics\",\"UserID\":302}]");
        // The send is answered with the text Message sent, which the screen treats as success.
        StandIn.reply("ComposeMessage", "Message sent");
        ComposeMessageActivity screen = Robolectric.buildActivity(ComposeMessageActivity.class).setup().get();
        final Spinner teachers = (Spinner) screen.findViewById(R.id.spn_teacher);
        StandIn.await(() -> teachers.getAdapter() != null && teachers.getAdapter().getCount() == 2);
        // Selection 1 is the second teacher, so the request must send UserID 302 as To.
        teachers.setSelection(1);
        ((EditText) screen.findViewById(R.id.edt_subject)).setText("Homework");
        ((EditText) screen.findViewById(R.id.edt_message)).setText("Please share the worksheet");
        screen.findViewById(R.id.btn_send).performClick();
        // The screen finishing is the sign that the send succeeded.
        StandIn.await(() -> screen.isFinishing());
        assertEquals("302", StandIn.requests("ComposeMessage").get(0).params.get("To"));
        assertEquals("Homework", StandIn.requests("ComposeMessage").get(0).params.get("Subject"));
    }

    @Test
    public void composeThatTheServiceDidNotSaveStaysOpen() throws Exception {
        StandIn.reply("GeClassTeacherAndSubjectTeachers", "[{\"staffname\":\"Anita Rao\",\"SubjectName\":\"Class Teacher\",\"UserID\":301}]");
        // ComposeMessage answering 0 means not saved: a toast shows, and the screen must stay open
        // so the message is not lost.
        StandIn.reply("ComposeMessage", "0");
        ComposeMessageActivity screen = Robolectric.buildActivity(ComposeMessageActivity.class).setup().get();
        final Spinner teachers = (Spinner) screen.findViewById(R.id.spn_teacher);
        // Only one teacher is listed, so any non-empty adapter means loading is done.
        StandIn.await(() -> teachers.getAdapter() != null && teachers.getAdapter().getCount() > 0);
        ((EditText) screen.findViewById(R.id.edt_subject)).setText("Homework");
        ((EditText) screen.findViewById(R.id.edt_message)).setText("Please share the worksheet");
        screen.findViewById(R.id.btn_send).performClick();
        // Waits for a toast starting with Message, then checks that it is exactly the not-sent
        // text rather than the sent one.
        StandIn.await(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("Message"));
        assertEquals("Message not sent, Try again", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void replyThatCannotReachTheServiceIsNotShownAsSent() throws Exception {
        StandIn.reply("GetInBoxMessages", "[{\"MessageID\":\"72\",\"Message\":\"Doing well.\",\"FromUserID\":\"302\",\"CreatedDate\":\"02 Dec 2026\"}]");
        StandIn.reply("SendReplyMessage", "1");
        // The thread is opened directly with UserID 302, without going through the teacher list.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), DetailReplyMessageActivity.class).putExtra("UserID", 302);
        DetailReplyMessageActivity thread = Robolectric.buildActivity(DetailReplyMessageActivity.class, open).setup().get();
        final ListView messages = (ListView) thread.findViewById(R.id.lst_messages);
        StandIn.await(() -> items(messages) == 1);
        final EditText reply = (EditText) thread.findViewById(R.id.edt_reply);
        reply.setText("Thank you");
        thread.findViewById(R.id.btn_send).performClick();
        // A successful send clears the field and reloads the inbox; both are awaited before
        // StandIn stops.
        StandIn.await(() -> StandIn.requests("GetInBoxMessages").size() == 2 && reply.getText().length() == 0);

        // The service is now out of reach: the second reply must not be reported as sent.
        StandIn.stop();
        // Clears earlier toasts, so a toast left from the first send cannot decide the check
        // below.
        ShadowToast.reset();
        reply.setText("See you on Friday");
        thread.findViewById(R.id.btn_send).performClick();
        // A showing alert dialog is the sign that the failed send was handled; the test then
        // checks that no sent toast appeared and that the typed reply is still in the field.
        StandIn.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertFalse("Message sent".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("See you on Friday", reply.getText().toString());
    }

    @Test
    public void conversationGroupsOpenTheirTopics() throws Exception {
        // Two groups, 41 and 42; the second card is expected to open group 42.
        StandIn.reply("GET_SchoolConversationGroups", "[{\"SchoolChatGroupID\":41,\"GroupName\":\"Grade 5 Parents\",\"NoOfPosts\":3,\"GroupClasses\":\"5A, 5B\"},"
                + "{\"SchoolChatGroupID\":42,\"GroupName\":\"Sports\",\"NoOfPosts\":1,\"GroupClasses\":\"All\"}]");
        Host host = host(new ConversationGroupFragment());
        final RecyclerView list = (RecyclerView) host.findViewById(R.id.rv_groups);
        StandIn.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // Measured and laid out for the same reason as the announcements list, so its children
        // exist.
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        // The second card starts ViewGroupConversationsActivity with group 42 as the group_info
        // parcel and the full list of two groups.
        list.getChildAt(1).findViewById(R.id.group_cv).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(ViewGroupConversationsActivity.class.getName(), next.getComponent().getClassName());
        GroupsConversationModel group = next.getParcelableExtra("group_info");
        assertEquals(42, group.getGroupId());
        ArrayList<GroupsConversationModel> groups = next.getParcelableArrayListExtra("groups");
        assertEquals(2, groups.size());

        // The group's topics with their like and comment counts; a count opens the topic.
        StandIn.reply("GET_SchoolConversationTopics", "[" + topic(91, "Sports kit", 3, 2) + "," + topic(92, "Match day", 0, 5) + "]");
        // The topics screen is built from the same intent, so its request asks for topics of group
        // 42.
        ViewGroupConversationsActivity topics = Robolectric.buildActivity(ViewGroupConversationsActivity.class, next).setup().get();
        final LinearLayout rows = (LinearLayout) topics.findViewById(R.id.lst_conversations);
        // Topic rows are added straight into a LinearLayout, one child per topic, so the child
        // count is the topic count.
        StandIn.await(() -> rows.getChildCount() == 2);
        assertEquals("42", StandIn.requests("GET_SchoolConversationTopics").get(0).params.get("SchoolChatGroupID"));
        // Row 1 is topic 92 with 5 comments, shown as 5 Comments; tapping the comment count opens
        // DetailedConversationActivity with topic_id 92.
        TextView comments = (TextView) rows.getChildAt(1).findViewById(R.id.txv_comments_count);
        assertEquals("5 Comments", comments.getText().toString());
        comments.performClick();
        Intent detail = shadowOf(topics).getNextStartedActivity();
        assertEquals(DetailedConversationActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(92, detail.getIntExtra("topic_id", 0));
        // Tapping row 0's like count also opens the topic detail, here for topic 91.
        rows.getChildAt(0).findViewById(R.id.txv_like_count).performClick();
        assertEquals(91, shadowOf(topics).getNextStartedActivity().getIntExtra("topic_id", 0));

        // A save answer of 1 lets the new-topic screen finish.
        StandIn.reply("SAVE_SchoolConversationTopics", "1");
        // The FAB's started intent is used to build NewConversationActivity, so the save carries
        // the group id, 42, as SchoolChatGroupID.
        topics.findViewById(R.id.new_conversion_fab).performClick();
        Intent newTopic = shadowOf(topics).getNextStartedActivity();
        NewConversationActivity screen = Robolectric.buildActivity(NewConversationActivity.class, newTopic).setup().get();
        ((EditText) screen.findViewById(R.id.edt_topic)).setText("Sports kit");
        ((EditText) screen.findViewById(R.id.edt_description)).setText("Where to buy?");
        screen.findViewById(R.id.btn_post).performClick();
        StandIn.await(() -> screen.isFinishing());
        assertEquals("42", StandIn.requests("SAVE_SchoolConversationTopics").get(0).params.get("SchoolChatGroupID"));
    }

    /**
     * Builds one topic's JSON from the given id, name, like count and comment count. The counts
     * are written as numbers and do not depend on Commdata, which holds the same two comments
     * every time, with ids 1 and 2 and the second liked once. For example topic(92, name, 0, 5)
     * reports 5 comments while carrying two. IsStudentLiked is false and Docs is empty.
     */
    private static String topic(int id, String name, int likes, int comments) {
        return "{\"SchoolConversationTopicID\":" + id + ",\"SchoolConversationTopicName\":\"" + name + "\",\"TopicDescription\":\"About " + name
                + "\",\"Name\":\"Ravi Kumar\",\"UserDetails\":\"V A\",\"Photo\":\"\",\"CreatedDate\":\"01 Dec 2026\",\"UserTypeID\":5,"
                + "\"NoOfLikes\":" + likes + ",\"NoOfComments\":" + comments + ",\"IsStudentLiked\":false,\"Docs\":[],\"Commdata\":["
                + "{\"SchoolConversationCommentID\":1,\"Comments\":\"Decathlon\",\"StudentName\":\"Asha\",\"CommentCreatedDate\":\"02 Dec 2026\",\"NoOfCommentLikes\":0},"
                + "{\"SchoolConversationCommentID\":2,\"Comments\":\"School store\",\"StudentName\":\"Arjun\",\"CommentCreatedDate\":\"03 Dec 2026\",\"NoOfCommentLikes\":1}]}";
    }

    @Test
    public void topicIsReadLikedAndCommented() throws Exception {
        // Topic 91 starts with 3 likes and two comment entries.
        StandIn.reply("GET_SchoolConversationTopics_View", "[" + topic(91, "Sports kit", 3, 2) + "]");
        StandIn.reply("SAVE_SchoolConversationLikes", "1");
        // The comment post goes to a path that StandIn.serve answers with 1, not to a service
        // named through StandIn.reply.
        StandIn.serve("PayOnline/api/conversation/comment", "1");
        DetailedConversationActivity screen = Robolectric.buildActivity(DetailedConversationActivity.class,
                new Intent().putExtra("topic_id", 91)).setup().get();
        final LinearLayout comments = (LinearLayout) screen.findViewById(R.id.lst_comments);
        // One row per Commdata entry, so two rows mark the topic as loaded.
        StandIn.await(() -> comments.getChildCount() == 2);
        assertEquals("91", StandIn.requests("GET_SchoolConversationTopics_View").get(0).params.get("SchoolConversationTopicID"));
        assertEquals("Sports kit", ((TextView) screen.findViewById(R.id.txv_topic)).getText().toString());

        // The topic arrives not liked, so tapping like sends IsLike 1 and raises the shown count
        // from 3 to 4 Likes.
        screen.findViewById(R.id.txv_like).performClick();
        final TextView likes = (TextView) screen.findViewById(R.id.txv_like_count);
        StandIn.await(() -> "4 Likes".equals(likes.getText().toString()));
        assertEquals("1", StandIn.requests("SAVE_SchoolConversationLikes").get(0).params.get("IsLike"));

        ((EditText) screen.findViewById(R.id.edt_comment)).setText("Thanks");
        screen.findViewById(R.id.img_send).performClick();
        // The topic is read again only when the stand-in accepted the comment post.
        StandIn.await(() -> StandIn.requests("GET_SchoolConversationTopics_View").size() == 2);

        // Liking a comment saves it, then reads the topic again.
        StandIn.reply("SAVE_SchoolConversationCommentLikes", "1");
        // Comment row 1 comes from the helper's second comment, so the save must send
        // SchoolConversationCommentID 2; a third topic read marks the like done.
        comments.getChildAt(1).findViewById(R.id.txv_like).performClick();
        StandIn.await(() -> StandIn.requests("GET_SchoolConversationTopics_View").size() == 3);
        assertEquals("2", StandIn.requests("SAVE_SchoolConversationCommentLikes").get(0).params.get("SchoolConversationCommentID"));
    }

    @Test
    public void dynamicFormsOpenFilledFormsAndSaveNewOnes() throws Exception {
        // Form 81 has an entry date and form 82 an empty one; a tap on 81 opens the filled form,
        // and a tap on 82 offers a blank form built from its columns.
        StandIn.reply("Get_StudentDynamicForms", "[{\"DynamicFormID\":81,\"FormName\":\"Medical form\",\"EntryDate\":\"01 Dec 2026\"},"
                + "{\"DynamicFormID\":82,\"FormName\":\"Transport consent\",\"EntryDate\":\"\"}]");
        // Two columns, the first marked mandatory.
        StandIn.reply("Get_DynamicFormColumnsData", "[{\"ColumnID\":1,\"ColumnName\":\"Pick-up point\",\"IsMandatory\":true},"
                + "{\"ColumnID\":2,\"ColumnName\":\"Remarks\"}]");
        StandIn.reply("Save_StudentDynamicFormData", "1");
        Host host = host(new DynamicFormsFragment());
        final ListView list = (ListView) host.findViewById(R.id.lst_dynamic_forms);
        StandIn.await(() -> items(list) == 2);
        // This list has no header, so position 0 is form 81, passed on as the int extra FormId.
        list.performItemClick(null, 0, 0);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(ViewDynamicFormActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(81, next.getIntExtra("FormId", 0));

        // Tapping form 82 starts no activity; instead it requests the columns and shows an
        // AppCompat alert dialog with one field per column.
        list.performItemClick(null, 1, 1);
        StandIn.await(() -> !StandIn.requests("Get_DynamicFormColumnsData").isEmpty()
                && org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ArrayList<View> fields = new ArrayList<View>();
        // Finds the view showing the Pick-up point label and takes its parent LinearLayout as the
        // field row, whose child 1 is the EditText; the mandatory field is filled before saving.
        dialog.getWindow().getDecorView().findViewsWithText(fields, "Pick-up point", View.FIND_VIEWS_WITH_TEXT);
        LinearLayout form = (LinearLayout) fields.get(0).getParent();
        ((EditText) form.getChildAt(1)).setText("Gate 2");
        // Saving sends the entered values in one Values parameter and reloads the form list, so a
        // second Get_StudentDynamicForms request marks it done.
        dialog.getButton(android.support.v7.app.AlertDialog.BUTTON_POSITIVE).performClick();
        StandIn.await(() -> StandIn.requests("Get_StudentDynamicForms").size() >= 2);
        String values = StandIn.requests("Save_StudentDynamicFormData").get(0).params.get("Values");
        assertTrue(values, values.contains("Gate 2"));

        StandIn.reply("Get_StudentDynamicFormData", "[{\"ColumnName\":\"Blood group\",\"Value\":\"O+\"},{\"ColumnName\":\"Allergies\",\"Value\":\"None\"}]");
        // Built from the intent captured from the first tap, so it shows the saved answers of form
        // 81.
        ViewDynamicFormActivity screen = Robolectric.buildActivity(ViewDynamicFormActivity.class, next).setup().get();
        final ListView answers = (ListView) screen.findViewById(R.id.lst_view_dynamic_form);
        StandIn.await(() -> items(answers) == 2);
        // The answers request carries the BranchID stored in setUp.
        assertEquals("4", StandIn.requests("Get_StudentDynamicFormData").get(0).params.get("BranchID"));
    }

    @Test
    public void feedbackIsSentWithTheRating() throws Exception {
        // The first save answers 0, which the screen reports as not sent.
        StandIn.reply("Save_StudentReviewsRatings", "0");
        Host host = host(new FeedbackFormsFragment());
        // The name field is prefilled from the ParentNameKey preference.
        assertEquals("Ravi Kumar", ((TextView) host.findViewById(R.id.edt_name)).getText().toString());
        ((RatingBar) host.findViewById(R.id.rating_bar)).setRating(4);
        final EditText comments = (EditText) host.findViewById(R.id.edt_comments);
        comments.setText("Great teachers");
        host.findViewById(R.id.btn_submit).performClick();
        // A 0 answer shows the not-sent toast and leaves the comments in place; the rating of 4
        // goes out as the string 4.
        StandIn.await(() -> "Feedback not sent, Try again".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("4", StandIn.requests("Save_StudentReviewsRatings").get(0).params.get("rating"));
        assertEquals("Great teachers", StandIn.requests("Save_StudentReviewsRatings").get(0).params.get("comments"));
        assertEquals("Great teachers", comments.getText().toString());

        // The second save answers 1; a successful submit clears the comments, and exactly two save
        // requests are made in all.
        StandIn.reply("Save_StudentReviewsRatings", "1");
        host.findViewById(R.id.btn_submit).performClick();
        StandIn.await(() -> comments.getText().length() == 0);
        assertEquals(2, StandIn.requests("Save_StudentReviewsRatings").size());
    }

    @Test
    public void parentConcernIsRaisedAndListed() throws Exception {
        StandIn.reply("Get_ConcernTypeCategories", "[{\"ConcernTypeCategoryID\":1,\"ConcernTypeCategoryName\":\"Academic\"},"
                + "{\"ConcernTypeCategoryID\":2,\"ConcernTypeCategoryName\":\"Transport\"}]");
        StandIn.reply("Get_ServiceRequests_New", "[{\"ServiceRequestID\":11,\"ServiceRequestName\":\"Homework load\"},"
                + "{\"ServiceRequestID\":12,\"ServiceRequestName\":\"Marks query\"}]");
        StandIn.reply("Get_ServiceTicketsRaisings", "[{\"ServiceRequestTicketID\":901,\"ServiceReqText\":\"Bus timing\",\"Message\":\"Bus late\",\"Status\":\"Open\",\"CreatedDate\":\"01 Dec 2026\"},"
                + "{\"ServiceRequestTicketID\":902,\"ServiceReqText\":\"Marks query\",\"Message\":\"Recheck\",\"Status\":\"Closed\",\"CreatedDate\":\"28 Nov 2026\"}]");
        // The first save of a concern answers 0.
        StandIn.reply("Save_ServiceTicket", "0");
        Host host = host(new ParentConcernFormFragment());
        final LinearLayout raised = (LinearLayout) host.findViewById(R.id.ll_raised_concerns);
        final Spinner requests = (Spinner) host.findViewById(R.id.spn_service_request);
        // Waits until both raised concerns are rows and the service-request spinner holds both
        // entries, since these arrive from separate requests.
        StandIn.await(() -> raised.getChildCount() == 2 && requests.getAdapter() != null && requests.getAdapter().getCount() == 2);
        // Selection 1 is service request 12.
        requests.setSelection(1);
        ((EditText) host.findViewById(R.id.edt_message)).setText("Please recheck the maths paper");
        host.findViewById(R.id.btn_submit).performClick();
        // A 0 answer shows the not-raised toast and keeps the typed message.
        StandIn.await(() -> "Concern not raised, Try again".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Please recheck the maths paper", ((EditText) host.findViewById(R.id.edt_message)).getText().toString());

        // The second save answers 1, after which the raised list is requested again.
        StandIn.reply("Save_ServiceTicket", "1");
        host.findViewById(R.id.btn_submit).performClick();
        StandIn.await(() -> StandIn.requests("Save_ServiceTicket").size() == 2 && StandIn.requests("Get_ServiceTicketsRaisings").size() >= 2);
        // get(1) is the successful second save; it still carries request 12 and the same message,
        // since the failed attempt kept both.
        assertEquals("12", StandIn.requests("Save_ServiceTicket").get(1).params.get("ServiceRequestID"));
        assertEquals("Please recheck the maths paper", StandIn.requests("Save_ServiceTicket").get(1).params.get("Message"));

        // The update answers 0, which shows the generic error toast.
        StandIn.reply("Update_ServiceTicket", "0");
        // Tapping the first raised concern shows a dialog; its positive button sends
        // Update_ServiceTicket.
        raised.getChildAt(0).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.await(() -> StandIn.requests("Update_ServiceTicket").size() == 1 && "Something went wrong, Try again".equals(ShadowToast.getTextOfLatestToast()));
    }
}
