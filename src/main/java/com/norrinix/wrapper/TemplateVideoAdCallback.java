/*
 * Builds a full-screen video view for one draw-feed ad: a FrameLayout holding the SDK video view,
 * with the binder's info layout pinned to its bottom. It then registers that panel for SDK
 * interactions. It shares the ad and ad info with the paired DrawFeedShowCallback, which serves as
 * the dislike handler and the source of validity. Interaction events are routed to a
 * DrawFeedInteractionListener that reads this object's load listener, ad info and show callback.
 */
package com.norrinix.wrapper;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.norrinix.AdInfo2;
import com.bumptech.glide.Glide;
import com.norrinix.Logger;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.norrinix.ScreenUtils;
import com.norrinix.loader.NativeViewBinder;
import com.norrinix.loader.listener.NativeDrawFeedAdCallBack;
import com.norrinix.loader.listener.NativeVideo2TemplateVideoAdCallBack;
import com.norrinix.loader.view.AdSourceView;

import java.util.ArrayList;
import java.util.List;

/**
 * 展示回调
 * 注册交互与广告返回
 */
public class TemplateVideoAdCallback extends NativeVideo2TemplateVideoAdCallBack {

    @Override
    public View getAdView(NativeViewBinder binder) {
        Logger.d(TTSDKWrapper.getTag(), "ttNativeExpressAd showAdView");

        // A new panel is created on each call, set to match its parent in both directions.
        FrameLayout panel = new FrameLayout(loadListener.requester.wrapper.context);
        panel.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        // 视频视图
        panel.addView(ad.getAdView());

        // 绘制自定义布局
        View viewLayout = LayoutInflater.from(loadListener.requester.wrapper.context).inflate(
                binder.getLayoutId(), null, false);
        TextView tvTitle = viewLayout.findViewById(binder.getTitleTextView());
        TextView tvContent = viewLayout.findViewById(binder.getDescTextView());
        TextView tvOpt = viewLayout.findViewById(binder.getCreativeButton());
        List<View> clickViews = new ArrayList<>();
        List<View> creativeViews = new ArrayList<>();
        // Missing binder views are skipped. Title and description become click views, and the
        // button becomes a creative view.
        if (null != tvTitle) {
            tvTitle.setText(ad.getTitle());
            clickViews.add(tvTitle);
        }
        if (null != tvContent) {
            tvContent.setText(ad.getDescription());
            clickViews.add(tvContent);
        }
        if (null != tvOpt) {
            tvOpt.setText(ad.getButtonText());
            creativeViews.add(tvOpt);
        }
        ImageView imgLogo = viewLayout.findViewById(binder.getIconImageView());
        if (null != imgLogo) {
            loadAdIcon(imgLogo);
        }
        // The layout must provide the ad source view, because it is used directly. It is filled
        // from adInfo after the ad logo is copied in, and it gets the show callback as its dislike
        // handler.
        AdSourceView adSourceView = viewLayout.findViewById(binder.getAdSourceView());
        adInfo.setAdLogo(ad.getAdLogo());
        adSourceView.inflate(adInfo);
        adSourceView.setNegativeFeedbackInterface(drawCallback);
        FrameLayout.LayoutParams infoLayoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // The info layout spans the width and sits at the bottom start. Its bottom, left and right
        // margins are 8dp, converted to pixels for this context.
        infoLayoutParams.gravity = Gravity.START | Gravity.BOTTOM;
        infoLayoutParams.bottomMargin = ScreenUtils.dp2px(loadListener.requester.wrapper.context, 8.0F);
        infoLayoutParams.leftMargin = ScreenUtils.dp2px(loadListener.requester.wrapper.context, 8.0F);
        infoLayoutParams.rightMargin = ScreenUtils.dp2px(loadListener.requester.wrapper.context, 8.0F);
        panel.addView(viewLayout, infoLayoutParams);
        // Registration runs after both children are added and covers the panel as a whole.
        registerViews(panel, clickViews, creativeViews);
        return panel;
    }

    /**
     * 加载广告图标，没有图标地址时使用广告logo
     */
    private void loadAdIcon(ImageView imgLogo) {
        Logger.d(TTSDKWrapper.getTag(), "NativeDrawFeedAd loadAdIcon");
        TTImage icon = ad.getIcon();
        // Falls back to the SDK logo bitmap when the ad has no icon or the icon has no URL.
        if (icon != null && icon.getImageUrl() != null) {
            Glide.with(loadListener.requester.wrapper.context).load(icon.getImageUrl()).into(imgLogo);
        } else {
            imgLogo.setImageBitmap(ad.getAdLogo());
        }
    }

    /** Valid as long as the draw ad it renders is. */
    @Override
    public boolean isAdValidity() {
        return drawCallback.isAdValidity();
    }

    private void registerViews(@NonNull ViewGroup adLayout, @NonNull List<View> clickViews,
                               @Nullable List<View> creativeViews) {
        // Each registration creates a new DrawFeedInteractionListener bound to this callback.
        ad.registerViewForInteraction(adLayout, clickViews, creativeViews,
                new DrawFeedInteractionListener(this));
    }

    public TemplateVideoAdCallback(DrawFeedAdLoadListener loadListener,
                                   TTDrawFeedAd ad, AdInfo2 adInfo, NativeDrawFeedAdCallBack drawCallback) {
        super();
        this.loadListener = loadListener;
        this.ad = ad;
        this.adInfo = adInfo;
        this.drawCallback = drawCallback;
    }

    public final DrawFeedAdLoadListener loadListener;
    public final TTDrawFeedAd ad;
    public final AdInfo2 adInfo;
    public final NativeDrawFeedAdCallBack drawCallback;
}
