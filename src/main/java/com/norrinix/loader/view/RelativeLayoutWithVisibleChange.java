package com.norrinix.loader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout that tells a listener when its window becomes visible or hidden.
 */
public class RelativeLayoutWithVisibleChange extends RelativeLayout {
    public interface OnWindowVisibilityChangedListener {
        void onWindowVisibilityChanged(boolean isVisible);
    }

    public OnWindowVisibilityChangedListener mListener;

    public RelativeLayoutWithVisibleChange(Context context) {
        super(context);
    }

    public RelativeLayoutWithVisibleChange(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnWindowVisibilityChangedListener(OnWindowVisibilityChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (mListener != null) {
            mListener.onWindowVisibilityChanged(visibility == VISIBLE);
        }
    }
}
