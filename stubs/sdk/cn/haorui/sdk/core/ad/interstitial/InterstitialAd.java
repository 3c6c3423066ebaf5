// Stand-in for the haorui (MeiShu) ad SDK (not served): a loaded interstitial, shown as a dialog over the activity.
package cn.haorui.sdk.core.ad.interstitial;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;

import cn.haorui.sdk.core.Placeholder;
import cn.haorui.sdk.core.loader.AdData;
import cn.haorui.sdk.core.loader.InteractionListener;

public class InterstitialAd {
    private final Activity activity;
    private final InterstitialAdListener listener;
    private InteractionListener interactionListener;
    private Dialog dialog;

    InterstitialAd(Activity activity, InterstitialAdListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public AdData getData() {
        return new AdData("0");
    }

    public void setInteractionListener(InteractionListener l) {
        interactionListener = l;
    }

    public void showAd() {
        View view = Placeholder.create(activity, Color.rgb(0x67, 0x3A, 0xB7));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interactionListener != null) interactionListener.onAdClicked();
            }
        });
        dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(view);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                dialog = null;
                listener.onAdClosed();
            }
        });
        dialog.show();
        listener.onAdExposure();
    }

    void destroy() {
        if (dialog != null) {
            dialog.setOnDismissListener(null);
            dialog.dismiss();
            dialog = null;
        }
    }
}
