package com.norrinix.loader;

/**
 * Lets the host show (or swallow) the toasts the layer would show.
 */
public interface ShowToastListener {
    void showToast(String message);
}
