/*
 * Assembles the JavaScript bridge text for a WebView and runs scripts in it. buildInjectionScript
 * joins asset scripts, an optional generated interface registration and the static extraScript in
 * a fixed order. buildInterfaceScript finds @JavascriptInterface methods by reflection through
 * isJavascriptInterface. evaluateScript executes a script and logs the value that comes back.
 */
package app.webutil;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;

/**
 * js注入器
 */

@SuppressWarnings({"DeprecatedIsStillUsed", "all"})
public class JsBridgeInjector {

    // Static and shared by every call; when non-empty, it is appended after the optional interface
    // part and before the bridge and command assets.
    @Deprecated
    public static String extraScript;

    /**
     * 构建注入脚本
     *
     * @param context 上下文
     * @param scope   范围
     * @param targets 目标
     */
    public static String buildInjectionScript(Context context, String scope, Object targets) {
        String injectionScript = "";
        // The injector asset and the generated method list are added only when
        // Switches.isAllowed() returns false; an asset that cannot be read adds an empty string.
        if (!Switches.isAllowed()) {
            injectionScript += AssetReader.readAsset(context, "web/js/poet-js-native-interface-injector.js");
            injectionScript += buildInterfaceScript(scope, targets);
        }
        if (!TextUtils.isEmpty(extraScript)) {
            injectionScript += extraScript;
        }
        injectionScript += AssetReader.readAsset(context, "web/js/poet-js-native-bridge.js");
        injectionScript += AssetReader.readAsset(context, "web/js/poet-js-native-command.js");
        return injectionScript;
    }

    public static String buildInterfaceScript(@NonNull String scope, @NonNull Object obj4j) {
        // 获取js（javaScript）注入命令
        Set<String> funcNames = new HashSet<>();
        // getMethods includes inherited public methods, and the set keeps overloads to one name:
        // foo(), foo(int) and bar() give ['foo', 'bar', ] in an order the set chooses.
        for (Method method : obj4j.getClass().getMethods()) {
            if (isJavascriptInterface(method)) funcNames.add(method.getName());
        }
        String args = "";
        for (String name : funcNames) {
            args += String.format("'%s', ", name);
        }
        return String.format("EasyJS.inject('%s', [%s]);", scope, args);
    }

    /**
     * 执行脚本
     *
     * @param webView web视图
     * @param scripts 脚本
     */
    public static void evaluateScript(WebView webView, String scripts) {
        // The callback value reaches BridgeLog.debug, which prints it only when logging is
        // enabled.
        webView.evaluateJavascript("javascript:" + scripts, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                BridgeLog.debug(value);
            }
        });
    }

    /**
     * 是否是js接口方法
     */
    public static boolean isJavascriptInterface(@NonNull Method method) {
        return method.getAnnotation(JavascriptInterface.class) != null;
    }
}
