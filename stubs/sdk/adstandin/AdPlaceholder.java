// Shared by the ad SDKs' stand-ins (none of those SDKs is served): the placeholder "Ad" view and main-looper
// posting. Each SDK's own Placeholder extends it and draws the view in that SDK's colour, which tells them apart.
package adstandin;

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

public class AdPlaceholder {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected AdPlaceholder() {
    }

    public static void post(Runnable task) {
        MAIN.post(task);
    }

    public static void postDelayed(Runnable task, long delayMs) {
        MAIN.postDelayed(task, delayMs);
    }

    public static void cancel(Runnable task) {
        MAIN.removeCallbacks(task);
    }

    public static boolean invalid(String codeId) {
        return codeId == null || codeId.isEmpty();
    }

    /** A solid view with the word "Ad": a tap runs onClick, the "X" in its corner (when onClose is set) runs onClose. */
    public static FrameLayout view(Context context, int color, Runnable onClick, Runnable onClose) {
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(color);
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
    public static FrameLayout showOver(Activity activity, int color, Runnable onClick, Runnable onClose) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        FrameLayout[] shown = new FrameLayout[1];
        shown[0] = view(activity, color, onClick, () -> {
            content.removeView(shown[0]);
            if (onClose != null) {
                onClose.run();
            }
        });
        content.addView(shown[0], new FrameLayout.LayoutParams(-1, -1));
        return shown[0];
    }

    /** Runs the task once, the first time the view is attached to a window (the ad is seen). */
    public static void onFirstAttach(View view, Runnable task) {
        if (view.isAttachedToWindow()) {
            post(task);
            return;
        }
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
