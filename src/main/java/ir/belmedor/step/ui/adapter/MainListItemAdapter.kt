/*
 * Builds a list of mixed sections in which each MainListItem becomes either one full-width banner
 * image or a nested RecyclerView of banners or buttons. getItemViewType maps the item's type to a
 * view type, and onCreateViewHolder picks the layout from that view type. onBindViewHolder then
 * dispatches on holder.itemViewType to one bind helper per type. Three of the four view types
 * share row_button_list_pkg and ButtonHolder, and they differ only in the nested layout manager
 * and adapter set at bind time.
 */
package ir.belmedor.step.ui.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import ir.belmedor.step.R
import ir.belmedor.step.helper.ImageLoaderHelper
import ir.belmedor.step.model.BannerModel
import ir.belmedor.step.model.MainListItem
import ir.belmedor.step.ui.customUi.RtlGridLayoutManager

import java.util.ArrayList

class MainListItemAdapter(private val context: Context, mainListItems: List<MainListItem>) :
    BaseRecyclerAdapter<MainListItem, RecyclerView.ViewHolder>(mainListItems) {
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * The returned value is also the key that onCreateViewHolder and onBindViewHolder switch on,
     * so these three when blocks must list the same constants.
     */
    override fun getItemViewType(position: Int): Int {
        // Unknown item types fall back to the button layout (3)
        return when (getItem(position).type) {
            MainListItem.BANNER_TYPE -> {
                MainListItem.BANNER_TYPE
            }
            MainListItem.BUTTON_FULL_TYPE -> {
                MainListItem.BUTTON_FULL_TYPE
            }
            MainListItem.BANNER_FULL_TYPE -> {
                MainListItem.BANNER_FULL_TYPE
            }
            MainListItem.BUTTON_TYPE -> {
                MainListItem.BUTTON_TYPE
            }
            else -> {
                MainListItem.BUTTON_TYPE
            }
        }

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Dispatching on the holder's own view type keeps each helper's cast matching the holder
        // class that onCreateViewHolder created for that type.
        when (holder.itemViewType) {
            MainListItem.BANNER_TYPE -> {
                onBannerViewHolder(holder, position)
            }
            MainListItem.BANNER_FULL_TYPE -> {
                onBannerFullViewHolder(holder, position)
            }
            MainListItem.BUTTON_TYPE -> {
                onButtonViewHolder(holder, position)
            }
            MainListItem.BUTTON_FULL_TYPE -> {
                onButtonFullViewHolder(holder, position)
            }
            else -> {
                onButtonViewHolder(holder, position)
            }
        }
    }

    /**
     * Banner sections show the item's banners in a two-column RtlGridLayoutManager grid inside the
     * nested list. A null banners list sets the nested adapter to null, which clears whatever a
     * recycled row showed before.
     */
    private fun onBannerViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as ButtonHolder
        val mainListItem = getItem(position)
        holder.buttonList.layoutManager = RtlGridLayoutManager(context, 2)
        holder.buttonList.itemAnimator = DefaultItemAnimator()
        holder.buttonList.setHasFixedSize(true)

        val adapter = if (mainListItem.banners != null)
            BannerListAdapter(context, mainListItem.banners)
        else null
        holder.buttonList.adapter = adapter

    }
    private fun onBannerFullViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as BannerHolder
        val banner = getItem(position).bannerFull
        // Visibility and image are updated only when bannerFull is present, and an empty imageUrl
        // skips the load, leaving the image view unchanged.
        if (banner != null) {
            holder.bannerImg.visibility = View.VISIBLE
            if (!TextUtils.isEmpty(banner.imageUrl))
                ImageLoaderHelper.loadAdjustImage(context, banner.imageUrl, holder.bannerImg, 0)
        }
        holder.bannerImg.setOnClickListener {
            banner!!.handleAction(context)
        }

    }

    /**
     * This uses the same grid setup as the banner section, but with ButtonListAdapter over the
     * item's buttons list.
     */
    private fun onButtonViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as ButtonHolder
        val mainListItem = getItem(position)
        holder.buttonList.layoutManager = RtlGridLayoutManager(context, 2)
        holder.buttonList.itemAnimator = DefaultItemAnimator()
        holder.buttonList.setHasFixedSize(true)

        val adapter: ButtonListAdapter? = if (mainListItem.buttons != null)
            ButtonListAdapter(context, mainListItem.buttons)
        else null
        holder.buttonList.adapter = adapter

    }

    private fun onButtonFullViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as ButtonHolder
        // A horizontal LinearLayoutManager with reverseLayout set to true starts laying out items
        // from the right edge instead of using a grid.
        holder.buttonList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, true)
        holder.buttonList.itemAnimator = DefaultItemAnimator()
        holder.buttonList.setHasFixedSize(true)

        // The single buttonFull model is wrapped in a list so ButtonListAdapter can show it. When
        // buttonFull is null, the list stays empty and no buttons appear.
        val buttons = ArrayList<BannerModel>()
        getItem(position).buttonFull?.let { buttons.add(it) }

        val adapter = ButtonListAdapter(context, buttons)
        holder.buttonList.adapter = adapter

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        return when (viewType) {
            MainListItem.BANNER_TYPE -> {
                ButtonHolder(inflater.inflate(R.layout.row_button_list_pkg, parent, false))

            }
            MainListItem.BANNER_FULL_TYPE -> {
                BannerHolder(inflater.inflate(R.layout.row_banner, parent, false))
            }
            MainListItem.BUTTON_TYPE -> {
                ButtonHolder(inflater.inflate(R.layout.row_button_list_pkg, parent, false))
            }
            MainListItem.BUTTON_FULL_TYPE -> {
                ButtonHolder(inflater.inflate(R.layout.row_button_list_pkg, parent, false))
            }
            else -> {
                ButtonHolder(inflater.inflate(R.layout.row_button_list_pkg, parent, false))
            }
        }
    }

    inner class ButtonHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val buttonList: RecyclerView = itemView.findViewById(R.id.buttonListPkgList)

    }
    inner class BannerHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val bannerImg: ImageView = itemView.findViewById(R.id.bannerImg)
    }

}
