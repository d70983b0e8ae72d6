/*
 * Wraps the row_button_list card layout and exposes its icon and title, plus the root card under
 * the name buttonListParent. inflate builds the view tree, and bind checks the icon and title
 * before constructing the instance.
 */
package ir.belmedor.step.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.belmedor.step.R;

/** The `ViewBinding` class for `R.layout.row_button_list` */
public final class RowButtonListBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView buttonListIcon;

  /**
   * Same CardView object as rootView, because bind passes the root for both.
   */
  @NonNull
  public final CardView buttonListParent;

  @NonNull
  public final TextView buttonListTitle;

  private RowButtonListBinding(@NonNull CardView rootView, @NonNull ImageView buttonListIcon,
      @NonNull CardView buttonListParent, @NonNull TextView buttonListTitle) {
    this.rootView = rootView;
    this.buttonListIcon = buttonListIcon;
    this.buttonListParent = buttonListParent;
    this.buttonListTitle = buttonListTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowButtonListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowButtonListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so parent can supply layout params; attaching is done by addView,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.row_button_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowButtonListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.buttonListIcon;
      ImageView buttonListIcon = ViewBindings.findChildViewById(rootView, id);
      if (buttonListIcon == null) {
        break missingId;
      }

      // The root is taken as buttonListParent between the two lookups, without a search. If it is
      // not a CardView this throws ClassCastException, even when the icon was found.
      CardView buttonListParent = (CardView) rootView;

      // If the title is absent, the break leaves id at buttonListTitle, so the message names that
      // id rather than the icon's.
      id = R.id.buttonListTitle;
      TextView buttonListTitle = ViewBindings.findChildViewById(rootView, id);
      if (buttonListTitle == null) {
        break missingId;
      }

      return new RowButtonListBinding(buttonListParent, buttonListIcon, buttonListParent,
          buttonListTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
