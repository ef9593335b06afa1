/*
 * Receives the ad lifecycle events forwarded by the response-wrapper proxies. Each proxy calls
 * these before the caller's own listener, so the controller sees every event first.
 */
package com.qb.adsdk.internal;

import com.qb.adsdk.callback.AdResponse;

import ad.policy.AdInfo;

public interface IAdShowController {

    // 广告显示
    void adShown(AdInfo vendorUnit, AdResponse mAdResponse);

    // 广告点击回调
    void adClick(AdInfo vendorUnit, AdResponse mAdResponse);

    // 广告关闭
    void adClose(AdInfo vendorUnit, AdResponse mAdResponse);

    // 广告视频播放完成
    void adVideoComplete(AdInfo vendorUnit);

    // 广告显示错误
    void adShowError(AdInfo vendorUnit, int errcode, String errmsg);

    // 广告激励回调
    void adReward(AdInfo vendorUnit);

}
