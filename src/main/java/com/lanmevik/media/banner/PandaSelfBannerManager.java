/*
 * Fetches banner ad data on a pool thread, parses it with fastjson, and builds a rotating YTBanner
 * view on the handler thread for a BannerAdListener. loadBanner drives the whole path: request,
 * validation, sizing from the first ad's aspect ratio, image loading through Glide with rounded
 * corners, and click wiring through BannerClickHandler. BannerClickHandler calls back into
 * reportClickInBackground on each click. The layout fields are singleton state, overwritten by
 * every load. On success onDataLoaded is called before onBannerLoaded.
 */
package com.lanmevik.media.banner;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.lanmevik.media.data.BannerParams;
import com.lanmevik.media.data.YTJsonSelfBannerModel;
import com.lanmevik.media.data.YTJsonSelfBannerResult;
import com.lanmevik.media.view.banner.YTBanner;
import com.lanmevik.media.view.banner.loader.YTImageLoader;

import java.util.ArrayList;
import java.util.List;

import app.ads.AdManager;
import app.util2.AppUtils;
import app.util2.PandaServerUtil;
import app.util2.RoundedCornersTransform;

import com.lanmevik.media.listener.BannerAdListener;

import app.thread.ThreadPool;

import com.lanmevik.media.view.banner.IndicatorStyle;


public class PandaSelfBannerManager {

    /**
     * Set lazily by getInstance and shared by every caller, so the layout fields below hold
     * whatever the latest load wrote.
     */
    public static PandaSelfBannerManager instance = null;
    private int radius;
    private int bottomMargin;
    private int leftMargin;
    private int topMargin;
    private int rightMargin;
    /**
     * The value -1 means size the banner from the screen width instead of a given container width.
     */
    private int containerWidth;

    /**
     * A Handler built without a Looper binds to the looper of the thread that constructs the
     * manager, so posted callbacks run on the thread that first called getInstance.
     */
    public Handler handler = new Handler();

    /**
     * Double-checked locking: the outer null test skips the lock once an instance exists. The
     * inner test stops two threads that both saw null from each creating one.
     */
    public static PandaSelfBannerManager getInstance() {
        if (null == instance) {
            synchronized (PandaSelfBannerManager.class) {
                if (null == instance) {
                    instance = new PandaSelfBannerManager();
                }
            }
        }
        return instance;
    }

    /**
     * Failures may reach the listener from the pool thread (outer exception) or from the handler
     * thread. Success always arrives on the handler thread.
     */
    public void loadBanner(final Activity context, final String event, final BannerParams params, final BannerAdListener listener) {

        // The server request runs on the pool, so the calling thread is not blocked by network
        // I/O.
        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {

                    String bannerAd = PandaServerUtil.requestBannerAd(event);

                    // An empty response or one starting with "Error" counts as failure. The
                    // callback is posted to the handler, and return skips parsing.
                    if (TextUtils.isEmpty(bannerAd) || bannerAd.startsWith("Error")) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onAdFailed("Ad Error:DATA ERROR");
                            }
                        });
                        return;
                    }

                    // Parsing runs on the pool thread. A parse exception goes to the outer catch
                    // and reaches the listener from this thread, not the handler.
                    final YTJsonSelfBannerModel model = JSON.parseObject(bannerAd, YTJsonSelfBannerModel.class);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // A null model or results yields "DATA ERROR", while a null or
                                // empty ad list yields "NO AD", so callers can tell the two apart.
                                if (null == model || model.results == null) {
                                    listener.onAdFailed("DATA ERROR");
                                    return;
                                }
                                if (null == model.results.bannerAds || model.results.bannerAds.size() <= 0) {
                                    listener.onAdFailed("NO AD");
                                    return;
                                }
                                // URLs are added in bannerAds order, matching the click handler,
                                // which looks up the clicked ad by indexing bannerAds with the
                                // position.
                                List<String> imageUrls = new ArrayList<>();
                                for (YTJsonSelfBannerResult.SelfBannerAd bannerAd1 : model.results.bannerAds) {
                                    imageUrls.add(bannerAd1.imgUrl);
                                }

                                // Only the first ad's width and height size the banner. Every
                                // image is then stretched with FIT_XY into that one frame.
                                YTJsonSelfBannerResult.SelfBannerAd bannerAd = model.results.bannerAds.get(0);

                                // Without params there are no corners and no margins, and the
                                // width falls back to the screen width.
                                if (null == params) {
                                    // These are shared singleton fields. The image loader keeps
                                    // its own copy of radius taken below, so it uses the value
                                    // from this load.
                                    radius = 0;
                                    bottomMargin = 0;
                                    leftMargin = 0;
                                    topMargin = 0;
                                    rightMargin = 0;
                                    containerWidth = -1;
                                } else {
                                    radius = params.imageRadius;
                                    bottomMargin = params.marginBottom;
                                    leftMargin = params.marginLeft;
                                    topMargin = params.marginTop;
                                    rightMargin = params.marginRight;
                                    containerWidth = params.containerWidth;
                                }
                                final int imageRadius = radius;

                                // 创建轮播图控件
                                YTBanner mBanner = new YTBanner(context);
                                // 设置宽高 宽度为屏幕宽度
                                RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                if (containerWidth == -1) {
                                    // Integer math gives the height from the aspect ratio: a 1080
                                    // px screen with a 750x300 ad gives 1080*300/750 = 432. A zero
                                    // width throws ArithmeticException, which the inner catch
                                    // reports as a failure.
                                    lParams.height = AppUtils.getScreenWidth(context) * bannerAd.height / bannerAd.width;
                                } else {
                                    // containerWidth is used as given, with no dip2px conversion.
                                    // The margins on the next lines are treated as dp and
                                    // converted.
                                    lParams.height = containerWidth * bannerAd.height / bannerAd.width;
                                }
                                lParams.addRule(RelativeLayout.END_OF);
                                lParams.setMargins(AppUtils.dip2px(context, leftMargin), AppUtils.dip2px(context, topMargin), AppUtils.dip2px(context, rightMargin), AppUtils.dip2px(context, bottomMargin));
                                mBanner.setLayoutParams(lParams);
                                // 设置轮播要显示的图片数据
                                mBanner.setImageUrls(imageUrls);
                                //自定义图片加载器
                                mBanner.setImageLoader(new YTImageLoader() {
                                    @Override
                                    public void displayImage(Context context, Object path, ImageView imageView) {
                                        // A null or empty path skips loading and leaves the
                                        // ImageView unchanged.
                                        if (path != null && !TextUtils.isEmpty(path.toString())) {
                                            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                                            try {
                                                // Glide is given the application context from
                                                // AdManager instead of the callback's context, so
                                                // the request is not tied to an activity's
                                                // lifecycle. Exceptions thrown here are printed and
                                                // swallowed.
                                                com.bumptech.glide.Glide.with(AdManager.appContext).load(path.toString()).transform(new RoundedCornersTransform(context, imageRadius)).into(imageView);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                });
                                // 设置自动轮播时间间隔
                                mBanner.setInterval(5000);
                                // 设置动画效果
                                mBanner.setAnimationStyle(6);
                                //设置指示器风格
                                mBanner.setIndicatorStyle(IndicatorStyle.SELF_BANNER);
                                // The handler gets this manager and the parsed model, so clicks
                                // index the same ad list used for the images.
                                mBanner.setOnBannerClickListener(new BannerClickHandler(PandaSelfBannerManager.this, model, context));
                                // Rotation starts before the listener receives the view.
                                mBanner.start();
                                listener.onDataLoaded(model.results.bannerAds);
                                listener.onBannerLoaded(mBanner);
                            } catch (Exception e) {
                                e.printStackTrace();
                                listener.onAdFailed("exception=" + e.getMessage());
                            }
                        }
                    });
                } catch (Exception e) {
                    // Catches request and parse failures, calling the listener directly on the
                    // pool thread rather than through the handler.
                    listener.onAdFailed("exception=" + e.getMessage());
                }
            }
        });
    }

    /**
     * Fire-and-forget: the result of requestBannerClick is ignored and no callback reports success
     * or failure.
     */
    public final void reportClickInBackground(final String adId) {
        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                PandaServerUtil.requestBannerClick(adId);
            }
        });
    }

}
