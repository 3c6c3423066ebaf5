package app.util2;

/**
 * The app ad stack's names for the ad server requests; the requests are
 * com.lanmevik.media.utils.PandaServerUtil's.
 */
public class PandaServerUtil {

    public static String fetchAppInfo(String appId) {
        return com.lanmevik.media.utils.PandaServerUtil.getAppInfo(appId);
    }

    public static String getAdPosition(String appId) {
        return com.lanmevik.media.utils.PandaServerUtil.getAppInfo(appId);
    }

    public static String getAdStatus(String appId) {
        return com.lanmevik.media.utils.PandaServerUtil.getAppStatus(appId);
    }

    public static String getBlackStatus(String blackNum) {
        return com.lanmevik.media.utils.PandaServerUtil.getExtraStatus(blackNum);
    }

    public static String requestTableScreenAd() {
        return com.lanmevik.media.utils.PandaServerUtil.getSplashImage();
    }

    public static String requestStartupAd() {
        return com.lanmevik.media.utils.PandaServerUtil.getStartupAd();
    }

    public static String requestStartupClick(int clickType) {
        return com.lanmevik.media.utils.PandaServerUtil.upStartupClick(clickType);
    }

    public static String requestBannerAd(String event) {
        return com.lanmevik.media.utils.PandaServerUtil.getBannerAd(event);
    }

    public static String requestBannerClick(String bannerId) {
        return com.lanmevik.media.utils.PandaServerUtil.upBannerClick(bannerId);
    }

    public static String reportSdkCount(String channelName, String versionName, String from, String adVersion) {
        return com.lanmevik.media.utils.PandaServerUtil.reportSdkCount(channelName, versionName, from, adVersion);
    }
}
