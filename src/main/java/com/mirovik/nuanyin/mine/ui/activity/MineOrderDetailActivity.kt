/*
 * Loads one order by the id in key_order_id and shows it, together with the actions the current
 * user may take. The detail request starts in setEventBeforeInit. The presenter returns the data
 * through showOrder, which fills the fields and picks the visible buttons from the user's role and
 * the service status. The refuse button's listener is set once, while the accept button's action
 * is rebound on every showOrder because it depends on the loaded status. Each button passes the
 * stored orderId to the matching presenter call.
 */
package com.mirovik.nuanyin.mine.ui.activity

import android.databinding.ViewDataBinding
import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.mirovik.nuanyin.core.utils.ImageLoader
import com.mirovik.nuanyin.mine.R
import com.mirovik.nuanyin.mine.adapter.MineOrderListAdapter
import com.mirovik.nuanyin.mine.contract.IMineOrderDetailContract
import com.mirovik.nuanyin.mine.databinding.ActivityMineOrderDetailBinding
import com.mirovik.nuanyin.mine.presenter.MineOrderDetailPresenter
import com.mirovik.nuanyin.thirdparty.data.model.MineOrderDetail
import com.mirovik.nuanyin.thirdparty.data.repository.impl.UserRepositoryImpl
import com.mirovik.nuanyin.thirdparty.ui.activity.BaseAppCompatActivity

/**
 * 订单详情：卖家可接单、拒绝、完成服务，买家确认完成
 */
@Route(path = "/mine/ui/activity/MineOrderDetailActivity")
class MineOrderDetailActivity : BaseAppCompatActivity(), IMineOrderDetailContract.View {

    private var binding: ActivityMineOrderDetailBinding? = null
    private var presenter: IMineOrderDetailContract.Presenter? = null
    /**
     * Falls back to an empty string when the extra is missing, so presenter calls always get a
     * non-null id.
     */
    private var orderId: String = ""

    override fun getBundleExtras(extras: Bundle?) {
        orderId = intent.getStringExtra("key_order_id") ?: ""
    }

    override fun initPresenter() {
        presenter = MineOrderDetailPresenter(this)
        presenter?.attachView(this)
    }

    override fun convertViewDataBinding(binding: ViewDataBinding?) {
        this.binding = binding as ActivityMineOrderDetailBinding
    }

    override fun getLayoutID(): Int = R.layout.activity_mine_order_detail

    override fun getLoadingTargetView(): View? = null

    override fun initialize() {}

    override fun setEventBeforeInit() {
        // Needs the presenter to exist already; if it is null, the safe call skips the request and
        // nothing is shown.
        presenter?.getOrderDetail(orderId)
    }

    override fun setEventAfterInit() {
        binding?.refuseButton?.setOnClickListener { presenter?.refuseOrder(orderId) }
    }

    override fun viewWillAppear() {}

    override fun viewWillDisappear() {}

    override fun detachView() {
        presenter?.detachView()
    }

    override fun showOrder(order: MineOrderDetail) {
        // The current user counts as the seller when the order's seller id equals the logged-in
        // user's id; anyone else is treated as the buyer.
        val isSeller = order.seller_id == UserRepositoryImpl.getInstance().currentUser?.id
        binding?.avatarImage?.let { ImageLoader.load(this, order.user_head_pic ?: "", R.drawable.defalut_nomsg_nor, it) }
        binding?.nickNameText?.text = order.user_nick_name
        // Gender 0 is shown as 女 and any other value as 男, followed by the age.
        binding?.sexAgeText?.text = (if (order.user_gender == 0) "女 " else "男 ") + order.user_age
        binding?.levelText?.text = order.user_tags
        binding?.onlineText?.text = MineOrderListAdapter.getStatusName(order.order_service_status)
        binding?.typeText?.text = order.item_name
        binding?.priceText?.text = order.unit_price.toString() + getString(R.string.unit_name) + "/" + order.unit_name
        // The quantity is derived as total over unit price, so an order of 30 at 10 per unit shows
        // 3. A unit price that is not positive shows 0 instead of dividing.
        binding?.countText?.text = (if (order.unit_price > 0) order.order_amount / order.unit_price else 0).toString()
        // Only the seller sees the income figures.
        binding?.incomeLayout?.visibility = if (isSeller) View.VISIBLE else View.GONE
        binding?.serviceChargeText?.text = order.tax_amount.toString()
        // Real income is the pay amount minus the service charge; 100 paid with 20 charged shows
        // 80.
        binding?.realIncomeText?.text = "实际收入 " + (order.pay_amount - order.tax_amount)
        binding?.totalText?.text = order.order_amount.toString() + getString(R.string.unit_name)
        // 待接单：卖家接单或拒绝；进行中：卖家完成服务；卖家完成后：买家确认完成
        val status = order.order_service_status
        val canDecide = isSeller && status == 0
        // Example: a buyer viewing status 4 gets canFinish, so the bottom bar shows with the
        // refuse button hidden and the accept button labelled 完成, which calls finishOrder. A
        // seller at status 4 gets neither flag, and the bar is hidden.
        val canFinish = (isSeller && status == 1) || (!isSeller && (status == 1 || status == 4))
        binding?.bottomLayout?.visibility = if (canDecide || canFinish) View.VISIBLE else View.GONE
        binding?.refuseButton?.visibility = if (canDecide) View.VISIBLE else View.GONE
        binding?.acceptButton?.text = if (canDecide) "接单" else "完成"
        // The listener captures canDecide from this render; a later showOrder replaces it with the
        // new decision.
        binding?.acceptButton?.setOnClickListener {
            if (canDecide) presenter?.acceptOrder(orderId) else presenter?.finishOrder(orderId)
        }
    }
}
