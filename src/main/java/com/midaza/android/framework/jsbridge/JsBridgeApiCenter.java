/*
 * Keeps, per class key, a set of JsApi classes and installs new instances of them on a bridge
 * holder. registerApis creates, attaches and registers one handler per class under its
 * JavascriptApi name. unregisterApis detaches every JsApi handler on the bridge and clears its
 * handlers and callbacks. bindToLifecycle registers at once and unregisters when the owner reaches
 * ON_DESTROY.
 */
package com.midaza.android.framework.jsbridge;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import web.bridge.JsApiRequest;
import web.bridge.WebBridgeHolder;

/**
 * 简言: JsBridgeApi 管理中心，管理 JsApi 与 JsApiOwner 之间的绑定和解绑
 */
public class JsBridgeApiCenter<T> {

    public static final Map<Class<?>, JsBridgeApiCenter> instances = new ConcurrentHashMap<>();

    /**
     * 单例模式，不同的 T 对应 不同的 JsApiCenter
     */
    public static <T> JsBridgeApiCenter<T> getInstance(Class<T> tClz) {
        // The first read takes no lock; the second read, made under the lock, stops two threads
        // from each creating a center for the same class.
        JsBridgeApiCenter<T> center = instances.get(tClz);
        if (center == null) {
            synchronized (JsBridgeApiCenter.class) {
                center = instances.get(tClz);
                if (center == null) {
                    instances.put(tClz, (center = new JsBridgeApiCenter<>()));
                }
            }
        }
        return center;
    }


    /**
     * A HashSet, so adding a class twice has no effect and the registration order is not fixed.
     */
    public final Set<Class<? extends JsApi<T, ? extends JsApiRequest>>> apiClasses = new HashSet<>();

    /**
     * 注册绑定 JsApi 绑定到 JsApiOwner
     */
    public void registerApis(WebBridgeHolder<T> context) {
        try {
            for (Class<? extends JsApi<T, ? extends JsApiRequest>> api : apiClasses) {
                JavascriptApi cname = api.getAnnotation(JavascriptApi.class);
                // newInstance needs an accessible no-argument constructor; a failure is printed
                // and ends the loop, and apis registered before it stay registered.
                JsApi<T, ? extends JsApiRequest> handler = api.newInstance();
                handler.attach(context);
                // This exception is not one of those caught below, so it reaches the caller.
                if (cname == null)
                    throw new IllegalArgumentException(api.getName() + "must has JavascriptApi annotation");
                // Two classes with the same name replace each other in the bridge's map.
                context.bridge.registerHandler(cname.name(), handler);
            }
        } catch (IllegalAccessException | InstantiationException e) {
            e.printStackTrace();
        }
    }

    public void bindToLifecycle(@NonNull LifecycleOwner lifecycleOwner, WebBridgeHolder<T> context) {
        registerApis(context);
        lifecycleOwner.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    unregisterApis(context);
                    // The observer removes itself, so unregistering runs only once.
                    source.getLifecycle().removeObserver(this);
                }
            }
        });
    }

    public void unregisterApis(WebBridgeHolder<T> context) {
        // Every JsApi on the bridge is detached, including any that this center did not create.
        for (JsBridge.JsHandler handler : context.bridge.handlers.values()) {
            if (handler instanceof JsApi) {
                ((JsApi) handler).detach();
            }
        }
        context.bridge.clearHandlers();
    }

    public Set<Class<? extends JsApi<T, ? extends JsApiRequest>>> getApiClasses() {
        return apiClasses;
    }

    public void addApiClass(Class<? extends JsApi<T, ? extends JsApiRequest>> jsApiClz) {
        apiClasses.add(jsApiClz);
    }
}
