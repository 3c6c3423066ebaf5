package com.norrinix;

import android.app.Activity;

/**
 * How a source wrapper answers one AdRequest (ReaperCore implements it).
 */
public interface AdRequestCallback {
    void onResponse(Activity activity, AdBatchHelper response);
}
