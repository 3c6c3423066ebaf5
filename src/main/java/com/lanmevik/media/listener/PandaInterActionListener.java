package com.lanmevik.media.listener;

/**
 * Callbacks of PandaInteractionManager.
 */
public interface PandaInterActionListener {
    void onFailed(String msg);

    void onRenderSuccess();

    void onAdShow();

    void onAdClicked();

    void onAdClosed();
}
