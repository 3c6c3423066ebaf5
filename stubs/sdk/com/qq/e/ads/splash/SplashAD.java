// Stand-in for the GDT ad SDK (not served): a splash placeholder fetched first and shown later in the app's container.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.SystemClock;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.Placeholder;

public class SplashAD {
    private static final long VALID_MILLIS = 30 * 60 * 1000L;

    private final Activity activity;
    private final String codeId;
    private final SplashADListener listener;
    private long expireAt;
    private boolean shown;

    public SplashAD(Activity activity, String codeId, SplashADListener listener, int fetchTimeout) {
        this.activity = activity;
        this.codeId = codeId;
        this.listener = listener;
    }

    public void fetchAdOnly() {
        Placeholder.post(() -> {
            if (Placeholder.invalid(codeId)) {
                listener.onNoAD(AdError.noAd());
                return;
            }
            expireAt = SystemClock.elapsedRealtime() + VALID_MILLIS;
            listener.onADLoaded(expireAt);
        });
    }

    public boolean isValid() {
        return expireAt > 0 && !shown && SystemClock.elapsedRealtime() < expireAt;
    }

    /** Puts the placeholder in the container: present and exposed now, click on a tap, dismissed by its "X". */
    public void showAd(ViewGroup container) {
        if (!isValid()) {
            listener.onNoAD(new AdError(4011, "splash ad not loaded or expired"));
            return;
        }
        shown = true;
        ViewGroup[] holder = {null};
        holder[0] = Placeholder.view(activity, listener::onADClicked, () -> {
            container.removeView(holder[0]);
            listener.onADDismissed();
        });
        container.removeAllViews();
        container.addView(holder[0], new ViewGroup.LayoutParams(-1, -1));
        listener.onADPresent();
        listener.onADExposure();
    }

    public int getECPM() {
        return -1;
    }

    public void sendWinNotification(int price) {
    }

    public void sendLossNotification(int price, int reason, String adnId) {
    }
}
