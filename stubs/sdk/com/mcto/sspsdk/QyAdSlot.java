// Stand-in for the IQY ad SDK (not served): one ad request (code id, count, timeout).
package com.mcto.sspsdk;

public class QyAdSlot {
    String codeId;
    int adCount = 1;
    int timeoutMs;

    private QyAdSlot() {
    }

    public static BuilderNative newQyNativeAdSlot() {
        return new BuilderNative();
    }

    public static BuilderNative newQyBannerAdSlot() {
        return new BuilderNative();
    }

    public static BuilderNative newQyAwardAdSlot() {
        return new BuilderNative();
    }

    public static BuilderNative newQySplashAdSlot() {
        return new BuilderNative();
    }

    public void setTimeOut(int timeoutMs) {
        this.timeoutMs = timeoutMs;
    }

    /** The builder of every slot kind. */
    public static class BuilderNative {
        private final QyAdSlot slot = new QyAdSlot();

        public BuilderNative codeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        /** Native ad kind (banner, splash or stream). */
        public BuilderNative adType(int type) {
            return this;
        }

        public BuilderNative adCount(int adCount) {
            slot.adCount = adCount;
            return this;
        }

        public BuilderNative timeout(long timeoutMs) {
            slot.timeoutMs = (int) timeoutMs;
            return this;
        }

        public BuilderNative mute(boolean mute) {
            return this;
        }

        public BuilderNative isMute(boolean mute) {
            return this;
        }

        public BuilderNative supportPreRequest(boolean support) {
            return this;
        }

        public BuilderNative setSupportPreRequest(boolean support) {
            return this;
        }

        public BuilderNative supportNegativeFeedback(boolean support) {
            return this;
        }

        public BuilderNative autoDownloadInLandingPage(boolean auto) {
            return this;
        }

        public BuilderNative bannerStyle(QyBannerStyle style) {
            return this;
        }

        public BuilderNative videoPlayOption(QyVideoPlayOption option) {
            return this;
        }

        public BuilderNative rewardVideoAdOrientation(int orientation) {
            return this;
        }

        public BuilderNative videoAdOrientation(int orientation) {
            return this;
        }

        public QyAdSlot build() {
            return slot;
        }
    }
}
