/*
 * Shows the shop web page in a WebView, with a title bar styled from PandaMediaManager's static
 * colors. onCreate runs initData, then findViews, then initWebView. initData supplies the title
 * and the store URL, findViews binds the views that initWebView configures, and initWebView then
 * loads the URL. The title-bar back area, the back button and the hardware back key share one
 * rule: go back in the WebView history, but finish when there is no history or the current URL
 * ends with "index". Links without an http prefix are handed to external apps through openApp, and
 * downloads are passed to an external viewer.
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
import android.widget.Toast;

import androidx.core.graphics.drawable.DrawableCompat;

import com.lanmevik.media.PandaMediaManager;
import com.lanmevik.media.R;
import com.lanmevik.media.utils.PandaUtils;

import java.util.List;

public class PandaShopWebActivity extends Activity {
    private RelativeLayout rl_back;
    private RelativeLayout rl_finish;
    private TextView tvTitle;
    private WebView mWebView;
    /**
     * Taken from PandaMediaManager.storeUrl in initData, and loaded once in initWebView.
     */
    private String url;
    private RelativeLayout rl_loading;

    private ImageView animation_progress;

    private RelativeLayout title_bg;

    private ImageButton iv_back;
    private ImageButton iv_finish;

    private AnimationDrawable animationDrawable;

    private String title;
    private String loadUrl;

    /**
     * Needs initData to have run first, because it shows the title read there.
     */
    private void findViews() {

        iv_back = findViewById(R.id.back);

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A page whose URL ends in "index" counts as the root. Example: history A →
                // …/index, and back closes the activity instead of returning to A.
                if (mWebView.canGoBack()) {
                    if (mWebView.getUrl().endsWith("index")) {
                        PandaShopWebActivity.this.finish();
                    } else {
                        mWebView.goBack();
                    }
                } else {
                    PandaShopWebActivity.this.finish();
                }
            }
        });

        iv_finish = findViewById(R.id.close);

        iv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PandaShopWebActivity.this.finish();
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

        // The color strings must be formats Color.parseColor accepts, such as "#RRGGBB"; otherwise
        // it throws, and nothing here catches it.
        if (!TextUtils.isEmpty(PandaMediaManager.titleBackgroundColor)) {
            title_bg .setBackgroundColor(Color.parseColor(PandaMediaManager.titleBackgroundColor));
        }

        if(!TextUtils.isEmpty(PandaMediaManager.titleTextColor)) {
            tvTitle.setTextColor(Color.parseColor(PandaMediaManager.titleTextColor));
            // With a title text color set, the back and close icons are tinted to match it;
            // otherwise both are tinted black.
            Drawable drawableBack =  getResources().getDrawable(R.drawable.marking_back);
            DrawableCompat.setTint(drawableBack,Color.parseColor(PandaMediaManager.titleTextColor));
            iv_back.setBackground(drawableBack);


            Drawable drawableClose =  getResources().getDrawable(R.drawable.marking_close);
            DrawableCompat.setTint(drawableClose,Color.parseColor(PandaMediaManager.titleTextColor));
            iv_back.setBackground(drawableBack);
            iv_finish.setBackground(drawableClose);

        } else {
            Drawable drawableBack =  getResources().getDrawable(R.drawable.marking_back);
            DrawableCompat.setTint(drawableBack,Color.parseColor("#000000"));
            iv_back.setBackground(drawableBack);

            Drawable drawableClose =  getResources().getDrawable(R.drawable.marking_close);
            DrawableCompat.setTint(drawableClose,Color.parseColor("#000000"));
            iv_finish.setBackground(drawableClose);

        }


        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mWebView.canGoBack()) {
                    if (mWebView.getUrl().endsWith("index")) {
                        PandaShopWebActivity.this.finish();
                    } else {
                        mWebView.goBack();
                    }
                } else {
                    PandaShopWebActivity.this.finish();
                }
            }
        });

        rl_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PandaShopWebActivity.this.finish();
            }
        });

        tvTitle.setText(title);

        // The layout's animation_progress image must hold an AnimationDrawable, or this cast
        // throws.
        animationDrawable = (AnimationDrawable) animation_progress.getDrawable();
        animationDrawable.start();

    }

    /**
     * title stays null when there is no intent or no "title" extra.
     */
    private void initData() {
        Intent intent = getIntent();

        if (intent != null) {
            title = intent.getStringExtra("title");

        }

        try {
            url = PandaMediaManager.storeUrl;
            // finish() only schedules the close. onCreate still goes on to findViews and
            // initWebView after this toast.
            if (TextUtils.isEmpty(url)) {
                Toast.makeText(PandaShopWebActivity.this, "商城链接为空，加载失败", Toast.LENGTH_SHORT).show();

                PandaShopWebActivity.this.finish();

            }

        } catch (Exception e) {

            Toast.makeText(PandaShopWebActivity.this, "商城链接为空，加载失败", Toast.LENGTH_SHORT).show();

            PandaShopWebActivity.this.finish();
        }

    }



    /**
     * JavaScript and DOM storage are on, and LOAD_NO_CACHE fetches fresh content on every load.
     */
    private void initWebView() {
        WebSettings settings = mWebView.getSettings();
        // setMixedContentMode exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);

        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.supportMultipleWindows();
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebView.removeJavascriptInterface("searchBoxJavaBridge_");

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                super.onReceivedError(webView, webResourceRequest, webResourceError);
            }

            @Override
            public void onReceivedSslError(WebView webView, final SslErrorHandler sslErrorHandler, SslError sslError) {
                // On any certificate error the load is cancelled, so that page never displays.
                sslErrorHandler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Returning true stops the WebView from loading the URL itself. openApp returns
                // false for http(s) URLs, so the WebView loads those in place.
                return openApp(url);

            }
        });


        mWebView.setWebChromeClient(new WebChromeClient() {

            //当WebView的加载进度在改变时进行调用
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The loading overlay is hidden at 100% and shown again when progress drops below,
                // as when a new page starts.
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
        // The download listener is registered right after the first load call.
        mWebView.loadUrl(url);
        //监听下载
        mWebView.setDownloadListener(new MyWebViewDownLoadListener(PandaShopWebActivity.this));
    }

    private boolean openApp(String s) {
        if (TextUtils.isEmpty(s)) {
            return false;
        }

        try {

            if (!s.startsWith("http")) {

                Uri uri = Uri.parse(s);

                // className receives the URI host and packageName the scheme; both must be
                // non-empty.
                String className = uri.getHost();
                String packageName = uri.getScheme();

                if (className == null || className.length() <= 0 || packageName == null || packageName.length() <= 0) {
                    return false;
                }

                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // Clearing the component and selector leaves resolution to action, data and the
                // BROWSABLE category alone, so the link cannot name a specific target component.
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                boolean success = isInstall(intent);

                if(success) {
                    startActivity(intent);

                }


                // True even when no app matched, so the WebView never tries to load a non-http
                // scheme itself.
                return true;
            }

        } catch (Exception e) {
            // Failures while parsing or starting fall back to letting the WebView handle the URL.
            return false;
        }


        return false;
    }

    private boolean openWeb(String s) {
        if (TextUtils.isEmpty(s)) {
            return false;
        }
        if (!s.startsWith("http")) {
            return true;
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.media_activity_shop_web);
        // The status bar follows the title background. Dark icons are used only on the default
        // white bar.
        if (!TextUtils.isEmpty(PandaMediaManager.titleBackgroundColor)) {
            PandaUtils.setWindowStatusBarColor(this,Color.parseColor(PandaMediaManager.titleBackgroundColor));
            PandaUtils.setLightStatusBar(this, false);
        } else {
            PandaUtils.setWindowStatusBarColor(this, getResources().getColor(R.color.yt_white));
            PandaUtils.setLightStatusBar(this, true);

        }
        // Order matters: findViews reads title from initData, and initWebView uses mWebView from
        // findViews and url from initData.
        initData();
        findViews();
        initWebView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Loading is stopped and JavaScript turned off before destroy(), so the page stops running
        // while the WebView's resources are released.
        if (mWebView != null) {
            mWebView.stopLoading();
            mWebView.getSettings().setJavaScriptEnabled(false);
            mWebView.clearHistory();
            mWebView.removeAllViews();
            mWebView.destroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // The back key is consumed here with the same root rule as the title-bar buttons.
        // Returning true keeps the default back handling from also running.
        if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            if (mWebView.canGoBack()) {
                if (mWebView.getUrl().endsWith("index")) {
                    PandaShopWebActivity.this.finish();
                } else {
                    mWebView.goBack();
                }
            } else {
                PandaShopWebActivity.this.finish();
            }
            return true;
        }

        return super.onKeyDown(keyCode, keyEvent);
    }


    /**
     * MATCH_DEFAULT_ONLY limits matches to activities that accept CATEGORY_DEFAULT; an empty list
     * means false.
     */
    private boolean isInstall(Intent intent) {

        List<ResolveInfo> list = getPackageManager()
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }

    public class MyWebViewDownLoadListener implements DownloadListener {
        private Context context;
        public MyWebViewDownLoadListener(Context context) {
            this.context = context;
        }

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            // Only the URL is forwarded. The user agent, content disposition, MIME type and length
            // are ignored, and the other app performs the download.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            try {
                // context is this activity, so no NEW_TASK flag is needed to start the viewer.
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // No installed app can view this URL; the download is skipped.
            }

        }
    }
}
