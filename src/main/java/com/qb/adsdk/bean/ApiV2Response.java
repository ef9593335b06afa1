/*
 * The policy server's answer envelope: code (1 = ok), msg, and data (for the policy: Base64 of
 * the gzip-compressed policy JSON).
 */
package com.qb.adsdk.bean;

public class ApiV2Response<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
