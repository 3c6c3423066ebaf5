/*
 * Shows a web page in a full-screen WebView under a tinted title bar with back and close controls.
 * The title and url come from intent extras. Links not starting with http are handed to an
 * installed app when one resolves, and downloads go to whatever app views the url. Back
 * navigation, from the toolbar or the hardware key, steps back through WebView history except on a
 * page whose url ends in index, where the activity finishes.
 */
package com.lanmevik.media.shop;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;

import com.lanmevik.media.PandaMediaManager;
import com.lanmevik.media.R;
import com.lanmevik.media.utils.PandaUtils;

import java.util.List;

public class PandaShopDialogActivity extends Activity {
    private WebView mWebView;
    private RelativeLayout rl_loading;
    private RelativeLayout rl_back;
    private RelativeLayout rl_finish;
    private ImageButton iv_back;
    private ImageButton iv_finish;
    private ImageView animation_progress;
    private AnimationDrawable animationDrawable;
    private RelativeLayout title_bg;
    private TextView tvTitle;
    private String title;
    private String loadUrl;


    /**
     * Both back controls, the image button and the layout around it, follow the same rule: go back
     * in WebView history unless there is none or the current url ends with index, in which case
     * the activity finishes.
     */
    private void findViews() {
        iv_back = findViewById(R.id.back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A url ending with index counts as the start page, so back leaves the activity
                // instead of returning to earlier history.
                if (mWebView.canGoBack()) {
                    if (mWebView.getUrl().endsWith("index")) {
                        finish();
                    } else {
                        mWebView.goBack();
                    }
                } else {
                    finish();
                }
            }
        });
        iv_finish = findViewById(R.id.close);
        iv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rl_back = findViewById(R.id.rl_back);
        rl_finish = findViewById(R.id.rl_finish);
        tvTitle = findViewById(R.id.titleName);
        mWebView = findViewById(R.id.webview);
        rl_loading = findViewById(R.id.rl_loading);
        animation_progress = findViewById(R.id.animation_progress);
        rl_loading = findViewById(R.id.rl_loading);
        title_bg = findViewById(R.id.title_bg);

        // Colors are strings handed to Color.parseColor, such as #FF0000; a value it cannot parse
        // throws and onCreate fails.
        if (!TextUtils.isEmpty(PandaMediaManager.titleBackgroundColor)) {
            title_bg.setBackgroundColor(Color.parseColor(PandaMediaManager.titleBackgroundColor));
        }
        // With a text color set, the title text and the back and close icons are tinted to it;
        // otherwise only the icons change, tinted black.
        if (!TextUtils.isEmpty(PandaMediaManager.titleTextColor)) {
            tvTitle.setTextColor(Color.parseColor(PandaMediaManager.titleTextColor));
            Drawable drawable = getResources().getDrawable(R.drawable.marking_back);
            DrawableCompat.setTint(drawable, Color.parseColor(PandaMediaManager.titleTextColor));
            iv_back.setBackground(drawable);
            Drawable close = getResources().getDrawable(R.drawable.marking_close);
            DrawableCompat.setTint(close, Color.parseColor(PandaMediaManager.titleTextColor));
            iv_back.setBackground(drawable);
            iv_finish.setBackground(close);
        } else {
            Drawable drawable = getResources().getDrawable(R.drawable.marking_back);
            DrawableCompat.setTint(drawable, Color.parseColor("#000000"));
            iv_back.setBackground(drawable);
            Drawable close = getResources().getDrawable(R.drawable.marking_close);
            DrawableCompat.setTint(close, Color.parseColor("#000000"));
            iv_finish.setBackground(close);
        }
        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mWebView.canGoBack()) {
                    if (mWebView.getUrl().endsWith("index")) {
                        finish();
                    } else {
                        mWebView.goBack();
                    }
                } else {
                    finish();
                }
            }
        });
        rl_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvTitle.setText(title);
        // The progress image must hold an AnimationDrawable or the cast throws; it keeps running
        // while onProgressChanged toggles its layout.
        animationDrawable = (AnimationDrawable) animation_progress.getDrawable();
        animationDrawable.start();
    }

    /**
     * Missing extras leave title and loadUrl null; a null title shows as empty text.
     */
    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            title = intent.getStringExtra("title");
            loadUrl = intent.getStringExtra("url");
        }
    }


    private void initWebView() {
        WebSettings webSettings = mWebView.getSettings();

        // Applies from API 21 upward.
        if (Build.VERSION.SDK_INT >= 21) {
            // Compatibility mode lets an https page load some http subresources instead of
            // blocking all of them.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }


        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);

        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        // LOAD_NO_CACHE sends every load to the network rather than the WebView cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.supportMultipleWindows();
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);


        // Removes any JavaScript bridge object registered under this name so page scripts cannot
        // reach it.
        mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Each navigated url is recorded in loadUrl; returning true means the WebView
                // skips loading it because openApp handled the link.
                loadUrl = url;
                if (openApp(url)) {
                    return true;
                }
                return false;
            }


            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                super.onReceivedError(webView, webResourceRequest, webResourceError);

            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Cancelling on every certificate error stops that load instead of proceeding.
                sslErrorHandler.cancel();
            }

        });

        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                // The loading overlay hides at 100 percent and reappears on any lower value, as
                // when a new navigation starts.
                if (newProgress == 100) {
                    rl_loading.setVisibility(View.GONE);
                } else {
                    if (rl_loading.getVisibility() == View.GONE) {
                        rl_loading.setVisibility(View.VISIBLE);

                    }
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });

        mWebView.loadUrl(loadUrl);

        mWebView.setDownloadListener(new MyWebViewDownLoadListener(this));

    }


    private boolean openApp(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        try {
            if (!url.startsWith("http")) {
                Uri uri = Uri.parse(url);
                String host = uri.getHost();
                String sch = uri.getScheme();
                if (TextUtils.isEmpty(host) || TextUtils.isEmpty(sch)) {
                    return false;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // NEW_TASK starts the target app in its own task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (isInstall(intent)) {
                    startActivity(intent);
                }
                return true;
            }
        } catch (Exception e) {
            // A parse or launch failure falls back to letting the WebView load the url.
            return false;
        }
        return false;
    }

    private boolean openWeb(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (!url.startsWith("http")) {
            return true;
        }
        return false;
    }


    /**
     * Every download url goes to an ACTION_VIEW intent instead of being downloaded in the app;
     * user agent, content type and length are ignored.
     */
    public class MyWebViewDownLoadListener implements DownloadListener {

        private Context context;

        public MyWebViewDownLoadListener(Context context) {
            this.context = context;
        }

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {


            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);

            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // No installed app can view this URL; the download is skipped.
            }
        }
    }

    /**
     * Status bar color follows the title background; light status bar mode is off with a custom
     * color and on with the default white.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yt_shop_dialog);

        if (!TextUtils.isEmpty(PandaMediaManager.titleBackgroundColor)) {
            PandaUtils.setWindowStatusBarColor(this, Color.parseColor(PandaMediaManager.titleBackgroundColor));
            PandaUtils.setLightStatusBar(this, false);
        } else {
            PandaUtils.setWindowStatusBarColor(this, getResources().getColor(R.color.yt_white));
            PandaUtils.setLightStatusBar(this, true);
        }
        // initData must run before findViews, which sets the title text from its field, and
        // findViews before initWebView, which uses the mWebView it binds.
        initData();
        findViews();
        initWebView();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mWebView != null) {
            // Loading stops and JavaScript is disabled before history and child views are cleared
            // and the WebView is destroyed; mWebView is null only if onCreate failed before
            // findViews.
            mWebView.stopLoading();
            mWebView.getSettings().setJavaScriptEnabled(false);
            mWebView.clearHistory();
            mWebView.removeAllViews();
            mWebView.destroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed here: it steps back in history, or finishes when there
        // is none or the url ends with index; other keys get default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (mWebView.canGoBack()) {
                if (mWebView.getUrl().endsWith("index")) {
                    finish();
                } else {
                    mWebView.goBack();
                }
                return true;
            } else {
                finish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * True when at least one activity resolves the intent in the default category; an unmatched
     * scheme yields an empty list and false.
     */
    private boolean isInstall(Intent intent) {
        PackageManager packageManager = getPackageManager();
        List<ResolveInfo> resolveInfoList = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (resolveInfoList.size() > 0) {
            return true;
        } else {
            return false;
        }
    }
}
