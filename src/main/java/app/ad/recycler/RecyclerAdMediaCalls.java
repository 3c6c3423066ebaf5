/*
 * Two static methods accept a recycler ad media listener, either alone or with current and total
 * positions. Both bodies are empty, so calling them changes nothing.
 */
package app.ad.recycler;

import com.meishu.sdk.core.ad.recycler.RecyclerAdMediaListener;

@SuppressWarnings("unused")
public final class RecyclerAdMediaCalls {

    public static void trackMediaProgress(
            RecyclerAdMediaListener mediaListener,
            long currentPosition,
            long totalPosition
    ) {
    }

    public static void trackMediaPlayback(RecyclerAdMediaListener mediaListener) {
    }

}
