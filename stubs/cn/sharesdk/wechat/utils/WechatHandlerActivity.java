// Stand-in for ShareSDK's WechatHandlerActivity: the base of the app's WeChat entry, which WeChat would start with a request.
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The request comes in the starting intent: EXTRA_REQUEST says which (REQUEST_GET_MESSAGE or
 * REQUEST_SHOW_MESSAGE) and EXTRA_EXT_INFO, when present, is the extInfo of an app-extend
 * message. The request is handed on, then the activity finishes.
 */
public class WechatHandlerActivity extends Activity {

    public static final String EXTRA_REQUEST = "wechat_request";
    public static final String EXTRA_EXT_INFO = "wechat_ext_info";
    public static final int REQUEST_GET_MESSAGE = 1;
    public static final int REQUEST_SHOW_MESSAGE = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        WXMediaMessage message = new WXMediaMessage();
        String extInfo = intent.getStringExtra(EXTRA_EXT_INFO);
        if (extInfo != null) {
            WXAppExtendObject object = new WXAppExtendObject();
            object.extInfo = extInfo;
            message.mediaObject = object;
        }
        int request = intent.getIntExtra(EXTRA_REQUEST, 0);
        if (request == REQUEST_GET_MESSAGE) {
            onGetMessageFromWXReq(message);
        } else if (request == REQUEST_SHOW_MESSAGE) {
            onShowMessageFromWXReq(message);
        }
        finish();
    }

    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
