/*
 * Load controller that tags its requests with the native ad type.
 */
package ad.policy;

import app.ad.load.AdBaseController;

public class NativeController extends AdBaseController {

    @Override
    public String adType() {
        return "native";
    }
}
