/*
 * Express callback for interaction ads that allows a single show and owns an optional template
 * dialog. showInteractionExpressAd checks shown state, activity and thread before delegating to
 * the subclass's showInteractionAd; destroy dismisses the dialog before the shared teardown.
 */
package com.norrinix.loader.listener;

import android.app.Activity;
import android.os.Looper;

import com.norrinix.loader.view.InteractTemplateAdDialog;
import com.norrinix.Logger;

public abstract class InteractionExpressAdCallBack extends ExpressAdCallBack {
    public final static String TAG = "InteractionExpressAdCallBack";
    public boolean isShown;

    public InteractTemplateAdDialog dialog;
    public abstract boolean showInteractionAd(Activity activity);

    @Override
    public void destroy() {
        // Any Throwable from dismissing or releasing is caught and printed, so errors here do not
        // propagate to the caller.
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
            super.destroy();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Synchronized so two concurrent calls cannot both pass the isShown check.
     */
    public synchronized boolean showInteractionExpressAd(Activity activity) {
        if (isShown) {
            Logger.d(TAG, "showInteractionExpressAd. ad is already shown");
            return false;
        }
        if (activity == null) {
            Logger.d(TAG, "showInteractionExpressAd. activity is null");
            return false;
        }
        Logger.d(TAG, "showInteractionExpressAd. activity: " + activity + ", " + getAdInfo());
        if (activity.isFinishing()) {
            Logger.d(TAG, "showInteractionExpressAd. activity is Finishing");
            return false;
        }

        if (activity.isDestroyed()) {
            Logger.d(TAG, "showInteractionExpressAd. activity is Destroyed");
            return false;
        }
        // A call off the main thread returns false without marking the ad shown, so it can be
        // retried on the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Logger.i(TAG, "You must call showInteractionExpressAd(Activity activity) method on the main thread");
            return false;
        }
        // Set before delegating, so the ad counts as shown even if showInteractionAd returns
        // false.
        isShown = true;
        return showInteractionAd(activity);
    }

    public void setDialog(InteractTemplateAdDialog dialog) {
        this.dialog = dialog;
    }
}
