package com.midaza.android.external.ui.badge;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

/**
 * Builds badges (a red dot or a small red text label) and puts them on a {@link BadgeLayout}.
 */
public final class BadgeUtils {

    private static final int BADGE_COLOR = Color.parseColor("#FF3B30");

    private BadgeUtils() {
    }

    /** An 8dp red dot. */
    public static TextView createDotBadge(BadgeLayout layout) {
        TextView dot = new TextView(layout.getContext());
        int size = dp(layout, 8);
        dot.setLayoutParams(new ViewGroup.LayoutParams(size, size));
        dot.setMinWidth(size);
        dot.setMinHeight(size);
        dot.setBackground(background(size / 2f));
        return dot;
    }

    /** A red rounded label for a short text. */
    public static TextView createTextBadge(BadgeLayout layout) {
        TextView text = new TextView(layout.getContext());
        text.setTextColor(Color.WHITE);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        text.setGravity(Gravity.CENTER);
        text.setSingleLine(true);
        int h = dp(layout, 4);
        text.setPadding(h, 0, h, 0);
        text.setBackground(background(dp(layout, 8)));
        return text;
    }

    /**
     * Shows {@code content} in the layout with {@code badge} over it (none when null); the tag
     * marks the badge so it can be told apart from others.
     */
    public static void attachBadge(View content, @Nullable TextView badge, String tag, BadgeLayout layout) {
        layout.setContentView(content);
        if (badge != null) {
            badge.setTag(tag);
        }
        layout.setBadgeView(badge);
    }

    static void detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    private static GradientDrawable background(float radius) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(BADGE_COLOR);
        d.setCornerRadius(radius);
        return d;
    }

    private static int dp(View view, int dp) {
        return Math.round(dp * view.getResources().getDisplayMetrics().density);
    }
}
