package ir.belmedor.step.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import ir.belmedor.step.App;
import ir.belmedor.step.model.DeviceInfo;

/**
 * Keeps the device and app version details last seen at start-up, as the Gson JSON of a
 * {@link DeviceInfo}. Crash reports send this string.
 */
public class DeviceInfoPreferences {

    private static final String PREFERENCES_NAME = "device_info_preferences";
    private static final String KEY_DEVICE_INFO = "device_info";

    private static SharedPreferences preferences;

    public static void initialize(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns the stored JSON, or "" if nothing has been saved yet. Without an earlier initialize
     * call, as in a process restored straight into an inner screen, the application context is
     * used.
     */
    public static String getDeviceInfo() {
        if (preferences == null) {
            initialize(App.getAppContext());
        }
        return preferences.getString(KEY_DEVICE_INFO, "");
    }

    /**
     * Stores exactly the JSON that Gson writes for a DeviceInfo of these values, so a later
     * comparison with a freshly serialized DeviceInfo matches when nothing has changed.
     */
    public static void saveAppInfo(String deviceName, int sdkVersion, int versionCode, String versionName) {
        if (preferences == null) {
            initialize(App.getAppContext());
        }
        String deviceInfo = new Gson().toJson(new DeviceInfo(deviceName, sdkVersion, versionCode, versionName));
        preferences.edit().putString(KEY_DEVICE_INFO, deviceInfo).apply();
    }
}
