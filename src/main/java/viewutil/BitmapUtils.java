package viewutil;

import android.graphics.Bitmap;

public final class BitmapUtils {

    private BitmapUtils() {
    }

    public static Bitmap scale(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, false);
    }
}
