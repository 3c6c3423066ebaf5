/*
 * Receives requests from the web page as JSON strings, checks their signatures, does the NFC or
 * app work they ask for, and answers by calling a named JavaScript function in the WebView. Most
 * handlers parse the input into DataJson and pass its signcode and data to SignUtil.verify,
 * returning silently when that fails. The data is then parsed again into DataInfo, whose apdu
 * field holds '|'-separated hex commands. Card work goes through NfcUtil using NfcUtil.tag, and
 * the command lists and mode are left in HexUtil's static fields. Replies are signed in
 * sendSignedResult and delivered by runJsCallback.
 */
package app.device;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.os.Parcelable;
import android.text.TextUtils;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.sydeNia.Vfuchong.DataInfo;
import com.sydeNia.Vfuchong.DataJson;
import com.sydeNia.Vfuchong.PayInfo;

import java.util.StringTokenizer;

import org.json.JSONException;
import org.json.JSONObject;

import app.security.SignUtil;
import webview.WebViewHolder;

public class WebBridge{
    public Activity activity;
    public String logTag = "JavaScript";
    public NfcAdapter nfcAdapter;
    /**
     * Read once when the bridge is created; a later change to WebViewHolder.webView does not reach
     * this field, and every reply is posted through it.
     */
    public WebView webView = WebViewHolder.webView;

    public WebBridge(Activity activity){
        this.activity = activity;
    }

    /**
     * A device without an NFC adapter is reported as disabled. The reply goes through
     * sendNfcEnabled, which verifies the same request a second time.
     */
    public void checkNfcEnable(String json, Activity activity) {
        try {
            Gson gson = new Gson();
            DataJson data = gson.fromJson(json, DataJson.class);
            boolean verflag = SignUtil.verify(data.getSigncode(), data.getData());
            if (!verflag) {
                return;
            }

        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(activity);
        nfcAdapter = adapter;
        boolean isNfcEnabled = adapter != null ? adapter.isEnabled() : false;
        this.sendNfcEnabled(json, isNfcEnabled);
    }

    /**
     * Reports hardware and switch state separately. No adapter gives false and false; an adapter
     * that is switched off gives isHasFeatureNfc true and isOpenNfc false.
     */
    public void checkNfcStatus(final String json, final Activity activity) {
        try {
            Gson gson = new Gson();
            DataJson data = gson.fromJson(json, DataJson.class);
            boolean verflag = SignUtil.verify(data.getSigncode(), data.getData());
            if (!verflag) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        nfcAdapter = NfcAdapter.getDefaultAdapter(activity);
        boolean isHasFeatureNfc = false;
        boolean isNfcOpen = false;
        if (nfcAdapter != null) {
            isNfcOpen = nfcAdapter.isEnabled() ? true : false;
            isHasFeatureNfc = true;
        }

        this.sendNfcStatus(json, isHasFeatureNfc, isNfcOpen);
    }


    public void sendNfcStatus(String json, boolean isHasFeatureNfc, boolean isNfcOpen) {
        try {
            JSONObject sendJson = new JSONObject(json);
            // optString yields "" when the request has no callback key, and runJsCallback then
            // sends nothing.
            String jsCallback = sendJson.optString("callback");
            JSONObject obj = new JSONObject();
            obj.put("isOpenNfc", isNfcOpen);
            obj.put("isHasFeatureNfc", isHasFeatureNfc);
            this.sendSignedResult(jsCallback, obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Only raises HexUtil.nfcReading and sends no reply. Unlike the other handlers, nothing here
     * catches a parse failure, so malformed JSON throws to the caller.
     */
    public void enableNfcReading(String json) {

        Gson gson = new Gson();
        DataJson data = gson.fromJson(json, DataJson.class);
        boolean signChevk = SignUtil.verify(data.getSigncode(), data.getData());
        if (!signChevk) {

            return;
        }

        HexUtil.nfcReading = true;

    }

    /**
     * Sends the listed commands through NfcUtil.readCardByApdus without touching HexUtil's stored
     * lists or apduMode.
     */
    public void transmitApdus(final String json) {
        Gson gson = new Gson();

        try {
            DataJson data = gson.fromJson(json, DataJson.class);

            boolean verflag = SignUtil.verify(data.getSigncode(), data.getData());

            if (!verflag) {

                return;
            }

            DataInfo dataInfo = gson.fromJson(data.getData(), DataInfo.class);
            // StringTokenizer skips empty tokens, so "00A40400|00B2010C" gives two commands and
            // "A||B" also gives two.
            StringTokenizer tokens = new StringTokenizer(dataInfo.getApdu(), "|");
            int len = tokens.countTokens();

            String[] apduList = new String[len];

            for(int i = 0; i < len; ++i) {
                apduList[i] = tokens.nextToken();
            }

            String cardInfo = "";
            String rescode = "";
            // Result codes: 000000 when the card returned something, 000001 when a tag is present
            // but the result is empty (NfcUtil reports its errors as ""), and 000002 when there is
            // no tag.
            if (NfcUtil.tag != null) {
                cardInfo = NfcUtil.readCardByApdus(apduList);
                if (!TextUtils.isEmpty(cardInfo)) {
                    rescode = "000000";
                } else {
                    rescode = "000001";
                }
            } else {
                rescode = "000002";
            }

            this.sendApduResult(json, cardInfo, rescode);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Stores the command list in HexUtil.readApdus and sets apduMode to 1 before reading. An empty
     * result clears the stored list again, so readApdus is left set only after a read that
     * returned data.
     */
    public void readCardInfo(final String json) {
        Logger2.logDebug(this.logTag, "readCardInfo str=" + json);
        Gson gson = new Gson();

        try {
            DataJson data = gson.fromJson(json, DataJson.class);
            boolean verflag = SignUtil.verify(data.getSigncode(), data.getData());
            if (!verflag) {
                return;
            }

            DataInfo dataInfo = gson.fromJson(data.getData(), DataInfo.class);
            StringTokenizer tokens = new StringTokenizer(dataInfo.getApdu(), "|");
            int len = tokens.countTokens();
            HexUtil.readApdus = null;
            HexUtil.apduMode = 1;
            HexUtil.readApdus = new String[len];

            for(int i = 0; i < len; ++i) {
                HexUtil.readApdus[i] = tokens.nextToken();
            }

            String cardInfo = "";
            String rescode = "";
            if (NfcUtil.tag != null) {
                cardInfo = NfcUtil.readCardInfo(HexUtil.readApdus);
                if (!TextUtils.isEmpty(cardInfo)) {
                    rescode = "000000";
                } else {
                    HexUtil.readApdus = null;
                    rescode = "000001";
                }
            } else {
                rescode = "000002";
            }

            this.sendApduResult(json, cardInfo, rescode);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Switches apduMode to 2 and stores the list in HexUtil.writeApdus before sending through
     * NfcUtil.transceiveApdus. That call leaves the IsoDep connection open for later batches until
     * disconnectNfc closes it.
     */
    public void transceiveApdus(final String json) {
        try {
            Gson gson = new Gson();
            DataJson data = gson.fromJson(json, DataJson.class);
            boolean verflag = SignUtil.verify(data.getSigncode(), data.getData());
            if (!verflag) {
                return;
            }

            DataInfo dataInfo = gson.fromJson(data.getData(), DataInfo.class);
            StringTokenizer tokens = new StringTokenizer(dataInfo.getApdu(), "|");
            int len = tokens.countTokens();
            HexUtil.writeApdus = null;
            HexUtil.writeApdus = new String[len];
            HexUtil.apduMode = 2;

            for(int i = 0; i < len; ++i) {
                try {
                    // If nextToken fails, filling stops and the remaining entries stay null.
                    HexUtil.writeApdus[i] = tokens.nextToken();
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            }

            String cardInfo = "";
            String rescode = "";
            if (NfcUtil.tag != null) {
                cardInfo = NfcUtil.transceiveApdus(HexUtil.writeApdus);
                if (!TextUtils.isEmpty(cardInfo)) {
                    rescode = "000000";
                } else {
                    HexUtil.writeApdus = null;
                    rescode = "000001";
                }
            } else {
                rescode = "000002";
            }

            this.sendApduResult(json, cardInfo, rescode);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * A failed verification sends no reply, but an exception while parsing is only printed and the
     * reply is still sent.
     */
    public void sendNfcEnabled(String json, boolean isNfcEnabled) {
        try {
            Gson gson = new Gson();
            DataJson data = gson.fromJson(json, DataJson.class);
            boolean verflag = SignUtil.verify(data.getSigncode(), data.getData());
            if (!verflag) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            JSONObject sendJson = new JSONObject(json);
            String jsCallback = sendJson.optString("callback");
            JSONObject obj = new JSONObject();
            obj.put("nfcEnable", isNfcEnabled);
            this.sendSignedResult(jsCallback, obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Takes no request, so the reply goes unsigned to the fixed function abcPayCallback. Because
     * PayRequest keeps nothing, the data sent is {}.
     */
    public void sendAppVersion() {
        Logger2.logDebug(this.logTag, "abcPayCheck.....................");

        try {
            Gson gson = new Gson();
            PayRequest req = new PayRequest();

            PackageInfo pkg = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            String versionName = pkg.versionName;
            req.setVersionName(versionName);

            req.setPayType("0");
            String json = gson.toJson(req);
            this.sendUnsignedResult("abcPayCallback", json);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * After verification, closes the session only if it is still connected, then clears both
     * statics so the next transceiveApdus reconnects. writeApdus is cleared either way, and the
     * reply always reports isConnect true.
     */
    public void disconnectNfc(String json) {
        try {
            Gson gson = new Gson();
            DataJson data = gson.fromJson(json, DataJson.class);
            boolean verflag = SignUtil.verify(data.getSigncode(), data.getData());
            if (!verflag) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        if (NfcUtil.session != null && NfcUtil.session.isConnected()) {
            NfcUtil.session.close();
            NfcUtil.session = null;
            NfcUtil.isoDep = null;
        }

        HexUtil.writeApdus = null;

        try {
            JSONObject sendJson = new JSONObject(json);
            String jsCallback = sendJson.optString("callback");
            JSONObject obj = new JSONObject();
            obj.put("isConnect", true);
            this.sendSignedResult(jsCallback, obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * The pieces are joined with commas and parsed for a callback name. An empty array or empty
     * pieces join to "" and send nothing, and rechInfo is passed on unsigned.
     */
    public void sendRechargeResult(String[] jsons, String rechInfo) {
        String json = String.join(",", jsons);
        Logger2.logDebug("ToolUtil", "payInfoABC.....cardRecharge.....jsons: " + json);

        try {
            if (!TextUtils.isEmpty(json)) {
                JSONObject sendJson = new JSONObject(json);
                String jsCallback = sendJson.optString("callback");
                this.sendUnsignedResult(jsCallback, rechInfo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public void requestTagId(final String json) {
        try {
            Gson gson = new Gson();
            DataJson data = gson.fromJson(json, DataJson.class);
            boolean verflag = SignUtil.verify(data.getSigncode(), data.getData());
            if (!verflag) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        this.sendTagId(json);
    }

    /**
     * Reports the tag's ID as upper-case hex, so ID bytes 04 A1 give "04A1". Without a tag, the
     * reply goes through sendApduResult with 000002 and a fixed message in the apdu field.
     */
    public void sendTagId(String json) {
        Logger2.logDebug(this.logTag, "getidBack..str: " + json);

        try {
            JSONObject send = new JSONObject(json);
            String callback = send.optString("callback");
            JSONObject obj = new JSONObject();
            String tagId = "";
            String rescode = "";
            if (NfcUtil.tag != null) {
                Tag nTag = (Tag) NfcUtil.tag;
                tagId = HexUtil.bytesToHex(nTag.getId());
                rescode = "000000";
                if (!TextUtils.isEmpty(json)) {
                    obj.put("id", tagId);
                    obj.put("responsecode", rescode);
                    this.sendSignedResult(callback, obj);
                }


            } else {
                rescode = "000002";
                this.sendApduResult(json, "tag为空", rescode);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Reads the ISO-DEP historical bytes of the current tag and clears HexUtil.nfcReading on each
     * path that finishes normally or hits a JSONException. A missing tag, or a tag that IsoDep.get
     * cannot wrap, ends without any reply.
     */
    public void sendHistoricalBytes(String json) {
        String historicalBytes = "";
        try {
            Parcelable tag1 = NfcUtil.tag;
            if (tag1 != null) {
                Tag nTag = (Tag)tag1;
                IsoDep ide = IsoDep.get(nTag);
                if (ide == null) {
                    HexUtil.nfcReading = false ;
                    return;
                }

               historicalBytes = HexUtil.bytesToHex(ide.getHistoricalBytes());

                JSONObject send = new JSONObject(json);
                String callback = send.optString("callback");
                JSONObject obj = new JSONObject();
                obj.put("historicalBytes", historicalBytes);
                String rescode = "000000";
                obj.put("responsecode", rescode);
                this.sendSignedResult(callback, obj);
            }
            HexUtil.nfcReading = false ;

        } catch (JSONException e) {
            e.printStackTrace();
            HexUtil.nfcReading = false ;
        }

    }

    /**
     * Uses the same envelope as signed replies with an empty signcode, e.g.
     * {"signcode":"","data":"{...}"}, so the page reads both kinds alike.
     */
    public void sendUnsignedResult(String jsCallback, final String data) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("signcode", "");
            obj.put("data", data);
            this.runJsCallback(jsCallback, obj.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // Wraps the result together with its signature before handing it to the page
    public final void sendSignedResult(String jsCallback, JSONObject data) {
        try {
            // The exact string that was signed is the one placed under "data", so the page checks
            // the signature against the text it receives.
            String signCode = SignUtil.sign(data.toString());
            JSONObject jsonSend = new JSONObject();
            jsonSend.put("signcode", signCode);
            jsonSend.put("data", data.toString());
            this.runJsCallback(jsCallback, jsonSend.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * An empty callback name sends nothing. Otherwise the call is posted to the WebView's UI
     * thread, as WebView methods require, and loaded as a URL. For example, callback onNfc with
     * {"a":1} becomes javascript:onNfc({"a":1}), so the JSON arrives as an object literal
     * argument.
     */
    public final void runJsCallback(final String jsCallback, final String json) {
        Logger2.logInfo(this.logTag, "js callback :" + jsCallback);
        Logger2.logInfo(this.logTag, "js android :" + json);
        if (!TextUtils.isEmpty(jsCallback)) {
            this.webView.post(new Runnable() {
                public void run() {
                    WebBridge.this.webView.getSettings().setSavePassword(false);
                    WebBridge.this.webView.loadUrl("javascript:" + jsCallback + "(" + json + ")");
                }
            });
        }
    }

    /**
     * The integer state is sent as a signed {"state": n} object to the request's callback.
     */
    public void sendWechatPayResult(String str, int state) {
        try {
            Logger2.logDebug(this.logTag, "wechatePayBack......str: " + str + " ; state: " + String.valueOf(state));
            JSONObject send = new JSONObject(str);
            String callback = send.optString("callback");
            JSONObject obj = new JSONObject();
            obj.put("state", state);
            this.sendSignedResult(callback, obj);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Builds {"apdu": cardInfo, "responsecode": rescode} and signs it; an empty request string
     * sends nothing.
     */
    public void sendApduResult(String json, String cardInfo, String rescode) {
        try {
            if (!TextUtils.isEmpty(json)) {
                JSONObject send = new JSONObject(json);
                String callback = send.optString("callback");
                JSONObject obj = new JSONObject();
                obj.put("apdu", cardInfo);
                obj.put("responsecode", rescode);
                this.sendSignedResult(callback, obj);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * The PayInfo is serialized with Gson and sent unsigned.
     */
    public void sendPayResult(String str, PayInfo data) {
        Logger2.logDebug(this.logTag, "sendPayBack get str: " + str);

        try {
            JSONObject send = new JSONObject(str);
            String callback = send.optString("callback");
            Gson gson = new Gson();
            String json = gson.toJson(data);
            this.sendUnsignedResult(callback, json);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Both sign and appMd5 carry the MD5 of the first signing certificate, computed twice, or ""
     * if hashing fails. A failed verification returns without a reply, while an exception during
     * verification is printed and the reply still goes out.
     */
    public void sendAppSignature(String json, Activity activity) {
        DeviceInfo deviceInfo = new DeviceInfo();

        try {
            Gson gson = new Gson();
            DataJson data = gson.fromJson(json, DataJson.class);
            boolean verflag = SignUtil.verify(data.getSigncode(), data.getData());
            if (!verflag) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            String sign = deviceInfo.getAppSignatureMd5(activity);
            String packageName = activity.getPackageName();
            JSONObject send = new JSONObject(json);
            String callback = send.optString("callback");
            JSONObject obj = new JSONObject();
            obj.put("sign", sign);
            obj.put("packageName", packageName);
            obj.put("appMd5", deviceInfo.getAppSignatureMd5(activity));
            this.sendSignedResult(callback, obj);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }



    /**
     * Static accessor for the view a bridge posts its replies to.
     */
    public static WebView getWebView( WebBridge webBridge) {
        return webBridge.webView ;
    }
}
