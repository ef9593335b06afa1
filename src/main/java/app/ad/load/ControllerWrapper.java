/*
 * Wraps an AdBaseController as a ConfigCallback, so AdLoadTask can reach the controller through
 * its listener.
 */
package app.ad.load;

import ad.policy.ConfigCallback;

public final class ControllerWrapper implements ConfigCallback {

    public final AdBaseController controller;

    public ControllerWrapper(AdBaseController controller) {
        this.controller = controller;
    }
}
