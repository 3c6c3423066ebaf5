/*
 * Chooses between two fixed splash ad sizes from a requested pixel width and height by comparing
 * the height-to-width ratio with a fixed threshold. A height of 0 always yields the smaller size,
 * and a width of 0 falls back to the screen width.
 */
package com.norrinix.common;

import android.content.Context;

import com.norrinix.Logger;
import com.norrinix.ScreenUtils;

public enum SplashAdSize {
    SPLASH_AD_SIZE_720x1080(720, 1080),
    SPLASH_AD_SIZE_1080x1920(1080, 1920);

    public static final String TAG = "SplashAdSize";

    public int mWidth;
    public int mHeight;

    SplashAdSize(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    public static final SplashAdSize getOptimalSplashAdSize(final Context context,
                                                            final int width, final int height) {
        // Default result, returned unchanged whenever height is 0 or the ratio does not exceed the
        // threshold.
        SplashAdSize splashAdSize = SPLASH_AD_SIZE_720x1080;
        int realWidth = width;
        if (height != 0) {// 有真实高度
            if (realWidth == 0) {// 无真实宽度，取屏幕宽度
                realWidth = ScreenUtils.getScreenWidth(context);
            }

            float centerValue = 1.6388888F;// 中间分界值
            // This is float division because height is cast first. Width 1080 and height 1920 give
            // 1.777, above the threshold, so the result is 1080x1920; width 720 and height 1080
            // give 1.5, which stays 720x1080.
            float rate = (float) height/ realWidth;
            Logger.d(TAG, "getOptimalSplashAdSize centerValue:" + centerValue+ ", rate:" + rate);
            if (rate > centerValue) {
                splashAdSize = SPLASH_AD_SIZE_1080x1920;
            }

        }
        Logger.d(TAG, "getOptimalSplashAdSize width:" + realWidth + "px, height:" + height + "px, "
                + "splashAdSize:" + splashAdSize.name());
        return splashAdSize;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }
}
