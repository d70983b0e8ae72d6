// Stand-in for the Najva push SDK (com.najva:sdk), which no Maven registry serves. Only
// isNajvaMessage, the one call the app makes. There is no Najva client here, so nothing is shown
// for a Najva message: MyService simply leaves such messages alone and passes all others on.
package com.najva.sdk.push_notification;

import android.content.Context;

import java.util.Map;

public class NajvaPushNotificationHandler {

    /**
     * Data keys with this prefix (any case) mark a message as sent through Najva.
     */
    private static final String MARKER_PREFIX = "najva";

    private NajvaPushNotificationHandler() {
    }

    /**
     * True when the message data carries a Najva marker key, meaning the message belongs to
     * Najva rather than to the app.
     */
    public static boolean isNajvaMessage(Context context, Map<String, String> data) {
        if (data == null) {
            return false;
        }
        for (String key : data.keySet()) {
            if (key != null && key.toLowerCase(java.util.Locale.ROOT).startsWith(MARKER_PREFIX)) {
                return true;
            }
        }
        return false;
    }
}
