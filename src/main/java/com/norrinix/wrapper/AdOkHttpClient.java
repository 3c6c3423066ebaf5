/*
 * Keeps one iq instance, built when the enum constant loads, for callers to share.
 */
package com.norrinix.wrapper;

import com.norrinix.iq;
import com.norrinix.x1_2;

import java.util.concurrent.TimeUnit;

/**
 * 统一封装okhttpClient
 */
public enum AdOkHttpClient {

    INSTANCE;

    /**
     * The x1_2.f0 value is passed to b as milliseconds.
     */
    public iq mClient = new iq.b_2().b(x1_2.f0.longValue(), TimeUnit.MILLISECONDS)
            .c(true).a();

    public iq getOkHttpClient() {
        return mClient;
    }
}
