/*
 * Fetches the user's courses from the server and shows them in a list. It caches the last
 * successful response in the database as one CourseModel row with a reserved id, and falls back to
 * that row when the server call fails or returns an unhandled code. showLoadProgress runs before
 * the request, and every callback path calls hideLoadProgress first. Status 401 opens login, 404
 * shows an empty state, and 200 saves and displays the list. The no-data views offer a retry that
 * calls getDataFormSever again, restarting the whole cycle.
 */
package ir.belmedor.step.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import ir.belmedor.step.R
import ir.belmedor.step.databinding.FragmentMyCourseBinding
import ir.belmedor.step.helper.DatabaseHelper
import ir.belmedor.step.model.CourseModel
import ir.belmedor.step.service.ServiceHelper
import ir.belmedor.step.ui.activity.MainActivity
import ir.belmedor.step.ui.adapter.CourseListAdapter
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MyCoursesFragment : BaseFragment() {

    private lateinit var binding: FragmentMyCourseBinding
    /**
     * Sentinel id of the single cache row. setValue stores the serialized course list under it,
     * and both fallback paths read it back.
     */
    private val MY_COURSE_DATABASE_ID = -1

    override fun getCurrentFragment(): Fragment = this

    override fun getFragmentTag(): String = TAG

    private fun getDataFormSever() {
        showLoadProgress()
        ServiceHelper.getInstance().myCourse(object : Callback<List<CourseModel?>?> {
            override fun onResponse(call: Call<List<CourseModel?>?>?, response: Response<List<CourseModel?>?>?) {
                try {
                    hideLoadProgress()
                    if (response != null) {
                        when (response.code()) {
                            401 -> (activity as MainActivity).showLoginActivity()
                            200 -> {
                                val body = response.body()
                                if (body != null) {
                                    // Passing true replaces the cached row, so only a 200 body
                                    // updates the fallback data.
                                    setValue(body, true)
                                }
                            }
                            404 -> {
                                binding.myCourseNoData.visibility = View.VISIBLE
                                binding.myCourseList.visibility = View.GONE
                                binding.myCourseNoData.setDataIconDrawable(R.drawable.ic_files_gray,
                                        R.string.fragment_my_course_no_course)
                            }
                            else -> {
                                // Covers every status other than 401, 200 and 404, such as 500.
                                // The list is hidden and the cached courses are shown if any
                                // exist.
                                run {
                                    // error
                                    binding.myCourseList.visibility = View.GONE
                                    // No cached row yet leads to the retry below.
                                    val courseModel = DatabaseHelper.getInstance().getCourseById(MY_COURSE_DATABASE_ID)
                                    val courses = courseModel?.myCourseFromJson
                                    if (courses != null) {
                                        // Shown without saving, so the cached row stays as it was.
                                        setValue(courses)
                                    } else {
                                        binding.myCourseNoData.setServerFailedNoData(
                                        ) { getDataFormSever() }
                                    }
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Any exception while updating views inside this callback is only logged,
                    // which can leave the progress or list views in their last state.
                    e.printStackTrace()
                }
            }

            // Network-level failure with no HTTP response. The same cache fallback is used, but
            // the empty state is the no-connection variant.
            override fun onFailure(call: Call<List<CourseModel?>?>?, t: Throwable?) {
                try {
                    hideLoadProgress()
                    binding.myCourseList.visibility = View.GONE
                    val courseModel = DatabaseHelper.getInstance().getCourseById(MY_COURSE_DATABASE_ID)
                    val courses = courseModel.myCourseFromJson
                    if (courses != null) {
                        setValue(courses)
                    } else binding.myCourseNoData.setNoConnectionNoData(
                    ) { getDataFormSever() }
                } catch (e: Exception) {
                    // Any exception in the cache lookup ends here and shows the no-connection
                    // retry view instead of cached data.
                    e.printStackTrace()
                    binding.myCourseNoData.setNoConnectionNoData(
                    ) { getDataFormSever() }
                }
            }
        })
    }

    private fun hideLoadProgress() {
        binding.myCourseProcess.visibility = View.INVISIBLE
    }

    /**
     * Deletes before inserting, so at most one row carries MY_COURSE_DATABASE_ID after a save.
     */
    private fun setValue(body: List<CourseModel?>, saveToDatabase: Boolean = false) {
        if (saveToDatabase) {
            // delete old
            DatabaseHelper.getInstance().deleteCourseModelById(MY_COURSE_DATABASE_ID)
            // add new
            val c = CourseModel()
            c.id = MY_COURSE_DATABASE_ID
            // The whole list is stored as JSON in one CourseModel, which the fallbacks read back
            // through myCourseFromJson.
            c.convertMyCourseToJson(body)
            DatabaseHelper.getInstance().insertCourseModel(c)
        }

        // Each call builds a new adapter and layout manager, replacing whatever the list showed
        // before.
        val adapter = CourseListAdapter(requireActivity(), body)
        binding.myCourseList.visibility = View.VISIBLE
        binding.myCourseList.layoutManager = LinearLayoutManager(requireActivity(),
                LinearLayoutManager.VERTICAL, false)
        binding.myCourseList.itemAnimator = DefaultItemAnimator()
        binding.myCourseList.setHasFixedSize(true)
        binding.myCourseList.adapter = adapter
    }

    private fun showLoadProgress() {
        binding.myCourseNoData.visibility = View.GONE
        binding.myCourseProcess.visibility = View.VISIBLE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentMyCourseBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getDataFormSever()
    }

    companion object {
        const val TAG = "myCoursesFragment"
    }
}
