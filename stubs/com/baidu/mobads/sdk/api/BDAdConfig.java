/*
 * Stand-in for Baidu's ad SDK configuration (BDAdConfig): built with the app's sid and init()ed
 * by BdAdPlatform. It also holds what the Baidu stand-ins share: the main-looper handler they
 * answer on and the eCPM level they give a placement.
 */
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class BDAdConfig {
    static final Handler MAIN = new Handler(Looper.getMainLooper());
    static String appSid;
    private final String sid;

    private BDAdConfig(String sid) {
        this.sid = sid;
    }

    public void init() {
        appSid = sid;
    }

    /** A placement's eCPM level in cents: 100..999, fixed per placement id. */
    static String price(String adPlaceId) {
        return String.valueOf(100 + Math.abs(adPlaceId.hashCode() % 900));
    }

    static boolean missing(String adPlaceId) {
        return adPlaceId == null || adPlaceId.isEmpty();
    }

    public static class Builder {
        private String sid;

        public Builder setAppsid(String sid) {
            this.sid = sid;
            return this;
        }

        public BDAdConfig build(Context context) {
            return new BDAdConfig(sid);
        }
    }
}
