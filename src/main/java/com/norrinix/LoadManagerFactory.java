package com.norrinix;

import android.content.Context;

import com.norrinix.loader.AdRequester;
import com.norrinix.loader.ReaperApi;
import com.norrinix.loader.ReaperInnerLoadManager;
import com.norrinix.loader.ReaperLoadManager;
import com.norrinix.loader.adspace.ReaperRewardedVideoAdSpace;
import com.norrinix.loader.listener.RewardedVideoAdListener;
import com.norrinix.loader.policy.RewardeVideoPolicy;

/**
 * Builds the load manager of an inited ReaperApi: each load builds the form's policy and requests
 * the position through an AdRequester.
 */
public class LoadManagerFactory {
    public static ReaperLoadManager createLoadManager(Context context, ReaperApi api) {
        return new LoadManager(api);
    }

    public static class LoadManager implements ReaperInnerLoadManager {
        public static final String TAG = "LoadManager";
        public final ReaperApi mApi;

        public LoadManager(ReaperApi api) {
            mApi = api;
        }

        @Override
        public void reportPV(String posId) {
            mApi.reportPV(posId);
        }

        @Override
        public void loadRewardedVideoAd(ReaperRewardedVideoAdSpace adSpace,
                                        RewardedVideoAdListener listener) {
            Preconditions.checkNotNull(adSpace, "adSpace不能为null");
            RewardeVideoPolicy.Builder builder = new RewardeVideoPolicy.Builder()
                    .setListener(listener)
                    .setOrientation(adSpace.getOrientation())
                    .setServerVerificationOptions(adSpace.getServerVerificationOptions());
            AdRequester requester = mApi.getAdRequester(adSpace.getPosId());
            requester.setAdRequestPolicy(builder.build());
            requester.requestAd(null, 1);
        }
    }
}
