/*
 * Binds the dialog_quetion_leitner resource, a CardView root holding a TextInputLayout, a
 * LinearLayout and three TextViews. Both inflate paths end in bind, which resolves five ids in a
 * fixed order. It builds an immutable holder, or throws a NullPointerException naming the first id
 * not found.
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

import com.google.android.material.textfield.TextInputLayout;

import ir.belmedor.step.R;

public final class DialogQuetionLeitnerBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView cancleButton;

  @NonNull
  public final TextView delete;

  /**
   * insert_mean is the same id used in DialogAddLeitnerBinding. Lookups stay inside each binding's
   * own root, so the same id in two layouts does not interfere.
   */
  @NonNull
  public final TextInputLayout insertMean;

  /**
   * The id here is linear_layout_diloag, which differs from linear_layout_dialog in the other
   * dialogs. Renaming it in the layout without changing bind makes bind throw at this step.
   */
  @NonNull
  public final LinearLayout linearLayoutDiloag;

  @NonNull
  public final TextView okButton;

  private DialogQuetionLeitnerBinding(@NonNull CardView rootView, @NonNull TextView cancleButton,
      @NonNull TextView delete, @NonNull TextInputLayout insertMean,
      @NonNull LinearLayout linearLayoutDiloag, @NonNull TextView okButton) {
    this.rootView = rootView;
    this.cancleButton = cancleButton;
    this.delete = delete;
    this.insertMean = insertMean;
    this.linearLayoutDiloag = linearLayoutDiloag;
    this.okButton = okButton;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogQuetionLeitnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogQuetionLeitnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachToRoot false makes the inflater return the layout root itself. Passing true
    // would return the parent, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.dialog_quetion_leitner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogQuetionLeitnerBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.cancle_button;
      TextView cancleButton = ViewBindings.findChildViewById(rootView, id);
      if (cancleButton == null) {
        break missingId;
      }

      id = R.id.delete;
      TextView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.insert_mean;
      TextInputLayout insertMean = ViewBindings.findChildViewById(rootView, id);
      if (insertMean == null) {
        break missingId;
      }

      id = R.id.linear_layout_diloag;
      LinearLayout linearLayoutDiloag = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutDiloag == null) {
        break missingId;
      }

      id = R.id.ok_button;
      TextView okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      // All five views were found. The cast requires the layout root to be a CardView.
      return new DialogQuetionLeitnerBinding((CardView) rootView, cancleButton, delete, insertMean,
          linearLayoutDiloag, okButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
