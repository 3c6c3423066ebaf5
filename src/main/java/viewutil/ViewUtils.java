package viewutil;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

/**
 * Visibility, size, margins and children of views.
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    public static void setVisible(View view) {
        view.setVisibility(View.VISIBLE);
    }

    public static void setGone(View view) {
        view.setVisibility(View.GONE);
    }

    public static void setInvisible(View view) {
        view.setVisibility(View.INVISIBLE);
    }

    public static void setVisibleOrGone(View view, boolean visible) {
        if (view == null) return;
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public static void setVisibleOrInvisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Adds the child unless the parent already holds it.
     */
    public static void attachView(@Nullable ViewGroup parent, @Nullable View child) {
        if (parent == null || child == null || child.getParent() == parent) {
            return;
        }
        removeFromParent(child);
        parent.addView(child);
    }

    /** The first view of the given type in the tree under root (root included), or null. */
    @Nullable
    public static <T extends View> T findDescendant(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = findDescendant(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static void removeFromParent(@Nullable View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public static void replaceChildren(ViewGroup container, View view) {
        container.removeAllViews();
        removeFromParent(view);
        container.addView(view);
    }

    public static void replaceChildren(ViewGroup container, View view, ViewGroup.LayoutParams params) {
        container.removeAllViews();
        removeFromParent(view);
        container.addView(view, params);
    }

    /**
     * Lets the view draw outside its parents, from its parent up to the given ancestor.
     */
    public static void disableClipUpTo(ViewGroup ancestor, View view) {
        ViewParent parent = view.getParent();
        while (parent instanceof ViewGroup) {
            ((ViewGroup) parent).setClipChildren(false);
            ((ViewGroup) parent).setClipToPadding(false);
            if (parent == ancestor) {
                break;
            }
            parent = parent.getParent();
        }
    }

    public static void setViewSize(View view, int width, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, height);
        } else {
            params.width = width;
            params.height = height;
        }
        view.setLayoutParams(params);
    }

    public static void setBottomMargin(View view, int bottom) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).bottomMargin = bottom;
            view.setLayoutParams(params);
        }
    }

    public static void setMargins2(View view, int start, int top, int end, int bottom) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
            margins.setMarginStart(start);
            margins.topMargin = top;
            margins.setMarginEnd(end);
            margins.bottomMargin = bottom;
            view.setLayoutParams(margins);
        }
    }

    public static void setLeftPadding(View view, int left) {
        view.setPadding(left, view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
    }

    public static void setLeftDrawable(TextView view, @Nullable Drawable drawable) {
        Drawable[] drawables = view.getCompoundDrawablesRelative();
        view.setCompoundDrawablesRelative(withBounds(drawable), drawables[1], drawables[2], drawables[3]);
    }

    public static void setRightDrawable(TextView view, @Nullable Drawable drawable) {
        Drawable[] drawables = view.getCompoundDrawablesRelative();
        view.setCompoundDrawablesRelative(drawables[0], drawables[1], withBounds(drawable), drawables[3]);
    }

    /**
     * Bounds the caller set stay; a drawable with none gets its intrinsic size.
     */
    private static Drawable withBounds(@Nullable Drawable drawable) {
        if (drawable != null && drawable.getBounds().isEmpty()) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        return drawable;
    }

    public static void setLeftDrawableRes(TextView view, @DrawableRes int id) {
        setLeftDrawable(view, drawable(view.getContext(), id));
    }

    public static void setRightDrawableRes(TextView view, @DrawableRes int id) {
        setRightDrawable(view, drawable(view.getContext(), id));
    }

    private static Drawable drawable(Context context, @DrawableRes int id) {
        return id == 0 ? null : ContextCompat.getDrawable(context, id);
    }

    /**
     * Draws the view in shades of grey.
     */
    public static void setGrayscale(View view) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0f);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        view.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
    }
}
