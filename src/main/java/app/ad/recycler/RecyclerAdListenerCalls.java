/*
 * Two static methods accept a recycler ad listener, either alone or with an error message and
 * code. Both bodies are empty, so calling them changes nothing.
 */
package app.ad.recycler;

import com.meishu.sdk.core.ad.recycler.RecyclerAdListener;

@SuppressWarnings({"UnusedReturnValue", "unused"})
public final class RecyclerAdListenerCalls {

    public static void registerAdListener(RecyclerAdListener adListener) {
    }

    public static void reportAdError(
            RecyclerAdListener adListener,
            String msg,
            int errorCode
    ) {
    }

}
