package ir.belmedor.step.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A Leitner word, stored with Room. The fields, their order and their NOT NULL constraints must
 * match the schema in helper/LeitnerDB_Impl.java. status is the box number (1-6) and
 * lastVisitTime a "yyyy-MM-dd" date.
 */
@Entity(tableName = "leitner_model")
class LeitnerModel {

    @PrimaryKey(autoGenerate = true)
    var id: Int = 0

    var word: String = ""

    var mean: String = ""

    var status: Int = 0

    var lastVisitTime: String = ""
}
