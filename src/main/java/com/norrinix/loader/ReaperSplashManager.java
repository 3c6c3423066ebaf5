/*
 * Adjusts a splash ad container after it is laid out. It decides from the config and the measured
 * height whether the container fills the screen, may move it to fill the activity's content frame,
 * records a result code on the ad info, and may add a floating app icon. The AdInfo overload
 * copies five fields into an AdInfo2 and delegates. The AdInfo2 overload posts the work to the UI
 * thread, builds a SplashViewBaseInfo, runs adjustSplashViewHeight and then, for the float-icon
 * type or a debug property, adjustSplashViewForFloatIcon. Debug system properties can override
 * several config values, and errors inside each step are caught and logged.
 */
package com.norrinix.loader;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrinix.AdInfo2;
import com.norrinix.AdLogoLayoutFactory;
import com.norrinix.Logger;
import com.norrinix.SkipPosCalculator;
import com.norrinix.ThreadUtils;
import com.norrinix.common.Device;
import com.norrinix.loader.policy.SplashPolicy;

public class ReaperSplashManager {
    public final String TAG = "ReaperSplashManager";

    public static ReaperSplashManager mInstance = null;

    /**
     * Creates the shared instance on the first call, checking again inside the class lock so that
     * concurrent first calls build only one.
     */
    public static ReaperSplashManager getInstance() {
        if (null == mInstance) {
            synchronized (ReaperSplashManager.class) {
                if (null == mInstance) {
                    mInstance = new ReaperSplashManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Result codes written into AdInfo2 through setSplashScreenType. "0" means no show type is
     * configured. "1" and "3" mean the container is not full but is at least 75% of the available
     * height, "2" means below 75%, and "4" and "5" mean the container fills the screen. Each pair
     * differs by whether the configured type asks for full screen.
     */
    public final String TYPE_SPLASH_CONFIG_FULLSCREEN_NONE = "0";
    public final String TYPE_SPLASH_HALF_AND_CONFIG_FULLSCREEN = "1";
    public final String TYPE_SPLASH_HALF_AND_RATIO_INVALID = "2";
    public final String TYPE_SPLASH_HALF_VALID_AND_CONFIG_NOT_FULLSCREEN = "3";
    public final String TYPE_SPLASH_FULL_SCREEN_AND_CONFIG_FULLSCREEN = "4";
    public final String TYPE_SPLASH_FULL_SCREEN_AND_CONFIG_NOT_FULLSCREEN = "5";

    /**
     * Show-type values read from the ad config. Only "1" and "3" count as full screen in
     * adjustSplashViewHeight, and only "3" also adds the floating icon.
     */
    public final String SPLASH_TYPE_DEFAULT = "0";
    public final String SPLASH_TYPE_FULL_SCREEN = "1";
    public final String SPLASH_TYPE_HALF_SCREEN = "2";
    public final String SPLASH_TYPE_FULL_SCREEN_WITH_FLOAT_ICON = "3";

    /**
     * Position codes compared with both the float icon position and the skip button position; an
     * equal pair is a clash and no icon is shown.
     */
    public final String ICON_POS_BOTTOM_CENTER = "BC";
    public final String ICON_POS_LEFT_UP = "LU";
    public final String ICON_POS_LEFT_BOTTOM = "LD";
    //S:小，M:中等，L:大
    public final String ICON_SIZE_SMALL = "S";
    public final String ICON_SIZE_MIDDLE = "M";
    public final String ICON_SIZE_LARGE = "L";

    /**
     * ICON_NAME adds the app label to the icon; any other style, including empty, shows the icon
     * alone.
     */
    public final String ICON_STYLE_ICON = "ONLY_ICON";
    public final String ICON_STYLE_ICON_NAME = "ICON_NAME";

    public static String REAPER_SPLASH_SHOW_TYPE = "";

    /**
     * Entry point for AdInfo. It returns without scheduling anything when the policy or the ad
     * info is null. Otherwise it copies the float icon, show type and skip button fields into an
     * AdInfo2 before delegating to the overload below.
     */
    public void checkSplashViewValid(final Activity activity, final SplashPolicy splashPolicy,
            final String openConfPos, final AdInfo adInfo) {
        try {
            Logger.d(TAG, "checkSplashViewValid from huyi and juxiao");
            if (splashPolicy == null) {
                Logger.d(TAG, "splashPolicy do not fill");
                return;
            }

            if (adInfo == null) {
                Logger.d(TAG, "loaderAdInfo null");
                return;
            }

            Logger.d(TAG, "checkSplashViewValid ost:" + adInfo.getSplashShowType());
            AdInfo2 adInfo2 = new AdInfo2();
            adInfo2.setSplashFloatIconPos(adInfo.getSplashFloatIconPos());
            adInfo2.setSplashFloatIconStyle(adInfo.getSplashFloatIconStyle());
            adInfo2.setSplashFloatIconSize(adInfo.getSplashFloatIconSize());
            adInfo2.setSplashShowType(adInfo.getSplashShowType());
            adInfo2.setSkipBtnPos(adInfo.getSkipBtnPos());
            checkSplashViewValid(activity, splashPolicy, openConfPos, adInfo2);

        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * All view work runs on the UI thread, because the steps remove and add views in the activity.
     * The result code is written into the given AdInfo2.
     */
    public void checkSplashViewValid(final Activity activity, final SplashPolicy splashPolicy,
            final String openConfPos, final AdInfo2 adInfo) {
        ThreadUtils.runOnUiThread(new ThreadUtils.UiTask() {
            @Override
            public void run() {
                try {
                    if (splashPolicy == null) {
                        Logger.d(TAG, "splashPolicy do not fill");
                        return;
                    }

                    // buildBaseInfo returns null only for a null adInfo.
                    SplashViewBaseInfo splashViewBaseInfo = buildBaseInfo(openConfPos, adInfo);

                    String splashScreenType = null;
                    if (splashViewBaseInfo == null) {
                        Logger.d(TAG, "splashViewBaseInfo build failed");
                    } else {
                        splashScreenType = splashViewBaseInfo.getSplashType();
                        // The icon resource comes from the policy, not from the ad info. A
                        // non-zero value later replaces the app icon with this drawable.
                        splashViewBaseInfo.setFloatIconRes(splashPolicy.getFloatIconRes());
                    }

                    Logger.d(TAG, "splashScreenType getOst:" + splashScreenType);

                    // With no configured show type, "0" is recorded first and the local type
                    // becomes "2", which matches neither full-screen value, so the container is
                    // treated as not configured full screen. adjustSplashViewHeight overwrites "0"
                    // with its own code unless it returns early.
                    if (splashScreenType == null || splashScreenType.length() == 0) {
                        adInfo.setSplashScreenType(TYPE_SPLASH_CONFIG_FULLSCREEN_NONE);
                        splashScreenType = TYPE_SPLASH_HALF_AND_RATIO_INVALID;
                    }

                    adjustSplashViewHeight(activity, splashPolicy, adInfo, splashScreenType);

                    // Setting this debug property to "true" forces the floating icon even when the
                    // show type is not "3".
                    String localTestConfig = Device.getSystemProperty(
                            "debug.reaper.splash.float_icon", "");
                    Logger.d(TAG, "adjustFloatIconView localTestConfig == " + localTestConfig);

                    if (SPLASH_TYPE_FULL_SCREEN_WITH_FLOAT_ICON.equals(splashScreenType)
                            || "true".equals(localTestConfig)) {
                        adjustSplashViewForFloatIcon(activity, splashPolicy, splashViewBaseInfo);
                    }
                } catch (Throwable t) {
                    Logger.d(TAG, "checkSplashViewValid fail:" + t.getMessage());
                }
            }
        });
    }

    /**
     * Returns the system navigation_bar_height dimension only when the device reports neither a
     * hardware back key nor a permanent menu key. It returns 0 otherwise, or when the dimension is
     * not found. It does not check whether the bar is actually shown.
     */
    private int getNavigationBarHeight(Context context) {
        int navigationBarHeight = 0;
        boolean hasPermanentMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey();
        boolean deviceHasKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        // 无物理按键的情况
        if (!deviceHasKey && !hasPermanentMenuKey) {
            Resources resources = context.getResources();
            int resourceId = resources.getIdentifier("navigation_bar_height",
                    "dimen", "android");
            if (resourceId > 0) {
                navigationBarHeight = resources
                        .getDimensionPixelSize(resourceId);
            }
        }
        return navigationBarHeight;
    }

    /**
     * Measures the ad container against the available screen height to pick the result code. It
     * moves the container to fill the content frame when the config asks for full screen or when
     * the container is too short. Worked case: a 2340 screen with an 80 status bar and no
     * fullscreen flag gives 2260 available. A container of 1800 plus a nav bar of 130 is 1930,
     * below 2260, so it is not full. The ratio 1800*100/2260 is 79, which is at least 75, so the
     * code is "3" or "1".
     */
    private void adjustSplashViewHeight(Activity activity,
            SplashPolicy splashPolicy,
            AdInfo2 adInfo,
            String splashType) {
        try {
            boolean configFullScreen =
                    SPLASH_TYPE_FULL_SCREEN.equals(splashType)
                    || SPLASH_TYPE_FULL_SCREEN_WITH_FLOAT_ICON.equals(splashType);

            if (null == activity) {
                Logger.d(TAG, "adjustSplashViewHeight activity == null");
                return;
            }

            // A non-empty debug value other than "null" replaces the config: "true" forces full
            // screen and any other value turns it off.
            String tmpConfigFullScreen = Device.getSystemProperty(
                    "debug.reaper.splash.fullscreen", "");
            if (!TextUtils.isEmpty(tmpConfigFullScreen)
                    && !"null".equals(tmpConfigFullScreen)) {
                configFullScreen = "true".equals(tmpConfigFullScreen);
                Logger.d(TAG, "adjustSplashViewHeight debug configFullScreen:"
                        + configFullScreen);
            }

            // With no container the height stays 0 and the code falls to "2". A container measured
            // at 0 has not been laid out yet, so the method returns without recording a code.
            int mContainerHeight = 0;
            View contentView = splashPolicy.getAdContainer();
            if (contentView != null) {
                mContainerHeight = contentView.getMeasuredHeight();
                Logger.d(TAG, "adjustSplashViewHeight mContainerHeight:"
                        + mContainerHeight);

                if (mContainerHeight == 0) {
                    return;
                }
            }

            int statusBarHeight = AdLogoLayoutFactory.getStatusBarHeight(activity);
            int bomNaviBarHei = getNavigationBarHeight(activity);

            boolean aFullScr = activityFullScreen(activity);
            Logger.d(TAG, "bomNaviBarHei:" + bomNaviBarHei);
            int screenAvaiHei = Device.getScreenHeight(activity);
            // In a window without FLAG_FULLSCREEN the status bar takes part of the screen, so its
            // height is subtracted from the available height.
            if (!aFullScr) {
                screenAvaiHei = screenAvaiHei - statusBarHeight;
            }

            Logger.d(TAG, "adjustSplashViewHei aFullScr:" + aFullScr
                    + ",statusBarHeight:" + statusBarHeight);
            Logger.d(TAG, "adjustSplashViewHei mContaiHei: " + mContainerHeight
                    + ",screenAvaiHei:" + screenAvaiHei);

            // from here on aFullScr tells whether the container fills the screen
            if ((aFullScr ? 0 : bomNaviBarHei) + mContainerHeight >= screenAvaiHei) {
                // The navigation bar height is added only for a non-fullscreen window, so a
                // container that ends just above the bar still counts as filling the screen.
                aFullScr = true;
            } else {
                aFullScr = false;
            }

            Logger.d(TAG, "adjustSplashViewHeight config fullScreen:" + configFullScreen
                    + ",container fullscreen:" + aFullScr);

            // Integer percentage, truncated: 1800 of 2260 gives 79, and 1695 of 2260 gives exactly
            // 75.
            int containerHeightRatio = mContainerHeight * 100 / screenAvaiHei;

            Logger.d(TAG, "adjustSplashViewHeight containerHeightRatio:" + containerHeightRatio);

            // A container configured for full screen is moved to fill the content frame whatever
            // its measured size; the branches below only label the outcome.
            if (configFullScreen) {
                adjustSplashView(activity, splashPolicy);
            }

            if (aFullScr) {
                if (configFullScreen) {
                    adInfo.setSplashScreenType(TYPE_SPLASH_FULL_SCREEN_AND_CONFIG_FULLSCREEN);
                } else {
                    adInfo.setSplashScreenType(TYPE_SPLASH_FULL_SCREEN_AND_CONFIG_NOT_FULLSCREEN);
                }
            } else if (containerHeightRatio >= 75) {
                if (configFullScreen) {
                    adInfo.setSplashScreenType(TYPE_SPLASH_HALF_AND_CONFIG_FULLSCREEN);
                    Logger.d(TAG, "adjustSplashViewHeight half fullScreen legal and "
                            + "config is fullscreen");
                } else {
                    adInfo.setSplashScreenType(TYPE_SPLASH_HALF_VALID_AND_CONFIG_NOT_FULLSCREEN);
                    Logger.d(TAG, "adjustSplashViewHeight half fullScreen legal");
                }
            } else {
                adInfo.setSplashScreenType(TYPE_SPLASH_HALF_AND_RATIO_INVALID);
                Logger.d(TAG, "adjustSplashViewHeight half fullScreen and height illegal");
                // A too-short container that was not configured full screen is also stretched. One
                // that was configured full screen has already been moved above, so the move is not
                // repeated.
                if (!configFullScreen) {
                    adjustSplashView(activity, splashPolicy);
                }
            }
        } catch (Throwable t) {
            Logger.d(TAG, "adjustSplashViewHeight fail:" + t.getMessage());
        }
    }

    /**
     * Clears every view from the activity's android.R.id.content frame, detaches the container
     * from its current parent and adds it back as the only child, with MATCH_PARENT in both
     * directions. The container must be detached first, because a view that has a parent cannot be
     * added to another ViewGroup.
     */
    private void adjustSplashView(Activity activity, SplashPolicy splashPolicy) {
        try {
            View contentView = splashPolicy.getAdContainer();
            if (contentView == null) {
                Logger.d(TAG, "adjustSplashView containerView == null");
                return;
            }
            FrameLayout parentView = activity.findViewById(android.R.id.content);
            parentView.removeAllViews();
            ViewParent viewParent = contentView.getParent();
            if (viewParent != null) {
                ViewGroup parent = (ViewGroup) viewParent;
                parent.removeView(contentView);
            }
            contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            parentView.addView(contentView);
        } catch (Throwable t) {
            Logger.d(TAG, "adjustSplashView fail:" + t.getMessage());
        }
    }

    /**
     * Adds the floating icon as a new child on top of the content frame. Nothing is added when
     * adjustFloatIconView returns null for missing info, clashing positions, an unknown size or an
     * error.
     */
    private void adjustSplashViewForFloatIcon(Activity activity, SplashPolicy splashPolicy, SplashViewBaseInfo splashViewBaseInfo) {
        try {
            FrameLayout parentView = activity.findViewById(android.R.id.content);
            View realFloatView = adjustFloatIconView(activity, splashViewBaseInfo);
            if (null != realFloatView) {
                ViewParent viewParent = realFloatView.getParent();
                if (null != viewParent) {
                    ViewGroup parent = (ViewGroup) viewParent;
                    parent.removeView(realFloatView);
                }
                parentView.addView(realFloatView);
            }
        } catch (Throwable t) {
            Logger.d(TAG, "adjustSplashViewForFloatIcon fail:" + t.getMessage());
        }
    }

    /**
     * Reads only the window's FLAG_FULLSCREEN bit; any error while reading the window counts as
     * not fullscreen.
     */
    private boolean activityFullScreen(Activity activity) {
        boolean fullscreen = false;
        try {
            int flag = activity.getWindow().getAttributes().flags;
            if ((flag & WindowManager.LayoutParams.FLAG_FULLSCREEN)
                    == WindowManager.LayoutParams.FLAG_FULLSCREEN) {
                fullscreen = true;
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return fullscreen;
    }

    /**
     * Inflates the icon layout for the chosen size and fills it with either the policy's icon
     * resource or the app icon and an optional label. It then sets FrameLayout params for the
     * chosen position. Returns null for null info, a position equal to the skip button's, a size
     * other than empty, S, M or L, or any error.
     */
    private View adjustFloatIconView(Context context, SplashViewBaseInfo splashViewBaseInfo) {
        try {
            if (null == splashViewBaseInfo) {
                Logger.d(TAG, "splashViewBaseInfo null");
                return null;
            }

            Logger.d(TAG, "splashViewBaseInfo:" + splashViewBaseInfo.toString());

            String skipBtnPos = splashViewBaseInfo.getSkipPos();
            String floatIconPos = splashViewBaseInfo.getFloatIconPos();
            String floatIconSize = splashViewBaseInfo.getFloatIconSize();
            String floatIconStyle = splashViewBaseInfo.getFloatIconStyle();

            Logger.d(TAG, "skipBtnPos:" + skipBtnPos
                    + ",floatIconPos:" + floatIconPos
                    + ",floatIconSize:" + floatIconSize
                    + ",floatIconStyle:" + floatIconStyle);

            // 悬浮球的debug开关，配置方式
            // adb shell setprop debug.reaper.splash.float_icon_pos BC
            // adb shell setprop debug.reaper.splash.float_icon_size S
            // adb shell setprop debug.reaper.splash.float_icon_style ONLY_ICON

            String localTestConfigPos = Device.getSystemProperty(
                    "debug.reaper.splash.float_icon_pos", "");

            String localTestConfigSize = Device.getSystemProperty(
                    "debug.reaper.splash.float_icon_size", "");

            String localTestConfigStyle = Device.getSystemProperty(
                    "debug.reaper.splash.float_icon_style", "");

            Logger.d(TAG, "localTestConfigPos:" + localTestConfigPos
                    + ",localTestConfigSize:" + localTestConfigSize
                    + ",localTestConfigStyle:" + localTestConfigStyle);

            // Each non-empty debug property replaces only its own field, so position, size and
            // style can be overridden one at a time.
            if (!TextUtils.isEmpty(localTestConfigPos)) {
                floatIconPos = localTestConfigPos;
            }
            if (!TextUtils.isEmpty(localTestConfigSize)) {
                floatIconSize = localTestConfigSize;
            }
            if (!TextUtils.isEmpty(localTestConfigStyle)) {
                floatIconStyle = localTestConfigStyle;
            }

            // The comparison happens after the debug overrides, so a debug position can also cause
            // the clash; empty values never clash.
            if (!TextUtils.isEmpty(skipBtnPos)
                    && !TextUtils.isEmpty(floatIconPos)
                    && skipBtnPos.equals(floatIconPos)) {
                Logger.d(TAG, "position conflict");
                return null;
            }

            View parentView = null;
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            // An empty size falls back to the middle layout, and an unknown non-empty size leaves
            // parentView null.
            if (ICON_SIZE_SMALL.equals(floatIconSize)) {
                parentView = layoutInflater.inflate(R.layout.reaper_splash_float_icon_small, null, false);
            } else if (TextUtils.isEmpty(floatIconSize) || ICON_SIZE_MIDDLE.equals(floatIconSize)) {
                parentView = layoutInflater.inflate(R.layout.reaper_splash_float_icon_middle, null, false);
            } else if (ICON_SIZE_LARGE.equals(floatIconSize)) {
                parentView = layoutInflater.inflate(R.layout.reaper_splash_float_icon_large, null, false);
            }

            if (null == parentView) {
                Logger.d(TAG, "parentView  null");
                return null;
            }

            ImageView realFloatIcon = parentView.findViewById(R.id.custom_float_icon);
            ImageView floatIconView = parentView.findViewById(R.id.float_icon);
            TextView floatIconNameView = parentView.findViewById(R.id.app_name);

            // A non-zero policy resource shows only the custom icon and hides both the app icon
            // and the label, so the style setting has no effect in that case.
            if (splashViewBaseInfo.getFloatIconRes() != 0) {
                realFloatIcon.setVisibility(View.VISIBLE);
                floatIconNameView.setVisibility(View.GONE);
                floatIconView.setVisibility(View.GONE);
                realFloatIcon.setImageResource(splashViewBaseInfo.getFloatIconRes());
            } else {
                realFloatIcon.setVisibility(View.GONE);
                if (ICON_STYLE_ICON_NAME.equals(floatIconStyle)) {
                    floatIconNameView.setVisibility(View.VISIBLE);
                    floatIconNameView.setText(context.getApplicationInfo().loadLabel(context.getPackageManager()).toString());
                } else {
                    floatIconNameView.setVisibility(View.GONE);
                }

                floatIconView.setImageDrawable(context.getPackageManager().getApplicationIcon(context.getPackageName()));
            }

            // Bottom-left sits five margins above the bottom edge, while bottom-center uses one
            // margin. An empty position defaults to bottom-left, and an unknown position keeps the
            // default params with no gravity or margins.
            int margin = context.getResources().getDimensionPixelSize(R.dimen.reaper_splash_float_parent_margin);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-2, -2);// wrapContent
            if (ICON_POS_BOTTOM_CENTER.equals(floatIconPos)) {
                lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                lp.bottomMargin = margin;
            } else if (TextUtils.isEmpty(floatIconPos)
                    || ICON_POS_LEFT_BOTTOM.equals(floatIconPos)) {
                lp.gravity = Gravity.BOTTOM | Gravity.START;
                lp.leftMargin = margin;
                lp.bottomMargin = 5 * margin;
            } else if (ICON_POS_LEFT_UP.equals(floatIconPos)) {
                // Left-up takes its top offset from a separate dimension instead of the shared
                // margin.
                lp.gravity = Gravity.FILL_VERTICAL;
                lp.leftMargin = margin;
                lp.topMargin = context.getResources().getDimensionPixelSize(R.dimen.reaper_splash_float_parent_top_margin);
            }

            parentView.setLayoutParams(lp);
            Logger.d(TAG, "parentView render end");
            return parentView;
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return null;
    }

    /**
     * Copies the float icon fields and the show type from the ad info. The skip position comes
     * from SkipPosCalculator, which combines openConfPos with the ad's own skip button position.
     * The icon resource is not set here; the caller adds it from the policy.
     */
    private SplashViewBaseInfo buildBaseInfo(String openConfPos, AdInfo2 adInfo) {
        if (adInfo == null) {
            Logger.d(TAG, "adInfo == null");
            return null;
        }
        String floatIconPos = adInfo.getSplashFloatIconPos();
        String floatIconSize = adInfo.getSplashFloatIconSize();
        String floatIconStyle = adInfo.getSplashFloatIconStyle();

        Logger.d(TAG, "buildBaseInfo Pos:" + floatIconPos + ",Size:" + floatIconSize + ",Style:" + floatIconStyle);

        SplashViewBaseInfo splashViewBaseInfo = new SplashViewBaseInfo();
        splashViewBaseInfo.setFloatIconPos(floatIconPos);
        splashViewBaseInfo.setFloatIconSize(floatIconSize);
        splashViewBaseInfo.setSkipPos(SkipPosCalculator.calculate(openConfPos, adInfo.getSkipBtnPos()));
        splashViewBaseInfo.setSplashType(adInfo.getSplashShowType());
        splashViewBaseInfo.setFloatIconStyle(floatIconStyle);
        return splashViewBaseInfo;
    }

    /**
     * Holder for one splash adjustment. It is built by buildBaseInfo, given an icon resource by
     * the caller, then read by adjustFloatIconView. The private constructor limits creation to the
     * enclosing class.
     */
    public static class SplashViewBaseInfo {

        public String skipPos;
        public String splashType;
        public String floatIconPos;
        public String floatIconSize;
        public String floatIconStyle;
        /**
         * 0 means no custom icon, and the app icon is used instead.
         */
        public int floatIconRes;

        private SplashViewBaseInfo() {
        }

        public String getSkipPos() {
            return skipPos;
        }

        public void setSkipPos(String skipPos) {
            this.skipPos = skipPos;
        }

        public String getSplashType() {
            return splashType;
        }

        public void setSplashType(String splashType) {
            this.splashType = splashType;
        }

        public String getFloatIconPos() {
            return floatIconPos;
        }

        public void setFloatIconPos(String floatIconPos) {
            this.floatIconPos = floatIconPos;
        }

        public String getFloatIconSize() {
            return floatIconSize;
        }

        public void setFloatIconSize(String floatIconSize) {
            this.floatIconSize = floatIconSize;
        }

        public String getFloatIconStyle() {
            return floatIconStyle;
        }

        public void setFloatIconStyle(String floatIconStyle) {
            this.floatIconStyle = floatIconStyle;
        }

        public int getFloatIconRes() {
            return floatIconRes;
        }

        public void setFloatIconRes(int floatIconRes) {
            this.floatIconRes = floatIconRes;
        }

        @Override
        public String toString() {
            return "SplashViewBaseInfo{"
                    + "skipPos='" + skipPos + '\''
                    + ", splashType='" + splashType + '\''
                    + ", floatIconPos='" + floatIconPos + '\''
                    + ", floatIconSize='" + floatIconSize + '\''
                    + ", floatIconStyle='" + floatIconStyle + '\''
                    + ", floatIconRes=" + floatIconRes
                    + '}';
        }
    }

}
