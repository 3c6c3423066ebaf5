// Stand-in for the Pangle ad SDK (not served): shared placeholder "Ad" view and main-looper posting.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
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

    private Placeholder() {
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
        root.setBackgroundColor(Color.rgb(0xE0, 0x6C, 0x1F));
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
