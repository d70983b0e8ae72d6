/*
 * Binds the test list layout's four child views (a RecyclerView, a NoData view, a progress bar and
 * a plain View) to typed final fields over a RelativeLayout root. inflate builds the tree
 * unattached and hands it to bind; bind checks the ids in order and either constructs the binding
 * or throws, naming the first absent id.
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

public final class ActivityTestListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView testList;

  @NonNull
  public final NoData testListNoData;

  @NonNull
  public final MaterialProgressBar testListProcess;

  @NonNull
  public final View toolbarShadow;

  private ActivityTestListBinding(@NonNull RelativeLayout rootView, @NonNull RecyclerView testList,
      @NonNull NoData testListNoData, @NonNull MaterialProgressBar testListProcess,
      @NonNull View toolbarShadow) {
    this.rootView = rootView;
    this.testList = testList;
    this.testListNoData = testListNoData;
    this.testListProcess = testListProcess;
    this.toolbarShadow = toolbarShadow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind receives the layout's own root; when attaching is requested, the
    // parent on the next line must be non-null.
    View root = inflater.inflate(R.layout.activity_test_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.test_list;
      RecyclerView testList = ViewBindings.findChildViewById(rootView, id);
      if (testList == null) {
        break missingId;
      }

      id = R.id.test_list_noData;
      NoData testListNoData = ViewBindings.findChildViewById(rootView, id);
      if (testListNoData == null) {
        break missingId;
      }

      id = R.id.test_list_process;
      MaterialProgressBar testListProcess = ViewBindings.findChildViewById(rootView, id);
      if (testListProcess == null) {
        break missingId;
      }

      id = R.id.toolbar_shadow;
      // Declared as plain View, so only the id's presence is checked, not its class.
      View toolbarShadow = ViewBindings.findChildViewById(rootView, id);
      if (toolbarShadow == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; the cast requires the layout's top element to
      // be a RelativeLayout.
      return new ActivityTestListBinding((RelativeLayout) rootView, testList, testListNoData,
          testListProcess, toolbarShadow);
    }
    // E.g. if only toolbar_shadow is absent, the three earlier lookups pass, id holds
    // R.id.toolbar_shadow, and the message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
