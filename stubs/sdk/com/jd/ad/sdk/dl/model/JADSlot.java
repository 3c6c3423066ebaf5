// Stand-in for the JD ad SDK (not served): one ad request (slot id, size).
package com.jd.ad.sdk.dl.model;

public class JADSlot {
    private String slotId;

    private JADSlot() {
    }

    public String getSlotID() {
        return slotId;
    }

    public static class Builder {
        private final JADSlot slot = new JADSlot();

        public Builder setSlotID(String slotId) {
            slot.slotId = slotId;
            return this;
        }

        /** Splash size in dp. */
        public Builder setSize(float widthDp, float heightDp) {
            return this;
        }

        /** Native image size in dp. */
        public Builder setImageSize(float widthDp, float heightDp) {
            return this;
        }

        /** Seconds the splash load may take. */
        public Builder setTolerateTime(float seconds) {
            return this;
        }

        /** Native ad type (1 = feed, 2 = interstitial). */
        public Builder setAdType(int adType) {
            return this;
        }

        public Builder setCloseButtonHidden(boolean hidden) {
            return this;
        }

        /** Seconds before the splash's skip button closes it. */
        public Builder setSkipTime(int seconds) {
            return this;
        }

        public Builder setSkipButtonHidden(boolean hidden) {
            return this;
        }

        public JADSlot build() {
            return slot;
        }
    }
}
