/*
 * The Baidu ("bd") platform, filled by class name in AdManager.init: starts the Baidu SDK with the
 * policy's app id and creates the ad/adapter/baidu adapters (reward video, splash, template feed,
 * self-rendered feed).
 */
package com.qb.adsdk.internal.adapter;

import android.content.Context;

import com.baidu.mobads.sdk.api.BDAdConfig;
import com.qb.adsdk.bean.AdPolicyConfig;

import ad.adapter.baidu.BdNativeAdapter;
import ad.adapter.baidu.BdNativeExpressListAdapter;
import ad.adapter.baidu.BdRewardVideoAdapter;
import ad.adapter.baidu.BdSplashAdapter;
import ad.policy.AdParam;
import ad.policy.core.vendor.AdVendorParams;
import ad.policy.internal.platform.AdPlatform;
import ad.sdk.core.adapter.base.AdapterBase;

public class BdAdPlatform extends AdPlatform {

    @Override
    public void init(Context context, AdPolicyConfig.VendorConfig config, AdVendorParams params) {
        new BDAdConfig.Builder().setAppsid(config.unionAppId).build(context).init();
        markStarted();
    }

    @Override
    public AdapterBase<?, ?> createAdapter(String kind, AdParam param) {
        switch (kind) {
            case "reward_video":
                return new BdRewardVideoAdapter();
            case "splash":
                return new BdSplashAdapter();
            case "native":
            case "express":
                return new BdNativeExpressListAdapter();
            case "self_render":
                return new BdNativeAdapter();
            default:
                return null;
        }
    }
}
