/*
 * Drives a course's final tests through the real screens under Robolectric, against the backend
 * from AppTestCase, whose log and stored state the helpers read. The first test goes from the home
 * banner to the course, its test list, one test answered to the end, the result screen and the
 * answer sheet. The second ends a test in three ways and checks that each sends the sheet once.
 * The third seeds a one-answer question and reads it back on the sheet. Dialogs are confirmed
 * through ShadowDialog's latest dialog, so each confirm must follow the tap that opened it, and
 * expected numbers go through FontUtils.toPersianNumber as the screens show them.
 */
package ir.belmedor.step;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.Predicate;

import ir.belmedor.step.ui.activity.CourseActivity;
import ir.belmedor.step.ui.activity.MainActivity;
import ir.belmedor.step.ui.activity.ResultActivity;
import ir.belmedor.step.ui.activity.TestActivity;
import ir.belmedor.step.ui.activity.TestListActivity;
import ir.belmedor.step.util.FontUtils;

/** J14: a course's final tests, taking one, its result and its answer sheet. */
public class FinalTestJobTest extends AppTestCase {

    @Test
    public void takeTestSeeResultAndAnswerSheet() {
        logIn();
        MainActivity main = launchToMain();
        // the home's first banner opens course 1, whose final-test button opens its test list
        find(main.getWindow().getDecorView(), v -> v.getId() == R.id.bannerImg).performClick();
        CourseActivity course = (CourseActivity) follow(main);
        View finalTests = course.findViewById(R.id.btn_test_final);
        // Waits until the button has a listener, since a click before then starts nothing for
        // follow to pick up.
        waitFor(finalTests::hasOnClickListeners);
        finalTests.performClick();
        TestListActivity list = (TestListActivity) follow(course);
        RecyclerView rows = list.findViewById(R.id.test_list);
        // getChildAt counts only laid-out rows, so the icons of positions 0 to 2 are read only
        // once all three rows exist.
        waitFor(() -> rows.getChildCount() == 3);

        // test 1 allowed, test 2 taken, test 3 locked until the end of its term
        assertEquals(View.GONE, icon(rows, 0).getVisibility());
        assertEquals(list.getString(R.string.material_icon_test_ok), icon(rows, 1).getText().toString());
        assertEquals(list.getString(R.string.material_icon_lock), icon(rows, 2).getText().toString());
        // A locked test opens no screen; it shows a dialog naming its term in Persian digits.
        rows.getChildAt(2).performClick();
        assertTrue(content().contains(FontUtils.toPersianNumber("Term 2: Shopping")));
        rows.getChildAt(1).performClick();
        // getNextStartedActivity takes the intent off the queue, so the later follow(list) sees
        // only the TestActivity started after the confirm.
        assertEquals(ResultActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        rows.getChildAt(0).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // Confirming must finish the list screen as well as start the test.
        assertTrue(list.isFinishing());
        TestActivity test = (TestActivity) follow(list);

        TextView question = test.findViewById(R.id.test_description);
        TextView timer = test.findViewById(R.id.test_txt_timer);
        waitFor(() -> question.getText().length() > 0 && timer.getText().length() > 0);
        assertEquals("'Breakfast' is ...", question.getText().toString());
        answer(test, "the morning meal");                  // right
        test.findViewById(R.id.test_next_btn).performClick();
        answer(test, "uncle");                             // wrong
        // The first next moved to question 2; after its wrong answer, three more taps reach
        // question 5, leaving questions 3 to 5 blank.
        for (int i = 0; i < 3; i++) test.findViewById(R.id.test_next_btn).performClick();
        // Idles 125 seconds of virtual time on the main looper to run the countdown: the result
        // screen shows a 10-minute test, and 600 − 125 = 475 seconds reads 07:55, so only the
        // prefix 07:5 is matched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(125));
        assertTrue(timer.getText().toString().startsWith(FontUtils.toPersianNumber("07:5")));
        test.findViewById(R.id.test_next_btn).performClick(); // past the last question
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // Polls, since the result screen is not started within the click itself.
        waitFor(() -> shadowOf(test).peekNextStartedActivity() != null);
        ResultActivity result = (ResultActivity) follow(test);

        // the stand-in's grading: 1 right, 1 wrong, 3 blank, score 20, third of three, 2 minutes
        TextView rank = result.findViewById(R.id.result_rank);
        waitFor(() -> rank.getText().length() > 0);
        assertEquals(result.getString(R.string.result_activity_user_rank, FontUtils.toPersianNumber(3)), rank.getText().toString());
        assertText(result, R.id.result_user_score, R.string.result_activity_user_score, 20);
        assertText(result, R.id.result_correct_answer, R.string.result_activity_correct_answer, 1);
        assertText(result, R.id.result_wrong_answer, R.string.result_activity_wrong_answer, 1);
        assertText(result, R.id.result_no_answer, R.string.result_activity_no_answer, 3);
        assertText(result, R.id.result_all_question, R.string.result_activity_all_question, 5);
        assertText(result, R.id.result_all_time, R.string.result_activity_all_time, 10);
        // The 125 seconds spent show as 2 minutes.
        assertText(result, R.id.result_user_time, R.string.result_activity_user_time, 2);

        result.findViewById(R.id.result_show_answer_sheet_btn).performClick();
        Activity sheet = follow(result);
        TextView status = sheet.findViewById(R.id.answer_user_status);
        // The sheet shows one question at a time: question 1 right, question 2 wrong, questions 3
        // to 5 blank, and next advances after each check.
        for (int i = 0; i < 5; i++) {
            assertEquals(sheet.getString(i == 0 ? R.string.result_activity_user_correct_answer
                    : i == 1 ? R.string.result_activity_user_wrong_answer
                    : R.string.result_activity_user_no_answer), status.getText().toString());
            sheet.findViewById(R.id.answer_sheet_next_btn).performClick();
        }
    }

    /** Time-up, Back and leaving the app each send the sheet once (test 2, taken already, so open again). */
    @Test
    public void sheetGoesOnTimeUpBackAndLeaving() {
        logIn();
        // Way 0 lets the timer run out, way 1 presses Back and confirms, way 2 leaves through
        // userLeaving; the count taken before each pass keeps its check apart from earlier passes.
        for (int way = 0; way < 3; way++) {
            int sent = sheetsSent();
            // Each pass builds a fresh TestActivity for test 2, and setup() brings it up to
            // resumed.
            ActivityController<TestActivity> c = Robolectric.buildActivity(TestActivity.class,
                    TestActivity.createIntent(RuntimeEnvironment.getApplication(), 2, 5)).setup();
            TestActivity test = c.get();
            TextView question = test.findViewById(R.id.test_description);
            waitFor(() -> question.getText().length() > 0);
            if (way == 0) {
                // Five minutes of virtual time end the timer, which shows a dialog whose positive
                // button ends the test.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
                ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
            } else if (way == 1) {
                test.onBackPressed();
                ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
            } else {
                c.userLeaving();
            }
            waitFor(() -> shadowOf(test).peekNextStartedActivity() != null);
            assertEquals(ResultActivity.class.getName(), shadowOf(test).getNextStartedActivity().getComponent().getClassName());
            // The sent count may rise after the result screen starts, so it is awaited on its own.
            waitFor(() -> sheetsSent() == sent + 1);
            c.userLeaving();   // as the system calls it when this screen opens the result screen
            assertFalse(ShadowDialog.getLatestDialog().isShowing());   // no second sending
            // Only the timed-out pass has a known use time, the full 300 seconds.
            if (way == 0) assertEquals(300, result(2).get("answer_time").getAsInt());
        }
    }

    /** A stored question with one answer keeps it on the answer sheet behind show-answer, marked right. */
    @Test
    public void answerSheetShowsAOneAnswerQuestion() {
        logIn();
        // Test 5 has a single question whose only answer is ans1; ans2 to ans4 are empty.
        backend.add("tests", json("{\"id\":5,\"title\":\"One answer\",\"length\":5,\"_course\":0,\"_term\":101}"));
        backend.add("questions", json("{\"id\":141,\"question\":\"Say hello\",\"description\":\"\",\"ans1\":\"Hello\","
                + "\"ans2\":\"\",\"ans3\":\"\",\"ans4\":\"\",\"order\":1,\"_test\":5}"));
        // A stored result of user 1 for test 5 lets the result screen load without the test being
        // taken; its one answer is the string passed.
        backend.add("results", json("{\"_user\":1,\"test_id\":5,\"answers\":[\"passed\"],\"left_time\":300,\"score\":0}"));
        ResultActivity result = start(ResultActivity.class, ResultActivity.createIntent(RuntimeEnvironment.getApplication(), 5, "One answer"));
        TextView rank = result.findViewById(R.id.result_rank);
        waitFor(() -> rank.getText().length() > 0);
        result.findViewById(R.id.result_show_answer_sheet_btn).performClick();
        Activity sheet = follow(result);
        TextView answer = sheet.findViewById(R.id.answer_sheet_first_answer);
        assertEquals("Hello", answer.getText().toString());
        // The answer is hidden until show-answer is pressed, and is then shown with the
        // right-answer background.
        assertEquals(View.INVISIBLE, answer.getVisibility());
        sheet.findViewById(R.id.answer_sheet_show_answer_button).performClick();
        assertEquals(View.VISIBLE, answer.getVisibility());
        assertEquals(R.drawable.right_answer_bg, shadowOf(answer.getBackground()).getCreatedFromResId());
    }

    private static JsonObject json(String text) {
        return JsonParser.parseString(text).getAsJsonObject();
    }

    /**
     * Counts backend log lines announcing that user 1 finished a test, one per sheet sent.
     */
    private int sheetsSent() {
        return (int) backend.log().stream().filter(l -> l.startsWith("user 1 finished test")).count();
    }

    /**
     * Returns user 1's stored result for the test from the backend's results, failing the test
     * when there is none.
     */
    private JsonObject result(int testId) {
        for (JsonElement e : backend.state("results")) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("_user").getAsInt() == 1 && r.get("test_id").getAsInt() == testId) return r;
        }
        throw new AssertionError("no result of test " + testId);
    }

    private static TextView icon(RecyclerView rows, int position) {
        return rows.getChildAt(position).findViewById(R.id.icon_lock);
    }

    /**
     * Text of the latest dialog's content; throws if no dialog was shown.
     */
    private static String content() {
        return ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString();
    }

    /**
     * Clicks the first clickable TextView whose text equals the answer; if none matches, find
     * returns null and the click throws NullPointerException.
     */
    private static void answer(Activity test, String text) {
        find(test.getWindow().getDecorView(), v -> v instanceof TextView && v.isClickable()
                && text.equals(((TextView) v).getText().toString())).performClick();
    }

    /**
     * Expects the view's text to be the format string filled with the value in Persian digits,
     * e.g. 5 for result_all_question.
     */
    private static void assertText(Activity a, int view, int format, int value) {
        assertEquals(a.getString(format, FontUtils.toPersianNumber(value)), ((TextView) a.findViewById(view)).getText().toString());
    }

    /**
     * Depth-first preorder search: tests the view itself, then its children in index order, and
     * returns the first match, or null when none matches.
     */
    static View find(View v, Predicate<View> p) {
        if (p.test(v)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), p);
                if (f != null) return f;
            }
        }
        return null;
    }
}
