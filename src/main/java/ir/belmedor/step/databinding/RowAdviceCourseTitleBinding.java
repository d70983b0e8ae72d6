/*
 * Wraps the row_advice_course_title layout and exposes its title text and divider as typed fields.
 * Both inflate overloads end in bind, the one place that checks the expected children exist and
 * builds the instance.
 */
package ir.belmedor.step.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.belmedor.step.R;

/** The `ViewBinding` class for `R.layout.row_advice_course_title` */
public final class RowAdviceCourseTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView adviceItemTitle;

  @NonNull
  public final LinearLayout divider;

  private RowAdviceCourseTitleBinding(@NonNull LinearLayout rootView,
      @NonNull TextView adviceItemTitle, @NonNull LinearLayout divider) {
    this.rootView = rootView;
    this.adviceItemTitle = adviceItemTitle;
    this.divider = divider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowAdviceCourseTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowAdviceCourseTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still lets parent supply layout params, and the view is
    // added by hand afterwards, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.row_advice_course_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowAdviceCourseTitleBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id naming the absent child for
    // the message below; a missing divider, for example, is reported after the title was found.
    missingId: {
      id = R.id.advice_item_title;
      TextView adviceItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (adviceItemTitle == null) {
        break missingId;
      }

      id = R.id.divider;
      LinearLayout divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The root cast is unchecked, so a root that is not a LinearLayout throws ClassCastException
      // instead of the missing-view error.
      return new RowAdviceCourseTitleBinding((LinearLayout) rootView, adviceItemTitle, divider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
