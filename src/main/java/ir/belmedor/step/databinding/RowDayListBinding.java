/*
 * Wraps the row_day_list layout. inflate builds the view tree and hands its root to bind, which
 * finds the btn_day text view and reuses the CardView root as parentDay. bind returns a holder of
 * both, so callers read the public fields instead of calling findViewById each time.
 */
package ir.belmedor.step.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.belmedor.step.R;

public final class RowDayListBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView btnDay;

  /**
   * Same object as the root that getRoot returns; bind does no separate lookup for it.
   */
  @NonNull
  public final CardView parentDay;

  private RowDayListBinding(@NonNull CardView rootView, @NonNull TextView btnDay,
      @NonNull CardView parentDay) {
    this.rootView = rootView;
    this.btnDay = btnDay;
    this.parentDay = parentDay;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowDayListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowDayListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the layout root itself, which bind then casts.
    // The parent, when given, still supplies layout parameters, and attaching is done by the
    // addView call below.
    View root = inflater.inflate(R.layout.row_day_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowDayListBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.btn_day;
      TextView btnDay = ViewBindings.findChildViewById(rootView, id);
      if (btnDay == null) {
        break missingId;
      }

      CardView parentDay = (CardView) rootView;

      return new RowDayListBinding(parentDay, btnDay, parentDay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
