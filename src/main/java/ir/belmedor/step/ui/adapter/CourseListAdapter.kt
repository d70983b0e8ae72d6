/*
 * Shows a list of courses as image rows on top of BaseRecyclerAdapter. onCreateViewHolder inflates
 * row_course_list into a CourseViewHolder. onBindViewHolder fills that holder from
 * getItem(position), loads the course image through ImageLoaderHelper and opens CourseActivity
 * with the course id when the image is tapped.
 */
package ir.belmedor.step.ui.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import ir.belmedor.step.R
import ir.belmedor.step.helper.ImageLoaderHelper
import ir.belmedor.step.model.CourseModel
import ir.belmedor.step.ui.activity.CourseActivity

class CourseListAdapter(private val context: Context, courseModels: List<CourseModel?>) :
    BaseRecyclerAdapter<CourseModel, CourseListAdapter.CourseViewHolder>(courseModels) {
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    override fun onBindViewHolder(holder: CourseViewHolder, position: Int) {
        val course = getItem(position)
        // TextUtils.isEmpty is true for both null and zero-length values, so the image load is
        // skipped in either case and the view keeps what it already shows.
        if (!TextUtils.isEmpty(course.image)) {
            ImageLoaderHelper.loadImage(context, course.image, holder.image, 0)
        }
        // The listener captures this row's course, so rebinding a recycled holder replaces it with
        // the new row's course.
        holder.image.setOnClickListener {
            context.startActivity(
                CourseActivity.createIntent(
                    context,
                    course.id!!
                )
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CourseViewHolder {
        return CourseViewHolder(inflater.inflate(R.layout.row_course_list, parent, false))
    }

    inner class CourseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image: ImageView = itemView.findViewById(R.id.bannerCat)

    }
}
