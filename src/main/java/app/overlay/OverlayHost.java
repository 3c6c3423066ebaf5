package app.overlay;

import android.app.Application;

import app.request.ActionRequest;

/**
 * 悬浮层宿主
 */
public interface OverlayHost {

    /**
     * 初始化{@link android.app.Application}上下文
     *
     * @param context {@link android.app.Application}上下文
     */
    void initialize(Application context);

    /**
     * 设置悬浮层item
     *
     * @param overlay 悬浮层item
     * @return {@link OverlayAttachment}对象
     */
    OverlayAttachment attach(OverlayItem<?> overlay);

    /**
     * 处理请求
     *
     * @param request 请求
     */
    void handleRequest(ActionRequest request);

    /**
     * 释放
     */
    void release();
}
