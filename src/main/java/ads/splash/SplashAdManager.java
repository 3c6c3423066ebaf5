/*
 * Shows a launch splash in one of two ways: an SDK splash ad (WMSplashAd) picked by placement id
 * from cached server ad data, or a custom full-screen image with skip and jump buttons set up by a
 * startup config request. showAd is the direct path. showAdDelayed starts the config fetch on the
 * thread pool, and one second later ShowAdTimerTask picks the image splash if imageUrl has
 * arrived, or showAd if it has not. The static cachedAdMessage is shared by every instance and is
 * filled from SpCache or the network. listener and plcId are overwritten on each call and read
 * later by SDK callbacks, buttons and the countdown.
 */
package ads.splash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.models.AdInfo;
import com.velrilio.sdk.splash.IWMSplashEyeAd;
import com.velrilio.sdk.splash.WMSplashAd;
import com.velrilio.sdk.splash.WMSplashAdListener;
import com.velrilio.sdk.splash.WMSplashAdRequest;
import com.lanmevik.media.R;
import com.lanmevik.media.data.YTAdMsgData;
import com.lanmevik.media.data.YTAdRespData;
import com.lanmevik.media.data.YTJsonSplashImageModel;
import com.lanmevik.media.data.YTPositionNewData;
import com.lanmevik.media.interaction.YtAdWebviewActivity;
import com.lanmevik.media.utils.PandaUploadService;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import app.ads.AdManager;
import app.util2.AdDataUtil;
import app.util2.AppUtils;
import app.util2.PandaServerUtil;
import app.util2.SpCache;
import app.thread.ThreadPool;
import com.lanmevik.media.listener.PandaSplashListener;

public class SplashAdManager {
    public Context context;
    public PandaSplashListener listener;
    /**
     * Parsed ad data shared by all instances. It stays null until the constructor finds cached
     * JSON or a showAd fetch succeeds, and while it is null showAd only starts that fetch.
     */
    public static YTAdMsgData cachedAdMessage;
    public String plcId;
    /**
     * Written by fetchSplashConfig on a pool thread and read by ShowAdTimerTask on the timer
     * thread. A non-empty value selects the image splash over the SDK ad.
     */
    public volatile String imageUrl;
    public String targetUrl;
    /**
     * Countdown length in milliseconds for the image splash. It defaults to 5000 and is replaced
     * by the configured seconds times 1000.
     */
    public int displayDurationMs = 5000;
    /**
     * Value sent with the click report; fetchSplashConfig copies it from the result's height
     * field.
     */
    public int clickType;
    public WMSplashAd splashAd;
    public TextView jumpView;
    public TextView skipView;
    /**
     * Created by the first buildSplashView and restarted by later ones, so it keeps the duration
     * it was created with.
     */
    public CountDownSkip countDown;
    public YTPositionNewData positionData = null;
    public int statusCode;

    /**
     * Restores the static ad data from the JSON saved under AD_MESSAGE_DATA. An empty value or a
     * parse error leaves the existing cachedAdMessage as it was.
     */
    public SplashAdManager(Context context) {
        this.context = context;

        try {
            String adMessageData = (String) SpCache.get("AD_MESSAGE_DATA", "");
            if (!TextUtils.isEmpty(adMessageData)) {
                cachedAdMessage = AdDataUtil.buildAdMsg(JSON.parseObject(adMessageData, YTAdRespData.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Releases the SDK splash ad, if showAd created one.
     */
    public void destroy() {
        if (splashAd != null) {
            splashAd.destroy();
        }
    }

    /**
     * Runs its checks in order: app active, ad data cached, user not blocked, placement id
     * present, position found, provider supported. Each failing check reports onSplashFailed and
     * returns. Only a position whose provider equals sigMob leads to an SDK load; any other
     * provider ends in AD CLOSE.
     */
    public void showAd(final Activity activity, final ViewGroup viewGroup, final String plcId, final PandaSplashListener listener) {
        this.listener = listener;
        this.plcId = plcId;
        if (!AdManager.appActive) {
            listener.onSplashFailed("Ad Error:Ad Status Error");
            return;
        }

// 广告数据为空
        if (cachedAdMessage == null) {
            // With no cache the fetch runs on a pool thread and always ends in onSplashFailed, even on
            // success. The ad can only show on a later call, once the cache is filled.
            try {
                ThreadPool.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        String jsResult = PandaServerUtil.fetchAppInfo(AdManager.appId);//异步更新广告状态
                        if (TextUtils.isEmpty(jsResult) || jsResult.startsWith("Error")) {
                            SplashAdManager.this.listener.onSplashFailed("Ad Error:App Info Error");
                        } else {
// 保存广告数据
                            try {
                                // The parsed data is stored before the raw JSON is saved, so a
                                // parse failure leaves both the static cache and SpCache
                                // unchanged.
                                cachedAdMessage = AdDataUtil.buildAdMsg(JSON.parseObject(jsResult, YTAdRespData.class));
                            } catch (Exception e) {
                                SplashAdManager.this.listener.onSplashFailed("Ad Error:" + e.getMessage());
                                return;
                            }
                            SpCache.put("AD_MESSAGE_DATA", jsResult);
                            SplashAdManager.this.listener.onSplashFailed("Ad Error:first init info");
                        }
                    }
                });
            } catch (Exception e) {
                // Reached only if submitting the task throws; the fetch itself reports its errors
                // from the pool thread.
                this.listener.onSplashFailed("Ad Error:" + e.getMessage());
            }

            // The blocked-user check comes after this return, so a blocked user's first call still
            // starts the fetch and fills the cache.
            return;
        }

//黑用户
        if (AdManager.blocked) {
            listener.onSplashFailed("Ad Error: Black User");
            return;
        }

        try {
            if (TextUtils.isEmpty(plcId)) {
                this.listener.onSplashFailed("Ad Error:No Plc Id");
                return;
            }

            // Picks this placement id's entry from the cached list; the null check below covers an
            // id that is not in the list.
            positionData =
                    AdDataUtil.selectPosition(cachedAdMessage.ytPositionDataNewList, this.plcId);

            if (positionData == null) {
                this.listener.onSplashFailed("Ad Error: data error");
                return;
            }
            if ("sigMob".equals(positionData.provider)) {
                try {
                    // May start the stats upload service, depending on the two-hour time check in
                    // uploadAdStat.
                    uploadAdStat("sigMob", "1.11.0");
                    WMSplashAdRequest wmSplashAdRequest = new WMSplashAdRequest(positionData.positionId, "", null);
// 设置SplashAd的相关参数
                    wmSplashAdRequest.setDisableAutoHideAd(true);
                    // These callbacks read SplashAdManager.this.listener when they fire, so a
                    // later showAd or showAdDelayed call on this manager sends them to its new
                    // listener.
                    splashAd = new WMSplashAd(activity, wmSplashAdRequest, new WMSplashAdListener() {

                        @Override
                        public void onSplashAdFailToLoad(WindMillError windMillError, String placementId) {
                            if (SplashAdManager.this.listener != null) {
                                SplashAdManager.this.listener.onSplashFailed("Ad Error: " + windMillError.toString());
                            }
                        }

// 广告素材准备就绪
                        @Override
                        public void onSplashAdSuccessLoad(String placementId) {
                            if (SplashAdManager.this.listener != null) {
                                SplashAdManager.this.listener.onSplashLoaded();
                            }
                        }

                        @Override
                        public void onSplashAdSuccessPresent(AdInfo adInfo) {
// 当广告成功展现时调用
                            if (SplashAdManager.this.listener != null) {
                                SplashAdManager.this.listener.onSplashDisplay();
                            }
                        }

                        @Override
                        public void onSplashAdClicked(AdInfo adInfo) {
                            if (SplashAdManager.this.listener != null) {
                                SplashAdManager.this.listener.onSplashClick();
                            }
                        }

                        @Override
                        public void onSplashClosed(AdInfo adInfo, IWMSplashEyeAd iwmSplashEyeAd) {
// 当广告消失或被关闭时调用
                            if (SplashAdManager.this.listener != null) {
                                SplashAdManager.this.listener.onSplashClose();
                            }
                        }

                    });
                    // The ad is loaded and shown inside viewGroup; load, display, click and close
                    // results come back through the listener above.
                    splashAd.loadAdAndShow(viewGroup);

                } catch (Exception e) {

                    this.listener.onSplashFailed("Ad Error:" + e.getMessage());
                }
            } else {
                this.listener.onSplashFailed("Ad Error:AD CLOSE");
            }


        } catch (Exception e) {
            // This outer catch passes the raw exception message, without the Ad Error prefix.
            this.listener.onSplashFailed(e.getMessage());
        }

    }

    /**
     * Stores listener and plcId, schedules the choice between the SDK ad and the image splash for
     * one second later, then starts fetching the splash config. The config only affects this call
     * if it sets imageUrl within that second.
     */
    public void showAdDelayed(final Activity activity, final ViewGroup viewGroup, final String plcId, final PandaSplashListener listener) {
        this.listener = listener;
        this.plcId = plcId;
        try {
            //展示广告Runable
            final TimerTask task = new ShowAdTimerTask(this, activity, viewGroup, plcId, listener);

            // Each call creates its own Timer. Cancelling it in finally after the single run ends
            // its background thread, even when the task throws.
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    try {
                        task.run();
                    } finally {
                        timer.cancel();
                    }
                }
            }, 1000);
            // Runs after the timer is scheduled and on the pool, so the config fetch and the
            // one-second wait overlap.
            fetchSplashConfig();
        } catch (Exception e) {
            this.listener.onSplashFailed("Ad Error:" + e.getMessage());
        }

    }

    /**
     * Builds a full-screen image with a countdown skip button at the top right and a jump button
     * at the bottom centre. Errors while building go to onSplashFailed.
     */
    public final void buildSplashView(final Activity activity, ViewGroup viewGroup) {
        try {
            RelativeLayout mRelativeLayout = new RelativeLayout(activity);
            ImageView imageView = new ImageView(activity);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            imageView.setLayoutParams(lp);
            // With no imageUrl the image view stays blank, but the buttons and the countdown are
            // still added.
            if (!TextUtils.isEmpty(imageUrl)) {
                Glide.with(activity).load(imageUrl).into(imageView);
            }
            mRelativeLayout.addView(imageView);

            skipView = new TextView(activity);
            RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            lp2.setMargins(0, AppUtils.dp2px(activity, 25), AppUtils.dp2px(activity, 15), 0);
            skipView.setLayoutParams(lp2);
            skipView.setBackgroundResource(R.drawable.rb);
            skipView.setGravity(Gravity.CENTER);
            skipView.setTextColor(Color.parseColor("#FFFFFF"));
            skipView.setTextSize(16);
            // Whole seconds from the duration, e.g. 5000 ms shows 5 and 1500 ms would show 1.
            skipView.setText(this.displayDurationMs / 1000 + " | 跳过");
            skipView.setPadding(AppUtils.dp2px(activity, 10), AppUtils.dp2px(activity, 5), AppUtils.dp2px(activity, 10), AppUtils.dp2px(activity, 5));
            // Cancelling the countdown first keeps its onFinish from reporting a second close
            // after this one.
            skipView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (countDown != null) {
                        countDown.cancel();
                    }
                    listener.onSplashClose();
                }
            });
            mRelativeLayout.addView(skipView);

            jumpView = new TextView(activity);
            RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            lp3.addRule(RelativeLayout.CENTER_HORIZONTAL);
            lp3.setMargins(0, 0, 0, AppUtils.dp2px(activity, 50));
            jumpView.setLayoutParams(lp3);
            jumpView.setBackgroundResource(R.drawable.rb);
            jumpView.setGravity(Gravity.CENTER);
            jumpView.setTextColor(Color.parseColor("#FFFFFF"));
            jumpView.setTextSize(16);
            jumpView.setText("点击跳转详情页或第三方应用 ");
            jumpView.setPadding(AppUtils.dp2px(activity, 15), AppUtils.dp2px(activity, 10), AppUtils.dp2px(activity, 15), AppUtils.dp2px(activity, 10));

            // The click is reported before any navigation, even when targetUrl turns out to be
            // empty.
            jumpView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
// 上报点击
                    sendClickReport(clickType);

                    // An empty targetUrl does nothing further, and exceptions thrown by this click are
                    // outside the try of buildSplashView. http and https addresses open the in-app
                    // web page.
                    if (TextUtils.isEmpty(targetUrl)) {
                        return;
                    }
                    if (targetUrl.startsWith("http")) {
// 打开H5专题
                        if (countDown != null) {
                            countDown.cancel();
                        }
                        listener.onSplashClose();
                        Intent intent = new Intent(activity, YtAdWebviewActivity.class);
                        intent.putExtra("url", targetUrl);
                        activity.startActivity(intent);
                    } else {
                        // Other targets become an ACTION_VIEW intent. If no activity resolves it,
                        // the splash stays open and no close is reported.
                        Uri uri = Uri.parse(targetUrl);
                        Intent it = new Intent(Intent.ACTION_VIEW, uri);
                        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        if (canResolveIntent(activity, it)) {
                            if (countDown != null) {
                                countDown.cancel();
                            }
                            listener.onSplashClose();
                            activity.startActivity(it);
                        }
                    }

                }
            });
            mRelativeLayout.addView(jumpView);


            // The countdown below starts only after the layout has been added, so a failure while
            // building reports onSplashFailed with no timer running.
            viewGroup.addView(mRelativeLayout);

            // An existing countDown restarts with the duration it was created with, so a later
            // change to displayDurationMs is not applied to it, although the skip label above uses
            // the new value.
            if (countDown == null) {
                countDown = new CountDownSkip(this.displayDurationMs, 1000);
                countDown.start();
            } else {
                countDown.start();
            }
        } catch (Exception e) {
            listener.onSplashFailed("Ad Error:" + e.getMessage());
        }

    }

    /**
     * Updates the skip label on each one-second tick and reports close when the time runs out.
     */
    public class CountDownSkip extends CountDownTimer {

        public CountDownSkip(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // With no listener, the finish is ignored.
            if (listener != null) {
                this.cancel();
                listener.onSplashClose();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer seconds left, e.g. 3999 ms remaining shows 3.
            skipView.setText(millisUntilFinished / 1000 + " | 跳过");
        }
    }

    /**
     * True when at least one activity handles the intent under MATCH_DEFAULT_ONLY. The jump click
     * checks this first so that an unhandled link does nothing instead of making startActivity
     * throw.
     */
    public final boolean canResolveIntent(Activity activity, Intent intent) {
        List<ResolveInfo> resolveInfo = activity.getPackageManager().queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        return resolveInfo.size() > 0;
    }

    /**
     * Starts PandaUploadService with the app id, app version, source and ad version only when more
     * than 7200000 ms (two hours) have passed since LASTREQUESTTIME. A missing value reads as 0,
     * so the first check passes; this method does not update that time.
     */
    public final void uploadAdStat(String from, String adVersion) {
        long requestTime = (long) SpCache.get("LASTREQUESTTIME", 0L);
        if (System.currentTimeMillis() - requestTime > 7200000L) {
            Intent intent = new Intent(context, PandaUploadService.class);
            intent.putExtra("channelName", AdManager.appId);
            intent.putExtra("versionName", AdManager.appVersion);
            intent.putExtra("from", from);
            intent.putExtra("adVersion", adVersion);
            context.startService(intent);
        }
    }

    /**
     * Sends the click type on a pool thread, so the click handler never waits on the network.
     * Failures are printed and otherwise ignored.
     */
    public final void sendClickReport(final int clickType) {
        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    PandaServerUtil.requestStartupClick(clickType);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fetches the image splash config on the pool. An empty response or a null results object
     * leaves all four fields unchanged.
     */
    public final void fetchSplashConfig() {
        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String jsResult = PandaServerUtil.requestStartupAd();
                    if (!TextUtils.isEmpty(jsResult)) {
                        YTJsonSplashImageModel resultData = JSON.parseObject(jsResult, YTJsonSplashImageModel.class);
                        if (resultData.results != null) {
                            // height becomes clickType. width is in seconds, so 3 becomes
                            // 3000 ms.
                            targetUrl = resultData.results.linkUrl;
                            clickType = resultData.results.height;
                            displayDurationMs = resultData.results.width * 1000;
                            // imageUrl is written last. Because it is volatile, a thread that
                            // reads the new imageUrl also sees the three values written before it.
                            imageUrl = resultData.results.imageUrl;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
