/*
 * Timer task that holds the arguments of a delayed splash request. When it fires on the timer
 * thread, it chooses a splash based on whether the manager already has a custom image URL. Either
 * choice is posted to the activity's UI thread as a runnable that reads this task's final fields.
 * So one task carries the whole request from showAdDelayed to the UI thread.
 */
package ads.splash;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import java.util.TimerTask;

import com.lanmevik.media.listener.PandaSplashListener;

public class ShowAdTimerTask extends TimerTask {
    public final SplashAdManager manager;
    public final Activity activity;
    public final ViewGroup viewGroup;
    public final String plcId;
    public final PandaSplashListener listener;

    public ShowAdTimerTask(SplashAdManager manager, Activity activity, ViewGroup viewGroup, String plcId, PandaSplashListener listener) {
        this.manager = manager;
        this.activity = activity;
        this.viewGroup = viewGroup;
        this.plcId = plcId;
        this.listener = listener;
    }

    @Override
    public void run() {
        // Without a custom splash image fall back to the SDK ad, otherwise show the custom splash view
        if (TextUtils.isEmpty(manager.imageUrl)) {
            activity.runOnUiThread(new ShowAdRunnable(this));
        } else {
            activity.runOnUiThread(new ShowSplashViewRunnable(this));
        }
    }
}
