/*
 * Binds the row_list_term layout, a CardView root with an image, a locked label, a progress bar
 * and a title. inflate builds the tree and hands the root to bind, which resolves the children in
 * order and reuses the root as termParent. Every lookup must succeed before the holder is built;
 * otherwise a NullPointerException names the first absent id.
 */
package ir.belmedor.step.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.belmedor.step.R;

public final class RowListTermBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView termImage;

  @NonNull
  public final TextView termLocked;

  /**
   * Refers to the root CardView itself, identical to what getRoot returns.
   */
  @NonNull
  public final CardView termParent;

  /**
   * Typed as ProgressBar, so any ProgressBar subclass under term_process is accepted, while
   * another view type fails in bind with ClassCastException.
   */
  @NonNull
  public final ProgressBar termProcess;

  @NonNull
  public final TextView termTitle;

  private RowListTermBinding(@NonNull CardView rootView, @NonNull ImageView termImage,
      @NonNull TextView termLocked, @NonNull CardView termParent,
      @NonNull ProgressBar termProcess, @NonNull TextView termTitle) {
    this.rootView = rootView;
    this.termImage = termImage;
    this.termLocked = termLocked;
    this.termParent = termParent;
    this.termProcess = termProcess;
    this.termTitle = termTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowListTermBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowListTermBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_list_term, parent, false);
    if (attachToParent) {
      // Attachment is a plain addView, so the row goes to the end of the parent's children.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowListTermBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.term_image;
      ImageView termImage = ViewBindings.findChildViewById(rootView, id);
      if (termImage == null) {
        break missingId;
      }

      id = R.id.term_locked;
      TextView termLocked = ViewBindings.findChildViewById(rootView, id);
      if (termLocked == null) {
        break missingId;
      }

      // Cast after term_image and term_locked were found; if either is missing, the
      // NullPointerException is thrown before a wrong root type could raise ClassCastException.
      final CardView termParent = (CardView) rootView;

      id = R.id.term_process;
      ProgressBar termProcess = ViewBindings.findChildViewById(rootView, id);
      if (termProcess == null) {
        break missingId;
      }

      id = R.id.term_title;
      TextView termTitle = ViewBindings.findChildViewById(rootView, id);
      if (termTitle == null) {
        break missingId;
      }

      return new RowListTermBinding(termParent, termImage, termLocked, termParent,
          termProcess, termTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
