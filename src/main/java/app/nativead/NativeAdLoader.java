/*
 * Loads a native ad through the ad SDK and passes its lifecycle events to a PandaFlowListener. A
 * static message object supplies the position list. The constructor restores it from SpCache, or
 * the first loadAd fetches it on a pool thread. Once it exists, loadAd selects a position by id
 * and requires one provider name. It then files a request report, builds or reuses one WMNativeAd
 * and loads it. On load, the first data item gets callbacks from setAdListeners and is rendered by
 * the SDK (express) or through NativeAdRenderer, and destroyAds releases the data item and the ad
 * object held in fields.
 */
package app.nativead;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.models.AdInfo;
import com.velrilio.sdk.natives.WMNativeAd;
import com.velrilio.sdk.natives.WMNativeAdContainer;
import com.velrilio.sdk.natives.WMNativeAdData;
import com.velrilio.sdk.natives.WMNativeAdRequest;
import com.lanmevik.media.data.YTAdMsgData;
import com.lanmevik.media.data.YTAdRespData;
import com.lanmevik.media.data.YTPositionNewData;
import com.lanmevik.media.utils.PandaUploadService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ads.AdManager;
import app.thread.ThreadPool;
import com.lanmevik.media.listener.PandaFlowListener;
import app.util2.AdDataUtil;
import app.util2.AppUtils;
import app.util2.PandaServerUtil;
import app.util2.SpCache;

/**
 * Loads one native ad for a position id and reports the outcome only through the PandaFlowListener. Only
 * the first ad in a loaded list is used.
 */
public class NativeAdLoader {

    /**
     * Set once in the constructor; reportRequest starts the upload service from it and the
     * non-express path builds its container with it.
     */
    public Context context;

    /**
     * Null until the first load that passes the provider check, then reused by every later loadAd.
     * The width, height and position id from the request that created it stay in effect.
     */
    public WMNativeAd nativeAd;
    /**
     * Replaced on every loadAd. The SDK callbacks read this field when they fire, not when they
     * were created, so they report to the most recent listener.
     */
    public PandaFlowListener listener;
    public String adId;
    public int adType;

    /**
     * Result of selectPosition for the latest loadAd. The load callback reads its verticalRender
     * when the ad arrives, not when loadAd was called.
     */
    public YTPositionNewData positionData = null;

    /**
     * Static, so it is shared by all instances. While it is null, loadAd fetches it instead of
     * loading an ad.
     */
    public static YTAdMsgData adMessageData;

    /**
     * Set in loadAd and handed to the dislike callback in setAdListeners, so setAdListeners must
     * run after loadAd has set it.
     */
    public Activity activity;

    /**
     * @param context context
     */
    public NativeAdLoader(Context context) {
        this.context = context;
        try{
            // A missing or empty cache entry skips parsing, and a parse failure is only printed.
            // In both cases the static keeps whatever an earlier instance stored.
            String adStr = (String) SpCache.get("AD_MESSAGE_DATA","");
            if(!TextUtils.isEmpty(adStr)){
                adMessageData = AdDataUtil.buildAdMsg(JSON.parseObject(adStr, YTAdRespData.class));
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * First item of the most recent successful load; destroyAds releases it.
     */
    public WMNativeAdData nativeAdData;

    /**
     * Registers the SDK callbacks on one data item. Each callback checks listener for null when it
     * fires, so a cleared listener silences it.
     */
    public final void setAdListeners(final WMNativeAdData adData, final String placementId) {
        adData.setInteractionListener(new WMNativeAdData.NativeAdInteractionListener() {
            @Override
            public void onADExposed(AdInfo info) {
                if(listener != null){listener.onAdExposed();}
            }

            @Override
            public void onADClicked(AdInfo info) {
                if(listener != null){listener.onAdClicked();}
            }

            @Override
            public void onADError(AdInfo info, WindMillError error) {
                if(listener != null){listener.onAdError("Ad Error:" + error.toString());}
            }

            @Override
            public void onADRenderSuccess(AdInfo info, View view, float width, float height) {
                // On the express path, the SDK supplies the view. onAdRenderSuccess fires first,
                // then onAdLoaded gets that view.
                if(listener != null){
                    listener.onAdRenderSuccess();
                    listener.onAdLoaded(view);
                }
            }
        });

        //视频回调
        int adPatternType = adData.getAdPatternType();
        // A media listener is attached only when the pattern type is 4; its handlers do nothing.
        if(adPatternType == 4){
            adData.setMediaListener(new WMNativeAdData.NativeADMediaListener() {
                @Override
                public void onVideoLoad() {}

                @Override
                public void onVideoStart() {}

                @Override
                public void onVideoPause() {}

                @Override
                public void onVideoResume() {}

                @Override
                public void onVideoCompleted() {}

                @Override
                public void onVideoError(WindMillError error) {
                    // 视频出错的回调
                }
            });
        }

        // A download listener is attached only when the interaction type is 1; every handler is
        // empty.
        if(adData.getInteractionType() == 1){
            adData.setDownloadListener(new WMNativeAdData.AppDownloadListener() {
                @Override
                public void onIdle() {
                    //未开始下载回调
                }

                @Override
                public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                    //下载中回调
                }

                @Override
                public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                    //下载暂停回调
                }

                @Override
                public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                    //下载失败回调
                }

                @Override
                public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                    //下载完成回调
                }

                @Override
                public void onInstalled(String fileName, String appName) {
                    // app安装完成回调
                }
            });
        }

        //dislike
        adData.setDislikeInteractionCallback(this.activity, new WMNativeAdData.DislikeInteractionCallback() {
            @Override
            public void onShow() {
                //dislike窗口显示
            }

            // Any dislike option reports onAdClose; showing or cancelling the dislike window
            // reports nothing.
            @Override
            public void onSelected(int position, String value, boolean enforce) {
                //点击dislike的选项返回
                if(listener != null){listener.onAdClose();}
            }

            @Override
            public void onCancel() {
                //点击取消
            }
        });

    }

    /**
     * destroy ad
     */
    public void destroyAds() {
        // Each object is null-checked, so calling this before any load does nothing. The fields
        // keep their references afterwards.
        if (nativeAdData != null) {
            nativeAdData.destroy();
        }
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }

    /**
     * load ad
     *
     * @param act       act
     * @param id        ad id
     * @param mWidthDp  mWidthDp
     * @param mHeightDp mHeightDp
     * @param adlistener ad listener
     */
    public void loadAd(final Activity act, final String id, final int mWidthDp, final int mHeightDp, final PandaFlowListener adlistener) {
        // These fields are set before any check because the pool task and the SDK callbacks read
        // the fields rather than the parameters.
        this.listener = adlistener;
        this.adId = id;
        this.activity = act;

        // Every failure path ends in a single onAdError call, and nothing is loaded while the app
        // is inactive.
        if(!AdManager.appActive){
            // When the app is inactive, the passed listener reports the error at once on the
            // calling thread.
            adlistener.onAdError("Ad Error:Ad Status Error");
        }else {
            // With no message data, this call never loads an ad. A good response is cached and
            // still reported through onAdError as "First init info", so the caller must call
            // loadAd again to get an ad.
            if (adMessageData == null) {
                try {
                    ThreadPool.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            //获取广告信息并缓存
                            String resp = PandaServerUtil.fetchAppInfo(AdManager.appId);
                            // A response counts as failed when it is empty or starts with "Error".
                            if (!TextUtils.isEmpty(resp) && !resp.startsWith("Error")) {
                                try {
                                    // Parsing comes before SpCache.put, so a response that fails
                                    // to parse is not cached.
                                    adMessageData = AdDataUtil.buildAdMsg(JSON.parseObject(resp, YTAdRespData.class));
                                } catch (Exception ex) {
                                    listener.onAdError("Ad Error:" + ex.getMessage());
                                    return;
                                }
                                SpCache.put("AD_MESSAGE_DATA", resp);
                                // This and the other callbacks in this task run from the pool task,
                                // so callers should not assume the calling thread.
                                listener.onAdError("Ad Error:First init info");
                            } else {
                                listener.onAdError("Ad Error:: App Info Error");
                            }
                        }
                    });
                } catch (Exception ex) {
                    // Only a failure to submit the task lands here; exceptions inside run are not
                    // caught by this block.
                    listener.onAdError("Ad Error:" + ex.getMessage());
                }
            } else {
                // The blocked flag is checked only once message data exists.
                if (AdManager.blocked) {
                    adlistener.onAdError("Ad Error:Black User");
                } else {
                    try {
                        if (TextUtils.isEmpty(id)) {
                            listener.onAdError("Ad Error:: No Plc Id");
                        } else {
                            // A position id with no match in the message's list gives null, which
                            // is reported as a data error.
                            positionData = AdDataUtil.selectPosition(adMessageData.ytPositionDataNewList, adId);
                            if(positionData == null){
                                listener.onAdError("Ad Error:Data Error");
                            }else{
                                // Only this one provider name goes on to load. Any other provider
                                // reports "Ad close".
                                if ("sigMob".equals(positionData.provider)) {
                                    try {
                                        // Runs on every attempt that passes the provider check,
                                        // before the SDK object exists. reportRequest decides
                                        // whether anything is sent.
                                        reportRequest("sigMob","1.11.0");
                                        if (nativeAd == null) {
                                            Map<String, Object> options = new HashMap<>();
                                            // A width of 0 means the screen width as returned by
                                            // px2dip, minus 20; a px2dip result of 360 gives 340.
                                            if (mWidthDp == 0) {
                                                options.put("ad_key_width", AppUtils.px2dip(act,AppUtils.getScreenWidth(act)) - 20);
                                            } else {
                                                options.put("ad_key_width", mWidthDp);
                                            }
                                            // Zero passes through as 0, so both branches store
                                            // mHeightDp.
                                            if (mHeightDp == 0) {
                                                options.put("ad_key_height", 0);
                                            } else {
                                                options.put("ad_key_height", mHeightDp);
                                            }
                                            WMNativeAdRequest nativeAdRequest = new WMNativeAdRequest(positionData.positionId, "", 1, options);
                                            nativeAd = new WMNativeAd(act, nativeAdRequest);
                                        }
                                        // Called on every loadAd, including when nativeAd was
                                        // reused from an earlier call.
                                        nativeAd.loadAd(new WMNativeAd.NativeAdLoadListener() {
                                            @Override
                                            public void onFeedAdLoad(String placementId) {
                                                List<WMNativeAdData> nativeADDataList = nativeAd.getNativeADDataList();
                                                // A null or empty list produces no listener callback
                                                // at all.
                                                if (nativeADDataList != null && nativeADDataList.size() > 0) {
                                                    nativeAdData = nativeADDataList.get(0);
                                                    setAdListeners(nativeAdData, placementId);
                                                    // An express ad reports onAdLoaded later, from
                                                    // onADRenderSuccess. A non-express ad is bound to a
                                                    // fresh container through NativeAdRenderer, which
                                                    // gets the requested dp sizes and the position's
                                                    // verticalRender, and the container goes to
                                                    // onAdLoaded at once.
                                                    if (nativeAdData.isExpressAd()) {
                                                        // express ad render
                                                        nativeAdData.render();
                                                    } else {
                                                        // origin ad render
                                                        WMNativeAdContainer container = new WMNativeAdContainer(context);
                                                        NativeAdRenderer nativeAdRenderer = new NativeAdRenderer(act, mWidthDp, mHeightDp, positionData.verticalRender);
                                                        nativeAdData.connectAdToView(act, container, nativeAdRenderer);

                                                        listener.onAdLoaded(container);
                                                    }
                                                }
                                            }

                                            @Override
                                            public void onError(WindMillError error, String placementId) {
                                                // SDK load failures reach the listener with the SDK
                                                // error's text.
                                                listener.onAdError("Ad Error:" + error.toString());
                                            }
                                        });
                                    } catch (Exception ex) {
                                        listener.onAdError("Ad Error::" + ex.getMessage());
                                    }
                                } else {
                                    listener.onAdError("Ad Error:Ad close");
                                }
                            }
                        }
                    }catch(Exception ex){
                        listener.onAdError("Ad Error:"+ex.getMessage());
                    }
                }
            }
        }
    }

    /**
     * Starts PandaUploadService with the app id, app version, source and ad version when more than
     * 1000 * 60 * 120 = 7,200,000 ms (two hours) have passed since the time stored under
     * LASTREQUESTTIME. The default of 0L means the service always starts when nothing is stored.
     * This method reads that time but never writes it, and the cast needs the stored value to be a
     * Long.
     */
    public final void reportRequest(final String from, final String adVersion){
        long lastRequestTime = (Long) SpCache.get("LASTREQUESTTIME",0L);
        if(System.currentTimeMillis() - lastRequestTime > 1000 * 60 * 120){
            Intent intent = new Intent(context, PandaUploadService.class);
            intent.putExtra("channelName", AdManager.appId);
            intent.putExtra("versionName", AdManager.appVersion);
            intent.putExtra("from", from);
            intent.putExtra("adVersion",adVersion);
            context.startService(intent);
        }
    }
}
