/*
 * Screen-size helpers for ad sizing (InterstitialAdManager computes the ad width from them):
 * dp to px, the screen width in px, and px back to dp, on the app's display metrics.
 */
package common.util

import com.pelvirio.wswdw.App

object ClickAdItemParser {
    private val density get() = App.getInstance().resources.displayMetrics.density

    fun dp2px(dp: Float): Int = (dp * density + 0.5f).toInt()

    fun screenWidthPx(): Int = App.getInstance().resources.displayMetrics.widthPixels

    fun px2dp(px: Int): Float = px / density
}
