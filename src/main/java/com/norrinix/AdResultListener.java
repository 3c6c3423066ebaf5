package com.norrinix;

/**
 * Answer of a raw (url) request.
 */
public interface AdResultListener {
    void handleUrl(String url);

    void onFail(String reason);

    void clear();
}
