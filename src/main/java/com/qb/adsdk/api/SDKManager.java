/*
 * SDK entry point: initialisation, a version string, and factories returning splash, full-video,
 * native, interstitial or reward ads for a unit id and AdParam.
 */
package com.qb.adsdk.api;

import ad.policy.AdParam;

public interface SDKManager {
    /**
     * 初始化
     */
    void init();

    /**
     * 获取版本
     */
    String getVersion();

    /**
     * 开屏广告
     */
    QBSplashAd getSplashAd(String unitId, AdParam adParam);

    /**
     * 全屏视频
     */
    QBFullVideoAd getFullVideoAd(String unitId, AdParam adParam);

    QBNativeAd getNativeAd(String unitId, AdParam adParam);

    QBInterstitialAd getInterstitialAd(String unitId, AdParam adParam);
    
    QBRewardAd getRewardAd(String unitId, AdParam adParam);
}
