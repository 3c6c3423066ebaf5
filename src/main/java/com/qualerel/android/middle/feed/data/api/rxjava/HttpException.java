/*
 * Retrofit's HttpException with a message that also names the request URL, so logs show which call
 * failed.
 */
package com.qualerel.android.middle.feed.data.api.rxjava;

import androidx.annotation.Nullable;

import retrofit2.Response;

public class HttpException extends retrofit2.HttpException {

    public HttpException(Response<?> response) {
        super(response);
    }

    /**
     * 扩展错误信息，追加请求url
     */
    @Override
    @Nullable
    public String getMessage() {
        Response response = response();
        if (response != null) {
            // Appends ",url:" and the request URL to the parent's message; with no response the
            // plain message is returned.
            return super.getMessage() + ",url:" + response.raw().request().url().toString();
        }
        return super.getMessage();
    }

}
