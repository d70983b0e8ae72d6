package ir.belmedor.step.alarm;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

import ir.belmedor.step.helper.Constant;

/**
 * Schedules the daily study reminder. The platform alarm service shares this class's simple
 * name, so it is written fully qualified here.
 */
public class AlarmManager {

    /**
     * Hour of the day (local time, 24-hour clock) at which the reminder fires.
     */
    private static final int REMINDER_HOUR = 20;
    private static final int REMINDER_REQUEST_CODE = 0;

    private final Context context;

    public AlarmManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Sets the daily reminder. Calling it again replaces the earlier alarm, because the same
     * PendingIntent is used, so starting the app every day does not pile up alarms.
     */
    public void startAlarms() {
        android.app.AlarmManager alarmService =
                (android.app.AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmService == null) {
            return;
        }
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.setAction(Constant.ACTION_ALARM);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, REMINDER_REQUEST_CODE,
                intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Inexact, so the system may batch it with other alarms; no exact-alarm permission is
        // needed.
        alarmService.setInexactRepeating(android.app.AlarmManager.RTC_WAKEUP,
                nextReminderTime(), android.app.AlarmManager.INTERVAL_DAY, pendingIntent);
    }

    /**
     * The next REMINDER_HOUR:00 from now: today's if it is still ahead, otherwise tomorrow's.
     */
    private static long nextReminderTime() {
        Calendar calendar = Calendar.getInstance();
        long now = calendar.getTimeInMillis();
        calendar.set(Calendar.HOUR_OF_DAY, REMINDER_HOUR);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        if (calendar.getTimeInMillis() <= now) {
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        }
        return calendar.getTimeInMillis();
    }
}
