package testing;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Proxy;

/**
 * WeChat present on the phone, for the tests that pay with it: the API handed out says WeChat is
 * installed, keeps the request it was sent, and gives the entry page WeChat starts the PayResp that
 * page's intent carries. (The SDK's own API class can't be instrumented on the JVM host.)
 */
@Implements(WXAPIFactory.class)
public class ShadowWXAPIFactory {

    /** The request sent last; a test clears it before it pays. */
    public static BaseReq sent;

    @Implementation
    protected static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "isWXAppInstalled":
                        case "registerApp":
                            return true;
                        case "sendReq":
                            sent = (BaseReq) args[0];
                            return true;
                        case "handleIntent":
                            ((IWXAPIEventHandler) args[1]).onResp(new PayResp(((Intent) args[0]).getExtras()));
                            return true;
                        default:
                            throw new UnsupportedOperationException(method.getName());
                    }
                });
    }
}
