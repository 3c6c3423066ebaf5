package wechat;

import android.app.Activity;

import com.midaza.android.thirdparty.pay.wechat.WeChatProvider;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.provider.ServiceLocator;
import toast.ToastUtils;

/**
 * Opens a WeChat mini program through the WeChat app; the answer comes back to WXEntryActivity.
 */
public final class MiniAppLauncher {

    private MiniAppLauncher() {
    }

    public static void open(Activity activity, String userName, String path) {
        String appId = ServiceLocator.get(WeChatProvider.class).weChatAppId();
        IWXAPI api = WXAPIFactory.createWXAPI(activity, appId, true);
        if (!api.isWXAppInstalled()) {
            ToastUtils.show("未安装微信");
            return;
        }
        api.registerApp(appId);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;
        req.path = path;
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        if (!api.sendReq(req)) {
            ToastUtils.show("打开微信小程序失败");
        }
    }
}
