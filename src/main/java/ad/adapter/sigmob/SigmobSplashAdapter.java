/*
 * Wraps a Sigmob splash ad as an AdSplashResponse so the SDK core can load, price and show it
 * through AdapterBase. load() builds a WindSplashAD whose listener turns load results into
 * notifySuccess or notifyError. Later display events go to interactionListener, which stays null
 * until show() stores the caller's listener. Bid results arrive through sendWinNotification and
 * sendLossNotification, which tell loadListener first and then the Sigmob object. The win price
 * kept there becomes the bid eCPM just before display, so load comes first, then any win notice,
 * then show.
 */
package ad.adapter.sigmob;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.qb.adsdk.callback.AdSplashResponse;
import com.qb.adsdk.constant.Err;
import com.qb.adsdk.filter.QBAdLog;
import com.qb.adsdk.util.ActivityUtils;
import com.sigmob.windad.Splash.WindSplashAD;
import com.sigmob.windad.Splash.WindSplashADListener;
import com.sigmob.windad.Splash.WindSplashAdRequest;
import com.sigmob.windad.WindAdBiddingLossReason;
import com.sigmob.windad.WindAdError;

import ad.sdk.core.adapter.base.AdapterBase;

import java.util.HashMap;
import java.util.Map;

public class SigmobSplashAdapter extends AdapterBase<AdSplashResponse.AdSplashInteractionListener, AdSplashResponse> implements AdSplashResponse {
    /**
     * Null until load() passes the Activity check; the bid, eCPM and show methods check it and
     * either skip their Sigmob call or report a show error when it is null.
     */
    public WindSplashAD splashAd;
    public AdSplashResponse.AdSplashInteractionListener interactionListener;
    /**
     * Winning eCPM recorded by sendWinNotification; 0 means no win was recorded, and show() then
     * leaves the bid eCPM unset.
     */
    public int winPrice;

    @Override
    public void load() {
        QBAdLog.d("SigmobSplashAdapter load unitId {} timeout {}", adInfo.unitId, getTimeout());

        // Splash loading needs an Activity context; any other context fails at once with code
        // -400, and no Sigmob object is created.
        if (!(context instanceof Activity)) {
            notifyError(-400, "\u4e0d\u652f\u6301\u975eActivity\u8bf7\u6c42\u5e7f\u544a");
            return;
        }

        onLoadStart();
        WindSplashAdRequest request = new WindSplashAdRequest(adInfo.unitId, null, null);
        // The adapter's own timeout is passed to Sigmob as the fetch delay for this request.
        request.setFetchDelay(getTimeout());

        splashAd = new WindSplashAD(request, new WindSplashADListener() {
            @Override
            public void onSplashAdLoadSuccess(String s) {
                QBAdLog.d("SigmobSplashAdapter onSplashAdLoadSuccess " + s);
                // Passes this adapter itself as the response, so the caller later calls show() on
                // the same object that holds splashAd.
                notifySuccess(SigmobSplashAdapter.this);
            }

            @Override
            public void onSplashAdLoadFail(WindAdError windAdError, String s) {
                int code = windAdError.getErrorCode();
                String msg = windAdError.getMessage();
                QBAdLog.d("SigmobSplashAdapter onSplashAdLoadFail code({}) message({}) extra[{}] ", code, msg, s);
                notifyError(code, msg);
            }

            @Override
            public void onSplashAdShow(String s) {
                QBAdLog.d("SigmobSplashAdapter onSplashAdShow " + s);
                // Events that fire before show() stores a listener are only logged, because
                // interactionListener is still null.
                if (interactionListener != null) {
                    interactionListener.onAdShow();
                }
            }

            @Override
            public void onSplashAdClick(String s) {
                QBAdLog.d("SigmobSplashAdapter onSplashAdClick " + s);
                if (interactionListener != null) {
                    interactionListener.onAdClick();
                }
            }

            @Override
            public void onSplashAdSkip(String s) {
                QBAdLog.d("SigmobSplashAdapter onSplashAdSkip " + s);
                if (interactionListener != null) {
                    // Skip and close both end in onAdDismiss, so the listener cannot tell them
                    // apart.
                    interactionListener.onAdDismiss();
                }
            }

            @Override
            public void onSplashAdClose(String s) {
                QBAdLog.d("SigmobSplashAdapter onSplashAdClose " + s);
                if (interactionListener != null) {
                    interactionListener.onAdDismiss();
                }
            }

            @Override
            public void onSplashAdShowError(WindAdError windAdError, String s) {
                int code = windAdError.getErrorCode();
                String msg = windAdError.getMessage();
                QBAdLog.d("SigmobSplashAdapter onSplashAdShowError code({}) message({}) extra[{}] ", code, msg, s);
                if (interactionListener != null) {
                    interactionListener.onAdShowError(code, msg);
                }
            }
        });

        splashAd.loadAd();
    }

    @Override
    public void sendLossNotification(int winEcpm, int firstLossEcpm, String firstAdnId) {
        // loadListener is told of the loss even when no Sigmob object exists; only the Sigmob
        // report is skipped.
        if (loadListener != null) {
            loadListener.sendLossNotification(winEcpm, firstLossEcpm, firstAdnId);
        }
        if (splashAd == null) {
            return;
        }
        Map<String, Object> info = new HashMap<>();
        // The Sigmob report always names the winner's eCPM, CNY, a low-price loss reason and
        // ADN_ID "10001", whatever firstLossEcpm and firstAdnId were passed.
        info.put("AUCTION_PRICE", Integer.valueOf(winEcpm));
        info.put("CURRENCY", "CNY");
        info.put("LOSS_REASON", WindAdBiddingLossReason.LOSS_REASON_LOW_PRICE.getCode());
        info.put("ADN_ID", "10001");
        splashAd.sendLossNotificationWithInfo(info);
    }

    @Override
    public void sendWinNotification(int winEcpm, int firstLossEcpm) {
        if (loadListener != null) {
            loadListener.sendWinNotification(winEcpm, firstLossEcpm);
        }
        if (splashAd == null) {
            return;
        }
        // The price is kept only when a Sigmob object exists, so show() can set it as the bid
        // eCPM.
        winPrice = winEcpm;

        Map<String, Object> info = new HashMap<>();
        info.put("AUCTION_PRICE", Integer.valueOf(winEcpm));
        info.put("HIGHEST_LOSS_PRICE", Integer.valueOf(firstLossEcpm));
        info.put("CURRENCY", "CNY");
        splashAd.sendWinNotificationWithInfo(info);
    }

    @Override
    public int getECPM() {
        if (splashAd == null) {
            return 0;
        }
        int result = 0;
        try {
            // Sigmob gives the eCPM as a string; a value parseInt rejects, such as "12.5", is
            // logged and yields 0, while "120" yields 120.
            result = Integer.parseInt(splashAd.getEcpm());
        } catch (Exception e) {
            QBAdLog.e(e, "Integer.parseInt error");
        }
        return result;
    }

    @Override
    public void show(ViewGroup container, AdSplashResponse.AdSplashInteractionListener listener) {
        // Without a loaded object the listener gets the no-object error with a "sigmob-" prefixed
        // message and is not stored.
        if (splashAd == null) {
            Err err = Err.AD_SHOW_FAIL_NO_OBJECT;
            listener.onAdShowError(err.code, "sigmob-" + err.msg);
            return;
        }

        Context ctx = container.getContext();
        // Availability is checked only when the container's context is an Activity; any other
        // context goes straight on to display.
        if (ctx instanceof Activity) {
            Activity activity = (Activity) ctx;
            if (!ActivityUtils.isAvailable(activity)) {
                Err err = Err.AD_SHOW_FAIL_ACTIVITY_NOT_AVAILABLE;
                listener.onAdShowError(err.code, "sigmob-" + err.msg);
                return;
            }
        }

        // Stored before show() so the show, click and dismiss callbacks that follow can reach it.
        interactionListener = listener;

        if (winPrice != 0) {
            splashAd.setBidEcpm(winPrice);
        }
        splashAd.show(container);
    }

    @Override
    public boolean show(ViewGroup container, String page, AdSplashResponse.AdSplashInteractionListener listener) {
        // The page is stored as adInfo.scene before display, and true is returned even when the
        // inner show reported an error to the listener.
        adInfo.scene = page;
        show(container, listener);
        return true;
    }
}
