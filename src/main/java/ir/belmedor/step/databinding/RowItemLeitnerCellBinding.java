/*
 * Binds the row_item_leitner_cell layout, a RelativeLayout root carrying an image, an inner
 * RelativeLayout and a text view. inflate creates the tree and passes it to bind, which casts the
 * root and finds imageView, relativeLayout and textView in that order. The root is stored twice,
 * as rootView and as the public cardView field.
 */
package ir.belmedor.step.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.belmedor.step.R;

public final class RowItemLeitnerCellBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as RelativeLayout and holds the root itself, the same instance that getRoot returns.
   */
  @NonNull
  public final RelativeLayout cardView;

  @NonNull
  public final ImageView imageView;

  /**
   * Found by id under the root, so it is a separate view from cardView even though both are
   * RelativeLayouts.
   */
  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final TextView textView;

  private RowItemLeitnerCellBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout cardView, @NonNull ImageView imageView,
      @NonNull RelativeLayout relativeLayout, @NonNull TextView textView) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.imageView = imageView;
    this.relativeLayout = relativeLayout;
    this.textView = textView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowItemLeitnerCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowItemLeitnerCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_item_leitner_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowItemLeitnerCellBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by name.
    final RelativeLayout cardView = (RelativeLayout) rootView;

    // The root is cast before the lookups, so a wrong root type fails with ClassCastException
    // ahead of any missing-child error.
    int id;
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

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

      return new RowItemLeitnerCellBinding(cardView, cardView, imageView,
          relativeLayout, textView);
    }
    // Reached only after a break, when id holds the last id tried; for example R.id.relativeLayout
    // when imageView was found but relativeLayout was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
