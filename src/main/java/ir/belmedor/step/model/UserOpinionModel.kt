/*
 * ORMLite row for a user opinion that holds a title and a stored voice path. The id and user
 * fields have private setters, so only reflective loading fills them.
 */
package ir.belmedor.step.model

import android.text.TextUtils
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import ir.belmedor.step.service.ServiceHelper

@DatabaseTable(tableName = UserOpinionModel.TABLE_NAME)
class UserOpinionModel {

    @DatabaseField(generatedId = true)
    var id: Int = 0
        private set

    @DatabaseField
    var user: Int = 0
        private set

    @DatabaseField
    val title = ""

    @DatabaseField
    val voice = ""

    /**
     * Builds a full address by prefixing the stored path with ServiceHelper.MEDIA_URL, so a voice
     * of "a.mp3" becomes MEDIA_URL + "a.mp3". An empty voice gives an empty string rather than the
     * bare base URL.
     */
    val voiceUrl: String
        get() = if (!TextUtils.isEmpty(voice)) {
            ServiceHelper.MEDIA_URL + voice
        } else {
            ""
        }

    companion object {

        const val TABLE_NAME = "user_opinion_model"
    }

}
