/*
 * Wraps a Baidu SplashAd for the SDK's splash contract. load builds request parameters with a
 * fixed size, the adapter's timeout and extra flags. It then creates the ad with a listener that
 * maps load results to the base class and display events to the caller's listener. show renders
 * into the given ViewGroup once the ad exists and is ready. Bidding outcomes are forwarded the
 * same way as in the reward adapter.
 */
package ad.adapter.baidu;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashInteractionListener;
import com.qb.adsdk.callback.AdSplashResponse;
import com.qb.adsdk.constant.Err;
import com.qb.adsdk.filter.QBAdLog;

import ad.sdk.core.adapter.base.AdapterBase;

public class BdSplashAdapter extends AdapterBase<AdSplashResponse.AdSplashInteractionListener, AdSplashResponse> implements AdSplashResponse {

    public SplashAd splashAd;
    /**
     * Set only when show passes its checks; display callbacks that arrive before that are only
     * logged.
     */
    public AdSplashInteractionListener splashListener;

    public BdSplashAdapter() {
    }

    @Override
    public void load() {
        QBAdLog.d("BdSplashAdapter load unitId {} timeout {}", adInfo.unitId, getTimeout());
        onLoadStart();
        // The request uses a fixed 360 by 640 size. The timeout from getTimeout is sent as a
        // string extra, the same value the log line above prints.
        RequestParameters.Builder builder = new RequestParameters.Builder()
                .setHeight(640)
                .setWidth(360)
                .addExtra("timeout", String.valueOf(getTimeout()))
                .addExtra("fetchAd", "false")
                .addExtra("displayDownloadInfo", "true")// 开屏广告下载落地页
                .addExtra("use_dialog_frame", "true"); // 开启场景化落地页
        // Each load call replaces splashAd, and later calls to getECPM, bidding and show act on
        // the latest instance.
        splashAd = new SplashAd(context, adInfo.unitId, builder.build(), new SplashInteractionListener() {
            @Override
            public void onAdPresent() {
                QBAdLog.d("BdSplashAdapter onAdPresent");
                if (splashListener != null) {
                    splashListener.onAdShow();
                }
            }

            @Override
            public void onAdClick() {
                QBAdLog.d("BdSplashAdapter onAdClick");
                if (splashListener != null) {
                    splashListener.onAdClick();
                }
            }

            @Override
            public void onAdDismissed() {
                // A normal dismissal is reported as onAdDismiss.
                QBAdLog.d("BdSplashAdapter onAdDismissed");
                if (splashListener != null) {
                    splashListener.onAdDismiss();
                }
            }

            @Override
            public void onAdFailed(String s) {
                QBAdLog.d("BdSplashAdapter onAdFailed {}", s);
                // Baidu supplies only a message, so the failure always carries code -1.
                int code = -1;
                notifyError(code, s);
            }

            @Override
            public void onAdCacheFailed() {

            }

            @Override
            public void onAdCacheSuccess() {
            }

            @Override
            public void onLpClosed() {
                // Closing the landing page also reports onAdDismiss, so the caller sees dismiss
                // from either path.
                QBAdLog.d("BdSplashAdapter onLpClosed");
                if (splashListener != null) {
                    splashListener.onAdDismiss();
                }
            }

            @Override
            public void onADLoaded() {
                QBAdLog.d("BdSplashAdapter onADLoaded");
                // Passes this adapter as the loaded response, on which the caller then calls show.
                notifySuccess(BdSplashAdapter.this);
            }
        });
        splashAd.load();
    }

    /**
     * Needs splashAd from load. An empty level yields 0, and otherwise the level string is
     * parsed as an int.
     */
    @Override
    public int getECPM() {
        String ecpmLevel = splashAd.getECPMLevel();
        if (TextUtils.isEmpty(ecpmLevel)) {
            return 0;
        }
        return Integer.valueOf(ecpmLevel);
    }

    @Override
    public void sendWinNotification(int price, int lossPrice) {
        if (loadListener != null) {
            loadListener.sendWinNotification(price, lossPrice);
        }
        if (splashAd != null) {
            String secondPrice = String.valueOf(price);
            splashAd.biddingSuccess(secondPrice);
        }
    }

    @Override
    public void sendLossNotification(int price, int lossPrice, String adnId) {
        if (loadListener != null) {
            loadListener.sendLossNotification(price, lossPrice, adnId);
        }
        if (splashAd != null) {
            splashAd.biddingFail("203");
        }
    }

    @Override
    public void show(ViewGroup viewGroup, AdSplashInteractionListener listener) {
        // Unlike the reward adapter, this checks only that the ad exists and is ready. Any failure
        // reports through the given listener, which is then not stored.
        onShowStart();
        if (splashAd == null) {
            listener.onAdShowError(Err.AD_SHOW_FAIL_NO_OBJECT.code, Err.AD_SHOW_FAIL_NO_OBJECT.msg);
            return;
        }
        if (!splashAd.isReady()) {
            listener.onAdShowError(Err.AD_SHOW_NOT_VALID.code, Err.AD_SHOW_NOT_VALID.msg);
            return;
        }
        splashListener = listener;
        splashAd.show(viewGroup);
    }

    @Override
    public boolean show(ViewGroup viewGroup, String userId, AdSplashInteractionListener listener) {
        adInfo.scene = userId;
        show(viewGroup, listener);
        return true;
    }
}
