/*
 * Presents either a single AdResponse or a list of them as one AdResponse. Price and identity
 * getters read the first response. Win, loss and cache calls fan out to every list element. Some
 * methods are not supported and throw.
 */
package com.qb.adsdk.internal;

import com.qb.adsdk.callback.AdResponse;

import ad.policy.AdInfo;
import ad.policy.AdParam;

import java.util.List;

public class AdResponseEx<T> implements AdResponse{
    /**
     * The original value, kept as given whether it was a response, a list or something else.
     */
    public T t;
    private AdResponse adResponse;
    private List adResponses;
    public AdResponseEx(T value) {
        this.t = value;
        // For a two-element list, adResponse becomes element 0 and adResponses keeps both; any
        // other type leaves both fields null.
        if (value instanceof AdResponse) {
            adResponse = (AdResponse) value;
        } else if (value instanceof List) {
            adResponses = (List) value;
            if (adResponses.size() > 0) {
                adResponse = (AdResponse) adResponses.get(0);
            }
        }
    }

    @Override
    public int getAdFloorPrice() {
        // With no usable response the price getters give 0, so an empty list reports a floor price
        // and eCPM of 0.
        return adResponse != null ? adResponse.getAdFloorPrice() : 0;
    }

    @Override
    public AdInfo getAdInfo() {
        // Like the other getters this has a null fallback, so an empty list or a non-response
        // value makes it return null; getPriceFromBiddingOrWaterfalls depends on it too.
        return adResponse != null ? adResponse.getAdInfo() : null;
    }

    public AdResponse getAdResponse() {
        return adResponse;
    }

    @Override
    public AdParam getAdParam() {
        // Calling it always throws, so callers must not rely on the ad parameters of this combined
        // response.
        throw new UnsupportedOperationException();
    }

    @Override
    public String getAdPlatform() {
        // Platform and unit id fall back to the literal "unknow" when no first response exists.
        return adResponse != null ? adResponse.getAdPlatform() : "unknow";
    }

    @Override
    public String getAdUnitId() {
        return adResponse != null ? adResponse.getAdUnitId() : "unknow";
    }

    @Override
    public int getECPM() {
        return adResponse != null ? adResponse.getECPM() : 0;
    }

    // Bidding ads are priced by their eCPM, waterfall ads by their floor price.
    public int getPriceFromBiddingOrWaterfalls() {
        AdInfo adInfo = getAdInfo();
        return adInfo != null && adInfo.bidding ? getECPM() : getAdFloorPrice();
    }

    @Override
    public boolean isExpired() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void sendLossNotification(int winnerPrice, int lossReason, String adn) {
        // With a list, every element is told of the loss, not just the first; each element must be
        // an AdResponse or the cast throws.
        if (adResponses != null) {
            for (int j = 0; j < adResponses.size(); j++) {
                AdResponse response = (AdResponse) adResponses.get(j);
                response.sendLossNotification(winnerPrice, lossReason, adn);
            }
        } else {
            if (adResponse != null) {
                adResponse.sendLossNotification(winnerPrice, lossReason, adn);
            }
        }
    }

    @Override
    public void sendWinNotification(int price, int secondPv) {
        // An empty list sends nothing, because the loop runs zero times and the single-response
        // branch is not reached.
        if (adResponses != null) {
            for (int j = 0; j < adResponses.size(); j++) {
                AdResponse response = (AdResponse) adResponses.get(j);
                response.sendWinNotification(price, secondPv);
            }
        } else {
            if (adResponse != null) {
                adResponse.sendWinNotification(price, secondPv);
            }
        }
    }

    @Override
    public void storeToCache() {
        // Caching follows the same fan-out: each list element is stored, otherwise the single
        // response if present.
        if (adResponses != null) {
            for (int j = 0; j < adResponses.size(); j++) {
                AdResponse response = (AdResponse) adResponses.get(j);
                response.storeToCache();
            }
        } else {
            if (adResponse != null) {
                adResponse.storeToCache();
            }
        }
    }
}
