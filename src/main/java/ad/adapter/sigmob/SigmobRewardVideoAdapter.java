/*
 * Adapts a Sigmob rewarded video ad to the framework's reward response. load takes the user id and
 * custom data from adParam (userId, extra) and builds a WindRewardVideoAd. Its listener sends load
 * results to notifySuccess or notifyError and forwards show, click, close, completion and granted
 * rewards to the interaction listener. The rewardVideoAd field is set only when loading succeeds, so win and loss
 * notifications, getECPM and show all treat the ad as absent before then. show applies any
 * recorded win price and passes the stored custom data to the SDK.
 */
package ad.adapter.sigmob;

import android.app.Activity;

import com.qb.adsdk.callback.AdRewarResponse;
import com.qb.adsdk.constant.Err;
import com.qb.adsdk.filter.QBAdLog;
import com.qb.adsdk.util.ActivityUtils;
import com.sigmob.windad.WindAdBiddingLossReason;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.rewardVideo.WindRewardAdRequest;
import com.sigmob.windad.rewardVideo.WindRewardInfo;
import com.sigmob.windad.rewardVideo.WindRewardVideoAd;
import com.sigmob.windad.rewardVideo.WindRewardVideoAdListener;

import ad.util.text.format.SpanText;
import ad.sdk.core.adapter.base.AdapterBase;

import java.util.HashMap;

public class SigmobRewardVideoAdapter extends AdapterBase<AdRewarResponse.AdRewardInteractionListener, AdRewarResponse> implements AdRewarResponse {

    /**
     * Left unchanged until onRewardAdLoadSuccess stores the new instance, so a failed load never
     * replaces it.
     */
    public WindRewardVideoAd rewardVideoAd;
    /**
     * Options passed to the SDK's show call; load fills in customData.
     */
    public final HashMap<String, String> extras = new HashMap<>(1);

    /**
     * Price from the last sendWinNotification made after a successful load; 0 means none, and show
     * then skips setBidEcpm.
     */
    public int bidEcpm = 0;

    /**
     * Set by show only on the path that displays the ad; earlier callbacks are logged and ignored
     * by the null checks.
     */
    public AdRewardInteractionListener interactionListener;

    @Override
    public void load() {
        QBAdLog.d("SigmobRewardVideoAdapter load unitId {}", adInfo.unitId);
        // A non-Activity context fails at once with code -400, before the timeout starts.
        if (!(context instanceof Activity)) {
            notifyError(-400, "不支持非Activity请求广告");
            return;
        }
        onLoadStart();
        // Both default to empty strings when no adParam is set, so the request and show options
        // never get null from this step.
        String userId = "";
        String customData = "";
        if (adParam != null) {
            userId = adParam.userId;
            customData = adParam.extra;
        }

        // custom data goes both into the load request and into the show options
        HashMap<String, Object> extras = new HashMap<>(1);
        this.extras.put("customData", customData);
        extras.put("customData", customData);

        WindRewardAdRequest request = new WindRewardAdRequest(adInfo.unitId, userId, extras);
        // Held in a local until load succeeds; the callback then copies it into the field.
        final WindRewardVideoAd rewardVideoAd = new WindRewardVideoAd(request);
        rewardVideoAd.setWindRewardVideoAdListener(new WindRewardVideoAdListener() {

            /**
             * 广告曝光回调
             */
            @Override
            public void onRewardAdPlayStart(String placementId) {
                QBAdLog.d("SigmobRewardVideoAdapter onRewardAdPlayStart bidEcpm {}", bidEcpm);
                if (interactionListener != null) {
                    interactionListener.onAdShow();
                }
            }

            @Override
            public void onRewardAdPlayError(WindAdError windAdError, String placementId) {
                QBAdLog.d("SigmobRewardVideoAdapter onRewardAdPlayError");
                int code = windAdError.getErrorCode();
                String msg = windAdError.getMessage();
                QBAdLog.d("SigmobRewardVideoAdapter onVideoAdPlayError code({}) message({}) extra[{}] ", code, msg, placementId);
                if (interactionListener != null) {
                    interactionListener.onAdShowError(code, msg);
                }
            }

            @Override
            public void onRewardAdPlayEnd(String placementId) {
                QBAdLog.d("SigmobRewardVideoAdapter onRewardAdPlayEnd");
                if (interactionListener != null) {
                    interactionListener.onVideoComplete();
                }
            }

            /**
             * 广告点击回调
             */
            @Override
            public void onRewardAdClicked(String placementId) {
                QBAdLog.d("SigmobRewardVideoAdapter onRewardAdClicked");
                if (interactionListener != null) {
                    interactionListener.onAdClick();
                }
            }

            /**
             * 广告关闭回调
             */
            @Override
            public void onRewardAdClosed(String placementId) {
                QBAdLog.d("SigmobRewardVideoAdapter onRewardAdClosed");
                if (interactionListener != null) {
                    interactionListener.onAdDismiss();
                }
            }

            /**
             * 奖励回调
             */
            @Override
            public void onRewardAdRewarded(WindRewardInfo windRewardInfo, String placementId) {
                QBAdLog.d(SpanText.begin("SigmobRewardVideoAdapter onRewardAdRewarded ").append(windRewardInfo.isReward()).toString());
                // onReward fires only when the SDK marks the reward as granted; a callback with
                // isReward false is just logged.
                if (windRewardInfo.isReward()) {
                    if (interactionListener != null) {
                        interactionListener.onReward();
                    }
                }
            }

            @Override
            public void onRewardAdLoadError(WindAdError windAdError, String placementId) {
                int code = windAdError.getErrorCode();
                String msg = windAdError.getMessage();
                QBAdLog.d("SigmobRewardVideoAdapter onRewardAdLoadError code({}) message({}) extra[{}] ", code, msg, placementId);
                notifyError(code, msg);
            }

            @Override
            public void onRewardAdLoadSuccess(String placementId) {
                QBAdLog.d(SpanText.begin("SigmobRewardVideoAdapter onRewardAdLoadSuccess ").append(rewardVideoAd.getEcpm()).toString());
                // Only now does the adapter keep the SDK object, so show, getECPM and the bid
                // notifications work only after a successful load.
                SigmobRewardVideoAdapter.this.rewardVideoAd = rewardVideoAd;
                notifySuccess(SigmobRewardVideoAdapter.this);
            }

            @Override
            public void onRewardAdPreLoadSuccess(String placementId) {
                QBAdLog.d("SigmobRewardVideoAdapter onRewardAdPreLoadSuccess");
            }

            @Override
            public void onRewardAdPreLoadFail(String placementId) {
                QBAdLog.d("SigmobRewardVideoAdapter onRewardAdPreLoadFail");
            }
        });
        // Currency set to match the "CNY" sent in the win and loss notifications.
        rewardVideoAd.setCurrency("CNY");
        rewardVideoAd.loadAd();
    }

    @Override
    public void sendLossNotification(int price, int reason, String extra) {
        if (loadListener != null) {
            loadListener.sendLossNotification(price, reason, extra);
        }
        if (rewardVideoAd == null) {
            return;
        }
        HashMap<String, Object> disInfo = new HashMap<>();
        disInfo.put("AUCTION_PRICE", price);
        disInfo.put("CURRENCY", "CNY");
        disInfo.put("LOSS_REASON", WindAdBiddingLossReason.LOSS_REASON_LOW_PRICE.getCode());
        disInfo.put("ADN_ID", "10001");
        rewardVideoAd.sendLossNotificationWithInfo(disInfo);
    }

    @Override
    public void sendWinNotification(int price, int highestLossPrice) {
        if (loadListener != null) {
            loadListener.sendWinNotification(price, highestLossPrice);
        }
        if (rewardVideoAd == null) {
            return;
        }
        // Example: a win at 600 stores 600 here, and the next show calls setBidEcpm(600) before
        // display.
        bidEcpm = price;
        HashMap<String, Object> winInfo = new HashMap<>();
        winInfo.put("AUCTION_PRICE", price);
        winInfo.put("HIGHEST_LOSS_PRICE", highestLossPrice);
        winInfo.put("CURRENCY", "CNY");
        rewardVideoAd.sendWinNotificationWithInfo(winInfo);
    }

    @Override
    public void destroy() {
        if (rewardVideoAd != null) {
            rewardVideoAd.destroy();
        }
    }

    @Override
    public int getECPM() {
        if (rewardVideoAd == null) {
            return 0;
        }
        int ecpm = 0;
        try {
            if (rewardVideoAd.getEcpm() == null) {
                return 0;
            }
            ecpm = Integer.parseInt(rewardVideoAd.getEcpm());
        } catch (Exception e) {
            QBAdLog.e(e, "Integer.parseInt error");
        }
        return ecpm;
    }

    @Override
    public void show(Activity activity, AdRewardInteractionListener listener) {
        onShowStart();
        if (rewardVideoAd == null) {
            Err err = Err.AD_SHOW_FAIL_NO_OBJECT;
            listener.onAdShowError(err.code, SpanText.begin("sigmob-").append(err.msg).toString());
            return;
        }
        if (!rewardVideoAd.isReady()) {
            Err err = Err.AD_SHOW_NOT_VALID;
            listener.onAdShowError(err.code, SpanText.begin("sigmob-").append(err.msg).toString());
            return;
        }
        if (ActivityUtils.isAvailable(activity)) {
            interactionListener = listener;
            // pass the winning bid price on to the SDK before showing
            if (bidEcpm != 0) {
                rewardVideoAd.setBidEcpm(bidEcpm);
            }
            // Passes the customData gathered in load, as the show options.
            rewardVideoAd.show(extras);
        } else {
            Err err = Err.AD_SHOW_FAIL_ACTIVITY_NOT_AVAILABLE;
            listener.onAdShowError(err.code, SpanText.begin("sigmob-").append(err.msg).toString());
        }
    }

    @Override
    public void show(Activity activity, String sceneId, AdRewardInteractionListener listener) {
        adInfo.sceneId = sceneId;
        show(activity, listener);
    }
}
