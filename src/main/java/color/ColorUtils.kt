package color

import android.graphics.Color

object ColorUtils {
    /** "#AARRGGBB" or "#RRGGBB" as a colour int. */
    @JvmStatic
    fun parseColor(color: String): Int = Color.parseColor(color)
}
