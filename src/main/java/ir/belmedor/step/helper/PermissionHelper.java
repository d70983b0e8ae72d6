package ir.belmedor.step.helper;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Runtime permission checks for the downloads to shared storage.
 */
public class PermissionHelper {

    /**
     * The request code that DetailActivity, DayActivity and AdviceActivity look for in
     * onRequestPermissionsResult.
     */
    public static final int STORAGE_PERMISSION_REQUEST_CODE = 1584;

    /**
     * From Android 13 on, WRITE_EXTERNAL_STORAGE can no longer be granted to the app and the
     * system download manager writes without it, so there it counts as granted.
     */
    public static boolean checkStoragePermissionGranted(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            return true;
        return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks for storage write and read access. The answer arrives in the activity's
     * onRequestPermissionsResult with request code 1584; the write permission comes first in the
     * results.
     */
    public static void requestStoragePermission(Activity activity) {
        ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                STORAGE_PERMISSION_REQUEST_CODE);
    }
}
