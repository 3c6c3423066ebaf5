package com.norrinix;

import com.norrinix.loader.policy.AdRequestPolicy;

/**
 * One request of one configured source (AdSense) of a position, as ReaperCore hands it to the
 * source's wrapper. The wrapper fills createAdInfo() records into getLoadCallback() and answers
 * through its AdRequestCallback with the built AdBatchHelper.
 */
public class AdRequest {
    public final String requestId;
    public final String posId;
    public final AdSense adSense;
    public AdRequestPolicy policy;
    public final int adCount;
    public final long timeout;
    public final long requestDeadline;
    public final AdBatchHelper.AdLoadCallback loadCallback;
    public final PriceInfo priceInfo;
    public int width;
    public int height;
    public boolean mute = true;

    public AdRequest(String requestId, String posId, AdSense adSense, AdRequestPolicy policy,
                     int adCount, long requestDeadline) {
        this.requestId = requestId;
        this.posId = posId;
        this.adSense = adSense;
        this.policy = policy;
        this.adCount = adCount <= 0 ? 1 : adCount;
        this.timeout = adSense.timeout;
        this.requestDeadline = requestDeadline;
        this.priceInfo = new PriceInfo(adSense.isBiddingType());
        this.loadCallback = new AdBatchHelper.AdLoadCallback(requestId);
    }

    /** The source's own id of the ad slot. */
    public String getCodeId() {
        return adSense.key;
    }

    public String getPosId() {
        return posId;
    }

    public String getLocalPositionId() {
        return adSense.id;
    }

    public int getAdCount() {
        return adCount;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** A new ad record that already carries where it came from. */
    public AdInfo2 createAdInfo() {
        AdInfo2 info = new AdInfo2();
        info.setAdSense(adSense);
        info.setRequestPosId(posId);
        info.setLocalPosId(adSense.id);
        info.setRequestPolicy(policy);
        info.setAdsAdvType(adSense.adsAdvType);
        info.putExtra("sdkType", adSense.sdkName);
        if (adSense.expireTime > 0) {
            info.setExpireTime(adSense.expireTime);
        }
        return info;
    }

    public AdRequestPolicy getPolicy() {
        return policy;
    }

    /** A wrapper narrows a composite policy to the one it serves. */
    public void setPolicy(AdRequestPolicy policy) {
        this.policy = policy;
    }

    public AdBatchHelper.AdLoadCallback getLoadCallback() {
        return loadCallback;
    }

    /** The source's ad form, e.g. "video_adv", "native_reward_adv", "splash_adv". */
    public String getAdsAdvType() {
        return adSense.adsAdvType;
    }

    public long getTimeout() {
        return timeout;
    }

    public long getRequestDeadline() {
        return requestDeadline;
    }

    public String getSourceName() {
        return adSense.sdkName;
    }

    public int getAdType() {
        return policy == null ? 0 : policy.getType();
    }

    public boolean isMute() {
        return mute;
    }

    public boolean isVolumeOn() {
        return !mute;
    }

    public PriceInfo getPriceInfo() {
        return priceInfo;
    }

    /** Network the source may download on (config "net"), "" = any. */
    public String getNetworkParam() {
        return adSense.networkPolicy;
    }

    public AdBatchHelper.Builder newResponseBuilder() {
        return new AdBatchHelper.Builder(requestId, adSense);
    }

    /** The price a bidding source reports for this request. */
    public static class PriceInfo {
        public final boolean bidding;
        public int ecpm;

        public PriceInfo(boolean bidding) {
            this.bidding = bidding;
        }

        public boolean isBidding() {
            return bidding;
        }

        public void updateEcpm(int ecpm) {
            this.ecpm = ecpm;
        }

        public int getEcpm() {
            return ecpm;
        }
    }
}
