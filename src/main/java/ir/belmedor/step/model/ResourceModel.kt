package ir.belmedor.step.model

import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import ir.belmedor.step.service.ServiceHelper

/**
 * A day resource of a term (type "BOOK", "NEWS" or "ADVICE"), shown on the days fromDay to toDay
 * inclusive. The id comes from the server. image, doc, audio and secAudio are paths on the host;
 * the *Url getters join the host to them.
 */
@DatabaseTable(tableName = ResourceModel.TABLE_NAME)
class ResourceModel {

    @DatabaseField(id = true)
    var id: Int = 0

    @DatabaseField
    var title: String? = null

    @DatabaseField
    var type: String? = null
        private set

    @DatabaseField
    var meta: String? = null
        private set

    @DatabaseField
    var summary: String? = null
        private set

    /**
     * HTML.
     */
    @DatabaseField
    var content: String? = null
        private set

    @DatabaseField
    var image: String? = null

    @DatabaseField
    var doc: String? = null
        private set

    @DatabaseField
    var audio: String? = null

    @DatabaseField
    @SerializedName("sec_audio")
    var secAudio: String? = null
        private set

    @DatabaseField
    @SerializedName("sec_audio_title")
    var secAudioTitle: String? = null
        private set

    /**
     * The term id.
     */
    @DatabaseField
    var term: Int = 0
        private set

    @DatabaseField
    @SerializedName("from_day")
    var fromDay: Int = 0
        private set

    @DatabaseField
    @SerializedName("to_day")
    var toDay: Int = 0
        private set

    /**
     * Local path of the downloaded audio. Neither a column nor serialized.
     */
    @Transient
    var audioDir: String? = null

    val imageUrl: String
        get() = hostUrl(image)

    val docUrl: String
        get() = hostUrl(doc)

    val audioUrl: String
        get() = hostUrl(audio)

    val secondAudioUrl: String
        get() = hostUrl(secAudio)

    /**
     * Joins the host to a relative path, so "/a.mp3" becomes the host followed by "/a.mp3". An
     * empty path gives "".
     */
    private fun hostUrl(path: String?): String =
        if (!TextUtils.isEmpty(path)) {
            ServiceHelper.MEDIA_URL + path
        } else {
            ""
        }

    companion object {
        const val TABLE_NAME = "resource_model"
    }
}
