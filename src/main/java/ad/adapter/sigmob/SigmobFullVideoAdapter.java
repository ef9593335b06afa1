/*
 * Wraps a Sigmob interstitial ad as a full-screen video response for the ad framework. load builds
 * the WindInterstitialAd and attaches a listener before loading. That listener turns load results
 * into notifySuccess or notifyError, and turns play events into calls on the listener that show stored.
 * The bidding layer then calls sendWinNotification or sendLossNotification; a win stores its price
 * in bidEcpm, which show hands back to the SDK just before display.
 */
package ad.adapter.sigmob;

import android.app.Activity;

import com.qb.adsdk.callback.AdFullVideoResponse;
import com.qb.adsdk.constant.Err;
import com.qb.adsdk.filter.QBAdLog;
import com.qb.adsdk.util.ActivityUtils;
import com.sigmob.windad.WindAdBiddingLossReason;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.interstitial.WindInterstitialAd;
import com.sigmob.windad.interstitial.WindInterstitialAdListener;
import com.sigmob.windad.interstitial.WindInterstitialAdRequest;

import ad.sdk.core.adapter.base.AdapterBase;

import java.util.HashMap;

public class SigmobFullVideoAdapter extends AdapterBase<AdFullVideoResponse.AdFullVideoInteractionListener, AdFullVideoResponse> implements AdFullVideoResponse {

    /**
     * Created at the start of every accepted load, before the SDK reports success, so a non-null
     * value does not mean the ad can play; show checks isReady for that.
     */
    public WindInterstitialAd interstitialAd;

    /**
     * Winning auction price; 0 means no win was recorded, and show then leaves the SDK's bid price
     * alone.
     */
    public int bidEcpm = 0;

    /**
     * Set only on the show path that actually displays, so SDK events that arrive earlier are
     * logged and dropped by the null checks.
     */
    public AdFullVideoInteractionListener interactionListener;

    @Override
    public void load() {
        QBAdLog.d("SigmobFullVideoAdapter load unitId {} timeout {}", adInfo.unitId, getTimeout());
        // A non-Activity context fails at once with code -400, before onLoadStart and before any
        // SDK object is made.
        if (!(context instanceof Activity)) {
            notifyError(-400, "不支持非Activity请求广告");
            return;
        }
        onLoadStart();
        WindInterstitialAdRequest interstitialAdRequest = new WindInterstitialAdRequest(adInfo.unitId, null, null);
        interstitialAd = new WindInterstitialAd(interstitialAdRequest);
        interstitialAd.setWindInterstitialAdListener(new WindInterstitialAdListener() {

            @Override
            public void onInterstitialAdClicked(String placementId) {
                QBAdLog.d("SigmobFullVideoAdapter onInterstitialAdClicked");
                if (interactionListener != null) {
                    interactionListener.onAdClick();
                }
            }

            @Override
            public void onInterstitialAdClosed(String placementId) {
                QBAdLog.d("SigmobFullVideoAdapter onInterstitialAdClosed");
                if (interactionListener != null) {
                    interactionListener.onAdDismiss();
                }
            }

            @Override
            public void onInterstitialAdPlayError(WindAdError windAdError, String placementId) {
                int code = windAdError.getErrorCode();
                String msg = windAdError.getMessage();
                QBAdLog.d("SigmobFullVideoAdapter onInterstitialAdPlayError code({}) message({}) extra[{}] ", code, msg, placementId);
                if (interactionListener != null) {
                    interactionListener.onAdShowError(code, msg);
                }
            }

            @Override
            public void onInterstitialAdPlayStart(String placementId) {
                QBAdLog.d("SigmobFullVideoAdapter onInterstitialAdPlayStart");
                if (interactionListener != null) {
                    interactionListener.onAdShow();
                }
            }

            @Override
            public void onInterstitialAdLoadError(WindAdError windAdError, String placementId) {
                int code = windAdError.getErrorCode();
                String msg = windAdError.getMessage();
                QBAdLog.d("SigmobFullVideoAdapter onInterstitialAdLoadError code({}) message({}) extra[{}] ", code, msg, placementId);
                notifyError(code, msg);
            }

            @Override
            public void onInterstitialAdLoadSuccess(String placementId) {
                QBAdLog.d("SigmobFullVideoAdapter onInterstitialAdLoadSuccess");
                // Hands over this adapter itself as the loaded response, so the caller's later
                // show runs on this same object.
                notifySuccess(SigmobFullVideoAdapter.this);
            }

            @Override
            public void onInterstitialAdPlayEnd(String placementId) {
                QBAdLog.d("SigmobFullVideoAdapter onInterstitialAdPlayEnd");
            }

            @Override
            public void onInterstitialAdPreLoadFail(String placementId) {
                QBAdLog.d("SigmobFullVideoAdapter onInterstitialAdPreLoadFail");
            }

            @Override
            public void onInterstitialAdPreLoadSuccess(String placementId) {
                QBAdLog.d("SigmobFullVideoAdapter onInterstitialAdPreLoadSuccess");
            }

        });
        interstitialAd.loadAd();
    }

    @Override
    public void destroy() {
        super.destroy();
        interactionListener = null;
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
    }

    @Override
    public void sendLossNotification(int price, int reason, String extra) {
        if (loadListener != null) {
            loadListener.sendLossNotification(price, reason, extra);
        }
        if (interstitialAd == null) {
            return;
        }
        HashMap<String, Object> disInfo = new HashMap<>();
        disInfo.put("AUCTION_PRICE", price);
        disInfo.put("CURRENCY", "CNY");
        disInfo.put("LOSS_REASON", WindAdBiddingLossReason.LOSS_REASON_LOW_PRICE.getCode());
        disInfo.put("ADN_ID", "10001");
        interstitialAd.sendLossNotificationWithInfo(disInfo);
    }

    @Override
    public void sendWinNotification(int price, int highestLossPrice) {
        if (loadListener != null) {
            loadListener.sendWinNotification(price, highestLossPrice);
        }
        if (interstitialAd == null) {
            return;
        }
        // Stored only when an ad object exists. Example: a win at 350 stores 350, and the next
        // show calls setBidEcpm(350).
        bidEcpm = price;
        HashMap<String, Object> winInfo = new HashMap<>();
        winInfo.put("AUCTION_PRICE", price);
        winInfo.put("HIGHEST_LOSS_PRICE", highestLossPrice);
        winInfo.put("CURRENCY", "CNY");
        interstitialAd.sendWinNotificationWithInfo(winInfo);
    }

    @Override
    public int getECPM() {
        if (interstitialAd == null) {
            return 0;
        }
        int ecpm = 0;
        try {
            ecpm = Integer.parseInt(interstitialAd.getEcpm());
        } catch (Exception e) {
            QBAdLog.e(e, "Integer.parseInt error");
        }
        return ecpm;
    }

    @Override
    public boolean show(Activity activity, AdFullVideoInteractionListener listener) {
        onShowStart();
        Err err;
        if (interstitialAd == null) {
            err = Err.AD_SHOW_FAIL_NO_OBJECT;
            listener.onAdShowError(err.code, "sigmob-" + err.msg);
            return false;
        }
        if (!interstitialAd.isReady()) {
            err = Err.AD_SHOW_NOT_VALID;
            listener.onAdShowError(err.code, "sigmob-" + err.msg);
            return false;
        }
        if (ActivityUtils.isAvailable(activity)) {
            interactionListener = listener;
            // pass the winning bid price on to the SDK before showing
            if (bidEcpm != 0) {
                interstitialAd.setBidEcpm(bidEcpm);
            }
            interstitialAd.show(null);
            return true;
        } else {
            err = Err.AD_SHOW_FAIL_ACTIVITY_NOT_AVAILABLE;
            listener.onAdShowError(err.code, "sigmob-" + err.msg);
        }
        return false;
    }

    @Override
    public boolean show(Activity activity, String sceneId, AdFullVideoInteractionListener listener) {
        adInfo.sceneId = sceneId;
        return show(activity, listener);
    }

}
