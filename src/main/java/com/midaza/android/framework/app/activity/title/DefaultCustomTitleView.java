/*
 * Title bar that inflates its layout into itself and exposes a left slot, a title text and a right
 * slot. Every constructor calls init, which inflates, binds the child views and attaches click
 * handlers, in that order. A tap on the left slot goes back when backEnabled is true and then
 * calls any custom left listener; a tap on the right slot only calls its listener. Setters return
 * this so calls can be chained, and putting a view into a slot also makes that slot visible.
 */
package com.midaza.android.framework.app.activity.title;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import res.ResIds;

import title.ITitleView;

import util.ClickUtils;

import util.ViewUtils;

public class DefaultCustomTitleView extends RelativeLayout implements ITitleView {
    /**
     * Starts as true, so the left slot acts as a back button until setBackEnabled(false) is
     * called.
     */
    private boolean backEnabled = true;

    private FrameLayout leftContainer;
    private FrameLayout rightContainer;
    private TextView titleView;

    /**
     * Hold the view currently in each slot: first the one found in the inflated layout, then the
     * last one passed to a setter.
     */
    private View leftView;
    private View rightView;

    /**
     * Null until set; the click handlers check for null, so passing null removes a listener.
     */
    private OnClickListener onLeftClickListener;
    private OnClickListener onRightClickListener;

    public DefaultCustomTitleView(Context context) {
        super(context);
        init();
    }

    public DefaultCustomTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DefaultCustomTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public DefaultCustomTitleView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void bindViews() {
        // If an id is missing, findViewById returns null and setListeners fails when it
        // dereferences the container; a view of another type makes the cast throw.
        leftContainer = (FrameLayout) findViewById(ResIds.Id.left_container);
        titleView = (TextView) findViewById(ResIds.Id.tv_title);
        rightContainer = (FrameLayout) findViewById(ResIds.Id.right_container);
        leftView = findViewById(ResIds.Id.left_view);
        rightView = findViewById(ResIds.Id.right_view);
    }

    private void init() {
        // Using this as the root attaches the layout's children directly to this view, so they
        // must exist before bindViews looks them up.
        inflate(getContext(), ResIds.Layout.default_custom_title_view,this);
        bindViews();
        setListeners();
    }

    private void setListeners() {
        leftContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // When back is enabled, the back action runs first and the custom listener still
                // runs after it on the same click.
                if (backEnabled) {
                    ClickUtils.goBack(view);
                }

                if (onLeftClickListener != null) {
                    onLeftClickListener.onClick(view);
                }
            }
        });

        rightContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onRightClickListener != null) {
                    onRightClickListener.onClick(view);
                }
            }
        });
    }

    @Override
    public RelativeLayout getRoot(){
        return this;
    }

    @Override
    public ITitleView setTitle(CharSequence title) {
        titleView.setText(title);
        return this;
    }

    @Override
    public ITitleView setTitle(int resId) {
        titleView.setText(resId);
        return this;
    }

    @Override
    public ITitleView setLeftView(View v) {
        // Forcing the container visible undoes an earlier setLeftVisibility(GONE), so a new view
        // is always shown.
        ViewUtils.replaceChild(leftContainer, v);
        leftView = v;
        leftContainer.setVisibility(VISIBLE);
        return this;
    }

    @Override
    public ITitleView setLeftVisibility(int visibility) {
        // Takes View.VISIBLE, INVISIBLE or GONE; hiding the container also removes its click area.
        leftContainer.setVisibility(visibility);
        return this;
    }

    @Override
    public ITitleView setLeftView(View v, ViewGroup.LayoutParams params) {
        ViewUtils.replaceChildWithLayoutParams(leftContainer, v, params);
        leftView = v;
        leftContainer.setVisibility(VISIBLE);
        return this;
    }

    @Override
    public ITitleView setBackEnabled(boolean enabled) {
        // Only the built-in back action is switched; the custom left listener keeps firing.
        backEnabled = enabled;
        return this;
    }

    @Override
    public ITitleView setRightView(View v, ViewGroup.LayoutParams params) {
        ViewUtils.replaceChildWithLayoutParams(rightContainer, v, params);
        rightView = v;
        rightContainer.setVisibility(VISIBLE);
        return this;
    }

    @Override
    public ITitleView setRightView(View v) {
        ViewUtils.replaceChild(rightContainer, v);
        rightView = v;
        rightContainer.setVisibility(VISIBLE);
        return this;
    }

    @Override
    public ITitleView setLeftClickListener(OnClickListener onClickListener) {
        // Replaces any earlier listener, since only one is kept.
        onLeftClickListener = onClickListener;
        return this;
    }

    @NonNull
    @Override
    public FrameLayout getLeftViewContainer() {
        return leftContainer;
    }

    @NonNull
    @Override
    public FrameLayout getRightViewContainer() {
        return rightContainer;
    }

    @Override
    public TextView getTvTitle() {
        // Direct access to the TextView allows styling beyond the text set through setTitle.
        return titleView;
    }

    @Override
    public ITitleView setRightVisibility(int visibility) {
        rightContainer.setVisibility(visibility);
        return this;
    }

    @Override
    public ITitleView setRightClickListener(OnClickListener onClickListener) {
        // The right slot has no built-in action, so with no listener a tap there does nothing.
        onRightClickListener = onClickListener;
        return this;
    }
}
