/*
 * Request-side data a loader can query: ad type, request and physical ids, timeout and load state,
 * context, and an event-reporting sink. Only the interface is defined here.
 */
package com.qb.adsdk.internal;

import android.content.Context;

import ad.policy.AdInfo;

public interface IAdControlData {

    /**
     * 请求的广告类型
     */
    String adType();

    /**
     * 获取请求Id
     */
    String reqId();

    String physicalId();

    /**
     * 判断广告价格是否超时，同一请求物理可外延
     */
    boolean physicalTimeout();

    /**
     * 是否有广告返回
     */
    @Deprecated
    boolean isLoaded();

    /**
     * 获取请求广告状态，比如：是否结束本次请求，是否超时
     */
    int getAdReqStatus();

    /**
     * 获取上下文
     */
    Context getContext();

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
}
