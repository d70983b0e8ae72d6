/*
 * Holds typed references to the views of the aactivity_invite layout so callers can reach them
 * without repeated lookups. Either inflate overload builds the view tree and hands its root to
 * bind. bind looks up each required child by id in a fixed order and passes them all to the
 * private constructor. The first child that cannot be found stops the lookup and raises a
 * NullPointerException naming that id's resource, so an instance exists only when every field is
 * non-null. The root must be a RelativeLayout, since bind casts it.
 */
package ir.belmedor.step.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.belmedor.step.R;
import ir.belmedor.step.ui.customUi.NoData;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public final class AactivityInviteBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; every public field is a view found beneath it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView inviteCount;

  @NonNull
  public final TextView inviteDescription;

  @NonNull
  public final TextView inviteGet;

  @NonNull
  public final ImageView inviteIcon;

  @NonNull
  public final TextView invitePaid;

  @NonNull
  public final LinearLayout inviteShareButton;

  /**
   * ordersHorizontalProgress and ordersProgress share the MaterialProgressBar type and differ only
   * by the id bind uses to find each one.
   */
  @NonNull
  public final MaterialProgressBar ordersHorizontalProgress;

  @NonNull
  public final NoData ordersNoData;

  @NonNull
  public final MaterialProgressBar ordersProgress;

  @NonNull
  public final RecyclerView ordersRecyclerView;

  @NonNull
  public final View toolbarShadow;

  /**
   * Only bind calls this constructor, after checking each argument for null, so the values are
   * stored without further checks.
   */
  private AactivityInviteBinding(@NonNull RelativeLayout rootView, @NonNull TextView inviteCount,
      @NonNull TextView inviteDescription, @NonNull TextView inviteGet,
      @NonNull ImageView inviteIcon, @NonNull TextView invitePaid,
      @NonNull LinearLayout inviteShareButton,
      @NonNull MaterialProgressBar ordersHorizontalProgress, @NonNull NoData ordersNoData,
      @NonNull MaterialProgressBar ordersProgress, @NonNull RecyclerView ordersRecyclerView,
      @NonNull View toolbarShadow) {
    this.rootView = rootView;
    this.inviteCount = inviteCount;
    this.inviteDescription = inviteDescription;
    this.inviteGet = inviteGet;
    this.inviteIcon = inviteIcon;
    this.invitePaid = invitePaid;
    this.inviteShareButton = inviteShareButton;
    this.ordersHorizontalProgress = ordersHorizontalProgress;
    this.ordersNoData = ordersNoData;
    this.ordersProgress = ordersProgress;
    this.ordersRecyclerView = ordersRecyclerView;
    this.toolbarShadow = toolbarShadow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AactivityInviteBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root stays detached and gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AactivityInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, because inflate would otherwise return the parent
    // rather than the inflated root, and bind needs the root itself; the parent is still passed so
    // the root's layout parameters are generated for it.
    View root = inflater.inflate(R.layout.aactivity_invite, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AactivityInviteBinding bind(@NonNull View rootView) {
    // id records the resource being looked up, so after a break it names the view that was not
    // found.
    int id;
    // Each break leaves this labeled block and falls through to the exception below; only a pass
    // with no breaks reaches the return.
    missingId: {
      id = R.id.invite_count;
      // findChildViewById searches beneath rootView and returns null when no child carries the id,
      // which triggers the break.
      TextView inviteCount = ViewBindings.findChildViewById(rootView, id);
      if (inviteCount == null) {
        break missingId;
      }

      id = R.id.invite_description;
      TextView inviteDescription = ViewBindings.findChildViewById(rootView, id);
      if (inviteDescription == null) {
        break missingId;
      }

      id = R.id.invite_get;
      TextView inviteGet = ViewBindings.findChildViewById(rootView, id);
      if (inviteGet == null) {
        break missingId;
      }

      id = R.id.invite_icon;
      ImageView inviteIcon = ViewBindings.findChildViewById(rootView, id);
      if (inviteIcon == null) {
        break missingId;
      }

      id = R.id.invite_paid;
      TextView invitePaid = ViewBindings.findChildViewById(rootView, id);
      if (invitePaid == null) {
        break missingId;
      }

      id = R.id.invite_share_button;
      LinearLayout inviteShareButton = ViewBindings.findChildViewById(rootView, id);
      if (inviteShareButton == null) {
        break missingId;
      }

      id = R.id.orders_horizontal_progress;
      MaterialProgressBar ordersHorizontalProgress = ViewBindings.findChildViewById(rootView, id);
      if (ordersHorizontalProgress == null) {
        break missingId;
      }

      id = R.id.orders_noData;
      NoData ordersNoData = ViewBindings.findChildViewById(rootView, id);
      if (ordersNoData == null) {
        break missingId;
      }

      id = R.id.orders_progress;
      MaterialProgressBar ordersProgress = ViewBindings.findChildViewById(rootView, id);
      if (ordersProgress == null) {
        break missingId;
      }

      id = R.id.orders_recyclerView;
      RecyclerView ordersRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (ordersRecyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar_shadow;
      View toolbarShadow = ViewBindings.findChildViewById(rootView, id);
      if (toolbarShadow == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new AactivityInviteBinding((RelativeLayout) rootView, inviteCount, inviteDescription,
          inviteGet, inviteIcon, invitePaid, inviteShareButton, ordersHorizontalProgress,
          ordersNoData, ordersProgress, ordersRecyclerView, toolbarShadow);
    }
    // getResourceName turns the numeric id into its resource name, so a failed invite_count lookup
    // is reported by that name rather than by a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
