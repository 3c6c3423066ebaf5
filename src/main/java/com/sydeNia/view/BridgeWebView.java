/*
 * A WebView that draws its own horizontal progress bar, lets pages from one configured host call
 * methods of a Java object by name, and keeps link clicks inside the view only for a fixed list of
 * hosts. init wires two clients. The chrome client drives the bar from load progress. The view
 * client records each started page URL in pageUrl, swaps in a local message page when a load
 * fails, and filters navigations. invokeMethod reads pageUrl and host, so setHost has to be called
 * before content loads or every bridge call is dropped.
 */
package com.sydeNia.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import com.sydeNia.R;

import app.device.Logger2;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

public class BridgeWebView extends WebView {

    public String TAG = "BridgeWebView";
    public Activity activity;
    public ProgressBar progressBar;
    /** Host of the page that the activity opens; only a page from it may call the bridge. */
    public String host;
    /** The page now shown, as its load started; the bridge runs off the UI thread and can't ask the view. */
    public volatile String pageUrl;
    /**
     * Navigations stay in this view when the target host contains the host part of one of these
     * entries. Only the host of each entry is compared, so the scheme written here is not checked
     * against the target.
     */
    public String [] allowedHosts = new String[]{
            "https://checkout.example","https://portal.example"
    };

    public BridgeWebView(Context context) {
        super(context);
        init(context);
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Called from every constructor; being final, no subclass override can run here before
     * subclass fields are set. The bar is a child view placed with absolute params at (0,0), full
     * width and 8 pixels high, so it overlays the top of the page. onScrollChanged later moves it
     * to follow the scroll offset.
     */
    public final void init(Context context) {
        progressBar = new ProgressBar(context, null,
                android.R.attr.progressBarStyleHorizontal);
        AbsoluteLayout.LayoutParams layoutParams = new AbsoluteLayout.LayoutParams(
                AbsoluteLayout.LayoutParams.MATCH_PARENT, 8, 0, 0);
        progressBar.setLayoutParams(layoutParams);
        progressBar.setProgressDrawable(getResources().getDrawable(
                R.drawable.b));
        // Keeps the view from offering to store form passwords; shouldOverrideUrlLoading sets this
        // again before each load it takes over.
        getSettings().setSavePassword(false);
        getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        addView(progressBar);
        setWebViewClient(new BridgeWebViewClient());
        setWebChromeClient(new ProgressChromeClient());
    }

    /**
     * Must be set before a tel: link is followed, because shouldOverrideUrlLoading starts the
     * dialer through this activity.
     */
    public void setActivity(Activity activity){
        this.activity=activity;
    }

    public void setHandler(Handler handler){
    }

    /**
     * Compared for exact equality with the host of pageUrl; while this is null, invokeMethod
     * returns at once for every call.
     */
    public void setHost(String host){
        this.host = host;
    }

    /**
     * JavaScript is off until this runs. The object is exposed under the global name jsInterface,
     * so a page calls jsInterface.invokeMethod(name, args).
     */
    public void injectInterface(Object o){
        getSettings().setJavaScriptEnabled(true);
        //添加js监听 这样html就能调用客户端
        addJavascriptInterface(new JsInterface(o), "jsInterface");
    }

    /**
     * Shows the bar while progress is below 100 and hides it at 100. For example, a report of 40
     * makes the bar visible and sets it to 40, and then 100 sets it GONE until a new load reports
     * a lower value.
     */
    public class ProgressChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (newProgress == 100) {
                progressBar.setVisibility(GONE);
            } else {
                if (progressBar.getVisibility() == GONE)
                    progressBar.setVisibility(VISIBLE);
                progressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }
    }

    public class JsInterface {
        public Object target;
        public JsInterface(Object target) {
            this.target = target;
        }

        @JavascriptInterface
        public void invokeMethod(String methodName, String[] params) {
            if (host == null || pageUrl == null || !host.equals(Uri.parse(pageUrl).getHost())) {
                return;
            }
            Class[] classes = new Class[]{String[].class};
            try {
                // params is wrapped in an Object[] so that invoke passes the whole array as the
                // single argument instead of spreading its elements as separate arguments.
                target.getClass().getDeclaredMethod(methodName, classes).invoke(target, new Object[]{params});
            } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    public class BridgeWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Set before the new page runs any script, so when that page calls the bridge, pageUrl
            // already names it.
            pageUrl = url;
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // The failing load is stopped and the old content cleared before the local message
            // page below is loaded in its place.
            view.stopLoading();
            view.clearView();
            String data =
                    "<HTML><head>\n" +
                            " <meta charset=\"UTF-8\">\n" +
                            " <meta name=\"viewport\"\n" +
                            " content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=0\">\n" +
                            " <title></title>\n" +
                            " <style>\n" +
                            "\t*{margin:0;padding:0;}\n" +
                            "\t#tip{width:100%;height:30px;text-align:center;position:absolute;top:50%;margin-top:-15px;}\n" +
                            " </style>\n" +
                            "</head><body bgcolor=#fefefe><section id=\"tip\" class=\"notop\">\n" +
                            " <p style=\"color:#888888;font-size:18px;\">加载失败，请重试\n" +
                            " </p></section></body></html>";
            view.loadDataWithBaseURL(null,data, "text/html", "UTF-8",
                    null);
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            // Cancelling stops the load on any certificate error; no path here lets the load
            // proceed.
            sslErrorHandler.cancel();

            super.onReceivedSslError(webView, sslErrorHandler, sslError);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            Logger2.logDebug(TAG,"shouldOverrideUrlLoading url== "+url);
            if (TextUtils.isEmpty(url)) {
                return false;
            }
            try {
                Map<String, String> extraHeaders = new HashMap<>();
                String curBrand = Build.VERSION.RELEASE;
                // The Android release string chooses the header key; on 4.4.3 and 4.4.4 the key
                // carries a trailing space.
                if ("4.4.3".equals(curBrand) || "4.4.4".equals(curBrand)) {
                    extraHeaders.put("Referer ", webView.getOriginalUrl());
                } else {
                    extraHeaders.put("Referer", webView.getOriginalUrl());
                }

                // This check comes before the host test, so a tel: link never reaches the
                // allowed-host loop. If activity is null, the call throws and the outer catch
                // returns false.
                if(url.startsWith("tel:")){
                    Intent i = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    activity.startActivity(i);
                    return true;
                }
                // A URL with no host, such as a mailto: link, gives null here. contains then
                // throws inside the inner try, flag stays false, and the method returns false.
                String host = Uri.parse(url).getHost();
                boolean flag = false;
                try {
                    String[] hosts = allowedHosts;
                    int count = hosts.length;

                    for(int index = 0; index < count; ++index) {
                        String allowedHost = hosts[index];
                        flag = host.contains(Uri.parse(allowedHost).getHost());
                        Log.e(TAG, "sameStr: " + flag);
                        if (flag) {
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (!flag) {
                    return false;
                } else {
                    Logger2.logDebug(TAG,"host str same.......");
                    webView.getSettings().setSavePassword(false);
                    // Loading the URL here and returning true replaces the default navigation, so
                    // the request carries the extra Referer header.
                    webView.loadUrl(url, extraHeaders);
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Moves the bar's absolute position to the new scroll offset so it stays at the visible
        // top-left instead of scrolling away with the content. The cast relies on the absolute
        // layout params set in init.
        LayoutParams lp = (LayoutParams) progressBar.getLayoutParams();
        lp.x = l;
        lp.y = t;
        progressBar.setLayoutParams(lp);
        super.onScrollChanged(l, t, oldl, oldt);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }
}
