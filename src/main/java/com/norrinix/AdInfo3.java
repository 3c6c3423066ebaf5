package com.norrinix;

import android.graphics.Bitmap;

import com.norrinix.loader.policy.AdRequestPolicy;

import com.norrinix.loader.listener.AdCallBack;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * Read side of an ad record (implemented by loader.AdInfoBase over its params map).
 */
public interface AdInfo3 {
    String getUuid();
    String getAdName();
    String getAdPosId();
    String getTitle();
    String getDesc();
    String getBtnText();
    int getImageWidth();
    int getImageHeight();
    int getPictureTextLayout();
    String getImgSize();
    File getImgFile();
    String getImgUrl();
    List<String> getImgUrls();
    String getVideoUrl();
    String getAdFlagLogoUrl();
    AdSense getAdSense();
    String getAdSourceText();
    Bitmap getAdSourceLogoBitmap();
    String getAdSourceLogoUrl();
    String getAppIconUrl();
    boolean isDeepLink();
    String getDeepLinkUrl();
    String getBtnIconUrl();
    long getAppSize();
    String getAppName();
    String getAppPackageName();
    String getAppVersionName();
    String getAppPrivacyUrl();
    int getAppVersionCode();
    String getAppPermissions();
    AdCallBack getAdCallBack();
    boolean hasComponent();
    String getComponentName();
    Object getExtra(String key);
    Map<String, Object> getParams();
    boolean isAvailable();
    String getAdsAdvType();
    String getSplashFloatIconStyle();
    String getSplashFloatIconSize();
    String getSplashFloatIconPos();
    String getSplashShowType();
    String getSkipBtnPos();
    String getSkipBtnSize();
    String getSkipCountDown();
    boolean showSkipCountDown();
    String getAdTo();
    String getCmTo();
    List<File> getImgFiles();
    String getAdLocalAppId();
    String getAdLocalPosId();
    long getConstructTime();
    AdRequestPolicy getAdRequestPolicy();
}
