package ir.belmedor.step.model

import androidx.annotation.ColorRes

/**
 * One drawer menu row. icon is a material-icon glyph string and colorRes its color. None of the
 * rows built so far is a divider.
 */
class MenuItemModel(
    val tag: String,
    val title: String,
    val icon: String,
    @ColorRes val colorRes: Int
) {

    val isDivider: Boolean = false
}
