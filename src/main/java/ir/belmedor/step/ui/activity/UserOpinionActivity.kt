/*
 * Shows a list of user opinions fetched from the server, and falls back to a copy kept in the
 * local database when the request fails or returns an unexpected status. onCreate inflates the
 * layout, sets up the toolbar and starts the request. The callback then hides the progress view
 * and passes the data to setValue, which refreshes the cache and builds the RecyclerView. When
 * neither the server nor the cache has data, the no-data view offers a retry that calls
 * getDataFromServer again. The activity is registered with the default EventBus only between
 * onStart and onStop.
 */
package ir.belmedor.step.ui.activity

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
import ir.belmedor.step.databinding.ActivityAdviceBinding
import ir.belmedor.step.event.MediaPlayerEvents
import ir.belmedor.step.helper.DatabaseHelper
import ir.belmedor.step.model.UserOpinionModel
import ir.belmedor.step.service.ServiceHelper
import ir.belmedor.step.ui.adapter.UserOpinionListAdapter

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UserOpinionActivity : BaseActivity(){

    private lateinit var binding: ActivityAdviceBinding
    private lateinit var adapter : UserOpinionListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setContentView must run before initToolbar, because its findViewById lookups search the
        // content view set here.
        binding = ActivityAdviceBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initToolbar()
        getDataFromServer()
    }

    private fun getDataFromServer() {
        // The progress view stays visible until one of the two callbacks hides it.
        showLoadProgress()
        ServiceHelper.getInstance().userOpinions(object : Callback<List<UserOpinionModel>>{
            override fun onResponse(
                call: Call<List<UserOpinionModel>>,
                response: Response<List<UserOpinionModel>>
            ) {
                try {
                    hideLoadProgress()
                    // A 200 with a null body changes nothing on screen: the spinner is already
                    // hidden and the no-data view stays gone.
                    when (response.code()) {
                        200 -> {
                            response.body()?.let {
                                setValue(it)
                            }
                        }
                        // A 401 leaves the list alone and hands off to showLoginActivity from
                        // BaseActivity.
                        401 -> {
                            showLoginActivity()
                        }
                        else -> {
                            binding.adviceNoData.visibility = View.GONE
                            // fall back to the cached opinions
                            val localData = DatabaseHelper.getInstance().getUserOpinionModels()
                            // A cached list that is non-null but empty still reaches setValue,
                            // which shows nothing and does not show the no-data view either.
                            if (localData != null)
                                setValue(localData, true)
                            else
                                binding.adviceNoData.setServerFailedNoData { getDataFromServer() }
                        }
                    }
                }catch (e:Exception){
                    e.printStackTrace()
                }
            }

            // Runs for network errors or when the request could not be made; there is no status
            // code here, so the cache is the only fallback.
            override fun onFailure(call: Call<List<UserOpinionModel>>, t: Throwable) {
                try {
                    hideLoadProgress()
                    val localData = DatabaseHelper.getInstance().getUserOpinionModels()
                    if (localData != null)
                        setValue(localData, true)
                    else
                        binding.adviceNoData.setNoConnectionNoData{ getDataFromServer() }
                }catch (e:Exception){
                    e.printStackTrace()
                }
            }

        })
    }

    /**
     * INVISIBLE rather than GONE keeps the progress view's space in the layout.
     */
    private fun hideLoadProgress() {
        binding.adviceProcess.visibility = View.INVISIBLE
    }

    private fun initToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar_main)
        setSupportActionBar(toolbar)
        // Clears the default start inset and navigation icon, so the layout's own
        // toolbar_navigation_icon and toolbar_title views take their place.
        toolbar.setContentInsetsAbsolute(0, 0)
        toolbar.navigationIcon = null
        val titleTxt = findViewById<TextView>(R.id.toolbar_title)
        titleTxt.text = getString(R.string.user_opinion_activity_title)
        val navigationIcon = findViewById<ImageView>(R.id.toolbar_navigation_icon)
        navigationIcon.setImageDrawable(
            ContextCompat.getDrawable(
                this@UserOpinionActivity,
                R.drawable.ic_app_back
            )
        )
        navigationIcon.setOnClickListener { finish() }
        titleTxt.visibility = View.VISIBLE
    }

    /**
     * offline is true only for data read from the database, so cached data is never written back
     * over itself. An empty list is ignored entirely: the cache is kept and the list stays as it
     * was. Each call with data builds a new adapter and reapplies the layout manager, animator and
     * fixed-size flag.
     */
    private fun setValue(body: List<UserOpinionModel>, offline: Boolean = false) {
        if (body.isNotEmpty()){
            // only fresh server data replaces the cache
            if (!offline){
                DatabaseHelper.getInstance().clearTable(UserOpinionModel::class.java)
                DatabaseHelper.getInstance().insertUserOpinionModels(body)
            }
            adapter = UserOpinionListAdapter(this, body)
            binding.adviceList.visibility = View.VISIBLE
            binding.adviceList.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
            binding.adviceList.itemAnimator = DefaultItemAnimator()
            binding.adviceList.setHasFixedSize(true)
            binding.adviceList.adapter = adapter
        }
    }

    private fun showLoadProgress() {
        binding.adviceNoData.visibility = View.GONE
        binding.adviceProcess.visibility = View.VISIBLE
    }

    @Subscribe()
    fun onMediaStateChanged(mediaPlayerEvents: MediaPlayerEvents) {
        runOnUiThread {
        }
    }

    override fun onStart() {
        super.onStart()
        // Paired with unregister in onStop, so events posted while the activity is stopped are not
        // delivered to it.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

}
