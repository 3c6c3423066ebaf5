package com.lanmevik.media;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.velrilio.sdk.WindMillAd;
import com.lanmevik.media.data.YTAdBlackResult;
import com.lanmevik.media.data.YTAdMsgData;
import com.lanmevik.media.data.YTAdRespData;
import com.lanmevik.media.data.YTAdStatusModel;
import com.lanmevik.media.data.YTExtraStatusData;
import app.util2.AdDataUtil;
import com.lanmevik.media.utils.PandaServerUtil;
import com.lanmevik.media.utils.PandaSharedPreference;
import com.lanmevik.media.utils.PandaUtils;

import java.util.List;
import java.util.UUID;

/**
 * 媒体sdk管理类
 */
public class PandaMediaManager {

    /**
     * Single shared instance created lazily by getInstance(); the rest of the state in this class
     * is static and shared across all callers.
     */
    private static PandaMediaManager PMM;

    /**
     * 设备ID号
     */
    public static String DeviceId = "";

    /**
     * 广告应用标识
     */
    public static String AppAdId = "";

    /**
     * 应用id
     */
    public static String AppSaasId = "";

    /**
     * 广告配置信息
     */
    public static YTAdMsgData YTAdMessageData = new YTAdMsgData();

    /**
     * 缓存的app版本
     */
    public static String isNewVersion = "";

    /**
     * SDK是否已初始化，以防重复初始化
     */
    public static boolean isInitSdk = false;

    /**
     * sdk初始化上下文
     */
    public static Context mContext;

    /**
     * 当前app的版本名
     */
    public static String versionName = "";

    /**
     * 标题背景颜色
     */
    public static String titleBackgroundColor;

    /**
     * 标题文字颜色
     */
    public static String titleTextColor;

    /**
     * 黑名单号
     */
    public static String blackNum = "";

    /**
     * 是否黑名单
     */
    public static boolean isBlack = false;
    /**
     * 对应的商店地址
     */
    public static String storeUrl = "";

    /**
     * A no-arg Handler binds to the Looper of the thread that first calls getInstance(). The
     * posted WindMill start runs on that thread.
     */
    public Handler mHandler = new Handler();

    /**
     * Double-checked locking, so only the first caller creates the instance.
     */
    public static PandaMediaManager getInstance() {
        if (PMM == null) {
            synchronized (PandaMediaManager.class) {
                if (PMM == null) {
                    PMM = new PandaMediaManager();
                }
            }
        }

        return PMM;
    }

    /**
     * Read by ad managers before each request. It is set only by init, never by loadStatus, so a
     * fetched status takes effect on a later init.
     */
    public static boolean appStatus = true;

    /**
     * 加载状态，是否可用
     */
    private void loadStatus() {

        // Runs the status request off the calling thread. Any failure, including bad JSON, is
        // dropped and leaves the stored values unchanged.
        new Thread(new Runnable() {

            @Override
            public void run() {

                try {
                    String statusInfo = PandaServerUtil.getAppStatus(AppAdId);

                    // Replies that are empty or start with "Error" are treated as failures and
                    // stored nowhere.
                    if (!TextUtils.isEmpty(statusInfo) && !statusInfo.startsWith("Error")) {
                        Gson gson = new Gson();
                        YTAdStatusModel statusModel = gson.fromJson(statusInfo, YTAdStatusModel.class);

                        if (statusModel != null) {
                            int returnCode = statusModel.code;

                            // Only code 1000 with a non-null data block updates the cached flags
                            // that init reads on the next launch.
                            if (returnCode == 1000) {
                                YTAdStatusModel.StatusData statusData = statusModel.data;

                                if (statusData != null) {
                                    PandaSharedPreference.putData("APP_DELETE", statusData.delete);
                                    PandaSharedPreference.putData("APP_STATUS", statusModel.data.status);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }

        }).start();
    }

    /**
     * 加载配置信息
     */
    private void loadMessage() {
        // Fetches the config on a worker thread. Every reply that passes the checks is written to
        // AD_MESSAGE_DATA, whichever branch runs.
        new Thread(new Runnable() {

            @Override
            public void run() {

                try {
                    String appInfo = PandaServerUtil.getAppInfo(AppAdId);

                    if (!TextUtils.isEmpty(appInfo) && !appInfo.startsWith("Error")) {

                        // The first success in this process parses the config and starts WindMill.
                        // Later calls only refresh the cached string, so the in-memory config
                        // keeps its value until the next launch.
                        if (!isInitSdk) {
                            PandaSharedPreference.putData("AD_MESSAGE_DATA", appInfo);
                            Gson gson = new Gson();

                            YTAdRespData daFromServer = gson.fromJson(appInfo, YTAdRespData.class);

                            List<YTAdRespData.PlatformData> list = daFromServer.data;

                            // storeUrl comes from the first platform entry only. An empty or null
                            // list leaves the previous value.
                            if (list != null && list.size() > 0) {
                                storeUrl = daFromServer.data.get(0).storeUrl;
                            }

                            YTAdMessageData = AdDataUtil.buildAdMsg(daFromServer);
                            if (!TextUtils.isEmpty(YTAdMessageData.adAppData.sigMobAppId)) {
                                // startWithAppId is posted to mHandler, so it does not run on this
                                // worker thread.
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        WindMillAd.sharedAds().startWithAppId(mContext, YTAdMessageData.adAppData.sigMobAppId);
                                    }
                                });
                            }

                            isInitSdk = true;

                        } else {
                            // Already initialized, so only the cache is refreshed.
                            PandaSharedPreference.putData("AD_MESSAGE_DATA", appInfo);
                        }

                    }
                } catch (Exception e) {
                }

            }

        }).start();
    }

    /**
     * ---------------------------SaasId---标准模式----------------------------
     * <p>
     * 初始化SDK(Saas模式标准版初始化)
     *
     * @param context
     * @param appAdId
     */
    public void init(Context context, String appAdId, String saasId) {

        try {
            // Statics and the preference store are set before the process check, so secondary
            // processes still see AppAdId and the prefs.
            mContext = context;
            AppAdId = appAdId;
            AppSaasId = saasId;
            versionName = PandaUtils.getAppVersion(context);
            PandaSharedPreference.getInstance(mContext, "PANDA_MEDIA_CACHE");

            // Only the process named after the package continues. Other processes of the same app
            // stop here without fetching or starting WindMill.
            if (!mContext.getPackageName().equals(PandaUtils.getProcessName(mContext))) {
                return;
            }

            DeviceId = (String) PandaSharedPreference.getData("DEVICE_ID", "");

            PandaSharedPreference.putData("APP_ID", appAdId);

            PandaSharedPreference.putData("SAAS_ID", saasId);

            // A random UUID is generated once and persisted, so the id stays stable across
            // launches.
            if (TextUtils.isEmpty(DeviceId)) {
                DeviceId = UUID.randomUUID().toString();
                PandaSharedPreference.putData("DEVICE_ID", DeviceId);
            }

            /**
             * 当前版本
             */
            String appVersion = PandaUtils.getAppVersion(context);

            isNewVersion = (String) PandaSharedPreference.getData("IS_NEW_VERISON", "");

            // Both values come from APP_DELETE. With nothing stored, appDelete is "0" and
            // appActive is "1".
            String appDelete = (String) PandaSharedPreference.getData("APP_DELETE", "0");

            String appActive = (String) PandaSharedPreference.getData("APP_DELETE", "1");

            // A stored "1" disables ads at once, without any network call.
            if (TextUtils.equals("1", appDelete)) {
                appStatus = false;
                return;
            }

            // Anything but a stored "0", including no value on first run, disables ads for this
            // launch and only fetches the status for later.
            if (!TextUtils.equals("0", appActive)) {
                appStatus = false;
                loadStatus();
                return;
            }

            appStatus = true;

            // No cached version means first run: the current version is stored and the config is
            // fetched.
            if (TextUtils.isEmpty(isNewVersion)) {
                PandaSharedPreference.putData("IS_NEW_VERISON", PandaUtils.getAppVersion(context));
                loadMessage();
                return;
            }

            // Version change, for example cached "1.0" against current "1.1", forces a fresh
            // config fetch.
            if (!TextUtils.equals(isNewVersion, appVersion)) {
                PandaSharedPreference.putData("IS_NEW_VERISON", PandaUtils.getAppVersion(context));
                loadMessage();

            } else {
                // Same version: use the cached config if one exists, otherwise fetch.
                String cacheMessage = (String) PandaSharedPreference.getData("AD_MESSAGE_DATA", "");

                if (TextUtils.isEmpty(cacheMessage)) {
                    PandaSharedPreference.putData("IS_NEW_VERISON", PandaUtils.getAppVersion(context));
                    loadMessage();
                    return;
                }

                // A cached config that fails to parse falls back to a network fetch.
                try {
                    YTAdRespData daFromServer = new Gson().fromJson((String) PandaSharedPreference.getData("AD_MESSAGE_DATA", ""), YTAdRespData.class);

                    List<YTAdRespData.PlatformData> list = daFromServer.data;

                    if (list != null && list.size() > 0) {
                        storeUrl = daFromServer.data.get(0).storeUrl;
                    }


                    YTAdMessageData = AdDataUtil.buildAdMsg(daFromServer);

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i("PandaMediaManager", "DATA ERROR" + e.getMessage());
                    loadMessage();
                    return;
                }

                // Starts WindMill from the cache on this thread. It then sets isInitSdk so that
                // the background loadMessage only refreshes AD_MESSAGE_DATA.
                if (!isInitSdk) {
                    if (!TextUtils.isEmpty(YTAdMessageData.adAppData.sigMobAppId)) {
                        WindMillAd.sharedAds().startWithAppId(mContext, YTAdMessageData.adAppData.sigMobAppId);
                    }
                    isInitSdk = true;
                    loadMessage();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.i("PandaMediaManager", "INIT ERROR" + e.getMessage());
        }
    }

    /**
     * 主题设置
     *
     * @param backgroundColor
     * @param textColor
     */
    public void setTheme(String backgroundColor, String textColor) {
        titleBackgroundColor = backgroundColor;
        titleTextColor = textColor;
    }

    /**
     * ---------------------------NoSaasId---标准模式----------------------------
     * <p>
     * 初始化SDK(NoSaas模式标准版初始化)
     *
     * @param context
     * @param appAdId
     */
    public void init(Context context, String appAdId) {

        try {
            mContext = context;
            AppAdId = appAdId;

            // Unlike the Saas overload, the preference store is opened after this check, so
            // secondary processes never open it here.
            if (!mContext.getPackageName().equals(PandaUtils.getProcessName(mContext))) {
                return;
            }

            versionName = PandaUtils.getAppVersion(context);

            PandaSharedPreference.getInstance(mContext, "PANDA_MEDIA_CACHE");
            DeviceId = (String) PandaSharedPreference.getData("DEVICE_ID", "");

            PandaSharedPreference.putData("APP_ID", appAdId);

            if (TextUtils.isEmpty(DeviceId)) {
                DeviceId = UUID.randomUUID().toString();
                PandaSharedPreference.putData("DEVICE_ID", DeviceId);
            }

            /**
             * 当前版本
             */
            String appVersion = PandaUtils.getAppVersion(context);

            isNewVersion = (String) PandaSharedPreference.getData("IS_NEW_VERISON", "");

            String appDelete = (String) PandaSharedPreference.getData("APP_DELETE", "0");

            String appActive = (String) PandaSharedPreference.getData("APP_DELETE", "1");

            if (TextUtils.equals("1", appDelete)) {
                appStatus = false;
                return;
            }

            if (!TextUtils.equals("0", appActive)) {
                appStatus = false;
                loadStatus();
                return;
            }

            appStatus = true;

            if (TextUtils.isEmpty(isNewVersion)) {
                PandaSharedPreference.putData("IS_NEW_VERISON", PandaUtils.getAppVersion(context));
                loadMessage();
                return;
            }

            if (!TextUtils.equals(isNewVersion, appVersion)) {
                PandaSharedPreference.putData("IS_NEW_VERISON", PandaUtils.getAppVersion(context));
                loadMessage();

            } else {
                String cacheMessage = (String) PandaSharedPreference.getData("AD_MESSAGE_DATA", "");

                if (TextUtils.isEmpty(cacheMessage)) {
                    PandaSharedPreference.putData("IS_NEW_VERISON", PandaUtils.getAppVersion(context));
                    loadMessage();
                    return;
                }

                try {
                    YTAdRespData daFromServer = new Gson().fromJson((String) PandaSharedPreference.getData("AD_MESSAGE_DATA", ""), YTAdRespData.class);


                    List<YTAdRespData.PlatformData> list = daFromServer.data;


                    if (list != null && list.size() > 0) {
                        storeUrl = daFromServer.data.get(0).storeUrl;
                    }

                    YTAdMessageData = AdDataUtil.buildAdMsg(daFromServer);

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i("PandaMediaManager", "DATA ERROR" + e.getMessage());
                    loadMessage();
                    return;
                }

                if (!isInitSdk) {
                    if (!TextUtils.isEmpty(YTAdMessageData.adAppData.sigMobAppId)) {
                        WindMillAd.sharedAds().startWithAppId(mContext, YTAdMessageData.adAppData.sigMobAppId);
                    }
                    isInitSdk = true;
                    loadMessage();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.i("PandaMediaManager", "INIT ERROR" + e.getMessage());
        }
    }

    /**
     * 设置黑名单号，并在后台刷新黑名单状态
     *
     * @param blackNum
     */
    public static void setBlackNum(String blackNum) {
        // Needs the preference store from init, or getData has nothing to read.
        PandaMediaManager.blackNum = blackNum;

        // The last stored result applies immediately, so isBlack is valid before the refresh
        // finishes.
        boolean isBlack = (Boolean) PandaSharedPreference.getData("ISBLACK", false);
        PandaMediaManager.isBlack = isBlack;

        // An empty number skips the server check and keeps the cached flag.
        if (!TextUtils.isEmpty(blackNum)) {
            loadExtraStatus();
        }
    }

    /**
     * 加载黑名单
     */
    private static void loadExtraStatus() {
        // Runs on a worker thread and writes the static isBlack, so readers may see the old value
        // until it finishes.
        new Thread(new Runnable() {

            @Override
            public void run() {
                String extraStatusInfo = PandaServerUtil.getExtraStatus(blackNum);

                if (!extraStatusInfo.startsWith("Error")) {

                    try {
                        Gson gson = new Gson();

                        YTExtraStatusData extraStatus = gson.fromJson(extraStatusInfo, YTExtraStatusData.class);

                        if (extraStatus == null) {
                            return;
                        }

                        YTAdBlackResult result = extraStatus.results;

                        if (result == null) {
                            return;
                        }

                        int respCode = result.respCode;

                        // respCode 0 clears the flag. Any other code marks the device as
                        // blacklisted, and that is persisted for the next call.
                        if (respCode == 0) {
                            PandaSharedPreference.putData("ISBLACK", false);
                            PandaMediaManager.isBlack = false;

                        } else {
                            PandaSharedPreference.putData("ISBLACK", true);
                            PandaMediaManager.isBlack = true;
                        }

                    } catch (Exception e) {

                    }
                }
            }
        }).start();
    }

    /**
     * 获取黑名单号
     *
     * @return
     */
    public static String getBlackNum() {
        return blackNum;
    }

}
