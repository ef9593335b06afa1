/*
 * Wraps a Pangle (TTAdSdk) full-screen video ad as an interstitial for the host ad layer. load()
 * builds an ad slot from adInfo and adParam, asks the SDK for one full-screen video ad, and on
 * success keeps it in fullScreenAd and reports this adapter itself as the response. show() then
 * checks that ad and the activity, attaches a FullScreenInteractionListener that forwards SDK
 * events to the caller's listener, and starts playback. Calls must come in the order load, then
 * show: showing first only reports a no-object error.
 */
package ad.adapter.tt;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.qb.adsdk.callback.AdInterstitialResponse;
import com.qb.adsdk.constant.Err;
import com.qb.adsdk.filter.QBAdLog;
import com.qb.adsdk.util.ActivityUtils;

import ad.sdk.core.adapter.base.AdapterBase;

/**
 *  穿山甲插全屏
 */
public class TtInterstitialAdapter extends AdapterBase<AdInterstitialResponse.AdInterstitialInteractionListener, AdInterstitialResponse> implements AdInterstitialResponse {

    /**
     * Stays null until the SDK's load callback fires, and the show paths check for that null
     * before using it.
     */
    public TTFullScreenVideoAd fullScreenAd;

    public TtInterstitialAdapter() {
    }

    @Override
    public void load() {
        QBAdLog.d("TTInterstitialAdapter2 load unitId {} timeout {}", adInfo.unitId, getTimeout());
        onLoadStart();
        // A missing adParam or a width of zero or less falls back to 350. For example, a width of
        // 0 or -5 becomes 350, while 320 stays 320.
        float adWidth = adParam == null ? 0 : adParam.width;
        if (adWidth <= 0) {
            adWidth = 350f;
        }
        // The express height is passed as 0, so only the width is given to the SDK.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adInfo.unitId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(adWidth,0f)
                .setImageAcceptedSize(640, 320)
                .build();
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(context);
        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                QBAdLog.d("TTInterstitialAdapter2 onError code({}) message({}) = ", i, s);
                // Load errors go straight to loadListener with the SDK's own code and message, and
                // nothing happens if no listener is set.
                if (loadListener != null) {
                    loadListener.onError(adInfo.unitId, i, s);
                }
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd mTTFullScreenVideoAd) {
                QBAdLog.d("TTInterstitialAdapter2 onFullScreenVideoAdLoad");
                fullScreenAd = mTTFullScreenVideoAd;
                // The adapter implements AdInterstitialResponse, so it passes itself as the loaded
                // result.
                notifySuccess(TtInterstitialAdapter.this);
            }

            @Override
            public void onFullScreenVideoCached() {
                QBAdLog.d("TTInterstitialAdapter2 onFullScreenVideoCached");
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd mTTFullScreenVideoAd) {
                QBAdLog.d("TTInterstitialAdapter2 onFullScreenVideoCached");
            }
        });
    }

    @Override
    public void show(Activity activity, AdInterstitialResponse.AdInterstitialInteractionListener listener) {
        // Runs before the checks below, so it is also reached when showing then fails.
        onShowStart();
        // A missing ad is checked before the activity, so a null ad reports AD_SHOW_FAIL_NO_OBJECT
        // even when the activity is also unusable.
        if (fullScreenAd == null) {
            Err err = Err.AD_SHOW_FAIL_NO_OBJECT;
            listener.onAdShowError(err.code, err.msg);
            return;
        }
        if (!ActivityUtils.isAvailable(activity)) {
            Err err = Err.AD_SHOW_FAIL_ACTIVITY_NOT_AVAILABLE;
            listener.onAdShowError(err.code, err.msg);
            return;
        }
        // The listener is set before playback starts, so SDK events from the very start of the
        // show reach the caller.
        fullScreenAd.setFullScreenVideoAdInteractionListener(new FullScreenInteractionListener(listener));
        fullScreenAd.showFullScreenVideoAd(activity);
    }

    @Override
    public void show(Activity activity, String s, AdInterstitialResponse.AdInterstitialInteractionListener listener) {
        // Writes the scene into the shared adInfo, then runs the normal show path.
        adInfo.scene = s;
        show(activity, listener);
    }


    @Override
    public void sendWinNotification(int i, int i1) {

    }

    @Override
    public void sendLossNotification(int i, int i1, String s) {

    }

    @Override
    public void destroy() {

    }

    @Override
    public int getECPM() {
        return 0;
    }
}
