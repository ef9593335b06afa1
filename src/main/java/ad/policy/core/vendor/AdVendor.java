/*
 * The contract a vendor platform (csj, ylh, ks, bd, sigmob ...) implements to plug into the ad
 * layer: init its SDK with the policy's vendor config, tell its SDK version, and load one code
 * slot. load creates the vendor adapter for adType ("splash", "reward_video", "interstitial",
 * "native") and the unit (unit.unitId is the vendor's code id, unit.vendorType its type), hands it
 * context, param, unit and listener, and starts it; the adapter answers on the listener with the
 * loaded AdResponse or an error.
 */
package ad.policy.core.vendor;

import android.content.Context;

import com.qb.adsdk.bean.AdPolicyConfig;
import com.qb.adsdk.callback.AdLoadInnerListener;

import ad.policy.AdInfo;
import ad.policy.AdParam;

public interface AdVendor {
    void init(Context context, AdPolicyConfig.VendorConfig config, AdVendorParams params);

    String getAdVersion();

    void load(Context context, AdInfo unit, AdParam param, String adType, AdLoadInnerListener<?> listener);
}
