/*
 * Hosts a web page in a bridge-enabled WebView with a coloured title bar, and plays rewarded video
 * ads when the page asks for one. onCreate reads the URL, title, activity ID and placement ID from
 * the intent, builds the views and the handler, then configures the WebView and loads the page.
 * That order matters because the handler must exist before it is passed to the JavaScript object.
 * Messages from the page arrive through the handler in handleMsg, which either closes the activity
 * or starts a rewarded ad request. When a rewarded ad closes after a verified reward, the page is
 * called back through the bridge.
 */
package com.lanmevik.media.marketing.web;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.graphics.drawable.DrawableCompat;

import com.lanmevik.media.PandaMediaManager;
import com.lanmevik.media.R;
import com.lanmevik.media.listener.PandaRewardListener;
import com.lanmevik.media.marketing.view.PandaPBLoadingView;
import com.lanmevik.media.reword.PandaRewardManager;
import com.lanmevik.media.utils.PandaSharedPreference;
import com.lanmevik.media.utils.PandaUtils;

import wendu.dsbridge.DWebView;

public class YTWebviewActivity extends Activity implements YTHandler.HandleMsgListener, View.OnClickListener {
    private String url;
    private String activityId;
    private String title;
    private RelativeLayout mark_back;
    private RelativeLayout mark_close;
    private DWebView dWebView;
    private ProgressBar pb;
    private ImageView animation_progress;
    private AnimationDrawable animationDrawable;
    private RelativeLayout rl_loading;
    private RelativeLayout title_bg;
    private ImageButton image_btn;
    private ImageButton image_btn_close;
    private TextView tv_title;
    private PandaRewardManager rewardManager;
    /**
     * Set by the ad's reward check and read when the ad closes. It is cleared only after the page
     * has been called back.
     */
    private boolean mRewardVerify = false;
    /**
     * Created on demand by showLoading and set to null by hideLoading, so each show after a hide
     * builds a new view.
     */
    private PandaPBLoadingView loading;
    /**
     * Ad placement ID taken from the intent. When it is empty, the page's requests for a rewarded
     * ad are ignored.
     */
    private String mPlcId;

    /**
     * init views
     */
    private void afterviews() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        dWebView = findViewById(R.id.web);
        pb = findViewById(R.id.pb);
        rl_loading = findViewById(R.id.rl_loading);
        title_bg = findViewById(R.id.title_bg);
        image_btn = findViewById(R.id.image_btn);
        image_btn_close = findViewById(R.id.image_btn_close);
        mark_back = findViewById(R.id.mark_back);
        mark_close = findViewById(R.id.mark_close);
        tv_title = findViewById(R.id.tv_title);
        animation_progress = findViewById(R.id.animation_progress);
        // The loading animation starts at once; the progress callback in initResource stops and
        // restarts it.
        animationDrawable = (AnimationDrawable) animation_progress.getDrawable();
        animationDrawable.start();

        // The handler is created here, before initResource hands it to the JavaScript object.
        // Creating it later would pass null to the bridge.
        mHandler = new YTHandler(this);
        mHandler.setListener(this);
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so any
        // configured colour must be a valid colour string such as #RRGGBB.
        if (!TextUtils.isEmpty(PandaMediaManager.titleBackgroundColor)){
            title_bg.setBackgroundColor(Color.parseColor(PandaMediaManager.titleBackgroundColor));
        }
        if (!TextUtils.isEmpty(PandaMediaManager.titleTextColor)){
            tv_title.setTextColor(Color.parseColor(PandaMediaManager.titleTextColor));
            Drawable drawable = getResources().getDrawable(R.drawable.ic_back);
            DrawableCompat.setTint(drawable, Color.parseColor(PandaMediaManager.titleTextColor));
            image_btn.setBackground(drawable);
            Drawable drawableClose = getResources().getDrawable(R.drawable.ic_close_media);
            DrawableCompat.setTint(drawableClose, Color.parseColor(PandaMediaManager.titleTextColor));
            image_btn_close.setBackground(drawableClose);

        } else {
            Drawable drawable = getResources().getDrawable(R.drawable.ic_back);
            DrawableCompat.setTint(drawable, Color.parseColor("#000000"));
            image_btn.setBackground(drawable);
            Drawable drawableClose = getResources().getDrawable(R.drawable.ic_close_media);
            DrawableCompat.setTint(drawableClose, Color.parseColor("#000000"));
            image_btn_close.setBackground(drawableClose);
        }
        mark_back.setOnClickListener(this);
        mark_close.setOnClickListener(this);
        tv_title.setText(title);
    }

    /**
     * 初始化获取参数
     */
    private void initIntent() {
        Intent intent = getIntent();
        // A missing extra stays null. A null title shows as blank text, and a null URL is passed
        // to loadUrl unchanged.
        if (intent != null) {
            url = intent.getStringExtra("url");
            activityId = intent.getStringExtra("activityId");
            title = intent.getStringExtra("title");
            mPlcId = intent.getStringExtra("plcId");
        }
    }

    /**
     * init webview config
     */
    private void initResource() {
        WebSettings webSettings = dWebView.getSettings();
        int sysVersion = Build.VERSION.SDK_INT;
        // Mixed content mode is set only above API 21, so a Lollipop device keeps the WebView
        // default.
        if (sysVersion > Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // 设置优先级
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // 设置解析js
        webSettings.setJavaScriptEnabled(true);
        // 直接隐藏缩放控件
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        // 适应屏幕
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);

        // 打开数据库本地缓存
        webSettings.setDatabaseEnabled(true);
        // Geolocation data is kept in the app's private "database" directory.
        String databasePath = this.getApplicationContext()
                .getDir("database", Context.MODE_PRIVATE).getPath();
        webSettings.setGeolocationDatabasePath(databasePath);
        // 开启地理定位功能
        webSettings.setGeolocationEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // Pages are always loaded from the network instead of the cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.supportMultipleWindows();
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccess(true);
        //addJavascriptInterface
        dWebView.addJavascriptObject(new YTJsApi(mHandler), null);
        // 证书校验失败时取消加载
        dWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }
        });

        dWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the progress bar and overlay hide and the animation stops. Below 100 they
                // reappear only if hidden, so a new navigation after a finished load shows the
                // overlay again. For example, progress 100 followed by 10 makes the bar visible
                // again and sets it to 10.
                if (newProgress == 100) {
                    pb.setVisibility(View.GONE);
                    animationDrawable.stop();
                    rl_loading.setVisibility(View.GONE);
                } else {
                    if (pb.getVisibility() == View.GONE) {
                        pb.setVisibility(View.VISIBLE);
                        animationDrawable.start();
                        rl_loading.setVisibility(View.VISIBLE);
                    }
                    pb.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        // 加载页面
        dWebView.loadUrl(url);
    }

    private YTHandler mHandler;

    @Override
    public void handleMsg(Message msg, int what) {
        // 退出页面
        if (what == -1) {
            // Codes -1 and 1001 both close the page, 1002 asks for a rewarded ad, and any other
            // code is ignored.
            finish();
        } else if (what == 1001) {
            // gotoBack
            finish();
        } else if (what == 1002) {
            // 激励视频请求
            if (!TextUtils.isEmpty(mPlcId)) {
                reqeustRewardAd();
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.mark_back) {
            // Back steps through the WebView history first and closes the activity only when there
            // is no earlier page.
            if (dWebView.canGoBack()) {
                dWebView.goBack(); // goBack()表示返回WebView的上一页面
            } else {
                finish();
            }
        } else if (view.getId() == R.id.mark_close) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.media_activity_webview);
        if (!TextUtils.isEmpty(PandaMediaManager.titleBackgroundColor)){
            PandaUtils.setWindowStatusBarColor(this,Color.parseColor(PandaMediaManager.titleBackgroundColor));
            PandaUtils.setLightStatusBar(this,false);
        } else {
            PandaUtils.setWindowStatusBarColor(this, getResources().getColor(R.color.yt_white));
            PandaUtils.setLightStatusBar(this,true);
        }
        initIntent();
        afterviews();
        initResource();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hides a loading view that is still showing, so it does not stay up after the activity is
        // gone.
        if (null != loading && loading.isShowing()) {
            loading.hideLoading();
        }
        if (dWebView != null) {
            // destroy releases the WebView, and setting the field to null makes the null check
            // above skip it on any later call.
            dWebView.destroy();
            dWebView = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (dWebView.canGoBack()) {
                    dWebView.goBack(); // goBack()表示返回WebView的上一页面
                } else {
                    finish();
                }
                break;
            default:
                break;
        }
        // Returns false for every key, including the back key after it was handled here.
        return false;
    }

    /******************************** 激励视频 ********************************/
    /**
     * 请求激励视频广告
     */
    public void reqeustRewardAd() {
        // Enforces a 120-second gap measured from the last ad close, since that is when the time
        // is stored. For example, a close 45,500 ms ago gives dis 45500, diff 45 by integer
        // division, and a message saying 75 seconds remain. With no stored time, the default of 0
        // puts dis far above the limit.
        long lastRequestTime = (long) PandaSharedPreference.getData("LASTREQUESTTIMEREWORD", 0L);
        long now = System.currentTimeMillis();
        long dis = now - lastRequestTime;
        if (dis < 1000 * 120) {
            long diff = dis / 1000;
            long next = 120 - diff;
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(next + "秒后可以再次观看视频获取机会");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            builder.create().show();
        } else {
            // The loading view stays until the video has downloaded, the download has failed, or
            // the ad has failed.
            showLoading("加载中", false);
            // A new manager is built for each request that passes the cooldown.
            rewardManager = new PandaRewardManager(this);
            rewardManager.requestRewardAd(this, mPlcId, new PandaRewardListener() {
                @Override
                public void onAdShow() {

                }

                @Override
                public void onAdClick() {

                }

                @Override
                public void onAdClose() {
                    // 关闭视频
                    PandaSharedPreference.putData("LASTREQUESTTIMEREWORD", System.currentTimeMillis());
                    // 回传js
                    if (mRewardVerify) {
                        // 回调h5激励事件
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    androidToJsAdd();
                                    mRewardVerify = false;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    }

                }

                @Override
                public void onRewardVerify(boolean rewardVerify) {
                    // The last reported value wins and decides whether the close callback calls
                    // the page.
                    mRewardVerify = rewardVerify;
                }

                @Override
                public void onVideoDownSuccess() {
                    hideLoading();
                }

                @Override
                public void onVideoDownFailed() {
                    hideLoading();
                }

                @Override
                public void onPlayCompletion() {

                }

                @Override
                public void onAdFailed(String message) {
                    hideLoading();
                    // A failed ad hides the loading view before showing a short toast.
                    Toast.makeText(YTWebviewActivity.this, "获取视频失败，请稍后再试", Toast.LENGTH_SHORT).show();

                }
            });
        }
    }

    /**
     * H5  发送视频获取机会。
     */
    public void androidToJsAdd() {
        // Calls the page's getAdresult handler with no arguments and no callback for its result.
        dWebView.callHandler("getAdresult", new Object[]{}, null);
    }


    public void hideLoading() {
        // Both loading helpers post their work to the UI thread, so they can be called from any
        // thread, including the ad callbacks.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null != loading) {
                    loading.hideLoading();
                }
                loading = null;
            }
        });

    }

    public void showLoading(final String str, final boolean bool) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null == loading) {
                    loading = new PandaPBLoadingView(YTWebviewActivity.this);
                }
                // The second argument is passed straight to the loading view; this activity always
                // passes false.
                loading.showLoading(str, bool);
            }
        });
    }
}
