/*
 * UI-thread runnable that builds the custom image splash inside the timer task's activity and
 * container.
 */
package ads.splash;

public class ShowSplashViewRunnable implements Runnable {
    public final ShowAdTimerTask timerTask;

    public ShowSplashViewRunnable(ShowAdTimerTask timerTask) {
        this.timerTask = timerTask;
    }

    @Override
    public void run() {
        timerTask.manager.buildSplashView(timerTask.activity, timerTask.viewGroup);
    }
}
