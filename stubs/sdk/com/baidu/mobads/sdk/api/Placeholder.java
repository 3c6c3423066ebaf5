// Stand-in for the Baidu ad SDK (not served): shared placeholder "Ad" view and main-looper posting.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

final class Placeholder {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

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

    static void post(Runnable task) {
        MAIN.post(task);
    }

    static boolean invalid(String codeId) {
        return codeId == null || codeId.isEmpty();
    }

    /** A solid view with the word "Ad": a tap runs onClick, the "X" in its corner runs onClose. */
    static FrameLayout view(Context context, Runnable onClick, Runnable onClose) {
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(Color.rgb(0x2E, 0x8B, 0x57));
        TextView label = new TextView(context);
        label.setText("Ad");
        label.setTextColor(Color.WHITE);
        label.setGravity(Gravity.CENTER);
        root.addView(label, new FrameLayout.LayoutParams(-1, -1));
        if (onClick != null) {
            root.setOnClickListener(v -> onClick.run());
        }
        if (onClose != null) {
            TextView close = new TextView(context);
            close.setText("X");
            close.setTextColor(Color.WHITE);
            close.setPadding(24, 12, 24, 12);
            close.setOnClickListener(v -> onClose.run());
            root.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        }
        return root;
    }

    /** Lays a placeholder over the activity; its "X" removes it and then runs onClose. */
    static FrameLayout showOver(Activity activity, Runnable onClick, Runnable onClose) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        FrameLayout[] shown = new FrameLayout[1];
        shown[0] = view(activity, onClick, () -> {
            content.removeView(shown[0]);
            if (onClose != null) {
                onClose.run();
            }
        });
        content.addView(shown[0], new FrameLayout.LayoutParams(-1, -1));
        return shown[0];
    }

    /** Runs the task once, the first time the view is attached to a window (the ad is seen). */
    static void onFirstAttach(View view, Runnable task) {
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                task.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }
}
