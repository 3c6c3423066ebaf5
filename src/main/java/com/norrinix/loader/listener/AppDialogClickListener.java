package com.norrinix.loader.listener;

public interface AppDialogClickListener {
    void onButtonClick(int which);
}
