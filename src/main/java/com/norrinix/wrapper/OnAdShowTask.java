/*
 * UI-thread task that reports an ad show to the draw-feed listener with the show callback, reached
 * through the captured interaction listener's template callback.
 */
package com.norrinix.wrapper;

import com.norrinix.ThreadUtils;

public class OnAdShowTask implements ThreadUtils.UiTask{
    @Override
    public void run() {
        interactionListener.templateCallback.loadListener
                .listener.onAdShow(interactionListener.templateCallback.drawCallback);
    }

    public OnAdShowTask(DrawFeedInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    public final DrawFeedInteractionListener interactionListener;
}
