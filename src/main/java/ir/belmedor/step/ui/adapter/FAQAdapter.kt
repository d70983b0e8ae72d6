/*
 * Lists FAQ entries as rows whose title is always shown and whose answer text appears or hides
 * when the title area is tapped. Rows are inflated through view binding. The holder exposes the
 * header layout, title and description views for onBindViewHolder to fill.
 */
package ir.belmedor.step.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import ir.belmedor.step.databinding.RowFaqListBinding
import ir.belmedor.step.model.FAQModel

class FAQAdapter(private val context: Context, faqs: List<FAQModel>) :
    BaseRecyclerAdapter<FAQModel, FAQAdapter.ViewHolder>(faqs) {
    private val inflater = LayoutInflater.from(context)
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val faqModel = getItem(position)

        holder.title.text = faqModel.title
        holder.description.text= faqModel.description

        // Tapping the question toggles its answer
        holder.parent.setOnClickListener {
            // The toggle reads the view's current visibility rather than a stored flag, so whether
            // an answer is open lives only in the view itself.
            if (holder.description.visibility == View.VISIBLE)
                holder.description.visibility = View.GONE
            else
                holder.description.visibility = View.VISIBLE
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FAQAdapter.ViewHolder {
        return ViewHolder(RowFaqListBinding.inflate(inflater, parent, false))
    }

    class ViewHolder(private val binding: RowFaqListBinding) : RecyclerView.ViewHolder(binding.root) {
        val parent: LinearLayout = binding.questionLayoutTitle
        val title: TextView = binding.questionTitle
        val description: TextView = binding.questionDes

    }
}
