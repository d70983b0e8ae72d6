/*
 * Gives typed access to the row_invite_order layout: a RelativeLayout root with commission, date,
 * title and total text views and a priceContainer LinearLayout. The inflate overloads produce the
 * tree and pass its root to bind, which resolves the five children in a fixed order. The private
 * constructor sets each final field once, so a holder keeps the views found at bind time.
 */
package ir.belmedor.step.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.belmedor.step.R;

public final class RowInviteOrderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView commission;

  @NonNull
  public final TextView date;

  @NonNull
  public final LinearLayout priceContainer;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView total;

  private RowInviteOrderBinding(@NonNull RelativeLayout rootView, @NonNull TextView commission,
      @NonNull TextView date, @NonNull LinearLayout priceContainer, @NonNull TextView title,
      @NonNull TextView total) {
    this.rootView = rootView;
    this.commission = commission;
    this.date = date;
    this.priceContainer = priceContainer;
    this.title = title;
    this.total = total;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowInviteOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowInviteOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is used here only for layout parameters; attaching is left to
    // addView so that root is the inflated layout root.
    View root = inflater.inflate(R.layout.row_invite_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowInviteOrderBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.commission;
      TextView commission = ViewBindings.findChildViewById(rootView, id);
      if (commission == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.price_container;
      // findChildViewById is generic, so its result is assigned as a LinearLayout without an
      // explicit cast. A view of another class under this id fails with ClassCastException at this
      // assignment.
      LinearLayout priceContainer = ViewBindings.findChildViewById(rootView, id);
      if (priceContainer == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.total;
      TextView total = ViewBindings.findChildViewById(rootView, id);
      if (total == null) {
        break missingId;
      }

      // The root is cast only after all five children were found, so a missing child is reported
      // before a wrong root type is.
      return new RowInviteOrderBinding((RelativeLayout) rootView, commission, date, priceContainer,
          title, total);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
