/*
 * Blacklist rows showing avatar and nickname; the delete button asks the presenter to unblock the
 * user by user_id and removes the row right away.
 */
package com.mirovik.nuanyin.mine.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mirovik.nuanyin.core.utils.ImageLoader
import com.mirovik.nuanyin.mine.R
import com.mirovik.nuanyin.mine.contract.IMineBlackListContract
import com.mirovik.nuanyin.thirdparty.data.model.MineBlack

/**
 * 黑名单，左滑出现"移除"
 */
class MineBlackListAdapter(layoutId: Int, datas: List<MineBlack>, private val presenter: IMineBlackListContract.Presenter?) :
        BaseQuickAdapter<MineBlack, BaseViewHolder>(layoutId, datas) {

    override fun convert(helper: BaseViewHolder, item: MineBlack) {
        // A missing pic_url becomes an empty string, with the default drawable passed for the
        // image.
        ImageLoader.load(mContext, item.pic_url ?: "", R.drawable.defalut_nomsg_nor, helper.getView<ImageView>(R.id.ivHeadImg))
        helper.setText(R.id.tvNickName, item.nick_name)
        helper.setOnClickListener(R.id.tvDel, View.OnClickListener {
            // The presenter ignores the answer, so the row leaves the list here.
            presenter?.deleteBlackList(item.user_id)
            // adapterPosition counts header rows, so subtracting headerLayoutCount gives the data
            // index; with one header, position 3 removes data item 2.
            remove(helper.adapterPosition - headerLayoutCount)
        })
    }
}
