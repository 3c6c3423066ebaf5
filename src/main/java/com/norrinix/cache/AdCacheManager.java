package com.norrinix.cache;

/**
 * Switches of the ad cache that the runtime (debug) provider sets: ignore the new-user
 * protection, ignore the abroad check.
 */
public class AdCacheManager {
    public static volatile boolean ignoreNewProtect;
    public static volatile boolean ignoreAbroad;
}
