/*
 * Wraps the activity_music layout, whose root must be a RelativeLayout, and exposes nine required
 * views as non-null typed fields. The inflate overloads create the tree and hand it to bind, which
 * looks up each ID in a fixed order inside a labeled block. The first lookup that returns null
 * breaks out, and the method then throws with that view's resource name. A binding therefore
 * exists only when all nine views were found.
 */
package ir.belmedor.step.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.belmedor.step.R;
import ir.belmedor.step.ui.customUi.AdjustableImageView;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public final class ActivityMusicBinding implements ViewBinding {
  /**
   * The root is kept as a RelativeLayout, the type bind casts to, so getRoot can return it without
   * a further cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView musicIcon;

  @NonNull
  public final AdjustableImageView musicImg;

  @NonNull
  public final RelativeLayout musicParent;

  @NonNull
  public final ImageButton musicPlaybtn;

  @NonNull
  public final MaterialProgressBar musicProcess;

  @NonNull
  public final ImageButton musicRestart;

  @NonNull
  public final SeekBar musicSeekBar;

  @NonNull
  public final TextView musicTimeEnd;

  @NonNull
  public final TextView musicTimeStart;

  private ActivityMusicBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView musicIcon, @NonNull AdjustableImageView musicImg,
      @NonNull RelativeLayout musicParent, @NonNull ImageButton musicPlaybtn,
      @NonNull MaterialProgressBar musicProcess, @NonNull ImageButton musicRestart,
      @NonNull SeekBar musicSeekBar, @NonNull TextView musicTimeEnd,
      @NonNull TextView musicTimeStart) {
    this.rootView = rootView;
    this.musicIcon = musicIcon;
    this.musicImg = musicImg;
    this.musicParent = musicParent;
    this.musicPlaybtn = musicPlaybtn;
    this.musicProcess = musicProcess;
    this.musicRestart = musicRestart;
    this.musicSeekBar = musicSeekBar;
    this.musicTimeEnd = musicTimeEnd;
    this.musicTimeStart = musicTimeStart;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMusicBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attachment, so the caller places
    // getRoot() in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only provides layout parameters; the addView call below
    // does the attaching and needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_music, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMusicBinding bind(@NonNull View rootView) {
    // id always holds the ID of the lookup being checked, so after a break it names the first
    // missing view; for example, if musicIcon and musicImg are found but musicParent is not, the
    // error reports musicParent and the remaining six IDs are never looked up.
    int id;
    missingId: {
      id = R.id.musicIcon;
      AppCompatImageView musicIcon = ViewBindings.findChildViewById(rootView, id);
      if (musicIcon == null) {
        break missingId;
      }

      id = R.id.musicImg;
      AdjustableImageView musicImg = ViewBindings.findChildViewById(rootView, id);
      if (musicImg == null) {
        break missingId;
      }

      id = R.id.musicParent;
      RelativeLayout musicParent = ViewBindings.findChildViewById(rootView, id);
      if (musicParent == null) {
        break missingId;
      }

      id = R.id.musicPlaybtn;
      ImageButton musicPlaybtn = ViewBindings.findChildViewById(rootView, id);
      if (musicPlaybtn == null) {
        break missingId;
      }

      id = R.id.musicProcess;
      MaterialProgressBar musicProcess = ViewBindings.findChildViewById(rootView, id);
      if (musicProcess == null) {
        break missingId;
      }

      id = R.id.musicRestart;
      ImageButton musicRestart = ViewBindings.findChildViewById(rootView, id);
      if (musicRestart == null) {
        break missingId;
      }

      id = R.id.musicSeekBar;
      SeekBar musicSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (musicSeekBar == null) {
        break missingId;
      }

      id = R.id.musicTimeEnd;
      TextView musicTimeEnd = ViewBindings.findChildViewById(rootView, id);
      if (musicTimeEnd == null) {
        break missingId;
      }

      id = R.id.musicTimeStart;
      TextView musicTimeStart = ViewBindings.findChildViewById(rootView, id);
      if (musicTimeStart == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the cast throws ClassCastException if the
      // root passed to bind is not a RelativeLayout.
      return new ActivityMusicBinding((RelativeLayout) rootView, musicIcon, musicImg, musicParent,
          musicPlaybtn, musicProcess, musicRestart, musicSeekBar, musicTimeEnd, musicTimeStart);
    }
    // Converts the numeric ID into its package:type/entry resource name so the exception text is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
