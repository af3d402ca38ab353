/*
 * Loads one user's serves into a purchase dialog and lets the viewer order the selected one.
 * getServePersonal reads a user id from the bundle and queries that user's home page. The response
 * comes back through call, which parses the user, serves and tags, and then through onCompleted,
 * which preselects the first serve. Tag clicks change the shared serve field, and onPreOrderClick
 * opens a confirmation dialog whose confirm submits an order. When the order completes, a chat
 * message is sent to the user and the dialog closes through showSuccess.
 */
package com.mirovik.nuanyin.recommend.presenter

import android.content.Context
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.app.AlertDialog
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.sytatia.lib.SytaTia
import com.sytatia.lib.Tag
import com.mirovik.nuanyin.core.listener.IMultiElementDialogListener
import com.mirovik.nuanyin.core.utils.SpanBuilder
import com.mirovik.nuanyin.recommend.R
import com.mirovik.nuanyin.recommend.contract.IServePurchaseDialogContract
import com.mirovik.nuanyin.thirdparty.data.model.Serve
import com.mirovik.nuanyin.thirdparty.data.model.ServeUnit
import com.mirovik.nuanyin.thirdparty.data.model.User
import com.mirovik.nuanyin.thirdparty.integration.request.api.OrderRequest
import com.mirovik.nuanyin.thirdparty.integration.request.api.ServeRequest
import com.mirovik.nuanyin.thirdparty.response.ServeResponse
import com.mirovik.nuanyin.thirdparty.photo.BasePresenterImp
import com.mirovik.nuanyin.thirdparty.utils.AnalyticsUtils
import com.mirovik.nuanyin.thirdparty.utils.DialogUtils
import com.mirovik.nuanyin.thirdparty.utils.ToastUtils
import com.trello.rxlifecycle.ActivityEvent
import java.util.HashMap

class ServePurchaseDialogPresenter(context: Context) : BasePresenterImp<IServePurchaseDialogContract.View>(context), IServePurchaseDialogContract.Presenter, IMultiElementDialogListener {
    private var user: User? = null
    private var serves: List<Serve>? = null
    private var serveTags: List<Tag>? = null
    private var serve: Serve? = null
    private var orderDialog: AlertDialog? = null
    private var userId: String?=null
    private var type:String=""
    /**
     * Only the serve query is parsed here, and the casts need the map to hold both "user" and
     * "serves" entries. The order response is handled only in onCompleted.
     */
    override fun call(t: String, eventTag: String, operateTag: String) {
        when {
            eventTag == ServeRequest.key -> {
                val map = ServeResponse().getUserServes(t)
                user = map["user"] as User
                serves = map["serves"] as List<Serve>
                // onTagClick uses a tag's position as an index into serves, so the tags must
                // follow the serve list order.
                val serveNames = mDataManager.getTagHelper().getServeNames(serves!!)
                serveTags = mDataManager.getTagHelper().createTags(serveNames)
            }
        }
    }

    override fun showLoading(eventTag: String, operate: String) {}

    override fun hideLoading(eventTag: String, operate: String) {}

    override fun onCompleted(eventTag: String, operateTag: String) {
        when {
            eventTag == ServeRequest.key->{
                // Preselect the first serve and its tag
                if (serves != null && serves?.isNotEmpty()!!) {
                    serve = serves!![0]
                    // Checking the first tag keeps the highlighted tag in step with the serve
                    // preselected just above.
                    if (serveTags != null && serveTags!!.size > 0) serveTags!![0].setChecked(true)
                    mIView?.setServeTags(serveTags)
                    mIView?.loadServeDetail(serve!!, mDataManager.getTagHelper().parseTags(serve!!.tags))
                }
            }
            eventTag == OrderRequest.key->{
                AnalyticsUtils.onCustomEvent2(mContext)
                // The serve is non-null here because onMultiElementConfirmClick only submits an
                // order when a serve is selected.
                val msg = String.format(mContext.resources.getString(R.string.hint_buy_order_success), serve!!.name)
                if (user != null) {
                    val message = mDataManager.getChatHelper().createTextMessage(msg, user!!.hxUserId)
                    if (message != null) {
                        mDataManager.getChatHelper().sendMessage(message)
                        // The tip is saved only after a message was created and sent, and nothing
                        // is sent when user is null.
                        mDataManager.getChatHelper().saveTipMessage(user!!.hxUserId, mContext.resources.getString(R.string.hint_order_ineffective))
                    }
                }

                // type comes from the bundle in getServePersonal. Only this value opens the chat
                // screen; any other value, including the default "", skips it.
                if(type=="type_servepersonal_order"){
                    if (user != null) {
                        ARouter.getInstance()
                            .build("/message/ui/activity/ChatActivity")
                            .withString("conversation_id", user!!.hxUserId)
                            .navigation()
                    }
                }
                mIView?.showSuccess()
            }
        }

    }

    /**
     * The position is used directly as an index into serves. If serves is null, the previous serve
     * is reloaded. Returning true reports the click as handled.
     */
    override fun onTagClick(view: View?, position: Int, parent: SytaTia?): Boolean {
        if (serves != null) {
            serve = serves!![position]
        }
        if (serve != null) {
            mIView?.loadServeDetail(serve!!, mDataManager.getTagHelper().parseTags(serve!!.tags))
        }
        return true
    }

    override fun initialize() {}

    override fun getServePersonal(bundle: Bundle?) {
        // A null bundle or a missing "id" sends no request, so user, serves and serve stay null.
        if (bundle?.getString("id")!=null) {
            userId=bundle.getString("id")
            type=bundle.getString("type") ?: ""

            val request = ServeRequest()
            // The request is bound to the activity's DESTROY event. Passing this with
            // ServeRequest.key routes the reply to call and onCompleted.
            enqueue(mIView?.bindUntilEvent(ActivityEvent.DESTROY), mService.queryHomePage( request.showUserParams(userId)), this, ServeRequest.key,"")
        }
    }

    fun onIvCloseClick() {
        mIView?.showSuccess()
    }

    fun onPreOrderClick() {
        // serve stays null until a non-empty serve list has loaded, so a user without serves gets
        // a toast instead of the dialog.
        if (serve != null && serve?.id != null) {
            // The first line shows categoryName, or name when it is null. The second line shows
            // price per quantity: unitPrice 20 and quantity 1 give "20" + unit_name + "/1" + the
            // unit's name. A null unit is treated as 1.
            val content = SpanBuilder.getBuilder(mContext, "").append(if(serve?.categoryName==null)"${serve?.name}" else serve?.categoryName!!).setForegroundColor(ContextCompat.getColor(mContext, R.color.c_212020)).append("\n").append(serve?.unitPrice.toString() + mContext.resources.getString(R.string.unit_name) + "/" + serve?.quantity.toString() + ServeUnit.getNameByUnit(serve?.unit?.toInt() ?: 1)).setForegroundColor(ContextCompat.getColor(mContext, R.color.c_DE49AA)).create()
            val params = HashMap<String, Any>()
            params.put("confirm", "立即购买")
            params.put("cancel", "继续孤独")
            params.put("content", content)
            params.put("hint", "若对方无回应，${mContext.resources.getString(R.string.unit_name)}将自动返还")
            val headPortraitUrl = user?.headPortraitUrl
            params.put("HEAD_PORTRAIT", headPortraitUrl ?: "")
            // The dialog is kept so detachView can dismiss it.
            orderDialog = DialogUtils.showMultiElementDialog(mActivityContext, this, params)
        } else ToastUtils.getInstance().showMessage("提示", "该用户还未发布过任何服务").show()
    }

    override fun onMultiElementConfirmClick(map: MutableMap<String, Any>?) {
        val request = OrderRequest()
        if (serve != null) {
            // The order targets the bundle's userId and whichever serve is currently selected.
            enqueue(mIView?.bindUntilEvent(ActivityEvent.DESTROY), mService.submitOrder(request.createOrderParams(userId, serve!!.id.toString(),"0","1")), this, OrderRequest.key,"")
        }
    }

    override fun onMultiElementCancelClick() {

    }

    override fun detachView() {
        // The dialog is dismissed before the base class detaches the view.
        orderDialog?.dismiss()
        super.detachView()
    }
}
