/*
 * Hosts the web page in a BridgeWebView and links it to NFC card access through the
 * JavaSctiptMethods bridge. onCreate builds the start url, creates the bridge and publishes it
 * with the view via WebViewHolder, then injects it and loads the page. Tags arrive by foreground
 * dispatch, enabled in onResume and disabled in onPause. onNewIntent runs the APDUs queued in
 * HexUtil and reports results through the bridge. A connectivity receiver records network state,
 * which back navigation consults.
 */
package com.sydeNia;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.nfc.NfcAdapter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydeNia.Vfuchong.JavaSctiptMethods;
import com.sydeNia.Vfuchong.RechargeCallBack;
import com.sydeNia.view.BridgeWebView;

import app.crypto.SecurePreferences;

import app.device.AppConstants;
import app.device.CardReader;
import app.device.DeviceInfo;
import app.device.HexUtil;
import app.device.Logger2;
import app.device.NfcTagHolder;
import app.device.NfcUtil;
import app.device.ServerUrl;

import webview.WebViewHolder;

import org.json.JSONException;
import org.json.JSONObject;

public class WebActivity extends Activity {

	public String TAG = "WebActivity";
	public BridgeWebView webView;

	public String url = "";

	public NfcAdapter nfcAdapter;
	public PendingIntent pendingIntent;

	public LinearLayout backLayout;
	public TextView titleView;

	/**
	 * Starts at 0. The first onResume sets 1 and replays the launch intent through onNewIntent,
	 * which sets 2, so later resumes skip the replay.
	 */
	public int resumeState;

	public Resources resources;

	public JavaSctiptMethods jsMethods;

	public ConnectivityReceiver connectivityReceiver;

	public WebActivity() {
		// The callback is built with this activity; its onCode only defers to the base class.
		new RechargeCallBack(this) {
			@Override
			public void onCode(int code) {
				super.onCode(code);
			}
		};
	}

	@SuppressLint("JavascriptInterface")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		DeviceInfo.setupStatusBar(this);
		// Order matters: parseIntent builds url and the attach JSON, initViews creates jsMethods
		// from them, and initWebView injects jsMethods and loads url.
		parseIntent();
		initViews();
		initWebView();
	}

	/**
	 * Starts from ServerUrl.SERVER_URL. A non-empty attach extra replaces the global
	 * GET_PARAMS_METHOD, which otherwise keeps its earlier value.
	 */
	public final void parseIntent() {
		url = ServerUrl.SERVER_URL;
		Intent intent = getIntent();
		String path = "";
		if(intent!=null){
			path = intent.getStringExtra("path");
			String attach = intent.getStringExtra("attach");
			if(!TextUtils.isEmpty(attach)){
				AppConstants.GET_PARAMS_METHOD = attach;
			}
		}
		Logger2.logInfo(TAG,"pathStr="+path);
		Logger2.logInfo(TAG,"getAttach="+ AppConstants.GET_PARAMS_METHOD);
		Logger2.logDebug(TAG, "test getAttach: " + AppConstants.GET_PARAMS_METHOD);

		// Text containing "openid" is parsed as JSON: {"openid":"x"} makes url
		// SERVER_URL?openid=x, while bad JSON leaves url bare.
		if(AppConstants.GET_PARAMS_METHOD.contains("openid")){
			try {
				JSONObject jsonObject = new JSONObject(AppConstants.GET_PARAMS_METHOD);
				String openid = jsonObject.getString("openid");
				url += "?openid=" + openid;
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}else{
			String phone = "";
			// phone is empty, so url stays unchanged; a value would be joined with & if url
			// already had a query, otherwise with ?.
			if(!TextUtils.isEmpty(phone)) {
				if (url.contains("?")) {
					url += "&phone=" + phone;
				} else {
					url += "?phone=" + phone;
				}
			}
		}

	}

	public final void updateTitle() {
		// Uses the title of the current history entry; nothing changes when there is none.
		WebHistoryItem item = webView.copyBackForwardList().getCurrentItem();
		if (item != null) {
			titleView.setText(item.getTitle());
		}
	}

	/**
	 * Goes back in web history only if the stored network state is connected, history exists and
	 * the page is not the start url. Otherwise it closes the activity, including when no network
	 * state has been stored.
	 */
	public final void goBackOrFinish() {
		boolean netEnable = SecurePreferences.getInstance(this)
				.getBoolean(AppConstants.NETWORK_TYPE, false);
		if (netEnable && webView.canGoBack()
				&& !webView.getUrl().equals(url)) {
			webView.goBack();
		} else {
			finish();
		}
	}

	public final void initViews() {
		resources = getResources();
		// Resets the shared tag reference; onNewIntent sets it again when a tag arrives.
		NfcUtil.tag = null;

		findViewById(R.id.title_layout).setVisibility(View.VISIBLE);

		webView = findViewById(R.id.web_view);
		backLayout = findViewById(R.id.back_layout);
		RelativeLayout titleLayout = findViewById(R.id.title_layout);
		titleView = findViewById(R.id.title_text);
		ImageView closeIv = findViewById(R.id.close_image);
		TextView backText = findViewById(R.id.back_text);

		// Published statically so WechatPayInfo can reach jsMethods through WebViewHolder.
		WebViewHolder.webView = webView;
		jsMethods = new JavaSctiptMethods(this);
		WebViewHolder.jsMethods = jsMethods;

		jsMethods.setHandler(handler);
		// GET_PARAMS_METHOD was just set by parseIntent, so this must follow it.
		jsMethods.setAttachJson(AppConstants.GET_PARAMS_METHOD);
		webView.setHandler(handler);
		webView.setActivity(this);

		IntentFilter filter = new IntentFilter();
		// Delivered to ConnectivityReceiver, and unregistered in onDestroy.
		filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		connectivityReceiver = new ConnectivityReceiver();
		registerReceiver(connectivityReceiver, filter);

		backLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The back area closes the screen outright, while the close image below first
				// tries going back in history.
				WebActivity.this.finish();
			}
		});

		closeIv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				goBackOrFinish();
			}
		});
	}

	public final void initWebView() {

		webView.injectInterface(jsMethods);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setSupportMultipleWindows(true);
		webView.getSettings().setAllowFileAccess(false);
		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		webView.getSettings().setTextZoom(100);
		webView.getSettings().setSavePassword(false);
		webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		Logger2.logDebug(TAG,"get url: "+url);
		webView.loadUrl(url);

		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				updateTitle();
			}
		});

		// Host of the final url; the openid query added in parseIntent does not change it.
		webView.setHost(Uri.parse(url).getHost());

	}

	/**
	 * Built with the activity on the main thread, so bridge messages update views there. Codes: 1
	 * sets the title from obj, 2 sets the default title, 3 hides the back area, 4 shows it; other
	 * codes are ignored.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1: // 请求更新标题
					// A null obj leaves the title unchanged, while an empty string falls through
					// to the default title.
					if (msg.obj == null) {
						return;
					}
					String title = (String) msg.obj;
					if (!TextUtils.isEmpty(title)) {
						titleView.setText(title);
						break;
					}
					titleView.setText(getResources().getText(R.string.default_title));
					break;
				case 2:
					titleView.setText(getResources().getText(R.string.default_title));
					break;
				case 3: // 隐藏关闭区域
					backLayout.setVisibility(View.GONE);
					break;
				case 4: // 显示关闭区域
					backLayout.setVisibility(View.VISIBLE);
					break;
			}
		}
	};

	/**
	 * Replays queued APDUs on the current tag: mode 1 reads with readApdus, mode 2 writes with
	 * writeApdus, and backApdu sends the result. A missing list or any other mode sends nothing,
	 * and exceptions are printed.
	 */
	public final void sendCardApdu() {
		try {
			if (HexUtil.apduMode == 1) {
				Logger2.logDebug(TAG, "readCardInfo() 读卡.........");
				String[] readerApduList = HexUtil.readApdus;
				if (readerApduList == null) {
					return;
				}
				String backApdu = NfcUtil.readCardInfo(readerApduList);
				Logger2.logDebug(TAG, "readCardInfo() get str backApdu: " + backApdu);
				jsMethods.backApdu(backApdu, "read");

			} else if (HexUtil.apduMode == 2) {
				Logger2.logDebug(TAG, "readCardInfo() 写卡.........");
				String[] writerApdusList = HexUtil.writeApdus;
				if (writerApdusList == null) {
					return;
				}
				String backApdu = NfcUtil.transceiveApdus(writerApdusList);
				jsMethods.backApdu(backApdu, "write");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		goBackOrFinish();
		super.onBackPressed();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed here so history navigation replaces the default close.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBackOrFinish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Stores whether the network is connected for goBackOrFinish. On reconnect it reloads the
	 * start url, dropping the current page.
	 */
	public class ConnectivityReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			String type = intent.getStringExtra("type");

			if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
				boolean netEnabled = DeviceInfo.isNetworkConnected(WebActivity.this);

				SecurePreferences.getInstance(WebActivity.this).putBoolean(
						AppConstants.NETWORK_TYPE, netEnabled);
				if (netEnabled) {
					webView.getSettings().setSavePassword(false);
					webView.loadUrl(url);
				}
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		unregisterReceiver(connectivityReceiver);

		try {
			// The APDU lists are static and would outlive this activity unless cleared.
			HexUtil.readApdus = null;
			HexUtil.writeApdus = null;
			webView.clearCache(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A tag extra replaces the NfcUtil tag and clears its session and isoDep. Queued read or write
	 * APDUs then run by apduMode, and historical bytes are sent if nfcReading is set. With no tag
	 * extra, NfcTagHolder.tag is used, followed by sendCardApdu and backid.
	 */
	@Override
	public void onNewIntent(Intent intent) {
		resumeState = 2;
		Logger2.logDebug(TAG, "onNewIntent()...............");
		Parcelable p = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
		if (p != null) {
			try {
				NfcUtil.resources = resources;
				NfcUtil.tag = p;
				NfcUtil.session = null;
				NfcUtil.isoDep = null;
				if (HexUtil.apduMode == 1) {
					if (HexUtil.readApdus != null) {
						Logger2.logDebug(TAG,
								"onNewIntent 读卡 get StringUtil.readerApduList: " + HexUtil.readApdus);
						String backApdu = NfcUtil.readCardInfo(HexUtil.readApdus);
						Logger2.logDebug(TAG, "onNewIntent 读卡 get str backApdu: " + backApdu);
						jsMethods.backApdu(backApdu, "read");
					}
				} else if (HexUtil.apduMode == 2) {
					Logger2.logDebug(TAG, "onNewIntent...................2: " + HexUtil.writeApdus);

					if (HexUtil.writeApdus != null) {
						String backApdu = NfcUtil.transceiveApdus(HexUtil.writeApdus);
						Logger2.logDebug(TAG, "onNewIntent 写卡 get str backApdu: " + backApdu);
						jsMethods.backApdu(backApdu, "write");
					}
				}

				if (HexUtil.nfcReading) {
					Logger2.logDebug(TAG, "isgetHistoricalBytes............: "
							+ HexUtil.nfcReading);
					jsMethods.backHistoricalBytes();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			Logger2.logDebug(TAG, "onNewIntent()...........p == null");
			p = NfcTagHolder.tag;
			if (p != null) {
				NfcUtil.tag = p;
				sendCardApdu();
				if (jsMethods != null) {
					jsMethods.backid();
				}
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		Logger2.logDebug(TAG, "onPause...........................");
		// Pairs with enableForegroundDispatch in onResume.
		if (nfcAdapter != null && nfcAdapter.isEnabled()) {
			nfcAdapter.disableForegroundDispatch(this);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		Logger2.logDebug(TAG, "onResume()...............");
		if (resumeState == 2) {
			Logger2.logDebug(TAG, "onResume()...............num = 2");
		} else {
			Logger2.logDebug(TAG, "onResume()...............num = 1");
			resumeState = 1;
			// Runs the launch intent through the tag path once.
			onNewIntent(getIntent());
		}

		nfcAdapter = NfcAdapter.getDefaultAdapter(this);
		if (Build.VERSION.SDK_INT >= 31) {
			// SINGLE_TOP sends tag intents to this instance's onNewIntent. On API 31 and up a
			// mutability flag is required, and FLAG_MUTABLE lets the system add the tag extras.
			pendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, WebActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), PendingIntent.FLAG_MUTABLE);
		} else {
			pendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, WebActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
		}
		if (nfcAdapter != null) {
			nfcAdapter.enableForegroundDispatch(this, pendingIntent,
					CardReader.INTENT_FILTERS, CardReader.TECH_LISTS);
		}
	}

}
