package ir.belmedor.step.util;

import android.util.Log;

/**
 * Writes to logcat under one tag for the whole app.
 */
public class Logger {

    private static final String TAG = "Step";

    public static void d(String message) {
        Log.d(TAG, message);
    }

    public static void w(String message) {
        Log.w(TAG, message);
    }
}
