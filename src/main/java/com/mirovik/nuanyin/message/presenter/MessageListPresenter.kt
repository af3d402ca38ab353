/*
 * Builds the chat list from the Hyphenate client's stored conversations, attaches a User to each,
 * and hands the sorted list to the view, then asks the server for those users' online status.
 * loadAllConversations does the reading and sorting on an io thread, using packConversations to
 * filter entries and getConversationUser to resolve each peer through the mUser cache, the local
 * repository and finally a blocking server call. The last delivered list is kept in
 * mConversations, which isExistConversation and updateConversationState read later.
 * restoreConversations sends a heartbeat and then, for each valid order involving the current
 * user, passes the other party to appInfo.onGroupInvite when no listed conversation exists. Every
 * Rx chain is bound to the fragment's DESTROY event.
 */
package com.mirovik.nuanyin.message.presenter

import android.content.Context
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMConversation
import com.mirovik.nuanyin.message.R
import com.mirovik.nuanyin.message.contract.IMessageListContract
import com.mirovik.nuanyin.thirdparty.data.model.Conversation
import com.mirovik.nuanyin.thirdparty.data.model.Order
import com.mirovik.nuanyin.thirdparty.data.model.User
import com.mirovik.nuanyin.thirdparty.integration.request.api.HeartBeatRequest
import com.mirovik.nuanyin.thirdparty.integration.request.api.UserRequest
import com.mirovik.nuanyin.thirdparty.photo.BasePresenterImp
import com.mirovik.nuanyin.thirdparty.response.OrderStatusResponse
import com.mirovik.nuanyin.thirdparty.response.UserListResponse
import com.mirovik.nuanyin.thirdparty.utils.RedDotUtils
import com.mirovik.nuanyin.thirdparty.widget.LoginDialog
import com.trello.rxlifecycle.FragmentEvent
import java.util.Hashtable
import rx.Observable
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Passed as the callback to request in queryUserStatus, so the call, showLoading, hideLoading and
 * onCompleted overrides below receive that request's events; all of them are empty.
 */
internal class MessageListPresenter(context: Context) : BasePresenterImp<IMessageListContract.View>(context), IMessageListContract.Presenter {

    private val mUserRequest: UserRequest = UserRequest()
    /**
     * Null until the first successful load; replaced by each new sorted list.
     */
    private var mConversations: ArrayList<Conversation>? = null
    private var mLoginDialog: LoginDialog? = null
    /**
     * Keyed by conversation id. It is filled from the io thread in getConversationUser and trimmed
     * on the main thread in removeConversation; Hashtable methods are synchronized.
     */
    private var mUser: Hashtable<String, User>? = Hashtable()

    override fun loadAllConversations() {
        // Without a logged-in user nothing is loaded; the login dialog is created once and reused
        // on later calls.
        if (mDataManager.userRepository.getCurrentUser() == null) {
            if (mLoginDialog == null) {
                mLoginDialog = LoginDialog(mActivityContext, "")
            }
            mLoginDialog!!.show()
        } else {
            // The map of all conversations is packed into Conversation objects and sorted newest
            // first by last message time, e.g. times 300, 100, 200 come out as 300, 200, 100.
            Observable.create(Observable.OnSubscribe<Map<String, EMConversation>> { subscriber ->
                subscriber.onNext(EMClient.getInstance().chatManager().allConversations)
            }).map { conversations -> packConversations(conversations) }
                    .map { conversations -> ArrayList(conversations.sortedByDescending { it.emConversation.lastMessage.msgTime }) }
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(iView?.bindUntilEvent<ArrayList<Conversation>>(FragmentEvent.DESTROY)).subscribe(object : Subscriber<ArrayList<Conversation>>() {
                // On error the list shown before stays on screen; only the refresh indicator stops.
                override fun onError(e: Throwable?) {
                    iView?.refreshFinish()
                }

                override fun onNext(conversations: ArrayList<Conversation>?) {
                    if (conversations != null) {
                        mConversations = conversations
                        iView?.setData(conversations)
                        // Called after setData, so the list shows before online flags arrive.
                        updateUserStatus(conversations)
                        iView?.refreshFinish()
                    }
                }

                override fun onCompleted() {

                }
            })
        }
    }

    /**
     * Gets the id string for the listed users from the repository, skips the request when it is
     * null or empty, and converts the response into users for the view. An error leaves the shown
     * status unchanged.
     */
    private fun updateUserStatus(conversations: ArrayList<Conversation>) {
        Observable.create(Observable.OnSubscribe<String> { o ->
            o.onNext(mDataManager.userRepository.getUserIds(conversations))
        }).filter { !it.isNullOrEmpty() }.flatMap { id ->
            mService.getUserOnlineStatus(mUserRequest.userIdsParams(id))
        }.map { UserListResponse().getUserStatusList(it) }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(iView?.bindUntilEvent<ArrayList<User>>(FragmentEvent.DESTROY)).subscribe(object : Subscriber<ArrayList<User>>() {
            override fun onError(e: Throwable?) {

            }

            override fun onNext(users: ArrayList<User>?) {
                if (users != null) {
                    iView?.updateUsersStatus(users)
                }
            }

            override fun onCompleted() {

            }
        })
    }

    /**
     * Drops the "hx_notify" entry and any conversation whose last message is missing or neither
     * sent by nor addressed to the current user's Hyphenate id. The sort in loadAllConversations
     * reads lastMessage.msgTime, and the null check here keeps that sort from meeting a null last
     * message. Runs on the io thread, since each user lookup may block on the network.
     */
    private fun packConversations(conversations: Map<String, EMConversation>): ArrayList<Conversation> {
        val conversationList = ArrayList<Conversation>()
        for ((key, value) in conversations.entries.filter {
            if (it.key != "hx_notify") {
                true
            } else {
                false
            }
        }
                .filter {
                    // With no current user the right side is null, so only messages with a null
                    // from or to would match.
                    if (it.value.lastMessage != null && (it.value.lastMessage.from == mDataManager.userRepository.getCurrentUser()?.hxUserId ||
                            it.value.lastMessage.to == mDataManager.userRepository.getCurrentUser()?.hxUserId)) {
                        true
                    } else {
                        false
                    }
                }) {
            val conversation = Conversation(value, getConversationUser(key))
            conversationList.add(conversation)
        }
        return conversationList
    }

    /**
     * Resolution order is: null or "hx_assistant" gives null; then the mUser cache; then the local
     * repository by external id, cached on a hit; then a blocking server query, whose result is
     * cached and upserted into the repository. A network error becomes null through onErrorReturn.
     */
    private fun getConversationUser(key: String?): User? {
        if (key == null || key == "hx_assistant") {
            return null
        }

        var result = mUser?.get(key)
        if (result != null) {
            return result
        }

        result = mDataManager.userRepository.getUserByExternalId(key)
        if (result != null) {
            mUser?.put(key, result)
            return result
        }

        // Not cached locally: fetch the user from the server synchronously
        mService.queryUserInfoByHxId(mUserRequest.hxUserParams(key)).map { response ->
            result = UserListResponse().getUser(response)
            result
        }.onErrorReturn { null }.toBlocking().firstOrDefault(null)
        // The blocking call's return value is discarded; result is set inside map, so it is still
        // null here if the request failed or returned no user.
        if (result != null) {
            mUser?.put(key, result!!)

            mDataManager.userRepository.upsertUser(result!!)
            return result
        }

        return null
    }

    /**
     * Returns the other participant of the last message: if the current user sent it, the
     * recipient, otherwise the sender; e.g. from "a" (me) to "b" gives "b".
     */
    private fun getFromUser(conversation: Conversation) = if (conversation.emConversation.lastMessage.from == mDataManager.userRepository.getCurrentUser()?.hxUserId) {
        conversation.emConversation.lastMessage.to
    } else {
        conversation.emConversation.lastMessage.from
    }

    /**
     * Same status request as updateUserStatus, but it goes through the base request helper with
     * UserRequest.key as the event tag and an empty operate tag.
     */
    private fun queryUserStatus(conversations: ArrayList<Conversation>) {
        request(iView?.bindUntilEvent<String>(FragmentEvent.DESTROY), mService.getUserOnlineStatus(mUserRequest.userIdsParams(mDataManager.userRepository.getUserIds(conversations))), this, UserRequest.key, "")
    }

    /**
     * The true flag asks the SDK to delete the stored messages too. The cached user is dropped, so
     * a later conversation with the same id resolves it again. The list is not reloaded here.
     */
    override fun removeConversation(id: String) {
        EMClient.getInstance().chatManager().deleteConversation(id, true)

        if (mUser != null && mUser?.get(id) != null) {
            mUser?.remove(id)
        }

        RedDotUtils.refreshMessageSummary()
    }

    override fun onRefresh() {
        loadAllConversations()
    }

    override fun onLoadMore() {

    }

    /**
     * The dialog is dismissed before the base detach so it does not outlive the view's window.
     */
    override fun detachView() {
        if (mLoginDialog != null) {
            mLoginDialog!!.dismiss()
        }


        super.detachView()
    }

    override fun initialize() {

    }

    override fun showLoading(eventTag: String, operate: String) {

    }

    override fun hideLoading(eventTag: String, operate: String) {

    }

    override fun call(t: String, eventTag: String, operateTag: String) {

    }

    override fun onCompleted(eventTag: String, operateTag: String) {

    }

    /**
     * data must be non-null or the !! throws. Only a received message reloads the list;
     * "type_message_changed" and other types do nothing.
     */
    override fun handleSubscribeEvent(data: kotlin.collections.Map<*, *>?) {
        val type = data!!["type"]

        when (type) {
            "type_message_changed" -> {
            }

            "type_message_received" -> {
                loadAllConversations()
            }
        }
    }

    /**
     * For each conversation, orders whose seller or buyer id equals the id of the user found by
     * the conversation id are assigned in turn, so the last match wins, and buyer orders are
     * applied after seller orders. Any exception is printed and swallowed, which also skips
     * refreshData.
     */
    private fun updateConversationState() {
        try {
            if (mConversations != null) {
                for (conversation in mConversations!!) {
                    mDataManager?.orderRepository?.sellerOrders
                            ?.filter { conversation.emConversation.conversationId() != "hx_notify" && conversation.emConversation.conversationId() != "hx_assistant" }
                            ?.filter { mDataManager.orderRepository.isValidOrderType(it) }
                            ?.filter {
                                // The user is looked up again for every order, because this lambda
                                // runs once per order.
                                val user = mDataManager.userRepository.getUserByExternalId(conversation.emConversation.conversationId())
                                user?.id != null && it.sellerId == user.id
                            }
                            ?.forEach { conversation.order = it }

                    mDataManager?.orderRepository?.buyerOrders
                            ?.filter { conversation.emConversation.conversationId() != "hx_notify" && conversation.emConversation.conversationId() != "hx_assistant" }
                            ?.filter { mDataManager.orderRepository.isValidOrderType(it) }
                            ?.filter {
                                val user = mDataManager.userRepository.getUserByExternalId(conversation.emConversation.conversationId())
                                user?.id != null && it.buyerId == user.id
                            }
                            ?.forEach { conversation.order = it }
                }

                iView?.refreshData(mConversations!!)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }


    }

    /**
     * Runs only when the current user has a non-empty id. The heartbeat is sent with both
     * parameters "0", its order statuses are parsed and null results dropped, and the order
     * repositories are then scanned on the main thread.
     */
    override fun restoreConversations() {
        Observable.create(Observable.OnSubscribe<String> { subscriber ->
            subscriber.onNext(mDataManager.userRepository.getCurrentUser()?.id)
        }).filter { !it.isNullOrEmpty() }.flatMap { id ->
            val heartBeatRequest = HeartBeatRequest()
            mService.heartbeat(heartBeatRequest.heartBeatParams("0", "0"))
        }.map { OrderStatusResponse().getOrderStatuses(it) }
                .filter { it != null }
                .doOnNext { }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(iView?.bindUntilEvent<Map<String, Any>?>(FragmentEvent.DESTROY)).subscribe(object : Subscriber<Map<String, Any>?>() {
                    override fun onError(e: Throwable?) {
                        e?.printStackTrace()
                    }

                    override fun onNext(r: Map<String, Any>?) {
                        try {
                            val currentUser = mDataManager.userRepository.getCurrentUser()
                            // If the current user has no id, the first filter removes every order,
                            // so nothing is restored.
                            mDataManager?.orderRepository?.sellerOrders
                                    ?.filter { currentUser?.id != null }
                                    ?.filter { mDataManager.orderRepository.isValidOrderType(it) }
                                    ?.filter { it.buyerId == currentUser.id || it.sellerId == currentUser?.id }
                                    ?.forEach { restoreConversation(it, currentUser) }
                            mDataManager?.orderRepository?.buyerOrders
                                    ?.filter { currentUser?.id != null }
                                    ?.filter { mDataManager.orderRepository.isValidOrderType(it) }
                                    ?.filter { it.buyerId == currentUser.id || it.sellerId == currentUser?.id }
                                    ?.forEach { restoreConversation(it, currentUser) }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    }

                    override fun onCompleted() {

                    }
                })
    }

    /**
     * The target is the order's other party: if buyerId equals the current user's id, e.g. both
     * "u1", the target is sellerId; otherwise it is buyerId. The local lookup runs on the io
     * thread. A local hit completes without emitting, so onCompleted handles it. A miss emits the
     * id for a queryUserDetails call, and onNext handles the fetched user.
     */
    private fun restoreConversation(order: Order, currentUser: User) {
        var targetUser: User? = null
        val targetUserId = if (order.buyerId == currentUser.id) order.sellerId else order.buyerId

        Observable.create(object : Observable.OnSubscribe<String> {
            override fun call(o: Subscriber<in String>) {
                targetUser = mDataManager.userRepository.getUserByUserId(targetUserId)
                if (targetUser != null) {
                    o.onCompleted()
                } else {
                    o.onNext(targetUserId)
                }
            }

        }).filter { it!!.isNotEmpty() }.flatMap { id -> mService.queryUserDetails(mUserRequest.userIdParams(id)) }.map { UserListResponse().getUser(it) }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(iView?.bindUntilEvent<User?>(FragmentEvent.DESTROY)).subscribe(object : Subscriber<User?>() {
            override fun onError(e: Throwable?) {
                e?.printStackTrace()
            }

            override fun onNext(r: User?) {
                targetUser = r
                if (!isExistConversation(targetUser)) {
                    // Hands the target's Hyphenate id and the chat-rule hint text to
                    // appInfo.onGroupInvite.
                    mDataManager.appInfo.onGroupInvite(targetUser!!.hxUserId.toString(), mContext.resources.getString(R.string.hint_chat_rule))
                }
            }

            override fun onCompleted() {
                if (!isExistConversation(targetUser)) {
                    mDataManager.appInfo.onGroupInvite(targetUser!!.hxUserId.toString(), mContext.resources.getString(R.string.hint_chat_rule))
                }
            }
        })
    }

    /**
     * Checks only the last loaded list. It returns false when the user or its Hyphenate id is
     * null, or before the first load, so in that state every matching order leads to
     * onGroupInvite.
     */
    private fun isExistConversation(targetUser: User?): Boolean {
        if (targetUser == null || targetUser.hxUserId == null) {
            return false
        }

        if (mConversations == null) {
            return false
        } else {
            return mConversations!!.filter {
                it.emConversation.conversationId() == targetUser.hxUserId
            }.any()
        }
    }

}
