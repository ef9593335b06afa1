/*
 * Adapts a Sigmob interstitial ad to the framework's interstitial response. load checks for an
 * Activity context, starts the timeout and creates the WindInterstitialAd. It registers a listener
 * that reports load success or failure to the base class and forwards click, close, play-start and
 * play-error events to the listener saved by show. Bidding results arrive through
 * sendWinNotification and sendLossNotification. A recorded win price is applied with setBidEcpm
 * right before show, and destroy releases the SDK object.
 */
package ad.adapter.sigmob;

import android.app.Activity;

import com.qb.adsdk.callback.AdInterstitialResponse;
import com.qb.adsdk.constant.Err;
import com.qb.adsdk.filter.QBAdLog;
import com.qb.adsdk.util.ActivityUtils;
import com.sigmob.windad.WindAdBiddingLossReason;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.interstitial.WindInterstitialAd;
import com.sigmob.windad.interstitial.WindInterstitialAdListener;
import com.sigmob.windad.interstitial.WindInterstitialAdRequest;

import ad.util.text.format.SpanText;
import ad.sdk.core.adapter.base.AdapterBase;

import java.util.HashMap;

public class SigmobInterstitialAdapter extends AdapterBase<AdInterstitialResponse.AdInterstitialInteractionListener, AdInterstitialResponse> implements AdInterstitialResponse {

    /**
     * Assigned as soon as load is accepted, not when loading succeeds; readiness is judged by
     * isReady in show.
     */
    public WindInterstitialAd interstitialAd;

    /**
     * Price from the last sendWinNotification that found an ad object; stays 0 if the ad never
     * won, so show skips setBidEcpm.
     */
    public int bidEcpm = 0;

    /**
     * Null until a successful show, so SDK callbacks arriving before that are logged and dropped.
     */
    public AdInterstitialInteractionListener interactionListener;

    @Override
    public void load() {
        QBAdLog.d("SigmobInterstitialAdapter load unitId {} timeout {}", adInfo.unitId, getTimeout());
        // Without an Activity context, the failure is reported with code -400 and nothing else
        // happens: no timeout, no SDK object.
        if (!(context instanceof Activity)) {
            notifyError(-400, "不支持非Activity请求广告");
            return;
        }
        onLoadStart();
        WindInterstitialAdRequest interstitialAdRequest = new WindInterstitialAdRequest(adInfo.unitId, null, null);
        interstitialAd = new WindInterstitialAd(interstitialAdRequest);
        // Attached before loadAd so that the load result callbacks are delivered to this adapter.
        interstitialAd.setWindInterstitialAdListener(new WindInterstitialAdListener() {

            @Override
            public void onInterstitialAdClicked(String placementId) {
                QBAdLog.d("SigmobInterstitialAdapter onInterstitialAdClicked");
                if (interactionListener != null) {
                    interactionListener.onAdClick();
                }
            }

            @Override
            public void onInterstitialAdClosed(String placementId) {
                QBAdLog.d("SigmobInterstitialAdapter onInterstitialAdClosed");
                if (interactionListener != null) {
                    interactionListener.onAdDismiss();
                }
            }

            @Override
            public void onInterstitialAdPlayError(WindAdError windAdError, String placementId) {
                int code = windAdError.getErrorCode();
                String msg = windAdError.getMessage();
                QBAdLog.d("SigmobInterstitialAdapter onInterstitialAdPlayError code({}) message({}) extra[{}] ", code, msg, placementId);
                if (interactionListener != null) {
                    interactionListener.onAdShowError(code, msg);
                }
            }

            @Override
            public void onInterstitialAdPlayStart(String placementId) {
                QBAdLog.d("SigmobInterstitialAdapter onInterstitialAdPlayStart");
                if (interactionListener != null) {
                    interactionListener.onAdShow();
                }
            }

            @Override
            public void onInterstitialAdLoadError(WindAdError windAdError, String placementId) {
                int code = windAdError.getErrorCode();
                String msg = windAdError.getMessage();
                QBAdLog.d("SigmobInterstitialAdapter onInterstitialAdLoadError code({}) message({}) extra[{}] ", code, msg, placementId);
                notifyError(code, msg);
            }

            @Override
            public void onInterstitialAdLoadSuccess(String placementId) {
                QBAdLog.d("SigmobInterstitialAdapter onInterstitialAdLoadSuccess");
                // Passes the adapter itself as the response, so the later show call goes to this
                // instance.
                notifySuccess(SigmobInterstitialAdapter.this);
            }

            @Override
            public void onInterstitialAdPlayEnd(String placementId) {
                QBAdLog.d("SigmobInterstitialAdapter onInterstitialAdPlayEnd");
            }

            @Override
            public void onInterstitialAdPreLoadFail(String placementId) {
                QBAdLog.d("SigmobInterstitialAdapter onInterstitialAdPreLoadFail");
            }

            @Override
            public void onInterstitialAdPreLoadSuccess(String placementId) {
                QBAdLog.d("SigmobInterstitialAdapter onInterstitialAdPreLoadSuccess");
            }

        });
        interstitialAd.loadAd();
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
        // Example: a win at 500 with highest loss 420 stores 500 here and sends both prices to the
        // SDK; the next show then calls setBidEcpm(500).
        bidEcpm = price;
        HashMap<String, Object> winInfo = new HashMap<>();
        winInfo.put("AUCTION_PRICE", price);
        winInfo.put("HIGHEST_LOSS_PRICE", highestLossPrice);
        winInfo.put("CURRENCY", "CNY");
        interstitialAd.sendWinNotificationWithInfo(winInfo);
    }

    @Override
    public void destroy() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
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
    public void show(Activity activity, AdInterstitialInteractionListener listener) {
        onShowStart();
        if (interstitialAd == null) {
            Err err = Err.AD_SHOW_FAIL_NO_OBJECT;
            listener.onAdShowError(err.code, SpanText.begin("sigmob-").append(err.msg).toString());
            return;
        }
        if (!interstitialAd.isReady()) {
            Err err = Err.AD_SHOW_NOT_VALID;
            listener.onAdShowError(err.code, SpanText.begin("sigmob-").append(err.msg).toString());
            return;
        }
        if (ActivityUtils.isAvailable(activity)) {
            // Stored before the SDK show so that play-start, click and close callbacks find this
            // caller.
            interactionListener = listener;
            // pass the winning bid price on to the SDK before showing
            if (bidEcpm != 0) {
                interstitialAd.setBidEcpm(bidEcpm);
            }
            interstitialAd.show(null);
        } else {
            Err err = Err.AD_SHOW_FAIL_ACTIVITY_NOT_AVAILABLE;
            listener.onAdShowError(err.code, SpanText.begin("sigmob-").append(err.msg).toString());
        }
    }

    @Override
    public void show(Activity activity, String sceneId, AdInterstitialInteractionListener listener) {
        adInfo.sceneId = sceneId;
        show(activity, listener);
    }
}
