/*
 * Base fragment for MVP pages; it counts as an active view only while isAdded reports it is
 * attached to its host.
 */
package com.midaza.android.framework.app.mvp;

import com.midaza.android.framework.app.fragment.BaseFragment;

/**
 * mvp fragment
 */
public abstract class BaseMvpFragment<
        V extends BasePageContract.View,
        P extends BasePageContract.Presenter<V>>
        extends BaseFragment
        implements BasePageContract.View, PageHost<V, P> {

    @Override
    public boolean isActive() {
        return isAdded();
    }

}
