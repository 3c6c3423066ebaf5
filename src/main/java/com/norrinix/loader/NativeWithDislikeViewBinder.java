package com.norrinix.loader;

/**
 * A native layout with a close (dislike) view.
 */
public class NativeWithDislikeViewBinder extends NativeViewBinder {
    public int mAdCloseView;

    public int getAdCloseView() {
        return mAdCloseView;
    }

    public NativeWithDislikeViewBinder setAdCloseView(int id) {
        mAdCloseView = id;
        return this;
    }
}
