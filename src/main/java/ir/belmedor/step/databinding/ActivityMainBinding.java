/*
 * Wraps the view tree of the activity_main layout and gives typed fields for twelve views looked
 * up by ID. Callers either inflate the layout through one of the two inflate overloads, which end
 * in bind, or pass an existing tree straight to bind. Unlike the other bindings here, every field
 * may be null and bind never throws for an absent view, so code reading these fields has to check
 * each one before use.
 */
package ir.belmedor.step.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.belmedor.step.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * If a view was absent at bind time its field stays null for this binding's whole life, since
   * the fields are final and never looked up again.
   */
  @Nullable
  public final RelativeLayout bottom;

  @Nullable
  public final ImageView bottomBarMenu;

  @Nullable
  public final RelativeLayout bottomnew;

  @Nullable
  public final RelativeLayout bottomneww;

  @Nullable
  public final CardView cardFile;

  @Nullable
  public final CardView cardHome;

  @Nullable
  public final CardView cardProfile;

  @Nullable
  public final CardView cardView;

  @Nullable
  public final ImageView iconFiles;

  @Nullable
  public final ImageView iconHome;

  @Nullable
  public final LinearLayout mainBottomBar;

  @Nullable
  public final FrameLayout mainContentFrame;

  /**
   * Private, so instances only come from bind, which does all the lookups; the arguments are
   * stored as given, without checks.
   */
  private ActivityMainBinding(@NonNull View rootView, @Nullable RelativeLayout bottom,
      @Nullable ImageView bottomBarMenu, @Nullable RelativeLayout bottomnew,
      @Nullable RelativeLayout bottomneww, @Nullable CardView cardFile, @Nullable CardView cardHome,
      @Nullable CardView cardProfile, @Nullable CardView cardView, @Nullable ImageView iconFiles,
      @Nullable ImageView iconHome, @Nullable LinearLayout mainBottomBar,
      @Nullable FrameLayout mainContentFrame) {
    this.rootView = rootView;
    this.bottom = bottom;
    this.bottomBarMenu = bottomBarMenu;
    this.bottomnew = bottomnew;
    this.bottomneww = bottomneww;
    this.cardFile = cardFile;
    this.cardHome = cardHome;
    this.cardProfile = cardProfile;
    this.cardView = cardView;
    this.iconFiles = iconFiles;
    this.iconHome = iconHome;
    this.mainBottomBar = mainBottomBar;
    this.mainContentFrame = mainContentFrame;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent and false means the root is created detached, so the caller must add
    // getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only supplies layout parameters; attachment happens only
    // in the addView below, which requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Every view here is optional, so missing ones are kept as null.
    RelativeLayout bottom = ViewBindings.findChildViewById(rootView, R.id.bottom);
    ImageView bottomBarMenu = ViewBindings.findChildViewById(rootView, R.id.bottomBarMenu);
    RelativeLayout bottomnew = ViewBindings.findChildViewById(rootView, R.id.bottomnew);
    RelativeLayout bottomneww = ViewBindings.findChildViewById(rootView, R.id.bottomneww);
    CardView cardFile = ViewBindings.findChildViewById(rootView, R.id.cardFile);
    CardView cardHome = ViewBindings.findChildViewById(rootView, R.id.cardHome);
    CardView cardProfile = ViewBindings.findChildViewById(rootView, R.id.cardProfile);
    CardView cardView = ViewBindings.findChildViewById(rootView, R.id.cardView);
    ImageView iconFiles = ViewBindings.findChildViewById(rootView, R.id.iconFiles);
    ImageView iconHome = ViewBindings.findChildViewById(rootView, R.id.iconHome);
    LinearLayout mainBottomBar = ViewBindings.findChildViewById(rootView, R.id.mainBottomBar);
    FrameLayout mainContentFrame = ViewBindings.findChildViewById(rootView, R.id.mainContentFrame);
    // All twelve results, null or not, go into the constructor in declaration order; adding a view
    // means updating the field, the constructor parameter list and this call together.
    return new ActivityMainBinding(rootView, bottom, bottomBarMenu, bottomnew, bottomneww,
        cardFile, cardHome, cardProfile, cardView, iconFiles, iconHome, mainBottomBar,
        mainContentFrame);
  }
}
