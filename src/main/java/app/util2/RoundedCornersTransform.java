/*
 * Glide bitmap transformation that centre-crops an image to the requested size and then rounds its
 * corners. The radius is converted from dp to pixels using the system display density when the
 * object is built. roundBitmap draws the source through a clamped BitmapShader into a same-size
 * ARGB_8888 bitmap, filling a rounded rectangle that spans the whole area.
 */
package app.util2;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

public class RoundedCornersTransform extends BitmapTransformation {
    /**
     * Static, holding the radius of the most recently built instance; used by the static roundBitmap.
     */
    public static float radius;

    /**
     * Corner radius in pixels for this instance; with a density of 3 and the default 4 dp it is
     * 12.
     */
    private final float mRadius;

    public RoundedCornersTransform(Context context) {
        this(context, 4);
    }

    public RoundedCornersTransform(Context context, int dp) {
        mRadius = Resources.getSystem().getDisplayMetrics().density * ((float) dp);
        radius = mRadius;
    }

    // rounds the corners of the centre-cropped bitmap
    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return roundBitmap(pool, TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight), mRadius);
    }

    // adds nothing to the cache key
    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
    }

    /**
     * Identifier made of the class name and the rounded pixel radius, so a radius of 12.0 appends
     * 12.
     */
    public String getId() {
        return getClass().getName() + Math.round(mRadius);
    }

    public static Bitmap roundBitmap(BitmapPool mBitmapPool, Bitmap bitmap) {
        return roundBitmap(mBitmapPool, bitmap, radius);
    }

    private static Bitmap roundBitmap(BitmapPool mBitmapPool, Bitmap bitmap, float radius) {
        if (bitmap == null) {
            return null;
        }
        // If the pool yields no bitmap of this size, a new one is created.
        Bitmap bitmap1 = mBitmapPool.get(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        if (bitmap1 == null) {
            bitmap1 = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(bitmap1);
        Paint mPaint = new Paint();
        mPaint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        mPaint.setAntiAlias(true);
        canvas.drawRoundRect(new RectF(0.0f, 0.0f, (float) bitmap.getWidth(), (float) bitmap.getHeight()), radius, radius, mPaint);
        return bitmap1;
    }
}
