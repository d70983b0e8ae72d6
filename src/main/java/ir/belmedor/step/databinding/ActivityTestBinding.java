/*
 * Binds the test screen's layout to typed final fields: nineteen child views over a RelativeLayout
 * root. Both inflate overloads produce an unattached root and pass it to bind, which looks each id
 * up in order, stops at the first one absent and throws a NullPointerException naming it, and
 * otherwise builds the instance through the private constructor. Callers then use the public
 * fields directly and getRoot for the top view.
 */
package ir.belmedor.step.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.belmedor.step.R;
import ir.belmedor.step.ui.customUi.NoData;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public final class ActivityTestBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout testAnswerContainer;

  @NonNull
  public final TextView testCounterText;

  @NonNull
  public final TextView testDescription;

  @NonNull
  public final TextView testFirstAnswer;

  @NonNull
  public final TextView testFourthAnswer;

  @NonNull
  public final LinearLayout testNavigationContainer;

  @NonNull
  public final LinearLayout testNextBtn;

  @NonNull
  public final NoData testNoData;

  /**
   * Found by bind among the root's descendants, never the root itself, so this is a different
   * object from rootView even though both are RelativeLayouts.
   */
  @NonNull
  public final RelativeLayout testParent;

  @NonNull
  public final LinearLayout testPervBtn;

  @NonNull
  public final MaterialProgressBar testProcess;

  @NonNull
  public final FrameLayout testProgressContainer;

  @NonNull
  public final TextView testSecondAnswer;

  @NonNull
  public final TextView testThirdAnswer;

  @NonNull
  public final MaterialProgressBar testTimerProgress;

  @NonNull
  public final TextView testTitle;

  @NonNull
  public final RelativeLayout testTopLayout;

  @NonNull
  public final View testTopLayoutShadow;

  @NonNull
  public final TextView testTxtTimer;

  /**
   * Parameters follow the order bind finds the views; several share a type (the four answer
   * TextViews, the two progress bars), so swapping two of them here or in the call would still
   * compile but wire the wrong views to the fields.
   */
  private ActivityTestBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout testAnswerContainer, @NonNull TextView testCounterText,
      @NonNull TextView testDescription, @NonNull TextView testFirstAnswer,
      @NonNull TextView testFourthAnswer, @NonNull LinearLayout testNavigationContainer,
      @NonNull LinearLayout testNextBtn, @NonNull NoData testNoData,
      @NonNull RelativeLayout testParent, @NonNull LinearLayout testPervBtn,
      @NonNull MaterialProgressBar testProcess, @NonNull FrameLayout testProgressContainer,
      @NonNull TextView testSecondAnswer, @NonNull TextView testThirdAnswer,
      @NonNull MaterialProgressBar testTimerProgress, @NonNull TextView testTitle,
      @NonNull RelativeLayout testTopLayout, @NonNull View testTopLayoutShadow,
      @NonNull TextView testTxtTimer) {
    this.rootView = rootView;
    this.testAnswerContainer = testAnswerContainer;
    this.testCounterText = testCounterText;
    this.testDescription = testDescription;
    this.testFirstAnswer = testFirstAnswer;
    this.testFourthAnswer = testFourthAnswer;
    this.testNavigationContainer = testNavigationContainer;
    this.testNextBtn = testNextBtn;
    this.testNoData = testNoData;
    this.testParent = testParent;
    this.testPervBtn = testPervBtn;
    this.testProcess = testProcess;
    this.testProgressContainer = testProgressContainer;
    this.testSecondAnswer = testSecondAnswer;
    this.testThirdAnswer = testThirdAnswer;
    this.testTimerProgress = testTimerProgress;
    this.testTitle = testTitle;
    this.testTopLayout = testTopLayout;
    this.testTopLayoutShadow = testTopLayoutShadow;
    this.testTxtTimer = testTxtTimer;
  }

  /**
   * Returns the exact view passed to bind, typed as RelativeLayout rather than the interface's
   * View.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with no attaching, so the root carries no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes the returned view the layout's own root rather than the
    // parent, which bind requires; the parent is passed only so its layout parameters apply.
    View root = inflater.inflate(R.layout.activity_test, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, otherwise this throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.test_answer_container;
      // The finder's result is cast to LinearLayout on assignment, so a different widget class
      // under this id throws ClassCastException instead of breaking out.
      LinearLayout testAnswerContainer = ViewBindings.findChildViewById(rootView, id);
      if (testAnswerContainer == null) {
        break missingId;
      }

      id = R.id.test_counter_text;
      TextView testCounterText = ViewBindings.findChildViewById(rootView, id);
      if (testCounterText == null) {
        break missingId;
      }

      id = R.id.test_description;
      TextView testDescription = ViewBindings.findChildViewById(rootView, id);
      if (testDescription == null) {
        break missingId;
      }

      id = R.id.test_first_answer;
      TextView testFirstAnswer = ViewBindings.findChildViewById(rootView, id);
      if (testFirstAnswer == null) {
        break missingId;
      }

      id = R.id.test_fourth_answer;
      TextView testFourthAnswer = ViewBindings.findChildViewById(rootView, id);
      if (testFourthAnswer == null) {
        break missingId;
      }

      id = R.id.test_navigation_container;
      LinearLayout testNavigationContainer = ViewBindings.findChildViewById(rootView, id);
      if (testNavigationContainer == null) {
        break missingId;
      }

      id = R.id.test_next_btn;
      LinearLayout testNextBtn = ViewBindings.findChildViewById(rootView, id);
      if (testNextBtn == null) {
        break missingId;
      }

      id = R.id.test_noData;
      // The custom NoData widget is matched like the platform ones: the layout must declare NoData
      // or a subclass under this id, or the cast on assignment fails.
      NoData testNoData = ViewBindings.findChildViewById(rootView, id);
      if (testNoData == null) {
        break missingId;
      }

      id = R.id.test_parent;
      RelativeLayout testParent = ViewBindings.findChildViewById(rootView, id);
      if (testParent == null) {
        break missingId;
      }

      id = R.id.test_perv_btn;
      LinearLayout testPervBtn = ViewBindings.findChildViewById(rootView, id);
      if (testPervBtn == null) {
        break missingId;
      }

      id = R.id.test_process;
      MaterialProgressBar testProcess = ViewBindings.findChildViewById(rootView, id);
      if (testProcess == null) {
        break missingId;
      }

      id = R.id.test_progress_container;
      FrameLayout testProgressContainer = ViewBindings.findChildViewById(rootView, id);
      if (testProgressContainer == null) {
        break missingId;
      }

      id = R.id.test_second_answer;
      TextView testSecondAnswer = ViewBindings.findChildViewById(rootView, id);
      if (testSecondAnswer == null) {
        break missingId;
      }

      id = R.id.test_third_answer;
      TextView testThirdAnswer = ViewBindings.findChildViewById(rootView, id);
      if (testThirdAnswer == null) {
        break missingId;
      }

      id = R.id.test_timer_progress;
      MaterialProgressBar testTimerProgress = ViewBindings.findChildViewById(rootView, id);
      if (testTimerProgress == null) {
        break missingId;
      }

      id = R.id.test_title;
      TextView testTitle = ViewBindings.findChildViewById(rootView, id);
      if (testTitle == null) {
        break missingId;
      }

      id = R.id.test_top_layout;
      RelativeLayout testTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (testTopLayout == null) {
        break missingId;
      }

      id = R.id.test_top_layout_shadow;
      // Declared as plain View, so any widget class under this id is accepted; only its presence
      // matters.
      View testTopLayoutShadow = ViewBindings.findChildViewById(rootView, id);
      if (testTopLayoutShadow == null) {
        break missingId;
      }

      id = R.id.test_txt_timer;
      TextView testTxtTimer = ViewBindings.findChildViewById(rootView, id);
      if (testTxtTimer == null) {
        break missingId;
      }

      // Reached only after all nineteen lookups succeed, so no field of the new instance is null.
      return new ActivityTestBinding((RelativeLayout) rootView, testAnswerContainer,
          testCounterText, testDescription, testFirstAnswer, testFourthAnswer,
          testNavigationContainer, testNextBtn, testNoData, testParent, testPervBtn, testProcess,
          testProgressContainer, testSecondAnswer, testThirdAnswer, testTimerProgress, testTitle,
          testTopLayout, testTopLayoutShadow, testTxtTimer);
    }
    // If test_noData is the first absent id, id equals R.id.test_noData here and the message ends
    // with its full resource name; later ids are not checked, so a second missing view shows up
    // only once the first is restored.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
