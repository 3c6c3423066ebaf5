package com.norrinix;

import android.graphics.Bitmap;

import com.norrinix.loader.listener.AdCallBack;
import com.norrinix.loader.policy.AdRequestPolicy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * One ad as a source wrapper fills it. Everything lives in the params map under the keys
 * loader.AdInfoBase reads, so the loader side is built from getParams() alone.
 */
public class AdInfo2 {
    public static final int STATUS_NEW = 0;

    public Map<String, Object> params;
    public AdSense adSense;
    public int status = STATUS_NEW;

    public AdInfo2() {
        this(new HashMap<String, Object>());
    }

    public AdInfo2(Map<String, Object> params) {
        this.params = params;
        if (!params.containsKey("uuid")) {
            params.put("uuid", UUID.randomUUID().toString());
        }
        if (!params.containsKey("adCacheStartTime")) {
            params.put("adCacheStartTime", System.currentTimeMillis());
        }
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public String getUuid() {
        return (String) params.get("uuid");
    }

    public void putExtra(String key, Object value) {
        if (key != null && value != null) {
            params.put(key, value);
        }
    }

    public Object getExtra(String key) {
        return params.get(key);
    }

    private String getString(String key) {
        Object v = params.get(key);
        return v == null ? null : String.valueOf(v);
    }

    private int getInt(String key) {
        Object v = params.get(key);
        return v instanceof Number ? ((Number) v).intValue() : 0;
    }

    /** The render callback of this ad; AdResponser hands it to the host listener. */
    public void addAdCallBack(AdCallBack callBack) {
        params.put("ad_callback", callBack);
    }

    public AdCallBack getAdCallBack() {
        Object cb = params.get("ad_callback");
        return cb instanceof AdCallBack ? (AdCallBack) cb : null;
    }

    public String getTitle() {
        return getString("title");
    }

    public void setTitle(String title) {
        putExtra("title", title);
    }

    public String getDesc() {
        return getString("desc");
    }

    public void setDesc(String desc) {
        putExtra("desc", desc);
    }

    public void setImageUrl(String url) {
        putExtra("imgUrl", url);
    }

    public void setImageUrls(List<String> urls) {
        if (urls != null) {
            params.put("imgUrls", new ArrayList<>(urls));
            if (!urls.isEmpty() && !params.containsKey("imgUrl")) {
                params.put("imgUrl", urls.get(0));
            }
        }
    }

    public void setImageSize(int width, int height) {
        params.put("imgWidth", width);
        params.put("imgHeight", height);
        params.put("imgSize", width + "x" + height);
    }

    public void setIconUrl(String url) {
        putExtra("appIconUrl", url);
    }

    public String getAppIconUrl() {
        return getString("appIconUrl");
    }

    public void setButtonText(String text) {
        putExtra("btnText", text);
    }

    public void setSource(String source) {
        putExtra("ad_source_text", source);
    }

    public String getSource() {
        return getString("ad_source_text");
    }

    public void setContentType(int type) {
        params.put("contentType", type);
    }

    public void setActionType(int type) {
        params.put("actionType", type);
    }

    public void setImageType(int type) {
        params.put("imageType", type);
    }

    public void setMaterialType(int type) {
        params.put("materialType", type);
    }

    public void setAdType(int type) {
        params.put("adType", type);
    }

    /** 1 = plain ad, 2 = app download ad. */
    public int getAdType() {
        return getInt("adType");
    }

    public void setShowType(String type) {
        putExtra("ost", type);
    }

    public void setEcpm(int ecpm) {
        params.put("ecpm", ecpm);
    }

    public int getEcpm() {
        return getInt("ecpm");
    }

    /** Price an ad bid with: its own ecpm, else the configured bidding price of its AdSense. */
    public int getBidPrice() {
        int ecpm = getEcpm();
        if (ecpm > 0) {
            return ecpm;
        }
        return adSense == null ? 0 : adSense.getBiddingPrice();
    }

    public int getBasePrice() {
        return adSense == null ? 0 : adSense.getPrice();
    }

    public void setAdLogo(Bitmap bitmap) {
        putExtra("adSourceBitmap", bitmap);
    }

    public void setAdLogoUrl(String url) {
        putExtra("adSourceUrl", url);
    }

    public void setAppName(String name) {
        putExtra("appName", name);
    }

    public String getAppName() {
        return getString("appName");
    }

    public void setAppPackage(String packageName) {
        putExtra("appPackageName", packageName);
    }

    public void setAppSize(long size) {
        params.put("appSize", size);
    }

    public long getAppSize() {
        Object v = params.get("appSize");
        return v instanceof Number ? ((Number) v).longValue() : 0;
    }

    public void setAppVersionName(String versionName) {
        putExtra("appVersionName", versionName);
    }

    public void setAppPublisher(String publisher) {
        putExtra("Publisher", publisher);
    }

    public void setAppPrivacyUrl(String url) {
        putExtra("app_privacy_url", url);
    }

    public void setAppPermissions(String permissions) {
        putExtra("app_permissions", permissions);
    }

    public String getAppVersionName() {
        return getString("appVersionName");
    }

    public String getAppPublisher() {
        return getString("Publisher");
    }

    public String getAppPrivacyUrl() {
        return getString("app_privacy_url");
    }

    public String getAppPermissions() {
        return getString("app_permissions");
    }

    public void setVideoDuration(int seconds) {
        params.put("videoDuration", seconds);
    }

    public void setVideoUrl(String url) {
        putExtra("videoUrl", url);
    }

    public void setWidth(int width) {
        params.put("imgWidth", width);
    }

    public void setHeight(int height) {
        params.put("imgHeight", height);
    }

    // Splash display settings, read back by AdInfoBase.
    public String getSplashFloatIconPos() {
        return getString("icon_pos");
    }

    public void setSplashFloatIconPos(String pos) {
        putExtra("icon_pos", pos);
    }

    public String getSplashFloatIconStyle() {
        return getString("icon_style");
    }

    public void setSplashFloatIconStyle(String style) {
        putExtra("icon_style", style);
    }

    public String getSplashFloatIconSize() {
        return getString("icon_size");
    }

    public void setSplashFloatIconSize(String size) {
        putExtra("icon_size", size);
    }

    public String getSplashShowType() {
        return getString("ost");
    }

    public void setSplashShowType(String type) {
        putExtra("ost", type);
    }

    public String getSkipBtnPos() {
        return getString("skip_btn_pos");
    }

    public void setSkipBtnPos(String pos) {
        putExtra("skip_btn_pos", pos);
    }

    /** How the splash container was laid out against the configured show type. */
    public void setSplashScreenType(String type) {
        putExtra("splash_screen_type", type);
    }

    public String getSkipBtnSize() {
        return getString("skip_btn_size");
    }

    public String getSkipCountDown() {
        return getString("show_open_cd");
    }

    /** The configuration of the source the ad came from. */
    public AdSense getAdConfig() {
        return adSense;
    }

    // Where the ad came from.
    public AdSense getAdSense() {
        return adSense;
    }

    /** How this ad's splash leaves the screen (download ads may have their own policy). */
    public AdTimeoutPolicy getAdTimeoutPolicy(boolean isDownloadAd) {
        return adSense == null ? null : adSense.getAdTimeoutPolicy(isDownloadAd);
    }

    public void setAdSense(AdSense adSense) {
        this.adSense = adSense;
        params.put("reaper_ad_sense", adSense);
    }

    public String getSdkType() {
        return adSense == null ? getString("sdkType") : adSense.sdkName;
    }

    public String getPosId() {
        return getString("adPosId");
    }

    public void setRequestPosId(String posId) {
        putExtra("adPosId", posId);
    }

    public String getLocalPosId() {
        return getString("localPosId");
    }

    public void setLocalPosId(String localPosId) {
        putExtra("localPosId", localPosId);
    }

    public void setRequestPolicy(AdRequestPolicy policy) {
        putExtra("AdRequestPolicy", policy);
    }

    public AdRequestPolicy getRequestPolicy() {
        return (AdRequestPolicy) params.get("AdRequestPolicy");
    }

    public void setAdsAdvType(String type) {
        putExtra("ads_adv_type", type);
    }

    /** Expiry time in ms after load; 0 = never. */
    public long getExpireTime() {
        Object v = params.get("expireTime");
        return v instanceof Number ? ((Number) v).longValue() : 0;
    }

    public void setExpireTime(long expireTime) {
        params.put("expireTime", expireTime);
    }

    public boolean isExpired(long expireTime) {
        if (expireTime <= 0) {
            return false;
        }
        Object start = params.get("adCacheStartTime");
        long startTime = start instanceof Number ? ((Number) start).longValue() : 0;
        return System.currentTimeMillis() - startTime > expireTime;
    }

    public boolean isCached() {
        return Boolean.TRUE.equals(params.get("isCached"));
    }

    public void setCached(boolean cached) {
        params.put("isCached", cached);
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /** Drops the loaded SDK objects this ad holds. */
    public void release() {
        params.remove("ad_callback");
    }

    public void destroy() {
        release();
        params.clear();
    }

    @Override
    public String toString() {
        return "AdInfo2{uuid=" + getUuid() + ", source=" + getSource() + ", title=" + getTitle() + "}";
    }
}
