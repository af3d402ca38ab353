package com.obvaria.gbao.network;

import android.app.Activity;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * A callback bound to an activity: the answer, parsed as T (the type argument of the subclass), is
 * handed to onSuccess on the main thread, unless the activity is finishing by then.
 */
public abstract class GbaoReqCallback<T> implements ReqCallback<T> {

	private final Activity activity;

	public GbaoReqCallback(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(final T response) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (!activity.isFinishing()) {
					onSuccess(response);
				}
			}
		});
	}

	Type getResponseType() {
		return ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
	}

	protected abstract void onSuccess(T response);
}
