package titlebar;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

/**
 * A title bar: a left slot (back by default), a title and a right slot.
 */
public interface TitleBar {

    TitleBar setLeftImage(@Nullable Drawable drawable);

    TitleBar setRightImage(@Nullable Drawable drawable);

    TitleBar setTitle(CharSequence text);

    TitleBar setTitle(@StringRes int text);

    TitleBar setLeftVisibility(int visibility);

    TitleBar setRightVisibility(int visibility);

    ImageView getLeftChildImageView();

    ImageView getRightChildImageView();

    TitleBar setLeftView(View view);

    TitleBar setRightView(View view);

    TitleBar setLeftViewWithParams(View view, ViewGroup.LayoutParams params);

    TitleBar setRightViewWithParams(View view, ViewGroup.LayoutParams params);

    TitleBar setLeftClickEnabled(boolean enable);

    TitleBar setLeftClickListener(View.OnClickListener listener);

    TitleBar setRightClickListener(View.OnClickListener listener);

    TitleBar setLeftImageResource(@DrawableRes int resId);

    TitleBar setRightImageResource(@DrawableRes int resId);

    FrameLayout getLeftViewContainer();

    FrameLayout getRightViewContainer();

    ViewGroup getRoot();

    TextView getTvTitle();
}
