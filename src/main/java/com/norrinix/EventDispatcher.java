package com.norrinix;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Where the layer's events go: each is stamped, logged and kept in a short in-memory journal
 * (the last MAX_EVENTS), which the debug report and tests read.
 */
public class EventDispatcher {
    public static final String TAG = "EventDispatcher";
    public static final int MAX_EVENTS = 200;
    private static final EventDispatcher sInstance = new EventDispatcher();

    private final LinkedList<ReportEvent> mEvents = new LinkedList<>();

    public static EventDispatcher getInstance() {
        return sInstance;
    }

    public void dispatch(Context context, ReportEvent event) {
        if (event == null) {
            return;
        }
        if (event.time == 0) {
            event.prepare();
        }
        Logger.d(TAG, "dispatch " + event);
        synchronized (mEvents) {
            mEvents.add(event);
            if (mEvents.size() > MAX_EVENTS) {
                mEvents.removeFirst();
            }
        }
    }

    public void clear() {
        synchronized (mEvents) {
            mEvents.clear();
        }
    }

    public List<ReportEvent> getEvents() {
        synchronized (mEvents) {
            return new ArrayList<>(mEvents);
        }
    }
}
