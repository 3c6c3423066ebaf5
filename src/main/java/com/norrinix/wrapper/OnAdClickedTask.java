/*
 * UI-thread task that tells the draw-feed listener about a click, passing the template callback's
 * show callback rather than the template callback itself.
 */
package com.norrinix.wrapper;

import com.norrinix.ThreadUtils;

public class OnAdClickedTask implements ThreadUtils.UiTask{
    @Override
    public void run() {
        interactionListener.templateCallback.loadListener
                .listener.onAdClicked(interactionListener.templateCallback.drawCallback);
    }

    public OnAdClickedTask(DrawFeedInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    public final DrawFeedInteractionListener interactionListener;
}
