/*
 * Callback that triggers the home fragment's refresh each time it is invoked.
 */
package app.ads.splash

import com.pelvirio.wswdw.module.home.ui.HomeFragment

class HomeReloadAction(
    private val fragment: HomeFragment,
) : () -> Unit {

    override fun invoke() {
        fragment.refreshHome()
    }
}
