/*
 * Keeps an ad SDK's configuration in static state and bootstraps it at app start-up. An init
 * method does its work in the app's main process: it sets up the key-value cache, creates a
 * persistent device id, and reads three cached flags (stored version, delete flag, status flag).
 * From these it chooses to stay inactive, ask the server for a new status, or load ad position
 * data from the cache or the network. Parsed position data fills adMessage and storeUrl, and the
 * third-party ad SDK is started at most once per process, guarded by sdkStarted. Network calls run
 * on a shared thread pool: the black-status call updates blocked at once, the status call only
 * writes the cache for the next init, and the position call applies its data only while the SDK
 * has not started in this process.
 */
package app.ads;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.velrilio.sdk.WindMillAd;
import com.lanmevik.media.data.YTAdBlackResult;
import com.lanmevik.media.data.YTAdMsgData;
import com.lanmevik.media.data.YTAdRespData;
import com.lanmevik.media.data.YTAdStatusModel;
import com.lanmevik.media.data.YTExtraStatusData;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import app.util2.AdDataUtil;
import app.util2.MediaLog;
import app.util2.PandaServerUtil;
import app.util2.SpCache;
import app.util2.AppUtils;
import app.thread.ThreadPool;

/**
 * All state is static, so the singleton instance mainly supplies the main-thread Handler and the
 * instance methods. The four init variants share one flow and differ only in which of saasId and
 * debugEnabled they also set, and in where the cache is set up.
 */
public class AdManager {

    /**
     * Created lazily by getInstance; it is public and non-final, so it can also be assigned
     * directly.
     */
    public static AdManager instance;
    /**
     * Set by every init variant; requestAdPosition passes it to the SDK start it posts to the main
     * thread.
     */
    public static Context appContext;
    /**
     * Bound to the looper of the thread that constructs the singleton; requestAdPosition posts the
     * SDK start to it.
     */
    public Handler mainHandler;
    public static String appVersion = "";
    /**
     * A random UUID generated on the first init and persisted under DEVICE_ID, so it stays the
     * same across launches until the cache is cleared.
     */
    public static String deviceId = "";
    /**
     * Sent with the ad position and status requests; it stays empty until an init method runs.
     */
    public static String appId = "";
    public static String saasId = "";
    public static String titleBackgroundColor;
    public static String titleTextColor;
    /**
     * Starts as a new YTAdMsgData and is replaced whole whenever cached or fetched position data
     * is parsed.
     */
    public static YTAdMsgData adMessage = new YTAdMsgData();
    /**
     * Holds the IS_NEW_VERISON value as it was read at init, before init overwrites the cache
     * entry on a version change.
     */
    public static String storedVersion = "";
    /**
     * Set true once position data has been parsed in this process, even when that data had no SDK
     * app id; after that, fetched data only refreshes the cache.
     */
    public static boolean sdkStarted = false;
    /**
     * Identifier sent with the black status request; stored by setBlackNumber.
     */
    public static String blackNumber = "";
    /**
     * Mirrors the ISBLACK cache entry: setBlackNumber loads it from the cache and
     * requestBlackStatus updates it.
     */
    public static boolean blocked = false;
    /**
     * Taken from the first entry of the parsed position data; left unchanged when that list is
     * null or empty.
     */
    public static String storeUrl = "";
    /**
     * False when the cached delete flag is "1" or the cached status is not "1". Only the init
     * variants write it, so server replies change it at the next init.
     */
    public static boolean appActive = true;
    /**
     * Passed to the SDK's setDebugEnable. Only the debug init variants set it, so the other
     * variants use whatever value it already holds, false by default.
     */
    public static boolean debugEnabled = false;

    /**
     * new Handler() takes the calling thread's Looper, so the first getInstance call must come
     * from a thread that has one, normally the main thread, or construction throws.
     */
    public AdManager() {
        mainHandler = new Handler();
    }

    /**
     * Double-checked lazy creation: the lock is only taken while instance is still null, and the
     * second check inside it stops two threads from each creating an instance.
     */
    public static AdManager getInstance() {
        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new AdManager();
                }
                return instance;
            }
        }
        return instance;
    }


    /**
     * Loads the last known blocked flag from the cache at once, then refreshes it in the
     * background only when a non-empty number is given; an empty or null number keeps the cached
     * value. The cache is set up by the init methods, and any exception here is caught and
     * printed.
     */
    public static void setBlackNumber(String blackNum) {
        try {
            blackNumber = blackNum;
            blocked = ((boolean) SpCache.get("ISBLACK", false));
            if (!TextUtils.isEmpty(blackNum)) {
                requestBlackStatus();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Bootstraps without a SaaS id or debug flag. Everything after the process check is skipped
     * outside the main process, including cache setup, so a secondary process only records
     * appContext and appId.
     */
    public void init(Context context, String AppId) {

        try {

            appContext = context;
            appId = AppId;

            // Comparing the package name with the current process name limits cache setup, the
            // device id and all network requests to the main process.
            if (context.getPackageName().equals(AppUtils.getCurrentProcessName(appContext))) {
                appVersion = AppUtils.getVersionName(appContext);
                SpCache.init(appContext, "PANDA_MEDIA_CACHE");
                deviceId = (String) SpCache.get("DEVICE_ID", "");
                SpCache.put("APP_ID", AppId);
                // Empty means no id was ever stored; a new UUID is saved so that later launches
                // reuse it.
                if (TextUtils.isEmpty(deviceId)) {
                    deviceId = UUID.randomUUID().toString();
                    SpCache.put("DEVICE_ID", deviceId);
                }

                String currVersion = AppUtils.getVersionName(context);
                String cacheVersion = (String) SpCache.get("IS_NEW_VERISON", "");
                // The defaults "0" for delete and "1" for status make a fresh install start active
                // and load ads until the server says otherwise.
                String deleteData = (String) SpCache.get("APP_DELETE", "0");
                String adStatusData = (String) SpCache.get("APP_STATUS", "1");
                storedVersion = cacheVersion;

                // A delete flag of "1" overrides everything else: the app stays inactive and this
                // branch makes no request, so the stored flags are not refreshed here.
                if (TextUtils.equals("1", deleteData)) {

                    appActive = false;

                } else if (TextUtils.equals("1", adStatusData)) {

                    appActive = true;
                    // The cached version selects one of three cases. A first launch (cached "")
                    // and a version change both store the current version and fetch fresh
                    // positions, ignoring old cached data; a matching version uses the cached
                    // positions. Example: cached "1.2.0" with current "1.3.0" takes the last
                    // branch, while cached and current both "1.3.0" read AD_MESSAGE_DATA.
                    if (TextUtils.isEmpty(cacheVersion)) {
                        SpCache.put("IS_NEW_VERISON", AppUtils.getVersionName(context));
                        requestAdPosition();
                    } else if (TextUtils.equals(cacheVersion, currVersion)) {
                        String content = (String) SpCache.get("AD_MESSAGE_DATA", "");
                        // The version matches but no positions were cached, for example after an
                        // earlier fetch returned an error, so it fetches as on a first launch.
                        if (TextUtils.isEmpty(content)) {
                            SpCache.put("IS_NEW_VERISON", AppUtils.getVersionName(context));
                            requestAdPosition();
                        } else  {
                            try {
                                // On a parse error the catch requests fresh data and returns
                                // before the SDK start, leaving sdkStarted unchanged; when
                                // sdkStarted is false, requestAdPosition then parses the reply and
                                // starts the SDK itself.
                                YTAdRespData adRespData = JSON.parseObject(content, YTAdRespData.class);
                                if (adRespData.data != null && adRespData.data.size() > 0) {
                                    storeUrl = adRespData.data.get(0).storeUrl;
                                }
                                adMessage = AdDataUtil.buildAdMsg(adRespData);
                            } catch (Exception e) {
                                e.printStackTrace();
                                MediaLog.logDebug("Ad Init  Data Error  " + "Reload：" + e.getMessage());
                                requestAdPosition();
                                return;
                            }

                            // Starts the SDK directly from cached data, so it does not wait for
                            // the network. sdkStarted is set before requestAdPosition, so that
                            // request only refreshes the cache for the next launch and does not
                            // start the SDK a second time.
                            if (!sdkStarted) {
                                // With no SDK app id the SDK is not started, but sdkStarted is
                                // still set, so a later fetch in this process will not start it
                                // either.
                                if (!TextUtils.isEmpty(adMessage.adAppData.sigMobAppId)) {
                                    Map<String, Boolean> map = new HashMap<>();
                                    // Passes a single-entry option map to the global setting
                                    // before the SDK is started.
                                    map.put("hieib", false);
                                    GlobalSetting.setConvOptimizeInfo(map);
                                    WindMillAd windMillAd = WindMillAd.sharedAds();
                                    windMillAd.setDebugEnable(debugEnabled);
                                    windMillAd.startWithAppId(context, adMessage.adAppData.sigMobAppId);
                                }

                                sdkStarted = true;
                                requestAdPosition();

                            }
                        }
                    } else {
                        SpCache.put("IS_NEW_VERISON", AppUtils.getVersionName(context));
                        requestAdPosition();

                    }
                } else {

                    // The status is not "1", so the app stays inactive and asks the server for
                    // fresh flags. requestAdStatus only writes them to the cache, so the result is
                    // applied at the next init.
                    appActive = false;
                    requestAdStatus();

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            MediaLog.logDebug("Ad   Data Error  " + "：" + e.getMessage());
        }
    }


    /**
     * Follows the same flow as init and also stores the SaaS id under SAAS_ID. Unlike init,
     * appVersion and the cache are set up before the process check, so they are ready in every
     * process. debugEnabled is left as it is.
     */
    public void initWithSaasId(Context context, String AppId, String appSaasId) {

        try {
            appContext = context;
            appId = AppId;
            saasId = appSaasId;
            appVersion = AppUtils.getVersionName(context);
            SpCache.init(appContext, "PANDA_MEDIA_CACHE");
            if (appContext.getPackageName().equals(AppUtils.getCurrentProcessName(appContext))) {
                deviceId = (String) SpCache.get("DEVICE_ID", "");
                SpCache.put("APP_ID", AppId);
                SpCache.put("SAAS_ID", appSaasId);
                if (TextUtils.isEmpty(deviceId)) {
                    deviceId = UUID.randomUUID().toString();
                    SpCache.put("DEVICE_ID", deviceId);
                }
                String currVersion = AppUtils.getVersionName(context);
                String cacheVersion = (String) SpCache.get("IS_NEW_VERISON", "");
                String deleteData = (String) SpCache.get("APP_DELETE", "0");
                String adStatusData = (String) SpCache.get("APP_STATUS", "1");
                storedVersion = cacheVersion;
                if (TextUtils.equals("1", deleteData)) {

                    appActive = false;

                } else if (TextUtils.equals("1", adStatusData)) {

                    appActive = true;
                    if (TextUtils.isEmpty(cacheVersion)) {
                        SpCache.put("IS_NEW_VERISON", AppUtils.getVersionName(context));
                        requestAdPosition();
                    } else if (TextUtils.equals(cacheVersion, currVersion)) {
                        String content = (String) SpCache.get("AD_MESSAGE_DATA", "");
                        if (TextUtils.isEmpty(content)) {
                            SpCache.put("IS_NEW_VERISON", AppUtils.getVersionName(context));
                            requestAdPosition();
                        } else {
                            try {
                                YTAdRespData adRespData = JSON.parseObject(content, YTAdRespData.class);
                                if (adRespData.data != null && adRespData.data.size() > 0) {
                                    storeUrl = adRespData.data.get(0).storeUrl;
                                }
                                adMessage = AdDataUtil.buildAdMsg(adRespData);
                            } catch (Exception e) {
                                e.printStackTrace();
                                MediaLog.logDebug("Ad Init Ddata Error Reload ：" + e.getMessage());
                                requestAdPosition();
                                return;
                            }
                            if (!sdkStarted) {

                                if (!TextUtils.isEmpty(adMessage.adAppData.sigMobAppId)) {
                                    Map<String, Boolean> map = new HashMap<>();
                                    map.put("hieib", false);
                                    GlobalSetting.setConvOptimizeInfo(map);
                                    WindMillAd windMillAd = WindMillAd.sharedAds();
                                    windMillAd.setDebugEnable(debugEnabled);
                                    windMillAd.startWithAppId(context, adMessage.adAppData.sigMobAppId);
                                }
                                sdkStarted = true;
                                requestAdPosition();
                            }
                        }
                    } else {
                        SpCache.put("IS_NEW_VERISON", AppUtils.getVersionName(context));
                        requestAdPosition();
                    }
                } else {

                    appActive = false;
                    requestAdStatus();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            MediaLog.logDebug("Ad Init  Error  " + "：" + e.getMessage());
        }
    }

    /**
     * Combines initWithSaasId with setting debugEnabled first, so the debug value reaches
     * setDebugEnable whether the SDK is started here from the cache or later by requestAdPosition.
     */
    public void initWithSaasIdAndDebug(Context context, String AppId, String appSaasId, boolean debug) {

        try {
            appContext = context;
            appId = AppId;
            saasId = appSaasId;
            debugEnabled = debug;
            appVersion = AppUtils.getVersionName(context);
            SpCache.init(appContext, "PANDA_MEDIA_CACHE");
            if (appContext.getPackageName().equals(AppUtils.getCurrentProcessName(appContext))) {
                deviceId = (String) SpCache.get("DEVICE_ID", "");
                SpCache.put("APP_ID", AppId);
                SpCache.put("SAAS_ID", appSaasId);
                if (TextUtils.isEmpty(deviceId)) {
                    deviceId = UUID.randomUUID().toString();
                    SpCache.put("DEVICE_ID", deviceId);
                }
                String currVersion = AppUtils.getVersionName(context);
                String cacheVersion = (String) SpCache.get("IS_NEW_VERISON", "");
                String deleteData = (String) SpCache.get("APP_DELETE", "0");
                String adStatusData = (String) SpCache.get("APP_STATUS", "1");
                storedVersion = cacheVersion;
                if (TextUtils.equals("1", deleteData)) {

                    appActive = false;

                } else if (TextUtils.equals("1", adStatusData)) {

                    appActive = true;
                    if (TextUtils.isEmpty(cacheVersion)) {
                        SpCache.put("IS_NEW_VERISON", AppUtils.getVersionName(context));
                        requestAdPosition();
                    } else if (TextUtils.equals(cacheVersion, currVersion)) {
                        String content = (String) SpCache.get("AD_MESSAGE_DATA", "");
                        if (TextUtils.isEmpty(content)) {
                            SpCache.put("IS_NEW_VERISON", AppUtils.getVersionName(context));
                            requestAdPosition();
                        } else {
                            try {
                                YTAdRespData adRespData = JSON.parseObject(content, YTAdRespData.class);
                                if (adRespData.data != null && adRespData.data.size() > 0) {
                                    storeUrl = adRespData.data.get(0).storeUrl;
                                }
                                adMessage = AdDataUtil.buildAdMsg(adRespData);
                            } catch (Exception e) {
                                e.printStackTrace();
                                MediaLog.logDebug("Ad Init Ddata Error Reload ：" + e.getMessage());
                                requestAdPosition();
                                return;
                            }
                            if (!sdkStarted) {

                                if (!TextUtils.isEmpty(adMessage.adAppData.sigMobAppId)) {
                                    Map<String, Boolean> map = new HashMap<>();
                                    map.put("hieib", false);
                                    GlobalSetting.setConvOptimizeInfo(map);
                                    WindMillAd windMillAd = WindMillAd.sharedAds();
                                    windMillAd.setDebugEnable(debugEnabled);
                                    windMillAd.startWithAppId(context, adMessage.adAppData.sigMobAppId);
                                }

                                sdkStarted = true;
                                requestAdPosition();
                            }
                        }
                    } else {
                        SpCache.put("IS_NEW_VERISON", AppUtils.getVersionName(context));
                        requestAdPosition();
                    }
                } else {

                    appActive = false;
                    requestAdStatus();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            MediaLog.logDebug("Ad Init Error：" + e.getMessage());
        }
    }

    /**
     * Uses the same flow and process check as init, with debugEnabled set before the check so it
     * applies to the SDK start on every path.
     */
    public void initWithDebug(Context context, String AppId, boolean debug) {

        try {
            appContext = context;
            appId = AppId;
            debugEnabled = debug;
            if (context.getPackageName().equals(AppUtils.getCurrentProcessName(appContext))) {
                appVersion = AppUtils.getVersionName(appContext);

                SpCache.init(appContext, "PANDA_MEDIA_CACHE");
                deviceId = (String) SpCache.get("DEVICE_ID", "");
                SpCache.put("APP_ID", AppId);
                if (TextUtils.isEmpty(deviceId)) {
                    deviceId = UUID.randomUUID().toString();
                    SpCache.put("DEVICE_ID", deviceId);
                }

                String currVersion = AppUtils.getVersionName(context);
                String cacheVersion = (String) SpCache.get("IS_NEW_VERISON", "");
                String deleteData = (String) SpCache.get("APP_DELETE", "0");
                String adStatusData = (String) SpCache.get("APP_STATUS", "1");
                storedVersion = cacheVersion;
                if (TextUtils.equals("1", deleteData)) {

                    appActive = false;

                } else if (TextUtils.equals("1", adStatusData)) {

                    appActive = true;
                    if (TextUtils.isEmpty(cacheVersion)) {
                        SpCache.put("IS_NEW_VERISON", AppUtils.getVersionName(context));
                        requestAdPosition();
                    } else if (TextUtils.equals(cacheVersion, currVersion)) {
                        String content = (String) SpCache.get("AD_MESSAGE_DATA", "");
                        if (TextUtils.isEmpty(content)) {
                            SpCache.put("IS_NEW_VERISON", AppUtils.getVersionName(context));
                            requestAdPosition();
                        } else {
                            try {
                                YTAdRespData adRespData = JSON.parseObject(content, YTAdRespData.class);
                                if (adRespData.data != null && adRespData.data.size() > 0) {
                                    storeUrl = adRespData.data.get(0).storeUrl;
                                }
                                adMessage = AdDataUtil.buildAdMsg(adRespData);
                            } catch (Exception e) {
                                e.printStackTrace();
                                MediaLog.logDebug("Ad Init  Data Error Reload ：" + e.getMessage());
                                requestAdPosition();
                                return;
                            }
                            if (!sdkStarted) {

                                if (!TextUtils.isEmpty(adMessage.adAppData.sigMobAppId)) {
                                    Map<String, Boolean> map = new HashMap<>();
                                    map.put("hieib", false);
                                    GlobalSetting.setConvOptimizeInfo(map);
                                    WindMillAd windMillAd = WindMillAd.sharedAds();
                                    windMillAd.setDebugEnable(debugEnabled);
                                    windMillAd.startWithAppId(context, adMessage.adAppData.sigMobAppId);
                                }

                                sdkStarted = true;
                                requestAdPosition();
                            }
                        }
                    } else {
                        SpCache.put("IS_NEW_VERISON", AppUtils.getVersionName(context));
                        requestAdPosition();
                    }
                } else {

                    appActive = false;
                    requestAdStatus();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            MediaLog.logDebug("Ad Init  Error  " + "：" + e.getMessage());
        }
    }

    /**
     * Stores both colors in static fields, so the last call wins for every reader, whichever
     * instance was used.
     */
    public void setTitleColors(String titleBackgroudColor, String titleTextColor) {

        AdManager.titleBackgroundColor = titleBackgroudColor;
        AdManager.titleTextColor = titleTextColor;

    }


    public static String getBlackNumber() {
        return blackNumber;
    }


    //获取动态黑名单信息
    public static void requestBlackStatus() {
        // Runs on the shared pool. A reply starting with "Error" is ignored and leaves blocked and
        // ISBLACK as they were.
        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String blackResponse = PandaServerUtil.getBlackStatus(blackNumber);
                MediaLog.logDebug("Ad Black  Rep ：" + blackResponse);
                if (!blackResponse.startsWith("Error")) {
                    try {
                        YTExtraStatusData statusData = JSON.parseObject(blackResponse, YTExtraStatusData.class);
                        if (statusData != null) {
                            YTAdBlackResult results = statusData.results;
                            // A reply with no results object leaves the current state unchanged.
                            if (results != null) {
                                // Only respCode 0 clears the block and any other code sets it; for
                                // example, 0 gives blocked false and 5 gives true. The cache and
                                // the field are written together, so setBlackNumber sees the same
                                // value on the next launch.
                                if (results.respCode == 0) {
                                    SpCache.put("ISBLACK", false);
                                    blocked = false;
                                } else {
                                    SpCache.put("ISBLACK", true);
                                    blocked = true;
                                }
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        MediaLog.logDebug("Ad Black  Req Error ：" + e.getMessage());

                    }
                }
            }
        });
    }

    //获取广告位数据
    public final void requestAdPosition() {

        // The fetch runs on the shared pool. Only a non-empty reply that does not start with
        // "Error" is used; any other reply changes nothing.
        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final String messageResponse = PandaServerUtil.getAdPosition(appId);
                    MediaLog.logDebug("Ad Position Rep：" + messageResponse);
                    if (!TextUtils.isEmpty(messageResponse)) {
                        if (!messageResponse.startsWith("Error")) {

                            // For the first successful reply in this process, it caches the data,
                            // parses it into adMessage and storeUrl, and starts the SDK. Later
                            // replies take the else branch and are only cached, so adMessage stays
                            // fixed for the session.
                            if (!sdkStarted) {
                                // The reply is written before parsing, so if parsing throws, the
                                // unparseable text stays cached; the next same-version init then
                                // fails to parse it, catches the error, and fetches again.
                                SpCache.put("AD_MESSAGE_DATA", messageResponse);
                                YTAdRespData adRespData = JSON.parseObject(messageResponse, YTAdRespData.class);
                                if (adRespData.data != null && adRespData.data.size() > 0) {
                                    storeUrl = adRespData.data.get(0).storeUrl;
                                }
                                adMessage = AdDataUtil.buildAdMsg(adRespData);

                                if (!TextUtils.isEmpty(adMessage.adAppData.sigMobAppId)) {
                                    // The SDK start is posted to mainHandler so it runs on that
                                    // handler's thread, and its own catch keeps an SDK exception
                                    // from escaping that thread's loop.
                                    mainHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                Map<String, Boolean> map = new HashMap<>();
                                                map.put("hieib", false);
                                                GlobalSetting.setConvOptimizeInfo(map);
                                                WindMillAd windMillAd = WindMillAd.sharedAds();
                                                windMillAd.setDebugEnable(debugEnabled);
                                                windMillAd.startWithAppId(appContext, adMessage.adAppData.sigMobAppId);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                        }
                                    });

                                }
                                // Set on the worker thread before the posted start has run, so a
                                // call made meanwhile sees the SDK as started and only caches its
                                // reply.
                                sdkStarted = true;

                            } else {
                                SpCache.put("AD_MESSAGE_DATA", messageResponse);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    MediaLog.logDebug("Ad Position Req Errpr：" + e.getMessage());

                }
            }
        });

    }

    //获取APP活动删除信息
    public final void requestAdStatus() {

        // Asks the server for the delete and status flags and only stores them. appActive is not
        // changed here, so the new values take effect at the next init.
        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {

                    final String statusResponse = PandaServerUtil.getAdStatus(appId);
                    MediaLog.logDebug("Ad Status Rep ：" + statusResponse);
                    if (!TextUtils.isEmpty(statusResponse)) {
                        if (!statusResponse.startsWith("Error")) {

                            YTAdStatusModel statusModel = JSON.parseObject(statusResponse, YTAdStatusModel.class);
                            // Only code 1000 with a data object counts; any other code, or a
                            // missing data object, leaves the stored flags as they were.
                            if (statusModel != null && statusModel.code == 1000) {

                                if (statusModel.data != null) {
                                    // Both values are stored as received, and init compares each
                                    // one with "1".
                                    SpCache.put("APP_DELETE", statusModel.data.delete);
                                    SpCache.put("APP_STATUS", statusModel.data.status);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    MediaLog.logDebug("Ad Status Req Error：" + e.getMessage());

                }
            }
        });

    }
}
