package wechat;

import android.app.Activity;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import ad.loader.ActivityAdHandler;
import callback.AdListener;

/**
 * Sends a WeChat Pay request through the WeChat SDK. Without the WeChat app, or when the app
 * refuses the request, the payment fails at once; else WeChat answers through the pay entry it starts
 * (&lt;package&gt;.wxapi.WXPayEntryActivity), which hands the answer to {@link #onPayResp}.
 */
public class WeChatSdk implements ActivityAdHandler<WeChatPayRequest> {

    private static final WeChatSdk INSTANCE = new WeChatSdk();

    public static WeChatSdk getInstance() {
        return INSTANCE;
    }

    private AdListener payListener;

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
        payListener = listener;
        if (!api.sendReq(req)) {
            payListener = null;
            listener.onFail(-2, "微信支付调起失败");
        }
    }

    /** WeChat's answer to the request sent last: paid, cancelled by the user, or failed. */
    public void onPayResp(BaseResp resp) {
        AdListener listener = payListener;
        payListener = null;
        if (listener == null) {
            return;
        }
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            listener.success();
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            listener.cancel();
        } else {
            listener.onFail(resp.errCode, resp.errStr);
        }
    }
}
