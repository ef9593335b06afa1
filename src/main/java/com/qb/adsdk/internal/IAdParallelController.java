package com.qb.adsdk.internal;

import ad.policy.AdInfo;

/**
 * A narrower view used while several ad sources load in parallel. It exposes load state, event
 * reporting, the timeout check, and a place to cache each source's result with its error code.
 */
public interface IAdParallelController {

    /**
     * 是否有广告返回
     */
    boolean isLoaded();

    /**
     * 上报广告事件
     *
     * @param elapsed    时间毫秒数
     */
    void reportAdEvent(AdInfo vendorUnit,
                       int event,
                       int errcode,
                       String errmsg,
                       long elapsed);

    /**
     * 判断广告价格是否超时，同一请求物理可外延
     */
    boolean physicalTimeout();

    /**
     * 放入缓存
     */
    <T> void putCache(AdInfo vendorUnit,
                      int errcode,
                      T cache);

}
