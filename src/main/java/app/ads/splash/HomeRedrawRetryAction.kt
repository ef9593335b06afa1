/*
 * Invoking this callback redraws the home fragment's view; it holds no other state.
 */
package app.ads.splash

import com.pelvirio.wswdw.module.home.ui.HomeFragment

class HomeRedrawRetryAction(
    private val fragment: HomeFragment,
) : () -> Unit {

    override fun invoke() {
        fragment.redrawHome()
    }
}
