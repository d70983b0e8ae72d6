package ir.belmedor.step.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small values kept across launches, in one private SharedPreferences file. Every getter returns
 * a default ("" for strings, false, 0) until its setter has been called.
 */
public class PreferenceHandler {

    private static final String PREFERENCES_NAME = "step_preferences";

    private static final String KEY_CURRENT_MEDIA_TITLE = "current_media_title";
    private static final String KEY_CURRENT_MEDIA_URL = "current_media_url";
    private static final String KEY_CURRENT_MEDIA_IMAGE = "current_media_image";
    private static final String KEY_VALIDATION_CODE_STATUS = "validation_code_status";
    private static final String KEY_PHONE_NUMBER = "phone_number";
    private static final String KEY_APP_INTRO_STATUS = "app_intro_status";
    private static final String KEY_PRODUCT_TIME_CACHE = "product_time_cache";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    //region Now playing media
    public static String getCurrentMediaTitle(Context context) {
        return getPreferences(context).getString(KEY_CURRENT_MEDIA_TITLE, "");
    }

    public static void setCurrentMediaTitle(Context context, String title) {
        getPreferences(context).edit().putString(KEY_CURRENT_MEDIA_TITLE, title).apply();
    }

    public static String getCurrentMediaUrl(Context context) {
        return getPreferences(context).getString(KEY_CURRENT_MEDIA_URL, "");
    }

    public static void setCurrentMediaUrl(Context context, String url) {
        getPreferences(context).edit().putString(KEY_CURRENT_MEDIA_URL, url).apply();
    }

    public static String getCurrentMediaImage(Context context) {
        return getPreferences(context).getString(KEY_CURRENT_MEDIA_IMAGE, "");
    }

    public static void setCurrentMediaImage(Context context, String image) {
        getPreferences(context).edit().putString(KEY_CURRENT_MEDIA_IMAGE, image).apply();
    }
    //endregion

    //region Login
    /**
     * True while a one-time code has been sent to the stored phone number and not yet verified.
     */
    public static boolean getValidationCodeStatus(Context context) {
        return getPreferences(context).getBoolean(KEY_VALIDATION_CODE_STATUS, false);
    }

    public static void setValidationCodeStatus(Context context, boolean status) {
        getPreferences(context).edit().putBoolean(KEY_VALIDATION_CODE_STATUS, status).apply();
    }

    /**
     * Never null: "" until a number has been stored.
     */
    public static String getPhoneNumber(Context context) {
        return getPreferences(context).getString(KEY_PHONE_NUMBER, "");
    }

    public static void setPhoneNumber(Context context, String phoneNumber) {
        getPreferences(context).edit().putString(KEY_PHONE_NUMBER, phoneNumber).apply();
    }
    //endregion

    /**
     * True once the intro slides have been shown.
     */
    public static boolean getAppIntroStatus(Context context) {
        return getPreferences(context).getBoolean(KEY_APP_INTRO_STATUS, false);
    }

    public static void setAppIntroStatus(Context context, boolean status) {
        getPreferences(context).edit().putBoolean(KEY_APP_INTRO_STATUS, status).apply();
    }

    /**
     * Time in milliseconds until which the stored products are used without asking the server.
     * 0 when nothing has been stored.
     */
    public static long getProductTimeCache(Context context) {
        return getPreferences(context).getLong(KEY_PRODUCT_TIME_CACHE, 0L);
    }

    public static void setProductTimeCache(Context context, long time) {
        getPreferences(context).edit().putLong(KEY_PRODUCT_TIME_CACHE, time).apply();
    }
}
