/*
 * Carries JSON messages between a WebView page and native code. The page calls execute, setResult,
 * inject and log on the object added under JS_INTERFACE_NAME. Except for synchronous requests,
 * each message is posted to one Handler. That Handler routes page requests to a registered or
 * default handler, routes page answers to the callback stored under the message serial, and sends
 * native requests and results to the page by evaluating NATIVE_CALLBACK_FUNC. Native requests take
 * serials from a static counter, and a stored callback is removed once its answer arrives.
 */
package com.midaza.android.framework.jsbridge;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import androidx.annotation.Keep;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.webutil.BridgeLog;
import app.webutil.BundleJson;
import app.webutil.JsBridgeInjector;

/**
 * 简言: jsbridge 接口，负责与 webview 的交互
 * 消息以 json 字符串在 web 与 native 之间传递：
 *      'serial' -> 主要是为了对应 调用/回调 用的
 *      'type' -> 类型 如 MSG_DISPATCH:1、MSG_CALLBACK:2...
 *      'name' -> 接口名
 *      'params' -> 传递的参数
 *      'result' -> 执行结果
 *    如下:
 *      {
 *          'serial': *,
 *          'type': *,
 *          'name': '...',
 *          'params': '...',
 *          'result': '...'
 *      }
 */
public class JsBridge {
    public static final String TAG = "PoetJsBridge";

    public static final int MSG_DISPATCH = 1;
    public static final int MSG_CALLBACK = 2;
    public static final int MSG_NATIVE_REQUEST = 3;
    public static final int MSG_RESULT = 4;
    /**
     * A page request handled on the calling thread, with its answer returned from execute rather
     * than posted.
     */
    public static final int MSG_SYNC = 5;


    public static final String KEY_SERIAL = "serial";
    public static final String KEY_NAME = "name";
    public static final String KEY_PARAMS = "params";
    public static final String KEY_RESULT = "result";
    public static final String KEY_TYPE = "type";


    public final static String JS_INTERFACE_NAME = "PoetJavascriptInterface";
    public final static String NATIVE_CALLBACK_FUNC = "PoetJavascriptBridge.__native_callback";
    public final static String NATIVE_PREFIX = "native_";
    /**
     * Static, so it is shared by every bridge in the process; each serial is NATIVE_PREFIX plus
     * the incremented counter, so the first is native_1.
     */
    public static long serialCounter = 0;

    public WebView webView;
    /**
     * Keyed by api name; registering a name again replaces the earlier handler.
     */
    public HashMap<String, JsHandler> handlers;
    /**
     * Callbacks for native requests, keyed by serial and removed after their answer is delivered
     * or by clearHandlers.
     */
    public HashMap<String, JsCallback> callbacks;

    /**
     * Built with the one-argument constructor, so messages run on the looper of the thread that
     * creates the bridge; msg.what is the message type, and any type other than 1 to 4 returns
     * false.
     */
    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_DISPATCH: {
                    // h5 -> native
                    JsMessage m = (JsMessage) msg.obj;
                    dispatchRequest(m);
                    return true;
                }
                case MSG_CALLBACK: {
                    // h5 -> native
                    JsMessage m = (JsMessage) msg.obj;
                    executeCallback(m);
                    return true;
                }
                case MSG_NATIVE_REQUEST:    // native -> h5
                case MSG_RESULT: {          // native -> h5
                    JsMessage m = (JsMessage) msg.obj;
                    evaluateNativeCallback(m);
                    return true;
                }
            }
            return false;
        }
    });

    public DefaultJsHandler defaultHandler;
    public String overrideUrl;
    public Context context;

    public interface JsHandler {
        void handle(JsMessage msg);
    }

    public interface JsCallback {
        void onResult(JsMessage jsMessage, JSONObject result);
    }


    public interface DefaultJsHandler {
        void handle(JsMessage msg);

        boolean handleNamed(String name, JsMessage msg);
    }

    public JsBridge(WebView webView) {
        this.webView = webView;
        handlers = new HashMap<>();
        callbacks = new HashMap<>();
        // The interface starts with no injection script, so the first inject call builds it.
        webView.addJavascriptInterface(new WebAppInterface(""), JS_INTERFACE_NAME);
        context = webView.getContext();
    }

    /**
     * The callback is stored under the new serial before posting, so the page's answer can be
     * matched to it. The posted type 3 message goes to evaluateNativeCallback. With a null
     * callback the request is still sent, but any answer is only logged.
     */
    public void sendRequest(String action, JSONObject params, JsCallback callback) {
        JsMessage msg = new JsMessage(action, params, MSG_NATIVE_REQUEST);
        if (callback != null) {
            callbacks.put(msg.serial, callback);
        }
        handler.obtainMessage(msg.type, msg).sendToTarget();
    }

    public final void dispatchRequest(JsMessage msg) {
        // optString gives an empty name, not null, when the key is missing, so such messages stop
        // here.
        if (TextUtils.isEmpty(msg.getName())) return;
        JsHandler handler = handlers.get(msg.getName());
        if (handler != null) {
            // The handler answers by calling setResult on msg: a posted request sends its result
            // to the page, and a synchronous one keeps it in msg for execute to return.
            handler.handle(msg);
        } else if (defaultHandler != null) {
            defaultHandler.handle(msg);
        } else {
            // No handler: the page gets the handlers' error answer (code 99999) instead of waiting.
            JSONObject error = new JSONObject();
            try {
                error.put("code", "99999");
                error.put("message", "unknown api: " + msg.getName());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            msg.setResult(error);
        }
    }

    public final void executeCallback(JsMessage msg) {
        // Answers are matched by serial, so an answer whose serial was never stored, or was
        // already removed, is only logged.
        JsCallback callback = callbacks.get(msg.serial);
        if (callback != null) {
            callback.onResult(msg, msg.getResult());
            callbacks.remove(msg.serial);
        } else {
            BridgeLog.errorWithTag(TAG, "executeJavascriptCallback.command not found:" + msg.toString());
        }
    }

    public final void evaluateNativeCallback(JsMessage msg) {
        String js = msg.toString();
        // The whole message, with serial, type, name, params and result, is the single argument of
        // NATIVE_CALLBACK_FUNC; the script's return value is ignored.
        webView.evaluateJavascript("javascript:" + NATIVE_CALLBACK_FUNC + "(" + js + ")", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
            }
        });
    }

    public final String getCurrentHost() {
        // When overrideUrl is set, it replaces the WebView's current URL; an empty URL gives null.
        String url = overrideUrl;
        if (url == null) {
            url = webView.getUrl();
        }
        if (TextUtils.isEmpty(url)) return null;
        Uri uri = Uri.parse(url);
        if (uri == null) return null;
        return uri.getHost();
    }

    public class JsMessage {
        public String serial;
        public String name;
        public JSONObject params;
        public JSONObject result;
        public int type;

        public void clear() {
            this.serial = null;
            this.name = null;
            this.params = null;
            this.result = null;
            this.type = 0;
        }

        public String getName() {
            return name;
        }

        public JSONObject getParams() {
            return params;
        }

        public JSONObject getResult() {
            return result;
        }

        public void setResult(JSONObject result) {
            // The type becomes MSG_RESULT before posting. Example: a request read with type 1 is
            // posted as type 4 and reaches evaluateNativeCallback, while one read with type 5 only
            // keeps its result and type 4 for execute's toString.
            this.result = result;
            int type = this.type;
            this.type = MSG_RESULT;
            if (type != MSG_SYNC) {
                handler.obtainMessage(this.type, this).sendToTarget();
            }
        }

        @Override
        public String toString() {
            JSONObject json = new JSONObject();
            try {
                json.put(KEY_SERIAL, this.serial);
                json.put(KEY_TYPE, this.type);
                json.put(KEY_NAME, this.name);
                json.put(KEY_PARAMS, this.params);
                json.put(KEY_RESULT, this.result);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return json.toString();
        }

        public void setResult(String json) {
            // If json does not parse, result stays null and a null result is still sent.
            JSONObject result = null;
            try {
                result = new JSONObject(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            setResult(result);
        }

        public JsMessage(JSONObject json) {
            // Missing keys give an empty serial and name, null params and result, and type 0.
            this.serial = json.optString(KEY_SERIAL);
            this.name = json.optString(KEY_NAME);
            this.params = json.optJSONObject(KEY_PARAMS);
            this.result = json.optJSONObject(KEY_RESULT);
            this.type = json.optInt(KEY_TYPE);
        }

        public JsMessage(String name, JSONObject params, int type) {
            // Messages built here start on the native side and take a fresh counter serial.
            this.serial = nextSerial();
            this.name = name;
            this.params = params;
            this.type = type;
        }

        public void setResult(Bundle data) {
            JSONObject _json = null;
            try {
                // A Bundle that cannot be converted gives a null result, which is still sent.
                _json = BundleJson.bundleToJson(data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            setResult(_json);
        }

        public void setResult(String key, String value) {
            JSONObject json = new JSONObject();
            try {
                json.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            setResult(json);
        }

        public void setResult(String key, int value) {
            JSONObject json = new JSONObject();
            try {
                json.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            setResult(json);
        }

        public void setResult(String key, boolean value) {
            JSONObject json = new JSONObject();
            try {
                json.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            setResult(json);
        }

    }

    public static String nextSerial() {
        return generateSerial();
    }

    public static String generateSerial() {
        serialCounter++;
        return NATIVE_PREFIX + serialCounter;
    }

    @Keep
    public class WebAppInterface {
        private String jsInjection;

        public WebAppInterface(String jsInjection) {
            this.jsInjection = jsInjection;
        }

        // 核心方法
        @JavascriptInterface
        public String execute(String fun) throws JSONException {
            // Called from the WebView's JavaScript thread, not the handler's thread; a malformed
            // string throws JSONException back to the page's call.
            JSONObject json = new JSONObject(fun);
            JsMessage msg = new JsMessage(json);
            if (msg.type == MSG_SYNC) {
                // Synchronous requests are handled on this thread, so a result set during dispatch
                // is in the returned string.
                dispatchRequest(msg);
            } else {
                handler.obtainMessage(msg.type, msg).sendToTarget();
            }

            return msg.toString();
        }

        @JavascriptInterface
        public String inject() {
            if (TextUtils.isEmpty(jsInjection)) {
                // Built once and cached; later calls return the same script.
                jsInjection = JsBridgeInjector.buildInjectionScript(context, JS_INTERFACE_NAME, this);
            }
            return jsInjection;
        }

        @JavascriptInterface
        public void setResult(String result) throws JSONException {
            JSONObject json = new JSONObject(result);
            JsMessage msg = new JsMessage(json);
            // Every page answer is forced to MSG_CALLBACK, whatever type the page set, so it
            // reaches executeCallback.
            msg.type = MSG_CALLBACK;
            handler.obtainMessage(msg.type, msg).sendToTarget();
        }

        @JavascriptInterface
        public void log(String msg) {
            BridgeLog.debugWithTag(TAG, msg);
        }
    }


    public void clearHandlers() {
        // Pending native callbacks are dropped too, so answers that arrive later are only logged.
        this.handlers.clear();
        this.callbacks.clear();
    }

    public void registerHandler(String action, JsHandler handler) {
        handlers.put(action, handler);
    }

    public void setOverrideUrl(String url) {
        this.overrideUrl = url;
    }

    public void setDefaultHandler(DefaultJsHandler defaultHandler) {
        this.defaultHandler = defaultHandler;
    }
}
