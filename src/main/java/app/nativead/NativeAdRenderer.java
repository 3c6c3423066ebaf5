/*
 * Custom renderer for non-express native ads; the SDK calls createView for a root view and then
 * renderAdView to fill it. The constructor converts the requested dp sizes to px. If either is 0
 * at render time, both fall back to the screen width minus 20dp and a 100dp height. verticalRender
 * picks one of two sections in the same inflated layout. The vertical section has an optional
 * app-info block and a bottom bar; the horizontal one splits into a one-third image box and a
 * two-thirds text box. In both, click and creative views go to bindViewForInteraction, then images
 * or a media view are bound and the call-to-action is shown or hidden.
 */
package app.nativead;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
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
import com.velrilio.sdk.natives.WMVideoOption;
import com.velrilio.sdk.natives.WMViewBinder;
import com.lanmevik.media.R;
import com.lanmevik.media.interaction.YtAdWebviewActivity;

import java.util.ArrayList;
import java.util.List;

import app.ads.AdManager;
import app.util2.AppUtils;

public class NativeAdRenderer implements WMNativeAdRender<WMNativeAdData> {

    /**
     * A value of 1 selects the vertical section; any other value selects the horizontal one.
     */
    public int verticalRender;

    /**
     * Inflated once and returned on every createView call, so views and bitmaps from an earlier
     * render can persist into the next one.
     */
    public View rootView;

    public Context context;
    //ad width
    public int adWidth;
    // Ad height
    public int adHeight;


    /**
     * The view fields below stay null until renderAdView looks them up; it looks them up again on
     * every call, from the view it is given.
     */
    public ImageView ctaClickView;
    public TextView titleView;
    public TextView descView;
    public ImageView iconView;
    public ImageView logoView;
    public TextView ctaView;

    public ImageView mainImageView;

    public FrameLayout mediaContainer;

    public RelativeLayout horizontalContainer;
    public RelativeLayout imageContainer;
    public RelativeLayout textContainer;

    /**
     * The vertical-section views are used only when verticalRender is 1.
     */
    public RelativeLayout verticalContainer;
    public ImageView verticalMainImageView;
    public RelativeLayout verticalClickView;
    public FrameLayout verticalMediaContainer;

    public ImageView verticalLogoView;
    public TextView verticalCtaView;
    /**
     * Shown in place of the vertical call-to-action when the ad has no call-to-action text.
     */
    public View placeholderView;
    public LinearLayout appInfoContainer;
    public TextView appNameView;
    public TextView appVersionView;
    public TextView developerView;
    public TextView functionDescView;
    public TextView permissionView;
    public TextView privacyView;
    public LinearLayout bottomButtonBar;

    /**
     * The px values are kept in fields. renderAdView overwrites them with the fallback sizes if
     * either is 0.
     */
    public NativeAdRenderer(Context context, int mWidthDp, int mHeightDp, int verticalRender) {
        this.context = context;
        adWidth = AppUtils.dip2px(context,mWidthDp);
        adHeight = AppUtils.dip2px(context,mHeightDp);
        this.verticalRender = verticalRender;
    }

    /**
     * adPatternType is ignored. Detaching from an old parent is required because a view that still
     * has a parent cannot be added to another container.
     */
    @Override
    public View createView(Context context, int adPatternType) {
        if (rootView == null){
            rootView = LayoutInflater.from(context).inflate(R.layout.Z6,null);
        }
        if (rootView.getParent() != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void renderAdView(View view, WMNativeAdData nativeAdData) {

        // IDs are looked up on the view passed in, which is the root returned by createView.
        horizontalContainer = view.findViewById(R.id.In);
        textContainer = view.findViewById(R.id.Hn);
        imageContainer = view.findViewById(R.id.Gn);
        mainImageView = view.findViewById(R.id.Q3);
        iconView = view.findViewById(R.id.R3);
        titleView = view.findViewById(R.id.Jt);
        descView = view.findViewById(R.id.It);
        logoView = view.findViewById(R.id.O3);
        ctaClickView = view.findViewById(R.id.P3);
        ctaView = view.findViewById(R.id.zt);
        mediaContainer = view.findViewById(R.id.ih);

        verticalContainer = view.findViewById(R.id.Jn);
        verticalMainImageView = view.findViewById(R.id.Cm);
        verticalClickView = view.findViewById(R.id.Am);
        verticalLogoView = view.findViewById(R.id.zm);

        verticalCtaView = view.findViewById(R.id.Bm);
        appInfoContainer = view.findViewById(R.id.Bg);
        appNameView = view.findViewById(R.id.st);
        appVersionView = view.findViewById(R.id.vt);
        developerView = view.findViewById(R.id.ot);
        functionDescView = view.findViewById(R.id.Et);
        permissionView = view.findViewById(R.id.Kt);
        privacyView = view.findViewById(R.id.qu);
        bottomButtonBar = view.findViewById(R.id.Gg);
        verticalMediaContainer = view.findViewById(R.id.hh);
        placeholderView = view.findViewById(R.id.Gu);

        // Both sizes are replaced even if only one is 0, and the new values stay for later
        // renders. With a 1080 px screen and dip2px(20) = 60, the width is 1020 and the height is
        // dip2px(100), i.e. 300 at the same density.
        if (adWidth == 0 || adHeight == 0) {
            int reduceWidth = AppUtils.dip2px(context,20.0F);
            adWidth = AppUtils.getScreenWidth(context) - reduceWidth;
            adHeight = AppUtils.dip2px(context,100.0F);
        }
        // The explicit width and height override the MATCH_PARENT and WRAP_CONTENT given to the
        // constructor. One params object serves whichever section is shown.
        FrameLayout.LayoutParams adLP = new FrameLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        adLP.width = adWidth;
        adLP.height = adHeight;
        if(verticalRender == 1){
            horizontalContainer.setVisibility(View.GONE);
            verticalContainer.setVisibility(View.VISIBLE);
            verticalContainer.setLayoutParams(adLP);

            // When the interaction type is 1 and an app name exists, the app-info block takes two
            // thirds of adWidth and the bottom bar one third. With adWidth 1020, that is 680 and
            // 340. Both get 10dp edge margins, and the bar is 20dp tall.
            if(nativeAdData.getInteractionType() == 1 && nativeAdData.getAppInfo() != null && !TextUtils.isEmpty(nativeAdData.getAppInfo().getAppName())){
                RelativeLayout.LayoutParams leftlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                leftlp.width = adWidth * 2 / 3;
                leftlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                leftlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                leftlp.addRule(RelativeLayout.CENTER_VERTICAL);
                leftlp.setMargins(AppUtils.dip2px(context,10.0F),0,0, AppUtils.dip2px(context,10.0F));
                appInfoContainer.setLayoutParams(leftlp);

                RelativeLayout.LayoutParams rightlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                rightlp.width = adWidth * 1 / 3;
                rightlp.height = AppUtils.dip2px(context,20.0F);
                rightlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                rightlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                rightlp.addRule(RelativeLayout.CENTER_VERTICAL);
                rightlp.setMargins(0,0, AppUtils.dip2px(context,10.0F),AppUtils.dip2px(context,10.0F));
                bottomButtonBar.setLayoutParams(rightlp);
            }else{
                // Without app info, the block gets width 0 and the bar spans the full adWidth.
                RelativeLayout.LayoutParams leftlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                leftlp.width = 0;
                leftlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                leftlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                leftlp.addRule(RelativeLayout.CENTER_VERTICAL);
                leftlp.setMargins(AppUtils.dip2px(context,10.0F),0,0, AppUtils.dip2px(context,10.0F));
                appInfoContainer.setLayoutParams(leftlp);

                RelativeLayout.LayoutParams rightlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                rightlp.width = adWidth;
                rightlp.height = AppUtils.dip2px(context,20.0F);
                rightlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                rightlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                rightlp.addRule(RelativeLayout.CENTER_VERTICAL);
                rightlp.setMargins(0,0, AppUtils.dip2px(context,10.0F),AppUtils.dip2px(context,10.0F));
                bottomButtonBar.setLayoutParams(rightlp);
            }
            // A view binder is registered only for network id 22; other networks rely on
            // bindViewForInteraction alone.
            if (nativeAdData.getNetworkId() == 22) {
                WMViewBinder viewBinder = new WMViewBinder.Builder(view.getId())
                        .callToActionId(verticalCtaView.getId())
                        .iconImageId(iconView.getId())
                        .mainImageId(verticalMainImageView.getId())
                        .mediaViewIdId(verticalMediaContainer.getId())
                        .build();
                nativeAdData.registerViewBidder(viewBinder);
            }

            // The bitmap is cleared explicitly so a logo from an earlier render on the reused root
            // view does not stay visible.
            if (nativeAdData.getAdLogo() != null) {
                verticalLogoView.setImageBitmap(nativeAdData.getAdLogo());
            } else {
                verticalLogoView.setImageBitmap(null);
            }

            // The whole ad view is always clickable, and the call-to-action is registered as a
            // creative view.
            List<View> clickViews = new ArrayList<>();
            List<View> creativeViews = new ArrayList<>();
            creativeViews.add(verticalCtaView);
            clickViews.add(view);

            List<ImageView> imageViews = new ArrayList<>();

            int adPatternType = nativeAdData.getAdPatternType();
            // Pattern types 1 and 2 show the main image, hide the media container, and add the
            // image to both the click list and the image list.
            if (adPatternType == 1 || adPatternType == 2) {
                verticalMainImageView.setVisibility(View.VISIBLE);
                verticalMediaContainer.setVisibility(View.GONE);
                clickViews.add(verticalMainImageView);
                imageViews.add(verticalMainImageView);
            }

            // App details are filled only when the interaction type is 1 and an app name exists.
            // The three link texts are underlined. Each link opens YtAdWebviewActivity with its
            // URL and a fixed title; an empty URL does nothing. The listeners read getAppInfo
            // again at click time and start the activity from the constructor's context.
            if (nativeAdData.getInteractionType() == 1) {
                if(nativeAdData.getAppInfo() != null && !TextUtils.isEmpty(nativeAdData.getAppInfo().getAppName())){
                    appInfoContainer.setVisibility(View.VISIBLE );
                    functionDescView.getPaint().setFlags(Paint. UNDERLINE_TEXT_FLAG ); //下划线
                    functionDescView.getPaint().setAntiAlias(true);//抗锯齿
                    permissionView.getPaint().setFlags(Paint. UNDERLINE_TEXT_FLAG ); //下划线
                    permissionView.getPaint().setAntiAlias(true);//抗锯齿
                    privacyView.getPaint().setFlags(Paint. UNDERLINE_TEXT_FLAG ); //下划线
                    privacyView.getPaint().setAntiAlias(true);//抗锯齿
                    appNameView.setText(nativeAdData.getAppInfo().getAppName() == null ? "" : nativeAdData.getAppInfo().getAppName());
                    appVersionView.setText(nativeAdData.getAppInfo().getAppVersion() == null ? "" : nativeAdData.getAppInfo().getAppVersion());
                    developerView.setText(nativeAdData.getAppInfo().getDeveloperName() == null ? "" : nativeAdData.getAppInfo().getDeveloperName());

                    functionDescView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(!TextUtils.isEmpty(nativeAdData.getAppInfo().getFunctionDescUrl())) {
                                Intent intent1 = new Intent(NativeAdRenderer.this.context, YtAdWebviewActivity.class);
                                intent1.putExtra("url", nativeAdData.getAppInfo().getFunctionDescUrl());
                                intent1.putExtra("title", "功能介绍");
                                NativeAdRenderer.this.context.startActivity(intent1);
                            }
                        }
                    });
                    permissionView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(!TextUtils.isEmpty(nativeAdData.getAppInfo().getPermissionInfoUrl())) {
                                Intent intent2 = new Intent(NativeAdRenderer.this.context, YtAdWebviewActivity.class);
                                intent2.putExtra("url", nativeAdData.getAppInfo().getPermissionInfoUrl());
                                intent2.putExtra("title", "权限详情");
                                NativeAdRenderer.this.context.startActivity(intent2);
                            }
                        }
                    });
                    privacyView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(!TextUtils.isEmpty(nativeAdData.getAppInfo().getPrivacyUrl())) {
                                Intent intent = new Intent(NativeAdRenderer.this.context, YtAdWebviewActivity.class);
                                intent.putExtra("url", nativeAdData.getAppInfo().getPrivacyUrl());
                                intent.putExtra("title", "隐私协议");
                                NativeAdRenderer.this.context.startActivity(intent);
                            }
                        }
                    });
                }else{
                    // INVISIBLE rather than GONE, so the block keeps its space in the layout.
                    appInfoContainer.setVisibility(View.INVISIBLE);
                }
            } else {
                appInfoContainer.setVisibility(View.INVISIBLE);
            }

            // This comes after the lists are complete, so the images and the call-to-action are
            // included.
            nativeAdData.bindViewForInteraction(context, view, clickViews, creativeViews, verticalClickView);

            // Images are bound whenever the list is non-empty. Otherwise only pattern type 4 gets
            // a media view: detail page and cover image on, user control and progress bar off. Any
            // other pattern binds neither.
            if (!imageViews.isEmpty()) {
                nativeAdData.bindImageViews(context, imageViews, 0);
            } else if (adPatternType == 4) {

                nativeAdData.getVideoCoverImage();
                nativeAdData.getCustomizeVideo();
                WMVideoOption videoOption = new WMVideoOption.Builder()
                        .setEnableDetailPage(true)
                        .setNeedCoverImage(true)
                        .setEnableUserControl(false)
                        .setNeedProgressBar(false)
                        .build();
                nativeAdData.setMediaViewOption(videoOption);
                verticalMainImageView.setVisibility(View.GONE);
                verticalMediaContainer.setVisibility(View.VISIBLE);
                nativeAdData.bindMediaView(this.context, verticalMediaContainer);

            }

            // An empty call-to-action text hides the button and shows the placeholder, which keeps
            // the bottom bar from being empty.
            String buttonText = nativeAdData.getCTAText();
            if (!TextUtils.isEmpty(buttonText)) {
                verticalCtaView.setText(buttonText);
                verticalCtaView.setVisibility(View.VISIBLE);
                placeholderView.setVisibility(View.GONE);
            } else {
                verticalCtaView.setVisibility(View.GONE);
                placeholderView.setVisibility(View.VISIBLE);
            }
        }else{
            // For network id 22, the horizontal binder also maps the title and description views.
            if (nativeAdData.getNetworkId() == 22) {
                WMViewBinder viewBinder = new WMViewBinder.Builder(view.getId())
                        .titleId(titleView.getId())
                        .descriptionTextId(descView.getId())
                        .callToActionId(ctaView.getId())
                        .iconImageId(iconView.getId())
                        .mainImageId(mainImageView.getId())
                        .mediaViewIdId(mediaContainer.getId())
                        .build();
                nativeAdData.registerViewBidder(viewBinder);
            }
            horizontalContainer.setVisibility(View.VISIBLE);
            verticalContainer.setVisibility(View.GONE);
            horizontalContainer.setLayoutParams(adLP);

            // Image box: width (adWidth − 30dp) / 3, height adHeight − 20dp, 10dp right margin.
            // With adWidth 1020, adHeight 300 and 3 px per dp, that gives 310 by 240.
            RelativeLayout.LayoutParams adLP2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            adLP2.width = (adWidth - AppUtils.dip2px(context,30.0F)) / 3;
            adLP2.height = adHeight - AppUtils.dip2px(context,20.0F);
            adLP2.rightMargin = AppUtils.dip2px(context,10.0F);
            adLP2.addRule(RelativeLayout.CENTER_VERTICAL);
            adLP2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            imageContainer.setLayoutParams(adLP2);

            // Text box: twice the image box width, with 10dp margins on all sides. In the same
            // example, (1020 − 90) * 2 / 3 = 620.
            RelativeLayout.LayoutParams mWidth2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            mWidth2.height = adHeight - AppUtils.dip2px(context,20.0F);
            mWidth2.width = (adWidth - AppUtils.dip2px(context,30.0F)) * 2 / 3;
            mWidth2.setMargins(AppUtils.dip2px(context,10.0F),AppUtils.dip2px(context,10.0F),AppUtils.dip2px(context,10.0F),AppUtils.dip2px(context,10.0F));
            mWidth2.addRule(RelativeLayout.CENTER_VERTICAL);
            textContainer.setLayoutParams(mWidth2);

            // The title view shows the ad's description; when that is empty, it shows a fixed
            // fallback string.
            if (!TextUtils.isEmpty(nativeAdData.getDesc())) {
                titleView.setText(nativeAdData.getDesc());
            } else {
                titleView.setText("点击查看详情");
            }

            if (nativeAdData.getAdLogo() != null) {
                logoView.setImageBitmap(nativeAdData.getAdLogo());
            } else {
                logoView.setImageBitmap(null);
            }

            // The icon loads asynchronously through Glide with the application context. Without an
            // icon URL the view is GONE, so the text can use its space.
            final String iconUrl = nativeAdData.getIconUrl();
            if (!TextUtils.isEmpty(iconUrl)) {
                iconView.setVisibility(View.VISIBLE);
                Glide.with(AdManager.appContext).load(iconUrl).into(iconView);
            } else {
                iconView.setVisibility(View.GONE);
            }

            List<View> clickViews = new ArrayList<>();
            List<View> creativeViews = new ArrayList<>();
            creativeViews.add(ctaView);
            clickViews.add(view);
            List<ImageView> imageViews = new ArrayList<>();

            int adPatternType = nativeAdData.getAdPatternType();
            if (adPatternType == 1 || adPatternType == 2) {
                mainImageView.setVisibility(View.VISIBLE);
                mediaContainer.setVisibility(View.GONE);
                clickViews.add(mainImageView);
                imageViews.add(mainImageView);

            }

            // The horizontal section passes ctaClickView where the vertical one passes
            // verticalClickView.
            nativeAdData.bindViewForInteraction(context, view, clickViews, creativeViews, ctaClickView);

            // Binds images, or for pattern type 4 the media view, in the same way as the vertical
            // section.
            if (!imageViews.isEmpty()) {
                nativeAdData.bindImageViews(context, imageViews, 0);
            } else if (adPatternType == 4) {

                nativeAdData.getVideoCoverImage();
                nativeAdData.getCustomizeVideo();
                WMVideoOption videoOption = new WMVideoOption.Builder()
                        .setEnableDetailPage(true)
                        .setNeedCoverImage(true)
                        .setEnableUserControl(false)
                        .setNeedProgressBar(false)
                        .build();
                nativeAdData.setMediaViewOption(videoOption);
                mainImageView.setVisibility(View.GONE);
                mediaContainer.setVisibility(View.VISIBLE);
                nativeAdData.bindMediaView(this.context, mediaContainer);

            }

            // An empty call-to-action text makes the button INVISIBLE, which keeps its space. The
            // vertical section uses GONE plus a placeholder instead.
            String buttonText = nativeAdData.getCTAText();
            if (!TextUtils.isEmpty(buttonText)) {
                ctaView.setText(buttonText);
                ctaView.setVisibility(View.VISIBLE);
            } else {
                ctaView.setVisibility(View.INVISIBLE);
            }
        }
    }

}
