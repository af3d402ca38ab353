/*
 * Receives WeChat SDK result intents and hands them to the API shared by GBaoJs, which then calls
 * onResp. A payment result is passed on to the pending JavaScript callback through
 * GBaoJs.handleWeixinPayResult, and the activity then closes. If GBaoJs has not yet created the
 * API, no intent is handled and the activity stays open.
 */
package com.obvaria.gbao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

public class WXPayActivity extends Activity implements IWXAPIEventHandler{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IWXAPI api = GBaoJs.getWeixinApi();
		if (api != null) {
			api.handleIntent(getIntent(), this);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Updates the stored intent so that getIntent returns the newest one.
		setIntent(intent);
		IWXAPI api = GBaoJs.getWeixinApi();
		if (api != null) {
			api.handleIntent(intent, this);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onReq(BaseReq req) {
		
	}

	@Override
	public void onResp(BaseResp resp) {
		// 5: 微信支付结果
		if (resp.getType() == 5) {
			GBaoJs.handleWeixinPayResult(resp.errCode, resp.errStr);
		}
		// Closes after any response type, not just payment results.
		finish();
	}
	
}
