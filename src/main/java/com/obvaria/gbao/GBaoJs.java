/*
 * Exposes native features to page JavaScript through a WebView bridge: login, device info,
 * closing, Alipay and WeChat payment, SMS observation and back-key handling. JavaScript passes the
 * name of a callback function. Results come back as a "javascript:name(...)" URL that executeJs
 * loads on the UI thread. The static instance and weixinApi are shared with WXPayActivity.
 * goWeiXinPay stores the callback name, and handleWeixinPayResult later answers through the most
 * recently constructed instance. doBackKeyClick and stopSmsObserver are called by WebActivity
 * rather than by JavaScript.
 */
package com.obvaria.gbao;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.quararex.mcommon.util.L;
import com.quararex.mcommon.util.RawSmsCallback;
import com.quararex.mcommon.util.SmsHelper;
import com.quararex.mcommon.util.StringUtil;
import com.quararex.mcommon.util.SystemInfo;
import com.quararex.mcommon.util.ThreadUtil;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Map;

import org.json.JSONObject;

public class GBaoJs {
	
	/**
	 * Each construction replaces the static instance, so WeChat results always go to the newest
	 * bridge.
	 */
	public GBaoJs(WebView webView, ILogin login) {
		instance = this;
		this.webView = webView;
		this.login = login;
	}
	
	@JavascriptInterface
	public SystemInfo getSystemInfo() {
		return new SystemInfo(this.webView.getContext());
	}
	
	@JavascriptInterface
	public void login(final String appId, final String areaId, final String callback) {
		L.d(TAG, String.format("login(%s)", callback));
		// Assumes the WebView was created with an Activity context; any other context throws
		// ClassCastException here.
		final Activity activity = (Activity)webView.getContext();
		// Bridge methods are called off the UI thread, so the host login implementation is moved
		// onto it.
		ThreadUtil.runOnUiThread(activity, new Runnable() {
			
			@Override
			public void run() {
				if (login != null) {
					login.login(activity, appId, areaId, new ICallback() {
						
						@Override
						public void callback(int errCode, String clientErrMsg,
								Map<String, String> params) {
							// Only the ticket entry is forwarded; for example, errCode 0 with
							// ticket "t1" calls name(0, "", "t1") when the message is empty.
							String ticket = params.get("ticket");
							doJsCallback(callback, errCode, clientErrMsg, ticket);
						}
						
					});
				}
			}
			
		});
	}
	
	@JavascriptInterface
	public void listenBackKeyClick(String callback) {
		L.d(TAG, String.format("listenBackKeyClick(%s)", callback));
		// Once a name is stored, doBackKeyClick hands every back press to that function instead of
		// navigating.
		backKeyCallback = callback;
	}
	
	@JavascriptInterface
	public String getDeviceId() {
		return getSystemInfo().getImei();
	}
	
	@JavascriptInterface
	public void close() {
		L.d(TAG, "close");
		if (webView == null) return;
		Context context = webView.getContext();
		// Leaves WebActivity's static result code as it is; close2 sets it first.
		if (context instanceof Activity) {
			((Activity)context).finish();
		}
	}
	
	@JavascriptInterface
	public void close2(int resultCode) {
		L.d(TAG, "close2");
		if (webView == null) return;
		Context context = webView.getContext();
		if (context instanceof WebActivity) {
			((WebActivity)context).finish(resultCode);
		}
	}
	
	@JavascriptInterface
	public void goPay(String payType, String payParameters, String callback) {
		L.d(TAG, String.format("goPay(%s, %s, %s)", payType, payParameters, callback));
		// Two independent checks: any other payType does nothing, and the callback is never
		// called.
		if (payType.equals("aliPaySDK")) {
			goAliPay(payParameters, callback);
		}
		if(payType.equals("weixinPaySDK")) {
			goWeiXinPay(payParameters, callback);
		}
	}
	
	@JavascriptInterface
	public void goAliPay(final String orderInfo, final String callback) {
		L.d(TAG, String.format("goAliPay(%s, %s)", orderInfo, callback));
		final Activity activity = (Activity)webView.getContext();
		// The pay call runs in doInBackground, off the UI thread; onPostExecute then runs on the
		// UI thread to report the result.
		AsyncTask<String, Integer, String> task = new AsyncTask<String, Integer, String>() {

			@Override
			protected String doInBackground(String... params) {
				PayTask alipay = new PayTask(activity);
				String result = alipay.pay(orderInfo, true);
				return result;
			}
			
			@Override
			protected void onPostExecute(String result) {
				L.d(TAG, "Pay result:" + result);
				PayResult payResult = new PayResult(result);
				if(payResult.getResultStatus().equals("9000")) {
					// For a callback named "onPay", status 9000 produces javascript:onPay(0, "").
					String jsStr = String.format("javascript:%s(%s, \"%s\")", callback, 0, "");
					executeJs(jsStr);
				} else {
					String resultStatus = payResult.getResultStatus();
					// Status 6001 is reported as -100, the user-cancel code. Every other status is
					// placed unquoted as the first argument, with the result text as the second.
					if (resultStatus.equals("6001")) {
						resultStatus = "-100"; //用户取消
					}
					String jsStr = String.format("javascript:%s(%s, \"%s\")", callback, resultStatus, payResult.getResult());
					executeJs(jsStr);
				}
			}
		};
		task.execute();
	}
	
	@JavascriptInterface
	public int hasWeiXinClient(String weixinAppId) {
		// The API is created and registered once with the first appId seen. Later calls reuse it
		// even when they pass a different id.
		if (weixinApi == null){
			weixinApi = WXAPIFactory.createWXAPI(webView.getContext(), weixinAppId);
			weixinApi.registerApp(weixinAppId);
		}
		// Returns 0 when the client is missing, 1 when it is installed but the API is unsupported,
		// and 2 when it is usable.
		int state = 0;
		
		if (!weixinApi.isWXAppInstalled()) {
			state = 0;
		} else if(!weixinApi.isWXAppSupportAPI()){
			state = 1;
		} else {
			state = 2;
		}
		L.d(TAG, "hasWeiXinClient:" + state);
		return state;
	}
	
	@JavascriptInterface
	public void goWeiXinPay(final String orderInfo, final String callback) {
		L.d(TAG, String.format("goWeiXinPay(%s, %s)", orderInfo, callback));
		// Kept until the asynchronous result arrives through WXPayActivity; a later goWeiXinPay
		// overwrites it.
		weixinPayCallback = callback;
		ThreadUtil.runOnUiThread(webView.getContext(), new Runnable() {
			
			@Override
			public void run() {
				try {
					// Any missing key among appid, partnerid, prepayid, noncestr, timestamp and
					// sign throws. The throw is caught below, so JavaScript gets no callback at
					// all.
					JSONObject jobj = new JSONObject(orderInfo);
					PayReq req = new PayReq();
					req.appId = jobj.getString("appid");
					req.partnerId = jobj.getString("partnerid");
					req.prepayId = jobj.getString("prepayid");
					req.nonceStr = jobj.getString("noncestr");
					req.timeStamp = jobj.getString("timestamp");
					req.packageValue = "Sign=WXPay";
					req.sign = jobj.getString("sign").toUpperCase();

					if (weixinApi == null) {
						weixinApi = WXAPIFactory.createWXAPI(webView.getContext(), req.appId);
						weixinApi.registerApp(req.appId);
					}

					weixinApi.sendReq(req);
				} catch (Exception e) {
					L.w(TAG, "weixin pay exception");
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * Stays null until hasWeiXinClient or goWeiXinPay has run; WXPayActivity then ignores incoming
	 * intents.
	 */
	public static IWXAPI getWeixinApi() {
		return weixinApi;
	}
	
	public static void handleWeixinPayResult(int errCode, String errStr) {
		if (instance != null) {
			// The data argument is empty; the message passed is the SDK's errStr.
			instance.doJsCallback(instance.weixinPayCallback, errCode, errStr, "");
		}
	}
	

	@JavascriptInterface
	public void startSmsObserver(final String filter, final String callback) {
		L.d(TAG, String.format("startSmsObserver(%s, %s)", filter, callback));
		// Keeps at most one observer: the earlier one is closed before a new one is registered.
		if (smsHelper != null) {
			stopSmsObserver();
		}
		smsHelper = SmsHelper.getInstance(filter, new RawSmsCallback() {
			
			@Override
			public void rawSMS(String smsText) {
				
				// Each SMS text delivered by the helper is passed on with code 0.
				doJsCallback(callback, 0, "", smsText);
			}
		});
		smsHelper.openSmsObserver(webView.getContext());
	}
	
	@JavascriptInterface
	public void stopSmsObserver() {
		L.d(TAG, String.format("stopSmsObserver()"));
		if (smsHelper != null) {
			smsHelper.closeSmsObserver(webView.getContext());
			smsHelper = null;
		}
	}
	
	@JavascriptInterface
	public void setBackInfo(String json) {
		// resultCode must be a numeric string; otherwise parseInt throws NumberFormatException.
		Callback con = new Gson().fromJson(json, Callback.class);
		WebActivity.setResultCode(Integer.parseInt(con.resultCode));
	}
	
	/**
	 * A true return tells WebActivity the press was given to JavaScript, so it skips history
	 * navigation and closing.
	 */
	public boolean doBackKeyClick() {
		boolean has = false;
		if (!TextUtils.isEmpty(backKeyCallback)) {
			has = true;
			String jsStr = String.format("javascript:%s()", backKeyCallback);
			executeJs(jsStr);
		}
		
		return has;
	}
	
	private void doJsCallback(String funcName, int errCode, String clientErrMsg, String data) {
		// Both strings are escaped and quoted. For example, funcName "cb" with code 1, message
		// "bad" and data "" gives javascript:cb(1, "bad", "").
		String jsStr = String.format("javascript:%s(%d, \"%s\", \"%s\")", funcName, errCode, StringUtil.jsStringEncode(clientErrMsg), StringUtil.jsStringEncode(data));
		executeJs(jsStr);
	}
	
	private void executeJs(final String jsStr) {
		L.d(TAG, jsStr);
		// loadUrl must run on the UI thread; posting the call lets it be used from bridge,
		// AsyncTask and SDK threads.
		ThreadUtil.runOnUiThread(webView.getContext(), new Runnable() {
			
			@Override
			public void run() {
				webView.loadUrl(jsStr);				
			}
			
		});
	}

	private static final String TAG = "GBaoJs";
	private WebView webView;
	private ILogin login;
	private String backKeyCallback;
	private static GBaoJs instance;
	
	private SmsHelper smsHelper;
	private static IWXAPI weixinApi;
	private String weixinPayCallback;
	
	class Callback {
		public String resultCode;
		@SuppressWarnings("unused")
		public String orderId;
	}
}
