package com.norrinix.loader.listener;

public interface AdListener {
    void onFailed(String requestId, String errMsg);
}
