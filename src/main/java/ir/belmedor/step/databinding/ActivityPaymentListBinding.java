/*
 * Wraps the activity_payment_list layout, a RelativeLayout root holding a RecyclerView, a NoData
 * view, a progress bar and a plain View. bind looks up the four IDs in order and throws a
 * NullPointerException naming the first one not found, so callers never see a binding with a null
 * field.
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

public final class ActivityPaymentListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView paymentList;

  @NonNull
  public final NoData paymentNoData;

  @NonNull
  public final MaterialProgressBar paymentProcess;

  @NonNull
  public final View toolbarShadow;

  /**
   * Fields are assigned straight from the arguments; only bind calls this, after every lookup has
   * succeeded.
   */
  private ActivityPaymentListBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView paymentList, @NonNull NoData paymentNoData,
      @NonNull MaterialProgressBar paymentProcess, @NonNull View toolbarShadow) {
    this.rootView = rootView;
    this.paymentList = paymentList;
    this.paymentNoData = paymentNoData;
    this.paymentProcess = paymentProcess;
    this.toolbarShadow = toolbarShadow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPaymentListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the caller adds getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPaymentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching the view; attachment happens only in the addView
    // below, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_payment_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPaymentListBinding bind(@NonNull View rootView) {
    // Tracks the ID under test; if, say, payment_noData is absent, id stays R.id.payment_noData
    // and the last two lookups are skipped.
    int id;
    missingId: {
      id = R.id.payment_list;
      RecyclerView paymentList = ViewBindings.findChildViewById(rootView, id);
      if (paymentList == null) {
        break missingId;
      }

      id = R.id.payment_noData;
      NoData paymentNoData = ViewBindings.findChildViewById(rootView, id);
      if (paymentNoData == null) {
        break missingId;
      }

      id = R.id.payment_process;
      MaterialProgressBar paymentProcess = ViewBindings.findChildViewById(rootView, id);
      if (paymentProcess == null) {
        break missingId;
      }

      id = R.id.toolbar_shadow;
      View toolbarShadow = ViewBindings.findChildViewById(rootView, id);
      if (toolbarShadow == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout.
      return new ActivityPaymentListBinding((RelativeLayout) rootView, paymentList, paymentNoData,
          paymentProcess, toolbarShadow);
    }
    // Gives the exception a readable resource name instead of the raw integer ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
