/*
 * Binds the dialog_go_to_day resource, whose RelativeLayout root must contain a RecyclerView under
 * day_list. bind either returns the holder with both views or throws naming day_list when it is
 * absent.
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

public final class DialogGoToDayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * No adapter or layout manager is set here; the field only exposes the RecyclerView found in the
   * layout.
   */
  @NonNull
  public final RecyclerView dayList;

  private DialogGoToDayBinding(@NonNull RelativeLayout rootView, @NonNull RecyclerView dayList) {
    this.rootView = rootView;
    this.dayList = dayList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGoToDayBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root stays detached and gets no layout params
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGoToDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_go_to_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGoToDayBinding bind(@NonNull View rootView) {
    // With one view there is no labeled block.
    int id = R.id.day_list;
    RecyclerView dayList = ViewBindings.findChildViewById(rootView, id);
    if (dayList == null) {
      // The message carries day_list's full resource name, of the form package:id/day_list.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast assumes a RelativeLayout root; any other root type throws ClassCastException.
    return new DialogGoToDayBinding((RelativeLayout) rootView, dayList);
  }
}
