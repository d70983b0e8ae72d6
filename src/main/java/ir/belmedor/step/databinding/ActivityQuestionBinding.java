/*
 * Binds an inflated question-screen layout and holds twenty-three views from it as final fields,
 * one of which is the root itself. Inflate builds the view tree and hands its root to bind. Bind
 * takes that root as mainParent, looks up the other twenty-two views by id one after another, and
 * passes all of them to the private constructor. The first lookup that finds nothing ends the
 * search and makes bind throw, so an instance exists only when every field is non-null.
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

public final class ActivityQuestionBinding implements ViewBinding {
  /**
   * The same object as mainParent. Bind passes the root for both, so getRoot and mainParent always
   * return one view.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Not looked up by id: bind assigns the root itself here, so hiding or replacing this view
   * affects the whole screen, not one child.
   */
  @NonNull
  public final RelativeLayout mainParent;

  @NonNull
  public final LinearLayout questionAnswerContainer;

  @NonNull
  public final TextView questionCounterText;

  /**
   * Fields follow the alphabetical order of their names, which is why the fourth answer comes
   * before the second. The constructor parameters and the lookups in bind use the same order.
   */
  @NonNull
  public final TextView questionFirstAnswer;

  @NonNull
  public final TextView questionFourthAnswer;

  @NonNull
  public final LinearLayout questionNavigationContainer;

  @NonNull
  public final LinearLayout questionNextBtn;

  /**
   * NoData is a custom view class of this app; the lookup in bind requires the view with this id
   * to be of that class.
   */
  @NonNull
  public final NoData questionNoData;

  @NonNull
  public final LinearLayout questionPervBtn;

  @NonNull
  public final MaterialProgressBar questionProcess;

  @NonNull
  public final FrameLayout questionProgressContainer;

  @NonNull
  public final MaterialProgressBar questionProgressRightAnswer;

  @NonNull
  public final MaterialProgressBar questionProgressWrongAnswer;

  @NonNull
  public final TextView questionRightAnswerCount;

  @NonNull
  public final TextView questionRightAnswerText;

  @NonNull
  public final TextView questionSecondAnswer;

  @NonNull
  public final TextView questionShowAnswerButton;

  @NonNull
  public final TextView questionThirdAnswer;

  @NonNull
  public final TextView questionTitle;

  @NonNull
  public final RelativeLayout questionTopLayout;

  /**
   * Declared as a plain View, so a view of any type with this id passes its lookup; the other
   * fields require the exact declared class.
   */
  @NonNull
  public final View questionTopLayoutShadow;

  @NonNull
  public final TextView questionWrongAnswerCount;

  @NonNull
  public final TextView questionWrongAnswerText;

  /**
   * Private, so bind is the only way to get an instance. Adding or removing a view means changing
   * the field list, this parameter list, and the constructor call in bind together, keeping their
   * order aligned.
   */
  private ActivityQuestionBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout mainParent, @NonNull LinearLayout questionAnswerContainer,
      @NonNull TextView questionCounterText, @NonNull TextView questionFirstAnswer,
      @NonNull TextView questionFourthAnswer, @NonNull LinearLayout questionNavigationContainer,
      @NonNull LinearLayout questionNextBtn, @NonNull NoData questionNoData,
      @NonNull LinearLayout questionPervBtn, @NonNull MaterialProgressBar questionProcess,
      @NonNull FrameLayout questionProgressContainer,
      @NonNull MaterialProgressBar questionProgressRightAnswer,
      @NonNull MaterialProgressBar questionProgressWrongAnswer,
      @NonNull TextView questionRightAnswerCount, @NonNull TextView questionRightAnswerText,
      @NonNull TextView questionSecondAnswer, @NonNull TextView questionShowAnswerButton,
      @NonNull TextView questionThirdAnswer, @NonNull TextView questionTitle,
      @NonNull RelativeLayout questionTopLayout, @NonNull View questionTopLayoutShadow,
      @NonNull TextView questionWrongAnswerCount, @NonNull TextView questionWrongAnswerText) {
    this.rootView = rootView;
    this.mainParent = mainParent;
    this.questionAnswerContainer = questionAnswerContainer;
    this.questionCounterText = questionCounterText;
    this.questionFirstAnswer = questionFirstAnswer;
    this.questionFourthAnswer = questionFourthAnswer;
    this.questionNavigationContainer = questionNavigationContainer;
    this.questionNextBtn = questionNextBtn;
    this.questionNoData = questionNoData;
    this.questionPervBtn = questionPervBtn;
    this.questionProcess = questionProcess;
    this.questionProgressContainer = questionProgressContainer;
    this.questionProgressRightAnswer = questionProgressRightAnswer;
    this.questionProgressWrongAnswer = questionProgressWrongAnswer;
    this.questionRightAnswerCount = questionRightAnswerCount;
    this.questionRightAnswerText = questionRightAnswerText;
    this.questionSecondAnswer = questionSecondAnswer;
    this.questionShowAnswerButton = questionShowAnswerButton;
    this.questionThirdAnswer = questionThirdAnswer;
    this.questionTitle = questionTitle;
    this.questionTopLayout = questionTopLayout;
    this.questionTopLayoutShadow = questionTopLayoutShadow;
    this.questionWrongAnswerCount = questionWrongAnswerCount;
    this.questionWrongAnswerText = questionWrongAnswerText;
  }

  /**
   * Returns the same object as mainParent.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent: the root is created detached and gets no
   * layout parameters from a container.
   */
  @NonNull
  public static ActivityQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the root is added to it directly
   * after inflation. A null parent with true ends in a NullPointerException from addView.
   */
  @NonNull
  public static ActivityQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so inflate returns the layout's own root rather than the
    // parent; bind casts and searches exactly that root.
    View root = inflater.inflate(R.layout.activity_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree whose root is a RelativeLayout and that contains all twenty-two ids
   * with matching view classes. It does not depend on how the tree was inflated.
   */
  @NonNull
  public static ActivityQuestionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // This cast comes before any lookup. A root of another type therefore fails at once with
      // ClassCastException instead of reporting a named missing id.
      RelativeLayout mainParent = (RelativeLayout) rootView;

      // The order of these checks decides which id is reported when several are missing: only the
      // first missing one, in this order, appears in the exception.
      id = R.id.question_answer_container;
      // The generic lookup returns the type of the variable it is assigned to. A view with the
      // right id but an incompatible class throws ClassCastException at this assignment.
      LinearLayout questionAnswerContainer = ViewBindings.findChildViewById(rootView, id);
      if (questionAnswerContainer == null) {
        break missingId;
      }

      id = R.id.question_counter_text;
      TextView questionCounterText = ViewBindings.findChildViewById(rootView, id);
      if (questionCounterText == null) {
        break missingId;
      }

      id = R.id.question_first_answer;
      TextView questionFirstAnswer = ViewBindings.findChildViewById(rootView, id);
      if (questionFirstAnswer == null) {
        break missingId;
      }

      id = R.id.question_fourth_answer;
      TextView questionFourthAnswer = ViewBindings.findChildViewById(rootView, id);
      if (questionFourthAnswer == null) {
        break missingId;
      }

      id = R.id.question_navigation_container;
      LinearLayout questionNavigationContainer = ViewBindings.findChildViewById(rootView, id);
      if (questionNavigationContainer == null) {
        break missingId;
      }

      id = R.id.question_next_btn;
      LinearLayout questionNextBtn = ViewBindings.findChildViewById(rootView, id);
      if (questionNextBtn == null) {
        break missingId;
      }

      id = R.id.question_noData;
      NoData questionNoData = ViewBindings.findChildViewById(rootView, id);
      if (questionNoData == null) {
        break missingId;
      }

      id = R.id.question_perv_btn;
      LinearLayout questionPervBtn = ViewBindings.findChildViewById(rootView, id);
      if (questionPervBtn == null) {
        break missingId;
      }

      id = R.id.question_process;
      MaterialProgressBar questionProcess = ViewBindings.findChildViewById(rootView, id);
      if (questionProcess == null) {
        break missingId;
      }

      id = R.id.question_progress_container;
      FrameLayout questionProgressContainer = ViewBindings.findChildViewById(rootView, id);
      if (questionProgressContainer == null) {
        break missingId;
      }

      id = R.id.question_progress_right_answer;
      MaterialProgressBar questionProgressRightAnswer = ViewBindings.findChildViewById(rootView, id);
      if (questionProgressRightAnswer == null) {
        break missingId;
      }

      id = R.id.question_progress_wrong_answer;
      MaterialProgressBar questionProgressWrongAnswer = ViewBindings.findChildViewById(rootView, id);
      if (questionProgressWrongAnswer == null) {
        break missingId;
      }

      id = R.id.question_right_answer_count;
      TextView questionRightAnswerCount = ViewBindings.findChildViewById(rootView, id);
      if (questionRightAnswerCount == null) {
        break missingId;
      }

      id = R.id.question_right_answer_text;
      TextView questionRightAnswerText = ViewBindings.findChildViewById(rootView, id);
      if (questionRightAnswerText == null) {
        break missingId;
      }

      id = R.id.question_second_answer;
      TextView questionSecondAnswer = ViewBindings.findChildViewById(rootView, id);
      if (questionSecondAnswer == null) {
        break missingId;
      }

      id = R.id.question_show_answer_button;
      TextView questionShowAnswerButton = ViewBindings.findChildViewById(rootView, id);
      if (questionShowAnswerButton == null) {
        break missingId;
      }

      id = R.id.question_third_answer;
      TextView questionThirdAnswer = ViewBindings.findChildViewById(rootView, id);
      if (questionThirdAnswer == null) {
        break missingId;
      }

      id = R.id.question_title;
      TextView questionTitle = ViewBindings.findChildViewById(rootView, id);
      if (questionTitle == null) {
        break missingId;
      }

      id = R.id.question_top_layout;
      RelativeLayout questionTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (questionTopLayout == null) {
        break missingId;
      }

      id = R.id.question_top_layout_shadow;
      View questionTopLayoutShadow = ViewBindings.findChildViewById(rootView, id);
      if (questionTopLayoutShadow == null) {
        break missingId;
      }

      id = R.id.question_wrong_answer_count;
      TextView questionWrongAnswerCount = ViewBindings.findChildViewById(rootView, id);
      if (questionWrongAnswerCount == null) {
        break missingId;
      }

      id = R.id.question_wrong_answer_text;
      TextView questionWrongAnswerText = ViewBindings.findChildViewById(rootView, id);
      if (questionWrongAnswerText == null) {
        break missingId;
      }

      // mainParent is passed twice because the root fills both the private root field and the
      // public mainParent field.
      return new ActivityQuestionBinding(mainParent, mainParent,
          questionAnswerContainer, questionCounterText, questionFirstAnswer, questionFourthAnswer,
          questionNavigationContainer, questionNextBtn, questionNoData, questionPervBtn,
          questionProcess, questionProgressContainer, questionProgressRightAnswer,
          questionProgressWrongAnswer, questionRightAnswerCount, questionRightAnswerText,
          questionSecondAnswer, questionShowAnswerButton, questionThirdAnswer, questionTitle,
          questionTopLayout, questionTopLayoutShadow, questionWrongAnswerCount,
          questionWrongAnswerText);
    }
    // getResourceName gives package:type/entry, e.g. ir.belmedor.step:id/question_title for the title
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing is returned on this path, so a caller never receives a binding with a missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
