// Stand-in for the velrilio mediation SDK (not served): video player options of a native video ad.
package com.velrilio.sdk.natives;

public class WMVideoOption {
    public final boolean enableDetailPage;
    public final boolean needCoverImage;
    public final boolean enableUserControl;
    public final boolean needProgressBar;

    private WMVideoOption(Builder b) {
        enableDetailPage = b.enableDetailPage;
        needCoverImage = b.needCoverImage;
        enableUserControl = b.enableUserControl;
        needProgressBar = b.needProgressBar;
    }

    public static class Builder {
        private boolean enableDetailPage;
        private boolean needCoverImage;
        private boolean enableUserControl;
        private boolean needProgressBar;

        public Builder setEnableDetailPage(boolean v) {
            enableDetailPage = v;
            return this;
        }

        public Builder setNeedCoverImage(boolean v) {
            needCoverImage = v;
            return this;
        }

        public Builder setEnableUserControl(boolean v) {
            enableUserControl = v;
            return this;
        }

        public Builder setNeedProgressBar(boolean v) {
            needProgressBar = v;
            return this;
        }

        public WMVideoOption build() {
            return new WMVideoOption(this);
        }
    }
}
