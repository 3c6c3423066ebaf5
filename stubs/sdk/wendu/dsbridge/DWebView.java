// Stand-in for DSBridge (wendu.dsbridge, not served): a WebView whose JS can call the methods of named Java objects, and
// which calls JS handlers registered by the page.
package wendu.dsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class DWebView extends WebView {
    private final Map<String, Object> javaScriptNamespaceInterfaces = new HashMap<>();

    public DWebView(Context context) {
        super(context);
        init();
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        super.addJavascriptInterface(new Object() {
            /** JS calls "namespace.method" with a JSON {data}; the Java method takes the data (Object). */
            @JavascriptInterface
            public String call(String methodName, String argStr) {
                String namespace = "";
                int dot = methodName.lastIndexOf('.');
                if (dot >= 0) {
                    namespace = methodName.substring(0, dot);
                    methodName = methodName.substring(dot + 1);
                }
                Object target = javaScriptNamespaceInterfaces.get(namespace);
                JSONObject ret = new JSONObject();
                try {
                    ret.put("code", -1);
                    if (target == null) {
                        return ret.toString();
                    }
                    Object arg = argStr == null ? null : new JSONObject(argStr).opt("data");
                    Method method = target.getClass().getMethod(methodName, Object.class);
                    if (method.getAnnotation(JavascriptInterface.class) == null) {
                        return ret.toString();
                    }
                    Object result = method.invoke(target, arg);
                    ret.put("code", 0);
                    ret.put("data", result);
                } catch (Exception e) {
                    // unknown method or failing call: code -1
                }
                return ret.toString();
            }
        }, "_dsbridge");
    }

    /** Adds a Java object whose @JavascriptInterface methods JS calls as "namespace.method"; null = no namespace. */
    public void addJavascriptObject(Object object, String namespace) {
        if (namespace == null) {
            namespace = "";
        }
        if (object != null) {
            javaScriptNamespaceInterfaces.put(namespace, object);
        }
    }

    /** Calls the handler the page registered under this name, with the arguments as a JSON array. */
    public <T> void callHandler(String method, Object[] args, final OnReturnValue<T> handler) {
        JSONArray array = new JSONArray();
        if (args != null) {
            for (Object arg : args) {
                array.put(arg);
            }
        }
        final String script = "window._handleMessageFromNative&&window._handleMessageFromNative("
                + JSONObject.quote(method) + "," + array + ")";
        post(new Runnable() {
            @Override
            public void run() {
                evaluateJavascript(script, new ValueCallback<String>() {
                    @Override
                    @SuppressWarnings("unchecked")
                    public void onReceiveValue(String value) {
                        if (handler != null) {
                            handler.onValue((T) value);
                        }
                    }
                });
            }
        });
    }
}
