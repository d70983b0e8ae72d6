/*
 * Wraps the row_button_list_pkg layout, whose LinearLayout root holds one RecyclerView exposed as
 * buttonListPkgList. inflate creates the tree, and bind checks that the list exists.
 */
package ir.belmedor.step.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.belmedor.step.R;

/** The `ViewBinding` class for `R.layout.row_button_list_pkg` */
public final class RowButtonListPkgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView buttonListPkgList;

  private RowButtonListPkgBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView buttonListPkgList) {
    this.rootView = rootView;
    this.buttonListPkgList = buttonListPkgList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowButtonListPkgBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is left detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowButtonListPkgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView does, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.row_button_list_pkg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowButtonListPkgBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // There is only one required child. If it is absent, id stays at buttonListPkgList and the
      // thrown NullPointerException names it.
      id = R.id.buttonListPkgList;
      RecyclerView buttonListPkgList = ViewBindings.findChildViewById(rootView, id);
      if (buttonListPkgList == null) {
        break missingId;
      }

      // The cast is unchecked, so a root that is not a LinearLayout throws ClassCastException.
      return new RowButtonListPkgBinding((LinearLayout) rootView, buttonListPkgList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
