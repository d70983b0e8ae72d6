/*
 * Shows one content page fetched by id. onCreate reads the id and title from the launching intent,
 * sets up the toolbar and WebView, then requests the page from ServiceHelper. A successful
 * response is shown through setValue and also replaces the copy stored in DatabaseHelper. An error
 * code other than 401, or a network failure, falls back to that stored copy, so a page loaded once
 * can still be shown without the server. When neither source has the page, the no-data view offers
 * a retry that runs the same request again. The page HTML is wrapped in a styled document and
 * loaded into the WebView, whose client hands every navigated link to IntentHelper.
 */
package ir.belmedor.step.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import ir.belmedor.step.R
import ir.belmedor.step.databinding.ActivityPagesBinding
import ir.belmedor.step.helper.DatabaseHelper
import ir.belmedor.step.helper.IntentHelper
import ir.belmedor.step.model.PagesModel
import ir.belmedor.step.service.ServiceHelper
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PagesActivity : BaseActivity()
{
    /**
     * Both fields are filled from the intent in onCreate. pageTitle is later overwritten with the
     * server title in setValue.
     */
    private var pageId: Int = 0
    private var pageTitle: String = ""

    private lateinit var binding: ActivityPagesBinding

    companion object
    {
        private const val PAGE_ID_EXTRA: String = "pageIdExtra"
        private const val PAGE_TITLE_EXTRA: String = "pageTitleExtra"

        // Builds the two extras that onCreate reads. Starting this activity with an intent that
        // has no extras makes the !! in onCreate throw.
        fun createIntent(context: Context, pageId: Int, pageTitle: String): Intent
        {
            val starter: Intent = Intent(context, PagesActivity::class.java)
            starter.putExtra(PAGE_ID_EXTRA, pageId)
            starter.putExtra(PAGE_TITLE_EXTRA, pageTitle)
            return starter
        }
    }

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)

        binding = ActivityPagesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        disableDrawer()

        // extras is force-unwrapped, so the intent must carry extras. If the id key is absent,
        // getInt returns 0.
        pageId = intent.extras!!.getInt(PAGE_ID_EXTRA)
        pageTitle = intent.extras!!.getString(PAGE_TITLE_EXTRA).toString()

        // Order matters here. The toolbar and WebView are looked up in the layout set just above.
        // The WebView is also configured before the request can reach setValue and load content
        // into it.
        initToolbar()
        initializeWebView()
        getPageFromServer()
    }

    private fun getPageFromServer()
    {
        showLoadProgress()

        ServiceHelper.getInstance().getPage(pageId, object : Callback<PagesModel>
        {
            override fun onResponse(call: Call<PagesModel?>, response: Response<PagesModel?>)
            {
                try
                {
                    hideLoadProgress()

                    // With status 200 and a body, the page is shown and stored. A 401 goes to
                    // showLoginActivity. Any other code tries the stored copy first, then the
                    // retry view.
                    when (response.code())
                    {
                        200 ->
                        {
                            val model: PagesModel? = response.body()
                            if (model != null)
                            {
                                setValue(model)
                                // The stored row for this id is deleted and the fresh model
                                // inserted. That stored copy is what both fallback paths later
                                // read by the same id.
                                DatabaseHelper.getInstance().deletePagesById(pageId)
                                DatabaseHelper.getInstance().insertPagesModel(model)
                            }
                        }
                        401 -> showLoginActivity()
                        else ->
                        {
                            val model: PagesModel? = DatabaseHelper.getInstance().getPageById(pageId)
                            if (model != null)
                                setValue(model)
                            else
                                binding.pagesNoData.setServerFailedNoData {
                                    getPageFromServer()
                                }
                        }
                    }
                }
                catch (exception: Exception)
                {
                    exception.printStackTrace()
                }
            }

            // Reached when no HTTP response arrives at all. It uses the same stored-copy fallback
            // as an error code, but shows the no-connection variant of the no-data view.
            override fun onFailure(call: Call<PagesModel?>, t: Throwable)
            {
                try
                {
                    hideLoadProgress()

                    val model: PagesModel? = DatabaseHelper.getInstance().getPageById(pageId)
                    if (model != null)
                        setValue(model)
                    else
                        binding.pagesNoData.setNoConnectionNoData {
                            getPageFromServer()
                        }
                }
                catch (exception: Exception)
                {
                    exception.printStackTrace()
                }
            }
        })
    }

    private fun initToolbar()
    {
        val toolbar: Toolbar = findViewById(R.id.toolbar_main)
        setSupportActionBar(toolbar)
        // Zero insets and a null navigation icon leave room for the layout's own title and back
        // ImageView. Tapping that back icon just finishes the activity.
        toolbar.setContentInsetsAbsolute(0, 0)
        toolbar.navigationIcon = null
        // initToolbar runs again from setValue, so the title shown switches from the intent title
        // to the server title.
        val toolbarTitle: TextView = findViewById(R.id.toolbar_title)
        toolbarTitle.text = pageTitle
        val toolbarNavigationIcon: ImageView = findViewById(R.id.toolbar_navigation_icon)
        toolbarNavigationIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_app_back))
        toolbarNavigationIcon.setOnClickListener {
            finish()
        }
        toolbarTitle.visibility = View.VISIBLE
    }

    private fun initializeWebView()
    {
        binding.pagesContent.settings.loadsImagesAutomatically = true;
        binding.pagesContent.settings.javaScriptEnabled = true;
        binding.pagesContent.settings.setRenderPriority(android.webkit.WebSettings.RenderPriority.HIGH);
        binding.pagesContent.settings.cacheMode = WebSettings.LOAD_NO_CACHE;
        binding.pagesContent.settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN;
        binding.pagesContent.settings.javaScriptCanOpenWindowsAutomatically = true;
        binding.pagesContent.settings.builtInZoomControls = false;
        binding.pagesContent.settings.domStorageEnabled = true;
        binding.pagesContent.setBackgroundColor(Color.TRANSPARENT);
        // mixedContentMode exists only from API 21, which is why it sits behind the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            binding.pagesContent.settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW;
        }
        binding.pagesContent.settings.allowFileAccess = true;
        binding.pagesContent.settings.cacheMode = WebSettings.LOAD_NO_CACHE;
        binding.pagesContent.setScrollbarFadingEnabled(true);
        binding.pagesContent.webViewClient = InsideWebViewClient()
    }

    inner class InsideWebViewClient: WebViewClient()
    {
        /**
         * Every link navigation goes to IntentHelper.openUrl. Returning true tells the WebView not
         * to load the URL itself, so the view only shows the HTML passed in by loadWebView.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean
        {
            IntentHelper.openUrl(this@PagesActivity, url);
            return true
        }

        override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError)
        {
            // Refuse pages whose certificate cannot be verified
            handler.cancel()
        }

        override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String)
        {
            // Load errors are ignored
        }

        override fun onPageFinished(view: WebView, url: String)
        {
            super.onPageFinished(view, url)
        }
    }

    private fun loadWebView(description: String)
    {
        // Wraps the server's HTML fragment in a full document. The document loads the bundled font
        // from assets, right-aligns text at 14px, and scales images and videos to the view width.
        // description is inserted as markup, not as escaped text.
        val dataDescription: String = "<!doctype html><html><head>" +
                "<meta charset=\"utf-8\">" +
                "<style>@font-face {" +
                "     font-family: MyFont;" +
                "     src: url('file:///android_asset/fonts/IRANSansMobile.ttf')" +
                " } body {font-family: MyFont; width:98%; } body p, body a, body span{font-size: 14px !important; text-align:right; margin;0; padding:0;}img, video{ width:99% !important; height:auto !important; margin:0 auto;} </style>" +
                "</head><body>" + description + "</body>\n</html>";
        binding.pagesContent.loadDataWithBaseURL(null, dataDescription, "text/html", "UTF-8", null);
    }

    private fun setValue(body: PagesModel)
    {
        // pagesParent is made visible only here, so the page area appears once a server or stored
        // model arrives.
        binding.pagesParent.visibility = View.VISIBLE
        pageTitle = body.title
        initToolbar()

        binding.pagesTitle.text = body.title
        loadWebView(body.content)
    }

    private fun showLoadProgress()
    {
        // Hides any earlier no-data message so that a retry starts with only the spinner visible.
        binding.pagesNoData.visibility = View.GONE
        binding.pagesProcess.visibility = View.VISIBLE
    }

    private fun hideLoadProgress()
    {
        // INVISIBLE keeps the progress view's layout space, while showLoadProgress uses GONE for
        // the no-data view.
        binding.pagesProcess.visibility = View.INVISIBLE
    }
}
