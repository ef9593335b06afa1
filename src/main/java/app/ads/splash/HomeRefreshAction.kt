/*
 * Callback with no arguments that asks the home fragment to refresh its content.
 */
package app.ads.splash

import com.pelvirio.wswdw.module.home.ui.HomeFragment

class HomeRefreshAction(
    private val fragment: HomeFragment,
) : () -> Unit {

    override fun invoke() {
        fragment.refreshHome()
    }
}
