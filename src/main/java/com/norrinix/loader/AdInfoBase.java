/*
 * Wraps a string-keyed map of ad attributes, installed with setParams, and reads each attribute
 * back by casting the value stored under a fixed key. Numeric and boolean getters supply defaults
 * when a key is absent. The nested Image type is built the same way from each map in the
 * "imageList" list. Splash and skip-button getters first read a debug system property through
 * Device and use the map only when that property is empty. getJSONObject gathers many of these
 * getters into an object nested under "AdInfo", which toString serializes; most getters
 * dereference mParams, so setParams must run before them.
 */
package com.norrinix.loader;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.norrinix.AdInfo3;
import com.norrinix.AdSense;
import com.norrinix.common.Device;
import com.norrinix.common.ReaperJSONObject;
import com.norrinix.loader.listener.AdCallBack;
import com.norrinix.loader.policy.AdRequestPolicy;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 供应商广告
 */
public class AdInfoBase implements AdInfo3 {

    /**
     * Shared state behind every attribute getter; setParams stores the caller's map reference and
     * getParams hands the same map back, so a caller's edits to it show up in later getter
     * results.
     */
    public Map<String, Object> mParams;

    // 内容类型: 文本、图片、图文、视频、组图
    public static final int CONTENT_TYPE_TEXT = 1;
    public static final int CONTENT_TYPE_PICTURE = 2;
    public static final int CONTENT_TYPE_PICTURE_WITH_TEXT = 3;
    public static final int CONTENT_TYPE_VIDEO = 4;
    public static final int CONTENT_MULTI_PICTURES = 5;

    // 组图时图文布局
    public static final int LAYOUT_UNKNOWN = -1;
    public static final int LAYOUT_PICTURE_LEFT = 1;
    public static final int LAYOUT_PICTURE_RIGHT = 2;
    public static final int LAYOUT_PICTURE_TOP = 3;
    public static final int LAYOUT_PICTURE_BOTTOM = 4;

    // 行为类型：落地页、下载
    public static final int ACTION_TYPE_BROWSER = 1;
    public static final int ACTION_TYPE_APP_DOWNLOAD = 2;

    /**
     * One image entry; until generate fills them, url, md5 and file stay null, width and height
     * stay 0, and type is IMAGE_TYPE_UNKNOWN.
     */
    public static class Image {
        // Image类型
        public static final int IMAGE_TYPE_UNKNOWN = -1;
        public static final int IMAGE_TYPE_NORMAL = 0;
        public static final int IMAGE_TYPE_APP_ICON = 1;
        public static final int IMAGE_TYPE_BTN_ICON = 2;

        public String url;
        public String md5;
        public File file;
        public int width;
        public int height;
        public int type = IMAGE_TYPE_UNKNOWN;

        public String getUrl() {
            return url;
        }

        public String getMd5() {
            return md5;
        }

        public File getFile() {
            return file;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public int getType() {
            return type;
        }

        /**
         * Copies only keys whose value is non-null, so missing keys keep the defaults above; each
         * present value is cast to its expected type, so for example a width stored as a Long
         * throws ClassCastException; params itself must not be null.
         */
        public static Image generate(Map<String, Object> params) {
            Image image = new Image();
            if (null != params.get("url")) {
                image.url = (String)params.get("url");
            }
            if (null != params.get("md5")) {
                image.md5 = (String)params.get("md5");
            }
            if (null != params.get("file")) {
                image.file = (File) params.get("file");
            }
            if (null != params.get("width")) {
                image.width = (Integer) params.get("width");
            }
            if (null != params.get("height")) {
                image.height = (Integer) params.get("height");
            }
            if (null != params.get("type")) {
                image.type = (Integer) params.get("type");
            }
            return image;
        }
    }

    /**
     * 获取唯一标识符
     *
     * @return 唯一标识符
     */
    @Override
    public String getUuid() {
        // Like the other plain String getters, this returns null when the key is absent and throws
        // ClassCastException when the stored value is not a String.
        return (String) mParams.get("uuid");
    }

    /**
     * 获取广告名
     *
     * @return 广告名
     */
    @Override
    public String getAdName() {
        return (String) mParams.get("adName");
    }

    /**
     * 获取父容器的Id
     * <p>
     * @return     父容器的Id
     */
    @Override
    public String getAdPosId() {
        return (String) mParams.get("adPosId");
    }

    /**
     * 获取广告的标题
     *
     * @return 广告的标题
     */
    @Override
    public String getTitle() {
        return (String) mParams.get("title");
    }

    /**
     * 获取广告的描述
     *
     * @return 广告的描述
     */
    @Override
    public String getDesc() {
        return (String) mParams.get("desc");
    }

    /**
     * 获取按钮文案
     *
     * @return 按钮文案
     */
    @Override
    public String getBtnText() {
        return (String) mParams.get("btnText");
    }

    /**
     * 获取图片宽度
     *
     * @return 图片宽度
     */
    @Override
    public int getImageWidth() {
       // Goes through getIntValue, so a missing "imgWidth" reads as 0.
       return getIntValue("imgWidth");
    }

    /**
     * 获取图片高度
     *
     * @return 图片高度
     */
    @Override
    public int getImageHeight() {
        return getIntValue("imgHeight");
    }

    /**
     * 获取内容类型
     *
     * @return 内容类型
     */
    public int getContentType() {
        Object contentType = mParams.get("contentType");
        // Absent yields 0, which matches none of the CONTENT_TYPE constants (1 to 5); a present
        // value must be an Integer for the unboxing cast.
        return contentType == null ? 0 : (int)contentType;
    }

    /**
     * 获取组图时的图文布局
     *
     * @return 图文布局
     */
    @Override
    public int getPictureTextLayout() {
        Object layoutType = mParams.get("pictureTextLayout");
        // Absent yields LAYOUT_UNKNOWN (-1), the same value a caller would see for an explicitly
        // unknown layout.
        return layoutType == null ? LAYOUT_UNKNOWN : (int)layoutType;
    }

    /**
     * 获取底部动作类型
     *
     * @return 底部动作类型
     */
    public int getActionType() {
        Object action = mParams.get("actionType");
        // With no "actionType" stored this reports ACTION_TYPE_BROWSER, so only an explicit 2
        // gives ACTION_TYPE_APP_DOWNLOAD.
        return action == null ? ACTION_TYPE_BROWSER : (int)action;
    }

    /**
     * 获取广告素材大小统计
     *
     * @return 广告素材大小统计
     */
    @Override
    public String getImgSize() {
        return (String) mParams.get("imgSize");
    }

    /**
     * 获取图片本地地址
     *
     * @return 图片本地地址
     */
    @Override
    public File getImgFile() {
        // The map holds a path string, not a File.
        String imgFile = (String) mParams.get("imgFile");
        if (imgFile != null) {
            File file = new File(imgFile);
            // Existence is checked on every call, so a path whose file was removed after being
            // stored returns null here rather than a dangling File.
            return file.exists() ? file : null;
        }

        return null;
    }

    /**
     * 获取第一张图片的下载地址
     *
     * @return 第一张图片地址
     */
    @Override
    public String getImgUrl() {
        return (String) mParams.get("imgUrl");
    }

    /**
     * 获取所有图片的下载地址
     *
     * @return 图片列表
     */
    @Override
    public List<String> getImgUrls() {
        // Unchecked cast: element types are not verified, so a list holding non-String elements
        // only fails when an element is read as a String.
        return (List<String>)mParams.get("imgUrls");
    }

    /**
     * 获取视频地址
     *
     * @return 视频地址
     */
    @Override
    public String getVideoUrl() {
        return (String) mParams.get("videoUrl");
    }

    /**
     * 获取视频时长
     *
     * @return 视频时长
     */
    public int getVideoDuration() {
        Object videoDuration = mParams.get("videoDuration");
        return videoDuration == null ? 0 : (int)videoDuration;
    }

    /**
     * 获取广告标识logo的地址
     *
     * @return 广告标识logo的地址
     */
    @Override
    public String getAdFlagLogoUrl() {
        return (String) mParams.get("adLogUrl");
    }

    /**
     * 获取广告的AdSense
     * <p>
     * @return AdSense，没有设置时返回null
     */
    @Override
    public AdSense getAdSense() {
        Object ad = mParams.get("reaper_ad_sense");
        // Equivalent to a plain cast: null when the key is absent, ClassCastException when the
        // value is not an AdSense.
        return ad != null ? (AdSense)ad : null;
    }

    /**
     * 获取广告来源的文案
     *
     * @return 文案
     */
    @Override
    public String getAdSourceText() {
        return (String) mParams.get("ad_source_text");
    }

    /**
     * 获取广告来源的bitmap
     *
     * @return bitmap
     */
    @Override
    public Bitmap getAdSourceLogoBitmap() {
        return (Bitmap) mParams.get("adSourceBitmap");
    }

    /**
     * 获取广告来源的logo
     *
     * @return logo url
     */
    @Override
    public String getAdSourceLogoUrl() {
        return (String) mParams.get("adSourceUrl");
    }

    /**
     * 获取app的icon
     *
     * @return app icon的url地址
     */
    @Override
    public String getAppIconUrl() {
        return (String) mParams.get("appIconUrl");
    }

    /**
     * 是否是 deepLink 广告
     *
     * @return true:deepLink广告 false:非deepLink广告
     */
    @Override
    public boolean isDeepLink() {
        Object bDeepLink = mParams.get("isDeepLink");
        // Missing reads as false; a present value must be a Boolean.
        return (bDeepLink != null && (Boolean) bDeepLink);
    }

    /**
     * 获取deepLinkUrl
     *
     * @return deepLinkUrl
     */
    @Override
    public String getDeepLinkUrl() {
        return (String) mParams.get("deepLinkUrl");
    }

    /**
     * 获取action button的icon url
     *
     * @return 按钮icon的url地址
     */
    @Override
    public String getBtnIconUrl() {
        return (String) mParams.get("btnIconUrl");
    }

    /**
     * 返回广告安装包的文件大小
     *
     * @return 文件大小，如果没有设置返回0
     */
    @Override
    public long getAppSize() {
        // Accepts Integer or Long; e.g. Integer 2048 returns 2048L, while a value of any other
        // type, such as a String, falls through to 0 instead of throwing.
        if (mParams.containsKey("appSize")) {
            Object appSize = mParams.get("appSize");
            if (appSize instanceof Integer) {
                return ((Integer) appSize).longValue();
            } else if (appSize instanceof Long) {
                return (long)appSize;
            }
        }

        return 0L;
    }

    /**
     * 返回APP名字
     *
     * @return APP名字
     */
    @Override
    public String getAppName() {
        return (String) mParams.get("appName");
    }

    /**
     * 返回APP包名
     *
     * @return APP包名
     */
    @Override
    public String getAppPackageName() {
        return (String) mParams.get("appPackageName");
    }

    /**
     * 返回主体名字
     *
     * @return 主体名字
     */
    public String getAppPublisher() {
        return (String) mParams.get("Publisher");
    }

    /**
     * 返回版本名
     *
     * @return 版本名
     */
    @Override
    public String getAppVersionName() {
        return (String) mParams.get("appVersionName");
    }

    /**
     * 获取APP隐私协议地址
     */
    @Override
    public String getAppPrivacyUrl() {
        return (String) mParams.get("app_privacy_url");
    }

    /**
     * 返回版本号，如果没有设置返回0
     */
    @Override
    public int getAppVersionCode() {
        // Presence is tested with containsKey, so once the key exists the value is cast to int and
        // must be an Integer.
        if (!mParams.containsKey("appVersionCode")) {
            return 0;
        } else
            return (int) mParams.get("appVersionCode");
    }

    /**
     * 返回权限列表
     */
    @Override
    public String getAppPermissions() {
        return (String) mParams.get("app_permissions");
    }

    /**
     * 获取广告渲染的AdCallback
     *
     * @return 广告渲染的AdCallback
     */
    @Override
    public AdCallBack getAdCallBack() {
        Object cb = mParams.get("ad_callback");
        // The instanceof test makes both a missing entry and a wrongly typed one return null
        // instead of throwing.
        if (cb instanceof AdCallBack) {
            return (AdCallBack) cb;
        }
        return null;
    }

    /**
     * 是否具有Component
     *
     * @return true具有Component，没有设置时返回false
     */
    @Override
    public boolean hasComponent() {
        Object hasComponent = mParams.get("hasComponent");
        // Missing reads as false; a present value must be a Boolean.
        return (hasComponent != null && (Boolean) hasComponent);
    }

    @Override
    public String getComponentName() {
        return (String) mParams.get("ComponentName");
    }

    @Override
    public Object getExtra(String key) {
        // Raw lookup for keys without a dedicated getter; returns whatever object is stored, or
        // null.
        return mParams.get(key);
    }

    @Override
    public Map<String, Object> getParams() {
        // Returns the live map, not a copy.
        return mParams;
    }

    /**
     * Shared int reader: 0 when the key is absent, otherwise the value must be an Integer.
     */
    public int getIntValue(String key) {
        Object value = mParams.get(key);
        return (value != null) ? (int) value : 0;
    }

    /**
     * 是否是可用
     *
     * @return 是否可用，没有设置时返回true
     */
    @Override
    public boolean isAvailable() {
        // Only an explicit false marks the ad unavailable; a missing key means available.
        if (mParams.containsKey("isAvail")) {
            return (Boolean) mParams.get("isAvail");
        }

        return true;
    }

    public void setParams(Map<String, Object> params) {
        mParams = params;
    }

    @Override
    public String getAdsAdvType() {
        return (String)mParams.get("ads_adv_type");
    }

    @Override
    public String getSplashFloatIconStyle() {
        // TextUtils.isEmpty treats both null and "" as empty, so any non-empty value of the debug
        // property wins and otherwise the map's "icon_style" is returned, possibly null.
        String iconStyle = Device.getSystemProperty("debug.reaper.splash.float_icon_style", "");
        return !TextUtils.isEmpty(iconStyle) ? iconStyle : (String)mParams.get("icon_style");
    }

    @Override
    public String getSplashFloatIconSize() {
        String iconSize = Device.getSystemProperty("debug.reaper.splash.float_icon_size", "");
        return !TextUtils.isEmpty(iconSize) ? iconSize : (String)mParams.get("icon_size");
    }

    @Override
    public String getSplashFloatIconPos() {
        String iconPos = Device.getSystemProperty("debug.reaper.splash.float_icon_pos", "");
        return !TextUtils.isEmpty(iconPos) ? iconPos : (String)mParams.get("icon_pos");
    }

    @Override
    public String getSplashShowType() {
        String showType = Device.getSystemProperty("debug.reaper.splash.show_type", "");
        // Same override pattern; the map fallback key for the show type is "ost".
        return !TextUtils.isEmpty(showType) ? showType : (String)mParams.get("ost");
    }

    @Override
    public String getSkipBtnPos() {
        String skipBtnPos = Device.getSystemProperty("debug.reaper.skip.pos", "");
        return !TextUtils.isEmpty(skipBtnPos) ? skipBtnPos : (String)mParams.get("skip_btn_pos");
    }

    @Override
    public String getSkipBtnSize() {
        String skipBtnSize = Device.getSystemProperty("debug.reaper.skip.size", "");
        return !TextUtils.isEmpty(skipBtnSize) ? skipBtnSize : (String)mParams.get("skip_btn_size");
    }

    @Override
    public String getSkipCountDown() {
        String skipCountDown = Device.getSystemProperty("debug.reaper.skip_show_count", "");
        // Same override pattern; the map fallback key is "show_open_cd".
        return !TextUtils.isEmpty(skipCountDown) ? skipCountDown : (String)mParams.get("show_open_cd");
    }

    @Override
    public boolean showSkipCountDown() {
        String showCd = getSkipCountDown();
        // Evaluates to false only when the value equals "2": "1", "0" and a missing value (null)
        // all give true.
        return "1".equals(showCd) || !"2".equals(showCd);
    }

    @Override
    public String getAdTo() {
        return (String)mParams.get("ad_to");
    }

    @Override
    public String getCmTo() {
        return (String)mParams.get("cm_to");
    }

    @Override
    public List<File> getImgFiles() {
        // Unchecked cast like getImgUrls; element types are not verified here.
        return (List<File>) mParams.get("imgFiles");
    }

    /**
     * Builds a fresh object from the current getters; ImgFile comes from getImgFile, so
     * serializing checks the file system and records null for a missing file.
     */
    public ReaperJSONObject getJSONObject() {
        ReaperJSONObject adInfo = new ReaperJSONObject();
        adInfo.put("Uuid", getUuid());
        adInfo.put("AdName", getAdName());
        adInfo.put("AdPosId", getAdPosId());
        adInfo.put("Title", getTitle());
        adInfo.put("Desc", getDesc());
        adInfo.put("BtnText", getBtnText());
        adInfo.put("AdLocalAppId", getAdLocalAppId());
        adInfo.put("AdLocalPosId", getAdLocalPosId());
        adInfo.put("ContentType", getContentType());
        adInfo.put("ActionType", getActionType());
        adInfo.put("ImgSize", getImgSize());
        adInfo.put("ImgFile", getImgFile());
        adInfo.put("ImgUrls", getImgUrls());
        adInfo.put("VideoUrl", getVideoUrl());
        adInfo.put("VideoDuration", getVideoDuration());
        adInfo.put("ExtText", getAdSourceText());
        adInfo.put("AppIconUrl", getAppIconUrl());
        adInfo.put("IsDeepLink", isDeepLink());
        adInfo.put("DeepLinkUrl", getDeepLinkUrl());
        adInfo.put("AppName", getAppName());
        adInfo.put("AppPackageName", getAppPackageName());
        adInfo.put("HasComponent", hasComponent());
        adInfo.put("ComponentName", getComponentName());
        ReaperJSONObject result = new ReaperJSONObject();
        // The attributes are nested one level down under "AdInfo" rather than placed at the top
        // level.
        result.put("AdInfo", adInfo);
        return result;
    }

    @Override
    public String toString() {
        // Rebuilds the JSON on each call, so the text reflects the map and file state at that
        // moment.
        return getJSONObject().toJSONString();
    }

    @Override
    public String getAdLocalAppId() {
        return (String)mParams.get("adLocalAppId");
    }

    @Override
    public String getAdLocalPosId() {
        return (String)mParams.get("adLocalPosId");
    }

    @Override
    public long getConstructTime() {
        Object constructTime = mParams.get("adCacheStartTime");
        // Absent yields 0; a present value must be a Long, since casting an Integer object to long
        // throws ClassCastException.
        return constructTime == null ? 0 : (long)constructTime;
    }

    @Override
    public AdRequestPolicy getAdRequestPolicy() {
        // Null when the key is absent; a value of another type throws ClassCastException.
        return (AdRequestPolicy)mParams.get("AdRequestPolicy");
    }

    public List<Image> getImages() {
        // Unchecked cast of a list whose entries are themselves attribute maps.
        List<Map<String, Object>> imageList = (List<Map<String, Object>>)mParams.get("imageList");
        List<Image> images = null;
        // Returns null, never an empty list, when the key is missing or the list is empty.
        if (null != imageList && !imageList.isEmpty()) {
            images = new ArrayList<>();
            // Each call creates new Image objects, one per map in list order, so changes to
            // returned Images are not written back to mParams.
            for (Map<String, Object> imageParam : imageList) {
                images.add(Image.generate(imageParam));
            }
        }
        return images;
    }
}
