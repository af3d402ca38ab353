package com.obvaria.gbao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.i.a;
import com.tencent.mm.sdk.i.b;

public class WXPayActivity extends Activity implements b{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		a api = GBaoJs.getWeixinApi();
		if (api != null) {
			api.a(getIntent(), this);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		a api = GBaoJs.getWeixinApi();
		if (api != null) {
			api.a(getIntent(), this);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onReq(com.tencent.mm.sdk.e.a req) {
		
	}

	@Override
	public void onResp(com.tencent.mm.sdk.e.b resp) {
		// 5: 微信支付结果
		if (resp.a() == 5) {
			GBaoJs.handleWeixinPayResult(resp.a_4, resp.b_3);
		}
		finish();
	}
	
}
