package viewutil;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

public final class TintUtils {

    private TintUtils() {
    }

    /**
     * A tinted copy of the drawable; the resource itself is left as it is.
     */
    public static Drawable tint(Context context, @DrawableRes int id, @ColorInt int color) {
        Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(context, id).mutate());
        DrawableCompat.setTint(drawable, color);
        return drawable;
    }
}
