package ir.belmedor.step.model

import com.google.gson.annotations.SerializedName

/**
 * A course contact (study partner), from JSON only. user is the display name, compared with the
 * stored user's full name.
 */
class UsersContactModel {

    val id: Int = 0

    val user: String = ""

    @SerializedName("skype_id")
    val skypeId: String = ""

    val description: String? = null

    @SerializedName("current_day")
    val currentDay: Int = 0

    @SerializedName("current_term")
    val currentTerm: Int = 0
}
