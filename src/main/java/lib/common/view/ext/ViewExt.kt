/*
 * dp to px with the screen density, for the record list's spacing.
 */
package lib.common.view.ext

import android.content.res.Resources

fun dpToPx(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
