/*
 * Serves as the landing screen for WeChat callbacks. onCreate builds an IWXAPI with the subclass's
 * app id and hands it the launching intent, and the SDK then calls back into onReq or onResp on
 * this handler. Payment responses are passed to the WeChatSdk singleton. Both payment and mini
 * program launch responses close the activity, and other response types leave it open.
 */
package com.midaza.android.thirdparty.pay.wechat

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import wechat.WeChatSdk

abstract class BaseWXEntryActivity : Activity(), IWXAPIEventHandler {

    private var wxApi: IWXAPI? = null

    /**
     * Each subclass supplies this value, and onCreate reads it once to create the API.
     */
    abstract fun getAppId(): String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        wxApi = WXAPIFactory.createWXAPI(this, getAppId(), false)
        try {
            val intent = intent
            // A false result means the intent holds no WeChat callback, so the screen closes, and
            // an exception takes the same path.
            if (!wxApi!!.handleIntent(intent, this)) {
                finish()
            }
        } catch (e: Exception) {
            finish()
            e.printStackTrace()
        }

    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        wxApi?.handleIntent(intent, this)
    }

    override fun onReq(baseReq: BaseReq) {}

    override fun onResp(resp: BaseResp) {
        // A mini program launch answers with COMMAND_LAUNCH_WX_MINIPROGRAM.
        if (resp.type == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            val launchMiniProgramResp = resp as WXLaunchMiniProgram.Resp
            finish()
        } else if (resp.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // A payment's answer, through the <package>.wxapi.WXPayEntryActivity alias.
            WeChatSdk.getInstance().onPayResp(resp)
            finish()
        }
    }

}
