/*
 * The ad SDK's error codes, each with its message. Loads and shows fail with err.code/err.msg,
 * e.g. controller.failWith(Err.NOT_INIT.code, Err.NOT_INIT.msg).
 */
package com.qb.adsdk.constant;

/**
 * Pairs each ad SDK failure with a fixed negative code and its message, grouped by thousands: the
 * -1000s cover init and placement lookup, the -2000s cover showing a cached ad, and the -3000s
 * cover fetching the policy.
 */
public enum Err {
    NOT_INIT(-1000, "SDK未初始化"),
    AD_CONFIG_ERR(-1001, "广告配置获取失败"),
    AD_DISABLE(-1002, "广告已关闭"),
    AD_NO_FILL(-1003, "广告无填充"),
    AD_PHY_NOT_FOUND(-1004, "广告位不存在"),
    AD_PHY_TYPE_NOT_MATCH(-1005, "广告位类型不匹配"),
    AD_PHY_DISABLE(-1006, "广告位已关闭"),
    AD_SHOW_ERROR_NO_CACHE(-2000, "无可展示的缓存广告"),
    AD_SHOW_EXPIRED(-2001, "广告已过期"),
    AD_SHOW_FAIL_ACTIVITY_NOT_AVAILABLE(-2002, "Activity不可用"),
    AD_SHOW_FAIL_NOT_STYLE(-2003, "无可用样式"),
    AD_SHOW_FAIL_NO_OBJECT(-2004, "广告对象为空"),
    AD_SHOW_NOT_VALID(-2005, "广告无效"),
    AD_CONFIG_SERVE_EX(-3000, "策略服务异常"),
    AD_CONFIG_DATA_EX(-3001, "策略数据异常"),
    AD_CONFIG_ENABLE_EX(-3002, "策略关闭"),
    AD_CONFIG_NETWORK_EX(-3003, "策略网络异常");

    /**
     * Every code is negative and distinct, so the code alone identifies the constant.
     */
    public final int code;
    public final String msg;

    Err(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
