package com.obvaria.gbao;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quararex.mcommon.util.UrlUtil;

/**
 * Hosts one WebView for the URL passed to go(). The login and callback are stored in static
 * fields, because only the URL travels in the Intent. A GBaoJs bridge named "gbao" is created only
 * when isTrustedDomain accepts the starting URL, and each overridden navigation adds or removes it
 * again by the same check. onDestroy reports the static resultCode to the callback and clears the
 * static references.
 */
public class WebActivity extends Activity {
	
	/**
	 * 跳转到web容器。
	 * @param activity 其他页面的activity
	 * @param url 将要跳转的URL
	 * @param login 登录接口实现
	 * @param callback 支付后回调
	 */
	public static void go(Activity activity, String url, ILogin login, ICallback callback) {
		// Static fields: a second go() before the first page closes replaces the callback, and the
		// earlier one is never called.
		WebActivity.login = login;
		WebActivity.callback = callback;
		Intent intent = new Intent(activity, WebActivity.class);
		intent.putExtra(PARAM_URL, url);
		activity.startActivity(intent);
	}
	
	static public void setResultCode(int resultCode) {
		// Static, so the value remains for any later WebActivity unless it is set again; onDestroy
		// does not reset it.
		WebActivity.resultCode = resultCode;
	}
	
	private static boolean isTrustedDomain(String url) {
		String domain = UrlUtil.getDomain(url);
		if (domain == null) {
			return false;
		}
		domain = domain.toLowerCase();
		// Compares in lower case. Only the exact domain or a name ending in "." plus that domain
		// passes, so a name that merely ends with the same letters without the dot fails.
		return domain.equals("gamepay.example") || domain.endsWith(".gamepay.example");
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// getting the passed url which needs to be rendered in the webview
		Intent intent = getIntent();
		String url = intent.getStringExtra(PARAM_URL);
		// Creating a webview object
		webView = new WebView(this);

		WebSettings webSettings = webView.getSettings();

		webSettings.setSavePassword(false); // 取消密码保存
		webSettings.setSaveFormData(false); // 取消表单保存
		webSettings.setSupportZoom(false); // 不支持缩放

		webSettings.setJavaScriptEnabled(true); // 启动js交互

		webSettings.setDomStorageEnabled(true); // 开启localstorage
		webSettings.setAppCacheMaxSize(1024 * 1024 * 5); // 设置缓存的大小为5M
		webSettings.setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());
		webSettings.setAllowFileAccess(true);
		webSettings.setAppCacheEnabled(true);

		// 水平滚动条
		webView.setHorizontalScrollBarEnabled(false); 
		webView.setVerticalScrollBarEnabled(false); // 垂直滚动条
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY); 
		webView.setScrollbarFadingEnabled(false);

		// Setting our custom web view client to perform our desired operations on the webview

		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// the js interface goes with the trusted domain only; other pages load without it
				if (gBaoJs != null && isTrustedDomain(url)) {
					view.addJavascriptInterface(gBaoJs, "gbao");
				} else if (gBaoJs != null) {
					view.removeJavascriptInterface("gbao");
				}
				view.loadUrl(url);
				// Returning true after loading the URL itself stops the WebView from loading it a
				// second time.
				return true;
			}
		});

		// expose the js interface only to the trusted domain
		if (isTrustedDomain(url)) {
			// Attached before the first loadUrl so that the initial page can see "gbao".
			gBaoJs = new GBaoJs(webView, login);
			webView.addJavascriptInterface(gBaoJs, "gbao");
		}
		
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);
		// The database path is set only below KitKat.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			webView.getSettings()
				.setDatabasePath("/data/data/" + webView.getContext().getPackageName() + "/databases/");
		}
		
		setContentView(webView);
		webView.loadUrl(url);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean r = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Precedence: a JavaScript handler first, then the page history, and otherwise closing
			// with result code -1000.
			if (gBaoJs != null && gBaoJs.doBackKeyClick()) {
				return r;
			}
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				finish(-1000);
			}
			break;
		default:
			r = super.onKeyDown(keyCode, event);
		}
		return r;
	}

	@Override
	public void onDestroy() {
		if (callback != null) {
			// params is null here, so callbacks must not read from it.
			callback.callback(resultCode, "", null);
		}
		callback = null;
		login = null;
		if (webView != null) {
			webView.removeAllViews();
			webView.destroy();
			webView = null;
		}
		
		if (gBaoJs != null) {
			// Closes any SMS observer started by the page so it does not outlive the activity.
			gBaoJs.stopSmsObserver();
		}
		super.onDestroy();
	}
	
	public void finish(int resultCode) {
		// Sets the shared code that onDestroy later reports; close2 and the back key use it.
		WebActivity.resultCode = resultCode;
		finish();
	}

	// url设置的参数名称。
	private static final String PARAM_URL = "PARAM_URL";
	
	// 登录接口
	private static ILogin login;
	/**
	 * Set by go() and called once in onDestroy, then cleared.
	 */
	private static ICallback callback;
	
	// 页面返回码
	private static int resultCode = -1;
	
	private GBaoJs gBaoJs;
	private WebView webView;
}
