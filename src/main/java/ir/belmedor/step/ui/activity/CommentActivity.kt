package ir.belmedor.step.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.afollestad.materialdialogs.MaterialDialog
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.nineoldandroids.animation.Animator
import com.nineoldandroids.animation.AnimatorListenerAdapter

import io.codetail.animation.ViewAnimationUtils

import ir.belmedor.step.R
import ir.belmedor.step.databinding.ActivityCommentBinding
import ir.belmedor.step.databinding.SendBoxBinding
import ir.belmedor.step.event.ReplyComment
import ir.belmedor.step.helper.DialogHelper
import ir.belmedor.step.helper.GeneralHelper
import ir.belmedor.step.model.CommentsModel
import ir.belmedor.step.service.ServiceHelper
import ir.belmedor.step.ui.adapter.CommentListAdapter
import ir.belmedor.step.ui.customUi.Toaster

import okhttp3.ResponseBody

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Screen for one post's comments, opened through createIntent so that POST_ID_EXTRA carries the
 * post id; it loads comments page by page and sends new top-level comments or replies through
 * ServiceHelper.
 */
class CommentActivity : BaseActivity() {

    /**
     * Assigned in onCreate before any other member touches it; any earlier access throws because
     * it is lateinit.
     */
    lateinit var binding: ActivityCommentBinding

    private lateinit var adapter: CommentListAdapter

    /**
     * Target of the next comment sent: 0 means a top-level comment. A ReplyComment event sets it,
     * and both the send button and a successful send reset it to 0.
     */
    private var replyCommentId: Int = 0
    /**
     * Stays 0 when the intent has no POST_ID_EXTRA, and requests then go out with post id 0.
     */
    private var postId = 0

    /**
     * Next page to request, starting at 1. It advances only after a 200 response with a non-empty
     * list has been added to the adapter.
     */
    private var pageNumber = 1
    /**
     * Guards against overlapping page requests. It is set before a request, and cleared in both
     * callbacks and again in hideLoading.
     */
    private var isLoading = false

    /**
     * Once true, getListFromServer and the scroll listener stop requesting. Only a later page sets
     * it, on a 404, another non-200 code or a network failure. On page 1 those cases show an empty
     * or error view instead.
     */
    private var isLastPage = false

    // Created on first use (initViews, after setContentView), inside the layout's sendBox container.
    private val sendBoxBinding by lazy { SendBoxBinding.inflate(layoutInflater, binding.sendBox, true) }

    /**
     * Keeps the dialog from showSendingDialog so the send callbacks can close it; null until the
     * first send.
     */
    private var loadingDialog: MaterialDialog? = null

    companion object {
        private const val POST_ID_EXTRA = "postIdExtra"
        /**
         * The scroll listener pages only once at least this many items are loaded. With 30 items
         * after page 1, scrolling never asks for page 2.
         */
        private const val PAGE_SIZE = 50
        /**
         * How many items before the end the next page is requested.
         */
        private const val PAGINATION_OFFSET = 5

        fun createIntent(context: Context, postId: Int): Intent {
            val intent = Intent(context, CommentActivity::class.java)
            intent.putExtra(POST_ID_EXTRA, postId)
            return intent
        }
    }

    private fun clearFields() {
        sendBoxBinding.sendBoxContent.setText("")
    }

    private fun showSendingDialog() {
        loadingDialog = DialogHelper.showLoadingDialog(this)
    }

    private fun dismissSendingDialog() {
        loadingDialog?.dismiss()
    }

    private fun getDataFromIntent() {
        postId = intent.getIntExtra(POST_ID_EXTRA, 0)
    }


    /**
     * The no-data view is hidden first, so a retry from an error view starts clean. Page 1 shows
     * the full-screen progress, and later pages show the horizontal bar. Both results go to the
     * adapter or to the empty and error views.
     */
    private fun getListFromServer() {
        binding.commentsNoData.visibility = View.GONE
        if (!isLoading && !isLastPage) {
            isLoading = true
            if (pageNumber == 1)
                showLoadingDialog()
            else
                showHorizontalLoading()
            ServiceHelper.getInstance()
                .getProductComments(postId, pageNumber, object : Callback<List<CommentsModel>> {
                    override fun onResponse(
                        call: Call<List<CommentsModel>>,
                        response: Response<List<CommentsModel>>,
                    ) {
                        try {
                            isLoading = false
                            hideLoading()
                            if (response.body() != null && response.code() == 200) {
                                // An empty list returns here, so pageNumber stays as it is and
                                // isLastPage is not set.
                                if (response.body() == null || response.body()!!.size <= 0) return
                                adapter.addAll(response.body()!!)
                                // The send button first appears after page 1 loads, or after page
                                // 1 comes back 404.
                                if (pageNumber == 1)
                                    showSendCommentButton()

                                pageNumber++
                            } else if (response.code() == 404) {
                                if (pageNumber == 1) {
                                    binding.commentsNoData.visibility = View.VISIBLE
                                    binding.commentsNoData.setDataIconDrawable(
                                        R.drawable.ic_app_comment_gray,
                                        R.string.add_first_comment
                                    )
                                    showSendCommentButton()
                                } else {
                                    isLastPage = true
                                }
                            } else {
                                if (pageNumber == 1) {
                                    // The retry lambda calls getListFromServer again. It passes
                                    // the guard because isLoading was already cleared above.
                                    binding.commentsNoData.setServerFailedNoData { getListFromServer() }
                                } else {
                                    isLastPage = true
                                }
                            }
                        } catch (e: Exception) {
                        }
                    }

                    // Network errors follow the same page-1 versus later-page split as error
                    // codes, but page 1 shows the no-connection view.
                    override fun onFailure(call: Call<List<CommentsModel>>, t: Throwable) {
                        try {
                            isLoading = false
                            hideLoading()
                            if (pageNumber == 1)
                                binding.commentsNoData.setNoConnectionNoData { getListFromServer() }
                            else
                                isLastPage = true
                        } catch (e: Exception) {
                        }
                    }
                })
        }
    }

    /**
     * Each indicator is hidden in its own try, so a failure on one still hides the other.
     */
    private fun hideLoading() {
        isLoading = false
        try {
            binding.commentPageProcess.visibility = View.GONE
        } catch (ignored: Exception) {
        }
        try {
            binding.commentPageHorizontalProgress.visibility = View.GONE
        } catch (ignored: Exception) {
        }
    }

    private fun hideSendBox() {
        if (GeneralHelper.isLollipopOrNewer()) {
            // post defers the work until the box has been laid out, so width and height are
            // measured. The centre sits over the send button. With distance_medium at 16px and a
            // 56px button, cx = 16 + 28 = 44, and cy = height - (16 + 28 + 20dp in px).
            binding.sendBox.post {
                val cx =
                    resources.getDimensionPixelSize(R.dimen.distance_medium) + binding.btnSendComment.width / 2
                val cy =
                    binding.sendBox.height - (resources.getDimensionPixelSize(R.dimen.distance_medium) + binding.btnSendComment.height / 2 + GeneralHelper.dipToPx(
                        resources, 20
                    ))
                // Starting at the box width and shrinking to 0 closes the circle onto the button
                // position.
                val initialRadius = binding.sendBox.width
                val anim = ViewAnimationUtils.createCircularReveal(
                    binding.sendBox, cx, cy,
                    initialRadius.toFloat(), 0f
                )
                anim.interpolator = AccelerateDecelerateInterpolator()
                anim.addListener(object : android.animation.AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animator: android.animation.Animator) {
                        // INVISIBLE rather than GONE keeps the box's layout space. It is set only
                        // when the animation ends, so the shrink stays visible.
                        binding.sendBox.visibility = View.INVISIBLE
                    }
                })
                anim.duration = 500.toLong()
                anim.start()
            }
        } else {
            // Older platforms get a fade-out-down of the same length instead of the circular
            // reveal.
            YoYo.with(Techniques.FadeOutDown).withListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator?) {
                    binding.sendBox.visibility = View.INVISIBLE
                }
            }).duration(500.toLong()).playOn(binding.sendBox)
        }
    }

    /**
     * The default navigation icon is removed, and the layout's own back image calls finish().
     */
    private fun initToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar_main)
        setSupportActionBar(toolbar)
        toolbar.setContentInsetsAbsolute(0, 0)
        toolbar.navigationIcon = null
        val appBarTitle = findViewById<TextView>(R.id.toolbar_title)
        appBarTitle.text = getString(R.string.post_comment_button)
        val appBarNavigationIcon = findViewById<ImageView>(R.id.toolbar_navigation_icon)
        appBarNavigationIcon.setImageDrawable(
            ContextCompat.getDrawable(
                this@CommentActivity,
                R.drawable.ic_app_back
            )
        )
        appBarNavigationIcon.setOnClickListener { finish() }
        appBarTitle.visibility = View.VISIBLE
    }

    private fun initViews() {
        // The adapter starts empty and is filled only by addAll in getListFromServer.
        val items = ArrayList<CommentsModel>()
        adapter = CommentListAdapter(this@CommentActivity, items)
        binding.commentsRecyclerList.layoutManager = LinearLayoutManager(this)
        binding.commentsRecyclerList.itemAnimator = DefaultItemAnimator()
        binding.commentsRecyclerList.adapter = adapter
        // The layout manager is set before this listener, which casts it to LinearLayoutManager.
        binding.commentsRecyclerList.addOnScrollListener(onScrollListener)
        // The button writes a new top-level comment, so no earlier reply target is kept.
        binding.btnSendComment.setOnClickListener {
            replyCommentId = 0
            showSendBox()
        }

        val iranianLightTypeFace =
            Typeface.createFromAsset(assets, getString(R.string.iranian_light))
        // This is the first access to sendBoxBinding, so the send box is inflated into
        // binding.sendBox here.
        sendBoxBinding.sendBoxShadow.visibility = View.VISIBLE
        sendBoxBinding.sendBoxInputContent.typeface = iranianLightTypeFace
        // Validation while typing is limited by MyTextWatcher to texts longer than five
        // characters.
        sendBoxBinding.sendBoxContent.addTextChangedListener(MyTextWatcher(sendBoxBinding.sendBoxContent))
        sendBoxBinding.btnSendBoxSend.setOnClickListener { submitForm() }
        sendBoxBinding.btnSendBoxClose.setOnClickListener {
            hideSendBox()
        }
    }

    /**
     * The keyboard is forced visible only when the view actually took focus.
     */
    private fun requestFocus(view: View) {
        if (view.requestFocus()) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        }
    }

    private fun showHorizontalLoading() {
        binding.commentPageHorizontalProgress.visibility = View.VISIBLE
    }

    private fun showLoadingDialog() {
        binding.commentPageProcess.visibility = View.VISIBLE
    }

    private fun showSendBox() {
        if (GeneralHelper.isLollipopOrNewer()) {
            // The centre is the same as in hideSendBox. The final radius is the box diagonal, so
            // the circle covers every corner: a 300 by 400 box gives hypot = 500.
            binding.sendBox.post {
                val cx =
                    resources.getDimensionPixelSize(R.dimen.distance_medium) + binding.btnSendComment.width / 2
                val cy =
                    binding.sendBox.height - (resources.getDimensionPixelSize(R.dimen.distance_medium) + binding.btnSendComment.height / 2 + GeneralHelper.dipToPx(
                        resources, 20
                    ))
                val finalRadius = Math.hypot(
                    binding.sendBox.width.toDouble(),
                    binding.sendBox.height.toDouble()
                ).toFloat()
                val anim = ViewAnimationUtils.createCircularReveal(
                    binding.sendBox, cx, cy, 0f,
                    finalRadius
                )
                anim.interpolator = AccelerateDecelerateInterpolator()
                anim.addListener(object : android.animation.AnimatorListenerAdapter() {
                    override fun onAnimationStart(animator: android.animation.Animator) {
                        // Made visible when the animation starts, because the box stays INVISIBLE
                        // after hideSendBox.
                        binding.sendBox.visibility = View.VISIBLE
                    }
                })
                anim.duration = 500.toLong()
                anim.start()

            }
        } else {
            YoYo.with(Techniques.FadeInUp).withListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator?) {
                    binding.sendBox.visibility = View.VISIBLE
                }
            }).duration(500.toLong()).playOn(binding.sendBox)
        }
    }

    /**
     * Skipped if the container is already visible. Otherwise it waits 800 ms, then bounces the
     * container in and makes it visible when the animation starts.
     */
    private fun showSendCommentButton() {
        try {
            if (binding.btnSendContainer.visibility != View.VISIBLE) {
                // Handler() binds to the calling thread's looper; here that is the main thread,
                // because the calls come from Retrofit callbacks on Android.
                Handler().postDelayed({
                    try {
                        YoYo.with(Techniques.BounceInUp)
                            .withListener(object : AnimatorListenerAdapter() {
                                override fun onAnimationStart(animation: Animator?) {
                                    binding.btnSendContainer.visibility = View.VISIBLE
                                }
                            }).duration(500.toLong()).playOn(binding.btnSendContainer)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }, 800.toLong())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sends nothing if validateContent fails. Otherwise it posts postId, replyCommentId and the
     * raw text. A 200 closes the dialog, clears the field and hides the box; any other code goes
     * through onFailure.
     */
    private fun submitForm() {
        if (!validateContent()) return
        showSendingDialog()
        ServiceHelper.getInstance().addComments(
            postId,
            replyCommentId,
            sendBoxBinding.sendBoxContent.text.toString(),
            object : Callback<ResponseBody> {
                override fun onResponse(
                    call: Call<ResponseBody>,
                    response: Response<ResponseBody>,
                ) {
                    try {
                        if (response.code() == 200) {
                            // Reset so that the next comment is top-level unless a new
                            // ReplyComment event arrives.
                            replyCommentId = 0
                            dismissSendingDialog()
                            Toaster.show(this@CommentActivity, getString(R.string.comment_sent))
                            clearFields()
                            hideSendBox()
                        } else
                            onFailure(call, null)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable?) {
                    try {
                        dismissSendingDialog()
                        Toaster.show(
                            this@CommentActivity,
                            getString(R.string.sending_comment_failed)
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

            })
    }

    /**
     * trim { it <= ' ' } strips leading and trailing spaces and control characters, so a text of
     * only whitespace counts as empty. It then shows the helper error and focuses the field. A
     * non-empty text turns the error display off.
     */
    private fun validateContent(): Boolean {
        if (sendBoxBinding.sendBoxContent.text.toString().trim { it <= ' ' }.isEmpty()) {
            sendBoxBinding.sendBoxInputContent.error = getString(R.string.comment_helper)
            requestFocus(sendBoxBinding.sendBoxContent)
            return false
        } else {
            sendBoxBinding.sendBoxInputContent.isErrorEnabled = false
        }
        return true
    }

    /**
     * Order matters: binding must exist before every view call. postId must be read before
     * getListFromServer, and initViews must create the adapter that the response callback fills.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCommentBinding.inflate(layoutInflater)
        setContentView(binding.root)
        disableDrawer()
        getDataFromIntent()
        initViews()
        initToolbar()
        getListFromServer()
    }

    override fun onStart() {
        super.onStart()
        // Registered only between onStart and onStop, so ReplyComment events posted while the
        // screen is stopped are not received here.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Must stay public for EventBus to find it. It sets the reply target before opening the send
     * box, so the next submit replies to event.commentId.
     */
    @Subscribe
    fun sendReplyToComment(event: ReplyComment) {
        replyCommentId = event.commentId
        showSendBox()
    }

    // scroller listener
    private val onScrollListener: RecyclerView.OnScrollListener =
        object : RecyclerView.OnScrollListener() {
            // With 10 visible children, a first visible position of 37 and 50 items: 10 + 37 + 5 =
            // 52 >= 50, so the next page loads. firstVisibleItemPosition >= 0 excludes NO_POSITION
            // (-1).
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // This check returns early while a request runs or after paging ended, so repeated
                // scroll events do not reach getListFromServer.
                if (isLoading || isLastPage) return
                val layoutManager = recyclerView.layoutManager
                val visibleItemCount = layoutManager!!.childCount
                val totalItemCount = layoutManager.itemCount
                val firstVisibleItemPosition =
                    (layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                if (visibleItemCount + firstVisibleItemPosition + PAGINATION_OFFSET >= totalItemCount
                    && firstVisibleItemPosition >= 0
                    && totalItemCount >= PAGE_SIZE
                ) {
                    getListFromServer()
                }
            }
        }

    /**
     * Validates only once the text is longer than five characters. An error shown on submit
     * therefore stays until the sixth character, and six spaces still fail validation.
     */
    inner class MyTextWatcher(private val view: View) : TextWatcher {

        override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

        }

        override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

        }

        override fun afterTextChanged(editable: Editable) {
            if (editable.toString().length > 5) {
                // Dispatches on the watched view's id; only sendBoxContent triggers validation.
                when (view.id) {
                    R.id.sendBoxContent -> validateContent()
                }
            }
        }

    }
}
