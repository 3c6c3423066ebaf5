/*
 * Shows an in-app browser screen with a 40dp top bar and a full-size WebView that loads either a
 * URL or an HTML snippet passed as intent extras. The static start methods build that intent, and
 * onCreate reads it back. onCreate builds the bar, wires the bar's buttons and creates the
 * WebView. It then reads the extras, optionally exposes a JavaScript bridge and loads the content.
 * The button listeners read webView only when clicked, so it may be assigned after they are bound.
 * Any download the page starts is handed to an external app through launchExternalBrowser.
 */
package com.yd.saas.s2s.sdk.h5;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import jsbridge.H5JsBridge;

import com.yd.saas.config.utils.DeviceUtil;

import imageloader.AssetImageLoader;

import logging.YdLogger;

import java.util.HashMap;
import java.util.Map;

public class YdH5Activity extends AppCompatActivity {
    public SignUrlWebView webView;
    public ImageView closeButton, backButton, refreshButton;
    /**
     * Starting URL from the intent; the back button compares the current page with it to decide
     * whether to close.
     */
    public String url;
    public String htmlSnippet;

    /**
     * Compared with the "flag" extra in registerJsInterface; only this value enables the
     * JavaScript bridge.
     */
    public static String FLAG_SPREAD = "SPREAD";

    /**
     * Ignores every argument except the URL, so no file is saved in the app; the URL is opened
     * with a viewing intent instead.
     */
    public class UrlDownloadListener implements DownloadListener {
        @Override
        public void onDownloadStart(
                final String url, String ua, String contentDisposition, String mimetype, long contentLength) {
            launchExternalBrowser(url);
        }
    }

    public static void startWithUrl(Context context, String url) {
        Intent intent = new Intent(context, YdH5Activity.class);
        intent.putExtra("url", url);
        // Android refuses to start an activity from a non-Activity context such as an Application
        // unless NEW_TASK is set, because there is no task to join.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 启动 H5 页面
     *
     * @param context
     * @param url
     * @param flag    SPREAD：物料下的CTA按钮 | null：默认无规则
     * @param extra   Bundle： 附加信息
     */
    public static void startWithFlag(Context context, String url, String flag, Bundle extra) {
        Intent intent = new Intent(context, YdH5Activity.class);
        intent.putExtra("url", url);
        intent.putExtra("flag", flag);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The extra bundle is only read when flag equals FLAG_SPREAD; without it
        // registerJsInterface returns early and no bridge is added.
        if (extra != null) {
            intent.putExtra("extra", extra);
        }
        context.startActivity(intent);
    }

    public static void startWithHtmlOrUrl(Context context, String content, boolean isHtml) {
        Intent intent = new Intent(context, YdH5Activity.class);
        // Only one of the two keys is written, which matches onCreate's check of "url" first and
        // "htmlSnippet" second.
        intent.putExtra(isHtml ? "htmlSnippet" : "url", content);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public final void bindDownloadListener() {
        webView.setDownloadListener(new UrlDownloadListener());
    }

    /**
     * Sends a BROWSABLE VIEW intent for the URL; if no app can handle it,
     * ActivityNotFoundException is swallowed and nothing happens.
     */
    public final void launchExternalBrowser(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setData(Uri.parse(url));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No installed app can view this URL; the download is skipped.
        }
    }

    public final void addTopBar(RelativeLayout parent) {
        backButton = new ImageView(this);
        // Back is 30x20dp, 10dp from the left; close is 20x20dp at 60dp; refresh is 20x20dp, 20dp
        // from the right; all are centered vertically in the bar.
        RelativeLayout.LayoutParams backButtonLayoutParams = new RelativeLayout.LayoutParams(DeviceUtil.dpToPx(30), DeviceUtil.dpToPx(20));
        backButtonLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        backButtonLayoutParams.setMargins(DeviceUtil.dpToPx(10), 0, 0, 0);
        backButton.setLayoutParams(backButtonLayoutParams);

        closeButton = new ImageView(this);
        RelativeLayout.LayoutParams closeButtonLayoutParams = new RelativeLayout.LayoutParams(DeviceUtil.dpToPx(20), DeviceUtil.dpToPx(20));
        closeButtonLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        closeButtonLayoutParams.setMargins(DeviceUtil.dpToPx(60), 0, 0, 0);
        closeButton.setLayoutParams(closeButtonLayoutParams);

        refreshButton = new ImageView(this);
        RelativeLayout.LayoutParams refreshButtonLayoutParams = new RelativeLayout.LayoutParams(DeviceUtil.dpToPx(20), DeviceUtil.dpToPx(20));
        refreshButtonLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        refreshButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        refreshButtonLayoutParams.setMargins(0, 0, DeviceUtil.dpToPx(20), 0);
        refreshButton.setLayoutParams(refreshButtonLayoutParams);

        // Icons are read by file name from the app's assets through AssetImageLoader.
        backButton.setImageBitmap(AssetImageLoader.loadAssetBitmap(this, "icn_back.png"));

        refreshButton.setImageBitmap(AssetImageLoader.loadAssetBitmap(this, "icn_refresh.png"));

        parent.addView(backButton);
        parent.addView(refreshButton);
    }

    /**
     * Must run after addTopBar, because it dereferences the three button fields that addTopBar
     * assigns.
     */
    public final void bindButtonListeners() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView != null) {
                    webView.reload();
                }
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the screen when there is no history or the page is back at the starting
                // URL. Otherwise it steps back one page. Example: start at A, then go to B; the
                // first tap returns to A, and the next tap closes even if redirects left history
                // behind A.
                if (!webView.canGoBack() || webView.getUrl().equals(url)) {
                    onBackPressed();
                } else {
                    webView.goBack();
                }
            }
        });
    }

    @SuppressLint("JavascriptInterface")
    public final void registerJsInterface() {
        // Adds the bridge only for the SPREAD flag with an extra bundle. The bridge is exposed to
        // page scripts as "YDJSApi", and mid is null if the bundle lacks that key. onCreate calls
        // this before loading, so the first page already sees the object.
        String flag = getIntent().getStringExtra("flag");
        if (TextUtils.equals(flag, FLAG_SPREAD)) {
            Bundle extra = getIntent().getBundleExtra("extra");
            if (extra == null) {
                return;
            }
            String mid = extra.getString("mid");
            webView.addJavascriptInterface(new H5JsBridge(this, webView, mid), "YDJSApi");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content view is set, so this comes first in
        // onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        LinearLayout wrapper = new LinearLayout(this);
        wrapper.setOrientation(LinearLayout.VERTICAL);
        wrapper.setLayoutParams(
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        );

        RelativeLayout topBar = new RelativeLayout(this);
        topBar.setLayoutParams(
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtil.dpToPx(40))
        );

        addTopBar(topBar);

        bindButtonListeners();

        webView = new SignUrlWebView(this);
        webView.setLayoutParams(
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        );
        // 调试模式下允许远程调试 WebView
        if (YdLogger.isDebug) {
            // This switch is static, so it enables remote debugging for every WebView in the
            // process, not just this one.
            WebView.setWebContentsDebuggingEnabled(true);
        }

        wrapper.removeAllViews();
        wrapper.addView(topBar);
        wrapper.addView(webView);
        setContentView(wrapper);

        // If reading the extras throws, url and htmlSnippet keep whatever they held, and with no
        // earlier values nothing loads.
        try {
            url = getIntent().getStringExtra("url");
            htmlSnippet = getIntent().getStringExtra("htmlSnippet");
        } catch (Throwable ignored) {
        }

        registerJsInterface();

        YdLogger.log("YdSDK-YdH5Activity", "url: " + url);
        // A URL takes priority over HTML; if both are empty, the WebView stays blank.
        if (!TextUtils.isEmpty(url)) {
            Map<String, String> requestHeaders = new HashMap<>();
            // The empty header is sent with this first request only; later navigations inside the
            // page use the WebView's default headers.
            requestHeaders.put("x-requested-with", "");
            webView.loadUrl(url, requestHeaders);
        } else if (!TextUtils.isEmpty(htmlSnippet)) {
            // With a null base URL, relative links and resources in the snippet have no origin to
            // resolve against.
            webView.loadDataWithBaseURL(null, htmlSnippet, "text/html", "UTF-8", null);
        }

        // From here on, any download the page starts goes to UrlDownloadListener.
        bindDownloadListener();
    }
}
