/*
 * Gives typed access to four child views of the activity_leitner layout: an ImageView and a
 * TextView, a RecyclerView and a plain toolbar shadow view. A caller gets an instance from
 * inflate, which inflates the layout and optionally adds it to a parent, or from bind with an
 * existing root. bind checks the four ids in order. It either throws for the first one not found
 * or returns an instance whose fields never change.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.belmedor.step.R;

public final class ActivityLeitnerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView empty;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final RecyclerView recyclerLeitner;

  @NonNull
  public final View toolbarShadow;

  private ActivityLeitnerBinding(@NonNull RelativeLayout rootView, @NonNull ImageView empty,
      @NonNull TextView emptyText, @NonNull RecyclerView recyclerLeitner,
      @NonNull View toolbarShadow) {
    this.rootView = rootView;
    this.empty = empty;
    this.emptyText = emptyText;
    this.recyclerLeitner = recyclerLeitner;
    this.toolbarShadow = toolbarShadow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLeitnerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so nothing is attached and the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLeitnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToParent false keeps the root as the inflate result, so bind receives the
    // layout itself; attaching happens through addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_leitner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLeitnerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each break exits here with id set to the lookup that returned null. If only toolbar_shadow
    // is absent, the first three lookups succeed and the message names toolbar_shadow.
    missingId: {
      id = R.id.empty;
      ImageView empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.emptyText;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.recyclerLeitner;
      RecyclerView recyclerLeitner = ViewBindings.findChildViewById(rootView, id);
      if (recyclerLeitner == null) {
        break missingId;
      }

      // R.id.toolbar_shadow is also looked up by ActivityLeitnerExBinding. Ids are resolved per
      // name, so each layout needs its own view carrying this id for bind to succeed.
      id = R.id.toolbar_shadow;
      View toolbarShadow = ViewBindings.findChildViewById(rootView, id);
      if (toolbarShadow == null) {
        break missingId;
      }

      // The root is cast, not looked up; a root of another type throws ClassCastException here.
      return new ActivityLeitnerBinding((RelativeLayout) rootView, empty, emptyText, recyclerLeitner,
          toolbarShadow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
