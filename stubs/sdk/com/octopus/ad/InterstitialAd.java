// Stand-in for the Octopus ad SDK (not served): interstitial: loads the placeholder and shows it as a dialog.
package com.octopus.ad;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class InterstitialAd {
    private final String placementId;
    private InterstitialAdListener listener;
    private boolean loaded;
    private boolean openInBrowser;
    private Dialog dialog;

    public InterstitialAd(Context context, String placementId, InterstitialAdListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void loadAd() {
        Octopus.MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                if (!Octopus.isInited() || placementId == null || placementId.isEmpty()) {
                    listener.onAdFailedToLoad(-1);
                    return;
                }
                loaded = true;
                listener.onAdLoaded();
                listener.onAdCacheLoaded(true);
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public int getPrice() {
        return 0;
    }

    public void show(Activity activity) {
        if (!loaded) return;
        loaded = false;
        View view = Octopus.placeholder(activity);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onAdClicked();
            }
        });
        dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(view);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                dialog = null;
                if (listener != null) listener.onAdClosed();
            }
        });
        dialog.show();
        if (listener != null) listener.onAdShown();
    }

    public void openAdInNativeBrowser(boolean open) {
        openInBrowser = open;
    }

    public void sendWinNotice(int price) {
    }

    public void sendLossNotice(int price, String reason, String winner) {
    }

    public void destroy() {
        listener = null;
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
