/*
 * Shows a read-only review of a finished test, one question at a time, from the questions stored
 * in the database. setValue loads the list and shows index 0. The next and previous buttons move
 * currentQuestion within the list bounds and redraw through setQuestion. Each redraw fills up to
 * four answer buttons in the order returned by getRandomAnswers and hides the slots it doesn't
 * use. It then colours the correct button and, when the user chose something else, the user's
 * button. Both buttons are found by matching their text, so the answer texts must be set before
 * the colouring runs.
 */
package ir.belmedor.step.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import ir.belmedor.step.R;
import ir.belmedor.step.helper.DatabaseHelper;
import ir.belmedor.step.model.QuestionModel;
import ir.belmedor.step.ui.customUi.NoData;
import ir.belmedor.step.ui.customUi.Toaster;
import ir.belmedor.step.util.FontUtils;

import java.util.ArrayList;
import java.util.List;

public class AnswerSheetActivity extends BaseActivity {
    private TextView questionTitle;
    private TextView questionDescription;
    private TextView questionCounter;
    private TextView testTitle;
    private TextView userAnswerStatus;
    private TextView showAnswerBtn;
    private TextView firstAnswerBtn;
    private TextView secondAnswerBtn;
    private TextView thirdAnswerBtn;
    private TextView fourthAnswerBtn;
    private RelativeLayout topLayout;
    private LinearLayout navigationContainer;
    private LinearLayout nextQuestionBtn;
    private LinearLayout prevQuestionBtn;
    private View topLayoutShadow;
    private NoData noData;
    private List<QuestionModel> questionModelList = new ArrayList<>();
    /**
     * Index into questionModelList, kept within 0..size-1 by setNextQuestion and setPrevQuestion.
     */
    private int currentQuestion = 0;
    private int wrongAnswerCounter;
    private int rightAnswerCounter;
    private int lastAnsweredQuestion = -1;
    private int testId;

    /**
     * Maps the stored status string to a label and colour. "correct" and "wrong" are matched
     * exactly and any other value gets the no-answer label. A null status throws here.
     */
    private void checkUserAnswer(QuestionModel question) {
        if (question.getUserAnswerStatus().equals("correct")) {
            userAnswerStatus.setText(getString(R.string.result_activity_user_correct_answer));
            userAnswerStatus.setTextColor(getResources().getColor(R.color.green_500));
        } else if (question.getUserAnswerStatus().equals("wrong")) {
            userAnswerStatus.setText(getString(R.string.result_activity_user_wrong_answer));
            userAnswerStatus.setTextColor(getResources().getColor(R.color.red_500));
        } else {
            userAnswerStatus.setText(getString(R.string.result_activity_user_no_answer));
            userAnswerStatus.setTextColor(getResources().getColor(R.color.secondaryText));
        }

        setRightWrongAnswerBg(question);
    }

    /**
     * The correct answer is always answer one, but answers are shown shuffled, so its button is
     * found by text. For example, shuffled [B, A, D, C] with answer one A returns the second
     * button. If no button matches, the fourth is returned; with duplicate texts, the first match
     * wins.
     */
    private TextView findRightAnswer() {
        String rightAnswerTxt = getCurrentQuestion().getAnswerOne();
        if (firstAnswerBtn.getText().toString().equals(rightAnswerTxt)) {
            return firstAnswerBtn;
        } else if (secondAnswerBtn.getText().toString().equals(rightAnswerTxt)) {
            return secondAnswerBtn;
        } else if (thirdAnswerBtn.getText().toString().equals(rightAnswerTxt)) {
            return thirdAnswerBtn;
        } else {
            return fourthAnswerBtn;
        }
    }

    /**
     * Same text match as findRightAnswer, applied to the user's stored answer string.
     */
    private TextView findUserAnswer(String userAnswerTxt) {
        if (firstAnswerBtn.getText().toString().equals(userAnswerTxt)) {
            return firstAnswerBtn;
        } else if (secondAnswerBtn.getText().toString().equals(userAnswerTxt)) {
            return secondAnswerBtn;
        } else if (thirdAnswerBtn.getText().toString().equals(userAnswerTxt)) {
            return thirdAnswerBtn;
        } else {
            return fourthAnswerBtn;
        }
    }

    private QuestionModel getCurrentQuestion() {
        return questionModelList.get(currentQuestion);
    }


    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar_main);
        setSupportActionBar(toolbar);
        toolbar.setContentInsetsAbsolute(0, 0);
        toolbar.setNavigationIcon(null);
        TextView toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarTitle.setText(getString(R.string.test_answer_sheet));
        ImageView toolbarNavigationIcon = findViewById(R.id.toolbar_navigation_icon);
        toolbarNavigationIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_app_back));
        //back button listener
        toolbarNavigationIcon.setOnClickListener(view -> finish());
    }

    private void initView() {
        topLayoutShadow = findViewById(R.id.answer_sheet_top_layout_shadow);
        testTitle = findViewById(R.id.answer_test_title);
        questionTitle = findViewById(R.id.answer_content);
        questionDescription = findViewById(R.id.answer_description);
        userAnswerStatus = findViewById(R.id.answer_user_status);
        firstAnswerBtn = findViewById(R.id.answer_sheet_first_answer);
        secondAnswerBtn = findViewById(R.id.answer_sheet_second_answer);
        thirdAnswerBtn = findViewById(R.id.answer_sheet_third_answer);
        fourthAnswerBtn = findViewById(R.id.answer_sheet_fourth_answer);
        navigationContainer = findViewById(R.id.answer_sheet_navigation_container);
        nextQuestionBtn = findViewById(R.id.answer_sheet_next_btn);
        prevQuestionBtn = findViewById(R.id.answer_sheet_perv_btn);
        questionCounter = findViewById(R.id.answer_sheet_counter_text);
        showAnswerBtn = findViewById(R.id.answer_sheet_show_answer_button);

        nextQuestionBtn.setOnClickListener(view -> setNextQuestion());

        prevQuestionBtn.setOnClickListener(view -> setPrevQuestion());

        // A one-answer question keeps its answer behind this button until it is tapped.
        showAnswerBtn.setOnClickListener(view -> {
            showAnswerBtn.setVisibility(View.INVISIBLE);
            // Only the first button is revealed, because a one-answer question fills only that
            // slot.
            firstAnswerBtn.setVisibility(View.VISIBLE);
        });

    }

    /**
     * Clears the right/wrong styling left by the previous question and re-shows a button that an
     * earlier question may have set to GONE.
     */
    private void setDefaultAnswerButtonBg(TextView answerView) {
        answerView.setBackgroundResource(R.drawable.question_btn_bg);
        answerView.setTextColor(ContextCompat.getColor(this, R.color.secondaryText));
        answerView.setVisibility(View.VISIBLE);
    }

    /**
     * show the next question if there is one
     */
    private void setNextQuestion() {
        // Moves forward only while a next index exists; on the last question it shows a toast and
        // the index stays put.
        if (currentQuestion + 1 < questionModelList.size()) {
            currentQuestion++;
            setQuestion(getCurrentQuestion());
        } else {
            Toaster.show(this, getString(R.string.question_activity_no_next_question));
        }
    }

    private void setPrevQuestion() {
        if (currentQuestion != 0) {
            currentQuestion--;
            setQuestion(getCurrentQuestion());
        } else {
            Toaster.show(this, getString(R.string.question_activity_no_previous_question));
        }
    }

    /**
     * get and set question detail with answers
     */
    private void setQuestion(QuestionModel question) {
        topLayoutShadow.setVisibility(View.VISIBLE);

        questionTitle.setText(question.getQuestion());
        questionTitle.setVisibility(View.VISIBLE);

        questionDescription.setText(question.getDescription());

        // The counter is 1-based, so index 2 of 10 questions shows "3 / 10", converted to Persian
        // digits.
        questionCounter.setText(FontUtils.toPersianNumber(((currentQuestion + 1)) + " / " + questionModelList.size()));

        List<String> answers = question.getRandomAnswers();

        // Starts hidden on every redraw, so it appears only for a one-answer question.
        showAnswerBtn.setVisibility(View.INVISIBLE);
        if (answers.size() > 0) {
            if (!TextUtils.isEmpty(answers.get(0))) {
                firstAnswerBtn.setText(answers.get(0));
                setDefaultAnswerButtonBg(firstAnswerBtn);
                // A single answer is hidden behind showAnswerBtn until the user taps it.
                if (answers.size() == 1) {
                    firstAnswerBtn.setVisibility(View.INVISIBLE);
                    showAnswerBtn.setVisibility(View.VISIBLE);
                }
            }
        }
        // A slot past the end of the list, or one with empty text, is set to GONE so a shorter
        // question shows fewer buttons.
        if (answers.size() > 1 && !TextUtils.isEmpty(answers.get(1))) {
            secondAnswerBtn.setText(answers.get(1));
            setDefaultAnswerButtonBg(secondAnswerBtn);
        } else {
            secondAnswerBtn.setVisibility(View.GONE);
        }
        if (answers.size() > 2 && !TextUtils.isEmpty(answers.get(2))) {
            thirdAnswerBtn.setText(answers.get(2));
            setDefaultAnswerButtonBg(thirdAnswerBtn);
        } else {
            thirdAnswerBtn.setVisibility(View.GONE);
        }
        if (answers.size() > 3 && !TextUtils.isEmpty(answers.get(3))) {
            fourthAnswerBtn.setText(answers.get(3));
            setDefaultAnswerButtonBg(fourthAnswerBtn);
        } else {
            fourthAnswerBtn.setVisibility(View.GONE);
        }
        // Must run after all button texts are set, because findRightAnswer and findUserAnswer
        // match on those texts.
        checkUserAnswer(question);

    }

    private void setRightWrongAnswerBg(QuestionModel question) {
        TextView rightAnswer = findRightAnswer();
        rightAnswer.setBackgroundResource(R.drawable.right_answer_bg);
        rightAnswer.setTextColor(ContextCompat.getColor(this, R.color.white));

        // A wrong mark is drawn only when the user answered and the answer isn't right. A
        // "noAnswer" question shows just the correct button.
        if (!getCurrentQuestion().isRightAnswer(question.getUserAnswer()) && !question.getUserAnswerStatus().equals("noAnswer")) {
            TextView userAnswer = findUserAnswer(question.getUserAnswer());
            userAnswer.setBackgroundResource(R.drawable.wrong_btn_bg);
            userAnswer.setTextColor(ContextCompat.getColor(this, R.color.white));
        }
    }

    private void setValue() {
        // Replaces the list with every stored question. The test title is read from the first
        // question, so at least one stored question is required, and get(0) throws on an empty
        // list.
        questionModelList = DatabaseHelper.getInstance().getQuestionModel();
        testTitle.setText(FontUtils.toPersianNumber(questionModelList.get(0).getTestTitle()));
        topLayoutShadow.setVisibility(View.VISIBLE);
        navigationContainer.setVisibility(View.VISIBLE);
        setQuestion(getCurrentQuestion());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer_sheet);
        disableDrawer();
        // initView must run before setValue, which writes into the views it looks up.
        initView();
        initToolbar();
        setValue();
    }
}
