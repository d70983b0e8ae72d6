/*
 * Checks the home screen, its drawer and logout, the my-courses tab, a category list and the
 * course screen through the real activities under Robolectric, on a 400dp by 2400dp screen. Each
 * test stores a user in DatabaseHelper and opens MainActivity through openMain, then taps views
 * found by id in the visible view tree. Screens started are read with started, which takes the
 * shadow activity's next intent and renders it as a string, so one equals asserts a whole route.
 * The offline flag and backend from AppTestCase let tests repeat a check without backend requests,
 * seed records and count requests in the log.
 */
package ir.belmedor.step;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import ir.belmedor.step.helper.DatabaseHelper;
import ir.belmedor.step.model.CourseModel;
import ir.belmedor.step.model.UserModel;
import ir.belmedor.step.ui.activity.CourseActivity;
import ir.belmedor.step.ui.activity.MainActivity;
import ir.belmedor.step.ui.adapter.CourseListAdapter;

/** Jobs J4–J8: home, drawer and logout, my courses, category, course. */
@Config(qualifiers = "w400dp-h2400dp")
public class HomeJobsTest extends AppTestCase {

    /** Logs the given user in, starts the app and opens the Main screen the splash starts. */
    private MainActivity openMain(String user) {
        // The user JSON is stored directly, without the login screens; openMain then waits until
        // the home's button grid is visible.
        DatabaseHelper.getInstance().insertUser(new Gson().fromJson(user, UserModel.class));
        MainActivity main = launchToMain();
        waitFor(() -> !views(main, R.id.buttonListParent).isEmpty());
        return main;
    }

    /** Visible views with one of these ids under the view, in drawing order; not inside them. */
    private static List<View> views(View v, int... ids) {
        List<View> out = new ArrayList<>();
        collect(v, ids, out);
        return out;
    }

    private static List<View> views(Activity a, int... ids) {
        return views(a.getWindow().getDecorView(), ids);
    }

    /**
     * A view that is not VISIBLE cuts off its whole subtree, so matches under hidden or gone
     * parents are skipped; a matching view is added and not descended into, so nested ids are not
     * listed twice.
     */
    private static void collect(View v, int[] ids, List<View> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        for (int id : ids) if (v.getId() == id) { out.add(v); return; }
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), ids, out);
    }

    /** Taps the profile tab; no frames are drawn here, so runs the drawer's settling as drawing would. */
    private static void openDrawer(MainActivity main) {
        main.findViewById(R.id.cardProfile).performClick();
        View drawer = main.findViewById(R.id.drawer_layout);
        // Each poll calls computeScroll to advance the drawer's settling by a step, until the
        // drawer reports open.
        waitFor(() -> {
            drawer.computeScroll();
            return main.isDrawerOpen();
        });
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** "Screen{key=value, ...}", "VIEW url" or "SHARE text" for the intent the activity started last. */
    private static String started(Activity a) {
        // getNextStartedActivity removes the intent from the shadow's queue, so each call sees a
        // newer start, and null means nothing was started since the last call.
        Intent i = shadowOf(a).getNextStartedActivity();
        if (i == null) return null;
        if (Intent.ACTION_VIEW.equals(i.getAction())) return "VIEW " + i.getData();
        if (Intent.ACTION_CHOOSER.equals(i.getAction()))
            return "SHARE " + ((Intent) i.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        String name = i.getComponent().getShortClassName();
        Bundle b = i.getExtras();
        // A TreeMap sorts extras by key and prints as {k=v, ...}, or {} when there are none:
        // CourseActivity with extra course_id 1 gives CourseActivity{course_id=1}.
        TreeMap<String, Object> extras = new TreeMap<>();
        if (b != null) for (String k : b.keySet()) extras.put(k, b.get(k));
        // The short class name may start with a dot before a package part; cutting after the last
        // dot leaves the bare class name either way.
        return name.substring(name.lastIndexOf('.') + 1) + extras;
    }

    /** Clicks the view and returns what the activity started within the time the app waits. */
    private static String click(Activity a, View v) {
        v.performClick();
        // Peeks without taking, so started can still take the intent.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        return started(a);
    }

    private static String dialogText() {
        MaterialDialog d = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Null when no dialog was shown or the latest one is closed.
        return d != null && d.isShowing() ? d.getContentView().getText().toString() : null;
    }

    @Test
    public void homeShowsStoredBannersInOrderAndEachRunsItsAction() {
        MainActivity main = openMain(SEED_USER);
        List<String> got = new ArrayList<>();
        // views lists banners, category banners and home buttons in tree order, so the expected
        // list follows the layout; started takes each click's intent before the next click.
        for (View v : views(main, R.id.bannerImg, R.id.bannerImgList, R.id.buttonListParent)) got.add(click(main, v));
        assertEquals(List.of(
                "CourseActivity{course_id=1}",
                "CategoryActivity{categoryIdExtra=1, categoryTitleExtra=General English}",
                "CategoryActivity{categoryIdExtra=2, categoryTitleExtra=Grammar}",
                "PackageListActivity{packageTitleExtra=All packages}",
                "PackageActivity{packageIdExtra=1}",
                "PagesActivity{pageIdExtra=1, pageTitleExtra=How lessons work}",
                "FAQActivity{}", "LeitnerActivity{}", "AboutActivity{}", "ContactActivity{}",
                "UserOpinionActivity{}", "Intro{}",
                "VIEW https://www.example.com/blog/"), got);
    }

    @Test
    public void courseBannerShowsTheMediaHostsImageAndOpensTheCourse() {
        MainActivity main = openMain(SEED_USER);
        ImageView banner = (ImageView) views(main, R.id.bannerImg).get(0);
        waitFor(() -> banner.getDrawable() != null && banner.getDrawable().getIntrinsicWidth() > 0
                && banner.getDrawable().getIntrinsicHeight() > 0);
        // The backend log must hold a 200 GET for the banner's media path.
        assertTrue(backend.log().contains("GET /media/banners/course1.jpg -> 200"));
        assertEquals("CourseActivity{course_id=1}", click(main, banner));
    }

    @Test
    public void drawerShowsUserOpensItsItemsAndLogoutReturnsToLogin() {
        MainActivity main = openMain(SEED_USER);
        openDrawer(main);
        assertEquals("Sara Example", text(main, R.id.drawer_username));
        assertEquals("09120000001", text(main, R.id.drawer_userEmail));
        List<String> got = new ArrayList<>();
        // Each menu row has id parent in the drawer's recycler; rows are clicked in order.
        for (View item : views(main.findViewById(R.id.recycler_menu_items), R.id.parent)) got.add(click(main, item));
        assertEquals(List.of("PaymentListActivity{}", "InviteActivity{}", "UserOpinionActivity{}", "FAQActivity{}",
                "ContactActivity{}", "AboutActivity{}", "LeitnerActivity{}"), got);

        main.findViewById(R.id.drawer_logout).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // Logout must finish Main, reset the stored user to a guest and clear the stored banners.
        assertTrue(main.isFinishing());
        assertTrue(DatabaseHelper.getInstance().getUser().isGuest());
        assertTrue(DatabaseHelper.getInstance().getAllBanners().isEmpty());
        // the login starts a task of its own, so Back finds none of the session's screens
        assertTrue((shadowOf(main).peekNextStartedActivity().getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // The peek above left the login intent queued, so follow opens it, and the splash must
        // then show its start button.
        Activity splash = follow(main);
        View start = splash.findViewById(R.id.btnSplashStart);
        waitFor(() -> start.getVisibility() == View.VISIBLE);
    }

    @Test
    public void inviteSharesTheAppLinkForAUserWithoutSellerCode() {
        // User 2 has no seller code in its JSON.
        MainActivity main = openMain("{\"id\":2,\"token\":\"seed-token-user-2\",\"fullname\":\"Reza Sample\",\"phone\":\"09120000002\"}");
        openDrawer(main);
        // The second menu row opened InviteActivity for the seed user; here it shares the no-code
        // text followed by the app's download link.
        View invite = views(main.findViewById(R.id.recycler_menu_items), R.id.parent).get(1);
        assertEquals("SHARE " + main.getString(R.string.invite_share_description_no_code)
                + "\nhttps://downloads.example/download/step.apk", click(main, invite));
    }

    @Test
    public void myCoursesListsTheUsersCoursesAndShowsTheCachedListOffline() {
        MainActivity main = openMain(SEED_USER);
        for (boolean off : new boolean[]{false, true}) {
            offline = off;
            // Compares with the fragment shown before the tap, so the offline pass waits for a new
            // fragment and not the one from the online pass.
            Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.mainContentFrame);
            main.findViewById(R.id.cardFile).performClick();
            waitFor(() -> {
                Fragment f = main.getSupportFragmentManager().findFragmentById(R.id.mainContentFrame);
                return f != shown && f.getView() != null && !views(f.getView(), R.id.bannerCat).isEmpty();
            });
            List<View> rows = views(main.getSupportFragmentManager().findFragmentById(R.id.mainContentFrame).getView(), R.id.bannerCat);
            // The user has one course in both passes; offline it comes from what the app stored.
            assertEquals(1, rows.size());
            assertEquals("CourseActivity{course_id=1}", click(main, rows.get(0)));
        }
    }

    @Test
    public void categoryLoadsPageByPageAndOpensACourse() {
        // Adds courses 1001 to 1019 to category 1, ordered after the seeded ones; the size check
        // keeps the seeding from running twice on the same backend.
        if (backend.state("courses").size() < 20)
            for (int i = 1; i <= 19; i++)
                backend.add("courses", JsonParser.parseString("{\"id\":" + (1000 + i) + ",\"title\":\"Extra " + i
                        + "\",\"image\":\"/media/courses/x.jpg\",\"order\":" + (100 + i) + ",\"category\":1}").getAsJsonObject());
        MainActivity main = openMain(SEED_USER);
        View categoryBanner = views(main, R.id.bannerImgList).get(0);
        // Expected order: seeded courses 1 and 2, then 1001 to 1019, 21 in all.
        List<Integer> expected = new ArrayList<>(List.of(1, 2));
        for (int i = 1; i <= 19; i++) expected.add(1000 + i);
        for (boolean off : new boolean[]{false, true}) {
            offline = off;
            long asked = pageRequests();
            categoryBanner.performClick();
            Activity category = follow(main);
            RecyclerView list = category.findViewById(R.id.categoryList);
            CourseListAdapter adapter = (CourseListAdapter) list.getAdapter();
            // the user scrolls down to the end of each page, which loads the next one
            waitFor(() -> {
                // Scrolling to the last item on each poll asks for the next page until all 21 are
                // held.
                list.scrollToPosition(adapter.getItemCount() - 1);
                return adapter.getItemCount() == 21;
            });
            // One more second with the end in view gives the list a chance to ask past the last
            // page, which the request count below must not show.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // Scrolling back to position 1 and idling binds its view holder for the click at the
            // end.
            list.scrollToPosition(1);
            shadowOf(Looper.getMainLooper()).idle();
            List<Integer> ids = new ArrayList<>();
            for (CourseModel c : adapter.getAllItems()) ids.add(c.getId());
            assertEquals(expected, ids);
            // three pages of 10 from the stand-in, none after the last; none at all offline
            assertEquals(off ? 0 : 3, pageRequests() - asked);
            assertEquals("CourseActivity{course_id=2}", click(category,
                    list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.bannerCat)));
        }
    }

    /**
     * Counts paged category requests in the backend log.
     */
    private long pageRequests() {
        return backend.log().stream().filter(l -> l.startsWith("POST /api/v4/courses/cat/")).count();
    }

    /** The course's term grid: each title with its progress, or "locked". */
    private static List<String> termGrid(Activity course) {
        List<String> grid = new ArrayList<>();
        for (View t : views(course.findViewById(R.id.course_term_list), R.id.term_parent)) {
            ProgressBar p = t.findViewById(R.id.term_process);
            // E.g. a term with its lock hidden and progress 40 gives Term 2: Shopping 40%.
            grid.add(((TextView) t.findViewById(R.id.term_title)).getText() + " "
                    + (t.findViewById(R.id.term_locked).getVisibility() == View.VISIBLE ? "locked" : p.getProgress() + "%"));
        }
        return grid;
    }

    private static CourseActivity openCourse(MainActivity main, String title) {
        // The first home banner opens course 1; waits until the screen shows the expected title
        // and at least one term.
        views(main, R.id.bannerImg).get(0).performClick();
        CourseActivity course = (CourseActivity) follow(main);
        waitFor(() -> title.equals(text(course, R.id.course_title)) && !termGrid(course).isEmpty());
        return course;
    }

    @Test
    public void courseShowsDescriptionTermsLinksAndTheLessonAndTestButtonsAlsoOffline() {
        MainActivity main = openMain(SEED_USER);
        CourseActivity course = openCourse(main, "Everyday English");
        // The description is loaded into a WebView as data with a base URL; only its text is
        // checked.
        assertTrue(shadowOf((WebView) course.findViewById(R.id.course_description)).getLastLoadDataWithBaseURL().data
                .contains("Short daily lessons for everyday situations"));
        // current term 102 (order 2) at day 2 of 5: term 101 done, 102 at 40%, 103 locked
        List<String> grid = List.of("Term 1: Greetings 100%", "Term 2: Shopping 40%", "Term 3: Travel locked");
        assertEquals(grid, termGrid(course));
        assertEquals("VIEW https://t.me/example_step_channel", click(course, course.findViewById(R.id.btn_telegram)));
        assertEquals("VIEW https://t.me/+ExampleGroupInvite", click(course, course.findViewById(R.id.btn_skype_users)));
        // The lesson button opens DayActivity for term 102 at day 2, while tapping the locked
        // third term opens it at day 1 with termTodayKey 0.
        assertEquals("DayActivity{courseIdKey=1, termDayKey=2, termNumKey=102, termTitleKey=Term 2: Shopping, "
                + "termTodayKey=1, termTotalDayKey=5, totalTermKey=3}", click(course, course.findViewById(R.id.btn_day_resource)));
        assertEquals("TestListActivity{courseIdKey=1, courseTitleKey=Everyday English}",
                click(course, course.findViewById(R.id.btn_test_final)));
        assertEquals("DayActivity{courseIdKey=1, termDayKey=1, termNumKey=103, termTitleKey=Term 3: Travel, "
                + "termTodayKey=0, termTotalDayKey=5, totalTermKey=3}",
                click(course, views(course.findViewById(R.id.course_term_list), R.id.term_parent).get(2)));
        // offline the stored course comes back with its terms
        offline = true;
        // Reopening offline must rebuild the same grid from stored data.
        assertEquals(grid, termGrid(openCourse(main, "Everyday English")));
    }

    @Test
    public void courseWithoutTermStatusShowsItsTermOfOrderZeroOpen() {
        // Seeds course 4 with terms of order 0 and 1; the title check keeps them from being added
        // twice to the same backend.
        if (!backend.state("terms").toString().contains("Term 0: Welcome")) {
            backend.add("courses", JsonParser.parseString("{\"id\":4,\"title\":\"Starter English\",\"image\":\"/media/courses/4.jpg\","
                    + "\"order\":4,\"category\":9}").getAsJsonObject());
            for (int order = 0; order <= 1; order++)
                backend.add("terms", JsonParser.parseString("{\"id\":" + (401 + order) + ",\"title\":\"Term " + order
                        + (order == 0 ? ": Welcome" : ": Basics") + "\",\"days\":3,\"order\":" + order
                        + ",\"course_id\":4,\"price\":0,\"sku\":\"term_40" + (order + 1) + "\",\"image\":\"/media/terms/401.jpg\"}").getAsJsonObject());
        }
        MainActivity main = openMain(SEED_USER);
        // Course 4 has no banner, so its screen is started directly.
        CourseActivity course = start(CourseActivity.class, CourseActivity.createIntent(main, 4));
        waitFor(() -> !termGrid(course).isEmpty());
        // With no term status for the user, only the order-0 term is open, at 100%.
        assertEquals(List.of("Term 0: Welcome 100%", "Term 1: Basics locked"), termGrid(course));
    }

    @Test
    public void courseWithoutTermStatusLocksTermsHidesTheLessonButtonAndRefusesTestsAndGroup() {
        MainActivity main = openMain(SEED_USER);
        // Course 2 has terms but no status for this user.
        CourseActivity course = start(CourseActivity.class, CourseActivity.createIntent(main, 2));
        waitFor(() -> !termGrid(course).isEmpty());
        assertEquals(List.of("Term 1: Meetings locked", "Term 2: Emails locked"), termGrid(course));
        // Without a term status the lesson button is gone.
        assertEquals(View.GONE, course.findViewById(R.id.btn_day_resource).getVisibility());
        course.findViewById(R.id.btn_test_final).performClick();
        // Both refusals show a dialog; the first is dismissed so dialogText reads the second, and
        // neither starts a screen.
        assertEquals(course.getString(R.string.no_allow_show_test_list), dialogText());
        ShadowDialog.getLatestDialog().dismiss();
        course.findViewById(R.id.btn_skype_users).performClick();
        assertEquals(course.getString(R.string.no_allow_users_add), dialogText());
        assertNull(shadowOf(course).getNextStartedActivity());
    }
}
