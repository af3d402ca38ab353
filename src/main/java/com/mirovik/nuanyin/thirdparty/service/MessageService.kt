/*
 * Runs as an Android Service that registers itself with the EMClient chat manager as a message
 * listener in onCreate and removes itself in onDestroy. Each SDK callback shown here goes through
 * an Observable observed on the Android main thread before its work runs. Command messages from
 * the sender "hx_notify" are parsed as JSON and routed by notice type to dialogs, order handling,
 * red-dot storage, analytics or RxBus events. Ordinary incoming messages raise a system
 * notification and are posted on RxBus. Order lookups run on the io scheduler, and their
 * Subscription is kept in mOrderSubscribe so onDestroy can cancel it.
 */
package com.mirovik.nuanyin.thirdparty.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.support.v4.app.NotificationCompat
import com.hyphenate.EMMessageListener
import com.hyphenate.chat.EMCallStateChangeListener
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMImageMessageBody
import com.hyphenate.chat.EMMessage
import com.hyphenate.chat.EMTextMessageBody
import com.hyphenate.chat.EMVoiceMessageBody
import com.mirovik.nuanyin.core.manager.ActivityStack
import com.mirovik.nuanyin.core.manager.SoundEffects
import com.mirovik.nuanyin.core.utils.JsonUtils2
import com.mirovik.nuanyin.core.utils.LogUtils
import com.mirovik.nuanyin.core.utils.RxBus
import com.mirovik.nuanyin.core.utils.RxUtils
import com.mirovik.nuanyin.core.utils.StringUtils
import com.mirovik.nuanyin.thirdparty.R
import com.mirovik.nuanyin.thirdparty.data.DataManager
import com.mirovik.nuanyin.thirdparty.data.model.NotifyType
import com.mirovik.nuanyin.thirdparty.data.model.Order
import com.mirovik.nuanyin.thirdparty.data.model.User
import com.mirovik.nuanyin.thirdparty.data.repository.impl.UserRepositoryImpl
import com.mirovik.nuanyin.thirdparty.dialog.DialogManager
import com.mirovik.nuanyin.thirdparty.http.api.ApiService
import com.mirovik.nuanyin.thirdparty.http.client.RetrofitClient
import com.mirovik.nuanyin.thirdparty.integration.request.api.OrderRequest
import com.mirovik.nuanyin.thirdparty.integration.request.api.UserRelationRequest
import com.mirovik.nuanyin.thirdparty.utils.AnalyticsUtils
import com.mirovik.nuanyin.thirdparty.utils.RedDotUtils
import java.util.HashMap
import rx.Observable
import rx.Subscriber
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers

/**
 * Acts both as the bound service and as the EMMessageListener itself, so the listener's lifetime
 * matches the service's lifetime.
 */
class MessageService : Service(), EMMessageListener {

    private val TAG = javaClass.simpleName

    /**
     * Stays null until onCreate; the system calls onCreate before onBind, so clients always
     * receive the instance made there.
     */
    private var mBinder: MessageBinder? = null
    /**
     * Holds the most recently started order pipeline; showOrderDialog and sendOrderChangedMessage
     * each overwrite it when they start a new one.
     */
    private var mOrderSubscribe: Subscription? = null

    /**
     * The intent is passed on to getBinder, which ignores it, so every client gets the same
     * binder.
     */
    override fun onBind(intent: Intent): IBinder? {

        return getBinder(intent)
    }

    override fun onCreate() {
        super.onCreate()
        LogUtils.info(TAG + " 开启消息服务")
        mBinder = MessageBinder()
        // Registration must be paired with the removal in onDestroy so that SDK callbacks stop
        // once the service is gone.
        initListener()
    }

    fun getBinder(intent: Intent?): MessageBinder? {
        return mBinder
    }


    private fun initListener() {
        EMClient.getInstance().chatManager().addMessageListener(this)
    }

    override fun onDestroy() {
        LogUtils.info(TAG + "")
        // The pending order request is cancelled first, so its main-thread subscriber does not run
        // against a destroyed service.
        RxUtils.unsubscribe(mOrderSubscribe)
        EMClient.getInstance().chatManager().removeMessageListener(this)
        super.onDestroy()
    }

    /**
     * The change argument is not used; only the message reaches MessageChangedAction, which runs
     * on the main thread.
     */
    override fun onMessageChanged(message: EMMessage?, change: Any?) {
        Observable.create(MessageChangedSource)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(MessageChangedAction(message))
    }

    override fun onCmdMessageReceived(list: MutableList<EMMessage>?) {
        // Builds a separate list so the deferred main-thread callback works on its own copy of the
        // references, not on the list the SDK passed in; a null list leaves it empty.
        val notifyMessages = java.util.ArrayList<EMMessage>()
        if (list != null) {
            // Only messages whose sender id equals "hx_notify" are kept; every other command
            // message is dropped here.
            list.filter { "hx_notify" == it.from }
                    .mapTo(notifyMessages) { it }
        }

        // The value emitted by NotifyMessageSource is only cast and then ignored, so each emission
        // posts the whole notifyMessages list again.
        Observable.create(NotifyMessageSource)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Action1<Any?> {
                    override fun call(s: Any?) {
                        handleSignal(s as String?)
                    }

                    fun handleSignal(s: String?) {
                        postNotifyMessageReceived(notifyMessages)
                    }
                })

    }

    override fun onMessageReceived(list: MutableList<EMMessage>?) {
        val userMessages = java.util.ArrayList<EMMessage>()
        if (list != null) {
            // Unlike the command path, there is no sender filter here: every received message is
            // copied for the main-thread handler.
            list.mapTo(userMessages) { it }
        }
        Observable.create(UserMessageSource)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Action1<Any?> {
                    override fun call(s: Any?) {
                        handleSignal(s as String?)
                    }

                    fun handleSignal(s: String?) {
                        postUserMessageReceived(userMessages)
                    }
                })

    }

    /**
     * No scheduler is set, so the chain runs synchronously on the calling main thread; a message
     * reaches handleNotify only if both NotifyMessageFilter and NotifyMessageMapper let it
     * through, and map is used purely for that side effect.
     */
    private fun postNotifyMessageReceived(notifyMessages: List<EMMessage>) {
        Observable.from(notifyMessages)
                .filter(NotifyMessageFilter)
                .filter(NotifyMessageMapper)
                .map {
                    handleNotify(it)
                }
                .subscribe()

    }


    private fun handleNotify(message: EMMessage) {
        // The body's string form wraps the JSON in other text. The code keeps the span from the
        // first "{" to the last "}" inclusive: for x{"a":1}y, startIndex is 1 and endIndex is 7 +
        // 1 = 8, which gives {"a":1}. With no "{" at all, substring(-1, 0) throws.
        var bodyText = message.body.toString()
        val startIndex = bodyText.indexOf("{")
        val endIndex = bodyText.lastIndexOf("}") + 1
        bodyText = bodyText.substring(startIndex, endIndex)

        val jsonObject = JsonUtils2.JsonParser.parse(bodyText)
        // When getNotifyType yields null, the message is dropped with no event.
        val notifyType = NotifyType.getNotifyType(
                JsonUtils2.JsonParser.getInt(jsonObject, "notice_type"))
        if (notifyType == null){
            return
        }
        // The popup, order and red-dot/charge branches use the trimmed bodyText. The other RxBus
        // branches send the untrimmed message.body.toString() as "value", so their listeners must
        // do their own extraction.
        when (notifyType) {
            NotifyType.SYS_POPUP_NOTIFY -> {
                showSystemDialog(bodyText)
            }
            NotifyType.ORDER_STATUS_CHANGE -> {
                // This only starts the asynchronous order pipeline, so the RxBus event below is
                // posted before any order fetch has finished.
                handleOrderStatus(bodyText)
                val data = HashMap<String, Any>()
                data.put("type", "type_notify_order_status_change")
                data.put("value", bodyText)
                RxBus.getInstance().post(data)
            }
            NotifyType.FOLLOW_CHANGE -> {
                val data = HashMap<String, Any>()
                data.put("type", "type_notify_follow_change")
                data.put("value", message.body.toString())
                RxBus.getInstance().post(data)
            }
            NotifyType.VOICE_STATUS_CHANGE -> {
                val data = HashMap<String, Any>()
                data.put("type", "type_notify_voice_status_change")
                data.put("value", message.body.toString())
                RxBus.getInstance().post(data)
            }
            NotifyType.HX_STATUS_CHANGE -> {
                val data = HashMap<String, Any>()
                data.put("type", "type_notify_hx_status_change")
                data.put("value", message.body.toString())
                RxBus.getInstance().post(data)
            }
            NotifyType.GIFT_RECEIVED -> {
                val data = HashMap<String, Any>()
                data.put("type", "type_notify_gift_received")
                data.put("value", message.body.toString())
                RxBus.getInstance().post(data)
            }
            NotifyType.OTHER_DEVICE_LOGIN -> {
                val data = HashMap<String, Any>()
                data.put("type", "type_notify_other_device_login")
                data.put("value", message.body.toString())
                RxBus.getInstance().post(data)
            }

            NotifyType.ASSISTANT_NOTIFY -> {
                val data = HashMap<String, Any>()
                data.put("type", "type_notify_assistant_notity")
                data.put("value", message.body.toString())
                RxBus.getInstance().post(data)
            }

            NotifyType.RED_DOT_NOTIFY -> {
                // The bodyText is parsed again here; the "msg_content" string is stored unchanged.
                val json = JsonUtils2.JsonParser.parse(bodyText)
                var newContent = JsonUtils2.JsonParser.getString(json,"msg_content")
                RedDotUtils.saveRedDot(newContent)
            }

            NotifyType.CHARGE_MONEY_NOTIFY -> {
                val json = JsonUtils2.JsonParser.parse(bodyText)
                var newContent = JsonUtils2.JsonParser.getString(json,"msg_content")
                // "msg_content" is itself a JSON string, so it is parsed a second time to read
                // amount and order_id as strings.
                val admetInfo = JsonUtils2.JsonParser.parse(newContent)
                val amount = JsonUtils2.JsonParser.getString(admetInfo,"amount")
                val orderId = JsonUtils2.JsonParser.getString(admetInfo,"order_id")
                val isFirstCharge = if (JsonUtils2.JsonParser.getInt(admetInfo,"is_first") == 0)"" else ""

                var user = UserRepositoryImpl.getInstance().getCurrentUser()
                // The payment analytics event is sent only while a current user is known;
                // otherwise it is skipped.
                if (user != null) {
                    AnalyticsUtils.onFinishPayment(this,user.id, orderId, isFirstCharge, amount)
                }
            }

            else -> {
            }

        }
    }

    private fun playMessageReceivedMusic() {
        SoundEffects.playNormal(baseContext, R.raw.msg_notify, 5, 0)
    }

    /**
     * 系统消息弹窗
     */
    private fun showSystemDialog(newContent: String?) {
        // Payload is two-level JSON: the outer object's "msg_content" is a string that holds
        // another object, whose "content" is shown. Any exception is caught and printed, so a
        // malformed payload shows no dialog and does not stop the notify chain.
        try {
            val json = JsonUtils2.JsonParser.parse(newContent)
            if (json != null) {
                val orderContent = JsonUtils2.JsonParser.getString(json, "msg_content")
                val orderInfo = JsonUtils2.JsonParser.parse(orderContent)
                val content = JsonUtils2.JsonParser.getString(orderInfo, "content")
                DialogManager.getInstance().showMessageDialog(content)
            }

        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

    }

    /**
     * <pre>
     * 处理订单状态信息，并在合适的状态下出弹窗信息提示
    </pre> *
     */
    private fun handleOrderStatus(bodyText: String?) {
        // Same two-level parse as showSystemDialog. "order_service_status" from the inner object
        // decides the action, and any parse failure is caught and printed.
        try {
            val json = JsonUtils2.JsonParser.parse(bodyText);
            if (json != null) {
                val orderContent = JsonUtils2.JsonParser.getString(json, "msg_content")
                val orderInfo = JsonUtils2.JsonParser.parse(orderContent)
                val orderServiceStatus = JsonUtils2.JsonParser.getInt(orderInfo, "order_service_status")
                JsonUtils2.JsonParser.getInt(orderInfo, "item_id")
                val orderId = JsonUtils2.JsonParser.getString(orderInfo, "order_id")

                // Only three statuses act. WAITFORSERVICE starts sendOrderChangedMessage, but only
                // when order_id is present. PROVIDERTIMEOUT and COMPLETED start showOrderDialog
                // even with a null orderId. STARTED, PROVIDERREFUSE and SELLERCONFIRM do nothing.
                if (orderServiceStatus == Order.ServiceStatus.WAITFORSERVICE.value) {
                    if (orderId != null) {
                        sendOrderChangedMessage(orderId, orderServiceStatus)
                    }
                } else if (orderServiceStatus == Order.ServiceStatus.STARTED.value) {
                } else if (orderServiceStatus == Order.ServiceStatus.PROVIDERREFUSE.value) {
                } else if (orderServiceStatus == Order.ServiceStatus.PROVIDERTIMEOUT.value) {
                    showOrderDialog(orderId, orderServiceStatus)
                } else if (orderServiceStatus == Order.ServiceStatus.SELLERCONFIRM.value) {
                } else if (orderServiceStatus == Order.ServiceStatus.COMPLETED.value) {
                    showOrderDialog(orderId, orderServiceStatus)
                }
            }

        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

    }

    /**
     * <pre>
     * 订单状态是订单超时、订单完成显示弹窗
    </pre> *
     */
    private fun showOrderDialog(orderId: String?, serviceStatus: Int) {

        // Each call builds its own ApiService and request objects and replaces mOrderSubscribe
        // with the new pipeline.
        val apiService = RetrofitClient.getInstance().create(ApiService::class.java)
        val orderRequest = OrderRequest()
        // A mutable holder starting at null. It is handed to OrderHolder on the io thread and read
        // back in handleUser on the main thread, which is how the fetched order travels past the
        // user-fetch stage.
        val orderRef = kotlin.jvm.internal.Ref.ObjectRef<Order>()
        orderRef.element = null
        val userRelationRequest = UserRelationRequest()

        // Stage order matters: the order id is turned into an order fetch, the result is handed to
        // OrderHolder and filtered, then the user is fetched, mapped and filtered. Only a User
        // that passes every stage reaches onNext. onError is empty, so a failed request ends with
        // no hint added.
        mOrderSubscribe = Observable.create(OrderIdSource(orderId))
                .flatMap(OrderFetcher(apiService, orderRequest))
                .map(OrderHolder(orderRef))
                .filter(OrderPrefetchFilter)
                .flatMap(UserFetcher(apiService, userRelationRequest))
                .map(UserPrefetchMapper)
                .filter(UserFilter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<User>() {
                    override fun onError(e: kotlin.Throwable?) {
                    }

                    override fun onNext(t: User) {
                        handleUser(t)
                    }

                    fun handleUser(t: User) {
                        val order = orderRef.element
                        // Only PROVIDERTIMEOUT and COMPLETED add a hint, which matches the two
                        // statuses for which handleOrderStatus calls this method.
                        if (serviceStatus == Order.ServiceStatus.WAITFORSERVICE.value) {
                        } else if (serviceStatus == Order.ServiceStatus.STARTED.value) {
                        } else if (serviceStatus == Order.ServiceStatus.PROVIDERREFUSE.value) {
                        } else if (serviceStatus == Order.ServiceStatus.PROVIDERTIMEOUT.value) {

                            // The hint is stored against the fetched user's hxUserId, not against
                            // the order.
                            val infoText = baseContext.resources.getString(R.string.hint_accept_order_overtime)
                            DataManager.getInstance().appInfo.addHintMessage(t.hxUserId, infoText)
                        } else if (serviceStatus == Order.ServiceStatus.SELLERCONFIRM.value) {
                        } else if (serviceStatus == Order.ServiceStatus.COMPLETED.value) {
                            // Compares the string id with the held order's id as text. For orderId
                            // "42", id 42 and itemId 3, the finish hint is used. If itemId is 0 or
                            // null, or the ids differ, the free-chat hint is used instead.
                            if (orderId == order?.id.toString() && order?.itemId != null && order?.itemId!! > 0) {
                                val infoText = baseContext.resources.getString(R.string.hint_order_finish)
                                DataManager.getInstance().appInfo.addHintMessage(t.hxUserId, infoText)
                            } else {
                                val infoText = baseContext.resources.getString(R.string.hint_free_chat_finish)
                                DataManager.getInstance().appInfo.addHintMessage(t.hxUserId, infoText)
                            }
                        }
                    }

                    override fun onCompleted() {
                    }

                })
    }

    /**
     * Same fetch start as showOrderDialog. The fetched order passes through OrderMapper and three
     * filters, the first of which is built with orderStatus, and any result left over goes to
     * ResultSubscriber on the main thread.
     */
    private fun sendOrderChangedMessage(orderId: String, orderStatus: Int) {
        val apiService = RetrofitClient.getInstance().create(ApiService::class.java)
        val orderRequest = OrderRequest()
        mOrderSubscribe  = Observable.create(OrderIdSource(orderId))
                .flatMap(OrderFetcher(apiService,orderRequest))
                .map(OrderMapper)
                .filter(OrderStatusMapper(orderStatus))
                .filter(ResultFilter)
                .filter(ResultMapper)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ResultSubscriber())

    }


    private fun postUserMessageReceived(userMessages: List<EMMessage>) {
        // An empty list does nothing. Otherwise the order is: notify the system tray first, then
        // post the RxBus event, then refresh the message summary.
        if (userMessages.size > 0) {
            sendNotification(userMessages)
            val data = HashMap<String, Any>()
            data.put("type", "type_message_received")
            data.put("value", userMessages)
            RxBus.getInstance().post(data)

            RedDotUtils.refreshMessageSummary()
        }

    }

    private fun sendNotification(list: List<EMMessage?>) {

        // The preference defaults to true, so notifications are on until it is stored as false.
        if (!DataManager.getInstance().prefs.getBooleanWithDefault("need_push_notification", true)) {
            return
        }
        for (message in list) {
            // Notifies when no activity is visible, when the top activity is not ChatActivity, or
            // when ChatActivity is open with a different user. For example, with current_chat_user
            // "u1", a message from "u2" notifies and one from "u1" does not. Short-circuiting
            // means topActivity is read only when an activity is visible.
            if (!ActivityStack.getInstance().hasVisibleActivity() ||
                    ActivityStack.getInstance().topActivity.javaClass.simpleName != "ChatActivity" ||
                    (ActivityStack.getInstance().topActivity.javaClass.simpleName ==
                            "ChatActivity"
                            && message?.from != DataManager.getInstance().prefs
                            .getValue("current_chat_user", "") as String))
            {

                    // The sound plays only when no call is active (call state IDLE); the visual
                    // notification is still posted during a call.
                    if (EMClient.getInstance().callManager().callState == EMCallStateChangeListener.CallState.IDLE) {
                        playMessageReceivedMusic()
                    }

                val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                //点击通知跳转
                val it = Intent()
                // Opens the main screen action with a "tab" extra of 1; CLEAR_TOP brings an
                // existing instance forward instead of stacking a new one.
                val bundle = Bundle()
                bundle.putInt("tab", 1)
                it.putExtras(bundle)
                it.action = "com.mirovik.nuanyin.ui.activity.MainActivity"
                it.addCategory(Intent.CATEGORY_DEFAULT)
                it.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                // Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one
                // PendingIntent whose extras are replaced. FLAG_IMMUTABLE keeps it valid on
                // Android versions that require an explicit mutability flag.
                val pendingIntent = PendingIntent.getActivity(this, 0, it, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                // Android 8 及以上，通知须有渠道
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Creating a channel that already exists with the same id is a no-op, so
                    // calling this for every message is harmless.
                    notificationManager.createNotificationChannel(NotificationChannel("message", "消息", NotificationManager.IMPORTANCE_DEFAULT))
                }
                val mBuilder = NotificationCompat.Builder(this, "message")
                        .setContentIntent(pendingIntent)
                        .setSmallIcon(R.drawable.ic_launcher)
                        .setContentTitle("")
                        .setContentText(getContentText(message))
                val notification = mBuilder.build()
                // Auto-cancel removes the notification when the user taps it.
                notification.flags = notification.flags or Notification.FLAG_AUTO_CANCEL
                notification.defaults = notification.defaults or Notification.DEFAULT_VIBRATE //震动
                // The fixed id 0 means each new message replaces the previous notification, so
                // only the latest message's text is shown.
                notificationManager.notify(0, notification)
            }
        }
    }

    /**
     * The nickname comes from the "extSendNickName" ext value. Any exception while reading it,
     * such as a null ext() hitting !!, is swallowed and leaves the default.
     */
    private fun getContentText(message: EMMessage?): String {
        var nickName = ""
        try {
            if ("hx_assistant" == message?.from) {
                nickName = ""
            } else {
                nickName = message?.ext()!!.get("extSendNickName").toString()
            }

        } catch (ignored: Exception) {
        }

        val name = nickName
        var summary = ""
        val body = message?.body
        if (body is EMTextMessageBody) {
            var callContent: String? = null
            try {
                // Both ext lookups are wrapped in try blocks, and the checks below also reject the
                // literal text "null" as well as blank values.
                callContent = message?.ext()?.get("").toString()
            } catch (e: Exception) {
            }

            var callResult: String? = null
            try {
                callResult = message?.ext()?.get("extCallResult").toString()
            } catch (e: Exception) {
            }

            if (callContent != null && !StringUtils.isBlank(callContent) && callContent != "null") {
                summary = ""
            } else if (callResult != null && !StringUtils.isBlank(callResult) && callResult != "null") {
                summary = ""
            } else {
                // Only a text message with neither call value set uses its own message text as the
                // summary.
                summary = body.message
            }
        } else if (body is EMImageMessageBody) {
            summary = ""
        } else if (body is EMVoiceMessageBody) {
            summary = ""
        } else {
            summary = ""
        }
        return name + "" + summary
    }


    /**
     * The delivered list is handed to MessageDeliveredAction, which runs on the main thread.
     */
    override fun onMessageDelivered(messages: MutableList<EMMessage>?) {

        Observable.create(MessageDeliveredSource)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(MessageDeliveredAction(messages))

    }

    override fun onMessageRead(messages: MutableList<EMMessage>?) {
        // The read list is handed to MessageReadAction, which runs on the main thread.
        Observable.create(MessageReadSource)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(MessageReadAction(messages))

    }

    /**
     * Has no members of its own; as an inner class it holds a reference to the enclosing service
     * instance.
     */
    inner class MessageBinder : Binder()
}
