// Stand-in for the Baidu ad SDK (not served): the shared placeholder (adstandin.AdPlaceholder) in this SDK's colour.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

import adstandin.AdPlaceholder;

final class Placeholder extends AdPlaceholder {
    private static final int COLOR = Color.rgb(0x2E, 0x8B, 0x57);

    private static Activity resumed;
    private static boolean tracking;

    private Placeholder() {
    }

    /** Starts following the resumed activity, which a show without an activity argument draws over. */
    static void track(Context context) {
        if (tracking || !(context.getApplicationContext() instanceof Application)) {
            return;
        }
        tracking = true;
        if (context instanceof Activity) {
            resumed = (Activity) context;
        }
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(
                new Application.ActivityLifecycleCallbacks() {
                    @Override
                    public void onActivityResumed(Activity activity) {
                        resumed = activity;
                    }

                    @Override
                    public void onActivityDestroyed(Activity activity) {
                        if (resumed == activity) {
                            resumed = null;
                        }
                    }

                    @Override
                    public void onActivityCreated(Activity activity, Bundle state) {
                    }

                    @Override
                    public void onActivityStarted(Activity activity) {
                    }

                    @Override
                    public void onActivityPaused(Activity activity) {
                    }

                    @Override
                    public void onActivityStopped(Activity activity) {
                    }

                    @Override
                    public void onActivitySaveInstanceState(Activity activity, Bundle state) {
                    }
                });
    }

    /** The activity an ad made with this context is shown in: the context itself, else the resumed one. */
    static Activity activity(Context context) {
        return context instanceof Activity ? (Activity) context : resumed;
    }

    static FrameLayout view(Context context, Runnable onClick, Runnable onClose) {
        return view(context, COLOR, onClick, onClose);
    }

    static FrameLayout showOver(Activity activity, Runnable onClick, Runnable onClose) {
        return showOver(activity, COLOR, onClick, onClose);
    }
}
