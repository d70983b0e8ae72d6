package ir.belmedor.step;

import android.app.Application;
import android.content.Context;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

/**
 * Application class named in the manifest. It keeps the application context for code that has no
 * Context of its own (DatabaseHelper, DeviceInfoPreferences) and sets up the default font that
 * every activity applies through CalligraphyContextWrapper.
 */
public class App extends Application {

    /**
     * How the user pays: 1 is Cafe Bazaar in-app billing, 2 (or any other value) is the web
     * payment gateway opened in the browser. Nothing in the app changes it at run time.
     */
    public static int paymentType = 2;

    private static Context context;

    /**
     * Set in onCreate, so it is null before the application object has been created.
     */
    public static Context getAppContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();

        // Text views without their own fontPath attribute get this asset font.
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath(getString(R.string.iranian_light))
                .setFontAttrId(uk.co.chrisjenx.calligraphy.R.attr.fontPath)
                .build());
    }
}
