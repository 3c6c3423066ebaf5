package com.midaza.android.external.ui.badge;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

/**
 * Holds one content view and, over its top-right corner, an optional badge view.
 */
public class BadgeLayout extends FrameLayout {

    private View contentView;
    private View badgeView;

    public BadgeLayout(Context context) {
        super(context);
    }

    public BadgeLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /** Replaces the content view (the badge stays on top). */
    public void setContentView(@Nullable View view) {
        if (contentView != null) {
            removeView(contentView);
        }
        contentView = view;
        if (view != null) {
            BadgeUtils.detach(view);
            addView(view, 0, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
    }

    /** Replaces the badge; null removes it. */
    public void setBadgeView(@Nullable View view) {
        if (badgeView != null) {
            removeView(badgeView);
        }
        badgeView = view;
        if (view != null) {
            BadgeUtils.detach(view);
            addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
    }

    @Nullable
    public View getBadgeView() {
        return badgeView;
    }

    @Nullable
    public View getContentView() {
        return contentView;
    }
}
