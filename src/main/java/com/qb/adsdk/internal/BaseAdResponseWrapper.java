/*
 * Base for the response wrappers. It keeps the ad unit info and the show controller that
 * subclasses hand to their proxy listeners. It forwards every AdResponse query and bid
 * notification to the wrapped response.
 */
package com.qb.adsdk.internal;

import com.qb.adsdk.callback.AdResponse;

import ad.policy.AdInfo;
import ad.policy.AdParam;

public class BaseAdResponseWrapper implements AdResponse {

    /**
     * Public, so subclasses read it when building proxy listeners. It is separate from getAdInfo,
     * which asks the delegate.
     */
    public AdInfo vendorUnit;
    public IAdShowController adController;
    /**
     * Every AdResponse method below forwards here without a null check.
     */
    private AdResponse adResponse;

    public BaseAdResponseWrapper(AdInfo vendorUnit, IAdShowController adController, AdResponse adResponse) {
        this.vendorUnit = vendorUnit;
        this.adController = adController;
        this.adResponse = adResponse;
    }

    @Override
    public int getAdFloorPrice() {
        return adResponse.getAdFloorPrice();
    }

    @Override
    public AdInfo getAdInfo() {
        // Returns the delegate's AdInfo, which may differ from the vendorUnit passed to the
        // constructor.
        return adResponse.getAdInfo();
    }

    @Override
    public AdParam getAdParam() {
        return adResponse.getAdParam();
    }

    @Override
    public String getAdPlatform() {
        return adResponse.getAdPlatform();
    }

    @Override
    public String getAdUnitId() {
        return adResponse.getAdUnitId();
    }

    @Override
    public int getECPM() {
        return adResponse.getECPM();
    }

    @Override
    public boolean isExpired() {
        return adResponse.isExpired();
    }

    @Override
    public void sendLossNotification(int winEcpm, int lossReason, String adnId) {
        adResponse.sendLossNotification(winEcpm, lossReason, adnId);
    }

    @Override
    public void sendWinNotification(int secondEcpm, int winAdnId) {
        adResponse.sendWinNotification(secondEcpm, winAdnId);
    }

    @Override
    public void storeToCache() {
        adResponse.storeToCache();
    }

    /**
     * Holds the shared state for every proxy listener. Note the constructor order: info, response,
     * controller. The outer class takes info, controller, response.
     */
    public static class BaseAdResponseWrapperListener {
        public AdInfo vendorUnit;
        public IAdShowController adController;
        public AdResponse mAdResponse;

        public BaseAdResponseWrapperListener(AdInfo adInfo, AdResponse adResponse, IAdShowController adController) {
            this.vendorUnit = adInfo;
            this.adController = adController;
            this.mAdResponse = adResponse;
        }
    }
}
