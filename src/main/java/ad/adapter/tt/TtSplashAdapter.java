/*
 * Loads and displays a splash ad through the TTAdSdk splash API. load asks AdLoaderRegistry
 * whether the "csj" vendor reports asynchronous success; if it does not, loadSplash is deferred to
 * a SuccessCallback registered with that vendor. loadSplash sizes the slot from the screen or from
 * adParam and requests the ad with getTimeout(). Only a render success counts as loaded, and it
 * stores the CSJSplashAd for later use. show attaches a SplashListenerWrapper and puts the ad's
 * view into the given container, so it must come after a render success.
 */
package ad.adapter.tt;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.qb.adsdk.callback.AdSplashResponse;
import com.qb.adsdk.constant.Err;
import com.qb.adsdk.filter.QBAdLog;
import com.qb.adsdk.util.DensityUtils;
import com.qb.adsdk.util.UIUtils;

import ad.sdk.core.adapter.base.AdapterBase;
import ad.policy.core.vendor.AdLoaderRegistry;
import ad.policy.internal.platform.AdPlatform;

public class TtSplashAdapter extends AdapterBase<AdSplashResponse.AdSplashInteractionListener, AdSplashResponse> implements AdSplashResponse {

    public CSJSplashAd splashAd;
    /**
     * Kept as a field; its onSuccess starts loadSplash once the vendor reports success.
     */
    public AdPlatform.SuccessCallback successListener;

    @Override
    public void load() {
        QBAdLog.d("TTSplashAd load unitId {} timeout {}", adInfo.unitId, getTimeout());
        AdPlatform adVendor = (AdPlatform) AdLoaderRegistry.getVendor("csj");
        // When the vendor is ready the request starts at once. Otherwise nothing is requested
        // until the callback fires, so the timeout passed to loadSplashAd applies only from then.
        if (adVendor.isAsynSuccess()) {
            loadSplash();
        } else {
            successListener = new AdPlatform.SuccessCallback() {
                @Override
                public void onSuccess() {
                    loadSplash();
                }
            };
            adVendor.registerSuccessListener(successListener);
        }
    }

    public final void loadSplash() {
        onLoadStart();
        // The defaults are the full screen size in pixels. For example, on a 1080x2340 screen with
        // adParam width 720 and height -2, the slot gets w=720 and h=2340.
        int w = DensityUtils.getScreenWidth(context);
        int h = UIUtils.getScreenHeight(context);
        if (adParam != null) {
            // The adParam dimensions are cast to int, which drops any fraction.
            int width = (int) adParam.width;
            int height = (int) adParam.height;
            // -1 / -2 keep the screen size
            if (width != -1 && width != -2) {
                w = width;
            }
            if (height != -1 && height != -2) {
                h = height;
            }
        }
        // The express size is given in converted units while the image size stays in raw pixels;
        // both describe the same w by h area.
        float densityW = UIUtils.px2dip(context, w);
        float densityH = UIUtils.px2dip(context, h);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adInfo.unitId)
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(densityW, densityH)
                .setImageAcceptedSize(w, h)
                .build();
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(context);
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadSuccess() {
                QBAdLog.d("TTSplashAdapter onSplashLoadSuccess");
            }

            @Override
            public void onSplashLoadFail(CSJAdError csjAdError) {
                int i = csjAdError.getCode();
                String m = csjAdError.getMsg();
                QBAdLog.d("TTSplashAdapter onSplashLoadFail code({}) message({}) = ", i, m);
                notifyError(i, m);
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd ad) {
                QBAdLog.d("TTSplashAdapter onSplashRenderSuccess");
                // A render success with a null ad is reported as a failure. This keeps a loaded
                // notification from ever going out without a splashAd to show.
                if (ad == null) {
                    notifyError(-20000, "暂无广告");
                    return;
                }
                splashAd = ad;
                notifySuccess(TtSplashAdapter.this);
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
                int i = csjAdError.getCode();
                String m = csjAdError.getMsg();
                QBAdLog.d("TTSplashAdapter onSplashRenderFail code({}) message({}) = ", i, m);
                notifyError(i, m);
            }
        }, getTimeout());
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
    public void show(ViewGroup container, AdSplashResponse.AdSplashInteractionListener adInteractionListener) {
        // Only a missing splashAd is checked here; unlike the reward adapter, there is no expiry
        // or Activity check before showing.
        onShowStart();
        if (splashAd == null) {
            Err err = Err.AD_SHOW_FAIL_NO_OBJECT;
            adInteractionListener.onAdShowError(err.code, err.msg);
            return;
        }
        splashAd.setSplashAdListener(new SplashListenerWrapper(adInteractionListener));
        View splashView = splashAd.getSplashView();
        // Clearing the container first leaves the splash view as its only child.
        container.removeAllViews();
        container.addView(splashView);
    }

    @Override
    public boolean show(ViewGroup container, String userId, AdSplashResponse.AdSplashInteractionListener adInteractionListener) {
        // Always returns true, even when show reported a missing ad through onAdShowError; callers
        // see that failure only through the listener.
        adInfo.scene = userId;
        show(container, adInteractionListener);
        return true;
    }
}
