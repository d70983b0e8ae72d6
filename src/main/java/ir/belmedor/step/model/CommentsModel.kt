/*
 * Read-only comment record whose fields keep their empty, false or zero defaults unless Gson fills
 * them from JSON.
 */
package ir.belmedor.step.model

import com.google.gson.annotations.SerializedName

class CommentsModel {

    val avatar: String = ""

    /**
     * Gson reads this flag from the JSON key by_author, not from the property name.
     */
    @SerializedName("by_author")
    val byAdmin: Boolean = false

    val name: String = ""

    val content: String = ""

    val child: Boolean = false

    val date: String = ""

    val id: Int = 0
}
