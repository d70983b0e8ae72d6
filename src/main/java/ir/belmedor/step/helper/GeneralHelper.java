package ir.belmedor.step.helper;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import ir.belmedor.step.R;
import ir.belmedor.step.model.DownloadModel;
import ir.belmedor.step.util.CalendarTool;
import ir.belmedor.step.util.Logger;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GeneralHelper {

    /**
     * Pattern for a single English letter, digit or symbol.
     */
    private static final String ENGLISH_PATTERN = "^[_A-Za-z0-9-\\+]";

    /**
     * check if file exist in storage.
     */
    public static boolean checkFileInStorageDirectory(String dir) {
        // True for any existing path, whether it is a file or a directory.
        File file = new File(dir);
        return file.exists();
    }

    /**
     * The input is in milliseconds and the seconds are not zero-padded. For example, 65000 gives
     * "1 : 5" and 45000 gives "0 : 45".
     */
    public static String convertSecondsToMinutes(int duration) {
        int durationSeconds = duration / 1000;
        if (durationSeconds >= 60) {
            int minutes = durationSeconds / 60;
            String time = String.valueOf(minutes) + " : ";
            int seconds = durationSeconds - (minutes * 60);
            time += String.valueOf(seconds);

            return time;
        } else {
            return "0 : " + String.valueOf(durationSeconds);
        }
    }

    /**
     * Converts dp value to pixels.
     *
     * @param resources The {@link Resources}.
     * @param value     The value in dp.
     * @return Dimension converted to pixels.
     */
    public static int dipToPx(Resources resources, int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.getDisplayMetrics());
    }

    /**
     * this method is started downloading file.
     *
     * @param context       : context of application
     * @param downloadType  : type of fileName
     * @param fileUrl       : download address
     * @param fileName      : file fileName
     * @param fileExtension : fileName extension
     */
    public static void downloadFile(Context context, int downloadType, String fileUrl, String fileName, String fileExtension) {
        // The request may use mobile data or Wi-Fi, but not roaming. The completion notification
        // stays visible.
        Uri uri = Uri.parse(fileUrl);
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE
                | DownloadManager.Request.NETWORK_WIFI);
        request.setAllowedOverRoaming(false);
        request.setTitle(context.getString(R.string.app_name));
        request.setDescription(fileName);
        // A 14-digit timestamp from yyyyMMddHHmmss goes between the name and the extension, so
        // repeated downloads of one file get distinct names.
        String fileNameStr = fileName + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + fileExtension;
        // getStorageDirectory returns only the folder name, which this call resolves against the
        // public Downloads directory (the destination must be a standard public directory). The
        // path stored in the database must point to the same file.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
                getStorageDirectory(context) + File.separator + fileNameStr);
        request.allowScanningByMediaScanner();
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        String dir = getStorageDirectoryPath(context, fileNameStr);
        // The id returned by enqueue is stored with the path and URL, so the finished download can
        // be matched back to its record.
        long downloadId = downloadManager.enqueue(request);
        DownloadModel fileDownload = new DownloadModel();
        fileDownload.setDownloadId(downloadId);
        fileDownload.setDownLoadStatus(1);
        fileDownload.setDir(dir);
        fileDownload.setUrl(fileUrl);
        DatabaseHelper.getInstance()
                .insertDownloadingFile(fileDownload);
    }

    /**
     * Gets the current application version code.
     *
     * @param context Interface to global information about an application environment.
     * @return The application version code if successful, 0 if otherwise.
     */
    public static int getAppVersionCode(final Context context) {
        // Returns 0 if the package info cannot be read.
        try {
            final PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            return info.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Returns "" if the package info cannot be read.
     */
    public static String getAppVersionName(final Context context) {
        try {
            return context
                    .getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0)
                    .versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * get Date to compare existing date and count of past
     *
     * @param context : context of application
     * @param time    : date to compare, in milliseconds
     */
    public static String getComparedDate(Context context, long time) {

        // The time is compared in milliseconds. Under 1 minute gives right now. Under 1 hour gives
        // whole minutes, so 150000 gives 2. Under 1 day gives whole hours. Under 2 days gives
        // yesterday.
        long now = System.currentTimeMillis();
        long delta = now - time;

        if (delta < 1 * 60 * 1000) {
            return context.getString(R.string.right_now);
        } else if (delta < 60 * 60 * 1000) {
            int min = (int) (delta / (1000 * 60));
            return context.getString(R.string.some_minutes_ago, String.valueOf(min));
        } else if (delta < 24 * 60 * 60 * 1000) {
            int hours = (int) (delta / (1000 * 60 * 60));
            return context.getString(R.string.some_hours_ago, String.valueOf(hours));
        } else if (delta < 2 * 24 * 60 * 60 * 1000) {
            return context.getString(R.string.yesterday);
        } else if (delta < 4 * 24 * 60 * 60 * 1000 && delta >= 2 * 24 * 60 * 60 * 1000) {
            int days = (int) (delta / (1000 * 60 * 60 * 24));
            return context.getString(R.string.some_days_ago, String.valueOf(days));
        } else {
            return getDateString(time);
        }
    }

    /**
     * Returns 0 and logs a warning if the package name cannot be found.
     */
    public static int getCurrentApplicationVersionCode(Context context) {
        int currentVersionCode = 0;
        try {
            currentVersionCode = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.w("Error in reading version code" + e.toString());
        }

        return currentVersionCode;
    }

    /**
     * convert date to iranian date
     *
     * @param timeMil : time in milliseconds
     * @return iranianDate
     */
    private static String getDateString(long timeMil) {
        // The day is taken at a fixed offset of GMT+4:30, not in the device time zone. The date is
        // then split into its parts and passed to CalendarTool.
        Date date = new Date(timeMil);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+4:30"));

        String dateText = simpleDateFormat.format(date);

        // These offsets depend on the yyyy-MM-dd format above. Changing the pattern breaks the
        // parsing.
        int year = Integer.valueOf(dateText.substring(0, 4));
        int month = Integer.valueOf(dateText.substring(5, 7));
        int day = Integer.valueOf(dateText.substring(8, 10));

        CalendarTool cal = new CalendarTool(year, month, day);

        return cal.getIranianDate();
    }

    /**
     * get date with milliseconds and return persian date and current time
     *
     * @param timeMil is time with millisecond.
     * @return date in persian and current time.
     */
    public static String getPersianDateFromMillis(long timeMil) {
        CalendarTool persianCal = new CalendarTool();
        // Uses the device time zone. The time parts are not zero-padded, so 9:05:03 prints as
        // "9:5:3". The Calendar month is 0-based, which is why 1 is added.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMil);
        persianCal.setGregorianDate(calendar.get(Calendar.YEAR), (calendar.get(Calendar.MONTH) + 1),
                calendar.get(Calendar.DAY_OF_MONTH));
        return calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE)
                + ":" + calendar.get(Calendar.SECOND) + " | "
                + persianCal.getIranianDate();
    }

    /**
     * Creates the folder under the public Downloads directory if it does not exist. It returns
     * only the folder name, as the download destination expects.
     */
    public static  String getStorageDirectory(Context context){
        String storageDirectoryName = context.getString(R.string.app_name);
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator
                + storageDirectoryName);
        if (!dir.exists())
            dir.mkdirs();
        return dir.getName();
    }

    /**
     * Builds the full path from the same root and folder name as getStorageDirectory, so the two
     * agree on where a file lives.
     */
    public static String getStorageDirectoryPath(Context context, String fileName){
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator
                + context.getString(R.string.app_name), fileName).getPath();
    }

    /**
     * method for hide keyboard.
     *
     * @param activity is activity that you want to hide keyboard.
     */
    public static void hideKeyboard(Activity activity) {
        // Does nothing when no view has focus.
        if (activity.getCurrentFocus() != null) {
            InputMethodManager inputManager = (InputMethodManager)
                    activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
                    0);
        }
    }

    /**
     * checks if there is a network connection to internet.
     *
     * @param context is application context
     * @return result of connection or not.
     */
    public static boolean isConnectedToNetwork(final Context context) {
        // A missing connectivity service makes this return false. A network that is still
        // connecting counts as connected.
        boolean connected = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo nInfo = cm.getActiveNetworkInfo();
            connected = nInfo != null && nInfo.isConnectedOrConnecting();
        } catch (NullPointerException ignored) {
        }

        return connected;
    }

    /**
     * Check input char if it has english char or not.
     *
     * @param input is the input to check.
     * @return true if it's english char.
     */
    public static boolean isEnglishChar(final String input) {
        // Returns false for null, "" and a single space before the pattern is compiled.
        if (TextUtils.isEmpty(input) || input.equals(" ")) {
            return false;
        }
        Pattern pattern = Pattern.compile(ENGLISH_PATTERN);
        Matcher matcher = pattern.matcher(input);
        // matches() requires the whole input to match a single-character pattern, so only
        // one-character input can return true. For example, "a" passes and "ab" fails.
        return matcher.matches();
    }

    /**
     * checks Lollipop or newer.
     *
     * @return if Lolipop or newer.
     */
    public static boolean isLollipopOrNewer() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * checks the email is valid or not.
     *
     * @param target is the input email for check.
     * @return if is valid.
     */
    public static boolean isValidEmail(final String target) {
        // A null or empty target returns false before the pattern runs.
        return !TextUtils.isEmpty(target)
                && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    /**
     * Converts px value to dips.
     *
     * @param context is application context.
     * @param value   The value in px.
     * @return Dimension converted to dips.
     */
    public static float pxTodip(final Context context, final float value) {
        // The result is divided by density, so 48 px at density 3.0 gives 16 dp. dipToPx casts to
        // int, so it truncates: 10 dp at density 1.5 gives 15 px.
        return value / context.getResources().getDisplayMetrics().density;
    }

    /**
     * shows keyboard.
     *
     * @param context   The calling {@link android.app.Activity} as a {@link Context}.
     * @param editText is input edit text.
     */
    public static void showKeyboard(final Activity context, final View editText) {
        InputMethodManager inputMethodManager = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // The view takes focus first, because the keyboard is shown for the focused view.
        editText.requestFocus();
        inputMethodManager.showSoftInput(editText, 0);
    }
}
