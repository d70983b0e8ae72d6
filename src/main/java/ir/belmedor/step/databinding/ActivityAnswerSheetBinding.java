/*
 * Exposes the views of the activity_answer_sheet layout as typed fields: content and description
 * texts, four answer texts, a counter, navigation LinearLayouts and status texts. inflate builds
 * the tree and calls bind, which finds fourteen children by id in a fixed order and then takes the
 * root itself as mainParent. If any lookup returns null, the search stops and a
 * NullPointerException names that resource. Because mainParent is the root, getRoot and mainParent
 * refer to the same RelativeLayout object.
 */
package ir.belmedor.step.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.belmedor.step.R;

public final class ActivityAnswerSheetBinding implements ViewBinding {
  /**
   * Same object as mainParent; both are set from the root in bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout answerContainer;

  @NonNull
  public final TextView answerContent;

  @NonNull
  public final TextView answerDescription;

  @NonNull
  public final TextView answerSheetCounterText;

  /**
   * The four answer TextViews are declared alphabetically, so the field order is first, fourth,
   * second, third.
   */
  @NonNull
  public final TextView answerSheetFirstAnswer;

  @NonNull
  public final TextView answerSheetFourthAnswer;

  @NonNull
  public final LinearLayout answerSheetNavigationContainer;

  /**
   * answerSheetNextBtn and answerSheetPervBtn are LinearLayouts, not Button instances, so code
   * handling them works through View methods.
   */
  @NonNull
  public final LinearLayout answerSheetNextBtn;

  @NonNull
  public final LinearLayout answerSheetPervBtn;

  @NonNull
  public final TextView answerSheetSecondAnswer;

  @NonNull
  public final TextView answerSheetThirdAnswer;

  @NonNull
  public final View answerSheetTopLayoutShadow;

  @NonNull
  public final TextView answerTestTitle;

  @NonNull
  public final TextView answerUserStatus;

  /**
   * Unlike the other fields, this is not looked up by id: it is the root view itself, never a
   * separate child.
   */
  @NonNull
  public final RelativeLayout mainParent;

  /**
   * rootView and mainParent receive the same argument from bind, so changes made through either
   * reference affect one view.
   */
  private ActivityAnswerSheetBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout answerContainer, @NonNull TextView answerContent,
      @NonNull TextView answerDescription, @NonNull TextView answerSheetCounterText,
      @NonNull TextView answerSheetFirstAnswer, @NonNull TextView answerSheetFourthAnswer,
      @NonNull LinearLayout answerSheetNavigationContainer,
      @NonNull LinearLayout answerSheetNextBtn, @NonNull LinearLayout answerSheetPervBtn,
      @NonNull TextView answerSheetSecondAnswer, @NonNull TextView answerSheetThirdAnswer,
      @NonNull View answerSheetTopLayoutShadow, @NonNull TextView answerTestTitle,
      @NonNull TextView answerUserStatus, @NonNull RelativeLayout mainParent) {
    this.rootView = rootView;
    this.answerContainer = answerContainer;
    this.answerContent = answerContent;
    this.answerDescription = answerDescription;
    this.answerSheetCounterText = answerSheetCounterText;
    this.answerSheetFirstAnswer = answerSheetFirstAnswer;
    this.answerSheetFourthAnswer = answerSheetFourthAnswer;
    this.answerSheetNavigationContainer = answerSheetNavigationContainer;
    this.answerSheetNextBtn = answerSheetNextBtn;
    this.answerSheetPervBtn = answerSheetPervBtn;
    this.answerSheetSecondAnswer = answerSheetSecondAnswer;
    this.answerSheetThirdAnswer = answerSheetThirdAnswer;
    this.answerSheetTopLayoutShadow = answerSheetTopLayoutShadow;
    this.answerTestTitle = answerTestTitle;
    this.answerUserStatus = answerUserStatus;
    this.mainParent = mainParent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAnswerSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, leaving the root detached and without container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAnswerSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's root rather than the parent; bind
    // needs that root for mainParent.
    View root = inflater.inflate(R.layout.activity_answer_sheet, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAnswerSheetBinding bind(@NonNull View rootView) {
    int id;
    // A break exits the labeled block with id still set to the failed lookup, skipping both the
    // root cast and the constructor.
    missingId: {
      id = R.id.answer_container;
      LinearLayout answerContainer = ViewBindings.findChildViewById(rootView, id);
      if (answerContainer == null) {
        break missingId;
      }

      id = R.id.answer_content;
      TextView answerContent = ViewBindings.findChildViewById(rootView, id);
      if (answerContent == null) {
        break missingId;
      }

      id = R.id.answer_description;
      TextView answerDescription = ViewBindings.findChildViewById(rootView, id);
      if (answerDescription == null) {
        break missingId;
      }

      id = R.id.answer_sheet_counter_text;
      TextView answerSheetCounterText = ViewBindings.findChildViewById(rootView, id);
      if (answerSheetCounterText == null) {
        break missingId;
      }

      id = R.id.answer_sheet_first_answer;
      TextView answerSheetFirstAnswer = ViewBindings.findChildViewById(rootView, id);
      if (answerSheetFirstAnswer == null) {
        break missingId;
      }

      id = R.id.answer_sheet_fourth_answer;
      TextView answerSheetFourthAnswer = ViewBindings.findChildViewById(rootView, id);
      if (answerSheetFourthAnswer == null) {
        break missingId;
      }

      // findChildViewById searches below rootView only, so a matching id on the root itself would
      // not satisfy any of these lookups.
      id = R.id.answer_sheet_navigation_container;
      LinearLayout answerSheetNavigationContainer = ViewBindings.findChildViewById(rootView, id);
      if (answerSheetNavigationContainer == null) {
        break missingId;
      }

      id = R.id.answer_sheet_next_btn;
      LinearLayout answerSheetNextBtn = ViewBindings.findChildViewById(rootView, id);
      if (answerSheetNextBtn == null) {
        break missingId;
      }

      id = R.id.answer_sheet_perv_btn;
      LinearLayout answerSheetPervBtn = ViewBindings.findChildViewById(rootView, id);
      if (answerSheetPervBtn == null) {
        break missingId;
      }

      id = R.id.answer_sheet_second_answer;
      TextView answerSheetSecondAnswer = ViewBindings.findChildViewById(rootView, id);
      if (answerSheetSecondAnswer == null) {
        break missingId;
      }

      id = R.id.answer_sheet_third_answer;
      TextView answerSheetThirdAnswer = ViewBindings.findChildViewById(rootView, id);
      if (answerSheetThirdAnswer == null) {
        break missingId;
      }

      id = R.id.answer_sheet_top_layout_shadow;
      View answerSheetTopLayoutShadow = ViewBindings.findChildViewById(rootView, id);
      if (answerSheetTopLayoutShadow == null) {
        break missingId;
      }

      id = R.id.answer_test_title;
      TextView answerTestTitle = ViewBindings.findChildViewById(rootView, id);
      if (answerTestTitle == null) {
        break missingId;
      }

      id = R.id.answer_user_status;
      TextView answerUserStatus = ViewBindings.findChildViewById(rootView, id);
      if (answerUserStatus == null) {
        break missingId;
      }

      // mainParent comes from the root directly, since a search among children would not return
      // the root.
      RelativeLayout mainParent = (RelativeLayout) rootView;

      // The cast requires a RelativeLayout root; any other root type throws ClassCastException
      // before the constructor runs.
      return new ActivityAnswerSheetBinding(mainParent, answerContainer,
          answerContent, answerDescription, answerSheetCounterText, answerSheetFirstAnswer,
          answerSheetFourthAnswer, answerSheetNavigationContainer, answerSheetNextBtn,
          answerSheetPervBtn, answerSheetSecondAnswer, answerSheetThirdAnswer,
          answerSheetTopLayoutShadow, answerTestTitle, answerUserStatus, mainParent);
    }
    // Resolves the numeric id to its resource name for the message, so a failed answer_user_status
    // lookup is reported by that name rather than by a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
