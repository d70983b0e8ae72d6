package ir.belmedor.step.model

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import ir.belmedor.step.service.ServiceHelper

/**
 * A package of terms, cached through ORMLite and filled from JSON by Gson. The id comes from the
 * server. The server list terms is not a column; it is stored as termsJson.
 */
@DatabaseTable(tableName = PackageModel.TABLE_NAME)
class PackageModel {

    @DatabaseField(id = true)
    var id: Int = 0
        private set

    @DatabaseField
    var title: String? = null
        private set

    @DatabaseField
    var price: Int = 0
        private set

    @DatabaseField
    var image: String? = null
        private set

    @DatabaseField
    var content: String? = null
        private set

    @DatabaseField
    var sku: String? = null
        private set

    var terms: List<TermModel>? = null
        private set

    @DatabaseField
    var termsJson: String? = null

    /**
     * Joins the host to a relative path. An empty image gives "".
     */
    val imageUrl: String
        get() = if (!TextUtils.isEmpty(image)) {
            ServiceHelper.MEDIA_URL + image
        } else {
            ""
        }

    fun convertTermToJson(): String = Gson().toJson(terms)

    /**
     * Null when no terms JSON is stored.
     */
    val termsFromJson: List<TermModel>?
        get() = Gson().fromJson(termsJson, object : TypeToken<List<TermModel>>() {}.type)

    companion object {
        const val TABLE_NAME = "package_model"
    }
}
