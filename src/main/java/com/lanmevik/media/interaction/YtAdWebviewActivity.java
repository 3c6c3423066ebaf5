/*
 * Shows an ad landing page in a portrait WebView under a title bar whose colours come from
 * AdManager. onCreate sets the status bar, inflates the layout, then calls readIntentExtras,
 * initViews and setupWebView in that order, because the views need the title and the WebView needs
 * both the views and the URL. Links with a non-http scheme are handed to other apps through
 * launchExternalUrl, downloads go to an external viewer, and the back key and back button walk the
 * page history before closing.
 */
package com.lanmevik.media.interaction;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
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
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;

import com.lanmevik.media.R;

import java.util.List;

import app.ads.AdManager;

import app.util2.AppUtils;

public class YtAdWebviewActivity extends Activity implements  View.OnClickListener {

    /**
     * Both come from the "url" and "title" extras; either stays null when the intent lacks it.
     */
    public String url;
    public String title;

    public WebView webView;
    public ProgressBar progressBar;
    public ImageButton backIcon;
    public ImageButton closeIcon;
    public RelativeLayout titleBar;
    public RelativeLayout backLayout;
    public RelativeLayout closeLayout;
    public TextView titleText;


    /**
     * Binds the layout views, so it must run after setContentView; tints the back and close icons
     * with the configured title text colour, or black when none is set.
     */
    public final void initViews(){

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        webView = findViewById(R.id.ytad_web_view);
        progressBar = findViewById(R.id.ytad_progress);
        backIcon = findViewById(R.id.ytad_back_icon);
        closeIcon = findViewById(R.id.ytad_close_icon);
        titleBar = findViewById(R.id.ytad_title_bar);
        backLayout = findViewById(R.id.ytad_back_layout);
        closeLayout = findViewById(R.id.ytad_close_layout);
        titleText = findViewById(R.id.ytad_title_text);

        if(!TextUtils.isEmpty(AdManager.titleBackgroundColor)){

            titleBar.setBackgroundColor(Color.parseColor(AdManager.titleBackgroundColor));

        }

        if(!TextUtils.isEmpty(AdManager.titleTextColor)){

            // Color.parseColor throws IllegalArgumentException for text it cannot read, such as
            // "#12", which would abort onCreate; the background colour is parsed the same way in
            // onCreate.
            titleText.setTextColor(Color.parseColor(AdManager.titleTextColor));
            Drawable backTint = getResources().getDrawable(R.drawable.ytad_ic_back);
            DrawableCompat.setTint(backTint, Color.parseColor(AdManager.titleTextColor));
            backIcon.setBackground(backTint);
            Drawable closeTint = getResources().getDrawable(R.drawable.ytad_ic_close);
            DrawableCompat.setTint(closeTint, Color.parseColor(AdManager.titleTextColor));
            closeIcon.setBackground(closeTint);

        }else{

            Drawable backTint = getResources().getDrawable(R.drawable.ytad_ic_back);
            DrawableCompat.setTint(backTint, Color.parseColor("#000000"));
            backIcon.setBackground(backTint);
            Drawable closeTint = getResources().getDrawable(R.drawable.ytad_ic_close);
            DrawableCompat.setTint(closeTint, Color.parseColor("#000000"));
            closeIcon.setBackground(closeTint);
        }

        backLayout.setOnClickListener(this);
        closeLayout.setOnClickListener(this);
        // title is null here unless readIntentExtras has already run.
        titleText.setText(title);
    }



    public final void readIntentExtras(){
        Intent intent = getIntent();

        if(intent != null){

            url = intent.getStringExtra("url");
            title = intent.getStringExtra("title");
        }
    }

    /**
     * Configures the WebView, installs its clients and download handler, then loads url; webView
     * and url must already be set.
     */
    public final void setupWebView() {

        WebSettings settings = webView.getSettings();

        if (Build.VERSION.SDK_INT >= 21) {
            // This setting exists only from API 21; compatibility mode lets an https page load
            // some http resources.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setDatabaseEnabled(true);
        settings.setGeolocationDatabasePath(getApplicationContext().getDir("database", 0).getPath());
        settings.setGeolocationEnabled(true);
        settings.setDomStorageEnabled(true);
        // Every load goes to the network, ignoring cached copies.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.supportMultipleWindows();
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setAllowContentAccess(true);
        // File access stays off while content provider URLs remain readable.
        settings.setAllowFileAccess(false);


        webView.setWebViewClient(new WebViewClient(){

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate problem cancels the request instead of continuing, so the page
                // stays unloaded.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // When this returns false the WebView loads the URL itself, which covers every
                // http and https link.
                return launchExternalUrl(url); // 为 true 时不再处理此 URL
            }

        });

        webView.setWebChromeClient(new WebChromeClient(){

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar hides; any later lower value shows it again, e.g. a new page
                // reporting 10 makes it visible with progress 10.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    if (progressBar.getVisibility() == View.GONE) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

        });

        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                // Downloads are not saved in the activity; the URL is passed as a VIEW intent to
                // another app.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory("android.intent.category.BROWSABLE");
                intent.setData(Uri.parse(url));
                try {
                    YtAdWebviewActivity.this.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // No installed app can view this URL; the download is skipped.
                }
            }
        });


        webView.loadUrl(url);

    }


    public final boolean launchExternalUrl(String url){

        if (TextUtils.isEmpty(url)){

            return false;
        }

        try {

            // The prefix test matches both http and https.
            if (!url.startsWith("http")){

                Uri uri = Uri.parse(url);
                String host = uri.getHost();
                String scheme = uri.getScheme();

                if (!TextUtils.isEmpty(host) && !TextUtils.isEmpty(scheme)){

                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    final boolean resolvable = canResolveIntent(intent);

                    if (resolvable) {

                        startActivity(intent);
                    }

                    // Returning true even when nothing resolves keeps the WebView from trying to
                    // load the custom scheme itself.
                    return true;
                }

                return false;

            }

        } catch (Exception e){


        }

        // Reached for http links and when parsing or starting the activity throws.
        return false;
    }


    /**
     * Back steps through the page history. A current URL ending in "index" closes the activity,
     * and so does having no history.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK){

            if(webView.canGoBack()){

                if(webView.getUrl().endsWith("index")){

                    finish();

                } else {

                    webView.goBack();
                }
            }else{

                finish();
            }
        }

        return false;


    }


    /**
     * MATCH_DEFAULT_ONLY limits the query to activities accepting the default category, which
     * startActivity requires for an implicit intent.
     */
    public final boolean canResolveIntent(Intent intent){

        List<ResolveInfo> resolveInfo = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return resolveInfo.size() > 0;
    }


    /**
     * The back layout mirrors the back key: it goes back in history first, and an "index" page or
     * empty history closes the activity; the close layout always finishes.
     */
    @Override
    public void onClick(View v) {

        if(v.getId() == R.id.ytad_back_layout ){

            if(webView.canGoBack()){

                if(webView.getUrl().endsWith("index")){

                    finish();

                }else {

                    webView.goBack();
                }

            }else {

                finish();
            }

        }else if (v.getId() == R.id.ytad_close_layout){

            finish();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The status bar takes the configured title colour, or the white resource when none is
        // set, with the dark-mode flag chosen to match.
        if(!TextUtils.isEmpty(AdManager.titleBackgroundColor)){

            AppUtils.setStatusBarColor(this, Color.parseColor(AdManager.titleBackgroundColor));
            AppUtils.setStatusBarDarkMode(this, false);

        }else{

            AppUtils.setStatusBarColor(this, getResources().getColor(R.color.yt_white));
            AppUtils.setStatusBarDarkMode(this, true);
        }

        setContentView(R.layout.ytad_activity_webview);

        readIntentExtras();
        initViews();

        setupWebView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Destroying the WebView frees it; clearing the field keeps later code from reaching the
        // destroyed view.
        if(webView != null){

            webView.destroy();
            webView = null;
        }

    }
}
