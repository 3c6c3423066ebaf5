package com.norrinix.loader.factory;

import android.content.Context;

import com.norrinix.AdSenseConf;
import com.norrinix.loader.BannerPositionViewBinder;
import com.norrinix.loader.R;
import com.norrinix.loader.listener.NativeAdCallBack;
import com.norrinix.loader.policy.BannerPositionPolicy;

/**
 * Binders for native ads drawn into a banner position: the horizontal template, sized to the
 * position, with the close view when the host shows it.
 */
public class NativeViewBinderFactory {
    public static BannerPositionViewBinder createBannerPositionViewBinder(
            Context context, AdSenseConf conf, BannerPositionPolicy.AdSize adSize, int width,
            int height, boolean showDislikeView, NativeAdCallBack callBack) {
        BannerPositionViewBinder binder = new BannerPositionViewBinder();
        binder.setBannerConf(conf);
        binder.setWidth(width);
        binder.setHeight(height > 0 ? height : adSize.getHeight(width));
        binder.setShowCloseView(showDislikeView);
        binder.setAdCloseView(R.id.iv_close);
        binder.setCloseViewResID(R.drawable.reaper_ad_close_r);
        binder.setLayoutId(R.layout.reaper_interact_template_layout)
                .setMainImageView(R.id.clean_adv_image)
                .setGroupImageView1(R.id.image1)
                .setGroupImageView2(R.id.image2)
                .setGroupImageView3(R.id.image3)
                .setIconImageView(R.id.app_icon)
                .setVideoView(R.id.video_view)
                .setCreativeButton(R.id.reaper_download_download_btn)
                .setAdSourceView(R.id.ad_flag_source_layout)
                .setTitleTextView(R.id.clean_adv_title)
                .setDescTextView(R.id.clean_adv_desc);
        return binder;
    }
}
