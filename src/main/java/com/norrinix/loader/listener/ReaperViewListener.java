package com.norrinix.loader.listener;

public interface ReaperViewListener {
    void onViewIn();

    void onViewOut();
}
