/*
 * Wraps the activity_package layout, a RelativeLayout root holding fourteen required views: custom
 * image, no-data and scroll views, a RecyclerView, a progress bar, several TextViews and plain
 * Views. bind checks each ID in declaration order and throws a NullPointerException naming the
 * first absent view, so every public field is non-null once a binding exists. The inflate
 * overloads only create the tree and delegate to bind.
 */
package ir.belmedor.step.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.belmedor.step.R;
import ir.belmedor.step.ui.customUi.AdjustableImageView;
import ir.belmedor.step.ui.customUi.NoData;
import ir.belmedor.step.ui.customUi.ObservableNestedScrollView;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public final class ActivityPackageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final LinearLayout courseDetailContainer;

  @NonNull
  public final TextView packageBuyBtn;

  @NonNull
  public final TextView packageDescription;

  @NonNull
  public final AdjustableImageView packageImage;

  @NonNull
  public final NoData packageNoData;

  @NonNull
  public final TextView packagePrice;

  @NonNull
  public final MaterialProgressBar packageProcess;

  @NonNull
  public final ObservableNestedScrollView packageScrollView;

  @NonNull
  public final TextView packageTermsTitle;

  @NonNull
  public final TextView packageTitle;

  @NonNull
  public final RecyclerView packagesTermList;

  /**
   * toolbarShadow and topLayoutDivider are typed as plain View, so bind accepts any view class
   * under those IDs, and callers get no subtype methods.
   */
  @NonNull
  public final View toolbarShadow;

  @NonNull
  public final View topLayoutDivider;

  /**
   * The parameter order must match both the field list and the call at the end of bind; two
   * arguments of the same type, such as the TextViews, would still compile if swapped and would
   * bind the wrong views.
   */
  private ActivityPackageBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout contentFrame, @NonNull LinearLayout courseDetailContainer,
      @NonNull TextView packageBuyBtn, @NonNull TextView packageDescription,
      @NonNull AdjustableImageView packageImage, @NonNull NoData packageNoData,
      @NonNull TextView packagePrice, @NonNull MaterialProgressBar packageProcess,
      @NonNull ObservableNestedScrollView packageScrollView, @NonNull TextView packageTermsTitle,
      @NonNull TextView packageTitle, @NonNull RecyclerView packagesTermList,
      @NonNull View toolbarShadow, @NonNull View topLayoutDivider) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
    this.courseDetailContainer = courseDetailContainer;
    this.packageBuyBtn = packageBuyBtn;
    this.packageDescription = packageDescription;
    this.packageImage = packageImage;
    this.packageNoData = packageNoData;
    this.packagePrice = packagePrice;
    this.packageProcess = packageProcess;
    this.packageScrollView = packageScrollView;
    this.packageTermsTitle = packageTermsTitle;
    this.packageTitle = packageTitle;
    this.packagesTermList = packagesTermList;
    this.toolbarShadow = toolbarShadow;
    this.topLayoutDivider = topLayoutDivider;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPackageBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPackageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view, leaving the single addView below
    // as the only place the root joins parent; that call requires parent to be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_package, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPackageBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup so that, when a lookup returns null and control breaks
    // out of the labeled block, it still identifies the view that was missing.
    int id;
    missingId: {
      id = R.id.contentFrame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.courseDetailContainer;
      LinearLayout courseDetailContainer = ViewBindings.findChildViewById(rootView, id);
      if (courseDetailContainer == null) {
        break missingId;
      }

      // From here the R.id names use underscores while the fields stay camelCase, so searching for
      // a field name will not find its layout ID.
      id = R.id.package_buy_btn;
      TextView packageBuyBtn = ViewBindings.findChildViewById(rootView, id);
      if (packageBuyBtn == null) {
        break missingId;
      }

      id = R.id.package_description;
      TextView packageDescription = ViewBindings.findChildViewById(rootView, id);
      if (packageDescription == null) {
        break missingId;
      }

      id = R.id.package_image;
      AdjustableImageView packageImage = ViewBindings.findChildViewById(rootView, id);
      if (packageImage == null) {
        break missingId;
      }

      id = R.id.package_noData;
      NoData packageNoData = ViewBindings.findChildViewById(rootView, id);
      if (packageNoData == null) {
        break missingId;
      }

      id = R.id.package_price;
      TextView packagePrice = ViewBindings.findChildViewById(rootView, id);
      if (packagePrice == null) {
        break missingId;
      }

      id = R.id.package_process;
      MaterialProgressBar packageProcess = ViewBindings.findChildViewById(rootView, id);
      if (packageProcess == null) {
        break missingId;
      }

      id = R.id.package_scrollView;
      ObservableNestedScrollView packageScrollView = ViewBindings.findChildViewById(rootView, id);
      if (packageScrollView == null) {
        break missingId;
      }

      id = R.id.package_terms_title;
      TextView packageTermsTitle = ViewBindings.findChildViewById(rootView, id);
      if (packageTermsTitle == null) {
        break missingId;
      }

      id = R.id.package_title;
      TextView packageTitle = ViewBindings.findChildViewById(rootView, id);
      if (packageTitle == null) {
        break missingId;
      }

      // Example of the lookup order: if the first eleven views were present but packages_term_list
      // was not, the break skips toolbar_shadow and topLayoutDivider and the thrown message names
      // packages_term_list.
      id = R.id.packages_term_list;
      RecyclerView packagesTermList = ViewBindings.findChildViewById(rootView, id);
      if (packagesTermList == null) {
        break missingId;
      }

      id = R.id.toolbar_shadow;
      View toolbarShadow = ViewBindings.findChildViewById(rootView, id);
      if (toolbarShadow == null) {
        break missingId;
      }

      id = R.id.topLayoutDivider;
      View topLayoutDivider = ViewBindings.findChildViewById(rootView, id);
      if (topLayoutDivider == null) {
        break missingId;
      }

      // The cast assumes the inflated root is a RelativeLayout; a tree whose root is another class
      // passes every lookup above and then fails here with ClassCastException.
      return new ActivityPackageBinding((RelativeLayout) rootView, contentFrame,
          courseDetailContainer, packageBuyBtn, packageDescription, packageImage, packageNoData,
          packagePrice, packageProcess, packageScrollView, packageTermsTitle, packageTitle,
          packagesTermList, toolbarShadow, topLayoutDivider);
    }
    // Builds the message from the full resource name of the ID left in id, and reports the absence
    // as a NullPointerException rather than returning a partly filled binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
