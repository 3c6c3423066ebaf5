/*
 * Groups a payload, a WebView and a callback. Its constructor creates a new JsBridge bound to that
 * same WebView, so each holder gets its own bridge.
 */
package web.bridge;

import android.webkit.WebView;

import com.midaza.android.framework.jsbridge.JsBridge;

import webcallback.BridgeCallback;

public class WebBridgeHolder<T> {
    public final BridgeCallback callback;
    public final WebView webView;
    public final T data;
    public final JsBridge bridge;

    public WebBridgeHolder(T data, WebView webView, BridgeCallback callback) {
        this.data = data;
        this.webView = webView;
        this.callback = callback;
        this.bridge = new JsBridge(webView);
    }
}
