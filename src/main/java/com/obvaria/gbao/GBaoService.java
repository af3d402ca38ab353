package com.obvaria.gbao;

import android.app.Activity;
import android.util.Log;

import com.google.gson.Gson;
import com.quararex.mcommon.util.JsonHelper;
import com.quararex.mcommon.util.SharedPreferencesUtil;
import com.quararex.mcommon.util.StringUtil;
import com.obvaria.gbao.network.GbaoHttp;
import com.obvaria.gbao.network.GbaoReqCallback;
import com.obvaria.gbao.network.ReqCallback;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Entry point for the host app: each public action resolves a Config and then opens WebActivity at
 * one of its URLs. getConfig reads cached URLs from SharedPreferences. When both the index and
 * checkout URLs are cached, it answers at once and refreshes the cache in the background, so new
 * values only take effect on the next call. Otherwise it waits for the network response, stores it
 * and then answers. configUrl is static, so setConfig affects every instance.
 */
public class GBaoService {

	/**
	 * 设置获取config地址。
	 * @param configUrl
	 */
	public void setConfig(String configUrl) {
		// Static assignment; it affects every later getConfig in the process, whichever instance
		// calls it.
		GBaoService.configUrl = configUrl;
	}

	/**
	 * 支付
	 * @param context
	 * @param payInfo
	 * @param callback
	 */
	public void pay(final Activity context, final PayInfo payInfo, final ICallback callback) {
		getConfig(context, new GbaoReqCallback<Config>(context) {

			@Override
			protected void onSuccess(Config response) {
				// Gson leaves out null fields by default, so only the PayInfo fields that were set
				// reach the fragment.
				Map<String, String> map = JsonHelper.toMap(new Gson().toJson(payInfo));

				StringBuilder sb = new StringBuilder();
				// Builds a fragment such as
				// #appId=A1|clientPayInfo={"aliPaySDK":"true"}|orderId=42. Values are UTF-8
				// URL-encoded, so "a b" becomes "a+b", and keys follow the map's iteration order.
				sb.append("#");
				sb.append("appId=");
				sb.append(appId);
				sb.append("|clientPayInfo={\"aliPaySDK\":\"true\"}");
				for (String key : map.keySet()) {
					sb.append("|");
					sb.append(key);
					sb.append("=");
					try {
						sb.append(URLEncoder.encode(map.get(key), "UTF-8"));
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}
				// WebActivity keeps the callback and calls it from onDestroy with the page's
				// result code.
				WebActivity.go(context, response.checkout_url + sb.toString(), login, callback);
			}

		});
	}

	/**
	 * 显示首页
	 * @param context
	 */
	public void showHomePage(final Activity context) {
		getConfig(context, new GbaoReqCallback<Config>(context) {

			@Override
			protected void onSuccess(Config response) {
				WebActivity.go(context, response.index_url, login, null);
			}

		});
	}
	
	/**
	 * 充值
	 * @param context
	 */
	public void deposit(final Activity context) {
		getConfig(context, new GbaoReqCallback<Config>(context) {

			@Override
			protected void onSuccess(Config response) {
				// An empty deposit URL only logs an error; no page opens.
				if (StringUtil.isNotEmpty(response.depositPageUrl)) {
					WebActivity.go(context, response.depositPageUrl, login, null);
				}
				else {
					Log.e(TAG, "depositPageUrl not found.");
				}
			}

		});
	}
	
	public GBaoService(String appId, ILogin login) {
		this.appId = appId;
		this.login = login;
	}
	
	private void getConfig(final Activity context, final ReqCallback<Config> callback) {
		Config config = new Config();
		config.index_url = SharedPreferencesUtil.getSharedPreferencesValue(context, CACHE_KEY_INDEX_URL, "");
		config.checkout_url = SharedPreferencesUtil.getSharedPreferencesValue(context, CACHE_KEY_CHECKOUT_URL, "");
		config.depositPageUrl = SharedPreferencesUtil.getSharedPreferencesValue(context, CACHE_KEY_DEPOSIT_PAGE_URL, "");
		// Only the index and checkout URLs decide a cache hit. A cached empty deposit URL
		// therefore stays in use until a refresh stores one.
		if (StringUtil.isNotEmpty(config.index_url) && StringUtil.isNotEmpty(config.checkout_url)) {
			// 使用缓存的配置，并在后台刷新缓存
			callback.onResponse(config);
			// This response only updates the cache; the caller already got the cached values.
			GbaoHttp.get(configUrl + "?appId=" + appId, new GbaoReqCallback<Config>(context) {

				@Override
				protected void onSuccess(Config response) {
					SharedPreferencesUtil.setSharedPreferences(context, CACHE_KEY_INDEX_URL, response.index_url);
					SharedPreferencesUtil.setSharedPreferences(context, CACHE_KEY_CHECKOUT_URL, response.checkout_url);
					SharedPreferencesUtil.setSharedPreferences(context, CACHE_KEY_DEPOSIT_PAGE_URL, response.depositPageUrl);
				}
				
			});
		}
		else {
			// On a cache miss the caller is answered only from onSuccess, after the new values are
			// stored.
			GbaoHttp.get(configUrl + "?appId=" + appId, new GbaoReqCallback<Config>(context) {

				@Override
				protected void onSuccess(Config response) {
					SharedPreferencesUtil.setSharedPreferences(context, CACHE_KEY_INDEX_URL, response.index_url);
					SharedPreferencesUtil.setSharedPreferences(context, CACHE_KEY_CHECKOUT_URL, response.checkout_url);
					SharedPreferencesUtil.setSharedPreferences(context, CACHE_KEY_DEPOSIT_PAGE_URL, response.depositPageUrl);
					callback.onResponse(response);
				}

			});
		}
	}

	private static final String TAG = "GBaoService";
	private static String configUrl = "https://qb.gamepay.example/qbInf/getGbaoCfg";
	private String appId;
	private ILogin login;
	private static final String CACHE_KEY_INDEX_URL = "CACHE_KEY_INDEX_URL";
	private static final String CACHE_KEY_CHECKOUT_URL = "CACHE_KEY_CHECKOUT_URL";
	private static final String CACHE_KEY_DEPOSIT_PAGE_URL = "CACHE_KEY_DEPOSIT_PAGE_URL";
}
