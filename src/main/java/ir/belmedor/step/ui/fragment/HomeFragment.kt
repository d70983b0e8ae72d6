/*
 * Builds the home screen list from banner records that the database returns sorted by order,
 * turning them into RecyclerView rows. createListItems classifies each banner by its view and
 * width strings and joins two consecutive half-width items of the same kind into one row.
 * initMainList attaches a fresh adapter and fills it with those rows. onViewCreated starts that
 * work through handler.post, so the list is built on a later turn of the message loop, after
 * onCreateView has set binding.
 */
package ir.belmedor.step.ui.fragment

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import ir.belmedor.step.databinding.FragmentHomeBinding
import ir.belmedor.step.helper.DatabaseHelper
import ir.belmedor.step.model.BannerModel
import ir.belmedor.step.model.MainListItem
import ir.belmedor.step.ui.adapter.MainListItemAdapter

class HomeFragment : BaseFragment() {

    private lateinit var binding: FragmentHomeBinding
    private var mainListAdapter: MainListItemAdapter? = null
    /**
     * Created without a Looper argument, so it posts to the looper of the thread that constructs
     * the fragment.
     */
    private val handler = Handler()

    override fun getCurrentFragment(): Fragment = this

    override fun getFragmentTag(): String = TAG

    /**
     * Example: banners [image/half, image/half, button/full, image/half] yield BANNER_TYPE holding
     * two, BUTTON_FULL_TYPE, then BANNER_TYPE holding one.
     */
    private fun createListItems(): List<MainListItem> {
        val mainListItems: MutableList<MainListItem> = ArrayList()
        val bannerModels = DatabaseHelper.getInstance().allBannersSortByOrder
        var i = 0
        while (i < bannerModels.size) {
            // banner
            if (bannerModels[i].view == "image" && bannerModels[i].width == "full") {
                mainListItems.add(MainListItem(MainListItem.BANNER_FULL_TYPE, bannerModels[i], null,
                        null, null))
            } else if (bannerModels[i].view == "button" && bannerModels[i].width == "full") {
                mainListItems.add(MainListItem(MainListItem.BUTTON_FULL_TYPE, null, bannerModels[i],
                        null, null))
            } else if (bannerModels[i].view == "image" && bannerModels[i].width == "half") {
                val bannerModelList: MutableList<BannerModel> = ArrayList()
                bannerModelList.add(bannerModels[i])
                // pair two consecutive half-width images into one row
                if (i + 1 < bannerModels.size && bannerModels[i + 1].view == "image" && bannerModels[i + 1].width == "half") {
                    bannerModelList.add(bannerModels[i + 1])
                    // Consumes the partner here, so the i++ at the loop's end moves past both
                    // paired banners.
                    i++
                }
                mainListItems.add(MainListItem(MainListItem.BANNER_TYPE, null, null,
                        null, bannerModelList))
            } else {
                // Reached by every view/width combination not matched above, not only half-width
                // buttons. Any such item starts a BUTTON_TYPE row and pairs only with a following
                // button/half.
                val bannerModelList: MutableList<BannerModel> = ArrayList()
                bannerModelList.add(bannerModels[i])
                // pair two consecutive half-width buttons into one row
                if (i + 1 < bannerModels.size && bannerModels[i + 1].view == "button" && bannerModels[i + 1].width == "half") {
                    bannerModelList.add(bannerModels[i + 1])
                    i++
                }
                mainListItems.add(MainListItem(MainListItem.BUTTON_TYPE, null, null,
                        bannerModelList, null))
            }
            i++
        }
        return mainListItems
    }

    private fun initMainList() {
        binding.mainList.layoutManager = LinearLayoutManager(requireActivity())
        binding.mainList.setHasFixedSize(true)
        // The adapter starts with an empty list and is filled by addAll only after it is attached
        // to the RecyclerView.
        mainListAdapter = MainListItemAdapter(requireActivity(), ArrayList())
        binding.mainList.adapter = mainListAdapter
        mainListAdapter!!.addAll(createListItems())
    }

    private fun initViews() {
        // Deferred through the handler, so the database read and list setup run after
        // onViewCreated returns.
        handler.post { initMainList() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentHomeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    companion object {
        const val TAG = "homeFragment"
    }
}
