/*
 * Binds the dialog_users_contact resource: a RelativeLayout root with two TextInputLayouts, each
 * paired with a TextInputEditText, and four TextViews. inflate creates the root view and hands it
 * to bind, which resolves eight ids in declaration order. bind either constructs the holder with
 * every field set or throws for the first absent id. Nothing is cached; each call to bind returns
 * a new holder for the given view tree.
 */
package ir.belmedor.step.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ir.belmedor.step.R;

public final class DialogUsersContactBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The inner TextInputEditText and its TextInputLayout are bound under separate ids, so callers
   * can reach either one without walking the hierarchy.
   */
  @NonNull
  public final TextInputEditText dialogDescription;

  @NonNull
  public final TextInputLayout dialogDescriptionLayout;

  @NonNull
  public final TextInputEditText dialogId;

  @NonNull
  public final TextInputLayout dialogIdLayout;

  @NonNull
  public final TextView dialogUsersBtnCancel;

  @NonNull
  public final TextView dialogUsersBtnSend;

  @NonNull
  public final TextView txtAlertDialog;

  @NonNull
  public final TextView txtDescriptionDialog;

  private DialogUsersContactBinding(@NonNull RelativeLayout rootView,
      @NonNull TextInputEditText dialogDescription,
      @NonNull TextInputLayout dialogDescriptionLayout, @NonNull TextInputEditText dialogId,
      @NonNull TextInputLayout dialogIdLayout, @NonNull TextView dialogUsersBtnCancel,
      @NonNull TextView dialogUsersBtnSend, @NonNull TextView txtAlertDialog,
      @NonNull TextView txtDescriptionDialog) {
    this.rootView = rootView;
    this.dialogDescription = dialogDescription;
    this.dialogDescriptionLayout = dialogDescriptionLayout;
    this.dialogId = dialogId;
    this.dialogIdLayout = dialogIdLayout;
    this.dialogUsersBtnCancel = dialogUsersBtnCancel;
    this.dialogUsersBtnSend = dialogUsersBtnSend;
    this.txtAlertDialog = txtAlertDialog;
    this.txtDescriptionDialog = txtDescriptionDialog;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUsersContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUsersContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params to the root. Attachment is left to addView so that
    // bind always gets the RelativeLayout root and not the parent.
    View root = inflater.inflate(R.layout.dialog_users_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUsersContactBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // The lookups follow the field order, and the first null skips every later lookup.
    missingId: {
      id = R.id.dialog_description;
      // This typed assignment throws ClassCastException if the layout declares a different view
      // class under this id.
      TextInputEditText dialogDescription = ViewBindings.findChildViewById(rootView, id);
      if (dialogDescription == null) {
        break missingId;
      }

      id = R.id.dialog_description_layout;
      TextInputLayout dialogDescriptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (dialogDescriptionLayout == null) {
        break missingId;
      }

      id = R.id.dialog_id;
      TextInputEditText dialogId = ViewBindings.findChildViewById(rootView, id);
      if (dialogId == null) {
        break missingId;
      }

      id = R.id.dialog_id_layout;
      TextInputLayout dialogIdLayout = ViewBindings.findChildViewById(rootView, id);
      if (dialogIdLayout == null) {
        break missingId;
      }

      id = R.id.dialog_users_btn_cancel;
      TextView dialogUsersBtnCancel = ViewBindings.findChildViewById(rootView, id);
      if (dialogUsersBtnCancel == null) {
        break missingId;
      }

      id = R.id.dialog_users_btn_send;
      TextView dialogUsersBtnSend = ViewBindings.findChildViewById(rootView, id);
      if (dialogUsersBtnSend == null) {
        break missingId;
      }

      id = R.id.txt_alert_dialog;
      TextView txtAlertDialog = ViewBindings.findChildViewById(rootView, id);
      if (txtAlertDialog == null) {
        break missingId;
      }

      id = R.id.txt_description_dialog;
      TextView txtDescriptionDialog = ViewBindings.findChildViewById(rootView, id);
      if (txtDescriptionDialog == null) {
        break missingId;
      }

      // All eight views were found. The root must be a RelativeLayout, or this cast throws
      // ClassCastException instead of the missing-view error.
      return new DialogUsersContactBinding((RelativeLayout) rootView, dialogDescription,
          dialogDescriptionLayout, dialogId, dialogIdLayout, dialogUsersBtnCancel,
          dialogUsersBtnSend, txtAlertDialog, txtDescriptionDialog);
    }
    // For instance, with both dialog_id and txt_alert_dialog missing, the block stops at
    // dialog_id. The message then names only that id, in the form package:id/dialog_id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
