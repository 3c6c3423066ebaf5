/*
 * Loads a splash ad for a placement id using cached or fetched ad configuration. The constructor
 * restores the configuration from shared preferences into the static YTAdMessageData.
 * requestSplashAd checks app status and blacklist state, and fetches the configuration on a
 * background thread if none is cached. It then picks the matching entry with the lowest weight and
 * loads and shows a sigMob splash ad, forwarding SDK callbacks to the listener. Every path that
 * does not load an ad reports through onSplashFailed.
 */
package com.lanmevik.media.splash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.models.AdInfo;
import com.velrilio.sdk.splash.IWMSplashEyeAd;
import com.velrilio.sdk.splash.WMSplashAd;
import com.velrilio.sdk.splash.WMSplashAdListener;
import com.velrilio.sdk.splash.WMSplashAdRequest;
import com.lanmevik.media.PandaMediaManager;
import com.lanmevik.media.data.YTAdMsgData;
import com.lanmevik.media.data.YTAdRespData;
import com.lanmevik.media.data.YTPositionNewData;
import com.lanmevik.media.listener.PandaSplashListener;
import app.util2.AdDataUtil;
import com.lanmevik.media.utils.PandaServerUtil;
import com.lanmevik.media.utils.PandaSharedPreference;
import com.lanmevik.media.utils.PandaUploadService;

/****
 ***
 ***   开屏广告类
 ***
 */
public class PandaSplashManager {
    /**
     * Static, so it is shared by all instances; it is also written from the fetch thread in
     * requestSplashAd.
     */
    public static YTAdMsgData YTAdMessageData;

    private String mPlcId;
    private Context mContext;
    private PandaSplashListener mListener;
    private int weight;
    private WMSplashAd splashAd;
    private YTPositionNewData AdConfig=null;

    public PandaSplashManager(Context context) {
        mContext = context;
        try {
            // A parse failure is only printed, leaving YTAdMessageData null, so the next request
            // triggers a fetch.
            String data = (String) PandaSharedPreference.getData("AD_MESSAGE_DATA", "");
            if (!TextUtils.isEmpty(data))
                YTAdMessageData = AdDataUtil.buildAdMsg(new Gson().fromJson(data, YTAdRespData.class));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void upload(String channel, String version) {
        // The stored timestamp is only read here. The service starts whenever more than 7,200,000
        // ms (two hours) have passed since that value.
        long lastTime = (long) PandaSharedPreference.getData("LASTREQUESTTIME", 0L);
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastTime > 120 * 60 * 1000) {//两小时一次
            Intent intent = new Intent(mContext, PandaUploadService.class);
            // channelName carries AppAdId, and the channel argument goes into "from".
            intent.putExtra("channelName", PandaMediaManager.AppAdId);
            intent.putExtra("versionName", PandaMediaManager.versionName);
            intent.putExtra("from", channel);
            intent.putExtra("adVersion", version);
            mContext.startService(intent);
        }
    }

    /**
     * 开始请求广告
     *
     * @param activity      页面
     * @param adsContainer  广告容器
     * @param mPlcId        广告位Id
     * @param mSplashListen 广告监听
     */
    public void requestSplashAd(final Activity activity, ViewGroup adsContainer, final String mPlcId, final PandaSplashListener mSplashListen) {
        // The listener is stored before any check and called without null checks on the failure
        // paths, so it must not be null.
        mListener = mSplashListen;
        this.mPlcId = mPlcId;
        // 查看应用状态
        if (!PandaMediaManager.appStatus) {
            mListener.onSplashFailed("Error= 广告不可用");
            return;
        }
        // With no configuration, the call always ends in failure. Even a successful fetch reports
        // "FIRST INIT DATA", and the ad can load only on a later call. Listener calls here come
        // from the worker thread.
        if (YTAdMessageData == null) {
            try {
                // 初始化APP信息
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                        String infoResult = PandaServerUtil.getAppInfo(PandaMediaManager.AppAdId);
                        if (!TextUtils.isEmpty(infoResult) && !infoResult.startsWith("Error")) {
                            YTAdMessageData = AdDataUtil.buildAdMsg(new Gson().fromJson(infoResult, YTAdRespData.class));
                            PandaSharedPreference.putData("AD_MESSAGE_DATA", infoResult);
                            mListener.onSplashFailed("FIRST INIT DATA");
                        } else {
                            mListener.onSplashFailed("APP INFO ERROR ");
                        }
                        } catch (Exception e) {
                            mListener.onSplashFailed("Error=" + e.getMessage());
                        }
                    }
                }).start();
            } catch (Exception ex) {
                mListener.onSplashFailed("Error=" + ex.getMessage());
            }
            return;
        }
        // 获取APP黑白名单状态 如果黑名单 直接跳过
        if (PandaMediaManager.isBlack) {
            mSplashListen.onSplashFailed("Error= BLACK");
            return;
        }
        try {
            // 获取广告位信息
            if(TextUtils.isEmpty(mPlcId)){
                mListener.onSplashFailed("ERROR NO PLCID");
                return;
            }
            // 取匹配广告位中权重最小的配置
            weight = 0;
            AdConfig = null;
            for (int i = 0; i < YTAdMessageData.ytPositionDataNewList.size(); i++) {
                if (this.mPlcId.equals(YTAdMessageData.ytPositionDataNewList.get(i).type)) {
                    if (weight==0){
                        weight=YTAdMessageData.ytPositionDataNewList.get(i).weight;
                        AdConfig = YTAdMessageData.ytPositionDataNewList.get(i);
                    }else if (weight>=(YTAdMessageData.ytPositionDataNewList.get(i).weight)){
                        weight=YTAdMessageData.ytPositionDataNewList.get(i).weight;
                        AdConfig = YTAdMessageData.ytPositionDataNewList.get(i);
                    }
                }
            }
            if (AdConfig==null){
                mListener.onSplashFailed("ERROR DATA ERROR");
                return;
            }
            // The provider name must match "sigMob" exactly.
            if("sigMob".equals(AdConfig.provider)) {
                try {
                    upload("sigMob", "1.11.0");
                    WMSplashAdRequest mSplashAdRequest = new WMSplashAdRequest(AdConfig.positionId,"",null);
                    mSplashAdRequest.setDisableAutoHideAd(true);
                    splashAd=new WMSplashAd(activity, mSplashAdRequest, new WMSplashAdListener() {
                        @Override
                        public void onSplashAdSuccessPresent(AdInfo info) {
                            if (mListener != null) {
                                mListener.onSplashDisplay();
                            }
                        }

                        @Override
                        public void onSplashAdSuccessLoad(String s) {
                            if (mListener != null) {
                                mListener.onSplashLoaded();
                            }
                        }

                        @Override
                        public void onSplashAdFailToLoad(WindMillError windMillError, String s) {
                            if (mListener != null) {
                                mListener.onSplashFailed("SIGMOB_SPLASH_ERROR: " + windMillError.toString());
                            }
                        }

                        @Override
                        public void onSplashAdClicked(AdInfo info) {
                            if (mListener != null) {
                                mListener.onSplashClick();
                            }
                        }

                        @Override
                        public void onSplashClosed(AdInfo info, IWMSplashEyeAd iwmSplashEyeAd) {
                            if (mListener != null) {
                                mListener.onSplashClose();
                            }
                        }
                    });
                    // Loading and showing are one call into the given container; the results
                    // arrive through the listener above.
                    splashAd.loadAdAndShow(adsContainer);
                }catch (Exception ex){
                    mListener.onSplashFailed("AD_SIGMOB_ERROR:" + ex.getMessage());
                }
            }else{
                // Any provider other than sigMob is reported as closed.
                mListener.onSplashFailed("AD CLOSE");
            }
        } catch (Exception ex) {
            // Catches anything thrown during selection or setup; the message passed on may be
            // null.
            mListener.onSplashFailed(ex.getMessage());
        }
    }
}
