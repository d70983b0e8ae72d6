/*
 * Holds the views of the row_dialog_update layout, a LinearLayout root that contains the
 * txtNewFeatures text view. The inflate overloads build the tree and pass it to bind, which checks
 * that the child is present and casts the root.
 */
package ir.belmedor.step.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.belmedor.step.R;

public final class RowDialogUpdateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtNewFeatures;

  private RowDialogUpdateBinding(@NonNull LinearLayout rootView,
      @NonNull TextView txtNewFeatures) {
    this.rootView = rootView;
    this.txtNewFeatures = txtNewFeatures;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowDialogUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowDialogUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_dialog_update, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; with a null parent this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowDialogUpdateBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by name.
    int id;
    missingId: {
      // id is set before each lookup so that, after a break, it still holds the view that was not
      // found.
      id = R.id.txt_new_features;
      TextView txtNewFeatures = ViewBindings.findChildViewById(rootView, id);
      if (txtNewFeatures == null) {
        break missingId;
      }

      return new RowDialogUpdateBinding((LinearLayout) rootView, txtNewFeatures);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
