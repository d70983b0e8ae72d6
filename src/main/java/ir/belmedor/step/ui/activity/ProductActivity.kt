/*
 * Shows one product: onCreate reads the launch extras into product, builds the toolbar and views,
 * then renders a body it already has or fetches the product from the server. The shared product
 * field is first filled from the extras. On a successful fetch it is replaced by the first item of
 * the server list, and setValue and loadWebView then redraw the screen. setValue keeps the last
 * image path in loadedPostImage, so a redraw with the same image skips reloading it. The comment
 * button slides in after values are set, when the page finishes, or on upward scrolling, and hides
 * on downward scrolling.
 */
package ir.belmedor.step.ui.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat

import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.nineoldandroids.animation.Animator
import com.nineoldandroids.animation.AnimatorListenerAdapter

import ir.belmedor.step.R
import ir.belmedor.step.databinding.ActivityProductBinding
import ir.belmedor.step.helper.DatabaseHelper
import ir.belmedor.step.helper.ImageLoaderHelper
import ir.belmedor.step.helper.IntentHelper
import ir.belmedor.step.model.ProductsModel
import ir.belmedor.step.service.ServiceHelper
import ir.belmedor.step.ui.customUi.Toaster
import ir.belmedor.step.util.FontUtils
import ir.belmedor.step.util.Logger

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ProductActivity : BaseActivity() {

    private lateinit var binding: ActivityProductBinding
    /**
     * Starts with only the extras and is swapped for the server copy in onResponse; every view is
     * read from it.
     */
    private var product = ProductsModel()
    /**
     * Path of the image already handed to the image loader; empty means nothing has been loaded
     * yet.
     */
    private var loadedPostImage = ""

    /**
     * Only the id and type are always read. A missing id becomes 0, and a missing type becomes the
     * text of toString on null, "null". The other fields keep their ProductsModel defaults unless
     * their extra is present.
     */
    private fun getDataFromIntent() {
        product.id = intent.getIntExtra(PRODUCT_ID_EXTRA, 0)
        product.postType = intent.getStringExtra(PRODUCT_TYPE_EXTRA).toString()
        if (intent.hasExtra(PRODUCT_TITLE_EXTRA))
            product.title = intent.getStringExtra(PRODUCT_TITLE_EXTRA).toString()
        if (intent.hasExtra(PRODUCT_IMAGE_EXTRA))
            product.image = intent.getStringExtra(PRODUCT_IMAGE_EXTRA).toString()
        if (intent.hasExtra(PRODUCT_DATE_EXTRA))
            product.date = intent.getStringExtra(PRODUCT_DATE_EXTRA).toString()
        if (intent.hasExtra(PRODUCT_COMMENT_COUNT_EXTRA))
            product.commentCount = intent.getIntExtra(PRODUCT_COMMENT_COUNT_EXTRA, 0)
    }

    /**
     * The progress view stays up until one of the callbacks runs, and both callbacks reveal the
     * scroll view whether or not data arrived.
     */
    private fun getPostDataFromServer() {
        showLoadProgress()
        ServiceHelper.getInstance().getProduct(
            product.postType,
            product.id,
            object : Callback<List<ProductsModel>> {
                override fun onResponse(
                    call: Call<List<ProductsModel>>?,
                    response: Response<List<ProductsModel>>?
                ) {
                    // Any exception while binding the response is swallowed, so the screen keeps
                    // whatever it already showed instead of crashing.
                    try {
                        if (response != null) {
                            hideLoadProgress()
                            binding.postScrollView.visibility = View.VISIBLE
                            // Only HTTP 200 is used. An empty or null body leaves the extras-based
                            // values on screen, while any other code shows a connection-failed
                            // toast.
                            if (response.code() == 200) {
                                response.body()?.let {
                                    if (it.isNotEmpty()) {
                                        // Only the first element is used; the rest of the list is
                                        // ignored.
                                        product = it[0]
                                        setValue()
                                        loadWebView(product.body)
                                    }
                                }
                            } else
                                Toaster.show(
                                    this@ProductActivity,
                                    getString(R.string.connection_failed)
                                )
                        }
                    } catch (ignored: Exception) {
                    }
                }

                // Network or conversion failures end the progress and show a separate
                // internet-connection message.
                override fun onFailure(call: Call<List<ProductsModel>>?, t: Throwable?) {
                    try {
                        hideLoadProgress()
                        binding.postScrollView.visibility = View.VISIBLE
                        Toaster.show(
                            this@ProductActivity,
                            getString(R.string.internet_connection_failed)
                        )
                    } catch (ignored: Exception) {
                    }

                }

            })
    }

    private fun hideCommentButton() {
        binding.btnShowComment.visibility = View.INVISIBLE
    }

    private fun hideLoadProgress() {
        binding.postProcess.visibility = View.INVISIBLE
    }

    /**
     * Uses the toolbar views by id rather than the binding. The title comes from the extras only,
     * because setValue never updates toolbar_title.
     */
    private fun initToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar_main)
        setSupportActionBar(toolbar)
        toolbar.setContentInsetsAbsolute(0, 0)
        toolbar.navigationIcon = null

        val title = findViewById<TextView>(R.id.toolbar_title)
        title.text = product.title

        val back = findViewById<ImageView>(R.id.toolbar_navigation_icon)
        back.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_app_back))
        back.setOnClickListener { this@ProductActivity.finish() }

        title.visibility = View.VISIBLE
    }

    /**
     * Must run after getDataFromIntent, since setValue and the body check both read product.
     */
    private fun initViews() {
        setValue()

        binding.btnShowComment.setOnClickListener {
            showCommentActivity()
        }

        initializeWebView()

        // Hide the comment button while scrolling down, show it again when scrolling up
        binding.postScrollView.setOnScrollListener { _, scrollY, _, oldScrollY ->
            if (scrollY > oldScrollY)
                hideCommentButton()
            else if (scrollY < oldScrollY) {
                showCommentButton()
            }
        }

        // With no body on hand the product is fetched, and the fetch renders the body on success.
        if (!TextUtils.isEmpty(product.body))
            loadWebView(product.body)
        else
            getPostDataFromServer()
    }

    /**
     * The body is server HTML, so images load, scripts and DOM storage run, nothing is cached, and
     * navigation goes through InsideWebViewClient.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private fun initializeWebView() {
        binding.postBody.settings.loadsImagesAutomatically = true
        binding.postBody.settings.javaScriptEnabled = true
        binding.postBody.settings.setRenderPriority(WebSettings.RenderPriority.HIGH)
        binding.postBody.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        binding.postBody.settings.layoutAlgorithm =
            WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        binding.postBody.settings.javaScriptCanOpenWindowsAutomatically = true
        binding.postBody.settings.builtInZoomControls = false
        binding.postBody.settings.domStorageEnabled = true
        binding.postBody.setBackgroundColor(Color.TRANSPARENT)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Resources over plain HTTP are not loaded into the post.
            binding.postBody.settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        }
        binding.postBody.settings.allowFileAccess = true
        binding.postBody.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        binding.postBody.isScrollbarFadingEnabled = true
        // Set before any loadWebView call, so link taps in the body always reach
        // shouldOverrideUrlLoading.
        binding.postBody.webViewClient = InsideWebViewClient()
    }

    /**
     * Wraps the post body, inserted unchanged, in a right-to-left page whose style loads the app
     * font from assets. The style also fixes the text size and stretches images and videos to
     * nearly full width.
     */
    private fun loadWebView(content: String) {
        val myHtmlString =
            "<!doctype html><html><head><meta charset=\"utf-8\"><style>@font-face {     font-family: MyFont;     src: url('file:///android_asset/fonts/IRANSansMobile.ttf') } body {font-family: MyFont; width:98%; direction:rtl;} body p, body a, body span{font-size: 14px !important; text-align:right; margin:0; padding:0;}" +
                    "img, video{ width:99% !important; height:auto !important; margin:0 auto;} " +
                    "a{ color: #337ab7; text-decoration: none;}blockquote{background:#efefef;padding:20px; font-size:15px;}" +
                    "</style></head><body>" +
                    content + "</body>\n" +
                    "</html>"
        // With a null base URL, relative links in the body have no base. The page is passed as
        // UTF-8 text/html.
        binding.postBody.loadDataWithBaseURL(null, myHtmlString, "text/html", "UTF-8", null)
    }

    /**
     * Runs at startup and again after each successful fetch, so it must be safe to repeat on the
     * same views.
     */
    private fun setValue() {
        binding.postTitle.text = product.title
        // The first call finds loadedPostImage empty and loads the image. A server copy with the
        // same path only logs, while a different path loads again and is remembered.
        if (TextUtils.isEmpty(loadedPostImage) || loadedPostImage != product.image) {
            ImageLoaderHelper.loadAdjustImage(this@ProductActivity,product.image,binding.postImage,0)
            loadedPostImage = product.image
        } else Logger.d("Image load Once")

        // With a sale price, the regular price is struck through and the sale price is shown
        // beside it. With only a price, that price goes into the sale-price view and the regular
        // view is hidden. With neither, the whole box is hidden.
        binding.postPriceBox.visibility = View.VISIBLE
        if (!TextUtils.isEmpty(product.salePrice)) {
            binding.postPrice.text = getString(
                R.string.toman,
                FontUtils.toPersianNumber(FontUtils.toPersianNumber(product.price))
            )
            binding.postPrice.paintFlags =
                binding.postPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            binding.postSalePrice.text = getString(
                R.string.toman,
                FontUtils.toPersianNumber(FontUtils.toPersianNumber(product.salePrice))
            )
        } else if (!TextUtils.isEmpty(product.price)) {
            binding.postPrice.visibility = View.GONE
            binding.postSalePrice.text = getString(
                R.string.toman,
                FontUtils.toPersianNumber(FontUtils.toPersianNumber(product.price))
            )
        } else binding.postPriceBox.visibility = View.GONE

        // For id 42 this opens the configured wordpress_url value followed by "?add-to-cart=42",
        // but only when postlink is non-null.
        binding.postPriceBox.setOnClickListener {
            if (product.postlink != null) {
                IntentHelper.openUrl(
                    this@ProductActivity,
                    DatabaseHelper.getInstance().getConfigValueByKey("wordpress_url")
                            + "?add-to-cart=" + product.id
                )
            }
        }
        binding.postDate.text = product.date
        binding.postCommentCount.text = FontUtils.toPersianNumber(product.commentCount)
        showCommentButton()
    }

    private fun showCommentActivity() {
        startActivity(CommentActivity.createIntent(this, product.id))
    }

    /**
     * The slide-in plays only while the button is not visible, so repeated calls from scrolling,
     * setValue and page loads do not restart it. Visibility is switched on at the start of the
     * animation so the slide is seen.
     */
    private fun showCommentButton() {
        if (binding.btnShowComment.visibility != View.VISIBLE)
            YoYo.with(Techniques.SlideInUp).withListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator?) {
                    binding.btnShowComment.visibility = View.VISIBLE
                }

            }).duration(300).playOn(binding.btnShowComment)
    }

    private fun showLoadProgress() {
        binding.postProcess.visibility = View.VISIBLE
    }

    /**
     * Order matters: the binding must exist before any view access, and the extras must be read
     * before the toolbar and views use product.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityProductBinding.inflate(layoutInflater)
        setContentView(binding.root)
        disableDrawer()
        getDataFromIntent()
        initToolbar()
        initViews()
    }

    /**
     * Keeps navigation out of the WebView and reports page completion back to the activity.
     */
    inner class InsideWebViewClient : WebViewClient() {

        /**
         * Returning true stops the WebView from loading the URL itself once it has been handed to
         * IntentHelper.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            IntentHelper.openUrl(this@ProductActivity, url)
            return true
        }

        /**
         * Load errors are ignored, so nothing extra is shown when the body fails.
         */
        override fun onReceivedError(
            view: WebView,
            errorCode: Int,
            description: String,
            failingUrl: String
        ) {
        }

        /**
         * Any certificate problem cancels the load instead of proceeding.
         */
        override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
            handler.cancel()
        }

        /**
         * Shows the comment button once the body has rendered; any exception from the animation is
         * swallowed.
         */
        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            try {
                showCommentButton()
            } catch (ignored: Exception) {
            }

        }
    }

    companion object {

        /**
         * Keys shared by createIntent and getDataFromIntent; a key changed in one place must be
         * changed in the other.
         */
        private val PRODUCT_ID_EXTRA = "productIdExtra"
        private val PRODUCT_TYPE_EXTRA = "productTypeExtra"
        private val PRODUCT_TITLE_EXTRA = "productTitleExtra"
        private val PRODUCT_IMAGE_EXTRA = "productImageExtra"
        private val PRODUCT_DATE_EXTRA = "productDateExtra"
        private val PRODUCT_COMMENT_COUNT_EXTRA = "productCommentCountExtra"

        /**
         * Puts every extra that getDataFromIntent reads. No body is passed and none is read, so
         * the body is supplied by the server fetch.
         */
        fun createIntent(
            context: Context,
            postId: Int,
            postType: String,
            title: String,
            imagePath: String,
            date: String,
            commentCount: Int
        ): Intent {
            val intent = Intent(context, ProductActivity::class.java)
            intent.putExtra(PRODUCT_ID_EXTRA, postId)
            intent.putExtra(PRODUCT_TYPE_EXTRA, postType)
            intent.putExtra(PRODUCT_TITLE_EXTRA, title)
            intent.putExtra(PRODUCT_IMAGE_EXTRA, imagePath)
            intent.putExtra(PRODUCT_DATE_EXTRA, date)
            intent.putExtra(PRODUCT_COMMENT_COUNT_EXTRA, commentCount)

            return intent
        }
    }
}
