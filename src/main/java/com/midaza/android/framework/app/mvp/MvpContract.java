package com.midaza.android.framework.app.mvp;

import androidx.annotation.NonNull;

/**
 * contract interface.
 * 契约接口
 */
public interface MvpContract {

    /**
     * view holder.
     */
    interface BaseView {

        /**
         * whether the view is active.
         * 视图是否激活
         *
         * @return boolean
         */
        boolean isActive();

    }

    /**
     * presenter.
     */
    interface BasePresenter<V extends BaseView> {

        /**
         * view detach.
         * 视图卸载
         */
        void detach();

        /**
         * view attach.
         * 视图附加
         *
         * @param view View
         */
        void attach(@NonNull V view);

        /**
         * whether a view is attached.
         * 视图是否存在
         *
         * @return boolean
         */
        boolean isViewAttached();

    }

}
