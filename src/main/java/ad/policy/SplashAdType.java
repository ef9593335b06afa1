/*
 * Marks the load controller as handling the "splash" ad type.
 */
package ad.policy;

import app.ad.load.AdBaseController;

public class SplashAdType extends AdBaseController {
    @Override
    public String adType() {
        return "splash";
    }
}
