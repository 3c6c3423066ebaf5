/*
 * Turns activity lifecycle callbacks into session_start and session_end events. Each event is
 * committed as an active point carrying a random session id, a duration in whole seconds and a
 * timestamp. Construction registers with LifecycleMonitor and starts the first session at once. A
 * session ends when the last counted activity is destroyed, or when the last-resumed activity
 * stops. The next resume after every counted activity has been destroyed, or after an end without
 * a create in between, opens a new id.
 */
package com.velrilio.sdk.core;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.czhj.sdk.common.json.JSONSerializer;
import com.velrilio.sdk.base.WMLogUtil;
import com.velrilio.sdk.common.LifecycleMonitor;
import com.velrilio.sdk.config.CustomInfoManager;
import com.velrilio.sdk.point.PointEntityWMActive;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class SessionTracker implements LifecycleMonitor.LifecycleListener {

    private static SessionTracker instance;

    private String sessionId;

    private String lastActivityName;

    /**
     * Held weakly so the tracker does not keep a finished activity alive; set on each create, not
     * on resume.
     */
    private static WeakReference<Activity> currentActivity;

    /**
     * Started minus stopped activities across all classes.
     */
    private int startedCount = 0;

    /**
     * True from a start, or from any create, until an end event. onDestroy checks it so that an
     * end already sent by onStop is not repeated there.
     */
    private boolean sessionActive = true;

    /**
     * Whether the last resume was of a different class than the one resumed before it; cleared on
     * each create.
     */
    private boolean differentActivity = false;

    /**
     * Set whenever the count map empties on destroy; the next resume clears it and opens a new
     * session.
     */
    private boolean pendingNewSession = false;

    /**
     * Open instances per simple class name, stored as decimal strings. For example, two
     * MainActivity instances give MainActivity→"2".
     */
    private Map<String, String> activeActivities = new HashMap<>();

    private long sessionStartTime = 0L;

    /**
     * Throwables are logged, not rethrown, so a failure here still yields an instance, possibly
     * with no listener registered and no session started.
     */
    private SessionTracker(Application application) {
        try {
            LifecycleMonitor.getInstance().init(application);
            LifecycleMonitor.getInstance().addListener(this);

            sessionStartTime = System.currentTimeMillis();
            sessionId = UUID.randomUUID().toString();

            WMLogUtil.i("session_start: " + sessionStartTime + ":" + sessionId);
            trackEvent("session_start", sessionId, "0", String.valueOf(sessionStartTime));
        } catch (Throwable tr) {
            WMLogUtil.e(tr.getMessage());
        }
    }

    /**
     * Only the first call's application is used; later arguments are ignored.
     */
    public static SessionTracker getInstance(Application application) {
        if (instance == null) {
            synchronized (SessionTracker.class) {
                if (instance == null) {
                    instance = new SessionTracker(application);
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(Activity activity) {
        currentActivity = new WeakReference<>(activity);
        lastActivityName = activity.getClass().getSimpleName();
        String openCount = activeActivities.get(lastActivityName);
        activeActivities.put(lastActivityName, String.valueOf(openCount == null ? 1 : Integer.parseInt(openCount) + 1));
        sessionActive = true;
        differentActivity = false;
    }

    @Override
    public void onDestroy(Activity activity) {
        // Lowers the class count, removing the key when it was 1 or absent. When no counted
        // activity remains and the session is still active, it sends session_end with the elapsed
        // whole seconds; for example, 95,400 ms gives 95.
        String destroyedName = activity.getClass().getSimpleName();
        String openCount = activeActivities.get(destroyedName);
        if (openCount != null && Integer.parseInt(openCount) > 1) {
            activeActivities.put(destroyedName, String.valueOf(Integer.parseInt(openCount) - 1));
        } else {
            activeActivities.remove(destroyedName);
        }
        if (activeActivities.size() == 0 && sessionActive) {
            long getTimeStamp = System.currentTimeMillis();
            long duration = (getTimeStamp - sessionStartTime) / 1000;
            WMLogUtil.i("onActivityDestroyed session_end: " + getTimeStamp + ":" + sessionId + ":" + duration);
            trackEvent("session_end", sessionId, String.valueOf(duration), String.valueOf(getTimeStamp));
            sessionStartTime = System.currentTimeMillis();
            sessionActive = false;
        }
        if(activeActivities.size() == 0) {
            pendingNewSession = true;
        }
    }

    @Override
    public void onResume(Activity activity) {
        // Compared by simple class name, so a class resuming right after itself leaves
        // differentActivity false.
        differentActivity = !activity.getClass().getSimpleName().equals(lastActivityName);
        lastActivityName = activity.getClass().getSimpleName();
        if (!sessionActive || pendingNewSession) {
            pendingNewSession = false;
            sessionId = UUID.randomUUID().toString();
            sessionStartTime = System.currentTimeMillis();
            sessionActive = true;
            WMLogUtil.i("onActivityResumed session_start: " + sessionStartTime + ":" + sessionId);
            trackEvent("session_start", sessionId, "0", String.valueOf(sessionStartTime));
        }
    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onStart(Activity activity) {
        startedCount ++;
    }

    @Override
    public void onStop(Activity activity) {
        startedCount--;
        // Sends an end only when the stopped class is the one last resumed, and either that resume
        // was no class change or exactly one class is open. Going home from MainActivity ends the
        // session. Switching from A to B stops A after B has resumed, so lastActivityName is
        // already B and no end is sent.
        if (activity.getClass().getSimpleName().equals(lastActivityName) && (!differentActivity || activeActivities.size() == 1)) {
            long getTimeStamp = System.currentTimeMillis();
            long duration = (getTimeStamp - sessionStartTime) / 1000;
            WMLogUtil.i("onActivityStopped session_end: " + getTimeStamp + ":" + sessionId + ":" + duration);
            trackEvent("session_end", sessionId, String.valueOf(duration), String.valueOf(getTimeStamp));
            sessionStartTime = System.currentTimeMillis();
            sessionActive = false;
        }
    }

    /**
     * Builds an active point of type 607 from the arguments and adds the serialized custom info
     * under options when any is set. A failure while serializing only drops the options; the point
     * is still committed.
     */
    public PointEntityWMActive trackEvent(String category, String active_id, String duration, String active_time) {
        PointEntityWMActive pointEntity = new PointEntityWMActive();
        pointEntity.setAc_type("607");
        pointEntity.setCategory(category);
        pointEntity.setActive_id(active_id);
        pointEntity.setDuration(duration);
        pointEntity.setTimestamp(active_time);

        try {
            if(CustomInfoManager.getInstance().getCustomInfo() != null) {
                String customInfo = JSONSerializer.Serialize(CustomInfoManager.getInstance().getCustomInfo());
                if (!TextUtils.isEmpty(customInfo)) {
                    Map<String, String> options = new HashMap<>();
                    options.put("custom_info", customInfo);
                    pointEntity.setOptions(options);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        pointEntity.commit();
        return pointEntity;
    }

    /**
     * Null before any create or once the last created activity has been collected; this is the
     * last created activity, not the last resumed.
     */
    public static Activity getCurrentActivity() {
        return currentActivity != null ? currentActivity.get() : null;
    }

    public int getStartedCount() {
        return startedCount;
    }
}
