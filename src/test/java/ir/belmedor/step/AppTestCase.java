package ir.belmedor.step;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nineoldandroids.animation.ValueAnimator;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import ir.belmedor.step.helper.DatabaseHelper;
import ir.belmedor.step.helper.LeitnerDB;
import ir.belmedor.step.model.UserModel;
import ir.belmedor.step.service.AppService;
import ir.belmedor.step.service.ServiceHelper;
import ir.belmedor.step.ui.activity.MainActivity;
import ir.belmedor.step.ui.activity.SplashActivity;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Runs the app under Robolectric against the backend stand-in. The stand-in is started on a free
 * loopback port, and the app is pointed at it, for its API and its media host, through the
 * step.base.url and step.media.url settings before ServiceHelper is first used. Local app state
 * starts empty in each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    /** The seeded user of stubs/backend/seed.json. */
    protected static final String SEED_USER =
            "{\"id\":1,\"token\":\"seed-token-user-1\",\"fullname\":\"Sara Example\",\"phone\":\"09120000001\"}";

    /**
     * One stand-in per Robolectric sandbox: a test with its own shadows runs in a sandbox of its
     * own, with its own ServiceHelper, whose BASE_URL is read when that sandbox first uses it.
     */
    private static BackendServer sandboxBackend;

    protected BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        if (sandboxBackend == null) sandboxBackend = BackendServer.of(BackendServer.start());
        backend = sandboxBackend;
        System.setProperty("step.base.url", backend.baseUrl());
        System.setProperty("step.media.url", backend.baseUrl());
        ValueAnimator.clearAllAnimations();
        resetSingleton(DatabaseHelper.class, "instance");
        resetSingleton(LeitnerDB.class, "INSTANCE");
        restoreService();
    }

    /** While set, every request of the app fails as it does with no network. */
    protected static volatile boolean offline;

    private static OkHttpClient client;

    /** Gives the app's service, as the app built it, the offline switch (off at each test's start). */
    private static void restoreService() throws Exception {
        offline = false;
        Field retrofit = ServiceHelper.class.getDeclaredField("retrofit");
        Field service = ServiceHelper.class.getDeclaredField("service");
        retrofit.setAccessible(true);
        service.setAccessible(true);
        ServiceHelper helper = ServiceHelper.getInstance();
        Retrofit r = (Retrofit) retrofit.get(helper);
        client = ((OkHttpClient) r.callFactory()).newBuilder().addInterceptor(chain -> {
            if (offline) throw new IOException("offline");
            return chain.proceed(chain.request());
        }).build();
        service.set(helper, r.newBuilder().client(client).build().create(AppService.class));
    }

    @After
    public void closeDatabases() throws Exception {
        // A request still on its way is answered here, not into the next test's screens.
        long end = System.currentTimeMillis() + 5000;
        while (client.dispatcher().runningCallsCount() > 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        // nineoldandroids (the splash animations) keeps running animations in thread statics; one
        // left running by a test would keep the next test's frame loop from ever starting.
        ValueAnimator.clearAllAnimations();
        resetSingleton(DatabaseHelper.class, "instance");
        resetSingleton(LeitnerDB.class, "INSTANCE");
    }

    private static void resetSingleton(Class<?> type, String name) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        Object o = f.get(null);
        if (o instanceof android.database.sqlite.SQLiteOpenHelper) ((android.database.sqlite.SQLiteOpenHelper) o).close();
        if (o instanceof androidx.room.RoomDatabase) ((androidx.room.RoomDatabase) o).close();
        f.set(null, null);
    }

    /** Stores the seeded user as a completed login would. */
    protected static UserModel logIn() {
        UserModel user = new Gson().fromJson(SEED_USER, UserModel.class);
        DatabaseHelper.getInstance().insertUser(user);
        return user;
    }

    /** Starts the app from its launcher activity. */
    protected static SplashActivity launch() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    /** Starts the app (a user logged in) and opens the Main screen the splash starts after its sync. */
    protected static MainActivity launchToMain() {
        SplashActivity splash = launch();
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return (MainActivity) follow(splash);
    }

    /** The text of the app's last toast (Toaster's view), or null when none was shown. */
    protected static String toastText() {
        Toast t = ShadowToast.getLatestToast();
        return t == null ? null : ((TextView) t.getView().findViewById(R.id.toast_message)).getText().toString();
    }

    /** Starts an activity with the given intent, as the system would. */
    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent);
        return c.setup().get();
    }

    /** Starts the activity that `from` asked the system to start last; null when none. */
    protected static Activity follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) return null;
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            return start(type, next);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper (and its clock) until the condition holds; fails after a while. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met in time");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
