/*
 * Binds the views of the activity_category layout to typed fields. inflate builds the layout
 * through a LayoutInflater and hands its root to bind. bind looks up each required child by id and
 * throws a NullPointerException naming the first id it cannot find. All fields are final and set
 * once by the private constructor, so a binding either holds every view or is never created.
 * Callers can inflate a fresh layout or call bind on a tree inflated elsewhere, and getRoot
 * returns the outer RelativeLayout.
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

import ir.belmedor.step.R;
import ir.belmedor.step.ui.customUi.NoData;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public final class ActivityCategoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialProgressBar categoryHorizontalProgress;

  @NonNull
  public final RecyclerView categoryList;

  @NonNull
  public final NoData categoryNoData;

  @NonNull
  public final MaterialProgressBar categoryProcess;

  private ActivityCategoryBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialProgressBar categoryHorizontalProgress,
      @NonNull RecyclerView categoryList, @NonNull NoData categoryNoData,
      @NonNull MaterialProgressBar categoryProcess) {
    this.rootView = rootView;
    this.categoryHorizontalProgress = categoryHorizontalProgress;
    this.categoryList = categoryList;
    this.categoryNoData = categoryNoData;
    this.categoryProcess = categoryProcess;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, so the root stays detached and gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for it. attachToRoot stays
    // false because with true the inflater would return the parent, and bind would search and cast
    // the wrong view; attaching is done by the explicit addView below instead.
    View root = inflater.inflate(R.layout.activity_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCategoryBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup break straight to the error path. id always holds
    // the id just tried, so when categoryList is absent the break leaves id at R.id.categoryList
    // and the message names that entry.
    missingId: {
      id = R.id.categoryHorizontalProgress;
      MaterialProgressBar categoryHorizontalProgress = ViewBindings.findChildViewById(rootView, id);
      if (categoryHorizontalProgress == null) {
        break missingId;
      }

      id = R.id.categoryList;
      RecyclerView categoryList = ViewBindings.findChildViewById(rootView, id);
      if (categoryList == null) {
        break missingId;
      }

      id = R.id.categoryNoData;
      NoData categoryNoData = ViewBindings.findChildViewById(rootView, id);
      if (categoryNoData == null) {
        break missingId;
      }

      id = R.id.categoryProcess;
      MaterialProgressBar categoryProcess = ViewBindings.findChildViewById(rootView, id);
      if (categoryProcess == null) {
        break missingId;
      }

      // The cast requires the view passed to bind to be a RelativeLayout; any other root throws
      // ClassCastException here, even when all four children were found.
      return new ActivityCategoryBinding((RelativeLayout) rootView, categoryHorizontalProgress,
          categoryList, categoryNoData, categoryProcess);
    }
    // getResourceName gives the full package:type/entry name of the missing id, which makes the
    // exception text readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
