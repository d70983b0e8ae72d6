/*
 * Reacts to download-finished broadcasts by reading the finished download's status from the system
 * download manager and copying it into the local download record through DatabaseHelper. It then
 * posts an empty DownloadModel on the default EventBus so subscribers can refresh. A successful
 * download stores status 2 and sets the static completion flag; any other status stores 0.
 */
package ir.belmedor.step.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import ir.belmedor.step.helper.DatabaseHelper;
import ir.belmedor.step.model.DownloadModel;

import org.greenrobot.eventbus.EventBus;

public class DownloadCompleteReceiver extends BroadcastReceiver {
    /**
     * Static flag set to true after any successful download, even when no local record matches the
     * id; nothing in this class ever resets it to false.
     */
    public static boolean isDownloadComplete = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
            DownloadManager.Query query = new DownloadManager.Query();
            // Falls back to -1 when the extra is missing; a query filtered by that id finds no
            // row, so nothing is updated.
            long reference = intent.getLongExtra(
                    DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            query.setFilterById(reference);
            DownloadManager myDownloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            Cursor c = myDownloadManager.query(query);

            // Skipped when the cursor is empty, for example when the download entry was removed
            // before the broadcast was handled.
            if (c.moveToFirst() && c.getCount() > 0) {
                if((c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS))) == DownloadManager.STATUS_SUCCESSFUL){
                    if (DatabaseHelper.getInstance().getDownloadedFile(reference) != null) {
                        DownloadModel downloadModel = DatabaseHelper.getInstance().getDownloadedFile(reference);
                        downloadModel.setDownLoadStatus(2);
                        DatabaseHelper.getInstance().updatedDownloaded(downloadModel);

                        // The posted object is a fresh empty model, not the updated record, so it
                        // only signals that something changed.
                        EventBus.getDefault().post(new DownloadModel());
                    }
                    isDownloadComplete = true;
                } else {
                    // Any status other than successful, such as failed, paused or pending, resets
                    // the stored record to 0.
                    if (DatabaseHelper.getInstance().getDownloadedFile(reference) != null) {
                        DownloadModel downloadModel = DatabaseHelper.getInstance().getDownloadedFile(reference);
                        downloadModel.setDownLoadStatus(0);
                        DatabaseHelper.getInstance().updatedDownloaded(downloadModel);

                        EventBus.getDefault().post(new DownloadModel());
                    }
                }
            }
            c.close();
        }
    }
}
