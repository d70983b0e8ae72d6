/*
 * Shows the courses of one category in a list that loads one page at a time, starting from an
 * intent built by createIntent. initView sets up the adapter and scroll listener and fetches page
 * one. After that, the scroll listener calls getDataFromServer when the user nears the end of the
 * list. Each response does one of three things: it appends courses and rewrites the category's
 * cached rows, it ends paging, or on a failed first page it shows cached courses. The listener and
 * the callbacks share the flags pageNumber, isLoading, isLastPage and offline, which keep one
 * request in flight and stop paging for good.
 */
package ir.belmedor.step.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ir.belmedor.step.R
import ir.belmedor.step.databinding.ActivityCategoryBinding
import ir.belmedor.step.helper.DatabaseHelper
import ir.belmedor.step.model.CourseModel
import ir.belmedor.step.response.CategoryCoureseResponse
import ir.belmedor.step.service.ServiceHelper
import ir.belmedor.step.ui.adapter.CourseListAdapter
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CategoryActivity : BaseActivity() {

    private var categoryId: Int = 0
    private var categoryTitle: String = ""
    /**
     * The next page to request. It only advances after a successful page that was not the last.
     */
    private var pageNumber = 1
    /**
     * True while a request is in flight. getDataFromServer sets it and hideLoading clears it.
     */
    private var isLoading = false
    /**
     * Once true, no later call of getDataFromServer sends a request.
     */
    private var isLastPage = false
    /**
     * Set when cached courses are shown. From then on the scroll listener never asks for more
     * pages.
     */
    private var offline = false
    /**
     * The minimum item count before scrolling can trigger a fetch, so a list shorter than this
     * never pages by scroll.
     */
    private val PAGE_SIZE = 10
    /**
     * The page size sent to the server with each request.
     */
    private val PER_PAGE = 10
    /**
     * How many items before the end the next page is fetched.
     */
    private val PAGINATION_OFFSET = 5

    /**
     * Every adapter item after the latest page. This whole list is written to the database.
     */
    private var courses: MutableList<CourseModel> = mutableListOf()

    private lateinit var binding: ActivityCategoryBinding
    private lateinit var adapter: CourseListAdapter

    companion object {
        private const val CATEGORY_ID_EXTRA = "categoryIdExtra"
        private const val CATEGORY_TITLE_EXTRA = "categoryTitleExtra"
        /**
         * onCreate needs both extras and crashes on a null assertion if the activity is started
         * without them.
         */
        fun createIntent(context: Context, categoryId: Int, categoryTitle: String): Intent {
            val intent = Intent(context, CategoryActivity::class.java)
            intent.putExtra(CATEGORY_ID_EXTRA, categoryId)
            intent.putExtra(CATEGORY_TITLE_EXTRA, categoryTitle)
            return intent
        }
    }

    private val onScrollListener: RecyclerView.OnScrollListener =
        object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Returns early so no request starts while one is running or after paging has
                // ended.
                if (isLoading || isLastPage)
                    return

                val layoutManager = recyclerView.layoutManager

                val visibleItemCount = layoutManager?.childCount
                val totalItemCount = layoutManager?.itemCount
                val firstVisibleItemPosition =
                    (layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()

                if (visibleItemCount == null || totalItemCount == null) {
                    return
                }

                // Example: with 20 items, 6 visible and the first visible at position 9, the sum
                // is 6 + 9 + 5 = 20, which is at least 20, so the next page loads. The position is
                // -1 when no item is visible, and the check >= 0 excludes that case.
                if ((visibleItemCount + firstVisibleItemPosition + PAGINATION_OFFSET) >= totalItemCount
                    && firstVisibleItemPosition >= 0 && totalItemCount >= PAGE_SIZE && !offline
                ) {
                    getDataFromServer()
                }
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCategoryBinding.inflate(layoutInflater)
        setContentView(binding.root)

        disableDrawer()

        // The !! fails if the extras bundle is absent. getInt gives 0 if only the id key is
        // missing.
        categoryId = intent.extras!!.getInt(CATEGORY_ID_EXTRA)
        categoryTitle = intent.extras!!.getString(CATEGORY_TITLE_EXTRA)!!

        initToolbar()
        initView()
    }

    private fun initToolbar() {
        val mToolbar = findViewById<Toolbar>(R.id.toolbar_main)
        setSupportActionBar(mToolbar)
        mToolbar.setContentInsetsAbsolute(0, 0)
        // The stock icon is removed. A custom back ImageView in the layout calls finish instead.
        mToolbar.navigationIcon = null

        val toolbarTitle = findViewById<TextView>(R.id.toolbar_title)
        toolbarTitle.text = categoryTitle
        val toolbarNavigationIcon = findViewById<ImageView>(R.id.toolbar_navigation_icon)
        toolbarNavigationIcon.setImageDrawable(
            ContextCompat.getDrawable(
                this,
                R.drawable.ic_app_back,
            )
        )
        toolbarNavigationIcon.setOnClickListener { finish() }
        toolbarTitle.visibility = View.VISIBLE
    }

    private fun initView() {
        // Starts empty. Each page is appended with addAll.
        adapter = CourseListAdapter(this, mutableListOf())
        binding.categoryList.layoutManager = LinearLayoutManager(this)
        binding.categoryList.itemAnimator = DefaultItemAnimator()
        binding.categoryList.adapter = adapter
        binding.categoryList.addOnScrollListener(onScrollListener)
        // The first fetch, with pageNumber 1, which shows the full-screen progress.
        getDataFromServer()
    }

    private fun getDataFromServer() {
        // Runs before the guard, so the no-data view is hidden even when no request is made.
        binding.categoryNoData.visibility = View.GONE
        if (isLoading || isLastPage)
            return
        // Set before the async call, so scroll events in the meantime return at the guard.
        isLoading = true

        // Page one uses the central progress view. Later pages use the horizontal bar.
        if (pageNumber == 1) {
            showLoadingDialog()
        } else {
            showHorizontalLoading()
        }

        ServiceHelper.getInstance()
            .getCategoryCourses(categoryId, pageNumber, PER_PAGE, object : Callback<CategoryCoureseResponse> {

                override fun onResponse(
                    call: Call<CategoryCoureseResponse>?,
                    response: Response<CategoryCoureseResponse>?
                ) {
                    // Clears isLoading for every response code, so the guard lets the next fetch
                    // through.
                    hideLoading()
                    response?.let {
                        // Only 200, 404 and 401 get their own branches. Any other code is treated
                        // like a network failure.
                        when (it.code()) {
                            200 -> {
                                // A 200 with no body changes nothing, and pageNumber stays the
                                // same.
                                response.body()?.let {
                                    setValue(it)
                                }
                            }
                            // A 404 on the first page means no course. On a later page it ends
                            // paging and keeps the courses already shown.
                            404 -> {
                                if (pageNumber == 1) {
                                    binding.categoryNoData.visibility = View.VISIBLE
                                    binding.categoryList.visibility = View.GONE
                                    binding.categoryNoData.setData("", getString(R.string.category_no_course))
                                } else {
                                    isLastPage = true
                                }
                            }
                            // A 401 only ends the loading state. The list, the no-data view and
                            // the paging flags are left as they are.
                            401 -> {
                            }
                            else -> {
                                // On page one this shows the category's cached courses if the
                                // database returns a list. Otherwise it shows a server-failure
                                // view whose retry calls this method again.
                                if (pageNumber == 1) {
                                    binding.categoryList.visibility = View.GONE
                                    val courses: List<CourseModel>? =
                                        DatabaseHelper.getInstance().getCourseCategoriesById(categoryId)
                                    if (courses != null) {
                                        setValueOffline(courses)
                                    } else {
                                        binding.categoryNoData.setServerFailedNoData {
                                            getDataFromServer()
                                        }
                                    }
                                } else {
                                    // After page one, an error ends paging instead of retrying,
                                    // and the courses already shown stay.
                                    isLastPage = true
                                }
                            }
                        }
                    }
                }

                // Same fallback as the non-200 branch above, but it uses the no-connection view
                // for the retry.
                override fun onFailure(call: Call<CategoryCoureseResponse>?, t: Throwable?) {
                    hideLoading()
                    if (pageNumber == 1) {
                        binding.categoryList.visibility = View.GONE
                        val courses: List<CourseModel>? =
                            DatabaseHelper.getInstance().getCourseCategoriesById(categoryId)
                        if (courses != null) {
                            setValueOffline(courses)
                        } else {
                            binding.categoryNoData.setNoConnectionNoData {
                                getDataFromServer()
                            }
                        }
                    } else {
                        isLastPage = true
                    }
                }
            })
    }

    private fun setValue(response: CategoryCoureseResponse) {
        binding.categoryNoData.visibility = View.GONE
        binding.categoryList.visibility = View.VISIBLE
        adapter.addAll(response.courses)
        courses = adapter.getAllItems()

        // Deletes this category's cached courses, then inserts every course now in the adapter, so
        // each new page rewrites the whole loaded list.
        DatabaseHelper.getInstance().deleteCategoryCoursesById(categoryId)
        DatabaseHelper.getInstance().insertCourseModels(courses)

        // Example: with numPages 3, page 3 arrives while pageNumber is 3, so paging stops. If
        // numPages is null it never equals pageNumber, and paging goes on until a 404 or an error
        // sets isLastPage.
        if (pageNumber == response.numPages) {
            isLastPage = true
        } else {
            pageNumber++
        }
    }

    private fun setValueOffline(courses: List<CourseModel>) {
        // Stops scroll paging for the rest of the activity, and pageNumber stays at 1.
        offline = true
        binding.categoryNoData.visibility = View.GONE
        binding.categoryList.visibility = View.VISIBLE
        adapter.addAll(courses)
    }

    private fun showLoadingDialog() {
        binding.categoryProcess.visibility = View.VISIBLE
    }

    private fun showHorizontalLoading() {
        binding.categoryHorizontalProgress.visibility = View.VISIBLE
    }

    private fun hideLoading() {
        // Resetting isLoading here is what lets fetching start again after each response or
        // failure.
        isLoading = false
        // Each view is hidden in its own try, so an exception on the first does not skip the
        // second.
        try {
            binding.categoryProcess.visibility = View.GONE
        } catch (e: Exception) {
        }
        try {
            binding.categoryHorizontalProgress.visibility = View.GONE
        } catch (e: Exception) {
        }
    }
}
