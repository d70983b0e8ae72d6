/*
 * ORMLite row for one FAQ entry with title and description columns, stored in the faq_model table.
 */
package ir.belmedor.step.model

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

@DatabaseTable(tableName = FAQModel.TABLE_NAME)
class FAQModel {

    /**
     * The database assigns this on insert, and the private setter stops other code from changing
     * it.
     */
    @DatabaseField(generatedId = true)
    var id: Int = 0
        private set

    @DatabaseField
    val title = ""

    @DatabaseField
    val description = ""

    companion object {
        const val TABLE_NAME = "faq_model"
    }
}
