// Stand-in for the Baidu ad SDK (not served): SDK init settings.
package com.baidu.mobads.sdk.api;

import android.content.Context;

public class BDAdConfig {
    private final Context context;

    private BDAdConfig(Context context) {
        this.context = context;
    }

    public void init() {
        Placeholder.track(context);
    }

    public static class Builder {
        public Builder setAppsid(String appsid) {
            return this;
        }

        public BDAdConfig build(Context context) {
            return new BDAdConfig(context);
        }
    }
}
