package com.norrinix.loader.view;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

/**
 * An invisible child added to an ad's view that watches it: it reports the first time the ad is
 * at least half on screen (a show), when it is attached, and when it leaves the window (closed).
 */
public class EmptyView extends View {
    public static final long CHECK_INTERVAL = 500;

    public interface Callback {
        void onAdShow();

        void onAdClosed();

        void onAttachedToWindow();
    }

    public final View mAdView;
    public String mUuid;
    public Callback mCallback;
    public boolean mNeedCheckingShow;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mCheck = new Runnable() {
        @Override
        public void run() {
            if (!mNeedCheckingShow) {
                return;
            }
            if (isAdVisible()) {
                mNeedCheckingShow = false;
                if (mCallback != null) {
                    mCallback.onAdShow();
                }
            } else {
                mHandler.postDelayed(this, CHECK_INTERVAL);
            }
        }
    };

    public EmptyView(Context context, View adView) {
        super(context);
        mAdView = adView;
        setLayoutParams(new ViewGroup.LayoutParams(0, 0));
    }

    /** The watcher already added to this ad view, if any. */
    public static EmptyView findEmptyView(View adView) {
        if (adView instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) adView;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (group.getChildAt(i) instanceof EmptyView) {
                    return (EmptyView) group.getChildAt(i);
                }
            }
        }
        return null;
    }

    public void setUuid(String uuid) {
        mUuid = uuid;
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public void setNeedCheckingShow(boolean need) {
        mNeedCheckingShow = need;
        mHandler.removeCallbacks(mCheck);
        if (need && isAttachedToWindow()) {
            mHandler.post(mCheck);
        }
    }

    private boolean isAdVisible() {
        if (!mAdView.isShown() || mAdView.getWidth() == 0 || mAdView.getHeight() == 0) {
            return false;
        }
        Rect rect = new Rect();
        if (!mAdView.getGlobalVisibleRect(rect)) {
            return false;
        }
        long visible = (long) rect.width() * rect.height();
        long total = (long) mAdView.getWidth() * mAdView.getHeight();
        return visible * 2 >= total;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mCallback != null) {
            mCallback.onAttachedToWindow();
        }
        if (mNeedCheckingShow) {
            mHandler.post(mCheck);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mHandler.removeCallbacks(mCheck);
        if (mCallback != null) {
            mCallback.onAdClosed();
        }
    }
}
