package ir.belmedor.step.model

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

/**
 * A file handed to the DownloadManager, matched back by downloadId (the DownloadManager id) or by
 * url. The row id is generated locally. downLoadStatus: 0 = none, 1 = downloading, 2 = done. An
 * empty instance is also posted on EventBus when a download ends.
 */
@DatabaseTable(tableName = DownloadModel.TABLE_NAME)
class DownloadModel {

    @DatabaseField(generatedId = true)
    var id: Int = 0
        private set

    @DatabaseField
    var downloadId: Long = 0

    @DatabaseField
    var downLoadStatus: Int = 0

    @DatabaseField
    var dir: String? = null

    @DatabaseField
    var url: String? = null

    companion object {
        const val TABLE_NAME = "download_model"
    }
}
