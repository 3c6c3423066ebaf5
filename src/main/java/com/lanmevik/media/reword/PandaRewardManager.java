/*
 * Loads and shows a rewarded video ad for a placement id, choosing the ad position from a static
 * config shared by all instances. The constructor restores that config from the preference key
 * AD_MESSAGE_DATA. If it is still missing, requestRewardAd fetches it on a new thread, stores it
 * and ends by reporting onAdFailed, so a second request is needed before any ad loads. With config
 * present, requestRewardAd picks a position and starts a ReaperAdSDK load on another thread. The
 * listener from createRewardedVideoAdListener then relays SDK events to the PandaRewardListener
 * and shows the video once it is cached.
 */
package com.lanmevik.media.reword;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;

import com.norrinix.loader.ReaperAdSDK;
import com.norrinix.loader.adspace.ReaperRewardedVideoAdSpace;
import com.norrinix.loader.listener.RewardeVideoCallBack;
import com.norrinix.loader.listener.RewardedVideoAdListener;
import com.google.gson.Gson;
import com.lanmevik.media.PandaMediaManager;
import com.lanmevik.media.data.YTAdMsgData;
import com.lanmevik.media.data.YTAdRespData;
import com.lanmevik.media.data.YTPositionNewData;
import com.lanmevik.media.listener.PandaRewardListener;
import app.util2.AdDataUtil;
import com.lanmevik.media.utils.PandaServerUtil;
import com.lanmevik.media.utils.PandaSharedPreference;
import com.lanmevik.media.utils.PandaUploadService;

public class PandaRewardManager {
    private String TAG = "PandaRewardManager";
    private Context mContext;
    private String adId = "";
    private String mPlcId = "";
    private PandaRewardListener mListener;
    private YTPositionNewData AdConfig = null;
    private int weight;


    /**
     * Static, so config parsed by one instance is seen by every other; null sends requestRewardAd
     * down the fetch path instead of the load path.
     */
    public static YTAdMsgData YTAdMessageData;

    /**
     * Set when the SDK reports a load and read when it reports the video cached; stays null until
     * the first load callback.
     */
    private RewardeVideoCallBack mRewardeVideoCallBack = null;

    public PandaRewardManager(final Context context) {
        this.mContext = context;
        try {
            // A malformed stored value throws inside the try, is only printed, and leaves
            // YTAdMessageData as it was.
            String adMsg = (String) PandaSharedPreference.getData("AD_MESSAGE_DATA", "");
            if (!TextUtils.isEmpty(adMsg)) {
                YTAdMessageData = AdDataUtil.buildAdMsg(new Gson().fromJson(adMsg, YTAdRespData.class));
            }
        } catch (Exception e) {
           e.printStackTrace();
        }
    }


    /**
     * Starts PandaUploadService only when more than two hours (120 * 60 * 1000 = 7,200,000 ms)
     * have passed since the time stored under LASTREQUESTTIME; with nothing stored the default 0
     * makes the gap huge, so it starts. This method never writes that time; channel and version
     * extras come from PandaMediaManager statics.
     */
    private void upload(String name,String version) {
        boolean bl = false;
        Long lastTime = (Long) PandaSharedPreference.getData("LASTREQUESTTIME", 0L);
        if (System.currentTimeMillis() - lastTime > 120 * 60 * 1000)
            bl = true;
        if (bl) {
            Intent intent = new Intent(mContext, PandaUploadService.class);
            intent.putExtra("channelName", PandaMediaManager.AppAdId);
            intent.putExtra("versionName", PandaMediaManager.versionName);
            intent.putExtra("from", name);
            intent.putExtra("adVersion", version);
            mContext.startService(intent);
        }
    }


    /**
     * plcId and listener go into fields that the background thread and SDK callbacks read later,
     * so a second call before the first finishes redirects earlier callbacks to the newer
     * listener.
     */
    public void requestRewardAd(final Activity activity, String plcId, PandaRewardListener listener) {
        this.mPlcId = plcId;
        this.mListener = listener;
        if (YTAdMessageData == null) {
            try {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Blocking network call kept off the caller's thread; an empty result or
                        // one starting with Error counts as failure.
                        String result = PandaServerUtil.getAppInfo(PandaMediaManager.AppAdId);
                        if (!TextUtils.isEmpty(result) && !result.startsWith("Error")) {
                            try {
                                YTAdMessageData = AdDataUtil.buildAdMsg(new Gson().fromJson(result, YTAdRespData.class));
                            } catch (Exception e) {
                                mListener.onAdFailed("Error=" + e.getMessage());
                                return;
                            }
                            // Stored only after parsing succeeded, so later instances can restore
                            // it in their constructor.
                            PandaSharedPreference.putData("AD_MESSAGE_DATA", result);
                            // Even on success the caller is told the ad failed; with config now
                            // set, the next call takes the load branch.
                            mListener.onAdFailed("FIRST INIT DATA");
                        } else
                        {
                            Log.e("PandaMedia", "SDK init Error " + result);
                            mListener.onAdFailed("APP INFO ERROR ");

                        }
                    }
                }).start();
            } catch (Exception e) {
                mListener.onAdFailed("Error=" + e.getMessage());
            }
        } else {
            // Checked only once config exists; the first fetch runs regardless of this flag.
            if (PandaMediaManager.isBlack) {
                listener.onAdFailed("Error= BLACK");
                return;
            }
            try {
                if (TextUtils.isEmpty(mPlcId)) {
                    mListener.onAdFailed("ERROR NO PLCID");
                    return;
                }

                // Among positions whose type equals mPlcId, keeps the lowest weight, and ties go
                // to the later entry: weights 5, 3, 3 pick the third. weight and AdConfig are
                // reset on each call, and a stored weight of 0
                // counts as unset.
                weight = 0;
                AdConfig = null;
                for (int i = 0; i < YTAdMessageData.ytPositionDataNewList.size(); i++) {
                    if (mPlcId.equals(YTAdMessageData.ytPositionDataNewList.get(i).type)) {
                        if (weight == 0) {
                            weight = YTAdMessageData.ytPositionDataNewList.get(i).weight;
                            AdConfig = YTAdMessageData.ytPositionDataNewList.get(i);
                        } else if (weight >= YTAdMessageData.ytPositionDataNewList.get(i).weight) {
                            weight = YTAdMessageData.ytPositionDataNewList.get(i).weight;
                            AdConfig = YTAdMessageData.ytPositionDataNewList.get(i);
                        }
                    }
                }

                // No position in the config has a type equal to mPlcId.
                if (AdConfig == null) {
                    mListener.onAdFailed("ERROR DATA ERROR");
                    return;
                }

                // Only this exact provider value leads to a load; for any other provider the
                // listener is told the load failed.
                if ("广电猫猫".equals(AdConfig.provider)) {
                    // Passes a provider tag and SDK version string to upload, which may start the
                    // reporting service.
                    upload("GDMM","6.043.20");
                    // The SDK must already be initialised elsewhere; this class never initialises
                    // it.
                    if (!ReaperAdSDK.isInited()) {
                        mListener.onAdFailed("NO INIT GDMM");
                        return;
                    }
                    // AdConfig is read when this thread runs, so the position used is whatever the
                    // field holds at that moment.
                    new Thread() {
                        @Override
                        public void run() {
                            // Reports a page view for the position first, then requests a portrait
                            // rewarded video for the same position id.
                            ReaperAdSDK.getLoadManager().reportPV(AdConfig.positionId);
                            ReaperRewardedVideoAdSpace rewardedVideoAdSpace = new ReaperRewardedVideoAdSpace(AdConfig.positionId);
                            rewardedVideoAdSpace.setOrientation(Configuration.ORIENTATION_PORTRAIT);
                            ReaperAdSDK.getLoadManager().loadRewardedVideoAd(rewardedVideoAdSpace, createRewardedVideoAdListener(activity));
                        }
                    }.start();
                } else {
                    mListener.onAdFailed("ERROR PROVIDER");
                }
                return;
            } catch (Exception e) {
                mListener.onAdFailed("Error=" + e.getMessage());

            }
        }
    }

    /**
     * Every callback except onSkippedVideo forwards to the current mListener; the activity is
     * captured only for showing the cached video.
     */
    private RewardedVideoAdListener createRewardedVideoAdListener(Activity activity) {
        return new RewardedVideoAdListener() {
            @Override
            public void onRewardVideoAdLoad(RewardeVideoCallBack rewardeVideoCallBack) {
                mListener.onVideoDownSuccess();
                mRewardeVideoCallBack = rewardeVideoCallBack;
            }

            @Override
            public void onSkippedVideo() {
            }

            @Override
            public void onVideoComplete() {
                mListener.onPlayCompletion();
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int amount, String rewardName) {
                mListener.onRewardVerify(rewardVerify);
            }

            @Override
            public void onVideoError() {
                mListener.onVideoDownFailed();
            }

            /**
             * Shows the video once it has been cached.
             */
            @Override
            public void onRewardVideoCached() {
                // If the load callback has not arrived, or the SDK says the ad is not loaded,
                // nothing is shown and the listener is not told.
                if (mRewardeVideoCallBack != null) {
                    if (mRewardeVideoCallBack.isRewardedVideoAdLoaded()) {
                        mRewardeVideoCallBack.showRewardedVideoAd(activity);
                    }
                }
            }

            @Override
            public void onAdShow() {
                mListener.onAdShow();
            }

            @Override
            public void onAdVideoBarClick() {
                mListener.onAdClick();
            }

            @Override
            public void onAdClose() {
                mListener.onAdClose();
            }

            @Override
            public void onAdShowError(String errMsg) {
                mListener.onAdFailed("onAdShowError=" + errMsg);
            }

            @Override
            public void onFailed(String errCode, String errMsg) {
                // Only errMsg reaches the listener; errCode is discarded.
                mListener.onAdFailed("errMsg=" + errMsg);
            }
        };
    }


}
