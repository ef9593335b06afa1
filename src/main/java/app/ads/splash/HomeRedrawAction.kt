/*
 * Callback that asks the home fragment to redraw its home view when invoked.
 */
package app.ads.splash

import com.pelvirio.wswdw.module.home.ui.HomeFragment

class HomeRedrawAction(
    private val fragment: HomeFragment,
) : () -> Unit {

    override fun invoke() {
        fragment.redrawHome()
    }
}
