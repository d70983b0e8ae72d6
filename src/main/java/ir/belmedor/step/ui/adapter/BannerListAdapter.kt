/*
 * Binds a list of BannerModel items to image-only rows inflated from row_banner. Each image is
 * loaded through ImageLoaderHelper, and tapping a row runs that banner's own action.
 */
package ir.belmedor.step.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import ir.belmedor.step.R
import ir.belmedor.step.helper.ImageLoaderHelper
import ir.belmedor.step.model.BannerModel

class BannerListAdapter(private val context: Context, bannerList: List<BannerModel>) :
    BaseRecyclerAdapter<BannerModel, RecyclerView.ViewHolder>(bannerList) {

    private val inflater: LayoutInflater

    @SuppressLint("Range")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates BannerListViewHolder.
        val bannerHolder = holder as BannerListViewHolder
        val banner = getItem(position)

        // With a null or empty URL, nothing is loaded, the image is cleared and its visibility is
        // left as it was.
        if (!TextUtils.isEmpty(banner.imageUrl)) {
            bannerHolder.image.visibility = View.VISIBLE
            ImageLoaderHelper.loadAdjustImage(context, banner.imageUrl, bannerHolder.image, 5)
        } else {
            Glide.clear(bannerHolder.image)
        }

        // Set on every bind, so a recycled row always acts on the banner now at its position.
        bannerHolder.image.setOnClickListener { banner.handleAction(context) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View = inflater.inflate(R.layout.row_banner, parent, false)
        return BannerListViewHolder(view)
    }

    inner class BannerListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image: ImageView = itemView.findViewById<ImageView>(R.id.bannerImgList)

    }

    /**
     * Runs after the inflater property is declared and builds it once from the constructor's
     * context for all rows.
     */
    init {
        inflater = LayoutInflater.from(context)
    }
}
