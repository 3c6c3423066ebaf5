/*
 * Renders a native interstitial ad from the velrilio SDK into one inflated layout that is reused
 * across calls. createView inflates that layout only once and detaches it from any old parent.
 * renderAdView then finds its child views, sizes the container from the rate type, and sizes the
 * close button from the close rate. It binds the logo, the hot zone, the image or video, and the
 * CTA text to the ad data. It also builds, but does not start, a countdown timer that clicks the
 * close view when it ends.
 */
package com.lanmevik.media.interaction;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrilio.sdk.natives.WMNativeAdData;
import com.velrilio.sdk.natives.WMNativeAdRender;
import com.lanmevik.media.R;
import com.lanmevik.media.utils.PandaUtils;

import java.util.ArrayList;
import java.util.List;

/****
 ***  通用自渲染  控件渲染  没有自定义viewGroup
 ***
 */
public class NaviInterAdRender implements WMNativeAdRender<WMNativeAdData> {

    private RelativeLayout rl_native_container;  // 广告容器
    private ImageView iv_image_bg;
    private FrameLayout media_layout;
    public ImageView iv_native_dislike; // 关闭按钮
    public TextView tv_hot; // 热区
    private TextView tv_cta; // 按钮

    private TextView tv_countdown;  // 倒计时
    public CountDownTimer mTimer; // 倒计

    private LinearLayout ll_native_ad_logo;
    private ImageView iv_native_ad_logo;

    /**
     * 1 shows tv_hot and makes it the only twist view; any other value hides it and uses the whole
     * ad view instead.
     */
    private int mShowHot;
    private Context mContext;
    /**
     * Multiplier on the 24dp close-button size, e.g. 1.5 gives 36dp and 0.5 gives 12dp.
     */
    private float mCloseRate;
    /**
     * Countdown length in seconds; 0 hides tv_countdown and skips building mTimer.
     */
    private int mCountDownTime;
    /**
     * Selects the container size in renderAdView: 1, 2 and 3 each have their own size, and any
     * other value falls back to the same size as 2.
     */
    private int mRateType;

    /**
     * Cached root view, so every createView call returns the same view tree.
     */
    private View parentView;

    public NaviInterAdRender(Context context, int rateType, int countDown, float closeRate, int showHot) {
        this.mContext = context;
        this.mRateType = rateType;
        this.mCountDownTime = countDown;
        this.mCloseRate = closeRate;
        this.mShowHot = showHot;
    }

    @Override
    public View createView(Context context, int adPattern) {
        // Inflated with a null root, so the layout's own root params are not applied and
        // renderAdView sets sizes explicitly.
        if (parentView == null) {
            parentView = LayoutInflater.from(context).inflate(R.layout.ytad_interaction_native_ad_view, null);
        }
        // A view that still has a parent cannot be added to a new one, so it is detached before
        // being handed back for reuse.
        if (parentView.getParent() != null) {
            ((ViewGroup) parentView.getParent()).removeView(parentView);
        }
        return parentView;
    }

    @Override
    public void renderAdView(View adView, WMNativeAdData adData) {
        rl_native_container = adView.findViewById(R.id.rl_native_container); // 自定义广告容器
        iv_image_bg = adView.findViewById(R.id.iv_image_bg);
        media_layout = adView.findViewById(R.id.media_layout);

        tv_countdown = adView.findViewById(R.id.tv_countdown);
        iv_native_dislike = adView.findViewById(R.id.iv_native_dislike);

        ll_native_ad_logo = adView.findViewById(R.id.ll_native_ad_logo);
        iv_native_ad_logo = adView.findViewById(R.id.iv_native_ad_logo);
        tv_hot = adView.findViewById(R.id.tv_hot);

        tv_cta = adView.findViewById(R.id.tv_cta);
        // Fixed dp sizes per rate type: 1 gives 341x607, 2 gives 297x528, 3 gives 237x422, and any
        // other value gives 297x528.
        if(mRateType==1) {
            // The MATCH_PARENT/WRAP_CONTENT values are placeholders, because width and height are
            // overwritten with pixel sizes on the next lines.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.width= PandaUtils.dip2px(mContext,341f);
            lp.height=PandaUtils.dip2px(mContext,607);
            rl_native_container.setLayoutParams(lp);

            RelativeLayout.LayoutParams lp_img_bg = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            lp_img_bg.width= PandaUtils.dip2px(mContext,341f);
            lp_img_bg.height=PandaUtils.dip2px(mContext,607);
            iv_image_bg.setLayoutParams(lp_img_bg);
            // The background image and the video container get the same size, so switching between
            // image and video keeps the layout stable.
            media_layout.setLayoutParams(lp_img_bg);
        }else if(mRateType==2){
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.width= PandaUtils.dip2px(mContext,297f);
            lp.height=PandaUtils.dip2px(mContext,528);
            rl_native_container.setLayoutParams(lp);

            RelativeLayout.LayoutParams lp_img_bg = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            lp_img_bg.width= PandaUtils.dip2px(mContext,297f);
            lp_img_bg.height=PandaUtils.dip2px(mContext,528);
            iv_image_bg.setLayoutParams(lp_img_bg);
            media_layout.setLayoutParams(lp_img_bg);
        }else if(mRateType==3){
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.width= PandaUtils.dip2px(mContext,237f);
            lp.height=PandaUtils.dip2px(mContext,422);
            rl_native_container.setLayoutParams(lp);

            RelativeLayout.LayoutParams lp_img_bg = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            lp_img_bg.width= PandaUtils.dip2px(mContext,237f);
            lp_img_bg.height=PandaUtils.dip2px(mContext,422);
            iv_image_bg.setLayoutParams(lp_img_bg);
            media_layout.setLayoutParams(lp_img_bg);
        }else{
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.width= PandaUtils.dip2px(mContext,297f);
            lp.height=PandaUtils.dip2px(mContext,528);
            rl_native_container.setLayoutParams(lp);

            RelativeLayout.LayoutParams lp_img_bg = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            lp_img_bg.width= PandaUtils.dip2px(mContext,297f);
            lp_img_bg.height=PandaUtils.dip2px(mContext,528);
            iv_image_bg.setLayoutParams(lp_img_bg);
            media_layout.setLayoutParams(lp_img_bg);
        }

        LinearLayout.LayoutParams lp_iv = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        // Width and height are 24dp scaled by mCloseRate and converted to pixels.
        lp_iv.width=PandaUtils.dip2px(mContext,24*mCloseRate);
        lp_iv.height=PandaUtils.dip2px(mContext,24*mCloseRate);
        lp_iv.rightMargin=PandaUtils.dip2px(mContext,10);
        lp_iv.gravity= Gravity.CENTER_VERTICAL;
        iv_native_dislike.setLayoutParams(lp_iv);

        // 隐藏倒计时
        if (mCountDownTime == 0) {
            tv_countdown.setVisibility(View.GONE);
        } else {
            tv_countdown.setVisibility(View.VISIBLE);
        }

        // 设置 logo
        if (adData.getAdLogo() != null) {
            // With no logo bitmap, the logo view keeps its visibility but its image is cleared.
            iv_native_ad_logo.setVisibility(View.VISIBLE);
            iv_native_ad_logo.setImageBitmap(adData.getAdLogo());
        } else {
            iv_native_ad_logo.setImageBitmap(null);
        }
        // Twist views and click views are passed separately to bindViewForInteraction; only tv_cta
        // is a click view.
        List<View> mTwistViews = new ArrayList<>();
        List<View> mClickViews = new ArrayList<>();

        mClickViews.add(tv_cta);

        // With the hot zone off, the whole adView is registered as the twist view.
        if (mShowHot == 1) {
            tv_hot.setVisibility(View.VISIBLE);
            mTwistViews.add(tv_hot);
        } else {
            tv_hot.setVisibility(View.GONE);
            mTwistViews.add(adView);
        }
        // 广告图片视图
        List<ImageView> mImageViews = new ArrayList<>();
        // Patterns 1 and 2 are shown as a stretched image, and 4 as video. Any other pattern
        // changes neither view, so they keep the visibility left from the previous render of this
        // reused layout.
        int pattern = adData.getAdPatternType();
        if (pattern == 1 || pattern == 2) {
            iv_image_bg.setVisibility(View.VISIBLE);
            media_layout.setVisibility(View.GONE);
            iv_image_bg.setScaleType(ImageView.ScaleType.FIT_XY);
            mImageViews.add(iv_image_bg);
        }
        // iv_native_dislike 是自定义关闭视图
        adData.bindViewForInteraction(mContext, adView, mTwistViews, mClickViews, iv_native_dislike);

        // mImageViews is non-empty only for patterns 1 and 2, so the video branch runs only for
        // pattern 4.
        if (!mImageViews.isEmpty()) {
            adData.bindImageViews(mContext, mImageViews, 0);
        } else if (pattern == 4) { // 视频
            iv_image_bg.setVisibility(View.GONE);
            media_layout.setVisibility(View.VISIBLE);
            adData.bindMediaView(mContext, media_layout);
        }

        // Hides the CTA when the ad supplies no text.
        updateAdAction(adData.getCTAText());

        // 广告倒计时
        if (mCountDownTime != 0) {
            // Total time is mCountDownTime seconds with 1s ticks.
            mTimer = new CountDownTimer(1000 * mCountDownTime, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Integer division truncates, so 4999 ms left shows 4秒.
                    tv_countdown.setText(millisUntilFinished / 1000 + "秒");
                }

                @Override
                public void onFinish() {
                    // 关闭广告
                    iv_native_dislike.performClick();
                }
            };
        }
    }

    /**
     * Empty or null text makes the button INVISIBLE rather than GONE, so it keeps its layout
     * space.
     */
    public void updateAdAction(String ctaText) {
        if (!TextUtils.isEmpty(ctaText)) {
            tv_cta.setText(ctaText);
            tv_cta.setVisibility(View.VISIBLE);
        } else {
            tv_cta.setVisibility(View.INVISIBLE);
        }
    }
}
