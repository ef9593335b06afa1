/*
 * The Sigmob ("sigmob") platform, filled by class name in AdManager.init: starts the Sigmob SDK
 * with the policy's app id and creates the ad/adapter/sigmob adapters (reward video, interstitial,
 * full-screen video, splash).
 */
package com.qb.adsdk.internal.adapter;

import android.content.Context;

import com.qb.adsdk.bean.AdPolicyConfig;
import com.sigmob.windad.WindAds;

import ad.adapter.sigmob.SigmobFullVideoAdapter;
import ad.adapter.sigmob.SigmobInterstitialAdapter;
import ad.adapter.sigmob.SigmobRewardVideoAdapter;
import ad.adapter.sigmob.SigmobSplashAdapter;
import ad.policy.AdParam;
import ad.policy.core.vendor.AdVendorParams;
import ad.policy.internal.platform.AdPlatform;
import ad.sdk.core.adapter.base.AdapterBase;

public class SigmobAdPlatform extends AdPlatform {

    @Override
    public void init(Context context, AdPolicyConfig.VendorConfig config, AdVendorParams params) {
        WindAds.init(context, config.unionAppId);
        markStarted();
    }

    @Override
    public AdapterBase<?, ?> createAdapter(String kind, AdParam param) {
        switch (kind) {
            case "reward_video":
                return new SigmobRewardVideoAdapter();
            case "interstitial":
                return new SigmobInterstitialAdapter();
            case "full_video":
                return new SigmobFullVideoAdapter();
            case "splash":
                return new SigmobSplashAdapter();
            default:
                return null;
        }
    }
}
