/*
 * Stand-in for Pangle's AdSlot: the request of one load (code id, ad count, accepted sizes, user
 * id and extra of a reward video). Built through AdSlot.Builder as the adapters do.
 */
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    public String codeId;
    public int adCount = 1;
    public float expressWidth;
    public float expressHeight;
    public String userId;
    public String mediaExtra;

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) { slot.codeId = codeId; return this; }

        public Builder setSupportDeepLink(boolean support) { return this; }

        public Builder setAdCount(int count) { slot.adCount = count; return this; }

        public Builder setExpressViewAcceptedSize(float w, float h) { slot.expressWidth = w; slot.expressHeight = h; return this; }

        public Builder setImageAcceptedSize(int w, int h) { return this; }

        public Builder supportRenderControl() { return this; }

        public Builder setUserID(String userId) { slot.userId = userId; return this; }

        public Builder setMediaExtra(String extra) { slot.mediaExtra = extra; return this; }

        public Builder setOrientation(int orientation) { return this; }

        public AdSlot build() { return slot; }
    }

    @Override
    public String toString() {
        return "AdSlot{" + codeId + ", count " + adCount + "}";
    }
}
