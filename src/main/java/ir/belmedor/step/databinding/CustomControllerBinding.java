/*
 * Binds the custom_controller resource. Its CardView root holds a ConstraintLayout, a
 * DefaultTimeBar, four ImageViews (play, pause, rewind, fast-forward), three TextViews (position,
 * duration, speed) and a LinearLayout. inflate hands the inflated root to bind, which checks the
 * ten ids in declaration order. It either returns one immutable holder or throws for the first
 * absent id. No state is kept beyond the final fields.
 */
package ir.belmedor.step.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.rey.material.widget.LinearLayout;

import ir.belmedor.step.R;

public final class CustomControllerBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ConstraintLayout constraintLayout11;

  @NonNull
  public final TextView exoDuration;

  @NonNull
  public final ImageView exoFfwd;

  @NonNull
  public final ImageView exoPause;

  @NonNull
  public final ImageView exoPlay;

  @NonNull
  public final TextView exoPlaybackSpeed;

  @NonNull
  public final TextView exoPosition;

  /**
   * DefaultTimeBar comes from the ExoPlayer UI library, so the layout must declare that class or a
   * subclass under exo_progress. Otherwise the typed assignment in bind fails with
   * ClassCastException.
   */
  @NonNull
  public final DefaultTimeBar exoProgress;

  @NonNull
  public final ImageView exoRew;

  /**
   * This is com.rey.material.widget.LinearLayout, not android.widget.LinearLayout. A plain
   * framework LinearLayout under this id would fail the typed assignment in bind.
   */
  @NonNull
  public final LinearLayout linearLayout;

  private CustomControllerBinding(@NonNull CardView rootView,
      @NonNull ConstraintLayout constraintLayout11, @NonNull TextView exoDuration,
      @NonNull ImageView exoFfwd, @NonNull ImageView exoPause, @NonNull ImageView exoPlay,
      @NonNull TextView exoPlaybackSpeed, @NonNull TextView exoPosition,
      @NonNull DefaultTimeBar exoProgress, @NonNull ImageView exoRew,
      @NonNull LinearLayout linearLayout) {
    this.rootView = rootView;
    this.constraintLayout11 = constraintLayout11;
    this.exoDuration = exoDuration;
    this.exoFfwd = exoFfwd;
    this.exoPause = exoPause;
    this.exoPlay = exoPlay;
    this.exoPlaybackSpeed = exoPlaybackSpeed;
    this.exoPosition = exoPosition;
    this.exoProgress = exoProgress;
    this.exoRew = exoRew;
    this.linearLayout = linearLayout;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomControllerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false but a real parent still gives the root layout params from
    // that parent. The explicit addView below is what actually attaches it.
    View root = inflater.inflate(R.layout.custom_controller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomControllerBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Each step overwrites id before its lookup, so when a null breaks out of the block the shared
    // throw below sees the id of the view that was not found. Lookups after it are never
    // attempted.
    missingId: {
      id = R.id.constraintLayout11;
      ConstraintLayout constraintLayout11 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout11 == null) {
        break missingId;
      }

      id = R.id.exo_duration;
      TextView exoDuration = ViewBindings.findChildViewById(rootView, id);
      if (exoDuration == null) {
        break missingId;
      }

      id = R.id.exo_ffwd;
      ImageView exoFfwd = ViewBindings.findChildViewById(rootView, id);
      if (exoFfwd == null) {
        break missingId;
      }

      id = R.id.exo_pause;
      ImageView exoPause = ViewBindings.findChildViewById(rootView, id);
      if (exoPause == null) {
        break missingId;
      }

      id = R.id.exo_play;
      ImageView exoPlay = ViewBindings.findChildViewById(rootView, id);
      if (exoPlay == null) {
        break missingId;
      }

      id = R.id.exo_playback_speed;
      TextView exoPlaybackSpeed = ViewBindings.findChildViewById(rootView, id);
      if (exoPlaybackSpeed == null) {
        break missingId;
      }

      id = R.id.exo_position;
      TextView exoPosition = ViewBindings.findChildViewById(rootView, id);
      if (exoPosition == null) {
        break missingId;
      }

      id = R.id.exo_progress;
      DefaultTimeBar exoProgress = ViewBindings.findChildViewById(rootView, id);
      if (exoProgress == null) {
        break missingId;
      }

      id = R.id.exo_rew;
      ImageView exoRew = ViewBindings.findChildViewById(rootView, id);
      if (exoRew == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      // All ten lookups succeeded here. The cast requires the layout root to be a CardView; any
      // other root type throws ClassCastException rather than the missing-view error.
      return new CustomControllerBinding((CardView) rootView, constraintLayout11, exoDuration,
          exoFfwd, exoPause, exoPlay, exoPlaybackSpeed, exoPosition, exoProgress, exoRew,
          linearLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, with exo_pause absent the message is "Missing required view with ID: " followed
    // by the resource name ending in id/exo_pause.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
