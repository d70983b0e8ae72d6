package ir.belmedor.step.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * One Leitner box on the home grid. id is the box number (1-6) and color a "#RRGGBB" string. The
 * fields are read directly from Java.
 */
class LeitnerCell(
    @JvmField val id: Int,
    @JvmField @StringRes val text: Int,
    @JvmField @DrawableRes val drawable: Int,
    @JvmField val color: String
)
