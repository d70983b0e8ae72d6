/*
 * Binds BannerModel items as coloured card buttons inflated from row_button_list. Each card has a
 * title, an optional icon and a click that runs the item's action. Text and background colours
 * come from strings on the model, and icons are loaded as SVG through ImageLoaderHelper.
 */
package ir.belmedor.step.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import ir.belmedor.step.R
import ir.belmedor.step.helper.ImageLoaderHelper
import ir.belmedor.step.model.BannerModel

class ButtonListAdapter(private val context: Context, buttonList: List<BannerModel>) :
    BaseRecyclerAdapter<BannerModel, RecyclerView.ViewHolder>(buttonList) {

    private val inflater: LayoutInflater

    @SuppressLint("Range")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val buttonHolder = holder as ButtonListViewHolder
        val button = getItem(position)
        buttonHolder.title.text = button.buttonText
        // Both colour strings must be in a form Color.parseColor accepts, such as "#FF5722" or
        // "#80FF5722"; anything else throws IllegalArgumentException while the row is being bound.
        buttonHolder.title.setTextColor(Color.parseColor(button.buttonTextColor))
        buttonHolder.parent.setCardBackgroundColor(Color.parseColor(button.buttonBgColor))

        // The icon is shown or hidden on every bind, so a recycled row that had an icon does not
        // keep showing it for a button without one.
        if (!TextUtils.isEmpty(button.buttonIconUrl)){
            ImageLoaderHelper.loadImageFromSvg(context, button.buttonIconUrl, buttonHolder.icon)
            buttonHolder.icon.visibility = View.VISIBLE
        } else
            buttonHolder.icon.visibility = View.GONE

        // Clicks are taken by the whole card, not only by the title or icon.
        buttonHolder.parent.setOnClickListener { button.handleAction(context) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View = inflater.inflate(R.layout.row_button_list, parent, false)
        return ButtonListViewHolder(view)
    }

    inner class ButtonListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val parent: CardView = itemView.findViewById<CardView>(R.id.buttonListParent)
        val title: TextView = itemView.findViewById<TextView>(R.id.buttonListTitle)
        val icon: ImageView = itemView.findViewById<ImageView>(R.id.buttonListIcon)

    }

    /**
     * Creates the one inflater that every onCreateViewHolder call shares.
     */
    init {
        inflater = LayoutInflater.from(context)
    }
}
