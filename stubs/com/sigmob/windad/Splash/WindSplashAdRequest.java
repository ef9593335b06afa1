/*
 * Stand-in for Sigmob's WindSplashAdRequest: placement, user, options and fetch delay (seconds
 * or ms as the caller gives it) of a splash load.
 */
package com.sigmob.windad.Splash;

import java.util.Map;

public class WindSplashAdRequest {
    public final String placementId;
    public final String userId;
    public final Map<String, Object> options;
    public int fetchDelay;

    public WindSplashAdRequest(String placementId, String userId, Map<String, Object> options) {
        this.placementId = placementId;
        this.userId = userId;
        this.options = options;
    }

    public void setFetchDelay(int delay) {
        fetchDelay = delay;
    }
}
