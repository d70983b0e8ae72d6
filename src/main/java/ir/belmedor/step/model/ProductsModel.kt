/*
 * Product or post record used by Gson, ORMLite and Java serialization, with annotated fields that
 * map JSON keys such as product_price and are stored in product_model. Both postType and type
 * default to "post", and the companion names "product" as the other value. The no-arg constructor
 * keeps every default, the boolean one only sets showAllPost, and the long one copies every stored
 * column except mainPage.
 */
package ir.belmedor.step.model

import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import java.io.Serializable

@DatabaseTable(tableName = ProductsModel.TABLE_NAME)
class ProductsModel : Serializable {

    /**
     * Primary key supplied by the caller or the JSON, not generated by the database.
     */
    @DatabaseField(id = true)
    var id: Int = 0


    @DatabaseField
    var title: String = ""

    @DatabaseField
    var body: String = ""

    @SerializedName("product_price")
    @DatabaseField
    var price: String? = null

    @SerializedName("product_sale_price")
    @DatabaseField
    var salePrice: String? = null

    @DatabaseField
    var image: String = ""

    @DatabaseField
    var mainPage: Boolean = false

    @DatabaseField
    var date: String = ""

    @SerializedName("post_type")
    @DatabaseField
    var postType: String = PRODUCT_TYPE_POST

    @DatabaseField
    @SerializedName("comment_count")
    var commentCount: Int = 0

    @DatabaseField
    @SerializedName("product_discount")
    var discount: String? = null

    @DatabaseField
    @SerializedName("product_rating")
    var rating: String? = null

    /**
     * Read from the JSON key type but has no DatabaseField, so it is not stored and comes back as
     * "post" after a load from the table.
     */
    @SerializedName("type")
    var type: String = PRODUCT_TYPE_POST


    @DatabaseField
    @SerializedName("permalink")
    var postlink: String? = null

    /**
     * Not a database column, so it is lost when rows are reloaded; only the one-argument
     * constructor sets it here.
     */
    var showAllPost: Boolean = false


    constructor()

    constructor(showAllPost: Boolean) : this() {
        this.showAllPost = showAllPost
    }

    constructor(
        id: Int, title: String, body: String, image: String,
        price: String?, salePrice: String?, commentCount: Int, postType: String,
        discount: String?, date: String, rating: String?, postlink: String?
    ) : this() {
        this.id = id
        this.title = title
        this.body = body
        this.image = image
        this.price = price
        this.salePrice = salePrice
        this.commentCount = commentCount
        this.postType = postType
        this.discount = discount
        this.date = date
        this.rating = rating
        this.postlink = postlink
    }


    companion object {

        const val TABLE_NAME = "product_model"

        const val PRODUCT_TYPE_PRODUCT = "product"
        const val PRODUCT_TYPE_POST = "post"
    }


    /**
     * Parses rating and falls back to 0f when it is null or empty. For example, "4.5" yields 4.5f,
     * and a non-numeric string makes toFloat throw NumberFormatException.
     */
    val ratingNumber: Float
        get() = if (rating != null && !TextUtils.isEmpty(rating)) rating!!.toFloat() else 0f


}
