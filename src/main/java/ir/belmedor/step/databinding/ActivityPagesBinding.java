/*
 * Wraps the activity_pages layout, a RelativeLayout root with six required views: a
 * VideoEnabledWebView, a NoData view, an ObservableNestedScrollView, a progress bar, a title
 * TextView and a plain View. bind resolves them in order and throws on the first one that is
 * missing, so a returned binding always has all six fields set.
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

import ir.belmedor.step.R;
import ir.belmedor.step.ui.customUi.NoData;
import ir.belmedor.step.ui.customUi.ObservableNestedScrollView;
import ir.belmedor.step.ui.customUi.VideoEnabledWebView;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public final class ActivityPagesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final VideoEnabledWebView pagesContent;

  @NonNull
  public final NoData pagesNoData;

  @NonNull
  public final ObservableNestedScrollView pagesParent;

  @NonNull
  public final MaterialProgressBar pagesProcess;

  @NonNull
  public final TextView pagesTitle;

  /**
   * Declared as plain View, so any view type carrying the toolbar_shadow ID satisfies bind.
   */
  @NonNull
  public final View toolbarShadow;

  private ActivityPagesBinding(@NonNull RelativeLayout rootView,
      @NonNull VideoEnabledWebView pagesContent, @NonNull NoData pagesNoData,
      @NonNull ObservableNestedScrollView pagesParent, @NonNull MaterialProgressBar pagesProcess,
      @NonNull TextView pagesTitle, @NonNull View toolbarShadow) {
    this.rootView = rootView;
    this.pagesContent = pagesContent;
    this.pagesNoData = pagesNoData;
    this.pagesParent = pagesParent;
    this.pagesProcess = pagesProcess;
    this.pagesTitle = pagesTitle;
    this.toolbarShadow = toolbarShadow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPagesBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the caller is responsible for placing getRoot() into the view
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater leaves parent untouched apart from layout parameters; a
    // true attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_pages, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPagesBinding bind(@NonNull View rootView) {
    // Holds the ID being checked, and a null lookup breaks out of the labeled block with it
    // unchanged; for example, a missing pagesParent leaves id at R.id.pagesParent, and
    // pagesProcess, pagesTitle and toolbar_shadow are never searched.
    int id;
    missingId: {
      id = R.id.pagesContent;
      VideoEnabledWebView pagesContent = ViewBindings.findChildViewById(rootView, id);
      if (pagesContent == null) {
        break missingId;
      }

      id = R.id.pagesNoData;
      NoData pagesNoData = ViewBindings.findChildViewById(rootView, id);
      if (pagesNoData == null) {
        break missingId;
      }

      id = R.id.pagesParent;
      ObservableNestedScrollView pagesParent = ViewBindings.findChildViewById(rootView, id);
      if (pagesParent == null) {
        break missingId;
      }

      id = R.id.pagesProcess;
      MaterialProgressBar pagesProcess = ViewBindings.findChildViewById(rootView, id);
      if (pagesProcess == null) {
        break missingId;
      }

      id = R.id.pagesTitle;
      TextView pagesTitle = ViewBindings.findChildViewById(rootView, id);
      if (pagesTitle == null) {
        break missingId;
      }

      id = R.id.toolbar_shadow;
      View toolbarShadow = ViewBindings.findChildViewById(rootView, id);
      if (toolbarShadow == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the cast requires the root view to be a
      // RelativeLayout.
      return new ActivityPagesBinding((RelativeLayout) rootView, pagesContent, pagesNoData,
          pagesParent, pagesProcess, pagesTitle, toolbarShadow);
    }
    // Converts the numeric ID to its resource name so the NullPointerException text names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
