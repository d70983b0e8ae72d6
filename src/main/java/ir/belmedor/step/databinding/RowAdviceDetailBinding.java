/*
 * Wraps the row_advice_detail card layout, giving typed access to its progress bar, title, audio
 * controller and play-button container. inflate builds the view tree and hands it to bind, which
 * checks each required child and constructs the instance. The root card is exposed twice: as
 * rootView through getRoot, and as adviceParent.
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

/** The `ViewBinding` class for `R.layout.row_advice_detail` */
public final class RowAdviceDetailBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Holds the same CardView object as rootView, because bind assigns the root to both.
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

  private RowAdviceDetailBinding(@NonNull CardView rootView, @NonNull CardView adviceParent,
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
  public static RowAdviceDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowAdviceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets it supply layout params; attaching happens
    // by hand next, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.row_advice_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowAdviceDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root itself is adviceParent, so it needs no lookup and can never trigger the
      // missing-view error; a root that is not a CardView throws ClassCastException here before
      // any child is checked.
      CardView adviceParent = (CardView) rootView;

      // Lookups run in a fixed order and each sets id first. The first null breaks out with id
      // still naming that child, so if the title is absent the message names advice_title and
      // controller_audio is never checked.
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

      return new RowAdviceDetailBinding(adviceParent, adviceParent, advicePlayButtonProgress,
          adviceTitle, controllerAudio, playAdviceBtnContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
