/*
 * One page of courses in a category, with its page number and total pages.
 */
package ir.belmedor.step.response

import com.google.gson.annotations.SerializedName
import ir.belmedor.step.model.CourseModel

class CategoryCoureseResponse {

    val courses: List<CourseModel>? = null

    val page: Int? = 0

    @SerializedName("num_pages")
    val numPages: Int? = 0
}
