/*
 * Binds R.layout.no_data, exposing three TextViews and an AppCompatImageView found by id beneath a
 * RelativeLayout root. inflate builds the tree and passes its root to bind. bind looks up the four
 * ids in a fixed order and constructs the binding only when all of them are present. If one is
 * absent, bind throws a NullPointerException naming it instead of returning a partial binding.
 */
package ir.belmedor.step.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.belmedor.step.R;

public final class NoDataBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView button;

  /**
   * Typed as TextView, not as an image view; the image is held separately in iconImg.
   */
  @NonNull
  public final TextView icon;

  @NonNull
  public final AppCompatImageView iconImg;

  @NonNull
  public final TextView title;

  /**
   * Private, so bind is the only creator, and it passes only views that were already null-checked.
   */
  private NoDataBinding(@NonNull RelativeLayout rootView, @NonNull TextView button,
      @NonNull TextView icon, @NonNull AppCompatImageView iconImg, @NonNull TextView title) {
    this.rootView = rootView;
    this.button = button;
    this.icon = icon;
    this.iconImg = iconImg;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached so that bind gets the layout root; the addView call below needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.no_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoDataBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing one can be reported.
    int id;
    missingId: {
      // The order is button, icon, icon_img, title. If several ids are absent, the earliest one in
      // this order is named, for example button ahead of title.
      id = R.id.button;
      TextView button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.icon;
      TextView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.icon_img;
      AppCompatImageView iconImg = ViewBindings.findChildViewById(rootView, id);
      if (iconImg == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast after all four lookups succeed; a root that is not a RelativeLayout
      // throws ClassCastException here.
      return new NoDataBinding((RelativeLayout) rootView, button, icon, iconImg, title);
    }
    // Reached only by a break, with id at the failing lookup; getResourceName turns it into a
    // readable resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
