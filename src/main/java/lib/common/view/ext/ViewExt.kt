/*
 * View helpers of the pay type list and the record list: a throttled click (ThrottledClickListener) and dp to px.
 */
package lib.common.view.ext

import android.content.res.Resources
import android.view.View
import ad.bridge.ThrottledClickListener

fun View.bindClick(listener: () -> Unit) = setOnClickListener(ThrottledClickListener(this, listener))

fun dpToPx(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
