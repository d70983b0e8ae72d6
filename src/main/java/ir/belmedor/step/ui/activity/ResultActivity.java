/*
 * Shows the result of one finished test. It fetches the result by test id, fills the labels with
 * counts, times, score and rank, and saves the questions with the user's answers into the local
 * database. Each answer code in the answer sheet is turned into an answer text and status on its
 * question. A 401 reply opens the login screen; other failures show a no-data panel whose retry
 * repeats the request, and the answer-sheet button opens AnswerSheetActivity and closes this
 * screen.
 */
package ir.belmedor.step.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import ir.belmedor.step.R;
import ir.belmedor.step.helper.DatabaseHelper;
import ir.belmedor.step.model.QuestionModel;
import ir.belmedor.step.response.AnswerSheet;
import ir.belmedor.step.response.ResultTestResponse;
import ir.belmedor.step.service.ServiceHelper;
import ir.belmedor.step.ui.customUi.NoData;
import ir.belmedor.step.util.FontUtils;

import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ResultActivity extends BaseActivity {

    /**
     * Extra keys written by createIntent and read back in processIntent.
     */
    private static final String EXTRA_TEST_ID_KEY = "testIdKey";
    private static final String EXTRA_TEST_TITLE_KEY = "testTitleKey";

    private int testId;
    private String testTitle;

    private TextView termTitle;
    private TextView allQuestion;
    private TextView correctAnswer;
    private TextView wrongAnswer;
    private TextView noAnswer;
    private TextView allTime;
    private TextView userTime;
    private TextView userRank;
    private TextView userScore;
    private LinearLayout btnAnswerSheet;
    private NoData noData;
    private MaterialProgressBar loadProgress;
    private LinearLayout mainLayout;

    /**
     * The title given here is shown in the toolbar.
     */
    public static Intent createIntent(Context context, int testId, String testTitle) {
        Intent intent = new Intent(context, ResultActivity.class);
        intent.putExtra(EXTRA_TEST_ID_KEY, testId);
        intent.putExtra(EXTRA_TEST_TITLE_KEY, testTitle);

        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_result);

        disableDrawer();
        processIntent();
        initView();
        initToolbar();
        getResultData();
    }

    private void processIntent() {
        // A missing id falls back to 0 and a missing title to null.
        testId = getIntent().getIntExtra(EXTRA_TEST_ID_KEY, 0);
        testTitle = getIntent().getStringExtra(EXTRA_TEST_TITLE_KEY);
    }

    private void initView() {
        termTitle = findViewById(R.id.result_term_title);
        allQuestion = findViewById(R.id.result_all_question);
        correctAnswer = findViewById(R.id.result_correct_answer);
        wrongAnswer = findViewById(R.id.result_wrong_answer);
        noAnswer = findViewById(R.id.result_no_answer);
        allTime = findViewById(R.id.result_all_time);
        userTime = findViewById(R.id.result_user_time);
        userRank = findViewById(R.id.result_rank);
        userScore = findViewById(R.id.result_user_score);
        mainLayout = findViewById(R.id.result_main_layout);
        btnAnswerSheet = findViewById(R.id.result_show_answer_sheet_btn);
        loadProgress = findViewById(R.id.result_process);
        noData = findViewById(R.id.result_noData);

        // Taps do nothing while the database returns no question model; a successful open also
        // finishes this screen.
        btnAnswerSheet.setOnClickListener(v -> {
            if (DatabaseHelper.getInstance().getQuestionModel() != null) {
                Intent intent = new Intent(ResultActivity.this, AnswerSheetActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    private void initToolbar() {
        // Uses a custom title view and back icon; the toolbar's own navigation icon is cleared,
        // and the back icon just finishes the activity.
        Toolbar toolbar = findViewById(R.id.toolbar_main);
        setSupportActionBar(toolbar);
        toolbar.setContentInsetsAbsolute(0, 0);
        toolbar.setNavigationIcon(null);

        TextView toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarTitle.setText(FontUtils.toPersianNumber(testTitle));

        ImageView navigationIcon = findViewById(R.id.toolbar_navigation_icon);
        navigationIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_app_back));
        navigationIcon.setOnClickListener(v -> finish());
    }

    /**
     * Every branch of the callback hides the spinner first, and exceptions thrown while handling
     * the reply are caught and printed.
     */
    private void getResultData() {
        showLoadProgress();
        ServiceHelper.getInstance().getTest(testId, new Callback<ResultTestResponse>() {
            @Override
            public void onResponse(Call<ResultTestResponse> call, Response<ResultTestResponse> response) {
                try {
                    hideLoadProgress();
                    int code = response.code();
                    switch (code) {
                        case HttpsURLConnection.HTTP_OK:
                            setValue(response.body());

                            break;
                        case HttpsURLConnection.HTTP_UNAUTHORIZED:
                            showLoginActivity();

                            break;
                        default:
                            // Hides the result layout so only the no-data panel with its retry
                            // remains.
                            mainLayout.setVisibility(View.GONE);
                            noData.setServerFailedNoData(v -> getResultData());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResultTestResponse> call, Throwable t) {
                try {
                    hideLoadProgress();
                    mainLayout.setVisibility(View.GONE);
                    noData.setNoConnectionNoData(v -> getResultData());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Clears the QuestionModel table before inserting the questions of this response. The answer
     * list is read by position, entry i belonging to question i.
     */
    private void setValue(ResultTestResponse response) {
        mainLayout.setVisibility(View.VISIBLE);

        DatabaseHelper.getInstance().clearTable(QuestionModel.class);

        List<String> answerList = response.getAnswerSheet().getUserAnswer();
        List<QuestionModel> questionModelList = response.getQuestionModels();

        // The answer code "passed" stores answer two with status noAnswer, "ans1" stores answer
        // one as correct, "ans2" and "ans3" store answers two and three as wrong, and any other
        // code stores answer four as wrong.
        for (int i = 0; i < questionModelList.size(); i++) {
            if (answerList.get(i).equals("passed")) {
                questionModelList.get(i).setUserAnswer(questionModelList.get(i).getAnswerTwo());
                questionModelList.get(i).setUserAnswerStatus("noAnswer");
            } else if (answerList.get(i).equals("ans1")) {
                questionModelList.get(i).setUserAnswer(questionModelList.get(i).getAnswerOne());
                questionModelList.get(i).setUserAnswerStatus("correct");
            } else if (answerList.get(i).equals("ans2")) {
                questionModelList.get(i).setUserAnswer(questionModelList.get(i).getAnswerTwo());
                questionModelList.get(i).setUserAnswerStatus("wrong");
            } else if (answerList.get(i).equals("ans3")) {
                questionModelList.get(i).setUserAnswer(questionModelList.get(i).getAnswerThree());
                questionModelList.get(i).setUserAnswerStatus("wrong");
            } else {
                questionModelList.get(i).setUserAnswer(questionModelList.get(i).getAnswerFour());
                questionModelList.get(i).setUserAnswerStatus("wrong");
            }
        }

        DatabaseHelper.getInstance().insertQuestionModel(questionModelList);

        setValueResult(response.getAnswerSheet());
    }

    private void setValueResult(AnswerSheet answerSheet) {
        // Fills each label through a formatted string resource. The user time is getAnswerTime
        // divided by 60 in integer math, so 125 becomes 2, while getLength is shown as it comes.
        termTitle.setText(FontUtils.toPersianNumber(answerSheet.getTcTitle()));
        allTime.setText(getString(R.string.result_activity_all_time, FontUtils.toPersianNumber(answerSheet.getLength())));
        allQuestion.setText(getString(R.string.result_activity_all_question, FontUtils.toPersianNumber(answerSheet.getQuestionsCount())));
        correctAnswer.setText(getString(R.string.result_activity_correct_answer, FontUtils.toPersianNumber(answerSheet.getTrueAnswers())));
        wrongAnswer.setText(getString(R.string.result_activity_wrong_answer, FontUtils.toPersianNumber(answerSheet.getFalse_answers())));
        noAnswer.setText(getString(R.string.result_activity_no_answer, FontUtils.toPersianNumber(answerSheet.getNoAnswers())));
        userScore.setText(getString(R.string.result_activity_user_score, FontUtils.toPersianNumber(answerSheet.getQuestionScore())));
        userRank.setText(getString(R.string.result_activity_user_rank, FontUtils.toPersianNumber(answerSheet.getUserRank())));
        userTime.setText(getString(R.string.result_activity_user_time, FontUtils.toPersianNumber(answerSheet.getAnswerTime() / 60)));
    }

    private void showLoadProgress() {
        // Hides the no-data panel so a retry does not leave the old error showing under the
        // spinner.
        noData.setVisibility(View.GONE);
        loadProgress.setVisibility(View.VISIBLE);
    }

    private void hideLoadProgress() {
        loadProgress.setVisibility(View.INVISIBLE);
    }
}
