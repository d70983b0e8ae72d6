/*
 * Binds the splash layout's sixteen child views to typed final fields over a RelativeLayout root,
 * so callers read them without repeated lookups. Both inflate overloads build the view tree
 * unattached and hand its root to bind; a caller holding an already inflated root can call bind
 * directly. bind looks up every id in a fixed order and either builds the instance through the
 * private constructor or throws, naming the first absent id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ir.belmedor.step.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public final class ActivitySplashBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; bind casts the view it receives to RelativeLayout, so a layout
   * whose top element is another class fails there with a ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnSplashSendAgain;

  @NonNull
  public final TextView btnSplashStart;

  @NonNull
  public final TextInputLayout codeLayout;

  @NonNull
  public final View dividerBottom;

  @NonNull
  public final View dividerMiddle;

  @NonNull
  public final View dividerTop;

  @NonNull
  public final TextInputEditText edtCode;

  @NonNull
  public final TextInputEditText edtEmail;

  @NonNull
  public final TextInputEditText edtName;

  @NonNull
  public final TextInputEditText edtPhoneNum;

  @NonNull
  public final TextInputLayout emailLayout;

  @NonNull
  public final ImageView imgSplashLogo;

  @NonNull
  public final TextInputLayout nameLayout;

  @NonNull
  public final TextInputLayout phoneNumLayout;

  @NonNull
  public final MaterialProgressBar splashProcess;

  @NonNull
  public final TextView txtSplashDescription;

  /**
   * Private, so instances come only from bind, which passes a found view for every id; that is
   * what lets each public field be annotated non-null.
   */
  private ActivitySplashBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnSplashSendAgain, @NonNull TextView btnSplashStart,
      @NonNull TextInputLayout codeLayout, @NonNull View dividerBottom,
      @NonNull View dividerMiddle, @NonNull View dividerTop, @NonNull TextInputEditText edtCode,
      @NonNull TextInputEditText edtEmail, @NonNull TextInputEditText edtName,
      @NonNull TextInputEditText edtPhoneNum, @NonNull TextInputLayout emailLayout,
      @NonNull ImageView imgSplashLogo, @NonNull TextInputLayout nameLayout,
      @NonNull TextInputLayout phoneNumLayout, @NonNull MaterialProgressBar splashProcess,
      @NonNull TextView txtSplashDescription) {
    this.rootView = rootView;
    this.btnSplashSendAgain = btnSplashSendAgain;
    this.btnSplashStart = btnSplashStart;
    this.codeLayout = codeLayout;
    this.dividerBottom = dividerBottom;
    this.dividerMiddle = dividerMiddle;
    this.dividerTop = dividerTop;
    this.edtCode = edtCode;
    this.edtEmail = edtEmail;
    this.edtName = edtName;
    this.edtPhoneNum = edtPhoneNum;
    this.emailLayout = emailLayout;
    this.imgSplashLogo = imgSplashLogo;
    this.nameLayout = nameLayout;
    this.phoneNumLayout = phoneNumLayout;
    this.splashProcess = splashProcess;
    this.txtSplashDescription = txtSplashDescription;
  }

  /**
   * Returns the same view bind received, narrowed from the interface's View to RelativeLayout so
   * callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching, so the root gets no layout parameters from a
   * container and is left for the caller to place.
   */
  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached, so the returned view is the layout's own root rather than the
    // parent, which is what bind needs; parent still supplies layout parameters when given.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      // With attachToParent true a null parent throws a NullPointerException here; the
      // one-argument overload avoids this by passing false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnSplashSendAgain;
      // The generic finder's result is cast to the declared type on assignment, so an id present
      // under a different widget class throws ClassCastException here instead of yielding null.
      TextView btnSplashSendAgain = ViewBindings.findChildViewById(rootView, id);
      if (btnSplashSendAgain == null) {
        break missingId;
      }

      id = R.id.btnSplashStart;
      TextView btnSplashStart = ViewBindings.findChildViewById(rootView, id);
      if (btnSplashStart == null) {
        break missingId;
      }

      id = R.id.codeLayout;
      TextInputLayout codeLayout = ViewBindings.findChildViewById(rootView, id);
      if (codeLayout == null) {
        break missingId;
      }

      id = R.id.dividerBottom;
      // Declared as plain View, so any widget class under this id passes; only its presence is
      // checked.
      View dividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (dividerBottom == null) {
        break missingId;
      }

      id = R.id.dividerMiddle;
      View dividerMiddle = ViewBindings.findChildViewById(rootView, id);
      if (dividerMiddle == null) {
        break missingId;
      }

      id = R.id.dividerTop;
      View dividerTop = ViewBindings.findChildViewById(rootView, id);
      if (dividerTop == null) {
        break missingId;
      }

      id = R.id.edtCode;
      TextInputEditText edtCode = ViewBindings.findChildViewById(rootView, id);
      if (edtCode == null) {
        break missingId;
      }

      id = R.id.edtEmail;
      TextInputEditText edtEmail = ViewBindings.findChildViewById(rootView, id);
      if (edtEmail == null) {
        break missingId;
      }

      id = R.id.edtName;
      TextInputEditText edtName = ViewBindings.findChildViewById(rootView, id);
      if (edtName == null) {
        break missingId;
      }

      id = R.id.edtPhoneNum;
      TextInputEditText edtPhoneNum = ViewBindings.findChildViewById(rootView, id);
      if (edtPhoneNum == null) {
        break missingId;
      }

      id = R.id.emailLayout;
      TextInputLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = R.id.imgSplashLogo;
      ImageView imgSplashLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgSplashLogo == null) {
        break missingId;
      }

      id = R.id.nameLayout;
      TextInputLayout nameLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameLayout == null) {
        break missingId;
      }

      id = R.id.phoneNumLayout;
      TextInputLayout phoneNumLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumLayout == null) {
        break missingId;
      }

      id = R.id.splashProcess;
      MaterialProgressBar splashProcess = ViewBindings.findChildViewById(rootView, id);
      if (splashProcess == null) {
        break missingId;
      }

      id = R.id.txtSplashDescription;
      TextView txtSplashDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtSplashDescription == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups succeed.
      return new ActivitySplashBinding((RelativeLayout) rootView, btnSplashSendAgain,
          btnSplashStart, codeLayout, dividerBottom, dividerMiddle, dividerTop, edtCode, edtEmail,
          edtName, edtPhoneNum, emailLayout, imgSplashLogo, nameLayout, phoneNumLayout,
          splashProcess, txtSplashDescription);
    }
    // id still holds the value set just before the failing lookup; e.g. if edtCode is absent, the
    // message ends with that id's name in getResourceName's package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
