package ir.belmedor.step.model

import com.google.gson.annotations.SerializedName
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

/**
 * A question with up to four answers, of which answerOne is the right one. The id comes from the
 * server. userAnswer and userAnswerStatus ("correct", "wrong" or "noAnswer") are filled locally
 * from a test result before the questions are stored for the answer sheet.
 */
@DatabaseTable(tableName = QuestionModel.TABLE_NAME)
class QuestionModel {

    @DatabaseField(id = true)
    var id: Int = 0
        private set

    @DatabaseField
    var question: String? = null
        private set

    @DatabaseField
    var description: String? = null
        private set

    @DatabaseField
    @SerializedName("ans1")
    var answerOne: String = ""
        private set

    @DatabaseField
    @SerializedName("ans2")
    var answerTwo: String = ""
        private set

    @DatabaseField
    @SerializedName("ans3")
    var answerThree: String = ""
        private set

    @DatabaseField
    @SerializedName("ans4")
    var answerFour: String = ""
        private set

    @DatabaseField
    @SerializedName("test_title")
    var testTitle: String? = null
        private set

    @DatabaseField
    var order: Int = 0
        private set

    @DatabaseField
    var userAnswer: String? = null

    @DatabaseField
    var userAnswerStatus: String? = null

    /**
     * The non-empty answers in a new random order on every call.
     */
    val randomAnswers: List<String>
        get() = listOfNotNull(answerOne, answerTwo, answerThree, answerFour)
            .filter { it.isNotEmpty() }
            .shuffled()

    fun isRightAnswer(answer: String?): Boolean = answer != null && answer == answerOne

    companion object {
        const val TABLE_NAME = "question_model"
    }
}
