/*
 * Stand-in for Baidu's RequestParameters: size and extras of a feed or splash request.
 */
package com.baidu.mobads.sdk.api;

import java.util.HashMap;
import java.util.Map;

public class RequestParameters {
    public int width;
    public int height;
    public int downloadAppConfirmPolicy;
    public final Map<String, String> extras = new HashMap<>();

    public static class Builder {
        private final RequestParameters p = new RequestParameters();

        public Builder downloadAppConfirmPolicy(int policy) { p.downloadAppConfirmPolicy = policy; return this; }

        public Builder setWidth(int width) { p.width = width; return this; }

        public Builder setHeight(int height) { p.height = height; return this; }

        public Builder addExtra(String key, String value) { p.extras.put(key, value); return this; }

        public RequestParameters build() { return p; }
    }
}
