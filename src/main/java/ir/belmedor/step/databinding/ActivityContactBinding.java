/*
 * Holds typed references to the activity_contact layout's views: a MaterialProgressBar, a
 * RelativeLayout, a LinearLayout, an EditText and a plain View. inflate creates the layout from
 * resources and passes its root to bind. bind finds each required view by id and builds the
 * binding through the private constructor only when all five are present. A missing id stops the
 * lookups at once and raises a NullPointerException naming it, so every public field of a returned
 * binding is non-null.
 */
package ir.belmedor.step.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.belmedor.step.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public final class ActivityContactBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialProgressBar contactBtnProgress;

  @NonNull
  public final RelativeLayout contactBtnSend;

  @NonNull
  public final LinearLayout contactBtnTextLayout;

  @NonNull
  public final EditText contactContent;

  @NonNull
  public final View toolbarShadow;

  private ActivityContactBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialProgressBar contactBtnProgress, @NonNull RelativeLayout contactBtnSend,
      @NonNull LinearLayout contactBtnTextLayout, @NonNull EditText contactContent,
      @NonNull View toolbarShadow) {
    this.rootView = rootView;
    this.contactBtnProgress = contactBtnProgress;
    this.contactBtnSend = contactBtnSend;
    this.contactBtnTextLayout = contactBtnTextLayout;
    this.contactContent = contactContent;
    this.toolbarShadow = toolbarShadow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContactBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent; the returned root is detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout's own root, which bind needs. When
    // attachToParent is true, the root is added to the parent by the addView call below.
    View root = inflater.inflate(R.layout.activity_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContactBinding bind(@NonNull View rootView) {
    int id;
    // Resource ids are snake_case while fields are camelCase: R.id.contact_btn_send fills
    // contactBtnSend. The error message uses the resource name, so a missing send view is reported
    // as contact_btn_send, not as the field name. The break exits with id still set to that entry.
    missingId: {
      id = R.id.contact_btn_progress;
      MaterialProgressBar contactBtnProgress = ViewBindings.findChildViewById(rootView, id);
      if (contactBtnProgress == null) {
        break missingId;
      }

      id = R.id.contact_btn_send;
      RelativeLayout contactBtnSend = ViewBindings.findChildViewById(rootView, id);
      if (contactBtnSend == null) {
        break missingId;
      }

      id = R.id.contact_btn_textLayout;
      LinearLayout contactBtnTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (contactBtnTextLayout == null) {
        break missingId;
      }

      id = R.id.contact_content;
      EditText contactContent = ViewBindings.findChildViewById(rootView, id);
      if (contactContent == null) {
        break missingId;
      }

      // Typed as View, so any view class carrying toolbar_shadow in the layout satisfies this
      // lookup; only its absence fails.
      id = R.id.toolbar_shadow;
      View toolbarShadow = ViewBindings.findChildViewById(rootView, id);
      if (toolbarShadow == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed. The root must be a RelativeLayout, or the
      // cast throws ClassCastException.
      return new ActivityContactBinding((RelativeLayout) rootView, contactBtnProgress,
          contactBtnSend, contactBtnTextLayout, contactContent, toolbarShadow);
    }
    // Resolves the id left by the break into its package:type/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
