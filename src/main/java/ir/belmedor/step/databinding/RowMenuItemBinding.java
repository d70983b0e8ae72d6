/*
 * Binds the row_menu_item layout: a RelativeLayout root, also exposed as the parent field, with
 * icon and title text views. inflate creates the tree and calls bind, which casts the root and
 * then finds txt_icon and txt_title in that order before building the holder. A missing child
 * raises a NullPointerException with its resource name.
 */
package ir.belmedor.step.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.belmedor.step.R;

public final class RowMenuItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same instance as rootView. It is unrelated to the parent argument of inflate, which is only a
   * container for layout parameters and optional attachment.
   */
  @NonNull
  public final RelativeLayout parent;

  @NonNull
  public final TextView txtIcon;

  @NonNull
  public final TextView txtTitle;

  private RowMenuItemBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout parent,
      @NonNull TextView txtIcon, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.parent = parent;
    this.txtIcon = txtIcon;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowMenuItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by name.
    final RelativeLayout parent = (RelativeLayout) rootView;

    // Declared outside the labeled block so that its last value can still be read on the error
    // path after a break.
    int id;
    missingId: {
      id = R.id.txt_icon;
      TextView txtIcon = ViewBindings.findChildViewById(rootView, id);
      if (txtIcon == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      return new RowMenuItemBinding(parent, parent, txtIcon, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
