package app.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.robolectric.RuntimeEnvironment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.qualerel.transport.me.nfc.NfcMainActivity;
import com.sydeNia.Vfuchong.JavaSctiptMethods;
import com.sydeNia.Vfuchong.PayInfo;
import com.sydeNia.WebActivity;
import com.sydeNia.view.BridgeWebView;

import nfccard.TransitCard;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNfcAdapter;

import account.AccountManager;
import app.bootstrap.PaymentHelper;
import app.preference.AppContextHolder;
import com.qualerel.android.middle.feed.entity.LoginEntity;
import app.security.SignUtil;
import testing.Routing;
import testing.ShadowTagTransceive;

/** /nfc/main: the recharge page's JS calls against a transit card on the reader. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class, shadows = ShadowTagTransceive.class)
public class NfcRechargeBridgeTest {
    private static final String AID = "A00000000386980701";
    private static final byte[] LOAD_KEY = "card-load-key-01".getBytes();

    private WebActivity activity;
    private WebView webView;
    private JavaSctiptMethods js;
    private TransitCard card;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        AccountManager.getInstance().saveLoginData(new LoginEntity.LoginData("token-1"));
        Routing.start(app);
        ARouter.getInstance().build("/nfc/main").navigation(app);
        Intent main = Routing.nextStarted(app);
        Robolectric.buildActivity(NfcMainActivity.class, main).setup();
        Intent web = shadowOf(app).getNextStartedActivity();
        activity = Robolectric.buildActivity(WebActivity.class, web).setup().get();
        webView = activity.webView;
        js = activity.jsMethods;
        card = new TransitCard(new byte[]{1, 2, 3, 4}, HexUtil.hexToBytes(AID), LOAD_KEY, 1250);
    }

    /** The card is held to the phone: the tag reaches the page by foreground dispatch. */
    private void tap() {
        activity.onNewIntent(new Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, card.present()));
    }

    @Test
    public void pageOrderIsPaidOnNfcPay() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Routing.route("/nfc/pay", PayStandIn.class);
        PaymentHelper.INSTANCE.initPayment(app);
        String order = new JSONObject().put("cardno", "3100").put("txmamt", 100).put("ordid", "o1").toString();
        js.sendAttach(new String[]{new JSONObject().put("data", order).put("callback", "cb").toString()});
        assertEquals(PayStandIn.class.getName(), Routing.nextStarted(app).getComponent().getClassName());
        PayInfo info = PaymentHelper.INSTANCE.getPayInfo();
        assertEquals("o1", info.getOrderId());
        PaymentHelper.INSTANCE.getPayCallback().success(info, "WechatPay");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(webView).getLastLoadedUrl().contains("\\\"orderId\\\":\\\"o1\\\""));
    }

    @Test
    public void onlyTheRechargePageMayCallTheBridge() {
        BridgeWebView.JsInterface bridge = (BridgeWebView.JsInterface) shadowOf(webView).getJavascriptInterface("jsInterface");
        WebViewClient client = shadowOf(webView).getWebViewClient();
        client.onPageStarted(webView, "https://elsewhere.example/", null);
        bridge.invokeMethod("setTitle", new String[]{"Elsewhere"});
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("Elsewhere".contentEquals(activity.titleView.getText()));
        client.onPageStarted(webView, ServerUrl.SERVER_URL, null);
        bridge.invokeMethod("setTitle", new String[]{"Recharge"});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Recharge", activity.titleView.getText().toString());
    }

    /** The pay page of the pay area. */
    public static class PayStandIn extends android.app.Activity {
    }

    @After
    public void tearDown() {
        NfcUtil.tag = null;
        NfcUtil.session = null;
        NfcUtil.isoDep = null;
        HexUtil.readApdus = null;
        HexUtil.writeApdus = null;
        HexUtil.apduMode = 1;
        TransitCard.removeAll();
        ShadowNfcAdapter.reset();
        AccountManager.getInstance().logout();
    }

    private static String[] request(String data) throws Exception {
        return request(data, SignUtil.sign(data));
    }

    private static String[] request(String data, String sign) throws Exception {
        return new String[]{new JSONObject().put("signcode", sign).put("data", data).put("callback", "cb").toString()};
    }

    private static String apdus(String apdu) throws Exception {
        return new JSONObject().put("apdu", apdu).toString();
    }

    /** The data of the page callback, after checking the reply's signature. */
    private JSONObject reply() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        String url = shadowOf(webView).getLastLoadedUrl();
        JSONObject sent = new JSONObject(url.substring("javascript:cb(".length(), url.length() - 1));
        assertEquals(SignUtil.sign(sent.getString("data")), sent.getString("signcode"));
        return new JSONObject(sent.getString("data"));
    }

    @Test
    public void readsBalanceAndRecords() throws Exception {
        // seq, overdraft, amount, type, terminal, date, time
        card.records.add(HexUtil.hexToBytes("0001" + "000000" + "00000064" + "02" + "000000000001" + "20261217" + "120000"));
        js.readCardInfo(request(apdus("00A4040009" + AID + "|805C000204|00B201C400")));
        assertEquals("000002", reply().getString("responsecode"));
        tap();
        JSONObject r = reply();
        assertEquals("000000", r.getString("responsecode"));
        assertEquals("9000|000004E29000|" + HexUtil.bytesToHex(card.records.get(0)) + "9000", r.getString("apdu"));
    }

    @Test
    public void rechargeWritesNewBalance() throws Exception {
        tap();
        String amountTerminal = "00000064" + "112233445566";
        js.recharge(request(apdus("00A4040009" + AID + "|805000020B01" + amountTerminal + "10")));
        String init = reply().getString("apdu").split("\\|")[1];
        // the recharge server's MAC2 over the card's random and online sequence
        byte[] rnd = HexUtil.hexToBytes(init.substring(16, 24));
        byte[] seq = HexUtil.hexToBytes(init.substring(8, 12));
        String dateTime = "20261217073000";
        String mac2 = HexUtil.bytesToHex(TransitCard.mac(LOAD_KEY, rnd, seq,
                HexUtil.hexToBytes(amountTerminal), HexUtil.hexToBytes(dateTime)));
        js.recharge(request(apdus("805200000B" + dateTime + mac2 + "04")));
        JSONObject r = reply();
        assertEquals("000000", r.getString("responsecode"));
        assertEquals("9000", r.getString("apdu").substring(8));
        assertEquals(1350, card.balance);
        assertEquals(1, card.records.size());
    }

    @Test
    public void badSignatureIsRefused() throws Exception {
        js.readCardInfo(request(apdus("00A4040009" + AID), "0123456789abcdef0123456789abcdef"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shadowOf(webView).getLastLoadedUrl().startsWith("javascript:"));
    }

    @Test
    public void nfcOffIsReported() throws Exception {
        // the host has no usable NFC adapter
        js.hasFeatureNfc(request("{}"));
        JSONObject r = reply();
        assertEquals(false, r.getBoolean("isHasFeatureNfc"));
        assertEquals(false, r.getBoolean("isOpenNfc"));
    }
}
