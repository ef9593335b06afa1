/*
 * Load controller that tags its requests with the reward video ad type.
 */
package ad.policy;

import app.ad.load.AdBaseController;

public class RewardController extends AdBaseController {

    @Override
    public String adType() {
        return "reward_video";
    }
}
