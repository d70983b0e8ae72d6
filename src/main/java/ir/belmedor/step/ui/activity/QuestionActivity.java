/*
 * Runs a practice quiz for one resource. It loads the question list through ServiceHelper, then
 * shows one question at a time with up to four answer buttons and previous/next navigation.
 * Answers are kept per question index in answeredQuestions, so going back to a question redraws
 * its right and wrong colours instead of letting it be answered again. Each answer updates the
 * right or wrong tally, shown as a percentage of the whole list in two progress bars. Moving
 * forward is blocked until the current question is answered, and a one-answer question is revealed
 * through a separate show-answer button.
 */
package ir.belmedor.step.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

import ir.belmedor.step.R;
import ir.belmedor.step.model.QuestionModel;
import ir.belmedor.step.service.ServiceHelper;
import ir.belmedor.step.ui.customUi.NoData;
import ir.belmedor.step.ui.customUi.Toaster;
import ir.belmedor.step.util.FontUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QuestionActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra key; createIntent writes it and processIntent reads it back, so both must use
     * this same constant.
     */
    private static final String EXTRA_RESOURCE_ID_KEY = "resourceIdKey";

    private RelativeLayout topLayout;
    private View topLayoutShadow;
    private MaterialProgressBar rightAnswerProgress;
    private MaterialProgressBar wrongAnswerProgress;
    private TextView rightAnswerCount;
    private TextView wrongAnswerCount;
    private TextView questionCounter;
    private TextView questionTitle;
    private TextView firstAnswerBtn;
    private TextView secondAnswerBtn;
    private TextView thirdAnswerBtn;
    private TextView fourthAnswerBtn;
    private LinearLayout navigationContainer;
    private LinearLayout nextQuestionBtn;
    private LinearLayout prevQuestionBtn;
    private TextView showAnswerBtn;
    private MaterialProgressBar loadingProgress;
    private NoData noData;


    private int resourceId;
    private List<QuestionModel> questionModelList = new ArrayList<>();
    /**
     * Maps question index to the answer text the user chose. Having a key is what marks a question
     * as answered, and entries are only added, once per index, in checkUserAnswer.
     */
    private HashMap<Integer, String> answeredQuestions = new HashMap<>();
    /**
     * Zero-based index into questionModelList of the question on screen; the counter text shows it
     * plus one.
     */
    private int currentQuestion = 0;
    /**
     * Index of the most recently answered question, -1 before any answer; setNextQuestion compares
     * it with currentQuestion to block moving past an unanswered question.
     */
    private int lastAnsweredQuestion = -1;
    /**
     * Counts of right and wrong answers so far, turned into percentages of the list size in
     * checkUserAnswer.
     */
    private int rightAnswerCounter;
    private int wrongAnswerCounter;

    /**
     * Builds the intent that starts this screen for a given resource id, which getQuestions later
     * sends with its request.
     */
    public static Intent createIntent(Context context, int resourceId) {
        Intent intent = new Intent(context, QuestionActivity.class);
        intent.putExtra(EXTRA_RESOURCE_ID_KEY, resourceId);

        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initView must run before getQuestions, because startLoadingProgress and the load
        // callbacks use the views it looks up.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_question);
        disableDrawer();
        processIntent();
        initView();
        getQuestions();
    }

    private void processIntent() {
        // A missing extra falls back to resource id 0.
        resourceId = getIntent().getIntExtra(EXTRA_RESOURCE_ID_KEY, 0);
    }

    private void initView() {
        topLayout = findViewById(R.id.question_top_layout);
        topLayoutShadow = findViewById(R.id.question_top_layout_shadow);
        rightAnswerProgress = findViewById(R.id.question_progress_right_answer);
        wrongAnswerProgress = findViewById(R.id.question_progress_wrong_answer);
        rightAnswerCount = findViewById(R.id.question_right_answer_count);
        wrongAnswerCount = findViewById(R.id.question_wrong_answer_count);
        questionCounter = findViewById(R.id.question_counter_text);
        questionTitle = findViewById(R.id.question_title);
        firstAnswerBtn = findViewById(R.id.question_first_answer);
        secondAnswerBtn = findViewById(R.id.question_second_answer);
        thirdAnswerBtn = findViewById(R.id.question_third_answer);
        fourthAnswerBtn = findViewById(R.id.question_fourth_answer);
        navigationContainer = findViewById(R.id.question_navigation_container);
        nextQuestionBtn = findViewById(R.id.question_next_btn);
        prevQuestionBtn = findViewById(R.id.question_perv_btn);
        showAnswerBtn = findViewById(R.id.question_show_answer_button);
        loadingProgress = findViewById(R.id.question_process);
        noData = findViewById(R.id.question_noData);

        firstAnswerBtn.setOnClickListener(this);
        secondAnswerBtn.setOnClickListener(this);
        thirdAnswerBtn.setOnClickListener(this);
        fourthAnswerBtn.setOnClickListener(this);
        nextQuestionBtn.setOnClickListener(this);
        prevQuestionBtn.setOnClickListener(this);
        showAnswerBtn.setOnClickListener(this);
    }

    /**
     * Shows the spinner, then asks the server for the question list. The callback hides the
     * spinner and either shows the questions on HTTP 200 or shows a no-data panel whose retry
     * action calls this method again.
     */
    private void getQuestions() {
        startLoadingProgress();

        ServiceHelper.getInstance()
                .questions(resourceId, new Callback<List<QuestionModel>>() {
                    @Override
                    public void onResponse(Call<List<QuestionModel>> call, Response<List<QuestionModel>> response) {
                        stopLoadingProgress();

                        int code = response.code();
                        switch (code) {
                            case HttpsURLConnection.HTTP_OK:
                                setValue(response.body());

                                break;
                            default:
                                // Any status other than 200, including other 2xx codes, is treated
                                // as a server failure.
                                noData.setServerFailedNoData(view -> getQuestions());

                                break;
                        }
                    }

                    @Override
                    public void onFailure(Call<List<QuestionModel>> call, Throwable t) {
                        // Exceptions thrown while updating the views here are caught and printed
                        // rather than passed on.
                        try {
                            stopLoadingProgress();

                            noData.setNoConnectionNoData(view -> getQuestions());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * A null or empty body shows the no-questions message and leaves the quiz views hidden or as
     * they were. Otherwise the list replaces the field, both bars and percentage labels start at
     * zero, and the question at currentQuestion (0 on first load) is drawn.
     */
    private void setValue(List<QuestionModel> questionModelList) {
        if (questionModelList == null || questionModelList.isEmpty()) {
            noData.setData(R.string.material_icon_test_final, R.string.question_activity_no_question);
            noData.setVisibility(View.VISIBLE);
        } else {
            this.questionModelList = questionModelList;

            rightAnswerProgress.setProgress(0);
            wrongAnswerProgress.setProgress(0);
            rightAnswerCount.setText(FontUtils.toPersianNumber(0));
            wrongAnswerCount.setText(FontUtils.toPersianNumber(0));

            topLayout.setVisibility(View.VISIBLE);
            topLayoutShadow.setVisibility(View.VISIBLE);
            navigationContainer.setVisibility(View.VISIBLE);

            setQuestion(getCurrentQuestion());
        }
    }

    /**
     * Redraws the screen for the question at currentQuestion. Each answer slot with non-empty text
     * is filled and reset to the default look; the others are set GONE, so buttons hidden for a
     * short question come back for a longer one. At the end, an answered question gets its right
     * and wrong colours and an unanswered one gets enabled buttons.
     */
    private void setQuestion(QuestionModel questionModel) {
        topLayout.setVisibility(View.VISIBLE);
        topLayoutShadow.setVisibility(View.VISIBLE);

        questionTitle.setText(questionModel.getQuestion());
        questionTitle.setVisibility(View.VISIBLE);

        questionCounter.setText(FontUtils.toPersianNumber((currentQuestion + 1) + " / " + questionModelList.size()));

        // Button texts come from this list, and findRightAnswer and findUserAnswer later find
        // answers by matching this text.
        List<String> answers = questionModel.getRandomAnswers();

        showAnswerBtn.setVisibility(View.INVISIBLE);
        if (answers.size() > 0 && !TextUtils.isEmpty(answers.get(0))) {
            firstAnswerBtn.setText(answers.get(0));
            setDefaultAnswerButtonBg(firstAnswerBtn);

            // A question with one answer hides its only button and offers the show-answer button
            // instead, until it is answered. setDefaultAnswerButtonBg has just made the button
            // visible, so this must come after it.
            if (answers.size() == 1 && !answeredQuestions.containsKey(currentQuestion)) {
                firstAnswerBtn.setVisibility(View.INVISIBLE);

                showAnswerBtn.setVisibility(View.VISIBLE);
            }
        }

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


        // An answered question keeps its buttons in whatever enabled state they had;
        // checkUserAnswer still refuses a second answer through its own check.
        if (answeredQuestions.containsKey(currentQuestion)) {
            setRightWrongAnswerBg();
        } else {
            enableAnswerButtons();
        }

    }

    /**
     * Restores the neutral background and text colour and makes the view visible, undoing the
     * colours or GONE state left by an earlier question.
     */
    private void setDefaultAnswerButtonBg(TextView view) {
        view.setBackgroundResource(R.drawable.question_btn_bg);
        view.setTextColor(ContextCompat.getColor(this, R.color.secondaryText));
        view.setVisibility(View.VISIBLE);
    }

    private QuestionModel getCurrentQuestion() {
        // currentQuestion stays within the list because setNextQuestion and setPrevQuestion check
        // both ends before moving.
        return questionModelList.get(currentQuestion);
    }

    /**
     * Records the chosen text once, disables the buttons, marks this question as the last
     * answered, raises the right or wrong counter and colours the buttons. The labels show
     * percentages of the whole list with integer division: 3 right out of 10 questions gives 30,
     * and 1 out of 3 gives 33.
     */
    private void checkUserAnswer(String answer) {

        if (answeredQuestions.containsKey(currentQuestion)) {
            Toaster.show(this, getString(R.string.question_activity_already_answer_question));
        } else {

            if (!answeredQuestions.containsKey(currentQuestion)) {
                answeredQuestions.put(currentQuestion, answer);
            }

            disableAnswerButtons();
            lastAnsweredQuestion = currentQuestion;

            if (getCurrentQuestion().isRightAnswer(answer)) {
                rightAnswerCounter++;

                int progress = (rightAnswerCounter * 100) / questionModelList.size();

                rightAnswerCount.setText(FontUtils.toPersianNumber(progress));
                rightAnswerProgress.setProgress(progress);
            } else {
                wrongAnswerCounter++;

                int progress = (wrongAnswerCounter * 100) / questionModelList.size();

                wrongAnswerCount.setText(FontUtils.toPersianNumber(progress));
                wrongAnswerProgress.setProgress(progress);
            }

            setRightWrongAnswerBg();

        }


    }

    // The first answer of a question is the correct one; the buttons show them shuffled.
    private TextView findRightAnswer() {
        // Matching works as in findUserAnswer: the first button with equal text wins, and the
        // fourth button is returned when none of the first three match.
        String rightAnswer = getCurrentQuestion().getAnswerOne();
        if (firstAnswerBtn.getText().toString().equals(rightAnswer)) {
            return firstAnswerBtn;
        } else if (secondAnswerBtn.getText().toString().equals(rightAnswer)) {
            return secondAnswerBtn;
        } else if (thirdAnswerBtn.getText().toString().equals(rightAnswer)) {
            return thirdAnswerBtn;
        } else {
            return fourthAnswerBtn;
        }
    }

    /**
     * Compares the chosen text with the button labels in order. If two buttons carry the same text
     * the earlier one is returned, and text that matches none of the first three yields the fourth
     * button.
     */
    private TextView findUserAnswer(String answer) {
        if (firstAnswerBtn.getText().toString().equals(answer)) {
            return firstAnswerBtn;
        } else if (secondAnswerBtn.getText().toString().equals(answer)) {
            return secondAnswerBtn;
        } else if (thirdAnswerBtn.getText().toString().equals(answer)) {
            return thirdAnswerBtn;
        } else {
            return fourthAnswerBtn;
        }
    }

    /**
     * Paints the right answer's button, then, only when the stored answer is wrong, paints the
     * user's button as wrong, so a right answer shows one coloured button. It needs an
     * answeredQuestions entry for currentQuestion.
     */
    private void setRightWrongAnswerBg() {
        TextView rightAnswer = findRightAnswer();

        rightAnswer.setBackgroundResource(R.drawable.right_answer_bg);
        rightAnswer.setTextColor(ContextCompat.getColor(this, R.color.white));


        if (!getCurrentQuestion().isRightAnswer(answeredQuestions.get(currentQuestion))) {
            TextView userAnswer = findUserAnswer(answeredQuestions.get(currentQuestion));

            userAnswer.setBackgroundResource(R.drawable.wrong_btn_bg);
            userAnswer.setTextColor(ContextCompat.getColor(this, R.color.white));
        }
    }

    private void disableAnswerButtons() {
        firstAnswerBtn.setEnabled(false);
        secondAnswerBtn.setEnabled(false);
        thirdAnswerBtn.setEnabled(false);
        fourthAnswerBtn.setEnabled(false);
    }

    private void enableAnswerButtons() {
        firstAnswerBtn.setEnabled(true);
        secondAnswerBtn.setEnabled(true);
        thirdAnswerBtn.setEnabled(true);
        fourthAnswerBtn.setEnabled(true);
    }

    private void startLoadingProgress() {
        // Hides any earlier no-data panel so a retry does not show the old error next to the
        // spinner.
        noData.setVisibility(View.GONE);
        loadingProgress.setVisibility(View.VISIBLE);
    }

    private void stopLoadingProgress() {
        loadingProgress.setVisibility(View.INVISIBLE);
    }

    /**
     * Refuses at the last question, and refuses while the current one is unanswered. With
     * lastAnsweredQuestion -1 and currentQuestion 0 the user must answer first; after answering
     * question 0 it becomes 0 and moving on is allowed. On an earlier question revisited after
     * later answers, lastAnsweredQuestion is higher, so moving forward stays allowed.
     */
    private void setNextQuestion() {
        if (currentQuestion + 1 >= questionModelList.size()) {
            Toaster.show(this, getString(R.string.question_activity_no_next_question));
        } else if (lastAnsweredQuestion < currentQuestion) {
            Toaster.show(this, getString(R.string.question_activity_first_answer_question));
        } else {
            currentQuestion++;

            setQuestion(getCurrentQuestion());
        }
    }

    /**
     * Moving back has no answer requirement; only index 0 is refused.
     */
    private void setPrevQuestion() {
        if (currentQuestion == 0) {
            Toaster.show(this, getString(R.string.question_activity_no_previous_question));
        } else {
            currentQuestion--;

            setQuestion(getCurrentQuestion());
        }
    }

    /**
     * Reveals the single hidden answer with a fade-in and records it as the user's answer when the
     * animation starts, so it is scored through checkUserAnswer like a tapped button. Since the
     * button becomes visible at that moment, a second tap does nothing.
     */
    private void showAnswerWithAnimation() {
        if (firstAnswerBtn.getVisibility() != View.VISIBLE) {
            YoYo.with(Techniques.FadeIn)
                    .withListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            firstAnswerBtn.setVisibility(View.VISIBLE);

                            checkUserAnswer(firstAnswerBtn.getText().toString());
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // The show-answer button is hidden only once the fade ends.
                            showAnswerBtn.setVisibility(View.INVISIBLE);
                        }
                    })
                    .playOn(firstAnswerBtn);
        }
    }

    @Override
    public void onClick(View v) {
        // Routes clicks by view id; each answer button passes its own current text as the answer.
        switch (v.getId()) {
            case R.id.question_first_answer:
                checkUserAnswer(firstAnswerBtn.getText().toString());

                break;
            case R.id.question_second_answer:
                checkUserAnswer(secondAnswerBtn.getText().toString());

                break;
            case R.id.question_third_answer:
                checkUserAnswer(thirdAnswerBtn.getText().toString());

                break;
            case R.id.question_fourth_answer:
                checkUserAnswer(fourthAnswerBtn.getText().toString());

                break;

            case R.id.question_show_answer_button:
                showAnswerWithAnimation();

                break;
            case R.id.question_next_btn:
                setNextQuestion();

                break;
            case R.id.question_perv_btn:
                setPrevQuestion();

                break;
        }

    }
}
