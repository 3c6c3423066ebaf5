package com.midaza.android.framework.app.mvp;

/**
 * 页面宿主持有MVP实例的契约要求。
 */
public interface PageHost<V extends BasePageContract.View, P extends BasePageContract.Presenter<V>> {

    /**
     * get view.
     *
     * @return view
     */
    V getMvpView();

    /**
     * get presenter.
     *
     * @return presenter
     */
    P getPresenter();

}
