/*
 * Drives the screens reached from the home banners and checks each against data from the test
 * backend. Each test logs in, launches to MainActivity, taps a banner by its visible text and
 * follows the activity that the tap started. The page and FAQ tests then open the same screen
 * again with the offline flag set, and the page test compares the backend's request log before and
 * after. Views are found by text anywhere in the decor view tree, scrolling every RecyclerView
 * until the text appears. The static offline flag is shared state, and it is always reset in a
 * finally block.
 */
package ir.belmedor.step;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerControlView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import ir.belmedor.step.ui.activity.AboutActivity;
import ir.belmedor.step.ui.activity.ContactActivity;
import ir.belmedor.step.ui.activity.FAQActivity;
import ir.belmedor.step.ui.activity.Intro;
import ir.belmedor.step.ui.activity.MainActivity;
import ir.belmedor.step.ui.activity.PagesActivity;
import ir.belmedor.step.ui.activity.UserOpinionActivity;
import ir.belmedor.step.ui.adapter.UserOpinionListAdapter;

/** J17 page, J18 FAQ, J19 testimonials, J22 contact, J23 about: reached from the home banners. */
public class InfoJobsTest extends AppTestCase {

    /**
     * The title is awaited because the page fills in asynchronously. The body is read from the
     * HTML last handed to the WebView, not from a render.
     */
    @Test
    public void pageShowsTitleAndHtmlAndOfflineTheCachedCopy() throws Exception {
        MainActivity main = home();
        PagesActivity page = (PagesActivity) open(main, "How it works");
        TextView title = page.findViewById(R.id.pagesTitle);
        waitFor(() -> "How lessons work".contentEquals(title.getText()));
        assertTrue(html(page.findViewById(R.id.pagesContent)).contains("Every day you get a book page"));

        // The count is taken before going offline, so the final equality proves that the second
        // open made no API request. For example, 4 before and 4 after means the screen came from
        // the cache.
        long requests = apiRequests();
        offline(() -> {
            PagesActivity cached = (PagesActivity) open(main, "How it works");
            TextView t = cached.findViewById(R.id.pagesTitle);
            waitFor(() -> "How lessons work".contentEquals(t.getText()));
            assertTrue(html(cached.findViewById(R.id.pagesContent)).contains("Every day you get a book page"));
        });
        assertEquals(requests, apiRequests());
    }

    /** The app's requests to its server; the media host's images still load in the background. */
    private long apiRequests() {
        // Dropping every line that contains " /media/" leaves only API calls. A log of three API
        // lines and two image lines counts 3.
        return backend.log().stream().filter(line -> !line.contains(" /media/")).count();
    }

    @Test
    public void faqTogglesAnswersAndOfflineShowsTheCache() throws Exception {
        MainActivity main = home();
        FAQActivity faq = (FAQActivity) open(main, "FAQ");
        // find returns null until the list has its data, so the test polls for the question text
        // first.
        waitFor(() -> find(faq.getWindow().getDecorView(), "Why is a day locked?") != null);
        TextView answer = (TextView) find(faq.getWindow().getDecorView(), "Days open one by one. The lock shows how long until the next day opens.");
        // Answers start hidden, and each tap on the question toggles them. The second tap checks
        // that the answer closes again, not just that it opens.
        assertEquals(View.GONE, answer.getVisibility());
        tap(faq, "Why is a day locked?");
        assertEquals(View.VISIBLE, answer.getVisibility());
        tap(faq, "Why is a day locked?");
        assertEquals(View.GONE, answer.getVisibility());

        // Offline, the test only waits for a different question to appear, which is enough to show
        // that the stored list is used.
        offline(() -> {
            FAQActivity cached = (FAQActivity) open(main, "FAQ");
            waitFor(() -> find(cached.getWindow().getDecorView(), "How do I pay for a term?") != null);
        });
    }

    @Test
    public void testimonialsHaveAPlayerOnEachVoiceAndASpeedButton() throws Exception {
        UserOpinionActivity opinions = (UserOpinionActivity) open(home(), "Learners' voices");
        RecyclerView list = opinions.findViewById(R.id.advice_list);
        // Rows exist only after the data arrives and the list lays out its children.
        waitFor(() -> list.getChildCount() > 0);
        String[] titles = {"Reza: ten minutes a day is enough", "Mina: the advice audios helped me most",
                "A teacher on learning step by step"};
        for (int i = 0; i < titles.length; i++) {
            // Off-screen positions have no view holder, so findViewHolderForAdapterPosition would
            // return null. Scrolling first lets row i be bound.
            list.scrollToPosition(i);
            // The lambda needs an effectively final copy of the loop index.
            int position = i;
            waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(titles[i], ((TextView) row.findViewById(R.id.advice_title)).getText().toString());
            ExoPlayer player = (ExoPlayer) ((PlayerControlView) row.findViewById(R.id.controller_audio)).getPlayer();
            // Each row's player holds the voice numbered by its one-based position. For example,
            // row 0 plays /media/voices/1.mp3 on the backend's base URL.
            assertEquals(backend.baseUrl() + "/media/voices/" + (i + 1) + ".mp3",
                    player.getCurrentMediaItem().localConfiguration.uri.toString());
        }
        // One click on the third row's speed button moves it from 1x to 1.5x, and the row's player
        // must take the same speed.
        View row = list.findViewHolderForAdapterPosition(2).itemView;
        TextView speed = row.findViewById(R.id.exo_playback_speed);
        assertEquals("1x", speed.getText().toString());
        speed.performClick();
        assertEquals("1.5x", speed.getText().toString());
        ExoPlayer player = (ExoPlayer) ((PlayerControlView) row.findViewById(R.id.controller_audio)).getPlayer();
        // A delta of 0 demands exactly 1.5.
        assertEquals(1.5f, player.getPlaybackParameters().speed, 0f);
    }

    /**
     * After a full rebind, the adapter's players list must hold as many players as there are
     * attached rows, and all of them. It must hold none of the earlier players, so rebinding
     * replaces players instead of piling them up.
     */
    @Test
    public void testimonialRowsBoundAgainKeepOnePlayerEach() throws Exception {
        UserOpinionActivity opinions = (UserOpinionActivity) open(home(), "Learners' voices");
        RecyclerView list = opinions.findViewById(R.id.advice_list);
        waitFor(() -> list.getChildCount() > 0);
        UserOpinionListAdapter adapter = (UserOpinionListAdapter) list.getAdapter();
        List<Player> before = rowPlayers(list);
        adapter.notifyDataSetChanged();
        // hasPendingAdapterUpdates stays true until the next layout pass has rebound the rows. The
        // child-count check skips the moment when the rows are detached.
        waitFor(() -> !list.hasPendingAdapterUpdates() && list.getChildCount() > 0);
        List<Player> after = rowPlayers(list);
        assertEquals(after.size(), adapter.players.size());
        assertTrue(adapter.players.containsAll(after));
        for (Player old : before) assertFalse(adapter.players.contains(old));
    }

    /**
     * Collects the player of each row attached at this moment, in child order. Rows that are
     * scrolled out are left out.
     */
    private static List<Player> rowPlayers(RecyclerView list) {
        List<Player> players = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            players.add(((PlayerControlView) list.getChildAt(i).findViewById(R.id.controller_audio)).getPlayer());
        }
        return players;
    }

    @Test
    public void contactSendsTheMessageAndRefusesAnEmptyOne() throws Exception {
        ContactActivity contact = (ContactActivity) open(home(), "Contact us");
        EditText field = contact.findViewById(R.id.contact_content);
        // Text made only of spaces counts as empty. The send is refused with the helper toast, and
        // the backend stores nothing.
        field.setText("   ");
        contact.findViewById(R.id.contact_btn_send).performClick();
        assertEquals(contact.getString(R.string.send_box_content_helper), toastText());
        assertEquals(0, backend.state("messages").size());

        field.setText("The day 3 audio does not play.");
        contact.findViewById(R.id.contact_btn_send).performClick();
        // The cleared field is the sign that the send finished, so the toast and the stored
        // message are checked only after it.
        waitFor(() -> field.getText().length() == 0);
        assertEquals(contact.getString(R.string.contact_activity_email_sent), toastText());
        assertEquals(1, backend.state("messages").size());
        assertEquals("The day 3 audio does not play.",
                backend.state("messages").get(0).getAsJsonObject().get("message").getAsString());
        // The stored message must carry _user 1.
        assertEquals(1, backend.state("messages").get(0).getAsJsonObject().get("_user").getAsInt());
    }

    @Test
    public void aboutShowsVersionTextAndSocialLinksAndOpensTheIntro() throws Exception {
        AboutActivity about = (AboutActivity) open(home(), "About us");
        // The version line is the version string formatted with "1.0".
        assertEquals(about.getString(R.string.version, "1.0"),
                ((TextView) about.findViewById(R.id.about_version)).getText().toString());
        assertEquals("Step is a small team that makes short daily English lessons.",
                ((TextView) about.findViewById(R.id.txt_about_app)).getText().toString());

        LinearLayout buttons = about.findViewById(R.id.about_button_container);
        String[] links = {"https://instagram.com/example_step", "https://t.me/example_step", "https://www.example.com/"};
        // There is one button per link, in the same order. Each click must start an ACTION_VIEW
        // intent for its link. getNextStartedActivity removes that intent from the queue, so the
        // next round reads the next one.
        assertEquals(links.length, buttons.getChildCount());
        for (int i = 0; i < links.length; i++) {
            buttons.getChildAt(i).findViewById(R.id.fab).performClick();
            Intent view = shadowOf(about).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(links[i], view.getDataString());
        }
        // Both the logo and the show-intro button must start Intro.
        for (int id : new int[]{R.id.about_logo, R.id.about_show_intro}) {
            about.findViewById(id).performClick();
            assertEquals(Intro.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());
        }
        // The queue is empty at the end, so no click started an extra screen.
        assertNull(shadowOf(about).getNextStartedActivity());
    }

    // ---------------------------------------------------------------------------------------------

    /** Starts the app as the seeded user: splash syncs and opens the home screen. */
    static MainActivity home() {
        // The user must be logged in before the launch, so the splash screen goes on to the home
        // screen.
        logIn();
        return launchToMain();
    }

    /** Taps the view showing this text and starts the screen that the tap asks for. */
    private static Activity open(Activity from, String text) {
        tap(from, text);
        // peekNextStartedActivity leaves the intent queued, so follow still receives it.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return follow(from);
    }

    /** Clicks the nearest clickable view holding the text, scrolling the lists until it shows. */
    private static void tap(Activity a, String text) {
        View root = a.getWindow().getDecorView();
        // Each failed check scrolls every list down 200 pixels before waitFor retries. Text in a
        // row that is not yet bound shows up after enough scrolls.
        waitFor(() -> {
            if (find(root, text) != null) return true;
            for (RecyclerView list : lists(root, new ArrayList<>())) list.scrollBy(0, 200);
            return false;
        });
        // The text usually sits inside a row whose container holds the click listener, so the
        // click goes to the nearest ancestor that has one.
        View v = find(root, text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    /**
     * Searches depth first in child order, including hidden views. If two TextViews show the same
     * text, the earlier one in the tree wins.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Adds every RecyclerView in the tree, nested ones included, to the given list and returns
     * that same list.
     */
    private static List<RecyclerView> lists(View v, List<RecyclerView> into) {
        if (v instanceof RecyclerView) into.add((RecyclerView) v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) lists(((ViewGroup) v).getChildAt(i), into);
        }
        return into;
    }

    /**
     * Returns the data from the last loadDataWithBaseURL call recorded by the shadow.
     */
    private static String html(WebView web) {
        return shadowOf(web).getLastLoadDataWithBaseURL().data;
    }


    /**
     * Unlike Runnable, this lets the offline steps throw checked exceptions.
     */
    interface Step {
        void run() throws Exception;
    }

    /** Runs the step with the app offline; the stand-in keeps running for the other tests. */
    private static void offline(Step step) throws Exception {
        // finally restores the flag even when an assertion inside the step fails, so the later
        // tests run online.
        offline = true;
        try {
            step.run();
        } finally {
            offline = false;
        }
    }
}
