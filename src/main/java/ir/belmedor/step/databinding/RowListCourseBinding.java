/*
 * Binds the row_list_course layout, whose RelativeLayout root is also exposed as courseParent and
 * holds a course image, an image container card, a title and a terms count. inflate builds the
 * tree and passes the root to bind, which checks four children in order and casts the root between
 * the first and second lookups. The constructor is private, so instances come only from inflate or
 * bind and cannot change afterwards.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.belmedor.step.R;

public final class RowListCourseBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView courseImageRow;

  /**
   * Same object as rootView; both come from the single cast in bind.
   */
  @NonNull
  public final RelativeLayout courseParent;

  @NonNull
  public final TextView courseTitleRow;

  @NonNull
  public final CardView imageContainer;

  @NonNull
  public final TextView termsCountRow;

  private RowListCourseBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView courseImageRow, @NonNull RelativeLayout courseParent,
      @NonNull TextView courseTitleRow, @NonNull CardView imageContainer,
      @NonNull TextView termsCountRow) {
    this.rootView = rootView;
    this.courseImageRow = courseImageRow;
    this.courseParent = courseParent;
    this.courseTitleRow = courseTitleRow;
    this.imageContainer = imageContainer;
    this.termsCountRow = termsCountRow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowListCourseBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a row that is not attached anywhere; the caller must add it to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowListCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False returns the inflated RelativeLayout root rather than the parent, so the cast in bind
    // hold.
    View root = inflater.inflate(R.layout.row_list_course, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowListCourseBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.course_image_row;
      ImageView courseImageRow = ViewBindings.findChildViewById(rootView, id);
      if (courseImageRow == null) {
        break missingId;
      }

      // The cast comes after the course_image_row lookup, so a missing image is reported as a
      // NullPointerException before a non-RelativeLayout root would raise ClassCastException.
      final RelativeLayout courseParent = (RelativeLayout) rootView;

      id = R.id.course_title_row;
      TextView courseTitleRow = ViewBindings.findChildViewById(rootView, id);
      if (courseTitleRow == null) {
        break missingId;
      }

      id = R.id.image_container;
      // Resolved by its own id under the root; bind does not check how it is nested relative to
      // the image.
      CardView imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.terms_count_row;
      TextView termsCountRow = ViewBindings.findChildViewById(rootView, id);
      if (termsCountRow == null) {
        break missingId;
      }

      return new RowListCourseBinding(courseParent, courseImageRow, courseParent,
          courseTitleRow, imageContainer, termsCountRow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
