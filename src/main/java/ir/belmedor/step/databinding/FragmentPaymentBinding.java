/*
 * Binds R.layout.fragment_payment and exposes nine views found by id under a RelativeLayout root,
 * with the root also exposed a second time as a field. inflate builds the tree and hands its root
 * to bind, which also accepts a tree that is already inflated. bind resolves ids in a fixed order
 * and casts the root partway through the sequence. The constructor runs only when every lookup
 * succeeded; otherwise a NullPointerException names the first id that was absent.
 */
package ir.belmedor.step.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.belmedor.step.R;

public final class FragmentPaymentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView discountButton;

  /**
   * An EditText, unlike the other text fields here, which are TextViews.
   */
  @NonNull
  public final EditText discountCode;

  @NonNull
  public final LinearLayout discountContainer;

  /**
   * The same object as rootView: bind passes the cast root for both constructor arguments.
   */
  @NonNull
  public final RelativeLayout parent;

  @NonNull
  public final TextView payBtn;

  @NonNull
  public final TextView payClose;

  @NonNull
  public final ImageView payImage;

  @NonNull
  public final TextView payOldPrice;

  @NonNull
  public final TextView payPrice;

  @NonNull
  public final TextView payTitle;

  /**
   * Private, so instances come only from bind, which has null-checked every view and passes the
   * root in two positions.
   */
  private FragmentPaymentBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView discountButton, @NonNull EditText discountCode,
      @NonNull LinearLayout discountContainer, @NonNull RelativeLayout parent,
      @NonNull TextView payBtn, @NonNull TextView payClose, @NonNull ImageView payImage,
      @NonNull TextView payOldPrice, @NonNull TextView payPrice, @NonNull TextView payTitle) {
    this.rootView = rootView;
    this.discountButton = discountButton;
    this.discountCode = discountCode;
    this.discountContainer = discountContainer;
    this.parent = parent;
    this.payBtn = payBtn;
    this.payClose = payClose;
    this.payImage = payImage;
    this.payOldPrice = payOldPrice;
    this.payPrice = payPrice;
    this.payTitle = payTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The method's parent argument only supplies layout params here; attachToRoot stays false so
    // that bind receives the layout root.
    View root = inflater.inflate(R.layout.fragment_payment, parent, false);
    // Appends root to parent before bind runs; needs a non-null parent when attachToParent is
    // true, and the view stays attached even if bind throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing one can be reported.
    int id;
    missingId: {
      // The discount lookups come first, then the root cast, then the pay_ lookups; the first
      // absent id in this order is the one reported.
      id = R.id.discount_button;
      TextView discountButton = ViewBindings.findChildViewById(rootView, id);
      if (discountButton == null) {
        break missingId;
      }

      id = R.id.discount_code;
      EditText discountCode = ViewBindings.findChildViewById(rootView, id);
      if (discountCode == null) {
        break missingId;
      }

      id = R.id.discount_container;
      LinearLayout discountContainer = ViewBindings.findChildViewById(rootView, id);
      if (discountContainer == null) {
        break missingId;
      }

      // The cast sits between the discount_ lookups and the pay_ lookups. If the root is not a
      // RelativeLayout, ClassCastException is thrown here, so a missing pay_ id is never reported,
      // although a missing discount_ id still would be.
      RelativeLayout parent = (RelativeLayout) rootView;

      id = R.id.pay_btn;
      TextView payBtn = ViewBindings.findChildViewById(rootView, id);
      if (payBtn == null) {
        break missingId;
      }

      id = R.id.pay_close;
      TextView payClose = ViewBindings.findChildViewById(rootView, id);
      if (payClose == null) {
        break missingId;
      }

      id = R.id.pay_image;
      ImageView payImage = ViewBindings.findChildViewById(rootView, id);
      if (payImage == null) {
        break missingId;
      }

      id = R.id.pay_old_price;
      TextView payOldPrice = ViewBindings.findChildViewById(rootView, id);
      if (payOldPrice == null) {
        break missingId;
      }

      id = R.id.pay_price;
      TextView payPrice = ViewBindings.findChildViewById(rootView, id);
      if (payPrice == null) {
        break missingId;
      }

      id = R.id.pay_title;
      TextView payTitle = ViewBindings.findChildViewById(rootView, id);
      if (payTitle == null) {
        break missingId;
      }

      // parent is passed twice, once as the binding's root and once as its parent field.
      return new FragmentPaymentBinding(parent, discountButton, discountCode,
          discountContainer, parent, payBtn, payClose, payImage, payOldPrice, payPrice, payTitle);
    }
    // Reached only through a break, with id left at the failing lookup, for example R.id.pay_price
    // if that lookup was the first to return null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
