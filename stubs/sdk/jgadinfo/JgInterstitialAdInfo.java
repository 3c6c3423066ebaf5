// Stand-in for the Jg ad SDK (not served): a loaded interstitial, shown as a dialog.
package jgadinfo;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import jglistener.InterstitialListener;
import jgsdk.JgSdk;

public class JgInterstitialAdInfo {
    private InterstitialListener listener;
    private Dialog dialog;

    public JgInterstitialAdInfo(InterstitialListener listener) {
        this.listener = listener;
    }

    public int getPrice() {
        return 0;
    }

    public void show(Activity activity) {
        View view = JgSdk.placeholder(activity);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onAdClick(JgInterstitialAdInfo.this);
            }
        });
        dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(view);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                dialog = null;
                if (listener != null) listener.onAdClose(JgInterstitialAdInfo.this);
            }
        });
        dialog.show();
        if (listener != null) listener.onAdExpose(this);
    }

    public void sendWinNotice(int price) {
    }

    public void sendLossNotice(int price, int reason) {
    }

    public void destroy() {
        listener = null;
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
