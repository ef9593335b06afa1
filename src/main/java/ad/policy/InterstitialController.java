/*
 * Load controller that tags its requests with the interstitial ad type.
 */
package ad.policy;

import app.ad.load.AdBaseController;

public class InterstitialController extends AdBaseController {

    @Override
    public String adType() {
        return "interstitial";
    }
}
