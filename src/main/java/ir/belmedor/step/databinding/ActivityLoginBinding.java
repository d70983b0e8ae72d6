/*
 * Wraps thirteen child views of the activity_login layout in typed fields: four TextInputEditText
 * fields with their four TextInputLayouts, one RelativeLayout and four TextViews. The root here is
 * a LinearLayout, not a RelativeLayout. inflate produces the root and passes it to bind. bind
 * resolves the views in alphabetical id order, casts the root at its alphabetical place among
 * them, and either returns an instance or throws at the first failure. The root is stored both as
 * rootView and as loginParent.
 */
package ir.belmedor.step.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ir.belmedor.step.R;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout loginBtnGoogle;

  @NonNull
  public final TextView loginBtnLarge;

  @NonNull
  public final TextView loginBtnMain;

  @NonNull
  public final TextView loginBtnShowPassword;

  @NonNull
  public final TextView loginBtnSmall;

  @NonNull
  public final TextInputEditText loginEmail;

  @NonNull
  public final TextInputLayout loginEmailLayout;

  @NonNull
  public final TextInputEditText loginName;

  @NonNull
  public final TextInputLayout loginNameLayout;

  /**
   * Filled with the root itself rather than through an id lookup, so it always equals rootView.
   */
  @NonNull
  public final LinearLayout loginParent;

  @NonNull
  public final TextInputEditText loginPassword;

  @NonNull
  public final TextInputLayout loginPasswordLayout;

  @NonNull
  public final TextInputEditText loginPhone;

  @NonNull
  public final TextInputLayout loginPhoneLayout;

  /**
   * Private; only bind calls it, after every lookup has returned a view.
   */
  private ActivityLoginBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout loginBtnGoogle, @NonNull TextView loginBtnLarge,
      @NonNull TextView loginBtnMain, @NonNull TextView loginBtnShowPassword,
      @NonNull TextView loginBtnSmall, @NonNull TextInputEditText loginEmail,
      @NonNull TextInputLayout loginEmailLayout, @NonNull TextInputEditText loginName,
      @NonNull TextInputLayout loginNameLayout, @NonNull LinearLayout loginParent,
      @NonNull TextInputEditText loginPassword, @NonNull TextInputLayout loginPasswordLayout,
      @NonNull TextInputEditText loginPhone, @NonNull TextInputLayout loginPhoneLayout) {
    this.rootView = rootView;
    this.loginBtnGoogle = loginBtnGoogle;
    this.loginBtnLarge = loginBtnLarge;
    this.loginBtnMain = loginBtnMain;
    this.loginBtnShowPassword = loginBtnShowPassword;
    this.loginBtnSmall = loginBtnSmall;
    this.loginEmail = loginEmail;
    this.loginEmailLayout = loginEmailLayout;
    this.loginName = loginName;
    this.loginNameLayout = loginNameLayout;
    this.loginParent = loginParent;
    this.loginPassword = loginPassword;
    this.loginPasswordLayout = loginPasswordLayout;
    this.loginPhone = loginPhone;
    this.loginPhoneLayout = loginPhoneLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the view bind received, typed as LinearLayout to match this layout's root element.
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, nothing is attached and the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false so the inflated root, not the parent, is returned and
    // handed to bind.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    // Requires a non-null parent; addView on null throws before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break leaves id on the lookup that failed. For example, if login_email_layout is absent,
    // the six lookups before it succeeded and the name, password and phone views are never
    // checked.
    missingId: {
      id = R.id.login_btn_google;
      RelativeLayout loginBtnGoogle = ViewBindings.findChildViewById(rootView, id);
      if (loginBtnGoogle == null) {
        break missingId;
      }

      id = R.id.login_btn_large;
      TextView loginBtnLarge = ViewBindings.findChildViewById(rootView, id);
      if (loginBtnLarge == null) {
        break missingId;
      }

      id = R.id.login_btn_main;
      TextView loginBtnMain = ViewBindings.findChildViewById(rootView, id);
      if (loginBtnMain == null) {
        break missingId;
      }

      id = R.id.login_btn_show_password;
      TextView loginBtnShowPassword = ViewBindings.findChildViewById(rootView, id);
      if (loginBtnShowPassword == null) {
        break missingId;
      }

      id = R.id.login_btn_small;
      TextView loginBtnSmall = ViewBindings.findChildViewById(rootView, id);
      if (loginBtnSmall == null) {
        break missingId;
      }

      id = R.id.login_email;
      TextInputEditText loginEmail = ViewBindings.findChildViewById(rootView, id);
      if (loginEmail == null) {
        break missingId;
      }

      id = R.id.login_email_layout;
      TextInputLayout loginEmailLayout = ViewBindings.findChildViewById(rootView, id);
      if (loginEmailLayout == null) {
        break missingId;
      }

      id = R.id.login_name;
      TextInputEditText loginName = ViewBindings.findChildViewById(rootView, id);
      if (loginName == null) {
        break missingId;
      }

      id = R.id.login_name_layout;
      TextInputLayout loginNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (loginNameLayout == null) {
        break missingId;
      }

      // Taken by cast in its alphabetical place among the lookups. If the root is not a
      // LinearLayout, this throws ClassCastException after nine lookups succeed and before the
      // password and phone ids are checked, so an absent login_password would then not be
      // reported.
      LinearLayout loginParent = (LinearLayout) rootView;

      id = R.id.login_password;
      TextInputEditText loginPassword = ViewBindings.findChildViewById(rootView, id);
      if (loginPassword == null) {
        break missingId;
      }

      id = R.id.login_password_layout;
      TextInputLayout loginPasswordLayout = ViewBindings.findChildViewById(rootView, id);
      if (loginPasswordLayout == null) {
        break missingId;
      }

      id = R.id.login_phone;
      TextInputEditText loginPhone = ViewBindings.findChildViewById(rootView, id);
      if (loginPhone == null) {
        break missingId;
      }

      id = R.id.login_phone_layout;
      TextInputLayout loginPhoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (loginPhoneLayout == null) {
        break missingId;
      }

      // loginParent is passed twice: first as the private root, then as the public loginParent
      // field.
      return new ActivityLoginBinding(loginParent, loginBtnGoogle, loginBtnLarge,
          loginBtnMain, loginBtnShowPassword, loginBtnSmall, loginEmail, loginEmailLayout, loginName,
          loginNameLayout, loginParent, loginPassword, loginPasswordLayout, loginPhone,
          loginPhoneLayout);
    }
    // Produces a name such as "ir.belmedor.step:id/login_phone" for the first lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    // Runs only after a break; the exception carries the fixed prefix plus that resource name, and
    // no binding is created.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
