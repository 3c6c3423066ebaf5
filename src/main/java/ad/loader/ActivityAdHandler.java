/*
 * Loads an ad into an activity from typed parameters, reporting through a listener.
 */
package ad.loader;

import android.app.Activity;

import callback.AdListener;

public interface ActivityAdHandler<T extends AdParams2> {
    void load(Activity activity, T adParams, AdListener listener);
}
