// Stand-in for the Jg ad SDK (not served): a loaded splash: its view is the placeholder; show starts a five second count-down.
package jgadinfo;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import jglistener.SplashListener;
import jgsdk.JgSdk;

public class JgSplashAdInfo implements Runnable {
    private final View adView;
    private SplashListener listener;

    public JgSplashAdInfo(Context context, SplashListener listener) {
        this.listener = listener;
        adView = JgSdk.placeholder(context);
        adView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (JgSplashAdInfo.this.listener != null) JgSplashAdInfo.this.listener.onAdClick(JgSplashAdInfo.this);
            }
        });
    }

    public View getAdView() {
        return adView;
    }

    public int getPrice() {
        return 0;
    }

    public void show() {
        if (listener != null) listener.onAdExpose(this);
        JgSdk.MAIN.postDelayed(this, 5000);
    }

    @Override
    public void run() {
        if (adView.getParent() instanceof ViewGroup) ((ViewGroup) adView.getParent()).removeView(adView);
        if (listener != null) listener.onAdClose(this);
    }

    public void sendWinNotice(int price) {
    }

    public void sendLossNotice(int price, int reason) {
    }

    public void destroy() {
        JgSdk.MAIN.removeCallbacks(this);
        listener = null;
    }
}
