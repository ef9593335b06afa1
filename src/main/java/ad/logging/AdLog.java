/*
 * One-line tagged debug log of the ad SDK; goes through Logger so the same level applies.
 */
package ad.logging;

import sdk.toolkit.core.log.Logger;

public final class AdLog {
    private AdLog() {
    }

    public static void log(String tag, String msg) {
        Logger.debug(tag, msg);
    }
}
