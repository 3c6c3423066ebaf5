/*
 * Reports a draw ad show by calling onAdShow on the listener held by the interaction listener's
 * outer object, passing its callBack; nothing is logged.
 */
package com.norrinix.wrapper;

import com.norrinix.ThreadUtils;

public class DrawShowTask implements ThreadUtils.UiTask {
    private final DrawAdInteractionListener drawInteractionListener;

    public DrawShowTask(DrawAdInteractionListener drawInteractionListener) {
        this.drawInteractionListener = drawInteractionListener;
    }

    @Override
    public void run() {
        drawInteractionListener.outer.listener.onAdShow(drawInteractionListener.callBack);
    }
}
