/*
 * Loads and shows interstitial-style ads for a named position, using remotely fetched position
 * settings held in the static YTAdMessageData (restored from preferences in the constructor, or
 * fetched on a first load). loadInteractionAd picks the position entry with the lowest weight and,
 * when it is a sigMob entry, loads either a native ad rendered by NaviInterAdRender into a
 * container or an SDK interstitial, storing the result in mInteractionAd. When
 * PandaMediaManager.AppSaasId is set, it first waits one second for getSelfSplash to fetch a
 * self-served image and only falls back to sigMob if none arrived. showInteractionAd then shows
 * whichever result is present: a ready interstitial, the native container in a
 * PandaNativeInterDialog, or the self-served image saved in preferences. destroy releases the SDK
 * objects, the render timer and the dialog.
 */
package com.lanmevik.media.interaction;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.interstitial.WMInterstitialAd;
import com.velrilio.sdk.interstitial.WMInterstitialAdListener;
import com.velrilio.sdk.interstitial.WMInterstitialAdRequest;
import com.velrilio.sdk.models.AdInfo;
import com.velrilio.sdk.natives.WMNativeAd;
import com.velrilio.sdk.natives.WMNativeAdContainer;
import com.velrilio.sdk.natives.WMNativeAdData;
import com.velrilio.sdk.natives.WMNativeAdRequest;
import com.lanmevik.media.PandaMediaManager;
import com.lanmevik.media.data.YTAdMsgData;
import com.lanmevik.media.data.YTAdRespData;
import com.lanmevik.media.data.YTPositionNewData;
import com.lanmevik.media.data.YTSplashRespModel;
import com.lanmevik.media.listener.PandaInterActionListener;
import app.util2.AdDataUtil;
import com.lanmevik.media.utils.PandaServerUtil;
import com.lanmevik.media.utils.PandaSharedPreference;
import com.lanmevik.media.utils.PandaUploadService;
import com.lanmevik.media.utils.PandaUtils;

import ad.InterstitialAdHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * A load must finish, reported through onRenderSuccess on the listener, before showInteractionAd
 * has anything to show; every outcome of a load goes through the single mListener supplied to the
 * latest loadInteractionAd call.
 */
public class PandaInteractionManager {

    private String TAG = "PandaInteractionManager";


    /**
     * Static, so one parsed configuration is shared by every instance; it is filled from
     * preferences by the constructor or from the server by the first loadInteractionAd call that
     * finds it null.
     */
    public static YTAdMsgData YTAdMessageData;//远程配置信息

    /**
     * Matched against the type field of each position entry to choose AdConfig.
     */
    private String mPandaInteractionId;//广告位索引

    /**
     * Holds at most one loaded SDK interstitial and one native container view; showInteractionAd
     * checks the interstitial first and the view second.
     */
    public InterstitialAdHolder mInteractionAd = new InterstitialAdHolder();


    private Context mContext;
    private Activity mActivity;
    private PandaInterActionListener mListener;
    /**
     * Written by the getSelfSplash background thread and read by the one-second timer thread,
     * which treats a still-empty value as "no self-served ad arrived".
     */
    private String mImageUrl = "";
    private String mClickUrl = "";
    /**
     * Display time in seconds, as delivered in displaySeconds by the server response.
     */
    private int displaytime = 0;

    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds this manager; the timer and show paths use it to get back onto that thread.
     */
    public Handler mHandler = new Handler();
    /**
     * Position entry chosen by the last loadInteractionAd call; read later by the timer callback
     * and the native load callbacks, so a newer load changes what an older pending callback sees.
     */
    private YTPositionNewData AdConfig = null;

    /**
     * Created once and reused by later loads while non-null, so its request keeps the position id
     * and width from the AdConfig in effect when it was first built, until destroy clears it.
     */
    private WMNativeAd nativeAd;
    /**
     * First item of the last native load result; destroyed in destroy.
     */
    private WMNativeAdData adData;

    /**
     * Renders the native ad and owns the dislike view and the countdown timer; replaced on each
     * successful native load.
     */
    private NaviInterAdRender naviInterAdRender;
    /**
     * Non-null only while a native ad dialog is showing; the null check in showInteractionAd
     * relies on the dislike handler and destroy resetting it.
     */
    private PandaNativeInterDialog pandaNativeInterDialog;


    /**
     * Reset on each load. Holds the weight of the entry picked for the current position.
     */
    private int weight;

    /**
     * Restores the cached configuration so later loads can skip the server fetch; a parse failure
     * is only printed, leaving YTAdMessageData as it was (null on a fresh start), which makes the
     * next load fetch it again.
     */
    public PandaInteractionManager(Context context) {
        this.mContext = context;
        try {
            if (!TextUtils.isEmpty((String) PandaSharedPreference.getData("AD_MESSAGE_DATA", ""))) {
                YTAdMessageData = AdDataUtil.buildAdMsg(new Gson().fromJson((String) PandaSharedPreference.getData("AD_MESSAGE_DATA", ""), YTAdRespData.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards native ad exposure, click and error events to mListener; the video and download
     * listeners registered below have empty bodies, so those events change nothing here.
     */
    private void bindListener(WMNativeAdData adData, String type) {
        adData.setInteractionListener(new WMNativeAdData.NativeAdInteractionListener() {
            @Override
            public void onADExposed(AdInfo adInfo) {
                if (mListener != null) {
                    mListener.onAdShow();
                }
            }

            @Override
            public void onADRenderSuccess(AdInfo adInfo, View view, float v, float v1) {
            }

            @Override
            public void onADClicked(AdInfo adInfo) {
                if (mListener != null) {
                    mListener.onAdClicked();
                }
                // naviInterAdRender is assigned after bindListener returns, but this runs only
                // when the SDK later reports a click, by which time the render exists.
                if (naviInterAdRender.iv_native_dislike != null) {
                    naviInterAdRender.iv_native_dislike.performClick();
                }
            }

            @Override
            public void onADError(AdInfo adInfo, WindMillError windMillError) {
                if (mListener != null) {
                    mListener.onFailed("SIGMOBERROR:" + windMillError.toString());
                }
            }
        });


        // pattern type 4: video ad
        if (adData.getAdPatternType() == 4) {
            adData.setMediaListener(new WMNativeAdData.NativeADMediaListener() {
                @Override
                public void onVideoLoad() {
                }

                @Override
                public void onVideoError(WindMillError error) {
                }

                @Override
                public void onVideoStart() {
                }

                @Override
                public void onVideoPause() {
                }

                @Override
                public void onVideoResume() {
                }

                @Override
                public void onVideoCompleted() {
                }
            });
        }

        // A download listener is attached only when the SDK reports interaction type 1; all its
        // callbacks are empty.
        if (adData.getInteractionType() == 1) {
            adData.setDownloadListener(new WMNativeAdData.AppDownloadListener() {
                @Override
                public void onIdle() {
                }

                @Override
                public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

                }

                @Override
                public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                }

                @Override
                public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                }

                @Override
                public void onDownloadFinished(long totalBytes, String fileName, String appName) {

                }

                @Override
                public void onInstalled(String fileName, String appName) {

                }
            });
        }
    }

    /**
     * Fetches the self-served ad on a new thread and stores its image URL, click URL and display
     * time in preferences, where showInteractionAd reads them; every failure (an "Error" reply, a
     * null results field or any exception) writes empty strings and 0, so no stale ad is shown.
     */
    private void getSelfSplash() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String string = PandaServerUtil.getSplashImage();
                    // An empty reply leaves the stored values untouched, unlike an "Error" reply,
                    // which clears them.
                    if (!TextUtils.isEmpty(string)) {
                        if (TextUtils.isEmpty(string) || string.startsWith("Error")) {
                            PandaSharedPreference.putData("SELF_SPLASH_IMAGE_URL", "");
                            PandaSharedPreference.putData("SELF_SPLASH_CLICK_URL", "");
                            PandaSharedPreference.putData("SELF_SPLASH_DISPLAYTIME", 0);
                        } else {
                            YTSplashRespModel model = JSON.parseObject(string, YTSplashRespModel.class);
                            if (model.results != null) {
                                // Setting mImageUrl here is what the one-second timer in
                                // loadInteractionAd checks; if this thread finishes after the
                                // timer fires, the timer has already fallen back to sigMob, but
                                // the values still reach preferences.
                                mImageUrl = model.results.imgUrl;
                                mClickUrl = model.results.clickUrl;
                                displaytime = model.results.displaySeconds;
                                PandaSharedPreference.putData("SELF_SPLASH_IMAGE_URL", mImageUrl);
                                PandaSharedPreference.putData("SELF_SPLASH_CLICK_URL", mClickUrl);
                                PandaSharedPreference.putData("SELF_SPLASH_DISPLAYTIME", displaytime);
                            } else {
                                PandaSharedPreference.putData("SELF_SPLASH_IMAGE_URL", "");
                                PandaSharedPreference.putData("SELF_SPLASH_CLICK_URL", "");
                                PandaSharedPreference.putData("SELF_SPLASH_DISPLAYTIME", 0);
                            }
                        }
                    }

                } catch (Exception e) {
                    PandaSharedPreference.putData("SELF_SPLASH_IMAGE_URL", "");
                    PandaSharedPreference.putData("SELF_SPLASH_CLICK_URL", "");
                    PandaSharedPreference.putData("SELF_SPLASH_DISPLAYTIME", 0);
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Starts PandaUploadService with the app id, version and provider details, at most once per
     * 120 * 60 * 1000 = 7,200,000 ms (two hours) measured from the LASTREQUESTTIME preference;
     * this method only reads that time, it never writes it.
     */
    private void upload(String provide, String sdkVersion) {
        long lastTime = (long) PandaSharedPreference.getData("LASTREQUESTTIME", 0l);
        if (System.currentTimeMillis() - lastTime > 120 * 60 * 1000) {
            Intent uploadService = new Intent(mContext, PandaUploadService.class);
            uploadService.putExtra("channelName", PandaMediaManager.AppAdId);
            uploadService.putExtra("versionName", PandaMediaManager.versionName);
            uploadService.putExtra("from", provide);
            uploadService.putExtra("adVersion", sdkVersion);
            // Within the two-hour window nothing happens and the load continues unaffected.
            mContext.startService(uploadService);
        }
    }

    /**
     * Releases everything a load or show created: the SDK interstitial, the stored native view,
     * the native data, the render countdown, the dialog and the native ad. Any exception is
     * printed and swallowed, so a call after a partial or failed load does no harm.
     */
    public void destroy() {
        try {
            if (mInteractionAd.getInterstitialAd() != null) {
                mInteractionAd.getInterstitialAd().destroy();
            }
            if (mInteractionAd.getFlowInterView() != null) {
                mInteractionAd.setFlowInterView(null);
            }
            if (adData != null) {
                adData.destroy();
            }
            // Nulling the timer also stops showInteractionAd from starting it again on a later
            // show.
            if (naviInterAdRender != null && naviInterAdRender.mTimer != null) {
                naviInterAdRender.mTimer.cancel();
                naviInterAdRender.mTimer = null;
            }
            if (pandaNativeInterDialog != null) {
                pandaNativeInterDialog.dismiss();
                pandaNativeInterDialog = null;
            }
            // Clearing nativeAd makes the next native load build a fresh request from the current
            // AdConfig.
            if (nativeAd != null) {
                nativeAd.destroy();
                nativeAd = null;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * All results arrive through listener, often later and on another thread; a call made while
     * YTAdMessageData is null only fetches the configuration and reports onFailed, so the caller
     * must load again to get an ad.
     */
    public void loadInteractionAd(final Activity activity, String name, PandaInterActionListener listener) {
        mListener = listener;
        mPandaInteractionId = name;
        mActivity = activity;
        // The app-level switch and, below, the blacklist flag both end the load with onFailed
        // before any network work.
        if (!PandaMediaManager.appStatus) {
            listener.onFailed("Error= 广告不可用");
        } else {
            if (YTAdMessageData == null) {
                // This try covers only starting the thread. A parse failure inside run() is
                // reported there.
                try {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Runs off the main thread, so these mListener callbacks come from a
                            // background thread.
                            String string = PandaServerUtil.getAppInfo(PandaMediaManager.AppAdId);
                            if (TextUtils.isEmpty(string) || string.startsWith("Error")) {
                                mListener.onFailed("AD_ERROR: APPINFOERROR");
                            } else {
                                try {
                                    YTAdMessageData = AdDataUtil.buildAdMsg(new Gson().fromJson(string, YTAdRespData.class));
                                } catch (Exception e) {
                                    mListener.onFailed("Error=" + e.getMessage());
                                    return;
                                }
                                // The raw reply is cached only after it parses, so the constructor
                                // of a later instance never reads a reply that failed here.
                                PandaSharedPreference.putData("AD_MESSAGE_DATA", string);
                                // Even a successful first fetch is reported as a failure with this
                                // text; no ad is loaded in this call.
                                mListener.onFailed("FIRST INIT INFO");
                            }
                        }
                    }).start();
                } catch (Exception e) {
                    listener.onFailed("Error=" + e.getMessage());
                }
                return;
            }
            if (PandaMediaManager.isBlack) {
                listener.onFailed("Error= BLACK");
            } else {
                try {
                    // An empty position name fails with "No Plc Id" without touching AdConfig.
                    if (!TextUtils.isEmpty(mPandaInteractionId)) {
                        weight = 0;
                        AdConfig = null;
                        // Picks the matching entry with the smallest weight; the >= test lets a
                        // later entry win ties. Example: matching weights 5, 3, 3 in list order
                        // give AdConfig = the third entry with weight 3.
                        for (int i = 0; i < YTAdMessageData.ytPositionDataNewList.size(); i++) {
                            if (mPandaInteractionId.equals(YTAdMessageData.ytPositionDataNewList.get(i).type)) {
                                if (AdConfig == null) {
                                    weight = YTAdMessageData.ytPositionDataNewList.get(i).weight;
                                    AdConfig = YTAdMessageData.ytPositionDataNewList.get(i);
                                } else if (weight >= YTAdMessageData.ytPositionDataNewList.get(i).weight) {
                                    weight = YTAdMessageData.ytPositionDataNewList.get(i).weight;
                                    AdConfig = YTAdMessageData.ytPositionDataNewList.get(i);
                                }
                            }
                        }

                        // Without AppSaasId the sigMob load starts immediately; with it, the
                        // self-served ad gets a one-second head start in the else branch.
                        if (TextUtils.isEmpty(PandaMediaManager.AppSaasId)) {
                            if (AdConfig == null) {
                                mListener.onFailed("ERROR DATA ERROR");
                                return;
                            }
                            try {
                                // Any provider other than sigMob ends the load with "AD CLOSE".
                                if ("sigMob".equals(AdConfig.provider)) {
                                    upload("sigMob", "1.11.0");
                                    // isChaping == 1 selects the native path rendered by this
                                    // class; any other value uses the SDK interstitial.
                                    if (AdConfig.isChaping == 1) {
                                        if (nativeAd == null) {
                                            Map<String, Object> options = new HashMap<String, Object>();
                                            // Width is the screen width converted from pixels to
                                            // dp; height 0 is passed as is.
                                            options.put("ad_key_width", PandaUtils.px2dip(activity, PandaUtils.getScreenWidth(activity)));
                                            options.put("ad_key_height", 0);
                                            nativeAd = new WMNativeAd(mActivity, new WMNativeAdRequest(AdConfig.positionId, "", 1, options));
                                        }
                                        // Callbacks from this load replace adData and
                                        // naviInterAdRender; a second load before the first
                                        // finishes lets whichever callback runs last win.
                                        nativeAd.loadAd(new WMNativeAd.NativeAdLoadListener() {
                                            @Override
                                            public void onError(WindMillError windMillError, String s) {
                                                mListener.onFailed("SIGMOB ERROR=" + windMillError.toString());
                                            }

                                            @Override
                                            public void onFeedAdLoad(String s) {

                                                List<WMNativeAdData> ad = nativeAd.getNativeADDataList();
                                                // An empty result clears any stored view so
                                                // showInteractionAd cannot show a view from an
                                                // earlier load.
                                                if (ad == null || ad.size() <= 0) {
                                                    mInteractionAd.setFlowInterView(null);
                                                    mListener.onFailed("SIGMOB ERROR=NO AD");
                                                    return;
                                                }
                                                // Only the first returned ad is used.
                                                adData = ad.get(0);
                                                bindListener(adData, s);

                                                // Express ads are rejected because only a
                                                // NaviInterAdRender layout is built here; the
                                                // listeners from bindListener are already attached
                                                // at this point.
                                                if (adData.isExpressAd()) {
                                                    mInteractionAd.setFlowInterView(null);
                                                    mListener.onFailed("SIGMOB ERROR=模板");
                                                    return;
                                                }
                                                WMNativeAdContainer container = new WMNativeAdContainer(mActivity);
                                                // The render takes its size, countdown, close-button
                                                // size and hot-zone settings from AdConfig.
                                                naviInterAdRender = new NaviInterAdRender(mActivity, AdConfig.chapingSize, AdConfig.countDown, AdConfig.closeSize, AdConfig.chapingHotZone);
                                                adData.connectAdToView(mActivity, container, naviInterAdRender);
                                                // Storing the container is what makes
                                                // showInteractionAd choose the dialog path, as long
                                                // as no ready interstitial is present.
                                                mInteractionAd.setFlowInterView(container);

                                                // The dislike view is the close control: its handler
                                                // reports the close, dismisses the dialog opened by
                                                // showInteractionAd and cancels the countdown. The
                                                // dialog check also clears the stored view, so a
                                                // closed ad cannot be shown twice.
                                                if (naviInterAdRender.iv_native_dislike != null) {
                                                    naviInterAdRender.iv_native_dislike.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            if (mListener != null) {
                                                                mListener.onAdClosed();
                                                            }

                                                            if (pandaNativeInterDialog != null) {
                                                                pandaNativeInterDialog.dismiss();
                                                                pandaNativeInterDialog = null;
                                                                mInteractionAd.setFlowInterView(null);
                                                            }

                                                            if (naviInterAdRender != null && naviInterAdRender.mTimer != null) {
                                                                naviInterAdRender.mTimer.cancel();
                                                                naviInterAdRender.mTimer = null;
                                                            }
                                                        }
                                                    });
                                                }
                                                // Reported only after the container and close
                                                // handling are in place.
                                                mListener.onRenderSuccess();
                                            }
                                        });
                                    } else {
                                        // A new interstitial object is built on every load, unlike
                                        // the reused native ad.
                                        WMInterstitialAdRequest request = new WMInterstitialAdRequest(AdConfig.positionId, "", null);
                                        WMInterstitialAd ad = new WMInterstitialAd(mActivity, request);
                                        ad.setInterstitialAdListener(new WMInterstitialAdListener() {
                                            @Override
                                            public void onInterstitialAdLoadError(WindMillError error, String positionId) {
                                                // Clearing the holder on a load error keeps
                                                // showInteractionAd from showing an interstitial
                                                // from an earlier load.
                                                mInteractionAd.setInterstitialAd(null);
                                                mListener.onFailed("SIGMOB ERROR=" + error.toString());
                                            }

                                            @Override
                                            public void onInterstitialAdPlayStart(AdInfo adInfo) {
                                                mListener.onAdShow();
                                            }

                                            @Override
                                            public void onInterstitialAdPlayEnd(AdInfo adInfo) {

                                            }

                                            @Override
                                            public void onInterstitialAdPlayError(WindMillError error, String positionId) {
                                                mListener.onFailed("SIGMOB ERROR=" + error.toString());
                                            }

                                            @Override
                                            public void onInterstitialAdClicked(AdInfo adInfo) {
                                                mListener.onAdClicked();
                                            }

                                            @Override
                                            public void onInterstitialAdClosed(AdInfo adInfo) {
                                                mListener.onAdClosed();
                                            }

                                            @Override
                                            public void onInterstitialAdLoadSuccess(String positionId) {
                                                // Stored only on success, so showInteractionAd finds
                                                // it and also checks isReady before showing.
                                                mInteractionAd.setInterstitialAd(ad);
                                                mListener.onRenderSuccess();
                                            }
                                        });
                                        ad.loadAd();
                                    }
                                } else {
                                    mListener.onFailed("AD CLOSE");
                                }
                            } catch (Exception e) {
                                // Exceptions thrown while starting a load are reported here; ones
                                // thrown later inside SDK callbacks are not caught by this block.
                                mListener.onFailed("ERROR EXCEPTION" + e.getMessage());
                            }
                        } else {
                            // Cleared before the timer and the fetch start, so the timer reads
                            // only a URL delivered by this call's getSelfSplash.
                            mImageUrl = "";
                            // A one-shot timer: it cancels itself on its first run, one second
                            // after scheduling, and does its UI work through mHandler.
                            final Timer selfTimer = new Timer();
                            selfTimer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    selfTimer.cancel();
                                    // Still empty after one second means no self-served ad arrived
                                    // in time, so the sigMob load below runs with the same rules
                                    // as the immediate path above.
                                    if (TextUtils.isEmpty(mImageUrl)) {
                                        mHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                // AdConfig is read now, one second later, so it
                                                // reflects the most recent load call rather than
                                                // necessarily this one.
                                                if (AdConfig == null) {
                                                    mListener.onFailed("ERROR DATA ERROR");
                                                    return;
                                                }
                                                try {
                                                    if ("sigMob".equals(AdConfig.provider)) {
                                                        upload("sigMob", "1.11.0");
                                                        if (AdConfig.isChaping == 1) {
                                                            if (nativeAd == null) {
                                                                Map<String, Object> options = new HashMap<String, Object>();
                                                                options.put("ad_key_width", PandaUtils.px2dip(activity, PandaUtils.getScreenWidth(activity)));
                                                                options.put("ad_key_height", 0);
                                                                nativeAd = new WMNativeAd(mActivity, new WMNativeAdRequest(AdConfig.positionId, "", 1, options));
                                                            }

                                                            nativeAd.loadAd(new WMNativeAd.NativeAdLoadListener() {
                                                                @Override
                                                                public void onError(WindMillError windMillError, String s) {
                                                                    mListener.onFailed("SIGMOB ERROR=" + windMillError.toString());
                                                                }

                                                                @Override
                                                                public void onFeedAdLoad(String s) {
                                                                    List<WMNativeAdData> ad = nativeAd.getNativeADDataList();
                                                                    if (ad == null || ad.size() <= 0) {
                                                                        mInteractionAd.setFlowInterView(null);
                                                                        mListener.onFailed("SIGMOB ERROR=NO AD");
                                                                        return;
                                                                    }
                                                                    adData = ad.get(0);
                                                                    bindListener(adData, s);

                                                                    if (adData.isExpressAd()) {
                                                                        mInteractionAd.setFlowInterView(null);
                                                                        mListener.onFailed("SIGMOB ERROR=模板");
                                                                        return;
                                                                    }
                                                                    WMNativeAdContainer container = new WMNativeAdContainer(mActivity);
                                                                    naviInterAdRender = new NaviInterAdRender(mActivity, AdConfig.chapingSize, AdConfig.countDown, AdConfig.closeSize, AdConfig.chapingHotZone);
                                                                    adData.connectAdToView(mActivity, container, naviInterAdRender);

                                                                    if (naviInterAdRender.iv_native_dislike != null) {
                                                                        naviInterAdRender.iv_native_dislike.setOnClickListener(new View.OnClickListener() {
                                                                            @Override
                                                                            public void onClick(View v) {
                                                                                if (mListener != null) {
                                                                                    mListener.onAdClosed();
                                                                                }

                                                                                if (pandaNativeInterDialog != null) {
                                                                                    pandaNativeInterDialog.dismiss();
                                                                                    pandaNativeInterDialog = null;
                                                                                    mInteractionAd.setFlowInterView(null);
                                                                                }

                                                                                if (naviInterAdRender != null && naviInterAdRender.mTimer != null) {
                                                                                    naviInterAdRender.mTimer.cancel();
                                                                                    naviInterAdRender.mTimer = null;
                                                                                }
                                                                            }
                                                                        });
                                                                    }
                                                                    // The container is stored only after the dislike
                                                                    // handler is set, then success is reported.
                                                                    mInteractionAd.setFlowInterView(container);
                                                                    mListener.onRenderSuccess();
                                                                }
                                                            });
                                                        } else {
                                                            WMInterstitialAdRequest request = new WMInterstitialAdRequest(AdConfig.positionId, "", null);
                                                            WMInterstitialAd ad = new WMInterstitialAd(mActivity, request);
                                                            ad.setInterstitialAdListener(new WMInterstitialAdListener() {
                                                                @Override
                                                                public void onInterstitialAdLoadError(WindMillError error, String positionId) {
                                                                    mInteractionAd.setInterstitialAd(null);
                                                                    mListener.onFailed("SIGMOB ERROR=" + error.toString());
                                                                }

                                                                @Override
                                                                public void onInterstitialAdLoadSuccess(String positionId) {
                                                                    mInteractionAd.setInterstitialAd(ad);
                                                                    mListener.onRenderSuccess();
                                                                }

                                                                @Override
                                                                public void onInterstitialAdPlayStart(AdInfo adInfo) {
                                                                    mListener.onAdShow();
                                                                }

                                                                @Override
                                                                public void onInterstitialAdPlayEnd(AdInfo adInfo) {

                                                                }

                                                                @Override
                                                                public void onInterstitialAdPlayError(WindMillError error, String positionId) {
                                                                    mListener.onFailed("SIGMOB ERROR=" + error.toString());
                                                                }

                                                                @Override
                                                                public void onInterstitialAdClicked(AdInfo adInfo) {
                                                                    mListener.onAdClicked();
                                                                }

                                                                @Override
                                                                public void onInterstitialAdClosed(AdInfo adInfo) {
                                                                    mListener.onAdClosed();
                                                                }
                                                            });
                                                            ad.loadAd();
                                                        }

                                                    } else {
                                                        mListener.onFailed("AD CLOSE");
                                                    }
                                                } catch (Exception e) {
                                                    mListener.onFailed("ERROR EXCEPTION" + e.getMessage());
                                                }
                                            }
                                        });
                                    } else {
                                        // A self-served image arrived: both SDK results are
                                        // cleared so showInteractionAd falls through to the image
                                        // saved in preferences, and the load is reported as
                                        // successful without any sigMob request.
                                        mHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                mInteractionAd.setInterstitialAd(null);
                                                mInteractionAd.setFlowInterView(null);
                                                mListener.onRenderSuccess();
                                            }
                                        });
                                    }
                                }
                            }, 1 * 1000);
                            // Started after the timer is scheduled; the two run in parallel and
                            // only the URL check links them.
                            getSelfSplash();
                        }
                    } else {
                        // Reached when the position name is empty.
                        listener.onFailed("AD_FX_ERROR: No Plc Id");
                    }

                } catch (Exception e) {
                    // Covers exceptions in entry selection and timer setup, such as a null
                    // position list in the configuration.
                    listener.onFailed("Error=" + e.getMessage());
                }

            }

        }
    }


    /**
     * Shows the ready interstitial first, otherwise the stored native container in a dialog,
     * otherwise the self-served image from preferences; with none of these it does nothing and
     * reports nothing. Exceptions are printed and swallowed.
     */
    public void showInteractionAd(Activity activity) {
        try {
            // isReady guards against an interstitial stored by a load whose ad is no longer
            // playable; that case falls through to the other two options.
            if ((mInteractionAd.getInterstitialAd() != null && mInteractionAd.getInterstitialAd().isReady())) {
                mInteractionAd.getInterstitialAd().show(activity, null);
            } else {
                if (mInteractionAd.getFlowInterView() != null) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // A dialog that is still open is not replaced, so repeated show calls
                            // do not stack dialogs; the dislike handler or destroy must reset the
                            // field before the next ad can be shown.
                            if (pandaNativeInterDialog == null) {
                                pandaNativeInterDialog = new PandaNativeInterDialog(activity, mInteractionAd.getFlowInterView());
                                pandaNativeInterDialog.create();
                                pandaNativeInterDialog.show();

                                // The countdown starts only once the dialog is visible, not when
                                // the ad loads.
                                if (naviInterAdRender.mTimer != null) {
                                    naviInterAdRender.mTimer.start();
                                }
                            }
                        }
                    });
                } else {
                    // These three preference values are the ones getSelfSplash wrote; an empty
                    // image URL means no self-served ad, so nothing is shown.
                    String imageSplashurl = (String) PandaSharedPreference.getData("SELF_SPLASH_IMAGE_URL", "");
                    String cliclUrl = (String) PandaSharedPreference.getData("SELF_SPLASH_CLICK_URL", "");
                    int time = (int) PandaSharedPreference.getData("SELF_SPLASH_DISPLAYTIME", 0);
                    if (!TextUtils.isEmpty(imageSplashurl)) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // The dialog gets the stored display time; its close and
                                // image-click callbacks are the only places that clear the saved
                                // ad.
                                PandaSelfAdDialog dialog = new PandaSelfAdDialog(activity, imageSplashurl, cliclUrl, time);
                                dialog.setMlistener(new PandaSelfAdDialog.OnClickListener() {
                                    @Override
                                    public void onClose() {
                                        if (mListener != null) {
                                            mListener.onAdClosed();
                                        }
                                        PandaSharedPreference.putData("SELF_SPLASH_IMAGE_URL", "");
                                        PandaSharedPreference.putData("SELF_SPLASH_CLICK_URL", "");
                                        PandaSharedPreference.putData("SELF_SPLASH_DISPLAYTIME", 0);

                                    }

                                    @Override
                                    public void onImageClick() {
                                        if (mListener != null) {
                                            mListener.onAdClicked();
                                        }
                                        // A click with no click URL only reports onAdClicked; the
                                        // dialog stays open and the saved ad is kept.
                                        if (!TextUtils.isEmpty(cliclUrl)) {
                                            dialog.cancelTimer();
                                            dialog.dismiss();
                                            // The click URL opens in YtAdWebviewActivity with an
                                            // empty title, after the dialog's timer is cancelled
                                            // and the dialog dismissed.
                                            Intent intent = new Intent(activity, YtAdWebviewActivity.class);
                                            intent.putExtra("url", cliclUrl);
                                            intent.putExtra("title", "");
                                            activity.startActivity(intent);
                                            // Cleared after the page is opened, so the same ad is
                                            // not offered again on the next show.
                                            PandaSharedPreference.putData("SELF_SPLASH_IMAGE_URL", "");
                                            PandaSharedPreference.putData("SELF_SPLASH_CLICK_URL", "");
                                            PandaSharedPreference.putData("SELF_SPLASH_DISPLAYTIME", 0);

                                        }
                                    }
                                });
                                dialog.show();
                            }
                        });
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
