package com.velrilio.sdk.core;

/**
 * Monitor for the one-time creation of the core singletons.
 */
final class InitLock {
    private InitLock() {
    }
}
