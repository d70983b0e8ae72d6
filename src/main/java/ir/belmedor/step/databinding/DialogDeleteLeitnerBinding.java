/*
 * Binds the dialog_delete_leitner resource, a CardView root with three TextViews and a
 * LinearLayout. Callers inflate or bind it once and then use the public final fields. bind is the
 * one place that checks the layout: it looks up four ids in order and throws for the first one it
 * cannot find.
 */
package ir.belmedor.step.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.belmedor.step.R;

public final class DialogDeleteLeitnerBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView alertText;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView delete;

  /**
   * The id linear_layout_dialog also appears in DialogAddLeitnerBinding. Each binding searches
   * only inside its own root, so the two do not clash.
   */
  @NonNull
  public final LinearLayout linearLayoutDialog;

  private DialogDeleteLeitnerBinding(@NonNull CardView rootView, @NonNull TextView alertText,
      @NonNull TextView cancelButton, @NonNull TextView delete,
      @NonNull LinearLayout linearLayoutDialog) {
    this.rootView = rootView;
    this.alertText = alertText;
    this.cancelButton = cancelButton;
    this.delete = delete;
    this.linearLayoutDialog = linearLayoutDialog;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDeleteLeitnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDeleteLeitnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_delete_leitner, parent, false);
    // Attaching needs a real parent; a null parent with attachToParent true fails on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDeleteLeitnerBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.alertText;
      TextView alertText = ViewBindings.findChildViewById(rootView, id);
      if (alertText == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.delete;
      TextView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.linear_layout_dialog;
      LinearLayout linearLayoutDialog = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutDialog == null) {
        break missingId;
      }

      // The root must be a CardView for this cast to succeed. The four children may sit at any
      // depth below it, since each lookup searches the root's descendants.
      return new DialogDeleteLeitnerBinding((CardView) rootView, alertText, cancelButton, delete,
          linearLayoutDialog);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
