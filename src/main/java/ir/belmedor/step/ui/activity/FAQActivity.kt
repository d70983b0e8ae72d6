/*
 * Shows the FAQ list downloaded from the server and keeps a local copy for later offline use.
 * getFAQFromServer shows the progress view and starts the request; both callbacks hide it again. A
 * 200 response goes through setValue, which saves the list to the database and binds it to the
 * RecyclerView. A 401 response opens the login screen. Any other code, or a network failure, falls
 * back to the cached list, and if there is no cache it shows a no-data view whose retry action
 * runs getFAQFromServer again.
 */
package ir.belmedor.step.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import ir.belmedor.step.R
import ir.belmedor.step.databinding.ActivityFaqBinding
import ir.belmedor.step.helper.DatabaseHelper
import ir.belmedor.step.model.FAQModel
import ir.belmedor.step.service.ServiceHelper
import ir.belmedor.step.ui.adapter.FAQAdapter

import java.net.HttpURLConnection

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FAQActivity : BaseActivity() {

    private lateinit var binding: ActivityFaqBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding=ActivityFaqBinding.inflate(layoutInflater)
        setContentView(binding.root)
        disableDrawer()
        initToolbar()
        getFAQFromServer()
    }

    private fun initToolbar() {
        val toolbar = findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar_main)
        setSupportActionBar(toolbar)
        val backImg = findViewById<ImageView>(R.id.toolbar_navigation_icon)
        val title = findViewById<TextView>(R.id.toolbar_title)
        toolbar.setContentInsetsAbsolute(0,0)
        toolbar.navigationIcon=null
        title.text=getString(R.string.faq_activity_title)
        backImg.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.ic_app_back))
        backImg.setOnClickListener {
            finish()
        }
        title.visibility=View.VISIBLE
    }

    private fun getFAQFromServer() {
        showLoadProgress()
        ServiceHelper.getInstance().getFAQ(object : Callback<List<FAQModel>>{
            override fun onResponse(call: Call<List<FAQModel>>, response: Response<List<FAQModel>>) {
                try {
                    hideLoadProgress()
                    when(response.code()){
                        HttpURLConnection.HTTP_OK -> {
                            val body = response.body()
                            // A 200 response with a null body leaves the screen blank: progress is
                            // hidden and nothing else is shown.
                            if(body != null)
                            setValue(body)
                        } HttpURLConnection.HTTP_UNAUTHORIZED -> {
                        showLoginActivity()
                    } else -> {
                        // The list is hidden first, and setValue makes it visible again only if
                        // the cached list is non-empty.
                        binding.faqList.visibility=View.GONE
                        val faqModels = DatabaseHelper.getInstance().faqModels
                        if(faqModels != null)
                            setValue(faqModels, true)
                        else
                            binding.faqNoData.setServerFailedNoData {
                                getFAQFromServer()
                            }
                    }
                    }
                }catch(e: Exception){
                    e.printStackTrace()
                }
            }

            override fun onFailure(call: Call<List<FAQModel>>, t: Throwable) {
                try {
                    hideLoadProgress()
                binding.faqList.visibility=View.GONE
                val faqModels = DatabaseHelper.getInstance().faqModels
                if(faqModels != null)
                    setValue(faqModels, true)
                else
                    binding.faqNoData.setNoConnectionNoData {
                        getFAQFromServer()
                    }
                }catch(e: Exception){
                    e.printStackTrace()
                }
            }
        })
    }

    /**
     * Binds a list to the RecyclerView, and also overwrites the local cache when the data is
     * fresh. An empty list changes nothing, neither the cache nor the view.
     */
    private fun setValue(faqList: List<FAQModel>, isOffline: Boolean = false) {
        if(!faqList.isEmpty()) {
            // Cached data is not written back, so the offline path only reads the table.
            if (!isOffline) {
                // Clearing the table first means it holds only the latest server list, not old
                // rows mixed with new ones.
                DatabaseHelper.getInstance().clearTable(FAQModel::class.java)
                DatabaseHelper.getInstance().insertFAQModels(faqList)
            }
            val adapter = FAQAdapter(this, faqList as MutableList<FAQModel>)
            binding.faqList.visibility=View.VISIBLE
            binding.faqList.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
            binding.faqList.itemAnimator = DefaultItemAnimator()
            binding.faqList.setHasFixedSize(true)
            binding.faqList.adapter = adapter
        }
    }

    private fun hideLoadProgress() {
        // INVISIBLE rather than GONE, so the progress view keeps its space in the layout.
        binding.faqProcess.visibility=View.INVISIBLE
    }

    private fun showLoadProgress() {
        // Hides any no-data view left from an earlier failure, so a retry does not show it
        // together with the spinner.
        binding.faqNoData.visibility=View.GONE
        binding.faqProcess.visibility=View.VISIBLE
    }
}
