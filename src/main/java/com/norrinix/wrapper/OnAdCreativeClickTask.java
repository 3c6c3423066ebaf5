/*
 * UI-thread task that reports a creative click to the draw-feed listener. It reaches the listener
 * through the interaction listener's template callback and passes that callback's show callback.
 */
package com.norrinix.wrapper;

import com.norrinix.ThreadUtils;

public class OnAdCreativeClickTask implements ThreadUtils.UiTask{

    @Override
    public void run() {
        interactionListener.templateCallback.loadListener
                .listener.onAdCreativeClick(interactionListener.templateCallback.drawCallback);
    }

    public OnAdCreativeClickTask(DrawFeedInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    public final DrawFeedInteractionListener interactionListener;
}
