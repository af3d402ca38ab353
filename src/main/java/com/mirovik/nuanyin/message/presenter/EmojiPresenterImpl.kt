/*
 * A presenter with no state and an empty initialize; it only connects the emoji view to the shared
 * presenter base.
 */
package com.mirovik.nuanyin.message.presenter

import android.content.Context
import com.mirovik.nuanyin.message.contract.IEmojiContract
import com.mirovik.nuanyin.thirdparty.photo.BasePresenterImp

/**
 * 表情页：表情的点击由 EmojiAdapter 经 RxBus 发出
 */
class EmojiPresenterImpl(context: Context) : BasePresenterImp<IEmojiContract.View>(context), IEmojiContract.Presenter {

    override fun initialize() {
    }
}
