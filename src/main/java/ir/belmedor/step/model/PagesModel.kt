/*
 * ORMLite row for a content page in page_model. Its id column is not database-generated and has a
 * private setter, so only reflective loaders fill it.
 */
package ir.belmedor.step.model

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

@DatabaseTable(tableName = PagesModel.TABLE_NAME)
class PagesModel {

    @DatabaseField(id = true)
    var id: Int = 0
        private set

    @DatabaseField
    val title = ""

    @DatabaseField
    val content = ""

    companion object {
        const val TABLE_NAME = "page_model"
    }

}
