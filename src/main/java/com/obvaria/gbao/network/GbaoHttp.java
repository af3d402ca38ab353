package com.obvaria.gbao.network;

import android.util.Log;

import com.google.gson.Gson;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * GETs a URL in the background and hands the JSON answer, parsed, to the callback. A failed
 * request or an answer that doesn't parse is logged and not handed on.
 */
public class GbaoHttp {

	private static final String TAG = "GbaoHttp";
	private static final OkHttpClient client = new OkHttpClient();

	public static <T> void get(final String url, final GbaoReqCallback<T> callback) {
		Request request = new Request.Builder().url(url).build();
		client.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Request request, IOException e) {
				Log.w(TAG, "GET " + url + " failed: " + e);
			}

			@Override
			public void onResponse(Response response) throws IOException {
				String body = response.body().string();
				if (!response.isSuccessful()) {
					Log.w(TAG, "GET " + url + ": HTTP " + response.code());
					return;
				}
				T result;
				try {
					result = new Gson().fromJson(body, callback.getResponseType());
				} catch (RuntimeException e) {
					Log.w(TAG, "GET " + url + ": not the expected answer: " + body);
					return;
				}
				if (result != null) {
					callback.onResponse(result);
				}
			}
		});
	}
}
