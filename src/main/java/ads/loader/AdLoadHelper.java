/*
 * Hands an ad load straight to the given handler, passing the activity, typed params and listener
 * through unchanged.
 */
package ads.loader;

import android.app.Activity;

import ad.loader.ActivityAdHandler;
import ad.loader.AdParams2;
import callback.AdListener;

public class AdLoadHelper {
    public static <T extends AdParams2> void loadAd(
            ActivityAdHandler<T> handler, Activity activity, T adParams, AdListener adListener) {
        handler.load(activity, adParams, adListener);
    }
}
