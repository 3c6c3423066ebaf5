/*
 * Image view whose measured height is always its measured width times mHeightWidthRate, which
 * defaults to 9/16 and can be changed through setHeightWidthRate.
 */
package com.norrinix.loader.view;

import android.content.Context;
import android.util.AttributeSet;

import com.norrinix.Logger;

public class HorizonRoundCornImageView extends RoundCornImageView {

    public static final String TAG = "HorizonRoundCornImageView";

    public float mHeightWidthRate = 0.5625f;

    public HorizonRoundCornImageView(Context context) {
        this(context, null);
    }

    public HorizonRoundCornImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizonRoundCornImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int actualWidth = getMeasuredWidth();
        // The height super.onMeasure chose is discarded; a 400-pixel width with the default rate
        // gives a height of 225.
        setMeasuredDimension(actualWidth, Math.round(actualWidth * mHeightWidthRate));
    }

    public void setHeightWidthRate(float heightWidthRate) {
        Logger.d(TAG, "setHeightWidthRate heightWidthRate: " + heightWidthRate);
        // Only stores the rate and requests no new layout, so the height changes on the next
        // measure pass.
        mHeightWidthRate = heightWidthRate;
    }
}
