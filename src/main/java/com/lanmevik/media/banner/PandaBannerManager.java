/*
 * Loads a banner ad for a placement type through the WindMill SDK and forwards its events to a
 * PandaBannerListener. The constructor parses the cached configuration into a static YTAdMsgData
 * that all instances share. requestBannerAd checks PandaMediaManager's appStatus, fetches the
 * configuration if none is loaded, checks the blacklist flag, then picks the lowest-weight
 * position of the requested type and loads it only when its provider is "sigMob". upload starts
 * PandaUploadService with app and provider details when the last recorded request time is more
 * than two hours old.
 */
package com.lanmevik.media.banner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.banner.WMBannerAdListener;
import com.velrilio.sdk.banner.WMBannerAdRequest;
import com.velrilio.sdk.banner.WMBannerView;
import com.velrilio.sdk.models.AdInfo;
import com.lanmevik.media.PandaMediaManager;
import com.lanmevik.media.data.YTAdMsgData;
import com.lanmevik.media.data.YTAdRespData;
import com.lanmevik.media.data.YTPositionNewData;
import com.lanmevik.media.listener.PandaBannerListener;
import app.util2.AdDataUtil;
import com.lanmevik.media.utils.PandaServerUtil;
import com.lanmevik.media.utils.PandaSharedPreference;
import com.lanmevik.media.utils.PandaUploadService;
import com.lanmevik.media.utils.PandaUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 横幅广告管理类
 */

public class PandaBannerManager {

    private Context mContext;
    private WMBannerView bannerView;
    private Activity mActivity;
    private PandaBannerListener mListener;

    private int weight;
    /**
     * Static, so every instance shares it: each constructor with a cached configuration overwrites
     * it, and the fetch in requestBannerAd fills it when it is still null.
     */
    public static YTAdMsgData YTAdMessageData;

    /**
     * An empty cache leaves any earlier static value in place; parse errors are printed and
     * otherwise ignored.
     */
    public PandaBannerManager(Context context) {
        mContext = context;

        try {
            String cacheMessage = (String) PandaSharedPreference.getData("AD_MESSAGE_DATA", "");

            if (!TextUtils.isEmpty(cacheMessage)) {
                YTAdRespData daFromServer = new Gson().fromJson(cacheMessage, YTAdRespData.class);
                YTAdMessageData = AdDataUtil.buildAdMsg(daFromServer);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String mPlcId;

    private YTPositionNewData AdConfig = null;

    /**
     * LASTREQUESTTIME defaults to 0, so with nothing stored the gap exceeds two hours and the
     * service starts. This method only reads the value; it never writes it.
     */
    private void upload(String providerType, String providerSDK) {
        long lastRequestTime = (Long) PandaSharedPreference.getData("LASTREQUESTTIME", (long) 0);

        long currentTime = System.currentTimeMillis();

        // 距上一次请求超过两小时才进行上传
        if ((currentTime - lastRequestTime) > 2 * 60 * 60 * 1000) {
            Intent intent = new Intent(mContext, PandaUploadService.class);
            intent.putExtra("channelName", PandaMediaManager.AppAdId);
            intent.putExtra("versionName", PandaMediaManager.versionName);
            intent.putExtra("from", providerType);
            intent.putExtra("adVersion", providerSDK);
            mContext.startService(intent);
        }

    }


    /**
     * The listener must be non-null, because the error paths call it without a check. width and
     * height are in dp: a width of 0 becomes the screen width in dp minus 20, for example 1080 px
     * at density 3 gives 360 − 20 = 340. A height of 0 is passed on unchanged.
     */
    public void requestBannerAd(Activity activity, String mMplId, int width, int heithgt, PandaBannerListener listener) {

        mListener = listener;
        mPlcId = mMplId;
        mActivity = activity;

        if (!PandaMediaManager.appStatus) {
            mListener.onAdLoadError("Error= 广告不可用");
            return;
        }

        // With no configuration loaded, the request only fetches and caches it on a worker thread
        // and reports an error even on success ("FIRST INIT INFO"), so the caller must request
        // again. These callbacks arrive on the worker thread.
        if (YTAdMessageData == null) {
            try {

                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        String cacheMessage = PandaServerUtil.getAppInfo(PandaMediaManager.AppAdId);

                        if (TextUtils.isEmpty(cacheMessage) || cacheMessage.startsWith("Error")) {
                            mListener.onAdLoadError("AD_ERROR: APPINFOERROR");
                            return;
                        }

                        try {
                            YTAdRespData daFromServer = new Gson().fromJson(cacheMessage, YTAdRespData.class);
                            YTAdMessageData = AdDataUtil.buildAdMsg(daFromServer);
                        } catch (Exception e) {
                            mListener.onAdLoadError("Error=" + e.getMessage());
                            return;
                        }

                        PandaSharedPreference.putData("AD_MESSAGE_DATA", cacheMessage);

                        mListener.onAdLoadError("FIRST INIT INFO");
                    }
                }).start();
            } catch (Exception e) {
                mListener.onAdLoadError("Error=" + e.getMessage());
            }

            return;
        }

        // Checked only after the configuration exists, so a missing configuration is reported
        // before a blacklisted one.
        if (PandaMediaManager.isBlack) {
            mListener.onAdLoadError("Error= BLACK");
            return;
        }


        try {
            if (TextUtils.isEmpty(mPlcId)) {
                mListener.onAdLoadError("AD_SIGMOB_ERROR: No Plc Id");
                return;

            } else {

                // Picks the lowest-weight entry for this type; on equal weights the later entry
                // wins. weight and AdConfig are reset first, so each request chooses only among
                // its own entries.
                weight = 0;
                AdConfig = null;
                for (int i = 0; i < YTAdMessageData.ytPositionDataNewList.size(); i++) {

                    if (mPlcId.equals(YTAdMessageData.ytPositionDataNewList.get(i).type)) {

                        // Example: matching entries with weights 5, 3, 3 give 5, then 3, then the
                        // second 3. An entry of weight 0 keeps weight at 0, so the next matching
                        // entry replaces it.
                        if (weight == 0) {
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
            }

            if (AdConfig == null) {
                mListener.onAdLoadError("ERROR DATA ERROR");
                return;
            }

            // Only the "sigMob" provider is loaded; any other provider on the chosen entry is
            // reported as "AD_CLOSE".
            if ("sigMob".equals(AdConfig.provider)) {


                try {
                    upload("sigMob", "1.11.0");

                    bannerView = new WMBannerView(mActivity);
                    bannerView.setAutoAnimation(true);

                    bannerView.setAdListener(new WMBannerAdListener() {

                        @Override
                        public void onAdShown(AdInfo info) {
                            if (mListener != null) {
                                mListener.onAdShow();
                            }
                        }

                        @Override
                        public void onAdLoadSuccess(String id) {
                            // Success is forwarded only when the view reports isReady, so a load
                            // that is not ready produces no callback at all.
                            if (bannerView != null) {
                                if (bannerView.isReady()) {
                                    if (mListener != null) {
                                        mListener.onAdLoadSuccess(bannerView);
                                    }
                                }
                            }
                        }

                        @Override
                        public void onAdLoadError(WindMillError error, String s) {
                            if (mListener != null) {
                                mListener.onAdLoadError("SIGMOBERROR:" + error.toString());
                            }
                        }

                        @Override
                        public void onAdClosed(AdInfo info) {
                            if (mListener != null) {
                                mListener.onAdClose();
                            }
                        }

                        @Override
                        public void onAdClicked(AdInfo info) {
                            if (mListener != null) {
                                mListener.onAdClick();
                            }
                        }

                        @Override
                        public void onAdAutoRefreshed(AdInfo info) {
                            if (mListener != null) {
                                mListener.onAdRefreshed();
                            }
                        }

                        @Override
                        public void onAdAutoRefreshFail(WindMillError error, String s) {
                            if (mListener != null) {
                                mListener.onAdRefreshError("SIGMOBERROR:" + error.toString());;
                            }
                        }
                    });

                    if (width == 0) {
                        width = PandaUtils.px2dip(mContext, PandaUtils.getScreenWidth(mContext)) - 20;
                    }

                    if (heithgt == 0) {
                        heithgt = 0;
                    }

                    Map<String, Object> options = new HashMap<>();

                    options.put("ad_key_width", width);
                    options.put("ad_key_height", heithgt);

                    // The chosen entry's positionId identifies the placement, and the size options
                    // go with it.
                    WMBannerAdRequest request = new WMBannerAdRequest(AdConfig.positionId, "", options);

                    if (bannerView != null) {
                        bannerView.loadAd(request);
                    }

                } catch (Exception e) {
                    mListener.onAdLoadError("Error:" + e.getMessage());
                }
            } else {
                mListener.onAdLoadError("AD_CLOSE");
            }

        } catch (Exception e) {
            mListener.onAdLoadError("Error:" + e.getMessage());
        }
    }

}
