/*
 * Wraps the row_course_list card layout and exposes its two AdjustableImageViewCat children as
 * typed fields. inflate builds the view tree, and bind checks both images before constructing the
 * instance.
 */
package ir.belmedor.step.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.belmedor.step.R;
import ir.belmedor.step.ui.customUi.AdjustableImageViewCat;

/** The `ViewBinding` class for `R.layout.row_course_list` */
public final class RowCourseListBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AdjustableImageViewCat bannerCat;

  @NonNull
  public final AdjustableImageViewCat bannerCatList;

  private RowCourseListBinding(@NonNull CardView rootView, @NonNull AdjustableImageViewCat bannerCat,
      @NonNull AdjustableImageViewCat bannerCatList) {
    this.rootView = rootView;
    this.bannerCat = bannerCat;
    this.bannerCatList = bannerCatList;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowCourseListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowCourseListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below, so attachToParent true needs a non-null parent, while
    // the parent still supplies layout params.
    View root = inflater.inflate(R.layout.row_course_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowCourseListBinding bind(@NonNull View rootView) {
    int id;
    // bannerCat is checked before bannerCatList. Whichever is first found missing leaves its id in
    // id, so the message names just that one.
    missingId: {
      id = R.id.bannerCat;
      AdjustableImageViewCat bannerCat = ViewBindings.findChildViewById(rootView, id);
      if (bannerCat == null) {
        break missingId;
      }

      id = R.id.bannerCatList;
      AdjustableImageViewCat bannerCatList = ViewBindings.findChildViewById(rootView, id);
      if (bannerCatList == null) {
        break missingId;
      }

      // The cast is unchecked, so a root that is not a CardView throws ClassCastException instead
      // of the missing-view error.
      return new RowCourseListBinding((CardView) rootView, bannerCat, bannerCatList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
