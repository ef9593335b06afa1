/*
 * Stand-in for Kuaishou's KsAdVideoPlayConfig: how a native video plays (sound on/off).
 */
package com.kwad.sdk.api;

public class KsAdVideoPlayConfig {
    public boolean videoSoundEnable;

    public static class Builder {
        private final KsAdVideoPlayConfig config = new KsAdVideoPlayConfig();

        public Builder videoSoundEnable(boolean enable) { config.videoSoundEnable = enable; return this; }

        public KsAdVideoPlayConfig build() { return config; }
    }
}
