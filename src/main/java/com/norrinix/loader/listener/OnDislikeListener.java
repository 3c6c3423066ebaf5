package com.norrinix.loader.listener;

public interface OnDislikeListener {
    void onDislike(String reason);
}
