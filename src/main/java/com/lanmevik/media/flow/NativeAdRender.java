/*
 * Lays out and fills a reusable native ad view for the ad SDK. createView hands back one inflated
 * layout, and renderAdView resizes it for small sizes, fills its text, logo and icon, and
 * registers the click and image views with the ad data. renderAdView looks up the widget fields
 * from the view it is given, and updateAdAction uses the call-to-action field set there, so it
 * only works after a render.
 */
package com.lanmevik.media.flow;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velrilio.sdk.natives.WMNativeAdData;
import com.velrilio.sdk.natives.WMNativeAdRender;
import com.lanmevik.media.PandaMediaManager;
import com.lanmevik.media.R;
import com.lanmevik.media.utils.PandaUtils;

import java.util.ArrayList;
import java.util.List;

public class NativeAdRender implements WMNativeAdRender<WMNativeAdData> {
    private View parentView;
    private RelativeLayout rl_native_container;
    private RelativeLayout rl_native_artical;
    private RelativeLayout rl_native_ad_img;
    private ImageView mImagePoster;
    private ImageView img_logo;
    private TextView text_title;
    private TextView text_desc;
    private LinearLayout ll_native_close;
    private ImageView img_dislike;
    private ImageView ad_logo;
    private RelativeLayout ad_choice;
    private TextView tv_cta;
    private LinearLayout ll_native_ad_logo;

    private Context mContext;
    private float oldRate;
    /**
     * Ratios computed during a sized render: newRate is requested width over height in px, oldRate
     * is screen width over 100dp.
     */
    private float newRate;

    /**
     * Requested size in dp; zero in either value keeps the layout's own sizes.
     */
    private int mWidthDp;
    private int mHeightDp;

    /**
     * The stored context is used for dp and screen conversions, while icon loading uses the
     * manager's static context instead.
     */
    public NativeAdRender(Context context, int widthDp, int heightDp) {
        mContext = context;
        mWidthDp = widthDp;
        mHeightDp = heightDp;
    }


    @Override
    public View createView(Context context, int viewType) {
        // Inflated once with no parent and kept, so every call returns the same view instance.
        if (parentView == null) {
            parentView = LayoutInflater.from(context).inflate(R.layout.native_ad_view, null);
        }
        // A view can have only one parent, so it is detached from wherever it was last attached
        // before being handed out again.
        if (parentView.getParent() != null) {
            ((ViewGroup) parentView.getParent()).removeView(parentView);
        }
        return parentView;
    }

    @Override
    public void renderAdView(View view, WMNativeAdData adData) {
        // References are looked up again from the passed view on each render, overwriting those
        // from any earlier render.
        rl_native_container = view.findViewById(R.id.rl_native_container);
        rl_native_artical = view.findViewById(R.id.rl_native_artical);
        rl_native_ad_img = view.findViewById(R.id.rl_native_ad_img);
        mImagePoster = view.findViewById(R.id.iv_native_img);
        img_logo = view.findViewById(R.id.iv_native_img_logo);
        text_title = view.findViewById(R.id.tv_native_title);
        text_desc = view.findViewById(R.id.tv_native_desc);
        ll_native_close = view.findViewById(R.id.ll_native_close);
        ad_logo = view.findViewById(R.id.iv_native_ad_logo);
        img_dislike = view.findViewById(R.id.iv_native_dislike);
        ll_native_ad_logo = view.findViewById(R.id.ll_native_ad_logo);
        tv_cta = view.findViewById(R.id.tv_cta);
        // Custom sizing applies only for a nonzero width and a height of at most 100dp. Example:
        // 360x100dp gives an image box 80dp tall and dip2px(80)*3/2 px wide (120dp), and a text
        // area 80dp tall whose width is dip2px(340) minus that image width, with 10dp margins all
        // round.
        if (mHeightDp != 0 && mWidthDp != 0 && mHeightDp <= 100) {
            newRate = (float) PandaUtils.dip2px(mContext, mWidthDp) / (float) PandaUtils.dip2px(mContext, mHeightDp);
            oldRate = (float) PandaUtils.getScreenWidth(mContext) / (float) PandaUtils.dip2px(mContext, 100);
            FrameLayout.LayoutParams container_lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            container_lp.width = PandaUtils.dip2px(mContext, mWidthDp);
            container_lp.height = PandaUtils.dip2px(mContext, mHeightDp);
            rl_native_container.setLayoutParams(container_lp);
            RelativeLayout.LayoutParams ad_img_lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ad_img_lp.width = PandaUtils.dip2px(mContext, mHeightDp - 20) * 3 / 2;
            ad_img_lp.height = PandaUtils.dip2px(mContext, mHeightDp - 20);
            ad_img_lp.rightMargin = PandaUtils.dip2px(mContext, 10);
            ad_img_lp.addRule(RelativeLayout.CENTER_VERTICAL);
            ad_img_lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            rl_native_ad_img.setLayoutParams(ad_img_lp);
            RelativeLayout.LayoutParams artical_lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            artical_lp.height = PandaUtils.dip2px(mContext, mHeightDp - 20);
            artical_lp.width = PandaUtils.dip2px(mContext, mWidthDp - 20) - PandaUtils.dip2px(mContext, mHeightDp - 20) * 3 / 2;
            artical_lp.setMargins(PandaUtils.dip2px(mContext, 10), PandaUtils.dip2px(mContext, 10), PandaUtils.dip2px(mContext, 10), PandaUtils.dip2px(mContext, 10));
            artical_lp.addRule(RelativeLayout.CENTER_VERTICAL);
            rl_native_artical.setLayoutParams(artical_lp);
        }
        // The title view shows the ad description, or a fixed fallback string when the description
        // is null or empty.
        if (!TextUtils.isEmpty(adData.getDesc())) {
            text_title.setText(adData.getDesc());
        } else {
            text_title.setText("点击查看详情");
        }
        ll_native_ad_logo.setVisibility(View.VISIBLE);
        // Without a logo bitmap the image view is cleared, so the reused view shows no old logo.
        if (adData.getAdLogo() != null) {
            ad_logo.setImageBitmap(adData.getAdLogo());
        } else {
            ad_logo.setImageBitmap(null);
        }
        // The icon is hidden when there is no URL, so it takes no space in the layout.
        if (!TextUtils.isEmpty(adData.getIconUrl())) {
            img_logo.setVisibility(View.VISIBLE);
            Glide.with(PandaMediaManager.mContext)
                    .load(adData.getIconUrl())
                    .into(img_logo);

        } else {
            img_logo.setVisibility(View.GONE);
        }
        // The whole root view is clickable, the CTA label is registered as a creative view, and
        // the dislike icon is handed to the SDK as the dislike trigger.
        List<View> clickViews = new ArrayList<>();
        List<View> creativeViews = new ArrayList<>();
        creativeViews.add(tv_cta);
        clickViews.add(view);
        // 动态绑定原生广告图片视图
        List<ImageView> creativeImageViews = new ArrayList<>();
        // 广告样式为纯图-图集时展示
        int pattern = adData.getAdPatternType();
        // Only pattern types 1 and 2 show and bind the poster image; for other types its
        // visibility is left as it was, which matters because the view is reused.
        if (pattern == 1 || pattern == 2) {
            mImagePoster.setVisibility(View.VISIBLE);
            clickViews.add(mImagePoster);
            creativeImageViews.add(mImagePoster);
        }
        adData.bindViewForInteraction(mContext, view, clickViews, creativeViews, img_dislike);
        // Image binding is skipped when no image view was collected.
        if (!creativeImageViews.isEmpty()) {
            adData.bindImageViews(mContext, creativeImageViews, 0);
        }
        updateAdAction(adData.getCTAText());
    }

    /**
     * Shows the CTA text, or makes the label INVISIBLE, keeping its space, when the text is null
     * or empty.
     */
    public void updateAdAction(String action) {
        if (!TextUtils.isEmpty(action)) {
            tv_cta.setText(action);
            tv_cta.setVisibility(View.VISIBLE);
        } else {
            tv_cta.setVisibility(View.INVISIBLE);
        }
    }
}
