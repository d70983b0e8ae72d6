/*
 * Shows products as rows with a title, a price label and an image, and opens ProductActivity for
 * the tapped product. Rows are inflated via view binding into RecentProductViewHolder, whose
 * fields onBindViewHolder fills from getItem(position).
 */
package ir.belmedor.step.ui.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import ir.belmedor.step.R
import ir.belmedor.step.databinding.RowProductListBinding
import ir.belmedor.step.helper.ImageLoaderHelper
import ir.belmedor.step.model.ProductsModel
import ir.belmedor.step.ui.activity.ProductActivity
import ir.belmedor.step.util.FontUtils

class ProductListAdapter(private val context: Context, objects: List<ProductsModel>) :
        BaseRecyclerAdapter<ProductsModel, ProductListAdapter.RecentProductViewHolder>(objects) {

    private val inflater = LayoutInflater.from(context)

    override fun onBindViewHolder(holder: RecentProductViewHolder, position: Int) {
        val product = getItem(position)

        // Title, price container and image are set visible on every bind, so a recycled row always
        // shows all three.
        holder.productTitle.visibility = View.VISIBLE
        holder.priceContianer.visibility = View.VISIBLE
        holder.productImage.visibility = View.VISIBLE


        holder.productTitle.text = product.title
        // Prefer the sale price, then the regular price
        if (!TextUtils.isEmpty(product.salePrice))
            // Each price goes through FontUtils.toPersianNumber and is formatted with the toman
            // string resource. For example, an empty salePrice with a price set shows the regular
            // price, and when both are null or empty the not_available text is shown.
            holder.productSalePrice.text = context.getString(R.string.toman, FontUtils.toPersianNumber(product.salePrice))
        else if (!TextUtils.isEmpty(product.price))
            holder.productSalePrice.text = context.getString(R.string.toman, FontUtils.toPersianNumber(product.price))
        else
            holder.productSalePrice.text = context.getString(R.string.not_available)

        // Unlike the price, the image load runs without an emptiness check on product.image.
        ImageLoaderHelper.loadAdjustImage(context, product.image, holder.productImage, 0)

        // The whole row is clickable and passes id, post type, title, image, date and comment
        // count to ProductActivity.createIntent.
        holder.parent.setOnClickListener {
            context.startActivity(ProductActivity.createIntent(
                    context, product.id, product.postType, product.title
                    , product.image, product.date, product.commentCount))
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecentProductViewHolder {
        return RecentProductViewHolder(RowProductListBinding.inflate(inflater, parent, false))
    }

    inner class RecentProductViewHolder(private var binding: RowProductListBinding) : RecyclerView.ViewHolder(binding.root) {
        val productTitle: TextView = binding.productTitle
        val productSalePrice: TextView = binding.productSalePrice
        val productImage: ImageView = binding.productImage
        val priceContianer: LinearLayout = binding.productPriceContainer
        val parent: LinearLayout = binding.recentProductParent
    }
}
