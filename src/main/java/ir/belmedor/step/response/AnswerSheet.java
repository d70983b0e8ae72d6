/*
 * Gson-mapped final-test result that holds counts of true, false and unanswered questions, the
 * user's answers, timing, score, rank and titles. It is received inside ResultTestResponse and
 * also sent as the JSON body of sendAnswerSheet. The only setters cover the answers, the remaining
 * time and the test id.
 */
package ir.belmedor.step.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * When an instance built in code is serialized, unset int fields go out as 0, and null strings and
 * lists are left out under Gson's default settings.
 */
public class AnswerSheet {
    @SerializedName("questions_count")
    private int questionsCount;
    @SerializedName("no_answers")
    private int noAnswers;
    @SerializedName("true_answers")
    private int trueAnswers;
    @SerializedName("false_answers")
    private int false_answers;
    @SerializedName("answers")
    private List<String> userAnswer;
    @SerializedName("left_time")
    private int leftTime;
    @SerializedName("answer_time")
    private int answerTime;
    @SerializedName("score")
    private int questionScore;
    @SerializedName("test_id")
    private int testid;
    @SerializedName("test_title")
    private String testTitle;
    @SerializedName("user_rank")
    private int userRank;
    @SerializedName(value = "tc_title")
    private String tcTitle;
    /**
     * Has no SerializedName, so Gson uses the key "length". With no setter it is only filled from
     * parsed JSON and is otherwise 0.
     */
    private int length;



    public void setLeftTime(int leftTime) {
        this.leftTime = leftTime;
    }

    public void setTestid(int testid) {
        this.testid = testid;
    }

    public String getTestTitle() {
        return testTitle;
    }

    public int getUserRank() {
        return userRank;
    }

    public List<String> getUserAnswer() {
        return userAnswer;
    }

    public void setUserAnswer(List<String> userAnswer) {
        this.userAnswer = userAnswer;
    }

    public String getTcTitle() {
        return tcTitle;
    }

    public int getAnswerTime() {
        return answerTime;
    }

    public int getFalse_answers() {
        return false_answers;
    }

    public int getLength() {
        return length;
    }

    public int getNoAnswers() {
        return noAnswers;
    }

    public int getQuestionScore() {
        return questionScore;
    }

    public int getQuestionsCount() {
        return questionsCount;
    }

    public int getTrueAnswers() {
        return trueAnswers;
    }
}
