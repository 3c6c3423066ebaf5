package wechat;

import android.app.Activity;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import ad.loader.ActivityAdHandler;
import callback.AdListener;

/**
 * Sends a WeChat Pay request through the WeChat SDK. Without the WeChat app, or when the app
 * refuses the request, the payment fails at once.
 */
public class WeChatSdk implements ActivityAdHandler<WeChatPayRequest> {

    private static final WeChatSdk INSTANCE = new WeChatSdk();

    public static WeChatSdk getInstance() {
        return INSTANCE;
    }

    @Override
    public void load(Activity activity, WeChatPayRequest adParams, AdListener listener) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, adParams.appid, true);
        if (!api.isWXAppInstalled()) {
            listener.onFail(-1, "未安装微信");
            return;
        }
        api.registerApp(adParams.appid);
        PayReq req = new PayReq();
        req.appId = adParams.appid;
        req.partnerId = adParams.partnerid;
        req.prepayId = adParams.prepayid;
        req.nonceStr = adParams.noncestr;
        req.timeStamp = adParams.timestamp;
        req.sign = adParams.sign;
        req.packageValue = adParams.packageX;
        if (!api.sendReq(req)) {
            listener.onFail(-2, "微信支付调起失败");
        }
    }
}
