package com.norrinix;

import com.norrinix.loader.ReaperInnerLoadManager;
import com.norrinix.loader.adspace.ReaperRewardedVideoAdSpace;
import com.norrinix.loader.listener.RewardedVideoAdListener;

/**
 * The load manager ReaperAdSDK hands out before init: every load ends in "not inited".
 */
public class LoadManagerProvider {
    public static final String TAG = "LoadManagerProvider";
    public static final String ERROR_CODE_NOT_INITED = "-1";
    public static final String ERROR_NOT_INITED = "ReaperAdSDK not inited";

    public static ReaperInnerLoadManager get() {
        return new ReaperInnerLoadManager() {
            @Override
            public void reportPV(String posId) {
                Logger.e(TAG, "reportPV " + posId + ": " + ERROR_NOT_INITED);
            }

            @Override
            public void loadRewardedVideoAd(ReaperRewardedVideoAdSpace adSpace,
                                            final RewardedVideoAdListener listener) {
                Logger.e(TAG, "loadRewardedVideoAd: " + ERROR_NOT_INITED);
                if (listener != null) {
                    ThreadUtils.runOnUiThread(new ThreadUtils.UiTask() {
                        @Override
                        public void run() {
                            listener.onFailed(ERROR_CODE_NOT_INITED, ERROR_NOT_INITED);
                        }
                    });
                }
            }
        };
    }
}
