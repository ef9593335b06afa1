/*
 * Base of one ad out of a list load (feed/native responses): it answers the AdResponse calls from
 * the adapter that loaded it (unit info, prices, expiry, bidding notices). Responses that hold
 * their own vendor ad override getECPM and the notices to tell the vendor too.
 */
package ad.sdk.core.adapter.base;

import com.qb.adsdk.callback.AdResponse;

import ad.policy.AdInfo;
import ad.policy.AdParam;

public class AdResponseBase implements AdResponse {

    public final AdapterBase<?, ?> adapter;

    public AdResponseBase(AdapterBase<?, ?> adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getAdFloorPrice() {
        return adapter.getAdFloorPrice();
    }

    @Override
    public AdInfo getAdInfo() {
        return adapter.getAdInfo();
    }

    @Override
    public AdParam getAdParam() {
        return adapter.getAdParam();
    }

    @Override
    public String getAdPlatform() {
        return adapter.getAdPlatform();
    }

    @Override
    public String getAdUnitId() {
        return adapter.getAdUnitId();
    }

    @Override
    public int getECPM() {
        return adapter.getECPM();
    }

    @Override
    public boolean isExpired() {
        return adapter.isExpired();
    }

    @Override
    public void sendWinNotification(int price, int secondPrice) {
        adapter.sendWinNotification(price, secondPrice);
    }

    @Override
    public void sendLossNotification(int winPrice, int lossReason, String adnId) {
        adapter.sendLossNotification(winPrice, lossReason, adnId);
    }

    @Override
    public void storeToCache() {
    }
}
