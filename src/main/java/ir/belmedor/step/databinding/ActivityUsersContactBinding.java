/*
 * Binds the users-contact layout's six child views, among them a RecyclerView, a SearchBox, a
 * NoData view and a progress bar, to typed final fields over a RelativeLayout root. Both inflate
 * overloads inflate unattached and pass the root to bind. bind fetches each id in order and
 * returns a fully populated instance when every view exists, otherwise throws a
 * NullPointerException carrying the first missing id's resource name.
 */
package ir.belmedor.step.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.belmedor.step.R;
import ir.belmedor.step.ui.customUi.NoData;
import ir.belmedor.step.ui.customUi.SearchBox;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public final class ActivityUsersContactBinding implements ViewBinding {
  /**
   * Distinct from usersContactLayout: bind searches only the root's descendants, so that field is
   * never this same object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout btnAddUsers;

  @NonNull
  public final RelativeLayout usersContactLayout;

  @NonNull
  public final RecyclerView usersContactList;

  @NonNull
  public final NoData usersContactNoData;

  @NonNull
  public final MaterialProgressBar usersContactProcess;

  @NonNull
  public final SearchBox usersContactSearchBox;

  private ActivityUsersContactBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout btnAddUsers, @NonNull RelativeLayout usersContactLayout,
      @NonNull RecyclerView usersContactList, @NonNull NoData usersContactNoData,
      @NonNull MaterialProgressBar usersContactProcess,
      @NonNull SearchBox usersContactSearchBox) {
    this.rootView = rootView;
    this.btnAddUsers = btnAddUsers;
    this.usersContactLayout = usersContactLayout;
    this.usersContactList = usersContactList;
    this.usersContactNoData = usersContactNoData;
    this.usersContactProcess = usersContactProcess;
    this.usersContactSearchBox = usersContactSearchBox;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUsersContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUsersContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the result is the layout's own root, not the parent; the parent only
    // supplies layout parameters here.
    View root = inflater.inflate(R.layout.activity_users_contact, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws a NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUsersContactBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_add_users;
      LinearLayout btnAddUsers = ViewBindings.findChildViewById(rootView, id);
      if (btnAddUsers == null) {
        break missingId;
      }

      id = R.id.users_contact_layout;
      RelativeLayout usersContactLayout = ViewBindings.findChildViewById(rootView, id);
      if (usersContactLayout == null) {
        break missingId;
      }

      id = R.id.users_contact_list;
      RecyclerView usersContactList = ViewBindings.findChildViewById(rootView, id);
      if (usersContactList == null) {
        break missingId;
      }

      id = R.id.users_contact_noData;
      NoData usersContactNoData = ViewBindings.findChildViewById(rootView, id);
      if (usersContactNoData == null) {
        break missingId;
      }

      id = R.id.users_contact_process;
      MaterialProgressBar usersContactProcess = ViewBindings.findChildViewById(rootView, id);
      if (usersContactProcess == null) {
        break missingId;
      }

      id = R.id.users_contact_search_box;
      // The result is cast to SearchBox on assignment, so the layout must declare that class or a
      // subclass under this id, or a ClassCastException is thrown.
      SearchBox usersContactSearchBox = ViewBindings.findChildViewById(rootView, id);
      if (usersContactSearchBox == null) {
        break missingId;
      }

      // Reached only when all six lookups found a view; the cast requires a RelativeLayout root.
      return new ActivityUsersContactBinding((RelativeLayout) rootView, btnAddUsers,
          usersContactLayout, usersContactList, usersContactNoData, usersContactProcess,
          usersContactSearchBox);
    }
    // id still holds the id of the lookup that failed, e.g. users_contact_list if the list is
    // absent, and later ids are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
