/*
 * Binds the row_item_leitner layout, whose CardView root is exposed both by getRoot and as the
 * cardView field. bind first casts the root, then looks up relativeLayout, textView and tryNumber
 * beneath it; inflate feeds it a freshly inflated tree. A missing child ends in a
 * NullPointerException carrying the resource name.
 */
package ir.belmedor.step.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.belmedor.step.R;

public final class RowItemLeitnerBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Refers to the same CardView instance as rootView, so changes made through either affect one
   * view.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView tryNumber;

  private RowItemLeitnerBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull RelativeLayout relativeLayout, @NonNull TextView textView,
      @NonNull TextView tryNumber) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.relativeLayout = relativeLayout;
    this.textView = textView;
    this.tryNumber = tryNumber;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowItemLeitnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowItemLeitnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_item_leitner, parent, false);
    // With attachToParent true, the root is added as the parent's last child; a null parent here
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowItemLeitnerBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by name.
    final CardView cardView = (CardView) rootView;

    // The cast above runs before any lookup, so a layout whose root is not a CardView fails with
    // ClassCastException even when a child is also missing.
    int id;
    missingId: {
      // findChildViewById searches only the root's descendants, not the root itself, and returns
      // null when nothing under it has this id.
      id = R.id.relativeLayout;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.tryNumber;
      TextView tryNumber = ViewBindings.findChildViewById(rootView, id);
      if (tryNumber == null) {
        break missingId;
      }

      return new RowItemLeitnerBinding(cardView, cardView, relativeLayout, textView,
          tryNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
