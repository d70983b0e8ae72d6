/*
 * Exposes the RecyclerView and toolbar shadow view of the activity_leitner_ex layout as typed
 * fields. inflate builds the view tree and passes its root to bind. bind looks up the two ids in
 * order and either returns a binding over them with the root as a RelativeLayout, or throws naming
 * the first id not found. It binds the same two ids as ActivityLeitnerBinding, without that
 * class's ImageView and TextView.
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

public final class ActivityLeitnerExBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView recyclerLeitner;

  @NonNull
  public final View toolbarShadow;

  private ActivityLeitnerExBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView recyclerLeitner, @NonNull View toolbarShadow) {
    this.rootView = rootView;
    this.recyclerLeitner = recyclerLeitner;
    this.toolbarShadow = toolbarShadow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLeitnerExBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false, so the root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLeitnerExBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the result stays the inflated root, which bind then
    // searches.
    View root = inflater.inflate(R.layout.activity_leitner_ex, parent, false);
    // A true flag with a null parent throws on addView before any lookup happens.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLeitnerExBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break leaves id on the failed lookup. If recyclerLeitner is absent, toolbar_shadow is
    // never checked.
    missingId: {
      id = R.id.recyclerLeitner;
      RecyclerView recyclerLeitner = ViewBindings.findChildViewById(rootView, id);
      if (recyclerLeitner == null) {
        break missingId;
      }

      id = R.id.toolbar_shadow;
      View toolbarShadow = ViewBindings.findChildViewById(rootView, id);
      if (toolbarShadow == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, after both lookups
      // pass.
      return new ActivityLeitnerExBinding((RelativeLayout) rootView, recyclerLeitner,
          toolbarShadow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
