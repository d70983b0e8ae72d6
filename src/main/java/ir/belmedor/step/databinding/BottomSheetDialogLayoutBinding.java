/*
 * Holds typed references to the views of the bottom_sheet_dialog_layout resource: a
 * ConstraintLayout root with a TextView, a RelativeLayout and a VideoEnabledWebView. Both inflate
 * overloads lead into bind. bind looks up each child by id and either builds the immutable holder
 * or throws, so callers get every field non-null or no holder at all.
 */
package ir.belmedor.step.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.belmedor.step.R;
import ir.belmedor.step.ui.customUi.VideoEnabledWebView;

public final class BottomSheetDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView leitner;

  @NonNull
  public final RelativeLayout relativeLayout2;

  @NonNull
  public final VideoEnabledWebView translateView;

  private BottomSheetDialogLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView leitner, @NonNull RelativeLayout relativeLayout2,
      @NonNull VideoEnabledWebView translateView) {
    this.rootView = rootView;
    this.leitner = leitner;
    this.relativeLayout2 = relativeLayout2;
    this.translateView = translateView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create layout params for the root. Attaching
    // is always left false here and done by addView below, so bind receives the layout root itself
    // in both cases.
    View root = inflater.inflate(R.layout.bottom_sheet_dialog_layout, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws. The one-argument
    // overload passes null with false, so it skips this branch.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetDialogLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.leitner;
      TextView leitner = ViewBindings.findChildViewById(rootView, id);
      if (leitner == null) {
        break missingId;
      }

      id = R.id.relativeLayout2;
      RelativeLayout relativeLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout2 == null) {
        break missingId;
      }

      id = R.id.translateView;
      VideoEnabledWebView translateView = ViewBindings.findChildViewById(rootView, id);
      if (translateView == null) {
        break missingId;
      }

      return new BottomSheetDialogLayoutBinding((ConstraintLayout) rootView, leitner,
          relativeLayout2, translateView);
    }
    // id still holds the lookup that failed. For example, if relativeLayout2 is absent, the
    // message ends with that id's full resource name, of the form package:id/relativeLayout2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
