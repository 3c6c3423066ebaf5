package com.norrinix.loader.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.norrinix.Logger;
import com.norrinix.ScreenUtils;

/**
 * The skip button of a splash ad with its countdown. Position: "RU" (default), "RD", "LU", "LD";
 * size: "S", "M" (default), "L".
 */
public class SplashSkipViewGroup extends FrameLayout {
    public static final String TAG = "SplashSkipViewGroup";

    public interface SkipViewClickListener {
        void onSkipViewClicked();
    }

    public interface SkipCountDownListener {
        void onAdTimeOver();
    }

    public final TextView mSkipText;
    public final String mPos;
    public int mCountNum;
    public boolean mShowCountDown = true;
    public SkipViewClickListener mClickListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Runnable mCountDownTask;

    private SplashSkipViewGroup(Context context, String pos, String size) {
        super(context);
        mPos = TextUtils.isEmpty(pos) ? "RU" : pos;
        mSkipText = new TextView(context);
        mSkipText.setTextColor(Color.WHITE);
        mSkipText.setBackgroundColor(0x80000000);
        mSkipText.setGravity(Gravity.CENTER);
        mSkipText.setTextSize("L".equals(size) ? 16 : "S".equals(size) ? 12 : 14);
        int pad = ScreenUtils.dp2px(context, 8);
        mSkipText.setPadding(pad, pad / 2, pad, pad / 2);
        addView(mSkipText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mSkipText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mCountDownTask = null;
                mHandler.removeCallbacksAndMessages(null);
                if (mClickListener != null) {
                    mClickListener.onSkipViewClicked();
                }
            }
        });
        setVisibility(INVISIBLE);
    }

    /** Null without a context. */
    public static SplashSkipViewGroup get(Context context, String pos, String size) {
        if (context == null) {
            return null;
        }
        return new SplashSkipViewGroup(context, pos, size);
    }

    public void initParams(Object adInfo, boolean showCountDown) {
        Logger.d(TAG, "initParams " + adInfo + ", showCountDown: " + showCountDown);
        mShowCountDown = showCountDown;
    }

    /** Places the button in a corner of the given container. */
    public void setContainerViewParams(View container) {
        if (!(container instanceof ViewGroup)) {
            return;
        }
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        int gravity = (mPos.startsWith("L") ? Gravity.START : Gravity.END)
                | (mPos.endsWith("D") ? Gravity.BOTTOM : Gravity.TOP);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity);
        int margin = ScreenUtils.dp2px(getContext(), 16);
        params.setMargins(margin, margin, margin, margin);
        ((ViewGroup) container).addView(this, params);
    }

    public void setSkipViewClickListener(SkipViewClickListener listener) {
        mClickListener = listener;
    }

    public void setCountNum(int seconds) {
        mCountNum = seconds;
        updateText();
    }

    public void setSkipViewVisible(boolean visible) {
        setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    private void updateText() {
        mSkipText.setText(mShowCountDown ? "跳过 " + mCountNum : "跳过");
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mCountDownTask != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler.postDelayed(mCountDownTask, 1000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    /** Counts down once a second; at zero the listener is told the ad's time is over. */
    public void beginCountDown(final SkipCountDownListener listener) {
        updateText();
        mHandler.removeCallbacksAndMessages(null);
        mCountDownTask = new Runnable() {
            @Override
            public void run() {
                mCountNum--;
                if (mCountNum <= 0) {
                    mCountDownTask = null;
                    if (listener != null) {
                        listener.onAdTimeOver();
                    }
                    return;
                }
                updateText();
                mHandler.postDelayed(this, 1000);
            }
        };
        mHandler.postDelayed(mCountDownTask, 1000);
    }
}
