package webview;

import android.webkit.WebView;

import com.sydeNia.Vfuchong.JavaSctiptMethods;

/** The recharge page's WebView and JS methods, set by WebActivity. */
public class WebViewHolder {
    public static WebView webView;
    public static JavaSctiptMethods jsMethods;
}
