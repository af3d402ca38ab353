/*
 * Presenter for a service detail screen: it loads one service, its seller's profile and online
 * status, and paged comments, and drives sharing, chat, voice playback and ordering. Every request
 * goes through onStarted with an event tag; the response is first parsed into a field by call(),
 * then onCompleted() acts on that field, so the fields carry state between the two callbacks.
 * Requests chain: the service detail triggers the seller lookup, and the seller lookup triggers
 * the status lookup. Ordering runs as an existing-order query, then either chat or a confirm
 * dialog, whose confirm submits an order that ends in a message and chat.
 */
package com.mirovik.nuanyin.recommend.presenter

import android.content.Context
import android.media.MediaPlayer
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.app.AlertDialog
import com.alibaba.android.arouter.launcher.ARouter
import com.hyphenate.chat.EMMessage
import com.dradero.lib.LFCircleMediaButton
import com.mirovik.nuanyin.core.listener.IMultiElementDialogListener
import com.mirovik.nuanyin.core.manager.AudioPlayer
import com.mirovik.nuanyin.core.manager.permission.PermissionCallback
import com.mirovik.nuanyin.core.manager.permission.PermissionManager
import com.mirovik.nuanyin.core.network.callback.NetworkCallback
import com.mirovik.nuanyin.core.utils.SpanBuilder
import com.mirovik.nuanyin.recommend.R
import com.mirovik.nuanyin.recommend.contract.IServeDetailContract
import com.mirovik.nuanyin.thirdparty.data.model.Comment
import com.mirovik.nuanyin.thirdparty.data.model.Order
import com.mirovik.nuanyin.thirdparty.data.model.RequestMode
import com.mirovik.nuanyin.thirdparty.data.model.RequestMode.FIRST_REQUEST
import com.mirovik.nuanyin.thirdparty.data.model.RequestMode.LOADING
import com.mirovik.nuanyin.thirdparty.data.model.RequestMode.REFRESHING
import com.mirovik.nuanyin.thirdparty.data.model.Serve
import com.mirovik.nuanyin.thirdparty.data.model.ServeUnit
import com.mirovik.nuanyin.thirdparty.data.model.User
import com.mirovik.nuanyin.thirdparty.integration.request.api.CommentRequest
import com.mirovik.nuanyin.thirdparty.integration.request.api.OrderRequest
import com.mirovik.nuanyin.thirdparty.integration.request.api.ServeRequest
import com.mirovik.nuanyin.thirdparty.integration.request.api.UserRequest
import com.mirovik.nuanyin.thirdparty.response.CommentResponse
import com.mirovik.nuanyin.thirdparty.response.OrderResponse
import com.mirovik.nuanyin.thirdparty.response.ServeResponse
import com.mirovik.nuanyin.thirdparty.response.UserListResponse
import com.mirovik.nuanyin.thirdparty.photo.BasePresenterImp
import com.mirovik.nuanyin.thirdparty.utils.AnalyticsUtils
import com.mirovik.nuanyin.thirdparty.utils.AppConfig
import com.mirovik.nuanyin.thirdparty.utils.DialogUtils
import com.mirovik.nuanyin.thirdparty.webview.WebViewLauncher
import com.mirovik.nuanyin.thirdparty.widget.ShareDialog
import com.trello.rxlifecycle.ActivityEvent
import java.io.IOException
import java.util.ArrayList
import java.util.HashMap

class ServeDetailPresenter(context: Context) : BasePresenterImp<IServeDetailContract.View>(context),
	IMultiElementDialogListener, IServeDetailContract.Presenter {

	private var mServe: Serve? = null
	private var mUser: User? = null
	/**
	 * Latest parsed online-status list; onCompleted searches it for the seller by id.
	 */
	private var mUsers: List<User>? = null
	// Seller's online status, kept when it arrives before the seller's profile
	private var mUserStatus: String? = null
	/**
	 * Holds only the most recently fetched page, not the whole list; the view accumulates pages
	 * through addComments.
	 */
	private var mComments: List<Comment>? = null
	private var mServeId: String? = null
	private var mCommentCount: String? = ""
	/**
	 * Last comment page shown. Example: after the first load it is 1, so load-more asks for page
	 * 2; a non-empty page 2 makes it 2, while an empty page leaves it at 1 and turns load-more
	 * off.
	 */
	private var mPages = 1
	private val mUserRequest = UserRequest()
	/**
	 * Latest order between the current user and the seller, set by the KEY_QUERY_ORDER response.
	 */
	private var mOrder: Order? = null
	/**
	 * Kept so detachView can dismiss a dialog that is still showing.
	 */
	private var mOrderDialog: AlertDialog? = null


	override fun initialize(bundle: Bundle?) {
		// Without a "data" string nothing loads, and refresh and load-more stay no-ops because
		// mServeId remains null.
		if (bundle?.getString("data") != null) {
			mServeId = bundle.getString("data")
			queryServeDetail()
			getServeComments(FIRST_REQUEST)
		}
	}

	private fun queryServeDetail() {
		val request = ServeRequest()
		// Bound to the activity's DESTROY event; the response returns to this presenter under
		// ServeRequest.key.
		onStarted(iView?.bindUntilEvent(ActivityEvent.DESTROY),
			mService.getGoodsDetail(request.serveDetailParams(mServeId)),
			this as NetworkCallback<String>,
			ServeRequest.key, "")
	}

	fun onIvRightOneClick() {

		// Uses whatever mServe holds, so before the detail arrives the share title, text and image
		// are null.
		val dialog = ShareDialog(mActivityContext)
		dialog.setShareTitle(mServe?.name)
		dialog.setShareText(mServe?.remark)
		dialog.setShareImageUrl(mServe?.converUrl)
		dialog.show()
	}

	private fun queryUserById(sellerId: String?) {
		if (sellerId != null) {
			onStarted(iView?.bindUntilEvent(ActivityEvent.DESTROY),
				mService.queryUserDetails(mUserRequest.getUserId(sellerId)),
				this as NetworkCallback<String>,
				UserRequest.key, "")
		}
	}

	private fun getServeComments(mode: RequestMode) {
		val commentRequest = CommentRequest()
		val pageNum = when (mode) {
			FIRST_REQUEST, REFRESHING -> 1
			LOADING -> mPages + 1
		}
		// mode.operate travels as the operate tag so onCompleted can tell replacing the list from
		// appending to it.
		onStarted(iView?.bindUntilEvent(ActivityEvent.DESTROY),
			mService.queryGoodsCommentList(
				commentRequest.commentParams(mServeId, pageNum.toString())),
			this as NetworkCallback<String>,
			CommentRequest.key, mode.operate)
	}

	fun onPreOrderClick() {
		val orderRequest = OrderRequest()
		// Needs the seller profile loaded first; before that the click does nothing.
		if (mUser != null && mUser?.id != null) {
			onStarted(iView?.bindUntilEvent(ActivityEvent.DESTROY),
				mService.getRefundOrderByUser(orderRequest.otherUserOrderParams(mUser!!.id, "-1")),
				this as NetworkCallback<String>,
				OrderRequest.KEY_QUERY_ORDER, "")
		}
	}

	fun onEditServeClick() {
		// Navigation to the publish screen happens only inside onGranted.
		PermissionManager.with(mActivityContext).permission("android.permission.RECORD_AUDIO")
			.request(object : PermissionCallback {
				override fun onGranted() {
					if (mServeId != null) {
						ARouter.getInstance().build("/recommend/ui/activity/ServePublishActivity")
							.withString("serve_id", mServeId).navigation()
					}
				}
			})
	}

	fun onChatClick() {
		OrderRequest()
		// Chat opens only once the seller profile is loaded, using its hxUserId as the
		// conversation id.
		if (mUser != null) {
			val postcard = ARouter.getInstance().build("/message/ui/activity/ChatActivity")
			postcard.withString("conversation_id", mUser!!.hxUserId).navigation()
		}
	}

	fun onPersonalClick() {
		if (mServe != null && mServe?.sellerId != null) {
			WebViewLauncher.openPersonalCenter(mContext, mServe!!.sellerId)
		}
	}

	override fun showLoading(eventTag: String, operate: String) {

	}

	override fun hideLoading(eventTag: String, operate: String) {
	}

	/**
	 * Only parses and stores; all view updates happen afterwards in onCompleted for the same tag.
	 */
	override fun call(t: String, eventTag: String, operateTag: String) {
		if (eventTag == CommentRequest.key) {
			mComments = CommentResponse().getComments(t)
			mCommentCount = CommentResponse().getCommentCount(t)
		} else if (eventTag == UserRequest.key) {
			mUser = UserListResponse().getUser(t)
			// A profile that comes back without an id takes the service's seller id and is then
			// written to the local user store.
			if (mUser?.id == null) {
				if (mServe?.sellerId != null) {
					mUser?.id = mServe!!.sellerId
					mDataManager.userService.upsertUser(mUser)
				}
			}
		} else if (eventTag == UserRequest.KEY_ONLINE_STATUS) {
			mUsers = UserListResponse().getUserStatusList(t)
		} else if (eventTag == OrderRequest.key) {

		} else if (eventTag == ServeRequest.key) {
			mServe = ServeResponse().getServe(t)
		} else if (eventTag == OrderRequest.KEY_QUERY_ORDER) {
			mOrder = OrderResponse().getOrder(t)
		}
	}

	override fun onCompleted(eventTag: String, operateTag: String) {
		if (eventTag == CommentRequest.key) {
			when (operateTag) {
				FIRST_REQUEST.operate, REFRESHING.operate -> {
					mPages = 1
					// A first load or refresh re-enables load-more and replaces the whole list.
					iView?.setLoadMore(true)
					iView?.showComments(mComments ?: ArrayList())
					iView?.loadFinish()
					iView?.setCommentCount(mCommentCount ?: "")
				}
				LOADING.operate -> {
					// If parsing left mComments null, the page count and load-more flag stay
					// unchanged, but the spinner still stops.
					if (mComments != null) {
						if (mComments!!.isNotEmpty()) {
							mPages += 1
							iView?.addComments(mComments ?: ArrayList())
						} else {
							iView?.setLoadMore(false)
						}
					}
					iView?.stopLoadMore()
				}
			}
		} else if (eventTag == UserRequest.key) {
			// A status cached earlier is applied directly; otherwise a status request is sent. The
			// profile is shown at once in both cases, and a status fetched later re-shows it.
			if (mUser != null) {
				if (mUserStatus != null) {
					mUser!!.status = mUserStatus
				} else {
					queryUserOnlineStatus(mUser!!.id)
				}

				iView?.showUser(mUser!!)
			}
		} else if (eventTag == UserRequest.KEY_ONLINE_STATUS) {
			// With no profile yet, the seller's status is cached in mUserStatus for the profile
			// branch to apply; with a profile, it is applied and the profile is shown again.
			if (mUser == null && mServe?.sellerId != null) {
				mUsers?.forEach {
					if (it != null) {
						if (it.id == mServe?.sellerId) {
							mUserStatus = it.status
						}
					}
				}
			} else if (mUser != null) {
				mUsers?.forEach {
					if (it != null) {
						if (it.id == mUser!!.id) {
							mUser?.status = it.status
							iView?.showUser(mUser!!)
						}
					}
				}
			}
		} else if (eventTag == OrderRequest.key) {
			// After an order is submitted, a message naming the service goes to the seller, then
			// chat opens.
			AnalyticsUtils.onCustomEvent2(mContext)
			val msg = String.format(
				mContext.resources.getString(R.string.hint_buy_order_success), mServe!!.name)
			sendOrderSuccessMessage(msg)
			skipToChatActivity()
		} else if(eventTag == OrderRequest.FREE_ORDER_KEY){
			skipToChatActivity()
		}else if (eventTag == ServeRequest.key) {
			if (mServe != null) {
				iView?.showServe(mServe!!, mDataManager.serveService.mapToTags(mServe!!.tags),
					mDataManager.serveService.getVoiceCard(mServe!!))
				// Hides the follow control when the seller is the current user.
				if (mServe!!.sellerId == mDataManager?.userService?.getCurrentUser()?.id) {
					iView?.setFollowVisible(false)
				}
				queryUserById(mServe!!.sellerId)
			}
		} else if (eventTag == OrderRequest.KEY_QUERY_ORDER) {
			// An active order goes straight to chat; a missing or inactive order shows the
			// purchase prompt.
			if (mOrder != null && mDataManager.orderService.isOrderActive(mOrder!!.serviceStatus)) {
				skipToChatActivity()
			} else
				showPreOrderPrompt()
		}
	}

	private fun skipToChatActivity() {
		if (mUser != null) {
			val postcard = ARouter.getInstance().build("/message/ui/activity/ChatActivity")
			postcard.withString("conversation_id", mUser!!.hxUserId).navigation()
		}
	}

	private fun showPreOrderPrompt() {
		// Two styled lines: the category name if present, otherwise the service name; then price,
		// currency name, quantity and unit name, with unit 1 when none is set.
		var content = SpanBuilder.from(mContext, "").text(
			if (mServe != null && mServe!!.categoryName != null) mServe!!.categoryName else "" + mServe?.name).color(
			ContextCompat.getColor(mContext, R.color.c_212020)).text("\n").text(
			mServe?.unitPrice.toString() + mContext.resources.getString(R.string.unit_name) + "/" + mServe?.quantity.toString() + ServeUnit.getNameByUnit(
				mServe?.unit?.let{Integer.parseInt(it)} ?:1))
			.color(ContextCompat.getColor(mContext, R.color.c_DE49AA)).finish()

		// The dialog is built only when the order duration arrives, because the hint text includes
		// that number of minutes.
		AppConfig.getInstance().getOrderDuration(object : AppConfig.OrderDurationCallback {
			override fun onOrderDurationLoaded(orderDuration: Int) {
				val map = HashMap<String, Any>()
				map.put("confirm", "立即购买")
				map.put("cancel", "继续孤独")
				map.put("content", content)
				map.put("hint", "若" + "小主" + orderDuration + "分钟内无回应，" + mContext.resources.getString(
					R.string.unit_name) + "将自动返还")
				map.put("HEAD_PORTRAIT", mUser?.headPortraitUrl ?: "")
				// The listener is this presenter, so confirm reaches onMultiElementConfirmClick.
				mOrderDialog = DialogUtils.showMultiElementDialog(mActivityContext, this@ServeDetailPresenter, map)
			}
		})
	}

	/**
	 * For every tag, a failure only stops the refresh and load-more indicators.
	 */
	override fun onFailure(e: Throwable, eventTag: String, operateTag: String) {
		iView?.loadFinish()
		iView?.stopLoadMore()
	}

	override fun showNetworkError(eventTag: String, operateTag: String) {
		iView?.loadFinish()
		iView?.stopLoadMore()
	}

	private fun queryUserOnlineStatus(sellerId: String?) {
		if (sellerId != null) {
			onStarted(iView?.bindUntilEvent(ActivityEvent.DESTROY),
				mService.getUserOnlineStatus(mUserRequest.getUserState(sellerId)),
				this as NetworkCallback<String>,
				UserRequest.KEY_ONLINE_STATUS, "")
		}
	}

	/**
	 * Sends only when a message object was created, then records a contact request for the seller
	 * with the order hint text.
	 */
	private fun sendOrderSuccessMessage(text: String) {
		if (mUser != null) {
			val msg: EMMessage? = mDataManager.appInfo.createSendMessage(text, mUser!!.hxUserId)
			if (msg != null) {
				mDataManager.appInfo.sendMessage(msg)
				mDataManager.appInfo.onContactRequest(mUser!!.hxUserId,
					mContext.resources.getString(R.string.hint_order_ineffective))
			}
		}
	}

	override fun detachView() {
		// Dismissed before detaching so the dialog does not outlive its activity window.
		mOrderDialog?.dismiss()
		super.detachView()
	}

	override fun onPlayRequested(p0: LFCircleMediaButton) {
		try {
			if (mServe != null) {
				// Playback starts once the player is prepared; the button is then bound to the
				// player, and on completion onPauseRequested stops the button and releases the
				// player.
				AudioPlayer.playFileWithSpeaker(mContext, mServe!!.voiceUrl,
					MediaPlayer.OnPreparedListener { player ->
						player.start()
						p0.setMediaPlayer(player)
						p0.start()
					},
					MediaPlayer.OnCompletionListener {
						onPauseRequested(p0)
					})
			}
		} catch (e: IOException) {
			// An IOException is only printed, so the button stays idle.
			e.printStackTrace()
		}
	}

	override fun onPauseRequested(p0: LFCircleMediaButton) {
		p0.stop()
		AudioPlayer.release()
	}

	override fun onRefresh() {
		// Skipped when no service id was given at initialize.
		if (mServeId != null) {
			getServeComments(REFRESHING)
		}
	}

	override fun onLoadMore() {
		// Asks for mPages + 1 through getServeComments; see mPages for how the count advances.
		if (mServeId != null) {
			getServeComments(LOADING)
		}
	}

	override fun onMultiElementConfirmClick(map: MutableMap<String, Any>?) {
		val orderRequest = OrderRequest()
		if (mServe != null) {
			onStarted(iView?.bindUntilEvent(ActivityEvent.DESTROY),
				mService.submitOrder(orderRequest.createOrderParams(mServe!!.sellerId, mServe!!.id.toString(), "0", "1")),
				this as NetworkCallback<String>,
				OrderRequest.key, "")
		}
	}

	override fun onMultiElementCancelClick() {
	}


}
