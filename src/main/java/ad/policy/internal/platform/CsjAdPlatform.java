/*
 * The Pangle ("csj") platform: starts the Pangle SDK with the policy's app id (the platform counts
 * as started when the SDK says so, which the splash adapter waits for) and creates the ad/adapter/tt
 * adapters.
 */
package ad.policy.internal.platform;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.qb.adsdk.bean.AdPolicyConfig;
import com.qb.adsdk.filter.QBAdLog;

import ad.adapter.tt.ListExpressAdapter;
import ad.adapter.tt.SingleExpressAdapter;
import ad.adapter.tt.TtFeedAdapter;
import ad.adapter.tt.TtInterstitialAdapter;
import ad.adapter.tt.TtRewardVideoAdapter;
import ad.adapter.tt.TtSplashAdapter;
import ad.policy.AdParam;
import ad.policy.core.vendor.AdVendorParams;
import ad.sdk.core.adapter.base.AdapterBase;

public class CsjAdPlatform extends AdPlatform {

    @Override
    public void init(Context context, AdPolicyConfig.VendorConfig config, AdVendorParams params) {
        // The vendor app id comes from the policy's unionAppId; the result arrives later through
        // the callback.
        TTAdSdk.init(context, config.unionAppId, new TTAdSdk.InitCallback() {
            @Override
            public void success() {
                // Sets the started flag and runs every callback queued through
                // registerSuccessListener, such as a waiting splash adapter.
                markStarted();
            }

            @Override
            public void fail(int code, String msg) {
                // A failed start is only logged: the platform never counts as started, so queued
                // callbacks stay waiting.
                QBAdLog.d("CsjAdPlatform init fail {} {}", code, msg);
            }
        });
    }

    @Override
    public AdapterBase<?, ?> createAdapter(String kind, AdParam param) {
        // kind is the slot's codeType, or the placement's ad type when codeType is null or empty,
        // as AdPlatform.load chooses it.
        switch (kind) {
            case "reward_video":
                return new TtRewardVideoAdapter();
            case "interstitial":
            case "full_video":
                return new TtInterstitialAdapter();
            case "splash":
                return new TtSplashAdapter();
            case "native":
            case "express":
                // many is true only when adCount is above 1: adCount 3 gives the list adapter,
                // while adCount 1 or a null param gives the single one.
                return many(param) ? new ListExpressAdapter() : new SingleExpressAdapter();
            case "self_render":
                return new TtFeedAdapter();
            default:
                // Any other kind, "banner" for one, makes AdPlatform.load fail the slot at once
                // with NO_ADAPTER.
                return null;
        }
    }
}
