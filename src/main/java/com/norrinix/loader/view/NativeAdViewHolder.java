/*
 * Builds one native ad view from a layout binder and fills it from the callback's ad info, then
 * reports when rendering finished. The constructor inflates the layout, looks up each optional
 * view and records a render tag in renderTags for every image that must load before the ad counts
 * as rendered. inflate() or inflateWithCheckAdShow() then fills text, images, video and ad flag,
 * adds an EmptyView for exposure tracking and, in the checking variant, click reporting. Each
 * loaded or skipped image removes its tag; the render listener hears onRenderSuccess once the list
 * is empty, or onRenderFail on the first failure, and an AdRenderEvent is dispatched either way.
 */
package com.norrinix.loader.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrinix.AdInfo2;
import com.norrinix.AdRenderEvent;
import com.norrinix.DelayedExecutor;
import com.norrinix.EventDispatcher;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.Glide;
import jp.wasabeef.glide.transformations.BlurTransformation;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.Transition;
import com.norrinix.Logger;
import com.norrinix.ScreenUtils;
import com.norrinix.ThreadUtils;
import com.norrinix.VideoCacheManager;
import com.norrinix.common.Device;
import com.norrinix.loader.AdInfo;
import com.norrinix.loader.AdInfoBase;
import com.norrinix.loader.BannerPositionViewBinder;
import com.norrinix.loader.NativeViewBinder;
import com.norrinix.loader.NativeWithBackgroundViewBinder;
import com.norrinix.loader.NativeWithDislikeViewBinder;
import com.norrinix.loader.R;
import com.norrinix.loader.ReaperAppMiitInfo;
import com.norrinix.loader.listener.NativeAdListener;
import com.norrinix.loader.listener.NativeAdRenderListener;
import com.norrinix.loader.listener.OnDislikeListener;
import com.norrinix.loader.listener.SimpleNativeAdCallBack;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.norrinix.view.EasyVideoView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 负责原生广告构造与渲染
 */
public class NativeAdViewHolder {
    public final String TAG = "NativeAdViewHolder";

    // 各组件的tag，用于日志和渲染状态跟踪
    public static final String TAG_VIDEO_VIEW_GROUP = "VideoViewGroup";
    /**
     * These strings label views in the logs. The background, main image, three group images and
     * icon tags are also the entries kept in renderTags, and the video group tag joins them when a
     * download starts; the other tags are only ever logged.
     */
    public static final String TAG_BACKGROUND_VIEW = "BackgroundView";
    /**
     * Used only in the constructor's log line for banner binders.
     */
    public static final String TAG_AD_VIEW_WIDTH = "AdViewWidth";
    public static final String TAG_AD_VIEW_HEIGHT = "AdViewHeight";
    public static final String TAG_MAIN_IMAGE = "MainImageView";
    /**
     * Prefix only: showGroupImage appends 1 to 3, which yields exactly TAG_GROUP_IMAGE1 to
     * TAG_GROUP_IMAGE3, so renderTags.contains matches the tags the constructor added.
     */
    public static final String TAG_GROUP_IMAGE = "GroupImageView";
    public static final String TAG_GROUP_IMAGE1 = "GroupImageView1";
    public static final String TAG_GROUP_IMAGE2 = "GroupImageView2";
    public static final String TAG_GROUP_IMAGE3 = "GroupImageView3";
    public static final String TAG_ICON_IMAGE = "IconImageView";
    public static final String TAG_CREATIVE_BUTTON = "CreativeButton";
    public static final String TAG_TITLE = "TitleTextView";
    public static final String TAG_DESC = "DescTextView";
    public static final String TAG_AD_FLAG = "AdFlagTextView";
    public static final String TAG_AD_FLAG_IMAGE = "AdFlagImageView";
    public static final String TAG_APP_NAME = "AppNameTextView";
    public static final String TAG_APP_PERMISSION_TEXTVIEW = "AppPermissionTextView";
    public static final String TAG_APP_PRIVACY_TEXTVIEW = "AppPrivacyTextView";
    public static final String TAG_AD_LOGO_IMAGE = "AdLogoImageView";
    public static final String TAG_AD_SOURCE = "AdSourceTextView";
    public static final String TAG_AD_CLOSE_VIEW = "AdCloseView";
    public static final String TAG_REAPER_AD_SOURCE_VIEW = "ReaperAdSourceView";

    /**
     * Set to the application context in the constructor; inflation, resources, Glide and video
     * download all use it.
     */
    public Context mContext;
    /**
     * Root of the inflated binder layout; stays null if the constructor failed before inflation.
     */
    public ViewGroup mView;

    // for show ad component
    public ImageView mGroupImageView1;
    public ImageView mGroupImageView2;
    public ImageView mGroupImageView3;
    public ImageView mIconImageView;
    /**
     * Each view field is null when the layout has no view for the binder's id, and every method
     * checks for null before touching one.
     */
    public TextView mCreativeButton;
    public TextView mTitleTextView;
    public TextView mDescTextView;
    public TextView mAppNameTextView;

    /**
     * Receives the single image for picture ads and the first URL of multi-picture ads when the
     * three group views are missing.
     */
    public ImageView mMainImageView;
    public View mBackgroundView;
    /**
     * Container into which addVideoView places mVideoView with MATCH_PARENT size.
     */
    public ViewGroup mVideoViewGroup;

    // 广告来源标识
    public TextView mAdFlagTextView;
    public ImageView mAdFlagImageView;
    public ImageView mAdSourceLogView;
    public TextView mAdSourceTextView;
    /**
     * When present, this view replaces the whole ad flag text, flag image, source logo and source
     * text handling in inflateWithCheckAdShow.
     */
    public AdSourceView mAdSourceView;
    public TextView mAppPermissionTextView;
    public TextView mAppPrivacyTextView;
    /**
     * Looked up only for NativeWithDislikeViewBinder; clicking it forwards to the callback's
     * dislike listener.
     */
    public View mAdCloseView;

    /**
     * Receives show, dismiss and click callbacks; every call to it is posted to the UI thread.
     */
    public NativeAdListener mListener;
    /**
     * Supplies ad info, UUID, dislike listener, app info and interaction registration, and is told
     * which view holds the ad.
     */
    public SimpleNativeAdCallBack mNativeAdCallBack;

    /**
     * Read from the callback in the constructor; the inflate methods dereference it without a null
     * check.
     */
    public AdInfoBase mAdInfo;
    /**
     * Pending render tags. Example: a picture ad whose layout has a main image and an icon holds
     * [MainImageView, IconImageView]; the main image load removes the first, the icon load the
     * second, and the now empty list triggers render success.
     */
    public List<String> renderTags = Collections.synchronizedList(new ArrayList<String>());
    /**
     * Shared by every addComma call: the first call only sets it, so the first logged view name
     * has no leading comma.
     */
    public boolean isStart = false; // 用于给日志中的tag加分隔符

    /**
     * Either a view passed through setVideoView(View) or the EasyVideoView created after a
     * download; when set beforehand, showVideoView skips downloading and just attaches it.
     */
    public View mVideoView;
    /**
     * True only when the constructor ran its whole try block without an exception.
     */
    public boolean mInflateLayout;
    /**
     * When null, images are loaded without waiting for results and their tags are resolved at
     * once.
     */
    public NativeAdRenderListener mRenderListener;
    public boolean mDisableAdFlag = false;
    /**
     * Set on the first success or failure callback; afterwards checkRenderSuccess returns at once.
     */
    public boolean isCallbackRender = false;
    /**
     * Construction time, passed into every AdRenderEvent built by this holder.
     */
    public long mStartRenderTime;
    /**
     * Can be overridden by the ad extra "render_success_with_load_image" in the constructor.
     */
    public boolean isRenderSuccessWithLoadImage = true; // 为false时不等待图片加载结果，直接renderSuccess
    //是否在有GDT广告时隐藏reaper的广告来源标识
    public boolean isGoneReaperAdFlagWithGdtAd = true;

    /**
     * Adds mView to the parent and points the callback at the parent instead of mView; a null
     * parent changes nothing. Android's addView throws if mView already has a parent, so this is
     * called at most once per holder.
     */
    public void setParentViewGroup(ViewGroup parent) {
        if (null == parent) {
            return;
        }
        parent.addView(mView);
        mNativeAdCallBack.setAdView(parent);
    }

    /**
     * Convenience form that passes true for isGoneReaperAdFlag.
     */
    public NativeAdViewHolder(final Context context, final NativeViewBinder nativeViewBinder,
                              NativeAdListener listener, SimpleNativeAdCallBack callback,
                              NativeAdRenderListener renderListener) {
        this(context, nativeViewBinder, listener, callback, renderListener, true);
    }

    /**
     * Inflates the binder's layout, binds every optional view, registers render tags and sets up
     * the close button. Any exception is caught and logged, leaving mInflateLayout false and later
     * fields unset.
     */
    public NativeAdViewHolder(Context context, final NativeViewBinder nativeViewBinder,
                              NativeAdListener listener, SimpleNativeAdCallBack callback,
                              NativeAdRenderListener renderListener, boolean isGoneReaperAdFlag) {
        mContext = context.getApplicationContext();
        mListener = listener;
        mNativeAdCallBack = callback;
        mRenderListener = renderListener;
        // Start of the render timing carried by the success and failure events.
        mStartRenderTime = System.currentTimeMillis();
        isGoneReaperAdFlagWithGdtAd = isGoneReaperAdFlag;

        try {
            // Collects the names of found views into one debug line such as
            // "NativeViewBinder[MainImageView, TitleTextView]".
            StringBuilder logInfo = new StringBuilder("NativeViewBinder[");
            int layoutId = nativeViewBinder.getLayoutId();
            LayoutInflater layoutInflater = LayoutInflater.from(mContext);
            // Inflated with no parent, so the root gets no layout params from a container; only
            // the banner branch below sets explicit ones.
            mView = (ViewGroup) layoutInflater.inflate(layoutId, null, false);
            // The callback first sees mView as the ad view; setParentViewGroup can later replace
            // it with the parent.
            mNativeAdCallBack.setAdView(mView);

            mAdInfo = mNativeAdCallBack.getAdInfo();
            // A missing extra keeps the default true; a value of another type throws
            // ClassCastException, which the catch below absorbs, leaving mInflateLayout false.
            Boolean isWithLoadImage = (Boolean) mAdInfo.getExtra("render_success_with_load_image");
            if (null != isWithLoadImage) {
                isRenderSuccessWithLoadImage = isWithLoadImage;
            }

            // 初始化广告尺寸或背景
            if (nativeViewBinder instanceof BannerPositionViewBinder) {
                // Banner binders give width and height in dp, which are converted to pixels for
                // the root's fixed size. The else-if means a binder that is both a banner and a
                // background binder only takes this branch, so no background tag is added.
                addComma(logInfo);

                // Stored for inflateWithCheckAdShow, which hides mAdSourceView when it is true.
                final boolean disableAdFlag = ((BannerPositionViewBinder) nativeViewBinder).isDisableAdFlag();
                mDisableAdFlag = disableAdFlag;
                final int adWidth = ((BannerPositionViewBinder) nativeViewBinder).getWidth();
                final int adHeight = ((BannerPositionViewBinder) nativeViewBinder).getHeight();
                int pxAdWidth = ScreenUtils.dp2px(mContext, adWidth);
                int pxAdHeight = ScreenUtils.dp2px(mContext, adHeight);
                logInfo.append(TAG_AD_VIEW_WIDTH + ": " + adWidth + "dp(" + pxAdWidth + "px)");
                logInfo.append(", " + TAG_AD_VIEW_HEIGHT + ": " + adHeight + "dp(" + pxAdHeight + "px)");

                // Fixed pixel size for the root; whoever adds mView to a parent gets these params
                // unless it passes its own.
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(pxAdWidth, pxAdHeight);
                // 传给mView，是Native广告的根布局
                mView.setLayoutParams(layoutParams);
            } else if (nativeViewBinder instanceof NativeWithBackgroundViewBinder) {
                // The background tag is registered whether or not the lookup finds a view, so
                // render success then also waits on setBackground.
                int backgroundView = ((NativeWithBackgroundViewBinder) nativeViewBinder).getBackgroundView();
                mBackgroundView = mView.findViewById(backgroundView);

                addComma(logInfo);
                logInfo.append(TAG_BACKGROUND_VIEW);
                addRenderTag(TAG_BACKGROUND_VIEW);
            }

            // main image and videos
            mMainImageView = mView.findViewById(nativeViewBinder.getMainImageView());
            // Each image view found registers its tag, so render success waits for it; a missing
            // view adds no tag.
            if (null != mMainImageView) {
                addComma(logInfo);
                logInfo.append(TAG_MAIN_IMAGE);
                addRenderTag(TAG_MAIN_IMAGE);
            }
            // The three group views are looked up separately, but showMainView uses the group
            // layout only when all three exist.
            mGroupImageView1 = mView.findViewById(nativeViewBinder.getGroupImageView1());
            if (null != mGroupImageView1) {
                addComma(logInfo);
                logInfo.append(TAG_GROUP_IMAGE1);
                addRenderTag(TAG_GROUP_IMAGE1);
            }
            mGroupImageView2 = mView.findViewById(nativeViewBinder.getGroupImageView2());
            if (null != mGroupImageView2) {
                addComma(logInfo);
                logInfo.append(TAG_GROUP_IMAGE2);
                addRenderTag(TAG_GROUP_IMAGE2);
            }
            mGroupImageView3 = mView.findViewById(nativeViewBinder.getGroupImageView3());
            if (null != mGroupImageView3) {
                addComma(logInfo);
                logInfo.append(TAG_GROUP_IMAGE3);
                addRenderTag(TAG_GROUP_IMAGE3);
            }
            mIconImageView = mView.findViewById(nativeViewBinder.getIconImageView());
            if (null != mIconImageView) {
                addComma(logInfo);
                logInfo.append(TAG_ICON_IMAGE);
                addRenderTag(TAG_ICON_IMAGE);
            }
            // The video container registers no tag here; showVideoView adds one only when it
            // starts a download.
            mVideoViewGroup = mView.findViewById(nativeViewBinder.getVideoView());
            if (null != mVideoViewGroup) {
                addComma(logInfo);
                logInfo.append(TAG_VIDEO_VIEW_GROUP);
            }

            // text views
            mCreativeButton = mView.findViewById(nativeViewBinder.getCreativeButton());
            // Text views are only logged; they never block render success.
            if (null != mCreativeButton) {
                addComma(logInfo);
                logInfo.append(TAG_CREATIVE_BUTTON);
            }
            mTitleTextView = mView.findViewById(nativeViewBinder.getTitleTextView());
            if (null != mTitleTextView) {
                addComma(logInfo);
                logInfo.append(TAG_TITLE);
            }
            mDescTextView = mView.findViewById(nativeViewBinder.getDescTextView());
            if (null != mDescTextView) {
                addComma(logInfo);
                logInfo.append(TAG_DESC);
            }

            // ad_flag check
            mAdFlagTextView = mView.findViewById(nativeViewBinder.getAdFlagTextView());
            // The ad flag text, flag image, source logo and source text below are used only when
            // the layout has no mAdSourceView.
            if (null != mAdFlagTextView) {
                addComma(logInfo);
                logInfo.append(TAG_AD_FLAG);
            }
            mAdSourceLogView = mView.findViewById(nativeViewBinder.getAdSourceLogoView());
            if (null != mAdSourceLogView) {
                addComma(logInfo);
                logInfo.append(TAG_AD_LOGO_IMAGE);
            }
            mAdFlagImageView = mView.findViewById(nativeViewBinder.getAdFlagImageView());
            if (null != mAdFlagImageView) {
                addComma(logInfo);
                logInfo.append(TAG_AD_FLAG_IMAGE);
            }
            mAppNameTextView = mView.findViewById(nativeViewBinder.getAppNameTextView());
            if (null != mAppNameTextView) {
                addComma(logInfo);
                logInfo.append(TAG_APP_NAME);
            }
            mAdSourceTextView = mView.findViewById(nativeViewBinder.getAdSourceTextView());
            if (null != mAdSourceTextView) {
                addComma(logInfo);
                logInfo.append(TAG_AD_SOURCE);
            }
            // The source view is a custom view type; when found it takes over all ad flag display
            // in inflateWithCheckAdShow.
            mAdSourceView = mView.findViewById(nativeViewBinder.getAdSourceView());
            if (null != mAdSourceView) {
                addComma(logInfo);
                logInfo.append(TAG_REAPER_AD_SOURCE_VIEW);
            }
            // The permission and privacy views get click handlers and visibility in
            // inflateWithCheckAdShow based on the callback's app info.
            mAppPermissionTextView = mView.findViewById(nativeViewBinder.getAppPermissionTextView());
            if (null != mAppPermissionTextView) {
                addComma(logInfo);
                logInfo.append(TAG_APP_PERMISSION_TEXTVIEW);
            }
            mAppPrivacyTextView = mView.findViewById(nativeViewBinder.getAppPrivacyTextView());
            if (null != mAppPrivacyTextView) {
                addComma(logInfo);
                logInfo.append(TAG_APP_PRIVACY_TEXTVIEW);
            }

            // ad_close_view
            if (nativeViewBinder instanceof NativeWithDislikeViewBinder) {
                // Only dislike binders have a close view; for other binders mAdCloseView stays
                // null.
                NativeWithDislikeViewBinder dislikeViewBinder = (NativeWithDislikeViewBinder) nativeViewBinder;
                int closeId = dislikeViewBinder.getAdCloseView();
                mAdCloseView = mView.findViewById(closeId);
                if (null != mAdCloseView) {
                    addComma(logInfo);
                    logInfo.append(TAG_AD_CLOSE_VIEW);
                    try {
                        // A resource id of -1 keeps whatever drawable the layout gave the close
                        // view.
                        int closeViewResID = dislikeViewBinder.getCloseViewResID();
                        if(closeViewResID != -1){
                            // The cast on the next line requires the close view to be an
                            // ImageView; that cast failure, or a missing drawable, is caught here
                            // so the rest of the constructor still runs.
                            Drawable closeIcon = mContext.getResources().getDrawable(closeViewResID);
                            ((ImageView) mAdCloseView).setImageDrawable(closeIcon);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // 处理信息流广告关闭广告按钮显示与否
                    if (nativeViewBinder instanceof BannerPositionViewBinder) {
                        // Visibility is overridden only for banner binders; other dislike binders
                        // keep the layout's visibility.
                        BannerPositionViewBinder empc = (BannerPositionViewBinder) nativeViewBinder;
                        boolean showCloseView = empc.isShowCloseView();
                        mAdCloseView.setVisibility(showCloseView?View.VISIBLE:View.GONE);
                    }
                    // The dislike listener is read at click time, so a listener set after
                    // construction still applies; the reason passed is an empty string.
                    mAdCloseView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            OnDislikeListener adDislikeListener = mNativeAdCallBack.getOnDislikeListener();
                            if (null != adDislikeListener) {
                                Logger.d(TAG, "onDislike. uuid: " + mNativeAdCallBack.getUUID());
                                adDislikeListener.onDislike("");
                            } else {
                                Logger.d(TAG, "onDislike.OnDislikeListener is null. uuid: " + mNativeAdCallBack.getUUID());
                            }
                        }
                    });
                }
            }

            // Runs after all binder views so a failure in the animation setup, caught inside,
            // cannot stop the binding above.
            checkBannerLottie(nativeViewBinder);

            logInfo.append("]");
            Logger.d(TAG, logInfo.toString());
            Logger.d(TAG, "isRenderSuccessWithLoadImage: " + isRenderSuccessWithLoadImage + ", " + mAdInfo);
            // Reached only when no step above threw.
            mInflateLayout = true;

        } catch (Exception e) {
            // The exception is only printed and logged; callers detect the failure through
            // isInflateLayout.
            e.printStackTrace();
            Logger.e(TAG, "inflate layout error. message: " + e.getMessage());
        }
    }

    /**
     * Null when inflation failed in the constructor.
     */
    public ViewGroup getAdView() {
        return mView;
    }

    public TextView getCreativeButton(){
        return mCreativeButton;
    }

    /**
     * Fills the view without exposure or click reporting: the EmptyView is still added, but its
     * onAdShow ignores the show, and no click listeners are set.
     */
    public ViewGroup inflate() {
        return inflateWithCheckAdShow(false);
    }

    /**
     * Fills the view and also reports exposure through the EmptyView and clicks on the root and
     * the creative button.
     */
    public ViewGroup inflateWithCheckAdShow() {
        return inflateWithCheckAdShow(true);
    }

    /**
     * Fills every bound view from mAdInfo, then sets up exposure and clicks and finally checks
     * render success. That last check covers ads whose tags were all resolved synchronously, such
     * as empty URLs or a null render listener. It requires the constructor to have set mAdInfo.
     */
    private ViewGroup inflateWithCheckAdShow(boolean checkAdShow) {
        Logger.d(TAG, "inflate. adInfo: " + mAdInfo.toString());

        // title、desc
        String title = mAdInfo.getTitle();
        // Empty or null text hides the view instead of leaving layout placeholder text.
        showText(mTitleTextView, title, TAG_TITLE);

        String desc = mAdInfo.getDesc();
        showText(mDescTextView, desc, TAG_DESC);

        // name
        String appName = mAdInfo.getAppName();
        showText(mAppNameTextView, appName, TAG_APP_NAME);

        // Image width and height from the ad; a zero in either makes loadImage and setBackground
        // fall back to the screen size.
        int adWidth = mAdInfo.getImageWidth();
        int adHeight = mAdInfo.getImageHeight();
        String mainImgUrl = mAdInfo.getImgUrl();
        // The URL list is used only by multi-picture ads.
        List<String> imgUrls = mAdInfo.getImgUrls();
        // image/video
        showMainView(mAdInfo.getContentType(), mainImgUrl, imgUrls, adWidth, adHeight);

        // icon
        String appIcon = mAdInfo.getAppIconUrl();
        // Icon size comes from a square dimension resource, not from the ad.
        int[] imageWH = getOtherImagesSize(mIconImageView, true);
        int iconImageWidth = imageWH[0];
        int iconImageHeight = imageWH[1];
        // The icon tag was registered if the icon view exists, so a failed icon load fails the
        // whole render.
        showImageView(mContext, mIconImageView, iconImageWidth, iconImageHeight, appIcon, TAG_ICON_IMAGE);

        // creative button
        String btnText = mAdInfo.getBtnText();
        showButtonText(mCreativeButton, btnText, TAG_CREATIVE_BUTTON);

        // ad_flag
        if (mAdSourceView != null) {
            // With the flag disabled the source view is simply hidden and never inflated.
            if (mDisableAdFlag) {
                mAdSourceView.setVisibility(View.GONE);
            } else {
                // 是否goneSelf，默认是true
                mAdSourceView.setGoneSelfWithGdtAd(isGoneReaperAdFlagWithGdtAd);
                // setGoneSelfWithGdtAd is called before inflate so the view applies the flag
                // during its own inflation.
                mAdSourceView.inflate(mAdInfo);
                // The source view also receives the callback for negative feedback handling.
                mAdSourceView.setNegativeFeedbackInterface(mNativeAdCallBack);
            }
        } else {
            //  没有flag图片，则显示默认的广告标识文字
            String adFlagUrl = mAdInfo.getAdFlagLogoUrl();
            // The flag image is used only when a URL exists and the view exists; its text view is
            // then hidden so just one flag shows.
            if (!TextUtils.isEmpty(adFlagUrl) && mAdFlagImageView != null) {
                if (null != mAdFlagTextView) {
                    mAdFlagTextView.setVisibility(View.GONE);
                }
                int[] imageWH2 = getOtherImagesSize(mAdFlagImageView, false);
                int adFlagImageWidth = imageWH2[0];
                int adFlagImageHeight = imageWH2[1];
                showImageView(mContext, mAdFlagImageView, adFlagImageWidth, adFlagImageHeight, adFlagUrl, TAG_AD_FLAG_IMAGE);
            } else {
                // Fallback text comes from a string resource; showAdFlagText also hides the flag
                // image view.
                String adFlagText = mContext.getString(R.string.reaper_ad_flag_text);
                showAdFlagText(mAdFlagTextView, adFlagText, TAG_AD_FLAG);
            }

            // ad source
            Bitmap bitmap = mAdInfo.getAdSourceLogoBitmap();
            // A bitmap from the ad takes precedence over the logo URL; the logo is not a render
            // tag, so neither path blocks render success.
            if (bitmap == null) {
                int[] imageWH3 = getOtherImagesSize(mAdSourceLogView, false);
                int sourceLogImageWidth = imageWH3[0];
                int sourceLogImageHeight = imageWH3[1];
                String sourceLogoUrl = mAdInfo.getAdSourceLogoUrl();
                showImageView(mContext, mAdSourceLogView, sourceLogImageWidth, sourceLogImageHeight, sourceLogoUrl, TAG_AD_LOGO_IMAGE);
            } else {
                if (null != mAdSourceLogView) {
                    mAdSourceLogView.setImageBitmap(bitmap);
                    Logger.d(TAG, "showImageView AdSourceLogView, setImageBitmap, tag: " + TAG_AD_LOGO_IMAGE);
                } else {
                    Logger.d(TAG, "showImageView imageView is null, tag: " + TAG_AD_LOGO_IMAGE);
                }
            }

            // An empty source text hides its view.
            String adSourceText = mAdInfo.getAdSourceText();
            showText(mAdSourceTextView, adSourceText, TAG_AD_SOURCE);
        }


        // app permission
        final ReaperAppMiitInfo reaperAppMiitInfo = mNativeAdCallBack.getAppMiitInfo();
        // The click handler is set even when the view ends up hidden; visibility follows only
        // whether the callback supplies app info.
        if (null != mAppPermissionTextView) {
            mAppPermissionTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Logger.d(TAG, "inflateWithCheckAdShow mAppPermissionTextView onClick call onPermissionClick");
                    mNativeAdCallBack.onPermissionClick(mContext);
                }
            });

            if (reaperAppMiitInfo == null) {
                mAppPermissionTextView.setVisibility(View.GONE);
                Logger.d(TAG, "inflateWithCheckAdShow mAppPermissionTextView setVisibility GONE");
            } else {
                mAppPermissionTextView.setVisibility(View.VISIBLE);
                Logger.d(TAG, "inflateWithCheckAdShow mAppPermissionTextView setVisibility VISIBLE");
            }
        }

        // Same rule as the permission view: hidden when there is no app info, visible otherwise.
        if (null != mAppPrivacyTextView) {
            mAppPrivacyTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Logger.d(TAG, "inflateWithCheckAdShow mAppPrivacyTextView onClick call onPrivacyClick");
                    mNativeAdCallBack.onPrivacyClick(mContext);
                }
            });

            if (reaperAppMiitInfo == null) {
                mAppPrivacyTextView.setVisibility(View.GONE);
                Logger.d(TAG, "inflateWithCheckAdShow mAppPrivacyTextView setVisibility GONE");
            } else {
                mAppPrivacyTextView.setVisibility(View.VISIBLE);
                Logger.d(TAG, "inflateWithCheckAdShow mAppPrivacyTextView setVisibility VISIBLE");
            }
        }

        // 设置能见与展示
        setCheckingShow(mAdInfo, checkAdShow);
        // Root clicks report onAdClicked and creative button clicks report onComponentClicked;
        // with checkAdShow false neither listener is installed.
        if (checkAdShow) {
            setOnClickListener(mView, false);
            setOnClickListener(mCreativeButton, true);
        }
        // 检查渲染是否完成
        checkRenderSuccess();

        // Returned before images finish loading; the render result arrives later through
        // mRenderListener.
        return mView;
    }

    /**
     * Chooses which media views show by content type and resolves the tags of the views it hides.
     * Example: a video ad (4) hides the main and group images, removing their tags, so only the
     * video and background tags can still block success.
     */
    private void showMainView(int contentType, final String imgUrl, List<String> imageUrlList, int adWidth, int adHeight) {
        Logger.d(TAG, "showMainView, contentType: " + getContentTypeDesc(contentType));
        switch (contentType) {
            case 3: // PICTURE_WITH_TEXT
            case 2: // PICTURE
                // Hiding views also removes their tags so unused views never block render success.
                hideGroupImageViews();
                hideVideoViewGroup();
                showMainImageView(imgUrl, adWidth, adHeight);
                setBackground(mContext, adWidth, adHeight, imgUrl, TAG_BACKGROUND_VIEW);
                break;
            case 4: // VIDEO
                hideMainImageViews();
                hideGroupImageViews();
                showVideoView(TAG_VIDEO_VIEW_GROUP);
                setBackground(mContext, adWidth, adHeight, imgUrl, TAG_BACKGROUND_VIEW);
                // A video ad with no download leaves no video tag, so this check can report
                // success right away when only hidden views were pending.
                checkRenderSuccess();
                break;
            case 5: // MULTI_PICTURES
                hideVideoViewGroup();
                // Multi-picture ads never load the background, so its tag is dropped here.
                removeRenderTag(TAG_BACKGROUND_VIEW);
                // The group layout is used only when all three group views exist. Otherwise the
                // first URL goes into the main image view, and a null or empty list hides it.
                if (null != mGroupImageView1 && null != mGroupImageView2 && null != mGroupImageView3) {
                    // The main image tag is removed because the group views carry this ad.
                    hideMainImageViews();
                    showGroupImage(mContext, imageUrlList, adWidth, adHeight);
                } else {
                    Logger.d(TAG, "showMainView, no GroupImageView, show MainImageView");
                    hideGroupImageViews();
                    if (null != imageUrlList && !imageUrlList.isEmpty()) {
                        // Only the first URL is shown; any others are ignored.
                        showMainImageView(imageUrlList.get(0), adWidth, adHeight);
                    } else {
                        hideMainImageViews();
                    }
                }
                break;
            default:
                // Text-only (1) and unknown types hide all media and drop the background tag,
                // leaving just the icon tag pending.
                hideMainImageViews();
                hideGroupImageViews();
                hideVideoViewGroup();
                removeRenderTag(TAG_BACKGROUND_VIEW);
                checkRenderSuccess();
                break;
        }
    }

    /**
     * Null view: logs only. Empty text: view becomes GONE. Otherwise the text is set and shown.
     */
    private void showText(TextView textView, String text, String tag) {
        if (null != textView) {
            if (!TextUtils.isEmpty(text)) {
                textView.setText(text);
                textView.setVisibility(View.VISIBLE);
                Logger.d(TAG, "showText " + " tag: " + tag + ", text: " + text);
            } else {
                textView.setVisibility(View.GONE);
                Logger.d(TAG, "showText text is empty, set visibility GONE. tag: " + tag);
            }
        } else {
            Logger.d(TAG, "showText textView is null, tag: " + tag);
        }
    }

    /**
     * Same rules as showText, applied to the creative button.
     */
    private void showButtonText(TextView button, String buttonText, String tag) {
        if (null != button) {
            if (!TextUtils.isEmpty(buttonText)) {
                button.setVisibility(View.VISIBLE);
                button.setText(buttonText);
                Logger.d(TAG, "showButtonText " + " tag: " + tag + ", buttonText: " + buttonText);
            } else {
                button.setVisibility(View.GONE);
                Logger.d(TAG, "showButtonText buttonText is empty, set visibility GONE. tag: " + tag);
            }
        } else {
            Logger.d(TAG, "showButtonText button is null, tag: " + tag);
        }
    }

    /**
     * Unlike showText, empty text leaves the view's visibility unchanged; the flag image is hidden
     * whenever the text view exists, even then.
     */
    private void showAdFlagText(TextView textView, String text, String tag) {
        if (null != textView) {
            if (mAdFlagImageView != null) {
                mAdFlagImageView.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(text)) {
                textView.setText(text);
                textView.setVisibility(View.VISIBLE);
                Logger.d(TAG, "showAdFlagText " + " tag: " + tag + ", text: " + text);
            } else {
                Logger.d(TAG, "showAdFlagText text is empty, do nothing. tag: " + tag);
            }
        } else {
            Logger.d(TAG, "showAdFlagText textView is null, tag: " + tag);
        }
    }

    /**
     * Main image uses the ad's own image size, so a zero dimension falls back to screen size in
     * loadImage.
     */
    private void showMainImageView(final String imgUrl, int adWidth, int adHeight) {
        Logger.d(TAG, "showMainImageView. imgUrl: " + imgUrl);
        showImageView(mContext, mMainImageView, adWidth, adHeight, imgUrl, TAG_MAIN_IMAGE);
    }

    /**
     * A null or empty list fails the whole render. Otherwise the three views get URLs in order;
     * with two URLs, view 3 gets null, is hidden and its tag resolves as success. URLs after the
     * third are ignored.
     */
    private void showGroupImage(Context context, List<String> imageUrlList, int adWidth, int adHeight) {
        if (null == imageUrlList || imageUrlList.isEmpty()) {
            Logger.e(TAG, "showGroupImage. imageUrlList is null or empty");
            renderImageFailed("showGroupImage. imageUrlList is null or empty");
            return;
        }
        ImageView[] imageViews = new ImageView[3];
        imageViews[0] = mGroupImageView1;
        imageViews[1] = mGroupImageView2;
        imageViews[2] = mGroupImageView3;

        for (int i = 0; i < imageViews.length; i ++) {
            ImageView imageView = imageViews[i];
            String imageUrl = i < imageUrlList.size() ? imageUrlList.get(i) : null;
            // The tag built here matches TAG_GROUP_IMAGE1 to TAG_GROUP_IMAGE3, so group loads
            // resolve the tags the constructor added.
            showImageView(context, imageView, adWidth, adHeight, imageUrl, TAG_GROUP_IMAGE + (i + 1));
        }
    }

    /**
     * Returns {width, height} in pixels from dimension resources: square icon size, or the ad flag
     * width and height; {0, 0} when the view or resources are null.
     */
    private int[] getOtherImagesSize(ImageView imageView, boolean isIconImage) {
        if (null == imageView) {
            return new int[]{0, 0};
        }

        Resources resources = mContext.getResources();
        if (null == resources) {
            return new int[]{0, 0};
        }

        int imageWidth;
        int imageHeight;
        if (isIconImage) {
            imageWidth = resources.getDimensionPixelSize(R.dimen.reaper_common_app_icon_size);
            imageHeight = imageWidth;
        } else {
            imageWidth = resources.getDimensionPixelSize(R.dimen.reaper_common_ad_flag_width);
            imageHeight = resources.getDimensionPixelSize(R.dimen.reaper_common_ad_flag_height);
        }
        Logger.d(TAG, "getOtherImagesSize imageWidth:" + imageWidth + ",imageHeight:" + imageHeight);
        return new int[]{imageWidth, imageHeight};
    }

    /**
     * Loads one URL into one view and resolves its tag. A null view or an empty URL counts as
     * success for a tagged view, since there is nothing to wait for; otherwise the result depends
     * on whether a render listener exists.
     */
    private void showImageView(final Context context, final ImageView imageView, int adWidth, int adHeight,
                               final String imageUrl, final String tag) {
        // Read before loading so the Glide callbacks know whether this view is tracked; untracked
        // views such as the flag image never touch renderTags.
        final boolean isRenderTag = renderTags.contains(tag);
        if (null != imageView) {
            if (!TextUtils.isEmpty(imageUrl)) {
                int imageWidth = adWidth;
                int imageHeight = adHeight;
                Logger.d(TAG, "showImageView load image url into image view, set visibility VISIBLE. tag: " + tag
                        + ", isRenderTag: " + isRenderTag + ", imageUrl: " + imageUrl);
                // The rounded view gets height over width; for a 1280x720 ad image that is
                // 720/1280 = 0.5625.
                if(imageView instanceof HorizonRoundCornImageView){
                    ((HorizonRoundCornImageView) imageView).setHeightWidthRate((float)imageHeight/imageWidth);
                }
                imageView.setVisibility(View.VISIBLE);
                // Without a render listener nobody waits for the outcome, so the tag is resolved
                // at once and Glide loads in the background.
                if (null == mRenderListener) {
                    Glide.with(context).load(imageUrl).into(imageView);
                    if (isRenderTag) {
                        renderImageSuccess(tag);
                    }
                } else {
                    loadImage(context, imageView, imageUrl, imageWidth, imageHeight, tag, isRenderTag);
                }
            } else {
                // An empty URL hides the view and resolves its tag as success rather than failure.
                Logger.d(TAG, "showImageView imageUrl is empty, set visibility GONE. tag: " + tag);
                imageView.setVisibility(View.GONE);
                if (isRenderTag) {
                    renderImageSuccess(tag);
                }
            }
        } else {
            // A missing view resolves its tag too, so a tag can never stay pending for a view that
            // does not exist.
            Logger.d(TAG, "showImageView imageView is null, tag: " + tag);
            if (isRenderTag) {
                renderImageSuccess(tag);
            }
        }
    }

    /**
     * Probes the image with a submitted request whose listener decides the render outcome. On
     * success a second request with the same URL and options is posted to the UI thread and put
     * into the view, where the disk cache can serve it; the tag resolves once that request is
     * started, not when it finishes.
     */
    private void loadImage(final Context context, final ImageView imageView, final String imageUrl, int adWidth, int adHeight, final String tag, final boolean isRenderTag) {
        try {
            Logger.d(TAG, "loadImage tag:" + tag + ",width:" + adWidth + ",height:" + adHeight);
            // 优先使用广告中的图片宽高，获取不到则使用屏幕宽高
            int imageWidth;
            int imageHeight;
            imageWidth = adWidth;
            imageHeight = adHeight;
            // Zero in either dimension switches both to the screen size, e.g. 0x720 becomes the
            // full screen width and height.
            if (0 == adWidth || 0 == adHeight) {
                imageWidth = Device.getScreenWidth(context);
                imageHeight = Device.getScreenHeight(context);
            }
            Logger.d(TAG, "loadImage fixed width:" + imageWidth + ",height:" + imageHeight);
            // The same options are used for the probe and for the display request so both resolve
            // to the same cached image size.
            final RequestOptions requestOptions = getRequestOptions(imageWidth, imageHeight, Priority.HIGH);
                ((RequestBuilder) Glide.with(context).load(imageUrl)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                        .apply(requestOptions)
                        .listener(new RequestListener<Drawable>() {
                            // A tracked image failure fails the whole render; untracked images are
                            // only logged.
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                String error = e.getMessage();
                                Logger.d(TAG, "loadImage#onLoadFailed tag " + tag + ", error:" + error);
                                if (!isRenderTag) {
                                    return false;
                                }
                                renderImageFailed(error);
                                return false;
                            }

                            // Glide's into() on an ImageView must run on the main thread, so the
                            // display request is posted there.
                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                Logger.d(TAG, "loadImage#onResourceReady tag " + tag);
                                ThreadUtils.runOnUiThread(new ThreadUtils.UiTask() {
                                    @Override
                                    public void run() {
                                        RequestBuilder builder = (RequestBuilder) Glide.with(context).load(imageUrl).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
                                        builder.apply(requestOptions).into(imageView);

                                        if (!isRenderTag) {
                                            return;
                                        }
                                        renderImageSuccess(tag);
                                    }
                                });
                                // Returning false lets Glide deliver the resource to the submitted
                                // target as normal.
                                return false;
                            }
                        })
                        .submit();
        } catch (Throwable t) {
            t.printStackTrace();
        }

    }

    /**
     * Disables animation, sets priority and resizes the decoded image to width x height pixels.
     */
    private RequestOptions getRequestOptions(int width, int height, Priority priority) {
        return new RequestOptions()
                .dontAnimate()
                .priority(priority)
                .override(width, height);
    }

    // 图片加载失败，通知render失败并上报
    private synchronized void renderImageFailed(String msg) {
        // The listener hears onRenderFail only once: the first failure clears the tags and sets
        // isCallbackRender, so later failures find the list empty and later successes are ignored.
        // Without a render listener the tags are kept. The failure event and memory clearing still
        // run on every call.
        if (mRenderListener != null) {
            if (!renderTags.isEmpty()) {
                renderTags.clear();
                isCallbackRender = true;
                mRenderListener.onRenderFail(mNativeAdCallBack, msg);
            }
        }
        // Fixed error code sent with every render failure event.
        String code = "0"; // 自定义的错误码

        final String finalMsg = msg;
        // The event is built on DelayedExecutor, reading mAdInfo's params when it runs.
        DelayedExecutor.execute(new Runnable() {
            @Override
            public void run() {
                AdRenderEvent adRenderEvent = new AdRenderEvent(mStartRenderTime, new AdInfo2(mAdInfo.getParams()));
                adRenderEvent.setFailure(finalMsg, code);
                EventDispatcher.getInstance().dispatch(mContext, adRenderEvent);
            }
        });

        // 释放Glide占用的内存
        clearGlideMemory();
    }

    /**
     * Synchronized together with checkRenderSuccess, so two tags finishing on different threads
     * cannot both see an empty list and report success twice.
     */
    private synchronized void renderImageSuccess(String tag) {
        removeRenderTag(tag);
        checkRenderSuccess();
    }

    /**
     * The animation view is found by a fixed id, not by the binder. It plays only for banner
     * binders whose config switch is "ON" and is hidden otherwise; any exception, such as a null
     * banner config, is caught and printed.
     */
    private void checkBannerLottie(NativeViewBinder nativeViewBinder) {
        try {
            lottieAnimateView = mView.findViewById(R.id.banner_lottie_animation_view);
            if (null != lottieAnimateView) {
                // 不是BannerPositionViewBinder时不展示
                if (nativeViewBinder instanceof BannerPositionViewBinder) {
                    String lottieSwitch = ((BannerPositionViewBinder) nativeViewBinder).getBannerConf().getLottieSwitch();
                    // "ON" 显示动画
                    if ("ON".equals(lottieSwitch)) {
                        lottieAnimateView.setVisibility(View.VISIBLE);
                        lottieAnimateView.playAnimation();
                        lottieAnimateView.setRepeatCount(-1);
                    } else {
                        lottieAnimateView.setVisibility(View.GONE);
                    }
                } else {
                    lottieAnimateView.setVisibility(View.GONE);
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Set by checkBannerLottie; null when the layout has no banner animation view.
     */
    public ReaperLottieAnimationView lottieAnimateView;

    /**
     * Reports success at most once: immediately when images are not awaited, otherwise only after
     * every tag is resolved.
     */
    private synchronized void checkRenderSuccess() {
        if (isCallbackRender) {
            Logger.d(TAG, "checkRenderSuccess  already callback render success, ignore");
            return;
        }
        // adapter render dont load image
        if(!isRenderSuccessWithLoadImage){
            // This path reports success on the first check, during inflation, while tags may still
            // be pending, and it does not clear Glide memory.
            Logger.d(TAG, "checkRenderSuccess  ignore load image result, callback render success");
            callbackRenderSuccess();
            return;
        }

        // Empty list means every tracked view loaded or was skipped.
        if (renderTags.isEmpty()) {
            Logger.d(TAG, "checkRenderSuccess. renderTags is empty. callback render success");
            callbackRenderSuccess();
            clearGlideMemory();
        } else {
            Logger.d(TAG, "checkRenderSuccess. renderTags is not empty. waiting render next tag");
        }
    }

    /**
     * Sets the once-only flag, posts onRenderSuccess to the UI thread if a listener exists, and
     * dispatches a success event on DelayedExecutor.
     */
    private void callbackRenderSuccess() {
        // Set before posting so a check running before the posted task sees the callback as
        // already done.
        isCallbackRender = true;
        if (null != mRenderListener) {
            Logger.d(TAG, "callbackRenderSuccess. callback onRenderSuccess,  render success");
            ThreadUtils.runOnUiThread(new ThreadUtils.UiTask() {
                @Override
                public void run() {
                    mRenderListener.onRenderSuccess(mNativeAdCallBack);
                }
            });
        } else {
            Logger.d(TAG, "callbackRenderSuccess. RenderListener is null");
        }
        DelayedExecutor.execute(new Runnable() {
            @Override
            public void run() {
                AdRenderEvent adRenderEvent = new AdRenderEvent(mStartRenderTime, new AdInfo2(mAdInfo.getParams()));
                adRenderEvent.markSuccess();
                EventDispatcher.getInstance().dispatch(mContext, adRenderEvent);
            }
        });
    }

    /**
     * Duplicates are allowed; a tag added twice needs two removals before the list can empty.
     */
    private void addRenderTag(String tag) {
        Logger.d("NativeAdViewHolder", "addRenderTag. tag: " + tag);
        renderTags.add(tag);
    }

    /**
     * List.remove(Object) drops only the first matching entry; a tag not in the list is just
     * logged.
     */
    private void removeRenderTag(String tag) {
        if (renderTags.contains(tag)) {
            Logger.d(TAG, "removeRenderTag. is Render Tag, tag: " + tag);
            renderTags.remove(tag);
        } else {
            Logger.d(TAG, "removeRenderTag. not Render Tag, tag: " + tag);
        }
    }

    /**
     * Loads a blurred copy of the ad image as the background view's background, resolving the
     * background tag on success or failing the render on error. Nothing happens when there is no
     * background view.
     */
    private void setBackground(Context context, int adWidth, int adHeight, String imgUrl, final String tag) {
        if (null != mBackgroundView) {
            int width = adWidth;
            int height = adHeight;
            // Same screen-size fallback as loadImage when either ad dimension is zero.
            if (0 == adWidth || 0 == adHeight) {
                width = Device.getScreenWidth(context);
                height = Device.getScreenHeight(context);
            }
            Logger.d(TAG, "setBackground set background view:" + width + ", height:" + height + ", imageUrl:" + imgUrl);
            if (!TextUtils.isEmpty(imgUrl)) {
                // BlurTransformation(25, 3) blurs with radius 25 after sampling the image down by
                // 3.
                RequestOptions requestOptions = getRequestOptions(width, height, Priority.HIGH);
                RequestBuilder requestBuilder = (RequestBuilder) Glide.with(context).load(imgUrl).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
                requestBuilder
                        .apply(requestOptions)
                        .apply(RequestOptions.bitmapTransform(new BlurTransformation(25, 3))).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        // The blurred drawable replaces the view's background, not an image
                        // source.
                        mBackgroundView.setBackground(resource);
                        if (renderTags.contains(tag)) {
                            renderImageSuccess(tag);
                        }
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        Logger.d(TAG, "setBackground load image failed, tag: " + tag);
                        // A failure counts only while the tag is pending, so it cannot override a
                        // render that already finished.
                        if (renderTags.contains(tag)) {
                            renderImageFailed("setBackground load image failed");
                        }
                    }
                });
            } else {
                // No URL resolves the background tag as success.
                if (renderTags.contains(tag)) {
                    renderImageSuccess(tag);
                }
            }
        }

    }

    /**
     * With no existing video view and a URL, it adds the video tag and downloads the file, keyed
     * by the ad UUID. Success builds and attaches an EasyVideoView and resolves the tag; failure
     * reports a video error and fails the render. Otherwise it only attaches the existing view or
     * hides the container.
     */
    private void showVideoView(String tag) {
        if (null != mVideoViewGroup) {
            String videoUrl = mAdInfo.getVideoUrl();
            if (null == mVideoView && !TextUtils.isEmpty(videoUrl)) {
                Logger.d(TAG, "showVideoView, video view is null and videoUrl is not empty. tag: " + tag + ", videoUrl: " + videoUrl);
                final EasyVideoView videoView = new EasyVideoView(mContext);
                // Added straight to the list, not through addRenderTag, and only here, so video
                // ads with no download never wait on a video tag.
                renderTags.add(tag);
                VideoCacheManager.getInstance().downloadVideo(mContext, mAdInfo.getUuid(), videoUrl, new VideoCacheManager.DownloadCallback() {
                    @Override
                    public void downloadSuccess(String filePath) {
                        Logger.d(TAG, "showVideoView downloadSuccess filePath: " + filePath);
                        setVideoView(videoView, filePath);
                        // Assigned before addVideoView because that method reads mVideoView.
                        mVideoView = videoView;
                        addVideoView(tag);
                        renderImageSuccess(tag);
                    }

                    @Override
                    public void downloadFail(String msg) {
                        Logger.d(TAG, "showVideoView downloadFail:" + msg);
                        // A download failure is reported to AdInfo as a video error before the
                        // render failure.
                        if (mAdInfo instanceof AdInfo) {
                            ((AdInfo) mAdInfo).onVideoAdError(0);
                        }
                        renderImageFailed(msg);
                    }
                });
            } else {
                addVideoView(tag);
            }
        } else {
            Logger.d(TAG, "showVideoView, video view group is null, tag: " + tag);
        }
    }

    /**
     * Points the video at the downloaded file and forwards each playback event to the matching
     * AdInfo tracking call with 0 as argument; other AdInfoBase types get no tracking.
     */
    private void setVideoView(EasyVideoView videoView, String filePath) {
        videoView.setUri(filePath);
        videoView.setListener(new EasyVideoView.Listener() {

            @Override
            public void onVideoLoad() {
                if (mAdInfo instanceof AdInfo) {
                    ((AdInfo) mAdInfo).onVideoLoaded();
                }
            }

            @Override
            public void onVideoAdStartPlay() {
                if (mAdInfo instanceof AdInfo) {
                    ((AdInfo) mAdInfo).onVideoAdStartPlay(0);
                }
            }

            @Override
            public void onVideoAdPaused() {
                if (mAdInfo instanceof AdInfo) {
                    ((AdInfo) mAdInfo).onVideoAdPause(0);
                }
            }

            @Override
            public void onVideoAdContinuePlay() {
                if (mAdInfo instanceof AdInfo) {
                    ((AdInfo) mAdInfo).onVideoAdContinue(0);
                }
            }

            @Override
            public void onVideoError() {
                if (mAdInfo instanceof AdInfo) {
                    ((AdInfo) mAdInfo).onVideoAdError(0);
                }
            }

            @Override
            public void onVideoComplete() {
                if (mAdInfo instanceof AdInfo) {
                    ((AdInfo) mAdInfo).onVideoAdPlayComplete(0);
                }
            }

            @Override
            public void onVideoMiddle() {
                if (mAdInfo instanceof AdInfo) {
                    ((AdInfo) mAdInfo).onVideoAdPlayMidPoint(0);
                }
            }

        });
    }


    /**
     * Attaches mVideoView filling the container, first detaching it from any earlier parent since
     * Android views can have only one parent. With no video view the container is hidden.
     */
    private void addVideoView(String tag) {
        if (null != mVideoView) {
            ViewGroup parentContainer = (ViewGroup) mVideoView.getParent();
            if (parentContainer != null) {
                parentContainer.removeView(mVideoView);
            }
            mVideoView.setVisibility(View.VISIBLE);
            mVideoViewGroup.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mVideoViewGroup.addView(mVideoView, lp);
            Logger.d(TAG, "showVideoView, set visibility VISIBLE. tag: " + tag);
        } else {
            mVideoViewGroup.setVisibility(View.GONE);
            Logger.d(TAG, "showVideoView, video view is null, set visibility GONE. tag: " + tag);
        }
    }

    /**
     * The tag is removed only when the view exists, matching the constructor, which adds it only
     * then.
     */
    private void hideMainImageViews() {
        Logger.d(TAG, "hideMainImageViews");
        if (null != mMainImageView) {
            mMainImageView.setVisibility(View.GONE);
            removeRenderTag(TAG_MAIN_IMAGE);
        }
    }

    private void hideGroupImageViews() {
        Logger.d(TAG, "hideGroupImageViews");
        if (null != mGroupImageView1) {
            mGroupImageView1.setVisibility(View.GONE);
            removeRenderTag(TAG_GROUP_IMAGE1);
        }
        if (null != mGroupImageView2) {
            mGroupImageView2.setVisibility(View.GONE);
            removeRenderTag(TAG_GROUP_IMAGE2);
        }
        if (null != mGroupImageView3) {
            mGroupImageView3.setVisibility(View.GONE);
            removeRenderTag(TAG_GROUP_IMAGE3);
        }
    }

    /**
     * No tag to remove: the video tag exists only while a download is running.
     */
    private void hideVideoViewGroup() {
        Logger.d(TAG, "hideVideoViewGroup");
        if (null != mVideoViewGroup) {
            mVideoViewGroup.setVisibility(View.GONE);
        }
    }

    /**
     * Glide's clearMemory must run on the main thread, so it is posted there.
     */
    private void clearGlideMemory() {
        ThreadUtils.runOnUiThread(new ThreadUtils.UiTask() {
            @Override
            public void run() {
                Glide.get(mContext).clearMemory();
            }
        });
    }

    /**
     * False means the constructor failed and the view fields may be null.
     */
    public boolean isInflateLayout() {
        return mInflateLayout;
    }

    /**
     * Takes a caller-supplied video view; set before inflating, it makes showVideoView attach it
     * instead of downloading.
     */
    public void setVideoView(View videoView) {
        mVideoView = videoView;
    }

    /**
     * Names a content type for logs only; the codes match the cases in showMainView.
     */
    private String getContentTypeDesc(int contentType) {
        switch (contentType) {
            case 4:
                return "VIDEO";
            case 3:
                return "PICTURE_WITH_TEXT";
            case 2:
                return "PICTURE";
            case 1:
                return "TEXT";
            case 5:
                return "MULTI_PICTURES";
            default:
                return "UnknownContentType";
        }
    }

    // 添加EmptyView以检测广告展示
    private void setCheckingShow(final AdInfoBase adInfoBase, final boolean isReaperCheckAdShow) {
        // mView is typed ViewGroup, so the check below fails only when mView is null.
        Logger.d(TAG, "setCheckingShow " + adInfoBase);
        if(mView instanceof ViewGroup) {
            // An existing EmptyView is reused, so repeated inflates never stack them; it keeps the
            // callback and show flag from its first creation, so inflate() followed by
            // inflateWithCheckAdShow() still ignores shows.
            EmptyView emptyView = EmptyView.findEmptyView(mView);
            if (null == emptyView) {
                Logger.d(TAG, "setCheckingShow emptyView is null, create it");
                emptyView = new EmptyView(mContext, mView);
                emptyView.setUuid(adInfoBase.getUuid());
                // onAdShow reports to AdInfo and the listener only when checking was requested;
                // onAdClosed always reports dismissal; attaching to the window always registers
                // the callback's view for interaction.
                emptyView.setCallback(new EmptyView.Callback() {
                    @Override
                    public void onAdShow() {
                        Logger.d(TAG, "setCheckingShow, onAdShow: " + adInfoBase);
                        if (isReaperCheckAdShow) {
                            Logger.d(TAG, "setCheckingShow, isReaperCheckAdShow is true, onAdShow: " + adInfoBase);
                            if (adInfoBase instanceof AdInfo) {
                                ((AdInfo) adInfoBase).onAdShow(mView);
                            }
                            if (null != mListener) {
                                ThreadUtils.runOnUiThread(new ThreadUtils.UiTask() {
                                    @Override
                                    public void run() {
                                        Logger.d(TAG, "setCheckingShow, callback onNativeAdShow: " + adInfoBase);
                                        mListener.onNativeAdShow(mNativeAdCallBack);
                                    }
                                });
                            }
                        } else {
                            Logger.d(TAG, "setCheckingShow, isReaperCheckAdShow is false, ignore. onAdShow: " + adInfoBase);
                        }
                    }

                    @Override
                    public void onAdClosed() {
                        Logger.d(TAG, "setCheckingShow, onAdClosed: " + adInfoBase);
                        if (null != mListener) {
                            ThreadUtils.runOnUiThread(new ThreadUtils.UiTask() {
                                @Override
                                public void run() {
                                    mListener.onNativeAdDismiss(mNativeAdCallBack);
                                }
                            });
                        }
                    }

                    @Override
                    public void onAttachedToWindow() {
                        Logger.d(TAG, "setCheckingShow, onAttachedToWindow: " + adInfoBase);
                        mNativeAdCallBack.registerViewForInteraction();
                    }
                });
                // The EmptyView lives inside the ad root so its lifecycle follows the ad view.
                mView.addView(emptyView);
            } else {
                Logger.d(TAG, "setCheckingShow emptyView is not null");
            }

            // Turned on for both new and reused EmptyViews.
            emptyView.setNeedCheckingShow(true);
        } else {
            Logger.d(TAG, "setCheckingShow mView is not ViewGroup, ignore");
        }
    }

    // 点击上报用的按下/抬起坐标
    public int mDownX, mDownY, mUpX, mUpY;

    // 设置点击监听
    private void setOnClickListener(final View view, final boolean isComponent) {

        // Installs a touch listener that records press and release coordinates, relative to the
        // touched view, and a click listener that reports them. Root and button share the same
        // fields, so a click always reports the latest touch.
        if (view != null) {
            Logger.d(TAG, "setOnClickListener " + mAdInfo);
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        mDownX = (int) event.getX();
                        mDownY = (int) event.getY();
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        mUpX = (int) event.getX();
                        mUpY = (int) event.getY();
                    }
                    // Returning false leaves the event unconsumed so the click listener still
                    // fires.
                    return false;
                }
            });
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View clickedView) {
                    // Clicks reach AdInfo tracking only for AdInfo instances, but the listener is
                    // told about every click.
                    if (mAdInfo instanceof AdInfo) {
                        if (isComponent) {
                            ((AdInfo) mAdInfo).onComponentClicked(null, view, mDownX, mDownY, mUpX, mUpY);
                        } else {
                            ((AdInfo) mAdInfo).onAdClicked(null, view, mDownX, mDownY, mUpX, mUpY);
                        }
                    }
                    if (null != mListener) {
                        ThreadUtils.runOnUiThread(new ThreadUtils.UiTask() {
                            @Override
                            public void run() {
                                Logger.d(TAG, "setOnClickListener. on ad clicked, call onNativeAdClick");
                                mListener.onNativeAdClick(mNativeAdCallBack);
                            }
                        });
                    } else {
                        Logger.d(TAG, "setOnClickListener. on ad clicked, listener is null");
                    }
                }
            });
        } else {
            Logger.e(TAG, "setOnClickListener error. view is null. isComponent: " + isComponent + ", " + mAdInfo);
        }
    }

    /**
     * Puts a comma before every view name except the first, using the shared isStart flag.
     */
    private void addComma(StringBuilder logInfo) {
        if (isStart) {
            logInfo.append(", ");
        }
        isStart = true;
    }

}
