/*
 * View helpers of the cash tab: dp/px conversion with the screen density, the screen width in px and Glide's
 * request manager for a context.
 */
package kit.android.view.ext

import android.content.Context
import android.content.res.Resources
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager

fun dpToPx(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

fun pxToDp(px: Float): Int = (px / Resources.getSystem().displayMetrics.density + 0.5f).toInt()

fun pxToDp(px: Int): Int = pxToDp(px.toFloat())

fun screenWidth(): Int = Resources.getSystem().displayMetrics.widthPixels

fun glideWith(context: Context): RequestManager = Glide.with(context)
