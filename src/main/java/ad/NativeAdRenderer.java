/*
 * Renders a self-drawn native ad into one cached layout. createView supplies the view.
 * renderAdView then looks up the layout's child views into fields, sizes the media area from
 * rateType, places the close button from closePosition, picks the click views, fills the app info,
 * binds image or video material through the ad data and prepares a countdown. adjustMediaSize,
 * layoutCloseTopRight and layoutCloseBelowAd read those view fields, so they only work after
 * renderAdView has looked them up. Display options come only from the constructor, and the same
 * rootView is reused across renders.
 */
package ad;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.text.TextUtils;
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
import com.velrilio.sdk.natives.WMVideoOption;
import com.velrilio.sdk.natives.WMViewBinder;
import com.lanmevik.media.R;
import com.lanmevik.media.interaction.YtAdWebviewActivity;

import java.util.ArrayList;
import java.util.List;

import app.util2.AppUtils;

public class NativeAdRenderer implements WMNativeAdRender<WMNativeAdData> {


    /**
     * Constructor context, used for dp conversion and for starting the web activity; createView
     * uses its own context parameter instead.
     */
    public Context context;
    /**
     * Inflated on the first createView call and returned again on every later call.
     */
    public View rootView;
    //广告样式
    public int rateType;
    //自渲染广告
    public RelativeLayout adContainer, ctaContainer, closeContainer;
    //广告图片主图
    public ImageView mainImage, closeImage, adLogo;
    //播放器容器
    public FrameLayout mediaView;
    //倒计时
    public TextView countDownText;
    // type = 1下载类广告 下载信息
    public LinearLayout appInfoLayout, bottomBar;
    //下载App名字
    public TextView appNameText, appVersionText, developerText, functionDescText, permissionText, privacyText, hotText;
    //CTA按钮
    public TextView ctaText;
    //倒计时
    public CountDownTimer countDownTimer;
    /**
     * In seconds; 0 hides countDownText and skips building the timer.
     */
    public int countDownTime;
    //跳过按钮大小
    public float closeRate;
    //是否显示热区
    public int showHot;
    //关闭按钮位置
    public String closePosition;
    //是否显示透明关闭按钮
    public int transparent;

    /**
     * Stored and returned by getClosePositionCode only; the rendering code here doesn't read it.
     */
    public int closePositionCode;

    /**
     * Only stores the options; no view is touched until renderAdView runs.
     */
    public NativeAdRenderer(Context context, int rateType, int countDownTime, float closeRate, int showHot, String closePosition, int transparent, int closePositionCode) {
        this.context = context;
        this.rateType = rateType;
        this.countDownTime = countDownTime;
        this.closeRate = closeRate;
        this.showHot = showHot;
        this.closePosition = closePosition;
        this.transparent = transparent;
        this.closePositionCode = closePositionCode;
    }


    /**
     * 返回广告view，复用已创建的view并先将其从父布局中移除
     */
    @Override
    public View createView(Context context, int type) {
        // The type argument is ignored, so every call gets the same layout. It is inflated with a
        // null parent, so no root layout params are applied.
        if (rootView == null) {
            rootView = LayoutInflater.from(context).inflate(R.layout.W6, null);
        }
        // A reused view may still sit in an earlier container, and Android won't add a view that
        // already has a parent, so it is detached first.
        if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    /**
     * 可在这里绑定和广告相关的控件,并且设置响应的交互，比如点击，关闭，视频控制等。
     *
     * @param view 信息流广告view
     */

    @Override
    public void renderAdView(View view, WMNativeAdData data) {
        // Every later step and the helper methods use these fields, so these lookups must stay
        // first.
        adContainer = view.findViewById(R.id.In);
        ctaContainer = view.findViewById(R.id.Kn);

        closeContainer = view.findViewById(R.id.Mn);
        mainImage = view.findViewById(R.id.M3);
        mediaView = view.findViewById(R.id.ih);

        countDownText = view.findViewById(R.id.yt);
        closeImage = view.findViewById(R.id.P3);

        bottomBar = view.findViewById(R.id.Eg);
        adLogo = view.findViewById(R.id.O3);
        appInfoLayout = view.findViewById(R.id.Bg);

        appNameText = view.findViewById(R.id.st);
        appVersionText = view.findViewById(R.id.vt);
        developerText = view.findViewById(R.id.ot);
        functionDescText = view.findViewById(R.id.Et);
        permissionText = view.findViewById(R.id.Kt);
        privacyText = view.findViewById(R.id.qu);

        hotText = view.findViewById(R.id.Gt);

        ctaText = view.findViewById(R.id.zt);

        // Only for network id 22 are the root, CTA, main image and media views registered with the
        // ad data by id; other networks skip this.
        if (data.getNetworkId() == 22) {
            data.registerViewBidder(new WMViewBinder.Builder(view.getId())//需要主动绑定的view id
                    .callToActionId(ctaText.getId())
                    .mainImageId(mainImage.getId())
                    .mediaViewIdId(mediaView.getId())
                    .build());
        }


        // rateType picks the media size in dp. For example, 1 gives 341 x 607 and 5 means full
        // screen. 4 or any unknown value falls back to 297 x 528, the same as 2.
        if (rateType == 1) {
            adjustMediaSize(341, 607);
        } else if (rateType == 2) {
            adjustMediaSize(297, 528);
        } else if (rateType == 3) {
            adjustMediaSize(237, 422);
        } else if (rateType == 5) {//满屏
            adjustMediaSize(1, 1);
        } else if (rateType == 6) {
            adjustMediaSize(178.2f, 316.8f);
        } else {
            adjustMediaSize(297, 528);
        }


        // Only "B" takes the special path; "N", null and any other value all use
        // layoutCloseBelowAd.
        if (TextUtils.equals("N", closePosition)) {
            layoutCloseBelowAd();
        } else if (TextUtils.equals("B", closePosition)) {

            //调整大小
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Width mirrors the media width chosen above so the close bar lines up under the ad;
            // full screen uses the screen width in pixels.
            if (rateType == 1) {
                layoutParams.width = AppUtils.dip2px(context, 341);
            } else if (rateType == 2) {
                layoutParams.width = AppUtils.dip2px(context, 297);
            } else if (rateType == 3) {
                layoutParams.width = AppUtils.dip2px(context, 237);
            } else if (rateType == 5) {//满屏
                layoutParams.width = AppUtils.getScreenWidth(context);
            } else if (rateType == 6) {
                layoutParams.width = AppUtils.dip2px(context, 178.2f);
            } else {
                layoutParams.width = AppUtils.dip2px(context, 297);
            }
            // Placed below ctaContainer, which adjustMediaSize has just sized to the media area.
            layoutParams.addRule(RelativeLayout.BELOW, ctaContainer.getId());
            closeContainer.setLayoutParams(layoutParams);
            // layoutCloseBelowAd sets fresh params on closeContainer, so for rateType 5 the width
            // and BELOW rule set above are replaced. layoutCloseTopRight leaves them in place.
            if (rateType == 5) {
                layoutCloseBelowAd();
            } else {
                layoutCloseTopRight();
            }
        } else {
            layoutCloseBelowAd();
        }


        //调整倒计时
        if (countDownTime == 0) {
            // Only visibility changes here; the text itself is written by the timer's ticks.
            countDownText.setVisibility(View.GONE);
        } else {
            countDownText.setVisibility(View.VISIBLE);
        }
        //广告标签
        if (data.getAdLogo() != null) {
            adLogo.setVisibility(View.VISIBLE);
            adLogo.setImageBitmap(data.getAdLogo());
        } else {
            // The bitmap is cleared as well as hidden, so a logo from an earlier ad on the reused
            // view is not kept.
            adLogo.setImageBitmap(null);
            adLogo.setVisibility(View.GONE);
        }

        // clickViews go to bindViewForInteraction as clickable areas and creativeViews as creative
        // views; ctaText is always a creative view.
        List<View> clickViews = new ArrayList<>();
        List<View> creativeViews = new ArrayList<>();
        creativeViews.add(ctaText);

        // With showHot 1, hotText is the only click view. Otherwise mainImage is, plus
        // closeContainer when transparent is 1.
        if (showHot == 1) {
            hotText.setVisibility(View.VISIBLE);
            clickViews.add(hotText);
        } else {
            hotText.setVisibility(View.GONE);
            clickViews.add(mainImage);
            if (transparent == 1) {
                clickViews.add(closeContainer);
            }
        }

        // The app info block is shown only for interaction type 1 with a non-empty app name.
        // INVISIBLE rather than GONE keeps its space in the layout. For other interaction types
        // it is hidden the same way.
        if (data.getInteractionType() == 1) {
            if (data.getAppInfo() != null && !TextUtils.isEmpty(data.getAppInfo().getAppName())) {
                appInfoLayout.setVisibility(View.VISIBLE);
                //下划线
                functionDescText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                // setFlags replaced every paint flag with underline alone, so antialias is
                // switched back on right after; the same pair follows for the other two links.
                functionDescText.getPaint().setAntiAlias(true);//抗锯齿

                permissionText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                permissionText.getPaint().setAntiAlias(true);//抗锯齿

                privacyText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                privacyText.getPaint().setAntiAlias(true);//抗锯齿


                // Null fields become empty strings, so text left from an earlier render of the
                // reused view is always overwritten.
                appNameText.setText(data.getAppInfo().getAppName() == null ? "" : data.getAppInfo().getAppName());
                appVersionText.setText(data.getAppInfo().getAppVersion() == null ? "" : data.getAppInfo().getAppVersion());
                developerText.setText(data.getAppInfo().getDeveloperName() == null ? "" : data.getAppInfo().getDeveloperName());


                functionDescText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The app info is read again at click time, and an empty or null URL makes
                        // the tap do nothing; the other two links behave the same way.
                        if (!TextUtils.isEmpty(data.getAppInfo().getFunctionDescUrl())) {
                            // The web activity gets the link and a fixed title through the "url"
                            // and "title" extras.
                            Intent intent = new Intent(context, YtAdWebviewActivity.class);
                            intent.putExtra("url", data.getAppInfo().getFunctionDescUrl());
                            intent.putExtra("title", "功能介绍");
                            context.startActivity(intent);
                        }
                    }
                });

                permissionText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!TextUtils.isEmpty(data.getAppInfo().getPermissionInfoUrl())) {
                            Intent intent = new Intent(context, YtAdWebviewActivity.class);
                            intent.putExtra("url", data.getAppInfo().getPermissionInfoUrl());
                            intent.putExtra("title", "权限详情");
                            context.startActivity(intent);
                        }
                    }
                });

                privacyText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!TextUtils.isEmpty(data.getAppInfo().getPrivacyUrl())) {
                            Intent intent = new Intent(context, YtAdWebviewActivity.class);
                            intent.putExtra("url", data.getAppInfo().getPrivacyUrl());
                            intent.putExtra("title", "隐私协议");
                            context.startActivity(intent);
                        }
                    }
                });
            } else {
                appInfoLayout.setVisibility(View.INVISIBLE);
            }
        } else {
            appInfoLayout.setVisibility(View.INVISIBLE);
        }


        List<ImageView> imageViews = new ArrayList<>();
        // Pattern types 1 and 2 are images and 4 is video. For any other type neither branch runs,
        // and mainImage and mediaView keep whatever visibility an earlier render gave them.
        int type = data.getAdPatternType();
        //图片类素材
        if (type == 1 || type == 2) {
            mainImage.setVisibility(View.VISIBLE);
            mediaView.setVisibility(View.GONE);
            mainImage.setScaleType(ImageView.ScaleType.FIT_XY);
            imageViews.add(mainImage);
        }


        // Bound before the image or video material. closeImage is passed as the close view, which
        // the countdown's onFinish later clicks.
        data.bindViewForInteraction(context, view, clickViews, creativeViews, closeImage);

        // imageViews is non-empty exactly for types 1 and 2, so the video branch is reached only
        // for ads that are not images.
        if (!imageViews.isEmpty()) {
            //绑定图片素材
            data.bindImageViews(context, imageViews, 0);
        } else if (type == 4) {
            //视频类素材
            data.getVideoCoverImage();
            data.getCustomizeVideo();
            // Video plays with a cover image, no user controls, no progress bar and the detail
            // page on; the option must be set before bindMediaView.
            WMVideoOption videoOption = new WMVideoOption.Builder()
                    .setEnableDetailPage(true)//视频详情页开关，true：开，false：关
                    .setNeedCoverImage(true)//设置控制视频播放器封面图，true：开，false：关
                    .setEnableUserControl(false)//视频控制面板开关，true：开，false：关
                    .setNeedProgressBar(false)//视频播放器进度条开关，true：开，false：关
                    .build();
            data.setMediaViewOption(videoOption);
            mainImage.setVisibility(View.GONE);
            mediaView.setVisibility(View.VISIBLE);
            //该方法用于绑定视频播放容器
            data.bindMediaView(context, mediaView);

        }
        // Runs for every pattern type; empty or null text is handled inside setCtaText.
        setCtaText(data.getCTAText());

        //倒计时
        if (countDownTime != 0) {
            // Duration is countDownTime seconds with one-second ticks, so 5 gives 5000 ms. Here
            // the timer is only built and stored in countDownTimer.
            countDownTimer = new CountDownTimer(countDownTime * 1000, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    // Shows whole seconds left, truncated, so 3400 ms remaining shows 3秒.
                    countDownText.setText((millisUntilFinished / 1000) + "秒");
                }

                // At zero the close view is clicked in code, so whatever click handling is
                // attached to closeImage runs as if the user had tapped it.
                @Override
                public void onFinish() {
                    //倒计时为零，模拟关闭按钮点击
                    closeImage.performClick();
                }
            };
        }
    }

    /**
     * 关闭按钮显示在顶部左右两个坐标
     */
    public final void layoutCloseTopRight() {
        //调整距离
        RelativeLayout.LayoutParams countDownParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The countdown goes to the parent's right edge with 10 dp on every side.
        countDownParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        countDownParams.setMargins(AppUtils.dip2px(context, 10), AppUtils.dip2px(context, 10), AppUtils.dip2px(context, 10), AppUtils.dip2px(context, 10));
        countDownText.setLayoutParams(countDownParams);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The close icon is 24 dp scaled by closeRate, so 1.5 gives a 36 dp square. It is centered
        // in closeContainer, whose params come from the caller.
        layoutParams.width = AppUtils.dip2px(context, 24 * closeRate);
        layoutParams.height = AppUtils.dip2px(context, 24 * closeRate);
        layoutParams.topMargin = AppUtils.dip2px(context, 10);
        layoutParams.bottomMargin = AppUtils.dip2px(context, 10);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        closeImage.setLayoutParams(layoutParams);
        closeContainer.setVisibility(View.VISIBLE);
    }

    /**
     * 关闭按钮靠右显示，倒计时位于其左侧
     */
    public final void layoutCloseBelowAd() {
        // closeContainer gets fresh wrap-content params at the parent's right with 10 dp margins,
        // which drops any earlier width or rules.
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        containerParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        containerParams.setMargins(AppUtils.dip2px(context, 10), AppUtils.dip2px(context, 10), AppUtils.dip2px(context, 10), AppUtils.dip2px(context, 10));
        closeContainer.setLayoutParams(containerParams);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.width = AppUtils.dip2px(context, 24 * closeRate);
        layoutParams.height = AppUtils.dip2px(context, 24 * closeRate);
        closeImage.setLayoutParams(layoutParams);
        closeContainer.setVisibility(View.VISIBLE);

        // The countdown's top margin is 2 dp plus half the icon's 24 dp height, so closeRate 1
        // gives 14 dp. A negative closeRate, or NaN, which fails every comparison, is clamped to
        // 0.
        float offset = 2f + (12f * closeRate);
        if (!(offset > 0.0)) {
            offset = 0f;
        }
        RelativeLayout.LayoutParams countDownParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // LEFT_OF uses closeContainer's id, so the countdown sits just left of the close button.
        countDownParams.addRule(RelativeLayout.LEFT_OF, closeContainer.getId());
        countDownParams.setMargins(0, AppUtils.dip2px(context, offset), 0, 0);
        countDownText.setLayoutParams(countDownParams);

    }

    /**
     * 调整宽高比例
     */
    public final void adjustMediaSize(float widthScale, float heightScale) {
        // (1, 1) stands for full screen, so sizes come from screen pixels rather than dp.
        if (widthScale == 1 && heightScale == 1) {
            FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            containerParams.width = AppUtils.getScreenWidth(context);
            containerParams.height = AppUtils.getScreenHeight(context);
            adContainer.setLayoutParams(containerParams);

            // One params object is shared by ctaContainer, mainImage and mediaView, so all three
            // get the same size.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.width = AppUtils.getScreenWidth(context);
            layoutParams.height = AppUtils.getScreenHeight(context);

            ctaContainer.setLayoutParams(layoutParams);
            mainImage.setLayoutParams(layoutParams);
            mediaView.setLayoutParams(layoutParams);
        } else {
            // adContainer only gets its width here; its height wraps the content.
            FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            containerParams.width = AppUtils.dip2px(context, widthScale);
            adContainer.setLayoutParams(containerParams);

            // The arguments are dp, for example 341 x 607, converted through dip2px.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.width = AppUtils.dip2px(context, widthScale);
            layoutParams.height = AppUtils.dip2px(context, heightScale);

            ctaContainer.setLayoutParams(layoutParams);
            mainImage.setLayoutParams(layoutParams);

            mediaView.setLayoutParams(layoutParams);
        }
    }

    /**
     * custom cta text.
     *
     * @param text cta按钮文案
     */
    public void setCtaText(String text) {
        // Null or empty text hides the button with INVISIBLE, which keeps its space. Only
        // non-empty text makes it visible again.
        if (!TextUtils.isEmpty(text)) {
            ctaText.setText(text);
            ctaText.setVisibility(View.VISIBLE);
        } else {
            ctaText.setVisibility(View.INVISIBLE);
        }
    }

    public int getClosePositionCode() {
        return closePositionCode;
    }
}
