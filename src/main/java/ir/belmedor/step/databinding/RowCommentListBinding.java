/*
 * Wraps the row_comment_list layout and gives typed access to the reply button text, content,
 * date, sender name, image, image container and image holder of one comment row. Both inflate
 * overloads pass the inflated tree to bind, which looks up each required child in turn and fails
 * with the first id it cannot find. The root FrameLayout is exposed both by getRoot and as
 * commentParent.
 */
package ir.belmedor.step.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.belmedor.step.R;

/** The `ViewBinding` class for `R.layout.row_comment_list` */
public final class RowCommentListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnCommentReply;

  @NonNull
  public final TextView commentContent;

  @NonNull
  public final TextView commentDate;

  @NonNull
  public final ImageView commentImage;

  @NonNull
  public final FrameLayout commentImageContainer;

  @NonNull
  public final TextView commentImageHolder;

  /**
   * Same object as rootView, because bind supplies the root for both.
   */
  @NonNull
  public final FrameLayout commentParent;

  @NonNull
  public final TextView commentSenderName;

  private RowCommentListBinding(@NonNull FrameLayout rootView, @NonNull TextView btnCommentReply,
      @NonNull TextView commentContent, @NonNull TextView commentDate,
      @NonNull ImageView commentImage, @NonNull FrameLayout commentImageContainer,
      @NonNull TextView commentImageHolder, @NonNull FrameLayout commentParent,
      @NonNull TextView commentSenderName) {
    this.rootView = rootView;
    this.btnCommentReply = btnCommentReply;
    this.commentContent = commentContent;
    this.commentDate = commentDate;
    this.commentImage = commentImage;
    this.commentImageContainer = commentImageContainer;
    this.commentImageHolder = commentImageHolder;
    this.commentParent = commentParent;
    this.commentSenderName = commentSenderName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowCommentListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowCommentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so parent only supplies layout params; addView attaches afterwards, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.row_comment_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowCommentListBinding bind(@NonNull View rootView) {
    int id;
    // The seven lookups run in this order, each setting id first, and a null result breaks out
    // with id naming that child. For example, if commentImage is absent the message names
    // commentImage, and the container, holder and sender name are never searched.
    missingId: {
      id = R.id.btnCommentReply;
      TextView btnCommentReply = ViewBindings.findChildViewById(rootView, id);
      if (btnCommentReply == null) {
        break missingId;
      }

      id = R.id.commentContent;
      TextView commentContent = ViewBindings.findChildViewById(rootView, id);
      if (commentContent == null) {
        break missingId;
      }

      id = R.id.commentDate;
      TextView commentDate = ViewBindings.findChildViewById(rootView, id);
      if (commentDate == null) {
        break missingId;
      }

      id = R.id.commentImage;
      ImageView commentImage = ViewBindings.findChildViewById(rootView, id);
      if (commentImage == null) {
        break missingId;
      }

      id = R.id.commentImageContainer;
      FrameLayout commentImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (commentImageContainer == null) {
        break missingId;
      }

      id = R.id.commentImageHolder;
      TextView commentImageHolder = ViewBindings.findChildViewById(rootView, id);
      if (commentImageHolder == null) {
        break missingId;
      }

      // commentParent is the root itself, cast without a lookup, so it can never cause the
      // missing-view error. A root other than a FrameLayout throws ClassCastException here, after
      // the first six children were found.
      FrameLayout commentParent = (FrameLayout) rootView;

      id = R.id.commentSenderName;
      TextView commentSenderName = ViewBindings.findChildViewById(rootView, id);
      if (commentSenderName == null) {
        break missingId;
      }

      return new RowCommentListBinding(commentParent, btnCommentReply, commentContent,
          commentDate, commentImage, commentImageContainer, commentImageHolder, commentParent,
          commentSenderName);
    }
    // Only reached by a break; getResourceName turns the integer id into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
