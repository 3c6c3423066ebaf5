package com.norrinix.loader;

import android.app.Activity;

import com.norrinix.Logger;
import com.norrinix.Preconditions;
import com.norrinix.loader.policy.AdRequestPolicy;

/**
 * Requests ads for one position with the policy set on it; the answer reaches the policy's
 * listener through AdResponser on the UI thread.
 */
public class AdRequester {
    public static final String TAG = "AdRequester";
    public final ReaperApi mReaperApi;
    public final String mPosId;
    public AdRequestPolicy mPolicy;

    public AdRequester(ReaperApi api, String posId) {
        mReaperApi = api;
        mPosId = posId;
    }

    public void setAdRequestPolicy(AdRequestPolicy policy) {
        mPolicy = policy;
    }

    /** Returns the request id. */
    public String requestAd(Activity activity, int adCount) {
        Preconditions.checkNotNull(mPolicy, "must set ad request policy before request ad");
        Logger.d(TAG, "requestAd posId: " + mPosId + ", adCount: " + adCount);
        return mReaperApi.requestAd(activity, adCount, mPosId, new AdResponser(mReaperApi), mPolicy);
    }
}
