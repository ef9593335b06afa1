/*
 * Base of every vendor adapter (Pangle, GDT, Baidu, Kuaishou, Sigmob). A platform creates the
 * adapter for a code slot, fills context, adInfo (the slot: unitId is the vendor's code id),
 * adParam (size, count, user id and extra of the request) and loadListener, then calls load().
 * The adapter asks its vendor SDK for an ad and answers through notifySuccess(response) or
 * notifyError(code, msg); onLoadStart / onShowStart tell the listener a request or a show began.
 * An adapter that is itself the loaded ad (reward video, interstitial, splash) also serves the
 * AdResponse calls from here: unit info, prices, expiry and the bidding notices, which go on to
 * the load listener (adapters that talk to their SDK about bids override them).
 */
package ad.sdk.core.adapter.base;

import android.content.Context;

import com.qb.adsdk.callback.AdLoadInnerListener;
import com.qb.adsdk.callback.AdResponse;

import ad.policy.AdInfo;
import ad.policy.AdParam;

public abstract class AdapterBase<L extends AdResponse.AdInteractionListener, R> implements AdResponse {

    /** How long a load may take (ms) when nothing else says: the ad layer's default unit timeout. */
    public static final int DEFAULT_TIMEOUT = 4000;
    /** How long a loaded ad stays usable when the slot names no cache time: 30 minutes. */
    public static final long DEFAULT_EXPIRE = 30 * 60 * 1000L;

    public Context context;
    public AdInfo adInfo;
    public AdParam adParam;
    public AdLoadInnerListener<R> loadListener;
    /** When the loaded ad stops being usable (ms since the epoch); 0 until a load succeeds. */
    public long expireTime;

    public abstract void load();

    public void onLoadStart() {
        if (loadListener != null) {
            loadListener.onRequest();
        }
    }

    public void onShowStart() {
        if (loadListener != null) {
            loadListener.onStartShow();
        }
    }

    public void notifySuccess(R response) {
        // cacheTime is in seconds, e.g. 600 keeps the ad ten minutes.
        long keep = adInfo.cacheTime > 0 ? adInfo.cacheTime * 1000L : DEFAULT_EXPIRE;
        expireTime = System.currentTimeMillis() + keep;
        if (loadListener != null) {
            loadListener.onLoaded(response);
        }
    }

    public void notifyError(int code, String msg) {
        if (loadListener != null) {
            loadListener.onError(adInfo.unitId, code, msg);
        }
    }

    public int getTimeout() {
        return DEFAULT_TIMEOUT;
    }

    @Override
    public boolean isExpired() {
        return expireTime > 0 && System.currentTimeMillis() > expireTime;
    }

    @Override
    public AdInfo getAdInfo() {
        return adInfo;
    }

    @Override
    public AdParam getAdParam() {
        return adParam;
    }

    @Override
    public int getAdFloorPrice() {
        return adInfo.adFloorPrice;
    }

    @Override
    public String getAdPlatform() {
        return adInfo.vendor;
    }

    @Override
    public String getAdUnitId() {
        return adInfo.unitId;
    }

    @Override
    public int getECPM() {
        return 0;
    }

    @Override
    public void sendWinNotification(int price, int secondPrice) {
        if (loadListener != null) {
            loadListener.sendWinNotification(price, secondPrice);
        }
    }

    @Override
    public void sendLossNotification(int winPrice, int lossReason, String adnId) {
        if (loadListener != null) {
            loadListener.sendLossNotification(winPrice, lossReason, adnId);
        }
    }

    @Override
    public void storeToCache() {
    }

    public void destroy() {
    }
}
