/*
 * Exercises the Leitner word boxes over the Room database. Words are added through the list
 * screen's dialog, then reviewed on a box's own screen, where tapping a word either shows how long
 * it still waits or asks for its meaning. Tests make a word due by rewriting its last visit date
 * through the DAO instead of waiting. In the flows shown, a right answer moves a word up one box,
 * a wrong answer in box 2 sends it back to box 1, and box 6 words can only be deleted. Rows are
 * tapped with real touch events, after which the main looper is run.
 */
package ir.belmedor.step;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import ir.belmedor.step.helper.LeitnerDB;
import ir.belmedor.step.helper.LeitnerDao;
import ir.belmedor.step.model.LeitnerModel;
import ir.belmedor.step.ui.activity.LeitnerActivity;
import ir.belmedor.step.ui.activity.LeitnerChildActivity;
import ir.belmedor.step.ui.activity.MainActivity;

/** J24: Leitner boxes on the Room database. */
public class LeitnerJobTest extends AppTestCase {

    @Test
    public void addReviewAndDeleteWords() {
        logIn();
        MainActivity main = launchToMain();
        // the drawer's last item is Leitner
        main.findViewById(R.id.cardProfile).performClick();
        RecyclerView menu = main.findViewById(R.id.recycler_menu_items);
        waitFor(() -> menu.getChildCount() == 7);
        menu.getChildAt(6).performClick();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        LeitnerActivity leitner = (LeitnerActivity) follow(main);
        RecyclerView boxes = leitner.findViewById(R.id.recyclerLeitner);
        waitFor(() -> boxes.getChildCount() > 1);
        // The adapter reports all six boxes, even when fewer rows are laid out.
        assertEquals(6, boxes.getAdapter().getItemCount());

        add(leitner, "apple", "a fruit");
        add(leitner, "book", "something to read");
        LeitnerDao dao = LeitnerDB.getLeitnerDbInstance(leitner).leitnerDao();
        // Both new words start in box 1.
        assertEquals(2, dao.getLeitnerListWithStatus(1).size());
        waitFor(() -> boxText(boxes, 0).equals("خانه اول (۲ کلمه)"));
        // Moving apple's last visit one day back makes it due in box 1, while book, visited today,
        // still waits.
        backdate(dao, "apple", 1); // a day passes for apple

        LeitnerChildActivity box1 = openBox(leitner, boxes, 0);
        RecyclerView words = box1.findViewById(R.id.recyclerLeitner);
        waitFor(() -> words.getChildCount() == 2);
        // book still waits a day: it says so, and can be deleted from there
        tap(word(words, "book"));
        // Tapping a word that is not due shows a dialog whose text begins with the days left, one
        // here. That dialog also offers deletion.
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) wait.findViewById(R.id.alertText)).getText().toString().startsWith("1 روز"));
        wait.findViewById(R.id.delete).performClick();
        // Deletion asks for confirmation first. The row leaves the list only after the positive
        // button.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> words.getChildCount() == 1);
        // apple's day has passed: the right meaning moves it to box 2
        tap(word(words, "apple"));
        answer("a fruit");
        assertEquals(leitner.getString(R.string.toast_update_true), ShadowToast.getTextOfLatestToast());
        // After the right meaning, the word leaves this box's list at once.
        assertEquals(0, words.getAdapter().getItemCount());
        assertEquals(1, dao.getLeitnerListWithStatus(2).size());
        // Only one word is left in total: book was deleted and apple moved to box 2.
        assertEquals(1, dao.getLeitnerList().size());
        // back on the box list, the counts are read again
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(leitner);
        waitFor(() -> boxText(boxes, 1).equals("خانه دوم (۱ کلمه)"));
        assertEquals("خانه اول (۰ کلمه)", boxText(boxes, 0));

        // two days later in box 2 a wrong meaning sends it back to box 1
        backdate(dao, "apple", 2);
        LeitnerChildActivity box2 = openBox(leitner, boxes, 1);
        RecyclerView words2 = box2.findViewById(R.id.recyclerLeitner);
        waitFor(() -> words2.getChildCount() == 1);
        tap(word(words2, "apple"));
        answer("a colour");
        assertEquals(leitner.getString(R.string.toast_update_false), ShadowToast.getTextOfLatestToast());
        assertEquals(1, dao.getLeitnerListWithStatus(1).size());
    }

    /** Box 5 waits 15 days; a right answer there makes the word learned (box 6), which offers only deletion. */
    @Test
    public void lastBoxLearnsAndLearnedWordsAreDeleted() {
        // The state is built straight in the database. Two box 5 words are 14 and 15 days old, so
        // only the 15-day one is due.
        LeitnerDao dao = LeitnerDB.getLeitnerDbInstance(RuntimeEnvironment.getApplication()).leitnerDao();
        insert(dao, "early", 14);
        insert(dao, "ready", 15);
        // The cell extra picks the box that the screen shows.
        LeitnerChildActivity box5 = start(LeitnerChildActivity.class, box(5));
        RecyclerView words = box5.findViewById(R.id.recyclerLeitner);
        waitFor(() -> words.getChildCount() == 2);
        tap(word(words, "early"));
        // The word that is one day short gets the wait dialog.
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.alertText)).getText().toString().startsWith("1 روز"));
        tap(word(words, "ready"));
        answer("mean");
        // A right answer in box 5 moves the word to box 6.
        assertEquals(1, dao.getLeitnerListWithStatus(6).size());

        LeitnerChildActivity box6 = start(LeitnerChildActivity.class, box(6));
        RecyclerView learned = box6.findViewById(R.id.recyclerLeitner);
        waitFor(() -> learned.getChildCount() == 1);
        tap(learned.getChildAt(0));
        AlertDialog delete = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(box6.getString(R.string.alert_done_word_delete), shadowOf(delete).getMessage().toString());
        delete.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The confirmed deletion removes the learned word, leaving the one that was still waiting.
        waitFor(() -> dao.getLeitnerList().size() == 1);
    }

    private static Intent box(int cell) {
        return new Intent(RuntimeEnvironment.getApplication(), LeitnerChildActivity.class).putExtra("cell", cell);
    }

    /**
     * The fixed date is replaced at once by backdate, which counts back from today.
     */
    private static void insert(LeitnerDao dao, String word, int daysAgo) {
        LeitnerModel m = new LeitnerModel();
        m.setWord(word);
        m.setMean("mean");
        m.setStatus(5);
        m.setLastVisitTime("2000-01-01");
        dao.insertLeitner(m);
        backdate(dao, word, daysAgo);
    }

    private static void add(Activity leitner, String word, String mean) {
        leitner.findViewById(R.id.fab).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((TextInputLayout) d.findViewById(R.id.insert_word)).getEditText().setText(word);
        ((TextInputLayout) d.findViewById(R.id.insert_mean)).getEditText().setText(mean);
        d.findViewById(R.id.ok_button).performClick();
    }

    private static void answer(String mean) {
        Dialog d = ShadowDialog.getLatestDialog();
        ((TextInputLayout) d.findViewById(R.id.insert_mean)).getEditText().setText(mean);
        d.findViewById(R.id.ok_button).performClick();
    }

    /**
     * Sets each row with this word to today minus the given days, as yyyy-MM-dd, and writes it
     * back. For example, 2 gives the date two calendar days before today. A word that is absent
     * changes nothing.
     */
    private static void backdate(LeitnerDao dao, String word, int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -days);
        for (LeitnerModel m : dao.getLeitnerList()) {
            if (m.getWord().equals(word)) {
                m.setLastVisitTime(new SimpleDateFormat("yyyy-MM-dd").format(c.getTime()));
                dao.updateLeitner(m);
            }
        }
    }

    private static LeitnerChildActivity openBox(Activity leitner, RecyclerView boxes, int position) {
        // The box's row must be laid out before it can be tapped.
        waitFor(() -> boxes.getChildCount() > position);
        tap(boxes.getChildAt(position));
        return (LeitnerChildActivity) follow(leitner);
    }

    /**
     * Returning an empty string while no row sits at that index lets waitFor keep polling instead
     * of throwing.
     */
    private static String boxText(RecyclerView boxes, int position) {
        View box = boxes.getChildAt(position); // null while the list is rebuilt
        return box == null ? "" : ((TextView) box.findViewById(R.id.textView)).getText().toString();
    }

    /**
     * Matches rows by their text view and fails the test if no attached row shows the word.
     */
    private static View word(RecyclerView words, String word) {
        for (int i = 0; i < words.getChildCount(); i++) {
            View row = words.getChildAt(i);
            if (word.equals(((TextView) row.findViewById(R.id.textView)).getText().toString())) return row;
        }
        throw new AssertionError("no row for " + word);
    }

    /** A finger's tap at the middle of the view, dispatched from the window as a device does. */
    private static void tap(View v) {
        int[] xy = new int[2];
        v.getLocationInWindow(xy);
        // getLocationInWindow gives the top-left corner in window coordinates, so this is the
        // centre. For example, a 100-pixel-wide view at x 20 gives x 70.
        float x = xy[0] + v.getWidth() / 2f, y = xy[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Down and up are sent from the root 50 ms apart, so the tap goes through normal
        // hit-testing.
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // A view posts its click from ACTION_UP, so the looper must idle before the click's
        // effects can be seen.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
