/*
 * Binds the row_faq_list layout, a CardView root holding a question title, its title container and
 * a description text. inflate creates the views, using the parent only for layout parameters, and
 * may add them to the parent before calling bind. bind finds the three children in order and
 * builds an immutable holder. A missing child stops binding with a NullPointerException that names
 * its resource.
 */
package ir.belmedor.step.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.belmedor.step.R;

public final class RowFaqListBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView questionDes;

  @NonNull
  public final LinearLayout questionLayoutTitle;

  @NonNull
  public final TextView questionTitle;

  private RowFaqListBinding(@NonNull CardView rootView, @NonNull TextView questionDes,
      @NonNull LinearLayout questionLayoutTitle, @NonNull TextView questionTitle) {
    this.rootView = rootView;
    this.questionDes = questionDes;
    this.questionLayoutTitle = questionLayoutTitle;
    this.questionTitle = questionTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowFaqListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout parameters from, so the root's
    // layout_* attributes are not applied until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowFaqListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_faq_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowFaqListBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by name.
    int id;
    // A break jumps past the return to the error code below. Lookups run questionDes, then
    // questionLayoutTitle, then questionTitle, so if questionDes and questionTitle are both
    // missing, the error names questionDes.
    missingId: {
      id = R.id.questionDes;
      TextView questionDes = ViewBindings.findChildViewById(rootView, id);
      if (questionDes == null) {
        break missingId;
      }

      id = R.id.questionLayoutTitle;
      LinearLayout questionLayoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (questionLayoutTitle == null) {
        break missingId;
      }

      id = R.id.questionTitle;
      TextView questionTitle = ViewBindings.findChildViewById(rootView, id);
      if (questionTitle == null) {
        break missingId;
      }

      return new RowFaqListBinding((CardView) rootView, questionDes, questionLayoutTitle,
          questionTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
