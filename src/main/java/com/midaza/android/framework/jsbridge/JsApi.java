/*
 * Base for a named bridge handler that turns a page message's params into a typed request and
 * passes it, with its holder, to the subclass. attach runs before the api center registers the
 * handler, and detach runs on teardown. While detached, incoming messages are ignored and getOwner
 * returns null.
 */
package com.midaza.android.framework.jsbridge;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import web.bridge.JsApiRequest;
import web.bridge.WebBridgeHolder;

/**
 * 简言: h5 交互的 API
 */
public abstract class JsApi<JsApiOwner, TReq extends JsApiRequest> implements JsBridge.JsHandler {
    public WebBridgeHolder<JsApiOwner> context;

    @Override
    public final void handle(@NonNull JsBridge.JsMessage msg) {
        // Reads the field once so the null check and the calls below use the same holder even if
        // detach runs in between.
        WebBridgeHolder<JsApiOwner> context = this.context;
        if (context != null) {
            TReq req = context.callback.fromJson(msg.getParams()
                    .toString(), getRequestType());
            if (req != null) {
                handle(context, req, msg);
            }
        }
    }


    public abstract void handle(@NonNull WebBridgeHolder<JsApiOwner> context, @NonNull TReq req, @NonNull JsBridge.JsMessage msg);

    public abstract Class<? extends TReq> getRequestType();

    public final void attach(@NonNull WebBridgeHolder<JsApiOwner> context) {
        this.context = context;
        // The context is set before the hook runs, so getOwner already works inside onAttach.
        onAttach(context);
    }

    @Nullable
    public JsApiOwner getOwner() {
        WebBridgeHolder<JsApiOwner> context = this.context;
        if (context == null)
            return null;
        return context.data;
    }

    public final void detach() {
        // The context is cleared before the hook runs, so getOwner returns null inside onDetach.
        this.context = null;
        onDetach();
    }

    public void onAttach(WebBridgeHolder<JsApiOwner> context) {

    }

    public void onDetach() {

    }

    @Nullable
    public WebBridgeHolder<JsApiOwner> getContext() {
        return context;
    }
}
