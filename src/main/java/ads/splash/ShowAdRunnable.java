/*
 * UI-thread runnable that passes the timer task's stored activity, container, placement id and
 * listener to SplashAdManager.showAd.
 */
package ads.splash;

public class ShowAdRunnable implements Runnable {
    public final ShowAdTimerTask timerTask;

    public ShowAdRunnable(ShowAdTimerTask timerTask) {
        this.timerTask = timerTask;
    }

    @Override
    public void run() {
        timerTask.manager.showAd(timerTask.activity, timerTask.viewGroup, timerTask.plcId, timerTask.listener);
    }
}
