package ir.belmedor.step;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import ir.belmedor.step.ui.activity.DayActivity;
import ir.belmedor.step.ui.activity.DetailActivity;

/** The app from its start to a course's days and a day's resources, against the backend stand-in. */
@Config(qualifiers = "w400dp-h2400dp")
abstract class LessonScreens extends AppTestCase {
    /** The address of a path under /media/ on the media host (the stand-in in these tests). */
    String media(String path) {
        return backend.baseUrl() + "/media/" + path;
    }

    /** Visible views with one of these ids, in drawing order. */
    static List<View> views(Activity a, int... ids) {
        List<View> out = new ArrayList<>();
        collect(a.getWindow().getDecorView(), ids, out);
        return out;
    }

    static void collect(View v, int[] ids, List<View> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        for (int id : ids) if (v.getId() == id) out.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), ids, out);
    }

    static String text(Object in, int id) {
        View v = in instanceof Activity ? ((Activity) in).findViewById(id) : ((View) in).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    /** Taps the view and starts the screen the tap asked for. */
    static Activity tap(Activity a, View v) {
        v.performClick();
        return follow(a);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Seeded user logged in: app start → Main → the home banner at this index. */
    Activity fromHome(int banner) {
        logIn();
        Activity main = launchToMain();
        waitFor(() -> views(main, R.id.bannerImg, R.id.bannerImgList).size() > banner);
        return tap(main, views(main, R.id.bannerImg, R.id.bannerImgList).get(banner));
    }

    /** The page of course 1 (home's first banner) with its term grid shown. */
    Activity course1() {
        Activity course = fromHome(0);
        waitFor(() -> views(course, R.id.term_parent).size() == 3);
        return course;
    }

    static Activity term(Activity course, String title) {
        for (View v : views(course, R.id.term_parent)) if (text(v, R.id.term_title).equals(title)) return tap(course, v);
        throw new AssertionError(title);
    }

    /** Waits until the day screen shows the day or a no-data view. */
    static DayActivity day(Activity a) {
        waitFor(() -> a.findViewById(R.id.day_scrollView).getVisibility() == View.VISIBLE
                || a.findViewById(R.id.day_noData).getVisibility() == View.VISIBLE);
        return (DayActivity) a;
    }

    static DayActivity today(Activity course) {
        return day(tap(course, course.findViewById(R.id.btn_day_resource)));
    }

    /** Opens the go-to-day dialog and returns its laid-out day grid. */
    static RecyclerView dayGrid(Activity day) {
        day.findViewById(R.id.day_go_to_day).performClick();
        idle();
        RecyclerView grid = ShadowDialog.getLatestDialog().findViewById(R.id.day_list);
        int size = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY);
        grid.measure(size, size);
        grid.layout(0, 0, 1000, 1000);
        return grid;
    }

    static View dayCell(RecyclerView grid, int day) {
        return grid.findViewHolderForAdapterPosition(day - 1).itemView.findViewById(R.id.parent_day);
    }

    static DetailActivity detail(DayActivity day, int card) {
        return (DetailActivity) tap(day, day.findViewById(card));
    }

    /** The web engine finished the page it was given. */
    static void loaded(WebView w) {
        shadowOf(w).getWebViewClient().onPageFinished(w, shadowOf(w).getLastLoadedUrl());
    }
}
