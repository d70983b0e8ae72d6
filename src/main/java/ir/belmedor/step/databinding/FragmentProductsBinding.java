/*
 * Binds R.layout.fragment_products by finding four views beneath a RelativeLayout root: two
 * MaterialProgressBars, a RecyclerView and a NoData view. inflate builds the tree and passes its
 * root to bind, which can also be called directly on an existing tree. bind checks the ids in a
 * fixed order and builds the binding only after all four were found. The first absent id ends the
 * lookups and is reported in a NullPointerException.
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

public final class FragmentProductsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This and productsProcess have the same type; only their ids, productsHorizontalProgress and
   * productsProcess, tell them apart.
   */
  @NonNull
  public final MaterialProgressBar productsHorizontalProgress;

  @NonNull
  public final RecyclerView productsList;

  @NonNull
  public final NoData productsNoData;

  @NonNull
  public final MaterialProgressBar productsProcess;

  /**
   * Private, so bind is the sole creator, and each argument has been null-checked before it
   * arrives here.
   */
  private FragmentProductsBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialProgressBar productsHorizontalProgress,
      @NonNull RecyclerView productsList, @NonNull NoData productsNoData,
      @NonNull MaterialProgressBar productsProcess) {
    this.rootView = rootView;
    this.productsHorizontalProgress = productsHorizontalProgress;
    this.productsList = productsList;
    this.productsNoData = productsNoData;
    this.productsProcess = productsProcess;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProductsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProductsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that bind gets the layout root; when attachToParent is true,
    // parent must be non-null for the addView call below.
    View root = inflater.inflate(R.layout.fragment_products, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProductsBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing one can be reported.
    int id;
    missingId: {
      // The order is horizontal progress, list, NoData, progress. For example, if productsList and
      // productsNoData are both absent, only productsList is reported.
      id = R.id.productsHorizontalProgress;
      MaterialProgressBar productsHorizontalProgress = ViewBindings.findChildViewById(rootView, id);
      if (productsHorizontalProgress == null) {
        break missingId;
      }

      id = R.id.productsList;
      RecyclerView productsList = ViewBindings.findChildViewById(rootView, id);
      if (productsList == null) {
        break missingId;
      }

      id = R.id.productsNoData;
      NoData productsNoData = ViewBindings.findChildViewById(rootView, id);
      if (productsNoData == null) {
        break missingId;
      }

      id = R.id.productsProcess;
      MaterialProgressBar productsProcess = ViewBindings.findChildViewById(rootView, id);
      if (productsProcess == null) {
        break missingId;
      }

      // The root cast follows all four lookups, so a root of the wrong type raises
      // ClassCastException only when every child id was found.
      return new FragmentProductsBinding((RelativeLayout) rootView, productsHorizontalProgress,
          productsList, productsNoData, productsProcess);
    }
    // id holds whichever lookup returned null, and getResourceName turns it into a readable
    // resource name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
