package com.norrinix;

import com.norrinix.config.ReaperAdSenseCollection;

import org.json.JSONObject;

import java.util.Map;

/**
 * One configured source of a position: which SDK (sdkName), its slot id there (key), the ad form
 * it serves (adsAdvType), weight and priority among the position's sources, prices, timeout and
 * display settings. Read from the position config (see ReaperCore).
 */
public class AdSense {
    public static final long DEFAULT_TIMEOUT = 5000;

    public String id;
    public String key;
    public String sdkName;
    public String adsAdvType;
    public String weight;
    public int priority;
    public int price;
    public int biddingPrice;
    public boolean bidding;
    public boolean hold;
    public boolean cache;
    public long timeout = DEFAULT_TIMEOUT;
    public long expireTime;
    public String networkPolicy = "";
    public AdTimeoutPolicy clickTimeoutPolicy;
    public AdTimeoutPolicy downloadTimeoutPolicy;
    public CoverStyleInfo coverStyleInfo;
    public InterstitialConf interstitialConf;
    public AdSenseConf adSenseConf = new AdSenseConf(null);
    public ReaperAdSenseCollection adSenseCollection;
    public Map<String, Object> requestParams;
    /** Told when an ad of this source is shown; none unless the host sets one. */
    public AdDelegate delegate;

    public AdSense() {
    }

    public AdSense(JSONObject json) {
        id = json.optString("id", "");
        key = json.optString("key", "");
        sdkName = json.optString("sdk", "");
        adsAdvType = json.optString("type", "");
        weight = json.optString("weight", "0");
        priority = json.optInt("priority", 0);
        price = json.optInt("price", 0);
        biddingPrice = json.optInt("biddingPrice", 0);
        bidding = json.optBoolean("bidding", false);
        hold = json.optBoolean("hold", false);
        cache = json.optBoolean("cache", false);
        timeout = json.optLong("timeout", DEFAULT_TIMEOUT);
        expireTime = json.optLong("expireTime", 0);
        networkPolicy = json.optString("net", "");
        JSONObject policy = json.optJSONObject("timeoutPolicy");
        if (policy != null) {
            clickTimeoutPolicy = new AdTimeoutPolicy(policy);
        }
        JSONObject downloadPolicy = json.optJSONObject("downloadTimeoutPolicy");
        downloadTimeoutPolicy = downloadPolicy != null ? new AdTimeoutPolicy(downloadPolicy) : clickTimeoutPolicy;
        JSONObject cover = json.optJSONObject("cover");
        if (cover != null) {
            coverStyleInfo = new CoverStyleInfo(cover);
        }
        JSONObject interstitial = json.optJSONObject("interstitial");
        if (interstitial != null) {
            interstitialConf = new InterstitialConf(interstitial);
        }
        adSenseConf = new AdSenseConf(json.optJSONObject("conf"));
    }

    public AdDelegate getDelegate() {
        return delegate;
    }

    public int getPrice() {
        return price;
    }

    public int getBiddingPrice() {
        return biddingPrice;
    }

    /** Whether the source's own price decides (it bids with the ecpm it reports). */
    public boolean isBidding() {
        return bidding;
    }

    public boolean isBiddingType() {
        return bidding;
    }

    /** A held source answers the listener as soon as it has ads, without waiting for its group. */
    public boolean isHold() {
        return hold;
    }

    /** Ads of a source that lost the weight order are cached for later requests. */
    public boolean needCache() {
        return cache;
    }

    public AdTimeoutPolicy getAdTimeoutPolicy(boolean isDownloadAd) {
        return isDownloadAd ? downloadTimeoutPolicy : clickTimeoutPolicy;
    }

    public CoverStyleInfo getCoverStyleInfo() {
        return coverStyleInfo;
    }

    public InterstitialConf getInterstitialConf() {
        return interstitialConf;
    }

    public AdSenseConf getAdSenseConf() {
        return adSenseConf;
    }

    public void setAdSenseCollection(ReaperAdSenseCollection collection) {
        adSenseCollection = collection;
    }

    public Map<String, Object> getRequestParams() {
        return requestParams;
    }

    public void setRequestParams(Map<String, Object> requestParams) {
        this.requestParams = requestParams;
    }

    public void release() {
        adSenseCollection = null;
    }

    @Override
    public String toString() {
        return "AdSense{id=" + id + ", sdk=" + sdkName + ", key=" + key + ", type=" + adsAdvType
                + ", weight=" + weight + ", priority=" + priority + "}";
    }
}
