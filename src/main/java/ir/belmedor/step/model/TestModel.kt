package ir.belmedor.step.model

import com.google.gson.annotations.SerializedName

/**
 * A final test of a course, from JSON only. length is in minutes and tcTitle is the title of the
 * term the test belongs to.
 */
class TestModel {

    val id: Int = 0

    val title: String? = null

    @SerializedName("tc_title")
    val tcTitle: String? = null

    @SerializedName("is_taken")
    val isTaken: Boolean = false

    @SerializedName("is_allow")
    val isAllow: Boolean = false

    @SerializedName("questions_count")
    val questionsCount: Int = 0

    val length: Int = 0
}
