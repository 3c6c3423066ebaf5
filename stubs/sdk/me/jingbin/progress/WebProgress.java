// Stand-in for the WebProgress library (me.jingbin.progress, not served): a thin bar over the top
// of a web page that shows how far the page has loaded.
package me.jingbin.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class WebProgress extends FrameLayout {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;

    public WebProgress(Context context) {
        this(context, null);
    }

    public WebProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        paint.setColor(Color.GREEN);
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    /** Shows the bar from the start of a load. */
    public void start() {
        progress = 0;
        setVisibility(View.VISIBLE);
        invalidate();
    }

    /** Moves the bar to {@code newProgress} (0..100); at 100 the bar goes away. */
    public void setWebProgress(int newProgress) {
        progress = Math.max(0, Math.min(100, newProgress));
        if (progress >= 100) {
            hide();
        } else {
            setVisibility(View.VISIBLE);
            invalidate();
        }
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), paint);
    }
}
