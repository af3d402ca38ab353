/*
 * Level-task rows showing name with its +up_value, description, and a receive button whose label
 * and enabled state follow is_finished; a tap on a claimable task asks the presenter to award its
 * points. setData replaces the whole list.
 */
package com.mirovik.nuanyin.mine.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mirovik.nuanyin.mine.R
import com.mirovik.nuanyin.mine.contract.IMineLevelListContract
import com.mirovik.nuanyin.thirdparty.data.model.MineTask

/**
 * 等级任务：is_finished 0 未完成，1 可领取，2 已领取
 */
class MineTaskAdapter(layoutId: Int, datas: List<MineTask>, private val presenter: IMineLevelListContract.Presenter?) :
        BaseQuickAdapter<MineTask, BaseViewHolder>(layoutId, datas) {

    fun setData(list: List<MineTask>) {
        mData.clear()
        mData.addAll(list)
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder, item: MineTask) {
        // Example: task "X" with up_value 5 shows "X +5".
        helper.setText(R.id.tvTaskName, item.task_name + " +" + item.up_value)
        helper.setText(R.id.tvTaskDesc, item.task_desc)
        // Any is_finished other than 1 or 2 is labelled 未完成.
        helper.setText(R.id.tvReceive, when (item.is_finished) {
            1 -> "领取"
            2 -> "已领取"
            else -> "未完成"
        })
        // Only claimable tasks (1) get an enabled button.
        helper.getView<View>(R.id.tvReceive).isEnabled = item.is_finished == 1
        helper.setOnClickListener(R.id.tvReceive, View.OnClickListener {
            // The status is checked again on tap, so only a task with is_finished 1 calls
            // receivePoint.
            if (item.is_finished == 1) presenter?.receivePoint(item.task_id)
        })
    }
}
