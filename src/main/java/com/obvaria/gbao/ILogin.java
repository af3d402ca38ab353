/*
 * Host-supplied login that must report its result through ICallback.
 */
package com.obvaria.gbao;

import android.app.Activity;

public interface ILogin {
	
	public void login(Activity activity, String appId, String areaId, ICallback callback);
	
}
