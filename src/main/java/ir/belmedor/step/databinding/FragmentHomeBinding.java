/*
 * Binds R.layout.fragment_home, which has a CoordinatorLayout root and one RecyclerView found
 * beneath it by id. inflate builds the tree and delegates to bind. bind looks up the list first
 * and only then casts the root, so the binding holds the root under two names. An absent list id
 * causes a NullPointerException that names it.
 */
package ir.belmedor.step.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.belmedor.step.R;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RecyclerView mainList;

  /**
   * Not a separate view: bind passes the cast root here, so this is the object getRoot returns.
   */
  @NonNull
  public final CoordinatorLayout mainParent;

  private FragmentHomeBinding(@NonNull CoordinatorLayout rootView, @NonNull RecyclerView mainList,
      @NonNull CoordinatorLayout mainParent) {
    this.rootView = rootView;
    this.mainList = mainList;
    this.mainParent = mainParent;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that bind gets the layout root; when attachToParent is true, the attach
    // step below needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing one can be reported.
    int id;
    missingId: {
      id = R.id.mainList;
      RecyclerView mainList = ViewBindings.findChildViewById(rootView, id);
      if (mainList == null) {
        break missingId;
      }

      // The cast comes after the list lookup. A missing list is therefore reported first, and a
      // root of the wrong type raises ClassCastException only once the list was found.
      CoordinatorLayout mainParent = (CoordinatorLayout) rootView;

      return new FragmentHomeBinding(mainParent, mainList, mainParent);
    }
    // Only the break above leads here, so id is R.id.mainList and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
