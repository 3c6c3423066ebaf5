/*
 * Keeps the frame at a height of 9/16 of its width by measuring normally, then overriding the
 * height and pushing the same size into the first child's layout parameters. The public isReset
 * flag and lastWidth together gate that work, so setting isReset to false from outside forces the
 * next measure pass to redo it.
 */
package com.norrinix.loader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.norrinix.Logger;

public class HorizonFrameLayout extends FrameLayout {

    public static final String TAG = "HorizonFrameLayout";

    /**
     * Setting this false forces the resize on the next measure pass; onMeasure sets it true once
     * the resize has run.
     */
    public boolean isReset = false;

    private int lastWidth = 0;

    public HorizonFrameLayout(Context context) {
        this(context, null);
    }

    public HorizonFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizonFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Runs on the first measure pass and whenever the measured width changes. Other passes keep
        // whatever height super.onMeasure gives, which then follows the child sized here.
        if (!isReset || getMeasuredWidth() != lastWidth) {
            isReset = true;
            int parentWidth = getMeasuredWidth();
            lastWidth = parentWidth;
            // 9/16 of the width, so a 1080-pixel width gives 607.5, which rounds to a 608-pixel
            // height.
            int parentHeight = Math.round(0.5625f * parentWidth);
            setMeasuredDimension(parentWidth, parentHeight);
            View childView = getChildAt(0);
            Logger.d(TAG, "onMeasure width: " + parentWidth
                    + ", height: " + parentHeight + ", childView: " + childView);
            if (childView != null) {
                ViewGroup.LayoutParams layoutParam = childView.getLayoutParams();
                if (layoutParam != null) {
                    layoutParam.width = parentWidth;
                    layoutParam.height = parentHeight;
                    // Reassigning the params requests a new layout, which measures again; the
                    // width check stops this resize from repeating on that pass.
                    childView.setLayoutParams(layoutParam);
                } else {
                    Logger.d(TAG, "onMeasure layoutParam is null");
                }
            }
        }
    }
}
