/*
 * The crash-upload answer: code, msg and any data (only logged).
 */
package com.qb.adsdk.bean;

public class ApiResponse {
    public int code;
    public String msg;
    public Object data;
}
