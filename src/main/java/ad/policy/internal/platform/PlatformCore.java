/*
 * The application context the vendor platforms work with, set once by AdManager.init
 * (PlatformCore.Holder.instance.context = appContext).
 */
package ad.policy.internal.platform;

import android.content.Context;

public class PlatformCore {
    public Context context;

    public static class Holder {
        public static final PlatformCore instance = new PlatformCore();
    }
}
