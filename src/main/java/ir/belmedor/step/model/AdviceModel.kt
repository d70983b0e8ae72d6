package ir.belmedor.step.model

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

/**
 * The advices of one course. The server list courseAdvices is not a column; it is stored as
 * courseAdvicesJson and read back offline through courseAdvicesFromJson. The id is the course id
 * sent by the server, so a refresh replaces the course's row instead of adding one.
 */
@DatabaseTable(tableName = AdviceModel.TABLE_NAME)
class AdviceModel {

    @DatabaseField(id = true)
    @SerializedName("course_id")
    var id: Int = 0
        private set

    @DatabaseField
    @SerializedName("course_title")
    var courseTitle: String? = null
        private set

    @SerializedName("course_advices")
    var courseAdvices: List<ResourceModel>? = null
        private set

    @DatabaseField
    var courseAdvicesJson: String? = null

    fun convertcourseAdvicesToJson(): String = Gson().toJson(courseAdvices)

    /**
     * Empty when nothing is stored.
     */
    val courseAdvicesFromJson: List<ResourceModel>
        get() = Gson().fromJson<List<ResourceModel>>(
            courseAdvicesJson,
            object : TypeToken<List<ResourceModel>>() {}.type
        ) ?: emptyList()

    companion object {
        const val TABLE_NAME = "advice_model"
    }
}
