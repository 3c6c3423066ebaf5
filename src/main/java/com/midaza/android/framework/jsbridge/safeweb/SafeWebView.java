/*
 * Exposes Java objects to page scripts through a WebView, directly or through JavaScript prompts.
 * When Switches.isAllowed() is true it acts as a plain WebView. Otherwise addJavascriptInterface
 * stores each object and its bridge-eligible methods in jsObjects and jsMethods, and installs
 * JsPromptChromeClient around any chrome client. That client answers prompts whose message names a
 * registered object: it decodes the default value into a method name and arguments, invokes the
 * method by reflection, and returns its String result as the prompt answer.
 */
package com.midaza.android.framework.jsbridge.safeweb;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import chromeclient.ChromeClientDelegate;
import app.webutil.JsBridgeInjector;
import app.webutil.Switches;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SafeWebView extends WebView {

    public static final String CHARSET = "UTF-8";
    /**
     * Separates the method name from the argument list, and arguments from each other, so a
     * literal colon inside a value must be percent-encoded.
     */
    public static final String SEPARATOR = ":";

    /**
     * Outer key is the registered object name; inner key is methodKey(name, parameter count).
     */
    public Map<String, Map<String, Method>> jsMethods;
    public Map<String, Object> jsObjects;
    public WebChromeClient chromeClient;

    @Override
    public void addJavascriptInterface(Object object, String name) {
        if (Switches.isAllowed()) {
            super.addJavascriptInterface(object, name);
        }
        else {
            // Installs the prompt-intercepting client that dispatches bridge calls
            if (null == chromeClient) {
                setWebChromeClient(new WebChromeClient());
            }
            registerJsObject(object, name);
        }
    }

    /**
     * Registering a name again replaces both its object and its method table, and only methods
     * that pass JsBridgeInjector.isJavascriptInterface become callable.
     */
    public final void registerJsObject(Object object, String name) {
        if (null == jsObjects) {
            jsObjects = new HashMap<>();
        }
        jsObjects.put(name, object);

        Map<String, Method> map = new HashMap<>();
        Method[] methods = object.getClass().getMethods();
        for (Method method : methods) {
            if (JsBridgeInjector.isJavascriptInterface(method)) {
                map.put(methodKey(method.getName(),
                        method.getParameterTypes().length), method);
            }
        }

        if (null == jsMethods) {
            jsMethods = new HashMap<>();
        }
        jsMethods.put(name, map);
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        if (Switches.isAllowed()) {
            super.setWebChromeClient(client);
        }
        else {
            // Each call wraps the given client in a new JsPromptChromeClient and stores it, which
            // is the field addJavascriptInterface checks before installing a default client.
            chromeClient = new JsPromptChromeClient(client);
            super.setWebChromeClient(chromeClient);
        }
    }

    public SafeWebView(Context context) {
        super(context);
    }

    public SafeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SafeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SafeWebView(Context context, AttributeSet attrs,
            int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public final class JsPromptChromeClient extends ChromeClientDelegate {

        public JsPromptChromeClient(WebChromeClient client) {
            super(client);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message,
                String defaultValue, JsPromptResult result) {
            if (isBridgeCall(message, defaultValue)) {
                // Returning true after confirm tells the WebView the prompt is handled, so no
                // dialog is shown.
                result.confirm(callJsMethod(message, defaultValue));
                return true;
            }

            return super.onJsPrompt(view, url, message, defaultValue, result);
        }

        // A prompt is a bridge call when its message names a registered JS object
        public final boolean isBridgeCall(String message, String defaultValue) {
            if (Switches.isAllowed()) {
                return false;
            }

            // Prompts without a message or default value pass through to the wrapped client.
            if (null == jsObjects || TextUtils.isEmpty(message) ||
                    TextUtils.isEmpty(defaultValue)) {
                return false;
            }

            return jsObjects.containsKey(message);
        }

        // Text is "<encoded method name>:<encoded argument list>"
        @NonNull
        public final String callJsMethod(@NonNull String objClass,
                @NonNull String text) {
            String retval = "";
            Map<String, Method> map = jsMethods.get(objClass);
            // Only the first two colon-separated pieces are used; any further pieces are ignored.
            String[] args = splitArgs(text);

            try {
                // For text "getUser:x%3Ay", funcName is "getUser" and decodeArgs("x%3Ay") gives
                // ["x", "y"], so the lookup key is "getUser-2".
                String funcName = decodeArg(args[0]);
                Object[] array = new Object[0];
                if (args.length > 1) {
                    array = decodeArgs(args[1]);
                }
                Method method = map.get(methodKey(funcName, array.length));

                if (null == method) {
                    Log.e("SafeWebView", "NoSuchMethod:" + funcName + "in class:" +
                            objClass);
                    return retval;
                }

                if (JsBridgeInjector.isJavascriptInterface(method)) {
                    Object object = jsObjects.get(objClass);
                    // Any exception, including a non-String return caught by the cast, leaves the
                    // answer as the empty string.
                    retval = (String) method.invoke(object, array);
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }

            return retval;
        }

        public final String decodeArg(@NonNull String arg)
                throws UnsupportedEncodingException {
            return URLDecoder.decode(arg, CHARSET);
        }

        public final String[] splitArgs(@NonNull String str) {
            return str.split(SEPARATOR);
        }

        public final Object[] decodeArgs(@NonNull String str)
                throws UnsupportedEncodingException {
            // Decodes the whole list once, splits on the colons that decoding revealed, then
            // decodes each piece again.
            String[] ss = splitArgs(decodeArg(str));
            List<Object> list = new ArrayList<>();

            for (String s : ss) {
                list.add(decodeArg(s));
            }

            return list.toArray();
        }
    }

    /**
     * Joins a name and an argument count, e.g. ("getUser", 2) gives "getUser-2"; methods sharing a
     * name and count share one key, and only one is kept.
     */
    public final String methodKey(@NonNull String name, int length) {
        return name + "-" + length;
    }

}
