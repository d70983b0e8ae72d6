/*
 * Binds an inflated result-screen layout, keeping fifteen of its views as final fields next to the
 * RelativeLayout root. The two inflate methods build the view tree and hand its root to bind. Bind
 * looks up each view by id in field order and, when all are found, passes them to the private
 * constructor. One missing id stops the lookups and makes bind throw with that id's name, so no
 * instance ever has a null field.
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
import ir.belmedor.step.ui.customUi.NoData;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public final class ActivityResultBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to RelativeLayout. It is not among the looked-up children and is
   * reached only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView resultAllQuestion;

  @NonNull
  public final TextView resultAllTime;

  @NonNull
  public final TextView resultCorrectAnswer;

  @NonNull
  public final LinearLayout resultMainLayout;

  @NonNull
  public final TextView resultNoAnswer;

  @NonNull
  public final NoData resultNoData;

  @NonNull
  public final MaterialProgressBar resultProcess;

  @NonNull
  public final TextView resultRank;

  @NonNull
  public final LinearLayout resultShowAnswerSheetBtn;

  @NonNull
  public final TextView resultTermTitle;

  @NonNull
  public final TextView resultUserScore;

  @NonNull
  public final TextView resultUserTime;

  @NonNull
  public final TextView resultWrongAnswer;

  /**
   * Found under the id toolbar_shadow and typed as a plain View, so a view of any class with that
   * id is accepted.
   */
  @NonNull
  public final View toolbarShadow;

  @NonNull
  public final TextView txtBtnTestFinal;

  /**
   * Private and called only from bind after all fifteen lookups succeed. Its parameter order must
   * match the argument order at the call in bind.
   */
  private ActivityResultBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView resultAllQuestion, @NonNull TextView resultAllTime,
      @NonNull TextView resultCorrectAnswer, @NonNull LinearLayout resultMainLayout,
      @NonNull TextView resultNoAnswer, @NonNull NoData resultNoData,
      @NonNull MaterialProgressBar resultProcess, @NonNull TextView resultRank,
      @NonNull LinearLayout resultShowAnswerSheetBtn, @NonNull TextView resultTermTitle,
      @NonNull TextView resultUserScore, @NonNull TextView resultUserTime,
      @NonNull TextView resultWrongAnswer, @NonNull View toolbarShadow,
      @NonNull TextView txtBtnTestFinal) {
    this.rootView = rootView;
    this.resultAllQuestion = resultAllQuestion;
    this.resultAllTime = resultAllTime;
    this.resultCorrectAnswer = resultCorrectAnswer;
    this.resultMainLayout = resultMainLayout;
    this.resultNoAnswer = resultNoAnswer;
    this.resultNoData = resultNoData;
    this.resultProcess = resultProcess;
    this.resultRank = resultRank;
    this.resultShowAnswerSheetBtn = resultShowAnswerSheetBtn;
    this.resultTermTitle = resultTermTitle;
    this.resultUserScore = resultUserScore;
    this.resultUserTime = resultUserTime;
    this.resultWrongAnswer = resultWrongAnswer;
    this.toolbarShadow = toolbarShadow;
    this.txtBtnTestFinal = txtBtnTestFinal;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityResultBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root is returned detached and without container
    // layout parameters.
    return inflate(inflater, null, false);
  }

  /**
   * Parent only supplies layout parameters unless attachToParent is true. In that case parent must
   * be non-null, since the root is added to it after inflation.
   */
  @NonNull
  public static ActivityResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root itself, which bind then searches.
    // Attaching happens in the next step instead.
    View root = inflater.inflate(R.layout.activity_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityResultBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup leaves the labeled block by break with id set to the id that failed,
    // skipping the constructor call. Only a run with every view found returns from inside the
    // block.
    missingId: {
      id = R.id.result_all_question;
      TextView resultAllQuestion = ViewBindings.findChildViewById(rootView, id);
      if (resultAllQuestion == null) {
        break missingId;
      }

      id = R.id.result_all_time;
      TextView resultAllTime = ViewBindings.findChildViewById(rootView, id);
      if (resultAllTime == null) {
        break missingId;
      }

      id = R.id.result_correct_answer;
      TextView resultCorrectAnswer = ViewBindings.findChildViewById(rootView, id);
      if (resultCorrectAnswer == null) {
        break missingId;
      }

      id = R.id.result_main_layout;
      LinearLayout resultMainLayout = ViewBindings.findChildViewById(rootView, id);
      if (resultMainLayout == null) {
        break missingId;
      }

      id = R.id.result_no_answer;
      TextView resultNoAnswer = ViewBindings.findChildViewById(rootView, id);
      if (resultNoAnswer == null) {
        break missingId;
      }

      // The variable's type fixes the class the lookup expects. A view with this id that is not a
      // NoData throws ClassCastException here instead of the missing-id error.
      id = R.id.result_noData;
      NoData resultNoData = ViewBindings.findChildViewById(rootView, id);
      if (resultNoData == null) {
        break missingId;
      }

      id = R.id.result_process;
      MaterialProgressBar resultProcess = ViewBindings.findChildViewById(rootView, id);
      if (resultProcess == null) {
        break missingId;
      }

      id = R.id.result_rank;
      TextView resultRank = ViewBindings.findChildViewById(rootView, id);
      if (resultRank == null) {
        break missingId;
      }

      id = R.id.result_show_answer_sheet_btn;
      LinearLayout resultShowAnswerSheetBtn = ViewBindings.findChildViewById(rootView, id);
      if (resultShowAnswerSheetBtn == null) {
        break missingId;
      }

      id = R.id.result_term_title;
      TextView resultTermTitle = ViewBindings.findChildViewById(rootView, id);
      if (resultTermTitle == null) {
        break missingId;
      }

      id = R.id.result_user_score;
      TextView resultUserScore = ViewBindings.findChildViewById(rootView, id);
      if (resultUserScore == null) {
        break missingId;
      }

      id = R.id.result_user_time;
      TextView resultUserTime = ViewBindings.findChildViewById(rootView, id);
      if (resultUserTime == null) {
        break missingId;
      }

      id = R.id.result_wrong_answer;
      TextView resultWrongAnswer = ViewBindings.findChildViewById(rootView, id);
      if (resultWrongAnswer == null) {
        break missingId;
      }

      id = R.id.toolbar_shadow;
      View toolbarShadow = ViewBindings.findChildViewById(rootView, id);
      if (toolbarShadow == null) {
        break missingId;
      }

      id = R.id.txt_btn_test_final;
      TextView txtBtnTestFinal = ViewBindings.findChildViewById(rootView, id);
      if (txtBtnTestFinal == null) {
        break missingId;
      }

      // The cast to RelativeLayout happens only here, after every lookup; a root of any other
      // class throws ClassCastException even if all views exist.
      return new ActivityResultBinding((RelativeLayout) rootView, resultAllQuestion, resultAllTime,
          resultCorrectAnswer, resultMainLayout, resultNoAnswer, resultNoData, resultProcess,
          resultRank, resultShowAnswerSheetBtn, resultTermTitle, resultUserScore, resultUserTime,
          resultWrongAnswer, toolbarShadow, txtBtnTestFinal);
    }
    // Only reached through a break, so id is the first id in lookup order that was not found.
    // Later missing ids go unreported.
    String missingId = rootView.getResources().getResourceName(id);
    // Example message: "Missing required view with ID: ir.belmedor.step:id/result_rank".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
