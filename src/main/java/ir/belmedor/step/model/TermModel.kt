package ir.belmedor.step.model

import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import ir.belmedor.step.service.ServiceHelper

/**
 * A term of a course, cached through ORMLite and filled from JSON by Gson. The id comes from the
 * server. days is the number of days in the term and order its position in the course.
 */
@DatabaseTable(tableName = TermModel.TABLE_NAME)
class TermModel {

    @DatabaseField(id = true)
    var id: Int = 0
        private set

    @DatabaseField
    var title: String? = null
        private set

    @DatabaseField
    var days: Int = 0
        private set

    @DatabaseField
    var order: Int = 0
        private set

    @DatabaseField
    @SerializedName("course_id")
    var courseId: Int = 0
        private set

    @DatabaseField
    var price: Int = 0
        private set

    @DatabaseField
    var sku: String? = null
        private set

    @DatabaseField
    var image: String? = null
        private set

    /**
     * Joins the host to a relative path. An empty image gives "".
     */
    val imageUrl: String
        get() = if (!TextUtils.isEmpty(image)) {
            ServiceHelper.MEDIA_URL + image
        } else {
            ""
        }

    companion object {
        const val TABLE_NAME = "term_model"
    }
}
