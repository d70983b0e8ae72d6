/*
 * Wraps the row_banner layout and exposes its two AdjustableImageView children as typed fields.
 * inflate produces the view tree, and bind checks that both images exist before building the
 * instance.
 */
package ir.belmedor.step.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.belmedor.step.R;
import ir.belmedor.step.ui.customUi.AdjustableImageView;

/** The `ViewBinding` class for `R.layout.row_banner` */
public final class RowBannerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AdjustableImageView bannerImg;

  @NonNull
  public final AdjustableImageView bannerImgList;

  private RowBannerBinding(@NonNull RelativeLayout rootView, @NonNull AdjustableImageView bannerImg,
      @NonNull AdjustableImageView bannerImgList) {
    this.rootView = rootView;
    this.bannerImg = bannerImg;
    this.bannerImgList = bannerImgList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView does so when asked, so attachToParent true requires
    // parent to be non-null.
    View root = inflater.inflate(R.layout.row_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowBannerBinding bind(@NonNull View rootView) {
    int id;
    // bannerImg is checked before bannerImgList, and the first absent one breaks out with id set
    // to it, so only that one is named in the thrown message.
    missingId: {
      id = R.id.bannerImg;
      AdjustableImageView bannerImg = ViewBindings.findChildViewById(rootView, id);
      if (bannerImg == null) {
        break missingId;
      }

      id = R.id.bannerImgList;
      AdjustableImageView bannerImgList = ViewBindings.findChildViewById(rootView, id);
      if (bannerImgList == null) {
        break missingId;
      }

      // The cast is unchecked, so a root other than a RelativeLayout throws ClassCastException
      // rather than the missing-view error.
      return new RowBannerBinding((RelativeLayout) rootView, bannerImg, bannerImgList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
