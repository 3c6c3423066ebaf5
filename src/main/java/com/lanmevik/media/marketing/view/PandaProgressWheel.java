package com.lanmevik.media.marketing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Loading wheel of PandaPBLoadingView: an arc that turns while spinning, or stands at a set
 * progress (0..1).
 */
public class PandaProgressWheel extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private boolean spinning;
    private float progress;
    private float startAngle;

    public PandaProgressWheel(Context context) {
        this(context, null);
    }

    public PandaProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#FF8C00"));
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    public void spin() {
        spinning = true;
        invalidate();
    }

    public void setProgress(float progress) {
        spinning = false;
        this.progress = Math.min(progress, 1f);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = paint.getStrokeWidth();
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        if (spinning) {
            canvas.drawArc(bounds, startAngle, 90, false, paint);
            startAngle = (startAngle + 10) % 360;
            postInvalidateOnAnimation();
        } else {
            canvas.drawArc(bounds, -90, progress * 360, false, paint);
        }
    }
}
