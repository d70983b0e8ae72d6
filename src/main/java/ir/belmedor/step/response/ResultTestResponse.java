/*
 * Gson-mapped reply for one final test, pairing its AnswerSheet with the questions listed under
 * the JSON key "questions".
 */
package ir.belmedor.step.response;

import com.google.gson.annotations.SerializedName;

import ir.belmedor.step.model.QuestionModel;

import java.util.List;

public class ResultTestResponse {
    @SerializedName("answer_sheet")
    private AnswerSheet answerSheet;
    private List<QuestionModel> questions;

    public AnswerSheet getAnswerSheet() {
        return answerSheet;
    }

    /**
     * Returns the "questions" field; the getter's different name does not affect parsing.
     */
    public List<QuestionModel> getQuestionModels() {
        return questions;
    }
}
