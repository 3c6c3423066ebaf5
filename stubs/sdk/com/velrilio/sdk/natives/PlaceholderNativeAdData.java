// Stand-in for the velrilio mediation SDK (not served): the SDK's own native ad: a self-rendered image ad whose picture is a solid colour with the word "Ad".
package com.velrilio.sdk.natives;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velrilio.sdk.base.WMPlaceholder;
import com.velrilio.sdk.models.AdInfo;

import java.util.Collections;
import java.util.List;

class PlaceholderNativeAdData extends WMNativeAdData {
    private static final int COLOR = Color.rgb(0xFF, 0x98, 0x00);

    private final AdInfo adInfo;
    private NativeAdInteractionListener interactionListener;
    private DislikeInteractionCallback dislikeCallback;
    private boolean exposed;

    PlaceholderNativeAdData(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    @Override
    public boolean isExpressAd() {
        return false;
    }

    @Override
    public View getExpressAdView() {
        return null;
    }

    @Override
    public boolean isNativeDrawAd() {
        return false;
    }

    @Override
    public String getTitle() {
        return "Ad";
    }

    @Override
    public String getCTAText() {
        return "Open";
    }

    @Override
    public String getDesc() {
        return "Ad";
    }

    @Override
    public String getIconUrl() {
        return "";
    }

    @Override
    public List<String> getImageUrlList() {
        return Collections.emptyList();
    }

    @Override
    public void bindViewForInteraction(Context context, View view, List<View> clickViews, List<View> creativeViews, View dislikeView) {
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interactionListener != null) interactionListener.onADClicked(adInfo);
            }
        };
        if (clickViews != null) for (View v : clickViews) v.setOnClickListener(click);
        if (creativeViews != null) for (View v : creativeViews) v.setOnClickListener(click);
        if (dislikeView != null) {
            dislikeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dislikeCallback != null) dislikeCallback.onSelected(0, "", true);
                }
            });
        }
    }

    @Override
    public void render() {
    }

    @Override
    public void connectAdToView(Activity activity, WMNativeAdContainer container, WMNativeAdRender render) {
        final View view = render.createView(activity, getAdPatternType());
        render.renderAdView(view, this);
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.removeAllViews();
        container.addView(view);
        WMPlaceholder.post(new Runnable() {
            @Override
            public void run() {
                if (!exposed && interactionListener != null) {
                    exposed = true;
                    interactionListener.onADRenderSuccess(adInfo, view, view.getWidth(), view.getHeight());
                    interactionListener.onADExposed(adInfo);
                }
            }
        });
    }

    @Override
    public void destroy() {
        interactionListener = null;
        dislikeCallback = null;
    }

    @Override
    public int getInteractionType() {
        return 0;
    }

    @Override
    public View getAdChoice() {
        return null;
    }

    @Override
    public Bitmap getAdLogo() {
        return null;
    }

    @Override
    public int getNetworkId() {
        return 0;
    }

    /** 2 = one big image. */
    @Override
    public int getAdPatternType() {
        return 2;
    }

    @Override
    public void bindImageViews(Context context, List<ImageView> imageViews, int defaultImageRes) {
        for (ImageView iv : imageViews) {
            iv.setBackgroundColor(COLOR);
        }
    }

    @Override
    public void startVideo() {
    }

    @Override
    public void stopVideo() {
    }

    @Override
    public void pauseVideo() {
    }

    @Override
    public void resumeVideo() {
    }

    @Override
    public void bindMediaView(Context context, ViewGroup mediaContainer) {
        mediaContainer.addView(WMPlaceholder.create(context, COLOR));
    }

    @Override
    public void setDislikeInteractionCallback(Activity activity, DislikeInteractionCallback callback) {
        dislikeCallback = callback;
    }

    @Override
    public void setInteractionListener(NativeAdInteractionListener listener) {
        interactionListener = listener;
    }
}
