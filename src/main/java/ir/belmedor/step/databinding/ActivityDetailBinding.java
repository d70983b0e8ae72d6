/*
 * Gives typed references to the views of the activity_detail layout, so callers need not look them
 * up by id. A caller either inflates the layout through one of the inflate methods, which pass the
 * new root to bind, or passes an already inflated root to bind directly. bind looks up fifteen
 * child views in a fixed order. If all are found and the root is a RelativeLayout, it builds an
 * instance whose final fields expose them; otherwise the first absent id ends the search with an
 * exception naming it. The root view is stored twice, as rootView and as mainParent.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.belmedor.step.R;
import ir.belmedor.step.ui.customUi.ObservableScrollView;
import ir.belmedor.step.ui.customUi.VideoEnabledWebView;

public final class ActivityDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView adviceDetailList;

  @NonNull
  public final LinearLayout detailBottomLayout;

  @NonNull
  public final LinearLayout detailDownloadBookBtn;

  @NonNull
  public final ImageView detailImage;

  @NonNull
  public final TextView detailImageHolder;

  @NonNull
  public final VideoEnabledWebView detailResourceText;

  @NonNull
  public final TextView detailResourceTitle;

  @NonNull
  public final ObservableScrollView detailScrollView;

  @NonNull
  public final TextView detailShowQuestionBtn;

  @NonNull
  public final LinearLayout detailToolbar;

  @NonNull
  public final ImageView detailToolbarNavigationIcon;

  @NonNull
  public final TextView detailToolbarTitle;

  @NonNull
  public final RelativeLayout detailTopLayout;

  @NonNull
  public final View detailTopLayoutShadow;

  @NonNull
  public final View detailTopLayoutSolid;

  /**
   * Not found by an id lookup: bind fills it with the root view itself, so it is always identical
   * to rootView.
   */
  @NonNull
  public final RelativeLayout mainParent;

  /**
   * Private, so instances come only from bind, after every view has been found; the fields cannot
   * be reassigned afterwards.
   */
  private ActivityDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView adviceDetailList, @NonNull LinearLayout detailBottomLayout,
      @NonNull LinearLayout detailDownloadBookBtn, @NonNull ImageView detailImage,
      @NonNull TextView detailImageHolder, @NonNull VideoEnabledWebView detailResourceText,
      @NonNull TextView detailResourceTitle, @NonNull ObservableScrollView detailScrollView,
      @NonNull TextView detailShowQuestionBtn, @NonNull LinearLayout detailToolbar,
      @NonNull ImageView detailToolbarNavigationIcon, @NonNull TextView detailToolbarTitle,
      @NonNull RelativeLayout detailTopLayout, @NonNull View detailTopLayoutShadow,
      @NonNull View detailTopLayoutSolid, @NonNull RelativeLayout mainParent) {
    this.rootView = rootView;
    this.adviceDetailList = adviceDetailList;
    this.detailBottomLayout = detailBottomLayout;
    this.detailDownloadBookBtn = detailDownloadBookBtn;
    this.detailImage = detailImage;
    this.detailImageHolder = detailImageHolder;
    this.detailResourceText = detailResourceText;
    this.detailResourceTitle = detailResourceTitle;
    this.detailScrollView = detailScrollView;
    this.detailShowQuestionBtn = detailShowQuestionBtn;
    this.detailToolbar = detailToolbar;
    this.detailToolbarNavigationIcon = detailToolbarNavigationIcon;
    this.detailToolbarTitle = detailToolbarTitle;
    this.detailTopLayout = detailTopLayout;
    this.detailTopLayoutShadow = detailTopLayoutShadow;
    this.detailTopLayoutSolid = detailTopLayoutSolid;
    this.mainParent = mainParent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns exactly the view that bind received, typed as RelativeLayout.
    return rootView;
  }

  @NonNull
  public static ActivityDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no ViewGroup to build layout params from, so the root
    // element's layout attributes get no params at inflation time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false. The parent, if any, only supplies layout params,
    // and the inflated root rather than the parent is returned for bind; the addView below does
    // any attaching.
    View root = inflater.inflate(R.layout.activity_detail, parent, false);
    // When attachToParent is true, parent must be non-null; otherwise addView is called on null
    // and throws before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break from this labelled block jumps past the return with id still holding the failed
    // lookup's id. Only the first absent view is reported: if detail_image is missing, the four
    // lookups before it succeeded, id equals R.id.detail_image, and the later ten ids are never
    // checked.
    missingId: {
      id = R.id.advice_detail_list;
      // findChildViewById searches beneath rootView; a null result means no view with this id
      // exists there.
      RecyclerView adviceDetailList = ViewBindings.findChildViewById(rootView, id);
      if (adviceDetailList == null) {
        break missingId;
      }

      id = R.id.detail_bottom_layout;
      LinearLayout detailBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailBottomLayout == null) {
        break missingId;
      }

      id = R.id.detail_download_book_btn;
      LinearLayout detailDownloadBookBtn = ViewBindings.findChildViewById(rootView, id);
      if (detailDownloadBookBtn == null) {
        break missingId;
      }

      id = R.id.detail_image;
      ImageView detailImage = ViewBindings.findChildViewById(rootView, id);
      if (detailImage == null) {
        break missingId;
      }

      id = R.id.detail_imageHolder;
      TextView detailImageHolder = ViewBindings.findChildViewById(rootView, id);
      if (detailImageHolder == null) {
        break missingId;
      }

      id = R.id.detail_resource_text;
      VideoEnabledWebView detailResourceText = ViewBindings.findChildViewById(rootView, id);
      if (detailResourceText == null) {
        break missingId;
      }

      id = R.id.detail_resource_title;
      TextView detailResourceTitle = ViewBindings.findChildViewById(rootView, id);
      if (detailResourceTitle == null) {
        break missingId;
      }

      id = R.id.detail_scrollView;
      ObservableScrollView detailScrollView = ViewBindings.findChildViewById(rootView, id);
      if (detailScrollView == null) {
        break missingId;
      }

      id = R.id.detail_show_question_btn;
      TextView detailShowQuestionBtn = ViewBindings.findChildViewById(rootView, id);
      if (detailShowQuestionBtn == null) {
        break missingId;
      }

      id = R.id.detail_toolbar;
      LinearLayout detailToolbar = ViewBindings.findChildViewById(rootView, id);
      if (detailToolbar == null) {
        break missingId;
      }

      id = R.id.detail_toolbar_navigation_icon;
      ImageView detailToolbarNavigationIcon = ViewBindings.findChildViewById(rootView, id);
      if (detailToolbarNavigationIcon == null) {
        break missingId;
      }

      id = R.id.detail_toolbar_title;
      TextView detailToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (detailToolbarTitle == null) {
        break missingId;
      }

      id = R.id.detail_top_layout;
      RelativeLayout detailTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailTopLayout == null) {
        break missingId;
      }

      id = R.id.detail_top_layout_shadow;
      View detailTopLayoutShadow = ViewBindings.findChildViewById(rootView, id);
      if (detailTopLayoutShadow == null) {
        break missingId;
      }

      id = R.id.detail_top_layout_solid;
      View detailTopLayoutSolid = ViewBindings.findChildViewById(rootView, id);
      if (detailTopLayoutSolid == null) {
        break missingId;
      }

      // The root is cast rather than looked up. If the layout's root is not a RelativeLayout, this
      // throws ClassCastException instead of the missing-view exception, and only after all
      // fifteen lookups have succeeded.
      RelativeLayout mainParent = (RelativeLayout) rootView;

      // mainParent is passed twice: first as the private root, then as the public mainParent
      // field.
      return new ActivityDetailBinding(mainParent, adviceDetailList,
          detailBottomLayout, detailDownloadBookBtn, detailImage, detailImageHolder,
          detailResourceText, detailResourceTitle, detailScrollView, detailShowQuestionBtn,
          detailToolbar, detailToolbarNavigationIcon, detailToolbarTitle, detailTopLayout,
          detailTopLayoutShadow, detailTopLayoutSolid, mainParent);
    }
    // Turns the id into "package:type/entry" form, for example "ir.belmedor.step:id/detail_image".
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break. The message is the fixed prefix followed by the resource name,
    // and no binding is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
