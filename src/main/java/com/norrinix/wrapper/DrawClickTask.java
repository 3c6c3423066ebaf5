/*
 * Reports a draw ad click by calling onAdClicked on the listener held by the interaction
 * listener's outer object, passing that interaction listener's callBack.
 */
package com.norrinix.wrapper;

import com.norrinix.ThreadUtils;

public class DrawClickTask implements ThreadUtils.UiTask {
    private final DrawAdInteractionListener drawInteractionListener;

    public DrawClickTask(DrawAdInteractionListener drawInteractionListener) {
        this.drawInteractionListener = drawInteractionListener;
    }

    @Override
    public void run() {
        drawInteractionListener.outer.listener.onAdClicked(drawInteractionListener.callBack);
    }
}
