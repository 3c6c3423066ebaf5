/*
 * Builds the full-screen content of a splash ad from its ad info and routes every user interaction
 * to one click or skip outcome. The constructor picks a native card or a plain image layout, then
 * adds an interaction widget, a bottom action button and optional top and bottom images. Each
 * click path goes through handleInteraction into handleClick, which a flag limits to one run per
 * view. The skip button and the rain overlay are added later, through showSkipView. Clicks and
 * skips both stop the parent's timer and dismiss the view before the ad is notified of the
 * outcome.
 */
package com.dalnerio.ad.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalnerio.R;
import com.dalnerio.ad.widget.splashview.base.BaseSplashAdViewContainer;
import com.dalnerio.biz.widget.interaction.BaseInteractionView;
import com.dalnerio.biz.widget.interaction.ShakeView;
import com.dalnerio.biz.widget.interaction.SlideView;
import com.dalnerio.biz.widget.interaction.SwayView;
import com.dalnerio.biz.widget.interaction.TeetertotterView;
import com.dalnerio.biz.widget.rain.RainView;
import com.dalnerio.biz.widget.roundimage.RoundedImageView;

import ads.SplashAd;

import material.AdMaterial;

import adinfo.AdInfo;

import listener.ClickListener;

import utils.DisplayUtils;
import utils.ViewUtils;

import callback.SplashAdListener;

import imageloader.ImageEngine;

import error.AdError;

public class SplashAdView extends BaseSplashAdViewContainer {
    /**
     * In the shown code this listener is only told about a container that is too short.
     */
    public SplashAdListener listener;
    /**
     * Holds the widget created for the material's interaction type. It stays null when no widget
     * applies, and then setupInteraction adds nothing.
     */
    public BaseInteractionView interactionView;
    public RainView rainView;
    /**
     * Holds whichever content layout initViews inflated, either the native card or the plain
     * image.
     */
    public View nativeView;
    /**
     * Last view passed to bindClickView, so the last binding wins. For types 1, 2 and 5 the action
     * button is bound after the widget, so this ends up as the button container. For type 3 it
     * stays this view.
     */
    public View clickView;

    // 标题颜色值
    public int[] titleColors = new int[]{
            R.color.dalnerio_splash_title_color1,
            R.color.dalnerio_splash_title_color2,
            R.color.dalnerio_splash_title_color3
    };

    // 背景图
    public int[] backgroundDrawables = new int[]{
            R.drawable.dalnerio_bg_splash_gradient1,
            R.drawable.dalnerio_bg_splash_gradient2,
            R.drawable.dalnerio_bg_splash_gradient3
    };
    /**
     * Set by the first handleClick so that later taps, gestures or rain clicks are ignored.
     */
    public boolean actionTriggered;

    public SplashAdView(@NonNull SplashAd ad, @NonNull AdInfo adInfo, SplashAdListener listener) {
        super(ad, ad.getRootView());
        this.listener = listener;
        // The ad info must be set before initViews, because every builder reads the material from
        // it.
        setAdInfo(adInfo);
        initViews();
    }

    /**
     * 获取底部按钮文案
     *
     * @return 文案
     */
    private String getActionButtonContent() {
        // Returns null when there is no ad info or no material, and the button view is then built
        // with null text.
        if (getAdInfo() != null && getAdInfo().getMaterial() != null) {
            return getAdInfo().getMaterial().getButtonText();
        }
        return null;
    }

    /**
     * 获取跳过按钮
     *
     */
    private View getSkipView() {
        View skipView;
        // A skip view supplied by the ad is used as is. Only a skip view created here is added to
        // this container, aligned to the bottom with the ad's skip margin.
        if (getAd().getSkipView() != null) {
            skipView = getAd().getSkipView();
        } else {
            skipView = ViewUtils.createSkipView(getContext());
            addView(skipView, ViewUtils.createSkipParams(getContext(), getAd().getSkipMargin(), RelativeLayout.ALIGN_PARENT_BOTTOM));
        }

        skipView.setOnClickListener(new ClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The skip is recorded as a click on the interaction object before the timer is
                // stopped and the view dismissed.
                if (getAdInfo().getAdInteraction() != null) {
                    getAdInfo().getAdInteraction().setClicked(true);
                }

                stopTimer();
                dismiss();

                // The skip callback fires only when a skip listener is registered, but the closed
                // callback fires on every skip.
                if (((SplashAd) getAd()).getSkipListener() != null) {
                    getAd().notifySkip(getAdInfo());
                }
                getAd().notifyAdClosed(getAdInfo());
            }
        });
        return skipView;
    }

    public final void setupInteraction() {
        // Without ad info or material, only the action button is added.
        if (getAdInfo() == null || getAdInfo().getMaterial() == null) {
            addActionButton();
            return;
        }

        // 添加对应的交互方式
        switch (getAdInfo().getMaterial().getInteractionType()) {
            // Type 1 adds a shake widget, 2 a slide widget, 5 a sway or teeter widget, and 3 makes
            // this whole view clickable. Any other value adds no widget.
            case 1:
                addShakeView();
                break;
            case 2:
                addSlideView();
                break;
            case 5:
                addShakeOrSwayView();
                break;
            case 3:
                bindClickView(this, true);
            default:
                break;
        }

        // Type 3 gets no action button, because the whole view already takes clicks.
        if (getAdInfo().getMaterial().getInteractionType() != 3) {
            addActionButton();
        }

        if (interactionView != null) {

            interactionView.setConfigRaft(getAdInfo().getMaterial().getRaftConfig());
            interactionView.setInteractionListener(new BaseInteractionView.InteractionListener() {
                @Override
                public void onInteract(ViewGroup container, int interactionType) {
                    handleInteraction(SplashAdView.this, interactionType);
                }
            });

            // The widget's own bottom margin is converted from dp to pixels for its layout params.
            addView(interactionView, ViewUtils.createInteractionParams(DisplayUtils.dp(interactionView.getBottomMargin())));
        }
    }

    public final void inflateNativeAdapter() {
        AdMaterial material = getAdInfo().getMaterial();
        if (null == material) {
            return;
        }
        View view = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.dalnerio_view_native_adapter_splash, this, false);
        nativeView = view;
        // The image is as wide as the screen minus 66 dp and keeps a 16:9 ratio. For example, a
        // width of 960 px gives a height of 960 * 9 / 16 = 540 px.
        int maxWidth = getContext().getResources().getDisplayMetrics().widthPixels - DisplayUtils.dp(66);

        RoundedImageView imageView = nativeView.findViewById(R.id.dalnerio_iv_splash_image);
        TextView titleTextView = nativeView.findViewById(R.id.dalnerio_tv_splash_title);
        TextView descTextView = nativeView.findViewById(R.id.dalnerio_tv_splash_desc);

        ImageEngine.getInstance().getImageLoader().loadImage(getContext(), material.getImageUrl(), imageView, imageLoadCallback);
        LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams)imageView.getLayoutParams();
        linearLayoutParams.width = maxWidth;
        linearLayoutParams.height = maxWidth * 9 /16;
        imageView.setLayoutParams(linearLayoutParams);
        imageView.setCornerRadius(DisplayUtils.dp(8));
        titleTextView.setText(material.getTitle());
        descTextView.setText(material.getDesc());

        // Math.random() is below 1, so the index is 0, 1 or 2. Using one index for both arrays
        // pairs each title colour with its matching background.
        int index = (int)(Math.random() * 3 + 0);
        TextView tvTitle = nativeView.findViewById(R.id.dalnerio_tv_splash_big_title);
        tvTitle.setTextColor(getContext().getResources().getColor(titleColors[index]));

        setBackgroundResource(backgroundDrawables[index]);

        addView(nativeView);
    }

    /**
     * 添加额外的图片
     */
    public final void addExtraViews() {
        if (getAdInfo() != null
                && getAdInfo().getMaterial() != null
                && !TextUtils.isEmpty(getAdInfo().getMaterial().getTopImageUrl())) {
            // Each extra image is added only when its URL is non-empty. Both calls pass 20 to
            // ViewUtils.
            ViewUtils.addTopImage(getAdInfo().getMaterial().getTopImageUrl(), this, 20);
        }

        if (getAdInfo() != null
                && getAdInfo().getMaterial() != null
                && !TextUtils.isEmpty(getAdInfo().getMaterial().getBottomImageUrl())) {
            ViewUtils.addBottomImage(getAdInfo().getMaterial().getBottomImageUrl(), this, 20);
        }
    }


    public final void addShakeView() {
        // No shake widget is created while the ad reports it is showing. interactionView then
        // keeps its old value, which is null in the constructor path.
        if (isAdActive()) {
            return;
        }

        ShakeView shakeView = new ShakeView(getContext());
        interactionView = shakeView;
        bindClickView(shakeView, true);
    }

    public final void addSlideView() {
        SlideView slideView = new SlideView(getContext(), true);

        interactionView = slideView;
        // The slide widget is set up twice, first against this container and then against itself.
        // It is bound without a click listener, so only its own interaction callback reaches
        // handleInteraction.
        slideView.setup(this, false);

        ((SlideView) interactionView).setup(interactionView, true);
        bindClickView(interactionView, false);
    }

    public final void addImageView() {
        View view = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.dalnerio_splash_view, this, false);
        nativeView = view;

        ImageView imageView = nativeView.findViewById(R.id.dalnerio_splash_iv_image);

        // Unlike inflateNativeAdapter, this dereferences the material without a null check.
        ImageEngine.getInstance().getImageLoader().loadImage(getContext(), getAdInfo().getMaterial().getImageUrl(), imageView, imageLoadCallback);
        addView(nativeView);

    }

    public final void addSwayView() {
        SwayView sway = new SwayView(getContext());
        interactionView = sway;
        bindClickView(sway, true);
    }

    public final void addTeeterView() {
        TeetertotterView teetertotterView = new TeetertotterView(getContext());
        interactionView = teetertotterView;
        bindClickView(teetertotterView, true);
    }

    public final void addShakeOrSwayView() {
        if (isAdActive()) {
            return;
        }

        if (getAdInfo() == null) {
            return;
        }

        if (getAdInfo().getMaterial() == null) {
            return;
        }

        // Shake type 51 selects the sway widget. Any other value selects the teeter widget.
        if (getAdInfo().getMaterial().getShakeType() == 51) {
            addSwayView();
        } else {
            addTeeterView();
        }
    }

    public final void initViews() {
        // Template type 4 uses the native card layout and every other type uses the single image.
        // The material is read without a null check here.
        if (4 == getAdInfo().getMaterial().getTemplateType()) {
            inflateNativeAdapter();
        } else {
            addImageView();
        }
        // Clears this container's click listener before setupInteraction, which rebinds it only
        // for interaction type 3.
        clearClickListener();
        setupInteraction();
        addExtraViews();
    }

    /**
     * False when there is no ad. Otherwise it reflects the ad's showing state.
     */
    public final boolean isAdActive() {
        if (getAd() == null) {
            return false;
        }

        return getAd().isShowing();
    }

    public void showSkipView() {
        // The rain overlay is added before the skip view is created, so a skip view added to this
        // container comes later in the child order.
        initOverlay();
        attachSkipView(this, getSkipView());
    }

    @Override
    public void release() {
        super.release();
        // The rain is stopped before the reference is dropped, so its animation does not outlive
        // the view.
        if (rainView != null) {
            rainView.stopRain();
            rainView = null;
        }
        ViewUtils.removeOverlay(this);
        removeAllViews();
    }

    /**
     * 检查容器高度
     */
    @Override
    public void checkContainerHeight() {
        // 检查对应的容器高度
        int containerHeight = ((ViewGroup) getParent()).getHeight();
        int screenHeight = DisplayUtils.getScreenHeight();
        // The ad fails with error -3002 when the parent is under 75% of the screen height. For
        // example, 1500 / 2400 = 0.625 fails, while 1800 / 2400 = 0.75 is passed on to the
        // parent's own check.
        if (containerHeight * 1.0D / screenHeight < 0.75) {

            if (listener != null) {
                listener.onAdFailed(new AdError(-3002,
                        String.format("开屏广告容器高度小于屏幕高度的百分之75,当前广告容器高度%1$dpx,屏幕高度%2$dpx", containerHeight, screenHeight)));
            }
        } else {
            super.checkContainerHeight();
        }
    }

    public final void handleClick(int interactionType) {
        if (actionTriggered) {
            return;
        }

        // The flag and the interaction object's triggered mark are set before any callback runs,
        // so a second tap during dismissal returns at once.
        actionTriggered = true;
        if (getAdInfo() != null && getAdInfo().getAdInteraction() != null) {
            getAdInfo().getAdInteraction().setTriggered(true);
        }

        // The timer is stopped before the ad reports the click, so the splash cannot also time
        // out. Dismiss and onClickHandled follow the report.
        stopTimer();

        if (getAd() != null) {
            getAd().onAdClick(this, getAdInfo(), interactionType);
        }
        dismiss();
        onClickHandled();
    }

    public final void bindClickView(View bindView, boolean setOnClickListener) {
        clickView = bindView;
        // When the flag is set, a single click on the view is reported with interaction type 0.
        if (setOnClickListener) {
            bindView.setOnClickListener(new ClickListener() {
                @Override
                public void onSingleClick(View v) {
                    handleInteraction(SplashAdView.this, 0);
                }
            });
        }
    }

    /**
     * 添加底部文字view
     */
    public final void addActionButton() {
        // The button spans 82% of the screen width and 8.5% of its height, but never less than 50
        // dp tall. On a 1080 x 1920 screen that gives 885 x 163 px.
        int parentWidth = (int) (DisplayUtils.getScreenWidth() * 0.82);
        int parentHeight = (int) (DisplayUtils.getScreenHeight() * 0.085);

        if (parentHeight < DisplayUtils.dp(50)) {
            parentHeight = DisplayUtils.dp(50);
        }
        View bidAdActionButtonView = ViewUtils.createActionButtonView(
                this,
                getActionButtonContent(),
                parentWidth,
                parentHeight);
        LinearLayout rlContainer = bidAdActionButtonView.findViewById(R.id.dalnerio_splash_action_button_container);
        addView(bidAdActionButtonView, ViewUtils.createActionButtonParams());

        // Only the inner container is clickable, not the whole inflated button view.
        bindClickView(rlContainer, true);
    }

    public final void addRainView() {
        // The rain view is skipped when the material has no rain images or an empty list.
        if (getAdInfo() == null
                || getAdInfo().getMaterial() == null
                || getAdInfo().getMaterial().getRainImages() == null
                || getAdInfo().getMaterial().getRainImages().size() == 0) {

            return;
        }

        rainView = new RainView(getContext());
        //添加外部图片
        rainView.setRainImages(getAdInfo().getMaterial().getRainImages());
        //添加交互点击事件
        rainView.setInteractClickListener(new InterstitialAdView.InteractClickListener() {

            @Override
            public void onClick(View clickedView, int interactionType) {
                // Every rain click is reported as interaction type 999, whatever type the rain
                // view passes in.
                handleInteraction(SplashAdView.this, 999);
            }
        });
        // The rain layer fills this container.
        addView(rainView, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public static void handleInteraction(SplashAdView splashAdView, int interactionType) {
        // The single entry point for clicks, gestures and rain taps, which all lead to
        // handleClick.
        splashAdView.handleClick(interactionType);
    }

    public final void clearClickListener() {
        setOnClickListener(null);
    }

    @Override
    public View getClickView() {
        // Returns whatever bindClickView stored last, and null before any binding.
        return clickView;
    }

    public void initOverlay() {
        addRainView();
    }
}
