// Stand-in for the KS ad SDK (not served): init settings built by the wrapper.
package com.kwad.sdk.api;

public class SdkConfig {
    String appId;
    KsCustomController customController;

    private SdkConfig() {
    }

    public static class Builder {
        private final SdkConfig config = new SdkConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder appName(String appName) {
            return this;
        }

        public Builder showNotification(boolean show) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public Builder customController(KsCustomController controller) {
            config.customController = controller;
            return this;
        }

        public Builder canReadNearbyWifiList(boolean can) {
            return this;
        }

        public SdkConfig build() {
            return config;
        }
    }
}
