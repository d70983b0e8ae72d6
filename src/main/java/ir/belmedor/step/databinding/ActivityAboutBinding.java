/*
 * Binds the views of the activity_about layout to typed fields so they can be used directly.
 * inflate creates the tree and passes its root to bind, which finds eight required children by id
 * in the order the fields are declared. The binding is built only when all eight are present. An
 * absent child ends the search and raises a NullPointerException carrying that id's resource name,
 * and the root itself must be a RelativeLayout.
 */
package ir.belmedor.step.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.belmedor.step.R;

public final class ActivityAboutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView aboutAppendLogo;

  @NonNull
  public final LinearLayout aboutButtonContainer;

  @NonNull
  public final LinearLayout aboutCopyright;

  @NonNull
  public final ImageView aboutLogo;

  @NonNull
  public final TextView aboutShowIntro;

  @NonNull
  public final TextView aboutVersion;

  @NonNull
  public final View toolbarShadow;

  @NonNull
  public final TextView txtAboutApp;

  /**
   * Private, so instances come only from bind, which has already rejected null lookups.
   */
  private ActivityAboutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView aboutAppendLogo, @NonNull LinearLayout aboutButtonContainer,
      @NonNull LinearLayout aboutCopyright, @NonNull ImageView aboutLogo,
      @NonNull TextView aboutShowIntro, @NonNull TextView aboutVersion,
      @NonNull View toolbarShadow, @NonNull TextView txtAboutApp) {
    this.rootView = rootView;
    this.aboutAppendLogo = aboutAppendLogo;
    this.aboutButtonContainer = aboutButtonContainer;
    this.aboutCopyright = aboutCopyright;
    this.aboutLogo = aboutLogo;
    this.aboutShowIntro = aboutShowIntro;
    this.aboutVersion = aboutVersion;
    this.toolbarShadow = toolbarShadow;
    this.txtAboutApp = txtAboutApp;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload for a detached root with no parent container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout's own root, which
    // bind and its RelativeLayout cast depend on; attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      // parent is dereferenced here, so a true attachToParent with a null parent throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order; if several views are absent, only the first one tried is
    // reported.
    missingId: {
      id = R.id.about_append_logo;
      ImageView aboutAppendLogo = ViewBindings.findChildViewById(rootView, id);
      if (aboutAppendLogo == null) {
        break missingId;
      }

      id = R.id.about_button_container;
      LinearLayout aboutButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (aboutButtonContainer == null) {
        break missingId;
      }

      id = R.id.about_copyright;
      LinearLayout aboutCopyright = ViewBindings.findChildViewById(rootView, id);
      if (aboutCopyright == null) {
        break missingId;
      }

      id = R.id.about_logo;
      ImageView aboutLogo = ViewBindings.findChildViewById(rootView, id);
      if (aboutLogo == null) {
        break missingId;
      }

      id = R.id.about_show_intro;
      TextView aboutShowIntro = ViewBindings.findChildViewById(rootView, id);
      if (aboutShowIntro == null) {
        break missingId;
      }

      id = R.id.about_version;
      TextView aboutVersion = ViewBindings.findChildViewById(rootView, id);
      if (aboutVersion == null) {
        break missingId;
      }

      // toolbar_shadow is the same id the invite and advice bindings look up, and each of these
      // layouts must keep it on a view below its root, or bind throws.
      id = R.id.toolbar_shadow;
      View toolbarShadow = ViewBindings.findChildViewById(rootView, id);
      if (toolbarShadow == null) {
        break missingId;
      }

      id = R.id.txt_about_app;
      TextView txtAboutApp = ViewBindings.findChildViewById(rootView, id);
      if (txtAboutApp == null) {
        break missingId;
      }

      return new ActivityAboutBinding((RelativeLayout) rootView, aboutAppendLogo,
          aboutButtonContainer, aboutCopyright, aboutLogo, aboutShowIntro, aboutVersion,
          toolbarShadow, txtAboutApp);
    }
    // Reached only through a break, at which point id still holds the resource that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
