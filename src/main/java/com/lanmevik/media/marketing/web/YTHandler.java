package com.lanmevik.media.marketing.web;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Carries the page's JS requests to the main thread and hands them to the listener while the
 * activity is alive.
 */
public class YTHandler extends Handler {
    private final WeakReference<Activity> activity;
    private HandleMsgListener listener;

    public interface HandleMsgListener {
        void handleMsg(Message msg, int what);
    }

    public YTHandler(Activity activity) {
        super(Looper.getMainLooper());
        this.activity = new WeakReference<>(activity);
    }

    public void setListener(HandleMsgListener listener) {
        this.listener = listener;
    }

    @Override
    public void handleMessage(Message msg) {
        Activity host = activity.get();
        if (host != null && !host.isFinishing() && listener != null) {
            listener.handleMsg(msg, msg.what);
        }
    }
}
