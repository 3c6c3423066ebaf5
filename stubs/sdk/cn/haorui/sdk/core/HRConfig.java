// Stand-in for the haorui (MeiShu) ad SDK (not served): SDK config.
package cn.haorui.sdk.core;

public class HRConfig {
    private final String appId;
    private final boolean debug;
    private final int downloadConfirm;

    private HRConfig(Builder b) {
        appId = b.appId;
        debug = b.debug;
        downloadConfirm = b.downloadConfirm;
    }

    public String getAppId() {
        return appId;
    }

    public static class Builder {
        private String appId;
        private boolean debug;
        private int downloadConfirm;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder enableDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder downloadConfirm(int downloadConfirm) {
            this.downloadConfirm = downloadConfirm;
            return this;
        }

        public HRConfig build() {
            return new HRConfig(this);
        }
    }
}
