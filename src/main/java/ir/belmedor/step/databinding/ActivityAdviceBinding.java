/*
 * Gives typed access to four required child views of the activity_advice layout: a RecyclerView, a
 * NoData view, a MaterialProgressBar and a plain View. inflate creates the tree and delegates to
 * bind. bind resolves each child by id and builds the binding only if all four resolve; otherwise
 * it throws a NullPointerException with the absent id's resource name.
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

public final class ActivityAdviceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView adviceList;

  @NonNull
  public final NoData adviceNoData;

  @NonNull
  public final MaterialProgressBar adviceProcess;

  @NonNull
  public final View toolbarShadow;

  /**
   * Stores the references bind already checked; no other path creates an instance.
   */
  private ActivityAdviceBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView adviceList, @NonNull NoData adviceNoData,
      @NonNull MaterialProgressBar adviceProcess, @NonNull View toolbarShadow) {
    this.rootView = rootView;
    this.adviceList = adviceList;
    this.adviceNoData = adviceNoData;
    this.adviceProcess = adviceProcess;
    this.toolbarShadow = toolbarShadow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAdviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAdviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters here; attaching happens below, so
    // bind receives the inflated root.
    View root = inflater.inflate(R.layout.activity_advice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAdviceBinding bind(@NonNull View rootView) {
    int id;
    // Four lookups; a null from any of them breaks to the exception, and the later ones are not
    // attempted.
    missingId: {
      id = R.id.advice_list;
      RecyclerView adviceList = ViewBindings.findChildViewById(rootView, id);
      if (adviceList == null) {
        break missingId;
      }

      id = R.id.advice_noData;
      NoData adviceNoData = ViewBindings.findChildViewById(rootView, id);
      if (adviceNoData == null) {
        break missingId;
      }

      id = R.id.advice_process;
      MaterialProgressBar adviceProcess = ViewBindings.findChildViewById(rootView, id);
      if (adviceProcess == null) {
        break missingId;
      }

      id = R.id.toolbar_shadow;
      View toolbarShadow = ViewBindings.findChildViewById(rootView, id);
      if (toolbarShadow == null) {
        break missingId;
      }

      // The RelativeLayout cast matches the type getRoot returns and throws ClassCastException for
      // any other root.
      return new ActivityAdviceBinding((RelativeLayout) rootView, adviceList, adviceNoData,
          adviceProcess, toolbarShadow);
    }
    // getResourceName throws Resources.NotFoundException instead if id is unknown to the
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
