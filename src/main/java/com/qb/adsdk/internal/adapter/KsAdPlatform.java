/*
 * The Kuaishou ("ks") platform, filled by class name in AdManager.init: starts the Kuaishou SDK
 * with the policy's app id and creates the ad/kuaishou/express adapters (template feed,
 * self-rendered feed).
 */
package com.qb.adsdk.internal.adapter;

import android.content.Context;

import com.kwad.sdk.api.KsAdSDK;
import com.qb.adsdk.bean.AdPolicyConfig;

import ad.kuaishou.express.KsNativeAdapter;
import ad.kuaishou.express.ListFeedAdapter;
import ad.kuaishou.express.SingleFeedAdapter;
import ad.policy.AdParam;
import ad.policy.core.vendor.AdVendorParams;
import ad.policy.internal.platform.AdPlatform;
import ad.sdk.core.adapter.base.AdapterBase;

public class KsAdPlatform extends AdPlatform {

    @Override
    public void init(Context context, AdPolicyConfig.VendorConfig config, AdVendorParams params) {
        KsAdSDK.init(context, config.unionAppId);
        markStarted();
    }

    @Override
    public AdapterBase<?, ?> createAdapter(String kind, AdParam param) {
        switch (kind) {
            case "native":
            case "express":
                return many(param) ? new ListFeedAdapter() : new SingleFeedAdapter();
            case "self_render":
                return new KsNativeAdapter();
            default:
                return null;
        }
    }
}
