package ad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.interstitial.WMInterstitialAd;
import com.velrilio.sdk.interstitial.WMInterstitialAdListener;
import com.velrilio.sdk.interstitial.WMInterstitialAdRequest;
import com.velrilio.sdk.models.AdInfo;
import com.velrilio.sdk.natives.WMNativeAd;
import com.velrilio.sdk.natives.WMNativeAdContainer;
import com.velrilio.sdk.natives.WMNativeAdData;
import com.velrilio.sdk.natives.WMNativeAdRequest;
import com.lanmevik.media.data.YTAdMsgData;
import com.lanmevik.media.data.YTAdRespData;
import com.lanmevik.media.data.YTPositionNewData;
import com.lanmevik.media.data.YTSplashRespModel;
import com.lanmevik.media.interaction.PandaNativeInterDialog;
import com.lanmevik.media.interaction.PandaSelfAdDialog;
import com.lanmevik.media.interaction.YtAdWebviewActivity;
import com.lanmevik.media.listener.PandaInterActionListener;
import com.lanmevik.media.utils.PandaUploadService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import app.ads.AdManager;
import app.thread.ThreadPool;
import app.util2.AdDataUtil;
import app.util2.AppUtils;
import app.util2.PandaServerUtil;
import app.util2.SpCache;

/**
 * Loads one splash placement per call to loadAd2 and shows it with showAd. Three display paths are
 * possible: an SDK interstitial, a native ad in a dialog, or a self-served splash. showAd picks
 * the first one that is ready.
 */
public class SplashAdManager {
    /**
     * Filled by requestSplashInfo on a worker thread and read by the delayed timer task in
     * loadAd2. showAd reads the cached copy in SpCache, not these fields.
     */
    public String imageUrl = "";
    public String clickUrl = "";
    public int displaySeconds = 0;
    public Context context;

    /**
     * Rebuilds the shared config from the raw JSON cached under AD_MESSAGE_DATA, so a new instance
     * does not need a network round trip. A parse failure is only logged and leaves adMessageData
     * as it was.
     */
    public SplashAdManager(Context mContext) {
        this.context = mContext;
        try {
            if (!TextUtils.isEmpty((String)SpCache.get("AD_MESSAGE_DATA", ""))) {
                adMessageData = AdDataUtil.buildAdMsg(JSON.parseObject((String)SpCache.get("AD_MESSAGE_DATA", ""), YTAdRespData.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static, so every instance sees the same config. Each constructor overwrites it from the
     * cache whenever the cached string is non-empty.
     */
    public static YTAdMsgData adMessageData = null;
    public WMNativeAd nativeAd;
    public WMNativeAdData nativeAdData;
    public String adId;
    public Activity activity;

    public PandaInterActionListener listener;
    public int loadFlag;
    public NativeAdRenderer interstitialView;
    public YTPositionNewData positionData = null;
    public PandaNativeInterDialog splashDialog;
    public InterstitialAdHolder adHolder = new InterstitialAdHolder();
    /**
     * Created with no looper argument, so it posts to the looper of the thread that built this
     * manager. The timer task and the SDK callbacks use it to get back onto that thread before
     * touching views.
     */
    public Handler handler = new Handler();

    /**
     * Releases the SDK objects of the last load. The interstitial is destroyed but stays in
     * adHolder, while the container reference is dropped. Exceptions are swallowed so teardown
     * never throws into the caller.
     */
    public void destroyAd() {
        try {
            if (adHolder.getInterstitialAd() != null) {
                adHolder.getInterstitialAd().destroy();
            }

            if(adHolder.getFlowInterView() != null) {
                adHolder.setFlowInterView(null);
            }

            if (nativeAdData != null) {
                nativeAdData.destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Forwards native ad events to the AdListener. The video and download listeners below are
     * empty, so those events never reach the caller.
     */
    public final void bindAdInteraction(WMNativeAdData data, String placementId) {
        data.setInteractionListener(new WMNativeAdData.NativeAdInteractionListener() {
            @Override
            public void onADClicked(AdInfo adInfo) {
                if(listener != null) {
                    listener.onAdClicked();
                }

                // A click also runs the close handler, so the caller gets onAdClicked followed by
                // onAdClosed, and the dialog is dismissed. This uses the interstitialView built by
                // the load that bound this listener.
                if(interstitialView.closeImage != null){
                    interstitialView.closeImage.performClick();
                }
            }

            @Override
            public void onADError(AdInfo adInfo, WindMillError windMillError) {
                if(listener != null) {
                    listener.onFailed("Ad Error:" + windMillError.toString());
                }
            }

            @Override
            public void onADExposed(AdInfo adInfo) {
                if(listener != null) {
                    listener.onAdShow();
                }
            }

            @Override
            public void onADRenderSuccess(AdInfo adInfo, View view, float width, float height) {
            }
        });

        if (data.getAdPatternType() == 4) {
            data.setMediaListener(new WMNativeAdData.NativeADMediaListener() {
                @Override
                public void onVideoCompleted(){

                }

                @Override
                public void onVideoError(WindMillError windMillError) {

                }

                @Override
                public void onVideoLoad() {

                }

                @Override
                public void onVideoPause() {

                }

                @Override
                public void onVideoResume() {

                }

                @Override
                public void onVideoStart() {

                }
            });
        }

        if (data.getInteractionType() == 1) {
            data.setDownloadListener(new WMNativeAdData.AppDownloadListener() {
                @Override
                public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

                }

                @Override
                public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                }

                @Override
                public void onDownloadFinished(long totalBytes, String fileName, String appName) {

                }

                @Override
                public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                }

                @Override
                public void onIdle() {

                }

                @Override
                public void onInstalled(String fileName, String appName) {

                }
            });
        }
    }

    /**
     * Checks run in this order: app state, config, blocked user, placement id. When no config
     * exists yet, the call only starts the config fetch and always ends in onFailed, so the caller
     * is expected to call again.
     */
    public void loadAd2(final Activity context, final String plcId, final PandaInterActionListener adListener) {
        // Replaced on every call, so callbacks still pending from an earlier load go to the newest
        // listener.
        this.listener = adListener;
        this.adId = plcId;
        this.activity = context;

        if (AdManager.appActive == false) {
            adListener.onFailed("Ad Error: Ad Status Error");
            return;
        }

        // With no config yet, nothing is loaded on this call. The worker caches the raw response
        // so that later instances start with it.
        if (adMessageData == null) {
            try {
                ThreadPool.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        String appInfo = PandaServerUtil.fetchAppInfo(AdManager.appId);
                        // Server errors come back as strings starting with "Error", not as
                        // exceptions.
                        if (!TextUtils.isEmpty(appInfo) && !appInfo.startsWith("Error")) {
                            try {
                                adMessageData = AdDataUtil.buildAdMsg(JSON.parseObject(appInfo, YTAdRespData.class));
                            } catch (Exception e) {
                                listener.onFailed("Ad Error:" + e.getMessage());
                                return;
                            }
                            SpCache.put("AD_MESSAGE_DATA", appInfo);
                            // Reported as a failure even when the fetch succeeds, because the
                            // config is only used from the next call on.
                            listener.onFailed("Ad Error:First Init Info");

                        } else {
                            listener.onFailed("Ad Error:App info Error");
                        }
                    }
                });
            } catch (Exception e) {
                listener.onFailed("Ad Error:" + e.getMessage());
            }

            return;
        }

        if (AdManager.blocked) {
            adListener.onFailed("Ad Error:Black User");
            return;
        }

        try {
            if (TextUtils.isEmpty(plcId)) {
                listener.onFailed("Ad Error:: No Plc Id");
                return;
            }

            // A null result ends the load with onFailed in both branches below.
            positionData = AdDataUtil.selectPosition(adMessageData.ytPositionDataNewList, this.adId);
            // With a saasId, the self-served splash is fetched in parallel and given one second to
            // arrive before the SDK ad is loaded instead.
            if (!TextUtils.isEmpty(AdManager.saasId)) {
                final Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        timer.cancel();
                        // imageUrl is set only by requestSplashInfo, which starts after this task
                        // is scheduled. If that fetch takes longer than one second, the SDK ad is
                        // used. imageUrl is never cleared on this instance, so a later call on the
                        // same manager sees the earlier result.
                        if (!TextUtils.isEmpty(imageUrl)) {
                            try { // 有广告
                                // Clearing both SDK slots makes showAd fall through to the
                                // self-served splash, which it reads from SpCache.
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // 清空广告
                                        adHolder.setInterstitialAd(null);
                                        adHolder.setFlowInterView(null);

                                        listener.onRenderSuccess();
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                                listener.onFailed("Ad Error:" + e.getMessage());
                            }
                        } else {
                            // 未获取广告信息
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Checked here rather than before scheduling, so a null
                                    // position does not stop the self-served splash from being
                                    // used.
                                    if(positionData == null) {
                                        listener.onFailed("Ad Error: DATA ERROR");
                                        return;
                                    }
                                    try {
                                        // Only the "sigMob" provider is loaded. Any other provider
                                        // value ends with "AD CLOSE".
                                        if ("sigMob".equals(positionData.provider)) {
                                            // Starts the upload at most once per two-hour window;
                                            // see uploadAdInfo.
                                            uploadAdInfo("sigMob", "1.11.0");

                                            // isChaping == 1 selects the native ad drawn by
                                            // NativeAdRenderer. Any other value uses the SDK's
                                            // own interstitial.
                                            if (positionData.isChaping == 1) {
                                                // The native loader is built once per manager from
                                                // the first position seen. Later calls reuse it with
                                                // that position's id and size options.
                                                if (nativeAd == null) {
                                                    Map<String, Object> options = new HashMap<>();
                                                    // 广告容器宽度（px 转 dp）
                                                    options.put("ad_key_width", AppUtils.px2dip(context, AppUtils.getScreenWidth(context)));
                                                    // 广告容器高度
                                                    options.put("ad_key_height", 0);

                                                    nativeAd = new WMNativeAd(activity, new WMNativeAdRequest(positionData.positionId, "", 1, options));
                                                }


                                                nativeAd.loadAd(new WMNativeAd.NativeAdLoadListener() {
                                                    @Override
                                                    public void onFeedAdLoad(String placementId) {
                                                        // Only the first ad is used, and the request asks
                                                        // for one.
                                                        List<WMNativeAdData> dataList =  nativeAd.getNativeADDataList();
                                                        if (dataList != null && dataList.size() > 0) {
                                                            nativeAdData = dataList.get(0);

                                                            // 绑定广告
                                                            bindAdInteraction(nativeAdData, placementId);

                                                            // Express ads are rejected because display goes
                                                            // through the custom NativeAdRenderer.
                                                            if (nativeAdData.isExpressAd()) { // 模板渲染
                                                                adHolder.setFlowInterView(null);

                                                                listener.onFailed("Ad Error:Ad Type Error");
                                                            } else { // 自定义渲染
                                                                WMNativeAdContainer flowInterView =new WMNativeAdContainer(activity);


                                                                // The render holds the position's layout settings
                                                                // and the countdown timer. The timer is started only
                                                                // when showAd shows the dialog.
                                                                interstitialView = new NativeAdRenderer(activity, positionData.chapingSize, positionData.countDown,
                                                                        positionData.closeSize, positionData.chapingHotZone,positionData.closePosition, positionData.transparent, positionData.cpPosition);

                                                                // 绑定广告和Container
                                                                nativeAdData.connectAdToView(activity, flowInterView, interstitialView);


                                                                // A non-null container is what makes showAd take the
                                                                // dialog path.
                                                                adHolder.setFlowInterView(flowInterView);

                                                                // 设置关闭按钮监听
                                                                if (interstitialView.closeImage != null) {
                                                                    interstitialView.closeImage.setOnClickListener(new View.OnClickListener() {
                                                                        @Override
                                                                        public void onClick(View view) {
                                                                            if (listener != null) {
                                                                                listener.onAdClosed();
                                                                            }

                                                                            // The dialog is dropped only if it was showing.
                                                                            // splashDialog must be null for showAd to build a
                                                                            // new one.
                                                                            if (splashDialog != null) {
                                                                                if (splashDialog.isShowing()) {
                                                                                    splashDialog.dismiss();
                                                                                    splashDialog = null;
                                                                                    adHolder.setFlowInterView(null);
                                                                                }
                                                                            }

                                                                            // Cancelled and nulled so that a later showAd on
                                                                            // this render does not start it again.
                                                                            if (interstitialView != null) {
                                                                                if (interstitialView.countDownTimer != null) {
                                                                                    interstitialView.countDownTimer.cancel();
                                                                                    interstitialView.countDownTimer = null;
                                                                                }
                                                                            }
                                                                        }
                                                                    });
                                                                }

                                                                // This means loaded and ready to show, not
                                                                // displayed. onAdShow comes later from the exposure
                                                                // callback.
                                                                listener.onRenderSuccess();
                                                            }
                                                        } else {
                                                            adHolder.setFlowInterView(null);

                                                            listener.onFailed("Ad Error:NO AD");
                                                        }
                                                    }

                                                    @Override
                                                    public void onError(WindMillError windMillError, String placementId) {
                                                        listener.onFailed("Ad Error:" + windMillError.toString());
                                                    }
                                                });
                                            } else {
                                                // A new interstitial is built on every load. showAd
                                                // uses it only while isReady() returns true.
                                                WMInterstitialAdRequest request = new WMInterstitialAdRequest(positionData.positionId, "", null);
                                                final WMInterstitialAd interstitialAd = new WMInterstitialAd(activity, request);
                                                interstitialAd.setInterstitialAdListener(new WMInterstitialAdListener() {
                                                    @Override
                                                    public void onInterstitialAdLoadError(WindMillError windMillError, String placementId) {
                                                        adHolder.setInterstitialAd(null);

                                                        listener.onFailed("Ad Error:" + windMillError.toString());
                                                    }

                                                    @Override
                                                    public void onInterstitialAdLoadSuccess(String placementId) {

                                                        // Stored only on success, so showAd never reaches an
                                                        // interstitial that failed to load.
                                                        adHolder.setInterstitialAd(interstitialAd);
                                                        listener.onRenderSuccess();
                                                    }

                                                    @Override
                                                    public void onInterstitialAdPlayStart(AdInfo adInfo) {
                                                        listener.onAdShow();
                                                    }

                                                    @Override
                                                    public void onInterstitialAdPlayEnd(AdInfo adInfo) {

                                                    }

                                                    @Override
                                                    public void onInterstitialAdClicked(AdInfo adInfo) {
                                                        listener.onAdClicked();
                                                    }

                                                    @Override
                                                    public void onInterstitialAdClosed(AdInfo adInfo) {
                                                        listener.onAdClosed();
                                                    }

                                                    @Override
                                                    public void onInterstitialAdPlayError(WindMillError windMillError, String placementId) {
                                                        listener.onFailed("Ad Error:" + windMillError.toString());
                                                    }
                                                });

                                                interstitialAd.loadAd();
                                            }
                                        } else {
                                            listener.onFailed("Ad Error:AD CLOSE");
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        listener.onFailed("Ad Error:" + e.getMessage());
                                    }
                                }
                            });
                         }
                    }
                }, 1000);// 延迟 1000 毫秒执行

                // Started after the timer is scheduled. The timer's one-second delay is the only
                // wait for this result.
                requestSplashInfo();
             } else {
                // Without a saasId, the SDK ad is loaded at once. This branch repeats the timer
                // task above, so changes must be made in both places.
                if (positionData == null) {
                    listener.onFailed("Ad Error:Data Error");
                    return;
                }
                try {
                    if ("sigMob".equals(positionData.provider)) {
                        uploadAdInfo("sigMob", "1.11.0");

                        if (positionData.isChaping == 1) {
                            if (nativeAd == null) {
                                Map<String, Object> options = new HashMap<>();
                                // 广告容器宽度（px 转 dp）
                                options.put("ad_key_width", AppUtils.px2dip(context, AppUtils.getScreenWidth(context)));
                                // 广告容器高度
                                options.put("ad_key_height", 0);

                                nativeAd = new WMNativeAd(activity, new WMNativeAdRequest(positionData.positionId, "", 1, options));
                            }

                            nativeAd.loadAd(new WMNativeAd.NativeAdLoadListener() {
                                @Override
                                public void onFeedAdLoad(String placementId) {
                                    List<WMNativeAdData> dataList = nativeAd.getNativeADDataList();
                                    if (dataList != null && dataList.size() > 0) {
                                        nativeAdData = dataList.get(0);

                                        // 绑定广告
                                        bindAdInteraction(nativeAdData, placementId);

                                        if (nativeAdData.isExpressAd()) { // 模板渲染
                                            adHolder.setFlowInterView(null);

                                            listener.onFailed("Ad Error:Ad Type Error");
                                        } else { // 自定义渲染
                                            WMNativeAdContainer flowInterView = new WMNativeAdContainer(activity);

                                            interstitialView = new NativeAdRenderer(activity, positionData.chapingSize, positionData.countDown,
                                                    positionData.closeSize, positionData.chapingHotZone, positionData.closePosition, positionData.transparent, positionData.cpPosition);

                                            // 绑定广告和Container
                                            nativeAdData.connectAdToView(activity, flowInterView, interstitialView);

                                            adHolder.setFlowInterView(flowInterView);

                                            // 设置关闭按钮监听
                                            if (interstitialView.closeImage != null) {
                                                interstitialView.closeImage.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        if (listener != null) {
                                                            listener.onAdClosed();
                                                        }

                                                        if (splashDialog != null) {
                                                            if (splashDialog.isShowing()) {
                                                                splashDialog.dismiss();
                                                                splashDialog = null;
                                                                adHolder.setFlowInterView(null);
                                                            }
                                                        }

                                                        if (interstitialView != null) {
                                                            if (interstitialView.countDownTimer != null) {
                                                                interstitialView.countDownTimer.cancel();
                                                                interstitialView.countDownTimer = null;
                                                            }
                                                        }
                                                    }
                                                });
                                            }

                                            listener.onRenderSuccess();
                                        }
                                    } else {
                                        adHolder.setFlowInterView(null);

                                        listener.onFailed("Ad Error:NO AD");
                                    }
                                }

                                @Override
                                public void onError(WindMillError windMillError, String placementId) {
                                    listener.onFailed("Ad Error:" + windMillError.toString());
                                }
                            });
                        } else {
                            WMInterstitialAdRequest request = new WMInterstitialAdRequest(positionData.positionId, "", null);
                            final WMInterstitialAd interstitialAd = new WMInterstitialAd(activity, request);
                            interstitialAd.setInterstitialAdListener(new WMInterstitialAdListener() {
                                @Override
                                public void onInterstitialAdLoadError(WindMillError windMillError, String placementId) {
                                    adHolder.setInterstitialAd(null);

                                    listener.onFailed("Ad Error:" + windMillError.toString());
                                }

                                @Override
                                public void onInterstitialAdLoadSuccess(String placementId) {
                                    adHolder.setInterstitialAd(interstitialAd);
                                    listener.onRenderSuccess();
                                }

                                @Override
                                public void onInterstitialAdPlayStart(AdInfo adInfo) {
                                    listener.onAdShow();
                                }

                                @Override
                                public void onInterstitialAdPlayEnd(AdInfo adInfo) {

                                }

                                @Override
                                public void onInterstitialAdClicked(AdInfo adInfo) {
                                    listener.onAdClicked();
                                }

                                @Override
                                public void onInterstitialAdClosed(AdInfo adInfo) {
                                    listener.onAdClosed();
                                }

                                @Override
                                public void onInterstitialAdPlayError(WindMillError windMillError, String placementId) {
                                    listener.onFailed("Ad Error:" + windMillError.toString());
                                }
                            });

                            interstitialAd.loadAd();
                        }
                    } else {
                        listener.onFailed("Ad Error:AD CLOSE");
                    }
                } catch (Exception e) {
                    listener.onFailed("Ad Error:" + e.getMessage());
                }
             }
         } catch (Exception e) {
            e.printStackTrace();
            listener.onFailed("Ad Error:" + e.getMessage());
        }
    }

    /**
     * Shows whatever the last load left, in this order: a ready interstitial, then the native
     * container in a dialog, then the self-served splash cached in SpCache. If none is available,
     * nothing is shown and no callback fires.
     */
    public void showAd(final Activity hostActivity) {
        try {
            if (adHolder.getInterstitialAd() != null && adHolder.getInterstitialAd().isReady()) {
                adHolder.getInterstitialAd().show(hostActivity, null);
            } else if (adHolder.getFlowInterView() != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The dialog is built only once. A dialog still referenced here blocks
                            // a second show until the close handler clears it.
                            if (splashDialog == null) {
                                splashDialog = new PandaNativeInterDialog(hostActivity, adHolder.getFlowInterView());
                                splashDialog.create();
                                // A finishing activity gets no dialog. The reference is reset so a
                                // later call with a live activity can try again.
                                if (hostActivity != null && !hostActivity.isFinishing()) {
                                    splashDialog.show();

                                    // Started after show, so the countdown runs only while the ad
                                    // is visible.
                                    if (interstitialView.countDownTimer != null) {
                                        interstitialView.countDownTimer.start();
                                    }
                                } else {
                                    splashDialog = null;
                                }
                            }
                        } catch (Exception e) {
                            // Clearing the reference lets the next showAd build a fresh dialog.
                            e.printStackTrace();
                            if(splashDialog != null) {
                                splashDialog = null;
                            }
                        }
                    }


                });
            } else {
                // Read from the cache rather than the fields, so a splash fetched by an earlier
                // instance can still be shown.
                final String imageUrl = (String)SpCache.get("SELF_SPLASH_IMAGE_URL", "");
                final String clickUrl = (String)SpCache.get("SELF_SPLASH_CLICK_URL", "");
                // Stored as an int by requestSplashInfo. The default 0 is used when nothing was
                // stored.
                final int displaySeconds = (int)SpCache.get("SELF_SPLASH_DISPLAYTIME", 0);
                if (!TextUtils.isEmpty(imageUrl)) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                final PandaSelfAdDialog splashView = new PandaSelfAdDialog(hostActivity, imageUrl,clickUrl, displaySeconds);
                                splashView.setMlistener(new PandaSelfAdDialog.OnClickListener() {
                                    @Override
                                    public void onImageClick() {
                                        if (listener != null) {
                                            listener.onAdClicked();
                                        }

                                        // With an empty clickUrl, the click is reported but the
                                        // splash stays open and the cache is kept.
                                        if (!TextUtils.isEmpty(clickUrl)) {
                                            splashView.cancelTimer();
                                            splashView.dismiss();

                                            if (clickUrl.startsWith("tel")) {
                                                Intent intent = new Intent("android.intent.action.DIAL",
                                                        Uri.parse(clickUrl));
                                                hostActivity.startActivity(intent);
                                            } else if (clickUrl.startsWith("http")) {
                                                // Covers both http and https, which open in the
                                                // in-app web view.
                                                Intent intent = new Intent(hostActivity, YtAdWebviewActivity.class);
                                                intent.putExtra("url", clickUrl);
                                                intent.putExtra("title", "");
                                                hostActivity.startActivity(intent);
                                            } else {
                                                // Any other scheme goes to the system. If no app can
                                                // handle it, nothing is opened, but the splash is
                                                // still dismissed and the cache cleared.
                                                Uri uri = Uri.parse(clickUrl);
                                                Intent browserIntent = new Intent("android.intent.action.VIEW", uri);
                                                browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                if (AppUtils.isIntentAvailable(hostActivity, browserIntent)) {
                                                    hostActivity.startActivity(browserIntent);
                                                }
                                            }
                                            // All three keys are cleared after a click or close,
                                            // so each fetched splash is shown at most once.
                                            SpCache.put("SELF_SPLASH_IMAGE_URL", "");
                                            SpCache.put("SELF_SPLASH_CLICK_URL", "");
                                            SpCache.put("SELF_SPLASH_DISPLAYTIME", 0);

                                        }

                                    }

                                    @Override
                                    public void onClose() {
                                        if (listener != null) {
                                            listener.onAdClosed();
                                        }

                                        SpCache.put("SELF_SPLASH_IMAGE_URL", "");
                                        SpCache.put("SELF_SPLASH_CLICK_URL", "");
                                        SpCache.put("SELF_SPLASH_DISPLAYTIME", 0);
                                    }
                                });
                                // A finishing host gets no splash, but the cached values are kept,
                                // so the next showAd can still show it.
                                if (hostActivity != null && !hostActivity.isFinishing()) {
                                    splashView.show();
                                }

                            } catch(Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the upload service when more than 7,200,000 ms (2 × 60 × 60 × 1000, two hours) have
     * passed since LASTREQUESTTIME. With nothing stored, the default 0 makes the gap the whole
     * current epoch time, so the upload starts. This method does not write LASTREQUESTTIME itself.
     */
    public final void uploadAdInfo(final String from, final String adVersion) {
        long lastReqTime = (long)SpCache.get("LASTREQUESTTIME", 0l);
        if(System.currentTimeMillis() - lastReqTime > 1000 * 60*60*2) {
            Intent intent = new Intent(context, PandaUploadService.class);
            intent.putExtra("channelName", AdManager.appId);
            intent.putExtra("versionName", AdManager.appVersion);
            intent.putExtra("from", from);
            intent.putExtra("adVersion", adVersion);
            context.startService(intent);
        }
    }

    /**
     * Fetches the self-served splash on the pool and mirrors it into SpCache for showAd. An empty
     * response leaves the cache as it was. An "Error" response, missing results or any exception
     * clears all three keys. The instance fields are set only on success and are never cleared
     * here.
     */
    public final void requestSplashInfo() {
        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String splashScreen = "";
                    splashScreen  = PandaServerUtil.requestTableScreenAd();
                    if (!TextUtils.isEmpty(splashScreen)) {
                        // Emptiness is already excluded above, so only the "Error" prefix decides
                        // this branch.
                        if (TextUtils.isEmpty(splashScreen) || splashScreen.startsWith("Error")) {
                            SpCache.put("SELF_SPLASH_IMAGE_URL", "");
                            SpCache.put("SELF_SPLASH_CLICK_URL", "");
                            SpCache.put("SELF_SPLASH_DISPLAYTIME", 0);
                        } else {
                            YTSplashRespModel adData = JSON.parseObject(splashScreen, YTSplashRespModel.class);
                            if (adData.results != null) {
                                imageUrl = adData.results.imgUrl;
                                clickUrl = adData.results.clickUrl;
                                displaySeconds = adData.results.displaySeconds;

                                // All three keys are written together so that showAd never pairs
                                // an image with a click target or display time from another fetch.
                                SpCache.put("SELF_SPLASH_IMAGE_URL", imageUrl);
                                SpCache.put("SELF_SPLASH_CLICK_URL", clickUrl);
                                SpCache.put("SELF_SPLASH_DISPLAYTIME", displaySeconds);
                            } else {
                                SpCache.put("SELF_SPLASH_IMAGE_URL", "");
                                SpCache.put("SELF_SPLASH_CLICK_URL", "");
                                SpCache.put("SELF_SPLASH_DISPLAYTIME", 0);
                            }
                        }
                    }
                } catch (Exception e) {
                    SpCache.put("SELF_SPLASH_IMAGE_URL", "");
                    SpCache.put("SELF_SPLASH_CLICK_URL", "");
                    SpCache.put("SELF_SPLASH_DISPLAYTIME", 0);
                    e.printStackTrace();
                }
            }
        });
    }
}
