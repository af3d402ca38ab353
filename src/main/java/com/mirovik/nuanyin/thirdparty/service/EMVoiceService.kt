/*
 * Acts on start commands only, since onBind returns null. A stop_phone extra posts a stop_phone
 * event on RxBus and stops the service; otherwise an isValidOrder extra opens the phone screen
 * through ARouter with the sender, the mode and the order id.
 */
package com.mirovik.nuanyin.thirdparty.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.alibaba.android.arouter.launcher.ARouter
import com.mirovik.nuanyin.core.utils.RxBus

/**
 * 语音通话：有效订单的来电(EMPhoneService)打开通话页；手机来电或去电(PhoneReceiver，stop_phone)
 * 时通知通话页挂断，服务随之停止
 */
class EMVoiceService : Service() {

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Checked first, so stop_phone wins when both flags are set; a null intent matches neither
        // branch.
        if (intent?.getBooleanExtra("stop_phone", false) == true) {
            val map = HashMap<String, Any>()
            map["type"] = "stop_phone"
            RxBus.getInstance().post(map)
            stopSelf()
        } else if (intent?.getBooleanExtra("isValidOrder", false) == true) {
            ARouter.getInstance().build("/message/ui/activity/PhoneActivity")
                .withString("conversation_id", intent.getStringExtra("from"))
                .withString("phone_mode", intent.getStringExtra("phone_mode"))
                .withString("order_id", intent.getStringExtra("order_id"))
                .navigation()
        }
        return super.onStartCommand(intent, flags, startId)
    }
}
