/*
 * Base activity for MVP pages on top of BaseTitleActivity; it reports itself active only while
 * ActivityUtils.isAlive says the activity is alive.
 */
package com.midaza.android.framework.app.mvp;

import com.midaza.android.framework.app.activity.BaseTitleActivity;

import viewutil.ActivityUtils;

/**
 * mvp activity
 */
public abstract class BaseMvpActivity<
        V extends BasePageContract.View,
        P extends BasePageContract.Presenter<V>>
        extends BaseTitleActivity
        implements BasePageContract.View, PageHost<V, P> {

    @Override
    public boolean isActive() {
        return ActivityUtils.isAlive(this);
    }

}
