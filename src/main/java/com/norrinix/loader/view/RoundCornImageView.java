package com.norrinix.loader.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.norrinix.ScreenUtils;

/**
 * An image with rounded corners (radius 8dp unless set).
 */
public class RoundCornImageView extends ImageView {
    public float mRadius;
    private final Path mPath = new Path();
    private final RectF mRect = new RectF();

    public RoundCornImageView(Context context) {
        this(context, null);
    }

    public RoundCornImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundCornImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mRadius = ScreenUtils.dp2px(context, 8);
    }

    public void setRadius(float radius) {
        mRadius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mRect.set(0, 0, getWidth(), getHeight());
        mPath.reset();
        mPath.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(mPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
