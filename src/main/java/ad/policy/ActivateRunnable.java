/*
 * Run by the Reyun adapter once the device is activated: refreshes the ad policy so units
 * enabled for activated users become available.
 */
package ad.policy;

public class ActivateRunnable implements Runnable {
    public final AdSdkManager sdk;

    public ActivateRunnable(AdSdkManager sdk) {
        this.sdk = sdk;
    }

    @Override
    public void run() {
        if (sdk.context != null && sdk.config != null) {
            sdk.init(sdk.context, null);
        }
    }
}
