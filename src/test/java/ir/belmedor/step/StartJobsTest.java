/*
 * Robolectric tests that drive the splash, intro and main activities through the first-run intro,
 * login by phone code, start-up sync with the backend, the daily reminder and the stored device
 * record. Each test launches a SplashActivity and polls with waitFor until a view state, started
 * intent, toast or dialog appears. It then checks the local database, the preferences, or the
 * backend's request log and stored collections. started() drains the shadow's queue of started
 * activities, so each call consumes what it reads. text() and find() search the window's view tree
 * for a shown TextView with exact text. Tests that stop the backend restart it in a finally block,
 * so the tests after them still have a server.
 */
package ir.belmedor.step;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.j256.ormlite.android.AndroidConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.jaredrummler.android.device.DeviceName;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import ir.belmedor.step.helper.Constant;
import ir.belmedor.step.helper.DatabaseHelper;
import ir.belmedor.step.model.BannerModel;
import ir.belmedor.step.model.ConfigModel;
import ir.belmedor.step.model.DeviceInfo;
import ir.belmedor.step.model.ResourceModel;
import ir.belmedor.step.model.TermModel;
import ir.belmedor.step.model.TermStatusModel;
import ir.belmedor.step.model.UserModel;
import ir.belmedor.step.ui.activity.Intro;
import ir.belmedor.step.ui.activity.MainActivity;
import ir.belmedor.step.ui.activity.SplashActivity;
import ir.belmedor.step.util.DeviceInfoPreferences;
import ir.belmedor.step.util.PreferenceHandler;

/** Issue 6: J1 intro, J2 login by code, J3 start-up, J26 reminders, J27 device record. */
public class StartJobsTest extends AppTestCase {

    /**
     * The Robolectric application, used for string resources, system services and preferences.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Fetched on every call rather than kept in a field, so each assertion reads whatever instance
     * getInstance returns at that moment.
     */
    private static DatabaseHelper db() {
        return DatabaseHelper.getInstance();
    }

    // ---- J1

    @Test
    public void introShowsOnceAndDoneOrSkipCloseIt() {
        SplashActivity splash = launch();
        // The intro status is recorded before the Intro intent is looked up. If the splash started
        // no Intro, started() returns null.
        waitFor(() -> PreferenceHandler.getAppIntroStatus(app));
        Intro intro = start(Intro.class, started(splash, Intro.class));
        waitFor(() -> text(intro, app.getString(R.string.intro_activity_first_title)) != null);
        // Three NEXT clicks move from the first page to the fourth, whose title the next wait
        // looks for.
        for (int i = 0; i < 3; i++) text(intro, "NEXT").performClick();
        waitFor(() -> text(intro, app.getString(R.string.intro_activity_forth_title)) != null);
        text(intro, "DONE").performClick();
        assertTrue(intro.isFinishing());

        // A second Intro opened directly must also finish when SKIP is clicked.
        Intro skipped = start(Intro.class, new Intent(app, Intro.class));
        text(skipped, "SKIP").performClick();
        assertTrue(skipped.isFinishing());

        // Third launch, after the intro was done. The test waits for the start button, then idles
        // 40 steps so that a delayed Intro start would have happened, and expects none.
        SplashActivity again = launch();
        View start = again.findViewById(R.id.btnSplashStart);
        waitFor(() -> start.getVisibility() == View.VISIBLE);
        idle(40);
        assertNull(started(again, Intro.class));
    }

    // ---- J2

    @Test
    public void newUserLogsInByCodeAndCompletesProfile() {
        String phone = "09125550101";
        SplashActivity splash = launch();
        sendCode(splash, phone);
        // The one-time code is read from the backend, so the test types exactly the code it issued
        // for this phone.
        type(splash, R.id.edtCode, backend.otpFor(phone));
        splash.findViewById(R.id.btnSplashStart).performClick();
        waitFor(() -> splash.findViewById(R.id.nameLayout).getVisibility() == View.VISIBLE);
        // A successful code check alone must replace the guest user, before any profile is filled
        // in.
        assertFalse(db().getUser().isGuest());

        type(splash, R.id.edtName, "Nima New");
        type(splash, R.id.edtEmail, "nima@example.com");
        splash.findViewById(R.id.btnSplashStart).performClick();
        waitFor(() -> started(splash, MainActivity.class) != null);
        assertEquals("Nima New", db().getUser().getFullname());
        assertEquals(phone, db().getUser().getPhone());
        // The profile step must reach the server. Its log has to hold the name and the email in
        // this exact form.
        assertTrue(backend.log().stream().anyMatch(l -> l.contains("completed profile: Nima New <nima@example.com>")));
    }

    @Test
    public void resendWaitsForTheCountdownAndAfterAFailureCanBeTriedAgainWhileTheSentCodeStillLogsIn() {
        String phone = "09125550103";
        SplashActivity splash = launch();
        sendCode(splash, phone);
        View resend = splash.findViewById(R.id.btnSplashSendAgain);
        assertFalse(resend.isEnabled());
        // Advances the main looper's clock by 121 s. Before that the resend button must be
        // disabled; after it, enabled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
        assertTrue(resend.isEnabled());

        offline = true;
        // Clearing the toasts first means the wait below matches only the toast from this failed
        // resend.
        ShadowToast.reset();
        resend.performClick();
        waitFor(() -> app.getString(R.string.internet_connection_failed).equals(toastText()));
        // The resend failed, so the code sent first is still the backend's valid one, and it must
        // still log in.
        offline = false;
        assertTrue(resend.isEnabled());
        type(splash, R.id.edtCode, backend.otpFor(phone));
        splash.findViewById(R.id.btnSplashStart).performClick();
        waitFor(() -> splash.findViewById(R.id.nameLayout).getVisibility() == View.VISIBLE);
    }

    @Test
    public void loggedInUserWithoutANameOnTheServerCompletesTheProfileAndOpensMain() {
        // Adds user 40 only when the backend does not have it yet, so the add is not repeated. The
        // server copy has no fullname, while the local copy is named "Old Name".
        if (!backend.state("users").toString().contains("\"token-40\""))
            backend.add("users", new Gson().fromJson("{\"id\":40,\"phone\":\"09125550104\",\"token\":\"token-40\","
                    + "\"_progress\":{},\"_bought_terms\":[],\"_bought_packages\":[]}", JsonObject.class));
        db().insertUser(new Gson().fromJson("{\"id\":40,\"token\":\"token-40\",\"fullname\":\"Old Name\",\"phone\":\"09125550104\"}",
                UserModel.class));
        SplashActivity splash = launch();
        // No button is clicked here: a stored user whose server record lacks a name is taken
        // straight to the name step.
        waitFor(() -> splash.findViewById(R.id.nameLayout).getVisibility() == View.VISIBLE);
        type(splash, R.id.edtName, "Nima Named");
        type(splash, R.id.edtEmail, "nima.named@example.com");
        splash.findViewById(R.id.btnSplashStart).performClick();
        waitFor(() -> started(splash, MainActivity.class) != null);
        assertEquals("Nima Named", db().getUser().getFullname());
        assertEquals("09125550104", db().getUser().getPhone());
    }

    @Test
    public void shortNumberOrCodeIsRefusedAndWrongCodeIsReported() {
        String phone = "09125550102";
        SplashActivity splash = launch();
        View start = splash.findViewById(R.id.btnSplashStart);
        waitFor(() -> start.getVisibility() == View.VISIBLE);
        // The first click opens the phone step, so the short number below is typed into a visible
        // field.
        start.performClick();
        int requests = backend.log().size();
        // "0912555" has 7 digits. The app must refuse it with a toast, and the unchanged log size
        // proves no request was sent.
        type(splash, R.id.edtPhoneNum, "0912555");
        start.performClick();
        assertEquals(app.getString(R.string.splash_enter_phoneNum_correctly), toastText());
        assertEquals(requests, backend.log().size());

        sendCode(splash, phone);
        requests = backend.log().size();
        // A 3-digit code is likewise refused locally without a request.
        type(splash, R.id.edtCode, "123");
        start.performClick();
        assertEquals(app.getString(R.string.splash_enter_code_correctly), toastText());
        assertEquals(requests, backend.log().size());

        String code = backend.otpFor(phone);
        // Changes the first digit (a 1 becomes 2, anything else becomes 1), so the code is surely
        // wrong while keeping the right length. For example, "40213" becomes "10213".
        type(splash, R.id.edtCode, code.charAt(0) == '1' ? "2" + code.substring(1) : "1" + code.substring(1));
        // Reset so that the wait below sees only the toast for the server's rejection.
        ShadowToast.reset();
        start.performClick();
        waitFor(() -> toastText() != null);
        assertEquals(app.getString(R.string.splash_enter_code_correctly), toastText());
        // A rejected code must leave the local user a guest.
        assertTrue(db().getUser().isGuest());
    }

    // ---- J3

    @Test
    public void loggedInStartSyncsStoredDataAndOpensMain() {
        // Seeds stale local data: the user renamed "Old Name", an extra banner with id 999, and a
        // term status for course 1 at term 101, day 9. The server's data must replace all of
        // these.
        db().insertUser(new Gson().fromJson(SEED_USER.replace("Sara Example", "Old Name"), UserModel.class));
        db().insertBannerModels(Arrays.asList(new Gson().fromJson("{\"id\":999,\"title\":\"old\"}", BannerModel.class)));
        db().insertTermStatus(Arrays.asList(new Gson().fromJson(
                "{\"course_id\":1,\"current_term\":101,\"current_day\":9}", TermStatusModel.class)));
        int logStart = backend.log().size();

        SplashActivity splash = launch();
        waitFor(() -> started(splash, MainActivity.class) != null);
        // Keeps only the log lines made during this launch.
        String calls = String.join("\n", backend.log().subList(logStart, backend.log().size()));
        // With (?s), '.' also matches newlines. The update check must therefore come before the
        // splash call, and both must answer 200.
        assertTrue(calls, calls.matches("(?s).*GET /api/v4/update/ -> 200.*POST /api/v2/splash/ -> 200.*"));
        assertEquals(backend.state("banners").size(), db().getAllBanners().size());
        // Banners are replaced, not merged: the old id 999 must be gone and the count must equal
        // the backend's.
        assertTrue(db().getAllBanners().stream().noneMatch(b -> b.getId() == 999));
        assertEquals(backend.state("configs").size(), db().getAllConfigs().size());
        TermStatusModel status = db().getTermStatusWithCourseId(1);
        // The server's term status for course 1 overwrites the stored term 101, day 9.
        assertEquals(102, status.getCurrentTerm());
        assertEquals(2, status.getCurrentDay());
        assertEquals("Sara Example", db().getUser().getFullname());
    }

    @Test
    public void firstVersionDatabaseIsUpgradedAndTheAppStartsWithItsUser() throws Exception {
        // the first version's tables: today's, without the columns that later versions added
        SQLiteDatabase old = app.openOrCreateDatabase("zaban_plan", Context.MODE_PRIVATE, null);
        // Creates today's tables in the database name the app opens.
        for (Class<?> table : Arrays.asList(TermModel.class, UserModel.class, ConfigModel.class, ResourceModel.class))
            TableUtils.createTable(new AndroidConnectionSource(old), table);
        // Each "table column" string becomes a statement: "user_model fullname" turns into "ALTER
        // TABLE user_model DROP COLUMN fullname".
        for (String column : Arrays.asList("user_model fullname", "user_model phone", "user_model sellerJson",
                "term_model sku", "term_model courseId", "resource_model meta", "resource_model secAudio",
                "resource_model secAudioTitle"))
            old.execSQL("ALTER TABLE " + column.replace(" ", " DROP COLUMN "));
        old.execSQL("INSERT INTO user_model (id, token) VALUES (1, 'seed-token-user-1')");
        // Version 1 makes the app's helper upgrade from the first version on open. The database is
        // closed first so the app can open it.
        old.setVersion(1);
        old.close();

        SplashActivity splash = launch();
        View start = splash.findViewById(R.id.btnSplashStart);
        waitFor(() -> start.getVisibility() == View.VISIBLE);
        // The token stored in the version-1 row must survive the upgrade.
        assertEquals("seed-token-user-1", db().getUser().getToken());
    }

    @Test
    public void newerVersionShowsUpdateDialogAndLaterGoesOn() {
        PackageInfo installed = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        // Setting both the int and the long version code to 0 makes any offered update count as
        // newer than the installed app.
        installed.versionCode = 0;
        installed.setLongVersionCode(0);
        logIn();
        SplashActivity splash = launch();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Version 1.0", dialog.getTitleView().getText().toString());
        // MainActivity must stay closed while the update dialog is up.
        assertNull(started(splash, MainActivity.class));

        // The negative button is the "later" choice, after which start-up goes on to MainActivity.
        dialog.getActionButton(DialogAction.NEGATIVE).performClick();
        waitFor(() -> started(splash, MainActivity.class) != null);
    }

    @Test
    public void rejectedTokenSendsUserBackToLoginWithLocalDataCleared() {
        // The backend does not know "expired-token", so the start-up call is refused.
        db().insertUser(new Gson().fromJson("{\"id\":1,\"token\":\"expired-token\",\"fullname\":\"Sara Example\"}",
                UserModel.class));
        db().insertBannerModels(Arrays.asList(new Gson().fromJson("{\"id\":999,\"title\":\"old\"}", BannerModel.class)));
        PreferenceHandler.setValidationCodeStatus(app, true);
        PreferenceHandler.setPhoneNumber(app, "09120000001");

        SplashActivity splash = launch();
        // On a refused token the splash restarts itself and finishes. The test then checks that
        // the user, banners, code status and phone were all cleared.
        waitFor(() -> started(splash, SplashActivity.class) != null);
        assertTrue(splash.isFinishing());
        assertEquals(app.getString(R.string.user_unAuthorized), toastText());
        assertTrue(db().getUser().isGuest());
        assertTrue(db().getAllBanners().isEmpty());
        assertFalse(PreferenceHandler.getValidationCodeStatus(app));
        assertEquals("", PreferenceHandler.getPhoneNumber(app));
    }

    @Test
    public void offlineStartOffersRetryWithoutCacheAndOpensMainWithIt() throws Exception {
        logIn();
        backend.stopServing();
        // Tracks whether the backend is stopped, so the finally block restarts it only when
        // needed.
        boolean stopped = true;
        try {
            SplashActivity first = launch();
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
            MaterialDialog retry = (MaterialDialog) ShadowDialog.getLatestDialog();
            assertEquals(app.getString(R.string.internet_connection_failed), retry.getContentView().getText().toString());
            assertNull(started(first, MainActivity.class));

            // The flag is cleared before the click, so a failure after this point does not restart
            // a server that is already serving.
            backend.serveAgain();
            stopped = false;
            retry.getActionButton(DialogAction.POSITIVE).performClick();
            waitFor(() -> started(first, MainActivity.class) != null);
            // The retry must have loaded and stored banners, giving the second launch a cache.
            assertFalse(db().getAllBanners().isEmpty());

            backend.stopServing();
            stopped = true;
            // The server is unreachable again, yet with cached data the app must go straight to
            // MainActivity with no retry dialog.
            SplashActivity second = launch();
            waitFor(() -> started(second, MainActivity.class) != null);
        } finally {
            if (stopped) backend.serveAgain();
        }
    }

    // ---- J26

    @Test
    public void startSchedulesDailyReminderThatShowsNotification() {
        launch();
        android.app.AlarmManager alarms = app.getSystemService(android.app.AlarmManager.class);
        // A second launch must not add a second alarm; exactly one is expected afterwards.
        launch();
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
        assertEquals(android.app.AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        assertEquals(Constant.ACTION_ALARM, shadowOf(alarm.operation).getSavedIntent().getAction());

        shadowOf(alarms).fireAlarm(alarm);
        // Idling the main looper lets the broadcast fired by the alarm run before the notification
        // is checked.
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals(app.getString(R.string.today_resource_title), shadowOf(n).getContentText().toString());
        // Tapping the notification must open SplashActivity with the tip action.
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(Constant.ACTION_OPEN_TIP, open.getAction());
    }

    // ---- J27

    @Test
    public void deviceRecordIsStoredAndRewrittenWhenItChanges() {
        // The expected JSON is built with the same Gson and field order as the stored record, so
        // the two strings can be compared directly.
        String current = new Gson().toJson(new DeviceInfo(DeviceName.getDeviceName(), Build.VERSION.SDK_INT, 1, "1.0"));
        launch();
        assertEquals(current, DeviceInfoPreferences.getDeviceInfo());

        // Writes an outdated record (version 0, "0.9"). The next launch must overwrite it with the
        // current one.
        DeviceInfoPreferences.saveAppInfo(DeviceName.getDeviceName(), Build.VERSION.SDK_INT, 0, "0.9");
        launch();
        assertEquals(current, DeviceInfoPreferences.getDeviceInfo());
    }

    // ---- helpers

    /** Goes from the start button through the phone step until the code step shows. */
    private void sendCode(SplashActivity splash, String phone) {
        View start = splash.findViewById(R.id.btnSplashStart);
        waitFor(() -> start.getVisibility() == View.VISIBLE);
        // Clicks start only when the phone step is hidden, so the helper works both on a fresh
        // splash and on one already at the phone step.
        if (splash.findViewById(R.id.phoneNumLayout).getVisibility() != View.VISIBLE) start.performClick();
        type(splash, R.id.edtPhoneNum, phone);
        start.performClick();
        waitFor(() -> splash.findViewById(R.id.codeLayout).getVisibility() == View.VISIBLE);
        // By the time the code step shows, the phone number must be saved in preferences.
        assertEquals(phone, PreferenceHandler.getPhoneNumber(app));
    }

    /**
     * Sets the text directly, without key events. A view that is not an EditText throws
     * ClassCastException.
     */
    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /** Runs the main looper for the given number of 50 ms steps. */
    private static void idle(int steps) {
        // The counter is a one-element array so the lambda can change it. n[0]++ >= steps first
        // holds on poll steps + 1: for idle(40), polls 1 to 40 see 0 to 39 and fail, and poll 41
        // sees 40.
        int[] n = {0};
        waitFor(() -> n[0]++ >= steps);
    }

    /** The intent `from` started for the given activity class, or null; consumes the started list. */
    private static Intent started(Activity from, Class<? extends Activity> type) {
        // getNextStartedActivity removes each intent it returns. Intents for other classes read
        // before a match are lost to later calls, and an empty queue gives null.
        for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
            // Intents without a component, such as implicit ones, are skipped.
            if (i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())) return i;
        }
        return null;
    }

    /** The visible TextView on the activity's screen whose text is `s`, or null. */
    private static TextView text(Activity a, String s) {
        // Searching from the decor view also finds views outside the content view, such as buttons
        // in the window's own layout.
        return find(a.getWindow().getDecorView(), s);
    }

    private static TextView find(View v, String s) {
        // The text must match exactly, and isShown requires the view and all its ancestors to be
        // visible. The search is depth-first, and the first match in child order wins.
        if (v instanceof TextView && s.equals(((TextView) v).getText().toString()) && v.isShown()) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), s);
                if (t != null) return t;
            }
        }
        return null;
    }
}
