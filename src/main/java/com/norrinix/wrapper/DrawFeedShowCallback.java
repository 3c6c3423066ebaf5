/*
 * Wraps one draw-feed SDK ad as the caller-facing show callback. It renders the ad into a caller
 * layout and registers clickable views. It also relays dislike, bidding win/loss, the pause icon
 * and video-interrupt settings to the SDK ad. showAdView must run before negativeFeedback, because
 * it records the container the dislike dialog is shown for. DrawFeedAdLoadListener creates one per
 * ad and attaches a TemplateVideoAdCallback to it; the shared AdInfoBase it exposes is built from
 * the ad info's params.
 */
package com.norrinix.wrapper;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.norrinix.AdInfo2;
import com.bumptech.glide.Glide;
import com.norrinix.Logger;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.norrinix.loader.AdInfoBase;
import com.norrinix.loader.NativeViewBinder;
import com.norrinix.loader.listener.NativeDrawFeedAdCallBack;
import com.norrinix.loader.view.AdSourceView;

import java.util.ArrayList;
import java.util.List;

/**
 * 信息流视频展示回调
 * 负责注册交互与广告返回
 */
public class DrawFeedShowCallback extends NativeDrawFeedAdCallBack {
    public final TTDrawFeedAd ad;
    /**
     * Set only in showAdView, so it stays null until the ad has been shown.
     */
    public ViewGroup adContainer;

    @Override
    public boolean isAdValidity() {
        // Delegates to the inherited overload with the fixed argument 60.
        return isAdValidity(60);
    }

    @Override
    public void negativeFeedback() {
        // Uses adContainer recorded by showAdView, so calling this before the ad is shown passes a
        // null container.
        TTSDKWrapper.TTAdRequester.showDislikeDialogFor(outer.requester, adContainer, adInfo, ad);
    }

    @Override
    public void setCanInterruptVideoPlay(boolean canInterruptVideo) {
        Logger.d(TTSDKWrapper.getTag(), "NativeDrawFeedAd setCanInterruptVideoPlay " + canInterruptVideo);
        ad.setCanInterruptVideoPlay(canInterruptVideo);
    }

    @Override
    public void sendWinNotification(int price, int secondPrice) {
        Logger.d(TTSDKWrapper.getTag(), "sendWinNotification. price: " + price + ", secondPrice: " + secondPrice);
        // Only the second price is sent to the SDK win call; price is logged but not passed on.
        ad.win((double) secondPrice);
    }

    @Override
    public void sendLossNotification(int winPrice, int lossReason, String adnId) {
        Logger.d(TTSDKWrapper.getTag(), "sendLossNotification. price: " + winPrice + ", reason: " + lossReason
                + ", adnId: " + adnId);
        // The numeric loss reason is passed as a string, for example reason 2 becomes "2", and no
        // third argument is given.
        ad.loss((double) winPrice, String.valueOf(lossReason), null);
    }

    @Override
    public void setPauseIcon(Bitmap bitmap, int size) {
        // A null bitmap leaves the SDK's current pause icon untouched.
        if (null != bitmap) {
            ad.setPauseIcon(bitmap, size);
        }
    }

    @Override
    public AdInfoBase getAdInfo() {
        return this.baseInfo;
    }

    @Override
    public String getUUID() {
        return baseInfo.getUuid();
    }

    @Override
    public View showAdView(ViewGroup adLayout, ViewGroup.LayoutParams params, NativeViewBinder binder) {
        Logger.d(TTSDKWrapper.getTag(), "ttNativeExpressAd showAdView");
        // Recorded for negativeFeedback, which shows the dislike dialog against this layout.
        adContainer = adLayout;
        // The SDK video view is added first, so the info layout added later comes after it in the
        // container's child order.
        adLayout.addView(ad.getAdView());
        // 绘制自定义布局
        View viewLayout = LayoutInflater.from(outer.requester.wrapper.context).inflate(binder.getLayoutId(), null, false);
        TextView tvTitle = viewLayout.findViewById(binder.getTitleTextView());
        TextView tvContent = viewLayout.findViewById(binder.getDescTextView());
        TextView tvOpt = (Button) viewLayout.findViewById(binder.getCreativeButton());
        List<View> clickViews = new ArrayList<>();
        List<View> creativeViews = new ArrayList<>();
        // Each binder view is optional: a missing ID just skips its text and its click
        // registration. Title and description become plain click views, and the button becomes a
        // creative view.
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
        AdSourceView adSourceView = viewLayout.findViewById(binder.getAdSourceView());
        // The ad logo is copied into adInfo before the source view is filled from it, and this
        // callback becomes its dislike handler.
        if (adSourceView != null) {
            adInfo.setAdLogo(ad.getAdLogo());
            adSourceView.inflate(adInfo);
            adSourceView.setNegativeFeedbackInterface(this);
        }
        adLayout.addView(viewLayout, params);
        // Registration happens after both children are added, and covers the whole layout.
        registerViews(adLayout, clickViews, creativeViews);
        return viewLayout;
    }

    /**
     * 加载广告图标，没有图标地址时使用广告logo
     */
    private void loadAdIcon(ImageView imgLogo) {
        Logger.d(TTSDKWrapper.getTag(), "NativeDrawFeedAd loadAdIcon");
        // Glide loads the icon URL when there is one; otherwise the SDK ad logo bitmap is shown.
        if (getIconUrl() != null) {
            Glide.with(outer.requester.wrapper.context)
                    .load(getIconUrl()).into(imgLogo);
        } else {
            imgLogo.setImageBitmap(ad.getAdLogo());
        }
    }

    private void registerViews(@NonNull ViewGroup adLayout, @NonNull List<View> clickViews,
                               @Nullable List<View> creativeViews) {
        // Interaction events go to a NativeDrawFeedInteractionListener that is given this callback
        // for both of its arguments.
        ad.registerViewForInteraction(adLayout, clickViews, creativeViews,
                new NativeDrawFeedInteractionListener(this, this));
    }

    private String getIconUrl() {
        TTImage icon = ad.getIcon();
        // Returns null when the ad has no icon or the icon has no URL.
        if (icon != null && icon.getImageUrl() != null) {
            return icon.getImageUrl();
        }
        return null;
    }

    public DrawFeedShowCallback(DrawFeedAdLoadListener outer, AdInfo2 adInfo,
                                TTDrawFeedAd ad, AdInfoBase baseInfo) {
        super();
        this.outer = outer;
        this.adInfo = adInfo;
        this.ad = ad;
        this.baseInfo = baseInfo;
    }

    public final DrawFeedAdLoadListener outer;
    public final AdInfo2 adInfo;
    public final AdInfoBase baseInfo;
}
