// Stand-in for the IQY ad SDK (not served): SDK entry point; init reports back on the main looper.
package com.mcto.sspsdk;

import android.content.Context;

public final class QySdk {
    /** Read by the wrapper through reflection; the lowest version it serves native ads from. */
    public static final String SDK_VERSION = "1.4.01";
    private static QyClient client;

    private QySdk() {
    }

    public interface InitCallBack {
        void success();

        void fail(int code, String msg);
    }

    public static void init(Context context, QySdkConfig config, InitCallBack callback) {
        Placeholder.post(() -> {
            if (Placeholder.invalid(config.appId)) {
                callback.fail(-1, "appId is empty");
                return;
            }
            client = new QyClient();
            callback.success();
        });
    }

    public static QyClient getAdClient() {
        return client;
    }
}
