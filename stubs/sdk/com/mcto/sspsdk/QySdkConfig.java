// Stand-in for the IQY ad SDK (not served): init settings built by the wrapper.
package com.mcto.sspsdk;

public class QySdkConfig {
    String appId;
    QyCustomMade customMade;

    private QySdkConfig() {
    }

    public static Builder newAdConfig() {
        return new Builder();
    }

    public static class Builder {
        private final QySdkConfig config = new QySdkConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder appName(String appName) {
            return this;
        }

        public Builder qyCustomMade(QyCustomMade customMade) {
            config.customMade = customMade;
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public QySdkConfig build() {
            return config;
        }
    }
}
