package ir.belmedor.step.model

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

/**
 * One key/value setting from the splash reply, for example "telegram", "website", "instagram",
 * "about_us" or "wordpress_url". The id is local; rows are looked up by the key column.
 */
@DatabaseTable(tableName = ConfigModel.TABLE_NAME)
class ConfigModel {

    @DatabaseField(generatedId = true)
    var id: Int = 0
        private set

    @DatabaseField
    var key: String? = null
        private set

    @DatabaseField
    var value: String? = null
        private set

    companion object {
        const val TABLE_NAME = "config_model"
    }
}
