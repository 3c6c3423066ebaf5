// Stand-in for the Jg ad SDK (not served): SDK init request.
package jgconfig;

public class AdRequest {
    private final String appId;

    private AdRequest(Builder b) {
        appId = b.appId;
    }

    public String getAppId() {
        return appId;
    }

    public static class Builder {
        private String appId;
        private boolean debug;
        private boolean canUseLocation;
        private boolean canUsePhoneState;
        private boolean canUseWifiState;

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setCanUseLocation(boolean v) {
            canUseLocation = v;
            return this;
        }

        public Builder setCanUsePhoneState(boolean v) {
            canUsePhoneState = v;
            return this;
        }

        public Builder setCanUseWifiState(boolean v) {
            canUseWifiState = v;
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
