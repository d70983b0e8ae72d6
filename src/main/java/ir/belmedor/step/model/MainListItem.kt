/*
 * Serializable entry of a main list that pairs an integer type code with nullable single and list
 * banner fields. The type is compared against the four companion constants, and its default of 0
 * matches none of them.
 */
package ir.belmedor.step.model

import java.io.Serializable

data class MainListItem(
    val type: Int = 0,
    val bannerFull: BannerModel? = null,
    val buttonFull: BannerModel? = null,
    val buttons: List<BannerModel>? = null,
    val banners: List<BannerModel>? = null
) : Serializable {

    companion object {
        const val BANNER_TYPE = 1
        const val BANNER_FULL_TYPE = 2
        const val BUTTON_TYPE = 3
        const val BUTTON_FULL_TYPE = 4
    }
}
