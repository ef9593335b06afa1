/*
 * Activity lifecycle hook of the ad SDK: each resumed activity refreshes the network state the
 * event reports carry.
 */
package ad.policy;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.qb.adsdk.util.NetUtils;

public class SdkLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    /**
     * The manager whose context is handed to NetUtils.calc; the field is read on every resume, so
     * a context set on the manager after registration is still used.
     */
    public final AdSdkManager sdk;

    public SdkLifecycleCallbacks(AdSdkManager sdk) {
        this.sdk = sdk;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // The network state is worked out from the SDK's stored context, not from the activity
        // that resumed.
        NetUtils.calc(sdk.context);
    }

    /**
     * The remaining lifecycle callbacks are empty; only a resume does any work.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
