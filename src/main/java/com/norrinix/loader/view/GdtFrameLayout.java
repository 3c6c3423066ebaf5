package com.norrinix.loader.view;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The frame a GDT native ad is drawn into; it tells a listener when it is attached to and
 * detached from a window (the ad binds its views on attach).
 */
public class GdtFrameLayout extends FrameLayout {
    public interface AttachedToWindowListener {
        void onAttachedToWindow();

        void onDetachedFromWindow();
    }

    public AttachedToWindowListener mListener;

    public GdtFrameLayout(Context context) {
        super(context);
    }

    public void setOnAttachedToWindowListener(AttachedToWindowListener listener) {
        mListener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mListener != null) {
            mListener.onAttachedToWindow();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mListener != null) {
            mListener.onDetachedFromWindow();
        }
    }
}
