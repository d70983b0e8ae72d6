/*
 * Wraps the row_course_pkg layout and exposes a RecyclerView of course items, a divider and a
 * section title under a LinearLayout root. inflate builds the tree, and bind checks all three
 * children before creating the instance.
 */
package ir.belmedor.step.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.belmedor.step.R;

/** The `ViewBinding` class for `R.layout.row_course_pkg` */
public final class RowCoursePkgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView courseItemList;

  @NonNull
  public final LinearLayout divider;

  @NonNull
  public final TextView sectionTitle;

  private RowCoursePkgBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView courseItemList, @NonNull LinearLayout divider,
      @NonNull TextView sectionTitle) {
    this.rootView = rootView;
    this.courseItemList = courseItemList;
    this.divider = divider;
    this.sectionTitle = sectionTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowCoursePkgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowCoursePkgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView does when asked, so a null parent with attachToParent
    // true fails there.
    View root = inflater.inflate(R.layout.row_course_pkg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowCoursePkgBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go list, divider, title, each storing its id first. If the divider is absent, for
    // example, the break leaves id at R.id.divider and the title is not searched.
    missingId: {
      id = R.id.course_item_list;
      RecyclerView courseItemList = ViewBindings.findChildViewById(rootView, id);
      if (courseItemList == null) {
        break missingId;
      }

      id = R.id.divider;
      LinearLayout divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.section_title;
      TextView sectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (sectionTitle == null) {
        break missingId;
      }

      // The cast is unchecked, so a root that is not a LinearLayout throws ClassCastException
      // instead of the missing-view error.
      return new RowCoursePkgBinding((LinearLayout) rootView, courseItemList, divider, sectionTitle);
    }
    // Resolves the saved integer id to its resource name so the NullPointerException message
    // identifies the missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
