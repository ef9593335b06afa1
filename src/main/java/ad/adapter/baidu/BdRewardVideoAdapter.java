/*
 * Wraps a Baidu RewardVideoAd behind the SDK's AdRewarResponse contract. load creates the ad
 * with a listener that turns Baidu load results into the base class's loaded or failed
 * notifications. Once show has run, the same listener forwards playback callbacks to
 * rewardListener. show must follow a successful load, and it stores the caller's listener only
 * after every pre-show check passes. Until then, playback callbacks are only logged. Bidding
 * outcomes go both to the load listener and to the Baidu ad object.
 */
package ad.adapter.baidu;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.qb.adsdk.callback.AdRewarResponse;
import com.qb.adsdk.constant.Err;
import com.qb.adsdk.filter.QBAdLog;
import com.qb.adsdk.util.ActivityUtils;

import ad.sdk.core.adapter.base.AdapterBase;

public class BdRewardVideoAdapter extends AdapterBase<AdRewarResponse.AdRewardInteractionListener, AdRewarResponse> implements AdRewarResponse {

    /**
     * Created on each load call and used afterwards by getECPM, the bidding notifications and
     * show.
     */
    public RewardVideoAd rewardVideoAd;
    /**
     * Stays null until show passes all its checks, so every forwarding callback tests it first.
     */
    public AdRewardInteractionListener rewardListener;

    public BdRewardVideoAdapter() {
    }

    @Override
    public void load() {
        // With no adParam, both values fall back to empty strings, so setUserId and setExtraInfo
        // never receive null from here.
        String userId = (adParam == null) ? "" : adParam.userId;
        String extra = (adParam == null) ? "" : adParam.extra;
        QBAdLog.d("BdRewardVideoAdapter load unitId {} userId[{}] extra[{}]", adInfo.unitId, String.valueOf(userId), String.valueOf(extra));
        // Load bookkeeping starts before the request is built, so a failure reported by the
        // callbacks below always follows it.
        onLoadStart();
        rewardVideoAd = new RewardVideoAd(context, adInfo.unitId, new RewardVideoAd.RewardVideoAdListener() {
            @Override
            public void onAdShow() {
                QBAdLog.d("BdRewardVideoAdapter onAdShow");
                if (rewardListener != null) {
                    rewardListener.onAdShow();
                }
            }

            @Override
            public void onAdClick() {
                QBAdLog.d("BdRewardVideoAdapter onAdClick");
                if (rewardListener != null) {
                    rewardListener.onAdClick();
                }
            }

            @Override
            public void onAdClose(float v) {
                QBAdLog.d("BdRewardVideoAdapter onAdClose");
                if (rewardListener != null) {
                    rewardListener.onAdDismiss();
                }
            }

            @Override
            public void playCompletion() {
                QBAdLog.d("BdRewardVideoAdapter playCompletion");
                if (rewardListener != null) {
                    rewardListener.onVideoComplete();
                }
            }

            @Override
            public void onAdFailed(String message) {
                // Baidu gives only a message here, so the failure always carries code -1.
                int code = -1;
                QBAdLog.d("BdRewardVideoAdapter onAdFailed code({}) message({}) = ", code, message);
                notifyError(code, message);
            }

            @Override
            public void onVideoDownloadSuccess() {
                QBAdLog.d("BdRewardVideoAdapter onVideoDownloadSuccess");
            }

            @Override
            public void onVideoDownloadFailed() {
                // A failed video download reaches the caller as a show error with code -1 and an
                // empty message, but only after show has stored the listener.
                QBAdLog.d("BdRewardVideoAdapter onVideoDownloadFailed");
                if (rewardListener != null) {
                    rewardListener.onAdShowError(-1, "");
                }
            }

            @Override
            public void onAdLoaded() {
                QBAdLog.d("BdRewardVideoAdapter onAdLoaded");
                // The adapter passes itself as the loaded response, so the caller later calls show
                // and getECPM on this object.
                notifySuccess(BdRewardVideoAdapter.this);
            }

            @Override
            public void onRewardVerify(boolean b) {
                QBAdLog.d("BdRewardVideoAdapter onRewardVerify {}", b);
                if (rewardListener != null) {
                    // A false verification is only logged, so onReward fires just for a verified
                    // reward.
                    if (b) {
                        rewardListener.onReward();
                    }
                }
            }

            @Override
            public void onAdSkip(float v) {
                QBAdLog.d("BdRewardVideoAdapter onAdSkip");
            }
        });
        // User id and extra are applied before load, so they are taken from adParam at load time.
        rewardVideoAd.setUserId(userId);
        rewardVideoAd.setExtraInfo(extra);
        rewardVideoAd.load();
    }

    @Override
    public void destroy() {

    }

    /**
     * Relies on load having created rewardVideoAd. An empty level gives 0, and a level of "150"
     * parses to 150.
     */
    @Override
    public int getECPM() {
        String ecpmLevel = rewardVideoAd.getECPMLevel();
        if (TextUtils.isEmpty(ecpmLevel)) {
            return 0;
        }
        return Integer.valueOf(ecpmLevel);
    }

    @Override
    public void sendWinNotification(int price, int lossPrice) {
        // The load listener receives both prices, but Baidu gets only price as a string. For
        // example, price 200 becomes "200", and lossPrice is not sent to Baidu.
        if (loadListener != null) {
            loadListener.sendWinNotification(price, lossPrice);
        }
        if (rewardVideoAd != null) {
            String secondPrice = String.valueOf(price);
            rewardVideoAd.biddingSuccess(secondPrice);
        }
    }

    @Override
    public void sendLossNotification(int price, int lossPrice, String adnId) {
        if (loadListener != null) {
            loadListener.sendLossNotification(price, lossPrice, adnId);
        }
        if (rewardVideoAd != null) {
            // Baidu always gets the same fixed reason string; price, lossPrice and adnId go only
            // to the load listener.
            rewardVideoAd.biddingFail("203");
        }
    }

    @Override
    public void show(Activity activity, AdRewardInteractionListener listener) {
        // Show bookkeeping runs before the checks, so a rejected show is still counted as started.
        // The checks run in this order: ad object, expiry, activity, readiness. The first failure
        // reports through the given listener and returns.
        onShowStart();
        if (rewardVideoAd == null) {
            listener.onAdShowError(Err.AD_SHOW_FAIL_NO_OBJECT.code, Err.AD_SHOW_FAIL_NO_OBJECT.msg);
            return;
        }
        if (isExpired()) {
            // The expiry error message has expireTime appended after a dash.
            listener.onAdShowError(Err.AD_SHOW_EXPIRED.code, Err.AD_SHOW_EXPIRED.msg + "-" + expireTime);
            return;
        }
        if (!ActivityUtils.isAvailable(activity)) {
            listener.onAdShowError(Err.AD_SHOW_FAIL_ACTIVITY_NOT_AVAILABLE.code, Err.AD_SHOW_FAIL_ACTIVITY_NOT_AVAILABLE.msg);
            return;
        }
        if (!rewardVideoAd.isReady()) {
            listener.onAdShowError(Err.AD_SHOW_NOT_VALID.code, Err.AD_SHOW_NOT_VALID.msg);
            return;
        }
        rewardListener = listener;
        rewardVideoAd.show();
    }

    @Override
    public void show(Activity activity, String userId, AdRewardInteractionListener listener) {
        // Only adInfo (as its scene) receives this userId. The Baidu ad already took its user id from adParam
        // during load.
        adInfo.scene = userId;
        show(activity, listener);
    }
}
