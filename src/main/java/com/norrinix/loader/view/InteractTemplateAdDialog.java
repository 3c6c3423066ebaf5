/*
 * Shows an interstitial template ad in a dialog over a host activity, with a configurable close
 * layout, an optional auto-close countdown, touch filtering and orientation handling. The expected
 * order is construction with an Activity, then setData with the ad callback, then show. setData
 * builds the view tree (a CoverView around the ad view, which is wrapped for the vertical template
 * types), reads the template settings and sizes the window. show delays the real display until the
 * activity is started or visible; reallyShow then wires the close touch hook, the countdown and
 * the video resume hook, each after a 50 ms post on the ad view. dismiss releases the native ad,
 * unregisters lifecycle callbacks, restores the requested orientation and clears mActivity, after
 * which show returns without doing anything.
 */
package com.norrinix.loader.view;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.norrinix.ScreenUtils;
import androidx.lifecycle.LifecycleOwner;
import com.norrinix.common.Device;
import androidx.lifecycle.MutableLiveData;
import com.norrinix.AdSenseConf;
import androidx.lifecycle.Observer;
import com.norrinix.InterstitialConf;
import com.norrinix.loader.AdInfo;
import com.norrinix.loader.R;
import com.norrinix.loader.listener.NativeAdCallBack;
import com.norrinix.Logger;
import com.norrinix.ThreadUtils;
import com.norrinix.AdLogoLayoutFactory;
import com.norrinix.TouchUtils;

/**
 * 插屏模板广告弹窗 */
public class InteractTemplateAdDialog extends Dialog {
    public static final String TAG = "InteractTemplateAdDialog";

    /**
     * The what code of the single message type countDownHandler handles; each such message is one
     * countdown tick.
     */
    public static final int MSG_COUNT_DOWN = 100;
    /**
     * Source of the ad view and ad info, and the target of destroyNativeAd on cancel and dismiss
     * and of resumeVideo in the video hook.
     */
    public NativeAdCallBack mAdCallBack;
    /**
     * Application context, used for inflating the wrapper layout and for the screen and logo size
     * lookups.
     */
    public Context mContext;
    /**
     * Host activity; set only by the one-argument constructor and set to null in dismiss.
     */
    public Activity mActivity;
    /**
     * Requested orientation read in autoOrientationChanged, put back on the activity in dismiss if
     * it has changed.
     */
    public int oldRequestedOrientation;
    public AdInfo adInfo;
    public InterstitialConf interstitialConf;
    /**
     * Shared by wrapperAdView, setClickArea and CoverView: if wrapperAdView sets it, setClickArea
     * skips its lookup, and touches on it always reach the children.
     */
    public View closeView;

    // 是否广点通视频广告
    public boolean isGdtVideoAd;
    /**
     * Set by setAdClicked; the video visibility hook reads it to decide whether to dismiss when
     * the window becomes visible again.
     */
    public boolean isAdClicked;
    /**
     * Root of the ad layout, found by spacialWithGdtVideoAd; its window visibility events drive
     * the video resume.
     */
    public RelativeLayoutWithVisibleChange relativeLayoutWithVisibleChange;

    /**
     * Seconds left in the countdown; it is parsed from the config in setCountDown and decremented
     * on each tick.
     */
    public int countNum;
    public TextView interactionSkipText;

    /** 最多检测十次 */
    public static final int MAX_CHECK_TIMES = 10;
    /**
     * Counts the polling attempts in checkWithWait on this instance; it is never reset, so polling
     * stops after MAX_CHECK_TIMES attempts in total.
     */
    public int checkTimes = 0;
    /**
     * Used only as a trigger: show observes it with the activity as owner and sets a value, and
     * LiveData delivers that value once the owner is at least started.
     */
    public MutableLiveData<String> liveData = new MutableLiveData<>();

    /**
     * Only this constructor sets mActivity, and it casts, so the context must be an Activity; with
     * the two-argument constructor alone, mActivity stays null and show returns without showing.
     */
    public InteractTemplateAdDialog(Context context) {
        this(context, 0);
        mActivity = (Activity) context;
    }

    public InteractTemplateAdDialog(Context context, int themeResId) {
        // A theme id of 0 selects the library's own dialog style.
        super(context, themeResId == 0 ?
                R.style.Reaper_interact_template_dialog : themeResId);
        // 保存 Application Context
        mContext = context.getApplicationContext();
    }

    /**
     * Bound to the main looper, so the tick updates the TextView on the UI thread.
     */
    public Handler countDownHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_COUNT_DOWN:
                    // If the dialog is no longer showing, the tick is dropped and no further
                    // message is posted, which ends the chain.
                    if (isShowing()) {
                        // With a parsed time of 5 the label shows 5s, 4s, 3s, 2s and 1s one second
                        // apart, and the next tick, at countNum 0, dismisses, about five seconds
                        // after the first tick.
                        if (countNum > 0) {
                            updateCountDownNumber(countNum);
                            countNum--;
                            countDownHandler.sendEmptyMessageDelayed(MSG_COUNT_DOWN, 1000);
                        } else {
                            dismiss();
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Sets the label to the number of seconds followed by "s"; it does nothing until setCountDown
     * has found the label.
     */
    public void updateCountDownNumber(int countTime) {
        if (null != interactionSkipText) {
            Logger.d(TAG, "updateCountDownNumber seconds:" + countTime);
            interactionSkipText.setText(countTime + "s");
        }
    }

    /**
     * Releases the native ad through the callback after the platform cancel.
     */
    @Override
    public void cancel() {
        super.cancel();
        if (mAdCallBack != null) {
            mAdCallBack.destroyNativeAd();
        }
    }

    /**
     * Undoes the setup in reverse: it releases the ad and removes the lifecycle callbacks (which
     * may still be registered if polling gave up). It also restores the orientation that
     * autoOrientationChanged recorded, comparing first so that setRequestedOrientation is called
     * only when the value differs.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (mAdCallBack != null) {
            mAdCallBack.destroyNativeAd();
        }
        if (mActivity != null) {
            mActivity.getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
            int curRequestedOrientation = mActivity.getRequestedOrientation();
            Logger.d(TAG, "dismiss oldRequestedOrientation: "
                    + oldRequestedOrientation
                    + ", curRequestedOrientation: " + curRequestedOrientation);
            if (curRequestedOrientation != oldRequestedOrientation) {
                mActivity.setRequestedOrientation(oldRequestedOrientation);
            }
        }
        // Clearing the activity makes any later show call return early.
        mActivity = null;
    }

    /**
     * Must run before show, because it builds the content view and sets type, closePos and
     * isIgnoreBackKeyClose, which the layout and touch code read. If the ad view is null, it
     * returns before setting any content.
     */
    public void setData(NativeAdCallBack mAdCallBack) {
        // Touches outside the ad never close it; touches inside are filtered by CoverView instead.
        setCanceledOnTouchOutside(false);
        this.mAdCallBack = mAdCallBack;
        adInfo = (AdInfo) mAdCallBack.getAdInfo();
        if (this.mAdCallBack != null && adInfo != null) {
            adView = this.mAdCallBack.getAdView();
            if (adView == null) {
                return;
            }
            interstitialConf = adInfo.getAdSense().getInterstitialConf();
            isAdClicked = false;
            // True only when the ad name equals that fixed network string and the content type is
            // 4; this turns on the resume hook and delays dismissal after a click.
            isGdtVideoAd = "guangdiantong".equals(adInfo.getAdName()) && adInfo.getContentType() == 4;
            // CoverView is the outermost content so that its intercept sees every touch before the
            // ad view does.
            CoverView coverView = new CoverView(mActivity);
            coverView.setLayoutParams(new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // prepareAdView must run before autoOrientationChanged and setCancelable because it
            // fills in type, closePos and isIgnoreBackKeyClose.
            coverView.addView(prepareAdView());
            setContentView(coverView);
            autoOrientationChanged();
            Logger.d(TAG, "setData isIgnoreBackKeyClose: " + isIgnoreBackKeyClose);
            Logger.d(TAG, "setData setCancelable: " + !isIgnoreBackKeyClose);
            // When the config says to ignore the back key, the dialog is made non-cancelable, so
            // back presses do not close it.
            setCancelable(!isIgnoreBackKeyClose);
        }
    }

    /**
     * Returns at once without an activity. A LifecycleOwner host gets a LiveData observer, so
     * reallyShow runs once the activity is started. Any other host is polled for a visible decor
     * view.
     */
    @Override
    public void show() {
        Logger.d(TAG, "check show");

        if (mActivity == null) {
            return;
        }

        if (mActivity instanceof LifecycleOwner) {
            Logger.d(TAG, "mActivity instanceof LifecycleOwner");
            // Each call to show adds a new observer for the same activity.
            liveData.observe((LifecycleOwner) mActivity, new Observer<String>() {
                @Override
                public void onChanged(String s) {
                    Logger.d(TAG, "onChanged " + s);
                    reallyShow();
                }
            });
            liveData.setValue("show");
        } else {
            checkWithWait();
        }
    }

    /**
     * Polls every 100 ms, at most MAX_CHECK_TIMES times (about one second); after that it
     * registers lifecycleCallbacks, so the dialog shows when the host activity is next resumed.
     */
    private void checkWithWait() {
        // The activity counts as visible only when its window and decor view exist and the decor
        // view is VISIBLE.
        boolean isVisible = (mActivity.getWindow() != null
                && mActivity.getWindow().getDecorView() != null
                && mActivity.getWindow().getDecorView().getVisibility() == View.VISIBLE);
        if (isVisible) {
            Logger.d(TAG, "checkWithWait activity is visible and show" + ", checkTimes: " + checkTimes);
            reallyShow();
        } else {
            Logger.d(TAG, "checkWithWait activity is not visible and waite" + ", checkTimes: "
                    + checkTimes);
            if (checkTimes < MAX_CHECK_TIMES) {
                checkTimes++;
                ThreadUtils.postDelayed(new ThreadUtils.UiTask() {
                    @Override
                    public void run() {
                        checkWithWait();
                    }
                }, 100L);
            } else {
                // 检测 MAX_CHECK_TIMES 次后仍然不可见，注册 lifecycle 监听，等待 Activity 恢复后再显示
                mActivity.getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
            }
        }
    }

    /**
     * Shows the platform dialog and then sets up the parts that need an attached view. If the
     * callback or ad info is missing, it dismisses right away. Any Throwable, including one thrown
     * by the platform show, is caught and printed, so a failed show leaves the dialog hidden
     * without crashing the caller.
     */
    private void reallyShow() {
        Logger.d(TAG, "show now");
        try {
            super.show();
            if (mAdCallBack == null || adInfo == null) {
                dismiss();
            } else {
                setClickArea();
                setCountDown();
                spacialWithGdtVideoAd();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /** 设置关闭按钮的触摸反馈 */
    private void setClickArea() {
        try {
            if (closeView == null) {
                final View adView = mAdCallBack.getAdView();
                if (adView != null) {
                    adView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (adView != null) {
                                    // Searches the ad view for the close icon; if the ad layout
                                    // has none, closeView stays null and no listener is set.
                                    closeView = adView.findViewById(R.id.iv_close);
                                    if (closeView != null) {
                                        closeView.setOnTouchListener(new View.OnTouchListener() {
                                            @Override
                                            public boolean onTouch(View v, MotionEvent event) {
                                                try {
                                                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                                        checkClickArea();
                                                    }
                                                } catch (Throwable e) {
                                                    e.printStackTrace();
                                                }
                                                return false;
                                            }
                                        });
                                    }
                                }
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                    }, 50);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Only for the video ad case. After 50 ms it finds the ad root and listens for window
     * visibility. Each time the window becomes visible it resumes the video, and if the ad was
     * clicked meanwhile, it dismisses. This is the delayed dismissal that setAdClicked skips for
     * this case.
     */
    private void spacialWithGdtVideoAd() {
        try {
            if (isGdtVideoAd) {
                final View adView = mAdCallBack.getAdView();
                if (adView != null) {
                    adView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (adView != null) {
                                    relativeLayoutWithVisibleChange =
                                            adView.findViewById(R.id.interact_ad_root);
                                    relativeLayoutWithVisibleChange.setOnWindowVisibilityChangedListener(
                                            new RelativeLayoutWithVisibleChange.OnWindowVisibilityChangedListener() {
                                                @Override
                                                public void onWindowVisibilityChanged(boolean isVisible) {
                                                    if (isVisible) {
                                                        try {
                                                            mAdCallBack.resumeVideo();
                                                            if (isAdClicked) {
                                                                dismiss();
                                                            }
                                                        } catch (Throwable e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                }
                                            });
                                }
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                    }, 50);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Registered only by checkWithWait after polling gives up. It unregisters itself on the first
     * resume or destroy of the host activity, and only a resume shows the dialog.
     */
    public Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application
            .ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {
            Logger.d(TAG, "target activity resume ? " + (activity == mActivity));
            // Other activities of the app also reach this callback, so it compares against the
            // host before acting.
            if (mActivity != null && activity == mActivity) {
                // Unregistering before reallyShow keeps later resumes from showing the dialog
                // again.
                mActivity.getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
                reallyShow();
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (mActivity != null && activity == mActivity) {
                mActivity.getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
            }
        }
    };

    /**
     * Runs on ACTION_DOWN on the close icon; it reads the click-area setting and looks up the
     * bottom or button view for the current template type.
     */
    private void checkClickArea() {
        if (interstitialConf == null) {
            return;
        }
        String clickAreaSettings = interstitialConf.getClickArea();
        if ("BOTTOM".equals(clickAreaSettings)) {
            try {
                final View bottomView;
                if ("H16B9".equals(type)) {
                    bottomView = mAdCallBack.getAdView().findViewById(R.id.reaper_download_download_btn);
                } else {
                    bottomView = mAdCallBack.getAdView().findViewById(R.id.title_layout);
                }
                if (bottomView != null && bottomView.getVisibility() == View.VISIBLE) {
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if ("BUTTON".equals(clickAreaSettings)) {
            try {
                final View buttonView;
                buttonView = mAdCallBack.getAdView().findViewById(R.id.reaper_download_download_btn);
                if (buttonView != null) {
                    buttonView.getVisibility();
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Posted 50 ms on the ad view, then finds the skip label. A missing label stops here. The
     * label is shown and the countdown started only when the config says SHOW and the parsed time
     * is above zero; in every other case the label is hidden.
     */
    private void setCountDown() {
        if (adView == null) return;
        adView.postDelayed(new Runnable() {
            @Override
            public void run() {
                interactionSkipText = adView.findViewById(R.id.id_interaction_skip_text);
                if (interactionSkipText == null) {
                    Logger.d(TAG, "setCountDown interactionSkipText is null");
                    return;
                }
                interactionSkipText.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                        getSkipTextFontSize());
                //判断倒计时是否显示
                if (interstitialConf != null && TextUtils.equals("SHOW", interstitialConf.getCountDownDisplay())) {
                    try {
                        // A value that is not a number throws and is swallowed, so countNum keeps
                        // its earlier value, which is 0 unless this dialog already ran a
                        // countdown.
                        countNum = Integer.valueOf(interstitialConf.getCountDownTime());
                    } catch (NumberFormatException n) {
                        // 解析失败时保持原值
                    }
                    Logger.d(TAG, "setCountDown interactionSkipText countNum: " + countNum);
                    if (countNum > 0) {
                        interactionSkipText.setVisibility(View.VISIBLE);
                        // The first tick is sent at once, so the first number appears right away
                        // and the rest follow at one-second steps.
                        countDownHandler.sendEmptyMessage(MSG_COUNT_DOWN);
                    } else {
                        interactionSkipText.setVisibility(View.GONE);

                    }
                } else {
                    interactionSkipText.setVisibility(View.GONE);
                    Logger.d(TAG, "setCountDown interactionSkipText CD_HIDE setVisibility GONE");
                }
            }
        }, 50);
    }

    /**
     * 获取跳过 text 字体大小
     * @return 字体大小
     */
    private int getSkipTextFontSize() {
        // Maps the configured size key to a fixed sp value, for example "size_1.5" gives 21 sp. A
        // null or unknown key keeps the default of 14 sp.
        int textSize = 14;
        if (mAdCallBack != null) {
            String splashSkipTextSizeSpecial = mAdCallBack
                    .getAdInfo().getAdSense().getAdSenseConf().getSkipTextSize();
            if ("size_0.5".equals(splashSkipTextSizeSpecial)) {
                textSize = 10;
            } else if ("size_0.8".equals(splashSkipTextSizeSpecial)) {
                textSize = 11;
            } else if ("size_1.2".equals(splashSkipTextSizeSpecial)) {
                textSize = 17;
            } else if ("size_1.5".equals(splashSkipTextSizeSpecial)) {
                textSize = 21;
            } else if ("size_1.8".equals(splashSkipTextSizeSpecial)) {
                textSize = 25;
            } else if ("size_2.0".equals(splashSkipTextSizeSpecial)) {
                textSize = 28;
            }
        }
        return textSize;
    }

    /**
     * Called when the ad is clicked. Non-video ads close at once. The video ad case only records
     * the click, and the visibility hook dismisses when the window becomes visible again.
     */
    public void setAdClicked(boolean clicked) {
        isAdClicked = clicked;
        if (!isGdtVideoAd) {
            dismiss();
        }
    }

    /**
     * Decides which touches reach the ad. Touches on the close view or the ad source view always
     * pass. With the BOTTOM or BUTTON click area, touches outside the chosen view are intercepted
     * while that view is visible, so the ad view never receives them. It also re-runs the
     * orientation layout when the orientation changes.
     */
    public class CoverView extends FrameLayout {
        /**
         * Cached after the first lookup. For H16B9 it is the download button, for other types the
         * title layout.
         */
        public View bottomView;
        public View buttonView;
        public View adSourceView;
        /**
         * Orientation recorded on attach, compared in onConfigurationChanged so the layout is
         * redone only when it actually changes.
         */
        public int preOrientation;

        public CoverView(Context context) {
            super(context);
        }

        public CoverView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public CoverView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {

            // With no interstitial config, all touches pass through unchanged.
            if (interstitialConf == null) {
                return super.onInterceptTouchEvent(ev);
            }
            if (closeView == null) {
                closeView = findViewById(R.id.iv_close);
            }
            // The ad source view is searched again on every touch event, so a view added later is
            // still found.
            findAdSourceView(this);

            Logger.d(TAG, "onInterceptTouchEvent  adSourceView: " + adSourceView);
            if (TouchUtils.isTouchInView(closeView, ev, "closeView")) {
                return super.onInterceptTouchEvent(ev);
            }

            // 如果在 AdSourceView 范围则不要吃事件
            if (TouchUtils.isTouchInView(adSourceView, ev, "adSourceView")) {
                return super.onInterceptTouchEvent(ev);
            }

            String clickAreaSettings = interstitialConf.getClickArea();
            if ("BOTTOM".equals(clickAreaSettings)) {
                // A null lookup is not cached, so the search is repeated on the next event until
                // the view exists.
                if (bottomView == null) {
                    if ("H16B9".equals(type)) {
                        bottomView = findViewById(R.id.reaper_download_download_btn);
                    } else {
                        bottomView = findViewById(R.id.title_layout);
                    }
                }
                // 如果在 bottom 范围则不要吃事件
                if (TouchUtils.isTouchInView(bottomView, ev, "bottomView")) {
                    return super.onInterceptTouchEvent(ev);
                }
                // Intercepting only while the bottom view is visible means that, when it is
                // missing or hidden, touches anywhere reach the ad as usual.
                if (bottomView != null && bottomView.getVisibility() == View.VISIBLE) {
                    // 点击在其他区域，吃掉点击事件
                    return true;
                }
            } else if ("BUTTON".equals(clickAreaSettings)) {
                // BUTTON always uses the download button, whatever the template type.
                if (buttonView == null) {
                    buttonView = findViewById(R.id.reaper_download_download_btn);
                }
                // 如果在 buttonView 范围则不要吃事件
                if (TouchUtils.isTouchInView(buttonView, ev, "buttonView")) {
                    return super.onInterceptTouchEvent(ev);
                }
                if (buttonView != null && buttonView.getVisibility() == View.VISIBLE) {
                    // 点击在其他区域，吃掉点击事件
                    return true;
                }
            }

            // Any other click-area value, or a missing or hidden target view, falls back to the
            // default FrameLayout behavior.
            return super.onInterceptTouchEvent(ev);
        }

        /**
         * Depth-first search of the descendants that stores an AdSourceView when one is found. If
         * none is found, adSourceView keeps its earlier value.
         */
        private void findAdSourceView(ViewGroup group) {
            if (group == null) {
                return;
            }
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child instanceof AdSourceView) {
                    adSourceView = (AdSourceView) child;
                    return;
                } else if (child instanceof ViewGroup) {
                    // A match inside a nested group returns only from that level, so the outer
                    // loop goes on with the remaining siblings.
                    findAdSourceView((ViewGroup) child);
                }
            }
        }

        @Override
        public void onAttachedToWindow() {
            super.onAttachedToWindow();
            // Records the orientation at attach time as the baseline for onConfigurationChanged.
            preOrientation = getContext().getResources().getConfiguration().orientation;
        }

        @Override
        public void onConfigurationChanged(Configuration newConfig) {
            super.onConfigurationChanged(newConfig);
            int newOrientation = getContext().getResources().getConfiguration().orientation;
            // Only a real change of orientation redoes the window and content sizes. Other
            // configuration changes are ignored.
            if (newOrientation != preOrientation) {
                preOrientation = newOrientation;
                autoOrientationChanged();
            }
        }
    }

    /**
     * Locks the activity's requested orientation and sizes the window and the ad_content box for
     * the current orientation and template type. Any exception is logged and the layout is left as
     * it was.
     */
    private void autoOrientationChanged() {
        try {
            Configuration conf = getContext().getResources().getConfiguration();
            boolean isLandscape = conf.orientation == Configuration.ORIENTATION_LANDSCAPE;
            // Read before the null check below, so a null activity throws here and ends in the
            // catch block.
            int ori = mActivity.getRequestedOrientation();
            // On a later call from onConfigurationChanged, this reads the value set by this method
            // earlier.
            oldRequestedOrientation = ori;
            // The constant is passed as-is to setRequestedOrientation and logged.
            final int lockedOrientation = 14;
            if (mActivity != null && lockedOrientation != ori) {
                mActivity.setRequestedOrientation(lockedOrientation);
            }
            Logger.d(TAG, "autoOrientationChanged. oldRequestedOrientation: " + oldRequestedOrientation
                    + ", new: " + lockedOrientation);
            // For V9B16 types in landscape: 1080 px short side, 60 px logo and density 3 give a
            // height of 1080-60-30=990 and a width of 990*9/16=556. BC then removes 120 px of
            // height and sets top to 60. On a 2340 px long side the side padding is
            // (2340-556+60)/2=922.
            if (isLandscape) { // 横屏
                if ("V9B16".equals(type)
                        || "V9B16MINI".equals(type)
                        || "V9B16MAX".equals(type)) {
                    int landscapeMaxHeightWithoutAdLogo = Device.getScreenShortSide(mContext) -
                            AdLogoLayoutFactory.getLogoHeight(mContext) - ScreenUtils.dp2px(mContext, 10);
                    int landscapeWidth = landscapeMaxHeightWithoutAdLogo * 9 / 16;
                    int landScapeHeight = landscapeMaxHeightWithoutAdLogo;
                    int top = 0;
                    if ("BC".equals(closePos)) {
                        landScapeHeight -= ScreenUtils.dp2px(mContext, 40);
                        top = ScreenUtils.dp2px(mContext, 20);
                    }
                    adjustView(findViewById(R.id.ad_content), landscapeWidth, landScapeHeight);
                    // Half of the unused long side goes on each side, so the window is centered
                    // around the ad width, with top added in.
                    int padding = (Device.getScreenLongSide(mContext) - landscapeWidth + top) / 2;
                    adjustWindow(padding, ScreenUtils.dp2px(mContext, 5), padding,
                            ScreenUtils.dp2px(mContext, 5), ViewGroup.LayoutParams.MATCH_PARENT
                            , ViewGroup.LayoutParams.WRAP_CONTENT);
                } else if ("F9B16".equals(type)) {
                    // F9B16 in landscape keeps the ad content size and only pads the window so a
                    // 9:16-wide column sits in the middle of the long side.
                    int landscapeMaxHeightWithoutAdLogo = Device.getScreenShortSide(mContext) -
                            AdLogoLayoutFactory.getLogoHeight(mContext) - ScreenUtils.dp2px(mContext, 10);
                    int width = landscapeMaxHeightWithoutAdLogo * 9 / 16;
                    int paddingLeft = (Device.getScreenLongSide(mContext) - width) / 2;
                    adjustWindow(paddingLeft, ScreenUtils.dp2px(mContext, 5), paddingLeft, ScreenUtils.dp2px(mContext, 5),
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                } else if ("H16B9".equals(type)) {
                    // 不用调整
                } else {
                    // 不做特殊处理
                }
            } else { // 竖屏
                if ("V9B16".equals(type)
                        || "V9B16MINI".equals(type)
                        || "V9B16MAX".equals(type)) {
                    // The value is passed to dp2px, so it is in dp. The total width removed is 80
                    // dp, or 134 dp for MINI and 40 dp for MAX, and half of it becomes the padding
                    // on each side.
                    int shrinkPx = 80;
                    if ("V9B16MINI".equals(type)) {
                        shrinkPx = 134;
                    } else if ("V9B16MAX".equals(type)) {
                        shrinkPx = 40;
                    }
                    // At 360 dp screen width and density 3, the default type gives dp2px(280)=840
                    // px wide. calculateHeight then gives 1493 px, and the padding is
                    // dp2px(40)=120 px.
                    int portraitW = ScreenUtils.dp2px(mContext,
                            ScreenUtils.getScreenWidthDp(mContext) - shrinkPx);
                    int portraitH = calculateHeight(portraitW);
                    adjustView(findViewById(R.id.ad_content), portraitW, portraitH);
                    int padding = ScreenUtils.dp2px(mContext, shrinkPx / 2);
                    adjustWindow(padding, 0, padding, 0,
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                } else if ("F9B16".equals(type)) {
                    // F9B16 in portrait uses the full width with no padding. H16B9 and unknown
                    // types keep the default window in both orientations.
                    adjustWindow(0, 0, 0, 0,
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                } else if ("H16B9".equals(type)) {
                    // 不用调整
                } else {
                    // 不做特殊处理
                }
            }
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Height for a 9:16 box of the given width, capped at 90% of the long side minus the logo
     * height. With 840 px the result is round(840*1.7778)=1493. On a 2340 px screen with a 60 px
     * logo the cap is 2052, so 1493 is returned.
     */
    private int calculateHeight(int shouldW) {
        float heightRatio = 0.9f;
        int maxHeight = Math.round(
                (Device.getScreenLongSide(mContext) - AdLogoLayoutFactory.getLogoHeight(mContext)) * heightRatio);
        float ratio = 1.7778f; // 默认 9:16
        int height = Math.round(shouldW * ratio);
        if (height <= maxHeight) {
            return height;
        } else {
            return maxHeight;
        }
    }

    /**
     * Padding on the decor view narrows the visible area while the window itself stays full width.
     * The width and height are applied through a fresh setAttributes call. The background is made
     * transparent so the padding shows the activity underneath.
     */
    private void adjustWindow(int leftPx, int topPx, int rightPx, int bottomPx, int w, int h) {
        Window window = getWindow();
        window.getDecorView().setPadding(leftPx, topPx, rightPx, bottomPx);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = w;
        layoutParams.height = h;
        window.setAttributes(layoutParams);
        // 窗口背景透明
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * The view must already have layout params, because it changes them in place and sets them
     * back to trigger a new layout.
     */
    private void adjustView(View view, int w, int h) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = h;
        layoutParams.width = w;

        view.setLayoutParams(layoutParams);
    }

    /**
     * Reads the template settings into the fields that the layout, touch and cancel logic use. A
     * missing type defaults to V9B16 and a missing close position defaults to BC. Only the V9B16
     * family is wrapped; other types use the raw ad view.
     */
    private View prepareAdView() {
        View adView = this.adView;
        AdSenseConf interactTemplateConf = adInfo.getAdSense().getAdSenseConf();

        type = interactTemplateConf.getTemplateType();
        closePos = interactTemplateConf.getClosePosition();
        isIgnoreBackKeyClose = interactTemplateConf.isIgnoreBackKeyClose();
        if (TextUtils.isEmpty(type)) {
            type = "V9B16";
        }
        if (TextUtils.isEmpty(closePos)) {
            closePos = "BC";
        }
        if ("V9B16".equals(type) || "V9B16MINI".equals(type) || "V9B16MAX".equals(type)) {
            adView = wrapperAdView();
        }

        return adView;
    }

    /**
     * Inflates the vertical wrapper, places the ad view in ad_content, which
     * autoOrientationChanged later resizes, and makes ad_close dismiss the dialog. With BC, that
     * button is shown and becomes closeView, so setClickArea skips its own lookup and CoverView
     * lets touches on it through.
     */
    private View wrapperAdView() {
        View content = LayoutInflater.from(mContext).inflate(R.layout.reaper_interact_template_layout_vertical_wrapper, null);
        ViewGroup view = content.findViewById(R.id.ad_content);
        view.addView(adView);
        View adClose = content.findViewById(R.id.ad_close);
        adClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // closePos 为 BC 时显示底部关闭按钮
        if ("BC".equals(closePos)) {
            adClose.setVisibility(View.VISIBLE);
            closeView = adClose;
        }
        return content;
    }

    /**
     * Set in prepareAdView from the config; setData uses it to make the dialog non-cancelable by
     * the back key.
     */
    public boolean isIgnoreBackKeyClose;
    /**
     * Template type key; it defaults to V9B16 and selects the wrapping, the sizing and which view
     * marks the bottom click area.
     */
    public String type;
    /**
     * Close button position key; it defaults to BC, which shows the bottom close button and
     * shrinks the landscape height.
     */
    public String closePos;
    /**
     * Ad view taken from the callback in setData; prepareAdView, wrapperAdView and setCountDown
     * read it from here.
     */
    public View adView;

}
