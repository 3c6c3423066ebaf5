/*
 * Counts open ad views, capped at two, and tells one registered listener on the UI thread when a
 * view opens and when the count drops back to zero. Each openView call notifies onViewIn even when
 * the count is already at the cap, while onViewOut fires only on the close that reaches zero. With
 * no listener set, the events are only logged.
 */
package com.norrinix.loader;

import com.norrinix.Logger;
import com.norrinix.ThreadUtils;
import com.norrinix.loader.listener.ReaperViewListener;

public class ReaperViewManager {

    public final static String TAG = "ReaperViewManager";

    public static ReaperViewManager mInstance = null;

    public static ReaperViewManager getInstance() {
        if (null == mInstance) {
            mInstance = new ReaperViewManager();
        }
        return mInstance;
    }

    public ReaperViewListener mViewOutListener;
    public static final int MAX_VIEW_COUNT = 2;

    /**
     * Stays between 0 and MAX_VIEW_COUNT: openView clamps the top and closeView ignores calls at
     * 0.
     */
    public int mOpenedViewCount;

    public void openView() {
        // Because of the clamp, three opens followed by two closes reach 0: the count goes 1, 2,
        // 2, then 1, 0, so onViewOut fires after only two closes.
        mOpenedViewCount++;
        if (mOpenedViewCount > MAX_VIEW_COUNT) {
            mOpenedViewCount = MAX_VIEW_COUNT;
        }

        Logger.d(TAG, "openView. view count: " + mOpenedViewCount);
        onViewIn();
    }

    /**
     * Extra closes at 0 are ignored, so they cannot drive the count negative or fire onViewOut
     * twice.
     */
    public void closeView() {
        Logger.d(TAG, "closeView. view count: " + mOpenedViewCount);
        if (mOpenedViewCount > 0) {
            mOpenedViewCount--;
            if (mOpenedViewCount == 0) {
                onViewOut();
            }
        }
    }

    private void onViewIn() {
        if (mViewOutListener != null) {
            Logger.d(TAG, "onViewIn.");
            // The listener field is read when the task runs, not when it is posted. Exceptions
            // from the listener are logged and not passed to the caller.
            ThreadUtils.runOnUiThread(new ThreadUtils.UiTask() {
                @Override
                public void run() {
                    try {
                        mViewOutListener.onViewIn();
                    } catch (Exception e) {
                        Logger.w(TAG, "onViewIn error. exception: " + e.getMessage());
                        e.printStackTrace();
                    }
                }
            });
        } else {
            Logger.d(TAG, "onViewIn. mViewOutListener is null.");
        }
    }

    private void onViewOut() {
        if (mViewOutListener != null) {
            Logger.d(TAG, "onViewOut.");
            ThreadUtils.runOnUiThread(new ThreadUtils.UiTask() {
                @Override
                public void run() {
                    try {
                        mViewOutListener.onViewOut();
                    } catch (Exception e) {
                        Logger.w(TAG, "onViewOut error. exception: " + e.getMessage());
                        e.printStackTrace();
                    }
                }
            });
        } else {
            Logger.d(TAG, "onViewOut. mViewOutListener is null.");
        }
    }

    /**
     * Replaces any earlier listener; passing null turns notification off.
     */
    public void setViewOutListener(ReaperViewListener viewOutListener) {
        Logger.d(TAG, "setViewOutListener. viewOutListener: " + viewOutListener);
        mViewOutListener = viewOutListener;
    }

}
