/*
 * Runs one timed multiple-choice test: it reads the test id and length in minutes from the intent,
 * fetches the questions and shows one at a time under a countdown. Answer taps are stored by
 * answer text in answeredQuestions, keyed by question index, and the prev/next buttons move
 * currentQuestion and redraw via setQuestion. Back, finishing the last question, timer expiry and
 * leaving the app lead to sendAnswerSheet, which stops the timer, turns the stored texts into
 * answer codes and posts them with the seconds left. A 200 reply opens the result screen and
 * closes this one; 401 opens login; other failures show a retry view.
 */
package ir.belmedor.step.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.MaterialDialog;

import ir.belmedor.step.R;
import ir.belmedor.step.helper.DialogHelper;
import ir.belmedor.step.model.QuestionModel;
import ir.belmedor.step.response.AnswerSheet;
import ir.belmedor.step.response.ResultTestResponse;
import ir.belmedor.step.service.ServiceHelper;
import ir.belmedor.step.ui.customUi.NoData;
import ir.belmedor.step.ui.customUi.Toaster;
import ir.belmedor.step.util.FontUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TestActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Extra keys shared by createIntent and processIntent; a missing extra reads back as 0.
     */
    private static final String EXTRA_TEST_ID_KEY = "testIdKey";
    private static final String EXTRA_TEST_LENGTH_KEY = "testLengthKey";

    private MaterialProgressBar timerProgress;
    private TextView testTimer;

    private RelativeLayout parent;
    private MaterialProgressBar loadingProgress;
    private NoData noData;

    private int testId;
    /**
     * Seconds remaining at the last timer tick, set to 0 when the countdown ends, and sent as the
     * sheet's left time. Once sendAnswerSheet cancels the timer it stops changing, so a retried
     * submission resends the same value.
     */
    private int testLeftTime;
    /**
     * Test length in minutes as passed to createIntent; setTimer multiplies it by 60.
     */
    private int testTime;

    private RelativeLayout topLayout;
    private TextView testTitle;
    private TextView testCounter;
    private TextView questionTitle;
    private View topLayoutShadow;
    private LinearLayout navigationContainer;
    private TextView firstAnswerBtn;
    private TextView secondAnswerBtn;
    private TextView thirdAnswerBtn;
    private TextView fourthAnswerBtn;
    private LinearLayout nextQuestionBtn;
    private LinearLayout prevQuestionBtn;

    private String answer;

    private List<QuestionModel> questionModelList = new ArrayList<>();
    /**
     * Maps a question index to the text of the chosen answer; an absent key means unanswered,
     * which getUserAnswer reports as passed.
     */
    private HashMap<Integer, String> answeredQuestions = new HashMap<>();
    private List<String> answeredQuestionsServer = new ArrayList<>();
    /**
     * Index into questionModelList of the question on screen, kept within 0..size-1 by
     * setNextQuestion and setPrevQuestion.
     */
    private int currentQuestion = 0;

    private MaterialDialog loadingDialog;

    /**
     * Null until setValue starts the countdown, hence the null check in sendAnswerSheet.
     */
    private CountDownTimer timer;

    public static Intent createIntent(Context context, int testId, int testTime) {
        Intent intent = new Intent(context, TestActivity.class);
        intent.putExtra(EXTRA_TEST_ID_KEY, testId);
        intent.putExtra(EXTRA_TEST_LENGTH_KEY, testTime);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        disableDrawer();
        // processIntent must run before getQuestions, which sends testId, and initView before any
        // callback touches noData or the other views.
        processIntent();
        initView();
        getQuestions();

    }

    @Override
    public void onUserLeaveHint() {
        super.onUserLeaveHint();
        // Opening the result or login screen from here also fires this hook; the sheet was sent
        // or given up by then and this screen is finishing.
        if (!isFinishing())
            sendAnswerSheet();
    }

    private void initView() {
        topLayout = findViewById(R.id.test_top_layout);
        topLayoutShadow = findViewById(R.id.test_top_layout_shadow);
        parent = findViewById(R.id.test_parent);
        timerProgress = findViewById(R.id.test_timer_progress);
        testTimer = findViewById(R.id.test_txt_timer);
        testCounter = findViewById(R.id.test_counter_text);
        testTitle = findViewById(R.id.test_title);
        questionTitle = findViewById(R.id.test_description);
        firstAnswerBtn = findViewById(R.id.test_first_answer);
        secondAnswerBtn = findViewById(R.id.test_second_answer);
        thirdAnswerBtn = findViewById(R.id.test_third_answer);
        fourthAnswerBtn = findViewById(R.id.test_fourth_answer);
        navigationContainer = findViewById(R.id.test_navigation_container);
        nextQuestionBtn = findViewById(R.id.test_next_btn);
        prevQuestionBtn = findViewById(R.id.test_perv_btn);

        loadingProgress = findViewById(R.id.test_process);
        noData = findViewById(R.id.test_noData);

        firstAnswerBtn.setOnClickListener(this);
        secondAnswerBtn.setOnClickListener(this);
        thirdAnswerBtn.setOnClickListener(this);
        fourthAnswerBtn.setOnClickListener(this);
        nextQuestionBtn.setOnClickListener(this);
        prevQuestionBtn.setOnClickListener(this);
    }

    private void processIntent() {
        testId = getIntent().getIntExtra(EXTRA_TEST_ID_KEY, 0);
        testTime = getIntent().getIntExtra(EXTRA_TEST_LENGTH_KEY, 0);
    }

    private void getQuestions() {
        showLoadProgress();
        ServiceHelper.getInstance().getTest(testId, new Callback<ResultTestResponse>() {
            @Override
            public void onResponse(Call<ResultTestResponse> call, Response<ResultTestResponse> response) {
                try {
                    // The spinner is hidden on every outcome; non-200/401 codes and network
                    // failures show the matching no-data view, whose click re-runs this request.
                    // Any exception while handling the reply is printed and swallowed, leaving the
                    // screen as it is.
                    hideLoadProgress();
                    switch (response.code()) {
                        case 200:
                            setValue(response.body().getQuestionModels());
                            break;
                        case 401:
                            showLoginActivity();
                            break;
                        default:
                            noData.setServerFailedNoData(v -> getQuestions());
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResultTestResponse> call, Throwable t) {
                try {
                    hideLoadProgress();
                    noData.setNoConnectionNoData(v -> getQuestions());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The list must hold at least one question, since the title comes from the first item and the
     * first question is shown right away. The timer starts only once questions arrive, so loading
     * time does not count against the test.
     */
    private void setValue(List<QuestionModel> list) {
        questionModelList = list;
        testTitle.setText(FontUtils.toPersianNumber(list.get(0).getTestTitle()));
        parent.setVisibility(View.VISIBLE);
        topLayout.setVisibility(View.VISIBLE);
        topLayoutShadow.setVisibility(View.VISIBLE);
        navigationContainer.setVisibility(View.VISIBLE);
        setTimer();
        QuestionModel questionModel = getCurrentQuestion();
        setQuestion(questionModel);
    }

    public void setTimer() {
        final int totalTimeSecond = testTime * 60;
        // A one-element array gives the anonymous timer a mutable counter, because it can only
        // capture effectively final locals.
        final int[] tickCount = {0}; //using in calculate progress

        // Worked: testTime 10 gives 600 seconds and a 600000 ms countdown ticking every second.
        timer = new CountDownTimer(totalTimeSecond * 1000, 1000) {

            public void onTick(long millisUntilFinished) {
                // Example: 125400 ms left gives 125 s, shown as "02:05" in Persian digits; minutes
                // are not capped at 59, so a 90-minute test starts near 89:59.
                long secondUntilFinish = millisUntilFinished / 1000;
                int minute = (int) (secondUntilFinish / 60);
                int secondInsideMinute = (int) (secondUntilFinish % 60);
                testTimer.setText(FontUtils.toPersianNumber(padToTwoDigits(minute)) + ":" + FontUtils.toPersianNumber(padToTwoDigits(secondInsideMinute)));
                // Progress shows the elapsed share from the tick count, not the time left: at a
                // count of 150 in a 600-second test it is 150*100/600 = 25.
                timerProgress.setProgress((tickCount[0] * 100) / totalTimeSecond);
                tickCount[0]++;
                testLeftTime = (int) secondUntilFinish;
            }

            @Override
            public void onFinish() {
                timerProgress.setProgress(100);
                testTimer.setText(FontUtils.toPersianNumber(padToTwoDigits(0)) + ":" + FontUtils.toPersianNumber(padToTwoDigits(0)));
                testLeftTime = 0;
                // Submission waits for the user to confirm the dialog; testLeftTime is already 0,
                // so the sheet reports no time left.
                DialogHelper.showTestEndDialog(TestActivity.this
                        , getString(R.string.dialog_test_end_time)
                        , ((dialog, which) -> {
                            sendAnswerSheet();
                        }));
            }
        }.start();
    }

    /**
     * Pads single-digit values with a leading zero: 7 gives "07", 12 stays "12".
     */
    public String padToTwoDigits(int time) {
        return time <= 9 ? "0" + time : String.valueOf(time);
    }

    private QuestionModel getCurrentQuestion() {
        return questionModelList.get(currentQuestion);
    }

    private void setQuestion(QuestionModel questionModel) {
        topLayout.setVisibility(View.VISIBLE);
        topLayoutShadow.setVisibility(View.VISIBLE);
        questionTitle.setText(questionModel.getQuestion());
        questionTitle.setVisibility(View.VISIBLE);
        testCounter.setText(FontUtils.toPersianNumber(((currentQuestion + 1) + " / " + questionModelList.size())));
        // Buttons are filled by position in the order getRandomAnswers returns, while
        // getUserAnswer maps the chosen text back to answer one to four, so the stored text, not
        // the button position, identifies the choice.
        List<String> answers = questionModel.getRandomAnswers();

        // setDefaultAnswerButtonBg also makes the button visible and clears any highlight left
        // from the previous question. If the first answer is missing or empty, the first button
        // keeps whatever it showed before; with exactly one answer it keeps its layout space but
        // is hidden.
        if (answers.size() > 0 && !TextUtils.isEmpty(answers.get(0))) {
            firstAnswerBtn.setText(answers.get(0));
            setDefaultAnswerButtonBg(firstAnswerBtn);
            if (answers.size() == 1) {
                firstAnswerBtn.setVisibility(View.INVISIBLE);
            }
        }

        if (answers.size() > 1 && !TextUtils.isEmpty(answers.get(1))) {
            secondAnswerBtn.setText(answers.get(1));
            setDefaultAnswerButtonBg(secondAnswerBtn);
        } else {
            // GONE removes the button from the layout; a later question with enough answers brings
            // it back through setDefaultAnswerButtonBg.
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

        // Re-highlights a saved choice when returning to a question, after the defaults above have
        // reset each shown button.
        if (answeredQuestions.containsKey(currentQuestion)) {
            setAnswerButtonBg(answeredQuestions.get(currentQuestion)
                    , R.drawable.select_answer_btn_bg
                    , ContextCompat.getColor(this, R.color.white));
        }
    }

    //region Set Button Bg

    private void setDefaultAnswerButtonBg(TextView textView) {
        textView.setBackgroundResource(R.drawable.question_btn_bg);
        textView.setTextColor(ContextCompat.getColor(this, R.color.secondaryText));
        textView.setVisibility(View.VISIBLE);
    }

    /**
     * Finds the button by comparing text in order from first to fourth, so with duplicate texts
     * the earliest button is styled, and an answer matching none of the first three lands on the
     * fourth button.
     */
    private void setAnswerButtonBg(String answer
            , @DrawableRes int drawable
            , @ColorInt int color) {
        if (answer.equals(firstAnswerBtn.getText().toString())) {
            firstAnswerBtn.setBackgroundResource(drawable);
            firstAnswerBtn.setTextColor(color);
        } else if (answer.equals(secondAnswerBtn.getText().toString())) {
            secondAnswerBtn.setBackgroundResource(drawable);
            secondAnswerBtn.setTextColor(color);
        } else if (answer.equals(thirdAnswerBtn.getText().toString())) {
            thirdAnswerBtn.setBackgroundResource(drawable);
            thirdAnswerBtn.setTextColor(color);
        } else {
            fourthAnswerBtn.setBackgroundResource(drawable);
            fourthAnswerBtn.setTextColor(color);
        }
    }

    /**
     * Toggles the selection for the current question: the old choice's button is first reset to
     * the default look, then tapping a different answer stores and highlights it, while tapping
     * the already chosen answer removes the entry and leaves it unselected.
     */
    private void setAnswerButtonBg(TextView textView) {
        if (answeredQuestions.containsKey(currentQuestion)) {
            setAnswerButtonBg(answeredQuestions.get(currentQuestion),
                    R.drawable.question_btn_bg,
                    ContextCompat.getColor(this, R.color.secondaryText));

            if (!(answeredQuestions.get(currentQuestion)).equals(textView.getText().toString())) {
                answeredQuestions.put(currentQuestion, textView.getText().toString());
                textView.setBackgroundResource(R.drawable.select_answer_btn_bg);
                textView.setTextColor(ContextCompat.getColor(this, R.color.white));
            } else {
                answeredQuestions.remove(currentQuestion);
            }
        } else {
            answeredQuestions.put(currentQuestion, textView.getText().toString());
            textView.setBackgroundResource(R.drawable.select_answer_btn_bg);
            textView.setTextColor(ContextCompat.getColor(this, R.color.white));
        }

    }

    //endregion

    @Override
    public void onBackPressed() {
        // super is not called, so back never closes the screen directly; confirming the dialog
        // submits the answers and the screen closes only after a 200 reply.
        DialogHelper.showLogoutDialog(this, getString(R.string.dialog_test_back),
                (dialog, which) -> {
                    sendAnswerSheet();
                    dialog.dismiss();
                });
    }

    private void setNextQuestion() {

        // On the last question, next asks for confirmation and then submits instead of advancing.
        if (currentQuestion + 1 >= questionModelList.size()) {
            DialogHelper.showTestEndQuestionDialog(TestActivity.this
                    , getString(R.string.dialog_test_end_question)
                    , ((dialog, which) -> {
                        dialog.dismiss();
                        sendAnswerSheet();
                    }));
        } else {
            currentQuestion++;
            QuestionModel questionModel = getCurrentQuestion();
            setQuestion(questionModel);
        }

    }

    private void setPrevQuestion() {
        // At the first question the index stays 0 and a toast explains there is no previous one.
        if (currentQuestion == 0) {
            Toaster.show(this, getString(R.string.question_activity_no_previous_question));
            return;
        } else {
            currentQuestion--;
        }
        QuestionModel questionModel = getCurrentQuestion();
        setQuestion(questionModel);
    }

    private void sendAnswerSheet() {
        // Cancelling first keeps the countdown from finishing later and prompting a second
        // submission.
        if (timer != null)
            timer.cancel();

        loadingDialog = DialogHelper.showLoadingDialog(this);
        AnswerSheet answerSheet = new AnswerSheet();
        answerSheet.setUserAnswer(getUserAnswer());
        answerSheet.setLeftTime(testLeftTime);
        answerSheet.setTestid(testId);
        ServiceHelper.getInstance().sendAnswerSheet(answerSheet, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    loadingDialog.dismiss();
                    switch (response.code()) {
                        case 200:
                            // The title passed on is the text already converted with
                            // toPersianNumber in setValue.
                            startActivity(ResultActivity.createIntent(TestActivity.this, testId, testTitle.getText().toString()));
                            finish();
                            break;
                        case 401:
                            showLoginActivity();
                            break;
                        default:
                            // Hiding parent removes the question views so only the retry view
                            // shows; retrying calls this method again, which rebuilds the sheet
                            // from the current answers.
                            parent.setVisibility(View.GONE);
                            noData.setServerFailedNoData(v -> sendAnswerSheet());
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                try {
                    loadingDialog.dismiss();
                    parent.setVisibility(View.GONE);
                    noData.setNoConnectionNoData(v -> sendAnswerSheet());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds one code per question in list order: "ans1" to "ans4" when the saved text equals
     * answer one to four of the model, otherwise "passed". Each add at index i is an append, since
     * the list already holds i items. Example: three questions with answer two picked for the
     * first, nothing for the second and answer one for the third give ["ans2", "passed", "ans1"].
     */
    private List<String> getUserAnswer() {
        List<String> list = new ArrayList<>();

        for (int i = 0; i < questionModelList.size(); i++) {
            if (answeredQuestions.containsKey(i)) {
                if (questionModelList.get(i).getAnswerOne().equals(answeredQuestions.get(i))) {
                    list.add(i, "ans1");
                } else if (questionModelList.get(i).getAnswerTwo().equals(answeredQuestions.get(i))) {
                    list.add(i, "ans2");
                } else if (questionModelList.get(i).getAnswerThree().equals(answeredQuestions.get(i))) {
                    list.add(i, "ans3");
                } else if (questionModelList.get(i).getAnswerFour().equals(answeredQuestions.get(i))) {
                    list.add(i, "ans4");
                } else {
                    list.add(i, "passed");
                }
            } else {
                list.add(i, "passed");
            }
        }
        return list;
    }

    //region Process

    private void showLoadProgress() {
        noData.setVisibility(View.GONE);
        loadingProgress.setVisibility(View.VISIBLE);
    }

    private void hideLoadProgress() {
        // INVISIBLE keeps the spinner's space in the layout.
        loadingProgress.setVisibility(View.INVISIBLE);
    }

    //endregion

    @Override
    public void onClick(View v) {
        // Answer buttons route to the selection toggle in setAnswerButtonBg; next and prev move
        // through the questions.
        switch (v.getId()) {
            case R.id.test_first_answer:
                setAnswerButtonBg(firstAnswerBtn);
                break;

            case R.id.test_second_answer:
                setAnswerButtonBg(secondAnswerBtn);
                break;

            case R.id.test_third_answer:
                setAnswerButtonBg(thirdAnswerBtn);
                break;

            case R.id.test_fourth_answer:
                setAnswerButtonBg(fourthAnswerBtn);
                break;

            case R.id.test_next_btn:
                setNextQuestion();
                break;

            case R.id.test_perv_btn:
                setPrevQuestion();
                break;
        }
    }
}
