// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api, a manual AAR that is not served): no ad service is reached,
// so init reports success and every load answers no fill.
package com.kwad.sdk.api;

public class KsAdVideoPlayConfig {
    public boolean videoSoundEnable;

    public static class Builder {
        private final KsAdVideoPlayConfig config = new KsAdVideoPlayConfig();

        public Builder videoSoundEnable(boolean videoSoundEnable) {
            config.videoSoundEnable = videoSoundEnable;
            return this;
        }

        public KsAdVideoPlayConfig build() {
            return config;
        }
    }
}
