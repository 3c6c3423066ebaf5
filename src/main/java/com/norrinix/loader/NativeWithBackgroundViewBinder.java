package com.norrinix.loader;

/**
 * A native layout with a close view and a background view behind the material.
 */
public class NativeWithBackgroundViewBinder extends NativeWithDislikeViewBinder {
    public int mBackgroundView;

    public int getBackgroundView() {
        return mBackgroundView;
    }

    public NativeWithBackgroundViewBinder setBackgroundView(int id) {
        mBackgroundView = id;
        return this;
    }
}
