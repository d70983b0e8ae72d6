package ir.belmedor.step.model

import com.google.gson.annotations.SerializedName
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

/**
 * The user's progress in one course: the current term (a term id), its order and the current
 * day. The table is cleared before each insert, so the id is generated locally.
 */
@DatabaseTable(tableName = TermStatusModel.TABLE_NAME)
class TermStatusModel {

    @DatabaseField(generatedId = true)
    var id: Int = 0
        private set

    @DatabaseField
    @SerializedName("course_id")
    var courseId: Int = 0
        private set

    @DatabaseField
    @SerializedName("current_term")
    var currentTerm: Int = 0
        private set

    @DatabaseField
    @SerializedName("current_term_order")
    var currentTermOrder: Int = 0
        private set

    @DatabaseField
    @SerializedName("current_day")
    var currentDay: Int = 0
        private set

    @DatabaseField
    @SerializedName("is_unlocked")
    var isUnlocked: Boolean = false
        private set

    companion object {
        const val TABLE_NAME = "term_status_model"
    }
}
