package com.norrinix.loader.factory;

import com.norrinix.loader.policy.SplashPolicy;

public class AdRequestPolicyFactory {
    public static SplashPolicy.Builder createSplashPolicyBuilder() {
        return new SplashPolicy.Builder();
    }
}
