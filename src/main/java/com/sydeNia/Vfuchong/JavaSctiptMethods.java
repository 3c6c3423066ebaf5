/*
 * Carries the web page's calls, which read only parm[0], to three places: a WebBridge for NFC card
 * work and app info, the UI handler, and VfcPay for payments. Most calls save their request string
 * in str, and backApdu, backHistoricalBytes and wechatePayBack reply against whatever str then
 * holds. setHandler must run before setTitle, showCloseImage or goneCloseImage.
 */
package com.sydeNia.Vfuchong;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.google.gson.Gson;

import app.crypto.SecurePreferences;

import app.device.AppConstants;
import app.device.Logger2;
import app.device.WebBridge;

import org.json.JSONException;
import org.json.JSONObject;

public class JavaSctiptMethods {
	private WebView webView;
	private String str;
	/**
	 * Kept apart from str so backid still answers the tag-id request after other calls overwrite
	 * str.
	 */
	private String idStr;

	private String TAG = "JavaSctiptMethods";
	private Handler handler;
	private WebBridge javaScript;
	private Activity mActivity;
	public String attachJson;

	public JavaSctiptMethods(Activity activity) {
		mActivity = activity;
		javaScript = new WebBridge(activity);
	}

	public void recharge(String[] parm) {
		str = parm[0];
		javaScript.transceiveApdus(str);
	}

	public void abcPayCheck() {
		javaScript.sendAppVersion();
	}
	public void abcPay(String[] parm) {
	}

	public void showCloseImage(String[] parm) {
		Message msg = new Message();
		// Codes match WebActivity.handler: 4 shows the back area, 3 hides it, 1 sets the title
		// from obj.
		msg.what = 4;
		handler.sendMessage(msg);
	}

	public void goneCloseImage(String[] parm) {
		Message msg = new Message();
		msg.what = 3;
		handler.sendMessage(msg);
	}

	public void closeConnect(String[] parm) {
		str = parm[0];
		javaScript.disconnectNfc(str);
	}

	public void readCardInfo(String[] parm) {
		str = parm[0];
		javaScript.readCardInfo(str);
	}

	public void isNfcEnable(String[] parm) {
		str = parm[0];
		javaScript.checkNfcEnable(str,mActivity);
	}
	public void hasFeatureNfc(String[] parm) {
		str = parm[0];
		javaScript.checkNfcStatus(str,mActivity);
	}

	public void sendApdu(String[] parm) {
		// A local, not str, so replies from backApdu still go to the earlier request.
		String apdu = parm[0];
		javaScript.transmitApdus(apdu);
	}

	public void getHistoricalBytes(String[] parm) {
		str = parm[0];
		javaScript.enableNfcReading(str);
	}

	public void finishWebActivity(String[] parm) {
		mActivity.finish();
	}

	public void setTitle(String[] parm) {
		str = parm[0];
		Message msg = new Message();
		msg.what = 1;
		// An empty title makes the handler show the default title; a null one changes nothing.
		msg.obj = str;
		handler.sendMessage(msg);
	}

	public void getid(String[] parm) {
		idStr = parm[0];
		javaScript.requestTagId(idStr);
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	/**
	 * Replies with status "000000" when apduStr has data and "000001" when it is null or empty.
	 * For a read, "attachBack" in the stored request becomes "callback", and str keeps the change
	 * for later replies.
	 */
	public void backApdu(String apduStr,String action) {
		if("read".equals(action)){
			str = str.replace("attachBack","callback");
		}
		if (!TextUtils.isEmpty(apduStr)) {
			javaScript.sendApduResult(str, apduStr, "000000");
		} else {
			javaScript.sendApduResult(str, apduStr, "000001");
		}
	}

	public void backHistoricalBytes() {
		javaScript.sendHistoricalBytes(str);
	}

	public void backid() {
		if (!TextUtils.isEmpty(idStr))
			javaScript.sendTagId(idStr);
	}

	public String getAttachJson() {
		return attachJson;
	}

	public void setAttachJson(String attachJson) {
		this.attachJson = attachJson;
	}

	public void openNfcSetting(String[] parm) {
		Intent intent = new Intent(Settings.ACTION_NFC_SETTINGS);
		mActivity.startActivity(intent);
	}

	public void verification(String[] parm) {
		try {
			str = parm[0];
			javaScript.sendAppSignature(str,mActivity);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void sendAttach(String[]params) {
		String attachBack  = params[0];
		str = attachBack;
		// Gives WechatPayInfo an activity for reading the pay-initiator flag when a WeChat result
		// returns; str lets wechatePayBack reply to this request.
		WechatPayInfo.act = mActivity;
		getPayInfo(str);
	}

	/**
	 * The data read through ResponeInfo must itself be a JSON string with cardno, int txmamt and
	 * ordid: {"cardno":"1","txmamt":100,"ordid":"A"} yields card "1", amount 100, order "A".
	 * Missing keys or bad JSON are caught below and no payment starts.
	 */
	public void getPayInfo(String respData) {
		Logger2.logDebug(TAG, "sendAttach get str: " + respData);
		try {
			Gson gson = new Gson();
			if (!TextUtils.isEmpty(respData)) {
				ResponeInfo responeInfo = gson.fromJson(respData, ResponeInfo.class);
				JSONObject data = new JSONObject(responeInfo.getData());
				String cardno = data.getString("cardno");
				int txmamt=data.getInt("txmamt");
				String ordid=data.getString("ordid");

				VfcPay vfcPay = VfcPay.getInstance();

				PayInfo  payInfo =new PayInfo();
				payInfo.setCardNo(cardno);
				payInfo.setPayAmount(txmamt);
				payInfo.setOrderId(ordid);
				// Uses the injected strategy, or DefaultPay if none was injected; only success
				// goes back to the page, while failure and cancel are just logged.
				vfcPay.pay(mActivity, payInfo, new IPayCallback() {
					@Override
					public void success(PayInfo payInfo, String payType) {
						Logger2.logInfo(TAG, "vfcPay.pay...success...." + "payType: " + payType
								+" ;payInfo: "+ gson.toJson(payInfo));
						javaScript.sendPayResult(respData,payInfo);
					}

					@Override
					public void failed(PayInfo payInfo, String failCode, @Nullable String failMsg) {
						Logger2.logInfo(TAG, "vfcPay.pay...success...." + "failed code: " + failCode + " ; msg: " + failMsg);

					}

					@Override
					public void cancel(PayInfo payInfo) {
						Logger2.logInfo(TAG, "vfcPay.pay...cancel.... ");
					}
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Dispatches on the action field of the JSON in params[0] and keeps the whole JSON as str. For
	 * example, {"action":"apdu"} calls readCardInfo. Unknown or missing actions do nothing, and
	 * malformed JSON is printed and ignored.
	 */
	public void send(String[] params) {
		String action = params[0];
		try {
			JSONObject jsonObject = new JSONObject(action);
			String methodName = jsonObject.optString("action");
				if (!TextUtils.isEmpty(methodName)) {
					if(methodName.equals("apdu")){
						str = action;
						javaScript.readCardInfo(str);
					}else if(methodName.equals("recharge")){
						str = action;
						javaScript.transceiveApdus(str);
					}else if (methodName.equals("close")) {
						str = action;
						javaScript.disconnectNfc(str);
					}else if (methodName.equals("isNfcEnable")) {
						str = action;
						javaScript.checkNfcEnable(str,mActivity);
					}else if (methodName.equals("isHasFeatureNfc")) {
						str = action;
						javaScript.checkNfcStatus(str,mActivity);
					}else if (methodName.equals("verification")) {
						str = action;
						javaScript.sendAppSignature(str,mActivity);
					}
				}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}


	public void customParams(String[] params){
		Logger2.logDebug(TAG,"get customParams......................");
		// Replies with the page's params plus the launch JSON held in attachJson.
		javaScript.sendRechargeResult(params,getAttachJson());
	}


	public void wechatePayBack(int code) {
		// Clears the flag getSdkWXPayInitiator checks before calling here, then replies to the
		// request saved in str.
		SecurePreferences.getInstance(mActivity).putString(AppConstants.PAY_INITIATOR, "");
		Logger2.logDebug(TAG,"wechatePayBack......");
		javaScript.sendWechatPayResult(str,code);
	}
}
