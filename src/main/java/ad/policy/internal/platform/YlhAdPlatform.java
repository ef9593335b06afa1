/*
 * The GDT ("ylh") platform: starts the GDT SDK with the policy's app id and creates the
 * ads/gdt/nativead adapters (template feed, self-rendered feed, banner).
 */
package ad.policy.internal.platform;

import android.content.Context;

import com.qb.adsdk.bean.AdPolicyConfig;
import com.qq.e.comm.managers.GDTAdSdk;

import ad.policy.AdParam;
import ad.policy.core.vendor.AdVendorParams;
import ad.sdk.core.adapter.base.AdapterBase;
import ads.gdt.nativead.GdtBannerAdapter;
import ads.gdt.nativead.GdtNativeAdapter;
import ads.gdt.nativead.GdtNativeListAdapter;

public class YlhAdPlatform extends AdPlatform {

    @Override
    public void init(Context context, AdPolicyConfig.VendorConfig config, AdVendorParams params) {
        GDTAdSdk.init(context, config.unionAppId);
        markStarted();
    }

    @Override
    public AdapterBase<?, ?> createAdapter(String kind, AdParam param) {
        switch (kind) {
            case "native":
            case "express":
                return new GdtNativeListAdapter();
            case "self_render":
                return new GdtNativeAdapter();
            case "banner":
                return new GdtBannerAdapter();
            default:
                return null;
        }
    }
}
