package com.norrinix;

/**
 * Re-applies the stored position config (after the extend params changed).
 */
public class ConfigRefresher {
    public static void refresh() {
        ConfigDataUpdater.reload();
    }
}
