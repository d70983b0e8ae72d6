/*
 * Wraps the activity_comment layout in an object whose final fields hold its seven required child
 * views, among them a FloatingActionButton, two progress bars, a NoData view and a RecyclerView.
 * Either inflate overload inflates the layout and delegates to bind, and bind can also be called
 * directly on a view tree that already exists. bind resolves the ids in a fixed order and then
 * either returns a complete binding or throws a NullPointerException naming the first absent id,
 * so callers never see a partly filled binding. getRoot returns the RelativeLayout the lookups
 * started from.
 */
package ir.belmedor.step.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ir.belmedor.step.R;
import ir.belmedor.step.ui.customUi.NoData;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public final class ActivityCommentBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same view that was given to bind,
   * cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButton btnSendComment;

  @NonNull
  public final RelativeLayout btnSendContainer;

  @NonNull
  public final MaterialProgressBar commentPageHorizontalProgress;

  @NonNull
  public final MaterialProgressBar commentPageProcess;

  @NonNull
  public final NoData commentsNoData;

  @NonNull
  public final RecyclerView commentsRecyclerList;

  @NonNull
  public final RelativeLayout sendBox;

  private ActivityCommentBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton btnSendComment, @NonNull RelativeLayout btnSendContainer,
      @NonNull MaterialProgressBar commentPageHorizontalProgress,
      @NonNull MaterialProgressBar commentPageProcess, @NonNull NoData commentsNoData,
      @NonNull RecyclerView commentsRecyclerList, @NonNull RelativeLayout sendBox) {
    this.rootView = rootView;
    this.btnSendComment = btnSendComment;
    this.btnSendContainer = btnSendContainer;
    this.commentPageHorizontalProgress = commentPageHorizontalProgress;
    this.commentPageProcess = commentPageProcess;
    this.commentsNoData = commentsNoData;
    this.commentsRecyclerList = commentsRecyclerList;
    this.sendBox = sendBox;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating without a container; the result is detached and has no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given. With true, the inflater would return the
    // parent itself, and bind would search and cast that instead of the layout root. Attaching
    // therefore happens through the separate addView after inflation.
    View root = inflater.inflate(R.layout.activity_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id pointing at the view that
    // was not found. For example, if sendBox is missing but everything else is present, the six
    // earlier lookups succeed and the error names sendBox. Reordering the lookups changes which id
    // is reported when several are missing.
    missingId: {
      id = R.id.btnSendComment;
      FloatingActionButton btnSendComment = ViewBindings.findChildViewById(rootView, id);
      if (btnSendComment == null) {
        break missingId;
      }

      id = R.id.btnSendContainer;
      RelativeLayout btnSendContainer = ViewBindings.findChildViewById(rootView, id);
      if (btnSendContainer == null) {
        break missingId;
      }

      id = R.id.commentPageHorizontalProgress;
      MaterialProgressBar commentPageHorizontalProgress = ViewBindings.findChildViewById(rootView, id);
      if (commentPageHorizontalProgress == null) {
        break missingId;
      }

      id = R.id.commentPageProcess;
      MaterialProgressBar commentPageProcess = ViewBindings.findChildViewById(rootView, id);
      if (commentPageProcess == null) {
        break missingId;
      }

      id = R.id.commentsNoData;
      NoData commentsNoData = ViewBindings.findChildViewById(rootView, id);
      if (commentsNoData == null) {
        break missingId;
      }

      id = R.id.commentsRecyclerList;
      RecyclerView commentsRecyclerList = ViewBindings.findChildViewById(rootView, id);
      if (commentsRecyclerList == null) {
        break missingId;
      }

      id = R.id.sendBox;
      RelativeLayout sendBox = ViewBindings.findChildViewById(rootView, id);
      if (sendBox == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null views. The cast throws
      // ClassCastException if the root is not a RelativeLayout.
      return new ActivityCommentBinding((RelativeLayout) rootView, btnSendComment, btnSendContainer,
          commentPageHorizontalProgress, commentPageProcess, commentsNoData, commentsRecyclerList,
          sendBox);
    }
    // Turns the numeric id left by the break into its resource name, so the exception message says
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
