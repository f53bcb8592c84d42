/*
 * Robolectric tests for the exam and report-card screens, following the same pattern: canned
 * replies through StandIn.reply, a hosted fragment, StandIn.await until the views fill, and checks
 * on rows, started Intents and the parameters read back with StandIn.requests. setUp writes the
 * ids the screens send, with BranchSectionIDKey 77 here, and StandIn is stopped after each test.
 * Several tests follow a click into a detail activity built from the captured Intent and check
 * that screen in turn. Others leave a screen before a failing reply arrives and check that no
 * alert appears afterwards; for the objective result this is done by holding back AsyncTask
 * runnables until the activity is destroyed.
 */
package com.dalbenia.dis;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.dalbenia.dis.activity.IPEDetailActivity;
import com.dalbenia.dis.activity.ObjectiveDetailActivity;
import com.dalbenia.dis.activity.OnlineExamQuestionsActivity;
import com.dalbenia.dis.activity.OnlineExamResultActivity;
import com.dalbenia.dis.activity.OnlineExamSyllabusActivity;
import com.dalbenia.dis.activity.OtherExamsReportActivity;
import com.dalbenia.dis.activity.R;
import com.dalbenia.dis.activity.ReportCardActivity;
import com.dalbenia.dis.fragment.EvaluationReportCardFragment;
import com.dalbenia.dis.fragment.IPEFragment;
import com.dalbenia.dis.fragment.ObjectiveFragment;
import com.dalbenia.dis.fragment.OnlineExamsFragment;
import com.dalbenia.dis.fragment.OtherExamsReportCardFragment;
import com.dalbenia.dis.fragment.ReportCardFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import static com.dalbenia.dis.Host.host;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Exams and report cards: objective, online, other exams, report card, evaluation report card, IPE. */
@RunWith(RobolectricTestRunner.class)
public class ExamsTest {

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("", 0).edit().putString("ClassidKey", "5").putString("AcademicyearIdKey", "9")
                .putString("studentEnrollmentIdKey", "2087").putString("UseridKey", "1042")
                .putString("orgnizationIdKey", "3").putString("BranchIdKey", "4")
                .putString("BranchSectionIDKey", "77").commit();
    }

    @After
    public void tearDown() throws Exception {
        StandIn.stop();
    }

    /**
     * Reads a TableRow cell by position and assumes it is a TextView.
     */
    private static String cell(TableLayout table, int row, int column) {
        return ((TextView) ((TableRow) table.getChildAt(row)).getChildAt(column)).getText().toString();
    }

    @Test
    public void objectiveExamsOfAMonthOpenTheirSubjectAndQuestionResults() throws Exception {
        Calendar now = Calendar.getInstance();
        // %tB gives the current month's full name in the default locale, so the reply matches the
        // month the screen opens on. Month is sent 1-based: Calendar.MONTH is 0-based, hence the +
        // 1.
        String month = String.format(Locale.getDefault(), "%tB", now);
        StandIn.reply("get_AcademicMonthsExam", "[{\"MonthName\":\"" + month + "\",\"Year\":\"" + now.get(Calendar.YEAR)
                + "\",\"Month\":" + (now.get(Calendar.MONTH) + 1) + "}]");
        StandIn.reply("get_Exams", "[{\"ExaminationID\":801,\"ExamName\":\"Weekly Test 1\",\"Date\":\"05/12/2026\"},"
                + "{\"ExaminationID\":802,\"ExamName\":\"Weekly Test 2\",\"Date\":\"12/12/2026\"}]");
        Host host = host(new ObjectiveFragment());
        final ListView list = (ListView) host.findViewById(R.id.exams_list);
        StandIn.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals(String.valueOf(now.get(Calendar.MONTH) + 1), StandIn.requests("get_Exams").get(0).params.get("Month"));
        View second = list.getAdapter().getView(1, null, list);
        assertEquals("Weekly Test 2", ((TextView) second.findViewById(R.id.txv_exam_name)).getText().toString());
        // Position 1 with id 1 is Weekly Test 2, so the started Intent carries ExaminationID 802.
        list.performItemClick(second, 1, 1);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(ObjectiveDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(802, next.getIntExtra("ExaminationID", 0));

        // The marks reply holds per-subject totals and a question-wise list for the two questions.
        StandIn.reply("get_StudentMarks", "{\"OverallexamResult\":["
                + "{\"SubjectName\":\"Maths\",\"SubCorrect\":\"8\",\"SubInCorrect\":\"2\",\"SubUnAttempted\":\"0\",\"WrongQns\":\"2\",\"SubMarks\":\"30\",\"SubRank\":\"2\",\"SubORank\":\"5\",\"SubMaxMarks\":\"40\",\"TotalRank\":\"3\",\"TotalORank\":\"7\",\"SubjectID\":\"1\"},"
                + "{\"SubjectName\":\"Science\",\"SubCorrect\":\"6\",\"SubInCorrect\":\"3\",\"SubUnAttempted\":\"1\",\"WrongQns\":\"3\",\"SubMarks\":\"21\",\"SubRank\":\"4\",\"SubORank\":\"9\",\"SubMaxMarks\":\"40\",\"TotalRank\":\"3\",\"TotalORank\":\"7\",\"SubjectID\":\"2\"}],"
                + "\"QuestionWiseResult\":[{\"QuestionNo\":\"1\",\"SubjectName\":\"Maths\",\"CorrectAnswer\":\"B\",\"GivenAnswer\":\"B\",\"Marks\":\"4\"},"
                + "{\"QuestionNo\":\"2\",\"SubjectName\":\"Science\",\"CorrectAnswer\":\"C\",\"GivenAnswer\":\"A\",\"Marks\":\"-1\"}]}");
        ObjectiveDetailActivity detail = Robolectric.buildActivity(ObjectiveDetailActivity.class, next).setup().get();
        final android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) detail.findViewById(R.id.pager);
        // The pager creates its pages lazily, so marks_table is looked up only once the pager has
        // a child. questions_table needs three rows: a header and the two questions.
        StandIn.await(() -> {
            View marks = pager.getChildAt(0) == null ? null : detail.findViewById(R.id.marks_table);
            TableLayout questions = (TableLayout) detail.findViewById(R.id.questions_table);
            return marks != null && ((TableLayout) marks).getChildCount() > 0 && questions != null && questions.getChildCount() == 3;
        });
        assertEquals("802", StandIn.requests("get_StudentMarks").get(0).params.get("ExaminationID"));
        TableLayout questions = (TableLayout) detail.findViewById(R.id.questions_table);
        // Row 2 is question 2: column 1 shows its subject and column 3 the given answer A.
        assertEquals("Science", cell(questions, 2, 1));
        assertEquals("A", cell(questions, 2, 3));
    }

    @Test
    public void objectiveResultLeftBeforeAFailedReplyShowsNoAlert() throws Exception {
        // No reply for get_StudentMarks: the stand-in answers a fault once the screen is gone.
        final List<Runnable> requests = new ArrayList<>();
        // Collects the AsyncTask runnables instead of running them, so no reply can arrive before
        // the activity is destroyed.
        ShadowPausedAsyncTask.overrideExecutor(requests::add);
        Intent intent = new Intent().putExtra("ExaminationID", 802).putExtra("ExamName", "Weekly Test 2");
        ActivityController<ObjectiveDetailActivity> controller = Robolectric.buildActivity(ObjectiveDetailActivity.class, intent).setup();
        final List<Dialog> progress = new ArrayList<>(ShadowDialog.getShownDialogs());
        // setup must have shown exactly two progress dialogs.
        assertEquals(2, progress.size());
        controller.pause().stop().destroy();
        // Runs the held requests on the real thread pool only after destroy.
        for (Runnable request : requests) {
            AsyncTask.THREAD_POOL_EXECUTOR.execute(request);
        }
        // Waits until every progress dialog has closed. The shown-dialog list must then equal the
        // progress list, which means no further dialog, such as an alert, appeared.
        StandIn.await(() -> progress.stream().noneMatch(Dialog::isShowing));
        assertEquals(progress, ShadowDialog.getShownDialogs());
    }

    @Test
    public void onlineExamRowsScrolledToAreNotHeldBack() throws Exception {
        StringBuilder exams = new StringBuilder("[");
        // Twenty exams, enough that the last row sits far down the list.
        for (int i = 1; i <= 20; i++) {
            exams.append(i > 1 ? "," : "").append("{\"OnlineExaminationID\":").append(i).append(",\"ExamName\":\"Test ").append(i)
                    .append("\",\"ExamDate\":\"12/15/2026 10:00:00 AM\",\"IsExamDone\":0,\"IsValidExamDate\":1,\"onlineExamSubjects\":[]}");
        }
        StandIn.reply("GET_StudentOnlineExaminations", exams.append("]").toString());
        Host host = host(new OnlineExamsFragment());
        final RecyclerView list = (RecyclerView) host.findViewById(R.id.rcv_students);
        StandIn.await(() -> list.getAdapter() != null && list.getChildCount() > 0);
        // Scrolls to the last index, 19, and waits for its holder to be bound.
        list.scrollToPosition(19);
        StandIn.await(() -> list.findViewHolderForAdapterPosition(19) != null);
        View card = list.findViewHolderForAdapterPosition(19).itemView.findViewById(R.id.cv);
        // Its entrance starts at once (or has already run), not after 19 rows' worth of delay.
        assertTrue(card.getAnimation() == null || card.getAnimation().getStartOffset() == 0);
    }

    @Test
    public void onlineExamsStartSubmitAndShowResultsAndSyllabus() throws Exception {
        // Exam 61 is open (IsExamDone 0, IsValidExamDate 1) and has two subjects. Exam 62 is
        // already done.
        StandIn.reply("GET_StudentOnlineExaminations", "[{\"OnlineExaminationID\":61,\"ExamName\":\"Unit Test\",\"ExamDate\":\"12/15/2026 10:00:00 AM\","
                + "\"IsExamDone\":0,\"IsValidExamDate\":1,\"onlineExamSubjects\":[{\"SubjectName\":\"Maths\",\"NoOfQuestions\":\"1\"},{\"SubjectName\":\"Science\",\"NoOfQuestions\":\"1\"}]},"
                + "{\"OnlineExaminationID\":62,\"ExamName\":\"Mid Term\",\"ExamDate\":\"11/10/2026 10:00:00 AM\","
                + "\"IsExamDone\":1,\"IsValidExamDate\":-2,\"onlineExamSubjects\":[]}]");
        Host host = host(new OnlineExamsFragment());
        final RecyclerView list = (RecyclerView) host.findViewById(R.id.rcv_students);
        StandIn.await(() -> list.getAdapter() != null && list.getChildCount() == 2);
        View first = list.getChildAt(0);
        // The arrow expands the card to show the subject list, which has two entries.
        first.findViewById(R.id.txv_arrow).performClick();
        ListView subjects = (ListView) first.findViewById(R.id.lst_subjects);
        assertEquals(2, subjects.getAdapter().getCount());
        View subject = subjects.getAdapter().getView(1, null, subjects);
        assertEquals("Science", ((TextView) subject.findViewById(R.id.txv_subject_name)).getText().toString());
        first.findViewById(R.id.txv_syllabus).performClick();
        Intent syllabusIntent = shadowOf(host).getNextStartedActivity();
        assertEquals(OnlineExamSyllabusActivity.class.getName(), syllabusIntent.getComponent().getClassName());
        first.findViewById(R.id.txv_start_exam).performClick();
        Intent start = shadowOf(host).getNextStartedActivity();
        assertEquals(OnlineExamQuestionsActivity.class.getName(), start.getComponent().getClassName());
        assertEquals(61, start.getIntExtra("OnlineExaminationId", 0));

        // One question with four options, marked right if the answer is 2, scored 4 if correct and
        // -1 if wrong.
        StandIn.reply("GET_StudentOnlineExaminations_Questions", "[{\"OnlineExaminationID\":61,\"OnlineExaminationSegementID\":1,"
                + "\"OnlineExaminationQuestionID\":901,\"QuestionBankQuestionID\":5001,\"CorrectAnsCarries\":4,\"WrongAnsCarries\":-1,"
                + "\"DifficultyLevel\":1,\"CorrectAnswerNo\":2,\"SubjectName\":\"Maths\",\"QuestionText\":\"2 + 2 = ?\","
                + "\"QuestionImage\":\"null\",\"NoOfOptions\":4}]");
        StandIn.reply("Save_OnlineExaminationAnswers", "Your answers are saved.");
        OnlineExamQuestionsActivity questions = Robolectric.buildActivity(OnlineExamQuestionsActivity.class, start).setup().get();
        // The options are on the pager's page, which comes with the questions.
        StandIn.await(() -> questions.findViewById(R.id.tl_options) != null
                && ((TableLayout) questions.findViewById(R.id.tl_options)).getChildCount() > 0);
        final TableLayout options = (TableLayout) questions.findViewById(R.id.tl_options);
        assertEquals(View.VISIBLE, questions.findViewById(R.id.txv_question).getVisibility());
        ((RadioButton) ((TableRow) options.getChildAt(0)).getChildAt(2)).setChecked(true);
        // Saving opens a confirmation dialog, and pressing its positive button sends
        // Save_OnlineExaminationAnswers.
        shadowOf(questions).clickMenuItem(R.id.action_save);
        ((android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.await(() -> StandIn.requests("Save_OnlineExaminationAnswers").size() == 1);
        String answers = StandIn.requests("Save_OnlineExaminationAnswers").get(0).params.get("answersjson");
        assertTrue(answers, answers.contains("\"GivenAnswer\":\"3\"") && answers.contains("\"OnlineExaminationQuestionID\":\"901\""));

        StandIn.reply("GET_StudentOnlineExaminations_Answers", "[{\"SubjectName\":\"Maths\",\"QuestionText\":\"2 + 2 = ?\",\"CorrectAnswerNo\":\"2\",\"GivenAnswer\":\"3\",\"Marks\":\"-1\"},"
                + "{\"SubjectName\":\"Science\",\"QuestionText\":\"Water boils at?\",\"CorrectAnswerNo\":\"1\",\"GivenAnswer\":\"1\",\"Marks\":\"4\"}]");
        OnlineExamResultActivity result = Robolectric.buildActivity(OnlineExamResultActivity.class, start).setup().get();
        final ListView answersList = (ListView) result.findViewById(R.id.lst_answers);
        StandIn.await(() -> answersList.getAdapter() != null);
        assertEquals(2, answersList.getAdapter().getCount());
        // One answer of two matches, and the marks sum to -1 + 4 = 3.
        assertEquals("Correct: 1 / 2    Marks: 3", ((TextView) result.findViewById(R.id.txv_summary)).getText().toString());
        assertEquals("61", StandIn.requests("GET_StudentOnlineExaminations_Answers").get(0).params.get("OnlineExaminationID"));

        StandIn.reply("GET_OnlineExaminationSyllabus", "[{\"SubjectName\":\"Maths\",\"Syllabus\":\"<p>Addition</p>\"},{\"SubjectName\":\"Science\",\"Syllabus\":\"States of matter\"}]");
        OnlineExamSyllabusActivity syllabus = Robolectric.buildActivity(OnlineExamSyllabusActivity.class, syllabusIntent).setup().get();
        final ListView syllabusList = (ListView) syllabus.findViewById(R.id.lst_syllabus);
        StandIn.await(() -> syllabusList.getAdapter() != null);
        assertEquals(2, syllabusList.getAdapter().getCount());
        View row = syllabusList.getAdapter().getView(0, null, syllabusList);
        // The syllabus "<p>Addition</p>" is shown as the text "Addition".
        assertEquals("Addition", ((TextView) row.findViewById(R.id.txv_syllabus_text)).getText().toString());
    }

    @Test
    public void otherExamsReportOfTheTickedExams() throws Exception {
        StandIn.reply("Get_OtherExamsByClassGroup", "[{\"ExaminationID\":\"31\",\"ExamName\":\"Olympiad\"},"
                + "{\"ExaminationID\":\"32\",\"ExamName\":\"Spell Bee\"},{\"ExaminationID\":\"33\",\"ExamName\":\"Quiz\"}]");
        Host host = host(new OtherExamsReportCardFragment());
        final ListView list = (ListView) host.findViewById(R.id.lst_exams);
        StandIn.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        ((CheckBox) host.findViewById(R.id.all_cb)).setChecked(true);
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertEquals(2, list.getCheckedItemCount());
        host.findViewById(R.id.get_report_bt).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(OtherExamsReportActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("31,33", next.getStringExtra("Examination_IDs"));
        OtherExamsReportActivity report = Robolectric.buildActivity(OtherExamsReportActivity.class, next).setup().get();
        // The report is loaded as a URL built from StudentEnrollmentID 2087 and the ticked ids,
        // with no request made through StandIn.
        String url = shadowOf((WebView) report.findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(url, url.contains("OtherExamsReport_App?StudentEnrollmentID=2087") && url.endsWith("ExaminationIDs=31,33"));
    }

    /**
     * Shared by both term-list fragments. It registers two terms under op, checks the
     * StudentEnrollmentID sent, opens the second term and returns the ReportCardActivity Intent
     * with TermId 2.
     */
    private Intent termsOpenTheReportCard(android.support.v4.app.Fragment fragment, String op) throws Exception {
        StandIn.reply(op, "[{\"TermID\":1,\"TermName\":\"Term 1\"},{\"TermID\":2,\"TermName\":\"Term 2\"}]");
        Host host = host(fragment);
        final ListView list = (ListView) host.findViewById(R.id.lst_terms);
        StandIn.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals("2087", StandIn.requests(op).get(0).params.get("StudentEnrollmentID"));
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(ReportCardActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("TermId", 0));
        return next;
    }

    @Test
    public void reportCardTermsOpenTheReport() throws Exception {
        Intent next = termsOpenTheReportCard(new ReportCardFragment(), "Get_StudentCCEReportCardTerms");
        StandIn.reply("CCEReportCard_App", "<html><body><h1>Report card</h1></body></html>");
        ReportCardActivity report = Robolectric.buildActivity(ReportCardActivity.class, next).setup().get();
        final WebView web = (WebView) report.findViewById(R.id.webview);
        // The HTML reply is passed to loadDataWithBaseURL, so the test waits for that call and
        // then looks for the heading.
        StandIn.await(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("Report card"));
        // TermID 2 comes from the term opened by the helper.
        assertEquals("2", StandIn.requests("CCEReportCard_App").get(0).params.get("TermID"));
    }

    @Test
    public void evaluationReportCardTermsOpenTheReport() throws Exception {
        // Only the term list and its Intent are checked here; no report is opened.
        termsOpenTheReportCard(new EvaluationReportCardFragment(), "get_EvaluationReportCardTerms");
    }

    @Test
    public void reportCardTermsLeftBeforeAFailedReplyShowNoAlert() throws Exception {
        // No reply for Get_StudentCCEReportCardTerms: the stand-in answers a fault.
        Host.assertNoAlertAfterLeaving(new ReportCardFragment());
    }

    @Test
    public void ipeExamsOpenTheirResult() throws Exception {
        StandIn.reply("GetObjectiveExamDetailsByExamType", "[{\"ExaminationID\":701,\"ExamName\":\"IPE Mock 1\",\"ExamType\":\"IPE\",\"Date\":\"01/12/2026\"},"
                + "{\"ExaminationID\":702,\"ExamName\":\"IPE Mock 2\",\"ExamType\":\"IPE\",\"Date\":\"08/12/2026\"}]");
        Host host = host(new IPEFragment());
        final ListView list = (ListView) host.findViewById(R.id.lst_exams);
        StandIn.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // The IPE list asks for exam Type "1".
        assertEquals("1", StandIn.requests("GetObjectiveExamDetailsByExamType").get(0).params.get("Type"));
        // A row scrolled off is reused for the next.
        View second = list.getAdapter().getView(1, list.getAdapter().getView(0, null, list), list);
        assertEquals("IPE Mock 2", ((TextView) second.findViewById(R.id.txv_exam_name)).getText().toString());
        second.findViewById(R.id.cv).performClick();
        // The card starts its activity through the application context, so the Intent is read from
        // the application's shadow.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(IPEDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(702, next.getIntExtra("ExaminationID", 0));
        // TypeId 1 is passed to the detail screen, which sends it as Type "1" on get_StudentMarks.
        assertEquals(1, next.getIntExtra("TypeId", 0));
        Robolectric.buildActivity(IPEDetailActivity.class, next).setup();
        StandIn.await(() -> !StandIn.requests("get_StudentMarks").isEmpty());
        assertEquals("1", StandIn.requests("get_StudentMarks").get(0).params.get("Type"));
    }

    @Test
    public void ipeExamsLeftBeforeAFailedReplyShowNoAlert() throws Exception {
        // No reply for GetObjectiveExamDetailsByExamType: the stand-in answers a fault.
        Host.assertNoAlertAfterLeaving(new IPEFragment());
    }
}
