package ir.belmedor.step.model

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

/**
 * A course, cached through ORMLite and filled from JSON by Gson. The id comes from the server. The
 * reserved id -1 (MyCoursesFragment) holds the user's whole course list as JSON in myCourseJson.
 * The server list terms is not a column; convertTermToJson stores it in termsJson.
 */
@DatabaseTable(tableName = CourseModel.TABLE_NAME)
class CourseModel {

    @DatabaseField(id = true)
    var id: Int? = null

    @DatabaseField
    var title: String? = null
        private set

    @DatabaseField
    var image: String? = null
        private set

    /**
     * HTML.
     */
    @DatabaseField
    var description: String? = null
        private set

    @DatabaseField
    var telegram: String? = null
        private set

    @DatabaseField
    @SerializedName("telegram_btn_text")
    var telegramBtnText: String? = null
        private set

    @DatabaseField
    @SerializedName("test_btn_text")
    var testBtnText: String? = null
        private set

    @DatabaseField
    @SerializedName("skype_btn_text")
    var skypeBtnText: String? = null
        private set

    @DatabaseField
    @SerializedName("today_resource_btn_text")
    var todayRescourceBtnText: String? = null
        private set

    @DatabaseField
    @SerializedName("terms_count")
    var termsCount: Int = 0
        private set

    @DatabaseField
    @SerializedName("order")
    var courseOrder: Int = 0
        private set

    @DatabaseField
    var category: Int = 0
        private set

    var terms: List<TermModel>? = null
        private set

    @DatabaseField
    var termsJson: String? = null
        private set

    @DatabaseField
    var myCourseJson: String? = null
        private set

    fun convertTermToJson() {
        termsJson = Gson().toJson(terms)
    }

    /**
     * Null when no terms JSON is stored.
     */
    val termsFromJson: List<TermModel>?
        get() = Gson().fromJson(termsJson, object : TypeToken<List<TermModel>>() {}.type)

    fun convertMyCourseToJson(courses: List<CourseModel?>) {
        myCourseJson = Gson().toJson(courses)
    }

    /**
     * Null when no course list is stored.
     */
    val myCourseFromJson: List<CourseModel>?
        get() = Gson().fromJson(myCourseJson, object : TypeToken<List<CourseModel>>() {}.type)

    companion object {
        const val TABLE_NAME = "course_model"
    }
}
