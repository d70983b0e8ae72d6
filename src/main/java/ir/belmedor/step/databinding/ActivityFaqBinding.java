/*
 * Binds three child views of the activity_faq layout to typed fields: a RecyclerView, a NoData
 * view and a MaterialProgressBar. Both inflate methods inflate the layout and hand its root to
 * bind. bind looks the views up in a fixed order and stops at the first absent id with an
 * exception naming it. Otherwise it wraps the views together with the root cast to RelativeLayout.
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

public final class ActivityFaqBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView faqList;

  @NonNull
  public final NoData faqNoData;

  @NonNull
  public final MaterialProgressBar faqProcess;

  private ActivityFaqBinding(@NonNull RelativeLayout rootView, @NonNull RecyclerView faqList,
      @NonNull NoData faqNoData, @NonNull MaterialProgressBar faqProcess) {
    this.rootView = rootView;
    this.faqList = faqList;
    this.faqNoData = faqNoData;
    this.faqProcess = faqProcess;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFaqBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFaqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; the addView that follows does the
    // attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_faq, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFaqBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Leaving this block by break keeps id on the absent view. For example, a layout lacking
    // faqNoData ends with id set to R.id.faqNoData, and faqProcess is never looked up.
    missingId: {
      id = R.id.faqList;
      RecyclerView faqList = ViewBindings.findChildViewById(rootView, id);
      if (faqList == null) {
        break missingId;
      }

      id = R.id.faqNoData;
      NoData faqNoData = ViewBindings.findChildViewById(rootView, id);
      if (faqNoData == null) {
        break missingId;
      }

      id = R.id.faqProcess;
      MaterialProgressBar faqProcess = ViewBindings.findChildViewById(rootView, id);
      if (faqProcess == null) {
        break missingId;
      }

      // Throws ClassCastException instead if the root is not a RelativeLayout, after all three
      // lookups have passed.
      return new ActivityFaqBinding((RelativeLayout) rootView, faqList, faqNoData, faqProcess);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
