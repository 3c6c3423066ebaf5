/*
 * Loads a banner carousel from the server and hands a ready view to the caller. getBanner fetches
 * the banner JSON on a new thread and parses it with Gson. It then posts to mHandler, which builds
 * a YTBanner with rounded images, a height scaled from the first ad's size and margins from
 * BannerParams, and reports it through PandaShopBannerListener. A tap on a slide sends a click
 * report on its own thread, then opens a dialer, an in-app web page or another app, depending on
 * the ad's clickUrl. The layout fields are shared instance state on the singleton, rewritten on
 * each successful load.
 */
package com.lanmevik.media.shop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.lanmevik.media.data.BannerParams;
import com.lanmevik.media.listener.PandaShopBannerListener;
import com.lanmevik.media.marketing.model.YTJsonBannerModel;
import com.lanmevik.media.marketing.model.YTJsonBannerResult;
import app.util2.RoundedCornersTransform;
import com.lanmevik.media.utils.PandaServerUtil;
import com.lanmevik.media.utils.PandaUtils;
import com.lanmevik.media.view.banner.OnYTBannerListener;
import com.lanmevik.media.view.banner.Transformer;
import com.lanmevik.media.view.banner.YTBanner;
import com.lanmevik.media.view.banner.loader.YTImageLoader;

import java.util.ArrayList;
import java.util.List;


public class PandaShopManager {
    /**
     * Created lazily by get(); every caller shares this one object, including its layout fields
     * and handler.
     */
    private static PandaShopManager PSM;
    /**
     * Set from BannerParams, or zero when none is given, inside the posted success path of
     * getBanner; read there while building the view.
     */
    private int radius;
    /**
     * -1 means no width was supplied, so the banner height is scaled from the screen width
     * instead.
     */
    private int containerWidth;
    private int marginLeft;
    private int marginTop;
    private int marginRight;
    private int marginBottom;
    /**
     * new Handler() binds to the Looper of the thread that constructs the singleton, and it throws
     * if that thread has none. Banner callbacks reach the UI thread only if get() is first called
     * on the main thread.
     */
    public Handler mHandler = new Handler();

    /**
     * Checks for null once without the lock and again inside it, so calls made after creation skip
     * synchronization.
     */
    public static PandaShopManager get() {
        if (PSM == null) {
            synchronized (PandaShopManager.class) {
                if (PSM == null) {
                    PSM = new PandaShopManager();
                }
            }
        }
        return PSM;
    }

    /**
     * banner点击上报
     *
     * @param bannerId banner id
     */
    private void uploadBannerClick(final String bannerId) {
        // The report is a network call, so it runs on a throwaway thread and the click handler
        // returns at once; its outcome is not observed.
        new Thread(new Runnable() {
            @Override
            public void run() {
                PandaServerUtil.upBannerClick(bannerId);
            }
        }).start();
    }


    /**
     * Returns immediately and delivers the result only through listener. Failure gives onAdFailed
     * with "DATA ERROR", "NO AD" or "exception=…". Success gives onAdMsg with the ad list,
     * followed by onAdLoaded with the started banner view.
     */
    public void getBanner(final Activity context, final String showCode, final BannerParams params, final PandaShopBannerListener listener) {

        new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    // Blocking fetch, kept on this worker thread.
                    String json = PandaServerUtil.getBannerAd(showCode);

                    // An empty reply or a reply beginning with "Error" is treated as failure
                    // before Gson sees it.
                    if (TextUtils.isEmpty(json) || json.startsWith("Error")) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onAdFailed("DATA ERROR");
                            }
                        });
                        return;
                    }

                    // Parsing happens off the UI thread; only view work is posted to the handler.
                    final YTJsonBannerModel jsonModel = new Gson().fromJson(json, YTJsonBannerModel.class);

                    mHandler.post(new Runnable() {

                        @Override
                        public void run() {

                            if (jsonModel == null || jsonModel.results == null) {
                                listener.onAdFailed("DATA ERROR");
                                return;
                            }

                            if (jsonModel.results.bannerAds == null || jsonModel.results.bannerAds.size() <= 0) {
                                listener.onAdFailed("NO AD");
                                return;

                            } else {

                                // The images keep the order of bannerAds, so slide position i in
                                // the click listener indexes the same ad.
                                final List<String> images = new ArrayList<>();

                                for (YTJsonBannerResult.BannerAd ad : jsonModel.results.bannerAds) {
                                    images.add(ad.imgUrl);
                                }

                                // The first ad's width and height set the height of the whole
                                // carousel, for every slide.
                                final YTJsonBannerResult.BannerAd ad = jsonModel.results.bannerAds.get(0);

                                if (params == null) {
                                    radius = 0;
                                    marginLeft = 0;
                                    marginTop = 0;
                                    marginRight = 0;
                                    marginBottom = 0;
                                    containerWidth = -1;

                                } else {
                                    radius = params.imageRadius;
                                    marginLeft = params.marginLeft;
                                    marginTop = params.marginTop;
                                    marginRight = params.marginRight;
                                    marginBottom = params.marginBottom;
                                    containerWidth = params.containerWidth;
                                }
                                // Copied to a final local so the image loader keeps this load's
                                // radius even if a later getBanner call rewrites the field.
                                final int imageRadius = radius;

                                final YTBanner banner = new YTBanner(context);

                                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

                                // Example: screen width 1080 px and an ad of 750×300 give
                                // 1080*300/750 = 432 px. Integer division truncates, and the width
                                // > 0 check prevents division by zero. containerWidth is used as
                                // given, without the dip conversion applied to the margins.
                                if (ad.width <= 0) {
                                    lp.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                                } else if (containerWidth == -1) {

                                    lp.height = PandaUtils.getScreenWidth(context) * ad.height / ad.width;

                                } else {
                                    lp.height = containerWidth * ad.height / ad.width;
                                }

                                //banner的定位规则
                                lp.addRule(RelativeLayout.END_OF);

                                // Margins are given in dp and converted to pixels here.
                                lp.setMargins(PandaUtils.dip2px(context, marginLeft), PandaUtils.dip2px(context, marginTop),
                                        PandaUtils.dip2px(context, marginRight), PandaUtils.dip2px(context, marginBottom));

                                banner.setLayoutParams(lp);
                                banner.setImages(images);

                                //圆角
                                banner.setImageLoader(new YTImageLoader() {
                                    @Override
                                    public void displayImage(Context imagecontext, Object path, ImageView imageView) {

                                        // A null or empty path leaves the ImageView untouched.
                                        if (path != null && !TextUtils.isEmpty(path.toString())) {
                                            imageView.setScaleType(ImageView.ScaleType.FIT_XY);

                                            // FIT_XY stretches the image to the slot, and Glide
                                            // applies the rounded-corner transform with
                                            // imageRadius.
                                            com.bumptech.glide.Glide.with(imagecontext).load(path.toString()).transform(new RoundedCornersTransform(imagecontext,imageRadius)).into(imageView);
                                        }


                                    }
                                });

                                // 5s翻页
                                banner.setDelayTime(5000);

                                banner.setIndicatorGravity(6);

                                banner.setBannerAnimation(Transformer.Default);

                                banner.setOnBannerListener(new OnYTBannerListener() {
                                    @Override
                                    public void OnBannerClick(int position) {

                                        // The click is reported before any navigation, even when
                                        // clickUrl is empty.
                                        uploadBannerClick(jsonModel.results.bannerAds.get(position).bannerId + "");
                                        if (!TextUtils.isEmpty(jsonModel.results.bannerAds.get(position).clickUrl) ) {
                                            if( jsonModel.results.bannerAds.get(position).clickUrl.startsWith("tel")) {
                                                Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse(jsonModel.results.bannerAds.get(position).clickUrl));
                                                context.startActivity(intent);
                                            }
                                          else  if (jsonModel.results.bannerAds.get(position).clickUrl.startsWith("http") ) {
                                                    //web
                                                    Intent intent = new Intent(context, PandaShopDialogActivity.class);
                                                    intent.putExtra("url", jsonModel.results.bannerAds.get(position).clickUrl);
                                                    context.startActivity(intent);
                                            } else {
                                                //app
                                                Uri uri = Uri.parse(jsonModel.results.bannerAds.get(position).clickUrl);
                                                Intent intent1 = new Intent(Intent.ACTION_VIEW, uri);
                                                // NEW_TASK lets the target app open in its own task.
                                                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                // The intent is started only if PandaUtils.isInstall
                                                // approves it; otherwise the click does nothing
                                                // beyond the report.
                                                boolean success = PandaUtils.isInstall(context,intent1);
                                                if(success) {
                                                    context.startActivity(intent1);
                                                }
                                            }


                                        }
                                    }
                                });


                                // Autoplay starts before the view is handed over, so the caller
                                // receives a running carousel.
                                banner.start();

                                listener.onAdMsg(jsonModel.results.bannerAds);

                                listener.onAdLoaded(banner);

                            }
                        }
                    });


                } catch (Exception e) {
                    // Only exceptions from fetching or parsing land here, on the worker thread, so
                    // this onAdFailed runs on that thread rather than through mHandler. Exceptions
                    // inside the posted Runnable happen later on the handler thread and are not
                    // caught here.
                    Log.d("PandaMarketingManager", String.valueOf(e.getMessage()));
                    listener.onAdFailed("exception=" + e.getMessage());
                }


            }
        }).start();


    }


}
