/*
 * Provides a transparent full-screen overlay for a splash ad that shows a call-to-action Lottie
 * animation or a shake prompt, and decides which touches reach the view's own click handling. The
 * constructor inflates the bar layout into the overlay. bindView is the entry point: it stores the
 * skip view, rolls the intercept chance, picks an animation from the CoverStyleInfo style and
 * size, and searches the parent for an AdSourceView. For the shake style it starts ShakeUtils,
 * calls the shake listener on the first shake, and stops the sensor after that shake or after 8
 * seconds. setAdContainerHeight must run before bindView, because the shake layout reads
 * adFullScreen while bindView runs.
 */
package com.norrinix.loader.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norrinix.AdLogoLayoutFactory;
import com.norrinix.Logger;
import com.norrinix.CoverStyleInfo;
import com.norrinix.ShakeUtils;
import com.norrinix.ThreadUtils;
import com.norrinix.TouchUtils;
import com.norrinix.common.Device;
import com.norrinix.loader.R;
import com.airbnb.lottie.LottieAnimationView;

import java.util.Random;

public class SplashCoverView extends FrameLayout {

    public static final String TAG = "SplashCoverView";

    /**
     * Holds the finger, triangle and arrow animations for styles 1 to 3 and for unknown styles.
     */
    public LottieAnimationView animationView;
    /**
     * Holds the shake animation, used only for style 4 together with splashShakeText.
     */
    public LottieAnimationView yaoyiyaoAnimationView;

    /**
     * Called from the sensor callback when a shake is detected; it may be null, in which case a
     * shake only stops the sensor.
     */
    public SplashCoverViewShakeListener splashCoverViewShakeListener;

    public interface SplashCoverViewShakeListener {
        void shaking();
    }

    public void setSplashCoverViewShakeListener(SplashCoverViewShakeListener splashCoverViewShakeListener) {
        this.splashCoverViewShakeListener = splashCoverViewShakeListener;
    }

    public TextView splashShakeText;

    public View splashClickBar;

    /**
     * skipView is set by bindView and adSourceView by findAdSourceView; touches inside either
     * always reach View's own handling.
     */
    public View skipView;
    public View adSourceView;

    // 按配置的概率决定是否把触摸事件交给父类处理
    public boolean intercept;

    // 广告容器高度加状态栏高度是否不小于屏幕高度
    public boolean adFullScreen = true;

    public SplashCoverView(Context context) {
        this(context, null);
    }

    public SplashCoverView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SplashCoverView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        Resources resources = context.getResources();
        setBackgroundColor(resources.getColor(android.R.color.transparent));
        ViewGroup.LayoutParams params = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setLayoutParams(params);

        // Inflating with this as root attaches the layout to the overlay, so the returned view is
        // this view and the lookups below search the overlay's children.
        View clickBarView = LayoutInflater.from(context).
                inflate(R.layout.reaper_splash_bar_layout, this);

        splashClickBar = clickBarView.findViewById(R.id.reaper_splash_click_bar);

        animationView = clickBarView.findViewById(R.id.animation_view);
        yaoyiyaoAnimationView = clickBarView.findViewById(R.id.yaoyiyao_animation_view);
        // The shake animation plays once and then repeats five more times, instead of looping
        // forever.
        yaoyiyaoAnimationView.setRepeatCount(5);

        splashShakeText = clickBarView.findViewById(R.id.yaoyiyao_static_text);
    }

    /**
     * 触点落在跳过按钮、广告来源、可见的动画或摇一摇文字上，或 intercept 为 true 时，
     * 交给父类处理；否则直接消耗事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Logger.d(TAG, "onTouchEvent");
        // The checks run in this order and the first match wins. Any touch that falls through them
        // is consumed by returning true, so it neither fires this view's click handling nor
        // reaches views underneath.
        if (TouchUtils.isTouchInView(skipView, event, "skipView")) {
            // skipView 被点击
            return super.onTouchEvent(event);
        } else if (TouchUtils.isTouchInView(adSourceView, event, "adSourceView")) {
            // adSourceView 被点击
            return super.onTouchEvent(event);
        } else if (intercept) {
            Logger.d(TAG, "intercept 4 clicked");
            return super.onTouchEvent(event);
        } else if (animationView.getVisibility() == VISIBLE
                && TouchUtils.isTouchInView(animationView, event, "animationView")) {
            return super.onTouchEvent(event);
        } else if (yaoyiyaoAnimationView.getVisibility() == VISIBLE &&
                TouchUtils.isTouchInView(splashShakeText, event, "splashShakeText")) {
            return super.onTouchEvent(event);
        }
        return true;
    }

    /**
     * 用于判断是否需要拦截
     */
    private boolean mayIntercept(CoverStyleInfo shakeAdInfo) {
        if (shakeAdInfo == null) {
            return false;
        }
        try {
            // The rate is a percentage string. nextInt(100) gives 0 to 99, so "30" returns true
            // about 30% of the time, "0" or a negative value never does, and "100" or more always
            // does. A value that is not a number throws, is caught, and gives false.
            int rate = Integer.parseInt(shakeAdInfo.getRate());
            Random random = new Random();
            return (random.nextInt(100) < rate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 摇一摇交互实现逻辑
     */
    private void operateDeviceShake(String shakeDegree) {
        final ShakeUtils shakeUtils = new ShakeUtils(getContext());
        try {
            Logger.d(TAG, "adFullScreen:" + adFullScreen + ",shakeDelta," + shakeDegree);
            // Ads that do not fill the screen take the bottom margins from the
            // reaper_splash_yaoyiyao dimensions. The casts require both views to sit in a
            // RelativeLayout; otherwise the exception is caught by the outer catch and shake
            // detection is not started.
            if (!adFullScreen) {
                Resources resources = getContext().getResources();
                // 调整 splashShakeText 的底部边距
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) splashShakeText.getLayoutParams();
                params.bottomMargin =
                        resources.getDimensionPixelSize(R.dimen.reaper_splash_yaoyiyao_bottom_margin);
                splashShakeText.setLayoutParams(params);
                // 调整摇一摇动画的底部边距
                RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) yaoyiyaoAnimationView.getLayoutParams();
                params2.bottomMargin =
                        resources.getDimensionPixelSize(R.dimen.reaper_splash_yaoyiyao_icon_bottom_margin);
                yaoyiyaoAnimationView.setLayoutParams(params2);
            }
            // 灵敏度，默认 10 度
            float degree = 10.0f;
            try {
                if (shakeDegree != null) {
                    // The size is a multiplier of 10 degrees: "1.5" gives 15, an empty string
                    // gives 10, and null keeps 10. Text that cannot be parsed throws before the
                    // assignment, so it also keeps 10.
                    degree = (shakeDegree.length() != 0) ? Float.parseFloat(shakeDegree) : 1.0f;
                    degree = degree * 10.0f;
                }
            } catch (Throwable t) {
                Logger.d(TAG, "degree parse error::" + t.getMessage());
            }
            Logger.d(TAG, "degree:" + degree);
            shakeUtils.setDegree(degree);
            shakeUtils.start();
            // The listener is attached after start(), so a shake detected before this call has no
            // listener to notify.
            shakeUtils.setListener(new ShakeUtils.ShakeListener() {
                @Override
                public void onSensorChanged() {
                    Logger.d(TAG, "onSensorChanged");

                    // Turns off click sounds on the overlay and the text before the shake callback
                    // runs.
                    SplashCoverView.this.setSoundEffectsEnabled(false);
                    splashShakeText.setSoundEffectsEnabled(false);

                    // 回调摇一摇
                    if (splashCoverViewShakeListener != null) {
                        splashCoverViewShakeListener.shaking();
                    }
                    // 摇一摇后释放 Sensor
                    shakeUtils.stop();
                }
            });
        } catch (Throwable t) {
            Logger.d(TAG, "operateDeviceShake error:" + t.getMessage());
        } finally {
            // Scheduled in finally, so the sensor is released after 8000 ms even if setup threw.
            // This can run after a shake has already stopped it, so stop is called a second time
            // inside its own try.
            ThreadUtils.postDelayed(new ThreadUtils.UiTask() {
                @Override
                public void run() {
                    try {
                        // 8s 后释放sensor
                        shakeUtils.stop();
                    } catch (Throwable t) {
                        Logger.d(TAG, "release sensor error:" + t.getMessage());
                    }
                }
            }, 8000);
        }
    }

    /**
     * 设置动画显示相关
     */
    private void setAnimation(CoverStyleInfo shakeAdInfo) {
        if (shakeAdInfo != null) {
            String style = shakeAdInfo.getStyle();
            // A non-empty debug.reaper.open_shake_style system property replaces the style from
            // the ad info, which lets any style be forced on a device.
            String styleTmp = Device.getSystemProperty("debug.reaper.open_shake_style", "");
            if (styleTmp != null && styleTmp.length() > 0) {
                style = styleTmp;
            }
            String shakeDegree = shakeAdInfo.getSize();
            Logger.d(TAG, "style:" + style + ",size:" + shakeDegree);
            // Styles are compared as strings, so "4" works but " 4" or "04" falls to the default
            // branch. A null shakeAdInfo shows nothing at all.
            if ("4".equals(style)) {
                // 去掉 size_ 前缀后作为灵敏度系数
                if (shakeDegree != null && shakeDegree.length() > 0) {
                    // Only style 4 strips the prefix, so "size_1.5" becomes the multiplier "1.5",
                    // which gives 15 degrees.
                    shakeDegree = shakeDegree.replace("size_", "");
                }
                yaoyiyaoAnimationView.setVisibility(VISIBLE);
                splashShakeText.setVisibility(VISIBLE);

                // 开启摇一摇
                operateDeviceShake(shakeDegree);
                yaoyiyaoAnimationView.setAnimation("reaper_lottie_splash_yaoyiyao.json");
                startAnimation(yaoyiyaoAnimationView);
            } else if ("3".equals(style)) {
                // 手指式
                String lottieAssets = "reaper_lottie_splash_shouzhi.json";
                // Only the exact values "size_1.5" and "size_1.2" pick the larger variants; any
                // other size, including null, uses the base asset.
                if ("size_1.5".equals(shakeDegree)) {
                    lottieAssets = "reaper_lottie_splash_shouzhi15.json";
                } else if ("size_1.2".equals(shakeDegree)) {
                    lottieAssets = "reaper_lottie_splash_shouzhi12.json";
                }
                animationView.setVisibility(VISIBLE);
                animationView.setAnimation(lottieAssets);
                startAnimation(animationView);
            } else if ("2".equals(style)) {
                // 三角形
                String lottieAssets = "reaper_lottie_splash_sanjiaoxing.json";
                if ("size_1.5".equals(shakeDegree)) {
                    lottieAssets = "reaper_lottie_splash_sanjiaoxing15.json";
                } else if ("size_1.2".equals(shakeDegree)) {
                    lottieAssets = "reaper_lottie_splash_sanjiaoxing12.json";
                }
                animationView.setVisibility(VISIBLE);
                animationView.setAnimation(lottieAssets);
                startAnimation(animationView);
            } else if ("1".equals(style)) {
                // 箭头
                String lottieAssets = "reaper_lottie_splash_jiantou.json";
                if ("size_1.5".equals(shakeDegree)) {
                    lottieAssets = "reaper_lottie_splash_jiantou15.json";
                } else if ("size_1.2".equals(shakeDegree)) {
                    lottieAssets = "reaper_lottie_splash_jiantou12.json";
                }
                animationView.setVisibility(VISIBLE);
                animationView.setAnimation(lottieAssets);
                startAnimation(animationView);
            } else {
                // 其他样式显示箭头动画，但不自动播放
                String lottieAssets = "reaper_lottie_splash_jiantou.json";
                if ("size_1.5".equals(shakeDegree)) {
                    lottieAssets = "reaper_lottie_splash_jiantou15.json";
                } else if ("size_1.2".equals(shakeDegree)) {
                    lottieAssets = "reaper_lottie_splash_jiantou12.json";
                }
                animationView.setVisibility(VISIBLE);
                animationView.setAnimation(lottieAssets);
            }
        }
    }

    public void bindView(View skipView, CoverStyleInfo shakeAdInfo) {
        // Passing no parent skips the search, so adSourceView keeps whatever value it had before.
        bindView(null, skipView, shakeAdInfo);
    }

    public void bindView(ViewGroup parentView, View view, CoverStyleInfo shakeAdInfo) {
        skipView = view;
        // 决定 SplashCoverView 是否把事件交给父类处理
        intercept = mayIntercept(shakeAdInfo);
        // 设置动画
        setAnimation(shakeAdInfo);
        // 获取 AdSourceView
        findAdSourceView(parentView);
        Logger.d(TAG, "intercept " + intercept
                + ", skipView: " + skipView + ", adSourceView: " + adSourceView);
    }

    /**
     * 递归查找 AdSourceView
     */
    private void findAdSourceView(ViewGroup parent) {
        if (parent != null) {
            for (int i = 0; i < parent.getChildCount(); i++) {
                View view = parent.getChildAt(i);
                if (view instanceof AdSourceView) {
                    adSourceView = (AdSourceView) view;
                    return;
                }
                if (view instanceof ViewGroup) {
                    findAdSourceView((ViewGroup) view);
                }
            }
        }
    }

    private void startAnimation(final LottieAnimationView animationView) {
        // Posts the play call with a 100 ms delay on the view's own queue, so it runs after the
        // setAnimation call that comes just before it.
        animationView.postDelayed(new Runnable() {
            @Override
            public void run() {
                animationView.playAnimation();
            }
        }, 100);
    }

    /**
     * 根据广告容器高度判断广告是否全屏
     */
    public void setAdContainerHeight(int height) {
        Context context = getContext();
        int screenHeight = Device.getScreenHeight(context);
        int statusBarHeight = AdLogoLayoutFactory.getStatusBarHeight(context);
        // The status bar is counted as part of the ad. With a screen of 2340 and a status bar of
        // 80, a height of 2260 counts as full screen (2340 ≥ 2340), while 2000 does not.
        adFullScreen = ((height + statusBarHeight) >= screenHeight);
        Logger.d(TAG, "adFullScreen:" + adFullScreen + ",adContainerHeight:" + height
                + ",statusBarHeight:" + statusBarHeight
                + ",screenHeight:" + screenHeight);
    }
}
