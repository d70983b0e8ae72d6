/*
 * Tests the day-lesson screen against the seeded backend. It covers what a day shows, how the
 * previous and next buttons and the day grid move between days, and what the no-data panel says
 * and does for unpaid, locked, closed and logged-out days. It also checks how a crash inside the
 * screen reaches the server. Each test reaches DayActivity from a course screen through helpers
 * inherited from LessonScreens, then inspects views and the intents the shadowed activity
 * recorded. Counts of answered requests in the backend log, taken before and after a step, prove
 * when the stored data was used instead of the network.
 */
package ir.belmedor.step;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import ir.belmedor.step.helper.DatabaseHelper;
import ir.belmedor.step.model.DownloadModel;
import ir.belmedor.step.model.TermModel;
import ir.belmedor.step.model.UserModel;
import ir.belmedor.step.ui.activity.DayActivity;
import ir.belmedor.step.ui.activity.SplashActivity;
import ir.belmedor.step.util.DeviceInfoPreferences;
import ir.belmedor.step.util.FontUtils;

/** Jobs J9 (day lesson) and J28 (crash report). */
public class DayJobsTest extends LessonScreens {
    /**
     * A grid cell counts as reached when the default colour of its card background equals
     * colorPrimary; any other colour means the day cannot be opened yet.
     */
    private static boolean open(RecyclerView grid, int day) {
        return ((CardView) dayCell(grid, day)).getCardBackgroundColor().getDefaultColor()
                == ContextCompat.getColor(grid.getContext(), R.color.colorPrimary);
    }

    /**
     * The day_noData panel replaces the lesson when the day cannot be shown; its title holds the
     * server-driven reason.
     */
    private static String noDataTitle(Activity a) {
        return text(a.findViewById(R.id.day_noData), R.id.title);
    }

    private static void noDataButton(Activity a) {
        // Idling after the click lets the posted work, a fragment transaction or an activity
        // start, finish before the caller inspects it.
        a.findViewById(R.id.day_noData).findViewById(R.id.button).performClick();
        idle();
    }

    /** The int extras of the screen the activity started last. */
    private static String extras(Activity a, String... keys) {
        // getNextStartedActivity removes the intent from the shadow's queue, so this helper
        // consumes the started intent and a later call sees the next one or null.
        Intent i = shadowOf(a).getNextStartedActivity();
        StringBuilder b = new StringBuilder();
        // Values are joined by single spaces in key order, and a missing extra reads as 0. For
        // example termNumKey 102 and termDayKey 3 give "102 3".
        for (String k : keys) b.append(b.length() > 0 ? " " : "").append(i.getIntExtra(k, 0));
        return b.toString();
    }

    // J9 day lesson

    @Test
    public void todayShowsTheDaysResourcesStepsToNeighboursAndOfflineAReachedDayFromStore() {
        DayActivity day = today(course1());
        assertEquals("Book, day 2: Price", text(day, R.id.txt_book_title));
        assertEquals("News: Market and price", text(day, R.id.txt_news_title));
        RecyclerView advice = day.findViewById(R.id.advice_day_list);
        waitFor(() -> advice.getChildCount() == 1);
        assertEquals("Advice: how to study this term", text(advice.getChildAt(0), R.id.advice_title));
        assertEquals(FontUtils.toPersianNumber(2), text(day, R.id.txt_day_count));
        day.findViewById(R.id.day_next_btn).performClick();
        // Next from day 2 of term 102 asks for day 3 of the same term.
        assertEquals("102 3", extras(day, "termNumKey", "termDayKey"));

        // A null active network makes the app take its offline path, which reads a reached day
        // from the local store.
        shadowOf(day.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        long asked = backend.log().stream().filter(l -> l.contains("/api/v3/day/ ->")).count();
        DayActivity yesterday = day(tap(day, day.findViewById(R.id.day_previous_btn)));
        // Stepping to a neighbouring day finishes the current screen rather than stacking another
        // on it.
        assertTrue(day.isFinishing());
        assertEquals("News: Market and price", text(yesterday, R.id.txt_news_title));
        assertEquals(View.GONE, yesterday.findViewById(R.id.day_book_data_container).getVisibility());   // never stored
        // An unchanged count of answered day requests shows the previous day was not fetched.
        assertEquals(asked, backend.log().stream().filter(l -> l.contains("/api/v3/day/ ->")).count());
    }

    @Test
    public void dayStepsStopAtTheTermBoundsAndTheGridOpensOnlyReachedDays() {
        Activity course = course1();
        DayActivity last = day(term(course, "Term 1: Greetings"));   // an earlier term opens at its last day
        assertEquals("Book, day 5: Friend", text(last, R.id.txt_book_title));
        last.findViewById(R.id.day_next_btn).performClick();
        // Day 5 is the last day of that term, so next starts nothing.
        assertNull(shadowOf(last).getNextStartedActivity());
        RecyclerView grid = dayGrid(last);
        for (int d = 1; d <= 5; d++) assertTrue("day " + d, open(grid, d));

        DayActivity today = today(course);
        grid = dayGrid(today);
        assertTrue(open(grid, 1) && open(grid, 2));
        // Today is day 2 of the current term, so only days 1 and 2 are reached.
        assertFalse(open(grid, 3) || open(grid, 4) || open(grid, 5));
        dayCell(grid, 4).performClick();
        // A tap on an unreached day starts nothing.
        assertNull(shadowOf(today).getNextStartedActivity());
        dayCell(grid, 1).performClick();
        DayActivity first = day(follow(today));
        assertEquals("Book, day 1: Market", text(first, R.id.txt_book_title));
        first.findViewById(R.id.day_previous_btn).performClick();
        // Previous on day 1 stays inside the term and starts nothing.
        assertNull(shadowOf(first).getNextStartedActivity());
    }

    @Test
    public void unpaidLockedAndLoggedOutDaysActAsTheServerSays() {
        Activity course = course1();
        DayActivity unpaid = day(term(course, "Term 3: Travel"));
        // The unpaid term's panel names the price, 150000, in Persian digits, and its button opens
        // the fragment tagged payFragment.
        assertEquals(unpaid.getString(R.string.day_activity_payment_requirement, FontUtils.toPersianNumber(150000)), noDataTitle(unpaid));
        noDataButton(unpaid);
        assertNotNull(unpaid.getSupportFragmentManager().findFragmentByTag("payFragment"));

        DayActivity today = today(course);
        DayActivity locked = day(tap(today, today.findViewById(R.id.day_next_btn)));
        // Day 3 is locked, and the panel names a number the server sends, 23.
        assertEquals(locked.getString(R.string.day_activity_lock_long_description, FontUtils.toPersianNumber(23)), noDataTitle(locked));
        noDataButton(locked);
        // The lock panel's button leads back to day 2, the reached day.
        assertEquals("2", extras(locked, "termDayKey"));

        // the server no longer knows the stored session
        DatabaseHelper.getInstance().insertUser(new Gson().fromJson(SEED_USER.replace("seed-token-user-1", "expired"), UserModel.class));
        // With a token the server rejects, opening the day ends the flow: the screen finishes and
        // starts the splash screen again.
        Activity out = tap(course, course.findViewById(R.id.btn_day_resource));
        waitFor(out::isFinishing);
        assertEquals(SplashActivity.class.getName(), shadowOf(out).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void closedTermDayLeadsToTheCoursesCurrentDay() {
        Activity category = fromHome(2);   // "Grammar"
        waitFor(() -> !views(category, R.id.bannerCat).isEmpty());
        Activity course3 = tap(category, views(category, R.id.bannerCat).get(0));
        // Course 3 lists two terms, and the second one is closed.
        waitFor(() -> views(course3, R.id.term_parent).size() == 2);
        DayActivity closed = day(term(course3, "Term 2: Past tenses"));
        assertEquals(closed.getString(R.string.day_activity_block_description), noDataTitle(closed));
        noDataButton(closed);
        // The button leads to course 3, term 301, with day 1 opened and today set to day 1.
        assertEquals("3 301 1 1", extras(closed, "courseIdKey", "termNumKey", "termDayKey", "termTodayKey"));
        assertTrue(closed.isFinishing());
    }

    @Test
    public void adviceRowWithAStoredAudioDownloadShowsItsPlayer() {
        DownloadModel stored = new DownloadModel();   // as an install that downloaded advice audio left it
        stored.setUrl(media("audio/102_advice_1.mp3"));
        stored.setDir(RuntimeEnvironment.getApplication().getFilesDir().getPath());   // an existing path
        // Status 2 together with a directory that exists marks the advice audio as stored, so the
        // advice row shows its audio controller.
        stored.setDownLoadStatus(2);
        DatabaseHelper.getInstance().insertDownloadingFile(stored);
        RecyclerView advice = today(course1()).findViewById(R.id.advice_day_list);
        waitFor(() -> advice.getChildCount() == 1);
        assertEquals(View.VISIBLE, advice.getChildAt(0).findViewById(R.id.controller_audio).getVisibility());
    }

    // J28 crash report

    @Test
    public void crashInsideTheDayScreenIsReportedWithTheDeviceRecord() {
        Activity course = course1();
        // Taken before the crash, so the wait below sees only a new report.
        int before = backend.state("crashes").size();
        course.findViewById(R.id.btn_day_resource).performClick();
        DatabaseHelper.getInstance().clearTable(TermModel.class);   // the day's term row is gone: setValue throws
        // The day screen's setup throws here because its term row was cleared above.
        Activity day = follow(course);
        waitFor(() -> backend.state("crashes").size() > before);
        JsonArray crashes = backend.state("crashes");
        JsonObject crash = crashes.get(crashes.size() - 1).getAsJsonObject();
        // A non-empty device record keeps the equality check below meaningful.
        assertFalse(DeviceInfoPreferences.getDeviceInfo().isEmpty());
        assertEquals(DeviceInfoPreferences.getDeviceInfo(), crash.get("versions").getAsString());
        String trace = crash.get("stack_trace").getAsString();
        // The stack trace must name the method in which the missing term row failed.
        assertTrue(trace, trace.contains("DayActivity.setTermProgress"));
        assertTrue(day.isFinishing());
    }
}
