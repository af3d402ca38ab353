/*
 * Logs phone call events and starts EMVoiceService with stop_phone set. An outgoing-call action
 * always starts it; any other action is judged by the current call state, where ringing and
 * off-hook start the service and idle only logs.
 */
package com.mirovik.nuanyin.thirdparty.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.mirovik.nuanyin.core.utils.LogUtils;
import com.mirovik.nuanyin.thirdparty.service.EMVoiceService;

/**
 * 拨打电话广播电话状态接收
 */
public class PhoneReceiver extends BroadcastReceiver {
    /**
     * Static so the number stored while ringing is still there when a later broadcast reports
     * off-hook, as when the call is answered.
     */
    private static String lastNumber = null;
    private        String tag        = getClass().getSimpleName();

    @Override public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(Intent.ACTION_NEW_OUTGOING_CALL)) {
            LogUtils.log(String.format("call Out : %s", intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER)));
            startVoiceService(context);
        } else {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // The state comes from TelephonyManager, not from the intent's extras, so it reflects
            // the phone when this broadcast is handled.
            int callState = telephonyManager.getCallState();
            switch (callState) {
                case TelephonyManager.CALL_STATE_IDLE:
                    LogUtils.log("call Idle");
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    LogUtils.log(String.format("call Offhook : %s", lastNumber));
                    startVoiceService(context);
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    lastNumber = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
                    LogUtils.log(String.format("call Ringing : %s", lastNumber));
                    startVoiceService(context);
                    break;
            }
        }
    }

    private void startVoiceService(Context context) {
        Intent intent = new Intent(context, EMVoiceService.class);
        // The from, type and order_id extras are sent empty; only stop_phone carries a value.
        intent.putExtra("from", "");
        intent.putExtra("type", "");
        intent.putExtra("order_id", "");
        intent.putExtra("stop_phone", true);
        context.startService(intent);
    }

}
