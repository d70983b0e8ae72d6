/*
 * Binds R.layout.fragment_my_course, collecting a RecyclerView, a NoData view and a
 * MaterialProgressBar found by id beneath a RelativeLayout root. inflate builds the tree and
 * delegates to bind. bind looks up the three ids in a fixed order and constructs the binding only
 * when all three were found. Otherwise it throws a NullPointerException naming the first absent
 * id, and no instance is returned.
 */
package ir.belmedor.step.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.belmedor.step.R;
import ir.belmedor.step.ui.customUi.NoData;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public final class FragmentMyCourseBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView myCourseList;

  @NonNull
  public final NoData myCourseNoData;

  @NonNull
  public final MaterialProgressBar myCourseProcess;

  /**
   * Private, so bind is the only way to create an instance, and each argument it passes has
   * already been null-checked.
   */
  private FragmentMyCourseBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView myCourseList, @NonNull NoData myCourseNoData,
      @NonNull MaterialProgressBar myCourseProcess) {
    this.rootView = rootView;
    this.myCourseList = myCourseList;
    this.myCourseNoData = myCourseNoData;
    this.myCourseProcess = myCourseProcess;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyCourseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind gets the layout root and not the parent; when
    // attachToParent is true, parent must be non-null for the addView call below.
    View root = inflater.inflate(R.layout.fragment_my_course, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyCourseBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing one can be reported.
    int id;
    missingId: {
      // The order is list, then NoData, then progress bar. For example, if myCourseNoData and
      // myCourseProcess are both absent, only myCourseNoData appears in the message.
      id = R.id.myCourseList;
      RecyclerView myCourseList = ViewBindings.findChildViewById(rootView, id);
      if (myCourseList == null) {
        break missingId;
      }

      id = R.id.myCourseNoData;
      NoData myCourseNoData = ViewBindings.findChildViewById(rootView, id);
      if (myCourseNoData == null) {
        break missingId;
      }

      id = R.id.myCourseProcess;
      MaterialProgressBar myCourseProcess = ViewBindings.findChildViewById(rootView, id);
      if (myCourseProcess == null) {
        break missingId;
      }

      // The root is cast only after all three lookups succeed; if it is not a RelativeLayout, this
      // throws ClassCastException instead of the missing-id error.
      return new FragmentMyCourseBinding((RelativeLayout) rootView, myCourseList, myCourseNoData,
          myCourseProcess);
    }
    // id still holds the lookup that failed, which getResourceName turns into a readable resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
