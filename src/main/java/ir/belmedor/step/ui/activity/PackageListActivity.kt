/*
 * Shows a two-column grid of packages fetched from the server, and falls back to packages cached
 * in the local database when the request fails or returns an unexpected status. onCreate reads the
 * title extra, sets up the toolbar and starts getDataFromServer. Its callbacks hide the progress
 * view and either pass a list to setValue or show an empty or retry state. setValue saves fresh
 * server lists to the cache and binds the adapter, while cached lists are shown without being
 * written back. Retry actions call getDataFromServer again, which shows the progress view again.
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

import ir.belmedor.step.R
import ir.belmedor.step.databinding.ActivityAdviceBinding
import ir.belmedor.step.helper.DatabaseHelper
import ir.belmedor.step.model.PackageModel
import ir.belmedor.step.service.ServiceHelper
import ir.belmedor.step.ui.adapter.PackageListAdapter
import ir.belmedor.step.ui.customUi.RtlGridLayoutManager

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PackageListActivity : BaseActivity() {
    private lateinit var adapter: PackageListAdapter
    private lateinit var binding: ActivityAdviceBinding
    /**
     * Filled from the intent extra in onCreate before initToolbar reads it for the toolbar title.
     */
    private var title: String = ""

    private fun getDataFromServer() {
        showLoadProgress()
        ServiceHelper.getInstance().getPackageList(object : Callback<List<PackageModel>> {

            override fun onResponse(
                call: Call<List<PackageModel>>,
                response: Response<List<PackageModel>>
            ) {
                try {
                    hideLoadProgress()
                    when (response.code()) {
                        // A 200 with a null body stops here, leaving the progress hidden with no
                        // list or message newly shown.
                        200 -> response.body()?.let { setValue(it) }
                        401 -> showLoginActivity()
                        404 -> {
                            binding.adviceNoData.visibility = (View.VISIBLE)
                            binding.adviceList.visibility = (View.GONE)

                            binding.adviceNoData.setData("", getString(R.string.no_packge))
                        }
                        else -> {
                            binding.adviceNoData.visibility = (View.GONE)

                            // Fall back to the packages cached in the local database
                            DatabaseHelper.getInstance().allPackages?.takeIf { it.isNotEmpty() }?.let {
                                setValue(it, true)
                            }?: run {
                                binding.adviceNoData.setServerFailedNoData { getDataFromServer(); }
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onFailure(call: Call<List<PackageModel>>, t: Throwable) {
                try {
                    hideLoadProgress()

                    // Same cache fallback as an unexpected status code, but an empty cache shows
                    // the no-connection message instead of the server-failure one.
                    DatabaseHelper.getInstance().allPackages?.takeIf { it.isNotEmpty() }?.let {
                        setValue(it, true)
                    }?: run {
                        binding.adviceNoData.setNoConnectionNoData{
                            getDataFromServer()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        })
    }

    private fun hideLoadProgress() {
        binding.adviceProcess.visibility = (View.INVISIBLE)
    }

    private fun initToolbar() {
        val toolbar: Toolbar = findViewById(R.id.toolbar_main)
        setSupportActionBar(toolbar)
        // Clearing the insets and the default navigation icon lets the layout's own title and back
        // image views take the toolbar's place.
        toolbar.setContentInsetsAbsolute(0, 0)
        toolbar.navigationIcon = null
        val tvTitle: TextView = findViewById<TextView>(R.id.toolbar_title).also {
            it.text = title
        }
        val navigationIcon = findViewById<ImageView>(R.id.toolbar_navigation_icon).also {
            it.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_app_back))
        }

        navigationIcon.setOnClickListener {
            finish()
        }
        tvTitle.visibility = View.VISIBLE
    }

    /**
     * offline marks a list read from the cache. An empty list changes nothing, so the list view
     * keeps whatever visibility it already had.
     */
    private fun setValue(body: List<PackageModel>, offline: Boolean = false) {
        if (body.isNotEmpty()) {
            // Only fresh server data replaces the local cache
            if (!offline) {
                // Clearing before inserting makes the cache hold only the latest server list: with
                // 5 packages cached and 3 received, 3 remain.
                DatabaseHelper.getInstance().clearTable(PackageModel::class.java)
                DatabaseHelper.getInstance().insertPackageModels(body)
            }
            // Each call builds a new adapter and layout manager, replacing any from an earlier
            // call.
            adapter = PackageListAdapter(this, body)
            binding.adviceList.visibility = (View.VISIBLE)
            binding.adviceList.layoutManager = RtlGridLayoutManager(this, 2)
            binding.adviceList.itemAnimator = DefaultItemAnimator()
            binding.adviceList.setHasFixedSize(true)

            binding.adviceList.adapter = adapter
        }
    }


    private fun showLoadProgress() {
        // Hiding the no-data view first removes an earlier retry message when a retry calls
        // getDataFromServer again.
        binding.adviceNoData.visibility = (View.GONE)
        binding.adviceProcess.visibility = (View.VISIBLE)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAdviceBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The !! throws if the activity starts without extras. If the extra itself is missing,
        // toString turns the null into the text "null" for the title.
        title = intent.extras!!.getString(PACKAGE_TITLE_EXTRA).toString()
        disableDrawer()
        initToolbar()
        getDataFromServer()
    }

    companion object {
        private const val PACKAGE_TITLE_EXTRA = "packageTitleExtra"
        /**
         * Builds an intent carrying the title under the key that onCreate reads.
         */
        fun createIntent(context: Context, title: String): Intent {
            val intent = Intent(context, PackageListActivity::class.java)
            intent.putExtra(PACKAGE_TITLE_EXTRA, title)
            return intent
        }
    }
}
