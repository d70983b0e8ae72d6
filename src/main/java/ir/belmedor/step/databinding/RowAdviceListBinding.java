/*
 * Wraps the row_advice_list card layout and exposes its progress bar, title text, audio player
 * controls and play-button container as typed fields. Both inflate overloads inflate the layout
 * and pass the result to bind, which verifies the required children and creates the instance. The
 * card root is reachable both through getRoot and through the adviceParent field.
 */
package ir.belmedor.step.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.PlayerControlView;

import ir.belmedor.step.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

/** The `ViewBinding` class for `R.layout.row_advice_list` */
public final class RowAdviceListBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Same object as rootView, since bind passes the root CardView for both constructor arguments.
   */
  @NonNull
  public final CardView adviceParent;

  @NonNull
  public final MaterialProgressBar advicePlayButtonProgress;

  @NonNull
  public final TextView adviceTitle;

  @NonNull
  public final PlayerControlView controllerAudio;

  @NonNull
  public final RelativeLayout playAdviceBtnContainer;

  private RowAdviceListBinding(@NonNull CardView rootView, @NonNull CardView adviceParent,
      @NonNull MaterialProgressBar advicePlayButtonProgress, @NonNull TextView adviceTitle,
      @NonNull PlayerControlView controllerAudio, @NonNull RelativeLayout playAdviceBtnContainer) {
    this.rootView = rootView;
    this.adviceParent = adviceParent;
    this.advicePlayButtonProgress = advicePlayButtonProgress;
    this.adviceTitle = adviceTitle;
    this.controllerAudio = controllerAudio;
    this.playAdviceBtnContainer = playAdviceBtnContainer;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowAdviceListBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the inflated root carries no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowAdviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by addView rather than by the inflater, and needs a non-null
    // parent when true.
    View root = inflater.inflate(R.layout.row_advice_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowAdviceListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Taking the root as adviceParent skips a lookup, so that field cannot cause the
      // missing-view error; a root that is not a CardView fails here with ClassCastException.
      CardView adviceParent = (CardView) rootView;

      id = R.id.advice_play_button_progress;
      MaterialProgressBar advicePlayButtonProgress = ViewBindings.findChildViewById(rootView, id);
      if (advicePlayButtonProgress == null) {
        break missingId;
      }

      id = R.id.advice_title;
      TextView adviceTitle = ViewBindings.findChildViewById(rootView, id);
      if (adviceTitle == null) {
        break missingId;
      }

      id = R.id.controller_audio;
      PlayerControlView controllerAudio = ViewBindings.findChildViewById(rootView, id);
      if (controllerAudio == null) {
        break missingId;
      }

      id = R.id.play_advice_btn_container;
      RelativeLayout playAdviceBtnContainer = ViewBindings.findChildViewById(rootView, id);
      if (playAdviceBtnContainer == null) {
        break missingId;
      }

      return new RowAdviceListBinding(adviceParent, adviceParent, advicePlayButtonProgress,
          adviceTitle, controllerAudio, playAdviceBtnContainer);
    }
    // Reached only through a break, with id still holding the first child id whose lookup returned
    // null. Its resource name is appended to the message, for instance when controller_audio is
    // absent after the progress bar and title were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
