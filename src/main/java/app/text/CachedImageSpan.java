/*
 * Image span that keeps its drawable through a weak reference between draws and adds a centered
 * vertical alignment alongside bottom and baseline. draw gets the drawable from loadDrawable and
 * shifts the canvas so the image sits at the chosen alignment inside the line. It then restores
 * the canvas so later drawing is unaffected.
 */
package app.text;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.style.ImageSpan;

import java.lang.ref.WeakReference;

public class CachedImageSpan extends ImageSpan {

    /**
     * When passed as verticalAlignment, draw centers the image on the paint's ascent-to-descent
     * band rather than on the line bounds.
     */
    public static final int VERTICAL_ALIGN_CENTER = 2;
    /**
     * Held weakly so the drawable can be collected; loadDrawable refills it once it is cleared.
     */
    public WeakReference<Drawable> drawableRef;

    public CachedImageSpan(Context context, int resourceId) {
        super(context, resourceId);
    }

    public CachedImageSpan(Context context, int resourceId, int verticalAlignment) {
        super(context, resourceId, verticalAlignment);
    }

    public CachedImageSpan(Context context, Bitmap bitmap) {
        super(context, bitmap);
    }

    public CachedImageSpan(Context context, Bitmap bitmap, int verticalAlignment) {
        super(context, bitmap, verticalAlignment);
    }

    public CachedImageSpan(Context context, Uri uri) {
        super(context, uri);
    }

    public CachedImageSpan(Context context, Uri uri, int verticalAlignment) {
        super(context, uri, verticalAlignment);
    }

    public CachedImageSpan(Drawable drawable) {
        super(drawable);
    }

    public CachedImageSpan(Drawable drawable, int verticalAlignment) {
        super(drawable, verticalAlignment);
    }

    public CachedImageSpan(Drawable drawable, String source) {
        super(drawable, source);
    }

    public CachedImageSpan(Drawable drawable, String source, int verticalAlignment) {
        super(drawable, source, verticalAlignment);
    }

    /**
     * Returns the cached drawable if it is still reachable. Otherwise it calls getDrawable and
     * caches that result for the next draw.
     */
    public final Drawable loadDrawable() {
        Drawable drawable = drawableRef != null ? drawableRef.get() : null;
        if (drawable == null) {
            drawable = getDrawable();
            drawableRef = new WeakReference<>(drawable);
        }
        return drawable;
    }

    @Override
    public void draw(
            Canvas canvas,
            CharSequence text,
            int start,
            int end,
            float x,
            int top,
            int y,
            int bottom,
            Paint paint
    ) {
        Drawable drawable = loadDrawable();
        // save and restore bracket the translate, so text and spans drawn afterwards on this
        // canvas are not shifted.
        canvas.save();
        // Bottom alignment is the default for any other value. For example, bottom 120 and bounds
        // bottom 20 give 100, so the image ends at the line bottom.
        int transY = bottom - drawable.getBounds().bottom;
        // Baseline alignment lifts the image by the font descent so its bottom rests on the
        // baseline. For center, with y 100, ascent -30, descent 10 and height 20, transY is 100 -
        // 30 + 10 = 80, so the image spans 80 to 100 inside the 70 to 110 band.
        if (mVerticalAlignment == ALIGN_BASELINE) {
            transY -= paint.getFontMetricsInt().descent;
        } else if (mVerticalAlignment == VERTICAL_ALIGN_CENTER) {
            // center the drawable on the text's ascent/descent band
            transY = (int) (
                    y
                            + paint.ascent()
                            + (paint.descent() - paint.ascent() - drawable.getBounds().height()) / 2
            );
        }
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
