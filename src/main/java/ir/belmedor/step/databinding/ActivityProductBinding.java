/*
 * Binds an inflated product-screen layout and keeps thirteen of its child views as final fields,
 * so callers reach them without repeated lookups. Either inflate method builds the view tree and
 * passes its root to bind. Bind finds each required view under that root and then calls the
 * private constructor with all of them. If any view is absent, bind throws instead of returning a
 * partly filled object, so every field of an instance is non-null.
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

import ir.belmedor.step.R;
import ir.belmedor.step.ui.customUi.AdjustableImageView;
import ir.belmedor.step.ui.customUi.ObservableNestedScrollView;
import ir.belmedor.step.ui.customUi.VideoEnabledWebView;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public final class ActivityProductBinding implements ViewBinding {
  /**
   * Top view of the layout. It is not looked up by id but taken from the root passed to bind, and
   * it is reachable only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnShowComment;

  @NonNull
  public final VideoEnabledWebView postBody;

  @NonNull
  public final TextView postCommentCount;

  @NonNull
  public final TextView postDate;

  @NonNull
  public final AdjustableImageView postImage;

  @NonNull
  public final TextView postPrice;

  @NonNull
  public final LinearLayout postPriceBox;

  @NonNull
  public final MaterialProgressBar postProcess;

  @NonNull
  public final TextView postSalePrice;

  @NonNull
  public final LinearLayout postSalePriceContainer;

  @NonNull
  public final ObservableNestedScrollView postScrollView;

  @NonNull
  public final TextView postTitle;

  /**
   * Declared as a plain View and found under the id toolbar_shadow, so a view of any type with
   * that id satisfies the lookup.
   */
  @NonNull
  public final View toolbarShadow;

  /**
   * Private, so bind is the only caller, and it runs only after every lookup has returned a view;
   * that is what makes each non-null annotation hold.
   */
  private ActivityProductBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnShowComment,
      @NonNull VideoEnabledWebView postBody, @NonNull TextView postCommentCount,
      @NonNull TextView postDate, @NonNull AdjustableImageView postImage,
      @NonNull TextView postPrice, @NonNull LinearLayout postPriceBox,
      @NonNull MaterialProgressBar postProcess, @NonNull TextView postSalePrice,
      @NonNull LinearLayout postSalePriceContainer, @NonNull ObservableNestedScrollView postScrollView,
      @NonNull TextView postTitle, @NonNull View toolbarShadow) {
    this.rootView = rootView;
    this.btnShowComment = btnShowComment;
    this.postBody = postBody;
    this.postCommentCount = postCommentCount;
    this.postDate = postDate;
    this.postImage = postImage;
    this.postPrice = postPrice;
    this.postPriceBox = postPriceBox;
    this.postProcess = postProcess;
    this.postSalePrice = postSalePrice;
    this.postSalePriceContainer = postSalePriceContainer;
    this.postScrollView = postScrollView;
    this.postTitle = postTitle;
    this.toolbarShadow = toolbarShadow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Parent is used only for layout parameters during inflation. When attachToParent is true,
   * parent must be non-null, because the root is then added to it directly.
   */
  @NonNull
  public static ActivityProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout's own root instead of the parent, and that
    // root is the view bind has to search and cast.
    View root = inflater.inflate(R.layout.activity_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProductBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this labeled block to the error path below, with id still
    // holding the id that failed. Only a pass where all thirteen lookups succeed reaches the
    // return inside.
    missingId: {
      id = R.id.btnShowComment;
      // The view's class is inferred from the variable's type, so a view with this id but another
      // class fails here with ClassCastException, not with the missing-id error.
      TextView btnShowComment = ViewBindings.findChildViewById(rootView, id);
      if (btnShowComment == null) {
        break missingId;
      }

      id = R.id.postBody;
      VideoEnabledWebView postBody = ViewBindings.findChildViewById(rootView, id);
      if (postBody == null) {
        break missingId;
      }

      id = R.id.postCommentCount;
      TextView postCommentCount = ViewBindings.findChildViewById(rootView, id);
      if (postCommentCount == null) {
        break missingId;
      }

      id = R.id.postDate;
      TextView postDate = ViewBindings.findChildViewById(rootView, id);
      if (postDate == null) {
        break missingId;
      }

      id = R.id.postImage;
      AdjustableImageView postImage = ViewBindings.findChildViewById(rootView, id);
      if (postImage == null) {
        break missingId;
      }

      id = R.id.postPrice;
      TextView postPrice = ViewBindings.findChildViewById(rootView, id);
      if (postPrice == null) {
        break missingId;
      }

      id = R.id.postPriceBox;
      LinearLayout postPriceBox = ViewBindings.findChildViewById(rootView, id);
      if (postPriceBox == null) {
        break missingId;
      }

      id = R.id.postProcess;
      MaterialProgressBar postProcess = ViewBindings.findChildViewById(rootView, id);
      if (postProcess == null) {
        break missingId;
      }

      id = R.id.postSalePrice;
      TextView postSalePrice = ViewBindings.findChildViewById(rootView, id);
      if (postSalePrice == null) {
        break missingId;
      }

      id = R.id.postSalePriceContainer;
      LinearLayout postSalePriceContainer = ViewBindings.findChildViewById(rootView, id);
      if (postSalePriceContainer == null) {
        break missingId;
      }

      id = R.id.postScrollView;
      ObservableNestedScrollView postScrollView = ViewBindings.findChildViewById(rootView, id);
      if (postScrollView == null) {
        break missingId;
      }

      id = R.id.postTitle;
      TextView postTitle = ViewBindings.findChildViewById(rootView, id);
      if (postTitle == null) {
        break missingId;
      }

      id = R.id.toolbar_shadow;
      View toolbarShadow = ViewBindings.findChildViewById(rootView, id);
      if (toolbarShadow == null) {
        break missingId;
      }

      // The root is cast only after all lookups pass, so a root that is not a RelativeLayout
      // throws ClassCastException here even when every child is present.
      return new ActivityProductBinding((RelativeLayout) rootView, btnShowComment, postBody,
          postCommentCount, postDate, postImage, postPrice, postPriceBox, postProcess,
          postSalePrice, postSalePriceContainer, postScrollView, postTitle, toolbarShadow);
    }
    // Reached only through a break, so id is the first id in lookup order that was not found. When
    // several are missing, only that one is reported.
    String missingId = rootView.getResources().getResourceName(id);
    // The resource name is in package:type/entry form, e.g. "Missing required view with ID:
    // ir.belmedor.step:id/postTitle".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
