/*
 * Loads one native feed ad for a caller and reports each outcome through a PandaFlowListener. Ad
 * position config lives in a static YTAdMsgData shared by all instances: the constructor restores
 * it from JSON cached in shared preferences, and a requestFlowAd made without it fetches it on a
 * background thread instead of loading an ad. With config present, requestFlowAd picks the
 * matching position with the lowest weight, creates or reuses one WMNativeAd loader, takes the
 * first loaded ad, wires its callbacks through bindListener, and either lets the SDK render it or
 * renders it with NativeAdRender.
 */
package com.lanmevik.media.flow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.models.AdInfo;
import com.velrilio.sdk.natives.WMNativeAd;
import com.velrilio.sdk.natives.WMNativeAdContainer;
import com.velrilio.sdk.natives.WMNativeAdData;
import com.velrilio.sdk.natives.WMNativeAdRequest;
import com.lanmevik.media.PandaMediaManager;
import com.lanmevik.media.data.YTAdMsgData;
import com.lanmevik.media.data.YTAdRespData;
import com.lanmevik.media.data.YTPositionNewData;
import com.lanmevik.media.listener.PandaFlowListener;
import app.util2.AdDataUtil;
import com.lanmevik.media.utils.PandaServerUtil;
import com.lanmevik.media.utils.PandaSharedPreference;
import com.lanmevik.media.utils.PandaUploadService;
import com.lanmevik.media.utils.PandaUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PandaFlowManager {
    /**
     * Static, so one fetch or restore serves every manager; it is written by the constructor and
     * by the fetch thread.
     */
    public static YTAdMsgData YTAdMessageData = null;
    /**
     * The last loaded ad, replaced on each successful load and released by destory.
     */
    private WMNativeAdData adData;
    private PandaFlowListener mListener;
    private Activity mActivity;
    private String mPlcId;
    private WMNativeAd nativeAd;
    /**
     * Selected position config and its weight, both reset at the start of each request's
     * selection.
     */
    private YTPositionNewData AdConfig = null;
    private int weight;
    private Context mContext;

    public PandaFlowManager(Context context) {
        mContext = context;
        try {
            // The cached raw response is stored by requestFlowAd after a successful fetch; a parse
            // failure is only printed and leaves the static config unchanged.
            String pre = (String) PandaSharedPreference.getData("AD_MESSAGE_DATA", "");
            if (!TextUtils.isEmpty(pre)) {
                Gson gson = new Gson();
                YTAdRespData dataMsg = gson.fromJson(pre, YTAdRespData.class);
                YTAdMessageData = AdDataUtil.buildAdMsg(dataMsg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Forwards SDK events to mListener as read when each event fires, so a later requestFlowAd
     * with a new listener also receives events of an earlier ad.
     */
    private void bindListener(final WMNativeAdData ad, String placementId) {
        ad.setInteractionListener(new WMNativeAdData.NativeAdInteractionListener() {
            @Override
            public void onADExposed(AdInfo placementId) {
                if (mListener != null) {
                    mListener.onAdExposed();
                }
            }

            @Override
            public void onADError(AdInfo placementId, WindMillError error) {
                if (mListener != null) {
                    mListener.onAdError("SIGMOBERROR:" + error.toString());
                }
            }

            @Override
            public void onADClicked(AdInfo placementId) {
                if (mListener != null) {
                    mListener.onAdClicked();
                }
            }

            @Override
            public void onADRenderSuccess(AdInfo placementId, View view, float width, float height) {
                if (mListener != null) {
                    mListener.onAdRenderSuccess();
                    mListener.onAdLoaded(view);
                }
            }
        });
        // Video and download listeners are attached only for pattern type 4 and interaction type
        // 1, and their handlers do nothing.
        if (ad.getAdPatternType() == 4) {
            // 视频广告回调
            ad.setMediaListener(new WMNativeAdData.NativeADMediaListener() {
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
        if (ad.getInteractionType() == 1) {
            ad.setDownloadListener(new WMNativeAdData.AppDownloadListener() {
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
        // The dislike dialog uses the activity of the latest request; choosing any option is
        // reported as a close.
        ad.setDislikeInteractionCallback(mActivity, new WMNativeAdData.DislikeInteractionCallback() {
            @Override
            public void onShow() {

            }

            @Override
            public void onSelected(int position, String value, boolean enforce) {
                if (mListener != null) {
                    mListener.onAdClose();
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Starts the upload service only when more than two hours (7,200,000 ms) have passed since the
     * time stored under LASTREQUESTTIME; with nothing stored, the default 0 lets it start.
     */
    private void upload(String type, String version) {
        long lastTime = (long) PandaSharedPreference.getData("LASTREQUESTTIME", 0L);
        long now = System.currentTimeMillis();
        if (now - lastTime > 2 * 60 * 60 * 1000) {
            Intent intent = new Intent(mContext, PandaUploadService.class);
            intent.putExtra("channelName", PandaMediaManager.AppAdId);
            intent.putExtra("versionName", PandaMediaManager.versionName);
            intent.putExtra("from", type);
            intent.putExtra("adVersion", version);
            mContext.startService(intent);
        }
    }

    /**
     * Null checks allow calling this before any ad has loaded. The loader field is cleared
     * afterwards.
     */
    public void destory() {
        if (adData != null) {
            adData.destroy();
        }
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
    }

    public void requestFlowAd(final Activity activity, String plcId, final int viewWidthDp, final int viewHeightDp, final PandaFlowListener listener) {
        mListener = listener;
        mPlcId = plcId;
        mActivity = activity;
        // The app-wide status flag is checked first; when off, the request ends with an error
        // before any config or loader work.
        if (!PandaMediaManager.appStatus) {
            listener.onAdError("Error= 广告不可用");
            return;
        }
        //首次打开，尝试网络获取appInfo
        if (YTAdMessageData == null) {
            try {
                Thread thread = new Thread() {
                    @Override
                    public void run() {
                        try {
                            String info = PandaServerUtil.getAppInfo(PandaMediaManager.AppAdId);
                            // A response that is empty or starts with Error counts as failure and
                            // is not cached.
                            if (!TextUtils.isEmpty(info) && !info.startsWith("Error")) {
                                Gson gson = new Gson();
                                YTAdRespData dataMsg = gson.fromJson(info, YTAdRespData.class);
                                YTAdMessageData = AdDataUtil.buildAdMsg(dataMsg);
                                PandaSharedPreference.putData("AD_MESSAGE_DATA", info);
                                mListener.onAdError("FIRST INIT INFO");
                            } else {
                                mListener.onAdError("AD_ERROR: APPINFOERROR");
                            }
                        } catch (Exception e) {
                            mListener.onAdError("Error=" + e.getMessage());
                        }
                    }
                };
                thread.start();

            } catch (Exception e) {
                listener.onAdError("Error=" + e.getMessage());
            }
            return;
        }
        if (PandaMediaManager.isBlack) {
            listener.onAdError("Error= BLACK");
            return;
        }
        try {
            if (TextUtils.isEmpty(mPlcId)) {
                mListener.onAdError("AD_SIGMOB_ERROR: No Plc Id");
                return;
            }
            // 在同类型的广告位中选取权重最小的配置
            weight = 0;
            AdConfig = null;
            for (int i = 0; i < YTAdMessageData.ytPositionDataNewList.size(); i++) {
                if (mPlcId.equals(YTAdMessageData.ytPositionDataNewList.get(i).type)) {
                    if (AdConfig == null) {
                        weight = YTAdMessageData.ytPositionDataNewList.get(i).weight;
                        AdConfig = YTAdMessageData.ytPositionDataNewList.get(i);
                    } else {
                        if (weight >= YTAdMessageData.ytPositionDataNewList.get(i).weight) {
                            weight = YTAdMessageData.ytPositionDataNewList.get(i).weight;
                            AdConfig = YTAdMessageData.ytPositionDataNewList.get(i);
                        }
                    }
                }
            }

            if (AdConfig == null) {
                listener.onAdError("ERROR DATA ERROR");
                return;
            }
            // Only the sigMob provider loads ads; any other provider is reported as AD_CLOSE.
            if ("sigMob".equals(AdConfig.provider)) {
                try {
                    upload("sigMob", "1.11.0");
                    // The loader and its size options are built once per manager, so later
                    // requests reuse it and their width and height do not reach the ad request.
                    if (nativeAd == null) {
                        Map<String, Object> options = new HashMap<>();
                        // A width of 0 becomes the screen width in dp minus 20; a height of 0 is
                        // passed through as 0.
                        if (viewWidthDp == 0) {
                            options.put("ad_key_width", PandaUtils.px2dip(activity, PandaUtils.getScreenWidth(activity)) - 20);
                        } else {
                            options.put("ad_key_width", viewWidthDp);// dp
                        }
                        if (viewHeightDp == 0) {
                            options.put("ad_key_height", 0);
                        } else {
                            options.put("ad_key_height", viewHeightDp);// dp
                        }

                        WMNativeAdRequest request = new WMNativeAdRequest(AdConfig.positionId, "", 1, options);
                        nativeAd = new WMNativeAd(activity, request);
                    }
                    nativeAd.loadAd(new WMNativeAd.NativeAdLoadListener() {
                        @Override
                        public void onFeedAdLoad(String placementId) {
                            // Only the first ad in the list is used; the rest are ignored.
                            List<WMNativeAdData> adList = nativeAd.getNativeADDataList();
                            // An empty result reports an error to the listener and returns.
                            if (adList == null || adList.size() <= 0) {
                                mListener.onAdError("SIGMOBERROR: empty ad list");
                                return;
                            }
                            adData = adList.get(0);
                            bindListener(adData, placementId);
                            // Express ads are rendered by the SDK and delivered through
                            // onADRenderSuccess; others are connected to a new container through
                            // NativeAdRender, and that container is delivered at once.
                            if (adData.isExpressAd()) {
                                adData.render();
                            } else {
                                WMNativeAdContainer container = new WMNativeAdContainer(mContext);
                                NativeAdRender nativeAdRender = new NativeAdRender(activity, viewWidthDp, viewHeightDp);
                                adData.connectAdToView(activity, container, nativeAdRender);
                                mListener.onAdLoaded(container);
                            }


                        }

                        @Override
                        public void onError(WindMillError error, String placementId) {
                            mListener.onAdError("SIGMOBERROR:" + error.toString());
                        }
                    });
                } catch (Exception e) {
                    listener.onAdError("Error:" + e.getMessage());
                }


            } else {
                listener.onAdError("AD_CLOSE");
            }
        } catch (Exception e) {
            listener.onAdError("Error:" + e.getMessage());
        }
    }
}
