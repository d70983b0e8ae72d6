/*
 * Handles the reminder broadcast by posting one notification under a fixed id, so each new
 * reminder replaces the one already shown. onReceive drops other actions and stops when
 * notifications are off, then makes sure the channel exists before building and posting.
 */
package ir.belmedor.step.alarm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import ir.belmedor.step.R;
import ir.belmedor.step.helper.Constant;
import ir.belmedor.step.ui.activity.SplashActivity;

/**
 * Receives the reminder alarm set by AlarmManager and shows the reminder notification. Tapping
 * it opens the app through SplashActivity.
 */
public class AlarmReceiver extends BroadcastReceiver {

    private static final String CHANNEL_ID = "step_reminder";
    /**
     * Serves as the notification id, the PendingIntent request code and the extra handed to
     * SplashActivity.
     */
    private static final int REMINDER_NOTIFICATION_ID = 1;

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null action also fails this check, so the receiver ignores it.
        if (!Constant.ACTION_ALARM.equals(intent.getAction())) {
            return;
        }
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        // Without the notification permission (API 33+) or with notifications turned off there
        // is nothing to show.
        if (!notificationManager.areNotificationsEnabled()) {
            return;
        }
        // Must run before notify: from API 26 on, a notification posted to a channel that does not
        // exist is not shown.
        createChannel(context);

        Intent openIntent = new Intent(context, SplashActivity.class);
        openIntent.setAction(Constant.ACTION_OPEN_TIP);
        openIntent.putExtra(Constant.NOTIFICATION_ID, REMINDER_NOTIFICATION_ID);
        // NEW_TASK is required because a receiver's context is not an activity.
        openIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // With the same request code, FLAG_UPDATE_CURRENT refreshes the extras of an existing
        // PendingIntent instead of making a second one.
        PendingIntent contentIntent = PendingIntent.getActivity(context, REMINDER_NOTIFICATION_ID,
                openIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_popup_reminder)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.today_resource_title))
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT);
        try {
            notificationManager.notify(REMINDER_NOTIFICATION_ID, builder.build());
        } catch (SecurityException e) {
            // The permission was revoked between the check and the post.
            e.printStackTrace();
        }
    }

    private static void createChannel(Context context) {
        // Channels exist only from API 26; below that, setPriority alone decides how the
        // notification is shown.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationManager manager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // An existing channel is left alone, so the settings the user changed on it are kept.
        if (manager == null || manager.getNotificationChannel(CHANNEL_ID) != null) {
            return;
        }
        NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
        manager.createNotificationChannel(channel);
    }
}
