/*
 * Lets the user complain about an order or report a user by describing the problem, with pictures
 * attached. The extras read in getBundleExtras choose the mode. A non-empty report_user_id
 * switches the title and the submit path to reporting; otherwise the order_id path is used.
 * Picture results arrive as Map events on RxBus and are handed to the presenter, and the showImage
 * callback appends each URL to the image list. The bus subscription is kept until detachView.
 */
package com.mirovik.nuanyin.mine.ui.activity

import android.databinding.ViewDataBinding
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.mirovik.nuanyin.core.utils.RxBus
import com.mirovik.nuanyin.core.utils.RxUtils
import com.mirovik.nuanyin.mine.R
import com.mirovik.nuanyin.mine.adapter.MineComplaintImgAdapter
import com.mirovik.nuanyin.mine.contract.IMineComplaintContract
import com.mirovik.nuanyin.mine.databinding.ActivityMineComplanintBinding
import com.mirovik.nuanyin.mine.presenter.ComplaintPresenter
import com.mirovik.nuanyin.thirdparty.ui.activity.BaseAppCompatActivity
import com.mirovik.nuanyin.thirdparty.utils.ToastUtils
import rx.Subscription

/**
 * 投诉订单（order_id）或举报用户（report_user_id），可附图片
 */
@Route(path = "/mine/ui/activity/MineComplaintActivity")
class MineComplaintActivity : BaseAppCompatActivity(), IMineComplaintContract.View {

    private var binding: ActivityMineComplanintBinding? = null
    private var presenter: ComplaintPresenter? = null
    private var adapter: MineComplaintImgAdapter? = null
    /**
     * Held so that detachView can unsubscribe; otherwise the bus keeps calling into a presenter
     * whose view is gone.
     */
    private var rxBusSubscription: Subscription? = null
    private var reportUserId: String? = null
    private var orderId: String? = null

    override fun getBundleExtras(extras: Bundle?) {
        reportUserId = intent.getStringExtra("report_user_id")
        orderId = intent.getStringExtra("order_id")
    }

    override fun initPresenter() {
        presenter = ComplaintPresenter(this)
        presenter?.attachView(this)
        // This reaches the layout only if convertViewDataBinding has already stored the binding;
        // with a null binding the safe call skips it.
        binding?.presenter = presenter
    }

    override fun convertViewDataBinding(binding: ViewDataBinding?) {
        this.binding = binding as ActivityMineComplanintBinding
    }

    override fun getLayoutID(): Int = R.layout.activity_mine_complanint

    override fun getLoadingTargetView(): View? = null

    override fun initialize() {}

    override fun setEventBeforeInit() {
        if (!TextUtils.isEmpty(reportUserId)) binding?.titleBar?.setTvTitleText("举报")
        adapter = MineComplaintImgAdapter(R.layout.item_mine_complaint_img, ArrayList())
        binding?.recycler?.adapter = adapter
        // 相册选中的图片经 RxBus 回来
        rxBusSubscription = RxBus.getInstance().toObservable(Map::class.java).subscribe { presenter?.handleSubscribeEvent(it) }
    }

    override fun setEventAfterInit() {
        binding?.btnSubmit?.setOnClickListener {
            val group = binding?.group
            // The type is the 1-based position of the checked button: with the third button
            // checked, indexOfChild gives 2 and the type is 3. A null group falls back to 0, so
            // the type becomes 1.
            val type = (group?.indexOfChild(group.findViewById(group.checkedRadioButtonId)) ?: 0) + 1
            val content = binding?.etDescribe?.text.toString().trim()
            if (TextUtils.isEmpty(content)) {
                ToastUtils.getInstance().showError("提示", "请描述投诉内容").show()
            } else if (!TextUtils.isEmpty(reportUserId)) {
                presenter?.reportUser(reportUserId!!, type, content)
            } else {
                // A missing order id is sent as an empty string instead of skipping the request.
                presenter?.complaint(orderId ?: "", type, content)
            }
        }
    }

    override fun viewWillAppear() {}

    override fun viewWillDisappear() {}

    /**
     * Unsubscribes first, so no picture event reaches the presenter after it is detached.
     */
    override fun detachView() {
        RxUtils.unsubscribe(rxBusSubscription)
        presenter?.detachView()
    }

    /**
     * Appends rather than replaces, so each picture chosen adds one more entry to the list.
     */
    override fun showImage(url: String) {
        adapter?.add(url)
    }
}
