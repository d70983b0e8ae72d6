/*
 * Binds CommentsModel items to rows from RowCommentListBinding, showing the sender name, date,
 * text and a circular avatar. Tapping reply posts a ReplyComment event carrying the comment's id
 * to the default EventBus, so whichever screen subscribes handles the reply rather than the
 * adapter. Child comments get extra padding on one side.
 */
package ir.belmedor.step.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import ir.belmedor.step.R
import ir.belmedor.step.databinding.RowCommentListBinding
import ir.belmedor.step.event.ReplyComment
import ir.belmedor.step.helper.ImageLoaderHelper
import ir.belmedor.step.model.CommentsModel

import org.greenrobot.eventbus.EventBus

class CommentListAdapter(
    val context: Context,
    objects: List<CommentsModel>
) : BaseRecyclerAdapter<CommentsModel, CommentListAdapter.CommentsViewHolder>(objects) {
    private val inflater = LayoutInflater.from(context)

    override fun onBindViewHolder(holder: CommentsViewHolder, position: Int) {
        val comment = getItem(position)
        holder.name.text = comment.name
        holder.date.text = comment.date
        holder.content.text = comment.content
        // On every bind the placeholder is made visible with its circle background before the
        // avatar load starts.
        holder.placeHolder.visibility = View.VISIBLE
        holder.placeHolder.setBackgroundResource(R.drawable.circle_imageholder_bg)
        ImageLoaderHelper.loadCircleImage(context, holder.image, comment.avatar, null)
        holder.reply.setOnClickListener { EventBus.getDefault().post(ReplyComment(comment.id)) }
        // replies are indented
        if (comment.child)
            // setPadding takes left, top, right and bottom, so a child comment gets
            // distance_medium on the right only. The else branch resets it because rows are
            // recycled between child and top-level comments.
            holder.parent.setPadding(0, 0, context.resources.getDimensionPixelSize(R.dimen.distance_medium), 0)
        else
            holder.parent.setPadding(0, 0, 0, 0)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommentsViewHolder {
        return CommentsViewHolder(RowCommentListBinding.inflate(inflater, parent, false))
    }

    /**
     * Keeps the binding private and exposes each view as a field, looked up once when the holder
     * is created.
     */
    inner class CommentsViewHolder(private val binding: RowCommentListBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val parent: FrameLayout = binding.commentParent
        val image: ImageView = binding.commentImage
        val placeHolder: TextView = binding.commentImageHolder
        val name: TextView = binding.commentSenderName
        val date: TextView = binding.commentDate
        val content: TextView = binding.commentContent
        val reply: TextView = binding.btnCommentReply
    }

}
