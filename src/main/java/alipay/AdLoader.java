package alipay;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

import ad.loader.ActivityAdHandler;
import callback.AdListener;

/**
 * Pays an order through the Alipay SDK. PayTask blocks until the user leaves the cashier, so it
 * runs on its own thread; resultStatus 9000 is paid, 6001 cancelled by the user, anything else a
 * failure.
 */
public class AdLoader implements ActivityAdHandler<AdParams> {

    @Override
    public void load(Activity activity, AdParams adParams, AdListener listener) {
        new Thread(() -> {
            Map<String, String> result;
            try {
                result = new PayTask(activity).payV2(adParams.getParam(), true);
            } catch (Throwable e) {
                listener.onFail(-1, e.getMessage());
                return;
            }
            String status = result == null ? null : result.get("resultStatus");
            if ("9000".equals(status)) {
                listener.success();
            } else if ("6001".equals(status)) {
                listener.cancel();
            } else {
                int code;
                try {
                    code = Integer.parseInt(status);
                } catch (NumberFormatException e) {
                    code = -1;
                }
                listener.onFail(code, result == null ? null : result.get("memo"));
            }
        }, "alipay-pay").start();
    }
}
