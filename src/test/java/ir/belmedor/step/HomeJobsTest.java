package ir.belmedor.step;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import ir.belmedor.step.service.AppService;
import ir.belmedor.step.service.ServiceHelper;
import ir.belmedor.step.ui.activity.MainActivity;
import retrofit2.Retrofit;

/** Jobs J4–J8: home, drawer and logout, my courses, category, course. */
@Config(qualifiers = "w400dp-h2400dp")
public class HomeJobsTest extends AppTestCase {

    /**
     * Retrofit 2.9 posts callbacks to the main thread only when it sees a Dalvik VM; on the test
     * JVM they come on OkHttp's threads. Gives the app's service the executor it has on a device.
     */
    @Before
    public void callbacksOnMainLooper() throws Exception {
        ServiceHelper sh = ServiceHelper.getInstance();
        Field retrofit = ServiceHelper.class.getDeclaredField("retrofit"), service = ServiceHelper.class.getDeclaredField("service");
        retrofit.setAccessible(true);
        service.setAccessible(true);
        Handler main = new Handler(Looper.getMainLooper());
        service.set(sh, ((Retrofit) retrofit.get(sh)).newBuilder().callbackExecutor(main::post).build().create(AppService.class));
    }

    /** Logs the seeded user in, starts the app and opens the Main screen the splash starts. */
    private MainActivity openMain() {
        logIn();
        Activity splash = launch();
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        MainActivity main = (MainActivity) follow(splash);
        waitFor(() -> !views(main, R.id.buttonListParent).isEmpty());
        return main;
    }

    /** Visible views with this id under the activity's window, in drawing order. */
    private static List<View> views(Activity a, int id) {
        List<View> out = new ArrayList<>();
        collect(a.getWindow().getDecorView(), id, out);
        return out;
    }

    private static void collect(View v, int id, List<View> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v.getId() == id) out.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), id, out);
    }

    /** "Screen{key=value, ...}" or "VIEW url" for the intent the activity started last. */
    private static String started(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        if (i == null) return null;
        if (Intent.ACTION_VIEW.equals(i.getAction())) return "VIEW " + i.getData();
        String name = i.getComponent().getShortClassName();
        Bundle b = i.getExtras();
        TreeMap<String, Object> extras = new TreeMap<>();
        if (b != null) for (String k : b.keySet()) extras.put(k, b.get(k));
        return name.substring(name.lastIndexOf('.') + 1) + extras;
    }

    @Test
    public void homeShowsStoredBannersInOrderAndEachRunsItsAction() {
        MainActivity main = openMain();
        List<View> targets = new ArrayList<>();
        collectTargets(main.getWindow().getDecorView(), targets);
        List<String> got = new ArrayList<>();
        for (View v : targets) {
            v.performClick();
            got.add(started(main));
        }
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

    /** Banner images and button cards, in the order they are shown. */
    private static void collectTargets(View v, List<View> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        int id = v.getId();
        if (id == R.id.bannerImg || id == R.id.bannerImgList || id == R.id.buttonListParent) out.add(v);
        else if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collectTargets(((ViewGroup) v).getChildAt(i), out);
    }
}
