package com.mirovik.nuanyin.thirdparty.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mirovik.nuanyin.core.manager.AudioPlayer
import com.mirovik.nuanyin.thirdparty.R
import java.util.Random

/**
 * 登录页的头像宫格：每项是 type、value、photo(头像图片)；随机选中一个头像
 */
class LoginAdapter(layoutResId: Int, data: List<HashMap<String, Any>>) :
    BaseQuickAdapter<HashMap<String, Any>, BaseViewHolder>(layoutResId, data) {

    private var selected = -1

    override fun convert(helper: BaseViewHolder, item: HashMap<String, Any>) {
        helper.setImageResource(R.id.ivHead, item["photo"] as Int)
        helper.getView<View>(R.id.ivHead).isSelected = helper.adapterPosition == selected
    }

    fun randomizeSelection() {
        if (data.isEmpty()) return
        selected = Random().nextInt(data.size)
        notifyDataSetChanged()
    }

    fun releaseAudio() {
        AudioPlayer.release()
    }
}
