package com.norrinix.loader.view;

import android.app.Activity;
import android.content.Context;

import com.norrinix.Logger;
import com.norrinix.Preconditions;
import com.norrinix.loader.ReaperApi;
import com.norrinix.loader.ReaperInit;

/**
 * A ready-made ad view of the layer (e.g. SplashView): it requests its position through the inited
 * ReaperApi when created.
 */
public abstract class AdView {
    public static final String TAG = "AdView";
    public Context mContext;
    public ReaperApi mReaperApi;
    public String mPosId;

    public AdView(Context context) {
        mContext = context;
    }

    public void create(Activity activity) {
        Preconditions.checkNotNull(mReaperApi, "ReaperAdSDK not inited");
        Logger.d(TAG, "create posId: " + mPosId);
    }

    public static class Builder {
        public Context context;
        public String posId;

        public Builder(Context context) {
            Preconditions.checkNotNull(context, "context不能为null");
            this.context = context;
        }

        public Builder setPosId(String posId) {
            Preconditions.checkNotEmpty(posId, "posId不能为空");
            this.posId = posId;
            return this;
        }

        public void build(AdView view) {
            Preconditions.checkNotEmpty(posId, "必须设置posId");
            view.mPosId = posId;
            view.mReaperApi = ReaperInit.getReaperApi();
        }
    }
}
