/*
 * Wraps the TTAdSdk rewarded-video API behind the AdapterBase contract. load builds an AdSlot
 * from adInfo and the optional adParam and requests a reward video. On success it stores the
 * returned TTRewardVideoAd and reports readiness through notifySuccess, while load errors go
 * straight to loadListener. show relies on that stored object, so it only works after a successful
 * load. It checks the object, expiry and the Activity in that order, then hands playback events to
 * a RewardListenerWrapper that forwards them to the caller's listener.
 */
package ad.adapter.tt;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.qb.adsdk.callback.AdRewarResponse;
import com.qb.adsdk.constant.Err;
import com.qb.adsdk.filter.QBAdLog;
import com.qb.adsdk.util.ActivityUtils;

import ad.sdk.core.adapter.base.AdapterBase;

public class TtRewardVideoAdapter extends AdapterBase<AdRewarResponse.AdRewardInteractionListener, AdRewarResponse> implements AdRewarResponse {

    /**
     * Set only by onRewardVideoAdLoad, so it stays null until a load succeeds; show reports that
     * case as a show error instead of throwing.
     */
    public TTRewardVideoAd rewardVideoAd;

    @Override
    public void load() {
        // A null adParam gives empty strings. When adParam exists, its fields pass through
        // unchanged, and String.valueOf in the log prints a null field as "null".
        String userId = adParam == null ? "" : adParam.userId;
        String extra = adParam == null ? "" : adParam.extra;
        QBAdLog.d("TTRewardVideoAdapter load unitId {} userId[{}] extra[{}]", adInfo.unitId, String.valueOf(userId), String.valueOf(extra));
        onLoadStart();
        // The express size is fixed at 1080x1920 with vertical orientation, whatever the device
        // screen; the splash adapter measures the screen instead.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adInfo.unitId)
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(1080, 1920)
                .setUserID(userId)
                .setMediaExtra(extra)
                .setOrientation(TTAdConstant.VERTICAL)
                .build();
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(context);
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int i, String message) {
                QBAdLog.d("TTRewardVideoAdapter onError code({}) message({}) = {}", i, message, adSlot);
                // Errors are forwarded only when a loadListener is set; otherwise the failure is
                // just logged.
                if (loadListener != null) {
                    loadListener.onError(adInfo.unitId, i, message);
                }
            }

            // Both cache callbacks only log, because readiness is signalled from
            // onRewardVideoAdLoad and not from caching.
            @Override
            public void onRewardVideoCached() {
                QBAdLog.d("TTRewardVideoAdapter onRewardVideoCached");
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
                QBAdLog.d("TTRewardVideoAdapter onRewardVideoCached");
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                QBAdLog.d("TTRewardVideoAdapter onRewardVideoAdLoad");
                rewardVideoAd = ad;
                notifySuccess(TtRewardVideoAdapter.this);
            }
        });
    }

    @Override
    public void destroy() {

    }

    @Override
    public void sendWinNotification(int i, int i1) {

    }

    @Override
    public void sendLossNotification(int i, int i1, String s) {

    }

    @Override
    public int getECPM() {
        return 0;
    }

    @Override
    public void show(Activity activity, AdRewarResponse.AdRewardInteractionListener adInteractionListener) {
        // Each failed check below reports through onAdShowError and returns. The SDK show call is
        // therefore reached only with a stored ad, an unexpired load and an available Activity.
        onShowStart();
        if (rewardVideoAd == null) {
            Err err = Err.AD_SHOW_FAIL_NO_OBJECT;
            adInteractionListener.onAdShowError(err.code, err.msg);
            return;
        }
        if (isExpired()) {
            Err err = Err.AD_SHOW_EXPIRED;
            adInteractionListener.onAdShowError(err.code, err.msg + "-" + expireTime);
            return;
        }
        if (!ActivityUtils.isAvailable(activity)) {
            Err err = Err.AD_SHOW_FAIL_ACTIVITY_NOT_AVAILABLE;
            adInteractionListener.onAdShowError(err.code, err.msg);
            return;
        }
        // A new wrapper is installed on every show, so the listener passed to the latest call is
        // the one that receives playback and reward events.
        rewardVideoAd.setRewardAdInteractionListener(new RewardListenerWrapper(adInteractionListener));
        rewardVideoAd.showRewardVideoAd(activity);
    }

    @Override
    public void show(Activity activity, String userId, AdRewarResponse.AdRewardInteractionListener adInteractionListener) {
        // The userId is written onto the shared adInfo as its scene before delegating, so it stays
        // afterwards; it does not change the AdSlot already used for loading.
        adInfo.scene = userId;
        show(activity, adInteractionListener);
    }
}
