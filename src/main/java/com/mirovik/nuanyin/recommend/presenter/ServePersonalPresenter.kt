/*
 * Presenter for another user's personal page: it takes a user id from a Bundle, then loads that
 * user's home page (profile plus services), the follow relationship and online status, and handles
 * follow, chat, pre-order, report, block and paid voice-call actions. Each request is enqueued
 * with a key, and its result returns twice, first to call, which parses the raw string into a
 * field, then to onCompleted, which reads those fields and updates the view or navigates. The
 * fields are the shared state between those two steps and across requests. The online-status reply
 * may land before or after the home page reply, and userStatus carries the status over when it
 * comes first.
 */
package com.mirovik.nuanyin.recommend.presenter

import android.content.Context
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.app.AlertDialog
import com.alibaba.android.arouter.launcher.ARouter
import com.hyphenate.chat.EMCallStateChangeListener
import com.mirovik.nuanyin.core.listener.CommonDialogListener
import com.mirovik.nuanyin.core.manager.permission.PermissionCallback
import com.mirovik.nuanyin.core.manager.permission.PermissionManager
import com.mirovik.nuanyin.core.utils.SpanBuilder
import com.mirovik.nuanyin.recommend.R
import com.mirovik.nuanyin.recommend.contract.IServePersonalContract
import com.mirovik.nuanyin.thirdparty.data.model.Order
import com.mirovik.nuanyin.thirdparty.data.model.RequestMode
import com.mirovik.nuanyin.thirdparty.data.model.Serve
import com.mirovik.nuanyin.thirdparty.data.model.User
import com.mirovik.nuanyin.thirdparty.integration.request.api.FollowRequest
import com.mirovik.nuanyin.thirdparty.integration.request.api.OrderRequest
import com.mirovik.nuanyin.thirdparty.integration.request.api.ServeRequest
import com.mirovik.nuanyin.thirdparty.integration.request.api.UserRequest
import com.mirovik.nuanyin.thirdparty.response.OrderResponse
import com.mirovik.nuanyin.thirdparty.response.ServeResponse
import com.mirovik.nuanyin.thirdparty.response.UserListResponse
import com.mirovik.nuanyin.thirdparty.photo.BasePresenterImp
import com.mirovik.nuanyin.thirdparty.utils.CallUtils
import com.mirovik.nuanyin.thirdparty.utils.DialogUtils
import com.mirovik.nuanyin.thirdparty.utils.ToastUtils
import com.mirovik.nuanyin.thirdparty.widget.OptionDialog
import com.trello.rxlifecycle.ActivityEvent

class ServePersonalPresenter(context: Context) : BasePresenterImp<IServePersonalContract.View>(context), IServePersonalContract.Presenter {
    private var userId: String? = null //用户id
    private var user: User? = null  //用户
    private var serves: List<Serve>? = null  //服务
    /**
     * Users from the online-status query; onCompleted finds the shown user in it by matching ids.
     */
    private var users: ArrayList<User>? = null  //在线状态查询返回的用户
    private var orderId: String? = null  //订单id
    /**
     * Holds the online status when it arrives before user is loaded; serveResponse copies it into
     * user later.
     */
    private var userStatus: String? = null  //用户状态
    /**
     * Kept so detachView can dismiss the call confirmation dialog.
     */
    private var phoneDialog: AlertDialog? = null //电话窗口
    private var order: Order? = null //订单
    private var orderRequest = OrderRequest()//订单请求
    private var userRequest = UserRequest()//用户请求
    /**
     * The codes follow the branches below: 0 not following, 1 following, 2 they follow me only, 3
     * mutual; it sets both the follow button state and how a follow tap toggles.
     */
    private var relationship: Int? = 0 //用户关系


    /**
     * Does nothing unless the bundle holds an "id" string; the three queries run independently and
     * their results are matched by key in call/onCompleted.
     */
    override fun getServePersonal(bundle: Bundle?, requestMode: RequestMode) { //根据用户id加载主页数据
        if (bundle?.getString("id") != null) {
            userId = bundle.getString("id")
            queryHomePage(requestMode)//查询主页信息
            queryRelationship(requestMode) //获取用户关系
            queryUserOnlineStatus(requestMode)//查询用户在线状态
        }
    }

    //查询用户在线状态
    private fun queryUserOnlineStatus(requestMode: RequestMode) {
        if (userId != null) {
            // Ties the request to the activity's DESTROY event through RxLifecycle; if no view is
            // attached this is null.
            val iDisposable = iView?.bindUntilEvent<String>(ActivityEvent.DESTROY)
            val response = mService.getUserOnlineStatus(userRequest.getUserState(userId))
            // The key sent here is the eventTag that call and onCompleted branch on; the operate
            // value lets serveResponse tell first loads and refreshes from other requests.
            enqueue(iDisposable, response, this, UserRequest.KEY_ONLINE_STATUS, requestMode.operate)
        }
    }

    // 查询用户关系
    private fun queryRelationship(requestMode: RequestMode) {
        val iDisposable = iView?.bindUntilEvent<String>(ActivityEvent.DESTROY)
        val response = mService.queryFollowRelation(userRequest.getRelationship(userId))
        enqueue(iDisposable, response, this, UserRequest.KEY_RELATION_SHIP, requestMode.operate)
    }


    //查询主页信息
    private fun queryHomePage(requestMode: RequestMode) {
        val request = ServeRequest()
        val iDisposable = iView?.bindUntilEvent<String>(ActivityEvent.DESTROY)
        val response = mService.queryHomePage(request.showUserParams(userId))
        enqueue(iDisposable, response, this, ServeRequest.key, requestMode.operate)
    }

    /**
     * Reuses the stored userId, so it only returns useful data after getServePersonal has set it.
     */
    override fun onRefresh() {//下拉刷新
        queryHomePage(RequestMode.REFRESHING) //查询主页信息
        queryRelationship(RequestMode.REFRESHING)   //获取用户和个人用户之间关系
        queryUserOnlineStatus(RequestMode.REFRESHING)//查询用户在线状态
    }

    fun onFollowClick() {//关注或取消关注
        if (userId != null) {
            val follow: String
            // The UI and relationship change locally before the request is sent, e.g. with
            // relationship 2 a tap shows followed, sets 3 and sends "1"; with 3 a tap shows
            // unfollowed, sets 2 and sends "0".
            when (relationship) {
                //未关注
                0 -> {
                    iView?.setFollowed(true)
                    relationship = 1
                    follow = "1"
                }
            //已关注
                1 -> {
                    iView?.setFollowed(false)
                    relationship = 0
                    follow = "0"
                }
            //对方关注了我，我未关注对方
                2 -> {
                    iView?.setFollowed(true)
                    relationship = 3
                    follow = "1"
                }
            //互相关注
                3 -> {
                    iView?.setFollowed(false)
                    relationship = 2
                    follow = "0"
                }
                else -> {
                    follow = "0"
                }
            }
            val followRequest = FollowRequest()
            val iDisposable = iView?.bindUntilEvent<String>(ActivityEvent.DESTROY)
            val response = mService.followUser(followRequest.follow(userId, follow))
            // An empty operate is passed because only the home page result cares about the operate
            // value.
            enqueue(iDisposable, response, this, FollowRequest.key, "")
        }
    }

    fun onChatClick() {  //聊天
        skipToChatActivity()
    }

    //    查询与该用户的订单，没有服务时给出提示
    fun onPreOrderClick() {
        // Needs the home page result first: serves and user come from call, so before that load
        // finishes a tap only shows the "no services" toast.
        if (serves != null && serves!!.isNotEmpty()) {
            val orderRequest = OrderRequest()
            if (user != null && user?.id != null) {
                val iDisposable = iView?.bindUntilEvent<String>(ActivityEvent.DESTROY)
                val response = mService.getRefundOrderByUser(orderRequest.otherUserOrderParams(user!!.id, "-1"))
                enqueue(iDisposable, response, this, OrderRequest.KEY_QUERY_ORDER, "")
            }
            return
        }
        ToastUtils.getInstance().showSuccess("提示", "该用户还未发布过任何服务").show()
    }

    fun onMoreClick() {  //更多
        // Position 0 opens the report screen and position 1 asks before blocking.
        val dialogUtils = OptionDialog(mActivityContext)
        dialogUtils.setItems(arrayOf("举报", "屏蔽"))
        dialogUtils.setOnItemClickListener(object : OptionDialog.OnItemClickListener {
            override fun onItemClick(position: Int, data: String) {
                when (position) {
                    0 -> { //举报
                        if (userId != null) {
                            toReport(userId!!)
                        }
                    }
                    1 -> { //屏蔽
                        val spanBuilder = SpanBuilder.of(mContext, "")
                                .append("真的要屏蔽吗?").foreground(ContextCompat.getColor(mContext, R.color.c_FF515A)).size(17)
                                .append("\n\n")
                                .append("屏蔽后Ta将彻底从你的世界消失哦").foreground(ContextCompat.getColor(mContext, R.color.c_212020)).size(14)
                                .build()
                        val data = HashMap<String, Any>()
                        data["confirm"] = "再想想"
                        data["cancel"] = "残忍屏蔽"
                        data["content"] = spanBuilder
                        // The "cancel" slot carries the "残忍屏蔽" label, so onCancel is the path that
                        // really blocks the user, while confirm ("再想想") only closes the dialog.
                        DialogUtils.showCommonDialog(mActivityContext, object : CommonDialogListener {
                            override fun onCancel(data: Map<String, Any>) {
                                deFriend()
                            }

                            override fun onConfirm(data: Map<String, Any>) {
                            }
                        }, data)
                    }
                }
            }
        })
    }

    //申请录音权限后弹出连麦确认框
    override fun onPhoneClick() {
        // The dialog is shown only in onGranted; if RECORD_AUDIO is refused, no dialog and no
        // order follow.
        PermissionManager.with(mActivityContext).permission("android.permission.RECORD_AUDIO")
                .request(object : PermissionCallback {
                    override fun onGranted() {
                        val spanBuilder = SpanBuilder.of(mContext, "")
                                .append("提示").foreground(ContextCompat.getColor(mContext, R.color.c_FF515A)).size(17)
                                .append("\n\n")
                                .append("连麦收费价格20" + mContext.resources.getString(R.string.unit_name) + "/分钟哦，确认要发起连麦吗？")
                                .foreground(ContextCompat.getColor(mContext, R.color.c_212020)).size(14)
                                .build()
                        val data = HashMap<String, Any>()
                        data["confirm"] = "马上发起"
                        data["cancel"] = "下次吧"
                        data["content"] = spanBuilder
                        // Confirming does not start the call directly: it submits a voice order,
                        // and the call screen opens in onCompleted once an order id has come back.
                        phoneDialog = DialogUtils.showCommonDialog(mActivityContext, object : CommonDialogListener {
                            override fun onCancel(data: Map<String, Any>) {
                            }

                            override fun onConfirm(data: Map<String, Any>) {
                                preVoiceOrder()
                            }
                        }, data)
                    }
                })
    }

    //发起语音订单
    private fun preVoiceOrder() {
        if (userId != null) {
            val iDisposable = iView?.bindUntilEvent<String>(ActivityEvent.DESTROY)
            // The order id comes back through call under KEY_VOICE_ORDER.
            val response = mService.submitOrder(orderRequest.createOrderParams(userId, "-1", "1", "1"))
            enqueue(iDisposable, response, this, OrderRequest.KEY_VOICE_ORDER, "")
        }
    }

    /**
     * These contract methods do nothing on this page.
     */
    override fun onLoadMore() {}
    override fun initialize() {}
    override fun onItemClick(position: Int) {}

    //屏蔽用户
    private fun deFriend() {
        val iDisposable = iView?.bindUntilEvent<String>(ActivityEvent.DESTROY)
        val response = mService.addBlacklist(userRequest.getDefriend(userId))
        enqueue(iDisposable, response, this, UserRequest.key, "")
    }


    override fun showLoading(eventTag: String, operate: String) {

    }

    override fun hideLoading(eventTag: String, operate: String) {
    }

    /**
     * Parsing only: each branch stores its result in a field, and onCompleted acts on it.
     */
    override fun call(t: String, eventTag: String, operateTag: String) {
        if (ServeRequest.key == eventTag) {
            val impl = ServeResponse()
            val serveUserMap = impl.getUserServes(t)
            user = serveUserMap["user"] as User
            serves = serveUserMap["serves"] as List<Serve>
        } else if (FollowRequest.key == eventTag) {
            //关注
        } else if (UserRequest.KEY_RELATION_SHIP == eventTag) {
            relationship = UserListResponse().getRelation(t)
        } else if (UserRequest.KEY_ONLINE_STATUS == eventTag) {
            users = UserListResponse().getUsers(t)
        } else if (OrderRequest.KEY_VOICE_ORDER == eventTag) { //电话
            orderId = OrderResponse().getOrderId(t)
        } else if (OrderRequest.KEY_QUERY_ORDER == eventTag) { //查询订单
            order = OrderResponse().getOrder(t)
        }
    }

    /**
     * Runs after call for the same eventTag, so the fields parsed there are ready when each branch
     * reads them.
     */
    override fun onCompleted(eventTag: String, operateTag: String) {
        if (ServeRequest.key == eventTag) {
            serveResponse(operateTag)
        } else if (FollowRequest.key == eventTag) {

        } else if (OrderRequest.FREE_ORDER_KEY == eventTag) {
            skipToChatActivity()
        } else if (UserRequest.KEY_RELATION_SHIP == eventTag) {
            if (relationship == 1 || relationship == 3) { //已关注或互相关注
                iView?.setFollowed(true)
            } else { //未关注
                iView?.setFollowed(false)
            }
        } else if (UserRequest.KEY_ONLINE_STATUS == eventTag) {
            // If the home page has not arrived yet, only the matching status is kept in
            // userStatus, and serveResponse applies it when user is set.
            if (user == null && userId != null && users != null) {
                for (user: User in users!!) { //设置个人用户状态
                    if (user != null && user.id == userId) {
                        userStatus = user.status
                    }
                }
            } else if (user != null && users != null) { //设置个人用户状态
                // If the profile is already loaded, the match updates user.status and redraws the
                // user at once.
                for (us: User in users!!) {
                    if (us != null && us.id == user!!.id) {
                        user?.status = us.status
                        iView?.showUser(user!!)
                    }
                }
            }


        } else if (OrderRequest.KEY_VOICE_ORDER == eventTag) { //语音电话
            CallUtils.beforeVoiceCall(mContext)
            // The let returns orderId only when user and hxUserId are both non-null, so the call
            // screen opens only when the user, their chat id and the order id are all known.
            if (user?.hxUserId?.let { orderId } != null) {
                ARouter.getInstance().build("/message/ui/activity/PhoneActivity")
                        .withString("state", EMCallStateChangeListener.CallState.CONNECTING.name)
                        .withString("conversation_id", user?.hxUserId ?: null)
                        .withString("phone_mode", "phone_mode_voice_call")
                        .withString("order_id", orderId)
                        .navigation()
            }

        } else if (UserRequest.key == eventTag) {
            ToastUtils.getInstance().showSuccess("提示", "屏蔽成功").show()
        } else if (OrderRequest.KEY_QUERY_ORDER == eventTag) {
            // An active order goes straight to chat; with no order, or one that isn't active per
            // the order repository, the purchase dialog opens for this user.
            if (order != null && mDataManager.getOrderRepository().isOrderActive(order!!.serviceStatus)) {
                skipToChatActivity()
            } else {
                if (user != null) {
                    ARouter.getInstance().build("/recommend/ui/activity/ServePurchaseDialogActivity")
                            .withString("id", user!!.id)
                            .withString("type", "type_servepersonal_order")
                            .navigation()
                }
            }
        }
    }

    //    跳转到聊天Activity
    private fun skipToChatActivity() {
        // Uses hxUserId as the chat conversation id, and does nothing until the home page has
        // loaded user.
        if (user != null) {
            ARouter.getInstance().build("/message/ui/activity/ChatActivity")
                    .withString("conversation_id", user!!.hxUserId)
                    .navigation()
        }

    }

    /**
     * Any failed request, whatever its tag, ends the refresh indicator.
     */
    override fun onFailure(e: Throwable, eventTag: String, operateTag: String) {
        iView?.refreshFinish()
    }

    override fun showNetworkError(eventTag: String, operateTag: String) {
        iView?.refreshFinish()
    }

    private fun serveResponse(operateTag: String) {
        // Only first loads and pull-to-refresh update the page here; a home page result with any
        // other operate is parsed in call but not shown.
        if (operateTag == RequestMode.FIRST_REQUEST.operate || operateTag == RequestMode.REFRESHING.operate) {
            if (user != null) {
                if (userStatus != null) {
                    user!!.status = userStatus
                }
                // When the page belongs to the signed-in user, chat is turned off because you
                // cannot chat with yourself.
                if (user!!.id == mDataManager?.userRepository?.getCurrentUser()?.id) {
                    iView?.setChatEnabled(false)
                }
                iView?.showUser(user!!)
            }
            if (this.serves != null) {
                iView?.showServes(this.serves!!)
            }
            iView?.refreshFinish()
        }
    }

    //    跳转到举报Activity
    private fun toReport(reportId: String) {
        ARouter.getInstance().build("/mine/ui/activity/MineComplaintActivity")
                .withString("report_user_id", reportId)
                .navigation()
    }

    override fun detachView() {
        // Dismissed before super.detachView so the call confirmation dialog does not stay open
        // after the view goes away.
        phoneDialog?.dismiss()
        super.detachView()
    }
}
