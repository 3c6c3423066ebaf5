package com.norrinix.loader.listener;

public interface ReleaseListener {
    void release();
}
