/*
 * Binds the dialog_add_leitner resource, a CardView root with two TextInputLayouts, a LinearLayout
 * and two TextViews. The root is either inflated detached or added to a given parent, and then
 * bind resolves five ids in a fixed order. The result exposes each view as a public final field; a
 * missing view aborts with a NullPointerException naming it.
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

public final class DialogAddLeitnerBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView cancleButton;

  /**
   * These fields hold the TextInputLayout wrappers, not the edit texts inside them. Text has to be
   * reached through the layout, for example via getEditText().
   */
  @NonNull
  public final TextInputLayout insertMean;

  @NonNull
  public final TextInputLayout insertWord;

  @NonNull
  public final LinearLayout linearLayoutDialog;

  @NonNull
  public final TextView okButton;

  private DialogAddLeitnerBinding(@NonNull CardView rootView, @NonNull TextView cancleButton,
      @NonNull TextInputLayout insertMean, @NonNull TextInputLayout insertWord,
      @NonNull LinearLayout linearLayoutDialog, @NonNull TextView okButton) {
    this.rootView = rootView;
    this.cancleButton = cancleButton;
    this.insertMean = insertMean;
    this.insertWord = insertWord;
    this.linearLayoutDialog = linearLayoutDialog;
    this.okButton = okButton;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddLeitnerBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a container and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddLeitnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, because with true the inflater would return the parent
    // instead of the layout root. Attaching, when asked for, happens through the explicit addView,
    // so bind always searches the layout's own root.
    View root = inflater.inflate(R.layout.dialog_add_leitner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddLeitnerBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.cancle_button;
      TextView cancleButton = ViewBindings.findChildViewById(rootView, id);
      if (cancleButton == null) {
        break missingId;
      }

      id = R.id.insert_mean;
      TextInputLayout insertMean = ViewBindings.findChildViewById(rootView, id);
      if (insertMean == null) {
        break missingId;
      }

      id = R.id.insert_word;
      TextInputLayout insertWord = ViewBindings.findChildViewById(rootView, id);
      if (insertWord == null) {
        break missingId;
      }

      id = R.id.linear_layout_dialog;
      LinearLayout linearLayoutDialog = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutDialog == null) {
        break missingId;
      }

      id = R.id.ok_button;
      TextView okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      // Reaching this line means all five ids were found. The cast needs the layout root to be a
      // CardView, or it throws ClassCastException.
      return new DialogAddLeitnerBinding((CardView) rootView, cancleButton, insertMean, insertWord,
          linearLayoutDialog, okButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
