/*
 * Order rows showing buyer avatar and nickname, creation time, item name, price with unit and a
 * status label; tapping a row opens MineOrderDetailActivity through ARouter with the order id.
 * clear and update manage the backing list for paging, and both redraw the whole list.
 */
package com.mirovik.nuanyin.mine.adapter

import android.view.View
import android.widget.ImageView
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mirovik.nuanyin.core.utils.ImageLoader
import com.mirovik.nuanyin.mine.R
import com.mirovik.nuanyin.mine.contract.IMineOrderListContract
import com.mirovik.nuanyin.thirdparty.data.model.MineOrder

/**
 * 订单列表，点击进入订单详情
 */
class MineOrderListAdapter(layoutId: Int, datas: List<MineOrder>, presenter: IMineOrderListContract.Presenter?) :
        BaseQuickAdapter<MineOrder, BaseViewHolder>(layoutId, datas) {

    fun clear() {
        // mData is the adapter's backing list, so emptying it empties the screen after the redraw.
        mData.clear()
        notifyDataSetChanged()
    }

    fun update(list: List<MineOrder>) {
        // Appends instead of replacing; passing the same page twice shows its orders twice.
        mData.addAll(list)
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder, item: MineOrder) {
        ImageLoader.load(mContext, item.user_head_pic ?: "", R.drawable.defalut_nomsg_nor, helper.getView<ImageView>(R.id.ivHeadImg))
        helper.setText(R.id.tvNickName, item.user_nick_name)
        helper.setText(R.id.tvTime, item.create_time)
        helper.setText(R.id.tvTag, item.item_name)
        // Example: amount 50 shows "50" followed by the unit_name string.
        helper.setText(R.id.tvPrice, item.order_amount.toString() + mContext.getString(R.string.unit_name))
        helper.setText(R.id.tvStatus, getStatusName(item.order_service_status))
        helper.setOnClickListener(R.id.llItem, View.OnClickListener {
            // The order id travels as the key_order_id string extra.
            ARouter.getInstance().build("/mine/ui/activity/MineOrderDetailActivity")
                    .withString("key_order_id", item.order_id)
                    .navigation()
        })
    }

    companion object {
        /**
         * 订单状态：0 待接单，1 进行中，2 已拒绝，3 已超时，4 待确认，5 已完成
         */
        fun getStatusName(status: Int): String {
            // Any value outside 0–4, negatives included, falls to 已完成; for example 9 shows 已完成.
            return when (status) {
                0 -> "待接单"
                1 -> "进行中"
                2 -> "已拒绝"
                3 -> "已超时"
                4 -> "待确认"
                else -> "已完成"
            }
        }
    }
}
