package com.dalbenia.dis;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.dalbenia.dis.activity.DesignMateContentActivity;
import com.dalbenia.dis.activity.LearningActivity;
import com.dalbenia.dis.activity.LearningAssessmentQuestionsActivity;
import com.dalbenia.dis.activity.LearningAssessmentResultActivity;
import com.dalbenia.dis.activity.LearningTopicDescriptionActivity;
import com.dalbenia.dis.activity.LearningVideoWebViewActivity;
import com.dalbenia.dis.activity.R;
import com.dalbenia.dis.fragment.LearningFragment;
import com.dalbenia.dis.fragment.LearningTopicsFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.nio.file.Files;

import standin.SchoolServiceStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Learning: subjects, chapters and topics, a topic's content and notes, the exercise; DesignMate content. */
@RunWith(RobolectricTestRunner.class)
public class LearningTest {
    /**
     * Position 0 is Mathematics with GUID guid-math, and position 1 is Science. The tests below
     * assert those values at those positions.
     */
    private static final String SUBJECTS = "[{\"SubjectID\":11,\"SubjectName\":\"Mathematics\",\"SubjectGUID\":\"guid-math\"},"
            + "{\"SubjectID\":12,\"SubjectName\":\"Science\",\"SubjectGUID\":\"guid-sci\"}]";

    /**
     * Shared preferences the screens read their ids from, filled in setUp.
     */
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        // Started without sample data, so each test's replies are the only answers besides faults.
        StandIn.start();
        Application app = RuntimeEnvironment.getApplication();
        // Mode 0 is MODE_PRIVATE. commit writes synchronously, so the ids are in place before a
        // screen starts. ClassidKey "5" is expected as the ClassID parameter of the subjects
        // request.
        prefs = app.getSharedPreferences("", 0);
        prefs.edit().putString("ClassidKey", "5").putString("AcademicyearIdKey", "9")
                .putString("studentEnrollmentIdKey", "2087").putString("UseridKey", "1042")
                .putString("orgnizationIdKey", "3").commit();
    }

    @After
    public void tearDown() throws Exception {
        StandIn.stop();
    }

    /**
     * Same helper as in the hub test: it waits for and removes the next recorded activity start.
     */
    private static Intent awaitStarted(final android.app.Activity activity) throws Exception {
        final Intent[] started = new Intent[1];
        StandIn.await(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    @Test
    public void subjectsGridOpensTheChosenSubject() throws Exception {
        // The reply must be registered before the fragment is added, because the fragment asks for
        // subjects as it is created.
        StandIn.reply("Get_ClassSubjects", SUBJECTS);
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        // commitNow adds the fragment synchronously, so the grid can be found on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.custom, new LearningFragment()).commitNow();
        final GridView grid = (GridView) host.findViewById(R.id.grd_subjects);
        // The grid needs an adapter and must also be made visible; the wait requires both.
        StandIn.await(() -> grid.getAdapter() != null && grid.getVisibility() == View.VISIBLE);
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("5", StandIn.requests("Get_ClassSubjects").get(0).params.get("ClassID"));
        // The row for position 1 is built directly from the adapter, so it does not depend on the
        // grid's layout.
        View second = grid.getAdapter().getView(1, null, grid);
        assertEquals("Science", ((TextView) second.findViewById(R.id.txv_subject_name)).getText().toString());
        second.performClick();
        // The click starts the next screen directly, so nothing needs to be awaited.
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(LearningActivity.class.getName(), next.getComponent().getClassName());
        // The next screen gets the chosen position and the whole subjects JSON, and takes its
        // subject from these two extras.
        assertEquals(1, next.getIntExtra("SubjectPos", -1));
        assertEquals(SUBJECTS, next.getStringExtra("SubjectsJson"));
    }

    @Test
    public void chaptersAreTabsAndTopicsOpenTheirContent() throws Exception {
        // Two chapters should give two tabs, and both chapter pages get the same topics reply.
        StandIn.reply("Get_SubjectChapters_New", "[{\"SubjectSyllabusID\":301,\"ChapterName\":\"Algebra\"},"
                + "{\"SubjectSyllabusID\":302,\"ChapterName\":\"Geometry\"}]");
        StandIn.reply("Get_ChapterTopics_New", "[{\"TopicID\":7001,\"TopicName\":\"Linear equations\",\"Description\":\"One unknown\"},"
                + "{\"TopicID\":7002,\"TopicName\":\"Quadratics\",\"Description\":\"Squares\"}]");
        // SubjectPos 0 selects Mathematics, so guid-math is the GUID expected in the chapters
        // request.
        Intent intent = new Intent().putExtra("SubjectPos", 0).putExtra("SubjectsJson", SUBJECTS);
        LearningActivity screen = Robolectric.buildActivity(LearningActivity.class, intent).setup().get();
        final TabLayout tabs = (TabLayout) screen.findViewById(R.id.tabs);
        StandIn.await(() -> tabs.getTabCount() == 2);
        assertEquals("Geometry", tabs.getTabAt(1).getText().toString());
        // The selected chapter's colour stands out on the strip.
        assertNotEquals(((ColorDrawable) tabs.getBackground()).getColor(),
                tabs.getTabTextColors().getColorForState(new int[]{android.R.attr.state_selected}, 0));
        assertEquals("guid-math", StandIn.requests("Get_SubjectChapters_New").get(0).params.get("SubjectGUID"));
        final ViewPager pager = (ViewPager) screen.findViewById(R.id.pager);
        // Page 0 of the pager belongs to the first chapter; its topic grid fills once the topics
        // reply arrives.
        StandIn.await(() -> {
            GridView grid = (GridView) pager.getChildAt(0).findViewById(R.id.grid_topics);
            return grid != null && grid.getAdapter() != null && grid.getAdapter().getCount() == 2;
        });
        // The first topics request is for chapter 301, the page shown first.
        assertEquals("301", StandIn.requests("Get_ChapterTopics_New").get(0).params.get("SubjectSyllabusID"));
        GridView grid = (GridView) pager.getChildAt(0).findViewById(R.id.grid_topics);
        // Clicking position 1 picks the second topic, whose TopicID is 7002. The subject's GUID
        // also travels on to the topic screen.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(LearningTopicDescriptionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(7002, next.getIntExtra("TopicId", 0));
        assertEquals("guid-math", next.getStringExtra("SubjectGUID"));
    }

    @Test
    public void chapterTopicsComeBackWhenTheScreenIsRecreated() throws Exception {
        // One chapter and one topic, so every topics request should name chapter 301.
        StandIn.reply("Get_SubjectChapters_New", "[{\"SubjectSyllabusID\":301,\"ChapterName\":\"Algebra\"}]");
        StandIn.reply("Get_ChapterTopics_New", "[{\"TopicID\":7001,\"TopicName\":\"Linear equations\",\"Description\":\"One unknown\"}]");
        Intent intent = new Intent().putExtra("SubjectPos", 0).putExtra("SubjectsJson", SUBJECTS);
        ActivityController<LearningActivity> controller = Robolectric.buildActivity(LearningActivity.class, intent).setup();
        // Waiting for the first request makes the count taken next include it.
        StandIn.await(() -> !StandIn.requests("Get_ChapterTopics_New").isEmpty());
        final int before = StandIn.requests("Get_ChapterTopics_New").size();
        // As on rotation: the framework re-creates the chapter's page itself.
        controller.recreate();
        // The recreated page must ask again. The loop then shows that each request, old and new,
        // still carries chapter 301, so the recreated page kept its chapter.
        StandIn.await(() -> StandIn.requests("Get_ChapterTopics_New").size() > before);
        for (SchoolServiceStandIn.Request request : StandIn.requests("Get_ChapterTopics_New")) {
            assertEquals("301", request.params.get("SubjectSyllabusID"));
        }
    }

    @Test
    public void chapterTopicsLeftBeforeAFailedReplyShowNoAlert() throws Exception {
        // No reply for Get_ChapterTopics_New: the stand-in answers a fault.
        Host.assertNoAlertAfterLeaving(new LearningTopicsFragment(301, "Mathematics", "guid-math"));
    }

    @Test
    public void topicShowsContentAndNotesAndLogsViews() throws Exception {
        // One video, one file and one link should make three content rows, and the two notes
        // should make two note rows.
        StandIn.reply("Get_TopicContentDetails", "{\"Videos\":[{\"VideoLinkID\":51,\"VideoTitle\":\"Intro video\",\"VideoLink\":\"https://vimeo.com/1234\"}],"
                + "\"Files\":[{\"SubjectFileID\":61,\"FileName\":\"Worksheet\",\"FilePath\":\"http://127.0.0.1:8765/files/w.pdf\"}],"
                + "\"Links\":[{\"SubjectLinkID\":71,\"LinkName\":\"Reading\",\"LinkURL\":\"https://example.com/read\"}]}");
        StandIn.reply("Get_LearningNotes", "[{\"NoteID\":1,\"Note\":\"Check signs\",\"CreatedDate\":\"2026-12-01\"},"
                + "{\"NoteID\":2,\"Note\":\"Practise more\",\"CreatedDate\":\"2026-12-02\"}]");
        // A reply of "1" is registered for each save call so these calls do not fail.
        StandIn.reply("Save_LearningNotes", "1");
        StandIn.reply("Save_VideoViewLog", "1");
        Intent intent = new Intent().putExtra("TopicId", 7001).putExtra("TopicName", "Linear equations")
                .putExtra("Description", "One unknown").putExtra("SubjectName", "Mathematics")
                .putExtra("SubjectGUID", "guid-math").putExtra("ChapterId", 301);
        LearningTopicDescriptionActivity screen = Robolectric.buildActivity(LearningTopicDescriptionActivity.class, intent).setup().get();
        final LinearLayout content = (LinearLayout) screen.findViewById(R.id.ll_topic_content);
        final LinearLayout notes = (LinearLayout) screen.findViewById(R.id.ll_topic_notes);
        // The content and the notes arrive from separate requests, so the wait covers both.
        StandIn.await(() -> content.getChildCount() == 3 && notes.getChildCount() == 2);

        // Row 0 is the video. Opening it passes the video link as Path and logs the view with its
        // VideoLinkID, 51.
        content.getChildAt(0).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(LearningVideoWebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://vimeo.com/1234", next.getStringExtra("Path"));
        // The view log is sent asynchronously after the screen starts, so it is awaited.
        StandIn.await(() -> !StandIn.requests("Save_VideoViewLog").isEmpty());
        assertEquals("51", StandIn.requests("Save_VideoViewLog").get(0).params.get("VideoLinkID"));

        ((EditText) screen.findViewById(R.id.edt_topic_note)).setText("Remember the rule");
        // Saving triggers a second notes request, which shows the list reloads after the save, and
        // the saved note is sent with the subject's GUID.
        screen.findViewById(R.id.btn_save_note).performClick();
        StandIn.await(() -> StandIn.requests("Get_LearningNotes").size() == 2);
        assertEquals("Remember the rule", StandIn.requests("Save_LearningNotes").get(0).params.get("Note"));
        assertEquals("guid-math", StandIn.requests("Save_LearningNotes").get(0).params.get("SubjectGUID"));
    }

    @Test
    public void exerciseSavesEachAnswerThenShowsTheResult() throws Exception {
        // Two questions: the first has the text "null" as its image and the second has an empty
        // image. Each has four options and answer number 2.
        StandIn.reply("Get_TopicExerciseForLearning", "[{\"ExerciseNo\":1,\"TopicExerciseID\":91,\"QuestionBankQuestionID\":501,"
                + "\"DifficultyLevel\":1,\"QuestionText\":\"2x = 4, x = ?\",\"QuestionImage\":\"null\",\"NoOfOptions\":4,\"AnswerNo\":\"2\"},"
                + "{\"ExerciseNo\":2,\"TopicExerciseID\":92,\"QuestionBankQuestionID\":502,"
                + "\"DifficultyLevel\":1,\"QuestionText\":\"x + 1 = 3, x = ?\",\"QuestionImage\":\"\",\"NoOfOptions\":4,\"AnswerNo\":\"2\"}]");
        StandIn.reply("Save_TopicExerciseAnswers", "1");
        Intent intent = new Intent().putExtra("TopicId", 7001).putExtra("TopicName", "Linear equations")
                .putExtra("SubjectName", "Mathematics").putExtra("SubjectGUID", "guid-math").putExtra("ChapterId", 301);
        LearningAssessmentQuestionsActivity screen = Robolectric.buildActivity(LearningAssessmentQuestionsActivity.class, intent).setup().get();
        final TableLayout options = (TableLayout) screen.findViewById(R.id.tl_options);
        // The options table fills only after the questions reply, so the test waits for it.
        StandIn.await(() -> options.getChildCount() > 0);
        // The service sends the text "null" for a question without an image: its text is shown.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.txv_question).getVisibility());
        ((RadioButton) ((TableRow) options.getChildAt(0)).getChildAt(1)).setChecked(true);
        // The save action sends the answer for the current question. With row 0's second button
        // checked, GivenAnswer is expected to be "2".
        shadowOf(screen).clickMenuItem(R.id.action_save);
        StandIn.await(() -> StandIn.requests("Save_TopicExerciseAnswers").size() == 1);
        assertEquals("2", StandIn.requests("Save_TopicExerciseAnswers").get(0).params.get("GivenAnswer"));
        // After the first save, the screen moves on to question "2.".
        StandIn.await(() -> "2.".equals(((TextView) screen.findViewById(R.id.txv_question_no)).getText().toString()));
        // Saving the last question, here without choosing an option, leads to the result screen.
        shadowOf(screen).clickMenuItem(R.id.action_save);
        Intent next = awaitStarted(screen);
        assertEquals(LearningAssessmentResultActivity.class.getName(), next.getComponent().getClassName());

        // Registered only now, since the result screen requests the answers when it is built.
        // Marks 1 and 0 over two answers give the expected "Score: 1 / 2".
        StandIn.reply("GET_TopicExerciseAnswers", "[{\"ExerciseNo\":1,\"QuestionText\":\"2x = 4, x = ?\",\"CorrectAnswerNo\":\"2\",\"GivenAnswer\":\"2\",\"Marks\":\"1\"},"
                + "{\"ExerciseNo\":2,\"QuestionText\":\"x + 1 = 3, x = ?\",\"CorrectAnswerNo\":\"2\",\"GivenAnswer\":\"0\",\"Marks\":\"0\"}]");
        // The result screen is built from the intent the question screen started, so it gets that
        // screen's extras.
        LearningAssessmentResultActivity result = Robolectric.buildActivity(LearningAssessmentResultActivity.class, next).setup().get();
        final TextView score = (TextView) result.findViewById(R.id.txv_result_score);
        StandIn.await(() -> score.getText().length() > 0);
        assertEquals("Score: 1 / 2", score.getText().toString());
        // The result screen shows one row per answer.
        assertEquals(2, ((LinearLayout) result.findViewById(R.id.ll_result_answers)).getChildCount());
    }

    @Test
    public void designMateListsSubscribedThenAllCoursePacks() throws Exception {
        // This student details reply is a service-method reply. The pack lists are served by path.
        StandIn.reply("GetStudentDetails_Learning", "[{\"MasterClassID\":14,\"DBName\":\"dm_school\"}]");
        StandIn.serve("api/designmate/subscribed-course-packs", "{\"status\":1,\"result\":[{\"CoursePackID\":1,\"CoursePackName\":\"Maths Grade 5\"},"
                + "{\"CoursePackID\":2,\"CoursePackName\":\"Science Grade 5\"}]}");
        StandIn.serve("api/designmate/course-packs", "{\"status\":1,\"result\":[{\"CoursePackID\":1,\"CoursePackName\":\"Maths Grade 5\"},"
                + "{\"CoursePackID\":2,\"CoursePackName\":\"Science Grade 5\"},{\"CoursePackID\":3,\"CoursePackName\":\"English Grade 5\"}]}");
        // The "To" extra set to "Subscribed" opens the subscribed list first, with two packs.
        DesignMateContentActivity screen = Robolectric.buildActivity(DesignMateContentActivity.class,
                new Intent().putExtra("To", "Subscribed")).setup().get();
        final ListView list = (ListView) screen.findViewById(R.id.lst_design_mate_packs);
        StandIn.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        ((TabLayout) screen.findViewById(R.id.tabs_design_mate)).getTabAt(1).select();
        StandIn.await(() -> list.getAdapter().getCount() == 3);
        // Student details are fetched once, and switching tabs does not fetch them again.
        assertTrue(StandIn.requests("GetStudentDetails_Learning").size() == 1);
    }
}
