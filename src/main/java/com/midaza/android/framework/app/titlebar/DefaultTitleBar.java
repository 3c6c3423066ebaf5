/*
 * RelativeLayout title bar: each constructor inflates the layout, looks up the two side
 * containers, the title and the two side children, then wires container clicks. A left tap
 * navigates back by default and then calls any extra listener; a right tap only calls its
 * listener. Setters return this for chaining. The image setters go through getLeftChildImageView
 * and getRightChildImageView, which reuse the current child if it is an ImageView or swap in a new
 * one from ImageViewFactory. Every path that puts content into a side also makes that side
 * visible.
 */
package com.midaza.android.framework.app.titlebar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.midaza.android.framework.app.R;

import titlebar.ImageViewFactory;
import titlebar.TitleBar;

import viewutil.ActivityUtils;
import viewutil.ViewUtils;

/**
 * default title bar.
 */
public class DefaultTitleBar extends RelativeLayout implements TitleBar {
    public FrameLayout leftContainer;
    public FrameLayout rightContainer;
    public TextView titleView;
    /**
     * Back navigation on a left tap stays on until setLeftClickEnabled(false); leftClickListener
     * runs either way.
     */
    public boolean leftClickEnabled = true;
    public OnClickListener leftClickListener;
    public OnClickListener rightClickListener;
    /**
     * leftView and rightView track each container's current child: first the view found by id,
     * later whatever the set…View methods installed.
     */
    public View leftView;
    public View rightView;

    public DefaultTitleBar(Context context) {
        super(context);
        initView();
    }

    public DefaultTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public DefaultTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public DefaultTitleBar(Context context, AttributeSet attrs,
                           int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * The order matters: bindViews needs the inflated layout, and bindListeners needs the
     * containers from bindViews. Every other method assumes these fields are set.
     */
    public final void initView() {
        inflate(getContext(), R.layout.Z0, this);
        bindViews();
        bindListeners();
    }

    public final void bindViews() {
        leftContainer = findViewById(R.id.M1);
        titleView = findViewById(R.id.A6);
        rightContainer = findViewById(R.id.N1);
        leftView = findViewById(R.id.m2);
        rightView = findViewById(R.id.n2);
    }

    public final void bindListeners() {
        leftContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // On one tap, back navigation runs first and the custom listener runs second.
                if (leftClickEnabled) {
                    ActivityUtils.navigateBack(v);
                }
                if (leftClickListener != null) {
                    leftClickListener.onClick(v);
                }
            }
        });
        rightContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rightClickListener != null) {
                    rightClickListener.onClick(v);
                }
            }
        });
    }

    @Override
    @NonNull
    public TitleBar setLeftImage(@Nullable Drawable drawable) {
        getLeftChildImageView().setImageDrawable(drawable);
        return this;
    }

    @Override
    @NonNull
    public TitleBar setRightImage(@Nullable Drawable drawable) {
        getRightChildImageView().setImageDrawable(drawable);
        return this;
    }

    @Override
    public TitleBar setTitle(CharSequence text) {
        titleView.setText(text);
        return this;
    }

    @Override
    public TitleBar setTitle(int text) {
        titleView.setText(text);
        return this;
    }

    @Override
    public TitleBar setLeftVisibility(int visibility) {
        leftContainer.setVisibility(visibility);
        return this;
    }

    @Override
    public TitleBar setRightVisibility(int visibility) {
        rightContainer.setVisibility(visibility);
        return this;
    }

    @Override
    @NonNull
    public ImageView getLeftChildImageView() {
        // Example: if the left child is a TextView, or was not found, the first call swaps in a
        // new ImageView; later calls reuse that ImageView and only make it visible again.
        if (leftView instanceof ImageView) {
            if (leftContainer.getVisibility() != View.VISIBLE) {
                leftContainer.setVisibility(View.VISIBLE);
            }
            return (ImageView) leftView;
        }

        ImageView leftImageView = ImageViewFactory.create(getContext());
        // setLeftView shows the container, so this branch needs no separate visibility step.
        setLeftView(leftImageView);
        return leftImageView;
    }

    @Override
    @NonNull
    public ImageView getRightChildImageView() {
        // Same rule as the left side: reuse an existing ImageView, otherwise install a new one.
        if (rightView instanceof ImageView) {
            if (rightContainer.getVisibility() != View.VISIBLE) {
                rightContainer.setVisibility(View.VISIBLE);
            }
            return (ImageView) rightView;
        }

        ImageView rightImageView = ImageViewFactory.create(getContext());
        setRightView(rightImageView);
        return rightImageView;
    }

    @Override
    public TitleBar setLeftView(View view) {
        ViewUtils.replaceChildren(leftContainer, view);
        // Updating leftView after the swap makes the next getLeftChildImageView test the new
        // child. The container is shown even if setLeftVisibility hid it earlier.
        leftView = view;
        leftContainer.setVisibility(View.VISIBLE);
        return this;
    }

    @Override
    public TitleBar setRightView(View view) {
        // Same bookkeeping as setLeftView: record the child and force the side visible.
        ViewUtils.replaceChildren(rightContainer, view);
        rightView = view;
        rightContainer.setVisibility(View.VISIBLE);
        return this;
    }

    @Override
    public TitleBar setLeftViewWithParams(View view, ViewGroup.LayoutParams params) {
        // Same as setLeftView, but the caller's layout params go with the view into the container.
        ViewUtils.replaceChildren(leftContainer, view, params);
        leftView = view;
        leftContainer.setVisibility(View.VISIBLE);
        return this;
    }

    @Override
    public TitleBar setRightViewWithParams(View view, ViewGroup.LayoutParams params) {
        ViewUtils.replaceChildren(rightContainer, view, params);
        rightView = view;
        rightContainer.setVisibility(View.VISIBLE);
        return this;
    }

    @Override
    public TitleBar setLeftClickEnabled(boolean enable) {
        // This changes only the back navigation; leftClickListener is still called when this is
        // false.
        leftClickEnabled = enable;
        return this;
    }

    @Override
    public TitleBar setLeftClickListener(OnClickListener listener) {
        leftClickListener = listener;
        return this;
    }

    @Override
    public TitleBar setRightClickListener(OnClickListener listener) {
        rightClickListener = listener;
        return this;
    }

    @Override
    @NonNull
    public TitleBar setLeftImageResource(int resId) {
        // This can replace the left child with a new ImageView and always leaves the left side
        // visible.
        getLeftChildImageView().setImageResource(resId);
        return this;
    }

    @Override
    @NonNull
    public TitleBar setRightImageResource(@DrawableRes int resId) {
        getRightChildImageView().setImageResource(resId);
        return this;
    }

    @Override
    @NonNull
    public FrameLayout getLeftViewContainer() {
        return leftContainer;
    }

    @NonNull
    @Override
    public FrameLayout getRightViewContainer() {
        return rightContainer;
    }

    /**
     * The bar itself is the root view, so callers can add or measure it directly.
     */
    @Override
    public RelativeLayout getRoot() {
        return this;
    }

    @Override
    public TextView getTvTitle() {
        return titleView;
    }
}
