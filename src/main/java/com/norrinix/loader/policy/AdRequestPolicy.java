package com.norrinix.loader.policy;

import com.norrinix.loader.listener.AdListener;

/**
 * What a position request asks for: the ad form (type), the listener its answer goes to, and an
 * optional timeout (0 = the sources' own).
 */
public interface AdRequestPolicy {
    int getType();

    String getTypeName();

    AdListener getListener();

    long getTimeOut();
}
