/*
 * Unchecked exception that wraps a cause with a message built from either a response (status,
 * reason and URL) or a call (URL only).
 */
package com.qualerel.android.middle.feed.data.api.rxjava;

import retrofit2.Call;
import retrofit2.Response;

public final class RetrofitException extends RuntimeException {

    public RetrofitException(Response<?> response, Throwable throwable) {
        // The helper is static because nothing on the instance may be called before super runs.
        super(getMessage(response), throwable);
    }

    private static String getMessage(Response<?> response) {
        // For example, a 404 response yields "HTTP 404 " followed by the reason text, ",url:" and
        // the URL.
        return "HTTP " + response.code() + " " + response.message() + ",url:" + response.raw().request().url().toString();
    }

    public RetrofitException(Call<?> call, Throwable response) {
        super(getMessage(call), response);
    }

    private static String getMessage(Call<?> call) {
        // Only the URL is known here, since the call never produced a response.
        return "url:" + call.request().url().toString();
    }


}
