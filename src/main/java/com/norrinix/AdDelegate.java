package com.norrinix;

/**
 * Hook of a source's configuration that hears when one of its ads is shown.
 */
public interface AdDelegate {
    void onShow();
}
