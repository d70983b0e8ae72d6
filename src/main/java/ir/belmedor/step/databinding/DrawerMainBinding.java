/*
 * Gives typed, field-level access to thirteen views found by id beneath the RelativeLayout root of
 * R.layout.drawer_main, so callers never repeat the id lookups. Both inflate overloads build the
 * view tree and pass its root to bind, which is also the entry point for a tree that is already
 * inflated. bind resolves every id in one fixed order and calls the private constructor only after
 * all of them have been found. If an id is absent, no binding is created and a
 * NullPointerException names the first missing resource.
 */
package ir.belmedor.step.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.belmedor.step.R;

public final class DrawerMainBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the object bind received, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Every public view field is final and set once by the constructor, and bind passes each one
   * only after a null check, so none is null on a binding that was constructed.
   */
  @NonNull
  public final View actionbarShadow;

  @NonNull
  public final RelativeLayout drawerHeaderContainer;

  @NonNull
  public final ImageView drawerImage;

  @NonNull
  public final TextView drawerLogout;

  @NonNull
  public final TextView drawerPlaceHolder;

  @NonNull
  public final TextView drawerUserEmail;

  @NonNull
  public final TextView drawerUsername;

  @NonNull
  public final FrameLayout imageContainer;

  @NonNull
  public final RelativeLayout musicMenuItems;

  @NonNull
  public final ImageView musicMenuItemsIcon;

  @NonNull
  public final TextView musicMenuItemsTitle;

  @NonNull
  public final TextView musicMenuItemsTxt;

  @NonNull
  public final RecyclerView recyclerMenuItems;

  /**
   * Private so that bind is the only way to create an instance; bind has already null-checked
   * every argument, and the constructor stores them without further checks.
   */
  private DrawerMainBinding(@NonNull RelativeLayout rootView, @NonNull View actionbarShadow,
      @NonNull RelativeLayout drawerHeaderContainer, @NonNull ImageView drawerImage,
      @NonNull TextView drawerLogout, @NonNull TextView drawerPlaceHolder,
      @NonNull TextView drawerUserEmail, @NonNull TextView drawerUsername,
      @NonNull FrameLayout imageContainer, @NonNull RelativeLayout musicMenuItems,
      @NonNull ImageView musicMenuItemsIcon, @NonNull TextView musicMenuItemsTitle,
      @NonNull TextView musicMenuItemsTxt, @NonNull RecyclerView recyclerMenuItems) {
    this.rootView = rootView;
    this.actionbarShadow = actionbarShadow;
    this.drawerHeaderContainer = drawerHeaderContainer;
    this.drawerImage = drawerImage;
    this.drawerLogout = drawerLogout;
    this.drawerPlaceHolder = drawerPlaceHolder;
    this.drawerUserEmail = drawerUserEmail;
    this.drawerUsername = drawerUsername;
    this.imageContainer = imageContainer;
    this.musicMenuItems = musicMenuItems;
    this.musicMenuItemsIcon = musicMenuItemsIcon;
    this.musicMenuItemsTitle = musicMenuItemsTitle;
    this.musicMenuItemsTxt = musicMenuItemsTxt;
    this.recyclerMenuItems = recyclerMenuItems;
  }

  /**
   * Returns the view given to bind, which after inflate is the freshly inflated layout root, not
   * the parent passed to inflate.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a container and is not attached to any
   * view.
   */
  @NonNull
  public static DrawerMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrawerMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. Parent is passed only so the inflater can build layout
    // params for the root, and bind therefore always receives the layout root; with true, the
    // inflater would return the parent instead.
    View root = inflater.inflate(R.layout.drawer_main, parent, false);
    // If attachToParent is true, parent must be non-null. The root is appended as parent's last
    // child before any id is checked, so it stays attached even if bind then throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawerMainBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing one can be reported.
    int id;
    // A lookup that finds nothing breaks out of this block to the error path below; the return at
    // the end of the block runs only when all thirteen ids were found.
    missingId: {
      // Lookups run in this order, so only the first absent id is reported. For example, if both
      // drawer_image and drawer_logout are absent, the message names drawer_image and
      // drawer_logout is never looked up.
      id = R.id.actionbarShadow;
      View actionbarShadow = ViewBindings.findChildViewById(rootView, id);
      if (actionbarShadow == null) {
        break missingId;
      }

      id = R.id.drawer_header_container;
      RelativeLayout drawerHeaderContainer = ViewBindings.findChildViewById(rootView, id);
      if (drawerHeaderContainer == null) {
        break missingId;
      }

      id = R.id.drawer_image;
      ImageView drawerImage = ViewBindings.findChildViewById(rootView, id);
      if (drawerImage == null) {
        break missingId;
      }

      id = R.id.drawer_logout;
      TextView drawerLogout = ViewBindings.findChildViewById(rootView, id);
      if (drawerLogout == null) {
        break missingId;
      }

      id = R.id.drawer_placeHolder;
      TextView drawerPlaceHolder = ViewBindings.findChildViewById(rootView, id);
      if (drawerPlaceHolder == null) {
        break missingId;
      }

      id = R.id.drawer_userEmail;
      TextView drawerUserEmail = ViewBindings.findChildViewById(rootView, id);
      if (drawerUserEmail == null) {
        break missingId;
      }

      id = R.id.drawer_username;
      TextView drawerUsername = ViewBindings.findChildViewById(rootView, id);
      if (drawerUsername == null) {
        break missingId;
      }

      id = R.id.image_container;
      FrameLayout imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.music_menu_items;
      RelativeLayout musicMenuItems = ViewBindings.findChildViewById(rootView, id);
      if (musicMenuItems == null) {
        break missingId;
      }

      id = R.id.music_menu_items_icon;
      ImageView musicMenuItemsIcon = ViewBindings.findChildViewById(rootView, id);
      if (musicMenuItemsIcon == null) {
        break missingId;
      }

      id = R.id.music_menu_items_title;
      TextView musicMenuItemsTitle = ViewBindings.findChildViewById(rootView, id);
      if (musicMenuItemsTitle == null) {
        break missingId;
      }

      id = R.id.music_menu_items_txt;
      TextView musicMenuItemsTxt = ViewBindings.findChildViewById(rootView, id);
      if (musicMenuItemsTxt == null) {
        break missingId;
      }

      id = R.id.recycler_menu_items;
      RecyclerView recyclerMenuItems = ViewBindings.findChildViewById(rootView, id);
      if (recyclerMenuItems == null) {
        break missingId;
      }

      // The root is cast, not looked up by id. A root that is not a RelativeLayout fails here with
      // ClassCastException, but only after every child id was found.
      return new DrawerMainBinding((RelativeLayout) rootView, actionbarShadow,
          drawerHeaderContainer, drawerImage, drawerLogout, drawerPlaceHolder, drawerUserEmail,
          drawerUsername, imageContainer, musicMenuItems, musicMenuItemsIcon, musicMenuItemsTitle,
          musicMenuItemsTxt, recyclerMenuItems);
    }
    // Reached only through a break, with id still holding the lookup that failed; getResourceName
    // turns it into a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
