/*
 * Forwards a loaded reward ad's floor price and unit id to the fragment's preload step with the
 * value 2, and drops a null response.
 */
package com.pelvirio.wswdw.module.home.ui

import app.callback.RewardAdListener
import com.qb.adsdk.api.QBAdResponse

/**
 * Passes the preloaded ad's floor price and unit id on to the home page.
 */
internal class HomeAdPreloadCallback(
    private val fragment: HomeFragment
) : RewardAdListener() {
    override fun onRewardAdLoaded(response: QBAdResponse?) {
        if (response != null) {
            fragment.preloadHomeAd(response.getAdFloorPrice(), response.getAdUnitId(), 2)
        }
    }
}
